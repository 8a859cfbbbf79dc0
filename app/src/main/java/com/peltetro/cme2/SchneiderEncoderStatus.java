/*
 * Tracks an encoder's supported and active fault and warning bit masks, which are read from four
 * registers. The build methods create the read commands. handleCommandComplete stores each reply
 * in the field chosen by its register, and commandFailed sets that field to 0. An active query is
 * only built once the matching supported mask is positive and no earlier active value is still
 * pending. getActiveAlarms and getActiveWarnings decode the pending mask into text and clear it,
 * which allows the next query. The expected order is: read the supported masks, read the active
 * masks, then call the getters.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the EncoderStatus interface for the Schneider encoder. Active alarms and warnings
 * are kept until they are read, and are not queried again while any are pending.
 */
public class SchneiderEncoderStatus implements EncoderStatus {

	/**
	 * These register numbers are passed to EncoderStatus.buildCommand, and replies are sorted back
	 * to a field by matching the register in each command.
	 */
	private static final short REGISTER_AVAILABLE_FAULTS = 2088;
	private static final short REGISTER_AVAILABLE_WARNINGS = 2092;
	private static final short REGISTER_ACTIVE_FAULTS = 4097;
	private static final short REGISTER_ACTIVE_WARNINGS = 4098;
	
	/**
	 * Each fault is one bit. Bits 0 to 8 and 16 to 24 are named here, and set bits outside these
	 * are never reported.
	 */
	private static final int FAULT_BAD_POSITION = 1;
	private static final int FAULT_FEEDBACK_OVER_TEMP = 2;
	private static final int FAULT_FEEDBACK_UNDER_TEMP = 4;
	private static final int FAULT_ENCODER_NOT_CALIBRATED = 8;
	private static final int FAULT_POWER_DOWN = 16;
	private static final int FAULT_MT_BATTERY_DOWN = 32;
	private static final int FAULT_MT_CONFIG_REQUIRED = 64;
	private static final int FAULT_MT_OUT_OF_SYNC = 128;
	private static final int FAULT_MT_MODULE_FAILURE = 256;
	private static final int FAULT_FLASH = 65536;
	private static final int FAULT_SECURITY_LOCKED = 131072;
	private static final int FAULT_NESTED_INTERRUPT = 262144;
	private static final int FAULT_CALIBRATION_CHECKSUM = 524288;
	private static final int FAULT_POWER_TEST = 1048576;
	private static final int FAULT_WATCHDOG = 2097152;
	private static final int FAULT_INITIALIZATION = 4194304;
	private static final int FAULT_STACK_OVERFLOW = 8388608;
	private static final int FAULT_HW_FW_MISMATCH = 16777216;
	
	/**
	 * Decoding walks this array, so its order is the order of the returned alarm text.
	 */
	private static final int[] ALL_FAULTS = {FAULT_BAD_POSITION, FAULT_FEEDBACK_OVER_TEMP, FAULT_FEEDBACK_UNDER_TEMP,
											 FAULT_ENCODER_NOT_CALIBRATED, FAULT_POWER_DOWN, FAULT_MT_BATTERY_DOWN, 
											 FAULT_MT_CONFIG_REQUIRED, FAULT_MT_OUT_OF_SYNC, FAULT_MT_MODULE_FAILURE, 
											 FAULT_FLASH, FAULT_SECURITY_LOCKED, FAULT_NESTED_INTERRUPT, FAULT_CALIBRATION_CHECKSUM,
											 FAULT_POWER_TEST, FAULT_WATCHDOG, FAULT_INITIALIZATION, FAULT_STACK_OVERFLOW,
											 FAULT_HW_FW_MISMATCH};
	
	//stores the faults (bad position, temp sensor failure, battery warnings, etc)
	private static final Map<Integer, String> faultMap;
	static {
		faultMap = new HashMap<Integer, String>();
		faultMap.put(FAULT_BAD_POSITION, "Bad position fault");
		faultMap.put(FAULT_FEEDBACK_OVER_TEMP, "Feedback Over Temperature");
		faultMap.put(FAULT_FEEDBACK_UNDER_TEMP, "Feedback Under Temperature");
		faultMap.put(FAULT_ENCODER_NOT_CALIBRATED, "Encoder Not Calibrated");
		faultMap.put(FAULT_POWER_DOWN, "Power Down Fault");
		faultMap.put(FAULT_MT_BATTERY_DOWN, "Multi-Turn Battery Down");
		faultMap.put(FAULT_MT_CONFIG_REQUIRED, "Multi-Turn Config Required");
		faultMap.put(FAULT_MT_OUT_OF_SYNC, "Multi-Turn Out Of Sync");
		faultMap.put(FAULT_MT_MODULE_FAILURE, "Multi-Turn Module Failure");
		faultMap.put(FAULT_FLASH, "Flash Fault");
		faultMap.put(FAULT_SECURITY_LOCKED, "Security Locked");
		faultMap.put(FAULT_NESTED_INTERRUPT, "Nested Interrupt");
		faultMap.put(FAULT_CALIBRATION_CHECKSUM, "Calibration Data Checksum Error");
		faultMap.put(FAULT_POWER_TEST, "Power Up test Failed");
		faultMap.put(FAULT_WATCHDOG, "Watchdog Occurred");
		faultMap.put(FAULT_INITIALIZATION, "Initialization Failed");
		faultMap.put(FAULT_STACK_OVERFLOW, "Stack Overflow");
		faultMap.put(FAULT_HW_FW_MISMATCH, "The FW cannot operate on the provided HW");
	}
	
	/**
	 * Warnings are single-bit short values; 2048 is not listed, so that bit is ignored when
	 * decoding.
	 */
	private static final short WARNING_HIGH_TEMPERATURE = 1;
	private static final short WARNING_LOW_TEMPERATURE = 2;
	private static final short WARNING_OVER_SPEED = 4;
	private static final short WARNING_OVER_ACCEL = 8;
	private static final short WARNING_EEPROM_CHECHSUM = 16;
	private static final short WARNING_EEPROM_EMPTY = 32;
	private static final short WARNING_INTERNAL_PARAM = 64;
	private static final short WARNING_ILLEGAL_CODE = 128;
	private static final short WARNING_FALSH = 256;
	private static final short WARNING_OVER_ELECTRICITY = 512;
	private static final short WARNING_LOW_BATTERY = 1024;
	private static final short WARNING_MT_ROLLOVER = 4096;

	private static final short[] ALL_WARNINGS = {WARNING_HIGH_TEMPERATURE, WARNING_LOW_TEMPERATURE,
												 WARNING_OVER_SPEED, WARNING_OVER_ACCEL,
												 WARNING_EEPROM_CHECHSUM, WARNING_EEPROM_EMPTY, WARNING_INTERNAL_PARAM,
												 WARNING_ILLEGAL_CODE, WARNING_FALSH, WARNING_OVER_ELECTRICITY,
												 WARNING_LOW_BATTERY, WARNING_MT_ROLLOVER};
	
	//stores the warnings (temp too high, motor is overspeed, etc)
	private static final Map<Short, String> warningMap;
	static{
		warningMap = new HashMap<Short, String>();
		warningMap.put(WARNING_HIGH_TEMPERATURE, "High Temperature");
		warningMap.put(WARNING_LOW_TEMPERATURE, "Low Temperature");
		warningMap.put(WARNING_OVER_SPEED, "Over Speed");
		warningMap.put(WARNING_OVER_ACCEL, "Over Acceleration");
		warningMap.put(WARNING_EEPROM_CHECHSUM, "EEPROM Checksum Error");
		warningMap.put(WARNING_EEPROM_EMPTY, "EEPROM Empty");
		warningMap.put(WARNING_INTERNAL_PARAM, "Internal Parameters Invalid");
		warningMap.put(WARNING_ILLEGAL_CODE, "Illegal Code");
		warningMap.put(WARNING_FALSH, "Flash Warning");
		warningMap.put(WARNING_OVER_ELECTRICITY, "Over Eccentricity");
		warningMap.put(WARNING_LOW_BATTERY, "Low Battery");
		warningMap.put(WARNING_MT_ROLLOVER, "Multi-Turn Rollover");
	}

	/**
	 * Passed unchanged into every command this class builds.
	 */
	private final boolean motor;
	
	//defaults to -1 for unknown
	private int supportedAlarms;
	private int supportedWarnings;
	//defaults to 0 for none pending
	private int activeAlarms=0;
	private int activeWarnings=0;
	
	/**
	 * A value of -1 marks the supported masks as unknown. Because -1 is not greater than 0, no
	 * active query is built until a supported-mask reply arrives.
	 */
	protected SchneiderEncoderStatus(boolean motor){
		this.motor = motor;
		this.supportedAlarms=-1;
		this.supportedWarnings=-1;
	}
	
	@Override
	public CommCommand buildGetSupportedAlarmsCommand() {
		return EncoderStatus.buildCommand(REGISTER_AVAILABLE_FAULTS, motor);
	}

	@Override
	public CommCommand buildGetSupportedWarningsCommand() {
		return EncoderStatus.buildCommand(REGISTER_AVAILABLE_WARNINGS, motor);
	}

	@Override
	public CommCommand buildGetActiveAlarmsCommand() {
		// Returns null when support is unknown (-1), absent or failed (0), or when an unread alarm
		// mask is still pending.
		if( supportedAlarms>0 && activeAlarms==0){
			return EncoderStatus.buildCommand(REGISTER_ACTIVE_FAULTS, motor);
		}else{
			return null;
		}
	}
	
	@Override
	public CommCommand buildGetActiveWarningsCommand() {
		if( supportedWarnings>0 && activeWarnings==0){
			return EncoderStatus.buildCommand(REGISTER_ACTIVE_WARNINGS, motor);
		}else{
			return null;
		}
	}
	
	@Override
	public void handleCommandComplete(CommCommand cmd) {
		// The register comes from the command itself, and the reply bytes are converted to one int
		// that is stored unmasked.
		short reg = cmd.getRegisterFromEncoderCommand();
		int value = Utility.bytesToInt(cmd.getRawRxData());
		switch( reg ) {
		case REGISTER_AVAILABLE_FAULTS:
			supportedAlarms = value;
			break;
		case REGISTER_AVAILABLE_WARNINGS:
			supportedWarnings = value;
			break;
		case REGISTER_ACTIVE_FAULTS:
			activeAlarms = value;
			break;
		case REGISTER_ACTIVE_WARNINGS:
			activeWarnings = value;
			break;
		default:
			break;
		}
		
	}

	@Override
	public void commandFailed(CommCommand cmd) {
		// A failed supported-mask read leaves that mask at 0, so active queries for it stay off. A
		// failed active read sets the value to 0, so the next build queries again.
		short reg = cmd.getRegisterFromEncoderCommand();
		switch( reg ) {
		case REGISTER_AVAILABLE_FAULTS:
			supportedAlarms = 0;
			break;
		case REGISTER_AVAILABLE_WARNINGS:
			supportedWarnings = 0;
			break;
		case REGISTER_ACTIVE_FAULTS:
			activeAlarms = 0;
			break;
		case REGISTER_ACTIVE_WARNINGS:
			activeWarnings = 0;
			break;
		default:
			break;
		}		
	}

	@Override
	public List<String> getActiveAlarms() {
		
		// Example: with activeAlarms 5 (1 + 4), the result is "Bad position fault" followed by
		// "Feedback Under Temperature". Only a positive mask is decoded.
		List<String> result = new ArrayList<String>();
		if( activeAlarms>0 ){
			
			for(int alarm:ALL_FAULTS){
				if( (activeAlarms & alarm) == alarm){
					result.add(faultMap.get(alarm));
				}
			}
		}
		// The mask is cleared even when nothing was decoded, so the next
		// buildGetActiveAlarmsCommand returns a command again.
		activeAlarms = 0;
		return result;
	}

	@Override
	public List<String> getActiveWarnings() {
		// Example: with activeWarnings 1025 (1 + 1024), the result is "High Temperature" then "Low
		// Battery". Each short in the array is autoboxed to match the Short keys of warningMap.
		List<String> result = new ArrayList<String>();
		if( activeWarnings>0 ){
			
			for(short warning:ALL_WARNINGS){
				if( (activeWarnings & warning) == warning){
					result.add(warningMap.get(warning));
				}
			}
		}
		// Clearing the mask re-enables buildGetActiveWarningsCommand, the same as for alarms.
		activeWarnings = 0;
		return result;
	}
}
