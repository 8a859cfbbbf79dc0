/*
 * Shows the analog velocity bean's three values and its axis, and keeps paramData, the array the
 * bean reads back, in step with the fields. Edits go out as CvmDataEvents through
 * cvmBean.fireDataEvent. Validated values come back through updateGUI, which rewrites the field
 * and copies the data into the matching entry. An axis change first stamps the new axis on every
 * entry, then sends the axis word and sends each value entry again. m_inhibitGuiEvents keeps field
 * updates made by updateGUI from being sent back out.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel of the analog velocity mode bean: the analog input scaling, dead band and offset, and the
 * axis they are set on.
 */
public class AnalogVelocityModeGUI extends JPanel implements CvmGui {

    // Indices into paramData, in the order of the bean's parameter block. The axis word is last,
    // so it is the word 8 past the start of the block.
    public static final int INDEX_SCALING  = 0;
    public static final int INDEX_DEADBAND = 1;
    public static final int INDEX_OFFSET   = 2;
    public static final int INDEX_AXIS_CONFIG = 3;

    /**
     * Bits 13 and 14 of the axis word; axis A sets neither bit.
     */
    public final static short PARAM_AXIS_B_BIT = 0x2000;
    public final static short PARAM_AXIS_C_BIT = 0x4000;

    /**
     * Raised only inside showValue, while a field is rewritten from bean data.
     */
    private boolean m_inhibitGuiEvents;
    private CvmBean cvmBean;
    /**
     * One entry per index above; the handlers change these entries in place, and the array is
     * assigned only in the constructor.
     */
    private BeanParamData[] paramData;
    /**
     * Holds only the three value fields, so INDEX_AXIS_CONFIG has no field and every field loop
     * stops at INDEX_OFFSET.
     */
    private JTextField[] textFields;

    JLabel scalingLabel = new JLabel();
    JTextField scalingTextField = new JTextField();
    JLabel deadbandLabel = new JLabel();
    JTextField deadbandTextField = new JTextField();
    JLabel offsetLabel = new JLabel();
    JTextField offsetTextField = new JTextField();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ButtonGroup axisButtonGroup = new ButtonGroup();
    JLabel axisLabel = new JLabel();
    JRadioButton axisARadioButton = new JRadioButton();
    JRadioButton axisBRadioButton = new JRadioButton();
    JRadioButton axisCRadioButton = new JRadioButton();

    public AnalogVelocityModeGUI(CvmBean bean) {
        cvmBean = bean;
        // The ids match the cases of updateGUI, so each incoming value lands on its entry by id.
        paramData = new BeanParamData[] {
            new BeanParamData((short) 0x19, "0", "0", "", (short) 1),
            new BeanParamData((short) 0x26, "0", "0", "", (short) 0),
            new BeanParamData((short) 0x1A, "0", "0", "", (short) 0),
            new BeanParamData((short) 4133, "0", "0", "", (short) 0)};
        textFields = new JTextField[] {scalingTextField, deadbandTextField, offsetTextField};
        // jbInit needs textFields filled first, because it wires each field by index.
        jbInit();
        setVisibleAxisComponents();
    }

    private void jbInit() {
        setLayout(gridBagLayout1);
        axisLabel.setText("Axis Selection:");
        axisARadioButton.setText("Axis A");
        axisARadioButton.setSelected(true);
        axisBRadioButton.setText("Axis B");
        axisCRadioButton.setText("Axis C");
        JRadioButton[] axisButtons = {axisARadioButton, axisBRadioButton, axisCRadioButton};
        // Each axis button goes in row 1, column i, and all three share one handler, so selecting
        // any of them resends the axis.
        for (int i = 0; i < axisButtons.length; i++) {
            axisButtonGroup.add(axisButtons[i]);
            axisButtons[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    axisButtonActionPerformed();
                }
            });
            add(axisButtons[i], new GridBagConstraints(i, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 9, 0), 0, 0));
        }
        add(axisLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 9, 0), 0, 0));

        scalingLabel.setText("Scaling:");
        deadbandLabel.setText("Dead Band:");
        offsetLabel.setText("Offset:");
        JLabel[] labels = {scalingLabel, deadbandLabel, offsetLabel};
        // Rows 2 to 4 hold the value fields; the index is copied into a final local so that each
        // listener keeps its own.
        for (int i = INDEX_SCALING; i <= INDEX_OFFSET; i++) {
            final int index = i;
            final JTextField tf = textFields[i];
            tf.setText("0");
            tf.setColumns(8);
            tf.setHorizontalAlignment(SwingConstants.TRAILING);
            labels[i].setLabelFor(tf);
            tf.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    textField_actionPerformed(index);
                }
            });
            tf.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    // Sent again only when the text differs from the stored value or names a register.
                    if (!m_inhibitGuiEvents && ((tf.getText().compareTo(paramData[index].getUserValue()) != 0)
                            || paramData[index].isRegister()))
                        textField_actionPerformed(index);
                }
            });
            add(labels[i], new GridBagConstraints(0, i + 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(14, 2, 0, 10), 0, 0));
            add(tf, new GridBagConstraints(1, i + 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
        }
    }

    /**
     * One axis hides the axis controls, two shows A and B, three also shows C.
     */
    private void setVisibleAxisComponents() {
        short hwNumOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        // On one-axis hardware all axis controls are hidden, and axis A stays selected from
        // jbInit.
        axisLabel.setVisible(hwNumOfAxis > 1);
        axisARadioButton.setVisible(hwNumOfAxis > 1);
        axisBRadioButton.setVisible(hwNumOfAxis > 1);
        axisCRadioButton.setVisible(hwNumOfAxis > 2);
    }

    public BeanParamData[] getParamData() {
        return paramData;
    }

    /**
     * This bean has no optional data.
     */
    public BeanParamData[] getOptionalData() {
        return null;
    }

    public void setCVMOpMode(short opMode) {
        // Any positive mode disables the controls.
        boolean enable = (opMode <= 0);
        for (int i = INDEX_SCALING; i <= INDEX_OFFSET; i++)
            textFields[i].setEnabled(enable);
        scalingLabel.setEnabled(enable);
        deadbandLabel.setEnabled(enable);
        offsetLabel.setEnabled(enable);
        axisARadioButton.setEnabled(enable);
        axisBRadioButton.setEnabled(enable);
        axisCRadioButton.setEnabled(enable);
    }

    public void updateGUI(BeanParamData d) {
        // Dispatches on the id of the incoming data; an id not listed here is ignored.
        switch (d.getId()) {
        case 0x19:
            showValue(INDEX_SCALING, d);
            break;
        case 0x26:
            showValue(INDEX_DEADBAND, d);
            break;
        case 0x1A:
            showValue(INDEX_OFFSET, d);
            break;
        case 4133:
            // The axis word is copied before setAxisNum, so the entry holds the new word when the
            // axis is stamped on every entry.
            copyBeanData(INDEX_AXIS_CONFIG, d);
            setAxisNum(d.getAmpValueShort());
            break;
        }
    }

    private void showValue(int index, BeanParamData d) {
        // The flag is raised while the text is set, so the focus listener does not send the value
        // straight back. The copy afterwards makes the stored user value match the field, so a
        // later loss of focus resends only when a register is shown.
        m_inhibitGuiEvents = true;
        if (d.isRegister())
            textFields[index].setText("R" + d.getRegister());
        else
            textFields[index].setText(d.getUserValue());
        m_inhibitGuiEvents = false;
        copyBeanData(index, d);
    }

    /**
     * Selects the axis button from the axis bits 13 to 15 of val.
     */
    public void setAxisNum(int val) {
        // For example, 0x4000 gives axis 2 and selects C, and 0x2000 gives 1 and selects B; any
        // axis above 1 also selects C.
        short axis = HardwareInfo.getAxisNumber(val);
        if (axis > 1)
            axisCRadioButton.setSelected(true);
        else if (axis == 1)
            axisBRadioButton.setSelected(true);
        else
            axisARadioButton.setSelected(true);
        // This runs after the button is selected, because setParamsAxisNum reads the selection
        // back through getAxisNum.
        setParamsAxisNum();
    }

    /**
     * Returns the axis bit of the selected axis: 0, 0x2000 or 0x4000.
     */
    public short getAxisNum() {
        if (axisBRadioButton.isSelected())
            return PARAM_AXIS_B_BIT;
        if (axisCRadioButton.isSelected())
            return PARAM_AXIS_C_BIT;
        return 0;
    }

    /**
     * Sets the axis index, 0, 1 or 2, on every parameter.
     */
    public void setParamsAxisNum() {
        // getAxisNum gives the bit and getAxisNumber turns it back into 0, 1 or 2; for example,
        // 0x4000 gives 2.
        short axis = HardwareInfo.getAxisNumber(getAxisNum());
        for (int i = 0; i < paramData.length; i++)
            paramData[i].setAxisNum(axis);
    }

    /**
     * The parameters get the new axis before the axis word is sent and the values of that axis are
     * read.
     */
    private void axisButtonActionPerformed() {
        // The entries get the new axis first. The axis word then goes out with event type 3,
        // carrying the new bit as both its user and its amplifier value. Last, each value entry is
        // sent with type 4.
        setParamsAxisNum();
        String s = Short.toString(getAxisNum());
        paramData[INDEX_AXIS_CONFIG].setUserValue(s);
        paramData[INDEX_AXIS_CONFIG].setAmplifierValue(s);
        guiDataChanged((short) 3, paramData[INDEX_AXIS_CONFIG]);
        for (int i = INDEX_SCALING; i <= INDEX_OFFSET; i++)
            guiDataChanged((short) 4, paramData[i]);
    }

    /**
     * A register ("R0" to "R31") is kept as is; any other text goes out to be validated and comes
     * back through updateGUI.
     */
    void textField_actionPerformed(int index) {
        JTextField tf = textFields[index];
        // registerNumber gives -1 for text that is not a register, so "R7" takes this branch and
        // "12.5" does not.
        int register = CvmBeanUtils.registerNumber(tf.getText());
        if (register != -1) {
            paramData[index].setRegister(register);
            // The field is rewritten as R plus the number, and the register is sent with event
            // type 3 without setting a user value.
            tf.setText("R" + register);
            guiDataChanged((short) 3, paramData[index]);
            return;
        }
        // The register is cleared first, so the entry goes out as a plain value with event type 0.
        paramData[index].setRegister(-1);
        paramData[index].setUserValue(tf.getText());
        guiDataChanged((short) 0, paramData[index]);
    }

    /**
     * Copies the fields into the existing entry, which keeps its own id.
     */
    private void copyBeanData(int index, BeanParamData d) {
        // The axis number is not copied here; it stays as setParamsAxisNum set it.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }

    private void guiDataChanged(short eventType, BeanParamData d) {
        // Each change builds a new event with the bean as source and the given entry as its data.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }
}
