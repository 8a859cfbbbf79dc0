/*
 * Edits one wait-for-move-done step, held in three BeanParamData entries: a packed config word, a
 * time out and a step. Each is shown in Swing controls and sent to the bean as a data event
 * whenever a control changes. Check boxes, radio buttons and the sequence combo box feed
 * configChanged, which rebuilds the whole word. The two text fields are validated on Enter or on
 * losing focus, and accept a register name or a number in range. Values read back from a program
 * arrive through updateGUI, setTimeout and setStep, and the shared m_inhibitGuiEvents flag keeps
 * them from firing events.
 */
package com.peltetro.cvmbeans;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel of the wait move done bean: the axis to wait on, an optional time out, and the sequence
 * and step to go to when the move times out or is aborted.
 */
public class WaitMoveDoneGUI extends JPanel implements CvmGui {
    /**
     * Positions in paramData, matching the order the constructor builds it: config word, time out,
     * step.
     */
    public static final int INDEX_CONFIG = 0;
    public static final int INDEX_TIME = 1;
    public static final int INDEX_STEP = 2;

    /**
     * Bits of the config word: bit 0 uses the time out, bit 1 goes to a sequence on time out or
     * abort, bit 2 makes an aborted move an error, bits 8 to 12 hold the sequence and bits 13 to
     * 15 the axis.
     */
    private static final int TIME_OUT_BIT_MASK = 0x0001;
    private static final int USE_SEQUENCE_BIT_MASK = 0x0002;
    private static final int ABORT_ERROR_BIT_MASK = 0x0004;
    private static final int SEQUENCE_BIT_MASK = 0x1F00;
    private static final int SEQUENCE_SHIFT = 8;
    /**
     * The three axis bits; configChanged sets 0x2000 for axis B, 0x4000 for axis C and neither for
     * axis A.
     */
    public final static short PARAM_AXIS_NUM_BIT_MASK = (short) 0xE000;
    public final static short PARAM_AXIS_B_BIT = 0x2000;
    public final static short PARAM_AXIS_C_BIT = 0x4000;

    /**
     * Sequence count for the combo box, matching the five bits of SEQUENCE_BIT_MASK, since (config
     * & 0x1F00) >> 8 lies in 0 to 31.
     */
    private static final int MAX_INDEX_COUNT = 32;

    /**
     * While true, configChanged returns at once and the focusLost handlers skip revalidation, so
     * setting controls from code sends no data events.
     */
    private boolean m_inhibitGuiEvents = false;
    private CvmBean cvmBean;
    private BeanParamData[] paramData;
    /**
     * The current config word: configChanged rebuilds it in full, setTimeout replaces it, and
     * isUsingTimeout returns it.
     */
    private int config = 0;

    JCheckBox timeOutCheckBox = new JCheckBox();
    JLabel timeOutLabel = new JLabel();
    JTextField timeOutTextField = new JTextField();
    JLabel timeOutUnitsLabel = new JLabel();
    JCheckBox abortErrorCheckBox = new JCheckBox();
    JCheckBox jumpCheckBox = new JCheckBox();
    JComboBox jumpSeqComboBox = new JComboBox();
    JLabel stepNumberLabel = new JLabel();
    JTextField stepTextField = new JTextField();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ButtonGroup axisButtonGroup = new ButtonGroup();
    JLabel axisSelectionLabel = new JLabel();
    JRadioButton axisARadioButton = new JRadioButton();
    JRadioButton axisBRadioButton = new JRadioButton();
    JRadioButton axisCRadioButton = new JRadioButton();

    public WaitMoveDoneGUI(CvmBean bean) {
        cvmBean = bean;
        // The config word is written by the bean itself; the time out and the step make up the
        // parameter block, in this order.
        paramData = new BeanParamData[] {
            new BeanParamData((short) 4133, "0", "0", "", (short) 0),
            new BeanParamData((short) 4102, "250", "250", "", (short) 1),
            new BeanParamData((short) 4130, "0", "0", "", (short) 0)};
        // Held true through construction so that filling the combo box and showing the default
        // config send nothing to the bean.
        m_inhibitGuiEvents = true;
        // Items "0" to "31", so a selected index equals its sequence number.
        for (int i = 0; i < MAX_INDEX_COUNT; i++)
            jumpSeqComboBox.addItem("" + i);
        jbInit();
        // With config 0 this clears all three check boxes and selects sequence 0 and axis A.
        showConfig();
        m_inhibitGuiEvents = false;
    }

    private void jbInit() {
        // Grid rows: 0 axis label, 1 axis buttons, 2 time out check box, 3 time out field with
        // units, 4 abort check box, 5 jump check box and sequence, 6 step.
        setLayout(gridBagLayout1);
        axisSelectionLabel.setText("Axis Selection:");
        axisARadioButton.setText("Axis A");
        axisBRadioButton.setText("Axis B");
        axisCRadioButton.setText("Axis C");
        JRadioButton[] axisButtons = {axisARadioButton, axisBRadioButton, axisCRadioButton};
        for (int i = 0; i < axisButtons.length; i++) {
            axisButtonGroup.add(axisButtons[i]);
            // Each radio button rebuilds the config word when chosen; the button group keeps at
            // most one of them selected.
            axisButtons[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    configChanged();
                }
            });
            add(axisButtons[i], new GridBagConstraints(i, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 9, 0), 0, 0));
        }
        add(axisSelectionLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 9, 0), 0, 0));

        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setToolTipText("Limit time to wait for the move to finish.");
        abortErrorCheckBox.setText("Aborted move is an error");
        jumpCheckBox.setText("On time out or error go to sequence:");
        ActionListener configListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                configChanged();
            }
        };
        timeOutCheckBox.addActionListener(configListener);
        abortErrorCheckBox.addActionListener(configListener);
        jumpCheckBox.addActionListener(configListener);
        // A JComboBox also fires action events when its selection is set from code, which is why
        // showConfig raises the inhibit flag.
        jumpSeqComboBox.addActionListener(configListener);

        timeOutLabel.setText("Time Out:");
        timeOutUnitsLabel.setText("ms");
        timeOutTextField.setColumns(8);
        timeOutTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Starts from the time out entry's amplifier value, which is 250 as the constructor builds
        // it.
        timeOutTextField.setText(paramData[INDEX_TIME].getAmplifierValue());
        timeOutTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timeOutTextField_actionPerformed();
            }
        });
        timeOutTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Focus loss revalidates only when the text differs from the stored amplifier
                // value, so tabbing through an unchanged field sends nothing.
                if (!m_inhibitGuiEvents
                    && timeOutTextField.getText().compareTo(paramData[INDEX_TIME].getAmplifierValue()) != 0)
                    timeOutTextField_actionPerformed();
            }
        });
        stepNumberLabel.setText("Step:");
        stepTextField.setColumns(4);
        stepTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Shows step 1 for the stored value 0, since the field shows the stored step plus one.
        stepTextField.setText("1");
        stepTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stepTextField_actionPerformed();
            }
        });
        stepTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Compared against the stored step plus one, the form the field shows.
                if (!m_inhibitGuiEvents
                    && stepTextField.getText().compareTo(String.valueOf(paramData[INDEX_STEP].getAmpValueInt() + 1)) != 0)
                    stepTextField_actionPerformed();
            }
        });

        add(timeOutCheckBox, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        add(timeOutLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 20, 0, 4), 0, 0));
        add(timeOutTextField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 0, 0, 4), 0, 0));
        // Weight 1.0 gives this cell the spare width, keeping the other controls packed to the
        // left.
        add(timeOutUnitsLabel, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        add(abortErrorCheckBox, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        add(jumpCheckBox, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(8, 0, 0, 4), 0, 0));
        add(jumpSeqComboBox, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        add(stepNumberLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 20, 0, 4), 0, 0));
        add(stepTextField, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    }

    public BeanParamData[] getParamData() {
        // Returns the panel's own array in INDEX_CONFIG, INDEX_TIME, INDEX_STEP order, so changes
        // made by the caller reach this panel.
        return paramData;
    }

    /**
     * This gui has no optional data.
     */
    public BeanParamData[] getOptionalData() {
        return null;
    }

    /**
     * The parameter block of the first version of this bean: the time out only.
     */
    public BeanParamData[] getSaveParamOldData() {
        return new BeanParamData[] {paramData[INDEX_TIME]};
    }

    /**
     * The config word that the bean writes ahead of its parameter block.
     */
    public int isUsingTimeout() {
        return config;
    }

    /**
     * Sets the controls from a config word read back from a program.
     */
    public void setTimeout(short cfg) {
        // The mask undoes the sign extension of the short: a word with bit 15 set, such as (short)
        // 0xE000 or -8192, becomes 57344.
        config = cfg & 0xFFFF;
        paramData[INDEX_CONFIG].setUserValue(Integer.toString(config));
        paramData[INDEX_CONFIG].setAmplifierValue(config);
        showConfig();
    }

    /**
     * Sets the step to go to, as stored in the program (the step number minus one).
     */
    public void setStep(short step) {
        // The raw stored value is kept and the register is cleared; a stored 4 shows as step 5.
        paramData[INDEX_STEP].setUserValue(Integer.toString(step));
        paramData[INDEX_STEP].setAmplifierValue(step);
        paramData[INDEX_STEP].setRegister(-1);
        stepTextField.setText(String.valueOf(step + 1));
    }

    private void showConfig() {
        // The caller's flag is restored afterwards, so a call from the constructor leaves it true
        // for the rest of construction.
        boolean inhibit = m_inhibitGuiEvents;
        m_inhibitGuiEvents = true;
        timeOutCheckBox.setSelected((config & TIME_OUT_BIT_MASK) != 0);
        jumpCheckBox.setSelected((config & USE_SEQUENCE_BIT_MASK) != 0);
        abortErrorCheckBox.setSelected((config & ABORT_ERROR_BIT_MASK) != 0);
        // Bits 8 to 12 select the combo item directly; for example, config 0x0300 selects sequence
        // 3.
        jumpSeqComboBox.setSelectedIndex((config & SEQUENCE_BIT_MASK) >> SEQUENCE_SHIFT);
        short axis = HardwareInfo.getAxisNumber(config);
        // An axis number above 1 selects C, 1 selects B, and anything else selects A.
        if (axis > 1)
            axisCRadioButton.setSelected(true);
        else if (axis == 1)
            axisBRadioButton.setSelected(true);
        else
            axisARadioButton.setSelected(true);
        // Refreshes which dependent controls are enabled so they match the check boxes just set.
        enableControls(true);
        m_inhibitGuiEvents = inhibit;
    }

    /**
     * Builds the config word from the controls and sends it.
     */
    private void configChanged() {
        if (m_inhibitGuiEvents)
            return;
        // Starting from 0 means a cleared box clears its bit. Example: time out and jump checked,
        // sequence 3 and axis B give 0x0001 | 0x0002 | 0x0300 | 0x2000 = 0x2303, or 8963.
        config = 0;
        if (timeOutCheckBox.isSelected())
            config |= TIME_OUT_BIT_MASK;
        if (jumpCheckBox.isSelected())
            config |= USE_SEQUENCE_BIT_MASK;
        if (abortErrorCheckBox.isSelected())
            config |= ABORT_ERROR_BIT_MASK;
        config |= jumpSeqComboBox.getSelectedIndex() << SEQUENCE_SHIFT;
        if (axisBRadioButton.isSelected())
            config |= PARAM_AXIS_B_BIT;
        else if (axisCRadioButton.isSelected())
            config |= PARAM_AXIS_C_BIT;
        // User and amplifier values hold the same integer; event type 3 is the one every change in
        // this panel sends.
        paramData[INDEX_CONFIG].setUserValue(Integer.toString(config));
        paramData[INDEX_CONFIG].setAmplifierValue(config);
        enableControls(true);
        guiDataChanged((short) 3, paramData[INDEX_CONFIG]);
    }

    /**
     * The time out field follows its check box, and the sequence and step follow theirs.
     */
    private void enableControls(boolean enabled) {
        // Axis buttons are visible only when getNumberOfAxis reports more than one axis for the
        // current hardware type, and C only for more than two; visibility does not depend on the
        // enabled argument.
        short numOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        axisSelectionLabel.setVisible(numOfAxis > 1);
        axisARadioButton.setVisible(numOfAxis > 1);
        axisBRadioButton.setVisible(numOfAxis > 1);
        axisCRadioButton.setVisible(numOfAxis > 2);
        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);
        axisCRadioButton.setEnabled(enabled);
        timeOutCheckBox.setEnabled(enabled);
        abortErrorCheckBox.setEnabled(enabled);
        jumpCheckBox.setEnabled(enabled);
        timeOutLabel.setEnabled(enabled && timeOutCheckBox.isSelected());
        timeOutTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
        jumpSeqComboBox.setEnabled(enabled && jumpCheckBox.isSelected());
        stepNumberLabel.setEnabled(enabled && jumpCheckBox.isSelected());
        stepTextField.setEnabled(enabled && jumpCheckBox.isSelected());
    }

    public void setCVMOpMode(short opMode) {
        // Any positive op mode locks every input.
        enableControls(opMode <= 0);
    }

    public void updateGUI(BeanParamData d) {
        // The ids match those of the three entries built in the constructor; any other id is
        // ignored.
        switch (d.getId()) {
        case 4133:
            // The data is copied first, then setTimeout writes the word from the short amplifier
            // value and refreshes the controls.
            copyBeanData(INDEX_CONFIG, d);
            setTimeout(d.getAmpValueShort());
            break;
        case 4102:
            // A register is shown as R followed by its number, in place of the value.
            if (d.isRegister())
                timeOutTextField.setText("R" + d.getRegister());
            else
                timeOutTextField.setText(d.getAmplifierValue());
            copyBeanData(INDEX_TIME, d);
            break;
        case 4130:
            copyBeanData(INDEX_STEP, d);
            if (d.isRegister())
                stepTextField.setText("R" + d.getRegister());
            else
                stepTextField.setText(String.valueOf(d.getAmpValueInt() + 1));
            break;
        }
    }

    /**
     * Copies value, units and register; the entry keeps its own id.
     */
    private void copyBeanData(int index, BeanParamData d) {
        // Copied field by field so the panel's own BeanParamData objects, which getParamData hands
        // out, remain the same objects.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }

    private void guiDataChanged(short eventType, BeanParamData d) {
        // The bean is the event source and is also the one that delivers the event to its
        // listeners.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Returns true when the text names a register, which is then stored and sent.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        // A result of -1 means the text names no register; the entry's register is then cleared,
        // which is why callers read the old register first.
        if (register == -1) {
            paramData[paramIndex].setRegister(-1);
            return false;
        }
        paramData[paramIndex].setRegister(register);
        // Rewrites the field in the R form used elsewhere in this panel.
        registerValTextField.setText("R" + register);
        // A register is sent at once; no range check applies to it.
        guiDataChanged((short) 3, paramData[paramIndex]);
        return true;
    }

    private void showWarning(String title, String msg, JTextField tf, String oldText) {
        // Events stay inhibited while the dialog holds focus, so focusLost does not check again.
        m_inhibitGuiEvents = true;
        JOptionPane.showMessageDialog(null, msg, title, JOptionPane.WARNING_MESSAGE);
        // Puts back the text the field held before the refused entry.
        tf.setText(oldText);
        m_inhibitGuiEvents = false;
    }

    /**
     * Accepts 0 to 1000000 ms or a register; anything else is refused and the stored value shown
     * again.
     */
    void timeOutTextField_actionPerformed() {
        // Read before checkSetIfRegister, which sets the register to -1 when the text is not a
        // register.
        int reg = paramData[INDEX_TIME].getRegister();
        if (checkSetIfRegister(INDEX_TIME, timeOutTextField))
            return;
        // A register stays until a valid number replaces it.
        paramData[INDEX_TIME].setRegister(reg);
        // Text to restore on a refusal: the register if one is set, otherwise the stored time out.
        String old = reg >= 0 ? "R" + reg : paramData[INDEX_TIME].getAmplifierValue();
        int x;
        try {
            x = Integer.parseInt(timeOutTextField.getText());
        }
        catch (NumberFormatException ex) {
            showWarning("Time Out", "Integer values only.", timeOutTextField, old);
            return;
        }
        // Example: 1500 passes, while -1 and 1000001 are refused and the old text returns.
        if (x < 0 || x > 1000000) {
            showWarning("Time Out", "Value out of range. \nMinimum 0 Maximum 1000000", timeOutTextField, old);
            return;
        }
        // A valid number replaces any register.
        paramData[INDEX_TIME].setRegister(-1);
        paramData[INDEX_TIME].setUserValue(timeOutTextField.getText());
        paramData[INDEX_TIME].setAmplifierValue(x);
        guiDataChanged((short) 3, paramData[INDEX_TIME]);
    }

    /**
     * Accepts steps 1 to 255 or a register; the step is stored minus one.
     */
    void stepTextField_actionPerformed() {
        // Saved for the same reason as in timeOutTextField_actionPerformed.
        int reg = paramData[INDEX_STEP].getRegister();
        if (checkSetIfRegister(INDEX_STEP, stepTextField))
            return;
        // A register stays until a valid number replaces it.
        paramData[INDEX_STEP].setRegister(reg);
        String old = reg >= 0 ? "R" + reg : String.valueOf(paramData[INDEX_STEP].getAmpValueInt() + 1);
        int x;
        try {
            x = Integer.parseInt(stepTextField.getText());
        }
        catch (NumberFormatException ex) {
            // Text that is not a number becomes 0, which fails the range check below, so it gets
            // the range warning rather than a parse message.
            x = 0;
        }
        if (x < 1 || x > 255) {
            showWarning("Parameter Error", "Value out of range. \nMinimum 1 Maximum 255", stepTextField, old);
            return;
        }
        paramData[INDEX_STEP].setRegister(-1);
        // Stored one lower, so typing 5 stores 4, the form that setStep and updateGUI expect.
        paramData[INDEX_STEP].setUserValue(Integer.toString(x - 1));
        paramData[INDEX_STEP].setAmplifierValue(x - 1);
        guiDataChanged((short) 3, paramData[INDEX_STEP]);
    }
}
