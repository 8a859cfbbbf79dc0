/*
 * Generates assembly source for a bean that combines two operands with a bitwise AND, OR or XOR
 * and writes the result, and decodes a stored parameter block back into the editor's parameter
 * data. The constructor makes a LogicGui as the editing component. GenerateAsm and DecodeCVM both
 * rebuild the GUI's parameter array as the same four entries: first input, second input, operator,
 * result. The hardware type entry is dropped, so the emitted and decoded layouts line up. The
 * operator is chosen when the code is generated, not at run time, by reading the operator entry's
 * amplifier value.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogicBean
    extends CvmBean {
  /**
   * Version identifier handed to the CvmBean constructor.
   */
  public static final short ID_VERSION_001 = 61;
  
  /**
   * Editor panel whose parameter array is read by both GenerateAsm and DecodeCVM.
   */
  private LogicGui gui;

      public LogicBean() {
        super(ID_VERSION_001);
        guiName = "Logic";
        category = 8;        
        // The GUI gets this bean so it can fire data events back through it, and it also serves as
        // the displayed component.
        gui = new LogicGui(this);
        guiComponent = gui;
      }

  public int getVersion() {
    return 1;
  }
  
   /**
    * Returns a list of assembly source lines in this order: header comments and the params label,
    * the parameter block, the bean ID word, the entry label, operand loading, an optional
    * parameter fetch, the selected operation, then the success and error returns.
    */
   public List GenerateAsm() {
       BeanParamData[] param = gui.getParamData();
       // Same four-entry order as DecodeCVM; the runtime code reads addresses at offsets 0, 1 and
       // 3 of this block, so changing the order breaks both.
       param = new BeanParamData[] {
           param[LogicGui.INDEX_IN_1],
           param[LogicGui.INDEX_IN_2],
           param[LogicGui.INDEX_OPERATOR],
           param[LogicGui.INDEX_RESULT],
       };
       
       // Used as the prefix for every local label (_Params, _Done, _DoneGetSign, _ReturnError), so
       // the symbols emitted for one bean do not clash with another's.
       String label = GetObjectEntry();

       
       ArrayList code = new ArrayList();

       // Append parameters
       code.addAll(
           Arrays.asList(
             new String[] {
               "\t#-----------------------------------------------",
               "\t# Logic.  This starts with a block of",
               "\t# parameters which are set using the GUI.",
               "\t#",
               "\t# This is followed by a series of CVM addresses.  Each",
               "\t# of these points to one of the parameters which may",
               "\t# reside in either data memory (a so-called register parameter)",
               "\t# or in program memory (constant parameters).",               
               "\t#",
               "\t# The referenced parameters are:",
               "\t#    Get param or Register, value or register, operator, result",
               "\t#",
               "\t# Any constant parameter values will follow this address",
               "\t# block, and finally the bean ID value comes just before the",
               "\t# main entry point.",
               "\t#-----------------------------------------------",
               label + "_Params:",
             }
             ));
       
       // Emitted directly after the "_Params:" label, so L1 later points at the first address in
       // the block.
       code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
       
       // The ID word sits just before the entry label. The code then loads the first input into
       // R3, the second into R6, and the result address into L7. The operator address at offset 2
       // is never read at run time.
       code.addAll(
           Arrays.asList(
             new String[] {
               "",
               "\t# Bean ID code",
               "\t.word " + getID(),               
               "",
               DebugMsg("Start of Logic bean"),               
               "\t# Entry point for this object",
               label + ":",
               
               "\t# Point L1 to the beginning of the parameter block",
               "\tmove " + label + "_Params, L1",
               "",
               DebugMsg("Setting operands"),               
               "\tmove *L1, H1",
               "\tmove *H1, R3",
               "\tmove *L1(1), H1",
               "\tmove *H1, R6",
               "\tmove *L1(3), H1",
               "\tmove H1, L7",
             }
             ));
       
           // A non-register first input is a parameter number fetched with sys 12. A negative H0
           // jumps to the error return, and H0 equal to 2 keeps R3 as fetched. Any other count
           // sets H4 to 0 or -1 by the sign of H5, and R4 then replaces R3.
           if (!param[LogicGui.INDEX_IN_1].isRegister()) {
           code.addAll(
               Arrays.asList(
                   new String[] {
                       DebugMsg("Getting Parameter"), 
                       "\tmove 0xc000, L0",
                       "\tmove L3, L2",
                       "\tmove L2, *L0",
                       "\tmove 1, H0",
                       "\tsys 12",            //get_parameter 
                       
                       // If negative, return error
                       "\tor H0, H0",
                       "\tjump " + label + "_ReturnError, lt",
                       "\tmove *L0, R3",
                       "\tmove 2, H1",
                       "\tcmp H1, H0",
                       "\tjump " + label + "_Done, eq",
                       "\tmove 0, H4",
                       "\tmove R3, R5",
                       "\tor H5, H5",
                       "\tjump " + label + "_DoneGetSign, geq",
                       "\tmove -1, H4",
                       label + "_DoneGetSign:",
                       "\tmove H3, L4",
                       
                       "\tmove R4, R3",  

                       
                       // Return in either case
                       label + "_Done:",                       
                   }
                   ));
           }
            
           // parseInt throws NumberFormatException on non-numeric text. Values 0, 1 and 2 pick
           // and, or and xor; any other value, for example 3, emits and.
           int operand = Integer.parseInt(param[LogicGui.INDEX_OPERATOR].getAmplifierValue());
           switch (operand) {
           case 0:
             // and
             code.addAll(Arrays.asList(and()));
             break;

           case 1:
             // or
             code.addAll(Arrays.asList(or()));
             break;
           case 2:
             // xor
             code.addAll(Arrays.asList(xor()));
             break;
             default:
               // unknown operator, fall back to and
               code.addAll(Arrays.asList(and()));            
               break;
           }

           
        
       // The success path clears FL and the error path sets FL to 2. The error label is emitted
       // even when no parameter fetch jumps to it.
       code.addAll(
           Arrays.asList(
             new String[] {
               DebugMsg("Returning success"),
               "\tmove 0x0, FL",
               "\tret",
               "",
               label + "_ReturnError:",
               DebugMsg("Returning an error"),                              
               "\tmove 0x2, FL",
               "\tret",
               "",
             }
             ));


       return code;
       
}
   
       
       /**
        * Leaves the result in R6, which is stored through the result address in L7.
        */
       private String[] and() {
           return new String[] {
                DebugMsg("Perform And"),
               "\tand R3, R6",
               "\tmove R6, *L7"
           };
       }

       /**
        * Operands are reversed here, so the result lands in R3 and R3 is the register stored.
        */
       private String[] or() {
           return new String[] {
                DebugMsg("Perform Or"),
               "\tor R6, R3",
               "\tmove R3, *L7"
           };
       }
       /**
        * Like and(), the result is in R6 and written through L7.
        */
       private String[] xor() {
           return new String[] {
                DebugMsg("Perform Xor"),
               "\txor R3, R6",
               "\tmove R6, *L7"
           };
       }

    /**
     * Moves the offset back 11 words before decoding. The GUI's entries are passed as the target in
     * the same four-entry order that GenerateAsm emits, without the hardware type entry.
     */
    public void DecodeCVM(short[] cvm,int offset)throws DecodeError {
        offset -= 11;
        BeanParamData[] param = gui.getParamData();
        // The entries are the GUI's own objects, so changes DecodeParamBlock makes to them reach
        // the GUI. Replacing elements of this temporary array would not.
        param = new BeanParamData[] {
            param[LogicGui.INDEX_IN_1],
            param[LogicGui.INDEX_IN_2],
            param[LogicGui.INDEX_OPERATOR],
            param[LogicGui.INDEX_RESULT],
        };
        
        // Copy CVM back in!
        CvmBeanUtils.DecodeParamBlock(cvm,
                                      offset, 
                                      param);
        
       
        
    }
      
}
