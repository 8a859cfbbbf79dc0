/*
 * Edits the single-turn resolution, down-shift, battery-error option and multi-turn limit of a
 * rotary encoder, with two independent forms sharing one class. The (dlg, motor) constructor
 * builds a tabbed wizard form that keeps its values in basicSetup and can send the multi-turn
 * limit to the amplifier as a register-write command. The MotorEncoderBase constructor builds a
 * motor-screen form that writes amplifier parameters directly. Both keep bits per revolution in
 * the low five bits of an options word, read bit 8 as the incremental flag and bit 10 as the
 * battery option, and show counts per revolution as a power of two. Text-field handlers validate
 * input, then either commit it or restore the previous text after a warning, and
 * m_inhibitGuiEvents makes them do nothing while the code itself fills fields or shows a dialog.
 * Each form relies on widgets that only its own constructor creates.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Encoder Paramaters Panel.
 * <p>
 * Used for single and multi-turn Absolute encoders.
 */
public class EncoderYaskawaSigma2RotaryPanel extends BasicSetupEncResPanel {

    /**
     * Valid bits-per-revolution range for the wizard form. Both ends fit in the five-bit field of
     * the options word, handleSingleTurnBitsChange rejects anything outside it, and getBits treats
     * a stored value outside it as the default 8.
     */
    private final static int   BITS_PER_REV_MIN_VALUE = 2;
    private final static int   BITS_PER_REV_MAX_VALUE = 31;
    private final static int      BITS_PER_REV_DEFAULT_VALUE = 8;
    /**
     * Down-shift used when the amplifier cannot down-shift or the stored value is out of range.
     * With 0, counts per revolution equal the full 2^bits.
     */
    private final static int      DOWNSHIFT_BITS_DEFAULT_VALUE = 0;
    /**
     * Largest encoder multi-turn value accepted. It is paired with a drive value of 0: either one
     * converts to this encoder value or back to a drive value of 0.
     */
    private final static int      ENCODER_MULTI_TURN_LIMIT_MAX_VALUE = 65535;

    /**
     * Parameter read in initGui for the drive's multi-turn limit. init sets it to 402 for the
     * motor encoder or 403 for the load encoder before initGui runs.
     */
    private short                 encCalibrationParamId; 
    /**
     * Value stored in the drive parameter. Outside the 0/65535 case it is always encMultiTurnLimit
     * + 1, and the Drive Value label shows it.
     */
    private int                   driveMultiTurnLimit;
    /**
     * Limit shown and edited on the Multi-turn Limits tab. saveMultiLimit sends this value, not
     * driveMultiTurnLimit.
     */
    private int                   encMultiTurnLimit;
    /**
     * Number of low bits dropped from the single-turn resolution. The handlers and initGui keep it
     * within 0..bits-2, so at least 2^2 = 4 counts per revolution remain.
     */
    private short                 downShiftBits = DOWNSHIFT_BITS_DEFAULT_VALUE;


    /** 
     * Multi-turn Absolute Encoder Panel
     *
     * @param dlg   Reference to parent dialog.
     *
     * @param motor whether it deals with the motor or load encoder;
     *              only applicable if the Amp supports auxiliary feedback.
     */
    public EncoderYaskawaSigma2RotaryPanel(BasicSetupWizard dlg, boolean motor) {
        // initComponents has to run before init, because initGui writes into the widgets it
        // creates.
        super(dlg, motor);
        initComponents();
        init();
    }
    /**
     * Only the wizard form has titleLabel, so this takes effect only on a panel built by the (dlg,
     * motor) constructor.
     */
    @Override
    public final void setTitle(String title) {
        titleLabel.setText(title);
    }

    private void init() {
        // Raised while initGui fills the fields, so any handler that runs during filling returns
        // at once without writing anything back.
        m_inhibitGuiEvents = true;
        // The motor/load choice fixes both the options word that is edited and the parameter read
        // for the drive multi-turn limit.
        if (motorEncoder) {
            options = basicSetup.getMotorEncoderOptions();
            encCalibrationParamId = 402;
        }
        else {
            options = basicSetup.getLoadEncoderOptions();
            encCalibrationParamId = 403;
        }
        initGui();
        m_inhibitGuiEvents = false;
    }


    /**
     * Saves the down-shift as a decimal string in the motor or load field of basicSetup, matching
     * the form getMotorEncDownshift/getLoadEncDownshift return it in.
     */
    private void updateDownshift() {
        if (motorEncoder)
            basicSetup.setMotorEncDownshift(Short.toString(downShiftBits));
        else
            basicSetup.setLoadEncDownshift(Short.toString(downShiftBits));
    }

    /**
     * Takes the bits count from the low five bits and falls back to 8 outside 2..31. For example,
     * options 0x411 gives 17, while 0x400 gives 0 and so returns 8.
     */
    private int getBits() {
        int bits = options & 0x1F;
        if (bits < BITS_PER_REV_MIN_VALUE || bits > BITS_PER_REV_MAX_VALUE)
            bits = BITS_PER_REV_DEFAULT_VALUE;
        return bits;
    }
    
    /**
     * Replaces only the low five bits and keeps flags such as bit 10. Masking newValue means 32
     * would store 0, so callers pass only validated 2..31 values.
     */
    private void setBits(int newValue) {
        options &= ~0x1F;
        options |= newValue & 0x1F;
        updateEncoderOptions();
    }

    /**
     * Bit 10 (value 1024) is set when the battery error option is on. The motor-screen form reads
     * the same bit.
     */
    private boolean getBatteryWarn() {
        return ((options & 1<<10) == 1<<10);
    }
    
    /**
     * Bit 8 (value 256) set means incremental. initGui treats it clear as absolute and then shows
     * the multi-turn controls.
     */
    private boolean isIncremental() {
        return ((options & 1<<8) == 1<<8);
    }
    
    /**
     * Changes bit 10 alone and then stores the whole word, so the bits count is written back
     * unchanged.
     */
    private void setBatteryWarn(boolean newValue) {
        if (newValue)
            options |= 1<<10;
        else
            options &= ~(1<<10);
        updateEncoderOptions();
    }

    /**
     * Stores the whole options word, so each single-bit change made by setBits or setBatteryWarn
     * is kept in basicSetup.
     */
    private void updateEncoderOptions() {
         if (motorEncoder)
              basicSetup.setMotorEncoderOptions(options);
         else
              basicSetup.setLoadEncoderOptions(options);
    }

    /**
     * Counts are 2^(bits - downShiftBits). For example, 17 bits with a down-shift of 2 gives 2^15
     * = 32768. The result updates the label and the motor counts or load resolution, and then the
     * unit conversion is recomputed because it depends on that resolution.
     */
    private void updateCountsPerRev(int singleBits) {
        int counts = (int)Math.pow(2, singleBits - downShiftBits);
        countsValueLabel.setText(Integer.toString(counts));
        if (motorEncoder)
            basicSetup.setMotorEncCounts(counts);
        else
            basicSetup.setLoadEncResolution(counts);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    /**
     * Validates and commits the Single turn field. It returns false only for rejected input, and
     * the focus and Enter handlers use that result to keep or move focus.
     */
    protected boolean handleSingleTurnBitsChange() {
        final String userValue = singleTurnBitsTextField.getText();
        final String prevValue = Integer.toString(getBits());
        // An unchanged value counts as success, so tabbing through the field never shows a dialog
        // or rewrites anything.
        if (m_inhibitGuiEvents || userValue.equals(prevValue)) {
            return true;
        }
        int bits = 0;
        boolean result;
        // Held until the end, so a focus loss caused by the warning dialog re-enters this method
        // and returns true at once instead of showing a second dialog.
        m_inhibitGuiEvents = true;
        try {
            bits = Integer.parseInt(userValue);
            result = (bits >= BITS_PER_REV_MIN_VALUE &&
                      bits <= BITS_PER_REV_MAX_VALUE);
        }
        catch (NumberFormatException ex) {
            result = false;
        }
        if (result) {
            setBits(bits);
            // A new bits count can leave the down-shift too large. For example, going from 17 bits
            // to 10 with a down-shift of 9 gives a maximum of 8, so the down-shift is reset to 0,
            // shown and saved.
            if (downShiftBits > bits - 2) {
                downShiftBits = DOWNSHIFT_BITS_DEFAULT_VALUE;
                downShiftTextField.setText(Integer.toString(downShiftBits));
                // Matches handleDownShiftChange, which shows the equals sign only while the
                // down-shift is 0.
                singleTurnEqualsLabel.setVisible(true);
                updateDownshift();
            }
            // Runs after any down-shift reset, so the counts use the new bits and down-shift
            // together.
            updateCountsPerRev(bits);
        }
        else {
            displayParameterErrorDialog(BITS_PER_REV_MIN_VALUE, BITS_PER_REV_MAX_VALUE);
            // Puts back the last valid bits count, so the field never shows a value different from
            // the stored options.
            singleTurnBitsTextField.setText(prevValue);
            changeTab(tabbedPane, singleTurnBitsTextField);
        }
        m_inhibitGuiEvents = false;
        return result;
    }


    private void initGui() {
        // Absolute means bit 8 is clear. In that case the revolutions row is shown and tab 1, the
        // second tab added in initComponents (Multi-turn Limits), is enabled.
        boolean absolute = !isIncremental();
        numberOfRevsLabel.setVisible(absolute);
        turnsLabel.setVisible(absolute);
        revUnitsLabel.setVisible(absolute);
        tabbedPane.setEnabledAt(1, absolute);

        batteryCheckBox.setSelected(getBatteryWarn());

        // The text shows the clamped value, so an out-of-range stored value appears as 8 and
        // handleSingleTurnBitsChange compares against that same value.
        int bits = getBits();
        singleTurnBitsTextField.setText(Integer.toString(bits));
        boolean downShiftCapable = MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable();
        // Only an amplifier that reports down-shift support shows the down-shift field and loads a
        // stored value for it.
        if (downShiftCapable) {
            // Short.parseShort throws NumberFormatException if the stored down-shift string is not
            // a number.
            downShiftBits = Short.parseShort(motorEncoder ? basicSetup.getMotorEncDownshift() : basicSetup.getLoadEncDownshift());
            // A stored value outside 0..bits-2 is reset to 0 and saved back, so counts per
            // revolution never use more down-shift than the bits allow.
            if (downShiftBits < 0 || downShiftBits > bits - 2) {
                downShiftBits = DOWNSHIFT_BITS_DEFAULT_VALUE;
                updateDownshift();
            }
            downShiftTextField.setText(Integer.toString(downShiftBits));
        }
        else {
            // Without support the field is hidden, and the default 0 held at this point is written
            // to basicSetup.
            downShiftLabel.setVisible(false);
            downShiftTextField.setVisible(false);
            updateDownshift();
        }
        updateCountsPerRev(bits);

        // The stored drive limit is parsed as a decimal integer, so a non-numeric value throws
        // NumberFormatException here.
        driveMultiTurnLimit = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(encCalibrationParamId, (short)0));
        // Drive 0 and drive 65535 both show as 65535, and any other drive value shows one less.
        // For example, drive 100 shows 99.
        encMultiTurnLimit = (driveMultiTurnLimit == 0 || driveMultiTurnLimit == ENCODER_MULTI_TURN_LIMIT_MAX_VALUE ? 
                ENCODER_MULTI_TURN_LIMIT_MAX_VALUE : driveMultiTurnLimit - 1);
        encLimitTextField.setText(Integer.toString(encMultiTurnLimit));
        driveValueLabel.setText(Integer.toString(driveMultiTurnLimit));
    }

    /**
     * Changes only the two fields and the labels. Nothing is sent to the amplifier until Write to
     * Encoder calls saveMultiLimit.
     */
    private boolean handleMultiTurnLimitChange(){
        final String userValue = encLimitTextField.getText();
        final String prevValue = Integer.toString(encMultiTurnLimit);
        if (m_inhibitGuiEvents || userValue.equals(prevValue)) {
            return true;
        }
        int limit = 0;
        boolean result;
        m_inhibitGuiEvents = true;
        try {
            limit = Integer.parseInt(userValue);
            // Any value from 0 to 65535 is accepted, including both values that convert to a drive
            // value of 0.
            result = (limit >= 0 && limit <= ENCODER_MULTI_TURN_LIMIT_MAX_VALUE);
        }
        catch (NumberFormatException ex) {
            result = false;
        }
        if (result) {
            encMultiTurnLimit = limit;
            // Reverse of the conversion in initGui. For example, encoder 99 gives drive 100, and
            // encoder 0 or 65535 gives drive 0.
            driveMultiTurnLimit = (encMultiTurnLimit == 0 ||
                    encMultiTurnLimit == ENCODER_MULTI_TURN_LIMIT_MAX_VALUE ? 
                    0 : encMultiTurnLimit + 1);
            driveValueLabel.setText(Integer.toString(driveMultiTurnLimit));
        }
        else {
            displayParameterErrorDialog(0, ENCODER_MULTI_TURN_LIMIT_MAX_VALUE);
            encLimitTextField.setText(prevValue);
            changeTab(tabbedPane, encLimitTextField);
        }

        m_inhibitGuiEvents = false;
        return result;
    }

    /**
     * Sends encMultiTurnLimit as register 1 through a single "Set Register Data" subcommand. The
     * value is the last one accepted by handleMultiTurnLimitChange, or the one computed in
     * initGui.
     */
    private void saveMultiLimit() {
        // The working desired state is set to 0 before the register write is sent.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
        short [] data = new short [3];
        data[0] = 0 | 1<<6;                             // Global Register Set
        if (!motorEncoder)
            data[0] |= 1;
        int axis = MainApplication.progMgr.ampInUse.getAxisNumber();
        // The axis number goes in the top four bits. For example, axis 1 with the load encoder
        // gives 64 | 1 | 4096 = 4161.
        data[0] |= axis << 12;
        data[1] = 1;                                    // Register number
        // Casting to short keeps the low 16 bits, so 65535 is sent as -1, which has the same
        // 0xFFFF bit pattern.
        data[2] = (short)encMultiTurnLimit;
        // Opcode 27 goes to the node id of the amplifier in use, and sendCommand comes from the
        // superclass.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)27, "Set Register Data", data));
    }
 
    /**
     * Validates and commits the down-shift field against the current bits count. It follows the
     * same return and focus rules as handleSingleTurnBitsChange.
     */
    private boolean handleDownShiftChange() {
        final String userValue = downShiftTextField.getText();
        final String prevValue = Integer.toString(downShiftBits);
        if (m_inhibitGuiEvents || userValue.equals(prevValue)) {
            return true;
        }
        int bits = 0;
        int singleBits = getBits();
        // For example, 17 single-turn bits give a maximum down-shift of 15, so at least 2^2 = 4
        // counts remain.
        int maxVal = singleBits - 2;
        boolean result;
        m_inhibitGuiEvents = true;
        try {
            bits = Integer.parseInt(userValue);
            result = (bits >= 0 && bits <= maxVal);
        }
        catch (NumberFormatException ex) {
            result = false;
        }
        if (result) {
            downShiftBits = (short)bits;
            singleTurnEqualsLabel.setVisible(downShiftBits == 0);
            // Counts are recomputed from the unchanged bits count and the new down-shift. The
            // down-shift itself is saved afterwards.
            updateCountsPerRev(singleBits);
            updateDownshift();
        }
        else {
            displayParameterErrorDialog(0, maxVal);
            // Puts back the last accepted down-shift, so the field and downShiftBits agree again.
            downShiftTextField.setText(prevValue);
            changeTab(tabbedPane, downShiftTextField);
        }

        m_inhibitGuiEvents = false;
        return result;
    }

    /**
     * Shared warning for all three wizard fields, using the inclusive range the caller checked.
     */
    private static void displayParameterErrorDialog(int minVal, int maxVal) {
        CmeMsgBox.displayWarningDialog(String.format("Integer values between %s and %s only", minVal, maxVal),
                    "Parameter Error");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any property or layout call, because the listeners and
        // setLabelFor below refer to fields that must already exist.
        tabbedPane = new JTabbedPane();
        basicSettingsPanel = new JPanel();
        singleTurnLabel = new JLabel();
        singleTurnBitsTextField = new JTextField();
        singleTurnBitsLabel = new JLabel();
        singleTurnEqualsLabel = new JLabel();
        countsValueLabel = new JLabel();
        countsUnitsLabel = new JLabel();
        numberOfRevsLabel = new JLabel();
        turnsLabel = new JLabel();
        revUnitsLabel = new JLabel();
        downShiftLabel = new JLabel();
        downShiftTextField = new JTextField();
        batteryCheckBox = new JCheckBox();
        multiTurnLimitsPanel = new JPanel();
        encLimitLabel = new JLabel();
        driveLabel = new JLabel();
        driveValueLabel = new JLabel();
        encLimitTextField = new JTextField();
        saveLimitButton = new JButton();
        titleLabel = new JLabel();

        // The mnemonic on the label moves focus to the bits field through setLabelFor.
        singleTurnLabel.setDisplayedMnemonic('b');
        singleTurnLabel.setLabelFor(singleTurnBitsTextField);
        singleTurnLabel.setText("Single turn:");

        singleTurnBitsTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Focus loss and Enter call the same handler, but they react differently to its result:
        // see singleTurnBitsTextFieldFocusLost and singleTurnBitsTextFieldActionPerformed.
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
        // Placeholder text that initGui replaces through updateCountsPerRev before the panel is
        // shown.
        countsValueLabel.setText("123456789");
        countsValueLabel.setFocusable(false);
        countsValueLabel.setOpaque(true);

        countsUnitsLabel.setText("counts/rev");

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsLabel.setBackground(new Color(204, 204, 204));
        turnsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Fixed text; this class only changes its visibility after this point.
        turnsLabel.setText("65536");
        turnsLabel.setFocusable(false);
        turnsLabel.setOpaque(true);

        revUnitsLabel.setText("turns");

        downShiftLabel.setDisplayedMnemonic('d');
        downShiftLabel.setText("Encoder Bits Down-Shift");

        downShiftTextField.setHorizontalAlignment(JTextField.TRAILING);
        downShiftTextField.setText("0");
        downShiftTextField.setToolTipText("Setting causes the position read from the encoder to be right shifted before being used, effectively cutting the resolution.");
        downShiftTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                downShiftTextFieldFocusLost(evt);
            }
        });
        downShiftTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                downShiftTextFieldActionPerformed(evt);
            }
        });

        batteryCheckBox.setMnemonic('g');
        batteryCheckBox.setText("Ignore Battery Error");
        // The checkbox writes bit 10 through batteryCheckBoxActionPerformed.
        batteryCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                batteryCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout basicSettingsPanelLayout = new GroupLayout(basicSettingsPanel);
        basicSettingsPanel.setLayout(basicSettingsPanelLayout);
        // Horizontally, the bits row, down-shift row and revolutions row share one column group,
        // so their value fields line up, and the unit labels sit in a second column 18 pixels to
        // the right.
        basicSettingsPanelLayout.setHorizontalGroup(
            basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(
                basicSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(
                    basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(batteryCheckBox)
                    .add(
                        basicSettingsPanelLayout.createSequentialGroup()
                        .add(
                            basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING,
                              false)
                            .add(
                                basicSettingsPanelLayout.createSequentialGroup()
                                .add(singleTurnLabel)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(
                                    singleTurnBitsTextField,
                                    GroupLayout.PREFERRED_SIZE,
                                    23,
                                    GroupLayout.PREFERRED_SIZE
                                )
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(singleTurnBitsLabel)
                                .add(10, 10, 10)
                                .add(
                                    singleTurnEqualsLabel,
                                    GroupLayout.PREFERRED_SIZE,
                                    12,
                                    GroupLayout.PREFERRED_SIZE
                                )
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(
                                    countsValueLabel,
                                    GroupLayout.PREFERRED_SIZE,
                                    75,
                                    GroupLayout.PREFERRED_SIZE
                                )
                            )
                            .add(
                                basicSettingsPanelLayout.createSequentialGroup()
                                .add(downShiftLabel)
                                .add(32, 32, 32)
                                .add(
                                    downShiftTextField,
                                    GroupLayout.PREFERRED_SIZE,
                                    28,
                                    GroupLayout.PREFERRED_SIZE
                                )
                            )
                            .add(
                                basicSettingsPanelLayout.createSequentialGroup()
                                .add(numberOfRevsLabel)
                                .add(34, 34, 34)
                                .add(
                                    turnsLabel,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    Short.MAX_VALUE
                                )
                            )
                        )
                        .add(18, 18, 18)
                        .add(
                            basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(revUnitsLabel)
                            .add(countsUnitsLabel)
                        )
                    )
                )
            )
        );
        // Vertically, the rows run top to bottom: bits, revolutions, down-shift, battery checkbox.
        basicSettingsPanelLayout.setVerticalGroup(
            basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(
                basicSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(
                    basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(singleTurnLabel)
                    .add(
                        singleTurnBitsTextField,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE
                    )
                    .add(singleTurnEqualsLabel)
                    .add(countsUnitsLabel)
                    .add(countsValueLabel)
                    .add(singleTurnBitsLabel)
                )
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(
                    basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(numberOfRevsLabel)
                    .add(revUnitsLabel)
                    .add(turnsLabel)
                )
                .add(18, 18, 18)
                .add(
                    basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(downShiftLabel)
                    .add(
                        downShiftTextField,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE
                    )
                )
                .add(18, 18, 18)
                .add(batteryCheckBox)
                .addContainerGap(23, Short.MAX_VALUE)
            )
        );

        // Added first, so it is tab index 0.
        tabbedPane.addTab("Basic Settings", basicSettingsPanel);

        encLimitLabel.setDisplayedMnemonic('c');
        encLimitLabel.setText("Encoder Value:");
        encLimitLabel.setToolTipText("The maximum number that the encoder will return. A value of 65535  disables this feature");

        driveLabel.setText("Drive Value:");
        driveLabel.setToolTipText("");

        driveValueLabel.setBackground(new Color(204, 204, 204));
        driveValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder that initGui replaces with the drive limit.
        driveValueLabel.setText("123456789 ");
        driveValueLabel.setFocusable(false);
        driveValueLabel.setOpaque(true);

        encLimitTextField.setHorizontalAlignment(JTextField.TRAILING);
        // The tooltip text matches the encoder value that handleMultiTurnLimitChange converts to a
        // drive value of 0.
        encLimitTextField.setToolTipText("The maximum number that the encoder will return. A value of 65535  disables this feature");
        encLimitTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                encLimitTextFieldFocusLost(evt);
            }
        });
        encLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encLimitTextFieldActionPerformed(evt);
            }
        });

        saveLimitButton.setMnemonic('w');
        saveLimitButton.setText("Write to Encoder");
        saveLimitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveLimitButtonActionPerformed(evt);
            }
        });

        GroupLayout multiTurnLimitsPanelLayout = new GroupLayout(multiTurnLimitsPanel);
        multiTurnLimitsPanel.setLayout(multiTurnLimitsPanelLayout);
        multiTurnLimitsPanelLayout.setHorizontalGroup(
            multiTurnLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(
                multiTurnLimitsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(
                    multiTurnLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(encLimitLabel)
                    .add(driveLabel)
                )
                .add(18, 18, 18)
                .add(
                    multiTurnLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING,
                      false)
                    .add(
                        driveValueLabel,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE
                    )
                    .add(
                        encLimitTextField,
                        GroupLayout.PREFERRED_SIZE,
                        68,
                        GroupLayout.PREFERRED_SIZE
                    )
                )
                .add(18, 18, 18)
                .add(saveLimitButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                  Short.MAX_VALUE)
            )
        );
        multiTurnLimitsPanelLayout.setVerticalGroup(
            multiTurnLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(
                multiTurnLimitsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(
                    multiTurnLimitsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(encLimitLabel)
                    .add(
                        encLimitTextField,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE
                    )
                    .add(saveLimitButton)
                )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(
                    multiTurnLimitsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(driveLabel)
                    .add(driveValueLabel)
                )
                .addContainerGap(109, Short.MAX_VALUE)
            )
        );

        // Added second, so it is tab index 1, the index initGui enables or disables.
        tabbedPane.addTab("Multi-turn Limits", multiTurnLimitsPanel);

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        // Default heading, which callers can replace through setTitle.
        titleLabel.setText("Motor Feedback");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(
                layout.createSequentialGroup()
                .addContainerGap()
                .add(
                    layout.createParallelGroup(GroupLayout.LEADING)
                    .add(titleLabel)
                    .add(
                        tabbedPane,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE
                    )
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(26, Short.MAX_VALUE)
            )
        );

        tabbedPane.getAccessibleContext().setAccessibleName("");
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On rejected input, focus is pulled back to the field, so the user cannot leave it with an
     * invalid value.
     */
    private void singleTurnBitsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_singleTurnBitsTextFieldFocusLost
        if (!handleSingleTurnBitsChange())
            singleTurnBitsTextField.requestFocus();
    }//GEN-LAST:event_singleTurnBitsTextFieldFocusLost

    /**
     * Enter moves focus on only after a successful commit. Moving focus then causes a focus loss,
     * which finds the value unchanged and returns at once.
     */
    private void singleTurnBitsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_singleTurnBitsTextFieldActionPerformed
        if (handleSingleTurnBitsChange())
            singleTurnBitsTextField.transferFocus();
    }//GEN-LAST:event_singleTurnBitsTextFieldActionPerformed

    private void batteryCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_batteryCheckBoxActionPerformed
        // Skips the write while the panel is filling its own fields.
        if (m_inhibitGuiEvents)
            return;
        setBatteryWarn(batteryCheckBox.isSelected());
    }//GEN-LAST:event_batteryCheckBoxActionPerformed

    /**
     * Same focus rule as the bits field: a rejected value keeps focus in the field.
     */
    private void encLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_encLimitTextFieldFocusLost
        if(!handleMultiTurnLimitChange())
            encLimitTextField.requestFocus();
    }//GEN-LAST:event_encLimitTextFieldFocusLost

    /**
     * On Enter, focus moves on only when the value is accepted.
     */
    private void encLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_encLimitTextFieldActionPerformed
        if(handleMultiTurnLimitChange())
            encLimitTextField.transferFocus();
    }//GEN-LAST:event_encLimitTextFieldActionPerformed

    /**
     * Only this button sends the limit to the amplifier. Editing the field alone changes just the
     * panel's values.
     */
    private void saveLimitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveLimitButtonActionPerformed
        saveMultiLimit();
    }//GEN-LAST:event_saveLimitButtonActionPerformed

    /**
     * Same focus rule as the bits field: a rejected value keeps focus in the field.
     */
    private void downShiftTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_downShiftTextFieldFocusLost
        if (!handleDownShiftChange())
            downShiftTextField.requestFocus();
    }//GEN-LAST:event_downShiftTextFieldFocusLost

    /**
     * On Enter, focus moves on only when the value is accepted.
     */
    private void downShiftTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_downShiftTextFieldActionPerformed
        if (handleDownShiftChange())
            downShiftTextField.transferFocus();
    }//GEN-LAST:event_downShiftTextFieldActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel basicSettingsPanel;
    private JCheckBox batteryCheckBox;
    private JLabel countsUnitsLabel;
    private JLabel countsValueLabel;
    private JLabel downShiftLabel;
    private JTextField downShiftTextField;
    private JLabel driveLabel;
    private JLabel driveValueLabel;
    private JLabel encLimitLabel;
    private JTextField encLimitTextField;
    private JPanel multiTurnLimitsPanel;
    private JLabel numberOfRevsLabel;
    private JLabel revUnitsLabel;
    private JButton saveLimitButton;
    private JLabel singleTurnBitsLabel;
    private JTextField singleTurnBitsTextField;
    private JLabel singleTurnEqualsLabel;
    private JLabel singleTurnLabel;
    private JTabbedPane tabbedPane;
    private JLabel titleLabel;
    private JLabel turnsLabel;
    // End of variables declaration//GEN-END:variables

    // Motor screen version (MotorEncoderBase): its own constructor, layout and parameter writes.
    // numberOfRevsLabel and revUnitsLabel are shared with the wizard version above.
    private MotorEncoderBase motorEncoderBase;
    /**
     * Local copy of the options parameter. updateEncoderOptions(String) loads it, and the bits and
     * battery handlers edit it before writing it back.
     */
    private int m_encoderOptions;
    /**
     * Counts parameter id. myInit sets it again, so the value here only holds until then.
     */
    private short m_paramEncoderCounts = 98;
    /**
     * Options parameter id, which myInit also sets again.
     */
    private short m_paramEncoderOptions = 298;
    /**
     * True when the amplifier reports position encoder type 19. myInit then chooses parameters
     * 91/299 instead of 98/298.
     */
    private boolean m_positionEncoder;
    private JCheckBox batteryErrAsWarnCheckBox;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    private ButtonGroup buttonGroup1;
    private JTextField countsTextField;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JButton multiTurnButton;
    private JTextField turnsTextField;

    /**
     * Motor-screen form: it builds its widgets and chooses parameter ids, but does not fill any
     * values. A caller must pass the options value to updateEncoderOptions(String) before the
     * fields show data.
     */
    public EncoderYaskawaSigma2RotaryPanel(MotorEncoderBase mBase) {
        motorEncoderBase = mBase;
        initComponentsForMotorScreen();
        myInit();
    }

    /**
     * Runs after initComponentsForMotorScreen. It picks which parameter pair this panel reads and writes; the
     * field defaults equal the else branch.
     */
    private void myInit() {
        // Position encoder uses its own counts/options parameters
        m_positionEncoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 19;
        if (m_positionEncoder) {
            m_paramEncoderCounts = 91;
            m_paramEncoderOptions = 299;
        } else {
            m_paramEncoderCounts = 98;
            m_paramEncoderOptions = 298;
        }
    }

    /**
     * Loads the options parameter into m_encoderOptions and refreshes every field from it, with
     * handlers suppressed. updateMotorEncoderOptions also calls it after a failed write to restore
     * the stored state.
     */
    public void updateEncoderOptions(String val) {
        m_inhibitGuiEvents = true;
        // Integer.parseInt throws NumberFormatException on a non-numeric value. Unlike getBits,
        // the bits value is not clamped here.
        m_encoderOptions = Integer.parseInt(val);
        // Low 5 bits hold the bits-per-revolution count
        int bits = m_encoderOptions & 0x1F;
        this.bitCountTextField.setText(String.valueOf(bits));
        boolean absolute = false;
        // Absolute when bit 8 (0x100) is clear. For example, options 0x111 is incremental, while
        // 0x011 is absolute.
        absolute = (m_encoderOptions & 0x100) != 256;

        // Amplifiers without Yaskawa sin/cos calibration support always get the incremental
        // layout, whatever bit 8 says.
        if (!MainApplication.progMgr.ampInUse.features.isYaskawaSinCosCalCapable()) {
            absolute = false;
        }
        setAbsoluteFields(absolute);
        // Counts are 2^bits with no down-shift. For example, 31 bits gives 2147483648, which is
        // more than an int can hold, and updateMotorParam clamps it before writing.
        this.countsTextField.setText(String.valueOf(Math.round(Math.pow(2, (double) bits))));
        // The revolutions field always shows 65536, and the code does not read it back.
        this.turnsTextField.setText("65536");
        // Checkbox mirrors bit 10 (1024).
        this.batteryErrAsWarnCheckBox.setSelected((m_encoderOptions & 1024) == 1024);

        m_inhibitGuiEvents = false;
    }

    /**
     * Shows or hides the revolutions row and the multi-turn button together.
     */
    private void setAbsoluteFields(boolean vis) {
        this.numberOfRevsLabel.setVisible(vis);
        this.turnsTextField.setVisible(vis);
        this.revUnitsLabel.setVisible(vis);
        this.multiTurnButton.setVisible(vis);
    }

    /**
     * Writes the counts field to the counts parameter. On success it marks the motor screen
     * changed and refreshes units and velocity; on failure it puts back the stored value and shows
     * the error.
     */
    private boolean updateMotorParam() {
        String val = this.countsTextField.getText();
        // 2^31 = 2147483648 is larger than Integer.MAX_VALUE, so 31 bits is written as 2147483647.
        // Any bits count from 2 to 30 passes through unchanged.
        if (Long.parseLong(val) > Integer.MAX_VALUE) {
            val = String.valueOf(Integer.MAX_VALUE);
        }
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val, (short) 0);
        m_inhibitGuiEvents = true;
        // A null result from setParameterLocalValue means the write was accepted.
        if (errorMsg == null) {
            this.motorEncoderBase.dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            this.motorEncoderBase.updateLocalVelocity();
            m_inhibitGuiEvents = false;
            return true;
        }
        // The stored counts are shown again, so the read-only field matches the amplifier's local
        // value.
        this.countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
        CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Returns the bits count from the locally held options word, unclamped. The focus handler
     * compares the field text against it.
     */
    private String getBitsPerRevParam() {
        return Integer.toString(this.m_encoderOptions & 0x1F);
    }

    /**
     * Validates the Bits field as 2..31, writes the new options word, and then writes the counts.
     * It returns false if either validation or the options write fails, and then leaves the
     * parameters as they were.
     */
    private boolean bitCountTextFieldActionPerformed() {
        String bitsPerRev = getBitsPerRevParam();

        int cyc;
        try {
            cyc = Integer.parseInt(this.bitCountTextField.getText());
        } catch (NumberFormatException ex) {
            // Held only while the dialog is open, so focus events it causes are ignored. The old
            // text is restored after the dialog closes.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;
            this.bitCountTextField.setText(bitsPerRev);
            return false;
        }
        if (cyc < 2) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
            m_inhibitGuiEvents = false;
            this.bitCountTextField.setText(bitsPerRev);
            return false;
        }
        if (cyc > 31) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 32.", "Parameter Error");
            m_inhibitGuiEvents = false;
            this.bitCountTextField.setText(bitsPerRev);
            return false;
        }
        // Clears the low five bits and inserts the new count. For example, 1041 (17 bits with bit
        // 10 set) and 20 gives 1024 | 20 = 1044.
        this.m_encoderOptions &= 0xFFFFFFE0;
        this.m_encoderOptions |= cyc;
        // If the options write fails, the counts are left alone. By then updateMotorEncoderOptions
        // has already reloaded the stored options into the fields.
        if (!updateMotorEncoderOptions(m_encoderOptions)) {
            return false;
        }
        // Counts are written only after the options write succeeds, so both parameters change
        // together.
        updateLineCount();
        return true;
    }

    /**
     * Writes the options parameter. On success it marks the motor screen changed, records an undo
     * entry with a new id, and passes the value to updateGUI; on failure it warns and reloads the
     * fields from the stored value.
     */
    private boolean updateMotorEncoderOptions(int value) {
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short) 0);
        if (errorMsg == null) {
            this.motorEncoderBase.dataChanged(true);
            // Each successful write adds one undo entry holding the parameter id and the new
            // value.
            undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short) 0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));
            return true;
        }
        CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        // Reloads m_encoderOptions from the stored parameter, so the local copy does not keep a
        // value that was rejected.
        updateEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
        return false;
    }

    /**
     * Recomputes counts from the bits in m_encoderOptions and writes them through
     * updateMotorParam. The text is set under the flag so that no handler reacts to it.
     */
    private void updateLineCount() {
        int bitVal = this.m_encoderOptions & 0x1F;
        long lVal = Math.round(Math.pow(2, (double) bitVal));
        m_inhibitGuiEvents = true;
        this.countsTextField.setText(String.valueOf(lVal));
        m_inhibitGuiEvents = false;
        updateMotorParam();
    }

    /**
     * Builds the motor-screen widgets with a titled border. Its two shared labels get new objects
     * here, and the wizard-only widgets are never created.
     */
    private void initComponentsForMotorScreen() {
        this.buttonGroup1 = new ButtonGroup();
        this.bitsLabel = new JLabel();
        this.jLabel2 = new JLabel();
        this.countsTextField = new JTextField();
        this.jLabel3 = new JLabel();
        this.bitCountTextField = new JTextField();
        this.numberOfRevsLabel = new JLabel();
        this.turnsTextField = new JTextField();
        this.revUnitsLabel = new JLabel();
        this.batteryErrAsWarnCheckBox = new JCheckBox();
        this.multiTurnButton = new JButton();

        setBorder(BorderFactory.createTitledBorder("Motor Position Feedback"));
        this.bitsLabel.setDisplayedMnemonic('b');
        this.bitsLabel.setLabelFor(this.bitCountTextField);
        this.bitsLabel.setText("Bits:");

        this.jLabel2.setText("counts per rev");

        // Display-only field: it cannot be edited or focused, and updateEncoderOptions and
        // updateLineCount fill it.
        this.countsTextField.setBackground(SystemColor.info);
        this.countsTextField.setEditable(false);
        this.countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        this.countsTextField.setBorder(null);
        this.countsTextField.setFocusable(false);
        this.countsTextField.setMaximumSize(new Dimension(80, 19));
        this.countsTextField.setMinimumSize(new Dimension(80, 19));
        this.countsTextField.setPreferredSize(new Dimension(80, 19));
        this.countsTextField.setRequestFocusEnabled(false);

        this.jLabel3.setText("=");

        this.bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        this.bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EncoderYaskawaSigma2RotaryPanel.this.bitCountTextFieldActionPerformed(evt);
            }
        });
        this.bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                EncoderYaskawaSigma2RotaryPanel.this.bitCountTextFieldFocusLost(evt);
            }
        });
        this.numberOfRevsLabel.setDisplayedMnemonic('n');
        this.numberOfRevsLabel.setText("Number of Revolutions:");

        this.turnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Disabled, so the user cannot type into it, and its listeners below have no effect.
        this.turnsTextField.setEnabled(false);
        this.turnsTextField.setMinimumSize(new Dimension(80, 19));
        this.turnsTextField.setPreferredSize(new Dimension(80, 19));
        this.turnsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EncoderYaskawaSigma2RotaryPanel.this.turnsTextFieldActionPerformed(evt);
            }
        });
        this.turnsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                EncoderYaskawaSigma2RotaryPanel.this.turnsTextFieldFocusLost(evt);
            }
        });
        this.revUnitsLabel.setText("turns");

        this.batteryErrAsWarnCheckBox.setMnemonic('g');
        this.batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
        this.batteryErrAsWarnCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EncoderYaskawaSigma2RotaryPanel.this.batteryErrAsWarnCheckBoxActionPerformed(evt);
            }
        });
        this.multiTurnButton.setMnemonic('m');
        this.multiTurnButton.setText("Configure Multi-turn Limit");
        this.multiTurnButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EncoderYaskawaSigma2RotaryPanel.this.multiTurnButtonActionPerformed(evt);
            }
        });
        // One column, top to bottom: bits row, revolutions row, multi-turn button, battery
        // checkbox.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(this.bitsLabel)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(this.bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(this.countsTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(this.jLabel3)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(this.jLabel2))
            .add(layout.createSequentialGroup()
            .add(this.numberOfRevsLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(this.turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(this.revUnitsLabel))
            .add(this.multiTurnButton)
            .add(this.batteryErrAsWarnCheckBox))
            .addContainerGap(13, Short.MAX_VALUE))
        );

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(this.bitsLabel)
                        .add(this.bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(this.countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(this.jLabel3)
                        .add(this.jLabel2))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(this.numberOfRevsLabel)
                        .add(this.turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(this.revUnitsLabel))
                        .add(18, 18, 18)
                        .add(this.multiTurnButton)
                        .add(18, 18, 18)
                        .add(this.batteryErrAsWarnCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void turnsTextFieldFocusLost(FocusEvent evt) {
    }

    private void turnsTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Runs the bits handler only when the text differs from the stored bits count. On failure,
     * focus is pulled back to the field.
     */
    private void bitCountTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        // A text equal to the current count, such as "17" against 17, needs no write. Surrounding
        // spaces or a leading zero count as different, so they go through full validation.
        if (getBitsPerRevParam().compareToIgnoreCase(this.bitCountTextField.getText()) == 0) {
            return;
        }
        if (!bitCountTextFieldActionPerformed()) {
            this.bitCountTextField.requestFocus();
            return;
        }
    }

    /**
     * Enter always validates and writes, even if the value is unchanged, and moves focus on only
     * when the writes succeed.
     */
    private void bitCountTextFieldActionPerformed(ActionEvent evt) {
        if (bitCountTextFieldActionPerformed()) {
            this.bitCountTextField.transferFocus();
        }
    }

    /**
     * Changes only bit 10 of the local options word and writes it immediately. This handler does
     * not check m_inhibitGuiEvents.
     */
    private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent evt) {
        if (this.batteryErrAsWarnCheckBox.isSelected()) {
            this.m_encoderOptions |= 1024;
        } else {
            // -1025 is ~1024, so this clears bit 10 and leaves every other bit as it was.
            this.m_encoderOptions &= -1025;
        }
        updateMotorEncoderOptions(m_encoderOptions);
    }

    /**
     * Opens MultiTurnLimitDialog for the motor screen and places it with
     * Utility.getCenterScreenLoc, using the motor screen's size and location.
     */
    private void multiTurnButtonActionPerformed(ActionEvent evt) {
        MultiTurnLimitDialog d = new MultiTurnLimitDialog(this.motorEncoderBase, true);
        d.pack();
        d.setLocation(Utility.getCenterScreenLoc(this.motorEncoderBase.getSize(), d.getSize(), this.motorEncoderBase.getLocation()));
        d.show();
    }
}
