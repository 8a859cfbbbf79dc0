/*
 * Swing panel that edits the velocity, acceleration and deceleration of a velocity-mode move, plus
 * a config word that holds a wait flag and an axis selection. Amplifier data arrives through
 * updateGUI, which dispatches on parameter id, fills the text fields and unit labels, and copies
 * the data into the panel's own paramData and optionalData objects. User edits run the other way:
 * text-field actions, focus loss, the wait checkbox and the axis radio buttons update those same
 * objects and pass them to cvmBean.fireDataEvent through guiDataChanged. In the config word, bit 0
 * is the wait flag and bits 13–14 carry the axis. setConfig and setAxisNum decode that word, and
 * sendConfig and getAxisNum build it.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * @see BeanParamData
 */

public class VelocityMoveVelocityModeGUI extends javax.swing.JPanel implements CvmGui {
    
    //...Defines for parameter indexes.....................
    /**
     *
     * index of velocity in paramData array used in updateGUI
     *
     */
    public static final int INDEX_VELOCITY	= 0;
    
    /**
     *
     * index of accel in paramData array used in updateGUI
     *
     */
    public static final int INDEX_ACCEL  = 1;
    
    /**
     *
     * index of decel in paramData array used in updateGUI
     *
     */
    public static final int INDEX_DECEL  = 2;

    /**
     * When the Config parameter is sent or recieved, parse this bit to get
     * the axis settings.
     */
    public static final short PARAM_AXIS_NUM_BIT_MASK = (short)0xe000;

    /**
     * Shift the received axis num bits this much to get the axis number.
     */
    private static final short AXIS_NUM_SHIFT   = 12;

    /**
     * Config bit for axis B. After masking with PARAM_AXIS_NUM_BIT_MASK and shifting by
     * AXIS_NUM_SHIFT it becomes 0x2000 >> 12 = 2, which setAxisNum maps to the B button.
     */
    public static final short PARAM_AXIS_B_BIT  = (short)0x2000;

    /**
     * Config bit for axis C. After masking and shifting it becomes 0x4000 >> 12 = 4, which is
     * greater than 2, so setAxisNum selects the C button.
     */
    private static final short PARAM_AXIS_C_BIT = (short)0x4000;

    /**
     *
     * Defines the offset in the oprionalData array for each parameter
     *
     */
    /**	index of config parameter */
    public static final int OPTIONAL_INDEX_CONFIG = 0;
    
    //...Fields..............................
    /**	vector of current BeanParamData objects, i.e. velocity, accel decel */
    private BeanParamData[] paramData;
    
    /**	vector of optional BeanParamData objects i.e. non-motion parameters, config */
    private BeanParamData[] optionalData;

    /**	CvmBean that creates this GUI object */
    private CvmBean cvmBean;
    
    //...Display units.......................
        /**
         * In stepper mode, need alternate strings for velocity and accel/decel.
         */
        private boolean m_isStepper = false;

    
    //...Components..........................
    private javax.swing.JLabel  velLabel;
    private javax.swing.JTextField velTextField;
    private javax.swing.JLabel  velUnitsLabel;
    
    private javax.swing.JLabel  accelLabel;
    private javax.swing.JLabel  decelLabel;
    private javax.swing.JTextField accelTextField;
    private javax.swing.JTextField decelTextField;
    private javax.swing.JLabel  accelUnitsLabel;
    private javax.swing.JLabel decelUnitsLabel;

    /**
     * Mirrors bit 0 of the config word. setConfig reads it from incoming values, and sendConfig
     * adds 1 for it when building an outgoing value.
     */
    private javax.swing.JCheckBox waitCheckBox;

    /**
     * The axis label and the three radio buttons are shown or hidden by setVisibleAxisComponents,
     * according to the axis count of the hardware.
     */
    private javax.swing.JLabel axisLabel;
    private javax.swing.JRadioButton axisARadioButton;
    private javax.swing.JRadioButton axisBRadioButton;
    private javax.swing.JRadioButton axisCRadioButton;
    private javax.swing.ButtonGroup axisButtonGroup;

    private boolean m_inhibitGuiEvents;

    
    //...Constructor..........................................................
    
    /** Creates a new instance of VelocityMoveVelocityModeGUI */
    public VelocityMoveVelocityModeGUI(CvmBean bean) {
        // The bean is kept because every outgoing CvmDataEvent is created with it as source and
        // fired through it.
        cvmBean = bean;
        // Slot order must match INDEX_VELOCITY, INDEX_ACCEL and INDEX_DECEL. The ids 47, 54 and 55
        // must match the case labels in updateGUI, or incoming data for that slot is ignored.
        paramData 	 = new BeanParamData[3];
        paramData[0] = new BeanParamData((short)47, "0", "0", "", (short)1);
        paramData[1] = new BeanParamData((short)54, "0", "0", "", (short)1);
        paramData[2] = new BeanParamData((short)55, "0", "0", "", (short)1);
    	
        // Id 4114 matches the config case in updateGUI. Its user value is parsed as a short by
        // getConfig, so it must stay numeric and within short range.
        optionalData = new BeanParamData[1];
        optionalData[OPTIONAL_INDEX_CONFIG]   = new BeanParamData((short)4114, "0", "0", "", (short)0);
        
        // Components must exist before the axis visibility is set below, and before any updateGUI
        // call touches the fields.
        initComponents();

        /**
         * If in stepper mode, replace velocity and accel/decel unit string from counts.
         */
        String x = Unit.getPositionUnitsString(false);
        // When the position units match the stepper string, register-mode unit labels in updateGUI
        // use the step-based texts instead of count-based ones.
        if (x.compareToIgnoreCase("\u03bcSteps") == 0)
    	{
            m_isStepper = true;
    	}

        // Visibility is decided once here from the hardware type. It changes again only if
        // setVisibleAxisComponents runs again.
        setVisibleAxisComponents();
    }

    
    /**
     * Returns the panel's own array, not a copy, so callers see and can change the live parameter
     * objects that events are built from.
     */
    public BeanParamData[] getParamData(){
        return paramData;
    }
    
    public BeanParamData[] getOptionalData(){
        return optionalData;
    }
    
   /**
    * The axis selection components are shown only on multi-axis amplifiers.
    */
   private void setVisibleAxisComponents()
   {
       // A count of 1 hides all axis controls, 2 shows A and B with the label, and 3 or more also
       // shows C.
       short hw = HardwareInfo.getHardwareType();
       short numOfAxis = HardwareInfo.getNumberOfAxis(hw);
       if (numOfAxis > 1)
       {
           axisARadioButton.setVisible(true);
           axisBRadioButton.setVisible(true);
           axisLabel.setVisible(true);
       }
       else
       {
           axisARadioButton.setVisible(false);
           axisBRadioButton.setVisible(false);
           axisLabel.setVisible(false);
       }
  
       if (numOfAxis > 2)
       {
           axisCRadioButton.setVisible(true);
       }
       else
       {
           axisCRadioButton.setVisible(false);
       }
   }

   /**
    * set the enable state of the axis buttons according to the number of axis
    * in the HW.
    * @param enabled boolean.
    */
   private void setAxisButtons(boolean enabled)
   {
       // The enabled flag passed in is narrowed step by step. A single-axis unit disables every
       // button, and a two-axis unit leaves A and B as requested but always disables C.
       short hw = HardwareInfo.getHardwareType();
       
       short numOfAxis = HardwareInfo.getNumberOfAxis(hw);
       
       // disable if a single axis amp.
       if (numOfAxis == 1)
       {
           enabled = false;
       }
       axisARadioButton.setEnabled(enabled);
       axisBRadioButton.setEnabled(enabled);

       // disable if only two axis...
       if (numOfAxis == 2)
       {
           enabled = false;
       }
       axisCRadioButton.setEnabled(enabled);

       // Visibility is re-applied so hidden buttons stay hidden whatever enable state was just
       // set.
       setVisibleAxisComponents();
   }

    /**
     *
     * Turn on or off GUI components in relation to CVMOpMode
     *
     * @param opMode The CVM Operational Mode:
     *		0 -- all GUI components are enabled
     *		greater than 0 -- all GUI components are disabled
     *
     */
    public void setCVMOpMode(short opMode){
        // Any positive mode disables the three value rows and the wait checkbox. The axis controls
        // are not touched here.
        boolean enabled = true;
        if (opMode > 0){
            enabled = false;
        }
        velLabel.setEnabled(enabled);
        velTextField.setEnabled(enabled);
        velUnitsLabel.setEnabled(enabled);
        
        accelLabel.setEnabled(enabled);
        accelTextField.setEnabled(enabled);
        accelUnitsLabel.setEnabled(enabled);

        decelLabel.setEnabled(enabled);
        decelTextField.setEnabled(enabled);
        decelUnitsLabel.setEnabled(enabled);

        waitCheckBox.setEnabled(enabled);

    }
    
    
    //...Callback Methods....................................................
    
    /**
     *
     * This method directs updates to the form based on data from the amplifier.
     *
     */
    public void updateGUI(BeanParamData d){
        // Only the four ids created in the constructor are handled. Any other id falls to default
        // and leaves the panel unchanged.
        switch ( d.getId() )	{
			
            case 47:
            {
                // In register mode the field shows "R" plus the register number and a fixed
                // default unit text. Otherwise the field shows the amplifier's user value and the
                // unit label shows the units carried with the data.
                if (d.isRegister() == true)
                {
                    velTextField.setText("R" + d.getRegister());
                    if (m_isStepper) {
		    velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
                    }
                    else {
                  		velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
			}
                    
                }
                else
                {
                    velTextField.setText(d.getUserValue());
                    velUnitsLabel.setText(d.getUnits());                
                }
                // The incoming object is copied field by field into the slot rather than stored,
                // so the panel keeps its own instance for later outgoing events.
                copyBeanData(INDEX_VELOCITY, d);
                break;
            }
                
            case 54:
            {
                // Same handling as velocity, but the register-mode unit text is a fixed
                // acceleration string chosen by m_isStepper.
                if (d.isRegister() == true)
                {
                    accelTextField.setText("R" + d.getRegister());
                    if (m_isStepper) {
                        accelUnitsLabel.setText("1000 \u03bCSteps/s\u00B2");
                    }
                    else {
                        accelUnitsLabel.setText("1000 counts/s\u00B2");
                    }

                }
                else
                {
                    accelTextField.setText(d.getUserValue());
                    accelUnitsLabel.setText(d.getUnits());
                }

                copyBeanData(INDEX_ACCEL, d);
                break;
            }

            case 55:
            {
                // Same handling as acceleration, applied to the deceleration field and slot.
                if (d.isRegister() == true)
                {
                    decelTextField.setText("R" + d.getRegister());
                    if (m_isStepper) {
                        decelUnitsLabel.setText("1000 \u03BCSteps/s\u00B2");
                    }
                    else {
                        decelUnitsLabel.setText("1000 counts/s\u00B2");
                    }
                }
                else
                {
                    decelTextField.setText(d.getUserValue());
                    decelUnitsLabel.setText(d.getUnits());
                }

                copyBeanData(INDEX_DECEL, d);
                break;
            }

            case 4114:
	    {
		// The value must parse as a short. A non-numeric value throws here, before the axis
		// buttons or the stored config are changed. Setting the radio buttons programmatically
		// fires no ActionEvent, so no config is sent back.
		setConfig(d.getUserValue());
                setAxisNum(Integer.parseInt(d.getUserValue()));
                optionalData[OPTIONAL_INDEX_CONFIG].setUserValue(d.getUserValue());
		break;
	    }
	    default:
	    {
		break;
	    }
        }
    }


    public void setAxisNum(int val)
    {
        // For a non-negative value below 0x10000 the mask keeps bits 13–15. For example, config
        // 8193 (0x2001) masks to 0x2000 and shifts to 2, which selects B. Config 16385 (0x4001)
        // gives 4, which selects C. Config 1 gives 0, which selects A.
        val = (val & (int)PARAM_AXIS_NUM_BIT_MASK);
        val = val >> AXIS_NUM_SHIFT;        
        if (val > 2)
        {
            axisCRadioButton.setSelected(true);
        }
        else if (val == 2)
        {
            axisBRadioButton.setSelected(true);
        }
        else // no axis bits set, axis A
        {
            axisARadioButton.setSelected(true);
        }
    }

    /**
     * Encodes the selection as config bits (0, 0x2000 or 0x4000) for sendConfig. This differs from
     * the 0/1/2 axis index that setParamsAxisNum writes into the motion parameters.
     */
    public short getAxisNum()
    {
        if (axisBRadioButton.isSelected())
        {
            return PARAM_AXIS_B_BIT;
        }
        else if (axisCRadioButton.isSelected())
        {
            return PARAM_AXIS_C_BIT;
        }
        else
        {
            return 0;
        }
    }

    public void setParamsAxisNum()
    {
        // Axis A gives 0, B gives 1 and C gives 2. The button group allows only one selection, so
        // at most one of the two checks below applies.
        short axis = 0;
        if (axisBRadioButton.isSelected())
        {
            axis = 1;
        }
        if (axisCRadioButton.isSelected())
        {
            axis = 2;
        }

        // Every motion parameter gets the same axis, so later value events and the type-4 events
        // from readFlashValues carry the new selection.
        for (int i = 0; i < paramData.length; i++)
        {
            paramData[i].setAxisNum(axis);
        }
    }

    private void axisButtonActionPerformed()
    {
        // The order matters. The axis is written into the parameters first, then the config with
        // the new axis bits is fired, then each motion parameter is fired with event type 4 using
        // the updated axis.
        setParamsAxisNum();
        sendConfig();
        readFlashValues();
    }
    
    private void readFlashValues()
    {
        // Fires one type-4 event per motion parameter, in velocity, acceleration, deceleration
        // order.
        for (int i = 0; i < paramData.length; i ++)
        {
            guiDataChanged((short)4, paramData[i]);
        }
    
    }


    /**
     * Update the wait checkbox from the given config value.
     *
     * @param configVal String.
     */
    private void setConfig(String configVal)
    {
        // Only bit 0 is tested. For example, "8193" gives 8193 & 1 = 1, so the box is checked,
        // while "8192" clears it. The axis bits are ignored here and handled by setAxisNum.
        if ((Short.parseShort(configVal) & 1) == 1) {
            waitCheckBox.setSelected(true);
        }
        else{
            waitCheckBox.setSelected(false);
        }
    }

     
    //...Button Action Methods...............................................
    
    
    /**
     *
     * Fires a data event of the given type for the given parameter.
     *
     * @param eventType data event type.
     *
     */
    
    
    private void guiDataChanged(short eventType, BeanParamData d){
        // A new event is built for every call and carries the given parameter object itself, so
        // its current field values are what listeners see.
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        
        evt.setParamData(d);
        evt.setEventType(eventType);
        
        cvmBean.fireDataEvent(evt);
    }


    /**
     * Copy the data from the given BeanParamData object to the object at the given index.
     *
     * @param index int.
     * @param d BeanParamData.
     */
    private void copyBeanData(int index, BeanParamData d)
    {
        // Copies user value, amplifier value, units and register. The slot keeps its own id and
        // axis number.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    
    }
    
    /**
     * Returns the stored value of the optional config parameter.
     * @return short.
     */
    public short getConfig()
    {
        // Parses the stored user value. If it is not a valid short, this throws
        // NumberFormatException.
        return Short.parseShort(optionalData[OPTIONAL_INDEX_CONFIG].getUserValue());
    }
    
    /**
     * Set the value of the stored config parameter.
     * @param val short.
     */
    public void setConfig(short val)
    {
        // Stores the value and updates the wait checkbox from bit 0. The axis radio buttons are
        // not changed by this overload.
        optionalData[OPTIONAL_INDEX_CONFIG].setUserValue(Short.toString(val));
        setConfig(Short.toString(val));
    }
    
    /**
     * Build the config value from the GUI and send it.
     */
    private void sendConfig() {
        // The word is rebuilt from scratch from the checkbox and axis buttons, so any other bits
        // of the stored config are replaced. For example, wait checked with axis C gives 1 +
        // 0x4000 = 16385.
        short newVal = 0;
        if (waitCheckBox.isSelected())
        {
            newVal += 1;
        }
        newVal += getAxisNum();
        optionalData[OPTIONAL_INDEX_CONFIG].setUserValue(Short.toString(newVal));
        // Event type 3 is also used for register assignments in checkSetIfRegister.
        guiDataChanged((short)3, optionalData[OPTIONAL_INDEX_CONFIG]);        
    }


    /**
     * Helper method, updates the data model object for the "set" event and returns true if the text in the jtextfield was a register #R format.
     *
     * @param paramIndex int.
     * @param registerValTextField javax.swing.JTextField.
     * @return boolean true if set has been completed.
     */
    private boolean checkSetIfRegister(int paramIndex, javax.swing.JTextField registerValTextField)
    {
        // A result of -1 is treated as "not register syntax". The register field is then cleared
        // to -1, and the caller sends the plain text instead.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());

        if (register == -1)
        {
            paramData[paramIndex].setRegister(-1);
        }
        else
        {
            paramData[paramIndex].setRegister(register);
            // The field is rewritten in canonical "R<n>" form, so the text shown always matches
            // the stored user value.
            registerValTextField.setText("R" + register);
            paramData[paramIndex].setUserValue("R" + register);
            guiDataChanged((short)3, paramData[paramIndex]);
            
            // Feeds the parameter back through updateGUI, so the field and unit label are redrawn
            // the same way an amplifier update would redraw them.
            updateGUI(paramData[paramIndex]);
            return true;
        }

        return false;
    }
    
    /**
     *
     * Action callback method for velocity text box.
     *
     */        
    void velTextField_actionPerformed(){
        // A register entry is fully handled and sent by checkSetIfRegister. Only plain text
        // reaches the lines below.
        if (checkSetIfRegister(INDEX_VELOCITY, velTextField) == true)
        {
            return;
        }

        // The raw text becomes the user value with no parsing here, and is sent with event type 0.
        paramData[INDEX_VELOCITY].setUserValue(velTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_VELOCITY]);
    }
    
    /**
     *
     * Action callback method for acceleration text box.
     *
     */    
    void accelTextField_actionPerformed(){

        // Same flow as velocity: a register entry returns early, and plain text is stored and sent
        // with event type 0.
        if (checkSetIfRegister(INDEX_ACCEL, accelTextField) == true)
        {
            return;
        }

        paramData[INDEX_ACCEL].setUserValue(accelTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_ACCEL]);
    }

    void decelTextField_actionPerformed(){

        // Same flow as velocity, applied to the deceleration slot.
        if (checkSetIfRegister(INDEX_DECEL, decelTextField) == true)
        {
            return;
        }

        paramData[INDEX_DECEL].setUserValue(decelTextField.getText());
        guiDataChanged((short)0, paramData[INDEX_DECEL]);
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // The three radio buttons share this group, so selecting one deselects the others. Axis A
        // starts selected, which matches config axis bits of 0.
        axisButtonGroup = new ButtonGroup();
        velLabel = new JLabel();
        velTextField = new JTextField();
        velUnitsLabel = new JLabel();
        accelLabel = new JLabel();
        decelLabel = new JLabel();
        accelTextField = new JTextField();
        decelTextField = new JTextField();
        accelUnitsLabel = new JLabel();
        decelUnitsLabel = new JLabel();
        waitCheckBox = new JCheckBox();
        axisLabel = new JLabel();
        axisARadioButton = new JRadioButton();
        axisBRadioButton = new JRadioButton();
        axisCRadioButton = new JRadioButton();

        velLabel.setDisplayedMnemonic('v');
        velLabel.setLabelFor(velTextField);
        velLabel.setText("Velocity:");

        velTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velTextField.setMaximumSize(new Dimension(72, 19));
        velTextField.setMinimumSize(new Dimension(72, 19));
        velTextField.setPreferredSize(new Dimension(72, 19));
        // Enter commits the field and moves focus on. Losing focus commits only when the text
        // changed or the parameter holds a register.
        velTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velTextFieldActionPerformed(evt);
            }
        });
        velTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                velTextFieldFocusLost(evt);
            }
        });

        // Placeholder text. updateGUI replaces it with real units when data for the parameter
        // arrives.
        velUnitsLabel.setText("jLabel1");

        accelLabel.setDisplayedMnemonic('a');
        accelLabel.setLabelFor(accelTextField);
        accelLabel.setText("Acceleration:");

        decelLabel.setDisplayedMnemonic('d');
        decelLabel.setLabelFor(decelTextField);
        decelLabel.setText("Deceleration:");

        accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        accelTextField.setMaximumSize(new Dimension(72, 19));
        accelTextField.setMinimumSize(new Dimension(72, 19));
        accelTextField.setPreferredSize(new Dimension(72, 19));
        accelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                accelTextFieldActionPerformed(evt);
            }
        });
        accelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                accelTextFieldFocusLost(evt);
            }
        });

        decelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        decelTextField.setMaximumSize(new Dimension(72, 19));
        decelTextField.setMinimumSize(new Dimension(721, 19));
        decelTextField.setPreferredSize(new Dimension(72, 19));
        decelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                decelTextFieldActionPerformed(evt);
            }
        });
        decelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                decelTextFieldFocusLost(evt);
            }
        });

        accelUnitsLabel.setText("jLabel1");

        decelUnitsLabel.setText("jLabel1");

        waitCheckBox.setMnemonic('w');
        waitCheckBox.setText("Wait for at Velocity");
        waitCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        waitCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Toggling the box sends a full config word, including the current axis bits.
        waitCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                waitCheckBoxActionPerformed(evt);
            }
        });

        axisLabel.setText("Axis Selection:");

        axisButtonGroup.add(axisARadioButton);
        axisARadioButton.setSelected(true);
        axisARadioButton.setText("Axis A");
        axisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        // All three axis buttons route to the same handler, which sends the config and re-sends
        // the motion parameters for the chosen axis.
        axisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        axisButtonGroup.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisCRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisCRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the axis buttons sit in a row indented by 16, and the value labels form a
        // column followed by a 26-pixel gap and a column of field-plus-units rows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(16, 16, 16)
                        .add(axisARadioButton)
                        .add(11, 11, 11)
                        .add(axisBRadioButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(axisCRadioButton))
                    .add(axisLabel)
                    .add(waitCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(velLabel)
                            .add(decelLabel)
                            .add(accelLabel))
                        .add(26, 26, 26)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(decelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(decelUnitsLabel))
                            .add(layout.createSequentialGroup()
                                .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(accelUnitsLabel))
                            .add(layout.createSequentialGroup()
                                .add(velTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(velUnitsLabel)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: axis label, button row, a stretchable gap of at least 18, the velocity,
        // acceleration and deceleration rows, a 13-pixel gap, then the wait checkbox.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(axisLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(axisARadioButton)
                    .add(axisBRadioButton)
                    .add(axisCRadioButton))
                .addPreferredGap(LayoutStyle.RELATED, 18, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(velLabel)
                    .add(velTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(velUnitsLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(accelLabel)
                    .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(accelUnitsLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(decelLabel)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(decelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(decelUnitsLabel)))
                .add(13, 13, 13)
                .add(waitCheckBox)
                .addContainerGap())
        );
    }//GEN-END:initComponents

    private void waitCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_waitCheckBoxActionPerformed
        // Sent immediately, so the checkbox state and the stored config user value stay in step.
        sendConfig();
    }//GEN-LAST:event_waitCheckBoxActionPerformed

    private void decelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_decelTextFieldFocusLost
        // Compares the text with the stored user value. When the parameter holds a register,
        // leaving the field always re-runs the commit, even if the text is unchanged.
        if ((decelTextField.getText().compareTo(paramData[INDEX_DECEL].getUserValue()) != 0) || (paramData[INDEX_DECEL].isRegister()))
        {
            decelTextField_actionPerformed();
        }
    }//GEN-LAST:event_decelTextFieldFocusLost

    private void accelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_accelTextFieldFocusLost
        // Same rule as deceleration: resend on a text change, or always when in register mode.
        if ((accelTextField.getText().compareTo(paramData[INDEX_ACCEL].getUserValue()) != 0) || (paramData[INDEX_ACCEL].isRegister()))
        {
            accelTextField_actionPerformed();
        }
    }//GEN-LAST:event_accelTextFieldFocusLost

    private void velTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_velTextFieldFocusLost
        // Same rule as deceleration: resend on a text change, or always when in register mode.
        if ((velTextField.getText().compareTo(paramData[INDEX_VELOCITY].getUserValue()) != 0) || (paramData[INDEX_VELOCITY].isRegister()))
        {
            velTextField_actionPerformed();
        }
    }//GEN-LAST:event_velTextFieldFocusLost

    private void decelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_decelTextFieldActionPerformed
        decelTextField_actionPerformed();
        // After committing, focus cycles back to velocity. The three fields form a velocity,
        // acceleration, deceleration loop under Enter.
        velTextField.requestFocus();
    }//GEN-LAST:event_decelTextFieldActionPerformed

    private void accelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_accelTextFieldActionPerformed
        accelTextField_actionPerformed();
        // After committing, focus moves on to the deceleration field.
        decelTextField.requestFocus();
    }//GEN-LAST:event_accelTextFieldActionPerformed

    private void velTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_velTextFieldActionPerformed
        velTextField_actionPerformed();
        // After committing, focus moves on to the acceleration field.
        accelTextField.requestFocus();
    }//GEN-LAST:event_velTextFieldActionPerformed

    private void axisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisARadioButtonActionPerformed
        // Fires even when A was already selected, so clicking the current axis still resends the
        // config and parameters.
        axisButtonActionPerformed();
}//GEN-LAST:event_axisARadioButtonActionPerformed

    private void axisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisBRadioButtonActionPerformed
        axisButtonActionPerformed();
    }//GEN-LAST:event_axisBRadioButtonActionPerformed

    private void axisCRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisCRadioButtonActionPerformed
        axisButtonActionPerformed();
    }//GEN-LAST:event_axisCRadioButtonActionPerformed
     
}
