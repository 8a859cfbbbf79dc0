/*
 * Replaces the inherited parameter map with a minimal one. buildHashMap creates a new map and four
 * new key lists, zeroes the parameter count, then registers only ten parameters: operating mode,
 * amp model, serial, type, date code, name, baud rate, maximum data words, firmware version and
 * hardware type.
 */
package com.peltetro.cme2;

import java.util.HashMap;
import java.util.LinkedList;

public class FeaturesUnsupportedFirmware extends Features
{
	/**
	 * Does not call the superclass version, so the map holds nothing but what is added below, and
	 * each call starts again from empty.
	 */
	public void buildHashMap()
	{
		//Parameter storage
		paramHashMap = new HashMap<HashMapKey, Parameter>();
		
		m_fullKeyList = new LinkedList<HashMapKey>();
		
		m_motorKeyList = new LinkedList<HashMapKey>();
		
		m_flashKeyList = new LinkedList<HashMapKey>();
		
		m_toCCXKeyList = new LinkedList<HashMapKey>();

		//zero param count
		m_paramCount  = 0;
		
		//operating modes
		addParamToMap(new HashMapKey((short) 36), new ParamShort(
				(short) 36, (byte) 16, 
				"FLASH Operating Mode", 
				"Set Operating Mode to Flash", 
				"Get Operating Mode from Flash", "", "", 
				(short) 0, (short) 32767, (short) 2),
				false, false, true);
		
		addParamToMap(new HashMapKey((short) 128),
				new ParamString((short) 128, (byte) 16, "Amp Model Number", 
				"Set Amp Model Number", 
				"Get Amp Model Number", "Copy Amp Model Number to Flash", 
				"Copy Amp Model Number from flash", 40), false, false, true);
		
		addParamToMap(new HashMapKey((short) 129),
				new ParamInteger((short) 129, (byte) 16, "Amp Serial Number", 
				"Set Amp Serial Number", 
				"Get Amp Serial Number", "Copy Amp Serial Number to Flash", 
				"Copy Amp Serial Number from flash", Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, false, false);
		
		addParamToMap(new HashMapKey((short) 135), new ParamShort(
				(short) 135, (byte) 16, "Amp Type", "Set Amp Type", 
				"Get Amp Type", "Copy Amp Type to Flash", 
				"Copy Amp Type from flash",  (short) 0, (short) 32767, (short) 0), false, false, true);

		addParamToMap(new HashMapKey((short) 141),
				new ParamString((short) 141, (byte) 16, "Amp Date Code", 
				"Set Amp Date Code", 
				"Get Amp Date Code", "Copy Amp Date Code to Flash", 
				"Copy Amp Date Code from flash", 40), false, false, false);
		
		// Baud rate is bounded to 9600 through 115200 and defaults to 9600.
		addParamToMap(new HashMapKey((short) 144), new ParamInteger(
				(short) 144, (byte) 0, 
				"Baud Rate", "Set Baud Rate", 
				"Get Baud Rate", "Copy Baud Rate to Flash", 
				"Copy Baud Rate from flash", 9600, 115200, 9600), false, false, false);

		// Only the get command string is given and the set and copy strings are empty; firmware
		// version below has the same form.
		addParamToMap(new HashMapKey((short) 145),
				new ParamShort((short) 145, (byte) 0, "Amp Max Data Words", "", "Amp Max Data Words", 
				"", "", (short)0, Short.MAX_VALUE, (short)0), false, false, false);
		
		addParamToMap(new HashMapKey((short) 146), new ParamString(
				(short) 146, (byte) 16, "Amp Name", "Set Amp Name", 
				"Get Amp Name", "Copy Amp Name to Flash", 
				"Copy Amp Name from flash", 40), false, false, true);
		
		addParamToMap(new HashMapKey((short) 148),
				new ParamShort((short) 148, (byte) 0, "Firmware Version", 
				"", "Get Firmware Version", "", "", (short) 0, (short) 32767, (short) 0), false, false, false);

		
		addParamToMap(new HashMapKey((short) 173), new ParamShort(
				(short) 173, (byte) 16, 
				"Hardware Type", "", 
				"Get Hardware Type", "", 
				"Copy Hardware Type", (short)0, Short.MAX_VALUE, (short) 0), false, false, true);
		
	}
	 
}
