/*
 * Builds one row of a digital I/O configuration screen for a single bit of one bank, offering
 * input settings or output settings depending on the mode chosen. Each show method picks the
 * matching subpanel, registers the communication observers, and calls readAllParameters. That
 * method fills every widget by testing this panel's bit in bank-wide parameter words. On a
 * non-virtual amplifier the power-up value is requested from flash instead, and it arrives later
 * through handleCommandComplete and updateGUI. The debounce text is validated on Enter or focus
 * loss, and dispose must be called to remove the observers that show added.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Panel;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.features.Features;
import com.peltetro.util.Utility;

import javax.swing.JLabel;

/**
 *
 * ConfigDIOPanel holds the GUI widgets for a single DIO input or output.
 */
public class ConfigDIOPanel extends CME2Panel
{

    /**
     * Owning screen; it is read for pullDownAvailable at construction and for getDioMode whenever
     * a power-up value arrives.
     */
    private final ConfigDIOScreen parentScreen;
    /**
     * Bit position tested in every bank word by isBitSet, and also the index into the per-bit
     * debounce parameter id array.
     */
    private final short m_bitNum;
    /**
     * Bank passed as the index to every parameter lookup and used to filter completed commands, so
     * panels for other banks ignore each other's replies.
     */
    private final short m_bankNum;
    /**
     * Last debounce text accepted by validation (or loaded by readAllParameters); a rejected edit
     * is put back to this value.
     */
    private String m_debounceTime;
    /**
     * Declared outside the generated variable block, but created in initComponents like the other
     * widgets.
     */
    private JLabel debounceUnitsLabel;

    /**
     * initComponents must run before the pull-down visibility line, because it creates that check
     * box; the availability flag is read only once, here.
     */
    public ConfigDIOPanel(ConfigDIOScreen parentScreen, short bankNumber, short bitNumber) {
        this.parentScreen = parentScreen;
        m_bankNum = bankNumber;
        m_bitNum = bitNumber;
        initComponents();
        pullDownCheckBox.setVisible(parentScreen.pullDownAvailable);
    }
    // Set a panel as input (mode 0) or output (mode 1); any other mode hides it.
    protected void show(short dioMode)
    {
        // Only mode 0 (input) and mode 1 (output) show a subpanel. For example, mode 2 leaves both
        // hidden, so visible is false and nothing is registered or read.
        inputPanel.setVisible( dioMode == 0 );
        outputPanel.setVisible( dioMode == 1 );

        // set the visability for this panel.
        boolean  visible = inputPanel.isVisible() || outputPanel.isVisible() ;

        inputOutputNumberLabel.setVisible(visible);
        invertCheckBox.setVisible(visible);

        // When hidden, the observers, parameter read and label update are all skipped. Unlike
        // show(boolean), super.show() is never called here.
        if(visible)
        {
            // starting communications register the update method
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            // starting communications register the update method
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            // Observers are registered first, so a completion for the flash request sent inside
            // readAllParameters finds them in place.
            readAllParameters();
            // The label text is built from the mode name and the bit number; no other fixed title
            // is used on this path.
            inputOutputNumberLabel.setText(String.format("%s %s", DIOBank.getModeName(dioMode), m_bitNum));
            // The debounce time is editable only in input mode; in output mode the field is shown
            // but disabled.
            debounceTimeTextField.setEnabled(dioMode == 0);
            debounceUnitsLabel.setText("ms");
        }
    }

    /**
     * Set a panel as input or output.
     *
     * @param isInput show input panel,
     * else show output panel.
     */
    @Override
    public void show(boolean isInput)
    {
        // Same sequence as show(short), except that one subpanel is always shown, the title is
        // fixed text such as "Output 5", and the panel itself is made visible at the end.
        String title;

        if (isInput)
        {
            outputPanel.setVisible(false);
            inputPanel.setVisible(true);
            title = "Input ";
        } else
        {
            inputPanel.setVisible(false);
            outputPanel.setVisible(true);
            title = "Output ";
        }

        // starting communications register the update method
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        // starting communications register the update method
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        readAllParameters();
        inputOutputNumberLabel.setText(title + m_bitNum);
        debounceTimeTextField.setEnabled(isInput);
        debounceUnitsLabel.setText("ms");
        super.show();
    }

    /**
     * Hiding goes straight to the component, so the input or output mode is left as it is.
     */
    @Override
    public void setVisible(boolean aFlag)
    {
        // Subpanel visibility is left untouched, so a later setVisible(true) shows the same input
        // or output layout again.
        if (aFlag)
            super.setVisible(true);
        else
            super.hide();
    }

    /**
     * Only variable commands for this bank get through. The first short decoded from the raw reply
     * is turned into decimal text, so a first short of 16 becomes "16", and it is routed through
     * updateGUI.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        if (cmd.isVariableCommand() && cmd.getIOBank() == m_bankNum)
            {
                short[] data = Utility.getShorts(cmd.getRawRxData());
                updateGUI(m_bankNum, cmd.getParameterId(), Short.toString(data[0]) );
            }
        } // handleCommandComplete


    /**
     * Only parameter 37 is acted on, and only while the parent screen is in output mode (1); other
     * ids and input mode are ignored. newValue must be integer text, or Integer.parseInt throws
     * NumberFormatException.
     */
    protected void updateGUI(short ioBank, short paramId, String newValue)
    {
        switch (paramId)
        {
            case 37:
                if (ioBank == m_bankNum &&  parentScreen.getDioMode() == 1 )
                    powerUpCheckBox.setSelected(isBitSet(Integer.parseInt(newValue)));
                break;

        }
    }



  /**
   * Method to read the initial values from the Amplifier.
   *
  */
    protected void readAllParameters()
    {
        // Loads every widget from the amplifier in use. Parameter 37 is the only value that may
        // arrive asynchronously; all the others come from local values at once.
        Amplifier amp = MainApplication.progMgr.ampInUse;
        // Read power up state from setup parameters
        if( amp.isAmpVirtual() )
        {
            // A virtual amplifier has no link to query, so its local value goes straight to
            // updateGUI, which applies the same output-mode check as a real reply.
            updateGUI(m_bankNum, (short) 37, amp.getParameterLocalValue((short) 37, (int) m_bankNum, (short) 0));
        }
        else{
            // A fresh id is added to sendList before the flash read for parameter 37 of this bank
            // is built. The power-up box changes only when the reply reaches
            // handleCommandComplete.
            long uid = uniqueId.getNext();
            sendList.add(uid);
            amp.buildIOGetFromFlashCommand(uid, (short) 37, (short) 0, m_bankNum);
        }

        // Each following parameter is one word per bank, and this panel shows only its own bit. A
        // non-integer local value makes Integer.parseInt throw.
        int iVal;
        // Get inversion from the invert param
        iVal = Integer.parseInt(amp.getParameterLocalValue((short) 36, (int) m_bankNum, (short) 0));
        invertCheckBox.setSelected(isBitSet(iVal));

        // from parameter get word and set pull up and pull down.
        iVal = Integer.parseInt(amp.getParameterLocalValue((short) 33, (int) m_bankNum, (short) 0));
        pullUpCheckBox.setSelected(isBitSet(iVal));

        iVal = Integer.parseInt(amp.getParameterLocalValue((short) 42, (int) m_bankNum, (short) 0));
        pullDownCheckBox.setSelected(isBitSet(iVal));

        iVal = Integer.parseInt(amp.getParameterLocalValue((short) 38, (int) m_bankNum, (short) 0));
        enableFaultCheckBox.setSelected(isBitSet(iVal));

        iVal = Integer.parseInt(amp.getParameterLocalValue((short) 35, (int) m_bankNum, (short) 0));
        // A set bit selects Hi, otherwise Lo; buttonGroup1 keeps exactly one of the two selected
        // after this.
        if( isBitSet(iVal) )
            faultHiRadioButton.setSelected(true);
        else
           faultLoRadioButton.setSelected(true);

       // setSelected does not fire ActionListeners, so the Hi/Lo enabled state has to be synced
       // here by hand, using the same rule as enableFaultCheckBoxActionPerformed.
       faultHiRadioButton.setEnabled(enableFaultCheckBox.isSelected());
       faultLoRadioButton.setEnabled(enableFaultCheckBox.isSelected());

       iVal = Integer.parseInt(amp.getParameterLocalValue((short) 34, (int) m_bankNum, (short) 0));
        openDrainCheckBox.setSelected(isBitSet(iVal));


        // Debounce is stored per bit: the parameter id is chosen by bit number and the bank is the
        // index. The loaded text is kept as m_debounceTime, so the focus-lost handler sees it as
        // unchanged.
        debounceTimeTextField.setText(amp.getParameterLocalValue(Features.CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY[m_bitNum], (int) m_bankNum, (short) 0));
        m_debounceTime = debounceTimeTextField.getText();
    }



    /**
     * Applies the same per-bit test to a word supplied by the caller rather than one read from the
     * amplifier.
     */
    protected void setInvertCheckBox(int value)
    {
        invertCheckBox.setSelected(isBitSet(value));
    }

   /**
   * Method to return true if this bit is set.
   * @param val  value to test against.
   * @return  true if bit is set.
  */
    private boolean isBitSet(int val)
    {
        // Mask for this bit; for example, bit 3 gives 8. A word of 12 gives 12 & 8 = 8, which is
        // true, and a word of 5 gives 0, which is false. Java uses only the low five bits of the
        // shift count.
        int t = 1 << m_bitNum;
        return (val & t) == t;
    }


    /**
     * These getters report what the widgets show now, which may differ from the amplifier's values
     * until they are written elsewhere.
     */
    public boolean getInversion()
    {
        return invertCheckBox.isSelected();
    }

    public boolean getPullUp()
    {
        return pullUpCheckBox.isSelected();
    }

    public boolean getPullDown()
    {
        return pullDownCheckBox.isSelected();
    }

    /**
     * Returns the raw field text, which can still hold an edit that has not been validated if
     * neither Enter nor focus loss has happened yet.
     */
    public String getDebounceTime()
    {
        return debounceTimeTextField.getText();
    }

    public boolean isPowerUpStateHi()
    {
        return powerUpCheckBox.isSelected();
    }

    public boolean isFaultEnabled()
    {
        return enableFaultCheckBox.isSelected();
    }

    public boolean isFaultStateHi()
    {
        // False means Lo is selected, since readAllParameters always selects one of the pair.
        return this.faultHiRadioButton.isSelected();
    }

    public boolean isOpenDrain()
    {
        return openDrainCheckBox.isSelected();
    }


    /**
     * Returns true and stores the text when isValid accepts it. Otherwise it restores
     * m_debounceTime and returns false.
     */
    private boolean debounceTimeTextField_valueChanged()
    {
        // While this flag is set, a focus-lost event fired during validation returns early instead
        // of validating again.
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr.ampInUse.isValid(Features.CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY[m_bitNum], debounceTimeTextField.getText(), (short) 36, false, true))
        {
            debounceTimeTextField.setText(m_debounceTime); // restore last valid value
            // The flag is cleared on both return paths, or every later focus-lost check would be
            // skipped.
            m_inhibitGuiEvents = false;
            return (false);
        }

        m_debounceTime = debounceTimeTextField.getText(); // store last valid value
        m_inhibitGuiEvents = false;
        return (true);
    }

    /**
     * Unregisters this panel's communication observers.
      */
    public void dispose()
    {
        // to prevent dead object being updated when communications happen.
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        // Pairs with the two addObserver calls in the show methods, removing both observers from
        // the same notifiers.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every widget is created before any is configured, because the layout code below refers
        // to them all.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel = new javax.swing.JPanel();
        invertCheckBox = new javax.swing.JCheckBox();
        inputOutputNumberLabel = new javax.swing.JLabel();
        inputPanel = new javax.swing.JPanel();
        pullUpCheckBox = new javax.swing.JCheckBox();
        pullDownCheckBox = new javax.swing.JCheckBox();
        debounceTimeTextField = new javax.swing.JTextField();
        debounceUnitsLabel = new javax.swing.JLabel();
        outputPanel = new javax.swing.JPanel();
        faultHiRadioButton = new javax.swing.JRadioButton();
        faultLoRadioButton = new javax.swing.JRadioButton();
        openDrainCheckBox = new javax.swing.JCheckBox();
        enableFaultCheckBox = new javax.swing.JCheckBox();
        powerUpCheckBox = new javax.swing.JCheckBox();

        invertCheckBox.setToolTipText("Invert the state of this bit.");
        invertCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        inputOutputNumberLabel.setText("Input #");

        pullUpCheckBox.setToolTipText("Select for option pull up, else allow input to float.");
        pullUpCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The pull-up and pull-down listeners keep the two boxes from both being ticked by user
        // clicks.
        pullUpCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpCheckBoxActionPerformed(evt);
            }
        });

        pullDownCheckBox.setToolTipText("Select for option pull down, else allow input to float.");
        pullDownCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownCheckBoxActionPerformed(evt);
            }
        });

        debounceTimeTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTimeTextField.setMinimumSize(new java.awt.Dimension(41, 22));
        // Enter and focus loss both lead to the same validation in
        // debounceTimeTextField_valueChanged.
        debounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTimeTextFieldActionPerformed(evt);
            }
        });
        debounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTimeTextFieldFocusLost(evt);
            }
        });

        debounceUnitsLabel.setText("ms");

        // The input subpanel places pull-up, pull-down, the 50-pixel debounce field and its unit
        // label in one horizontal run.
        org.jdesktop.layout.GroupLayout inputPanelLayout = new org.jdesktop.layout.GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        inputPanelLayout.setHorizontalGroup(
            inputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputPanelLayout.createSequentialGroup()
                .add(20, 20, 20)
                .add(pullUpCheckBox)
                .add(53, 53, 53)
                .add(pullDownCheckBox)
                .add(43, 43, 43)
                .add(debounceTimeTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(debounceUnitsLabel)
                .add(0, 0, 0))
        );
        inputPanelLayout.setVerticalGroup(
            inputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputPanelLayout.createSequentialGroup()
                .add(inputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(debounceTimeTextField, javax.swing.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .add(debounceUnitsLabel)
                    .add(pullUpCheckBox)
                    .add(pullDownCheckBox))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Grouping Hi and Lo makes them mutually exclusive.
        buttonGroup1.add(faultHiRadioButton);
        faultHiRadioButton.setToolTipText("If enable and selected the output state will be set hi on a fault, else output will not be changed.");
        faultHiRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        faultHiRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

        buttonGroup1.add(faultLoRadioButton);
        faultLoRadioButton.setToolTipText("If enable and selected the output state will be set lo on a fault, else output will not be changed.");
        faultLoRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        faultLoRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

        openDrainCheckBox.setToolTipText("If selected the output will be configured as an open drain, else as push pull.");
        openDrainCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        openDrainCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        enableFaultCheckBox.setToolTipText("Select to enable fault output to be configured for a default state.");
        enableFaultCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        enableFaultCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        enableFaultCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableFaultCheckBoxActionPerformed(evt);
            }
        });

        powerUpCheckBox.setToolTipText("Select to enable fault output to be configured for a default state.");
        powerUpCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        powerUpCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // The output subpanel holds power-up, open drain, fault enable and the Hi/Lo pair, aligned
        // on one baseline.
        org.jdesktop.layout.GroupLayout outputPanelLayout = new org.jdesktop.layout.GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        outputPanelLayout.setHorizontalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(42, 42, 42)
                .add(powerUpCheckBox)
                .add(55, 55, 55)
                .add(openDrainCheckBox)
                .add(46, 46, 46)
                .add(enableFaultCheckBox)
                .add(48, 48, 48)
                .add(faultHiRadioButton)
                .add(17, 17, 17)
                .add(faultLoRadioButton)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        outputPanelLayout.setVerticalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(powerUpCheckBox)
                    .add(faultHiRadioButton)
                    .add(faultLoRadioButton)
                    .add(openDrainCheckBox)
                    .add(enableFaultCheckBox))
                .add(10, 10, 10))
        );

        // The row places label, invert box, input subpanel and output subpanel side by side; show
        // leaves at most one subpanel visible.
        org.jdesktop.layout.GroupLayout jPanelLayout = new org.jdesktop.layout.GroupLayout(jPanel);
        jPanel.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
            jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelLayout.createSequentialGroup()
                .add(20, 20, 20)
                .add(inputOutputNumberLabel)
                .add(21, 21, 21)
                .add(invertCheckBox)
                .add(16, 16, 16)
                .add(inputPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelLayout.setVerticalGroup(
            jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .add(jPanelLayout.createSequentialGroup()
                .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputOutputNumberLabel)
                    .add(invertCheckBox))
                .addContainerGap())
            .add(outputPanel, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        inputPanel.getAccessibleContext().setAccessibleParent(this);
        outputPanel.getAccessibleContext().setAccessibleParent(jPanel);

        // The row is held at a fixed height of 19, since minimum and maximum are both the
        // preferred size.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hi/Lo can be chosen only while fault output is enabled; this is the user-click half of the
     * rule also applied in readAllParameters.
     */
    private void enableFaultCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableFaultCheckBoxActionPerformed
        faultHiRadioButton.setEnabled(enableFaultCheckBox.isSelected());
        faultLoRadioButton.setEnabled(enableFaultCheckBox.isSelected());
}//GEN-LAST:event_enableFaultCheckBoxActionPerformed

    private void debounceTimeTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTimeTextFieldFocusLost
	// Skips the event if validation is already running or the text equals the last accepted value.
	// For example, after "10" is loaded, leaving the field without an edit does nothing.
	if (m_inhibitGuiEvents || (debounceTimeTextField.getText().compareTo(m_debounceTime) == 0))
        {
            return;
        }
        // If stored "10" is edited to a value isValid rejects, the text goes back to "10" and
        // focus is pulled back to the field.
        if (!debounceTimeTextField_valueChanged())
        {
            // if it returns false,
            // something got the focus before we could, so we'll
            //  have to re-claim it
            debounceTimeTextField.requestFocus();
        }

    }//GEN-LAST:event_debounceTimeTextFieldFocusLost

    private void debounceTimeTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTimeTextFieldActionPerformed
        // On success, focus moves to the invert box; the focus loss that follows returns early
        // because the text now equals m_debounceTime.
        if ( debounceTimeTextField_valueChanged())
            invertCheckBox.requestFocus();
        else
            debounceTimeTextField.requestFocus();

}//GEN-LAST:event_debounceTimeTextFieldActionPerformed

    private void pullUpCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pullUpCheckBoxActionPerformed
        // Pull-up clears pull-down only where pull-down exists, since that box is hidden
        // otherwise.
        if (parentScreen.pullDownAvailable)
            if (pullUpCheckBox.isSelected())
                pullDownCheckBox.setSelected(false);
}//GEN-LAST:event_pullUpCheckBoxActionPerformed

    private void pullDownCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pullDownCheckBoxActionPerformed
        // Pull-down clears pull-up without a check, as this box can only be clicked when it is
        // shown. Values loaded by readAllParameters can still leave both ticked, because
        // setSelected fires no listeners.
        if (pullDownCheckBox.isSelected())
            pullUpCheckBox.setSelected(false);
    }//GEN-LAST:event_pullDownCheckBoxActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JTextField debounceTimeTextField;
    private javax.swing.JCheckBox enableFaultCheckBox;
    private javax.swing.JRadioButton faultHiRadioButton;
    private javax.swing.JRadioButton faultLoRadioButton;
    private javax.swing.JLabel inputOutputNumberLabel;
    private javax.swing.JPanel inputPanel;
    private javax.swing.JCheckBox invertCheckBox;
    /**
     * Row container that holds the label, invert box and both subpanels; it is the only child laid
     * into this panel.
     */
    private javax.swing.JPanel jPanel;
    private javax.swing.JCheckBox openDrainCheckBox;
    private javax.swing.JPanel outputPanel;
    private javax.swing.JCheckBox powerUpCheckBox;
    private javax.swing.JCheckBox pullDownCheckBox;
    private javax.swing.JCheckBox pullUpCheckBox;
    // End of variables declaration//GEN-END:variables
}
