/*
 * Generates assembly text that sets an amplifier into analog velocity mode, and decodes stored CVM
 * words back into the GUI's parameter data. GenerateAsm emits a parameter block built from the
 * GUI's parameters, then an entry point that loads L1 with that block's address. Only the first
 * instance emits the shared class routine; later instances jump to it. The routine writes three
 * parameters per axis, forces amplifier state 12 and checks status bits, returning 0 or 2 in FL.
 * DecodeCVM picks the decoding layout from the ID word found at the start offset.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  This bean sets up the analog velocity mode of an amplifier
 */
public  class AnalogVelocityMode extends CvmBean {
    //--------------------------------------------------
    //	Private properties
    //--------------------------------------------------
    private AnalogVelocityModeGUI gui;

    /**
     * ID of the older layout; DecodeCVM recognizes it and decodes only three parameters.
     */
    public static final short ID_VERSION_001 = 0x10;		
    /**
     * Current ID, passed to the superclass constructor.
     */
    public static final short ID_VERSION_002 = 0x50;		

    /**
     * Indexed by axis number 0 to 2 and ORed into each parameter number, e.g. 0x0019 | 0x2000
     * gives 0x2019 for axis B; index 0 leaves axis A numbers unchanged.
     */
    private short[] bitMaskArray = {0x0000, 0x2000, 0x4000}; // bit mask to make the parameter IDs point to axis B or axis C
    /**
     * Label prefixes per axis; the empty first entry makes axis A use the bare class label.
     */
    private String[] AxisLabelArray = {"", "Axis_B", "Axis_C"};

    /**
     * The GUI is built here and keeps a reference to this bean; GenerateAsm and DecodeCVM both
     * read their parameter data from it.
     */
    public AnalogVelocityMode(){
        super(ID_VERSION_002);
        guiName  = "Analog Velocity Mode";             // Name of this bean
        category=  5;
        gui = new AnalogVelocityModeGUI(this);
        guiComponent = gui;
    }

    public int getVersion(){
        return 200;
    }

    /**
     * Lists the single older ID so that layout can still be recognized.
     */
    public short[] getOldIDs(){
        return new short[] {ID_VERSION_001};
    }


    public List GenerateAsm(){
        // The order of this array fixes the block order, which the generated code relies on
        // through *L1, *L1(1) and *L1(2).
        BeanParamData[] param = gui.getParamData();

        // The axis count decides how many per-axis sections are emitted and which axis branches
        // are generated.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

        // This variable is reassigned inside the axis loop to hold each axis label.
        String label = GetObjectEntry();
        List code = new ArrayList();
        code.addAll( Arrays.asList(new String[]{
                    "	#-----------------------------------------------",
                    "	# Pulse Mode Bean - Set up analog input velocity Mode",
                    "	# First a 32 bit parameter setting scaling",
                    "	# Next a 16 bit parametes setting Deadband",
                    "	# Then a 16 bit parametes setting Offset",
                    "	#",
                    "	# This is followed by a series of CVM addresses.  Each",
                    "	# of these points to one of the move parameters which may",
                    "	# reside in either data memory (a so-called register parameter)",
                    "	# or in program memory (constant parameters).",
                    "	#",
                    "	# Any constant parameter values will follow this address",
                    "	# block, and finally the bean ID value comes just before the",
                    "	# main entry point.",
                    "	#-----------------------------------------------",
                    label + "_Params:"
                    }));


        // The block is placed right after the _Params label, so L1 ends up pointing at its address
        // list.
        code.addAll( CvmBeanUtils.BuildParamBlock(label, param) );
        //Now the entry point to the bean itself

        code.addAll( Arrays.asList(new String[]{
                    "	.word "+getID(),
                    "",
                    DebugMsg("Start of Analog Velocity Mode bean"),
                    label + ":",
                    "	# Point L1 to the beginning of the parameter block",
                    "	move " + label + "_Params, L1"
                    }));

        // Each instance loads L1 with its own block before jumping, so the one shared routine
        // always reads the calling instance's parameters.
        if ( !isFirstInstance() ) {
            code.add("	jump " + GetClassLabel());
        } else {


            String classLabel = GetClassLabel();
            code.add(classLabel + ":");

            // Used after each set or get; the lt condition after such a call sends control to the
            // error exit.
            String checkError = "	jump " + classLabel + "_ReturnError, lt";  // Check to see if the last read return an error. if yes the go to return error


            // Masks the word at offset 8 of the block to its top three bits and compares the
            // result with 0x2000: greater goes to axis C, equal goes to axis B, and lower falls
            // through to axis A. The cast makes 0xE000 print as -8192.
            if (numOFAxis  > 1){ // Check witch axis I am on
                code.addAll(Arrays.asList(new String[] {
                                              "	move *L1(8), L2",
                                              "	move " + (short) 0xE000 + ", H2",
                                              "	and  H2, L2",  // Clear the low bits, keep the axis bits
                                              "	move " + 0x2000 + ", H2",
                                              "	cmp H2, L2"}));

                // The gt branch to axis C is emitted only when a third axis exists.
                if (numOFAxis>2) {
                    code.add("	jump " + AxisLabelArray[2] + classLabel + ", gt");
                }

                code.add("	jump " + AxisLabelArray[1] + classLabel + ", eq");
            }

            // Each pass emits one axis section under a unique label, e.g. Axis_B plus the class
            // label, which also keeps every _StateOK label distinct; axis A needs no label because
            // the branches fall through to it.
            for (int i = 0; i<numOFAxis; i++) {

                label = AxisLabelArray[i] + GetClassLabel();

                if (i>0)  //The branch will take care of the first entry point
                    code.add(label+":");

                // Each value is reached through two indirections: *L1(n) holds an address, which
                // is then dereferenced. Amplifier state 0x0024 is written as 12 only if it
                // differs. Any bit of status 0x00A0 left set by the mask leads to the error exit.
                // Every section ends in a jump, so one section never runs into the next.
                code.addAll(Arrays.asList(
                                new String[]{
                                    DebugClass("Set velocity mode Parameters " + AxisLabelArray[i]),
                                    "	#----------------------------------------------------------------",
                                    "	# Set the analog velocity mode params to amp. ",
                                    "	#----------------------------------------------------------------",
                                    "	move *L1, H1",
                                    "	move *H1, R2",
                                    "	set " + (0x0019 | bitMaskArray[i] ) + ", R2",
                                    checkError,
                                    "	move *L1(1), H1",
                                    "	move *H1, L2",
                                    "	set "+ (0x0026 | bitMaskArray[i] ) + ", L2",
                                    checkError,
                                    "	move *L1(2),H1",
                                    "	move *H1, L2",
                                    "	set " + (0x001A | bitMaskArray[i] ) + ", L2",
                                    checkError,
                                    DebugClass("Setting amplifier operating mode " + AxisLabelArray[i]),
                                    "	#----------------------------------------------------------------",
                                    "	# Set the amplifier state to 12",
                                    "	#  (Analog reference drives velocity loop) if it isn't already.",
                                    "	# We won't change the state if it's already 12.",
                                    "	#----------------------------------------------------------------",
                                    "	Get " + (0x0024 | bitMaskArray[i] ) + ", L2",
                                    checkError,
                                    "	move 12, H2",
                                    "	cmp H2, L2",                                //See if already in analog mode
                                    "	jump " + label + "_StateOK, eq",
                                    "	set " + (0x0024 | bitMaskArray[i] ) + ", H2",       //Else set the mode
                                    "	ret lt",
                                    label + "_StateOK:",
                                    DebugClass("Checking amplifier status mode " + AxisLabelArray[i]),
                                    "	#----------------------------------------------------------------",
                                    "	# Make sure the amplifier is enabled and phase initialized.",
                                    "	# And no error bits. If not I'll return failure",
                                    "	#----------------------------------------------------------------",
                                    "	Get " + (0x00A0 | bitMaskArray[i] ) + ", R2",
                                    "	move 0x2044087F, R3",
                                    "	and R2, R3",
                                    "	jump " + classLabel + "_ReturnError, neq",
                                    "	jump " + classLabel + "_ReturnSuccess"
                                }));
            }

            // Shared exits for all axes: FL is set to 0 on success and 2 on error.
            code.addAll(Arrays.asList(new String[]{
                            classLabel + "_ReturnSuccess:",
                            DebugClass("Returning sucess"),
                            "	move 0x0, FL",
                            "	ret",
                            classLabel + "_ReturnError:",
                            DebugClass("Returning an error"),
                            "	move 2, FL",
                            "	ret"}));
        }

        // Trailing blank line ends this bean's output.
        code.add("");
        return code;
    }


    public void DecodeCVM(short[] cvm, int startOffset) throws DecodeError {

        // The older layout is detected by its ID word at startOffset and handled separately.
        if ( cvm[startOffset] == ID_VERSION_001 ) {
            DecodeCVM_001(cvm,startOffset);
            return;
        }

        // Steps back 9 words from the ID to the start of the current parameter block, then decodes
        // into every GUI parameter.
        startOffset -= 9;

        BeanParamData[] pdata=gui.getParamData();
        CvmBeanUtils.DecodeParamBlock(cvm, startOffset, pdata);
    }


    public void DecodeCVM_001(short[] cvm, int startOffset) throws DecodeError {

        // The older layout starts 7 words before the ID word.
        startOffset -= 7;

        BeanParamData[] paramTemp= gui.getParamData();
        // Only the first three GUI parameters take part; this call leaves the others untouched.
        BeanParamData[] paramData = new BeanParamData[] {paramTemp[0],
                paramTemp[1],
                paramTemp[2]};

        CvmBeanUtils.DecodeParamBlock(cvm, startOffset, paramData);
    }



}
