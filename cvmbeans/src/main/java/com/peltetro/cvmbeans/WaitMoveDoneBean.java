/*
 * Generates the CVM assembly for a bean that waits for an axis move to finish, and rebuilds the
 * bean's control panel from that assembly. GenerateAsm emits a parameter block for each instance,
 * headed by the GUI's config word, then the bean ID and an entry point that loads the block
 * address into H2. The shared wait routine reads everything through H2 and is emitted only by the
 * first instance; later instances jump to it. The routine checks amplifier status, polls the
 * moving bit with or without a timeout, checks for move errors and an optional trajectory abort,
 * and can redirect to a sequence step on error. DecodeCVM walks backwards from the entry point to
 * restore the GUI settings for either bean ID.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaitMoveDoneBean extends CvmBean{

    /**
     * DecodeCVM tells the two stored layouts apart by comparing the ID word with ID_VERSION_001,
     * and getOldIDs reports that value as an older ID.
     */
    public static final short ID_VERSION_001 = 0x09;  //Original implementation     
    public static final short ID_VERSION_002 = 0x47;

    /**
     * Indexes 1 and 2 pair with the Axis_B and Axis_C labels. Each mask is compared with the
     * config's axis bits and ORed into the status Get codes, for example 0xA0 | 0x4000 = 0x40A0
     * for Axis_C. Label prefixes are joined to the class label to name the per-axis branches.
     */
    private short[] bitMaskArray = {0, 0x2000, 0x4000};
    private String AxisLabelArray[] = {"", "Axis_B", "Axis_C"};    
    
    /**
     * The GUI is the only source of settings for GenerateAsm and the only target of DecodeCVM.
     */
    private WaitMoveDoneGUI gui;

    /**
     * A wait move done bean.
     *
     */
    public WaitMoveDoneBean(){
        // New beans are always built with the current ID, so they are encoded in the longer
        // layout.
        super(ID_VERSION_002);
        guiName = "Wait Move Done";  //The initial name displayed on the expr.
        category = 2;
        gui = new WaitMoveDoneGUI(this);
        guiComponent = gui;
    }

    /**
     * Reports the version-001 ID as an older ID of this bean; DecodeCVM handles its shorter
     * layout.
     */
    public short[] getOldIDs(){
        return new short[] { ID_VERSION_001 };
    }
    
    /**
     * Returns a fixed number that does not depend on which bean ID is in use.
     */
    public int getVersion() {
       return 201; 
    }


    /**
     * Builds the parameter block and entry point of this object. The shared
     * wait routine is only generated for the first instance of this class.
     *--------------------------------------------------------------------------------------*/
    public java.util.List GenerateAsm() {

        // The returned value is written as the config word, with the bit layout given in the
        // assembly header. Bit 0 selects the timeout loop, bit 1 selects going to a sequence, bit
        // 2 makes a trajectory abort an error, bits 8-12 give the sequence and bits 13-15 give the
        // axis.
        int eventUseTimeOut = gui.isUsingTimeout();// 0 Not using time out
        BeanParamData[] param = gui.getParamData();
        // Only GUI entries 1 and 2 go into the address block; the config word is written by hand
        // as the first word instead.
        BeanParamData[] paramblock = new BeanParamData[] {param[1], param[2]};
        param = paramblock;

        String Entry = GetObjectEntry();
        String Label = Entry;

       ArrayList<String> asm = new ArrayList<String>();

        String [] code1 = {
        "\t#-----------------------------------------------",
        "\t# Wait move done.",
        "\t# 3 word that point to CVM addresses for parameter which may",
        "\t# reside in either data memory (a so-called register parameter)",
        "\t# Folowed by the data memory values",
        "\t# First a 16 bit config param first bit set if using time out.",
        "\t# ...............+ bit set if using time out",
        "\t# ..............+. USE_SEQUENCE_BIT_MASK if set",
        "\t# .............+.. abort motion causes error if set",
        "\t# ...+++++........ bit 8 - 12 for selecting sequence",
        "\t# +++............. bits 13- 15 used to select axis number",
        "\t# ........+++++... bits 3 - 7 are reserved",
        "\t# Second 2 words holds a 32 bit wait time.",
        "\t# Next word now holds that jump to sequence number",
        "\t# .......++++++++ bits 0 - 7 are step number",
        "\t#",
        "\t# Any constant parameter values will follow this address",
        "\t# block, and finally the bean ID value comes just before the",
        "\t# main entry point.",
        "\t#-----------------------------------------------",

        Entry + "_Params:",
        "\t.word " + CvmAsm.toHex(eventUseTimeOut, 4),
        };
    	asm.addAll(Arrays.asList(code1));
        // The routine reads block words 1 and 2 as addresses, through *H2(1) for the timeout and
        // *H2(2) for the step, so their order here must not change.
        asm.addAll(CvmBeanUtils.BuildParamBlock(Entry, param));
        
        String[] code2 = {
            "\t# Bean ID code",
            "\t.word " + getID(),
            "",
            DebugMsg("Start of wait move done bean"),
            "\t# Entry point for this object",
            Entry + ":",
            "\t# Point H2 to the beginning of the parameter block",
            "\tmove " + Entry + "_Params, H2",
        };
        asm.addAll(Arrays.asList(code2));

        // Each instance points H2 at its own block before the jump, so a single copy of the
        // routine serves every instance.
        if( !isFirstInstance() ) {
            asm.add("\tjump " + GetClassLabel());
        }
        else {
            // Routine labels use the class label, so the names are shared by all instances rather
            // than repeated per entry.
            Label = GetClassLabel();
            // On entry, ANDing the config with -0x2000 (0xE000 as a 16-bit word) leaves only the
            // axis bits in L6 for _getEventStatus. R1 gets the timeout and H6 the step value,
            // while L2 keeps the raw config. Every ret sets FL to 0 for success or 2 for error.
            // _timeOutExit subtracts 2 from H14 to drop _timeOut's return address, so the final
            // ret leaves the routine instead of the loop. With config bit 1 set, _errorExit writes
            // 0x8000 | (config bits 8-12) and H6 to two fixed addresses, then returns success.
            String [] code =
            {
                Label + ":",
                "\tmove *H2, H4",
                "\tmove " + -0x2000 + ", L6",
                "\tand H4, L6",

                "\t# Load the timout val" + "into R1",
                "\tmove *H2(1), H1",
                "\tmove *H1, R1",

                "\t# Load the usetimout into ",
                "\tmove *H2, L2",
                "\tmove *H2(2), H6",
                "\tmove *H6, H6",

                DebugClass("Checking amplifier status mode"),
                "\t#----------------------------------------------------------------",
                "\t# Make sure the amplifier is enabled and phase initialized.",
                "\t# And no error bits. If not I'll return failure",
                "\t#----------------------------------------------------------------",

                "\tcall " + Label + "_getEventStatus",
                "\tmove 0x2044087F, R3",
                "\tand R4, R3",
                "\tjump " + Label + "_ReturnError, neq",

                DebugClass("Waiting for move to finish"),
                "\t#-----------------------------------------------",
                "\t# if time out is used jump to loop .",
                "\t#-----------------------------------------------",
                "move 0x0001, H4",
                "\tand L2, H4",
                "\tmove 0, L4",
                "\tcmp L4, H4",
                "\tjump " + Label + "_WaitUsingTO, neq",

                "\t#----------------------------------------------------------------",
                "\t# Wait for the move to finish.  This is just a loop where we read",
                "\t# the event status register and wait for bit 27 to be clear",
                "\t#----------------------------------------------------------------",
                "\tmove 0x08000000, R5",

                Label + "_Wait:",
                "\tcall " + Label + "_getEventStatus",  // bit 27 is the moving bit
                "\tand R4, R5",
                "\tjump " + Label + "_Done, eq",
                "\tjump " + Label + "_Wait",

                Label + "_WaitUsingTO:",
                "\t#-----------------------------------------------",
                "\t# save the start sys time to R3",
                "\t#-----------------------------------------------",
                "\tGet 183, R3",
                "\t#-----------------------------------------------",
                "\t# Get the amplifier current event status.",
                "\t# Check the not settled bit 27 . Else check if time out.",
                "\t# Else loop back.",
                "\t#-----------------------------------------------",
                "\tmove 0x8000000, R5",

                Label + "_Loop:",
                "\tcall " + Label + "_getEventStatus",  // bit 27 is the moving bit
                "\tAnd R5, R4",
                "\tjump " + Label + "_Done, eq",
                "\tcall " + Label + "_timeOut",
                "\tjump " + Label + "_Loop",

                DebugClass("Checking for move errors"),
                Label + "_Done:",
                "\t#-----------------------------------------------",
                "\t# Move Done. Check for errors, if none clear the ",
                "\t# negative flag before returning so an error isn't indicated.",
                "\t#-----------------------------------------------",
                "\tcall " + Label + "_getEventStatus",
                "\tmove 0x02579E73, R5",
                "\tAnd R4, R5",
                "\tjump " + Label + "_ReturnError, gt",
                "move 4, H4",
                "\tand L2, H4",
                "\tmove 0, L4",
                "\tcmp L4, H4",
                "\tjump " + Label + "_ReturnSucess, eq",

                DebugClass("Checking if trajectory abort "),
                "move 0x4000, H4",
                "\tand H4, H7",
                "\tcmp L4, H7",
                "\tjump " + Label + "_trajAbortExit, neq",
                Label + "_ReturnSucess:",
                "\tmove 0x0, FL",
                DebugClass("Returning sucess"),
                "\tret",
                Label + "_ReturnError:",
                DebugClass("Returning an error"),
                "\tmove 0x2, FL",
                "\tret",

                Label + "_trajAbortExit:",
                DebugClass("Trajectory aborted error"),
                "\tjump " + Label + "_errorExit",

                Label + "_timeOut:",
                "\t#-----------------------------------------------",
                "\t# Delay for the number of milliseconds specified ",
                "\t# in the R1 parameter",
                "\t# the start sys time is located in R3",
                "\t#-----------------------------------------------",
                "\tGet 183, R4",
                "\tsub R3, R4",
                "\tcmp R1, R4",
                "\tjump " + Label + "_timeOutExit, gt",
                "",
                "\t#-----------------------------------------------",
                "\t# Go back and check conditions",
                "\t#-----------------------------------------------",
                "\tret",
                Label + "_timeOutExit:",
                DebugClass("Move has timed out"),
                "",
                "\t#-----------------------------------------------",
                "\t# A call increment the stack pointer by 2 So",
                "\t# Pop last call off the stack pointer SP is Reg H14",
                "\t#-----------------------------------------------",
                "\tmove 2, L0",
                "\tsub L0, H14",
                "",
                Label + "_errorExit:",
                "\t#-----------------------------------------------",
                "\t# Set the error flag for time out and return",
                "\t#-----------------------------------------------",
                "\tmove 0x0002, H4",
                "\tmove 0x0002, L4",
                "\tand L2, L4",
                "\tcmp L4, H4",
                "\tjump " + Label + "_ReturnError, neq",
                DebugClass("Go to sequence"),
                "\tmove " + CvmAsm.toHex(-0x7FBF, 4) + ", H1",
                "\tlshift -8, L2",
                "\tmove 0x001F, H2",
                "\tand H2, L2",
                "\tmove 0x8000, H2",
                "\tor L2, H2",
                "\tmove H2, *H1",

                "\tmove " + CvmAsm.toHex(-0x7FBE, 4) + ", H1",
                "\tmove H6, *H1",
                "\tmove 0x0, FL",
                "\tret",
                Label + "_getEventStatus:",

            };
        	// _getEventStatus is the array's last label, so the status-reading code appended next
        	// becomes its body.
        	asm.addAll(Arrays.asList(code));

            // The axis count decides whether _getEventStatus must choose status codes by the axis
            // bits.
            short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
         
            // With several axes, 0x2000 (emitted as 8192) is compared with L6. The gt branch goes
            // to the Axis_C codes 0x40A0/0x40C9, eq goes to the Axis_B codes 0x20A0/0x20C9, and
            // anything else falls through to the base codes 160/201. Each path loads R4 for the
            // status tests and H7 for the 0x4000 abort test.
            if (numOFAxis > 1) {
                String [] code0 = {

                    /*****************************************************************************
                     * Select the correct Event status bits based on the hardware configuration.
                     ******************************************************************************/
                     "\tmove " + this.bitMaskArray[1] + ", H2",
                     "\tcmp H2, L6",
                     "\tjump " + AxisLabelArray[2] + Label + ", gt",
                     "\tjump " + AxisLabelArray[1] + Label + ", eq",


                     "\tGet 160, R4",
                     "\tGet 201, H7",
                     "\tret",
                     AxisLabelArray[2] + Label + ":",
                     "\tGet " + (0xa0 | bitMaskArray[2]) + ", R4",
                     "\tGet " + (0xC9 | bitMaskArray[2]) + ", H7",
                     "\tret",
                     AxisLabelArray[1] + Label + ":",
                     "\tGet " + (0xa0 | bitMaskArray[1]) + ", R4",
                     "\tGet " + (0xC9 | bitMaskArray[1]) + ", H7",
                     "\tret"
               };
              asm.addAll(Arrays.asList(code0));
            }
            else {
                // With one axis, L6 is ignored and the base codes are always read.
                String [] code0 = {
                     "\tGet 160, R4",
                     "\tGet 201, H7",
                     "\tret",
               };
              asm.addAll(Arrays.asList(code0));
            }
        }
        // Later instances return only their block and entry stub, which relies on the first
        // instance's output being assembled with them.
        return asm;
    }

    /**
     * Brings the bean control panel up with the same cvm settings, that were sent
     * down the link.
     *
     * @param cvm
     * @param entryPoint
     * @throws com.peltetro.cvmbeans.CvmBean.DecodeError
     */
    public void DecodeCVM(short cvm[], int entryPoint) throws DecodeError{
        // entryPoint indexes the bean ID word, and the config word and parameter block lie before
        // it.
        int offset = entryPoint;

        //Get list of parameters to save.
        short cfg;
        // An ID equal to ID_VERSION_001 puts the config 4 words back. Any other ID is read as the
        // current layout, where the word just before the ID is the step and the config is 6 words
        // back.
        if(cvm[offset] == ID_VERSION_001){
        	offset -= 4;
        }
        else{
            short seq = cvm[offset-1];
            gui.setStep(seq);
            offset -= 6;
        }
        
        
        // The same old save-parameter set is filled for both layouts.
        BeanParamData[] param = gui.getSaveParamOldData();

        // The parameter block is decoded from the word right after the config word.
        cfg = cvm[offset++];
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
        // The whole config word is handed over, so the GUI recovers every option bit along with
        // the timeout flag.
        gui.setTimeout(cfg);
    }

}
