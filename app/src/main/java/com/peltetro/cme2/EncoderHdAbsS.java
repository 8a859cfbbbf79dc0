/*
 * Edits an encoder's counts per revolution and its line count (one line is four counts) in one of
 * two independent setups, picked by the constructor. The BasicSetupWizard constructor builds a
 * title and both rows; each show loads the counts from the wizard, forces the options to
 * incremental, and lets the user edit only lines, whose value times four goes back to the wizard.
 * The MotorEncoderBase constructor builds the two rows without a title; updateEncoderOptions loads
 * them from amplifier parameters 98 and 298, and edits write parameter 98 directly, then notify
 * motorEncoderBase. Both setups share the field references and m_inhibitGuiEvents, which blocks
 * listener re-entry while a value is being applied.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderHdAbsS extends BasicSetupEncResPanel {

    /**
     * Set only by the wizard constructor and stays null in the motor-screen one, which setVisible
     * relies on.
     */
    BasicSetupWizard basicSetup;
    private javax.swing.JLabel countsLabel;
    private javax.swing.JTextField countsTextField;
    private javax.swing.JLabel linesLabel;
    private javax.swing.JTextField linesTextField;
    private javax.swing.JLabel titleLabel;

    /**
     * Create the encoder feedback panel.
     *
     * @param basicSetup where to store user settings
     */
    public EncoderHdAbsS(BasicSetupWizard basicSetup) {
        // No explicit super call here, so the superclass no-argument constructor runs before the
        // wizard is stored.
        this.basicSetup = basicSetup;
        initComponents();
    }

    /**
     * Upon making visible this panel, make sure the correct labels/fields are in place.
     *
     * @param vis visibility to set
     */
    @Override
    public void setVisible(boolean vis) {
        // The motor screen version has no wizard and loads through updateEncoderOptions instead.
        if (vis && basicSetup != null) {
            init();
        }
        super.setVisible(vis);
    }

    /**
     * Set the title of panel
     *
     * @param title new title to set
     */
    @Override
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Initialize contents from basicSetup
     */
    private void init() {
        // Counts are held by the wizard; the lines text shown is always derived from them.
        int counts = basicSetup.getMotorEncCounts();
        countsTextField.setText(Integer.toString(counts));

        int motorEncoderOptions = basicSetup.getMotorEncoderOptions();

        // Only Incremental version of encoder is currently supported
        // Reset to bit 0="Incremental type" if that bit is not set
        if ((motorEncoderOptions & 0x01) != 1) {
            if (MainApplication.isDebug) {
                System.out.println("Only Incremental version of encoder is currently supported");
            }
            // Any options value with bit 0 clear, e.g. 2, is replaced by exactly 1, dropping its
            // other bits; a value such as 3 passes unchanged.
            motorEncoderOptions = 1;
            basicSetup.setMotorEncoderOptions(motorEncoderOptions);
        }

        // The reset above guarantees bit 0 is set at this point, so the lines row is always shown
        // in the wizard flow.
        if ((motorEncoderOptions & 0x01) == 1) {
            linesLabel.setVisible(true);
            linesTextField.setVisible(true);
            countsTextField.setEnabled(false); // Cannot enter read-only text field
            // Lines shown are the stored counts divided by four and rounded, e.g. 1000 counts
            // gives 250.
            linesTextField.setText(countsToLinesString(counts));
        } else {
            // We never should get here but put in code just in case things change.
            linesLabel.setVisible(false);
            linesTextField.setVisible(false);
            countsTextField.setEnabled(true); // Can enter regular text field
            basicSetup.setMotorEncoderOptions(0);
        }
    }

    // return the number of lines based upon the quadrature counts input
    private static int countsToLines(int counts) {
        // Rounds half up: 1001 counts gives 250.25, which becomes 250 lines, and 1002 gives 250.5,
        // which becomes 251, which an accepted edit would store back as 1004 counts.
        return (int) Math.round((double) (counts) / (double) (4));
    }

    private static String countsToLinesString(int counts) {
        return Integer.toString(countsToLines(counts));
    }

    /**
     * Handle time to check and update user changed value of independent variable (in this case
     * LINES)
     *
     * @return true if value in edit field is valid
     */
    private boolean handleLinesChange() {
        // Blocks the focus handlers while validating, so focus moving to the warning dialog does
        // not start a second check; cleared on both outcomes.
        m_inhibitGuiEvents = true;

        // Lines has been entered
        String userVal = linesTextField.getText();

        int lines = 0;
        // Limits for parameter 98 sub-index 3 are converted with the same rounding, so the range
        // check and the warning text are both in lines; both bounds are inclusive.
        int minVal = countsToLines(Integer.parseInt(MainApplication.progMgr.ampInUse
                .getParameterMinValue(
                        (short) 98, (short) 3)));
        int maxVal = countsToLines(Integer.parseInt(MainApplication.progMgr.ampInUse
                .getParameterMaxValue(
                        (short) 98, (short) 3)));

        boolean result = false;
        try {
            // An empty or non-numeric entry throws here and is treated like an out-of-range value.
            lines = Integer.parseInt(userVal);
            result = (lines >= minVal && lines <= maxVal);
        } catch (NumberFormatException nfe) {
            result = false;
        }

        if (result == true) { // We have a valid COUNTS value
            // Example: 250 lines stores 1000 counts; only the wizard is updated here, and the
            // read-only counts field and unit conversion then follow it.
            int counts = lines * 4; // convert lines to counts
            basicSetup.setMotorEncCounts(counts);
            countsTextField.setText(Integer.toString(counts));
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        } else { // A bad value was entered into one of the edit fields, report and reset
            // Puts back the lines derived from the stored counts, discarding the rejected text.
            linesTextField.setText(countsToLinesString(basicSetup.getMotorEncCounts()));
            CmeMsgBox.displayWarningDialog(
                    String.format("Integer value in range %s to %s only", minVal, maxVal), "Parameter Error");
        }

        m_inhibitGuiEvents = false;
        return result;
    }

    /**
     * Handle user changing COUNTS
     *
     * @return true if value in edit field is valid
     */
    private boolean countsTextFiled_ActionPerformed() {
        if (MainApplication.isDebug) {
            System.out.println("countsTextFiled_ActionPerformed should not be invoked");
        }
        String val = countsTextField.getText();
        // If new value is greater than 2147483647 (the max for a 32 bit int) reset the
        // counts
        try {
            // A number above the int range, e.g. "3000000000", is sent as 2147483647; text that is
            // not a long at all restores the field from parameter 98 and warns.
            if (Long.parseLong(val) > 2147483647) {
                val = String.valueOf(Integer.MAX_VALUE);
            }
        } catch (NumberFormatException nfe) {
            countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 98, (short) 0));
            CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
            return false;
        }
        // A null reply means the amplifier accepted the value; otherwise the returned text is
        // shown as the warning.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98, val, (short) 0);
        // Set after the write so the field reset and dialog in the error branch cannot re-trigger
        // the focus handler; both branches clear it.
        m_inhibitGuiEvents = true;
        if (errorMsg == null) {
            // Observers get 0 before and 1 after the unit conversion refresh.
            feedbackDataChanged.notifyObservers(new Integer(0));
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            feedbackDataChanged.notifyObservers(new Integer(1));
            m_inhibitGuiEvents = false;
            return true;
        } else {
            countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 98, (short) 0));
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            m_inhibitGuiEvents = false;
            return false;
        }

    }

    /**
     * GUI initialization
     */
    private void initComponents() {

        countsLabel = new javax.swing.JLabel();

        countsTextField = new javax.swing.JTextField();

        linesLabel = new javax.swing.JLabel();

        linesTextField = new javax.swing.JTextField();

        titleLabel = new javax.swing.JLabel();

        countsLabel.setDisplayedMnemonic('C');
        countsLabel.setText("Counts per rev:");

        countsTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        countsTextField.setMaximumSize(new java.awt.Dimension(80, 19));
        countsTextField.setMinimumSize(new java.awt.Dimension(80, 19));
        countsTextField.setPreferredSize(new java.awt.Dimension(80, 19));
        countsTextField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });
        countsTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });

        linesLabel.setText("Lines:");

        linesTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        linesTextField.setText("0");
        linesTextField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                linesTextFieldFocusLost(evt);
            }
        });
        linesTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linesTextFieldActionPerformed(evt);
            }
        });

        titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16));
        titleLabel.setText("Motor Feedback");
        titleLabel.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(countsLabel).add(linesLabel)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(linesTextField).add(countsTextField, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))).add(layout.createSequentialGroup().add(18, 18, 18).add(titleLabel))).addContainerGap (83, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(titleLabel).add(18, 18, 18).add(layout.createParallelGroup(GroupLayout.BASELINE).add(linesLabel).add(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(18, 18, 18).add(layout.createParallelGroup(GroupLayout.BASELINE).add(countsLabel).add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap (22, Short.MAX_VALUE)));
    }

    private void linesTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_linesTextFieldFocusLost
        if (m_inhibitGuiEvents) {
            return;
        }
        // A rejected value keeps focus in the lines field until a valid one is entered.
        if (!handleLinesChange()) {
            linesTextField.requestFocus();
        }
    }//GEN-LAST:event_linesTextFieldFocusLost

    private void linesTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_linesTextFieldActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        if (handleLinesChange()) {
            // Enter moves focus only after the value is accepted.
            linesTextField.transferFocus();
        }
    }//GEN-LAST:event_linesTextFieldActionPerformed

    private void countsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_countsTextFieldFocusLost
        if (m_inhibitGuiEvents) {
            return;
        }
        if (!countsTextFiled_ActionPerformed()) {
            // Same focus retention as the lines field when the counts write fails.
            countsTextField.requestFocus();
        }
    }//GEN-LAST:event_countsTextFieldFocusLost

    private void countsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_countsTextFieldActionPerformed
        // Moves on only when the counts were accepted.
        if (countsTextFiled_ActionPerformed()) {
            countsTextField.transferFocus();
        }
    }//GEN-LAST:event_countsTextFieldActionPerformed

    // Motor screen version (MotorEncoderBase): its own constructor, layout and parameter writes.
    // The counts and lines fields and labels are shared with the wizard version above.
    private MotorEncoderBase motorEncoderBase;

    // CONSTRUCTOR
    public EncoderHdAbsS(MotorEncoderBase mBase)
    {
        // No title label and no wizard exist in this mode; the values come in through
        // updateEncoderOptions.
        super();
        
        // Notified after each accepted write so the motor screen can mark its data changed and
        // refresh its velocity.
        motorEncoderBase = mBase;

        initComponentsForMotorScreen();
    }

    /**
     * newValue is not read; counts come from parameter 98, and the lines row is shown only when
     * parameter 298 equals exactly 1, so e.g. 3 hides it and parameter 298 is rewritten to "0".
     */
    protected void updateEncoderOptions(String newValue)
    {
        countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
        int motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));

        if(motorEncoderOptions == 0x01)
        {
            setUpIncremental();
        }
        else
        {
            linesLabel.setVisible(false);
            linesTextField.setVisible(false);
            countsTextField.setEnabled(true);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short)298, "0", (short)0);
        }

    }

    private void setUpIncremental()
    {
        linesLabel.setVisible(true);
        linesTextField.setVisible(true);
        // Counts become read-only because in incremental mode they are set through lines.
        countsTextField.setEnabled(false);

        // Must run after the counts field is filled, since the lines are computed from its text.
        updateLinesValue();
    }

    private void updateLinesValue()
    {
        String countsText = countsTextField.getText();
        // Uses the same round-half-up rule as countsToLines, e.g. 1002 counts shows 251 lines.
        double counts = MyDouble.parseDouble(countsText);
        // each line gives four counts
        int lines = (int) Math.round(counts / 4.0);
        // place the lines into the lines text field
        linesTextField.setText(Integer.toString(lines));
    }

    private String LinesFromCounts()
    {
        String counts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
        // Integer division truncates, so 1002 counts gives 250 here, while updateLinesValue shows
        // 251 for the same counts.
        return String.valueOf(Integer.parseInt(counts) / 4);
    }

    /**
     * Converts the entered lines to counts and writes them to parameter 98, returning true only
     * when the amplifier accepts them; both fields are refreshed either way.
     */
    private boolean linesTextField_ActionPerformed()
    {
        int lines = 0;
        
        try
        {
        	// Non-numeric text restores the lines from the stored counts and warns without writing
        	// anything.
        	lines = Integer.parseInt(linesTextField.getText());
        }
        catch(NumberFormatException ex)
        {
        	linesTextField.setText(LinesFromCounts());
    		CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
    		return false;
        }
        
        // Example: 250 lines is sent as "1000"; the amplifier decides the range and reports a
        // rejection through its return value.
        String val = String.valueOf(4*lines);
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)98, val, (short)0);
        
        // Blocks the focus and action handlers while the fields are rewritten and any dialog is
        // open; cleared on both branches.
        m_inhibitGuiEvents = true;
        // check to see if parameter was successfully set
        if(errorMsg == null)
        {//	successfully set parameter
            // Shows the value the amplifier now holds rather than the computed text.
            countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
            motorEncoderBase.dataChanged(true);

            // Units are refreshed after dataChanged and before updateLocalVelocity is called.
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
            
            m_inhibitGuiEvents = false;
            
            // txt was processed (accepted)
            return true;
        }
        else
        {//	parameter not modified
        	countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
        	// Both fields go back to what parameter 98 holds, so lines and counts stay consistent.
        	linesTextField.setText(LinesFromCounts());
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    /**
     * Writes the typed counts to parameter 98 directly; true means accepted.
     */
    private boolean countsTextFiled_ActionPerformedForMotorScreen()
    {
        String val = countsTextField.getText();
        
        try 
        {
            // Same int clamp as the wizard handler: anything above 2147483647 is sent as
            // 2147483647.
            if (Long.parseLong(val) > Integer.MAX_VALUE) 
            {
                val = String.valueOf(Integer.MAX_VALUE);
            }
        } 
        catch (NumberFormatException ex) 
        {
            countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
            CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
            return false;
        }
        
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)98, val, (short)0);
        
        m_inhibitGuiEvents = true;
        // check to see if parameter was successfully set
        if(errorMsg == null)
        {//	successfully set parameter
            // The counts field is left as typed here; only the error branch rewrites it from the
            // parameter.
            motorEncoderBase.dataChanged(true);

            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
            
            m_inhibitGuiEvents = false;
            
            // txt was processed (accepted)
            return true;
        }
        else
        {//	parameter not modified
        	
        	// Restores the stored counts after the amplifier rejects the value.
        	countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));

            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            m_inhibitGuiEvents = false;
            return false;
        }
    }
    
    
    
    /**
     * Builds only the counts and lines rows, each wired to the ...ForMotorScreen handlers that
     * write to the amplifier rather than to the wizard.
     */
    private void initComponentsForMotorScreen()
    {
        countsLabel = new JLabel();
        countsTextField = new JTextField();
        linesLabel = new JLabel();
        linesTextField = new JTextField();

        countsLabel.setDisplayedMnemonic('C');
        countsLabel.setText("Counts per rev:");

        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countsTextField.setMaximumSize(new Dimension(80, 19));
        countsTextField.setMinimumSize(new Dimension(80, 19));
        countsTextField.setPreferredSize(new Dimension(80, 19));
        countsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsTextFieldActionPerformedForMotorScreen(evt);
            }
        });
        countsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsTextFieldFocusLostForMotorScreen(evt);
            }
        });
        
        linesLabel.setText("Lines:");

        linesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        linesTextField.setText("0");
        linesTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                linesTextFieldActionPerformedForMotorScreen(evt);
            }
        });
        linesTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                linesTextFieldFocusLostForMotorScreen(evt);
            }
        });
        
          GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
              layout.createParallelGroup(GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
            	.addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(countsLabel)
                    .add(linesLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(linesTextField)
                    .add(countsTextField, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
                .addContainerGap(12, Short.MAX_VALUE))
            );
            layout.setVerticalGroup(
              layout.createParallelGroup(GroupLayout.LEADING)
              .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(linesLabel)
                        .add(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(countsLabel)
                        .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(47, 47, 47))
            );

    }

    private void linesTextFieldFocusLostForMotorScreen(FocusEvent evt)
    {
        // Ignores focus changes caused while a value is being applied.
        if(m_inhibitGuiEvents)
            return;
        
        // Keeps focus in the field after a rejected lines value.
        if (!linesTextField_ActionPerformed()) 
        {
            linesTextField.requestFocus();
        }
    }
    
    private void linesTextFieldActionPerformedForMotorScreen(ActionEvent evt)
    {
        // Ignores events raised while a value is being applied.
        if(m_inhibitGuiEvents)
            return;
        
        // Enter keeps focus in the field on failure; on success focus stays where it is.
        if (!linesTextField_ActionPerformed()) 
        {
            linesTextField.requestFocus();
        }

    }

    private void countsTextFieldFocusLostForMotorScreen(FocusEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
        
        // Keeps focus in the counts field when the write is rejected.
        if (!countsTextFiled_ActionPerformedForMotorScreen()) 
        {
            countsTextField.requestFocus();
        }

    }
    
    private void countsTextFieldActionPerformedForMotorScreen(ActionEvent evt)
    {
        // Enter moves to the next component only after the amplifier accepts the counts.
        if (countsTextFiled_ActionPerformedForMotorScreen()) 
        {
            countsTextField.transferFocus();
        }
        
    }
}
