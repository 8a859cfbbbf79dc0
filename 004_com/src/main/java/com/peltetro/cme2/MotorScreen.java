/*
 * Shows motor data for the amplifier in use and lets the user switch mainPanel between a
 * plate-data panel and a specification-data panel. show picks the specification panel subtype from
 * the amplifier's stepper flag, registers observers, restores the last choice from user
 * preferences and sets button states. initPrefs must run after that panel exists, because the
 * selection handlers add it to or remove it from mainPanel. Closing goes through handleClose,
 * which may offer to save changed specification data to flash. In that case the screen stays open
 * until the panel's save-done notifier calls back and disposes it.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.features.Features;
import com.peltetro.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

public class MotorScreen extends CME2Frame
{
    
    /**
     * Created once in the constructor and reused on every show; stdDataPanel, by contrast, is
     * replaced on each show.
     */
    private MotorBasicDataPanel basicDataPanel;
    /**
     * Declared as the standard panel type but may hold a MotorStepperDataPanel; null until the
     * first show.
     */
    private MotorStandardDataPanel stdDataPanel;
    private SaveToFlashDoneObsrv saveToFlashDoneObsrv = new SaveToFlashDoneObsrv();
    /**
     * A new one-shot timer is created for each window-close request.
     */
    private Timer screenClosingTimer;
    
    /** Creates new form MotorScreen */
    public MotorScreen()
    {
        screenName = "Motor Data";
        setIconImage(CompanyInfo.getStdIconImage());
        basicDataPanel = new MotorBasicDataPanel();
        initComponents();
    }
    
    public void show() {
        // The subtype is chosen again on every show, so the panel matches the amplifier in use at
        // that moment.
        if (MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
            stdDataPanel = new MotorStepperDataPanel();
        else
            stdDataPanel = new MotorStandardDataPanel();
        // The observer is attached to the newly created panel, so the save-done callback follows
        // whichever panel is current.
        stdDataPanel.saveToFlashDoneNotifier.addObserver(saveToFlashDoneObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        // initPrefs relies on stdDataPanel being set above, because both selection handlers swap
        // it in or out of mainPanel.
        initPrefs();
        // Tuning is disabled for a virtual amplifier.
        tuneButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        initFeedbackButton();
        // Packing after the panel swap in initPrefs sizes the frame for the panel now showing.
        pack();
        super.show();
    }
    private void initFeedbackButton() {
        // Feedback stays enabled unless the motor encoder code is 1 and the position encoder code
        // is 0; for example, codes 1 and 2 leave it enabled.
        boolean hasEncoder = true;
        // disable the feedback button for motor encoder type 1 without a position encoder
        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1)
            if ( MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0)
                hasEncoder = false;
        feedbackButton.setEnabled(hasEncoder);
    }
    
    /**
     * Returns early before the first show, since no data panel exists yet.
     */
    public void axisNumberChanged(){
        if(stdDataPanel == null)
            return;
        //updating title. Set it to the current value
        setTitle(getTitle());
        //notify the data panel of the axis number change
        stdDataPanel.axisNumberChanged();
    }
    
    public void dispose() {
        stdDataPanel.setVisible(false);
        super.dispose();
    }
    
    private void initPrefs()
    {
        // When tuning is unavailable, the rated option is disabled and specification data is
        // forced, whatever the stored preference says.
        boolean enabled = isTuneAndCharEnabled();
        ratedRadioButton.setEnabled(enabled);
        specRadioButton.setSelected(enabled);                
        if (!enabled)
        {
            specRadioButton.setSelected(true);
            handleSpecSelection();
            return;
        }
        // The preference sits in the user node for the Features class's package, the same key the
        // radio handlers write; a missing key defaults to rated data.
        Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
        boolean useRated = featurePrefs.getBoolean("useRatedMotorData", true);
        if (useRated)
        {
            ratedRadioButton.setSelected(true) ;
            handleRatedSelection();
        }                
        else
        {
           specRadioButton.setSelected(true);
           handleSpecSelection();
        }        
    }
      
    // tune and characterize is not offered for these amplifiers and motors
    private boolean isTuneAndCharEnabled()
    {
        // Any one of these checks returning false disables the rated option and, through
        // handleSpecSelection, hides the tune button.
        if (MainApplication.progMgr.ampInUse.isAmpKollmorgen() )
            return false;
        
        if (MainApplication.progMgr.ampInUse.isAmpDonut() )
            return false;
            
        if (MainApplication.progMgr.ampInUse.isAmpJunus() )
            return false;
                        
        // Motor encoder code 6 also rules out tuning.
        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
            return false;
        
        if (MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper() )        
            return false;
        
        return true;
    }

    private void handleTuneAction()
    {
        // basicDataPanel decides whether tuning may start; if it refuses, no tune screen opens.
        if ( !basicDataPanel.okToTune() )
            return;
        
        QuickTuneScreen quickTuneScreen = new QuickTuneScreen(this, true);
        quickTuneScreen.setLocation(Utility.getCenterScreenLoc(getSize(), quickTuneScreen.getSize() , getLocation()));
        quickTuneScreen.pack();
        quickTuneScreen.setVisible(true);
    }
    
    private void handleRatedSelection()
    {
        // Swaps the specification panel out and the plate-data panel into grid cell (0,0) with a
        // 50-pixel top inset; the tune button, which shares that cell, is shown only with this
        // panel.
        stdDataPanel.setVisible(false);
        mainPanel.remove(stdDataPanel);
        mainPanel.add(basicDataPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 0, 0, 0), 0, 0));
        basicDataPanel.setVisible(true);
        tuneButton.setVisible(true);
        
    }

    
    private void handleSpecSelection()
    {
        // The reverse swap: the specification panel takes cell (0,0) with no inset, and the tune
        // button is hidden, since tuning is offered only with plate data.
        basicDataPanel.setVisible(false);
        mainPanel.remove(basicDataPanel);
        mainPanel.add(stdDataPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        stdDataPanel.setVisible(true);
        tuneButton.setVisible(false);
    }
    
    private void handleClose()
    {
        // A virtual amplifier closes without the changed-data check.
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            dispose();
            return;
        }
        if (stdDataPanel.isDataChanged())
        {
            // Only an answer of 0 saves. The method then returns without disposing and leaves the
            // close to saveToFlashDone when the save-done notifier fires. Any other answer falls
            // through and disposes without saving.
            int answer =  CmeMsgBox.displayYesNoDialog("Specification Data has changed.\nDo you want to save data to flash?",
                                                                             "Data Changed", 3);
            if ( answer == 0 )
            {
                stdDataPanel.handleToFlashAction();
                return;
            }
        }
        dispose();
    }
    
    /**
     * Reached only through SaveToFlashDoneObsrv; the notification's arguments are ignored.
     */
    private void saveToFlashDone()
    {
        dispose();
    }
    
    protected class SaveToFlashDoneObsrv implements Observer
    {
        public void update(Observable ob, Object obj)
        {
            saveToFlashDone();
        }
    }

    
     /**
      * A Swing Timer fires on the event dispatch thread, so handleClose runs there, in a later
      * event than the close request.
      */
     private class ScreenClosingTimerListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent evt)
        {
            handleClose();
        }
    }



    /**
     * Focus moves to the Close button first, and handleClose is delayed 100 ms by a non-repeating
     * timer, so the close check runs after the focus change has been processed.
     */
    protected void handle_windowClosing()
    {
        closeButton.requestFocus();
        screenClosingTimer = new Timer(100, new ScreenClosingTimerListener());
        screenClosingTimer.setRepeats(false);
        screenClosingTimer.start();
    }

    /**
     * Places the feedback screen with Utility.getCenterScreenLoc from this frame's size and
     * location, then packs it and makes it visible.
     */
    private void handleFeedbackButton()
    {
        FeedbackScreen fbk = new FeedbackScreen(this, true);
        fbk.setLocation(Utility.getCenterScreenLoc(getSize(), fbk.getSize() , getLocation()));
        fbk.pack();
        fbk.setVisible(true);
    }    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        closeButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        ratedRadioButton = new javax.swing.JRadioButton();
        specRadioButton = new javax.swing.JRadioButton();
        mainPanel = new javax.swing.JPanel();
        tuneButton = new javax.swing.JButton();
        feedbackButton = new JButton();

        // DO_NOTHING_ON_CLOSE leaves closing to formWindowClosing, which takes the timed
        // handleClose path so the changed-data prompt can keep the screen open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Motor Data");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                MotorScreen.this.formWindowClosing(evt);
            }
        });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MotorScreen.this.closeButtonActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        buttonGroup1.add(ratedRadioButton);
        ratedRadioButton.setMnemonic('u');
        // initPrefs overwrites this default selection on every show.
        ratedRadioButton.setSelected(true);
        ratedRadioButton.setText("Use Motor Plate Data");
        ratedRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ratedRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(specRadioButton);
        specRadioButton.setMnemonic('e');
        specRadioButton.setText("Use Specification Data");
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
        mainPanel.setLayout(new java.awt.GridBagLayout());

        tuneButton.setMnemonic('h');
        tuneButton.setText("Characterize and Tune");
        tuneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tuneButtonActionPerformed(evt);
            }
        });

        // The tune button shares cell (0,0) with whichever data panel is present, offset 205
        // pixels from the top of the cell.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(205, 12, 0, 0);
        mainPanel.add(tuneButton, gridBagConstraints1);

        feedbackButton.setText("Feedback");
        feedbackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                feedbackButtonActionPerformed(evt);
            }
        });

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
        // This pack runs once from the constructor; show packs again after a data panel has been
        // placed.
        pack();
    }//GEN-END:initComponents

    /**
     * Stores the choice so initPrefs restores it on the next show.
     */
    private void ratedRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ratedRadioButtonActionPerformed
        handleRatedSelection();
        Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
        featurePrefs.putBoolean("useRatedMotorData", true);
    }//GEN-LAST:event_ratedRadioButtonActionPerformed

    /**
     * Writes false to the same key, so the next show restores specification data.
     */
    private void specRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_specRadioButtonActionPerformed
        handleSpecSelection();
        Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
        featurePrefs.putBoolean("useRatedMotorData", false);
    }//GEN-LAST:event_specRadioButtonActionPerformed

    private void tuneButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tuneButtonActionPerformed
        handleTuneAction();
    }//GEN-LAST:event_tuneButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // call window closing code
        handleClose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /** Closes the screen */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // The window's close box reaches handleClose through this delayed path, while the Close
        // button calls it at once.
        handle_windowClosing();
    }//GEN-LAST:event_formWindowClosing

    private void feedbackButtonActionPerformed(ActionEvent evt) {
         handleFeedbackButton();
    }
    
    
    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JRadioButton ratedRadioButton;
    private javax.swing.JRadioButton specRadioButton;
    private javax.swing.JButton tuneButton;
    private javax.swing.JButton feedbackButton;
    // End of variables declaration//GEN-END:variables
// </editor-fold> 

    
}
