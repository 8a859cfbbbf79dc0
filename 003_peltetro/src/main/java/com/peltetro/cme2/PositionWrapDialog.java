/*
 * Shows and edits two wrap parameters, id 291 for the motor and id 292 for the load. show() reads
 * the unit settings, calls getParamFromAmp for both ids, and fills the info labels and the two
 * text fields. For a non-virtual amplifier it then starts a one-shot timer that refreshes the
 * fields once more after 250 ms. Each field is checked on Enter and on focus loss by
 * textField_valueChanged, which rejects unparsable, negative or too-large input and puts back the
 * last accepted text. OK writes both fields into the amplifier's local parameter values, load
 * first and then motor; Cancel and the window close button only dispose.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * m_inhibitGuiEvents is not declared here, so it comes from CME2Dialog; this class sets it while
 * validating so that focus events caused by its own warning dialogs and setText calls are ignored.
 */
public class PositionWrapDialog extends CME2Dialog {

	// Instance Objects
	private String m_motorWrap;
	/**
	 * Holds the last accepted text of each field. It is the value restored on bad input, and it is
	 * the value compared against to skip unchanged focus-lost events.
	 */
	private String m_loadWrap;
	/**
	 * Unit codes are captured in show() and passed to every read and write of the matching
	 * parameter, so both must be set before any parameter access.
	 */
	private short m_motorUnits;
	private short m_loadUnits;
	/**
	 * Sentences built in show() and shown below each field; they are not stored back to the
	 * amplifier.
	 */
	private String motorWrapValString;
	private String loadWrapValString;

	/**
	 * Internal timer used to read the parameters once more a short time after
	 * the dialog is shown.
	 */
	protected Timer m_oneShotTimer;
	/**
	 * Delay in milliseconds. A javax.swing.Timer repeats by default, so the listener stops it
	 * after its first firing.
	 */
	private int timerRate = 250;

	// Listeners
	/**
	 * Listens for events from the one-shot timer.
	 */
	protected class EventsTimerListener implements ActionListener {
		/**
		 * Runs on the event thread 250 ms after show(). It copies the current local values into
		 * the fields again, which overwrites anything typed in that interval, and then stops the
		 * timer so it fires only once.
		 */
		public void actionPerformed(ActionEvent evt) {
			// Read all of the parameters
			readAllParameters();
			// Stop the timer
			m_oneShotTimer.stop();
		}
	}

	// Constructor
	public PositionWrapDialog(Frame parent, boolean modal) {
		super(parent, "Position Wrap", modal);
		initComponents();
		// The timer is created here but started only from show(), and only for a non-virtual
		// amplifier.
		m_oneShotTimer = new Timer(timerRate, new EventsTimerListener());
	}

	/**
	 * Display the dialog.
	 */
	public void show() {
		// The units must be read first, because both the amplifier read and readAllParameters
		// below pass m_motorUnits and m_loadUnits.
		m_motorUnits = Unit.getMotorPositionUnits(true);
		m_loadUnits = Unit.getPositionUnits(true);
		motorWrapUnitsLabel.setText(Unit.getMotorPositionUnitsString(true));
		loadWrapUnitsLabel.setText(Unit.getPositionUnitsString(true));

		// getParamFromAmp is called for both ids before the label texts are built and before
		// readAllParameters copies the local values into the fields.
		readAllParametersFromAmp();

		motorWrapValString = getMotorValString();
		loadWrapValString = getLoadValString();

		motorWrapValueLabel.setText(motorWrapValString);
		loadWrapValueLabel.setText(loadWrapValString);

		// read all parameters and show them in the text fields
		readAllParameters();

		// if it's not a virtual amplifier, start the timer
		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_oneShotTimer.start();

		// These key listeners are added each time the dialog is shown; dispose() removes them
		// again.
		addKeyListeners(getContentPane().getComponents());

		// Called last because a modal dialog blocks here until it is closed, so all labels and
		// fields must be filled before this call.
		super.show();
	}

	// builds the text describing how many counts one motor revolution is
	private String getMotorValString() {
		// The sentence is built first and then may be replaced. Encoder code 1 returns early with
		// the not-configured text, which takes priority over the linear check. A linear motor gets
		// an empty label. Otherwise a value of 4000 gives "1 revolution of the motor is 4000
		// counts."
		String val = MainApplication.progMgr.ampInUse.amplifierUnitConversion
				.getMotorCountsPerRev();
		val = "1 revolution of the motor is " + val + " counts.";

		if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1) {
			val = "Motor positioning not configured.";
			return val;
		}
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
			val = "";
		}

		return val;
	}

	// builds the text describing how many counts one load revolution is
	private String getLoadValString() {
		// Follows the same pattern for the load. Encoder code 0 returns the not-configured text
		// early. A passive position encoder, or encoder type 16, blanks the label. Otherwise the
		// trajectory counts per revolution are shown.
		String one_rev = MainApplication.progMgr.ampInUse.amplifierUnitConversion
				.getTrajectoryCountsPerRev();
		one_rev = "1 revolution of the load is " + one_rev + " counts.";

		if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0) {
			one_rev = "Load positioning not configured.";
			return one_rev;
		}

		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive())
			one_rev = "";

		if (MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 16)
			one_rev = "";

		return one_rev;
	}

	/**
	 * Read the values for all of the parameters that are represented by this
	 * dialog.
	 */
	protected void readAllParameters() {
		// Each local value is fetched in the units captured by show() and passed through
		// updateGUI, so the stored last-accepted text and the field text stay equal.
		updateGUI((short) 291,
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 291,
						m_motorUnits));
		updateGUI((short) 292,
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 292,
						m_loadUnits));
	}

	/**
	 * Read the values for all of the parameters represented by this dialog
	 * from the amplifier.
	 */
	protected void readAllParametersFromAmp() {
		getParamFromAmp((short) 291, m_motorUnits);
		getParamFromAmp((short) 292, m_loadUnits);
	}

	/**
	 * Updates the GUI to reflect the current values for the specified
	 * parameters.
	 */
	protected void updateGUI(short paramId, String newValue) {
		// An id other than 291 or 292 falls through without any change.
		switch (paramId) {
		// Wrap for Motor
		case 291:
			m_motorWrap = newValue;
			motorWrapTextField.setText(newValue);
			break;

		// Wrap for Load
		case 292:
			m_loadWrap = newValue;
			loadWrapTextField.setText(m_loadWrap);
			break;
		}
	}

	// Validates the text field entry; restores currentValue and returns false
	// when it is invalid.
	private boolean textField_valueChanged(short paramId, JTextField textField,
			String currentValue, short units, short decimalPlaces) {
		// The guard is raised before anything can open a warning dialog. Every return path lowers
		// it again; if one did not, both focus-lost handlers would stay muted for good.
		m_inhibitGuiEvents = true;

		double textFieldValue;
		try {
			// The raw text is parsed as a double through MyDouble. A ParseException leads to the
			// first warning, and the old text is put back.
			textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
		} catch (ParseException e) {
			// the value entered is an invalid character
			CmeMsgBox.displayWarningDialog(this,
					"Integer Values Only.", "Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		// The range checks run in this order. "3000000000" is above 2147483647 and is rejected as
		// over range. "-5" is rejected as negative. "0" passes both checks.
		if (textFieldValue > Integer.MAX_VALUE) {
			// the value entered is out of range
			CmeMsgBox.displayWarningDialog(this,
					"Value is over valid range.", "Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		if (textFieldValue < 0) {
			// the value entered is out of range
			CmeMsgBox.displayWarningDialog(this,
					"Positive values only.", "Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		// format and display the text in the text field
		textField.setText(MyDouble.toString(textFieldValue, decimalPlaces));

		m_inhibitGuiEvents = false;
		
		return true;
	}

	/**
	 * The load parameter is handled before the motor. Each field's current text goes first to the
	 * inherited handleTextFieldChange and then to setParameterLocalValue in that parameter's
	 * units. The fields are read here, so this must run before dispose().
	 */
	private void updateValues() {
		handleTextFieldChange((short) 292,
				loadWrapTextField.getText(), m_loadWrap, m_loadUnits, loadWrapTextField);

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 292,
				loadWrapTextField.getText(), m_loadUnits);

		handleTextFieldChange((short) 291,
				motorWrapTextField.getText(), m_motorWrap, m_motorUnits, motorWrapTextField);

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 291,
				motorWrapTextField.getText(), m_motorUnits);
	}
	
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Code generated by the form editor; changes to it are made in the form, not by hand.
        motorWrapTextField = new javax.swing.JTextField();
        motorWrapLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        loadWrapLabel = new javax.swing.JLabel();
        loadWrapTextField = new javax.swing.JTextField();
        helpButton = new javax.swing.JButton();
        motorWrapUnitsLabel = new javax.swing.JLabel();
        loadWrapUnitsLabel = new javax.swing.JLabel();
        motorWrapValueLabel = new javax.swing.JLabel();
        loadWrapValueLabel = new javax.swing.JLabel();

        // Closing the window runs the overridden dispose(). The key listeners are removed and no
        // values are written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        motorWrapTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        motorWrapTextField.setText("0");
        motorWrapTextField.setMaximumSize(new java.awt.Dimension(81, 21));
        motorWrapTextField.setMinimumSize(new java.awt.Dimension(81, 21));
        motorWrapTextField.setPreferredSize(new java.awt.Dimension(81, 21));
        // Enter and focus loss in each wrap field go to separate handlers below. Both handlers
        // validate, but only the Enter handler records the accepted text.
        motorWrapTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                motorWrapTextFieldActionPerformed(evt);
            }
        });
        motorWrapTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                motorWrapTextFieldFocusLost(evt);
            }
        });

        motorWrapLabel.setDisplayedMnemonic('m');
        motorWrapLabel.setLabelFor(motorWrapTextField);
        motorWrapLabel.setText("Motor Position Wrap:");
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        loadWrapLabel.setDisplayedMnemonic('l');
        loadWrapLabel.setLabelFor(loadWrapTextField);
        loadWrapLabel.setText("Load Position Wrap:");
        loadWrapTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        loadWrapTextField.setText("0");
        loadWrapTextField.setMaximumSize(new java.awt.Dimension(81, 21));
        loadWrapTextField.setMinimumSize(new java.awt.Dimension(81, 21));
        loadWrapTextField.setPreferredSize(new java.awt.Dimension(81, 21));
        loadWrapTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadWrapTextFieldActionPerformed(evt);
            }
        });
        loadWrapTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                loadWrapTextFieldFocusLost(evt);
            }
        });

        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        motorWrapUnitsLabel.setText("counts");
        loadWrapUnitsLabel.setText("counts");
        motorWrapValueLabel.setText("  ");
        loadWrapValueLabel.setText("  ");
        // The layout uses the swing-layout GroupLayout from org.jdesktop.layout, not
        // javax.swing.GroupLayout.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(loadWrapValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .add(motorWrapValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(layout.createSequentialGroup()
                            .add(okButton)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(cancelButton)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(helpButton))
                        .add(layout.createSequentialGroup()
                            .add(motorWrapLabel)
                            .add(8, 8, 8)
                            .add(motorWrapTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(motorWrapUnitsLabel)))
                    .add(layout.createSequentialGroup()
                        .add(loadWrapLabel)
                        .add(13, 13, 13)
                        .add(loadWrapTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(loadWrapUnitsLabel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(motorWrapLabel)
                    .add(motorWrapTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(motorWrapUnitsLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(motorWrapValueLabel)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(loadWrapLabel)
                    .add(loadWrapUnitsLabel)
                    .add(loadWrapTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(loadWrapValueLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 26, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(helpButton)
                    .add(cancelButton)
                    .add(okButton))
                .addContainerGap())
        );
        // pack() sizes the dialog from the preferred sizes set above. The 81×21 field sizes are
        // fixed as minimum, preferred and maximum.
        pack();
    }//GEN-END:initComponents

	private void loadWrapTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_loadWrapTextFieldFocusLost
		// Nothing is done while validation is in progress, or when the text still equals the last
		// accepted value, so leaving an untouched field gives no warning. On bad input, focus is
		// sent back to the field.
		if (m_inhibitGuiEvents
				|| loadWrapTextField.getText().compareTo(m_loadWrap) == 0)
			return;

		if (!textField_valueChanged(
				(short) 292,
				loadWrapTextField, m_loadWrap, m_loadUnits, Unit
						.getDecimalPlacesForUnits(Unit.getPositionUnits(true))))
			loadWrapTextField.requestFocus();
	}// GEN-LAST:event_loadWrapTextFieldFocusLost

	private void motorWrapTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_motorWrapTextFieldFocusLost
		// Mirrors the load handler. The decimal places come from the motor position units instead
		// of the position units.
		if (m_inhibitGuiEvents
				|| motorWrapTextField.getText().compareTo(m_motorWrap) == 0)
			return;

		if (!textField_valueChanged(
				(short) 291,
				motorWrapTextField, m_motorWrap, m_motorUnits,
				Unit.getDecimalPlacesForUnits(Unit
						.getMotorPositionUnits(true))))
			motorWrapTextField.requestFocus();
	}// GEN-LAST:event_motorWrapTextFieldFocusLost

	private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_helpButtonActionPerformed
		// The help document is opened through the main frame, using a relative Windows-style path.
		MainApplication.mainFrame.startPdfReader("Doc\\Help\\Position Wrap.pdf");
	}// GEN-LAST:event_helpButtonActionPerformed

	/* Clean up and get rid of this window. */
	public void dispose() {
		// Removes the key listeners added by show() before the window itself is released.
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	/**
	 * Event handler for the cancel button: Dispose the window.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		// No parameter is written, so any edits exist only in the discarded text fields.
		dispose();

	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * Event handler for the OK button: Save the values and close the dialog.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
		// The values are saved before dispose() so that both text fields are still available to
		// read.
		updateValues();
		dispose();
	}// GEN-LAST:event_okButtonActionPerformed

	private void loadWrapTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_loadWrapTextFieldActionPerformed
		// On accepted input, the reformatted text becomes the new last-accepted load value and
		// focus moves to OK. On rejected input, the old text is already restored and focus stays.
		if (textField_valueChanged(
				(short) 292,
				loadWrapTextField, m_loadWrap, m_loadUnits, Unit
						.getDecimalPlacesForUnits(Unit.getPositionUnits(true)))) {
			m_loadWrap = loadWrapTextField.getText();
			okButton.requestFocus();
		}
	}// GEN-LAST:event_loadWrapTextFieldActionPerformed

	private void motorWrapTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_motorWrapTextFieldActionPerformed
		// On accepted input, focus moves to the load field, so pressing Enter steps from motor to
		// load to OK.
		if (textField_valueChanged(
				(short) 291,
				motorWrapTextField, m_motorWrap, m_motorUnits, Unit
						.getDecimalPlacesForUnits(Unit
								.getMotorPositionUnits(true)))) {
			m_motorWrap = motorWrapTextField.getText();
			loadWrapTextField.requestFocus();
		}
	}// GEN-LAST:event_motorWrapTextFieldActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel loadWrapLabel;
    private javax.swing.JTextField loadWrapTextField;
    private javax.swing.JLabel loadWrapUnitsLabel;
    private javax.swing.JLabel loadWrapValueLabel;
    private javax.swing.JLabel motorWrapLabel;
    private javax.swing.JTextField motorWrapTextField;
    private javax.swing.JLabel motorWrapUnitsLabel;
    private javax.swing.JLabel motorWrapValueLabel;
    private javax.swing.JButton okButton;
    // End of variables declaration//GEN-END:variables

}
