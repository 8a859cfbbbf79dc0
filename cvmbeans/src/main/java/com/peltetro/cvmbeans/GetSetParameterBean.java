/*
 * Generates the CVM assembly for a bean that reads or writes one amplifier parameter, and decodes
 * a stored block back into its GUI. GenerateAsm writes a per-instance block: a flag word built
 * from GUI choices, the parameter address block, the bean ID, and an entry label that points L1 at
 * that block. The shared get/set routine is emitted only for the first instance, and later
 * instances jump to it. The routine takes L1 as its only input and reports its outcome through FL,
 * while DecodeCVM reverses the flag word and parameter block layout into the same GUI object.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Get Set Parameter Bean Class
 */
public class GetSetParameterBean extends CvmBean {

    /**
     * GUI object that holds every setting: GenerateAsm reads from it, DecodeCVM writes into it,
     * and it is also the bean's guiComponent and its documentation source.
     */
    private final GetSetParameterGui gui;

    /**
     * Bean ID handed to the CvmBean constructor.
     */
    public static final short ID_VERSION_001 = 0x28;

    public GetSetParameterBean() {
        super(ID_VERSION_001);
        guiName = "Get Set Parameter ";
        category = 8;
        gui = new GetSetParameterGui(this);
        guiComponent = gui;
    }

    /**
     * Fixed bean version, independent of the firmware minimums below.
     */
    public int getVersion() {
        return 108;
    }

    /**
     * ARM types give 0 and Plus types give 32, both tested on the raw argument; otherwise the
     * converted type decides, e.g. a converted 0x0010 gives 32 and any unlisted type gives 468.
     */
    public int getMinFirmwareVersion(short amptype) {

        // Only the switch uses the converted type; the ARM and Plus checks take amptype as passed
        // in.
        short ampType = AmplifierConstants.getAmpTypeFromHwType(amptype);

        if (AmplifierConstants.isAmpTypeARM(amptype)) {
            return 0;
        }
        if (AmplifierConstants.isAmpTypePlus(amptype)) {
            return 32;
        }

        switch (ampType) {
            case 0x0003:
            case 0x0004:
            case 0x0023:
                return 0;
            case 0x0010:
            case 0x0011:
                return 32;
            default:                 // Minimum firmware version for other types
                return 468;
        }

    }

    /**
     * Returns the assembly source lines. The per-instance block always comes out, but the shared
     * routine is emitted once per class.
     */
    public List GenerateAsm() {
        int Data = 0;
        BeanParamData parray[] = gui.getParamData();
        String addr, gap;
        final String L0 = "L0";
        final String H0 = "H0";

        final String L1 = "L1";
        final String H1 = "H1";

        final String tempReg = "R3";
        final String H3 = "H3";

        final String L2 = "L2";
        final String H2 = "H2";

        final String L4 = "L4";
        final String H4 = "H4";
        final String R4 = "R4";

        final String L5 = "L5";
        final String H5 = "H5";
        final String R5 = "R5";

        boolean getParam = false;
        int ramFlash = 0;
        int bigAxisNum = 0;

        // Entry label of this instance; the _Params label is derived from it, and addr is later
        // reused for the class label.
        addr = GetObjectEntry();

        /* Set get/set flag. */
        getParam = gui.getIsSet();
        // A true getIsSet sets bit 0, which the routine masks out first to choose between the get
        // and set paths.
        if (getParam) {
            Data |= 0x01;
        }
        // ramFlash and bigAxisNum are ORed in as returned, so a bit 0 among them would also select
        // the set path. The routine copies only their bits under 0xE000 (-8192) and 0x1000 (4096)
        // into the request header.
        ramFlash = gui.getRamFlash();
        Data |= ramFlash;
        bigAxisNum = gui.getBigAxisNumber();
        Data |= bigAxisNum;

        // Output order: comment header, addr_Params with the flag word, the parameter block, the
        // bean ID word, the entry label, and the load of L1.
        ArrayList lst = new ArrayList();
        String strAr[] = {
                "\t#-----------------------------------------------",
                "\t# Get Set Parameter.  This starts with a block of",
                "\t# parameters which are set using the GUI.",
                "\t#",
                "\t# This is followed by a series of CVM addresses.  Each",
                "\t# of these points to one of the parameters which may",
                "\t# reside in either data memory (a so-called register parameter)",
                "\t# or in program memory (constant parameters).",
                "\t#",
                "\t# The referenced parameters are:",
                "\t#    option set or get, Parameter number, resultRegister/setTovalue",
                "\t#",
                "\t# Any constant parameter values will follow this address",
                "\t# block, and finally the bean ID value comes just before the",
                "\t# main entry point.",
                "\t#-----------------------------------------------",
                addr + "_Params:",
                "\t.word " + CvmAsm.toHex(Data, 4),
        };
        lst.addAll(Arrays.asList(strAr));
        // The routine treats the words at offsets 1 and 2 from L1 as the address of the parameter
        // number and the address of the result register or new value.
        lst.addAll(CvmBeanUtils.BuildParamBlock(addr, parray));
        // L1 is the routine's only input; everything the shared code reads is addressed relative
        // to the flag word it points at.
        String labels[] = {
                "", "\t# Bean ID code", "\t.word " + getID(), "",
                DebugMsg("Start of Get Set bean"),
                "\t# Entry point for this object",
                addr + ":",
                "\t# Point L1 to the beginning of the parameter block",
                "\tmove "
                        + GetObjectEntry() + "_Params, " + L1
        };
        lst.addAll(Arrays.asList(labels));
        // Later instances just load L1 and jump to the class label, so all instances run one copy
        // of the routine.
        if (!isFirstInstance()) {
            lst.add("\tjump " + GetClassLabel());
        } else {
            // All internal labels derive from the class label. _getParam puts the header (flag
            // word & 0xE000, OR the parameter number read through *L1(1), OR flag word & 0x1000)
            // at 0xc000, sets H0 to 1 and issues sys 12. The caller then reads H0 as a negative
            // error or a word count, and bit 0 is never forwarded.
            addr = GetClassLabel();
            // Set path: it reads the current value first to learn its size, and a size the compare
            // with 2 flags as greater fails. It copies one word (taken from offset 1 of the value
            // address) or two words after the header, rebuilds the header in _send, adds 1 to H0
            // for the header word and issues sys 13.
            gap = "\t";

            // Get path: a two-word value is stored unchanged. A one-word value is sign-extended by
            // setting H4 to -1 when H5, a copy of H3, is negative (e.g. 0xFFFE) and 0 otherwise,
            // then moving H3 into L4 and R4 back into R3. R3 is stored at the address in *L1(2),
            // and FL ends 0 on success or 2 on error.
            String lines[] = {
                    addr + ":",
                    gap + "move *" + L1 + ", " + H1, //get the first word into register
                    gap + "move 1, " + H2,
                    gap + "and " + H2 + ", " + H1,         //mask for getting the first bit
                    gap + "move 0, " + L2,
                    gap + "cmp " + L2 + ", " + H1,         //Comparing first word with 0
                    gap + "jump " + addr + "_Set, gt",
                    DebugClass("Getting Parameter"), //debugging code only
                    gap + "call " + addr + "_getParam",  //subroutine to get the parameters
                    gap + "or " + H0 + ", " + H0,       //check for error conditions also move into R3
                    gap + "jump " + addr + "_ReturnError, lt",
                    gap + "move *" + L0 + ", " + tempReg,
                    gap + "move 2, " + H1,
                    gap + "cmp " + H1 + ", " + H0, //cmp with 2, a two word value needs no sign extension
                    gap + "jump " + addr + "_ReturnVal, eq", //a two word value is returned directly
                    gap + "move 0, " + H4,          //a single word value is sign extended into R3
                    gap + "move " + tempReg + ", " + R5,  //check the sign bit
                    gap + "or " + H5 + ", " + H5,
                    gap + "jump " + addr + "_DoneGetSign, geq",
                    gap + "move -1, " + H4,
                    addr + "_DoneGetSign:",
                    gap + "move " + H3 + ", " + L4,
                    gap + "move " + R4 + ", " + tempReg,
                    addr + "_ReturnVal:",   // we return the value here
                    gap + "move *" + L1 + "(2), " + H1,
                    gap + "move " + tempReg + ", *" + H1,
                    gap + "jump " + addr + "_ReturnSucess",
                    DebugClass("Setting Parameter"), //if the set bit is 1 we jump here
                    addr + "_Set:",
                    gap + "call " + addr + "_getParam", //subroutine to get the value of parameter to be replaced
                    gap + "or " + H0 + ", " + H0,   //check if sub routine returns an error
                    gap + "jump " + addr + "_ReturnError, lt",
                    gap + "move 0xc000, " + L0,
                    gap + "move 2, " + H1,
                    gap + "cmp " + H1 + ", " + H0,
                    gap + "jump " + addr + "_ReturnError, gt",
                    gap + "jump " + addr + "_setTwoWords, eq",
                    gap + "move *" + L1 + "(2), " + H1,
                    gap + "move *" + H1 + "(1), " + L2,
                    gap + "move " + L2 + ", *" + L0 + "(1)",
                    gap + "jump " + addr + "_send",
                    addr + "_setTwoWords:",
                    gap + "move *" + L1 + "(2), " + H1, //Set to two words
                    gap + "move *" + H1 + ", " + L2,
                    gap + "move " + L2 + ", *" + L0 + "(1)",
                    gap + "move *" + H1 + "(1), " + L2,
                    gap + "move " + L2 + ", *" + L0 + "(2)",
                    addr + "_send:", //send the new value
                    gap + "move *" + L1 + ", " + H2,
                    gap + "move -8192, " + L2,
                    gap + "and " + L2 + ", " + H2,
                    gap + "move *" + L1 + "(1), " + H1,
                    gap + "move *" + H1 + ", " + L2, // gets the parameter number
                    gap + "or " + H2 + ", " + L2,
                    gap + "move " + L2 + ", *" + L0,
                    gap + "move *" + L1 + ", " + H1,
                    gap + "move " + 4096 + ", " + L5,      //Check for the big axis flag
                    gap + "and " + H1 + ", " + L5,
                    gap + "move *" + L0 + ", " + H5,
                    gap + "or " + L5 + ", " + H5,
                    gap + "move " + H5 + ", *" + L0,
                    gap + "move 1, " + H1,
                    gap + "add " + H1 + ", " + H0,
                    gap + "sys 13",
                    gap + "or " + H0 + ", " + H0,   //check if sub routine returns an error
                    gap + "jump " + addr + "_ReturnError, lt",
                    addr + "_ReturnSucess:",
                    DebugClass("Return Sucess"),
                    gap + "move 0x0, FL",
                    gap + "ret",
                    addr + "_ReturnError:",
                    DebugClass("Returning Failed"),
                    gap + "move 0x2, FL",
                    gap + "ret",
                    "",
                    addr + "_getParam:",
                    gap + "move 0xc000, " + L0,
                    gap + "move *" + L1 + ", " + H1,
                    gap + "move -8192, " + H2,
                    gap + "and " + H1 + ", " + H2,
                    gap + "move *" + L1 + "(1), " + H1,
                    gap + "move *" + H1 + ", " + L2,
                    gap + "or " + H2 + ", " + L2,
                    gap + "move " + L2 + ", *" + L0,
                    gap + "move *" + L1 + ", " + H1,
                    gap + "move " + 4096 + ", " + L5,
                    gap + "and " + H1 + ", " + L5,
                    gap + "move *" + L0 + ", " + H5,
                    gap + "or " + L5 + ", " + H5,
                    gap + "move " + H5 + ", *" + L0,
                    gap + "move 1, " + H0,
                    gap + "sys 12",
                    gap + "ret",
                    ""
            };
            lst.addAll(Arrays.asList(lines));
        }
        // Blank line closing each instance's output.
        String lines[] = {
                ""
        };
        lst.addAll(Arrays.asList(lines));
        return lst;
    }

    /**
     * Address is the entry point. The flag word is taken to sit 8 words before it, with the
     * parameter block directly after.
     */
    public void DecodeCVM(short block[], int Address) throws CvmBean.DecodeError {
        Address -= 8;
        short Data;
        BeanParamData parray[] = gui.getParamData();

        Data = block[Address++];
        // Only bit 0 is tested here; the whole, unmasked flag word goes to the RAM/flash and axis
        // setters and to the first optional entry.
        gui.setSetParam((Data & 0x01) == 1);
        gui.setRamFlash(Data);
        gui.setAxisNumber(Data);

        // Address now points one past the flag word, where the parameter block output starts.
        CvmBeanUtils.DecodeParamBlock(block, Address, parray);

        parray = gui.getOptionalData();
        parray[0].setAmplifierValue(Data);
    }

    /**
     * The documentation text comes entirely from the GUI.
     */
    public ArrayList GenerateDocTxt() {
        return gui.getDocText();
    }
}
