/*
 * Defines how encoder status readers are created and how their amplifier requests are built.
 * makeInstance picks an implementation by encoder type code, and buildCommand packs the axis and
 * motor/load side into a register-data subcommand. Implementations build alarm and warning
 * queries, receive each reply or failure, and report active alarm and warning text.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;

import java.util.List;

public interface EncoderStatus {

	/**
	 * Codes 0xB and 0x1C map to the same two classes on both sides, with motor passed through. Any
	 * other code returns null, so callers must check the result.
	 */
	static EncoderStatus makeInstance(short encoderType, boolean motor) {
		EncoderStatus instance = null;
		if (motor) {
			switch (encoderType) {
			case 0xB:
				instance = new EnDatEncoderStatus(true);
				break;
			case 0x1C:
				instance = new SchneiderEncoderStatus(true);
				break;
			}
		} else {
			switch (encoderType) {
			case 0xB:
				instance = new EnDatEncoderStatus(false);
				break;
			case 0x1C:
				instance = new SchneiderEncoderStatus(false);
				break;
			}
		}
		return instance;
	}

	static CommCommand buildCommand(short cmd, boolean motor) {
		Amplifier amp = MainApplication.progMgr.ampInUse;

		short subCmd = 0;

		// axis number in the upper bits, bit 0 selects the load encoder
		subCmd |= (amp.getAxisNumber() << 12);
		if (!motor)
			subCmd |= 1;

		return AmplifierCmdUtils.buildSubCommand(amp.getNodeId(), (byte) 27, subCmd,
				"Get Register Data", cmd);
	}

	CommCommand buildGetSupportedAlarmsCommand();

	CommCommand buildGetSupportedWarningsCommand();

	CommCommand buildGetActiveAlarmsCommand();

	CommCommand buildGetActiveWarningsCommand();

	void handleCommandComplete(CommCommand cmd);

	void commandFailed(CommCommand cmd);

	List<String> getActiveAlarms();

	List<String> getActiveWarnings();
}
