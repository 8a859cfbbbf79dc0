package com.peltetro.features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the GUI choice lists for output pins. Each choice's label, mask and active-level values
 * are kept in parallel arrays, matched by index.
 */
public class Features_FPGA extends Features {
	
	// Selects whether the custom brake output choices use the opto-isolated labels or the basic ones
	protected boolean isOptoCustomBrakeOutput() {
		return true;
	}

	/**
	 * Fills four parallel lists that must stay the same length and in the same order: labels,
	 * masks, active values and inverted active values. If an entry is added to one list but not
	 * the others, every later choice is matched with the wrong values.
	 */
	protected void setupOutputData() {
		List<String> basicOutputStrings = new ArrayList<String> ();
		basicOutputStrings.add("Not Configured");
		basicOutputStrings.add("Fault-Active High");
		basicOutputStrings.add("Fault-Active Low");
		basicOutputStrings.add("Brake-Active High");
		basicOutputStrings.add("Brake-Active Low");
		basicOutputStrings.add("PWM Sync Output");
		basicOutputStrings.add("Custom Event");
		basicOutputStrings.add("Custom Trajectory Status");
		basicOutputStrings.add("Custom Position Triggered Output");
		basicOutputStrings.add("Program Control-Active High");
		basicOutputStrings.add("Program Control-Active Low");
		
		// The opto labels have no PWM Sync Output entry. From index 5 on, each opto entry sits one
		// place earlier than its basic counterpart, e.g. opto "Custom Event" is index 5 and basic
		// "Custom Event" is index 6.
		List<String> optoBasicOutputStrings = new ArrayList<String> ();
		optoBasicOutputStrings.add("Not Configured");
		optoBasicOutputStrings.add("Fault-Active Off");
		optoBasicOutputStrings.add("Fault-Active On");
		optoBasicOutputStrings.add("Brake-Active Off");
		optoBasicOutputStrings.add("Brake-Active On");
		optoBasicOutputStrings.add("Custom Event");
		optoBasicOutputStrings.add("Custom Trajectory Status");
		optoBasicOutputStrings.add("Custom Position Triggered Output");
		optoBasicOutputStrings.add("Program Control-Active Off");
		optoBasicOutputStrings.add("Program Control-Active On");
		
		// Only the fault and brake choices carry a nonzero mask. Both polarities of a signal share
		// the same mask.
		List<Integer> basicOutputMasks = new ArrayList<Integer> ();
		basicOutputMasks.add(0);                       // Not Configured
		basicOutputMasks.add(m_outputPinFaultMask);    // Fault-Active High     
		basicOutputMasks.add(m_outputPinFaultMask);    // Fault-Active Low
		basicOutputMasks.add(16384);                   // Brake-Active High
		basicOutputMasks.add(16384);                   // Brake-Active Low
		basicOutputMasks.add(0);                       // PWM Sync Output
		basicOutputMasks.add(0);                       // Custom Event
		basicOutputMasks.add(0);                       // Custom Trajectory
		basicOutputMasks.add(0);                       // Custom Position Trigger
		basicOutputMasks.add(0);                       // Program Control-Active High
		basicOutputMasks.add(0);                       // Program Control-Active Low

		// 256 pairs with each "Active High" label and 0 with each "Active Low" label. Index 0 (Not
		// Configured) is 0.
		List<Short> basicOutputActive = new ArrayList<Short> ();
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		
		// Must match optoBasicOutputStrings one for one. An "Active Off" label takes 256, the
		// value its "Active High" basic counterpart takes.
		List<Short> optoBasicOutputActive = new ArrayList<Short> ();
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 256);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 256);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 256);
		optoBasicOutputActive.add((short) 0);

		// Each entry is the opposite of basicOutputActive at the same index (0 for 256, 256 for
		// 0), except index 0, which stays 0.
		List<Short> basicOutputInvertedActive = new ArrayList<Short> ();
		basicOutputInvertedActive.add((short) 0);
		basicOutputInvertedActive.add((short) 0);;
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 0);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 0);	
		basicOutputInvertedActive.add((short) 256);

		// SYNC0 choices are added only to the basic lists, never to the opto ones. They are
		// appended before the regen and STO choices, so their indexes depend on this order.
		if (m_outputSync0) {  // if hardware can pulse on SYNC0
			basicOutputStrings.add("Pulse on SYNC0-Active High");	
			basicOutputStrings.add("Pulse on SYNC0-Active Low");	
			basicOutputMasks.add(Integer.valueOf(0));	
			basicOutputMasks.add(Integer.valueOf(0));	
			basicOutputActive.add((short) 256);
			basicOutputActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 256);
		}

		// The optional groups always append in the same order: SYNC0, regen, STO. With all three
		// present, the basic list has 11 + 2 + 2 + 2 = 17 entries and the opto list has 10 + 2 + 2
		// = 14.
		if (!AmplifierConstants.isAmpACpowered(m_hardwareType)) {
			basicOutputStrings.add("External Regen-Active High");	
			basicOutputStrings.add("External Regen-Active Low");	
			optoBasicOutputStrings.add("External Regen-Active Off");	
			optoBasicOutputStrings.add("External Regen-Active On");	
			basicOutputMasks.add(0);	
			basicOutputMasks.add(0);	
			basicOutputActive.add((short) 256);
			basicOutputActive.add((short) 0);	
			optoBasicOutputActive.add((short) 256);	
			optoBasicOutputActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 256);
		}

		if (isStoStatusOutputCapable()) {
			basicOutputStrings.add("STO Status-Active High");	
			basicOutputStrings.add("STO Status-Active Low");	
			optoBasicOutputStrings.add("STO Status-Active Off");	
			optoBasicOutputStrings.add("STO Status-Active On");	
			basicOutputMasks.add(0);	
			basicOutputMasks.add(0);	
			basicOutputActive.add((short) 256);
			basicOutputActive.add((short) 0);	
			optoBasicOutputActive.add((short) 256);	
			optoBasicOutputActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 256);
		}


		m_guiBasicOutputStrings = basicOutputStrings.toArray(new String[0]);
		m_guiOptoBasicOutputStrings = optoBasicOutputStrings.toArray(new String[0]);

		m_basicOutputMasks = ArrayUtilities.intArrayFromList(basicOutputMasks);
		m_basicOutputActiveSignals = ArrayUtilities.shortArrayFromList(basicOutputActive);
		m_basicOptoOutputActiveSignals = ArrayUtilities.shortArrayFromList(optoBasicOutputActive);
		m_basicOutputInvertedActiveSignals = ArrayUtilities.shortArrayFromList(basicOutputInvertedActive);

		// This runs after the basic arrays are built and fills its own separate set of custom
		// brake arrays.
		if (isCustomBrakeOutputCapable()) {
			if (isOptoCustomBrakeOutput()) {
				setupCustomBrakeOptoOutputData();
			} else {
				setupCustomBrakeBasicOutputData();
			}
		}
	}

	/**
	 * Same as the opto list but with "Custom Brake Output" inserted at index 5. Labels, masks and
	 * active values must stay parallel. With regen and STO present there are 11 + 2 + 2 = 15
	 * entries.
	 */
	protected void setupCustomBrakeOptoOutputData(){
		List<String> customBrakeOutputStrings = new ArrayList<String> ();
		customBrakeOutputStrings.add("Not Configured");
		customBrakeOutputStrings.add("Fault-Active Off");
		customBrakeOutputStrings.add("Fault-Active On");
		customBrakeOutputStrings.add("Brake-Active Off");
		customBrakeOutputStrings.add("Brake-Active On");
		customBrakeOutputStrings.add("Custom Brake Output");
		customBrakeOutputStrings.add("Custom Event");
		customBrakeOutputStrings.add("Custom Trajectory Status");
		customBrakeOutputStrings.add("Custom Position Triggered Output");
		customBrakeOutputStrings.add("Program Control-Active Off");
		customBrakeOutputStrings.add("Program Control-Active On");
		
		List<Integer> customBrakeOutputMasks = new ArrayList<Integer> ();
		customBrakeOutputMasks.add(0);                       // not configured
		customBrakeOutputMasks.add(m_outputPinFaultMask);    //fault-active-off
		customBrakeOutputMasks.add(m_outputPinFaultMask);    //fault-active-on
        customBrakeOutputMasks.add(16384);                   //brake-actuator-active-off
        customBrakeOutputMasks.add(16384);                   //brake-actuator-active-on
        customBrakeOutputMasks.add(0);                       //custom brake output
		customBrakeOutputMasks.add(0);                       //custom event
		customBrakeOutputMasks.add(0);                       //custom trajectory
		customBrakeOutputMasks.add(0);                       //custom position trigger
		customBrakeOutputMasks.add(0);                       // program control active off
		customBrakeOutputMasks.add(0);                       // program control active on
		
		List<Short> customBrakeOutputActive = new ArrayList<Short> ();
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 256);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 256);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 256);
		customBrakeOutputActive.add((short) 0);
				   
		if (!AmplifierConstants.isAmpACpowered(m_hardwareType)) {
			customBrakeOutputStrings.add("External Regen-Active Off");	
			customBrakeOutputStrings.add("External Regen-Active On");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActive.add((short) 256);
			customBrakeOutputActive.add((short) 0);	
		}

		if (isStoStatusOutputCapable()) {
			customBrakeOutputStrings.add("STO Status-Active Off");	
			customBrakeOutputStrings.add("STO Status-Active On");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActive.add((short) 256);
			customBrakeOutputActive.add((short) 0);	
		}

		m_guiCustomBrakeOutputStrings = customBrakeOutputStrings.toArray(new String[0]);
		m_customBrakeOutputMasks = ArrayUtilities.intArrayFromList(customBrakeOutputMasks);
		m_customBrakeOutputActiveSignals = ArrayUtilities.shortArrayFromList(customBrakeOutputActive);

		// The inverted values are derived, not written by hand. The loop starts at 1, so index 0
		// (Not Configured) keeps the array default of 0, and any value other than 0 or 256 would
		// also stay 0. Example: active {0, 256, 0} gives inverted {0, 0, 256}.
		m_customBrakeOutputInvertedActiveSignals = new short[m_customBrakeOutputActiveSignals.length];
		for (int i = 1; i < m_customBrakeOutputInvertedActiveSignals.length; ++i) {
			if (m_customBrakeOutputActiveSignals[i] == 256) {
				m_customBrakeOutputInvertedActiveSignals[i] = 0;
			} else if (m_customBrakeOutputActiveSignals[i] == 0){
				m_customBrakeOutputInvertedActiveSignals[i] = 256;
			}
		}
	}

	/**
	 * Basic-label version: "Custom Brake Output" at index 5 pushes PWM Sync Output to index 6.
	 * SYNC0, regen and STO append in that order, giving up to 12 + 2 + 2 + 2 = 18 entries.
	 */
	protected void setupCustomBrakeBasicOutputData(){
		List<String> customBrakeOutputStrings = new ArrayList<String> ();
		customBrakeOutputStrings.add("Not Configured");
		customBrakeOutputStrings.add("Fault-Active High");
		customBrakeOutputStrings.add("Fault-Active Low");
		customBrakeOutputStrings.add("Brake-Active High");
		customBrakeOutputStrings.add("Brake-Active Low");
		customBrakeOutputStrings.add("Custom Brake Output");
		customBrakeOutputStrings.add("PWM Sync Output");
		customBrakeOutputStrings.add("Custom Event");
		customBrakeOutputStrings.add("Custom Trajectory Status");
		customBrakeOutputStrings.add("Custom Position Triggered Output");
		customBrakeOutputStrings.add("Program Control-Active High");
		customBrakeOutputStrings.add("Program Control-Active Low");
		
		List<Integer> customBrakeOutputMasks = new ArrayList<Integer> ();
		customBrakeOutputMasks.add(0);                       // not configured
		customBrakeOutputMasks.add(m_outputPinFaultMask);      // fault-active-high
		customBrakeOutputMasks.add(m_outputPinFaultMask);      // fault-active-low
        customBrakeOutputMasks.add(16384);                   // brake-actuator-active-high
        customBrakeOutputMasks.add(16384);                   // brake-actuator-active-low
        customBrakeOutputMasks.add(0);                       // custom brake output
		customBrakeOutputMasks.add(0);                       // pwm sync output
		customBrakeOutputMasks.add(0);                       // custom event
		customBrakeOutputMasks.add(0);                       // custom trajectory
		customBrakeOutputMasks.add(0);                       // custom position trigger
		customBrakeOutputMasks.add(0);                       // program control active high
		customBrakeOutputMasks.add(0);                       // program control active low
		
		List<Short> customBrakeOutputActiveSignals = new ArrayList<Short> ();
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 256);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 256);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 256);
		customBrakeOutputActiveSignals.add((short) 0);
		
		if (m_outputSync0) {  // if hardware can pulse on SYNC0
			customBrakeOutputStrings.add("Pulse on SYNC0-Active High");	
			customBrakeOutputStrings.add("Pulse on SYNC0-Active Low");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActiveSignals.add((short) 256);
			customBrakeOutputActiveSignals.add((short) 0);	
		}
				   
		if (!AmplifierConstants.isAmpACpowered(m_hardwareType)) {
			customBrakeOutputStrings.add("External Regen-Active High");	
			customBrakeOutputStrings.add("External Regen-Active Low");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActiveSignals.add((short) 256);
			customBrakeOutputActiveSignals.add((short) 0);	
		}

		if (isStoStatusOutputCapable()) {
			customBrakeOutputStrings.add("STO Status-Active High");	
			customBrakeOutputStrings.add("STO Status-Active Low");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActiveSignals.add((short) 256);
			customBrakeOutputActiveSignals.add((short) 0);	
		}
		
		m_guiCustomBrakeOutputStrings = customBrakeOutputStrings.toArray(new String[0]);
		m_customBrakeOutputMasks = ArrayUtilities.intArrayFromList(customBrakeOutputMasks);
		m_customBrakeOutputActiveSignals = ArrayUtilities.shortArrayFromList(customBrakeOutputActiveSignals);

		// Derived the same way as the opto version. Index 0 stays 0 and only 0/256 values are
		// flipped.
		m_customBrakeOutputInvertedActiveSignals = new short[m_customBrakeOutputActiveSignals.length];
		for (int i = 1; i < m_customBrakeOutputInvertedActiveSignals.length; ++i) {
			if (m_customBrakeOutputActiveSignals[i] == 0) {
				m_customBrakeOutputInvertedActiveSignals[i] = 256;
			} else if (m_customBrakeOutputActiveSignals[i] == 256){
				m_customBrakeOutputInvertedActiveSignals[i] = 0;
			}
		} 
	}

	@Override
	public String[] getGuiPositionLoopInputs() {
		List<String> posLoopInputs = new ArrayList<String> ();
		if (m_analogPosVelCapable) {  //supports analog cmd, vel
			posLoopInputs.add("Analog Command, Position");
			posLoopInputs.add("Analog Command, Profile Velocity");
		} else {                      //supports analog cmd only
			posLoopInputs.add("Analog Command");
		}
		posLoopInputs.add("Digital Input");
		// Shown only when m_networkType is 0. If the drive is EtherCAT capable, the CoE label is
		// used even when it is also CAN capable.
		if (m_networkType == 0 && (m_CanCapable || m_ethercatCapable)) {
			posLoopInputs.add(m_ethercatCapable ? "CANopen over EtherCAT (CoE)" : "CAN");
		}
		posLoopInputs.add("Function Generator");  
		posLoopInputs.add("Software Programmed");
		if (isAmpCammingCapable()) {  //has cam table
			posLoopInputs.add("Camming");
		}
		return posLoopInputs.toArray(new String[0]);
	}

	@Override
	public String[] getGuiCurrLoopInputs() {
		// A new array is built on every call, so a caller changing it does not affect other
		// callers.
		String[] currLoopInputs =  new String[] {"Analog Command", "PWM Command", "Function Generator", "Software Programmed"};
		return currLoopInputs;
	}

	@Override
	public String[] getGuiVelLoopInputs() {
		String[] velLoopInputs = new String[] {"Analog Command", "PWM Command", "Function Generator", "Software Programmed"};
		return velLoopInputs;
	}

	/**
	 * Trace IDs and labels are two parallel lists. Each optional ID must be added under the same
	 * condition and in the same order as its label.
	 */
	public void setPositionTraceVars() {
		// Sets up the variables that can be traced on the position loop
		List<Short> traceVarIds = new ArrayList<Short> ();
		List<String> traceVarStr = new ArrayList<String> ();
		traceVarIds.add((short) 49);
		traceVarIds.add((short) 29);
		traceVarIds.add((short) 28);
		traceVarIds.add((short) 30);
		traceVarIds.add((short) 31);
		if (isAmpPassivePosEncCapable()) {
			traceVarIds.add((short) 51);
		}
		if (m_isAmpGainsSchedulingCapable) {  //gain scheduling is capable
			traceVarIds.add((short) 53);
		}
		
		traceVarStr.add("Commanded Position");
		traceVarStr.add("Limited Position");
		// This label pairs with ID 28, the third entry, and its text comes from
		// m_loadActualPositionName.
		traceVarStr.add(m_loadActualPositionName);
		traceVarStr.add("Following Error");
		traceVarStr.add("Actual Motor Position");
		// Same condition as the ID 51 entry above, which keeps the two lists the same length.
		if (isAmpPassivePosEncCapable()) {
			traceVarStr.add("Passive Load Position");
		}
		if (m_isAmpGainsSchedulingCapable) {
			traceVarStr.add("Position Loop P Gain");
		}
		
		m_positionTraceVariableStrings = traceVarStr.toArray(new String[0]);
		m_positionTraceVariableIds = ArrayUtilities.shortArrayFromList(traceVarIds);

	}
}
