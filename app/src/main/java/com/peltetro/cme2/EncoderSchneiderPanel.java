/*
 * Shows a feedback-encoder page of the setup wizard: a fixed 22-bit single-turn count reduced by a
 * user-chosen downshift gives the counts per revolution, and four temperature registers are read
 * back from the encoder. Showing the panel runs init, which fills the resolution part, pushes
 * downshift and counts into the wizard, and then either shows default temperatures on a virtual
 * amplifier or starts an encoder read. A read first switches the encoder type and options in the
 * amplifier to the values this panel needs, queues the four register ids in `registers`, and sends
 * one command per register. Replies come back through handleCommandComplete or commandFailed,
 * which fill the fields and put the saved type and options back once no register is pending. The
 * shared `registers` list marks a read in progress, and the inherited m_inhibitGuiEvents flag
 * keeps programmatic field updates from being handled as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Works on state it does not declare (basicSetup, motorEncoder, ampInUse, options, encResolution,
 * m_inhibitGuiEvents, cmdCompleteObsrv). One instance serves either the motor encoder or the
 * position encoder, and that choice is fixed at construction.
 */
public class EncoderSchneiderPanel extends BasicSetupEncResPanel {
	/**
	 * Default number of bits of the single turn encoder
	 */
	private static final short DEFAULT_SINGLE_TURN_BITS = 22;
	
	/**
	 * Default number of bits of the multi turn encoder
	 */
	private static final short DEFAULT_MULTI_TURN_BITS = 16;
	
	/**
	 * Default value for Temperature High Threshold
	 */
	private static final short DEFAULT_TEMPERATURE_HIGH_THRESHOLD = 137;
	
	/**
	 * Default value for Temperature Low Threshold
	 */
	private static final short DEFAULT_TEMPERATURE_LOW_THRESHOLD = -45;
	
	/**
	 * Default value for Temperature High Margin
	 */
	private static final short DEFAULT_TEMPERATURE_HIGH_MARGIN = 10;
	
	/**
	 * Default value for Temperature Low Margin
	 */
	private static final short DEFAULT_TEMPERATURE_LOW_MARGIN = 10;
	
	
	/**
	 * Register Id for Temperature High Threshold
	 */
	private static final short REGISTER_TEMPERATURE_HIGH_THRESHOLD = 2060;    // 0x80C
	
	/**
	 * Register Id for Temperature Low Threshold
	 */
	private static final short REGISTER_TEMPERATURE_LOW_THRESHOLD = 2064;    // 0x810
	
	/**
	 * Register Id for Temperature High Margin
	 */
	private static final short REGISTER_TEMPERATURE_HIGH_MARGIN = 2068;     // 0x814
	
	/**
	 * Register Id for Temperature Low Margin
	 */
	private static final short REGISTER_TEMPERATURE_LOW_MARGIN = 2072;      // 0x818
	
	/**
	 * Map Register Id to name
	 */
	private static final Map<Short, String> REGISTER_ID_TO_NAME = Map.of (
			REGISTER_TEMPERATURE_HIGH_THRESHOLD, "Temperature High Threshold",
			REGISTER_TEMPERATURE_LOW_THRESHOLD, "Temperature Low Threshold",
			REGISTER_TEMPERATURE_HIGH_MARGIN, "Temperature High Margin",
			REGISTER_TEMPERATURE_LOW_MARGIN, "Temperature Low Margin"
	);
	
	/**
	 * True when the saved encoder type already equals 28. In that case updateEncoderInFlash writes
	 * no type parameter in either direction and skips the pause unless the options differ.
	 */
	private boolean isOriginalTypeSchneider;
	
	/**
	 * Options held before this page changed anything. They are compared with `options` to decide
	 * whether an options write is needed when switching and again when restoring.
	 */
	private int savedEncoderOptions;
	
	/**
	 * Bits removed from the single-turn count. The panel keeps it in 0..20 at the top end, and the
	 * downshift field's text is compared with its string form to detect a user edit.
	 */
	private short downShiftBits = 0;
	
	/**
	 * When false, the downshift is not read from the wizard; the current value (0 on a fresh
	 * panel) is written to it instead.
	 */
	private boolean downShiftCapable;
	
	private boolean multiTurnCapable;
	
	/**
	 * Register ids still waiting for a reply in the current read. A non-empty list blocks a second
	 * read, each successful reply removes its id, and the list becoming empty triggers the restore
	 * of the saved encoder type and options.
	 */
	private final List<Short> registers = new ArrayList<> ();
	
	/**
	 * Maps a register id from a reply to the read-only field that displays it. Built once in the
	 * constructor.
	 */
	private final Map<Short, JTextField> registerToTextField;
	
	/**
	 * Widgets created and laid out by initComponents. The labels, fields and buttons listed below
	 * are referenced by the init and event methods.
	 */
	private JLabel countsUnitsLabel;
	private JLabel countsValueLabel;
	private JButton defaultButton;
	private JLabel downshiftLabel;
	private JTextField dowshiftTextField;
	private JPanel encoderParamPanel;
	private JPanel mainPanel;
	private JTextField multiTurnBitsTextField;
	private JLabel multiTurnEqualsLabel;
	private JLabel multiTurnLabel;
	private JButton readButton;
	private JLabel revolutionsLabel;
	private JLabel revolutionsValueLabel;
	private JButton saveButton;
	private JTextField singleTurnBitsTextField;
	private JLabel singleTurnEqualsLabel;
	private JLabel singleTurnLabel;
	private JLabel tempHighMarginLabel;
	private JTextField tempHighMarginTextField;
	private JLabel tempHighMarginUnitLabel;
	private JLabel tempHighThresholdLabel;
	private JTextField tempHighThresholdTextField;
	private JLabel tempHighThresholdUnitLabel;
	private JLabel tempLowMarginLabel;
	private JTextField tempLowMarginTextField;
	private JLabel tempLowMarginUnitLabel;
	private JLabel tempLowThresholdLabel;
	private JTextField tempLowThresholdTextField;
	private JLabel tempLowThresholdUnitLabel;
	private JLabel titleLabel;

	/**
	 * Creates new form EncoderSchneiderPanel
	 * @param basicSetup The BasicSetupWizard this panel is part of
	 * @param motorEnc true if the panel describes the motor encoder or false if it describes the position encoder
	 */
	public EncoderSchneiderPanel (BasicSetupWizard basicSetup, boolean motorEnc) {
		// The base class must be set up first because init and the command handlers read its
		// fields.
		super (basicSetup, motorEnc);
		// Must run before the map is built: Map.of throws NullPointerException on a null value, so
		// the text fields have to exist first.
		initComponents ();
		registerToTextField = Map.of (
				REGISTER_TEMPERATURE_HIGH_THRESHOLD, tempHighThresholdTextField,
				REGISTER_TEMPERATURE_LOW_THRESHOLD, tempLowThresholdTextField,
				REGISTER_TEMPERATURE_HIGH_MARGIN, tempHighMarginTextField,
				REGISTER_TEMPERATURE_LOW_MARGIN, tempLowMarginTextField
		);
	}

	@Override
	public void setVisible(boolean visible) {
		// The observer is added after init, so replies to commands go to handleCommandComplete and
		// commandFailed only while the panel is shown.
		if (visible) {
			ampInUse = MainApplication.progMgr.ampInUse;
			init ();
			ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		} else {
			// Removes the observer from whichever amplifier is current at hide time, read fresh
			// from progMgr rather than from ampInUse.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		}
		// Called last, so the panel's contents are already filled when it becomes visible.
		super.setVisible (visible);
	}

	/**
	 * Sets the panel's title
	 *
	 * @param title the title to set
	 */
	@Override
	public void setTitle (String title) {
		// Replaces the "Motor Feedback" text set in initComponents.
		titleLabel.setText (title);
	}

	/**
	 * Called by setVisible (true) to initialize the panel.
	 */
	private void init () {
		multiTurnCapable = false; /// Multi turn encoder is not yet implemented
		// Read on every show, so a change of amplifier between shows is picked up.
		downShiftCapable = ampInUse.features.isAmpEncoderDownShiftCapable ();
		// Raised so that setText calls during init are not taken as user edits;
		// handleDownshiftChange returns true while it is set.
		m_inhibitGuiEvents = true;
		if (motorEncoder) {
			options = basicSetup.getMotorEncoderOptions();
			savedEncoderOptions = basicSetup.savedMotorEncoderOptions;
			// A motor encoder's saved type is compared whole with 28.
			isOriginalTypeSchneider = basicSetup.savedMotorEnc == 28;
		} else {
			options = basicSetup.getLoadEncoderOptions ();
			// The position encoder keeps its options and type in different wizard fields than the
			// motor encoder.
			savedEncoderOptions = basicSetup.savedPositionEncoderOptions;
			// For the position encoder the type is taken from the low 12 bits of the saved
			// load encoder settings.
			isOriginalTypeSchneider = (basicSetup.savedLoadEncAndSettings & 0xFFF) == 28;
		}
		// The resolution part runs first and pushes counts to the wizard before
		// initEncoderConfigPanel possibly starts the encoder read.
		initMainPanel ();
		initEncoderConfigPanel ();
		// Cleared only after both parts are filled, so edits made from here on go through
		// handleDownshiftChange.
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Initialize main panel components
	 */
	private void initMainPanel () {
		// The single-turn width always shows the fixed 22 bits; only the downshift changes the
		// counts.
		singleTurnBitsTextField.setText (Integer.toString (DEFAULT_SINGLE_TURN_BITS));
		if (downShiftCapable) {
			// Takes the wizard's stored downshift string. Short.parseShort throws
			// NumberFormatException if it is not a plain integer.
			downShiftBits = Short.parseShort (motorEncoder ? basicSetup.getMotorEncDownshift () : basicSetup.getLoadEncDownshift ());
			adjustDownshift ();
		} else {
			// Without the feature the current downShiftBits value is written into the wizard, so
			// the wizard matches what the page shows.
			updateDownshift ();
		}
		dowshiftTextField.setText (Integer.toString (downShiftBits));
		// The "=" sign is visible only when no bits are removed; the same rule is applied after
		// each accepted edit.
		singleTurnEqualsLabel.setVisible (downShiftBits == 0);
		// Counts per revolution are 2^(22 - downshift): with downshift 4 that is 2^18 = 262144,
		// and with the maximum 20 it is 4. Math.pow returns a double, and the cast to int is exact
		// for these powers of two.
		encResolution = Integer.toString ((int)Math.pow (2, DEFAULT_SINGLE_TURN_BITS - downShiftBits));
		// Must follow the encResolution assignment, because updateEncoderResolution parses that
		// string.
		updateEncoderResolution ();
		countsValueLabel.setText (encResolution);
		initMultiTurn (); 
	}
	
	/**
	 * Caps a wizard-supplied downshift at 20 and writes the capped value back, so panel and wizard
	 * agree. For example, 24 becomes 20, giving 4 counts per revolution. Values of 20 or less,
	 * negatives included, pass through unchanged and are not written back.
	 */
	private void adjustDownshift () {
		if (downShiftBits > 20) {
			downShiftBits = 20;
			String downshift = Short.toString(downShiftBits);
			if (motorEncoder) {
				basicSetup.setMotorEncDownshift (downshift);
			} else {
				basicSetup.setLoadEncDownshift (downshift);
			}
		}
	}
	
	/**
	 * Initialize Encoder configuration panel components
	 */
	private void initEncoderConfigPanel () {
		// A virtual amplifier has no encoder to talk to, so the read, save and default buttons are
		// disabled there. Save and default are also hidden.
		readButton.setEnabled (!ampInUse.isAmpVirtual());
		saveButton.setVisible (false);
		saveButton.setEnabled (!ampInUse.isAmpVirtual());
		defaultButton.setVisible (false);
		defaultButton.setEnabled (!ampInUse.isAmpVirtual());
		// A virtual amplifier gets the class defaults (137, -45, 10, 10) instead of a read.
		if (ampInUse.isAmpVirtual()) {
			tempHighThresholdTextField.setText (Short.toString(DEFAULT_TEMPERATURE_HIGH_THRESHOLD) );
			tempLowThresholdTextField.setText (Short.toString(DEFAULT_TEMPERATURE_LOW_THRESHOLD));
			tempHighMarginTextField.setText(Short.toString(DEFAULT_TEMPERATURE_HIGH_MARGIN));
			tempLowMarginTextField.setText(Short.toString(DEFAULT_TEMPERATURE_LOW_MARGIN));
		} else {
			// Starts an asynchronous read; the fields keep their current text until replies
			// arrive.
			readConfigFromEncoder ();
		}
	}
	
	/**
	 * Shows or hides the whole multi-turn row as one group, and fills its bit count only when the
	 * row is shown.
	 */
	private void initMultiTurn () {
		multiTurnLabel.setVisible (multiTurnCapable);
		multiTurnBitsTextField.setVisible (multiTurnCapable);
		multiTurnEqualsLabel.setVisible (multiTurnCapable);
		revolutionsValueLabel.setVisible (multiTurnCapable);
		revolutionsLabel.setVisible (multiTurnCapable);
		if (multiTurnCapable) {
			multiTurnBitsTextField.setText(Integer.toString (DEFAULT_MULTI_TURN_BITS));
		}
	}
	
	/**
	 * Pushes the current downshift, as a decimal string, to the motor or position downshift
	 * setting of the wizard.
	 */
	private void updateDownshift () {
		if (motorEncoder) {
			basicSetup.setMotorEncDownshift (Short.toString(downShiftBits));
		} else {
			basicSetup.setLoadEncDownshift (Short.toString(downShiftBits));
		}
	}
	
	/**
	 * Parses encResolution back to an int for the wizard: motor counts for the motor encoder, load
	 * resolution for the position encoder. SetNewUnits runs afterwards so unit conversions use the
	 * new count.
	 */
	private void updateEncoderResolution () {
		if (motorEncoder) {
			basicSetup.setMotorEncCounts(Integer.parseInt(encResolution));
		} else {
			basicSetup.setLoadEncResolution(Integer.parseInt(encResolution));
		}
		ampInUse.amplifierUnitConversion.SetNewUnits();
	}
	
	/**
	 * Verify entered Downshift bits value and apply it
	 * @return true if Downshift bits has valid value
	 */
	private boolean handleDownshiftChange () {
		String prevValue = Short.toString(downShiftBits);
		String userValue = dowshiftTextField.getText();
		if (!m_inhibitGuiEvents && !userValue.equals (prevValue)) {
			// Guards against nested calls while the fields are updated or the warning dialog is
			// shown.
			m_inhibitGuiEvents = true;
			short downshift = 0;
			boolean result = false;
			try {
				// Short.parseShort rejects non-numeric text and values outside the short range,
				// and the catch leaves result false.
				downshift = Short.parseShort (userValue);
				// The accepted range 0..20 is inclusive at both ends and matches the cap in
				// adjustDownshift.
				result = (downshift >= 0 && downshift <= 20);
			} catch (NumberFormatException e) {
				// nothing to do if failed to parse the value
			}
			if (result) {
				downShiftBits = downshift;
				// Same 2^(22 - downshift) rule as initMainPanel. It is applied before
				// updateDownshift, so the wizard gets the new counts and the new downshift
				// together.
				encResolution = Integer.toString ((int)Math.pow (2, DEFAULT_SINGLE_TURN_BITS - downShiftBits));
				updateEncoderResolution ();
				singleTurnEqualsLabel.setVisible (downShiftBits == 0);
				countsValueLabel.setText (encResolution);
				updateDownshift ();
			} else {
				CmeMsgBox.displayWarningDialog (
					String.format ("Integer values in range 0 ... %s only", 20),
					"Parameter Error"
				);
				// restore the previous value
				dowshiftTextField.setText(prevValue);
			}
			m_inhibitGuiEvents = false;
			return result;
		}
		// No edit was made, so there is nothing to reject.
		return true;
	}

	/**
	 * Compute subcommand for Endat read/write encoder data
	 * @return subcommand value
	 */
	private short calculateEndatSubCmd () {
		short subCmd = 0;
		subCmd |= ampInUse.getAxisNumber() << 12;
		if (!motorEncoder) {
			// Position encoder
			subCmd |= 1;
		}
		return subCmd;
	}
	
	/**
	 * Whenever we read/write configurations of an encoder, we must make sure 
	 * that the encoder options are already set accordingly so
	 * that successful communication is established.
	 * 
	 * @param setSchneider if true the encoder type and options will be set to
	 * Schneider to enable data reading/writting. If false the encoder is
	 * restored to its original type and options if the encoder was of other
	 * type than schneider
	 */
	private void updateEncoderInFlash (boolean setSchneider) {
		boolean changeOptions = false;
		// `options` is the wizard's current value for this encoder; when it equals the saved
		// options no options write is needed in either direction.
		if (options != savedEncoderOptions) {
			changeOptions = true;
			short paramId = motorEncoder ? (short) 298
				: (short) 299;
			// For example, when switching, the working options are written; when restoring,
			// savedEncoderOptions is written.
			int value = setSchneider ? options : savedEncoderOptions;
			DebugUtilities.printDebugMessage (String.format ("Setting %s encoder options to 0x%s",
				motorEncoder ? "motor" : "position", Integer.toHexString (value)));
			sendParameter (paramId, Integer.toString (value), (short) 0);
		}

		if (!isOriginalTypeSchneider) {
			short paramId = motorEncoder ? (short) 96
				: (short) 93;
			short encType;
			if (motorEncoder) {
				// The motor encoder switches to type 28, and the position encoder to the combined
				// value 4124. Restoring writes the saved motor type or the whole saved load
				// encoder setting.
				encType = setSchneider ? (short) 28 : basicSetup.savedMotorEnc;
			} else {
				encType = setSchneider ? (short) 4124
					: basicSetup.savedLoadEncAndSettings;
			}
			DebugUtilities.printDebugMessage (String.format ("Setting %s encoder to 0x%s",
				motorEncoder ? "motor" : "position", Integer.toHexString (encType)));
			sendParameter (paramId, Short.toString (encType), (short) 0);
		}
		
		// The one-second pause follows any write so the amplifier applies it before the next
		// command. It blocks the calling thread, and an interruption only ends the pause early.
		if (!isOriginalTypeSchneider || changeOptions) {
			// give the amplifier time to apply the changes
			try {
				Thread.sleep (1000);
			} catch (InterruptedException e) {	
			}
		}
	}
	
	@Override
	protected void handleCommandComplete (CommCommand cmd) {
		// Only encoder commands concern this panel; other completions from the shared notifier are
		// ignored.
		if (!cmd.isEncoderCommand()) {
			return;
		}
		short reg = cmd.getRegisterFromEncoderCommand ();
		// A failed reply is only logged and its register stays in `registers`, so this path does
		// not trigger the restore.
		if (!cmd.isCommandSuccess ()) {
			DebugUtilities.printDebugMessage (String.format (
				">>>>>> Unsuccessfull command for register 0x%s",
				Integer.toHexString (reg)));
			return;
		}
		// The raw reply bytes become one signed short through Utility.bytesToShort, so the
		// negative low threshold can be shown.
		short value = Utility.bytesToShort (cmd.getRawRxData ());
		DebugUtilities.printDebugMessage (String.format (
			">>>>>> Retrieved value %s of register %s",
			value, getRegisterName (reg)));
		// The reply's register selects which of the four fields shows the value.
		JTextField tf = registerToTextField.get (reg);
		tf.setText (Short.toString(value));
		// Short.valueOf makes this call remove(Object). A bare short would widen to int and call
		// remove(int index), removing by position instead of by register id.
		registers.remove (Short.valueOf (reg));
		// Once the last of the four replies arrives, the saved encoder type and options are
		// written back.
		if (registers.isEmpty()) {
			updateEncoderInFlash (false);
		}
	}
	
	@Override
	protected void commandFailed (CommCommand cmd) {
		// An empty list means no read is pending, or this read has already been handled, so later
		// failures from the same batch show no second dialog.
		if (registers.isEmpty()) {
			return;
		}
		DebugUtilities.printDebugMessage (String.format (
			">>>>>> Failed to retrieve value of register %s. Error %s/%s",
			getRegisterName (cmd.getRegisterFromEncoderCommand ()),
			cmd.getErrorCode (), cmd.getErrorMessage ()));
		// The saved type and options are restored before the list is cleared and before the user
		// is asked anything.
		updateEncoderInFlash (false);
		// Cleared before the dialog, so failures of the remaining queued commands return early at
		// the check above.
		registers.clear();
		String title = "Communications Error";
		String msg = "Failed to communicate with the encoder.\n" +
			"Please make sure the encoder is attached to the correct port of the amplifier.\n\n";
		String [] userOptions;
		// When basicSetup is a SetupEncoderPanel, only "OK" is offered, so the "Go Back" index
		// below cannot be chosen.
		if (basicSetup instanceof SetupEncoderPanel) {
			// do not allow any option but ok
			userOptions = new String[] { "OK" };
		} else {
			// In the wizard case, "Retry" (index 0) only closes the dialog; the user can then
			// press the read button, which works again because the list is empty.
			msg += "Select \"Retry\" to try again.\n" +
				"Select \"Go Back\" to change the encoder type.\n";
			userOptions = new String[] { "Retry", "Go Back" };
		}
		// A return value of 1 is the second option, "Go Back", which sends the wizard to the
		// previous page.
		if (CmeMsgBox.showMsgBox (basicSetup, msg,  title, 2, userOptions) == 1) {
			basicSetup.goBack ();
		}
	}
	
	/**
	 * Gives a readable name for debug messages, with "Unknown Register" for any id outside the
	 * four known registers.
	 */
	private static String getRegisterName (short reg) {
		return REGISTER_ID_TO_NAME.containsKey (reg)
			? REGISTER_ID_TO_NAME.get (reg)
			: "Unknown Register";
	}
	
	/**
	 * This method will automatically configure the encoder to be of 
	 * SCHNEIDER type (such that data read/write will work). Then it will
	 * try to read the data to be displayed in the UI. Once all registers
	 * are read, the encoder is configured back to its original type and
	 * options.
	 */
	private void readConfigFromEncoder () {
		// a read is already in progress
		if (!registers.isEmpty()) {
			// A read already has replies pending. Starting another would send duplicate commands
			// and switch the encoder type again.
			return;
		}
		
		// The encoder is switched to this panel's type and options before any command is sent, so
		// that the register reads can reach it.
		updateEncoderInFlash (true);
		
		// The ids are queued before sending, so that every reply finds its id in the list when it
		// arrives.
		registers.addAll(List.of (
			REGISTER_TEMPERATURE_HIGH_THRESHOLD, REGISTER_TEMPERATURE_LOW_THRESHOLD,
			REGISTER_TEMPERATURE_HIGH_MARGIN, REGISTER_TEMPERATURE_LOW_MARGIN		
		));

		// One command per register, in the list's order: node id, command 27, the sub-command from
		// calculateEndatSubCmd, and the register id as argument.
		registers.forEach(reg -> {
			sendCommand (AmplifierCmdUtils.buildSubCommand (ampInUse.getNodeId (),
				(byte) 27, // 0x1B command
				calculateEndatSubCmd(), "Get Register Data", reg));
		});
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents() {

		titleLabel = new JLabel();
		mainPanel = new JPanel();
		singleTurnLabel = new JLabel();
		singleTurnBitsTextField = new JTextField();
		singleTurnEqualsLabel = new JLabel();
		countsValueLabel = new JLabel();
		countsUnitsLabel = new JLabel();
		downshiftLabel = new JLabel();
		dowshiftTextField = new JTextField();
		multiTurnLabel = new JLabel();
		multiTurnBitsTextField = new JTextField();
		multiTurnEqualsLabel = new JLabel();
		revolutionsValueLabel = new JLabel();
		revolutionsLabel = new JLabel();
		encoderParamPanel = new JPanel();
		tempHighThresholdLabel = new JLabel();
		tempHighThresholdTextField = new JTextField();
		tempHighThresholdUnitLabel = new JLabel();
		tempLowThresholdLabel = new JLabel();
		tempLowThresholdTextField = new JTextField();
		tempLowThresholdUnitLabel = new JLabel();
		readButton = new JButton();
		saveButton = new JButton();
		defaultButton = new JButton();
		tempHighMarginLabel = new JLabel();
		tempHighMarginTextField = new JTextField();
		tempHighMarginUnitLabel = new JLabel();
		tempLowMarginLabel = new JLabel();
		tempLowMarginTextField = new JTextField();
		tempLowMarginUnitLabel = new JLabel();

		// This text is overwritten by setTitle.
		titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16));
		titleLabel.setText("Motor Feedback");

		singleTurnLabel.setDisplayedMnemonic('b');
		singleTurnLabel.setText("Single turn bits:");

		// Not editable; its focus and action handlers do nothing.
		singleTurnBitsTextField.setEditable(false);
		singleTurnBitsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		singleTurnBitsTextField.setText("22");
		singleTurnBitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				singleTurnBitsTextFieldFocusLost(evt);
			}
		});
		singleTurnBitsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				singleTurnBitsTextFieldActionPerformed(evt);
			}
		});

		singleTurnEqualsLabel.setText("=");

		countsValueLabel.setBackground(new java.awt.Color(204, 204, 204));
		countsValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		// initMainPanel replaces this text with the computed counts.
		countsValueLabel.setText("1234567890");
		countsValueLabel.setFocusable(false);
		countsValueLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		countsValueLabel.setOpaque(true);

		countsUnitsLabel.setText("counts/rev");

		downshiftLabel.setDisplayedMnemonic('c');
		downshiftLabel.setText("Encoder Bits Downshift:");

		// Enter and focus loss both lead to handleDownshiftChange; the text-versus-value check
		// there keeps the work from being done twice.
		dowshiftTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		dowshiftTextField.setText("0");
		dowshiftTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				dowshiftTextFieldFocusLost(evt);
			}
		});
		dowshiftTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dowshiftTextFieldActionPerformed(evt);
			}
		});

		multiTurnLabel.setDisplayedMnemonic('n');
		multiTurnLabel.setText("Multi turn bits:");

		// Not editable; initMultiTurn fills it only when the multi-turn row is shown.
		multiTurnBitsTextField.setEditable(false);
		multiTurnBitsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		multiTurnBitsTextField.setText("16");

		multiTurnEqualsLabel.setText("=");

		revolutionsValueLabel.setBackground(new java.awt.Color(204, 204, 204));
		revolutionsValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		revolutionsValueLabel.setText("1234567890");
		revolutionsValueLabel.setFocusable(false);
		revolutionsValueLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		revolutionsValueLabel.setOpaque(true);

		revolutionsLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		revolutionsLabel.setText("revolutions");

		// Resolution rows: single-turn bits, "=", counts and "counts/rev"; below them the
		// downshift label and field; then the multi-turn row.
		org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(
			mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(mainPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(mainPanelLayout.createSequentialGroup()
						.add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(mainPanelLayout.createSequentialGroup()
								.add(singleTurnLabel)
								.add(10, 10, 10)
								.add(singleTurnBitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 35, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
								.add(singleTurnEqualsLabel)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
								.add(countsValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
								.add(countsUnitsLabel))
							.add(mainPanelLayout.createSequentialGroup()
								.add(downshiftLabel)
								.add(18, 18, 18)
								.add(dowshiftTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(18, Short.MAX_VALUE))
					.add(mainPanelLayout.createSequentialGroup()
						.add(multiTurnLabel)
						.add(18, 18, 18)
						.add(multiTurnBitsTextField)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(multiTurnEqualsLabel)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(revolutionsValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(revolutionsLabel)
						.add(22, 22, 22))))
		);
		mainPanelLayout.setVerticalGroup(
			mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(mainPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(singleTurnEqualsLabel)
					.add(singleTurnLabel)
					.add(singleTurnBitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(countsValueLabel)
					.add(countsUnitsLabel))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(downshiftLabel)
					.add(dowshiftTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
						.add(revolutionsValueLabel)
						.add(revolutionsLabel)
						.add(multiTurnEqualsLabel))
					.add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
						.add(multiTurnLabel)
						.add(multiTurnBitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Border around the temperature values and the encoder buttons.
		encoderParamPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Schneider Encoder Parameters"));

		tempHighThresholdLabel.setText("Temperature High Threshold");
		tempHighThresholdLabel.setToolTipText("");

		// All four temperature fields are read-only; they get their text from the defaults or from
		// register replies.
		tempHighThresholdTextField.setEditable(false);
		tempHighThresholdTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		tempHighThresholdTextField.setText("0");
		tempHighThresholdTextField.setToolTipText("Temperature High Threshold for Over Temperature Fault");

		tempHighThresholdUnitLabel.setText("\u00b0C");

		tempLowThresholdLabel.setText("Temperature Low Threshold");
		tempLowThresholdLabel.setToolTipText("");

		tempLowThresholdTextField.setEditable(false);
		tempLowThresholdTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		tempLowThresholdTextField.setText("0");
		tempLowThresholdTextField.setToolTipText("Temperature Low Threshold for Under Temperature Fault");

		tempLowThresholdUnitLabel.setText("\u00b0C");

		readButton.setText("Read Settings From Encoder");
		readButton.setToolTipText("Attempt to read the configuration settings from the encoder.");
		// The read button starts a new register read; see readButtonActionPerformed.
		readButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				readButtonActionPerformed(evt);
			}
		});

		saveButton.setText("Save Settings to Encoder");

		defaultButton.setText("Restore Factory Defaults");

		tempHighMarginLabel.setText("Temperature High Margin");
		tempHighMarginLabel.setToolTipText("");
		tempHighMarginLabel.setMaximumSize(new java.awt.Dimension(136, 14));
		tempHighMarginLabel.setMinimumSize(new java.awt.Dimension(136, 14));
		tempHighMarginLabel.setPreferredSize(new java.awt.Dimension(136, 14));

		tempHighMarginTextField.setEditable(false);
		tempHighMarginTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		tempHighMarginTextField.setText("0");
		tempHighMarginTextField.setToolTipText("Temperature High Margin for High Temperature Warning");

		tempHighMarginUnitLabel.setText("\u00b0C");

		tempLowMarginLabel.setText("Temperature Low Margin");
		tempLowMarginLabel.setMaximumSize(new java.awt.Dimension(136, 14));
		tempLowMarginLabel.setMinimumSize(new java.awt.Dimension(136, 14));
		tempLowMarginLabel.setPreferredSize(new java.awt.Dimension(136, 14));

		tempLowMarginTextField.setEditable(false);
		tempLowMarginTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		tempLowMarginTextField.setText("0");
		tempLowMarginTextField.setToolTipText("Temperature Low Margin for Low Temperature Warning");

		tempLowMarginUnitLabel.setText("\u00b0C");

		// Aligns labels, fields and "°C" units in three columns, and stacks the read, save and
		// default buttons at equal width below.
		org.jdesktop.layout.GroupLayout encoderParamPanelLayout = new org.jdesktop.layout.GroupLayout(encoderParamPanel);
		encoderParamPanel.setLayout(encoderParamPanelLayout);
		encoderParamPanelLayout.setHorizontalGroup(
			encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(encoderParamPanelLayout.createSequentialGroup()
				.add(18, 18, 18)
				.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
					.add(tempHighMarginLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
					.add(tempLowThresholdLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(tempHighThresholdLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(tempLowMarginLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
						.add(tempHighThresholdTextField)
						.add(tempLowThresholdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 39, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
					.add(org.jdesktop.layout.GroupLayout.TRAILING, encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(tempHighMarginTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(org.jdesktop.layout.GroupLayout.TRAILING, tempLowMarginTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
				.add(18, 18, 18)
				.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(tempHighThresholdUnitLabel)
					.add(tempLowThresholdUnitLabel)
					.add(tempHighMarginUnitLabel)
					.add(tempLowMarginUnitLabel))
				.add(27, 27, 27))
			.add(encoderParamPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
					.add(org.jdesktop.layout.GroupLayout.LEADING, defaultButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(org.jdesktop.layout.GroupLayout.LEADING, saveButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(org.jdesktop.layout.GroupLayout.LEADING, readButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(131, Short.MAX_VALUE))
		);
		encoderParamPanelLayout.setVerticalGroup(
			encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, encoderParamPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(encoderParamPanelLayout.createSequentialGroup()
						.add(tempHighThresholdLabel)
						.add(13, 13, 13)
						.add(tempLowThresholdLabel))
					.add(encoderParamPanelLayout.createSequentialGroup()
						.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
							.add(tempHighThresholdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
							.add(tempHighThresholdUnitLabel))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(tempLowThresholdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
							.add(tempLowThresholdUnitLabel))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
							.add(tempHighMarginTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
							.add(tempHighMarginUnitLabel)
							.add(tempHighMarginLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.add(6, 6, 6)
						.add(encoderParamPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
							.add(tempLowMarginTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
							.add(tempLowMarginUnitLabel)
							.add(tempLowMarginLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
				.add(18, 18, 18)
				.add(readButton)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				.add(saveButton)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				.add(defaultButton)
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Outer layout: title, then the resolution panel indented by 25, then the parameter panel.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
					.add(encoderParamPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
							.addContainerGap()
							.add(titleLabel))
						.add(layout.createSequentialGroup()
							.add(25, 25, 25)
							.add(mainPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
				.addContainerGap(25, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(titleLabel)
				.add(18, 18, 18)
				.add(mainPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 20, Short.MAX_VALUE)
				.add(encoderParamPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.add(41, 41, 41))
		);
	}

	/**
	 * On a valid entry, Enter moves focus on. The focus loss that follows calls
	 * handleDownshiftChange again, which finds no change and returns true.
	 */
	private void dowshiftTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		if (handleDownshiftChange()) {
			dowshiftTextField.transferFocus();
		}
	}

	/**
	 * An invalid entry pulls focus back, so the user stays in the field with the restored value.
	 */
	private void dowshiftTextFieldFocusLost(java.awt.event.FocusEvent evt) {
		if (!handleDownshiftChange()) {
			dowshiftTextField.requestFocus();
		}
	}

	private void singleTurnBitsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		// read only
	}

	private void singleTurnBitsTextFieldFocusLost(java.awt.event.FocusEvent evt) {
		// read only
	}

	/**
	 * Repeated presses while replies are pending are ignored by the guard in
	 * readConfigFromEncoder.
	 */
	private void readButtonActionPerformed(java.awt.event.ActionEvent evt) {
		readConfigFromEncoder () ;
	}
}
