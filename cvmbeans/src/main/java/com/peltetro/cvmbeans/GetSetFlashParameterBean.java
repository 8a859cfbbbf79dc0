/*
 * Generates the CVM assembly for a bean that reads or writes one amplifier parameter by number,
 * and decodes that bean back out of a CVM program. The paired GetSetFlashParameterGui owns the
 * parameter entries and the get/set choice, and GenerateAsm reads both each time it runs. The
 * emitted code is a per-instance parameter block, the bean ID word and an entry point that loads
 * L1 with the block's address. Only the first instance also emits the shared routine; every later
 * instance jumps to it. DecodeCVM reads the same layout back into the GUI.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bean class for the copley get set flash parameter.
 *
*/
public class GetSetFlashParameterBean extends CvmBean
{
    /**
     * Passed to the base constructor as this bean's ID.
     */
    public static final short ID_VERSION_001 = 55;
    private GetSetFlashParameterGui gui;

    public GetSetFlashParameterBean()
    {
        super (ID_VERSION_001);
        guiName = "Get Set Flash Parameter ";
        category = 8;
        // The GUI gets this bean so that its edits can be fired back through fireDataEvent.
        gui = new GetSetFlashParameterGui( this);
        guiComponent = gui;
    }

    public int getVersion() {
        return 1;
    }

    /**
     * Returns the minimum firmware version for the given hardware type.
     */
    public int getMinFirmwareVersion(short HwType)

    {
        // The switch covers every case, so the initial -1 is never returned. For example, amp type
        // 16 gives 32, types 3, 4 and 35 give 0, and any other type gives 468.
        short ampType = AmplifierConstants.getAmpTypeFromHwType(HwType);
        int mfv = -1;

        switch (ampType){
        	case 3:
        	case 4:
        	case 35:
        		mfv = 0;
        		break;
        	case 16:
        		mfv = 32;
        		break;
        	default:
        		mfv = 468;
        }


        return mfv;
    }

    /**
     * Generates the asm code
     */
    public List GenerateAsm()
    {
        // Entries are in GUI index order: 0 is the parameter number, 1 is the result register or
        // set value, and 2 is the hardware type.
        BeanParamData[] param = gui.getParamData ();
        String label = GetObjectEntry();
        // This becomes the first word of the parameter block. The shared routine reads it through
        // *L1 and takes the set branch only when it is greater than 0.
        int isSet = 0;
        if( gui.getIsSet() ) {

        	isSet = 1;
        }
        ArrayList code = new ArrayList();

        String [] lines =
        {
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
            label + "_Params:" ,
            "\t.word " + CvmAsm.toHex (isSet, 4)
        };

        code.addAll( Arrays.asList(lines));
        // The entries follow the set/get word, so the routine finds the parameter number's address
        // at *L1(1) and the result or value address at *L1(2).
        code.addAll (CvmBeanUtils.BuildParamBlock(label,param) );


        // The bean ID word sits directly before the entry label.
        String [] lines2 =
        {
            "",
            "\t# Bean ID code",
            "\t.word " + getID(),
            "",
            DebugMsg("Start of Get Set bean"),
            "\t# Entry point for this object",
            label + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + label + "_Params, L1",
        };

        code.addAll( Arrays.asList(lines2));

        // L1 is the only per-instance input to the shared routine. Later instances just load it
        // and jump to the class label.
        if (!isFirstInstance())
        {
        	code.add("\tjump " + GetClassLabel ());
        }
        else
        {
        	// From here on, label is the class label, so every routine label below is shared by
        	// all instances.
        	label = GetClassLabel();
			// On get, _getParam runs, and a negative H0 fails. When H0 is 2, the value read into
			// R3 is stored as is. Otherwise R4 is built from H3, with H4 set to 0, or to -1 when
			// H5 is negative, and R4 is copied to R3. The value is then written to the address at
			// *L1(2). On set, H0 above 2 fails. H0 of 2 copies two value words to *L0(1) and
			// *L0(2), and any other value copies one word. The routine returns FL 0 on success and
			// FL 2 on error.
			String[] lines3 = {
					label + ":",
		            "\tmove *L1, H1",// Load cfg flags
		            "\tmove 0, L2",
		            "\tcmp L2, H1",
		            "\tjump " + label + "_Set, gt",
		            DebugClass("Getting Parameter"),
		            //------Call  getParam----------
		            "\tcall "+label+"_getParam",
		            "\tor H0, H0",
		            "\tjump "+ label + "_ReturnError, lt",
		            //------Get the result------
		            "\tmove *L0, R3",
		            "\tmove 2, H1",
		            "\tcmp H1, H0",
		            "\tjump " + label + "_ReturnVal, eq",
		            "\tmove 0, H4",
		            "\tmove R3, R5",
		            "\tor H5, H5",
		            "\tjump " + label + "_DoneGetSign, geq",
		            "\tmove -1, H4",
		            label + "_DoneGetSign:",
		            "\tmove H3, L4",
		            "\tmove R4, R3",

		            label + "_ReturnVal:",
		            "\tmove *L1(2), H1",
		            "\tmove R3, *H1",
		            "\tjump " + label + "_ReturnSucess",
		            DebugClass("Setting Parameter"),
		            //------Set parameter----------
		            label + "_Set:",
		            "\tcall "+label+"_getParam",
		            "\tor H0, H0",
		            "\tjump "+ label + "_ReturnError, lt",
		            //------Set the value------
		            "\tmove 0xc000, L0",
		            "\tmove 2, H1",
		            "\tcmp H1, H0",
		            "\tjump " + label + "_ReturnError, gt",
		            "\tjump " + label + "_setTwoWords, eq",
		            "\tmove *L1(2), H1",
		            "\tmove *H1(1), L2",
		            "\tmove L2, *L0(1)",

		            "\tjump " + label + "_send",
		            label + "_setTwoWords:",
		            "\tmove *L1(2), H1",
		            "\tmove *H1, L2",
		            "\tmove L2, *L0(1)",
		            "\tmove *H1(1), L2",
		            "\tmove L2, *L0(2)",

		            //set the register value
		            label + "_send:",
		            "\tmove *L1(1), H1",
		            "\tmove *H1, L2",
		            "\tmove L2, *L0",
		            "\tmove 0x1000, L5",
		            "\tmove *L0, H5",
		            "\tor L5, H5",
		            "\tmove H5, *L0",
		            //set flash registers
		            "\tmove 1, H1",
		            "\tadd H1, H0",
		            "\tsys 13",
		            "\tor H0, H0",
		            "\tjump " + label + "_ReturnError, lt",

		            //-----Return Sucess----------
		            label + "_ReturnSucess:",
		            DebugClass("Return Sucess"),
		            "\tmove 0x0, FL",
					"\tret",
					//------Return Error------
		            label + "_ReturnError:",
		            DebugClass("Returning Failed"),
		            "\tmove 0x2, FL",
					"\tret",
					"",

					//------Get Sub routine------
		            label+"_getParam:",
		            "\tmove 0xc000, L0",
		            "\tmove *L1(1), H1",
		            "\tmove *H1, L2",
		            "\tmove L2, *L0",
		            "\tmove 0x1000, L5",
		            "\tmove *L0, H5",
		            "\tor L5, H5",
		            "\tmove H5, *L0",
		            "\tmove 1, H0",
		            "\tsys 12",
		            "\tret",
		            ""
					};
				// The set path writes the parameter number to *L0, ORs 0x1000 into it and adds 1
				// to H0 before sys 13. _getParam builds the same header with H0 set to 1 before
				// sys 12.
				code.addAll( Arrays.asList(lines3));

			}

        // Both branches end this bean's output with a blank line.
        code.add("");

        return code;
    }

    /**
     * Decodes the bean configuration and parameter block from the CVM program.
     */
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError
    {
        // The config word is read eight words before the given offset, and the parameter block
        // follows it.
        offset -= 8;
        BeanParamData[] param = gui.getParamData();

        short beanCfg = cvm[offset++];

        // Bit 0 mirrors the 1 or 0 that GenerateAsm writes as the set/get word.
        gui.setSetParam( (beanCfg & 0x0001) == 0x0001);
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
    }
}
