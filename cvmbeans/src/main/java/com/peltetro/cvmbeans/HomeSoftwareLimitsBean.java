/*
 * Generates the assembler source for a bean that sets the home software limits (positive limit,
 * negative limit and decel rate) on one axis, and decodes such a bean back from a CVM word image.
 * The parameter values live in the GUI panel's BeanParamData array. GenerateAsm reads that array
 * and DecodeCVM fills it, so both methods work on the panel's state. The emitted layout is the
 * parameter block, then the axis word, then the bean ID word, then the entry label. The first
 * instance also emits per-axis routines and shared success and error returns, which later
 * instances jump into.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeSoftwareLimitsBean extends CvmBean {

    /**
     * Passed to the base constructor as this bean's identifier; GenerateAsm writes getID() into
     * the word just before the entry label.
     */
    static public final short ID_VERSION_001 = 0x5E;
    /**
     * The panel owns the editable parameters; GenerateAsm, DecodeCVM and GenerateDocTxt all go
     * through it rather than keeping their own copy.
     */
    private final HomeSoftwareLimitsGUI gui;

    public HomeSoftwareLimitsBean() {
        super(ID_VERSION_001);
        guiName = "Home Software Limits";
        category = 1;
        gui = new HomeSoftwareLimitsGUI(this);
        guiComponent = gui;
    }

    @Override
    public int getVersion() {
        return 1;
    }


    /**
     * Builds the assembler lines in order: header comment and params label, parameter block, axis
     * word, ID word, entry code that loads L1 and L2, and then either a jump to the shared routine
     * or the routines themselves.
     */
    @Override
    public java.util.List GenerateAsm() {
        String label = GetObjectEntry();

        List<String> code  = new ArrayList<String>();;
        code.addAll(Arrays.asList("",
                "\t#-----------------------------------------------",
                "\t# Home Software Limits. Starts with a block of 3 32-bit parameters:",
                "\t# positive limit, negative limit, and decel rate.",
                "\t#",
                "\t# This is followed by axis number and a series of CVM addresses.",
                "\t# Each of these points to one of the current parameters which may",
                "\t# reside in either data memory (a so-called register parameter)",
                "\t# or in program memory (constant parameters).",
                "\t# Finally, the bean ID value comes just before the main entry point.",
                "\t#-----------------------------------------------",
                label + "_Params:"));

        // The array order fixes the order of the block, and the per-axis routine walks L1 through
        // the block in that same order, so the two must stay aligned.
        BeanParamData[] params = gui.getParamData();
        code.addAll(CvmBeanUtils.BuildParamBlock(label, params));

        short axisNum = params[0].getAxisNum();
        // The axis number sits in bit 12 and up; axis 2 becomes 2 << 12 = 0x2000 (8192), and the
        // panel's setAxisNumber reverses this with a 0x3000 mask.
        short bigAxisNum = (short) (axisNum << 12);
        code.addAll(Arrays.asList(DebugMsg("Setting Axis number"),
                "\t# Setting Axis number",
                "\t.word " + bigAxisNum,
                "",
                "\t# Bean ID code",
                "\t.word " + getID(), "",
                DebugMsg("Start of Home Software Limits Bean"),
                "\t# Entry point for this object",
                label + ":",
                "\t# Point L1 to the beginning of the parameter block",
                "\tmove " + label + "_Params, L1",
                "\t# Point L2 to axis number",
                "\tmove " + bigAxisNum + ", L2",
                "",
                "\t# Set drive parameters.",
                "\t#-----------------------------------------------",
                DebugMsg("Setting drive parameters for " + HardwareInfo.axisNamesArray[axisNum])));

        String classLabel = GetClassLabel();
        if (axisNum > 0) {
            code.add("\tjump " + HardwareInfo.AxisLabelArray[axisNum] + GetClassLabel());
        }
        String checkError = "\tjump " + classLabel + "_ReturnError, lt";
        // Only the first instance of the class emits the per-axis routines and the shared return
        // labels; every other instance jumps into the routine for its own axis.
        if (!isFirstInstance()) {
            code.add("\tjump " + HardwareInfo.AxisLabelArray[axisNum] + GetClassLabel());
        } else {
            for (short i = 0; i < HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType()); i++) {
                code.add(HardwareInfo.AxisLabelArray[i] + GetClassLabel()  + ":");
                code.add(DebugClass("Setting values " + HardwareInfo.AxisLabelArray[i]));
                for (BeanParamData param : params) {
                    // The parameter ID is OR'ed with this axis's bit mask, so each axis routine
                    // sets the parameter on its own axis.
                    code.addAll(addParameter((short)(HardwareInfo.bitMaskArray[i] | param.getId()), checkError));
                }
                code.add("\tjump " + classLabel + "_ReturnSuccess");
            }

            // Shared returns: FL is set to 0 on success and to 2 when any parameter set leaves the
            // lt condition.
            code.addAll(Arrays.asList(classLabel + "_ReturnSuccess:",
                        DebugClass("Returning success"),
                        "\tmove 0x0, FL",
                        "\tret",
                        classLabel + "_ReturnError:",
                        DebugClass("Returning an error"),
                        "\tmove 0x2, FL",
                        "\tret"));
        }

        code.add("");
        return code;
    }

    /**
     * Emits one parameter step. It loads the next block address into H1 while advancing L1, reads
     * the value it points to into R2, sets the parameter from R2, and then applies the supplied
     * conditional error jump.
     */
    private List addParameter(short paramId, String checkError) {
        return Arrays.asList(
                "\tmove *L1++, H1",
                "\tmove *H1, R2",
                "\tset " + paramId + ", R2",
                checkError);
    }


    @Override
    public void DecodeCVM(short[] cvm, int offset) throws CvmBean.DecodeError {
        // The parameter block is decoded from 10 words before the given offset, and the axis word
        // is read at index 9 from that same start.
        offset -= 10;

        BeanParamData[] param = gui.getParamData();
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
        gui.setAxisNumber(cvm[offset+9]);
    }

    /**
     * This method is called to generate text for the documentation.
     * @return Text lines describing the current state of the Bean
     */
    public ArrayList GenerateDocTxt() {
        return gui.getDocText();
    }
}
