/*
 * Generates the CVM assembly for a bean that switches an axis into programmed velocity mode, loads
 * velocity, acceleration and deceleration, and can optionally wait until the commanded velocity is
 * reached. GenerateAsm emits a per-instance parameter block, a config word, the bean ID and an
 * entry point that loads L1 with the block address. Only the first instance also emits the shared
 * class routine, which picks an axis from the config word and ends in a common success or error
 * return. DecodeCVM reads such a block back into the GUI.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * Bean to change control mode of the axis to velocity mode and perform a velocity motion
 *
 */

public class VelocityMoveVelocityModeBean extends CvmBean
{
    /**
     * Passed to the base constructor as this bean's type identifier.
     */
    public static final short ID_VERSION_001 = 0x38;
    /**
     * OR'd into every register number so that one template addresses each axis; for example the
     * status read 0xA0 becomes 160 for the first axis, 0x20A0 (8352) for Axis_B and 0x40A0 (16544)
     * for Axis_C.
     */
    private short[] bitMaskArray = {0x0, 0x2000, 0x4000};
    /**
     * Prefixes that make the per-axis labels unique; the first axis uses an empty prefix, so its
     * labels are the plain class label.
     */
    private String[] AxisLabelArray = {"", "Axis_B", "Axis_C"};
    private VelocityMoveVelocityModeGUI gui;

    /**
     * The GUI is built here and kept in both gui and guiComponent; GenerateAsm and DecodeCVM read
     * and write parameters through it, so it must exist before either is called.
     */
    public VelocityMoveVelocityModeBean()
    {
        super(ID_VERSION_001);
        guiName = "Velocity Move Velocity Mode             ";
        category = 1;
        gui = new VelocityMoveVelocityModeGUI(this);
        guiComponent = gui;
    }

    public int getVersion() {
        return 102;
    }

    /**
     * Each list element is one assembly line, and the method returns the list. The instance part
     * always appears, and the class routine appears only for the first instance.
     */
    public List GenerateAsm()
    {
        BeanParamData[] param = gui.getParamData();
        // Decides how many axis sections are emitted and whether an axis dispatch is needed at
        // all.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        // Emitted as the word straight after the parameter block, so the generated code reaches it
        // as *L1(9). Bit 0 requests the wait-for-velocity step, and the bits kept by the dispatch
        // mask choose the axis.
        int config = gui.getConfig();

        String label = GetObjectEntry();
        ArrayList code = new ArrayList();
        code.addAll(Arrays.asList(new String []{
                "	#-----------------------------------------------",
                "	# Velocity move velocity mode.  This starts with a block of move",
                "	# 32-bit move parameters: velocity, accel, and decel ",
                "	# The next parameter is a 16-bit options code:",
                "	#   xxxxxxxxxxxxxxxx",
                "	#   ...............+ If set, wait for move done",
                "	#   +++++++++++++++. Reserved for future use",
                "	#",
                "	# This is followed by a series of CVM addresses.  Each",
                "	# of these points to one of the current parameters which may",
                "	# reside in either data memory (a so-called register parameter)",
                "	# or in program memory (constant parameters).",
                "	# Finally, the bean ID value comes just before the",
                "	# main entry point.",
                "	#-----------------------------------------------",
                label + "_Params:" }));
        // The block entries are CVM addresses; the routine dereferences them through H1, as in
        // move *L1(1), H1 then move *H1, R2.
        code.addAll(CvmBeanUtils.BuildParamBlock(label, param));

        // Formatted as four hex digits to fill one 16-bit word.
        code.addAll(Arrays.asList( new String[]{
                "	.word "  +  CvmAsm.toHex(config, 4)
        }));
        code.addAll(Arrays.asList( new String[]{
                "",
                "	# Bean ID code",
                "	.word " + getID(),
                "",
                DebugMsg("Start of velocity move velocity mode bean"),
                "	# Entry point for this object",
                label + ":",
                "	# Point L1 to the beginning of the parameter block",
                "	move " + label + "_Params, L1"
        }));

        // Later instances emit no routine of their own; they only set L1 to their own block and
        // jump into the shared code emitted by the first instance.
        if (!isFirstInstance())
            code.add("	jump " + GetClassLabel());

        else {
            String classLabel = GetClassLabel();
            code.add( classLabel+":"  );
            // Reused after every Get and set that can fail, so a less-than result from any of them
            // exits through the shared error return.
            String checkError = "	jump " + classLabel + "_ReturnError, lt";

            // Masking with -8192 (0xFFFFE000 as a 32-bit value) keeps bit 13 and above of the
            // config word. A value of 0x2001 masks to 0x2000, compares equal and jumps to Axis_B.
            // Anything that jumps neither way falls into the first axis section emitted just
            // below.
            if(numOFAxis > 1){
                code.addAll(Arrays.asList( new String[]{
                        "	move *L1(9), L2",
                        "	move " + (-8192) +", H2",
                        "	and  H2, L2",
                        "	move " + (0x00000000 | 0x2000) +", H2",
                        "	cmp H2, L2",
                }));

                // The greater-than branch to Axis_C is emitted only when a third axis exists; with
                // two axes only the equality test is generated.
                if(numOFAxis > 2) {
                    code.addAll(Arrays.asList(new String[]{
                            "	jump " + AxisLabelArray[2] + classLabel + ", gt",
                            "	jump " + AxisLabelArray[1] + classLabel + ", eq"
                    }));
                }
                else{
                    code.add("	jump " + AxisLabelArray[1] + classLabel + ", eq");
                }
            }

            // Each section ends with a jump to _ReturnSuccess or _ReturnError, so control never
            // falls from one axis section into the next.
            for(int i = 0; i < numOFAxis; i++){
                label = AxisLabelArray[i] + GetClassLabel();

                // The first section needs no label of its own because the class label emitted
                // above already marks its start.
                if(i > 0){
                    code.add(label+":");
                }

                // The same sequence is emitted for every axis. It checks the status mask, sets
                // state 11 unless it is already 11, writes the three move parameters, and checks
                // the status again. When bit 0 of the config word is set, it then polls the
                // velocity register at 0x18. A negative target goes to _negMove, where it uses the
                // reversed comparison. The status is checked against R5 on every pass, so a fault
                // exits instead of looping forever.
                String[] end = {
                        DebugClass("Checking amplifier status mode "+AxisLabelArray[i]),
                        "	#----------------------------------------------------------------",
                        "	# Make sure the amplifier is enabled and phase initialized.",
                        "	# And no error bits. If not I'll return failure",
                        "	#----------------------------------------------------------------",

                        "	Get " + (bitMaskArray[i] | 0xA0) + ", R2",
                        "	move 0x2044087F, R3",
                        "	and R2, R3",
                        "	jump " + classLabel + "_ReturnError, neq",
                        DebugClass("Setting amplifier operating mode "+AxisLabelArray[i]),
                        "	#----------------------------------------------------------------",
                        "	# Set the amplifier state to either 11 (programmed velocity mode)",
                        "	# if it isn't already.  We won't change the state if it's already",
                        "	# 11.",
                        "	#----------------------------------------------------------------",
                        "	Get " + (bitMaskArray[i] | 0x24) + ", L2",
                        checkError,
                        "	move 11, H2",
                        "	cmp H2, L2",
                        "	jump "  + label + "_StateOK, eq",
                        label + "_SetState:",
                        "	set " + (bitMaskArray[i] | 0x24)+ ", H2",
                        checkError,
                        DebugClass("Setting velocity move parameters "+AxisLabelArray[i]),
                        "	#----------------------------------------------------------------",
                        "	# OK, the state is set.  Now update the move parameters.  If an ",
                        "	# error occurs on any of the parameter sets then I'll just quit. ",
                        "	# Note that on entry to this function the L1 register should point ",
                        "	# to the move parameter block.",
                        "	#----------------------------------------------------------------",
                        label + "_StateOK:",
                        "	move *L1(1), H1",
                        "	move *H1, R2",
                        "	set " + (bitMaskArray[i] | 0x36) + ", R2",
                        checkError,
                        "	move *L1(2), H1",
                        "	move *H1, R2",
                        "	set " + (bitMaskArray[i] | 0x37) + ", R2",
                        checkError,
                        "	move *L1, H1",
                        "	move *H1, R2",
                        "	set " + (bitMaskArray[i] | 0x2F) + ", R2",
                        checkError,
                        "",
                        "	#----------------------------------------------------------------",
                        "	# Make sure the amplifier is enabled and phase initialized.",
                        "	# And no error bits. If not I'll return failure",
                        "	#----------------------------------------------------------------",

                        "	Get " + (bitMaskArray[i] | 0xA0) + ", R2",
                        "	move 0x2044087F, R3",
                        "	and R2, R3",
                        "	jump " + classLabel + "_ReturnError, neq",
                        "",
                        "	move 1, H2",
                        "	move *L1(9), L2",
                        "	move 0x539E73, R5",
                        "	and H2, L2",
                        "	jump " + label + "_Done, eq",//skip the wait if bit 0 is clear

                        DebugClass("Wait for move to reach desired velocity "+AxisLabelArray[i]),
                        "	move *L1, H1",
                        "	move *H1, R4",
                        "	#----------------------------------------------------------------",
                        "	# Wait for at velocity.  This is just a loop where we read",
                        "	# the commanded velocity register and wait for it be greater",
                        "	# or equal to the programmed velocity",
                        "	#----------------------------------------------------------------",
                        label + "_MoveWait:",
                        "	Get " + (bitMaskArray[i] | 0x18) + ", R2",
                        "	move -1, R1",
                        "	cmp R1, R4",
                        "	jump " + label + "_negMove, leq",
                        "	move 0x80000000, R1",
                        "	and R2, R1",
                        "	jump " + label + "_MoveWait, gt",
                        "	cmp R4, R2",
                        "	jump " + label + "_Done, geq",
                        "	jump " + label + "_checkStatus",
                        label + "_negMove:",
                        "	cmp R2, R4",
                        "	jump " + label + "_Done, geq",
                        label + "_checkStatus:",
                        "	#----------------------------------------------------------------",
                        "	# If amp is disabled return a failure.",
                        "	# if bit 15 the PWM disabled bit is set then exit with error",
                        "	#----------------------------------------------------------------",
                        "	Get " + (bitMaskArray[i] | 0xA0) + ", R2",
                        "	and R5, R2",
                        "	jump "  + classLabel + "_ReturnError, gt",
                        "	jump "  + label + "_MoveWait",
                        "	#----------------------------------------------------------------",
                        "	# Now that move is done, check the status register to see if any of",
                        "	# the default error bits are set. If so return error",
                        "	#----------------------------------------------------------------",
                        label + "_Done:",
                        "	Get " + (bitMaskArray[i] | 0xA0) + ", R2",
                        "	and R5, R2",
                        "	jump "  + classLabel + "_ReturnError, gt",
                        "	jump "  + classLabel + "_ReturnSuccess"
                };
                code.addAll(Arrays.asList(end));
            }

            // Emitted once after all axis sections. The caller sees the result in FL: 0 for
            // success, 2 for error.
            String[] rend = {
                    classLabel + "_ReturnSuccess:",
                    DebugClass("Returning success"),
                    "	move 0x0, FL",
                    "	ret",
                    classLabel + "_ReturnError:",
                    DebugClass("Returning an error"),
                    "	move 0x2, FL",
                    "	ret"
            };
            code.addAll(Arrays.asList(rend));
        }
        code.add("");
        return code;
    }

    /**
     * The offset points at the instance entry; the parameter block starts 10 words earlier.
     */
    public void DecodeCVM(short[] cvm, int offset)  throws DecodeError
    {
        offset -= 10;
        BeanParamData[] param = gui.getParamData();
        CvmBeanUtils.DecodeParamBlock(cvm, offset + 0, param);
        // The same word at index 9 of the block is handed to both setters, because the config word
        // holds both the options and the axis selection.
        gui.setConfig(cvm[offset + 9]);
        gui.setAxisNum(cvm[offset + 9]);
    }
}
