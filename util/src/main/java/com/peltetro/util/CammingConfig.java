/*
 * Keeps one camming configuration word and reads or writes its bit fields through masks. Each
 * setter clears only its own field before merging in the new value, so every other bit survives,
 * including the 0x40 option flag and bits no mask names. A word passed to setCammingConfig is
 * stored unchanged.
 */
package com.peltetro.util;

/**
 * The camming configuration word (parameter 261): bits 0-3 hold the active cam table, bits 8-11
 * the 0-based trigger input (bit 6, 0x40, is the position option flag that LegacyIO reads), bits
 * 12-13 the trigger type (0 none, 0x1000 input edge, 0x2000 input level, 0x3000 encoder) and bit
 * 14 selects the internal master.
 */
public class CammingConfig {

	private static final int TABLE_MASK = 0x000F;
	private static final int INPUT_MASK = 0x0F00;
	private static final int INPUT_SHIFT = 8;
	private static final int TRIGGER_MASK = 0x3000;
	private static final int INTERNAL_MASTER = 0x4000;

	private int config;

	public int getCammingConfig() {
		return config;
	}

	public void setCammingConfig(int value) {
		config = value;
	}

	public int getTableNumber() {
		return config & TABLE_MASK;
	}

	public void setTableNumber(int table) {
		config = (config & ~TABLE_MASK) | (table & TABLE_MASK);
	}

	public int getInputNumber() {
		return (config & INPUT_MASK) >> INPUT_SHIFT;
	}

	public void setInputNumber(int input) {
		// The input is shifted and then masked, so only its low four bits count: 17 gives 0x1100 &
		// 0x0F00 = 0x0100, which reads back as input 1.
		config = (config & ~INPUT_MASK) | ((input << INPUT_SHIFT) & INPUT_MASK);
	}

	public int getTriggerType() {
		// The type stays in place and is not shifted, so callers compare it with 0x1000, 0x2000 or
		// 0x3000 rather than 1 to 3.
		return config & TRIGGER_MASK;
	}

	public void setTriggerType(int type) {
		config = (config & ~TRIGGER_MASK) | (type & TRIGGER_MASK);
	}

	// True when an input edge or level starts the camming.
	public boolean isInputUsed() {
		int type = getTriggerType();
		return type == 0x1000 || type == 0x2000;
	}

	public boolean getUseInternalMaster() {
		return (config & INTERNAL_MASTER) != 0;
	}

	public void setUseInternalMaster(boolean use) {
		config = use ? (config | INTERNAL_MASTER) : (config & ~INTERNAL_MASTER);
	}
}
