/*
 * A Swing panel for setting up a velocity move: velocity, acceleration, deceleration, and a config
 * word built from the direction buttons, the wait checkbox and an axis number. It keeps four
 * BeanParamData entries in step with its widgets. User edits flow from the field and button
 * listeners into paramData and then out through guiDataChanged, which fires a CvmDataEvent on the
 * owning CvmBean. Incoming values arrive through updateGUI, which refreshes the widgets and copies
 * the data back into paramData. In the config word, bit 0 holds the direction, bit 1 the wait
 * flag, and bits from 13 upward the axis number.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class VelocityMovePositionModeGUI extends JPanel implements CvmGui{
    /**
     * Set once in jbInit from the position-units string, and used only to choose the unit labels
     * shown when a value is a register reference.
     */
    private boolean m_isStepper = false;
    private CvmBean cvmBean;
    /**
     * Entries sit in the order given by the INDEX_* constants; the action handlers and sendConfig
     * also index it with the literals 0 to 3, which match those constants.
     */
    private BeanParamData[] paramData;
    /**
     * Always empty; this panel has no optional parameters.
     */
    private BeanParamData[] optionalData;
    
    /**
     * Positions in paramData, not parameter ids; the ids are the numbers passed to each
     * BeanParamData and matched in updateGUI.
     */
    public final static int INDEX_VELOCITY = 0;
    public final static int INDEX_ACCEL = 1;
    public final static int INDEX_DECEL = 2;
    public final static int INDEX_CONFIG = 3;
    
    JLabel velLabel = new JLabel();
    JTextField velTextField = new JTextField();
    JLabel velUnitsLabel = new JLabel();
    JTextField accelTextField = new JTextField();
    JLabel acelLabel = new JLabel();
    JLabel acelUnitsLabel = new JLabel();
    JTextField decelTextField = new JTextField();
    JLabel decelLabel = new JLabel();
    JLabel decelUnitsLabel = new JLabel();
    JCheckBox waitCheckBox = new JCheckBox();
    ButtonGroup directionButtonGroup = new ButtonGroup();
    JRadioButton posRadioButton = new JRadioButton();
    JRadioButton negRadioButton = new JRadioButton();
    JLabel directionLabel = new JLabel();
    ButtonGroup axisButtonGroup = new ButtonGroup();
    JLabel axisLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    /**
     * Creates a new instance of VelocityMovePositionModeGUI
     */
    public VelocityMovePositionModeGUI(CvmBean bean) {
        cvmBean = bean;
        // Each id here must match a case in updateGUI, or incoming data for it is ignored; all
        // four start with the value "0", like the text fields.
        paramData = new BeanParamData[]{new BeanParamData((short) 203,"0","0","",(short) 1),
                                        new BeanParamData((short) 204,"0","0","",(short) 1),
                                        new BeanParamData((short) 205,"0","0","",(short) 1),
                                        new BeanParamData((short) 4114,"0","0","",(short) 0)};
        
        optionalData = new BeanParamData[0];
        // A failure in jbInit is only printed, so the panel can be left partly built rather than
        // failing construction.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        axisLabel.setMaximumSize(new Dimension(32768, 32768));
        axisLabel.setMinimumSize(new Dimension(85, 15));
        axisLabel.setPreferredSize(new Dimension(85, 15));
        axisLabel.setText("Axis Selection:");
        axisLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        velLabel.setText("Velocity:");
        setLayout(gridBagLayout1);
        velTextField.setMinimumSize(new Dimension(80, 21));
        velTextField.setPreferredSize(new Dimension(80, 21));
        velTextField.setToolTipText("Trajectory maximum velocity value.");
        velTextField.setText("0");
        velTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Losing focus commits the field only when its text differs from the stored value or the
        // entry is a register (see velTextField_focusLost).
        velTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                velTextField_focusLost();
            }
        });
        // Enter commits the value and moves focus on, cycling velocity, acceleration, deceleration
        // and back to velocity.
        velTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                velTextField_actionPerformed();
                accelTextField.requestFocus();
            }
        });
        velUnitsLabel.setText("mm/s");
        accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        accelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                accelTextField_focusLost();
            }
        });
        accelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accelTextField_actionPerformed();
                decelTextField.requestFocus();
            }
        });
        accelTextField.setText("0");
        accelTextField.setPreferredSize(new Dimension(80, 21));
        accelTextField.setToolTipText("Trajectory maximum acceleration value.");
        accelTextField.setMinimumSize(new Dimension(80, 21));
        acelLabel.setText("Acceleration:");
        acelLabel.setToolTipText("");
        acelUnitsLabel.setText("mm/s\u00b2");
        decelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        decelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                decelTextField_focusLost();
            }
        });
        decelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                decelTextField_actionPerformed();
                velTextField.requestFocus();
            }
        });
        decelTextField.setText("0");
        decelTextField.setPreferredSize(new Dimension(80, 21));
        decelTextField.setToolTipText("Trajectory maximum deceleration value.");
        decelTextField.setMinimumSize(new Dimension(80, 21));
        decelLabel.setText("Deceleration:");
        decelUnitsLabel.setText("mm/s\u00b2");
        waitCheckBox.setToolTipText("Wait for commanded velocity to reach desired velocity.");
        waitCheckBox.setText("Wait for at velocity");
        // The wait checkbox and both direction buttons each rebuild and send the whole config word
        // through sendConfig rather than a single bit.
        waitCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                waitCheckBox_actionPerformed();
            }
        });
        posRadioButton.setMaximumSize(new Dimension(32768, 32768));
        posRadioButton.setToolTipText("Move in positive direction.");
        posRadioButton.setSelected(true);
        posRadioButton.setText("Positive");
        posRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                posRadioButton_actionPerformed(e);
            }
        });
        negRadioButton.setMaximumSize(new Dimension(32768, 32768));
        negRadioButton.setToolTipText("Move in negative direction.");
        negRadioButton.setText("Negative");
        negRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                negRadioButton_actionPerformed(e);
            }
        });
        directionLabel.setMaximumSize(new Dimension(32768, 32768));
        directionLabel.setForeground(Color.black);
        directionLabel.setRequestFocusEnabled(true);
        directionLabel.setToolTipText("");
        directionLabel.setText("Direction of Motion:");
        setMinimumSize(new Dimension(280, 220));
        setPreferredSize(new Dimension(280, 220));
        // Grid layout: column 0 holds labels, column 1 text fields and column 2 units; row 0 holds
        // the axis label, rows 2 to 4 the three values, rows 5 and 6 the direction, and row 7 the
        // wait box.
        add(accelTextField,
            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 7, 0, 0), 0, 0));
        add(acelLabel,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(14, 4, 0, 0), 0, 0));
        add(acelUnitsLabel,
            new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(14, 4, 0, 4), 0, 0));
        add(decelTextField,
            new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 7, 0, 0), 0, 0));
        add(decelLabel,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(14, 4, 0, 0), 0, 0));
        add(decelUnitsLabel,
            new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(14, 4, 0, 4), 0, 0));
        add(velTextField,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(9, 7, 0, 0), 0, 0));
        // GridBag takes a column's weight from its largest weightx, so extra width is split 1:12
        // between the field column and this units column.
        add(velUnitsLabel,
            new GridBagConstraints(2, 2, 1, 1, 12.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(9, 4, 0, 4), 0, 0));
        add(velLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(9, 4, 0, 25), 0, 0));
        add(directionLabel,
            new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(18, 4, 0, 0), 0, -1));
        add(posRadioButton,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, -1));
        add(negRadioButton,
            new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 13, 0, 1), 0, -1));
        add(waitCheckBox,
            new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(4, 4, 8, 10), 0, 0));
        add(axisLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 8, 0, 0), 0, 0));
        // Grouping makes the two direction buttons mutually exclusive, so getConfigVal only needs
        // to test negRadioButton.
        directionButtonGroup.add(posRadioButton);
        directionButtonGroup.add(negRadioButton);
        String x = Unit.getPositionUnitsString(false);
        // The comparison ignores case, so any capitalisation of the micro-steps unit string marks
        // the axis as a stepper.
        if(x.compareToIgnoreCase("\u03bcSteps") == 0) {
            m_isStepper = true;
        }
        // Runs after the layout is built, since it only toggles visibility of the axis label
        // already added.
        setVisibleAxisComponents();
    }
    
    /**
     * Returns the live array, not a copy, so callers see later edits and their changes reach this
     * panel.
     */
    public BeanParamData[] getParamData(){
        return paramData;
    }
    
    public BeanParamData[] getOptionalData(){
        return optionalData;
    }
    
    /**
     * The axis label is shown only when the detected hardware reports more than one axis; this
     * also decides whether getDocText prints the axis name.
     */
    private void setVisibleAxisComponents(){
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        if(numOFAxis > 1){
            axisLabel.setVisible(true);
        }else{
            axisLabel.setVisible(false);
        }
    }
    
    /**
     * Any positive mode disables every control; zero or a negative mode enables them.
     */
    public void setCVMOpMode(short opMode){
        boolean enabled = true;
        if( opMode > 0 ) {
            enabled = false;
        }
        
        axisLabel.setEnabled(enabled);
        velLabel.setEnabled(enabled);
        velTextField.setEnabled(enabled);
        velUnitsLabel.setEnabled(enabled);
        acelLabel.setEnabled(enabled);
        accelTextField.setEnabled(enabled);
        acelUnitsLabel.setEnabled(enabled);
        decelLabel.setEnabled(enabled);
        decelTextField.setEnabled(enabled);
        decelUnitsLabel.setEnabled(enabled);
        directionLabel.setEnabled(enabled);
        posRadioButton.setEnabled(enabled);
        negRadioButton.setEnabled(enabled);
        waitCheckBox.setEnabled(enabled);
    }
    
    /**
     * Ids not listed fall through the switch unchanged. Register entries show "R" plus the
     * register number, with units chosen by m_isStepper; other entries show the user value and the
     * units carried in d.
     */
    public void updateGUI(BeanParamData d){
        switch(d.getId())
        {
            case 203:
                if(d.isRegister()){
                    //set value in user val
                    velTextField.setText("R" + d.getRegister());
                    //set units
                    if(m_isStepper){
                        velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
                    }else{
                        velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
                    }
                }else{
                    velTextField.setText(d.getUserValue());
                    velUnitsLabel.setText(d.getUnits());
                }
                //set axis number, pull off big number part from  data and add on new axis number val
                short axNum = paramData[INDEX_CONFIG].getAxisNum();
                axisLabel.setText(HardwareInfo.axisNamesArray[axNum]);
                //remove big number (axis number in config), 2^13
                int val = paramData[INDEX_CONFIG].getAmpValueInt();
                // Keeps the low 13 bits and replaces the bits above with the axis number; for
                // example, val 0x2005 with axNum 2 becomes 0x0005 | 0x4000 = 0x4005.
                val = val & 0x00001FFF;
                val = val | (axNum << 13);//convert small number to big number
                paramData[INDEX_CONFIG].setAmplifierValue(val);
                //set beandata
                copyBeanData(INDEX_VELOCITY,d);
                break;
            case 204:
                if(d.isRegister()){
                    //set value in user val
                    accelTextField.setText("R" + d.getRegister());
                    //setUnits
                    if(m_isStepper){
                        acelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
                    }else{
                        acelUnitsLabel.setText("10 counts/s\u00b2");
                    }
                }else{
                    accelTextField.setText(d.getUserValue());
                    acelUnitsLabel.setText(d.getUnits());
                }
                //set beandata
                copyBeanData(INDEX_ACCEL,d);
                break;
            case 205:
                if(d.isRegister()){
                    //set value in user val
                    decelTextField.setText("R" + d.getRegister());
                    if(m_isStepper){
                        decelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
                    }else{
                        decelUnitsLabel.setText("10 counts/s\u00b2");
                    }
                }else{
                    decelTextField.setText(d.getUserValue());
                    decelUnitsLabel.setText(d.getUnits());
                }
                //set beandata
                copyBeanData(INDEX_DECEL,d);
                break;
            case 4114:
                //get axis selection
                short axisNum = d.getAmpValueShort();
                axisNum = HardwareInfo.getAxisNumber(axisNum); //convert value to be axis number, needed for dropdown index
                
                axisLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
                // Stored in both paramData and d, so the copyBeanData call below and later
                // velocity updates both see the same axis.
                paramData[INDEX_CONFIG].setAxisNum(axisNum);
                d.setAxisNum(axisNum);
                //get config
                setConfig(d.getAmpValueShort()); //set configuration
                //set beandata
                copyBeanData(INDEX_CONFIG,d);
                break;
        }
    }
    
    /**
     * Sets the axis number taken from the big number bits of val on all params.
     */
    protected void setAxisNumber(int val){
        // Clears the low 13 bits so only the axis bits reach getAxisNumber; unlike updateGUI, this
        // writes the axis to every entry, not only the config one.
        short axNum = (short)val;
        axNum = (short)(axNum & ~0x00001FFF);
        axNum = HardwareInfo.getAxisNumber(axNum);
        for(BeanParamData param : paramData){
            param.setAxisNum(axNum);
        }
        
    }
    
    /**
     * Returns the axis bits still in place (not shifted down), so getConfigVal can add them
     * straight into a new config word.
     */
    private short getBigAxisNumber(){
        short ax = paramData[INDEX_CONFIG].getAmpValueShort();
        ax = (short)(ax & ~0x00001FFF);
        return ax;
    }
    
    /**
     * The event's source is the bean itself, and d is passed by reference, so listeners see the
     * same object that paramData holds.
     */
    private void guiDataChanged(short eventType, BeanParamData d){
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }
    
    /**
     * Axis number and id are not copied; those stay as set on the paramData entry.
     */
    private void copyBeanData(int index, BeanParamData d){
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }
    /**
     * Call guiDataChanged with new value.
     */
    void velTextField_actionPerformed() {
        // A register reference is fully handled, and its event fired, inside checkSetIfRegister,
        // so the plain value path must not run again.
        if(checkSetIfRegister(INDEX_VELOCITY,velTextField))return;
        paramData[INDEX_VELOCITY].setUserValue(velTextField.getText());
        // Value edits are sent with event type 0, while config changes and register assignments
        // use type 3.
        guiDataChanged((short) 0, paramData[0]);
    }
    
    void accelTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_ACCEL,accelTextField))return;
        paramData[INDEX_ACCEL].setUserValue(accelTextField.getText());
        
        guiDataChanged((short) 0, paramData[1]);
    }
    
    void decelTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_DECEL,decelTextField))return;
        paramData[INDEX_DECEL].setUserValue(decelTextField.getText());
        guiDataChanged((short) 0, paramData[2]);
    }
    
    private void velTextField_focusLost(){
        // Plain text compare: "1.0" against a stored "1" counts as a change. Register entries
        // always resend, because the entry is rechecked and refired whenever focus leaves.
        if(velTextField.getText().compareTo(paramData[INDEX_VELOCITY].getUserValue()) != 0 ||
            paramData[INDEX_VELOCITY].isRegister()){
            velTextField_actionPerformed();
        }
    }
    
    private void accelTextField_focusLost(){
        if(accelTextField.getText().compareTo(paramData[INDEX_ACCEL].getUserValue())!= 0 ||
            paramData[INDEX_ACCEL].isRegister()){
            accelTextField_actionPerformed();
        }
    }
    
    private void decelTextField_focusLost(){
        if(decelTextField.getText().compareTo(paramData[INDEX_DECEL].getUserValue()) != 0 ||
            paramData[INDEX_DECEL].isRegister()){
            decelTextField_actionPerformed();
        }
    }
    
    /**
     * Uses setSelected, which does not fire ActionEvents, so loading a config from the device does
     * not echo it back through sendConfig.
     */
    public void setConfig(short val) {
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        //set direction setting
        if ( (val & 0x0001) == 0x0001 )
        {
            negRadioButton.setSelected(true);
        }
        else
        {
          posRadioButton.setSelected(true);
        }
        //set wait setting
        if ( (val & 0x0002) == 0x0002 )
        {
            waitCheckBox.setSelected(true);
        }
        else
        {
             waitCheckBox.setSelected(false);
        }
    }
    
    void waitCheckBox_actionPerformed() {
        sendConfig();
    }
    
    /**
     * Bits 0 and 1 never overlap the axis bits from bit 13 up, so the additions act as OR; for
     * example, negative plus wait with axis bits 0x4000 gives 0x0001 + 0x0002 + 0x4000 = 0x4003.
     */
    private short getConfigVal(){
        short newVal = 0;
        
        // set direction val
        if ( negRadioButton.isSelected() ) {
            newVal = 0x0001;
        }
        
        // set wait val
        if ( waitCheckBox.isSelected() ) {
            newVal += 0x0002;
        }
        // add  axis
        newVal += getBigAxisNumber();
        return newVal;
    }
    
    private void sendConfig(){
        // Stored as a decimal string of the short, and always through index 3, so the axis bits
        // already in the config entry carry through unchanged.
        paramData[3].setAmplifierValue(Short.toString(getConfigVal()));
        guiDataChanged((short) 3, paramData[3]);
    }
    
    void posRadioButton_actionPerformed(ActionEvent e) {
        sendConfig();
    }
    
    void negRadioButton_actionPerformed(ActionEvent e) {
        sendConfig();
    }
    /**
     * Set register param and user value for TextField.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
        int register =  CvmBeanUtils.registerNumber(registerValTextField.getText());
        // -1 from registerNumber is the not-a-register result; clearing the register here means a
        // field that previously held a register reverts to a plain value.
        if(register == -1){
            paramData[paramIndex].setRegister(-1);
            return false;
        }
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R" + register);
        paramData[paramIndex].setUserValue("R" + register);
        guiDataChanged((short) 3, paramData[paramIndex]);
        // updateGUI rereads the id and, for velocity, also rewrites the axis bits in the config
        // entry.
        updateGUI(paramData[paramIndex]);
        return true;
    }
    
    private String pad(int i) {
        return HardwareInfo.pad(i);
    }

    /**
     * Builds two text lines: the values with their units, and the direction plus the optional wait
     * note, each starting with the pad(4) prefix and ending with "\r".
     */
    public ArrayList getDocText() {
        ArrayList docTxt = new ArrayList();
        String str = pad(4);
        //get axis selection, if visible
        if(axisLabel.isVisible()) {
            // Replaces rather than appends to str, so the padding appears once whether or not the
            // axis name is included.
            str = pad(4) + axisLabel.getText() + ", ";
        }
        //get velocity value
        str = str + "Vel. " + velTextField.getText() + " " + velUnitsLabel.getText() + ", ";
        //get accel value
        str = str + "Accel " + accelTextField.getText() + " " + acelUnitsLabel.getText() + ", ";
        //get decel value
        str = str + "Decel " + decelTextField.getText() + " " + decelUnitsLabel.getText() + ", ";
        // Each line keeps its trailing ", " before the carriage return.
        str = str + "\r";
        docTxt.add(str);
        //direction
        if(posRadioButton.isSelected())
            str = pad(4) + "Move Pos.";
        else
            str = pad(4) + "Move Neg.";
        // The wait note is appended only when the box is checked; otherwise the second line holds
        // just the direction.
        if(waitCheckBox.isSelected())
            str += ", Wait for at Vel." ;
        str += "\r";
        docTxt.add(str);
        return docTxt;
    }
    
}
