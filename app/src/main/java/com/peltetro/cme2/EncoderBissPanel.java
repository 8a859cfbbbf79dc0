/*
 * Provides the Swing setup panel for a BiSS encoder on either the motor or the load. It edits one
 * packed integer of encoder option bits (the inherited options field) plus a downshift value, both
 * held by the inherited basicSetup object. Each time the panel becomes visible, init reads the
 * current amplifier, the encoder's option word and its downshift, then initGui fills both tabs
 * while m_inhibitGuiEvents is set. Text fields are checked when Enter is pressed or focus leaves,
 * while radio buttons, checkboxes and the combo box set or clear bits directly; each setter that
 * changes options then calls updateEncoderOptions to copy the word back. Rotary encoders derive
 * counts per revolution as 2 to the power of (single-turn bits minus downshift); linear encoders
 * edit a resolution whose allowed downshift depends on the amplifier's parameter limits.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Font;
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
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Edits the inherited options word of the selected encoder. The bit fields used here are: bits 0-5
 * single-turn bits, 8-12 multi-turn bits, 15 counts override, 16 BiSS C, 17 servo-loop update
 * rate, 20 active-low errors, 21 and 23 format order, 22 error before warning, 24-27 alignment
 * bits, and 29-30 baud rate selection. Fields such as options, basicSetup, motorEncoder,
 * encResolution, encUnits and m_inhibitGuiEvents are inherited from BasicSetupEncResPanel.
 */
public class EncoderBissPanel extends BasicSetupEncResPanel {
    /**
     * Logical baud-rate choices. setBaudRate maps LOW and HIGH to opposite bit patterns depending
     * on armType, and maps SUPER_LOW to bit 29 for every amplifier type.
     */
    private enum BaudRate { BAUD_RATE_LOW, BAUD_RATE_HIGH, BAUD_RATE_SUPER_LOW };

    /**
     * Refreshed from MainApplication.progMgr on every init, so it follows the amplifier that is
     * current when the panel is shown. Feature checks, firmware version and parameter min/max
     * limits are all read from it.
     */
    private Amplifier ampInUse;                         // Reference to amplifier in use
    /**
     * Set in init from the hardware type. It decides which bit pattern means low or high baud
     * rate, the labels on those two buttons, and part of the super-low availability test.
     */
    private boolean armType;                            // amplifier is ARM type
    /**
     * Set in init from the hardware type. When the firmware version is at least 4.95, it makes the
     * super-low baud rate available with the FPGA label.
     */
    private boolean plusType;
    /**
     * Number of low position bits to drop, so rotary counts become 2^(single-turn bits -
     * downShiftBits). adjustDownshift and handleDownshiftChange keep it between 0 and
     * getMaxDownshiftBits, and updateDownshift stores it in basicSetup as a decimal string.
     */
    private short downShiftBits = 0;                    // downshift bits
    /**
     * Set to true in init when the amplifier reports downshift support. It gates the downshift
     * label and field, the clamping in adjustDownshift, and the counts recomputation in
     * initAdvGui.
     */
    private boolean downShiftCapable;                   // amp is down shift capable
    /**
     * True for a linear encoder, read separately for the motor or load in init. It switches the
     * panel between the resolution field and the single-turn/multi-turn counts display, and it
     * hides the override controls.
     */
    private boolean linear;
    /**
     * Label for the super-low radio button, chosen by amplifier type in initAdvGui. Both labels
     * store the same 0x20000000 pattern.
     */
    private static final String SUPER_LOW_BAUD_RATE_ARM = "350 KHz";
    private static final String SUPER_LOW_BAUD_RATE_FPGA = "500 KHz";
    private static final String LOW_BAUD_RATE = "2.5 MHz";
    private static final String HIGH_BAUD_RATE = "4 MHz";
    /**
     * ARM labels for the low and high buttons. On ARM amplifiers, low is the default pattern 0 and
     * high is 0x40000000; other types use the reverse.
     */
    private static final String LOW_BAUD_RATE_ARM = "1.4 MHz";
    private static final String HIGH_BAUD_RATE_ARM = "2.8 MHz";

    // Option mask bits
    private static final int BIT_21_MASK = 0x01;         // bit 21
    /**
     * Applied to the format-order combo index: index bit 0 drives option bit 21, and index bit 1
     * drives option bit 23.
     */
    private static final int BIT_23_MASK = 0x02;         // bit 23

    /**
     * Indexed by the packed format value, so the order matters: index = (bit 23 ? 2 : 0) + (bit 21
     * ? 1 : 0). For example, bit 23 set and bit 21 clear gives index 2, Position - Alignment -
     * Status.
     */
    private static final String[] FORMAT_ORDER_STRINGS = {"Position - Status - Alignment",
                                            "Status - Position - Alignment",
                                            "Position - Alignment - Status",
                                            "Status - Alignment - Position"};

    /**
     * Width of the single-turn field in options, whose mask is 0x3F.
     */
    private static final int NUM_SINGLE_TURN_BITS = 6;
    private static final int MIN_SINGLE_TURN_BITS_VALUE = 2;
    private static final int DEFAULT_SINGLE_TURN_BITS_VALUE = 8;
    /**
     * 2^6 - 1 = 63, the largest value the 6-bit single-turn field can hold, and the upper bound
     * checked in handleSingleTurnBitsChange.
     */
    private static final int MAX_SINGLE_TURN_BITS_VALUE = ((int)Math.pow(2, NUM_SINGLE_TURN_BITS)) - 1;

    /**
     * 2^2 = 4. This is the smallest counts-per-revolution value accepted for a manual override,
     * matching the 2-bit minimum for single-turn bits.
     */
    private static final int MIN_ROTARY_COUNTS_PER_REV = ((int)Math.pow(2, MIN_SINGLE_TURN_BITS_VALUE));

    /**
     * Width of the alignment field at mask 0x0f000000, so handleAlignmentBitsChange accepts values
     * from 0 to 2^4 - 1 = 15.
     */
    private static final int NUM_ALIGNMENT_BITS = 4;

    /**
     * Upper limit for multi-turn bits. The 5-bit field could hold 31, but getMultiTurnBits clamps
     * to 30, which keeps 2^30 revolutions within the int shown by the label.
     */
    private static final int MAX_MULTI_TURN_BITS = 30;
    

    /**
     * Displays error warning.
     * @param minVal - minimum value
     * @param maxVal - maximum value
     */
    private static void displayParamErrorWarning(int minVal, int maxVal) {
        // Builds the message from the bounds; for example, (2, 63) produces "Integer values
        // between 2 and 63 only.". Each validator calls this before restoring the last accepted
        // value into its field.
        CmeMsgBox.displayWarningDialog(String.format("Integer values between %s and %s only.",
                                                                                        minVal,
                                                                                        maxVal),
                                        "Parameter Error");
    }

    /**
     * Main constructor
     * @param wizard - reference to wizard's setup window
     * @param motorEnc - flag indicates whether this is a motor encoder settings panel
     */
	public EncoderBissPanel(BasicSetupWizard wizard, boolean motorEnc) {
        // Only builds the widgets here. Nothing is read from the amplifier or basicSetup until
        // setVisible(true) runs init.
        super(wizard, motorEnc);
        initComponents();
    }

    @Override
    public void setVisible(boolean b) {
        // Reloads every value each time the panel is shown, before Swing makes it visible, so
        // changes made to basicSetup elsewhere appear here. Hiding the panel does no work.
        if (b) {
            init();
        }
        super.setVisible(b);
    }

    /**
     * Initialize settings. Called before panel is displayed.
     */
    private void init() {
    	// save application reference
    	ampInUse = MainApplication.progMgr.ampInUse;
    	// The ARM and plus flags both come from the hardware type, and a type may set neither. In
    	// that case the non-ARM baud labels are used and the super-low button stays hidden.
    	armType = AmplifierConstants.isAmpTypeARM(ampInUse.getHardwareType());
        plusType = AmplifierConstants.isAmpTypePlus(ampInUse.getHardwareType());
        // Picks which option word to edit (motor or load) and which parameter id
        // getMaxDownshiftBits and handleDownshiftChange pass when they look up resolution limits.
        if(motorEncoder) {
            linear = basicSetup.isMotorLinear();
            options = basicSetup.getMotorEncoderOptions();
            resolutionParamId = 99;
        } else {
            linear = basicSetup.isLoadEncLinear();
            options = basicSetup.getLoadEncoderOptions();
            resolutionParamId = 91;
        }
        // check if downshift is used by current amplifier
        if(ampInUse.features.isAmpEncoderDownShiftCapable()){
            downShiftCapable = true;
            downShiftBits = Short.parseShort(motorEncoder ? basicSetup.getMotorEncDownshift() : basicSetup.getLoadEncDownshift());
        } else {
            updateDownshift();
        }
        // set panel GUI for specified encoder
        initGui();
        //clear invalid bits
        clearUnusedBitsForLinearEncoder();
	}
	
	/**
	 * Linear encoders use neither the multi-turn bits (0x1F00) nor the counts override (bit 15).
	 * Both are zeroed and the word is saved; for rotary encoders nothing changes and nothing is
	 * saved. init calls this after initGui, and handleDefaultButton calls it as well.
	 */
	private void clearUnusedBitsForLinearEncoder() {
		if(linear) {
			// clear invalid bits for linear encoder
    		options &= (~(0x1f<<8));
    		options &= (~(0x01<<15));
			updateEncoderOptions();
		}
	}
	
	@Override
	public void setTitle(String title) {
		// Replaces the Motor Feedback heading set in initComponents.
		titleLabel.setText(title);
	}

    /**
     * Initialize components in GUI.
     */
    private void initGui() {
        // Suppresses the event handlers while widgets are filled. setBaudRate, setUpdateRate,
        // setBissTypeC and the combo handler return early, and setBissType skips its active-low
        // change. As a result, loading the GUI writes no user-driven changes into options.
        m_inhibitGuiEvents = true;
        if(linear) {
            // Linear encoder
            initLinear();
        } else {
            // Rotary encoder
            initRotary();
        }
        // BASIC SETINGS TAB
        singleTurnBitsTextField.setText(Integer.toString(getSingleTurnBits()));
        // Alignment bits are shown for both encoder kinds; the value is the 4-bit field at bits
        // 24-27.
        alignmentBitsTextField.setText(Integer.toString(getAlignmentBits()));
        // ADVANCED SETTINGS TAB
        initAdvGui();
        // Checkbox states come straight from bits 20 and 22. The user can later change them
        // independently of the BiSS type.
        activeLowErrorsCheckBox.setSelected(getActiveLowErrors());
        errorBeforeWarningCheckBox.setSelected(getErrorBeforeWarning());
        Utility.setupComboBox(formatOrderComboBox, FORMAT_ORDER_STRINGS);
        // setSelectedIndex fires the combo's action listener, which is ignored while
        // m_inhibitGuiEvents is set. The index 0-3 is the packed value of bits 21 and 23.
        formatOrderComboBox.setSelectedIndex(getFormatOrder());
        // The baud selection is read after initAdvGui, which may already have reset an unavailable
        // super-low setting to the default pattern 0.
        updateBaudRateGui();
        // May flip the BiSS type bit when the stored type is unsupported. Because the inhibit flag
        // is set, the active-low bit stays as stored.
        updateBissTypeGui();
        updateRateGui();
        setEqualSignVisible();
        // Handlers are re-enabled only after every widget holds its loaded value.
        m_inhibitGuiEvents = false;
    }

    /**
     * Hooks up linear settings panel's components.
     */
    private void initLinear() {
        // Linear mode shows the resolution field and, below, hides the rotary counts and
        // revolutions widgets.
        resolutionLabel.setVisible(true);
        resolutionTextField.setVisible(true);
        // Units are selectable only for the motor encoder.
        umRadioButton.setVisible(motorEncoder);
        mmRadioButton.setVisible(motorEncoder);
        nmRadioButton.setVisible(motorEncoder);
        // For a load encoder only the fixed um label is shown; the three unit radio buttons appear
        // only for the motor encoder.
        linearResUnitsLabel.setVisible(!motorEncoder);

        // Counts per revolution and multi-turn revolutions have no meaning for a linear encoder,
        // so their rows are hidden.
        singleTurnEqualLabel.setVisible(false);
        countsValueLabel.setVisible(false);
        singleTurnUnitsLabel.setVisible(false);
        multiTurnLabel.setVisible(false);
        multiTurnBitsTextField.setVisible(false);
        multiTurnEqualLabel.setVisible(false);
        revolutionsValueLabel.setVisible(false);
        multiTurnUnitsLabel.setVisible(false);

        // encUnits comes from basicSetup even for a load encoder; in that case it only selects a
        // hidden radio button in updateUnitsGui.
        encUnits = basicSetup.getEncoderUnits();
        // These units are passed to the parameter min/max lookups for resolution. For the motor
        // they are converted from encUnits; for the load a fixed code is used.
        encResolutionUnits = motorEncoder ? Unit.getEncResUnits(encUnits) : (short) 95;
        // The motor resolution is numeric and is formatted with precision argument 2, while the
        // load resolution arrives as a string. The result becomes the field text and the baseline
        // the resolution handlers compare against.
        encResolution = motorEncoder ? MyDouble.toString(basicSetup.getMotorEncResolution(), 2) : basicSetup.getLoadEncResolutionLinear();
        resolutionTextField.setText(encResolution);
        updateUnitsGui();
    }

    /**
     * Updates Units radio buttons' states.
     */
    private void updateUnitsGui() {
        // Maps the unit code to a radio button: 0 is um, 1 is nm, and any other value is mm. The
        // radio handlers pass the same codes (0, 1, 2) to handleUnitsChange.
        switch(encUnits) {
            case 0:
                umRadioButton.setSelected(true);
                break;
            case 1:
                nmRadioButton.setSelected(true);
                break;
            default:
                mmRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * Readjusts downshift value to fit the maximum.
     */
    private void adjustDownshift() {
        // Re-clamps downshift after anything that can lower the maximum, such as fewer single-turn
        // bits or a new resolution. Rotary example: 6 single-turn bits give a maximum of 4, so a
        // stored downshift of 5 becomes 4 and the field text follows. This method does not call
        // updateDownshift itself.
        if(downShiftCapable) {
            int maxValue = getMaxDownshiftBits();
            if(downShiftBits > maxValue) {
                downShiftBits = (short)maxValue;
                downShiftTextField.setText(Integer.toString(maxValue));
            }
            // The field is editable only if at least one bit of downshift is allowed and the
            // counts override checkbox is clear.
            downShiftTextField.setEnabled(maxValue > 0 && !overrideEncoderCountsCheckBox.isSelected());
        }
    }

    /**
     * Hooks up rotary settings panel's components.
     */
    private void initRotary() {
        // Rotary mode hides the linear resolution row, including the units, and shows single-turn
        // counts and multi-turn revolutions.
        resolutionLabel.setVisible(false);
        resolutionTextField.setVisible(false);
        // Linear encoder units aren't used for rotary encoders.
        umRadioButton.setVisible(false);
        mmRadioButton.setVisible(false);
        nmRadioButton.setVisible(false);
        linearResUnitsLabel.setVisible(false);
        
        // These labels show the derived values next to the bit fields: counts per revolution and
        // number of revolutions.
        singleTurnEqualLabel.setVisible(true);
        countsValueLabel.setVisible(true);
        singleTurnUnitsLabel.setVisible(true);
        multiTurnLabel.setVisible(true);
        multiTurnBitsTextField.setVisible(true);
        multiTurnEqualLabel.setVisible(true);
        revolutionsValueLabel.setVisible(true);
        multiTurnUnitsLabel.setVisible(true);

        // Starts from the stored counts per revolution. initAdvGui may recompute it from the bits
        // when downshift is supported and no override is set.
        encResolution = Integer.toString((motorEncoder ? basicSetup.getMotorEncCounts() : basicSetup.getLoadEncResolution()));
        // getMultiTurnBits clamps a stored 31 to 30 and saves the clamped value.
        int multiTurnBits = getMultiTurnBits();
        multiTurnBitsTextField.setText(Integer.toString(multiTurnBits));
        // Shows revolutions as 2^bits; for example, 12 multi-turn bits display 4096. The int cast
        // is exact up to the 30-bit limit.
        revolutionsValueLabel.setText(Integer.toString((int)Math.pow(2, multiTurnBits)));
    }

    /**
     * Initializes Advanced Settings panel.
     */
    private void initAdvGui() {
    	// Clamps downshift to the maximum for the loaded settings, then stores it, before the
    	// widgets below read it.
    	adjustDownshift();
        updateDownshift();
        boolean override = false;
        // The override checkbox and counts field exist only for rotary encoders; for linear ones
        // override stays false.
        overrideEncoderCountsCheckBox.setVisible(!linear);
        advCountsTextField.setVisible(!linear);
        if(!linear) {
            override = getOverrideEncoderCounts();
            overrideEncoderCountsCheckBox.setSelected(override);
            advCountsTextField.setEnabled(override);
            // With override on, the field shows the stored counts and can be edited. Otherwise it
            // is blank and disabled.
            advCountsTextField.setText(override ? encResolution : "");
            setEqualSignVisible();
        }
        downShiftLabel.setVisible(downShiftCapable);
        downShiftTextField.setVisible(downShiftCapable);
        // Downshift editing is disabled while the counts override is on. This overwrites the
        // enabled state that adjustDownshift computed before the checkbox was reloaded above.
        downShiftTextField.setEnabled(!override);
        if(downShiftCapable) {
            downShiftTextField.setText(Integer.toString(downShiftBits));
            if(!linear) {
                // Override and downshift exclude each other: the override checkbox can be used
                // only at zero downshift, and any downshift disables the manual counts field.
                overrideEncoderCountsCheckBox.setEnabled(downShiftBits == 0);
                if(downShiftBits > 0){
                    advCountsTextField.setEnabled(false);
                }
                if(!override) {
                    // Without override, counts are rebuilt from the bits and pushed to basicSetup.
                    // For example, 17 single-turn bits with downshift 3 give 2^14 = 16384 counts
                    // per revolution.
                    encResolution = Integer.toString(getRotaryMotorCounts(getSingleTurnBits() - downShiftBits));
                    updateRotaryMtrCounts();
                }
                countsValueLabel.setText(encResolution);
            }
        }

        // Labels follow the amplifier type. The bit pattern stored behind each label is decided in
        // setBaudRate, and updateBaudRateGui maps it back.
        baudRateLowRadioButton.setText(armType ? LOW_BAUD_RATE_ARM : LOW_BAUD_RATE);
        baudRateHighRadioButton.setText(armType ? HIGH_BAUD_RATE_ARM : HIGH_BAUD_RATE);

        // && binds tighter than ||, so this reads (ARM and firmware >= 2.07) or (plus and firmware
        // >= 4.95).
        boolean superLowBaudRateAvailable =
        		armType && ampInUse.features.getFwVersion() >= 2.07f
                || plusType && ampInUse.features.getFwVersion() >= 4.95f;
        baudRateSuperLowRadioButton.setVisible(superLowBaudRateAvailable);
        
        // When super-low is available, the label depends on the amplifier type. If somehow neither
        // type flag is set, the button keeps its previous text.
        if(superLowBaudRateAvailable) {
        	if(armType) {
        		baudRateSuperLowRadioButton.setText(SUPER_LOW_BAUD_RATE_ARM);
        	} else if(plusType) {
        		baudRateSuperLowRadioButton.setText(SUPER_LOW_BAUD_RATE_FPGA);
        	}
        } else {
        	// An unavailable super-low setting (bit 29 set, bit 30 clear) is reset to the default
        	// pattern 0, while the reserved 0x60000000 pattern is left alone. Only the in-memory
        	// options word changes here; it reaches basicSetup with the next updateEncoderOptions
        	// call.
        	if((options & 0x60000000) == 0x20000000) {
        		// set default value if needed
        		options &= (~0x60000000);
        	}
        }
    }

    /**
     * Sets visibility of equal sign in rotary motor panel.
     */
    private void setEqualSignVisible() {
        // The "=" sign says counts equal 2^single-turn bits, so it appears only for rotary
        // encoders with no downshift and no override.
        singleTurnEqualLabel.setVisible(linear ? false : (downShiftBits == 0 && !overrideEncoderCountsCheckBox.isSelected()));
    }

    /**
     * Updates Encoder Update Rate panel.
     */
    private void updateRateGui(){
        // The rate radios are greyed out when the amplifier lacks the feature, but the selection
        // still mirrors bit 17.
        boolean enabled = ampInUse.features.isAmpBiSSEncoderServoLoopRateCapable();
        encoderUpdateRateLabel.setEnabled(enabled);
        currentLoopRateRadioButton.setEnabled(enabled);
        servoLoopRateRadioButton.setEnabled(enabled);
        // Bit 17 set selects the servo loop rate; a clear bit, including on amplifiers without the
        // feature, selects the current loop rate.
        if(getUpdateRate() == 0x20000) {
            servoLoopRateRadioButton.setSelected(true);
        } else {
            currentLoopRateRadioButton.setSelected(true);
        }
    }
    
    /**
     * Updates baud rate radio buttons.
     */
    private void updateBaudRateGui() {
        // configure baud rate
        switch(options & 0x60000000) {
            // Bits 29-30 give four cases. Pattern 0 is the default rate, which is the low button
            // on ARM and the high button elsewhere; 0x40000000 selects the other of the two.
            case 0:
                // default rate
                if(armType) {
                    baudRateLowRadioButton.setSelected(true);
                } else {
                    baudRateHighRadioButton.setSelected(true);
                }
                break;
            case 0x20000000:
                // super low rate
            	baudRateSuperLowRadioButton.setSelected(true);
            	break;
            case 0x40000000:
                // alternate rate
                if(armType) {
                    baudRateHighRadioButton.setSelected(true);
                } else {
                    baudRateLowRadioButton.setSelected(true);
                }
                break;
            // The reserved pattern selects no button, so the group keeps whatever was selected
            // before; only a debug message is printed.
            case 0x60000000:
                // reserved
            	if(MainApplication.isDebug) {
            		System.out.println("Unsupported baud rate.");
            	}
                break;
            default:
                break;
        }
    }

    /**
     * Updates BiSS type radio buttons.
     */
    private void updateBissTypeGui() {
        // configure what encoder types are supported
        boolean bissCsupported = ampInUse.features.isBissCEncoderSupported();
        // BiSS B is offered unless isArmFirmwareFeedbackLimited returns true; BiSS C depends on
        // its own feature flag.
        boolean bissBsupported = !ampInUse.features.isArmFirmwareFeedbackLimited();
        // Configure what bissC selection is enabled
        bissCRadioButton.setEnabled(bissCsupported);
        bissBRadioButton.setEnabled(bissBsupported);
        // Check if current selection is supported
        if (!bissCsupported && isBissTypeC()) {
            setBissType(false);
        } else if (!bissBsupported && !isBissTypeC()) {
            setBissType(true);
        }
        // Actually set the desired bissC selection
        boolean bissCselected = (bissCsupported && isBissTypeC());
        bissCRadioButton.setSelected(bissCselected);
        bissBRadioButton.setSelected(!bissCselected);
    }

    /**
     * Updates resolution with new number of counts if amplifier supports downshift.
     */
    private void updateRotaryMtrCounts() {
        // Runs ampInUse's SetNewUnits before storing the counts for the motor or load.
        // encResolution must be a plain integer string here, as produced by updateLineCount,
        // initAdvGui and handleAdvCountsChange; otherwise parseInt throws NumberFormatException.
        ampInUse.amplifierUnitConversion.SetNewUnits();
        if(motorEncoder) {
            basicSetup.setMotorEncCounts(Integer.parseInt(encResolution));
        } else {
            basicSetup.setLoadEncResolution(Integer.parseInt(encResolution));
        }
    }

    /**
     * Calculates counts per rotation.
     * @param singleTurnBits - number of single turn position bits
     * @return counts per rotation.
     */
    private static int getRotaryMotorCounts(int singleTurnBits){
        // Computes 2^singleTurnBits with double math, rounds it, then clamps to Integer.MAX_VALUE.
        // For example, 10 bits give 1024, while 31 or more bits give 2147483647 because 2^31 does
        // not fit in an int.
        return (int)Math.min(Math.round(Math.pow(2, singleTurnBits)), Integer.MAX_VALUE);
    }

    /**
     * Updates options parameter with new value.
     */
    private void updateEncoderOptions() {
        // The single route by which the edited options word reaches basicSetup, for the motor or
        // load word as set up in init.
        if(motorEncoder) {
            basicSetup.setMotorEncoderOptions(options);
        } else {
            basicSetup.setLoadEncoderOptions(options);
        }
    }

    /**
     * Stores downshift bits value in basic setup.
     */
    private void updateDownshift(){
        // Stores downShiftBits as a decimal string for the motor or load, the same form that init
        // parses back with Short.parseShort.
        if(motorEncoder){
            basicSetup.setMotorEncDownshift(Short.toString(downShiftBits));
        } else {
            basicSetup.setLoadEncDownshift(Short.toString(downShiftBits));
        }
    }

    /**
     * Handles change of single-turn bits, updates GUI and internal data accordingly.
     * @return true if data has been successfully changed,
     *         false otherwise.
     */
    protected boolean handleSingleTurnBitsChange() {
        // handle only if value has changed
        if ((!m_inhibitGuiEvents) && (!singleTurnBitsTextField.getText().equals(Integer.toString(getSingleTurnBits())))) {
            // The check above compares the text with the stored value, so re-entering the same
            // number, or a call while loading, skips validation. Setting the flag keeps the
            // setText calls below, and any handlers they trigger, from re-entering.
            m_inhibitGuiEvents = true;  // Set inhibit GUI flag so we won't handle events coming from changing GUI elements below

            int bits = 0;
            boolean result;
            try {
                    bits = Integer.parseInt(singleTurnBitsTextField.getText());
                    // Accepts 2 to 63. For example, 1 or 64 fails the range check, and non-numeric
                    // text ends in the catch.
                    result = (bits >= MIN_SINGLE_TURN_BITS_VALUE) && (bits <= MAX_SINGLE_TURN_BITS_VALUE);
            }
            catch (NumberFormatException ex){
                // not a number
                result = false;
            }
            if (result) {  // number of bits is valid, set parameter
                setSingleTurnBits(bits);
                // A new bit count invalidates any hand-entered counts, so the rotary override
                // checkbox is cleared and the counts field is disabled and emptied.
                if(!linear) {
                    overrideEncoderCountsCheckBox.setSelected(false);
                    advCountsTextField.setEnabled(false);
                    advCountsTextField.setText("");
                }
                // Downshift is clamped first because updateLineCount subtracts it from the bits.
                // For example, 6 bits with downshift 5 become downshift 4, giving 2^2 = 4 counts.
                adjustDownshift();
                updateLineCount();
            } else {
                // On a bad entry the stored value is restored and changeTab is called with the
                // field. Returning false tells the focus-lost handler to request focus back.
                displayParamErrorWarning(MIN_SINGLE_TURN_BITS_VALUE, MAX_SINGLE_TURN_BITS_VALUE);
                singleTurnBitsTextField.setText(Integer.toString(getSingleTurnBits()));
                changeTab(tabbedPane, singleTurnBitsTextField);
            }
            m_inhibitGuiEvents = false; // Reset inhibit gui flag
            return result;
        }
        // Reached when nothing changed or events are inhibited. It counts as success, so the Enter
        // handler moves focus on.
        return true;
    }

    /**
     * Handles change of multi-turn bits, updates GUI and internal data accordingly.
     * @return true if data has been successfully changed,
     *         false otherwise.
     */
    protected boolean handleMultiTurnBitsChange() {
        // handle only if value has changed
        if ((!m_inhibitGuiEvents) && (!multiTurnBitsTextField.getText().equals(Integer.toString(getMultiTurnBits())))) {
            // Same pattern as single-turn bits: the value is compared as text, events are
            // inhibited while the field is changed, and the validity is returned.
            m_inhibitGuiEvents = true;  // Set inhibit GUI flag so we won't handle events coming from changing GUI elements below

            int bits = 0;
            boolean result;
            try {
                    bits = Integer.parseInt(multiTurnBitsTextField.getText());
                    // Accepts 0 to 30; for example, 16 is accepted and shows 2^16 = 65536
                    // revolutions.
                    result = (bits >= 0) && (bits <= MAX_MULTI_TURN_BITS);
            }
            catch (NumberFormatException ex){
                // not a number
                result = false;
            }
            if (result) {  // number of bits is valid, set parameter
                setMultiTurnBits(bits);
                // The revolutions label is refreshed directly from the accepted bits. Multi-turn
                // bits do not affect counts per revolution.
                revolutionsValueLabel.setText(Integer.toString((int)Math.pow(2, bits)));
            } else {
                // Restores the last stored multi-turn value and reports the allowed range of 0 to
                // 30.
                displayParamErrorWarning(0, MAX_MULTI_TURN_BITS);
                multiTurnBitsTextField.setText(Integer.toString(getMultiTurnBits()));
                changeTab(tabbedPane, multiTurnBitsTextField);
            }
            m_inhibitGuiEvents = false; // Reset inhibit gui flag
            return result;
        }
        return true;
    }

    /**
     * Updates counts number based on single turn and downshift data.
     */
    private void updateLineCount() {
        // Linear encoders have no counts per revolution to derive.
        if(linear) {
            return;
        }
        // Reads the raw 6-bit field, skipping the repair in getSingleTurnBits, then subtracts
        // downshift with a floor of 0. For example, 8 bits and downshift 3 give 2^5 = 32 counts,
        // and a downshift larger than the bits gives 2^0 = 1.
        int bits = options & 0x3F;
        if(downShiftBits != 0) {
            bits -= downShiftBits;
            if(bits < 0) {
                bits = 0;
            }
        }
        encResolution = Integer.toString(getRotaryMotorCounts(bits));
        countsValueLabel.setText(encResolution);
        // With override on, the manual field is overwritten by the recomputed counts, so a bit or
        // downshift change discards any hand-entered value.
        if(overrideEncoderCountsCheckBox.isSelected()) {
            advCountsTextField.setText(encResolution);
        }
        // Pushes the recomputed counts to basicSetup through updateRotaryMtrCounts.
        updateRotaryMtrCounts();
    }

    /**
     * Retrieves number of alignment bits from options variable.
     * @return number of alignment bits
     */
    private int getAlignmentBits() {
		// Takes bits 24-27 and shifts them down; for example, options 0x0A000000 yields 10.
		int bits = options & 0x0f000000;
		bits >>= 24;
		return bits;
	}

	/**
	 * Stores new value of alignment bits in options variable
	 * @param newValue - new value to store
	 */
	private void setAlignmentBits(int newValue) {
		// Clears the field, then inserts the new value masked to 4 bits, so 5 becomes 0x05000000.
		// handleAlignmentBitsChange limits input to 0-15, so nothing is lost to the mask.
		options &= ~0x0f000000;
		options |= ((newValue << 24) & 0x0f000000);
		updateEncoderOptions();
	}

	/**
     * Retrieves single turn bits from options variable.
     * @return number of single turn bits
     */
    private int getSingleTurnBits() {
        // Values 0 and 1 are replaced by the default 8 and written back, so merely reading can
        // change options and basicSetup.
        int bits = options & 0x3F;
        if(bits < 2 || bits > MAX_SINGLE_TURN_BITS_VALUE) {
            bits= 8;
            setSingleTurnBits(bits);
        }
        return bits;
    }

    /**
     * Stores new number of single turn bits in options variable.
     * @param newValue - value to store
     */
    private void setSingleTurnBits(int newValue) {
        // Masks newValue to 6 bits, so only values 0-63 are kept unchanged; the callers pass
        // validated values or the default 8.
        options &= ~0x3F;
        options |= (newValue & 0x3F);
        updateEncoderOptions();
    }

    /**
     * Retrieves multi-turn bits from options variable.
     * @return number of multi-turn bits
     */
    private int getMultiTurnBits() {
        // The field at bits 8-12 can hold 0-31. A stored 31 is clamped to MAX_MULTI_TURN_BITS and
        // saved.
        int bits = (options & 0x1F00) >> 8;
        if(bits > MAX_MULTI_TURN_BITS) {
        	bits = MAX_MULTI_TURN_BITS;
            setMultiTurnBits(bits);
        }
        return bits;
    }

    /**
     * Stores new number of multi-turn bits in options variable.
     * @param bits - value to store
     */
    private void setMultiTurnBits(int bits) {
        // No mask is applied to bits, so callers must keep it within 0-30 to stay inside bits
        // 8-12; handleMultiTurnBitsChange and getMultiTurnBits both do.
        options &= ~0x1F00;
        options |= (bits << 8);
        updateEncoderOptions();
    }

    /**
     * Retrieves override encoder counts flag.
     * @return true if flag is set,
     *         false otherwise.
     */
    private boolean getOverrideEncoderCounts() {
        // Bit 15 marks that counts per revolution were entered by hand rather than derived from
        // the bits.
        return (options & 0x8000) == 0x8000;
    }

    /**
     * Stores new value of override encoder counts flag in options variable.
     * @param override - new value to store
     */
    private void setOverrideEncoderCounts(boolean override) {
        // Sets or clears bit 15 and saves the word; handleOverrideEncoderCounts calls it with the
        // checkbox state.
        if(override) {
            options |= 0x8000;
        } else {
            options &= ~0x8000;
        }
        updateEncoderOptions();
    }
    
    /**
     * Retrieves active low error bit value from options variable.
     * @return true if bit active low errors bit is set,
     *         false otherwise
     */
    private boolean getActiveLowErrors() {
        // Bit 20. When the user changes the BiSS type, setBissType also drives this bit to match
        // the type.
        return (options & 0x100000) == 0x100000;
    }

    /**
     * Stores new value of active low errors bit in options variable.
     * @param newValue - new value to store
     */
    private void setActiveLowErrors(boolean newValue) {
        // Sets or clears bit 20 and saves; the checkbox handler calls this only outside loading.
        if(newValue) {
            options |= 0x100000;
        } else {
            options &= ~0x100000;
        }
        updateEncoderOptions();
    }

    /**
     * Retrieves position/status format order bit value from options variable.
     * @return position/status format order value
     */
    private int getFormatOrder() {
        // Packs bit 21 as 1 and bit 23 as 2 into the combo index 0-3. For example, both bits set
        // give 3, Status - Alignment - Position.
        int bit21Val = (options & 0x200000) == 0x200000 ? 1 : 0;
        int bit23Val = (options & 0x800000) == 0x800000 ? 2 : 0;
        return bit21Val + bit23Val;
    }

    /**
     * Retrieves status before warning data bit value from options variable.
     * @return true if bit Error Before Warning Data bit is set, false otherwise
     */
    private boolean getErrorBeforeWarning() {
        // Bit 22; the checkbox handler sets and clears it directly.
        return (options & 0x400000) == 0x400000;
    }

    /**
     * Sets desired baud rate bit in options variable.
     * @param rate - baud rate
     */
    private void setBaudRate(BaudRate rate) {
    	// Ignored while the GUI loads, so selections made during loading do not rewrite the stored
    	// rate.
    	if(m_inhibitGuiEvents) {
    		return;
    	}
    	
    	// clear baud rate bits
    	options &= ~0x60000000; 
    	
    	// Both bits were cleared above, so each choice writes a complete pattern. On ARM, LOW
    	// gives 0 and HIGH gives 0x40000000; other types use the reverse; SUPER_LOW gives
    	// 0x20000000 for every type.
    	switch(rate) {
			case BAUD_RATE_LOW:
    			options |= (armType ? 0 : 0x40000000);
				break;
			case BAUD_RATE_HIGH:
				options |= (armType ? 0x40000000 : 0);
				break;
			case BAUD_RATE_SUPER_LOW:
				options |= 0x20000000;
    			break;
    		default:
    			break;
    	}
    	updateEncoderOptions();
    }
    
    /**
     * Retrieves encoder update rate bit from options variable.
     * @return encoder update rate bit
     */
    private int getUpdateRate() {
        // Returns the masked bit itself, 0 or 0x20000; updateRateGui compares the result against
        // 0x20000, not against 1.
        return options & 0x20000;
    }

    /**
     * Sets encoder update rate bits in options variable.
     */
    private void setUpdateRate(boolean isServo) {
    	// Ignored while loading. Otherwise bit 17 is set for the servo loop rate and cleared for
    	// the current loop rate.
    	if(m_inhibitGuiEvents) {
            return;
    	}
    	if(isServo ) {
            options |= 0x20000;
    	} else {
            options &= ~0x20000;
    	}
        updateEncoderOptions();
    }
    
    /**
     * Handles change of alignment bits value.
     * @return true if data has been successfully changed,
     *         false otherwise.
     */
    private boolean handleAlignmentBitsChange() {
        int alignmentBits = 0;
        // 2^4 - 1 = 15, the largest value the 4-bit alignment field holds.
        int maxVal = (int)Math.pow(2, NUM_ALIGNMENT_BITS) - 1;
        boolean result;
        try {
            alignmentBits = Integer.parseInt(alignmentBitsTextField.getText());
            // Accepts 0 to 15; text outside the range, or non-numeric text, fails.
            result = (alignmentBits >= 0) && (alignmentBits <= maxVal);
        }
        catch (NumberFormatException ex){
            // not a number
            result = false;
        }
        if (result) {  // number of bits is valid, set parameter
        	setAlignmentBits(alignmentBits);
        } else {
        	// Only the error path raises the inhibit flag here, to cover the dialog and the
        	// restoring setText. The Enter handler already holds the flag while calling this
        	// method.
        	m_inhibitGuiEvents = true;  // Set inhibit GUI flag so we won't handle events coming from changing GUI elements below
            displayParamErrorWarning(0, maxVal);
            alignmentBitsTextField.setText(Integer.toString(getAlignmentBits()));
            changeTab(tabbedPane, alignmentBitsTextField);
            m_inhibitGuiEvents = false;
        }
        // A true result lets the Enter handler move focus; false makes the focus-lost handler
        // request focus back.
        return result;
    }

    /**
     * Sets flag indicating BiSS C protocol is implemented by encoder,
     * unless GUI events are inhibited.
     * @param cType - flag indicates whether BiSS C is implemented by encoder
     */
    private void setBissTypeC(boolean cType) {
        // Radio actions and focus gains arrive here. While loading they are ignored, so the stored
        // type and the active-low bit stay as loaded.
        if(!m_inhibitGuiEvents){
            setBissType(cType);
        }
     }

    /**
     * Sets flag indicating BiSS C protocol is implemented by encoder.
     * Unless GUI events are inhibited, the active low errors bit is
     * changed accordingly.
     *
     * @param cType - flag indicates whether BiSS C is implemented by encoder
     */
    private void setBissType(boolean cType) {
    	// Set/unset the BiSS-C bit (bit 16)
    	if(cType) {
    		// Bit 16 is updated even while events are inhibited, which is what lets
    		// updateBissTypeGui correct an unsupported type during loading.
    		options |= 0x10000;
    	} else {
    		options &= ~0x10000;
    	}
        // A user-made type change also resets active-low errors, set for BiSS C and cleared for
        // BiSS B, and the checkbox follows. The user can still toggle the checkbox afterwards.
        if(!m_inhibitGuiEvents) {
        	// Set active low errors to match the BiSS type
        	if (cType) {
        		options |= 0x100000;
        	} else {
        		options &= ~0x100000;
        	}
        	activeLowErrorsCheckBox.setSelected(cType);
        }
        updateEncoderOptions();
    }

    /**
     * Retrieves the flag indicating BiSS C protocol is implemented by encoder.
     */
    private boolean isBissTypeC() {
        // Bit 16 set means BiSS C; clear means BiSS B.
        return (options & 0x10000) == 0x10000;
    }

    /**
     * Handles pushing of default button by restoring default settings for current BiSS protocol type.
     */
    private void handleDefaultButton(){
        // Clears override, format bit 21, error-before-warning and baud bit 29; for BiSS B it also
        // clears active-low errors (0x100000), which BiSS C keeps. All other bits stay, including
        // single-turn, multi-turn and alignment values and the BiSS type. For example, a baud
        // pattern of 0x20000000 becomes 0, the default rate.
        options &= isBissTypeC() ? ~0x20608000 : ~0x20708000;
        // For a linear encoder this also zeroes the multi-turn bits and saves once before the save
        // below.
        clearUnusedBitsForLinearEncoder();
        updateEncoderOptions();
        // Downshift returns to 0 and is stored, so rotary counts follow the single-turn bits
        // again.
        if(downShiftCapable){
            downShiftBits = 0;
            downShiftTextField.setText("0");
            updateDownshift();
        }
        // Reloads every widget from the changed options while events are inhibited.
        initGui();
    }//handleDefaultButton

    /**
     * Handles pushing the Override Encoder Counts/rev check box.
     * Enables or disables Counts/rev text field and modifies downshift
     * input panel accordingly.
     */
    private void handleOverrideEncoderCounts() {
        // The flag covers the setText calls and the updateLineCount changes below.
        m_inhibitGuiEvents = true;
        boolean override = overrideEncoderCountsCheckBox.isSelected();
        advCountsTextField.setEnabled(override);
        // Turning override on starts the field at the current counts, which handleAdvCountsChange
        // then uses as its upper limit.
        advCountsTextField.setText(override ? encResolution : "");
        setEqualSignVisible();
        setOverrideEncoderCounts(override);
        // Downshift can be edited only with override off, support present and a maximum above 0.
        downShiftTextField.setEnabled(!override && downShiftCapable && getMaxDownshiftBits() > 0);
        // Turning override off discards the manual counts and recomputes 2^(bits - downshift).
        if(!override){
            updateLineCount();
        }

        m_inhibitGuiEvents = false;
    }

    /**
     * Handles change of hand-editable counts value for rotary encoders.
     * @return true if data was adjusted successfully,
     *         false otherwise.
     */
    private boolean handleAdvCountsChange() {
		// The current counts serve as the upper bound and are parsed outside the try, so
		// encResolution must already be an integer string. An override can therefore only lower
		// counts: at 4096, an entry of 1000 is accepted, while 5000 is rejected with the range 4
		// to 4096.
		m_inhibitGuiEvents = true;
		int counts = 0;
		int maxVal = Integer.parseInt(encResolution);
		boolean result;
		try {
			counts = Integer.parseInt(advCountsTextField.getText());
			result = (counts >= MIN_ROTARY_COUNTS_PER_REV) && (counts <= maxVal);
		} catch (NumberFormatException e) {
			result = false;
		}
		if (result) {
			// The accepted value becomes encResolution, and so the new upper bound. After entering
			// 1000, a later 2000 is rejected until override is turned off and counts are
			// recomputed.
			encResolution = Integer.toString(counts);
			countsValueLabel.setText(encResolution);
			setEqualSignVisible();
			updateRotaryMtrCounts();
		} else {
			// Restores the previous counts into the field and calls changeTab with it; false keeps
			// focus there on focus loss.
			displayParamErrorWarning(MIN_ROTARY_COUNTS_PER_REV, maxVal);
			advCountsTextField.setText(encResolution);
			changeTab(tabbedPane, advCountsTextField);
		}

		m_inhibitGuiEvents = false;
		return result;
	}//handleAdvCountsChange

    /**
     * Returns maximum value of downshift bits depending on panel type and current settings.
     */
    private short getMaxDownshiftBits(){
        // For linear encoders the bound comes from the amplifier's limits for the resolution
        // parameter. It reads the field text rather than the stored value, so callers must have
        // valid resolution text in place.
        if(linear) {
            double curValue = MyDouble.parseDouble(resolutionTextField.getText());
            double minParamValue = MyDouble.parseDouble(ampInUse.getParameterMinValue(resolutionParamId, encResolutionUnits));
            double maxParamValue = MyDouble.parseDouble(ampInUse.getParameterMaxValue(resolutionParamId, encResolutionUnits));
            // The resolution with zero downshift is the current value divided by 2^downShiftBits,
            // raised to the parameter minimum if lower. For example, 0.5 with downshift 1 gives
            // 0.25. The result is log2Floor of max divided by that value, with a floor of 0.
            double zeroDownshiftValue = Math.max(curValue/(Math.pow(2,downShiftBits)), minParamValue);
            return (short)Math.max(0, MathUtilities.log2Floor(maxParamValue/zeroDownshiftValue));
        } else {
            // Rotary: downshift may leave no fewer than 2 single-turn bits, so 17 bits allow up to
            // 15 and 2 bits allow 0.
            return (short)(getSingleTurnBits() - MIN_SINGLE_TURN_BITS_VALUE);
        }
    }

    /**
     * Handles change of downshift bits value.
     * @return true if data was adjusted successfully,
     *         false otherwise.
     */
    private boolean handleDownshiftChange() {
    	// Inhibits events for the whole handler, covering setText on the resolution and downshift
    	// fields and the nested resolution handling.
    	m_inhibitGuiEvents = true;
        short bits = 0;
        // The maximum is computed from the settings as they are before downShiftBits changes,
        // since the linear formula divides by the old downshift.
        short maxBits = getMaxDownshiftBits();
        boolean result;
        
        try {
                bits = Short.parseShort(downShiftTextField.getText());
                result = (bits >= 0) && (bits <= maxBits);
        }
        catch (NumberFormatException ex){
        	result = false;
        }
        if (result) {
            // diff is signed: raising downshift from 1 to 3 gives 2, and lowering it from 3 to 1
            // gives -2.
            short diff = (short)(bits - downShiftBits);  // how much downshift amount has changed
            downShiftBits = bits;
            setEqualSignVisible();
            if(linear) {
                // The linear resolution scales by 2^diff and is floored at the parameter minimum,
                // so 0.5 becomes 2.0 for diff 2 and 0.25 for diff -1. It is formatted with
                // precision 2 for the motor or 4 for the load, then stored through
                // handleResolutionChange(resolutionTextField).
                double resolution = Math.max(MyDouble.parseDouble(resolutionTextField.getText())*Math.pow(2,diff),
                		MyDouble.parseDouble(ampInUse.getParameterMinValue(resolutionParamId, encResolutionUnits)));
                resolutionTextField.setText(MyDouble.toString(resolution, motorEncoder ? 2 : 4));
                // store the adjusted resolution
                handleResolutionChange(resolutionTextField);
            } else {
                // Rotary counts are recomputed from bits minus the new downshift and pushed to
                // basicSetup.
                updateLineCount();
                // Any nonzero downshift locks the override checkbox, keeping the two mutually
                // exclusive.
                overrideEncoderCountsCheckBox.setEnabled(downShiftBits == 0);
                advCountsTextField.setEnabled(overrideEncoderCountsCheckBox.isSelected());
            }
            // Saves the accepted downshift in basicSetup for the motor or load.
            updateDownshift();
        } else {
            // Restores the last accepted downshift into the field and reports the range 0 to the
            // maximum computed above.
            displayParamErrorWarning(0, maxBits);
            downShiftTextField.setText(Short.toString(downShiftBits));
            changeTab(tabbedPane, downShiftTextField);
        }
        m_inhibitGuiEvents = false;
        return result;
	}//handleDownshiftChange

    /**
     * Handles change of resolution value.
     * @return true if data was updated successfully,
     *         false otherwise.
     */
    private boolean handleResolutionChange() {
        // A valid resolution can lower the allowed downshift, so adjustDownshift re-clamps it. An
        // invalid value calls changeTab with the field and returns false, so the focus-lost
        // handler keeps focus there.
        if(handleResolutionChange(resolutionTextField)) {
        	adjustDownshift();
        	return true;
        } else {
        	changeTab(tabbedPane, resolutionTextField);
        	return false;
        }
    }

	/**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget and wires each one to a private handler. Texts set here, such as
        // the counts placeholders, combo items and baud labels, are placeholders until init fills
        // them when the panel is shown.
        bissButtonGroup = new ButtonGroup();
        baudRateButtonGroup = new ButtonGroup();
        encUpdateRateButtonGroup = new ButtonGroup();
        unitButtonGroup = new ButtonGroup();
        tabbedPane = new JTabbedPane();
        basicPanel = new JPanel();
        singleTurnLabel = new JLabel();
        singleTurnBitsTextField = new JTextField();
        singleTurnEqualLabel = new JLabel();
        countsValueLabel = new JLabel();
        singleTurnUnitsLabel = new JLabel();
        downShiftLabel = new JLabel();
        downShiftTextField = new JTextField();
        multiTurnLabel = new JLabel();
        multiTurnBitsTextField = new JTextField();
        multiTurnEqualLabel = new JLabel();
        revolutionsValueLabel = new JLabel();
        multiTurnUnitsLabel = new JLabel();
        resolutionLabel = new JLabel();
        resolutionTextField = new JTextField();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        linearResUnitsLabel = new JLabel();
        alignmentBitsLabel = new JLabel();
        alignmentBitsTextField = new JTextField();
        bissBRadioButton = new JRadioButton();
        bissCRadioButton = new JRadioButton();
        advancedPanel = new JPanel();
        overrideEncoderCountsCheckBox = new JCheckBox();
        activeLowErrorsCheckBox = new JCheckBox();
        errorBeforeWarningCheckBox = new JCheckBox();
        formatOrderLabel = new JLabel();
        formatOrderComboBox = new JComboBox<String>();
        advCountsTextField = new JTextField();
        baudRateLabel = new JLabel();
        baudRateSuperLowRadioButton = new JRadioButton();
        baudRateLowRadioButton = new JRadioButton();
        baudRateHighRadioButton = new JRadioButton();
        defaultButton = new JButton();
        servoLoopRateRadioButton = new JRadioButton();
        currentLoopRateRadioButton = new JRadioButton();
        encoderUpdateRateLabel = new JLabel();
        titleLabel = new JLabel();

        singleTurnLabel.setDisplayedMnemonic('b');
        singleTurnLabel.setText("Single turn bits:");

        singleTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Each text field commits on both focus loss and Enter, and both routes go through the
        // same validating handler.
        singleTurnBitsTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                singleTurnBitsTextFieldFocusLost(evt);
            }
        });
        singleTurnBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleTurnBitsTextFieldActionPerformed(evt);
            }
        });
    
        singleTurnEqualLabel.setText("=");

        countsValueLabel.setBackground(new Color(204, 204, 204));
        countsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; the derived or overridden counts replace it in initAdvGui,
        // updateLineCount and handleAdvCountsChange.
        countsValueLabel.setText("1234567890");
        countsValueLabel.setFocusable(false);
        countsValueLabel.setOpaque(true);
        countsValueLabel.setRequestFocusEnabled(false);

        singleTurnUnitsLabel.setText("counts/rev");

        downShiftLabel.setDisplayedMnemonic('d');
        downShiftLabel.setLabelFor(downShiftTextField);
        downShiftLabel.setText("Encoder Bits Down-Shift:");

        downShiftTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        downShiftTextField.setText("0");
        downShiftTextField.setToolTipText("Setting causes the position read from the encoder to be right shifted before being used, effectively cutting the resolution.");
        downShiftTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                downShiftTextFieldFocusLost(evt);
            }
        });
        downShiftTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                downShiftTextFieldActionPerformed(evt);
            }
        });

        multiTurnLabel.setDisplayedMnemonic('v');
        multiTurnLabel.setText("Multi turn bits:");

        multiTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        multiTurnBitsTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                multiTurnBitsTextFieldFocusLost(evt);
            }
        });
        multiTurnBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                multiTurnBitsTextFieldActionPerformed(evt);
            }
        });
        multiTurnEqualLabel.setText("=");

        revolutionsValueLabel.setBackground(new Color(204, 204, 204));
        revolutionsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        revolutionsValueLabel.setText("1234567890");
        revolutionsValueLabel.setFocusable(false);
        revolutionsValueLabel.setOpaque(true);

        multiTurnUnitsLabel.setText("revolutions");

        resolutionLabel.setDisplayedMnemonic('r');
        resolutionLabel.setLabelFor(resolutionTextField);
        resolutionLabel.setText("Resolution:");

        resolutionTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        resolutionTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                resolutionTextFieldFocusLost(evt);
            }
        });
        resolutionTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resolutionTextFieldActionPerformed(evt);
            }
        });

        // The three unit buttons share one ButtonGroup, so at most one unit is selected at a time.
        unitButtonGroup.add(mmRadioButton);
        mmRadioButton.setMnemonic('m');
        mmRadioButton.setText("mm");
        // Gaining focus on an already selected unit button repeats its handleUnitsChange call with
        // the same code as its action handler.
        mmRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                mmRadioButtonFocusGained(evt);
            }
        });
        mmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mmRadioButtonActionPerformed(evt);
            }
        });

        unitButtonGroup.add(umRadioButton);
        umRadioButton.setMnemonic('u');
        umRadioButton.setText("um");
        umRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                umRadioButtonFocusGained(evt);
            }
        });
        umRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                umRadioButtonActionPerformed(evt);
            }
        });

        unitButtonGroup.add(nmRadioButton);
        nmRadioButton.setMnemonic('n');
        nmRadioButton.setText("nm");
        nmRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                nmRadioButtonFocusGained(evt);
            }
        });
        nmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nmRadioButtonActionPerformed(evt);
            }
        });

        // Fixed um label, shown instead of the unit radios for a load encoder.
        linearResUnitsLabel.setText("um");

        alignmentBitsLabel.setDisplayedMnemonic('g');
        alignmentBitsLabel.setLabelFor(alignmentBitsTextField);
        alignmentBitsLabel.setText("Number of Alignment Bits:");

        alignmentBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        alignmentBitsTextField.setText("0");
        alignmentBitsTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                alignmentBitsTextFieldFocusLost(evt);
            }
        });
        alignmentBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alignmentBitsTextFieldActionPerformed(evt);
            }
        });

        // BiSS B and C are exclusive through bissButtonGroup. Their action and focus-gained
        // handlers both route to setBissTypeC.
        bissButtonGroup.add(bissBRadioButton);
        bissBRadioButton.setMnemonic('s');
        bissBRadioButton.setText("BiSS B");
        bissBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bissBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        bissBRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                bissBRadioButtonFocusGained(evt);
            }
        });
        bissBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bissBRadioButtonActionPerformed(evt);
            }
        });

        bissButtonGroup.add(bissCRadioButton);
        bissCRadioButton.setMnemonic('c');
        bissCRadioButton.setText("BiSS C");
        bissCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bissCRadioButton.setMargin(new Insets(0, 0, 0, 0));
        bissCRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                bissCRadioButtonFocusGained(evt);
            }
        });
        bissCRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bissCRadioButtonActionPerformed(evt);
            }
        });

        // Basic tab layout: the single-turn/counts row, downshift row, multi-turn/revolutions row,
        // linear resolution row with units, alignment bits, and the BiSS type.
        GroupLayout basicPanelLayout = new GroupLayout(basicPanel);
        basicPanel.setLayout(basicPanelLayout);
        basicPanelLayout.setHorizontalGroup(
            basicPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(basicPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(basicPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(basicPanelLayout.createSequentialGroup()
                        .add(basicPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(basicPanelLayout.createSequentialGroup()
                                .add(singleTurnLabel)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(singleTurnEqualLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                            .add(basicPanelLayout.createSequentialGroup()
                                .add(multiTurnLabel)
                                .add(18, 18, 18)
                                .add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(multiTurnEqualLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(basicPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(basicPanelLayout.createSequentialGroup()
                                .add(revolutionsValueLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(multiTurnUnitsLabel))
                            .add(basicPanelLayout.createSequentialGroup()
                                .add(countsValueLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(singleTurnUnitsLabel))))
                    .add(basicPanelLayout.createSequentialGroup()
                        .add(resolutionLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(resolutionTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(mmRadioButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(umRadioButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(nmRadioButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(linearResUnitsLabel))
                    .add(basicPanelLayout.createSequentialGroup()
                        .add(basicPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, basicPanelLayout.createSequentialGroup()
                                .add(bissBRadioButton)
                                .add(18, 18, 18)
                                .add(bissCRadioButton))
                            .add(GroupLayout.LEADING, alignmentBitsLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .add(basicPanelLayout.createSequentialGroup()
                        .add(downShiftLabel)
                        .add(18, 18, 18)
                        .add(downShiftTextField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        basicPanelLayout.setVerticalGroup(
            basicPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(basicPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(basicPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(singleTurnLabel)
                    .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(singleTurnUnitsLabel)
                    .add(countsValueLabel)
                    .add(singleTurnEqualLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(basicPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(downShiftLabel)
                    .add(downShiftTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(25, 25, 25)
                .add(basicPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(multiTurnLabel)
                    .add(multiTurnUnitsLabel)
                    .add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(multiTurnEqualLabel)
                    .add(revolutionsValueLabel))
                .add(10, 10, 10)
                .add(basicPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(resolutionLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .add(resolutionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(mmRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(umRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(nmRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(linearResUnitsLabel))
                .add(18, 18, 18)
                .add(basicPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(alignmentBitsLabel))
                .add(18, 18, 18)
                .add(basicPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bissBRadioButton)
                    .add(bissCRadioButton))
                .add(78, 78, 78))
        );

        // The Basic Settings tab goes first, so it is the tab selected at start.
        tabbedPane.addTab("Basic Settings", basicPanel);

        overrideEncoderCountsCheckBox.setMnemonic('g');
        overrideEncoderCountsCheckBox.setText("Override Encoder counts/rev");
        overrideEncoderCountsCheckBox.setToolTipText("If set, override encoder counts per revolution value.");
        // Toggling the override runs handleOverrideEncoderCounts, unless events are inhibited.
        overrideEncoderCountsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                overrideEncoderCountsCheckBoxActionPerformed(evt);
            }
        });

        activeLowErrorsCheckBox.setMnemonic('l');
        activeLowErrorsCheckBox.setText("Active Low Errors");
        activeLowErrorsCheckBox.setToolTipText("Set if encoder error and warning bits are active low.");
        activeLowErrorsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                activeLowErrorsCheckBoxActionPerformed(evt);
            }
        });

        errorBeforeWarningCheckBox.setMnemonic('w');
        errorBeforeWarningCheckBox.setText("Error Before Warning Data");
        errorBeforeWarningCheckBox.setToolTipText("Set if error bit is transmitted before warning bit.");
        errorBeforeWarningCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                errorBeforeWarningCheckBoxActionPerformed(evt);
            }
        });

        formatOrderLabel.setText("Format Order:");

        // Placeholder items. initGui passes FORMAT_ORDER_STRINGS to Utility.setupComboBox before
        // selecting the stored index.
        formatOrderComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        formatOrderComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                formatOrderComboBoxActionPerformed(evt);
            }
        });

        advCountsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        advCountsTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                advCountsTextFieldFocusLost(evt);
            }
        });
        advCountsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                advCountsTextFieldActionPerformed(evt);
            }
        });

        baudRateLabel.setText("Baud Rate:");

        // The label set here is replaced in initAdvGui according to amplifier type, as are the low
        // and high labels below.
        baudRateButtonGroup.add(baudRateSuperLowRadioButton);
        baudRateSuperLowRadioButton.setText("350 KHz");
        baudRateSuperLowRadioButton.addFocusListener(new FocusAdapter() {
        	public void focusGained(FocusEvent evt) {
        		baudRateSuperLowRadioButtonFocusGained(evt);
        	}
        });
        baudRateSuperLowRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                baudRateSuperLowRadioButtonActionPerformed(evt);
            }
        });
        
        baudRateButtonGroup.add(baudRateLowRadioButton);
        baudRateLowRadioButton.setMnemonic('h');
        baudRateLowRadioButton.setText("2.5 MHz");
        baudRateLowRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                baudRateLowRadioButtonFocusGained(evt);
            }
        });
        baudRateLowRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                baudRateLowRadioButtonActionPerformed(evt);
            }
        });

        baudRateButtonGroup.add(baudRateHighRadioButton);
        baudRateHighRadioButton.setMnemonic('z');
        baudRateHighRadioButton.setText("4 Mhz");
        baudRateHighRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                baudRateHighRadioButtonFocusGained(evt);
            }
        });
        baudRateHighRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                baudRateHighRadioButtonActionPerformed(evt);
            }
        });

        defaultButton.setMnemonic('f');
        defaultButton.setText("Default");
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        // Update-rate radios share one group; servo loop rate sets bit 17 and current loop rate
        // clears it.
        encUpdateRateButtonGroup.add(servoLoopRateRadioButton);
        servoLoopRateRadioButton.setMnemonic('v');
        servoLoopRateRadioButton.setText("Servo Loop Rate");
        servoLoopRateRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                servoLoopRateRadioButtonFocusGained(evt);
            }
        });
        servoLoopRateRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoLoopRateRadioButtonActionPerformed(evt);
            }
        });

        encUpdateRateButtonGroup.add(currentLoopRateRadioButton);
        currentLoopRateRadioButton.setMnemonic('c');
        currentLoopRateRadioButton.setText("Current Loop Rate");
        currentLoopRateRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                currentLoopRateRadioButtonFocusGained(evt);
            }
        });
        currentLoopRateRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                currentLoopRateRadioButtonActionPerformed(evt);
            }
        });

        encoderUpdateRateLabel.setText("Encoder Update Rate:");

        // Advanced tab layout: override counts, error options, format order, the baud rate and
        // update rate columns, then the Default button.
        GroupLayout advancedPanelLayout = new GroupLayout(advancedPanel);
        advancedPanel.setLayout(advancedPanelLayout);
        advancedPanelLayout.setHorizontalGroup(
            advancedPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(advancedPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(advancedPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(advancedPanelLayout.createSequentialGroup()
                        .add(advancedPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(advancedPanelLayout.createSequentialGroup()
                                .add(9, 9, 9)
                                .add(advancedPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(baudRateHighRadioButton)
                                .add(baudRateLowRadioButton)
                                .add(baudRateSuperLowRadioButton)))
                            .add(baudRateLabel))
                        .add(advancedPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(advancedPanelLayout.createSequentialGroup()
                                .add(92, 92, 92)
                                .add(advancedPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(currentLoopRateRadioButton)
                                    .add(servoLoopRateRadioButton)))
                            .add(GroupLayout.TRAILING, advancedPanelLayout.createSequentialGroup()
                                .add(82, 82, 82)
                                .add(encoderUpdateRateLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))))
                    .add(activeLowErrorsCheckBox)
                    .add(errorBeforeWarningCheckBox)
                    .add(advancedPanelLayout.createSequentialGroup()
                        .add(formatOrderLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(formatOrderComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(advancedPanelLayout.createSequentialGroup()
                        .add(overrideEncoderCountsCheckBox)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(advCountsTextField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                    .add(defaultButton)))
        );
        advancedPanelLayout.setVerticalGroup(
            advancedPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(advancedPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(advancedPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(overrideEncoderCountsCheckBox)
                    .add(advCountsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(activeLowErrorsCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(errorBeforeWarningCheckBox)
                .add(33, 33, 33)
                .add(advancedPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(formatOrderComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(formatOrderLabel))
                .add(27, 27, 27)
                .add(advancedPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(baudRateLabel)
                    .add(encoderUpdateRateLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(advancedPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING,
                		advancedPanelLayout.createSequentialGroup()
                        .add(currentLoopRateRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(servoLoopRateRadioButton))
                    .add(GroupLayout.LEADING, advancedPanelLayout.createSequentialGroup()
                        .add(baudRateSuperLowRadioButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(baudRateLowRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(baudRateHighRadioButton)))
                .add(18, 18, 18)
                .add(defaultButton)
                .addContainerGap(42, Short.MAX_VALUE))
        );

        tabbedPane.addTab("Advanced Settings", advancedPanel);

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        // Default heading; setTitle replaces it.
        titleLabel.setText("Motor Feedback");

        // The outer layout stacks the title above a fixed-size tabbed pane.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 361, GroupLayout.PREFERRED_SIZE)
                    .add(titleLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 358, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(30, Short.MAX_VALUE))
        );

        tabbedPane.getAccessibleContext().setAccessibleName("");
    }// </editor-fold>//GEN-END:initComponents

    private void currentLoopRateRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currentLoopRateRadioButtonActionPerformed
        // Clears bit 17 through setUpdateRate, which ignores calls while loading.
        setUpdateRate(false);
    }//GEN-LAST:event_currentLoopRateRadioButtonActionPerformed

    private void servoLoopRateRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_servoLoopRateRadioButtonActionPerformed
        // Sets bit 17 through setUpdateRate, with the same loading guard.
        setUpdateRate(true);
    }//GEN-LAST:event_servoLoopRateRadioButtonActionPerformed

    private void defaultButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_defaultButtonActionPerformed
        // Resets the type-dependent defaults and reloads the whole panel.
        handleDefaultButton();
    }//GEN-LAST:event_defaultButtonActionPerformed

    private void baudRateHighRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_baudRateHighRadioButtonActionPerformed
        // The stored pattern for high depends on armType; setBaudRate decides it.
        setBaudRate(BaudRate.BAUD_RATE_HIGH);
    }//GEN-LAST:event_baudRateHighRadioButtonActionPerformed

    private void baudRateLowRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_baudRateLowRadioButtonActionPerformed
        setBaudRate(BaudRate.BAUD_RATE_LOW);
    }//GEN-LAST:event_baudRateLowRadioButtonActionPerformed

    private void advCountsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_advCountsTextFieldActionPerformed
        // Runs only when the text differs from the current counts. After a valid entry,
        // encResolution equals the text, so the focus-lost event caused by transferFocus does
        // nothing more.
        if (!m_inhibitGuiEvents && !advCountsTextField.getText().equals(encResolution)) {
        	if (handleAdvCountsChange()) {
        		advCountsTextField.transferFocus();
        	}
        }
    }//GEN-LAST:event_advCountsTextFieldActionPerformed

    private void advCountsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_advCountsTextFieldFocusLost
        // Case-insensitive comparison. A rejected value requests focus back, so the user must
        // correct it before leaving the field.
        if (!m_inhibitGuiEvents && (advCountsTextField.getText().compareToIgnoreCase(encResolution) != 0)) {
        	if (!handleAdvCountsChange()) {
        		advCountsTextField.requestFocus();
        	}
        }
    }//GEN-LAST:event_advCountsTextFieldFocusLost

    private void downShiftTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_downShiftTextFieldActionPerformed
        // Compares against downShiftBits as text, so an unchanged value skips validation.
        if (!m_inhibitGuiEvents && !downShiftTextField.getText().equals(Short.toString(downShiftBits))) {
        	if (handleDownshiftChange()) {
        		downShiftTextField.transferFocus();
        	}
        }
    }//GEN-LAST:event_downShiftTextFieldActionPerformed

    private void downShiftTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_downShiftTextFieldFocusLost
        if (!m_inhibitGuiEvents && !downShiftTextField.getText().equals(Short.toString(downShiftBits))) {
        	if (!handleDownshiftChange()) {
        		downShiftTextField.requestFocus();
                // When a rejected entry was losing focus to the override checkbox, that checkbox
                // is also deselected.
                if(evt.getOppositeComponent() == overrideEncoderCountsCheckBox){
                    overrideEncoderCountsCheckBox.setSelected(false);
                }
          }
        }
    }//GEN-LAST:event_downShiftTextFieldFocusLost

    private void errorBeforeWarningCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_errorBeforeWarningCheckBoxActionPerformed
        // Outside loading, this toggles bit 22 directly and saves the word.
        if (m_inhibitGuiEvents) {
            return;
        }
        if(errorBeforeWarningCheckBox.isSelected()){
            options |= 0x400000;
        } else{
            options &= ~0x400000;
        }
        updateEncoderOptions();
    }//GEN-LAST:event_errorBeforeWarningCheckBoxActionPerformed

    private void activeLowErrorsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_activeLowErrorsCheckBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        // Stores the checkbox state in bit 20 without touching the BiSS type.
        setActiveLowErrors(activeLowErrorsCheckBox.isSelected());
    }//GEN-LAST:event_activeLowErrorsCheckBoxActionPerformed

    private void overrideEncoderCountsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_overrideEncoderCountsCheckBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        // Outside loading, hands off to handleOverrideEncoderCounts, which sets its own inhibit
        // flag.
        handleOverrideEncoderCounts();
    }//GEN-LAST:event_overrideEncoderCountsCheckBoxActionPerformed

    private void nmRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nmRadioButtonActionPerformed
        // The unit codes passed here match updateUnitsGui: 1 is nm, 0 is um, 2 is mm.
        handleUnitsChange(resolutionTextField, (short) 1);
    }//GEN-LAST:event_nmRadioButtonActionPerformed

    private void umRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_umRadioButtonActionPerformed
        handleUnitsChange(resolutionTextField, (short) 0);
    }//GEN-LAST:event_umRadioButtonActionPerformed

    private void mmRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mmRadioButtonActionPerformed
        handleUnitsChange(resolutionTextField, (short) 2);
    }//GEN-LAST:event_mmRadioButtonActionPerformed

    private void resolutionTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resolutionTextFieldActionPerformed
        // Compared with encResolution, the resolution text loaded in initLinear, so an unchanged
        // entry is not validated again.
        if (!m_inhibitGuiEvents && !resolutionTextField.getText().equals(encResolution)) {
        	if (handleResolutionChange()) {
        		resolutionTextField.transferFocus();
        	}
        }
    }//GEN-LAST:event_resolutionTextFieldActionPerformed

    private void resolutionTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_resolutionTextFieldFocusLost
        if (!m_inhibitGuiEvents && resolutionTextField.getText().compareTo(encResolution) != 0) {
        	if (!handleResolutionChange()) {
        		resolutionTextField.requestFocus();
        	}
        }
    }//GEN-LAST:event_resolutionTextFieldFocusLost

    private void bissCRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bissCRadioButtonActionPerformed
        // Goes through setBissTypeC, so clicks during loading are ignored and a user change also
        // updates active-low errors.
        setBissTypeC(true);
    }//GEN-LAST:event_bissCRadioButtonActionPerformed

    private void bissBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bissBRadioButtonActionPerformed
        setBissTypeC(false);
    }//GEN-LAST:event_bissBRadioButtonActionPerformed

    private void alignmentBitsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_alignmentBitsTextFieldActionPerformed
    	if (m_inhibitGuiEvents) {
    		return;
    	}
    	// The flag is held through validation and transferFocus. The focus-lost handler also skips
    	// work when the text already matches the stored value.
    	m_inhibitGuiEvents = true; // prevent recursive triggering
		if (handleAlignmentBitsChange()) {
			alignmentBitsTextField.transferFocus();
		} 
		m_inhibitGuiEvents = false;
    }//GEN-LAST:event_alignmentBitsTextFieldActionPerformed

    private void alignmentBitsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_alignmentBitsTextFieldFocusLost
        // Compares against the value in options, so a restored or already stored number does
        // nothing.
        String prevVal = Integer.toString(getAlignmentBits());
        if (!m_inhibitGuiEvents && (alignmentBitsTextField.getText().compareTo(prevVal) != 0)) {
        	if (!handleAlignmentBitsChange()) {
        		alignmentBitsTextField.requestFocus();
        	}
        }
    }//GEN-LAST:event_alignmentBitsTextFieldFocusLost

    private void singleTurnBitsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_singleTurnBitsTextFieldActionPerformed
        // handleSingleTurnBitsChange returns true when nothing changed, so Enter moves on unless
        // the entry is invalid.
        if (handleSingleTurnBitsChange()) {
            singleTurnBitsTextField.transferFocus();
        }
    }//GEN-LAST:event_singleTurnBitsTextFieldActionPerformed

    private void singleTurnBitsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_singleTurnBitsTextFieldFocusLost
        // On a rejected entry, focus is requested back to the field.
        if (!handleSingleTurnBitsChange()) {
        	singleTurnBitsTextField.requestFocus();
        }
    }//GEN-LAST:event_singleTurnBitsTextFieldFocusLost

    private void umRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_umRadioButtonFocusGained
        // Keyboard focus landing on the selected button reapplies its unit; the other unit buttons
        // follow the same pattern.
        if (umRadioButton.isSelected())
            handleUnitsChange(resolutionTextField, (short) 0);
    }//GEN-LAST:event_umRadioButtonFocusGained

    private void mmRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_mmRadioButtonFocusGained
        if (mmRadioButton.isSelected())
            handleUnitsChange(resolutionTextField, (short) 2);
    }//GEN-LAST:event_mmRadioButtonFocusGained

    private void nmRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_nmRadioButtonFocusGained
        if (nmRadioButton.isSelected())
            handleUnitsChange(resolutionTextField, (short) 1);
    }//GEN-LAST:event_nmRadioButtonFocusGained

    private void bissBRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_bissBRadioButtonFocusGained
        // Focus on an already selected type button reapplies that type through setBissTypeC,
        // including the active-low reset.
        if (bissBRadioButton.isSelected())
            setBissTypeC(false);
    }//GEN-LAST:event_bissBRadioButtonFocusGained

    private void bissCRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_bissCRadioButtonFocusGained
        if (bissCRadioButton.isSelected())
            setBissTypeC(true);
    }//GEN-LAST:event_bissCRadioButtonFocusGained

    private void baudRateLowRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_baudRateLowRadioButtonFocusGained
        // Focus on the selected baud button reapplies its pattern, which ignores calls while
        // loading.
        if (baudRateLowRadioButton.isSelected())
            setBaudRate(BaudRate.BAUD_RATE_LOW);
    }//GEN-LAST:event_baudRateLowRadioButtonFocusGained

    private void baudRateHighRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_baudRateHighRadioButtonFocusGained
        if (baudRateHighRadioButton.isSelected())
            setBaudRate(BaudRate.BAUD_RATE_HIGH);
    }//GEN-LAST:event_baudRateHighRadioButtonFocusGained

    private void servoLoopRateRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_servoLoopRateRadioButtonFocusGained
        // Focus on the selected update-rate button reapplies bit 17 through setUpdateRate.
        if (servoLoopRateRadioButton.isSelected())
            setUpdateRate(true);
    }//GEN-LAST:event_servoLoopRateRadioButtonFocusGained

    private void currentLoopRateRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_currentLoopRateRadioButtonFocusGained
        if (currentLoopRateRadioButton.isSelected())
            setUpdateRate(false);
    }//GEN-LAST:event_currentLoopRateRadioButtonFocusGained

    private void formatOrderComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_formatOrderComboBoxActionPerformed
        if(m_inhibitGuiEvents) {
            return;
        }
        // Index bit 0 drives option bit 21 and index bit 1 drives option bit 23, the inverse of
        // getFormatOrder. For example, index 1, Status - Position - Alignment, sets bit 21 and
        // clears bit 23.
        int formatOrder = formatOrderComboBox.getSelectedIndex();
        if((formatOrder & BIT_21_MASK) == BIT_21_MASK) {
	         options |= 0x200000;
        } else {
            options &= ~0x200000;
        }
        if((formatOrder & BIT_23_MASK) == BIT_23_MASK) {
    	    options |= 0x800000;
        } else {
            options &= ~0x800000;
        }
        updateEncoderOptions();
    }//GEN-LAST:event_formatOrderComboBoxActionPerformed

    private void multiTurnBitsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_multiTurnBitsTextFieldFocusLost
        // A rejected multi-turn entry requests focus back to the field.
        if (!handleMultiTurnBitsChange()) {
        	multiTurnBitsTextField.requestFocus();
        }
    }//GEN-LAST:event_multiTurnBitsTextFieldFocusLost

    private void multiTurnBitsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_multiTurnBitsTextFieldActionPerformed
        // Enter moves focus on when the value is valid or unchanged.
        if (handleMultiTurnBitsChange()) {
            multiTurnBitsTextField.transferFocus();
        }
    }//GEN-LAST:event_multiTurnBitsTextFieldActionPerformed

    private void baudRateSuperLowRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_baudRateSuperLowRadioButtonActionPerformed
        // Writes pattern 0x20000000 for any amplifier type, unless events are inhibited.
        setBaudRate(BaudRate.BAUD_RATE_SUPER_LOW);
    }//GEN-LAST:event_baudRateSuperLowRadioButtonActionPerformed

    private void baudRateSuperLowRadioButtonFocusGained(FocusEvent evt) {
        // Focus on the selected super-low button reapplies its pattern.
        if (baudRateSuperLowRadioButton.isSelected())
            setBaudRate(BaudRate.BAUD_RATE_SUPER_LOW);
    }
 // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup baudRateButtonGroup;
    private JRadioButton baudRateHighRadioButton;
    private JLabel baudRateLabel;
    private JRadioButton baudRateLowRadioButton;
    private JRadioButton baudRateSuperLowRadioButton;
    private JRadioButton bissBRadioButton;
    private ButtonGroup bissButtonGroup;
    private JRadioButton bissCRadioButton;
    /**
     * Shows counts per revolution for rotary encoders, derived from the bits or taken from the
     * manual override.
     */
    private JLabel countsValueLabel;
    private JRadioButton currentLoopRateRadioButton;
    private JButton defaultButton;
    private JLabel downShiftLabel;
    /**
     * Shown only when the amplifier supports downshift; the text holds a short value checked
     * against getMaxDownshiftBits.
     */
    private JTextField downShiftTextField;
    private ButtonGroup encUpdateRateButtonGroup;
    private JLabel encoderUpdateRateLabel;
    private JCheckBox errorBeforeWarningCheckBox;
    /**
     * Index 0-3 maps to option bits 21 and 23 as described for FORMAT_ORDER_STRINGS.
     */
    private JComboBox<String> formatOrderComboBox;
    private JLabel formatOrderLabel;
    private JLabel linearResUnitsLabel;
    private JRadioButton mmRadioButton;
    private JTextField multiTurnBitsTextField;
    private JLabel multiTurnEqualLabel;
    private JLabel multiTurnLabel;
    private JLabel multiTurnUnitsLabel;
    private JRadioButton nmRadioButton;
    /**
     * Its selection mirrors bit 15. It can be clicked only at zero downshift and is hidden for
     * linear encoders.
     */
    private JCheckBox overrideEncoderCountsCheckBox;
    private JLabel resolutionLabel;
    private JTextField resolutionTextField;
    private JLabel revolutionsValueLabel;
    private JRadioButton servoLoopRateRadioButton;
    private JTextField singleTurnBitsTextField;
    private JLabel singleTurnEqualLabel;
    private JLabel singleTurnLabel;
    private JLabel singleTurnUnitsLabel;
    private JTabbedPane tabbedPane;
    private JLabel titleLabel;
    private JRadioButton umRadioButton;
    private ButtonGroup unitButtonGroup;
    private JPanel basicPanel;
    private JPanel advancedPanel;
    private JLabel alignmentBitsLabel;
    private JTextField alignmentBitsTextField;
    private JCheckBox activeLowErrorsCheckBox;
    /**
     * Manual counts entry, enabled only while the override checkbox is selected and blank while
     * override is off.
     */
    private JTextField advCountsTextField;
    // End of variables declaration//GEN-END:variables
}//class EncoderBissPanel
