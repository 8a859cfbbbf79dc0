/*
 * Shows the result of an auto tune run held by the owning window and lets the user keep or discard
 * it. Each time the dialog is shown, init reads the owner. On a pass it fills the gain and
 * bandwidth labels and hides the text area; on a failure it hides those labels, shows the owner's
 * results text and disables OK. OK sends the shown gain texts back to the owner and Cancel asks it
 * to restore its original values. Both then call keepInRam on the owner before passing control to
 * the base dialog's own OK or Cancel handling.
 */
package com.peltetro.cme2;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class ILoopATResultsScreen extends CME2Dialog {
	private JButton cancelButton;
	private JLabel cpLabel;
	private JLabel cpValueLabel;
	private JLabel ciValueLabel;
	private JLabel ciLabel;
	private JLabel bandwidthUnitsLabel;
	private JScrollPane textScrollPane;
	private JTextArea statusTextArea;
	private JLabel bandwidthValueLabel;
	private JLabel bandwidthLabel;
	private JButton okButton;
	private ButtonGroup buttonGroup1;
	private JLabel measuredLabel;

	private ILoopATScope autoTuneScope = null;
		
	public ILoopATResultsScreen(Frame owner, boolean modal) {
		super(owner, "Auto Tune Results", modal);
		screenName = "Auto Tune Results";
		
		// The cast throws ClassCastException unless the owner frame is an ILoopATScope, so this
		// dialog can only be opened from such a window.
		autoTuneScope = (ILoopATScope)owner;
		initComponents();
	}

	/**
	 * Calling init before super.setVisible means the labels and text show the owner's state when
	 * the dialog is shown, not when it was built.
	 */
	public void setVisible(boolean makeVisible) {
		if (makeVisible) {
			init();
		}
		super.setVisible(makeVisible);
	}
		
	private void init() {
		
		// If auto tuning passed not all the outputs will be visible
		if (autoTuneScope.autoTunePassed()) {
			// get the results of the auto tune
			cpValueLabel.setText(autoTuneScope.getProportionalGain());
			ciValueLabel.setText(autoTuneScope.getIntegralGain());
			bandwidthValueLabel.setText(autoTuneScope.getBandwidth());
			// hide the scroll panel containing the text area
			textScrollPane.setVisible(false);
			// On a pass, focus goes to OK. On a failure it goes to Cancel instead, since OK is
			// disabled there.
			okButton.requestFocus();
		}
		else {
			// A failed tune has no values to show, so the heading and every value, caption and
			// units label is hidden and the reason goes into the text area.
			measuredLabel.setVisible(false);
			cpLabel.setVisible(false);
			cpValueLabel.setVisible(false);
			ciLabel.setVisible(false);
			ciValueLabel.setVisible(false);
			bandwidthLabel.setVisible(false);
			bandwidthValueLabel.setVisible(false);
			bandwidthUnitsLabel.setVisible(false);
			// get the auto tune results string
			statusTextArea.setText(autoTuneScope.getAutoTuneResultsString());
			// Disabling OK stops the user from writing back the gain label texts, which this
			// branch never filled from the owner.
			okButton.setEnabled(false);
			cancelButton.requestFocus();
		}

		// Listeners are added to the content pane's top-level children through a base dialog
		// method, and this runs on every showing, not once.
		addKeyListeners(getContentPane().getComponents());

		// Packing again after the visibility changes lets GroupLayout shrink the dialog around
		// whichever group was hidden.
		pack();
	}

	/**
	 * restoreOriginalValues runs before keepInRam, so the values that are kept are the parameters
	 * from before the tune, not the measured ones.
	 */
	private void handleCancelButton() {
		// restore the original loop parameters
		autoTuneScope.restoreOriginalValues();
		autoTuneScope.keepInRam();
		super.cancelButton_actionPerformed();
	}

	/**
	 * The gains go back as the label strings exactly as the owner supplied them in init, so any
	 * parsing is left to the owner.
	 */
	private void handleOkButton() {
		// get the new set of tuning constants and set them
		autoTuneScope.setTuneValues(cpValueLabel.getText(), ciValueLabel.getText());
		autoTuneScope.keepInRam();
		super.okButton_actionPerformed();
	}
	
	private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        measuredLabel = new JLabel();
        cpLabel = new JLabel();
        ciLabel = new JLabel();
        cpValueLabel = new JLabel();
        ciValueLabel = new JLabel();
        bandwidthLabel = new JLabel();
        bandwidthValueLabel = new JLabel();
        bandwidthUnitsLabel = new JLabel();
        cancelButton = new JButton();
        okButton = new JButton();
        textScrollPane = new JScrollPane();
        statusTextArea = new JTextArea();

        // Closing from the title bar disposes the dialog without calling either handler, so the
        // owner is neither restored nor updated.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        measuredLabel.setText("Auto Tune Measured Values:");

        cpLabel.setText("Cp:");

        ciLabel.setText("Ci:");

        // These texts only set the starting sizes; init replaces them whenever the tune passed.
        cpValueLabel.setText("32000");

        ciValueLabel.setText("32000");

        bandwidthLabel.setText("Bandwidth:");

        bandwidthValueLabel.setText("10000");

        bandwidthUnitsLabel.setText("Hz");

        cancelButton.setText("Cancel");
        cancelButton.setToolTipText("Restore original values");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.setToolTipText("Keep Auto Tune Measured values");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        textScrollPane.setBorder(null);

        statusTextArea.setEditable(false);
        statusTextArea.setColumns(20);
        statusTextArea.setRows(5);
        // The results text cannot be edited or focused, and because it is not opaque it blends
        // with the dialog background.
        statusTextArea.setFocusable(false);
        statusTextArea.setOpaque(false);
        statusTextArea.setRequestFocusEnabled(false);
        textScrollPane.setViewportView(statusTextArea);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the scroll pane stretches across the full width (preferred 275), the labels
        // sit in two indented columns, and an elastic leading gap pushes OK and Cancel to the
        // right with 24 pixels between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(textScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(measuredLabel)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(ciLabel)
                                            .addComponent(cpLabel))
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(cpValueLabel)
                                            .addComponent(ciValueLabel)))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(bandwidthLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(bandwidthValueLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(bandwidthUnitsLabel)))))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addGap(24, 24, 24)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // Vertically each label row is baseline-aligned, the scroll pane keeps its preferred
        // height, and the gap above the buttons is at least 24 and grows when the dialog is
        // taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(measuredLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cpLabel)
                    .addComponent(cpValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ciLabel)
                    .addComponent(ciValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bandwidthLabel)
                    .addComponent(bandwidthValueLabel)
                    .addComponent(bandwidthUnitsLabel))
                .addGap(10, 10, 10)
                .addComponent(textScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // This first pack sizes the dialog with every component visible; init packs it again after
        // hiding some of them.
        pack();
    }
	
		
	/** Event handler: The user has clicked on the OK button. */
	private void okButtonActionPerformed(ActionEvent evt)
	{
		// The event is not used; handleOkButton does the write-back.
		handleOkButton(); 
	}
		  
	/** Event handler: The user has clicked on the Cancel button. */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		handleCancelButton(); 
	}
}
