/*
 * Swing wizard panel that edits a rotary encoder's settings for either the motor encoder or the
 * load encoder, chosen by the constructor flag. Each time the panel is shown, init copies that
 * encoder's options word and counts per rev from basicSetup into the inherited options field and
 * encCounts. initGui then fills the controls from them while m_inhibitGuiEvents keeps the
 * listeners from acting. Edits flow back through the handle methods. Bits and turns are packed
 * into options and written through the matching setter. The line count sets encCounts and the
 * stored counts, and the interpolation index is stored as the analog encoder shift. Each count or
 * interpolation change is followed by SetNewUnits so the amplifier's unit conversion is redone.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 
 * GUI for configuring a Hiperface rotary encoder
 */
public class EncoderHiperfaceRotaryPanel extends BasicSetupEncResPanel
{
    /**
     * Counts per revolution as a decimal string, parsed back to int wherever it is used. After
     * init it is the stored count; after a line-count change it is four times the chosen line
     * count.
     */
    protected String encCounts;
    /**
     * Line counts for the line-count combo, 2^0 through 2^14; the code converts between a selected
     * index i and 2^i lines, so the list must stay ascending powers of two with no gaps.
     */
    protected String[] m_analogValues =
    {"1", "2", "4", "8", "16", "32", "64", "128", "256", "512", "1024", "2048",
     "4096", "8192", "16384"};

    private JLabel analogCountsValueLabel;
    private JComboBox analogLineCtComboBox;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    private JLabel incrementalCountsLabel;
    private JLabel interpolaationLabel;
    private JLabel interpolatedCountsValueLabel;
    private JComboBox interpolationComboBox;
    private JLabel interpolationCountsLabel;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel lineCountLabel;
    private JLabel numberOfRevsLabel;
    private JLabel titleLabel;
    private JTextField turnsTextField;

	// constructor
    public EncoderHiperfaceRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
    {
        super(wizard, motorEnc);

        initComponents();

    }

    /**
     * Runs init before the superclass shows the panel, so the controls are reloaded from
     * basicSetup on every showing, picking up any values stored there since the last time.
     */
    @Override
	public void setVisible(boolean visible)
    {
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

    // initialize variables
    private void init()
    {

        // Programmatic setSelectedIndex calls in initGui fire the combo listeners; with this flag
        // set those listeners return early, so loading values does not write them back or
        // recompute units.
        m_inhibitGuiEvents = true;
        if (motorEncoder)
        {
            options = basicSetup.getMotorEncoderOptions();
            encCounts = Integer.toString(basicSetup.getMotorEncCounts());
        }
        else
        {
            options = basicSetup.getLoadEncoderOptions();
            encCounts = Integer.toString(basicSetup.getLoadEncResolution());
        }
        initGui();
        m_inhibitGuiEvents = false;

    }

    // initialize gui
    protected void initGui()
    {

        // The interpolation choices come from the amplifier's features, while the line counts come
        // from the fixed m_analogValues list.
        Utility.setupComboBox(interpolationComboBox,
            MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
        Utility.setupComboBox(analogLineCtComboBox, m_analogValues);

        bitCountTextField.setText(Integer.toString(getSingleTurnBits()));
        turnsTextField.setText(Integer.toString(getTurns()));

        // The stored analog encoder shift is a decimal string used directly as the interpolation
        // index; a non-numeric value throws NumberFormatException here.
        interpolationComboBox.setSelectedIndex(Integer.parseInt(basicSetup.getAnalogEncShift()));

        // The interpolation index is set first so that the interpolated total shown after the line
        // count is chosen uses both values.
        updateAnalogLinesGui();
        updateInterpolatedCounts();

    }

    /**
     * Derives the line-count index from encCounts: lines are counts / 4 and the index is log2 of
     * the lines, rounded. For example 4096 counts gives 1024 lines and index 10; 6000 counts gives
     * 1500 lines, log2 about 10.55, index 11.
     */
    private void updateAnalogLinesGui()
    {
        int encCts = Integer.parseInt(encCounts);
        int lines = encCts / 4;
        // Above the 16384-line top of m_analogValues the panel falls back to 1024 lines and 4096
        // counts. This only changes encCounts and is written to basicSetup only if the line count
        // is later changed.
        if (lines > 16384)
        {
            encCounts = "4096";
            lines = 1024;
        }
        lines = (int) Math.round(Math.log(lines) / Math.log(2));
        analogLineCtComboBox.setSelectedIndex(lines);
        updateAnalogCountsGui();

    }

    /**
     * Interpolated counts are counts per rev times 2^i, where i is the selected interpolation
     * index; index 3 with 4096 counts gives 32768. The product is computed in double and cast to
     * long, so it does not wrap at int range.
     */
    protected void updateInterpolatedCounts()
    {
        int i = interpolationComboBox.getSelectedIndex();
        int encCts = Integer.parseInt(encCounts);
        long newCounts = (long) (Math.pow(2.0, i) * encCts);
        interpolatedCountsValueLabel.setText(Long.toString(newCounts));
    }

    private void updateAnalogCountsGui()
    {

        analogCountsValueLabel.setText(encCounts);
        updateInterpolatedCounts();
    }

    /**
     * Stores encCounts as the motor or load count, then calls SetNewUnits so the amplifier's unit
     * conversion is updated for the new count.
     */
    private void updateRotaryMtrCounts()
    {
        if ( motorEncoder )
            basicSetup.setMotorEncCounts(Integer.parseInt(encCounts));
        else
            basicSetup.setLoadEncResolution(Integer.parseInt(encCounts));

        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

    }

    // single-turn bit count is held in the low 6 bits of the encoder options
    protected int getSingleTurnBits()
    {
        int bits;
        bits = options & 0x3F;
        // Stored values outside 2..30 are shown as 8 without changing options. For example options
        // 0x0A0D gives 13 bits, while a low field of 0 or 63 reads as 8.
        if (bits < 2 || bits > 30)
        {
            bits = 8;
        }
        return bits;
    }

    /**
     * Replaces only the low 6 bits of options, keeping the turns field and any other bits, then
     * writes the whole word back. Inputs above 63 keep only their low 6 bits; handleBitsChange
     * limits the value to 2..30 first.
     */
    protected void setSingleTurnBits(int newValue)
    {
        options &= ~0x3F;
        options |= newValue & 0x3F;
        updateEncoderOptions();
    }

    // bits 8-12 of the encoder options hold the turns count as a power of two
    protected int getTurns()
    {
        int numTurns;
        numTurns = options & 0x1F00;
        numTurns >>= 8;

        // The field is an exponent, so the result is 2^field: field 10 gives 1024 turns and field
        // 0 gives 1.
        numTurns = (int) Math.pow(2.0, numTurns);

        return numTurns;
    }

    /**
     * Takes the exponent, not the turn count. handleTurnsChange passes log2 of the entry, at most
     * 16, which fits the 5-bit field at bits 8-12. The shift is not masked, so callers must keep
     * the value within 0..31.
     */
    protected void setTurns(int newValue)
    {
        options &= ~0x1F00;
        options |= newValue << 8;
        updateEncoderOptions();
    }

    /**
     * Writes the whole options word to the motor or load setting picked by motorEncoder; both the
     * bits setter and the turns setter end here.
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
     * Returns false and puts the last stored value back in the field on a parse error or on a
     * value outside 2..30. The range matches what getSingleTurnBits accepts, so a saved value
     * reads back unchanged.
     */
    protected boolean handleBitsChange()
    {
        int bits;
        String prevValue = Integer.toString(getSingleTurnBits());
        try
        {
            bits = Integer.parseInt(bitCountTextField.getText());
        }
        catch (NumberFormatException ex)
        {
            // The flag is raised around the warning so the focus-lost handler, which checks it,
            // does not validate again while the dialog is up.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(prevValue);
            return false;
        }

        if (bits >= 2 && bits <= 30)
        {
            setSingleTurnBits(bits);
            updateEncoderOptions();
        }
        else
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values between 2 and 30 only",
                "Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(prevValue);
            return false;
        }
        return true;
    }

    /**
     * Saves the interpolation index as the shift string, the same value initGui reads back as the
     * index, then refreshes the total and the units.
     */
    protected void handleInterpolationChange()
    {
        basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
        updateInterpolatedCounts();
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    /**
     * Accepts only whole powers of two from 1 to 65536 and stores their exponent through setTurns.
     * On any rejection it warns, restores the field to the current turn count and returns false.
     */
    private boolean handleTurnsChange()
    {
        long turns = 1;
        String prevValue = Integer.toString(getTurns());
        try
        {
            turns = Integer.parseInt(turnsTextField.getText());
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(prevValue);
            return false;
        }

        if (turns < 1 || turns > 65536)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater then 0\n"
                + " and less then or equal to 65536.", "Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(prevValue);
            return false;
        }
        // Log base 2 of the entry, a whole number for a power of two, e.g. 10 for 1024.
        double dTurns = Math.log(turns) / Math.log(2);
        turns = (int) Math.round(dTurns);
        // The remainder of the log by its rounded value is zero only for a whole-number log. For
        // 1000 the log2 is about 9.97, rounded to 10, remainder about -0.03, so the entry is
        // rejected.
        dTurns = Math.IEEEremainder(dTurns, (int) turns);
        // Two comparisons are used rather than != 0. For an entry of 1 the log and its rounding
        // are both 0, and the remainder by 0 is NaN. NaN fails both tests, so 1 is accepted as
        // 2^0.
        if (dTurns > 0 || dTurns < 0)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", "Parameter Error");
            m_inhibitGuiEvents = false;
            turnsTextField.setText(prevValue);
            return false;
        }

        // turns now holds the exponent, e.g. 10 for an entry of 1024.
        setTurns((int) turns);
        return true;
    }

    /**
     * Maps line-count index i to 2^i lines and four counts per line, e.g. index 10 gives 1024
     * lines and 4096 counts. It then shows the value, refreshes the interpolated total and stores
     * the counts.
     */
    private void handleAnalogLineCountChange()
    {
        int i = analogLineCtComboBox.getSelectedIndex();
        encCounts = Integer.toString((int) (Math.pow(2.0, i) * 4));
        analogCountsValueLabel.setText(encCounts);
        updateInterpolatedCounts();
        updateRotaryMtrCounts();
    }

    // initialize components
    private void initComponents()
    {
        bitsLabel = new JLabel();
        interpolationComboBox = new JComboBox();
        bitCountTextField = new JTextField();
        numberOfRevsLabel = new JLabel();
        turnsTextField = new JTextField();
        jLabel5 = new JLabel();
        lineCountLabel = new JLabel();
        analogLineCtComboBox = new JComboBox();
        jLabel7 = new JLabel();
        incrementalCountsLabel = new JLabel();
        interpolaationLabel = new JLabel();
        interpolationCountsLabel = new JLabel();
        titleLabel = new JLabel();
        analogCountsValueLabel = new JLabel();
        interpolatedCountsValueLabel = new JLabel();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        interpolationComboBox.setModel(new DefaultComboBoxModel(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        // Every listener forwards to a private handler that checks m_inhibitGuiEvents before
        // acting.
        interpolationComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Bits are validated both on focus loss and on Enter; the handlers below keep the two from
        // checking the same entry twice.
        bitCountTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                bitCountTextFieldFocusLost(evt);
            }
        });
        bitCountTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                bitCountTextFieldActionPerformed(evt);
            }
        });

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsTextField.setHorizontalAlignment(JTextField.TRAILING);
        turnsTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                turnsTextFieldFocusLost(evt);
            }
        });
        turnsTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                turnsTextFieldActionPerformed(evt);
            }
        });

        jLabel5.setText("turns");

        lineCountLabel.setDisplayedMnemonic('C');
        lineCountLabel.setText("Line Count:");

        analogLineCtComboBox.setModel(new DefaultComboBoxModel(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        analogLineCtComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                analogLineCtComboBoxActionPerformed(evt);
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

        titleLabel.setFont(new Font("Tahoma", 1, 16));
        titleLabel.setText("Motor Feedback");

        analogCountsValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        analogCountsValueLabel.setText("jLabel1");

        interpolatedCountsValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        interpolatedCountsValueLabel.setText("jLabel1");

        // Rows stack as title, bits, turns, line count with its counts value, interpolation and
        // interpolated counts. The combo and both value labels share one right-aligned column.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.LEADING)
            .add(
                layout.createSequentialGroup().addContainerGap().add(
                    layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(
                            layout.createSequentialGroup().add(
                                layout
                                    .createParallelGroup(GroupLayout.LEADING)
                                    .add(
                                        layout.createSequentialGroup().add(bitsLabel).add(13, 13, 13).add(bitCountTextField,
                                            GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)).add(
                                        numberOfRevsLabel)).add(5, 5, 5).add(turnsTextField, GroupLayout.PREFERRED_SIZE, 79,
                                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel5)).add(titleLabel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
                    layout
                        .createParallelGroup(GroupLayout.LEADING, false)
                        .add(interpolationCountsLabel)
                        .add(interpolaationLabel)
                        .add(
                            layout
                                .createSequentialGroup()
                                .add(lineCountLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(analogLineCtComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel7)))
                    .addPreferredGap(LayoutStyle.RELATED).add(
                        layout
                            .createParallelGroup(GroupLayout.TRAILING, false)
                            .add(interpolationComboBox, 0, 80, Short.MAX_VALUE).add(
                                analogCountsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(interpolatedCountsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(incrementalCountsLabel,
                        GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.LEADING)
            .add(
                GroupLayout.TRAILING,
                layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .add(titleLabel)
                    .add(18, 18, 18)
                    .add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(bitsLabel)
                            .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)).add(18, 18, 18)
                    .add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(turnsTextField, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(numberOfRevsLabel).add(jLabel5)).add(18,
                        18, 18)
                    .add(
                        layout
                            .createParallelGroup(GroupLayout.BASELINE)
                            .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE).add(lineCountLabel).add(analogLineCtComboBox,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel7)
                            .add(analogCountsValueLabel)).add(18, 18, 18).add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(interpolationComboBox,
                            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
                            interpolaationLabel)).add(18, 18, 18).add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(interpolationCountsLabel).add(
                            interpolatedCountsValueLabel)).addContainerGap(16, Short.MAX_VALUE)));
    }

    /**
     * Validates only when the text differs from the stored turn count, so leaving an unchanged
     * field does nothing. A rejected entry pulls focus back into the field.
     */
    private void turnsTextFieldFocusLost(FocusEvent evt)
    {
        String prevVal = Integer.toString(getTurns());
        if (!m_inhibitGuiEvents && turnsTextField.getText().compareTo(prevVal) != 0)
        {
            if (!handleTurnsChange())
            {
                turnsTextField.requestFocus();
            }
        }
    }

    /**
     * Enter validates and, on success, moves focus on. The focus loss that follows finds the text
     * equal to the stored value for a plain number and skips a second check.
     */
    private void turnsTextFieldActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        if (handleTurnsChange())
        {
            turnsTextField.transferFocus();
        }
    }

    /**
     * Same rule as for turns: only changed text is checked, and a rejected value keeps focus in
     * the field.
     */
    private void bitCountTextFieldFocusLost(FocusEvent evt)
    {
        String prevVal = Integer.toString(getSingleTurnBits());
        if (!m_inhibitGuiEvents && bitCountTextField.getText().compareTo(prevVal) != 0)
        {
            if (!handleBitsChange())
            {
                bitCountTextField.requestFocus();
            }
        }
    }

    /**
     * Ignores the selection events fired while init loads the controls.
     */
    private void analogLineCtComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        handleAnalogLineCountChange();
    }

    /**
     * On success focus moves on, and the following focus loss finds the text matching the stored
     * bits.
     */
    private void bitCountTextFieldActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        if (handleBitsChange())
        {
            bitCountTextField.transferFocus();
        }
    }

    /**
     * Ignores selection events from init; user choices are saved as the shift and update units.
     */
    private void interpolationComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        handleInterpolationChange();
    }
}
