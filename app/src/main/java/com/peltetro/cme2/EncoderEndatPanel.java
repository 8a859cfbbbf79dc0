/*
 * Edits the settings of an EnDat encoder used as motor or load feedback in a setup wizard page.
 * The settings are kept as bit fields of one int options word, and every setter writes that word
 * straight back to the wizard. init copies the wizard state into fields and controls while GUI
 * events are suppressed. Text fields, radio buttons and combo boxes then change single-turn,
 * multi-turn and ignore bit counts, protocol version, update rate, units, and the incremental
 * sin/cos line count and interpolation. Reading from the encoder is asynchronous: the first
 * register reply queues seven more requests, and their replies fill the reg fields and are
 * applied. Flash settings changed for the read are restored when the last pending reply arrives,
 * when a command fails, or when the panel is hidden.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * options, encResolution, m_inhibitGuiEvents, motorEncoder, basicSetup, encUnits and elecDistUnits
 * are inherited, not declared here. m_inhibitGuiEvents is set true around programmatic control
 * updates in init, handleAnalogUsedChange and the error paths, so that listeners return early
 * instead of acting on values the code itself is writing.
 */
public class EncoderEndatPanel extends BasicSetupEncResPanel
{
    /**
     * Interpolation upper bound passed for Plus hardware whose firmware is older than 4.59; newer
     * firmware reports its own maximum through the feature set.
     */
    private final static short DEFAULT_ANALOG_ENCODER_SHIFT = 10;

    /**
     * Single-turn bits occupy the low six bits of options, which is why 63 is the largest accepted
     * value. A stored value below 2 is replaced by the default 8 when it is read.
     */
    private final static short MIN_SINGLE_BITS_VALUE = 2;
    private final static short MAX_SINGLE_BITS_VALUE = (short)((1 << 6) - 1);
    private final static short DEFAULT_SINGLE_BITS_VALUE = 8;

    /**
     * Multi-turn bits sit in a five-bit field (mask 0x1f00) but are limited to 16, which shows as
     * 65536 revolutions. Ignore bits use a four-bit field, hence the limit of 15.
     */
    private final static short MAX_MULTI_BITS_VALUE = 16;
    private final static short MAX_IGNORE_BITS_VALUE = (short)((1 << 4) - 1);

    /**
     * Highest index of the line-count combo box, whose entries run from 2^0 to 2^14, that is 1 to
     * 16384 lines.
     */
    private final static int MAX_ANALOG_LINE_COUNT_INDEX = 14;

    private final static String TYPE_MISMATCH_TITLE = "Encoder Type Mismatch";
    /**
     * Each template takes the type the wizard was set for and then the opposite type, which is
     * what the encoder reported when the two disagree.
     */
    private final static String MOTOR_ENCODER_TYPE_MISMATCH_TEMPLATE = 
                            "Drive is set up for %s, but encoder is %s.\nGo back to Motor Options page and reconfigure the drive.";
    private final static String LOAD_ENCODER_TYPE_MISMATCH_TEMPLATE = 
            "Load Feedback is set up for %s, but encoder is %s.\nGo back to Feedback Options page and reconfigure the Load Feedback.";
    
    /**
     * Maps register addresses to the names used in debug messages through getRegisterName; the
     * keys are the addresses handleEncoderReadCommand switches on. Map.ofEntries throws on a
     * duplicate key, so each address may appear only once.
     */
    private final static Map<Short, String> REGISTER_ID_TO_NAME = Map.ofEntries(
          Map.entry((short)0xA10D, "Total Bits"),
          Map.entry((short)0xA10E, "Rotary/Linear Encoder"),
          Map.entry((short)0xA10F, "Encoder Resolution Low Word"),
          Map.entry((short)0xA300, "Encoder Resolution High Word"),
          Map.entry((short)0xA301, "Total Turns"),
          Map.entry((short)0xA304, "Single Bits Low Word"),
          Map.entry((short)0xA505, "Encoder Version (2.1/2.2)"),
          Map.entry((short)0xA305, "Single Bits High Word")
            );
    
    /**
     * Amplifier being configured, fetched again from the program manager each time init runs.
     */
    private Amplifier ampInUse;
    /**
     * True only when the amplifier supports an analog encoder, the encoder is on the primary port,
     * the feedback is rotary, and the other feedback is not one of the types init treats as
     * analog. When false, the sin/cos check box is cleared and disabled.
     */
    private boolean analogInputAvailable;
    /**
     * Mirror of the analog-used option bit as currently shown. Many update paths branch on it to
     * choose between counts derived from bits and counts derived from the line count.
     */
    private boolean sinCosUsed;
    /**
     * Linear or rotary as chosen in the wizard. It picks the initLinear or initRotary layout and
     * is compared against the type the encoder reports.
     */
    private boolean linearSelected;
    /**
     * Whether the type saved in flash before this page was already EnDat. If it was, a read does
     * not need to switch the encoder type in flash and back.
     */
    private boolean isOriginalTypeEnDat;
    /**
     * True when the port bit of the current options differs from the saved options. In that case
     * the options word itself is written to flash for a read and restored afterwards.
     */
    private boolean portDoesNotMatch;
    /**
     * Options saved before this page was shown; they are written back to flash when a read ends
     * with a port mismatch.
     */
    private int savedEncoderOptions;
    
    /**
     * Raw words from the encoder register replies. Pairs are combined as the low word masked to 16
     * bits OR the high word shifted left 16, so low 0x2000 with high 0x0000 gives 8192.
     */
    private short regTotalBits = 0;
    private short regEncType = 0;
    private short regPeriodLowWord = 0;
    private short regPeriodHighWord = 0;
    private short regTotalTurns = 0;
    private short regCountsPerRevLowWord = 0;
    private short regCountsPerRevHighWord = 0;
    private short regCommandSet = 0;
    
    /**
     * Registers still awaiting a reply during a read. Each reply removes its address, and the list
     * becoming empty ends the read and restores flash.
     */
    private final List<Short> registeres = new ArrayList<>();
    
    /**
     * Set by updateEncoderInFlash(true) and cleared by updateEncoderInFlash(false), so it is true
     * only between the start of a read and its restore.
     */
    private boolean flashRestorePending;
    
    /** Creates new form EncoderEndatPanel */
    public EncoderEndatPanel(BasicSetupWizard basicSetup, boolean motorEnc)
    {
        // initComponents only builds the controls. The panel's values are loaded later, on each
        // showing, by init.
        super(basicSetup, motorEnc);
        initComponents();
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Command-complete notices are observed only while the panel is shown. Hiding it stops
        // replies from reaching handleCommandComplete, so a read still under way is ended and the
        // flash settings are put back.
        if (visible)
        {
            // Each showing reloads the wizard state, so changes made on other wizard pages are
            // picked up here.
            init();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        }
        else
        {
            if (flashRestorePending)
            {
                // Leftover addresses would otherwise stay in the list and keep a later read from
                // ever seeing it empty.
                registeres.clear();
                updateEncoderInFlash(false);
            }
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        }

        super.setVisible(visible);
    }

    @Override
    public void setTitle(String t)
    {
        titleLabel.setText(t);
    }

    /**
     * Port bit 0x20000 clear means the primary port; for example, options 0x00000108 is on the
     * primary port and 0x00020108 is not.
     */
    private static boolean isEncoderOnPrimaryPort(int options)
    {
        return (options & 0x20000) == 0;
    }
    
    /**
     * Loads per-feedback state for the motor or load encoder, then lays out the linear or rotary
     * controls before initGui fills them. The order matters because initGui reads linearSelected,
     * analogInputAvailable and the options set here.
     */
    private void init()
    {
        m_inhibitGuiEvents = true;
        ampInUse = MainApplication.progMgr.ampInUse;
        boolean isOtherEncoderAnalog;
        if (motorEncoder)
        {
            linearSelected = basicSetup.isMotorLinear();
            options = basicSetup.getMotorEncoderOptions();
            savedEncoderOptions = basicSetup.savedMotorEncoderOptions;
            isOriginalTypeEnDat = (basicSetup.savedMotorEnc == 11);
            short loadEncoder = basicSetup.getLoadEnc();
            // Type codes 2, 20, 7 and 4, and 11 when rotary, count here as analog for the other
            // feedback. When the other feedback is analog, this one cannot offer the sin/cos
            // input.
            isOtherEncoderAnalog = (loadEncoder == 2) || (loadEncoder == 20) 
                                        || (loadEncoder == 7) || (loadEncoder == 4)
                                        || ((loadEncoder == 11) && !basicSetup.isLoadEncLinear());
        }
        else
        {
            linearSelected = basicSetup.isLoadEncLinear();
            options = basicSetup.getLoadEncoderOptions();
            savedEncoderOptions = basicSetup.savedPositionEncoderOptions;
            // The saved load value packs more than the type, so only its low nibble is compared;
            // the motor type is compared whole.
            isOriginalTypeEnDat = (basicSetup.savedLoadEncAndSettings & 0xf) == 11;
            short motorEncoderType = basicSetup.getMotorEncoder();
            isOtherEncoderAnalog = (motorEncoderType == 2) || (motorEncoderType == 20) 
                                        || (motorEncoderType == 7) || (motorEncoderType == 4)
                                        || ((motorEncoderType == 11) && !basicSetup.isMotorLinear());
        }
        
        // Recomputed on every showing, because the port and the linear choice can be changed on
        // other pages.
        analogInputAvailable = ampInUse.features.isAnalogEncoderSupported() && isEncoderOnPrimaryPort(options) && !linearSelected && !isOtherEncoderAnalog;
        portDoesNotMatch = isEncoderOnPrimaryPort(options) != isEncoderOnPrimaryPort(savedEncoderOptions);

        if (linearSelected)
        {
            initLinear();
        }
        else
        {
            initRotary();
        }

        initGui();
        m_inhibitGuiEvents = false;
    }

    /**
     * Shows the resolution row instead of the bit-count rows, since a linear encoder has no
     * multi-turn data. The motor encoder gets unit radio buttons, while the load encoder shows a
     * fixed label and uses unit code 95.
     */
    private void initLinear()
    {
        singleTurnEqualsLabel.setVisible(false);
        countsUnitsLabel.setVisible(false);
        countsValueLabel.setVisible(false);
        multiTurnLabel.setVisible(false);
        multiTurnBitsTextField.setVisible(false);
        multiTurnBitsLabel.setVisible(false);
        multiTurnEqualsLabel.setVisible(false);
        revolutionsValueLabel.setVisible(false);
        revolutionsLabel.setVisible(false);

        encResLabel.setVisible(true);
        encResTextField.setVisible(true);
        resLabel.setVisible(!motorEncoder);
        umRadioButton.setVisible(motorEncoder);
        mmRadioButton.setVisible(motorEncoder);
        nmRadioButton.setVisible(motorEncoder);

        if (motorEncoder)
        {
            encResolutionUnits = Unit.getEncResUnits(basicSetup.getEncoderUnits());
            encResolution = MyDouble.toString(basicSetup.getMotorEncResolution(), 2);
            // Motor and load each set their own parameter id and unit code in the inherited
            // resolution fields.
            resolutionParamId = 99;
        }
        else
        {
            encResolutionUnits = 95;
            encResolution = basicSetup.getLoadEncResolutionLinear();
            resolutionParamId = 91;
        }
        encResTextField.setText(encResolution);

        // encUnits decides which radio button updateUnitsGui selects. handleLinearDataFromEnc
        // later replaces it with the unit chosen from the encoder's reported resolution.
        encUnits = basicSetup.getEncoderUnits();

        updateUnitsGui();
    }

    private void updateUnitsGui()
    {
        // Unit codes: 0 selects um, 1 selects nm, and 2 or any unknown code selects mm.
        switch (encUnits)
        {
            case 0:
                umRadioButton.setSelected(true);
                break;

            case 1:
                nmRadioButton.setSelected(true);
                break;

            case 2:
            default:
                mmRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * Rotary layout hides the resolution row. The counts label starts from the wizard's stored
     * counts, which updateLineCount or updateAnalogLinesGui may then replace.
     */
    private void initRotary()
    {
        singleTurnEqualsLabel.setVisible(true);
        countsValueLabel.setVisible(true);
        countsUnitsLabel.setVisible(true);
        multiTurnLabel.setVisible(true);
        multiTurnBitsTextField.setVisible(true);
        multiTurnBitsLabel.setVisible(true);
        multiTurnEqualsLabel.setVisible(true);
        revolutionsValueLabel.setVisible(true);
        revolutionsLabel.setVisible(true);

        encResLabel.setVisible(false);
        encResTextField.setVisible(false);
        resLabel.setVisible(false);
        umRadioButton.setVisible(false);
        mmRadioButton.setVisible(false);
        nmRadioButton.setVisible(false);

        if (motorEncoder)
        {
            encResolution = Integer.toString(basicSetup.getMotorEncCounts());
        }
        else
        {
            encResolution = Integer.toString(basicSetup.getLoadEncResolution());
        }
        countsValueLabel.setText(encResolution);
    }

    /**
     * Plus hardware gets an explicit upper bound for the interpolation list: firmware 4.59 or
     * later supplies it, and older firmware uses DEFAULT_ANALOG_ENCODER_SHIFT. Other hardware uses
     * the inherited one-argument overload.
     */
    private void setupInterpolationComboBox()
    {
        if (AmplifierConstants.isAmpTypePlus(ampInUse.getHardwareType()))
        {
            setupInterpolationComboBox(interpolationComboBox, 
                        (ampInUse.features.getFwVersion() >= 4.59F) ?
                            ampInUse.features.getMaxAnalogEncoderInterpolationValue() : DEFAULT_ANALOG_ENCODER_SHIFT);
        }
        else
        {
            setupInterpolationComboBox(interpolationComboBox);
        }
    }
    
    /**
     * Pushes the options word into every control. initSinCosGui must run first because it settles
     * sinCosUsed, which decides whether counts come from the line count or from single-turn bits
     * minus ignore bits.
     */
    private void initGui()
    {
        boolean ignoreBitsSupported = ampInUse.features.doesEndatSupportIgnoreBits();
        countsToIgnoreLabel.setVisible(ignoreBitsSupported);
        ignoreTextField.setVisible(ignoreBitsSupported);
        readConfigButton.setVisible(ampInUse.features.isAmpEndatEncoderReadable());
        // The button stays visible but disabled when the amplifier is virtual.
        readConfigButton.setEnabled(!ampInUse.isAmpVirtual());

        initSinCosGui();
        if (sinCosUsed)
        {
            updateAnalogLinesGui();
            updateInterpolatedCounts();
        }

        // getSingleTurnBits may itself write the default of 8 into options when the stored value
        // is below 2, so the text shown here can differ from what init loaded.
        singleTurnBitsTextField.setText(Integer.toString(getSingleTurnBits()));
        if (!linearSelected && !sinCosUsed)
        {
            updateLineCount();
        }
        
        updateMultiTurnBits(getMultiTurnBits());
        ignoreTextField.setText(Integer.toString(getIgnoreBits()));
        
        if (isEndatV22())
        {
            endat22RadioButton.setSelected(true);
        }
        else
        {
            endat21RadioButton.setSelected(true);
        }

        if (isCurrentLoopUpdateRate())
        {
            currentRateRadioButton.setSelected(true);
        }
        else
        {
            servoRateRadioButton.setSelected(true);
        }
    }
    
    /**
     * When the analog input is unavailable, the option bit is cleared as well as the check box, so
     * an earlier analog setting does not stay in options.
     */
    private void initSinCosGui()
    {
        if (!analogInputAvailable)
        {
            sinCosUsed = false;
            setAnalogInputUsed(false);
            analogUsedCheckBox.setSelected(false);
            analogUsedCheckBox.setEnabled(false);
        }
        else 
        {
            sinCosUsed = isAnalogInputUsed();
            analogUsedCheckBox.setSelected(sinCosUsed);
            analogUsedCheckBox.setEnabled(true);
        }

        if (sinCosUsed)
        {
            setupInterpolationComboBox();

            // Entries are powers of two, with index i showing 2^i, so the selected index is also
            // log2 of the line count.
            String[] analogValues = new String[MAX_ANALOG_LINE_COUNT_INDEX + 1];
            for (int i = 0; i <= MAX_ANALOG_LINE_COUNT_INDEX; ++i)
            {
                analogValues[i] = Integer.toString((int)Math.pow(2, i));
            }
            Utility.setupComboBox(analogLineCtComboBox, analogValues);
        }

        lineCountLabel.setVisible(sinCosUsed);
        analogLineCtComboBox.setVisible(sinCosUsed);
        analogEqualsLabel.setVisible(sinCosUsed);
        interpolationLabel.setVisible(sinCosUsed);
        interpolationCountsLabel.setVisible(sinCosUsed);
        analoglCountsUnitsLabel.setVisible(sinCosUsed);
        interpolationComboBox.setVisible(sinCosUsed);
        analogCountsValueLabel.setVisible(sinCosUsed);
        analoglCountsUnitsLabel.setVisible(sinCosUsed);
        interpolatedCountsValueLabel.setVisible(sinCosUsed);

        // Counts per revolution derived from bits apply only to rotary encoders without sin/cos;
        // in every other case the counts label is hidden.
        boolean useBitCounts = !sinCosUsed && !linearSelected;
        singleTurnEqualsLabel.setVisible(useBitCounts);
        countsUnitsLabel.setVisible(useBitCounts);
        countsValueLabel.setVisible(useBitCounts);
    }

    /**
     * Every setter ends here, so the wizard always holds the latest options without a separate
     * save step.
     */
    private void updateEncoderOptions()
    {
        if (motorEncoder)
        {
            basicSetup.setMotorEncoderOptions(options);
        }
        else
        {
            basicSetup.setLoadEncoderOptions(options);
        }
    }

    /**
     * Reading has a side effect: a field value of 0 or 1 is replaced by 8 and written back. For
     * example, fresh options of 0 read as 8.
     */
    private int getSingleTurnBits()
    {
        int bits = options & 0x3f;

        if (bits < MIN_SINGLE_BITS_VALUE)
        {
            bits = DEFAULT_SINGLE_BITS_VALUE;    // set default value
            setSingleTurnBits(bits);
        }

        return bits;
    }

    /**
     * Only the low six bits of newValue are kept, so callers must keep values within 0..63. Other
     * option bits are untouched.
     */
    private void setSingleTurnBits(int newValue)
    {
        options &= ~0x3f;
        options |= (newValue & 0x3f);
        updateEncoderOptions();
    }

    private void setSingleTurnBitsAndUpdateGui(int bits)
    {
        setSingleTurnBits(bits);
        singleTurnBitsTextField.setText(Integer.toString(bits));
        if (!linearSelected && !sinCosUsed)
        {
            updateLineCount();
        }
    }
    
    /**
     * Bits 8..12 of options; for example, options 0x0C08 gives 12.
     */
    private int getMultiTurnBits()
    {
        return (options & 0x1f00) >> 8;
    }

    /**
     * newValue is shifted without a mask, so it must fit in five bits; MAX_MULTI_BITS_VALUE of 16
     * does.
     */
    private void setMultiTurnBits(int newValue)
    {
        options &= ~0x1f00;
        options |= (newValue << 8);
        updateEncoderOptions();
    }
    
    private void setMultiTurnBitsAndUpdateGui(int bits)
    {
        setMultiTurnBits(bits);
        updateMultiTurnBits(bits);
    }
    
    /**
     * Shows 2^bits revolutions, for example 4096 for 12 bits.
     */
    private void updateMultiTurnBits(int bits)
    {
        multiTurnBitsTextField.setText(Integer.toString(bits));
        revolutionsValueLabel.setText(Integer.toString((int)Math.pow(2, bits)));
    }

    /**
     * Bits 20..23 of options; for example, 0x00300000 gives 3.
     */
    private int getIgnoreBits()
    {
        return (options & 0xf00000) >> 20;
    }
    
    /**
     * As in setMultiTurnBits, the value is shifted without a mask and must stay within 0..15.
     */
    private void setIgnoreBits(int newValue)
    {
        options &= ~0xf00000;
        options |= (newValue << 20);
        updateEncoderOptions();
    }
    
    private void setIgnoreBitsAndUpdateGui(int bits)
    {
        setIgnoreBits(bits);
        ignoreTextField.setText(Integer.toString(bits));
    }
    
    /**
     * Bit 18 set selects EnDat 2.2, and clear selects 2.1.
     */
    private boolean isEndatV22()
    {
        return (options & 0x40000) == 0x40000;
    }
    
    private void setEndatV22(boolean useV22)
    {
        if (useV22)
        {
            options |= 0x40000;
        }
        else
        {
            options &= ~0x40000;
        }
        updateEncoderOptions();
    }

    /**
     * Bit 19 set selects the current loop update rate, and clear selects the servo loop rate.
     */
    private boolean isCurrentLoopUpdateRate()
    {
        return (options & 0x80000) == 0x80000;
    }
    
    private void setUpdateRate(boolean atCurrentRate)
    {
        if (atCurrentRate)
        {
            options |= 0x80000;
        }
        else
        {
            options &= ~0x80000;
        }
        updateEncoderOptions();
    }

    /**
     * Stores the counts string in the wizard's counts field for this feedback, then has the unit
     * conversion recompute. encResolution must hold an integer string here, or parseInt throws.
     */
    private void updateRotaryMtrCounts()
    {
        if (motorEncoder)
        {
            basicSetup.setMotorEncCounts(Integer.parseInt(encResolution));
        }
        else
        {
            basicSetup.setLoadEncResolution(Integer.parseInt(encResolution));
        }
        ampInUse.amplifierUnitConversion.SetNewUnits();
    }
    
    /**
     * Bit 16 set means the incremental sin/cos input is used.
     */
    private boolean isAnalogInputUsed()
    {
        return (options & 0x10000) == 0x10000;
    }
    
    private void setAnalogInputUsed(boolean useAnalog)
    {
        if (useAnalog)
        {
            options |= 0x10000;
        }
        else
        {
            options &= ~0x10000;
        }
        updateEncoderOptions();
    }
    
    /**
     * Flipping the check box rewrites the option bit, rebuilds the sin/cos controls and recomputes
     * counts from whichever source now applies. The inhibit flag keeps combo box listeners, fired
     * by the rebuild, from running their handlers, and it also guards against re-entry.
     */
    private void handleAnalogUsedChange()
    {
        if (m_inhibitGuiEvents)
            return;
        m_inhibitGuiEvents = true;

        setAnalogInputUsed(analogUsedCheckBox.isSelected());
        initSinCosGui();
        if (isAnalogInputUsed())
        {
            updateAnalogLinesGui();
            updateInterpolatedCounts();
        }
        else
        {
            singleTurnBitsTextField.setText(Integer.toString(getSingleTurnBits()));
            updateLineCount();
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Chooses the combo entry from the current counts, treating counts as four times the line
     * count. For example, 8192 counts gives 8192 / 4 = 2048, whose log2 is 11, so index 11 is
     * selected. The int cast drops any fraction, and indexes above 14 are capped. encResolution is
     * then rewritten to match the chosen entry.
     */
    private void updateAnalogLinesGui()
    {
        if (!sinCosUsed)
            return;

        int index = Math.min((int)MathUtilities.log2(Integer.parseInt(encResolution) / 4), MAX_ANALOG_LINE_COUNT_INDEX);
        analogLineCtComboBox.setSelectedIndex(index);
        encResolution = Integer.toString(4 * (int)Math.pow(2, index));
        analogCountsValueLabel.setText(encResolution);

        updateInterpolatedCounts();
    }

    private static void displayParamErrorWarning(int minVal, int maxVal)
    {
        CmeMsgBox.displayWarningDialog(String.format("Integer values in range %s - %s only", minVal, maxVal), "Parameter Error");
    }
    
    /**
     * Validates the single-turn text, and returns true at once if the value is unchanged. On an
     * invalid entry a warning is shown, the text reverts, and false is returned so that the focus
     * handler pulls focus back.
     */
    private boolean handleSingleTurnBitsChange()
    {
        String prevValue = Integer.toString(getSingleTurnBits());
        String newValue = singleTurnBitsTextField.getText();

        if (newValue.equals(prevValue))
            return true;

        int bits = 0;
        boolean result;
        try
        {
            bits = Integer.parseInt(newValue);
            result = bits >= MIN_SINGLE_BITS_VALUE && bits <= MAX_SINGLE_BITS_VALUE;
        }
        catch (NumberFormatException ex)
        {
            result = false;
        }

        if (result)
        {
            // Ignore bits must stay at most single-turn bits minus 2. For example, new single bits
            // of 6 with ignore bits of 5 gives 5 >= 5, so ignore bits are reset to 0.
            if (getIgnoreBits() >= bits - 1)  // reset if needed
            {
                m_inhibitGuiEvents = true;
                setIgnoreBitsAndUpdateGui(0);
                m_inhibitGuiEvents = false;
            }
            setSingleTurnBits(bits);
            if (!linearSelected && !sinCosUsed)
            {
                updateLineCount();
            }
            updateEncoderOptions();
        }
        else
        {
            // The modal warning takes focus from the field. With events inhibited, the field's
            // focus-lost handler does not validate again and show a second dialog.
            m_inhibitGuiEvents = true;
            displayParamErrorWarning(MIN_SINGLE_BITS_VALUE, MAX_SINGLE_BITS_VALUE);
            singleTurnBitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
        }

        return result;
    }

    /**
     * Counts per revolution are 2^(single - ignore), with the exponent floored at 0 and the result
     * capped at Integer.MAX_VALUE. For example, 13 and 2 give 2048, while 63 and 0 round to the
     * long maximum and clamp to 2147483647.
     */
    private void updateLineCount()
    {
        int bitVal = Math.max(getSingleTurnBits() - getIgnoreBits(), 0);
        long lVal = Math.min(Math.round(Math.pow(2, bitVal)), Integer.MAX_VALUE);
        encResolution = Integer.toString((int)lVal);
        countsValueLabel.setText(encResolution);
        updateRotaryMtrCounts();
    }
    
    /**
     * Interpolated counts are the counts times 2^index of the interpolation combo, computed as a
     * long. For example, 8192 with index 10 gives 8388608.
     */
    protected void updateInterpolatedCounts()
    {
        if (sinCosUsed)
        {
            int i;
            i = interpolationComboBox.getSelectedIndex();
            int encCts = Integer.parseInt(encResolution);
            long newCounts = (long)(Math.pow(2.0, i) * encCts);
            interpolatedCountsValueLabel.setText(Long.toString(newCounts));
        }
    }

    /**
     * The combo index itself is the stored shift value; for example, index 10 is saved as the
     * string 10.
     */
    protected void handleInterpolationChange()
    {
        basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
        updateInterpolatedCounts();
        ampInUse.amplifierUnitConversion.SetNewUnits();
    }
    
    /**
     * Same pattern as the single-turn check, with a range of 0..16. There is no ignore-bit
     * interaction, and counts per revolution do not change.
     */
    private boolean handleMultiTurnBitsChange()
    {
        String prevValue = Integer.toString(getMultiTurnBits());
        String newValue = multiTurnBitsTextField.getText();

        if (newValue.equals(prevValue))
            return true;

        int bits = 0;
        boolean result;
        try
        {
            bits = Integer.parseInt(newValue);
            result = bits >= 0 && bits <= MAX_MULTI_BITS_VALUE;
        }
        catch (NumberFormatException ex)
        {
            result = false;
        }

        if (result)
        {
            setMultiTurnBits(bits);
            revolutionsValueLabel.setText(Integer.toString((int)Math.pow(2, bits)));
        }
        else
        {
            m_inhibitGuiEvents = true;
            displayParamErrorWarning(0, MAX_MULTI_BITS_VALUE);
            multiTurnBitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
        }

        return result;
    }

    /**
     * The upper limit follows the current single-turn bits as min(15, single - 2). For example, 8
     * single bits allow 0..6, and 2 single bits allow only 0.
     */
    private boolean handleIgnoreBitsChange()
    {
        String prevValue = Integer.toString(getIgnoreBits());
        String newValue = ignoreTextField.getText();

        if (newValue.equals(prevValue))
            return true;

        int ignoreBits = 0;
        int maxVal = Math.min(MAX_IGNORE_BITS_VALUE, getSingleTurnBits() - 2);
        boolean result;
        try
        {
            ignoreBits = Integer.parseInt(ignoreTextField.getText());
            result = ignoreBits >= 0 && ignoreBits <= maxVal;
        }
        catch (NumberFormatException ex)
        {
            result = false;
        }
        
        if (result)
        {
            setIgnoreBits(ignoreBits);
            if (!linearSelected && !sinCosUsed)
            {
                updateLineCount();
            }
        }
        else
        {
            m_inhibitGuiEvents = true;
            displayParamErrorWarning(0, maxVal);
            ignoreTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
        }

        return result;
    }
    
    /**
     * The axis number goes in the top four bits and bit 0 selects the load encoder. For example,
     * axis 1 with the load encoder gives 0x1001, and axis 0 with the motor encoder gives 0.
     */
    private short calculateEndatSubCmd()
    {
        short subCmd = 0;
        
        subCmd |= ampInUse.getAxisNumber() << 12;
        
        if (!motorEncoder)
        {
            subCmd |= 1;
        }
        
        return subCmd;
    }
    
    /**
     * A reply for the total-bits register starts the second stage. Every other reply stores its
     * word and drops its address from the pending list, and an empty list ends the read.
     */
    private void handleEncoderReadCommand(CommCommand cmd)
    {
        short value = Utility.bytesToShort(cmd.getRawRxData());
        short reg = cmd.getRegisterFromEncoderCommand();
        DebugUtilities.printDebugMessage(String.format(">>>>>> Retrieved value 0x%s of register %s", 
                            Integer.toHexString(value),  getRegisterName(reg)));
        
        switch (reg)
        {
            // The first reply queues the remaining seven registers and sends them all at once.
            case (short)0xA10D:
                regTotalBits = value;
                registeres.add((short)0xA10E);
                registeres.add((short)0xA10F);
                registeres.add((short)0xA300);
                registeres.add((short)0xA301);
                registeres.add((short)0xA304);
                registeres.add((short)0xA505);
                registeres.add((short)0xA305);
                sendEndatCommands();
            break;

            case (short)0xA10E:
                regEncType = value;
                break;

            case (short)0xA10F:
                regPeriodLowWord = value;
                break;
                
            case (short)0xA300:
                regPeriodHighWord = value;
                    break;

            case (short)0xA301:
                regTotalTurns = value;
                    break;

            case (short)0xA304:
                regCountsPerRevLowWord = value;
                    break;

            // 0xA305 is queued last, so if replies arrive in send order, all other words are
            // already stored when this reply applies them.
            case (short)0xA305:
                regCountsPerRevHighWord = value;
                updateEncoderReadValues();
                break;

            case (short)0xA505:
                regCommandSet = value;
                break;

            default:
                break;
        }
        
        // The first register was never queued, so only the later replies count down the list.
        if (reg != (short)0xA10D)
        {
            // Short.valueOf makes remove match by value; a plain short argument would widen to
            // remove(int) and be treated as an index.
            registeres.remove(Short.valueOf(reg));
            if (registeres.isEmpty())
            {
                updateEncoderInFlash(false);
            }
        }
    }
    
    /**
     * Switches flash to EnDat for a read (true) or puts the saved values back (false). The encoder
     * type is written only when the saved type was not already EnDat, and the options word only
     * when the port differs. When either write happens, the calling thread sleeps 500 ms so the
     * writes can be stored.
     */
    private void updateEncoderInFlash(boolean setEnDat)
    {
        flashRestorePending = setEnDat;
        if (!isOriginalTypeEnDat)
        {
            short paramId = motorEncoder ? (short)96 : (short)93;
            short encType = 0;
            if (motorEncoder)
            {
                encType = setEnDat ? (short)11 : basicSetup.savedMotorEnc;
            }
            else
            {
                // For the load encoder the value is 11, plus bit 4 when linear (27 for linear),
                // which keeps the low nibble at 11 as the test in init expects.
                encType = setEnDat ? (short)(0xb | (linearSelected ? 16 : 0)) : basicSetup.savedLoadEncAndSettings;
            }
            
            DebugUtilities.printDebugMessage(String.format("Setting %s encoder in flash to %s", (motorEncoder ? "motor" : "position"), encType));
            sendParameter(paramId, Short.toString(encType), (short)0);
        }
        
        if (portDoesNotMatch)
        {
            short paramId = motorEncoder ? (short)298 : (short)299;
            // The current options are written for the read, and the saved ones when it ends.
            int value = setEnDat ? options : savedEncoderOptions;
            DebugUtilities.printDebugMessage(String.format("Setting %s encoder options in flash to 0x%s", (motorEncoder ? "motor" : "position"),
                                                                Integer.toHexString(value)));
            sendParameter(paramId, Integer.toString(value), (short)0);
            
        }
        
        // wait for the changes to be stored in flash
        if (!isOriginalTypeEnDat || portDoesNotMatch)
        {
            try
            {
                Thread.sleep(500);
            } catch (InterruptedException ex)
            {
            }
        }
    }
    
    /**
     * Sends one request per pending address, all with the same sub command, without waiting
     * between them.
     */
    private void sendEndatCommands()
    {
        registeres.forEach((reg) -> {
            sendCommand(AmplifierCmdUtils.buildSubCommand(ampInUse.getNodeId(), (byte)27, calculateEndatSubCmd(), "Get Register Data", reg));
        });
    }
  
    /**
     * Takes the encoder to be the opposite of the selected type, since this is called only when
     * the two differ.
     */
    private String getRotaryLinearMismatchMessage()
    {
        String selectedType = linearSelected ? "linear" : "rotary";
        String actualType = linearSelected ? "rotary" : "linear";
        
        return String.format(motorEncoder ? MOTOR_ENCODER_TYPE_MISMATCH_TEMPLATE : LOAD_ENCODER_TYPE_MISMATCH_TEMPLATE, selectedType, actualType);
    }
    
    /**
     * Applies the words read from the encoder. A rotary/linear mismatch shows a warning and
     * applies nothing. Otherwise the protocol version, the analog use and then the bit or
     * resolution values are written into options, with initGui in between so the controls reflect
     * the new flags first.
     */
    private void updateEncoderReadValues()
    {
        // Bit 15 of the type word set means rotary, and clear means linear.
        boolean linearEnc = (regEncType & 0x8000) == 0;
        if (linearSelected != linearEnc)
        {
            CmeMsgBox.displayWarningDialog(getRotaryLinearMismatchMessage(), TYPE_MISMATCH_TITLE);
            return;
        }
        
        // Version 2.2 needs bit 15 clear and the low two bits equal to 1. For example, 0x0001
        // selects 2.2, while 0x0003 and 0x8001 select 2.1.
        boolean v22Supported = (regCommandSet >= 0) && ((regCommandSet & 3) == 1);
        setEndatV22(v22Supported);

        if (analogInputAvailable)
        {
            // Uses the locally cached values requested when the read started. For example,
            // readings of 300 and 400 give 500 / 1000 = 0.5, which is above the threshold, so the
            // sin/cos input is enabled.
            int sin = Integer.parseInt(ampInUse.getParameterLocalValue((short)27, (short)0));
            int cos = Integer.parseInt(ampInUse.getParameterLocalValue((short)28, (short)0));
            boolean available = Math.sqrt(sin * sin + cos * cos) / 1000 > 0.1;  // analog encoder signal value > 0.1 V
            setAnalogInputUsed(available);
        }

        initGui();
        
        if (linearSelected)
        {
            handleLinearDataFromEnc();
        }
        else
        {
            handleRotaryDataFromEnc();
        }
    }
    
    /**
     * The bits of counts per revolution are the ceiling log2 of it, e.g. 8192 gives 13 and 10000
     * gives 14. Multi-turn bits are the ceiling log2 of total turns, e.g. 4096 gives 12, capped at
     * 16. Ignore bits are whatever total bits remain beyond those two, floored at 0 and capped at
     * 15. With 25 total bits, 25 - (13 + 12) = 0. Single-turn bits hold the ignore bits too, capped
     * at 63, so the line count is 2^13 either way.
     */
    private void handleRotaryDataFromEnc()
    {
            // get resolution first
        short bits = (short)MathUtilities.log2Ceil((regCountsPerRevLowWord & 0xffff) | (regCountsPerRevHighWord << 16));
        
        short multiTurnBits = (short)MathUtilities.log2Ceil(regTotalTurns);
        setMultiTurnBitsAndUpdateGui(Math.min(multiTurnBits, MAX_MULTI_BITS_VALUE));
        
        // Bit 15 of the total-bits word is masked off before the word is used as a count.
        short totalBits = (short)(regTotalBits & 0x7fff);
        // The uncapped bit counts are used here, not the clamped multi-turn value written above.
        short ignoreBits = (short)Math.max(totalBits - (bits + multiTurnBits), 0);
        setIgnoreBitsAndUpdateGui(Math.min(ignoreBits, MAX_IGNORE_BITS_VALUE));
        setSingleTurnBitsAndUpdateGui(Math.min(bits + getIgnoreBits(), MAX_SINGLE_BITS_VALUE));

        // The period words are combined like the counts words, so a period of 2048 gives 8192
        // counts. updateAnalogLinesGui then maps that onto the line-count combo when sin/cos is in
        // use.
        int period = (regPeriodLowWord & 0xffff) | (regPeriodHighWord << 16);
        encResolution = Integer.toString(period * 4);     // multiply by 4 to get counts/rev

        updateAnalogLinesGui();
    }

    /**
     * For a linear encoder, all reported bits go into single-turn bits with no ignore bits. The
     * counts words are read as a resolution in nanometres, and its size picks the display unit.
     */
    private void handleLinearDataFromEnc()
    {
        int bits = regTotalBits & 0x7fff;
        setSingleTurnBitsAndUpdateGui(bits);
        setIgnoreBitsAndUpdateGui(0);
        
        int resInNanoMeters = ((regCountsPerRevLowWord & 0xffff) | (regCountsPerRevHighWord << 16));
        double res = resInNanoMeters;
        encUnits = 1;
        if (motorEncoder)
        {
            elecDistUnits = 66;

            // Motor resolution picks its unit by size: 200000 nm shows 0.20 mm, 5000 nm shows 5.00
            // um, and 50 nm stays at 50.00 nm with elecDistUnits 66.
            if (resInNanoMeters > 100000)          // resolution > 0.1 mm
            {
                encUnits = 2;
                elecDistUnits = 68;
                res /= 1e6;
            }
            else if (resInNanoMeters > 1000)       // resolution > 1 um
            {
                encUnits = 0;
                elecDistUnits = 67;
                res /= 1000;
            }
            encResolution = MyDouble.toString(res, 2);
        }
        else     // position encoder
        {
            // The load encoder always shows micrometres with four decimals; for example, 50 nm
            // gives 0.0500.
            encUnits = 0;
            res /= 1000;
            encResolution = MyDouble.toString(res, 4);
        }
        encResTextField.setText(encResolution);

        updateUnitsGui();

        basicSetup.setEncoderUnits(encUnits);
        if (motorEncoder)
        {
            // The value is taken back from the text field, so the wizard stores the rounded figure
            // shown rather than the raw division.
            basicSetup.setMotorEncResolution(MyDouble.parseDouble(encResTextField.getText()));
            basicSetup.setElecDistUnits(elecDistUnits);
        }
        else
        {
            basicSetup.setLoadEncResolutionLinear(encResTextField.getText());
        }

        ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    @Override
    protected void handleCommandComplete(CommCommand cmd)
    {
        // An unsuccessful reply is only logged and leaves its address in the pending list.
        if (!cmd.isCommandSuccess())
        {
            DebugUtilities.printDebugMessage(String.format(">>>>>> Unsuccessfull command for register 0x%s", 
                                        Integer.toHexString(cmd.getRegisterFromEncoderCommand())));
            return;
        }
        
         // Only encoder commands go on to the register handling; other completed commands are
         // ignored here.
         if (cmd.isEncoderCommand())
         {
             handleEncoderReadCommand(cmd);
         }
    }

    /**
     * Any failed command puts the saved flash settings back at once, even if other replies are
     * still pending.
     */
    @Override
    protected void commandFailed(CommCommand cmd)
    {
        DebugUtilities.printDebugMessage(String.format(">>>>>> Failed to retrieve value of register %s. Error %s/%s", 
                                    getRegisterName(cmd.getRegisterFromEncoderCommand()), cmd.getErrorCode(), cmd.getErrorMessage()));
        updateEncoderInFlash(false);
    }
    
    /**
     * Addresses missing from the table are logged as Unknown Register.
     */
    private static String getRegisterName(short reg)
    {
        return REGISTER_ID_TO_NAME.containsKey(reg) ? REGISTER_ID_TO_NAME.get(reg) : "Unknown Register";
    }
    
    /**
     * Counts are four times the line count. For example, index 11 gives 2048 lines and 8192
     * counts, which are stored in the wizard and fed into the interpolated total.
     */
    private void handleAnalogLineCountChange()
    {
        int i = analogLineCtComboBox.getSelectedIndex();
        encResolution = Integer.toString((int)(Math.pow(2.0, i) * 4));
        analogCountsValueLabel.setText(encResolution);

        updateInterpolatedCounts();
        updateRotaryMtrCounts();
    }

    /**
     * On an invalid entry, the tab holding the resolution field is brought forward so that the
     * field is visible.
     */
    private boolean handleResChange()
    {
        boolean result = handleResolutionChange(encResTextField);
        
        if (!result)
        {
            changeTab(jTabbedPane1, encResTextField);
        }
        
        return result;

    }

    /**
     * Starts a read: the analog signal readings if supported, then the flash switch to EnDat with
     * its wait, then the first register request. Everything after that is driven by the replies.
     */
    private void handleReadConfigAction()
    {
        if (ampInUse.features.isAnalogEncoderSupported())
        {
            // These fill the local cache that updateEncoderReadValues later reads for the sin/cos
            // signal check.
            getParamFromAmp((short)27, (short)5);
            getParamFromAmp((short)28, (short)5);
        }
        
        // The flash switch and its wait finish before the first request is sent.
        updateEncoderInFlash(true);
        sendCommand(AmplifierCmdUtils.buildSubCommand(ampInUse.getNodeId(), (byte)27, calculateEndatSubCmd(), 
                                                            "Get Register Data", (short)0xA10D));
    }

    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The three groups make the protocol, update rate and unit radio buttons each mutually
        // exclusive.
        endatButtonGroup = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        titleLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        singleTurnLabel = new JLabel();
        singleTurnBitsTextField = new JTextField();
        singleTurnBitsLabel = new JLabel();
        singleTurnEqualsLabel = new JLabel();
        countsValueLabel = new JLabel();
        countsUnitsLabel = new JLabel();
        multiTurnLabel = new JLabel();
        multiTurnBitsTextField = new JTextField();
        multiTurnBitsLabel = new JLabel();
        multiTurnEqualsLabel = new JLabel();
        revolutionsValueLabel = new JLabel();
        revolutionsLabel = new JLabel();
        countsToIgnoreLabel = new JLabel();
        ignoreTextField = new JTextField();
        endat21RadioButton = new JRadioButton();
        endat22RadioButton = new JRadioButton();
        updateRateLabel = new JLabel();
        currentRateRadioButton = new JRadioButton();
        servoRateRadioButton = new JRadioButton();
        readConfigButton = new JButton();
        encResLabel = new JLabel();
        encResTextField = new JTextField();
        resLabel = new JLabel();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        jPanel2 = new JPanel();
        analogUsedCheckBox = new JCheckBox();
        lineCountLabel = new JLabel();
        analogLineCtComboBox = new JComboBox<>();
        analogEqualsLabel = new JLabel();
        analogCountsValueLabel = new JLabel();
        analoglCountsUnitsLabel = new JLabel();
        interpolationLabel = new JLabel();
        interpolationComboBox = new JComboBox<>();
        interpolationCountsLabel = new JLabel();
        interpolatedCountsValueLabel = new JLabel();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        // Placeholder title; setTitle replaces it.
        titleLabel.setText("Motor Feedback");

        singleTurnLabel.setDisplayedMnemonic('b');
        singleTurnLabel.setText("Single turn:"); // NOI18N

        singleTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Each text field validates both on focus loss and on Enter through a pair of handlers.
        singleTurnBitsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                singleTurnBitsTextFieldFocusLost(evt);
            }
        });
        singleTurnBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleTurnBitsTextFieldActionPerformed(evt);
            }
        });

        singleTurnBitsLabel.setText("bits");

        singleTurnEqualsLabel.setText("=");

        countsValueLabel.setBackground(new Color(204, 204, 204));
        countsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; init writes the real counts.
        countsValueLabel.setText("1234567890");
        countsValueLabel.setFocusable(false);
        countsValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        countsValueLabel.setOpaque(true);

        countsUnitsLabel.setText("counts/rev");

        multiTurnLabel.setDisplayedMnemonic('n');
        multiTurnLabel.setText("Multi turn:"); // NOI18N

        multiTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        multiTurnBitsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                multiTurnBitsTextFieldFocusLost(evt);
            }
        });
        multiTurnBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                multiTurnBitsTextFieldActionPerformed(evt);
            }
        });

        multiTurnBitsLabel.setText("bits");

        multiTurnEqualsLabel.setText("=");

        revolutionsValueLabel.setBackground(new Color(204, 204, 204));
        revolutionsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder; updateMultiTurnBits writes the real revolution count.
        revolutionsValueLabel.setText("1234567890");
        revolutionsValueLabel.setFocusable(false);
        revolutionsValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        revolutionsValueLabel.setOpaque(true);

        revolutionsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        revolutionsLabel.setText("revolutions");

        countsToIgnoreLabel.setDisplayedMnemonic('c');
        countsToIgnoreLabel.setText("Number of  Bits to Ignore:");

        ignoreTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        ignoreTextField.setText("0");
        ignoreTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ignoreTextFieldFocusLost(evt);
            }
        });
        ignoreTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ignoreTextFieldActionPerformed(evt);
            }
        });

        endatButtonGroup.add(endat21RadioButton);
        // Initial selections here are replaced by initGui and updateUnitsGui on each showing.
        endat21RadioButton.setSelected(true);
        endat21RadioButton.setText("EnDat 2.1");
        endat21RadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                endat21RadioButtonFocusGained(evt);
            }
        });
        endat21RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endat21RadioButtonActionPerformed(evt);
            }
        });

        endatButtonGroup.add(endat22RadioButton);
        endat22RadioButton.setText("EnDat 2.2");
        endat22RadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                endat22RadioButtonFocusGained(evt);
            }
        });
        endat22RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endat22RadioButtonActionPerformed(evt);
            }
        });

        updateRateLabel.setText("Encoder Update Rate:");

        buttonGroup1.add(currentRateRadioButton);
        currentRateRadioButton.setText("Current Loop Rate");
        currentRateRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                currentRateRadioButtonFocusGained(evt);
            }
        });
        currentRateRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                currentRateRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(servoRateRadioButton);
        servoRateRadioButton.setText("Servo Loop Rate");
        servoRateRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                servoRateRadioButtonFocusGained(evt);
            }
        });
        servoRateRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoRateRadioButtonActionPerformed(evt);
            }
        });

        readConfigButton.setText("Read Settings From Encoder"); // NOI18N
        // Pressing this button starts the asynchronous read in handleReadConfigAction.
        readConfigButton.setToolTipText("Attempt to read the configuration settings from the encoder.");
        readConfigButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                readConfigButtonActionPerformed(evt);
            }
        });

        encResLabel.setText("Encoder Resolution:");

        encResTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        encResTextField.setText("20");
        encResTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                encResTextFieldFocusLost(evt);
            }
        });
        encResTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encResTextFieldActionPerformed(evt);
            }
        });

        resLabel.setText("um");

        buttonGroup2.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                mmRadioButtonFocusGained(evt);
            }
        });
        mmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mmRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(umRadioButton);
        umRadioButton.setSelected(true);
        umRadioButton.setText("um");
        umRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                umRadioButtonFocusGained(evt);
            }
        });
        umRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                umRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                nmRadioButtonFocusGained(evt);
            }
        });
        nmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nmRadioButtonActionPerformed(evt);
            }
        });

        // The basic tab stacks the bit rows, resolution row, ignore bits, protocol, update rate
        // and read button. initLinear and initRotary hide the rows that do not apply.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                .add(singleTurnLabel)
                                .add(10, 10, 10)
                                .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                .add(multiTurnLabel)
                                .add(18, 18, 18)
                                .add(multiTurnBitsTextField)))
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                .add(8, 8, 8)
                                .add(multiTurnBitsLabel)
                                .add(18, 18, 18)
                                .add(multiTurnEqualsLabel))
                            .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(singleTurnBitsLabel)
                                .add(18, 18, 18)
                                .add(singleTurnEqualsLabel)))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(countsValueLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                            .add(revolutionsValueLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(countsUnitsLabel)
                            .add(revolutionsLabel)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(countsToIgnoreLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(ignoreTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .add(updateRateLabel)
                    .add(readConfigButton)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(currentRateRadioButton)
                            .add(servoRateRadioButton)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(encResLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(encResTextField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(resLabel)
                        .add(28, 28, 28)
                        .add(mmRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(umRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(nmRadioButton)))
                .addContainerGap(62, Short.MAX_VALUE))
            .add(jPanel1Layout.createSequentialGroup()
                .add(endat21RadioButton)
                .add(18, 18, 18)
                .add(endat22RadioButton)
                .add(0, 0, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(countsUnitsLabel)
                        .add(countsValueLabel))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(singleTurnEqualsLabel)
                        .add(singleTurnLabel)
                        .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(singleTurnBitsLabel)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(revolutionsValueLabel)
                        .add(revolutionsLabel)
                        .add(multiTurnEqualsLabel))
                    .add(multiTurnBitsLabel)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(multiTurnLabel)
                        .add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(22, 22, 22)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(encResLabel)
                    .add(encResTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(resLabel)
                    .add(mmRadioButton)
                    .add(umRadioButton)
                    .add(nmRadioButton))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsToIgnoreLabel)
                    .add(ignoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(endat21RadioButton)
                    .add(endat22RadioButton))
                .add(18, 18, 18)
                .add(updateRateLabel)
                .add(5, 5, 5)
                .add(currentRateRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(servoRateRadioButton)
                .add(18, 18, 18)
                .add(readConfigButton)
                .addContainerGap(30, Short.MAX_VALUE))
        );

        // changeTab brings this tab forward when a resolution entry fails validation.
        jTabbedPane1.addTab("Basic Settings", jPanel1);

        analogUsedCheckBox.setMnemonic('e');
        analogUsedCheckBox.setText("Enable Incremental 1Vpp Sin/Cos");
        analogUsedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        analogUsedCheckBox.setMargin(new Insets(0, 0, 0, 0));
        analogUsedCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogUsedCheckBoxActionPerformed(evt);
            }
        });

        lineCountLabel.setDisplayedMnemonic('C');
        lineCountLabel.setText("Line Count:");

        // Placeholder items: initSinCosGui replaces the line-count entries, and
        // setupInterpolationComboBox replaces the interpolation entries.
        analogLineCtComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        analogLineCtComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogLineCtComboBoxActionPerformed(evt);
            }
        });

        analogEqualsLabel.setText("=");

        analogCountsValueLabel.setBackground(new Color(204, 204, 204));
        analogCountsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        analogCountsValueLabel.setText("12345");
        analogCountsValueLabel.setFocusable(false);
        analogCountsValueLabel.setOpaque(true);

        analoglCountsUnitsLabel.setText("counts/rev");
        analoglCountsUnitsLabel.setMaximumSize(new Dimension(80, 14));
        analoglCountsUnitsLabel.setMinimumSize(new Dimension(80, 14));
        analoglCountsUnitsLabel.setPreferredSize(new Dimension(80, 14));

        interpolationLabel.setDisplayedMnemonic('i');
        interpolationLabel.setText("Interpolation:");

        interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        interpolationComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        interpolationCountsLabel.setText("Interpolated Counts:");

        interpolatedCountsValueLabel.setBackground(new Color(204, 204, 204));
        interpolatedCountsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        interpolatedCountsValueLabel.setText("123456789");
        interpolatedCountsValueLabel.setFocusable(false);
        interpolatedCountsValueLabel.setOpaque(true);

        // The sin/cos tab is filled even when the input is unavailable; initSinCosGui hides its
        // rows in that case.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(analogUsedCheckBox)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(interpolationCountsLabel)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(interpolatedCountsValueLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
                                .add(interpolationLabel)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
                                .add(lineCountLabel)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(analogLineCtComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(analogEqualsLabel)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(analogCountsValueLabel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(analoglCountsUnitsLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(104, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(analogUsedCheckBox)
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lineCountLabel)
                    .add(analogLineCtComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(analogEqualsLabel)
                    .add(analogCountsValueLabel)
                    .add(analoglCountsUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationLabel)
                    .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationCountsLabel)
                    .add(interpolatedCountsValueLabel))
                .addContainerGap(183, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Incremental Sin/Cos", jPanel2);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(titleLabel)
                    .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(58, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Combo box action events also fire on programmatic selection, hence the inhibit check.
     */
    private void analogLineCtComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_analogLineCtComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        handleAnalogLineCountChange();
    }//GEN-LAST:event_analogLineCtComboBoxActionPerformed

    /**
     * There is no inhibit check here because handleAnalogUsedChange checks the flag itself.
     */
    private void analogUsedCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_analogUsedCheckBoxActionPerformed
        handleAnalogUsedChange();
    }//GEN-LAST:event_analogUsedCheckBoxActionPerformed

    private void interpolationComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_interpolationComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
         handleInterpolationChange();
    }//GEN-LAST:event_interpolationComboBoxActionPerformed

    private void nmRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nmRadioButtonActionPerformed
         // Unit code 1 is nanometres, matching updateUnitsGui.
         handleUnitsChange(encResTextField, (short)1);
    }//GEN-LAST:event_nmRadioButtonActionPerformed

    /**
     * Gaining focus applies the unit too when the button is selected, so moving onto a button with
     * the keyboard changes nothing else.
     */
    private void nmRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_nmRadioButtonFocusGained
         if (nmRadioButton.isSelected())
             handleUnitsChange(encResTextField, (short)1);
    }//GEN-LAST:event_nmRadioButtonFocusGained

    private void umRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_umRadioButtonActionPerformed
         handleUnitsChange(encResTextField, (short)0);
    }//GEN-LAST:event_umRadioButtonActionPerformed

    /**
     * Gaining focus reapplies micrometres only when this button is already selected.
     */
    private void umRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_umRadioButtonFocusGained
         if (umRadioButton.isSelected())
             handleUnitsChange(encResTextField, (short)0);
    }//GEN-LAST:event_umRadioButtonFocusGained

    private void mmRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mmRadioButtonActionPerformed
         // Unit code 2 is millimetres, matching updateUnitsGui.
         handleUnitsChange(encResTextField, (short)2);
    }//GEN-LAST:event_mmRadioButtonActionPerformed

    private void mmRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_mmRadioButtonFocusGained
         if (mmRadioButton.isSelected())
             handleUnitsChange(encResTextField, (short)2);
    }//GEN-LAST:event_mmRadioButtonFocusGained

    /**
     * Enter validates the entry and moves focus on only if it succeeds.
     */
    private void encResTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_encResTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;

        if (handleResChange())
        {
            encResTextField.transferFocus();
        }
    }//GEN-LAST:event_encResTextFieldActionPerformed

    private void encResTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_encResTextFieldFocusLost
        // Focus loss skips validation when the text still equals encResolution, and takes focus
        // back on failure.
        if (m_inhibitGuiEvents || (encResTextField.getText().compareTo(encResolution) == 0))
           return;

        if (!handleResChange())
        {
            encResTextField.requestFocus();
        }
    }//GEN-LAST:event_encResTextFieldFocusLost

    private void readConfigButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_readConfigButtonActionPerformed
        handleReadConfigAction();
    }//GEN-LAST:event_readConfigButtonActionPerformed

    private void servoRateRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_servoRateRadioButtonActionPerformed
        // Clicking clears the current-rate bit in options.
        if (!m_inhibitGuiEvents)
        {
            setUpdateRate(false);
        }
    }//GEN-LAST:event_servoRateRadioButtonActionPerformed

    /**
     * As with the other radio buttons, focus applies the choice only when the button is selected.
     */
    private void servoRateRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_servoRateRadioButtonFocusGained
        if (!m_inhibitGuiEvents && servoRateRadioButton.isSelected())
        {
            setUpdateRate(false);
        }
    }//GEN-LAST:event_servoRateRadioButtonFocusGained

    private void currentRateRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currentRateRadioButtonActionPerformed
        // Clicking sets the current-rate bit in options.
        if (!m_inhibitGuiEvents)
        {
            setUpdateRate(true);
        }
    }//GEN-LAST:event_currentRateRadioButtonActionPerformed

    private void currentRateRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_currentRateRadioButtonFocusGained
        if (!m_inhibitGuiEvents && currentRateRadioButton.isSelected())
        {
            setUpdateRate(true);
        }
    }//GEN-LAST:event_currentRateRadioButtonFocusGained

    private void endat22RadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_endat22RadioButtonActionPerformed
        // Clicking sets the EnDat 2.2 bit in options.
        if (!m_inhibitGuiEvents)
        {
            setEndatV22(true);
        }
    }//GEN-LAST:event_endat22RadioButtonActionPerformed

    private void endat22RadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_endat22RadioButtonFocusGained
        if (!m_inhibitGuiEvents && endat22RadioButton.isSelected())
        {
            setEndatV22(true);
        }
    }//GEN-LAST:event_endat22RadioButtonFocusGained

    private void endat21RadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_endat21RadioButtonActionPerformed
        // Clicking clears the EnDat 2.2 bit, selecting 2.1.
        if (!m_inhibitGuiEvents)
        {
            setEndatV22(false);
        }
    }//GEN-LAST:event_endat21RadioButtonActionPerformed

    private void endat21RadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_endat21RadioButtonFocusGained
        if (!m_inhibitGuiEvents && endat21RadioButton.isSelected())
        {
            setEndatV22(false);
        }
    }//GEN-LAST:event_endat21RadioButtonFocusGained

    private void ignoreTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ignoreTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;

        // Enter keeps focus in the field on an invalid entry, because the warning already reverted
        // the text.
        if (handleIgnoreBitsChange())
        {
            ignoreTextField.transferFocus();
        }
    }//GEN-LAST:event_ignoreTextFieldActionPerformed

    private void ignoreTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ignoreTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Focus stays in the field until a valid ignore count is entered.
        if (!handleIgnoreBitsChange())
        {
            ignoreTextField.requestFocus();
        }
    }//GEN-LAST:event_ignoreTextFieldFocusLost

    private void multiTurnBitsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_multiTurnBitsTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;

        // Enter moves on only after the multi-turn value is accepted and the revolutions label is
        // updated.
        if (handleMultiTurnBitsChange())
        {
            multiTurnBitsTextField.transferFocus();
        }
    }//GEN-LAST:event_multiTurnBitsTextFieldActionPerformed

    private void multiTurnBitsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_multiTurnBitsTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Focus stays in the field until a valid multi-turn count is entered.
        if (!handleMultiTurnBitsChange())
        {
            multiTurnBitsTextField.requestFocus();
        }
    }//GEN-LAST:event_multiTurnBitsTextFieldFocusLost

    private void singleTurnBitsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_singleTurnBitsTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;

        // Enter moves on only after the single-turn value, and any reset of the ignore bits it
        // causes, is accepted.
        if (handleSingleTurnBitsChange())
        {
            singleTurnBitsTextField.transferFocus();
        }
    }//GEN-LAST:event_singleTurnBitsTextFieldActionPerformed

    private void singleTurnBitsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_singleTurnBitsTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Focus stays in the field until a valid single-turn count is entered.
        if (!handleSingleTurnBitsChange())
        {
            singleTurnBitsTextField.requestFocus();
        }
    }//GEN-LAST:event_singleTurnBitsTextFieldFocusLost


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JLabel analogCountsValueLabel;
    private JLabel analogEqualsLabel;
    /**
     * The raw combo box type accepts the String arrays set up by initSinCosGui.
     */
    private JComboBox analogLineCtComboBox;
    private JCheckBox analogUsedCheckBox;
    private JLabel analoglCountsUnitsLabel;
    private JLabel countsToIgnoreLabel;
    private JLabel countsUnitsLabel;
    private JLabel countsValueLabel;
    private JRadioButton currentRateRadioButton;
    private JLabel encResLabel;
    private JTextField encResTextField;
    private JRadioButton endat21RadioButton;
    private JRadioButton endat22RadioButton;
    private ButtonGroup endatButtonGroup;
    private JTextField ignoreTextField;
    private JLabel interpolatedCountsValueLabel;
    private JComboBox interpolationComboBox;
    private JLabel interpolationCountsLabel;
    private JLabel interpolationLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private JLabel lineCountLabel;
    private JRadioButton mmRadioButton;
    private JLabel multiTurnBitsLabel;
    private JTextField multiTurnBitsTextField;
    private JLabel multiTurnEqualsLabel;
    private JLabel multiTurnLabel;
    private JRadioButton nmRadioButton;
    private JButton readConfigButton;
    private JLabel resLabel;
    private JLabel revolutionsLabel;
    private JLabel revolutionsValueLabel;
    private JRadioButton servoRateRadioButton;
    private JLabel singleTurnBitsLabel;
    private JTextField singleTurnBitsTextField;
    private JLabel singleTurnEqualsLabel;
    private JLabel singleTurnLabel;
    private JLabel titleLabel;
    private JRadioButton umRadioButton;
    private JLabel updateRateLabel;
    // End of variables declaration//GEN-END:variables

}
