/*
 * Builds CVM assembly for a bean that compares two values and, when the comparison holds, copies
 * one parameter into another location. GenerateAsm emits a parameter block from the GUI's values,
 * the bean ID word and an entry point that loads L1 with the block's address. The comparison
 * routine itself is emitted once, under the class label, by the first instance; every other
 * instance jumps to it, so all instances share that code and differ only in what L1 points at.
 * DecodeCVM reads an emitted block back into the same GUI parameters.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IfRegisterSetBean extends CvmBean {

    /**
     * Passed to the superclass constructor and written into the assembly through getID(); it is
     * separate from the 102 returned by getVersion().
     */
    public static final short ID_VERSION_001 = 39;
    /**
     * Owns the parameter values and doc text; GenerateAsm, DecodeCVM and GenerateDocTxt all read
     * from it, so encoding and decoding use the same parameter array.
     */
    private IfRegisterSetGui gui;

    public IfRegisterSetBean() {
        super(ID_VERSION_001);
        guiName = "If Register Set";
        category = 8;

        gui = new IfRegisterSetGui(this);
        this.guiComponent =  gui;
    }

    @Override
    public int getVersion() {
        return 102;
    }

    public List GenerateAsm() {
        BeanParamData[] param;
        String label, label2;
        ArrayList<String> asm = new ArrayList<String>();


        param = gui.getParamData();
        // This label names both the parameter block (with "_Params" appended) and the instance's
        // entry point, so the two stay paired per instance.
        label = GetObjectEntry();

        asm.addAll(Arrays.asList(new String[]{"	#-----------------------------------------------",
                "	# If Register Set.  This starts with a block of",
                "	# parameters which are set using the GUI.",
                "	#",
                "	# This is followed by a series of CVM addresses.  Each",
                "	# of these points to one of the parameters which may",
                "	# reside in either data memory (a so-called register parameter)",
                "	# or in program memory (constant parameters).",
                "	#",
                "	# The referenced parameters are:",
                "	#    Value 1, Value 2, operator, From Register/number, To Register",
                "	#",
                "	# Any constant parameter values will follow this address",
                "	# block, and finally the bean ID value comes just before the",
                "	# main entry point.",
                "	#-----------------------------------------------",
                label + "_Params:",
                 }));

        // Emits the parameter data directly under the "_Params" label, giving the address block
        // that the routine indexes from L1 as *L1(0) through *L1(4).
        asm.addAll(CvmBeanUtils.BuildParamBlock(label, param));

        // The ID word sits immediately before the entry label, and the entry loads the block
        // address into L1, which is the only per-instance input the shared routine reads.
        asm.addAll(Arrays.asList(new String[]{"",
                "	# Bean ID code",
                "	.word " + getID(),
                "",
                DebugMsg("Start of If Register Set bean"),
                "	# Entry point for this object",
                label + ":", "	# Point L1 to the beginning of the parameter block",
                "	move " + label + "_Params, L1",
                 }));

        // Only the first instance emits the routine body; later instances jump to the same class
        // label, which would be undefined if no first instance had emitted it.
        if (!isFirstInstance()) {
            label2 = GetClassLabel();

            asm.add("	jump " + label2);
        } else {
            label2 = GetClassLabel();

            // The routine loads Value 1 into R2, Value 2 into R3 and the operator code into L4,
            // then compares L4 against 5, 4, 3, 2 and 1 in turn, jumping to the LEQ, GEQ, NEQ, EQ
            // and LT blocks; any other code falls through to the greater-than block. For example,
            // an operator of 3 reaches the NEQ block, which does a single cmp R2, R3. The ordered
            // blocks first add the zero in R0 to each operand to branch on its sign, so mixed-sign
            // pairs are settled before cmp R2, R3. On success the value reached through the fifth
            // address is written to the location given by the fourth; both outcomes clear FL and
            // return.
            String[] jumpto = {label2 + ":",
                    DebugClass("Setting Conditionals"),
                    "	move *L1, H1",
                    "	move *H1, R2",
                    "	move *L1(1), H1",
                    "	move *H1, R3",
                    "	move *L1(2), H1",
                    "	move *H1, L4",
                    "	move 5, H4",
                    "	cmp H4, L4",
                    "	jump " + label2 + "_LEQ, eq",
                    "	move 4, H4",
                    "	cmp H4, L4",
                    "	jump " + label2 + "_GEQ, eq",
                    "	move 3, H4",
                    "	cmp H4, L4",
                    "	jump " + label2 + "_NEQ, eq",
                    "	move 2, H4",
                    "	cmp H4, L4",
                    "	jump " + label2 + "_EQ, eq",
                    "	move 1, H4",
                    "	cmp H4, L4",
                    "	jump " + label2 + "_LT, eq",
                    "	# CMP Greater then",
                    DebugClass("Check Greater Then"),
                    "	move 0, R0",
                    "	add R0, R2",
                    "	jump " + label2 + "_NLT, lt",
                    "	add R0, R3",
                    "	jump " + label2 + "_True, lt",
                    "	jump " + label2 + "_Gcmp",
                    label2 + "_NLT:",
                    "	add R0, R3",
                    "	jump " + label2 + "_False, geq",
                    label2 + "_Gcmp:",
                    "	cmp R2, R3",
                    "	jump " + label2 + "_True, lt",
                    "	jump " + label2 + "_False",
                    label2 + "_LT:",
                    "	# CMP Less then",
                    DebugClass("Check Less Then"),
                    "	move 0, R0",
                    "	add R0, R2",
                    "	jump " + label2 + "_LNLT, lt",
                    "	add R0, R3",
                    "	jump " + label2 + "_False, leq",
                    "	jump " + label2 + "_Ncmp",
                    label2 + "_LNLT:",
                    "	add R0, R3",
                    "	jump "+ label2 + "_True, geq",
                    label2 + "_Ncmp:",
                    "	cmp R2, R3",
                    "	jump " + label2 + "_True, gt",
                    "	jump " + label2 + "_False",
                    label2 + "_EQ:",
                    "	# CMP Equal then",
                    DebugClass("Check Equal To"),
                    "	cmp R2, R3",
                    "	jump " + label2 + "_True, eq",
                    "	jump " + label2 + "_False",
                    label2 + "_NEQ:",
                    "	# CMP Not Equal then",
                    DebugClass("Check Not Equal To"),
                    "	cmp R2, R3",
                    "	jump " + label2 + "_True, neq",
                    "	jump " + label2 + "_False",
                    label2 + "_GEQ:",
                    "	# CMP Greater or Equal then",
                    DebugClass("Check Greater or Equal"),
                    "	move 0, R0",
                    "	add R0, R2",
                    "	jump " + label2 + "_GNLT, lt",
                    "	jump " + label2 + "_EQZEROG, eq",
                    "	add R0, R3",
                    "	jump " + label2 + "_True, leq",
                    "	jump " + label2 + "_Gecmp",
                    label2 + "_EQZEROG:",
                    "	add R0, R3",
                    "	jump " + label2 + "_True, lt",
                    "	jump " + label2 + "_Gecmp",
                    label2 + "_GNLT:",
                    "	add R0, R3",
                    "	jump " + label2 + "_False, geq",
                    label2 + "_Gecmp:",
                    "	cmp R2, R3",
                    "	jump " + label2 + "_True, leq",
                    "	jump " + label2 + "_False",
                    label2 + "_LEQ:",
                    "	# CMP Less or Equal then",
                    DebugClass("Check Less Then or Equal"),
                    "	move 0, R0",
                    "	add R0, R2",
                    "	jump " + label2 + "_NNLT, lt",
                    "	jump " + label2 + "_EQZERO, eq",
                    "	add R0, R3",
                    "	jump " + label2 + "_False, leq",
                    "	jump " + label2 + "_Necmp",
                    label2 + "_EQZERO:",
                    "	add R0, R3",
                    "	jump " + label2 + "_True, geq",
                    "	jump " + label2 + "_Necmp",
                    label2 + "_NNLT:",
                    "	add R0, R3",
                    "	jump " + label2 + "_True, geq",
                    label2 + "_Necmp:",
                    "	cmp R2, R3",
                    "	jump " + label2 + "_True, geq",
                    "	jump " + label2 + "_False",
                    label2 + "_True:",
                    DebugClass("Setting Register Value"),
                    "	move *L1(4),H4",
                    "	move *H4, R5",
                    "	move *L1(3), H4",
                    "	move R5, *H4",
                    DebugClass("Returning True"),
                    "	move 0x0, FL",
                    "	ret",
                    "",
                    label2 + "_False:",
                    DebugClass("Returning False"),
                    "	move 0x0, FL",
                    "	ret",
                    "",
                     };
            // Appended only in this branch, so the routine appears once in the program output.
            asm.addAll(Arrays.asList(jumpto));
        }

        // A blank line ends the bean's output so the next bean's assembly starts on a separate
        // line.
        asm.add("");
        return asm;
    }

    public void DecodeCVM(short data[], int start)
            throws DecodeError {
        // Moves start back 14 words so decoding begins at the parameter block, which GenerateAsm
        // places ahead of the ID word and entry point.
        start -= 14;

        BeanParamData[] param = gui.getParamData();
        CvmBeanUtils.DecodeParamBlock(data, start, param);
    }

    /**
     * Documentation text is produced entirely by the GUI from its current parameter settings.
     */
    public ArrayList GenerateDocTxt() {
        return gui.getDocText();
    }

}
