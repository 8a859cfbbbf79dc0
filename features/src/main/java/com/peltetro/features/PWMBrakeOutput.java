/*
 * Holds the default settings of a PWM-driven brake output and the output numbers they apply to. A
 * constructor picks one of three presets, copies the output numbers and stores the maximum logic
 * voltage and, optionally, a label; afterwards the object is only read.
 * getDefaultPWMBrakeOutputPin packs the preset into a five-word OutputPin array in the order of
 * the index constants.
 */
package com.peltetro.features;

import com.peltetro.cmebase.OutputPin;

import java.util.Arrays;

public class PWMBrakeOutput
{

	protected enum PWMBrakeOutputConfig
	{
		PWM_BRAKE_OUTPUT_CONFIG_1,
		PWM_BRAKE_OUTPUT_CONFIG_2,
		PWM_BRAKE_OUTPUT_CONFIG_3
	}
	
	private boolean usingDutyCycles;
	private short[] outputNumbers;
	private float vLogicVoltage;
	private float vLogicMaxVoltage;
	private short initialVoltage;
	private short holdVoltage;
	private short timeAtInitialVoltage;
	private short pwmFrequency;
	private short minPwmFrequency;
	private short maxPwmFrequency;
	
	/**
	 * These are the positions of each word in the array built by getDefaultPWMBrakeOutputPin; for
	 * example, entry 4 holds pwmFrequency.
	 */
	public static final int CONFIG_WORD = 0;
	public static final int INITIAL_VOLTAGE = 1;
	public static final int HOLDING_VOLTAGE = 2;
	public static final int INITIAL_VOLTAFE_TIME = 3;
	public static final int PWM_FREQUENCY = 4;
	
	private String voltageFieldName = "V Logic:";
	
	protected PWMBrakeOutput( PWMBrakeOutputConfig configType, short[] outputNumbers, float vLogicMaxVoltage)
	{
		// A null configType makes this enum switch throw NullPointerException.
		switch( configType )
		{
			case PWM_BRAKE_OUTPUT_CONFIG_1:
				initConfig_1( );
				break;
			case PWM_BRAKE_OUTPUT_CONFIG_2:
				initConfig_2( );
				break;
			case PWM_BRAKE_OUTPUT_CONFIG_3:
				initConfig_3( );
				break;
		}
		// Copying means later changes to the caller's array leave this object unchanged.
		this.outputNumbers = Arrays.copyOf( outputNumbers, outputNumbers.length );
		this.vLogicMaxVoltage = vLogicMaxVoltage;
	}
	
	protected PWMBrakeOutput( PWMBrakeOutputConfig configType, short[] outputNumbers, float vLogicMaxVoltage, String voltageFieldName)
	{
		this( configType,outputNumbers, vLogicMaxVoltage);
		// Replaces the default "V Logic:" label; the XPL features, for example, pass "Brake
		// Input:".
		this.voltageFieldName = voltageFieldName;
	}
	
	private void initConfig_1( )
	{
		usingDutyCycles = true;
		vLogicVoltage = 24.0f;
		initialVoltage = 1000;
		holdVoltage = 500;
		timeAtInitialVoltage = 200;
		pwmFrequency = 500;
		minPwmFrequency = 100;
		maxPwmFrequency = 1500;
	}
	
	/**
	 * Unlike presets 1 and 3, this preset does not use duty cycles and sets initial and hold
	 * values of 240 and 120.
	 */
	private void initConfig_2( )
	{
		usingDutyCycles = false;
		vLogicVoltage = 24.0f;
		initialVoltage = 240;
		holdVoltage = 120;
		timeAtInitialVoltage = 200;
		pwmFrequency = 16000;
		minPwmFrequency = 100;
		maxPwmFrequency = Short.MAX_VALUE;
	}
	
	private void initConfig_3( )
	{
		usingDutyCycles = true;
		vLogicVoltage = 24.0f;
		initialVoltage = 1000;
		holdVoltage = 500;
		timeAtInitialVoltage = 200;
		pwmFrequency = 16000;
		minPwmFrequency = 100;
		maxPwmFrequency = Short.MAX_VALUE;
	}
	
	protected OutputPin getDefaultPWMBrakeOutputPin()
	{
		// Presets 1 and 3 use duty cycles, so their config word is 20 | 0x4000 = 0x4014 (16404);
		// preset 2 keeps 20.
		short config = 20;
		if( usingDutyCycles)
		{
			config |= 0x4000;
		}
		return new OutputPin( new short[] {config, initialVoltage, holdVoltage, timeAtInitialVoltage, pwmFrequency} );
	}
	
	protected boolean isUsingDutyCycles( )
	{
		return usingDutyCycles;
	}
	
	/**
	 * Scans the stored numbers in order, so an empty array always gives false.
	 */
	protected boolean isCustomBrakeOutput( short outputNumber )
	{
		for( short num: outputNumbers )
		{
			if( num == outputNumber )
				return true;
		}
		return false;
	}
	
	protected short[] getOutputNumbers( )
	{
		return outputNumbers;
	}
	
	protected float getVLogicDefaultVoltage( )
	{
		return vLogicVoltage;
	}
	
	protected float getVLogicMaxVoltage( )
	{
		return vLogicMaxVoltage;
	}
	
	protected short getDefaultPWMFrequency( )
	{
		return pwmFrequency;
	}
	
	protected short getMinPWMFrequency( )
	{
		return minPwmFrequency;
	}
	
	protected short getMaxPWMFrequency( )
	{
		return maxPwmFrequency;
	}
	
	protected String getVoltageFieldName()
	{
		return voltageFieldName;
	}

}
