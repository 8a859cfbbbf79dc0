/*
 * Builds and drives the Xenus Plus digital and analog IO dialog on top of the DigitalIO base
 * class. initComponents creates the form, then init fills the shared input and output panel arrays
 * that the base class works on. Parameter values reported by the amplifier arrive in updateGUI,
 * which handles the IO options, PWM configuration, analog output and motor temperature parameters
 * here and passes every other id to the base class. The PWM/direction logic picks four option
 * lists, the pairOptions fields, from the command source, the PWM configuration and the
 * differential/single-ended state, then applies them to inputs 3 to 6 through pwmDirIndices. While
 * the Analog IO tab is selected, a Swing timer polls two parameters, gated by okToSendTimerCmd:
 * the flag is cleared when a poll is sent and set again when parameter 314 or 308 is reported
 * back. m_inhibitGuiEvents is raised around programmatic widget changes so that the event handlers
 * do not send those changes back as parameter writes.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.InputMultiPullupPanel;
import com.peltetro.iopanel.OutputPanel;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The digital IO screen for the Xenus Plus.
 */
public class IOXenusPlus extends DigitalIO {
	/**
	 * The differential/single-ended info data structure.
	 */
	private final DigitalIO.DiffSingleInfo[][] diffSingleInfo;

	/**
	 * Swapped into analogOutputPanel by setupAnalogOutGui for output modes 1 and 2, and given the
	 * averaged reading by updateAoutValue.
	 */
	private final AoutActualPanel aoutActualPanel = new AoutActualPanel();
	/**
	 * Shown for output mode 0; setAoutConfig tells it to re-read its value field after the output
	 * has been written to zero.
	 */
	private final AoutManualPanel aoutManualPanel = new AoutManualPanel();
	/**
	 * Assigned in the constructor after initComponents has already registered the tab listener, so
	 * startAnalogTimer and stopAnalogTimer check it for null. It runs only between a switch to the
	 * Analog IO tab and a switch away or dispose.
	 */
	private final Timer m_analogIoTimer;
	/**
	 * Poll period in milliseconds: a tick every 200 ms, or at most five request pairs per second
	 * when replies keep up.
	 */
	private static final int ANALOG_TIMER_RATE = 200;
	/**
	 * Length of the moving average applied to the analog output reading.
	 */
	private static final int AVERAGED_SAMPLE_COUNT = 8;
	/**
	 * Slot of AvgArray that the next reading overwrites; it cycles 0, 1, ... 7, 0.
	 */
	private int avg_Array_Index;
	/**
	 * Ring buffer of recent analog output readings; it stays null until the first reading arrives,
	 * which updateAoutValue uses to detect the first sample.
	 */
	private double[] AvgArray;
	/**
	 * Last raw analog output reading text, as received for parameter 309.
	 */
	private String m_aoutValue;
	/**
	 * Last known value of parameter 308. The low four bits are the output mode; setAoutConfig
	 * keeps the upper bits when it changes the mode.
	 */
	private int m_aoutCfg;
	/**
	 * Last accepted motor temperature limit text. It is restored into the field on invalid entry
	 * and compared on focus loss so that an unchanged field sends nothing.
	 */
	private String m_motTempLimit;
	/**
	 * Row per axis holding the m_inputPanels indices of the four PWM/direction inputs. The single
	 * row maps to panels 2 to 5, which are inputs 3 to 6.
	 */
	private final int[][] pwmDirIndices = {{2, 3, 4, 5}};
	/**
	 * Option lists chosen for the four PWM/direction inputs, in pwmDirIndices order: first pair
	 * plus and minus, then second pair plus and minus. The selection methods only assign these
	 * fields; updatePwmOptions pushes them to the panels.
	 */
	private String[] pairOptions1Plus;
	private String[] pairOptions1Minus;
	private String[] pairOptions2Plus;
	private String[] pairOptions2Minus;

	/**
	 * Order matters here. initComponents must create the widgets before init stores them in arrays
	 * and before the holdPositionCheckBox and tabbedPane aliases point at them, and diffSingleInfo
	 * can only be built once its radio buttons and labels exist.
	 */
	public IOXenusPlus() {
		initComponents();
		// Exposes the limit-switch checkbox to the base class through its generic field.
		holdPositionCheckBox = limitSwHoldCheckBox;
		init();
		m_analogIoTimer = new Timer(ANALOG_TIMER_RATE, new AnalogIoTimerListener());

		tabbedPane = ioTabbedPane;
		// One row per axis and one entry per differential-capable input pair, inputs 3 & 4 and
		// inputs 5 & 6. updateDiffSingleEnded, setDiffSingleGuiEnabled and the radio handlers read
		// entries 0 and 1 of the row for the axis.
		diffSingleInfo = new DigitalIO.DiffSingleInfo[][]{
				{new DigitalIO.DiffSingleInfo(in3_4DiffRadioButton, in3_4SingleRadioButton, input3_4Label, (short) 2, (short) 1),
				 new DigitalIO.DiffSingleInfo(in5_6DiffRadioButton, in5_6SingleRadioButton, input5_6Label, (short) 4, (short) 2)}
		};
	}

	/**
	 * Fills the tables the base class iterates: six pullup-capable inputs, fifteen inputs in total
	 * and six outputs. It is called from the constructor right after initComponents, because the
	 * panel fields are null before then.
	 */
	@Override
	protected final void init() {
		m_pullupIndices = new int[]{0, 1, 2, 3, 4, 5};
		// Each mask pairs with the pullup index at the same position and is 1 shifted left by that
		// index; for example, index 3 pairs with 8.
		m_pullupMasks = new int[]{1, 2, 4, 8, 16, 32};
		m_maxNumBitInputs = 15;
		m_inputPanels = new IOBasePanel[]{inputPanel1, inputPanel2, inputPanel3, inputPanel4, inputPanel5, inputPanel6,
		                                  inputPanel7, inputPanel8, inputPanel9, inputPanel10, inputPanel11, inputPanel12,
		                                  inputPanel13, inputPanel14, inputPanel15};
		m_outputPanels = new IOBasePanel[]{outputPanel1, outputPanel2, outputPanel3, outputPanel4, outputPanel5, outputPanel6};
	}

	/**
	 * Hides the differential/single-ended row before the base class shows the dialog when the
	 * firmware does not support it.
	 */
	@Override
	public void show() {
		diffSingleEndedPanel.setVisible(isDifferentialInputAvailable());
		super.show();
	}

	/**
	 * Compares the float firmware version with 4.56: a version of 4.55 hides the differential row,
	 * and 4.56 or later shows it.
	 */
	@Override
	protected final boolean isDifferentialInputAvailable() {
		return MainApplication.progMgr.ampInUse.features.getFwVersion() >= 4.56f;
	}

	/**
	 * Tab position handed to the base class for the S-channel tab. initComponents adds Analog IO
	 * at index 4, and handleTabStateChange expects it at 5 when the amp is S-channel capable, that
	 * is, after a tab placed at this position.
	 */
	@Override
	protected int getSChannelTabPosition() {
		return 4;
	}

	/**
	 * Stops polling before the window goes away, so the timer no longer requests parameters for a
	 * closed dialog. The close button and the window close operation both end up here.
	 */
	public void dispose() {
		stopAnalogTimer();
		super.dispose();
	}

	/**
	 * After the base refresh, passes the locally stored motor temperature limit through updateGUI
	 * so that the text field shows it.
	 */
	@Override
	protected void updateVirtual() {
		super.updateVirtual();

		// refresh the motor temperature limit from the local parameter value
		updateGUI((short) 315, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 315, (short) 0));
	}

	/**
	 * Dispatches a value reported for one parameter id and hands ids not listed here to the base
	 * class. For 346 and 308 the value is parsed with Integer.parseInt, so it must be a plain
	 * integer string or the call throws NumberFormatException.
	 */
	protected void updateGUI(short paramId, String newValue) {
		switch (paramId) {
			// Case 346 stores the IO options first and then falls through, so the PWM inputs are
			// re-evaluated with the new differential bits. Case 168 only triggers the
			// re-evaluation.
			case 346:
				m_ioOptions = Integer.parseInt(newValue);
				// falls through to refresh the PWM/direction configuration
			case 168:
				configurePWMdirectionComboBoxes(0);
				break;

			case 308:
				// A reply to 308 also re-arms the poll timer, in addition to the reply to 314.
				okToSendTimerCmd = true;
				updateAoutCfg(newValue);
				break;

			case 309:
				updateAoutValue(newValue);
				break;

			// Parameter 314 is one of the two values the timer requests; its arrival shows the
			// value and allows the next tick to poll again.
			case 314:
				motVoltageValueLabel.setText(newValue);
				okToSendTimerCmd = true;
				break;

			case 315:
				updateMoTempLimit(newValue);
				break;

			default:
				super.updateGUI(paramId, newValue);
				break;
		}
	}

	// debounce focus wraps within inputs 1-6 and within inputs 7-15
	@Override
	protected void transferDebounceFocus(int inputNumber) {
		// Worked cases: index 3 hands focus to 4; index 5 (input 6) wraps to 0; index 14 (input
		// 15) wraps to 6 (input 7). Focus therefore never crosses between the two input tabs.
		switch (inputNumber) {
			case 5:
				inputNumber = 0;

				break;

			case 14:
				inputNumber = 6;

				break;

			default:
				inputNumber ++;
		}

		m_inputPanels[inputNumber].setDebounceFocus();
	}

	/**
	 * Indices 6 to 14, inputs 7 to 15, are the InputMultiPanel rows without pullups; indices 0 to
	 * 5 are the InputMultiPullupPanel rows.
	 */
	@Override
	protected boolean isBasicInput(int inputNumber) {
		return inputNumber >= 6;
	}

	/**
	 * Loads the analog output mode box from the amp's feature list after the base combos. The list
	 * order must match the mode numbers, because setAoutConfig sends the selected index as the
	 * mode and updateAoutCfg selects the item by mode.
	 */
	@Override
	protected void initComboBoxes() {
		super.initComboBoxes();
		Utility.setupComboBox(aoutModeComboBox, MainApplication.progMgr.ampInUse.features.getAanalogOutModes());
	}

	/**
	 * Restores defaults with GUI events inhibited, so the selection and combo changes made below
	 * do not fire their own parameter writes. Each parameter is sent to the amp and also fed to
	 * the GUI, so the screen shows the default without waiting for a read.
	 */
	@Override
	protected void defaultButton_actionPerformed() {
		m_inhibitGuiEvents = true;
		super.defaultButton_actionPerformed();

		// update the PWM in/dir configuration
		configurePWMdirectionComboBoxes(0);

		// update limit default
		limitSwHoldCheckBox.setSelected(false);
		// setSelected does not fire an ActionEvent on a JCheckBox, so the hold-position handler is
		// called directly with the new state.
		holdPositionCheckBox_actionPerformed(false);

		// update pullups to default value
		short defaultPullups = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
		// The pullup default comes from the feature table, not from getParameterDefaultValue like
		// the analog values below.
		sendParameter((short) 165, Short.toString(defaultPullups), (short) 0);
		updatePullups(Short.toString(defaultPullups));

		// update analog configurations
		String val = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 315, (short) 0);
		sendParameter((short) 315, val, (short) 0);
		updateGUI((short) 315, val);

		// Sending 308 and passing it to updateGUI re-selects the mode combo, swaps the analog
		// output panel and re-arms the poll flag.
		val = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 308, (short) 0);
		sendParameter((short) 308, val, (short) 0);
		updateGUI((short) 308, val);

		m_inhibitGuiEvents = false;
	}

	/**
	 * Both input tabs carry a CAN node ID header label, and the two labels are shown or hidden
	 * together.
	 */
	@Override
	protected void setCanIdLabelsVisible(boolean visible) {
		canId1Label.setVisible(visible);
		canId2Label.setVisible(visible);
	}

	/**
	 * Runs when the axis has a tertiary encoder, which takes the four inputs for encoder A and B
	 * signals. Differential: all four get the A+, A-, B+ and B- lists and are locked.
	 * Single-ended: the first two inputs are re-enabled for the user, and the last two are fixed
	 * to A and B and locked. Either way the pair radio buttons are disabled, so the wiring cannot
	 * change while the encoder uses them.
	 */
	protected void configurePWMDirectionComboBoxesForTertiaryEncoder(int axis) {
		if (isDifferentialEndedSrc(axis)) {
			pairOptions1Plus = inputAPos;
			pairOptions1Minus = inputANeg;
			pairOptions2Plus = inputBPos;
			pairOptions2Minus = inputBNeg;

			// update GUI
			m_inputPanels[pwmDirIndices[axis][0]].setConfigList(pairOptions1Plus);
			m_inputPanels[pwmDirIndices[axis][1]].setConfigList(pairOptions1Minus);
			m_inputPanels[pwmDirIndices[axis][2]].setConfigList(pairOptions2Plus);
			m_inputPanels[pwmDirIndices[axis][3]].setConfigList(pairOptions2Minus);

			// Disable Disp In options
			for (int i = 0; i < pwmDirIndices[axis].length; i++) {
				m_inputPanels[pwmDirIndices[axis][i]].setConfigEnabled(false);

				// disable debounce as well
				m_inputPanels[pwmDirIndices[axis][i]].setDebounceEnabled(false);
			}
		} else {
			// enable the configuration list boxes
			m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
			m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
			m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
			m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);

			// set Disp in options
			pairOptions2Plus = inputA;
			pairOptions2Minus = inputB;

			m_inputPanels[pwmDirIndices[axis][2]].setConfigList(pairOptions2Plus);
			m_inputPanels[pwmDirIndices[axis][3]].setConfigList(pairOptions2Minus);

			m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(false);
			m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(false);

			// update debounce
			m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(false);
			m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(false);
		}

		// Disable single/differential radio button options
		setDiffSingleGuiEnabled(false, axis);
	}

	/**
	 * Decides what inputs 3 to 6 may be used for. A tertiary encoder takes precedence. Otherwise
	 * it reads the command source (36), the PWM configuration (168) and, when supported, 384. If
	 * the command source does not use the inputs, the pair radio buttons are re-synced and the
	 * inputs freed. If it does, everything is locked, the lists are reset to the high-speed
	 * strings, and a mode method re-enables the allowed rows and picks the lists that
	 * updatePwmOptions then applies.
	 */
	@Override
	protected void configurePWMdirectionComboBoxes(int axis) {
		if (tertiaryEncoder[axis]) {
			configurePWMDirectionComboBoxesForTertiaryEncoder(axis);
			return;
		}

		// get current command source
		short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0, axis));

		// get pwm configuration
		short pwmCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0, axis));

		// get UV configuration if the amp supports it
		int uvConfig = (MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable())
				       ? Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 384, (short) 0))
				       : 0;

		// check to see if command source uses the inputs
		if (!usesInputsForCmdSrc(desiredState, pwmCfg, uvConfig, axis)) {
			// In this branch the inputs are free, so the radio buttons are re-synced from the
			// stored state and re-enabled, and all four inputs get their config and debounce
			// controls back.
			updateDiffSingleEnded(axis);
			enablePwmGui(true, axis);
			return;
		}

		// Disable single/differential radio button options
		setDiffSingleGuiEnabled(false, axis);

		// populate combo boxes based on parameter value
		setDefaultPwmOptions();

		// Disable config and debounce options
		enablePwmGui(false, axis);

		// Each case picks the lists and re-enables rows for its command source. Values not listed
		// keep the high-speed lists with all four inputs disabled.
		switch (desiredState) {
			case 3:
			case 13:
				setPWMType(axis, pwmCfg);
				break;

			case 5:
				setUVPWMType(axis, pwmCfg);
				break;

			case 23:
			case 33:
				setPositionOptions(axis, pwmCfg);
				break;

			case 25:
			case 35:
				// For 25 and 35 the inputs take position options only when isCamPositionOption
				// says so. Otherwise all four are re-enabled, but they keep the high-speed lists
				// set above.
				if (isCamPositionOption(axis)) {
					setPositionOptions(axis, pwmCfg);
				} else {
					enablePwmGui(true, axis);
				}
				break;

			default:
				break;
		}

		// update the gui with the new options
		updatePwmOptions(axis);
	}

	/**
	 * Update the differential/single ended GUI components.
	 *
	 * @param axis The axis number.
	 */
	protected void updateDiffSingleEnded(int axis) {
		// For each pair, the dependent input's list follows the pair's mode: the pair's own
		// differential list when differential, otherwise the plain high-speed strings. The
		// matching radio button is selected with setSelected, which fires no ActionEvent, so the
		// radio handlers do not send 346 again.
		for (int idx : new int[]{0, 1}) {
			final DigitalIO.DiffSingleInfo dsInfo = diffSingleInfo[axis][idx];

			if (dsInfo.isDifferential()) {
				dsInfo.getDependentInputPanel().setConfigList(dsInfo.inDiffOptions);
				dsInfo.diffRadioButton.setSelected(true);
			} else {
				dsInfo.getDependentInputPanel().setConfigList(highSpeedInputStrings);
				dsInfo.singleRadioButton.setSelected(true);
			}
		}

		// The radio buttons are re-enabled here because this path is reached only when the inputs
		// are not used by the command source.
		setDiffSingleGuiEnabled(true, axis);
	}

	/**
	 * Set the enable state of differential/single-ended GUI components.
	 *
	 * @param enabled True to enable the GUI components, false to disable them.
	 * @param axis    The axis number.
	 */
	private void setDiffSingleGuiEnabled(boolean enabled, int axis) {
		// Disables or enables the label and both radio buttons of entries 0 and 1 for the axis;
		// the button groups keep their current selection either way.
		for (int idx : new int[]{0, 1}) {
			final DigitalIO.DiffSingleInfo dsInfo = diffSingleInfo[axis][idx];

			dsInfo.inputLabel.setEnabled(enabled);
			dsInfo.diffRadioButton.setEnabled(enabled);
			dsInfo.singleRadioButton.setEnabled(enabled);
		}
	}

	/**
	 * Update PWM option combo boxes.
	 *
	 * @param axis The axis number.
	 */
	private void updatePwmOptions(int axis) {
		// The order must match pwmDirIndices: entries 0 to 3 receive first plus, first minus,
		// second plus and second minus.
		m_inputPanels[pwmDirIndices[axis][0]].setConfigList(pairOptions1Plus);
		m_inputPanels[pwmDirIndices[axis][1]].setConfigList(pairOptions1Minus);
		m_inputPanels[pwmDirIndices[axis][2]].setConfigList(pairOptions2Plus);
		m_inputPanels[pwmDirIndices[axis][3]].setConfigList(pairOptions2Minus);
	}

	/**
	 * Set the enable state for PWM input GUI components.
	 *
	 * @param enabled True to enable the GUI components, false to disable them.
	 * @param axis    The axis number.
	 */
	private void enablePwmGui(boolean enabled, int axis) {
		// Switches the config list and the debounce control of all four inputs together.
		// configurePWMdirectionComboBoxes calls it with false first, and the mode methods then
		// re-enable individual rows.
		m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(enabled);
		m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(enabled);
		m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(enabled);
		m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(enabled);

		m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(enabled);
		m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(enabled);
		m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(enabled);
		m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(enabled);
	}

	/**
	 * Starting point for the mode methods: every input offers the generic high-speed list until a
	 * method overrides some of them.
	 */
	private void setDefaultPwmOptions() {
		pairOptions1Plus = highSpeedInputStrings;
		pairOptions1Minus = highSpeedInputStrings;
		pairOptions2Plus = highSpeedInputStrings;
		pairOptions2Minus = highSpeedInputStrings;
	}

	/**
	 * Only bit 0 of pwmCfg matters; for example, 0x0203 & 0x01 gives 1. Bit set: differential puts
	 * PWM+/- on the first pair and direction+/- on the second; single-ended frees the first two
	 * inputs and puts PWM and direction on the last two. Bit clear: differential puts PWM+/- on
	 * the first pair, enables the third input and fixes the fourth to one label; single-ended
	 * frees the first, second and fourth inputs and puts PWM on the third.
	 */
	protected void setPWMType(int axis, int pwmCfg) {
		// check if torque/velocity pwm configuration
		pwmCfg &= 0x01;  // select mode

		if (pwmCfg == 0x01) {
			// enable configuration boxes
			if (isDifferentialEndedSrc(axis)) {
				pairOptions1Plus = pwmInputPos;
				pairOptions1Minus = pwmInputNeg;
				pairOptions2Plus = directionInputPos;
				pairOptions2Minus = directionInputNeg;
			} else {
				// enable first configuration list boxes
				m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
				m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
				m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
				m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);

				// set the options for the inputs
				pairOptions2Plus = pwmInput;
				pairOptions2Minus = directionInput;
			}
		} else {
			if (isDifferentialEndedSrc(axis)) {
				pairOptions1Plus = pwmInputPos;
				pairOptions1Minus = pwmInputNeg;

				// enable second configuration list box
				m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(true);
				m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(true);

				// The format yields the one-entry list "Input 5 -". The fourth input stays
				// disabled, so it shows only that label.
				pairOptions2Minus = new String[]{String.format("Input %s -", (short) 5)};
			} else {
				// enable first configuration list boxes
				m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
				m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
				m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
				m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);

				// Enable Disp in options
				pairOptions2Plus = pwmInput;
				m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(true);
				m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(true);
			}
		}
	}

	/**
	 * Differential: both pairs get the PWM+ and PWM- lists. Single-ended: the third and fourth
	 * inputs both take the plain PWM list, and the first two are released to the user. The outcome
	 * depends only on the differential state.
	 */
	protected void setUVPWMType(int axis, int pwmCfg) {
		if (isDifferentialEndedSrc(axis)) {
			pairOptions1Plus = pwmInputPos;
			pairOptions1Minus = pwmInputNeg;
			pairOptions2Plus = pwmInputPos;
			pairOptions2Minus = pwmInputNeg;
		} else {
			pairOptions2Plus = pwmInput;
			pairOptions2Minus = pwmInput;

			// enable the configuration list boxes
			m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
			m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
			m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
			m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);
		}
	}

	/**
	 * Bits 8 to 10 of pwmCfg (mask 0x700) select the position input format; for example, 0x0215 &
	 * 0x700 = 0x200 selects the quadrature case. In single-ended mode the first two inputs are
	 * freed before the switch for every format, including those the switch does not list.
	 */
	protected void setPositionOptions(int axis, int pwmCfg) {
		// select and check mode
		pwmCfg &= 0x700;

		if (!isDifferentialEndedSrc(axis)) {
			// enable the configuration list boxes
			m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
			m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
			m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
			m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);
		}

		switch (pwmCfg) {
			case 0:
				// step/dir
				if (isDifferentialEndedSrc(axis)) {
					pairOptions1Plus = pulseInputPos;
					pairOptions1Minus = pulseInputNeg;
					pairOptions2Plus = directionInputPos;
					pairOptions2Minus = directionInputNeg;
				} else {
					pairOptions2Plus = pulseInput;
					pairOptions2Minus = directionInput;
				}
				break;

			case 0x100:
				// pulseup/down
				if (isDifferentialEndedSrc(axis)) {
					pairOptions1Plus = pulseUpInputPos;
					pairOptions1Minus = pulseUpInputNeg;
					pairOptions2Plus = pulseDownInputPos;
					pairOptions2Minus = pulseDownInputNeg;
				} else {
					pairOptions2Plus = pulseUpInput;
					pairOptions2Minus = pulseDownInput;
				}
				break;

			case 0x200:
				// quadrature
				if (isDifferentialEndedSrc(axis)) {
					pairOptions1Plus = inputAPos;
					pairOptions1Minus = inputANeg;
					pairOptions2Plus = inputBPos;
					pairOptions2Minus = inputBNeg;
				} else {
					pairOptions2Plus = inputA;
					pairOptions2Minus = inputB;
				}
				break;

			// 0x300 and 0x400 share a layout in which only one signal is fixed and the input
			// beside it is enabled with the high-speed list. Differential fixes PWM+/- on the
			// first pair and frees the third input; single-ended puts PWM on the third input and
			// frees the fourth. The lists are applied here before the enabling, and the caller
			// applies the same lists again.
			case 0x300:
			case 0x400:
				if (isDifferentialEndedSrc(axis)) {
					pairOptions1Plus = pwmInputPos;
					pairOptions1Minus = pwmInputNeg;
					pairOptions2Plus = highSpeedInputStrings;
					pairOptions2Minus = highSpeedInputStrings;

					updatePwmOptions(axis);
					// enable second pwm row options
					m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(true);
					m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(true);
				} else {
					pairOptions2Plus = pwmInput;
					pairOptions2Minus = highSpeedInputStrings;

					updatePwmOptions(axis);
					// enable second pwm row options
					m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(true);
					m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(true);
				}
				break;

			// Formats 0x500 to 0x700 keep the high-speed lists; in single-ended mode the first two
			// inputs stay enabled from the step before the switch.
			default:
				break;
		}
	}

	/**
	 * Requests the analog output configuration (308) and the motor temperature limit (315) before
	 * the base set; the replies come back through updateGUI.
	 */
	protected void readAllParameters() {
		getParamFromAmp((short) 308, (short) 0);
		getParamFromAmp((short) 315, (short) 0);
		super.readAllParameters();
	}

	/**
	 * Starts the poll timer when the Analog IO tab becomes selected and stops it for any other
	 * tab, so the amp is polled only while the values are visible.
	 */
	private void handleTabStateChange() {
		// ignore tab changes while GUI events are inhibited
		if (m_inhibitGuiEvents) {
			return;
		}

		// enable timer to poll analog data when the analog IO tab is selected
		int analogIoTab = (isSChannelOutputCapable())
		                  ? 5
		                  : 4;

		// The running check avoids calling startAnalogTimer again, which would re-arm
		// okToSendTimerCmd while a poll may still be pending.
		if (ioTabbedPane.getSelectedIndex() == analogIoTab) {
			if (!m_analogIoTimer.isRunning()) {
				startAnalogTimer();
			}
		} else {
			stopAnalogTimer();
		}
	}

	/**
	 * Does nothing when the program manager reports no screen updater. Otherwise it arms
	 * okToSendTimerCmd so that the first tick sends a request.
	 */
	protected void startAnalogTimer() {
		if (MainApplication.progMgr.isScreenUpdaterAvailable()) {
			okToSendTimerCmd = true;

			if (m_analogIoTimer != null) {
				m_analogIoTimer.start();
			}
		}
	}

	protected void stopAnalogTimer() {
		if (m_analogIoTimer != null) {
			m_analogIoTimer.stop();
		}
	}

	/**
	 * Each tick sends at most one request pair. The flag is cleared here and set again in
	 * updateGUI when 314 or 308 is reported. If replies are slower than the 200 ms tick, ticks are
	 * skipped instead of piling up requests.
	 */
	protected class AnalogIoTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (!okToSendTimerCmd) {
				return;
			}

			okToSendTimerCmd = false;
			// The 309 reply feeds updateAoutValue's moving average; the 314 reply goes to
			// motVoltageValueLabel and re-arms the flag.
			getParamFromAmp((short) 309, (short) 6);
			getParamFromAmp((short) 314, (short) 0);
		}
	}

	/**
	 * Replaces only the low four bits of the stored config with mode. Example: m_aoutCfg 0x35 and
	 * mode 2 give (0x35 & ~0x0F) | 2 = 0x32. The mode must fit in four bits, or it would change
	 * the bits meant to be kept.
	 */
	private void setAoutConfig(int mode) {
		int newCfg = (m_aoutCfg & ~0x0F) | mode;
		sendParameter((short) 308, Integer.toString(newCfg), (short) 0);

		// reset output if necessary
		if (mode == 0) {
			sendParameter((short) 309, "0", (short) 0);
			aoutManualPanel.aoutValueTextField_valueChanged();
		}

		// For a virtual amp the new config is applied to the GUI at once; otherwise the GUI
		// changes when 308 is reported back through updateGUI.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			updateAoutCfg(Integer.toString(newCfg));
		}
	}

	/**
	 * Stores the config and selects the mode inside an inhibited window, so
	 * aoutModeComboBoxActionPerformed does not write the mode back. The previous inhibit state is
	 * restored in finally, so callers such as defaultButton_actionPerformed keep their own
	 * inhibition. A mode at or beyond the combo's item count makes setSelectedIndex throw
	 * IllegalArgumentException.
	 */
	private void updateAoutCfg(final String newValue) {
		m_aoutCfg = Integer.parseInt(newValue);
		int mode = m_aoutCfg & 0x0f;
		boolean wasInhibited = m_inhibitGuiEvents;
		m_inhibitGuiEvents = true;
		try {
			aoutModeComboBox.setSelectedIndex(mode);
		} finally {
			m_inhibitGuiEvents = wasInhibited;
		}
		setupAnalogOutGui();
	}

	/**
	 * Hides the panel while its children are swapped, then shows it again. Container.remove
	 * ignores a component that is not a child, so each branch can remove the other panel without
	 * checking. Modes 3 to 15 leave the current child in place.
	 */
	private void setupAnalogOutGui() {
		int mode = m_aoutCfg & 0x0F;

		// switch to the appropriate panel
		analogOutputPanel.setVisible(false);

		switch (mode) {
			case 0:
				analogOutputPanel.remove(aoutActualPanel);
				// The panel goes into grid cell (0, 1), anchored west and not stretched; adding a
				// component that already has a parent first removes it from that parent.
				analogOutputPanel.add(aoutManualPanel, new GridBagConstraints(0, 1, 1, 1, 0., 0., GridBagConstraints.WEST,
				                                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				break;

			case 1:
			case 2:
				analogOutputPanel.remove(aoutManualPanel);
				analogOutputPanel.add(aoutActualPanel, new GridBagConstraints(0, 1, 1, 1, 0., 0., GridBagConstraints.WEST,
				                                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				// Tells the actual-value panel which of the two monitored modes it is showing.
				aoutActualPanel.setMode(mode);
				break;

			default:
				break;
		}

		analogOutputPanel.setVisible(true);
	}

	/**
	 * Keeps a moving average of the last eight readings. The first reading fills all eight slots,
	 * so the display starts at that value instead of averaging it with zeros, and the index stays
	 * 0. Later readings overwrite the slot at avg_Array_Index, which wraps from 7 back to 0.
	 * Example: a first reading of 100 shows 100; a next reading of 180 replaces slot 0, giving
	 * (180 + 7 × 100) / 8 = 110.
	 */
	private void updateAoutValue(final String newValue) {
		m_aoutValue = newValue;

		if (AvgArray == null) {
			AvgArray = new double[AVERAGED_SAMPLE_COUNT];

			for (int j = 0; j < AVERAGED_SAMPLE_COUNT; j++) {
				AvgArray[j] = MyDouble.parseDouble(m_aoutValue);
			}
		} else {
			AvgArray[avg_Array_Index] = MyDouble.parseDouble(m_aoutValue);

			if (avg_Array_Index == AVERAGED_SAMPLE_COUNT - 1) {
				avg_Array_Index = 0;
			} else {
				avg_Array_Index++;
			}
		}

		double sum = 0.0;

		for (int k = 0; k < AVERAGED_SAMPLE_COUNT; k++) {
			sum += AvgArray[k];
		}

		sum /= AVERAGED_SAMPLE_COUNT;
		String avg = MyDouble.toString(sum, 0);
		aoutActualPanel.setDtoAreading(avg);
	}

	/**
	 * Keeps the accepted limit and the field text in step; the focus-lost handler compares the
	 * field with this value.
	 */
	private void updateMoTempLimit(final String newValue) {
		m_motTempLimit = newValue;
		motLimitTextField.setText(m_motTempLimit);
	}

	/**
	 * Validates and sends the limit typed in the field, returning true when the change was
	 * accepted. Invalid text is replaced by the last accepted value. Events stay inhibited while
	 * it runs, so the focus-lost handler ignores anything raised in the meantime.
	 */
	private boolean motLimitValChanged() {
		m_inhibitGuiEvents = true;

		// validate new motor temp limit
		if (!MainApplication.progMgr.ampInUse.isValid((short) 315, motLimitTextField.getText(), (short) 0, false, true)) {
			motLimitTextField.setText(m_motTempLimit);
			m_inhibitGuiEvents = false;
			return false;
		}

		// Parsing and re-formatting sends the plain integer form of the text, for example "0500"
		// as "500".
		int limit = Integer.parseInt(motLimitTextField.getText());

		// handleTextFieldChange gets the new value, the previous one and the field. On success,
		// the field's current text becomes the accepted value.
		if (handleTextFieldChange((short) 315, Integer.toString(limit), m_motTempLimit, (short) 0, motLimitTextField)) {
			m_motTempLimit = motLimitTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}

		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Sets or clears the pair's bit in m_ioOptions and writes the whole value as 346. Example:
	 * with options 0 and mask 4, choosing differential gives 4 and choosing single-ended then
	 * gives 0 again. For a virtual amp the PWM layout is refreshed here under inhibition;
	 * updateGUI refreshes it whenever 346 is reported.
	 */
	@Override
	protected void singleDiffRadioButton_actionPerformed(short mask, boolean diff) {
		if (diff) {
			m_ioOptions |= mask;
		} else {
			m_ioOptions &= ~mask;
		}

		// write new IO options value
		sendParameter((short) 346, Integer.toString(m_ioOptions), (short) 0);

		if (virtualAmp) {
			// update the PWM in/dir configuration
			m_inhibitGuiEvents = true;
			configurePWMdirectionComboBoxes(0);
			m_inhibitGuiEvents = false;
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		//GEN-BEGIN:initComponents
		input3_4ButtonGroup = new ButtonGroup();
		// The button groups make each pair's Differential and Single-ended buttons mutually
		// exclusive.
		input5_6ButtonGroup = new ButtonGroup();
		ioTabbedPane = new JTabbedPane();
		inputsPanel = new JPanel();
		headerPanel = new JPanel();
		pullUpLabel = new JLabel();
		pullDnLabel = new JLabel();
		dataLabel = new JLabel();
		axisLabel = new JLabel();
		debounceLabel = new JLabel();
		stateLabel = new JLabel();
		canId1Label = new JLabel();
		inputPanel1 = new InputMultiPullupPanel();
		inputPanel2 = new InputMultiPullupPanel();
		inputPanel3 = new InputMultiPullupPanel();
		inputPanel4 = new InputMultiPullupPanel();
		inputPanel5 = new InputMultiPullupPanel();
		inputPanel6 = new InputMultiPullupPanel();
		diffSingleEndedPanel = new JPanel();
		input3_4Label = new JLabel();
		in3_4DiffRadioButton = new JRadioButton();
		in3_4SingleRadioButton = new JRadioButton();
		input5_6Label = new JLabel();
		in5_6DiffRadioButton = new JRadioButton();
		in5_6SingleRadioButton = new JRadioButton();
		inputs2Panel = new JPanel();
		headerPanel2 = new JPanel();
		dataLabel2 = new JLabel();
		axisLabel2 = new JLabel();
		debounceLabel2 = new JLabel();
		stateLabel2 = new JLabel();
		canId2Label = new JLabel();
		inputPanel7 = new InputMultiPanel();
		inputPanel8 = new InputMultiPanel();
		inputPanel9 = new InputMultiPanel();
		inputPanel10 = new InputMultiPanel();
		inputPanel11 = new InputMultiPanel();
		inputPanel12 = new InputMultiPanel();
		inputPanel13 = new InputMultiPanel();
		inputPanel14 = new InputMultiPanel();
		inputPanel15 = new InputMultiPanel();
		outputPanel = new JPanel();
		outHeaderPanel = new JPanel();
		outAxisLabel = new JLabel();
		outStateLabel = new JLabel();
		outputPanel1 = new OutputPanel();
		outputPanel2 = new OutputPanel();
		outputPanel3 = new OutputPanel();
		outputs2Panel = new JPanel();
		outHeaderPanel2 = new JPanel();
		outAxisLabel2 = new JLabel();
		outStateLabel2 = new JLabel();
		outputPanel4 = new OutputPanel();
		outputPanel5 = new OutputPanel();
		outputPanel6 = new OutputPanel();
		analogIOPanel = new JPanel();
		mtrOvrTempPanel = new JPanel();
		motLimitLabel = new JLabel();
		motLimitTextField = new JTextField();
		motLimitUnitsLabel = new JLabel();
		motVoltageLabel = new JLabel();
		motVoltageValueLabel = new JLabel();
		motVoltageUnitsLabel = new JLabel();
		analogOutputPanel = new JPanel();
		aoutModePanel = new JPanel();
		aoutModeLabel = new JLabel();
		aoutModeComboBox = new JComboBox();
		defaultsButton = new JButton();
		closeButton = new JButton();
		limitSwHoldCheckBox = new JCheckBox();

		// Closing the window calls dispose, which is overridden above to stop the poll timer
		// first.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		// The listener is attached before any tab is added, so adding the first tab can reach
		// handleTabStateChange while m_analogIoTimer is still null.
		ioTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				ioTabbedPaneStateChanged(evt);
			}
		});

		pullUpLabel.setText("Pull Up");

		pullDnLabel.setText("Pull Down");

		dataLabel.setText("Data");

		axisLabel.setText("Axis");

		debounceLabel.setText("Debounce");

		stateLabel.setText("State");

		canId1Label.setText("CAN Node ID");

		GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
		headerPanel.setLayout(headerPanelLayout);
		headerPanelLayout.setHorizontalGroup(
				headerPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(headerPanelLayout.createSequentialGroup()
								.add(pullUpLabel)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(pullDnLabel)
								.add(403, 403, 403)
								.add(dataLabel)
								.add(46, 46, 46)
								.add(axisLabel)
								.add(32, 32, 32)
								.add(debounceLabel)
								.add(26, 26, 26)
								.add(stateLabel)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(canId1Label)
								.addContainerGap())
		);
		headerPanelLayout.setVerticalGroup(
				headerPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, headerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
								.add(dataLabel)
								.add(axisLabel)
								.add(debounceLabel)
								.add(stateLabel)
								.add(canId1Label)
								.add(pullUpLabel)
								.add(pullDnLabel))
		);

		diffSingleEndedPanel.setBorder(BorderFactory.createEtchedBorder());
		diffSingleEndedPanel.setPreferredSize(new Dimension(688, 47));
		input3_4Label.setText("Inputs 3 & 4: ");
		input3_4Label.setPreferredSize(new Dimension(66, 16));
		input3_4ButtonGroup.add(in3_4DiffRadioButton);
		in3_4DiffRadioButton.setText("Differential");
		in3_4DiffRadioButton.setFocusable(false);
		in3_4DiffRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				in3_4DiffRadioButtonActionPerformed(evt);
			}
		});

		input3_4ButtonGroup.add(in3_4SingleRadioButton);
		// Single-ended starts selected; updateDiffSingleEnded later selects the button that
		// matches the stored IO options.
		in3_4SingleRadioButton.setSelected(true);
		in3_4SingleRadioButton.setText("Single-ended");
		in3_4SingleRadioButton.setFocusable(false);
		in3_4SingleRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				in3_4SingleRadioButtonActionPerformed(evt);
			}
		});

		input5_6Label.setText("Inputs 5 & 6: ");
		input5_6Label.setPreferredSize(new Dimension(66, 16));
		input5_6ButtonGroup.add(in5_6DiffRadioButton);
		in5_6DiffRadioButton.setText("Differential");
		in5_6DiffRadioButton.setFocusable(false);
		in5_6DiffRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				in5_6DiffRadioButtonActionPerformed(evt);
			}
		});

		input5_6ButtonGroup.add(in5_6SingleRadioButton);
		in5_6SingleRadioButton.setSelected(true);
		in5_6SingleRadioButton.setText("Single-ended");
		in5_6SingleRadioButton.setFocusable(false);
		in5_6SingleRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				in5_6SingleRadioButtonActionPerformed(evt);
			}
		});

		GroupLayout diffSingleEndedPanelLayout = new GroupLayout(diffSingleEndedPanel);
		diffSingleEndedPanel.setLayout(diffSingleEndedPanelLayout);
		diffSingleEndedPanelLayout.setHorizontalGroup(
				diffSingleEndedPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(diffSingleEndedPanelLayout.createSequentialGroup()
								.add(23, 23, 23)
								.add(input3_4Label, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(in3_4DiffRadioButton)
								.add(18, 18, 18)
								.add(in3_4SingleRadioButton)
								.addPreferredGap(LayoutStyle.RELATED, 78, Short.MAX_VALUE)
								.add(input5_6Label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(in5_6DiffRadioButton)
								.add(18, 18, 18)
								.add(in5_6SingleRadioButton)
								.add(50, 50, 50))
		);
		diffSingleEndedPanelLayout.setVerticalGroup(
				diffSingleEndedPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(diffSingleEndedPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(diffSingleEndedPanelLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(input5_6Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(in5_6DiffRadioButton)
										.add(in5_6SingleRadioButton)
										.add(input3_4Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(in3_4DiffRadioButton)
										.add(in3_4SingleRadioButton))
								.addContainerGap(15, Short.MAX_VALUE))
		);

		GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
		inputsPanel.setLayout(inputsPanelLayout);
		inputsPanelLayout.setHorizontalGroup(
				inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(inputsPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
										.add(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(inputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(inputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(inputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(inputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(17, Short.MAX_VALUE))
						.add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(diffSingleEndedPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(51, 51, 51))
		);
		inputsPanelLayout.setVerticalGroup(
				inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(inputsPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(inputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(inputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(inputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(inputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(diffSingleEndedPanel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(12, Short.MAX_VALUE))
		);

		// The order of the addTab calls fixes the indices: inputs 1-6 at 0, inputs 7-15 at 1, the
		// two output tabs at 2 and 3, and Analog IO at 4, the index handleTabStateChange checks.
		ioTabbedPane.addTab("Digital Inputs  1-6", inputsPanel);
		dataLabel2.setText("Data");
		axisLabel2.setText("Axis");
		debounceLabel2.setText("Debounce");
		stateLabel2.setText("State");
		canId2Label.setText("CAN Node ID");
		GroupLayout headerPanel2Layout = new GroupLayout(headerPanel2);
		headerPanel2.setLayout(headerPanel2Layout);
		headerPanel2Layout.setHorizontalGroup(
				headerPanel2Layout.createParallelGroup(GroupLayout.LEADING)
						.add(headerPanel2Layout.createSequentialGroup()
								.add(407, 407, 407)
								.add(dataLabel2)
								.add(46, 46, 46)
								.add(axisLabel2)
								.add(48, 48, 48)
								.add(debounceLabel2)
								.add(28, 28, 28)
								.add(stateLabel2)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(canId2Label)
								.addContainerGap(92, Short.MAX_VALUE))
		);
		headerPanel2Layout.setVerticalGroup(
				headerPanel2Layout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, headerPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
								.add(dataLabel2)
								.add(axisLabel2)
								.add(debounceLabel2)
								.add(stateLabel2)
								.add(canId2Label))
		);

		GroupLayout inputs2PanelLayout = new GroupLayout(inputs2Panel);
		inputs2Panel.setLayout(inputs2PanelLayout);
		inputs2PanelLayout.setHorizontalGroup(
				inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(inputs2PanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
										.add(headerPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(inputs2PanelLayout.createSequentialGroup()
												.add(inputs2PanelLayout.createParallelGroup(GroupLayout.TRAILING)
														.add(inputPanel15, GroupLayout.PREFERRED_SIZE, 729, GroupLayout.PREFERRED_SIZE)
														.add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
																.add(inputPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(inputPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(inputPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(inputPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(inputPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(inputPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(inputPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(inputPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
												.add(0, 68, Short.MAX_VALUE)))
								.addContainerGap())
		);
		inputs2PanelLayout.setVerticalGroup(
				inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(inputs2PanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(headerPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(inputPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(inputPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		ioTabbedPane.addTab("Digital Inputs 7-15", inputs2Panel);

		outAxisLabel.setText("Axis");

		outStateLabel.setText("State");

		GroupLayout outHeaderPanelLayout = new GroupLayout(outHeaderPanel);
		outHeaderPanel.setLayout(outHeaderPanelLayout);
		outHeaderPanelLayout.setHorizontalGroup(
				outHeaderPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(outHeaderPanelLayout.createSequentialGroup()
								.add(350, 350, 350)
								.add(outAxisLabel)
								.add(36, 36, 36)
								.add(outStateLabel)
								.add(20, 20, 20))
		);
		outHeaderPanelLayout.setVerticalGroup(
				outHeaderPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, outHeaderPanelLayout.createParallelGroup(GroupLayout.BASELINE)
								.add(outAxisLabel)
								.add(outStateLabel))
		);

		GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
		outputPanel.setLayout(outputPanelLayout);
		outputPanelLayout.setHorizontalGroup(
				outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(outputPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
										.add(outputPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(outputPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(outputPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(outHeaderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap(363, Short.MAX_VALUE))
		);
		outputPanelLayout.setVerticalGroup(
				outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(outputPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(outHeaderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(80, Short.MAX_VALUE))
		);

		ioTabbedPane.addTab("Digital Outputs 1-3", outputPanel);

		outAxisLabel2.setText("Axis");

		outStateLabel2.setText("State");

		GroupLayout outHeaderPanel2Layout = new GroupLayout(outHeaderPanel2);
		outHeaderPanel2.setLayout(outHeaderPanel2Layout);
		outHeaderPanel2Layout.setHorizontalGroup(
				outHeaderPanel2Layout.createParallelGroup(GroupLayout.LEADING)
						.add(outHeaderPanel2Layout.createSequentialGroup()
								.add(350, 350, 350)
								.add(outAxisLabel2)
								.add(36, 36, 36)
								.add(outStateLabel2)
								.add(20, 20, 20))
		);
		outHeaderPanel2Layout.setVerticalGroup(
				outHeaderPanel2Layout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, outHeaderPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
								.add(outAxisLabel2)
								.add(outStateLabel2))
		);

		GroupLayout outputs2PanelLayout = new GroupLayout(outputs2Panel);
		outputs2Panel.setLayout(outputs2PanelLayout);
		outputs2PanelLayout.setHorizontalGroup(
				outputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(outputs2PanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(outputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
										.add(outHeaderPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(outputPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(outputPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(outputPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(363, Short.MAX_VALUE))
		);
		outputs2PanelLayout.setVerticalGroup(
				outputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(outputs2PanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(outHeaderPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(80, Short.MAX_VALUE))
		);

		ioTabbedPane.addTab("Digital Outputs 4-6", outputs2Panel);

		mtrOvrTempPanel.setBorder(BorderFactory.createTitledBorder("Analog Motor Temperature Sensor"));
		mtrOvrTempPanel.setMaximumSize(new Dimension(367, 113));
		mtrOvrTempPanel.setMinimumSize(new Dimension(367, 113));
		mtrOvrTempPanel.setPreferredSize(new Dimension(367, 113));
		motLimitLabel.setDisplayedMnemonic('l');
		motLimitLabel.setLabelFor(motLimitTextField);
		motLimitLabel.setText("Limit:");

		motLimitTextField.setHorizontalAlignment(JTextField.TRAILING);
		// Holds a single space until updateMoTempLimit fills in the limit.
		motLimitTextField.setText(" ");
		motLimitTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				motLimitTextFieldActionPerformed(evt);
			}
		});

		// Focus loss also commits the limit, so a value is sent when the user leaves the field
		// without pressing Enter.
		motLimitTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				motLimitTextFieldFocusLost(evt);
			}
		});

		motLimitUnitsLabel.setText("mV");

		motVoltageLabel.setText("Actual Voltage:");

		motVoltageValueLabel.setBackground(Color.lightGray);
		motVoltageValueLabel.setHorizontalAlignment(JTextField.TRAILING);
		motVoltageValueLabel.setText(" ");
		motVoltageValueLabel.setOpaque(true);

		motVoltageUnitsLabel.setText("mV");

		GroupLayout mtrOvrTempPanelLayout = new GroupLayout(mtrOvrTempPanel);
		mtrOvrTempPanel.setLayout(mtrOvrTempPanelLayout);
		mtrOvrTempPanelLayout.setHorizontalGroup(
				mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(mtrOvrTempPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.LEADING)
										.add(mtrOvrTempPanelLayout.createSequentialGroup()
												.add(motVoltageLabel)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(motVoltageValueLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
												.add(6, 6, 6)
												.add(motVoltageUnitsLabel))
										.add(mtrOvrTempPanelLayout.createSequentialGroup()
												.add(motLimitLabel)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(motLimitTextField, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(motLimitUnitsLabel)))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		mtrOvrTempPanelLayout.setVerticalGroup(
				mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(mtrOvrTempPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(motLimitLabel)
										.add(motLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(motLimitUnitsLabel))
								.add(27, 27, 27)
								.add(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(motVoltageLabel)
										.add(motVoltageValueLabel)
										.add(motVoltageUnitsLabel))
								.addContainerGap(19, Short.MAX_VALUE))
		);

		analogOutputPanel.setBorder(BorderFactory.createTitledBorder("Analog Output"));
		analogOutputPanel.setMaximumSize(new Dimension(350, 151));
		analogOutputPanel.setMinimumSize(new Dimension(350, 151));
		analogOutputPanel.setPreferredSize(new Dimension(350, 151));
		// GridBagLayout lets setupAnalogOutGui place either value panel in cell (0, 1) beneath the
		// mode row.
		analogOutputPanel.setLayout(new GridBagLayout());

		aoutModeLabel.setDisplayedMnemonic('m');
		aoutModeLabel.setLabelFor(aoutModeComboBox);
		aoutModeLabel.setText("Mode:");

		// Placeholder items; initComboBoxes loads the amp's real mode list through
		// Utility.setupComboBox.
		aoutModeComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		aoutModeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				aoutModeComboBoxActionPerformed(evt);
			}
		});

		GroupLayout aoutModePanelLayout = new GroupLayout(aoutModePanel);
		aoutModePanel.setLayout(aoutModePanelLayout);
		aoutModePanelLayout.setHorizontalGroup(
				aoutModePanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(aoutModePanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(aoutModeLabel)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(aoutModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		aoutModePanelLayout.setVerticalGroup(
				aoutModePanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(aoutModePanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(aoutModePanelLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(aoutModeLabel)
										.add(aoutModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		analogOutputPanel.add(aoutModePanel, gridBagConstraints);

		GroupLayout analogIOPanelLayout = new GroupLayout(analogIOPanel);
		analogIOPanel.setLayout(analogIOPanelLayout);
		analogIOPanelLayout.setHorizontalGroup(
				analogIOPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(analogIOPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(analogIOPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
										.add(analogOutputPanel, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)
										.add(mtrOvrTempPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
								.addContainerGap(476, Short.MAX_VALUE))
		);
		analogIOPanelLayout.setVerticalGroup(
				analogIOPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(analogIOPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(mtrOvrTempPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(17, 17, 17)
								.add(analogOutputPanel, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(68, Short.MAX_VALUE))
		);

		ioTabbedPane.addTab("Analog IO", analogIOPanel);

		defaultsButton.setMnemonic('r');
		defaultsButton.setText("Restore Defaults");
		defaultsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				defaultsButtonActionPerformed(evt);
			}
		});

		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
		limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
		limitSwHoldCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				limitSwHoldCheckBoxActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(layout.createSequentialGroup()
												.add(ioTabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.add(GroupLayout.TRAILING, layout.createSequentialGroup()
												.add(limitSwHoldCheckBox)
												.add(104, 104, 104)
												.add(defaultsButton)
												.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(closeButton)
												.add(18, 18, 18)))
						)
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, layout.createSequentialGroup()
								.addContainerGap()
								.add(ioTabbedPane, GroupLayout.PREFERRED_SIZE, 366, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED, 22, Short.MAX_VALUE)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(limitSwHoldCheckBox)
										.add(defaultsButton)
										.add(closeButton))
								.addContainerGap())
		);
		pack();
	}//GEN-END:initComponents

	/**
	 * Ignores selections made under inhibition, such as the one in updateAoutCfg; a choice made by
	 * the user sends the selected index as the new mode.
	 */
	private void aoutModeComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aoutModeComboBoxActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		setAoutConfig(aoutModeComboBox.getSelectedIndex());
	}//GEN-LAST:event_aoutModeComboBoxActionPerformed

	/**
	 * Enter commits the limit: focus moves on when the value is accepted and stays in the field
	 * when it is rejected.
	 */
	private void motLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_motLimitTextFieldActionPerformed
		if (motLimitValChanged()) {
			motLimitTextField.transferFocus();
		} else {
			motLimitTextField.requestFocus();
		}
	}//GEN-LAST:event_motLimitTextFieldActionPerformed

	private void motLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_motLimitTextFieldFocusLost
		// Skips the commit when events are inhibited or the text equals the last accepted value,
		// so leaving an unchanged field sends nothing.
		if (m_inhibitGuiEvents || (motLimitTextField.getText().compareTo(m_motTempLimit) == 0)) {
			return;
		}

		if (!motLimitValChanged()) {
			motLimitTextField.requestFocus();
		}
	}//GEN-LAST:event_motLimitTextFieldFocusLost

	private void ioTabbedPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_ioTabbedPaneStateChanged
		handleTabStateChange();
	}//GEN-LAST:event_ioTabbedPaneStateChanged

	private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
		dispose();
	}//GEN-LAST:event_closeButtonActionPerformed

	/**
	 * The inhibit check keeps a click during another programmatic update from starting a second
	 * restore.
	 */
	private void defaultsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_defaultsButtonActionPerformed
		if (!m_inhibitGuiEvents) {
			defaultButton_actionPerformed();
		}
	}//GEN-LAST:event_defaultsButtonActionPerformed

	/**
	 * Passes the box's new state to the base handler.
	 */
	private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
		holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
	}//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

	/**
	 * Choosing differential first lets the pair info react through diffRadioButtonActionPerformed
	 * and then sets the pair's bit; the single-ended handlers only clear the bit.
	 */
	private void in3_4DiffRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in3_4DiffRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		// Row 0 is the single axis, and entry 0 is inputs 3 & 4.
		DigitalIO.DiffSingleInfo dsInfo = diffSingleInfo[0][0];
		dsInfo.diffRadioButtonActionPerformed();
		singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
	}//GEN-LAST:event_in3_4DiffRadioButtonActionPerformed

	private void in3_4SingleRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in3_4SingleRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		// Clears the bit for inputs 3 & 4; the dependent input's list changes only when the PWM
		// layout is refreshed.
		singleDiffRadioButton_actionPerformed(diffSingleInfo[0][0].paramIOoptionsValue, false);
	}//GEN-LAST:event_in3_4SingleRadioButtonActionPerformed

	private void in5_6DiffRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in5_6DiffRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		// Entry 1 of row 0 is inputs 5 & 6.
		DigitalIO.DiffSingleInfo dsInfo = diffSingleInfo[0][1];
		dsInfo.diffRadioButtonActionPerformed();
		singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
	}//GEN-LAST:event_in5_6DiffRadioButtonActionPerformed

	private void in5_6SingleRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in5_6SingleRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		// Clears the bit for inputs 5 & 6, the same way as the handler for inputs 3 & 4.
		singleDiffRadioButton_actionPerformed(diffSingleInfo[0][1].paramIOoptionsValue, false);
	}//GEN-LAST:event_in5_6SingleRadioButtonActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel analogIOPanel;
	/**
	 * Holds aoutModePanel and, depending on the output mode, either aoutManualPanel or
	 * aoutActualPanel.
	 */
	private JPanel analogOutputPanel;
	private JComboBox aoutModeComboBox;
	private JLabel aoutModeLabel;
	private JPanel aoutModePanel;
	private JLabel axisLabel;
	private JLabel axisLabel2;
	private JLabel canId1Label;
	private JLabel canId2Label;
	private JButton closeButton;
	private JLabel dataLabel;
	private JLabel dataLabel2;
	private JLabel debounceLabel;
	private JLabel debounceLabel2;
	private JButton defaultsButton;
	private JPanel diffSingleEndedPanel;
	private JPanel headerPanel;
	private JPanel headerPanel2;
	private JRadioButton in3_4DiffRadioButton;
	private JRadioButton in3_4SingleRadioButton;
	private JRadioButton in5_6DiffRadioButton;
	private JRadioButton in5_6SingleRadioButton;
	private ButtonGroup input3_4ButtonGroup;
	private JLabel input3_4Label;
	private ButtonGroup input5_6ButtonGroup;
	private JLabel input5_6Label;
	private InputMultiPullupPanel inputPanel1;
	private InputMultiPanel inputPanel10;
	private InputMultiPanel inputPanel11;
	private InputMultiPanel inputPanel12;
	private InputMultiPanel inputPanel13;
	private InputMultiPanel inputPanel14;
	private InputMultiPanel inputPanel15;
	private InputMultiPullupPanel inputPanel2;
	private InputMultiPullupPanel inputPanel3;
	private InputMultiPullupPanel inputPanel4;
	private InputMultiPullupPanel inputPanel5;
	private InputMultiPullupPanel inputPanel6;
	private InputMultiPanel inputPanel7;
	private InputMultiPanel inputPanel8;
	private InputMultiPanel inputPanel9;
	private JPanel inputs2Panel;
	private JPanel inputsPanel;
	private JTabbedPane ioTabbedPane;
	private JCheckBox limitSwHoldCheckBox;
	private JLabel motLimitLabel;
	private JTextField motLimitTextField;
	private JLabel motLimitUnitsLabel;
	private JLabel motVoltageLabel;
	private JLabel motVoltageUnitsLabel;
	private JLabel motVoltageValueLabel;
	private JPanel mtrOvrTempPanel;
	private JLabel outAxisLabel;
	private JLabel outAxisLabel2;
	private JPanel outHeaderPanel;
	private JPanel outHeaderPanel2;
	private JLabel outStateLabel;
	private JLabel outStateLabel2;
	private JPanel outputPanel;
	private OutputPanel outputPanel1;
	private OutputPanel outputPanel2;
	private OutputPanel outputPanel3;
	private OutputPanel outputPanel4;
	private OutputPanel outputPanel5;
	private OutputPanel outputPanel6;
	private JPanel outputs2Panel;
	private JLabel pullDnLabel;
	private JLabel pullUpLabel;
	private JLabel stateLabel;
	private JLabel stateLabel2;
	// End of variables declaration//GEN-END:variables
}
