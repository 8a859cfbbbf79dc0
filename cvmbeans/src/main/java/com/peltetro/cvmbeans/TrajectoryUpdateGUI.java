/*
 * Swing panel that edits one trajectory config word for the bean, kept in paramData[INDEX_IN_1]
 * (ID 4133) next to a hardware-type parameter at index 0 (ID 173). Bits 0-2 of the word hold the
 * trajectory command and bits 12-15 hold one bit each for axes A to D. The combo box and axis
 * checkboxes rewrite those bits in the stored word and fire a data event through the bean.
 * updateGUI pushes incoming parameter values back into the controls, and m_inhibitGuiEvents mutes
 * the combo handler while myInit fills the list.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.util.ArrayList;

/**Graphical panel for the Trajectory Update Bean.  This panel lets the user
 * select which axes to update as well as which trajectory command to issue.
 */
public class TrajectoryUpdateGUI extends javax.swing.JPanel implements CvmGui {
    
    private final CvmBean cvmBean;
    private final BeanParamData[] paramData;
    public  static final int INDEX_IN_1 = 1;
    public static final int INDEX_HARDWARE_TYPE = 0;
    /**
     * True until the bean decodes a stored config; while true, a hardware-type update (ID 173)
     * rebuilds the config with a default axis and command.
     */
    public boolean isNew = true;
    public static final short TRAJECTORY_ABORT_VALUE = 0;
    public static final short TRAJECTORY_UPDATE_VALUE = 1;
    public static final short TRAJECTORY_HOME_UPDATE_VALUE = 2;
    public static final short TRAJECTORY_MULTISEGMENTED_MOVE_SAVE_VALUE = 3;
    public static final short TRAJECTORY_MULTISEGMENTED_MOVE_START_VALUE = 4;

    public static final short TRAJECTORY_MULTISEGMENTED_MOVE_SAVE_AND_START_VALUE = 5;
    /**
     * Used to restart a multisegmented move after a TRAJECTORY_ABORT_VALUE has been issued.
     */
    public static final short TRAJECTORY_RESTART_AFTER_ABORT_VALUE = 6;
    /**
     * Covers bits 0-2, which hold every command value listed below (0 to 6).
     */
    public static final short TRAJECTORY_COMMAND_BIT_MASK = 0x0007;
   
    /**
     * Values run 0 to 6 in order, so a combo-box index equals its command value; the combo handler
     * and updateTrajConfig both depend on that.
     */
    public static short[] trajectoryCommandValues = {
        TRAJECTORY_ABORT_VALUE,
        TRAJECTORY_UPDATE_VALUE,
        TRAJECTORY_HOME_UPDATE_VALUE,
        TRAJECTORY_MULTISEGMENTED_MOVE_SAVE_VALUE,
        TRAJECTORY_MULTISEGMENTED_MOVE_START_VALUE,
        TRAJECTORY_MULTISEGMENTED_MOVE_SAVE_AND_START_VALUE,
        TRAJECTORY_RESTART_AFTER_ABORT_VALUE,
    };
    /**
     * Same order as trajectoryCommandValues; getDocText picks the label by the combo box's
     * selected index.
     */
    public static String[] basicTrajectoryTypeStrings = {
       "Abort (T 0)",
        "Update Trajectory (T 1)",
        "Home (T 2)",
        "Save Trajectory Parameters (T 3)",
        "Start Multi-segmented Move (T 4)",
        "Save and Start Multi-segmented Move (T 5)",
        "Restart Trajectory After Abort (T 6)"
    };
            
    private static final int MAX_INDEX_COUNT = 7;
    
    
    /**
     * Bitmask of all affected axes.  Used in axis selection
     */
    public static final short PARAM_AXIS_NUM_BIT_MASK = (short)0xF000;
    /** The number of bits to shift the axis number.  
     * Used to  convert the generic number of axes into a bitmask.
     */
    private static final short AXIS_NUM_SHIFT = 12;
    /** The bit representative of the A axis
     * {@see AXIS_NUM_SHIFT}
     */
    public static final short PARAM_AXIS_A_BIT = 1<<AXIS_NUM_SHIFT;
    /** The bit representative of the B axis 
     * {@see AXIS_NUM_SHIFT}
     */
    public static final short PARAM_AXIS_B_BIT = 1 << (AXIS_NUM_SHIFT + 1);
    /** The bit representative of the C axis 
     * {@see AXIS_NUM_SHIFT}
     */
    private static final short PARAM_AXIS_C_BIT = 1 << (AXIS_NUM_SHIFT + 2);
    /** The bit representative of the D axis 
     * {@see AXIS_NUM_SHIFT}
     */
    public static final int PARAM_AXIS_D_BIT = 1 << (AXIS_NUM_SHIFT + 3);
    /**
     * Raised during myInit so filling the combo box does not run its handler and fire a data
     * event.
     */
    private boolean m_inhibitGuiEvents = false;
    
    /** The number of axes available on the selected hardware.  Used to show or hide
     * the axis selection checkboxes.
     */
    protected final short numAxis = HardwareInfo.getNumberOfAxis( HardwareInfo.getHardwareType() );
    // Variables declaration - do not modify                     
    private javax.swing.JCheckBox axisACheckBox;
    private javax.swing.JCheckBox axisBCheckBox;
    private javax.swing.JCheckBox axisCCheckBox;
    private javax.swing.JCheckBox axisDCheckBox;
    private javax.swing.JLabel axisSelectionLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JComboBox<String> trajectoryCommandComboBox;
    // End of variables declaration                   
    
    /** Creates new form TrajectoryUpdateGUI 
     * @param bean */
    public TrajectoryUpdateGUI(CvmBean bean) {
        this.cvmBean = bean;
        // Index 0 is the hardware type (ID 173) and index 1 the config word (ID 4133), matching
        // INDEX_HARDWARE_TYPE, INDEX_IN_1 and the cases in updateGUI.
        this.paramData = new BeanParamData[] {
            //Hardware type
            new BeanParamData( (short)173, "0", "0", "", (short)0 ),
            // instance data
            new BeanParamData( (short)4133, "0", "0", "", (short)0 )
        };
        // initComponents must run first because myInit and every later method use the components
        // it creates.
        initComponents();
        myInit();
    }
    
    private void myInit() {
        m_inhibitGuiEvents = true;
        // The list gets the basicTrajectoryTypeStrings labels, whose order makes the index equal
        // the command value.
        GuiUtilities.setupComboBox( trajectoryCommandComboBox, basicTrajectoryTypeStrings );
        setVisibleAxisComponents();
        m_inhibitGuiEvents = false;
    }
     
      public BeanParamData[] getParamData() {
        return paramData;
    }
    
     public BeanParamData[] getOptionalData(){
            return null;
    }
    
    /**
     * numAxis is fixed when the panel is built. A and B appear only with two or more axes, C with
     * three and D with four, so single-axis hardware shows no axis controls at all.
     */
    private void setVisibleAxisComponents(){
        axisACheckBox.setVisible( numAxis > 1 );
        axisBCheckBox.setVisible( numAxis > 1 );
        axisCCheckBox.setVisible( numAxis > 2 );
        axisDCheckBox.setVisible( numAxis > 3 );
        axisSelectionLabel.setVisible( numAxis > 1 );
    }

    /**
     * Uses the same axis-count thresholds as visibility, so a hidden checkbox is never enabled.
     */
    private void setAxisButtons(boolean enable){
        axisACheckBox.setEnabled(enable && numAxis >1);
        axisBCheckBox.setEnabled(enable && numAxis >1);
        axisCCheckBox.setEnabled(enable && numAxis >2);
        axisDCheckBox.setEnabled(enable && numAxis >3);
    }
    
    /*
     * (non-Javadoc)
     * @see com.peltetro.cvmbeans.CvmGui#setCVMOpMode(short)
     */
    public void setCVMOpMode(short opMode) {
        
        // Controls are editable only for an op mode of zero or below; any positive mode locks
        // them.
        boolean editable = opMode <= 0;
        setAxisButtons( editable );
        axisSelectionLabel.setEnabled( editable );
        trajectoryCommandComboBox.setEnabled(editable );
        titleLabel.setEnabled( editable );
       
    }
    private void updateTrajConfig(int newTrajectoryInt) {
        //Disable additional axis bits
        
        short[] inputValueArray = trajectoryCommandValues;
        boolean found = false;
        // Only the low 12 bits are compared, so 0x3004 selects command 4. If nothing matches, such
        // as a word with bits 3-11 set, the selection stays as it was.
        newTrajectoryInt &= 0x0FFF; //drop the axis bits
        for(int i=0; i<inputValueArray.length;i++) {
            if(inputValueArray[i] == newTrajectoryInt) {
                trajectoryCommandComboBox.setSelectedIndex(i);
                found = true;
                break;
            }
        }
    }

    
    /* (non-Javadoc)
     * @see com.peltetro.cvmbeans.CvmGui#updateGUI(com.peltetro.cvmbeans.BeanParamData)
     */
    public void updateGUI(BeanParamData d) {
        switch( d.getId() ){
         
             // Hardware type changed: for a new bean the config is rebuilt as the parameter's axis
             // bit plus command 1. Axis number 0 gives 0x1001 and axis number 2 gives 0x4001.
             case 173:
                if( isNew  ){
                    int ax = paramData[INDEX_IN_1].getAxisNum();
                    setSelectedAxis( 1<< (AXIS_NUM_SHIFT+ax) );
                    paramData[INDEX_IN_1].setAmplifierValue((1<<(AXIS_NUM_SHIFT+ax)) | 1);
                    int config = paramData[INDEX_IN_1].getAmpValueInt();
                    updateTrajConfig(config);
                }
                break;
            // Config set from outside: the combo box and checkboxes are synced from the word, then
            // its values are copied into the local parameter.
            case 4133:
                updateTrajConfig( d.getAmpValueInt() );
                setSelectedAxis( d.getAmpValueInt());
                copyBeanData( INDEX_IN_1, d );
                break;
            default:
                break;
        }
    }

    /**
     * Selects the axis check boxes from the axis bits of a trajectory config integer.
     * See the use of the PARAM_AXIS_A_BIT to PARAM_AXIS_D_BIT for more details.
     * 
     * @param config - a trajectory config integer.
     */
    public void setSelectedAxis(int config) {
        // Each checkbox follows its own bit, so several axes can be checked at once; 0x5001 checks
        // A and C.
        axisDCheckBox.setSelected( (config & PARAM_AXIS_D_BIT) == PARAM_AXIS_D_BIT );
        axisCCheckBox.setSelected( (config & PARAM_AXIS_C_BIT) == PARAM_AXIS_C_BIT );
        axisBCheckBox.setSelected( (config & PARAM_AXIS_B_BIT) == PARAM_AXIS_B_BIT );
        axisACheckBox.setSelected( (config & PARAM_AXIS_A_BIT) == PARAM_AXIS_A_BIT );
    }

    public int  getAxisNum() {
        int axNum = paramData[INDEX_IN_1].getAmpValueInt();
        // Keeps the axis bits and drops the low 12, so 0x3004 gives 0x3000; GenerateAsm compares
        // the result with PARAM_AXIS_A_BIT.
        axNum&= ~0x0FFF;
        return axNum;
    }
    public int  getConfig() {
        return paramData[INDEX_IN_1].getAmpValueInt();
    }
    
    /**
     * Copies the user value, amplifier value, units and register of the incoming parameter into
     * paramData[index].
     */
    private void copyBeanData( int index, BeanParamData d ){
        paramData[index].setUserValue(d.getUserValue() );
        paramData[index].setAmplifierValue(d.getAmplifierValue() );
        paramData[index].setUnits( d.getUnits() );
        paramData[index].setRegister( d.getRegister() );
    }
    
    /**
     * Builds an event whose source is the owning bean, attaches the parameter and event type, and
     * fires it through that bean.
     */
    private void guiDataChanged( short eventType, BeanParamData d ){
        CvmDataEvent evt = new CvmDataEvent( cvmBean );
        evt.setParamData( d );
        evt.setEventType( eventType );
        cvmBean.fireDataEvent( evt );
    }
    private String pad( int i) {
        return HardwareInfo.pad(i);
    }
    
    public ArrayList getDocText() {
        ArrayList docTxt = new ArrayList();
        // Yields one line after a four-unit pad, such as "Update Axis A, Axis B, Trajectory
        // Command Update Trajectory (T 1)", with one entry per checked box.
        String str = pad(4)+ "Update ";
        
        if(axisACheckBox.isSelected())
            str+= "Axis A, ";
        if(axisBCheckBox.isSelected())
            str+= "Axis B, ";
        if(axisCCheckBox.isSelected())
            str+= "Axis C, ";
        if(axisDCheckBox.isSelected())
            str+= "Axis D, ";
        str+= "Trajectory Command "+basicTrajectoryTypeStrings[trajectoryCommandComboBox.getSelectedIndex()] +
                    "\r";
        docTxt.add(str);
        return docTxt;
    }

    
    
  private void updateConfig(int config ){
      
            // Guarantees at least one axis bit: unchecking B in 0x2001 leaves 0x0001, which is
            // stored as 0x1001.
            if( (config & PARAM_AXIS_NUM_BIT_MASK) == 0 ){
                config |= PARAM_AXIS_A_BIT;
           }
        // Amplifier and user value are both set before the event, so listeners receive the updated
        // word in both forms.
        paramData[INDEX_IN_1].setAmplifierValue( config );
        paramData[INDEX_IN_1].setUserValue(Integer.toString(config));
        //fire bean event
        this.guiDataChanged( (short) 3, paramData[INDEX_IN_1]);
  }
        
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        axisSelectionLabel = new javax.swing.JLabel();
        axisACheckBox = new javax.swing.JCheckBox();
        axisBCheckBox = new javax.swing.JCheckBox();
        axisCCheckBox = new javax.swing.JCheckBox();
        axisDCheckBox = new javax.swing.JCheckBox();
        trajectoryCommandComboBox = new javax.swing.JComboBox<>();

        titleLabel.setText("Trajectory Update");

        axisSelectionLabel.setText("Axis Selection:");

        axisACheckBox.setText("Axis A");
        axisACheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisACheckBoxActionPerformed(evt);
            }
        });

        axisBCheckBox.setText("Axis B");
        axisBCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisBCheckBoxActionPerformed(evt);
            }
        });

        axisCCheckBox.setText("Axis C");
        axisCCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisCCheckBoxActionPerformed(evt);
            }
        });

        axisDCheckBox.setText("Axis D");
        axisDCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisDCheckBoxActionPerformed(evt);
            }
        });

        // myInit later passes the trajectory labels to GuiUtilities.setupComboBox for this box.
        trajectoryCommandComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        trajectoryCommandComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trajectoryCommandComboBoxActionPerformed(evt);
            }
        });

        // Stacks the title, command box, axis label and a row of the four axis checkboxes down the
        // panel.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(trajectoryCommandComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 241, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(titleLabel)
                    .add(axisSelectionLabel)
                    .add(layout.createSequentialGroup()
                        .add(axisACheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(axisBCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(axisCCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(axisDCheckBox)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(trajectoryCommandComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(13, 13, 13)
                .add(axisSelectionLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(axisACheckBox)
                    .add(axisBCheckBox)
                    .add(axisCCheckBox)
                    .add(axisDCheckBox))
                .addContainerGap(15, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    private void axisACheckBoxActionPerformed(java.awt.event.ActionEvent evt) {                                              
        int config = paramData[INDEX_IN_1].getAmpValueInt();
        
       
        // The bit is cleared and then set only if checked, so it follows the checkbox either way
        // while the other axis and command bits are kept.
        config &= ~PARAM_AXIS_A_BIT;
        if(axisACheckBox.isSelected())
            config |= PARAM_AXIS_A_BIT;
        
        updateConfig(config);
    }                                             

    private void axisBCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {                                              
        int config = paramData[INDEX_IN_1].getAmpValueInt();
       
        // Same clear-then-set step for the B bit.
        config &= ~PARAM_AXIS_B_BIT;
        if(axisBCheckBox.isSelected())
            config |= PARAM_AXIS_B_BIT;
        
        
        updateConfig(config);
        
    }                                             

    private void axisCCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {                                              
        int config = paramData[INDEX_IN_1].getAmpValueInt();
       
        // Same clear-then-set step for the C bit.
        config &= ~PARAM_AXIS_C_BIT;
        if(axisCCheckBox.isSelected())
            config |= PARAM_AXIS_C_BIT;
        
        
        updateConfig(config);
    }                                             

    private void axisDCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {                                              
        int config = paramData[INDEX_IN_1].getAmpValueInt();
       
        // Same clear-then-set step for the D bit, which is 0x8000, the top bit of the 16-bit word.
        config &= ~PARAM_AXIS_D_BIT;
        if(axisDCheckBox.isSelected())
            config |= PARAM_AXIS_D_BIT;
        
        
        updateConfig(config);
    }                                             

    private void trajectoryCommandComboBoxActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        int config = paramData[INDEX_IN_1].getAmpValueInt();
        // The stored word is read first, but nothing is changed or fired while myInit is filling
        // the list.
        if(m_inhibitGuiEvents)return;
        
        //the combo box index equals the trajectory command value
        int trajectoryCommand = trajectoryCommandComboBox.getSelectedIndex();
        //disable bits 0-2
        config &=~TRAJECTORY_COMMAND_BIT_MASK;
        // Only bits 0-2 are replaced by the selected index, so 0x1001 with index 4 selected
        // becomes 0x1004.
        config|=trajectoryCommand;
        
        paramData[INDEX_IN_1].setUserValue(Integer.toString(config));
        paramData[INDEX_IN_1].setAmplifierValue(Integer.toString(config));
     
        
        // Fires event type 3, the same type updateConfig fires after an axis change.
        guiDataChanged( (short) 3, paramData[INDEX_IN_1]);  
        
        
    }                                                         
 
}
