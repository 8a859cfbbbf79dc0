/*
 * Edits the options word and counts of a rotary Hiperface encoder through two separate setups that
 * share a few widgets: a tabbed wizard page and a single-panel motor screen. The wizard setup
 * loads options and counts from basicSetup each time it is shown. initGui then fills the controls
 * with m_inhibitGuiEvents set, and the option handlers rewrite one bit field of options and push
 * the whole word back through updateEncoderOptions. In that word, bits 0-5 hold single-turn bits,
 * bits 8-12 multi-turn bits, bit 17 the error-as-fault flag, bit 18 the ignore-data-after-start-up
 * flag and bits 28-29 the baud rate index. The motor screen setup reads and writes amplifier
 * parameters directly: a counts parameter and an options parameter (98 and 298, or 91 and 299 for
 * a load encoder), plus parameter 103 for the interpolation index. In both setups, counts per
 * revolution are four times a power-of-two line count, and interpolated counts are those counts
 * times two to the interpolation index.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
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
     * Counts per revolution as a decimal string, loaded from basicSetup in init and parsed again
     * by every calculation; updateAnalogLinesGui and handleAnalogLineCountChange keep it equal to
     * four times a power-of-two line count.
     */
    private String encCounts;

    /**
     * Set in the wizard constructor after initComponents. It is read only from initGui, which runs on
     * setVisible(true), so it always holds its value before first use.
     */
    private boolean isReadDataOnceAvailable;

    private final static short DEFAULT_ANALOG_ENCODER_SHIFT = 10; // firmware before 2.98
    private final static short ANALOG_ENCODER_SHIFT_298 = 12; // firmware 2.98 and later

    /**
     * Highest index in the line-count list, so the largest line count is 2^14 = 16384 and the
     * largest counts per revolution 65536.
     */
    private final static int MAX_LINES_INDEX = 14;
    private final static String[] analogValues = new String[MAX_LINES_INDEX + 1];
    /**
     * Fills analogValues with 2^0 through 2^14, "1" to "16384", so a combo index is the line-count
     * exponent and index 10 means 1024 lines.
     */
    static
    {
        for (int i = 0; i < analogValues.length; ++ i)
        {
            analogValues[i] = Integer.toString((int)Math.pow(2, i));
        }
    }
    
    /**
     * The position in this array is the value stored in the two-bit baud rate field, so 9600 is 0
     * and 38400 is 2; reordering it changes what is written.
     */
    private final static String[] baudRates = {"9600","19200","38400"};

    /**
     * The single-turn field is six bits wide (raw 0 to 63); only 2 to 30 are accepted, and
     * anything else read from options is replaced by the default 8.
     */
    private final static int MAX_SINGLE_TURN_BITS = 30;
    private final static int MIN_SINGLE_TURN_BITS = 2;
    private final static int DEFAULT_SINGLE_TURN_BITS = 8;
    /**
     * The multi-turn field is five bits wide (raw 0 to 31), but at most 16 is accepted or kept, so
     * the revolutions label tops out at 65536.
     */
    private final static int MAX_MULTI_TURN_BITS = 16;
    
    private static void displayParamErrorWarning(int minVal, int maxVal)
    {
        // Shared warning for rejected bit-count input; the text names the inclusive range, e.g. 2
        // and 30 for single-turn bits or 0 and 16 for multi-turn bits.
        CmeMsgBox.displayWarningDialog(String.format("Integer values between %s and %s only.",	minVal, maxVal), "Parameter Error");
    }
        
    /** Creates new form EncoderHiperfaceRotaryPanel */
    public EncoderHiperfaceRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
    {
        super(wizard, motorEnc);
        // Widgets must exist before setVisible can call init, which fills them from the options
        // word.
        initComponents();
        // Read once, from the amplifier in use at construction; firmware 4.36 or later shows the
        // ignore-data checkbox, older firmware hides it in initGui.
        isReadDataOnceAvailable = MainApplication.progMgr.ampInUse.features.getFwVersion() >= 4.36f;
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Options and counts are re-read on every show, so changes made elsewhere in the wizard
        // appear here. The motor screen version has no wizard and loads through
        // updateHiperfaceEncoderOptions instead.
        if (visible && basicSetup != null)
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
        // Motor and load encoders keep separate options and counts in basicSetup; the same
        // motorEncoder flag picks the target again when writing in updateEncoderOptions and
        // updateRotaryMtrCounts.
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
        // encCounts and options must be loaded first, since initGui derives every displayed value
        // from them.
        initGui();
    }

    private void setupInterpolationComboBox()
    {
        // Plus amplifiers: the interpolation range depends on the firmware version
        if (AmplifierConstants.isAmpTypePlus(MainApplication.progMgr.ampInUse.getHardwareType()))
        {
            Features features = MainApplication.progMgr.ampInUse.features;
            float fwVersion = features.getFwVersion();
            // Upper value used by firmware below 2.98; newer firmware raises it. Example: firmware
            // 3.0 is below 4.59 but at least 2.98, so 12 is passed.
            short maxVal = DEFAULT_ANALOG_ENCODER_SHIFT;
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
            // Hardware that is not a Plus type uses the overload without a firmware-dependent
            // upper value.
            setupInterpolationComboBox(interpolationComboBox);
        }
    }

    protected void initGui()
    {
        // Setting combo selections fires their action listeners; with this flag set those handlers
        // return without writing back. It must be cleared at the end, or later user edits are
        // ignored.
        m_inhibitGuiEvents = true;

        // The lists are filled before any index is selected below, since setSelectedIndex needs
        // the entries to exist.
        Utility.setupComboBox(analogLineCountComboBox, analogValues);
        Utility.setupComboBox(baudRateComboBox, baudRates);

        // Done before updateInterpolatedCounts reads the selected interpolation index.
        setupInterpolationComboBox();

        // getSingleTurnBits may replace an out-of-range value with 8 and store it, so the field
        // shows the corrected value rather than the raw one.
        singleTurnBitsTextField.setText( Integer.toString(getSingleTurnBits()) );
        int multiTurnBits = getMultiTurnBits();
        multiTurnBitsTextField.setText( Integer.toString(multiTurnBits) );
        // Revolutions are 2^multi-turn bits; for example 12 bits shows 4096.
        revolutionsValueLabel.setText(Integer.toString( (int)Math.pow(2, multiTurnBits) ));
        // May round counts to a valid line count and write them back before the counts labels are
        // filled.
        updateAnalogLinesGui();
        updateInterpolatedCounts();
        encErrorCheckBox.setSelected(getTreatErrorBitsAsFault());

        // Old drives have no support for Ignore Data After Start-Up
        if (isReadDataOnceAvailable)
        {
            ignoreDataAfterStartUpCheckBox.setSelected(getIgnoreDataAfterStartUp());
        }
        else
        {
            // Hidden and cleared, so bit 18 is forced to 0 in the stored options on firmware
            // without the feature.
            ignoreDataAfterStartUpCheckBox.setSelected(false);
            ignoreDataAfterStartUpCheckBox.setVisible(false);
            setIgnoreDataAfterStartUp(); // Make sure its disabled in options
        }

        // getBaudRateIndex maps the unused field value 3 to 0, so the index given here is always
        // one of the three entries.
        baudRateComboBox.setSelectedIndex(getBaudRateIndex());

        m_inhibitGuiEvents = false;
    }
    
    private void updateAnalogLinesGui() 
    {
        // Worked cases: 4096 counts gives 1024 lines, exponent 10, and stays 4096; 5000 gives 1250
        // lines, log2 about 10.29, rounds to 10, so counts become 4096; 100000 is capped at 16384
        // lines, exponent 14, giving 65536.
        int counts = Integer.parseInt(encCounts);
        // Lines are a quarter of the counts, capped at the largest list entry so the index stays
        // inside the combo.
        int lines = Math.min(counts/4, (int)Math.pow(2, MAX_LINES_INDEX));
	int linesIdx = (int)Math.round(MathUtilities.log2(lines));

        int newCounts = (int)Math.pow(2, linesIdx) * 4;
        
        // Only when rounding changed the value are the counts pushed back to basicSetup and units
        // recalculated.
        if (newCounts != counts)
        {
            encCounts = Integer.toString(newCounts);
            updateRotaryMtrCounts();
        }
        // The index equals the exponent because analogValues holds 2^index; this runs only from
        // initGui with events inhibited, so it does not re-enter handleAnalogLineCountChange.
        analogLineCountComboBox.setSelectedIndex(linesIdx);

        updateAnalogCountsGui();
    }

    private void updateInterpolatedCounts() 
    {
        // The interpolation index is the shift exponent: 4096 counts at index 5 gives 4096 * 32 =
        // 131072. The product is held in a long.
        int i = interpolationComboBox.getSelectedIndex();
        int encCts = Integer.parseInt(encCounts);
        long newCounts = (long)(Math.pow(2, i) * encCts);
        interpolatedCountsValueLabel.setText(Long.toString(newCounts));
    }

    private void updateAnalogCountsGui() 
    {
        // Shows the current counts, then refreshes the interpolated value that depends on them.
        analogCountsValueLabel.setText(encCounts);
        updateInterpolatedCounts();
    }

    private void updateRotaryMtrCounts() 
    {
        if (motorEncoder)
        {
            // Writes counts to the motor or load entry that matches this panel.
            basicSetup.setMotorEncCounts(Integer.parseInt(encCounts));
        }
        else
        {
            basicSetup.setLoadEncResolution(Integer.parseInt(encCounts));
        }
        // Unit conversion is recomputed after counts change, as handleInterpolationChange does
        // after a shift change.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    /**
     * @return Single turn bits (options mask 0x3F)
     */
    private int getSingleTurnBits()
    {
        // The low six bits hold the count. A stored value outside 2..30, such as 0 in an options
        // word with no bits set there, is replaced by 8 and saved, so this getter can change
        // options.
        int bits = options & 0x3F;
        if (bits < MIN_SINGLE_TURN_BITS || bits > MAX_SINGLE_TURN_BITS)
        {
            bits = DEFAULT_SINGLE_TURN_BITS;
            setSingleTurnBits(bits);
        }
        return bits;
    }

    private void setSingleTurnBits(int newValue)
    {
	// Clears the low six bits and inserts the new value masked to six bits: options 0x0C08 with 20
	// becomes 0x0C14. Other fields are left as they are.
	options = (options & ~0x3F) | (0x3F & newValue);
        updateEncoderOptions();
    }

    /**
     * @return Multi turn bits (options mask 0x1F00)
     */
    private int getMultiTurnBits()
    {
	// Bits 8-12 give 0..31; anything above 16 is clamped to 16 and written back, so reading can
	// change options.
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
	// The value is not masked here; callers pass only 0..16, and 16 << 8 = 0x1000 stays inside
	// 0x1F00.
	options = (options & ~0x1F00) | (bits << 8);
        updateEncoderOptions();
    }

    /**
     * @return true if error bits are treated as fault
     */
    private boolean getTreatErrorBitsAsFault()
    {
        // Bit 17 is 0x20000.
        return (options & (1 << 17)) == (1 << 17);
    }

    private void setTreatErrorBitsAsFault()
    {
        // Reads the checkbox instead of taking a parameter, so callers set the checkbox first, as
        // the Default button does.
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
        // Bit 18 is 0x40000.
        return (options & (1 << 18)) == (1 << 18);
    }

    private void setIgnoreDataAfterStartUp()
    {
        // Same checkbox-driven pattern as setTreatErrorBitsAsFault, for bit 18.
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
	// 9600. Index 3 has no entry and is shown as 9600.
	int index = (options & 0x30000000) >> 28;
	return index < baudRates.length ? index : 0;
    }

    private void setBaudRateIndex()
    {
        // 0xCFFFFFFF clears only bits 28 and 29; the combo index 0..2 is then shifted into them,
        // e.g. 38400 at index 2 stores 0x20000000.
        options &= 0xCFFFFFFF; // mask away old value
        options |= (baudRateComboBox.getSelectedIndex() << 28);
        updateEncoderOptions();
    }

    /**
     * Combine load/motor encoder differences
     */
    private void updateEncoderOptions()
    {
        // Every options setter ends here, so the whole word, not one field, is written to
        // basicSetup.
        if (motorEncoder)
        {
            basicSetup.setMotorEncoderOptions(options);
        }
        else
        {
            basicSetup.setLoadEncoderOptions(options);
        }
    }

    private boolean handleSingleTurnBitsChange()
    {
	// prevValue comes from the stored options, so leaving an unchanged field, for example after
	// Enter has already stored it, returns early without a warning.
	String userValue = singleTurnBitsTextField.getText();
        String prevValue = Integer.toString(getSingleTurnBits());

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
            // Accepts 2 to 30 inclusive; non-numbers and out-of-range numbers both fall through to
            // the warning branch.
            result = bits <= MAX_SINGLE_TURN_BITS && bits >= MIN_SINGLE_TURN_BITS;
        }
        catch (NumberFormatException ex)
        {
            result = false;
        }

        if (result)
        {
            // Only options is written; the field already shows the accepted text.
            setSingleTurnBits(bits);
        }
	else
        {
            displayParamErrorWarning(MIN_SINGLE_TURN_BITS, MAX_SINGLE_TURN_BITS);
            // The field is reset to the stored value, so the shown text matches options again.
            singleTurnBitsTextField.setText(prevValue);
            changeTab(tabbedPane, singleTurnBitsTextField);
	}
        // Start listening for events again
        m_inhibitGuiEvents = false;
        // Returns true on every path, so the focus-lost caller never requests focus back and the
        // Enter caller moves focus on even after a rejected value.
        return true;
    }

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
            // Zero multi-turn bits is allowed, meaning 2^0 = 1 revolution; 16 is the maximum.
            result = bits >= 0 && bits <= MAX_MULTI_TURN_BITS;
        }
        catch (NumberFormatException ex)
        {
            result = false;
        }

        if (result)
        {
            setMultiTurnBits(bits);
            // The revolutions label is derived, so it is refreshed here: 10 bits shows 1024.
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
        // Returns false on rejection, so focus loss pulls focus back to the field and Enter leaves
        // focus in place.
        return result;
    }

    private void handleInterpolationChange()
    {
        // The selected index itself is stored as the shift, as text.
        basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
        updateInterpolatedCounts();
        // Units depend on the interpolated counts, so they are recalculated.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    private void handleAnalogLineCountChange() {
        // Index i means 2^i lines and four counts per line: index 10 gives 1024 lines and 4096
        // counts.
        int i = analogLineCountComboBox.getSelectedIndex();
        encCounts = Integer.toString((int) (Math.pow(2, i) * 4.0));
        analogCountsValueLabel.setText(encCounts);
        updateInterpolatedCounts();
        // The labels are updated first, then the counts are stored and units recalculated.
        updateRotaryMtrCounts();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated widget construction and layout; each listener forwards to a handler method
        // further down.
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

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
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
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .addContainerGap(136, Short.MAX_VALUE))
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
                .addContainerGap(183, Short.MAX_VALUE))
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
                    .add(tabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addContainerGap(11, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Validates on focus loss; a false result would return focus to the field.
	 */
	private void singleTurnBitsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_singleTurnBitsTextFieldFocusLost
	{//GEN-HEADEREND:event_singleTurnBitsTextFieldFocusLost
		if (!handleSingleTurnBitsChange()) singleTurnBitsTextField.requestFocus();
	}//GEN-LAST:event_singleTurnBitsTextFieldFocusLost

	private void analogLineCountComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_analogLineCountComboBoxActionPerformed
	{//GEN-HEADEREND:event_analogLineCountComboBoxActionPerformed
	   // Ignored while initGui is setting the selection.
	   if (!m_inhibitGuiEvents) handleAnalogLineCountChange();
	}//GEN-LAST:event_analogLineCountComboBoxActionPerformed

	private void singleTurnBitsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_singleTurnBitsTextFieldActionPerformed
	{//GEN-HEADEREND:event_singleTurnBitsTextFieldActionPerformed
		// Enter validates, then moves focus on.
		if (handleSingleTurnBitsChange()) singleTurnBitsTextField.transferFocus();
	}//GEN-LAST:event_singleTurnBitsTextFieldActionPerformed

	private void interpolationComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_interpolationComboBoxActionPerformed
	{//GEN-HEADEREND:event_interpolationComboBoxActionPerformed
		// Ignored while initGui is setting the selection; otherwise the shift is stored and units
		// updated.
		if (!m_inhibitGuiEvents) handleInterpolationChange();
	}//GEN-LAST:event_interpolationComboBoxActionPerformed

	private void ignoreDataAfterStartUpCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_ignoreDataAfterStartUpCheckBoxActionPerformed
	{//GEN-HEADEREND:event_ignoreDataAfterStartUpCheckBoxActionPerformed
		if (!m_inhibitGuiEvents) setIgnoreDataAfterStartUp();
	}//GEN-LAST:event_ignoreDataAfterStartUpCheckBoxActionPerformed

	private void encErrorCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_encErrorCheckBoxActionPerformed
	{//GEN-HEADEREND:event_encErrorCheckBoxActionPerformed
		// No inhibit check here: setSelected does not fire action events, so initGui's setSelected
		// call does not reach this handler.
		setTreatErrorBitsAsFault();
	}//GEN-LAST:event_encErrorCheckBoxActionPerformed

	private void baudRateComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_baudRateComboBoxActionPerformed
	{//GEN-HEADEREND:event_baudRateComboBoxActionPerformed
		if (!m_inhibitGuiEvents) setBaudRateIndex();
	}//GEN-LAST:event_baudRateComboBoxActionPerformed

	private void defaultButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_defaultButtonActionPerformed
	{//GEN-HEADEREND:event_defaultButtonActionPerformed
            // Each control is reset before its setter runs, because the setters read the control
            // state rather than taking a value.
            encErrorCheckBox.setSelected(false);
            setTreatErrorBitsAsFault();

            ignoreDataAfterStartUpCheckBox.setSelected(false);
            setIgnoreDataAfterStartUp();

            // Selecting index 0 may also fire baudRateComboBoxActionPerformed, which stores the
            // same index; the explicit call below stores it in any case.
            baudRateComboBox.setSelectedIndex(0);
            setBaudRateIndex();
	}//GEN-LAST:event_defaultButtonActionPerformed

	private void multiTurnBitsTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_multiTurnBitsTextFieldFocusLost
	{//GEN-HEADEREND:event_multiTurnBitsTextFieldFocusLost
		// A rejected value pulls focus back into the field.
		if (!handleMultiTurnBitsChange()) multiTurnBitsTextField.requestFocus();
	}//GEN-LAST:event_multiTurnBitsTextFieldFocusLost

	private void multiTurnBitsTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_multiTurnBitsTextFieldActionPerformed
	{//GEN-HEADEREND:event_multiTurnBitsTextFieldActionPerformed
		// Enter moves focus on only when the value was accepted.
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

    // Motor screen version (MotorEncoderBase): its own constructor, layout and parameter writes.
    // incrementalCountsLabel, interpolationComboBox, interpolationCountsLabel and lineCountLabel
    // are shared with the wizard version above.
    //-----------Member Data---------------------------------
    private MotorEncoderBase motorEncoderBase;
    //the feedback param depends on if this is a Load or Motor Encoder setup
    private short m_paramEncoderCounts = 98;
    /**
     * Options parameter number used by the motor screen; myInit switches the pair to 91 and 299
     * for a load encoder.
     */
    private short m_paramEncoderOptions = 298;
    
    // Entries of the line count combo box. These selected items
    // correspond to powers of two so two will be one bit more than one.
    // Four will be two bits and so on. 
    // But the actual value of each selected element doesn't mean anything.
    // It's just the index into the list that should be used.
    protected String [] m_analogValues =
    {
        "1","2","4","8","16", "32", "64","128",
            "256","512","1024","2048","4096","8192","16384"
    };
    
    //-----------Component Variables----------------------
    private JComboBox analogBitsComboBox;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    private JTextField countsTextField;
    private JLabel countsToIgnoreLabel;
    private JTextField countsToIgnoreTextField;
    private JTextField incrementalCountsTextField;
    private JLabel interpolaationLabel;
    private JTextField interpolateResultsTextField;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel numberOfRevsLabel;
    private JTextField turnsTextField;
    // End of variables declaration

    public EncoderHiperfaceRotaryPanel(MotorEncoderBase mBase)
    {
        // Components first, then lists filled with events suppressed, then myInit picks the
        // parameter numbers and title.
        motorEncoderBase = mBase;
        initComponentsForMotorScreen();
        // Suppresses handlers while the combos are filled, so no parameter is written during
        // construction.
        m_inhibitGuiEvents = true;
        // Interpolation choices come from the amplifier's feature set instead of a fixed list.
        Utility.setupComboBox(interpolationComboBox,MainApplication.
            progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
        Utility.setupComboBox(analogBitsComboBox,m_analogValues);
        m_inhibitGuiEvents = false;
        myInit();
    }

    private void myInit()
    {
        // Support for load encoder.
        if(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0x14)
        {
            // A position encoder code of 0x14 selects the load encoder parameters 91 and 299 and
            // the Load Feedback title; any other code keeps 98 and 298.
            m_paramEncoderCounts=91;
            m_paramEncoderOptions=299;
            setBorder(BorderFactory.createTitledBorder("Load Feedback"));
        }
        else
        {
            m_paramEncoderCounts=98;
            m_paramEncoderOptions=298;
            setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        }
        // The counts-to-ignore row is hidden in both branches.
        countsToIgnoreLabel.setVisible(false);
        countsToIgnoreTextField.setVisible(false);
    }

    protected void updateHiperfaceEncoderOptions(String newValue)
    {
        // newValue is the options word as a decimal string. Events stay suppressed until the end,
        // so filling the fields triggers no handler writes.
        m_inhibitGuiEvents = true;
        // mask off all but the bits used for the hiperface bit count.
        String hiperfaceBits =String.valueOf(Integer.parseInt(newValue) & 0x3f);
        long bits = Long.parseLong(hiperfaceBits);
                // A bit count outside 2..30 is shown as 8; unlike the wizard getter, nothing is
                // written back here.
                if(bits<2 || bits>30)
                {
                    bits = 8;
                    hiperfaceBits = "8";
                }

                bitCountTextField.setText(hiperfaceBits);

            // Counts per turn are 2^bits: 12 bits shows 4096.
            bits = Math.round(Math.pow(2.0,bits)); //convert bits to counts

            countsTextField.setText(String.valueOf(bits));

            // Turns come from the stored options parameter via options(), not from newValue.
            turnsTextField.setText(getTurnsParam());

        // Interpolation index is loaded from parameter 103, then the counts are re-derived and
        // written so the line-count combo matches them.
        updateAnalogGui(newValue);
        setAnalogMotorCounts();

            countsToIgnoreTextField.setText(getIgnoreCountsParam());
        m_inhibitGuiEvents = false;
    }

    private void updateAnalogGui(String newValue)
    {
            int value = Integer.parseInt(MainApplication.progMgr.
                    ampInUse.getParameterLocalValue((short)103,(short)0));
            // A stored index beyond the list, e.g. 9 with six entries, falls back to index 0.
            if(value >= interpolationComboBox.getItemCount())
                value = 0;
            interpolationComboBox.setSelectedIndex(value);
    }
        
    // Resets the line count to 1024 if it is above 8192, then applies it.
    private void setAnalogMotorCountsDefault()
    {
        if(Long.parseLong(incrementalCountsTextField.getText())>0x2000)
        {
                // Resetting the text changes the counts that setAnalogMotorCounts rounds and
                // writes next.
                incrementalCountsTextField.setText("1024");
        }
        setAnalogMotorCounts();
    }
    
    private void setAnalogMotorCounts()
    {
            // fill in line count parameter and display count
            // based on current selection.
            int counts = Integer.parseInt(incrementalCountsTextField.getText());
            // convert incremental selection to native encoder bits
            counts /=4;
            // Rounds to the nearest power-of-two line count: 4096 counts gives 1024 lines,
            // exponent 10; 5000 gives 1250, log2 about 10.29, so index 10, and the combo handler
            // rewrites the text to 4096.
            counts = (int)Math.round(Math.log(counts)/Math.log(2));
            // update gui.
            analogBitsComboBox.setSelectedIndex(counts);
            // Trigger event handler to update param.
            analogBitsComboBoxActionPerformed();
            // Written a second time with the text the combo handler has just set; the interpolated
            // display is refreshed only if this write succeeds.
            if(updateMotorParam(incrementalCountsTextField))
            {
                setInterpolatedCounts();
            }        
    }

    private void setHiperfaceMotorCounts()
    {
        // Hiperface counts become the incremental counts, and the counts parameter is written from
        // the same text.
        incrementalCountsTextField.setText(countsTextField.getText());
        updateMotorParam(countsTextField);
        setInterpolatedCounts();
    }

    private boolean updateMotorParam(JTextField textField)
    {
        // A null return means the amplifier accepted the value locally; any other return is the
        // message to show.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                m_paramEncoderCounts,textField.getText(),(short)0);
        if(errorMsg == null)
        {
            // On success the data is marked changed, units are recomputed and velocity on the
            // owner is refreshed.
            motorEncoderBase.dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
         return true;
        }
        // On failure the field is reset to the parameter's current value before the message is
        // shown.
        textField.setText(MainApplication.progMgr.ampInUse.
                getParameterLocalValue(m_paramEncoderCounts,(short)0));

        CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
        return false;
    }
        
    private String getHiperfaceBitsParam()
    {
        // Low six bits of the stored options, as text; the focus-lost handler compares it with the
        // field to skip unchanged input.
        return String.valueOf( (Integer.parseInt(MainApplication.progMgr.ampInUse.
                    getParameterLocalValue( m_paramEncoderOptions,(short)0))) & 0x3f);
    }

    protected boolean bitCountTextFieldActionPerformed()
    {
        // Stored value kept to restore the field when the input is rejected.
        String hiperfaceBits = getHiperfaceBitsParam();
        int bitCount;

        try
        {
            bitCount = Integer.parseInt(bitCountTextField.getText());
        }catch(NumberFormatException ex)
        {
            // Events are suppressed while the dialog is up, so a focus loss it causes returns at
            // once in bitCountTextFieldFocusLost.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.",
                                           "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(hiperfaceBits);
            return false;
        }
        // Accepted range is 2 to 30 inclusive, the same as the wizard.
        if(bitCount < 2)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 2." ,
                                           "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(hiperfaceBits);
            return false;
        }
        if(bitCount > 30)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 31." ,
                                           "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(hiperfaceBits);
            return false;
        }
        int value = options();
        // A stored -1 is treated as an empty word before the bits are inserted.
        if(value == -1)
            value = 0;

        // Example: options 3080 (0x0C08) with 20 bits gives 0x0C14 = 3092; other fields are kept.
        value &= ~0x3f;
        value |= bitCount;
        if(updateMotorEncoderOptions(value) == false)
            return false;
        // Re-read after the write so the counts show what was stored: 20 bits shows 1048576.
        value = options();
        value &= 0x3F;
        updateLineCount(value);

        return true;
    }

    private boolean updateMotorEncoderOptions(int value)
    {
        // Writes the whole options word; success also records an undo entry and updates dependent
        // displays with the decimal value.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                m_paramEncoderOptions,String.valueOf(value),(short)0);
        if(errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            undoCmdList.add(new UndoCommand(uniqueId.getNext(),
                    m_paramEncoderOptions, String.valueOf(value),(short)0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));//updateGUI expects the decimal value
            return true;
        }
        CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
        // On failure the whole display is reloaded from the stored options parameter, discarding
        // the rejected edit.
        updateHiperfaceEncoderOptions(MainApplication.progMgr.
                ampInUse.getParameterLocalValue( m_paramEncoderOptions,(short)0));
        return false;

    }

    private void updateLineCount(int bitVal)
    {
        // Counts are 2^bitVal; 12 gives 4096.
        long lVal = Math.round(Math.pow(2.0,bitVal)); //convert bits to counts
        countsTextField.setText(String.valueOf(lVal));
    }

  protected void setInterpolatedCounts() //called for the interpolation combobox or incremental encoder having changed
  {
    long newCounts = 0;

    try{
      // If the text is not a number, newCounts stays 0 and 0 is shown. Otherwise it is counts
      // times 2^index: 4096 at index 3 gives 32768.
      newCounts = Integer.parseInt(incrementalCountsTextField.getText());
      //compute the counts incl. interpolation by multiplying the incremental counts by 2 ^ the interpolation value a.k.a. the selection
      int index = interpolationComboBox.getSelectedIndex();
      newCounts = (long)(Math.pow(2.0 , index) * (double)newCounts);

    }catch(NumberFormatException ee){}
    interpolateResultsTextField.setText(Long.toString(newCounts));
   }

   protected boolean interpolationComboBox_actionPerformed()
   {
        // The previous index is kept so the combo can be reset if the amplifier rejects the new
        // one.
        String presentValue = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)103,(short)0);
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                (short)103,
            Integer.toString(interpolationComboBox.getSelectedIndex()),(short)0);

            if(errorMsg == null)
            {
                motorEncoderBase.dataChanged(true);

                String newData = Integer.toString(interpolationComboBox.getSelectedIndex());
                updateGUI((short)(103), newData);//updateGUI expects the decimal value
                MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
                motorEncoderBase.updateLocalVelocity();
                return true;
            }

            CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
            // The stored text is parsed back to an index to restore the selection.
            interpolationComboBox.setSelectedIndex(Integer.parseInt(presentValue));
        return false;
    }

    /**
     * Exposes the incremental counts field to other classes.
     */
    public JTextField getIncrementalCountsTextField(){ return incrementalCountsTextField;};

   private String getTurnsParam()
   {
       // Example: options 0x0C08 has 0x0C00 in bits 8-12; dividing by 256 gives 12, shown as 4096
       // turns.
       int turns = options();
       //to convert the # of turns param to the Hiperface # of turns, bits 8 thru 12 represent 2 ^ (param value)
       //bits 8-12
       turns &= 0x1f00;
       turns /= 256; // numbered param value to 2^(param value)
       turns = (int)Math.pow(2.0, turns);

        return String.valueOf(turns);
   }

    private boolean turnsTextAction()
    {
        String sTurns = getTurnsParam();
        // Stored turns are kept to restore the field on rejection.
        int turns = Integer.parseInt(sTurns);

        try
        {
            turns = Integer.parseInt(turnsTextField.getText());
        }catch(NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values only.","Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(sTurns);
            return false;
        }

        // 1 to 65536 turns means exponents 0 to 16, which fit the five-bit field.
        if((turns < 1) || (turns >65536))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values greater then 0\n and less then or equal to 65536.",
                "Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(sTurns);
            return false;
        }

        // Power-of-two check: 3 gives log2 about 1.585, rounded to 2, remainder about -0.415, so
        // it is rejected; 1 gives 0 and 0, whose remainder is NaN, so neither comparison holds and
        // it is accepted as exponent 0.
        double dTurns = Math.log(turns)/Math.log(2.0);
        turns = (int)Math.round(dTurns);
        dTurns = Math.IEEEremainder(dTurns,turns);
        if((dTurns > 0.0)||(dTurns < 0.0))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer value must be a 2^n value.","Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(sTurns);
            return false;
        }
        //now that we have what will fit in the default 5 bit field. Get
        // the old options param.
            int value = options();
            // A stored -1 is treated as an empty word before the turns field is inserted.
            if(value == -1)
                value = 0;

            // now put the 5 bit number back in.
            turns *= 256;// fill slots 8 through 12
            // turns now holds the exponent shifted into bits 8-12; e.g. 4096 turns, exponent 12,
            // becomes 0x0C00.
            value &= ~0x1f00;
            value |= turns;
            if(updateMotorEncoderOptions(value) == false)
                return false;
            // updateMotorEncoderOptions has already marked the data changed on success; this
            // repeats it.
            motorEncoderBase.dataChanged(true);
          return true;

    }

    private int options()
    {
        // Parsed from the stored parameter on every call, so each caller sees the latest local
        // value.
        return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                m_paramEncoderOptions,(short)0));
    }

    private String getIgnoreCountsParam()
    {
        // Fixed "0"; serves as restore text and as the baseline for the focus-lost comparison.
        return Integer.toString(0);
    }
    private boolean countsToIgnoreActionPeromed()
    {
        String sIgnoreCounts = getIgnoreCountsParam();
        long ignoreCounts = Long.parseLong(sIgnoreCounts);

        try
        {
            ignoreCounts = Long.parseLong(countsToIgnoreTextField.getText());
        }catch(NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values only.","Parameter Error");
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        // Accepted range is 0 to 15; this row is hidden by myInit.
        if((ignoreCounts < 0) || (ignoreCounts >15))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(
                "Integer values 0 to 15.","Parameter Error");
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }
       int newEncoderOptions = options();
        if(updateMotorEncoderOptions(newEncoderOptions) == false)
            return false;
        motorEncoderBase.dataChanged(true);
        return true;
    }
        
    private void analogBitsComboBoxActionPerformed()
    {
            // compute Increments counts based on bits for analog encoder
            // then call combination routine.
            int newCounts = 0;
            try{
                    // Index i gives 2^i lines times four counts: index 8 gives 1024.
                    int index = analogBitsComboBox.getSelectedIndex();
                    newCounts = (int)(Math.pow(2.0 , index) * 4.0);

            }catch(NumberFormatException ee){}
            incrementalCountsTextField.setText(Integer.toString(newCounts));
            // Send new counts to drive.
            updateMotorParam(incrementalCountsTextField);
            // calculate interpolated count value.
            setInterpolatedCounts();
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code"> 
    private void initComponentsForMotorScreen()
    {
        // Generated motor-screen layout; the three info-colored text fields are read-only displays
        // that cannot take focus, and the handlers are wired to the motor-screen methods.
        bitsLabel = new JLabel();
        jLabel2 = new JLabel();
        countsTextField = new JTextField();
        interpolationComboBox = new JComboBox<>();
        incrementalCountsTextField = new JTextField();
        jLabel3 = new JLabel();
        bitCountTextField = new JTextField();
        numberOfRevsLabel = new JLabel();
        turnsTextField = new JTextField();
        jLabel5 = new JLabel();
        lineCountLabel = new JLabel();
        analogBitsComboBox = new JComboBox<>();
        jLabel7 = new JLabel();
        incrementalCountsLabel = new JLabel();
        interpolaationLabel = new JLabel();
        interpolationCountsLabel = new JLabel();
        interpolateResultsTextField = new JTextField();
        countsToIgnoreLabel = new JLabel();
        countsToIgnoreTextField = new JTextField();

        setBorder(BorderFactory.createTitledBorder("Motor Feedback"));

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        jLabel2.setText("counts per rev");

        countsTextField.setBackground(SystemColor.info);
        countsTextField.setEditable(false);
        countsTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsTextField.setText("jTextField1");
        countsTextField.setBorder(null);
        countsTextField.setFocusable(false);
        countsTextField.setMaximumSize(new Dimension(64, 19));
        countsTextField.setMinimumSize(new Dimension(64, 19));
        countsTextField.setPreferredSize(new Dimension(53, 19));
        countsTextField.setRequestFocusEnabled(false);

        interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        interpolationComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Routed to the motor-screen interpolation handler, which writes parameter 103.
                interpolationComboBoxActionPerformedForMotorScreen(evt);
            }
        });

        incrementalCountsTextField.setBackground(SystemColor.info);
        incrementalCountsTextField.setEditable(false);
        incrementalCountsTextField.setHorizontalAlignment(JTextField.TRAILING);
        incrementalCountsTextField.setText("jTextField1");
        incrementalCountsTextField.setBorder(null);
        incrementalCountsTextField.setFocusable(false);
        incrementalCountsTextField.setMaximumSize(new Dimension(64, 19));
        incrementalCountsTextField.setMinimumSize(new Dimension(64, 19));
        incrementalCountsTextField.setPreferredSize(new Dimension(53, 19));

        jLabel3.setText("=");

        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        bitCountTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });
        bitCountTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsTextField.setHorizontalAlignment(JTextField.TRAILING);
        turnsTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                turnsTextFieldActionPerformed(evt);
            }
        });
        turnsTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt) {
                turnsTextFieldFocusLost(evt);
            }
        });

        jLabel5.setText("turns");

        lineCountLabel.setDisplayedMnemonic('C');
        lineCountLabel.setText("Line Count:");

        analogBitsComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        analogBitsComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                analogBitsComboBoxActionPerformed(evt);
            }
        });

        jLabel7.setText("=");

        incrementalCountsLabel.setText("counts per rev");
        incrementalCountsLabel.setMaximumSize(new Dimension(80, 14));
        incrementalCountsLabel.setMinimumSize(new Dimension(80, 14));
        incrementalCountsLabel.setPreferredSize(new Dimension(80, 14));

        interpolaationLabel.setDisplayedMnemonic('i');
        interpolaationLabel.setText("Interpolation:");

        interpolationCountsLabel.setText("Interpolated Counts:");

        interpolateResultsTextField.setBackground(SystemColor.info);
        interpolateResultsTextField.setEditable(false);
        interpolateResultsTextField.setHorizontalAlignment(JTextField.TRAILING);
        interpolateResultsTextField.setText("jTextField1");
        interpolateResultsTextField.setBorder(null);
        interpolateResultsTextField.setFocusable(false);
        interpolateResultsTextField.setMaximumSize(new Dimension(64, 19));
        interpolateResultsTextField.setMinimumSize(new Dimension(64, 19));
        interpolateResultsTextField.setPreferredSize(new Dimension(53, 19));

        countsToIgnoreLabel.setDisplayedMnemonic('c');
        countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

        countsToIgnoreTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsToIgnoreTextField.setText("0");
        countsToIgnoreTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                countsToIgnoreTextFieldActionPerformed(evt);
            }
        });
        countsToIgnoreTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt) {
                countsToIgnoreTextFieldFocusLost(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(countsToIgnoreLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .add(78, 78, 78))
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(interpolationCountsLabel)
                            .add(interpolaationLabel)
                            .add(layout.createSequentialGroup()
                                .add(lineCountLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel7)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(interpolateResultsTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(interpolationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(incrementalCountsLabel, 0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(bitsLabel)
                                .add(13, 13, 13)
                                .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel3))
                            .add(numberOfRevsLabel))
                        .add(5, 5, 5)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(turnsTextField)
                            .add(countsTextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel5)
                            .add(jLabel2))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(numberOfRevsLabel)
                            .add(jLabel5)))
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel2)
                        .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3)
                        .add(bitsLabel)
                        .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsToIgnoreLabel)
                    .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(32, 32, 32)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lineCountLabel)
                    .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(interpolaationLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolateResultsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(interpolationCountsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold> 
    
    private void turnsTextFieldFocusLost(FocusEvent evt)
    {
        // Ignored while fields are filled or a dialog is up.
        if(m_inhibitGuiEvents)
            return;

        // Leaving a field whose text equals the stored turns, compared ignoring case, writes
        // nothing.
        if(getTurnsParam().compareToIgnoreCase(
                turnsTextField.getText()) == 0)
                    return;
        // A rejected value pulls focus back into the field.
        if(turnsTextAction() == false)
            turnsTextField.requestFocus();
    }

    private void turnsTextFieldActionPerformed(ActionEvent evt)
    {
        // Enter moves focus on only after a successful write.
        if(turnsTextAction())
            turnsTextField.transferFocus();
    }

    private void bitCountTextFieldFocusLost(FocusEvent evt)
    {
        // Ignored while fields are filled or a dialog is up.
        if(m_inhibitGuiEvents)
            return;

        // Skips the write when the text equals the stored bit count.
        if(getHiperfaceBitsParam().compareToIgnoreCase(
                bitCountTextField.getText()) == 0)
                    return;
        if(bitCountTextFieldActionPerformed() == false)
            bitCountTextField.requestFocus();
    }

    private void analogBitsComboBoxActionPerformed(ActionEvent evt)
    {
        // Suppressed during construction and reloads; setAnalogMotorCounts calls the no-argument
        // version directly, so that path runs even while suppressed.
        if(m_inhibitGuiEvents)
            return;

        analogBitsComboBoxActionPerformed();
    }

    private void bitCountTextFieldActionPerformed(ActionEvent evt)
    {
        if(bitCountTextFieldActionPerformed())
            bitCountTextField.transferFocus();
    }

    private void interpolationComboBoxActionPerformedForMotorScreen(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
        // Interpolated counts are refreshed only after parameter 103 accepts the index.
        if(interpolationComboBox_actionPerformed()==false)
            return;
        setInterpolatedCounts();
    }

    private void countsToIgnoreTextFieldActionPerformed(ActionEvent evt)
    {
        // Enter moves focus on only when the value passes validation.
        if(countsToIgnoreActionPeromed())
            countsToIgnoreTextField.transferFocus();
    }

    private void countsToIgnoreTextFieldFocusLost(FocusEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
        // Same unchanged-value shortcut as the other fields, compared against the fixed "0".
        if(getIgnoreCountsParam().compareToIgnoreCase(
                 countsToIgnoreTextField.getText()) == 0)
                    return;
        if(countsToIgnoreActionPeromed() == false)
            turnsTextField.requestFocus();
    }
}
