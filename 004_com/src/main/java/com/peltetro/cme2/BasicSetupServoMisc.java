/*
 * Shows the servo wizard's page of miscellaneous options and writes each user choice straight to
 * the shared BasicSetupWizard. The page covers commutation mode, velocity source, the multi-mode
 * port configuration and its count divider. Each time the page is shown, setVisible calls initGui,
 * which copies the wizard's capabilities and current settings into the controls while
 * m_inhibitGuiEvents is set, so the two combo box listeners ignore the action events that
 * programmatic selection fires. After the flag is cleared, each control's listener calls a wizard
 * setter. Two hidden radio buttons, grouped but never laid out, let a group show no visible
 * selection when the wizard reports none.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 *  Miscellaneous options page of the servo basic setup wizard.
 */
public class BasicSetupServoMisc extends BasicSetupMisc 
{
    
    /** Creates new form BasicSetupServoMisc */
    public BasicSetupServoMisc (BasicSetupWizard bs) {
        basicSetup = bs;
        // initComponents must run before myInit, because myInit adds the hidden buttons to the
        // groups that initComponents creates; nothing is read from the wizard until the page is
        // shown.
        initComponents ();
        myInit ();
    }

    private void myInit () {
        // The hidden buttons join the groups but are never added to the layout, so selecting one
        // clears every visible button in its group. The field initializers that create them run
        // before this constructor body.
        velocityButtonGroup.add(fakeRadioButton);
        commutaionButtonGroup.add(commutationFakeRadioButton);
    }

    public  void setVisible (boolean p) {
    	if (p) {
    		// Controls are refreshed from the wizard on every show, so changes made on other
    		// wizard pages appear here.
    		initGui ();
    		// Fixed page size of 480 by 299 pixels.
    		setPreferredSize (new java.awt.Dimension (480,299));
            addKeyListeners (getComponents ());
    	} else {
            // Key listeners added on show are removed on hide, keeping the two calls paired.
            removeKeyListeners (getComponents ());
    	}
        // The superclass call comes last, so the controls already hold the current values when the
        // page appears.
        super.setVisible (p);
    }

    private void initGui () {
    	// Raised so that combo selections made below do not call back into the wizard through the
    	// action listeners.
    	m_inhibitGuiEvents = true;
    	
    	// Enabled state follows encoder-output capability here; updateMultiModeGui may disable the
    	// combo again when the configuration is locked.
    	multiModeComboBox.setEnabled (basicSetup.encOutCapable);
    	multiModeLabel.setEnabled (basicSetup.encOutCapable);
        if (basicSetup.encOutCapable) {
        	// updateMultiModeGui must run first, because initEncCountDivideGui tests the
        	// multi-mode combo's selected index, which updateMultiModeGui sets.
        	updateMultiModeGui ();
            initEncCountDivideGui ();
        }
        else {
        	// Without encoder-output capability the divider is hidden rather than just disabled.
        	countDivideComboBox.setVisible(false);
        	countDivideLabel.setVisible(false);
        }
        
        initCommutationGui ();
        initVelocityGui ();
        initVelocityOptions ();
        
    	m_inhibitGuiEvents = false;
    }


    private void initEncCountDivideGui () {
    	multiModeComboBox.getSelectedIndex();
    	// The divider is enabled only when both capabilities hold and the third multi-mode entry
    	// (index 2) is selected. For example, with index 1 selected it is disabled and its
    	// selection is left unchanged.
    	boolean enabled =
    		(basicSetup.encOutCapable && basicSetup.encOutDivideCapable &&
    				(multiModeComboBox.getSelectedIndex() == 2));

    	countDivideComboBox.setEnabled(enabled);
    	countDivideLabel.setEnabled(enabled);
    	basicSetup.getEncOutDivide();
        // The wizard's divide value is used directly as an index into the list built in
        // initComponents, so a value of 3 selects "4".
        if (enabled)
        	countDivideComboBox.setSelectedIndex(basicSetup.getEncOutDivide());
    }

    private void updateMultiModeGui () {
        // Refills the combo with the options the wizard offers, so the list can change between
        // shows.
        GuiUtilities.setupComboBox (multiModeComboBox, basicSetup.getEncOutOptions());
        basicSetup.setupEncOutConfig();
        // For a non-editable JComboBox, a string that is not among the items leaves the previous
        // selection in place.
        multiModeComboBox.setSelectedItem (basicSetup.getEncOutConfigString());
        multiModeComboBox.setEnabled (!basicSetup.isEncOutCfgLocked());
    }

    
    /**
     * Selects the velocity source currently set in the amplifier.
     * If neither is selected, the hidden fake button is selected.
     */
    private void initVelocityOptions () {
        // Hall is tested first, so if the wizard reports both sources, Hall wins. The matching
        // setter is called again so the wizard holds the shown choice.
        if (basicSetup.isHallVelocitySelected()) {
        	hallVelPosRadioButton.setSelected (true);
        	basicSetup.setHallVelocity ();
        }
        else if (basicSetup.isBackEmfVelSelected()) {
        	backEmfRadioButton.setSelected (true);
        	basicSetup.setBackEmfVelocity ();
        }
        else {
        	// Selecting the hidden button leaves both visible velocity buttons unselected.
        	fakeRadioButton.setSelected(true);
        }
    }


    private void initVelocityGui () {
    	// Also called from both velocity handlers, so the Hall button's text and both enabled
    	// states follow the wizard after each change.
    	hallVelPosRadioButton.setText (basicSetup.getHallVelText ());
    	backEmfRadioButton.setEnabled (basicSetup.isBackEmfVelocityEnabled ());
    	hallVelPosRadioButton.setEnabled (basicSetup.isHallVelocityEnabled ());
    }


    /**
     * Enable any commutation option if allowed.
     * Select the one currently selected by the amplifier.
     * If none is selected select the fake one.
     */
    private void initCommutationGui () {
    	sineRadioButton.setEnabled (basicSetup.isSinusoidalEnabled ());
    	trapRadioButton.setEnabled (basicSetup.isTrapEnabled ());
    	estSineRadioButton.setEnabled (basicSetup.isEstSineEnabled ());
    	boolean sinSelected = basicSetup.isSinusoidalSelected ();
    	boolean trapSelected = basicSetup.isTrapSelected ();
    	boolean estSineSelected = basicSetup.isEstSineSelected ();
    	// When the wizard reports no commutation mode, the hidden button is selected and all three
    	// visible buttons appear cleared.
    	if (!trapSelected && !sinSelected && !estSineSelected)
    		commutationFakeRadioButton.setSelected (true);
    	else {
    		// All three are set from the wizard's flags; because they share one button group, at
    		// most one stays selected.
    		sineRadioButton.setSelected (sinSelected);
    		trapRadioButton.setSelected (trapSelected);
    		estSineRadioButton.setSelected (estSineSelected);
    	}
    }

   
    private void handleEncOutDivide () {
        // Writes the list position, not the displayed text. For example, choosing "0.5" sends 1
        // and "None" sends 0.
        basicSetup.setEncOutDivide(countDivideComboBox.getSelectedIndex());
    }
    
    
    /**
     * Applies the selected multi-mode port configuration.
     */
    private void handleMultiModeComboBox () {
    	// The displayed option string is turned back into a numeric mode code before it is sent to
    	// the wizard.
    	short cfg = AmplifierConstants.convertEncOutModeString ((String) multiModeComboBox.getSelectedItem ());
    	// Here the divider follows the converted code (2 or 3), not the combo index that
    	// initEncCountDivideGui tests. For example, a string that converts to 3 enables it and one
    	// that converts to 1 disables it.
    	basicSetup.setEncOutMode (cfg);
    	
    	// If a divided option, the divider might need enabling.
    	enableCountDivideGui (
    			(cfg == 2) ||
    			(cfg == 3));
    }


    private void enableCountDivideGui (boolean p) {
    	// The request is ANDed with the wizard's divide capability, so passing true on an
    	// amplifier without that capability still disables the divider. Neither the selection nor
    	// the stored divide value changes.
    	p = basicSetup.encOutDivideCapable && p;
    	countDivideComboBox.setEnabled (p);
    	countDivideLabel.setEnabled (p);    	
    }


	private void initComponents() {//GEN-BEGIN:initComponents

        // Builds every control, adds the visible radio buttons to their groups, wires each control
        // to its handler below, and lays the page out.
        commutaionButtonGroup = new javax.swing.ButtonGroup();
        velocityButtonGroup = new javax.swing.ButtonGroup();
        commutationLabel = new javax.swing.JLabel();
        sineRadioButton = new javax.swing.JRadioButton();
        trapRadioButton = new javax.swing.JRadioButton();
        multiModeLabel = new javax.swing.JLabel();
        multiModeComboBox = new javax.swing.JComboBox();
        backEmfRadioButton = new javax.swing.JRadioButton();
        hallVelPosRadioButton = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        estSineRadioButton = new javax.swing.JRadioButton();
        countDivideLabel = new javax.swing.JLabel();
        countDivideComboBox = new javax.swing.JComboBox();

        commutationLabel.setText("Commutation Mode:");

        commutaionButtonGroup.add(sineRadioButton);
        sineRadioButton.setMnemonic('s');
        sineRadioButton.setText("Sinusoidal");
        sineRadioButton.setBorder( javax.swing.BorderFactory.createEmptyBorder (0, 0, 0, 0));
        sineRadioButton.setMargin( new java.awt.Insets (0, 0, 0, 0));
        sineRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt) {
                sineRadioButtonActionPerformed(evt);
            }
        }
        );

        commutaionButtonGroup.add(trapRadioButton);
        trapRadioButton.setMnemonic('t');
        trapRadioButton.setText("Trapezoidal");
        trapRadioButton.setBorder( javax.swing.BorderFactory.createEmptyBorder (0, 0, 0, 0));
        trapRadioButton.setMargin( new java.awt.Insets (0, 0, 0, 0));
        trapRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt) {
                trapRadioButtonActionPerformed(evt);
            }
        }
        );

        multiModeLabel.setDisplayedMnemonic('p');
        multiModeLabel.setLabelFor(multiModeComboBox);
        multiModeLabel.setText("Multi-mode Port:");

        multiModeComboBox.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt) {
                multiModeComboBoxActionPerformed(evt);
            }
        }
        );

        velocityButtonGroup.add(backEmfRadioButton);
        backEmfRadioButton.setMnemonic('b');
        backEmfRadioButton.setText("Use Back EMF For Velocity");
        backEmfRadioButton.setBorder( javax.swing.BorderFactory.createEmptyBorder (0, 0, 0, 0));
        backEmfRadioButton.setMargin( new java.awt.Insets (0, 0, 0, 0));
        backEmfRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt) {
                backEmfRadioButtonActionPerformed(evt);
            }
        }
        );

        velocityButtonGroup.add(hallVelPosRadioButton);
        hallVelPosRadioButton.setMnemonic('h');
        hallVelPosRadioButton.setText("Use Halls For Vel");
        hallVelPosRadioButton.setBorder( javax.swing.BorderFactory.createEmptyBorder (0, 0, 0, 0));
        hallVelPosRadioButton.setMargin( new java.awt.Insets (0, 0, 0, 0));
        hallVelPosRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt) {
                hallVelPosRadioButtonActionPerformed(evt);
            }
        }
        );

        jLabel1.setFont( new java.awt.Font ("Dialog", 1, 16));
        jLabel1.setText("Miscellaneous Options");

        commutaionButtonGroup.add(estSineRadioButton);
        estSineRadioButton.setMnemonic('m');
        estSineRadioButton.setText("Estimated Sinusoidal");
        estSineRadioButton.setBorder( javax.swing.BorderFactory.createEmptyBorder (0, 0, 0, 0));
        estSineRadioButton.setMargin( new java.awt.Insets (0, 0, 0, 0));
        estSineRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt) {
                estSineRadioButtonActionPerformed(evt);
            }
        }
        );

        countDivideLabel.setText("Count Divide:");

        // Entry order matters: handleEncOutDivide and initEncCountDivideGui treat positions 0 to 9
        // as the divide value.
        countDivideComboBox.setModel( new javax.swing.DefaultComboBoxModel (new String[] { "None", "0.5", "2", "4", "8", "16", "32", "64", "128", "256" }));
        countDivideComboBox.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt) {
                countDivideComboBoxActionPerformed(evt);
            }
        }
        );

        // Uses the swing-layout GroupLayout; the two hidden radio buttons are deliberately absent
        // from both groups.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(multiModeLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(multiModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(commutationLabel)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(sineRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(trapRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(estSineRadioButton))
                    .add(backEmfRadioButton)
                    .add(hallVelPosRadioButton)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(countDivideLabel)
                        .add(18, 18, 18)
                        .add(countDivideComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(105, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(27, 27, 27)
                .add(commutationLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sineRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(trapRadioButton)
                    .add(estSineRadioButton))
                .add(25, 25, 25)
                .add(backEmfRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(hallVelPosRadioButton)
                .add(26, 26, 26)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(multiModeLabel)
                    .add(multiModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(countDivideLabel)
                    .add(countDivideComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(50, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void estSineRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_estSineRadioButtonActionPerformed
        // Sends phase mode 7. Like the other radio handlers, it has no m_inhibitGuiEvents check,
        // because setSelected on a Swing toggle button fires no ActionEvent; only user clicks
        // reach these handlers.
        basicSetup.setPhaseMode ((short) 7);
    }//GEN-LAST:event_estSineRadioButtonActionPerformed

    private void hallVelPosRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_hallVelPosRadioButtonActionPerformed
        // The wizard is updated before the GUI is refreshed, so initVelocityGui reads the new
        // state.
        basicSetup.setHallVelocity ();
        initVelocityGui ();
    }//GEN-LAST:event_hallVelPosRadioButtonActionPerformed

    private void backEmfRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backEmfRadioButtonActionPerformed
        // Same order as the Hall handler: store the choice, then refresh text and enabled states.
        basicSetup.setBackEmfVelocity ();
        initVelocityGui ();
    }//GEN-LAST:event_backEmfRadioButtonActionPerformed

    private void multiModeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_multiModeComboBoxActionPerformed
        // Ignores events fired while initGui fills or selects the combo programmatically.
        if (m_inhibitGuiEvents)
            return;
        
        handleMultiModeComboBox ();
        
    }//GEN-LAST:event_multiModeComboBoxActionPerformed

    private void trapRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_trapRadioButtonActionPerformed
        // Sends phase mode 1 for the trapezoidal choice.
        basicSetup.setPhaseMode ((short) 1);
    }//GEN-LAST:event_trapRadioButtonActionPerformed

    private void sineRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sineRadioButtonActionPerformed
        // Sends phase mode 0 for the sinusoidal choice.
        basicSetup.setPhaseMode ((short) 0);
    }//GEN-LAST:event_sineRadioButtonActionPerformed

    private void countDivideComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_countDivideComboBoxActionPerformed
        // Without this guard, the setSelectedIndex call in initEncCountDivideGui would write the
        // value it just read back to the wizard.
        if (m_inhibitGuiEvents)
        	return;
        handleEncOutDivide ();
    }//GEN-LAST:event_countDivideComboBoxActionPerformed

	
	
	/** Hidden "Not Present" radio button to deselect the velocity source. */
	JRadioButton fakeRadioButton = new JRadioButton ();
	
	/** Hidden "Not Present" radio button to deselect the commutation selection. */
	JRadioButton commutationFakeRadioButton = new JRadioButton ();
	
	private JRadioButton backEmfRadioButton;
    private ButtonGroup commutaionButtonGroup;
    private JLabel commutationLabel;
    private JComboBox<String> countDivideComboBox;
    private JLabel countDivideLabel;
    private JRadioButton estSineRadioButton;
    private JRadioButton hallVelPosRadioButton;
    private JLabel jLabel1;
    /**
     * Raw-typed; handleMultiModeComboBox casts its selected item to String, so its items are
     * expected to be strings.
     */
    private JComboBox multiModeComboBox;
    private javax.swing.JLabel multiModeLabel;
    private JRadioButton sineRadioButton;
    private JRadioButton trapRadioButton;
    private ButtonGroup velocityButtonGroup;
    // End of variables declaration//GEN-END:variables

}
