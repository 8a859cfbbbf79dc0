/*
 * Edits an incremental rotary encoder's options word and counts per rev in one of two modes,
 * chosen by which constructor is used. The motor-screen mode writes straight to amplifier
 * parameters. updatePanasonicIncEncoderOptions loads the options word into m_encoderOptions and
 * the fields. Each later edit changes bits of that cached word and writes the whole word back
 * through updateMotorEncoderOptions. The wizard mode keeps its values in BasicSetupWizard through
 * init and the single-turn-bits and battery-warning helpers. Both modes raise m_inhibitGuiEvents
 * around programmatic updates and dialogs so that focus-lost handlers skip re-validation during
 * them.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each instance is built by one of the two constructors, and the fields the other path would set
 * stay null. A wizard instance has no bitCountTextField, batteryErrAsWarnCheckBox, buttonGroup1 or
 * motorEncoderBase. A motor-screen instance has no bitsTextField, batteryCheckBox or titleLabel.
 */
public class EncoderPanasonicA4IncRotaryPanel extends EncoderNikonAFormatRotaryPanel
{
    private MotorEncoderBase motorEncoderBase;
    /**
     * These default parameter ids match the non-14 branch of myInit, which overwrites both of them
     * in every motor-screen instance.
     */
    private short m_paramEncoderCounts = 98;
    private short m_paramEncoderOptions = 298;
    /**
     * Cached copy of the options parameter. Bits 0–5 hold the cycle bit count and bit 30 the
     * battery-error-as-warning flag, as the methods below read and write them.
     */
    private int m_encoderOptions;
    private JCheckBox batteryErrAsWarnCheckBox;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    private ButtonGroup buttonGroup1;
    private JLabel countsLabel;
    private JTextField countsTextField;

    /**
     * initComponents must run before myInit, because myInit replaces the empty border set in
     * initComponents with the titled one.
     */
    public EncoderPanasonicA4IncRotaryPanel(MotorEncoderBase mBase)
    {
        this.motorEncoderBase = mBase;
        this.initComponents();
        this.myInit();
    }

    /**
     * Position encoder type 14 points the panel at the load feedback pair (91 and 299). Any other
     * type points it at the motor pair (98 and 298).
     */
    private void myInit() {
        // select parameter ids and title border
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 14)
        {
            // go to 299
            m_paramEncoderCounts = 91;
            m_paramEncoderOptions = 299;
            setBorder(BorderFactory.createTitledBorder("Load Feedback"));
        }
        else
        {
            // go to 298
            m_paramEncoderCounts = 98;
            m_paramEncoderOptions = 298;
            setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        }
    }

    /**
     * Refreshes the motor-screen controls from an options word given as a decimal string;
     * Integer.parseInt throws if the string is not an integer. The inhibit flag stays raised
     * throughout, so focus-lost handlers ignore the text changes. Example: "1073741841"
     * (0x40000011) shows 17 bits and, when the battery feature is supported, ticks the battery
     * box.
     */
    protected void updatePanasonicIncEncoderOptions(String newValue)
    {
        m_inhibitGuiEvents = true;
        m_encoderOptions = Integer.parseInt(newValue);
        // cycle bits
        int bits = m_encoderOptions & 0x3f;
        bitCountTextField.setText(String.valueOf(bits));
        // counts Per Rev
        countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short)0));
        // setBitRate(0) clears bit 28 and already writes the word to the amplifier once, before
        // the clears below.
        setBitRate(0);


        // clear option fields
        m_encoderOptions &= ~0xf0000;

        // With bits 16–19 cleared by the line above and bits 8–12 cleared here, the resulting word
        // is written to the amplifier a second time.
        m_encoderOptions &= ~0x1f00;

        updateMotorEncoderOptions(m_encoderOptions);

        // Without the capability, the box is disabled and unticked, so bit 30 is not shown even if
        // it is set in the word.
        batteryErrAsWarnCheckBox.setEnabled(MainApplication.progMgr.ampInUse.features.isType14EncoderBatteryErrToWarnCapable());
        if (MainApplication.progMgr.ampInUse.features.isType14EncoderBatteryErrToWarnCapable())
        {
            batteryErrAsWarnCheckBox.setSelected((m_encoderOptions & 0x40000000) == 0x40000000);
        }
        else
        {
            batteryErrAsWarnCheckBox.setSelected(false);
        }

        m_inhibitGuiEvents = false;
    }

    /**
     * Validates and writes counts per rev, returning true only if the amplifier accepted the
     * value. The text is parsed as a long so that values above Integer.MAX_VALUE are clamped
     * rather than rejected; for example, 3000000000 is sent as 2147483647. Non-numeric text
     * restores the amplifier's value and shows a warning.
     */
    private boolean countsTextFiled_ActionPerformed()
    {
        String val = countsTextField.getText();
        try
        {
            if (Long.parseLong(val) > Integer.MAX_VALUE)
            {
                val = String.valueOf(Integer.MAX_VALUE);
            }
        }
        catch (NumberFormatException ex)
        {
            countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short)0));
            CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
            return false;
        }
        // setParameterLocalValue returns null on success, or otherwise an error message to show.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val, (short)0);
        // The flag is raised before the success steps and the warning dialog, so focus moving to
        // the dialog does not re-enter the focus-lost handler.
        m_inhibitGuiEvents = true;
        if (errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            // recalculate unit conversions
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            // recalculate cur velocity just in case
            motorEncoderBase.updateLocalVelocity();
            m_inhibitGuiEvents = false;
            return true;
        }
        // On rejection, the field is reset to the amplifier's stored value before the warning
        // appears.
        countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short)0));
        CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Returns the bit count from the cached word, not from the field, so callers can compare the
     * field's text against the last value written.
     */
    private String getBitsPerRevParam()
    {
        return Integer.toString(m_encoderOptions & 0x3f);
    }

    /**
     * Accepts 2 to 63 inclusive, the range the six-bit field can hold above 1. Any rejection warns
     * and puts the previous count back. On success only the low six bits change, so word
     * 0x40000011 with input 20 becomes 0x40000014, and then the word is written.
     */
    protected boolean bitCountTextFieldActionPerformed() {
        // This is captured before parsing so that every rejection path restores the same value.
        String bitsPerRev = getBitsPerRevParam();
        int cyc;
        try {
            cyc = Integer.parseInt(bitCountTextField.getText());
        } catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        if (cyc < 2)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 2.","Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        if (cyc > 63)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 64.","Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(bitsPerRev);
            return false;
        }
        m_encoderOptions &= ~0x3f;
        m_encoderOptions |= cyc;
        if (!updateMotorEncoderOptions(m_encoderOptions))return false;
        return true;
    }

    /**
     * Writes the whole word. On success it marks the data changed, appends an undo entry and calls
     * updateGUI with the parameter id and value. On failure it warns and reloads the panel from
     * the amplifier's stored value, which discards the cached edit.
     */
    private boolean updateMotorEncoderOptions(int value) {
        //Stores the value into amplifier
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short)0);
        if (errorMsg == null)
        {
            // store data as modified
            motorEncoderBase.dataChanged(true);
            undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short)0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));
            return true;
        }
        // value not updated, restore display value
        // Displays error message
        CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        updatePanasonicIncEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short)0));
        return false;
    }

    /**
     * Clears bit 28 with 0xefffffff, ORs in bitRate and writes the word. The only call in this
     * file passes 0.
     */
    private void setBitRate(int bitRate)
    {
        // clear bit rate mask
        m_encoderOptions &= 0xefffffff;
        m_encoderOptions |= bitRate;
        updateMotorEncoderOptions(m_encoderOptions);
    }

    /**
     * Builds the motor-screen widgets and wires Enter and focus-lost on both text fields and the
     * action on the checkbox. It then lays them out with GroupLayout.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        bitsLabel = new JLabel();
        countsLabel = new JLabel();
        bitCountTextField = new JTextField();
        countsTextField = new JTextField();
        batteryErrAsWarnCheckBox = new JCheckBox();

        // This is a placeholder; myInit replaces it with the Load or Motor Feedback titled border.
        setBorder(BorderFactory.createTitledBorder(""));

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        countsLabel.setDisplayedMnemonic('C');
        countsLabel.setLabelFor(countsTextField);
        countsLabel.setText("Counts per rev:");

        bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        bitCountTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                EncoderPanasonicA4IncRotaryPanel.this.bitCountTextFieldActionPerformed(evt);
            }
        });
        bitCountTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                EncoderPanasonicA4IncRotaryPanel.this.bitCountTextFieldFocusLost(evt);
            }
        });

        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countsTextField.setMaximumSize(new Dimension(80, 19));
        countsTextField.setMinimumSize(new Dimension(80, 19));
        countsTextField.setPreferredSize(new Dimension(80, 19));
        countsTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                EncoderPanasonicA4IncRotaryPanel.this.countsTextFieldActionPerformed(evt);
            }
        });
        countsTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                EncoderPanasonicA4IncRotaryPanel.this.countsTextFieldFocusLost(evt);
            }
        });

        batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
        batteryErrAsWarnCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                EncoderPanasonicA4IncRotaryPanel.this.batteryErrAsWarnCheckBoxActionPerformed(evt);
            }
        });

        // Horizontally, the three rows stack at the leading edge with fixed 71- and 16-pixel gaps
        // after the labels, and both fields are 81 wide. Vertically, each label and field pair
        // shares a baseline, and the checkbox sits below a stretchable gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(bitsLabel)
            .add(71, 71, 71)
            .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
            .add(batteryErrAsWarnCheckBox)
            .add(layout.createSequentialGroup()
            .add(countsLabel)
            .add(16, 16, 16)
            .add(countsTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap(59, Short.MAX_VALUE)));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(bitsLabel)
            .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(countsLabel)
            .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE)
            .add(batteryErrAsWarnCheckBox)
            .addContainerGap()));
    }

    /**
     * Does nothing while inhibited, or when the text matches the amplifier's value ignoring case.
     * If the write fails, focus is pulled back so the user must correct the entry.
     */
    private void countsTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents)return;
        if (countsTextField.getText().equalsIgnoreCase(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short)0)))return;
        if (!countsTextFiled_ActionPerformed())countsTextField.requestFocus();
    }

    /**
     * Enter commits the value, and focus moves to the next component only after a successful
     * write.
     */
    private void countsTextFieldActionPerformed(ActionEvent evt) {
        if (countsTextFiled_ActionPerformed())countsTextField.transferFocus();
    }

    /**
     * Compares the field with the bit count in the cached word, not with the amplifier. If
     * validation or the write fails, focus stays in the field.
     */
    private void bitCountTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents)return;
        if (getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)return;
        if (!bitCountTextFieldActionPerformed())bitCountTextField.requestFocus();
    }

    /**
     * Enter commits the value, and focus moves on only if validation and the write both succeed.
     */
    private void bitCountTextFieldActionPerformed(ActionEvent evt) {
        if (bitCountTextFieldActionPerformed())bitCountTextField.transferFocus();
    }

    /**
     * Sets or clears bit 30 of the cached word and writes it. No inhibit check is needed here,
     * because the setSelected calls in updatePanasonicIncEncoderOptions do not fire action events.
     */
    private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent evt) {
        if (batteryErrAsWarnCheckBox.isSelected())
        {
            m_encoderOptions |= 0x40000000;
        }
        else
        {
            m_encoderOptions &= ~0x40000000;
        }
        updateMotorEncoderOptions(m_encoderOptions);
    }

    // Wizard version (BasicSetupWizard), built on the wizard version of the Nikon panel: its own
    // constructor, layout and setup writes. bitsLabel, countsLabel and countsTextField are shared
    // with the motor screen version above.
    private int countsValue;
    /**
     * ANDed into options at the end of init, this keeps bits 0–5, 24–27 and 30 and zeroes every
     * other bit.
     */
    private final int UNUSED_BITS_MASK = 0x4f00003f;  // These are the bits we don't use.

    /**
     * Wizard constructor: the superclass wizard constructor runs first, then this class builds its
     * own wizard widgets. initComponents and myInit are never called on this path.
     */
    public EncoderPanasonicA4IncRotaryPanel(BasicSetupWizard setup, boolean motorEnc) {
        super(setup,motorEnc);
        initComponentsForWizard();
    }

    
    /**
     * Replaces the default "Motor Feedback" heading that initComponentsForWizard sets.
     */
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Loads counts and options from the setup for either the motor or the load encoder. initGui
     * runs before the mask is applied, so the fields are filled from the unmasked options, and
     * afterwards options keeps only the mask's bits.
     */
    protected void init() {
        if(motorEncoder) {
            countsValue = basicSetup.getMotorEncCounts();
            options = basicSetup.getMotorEncoderOptions();
        }
        else { // load encoder
            countsValue = basicSetup.getLoadEncResolution();
            options = basicSetup.getLoadEncoderOptions();
        }
        initGui();
        options &= UNUSED_BITS_MASK;
    }


    /**
     * Fills the bits field from getSingleTurnBits, the counts field from countsValue, and the
     * battery control through updateBatteryWarnGui.
     */
    private void initGui() {
        bitsTextField.setText(Integer.toString(getSingleTurnBits()));
        countsTextField.setText(Integer.toString(countsValue));
        updateBatteryWarnGui();
    }

    /**
     * Wizard counts commit. It uses the same long parse and upper clamp as the motor-screen
     * version, but the previous value comes from countsValue and nothing is written to the
     * amplifier. The new count goes to the setup through updateMotorResolution.
     */
    private boolean countsTextFiled_ActionPerformedForWizard() {
        String prevValue = Integer.toString(countsValue);
        long lVal = 1;
        try {
            lVal = Long.parseLong(countsTextField.getText());
        }
        catch (NumberFormatException ex) {
            countsTextField.setText(prevValue);
            CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
            return false;
        }
        
        if (lVal > Integer.MAX_VALUE)
            lVal = Integer.MAX_VALUE;

        countsValue = (int)lVal;;
        updateMotorResolution();
        return true;
    }

    /**
     * Recalculates unit conversions, then stores countsValue as the motor encoder counts or the
     * load encoder resolution, depending on motorEncoder.
     */
    private void updateMotorResolution() {
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        if(motorEncoder)
            basicSetup.setMotorEncCounts(countsValue);
        else
            basicSetup.setLoadEncResolution(countsValue);
    }

    /**
     * Accepts 2 to 63 inclusive. Any rejection warns and restores the previous count, with the
     * flag raised only around the restoring setText. Accepted values go to setSingleTurnBits.
     */
    protected boolean handleSingleTurnBitsChange() {
        String prevValue = Integer.toString(getSingleTurnBits());
        int bits;
        try {
            bits = Integer.parseInt(bitsTextField.getText());
        }
        catch(NumberFormatException ex) {
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        if(bits < 2 || bits > 63) {
            CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only.", "Parameter Error");
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        setSingleTurnBits(bits);
        return true;
    }

    /**
     * Builds the wizard layout and reassigns the shared bitsLabel, countsLabel and
     * countsTextField. The title row sits above the controls and spans the width, and the bits
     * field is fixed at 29 pixels.
     */
    private void initComponentsForWizard() {

        bitsLabel = new JLabel();
        countsLabel = new JLabel();
        bitsTextField = new JTextField();
        countsTextField = new JTextField();
        batteryCheckBox = new JCheckBox();
        titleLabel = new JLabel();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        countsLabel.setDisplayedMnemonic('C');
        countsLabel.setLabelFor(countsTextField);
        countsLabel.setText("Counts per rev:");

        bitsTextField.setHorizontalAlignment(JTextField.TRAILING);
        bitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitsTextFieldActionPerformed(evt);
            }
        });
        bitsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitsTextFieldFocusLost(evt);
            }
        });

        countsTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsTextField.setMaximumSize(new Dimension(80, 19));
        countsTextField.setMinimumSize(new Dimension(80, 19));
        countsTextField.setPreferredSize(new Dimension(80, 19));
        countsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsTextFieldActionPerformedForWizard(evt);
            }
        });
        countsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsTextFieldFocusLostForWizard(evt);
            }
        });

        batteryCheckBox.setText("Ignore Battery Error");
        batteryCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                batteryCheckBoxActionPerformed(evt);
            }
        });

        // Sets a bold 16-point heading whose text setTitle can replace later.
        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        titleLabel.setText("Motor Feedback");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(countsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(layout.createSequentialGroup()
                .add(bitsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(bitsTextField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .add(batteryCheckBox))
                .addContainerGap(60, Short.MAX_VALUE))
                .add(layout.createSequentialGroup()
                .add(titleLabel)
                .add(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(titleLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bitsLabel)
                    .add(bitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsLabel)
                    .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(batteryCheckBox)
                .addContainerGap())
        );
    }

    /**
     * Commits only when not inhibited and the text differs from countsValue; compareTo is
     * case-sensitive. A failed commit returns focus to the field.
     */
    private void countsTextFieldFocusLostForWizard(FocusEvent evt) {
        String prevVal = Integer.toString(countsValue);
        if(!m_inhibitGuiEvents && countsTextField.getText().compareTo(prevVal) != 0) {
            if(!countsTextFiled_ActionPerformedForWizard())
                countsTextField.requestFocus();
        }
    }

    /**
     * Enter is ignored while inhibited. Otherwise it commits, and focus moves on only after
     * success.
     */
    private void countsTextFieldActionPerformedForWizard(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        if(countsTextFiled_ActionPerformedForWizard())
            countsTextField.transferFocus();
    }

    /**
     * Compares against getSingleTurnBits, not the stored options word. A failed commit keeps focus
     * in the field.
     */
    private void bitsTextFieldFocusLost(FocusEvent evt) {
        String prevVal = Integer.toString(getSingleTurnBits());
        if(!m_inhibitGuiEvents && bitsTextField.getText().compareTo(prevVal) != 0) {
            if(!handleSingleTurnBitsChange())
                bitsTextField.requestFocus();
        }
    }

    /**
     * The flag stays raised for the whole commit, so any focus-lost delivered while it runs is
     * ignored and the value is not validated twice.
     */
    private void bitsTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        m_inhibitGuiEvents = true;

        if(handleSingleTurnBitsChange())
            bitsTextField.transferFocus();

        m_inhibitGuiEvents = false;
    }

    /**
     * Ignored while inhibited; otherwise the tick state is passed to setBatteryWarn.
     */
    private void batteryCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        setBatteryWarn(batteryCheckBox.isSelected());
    }

    /**
     * These wizard-only widgets are created only by initComponentsForWizard.
     */
    private  JCheckBox batteryCheckBox;
    private  JTextField bitsTextField;
    private  JLabel titleLabel;
}
