/*
 * Edits two amplifier parameters in a dialog: parameter 167 is a bit mask with one checkbox per
 * fault bit, and parameter 346 carries the AC lost detection flag in bit 0x10000. When the dialog
 * is first shown, it registers observers and hides checkboxes for faults the amplifier does not
 * offer. It then loads the local parameter values into the working fields localFaultMask and
 * localIoOptions through updateGUI. Checkbox clicks change only those working fields, Restore
 * Defaults reloads them from the amplifier features, and OK sends both values and disposes. Cancel
 * or closing the window disposes without sending, and dispose removes the observers and key
 * listeners that show added.
 */
package com.peltetro.cme2;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * The Latched Faults screen
 *
 */
@SuppressWarnings("serial")
public class FaultConfigScreen extends CME2Dialog {
    /**
     * Links each fault checkbox to its single-bit mask in parameter 167, and drives visibility,
     * selection and mask edits alike; it is filled in the constructor after the checkboxes exist.
     */
    private static Map<JCheckBox, Integer> checkBoxToFault;
    /**
     * Working copy of parameter 167, loaded in updateGUI, changed by checkbox clicks or Restore
     * Defaults, and written back only when OK is pressed.
     */
    private int localFaultMask;
	/**
	 * Working copy of parameter 346; only bit 0x10000 is toggled here, so every other bit read
	 * from the amplifier is sent back unchanged.
	 */
	private int localIoOptions;
    /**
     * Cached at each first show; gates the AC lost checkbox, the reading of parameter 346 and the
     * sending of it on OK.
     */
    private boolean acLostDetectonCapable;

	/**
	 * Builds the widgets first, because the map below uses the checkbox fields, which are null
	 * until initComponents has run.
	 */
	public FaultConfigScreen(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		screenName = "Fault Configuration";
		initComponents();

		// Fault bit for each latched/optional fault checkbox
		checkBoxToFault = new HashMap<JCheckBox, Integer>();
		// Every value is one bit, e.g. 4 is bit 2 and 262144 is bit 18, so the tests (mask &
		// fault) == fault below check just that bit; HashMap order does not matter since each
		// entry is handled on its own.
		checkBoxToFault.put(shortCircuitCheckBox, 4);
		checkBoxToFault.put(ampOverTempCheckBox, 8);
		checkBoxToFault.put(overVoltageCheckBox, 32);
		checkBoxToFault.put(underVoltageCheckBox, 64);
		checkBoxToFault.put(motorOverTempCheckBox, 16);
		checkBoxToFault.put(feedbackCheckBox, 128);
		checkBoxToFault.put(motorPhasingCheckBox, 256);
		checkBoxToFault.put(followingErrorCheckBox, 512);
		checkBoxToFault.put(cmdInputLostCheckBox, 4096);
		checkBoxToFault.put(mtrWiringLostCheckBox, 65536);
		checkBoxToFault.put(stoCheckBox, 262144);
		// Sits in the Optional Faults panel but is kept in the same mask, so it is shown, loaded
		// and edited like the latched faults.
		checkBoxToFault.put(overCurrentCheckBox, 1024);
		checkBoxToFault.put(velocityOverMaxCheckBox, 524288);
	}

	/* Override the show method to ensure parameters are read before the screen is made visible by super*/
	@Override
	public void show()
	{
		// A second show while open only raises the window, so unsent checkbox edits are kept
		// instead of being overwritten by a fresh read.
		if (isVisible())
		{
			super.show();				// currently visible, bring it to front instead of reading params again
			return;
		}
		
		// The order matters: the capability flag must be set before setFaultsVisible and
		// readAllParameters use it, and visibility must be set before the read, because
		// setupCheckBoxes skips hidden boxes.
		Amplifier amp = MainApplication.progMgr.ampInUse;
		// These two registrations pair with the removals in dispose.
		amp.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		amp.refreshScreenObservable().addObserver(refreshScreenObsrv);
		acLostDetectonCapable = amp.features.canDisableACLostDetection();
		setFaultsVisible();
		readAllParameters();
        okButton.requestFocus();
        // getComponents returns only direct children, so the checkboxes nested in the two panels
        // are reached by the two extra calls.
        addKeyListeners(this.getContentPane().getComponents());
        addKeyListeners(faultLatchPanel.getComponents());
        addKeyListeners(optionalFaultsPanel.getComponents());
		super.show();				// now it's ok to make it visible
	}
	
	/**
	 * Shows each fault checkbox only when all bits of its mask are present in the available-faults
	 * value, e.g. 517 (512+4+1) shows only Short Circuit and Following Error; bit 1 matches no
	 * entry and is ignored.
	 */
	private void setFaultsVisible() {
		int availEvents = MainApplication.progMgr.ampInUse.features.getAvailableFaults();
		checkBoxToFault.forEach((cb, fault) -> cb.setVisible((availEvents & fault) == fault));
		acLostDetectionCheckBox.setVisible(acLostDetectonCapable);
		// The Optional Faults panel is hidden when neither of its two checkboxes is visible.
		optionalFaultsPanel.setVisible(overCurrentCheckBox.isVisible() || acLostDetectionCheckBox.isVisible());
		
		// GroupLayout leaves hidden components out by default, so repacking shrinks the dialog to
		// the remaining checkboxes.
		pack();
	}

	/* Override the dispose method to ensure this object isn't the observer of the amplifier anymore */
	@Override
	public void dispose() {
		// Closing by the window frame also lands here, because initComponents sets
		// DISPOSE_ON_CLOSE, so the observers are removed on every close path.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        this.removeKeyListeners(this.getContentPane().getComponents());
        this.removeKeyListeners(faultLatchPanel.getComponents());
        this.removeKeyListeners(optionalFaultsPanel.getComponents());
		super.dispose();
	}

	/* This will read the values for all parameters displayed on this screen */
	@Override	
	protected void readAllParameters() {
		// The flag brackets the programmatic widget updates below; if parseInt throws on a
		// non-numeric value, the reset at the end is skipped and the flag stays true.
		m_inhibitGuiEvents = true;
		Amplifier amp = MainApplication.progMgr.ampInUse;
		updateGUI((short) 167, amp.getParameterLocalValue((short) 167, (short) 0));
		if (acLostDetectonCapable) {
			// Parameter 346 is read only when the amplifier can disable AC lost detection, leaving
			// localIoOptions at its previous value otherwise.
			updateGUI((short) 346, amp.getParameterLocalValue((short) 346, (short) 0));
		}
		m_inhibitGuiEvents = false;
	}

	
	/** This will update any screen components based on a changed parameter (local value) */
	@Override
	protected void updateGUI(short parameter, String value)
	{
		int paramValue;

		// Only parameters 167 and 346 affect this screen; any other parameter number is ignored.
		switch (parameter)
		{
		case 167:
			// Integer.parseInt throws NumberFormatException for a non-decimal string, and in that
			// case the mask and checkboxes are left as they were.
			localFaultMask = Integer.parseInt(value);
 			setupCheckBoxes();		//  Set the checkbox appearances    
			break;
		case 346:
			// The capability check is repeated here, so a 346 value arriving on a screen that
			// cannot use it changes neither the field nor the checkbox.
			if (acLostDetectonCapable) {
				paramValue = Integer.parseInt(value);
				localIoOptions = paramValue;
				// For example 65537 (0x10001) leaves the box cleared, and 1 leaves it selected.
				acLostDetectionCheckBox.setSelected((paramValue & 0x10000) == 0);		// clear bit means enable
			}
			break;
		default:
			break;
		}
	}
	
	// Set all check boxes to their current value from the localFaultmask
	private void setupCheckBoxes() {
		// setSelected fires no ActionEvent, so loading the mask does not call
		// checkBoxStatusChanged back; hidden boxes are not touched, but their bits stay in
		// localFaultMask as read.
		checkBoxToFault.forEach((cb, fault) -> {
			if (cb.isVisible())
				cb.setSelected((localFaultMask & fault) == fault);
		});
	}
	
	// Compute new value of localFaultMask
	private void checkBoxStatusChanged(JCheckBox checkBox) {
		// Only mapped checkboxes call this; the Integer unboxing would throw for a box missing
		// from the map. Example: with mask 20 (4+16), clearing Motor Over Temperature gives 20 &
		// ~16 = 4.
		int fault =checkBoxToFault.get(checkBox);
		if (checkBox.isSelected())
			localFaultMask |= fault;
		else
			localFaultMask &= ~fault;
	}

	/**
	 * Selecting the box clears bit 0x10000 and clearing it sets the bit, the inverse of the read
	 * in updateGUI. For example 0x10001 becomes 0x00001 when the box is checked.
	 */
	private void disableACLostDetectonStatusChanged() {
		if (acLostDetectionCheckBox.isSelected()) {		// set means disable
			localIoOptions &= ~0x10000;
		}
		else {
			localIoOptions |= 0x10000;
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {

		faultLatchPanel = new JPanel();
		shortCircuitCheckBox = new JCheckBox();
		ampOverTempCheckBox = new JCheckBox();
		motorOverTempCheckBox = new JCheckBox();
		overVoltageCheckBox = new JCheckBox();
		underVoltageCheckBox = new JCheckBox();
		feedbackCheckBox = new JCheckBox();
		motorPhasingCheckBox = new JCheckBox();
		followingErrorCheckBox = new JCheckBox();
		cmdInputLostCheckBox = new JCheckBox();
		mtrWiringLostCheckBox = new JCheckBox();
		stoCheckBox = new JCheckBox();
		velocityOverMaxCheckBox = new JCheckBox();
		optionalFaultsPanel = new JPanel();
		overCurrentCheckBox = new JCheckBox();
		acLostDetectionCheckBox = new JCheckBox();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();
		restoreDefaultsButton = new JButton();

		// Closing the window calls the overridden dispose, so it cleans up the same way as OK and
		// Cancel.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

				// Every checkbox below forwards its action event to a handler that updates the
				// working mask from its new selection state.
				faultLatchPanel.setBorder(BorderFactory.createTitledBorder("Latched Faults"));

				shortCircuitCheckBox.setMnemonic('s');
				shortCircuitCheckBox.setText("Short Circuit");
				shortCircuitCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						shortCircuitCheckBoxActionPerformed(evt);
					}
				});

				ampOverTempCheckBox.setMnemonic('m');
				ampOverTempCheckBox.setText("Amp Over Temperature");
				ampOverTempCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						ampOverTempCheckBoxActionPerformed(evt);
					}
				});

				motorOverTempCheckBox.setMnemonic('t');
				motorOverTempCheckBox.setText("Motor Over Temperature");
				motorOverTempCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						motorOverTempCheckBoxActionPerformed(evt);
					}
				});

				overVoltageCheckBox.setMnemonic('v');
				overVoltageCheckBox.setText("Over Voltage");
				overVoltageCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						overVoltageCheckBoxActionPerformed(evt);
					}
				});

				underVoltageCheckBox.setMnemonic('n');
				underVoltageCheckBox.setText("Under Voltage");
				underVoltageCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						underVoltageCheckBoxActionPerformed(evt);
					}
				});

				feedbackCheckBox.setMnemonic('c');
				feedbackCheckBox.setText("Feedback Error");
				feedbackCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						feedbackCheckBoxActionPerformed(evt);
					}
				});

				motorPhasingCheckBox.setMnemonic('p');
				motorPhasingCheckBox.setText("Motor Phasing Error");
				motorPhasingCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						motorPhasingCheckBoxActionPerformed(evt);
					}
				});

				followingErrorCheckBox.setMnemonic('w');
				followingErrorCheckBox.setText("Following Error");
				followingErrorCheckBox.setToolTipText("");
				followingErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						followingErrorCheckBoxActionPerformed(evt);
					}
				});

				cmdInputLostCheckBox.setMnemonic('l');
				cmdInputLostCheckBox.setText("Command Input Lost");
				cmdInputLostCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						cmdInputLostCheckBoxActionPerformed(evt);
					}
				});

				mtrWiringLostCheckBox.setMnemonic('d');
				mtrWiringLostCheckBox.setText("Motor Wiring Disconnected");
				mtrWiringLostCheckBox.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						mtrWiringLostCheckBoxActionPerformed(evt);
					}
				});

				stoCheckBox.setMnemonic('a');
				stoCheckBox.setText("STO Active");
				stoCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				stoCheckBoxActionPerformed(evt);
			}
		});
		velocityOverMaxCheckBox.setMnemonic('e');
		velocityOverMaxCheckBox.setText("Velocity Over Motor Max");
		velocityOverMaxCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				velocityOverMaxCheckBoxActionPerformed(evt);
			}
		});

		GroupLayout faultLatchPanelLayout = new GroupLayout(faultLatchPanel);
		faultLatchPanel.setLayout(faultLatchPanelLayout);
		// The latched fault checkboxes form a single left-aligned column, with spare width pushed
		// to the right.
		faultLatchPanelLayout.setHorizontalGroup(
				faultLatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(faultLatchPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(faultLatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(shortCircuitCheckBox)
							.addComponent(ampOverTempCheckBox)
							.addComponent(motorOverTempCheckBox)
							.addComponent(overVoltageCheckBox)
							.addComponent(underVoltageCheckBox)
							.addComponent(feedbackCheckBox)
							.addComponent(motorPhasingCheckBox)
							.addComponent(followingErrorCheckBox)
							.addComponent(cmdInputLostCheckBox)
							.addComponent(mtrWiringLostCheckBox)
							.addComponent(stoCheckBox)
							.addComponent(velocityOverMaxCheckBox))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		// Stacks the checkboxes top to bottom with unrelated spacing; any extra height goes into
		// the final gap.
		faultLatchPanelLayout.setVerticalGroup(
				faultLatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(faultLatchPanelLayout.createSequentialGroup()
						.addComponent(shortCircuitCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(ampOverTempCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(motorOverTempCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(overVoltageCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(underVoltageCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(feedbackCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(motorPhasingCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(followingErrorCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(cmdInputLostCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(mtrWiringLostCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(stoCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(velocityOverMaxCheckBox)
						.addGap(0, 8, Short.MAX_VALUE))
			);

		optionalFaultsPanel.setBorder(BorderFactory.createTitledBorder("Optional Faults"));

		overCurrentCheckBox.setMnemonic('o');
		overCurrentCheckBox.setText("Over Current (latched)");
		overCurrentCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				overCurrentCheckBoxActionPerformed(evt);
			}
		});

		// This is the only checkbox without a mnemonic, and it is not in checkBoxToFault, so it
		// has its own handler and flag bit.
		acLostDetectionCheckBox.setText("AC Lost Detection");
		acLostDetectionCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				acLostDetectionCheckBoxActionPerformed(evt);
			}
		});

		GroupLayout optionalFaultsPanelLayout = new GroupLayout(optionalFaultsPanel);
		optionalFaultsPanel.setLayout(optionalFaultsPanelLayout);
		optionalFaultsPanelLayout.setHorizontalGroup(
				optionalFaultsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(optionalFaultsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(optionalFaultsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(overCurrentCheckBox)
							.addComponent(acLostDetectionCheckBox))
						.addContainerGap(48, Short.MAX_VALUE))
			);
		optionalFaultsPanelLayout.setVerticalGroup(
				optionalFaultsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(optionalFaultsPanelLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(overCurrentCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(acLostDetectionCheckBox))
			);

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		helpButton.setMnemonic('h');
		helpButton.setText("Help");
		helpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				helpButtonActionPerformed(evt);
			}
		});

		restoreDefaultsButton.setMnemonic('r');
		restoreDefaultsButton.setText("Restore Defaults");
		restoreDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				restoreDefaultsButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The latch panel stretches across the full width, and the buttons are pushed to the right
		// under it; the optional panel keeps its preferred width on its own row.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(faultLatchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addGroup(layout.createSequentialGroup()
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addGroup(layout.createSequentialGroup()
										.addComponent(okButton)
										.addGap(18, 18, 18)
										.addComponent(cancelButton)
										.addGap(18, 18, 18)
										.addComponent(helpButton))
									.addGroup(layout.createSequentialGroup()
										.addGap(35, 35, 35)
										.addComponent(restoreDefaultsButton)))))
						.addContainerGap())
					.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(optionalFaultsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		// The vertical order is latch panel, optional panel, Restore Defaults, then OK, Cancel and
		// Help aligned on a shared baseline.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(faultLatchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(optionalFaultsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(restoreDefaultsButton)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(okButton)
							.addComponent(cancelButton)
							.addComponent(helpButton))
						.addContainerGap())
			);

		pack();
	}//GEN-END:initComponents

	/**
	 * Changes only the working fields and checkboxes; nothing reaches the amplifier until OK is
	 * pressed.
	 */
	private void restoreDefaultsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_restoreDefaultsButtonActionPerformed
		Amplifier amp = MainApplication.progMgr.ampInUse;
		m_inhibitGuiEvents = true;
		
		// The whole mask is replaced, so bits of hidden faults also take their default values
		// rather than the values read earlier.
		localFaultMask = amp.features.getFaultLatchDefault();
		setupCheckBoxes();
		
		if (acLostDetectonCapable) {
			// setSelected does not fire the action listener, so the flag update is called directly
			// to clear bit 0x10000 and keep localIoOptions in step.
			acLostDetectionCheckBox.setSelected(true);
			disableACLostDetectonStatusChanged();
		}
		m_inhibitGuiEvents = false;
	}//GEN-LAST:event_restoreDefaultsButtonActionPerformed

	private void shortCircuitCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_shortCircuitCheckBoxActionPerformed
		checkBoxStatusChanged(shortCircuitCheckBox);
	}//GEN-LAST:event_shortCircuitCheckBoxActionPerformed

	private void ampOverTempCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ampOverTempCheckBoxActionPerformed
		checkBoxStatusChanged(ampOverTempCheckBox);
	}//GEN-LAST:event_ampOverTempCheckBoxActionPerformed

	private void motorOverTempCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_motorOverTempCheckBoxActionPerformed
		checkBoxStatusChanged(motorOverTempCheckBox);
	}//GEN-LAST:event_motorOverTempCheckBoxActionPerformed

	private void overVoltageCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_overVoltageCheckBoxActionPerformed
		checkBoxStatusChanged(overVoltageCheckBox);
	}//GEN-LAST:event_overVoltageCheckBoxActionPerformed

	private void underVoltageCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_underVoltageCheckBoxActionPerformed
		checkBoxStatusChanged(underVoltageCheckBox);
	}//GEN-LAST:event_underVoltageCheckBoxActionPerformed

	private void feedbackCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_feedbackCheckBoxActionPerformed
		checkBoxStatusChanged(feedbackCheckBox);
	}//GEN-LAST:event_feedbackCheckBoxActionPerformed

	private void motorPhasingCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_motorPhasingCheckBoxActionPerformed
		checkBoxStatusChanged(motorPhasingCheckBox);
	}//GEN-LAST:event_motorPhasingCheckBoxActionPerformed

	private void followingErrorCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_followingErrorCheckBoxActionPerformed
		checkBoxStatusChanged(followingErrorCheckBox);
	}//GEN-LAST:event_followingErrorCheckBoxActionPerformed

	private void cmdInputLostCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdInputLostCheckBoxActionPerformed
		checkBoxStatusChanged(cmdInputLostCheckBox);
	}//GEN-LAST:event_cmdInputLostCheckBoxActionPerformed

	private void mtrWiringLostCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mtrWiringLostCheckBoxActionPerformed
		checkBoxStatusChanged(mtrWiringLostCheckBox);
	}//GEN-LAST:event_mtrWiringLostCheckBoxActionPerformed

	private void overCurrentCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_overCurrentCheckBoxActionPerformed
		checkBoxStatusChanged(overCurrentCheckBox);
	}//GEN-LAST:event_overCurrentCheckBoxActionPerformed

	private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
		// Sends the working values as decimal strings; parameter 346 is sent only when the
		// amplifier can disable AC lost detection, matching the read.
		sendParameter((short) 167, Integer.toString(localFaultMask), (short) 0);
		if (acLostDetectonCapable) {
			sendParameter((short) 346, Integer.toString(localIoOptions), (short) 0);
		}
		// Disposing also removes the observers and key listeners registered in show.
		this.dispose();
	}//GEN-LAST:event_okButtonActionPerformed

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_cancelButtonActionPerformed
		// Discards any edits, since they live only in the working fields.
		this.dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed


	private void helpButtonActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_helpButtonActionPerformed
		// Opens a new non-modal help dialog owned by this screen on every click, so repeated
		// clicks open separate help windows.
		FaultConfigHelp faultConfigHelp = new FaultConfigHelp(this, "", false);
		faultConfigHelp.pack();
		faultConfigHelp.show();
	}//GEN-LAST:event_helpButtonActionPerformed


	private void stoCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_stoCheckBoxActionPerformed
		checkBoxStatusChanged(stoCheckBox);
	}//GEN-LAST:event_stoCheckBoxActionPerformed


	private void acLostDetectionCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_acLostDetectionCheckBoxActionPerformed
		// Unlike the fault checkboxes, this one edits localIoOptions rather than the fault mask.
		disableACLostDetectonStatusChanged();
	}//GEN-LAST:event_acLostDetectionCheckBoxActionPerformed

	private void velocityOverMaxCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_velocityOverMaxCheckBoxActionPerformed
		// Toggles bit 524288 (bit 19) in the working mask.
		checkBoxStatusChanged(velocityOverMaxCheckBox);
	}

	// Variables declaration - do not modify
	private JCheckBox acLostDetectionCheckBox;
	private JCheckBox ampOverTempCheckBox;
	private JButton cancelButton;
	private JCheckBox cmdInputLostCheckBox;
	private JPanel faultLatchPanel;
	private JCheckBox feedbackCheckBox;
	private JCheckBox followingErrorCheckBox;
	private JButton helpButton;
	private JCheckBox motorOverTempCheckBox;
	private JCheckBox motorPhasingCheckBox;
	private JCheckBox mtrWiringLostCheckBox;
	private JButton okButton;
	private JPanel optionalFaultsPanel;
	private JCheckBox overCurrentCheckBox;
	private JCheckBox overVoltageCheckBox;
	private JButton restoreDefaultsButton;
	private JCheckBox shortCircuitCheckBox;
	private JCheckBox stoCheckBox;
	private JCheckBox underVoltageCheckBox;
	private JCheckBox velocityOverMaxCheckBox;
	// End of variables declaration//GEN-END:variables
	// </editor-fold>
}
