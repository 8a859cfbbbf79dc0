/*
 * Swing panel for editing the two parameters of the save/restore register bean: a config word and
 * a register number. The radio buttons and check box set bits 0 and 1 of a config short, and the
 * text field holds a register number. Each user change is written into the shared paramData array,
 * which the bean reads through getParamData when it builds or decodes its parameter block. The
 * change is then announced as a type 3 data event fired through the bean. updateGUI runs the other
 * way, copying incoming data by parameter id into that array and the widgets.
 */
package com.peltetro.cvmbeans;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SaveRestoreRegisterGui extends JPanel implements CvmGui{
    
    /**
     * Positions in paramData; the bean's parameter block is laid out in this order, config first
     * and register second.
     */
    public static final int INDEX_CONFIG          = 0;
    public static final int INDEX_REGISTER        = 1;
    /**
     * Config word mirrored from the widgets: bit 0 set means save to flash and clear means
     * restore, and bit 1 set means all registers.
     */
    private short m_config = 0;
    private CvmBean cvmBean;
    private BeanParamData [] paramData;
    private BeanParamData [] optionalData;
    
    /**
     * Set while the out-of-range warning is shown, so that the focus loss caused by the modal
     * dialog does not validate the field a second time.
     */
    private boolean m_inhibitGuiEvents = false;
    /** Creates new form SaveRestoreRegisterGui */
    public SaveRestoreRegisterGui(CvmBean bean) {
        cvmBean = bean;   
        // Ids 4133 and 4120 are the ones updateGUI switches on to route incoming data to index 0
        // or 1.
        paramData = new BeanParamData[] {
            new BeanParamData((short)4133, "0", "0", "", (short)0),
            new BeanParamData((short)4120, "0", "0", "", (short)0)
        };
        initComponents();
        // The bean has no optional parameters, so callers get an empty array rather than null.
        optionalData = new BeanParamData[0];
        // Matches the "R0" text the generated code puts in the field.
        paramData[INDEX_REGISTER].setRegister(0);
    }
    
    public BeanParamData[] getParamData() {
        return paramData;
    }
    
    public BeanParamData[] getOptionalData() {
        return optionalData;
    }
    
    public void setCVMOpMode(short opMode){
        // Any positive mode locks every control. Mode zero or below re-enables the buttons, and
        // the register field is enabled only when All Registers is unchecked.
        boolean enabled = true;
        if(opMode > 0)
            enabled = false;

        getRadioButton.setEnabled(enabled);
        setRadioButton.setEnabled(enabled);
        allCheckBox.setEnabled(enabled);
        if (enabled)
            disableTextField();
        else
             registerTextField.setEnabled(enabled);        
    }
    
    public void updateGUI(BeanParamData d) {
        // Ids other than 4120 and 4133 are ignored.
        switch(d.getId()) {
            case 4120:
                copyBeanData(1, d);
                registerTextField.setText("R" + d.getRegister());
                break;
            case 4133:
                copyBeanData(0, d);
                // Updating the widgets with setSelected does not fire their ActionListeners, so
                // loading data here does not echo a data event back to the bean.
                m_config = d.getAmpValueShort();
                setSetParam((m_config & 1) == 1);
                setAllParam((m_config & 2) == 2);
                break;
        }
    }
    
    private void copyBeanData(int index, BeanParamData d) {
        // Copies field by field instead of replacing the array element, so the objects the bean
        // already holds through getParamData stay the ones that change.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }
    
    private void guiDataChanged(short eventType, BeanParamData d) {
        // Event type 3 is the one every change in this panel uses; the bean is both the source and
        // the dispatcher.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }
    
    
    public void setSetParam(boolean v){
        if (v)
            setRadioButton.setSelected(true);
        else
            getRadioButton.setSelected(true);
    }
    
    public void setAllParam(boolean v){
        if(v)
            allCheckBox.setSelected(true);
        else
            allCheckBox.setSelected(false);
    }
    
    private void disableTextField(){
        boolean isSel = true;
        if(allCheckBox.isSelected()){
            isSel = false;
        }
        registerTextField.setEnabled(isSel);
    }
        
    void getRadioButton_actionPerformed() {
        // Clears only bit 0 and keeps the All flag; for example a config of 3 becomes 2.
        m_config &= 0xFFFE;
        paramData[INDEX_CONFIG].setAmplifierValue(m_config);
        guiDataChanged((short)3, paramData[INDEX_CONFIG]);
    }
    
    void setRadioButton_actionPerformed() {
        // Sets bit 0 and keeps the All flag; for example a config of 2 becomes 3.
        m_config |= 1;
        paramData[INDEX_CONFIG].setAmplifierValue(m_config);
        guiDataChanged((short)3, paramData[INDEX_CONFIG]);
    }
    
     boolean registerTextField_actionPerformed() {
        // Remember the last good register, because a failed parse leaves the parameter at -1.
        int regVal = paramData[INDEX_REGISTER].getRegister();
        if (checkSetIfRegister(INDEX_REGISTER, registerTextField)) {
            return true;
        }
        // Showing the modal dialog takes focus from the field, and without this flag focusLost
        // would run this method again and show a second warning.
        m_inhibitGuiEvents = true;
        showWarningMsg("Value out of range."
            + " Valid register are R0 to R31");
        registerTextField.setText("R" + regVal);
        // Undoes the -1 that checkSetIfRegister stored, so the bean never keeps an invalid
        // register.
        paramData[INDEX_REGISTER].setRegister(regVal);
        m_inhibitGuiEvents = false;
        return false;
    }
    
    
    private boolean checkSetIfRegister(int paramIndex,
            JTextField registerValTextField) {
        // Any result other than -1 from registerNumber is accepted here; no other range check is
        // made in this class.
        int register = CvmBeanUtils.registerNumber(
                registerValTextField.getText());
        if (register == -1) {
            paramData[paramIndex].setRegister(-1);
            return false;
        }
        paramData[paramIndex].setRegister(register);
        // Writes the number back in the canonical "R" plus number form before firing the change.
        registerValTextField.setText("R" + register);
        guiDataChanged((short)3,
                paramData[paramIndex]);
        return true;
    }

  /**
   * The dialog has no parent component, so it is centred on the screen instead of over this panel.
   */
  private void showWarningMsg(String msg){
        String Title = "Parameter Error.";
        JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        setGetbuttonGroup = new javax.swing.ButtonGroup();
        memButtonGroup = new javax.swing.ButtonGroup();
        axisButtonGroup = new javax.swing.ButtonGroup();
        getRadioButton = new javax.swing.JRadioButton();
        setRadioButton = new javax.swing.JRadioButton();
        registerTextField = new javax.swing.JTextField();
        registerLabel = new javax.swing.JLabel();
        allCheckBox = new javax.swing.JCheckBox();

        setGetbuttonGroup.add(getRadioButton);
        // Initial selection matches a config of 0, which means restore a single register.
        getRadioButton.setSelected(true);
        getRadioButton.setText("Restore flash value to register");
        getRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        getRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getRadioButtonActionPerformed(evt);
            }
        });

        setGetbuttonGroup.add(setRadioButton);
        setRadioButton.setText("Save register value to flash");
        setRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        setRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setRadioButtonActionPerformed(evt);
            }
        });

        registerTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        registerTextField.setText("R0");
        registerTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registerTextFieldActionPerformed(evt);
            }
        });
        // Leaving the field commits the text just as pressing Enter does, so the stored register
        // stays in step with the text typed.
        registerTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                registerTextFieldFocusLost(evt);
            }
        });

        registerLabel.setText("Register Number:");

        allCheckBox.setText("All Registers");
        allCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        allCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        allCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allCheckBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(getRadioButton)
                    .add(setRadioButton)
                    .add(allCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(registerLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(registerTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(getRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(setRadioButton)
                .add(23, 23, 23)
                .add(allCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(registerLabel)
                    .add(registerTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(39, 39, 39))
        );
    }
    // </editor-fold>

    private void allCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // 0xFFFD clears only bit 1; for example a config of 3 becomes 1, and checking the box
        // again turns it back to 3.
        if (allCheckBox.isSelected())
            m_config |= 2;
        else
            m_config &= 0xFFFD;

        paramData[INDEX_CONFIG].setAmplifierValue(m_config);
        guiDataChanged((short)3, paramData[INDEX_CONFIG]);
        // The register number is not used when all registers are chosen, so the field is greyed
        // out to match.
        disableTextField(); 
    }

    private void registerTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Skip validation while the warning dialog itself is taking focus.
        if(m_inhibitGuiEvents)
            return;
        registerTextField_actionPerformed();
    }

    private void registerTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        registerTextField_actionPerformed();
    }

    private void setRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setRadioButton_actionPerformed();
    }

    private void getRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        getRadioButton_actionPerformed();
    }

    // Variables declaration
    private javax.swing.ButtonGroup axisButtonGroup;
    private javax.swing.JCheckBox allCheckBox;
    private javax.swing.JRadioButton getRadioButton;
    private javax.swing.JLabel registerLabel;
    private javax.swing.JTextField registerTextField;
    private javax.swing.JRadioButton setRadioButton;
    private javax.swing.ButtonGroup setGetbuttonGroup;
    private javax.swing.ButtonGroup memButtonGroup;
    // End of variables declaration
    
}
