/*
 * Produces the assembly text for a homing step of a motion program, and reads that text's data
 * back into the GUI. GenerateAsm packs the GUI's wait-done flag and axis number into an option
 * word and emits a parameter block. It then emits an entry point that loads L1 with the block's
 * address. Later instances only jump into shared class code; the first instance emits that shared
 * body: an axis dispatcher, one homing sequence per axis the hardware reports, and a single
 * success/error return tail. DecodeCVM reverses this, stepping back from an offset in a word array
 * to restore GUI state, and hands version-001 layouts to DecodeCVM_001; the gui field is the state
 * both directions share.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is a Home bean.
 */
public class HomeBean extends CvmBean {

    /**
     * Version IDs of this class
     */
    public final static short ID_VERSION_001 = 1;
    /**
     * 0x0015 is 21 decimal; the constructor hands this ID to the superclass, and DecodeCVM reads
     * any layout word other than ID_VERSION_001 as this newer form.
     */
    public final static short ID_VERSION_002 = 0x0015;


  /**
   * On construction, pass the superclass the current version ID.
   */
  public HomeBean() {
    super(ID_VERSION_002);
    guiName = "Home";
    category = 1;
    // gui must exist before GenerateAsm or either decoder runs, since all of them dereference it;
    // the GUI is given this bean as its owner.
    gui = new HomeGUI(this);
    guiComponent = gui;
  }

    /**
     * Return the current class version for saving
     */
    public int getVersion() {
        // The returned value is independent of the short version IDs declared above.
        return 205;
    }

    /**
     * return a list of old IDs that this class should be willing to decode
     */
    public short[] getOldIDs() {
        // Only ID_VERSION_001 is listed, matching the single comparison DecodeCVM makes before
        // falling back to the older decoder.
        return new short[]{ID_VERSION_001};
    }

  /**
   * All this method needs to do is pull the data from the gui and change
   * it into an assembly language string.
   */
  public List GenerateAsm() {

    // Pull the parameter data from the gui
    BeanParamData[] param = gui.getParamData();
    
    // Bit 0 carries the wait-done flag, which the generated code later tests with an "and" against
    // 1 after the home starts. The axis number is ORed in unchanged, so it must already sit in the
    // bits the dispatcher masks with -8192.
    int beanCfg = (gui.getWaitDone() ? 0x01 : 0x00); 
    beanCfg |= gui.getAxisNum();
    short numOFAxis;
   
    // The axis count decides how many per-axis sequences and dispatch jumps are emitted; it must
    // be at most 3, the length of bitMaskArray and AxisLabelArray.
    numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

    // sublabel prefixes this instance's own labels, while the shared body uses GetClassLabel.
    String sublabel = GetObjectEntry();

    ArrayList code = new ArrayList();
    code.addAll(Arrays.asList(new String[]{
    "	#-----------------------------------------------",
    "	# Home.  This starts with a block of homing",
    "	# parameters which are set using the GUI.",
    "	# The first parameter is a 16-bit option code:",
    "	#   xxxxxxxxxxxxxxxx",
    "	#   ...............+ If set, wait for home done",
    "	#   +++............. Use to select axis number",
    "	#   ---++++++++++++- Reserved for future use",
    "	#",
    "	# Next come the 16-bit homing parameters:",
    "	#   config, current, time",
    "	#",
    "	# Then the 32-bit homing parameters:",
    "	#   velFast, velSlow, accel, offset",
    "	#",
    "	# This is followed by a series of CVM addresses.  Each",
    "	# of these points to one of the home parameters which may",
    "	# reside in either data memory (a so-called register parameter)",
    "	# or in program memory (constant parameters).",
    "	#",
    "	# Any constant parameter values will follow this address",
    "	# block, and finally the bean ID value comes just before the",
    "	# main entry point.",
    "	#-----------------------------------------------",
    sublabel + "_Params:",
    "	.word " + CvmAsm.toHex(beanCfg,4),
    }));
     // The parameter block follows the option word directly, so at run time *L1 is the option word
     // and *L1(1) onward are read from this block.
     code.addAll(CvmBeanUtils.BuildParamBlock(sublabel, param));

    code.addAll(Arrays.asList(new String[]{
    "",
    "	# Bean ID code",
    "	.word " + getID(),
    "",
    DebugMsg("Start of home bean"),
    "",
    "	# Entry point for this object",
    sublabel + ":",
    "	# Point L1 to the beginning of the parameter block",
    "	move " + sublabel + "_Params, L1",
    
    }));

    // A later instance emits only a jump into the class body produced by the first instance; L1 is
    // already loaded, so the shared code works on this instance's parameters.
    if (!isFirstInstance()) {
      code.add("	jump " + GetClassLabel());
    } 
    else {
      // The first instance doesn't call other objects, it has the
      // actual work to do.
      String label = GetClassLabel();
      code.add(label + ":");
      // Built once from the class label before the loop, so every per-axis error check branches to
      // the one shared _ReturnError tail.
      String checkError = "	jump " + label + "_ReturnError, lt";
      // With one axis no dispatch is emitted and execution falls straight into axis A's sequence.
      // Masking with -8192 keeps the top three bits of the option word; for example 0x2001 masks
      // to 0x2000, equals 8192, and jumps to the Axis_B code.
      if (numOFAxis > 1 ) 
      {
        // Mask out the axis number bits of the option code and branch to the selected axis
        code.addAll(Arrays.asList(new String[]{
        "	move *L1, L2",
        "	move "+(-8192)+", H2",
        "	and  H2, L2",
        "	move "+8192+", H2",
        "	cmp H2, L2"}));
      
        // With three axes a masked value above 0x2000 goes to Axis_C, and values below it,
        // including 0, fall through to axis A.
        if (numOFAxis > 2 ) 
        {
        code.addAll(Arrays.asList(new String[]{
          "	jump " + AxisLabelArray[2] + label + ", gt",
          "	jump " + AxisLabelArray[1] + label + ", eq",
        }));
        }
        else  
        {
        code.add("	jump " + AxisLabelArray[1] + label + ", eq");
        }
      }
      
      // For i = 0 the prefix is empty, so label equals the class label already emitted above,
      // which is why the label line is only added for i > 0. The prefixes keep local labels such
      // as _Loop and _Wait unique per axis.
      for (int i = 0; i < numOFAxis; i++) {
        label = AxisLabelArray[i] + GetClassLabel();
        
        if (i > 0) 
        code.add(label + ":");
        
        // Each parameter code is ORed with the axis bits and printed in decimal; for example, axis
        // B's 0x2000 | 0x24 gives "Get 8228", while axis A gives "Get 36". The seven set steps
        // load addresses *L1(1) through *L1(7) from the parameter block. Each path through the
        // sequence ends by jumping to the shared return labels, so control never runs on into the
        // next axis's code.
        String[] end = new String[]{
        "	#----------------------------------------------------------------",
        "	# Set the amplifier state to either 21 (servo position mode) or ",
        "	# 31 (stepper mode) if it isn't already one of those.",
        "	# We won't change the state if it's already 21 or 31.  If it ",
        "	# isn't then we will get desired state from flash if state is ",
        "	# less then 31 set to servo else stepper.  This should give the",
        "	# expected results for all modes of operation.",
        "	#----------------------------------------------------------------",
        DebugClass("Checking for valid operating mode " + AxisLabelArray[i]),
        "	Get " + (bitMaskArray[i] | 0x24 ) + ", L2",
        checkError,
        "	move 21, H2",
        "	cmp H2, L2",
        "	jump " + label + "_StateOK, eq",
        "	move 31, H3",
        "	cmp H3, L2",
        "	jump " + label + "_StateOK, eq",
        "	move 0xc000, L0",
        "	move 0x1024, H0",
        "	move H0, *L0",
        "	move 1, H0",
        "	sys 12",
        "	or H0, H0",
        checkError,
        "	move *L0, L2",
        "	cmp H3, L2",
        "	jump " + label + "_SetState, lt",
        "	move H3, H2",
        label + "_SetState:",
        DebugClass("Setting amplifier operating mode " + AxisLabelArray[i]),
        "	set " + (bitMaskArray[i] | 0x24 ) + ", H2",
        checkError,
        "	#----------------------------------------------------------------",
        "	# OK, the state is set.  Now update the home parameters.  If an ",
        "	# error occurs on any of the parameter sets then I'll just quit. ",
        "	# Note that on entry to this function the L1 register should point ",
        "	# to the move parameter block.",
        "	#----------------------------------------------------------------",
        label + "_StateOK:",

        DebugClass("Setting home parameters " + AxisLabelArray[i]),
        "	move *L1(1), H1",
        "	move *H1, L2",
        "	set " + (bitMaskArray[i] | 0x00c2 ) + ", L2",
        checkError,
        "	move *L1(2), H1",
        "	move *H1, R2",
        "	set " + (bitMaskArray[i] | 0x00c3 ) + ", R2",
        checkError,
        "	move *L1(3), H1",
        "	move *H1, R2",
        "	set " + (bitMaskArray[i] | 0x00c4 ) + ", R2",
        checkError,
        "	move *L1(4), H1",
        "	move *H1, R2",
        "	set " + (bitMaskArray[i] | 0x00c5 ) + ", R2",
        checkError,
        "	move *L1(5), H1",
        "	move *H1, R2",
        "	set " + (bitMaskArray[i] | 0x00c6 ) + ", R2",
        checkError,
        "	move *L1(6), H1",
        "	move *H1, L2",
        "	set " + (bitMaskArray[i] | 0x00c7 ) + ", L2",
        checkError,
        "	move *L1(7), H1",
        "	move *H1, L2",
        "	set " + (bitMaskArray[i] | 0x00bf ) + ", L2",
        checkError,
        "",
        "	#----------------------------------------------------------------",
        "	# Make sure the amplifier is enabled and phase initialized.",
        "	# And no error bits. If not I'll return failure",
        "	#----------------------------------------------------------------",
        DebugClass("Checking to make sure amp is enabled " + AxisLabelArray[i] ),
        "	Get " + (bitMaskArray[i] | 0xa0 ) + ", R2",
        "	move 0x2044087F, R3",
        "	and R2, R3",
        "	jump " + GetClassLabel() + "_ReturnError, neq",
        "",
        "	move 0x08000000, R4",
        "	move 500, R5",
        "	#-----------------------------------------------",
        "	# Delay for the number of milliseconds specified ",
        "	# in the R5 parameter",
        "	#-----------------------------------------------",
        DebugClass("Check for old move done or time to expire " + AxisLabelArray[i] ),
        "	Get 183, R2",
        label + "_Loop:",
        "	Get " + (bitMaskArray[i] | 0xa0 ) + ", R6",
        "	and R6, R4",
        "	jump " + label + "_StartHome, eq",
        "	Get 183, R3",
        "	sub R3, R2",
        "	add R2, R5",
        "	move R3, R2",
        "	jump " + label + "_Loop, gt",
        "	jump " + GetClassLabel() + "_ReturnError",
        "	#----------------------------------------------------------------",
        "	# Now, start the home by issuing a trajectory update command",
        "	# If the 'wait for move done' bit isn't set, then I'm done.  If it",
        "	# is then I'll wait for the home to finish before returning.",
        "	#----------------------------------------------------------------",
        label + "_StartHome:",
        DebugClass("Starting home " + AxisLabelArray[i] ),
        "	trjupdt "+ (bitMaskArray[i] | 0x02 ),
        checkError, 
        "	#----------------------------------------------------------------",
        "	# See if Wait for the move to finish is used if not return",
        "	#----------------------------------------------------------------",
        "	move 1, H2",
        "	move *L1, L2",
        "	and H2, L2",
        "	jump "  + GetClassLabel() + "_ReturnSuccess, eq",
        "	#----------------------------------------------------------------",
        "	# Wait for the move to finish.  This is just a loop where we read",
        "	# the event status register and wait for bit 27 to be clear",
        "	#----------------------------------------------------------------",
        DebugClass("Waiting for home to finish " + AxisLabelArray[i] ),
        "	move 0x08000000, R3",
        label + "_Wait:",
        "	Get " + (bitMaskArray[i] | 0xa0 ) + ", R2",
        "	and R2, R3",
        "	jump " + label + "_Done, eq",
        "	jump " + label + "_Wait",
        "	#----------------------------------------------------------------",
        "	# Now that move is done, check the status register to see if any of",
        "	# the default error bits are set. If so return error",
        "	#----------------------------------------------------------------",
        DebugClass("Checking for home errors " + AxisLabelArray[i]),
        label + "_Done:",
        "	move 0x509873, R3",
        "	and R2, R3",
        "	jump " + GetClassLabel() + "_ReturnError, gt",
        "	#----------------------------------------------------------------",
        "	# No errors check if referenced",
        "	#----------------------------------------------------------------",
        "	move "+ 0x00001000 + ", L3",
        "	Get "+ (bitMaskArray[i] | 0x000000c9 ) + ", L2",
        "	and L2, L3",
        "	jump " + GetClassLabel() + "_ReturnError, eq",

        "	jump " + GetClassLabel() + "_ReturnSuccess",
        };

         // Append to the "code" vector
        code.addAll(Arrays.asList(end));
    
      }
      // Emitted once, after all axis sequences; FL carries the result, 0 for success and 2 for
      // error.
      String[] rend = new String[]{
        GetClassLabel() + "_ReturnSuccess:",
        DebugClass("Returning success"),
        "	move 0x0, FL",
        "	ret",
        
        GetClassLabel() + "_ReturnError:",
        DebugClass("Returning an error"),
        "	move 0x2, FL",
        "	ret",
        
      };
          // Append to the "code" vector
      code.addAll(Arrays.asList(rend));
    }
    
    
    // A blank line ends every instance's output, whether or not it carried the class body.
    code.add("");
    return code;
  }

  public void DecodeCVM(short[] cvm, int offset)
          throws CvmBean.DecodeError {

        // The word at offset selects the layout: a match with ID_VERSION_001 goes to the older
        // decoder, and any other value is read as the current layout.
        if (cvm[offset] == ID_VERSION_001) {
            DecodeCVM_001(cvm, offset);
                return;

        }
        // Steps back 19 words to the option word; after it is read, offset points at the word
        // where the parameter block decoding starts.
        offset -= (1 + 17 + 1);
        BeanParamData[] param = gui.getParamData();
        short beanCfg = cvm[offset++];
        // Both setters receive the whole option word. setParamsAxisNum runs after setAxisNum and
        // before the parameter block is decoded into param.
        gui.setWaitDone(beanCfg);
        gui.setAxisNum(beanCfg);
        gui.setParamsAxisNum();
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);

    }

    public void DecodeCVM_001(short[] cvm, int offset) throws CvmBean.DecodeError {

    // Steps back 12 words; the reads below consume exactly 12 (the option word, three single words
    // and four word pairs), ending at the word just before offset.
    offset -= (1 + 10 + 1);

      short beanCfg = cvm[offset++];
      short homeCfg = cvm[offset++];
      short homeCrnt = cvm[offset++];
      short homeTime = cvm[offset++];
      // Java evaluates arguments left to right, so each BuildInt receives two consecutive words in
      // stored order.
      int homeFast = BuildInt(cvm[offset++], cvm[offset++]);
      int homeSlow = BuildInt(cvm[offset++], cvm[offset++]);
      int homeAcc = BuildInt(cvm[offset++], cvm[offset++]);
      int homeOff = BuildInt(cvm[offset++], cvm[offset++]);
     
      BeanParamData[] param = gui.getParamData();
      // The old layout stores no axis number, so only the wait-done flag is restored from the
      // option word.
      gui.setWaitDone(beanCfg);
      // The stored order (config, current, time, fast, slow, accel, offset) differs from the param
      // array indices, hence the explicit index mapping.
      param[0].setAmplifierValue(homeCfg);
      param[5].setAmplifierValue(homeCrnt);
      param[6].setAmplifierValue(homeTime);
      param[1].setAmplifierValue(homeFast);
      param[2].setAmplifierValue(homeSlow);
      param[3].setAmplifierValue(homeAcc);
      param[4].setAmplifierValue(homeOff);
     
    }
    
    /**
     * Shared by GenerateAsm and both decoders, which read from or write to the same parameter
     * objects.
     */
    private HomeGUI gui;
    /**
     * Indexed by axis; the value is ORed into every Get, set and trjupdt code emitted for that
     * axis.
     */
    private short[] bitMaskArray = {0x0000,0x2000,0x4000};
    /**
     * The empty first prefix makes axis A's labels the plain class labels that the dispatcher
     * falls through to.
     */
    private String[] AxisLabelArray = {"","Axis_B","Axis_C"};

}
