/*
 * Shows and edits the motor data of the amplifier in use, in a frame that swaps between a motor
 * plate (basic) panel and a specification panel, which is either a standard or a stepper variant.
 * show() builds the panels, filters the monitored parameters by rotary or linear motor, registers
 * observers and starts a 500 ms timer. On each tick, actionPerformed requests every listed
 * parameter, and updateGUI reopens the request gate once the last parameter's value arrives.
 * Closing waits for a short one-shot timer, then handleClose may save changed specification data
 * to flash, and the frame is disposed only when the save-done notifier fires.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

/**
 * Motor screen
 */
public class MotorScreen extends CME2Frame implements java.awt.event.ActionListener {
    //--------------------------------------------
    // Internal class definitions Section Begins
    //--------------------------------------------
    protected static class ParamInfo {
        /**
         * Restricts a monitored parameter to linear motors, rotary motors or either; show() drops
         * the entries that do not match the current motor.
         */
        public enum MotorType {
            ANY_TYPE,
            LINEAR_ONLY,
            ROTARY_ONLY};
            
        /**
         * Parameter id used both to request the value and to match replies in updateGUI.
         */
        public short id;
        /**
         * Unit code passed with each read, 0 unless given; actionPerformed replaces it for ids 69
         * and 100 on every tick.
         */
        public short unit;
        public MotorType motorType;
        
        /**
         * Defaults to unit 0 and ANY_TYPE; the two-argument constructors chain here and then
         * override one field.
         */
        public ParamInfo(short id) {
            this.id = id;
            unit = (short)0;
            this.motorType = MotorType.ANY_TYPE;
        }
        
        public ParamInfo(short id, short unit) { 
            this(id);
            this.unit = unit;
        }
        
        public ParamInfo(short id, MotorType motorType) { 
            this(id);
            this.motorType = motorType;
        }

        /**
         * Sets all three fields directly rather than chaining, so no default survives.
         */
        public ParamInfo(short id, short unit, MotorType motorType) { 
            this.id = id;
            this.unit = unit;
            this.motorType = motorType;
        }
    }

    //--------------------------------------------
    // class member objects Section Begins
    //--------------------------------------------
    private MotorBasicDataPanel basicDataPanel;
    /**
     * Holds either a MotorStepperDataPanel or a MotorStandardDataPanel, chosen in show(); code
     * elsewhere in this class tells them apart by class name suffix.
     */
    private MotorStandardDataPanel stdDataPanel;
    /**
     * The panel currently placed in mainPanel; it receives every monitored value, and it is only
     * set by handleRatedSelection or handleSpecSelection.
     */
    private CME2Panel activePanel;

    //--------------------------------------------
    // instance member data Section Begins
    //--------------------------------------------
    private final SaveToFlashDoneObsrv saveToFlashDoneObsrv = new SaveToFlashDoneObsrv();
    /**
     * One-shot 100 ms timer created on each window-close request; it calls handleClose when it
     * fires.
     */
    private Timer screenClosingTimer;
    /**
     * True when the amplifier reports motor type 0; it selects ROTARY_ONLY over LINEAR_ONLY
     * entries.
     */
    private boolean rotary; 
    
    /**
     * The table order is also the request order, and the last entry that survives filtering marks
     * the end of a batch. For a rotary motor only 69 remains; for a linear motor 97 then 100
     * remain, so 97 is read before 100 in each batch.
     */
    private static final ParamInfo allParametersToMonitor[] = 
        { 
            new ParamInfo((short) 97, ParamInfo.MotorType.LINEAR_ONLY),
            new ParamInfo((short) 69, ParamInfo.MotorType.ROTARY_ONLY),
            new ParamInfo((short) 100, ParamInfo.MotorType.LINEAR_ONLY)
        };
    
    /**
     * Null until show() runs, and an empty array when the amplifier is not motor-encoder capable.
     */
    private ParamInfo parametersToMonitor[];

    //--------------------------------------------
    // Nested classes  Section Begins
    //--------------------------------------------
    protected class SaveToFlashDoneObsrv implements Observer {

        /**
         * Registered in show() on the specification panel's save-to-flash notifier, so a finished
         * save, such as one started from handleClose, disposes the screen.
         */
        public void update(Observable ob, Object obj) {
            saveToFlashDone();
        }
    }

    private class ScreenClosingTimerListener implements ActionListener {

        /**
         * Runs once, 100 ms after handle_windowClosing started the timer.
         */
        public void actionPerformed(ActionEvent evt) {
            handleClose();
        }
    }

    //--------------------------------------------
    // Class override functions  Section Begins
    //--------------------------------------------

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        // setting to false makes sure that we don't swamp the Xmtr/Recvr
        if (okToSendTimerCmd == true) {
            // Closing the gate here means later ticks do nothing until updateGUI sees the last
            // parameter of this batch.
            okToSendTimerCmd = false;

            if (parametersToMonitor == null) {
                return;
            }
            
            Amplifier amp = MainApplication.progMgr.ampInUse;
            
            // Traverse over all parameters to obtain their values and send it to
            // the panel
            for (ParamInfo param : parametersToMonitor) {
                // Starts from the table's unit; the switch below overrides it for ids 69 and 100.
                short unit = param.unit;

                switch (param.id) {
                    case 69:
                        // Unit 57 while the active panel is a MotorStandardDataPanel, and 56 for
                        // the basic or stepper panel, so the same id is read in the unit that
                        // panel shows.
                        unit = activePanel.getClass().getName().endsWith("MotorStandardDataPanel") 
                                ? (short) 57 : (short) 56;
                        break;
                    case 100:
                        // Derives the unit from the locally held value of parameter 97, parsed as
                        // a short. A non-numeric stored value makes Short.parseShort throw
                        // NumberFormatException.
                        unit = Unit.getMagneticPoleInvUnits(Short.parseShort(
                                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0)));
                        break;
                }

                // A virtual amplifier answers from local state, so updateGUI runs within this tick
                // and the gate reopens before the next one. A real amplifier read goes through
                // getParamFromAmp, and the gate stays closed until updateGUI receives the last id.
                if (amp.isAmpVirtual()) {
                    // If the amplifier is virtual get all the parameters' values 
                    // from amplifier state
                    updateGUI(param.id, amp.getParameterLocalValue(param.id, unit));
                }
                else {
                    getParamFromAmp(param.id, unit);
                }
            }
        }
    }

    
    /** Creates new MotorScreen */
    public MotorScreen() {
        // Sets the screen name from the base frame.
        screenName = "Motor Data";
        
        setIconImage(CompanyInfo.getStdIconImage());
        
        // Created but not started; show() starts it only after a panel is in place, because each
        // tick dereferences activePanel.
        m_paramMonitorTimer = new Timer(500, this);
        
        initComponents();
    }
    
    public void show() {
        // An already visible screen is only brought forward, and its panels and parameter list are
        // kept.
        if (isVisible()) {
            // already running
            super.show();
            return;
        }

        Amplifier amp = MainApplication.progMgr.ampInUse;
        
        // New panels are built on every fresh show, so axisNumberChanged can hide the frame and
        // call show() to switch between stepper and standard panels.
        stdDataPanel = (amp.features.isAmpDrivingStepperMotor()) 
                ? new MotorStepperDataPanel()
                : new MotorStandardDataPanel();
        
        basicDataPanel = new MotorBasicDataPanel();
        
        rotary = (amp.features.getMotorType() == 0);

        // Without motor encoder capability nothing is monitored, and the timer ticks find an empty
        // list.
        if (amp.features.isAmpMotorEncoderCapable()) {
            //the order of parameter in allParametersToMonitor also 
            //determines the order of command execution
            List<ParamInfo> paramList = new ArrayList<ParamInfo>();
            // Keeps ANY_TYPE entries unconditionally; the switch only clears the flag for entries
            // that do not match the motor.
            for (ParamInfo param : allParametersToMonitor) {
                boolean useThisParam = true;
                switch (param.motorType) {
                    case LINEAR_ONLY:
                        useThisParam = !rotary;
                        break;
                    case ROTARY_ONLY:
                        useThisParam = rotary;
                        break;
                }
                if (useThisParam) {
                    paramList.add(param);
                }
            }
            parametersToMonitor = paramList.toArray(new ParamInfo[0]);
        }
        else {
            parametersToMonitor = new ParamInfo[0];
        }

        // The panel is new on every show, so its notifier has not yet seen this observer;
        // java.util.Observable also ignores an observer that is already registered.
        stdDataPanel.saveToFlashDoneNotifier.addObserver(
                saveToFlashDoneObsrv);
        
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        // The plate data option is enabled only for drives that isTuneAndCharEnabled accepts.
        ratedRadioButton.setEnabled(isTuneAndCharEnabled());
        specRadioButton.setSelected(true);
        // Opens on the specification panel whatever radio button was selected before.
        handleSpecSelection();
        
        // Tuning is offered only on a real amplifier.
        tuneButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        // Feedback is disabled only when the motor encoder is 1 and the position encoder is 0
        // together.
        feedbackButton.setEnabled(
                MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() != 0);
        
        startMonitorTimer();
        
        pack();
        super.show();
    }
    
    protected void updateGUI(short paramId,String newValue) {
        // Values are shown by whichever panel is active, so a value requested for one panel can
        // land in the other after a switch.
        activePanel.updateGUI(paramId, newValue);
     
        // once all the parameters have been read, free up the timer
        // so it can send another param read set
        if (parametersToMonitor[parametersToMonitor.length - 1].id == paramId) {
            okToSendTimerCmd = true;
        }
    }

    public void axisNumberChanged()
    {
        setTitle(getTitle()); // call get title so the title is updated
        // Only the visible panel is told about the axis change.
        if (stdDataPanel.isVisible())
        {
            boolean isStepper = MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor();
            // Rebuilds the screen when the new axis drives a different motor kind than the shown
            // specification panel was made for.
            if (isStepper && stdDataPanel.getClass().getName().endsWith("MotorStandardDataPanel")
            || !isStepper && stdDataPanel.getClass().getName().endsWith("MotorStepperDataPanel"))
            {
                stdDataPanel.setVisible(false);
                mainPanel.remove(stdDataPanel);
                // The timer is stopped before hiding so that show(), seeing the frame not visible,
                // takes the full rebuild path and restarts it.
                stopMonitorTimer();
                setVisible(false);
                show();
            }
            else {
                stdDataPanel.axisNumberChanged();
            }
            return;
        }
        if (basicDataPanel.isVisible())
        {
            basicDataPanel.axisNumberChanged();
            return;
        }
    }

    public void dispose()
    {
        // Hides the panel and stops the timer before the frame is released, so no further ticks
        // reach the panel.
        activePanel.setVisible(false);
        stopMonitorTimer();
        super.dispose();
    }

    //--------------------------------------------
    // Instance member functions Section Begins
    //--------------------------------------------

    private boolean isTuneAndCharEnabled()
    {
        // Tuning and plate data start enabled; the amplifier kinds tested first, a stepper motor
        // family, and motor encoder types 6 or 25 each turn them off.
        boolean tuneEnabled = true;
        Amplifier amp = MainApplication.progMgr.ampInUse;
        if (amp.isAmpKollmorgen()
        || amp.isAmpDonut()
        || amp.isAmpJunus()
        || amp.features.isMotorFamilyStepper()) {
            tuneEnabled = false;
        }
        else {
            short motorEncoderType = amp.features.getMotorEncoder();
            if (motorEncoderType == 6 
            || motorEncoderType == 25) {
                tuneEnabled = false;
            }
        }
        return tuneEnabled;
    }

    private void handleTuneAction() {
        // The basic panel decides whether tuning may start.
        if (!basicDataPanel.okToTune()) {
            return;
        }
        // Modal, so this call blocks until the tune screen closes.
        QuickTuneScreen quickTuneScreen =
                new QuickTuneScreen(this, true);

        quickTuneScreen.setLocation(Utility.getCenterScreenLoc(getSize(), quickTuneScreen.getSize(), this.getLocation()));
        quickTuneScreen.pack();
        quickTuneScreen.setVisible(true);
    }
    
    private void handleRatedSelection() {
        // Does nothing unless the specification panel is showing, which makes repeated focus and
        // action events harmless.
        if (!stdDataPanel.isVisible()) {
            return;
        }
        stdDataPanel.setVisible(false);
        mainPanel.remove(stdDataPanel);
        // The basic panel gets a 50-pixel top inset in grid cell 0,0, the cell the tune button
        // also sits in.
        mainPanel.add(basicDataPanel, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(50, 0, 0, 0), 0, 0));
        basicDataPanel.setVisible(true);

        activePanel = basicDataPanel;
        
        // Tuning is reachable only while plate data is shown; handleSpecSelection hides the button
        // again.
        tuneButton.setVisible(true);
    }
    
    private void handleSpecSelection() {
        if (!basicDataPanel.isVisible()) {
            //in case this is not yet initialized
            return;
        }
        // Mirrors handleRatedSelection: removes the other panel, places this one at cell 0,0 with
        // no inset and makes it active.
        basicDataPanel.setVisible(false);
        mainPanel.remove(basicDataPanel);
        mainPanel.add(stdDataPanel, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        stdDataPanel.setVisible(true);
            
        activePanel = stdDataPanel;
        
        tuneButton.setVisible(false);
    }
     
    private void handleClose() {
        Amplifier amp = MainApplication.progMgr.ampInUse;
        
        //if internal ampli, no need to ask user to save in flash
        if (amp.isAmpVirtual()) {
            dispose();
            return;
        }
        
        if (stdDataPanel.isDataChanged()) {
            int answer = CmeMsgBox.displayYesNoDialog(
                    "Specification Data has changed.\n" +
                    "Do you want to save data to flash?",
                    "Data Changed",
                    JOptionPane.QUESTION_MESSAGE);

            // Yes starts the flash save and returns without disposing; saveToFlashDone closes the
            // screen when the save reports done. No, or unchanged data, disposes at once.
            if (answer == JOptionPane.YES_OPTION) {
                stdDataPanel.handleToFlashAction();
                return;
            }
        }
        dispose();
    }

    private void saveToFlashDone() {
        dispose();
    }

    // close the screen after a short delay
    protected void handle_windowClosing() {
        // Moves focus off the panel's fields before the delayed handleClose checks for changed
        // data.
        closeButton.requestFocus();
        screenClosingTimer = new Timer(100, new ScreenClosingTimerListener());
        // Fires once; each close request creates its own timer.
        screenClosingTimer.setRepeats(false);
        screenClosingTimer.start();
    }
    
    private void handleFeedbackButton() {
        // Modal feedback screen, centered on this frame; any change it makes reaches the
        // specification panel through handleFeedbackChange.
        FeedbackScreen fbk = new FeedbackScreen(this, true);
        
        fbk.setLocation(Utility.getCenterScreenLoc(getSize(), fbk.getSize(), this.getLocation()));
        
        fbk.pack();
        fbk.setVisible(true);
    }
    
    protected void handleFeedbackChange() {
        // Always goes to the specification panel, even while the plate panel is active.
        stdDataPanel.handleFeedbackChange();
    }
    
    private void useDataRadioButtonChanged(boolean useRated) {
        // Shared by the click and focus handlers of both radio buttons.
        if (useRated) {
            handleRatedSelection();
        } else {
            handleSpecSelection();
        }
    }
    //--------------------------------------------
    // variable declaration Section
    //--------------------------------------------
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton feedbackButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel mainPanel;
    /**
     * Both radio buttons are in buttonGroup1, so selecting one clears the other.
     */
    private javax.swing.JRadioButton ratedRadioButton;
    private javax.swing.JRadioButton specRadioButton;
    private javax.swing.JButton tuneButton;
    // End of variables declaration
    
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        closeButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        ratedRadioButton = new javax.swing.JRadioButton();
        specRadioButton = new javax.swing.JRadioButton();
        mainPanel = new javax.swing.JPanel();
        tuneButton = new javax.swing.JButton();
        feedbackButton = new javax.swing.JButton();

        // The window is not closed directly; formWindowClosing routes the request through the
        // delayed handleClose so the flash prompt can run.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Motor Data");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        buttonGroup1.add(ratedRadioButton);
        ratedRadioButton.setMnemonic('u');
        // Selected here only as a start state, because show() selects the specification button
        // each time.
        ratedRadioButton.setSelected(true);
        ratedRadioButton.setText("Use Motor Plate Data");
        // A focus gain switches panels just like a click, so tabbing onto a radio button changes
        // the shown panel even before it is selected.
        ratedRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ratedRadioButtonFocusGained(evt);
            }
        });
        ratedRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ratedRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(specRadioButton);
        specRadioButton.setMnemonic('e');
        specRadioButton.setText("Use Specification Data");
        specRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                specRadioButtonFocusGained(evt);
            }
        });
        specRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                specRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ratedRadioButton)
                    .addComponent(specRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ratedRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(specRadioButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // Cell 0,0 of this grid is shared by the swapped data panel and the tune button.
        mainPanel.setLayout(new java.awt.GridBagLayout());

        tuneButton.setMnemonic('h');
        tuneButton.setText("Characterize and Tune");
        tuneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tuneButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Places the tune button 205 pixels down in cell 0,0, beneath the basic panel's area.
        gridBagConstraints1.insets = new java.awt.Insets(205, 12, 0, 0);
        mainPanel.add(tuneButton, gridBagConstraints1);

        feedbackButton.setText("Feedback");
        feedbackButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                feedbackButtonActionPerformed(evt);
            }
        });

        // The option panel sits on the left, and the data panel on the right, with Feedback and
        // Close in a row below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(feedbackButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(closeButton))
                    .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 442, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(closeButton)
                    .addComponent(feedbackButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }//GEN-END:initComponents

    private void ratedRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ratedRadioButtonActionPerformed
        useDataRadioButtonChanged(true);
    }//GEN-LAST:event_ratedRadioButtonActionPerformed

    private void specRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_specRadioButtonActionPerformed
        useDataRadioButtonChanged(false);
    }//GEN-LAST:event_specRadioButtonActionPerformed

    private void tuneButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tuneButtonActionPerformed
        handleTuneAction();
    }//GEN-LAST:event_tuneButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        handleClose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        handle_windowClosing();        
    }//GEN-LAST:event_formWindowClosing

    private void feedbackButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_feedbackButtonActionPerformed
        handleFeedbackButton();
    }//GEN-LAST:event_feedbackButtonActionPerformed

    /**
     * Focus on the plate data button selects the basic panel, as the click handler does.
     */
    private void ratedRadioButtonFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_ratedRadioButtonFocusGained
        useDataRadioButtonChanged(true);
    }//GEN-LAST:event_ratedRadioButtonFocusGained

    /**
     * Focus on the specification button returns to the specification panel.
     */
    private void specRadioButtonFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_specRadioButtonFocusGained
        useDataRadioButtonChanged(false);
    }//GEN-LAST:event_specRadioButtonFocusGained
    
}
