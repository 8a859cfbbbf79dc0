/*
 * Generates the CVM assembly that programs six current-limit registers per axis from parameters
 * entered in a CurrentLimitsGui, and decodes those parameters back from a CVM image. GenerateAsm
 * emits a per-instance parameter block and an entry point that loads the block address into L1.
 * Only the first instance also emits the shared class routine, which later instances jump to. That
 * routine selects an axis block, issues Set instructions through the parameter addresses and
 * returns 0 or 2 in FL. DecodeCVM reads the same parameter block back into the GUI's parameter
 * data.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CurrentLimitsBean extends CvmBean
{

   /**
    * Passed to the superclass as the bean ID; getVersion reports a separate number, 104.
    */
   public static final short ID_VERSION_001 = 11;

   /**
    * The GUI gets a back reference to this bean. It serves both as the parameter source for
    * GenerateAsm and DecodeCVM and as the displayed component.
    */
   public CurrentLimitsBean()
   {
      super(ID_VERSION_001);
      guiName = "Set Current Limits";
      category = 3;
      gui = new CurrentLimitsGui(this);
      guiComponent = gui;
   }

   public int getVersion()
   {
      return 104;
   }
   
   // 0 for axis A,
   //Value for currentMask limits axis B and C registers.
   private short[] bitMaskArray = new short[] { 0, 0x2000,0x4000};
   
   //Axis Labels used for notification generation.
   private String AxisLabelArray [] = new String[] { "","Axis_B","Axis_C" };

   public List GenerateAsm()
   {
      BeanParamData[] param = gui.getSaveParamData();
      // The axis count decides how many axis blocks the shared routine holds and whether an axis
      // branch is emitted. It also indexes bitMaskArray and AxisLabelArray, which hold entries for
      // axes A, B and C.
      short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
      String label = GetObjectEntry();

      ArrayList code = new ArrayList();

      code.addAll(
         Arrays.asList(
         new String[]
            {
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
               label + "_Params:",
               
            }
         )
      );
      // Parameter addresses, and any constant values, follow the _Params label; the shared routine
      // later walks them through L1.
      code.addAll(CvmBeanUtils.BuildParamBlock(label, param));

      code.addAll(
         Arrays.asList(
         new String[]
            {
               "\t# Bean ID code",
               "\t.word " + getID(),
               "",
               DebugMsg("Start of current limits bean"),
               "\t# Entry point for this object",
               label + ":",
               "\t# Point L1 to the beginning of the parameter block",
               "\tmove " + label + "_Params, L1"
            }
         )
      );

      // Later instances reuse the class routine emitted by the first instance, so they only jump
      // to it with L1 already pointing at their own parameter block.
      if (!isFirstInstance())
      {
         code.add("\tjump " + GetClassLabel());
         code.add("");
      }
      else
      {
         label = GetClassLabel();
         code.add(label + ":");
         // Every Set is followed by this jump, so a less-than result after any Set leaves through
         // the error return.
         String checkError = "\tjump " + label + "_ReturnError, lt";
         

         /**
          * On multi-axis hardware, mask the axis bits of the word at L1(13)
          * and compare them against the axis B bit to branch to the
          * matching axis block (greater: axis C, equal: axis B, else axis A).
          */
         if(numOFAxis > 1)
         {
        	 // The cast makes the mask print as -8192 (0xE000 as a signed short), while the axis-B
        	 // bit prints as 8192.
        	 code.addAll(
        		Arrays.asList(
                 new String[]
                 {
                		 "\tmove *L1(13), L2",
                		 "\tmove " + (short) (0x2000 | 0xe000) + ", H2",
                		 "\tand  H2, L2",
                		 "\tmove " + 0x2000 + ", H2",
                		 "\tcmp H2, L2"
                 } 
        		)
        	);
        	 
        	 // With three axes, gt selects axis C and eq selects axis B; otherwise execution falls
        	 // through into axis A's block, which starts at the class label.
        	 if ( numOFAxis > 2)
        	 {
        		 code.addAll(
                 		Arrays.asList(
                 				"\tjump "+ AxisLabelArray[2] + label + ", gt",
                 				"\tjump "+ AxisLabelArray[1] + label + ", eq"
                 			) 
        		 );
        	 }
        	 else
        	 {
        		 code.add("\tjump "+ AxisLabelArray[1] + label + ", eq");
        	 }
         }

         for (int i = 0; i < numOFAxis; i++)
         {
        	 // Axis A has an empty prefix, so its label equals the class label emitted above; only
        	 // axes B and C need a new label here.
        	 label = AxisLabelArray[i] + GetClassLabel();
        	 
        	 if (i > 0)
        	 {
        		 code.add(label+":");
        	 }

             // Each Set reads the next parameter address from L1, loads the word it points to and
             // ORs the register code with the axis mask; for axis B, PeakCurrent becomes 0x21 |
             // 0x2000 = 8225. The L1(13) read does not advance L1, so every axis block reads the
             // same six address slots.
             code.addAll(
                 Arrays.asList(
                 new String[]
                 {
                    DebugClass("Setting current Limits " + AxisLabelArray[i]), //Notification

                    "\tmove *L1++, H2",
                    "\tmove *H2, H1",
                    "\tSet " + (0x21 | bitMaskArray[i]) +", H1", //PeakCurrent
                    checkError,

                    "\tmove *L1++, H2",
                    "\tmove *H2, H1",
                    "\tSet " + (0x23 | bitMaskArray[i]) + ", H1", //PeakCurrentTime
                    checkError,

                    "\tmove *L1++, H2",
                    "\tmove *H2, H1",
                    "\tSet " + (0x22 | bitMaskArray[i]) + ", H1", //ContCurrent
                    checkError,

                    "\tmove *L1++, H2",
                    "\tmove *H2, H1",
                    "\tSet " + (0xae | bitMaskArray[i]) + ", H1", //CurrentOffset
                    checkError,

                    "\tmove *L1++, H2",
                    "\tmove *H2, H1",
                    "\tSet " + (0xe8 | bitMaskArray[i]) + ", H1", //HoldCurrent
                    checkError,

                    "\tmove *L1++, H2",
                    "\tmove *H2, H1",
                    "\tSet " + (0xe9 | bitMaskArray[i]) + ", H1", //RunToHoldCurrent
                    checkError,

                    "\tjump " + GetClassLabel()+ "_ReturnSuccess"
                 }  
                ));
        	 } // For loop
             
                 // FL carries the result to the caller: 0 for success, 2 when a Set reported
                 // less-than.
                 code.addAll(
                     Arrays.asList(
                     new String[]
                     {

                        GetClassLabel() + "_ReturnSuccess:",
                        DebugClass("Returning success"),
                        "\tmove 0x0, FL",
                        "\tret",
                        GetClassLabel() + "_ReturnError:",
                        DebugClass("Returning an error"),
                        "\tmove 0x2, FL",
                        "\tret"
                     }
                    ));

      }

      code.add("");

      return code;
   }

   public void DecodeCVM(final short[] cvm, int offset) throws 
      DecodeError
   {
      BeanParamData[] param = gui.getSaveParamData();
      // Steps back 14 words from the given offset before decoding the parameter block into the
      // GUI's parameter data, then resets the GUI's desired state to 0.
      offset -= 14;
      CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
      gui.setDesiredState((short)0);
   }

   /**
    * Set once in the constructor and shared by GenerateAsm and DecodeCVM.
    */
   private CurrentLimitsGui gui;

}
