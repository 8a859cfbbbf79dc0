/*
 * Sets the flags for a CAN-capable amplifier without EtherCAT and with encoder loss detection and
 * index-error ignoring turned off. It sets up 14 mappable inputs and runs setup only for hardware
 * types 4224, 4256 and 4640. getGuiPositionLoopInputs offers "Analog Command" only outside stepper
 * mode and "CAN" only on network type 0.
 */
package com.peltetro.features;

import java.util.Vector;

public class Features_SPM extends Features_SEM {

	
	public Features_SPM() {
		super();
	}

	public Features_SPM(float fwVersion, short ampType, short hwType, int networkType) {
		super(fwVersion, ampType, hwType, networkType);
		m_encoderLossDetectionCapable = false;
		m_secondaryEncoderLossDetectionCapable = false;
		m_quadEncIndexErrIgnoreCapable = false;
		m_secondaryQuadEncIndexErrIgnoreCapable = false;
		
		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;
		m_multiDropCapable = true;
		m_canSwitchAvailable = true;
		m_ethercatCapable = false;
		m_ecatFwDwnldCapable = false; 
		m_outputSync0 = false;
		m_minimumFwVersion = 1.15f;
		
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14" };
		availableInputMappingStrings = new String[] { "IN1", "IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14" };
		standardInputMappingStrings = new String[] { "IN14", "IN13","IN12","IN11","IN10","IN9","IN8","IN7","IN6","IN5","IN4","IN3","IN2","IN1" };
		// Features_SP2 and Features_SP4 check for their own types, so their hardware types skip
		// this block.
		if( m_hardwareType == 4224 ||
				m_hardwareType == 4256 ||
				m_hardwareType == 4640 ) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	public String[] getGuiPositionLoopInputs() {
		Vector<String> inputs = new Vector<String>();
		if( !m_stepperMode ) {
			inputs.add("Analog Command");
		}
		inputs.add("Digital Input");
		if ( m_networkType == 0 ) {
			inputs.add("CAN");
		}
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
		if( isAmpCammingCapable() ) {
			inputs.add("Camming");
		}
		
		return inputs.toArray(new String[0]);
	}
}
