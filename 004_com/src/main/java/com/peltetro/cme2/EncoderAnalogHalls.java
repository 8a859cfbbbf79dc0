/*
 * Swing wizard panel for analog Hall feedback that edits the electrical cycle length and the
 * counts per cycle, and shows their quotient as the interpolated resolution. Each time the panel
 * is shown, setVisible reloads both values from basicSetup into the fields. An edit reaches
 * handleCountsPerCycleChange or handleElecCycleLengthChange through the Enter key or a focus loss.
 * Each handler validates the text against the amplifier in use, updates the cached field, writes
 * it back to basicSetup and refreshes the resolution label. The inherited m_inhibitGuiEvents flag
 * is raised around each update the panel makes itself, so the listeners ignore the events those
 * updates cause.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.text.ParseException;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class EncoderAnalogHalls extends BasicSetupEncResPanel {
	
	/**
	 * Cached copies of the setup values. The focus handlers compare the field text against them to
	 * decide whether anything changed, and rejected input is restored from them.
	 */
	private double elecCycleLength;
	private int countsPerCycle;

	/**
	 * Counts per cycle above this only bring up an informational dialog; the larger value is still
	 * accepted and stored.
	 */
	private final int DEFAULT_SERVO_TUBE_RESOLUTION = 4096;

	/** Creates new form EncoderAnalogHalls */
	public EncoderAnalogHalls(BasicSetupWizard bsw, boolean motorEnc) {
		super(bsw,motorEnc);
		initComponents();
	}

	/**
	 * Reloads from basicSetup on every show, so values changed elsewhere in the wizard appear
	 * here. init runs before the superclass makes the panel visible.
	 */
	public void setVisible(boolean newFlag) {
		if (newFlag) {
			init();
		}
		super.setVisible(newFlag);
	}

	private void init() {
		// Stays raised while the fields are filled, so these setText calls are not handled as user
		// edits.
		m_inhibitGuiEvents = true;

		countsPerCycle = basicSetup.getMotorEncCounts();
		countsPerCycleTextField.setText(Integer.toString(countsPerCycle));

		elecCycleLength = basicSetup.getElecDist();
		elecCycleTextField
				.setText(MyDouble.toString(elecCycleLength, 3));

		setResolution();
		m_inhibitGuiEvents = false;
	}

	private void setResolution() {
		// Both operands are cached values, so this must run after either one is updated. Example:
		// 25.6 mm over 4096 counts gives 0.00625 mm, shown to five decimals. The division is done
		// in double, so a count of zero gives an infinite or NaN result rather than an exception.
		double newCounts = (elecCycleLength / countsPerCycle);
		resolutionValueLabel.setText(MyDouble.toString(newCounts, 5));
	}
	
	/**
	 * Returns true only when the text passed validation and was stored. On false the field has
	 * been reset to the last accepted count, so the caller can keep focus there.
	 */
	private boolean handleCountsPerCycleChange() {
		// Held raised while dialogs are shown and fields are rewritten, so focusLost events raised
		// in that time return early instead of re-entering this method.
		m_inhibitGuiEvents = true;

		if (!MainApplication.progMgr.ampInUse.isValid((short) 98, countsPerCycleTextField.getText(),(short)0 , false , true))
		{
			countsPerCycleTextField.setText(Integer.toString(countsPerCycle));
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// Reached only after isValid has accepted the text. The parsed count becomes the new cache
		// before the resolution is recomputed from it.
		countsPerCycle = Integer.parseInt(countsPerCycleTextField.getText());
		if (countsPerCycle > DEFAULT_SERVO_TUBE_RESOLUTION) {
			CmeMsgBox.displayInformationDialog("Higher resolution is allowed, but this may not increase the system accuracy or repeatability." , "Parameter Warning");
		}
		setResolution();
		MainApplication.progMgr.ampInUse.amplifierUnitConversion
			.SetNewUnits();
				
		basicSetup.setMotorEncCounts(countsPerCycle);

		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * Same return contract as handleCountsPerCycleChange. Here the validity check is also given
	 * the setup's units for the electrical distance.
	 */
	private boolean handleElecCycleLengthChange() {
		
		m_inhibitGuiEvents = true;
		
		if (!MainApplication.progMgr.ampInUse.isValid((short) 100, elecCycleTextField.getText(),basicSetup.getElecDistUnits(), true , true))
		{
			elecCycleTextField.setText(MyDouble.toString(elecCycleLength, 2));
			m_inhibitGuiEvents = false;
			return false;
		}
			
		// If parsing fails here, elecCycleLength keeps its previous value, and that value is what
		// gets written to basicSetup and used for the resolution.
		try {
			elecCycleLength = MyDouble
					.parseUserInputDouble(elecCycleTextField
							.getText());
		} catch (ParseException exc) {
			// input was already validated above; keep the previous length
		}

		basicSetup.setElecDist(elecCycleLength);

		setResolution();

		m_inhibitGuiEvents = false;
		return true;
	}

        
        /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents() {//GEN-BEGIN:initComponents
                titleLabel = new javax.swing.JLabel();
                elecCycleLabel = new javax.swing.JLabel();
                elecCycleTextField = new javax.swing.JTextField();
                elecCycleUnitsLabel = new javax.swing.JLabel();
                countsPerRevLabel = new javax.swing.JLabel();
                countsPerCycleTextField = new javax.swing.JTextField();
                interpolatedResLabel = new javax.swing.JLabel();
                resolutionValueLabel = new javax.swing.JLabel();
                interpolatedResUnitsLabel = new javax.swing.JLabel();

                titleLabel.setFont(new java.awt.Font("Tahoma", 1, 16));
                titleLabel.setText("Motor Feedback");

                elecCycleLabel.setDisplayedMnemonic('y');
                elecCycleLabel.setLabelFor(elecCycleTextField);
                elecCycleLabel.setText("Electrical Cycle Length:");

                elecCycleTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
                elecCycleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                    public void focusLost(java.awt.event.FocusEvent evt) {
                        elecCycleTextFieldFocusLost(evt);
                    }
                });

                elecCycleTextField.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        elecCycleTextFieldActionPerformed(evt);
                    }
                });

                elecCycleUnitsLabel.setText("mm");

                countsPerRevLabel.setDisplayedMnemonic('c');
                countsPerRevLabel.setLabelFor(countsPerCycleTextField);
                countsPerRevLabel.setText("Counts/cycle:");

                countsPerCycleTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
                countsPerCycleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                    public void focusLost(java.awt.event.FocusEvent evt) {
                        countsPerCycleTextFieldFocusLost(evt);
                    }
                });

                countsPerCycleTextField.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        countsPerCycleTextFieldActionPerformed(evt);
                    }
                });

                interpolatedResLabel.setText("Interpolated Resolution:");

                resolutionValueLabel.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
                // Initial text only; init replaces it through setResolution each time the panel is
                // shown.
                resolutionValueLabel.setText("0.00625");

                interpolatedResUnitsLabel.setText("mm");

                // Horizontally, a label column and a field column (the counts field fixed at 57
                // px) share one block with the title and the resolution row, followed by a column
                // holding both mm unit labels.
                GroupLayout layout = new GroupLayout(this);
                setLayout(layout);
                layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(elecCycleLabel)
                                    .addComponent(countsPerRevLabel))
                                .addGap(24, 24, 24)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(elecCycleTextField)
                                    .addComponent(countsPerCycleTextField, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(titleLabel)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(interpolatedResLabel)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(resolutionValueLabel, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(elecCycleUnitsLabel)
                            .addComponent(interpolatedResUnitsLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(countsPerCycleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(titleLabel)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(elecCycleLabel)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(elecCycleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(elecCycleUnitsLabel)))
                                .addGap(18, 18, 18)
                                .addComponent(countsPerRevLabel)))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(interpolatedResLabel)
                            .addComponent(resolutionValueLabel)
                            .addComponent(interpolatedResUnitsLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        }//GEN-END:initComponents

    /**
     * Enter always runs the handler, even when the text is unchanged. Focus moves on only after
     * the value is accepted.
     */
    private void elecCycleTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_elecCycleTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		if (handleElecCycleLengthChange())
			elecCycleTextField.transferFocus();
    }//GEN-LAST:event_elecCycleTextFieldActionPerformed

    private void countsPerCycleTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_countsPerCycleTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;
		if (handleCountsPerCycleChange())
			countsPerCycleTextField.transferFocus();
    }//GEN-LAST:event_countsPerCycleTextFieldActionPerformed

    private void countsPerCycleTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_countsPerCycleTextFieldFocusLost
		// The stored count is formatted and compared with the field text, so leaving an unchanged
		// field causes no validation or dialog.
		String prevValue = Integer.toString(countsPerCycle);
		if (m_inhibitGuiEvents)
			return;
		if (countsPerCycleTextField.getText().compareToIgnoreCase(
				prevValue) != 0) {
			// On rejection, focus is requested back so the user stays in the field until the value
			// is corrected.
			if (!handleCountsPerCycleChange())
				countsPerCycleTextField.requestFocus();
		}
    }//GEN-LAST:event_countsPerCycleTextFieldFocusLost

    private void elecCycleTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_elecCycleTextFieldFocusLost
		// Same change test as the counts field, using the stored length formatted to two decimals.
		String prevValue = MyDouble.toString(elecCycleLength, 2);
		if (m_inhibitGuiEvents)
			return;
		if (elecCycleTextField.getText().compareToIgnoreCase(prevValue) != 0) {
			if (!handleElecCycleLengthChange())
				elecCycleTextField.requestFocus();
		}
    }//GEN-LAST:event_elecCycleTextFieldFocusLost
        
        
        // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JTextField countsPerCycleTextField;
        private javax.swing.JLabel countsPerRevLabel;
        private javax.swing.JLabel elecCycleLabel;
        private javax.swing.JTextField elecCycleTextField;
        private javax.swing.JLabel elecCycleUnitsLabel;
        private javax.swing.JLabel interpolatedResLabel;
        private javax.swing.JLabel interpolatedResUnitsLabel;
        private javax.swing.JLabel resolutionValueLabel;
        private javax.swing.JLabel titleLabel;
        // End of variables declaration//GEN-END:variables

}
