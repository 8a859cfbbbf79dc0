package com.peltetro.cme2;

import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Panel for a rotary Hiperface encoder.
 * Three main things
 *  1) Single-turn and multi-turn bits
 *  2) Analog line count/counts-per-rev, interpolation, and interpolated counts
 *  3) Advanced settings: error bit gives encoder fault, ignore data after start-up, and baud rate
 */
public class EncoderHiperfaceRotaryPanel extends BasicSetupEncResPanel
{
    /**
     * Encoder counts per revolution, kept as a decimal string. init reloads it each time the panel
     * is shown, and the line-count logic rewrites it as four times a power-of-two line count.
     */
    private String encCounts;

    /**
     * Set in the constructor after initComponents. It is read only from initGui, which runs on
     * setVisible(true), so it always holds its value before first use.
     */
    private final boolean isReadDataOnceAvailable;

    private final static short DEFAULT_ANALOG_ENCODER_SHIFT = 10; // firmware before 2.98
    private final static short ANALOG_ENCODER_SHIFT_298 = 12; // firmware 2.98 and later

    /**
     * The highest line-count index. 2^14 = 16384 lines, which is 65536 counts per rev at four
     * counts per line.
     */
    private final static int MAX_LINES_INDEX = 14;
    private final static String[] analogValues = new String[MAX_LINES_INDEX + 1];
    static
    {
        // Entry i is 2^i, so a combo index is log2 of the line count, e.g. index 10 shows "1024".
        for (int i = 0; i < analogValues.length; ++ i)
        {
            // Math.pow is exact for powers of two up to 2^14, so the int cast loses nothing.
            analogValues[i] = Integer.toString((int)Math.pow(2, i));
        }
    }
    
    private final static String[] baudRates = {"9600","19200","38400"};

    /**
     * These bounds serve both the getter's fallback and the text-field check, so changing one
     * changes both.
     */
    private final static int MAX_SINGLE_TURN_BITS = 30;
    private final static int MIN_SINGLE_TURN_BITS = 2;
    private final static int DEFAULT_SINGLE_TURN_BITS = 8;
    /**
     * The options field has five bits (0..31), but only 0..16 are accepted. 16 bits gives 65536
     * revolutions.
     */
    private final static int MAX_MULTI_TURN_BITS = 16;
    
    private static void displayParamErrorWarning(int minVal, int maxVal)
    {
        CmeMsgBox.displayWarningDialog(String.format("Integer values between %s and %s only.",	minVal, maxVal), "Parameter Error");
    }
        
    /** Creates new form EncoderHiperfaceRotaryPanel */
    public EncoderHiperfaceRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
    {
        super(wizard, motorEnc);
        initComponents();
        // Compared as a float version. Firmware below 4.36 hides the "Ignore Data after Start-up"
        // box and clears its bit in initGui.
        isReadDataOnceAvailable = MainApplication.progMgr.ampInUse.features.getFwVersion() >= 4.36f;
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Options and counts are re-read on every show, so changes made elsewhere in the wizard
        // appear here.
        if (visible)
        {
            init();
        }
        super.setVisible(visible);
    }

    @Override
    public void setTitle(String title)
    {
        titleLabel.setText(title);
    }

    private void init()
    {
        // Motor and load encoders keep separate options and counts, and the write-back methods use
        // the same flag to pick the target.
        if (motorEncoder)
        {
            options = basicSetup.getMotorEncoderOptions();
            encCounts =  Integer.toString(basicSetup.getMotorEncCounts());
        }
        else
        {
            options = basicSetup.getLoadEncoderOptions();
            encCounts = Integer.toString(basicSetup.getLoadEncResolution());
        }
        initGui();
    }

    /**
     * The combo index is the interpolation shift, so the factor is 2^index. The top index depends
     * on amplifier type and firmware.
     */
    private void setupInterpolationComboBox()
    {
        // Plus amplifiers: the interpolation range depends on the firmware version
        if (AmplifierConstants.isAmpTypePlus(MainApplication.progMgr.ampInUse.getHardwareType()))
        {
            Features features = MainApplication.progMgr.ampInUse.features;
            float fwVersion = features.getFwVersion();
            short maxVal = DEFAULT_ANALOG_ENCODER_SHIFT;
            // Firmware 4.59 and later reports its own maximum. From 2.98 the maximum is 12, and
            // before that it is 10.
            if (fwVersion >= 4.59f)
            {
                // Use the new max-value
                maxVal = features.getMaxAnalogEncoderInterpolationValue();
            }
            else if (fwVersion >= 2.98f)
            {
                maxVal = ANALOG_ENCODER_SHIFT_298;
            }
            setupInterpolationComboBox(interpolationComboBox, maxVal);
        }
        else
        {
            // Non-Plus amplifiers use the inherited default range.
            setupInterpolationComboBox(interpolationComboBox);
        }
    }

    /**
     * Fills every control from options and encCounts. Some getters write corrected values back to
     * basicSetup while doing so.
     */
    protected void initGui()
    {
        // JComboBox.setSelectedIndex fires actionPerformed. Without this flag, filling the combos
        // would run the change handlers and write options back mid-load.
        m_inhibitGuiEvents = true;

        Utility.setupComboBox(analogLineCountComboBox, analogValues);
        Utility.setupComboBox(baudRateComboBox, baudRates);

        // This must run before updateInterpolatedCounts (via updateAnalogLinesGui), which reads
        // the interpolation combo's selected index.
        setupInterpolationComboBox();

        // getSingleTurnBits can store the default 8 into options when the stored value is out of
        // range.
        singleTurnBitsTextField.setText( Integer.toString(getSingleTurnBits()) );
        int multiTurnBits = getMultiTurnBits();
        multiTurnBitsTextField.setText( Integer.toString(multiTurnBits) );
        // Revolutions = 2^multi-turn bits, e.g. 12 bits gives 4096.
        revolutionsValueLabel.setText(Integer.toString( (int)Math.pow(2, multiTurnBits) ));
        updateAnalogLinesGui();
        updateInterpolatedCounts();
        // JCheckBox.setSelected does not fire actionPerformed, so the error-bit handler does not
        // need the inhibit flag here.
        encErrorCheckBox.setSelected(getTreatErrorBitsAsFault());

        // Old drives have no support for Ignore Data After Start-Up
        if (isReadDataOnceAvailable)
        {
            ignoreDataAfterStartUpCheckBox.setSelected(getIgnoreDataAfterStartUp());
        }
        else
        {
            ignoreDataAfterStartUpCheckBox.setSelected(false);
            ignoreDataAfterStartUpCheckBox.setVisible(false);
            // Reads the checkbox just cleared, so bit 18 is forced to 0 in the stored options.
            setIgnoreDataAfterStartUp(); // Make sure its disabled in options
        }

        baudRateComboBox.setSelectedIndex(getBaudRateIndex());

        m_inhibitGuiEvents = false;
    }
    
    /**
     * Snaps encCounts to four times a power-of-two line count, capped at 2^14 lines. If snapping
     * changes the value, the result is stored back.
     */
    private void updateAnalogLinesGui() 
    {
        int counts = Integer.parseInt(encCounts);
        // Example: 5000 counts gives 1250 lines, log2 about 10.29, index 10, new counts 4096.
        // 100000 counts is capped at 16384 lines, so it becomes 65536.
        int lines = Math.min(counts/4, (int)Math.pow(2, MAX_LINES_INDEX));
	int linesIdx = (int)Math.round(MathUtilities.log2(lines));

        int newCounts = (int)Math.pow(2, linesIdx) * 4;
        
        // Written back only when snapping changed the value, so a valid count leaves basicSetup
        // and the unit conversion untouched.
        if (newCounts != counts)
        {
            encCounts = Integer.toString(newCounts);
            updateRotaryMtrCounts();
        }
        // Fires the combo action, which is ignored because initGui has set m_inhibitGuiEvents.
        analogLineCountComboBox.setSelectedIndex(linesIdx);

        updateAnalogCountsGui();
    }

    /**
     * Interpolated counts = counts × 2^interpolation index, e.g. 4096 counts at index 10 gives
     * 4194304.
     */
    private void updateInterpolatedCounts() 
    {
        int i = interpolationComboBox.getSelectedIndex();
        int encCts = Integer.parseInt(encCounts);
        // Kept as long so that large count and shift pairs are not truncated to int.
        long newCounts = (long)(Math.pow(2, i) * encCts);
        interpolatedCountsValueLabel.setText(Long.toString(newCounts));
    }

    private void updateAnalogCountsGui() 
    {
        analogCountsValueLabel.setText(encCounts);
        updateInterpolatedCounts();
    }

    /**
     * Stores encCounts as motor counts or load resolution, then recomputes units. Units must be
     * recomputed after the store so the new count is used.
     */
    private void updateRotaryMtrCounts() 
    {
        if (motorEncoder)
        {
            basicSetup.setMotorEncCounts(Integer.parseInt(encCounts));
        }
        else
        {
            basicSetup.setLoadEncResolution(Integer.parseInt(encCounts));
        }
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    /**
     * @return Single turn bits (options mask 0x3F)
     */
    private int getSingleTurnBits()
    {
        // Single-turn bits are the low six bits (0..63), of which only 2..30 are valid.
        int bits = options & 0x3F;
        if (bits < MIN_SINGLE_TURN_BITS || bits > MAX_SINGLE_TURN_BITS)
        {
            // The getter repairs out-of-range values, including 0 and 1, by writing the default
            // back into options and basicSetup.
            bits = DEFAULT_SINGLE_TURN_BITS;
            setSingleTurnBits(bits);
        }
        return bits;
    }

    private void setSingleTurnBits(int newValue)
    {
	// Only the low six bits of newValue are kept, and the other options bits are preserved.
	options = (options & ~0x3F) | (0x3F & newValue);
        updateEncoderOptions();
    }

    /**
     * @return Multi turn bits (options mask 0x1F00)
     */
    private int getMultiTurnBits()
    {
	// Multi-turn bits are bits 8..12. Values 17..31 are clamped to 16 and the clamp is written
	// back.
	int bits = (options & 0x1F00) >> 8;
        if (bits > MAX_MULTI_TURN_BITS)
        {
            bits = MAX_MULTI_TURN_BITS;
            setMultiTurnBits(bits);
        }
        return bits;
    }

    private void setMultiTurnBits(int bits)
    {
	// bits is shifted in without masking, so it must already fit in five bits. The only callers
	// pass 0..16.
	options = (options & ~0x1F00) | (bits << 8);
        updateEncoderOptions();
    }

    /**
     * @return true if error bits are treated as fault
     */
    private boolean getTreatErrorBitsAsFault()
    {
        // Bit 17 means an error bit from the encoder raises an encoder fault.
        return (options & (1 << 17)) == (1 << 17);
    }

    private void setTreatErrorBitsAsFault()
    {
        if (encErrorCheckBox.isSelected())
        {
            options |= (1 << 17);
        }
        else // not selected, so set to 0
        {
            options &= ~(1 << 17);
        }
        updateEncoderOptions();
    }

    /**
     * @return true if data is ignored after start up
     */
    private boolean getIgnoreDataAfterStartUp()
    {
        // Bit 18 means the encoder data is ignored after start-up.
        return (options & (1 << 18)) == (1 << 18);
    }

    private void setIgnoreDataAfterStartUp()
    {
        if (ignoreDataAfterStartUpCheckBox.isSelected())
        {
            options |= (1 << 18);
        }
        else // not selected, so set to 0
        {
            options &= ~(1 << 18);
        }
        updateEncoderOptions();
    }

    /**
     * @return Baud rate index
     */
    private int getBaudRateIndex()
    {
	// The baud rate is a two-bit field in bits 28..29, used as an index into baudRates, so 0 means
	// 9600.
	return (options & 0x30000000) >> 28;
    }

    private void setBaudRateIndex()
    {
        // Clears only bits 28 and 29 before the new index is ORed in.
        options &= 0xCFFFFFFF; // mask away old value
        options |= (baudRateComboBox.getSelectedIndex() << 28);
        updateEncoderOptions();
    }

    /**
     * Combine load/motor encoder differences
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
     * Validates and stores the single-turn text. It always returns true, so on bad input focus is
     * not held in the field; the text is restored instead.
     */
    private boolean handleSingleTurnBitsChange()
    {
	String userValue = singleTurnBitsTextField.getText();
        // getSingleTurnBits may itself write a repaired value, so prevValue is the value currently
        // in effect.
        String prevValue = Integer.toString(getSingleTurnBits());

        // Skipping unchanged text stops a second focus-lost event, fired when the warning dialog
        // takes focus, from re-validating.
        if (m_inhibitGuiEvents || userValue.equals(prevValue))
        {
            return true;
        }

        // Avoid multiple events...
        m_inhibitGuiEvents = true;

        int bits = 0;
        boolean result;
        try
        {
            // parseInt rejects empty text, spaces and non-digits, and those are handled the same
            // as out-of-range values.
            bits = Integer.parseInt(userValue);
            result = bits <= MAX_SINGLE_TURN_BITS && bits >= MIN_SINGLE_TURN_BITS;
        }
        catch (NumberFormatException ex)
        {
            result = false;
        }

        if (result)
        {
            setSingleTurnBits(bits);
        }
	else
        {
            displayParamErrorWarning(MIN_SINGLE_TURN_BITS, MAX_SINGLE_TURN_BITS);
            // Restores the last valid value, so the field never shows a value that was not stored.
            singleTurnBitsTextField.setText(prevValue);
            changeTab(tabbedPane, singleTurnBitsTextField);
	}
        // Start listening for events again
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Unlike the single-turn handler, this returns false on bad input. Focus-lost then requests
     * focus back, and Enter does not move on.
     */
    private boolean handleMultiTurnBitsChange()
    {
	String userValue = multiTurnBitsTextField.getText();
        String prevValue = Integer.toString(getMultiTurnBits());

        if (m_inhibitGuiEvents || userValue.equals(prevValue))
        {
            return true;
        }

        // Avoid multiple events...
        m_inhibitGuiEvents = true;

        int bits = 0;
        boolean result;
        try
        {
            bits = Integer.parseInt(userValue);
            // Zero is allowed and shows 1 revolution.
            result = bits >= 0 && bits <= MAX_MULTI_TURN_BITS;
        }
        catch (NumberFormatException ex)
        {
            result = false;
        }

        if (result)
        {
            setMultiTurnBits(bits);
            // Updated only after a valid store, so the label always matches options.
            revolutionsValueLabel.setText(Integer.toString( (int)Math.pow(2, bits) ));
        }
	else
        {
            displayParamErrorWarning(0, MAX_MULTI_TURN_BITS);
            multiTurnBitsTextField.setText(prevValue);
            changeTab(tabbedPane, multiTurnBitsTextField);
	}
        // Start listening for events again
        m_inhibitGuiEvents = false;
        return result;
    }

    private void handleInterpolationChange()
    {
        // The selected index is stored as the shift count in decimal text, e.g. index 3 means ×8
        // interpolation.
        basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
        updateInterpolatedCounts();
        // Units are recomputed after the shift is stored, so the conversion sees the new
        // interpolation.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    private void handleAnalogLineCountChange() {
        int i = analogLineCountComboBox.getSelectedIndex();
        // Four counts per line, e.g. index 10 means 1024 lines and 4096 counts.
        encCounts = Integer.toString((int) (Math.pow(2, i) * 4.0));
        analogCountsValueLabel.setText(encCounts);
        updateInterpolatedCounts();
        // Stores the counts and recomputes units, in that order.
        updateRotaryMtrCounts();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        basicSettingsPanel = new JPanel();
        singleTurnLabel = new JLabel();
        singleTurnBitsTextField = new JTextField();
        singleTurnBitsLabel = new JLabel();
        multiTurnLablel = new JLabel();
        multiTurnBitsTextField = new JTextField();
        multiTurnBitsLabel = new JLabel();
        multiTurnEqualSign = new JLabel();
        revolutionsValueLabel = new JLabel();
        revolutonsUnitLabel = new JLabel();
        lineCountLabel = new JLabel();
        analogLineCountComboBox = new JComboBox<>();
        equalSignLabel = new JLabel();
        analogCountsValueLabel = new JLabel();
        incrementalCountsLabel = new JLabel();
        interpolationLabel = new JLabel();
        interpolationComboBox = new JComboBox<>();
        interpolationCountsLabel = new JLabel();
        interpolatedCountsValueLabel = new JLabel();
        advacedSettingsPanel = new JPanel();
        encErrorCheckBox = new JCheckBox();
        ignoreDataAfterStartUpCheckBox = new JCheckBox();
        baudRateLabel = new JLabel();
        baudRateComboBox = new JComboBox<>();
        defaultButton = new JButton();

        titleLabel.setFont(new Font("Tahoma", 1, 16));
        titleLabel.setText("Motor Feedback");

        tabbedPane.setPreferredSize(new Dimension(353, 334));

        singleTurnLabel.setDisplayedMnemonic('b');
        singleTurnLabel.setText("Single turn:");

        singleTurnBitsTextField.setHorizontalAlignment(JTextField.TRAILING);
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

        multiTurnLablel.setDisplayedMnemonic('n');
        multiTurnLablel.setText("Multi turn:");

        multiTurnBitsTextField.setHorizontalAlignment(JTextField.TRAILING);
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

        multiTurnEqualSign.setText("=");

        revolutionsValueLabel.setBackground(new Color(204, 204, 204));
        revolutionsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        revolutionsValueLabel.setText("1234567890");
        revolutionsValueLabel.setFocusable(false);
        revolutionsValueLabel.setOpaque(true);

        revolutonsUnitLabel.setText("revolutions");

        lineCountLabel.setDisplayedMnemonic('C');
        lineCountLabel.setText("Line Count:");

        analogLineCountComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1" }));
        analogLineCountComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogLineCountComboBoxActionPerformed(evt);
            }
        });

        equalSignLabel.setText("=");

        analogCountsValueLabel.setBackground(new Color(204, 204, 204));
        analogCountsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        analogCountsValueLabel.setText("jLabel1");
        analogCountsValueLabel.setFocusable(false);
        analogCountsValueLabel.setOpaque(true);

        incrementalCountsLabel.setText("counts/rev");
        incrementalCountsLabel.setMaximumSize(new Dimension(80, 14));
        incrementalCountsLabel.setMinimumSize(new Dimension(80, 14));
        incrementalCountsLabel.setPreferredSize(new Dimension(80, 14));

        interpolationLabel.setDisplayedMnemonic('i');
        interpolationLabel.setText("Interpolation:");

        interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1" }));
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
        interpolatedCountsValueLabel.setText("jLabel1");
        interpolatedCountsValueLabel.setFocusable(false);
        interpolatedCountsValueLabel.setOpaque(true);

        GroupLayout basicSettingsPanelLayout = new GroupLayout(basicSettingsPanel);
        basicSettingsPanel.setLayout(basicSettingsPanelLayout);
        basicSettingsPanelLayout.setHorizontalGroup(
            basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(basicSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(basicSettingsPanelLayout.createSequentialGroup()
                        .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(basicSettingsPanelLayout.createSequentialGroup()
                                .add(singleTurnLabel)
                                .add(13, 13, 13)
                                .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(singleTurnBitsLabel))
                            .add(basicSettingsPanelLayout.createSequentialGroup()
                                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(interpolationCountsLabel)
                                    .add(interpolationLabel)
                                    .add(basicSettingsPanelLayout.createSequentialGroup()
                                        .add(lineCountLabel)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(analogLineCountComboBox, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(equalSignLabel)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(interpolationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(analogCountsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(interpolatedCountsValueLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, 32767))
                    .add(basicSettingsPanelLayout.createSequentialGroup()
                        .add(multiTurnLablel)
                        .add(18, 18, 18)
                        .add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(multiTurnBitsLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(multiTurnEqualSign)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(revolutionsValueLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(revolutonsUnitLabel)
                        .add(52, 52, 52))))
        );
        basicSettingsPanelLayout.setVerticalGroup(
            basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(basicSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(singleTurnLabel)
                    .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(singleTurnBitsLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(multiTurnLablel)
                    .add(revolutonsUnitLabel)
                    .add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(multiTurnBitsLabel)
                    .add(multiTurnEqualSign)
                    .add(revolutionsValueLabel))
                .add(26, 26, 26)
                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lineCountLabel)
                    .add(analogLineCountComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(equalSignLabel)
                    .add(analogCountsValueLabel))
                .add(18, 18, 18)
                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(interpolationLabel))
                .add(18, 18, 18)
                .add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationCountsLabel)
                    .add(interpolatedCountsValueLabel))
                .addContainerGap(136, 32767))
        );

        tabbedPane.addTab("Basic Settings", basicSettingsPanel);

        encErrorCheckBox.setText("Error Bit Gives Encoder Fault");
        encErrorCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encErrorCheckBoxActionPerformed(evt);
            }
        });

        ignoreDataAfterStartUpCheckBox.setText("Ignore Data after Start-up");
        ignoreDataAfterStartUpCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ignoreDataAfterStartUpCheckBoxActionPerformed(evt);
            }
        });

        baudRateLabel.setText("Baud Rate:");

        baudRateComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1" }));
        baudRateComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                baudRateComboBoxActionPerformed(evt);
            }
        });

        defaultButton.setText("Default");
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        GroupLayout advacedSettingsPanelLayout = new GroupLayout(advacedSettingsPanel);
        advacedSettingsPanel.setLayout(advacedSettingsPanelLayout);
        advacedSettingsPanelLayout.setHorizontalGroup(
            advacedSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(advacedSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(advacedSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(encErrorCheckBox)
                    .add(ignoreDataAfterStartUpCheckBox)
                    .add(advacedSettingsPanelLayout.createSequentialGroup()
                        .add(baudRateLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(baudRateComboBox, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                    .add(defaultButton))
                .addContainerGap(183, 32767))
        );
        advacedSettingsPanelLayout.setVerticalGroup(
            advacedSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(advacedSettingsPanelLayout.createSequentialGroup()
                .add(16, 16, 16)
                .add(encErrorCheckBox)
                .add(18, 18, 18)
                .add(ignoreDataAfterStartUpCheckBox)
                .add(18, 18, 18)
                .add(advacedSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(baudRateLabel)
                    .add(baudRateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 154, 32767)
                .add(defaultButton)
                .add(19, 19, 19))
        );

        tabbedPane.addTab("Advanced Settings", advacedSettingsPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(tabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                    .add(layout.createSequentialGroup()
                        .add(titleLabel)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(tabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(11, 32767))
        );
    }// </editor-fold>//GEN-END:initComponents

	private void singleTurnBitsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_singleTurnBitsTextFieldFocusLost
	{//GEN-HEADEREND:event_singleTurnBitsTextFieldFocusLost
		// handleSingleTurnBitsChange always returns true, so this never pulls focus back.
		if (!handleSingleTurnBitsChange()) singleTurnBitsTextField.requestFocus();
	}//GEN-LAST:event_singleTurnBitsTextFieldFocusLost

	private void analogLineCountComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_analogLineCountComboBoxActionPerformed
	{//GEN-HEADEREND:event_analogLineCountComboBoxActionPerformed
	   // Ignored while initGui fills the combo, so loading cannot rewrite the counts.
	   if (!m_inhibitGuiEvents) handleAnalogLineCountChange();
	}//GEN-LAST:event_analogLineCountComboBoxActionPerformed

	private void singleTurnBitsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_singleTurnBitsTextFieldActionPerformed
	{//GEN-HEADEREND:event_singleTurnBitsTextFieldActionPerformed
		// Enter moves focus on after the value is handled, and the focus-lost that follows sees
		// unchanged text and returns early.
		if (handleSingleTurnBitsChange()) singleTurnBitsTextField.transferFocus();
	}//GEN-LAST:event_singleTurnBitsTextFieldActionPerformed

	private void interpolationComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_interpolationComboBoxActionPerformed
	{//GEN-HEADEREND:event_interpolationComboBoxActionPerformed
		if (!m_inhibitGuiEvents) handleInterpolationChange();
	}//GEN-LAST:event_interpolationComboBoxActionPerformed

	private void ignoreDataAfterStartUpCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_ignoreDataAfterStartUpCheckBoxActionPerformed
	{//GEN-HEADEREND:event_ignoreDataAfterStartUpCheckBoxActionPerformed
		if (!m_inhibitGuiEvents) setIgnoreDataAfterStartUp();
	}//GEN-LAST:event_ignoreDataAfterStartUpCheckBoxActionPerformed

	private void encErrorCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_encErrorCheckBoxActionPerformed
	{//GEN-HEADEREND:event_encErrorCheckBoxActionPerformed
		// Not gated by m_inhibitGuiEvents, because this action fires only from a user click and
		// never from setSelected.
		setTreatErrorBitsAsFault();
	}//GEN-LAST:event_encErrorCheckBoxActionPerformed

	private void baudRateComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_baudRateComboBoxActionPerformed
	{//GEN-HEADEREND:event_baudRateComboBoxActionPerformed
		// Gated because initGui and the Default button select an index in code, and that fires
		// this action.
		if (!m_inhibitGuiEvents) setBaudRateIndex();
	}//GEN-LAST:event_baudRateComboBoxActionPerformed

	private void defaultButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_defaultButtonActionPerformed
	{//GEN-HEADEREND:event_defaultButtonActionPerformed
            // setSelected fires no action, so each setter is called explicitly to store the
            // cleared bit.
            encErrorCheckBox.setSelected(false);
            setTreatErrorBitsAsFault();

            ignoreDataAfterStartUpCheckBox.setSelected(false);
            setIgnoreDataAfterStartUp();

            // This fires the combo action, which already stores index 0 unless events are
            // inhibited. The explicit call stores it either way and repeats the same write.
            baudRateComboBox.setSelectedIndex(0);
            setBaudRateIndex();
	}//GEN-LAST:event_defaultButtonActionPerformed

	private void multiTurnBitsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_multiTurnBitsTextFieldFocusLost
	{//GEN-HEADEREND:event_multiTurnBitsTextFieldFocusLost
		// Brings focus back to the field when the multi-turn value was rejected.
		if (!handleMultiTurnBitsChange()) multiTurnBitsTextField.requestFocus();
	}//GEN-LAST:event_multiTurnBitsTextFieldFocusLost

	private void multiTurnBitsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_multiTurnBitsTextFieldActionPerformed
	{//GEN-HEADEREND:event_multiTurnBitsTextFieldActionPerformed
		// Focus moves on only when the value was accepted or unchanged.
		if (handleMultiTurnBitsChange()) multiTurnBitsTextField.transferFocus();
	}//GEN-LAST:event_multiTurnBitsTextFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel analogCountsValueLabel;
    private JComboBox analogLineCountComboBox;
    private JPanel advacedSettingsPanel;
    private JPanel basicSettingsPanel;
    private JComboBox<String> baudRateComboBox;
    private JLabel baudRateLabel;
    private JButton defaultButton;
    private JCheckBox encErrorCheckBox;
    private JLabel equalSignLabel;
    private JCheckBox ignoreDataAfterStartUpCheckBox;
    private JLabel incrementalCountsLabel;
    private JLabel interpolatedCountsValueLabel;
    private JComboBox interpolationComboBox;
    private JLabel interpolationCountsLabel;
    private JLabel interpolationLabel;
    private JLabel lineCountLabel;
    private JLabel multiTurnBitsLabel;
    private JTextField multiTurnBitsTextField;
    private JLabel multiTurnEqualSign;
    private JLabel multiTurnLablel;
    private JLabel revolutionsValueLabel;
    private JLabel revolutonsUnitLabel;
    private JLabel singleTurnBitsLabel;
    private JTextField singleTurnBitsTextField;
    private JLabel singleTurnLabel;
    private JTabbedPane tabbedPane;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables

}
