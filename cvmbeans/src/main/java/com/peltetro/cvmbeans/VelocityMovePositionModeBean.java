/*
 * Generates and decodes the CVM assembly for a velocity move in position mode on one selected
 * amplifier axis. GenerateAsm reads four GUI parameters and emits several pieces in order: a
 * parameter block (velocity, accel, decel), a 16-bit config word, the bean ID, an entry point that
 * loads the block address into L1, and, for the first instance only, the shared routine that every
 * instance jumps into. The shared routine picks an axis from the high bits of the config word and
 * checks amplifier status and state. It then sets the move registers, issues a trajectory update
 * and optionally waits for the commanded velocity before returning a status in FL. DecodeCVM reads
 * the same layout back to refill the GUI from existing CVM words.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VelocityMovePositionModeBean extends CvmBean {
	/**
	 * Passed to the superclass constructor as this bean's ID.
	 */
	public static final short ID_VERSION_001 = 0xE;
	
	/**
	 * Holds the parameter values that GenerateAsm reads and DecodeCVM writes; the constructor also
	 * stores it in guiComponent.
	 */
	private final VelocityMovePositionModeGUI gui;
	/**
	 * Per-axis bits ORed into the trajectory update command, indexed like
	 * HardwareInfo.AxisLabelArray; axis 2 gives 0x0001 | 0x4000 = 0x4001.
	 */
	private final int[] trjMaskArray = {0x00, 0x2000, 0x4000, 0x8000};
	
	/**
	 * Builds the GUI only after guiName and category are set, passing this bean to it.
	 */
	public VelocityMovePositionModeBean() {
		super(ID_VERSION_001);
		guiName = "Velocity Move Position Mode             ";
		category = 1;

		gui = new VelocityMovePositionModeGUI(this);
		guiComponent = gui;
	}

	
    public int getVersion() { return 1 * 100 + 10; }

	/*-------------------------------------------------------------------------------
	| Does the actual work of generating assembly language for the function
	|--------------------------------------------------------------------------------*/
	public List GenerateAsm() {
		// Each list entry is one assembly line; the parameter block, config word, ID word and
		// entry point are emitted for every instance, while the shared class routine appears only
		// in the first instance's output, which later instances jump to.
		final BeanParamData[] param = gui.getParamData();
		
		// The axis count decides how many axis blocks and which dispatch branches are generated.
		int numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
		// Index 3 is the config word: bit 0 selects a negative move, bit 1 selects waiting for
		// velocity, and the bits kept by the -8192 mask (bit 13 and up) select the axis in the
		// generated dispatch.
		int config = (int)param[3].getAmpValueShort();
		
		// Velocity, accel and decel
		final BeanParamData[] params = {
			param[0], 
			param[1],
			param[2]			
		};
		
		// All per-instance labels are built from this string.
		final String entryPoint = GetObjectEntry();
		
		ArrayList asm = new ArrayList<>();
		
		asm.add("\t#-----------------------------------------------");
		asm.add("\t# Velocity move.  This starts with a block of move");
		asm.add("\t# 32-bit move parameters: velocity, accel, and decel ");
		asm.add("\t# The next parameter is a 16-bit options code:");
		asm.add("\t#   xxxxxxxxxxxxxxxx");
		asm.add("\t#   ...............+--- If set, move negative"); 
		asm.add("\t#   ..............+.--- If set, wait for move done"); 
		asm.add("\t#   ++++++++++++++..--- Reserved for future use"); 
		asm.add("\t#");
		asm.add("\t# This is followed by a series of CVM addresses.  Each");
		asm.add("\t# of these points to one of the current parameters which may");
		asm.add("\t# reside in either data memory (a so-called register parameter)");
		asm.add("\t# or in program memory (constant parameters).");
		asm.add("\t# Finally, the bean ID value comes just before the");
		asm.add("\t# main entry point.");
		asm.add("\t#-----------------------------------------------");

		// Output move parameter block		
		asm.add(entryPoint + "_Params" + ":");
		// At runtime, block words 0, 1 and 2 are read from L1 as addresses of velocity, accel and
		// decel, and the config word written next is read as *L1(9), so the block must fill
		// exactly offsets 0 to 8.
		asm.addAll(CvmBeanUtils.BuildParamBlock(entryPoint, params));
		
		// Config flags
		asm.add("\t.word " + CvmAsm.toHex(config, 4));
		
		// Generate bean ID word
		asm.add("");
		asm.add("\t# Bean ID code");
		asm.add("\t.word " + getID());
		asm.add("");		
		asm.add(DebugMsg("Start of velocity move Position Mode bean"));

		// Generate entry point for this function
		asm.add("\t# Entry point for this object");
		asm.add(entryPoint + ":");
		asm.add("\t# Point L1 to the beginning of the parameter block");
		// L1 must hold the block address before the jump below, because the shared routine reads
		// every parameter relative to L1.
		asm.add("\tmove " + entryPoint + "_Params, L1");		
		
		// Later instances only jump to the class label, so each instance contributes just its
		// parameter block, ID word and entry stub.
		if (!isFirstInstance()) {
			asm.add("\tjump " + GetClassLabel());
		}
		else {
			final String classLabel = GetClassLabel();
			asm.add(classLabel + ":");
			// Placed after Get, set, sys and trjupdt instructions to branch to the shared error
			// return on an lt result.
			final String errRet = "\tjump " + classLabel + "_ReturnError, lt";

			// With four or more axes the masked config is first compared with 24576 (0x6000) for
			// axis 3, then with 8192 (0x2000), whose gt and eq branches go to axes 2 and 1. Any
			// other value falls through into the axis 0 code that follows. Example: config 0x2002
			// masks to 0x2000 and takes the eq branch to axis 1.
			if (numOFAxis>3) {
				asm.add("\tmove *L1(9), L2");
				asm.add("\tmove -8192, H2");
				asm.add("\tand  H2, L2");
				asm.add("\tmove 24576, H2");
				asm.add("\tcmp H2, L2");
				asm.add("\tjump " + HardwareInfo.AxisLabelArray[3] + classLabel + ", eq");
				asm.add("\tmove 8192, H2");
				asm.add("\tcmp H2, L2");
				asm.add("\tjump " + HardwareInfo.AxisLabelArray[2] + classLabel + ", gt");
				asm.add("\tjump " + HardwareInfo.AxisLabelArray[1] + classLabel + ", eq");	
			}
			else
			if (numOFAxis>1) {
				// Same masking as above, without the 24576 test.
				asm.add("\tmove *L1(9), L2");
				asm.add("\tmove -8192, H2");
				asm.add("\tand  H2, L2");
				asm.add("\tmove 8192, H2");
				asm.add("\tcmp H2, L2");
				// Only three axes add the gt branch to axis 2; with two axes just the eq branch to
				// axis 1 exists, so other values run axis 0.
				if (numOFAxis>2) {
					asm.add("\tjump " + HardwareInfo.AxisLabelArray[2] + classLabel + ", gt");
					asm.add("\tjump " + HardwareInfo.AxisLabelArray[1] + classLabel + ", eq");
				}						
				else {
					asm.add("\tjump " + HardwareInfo.AxisLabelArray[1] + classLabel + ", eq");
				}
			}			
			
			// Each axis block ends by jumping to the success or error return, so blocks never run
			// into each other; register numbers are formed by ORing a base number with
			// HardwareInfo.bitMaskArray[idx].
			for (int idx=0; idx <numOFAxis; idx++) {
				String axisLabel = HardwareInfo.AxisLabelArray[idx] + GetClassLabel();					
				
				// Axis 0 gets no label: it starts right after the dispatch, so unmatched
				// selections reach it by falling through.
				if (idx>0) {
					asm.add(axisLabel + ":");						
				}
				
				// When bit 1 of the config word is set, the velocity is read through the address
				// in block word 0. For a negative move (bit 0 set) it is negated as (-1 - v) + 1,
				// so 500 becomes -501 + 1 = -500. The loop then polls register 0x3b until it
				// equals that value. R5 holds a status mask chosen together with the direction and
				// is used by the checks inside the loop and after _Done.
				final String[] s = {
					// Check amplifier operating mode
					DebugClass("Checking amplifier status mode " + HardwareInfo.AxisLabelArray[idx]),  
					"\t#----------------------------------------------------------------",
					"\t# Make sure the amplifier is enabled and phase initialized.",
					"\t# And no error bits. If not I'll return failure",
					"\t#----------------------------------------------------------------",
					"\tGet " + (0xa0 | HardwareInfo.bitMaskArray[idx]) + ", R2",
					"\tmove 0x2044087F, R3",
					"\tand R2, R3",
					"\tjump " + classLabel + "_ReturnError, neq",
	
					// Make sure amp mode is servo position before we issue a desired move
					DebugClass("Setting amplifier operating mode " + HardwareInfo.AxisLabelArray[idx]),  
					"\t#----------------------------------------------------------------",
					"\t# Set the amplifier state to either 21 (servo position mode) or ",
					"\t# 31 (stepper mode) if it isn't already one of those.",
					"\t# We won't change the state if it's already 21 or 31.  If it ",
					"\t# isn't then we will use servo mode if the current state is ",
					"\t# less then 31.  This should give the expected results for all",
					"\t# modes of operation.",
					"\t#----------------------------------------------------------------",
					"\tGet " + (0x24 | HardwareInfo.bitMaskArray[idx]) + ", L2",
					errRet,
					"\tmove 21, H2",
					"\tcmp H2, L2",
					"\tjump " + axisLabel + "_StateOK, eq",
					"\tmove 31, H3",
					"\tcmp H3, L2",
					"\tjump " + axisLabel + "_StateOK, eq",
	            	"\tmove 0xc000, L0",
	            	"\tmove 0x1024, H0",
	            	"\tmove *L1(9), H6",
	            	"\tmove -8192, L2",
	            	"\tand L2, H6",
	            	"\tor H6, H0",
	            	"\tmove H0, *L0",
	            	"\tmove 1, H0",
	            	"\tsys 12",
	            	"\tor H0, H0",
	            	errRet,
	            	"\tmove *L0, L2",
	            	"\tcmp H3, L2",
	            	"\tjump " + axisLabel + "_SetState, lt",
					"\tmove H3, H2",
					axisLabel + "_SetState:",
					"\tset " + (0x24 | HardwareInfo.bitMaskArray[idx]) + ", H2",
					errRet,
	
					// Set the desired move parameters	
					DebugClass("Setting velocity move parameters " + HardwareInfo.AxisLabelArray[idx]),  
					"\t#----------------------------------------------------------------",
					"\t# OK, the state is set.  Now update the move parameters.  If an ",
					"\t# error occurs on any of the parameter sets then I'll just quit. ",
					"\t# Note that on entry to this function the L1 register should point ",
					"\t# to the move parameter block.",
					"\t#----------------------------------------------------------------",
					axisLabel + "_StateOK:",
					"\tmove *L1, H1",
					"\tmove *H1, R2",
					"\tset " + (0xCB | HardwareInfo.bitMaskArray[idx]) + ", R2",
					errRet,
					"\tmove *L1(1), H1",
					"\tmove *H1, R2",
					"\tset " + (0xCC | HardwareInfo.bitMaskArray[idx]) + ", R2",
					errRet,
					"\tmove *L1(2), H1",
					"\tmove *H1, R2",
					"\tset " + (0xCD | HardwareInfo.bitMaskArray[idx]) + ", R2",
					errRet,
					
					// Set the profile type
					"\t#----------------------------------------------------------------",
					"\t# Set the trajectory config to profile type 2 ",
					"\t#----------------------------------------------------------------",
					"\tmove 2, L3",
					"\tset " + (0xC8 | HardwareInfo.bitMaskArray[idx]) + ", L3",
					errRet,
					// Set desired move position to be positive or negative	
					"\t#----------------------------------------------------------------",
					"\t# Set the trajectory direction by setting the position ",
					"\t# 1 for pos direction or -1 for negative.",
					"\t#----------------------------------------------------------------",
					"\tmove 0x539A73, R5",
					"\tmove 1, L2",
					"\tmove *L1(9), H2",
					"\tAnd L2, H2",
					"\tjump " + axisLabel + "_SetMove, eq",
					"\tmove -1, R2",
					"\tmove 0x539C73, R5",
					axisLabel + "_SetMove:",
					"\tset " + (0xCA | HardwareInfo.bitMaskArray[idx]) + ", R2",
					errRet,
					"",
					// Recheck the error bits
					"\t#----------------------------------------------------------------",
					"\t# Make sure the amplifier is enabled and phase initialized.",
					"\t# And no error bits. If not I'll return failure",
					"\t#----------------------------------------------------------------",
					"\tGet " + (0xa0 | HardwareInfo.bitMaskArray[idx]) + ", R2",
					"\tmove 0x2044087F, R3",
					"\tand R2, R3",
					"\tjump " + classLabel + "_ReturnError, neq",
					"",					
	
					// Start the move
					DebugClass("Start velocity move " + HardwareInfo.AxisLabelArray[idx]),  
					"\t#----------------------------------------------------------------",
					"\t# Now, start the move by issuing a trajectory update command",
					"\t# If the 'wait for move done' bit isn't set, then I'm done.  If it",
					"\t# is then I'll wait for the move to finish before returning.",
					"\t#----------------------------------------------------------------",
					"\ttrjupdt " + (0x0001 | trjMaskArray[idx]),
					errRet,
					"\tmove 2, H2",
					"\tmove *L1(9), L2",
					"\tAnd H2, L2",
					"\tjump " + axisLabel + "_Done, eq",
					
					// Wait until we reach desired velocity
					DebugClass("Wait for move to reach desired velocity " + HardwareInfo.AxisLabelArray[idx]),  
					"\tmove *L1, H1",
					"\tmove *H1, R4",
					// Check whether the move is positive or negative
					"\t#----------------------------------------------------------------",
					"\t# See if desired move is pos ",
					"\t#----------------------------------------------------------------",
					"\tmove 1, L2",
					"\tmove *L1(9), H2",
					"\tAnd H2, L2",
					"\tjump " + axisLabel + "_MoveWait, eq",
					"\t#----------------------------------------------------------------",
					"\t# Desired move is negative so invert the velocity",
					"\t#----------------------------------------------------------------",
					"\tmove -1, R1",
					"\tsub  R4, R1",
					"\tmove 1, R4",
					"\tadd  R4, R1",
					"\tmove R1, R4",

					"\t#----------------------------------------------------------------",
					"\t# Wait for at velocity.  This is just a loop where we read",
					"\t# the commanded velocity register and wait for it be greater",
					"\t# or equal to the programmed current",
					"\t#----------------------------------------------------------------",
					axisLabel + "_MoveWait:",
					"\tGet " + (0x3b | HardwareInfo.bitMaskArray[idx]) + ", R2",
					"\tcmp R4, R2",
					"\tjump " + axisLabel + "_Done, eq",
			
					"\t#----------------------------------------------------------------",
					"\t# If amp is disabled return a failure.",
					"\t# if bit 15 the PWM disabled bit is set then exit with error",
					"\t#----------------------------------------------------------------",						
					"\tGet " + (0xa0 |HardwareInfo.bitMaskArray[idx]) + ", R2",
					"\tand R5, R2",
					"\tjump " + classLabel + "_ReturnError, gt",
					"\tjump " + axisLabel + "_MoveWait",
					"\t#----------------------------------------------------------------",
					"\t# Now that move is done, check the status register to see if any of",
					"\t# the default error bits are set. If so return error",
					"\t#----------------------------------------------------------------",
						axisLabel + "_Done:",
					"\tGet " + (0xa0 |HardwareInfo.bitMaskArray[idx]) + ", R2",
					"\tand R5, R2",
					"\tjump " + classLabel + "_ReturnError, gt", 
					"\tjump " + classLabel + "_ReturnSuccess"
				};
				
				// addAll copies the fixed-size list view of s into asm in order.
				asm.addAll(Arrays.asList(s));
				
			}// axis loop
			
			// Success and failure return cases
			final String[] rend = {classLabel + "_ReturnSuccess:", 
								   DebugClass("Returning success"),
				 				   "\tmove 0x0, FL",
				 				   "\tret",				
				 				   classLabel + "_ReturnError:",
				 				   DebugClass("Returning an error"),
				 				   "\tmove 0x2, FL",
				 				   "\tret"};
			// These labels follow the last axis block; FL is set to 0 on success and 2 on error
			// before ret.
			asm.addAll(Arrays.asList(rend));
			
		}
		
		// Both branches end the output with a blank line.
		asm.add("");		
		
		// The list is returned as built; nothing here caches it.
		return asm;
	}

	/*-------------------------------------------------------------------------------
	| Fills in the GUI parameters based upon the section of CVM code.
	|--------------------------------------------------------------------------------*/
	public void DecodeCVM(final short[] cvm, int index) throws DecodeError {
		// Moves index back to the start of the parameter block, 10 words earlier, which puts the
		// config word at block offset 9, one word before the index that was passed in.
		index -= 10;
		
		final BeanParamData[] param = gui.getParamData();
		
		// Decodes the block words into the GUI's parameter array starting at the adjusted index.
		CvmBeanUtils.DecodeParamBlock(cvm, index, param);

		// The same config word gives both the option bits and the axis selection, matching the
		// generated code that takes both from *L1(9).
		gui.setConfig(cvm[index+9]);
		gui.setAxisNumber(cvm[index+9]);
	}
	
	/**
	 * Returns the GUI's documentation text directly.
	 */
	public ArrayList GenerateDocTxt() {
		return gui.getDocText();
	}
	
}
