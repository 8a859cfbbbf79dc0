/*
 * Edits the four settings of a wait-for-position step in a Swing panel: a target position, a mode
 * word, a time-out and a packed jump-sequence/step word, each held as a BeanParamData in
 * m_paramData. Incoming values arrive through updateGUI, which sets the widgets, caches the mode
 * bits and the position unit conversion, and copies the data into m_paramData. User edits flow the
 * other way: each handler validates its widget, updates the matching m_paramData entry and fires a
 * CvmDataEvent of type 3 at the owning bean through guiDataChanged. The m_inhibitGuiEvents flag is
 * raised around programmatic widget changes and warning dialogs so that handlers which check it do
 * not echo those changes back to the bean.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Gui panel for the wait for position bean.
 *
 */
public class WaitForPositionGUI extends javax.swing.JPanel implements com.peltetro.cvmbeans.CvmGui {
    /**
     * Indexes into m_paramData. The constructor fills the slots with ids 202, 4133, 4102 and 4130
     * in this order, and updateGUI maps each incoming id back to its slot.
     */
    public static final int INDEX_POSITION = 0;
    public static final int INDEX_MODE = 1;
    public static final int INDEX_TIME = 2;
    public static final int INDEX_SEQUENCE = 3;
    private static final short GE_LE_BIT_MASK = 0x0001;  // 0 = GE, 1 = LE.
    /**
     * Mode word bit 1 is set when the time-out is in use, which also enables the time-out, jump
     * and step controls.
     */
    private static final short TIME_OUT_BIT_MASK = 0x2;
    /**
     * Mode word bit 2 is clear to compare against the actual position and set to compare against
     * the limited position.
     */
    private static final short ACTUAL_LIMITED_BIT_MASK = 0x4;
    /**
     * Mode word bit 3 is set when a trajectory update is to be issued.
     */
    private static final short TRAJECTORY_UPDATE_BIT_MASK = 0x8;
    /**
     * Bits 13 to 15 of the mode word hold the axis selection. As a short constant this mask is
     * negative, and its complement clears just those three bits of a short.
     */
    public static final short PARAM_AXIS_NUM_BIT_MASK = (short) 0xE000;
    /**
     * Shifting the masked axis bits right by 12 turns axis B (0x2000) into 2 and axis C (0x4000)
     * into 4, which are the values setAxisNum tests. Axis A reads as 0.
     */
    private static final short AXIS_NUM_SHIFT = 12;
    /**
     * Axis bit values that the radio handlers write into the mode word and that getAxisNum
     * returns. Axis A has no bit.
     */
    public final static short PARAM_AXIS_B_BIT = 0x2000;
    public final static short PARAM_AXIS_C_BIT = 0x4000;
    /**
     * User position units per amplifier count, set by updateGUI from a position entry. While it
     * stays 1.0, the amplifier value is the rounded user value and the valid range is the int
     * range.
     */
    double m_unitConversion = 1.0;
    /**
     * Set when a position entry arrives with units "μSteps". In this code it only chooses the
     * units label shown for a register-held position.
     */
    private boolean isStepper = false;
    /**
     * Local copy of the mode word. updateGUI loads it from the 4133 entry, and every mode handler
     * flips its bits and writes it into the INDEX_MODE entry as a decimal string. It is 0 until a
     * mode entry is loaded.
     */
    private short mode = 0;
    /**
     * While true, the handlers that check it return at once. It is raised around programmatic
     * setSelectedIndex and setText calls and around modal warnings, because those can fire action
     * or focus-lost events.
     */
    private boolean m_inhibitGuiEvents = false;

    /**
     * Builds the default parameter set before the widgets, so the array exists before any listener
     * can run. The time-out default "250" matches the time-out field's initial text.
     */
    public WaitForPositionGUI(CvmBean bean) {
        m_cvmBean = bean;
        // Setup the Parameter data array with init values.
        m_paramData = new BeanParamData[4];
        // Each entry pairs a parameter id with default values. updateGUI later overwrites them
        // from the bean.
        m_paramData[INDEX_POSITION] = new BeanParamData((short) 202,"0","0","",(short) 1);
        m_paramData[INDEX_MODE] = new BeanParamData((short) 4133,"0","0","",(short) 0);
        m_paramData[INDEX_TIME] = new BeanParamData((short) 4102,"250","250","",(short) 1);
        m_paramData[INDEX_SEQUENCE] = new BeanParamData((short) 4130,"0","0","",(short) 0);
        // initComponents must come first, because myInit fills and hides widgets that it creates.
        initComponents();
        myInit();
    }

    /**
     * Fills the jump-sequence combo and shows only the axis controls the hardware has. The flag
     * keeps the combo's action handler, which addItem can trigger when the first item becomes
     * selected, from sending a change to the bean.
     */
    private void myInit() {
        m_inhibitGuiEvents = true;
        for(int i = 0; i < MAX_INDEX_COUNT; ++i){
            // Items are "0" to "31", so combo index i always stands for sequence i.
            jumpSeqComboBox.addItem(""+i);
        }
        setVisibleAxisComponents();
        m_inhibitGuiEvents = false;
    }

    /**
     * Returns the panel's own array, not a copy, so callers see later edits made through the
     * widgets.
     */
    public BeanParamData[] getParamData() {
        return m_paramData;
    }

    /*
     * This gui has no "optional" data.  stubbed here.
     */
    public BeanParamData[] getOptionalData() {
        // Callers get null here, not an empty array.
        return null;
    }

    /**
     * Shows the A and B buttons and their label only when the hardware reports more than one axis,
     * and the C button only with more than two. For example, two axes shows A and B but hides C.
     */
    private void setVisibleAxisComponents() {
        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);
        // for 2 axis and 3 axis only.
        if(numOFAxis > 1) {
            axisARadioButton.setVisible(true);
            axisBRadioButton.setVisible(true);
            axisSelectionLabel.setVisible(true);
        }
        else {
            axisARadioButton.setVisible(false);
            axisBRadioButton.setVisible(false);
            axisSelectionLabel.setVisible(false);
        }
        // 3 axis only
        if(numOFAxis > 2) {
            axisCRadioButton.setVisible(true);
        }
        else {
            axisCRadioButton.setVisible(false);
        }
    }

    /**
     * Single-axis hardware gets no enabled axis buttons and two-axis hardware gets no enabled C
     * button, whatever the caller asked. For example, enabled=true on three axes enables A, B and
     * C. Visibility is then refreshed from the axis count.
     */
    private void setAxisButtons(boolean enabled) {
        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);
        if(numOFAxis == 1) {  // No need for axis buttons on single axis drives.
            enabled = false;
        }
        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);
        // Two-axis hardware never enables C, even when the caller asks for it.
        if(numOFAxis == 2) {
            enabled = false;
        }
        axisCRadioButton.setEnabled(enabled);
        setVisibleAxisComponents();
    }

    /**
     * Any opMode above zero disables every editing control. Zero or below enables them, but the
     * time-out field, jump combo, step field and step label are enabled only when the time-out box
     * is also checked.
     */
    public void setCVMOpMode(short opMode) {
        boolean enabled = true;
        if(opMode > 0) {
            enabled = false;
        }
        setAxisButtons(enabled);
        timeOutCheckBox.setEnabled(enabled);
        timeOutTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
        jumpSeqComboBox.setEnabled(enabled && timeOutCheckBox.isSelected());
        stepTextField.setEnabled(enabled && timeOutCheckBox.isSelected());
        stepNumberLabel.setEnabled(enabled && timeOutCheckBox.isSelected());
        positionTextField.setEnabled(enabled);
        positionComboBox.setEnabled(enabled);
        actualPositionRadioButton.setEnabled(enabled);
        limitedPositionRadioButton.setEnabled(enabled);
        issueTrajectoryUpdate.setEnabled(enabled);
    }

    /**
     * Enables or disables the time-out field, jump combo and step controls together. The time-out
     * checkbox itself is left as it is.
     */
    private void enableTimeOutGui(boolean ena) {
        timeOutTextField.setEnabled(ena);
        jumpSeqComboBox.setEnabled(ena);
        stepNumberLabel.setEnabled(ena);
        stepTextField.setEnabled(ena);
    }

    /*
     * Configure the GUI to reflect the data in BeanParamData objects.
     */
    public void updateGUI(BeanParamData d){
        // Ids other than the four handled here are ignored. Each case sets its widgets, then
        // copies d into the matching m_paramData slot so later edits start from the bean's values.
        switch (d.getId()) {
            case 202:
                // The comparison ignores case, so any capitalisation of the Steps part also
                // matches.
                if(d.getUnits().compareToIgnoreCase("\u03BC" + "Steps") == 0)
                    isStepper = true;
                // A register-held position shows as "R<n>" with a fixed label, counts or μSteps,
                // instead of the entry's own units.
                if(d.isRegister()){
                    positionTextField.setText("R" + d.getRegister());
                    if(isStepper) {
                        positionUnitsLabel.setText("\u03BC"+"Steps");
                        m_paramData[INDEX_POSITION].setUserValue(d.getUserValue());
                    }
                    else {
                        positionUnitsLabel.setText("counts");
                        m_paramData[INDEX_POSITION].setUserValue(d.getUserValue());
                    }
                }
                else {
                    // A literal position shows its user value together with the entry's own units.
                    positionTextField.setText(d.getUserValue());
                    positionUnitsLabel.setText(d.getUnits());
                }
                // Derives user units per count from the pair. For example, user "2.5" with
                // amplifier 1000 gives 0.0025. A zero amplifier value keeps the previous factor,
                // so the division never runs with a zero divisor.
                if(d.getAmpValueInt() != 0)
                    m_unitConversion = MyDouble.parseDouble(d.getUserValue())/d.getAmpValueInt();
                copyBeanData(INDEX_POSITION,d);
                break;
            case 4133:
                // Short.parseShort throws NumberFormatException out of updateGUI for mode text
                // that is not a number within -32768 to 32767.
                mode = Short.parseShort(d.getAmplifierValue());
                boolean b = true;
                // Each mode bit drives one widget: bit 1 the time-out box and its controls, bit 0
                // the ≥/≤ combo index, bit 2 the actual/limited radios, bit 3 the trajectory box,
                // and bits 13 to 15 the axis radios.
                if((mode & TIME_OUT_BIT_MASK) == 0)
                    b = false;
                timeOutCheckBox.setSelected(b);
                enableTimeOutGui(b);

                if((mode & GE_LE_BIT_MASK) == 0) {
                    positionComboBox.setSelectedIndex(0);
                }
                else
                    positionComboBox.setSelectedIndex(1);


                if((mode & ACTUAL_LIMITED_BIT_MASK) == 0)
                    actualPositionRadioButton.setSelected(true);
                else
                    limitedPositionRadioButton.setSelected(true);

                // Masking with bit 3 yields either 0 or 8, so comparing with 8 tests that bit.
                if((mode & TRAJECTORY_UPDATE_BIT_MASK) == 8)
                    issueTrajectoryUpdate.setSelected(true);
                else
                    issueTrajectoryUpdate.setSelected(false);

                setAxisNum(mode);

                m_paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
                m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
                copyBeanData(INDEX_MODE,d);
                break;
            // A register-held time-out shows as "R<n>". Otherwise the amplifier value is shown as
            // is, with no unit conversion.
            case 4102:
                if(d.isRegister()){
                    timeOutTextField.setText("R" + d.getRegister());
                }
                else {
                    timeOutTextField.setText(d.getAmplifierValue());
                }
                copyBeanData(INDEX_TIME,d);
                break;
            case 4130:
                // setSelectedIndex fires the combo's action event, and the flag keeps
                // jumpSeqComboBoxActionPerformed from sending the just-loaded value back to the
                // bean.
                m_inhibitGuiEvents = true;
                // The low byte holds the jump sequence, masked to 0 to 31 to match the combo's 32
                // items. The high byte holds the step number minus one. For example, 773 (0x0305)
                // selects sequence 5 and shows step 4.
                int ind = Integer.parseInt(d.getAmplifierValue());
                jumpSeqComboBox.setSelectedIndex(ind & 0x1f);
                ind &= 0xff00;
                ind >>= 8;
                stepTextField.setText(String.valueOf(ind + 1));
                m_inhibitGuiEvents = false;
                copyBeanData(INDEX_SEQUENCE,d);
                break;
        }
    }
    /**
     * Maps the mode word's axis bits to a radio button: 0x2000 gives 2 and selects B, 0x4000 gives
     * 4 and selects C, and no axis bits gives 0 and selects A. setSelected on a grouped radio
     * deselects the others and fires no action event, so nothing is sent to the bean.
     */
    public void setAxisNum(int val) {
        val &= PARAM_AXIS_NUM_BIT_MASK;
        val >>= AXIS_NUM_SHIFT;
        if(val > 2)
            axisCRadioButton.setSelected(true);
        else if(val == 2)
            axisBRadioButton.setSelected(true);
        else
            axisARadioButton.setSelected(true);
    }
    /**
     * Returns the axis bit in place (0x2000 for B, 0x4000 for C) rather than an axis number. A, or
     * no selection, gives 0.
     */
    public short getAxisNum() {
        if(axisBRadioButton.isSelected())
            return PARAM_AXIS_B_BIT;
        if(axisCRadioButton.isSelected())
            return PARAM_AXIS_C_BIT;
        return 0;
    }

    /*
     * Copy Bean data into local BeanData structure.
     */
    private void copyBeanData(int index, BeanParamData d) {
        // Copies only the user value, amplifier value, units and register. The slot's id and the
        // other values set in the constructor keep what they had.
        m_paramData[index].setUserValue(d.getUserValue());
        m_paramData[index].setAmplifierValue(d.getAmplifierValue());
        m_paramData[index].setUnits(d.getUnits());
        m_paramData[index].setRegister(d.getRegister());
    }
    /*
     * Fire a Bean data change event to the Bean.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
        // Every change goes out as one event carrying the m_paramData entry passed in. All callers
        // in this panel pass event type 3.
        CvmDataEvent evt = new CvmDataEvent(m_cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        m_cvmBean.fireDataEvent(evt);
    }

    /*
     * Check for register input format "r##" if found try to set register in Bean.
     *
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
        // registerNumber gives -1 for text that is not a register reference. In that case the
        // slot's register is cleared, so the caller goes on to treat the text as a number.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if(register == -1){
            m_paramData[paramIndex].setRegister(-1);
            return false;
        }
        // For a register, the field is rewritten as "R<n>", the change is sent, and updateGUI is
        // run on the slot itself to refresh the field and its labels.
        m_paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R"+register);	// Format register value.
        guiDataChanged((short) 3,m_paramData[paramIndex]);
        updateGUI(m_paramData[paramIndex]);
        positionTextField.transferFocus();
        return true;
    }

    /**
     * Accepts steps 1 to 255, the range that fits in the high byte as step minus one. Bad or
     * non-numeric text gets a warning, and the field is reset from the stored sequence word.
     */
    private void stepTextField_ActionPerformed() {
        int val = 1;
        boolean hasError = false;
        try {
            val = Short.parseShort(stepTextField.getText());
            // The stored step is a single byte holding the step minus one, so 1 and 255 are the
            // limits.
            if(val > 255  | val < 1) {
                hasError = true;
            }
        } catch (NumberFormatException ex) {
            hasError = true;
        }
        if(hasError) {
            m_inhibitGuiEvents = true;
            String Title = "Parameter Error";
            Object []message = {"Value out of range. \nMinimum 1 Maximum 255"};
            JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
            // Reads the step back from the stored word by shifting out the low byte and adding
            // one. For example, 773 shows 4.
            int step = Integer.parseInt(m_paramData[INDEX_SEQUENCE].getAmplifierValue());
            step >>= 8;
            step++;
            stepTextField.setText(String.valueOf(step));
            m_inhibitGuiEvents = false;
            return;
        }
        // Packs step minus one into the high byte and keeps the stored jump sequence in the low
        // byte. For example, step 4 over a stored 5 gives 3<<8 = 768, and 768 | 5 = 773.
        val = (short) (--val << 8);
        int step = Integer.parseInt(m_paramData[INDEX_SEQUENCE].getAmplifierValue());
        step &= 0xff;
        step |= val;
        m_paramData[INDEX_SEQUENCE].setAmplifierValue(step);
        // The whole sequence word goes to the bean, not just the step.
        guiDataChanged((short) 3,m_paramData[INDEX_SEQUENCE]);
    }

    /**
     * Number of jump-sequence entries, 0 to 31, matching the 0x1f mask in updateGUI.
     */
    private int MAX_INDEX_COUNT = 32;
    /**
     * Bean that receives every change event from this panel.
     */
    private CvmBean m_cvmBean;
    /**
     * The four parameter entries, indexed by the INDEX_ constants. updateGUI copies into them, and
     * the handlers edit and send them.
     */
    private BeanParamData[] m_paramData;
    private BeanParamData[] m_optionalData;		//  No optional data


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every widget first, so the listener and layout code below can refer to any of
        // them.
        positionButtonGroup1 = new javax.swing.ButtonGroup();
        axisButtonGroup = new javax.swing.ButtonGroup();
        timeOutCheckBox = new javax.swing.JCheckBox();
        timeOutLabel = new javax.swing.JLabel();
        timeOutTextField = new javax.swing.JTextField();
        timeOutUnitsLabel = new javax.swing.JLabel();
        jumpLabel2 = new javax.swing.JLabel();
        jumpSeqComboBox = new javax.swing.JComboBox();
        jumpLabel1 = new javax.swing.JLabel();
        positionTextField = new javax.swing.JTextField();
        positionComboBox = new javax.swing.JComboBox();
        positionLabel2 = new javax.swing.JLabel();
        positionUnitsLabel = new javax.swing.JLabel();
        actualPositionRadioButton = new javax.swing.JRadioButton();
        limitedPositionRadioButton = new javax.swing.JRadioButton();
        issueTrajectoryUpdate = new javax.swing.JCheckBox();
        axisSelectionLabel = new javax.swing.JLabel();
        axisARadioButton = new javax.swing.JRadioButton();
        axisBRadioButton = new javax.swing.JRadioButton();
        axisCRadioButton = new javax.swing.JRadioButton();
        stepNumberLabel = new javax.swing.JLabel();
        stepTextField = new javax.swing.JTextField();

        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setToolTipText("Limit time to wait for Target Position to be reached.");
        timeOutCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        timeOutCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Checkbox toggles go to timeOutCheckBoxActionPerformed, which sets or clears mode bit 1
        // and enables the dependent controls.
        timeOutCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOutCheckBoxActionPerformed(evt);
            }
        });

        timeOutLabel.setLabelFor(timeOutTextField);
        timeOutLabel.setText("Time Out:");

        timeOutTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Same default as the time-out entry built in the constructor.
        timeOutTextField.setText("250");
        timeOutTextField.setToolTipText("Time to wait for Target Position to be reached.");
        // Both Enter and loss of focus validate the time-out. The focus handler only does so when
        // the text differs from the stored amplifier value.
        timeOutTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOutTextFieldActionPerformed(evt);
            }
        });
        timeOutTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                timeOutTextFieldFocusLost(evt);
            }
        });

        timeOutUnitsLabel.setText("ms");

        timeOutUnitsLabel.setText("ms");

        jumpLabel2.setLabelFor(jumpSeqComboBox);
        jumpLabel2.setText("Jump To Sequence:");

        jumpSeqComboBox.setToolTipText("If Target Position not reached, jump to this sequence.");
        jumpSeqComboBox.setMinimumSize(new java.awt.Dimension(60, 22));
        jumpSeqComboBox.setPreferredSize(new java.awt.Dimension(60, 24));
        jumpSeqComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jumpSeqComboBoxActionPerformed(evt);
            }
        });

        jumpLabel1.setText("On time out");

        positionTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        positionTextField.setText("0");
        positionTextField.setToolTipText("Position to compare to.");
        positionTextField.setMaximumSize(new java.awt.Dimension(81, 22));
        positionTextField.setMinimumSize(new java.awt.Dimension(81, 22));
        // Tab order runs from the position field to the trajectory box, then on to the time-out
        // box.
        positionTextField.setNextFocusableComponent(issueTrajectoryUpdate);
        positionTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positionTextFieldActionPerformed(evt);
            }
        });
        positionTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                positionTextFieldFocusLost(evt);
            }
        });

        positionComboBox.setMaximumRowCount(2);
        // Index 0 is ≥ and index 1 is ≤, the same order the mode word's bit 0 uses.
        positionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "\u2265", "\u2264" }));
        positionComboBox.setToolTipText("Set comparison condition.");
        positionComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positionComboBoxActionPerformed(evt);
            }
        });

        positionLabel2.setLabelFor(positionTextField);
        positionLabel2.setText("Position");
        positionLabel2.setFocusable(false);

        positionUnitsLabel.setText("counts");

        // The two radios share a group, so exactly one comparison source is selected. Actual is
        // the default, matching bit 2 clear.
        positionButtonGroup1.add(actualPositionRadioButton);
        actualPositionRadioButton.setSelected(true);
        actualPositionRadioButton.setText("Actual Position");
        actualPositionRadioButton.setToolTipText("Compare Target Position against Actual Position.");
        actualPositionRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        actualPositionRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        actualPositionRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actualPositionRadioButtonActionPerformed(evt);
            }
        });

        positionButtonGroup1.add(limitedPositionRadioButton);
        limitedPositionRadioButton.setText("Limited Position");
        limitedPositionRadioButton.setToolTipText("Compare Target Position against Limited Position.");
        limitedPositionRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitedPositionRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitedPositionRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitedPositionRadioButtonActionPerformed(evt);
            }
        });

        issueTrajectoryUpdate.setText("Issue Trajectory Update ");
        issueTrajectoryUpdate.setToolTipText("Send a trajectory update when position is reached.");
        issueTrajectoryUpdate.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        issueTrajectoryUpdate.setMargin(new java.awt.Insets(0, 0, 0, 0));
        issueTrajectoryUpdate.setNextFocusableComponent(timeOutCheckBox);
        issueTrajectoryUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issueTrajectoryUpdateActionPerformed(evt);
            }
        });

        axisSelectionLabel.setText("Axis Selection:");

        // One group holds the three axis buttons. A is selected by default, matching no axis bits.
        axisButtonGroup.add(axisARadioButton);
        axisARadioButton.setSelected(true);
        axisARadioButton.setText("Axis A");
        axisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        axisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        stepNumberLabel.setText("Step Number:");

        stepTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Starts at step 1, which is also what a stored sequence word of 0 shows.
        stepTextField.setText("1");
        stepTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stepTextFieldActionPerformed(evt);
            }
        });
        stepTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                stepTextFieldFocusLost(evt);
            }
        });

        // Lays every row out in one left-aligned column. The axis buttons share a row separated by
        // fixed gaps.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(axisARadioButton)
                .add(20, 20, 20)
                .add(axisBRadioButton)
                .add(24, 24, 24)
                .add(axisCRadioButton))
                .add(layout.createSequentialGroup()
                .add(positionLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(positionComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(positionTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(positionUnitsLabel))
                .add(actualPositionRadioButton)
                .add(limitedPositionRadioButton)
                .add(timeOutCheckBox)
                .add(layout.createSequentialGroup()
                .add(timeOutLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(timeOutUnitsLabel))
                .add(issueTrajectoryUpdate)
                .add(axisSelectionLabel)
                .add(jumpLabel1)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jumpLabel2)
                .add(stepNumberLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(stepTextField)
                .add(jumpSeqComboBox, 0, 50, Short.MAX_VALUE))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        // Top to bottom: comparison radios, position row, trajectory box, time-out box, time-out
        // row, jump rows, step row with the axis label, then the axis buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(actualPositionRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(limitedPositionRadioButton)
                .add(8, 8, 8)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(positionLabel2)
                .add(positionComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(positionUnitsLabel)
                .add(positionTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(19, 19, 19)
                .add(issueTrajectoryUpdate)
                .add(26, 26, 26)
                .add(timeOutCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(timeOutLabel)
                .add(timeOutUnitsLabel)
                .add(timeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 19, Short.MAX_VALUE)
                .add(jumpLabel1)
                .add(0, 0, 0)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jumpLabel2)
                .add(jumpSeqComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(stepNumberLabel)
                .add(18, 18, 18)
                .add(axisSelectionLabel))
                .add(stepTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(axisARadioButton)
                .add(axisBRadioButton)
                .add(axisCRadioButton))
                .addContainerGap())
                );
    }//GEN-END:initComponents

    /**
     * Re-validates only when the text differs from the step stored in the sequence word. For
     * example, text "4" against a stored 773 does nothing. The flag stops it from running while a
     * warning from the step field is open.
     */
    private void stepTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_stepTextFieldFocusLost
        if(m_inhibitGuiEvents)
            return;
        int step = m_paramData[INDEX_SEQUENCE].getAmpValueInt();
        step >>= 8;
        step++;
        if(stepTextField.getText().compareTo(String.valueOf(step)) != 0)
            stepTextField_ActionPerformed();
    }//GEN-LAST:event_stepTextFieldFocusLost

    private void stepTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stepTextFieldActionPerformed
        stepTextField_ActionPerformed();
    }//GEN-LAST:event_stepTextFieldActionPerformed

    /**
     * Clears bits 13 to 15 before setting C's bit, so no earlier axis bit survives. The compound
     * assignment narrows the result back to short.
     */
    private void axisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_axisCRadioButtonActionPerformed
        if(m_inhibitGuiEvents)
            return;
        mode &= ~PARAM_AXIS_NUM_BIT_MASK;
        mode |= PARAM_AXIS_C_BIT/*0x4000*/;
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        guiDataChanged((short) 3,m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_axisCRadioButtonActionPerformed

    /**
     * Same as for C, but with B's bit 0x2000.
     */
    private void axisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_axisBRadioButtonActionPerformed
        if(m_inhibitGuiEvents)
            return;
        mode &= ~PARAM_AXIS_NUM_BIT_MASK;
        mode |= PARAM_AXIS_B_BIT/*0x2000*/;
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        guiDataChanged((short) 3,m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_axisBRadioButtonActionPerformed

    /**
     * Axis A is encoded as no axis bits at all, so clearing them is enough.
     */
    private void axisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_axisARadioButtonActionPerformed
        if(m_inhibitGuiEvents)
            return;
        mode &= ~PARAM_AXIS_NUM_BIT_MASK;
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        guiDataChanged((short) 3,m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_axisARadioButtonActionPerformed

    /**
     * Sets or clears bit 3 to match the box, then stores the mode in both the user and amplifier
     * values before sending.
     */
    private void issueTrajectoryUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_issueTrajectoryUpdateActionPerformed
        if(issueTrajectoryUpdate.isSelected()) {
            mode |= TRAJECTORY_UPDATE_BIT_MASK;
        }
        else {
            mode &= ~TRAJECTORY_UPDATE_BIT_MASK;
        }
        m_paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        guiDataChanged((short) 3,m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_issueTrajectoryUpdateActionPerformed

    /**
     * Index 1 (≤) sets bit 0 and index 0 (≥) clears it. The mode entry's register is set to -1,
     * the same value checkSetIfRegister uses for no register.
     */
    private void positionComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_positionComboBoxActionPerformed
        if(m_inhibitGuiEvents)
            return;
        int x = positionComboBox.getSelectedIndex();
        if(x > 0)
            mode |= GE_LE_BIT_MASK;
        else
            mode &= ~GE_LE_BIT_MASK;
        m_paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        m_paramData[INDEX_MODE].setRegister(-1);
        guiDataChanged((short) 3,m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_positionComboBoxActionPerformed

    /**
     * Re-runs the edit only if the text differs from the stored user value or the position is
     * register-held, so tabbing past an unchanged number sends nothing.
     */
    private void positionTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_positionTextFieldFocusLost
        if(m_inhibitGuiEvents)
            return;
        if(positionTextField.getText().compareTo(m_paramData[INDEX_POSITION].getUserValue()) != 0 ||
                m_paramData[INDEX_POSITION].isRegister())
            positionTextField_actionPerformed();
    }//GEN-LAST:event_positionTextFieldFocusLost

    /**
     * Focus moves on only when the entry was accepted. A rejected value leaves focus in the
     * restored field.
     */
    private void positionTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_positionTextFieldActionPerformed
        if(positionTextField_actionPerformed())
            positionTextField.transferFocus();

    }//GEN-LAST:event_positionTextFieldActionPerformed
    /**
     * Accepts either a register reference or a number. The register is saved first because
     * checkSetIfRegister clears it for non-register text. A rejected number then restores both the
     * old text and the old register, and re-runs updateGUI so a register shows as "R<n>" again.
     */
    private boolean positionTextField_actionPerformed() {
        int regVal = m_paramData[INDEX_POSITION].getRegister();
        if(checkSetIfRegister(INDEX_POSITION,positionTextField))
            return true;
        positionUnitsLabel.setText(m_paramData[INDEX_POSITION].getUnits());
        if(!isPosValid()) {
            positionTextField.setText(m_paramData[INDEX_POSITION].getUserValue());
            m_paramData[INDEX_POSITION].setRegister(regVal);
            if(regVal >= 0)
                updateGUI(m_paramData[INDEX_POSITION]);
            return false;
        }
        m_paramData[INDEX_POSITION].setUserValue(positionTextField.getText());
        // Converts user units to amplifier counts by dividing by m_unitConversion and rounding.
        // For example, 2.5 with a factor of 0.0025 gives 1000.
        int aVal = (int)Math.round(MyDouble.parseDouble(positionTextField.getText())/m_unitConversion);
        m_paramData[INDEX_POSITION].setAmplifierValue(String.valueOf(aVal));
        guiDataChanged((short) 3,m_paramData[INDEX_POSITION]);
        return true;
    }

    /**
     * Setting bit 2 compares against the limited position. The user and amplifier values both
     * carry the new mode.
     */
    private void limitedPositionRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_limitedPositionRadioButtonActionPerformed
        mode |= ACTUAL_LIMITED_BIT_MASK;
        m_paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        guiDataChanged((short) 3, m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_limitedPositionRadioButtonActionPerformed

    /**
     * Clearing bit 2 compares against the actual position.
     */
    private void actualPositionRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_actualPositionRadioButtonActionPerformed
        mode &= ~ACTUAL_LIMITED_BIT_MASK;
        m_paramData[INDEX_MODE].setUserValue(Integer.toString(mode));
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        guiDataChanged((short) 3, m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_actualPositionRadioButtonActionPerformed

    /**
     * Keeps the step in the high byte and replaces the low byte with the chosen index. For
     * example, a stored 773 (0x0305) with index 7 becomes 775 (0x0307). The user value holds just
     * the index.
     */
    private void jumpSeqComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jumpSeqComboBoxActionPerformed
        if(m_inhibitGuiEvents)
            return;
        m_paramData[INDEX_SEQUENCE].setUserValue(Integer.toString(jumpSeqComboBox.getSelectedIndex()));
        m_paramData[INDEX_SEQUENCE].setAmplifierValue(Integer.toString((Integer.parseInt(m_paramData[INDEX_SEQUENCE].getAmplifierValue()) & 0xff00) | jumpSeqComboBox.getSelectedIndex()));
        guiDataChanged((short) 3, m_paramData[INDEX_SEQUENCE]);
    }//GEN-LAST:event_jumpSeqComboBoxActionPerformed

    /**
     * Re-validates only when the text differs from the stored amplifier value, so an unchanged
     * value sends nothing on loss of focus.
     */
    private void timeOutTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_timeOutTextFieldFocusLost
        if(m_inhibitGuiEvents)
            return;
        if(timeOutTextField.getText().compareTo(m_paramData[INDEX_TIME].getAmplifierValue()) != 0)
            timeOutTextField_actionPerformed();
    }//GEN-LAST:event_timeOutTextFieldFocusLost

    private void timeOutTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_timeOutTextFieldActionPerformed
        timeOutTextField_actionPerformed();
    }//GEN-LAST:event_timeOutTextFieldActionPerformed
    /**
     * Accepts a register reference or a whole number from 0 to 1000000 inclusive. Anything else
     * shows a warning and puts the previous text back.
     */
    private void timeOutTextField_actionPerformed() {
        int regVal = m_paramData[INDEX_TIME].getRegister();
        if(checkSetIfRegister(INDEX_TIME,timeOutTextField)) {
            timeOutTextField.transferFocus();
            return;
        }
        // A register stays until a valid number replaces it.
        m_paramData[INDEX_TIME].setRegister(regVal);
        // The previous text is "R<n>" when a register was set, and otherwise the stored amplifier
        // value.
        String old = regVal >= 0 ? "R" + regVal : m_paramData[INDEX_TIME].getAmplifierValue();
        try
        {
            int x = Integer.parseInt(timeOutTextField.getText());
            if(x > 1000000)
            {
                // The modal dialog can take focus from the field. The raised flag keeps the
                // focus-lost handler from validating the same text again while the dialog is
                // shown.
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object []message = {"Value over valid range."};
                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(old);
                m_inhibitGuiEvents = false;
                return;
            }
            else if(x < 0)
            {
                m_inhibitGuiEvents = true;
                String Title = "Delay Time";
                Object []message = {"Value under valid range."};
                JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
                timeOutTextField.setText(old);
                m_inhibitGuiEvents = false;
                return;
            }
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            String Title = "Delay Time";
            Object []message = {"Integer values only. "};
            JOptionPane.showMessageDialog(null, message, Title, JOptionPane.WARNING_MESSAGE);
            timeOutTextField.setText(old);
            m_inhibitGuiEvents = false;
            return;
        }
        // Only a number that passed every check clears the register, leaving the slot with a
        // literal time-out.
        m_paramData[INDEX_TIME].setRegister(-1);
        // All is good, so store in paramData.
        m_paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
        // Send data to bean.
        guiDataChanged((short) 3, m_paramData[INDEX_TIME]);
        timeOutTextField.transferFocus();
    }

    /**
     * Enables or disables the time-out controls and sets or clears bit 1 to match the box, then
     * sends the mode as the amplifier value.
     */
    private void timeOutCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_timeOutCheckBoxActionPerformed
        if(m_inhibitGuiEvents)
            return;
        enableTimeOutGui(timeOutCheckBox.isSelected());
        if(timeOutCheckBox.isSelected())
            mode |= TIME_OUT_BIT_MASK;
        else
            mode &= ~TIME_OUT_BIT_MASK;
        m_paramData[INDEX_MODE].setAmplifierValue(Integer.toString(mode));
        guiDataChanged((short) 3, m_paramData[INDEX_MODE]);
    }//GEN-LAST:event_timeOutCheckBoxActionPerformed

    /**
     * The limits are the int range of amplifier counts scaled to user units. For example, with a
     * factor of 0.0025 the maximum is 2147483647 × 0.0025 ≈ 5368709.12. Text that fails to parse
     * or falls outside the range gets a warning naming both limits.
     */
    private boolean isPosValid() {
        short decimalPlaces = Unit.getDecimalPlacesForUnits(Unit.getMotorPositionUnits(true));
        double maxVal = Integer.MAX_VALUE * m_unitConversion;
        double minVal = Integer.MIN_VALUE * m_unitConversion;
        String maxValString = com.peltetro.util.MyDouble.toString(maxVal, decimalPlaces);
        String minValString = com.peltetro.util.MyDouble.toString(minVal, decimalPlaces);
        String err = "Value out of range. \nMinimum "+minValString+" Maximum "+maxValString;
        double val = 0.0;
        try {
            val = com.peltetro.util.MyDouble.parseUserInputDouble(positionTextField.getText());
        } catch(java.text.ParseException ex) {
            m_inhibitGuiEvents = true;
            showWarningMsg(err);
            m_inhibitGuiEvents = false;
            return false;
        }
        if(val > maxVal || val < minVal) {
            m_inhibitGuiEvents = true;
            showWarningMsg(err);
            m_inhibitGuiEvents = false;
            return false;
        }
        // On success the field is rewritten with the motor position unit's decimal places. That
        // rewritten text is what positionTextField_actionPerformed stores as the user value.
        positionTextField.setText(com.peltetro.util.MyDouble.toString(val, decimalPlaces));
        return true;
    }

    /**
     * Shows a modal warning with no parent component.
     */
    private void showWarningMsg(String msg) {
        String Title = "Parameter Error.";
        JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JRadioButton actualPositionRadioButton;
    private javax.swing.JRadioButton axisARadioButton;
    private javax.swing.JRadioButton axisBRadioButton;
    private javax.swing.ButtonGroup axisButtonGroup;
    private javax.swing.JRadioButton axisCRadioButton;
    private javax.swing.JLabel axisSelectionLabel;
    private javax.swing.JCheckBox issueTrajectoryUpdate;
    private javax.swing.JLabel jumpLabel1;
    private javax.swing.JLabel jumpLabel2;
    /**
     * Items are "0" to "31", added in myInit, so the selected index equals the sequence number.
     */
    private javax.swing.JComboBox jumpSeqComboBox;
    private javax.swing.JRadioButton limitedPositionRadioButton;
    private javax.swing.ButtonGroup positionButtonGroup1;
    /**
     * Holds ≥ at index 0 and ≤ at index 1.
     */
    private javax.swing.JComboBox positionComboBox;
    private javax.swing.JLabel positionLabel2;
    private javax.swing.JTextField positionTextField;
    private javax.swing.JLabel positionUnitsLabel;
    private javax.swing.JLabel stepNumberLabel;
    /**
     * Shows the step number, one more than the high byte of the sequence word.
     */
    private javax.swing.JTextField stepTextField;
    private javax.swing.JCheckBox timeOutCheckBox;
    private javax.swing.JLabel timeOutLabel;
    private javax.swing.JTextField timeOutTextField;
    private javax.swing.JLabel timeOutUnitsLabel;
    // End of variables declaration//GEN-END:variables

}
