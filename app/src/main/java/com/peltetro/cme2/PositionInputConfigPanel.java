/*
 * Swing panel for viewing and changing how a drive takes position commands: on the first tab, the
 * input mode (pulse and direction, pulse up/down, quadrature or PWM), the counting edge, the
 * invert flag and an input/output pulse ratio; on the second tab, the PWM full scale, offset and
 * pulse widths. Values come from the amplifier's locally held parameters through updateGUI, which
 * caches them in the m_ fields and updates only fields whose value changed. User edits are
 * validated, packed where needed and sent, and the caches are updated only when the send succeeds.
 * While the panel is shown, a half-second timer polls parameters 168 and 169, one round at a time,
 * gated by okToSendTimerCmd. That flag is re-armed in handleCommandComplete and commandFailed.
 * setVisible(true) attaches the observers, reads the parameters and starts the timer, and hiding
 * undoes this.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Observable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Main building block panel for CME position input configuration panel
 */

public class PositionInputConfigPanel extends CME2Panel {

	/**
	 * Tab titles used when the tabs are added in jbInit, and again in setVisible to select the
	 * input tab by name.
	 */
	protected final String TAB_TITLE_INPUT_CONFIG = "Input Config";
	protected final String TAB_TITLE_PWM_CONFIG = "PWM Input Config";
	/**
	 * These indices follow the order in which jbInit adds the tabs (mainPanel first, then
	 * pwmInputPanel); pwmConfigUpdate enables or disables the PWM tab through index 1, so that
	 * order must be kept.
	 */
	protected final int TAB_TITLE_INPUT_CONFIG_INDEX = 0;
	protected final int TAB_TITLE_PWM_CONFIG_INDEX = 1;

	JLabel steppingResLabel = new JLabel();
	JLabel steppingResUnits = new JLabel();
	JLabel outputPulsesUnits = new JLabel();
	JLabel incrementPosLabel = new JLabel();
	/**
	 * InputControlGroup makes the four input-mode buttons mutually exclusive; EdgeInputGroup does
	 * the same for the two edge buttons.
	 */
	private ButtonGroup InputControlGroup = new ButtonGroup();
	private ButtonGroup EdgeInputGroup = new ButtonGroup();
	/**
	 * Last input configuration value from parameter 168. Integer.MAX_VALUE marks "not read yet",
	 * which makes updateGUI redraw the mode controls on the first value even if it would compare
	 * equal; setVisible resets it on each show.
	 */
	private int m_Config = Integer.MAX_VALUE;
	/**
	 * Cached decimal strings for parameters 169 (packed scale), 271, 316 and 317. Null means not
	 * read yet. The focus-lost handlers compare field text against these to decide whether
	 * anything needs sending.
	 */
	private String m_Scale, m_offset, m_minPWMPulseWidth, m_maxPWMPulseWidth;
	private JRadioButton pulseDirRadioButton = new JRadioButton();
	private JRadioButton pulseUpDwnRadioButton = new JRadioButton();
	private JRadioButton QuadratureRadioButton = new JRadioButton();
	JTextField inputPulsesTextField = new JTextField();
	JTextField outputPulsesTextField = new JTextField();
	private JRadioButton risingEdgeRadioButton = new JRadioButton();
	private JRadioButton fallingEdgeRadioButton = new JRadioButton();
	private JCheckBox invertCheckBox = new JCheckBox();
	/**
	 * Observable supplied by the caller and notified whenever the input mode changes.
	 */
	public Observable controlChanged;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel controlInputLabel = new JLabel();
	JRadioButton pwmRadioButton = new JRadioButton();
	JPanel pwmInputPanel = new JPanel();
	JPanel mainPanel = new JPanel();
	JLabel offsetLabel = new JLabel();
	JLabel minPwmLabel = new JLabel();
	JLabel maxPwmLabel = new JLabel();
	JTextField offsetTextField = new JTextField();
	JTextField minPwmTextField = new JTextField();
	JTextField maxPwmTextField = new JTextField();
	JLabel offsetUnitsLabel = new JLabel();
	JLabel minPwmUnitsLabel = new JLabel();
	JLabel maxPwmUnitsLabel = new JLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel inputScalingLabel = new JLabel();
	JTextField inputScalingTextField = new JTextField();
	JLabel inputScalingUnitsLabel = new JLabel();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * Constructor
	 *
	 * @param obs observable that will respond to this panel
	 */
	public PositionInputConfigPanel(Observable obs) {
		controlChanged = obs;
		// Fires every 500 ms; it is only created here and is started later by startMonitorTimer
		// from setVisible or refreshScreen.
		m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());

		//Set up the GUI.
		try {
			// An exception while building the components is printed and not rethrown, so
			// construction still completes with a possibly partial layout.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Component initialization.
	 */
	protected void jbInit() throws Exception {
		// Builds the two tabs: mode, edge, invert and ratio controls on mainPanel, and the PWM
		// fields on pwmInputPanel. It then wires every control to its handler.
		mainPanel.setLayout(gridBagLayout1);
		pulseDirRadioButton.setToolTipText("Two wire Step and Direction Input.");
		pulseDirRadioButton.setMnemonic('P');
		pulseUpDwnRadioButton.setToolTipText("Two wire Forward and Reverse Input.");
		pulseUpDwnRadioButton.setMnemonic('U');
		QuadratureRadioButton.setToolTipText("Incremental, Single Ended or Differential Encoder Input.");
		QuadratureRadioButton.setMnemonic('Q');
		invertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
		invertCheckBox.setMnemonic('N');
		inputPulsesTextField.setMaximumSize(new Dimension(61, 21));
		inputPulsesTextField.setMinimumSize(new Dimension(61, 21));
		inputPulsesTextField.setPreferredSize(new Dimension(61, 21));
		inputPulsesTextField.setToolTipText("Entered integer value sets numerator of Input/Output pulse ratio.");
		outputPulsesTextField.setMaximumSize(new Dimension(61, 21));
		outputPulsesTextField.setMinimumSize(new Dimension(61, 21));
		outputPulsesTextField.setPreferredSize(new Dimension(61, 21));
		outputPulsesTextField.setToolTipText("Entered integer value sets denominator of Input/Output pulse ratio");
		pulseDirRadioButton.setText("Pulse and Direction");
		pulseUpDwnRadioButton.setText("Pulse Up / Pulse Down");
		steppingResLabel.setText("Stepping Resolution:");
		steppingResUnits.setMaximumSize(new Dimension(85, 21));
		steppingResUnits.setMinimumSize(new Dimension(85, 21));
		steppingResUnits.setPreferredSize(new Dimension(85, 21));
		steppingResUnits.setDisplayedMnemonic('I');
		steppingResUnits.setLabelFor(inputPulsesTextField);
		steppingResUnits.setText("Input Pulses =");
		risingEdgeRadioButton.setText("Rising Edge");
		risingEdgeRadioButton.setMnemonic('R');
		fallingEdgeRadioButton.setText("Falling Edge");
		risingEdgeRadioButton.setToolTipText("Increment position on rising edge.");
		fallingEdgeRadioButton.setToolTipText("Increment position on falling edge.");
		fallingEdgeRadioButton.setMinimumSize(new Dimension(97, 23));
		fallingEdgeRadioButton.setMnemonic('F');
		outputPulsesUnits.setMaximumSize(new Dimension(89, 21));
		outputPulsesUnits.setMinimumSize(new Dimension(89, 21));
		outputPulsesUnits.setPreferredSize(new Dimension(89, 21));
		outputPulsesUnits.setDisplayedMnemonic('O');
		outputPulsesUnits.setLabelFor(outputPulsesTextField);
		outputPulsesUnits.setText("Output Counts");
		incrementPosLabel.setText("Increment Position on:");
		QuadratureRadioButton.setText("Quadrature");
		invertCheckBox.setText("Invert Command");
		mainPanel.setMaximumSize(new Dimension(410, 284));
		mainPanel.setMinimumSize(new Dimension(410, 284));
		mainPanel.setPreferredSize(new Dimension(410, 284));
		this.setMaximumSize(new Dimension(410, 284));
		this.setMinimumSize(new Dimension(410, 284));
		this.setPreferredSize(new Dimension(410, 284));
		this.setLayout(gridBagLayout3);
		// Ratio fields start at 1:1 until the first value of parameter 169 replaces them through
		// convertScaleText.
		inputPulsesTextField.setText("1");
		inputPulsesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		outputPulsesTextField.setText("1");
		outputPulsesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		controlInputLabel.setText("Control Input:");
		pwmRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pwmRadioButton_actionPerformed(e);
			}
		});
		pwmRadioButton.setText("PWM");
		pwmRadioButton.setMnemonic('W');
		pwmRadioButton.setToolTipText("Incremental, Single Ended or Differential Encoder Input.");
		pwmInputPanel.setLayout(gridBagLayout2);
		pwmInputPanel.setMaximumSize(new Dimension(504, 128));
		pwmInputPanel.setMinimumSize(new Dimension(504, 128));
		offsetLabel.setText("Offset:");
		minPwmLabel.setText("Minimum Pulse Width:");
		maxPwmLabel.setText("Maximum Pulse Width:");
		offsetTextField.setMaximumSize(new Dimension(71, 21));
		offsetTextField.setMinimumSize(new Dimension(71, 21));
		offsetTextField.setPreferredSize(new Dimension(71, 21));
		offsetTextField.setToolTipText("Number of encoder counts to use as offset on final calulated position.");
		offsetTextField.setText("0");
		offsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Each PWM field gets two listeners: Enter validates, sends and moves to the next field,
		// while losing focus sends only if the text differs from the cached value.
		offsetTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				offsetTextField_focusLost(e);
			}
		});
		offsetTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				offsetTextField_actionPerformed(e);
			}
		});
		minPwmTextField.setMaximumSize(new Dimension(71, 21));
		minPwmTextField.setMinimumSize(new Dimension(71, 21));
		minPwmTextField.setPreferredSize(new Dimension(71, 21));
		minPwmTextField.setToolTipText("Minimum pulse width in microseconds.");
		minPwmTextField.setText("0");
		minPwmTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		minPwmTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				minPwmTextField_focusLost(e);
			}
		});
		minPwmTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				minPwmTextField_actionPerformed(e);
			}
		});
		maxPwmTextField.setMaximumSize(new Dimension(71, 21));
		maxPwmTextField.setMinimumSize(new Dimension(71, 21));
		maxPwmTextField.setPreferredSize(new Dimension(71, 21));
		maxPwmTextField.setToolTipText("Maximum pulse width in microseconds.");
		maxPwmTextField.setText("0");
		maxPwmTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		maxPwmTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				maxPwmTextField_focusLost(e);
			}
		});
		maxPwmTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				maxPwmTextField_actionPerformed(e);
			}
		});
		offsetUnitsLabel.setText("counts");
		minPwmUnitsLabel.setText("microseconds");
		maxPwmUnitsLabel.setText("microseconds");
		inputScalingLabel.setText("Full Scale:");
		inputScalingTextField.setMaximumSize(new Dimension(71, 21));
		inputScalingTextField.setMinimumSize(new Dimension(71, 21));
		inputScalingTextField.setPreferredSize(new Dimension(71, 21));
		inputScalingTextField.setToolTipText("Number of encoder counts for full range of motion.");
		inputScalingTextField.setText("0");
		inputScalingTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		inputScalingTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				inputScalingTextField_focusLost(e);
			}
		});
		inputScalingTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputScalingTextField_actionPerformed(e);
			}
		});
		inputScalingUnitsLabel.setText("counts");
		// Grouping is done after the buttons are configured; selecting any one mode button
		// deselects the others, so the displayed mode always matches exactly one bit pattern.
		InputControlGroup.add(pulseDirRadioButton);
		InputControlGroup.add(pulseUpDwnRadioButton);
		InputControlGroup.add(QuadratureRadioButton);
		InputControlGroup.add(pwmRadioButton);
		EdgeInputGroup.add(risingEdgeRadioButton);
		EdgeInputGroup.add(fallingEdgeRadioButton);
		pulseDirRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pulseDirRadioButton_actionPerformed(e);
			}
		});
		pulseUpDwnRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pulseUpDwnRadioButton_actionPerformed(e);
			}
		});
		risingEdgeRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				risingEdgeRadioButton_actionPerformed(e);
			}
		});
		fallingEdgeRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fallingEdgeRadioButton_actionPerformed(e);
			}
		});
		QuadratureRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				QuadratureRadioButton_actionPerformed(e);
			}
		});
		invertCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				invertCheckBox_actionPerformed(e);
			}
		});
		// On Enter, a valid input count moves focus on to the output field; a rejected one keeps
		// focus here so the user must correct it first.
		inputPulsesTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (inputPulsesTextField_valueChanged()) {
					outputPulsesTextField.requestFocus();
				} else {
					inputPulsesTextField.requestFocus();
				}
			}
		});
		outputPulsesTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!outputPulsesTextField_valueChanged()) {
					outputPulsesTextField.requestFocus();
				}
			}
		});
		// The input count is the low 16 bits of the packed scale; for example, m_Scale "196612"
		// gives 196612 & 0xFFFF = 4, so text "4" returns without sending anything. This expects
		// m_Scale to already hold the decimal value read from parameter 169.
		inputPulsesTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int inputPulses = Integer.parseInt(m_Scale) & 0xFFFF;
				if (m_inhibitGuiEvents || (inputPulsesTextField.getText().compareTo(Integer.toString(inputPulses)) == 0)) {
					return;
				}
				if (!inputPulsesTextField_valueChanged()) {
					inputPulsesTextField.requestFocus();
				}
				return;
			}
		});
		// The output count is the arithmetic top half of the scale made positive: for "-196604",
		// -196604 >> 16 = -3 and abs gives 3, because the sign is shown by the invert box rather
		// than in this field.
		outputPulsesTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int outputPulses = Integer.parseInt(m_Scale);
				outputPulses = Integer.parseInt(m_Scale);
				outputPulses >>= 16;
				outputPulses = Math.abs(outputPulses);
				if (m_inhibitGuiEvents || (outputPulsesTextField.getText().compareTo(Integer.toString(outputPulses)) == 0)) {
					return; // If there is no change in the output pulses, go back!
				}
				if (!outputPulsesTextField_valueChanged()) {
					outputPulsesTextField.requestFocus();
				}
				return;
			}
		});
		// mainPanel grid: mode label and buttons in columns 0 to 2 (rows 0 to 5), edge controls in
		// column 3, the ratio row at row 7 under its label at row 6, and invert at row 8.
		mainPanel.add(pulseDirRadioButton, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
		mainPanel.add(controlInputLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		mainPanel.add(pulseUpDwnRadioButton, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
		mainPanel.add(QuadratureRadioButton, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
		mainPanel.add(incrementPosLabel, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
		mainPanel.add(fallingEdgeRadioButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
		mainPanel.add(risingEdgeRadioButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
		mainPanel.add(invertCheckBox, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 7, 7, 0), 0, 0));
		mainPanel.add(inputPulsesTextField, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		mainPanel.add(outputPulsesTextField, new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		mainPanel.add(outputPulsesUnits, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 84), 0, 0));
		mainPanel.add(steppingResLabel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		mainPanel.add(steppingResUnits, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		mainPanel.add(pwmRadioButton, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
		mainPanel.add(controlInputLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pwmInputPanel.add(offsetLabel,                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 40), 0, 0));
		pwmInputPanel.add(minPwmLabel,                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 0, 0));
		pwmInputPanel.add(maxPwmLabel,                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 0, 0));
		pwmInputPanel.add(offsetUnitsLabel,            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 49, 0));
		pwmInputPanel.add(minPwmUnitsLabel,            new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 49, 0));
		pwmInputPanel.add(maxPwmUnitsLabel,            new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 49, 0));
		pwmInputPanel.add(offsetTextField,             new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 0, 0));
		pwmInputPanel.add(minPwmTextField,             new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 0, 0));
		pwmInputPanel.add(maxPwmTextField,             new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 0, 0));
		pwmInputPanel.add(inputScalingLabel,           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 50, 0));
		pwmInputPanel.add(inputScalingTextField,       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
		pwmInputPanel.add(inputScalingUnitsLabel,      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
		// Adding order fixes the tab indices that TAB_TITLE_INPUT_CONFIG_INDEX and
		// TAB_TITLE_PWM_CONFIG_INDEX rely on.
		jTabbedPane1.add(mainPanel, TAB_TITLE_INPUT_CONFIG);
		jTabbedPane1.add(pwmInputPanel, TAB_TITLE_PWM_CONFIG);
		add(jTabbedPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Show or hide this panel.
	 * @param visible boolean indicating whether to show or hide the panel
	 */
	public void setVisible(boolean visible) {
		// With no amplifier in use, the panel is only shown or hidden. No observers, listeners or
		// timer are set up, and a running timer is stopped when hiding.
		if (MainApplication.progMgr.ampInUse == null) {
			if (!visible) {
				stopMonitorTimer();
			}
			super.setVisible(visible);
			return;
		}

		// Showing clears m_Config and m_Scale so the following readAllParameters repaints the mode
		// and ratio controls even when the values equal those seen in a previous showing.
		if (visible) {
			// Initialize the screen
			m_Config = Integer.MAX_VALUE;
			m_Scale = null;
			// Offset and full scale are labelled in the program's current position units, looked
			// up on every show.
			offsetUnitsLabel.setText(Unit.getPositionUnitsString(false));
			inputScalingUnitsLabel.setText(Unit.getPositionUnitsString(false));
			// The panel always opens on the input tab, whichever tab was selected when it was last
			// hidden.
			jTabbedPane1.setSelectedIndex(jTabbedPane1.indexOfTab(TAB_TITLE_INPUT_CONFIG));
			// The PWM mode button is shown only for drives that report digital PWM input
			// capability; readAllParameters reads the PWM parameters under the same test.
			pwmRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isAmpPwmDigitalInputCapable());

			// Some accomodation for stepper motor drives
			if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
				// Stepper drives label the output side of the ratio in microsteps, and the label's
				// mnemonic changes with it.
				outputPulsesUnits.setText("\u03BCStep");
				outputPulsesUnits.setDisplayedMnemonic('S');
			} else {
				outputPulsesUnits.setText("Output Counts");
				outputPulsesUnits.setDisplayedMnemonic('O');
			}

			// Observe stuff
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			// These three observers feed handleCommandComplete, screen refreshes and communication
			// errors; the hide branch removes them again.
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

			// Read parameter values from the amp we are connected to
			readAllParameters();

			// Add key listeners to the panel and all components on it!
			addKeyListeners(getComponents());

			// Start timer to continually update value readouts
			startMonitorTimer();

			// Give this panel the initial focus
			pulseDirRadioButton.requestFocus();
		} else { // hiding
			// Hiding detaches the observers and key listeners only when an amplifier is present,
			// but it always stops the timer.
			if (MainApplication.progMgr.ampInUse != null) {
				MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
				MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
				MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
				MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

				// Remove key listeners
				removeKeyListeners(getComponents());
			}

			// Stop timer for value readouts
			stopMonitorTimer();
		}

		super.setVisible(visible);
	}

	/**
	 * Restore the state of this panel by querying the amplifier
	 */
	protected void refreshScreen() {
		// Restarts polling before the base class refresh runs.
		startMonitorTimer();
		super.refreshScreen();
	}

	/**
	 * Read the locally held values of all parameters necessary to
	 * display the state of this GUI panel.
	 */
	protected void readAllParameters() {
		// Uses only values already held locally for the amplifier and sends nothing to it; each
		// value goes through updateGUI, so only changed fields are rewritten.
		updateGUI((short) 168, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));
		updateGUI((short) 169, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 169, (short) 0));
		// On drives without PWM input, parameters 271, 316 and 317 are never read, and their
		// caches stay null.
		if(MainApplication.progMgr.ampInUse.features.isAmpPwmDigitalInputCapable()) {
			updateGUI((short) 271, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 271, (short) 0));
			updateGUI((short) 316, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 316, (short) 0));
			updateGUI((short) 317, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 317, (short) 0));
		}
	}

	/**
	 * Validates the input count and, if it passes, sends the whole packed scale. Returns true only
	 * when the send was accepted.
	 */
	private boolean inputPulsesTextField_valueChanged() {
		// The flag stays set for the whole validation so that focus-lost handlers fired while a
		// warning dialog holds focus return at once instead of validating again.
		m_inhibitGuiEvents = true;

		int inputPulses;
		try {
			inputPulses = Integer.parseInt(inputPulsesTextField.getText());
		} catch (NumberFormatException e) {
			// Non-numeric text is replaced by the last known input count, taken from the low 16
			// bits of the cached scale.
			inputPulses = Integer.parseInt(m_Scale);
			inputPulses = inputPulses & 0xFFFF;
			CmeMsgBox.displayWarningDialog("Parameter Input Error", "Parameter Error");
			inputPulsesTextField.setText(Integer.toString(inputPulses));
			m_inhibitGuiEvents = false;
			return false;
		}

		// Limiting the count to 1..32767 keeps it inside the low 16 bits, so the OR in
		// PulsesTextField_valueChanged cannot disturb the output count above it.
		if ((inputPulses <= 0) || (inputPulses > 32767)) {
			inputPulses = Integer.parseInt(m_Scale);
			inputPulses = inputPulses & 0xFFFF;
			CmeMsgBox.displayWarningDialog("Value must be greater than 0 and less than 32768", "Parameter Input Error");
			inputPulsesTextField.setText(Integer.toString(inputPulses));
			m_inhibitGuiEvents = false;
			return false;
		}


		// Both ratio fields are combined and sent together, since they share one parameter.
		if (PulsesTextField_valueChanged()) {
			m_inhibitGuiEvents = false;
			return true;
		}

		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Same flow as the input side, but it recovers the previous output count from the upper 16
	 * bits.
	 */
	private boolean outputPulsesTextField_valueChanged() {
		m_inhibitGuiEvents = true;

		int outputPulses;
		try {
			outputPulses = Integer.parseInt(outputPulsesTextField.getText());
		} catch (NumberFormatException e) {
			outputPulses = Integer.parseInt(m_Scale);
			outputPulses >>= 16;
			outputPulses = Math.abs(outputPulses);
			CmeMsgBox.displayWarningDialog("Parameter Input Error", "Parameter Error");
			outputPulsesTextField.setText(Integer.toString(outputPulses));
			m_inhibitGuiEvents = false;
			return false;
		}

		// With at most 32767, even -32767 << 16 = -2147418112 still fits in an int, so negating
		// for invert cannot overflow.
		if ((outputPulses <= 0) || (outputPulses > 32767)) {
			outputPulses = Integer.parseInt(m_Scale);
			outputPulses >>= 16;
			outputPulses = Math.abs(outputPulses);
			CmeMsgBox.displayWarningDialog("Value must be greater than 0 and less than 32768", "Parameter Input Error");
			outputPulsesTextField.setText(Integer.toString(outputPulses));
			m_inhibitGuiEvents = false;
			return false;
		}

		if (PulsesTextField_valueChanged()) {
			m_inhibitGuiEvents = false;
			return true;
		}

		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Packs the two ratio fields and the invert box into one value for parameter 169 and sends it.
	 * Both fields are expected to hold integers, as they do after validation or after a read of
	 * the scale.
	 */
	private boolean PulsesTextField_valueChanged() {
		int outputPulses = Integer.parseInt(outputPulsesTextField.getText());
		int inputPulses = Integer.parseInt(inputPulsesTextField.getText());

		if (invertCheckBox.isSelected()) {
			outputPulses *= -1;  // Change the output scalar to be negative!
		}

		// Output pulses in the upper 16 bits, input pulses in the lower 16 bits
		int scale = (outputPulses << 16);
		scale |= inputPulses;

		// The cache and the Full Scale field take the new packed value only when
		// handleTextFieldChange reports success; otherwise m_Scale keeps the old value.
		if (handleTextFieldChange((short) 169, Integer.toString(scale), m_Scale, (short) 0, inputPulsesTextField)) {
			m_Scale = Integer.toString(scale);
			inputScalingTextField.setText(m_Scale);
			return true;
		}

		return false;
	}

	/**
	 * Pulse and direction is control type 0: both type bits and bit 0x20 are cleared, and the
	 * other configuration bits are kept.
	 */
	void pulseDirRadioButton_actionPerformed(ActionEvent e) {
		int newConfig = m_Config & ~0x300;
		newConfig &= ~0x20;
		setInputConfig(newConfig);
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			controlChanged.notifyObservers();
		}
	}

	void pulseUpDwnRadioButton_actionPerformed(ActionEvent e) {
		int newConfig = m_Config & ~0x300;
		newConfig |= 0x100; // Mask off the control Type and set the control Type to 1.
		newConfig &= ~0x20; // Mask off the reverse bit
		setInputConfig(newConfig);
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			controlChanged.notifyObservers();
		}
	}

	/**
	 * Quadrature is control type 2 (0x200), with bit 0x20 cleared as in the other non-PWM modes.
	 */
	void QuadratureRadioButton_actionPerformed(ActionEvent e) {
		int newConfig = m_Config & ~0x300;
		newConfig |= 0x200;
		newConfig &= ~0x20;
		setInputConfig(newConfig);
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			controlChanged.notifyObservers();
		}
	}

	/**
	 * Bit 0x1000 selects the counting edge: clear for rising, set for falling. The rest of
	 * m_Config is left as it is.
	 */
	void risingEdgeRadioButton_actionPerformed(ActionEvent e) {
		int newConfig = m_Config & ~0x1000;
		setInputConfig(newConfig);
	}

	void fallingEdgeRadioButton_actionPerformed(ActionEvent e) {
		int newConfig = m_Config | 0x1000;
		setInputConfig(newConfig);
	}

	/**
	 * Toggling invert only flips the sign of the packed output count, so the ratio is repacked
	 * from the current fields and resent.
	 */
	void invertCheckBox_actionPerformed(ActionEvent e) {
		PulsesTextField_valueChanged();
	}

	/**
	 * Sends the configuration to parameter 168. For a virtual amplifier the screen is updated
	 * straight from the new value, which also stores it in m_Config.
	 */
	private void setInputConfig(int newConfig) {
		sendParameter((short) 168, Integer.toString(newConfig), (short) 0);
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			pwmConfigUpdate(Integer.toString(newConfig));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		// Only variable (parameter) commands carry a value this panel can display.
		if (!cmd.isVariableCommand()) {
			return;
		}

		short paramId = cmd.getParameterId();
		
		if (!cmd.isSetCommand() && (paramId == 169)) { // Value will be updated on the next go round
			// Set our flag to let the timer do its thing
            okToSendTimerCmd = true;
		}
		
		// Both sets and gets end here, so the screen always reads the now-local value back, in the
		// command's units, instead of trusting the text the user typed.
		updateGUI(paramId,
				MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
	}

	/**
	 * {@inheritDoc}
	 */
    protected void commandFailed(CommCommand cmd) {
        //Set our flag to let the timer do its thing, if it was a get scaling command.
        if (!cmd.isSetCommand() && (cmd.getParameterId() == 169)) {
            okToSendTimerCmd = true;
        }

        // After re-arming polling for a failed scale read, the base class handles the failure.
        super.commandFailed(cmd);
    }

	/**
	 * {@inheritDoc}
	 */
	public void updateGUI(short paramId, String newValue) {
		// Each case writes a field and its cache only when the cache is empty or the new text
		// differs (ignoring case). Repeated polling with unchanged values therefore leaves the
		// user's cursor and selection alone.
		switch (paramId) {
			case 168 : {
				// The MAX_VALUE sentinel forces the first configuration to be applied; after that,
				// only a real change redraws the controls and notifies controlChanged.
				if ((m_Config == Integer.MAX_VALUE) || (m_Config != Integer.parseInt(newValue))) { // If the input configuration has changed, we need to readdress the screen.
					pwmConfigUpdate(newValue);
					controlChanged.notifyObservers();
				}
				break;
			}
			case 169 : {
				// Parameter 169 drives two views of the same value: the raw packed number in Full
				// Scale, and the split ratio and invert box through convertScaleText.
				if ((m_Scale == null) || (newValue.compareToIgnoreCase(m_Scale) != 0)) {
					m_Scale = newValue;
					inputScalingTextField.setText(newValue);
					convertScaleText(newValue);
				}
				break;
			}
			case 271: {
				if ((m_offset == null) || (newValue.compareToIgnoreCase(m_offset) != 0)) {
					m_offset = newValue;
					offsetTextField.setText(newValue);
				}
				break;
			}
			case 316: {
				if ((m_minPWMPulseWidth == null) || (newValue.compareToIgnoreCase(m_minPWMPulseWidth) != 0)) {
					m_minPWMPulseWidth = newValue;
					minPwmTextField.setText(newValue);
				}
				break;
			}
			case 317: {
				if ((m_maxPWMPulseWidth == null) || (newValue.compareToIgnoreCase(m_maxPWMPulseWidth) != 0)) {
					m_maxPWMPulseWidth = newValue;
					maxPwmTextField.setText(newValue);
				}
				break;
			}

			default :
				break;
		}
	}

	/**
	 * Splits a packed scale into the ratio fields and the invert box. For example, "-196604" gives
	 * input -196604 & 0xFFFF = 4 and output -196604 >> 16 = -3, so the fields show 4 and 3 and
	 * invert is checked.
	 */
	private void convertScaleText(String newValue) {
		int inputPulses;
		int outputPulses;

		try {
			inputPulses = Integer.parseInt(newValue);
			inputPulses = inputPulses & 0xFFFF;
			outputPulses = Integer.parseInt(newValue);
			outputPulses >>= 16;
			if (outputPulses < 0) {
				outputPulses = Math.abs(outputPulses);
				invertCheckBox.setSelected(true);
			} else {
				invertCheckBox.setSelected(false);
			}
		} catch (NumberFormatException e) { // Something went horribly wrong
			return;
		}

		inputPulsesTextField.setText(Integer.toString(inputPulses));
		outputPulsesTextField.setText(Integer.toString(outputPulses));
		// A focused field has its text reselected, so the next keystroke replaces the refreshed
		// value instead of appending to it.
		if (outputPulsesTextField.hasFocus()) {
			outputPulsesTextField.selectAll();
		}
		
		if (inputPulsesTextField.hasFocus()) {
			inputPulsesTextField.selectAll();
		}
	}

	/**
	 * Applies a configuration value to the screen: it stores it in m_Config, selects the mode
	 * button for bits 0x300 and the edge button for bit 0x1000, and enables only the controls that
	 * mode uses.
	 */
	private void pwmConfigUpdate(String newValue) {
		m_Config = Integer.parseInt(newValue);
		boolean isQuadrature = false;
		boolean isPWM = false;

		// The PWM tab is disabled first and re-enabled only in the PWM case, so every other mode
		// leaves it unusable.
		jTabbedPane1.setEnabledAt(TAB_TITLE_PWM_CONFIG_INDEX, false);

		// The masked type field can be 0, 256, 512 or 768, that is, 0 to 3 shifted left by 8.
		switch (m_Config & 0x300) {
			case 0 : 
				pulseDirRadioButton.setSelected(true);
				break; 	// P, D ST Dir
			case 256 : 
				pulseUpDwnRadioButton.setSelected(true);
				break;  // - U, Pulse up  on Pos P, Pulse dwn on Pos D
			case 512 : 
				isQuadrature = true;
				QuadratureRadioButton.setSelected(true);
				break; // QUAD A, QUAD B
			case 768:
				isPWM = true;
				pwmRadioButton.setSelected(true);
				jTabbedPane1.setEnabledAt(TAB_TITLE_PWM_CONFIG_INDEX, true);
				break;
			default:
				break;
		}

		// Set edge enable and control inputs based on input mode
		risingEdgeRadioButton.setEnabled(!isQuadrature && !isPWM);
		fallingEdgeRadioButton.setEnabled(!isQuadrature && !isPWM);

		if (isQuadrature) {
			// In quadrature mode the same two fields are described as a ratio of input counts.
			steppingResLabel.setText("Ratio");
			steppingResUnits.setText("Input Counts =");
		} else {
			steppingResLabel.setText("Stepping Resolution");
			steppingResUnits.setText("Input Pulses =");
		}

		// The edge button is selected from bit 0x1000 even when it is disabled, so it shows the
		// stored setting.
		if ((m_Config & 0x1000) == 0x1000) {
			fallingEdgeRadioButton.setSelected(true);
		} else {
			risingEdgeRadioButton.setSelected(true);
		}

		//Disable controls for digital PWM input mode:
		invertCheckBox.setEnabled(!isPWM);
		inputPulsesTextField.setEnabled(!isPWM);
		outputPulsesTextField.setEnabled(!isPWM);
	}

	/**
	 * Timer callback that keeps the readouts current while the panel is shown.
	 */
	private class VarMonitorTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// If we are connected to a virtual object, sync to that
			if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
				readAllParameters();
				return;
			}

			// Ensure there is nothing waiting
			if (!okToSendTimerCmd) return;
			okToSendTimerCmd = false;

			// Check the various variables:
			getParamFromAmp((short) 168, (short) 0);
			getParamFromAmp((short) 169, (short) 0);
		}
	}

	/**
	 * Switching to PWM first clears invert and resends the ratio, so the stored output count is
	 * positive before the mode changes.
	 */
	void pwmRadioButton_actionPerformed(ActionEvent e) {
		invertCheckBox.setSelected(false);
		PulsesTextField_valueChanged();

		int newConfig = m_Config & ~0x300;
		newConfig |= 0x300;  // Mask off the control Type and set the control Type
		// PWM is control type 3 (0x300); unlike the other modes, it sets bit 0x20 rather than
		// clearing it.
		newConfig |= 0x20;   // Set the bit which selects the input method
		setInputConfig(newConfig);
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			controlChanged.notifyObservers();
		}
	}
	
	/**
	 * Each wrapper validates and sends one PWM field against its cached value.
	 */
	private boolean offsetTextField_actionPerformed() {
		return textField_valueChanged((short) 271, offsetTextField, m_offset, (short)0);
	}
	
	private boolean minPwmTextField_actionPerformed() {
		return textField_valueChanged((short) 316, minPwmTextField, m_minPWMPulseWidth, (short)0);
	}
	
	private boolean maxPwmTextField_actionPerformed() {
		return textField_valueChanged((short) 317, maxPwmTextField, m_maxPWMPulseWidth, (short)0);
	}
	
	/**
	 * Full Scale edits the same parameter 169 as the ratio fields, so a successful send re-derives
	 * the ratio fields and the invert box from the new number.
	 */
	private boolean inputScalingTextField_actionPerformed() {
		boolean b = textField_valueChanged((short) 169, inputScalingTextField, m_Scale, (short)0);
		if (b) {
			convertScaleText(inputScalingTextField.getText());
		}
		return b;
	}
	
	/**
	 * Shared validation for the PWM fields. It parses the text as a user-entered number, rejects
	 * values above Integer.MAX_VALUE and restores currentValue on any rejection. It then passes
	 * the raw text to handleTextFieldChange and returns that method's result.
	 */
	private boolean textField_valueChanged(short paramId, JTextField textField, String currentValue, short units) {
		m_inhibitGuiEvents = true;

		double textFieldValue;
		try {
			// On a parse failure, the field is put back to its cached value and focus handling is
			// left to the caller.
			textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
		} catch (ParseException e) {
			CmeMsgBox.displayWarningDialog("Integer Values Only.", "Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		if(textFieldValue > Integer.MAX_VALUE) {
			CmeMsgBox.displayWarningDialog("Value is over valid range.", "Parameter Input Error");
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
	 * Enter moves through the PWM fields in a loop (full scale, offset, minimum, maximum, then
	 * back to full scale) and stays on any field whose value was rejected.
	 */
	void inputScalingTextField_actionPerformed(ActionEvent e) {
		if (inputScalingTextField_actionPerformed()) {
			m_Scale = inputScalingTextField.getText();
			offsetTextField.requestFocus();
		} else {
			inputScalingTextField.requestFocus();
		}
	}

	/**
	 * Leaving the field sends nothing when validation is already in progress or when the text
	 * equals the cached scale.
	 */
	void inputScalingTextField_focusLost(FocusEvent e) {
		if (m_inhibitGuiEvents || (inputScalingTextField.getText().compareTo(m_Scale) == 0)) {
			return; // If there is no change in the scale or display text. Just get out!
		}
		if (inputScalingTextField_actionPerformed()) {
			m_Scale = inputScalingTextField.getText();
		} else {
			inputScalingTextField.requestFocus();
		}
		return;
	}


	/**
	 * On success the offset cache takes the typed text and focus moves to the minimum pulse width.
	 */
	void offsetTextField_actionPerformed(ActionEvent e) {
		if (offsetTextField_actionPerformed()) {
			m_offset = offsetTextField.getText();
			minPwmTextField.requestFocus();
		} else {
			offsetTextField.requestFocus();
		}
	}

	/**
	 * An unchanged offset, or one left while validation is in progress, is not resent.
	 */
	void offsetTextField_focusLost(FocusEvent e) {
		if (m_inhibitGuiEvents || (offsetTextField.getText().compareTo(m_offset) == 0)) {
			return; // If there is no change in the pwm offset or display text. Just get out!
		}
		if (offsetTextField_actionPerformed()) {
			m_offset = offsetTextField.getText();
		} else {
			offsetTextField.requestFocus();
		}
		return;
	}

	/**
	 * On success the minimum pulse width cache takes the typed text and focus moves on to the
	 * maximum.
	 */
	void minPwmTextField_actionPerformed(ActionEvent e) {
		if (minPwmTextField_actionPerformed()) {
			m_minPWMPulseWidth = minPwmTextField.getText();
			maxPwmTextField.requestFocus();
		} else {
			minPwmTextField.requestFocus();
		}
	}

	/**
	 * The minimum pulse width is resent only when its text differs from the cache; a rejected
	 * value keeps focus here.
	 */
	void minPwmTextField_focusLost(FocusEvent e) {
		if (m_inhibitGuiEvents || (minPwmTextField.getText().compareTo(m_minPWMPulseWidth) == 0)) {
			return; // If there is no change in the minimum pulse width or display text. Just get out!
		}
		if (minPwmTextField_actionPerformed()) {
			m_minPWMPulseWidth = minPwmTextField.getText();
		} else {
			minPwmTextField.requestFocus();
		}
		return;
	}

	/**
	 * After the maximum pulse width, Enter wraps focus back to the full scale field.
	 */
	void maxPwmTextField_actionPerformed(ActionEvent e) {
		if (maxPwmTextField_actionPerformed()) {
			m_maxPWMPulseWidth = maxPwmTextField.getText();
			inputScalingTextField.requestFocus();
		} else {
			maxPwmTextField.requestFocus();
		}
	}

	/**
	 * The maximum pulse width is resent only when its text differs from the cache; a rejected
	 * value keeps focus in the field.
	 */
	void maxPwmTextField_focusLost(FocusEvent e) {
		if (m_inhibitGuiEvents || (maxPwmTextField.getText().compareTo(m_maxPWMPulseWidth) == 0)) {
			return; // If there is no change in the maximum pulse width or display text. Just get out!
		}
		if (maxPwmTextField_actionPerformed()) {
			m_maxPWMPulseWidth = maxPwmTextField.getText();
		} else {
			maxPwmTextField.requestFocus();
		}
		return;
	}
}
