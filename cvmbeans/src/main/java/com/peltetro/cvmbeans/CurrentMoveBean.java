/*
 * Turns a "current move" bean into CVM assembly text and decodes that assembly's parameter block
 * back into the editor. GenerateAsm lays out a parameter block (a word holding the wait flag and
 * axis bits, then the parameter addresses and constants), the bean ID word and an entry point that
 * loads L1 with the block address. Only the first instance emits the shared routine, which picks
 * an axis, checks amplifier status, writes the parameters, switches to current mode, optionally
 * waits, and returns a status in FL. Parameters live in the GUI object, not in the bean, so both
 * directions go through it.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CurrentMoveBean extends CvmBean
{
	/**
	 * The older ID is only reported through getOldIDs; the constructor registers the newer one.
	 */
	public final static short ID_VERSION_001 = 0x0D;
	public final static short ID_VERSION_002 = 0x20;

	/**
	 * ORed into every Get/set operand to address one axis: index 0 leaves the operand unchanged,
	 * so 0xa0 becomes 0x20a0 for Axis_B and 0x40a0 for Axis_C.
	 */
	private short[] bitMaskArray = { 0, 0x2000, 0x4000 };			// this makes the appropriate axis RW
	/**
	 * Index 0 is empty so the first axis uses the class label unchanged, which is the label the
	 * shared routine itself starts at.
	 */
	private String[] AxisLabelArray = { "", "Axis_B", "Axis_C" };   // these are prefixed to the class label
	                                                                // to form the per-axis labels
	
	
	private CurrentMoveGUI gui;
	
	public CurrentMoveBean()
	{	
		super(ID_VERSION_002);
		guiName = "Current Move";
		category = 1;
		gui = new CurrentMoveGUI(this);
		guiComponent = gui;
	}
	
	public int getVersion()
	{
		return 0xcc;
	}

	public short[] getOldIDs() 
	{
		return new short[]{ID_VERSION_001};
	}

	//------------------------------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	public List GenerateAsm()
	{
		BeanParamData[] param = gui.getParamData();  // <<<<<<<<<<< THIS IS THE BEAN'S PARAMETERS <<<<<<<

		//--------------------------------------------------------
		// Bit values for wait for move and axis number
		//--------------------------------------------------------
		
		int getWaitAndAxis =  gui.getWait() ? 1 : 0;		// 0 or 1
		// Bit 0 is the wait flag, which the routine tests with "and 1". The axis bits are
		// recovered with the -8192 mask, e.g. wait on with axis value 0x4000 gives 0x4001.
		getWaitAndAxis |= gui.getAxisNum();
		
		//--------------------------------------------------------
		// Figure out how many axis I've got 
		//--------------------------------------------------------
		
		short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

		List rs;
		String SuperLabel = GetObjectEntry();			// parameter label and entry point label

		rs = new ArrayList();
	
		// The block starts with the wait/axis word written as four hex digits, which is the word
		// the routine reads as *L1.
		rs.addAll(Arrays.asList(new String [] {
		"	#-----------------------------------------------",
		"	# Current Move.  This starts with a 16-bit",
		"	# parameter which set the commanded current.",
		"	#",
		"	# First a 16 bit parameter if to use timeout.",
		"	#",
		"	# Followed by 32 bit parameter for the current ramp to be applied. ",
		"	#",
		"	# This is followed by a series of CVM addresses.  Each",
		"	# of these points to one of the current parameters which may",
		"	# reside in either data memory (a so-called register parameter)",
		"	# or in program memory (constant parameters).",
		"	#",
		"	# Any constant parameter values will follow this address",
		"	# block, and finally the bean ID value comes just before the",
		"	# main entry point.",
		"	#-----------------------------------------------",
		SuperLabel + "_Params:",
		"	.word " + CvmAsm.toHex(getWaitAndAxis, 4)}));

		// The routine reads the words at L1 offsets 1 and 2 as addresses of parameter values, so
		// those entries of the block are used as pointers.
		rs.addAll(CvmBeanUtils.BuildParamBlock(SuperLabel, param));

		// The entry point loads L1 and then either falls into the shared routine or jumps to it,
		// so every instance reaches it with L1 pointing at its own block.
		rs.addAll(Arrays.asList(new String[] { "",
		"	# Bean ID code",
		"	.word " + getID(),
		"",
		DebugMsg("Start of current move bean"),
		"	# Entry point for this object",
		SuperLabel + ":",
		"	# Point L1 to the beginning of the parameter block",
		"	move " + SuperLabel + "_Params, L1"}));
	
		// Only the first instance emits the shared routine; the others jump to it
		
		if (!isFirstInstance())
			rs.add("	jump " + GetClassLabel());
		else
		{

// now insert 1 of 3 routines to check AXIS A, AXIS B or AXIS C
			
			String thisLabel = GetClassLabel();
			
			rs.add(thisLabel + ":");
			
			// Used after each set or Get so that a negative result aborts through the error
			// return.
			String jumpOnError = "	jump " + thisLabel + "_ReturnError, lt";
			
				// Masks the top three bits of the first word and compares them with 8192: greater
				// selects Axis_C and equal selects Axis_B. Anything else falls through to the
				// first axis code, e.g. 0x4001 gives 0x4000 and jumps to Axis_C. With two axes, a
				// greater value also falls through to the first axis.
				if (numOFAxis > 1)	// I have more than one axis
				{
					rs.addAll(Arrays.asList(new String[] {
					"	move *L1, L2",
					"	move " + (-8192) + ", H2",
					"	and  H2, L2",
					"	move " + 8192 + ", H2",
					"	cmp H2, L2"}));
					if (numOFAxis > 2)	// I have 3 axis
					{
						rs.addAll(Arrays.asList(new String[] {
						"	jump " + AxisLabelArray[2] + thisLabel +", gt",
						"	jump " + AxisLabelArray[1] + thisLabel +", eq"
					}));
					}
					else
						rs.add("	jump " + AxisLabelArray[1] + thisLabel +", eq");
				}

// This is where will include either one of 3 axis

			
			for(int i = 0; i<numOFAxis; i++)
			{
				// For i = 0 this equals the routine label already emitted, which is why no label
				// is added for it.
				String thisAxisLable = AxisLabelArray[i] + GetClassLabel(); // need to so it is an instance for the jump 
				if (i > 0)	// no axis name 0
				{
					rs.add(thisAxisLable + ":");
				}
			
				// Any bit outside the mask being clear, or set, makes the result nonzero and the
				// routine returns an error before anything is written.
				rs.addAll(Arrays.asList(new String[] {
				DebugClass("Checking amplifier status mode " + AxisLabelArray[i]),
				"	#----------------------------------------------------------------",
				"	# Make sure the amplifier is enabled and phase initialized.",
				"	# And no error bits. If not I'll return failure",
				"	#----------------------------------------------------------------",
				"	Get " + (0xa0 | bitMaskArray[i]) + ", R2",
				"	move 0x2044087F, R3",
				"	and R2, R3",
				"	jump " + GetClassLabel() + "_ReturnError, neq"}));
				
				rs.addAll(Arrays.asList(new String[] {
				"	#----------------------------------------------------------------",
				"	# Set the current Move Params ",
				"	# Note that on entry to this function the L1 register should point ",
				"	# to the move parameter block.",
				"	#----------------------------------------------------------------",
				"	#----------------------------------------------------------------",
				"	# DEBUG Set the current Move Parameters. ",
				"	#----------------------------------------------------------------",
				DebugClass("Setting current move parameters " + AxisLabelArray[i])}));
				
				// Register 0x6a receives the value behind the L1(2) pointer and 0x02 the value
				// behind the L1(1) pointer. Register 0x24 is only rewritten when it does not
				// already read 1.
				rs.addAll(Arrays.asList(new String[] {
				"	move *L1(2), H1",
				"	move *H1, R2",
				"	set " + (0x6a |bitMaskArray[i]) + ", R2",
				jumpOnError,
				"	move *L1(1), H1",
				"	move *H1, L3",
				"	set " + (0x02 | bitMaskArray[i]) + ", L3",
				jumpOnError + "",
				"	#----------------------------------------------------------------",
				"	# Set the amplifier state to 1 (programmed current mode)",
				"	# If it isn't already.",
				"	# We won't change the state if it's 1.",
				"	#----------------------------------------------------------------",
				DebugClass("Setting amplifier operating mode " + AxisLabelArray[i]),
				"	Get " + (0x24 | bitMaskArray[i]) + ", L2",
				jumpOnError,
				"	move 1, H2",
				"	cmp H2, L2",
				"	jump " + thisAxisLable + "_StateOK, eq"}));

				// H2 still holds 1 from the compare, so _SetState writes state 1. R5 is loaded
				// before the wait test so that the _Done status check also has the mask. The wait
				// loop targets the L1(1) value plus Get 0xAE and polls 0x15 until it equals that
				// target, checking status on each pass.
				rs.addAll(Arrays.asList(new String[] {
				thisAxisLable + "_SetState:",
				"	set " + (0x24 | bitMaskArray[i]) + ", H2",
				jumpOnError,
				"	#----------------------------------------------------------------",
				"	# OK, the state is set and current parameters are set.",
				"	# If the 'wait for at current' bit isn't set, then I'm done.  If it",
				"	# is then I'll wait for at current before returning.",
				"	#----------------------------------------------------------------",
				thisAxisLable + "_StateOK:",
				"	move 1, H2",
				"	move *L1, L2",
				"	move 0x539E73, R5",
				"	and H2, L2",
				"	jump " + thisAxisLable + "_Done, eq",
				"	move *L1(1), H1",
				"	move *H1, L3",
				DebugClass("Wait for Comanded Current to reach set current " + AxisLabelArray[i]),
				"	Get " + (0xAE | bitMaskArray[i]) + ", L2",
				"	add L2, L3",
				thisAxisLable + "_waitMove:",
				"	Get " + (0x15 | bitMaskArray[i]) + ", L2",
				"	cmp L3, L2",
				"	jump " + thisAxisLable + "_Done, eq",
				"	#----------------------------------------------------------------",
				"	# If amp is disabled return a failure.",
				"	# if bit 15 the PWM disabled bit is set then exit",
				"	#----------------------------------------------------------------",
				"	Get " + (0xA0 | bitMaskArray[i]) + ", R2",
				"	and R5, R2",
				"	jump " + GetClassLabel() + "_ReturnError, gt",
						
				"	jump " + thisAxisLable + "_waitMove",
				"	#----------------------------------------------------------------",
				"	# Now that move is done, check the status register to see if any of",
				"	# the default error bits are set. If so return error",
				"	#----------------------------------------------------------------",
				thisAxisLable + "_Done:",
				DebugClass("Checking for errors " + AxisLabelArray[i]),
				"	Get " + (0xA0 | bitMaskArray[i]) + ", R2",
				"	and R5, R2",
				"	jump " + GetClassLabel() + "_ReturnError, gt",
				"	jump " + GetClassLabel() + "_ReturnSuccess",
					}));
			} 
		
			// Shared exits for every axis: FL is 0 on success and 2 on error.
			String ReturnSuccess = GetClassLabel() + "_ReturnSuccess";
			String ReturnError = GetClassLabel() + "_ReturnError";

			rs.addAll(Arrays.asList(new String[] {
				ReturnSuccess + ":",
				DebugClass("Returning success"),
				"	move 0x0, FL",
				"	ret",
				ReturnError + ":",
				DebugClass("Returning an error"),
				"	move 0x2, FL",
				"	ret"}));
		}

		rs.add("");
		return rs;
	}
	
	//------------------------------------------------------------------------------------
	
	public void DecodeCVM(short cvm[], int offset) throws DecodeError
	{
		// Steps back from the entry point past the code emitted before it, so that offset lands on
		// the wait/axis word.
		offset -= 6;	// back up to point to beginning of block
					// from beginning of entry point of final ID 

		BeanParamData param[] = gui.getParamData();				// <<<<<<<< NOTE - this decodes from CVM into the
																// GUI edit place.  Parameters are not in the
																// bean object.
		short temp = cvm[offset++];
		
		// The same word goes to both setters, just as GenerateAsm packed the wait flag and axis
		// bits into one word.
		gui.setWait(temp);
		gui.setAxisNum(temp);
		
		gui.setParamsAxisNum();							// reset the labels

		// Decodes what follows the wait/axis word into the GUI's parameter objects, which are the
		// same ones GenerateAsm reads.
		CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
	}	
}
