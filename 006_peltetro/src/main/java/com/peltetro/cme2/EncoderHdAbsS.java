/*
 * Edits a counts-per-rev value kept in amplifier parameter 98, with a lines field that is shown
 * only when parameter 298 equals exactly 1. updateEncoderOptions reads both parameters and either
 * locks the counts field and derives lines as counts/4, or hides lines, unlocks counts and sets
 * parameter 298 to 0. Edits are committed on Enter or focus loss by linesTextField_ActionPerformed
 * or countsTextFiled_ActionPerformed. On success these write parameter 98, mark the dialog changed
 * and refresh the amplifier's unit conversion and the dialog's local velocity. A rejected edit
 * restores the stored value and shows a warning.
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

// Description: EncoderHdAbsS is an encoder panel for display
//  in the motor encoder dialog.


public class EncoderHdAbsS  extends CME2Panel
{
	/**
	 * Owning dialog, notified through dataChanged and updateLocalVelocity after each accepted
	 * write.
	 */
	private MotorEncoderBase motorEncoderBase;
	// Variables declaration
	private JLabel countsLabel;
	private JTextField countsTextField;
	private JLabel linesLabel;
	private JTextField linesTextField;
	// End of variables declaration

	// CONSTRUCTOR
	public EncoderHdAbsS(MotorEncoderBase mBase)
	{
		super();
		
		motorEncoderBase = mBase;

		initComponents();
	}

	protected void updateEncoderOptions(String newValue)
	{
		// Counts come straight from parameter 98 as the amplifier holds it.
		countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
		int motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));

		// Only the exact value 1 selects the lines view; any other value, such as 3, takes the
		// else branch.
		if(motorEncoderOptions == 0x01)
		{
			setUpIncremental();
		}
		else
		{
			linesLabel.setVisible(false);
			linesTextField.setVisible(false);
			countsTextField.setEnabled(true);
			// The amplifier's local value of parameter 298 becomes 0 here, so later calls also
			// take this branch.
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)298, "0", (short)0);
		}

	}

	/**
	 * Here counts are derived from lines, so the counts field is disabled and lines is filled from
	 * the counts already shown.
	 */
	private void setUpIncremental()
	{
		linesLabel.setVisible(true);
		linesTextField.setVisible(true);
		countsTextField.setEnabled(false);

		updateLinesValue();
	}

	/**
	 * Rounds to the nearest line: 4000 counts gives 1000, 4002 gives round(1000.5) = 1001.
	 */
	private void updateLinesValue()
	{
		String countsText = countsTextField.getText();
		double counts = MyDouble.parseDouble(countsText);
		// each line gives four counts
		int lines = (int) Math.round(counts / 4.0);
		// place the lines into the lines text field
		linesTextField.setText(Integer.toString(lines));
	}

	/**
	 * Integer division truncates, so 4002 counts gives 1000 here, one less than updateLinesValue
	 * shows for the same counts.
	 */
	private String LinesFromCounts()
	{
		String counts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
		String val = String.valueOf(Integer.parseInt(counts) / 4);
		return val;
	}

	/**
	 * Commits the lines field as counts = 4 × lines; for example 1024 lines writes "4096" to
	 * parameter 98. Returns true only when the value is accepted.
	 */
	private boolean linesTextField_ActionPerformed()
	{
	    int lines = 0;
	    
	    try
	    {
	    	lines = Integer.parseInt(linesTextField.getText());
	    }
	    catch(NumberFormatException ex)
	    {
	    	// Non-integer text restores the lines field from the stored counts; nothing is
	    	// written.
	    	linesTextField.setText(LinesFromCounts());
    		CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
    		return false;
	    }
		
		String val = String.valueOf(4*lines);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)98, val, (short)0);
		
	    // Raised while the fields are rewritten, so focus or action handlers fired meanwhile
	    // return early.
	    m_inhibitGuiEvents = true;
		// check to see if parameter was successfully set
	    if(errorMsg == null)
	    {//	successfully set parameter
		    // Shows counts as the amplifier stored them, not the computed string.
		    countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
		    motorEncoderBase.dataChanged(true);

		    // Unit conversion is refreshed before updateLocalVelocity, so the velocity update runs
		    // against the new counts.
		    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		    motorEncoderBase.updateLocalVelocity();
		    
		    m_inhibitGuiEvents = false;
		    
		    // txt was processed (accepted)
		    return true;
	    }
	    else
	    {//	parameter not modified
	    	countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));
	    	// Both fields are restored from the amplifier, keeping lines consistent with the
	    	// counts it kept.
	    	linesTextField.setText(LinesFromCounts());
		    CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		    m_inhibitGuiEvents = false;
		    return false;
	    }
	}

	/**
	 * Commits the counts field. Text above Integer.MAX_VALUE is clamped, so "3000000000" is sent
	 * as "2147483647". Text that Long.parseLong rejects, including empty text, restores the field
	 * and warns.
	 */
	private boolean countsTextFiled_ActionPerformed()
	{
		String val = countsTextField.getText();
		
		try 
		{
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
		    motorEncoderBase.dataChanged(true);

		    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		    motorEncoderBase.updateLocalVelocity();
		    
		    m_inhibitGuiEvents = false;
		    
		    // txt was processed (accepted)
		    return true;
	    }
	    else
	    {//	parameter not modified
	    	
	    	// Shows the value the amplifier kept, discarding the rejected text.
	    	countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0));

		    CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		    m_inhibitGuiEvents = false;
		    return false;
	    }
	}
	
	
	
	/**
	 * Builds both labels and fields; the lines field starts at "0" and stays visible until
	 * updateEncoderOptions decides. Lines sit in the row above counts.
	 */
	private void initComponents()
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
				countsTextFieldActionPerformed(evt);
			}
		});
		countsTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				countsTextFieldFocusLost(evt);
			}
		});
		
		linesLabel.setText("Lines:");

		linesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		linesTextField.setText("0");
		linesTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				linesTextFieldActionPerformed(evt);
			}
		});
		linesTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				linesTextFieldFocusLost(evt);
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

	/**
	 * On a rejected value focus is requested back, so the user stays in the field until it is
	 * corrected.
	 */
	private void linesTextFieldFocusLost(FocusEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		if (!linesTextField_ActionPerformed()) 
		{
			linesTextField.requestFocus();
		}
	}
	
	private void linesTextFieldActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		if (!linesTextField_ActionPerformed()) 
		{
			linesTextField.requestFocus();
		}

	}

	/**
	 * As for lines: a rejected counts value pulls focus back to the field.
	 */
	private void countsTextFieldFocusLost(FocusEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		if (!countsTextFiled_ActionPerformed()) 
		{
			countsTextField.requestFocus();
		}

	}
	
	/**
	 * On Enter, focus moves to the next component only when the value is accepted; a rejected
	 * value leaves focus where it is.
	 */
	private void countsTextFieldActionPerformed(ActionEvent evt)
	{
		if (countsTextFiled_ActionPerformed()) 
		{
			countsTextField.transferFocus();
		}
		
	}


	
}
