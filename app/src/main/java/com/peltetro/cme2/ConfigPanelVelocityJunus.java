package com.peltetro.cme2;

/**
 * Configuration panel for the Junus amplifier, Velocity Mode.
 */

public class ConfigPanelVelocityJunus extends ConfigPanelVelocityAccelus
{

	/**
	 * Constructor, performs GUI initialization
	 */
	public ConfigPanelVelocityJunus(short hostState)
	{
		super(hostState);
		
		//--------------Setup GUI elements for an overriding class--------------
		
		// Description label for motor encoder button - different from base class
		motorEncButton.setText("Motor");

	}
	
}
