/*
 * Turns the settings held by a CAN PDO mapping GUI into assembly source for a CVM program, and
 * reads those settings back from compiled code. GenerateAsm packs the object count into the first
 * parameter and emits a commented parameter address block, the bean ID and a per-instance entry
 * point that loads the block address into L1. That entry then jumps to a shared class routine,
 * which only the first instance emits. The routine walks the block and makes a series of sys 29
 * calls through a buffer at 0xc000 to disable, configure and re-enable the PDO. DecodeCVM restores
 * the GUI's parameters from a code image, and the GUI also supplies the documentation text.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All parameter values live in the GUI object, so every generate, decode and documentation call
 * goes through it.
 */
public class CANPDOMappingBean extends CvmBean
{
    /**
     * Created in the constructor with a back reference to this bean and also set as guiComponent;
     * GenerateAsm reads its parameter array and DecodeCVM writes into it.
     */
    private CANPDOMappingGUI gui;

    /**
     * Bean ID passed to the base constructor.
     */
    public static final short ID_VERSION_001 = 0x0059;

    /**
     * The GUI is built here, so it exists before GenerateAsm, DecodeCVM or GenerateDocTxt can use
     * it.
     */
    public CANPDOMappingBean()
    {
        super(ID_VERSION_001);
        guiName = "CAN PDO Mapping";
        category = 8;
        gui = new CANPDOMappingGUI(this);
        guiComponent = gui;
    }

    public int getVersion()
    {
        return 2;
    }

    public List GenerateAsm()
    {
        // Per the emitted header, param[0] is the config word, param[1] the message ID and
        // param[2] to param[5] objects 1 to 4.
        BeanParamData[] param = gui.getParamData();

        // Store the number of used objects in bits 14 - 16 of the config param
        int numberOfobjectsProgrammed = gui.getNumberOfObjects();
        // Mask 0xFFFE3FFF clears bits 14-16 before the count is ORed in, so an earlier count is
        // replaced rather than merged; e.g. 3 objects gives 0xC000, and config 0x0001C005 becomes
        // 0x0000C005.
        numberOfobjectsProgrammed <<= 14;
        param[0].setAmplifierValue(param[0].getAmpValueInt() & 0xFFFE3FFF);
        param[0].setAmplifierValue(param[0].getAmpValueInt() | numberOfobjectsProgrammed);
        // subLabel prefixes this instance's _Params and entry labels, so it is fetched before the
        // header that ends with it.
        String subLabel = GetObjectEntry();

        ArrayList code = new ArrayList();

        // A header block describing the block
        String[] header = {
                "\t#-----------------------------------------------",
                "\t# CAN PDO Mapping Bean.  This starts with a block",
                "\t# of Parameters which are set using the GUI. ",
                "\t# The Parameters are stored as follows ",
                "\t# A int 32 bit config param, set up as ",
                "\t#   Bit 0, clear for tx, set for Rx",
                "\t#   Bits 1-3, used to configure PDO number 1 - 8 ",
                "\t#   Bit 4, number of bits, if clear 11 bits, if set 29 bits ",
                "\t#   PDO type value 0 to 255,  use bits 5 - 12 to configure.",
                "\t#  For transmit PDO bit 13 is used for RTR config.",
                "\t#  If cleer Transmit, if set trasmites are NOT alowed",
                "\t#   Bits 14 - 16 are use for number of used objects 0-4",
                "\t#   Bit 17 and 18 are used for axis number.",
                "\t#  Dits 19 - 31 are reserved.",

                "\t# The second Parameter is an Integer 32 for CAN message ID value",
                "\t# The third Parameter is an Integer 32 for Object 1 configured as follows",
                "\t#   Bits 0 -7 store object 1 size in number of bits ",
                "\t#   Bits 8 - 15 store the object 1 sub index ",
                "\t#   Bits 16 - 31 store the object 1 ID vlaue ",
                "\t# The Fourth Parameter is an Integer 32 for Object 2 configured the same as object 1",
                "\t# The Fifth Parameter is an Integer 32 for Object 3 configured the same as object 1",
                "\t# The Sixth Parameter is an Integer 32 for Object 4 configured the same as object 1",
                "\t#",
                "\t# Any constant parameter values will follow this address",
                "\t# block, and finally the bean ID value comes just before the",
                "\t# main entry point.",
                "\t#-----------------------------------------------",
                subLabel + "_Params:"
        };
        code.addAll(Arrays.asList(header));
        // The class routine reads block entries strictly in order, so the param order must match
        // the layout described in the header.
        code.addAll(CvmBeanUtils.BuildParamBlock(subLabel, param));

        String[] preamble = {
                "",
                "\t# Bean ID code",
                "\t.word " + getID(),
                "",
                DebugMsg("Start of CAN PDO Mapping"),
                "\t# Entry point for this object",
                subLabel + ":",
                "\t# Point L1 to the beginning of the parameter block",
                "\tmove " + subLabel + "_Params, L1",
                "\tmove *L1, H1"
        };
        // The entry leaves L1 at the block's first entry, which the class routine reads with
        // post-increment; the bean ID word sits just before the entry label.
        code.addAll(Arrays.asList(preamble));


        // Later instances emit only a jump into the routine written by the first instance, passing
        // their own block through L1.
        if (!isFirstInstance()) {
            code.add("\tjump " + GetClassLabel());
        }
        else {
            // The shared class routine is emitted only by the first instance
            String returnError = "\tjump " + GetClassLabel() + "_ReturnError, lt";
            // returnError follows every sys 29 call: a less-than result skips all remaining steps
            // and returns with FL 2, while passing all eight calls falls through to _ReturnSuccess
            // with FL 0.
            String label = GetClassLabel();
            // The routine takes the PDO number from config bits 1-3 (L5) and the direction from
            // bit 0 (L4, set for Rx). It builds the CANopen mapping index L2 and communication
            // index H2 as 0x1600/0x1400 for Rx or 0x1A00/0x1800 for Tx, ORed with the number. For
            // example, config 0x0005 gives L2 0x1602 and H2 0x1402.
            code.add(label + ":");
            // R3 gets the message ID with config bit 4 moved to bit 29 and, for Tx only, bit 13
            // moved to bit 30. H4 holds config bits 17-18 shifted to bits 8-9 and is ORed into
            // every subindex word. Each call fills 0xc000 with index, subindex and data words,
            // with the word count in H0. Mapping subindex 0 is first written 0, then come COB-ID,
            // type (bits 5-12) and four entries, and finally the count from bits 14-16 held in H5.
            String[] end = {
                    DebugClass("Checking if Tx or Rx"),
                    "\tmove *L1++, H1",
                    "\tmove *H1, R6",
                    "\tmove L6, L5",
                    "\tmove 0x000E, H5",
                    "\tand H5, L5",
                    "\tlshift -1,L5",
                    "\tmove 0x0001, L4",
                    "\tand L6, L4",
                    "\tjump " + GetClassLabel() + "_TxPdo, eq",
                    DebugClass("Setting Rx"),
                    "\tmove 0x1600, L2",
                    "\tor L5, L2",
                    "\tmove 0x1400 ,H2",
                    "\tor L5, H2",
                    "\tjump " + GetClassLabel() + "_TxRxdone",
                    GetClassLabel() + "_TxPdo:",
                    DebugClass("Setting Tx"),
                    "\tmove 0x1A00, L2",
                    "\tor L5, L2",
                    "\tmove 0x1800 ,H2",
                    "\tor L5, H2",
                    GetClassLabel() + "_TxRxdone:",
                    "\tmove *L1++, H1",
                    "\tmove *H1, R3",
                    "\tmove 0x00000010, R5",
                    "\tand R6, R5",
                    "\tlshift 25, R5",
                    "\tor R5, R3",
                    "\tmove 0x0001, L4",
                    "\tand L6, L4",
                    "\tjump " + GetClassLabel() + "_SkipRTR, neq",
                    DebugClass("Setting Up RTR"),
                    "\tmove 0x00002000, R5",
                    "\tand R6, R5",
                    "\tlshift 17, R5",
                    "\tor R5, R3",
                    GetClassLabel() + "_SkipRTR:",
                    "\tmove 0x1FE0, L4",
                    "\tand L6, L4",
                    "\tlshift -5,L4",
                    "\tmove 0x0001C000, R5",
                    "\tand R6, R5",
                    "\tlshift -14,R5",
                    "\tmove L5, H5",
                    "\tmove H6, H4",
                    "\tmove 0x0006, L0",
                    "\tand L0, H4",
                    "\tlshift 7, H4",
                    DebugClass("Disabling PDO"),
                    "\tmove 0xc000, L0",
                    "\tmove L2, *L0++",
                    "\tmove 0, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove 0, H0",
                    "\tmove H0, *L0++",
                    "\tmove 3, H0",
                    "\tsys 29",
                    returnError,
                    DebugClass("Setting Message ID"),
                    "\tmove 0xc000, L0",
                    "\tmove H2, *L0++",
                    "\tmove 1, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove L3, *L0++",
                    "\tmove H3, *L0++",
                    "\tmove 4, H0",
                    "\tsys 29",
                    returnError,
                    DebugClass("Setting PDO Type"),
                    "\tmove 0xc000, L0",
                    "\tmove H2, *L0++",
                    "\tmove 2, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove L4, *L0++",
                    "\tmove 3, H0",
                    "\tsys 29",
                    returnError,
                    DebugClass("Setting Object 1"),
                    "\tmove 0xc000, L0",
                    "\tmove L2, *L0++",
                    "\tmove 1, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1, H1",
                    "\tmove *H1(1), H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1++, H1",
                    "\tmove *H1, H0",
                    "\tmove H0, *L0++",
                    "\tmove 4, H0",
                    "\tsys 29",
                    returnError,
                    DebugClass("Setting Object 2"),
                    "\tmove 0xc000, L0",
                    "\tmove L2, *L0++",
                    "\tmove 2, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1, H1",
                    "\tmove *H1(1), H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1++, H1",
                    "\tmove *H1, H0",
                    "\tmove H0, *L0++",
                    "\tmove 4, H0",
                    "\tsys 29",
                    returnError,
                    DebugClass("Setting Object 3"),
                    "\tmove 0xc000, L0",
                    "\tmove L2, *L0++",
                    "\tmove 3, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1, H1",
                    "\tmove *H1(1), H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1++, H1",
                    "\tmove *H1, H0",
                    "\tmove H0, *L0++",
                    "\tmove 4, H0",
                    "\tsys 29",
                    returnError,
                    DebugClass("Setting Object 4"),
                    "\tmove 0xc000, L0",
                    "\tmove L2, *L0++",
                    "\tmove 4, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1, H1",
                    "\tmove *H1(1), H0",
                    "\tmove H0, *L0++",
                    "\tmove *L1++, H1",
                    "\tmove *H1, H0",
                    "\tmove H0, *L0++",
                    "\tmove 4, H0",
                    "\tsys 29",
                    returnError,
                    DebugClass("Enabling objects"),
                    "\tmove 0xc000, L0",
                    "\tmove L2, *L0++",
                    "\tmove 0, H0",
                    "\tor H4, H0",
                    "\tmove H0, *L0++",
                    "\tmove H5, *L0++",
                    "\tmove 3, H0",
                    "\tsys 29",
                    returnError,
                    GetClassLabel() + "_ReturnSuccess:",
                    DebugClass("Returning success"),
                    "\tmove 0x0, FL",
                    "\tret",
                    GetClassLabel() + "_ReturnError:",
                    DebugClass("Returning an error"),
                    "\tmove 0x2, FL",
                    "\tret",
            };

            // All four object entries are written even when fewer are used, so L1 always advances
            // over all six block entries. Each object is sent as the word at offset 1 followed by
            // the word at offset 0.
            code.addAll(Arrays.asList(end));
        }
        // Both branches end this bean's output with a blank line.
        code.add("");
        return code;
    }

    public void DecodeCVM(short[] cvm, int offset) throws CvmBean.DecodeError
    {
        // The passed offset lies 20 words past the start of the parameter block. After rewinding,
        // the block is decoded into the GUI's parameters, and cvm[offset + 19], the word just
        // before the passed offset, is taken as the axis number.
        offset -= 20;
        BeanParamData[] param = gui.getParamData();
        gui.isNew = false;
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
        gui.setAxisNumber(cvm[offset + 19]);
    }

    public ArrayList GenerateDocTxt()
    {
        // The documentation lines come entirely from the GUI.
        return gui.getDocText();
    }

}
