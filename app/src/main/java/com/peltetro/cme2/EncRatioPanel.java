/*
 * Swing wizard panel that edits the gear ratio as two integers, motor turns and load turns, stored
 * in basicSetup packed into one int. Showing the panel unpacks the stored ratio into both fields
 * and picks either turn-based or linear labels. An edit arrives through Enter or a focus loss and
 * is parsed and range-checked by handleMotorTurnsChange or handleLoadTurnsChange. gearRatioChanged
 * then repacks the new half with the cached other half and stores the result. The cached strings
 * hold the last accepted values, which are used to restore rejected input and to detect changes.
 */
package com.peltetro.cme2;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class EncRatioPanel extends BasicSetupEncResPanel {

	/**
	 * Last accepted text of each half. The focus handlers compare the field text with these
	 * exactly, case-sensitively.
	 */
	private String motorTurns, loadTurns;
	private int gearRatio;

	/** Creates new form EncRatioPanel */
	public EncRatioPanel(BasicSetupWizard bsw, boolean motorEnc) {
		super(bsw, motorEnc);
		initComponents();
	}

	@Override
	public void setVisible(boolean newFlag) {
		if (newFlag) {
			init();
		}
		super.setVisible(newFlag);
	}

	protected void init() {
		gearRatio = basicSetup.getGearRatio();
		// low 16 bits hold the motor turns, high 16 bits the load turns
		motorTurns = Integer.toString(gearRatio & 0xFFFF);
		// Example: a stored 131075 (0x20003) gives motor 3 and load 2. Values written by this
		// panel never exceed 32767, so bit 31 stays clear and the signed shift yields a
		// non-negative count.
		loadTurns = Integer.toString((gearRatio & 0xFFFF0000) >> 16);

		motorTurnsTextField.setText(motorTurns);
		loadTurnsTextField.setText(loadTurns);

		//if "Linear" styled Motor Turns/Load Turns label
		if (basicSetup.isMotorLinear() || basicSetup.isLoadEncLinear()) {
			mtrLabel.setText("Motor:");
			loadLabel.setText("Load:");
		} else {
			mtrLabel.setText("Motor Turns:");
			loadLabel.setText("Load Turns:");
		}

	}

	/**
	 * Returns true only when the text parsed, lay in 1 to 32767 and was stored. On false the field
	 * has been reset to the cached value, so the caller can return focus to it.
	 */
	private boolean handleMotorTurnsChange() {
		int newTurns;

		// Raised for the whole check, so focus events from the warning dialogs or from the field
		// reset are ignored by the listeners.
		m_inhibitGuiEvents = true;
		
		try {
			newTurns = Integer.parseInt(motorTurnsTextField.getText());
		} catch (NumberFormatException exc) {
			CmeMsgBox.displayWarningDialog("Not a valid integer",
					"Parameter Input Error");
			motorTurnsTextField.setText(motorTurns);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// The upper bound keeps each half within 15 bits, so the packed int never sets bit 31.
		// Zero and negative values are rejected as well.
		if (newTurns <= 0 || newTurns > 32767) {
			CmeMsgBox
					.displayWarningDialog(
							"Only integer values between 0 and 32767 allowed",
							"Parameter Input Error");
			motorTurnsTextField.setText(motorTurns);
			m_inhibitGuiEvents = false;
			return false;
		}
		// Pairs the new motor text with the cached load text, so only the edited half of the ratio
		// changes.
		if (gearRatioChanged(motorTurnsTextField.getText(), loadTurns)) {
			m_inhibitGuiEvents = false;
			return true;
		}
		
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Mirror of handleMotorTurnsChange for the high half. Here the cached motor text fills the low
	 * half.
	 */
	private boolean handleLoadTurnsChange() {
		int newTurns;

		m_inhibitGuiEvents = true;

		try {
			newTurns = Integer.parseInt(loadTurnsTextField.getText());
		} catch (NumberFormatException exc) {
			CmeMsgBox.displayWarningDialog("Not a valid integer",
					"Parameter Input Error");
			loadTurnsTextField.setText(loadTurns);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (newTurns <= 0 || newTurns > 32767) {
			CmeMsgBox
					.displayWarningDialog(
							"Only integer values between 0 and 32767 allowed",
							"Parameter Input Error");
			loadTurnsTextField.setText(loadTurns);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (gearRatioChanged(motorTurns, loadTurnsTextField.getText())) {
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/***
	 * Stores the new gear ratio; returns true if it was changed.
	 */
	private boolean gearRatioChanged(String mtrTurns, String ldTurns) {

		int mtr = Integer.parseInt(mtrTurns);
		int ld = Integer.parseInt(ldTurns);
		int ratio;
		// Example: motor "3" and load "2" pack to (2 << 16) | 3 = 131075. The cached strings and
		// gearRatio are updated only after basicSetup has received the value.
		ld = ld << 16;
		ratio = ld | mtr;
		basicSetup.setGearRatio(ratio);
		motorTurns = mtrTurns;
		loadTurns = ldTurns;
		gearRatio = ratio;
		return true;
	}

	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        
        mtrLabel = new javax.swing.JLabel();
        motorTurnsTextField = new javax.swing.JTextField();
        loadLabel = new javax.swing.JLabel();
        loadTurnsTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        
        mtrLabel.setText("Motor Turns:");
        motorTurnsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        motorTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                motorTurnsTextFieldFocusLost(evt);
            }
        });

        motorTurnsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                motorTurnsTextFieldActionPerformed(evt);
            }
        });

        loadLabel.setText("Load Turns:");
        loadTurnsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        loadTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                loadTurnsTextFieldFocusLost(evt);
            }
        });

        loadTurnsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadTurnsTextFieldActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16));
        jLabel1.setText("Gear Ratio");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(mtrLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(motorTurnsTextField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(loadLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(loadTurnsTextField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mtrLabel)
                    .addComponent(motorTurnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadLabel)
                    .addComponent(loadTurnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }//GEN-END:initComponents

    /**
     * Enter runs the handler even when the text is unchanged. Focus moves on only once the value
     * is accepted.
     */
    private void motorTurnsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_motorTurnsTextFieldActionPerformed
        
        if (m_inhibitGuiEvents)
			return;
		if (handleMotorTurnsChange()) {
			motorTurnsTextField.transferFocus();
		}
    }//GEN-LAST:event_motorTurnsTextFieldActionPerformed

    private void loadTurnsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadTurnsTextFieldActionPerformed
        
        if (m_inhibitGuiEvents)
			return;
		if (handleLoadTurnsChange()) {
			loadTurnsTextField.transferFocus();
		}
    }//GEN-LAST:event_loadTurnsTextFieldActionPerformed

    /**
     * Only text that differs from the cached string triggers validation. On rejection, focus is
     * pulled back to the field.
     */
    private void motorTurnsTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_motorTurnsTextFieldFocusLost
        
        if (m_inhibitGuiEvents)
			return;
		if (motorTurnsTextField.getText().compareTo(motorTurns) != 0) {
			if (!handleMotorTurnsChange())
				motorTurnsTextField.requestFocus();
		}
    }//GEN-LAST:event_motorTurnsTextFieldFocusLost

    /**
     * Same change test and focus handling as the motor field, applied to the load half.
     */
    private void loadTurnsTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_loadTurnsTextFieldFocusLost
        
        if (m_inhibitGuiEvents)
			return;
		if (loadTurnsTextField.getText().compareTo(loadTurns) != 0) {
			if (!handleLoadTurnsChange())
				loadTurnsTextField.requestFocus();
		}
    }//GEN-LAST:event_loadTurnsTextFieldFocusLost
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel loadLabel;
    private javax.swing.JTextField loadTurnsTextField;
    private javax.swing.JTextField motorTurnsTextField;
    private javax.swing.JLabel mtrLabel;
    // End of variables declaration//GEN-END:variables
    
}
