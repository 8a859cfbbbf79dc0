/*
 * Passes all four constructor arguments to FeaturesCanIO and adds nothing, so this type gets
 * exactly the CAN IO module's features.
 */
package com.peltetro.features;

/**
 * Feature set for the ARM based CAN IO module (hardware type 1028). It offers the parameters of
 * the CAN IO module; Features_ARM_Ecat_IO adds the EtherCAT module's alias and D/A parameters and
 * its digital I/O special modes.
 */
public class Features_ARM_IO extends FeaturesCanIO
{
	public Features_ARM_IO( float fwVersion,
			short ampType,
			short hardwareType,
			int networkType )
	{
		super(fwVersion,ampType,hardwareType,networkType);
	}
}
