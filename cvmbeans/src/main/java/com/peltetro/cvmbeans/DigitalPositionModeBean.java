/*
 * Generates assembly text for a bean that sets up digital position input mode on one to three
 * amplifier axes. It also reads that bean's parameter block back out of a CVM image. GenerateAsm
 * first emits a parameter block from the GUI's parameters, then the bean ID word, then an entry
 * label that loads L1 with the block's address. Only the first instance emits the shared class
 * routine, and later instances jump to it. That routine picks an axis from a config word, copies
 * config, scaling and velocity values from the block into that axis's registers, sets its state
 * and returns 0 or 2 in FL. DecodeCVM dispatches on the ID word to one of three decoders, and each
 * steps back a fixed count from the ID to the block start.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The CVM code for the Digital Position Mode bean.
 */
public class DigitalPositionModeBean extends CvmBean {
    /**
     * Each layout version has its own ID. The newest is given to the base class, and the two older
     * ones are still recognised by DecodeCVM.
     */
    public static final short ID_VERSION_001 = 0x000F;
    public static final short ID_VERSION_002 = 0x0031;
    public static final short ID_VERSION_003 = 0x0052;

    // Register address offset and label prefix for each axis
    private short[] bitMaskArray = {0, 8192, 16384};
    /**
     * Index 0 is empty, so axis 0 uses the plain class label and the other axes get a prefix on
     * the same label.
     */
    private String[] AxisLabelArray = {"", "Axis_B", "Axis_C"};

    /**
     * Holds the parameter sets that GenerateAsm writes out and the decoders fill in.
     */
    private DigitalPosModeGui gui;

    /**
     * These IDs are the ones DecodeCVM sends to DecodeCVM_001 and DecodeCVM_002.
     */
    public short[] getOldIDs() {
        return new short[] {ID_VERSION_001, ID_VERSION_002};
    }

    /**
     * Constructor that links the CVM code with its bean ID.
     */
    public DigitalPositionModeBean() {
        super(ID_VERSION_003);
        guiName = "Digital Position Mode";
        category = 5;
        // The GUI is built here, so gui is non-null before GenerateAsm or any decoder can use it.
        gui = new DigitalPosModeGui(this);
        guiComponent = gui;
    }

    /**
     * Override from the CvmBean class. This returns the version of this bean.
     */
    public int getVersion() {
        return 300;
    }

    /**
     * Overridden from the CvmBean class.  This method generates the code specific to this bean.
     */
    public List GenerateAsm() {
        // The order of this array sets the word order of the emitted block, which the per-axis
        // code below reads by stepping L1.
        BeanParamData[] param = gui.getParamData();
        // The axis count decides how many per-axis sections are emitted and which axis-select
        // jumps exist; with one axis no axis test is emitted at all.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

        // StartLabel names this instance's entry point, and with "_Params" its block; it is
        // reassigned per axis inside the loop.
        String StartLabel = GetObjectEntry();

        ArrayList code = new ArrayList();

        code.addAll(Arrays.asList(
                new String[]{"\t#-----------------------------------------------",
                        "\t# Pulse Mode Bean - Set up Digital Position Input Mode",
                        "\t# First a 16 bit parameter for config for now just axis number",
                        "\t# next a 16 bit parameter for configuring PWM Control Input type",
                        "\t# Next a 32 bit parametes setting input/output scaling",
                        "\t# Next a 32 bit parametes setting Trajectory velocity",
                        "\t# Next a 32 bit parametes setting Trajectory Accel",
                        "\t# Next a 32 bit parametes setting Trajectory Decel",
                        "\t# Next a 16 bit parametes setting Input scaling",
                        "\t# Next a 16 bit parametes setting Output scaling",
                        "\t#",
                        "\t# This is followed by a series of CVM addresses.  Each",
                        "\t# of these points to one of config parameters which may",
                        "\t# reside in either data memory (a so-called register parameter)",
                        "\t# or in program memory (constant parameters).",
                        "\t#",
                        "\t# Last comes the bean ID followed by the entry point",
                        "\t#-----------------------------------------------",
                        StartLabel + "_Params:",

                }
        ));

        // The block contents follow the _Params label directly, so L1 set to that label points at
        // the first parameter.
        code.addAll(CvmBeanUtils.BuildParamBlock(StartLabel, param));


        // The ID word sits right after the block, which is why the decoders count backward from
        // the ID to find the block start.
        code.addAll(Arrays.asList(
                new String[]{"\t.word " + getID(),
                        "",
                        DebugMsg("Start of Pulse Mode bean"),
                        "\t# Entry point for this object",
                        StartLabel + ":",
                        "\t# Point L1 to the beginning of the parameter block",
                        "\tmove " + StartLabel + "_Params, L1",

                }
        ));

        // Later instances share one copy of the routine; their own entry code has already pointed
        // L1 at their own block, so the routine reads each instance's parameters.
        if (!isFirstInstance()) {
            code.add("\tjump " + GetClassLabel());
        } else {
            // The class label is the prefix for the shared _ReturnError and _ReturnSuccess labels
            // and for every axis label.
            String LocalLabel = GetClassLabel();
            code.add(LocalLabel + ":");

            // This line follows each get or set below and branches to the error exit when the lt
            // condition holds.
            String JmpError = "\tjump " + LocalLabel + "_ReturnError, lt";
            // Masking with -8192 keeps bits 13 and up of the config word, and the result is
            // compared with 8192: 8192 gives eq, so Axis_B is used, while 16384 gives gt, so
            // Axis_C is used. Lower values fall through to the axis 0 code that follows.
            if (numOFAxis > 1) {
                code.addAll(Arrays.asList(
                        new String[]{
                                "\tmove *L1(8), L2",
                                "\tmove " + -8192 + ", H2",//Mask for the axis bits
                                "\tand  H2, L2",
                                "\tmove " + 8192 + ", H2",
                                "\tcmp H2, L2", //Test axis number
                        }
                ));
                // The gt jump to Axis_C is emitted only when a third axis exists; with two axes,
                // gt falls through to axis 0.
                if (numOFAxis > 2) {
                    code.addAll(Arrays.asList(
                            new String[]{
                                    "\tjump " + AxisLabelArray[2] + LocalLabel + ", gt",
                                    "\tjump " + AxisLabelArray[1] + LocalLabel + ", eq"
                            }
                    ));
                } else {
                    code.add("\tjump " + AxisLabelArray[1] + LocalLabel + ", eq");
                }
            }

            // Prefixing StartLabel with the axis label keeps each section's _StateOK and _SetState
            // labels distinct. Axis 0 gets no new label because its code starts right under the
            // class label emitted above.
            for (int i = 0; i < numOFAxis; i++) {//Do each axis
                StartLabel = AxisLabelArray[i] + GetClassLabel();
                if (i > 0)
                    code.add(StartLabel + ":");

                // Register numbers are the axis offset ORed with a base number; for axis C the
                // status read uses 16384|0xa0, which is 16544. Inside, the config register is read
                // before it is set so that only the 0xC000 bits of its present value are ORed into
                // the new config. In the state step, H2 still holds 23 from the first compare, so
                // the lt jump sets 23 and the fall-through sets 33. Each section ends by jumping
                // to _ReturnSuccess, so it never runs into the next axis's code.
                String[] end = new String[]{
                        DebugClass("Checking amplifier status mode " + AxisLabelArray[i]),
                        "\t#----------------------------------------------------------------",
                        "\t# Make sure the amplifier is enabled and phase initialized.",
                        "\t# And no error bits. If not I'll return failure",
                        "\t#----------------------------------------------------------------",
                        "\tGet " + (bitMaskArray[i] | 0xa0) + ", R2",
                        "\tmove 0x2044087F, R3",//Make sure we are enabled and initialized
                        "\tand R2, R3",
                        "\tjump " + LocalLabel + "_ReturnError, neq",

                        DebugClass("Setting pulse mode config parameters."),
                        "\t#----------------------------------------------------------------",
                        "\t# Set the pulse mode config and scaling to amp. ",
                        "\t#----------------------------------------------------------------",
                        "\tmove *L1++, H1",//Get the config value and babysit them
                        "\tmove *L1++, H1",
                        "\tmove *H1, L3",
                        "\tget " + (bitMaskArray[i] | 0xa8) + ", H3",
                        JmpError,
                        "\tmove "+Integer.toString(0xC000)+", H2",//Only copy certain bits!
                        "\tand H2, H3",
                        "\tor H3, L3",
                        "\tset " + (bitMaskArray[i] | 0xa8) + ", L3",
                        JmpError,

                        "\tmove *L1++, H1",//now the 16 bit scaling registers
                        "\tmove *H1++, R2",
                        "\tmove *L1++, H1",
                        "\tmove *H1, R2",
                        "\tset " + (bitMaskArray[i] | 0xcb) + ", R2",
                        JmpError,

                        "\tmove *L1++, H1",
                        "\tmove *H1, R2",
                        "\tset " + (bitMaskArray[i] | 0xcc) + ", R2",
                        JmpError,

                        "\tmove *L1++, H1",
                        "\tmove *H1, R2",
                        "\tset " + (bitMaskArray[i] | 0xcd) + ", R2",
                        JmpError,

                        "\tmove *L1++, H1",//The velocity value
                        "\tmove *H1++, L2",
                        "\tmove *L1++, H1",
                        "\tmove *H1++, H2",
                        "\tset " + (bitMaskArray[i] | 0xa9) + ", R2",
                        JmpError,

                        DebugClass("Setting amplifier operating mode " + AxisLabelArray[i]),
                        "\t#----------------------------------------------------------------",
                        "\t# Set the amplifier state to either 23 (servo position mode) or ",
                        "\t# 33 (stepper mode) if it isn't already one of those.",
                        "\t# We won't change the state if it's already 23 or 33.  If it ",
                        "\t# isn't then we will use servo mode if the current state is ",
                        "\t# less then 31.  This should give the expected results for all",
                        "\t# modes of operation.",
                        "\t#----------------------------------------------------------------",
                        "\tGet " + (bitMaskArray[i] | 0x24) + ", L2",
                        JmpError,
                        "\tmove 23, H2",
                        "\tcmp H2, L2",
                        "\tjump " + StartLabel + "_StateOK, eq",
                        "\tmove 33, H3",
                        "\tcmp H3, L2",
                        "\tjump " + StartLabel + "_StateOK, eq",

                        "\tmove 0xc000, L0",
                        "\tmove 0x1024, H0",
                        "\tmove H0, *L0",
                        "\tmove 1, H0",
                        "\tsys 12",           //Set Operating mode
                        "\tor H0, H0",
                        JmpError,
                        "\tmove *L0, L2",//The mode that was true at entry
                        "\tmove 31, H3",
                        "\tcmp H3, L2",
                        "\tjump " + StartLabel + "_SetState, lt",
                        "\tmove 33, H2",//Use stepper mode if mode>=31
                        StartLabel + "_SetState:",
                        "\tset " + (bitMaskArray[i] | 0x24) + ", H2",
                        JmpError,

                        "\t#----------------------------------------------------------------",
                        "\t# OK, the state is set.  Now update the move parameters.  If an ",
                        "\t# error occurs on any of the parameter sets then I'll just quit. ",
                        "\t# Note that on entry to this function the L1 register should point ",
                        "\t# to the move parameter block.",
                        "\t#----------------------------------------------------------------",
                        StartLabel + "_StateOK:",

                        DebugClass("Checking amplifier status mode " + AxisLabelArray[i]),
                        "\t#----------------------------------------------------------------",
                        "\t# Make sure the amplifier is enabled and phase initialized.",
                        "\t# And no error bits. If not I'll return failure",
                        "\t#----------------------------------------------------------------",
                        "\tGet " + (bitMaskArray[i] | 0xa0) + ", R2",
                        "\tmove 0x2044087F, R3",//Make sure we are enabled and initialized
                        "\tand R2, R3",
                        "\tjump " + LocalLabel + "_ReturnError, neq",
                        "\tjump " + LocalLabel + "_ReturnSuccess",

                };
                code.addAll(Arrays.asList(end));
            }

            // These exits are emitted once, after all axis sections: success puts 0 in FL and
            // error puts 2.
            String[] rend = new String[]{
                    LocalLabel + "_ReturnSuccess:",
                    DebugClass("Returning sucess"),
                    "\tmove 0x0, FL",
                    "\tret",
                    LocalLabel + "_ReturnError:",
                    DebugClass("Returning an error"),
                    "\tmove 2, FL"
                    , "\tret",

            };

            code.addAll(Arrays.asList(rend));
        }

        // The blank line separates this bean's code from whatever is emitted after it.
        code.add("");

        return code;
    }

    /**
     * The word at cvmIndexPosition is the bean ID, which sits right after the block; each version
     * has its own block length and parameter set, so it is chosen first.
     */
    public void DecodeCVM(short[] cvm, int cvmIndexPosition) throws DecodeError {
        if (cvm[cvmIndexPosition] == ID_VERSION_001) {
            DecodeCVM_001(cvm, cvmIndexPosition);
            return;
        } else if (cvm[cvmIndexPosition] == ID_VERSION_002) {
            DecodeCVM_002(cvm, cvmIndexPosition);
            return;
        }
        // In the current layout the block starts 20 words before the ID word; any change to the
        // parameter count changes this offset.
        cvmIndexPosition -= 20;
        BeanParamData[] param = gui.getParamData();

        CvmBeanUtils.DecodeParamBlock(cvm, cvmIndexPosition, param);
    }

    public void DecodeCVM_002(short[] cvm, int cvmIndexPosition) throws DecodeError {
        // The version 2 block starts 18 words before its ID and is decoded into the rev2 parameter
        // set.
        cvmIndexPosition -= 18;//Length at this point is 17 (if updated then need to fix this)
        BeanParamData[] param = gui.getRev2ParamData();

        CvmBeanUtils.DecodeParamBlock(cvm, cvmIndexPosition, param);
    }

    public void DecodeCVM_001(short[] cvm, int cvmIndexPosition) throws DecodeError {
        // The version 1 block starts 14 words before its ID and uses the oldest parameter set.
        cvmIndexPosition -= 14;//Length at this point is 13 (if updated then need to fix this)
        BeanParamData[] param = gui.getSaveParamOldData();

        CvmBeanUtils.DecodeParamBlock(cvm, cvmIndexPosition, param);
        gui.updateScaling(); //we do this here so that we get the configuration for the units too!
    }


}
