package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bean that saves register values to flash or restores them from flash.
 */
public class SaveRestoreRegisterBean extends CvmBean {
     
    /**
     * unique identifier for this bean. The identifier is expected to be
     * stored in Copley Motion Architect source files and interpreted by tools
     * as the unique ID for a bean type.
     */

    public static final short ID_VERSION_001 =   73;
       
    /**
     * Holds the parameter data; GenerateAsm and DecodeCVM both read it, so it must be created in
     * the constructor before either is called.
     */
    private SaveRestoreRegisterGui gui;
    
    /**
     * Bean constructor. Calls the superclass constructor with the ID as
     * the argument.
     */
    public SaveRestoreRegisterBean() {
        super(ID_VERSION_001);
        guiName = "Save Restore Register";
        category = 8;
        gui = new SaveRestoreRegisterGui(this);
        guiComponent = gui;
    }
    
    /**
     * @return version number of the bean.
     */
    public int getVersion() {
        return 1;
    }
    
    /**
     * This bean is only supported on Gen2 products.
     * @return true since this bean is only for Gen2 products
     */
    public boolean getIsGen2() {
        return true;
    }
        
    /**
     * @param hwType hardware type to check against
     * @return the minimum version of firmware for this bean to work
     */
    public int getMinFirmwareVersion(short hwType) {

        // amplifier type is the high byte of the hardware type
        short ampType =
                (short) ((hwType & 0xff00) >> 8);

        // Example: hwType 0x0310 gives ampType 3, so firmware 205 is required. Types 2, 4 and any
        // unlisted type get Integer.MAX_VALUE, a minimum no firmware version can reach.
        switch(ampType) {
        case 3:                
            return 205;
        case 16:
            return 32;
        case 2:
        case 4:                
        default:
            return Integer.MAX_VALUE;
        }
    }
    
    /**
     * Generate the assembly language code corresponding to this bean
     *
     * @return the List of strings that constitute the assembly code
     * for this bean instance
     */
    public List GenerateAsm() {
               //get parameter data from GUI
        BeanParamData[] param = gui.getParamData();
        String label = GetObjectEntry();
        
        // The output order is fixed: comment header, the _Params label and parameter block, the
        // bean ID word, then the entry label. DecodeCVM relies on this order to find the block.
        ArrayList code = new ArrayList();
        code.addAll(Arrays.asList(new String [] {
	"	#-----------------------------------------------",
	"	# Get Save Registers to flash.",
	"	# The referenced parameters are:",					   
	"	# A short parameter for config as described", 
        "	# _______________+ option get or save if bit set",
	"	# ______________+- option all if bit set" , 
        "	# ++++++++++++++-- reserved",
	"	# A short parameter for register number", 
        "	# then 32 int parameters for each resigster", 
        "	# finally the bean ID value comes just before the", 
        "	# main entry point.",
        "	#-----------------------------------------------",
        label+"_Params:",
        }));      
        
        // The parameter block must follow the _Params label directly. The entry code loads that
        // label into L1, then reads the config at *L1 and the register number at *L1(1).
        code.addAll(CvmBeanUtils.BuildParamBlock(label,param));
        
        code.addAll(Arrays.asList(new String [] {
        "",
        "	# Bean ID code", 
	"	.word "+getID(),
        "",
        DebugMsg("Start of Get Set Flash value bean"),
	"	# Entry point for this object",  
	label+":",
        "	# Point L1 to the beginning of the parameter block",  
	"	move "+label+"_Params, L1",
        }));

        // Every instance gets its own parameter block and entry point, but the shared routine is
        // emitted only once, by the first instance, under the class label. Later instances just
        // set L1 and jump there, so the routine must take all its inputs through L1.
        if(!isFirstInstance()) {
            code.add("	jump" + ' ' + GetClassLabel());                   
        } else {
            String getDOlabel = GetClassLabel();

            // The _All, _offsetDone, _getLoop, _Set, _setLoop and _Return labels are built from
            // the class label. They are unique only because this block is emitted once.
            code.add(getDOlabel+":");
            //point H1 to the flash table.          
            code.add("	move _FlashTable, H1");	
            // Config bit 1 selects all registers and bit 0 selects save over restore, the same
            // bits the GUI sets in m_config. Both outcomes end in ret: FL is 0 on success and 2
            // when the flash write result is lt.
            String [] end = {
            DebugClass("Reading Config"),
            "	move *L1, L2",               //move contents of passed param to L2                  
            "	move *L2, L3",               //move contents of L2 to L3          
            "	move 2, H2",                 //mask of the "all registers" option
            "	and H2, L3",                 //flag set or not 
            "	move 5, H6",
            "	cmp H2, L3",                 //save or restore all register
            "	jump "+getDOlabel+"_All, eq",
            "	move *L1(1), L2",            // get the register number.
            "	move 1, L0",
            "	sub L0, L2",                 //subtract 1
            "	move 0x8000, H4",            //origin 0x8000 (32768, address of first Register R0) 
            "	move L2, L3",          
            "	sub H4, L3",                 //0x8000 - (register offset) 
            "	move 0x2, H2",               // single register only
            "	jump "+getDOlabel+"_offsetDone",  //jump next segment. 
            getDOlabel+"_All:",      
            "	move 0x8000, L2",         
            "	move 0x0, L3",               //start from position o in the flash of regigister values. 
            "	move 67, H6",
            "	move 0x40, H2",              //max offset for R31. 
            getDOlabel+"_offsetDone:",
            "	add L2, H2",                 //add start position of flash segment + offset to H2. 
            DebugClass("Check get or set"),
            "	move *L1, L0",               //move contents of passed param to L0                  
            "	move *L0, L4",               //move contents of L0 to L4          
            "	move 1, H4",                 //mask of the save option
            "	and H4, L4",                 //flag set or not 
            "	cmp H4, L4",
            "	jump "+getDOlabel+"_Set, eq",    //set block
            //=============GET BLOCK====================
            DebugClass("Restore register value from Flash"),
            getDOlabel+"_getFlash:",      
            "	move H1, H4",                //move start of flash to H4 
            "	add L3, H4",                 //add L3 offset to h4 
            "	move 2, H6",
            getDOlabel+"_getLoop:",
            "	move *H4, R0",               //read flash value into R0
            "	move R0,*L2",
            "	add H6, H4",                 //advance flash pointer 
            "	add H6, L2",      
            "	cmp L2, H2",           
            "	jump "+getDOlabel+"_getLoop, gt",
            "	jump "+getDOlabel+"_ReturnSucess",
            // ===============Set Block==========================
            DebugClass("Reading values to be saved"),
            getDOlabel+"_Set:",      
            "	move 18, L0",
            "	move L0, *0xc000",
            "	move 1, H0",
            "	sys 20",
            "	move *0xc000, H3",
            "	move 2, L4",               // step size 
            "	move H1, H4",              // flash segment to H4 
            "	add L3, H4",               // add offset 
            "	move 0xC003, L6",
            "	move L4,*0xC000",
            "	move H3, *0xC001",
            "	move H4, *0xC002",
            getDOlabel+"_setLoop:",
            "	move *L2, R5",             //register value
            "	add L4, L2",          
            "	move R5, *L6",             //copy register value into the buffer 
            "	add L4, L6",          
            "	add L4, H4", 
            "	cmp L2, H2",
            "	jump "+getDOlabel+"_setLoop, gt",
            DebugClass("Writing values to flash"),
            "	move H6, H0",
            "	sys 20",
            "	jump "+getDOlabel+"_ReturnError, lt",
            // ===============Closing Block =====================
            getDOlabel+"_ReturnSucess:",      
            DebugClass("Return Sucess"),
            "	move 0x0, FL",
	    "	ret",
            "",
            getDOlabel+"_ReturnError:",
            DebugClass("Returning Failed"),
	    "	move 0x2, FL",
	    "	ret",
            "",
     };
    code.addAll(Arrays.asList(end));
    }
    //end of first instance check
    code.add("");
    
    //return assembly language lines
    return code;
    }
    
    /**
     * Parse the compiled cvm file fragment for this bean instance and use
     * it to set up the GUI.
     * @param cvm the compiled cvm file
     * @param offset the offset of the entry point for this bean instance
     * @throws DecodeError if the parameter block cannot be decoded
     */
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError{
        
        //
        //get offset of the parameter block. This is 
        //just before where we are passed
        //
       offset -= 4;
                        
        //parameter block is already set up in the GUI
        BeanParamData[] param = gui.getParamData();        
        // Stepping back 4 words from the entry point assumes the layout GenerateAsm writes:
        // parameter block, bean ID word, entry label. Changing the emitted parameters means
        // changing this offset.
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);  
    }
}
