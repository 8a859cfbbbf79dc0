/*
 * Builds and runs a dialog for one amplifier type that shows 25 digital inputs on two tabs and 12
 * outputs on two more tabs, as a subclass of DigitalIO. The constructor first creates the Swing
 * widgets in initComponents. init then copies them into the base class arrays m_inputPanels and
 * m_outputPanels, along with the per-axis input index tables and output bit masks, so shared base
 * class code can reach each row by index. Parameter updates arrive through updateGUI, where ids
 * 168 and 346 are handled here and all others go to the base class. m_inhibitGuiEvents is raised
 * while the code itself changes widgets, so guarded handlers return early.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.OutputPanel;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * This class provides a specialized  dialog
 * that display the digital inputs and outputs
 * information for the amplifier. It sends input state and debounce requests to
 * the CME MainApplication, which then runs the appropriate commands to the amp.
 * In turn, the MainApplication populates the dialog
 * with the appropriate values.
 *
 * This class extends DigitalIO and represents the IO configuration for,
 * for example, CMD-SP4 and ME-SP4 amplifiers.
 *
 */
public class IO_SP4 extends DigitalIO {
    /**
     * Create form
     */
    public IO_SP4() {    
        // The widgets must exist before init runs, because init copies the panel fields into
        // m_inputPanels and m_outputPanels. With these two calls swapped, those arrays would hold
        // null entries.
        initComponents();
        init();
}    
    /** sets the constants related to the amplifier
      * Set up the number of inputs and outputs (and their
      * corresponding panels) for this amplifier type
      */ 
    protected void init(){
        // Amplifier-specific constant stored in a base class field. It is set on its own and is
        // not derived from the length of m_inputPanels, which holds 25 rows.
        m_maxNumBitInputs = 16;    
        // One zero-based index into m_inputPanels per axis, spaced six apart. Axis 0 uses index 4
        // (inputMultiPanel5) and axis 3 uses 22 (inputMultiPanel23). The same indices are the A
        // inputs of m_seEncInputIndex, so pulse and secondary encoder A share a row.
        m_pulseInputIndex = new int [] 
            {4, 10, 16, 22};
        
        // The direction input for each axis is always one above its pulse index. For example, axis
        // 1 pairs pulse 10 with direction 11. These values equal the B inputs of
        // m_seEncInputIndex.
        m_dirInputIndex = new int [] 
            {5, 11, 17, 23};
        
        //configure the number of columns for Pulse and Dir combo boxes
        m_dirOptions = new String[axisCount][]; //set to null for auto-sized to contents
        // The outer arrays are sized by axisCount as it stands when init runs, and the inner
        // arrays are left null. The index tables in this method hold four axes, so an axis number
        // above 3 would go out of bounds in configureSeEncComboBoxes.
        m_pulseOptions = new String[axisCount][];
           
        //hall inputIndices are UVW
        //encoderA/B inputIndices are input A/B
        m_sliInputIndex = new int [] {24};
        
        // These are output rows 9, 10 and 11 (zero-based 8 to 10) in m_outputPanels. The single
        // SLI input above is index 24, the last row, inputMultiPanel25.
        m_sliOutputIndex = new int[] {8,9,10};
                
        
        // Each axis has three consecutive rows for the U, V and W hall signals, spaced six apart
        // like the pulse indices. configureSeEncComboBoxes reads entries 0, 1 and 2 by position,
        // so each inner array needs at least three entries in U, V, W order.
        m_hallInputIndex = new int [][] {{1,2,3},{7,8,9},{13,14,15},{19,20,21}};
        // The A and B rows per axis are the same as the pulse and direction rows. This is why
        // configureSeEncComboBoxes hands them to configurePWMdirectionComboBoxes when no secondary
        // encoder is in use.
        m_seEncInputIndex =  new int[][] {{4, 5},{10,11},{16,17},{22,23}};
        

        // Single-bit masks where entry n equals 1 << n, so output row n maps to bit n. For
        // example, index 5 gives 32 and index 11 gives 2048. The twelve entries line up one-to-one
        // with the twelve panels in m_outputPanels.
        m_outputStateMaskArray = new short[]
                    {1, 2, 4, 8,16,32,
                    64, 128, 256, 512, 1024, 2048};
        
        // The order here defines the zero-based input numbers used by every index table and by
        // transferDebounceFocus. Index 0 is inputMultiPanel1 and index 24 is inputMultiPanel25.
        // Indices 0 to 11 are on the first input tab and 12 to 24 on the second.
        m_inputPanels = new IOBasePanel[]
              {inputMultiPanel1, inputMultiPanel2,inputMultiPanel3,
               inputMultiPanel4, inputMultiPanel5,inputMultiPanel6,
               inputMultiPanel7, inputMultiPanel8,inputMultiPanel9,
               inputMultiPanel10,inputMultiPanel11,inputMultiPanel12,
               inputMultiPanel13, inputMultiPanel14,inputMultiPanel15,
               inputMultiPanel16, inputMultiPanel17,inputMultiPanel18,
               inputMultiPanel19, inputMultiPanel20,inputMultiPanel21,
               inputMultiPanel22, inputMultiPanel23,inputMultiPanel24,
               inputMultiPanel25
              };
        
        // Output index n is outputPanel(n+1). Indices 0 to 5 are on the first output tab and 6 to
        // 11 on the second.
        m_outputPanels = new IOBasePanel[]
             {outputPanel1, outputPanel2, outputPanel3,
              outputPanel4, outputPanel5, outputPanel6,
              outputPanel7, outputPanel8, outputPanel9,
              outputPanel10,outputPanel11,outputPanel12};        
    }

    /**
     * The MainApplication calls this when it has an update for the GUI.
     * @param    paramId    the parameter number
     * @param  s       the parameter string (translated from binary if necessary)
     */
    protected void updateGUI(short paramId, String s) { 
        
        // Only parameter ids 168 and 346 get handling specific to this dialog. Every other id goes
        // unchanged to super.updateGUI.
        switch (paramId) {        
            case 168: // PWM pulse and direction
                // A pulse and direction change can affect any axis, so the combo boxes of every
                // axis from 0 to axisCount - 1 are rebuilt.
                for (int i = 0; i < axisCount; i++) {
                    configurePWMdirectionComboBoxes(i);
                }
                break;
                
            case 346: // digital I/O options
                // The string must hold a decimal integer. Otherwise Integer.parseInt throws
                // NumberFormatException before m_ioOptions or the checkbox is touched.
                m_ioOptions = Integer.parseInt(s);
                // setSelected does not fire ActionEvents. So setting the box from the amplifier's
                // value does not run sliCheckBoxActionPerformed, and nothing is sent back.
                sliCheckBox.setSelected(updateSLI(s));
                break;
                
            default:
                // Unhandled ids fall through to the base class, which fills the shared input and
                // output rows.
                super.updateGUI(paramId, s);
                break;
        }//end switch
        
    }

    /**
     * updatePullups  nothing to update on this dialog, but the
     * abstract method requires a body.
     * @param  s programmable pullup bitmap
     */
    protected void updatePullups(String s) {        
    }
        
         
    /**
     * transferDebounceFocus
     *
     *
     * @param  inputNumber
     */
    protected void transferDebounceFocus(int inputNumber){
        //Must be careful to transfer focus to the next input row
        // that has a debounce checkbox 
        //#11 is the last on the first page and 24 the last on the second page
        
        switch(inputNumber){
            // Index 11 is inputMultiPanel12, the last row on the first tab. Focus wraps to index
            // 0, so tabbing through debounce fields never leaves that tab.
            case 11:
                inputNumber=0;
                break;
            // Index 24 is inputMultiPanel25, the last row on the second tab. Focus wraps to index
            // 12, inputMultiPanel13, the first row on that tab.
            case 24:
                inputNumber=12;
                break;
            default:
                // Any other row moves down by one, so 13 becomes 14. A caller passing 25 or more
                // would index past the end of m_inputPanels.
                inputNumber++;
                break;
        }  
        
        // The adjusted number selects the panel, so the row passed in is never the one that gets
        // focus.
        m_inputPanels[inputNumber].setDebounceFocus(); 
    }//end transferDebounceFocus
    
    
    /**
     * checkForLimitSwHold
     *
     */
    protected synchronized void checkForLimitSwHold(){

        // Because the method is synchronized, this thread already owns the dialog's monitor.
        // notifyAll can therefore wake any thread waiting on this object, and it does so before
        // the scan below.
        try{
            notifyAll();
        }catch(Exception e){}

        // The flag is reset first so it reflects only the current scan. With an empty
        // m_localInputValues it stays false and the checkbox ends up disabled.
        m_limitSwitchHoldEnabled = false;
        int tempVal = 0;
        for(int i = 0; i < m_localInputValues.length; i++){
            // Masking with 0xFF keeps the low eight bits, so each value reads as 0 to 255. A
            // stored -4, for example, becomes 252, which falls outside the 4 to 7 range.
            tempVal = (int)m_localInputValues[i] & 0xFF; //mask off unsigned
            // Any one entry from 4 to 7 inclusive is enough. The loop does not stop at the first
            // match, but the outcome is the same whatever the order of the entries.
            if(tempVal >= 4 && tempVal <= 7){
                m_limitSwitchHoldEnabled = true;                
            }
        }

        // Enablement depends only on the scan above, not on the amplifier option bit that sets the
        // selection below.
        limitSwHoldCheckBox.setEnabled(m_limitSwitchHoldEnabled );
        boolean selected = false;
        // Bit 2 (value 4) of m_ampOptions drives the selection. An m_ampOptions of 6 gives 6 & 4 =
        // 4, so the box is ticked; a value of 3 gives 0, so it is cleared.
        if((m_ampOptions & 0x4) == 0x4){
            selected = true;
        }
        {
            // The selection is applied even when the box was just disabled, so a disabled box can
            // still show as ticked.
            limitSwHoldCheckBox.setSelected(selected);
        }
    }//end method checkForLimitSwHold()
    
    /**
     * defaultButton_actionPerformed
     * Restores the base class defaults, reconfigures the pulse/direction lists,
     * clears the limit switch hold option and sends the default pullups
     * of the amplifier in use. GUI events are inhibited meanwhile.
     */
    protected void defaultButton_actionPerformed() {
        // Raised first so that widget changes made by the base class and by the steps below do not
        // act in handlers guarded by m_inhibitGuiEvents, such as the SLI checkbox listener.
        m_inhibitGuiEvents = true;
        //call base class method
        super.defaultButton_actionPerformed();
        
        // This runs after the base class method returns, so every axis's pulse and direction lists
        // are rebuilt from the state it leaves behind.
        for (int i = 0; i < axisCount; i++) {
            configurePWMdirectionComboBoxes(i);
        }
        
        // now the things that the base class didn't have..
        limitSwHoldCheckBox.setSelected(false);
        //clear local amp options 
        m_ampOptions &= ~4;
        //inform the MainApplication of new settings
        holdPositionCheckBox_actionPerformed(false);
        //send the default pullups of the amplifier in use
        short defaultPullups = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
        // The hold option is pushed explicitly just above because setSelected(false) does not fire
        // the checkbox's ActionListener. Parameter 165 carries the pullup bitmap as a decimal
        // string; a default of 255, for example, is sent as "255".
        sendParameter((short)165, Short.toString(defaultPullups), (short)0);
        // updatePullups has an empty body in this class, so this call changes no widget here.
        updatePullups(Short.toString(defaultPullups));        
        // Cleared only after every programmatic change above, so later user clicks are handled
        // again.
        m_inhibitGuiEvents = false;
    }
    
    /*
     * Shows or hides the CAN node ID labels on both input pages.
     */
    protected void setCanIdLabelsVisible(boolean visible){
        // canIdLabel1 heads the first input tab and canIdLabel2 the second, so both tabs show or
        // hide the column together.
        this.canIdLabel1.setVisible(visible);
        this.canIdLabel2.setVisible(visible);
    }
    
    /**
     * Configure the hall and secondary encoder input options for an axis.
     *
     * @param  axis  axis index
     */
    protected void configureSeEncComboBoxes(int axis) {

        // When the axis's motor halls use input lines, the three hall rows are locked so the user
        // cannot reassign or debounce them. Otherwise those rows stay editable.
        boolean usesHalls = isMotorHallOnInputLinesInUse(axis);

        for (int i = 0; i < m_hallInputIndex[axis].length; i++) {
            m_inputPanels[m_hallInputIndex[axis][i]].setConfigEnabled(usesHalls == false);
            m_inputPanels[m_hallInputIndex[axis][i]].setDebounceEnabled(usesHalls == false);
        }
        String [] uOptions;
        String [] vOptions;
        String [] wOptions;

        // While halls are in use, the rows get separate U, V and W lists; otherwise all three get
        // the same highSpeedInputStrings list. For axis 1 the rows are indices 7, 8 and 9, which
        // are inputMultiPanel8 to inputMultiPanel10.
        if(usesHalls){
            uOptions = hallU;
            vOptions = hallV;
            wOptions = hallW;      
        }else{
            uOptions = highSpeedInputStrings;
            vOptions = highSpeedInputStrings;
            wOptions = highSpeedInputStrings;  
        }
        // Lists are assigned by position, so entry 0 of the axis's hall indices must be the U row,
        // entry 1 the V row and entry 2 the W row.
        m_inputPanels[m_hallInputIndex[axis][0]].setConfigList((String[])uOptions);
        m_inputPanels[m_hallInputIndex[axis][1]].setConfigList((String[])vOptions);
        m_inputPanels[m_hallInputIndex[axis][2]].setConfigList((String[])wOptions);
        
        // The same lock rule used for the hall rows then applies to the secondary encoder A and B
        // rows.
        boolean usesEncoder = isSecondaryEncoderInUse(axis)  ;

        for (int i = 0; i < m_seEncInputIndex[axis].length; i++) {
            m_inputPanels[m_seEncInputIndex[axis][i]].setConfigEnabled(usesEncoder == false);
            m_inputPanels[m_seEncInputIndex[axis][i]].setDebounceEnabled(usesEncoder == false);
        }
        
        // For axis 2 the encoder rows are indices 16 and 17, which are inputMultiPanel17 and
        // inputMultiPanel18. These same rows also serve as that axis's pulse and direction inputs.
        if (usesEncoder) {
            //configure the secondary encoder inputs

            String [] aOptions = SecEncInputA;
            String [] bOptions = SecEncInputB;
            m_inputPanels[m_seEncInputIndex[axis][0]].setConfigList((String[])aOptions);
            m_inputPanels[m_seEncInputIndex[axis][1]].setConfigList((String[])bOptions);
        }else {
            // Without a secondary encoder, the shared rows go back to the pulse and direction
            // setup, which supplies their lists.
            configurePWMdirectionComboBoxes(axis);
        }
    }
            
    /**
     * Returns true of the the output at the input index is an Optoisolated output
     * @param  outputNumber 0+ corrected by caller
     * @return                 true   if it is an opto-isolated one, (0+) 
     */
    protected boolean  isOptoOutput(int  outputNumber) {
        //SP-4 has NO opto out
        
        return false;
    }
    
    /** 
     * This method is called from within the constructor to
     * initialize the form.
     */
     
    private void initComponents()
    {
        // Every widget is created before any layout is built, because the layout code below refers
        // to all of them. The tabs are then added in order: inputs 1-12, inputs 13-25, outputs 1-6
        // and outputs 7-12.
        jTabbedPane1 = new JTabbedPane();
        inputsPanel = new JPanel();
        // Rows 1 to 12 belong to the first input tab, which uses jPanel1 as its column header.
        inputMultiPanel1 = new InputMultiPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        canIdLabel1 = new JLabel();
        inputMultiPanel2 = new InputMultiPanel();
        inputMultiPanel3 = new InputMultiPanel();
        inputMultiPanel4 = new InputMultiPanel();
        inputMultiPanel5 = new InputMultiPanel();
        inputMultiPanel6 = new InputMultiPanel();
        inputMultiPanel7 = new InputMultiPanel();
        inputMultiPanel8 = new InputMultiPanel();
        inputMultiPanel9 = new InputMultiPanel();
        inputMultiPanel10 = new InputMultiPanel();
        inputMultiPanel11 = new InputMultiPanel();
        inputMultiPanel12 = new InputMultiPanel();
        inputsPanel1 = new JPanel();
        // Rows 13 to 25 belong to the second input tab, which is headed by jPanel4.
        inputMultiPanel13 = new InputMultiPanel();
        inputMultiPanel14 = new InputMultiPanel();
        inputMultiPanel15 = new InputMultiPanel();
        inputMultiPanel16 = new InputMultiPanel();
        inputMultiPanel17 = new InputMultiPanel();
        inputMultiPanel18 = new InputMultiPanel();
        inputMultiPanel19 = new InputMultiPanel();
        inputMultiPanel20 = new InputMultiPanel();
        inputMultiPanel21 = new InputMultiPanel();
        inputMultiPanel22 = new InputMultiPanel();
        inputMultiPanel23 = new InputMultiPanel();
        inputMultiPanel24 = new InputMultiPanel();
        inputMultiPanel25 = new InputMultiPanel();
        jPanel4 = new JPanel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        canIdLabel2 = new JLabel();
        outputsPanel = new JPanel();
        // Output rows 1 to 6 go on the first output tab with jPanel3 as header. Rows 7 to 12 go on
        // the second tab with jPanel7.
        outputPanel1 = new OutputPanel();
        jPanel3 = new JPanel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        outputPanel2 = new OutputPanel();
        outputPanel3 = new OutputPanel();
        outputPanel4 = new OutputPanel();
        outputPanel5 = new OutputPanel();
        outputPanel6 = new OutputPanel();
        outputsPanel1 = new JPanel();
        outputPanel7 = new OutputPanel();
        outputPanel8 = new OutputPanel();
        outputPanel9 = new OutputPanel();
        outputPanel10 = new OutputPanel();
        outputPanel11 = new OutputPanel();
        outputPanel12 = new OutputPanel();
        jPanel7 = new JPanel();
        jLabel19 = new JLabel();
        jLabel18 = new JLabel();
        // The two buttons and two checkboxes sit below the tabbed pane, outside any tab.
        closeButton = new JButton();
        defaultsButton = new JButton();
        limitSwHoldCheckBox = new JCheckBox();
        sliCheckBox = new JCheckBox();

        // Closing from the window frame disposes the dialog. The windowClosing listener also calls
        // dispose through windowClosingEvent, just as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog cannot be resized, so the size set by pack at the end of this method is its
        // final size.
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                windowClosingEvent(evt);
            }
        });

        // Header captions for the first input tab. The second tab repeats the same texts on its
        // own labels.
        jLabel1.setText("Data");
        jLabel2.setText("Axis");
        jLabel3.setText("Debounce");
        jLabel4.setText("State");
        canIdLabel1.setText("CAN Node ID");

        // This GroupLayout comes from the org.jdesktop.layout library, where add places either a
        // component or, given three numbers, a gap with minimum, preferred and maximum sizes.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);

        // The leading container gap can stretch to Short.MAX_VALUE, so spare width collects on the
        // left and the labels stay right-aligned. They are separated by rigid gaps such as 45
        // pixels, and the last one ends 68 pixels from the right edge.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel1)
                .add(45, 45, 45)
                .add(jLabel2)
                .add(45, 45, 45)
                .add(jLabel3)
                .add(24, 24, 24)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(canIdLabel1)
                .add(68, 68, 68))
        );
        // The 0 to Short.MAX_VALUE gap above the baseline group pushes the labels to the bottom of
        // the header, where they share one text baseline.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(0, 1, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(canIdLabel1))
            )
        );
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // The row panels keep their preferred widths, while the header spans the full width. A
        // trailing gap of at least 63 pixels takes up the rest.
        inputsPanelLayout.setHorizontalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputMultiPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 63, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows are stacked in number order below the header with UNRELATED spacing between them,
        // and a bottom gap of at least 78 pixels.
        inputsPanelLayout.setVerticalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(78, Short.MAX_VALUE))
        );
        // The first input tab is added before the second, so tab order follows row numbers.
        jTabbedPane1.addTab("Digital Inputs 1-12", inputsPanel);

        jLabel9.setText("Data");
        jLabel10.setText("Axis");
        jLabel11.setText("Debounce");
        jLabel12.setText("State");
        canIdLabel2.setText("CAN Node ID");

        // The second tab's header uses the same gap scheme as jPanel1, so its captions line up the
        // same way.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);

        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel9)
                .add(45, 45, 45)
                .add(jLabel10)
                .add(45, 45, 45)
                .add(jLabel11)
                .add(24, 24, 24)
                .add(jLabel12)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(canIdLabel2)
                .add(68, 68, 68))
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(0, 1, Short.MAX_VALUE)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(jLabel10)
                    .add(jLabel11)
                    .add(jLabel12)
                    .add(canIdLabel2))
            )
        );
        GroupLayout inputsPanel1Layout = new GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        // Panels 13 and 14 sit in a non-resizable trailing group where both may stretch, so they
        // share the wider of their two preferred widths. The other rows keep their preferred
        // widths. Horizontal order here has no effect on vertical placement.
        inputsPanel1Layout.setHorizontalGroup(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputMultiPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputMultiPanel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(inputMultiPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(inputMultiPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(inputMultiPanel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 73, Short.MAX_VALUE))))
        );
        // Rows are stacked vertically from 13 to 25, with a bottom gap of at least 42 pixels.
        inputsPanel1Layout.setVerticalGroup(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputMultiPanel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(42, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab("Digital Inputs 13-25 ", inputsPanel1);

        jLabel16.setText("Axis");
        jLabel17.setText("State");

        // The output tabs have only Axis and State captions, because output rows have no debounce
        // or data columns.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);

        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel16)
                .add(33, 33, 33)
                .add(jLabel17)
                .add(22, 22, 22))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .add(0, 0, Short.MAX_VALUE)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(jLabel17))
            )
        );
        GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        // In a non-resizable leading group, each member may stretch to the group's width. So the
        // six output rows and the header jPanel3 share the widest preferred width, and a gap of at
        // least 345 pixels fills the right side.
        outputsPanelLayout.setHorizontalGroup(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(outputPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(345, Short.MAX_VALUE))
        );
        // Output rows are separated by rigid 18-pixel gaps, while the header is separated from the
        // first row by UNRELATED spacing.
        outputsPanelLayout.setVerticalGroup(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab("Digital Outputs 1-6", outputsPanel);

        jLabel19.setText("State");
        jLabel18.setText("Axis");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);

        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel18)
                .add(32, 32, 32)
                .add(jLabel19)
                .add(20, 20, 20))
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .add(0, 0, Short.MAX_VALUE)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel19)
                    .add(jLabel18))
            )
        );
        GroupLayout outputsPanel1Layout = new GroupLayout(outputsPanel1);
        outputsPanel1.setLayout(outputsPanel1Layout);
        // The same equal-width scheme applies to rows 7 to 12. outputPanel8 has a preferred width
        // of 476 pixels, which can set the shared width, and jPanel7 stops 24 pixels short of the
        // group's right edge.
        outputsPanel1Layout.setHorizontalGroup(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(24, 24, 24))
                    .add(outputPanel8, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                    .add(outputPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(334, Short.MAX_VALUE))
        );
        // Rows are stacked vertically from 7 to 12 with 18-pixel gaps, and the bottom gap is at
        // least 38 pixels.
        outputsPanel1Layout.setVerticalGroup(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(outputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(38, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab(" Digital Outputs 7-12", outputsPanel1);

        // Mnemonic C lets the keyboard trigger Close.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        defaultsButton.setMnemonic('R');
        defaultsButton.setText("Restore Defaults");
        // Restore Defaults goes through retoreDefaultsActionPerformed to
        // defaultButton_actionPerformed.
        defaultsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                retoreDefaultsActionPerformed(evt);
            }
        });

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        // An empty border and zero margin remove the checkbox padding. Its text then starts at the
        // same 32-pixel indent as sliCheckBox, which uses the same settings.
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.setVerticalAlignment(SwingConstants.BOTTOM);
        // User clicks reach holdPositionCheckBox_actionPerformed with the box's new state.
        limitSwHoldCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        sliCheckBox.setMnemonic('u');
        sliCheckBox.setText("Use Switch and LED Interface (SLI)");
        sliCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sliCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Each user click on the SLI box runs sliCheckBoxActionPerformed, which always leaves the
        // box selected.
        sliCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                sliCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The two checkboxes start 32 pixels in and stretch to the wider one's width. A
        // stretchable RELATED gap pushes Restore Defaults and Close to the right, 80 pixels apart.
        // The tabbed pane fills the row beneath, between container gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(32, 32, 32)
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(sliCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(limitSwHoldCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(defaultsButton)
                        .add(80, 80, 80)
                        .add(closeButton))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1)))
                .addContainerGap())
        );
        // From top to bottom: the tabbed pane, an UNRELATED gap, the hold checkbox, a 3-pixel gap,
        // then the SLI checkbox and both buttons on one baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(limitSwHoldCheckBox)
                .add(3, 3, 3)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(sliCheckBox)
                    .add(closeButton)
                    .add(defaultsButton))
                .addContainerGap())
        );
        // pack must run after every layout is set, since it sizes the window from their preferred
        // sizes.
        pack();
    }

    private void windowClosingEvent(WindowEvent evt)
    {
        // The same dispose call as the Close button, so both ways of closing behave alike.
        this.dispose();
    }

    private void retoreDefaultsActionPerformed(ActionEvent evt)
    {
        // Runs the full defaults routine, including sending the pullup parameter.
        defaultButton_actionPerformed();
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        this.dispose();
    }

    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)
    {
        // Passes the box's state after the click, so ticking it sends true and unticking sends
        // false.
        holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
    }

    private void sliCheckBoxActionPerformed(ActionEvent evt)
    {
        // Returns at once while the code itself is changing widgets, such as during a defaults
        // restore or the re-select below.
        if(m_inhibitGuiEvents) return;
        // The user's choice goes to sliCheckBoxChanged first. The box is then re-selected whatever
        // that call returns.
        if(!sliCheckBoxChanged(sliCheckBox.isSelected())){
        }
        //always force selected - user cannot deselect
        m_inhibitGuiEvents=true;
        // The flag is raised around setSelected so that any event caused by the change cannot run
        // this handler's logic again.
        sliCheckBox.setSelected(true);
        m_inhibitGuiEvents = false;
    }

    // Variables declaration - do not modify
    private  JLabel canIdLabel1;
    /**
     * canIdLabel1 and canIdLabel2 are shown or hidden together by setCanIdLabelsVisible.
     */
    private  JLabel canIdLabel2;
    private  JButton closeButton;
    private  JButton defaultsButton;
    /**
     * Fields are listed alphabetically, not by row. The row order that the index tables rely on is
     * the order of m_inputPanels built in init.
     */
    private  InputMultiPanel inputMultiPanel1;
    private  InputMultiPanel inputMultiPanel10;
    private  InputMultiPanel inputMultiPanel11;
    private  InputMultiPanel inputMultiPanel12;
    private  InputMultiPanel inputMultiPanel13;
    private  InputMultiPanel inputMultiPanel14;
    private  InputMultiPanel inputMultiPanel15;
    private  InputMultiPanel inputMultiPanel16;
    private  InputMultiPanel inputMultiPanel17;
    private  InputMultiPanel inputMultiPanel18;
    private  InputMultiPanel inputMultiPanel19;
    private  InputMultiPanel inputMultiPanel2;
    private  InputMultiPanel inputMultiPanel20;
    private  InputMultiPanel inputMultiPanel21;
    private  InputMultiPanel inputMultiPanel22;
    private  InputMultiPanel inputMultiPanel23;
    private  InputMultiPanel inputMultiPanel24;
    /**
     * Row 25, index 24, is the SLI input in m_sliInputIndex. It is also where
     * transferDebounceFocus wraps back to index 12.
     */
    private  InputMultiPanel inputMultiPanel25;
    private  InputMultiPanel inputMultiPanel3;
    private  InputMultiPanel inputMultiPanel4;
    private  InputMultiPanel inputMultiPanel5;
    private  InputMultiPanel inputMultiPanel6;
    private  InputMultiPanel inputMultiPanel7;
    private  InputMultiPanel inputMultiPanel8;
    private  InputMultiPanel inputMultiPanel9;
    /**
     * Unlike most widgets here, this field is protected, so subclasses and classes in the package
     * can reach the first input tab.
     */
    protected  JPanel inputsPanel;
    private  JPanel inputsPanel1;
    private  JLabel jLabel1;
    private  JLabel jLabel10;
    private  JLabel jLabel11;
    private  JLabel jLabel12;
    private  JLabel jLabel16;
    private  JLabel jLabel17;
    private  JLabel jLabel18;
    private  JLabel jLabel19;
    private  JLabel jLabel2;
    private  JLabel jLabel3;
    private  JLabel jLabel4;
    private  JLabel jLabel9;
    private  JPanel jPanel1;
    private  JPanel jPanel3;
    private  JPanel jPanel4;
    private  JPanel jPanel7;
    /**
     * Holds the four tabs in the order initComponents adds them.
     */
    protected  JTabbedPane jTabbedPane1;
    /**
     * Enabled only by the scan in checkForLimitSwHold. Its selection follows bit 2 of
     * m_ampOptions.
     */
    private  JCheckBox limitSwHoldCheckBox;
    /**
     * Output index 0, paired with mask 1 in m_outputStateMaskArray.
     */
    private  OutputPanel outputPanel1;
    private  OutputPanel outputPanel10;
    private  OutputPanel outputPanel11;
    private  OutputPanel outputPanel12;
    private  OutputPanel outputPanel2;
    private  OutputPanel outputPanel3;
    private  OutputPanel outputPanel4;
    private  OutputPanel outputPanel5;
    private  OutputPanel outputPanel6;
    /**
     * First row of the second output tab: index 6, paired with mask 64.
     */
    private  OutputPanel outputPanel7;
    private  OutputPanel outputPanel8;
    /**
     * Index 8, the first of the SLI outputs 8 to 10, paired with mask 256.
     */
    private  OutputPanel outputPanel9;
    private  JPanel outputsPanel;
    private  JPanel outputsPanel1;
    /**
     * Set from parameter 346 in updateGUI and forced back to selected after every user click.
     */
    private  JCheckBox sliCheckBox;
    // End of variables declaration

}
