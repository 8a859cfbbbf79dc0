/*
 * Adds EtherCAT parameters and bank-dependent capabilities to the IO module feature set.
 * buildHashMap lets the parent fill the map first, then registers seven more parameters by id: an
 * EtherCAT alias limited to 0 to 32767, and six banked D/A parameters whose bank count comes from
 * IoModuleConstants.dacIoBankCount. The bank queries allow PWM output and quad encoder input only
 * on banks 3 and 7, which have two and four encoders.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamBankedIOInt;
import com.peltetro.cmebase.ParamBankedIOShort;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.IoModuleConstants;

public class Features_ARM_Ecat_IO extends Features_ARM_IO
{
	public Features_ARM_Ecat_IO( float fwVersion,
			short ampType,
			short hardwareType,
			int networkType )
	{
		super(fwVersion,ampType,hardwareType,networkType);
	}
	@Override
	public void buildHashMap(){
		// Called first so the parent's entries are in place before these seven are added.
		super.buildHashMap();
		
		addParamToMap(
				new HashMapKey( (short) 7 ), new ParamShort(
						(short) 7, (byte) 16, "EtherCAT Alias", "Set EtherCAT Alias", "Get EtherCAT Alias",
						"Copy EtherCAT Alias to Flash", "Copy EtherCAT Alias from Flash",
						(short) 0, (short) 32767, (short) 0, 1 ),
				false,false, true );
		
		// Raw output has only a get command, with no set or flash strings, and its three trailing
		// flags are all false, unlike the other D/A entries.
		addParamToMap(
				new HashMapKey( (short) 88 ), new ParamBankedIOShort(
						(short) 88, (byte) 0, "D/A Raw Output", "", "Get D/A Raw Output", "", "",
						(short) 0, (short) 32767, (short) 0,
						IoModuleConstants.dacIoBankCount, 2 ),
				false,false, false );
		
		// The scaled value takes the full int range, negatives included, while scaling, offset and
		// fault value start at 0.
		addParamToMap(
				new HashMapKey( (short) 89 ), new ParamBankedIOInt(
						(short) 89, (byte) 0, "D/A Value in Scaled Units",
						"Set D/A Value in Scaled Units", "Get D/A Value in Scaled Units",
						"Copy D/A Value in Scaled Units to Flash", "Copy D/A Value in Scaled Units from Flash",
						Integer.MIN_VALUE, Integer.MAX_VALUE, 0,
						IoModuleConstants.dacIoBankCount, 2 ),
				false,true, true );
		
		addParamToMap(
				new HashMapKey( (short) 90 ), new ParamBankedIOInt(
						(short) 90, (byte) 0, "D/A Scaling Value", "Set D/A Scaling Value",
						"Get D/A Scaling Value", "Copy D/A Scaling Value to Flash", "Copy D/A Scaling Value from Flash",
						0, Integer.MAX_VALUE, 0,
						IoModuleConstants.dacIoBankCount, 2 ),
				false,true, true );
		
		addParamToMap(
				new HashMapKey( (short) 91 ), new ParamBankedIOInt(
						(short) 91, (byte) 0, "D/A Offset Value", "Set D/A Offset Value",
						"Get D/A Offset Value", "Copy D/A Offset Value to Flash", "Copy D/A Offset Value from Flash",
						0, Integer.MAX_VALUE, 0,
						IoModuleConstants.dacIoBankCount, 2 ),
				false,true, true );
	
		// Fault mode is limited to 0 or 1 and, like the alias, is built with the byte value 16
		// where the other D/A entries use 0.
		addParamToMap(
				new HashMapKey( (short) 92 ), new ParamBankedIOShort(
						(short) 92, (byte) 16, "D/A Fault Mode", "Set D/A Fault Mode",
						"Get D/A Fault Mode", "Copy D/A Fault Mode to Flash", "Copy D/A Fault Mode from Flash",
						(short) 0, (short) 1, (short) 0,
						IoModuleConstants.dacIoBankCount, 2 ),
				false,false, true );
	
		addParamToMap(
				new HashMapKey( (short) 93 ), new ParamBankedIOInt(
						(short) 93, (byte) 16, "D/A Fault Value", "Set D/A Fault Value",
						"Get D/A Fault Value", "Copy D/A Fault Value to Flash", "Copy D/A Fault Value from Flash",
						0, Integer.MAX_VALUE, 0,
						IoModuleConstants.dacIoBankCount, 2 ),
				false,false, true );
	}
	
	@Override
	public boolean isPwmOutputModeAvailable( short bank ){
		// PWM Output Mode is only available on Bank 3 and Bank 7
		if( bank == 3 || bank == 7 ){
			return true;
		}else {
			return false;
		}
	}
	

	@Override
	public boolean isQuadEncoderInputModeAvailable( short bank ){
		// Quad Encoder Input Mode is only available on Bank 3 and Bank 7
		if( bank == 3 || bank == 7 ){
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	public int getNumberOfAvailableQuadEncoders( short bank ){
		// Any bank other than 3 or 7 keeps 0, which agrees with isQuadEncoderInputModeAvailable
		// returning false for that bank.
		int retVal = 0;
		if( bank == 3 ){
			// is bank three then only 2 available encoders
			retVal = 2;
		}else if( bank == 7 ){
			retVal = 4;
		}
		return retVal;
	}
	
	
}
