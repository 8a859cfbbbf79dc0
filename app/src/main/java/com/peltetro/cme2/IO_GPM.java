/*
 * Builds the digital I/O window for one drive family on top of LegacyIO, filling the base-class
 * arrays and calling its handlers. initComponents runs once from the constructor. It creates
 * eleven input rows and nine output rows and stores each widget in arrays indexed by pin, so
 * position i holds IN(i+1) or OUT(i+1). The overrides then route what this family needs: the ten
 * high-speed input ids, output parameter 416, the split between high-speed and basic option lists,
 * and pull-up word 165 on defaults. readAllParameters loads the local values into the controls and
 * then hands off to the base class.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Digital I/O window for the GEM/GPM drive family (hardware types 4672, 4680, 4688, 4696). It has
 * 11 inputs (IN1–IN10 high-speed, IN11 basic), pull-up/pull-down selection for IN1–IN6, and 9
 * outputs (parameters 112–119 and 416). The features say which outputs are opto outputs
 * (OUT1–OUT4 and OUT9) and which are HI/LO inverted (OUT5–OUT8).
 */
public class IO_GPM extends LegacyIO {

    private static final int INPUT_COUNT = 11;
    /**
     * initComponents puts only index HIGH_SPEED_INPUT_COUNT into basicInputComboBoxArray, so
     * raising INPUT_COUNT alone would give the extra inputs no basic-input handling.
     */
    private static final int HIGH_SPEED_INPUT_COUNT = 10;
    private static final int OUTPUT_COUNT = 9;
    /**
     * Only IN1 to IN6 get pull-up and pull-down buttons, using bits 0 to 5 of the pull-up word.
     */
    private static final int PULL_UP_COUNT = 6;

    /**
     * IN1–IN10 in order, so position i is input index i.
     */
    protected JComboBox[] highSpeedInputComboBoxArray;

    public IO_GPM() {
        initComponents();
        setIconImage(CompanyInfo.getStdIconImage());
    }

    /**
     * Builds every row of both tabs and fills the index-ordered arrays the base class walks: in
     * every input array position i is IN(i+1), in every output array position i is OUT(i+1).
     */
    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // The cached pull-up word starts with every bit clear before any value is read.
        m_digitalPullUps = "0";
        // CAN capability is read once, so the visibility of the CAN address header and the
        // per-input BIT labels is fixed when the window is built.
        boolean canCapable = MainApplication.progMgr.ampInUse.features.isCanCapable();

        // The input arrays share length INPUT_COUNT and one index; the pull-up arrays cover only
        // the first PULL_UP_COUNT inputs.
        m_allInputsComboBoxArray = new JComboBox[INPUT_COUNT];
        highSpeedInputComboBoxArray = new JComboBox[HIGH_SPEED_INPUT_COUNT];
        allInputLEDArray = new JLabel[INPUT_COUNT];
        allInputsStateArray = new JLabel[INPUT_COUNT];
        addressBitLabelArray = new JLabel[INPUT_COUNT];
        m_debounceTimeTextFieldArray = new JTextField[INPUT_COUNT];
        pullUpsArray = new JRadioButton[PULL_UP_COUNT];
        pullDownsArray = new JRadioButton[PULL_UP_COUNT];

        digitalInputsPanel.setLayout(new GridBagLayout());
        debounceLabel.setText("Debounce time ");
        JLabel canAddrLabel = new JLabel("CAN Address");
        canAddrLabel.setVisible(canCapable);
        // The header's nine cells line up with the nine columns of each input row: label, LED,
        // state, function, CAN bit, debounce, units, pull-up and pull-down.
        addRow(digitalInputsPanel, 0, null, null, null, null, canAddrLabel, debounceLabel, null,
                new JLabel("Pull Up"), new JLabel("Pull Down"));

        for (int i = 0; i < INPUT_COUNT; i++) {
            // This per-iteration final copy lets each lambda report its own input, since lambdas
            // can't capture the changing loop variable i.
            final short input = (short) i;
            m_allInputsComboBoxArray[i] = new JComboBox();
            setWidth(m_allInputsComboBoxArray[i], 291);
            // The second argument is true exactly for IN1 to IN10 and false for IN11.
            m_allInputsComboBoxArray[i].addActionListener(e -> inputComboBox_actionPerformed(input, input < HIGH_SPEED_INPUT_COUNT));
            if (i < HIGH_SPEED_INPUT_COUNT) {
                // The high-speed array holds the same combo objects, not copies, so a selection
                // read through either array is the same.
                highSpeedInputComboBoxArray[i] = m_allInputsComboBoxArray[i];
            }
            allInputLEDArray[i] = new JLabel(" ");
            allInputsStateArray[i] = new JLabel("Hi");
            addressBitLabelArray[i] = new JLabel("BIT X");
            addressBitLabelArray[i].setVisible(canCapable);
            final JTextField debounceField = new JTextField("10000");
            setWidth(debounceField, 45);
            // Enter calls the shared handler with true and focus loss calls it with false, unless
            // noFocusChange(input) holds for this input.
            debounceField.addActionListener(e -> debounceTextFieldValueChanged(input, true));
            debounceField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent evt) {
                    if (!noFocusChange(input)) {
                        debounceTextFieldValueChanged(input, false);
                    }
                }
            });
            m_debounceTimeTextFieldArray[i] = debounceField;

            JRadioButton pullUp = null;
            JRadioButton pullDown = null;
            // Inputs past IN6 leave pullUp and pullDown null, which addRow turns into empty
            // columns.
            if (i < PULL_UP_COUNT) {
                // The argument is the input's bit in the pull-up word (parameter 165).
                final int bit = 1 << i;
                pullUp = pullUpsArray[i] = new JRadioButton();
                pullDown = pullDownsArray[i] = new JRadioButton();
                pullUp.addActionListener(e -> pullUpRadioButton_actionPerformed(bit));
                pullDown.addActionListener(e -> pullDownRadioButton_actionPerformed(bit));
                // Each input gets its own group, so its two buttons exclude each other without
                // being tied to other inputs' buttons.
                ButtonGroup group = new ButtonGroup();
                group.add(pullUp);
                group.add(pullDown);
            }
            // Input i goes in row i + 1 because row 0 holds the header.
            addRow(digitalInputsPanel, i + 1, new JLabel("[IN" + (i + 1) + "]"), allInputLEDArray[i],
                    allInputsStateArray[i], m_allInputsComboBoxArray[i], addressBitLabelArray[i],
                    debounceField, new JLabel("ms"), pullUp, pullDown);
        }
        // IN11 alone forms the basic-input array; updateInputPinStatus adds HIGH_SPEED_INPUT_COUNT
        // to its position to get pin index 10.
        basicInputComboBoxArray = new JComboBox[]{m_allInputsComboBoxArray[HIGH_SPEED_INPUT_COUNT]};

        // Every output array has OUTPUT_COUNT slots indexed by output number minus one; outputPins
        // starts with null entries.
        outputComboBoxArray = new JComboBox[OUTPUT_COUNT];
        outputLEDArray = new JLabel[OUTPUT_COUNT];
        outputStateArray = new JLabel[OUTPUT_COUNT];
        customConfigButtons = new JButton[OUTPUT_COUNT];
        outputPins = new OutputPin[OUTPUT_COUNT];
        // Bit i of the output state word is OUT(i+1).
        outputStateMaskArray = outputLineMasks;

        digitalOutputPanel.setLayout(new GridBagLayout());
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            final short output = (short) i;
            final JComboBox outputComboBox = outputComboBoxArray[i] = new JComboBox();
            setWidth(outputComboBox, 240);
            // While m_inhibitGuiEvents is set, as when initComboBoxes fills the lists, selection
            // events never reach outputComboBoxChanged.
            outputComboBox.addActionListener(e -> {
                if (!m_inhibitGuiEvents) {
                    outputComboBoxChanged(outputComboBox.getSelectedIndex(), output);
                }
            });
            outputLEDArray[i] = new JLabel(" ");
            outputStateArray[i] = new JLabel("LO");
            // OUT1 opens with pwmOutputActiveSignals, the others with basicOutputActiveSignals.
            customConfigButtons[i] = new JButton("Configure Custom");
            customConfigButtons[i].setEnabled(false);
            customConfigButtons[i].addActionListener(e -> customConfigButton_actionPerformed(output,
                    output == OUT_1_INDEX ? pwmOutputActiveSignals : basicOutputActiveSignals));
            addRow(digitalOutputPanel, i, new JLabel("[OUT " + (i + 1) + "]"), outputLEDArray[i],
                    outputStateArray[i], outputComboBox, customConfigButtons[i]);
        }

        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);

        jTabbedPane1.addTab("Digital Inputs  ", digitalInputsPanel);
        jTabbedPane1.addTab("Digital Outputs", digitalOutputPanel);

        holdPositionCheckBox.setText("* Hold position when limit switch is active");
        holdPositionCheckBox.addActionListener(e -> holdPositionCheckBox_actionPerformed());
        defaultButton.setText("Restore Defaults");
        defaultButton.addActionListener(e -> defaultsButtonActionPerformed());
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(e -> dispose());

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 25, 5));
        buttonPanel.add(holdPositionCheckBox);
        buttonPanel.add(defaultButton);
        buttonPanel.add(closeButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // pack sizes the window from the widths fixed by setWidth, and setResizable(false) keeps
        // that size.
        pack();
    }

    /**
     * Fixes the width the layout gives the component, so that the window packed here keeps room
     * for the longer items the option lists bring when the screen is shown.
     */
    private static void setWidth(Component component, int width) {
        // Only the width is fixed; the height stays whatever the component reports at this moment.
        component.setPreferredSize(new Dimension(width, component.getPreferredSize().height));
    }

    /**
     * Places the given cells in one row of the panel, cell i in column i; a null cell leaves its
     * column empty.
     */
    private static void addRow(JPanel panel, int row, Component... cells) {
        // Every cell has the same insets and zero weight, so each column sizes to its widest cell
        // and nothing stretches.
        for (int column = 0; column < cells.length; column++) {
            if (cells[column] != null) {
                panel.add(cells[column], new GridBagConstraints(column, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 4, 6), 0, 0));
            }
        }
    }

    /**
     * Input ids of IN1–IN10 go to the high-speed update; everything else, including IN11, is
     * handled by the base class.
     */
    @Override
    protected void updateGUI(short paramId, String newValue) {
        // These ten ids are one per high-speed input and are turned into an input number by
        // AmplifierConstants. An id left out of this list falls through to the base class.
        switch (paramId) {
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 208:
            case 209:
                updateHighSpeedInput(AmplifierConstants.getInputNumberByInputParamId(paramId), newValue);
                break;
            default:
                super.updateGUI(paramId, newValue);
                break;
        }
    }

    /**
     * OUT9 is parameter 416, which the base class does not map; 112–119 are OUT1–OUT8.
     */
    @Override
    protected void updateGUI(short paramId, OutputPin newValue) {
        // For 416 the newValue argument is not used: the pin is reread from the local copy into
        // slot 8 (OUT9) and shown from there.
        if (paramId == 416) {
            outputPins[8] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 416);
            updateGUIOutputPin((short) 8, outputPins[8]);
        } else {
            super.updateGUI(paramId, newValue);
        }
    }

    /**
     * Opto outputs offer the opto list, the others the basic list.
     */
    @Override
    protected void initComboBoxes() {
        // The flag is held while every list is refilled, so the output combo listener ignores the
        // selection events fired during filling.
        m_inhibitGuiEvents = true;
        for (int i = 0; i < m_allInputsComboBoxArray.length; i++) {
            // Positions 0 to 9 get the high-speed list and position 10 gets the basic list,
            // matching the arrays built in initComponents.
            Utility.setupComboBox(m_allInputsComboBoxArray[i], i < HIGH_SPEED_INPUT_COUNT ? highSpeedInputs : basicInputs);
        }
        for (int i = 0; i < outputComboBoxArray.length; i++) {
            // The list is chosen per output index by getIsOptoOutput.
            Utility.setupComboBox(outputComboBoxArray[i], getIsOptoOutput((short) i) ? optoBasicOutputs : basicOutputs);
        }
        m_inhibitGuiEvents = false;
    }

    @Override
    protected void readAllParameters() {
        // CAN address options are set up only for CAN-capable drives, before any values are shown.
        if (MainApplication.progMgr.ampInUse.features.isCanCapable()) {
            configureCANAddressOptions();
        }
        // 165 is the pull-up/pull-down word.
        updateGUI((short) 165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
        getLocalInputValues();
        getLocalDebounceValues();
        // Like 165, parameter 166 is not in this class's switch, so the base class's updateGUI
        // handles it.
        updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));
        getLocalOutputValues();
        // The base class reads its parameters last, after this family's inputs, debounce values
        // and outputs are loaded.
        super.readAllParameters();
    }

    /**
     * IN11 is the motor temperature input, which keeps its value on defaults.
     */
    @Override
    protected void setDefaultInputs() {
        setDefaultInputsNotMotorTemp();
    }

    /**
     * High-speed combo i is pin index i (0–9); the basic combo follows as pin index 10.
     */
    @Override
    protected void updateInputPinStatus() {
        // getSelectedIndex is passed unchanged, so a combo with no selection reports -1.
        for (int i = 0; i < highSpeedInputComboBoxArray.length; i++) {
            handleHighSpeedInputs(i, highSpeedInputComboBoxArray[i].getSelectedIndex());
        }
        for (int i = 0; i < basicInputComboBoxArray.length; i++) {
            handleBasicInputs(i + HIGH_SPEED_INPUT_COUNT, basicInputComboBoxArray[i].getSelectedIndex());
        }
    }

    /**
     * Base defaults first, then the pull-up word (parameter 165) with the drive's default.
     */
    private void defaultsButtonActionPerformed() {
        super.defaultButton_actionPerformed();
        // The drive features supply the default as a short, which is sent as its decimal string.
        String pullUps = Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue());
        // The flag covers only the send and display of word 165. Handlers that check it, such as
        // the output combo listener, ignore the events fired in that span.
        m_inhibitGuiEvents = true;
        sendParameter((short) 165, pullUps, (short) 0);
        updateGUI((short) 165, pullUps);
        m_inhibitGuiEvents = false;
    }
}
