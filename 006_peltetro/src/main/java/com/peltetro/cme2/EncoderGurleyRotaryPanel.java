/*
 * Shows six check boxes, each mirroring one bit of an encoder-options integer that is written to
 * an amplifier parameter whose number starts at 298 and is replaced on each updateEncoderOptions
 * call. updateEncoderOptions parses the value, stores it and sets every box from its bit while
 * m_inhibitGuiEvents blocks the handlers. A user toggle sets or clears that box's bit and hands
 * the whole integer to updateMotorEncoderOptions. That method writes the value to the amplifier in
 * use. On success it marks the dialog changed, records an undo command and refreshes the GUI; on
 * rejection it warns and reloads the boxes from the stored value.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

// Description: EncoderGurleyRotaryPanel is the Gurley rotary panel for display
//  in the motor encoder dialog.


public class EncoderGurleyRotaryPanel extends CME2Panel
{
	/**
	 * Owning encoder dialog; told of each accepted write through dataChanged(true).
	 */
	private MotorEncoderBase motorEncoderBase;
	/**
	 * Full bit set behind the boxes; handlers edit it in place and write all of it, so it should
	 * be loaded by updateEncoderOptions before the first toggle, otherwise the write starts from 0
	 * plus the one toggled bit.
	 */
	private int m_encoderOptions;
	/**
	 * Parameter number used for every write and read-back; replaced by the one passed to
	 * updateEncoderOptions.
	 */
	private short m_paramEncoderOptions = 298;	
	
	// Variables declaration
	private ButtonGroup buttonGroup1;
	private JCheckBox customInterfaceCheckBox;
	private JCheckBox indexCheckBox;
	private JCheckBox invertAbsoluteCheckBox;
	private JCheckBox invertInputsCheckBox;
	private JCheckBox switchToEncoderPhasingCheckBox;
	private JCheckBox treatWarningsCheckBox;
	// End of variables declaration

	// CONSTRUCTOR
	public EncoderGurleyRotaryPanel(MotorEncoderBase mBase)
	{
		super();
		
		motorEncoderBase = mBase;

		// Components must exist before any updateEncoderOptions call, since that method touches
		// every check box.
		initComponents();
		
		myInit();
	}
	
	private void myInit()
	{
		
	}	
	
	/**
	 * Loads state from outside: val must be decimal integer text, or Integer.parseInt throws
	 * NumberFormatException before any box is set.
	 */
	protected void updateEncoderOptions(String val, short paramOptions)
	{
		// While true, every handler in this class returns at once, so this reload cannot trigger a
		// write back to the amplifier.
		m_inhibitGuiEvents = true;
		m_paramEncoderOptions = paramOptions;
		m_encoderOptions = Integer.parseInt(val);
		
		// Example: val "261" is 0x105, which selects Invert Sin Cos (0x1), Use Custom Interface
		// Module (0x4) and Algorithmic Phasing Off (0x100) and clears the other three boxes.
		invertInputsCheckBox.setSelected((m_encoderOptions&0x01)==0x01);
		invertAbsoluteCheckBox.setSelected((m_encoderOptions&0x02)==0x02);
		switchToEncoderPhasingCheckBox.setSelected((m_encoderOptions&0x100)==0x100);
		customInterfaceCheckBox.setSelected((m_encoderOptions&0x4)==0x4);
		treatWarningsCheckBox.setSelected((m_encoderOptions&0x200)==0x200);
		indexCheckBox.setSelected((m_encoderOptions&0x8)==0x8);
		
		// Cleared so later user clicks reach the handlers again.
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Writes value as decimal text to m_paramEncoderOptions, with 0 as the third argument as in
	 * the read-back call; returns true only when the amplifier accepts it.
	 */
	private boolean updateMotorEncoderOptions(int value)
	{
		String errorMsg;
		
		// A null result means the value was accepted; any other string is the error text shown to
		// the user.
		errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short)0);
	    
	    // check to see if parameter was successfully set
	    if(errorMsg == null)
	    {//	successfully set parameter
		    motorEncoderBase.dataChanged(true);
			// The undo entry holds a fresh id, the parameter number and the new value text,
			// matching the arguments of the write above.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short)0));
		    
			// Inherited refresh, given the parameter number and its new value.
			updateGUI(m_paramEncoderOptions, String.valueOf(value));

		    return true;
	    }
	    else
	    {//	parameter not modified
	    	CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
	    	// Reloads m_encoderOptions and every box from the amplifier's stored value, so the box
	    	// just clicked flips back and its bit is dropped from m_encoderOptions.
	    	updateEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short)0), m_paramEncoderOptions);
	    	return false;
	    }


	}	
	
	/**
	 * Creates the check boxes, wires each to its handler and places them in three columns: the two
	 * invert boxes, then warnings and phasing, then custom interface and index, with fixed gaps of
	 * 18 and 34 pixels.
	 */
	private void initComponents()
	{
		buttonGroup1 = new ButtonGroup();
		invertInputsCheckBox = new JCheckBox();
		invertAbsoluteCheckBox = new JCheckBox();
		switchToEncoderPhasingCheckBox = new JCheckBox();
		customInterfaceCheckBox = new JCheckBox();
		treatWarningsCheckBox = new JCheckBox();
		indexCheckBox = new JCheckBox();

		invertInputsCheckBox.setMnemonic('I');
		invertInputsCheckBox.setText("Invert Sin Cos     ");
		invertInputsCheckBox.setToolTipText("Invert sine/cosine signals if set.");
		invertInputsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertInputsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		invertInputsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				invertInputsCheckBoxActionPerformed(evt);
			}
		});
		
		invertAbsoluteCheckBox.setMnemonic('V');
		invertAbsoluteCheckBox.setText("Invert Absolute");
		invertAbsoluteCheckBox.setToolTipText("Invert virtual absolute signal if set.");
		invertAbsoluteCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertAbsoluteCheckBox.setMargin(new Insets(0, 0, 0, 0));
		invertAbsoluteCheckBox.setMaximumSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.setMinimumSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.setPreferredSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				invertAbsoluteCheckBoxActionPerformed(evt);
			}
		});
		
		switchToEncoderPhasingCheckBox.setMnemonic('A');
		// Starts selected only until updateEncoderOptions sets it from bit 0x100.
		switchToEncoderPhasingCheckBox.setSelected(true);
		switchToEncoderPhasingCheckBox.setText("Algorithmic Phasing Off");
		switchToEncoderPhasingCheckBox.setToolTipText("If set, switch from aglorithmic phase init to encoder based phasing as soon as absolute position is found.");
		switchToEncoderPhasingCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		switchToEncoderPhasingCheckBox.setMargin(new Insets(0, 0, 0, 0));
		switchToEncoderPhasingCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				switchToEncoderPhasingCheckBoxActionPerformed(evt);
			}
		});
		
		customInterfaceCheckBox.setMnemonic('U');
		customInterfaceCheckBox.setText("Use Custom Interface Module");
		customInterfaceCheckBox.setToolTipText("Only select if connecting to custom interface module.");
		customInterfaceCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		customInterfaceCheckBox.setMargin(new Insets(0, 0, 0, 0));
		customInterfaceCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				customInterfaceCheckBoxActionPerformed(evt);
			}
		});
		
		treatWarningsCheckBox.setMnemonic('t');
		treatWarningsCheckBox.setText("Treat Warnings As Faults");
		treatWarningsCheckBox.setToolTipText("If selected treat any virtual absolute warnings as an encoder fault.");
		treatWarningsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		treatWarningsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		treatWarningsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				treatWarningsCheckBoxActionPerformed(evt);
			}
		});
		
		indexCheckBox.setMnemonic('U');
		indexCheckBox.setText("Digital Index Else Analog");
		indexCheckBox.setToolTipText("Use digital index if selected else use analog.");
		indexCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		indexCheckBox.setMargin(new Insets(0, 0, 0, 0));
		indexCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				indexCheckBoxActionPerformed(evt);
			}
		});
		
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING, false)
					.add(invertInputsCheckBox)
					.add(invertAbsoluteCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(treatWarningsCheckBox)
					.add(switchToEncoderPhasingCheckBox))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(GroupLayout.LEADING, customInterfaceCheckBox)
					.add(GroupLayout.LEADING, indexCheckBox))
				.add(34, 34, 34)
				)
		);
		// Vertically the phasing box lines up with the top of the invert pair, and the index box
		// sits 21 pixels below the top beside the custom interface box.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(switchToEncoderPhasingCheckBox)
						.add(layout.createSequentialGroup()
							.add(invertInputsCheckBox)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(invertAbsoluteCheckBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
							.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
									.add(21, 21, 21)
									.add(indexCheckBox)
									)
								.add(customInterfaceCheckBox)
							)
							.add(treatWarningsCheckBox)
						)

				)
				.addContainerGap()
			)
		);
	}		
	
	/**
	 * Each handler follows the same steps: return if a reload is running, set or clear only its
	 * own bit so the other options keep their values, then write the whole integer.
	 */
	private void treatWarningsCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if treat warnings as errors is selected
		if(treatWarningsCheckBox.isSelected())
		{
			m_encoderOptions |= 0x200;
		}
		else
		{
			// Clearing with the complement touches only this bit; for example 0x305 becomes 0x105.
			m_encoderOptions &= ~0x200;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	/**
	 * Same steps for bit 0x4.
	 */
	private void customInterfaceCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if use custom interface is selected
		if(customInterfaceCheckBox.isSelected())
		{
			m_encoderOptions |= 0x4;
		}
		else
		{
			m_encoderOptions &= ~0x4;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	/**
	 * Same steps for bit 0x100.
	 */
	private void switchToEncoderPhasingCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if switch to encoder based phasing is selected
		if(switchToEncoderPhasingCheckBox.isSelected())
		{
			m_encoderOptions |= 0x100;
		}
		else
		{
			m_encoderOptions &= ~0x100;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	/**
	 * Same steps for bit 0x2.
	 */
	private void invertAbsoluteCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if invert absolute is selected
		if(invertAbsoluteCheckBox.isSelected())
		{
			m_encoderOptions |= 0x2;
		}
		else
		{
			m_encoderOptions &= ~0x2;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	/**
	 * Same steps for bit 0x1; for example selecting it with options 0x104 writes 0x105.
	 */
	private void invertInputsCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
			
		// if invert the sin cosine sense is selected
		if(invertInputsCheckBox.isSelected())
		{
			m_encoderOptions |= 0x1;
		}
		else
		{
			m_encoderOptions &= ~0x1;
		}
		
	    // store the updated value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	/**
	 * Same steps for bit 0x8.
	 */
	private void indexCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if use digital index is selected
		if(indexCheckBox.isSelected())
		{
			m_encoderOptions |= 0x8;
		}
		else
		{
			m_encoderOptions &= ~0x8;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}
	
}
