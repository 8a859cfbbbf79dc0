/*
 * Builds and drives a Swing window of digital input and output settings as a subclass of
 * DigitalIO, supplying the model-specific tables and panel arrays that the base class works from.
 * The constructor lays out nineteen input panels across two tabs and nine output panels across two
 * more, then fills the index tables and panel arrays in the same order. Parameter changes reach
 * the window through updateGUI, which handles two ids here and passes the rest to the base class.
 * Checkbox and button clicks go through small private handlers into base-class methods, and
 * several base hooks are overridden as empty methods or fixed results.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.OutputPanel;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Reads and assigns fields declared in DigitalIO (m_inputPanels, m_ampOptions, m_localInputValues,
 * m_inhibitGuiEvents and others) but declares none of its own beyond the generated components.
 */
public class IO_M3 extends DigitalIO {

    /**
     * initComponents must run before init, because init copies the panel fields into m_inputPanels
     * and m_outputPanels; called the other way round, both arrays would hold null references.
     */
    public IO_M3() {
        initComponents();
        init();
    }

    /**
     * Stub method - M3 does not have programmable pullups.
     */
    @Override
    protected void updatePullups(String newValue) {}

    /**
     * Fills the tables the base class reads by input and output number. The pulse and direction
     * index arrays have three entries each and pair up in order: 4 with 5, 10 with 11, and 16 with
     * 17.
     */
    @Override
    protected void init() {

        m_maxNumBitInputs = 16;
        m_pulseInputIndex = new int[] {4, 10, 16};
        m_dirInputIndex = new int[] {5, 11, 17};
        // Only the outer dimension is sized here, by axisCount; each inner row stays null until
        // something assigns it, so reading m_dirOptions[axis][i] before then throws
        // NullPointerException.
        m_dirOptions = new String[axisCount][];
        m_pulseOptions = new String[axisCount][];
        m_sliInputIndex = new int[] {18};
        m_sliOutputIndex = new int[] {6, 7, 8};
        // Each entry is a single bit, entry i equal to 1 shifted left by i, so entry 0 is 1 and
        // entry 11 is 2048; all twelve fit in a short, whose highest positive bit is 16384.
        m_outputStateMaskArray = new short[]{1,2,4,8,16,32,64,128,256,512,1024,2048};

        // The order of this array gives each panel its position: position 0 is inputMultiPanel1
        // and position 18 is inputMultiPanel19. transferDebounceFocus relies on positions 0-11
        // being the first tab and 12-18 the second.
        m_inputPanels = new IOBasePanel[] {inputMultiPanel1, inputMultiPanel2, inputMultiPanel3,
            inputMultiPanel4, inputMultiPanel5, inputMultiPanel6,
            inputMultiPanel7, inputMultiPanel8, inputMultiPanel9,
            inputMultiPanel10, inputMultiPanel11, inputMultiPanel12,
            inputMultiPanel13, inputMultiPanel14, inputMultiPanel15,
            inputMultiPanel16, inputMultiPanel17, inputMultiPanel18,
            inputMultiPanel19
        };

        // Positions 0-4 are the panels on the "Digital Outputs 1-5" tab and positions 5-8 those on
        // "Digital Outputs 6-9".
        m_outputPanels = new IOBasePanel[] {outputPanel1, outputPanel2, outputPanel3,
            outputPanel4, outputPanel5, outputPanel6,
            outputPanel7, outputPanel8, outputPanel9
        };
    }

    /**
     * Handles the parameter ids this window treats differently and hands all others to
     * DigitalIO.updateGUI, so adding a case here takes that id away from the base handling.
     */
    @Override
    protected void updateGUI(short paramId, String newValue) {

        switch(paramId) {
            // The incoming value is not read for this id; the direction combo boxes of every axis
            // from 0 to axisCount-1 are rebuilt.
            case 168:{
                for(int axis=0; axis < axisCount; axis++)
                    configurePWMdirectionComboBoxes(axis);
                break;
            }

            case 346:{
                // Integer.parseInt throws NumberFormatException unless newValue is a plain decimal
                // integer: "12" gives 12, but "0x0C" throws and the checkbox below is left
                // unchanged. The field already holds the new value by the time updateSLI runs.
                m_ioOptions = Integer.parseInt(newValue);
                // The checkbox shows whatever boolean updateSLI returns for the same string.
                sliCheckBox.setSelected(updateSLI(newValue));
                break;
            }

            default:
                // Every id other than 168 and 346 goes to the base class.
                super.updateGUI(paramId, newValue);
        }
    }

    /**
     * Moves focus to the next input's debounce field, wrapping within a tab rather than running
     * across tabs. inputNumber is a zero-based position in m_inputPanels: 11, the last panel of
     * the first tab, goes to 0, and 18, the last of the second tab, goes to 12; any other number
     * moves one on, so 5 goes to 6. Valid input is 0 to 18; 19 or more would index past the 19
     * entries and throw ArrayIndexOutOfBoundsException.
     */
    @Override
    protected void transferDebounceFocus(int inputNumber){
        // Wrap focus around within each tab of inputs
        switch(inputNumber){
            case 11: inputNumber=0; break;
            case 18: inputNumber=12; break;
            default: inputNumber++; break;
        }
        m_inputPanels[inputNumber].setDebounceFocus();
    }

    /**
     * Synchronized because notifyAll needs the object's monitor; it wakes every thread waiting on
     * this window, then recomputes whether the hold option may be used. Without the monitor,
     * notifyAll would throw IllegalMonitorStateException.
     */
    @Override
    protected synchronized void checkForLimitSwHold(){

        // Wake any threads waiting on this object
        try {
            // Any exception here is ignored, so the check below always runs.
            this.notifyAll();
        }
        catch(Exception e){ /* Do nothing */ }            

        // Check inputs to see if limit switch hold should be enabled
        m_limitSwitchHoldEnabled = false;
        // The enabled flag is reset to false on each call, so the result depends only on the
        // current input values.
        int tempVal = 0;

        // A single input whose low byte is between 4 and 7 inclusive is enough to enable the
        // checkbox: 0x0106 masks to 6 and enables it, while 0x0108 masks to 8 and does not. An
        // empty array leaves it disabled.
        for(int i=0; i<m_localInputValues.length; ++i){
            // The mask keeps only the low eight bits, so anything in higher bits plays no part in
            // the test.
            tempVal = (0x00ff & m_localInputValues[i]);
            if(tempVal >= 4 && tempVal <= 7)
                m_limitSwitchHoldEnabled = true;
        }

        // Enabled state and checked state are set independently, so the box can show checked while
        // disabled; the check mark comes only from m_ampOptions.
        limitSwHoldCheckBox.setEnabled(m_limitSwitchHoldEnabled);
        boolean selected = false;
        // Tests bit 2 of m_ampOptions: 6 (binary 110) gives checked, while 3 (binary 011) gives
        // unchecked.
        if ((m_ampOptions&4) == 4)
            selected=true;
        limitSwHoldCheckBox.setSelected(selected);

    }

    /**
     * Restores defaults with m_inhibitGuiEvents raised for the whole sequence and lowered only at
     * the end. The base reset runs first, and this window's own items are then reset on top of it.
     */
    @Override
    protected void defaultButton_actionPerformed(){

        m_inhibitGuiEvents = true;
        super.defaultButton_actionPerformed();
        // The direction combo boxes are rebuilt after the base reset so they reflect whatever that
        // reset changed.
        for(int axis=0; axis < axisCount; axis++)
            configurePWMdirectionComboBoxes(axis);
        limitSwHoldCheckBox.setSelected(false);
        // Clears only bit 2: an m_ampOptions of 7 (binary 111) becomes 3 (binary 011), and other
        // bits are kept.
        m_ampOptions &= ~4;
        // Passes false to the same handler the checkbox click uses, so the hold setting is turned
        // off through that path as well as in the box and field above.
        holdPositionCheckBox_actionPerformed(false);

        // The default value comes through MainApplication.progMgr.ampInUse.features; a null
        // anywhere on that chain throws NullPointerException before parameter 165 is sent.
        short defaultPullups = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
        // The value is sent as a decimal string, so a default of 255 becomes "255"; the third
        // argument is 0.
        sendParameter((short)165, Short.toString(defaultPullups),(short)0);
        // In this class updatePullups is the empty override above, so this call has no effect
        // here.
        updatePullups(Short.toString(defaultPullups));

        // The flag is cleared only after every step above has run.
        m_inhibitGuiEvents = false;
    }

    /**
     * Stub method - M3 does not have SE-ENC.
     */
    @Override
    protected void configureSeEncComboBoxes(int axis){}

    /**
     * Stub method - M3 does not use opto outputs.
     */
    @Override
    protected boolean isOptoOutput(int outputNumber){
        // The argument is ignored; every output number gives false.
        return false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any layout code below refers to it.
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        inputMultiPanel1 = new InputMultiPanel();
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
        jPanel2 = new JPanel();
        inputMultiPanel13 = new InputMultiPanel();
        inputMultiPanel14 = new InputMultiPanel();
        inputMultiPanel15 = new InputMultiPanel();
        inputMultiPanel16 = new InputMultiPanel();
        inputMultiPanel17 = new InputMultiPanel();
        inputMultiPanel18 = new InputMultiPanel();
        inputMultiPanel19 = new InputMultiPanel();
        jPanel3 = new JPanel();
        outputPanel1 = new OutputPanel();
        outputPanel2 = new OutputPanel();
        outputPanel3 = new OutputPanel();
        outputPanel4 = new OutputPanel();
        outputPanel5 = new OutputPanel();
        jPanel4 = new JPanel();
        outputPanel6 = new OutputPanel();
        outputPanel7 = new OutputPanel();
        outputPanel8 = new OutputPanel();
        outputPanel9 = new OutputPanel();
        limitSwHoldCheckBox = new JCheckBox();
        sliCheckBox = new JCheckBox();
        closeButton = new JButton();
        defaultsButton = new JButton();

        // Closing the window from its title bar disposes it, the same action closeButton takes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Each tab panel gets its own GroupLayout: a parallel horizontal group stacks the panels
        // in one column, and the vertical sequence spaces them with UNRELATED preferred gaps.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(inputMultiPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addComponent(inputMultiPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tab titles number the inputs from 1, one more than their positions in m_inputPanels.
        jTabbedPane1.addTab("Digital Inputs 1-12", jPanel1);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(inputMultiPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel18, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputMultiPanel19, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addComponent(inputMultiPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel18, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputMultiPanel19, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(209, Short.MAX_VALUE))
        );

        // The second input tab holds positions 12 to 18 of m_inputPanels, matching the wrap target
        // 12 in transferDebounceFocus.
        jTabbedPane1.addTab("Digital Inputs 13-19", jPanel2);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(outputPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(307, Short.MAX_VALUE))
        );
        // The output tabs use fixed 18-pixel gaps between panels instead of preferred gaps.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addComponent(outputPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(70, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Outputs 1-5", jPanel3);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(outputPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(307, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(35, 35, 35)
                .addComponent(outputPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(149, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Outputs 6-9", jPanel4);

        // The asterisk is part of the label text.
        limitSwHoldCheckBox.setText("*Hold position when limit switch is active");
        // Each listener only forwards the event to a private handler method further down.
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        sliCheckBox.setText("Use Switch and LED Interface (SLI)");
        sliCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sliCheckBoxActionPerformed(evt);
            }
        });

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultsButtonActionPerformed(evt);
            }
        });

        // The content pane places the tab pane on top at a preferred height of 514, then the hold
        // checkbox, then one row with the SLI checkbox and both buttons aligned on their text
        // baseline.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(limitSwHoldCheckBox)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(sliCheckBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(defaultsButton)
                                .addGap(50, 50, 50)
                                .addComponent(closeButton)))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 514, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(limitSwHoldCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sliCheckBox)
                    .addComponent(closeButton)
                    .addComponent(defaultsButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sets an empty accessible name on the tab pane.
        jTabbedPane1.getAccessibleContext().setAccessibleName("");

        // pack sizes the window to the preferred sizes of the layouts above, so it must come after
        // every component has been added.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * dispose releases the window, matching the DISPOSE_ON_CLOSE behaviour set for the title bar.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
        // By the time the ActionEvent fires, Swing has already toggled the checkbox, so isSelected
        // gives the state after the click.
        holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
}//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    private void sliCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sliCheckBoxActionPerformed
        // Passes the state after the click, as with the hold checkbox.
        sliCheckBoxChanged(sliCheckBox.isSelected());
    }//GEN-LAST:event_sliCheckBoxActionPerformed

    private void defaultsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_defaultsButtonActionPerformed
        // Runs the override above, so the button performs both the base reset and this window's
        // extra steps.
        defaultButton_actionPerformed();
    }//GEN-LAST:event_defaultsButtonActionPerformed

    /**
     * Opens the window on its own, outside the rest of the program.
     */
    public static void main(String args[]) {

        // Looks for Nimbus among the installed look-and-feels; if none has that name, the loop
        // ends and the current look-and-feel stays.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each of the four failures is logged at SEVERE and startup continues with the current
            // look-and-feel.
            java.util.logging.Logger.getLogger(IO_M3.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(IO_M3.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(IO_M3.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(IO_M3.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The window is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new IO_M3().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeButton;
    private JButton defaultsButton;
    /**
     * The generated fields are in alphabetical order, so inputMultiPanel10 comes before
     * inputMultiPanel2; each panel's number in the window comes from its position in
     * m_inputPanels, set in init, not from this order.
     */
    private InputMultiPanel inputMultiPanel1;
    private InputMultiPanel inputMultiPanel10;
    private InputMultiPanel inputMultiPanel11;
    private InputMultiPanel inputMultiPanel12;
    private InputMultiPanel inputMultiPanel13;
    private InputMultiPanel inputMultiPanel14;
    private InputMultiPanel inputMultiPanel15;
    private InputMultiPanel inputMultiPanel16;
    private InputMultiPanel inputMultiPanel17;
    private InputMultiPanel inputMultiPanel18;
    private InputMultiPanel inputMultiPanel19;
    private InputMultiPanel inputMultiPanel2;
    private InputMultiPanel inputMultiPanel3;
    private InputMultiPanel inputMultiPanel4;
    private InputMultiPanel inputMultiPanel5;
    private InputMultiPanel inputMultiPanel6;
    private InputMultiPanel inputMultiPanel7;
    private InputMultiPanel inputMultiPanel8;
    private InputMultiPanel inputMultiPanel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JTabbedPane jTabbedPane1;
    /**
     * Written by checkForLimitSwHold and by the defaults reset; its listener reads its state after
     * each click.
     */
    private JCheckBox limitSwHoldCheckBox;
    /**
     * The output panels reach base-class code only through m_outputPanels.
     */
    private OutputPanel outputPanel1;
    private OutputPanel outputPanel2;
    private OutputPanel outputPanel3;
    private OutputPanel outputPanel4;
    private OutputPanel outputPanel5;
    private OutputPanel outputPanel6;
    private OutputPanel outputPanel7;
    private OutputPanel outputPanel8;
    private OutputPanel outputPanel9;
    /**
     * Set from updateSLI when parameter 346 arrives, and read by its listener after each click.
     */
    private JCheckBox sliCheckBox;
    // End of variables declaration//GEN-END:variables
}
