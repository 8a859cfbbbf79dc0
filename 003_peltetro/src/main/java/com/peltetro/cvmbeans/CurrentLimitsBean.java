/*
 * Produces CVM assembly text for a bean whose GUI holds current-limit parameters, and reads those
 * parameters back from a CVM memory image. GenerateAsm emits a labelled parameter block, the bean
 * ID word and an entry point that loads the block address into L1. Only the first instance emits
 * the shared routine under the class label, and later instances jump to it. DecodeCVM goes the
 * other way, filling the GUI's parameter data from memory.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bean which assigns the values of current loop limits
 * in one of the drives.
 *
 */

public class CurrentLimitsBean extends CvmBean{

    /**
     * Passed to the superclass constructor, which ties this bean's identity to it.
     */
    public static final short ID_VERSION_001 = (short)0xB;

    private CurrentLimitsGui gui;

    public CurrentLimitsBean(){
        super(ID_VERSION_001);
        guiName = "Set Current Limits";
        category = 3;
        // The GUI gets a reference back to this bean and also serves as guiComponent; both
        // GenerateAsm and DecodeCVM read parameter data through it, so it must exist before either
        // runs.
        gui = new CurrentLimitsGui(this);
        guiComponent = gui;
    }

    public int getVersion(){
        return 101;
    }

    /**
     * Generate assembly code which sets the current loop parameter
     * limits.
     */
    public List GenerateAsm(){
        BeanParamData pd[] = gui.getParamData();
        String entry = GetObjectEntry();
        String label;
        List asm = new ArrayList();
        String[] asmArray= {
            "\t#-----------------------------------------------",
            "\t# CurrentLimitsBean - Set current loop limit",
            "\t# parameters which are set using the GUI.",
            "\t#",
            "\t# This is followed by a series of CVM addresses.  Each",
            "\t# of these points to one of the current limit parameters which may",
            "\t# reside in either data memory (a so-called register parameter)",
            "\t# or in program memory (constant parameters).",
            "\t#",
            "\t# The referenced parameters are:",
            "\t#    16-bit PeakCurrent, PeakCurrentTime, ContCurrent, CurrentOffset",
            "\t#     holdCurrent, runToHoldCurrent",
            "\t#",
            "\t# Any constant parameter values will follow this address",
            "\t# block, and finally the bean ID value comes just before the",
            "\t# main entry point.",
            "\t#-----------------------------------------------",
            entry + "_Params:"
            };
        asm.addAll(Arrays.asList(asmArray));

        // The block follows the _Params label directly, so the address moved into L1 at the entry
        // point is that of the first parameter address.
        asm.addAll(CvmBeanUtils.BuildParamBlock(entry, pd));

        String[] asmArray2 = {
            "\t# Bean ID code",
            "\t.word " + getID(),
            "",
            DebugMsg("Start of current limits bean"),
            "\t# Entry point for this object",
            entry + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + entry + "_Params, L1",
            };
            asm.addAll(Arrays.asList(asmArray2));

        // Later instances only load their own block into L1 and jump to the shared class label, so
        // one copy of the routine serves every instance.
        if(!isFirstInstance()){
            label = GetClassLabel();
            asm.add("\tjump " + label );
            asm.add("");
        }else{
            label = GetClassLabel();
            String jumpError = "\tjump " + label + "_ReturnError, lt";
            // Each group reads the next block entry through L1 with post-increment, loads the
            // value it points to into H1 and calls Set with a fixed number. A less-than result
            // jumps to the error exit, which sets FL to 2, while success sets FL to 0. The groups
            // consume entries in order, so the GUI's parameter order must match the Set numbers.
            String[] asmArray3 = {
                label + ":",
                DebugClass("Setting current Limits"),
                "\tmove *L1++, H2",
                "\tmove *H2, H1",
                "\tSet 33, H1",
                jumpError,
                "\tmove *L1++, H2",
                "\tmove *H2, H1",
                "\tSet 35, H1",
                jumpError,
                "\tmove *L1++, H2",
                "\tmove *H2, H1",
                "\tSet 34, H1",
                jumpError,
                "\tmove *L1++, H2",
                "\tmove *H2, H1",
                "\tSet 174, H1",
                jumpError,
                "\tmove *L1++, H2",
                "\tmove *H2, H1",
                "\tSet 232, H1",
                jumpError,
                "\tmove *L1++, H2",
                "\tmove *H2, H1",
                "\tSet 233, H1",
                jumpError,
                "\tmove 0x0, FL",
                DebugClass("Returning sucess"),
                "\tret",
                label + "_ReturnError:",
                DebugClass("Returning an error"),
                "\tmove 0x2, FL",
                "\tret",
                ""
            };
            asm.addAll(Arrays.asList(asmArray3));
        }
        asm.add("");

        return asm;
    }

    /**
     * Back up past the bean ID block and decode the parameter block,
     * then reset the seventh parameter to zero.
     */
    public void DecodeCVM(short[] mem, int cvmAdr)
        throws CvmBean.DecodeError{

        BeanParamData[] pd = gui.getParamData();

        // This offset must match the size of what GenerateAsm places before the entry label, so
        // changing that layout means changing it.
        cvmAdr -= 14;
        CvmBeanUtils.DecodeParamBlock(mem, cvmAdr, pd);
        // Both the amplifier and user forms are set so the seventh entry reads zero whatever
        // memory held.
        pd[6].setAmplifierValue(0);
        pd[6].setUserValue("0");
    }

}
