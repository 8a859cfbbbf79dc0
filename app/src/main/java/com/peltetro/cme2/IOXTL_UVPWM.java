/*
 * Variant of the IOXTL panel that greys or hides inputs 7 and 8, outputs 2 and 3 and the CAN
 * address labels, and hides the differential selector. Each override calls the parent first and
 * then disables or hides the widgets again, so the parent's refreshes do not leave them active.
 */
package com.peltetro.cme2;

public class IOXTL_UVPWM extends IOXTL	{

	protected void jbInit()	throws Exception	
	{
		super.jbInit();
		
		// Make all PWM inputs and outputs look READ ONLY ........
		input7Label.setEnabled( false );
		input8Label.setEnabled( false );
		timeLabel7.setEnabled( false );
		timeLabel8 .setEnabled( false );
		input7State.setVisible( false );
		input8State.setVisible( false ); 
		input7LED.setVisible( false ); 
		input8LED.setVisible( false ); 
		input7ComboBox.setEnabled( false ); 
		input8ComboBox.setEnabled( false ); 
		in7DebounceTimeTextField.setEnabled( false ); 
		in8DebounceTimeTextField.setEnabled( false );
		
		// Make all PWM inputs and outputs look READ ONLY ........
		output2ComboBox.setEnabled( false );
		output2LED.setVisible( false ); 
		output2Label.setEnabled( false );
		output2State.setVisible(false); 
		customConfig2Button.setEnabled( false );
		output3ComboBox.setEnabled( false );
		output3LED.setVisible( false ); 
		output3Label.setEnabled( false );
		output3State.setVisible(false); 
		customConfig3Button.setEnabled( false );
		
		canAddressLabel.setVisible( false );
		canAddressLabel2.setVisible( false );
		
	}
	
	/**
	 * Hides the differential label and both radio buttons before the parent shows the panel.
	 */
	public void show()	{
		
		differentialLabel.setVisible( false );
		differentialRadioButton.setVisible( false );
		singleEndedRadioButton.setVisible( false );
		super.show();
	}
	
	protected void configurePWMdirectionComboBoxes()
	{
		// The parent can enable the boxes for inputs 7 and 8, so they are disabled again after it
		// returns.
		super.configurePWMdirectionComboBoxes();

		// Make all PWM inputs and outputs look READ ONLY ........
		input8ComboBox.setEnabled( false );
		input7ComboBox.setEnabled( false );
	}
	
	// Update the LEDs 
	protected void updateInputPinStatus()
	{
		// Re-hides the input 7 and 8 states after each parent refresh.
		super.updateInputPinStatus();
		input7State.setVisible( false );
		input8State.setVisible( false );
	}
	
		// Update the LEDs
		protected void updateOutputPinStatus()
		{
			// Re-hides the output 2 and 3 states and LEDs after each parent refresh.
			super.updateOutputPinStatus();
			output2State.setVisible(false);
			output3State.setVisible(false);
			output2LED.setVisible( false );
			output3LED.setVisible( false );
		}
}
