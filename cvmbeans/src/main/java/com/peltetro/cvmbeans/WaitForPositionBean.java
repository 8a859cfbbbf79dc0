/*
 * Generates CVM assembly for a bean that polls one axis's position until it passes a target, and
 * decodes that bean's parameter block back out of a CVM word image. GenerateAsm writes a parameter
 * block, ID word and entry point for each instance, then, for the first instance, a polling
 * routine under the class label, followed by helper subroutines that pick an axis from the mode
 * word. The routine and helpers pass data only through registers: L1 points at the current
 * parameter block, H4 holds the mode word, R3 the target, R6 the timeout, R7 the start time and H5
 * the sequence word. DecodeCVM relies on the same layout, stepping back from the entry point to
 * reach the parameters.
 */
package com.peltetro.cvmbeans;

import java.util.List;

/**
 * Each instance supplies its own entry point in the listing, while the polling routine is emitted
 * only by the instance that isFirstInstance reports as first.
 */
public class WaitForPositionBean
    extends CvmBean {

  /**
   * Created in the constructor around this bean; GenerateAsm and DecodeCVM both take their
   * BeanParamData array from it.
   */
  private WaitForPositionGUI gui;
  /**
   * Index 0 is never read. Indexes 1 and 2 are ORed into base parameter numbers to address the
   * second and third axis. For example, 0x2000 | 0x17 emits "Get 8215" and 0x4000 | 0x17 emits
   * "Get 16407".
   */
  private short[] bitMaskArray = {
      0x0, 0x2000, 0x4000};
  /**
   * getOldIDs returns an empty array, so this ID is the only one recognised for this bean.
   */
  public final static short ID_VERSION_001 = 0x0032;

  /**
   * The super call with ID_VERSION_001 must come first; the GUI is then built with a reference to
   * this bean and also stored as guiComponent.
   */
  public WaitForPositionBean() {
    super(ID_VERSION_001);
    guiName = "Wait For Position";
    category = 2;
    gui = new WaitForPositionGUI(this);
    guiComponent = gui;
  }

  public int getVersion() {
    // A fixed value, independent of the ID passed to the base class.
    return 105;
  }

  public boolean getIsGen2() {
    // Returned unconditionally, whatever hardware type HardwareInfo reports.
    return true;
  }

  public short[] getOldIDs() {
    return new short[] {};
  }

  public List GenerateAsm() {

    // The GUI is read on every call, so the emitted parameter values are whatever it holds at
    // generation time.
    BeanParamData[] param = gui.getParamData();
    // With one axis only the base parameter numbers are emitted, and the mode bits from 0x2000 up
    // are never examined.
    short numOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

    // The entry name prefixes this instance's _Params and entry labels, which keeps those labels
    // distinct between instances.
    String entry = GetObjectEntry();
    // label stays the entry name unless this is the first instance, where the class label replaces
    // it.
    String label = entry;

    // A raw List of String lines, one assembly line per element, which is what GenerateAsm
    // returns.
    List asm = new java.util.ArrayList();
    // The header ends with the _Params label, so the block built next starts at that address and
    // the later move into L1 resolves to it.
    asm.addAll(java.util.Arrays.asList(new String[] {
                                       "\t#-----------------------------------------------",
                                       "\t# Wait For Position Bean. ",
                                       "\t# 1) 32 bit parameter for encoder position",
                                       "\t# 2) 16 bit parameter to store Mode flag for",
                                       "\t#    xxxxxxxxxxxxxxxx",
                                       "\t#    ...............+ If set, <= position, else >=",
                                       "\t#    ..............+- If set, UseTimeOut",
                                       "\t#    .............+-- if set use limited position",
                                       "\t#    ............+--- if set issue traj update",
                                       "\t#    ++++++++++++---- Reserved for future use",
                                       "\t# 3) 32 bit param for time out value in ms",
                                       "\t# 4) 16 bit sequenc number to jump to",
                                       "\t#    xxxxxxxxxxxxxxxx",
                                       "\t#    ...........+++++ First 5 bits for sequence number",
                                       "\t#    ++++++++........ Upper 8 bits for step number",
                                       "\t#    ........+++..... Reserved for future use",
                                       "\t#",
                                       "\t# Next comes the bean ID followed by the entry point",
                                       "\t#-----------------------------------------------",
                                       entry + "_Params:"}));
    // The polling routine reads slots 0 to 3 of this block as position, mode, timeout and sequence
    // through *L1 to *L1(3), so the GUI must supply parameters in that order. Each slot holds an
    // address: the routine loads it into H1 and then reads the value through H1.
    asm.addAll(CvmBeanUtils.BuildParamBlock(entry, param));
    asm.addAll(java.util.Arrays.asList(new String[] {
        "",
        "\t# Bean ID code",
        "\t.word " + getID(),
        "",
        DebugMsg("Start of Wait Position bean"),
        "\t# Entry point for this object",
        entry + ":",
        "\t# Point L1 to the beginning of the parameter block",
        "\tmove " + entry + "_Params, L1"
    }));

    // Later instances emit only their parameter block, ID word and L1 setup, and then jump into
    // the first instance's code.
    if (!isFirstInstance()) {
      // A jump rather than a call pushes no return address, so the shared routine's ret goes
      // straight back to whoever called this instance's entry point.
      asm.add("\tjump " + GetClassLabel());
    }
    else {
      // In the routine, the >= branch reads the position into R1, through getPosLim when mode bit
      // value 4 is set or getPosAct otherwise, and adds R0 = 0 to set flags from R1's sign and
      // then R3's. Opposite signs are settled without a compare: a negative position against a
      // non-negative target keeps polling, while a non-negative position against a non-positive
      // target finishes, so target -5 with position 3 reaches _Done at once. Only when both share
      // a sign does the cmp of R3 and R1 decide. The <= branch applies the mirrored sign tests.
      label = GetClassLabel();
      // Every parameter load is followed by this jump, so a load that leaves the lt flag set ends
      // the bean through the error return.
      String returnerror = "\tjump " + label + "_ReturnError, lt";
      // Only the first instance emits this shared routine under the class label. Every instance
      // loads L1 with its own parameter block before jumping here, so all reads go through L1
      // offsets and never through instance labels.
      asm.addAll(java.util.Arrays.asList(new String[] {

                 label + ":",
                 "\t# Load position into R3",
                 "\tmove *L1, H1",
                 "\tmove *H1, R3",
                 returnerror,
                 "\t# Load the >=/<= flag into H4 ",
                 "\tmove *L1(1), H1",
                 "\tmove *H1, H4",
                 returnerror,
                 "\t# Load actual or limited cmd into L4 ",
                 "\tmove *H1, L4",
                 "\tmove 4, L7",
                 "\tand L7, L4",
                 returnerror,
                 "\t# Load issue trajectory update into L5 ",
                 "\tmove *H1, L5",
                 "\tmove 8, L7",
                 "\tand L7, L5",
                 returnerror,
                 "\t# Load the timout val into R6",
                 "\tmove *L1(2), H1",
                 "\tmove *H1, R6",
                 returnerror,
                 "\t# Load the sequence into H5",
                 "\tmove *L1(3), H1",
                 "\tmove *H1, H5",
                 returnerror,
                 "",
                 "\t#-----------------------------------------------",
                 "\t# save the start sys time",
                 "\t#-----------------------------------------------",
                 "\tGet 183, R7",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# check >= or <= ",
                 "\t#-----------------------------------------------",
                 "\tmove 1, H2",
                 "\tand H4, H2",
                 "\tmove 0, L2",
                 "\tcmp H2, L2",
                 "\tjump " + label + "_WaitPosLeq, neq",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# position >=",
                 "\t#-----------------------------------------------",
                 DebugClass("Checking for greater or equal then position"),
                 label + "_WaitPosGeq:",
                 "\tmove 0, L2",
                 "\tcmp L2, L4",
                 "\tjump " + label + "_GtLimPos, neq",
                 "\tcall " + label + "getPosAct",
                 "\tjump " + label + "_GtCont",
                 label + "_GtLimPos:",
                 "\tcall " + label + "getPosLim",
                 label + "_GtCont:",
                 "\tmove 0, R0",
                 "\tadd R0, R1",
                 "\tjump " + label + "_GNLT, lt",
                 "\tjump " + label + "_EQZEROG, eq",
                 "\tadd R0, R3",
                 "\tjump " + label + "_Done, leq",
                 "\tjump " + label + "_Gecmp",
                 label + "_EQZEROG:",
                 "\tadd R0, R3",
                 "\tjump " + label + "_Done, leq",
                 "\tjump " + label + "_Gecmp",
                 label + "_GNLT:",
                 "\tadd R0, R3",
                 "\tjump " + label + "_loopWaitPos, geq",
                 "\tjump " + label + "_Gecmp",
                 label + "_loopWaitPos:",
                 "\tcall " + label + "_timeOut",
                 "\tjump " + label + "_WaitPosGeq",
                 label + "_Gecmp:",
                 "\tcmp R3, R1",
                 "\tjump " + label + "_Done, geq",
                 "\tcall " + label + "_timeOut",
                 "\tjump " + label + "_WaitPosGeq",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# position <=",
                 "\t#-----------------------------------------------",
                 DebugClass("Checking for less or equal then position"),
                 label + "_WaitPosLeq:",
                 "\tmove 0, L2",
                 "\tcmp L2, L4",
                 "\tjump " + label + "_LtLimPos, neq",
                 "\tcall " + label + "getPosAct",
                 "\tjump " + label + "_LtCont",
                 label + "_LtLimPos:",
                 "\tcall " + label + "getPosLim",
                 label + "_LtCont:",
                 "\tmove 0, R0",
                 "\tadd R0, R1",
                 "\tjump " + label + "_NNLT, lt",
                 "\tjump " + label + "_EQZERO, eq",
                 "\tadd R0, R3",
                 "\tjump " + label + "_loopWaitNeg, leq",
                 "\tjump " + label + "_Necmp",
                 label + "_loopWaitNeg:",
                 "\tcall " + label + "_timeOut",
                 "\tjump " + label + "_WaitPosLeq",
                 label + "_EQZERO:",
                 "\tadd R0, R3",
                 "\tjump " + label + "_loopWaitNeg, lt",
                 "\tjump " + label + "_Necmp",
                 label + "_NNLT:",
                 "\tadd R0, R3",
                 "\tjump " + label + "_Done, geq",
                 label + "_Necmp:",
                 "\tcmp R3, R1",
                 "\tjump " + label + "_Done, leq",
                 "\tcall " + label + "_timeOut",
                 "\tjump " + label + "_WaitPosLeq",
                 "",
                 "\t#----------------------------------------------------------------",
                 "\t# Make sure the amplifier status has no error bits.",
                 "\t# If not I'll return failure",
                 "\t#----------------------------------------------------------------",
                 DebugClass("Done Checking amplifier status for errors"),
                 "" + label + "_Done:",
                 "\tmove 0, L1",
                 "\tcmp L1, L5",
                 "\tjump " + label + "_noUpdate, eq",
                 DebugClass("Issue Trajectory Update"),
                 "\tcall " + label + "setTrjUpdate",
                 label + "_noUpdate:",
                 "\tcall " + label + "getStatus",
                 "\tmove 0x2044087F, R2",
                 "\tand R1, R2",
                 "\tjump " + label + "_ReturnError, neq",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# finished.  Clear the negative flag before",
                 "\t# returning so an error isn't indicated.",
                 "\t#-----------------------------------------------",
                 "\txor L0, L0",
                 DebugClass("Returning sucess"),
                 "\tret",
                 "",
                 label + "_ReturnErrorFromCall:",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# Pop last call off the stack pointer",
                 "\t#-----------------------------------------------",
                 "\tmove 2, L0",
                 "\tsub L0, H14",
                 "",
                 label + "_ReturnError:",
                 DebugClass("Returning an error"),
                 "",
                 "\tmove 0x2, FL",
                 "\tret",
                 "",
                 label + "_timeOut:",

                 "\t#----------------------------------------------------------------",
                 "\t# Make sure the amplifier status has no error bits.",
                 "\t# If not I'll return failure",
                 "\t#----------------------------------------------------------------",
                 DebugClass("Checking amplifier status for errors"),
                 "\tcall " + label + "getStatus",
                 "\tmove 0x2044087F, R2",
                 "\tand R1, R2",
                 "\tjump " + label + "_ReturnErrorFromCall, neq",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# if time out is not used just return.",
                 "\t#-----------------------------------------------",
                 "\tmove 2, H2",
                 "\tand H4, H2",
                 "\tmove 0, L2",
                 "\tcmp H2, L2",
                 "\tret eq",
                 "",
                 DebugClass("Checking for timeout"),

                 "\t#-----------------------------------------------",
                 "\t# Delay for the number of milliseconds specified ",
                 "\t# in the R6 parameter",
                 "\t# the start sys time is located in R7",
                 "\t#-----------------------------------------------",
                 "\tGet 183, R1",
                 "\tsub R7, R1",
                 "\tcmp R6, R1",
                 "\tjump " + label + "_timeOutExit, gt",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# Go back and check conditions",
                 "\t#-----------------------------------------------",
                 "\tret",
                 "",
                 label + "_timeOutExit:",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# Pop last call off the stack pointer",
                 "\t#-----------------------------------------------",
                 "\tmove 2, L0",
                 "\tsub L0, H14",
                 "",
                 "\t#-----------------------------------------------",
                 "\t# Set the error flag for time out and return",
                 "\t#-----------------------------------------------",
                 "\tmove 2, L14",
                 DebugClass("Timed out jumping to sequence"),
                 "\tmove " + CvmAsm.toHex( (short) -32703, 4) + ", H1",
                 "\tmove 0x8000, H2",
                 "\tor H5, H2",
                 "\tmove H2, *H1",
                 "\tmove " + CvmAsm.toHex( (short) -32702, 4) + ", H1",
                 "\tlshift -8, H5",
                 "\tmove H5, *H1",
                 "\tmove 0x0, FL",
                 "\tret",
                 label + "getPosAct:"
      }));
    }

    // Axis selection keeps the mode-word bits at 0x2000 and above, because "-8192" is ANDed in. A
    // masked value equal to 0x2000 takes the second axis and a greater value takes the third.
    // Anything else uses the base parameter.
    if (numOfAxis > 1) { // See If More then one axis
      // For the first instance these lines follow the getPosAct label. The test reads H4, so it
      // depends on the mode word loaded by the polling routine, and it overwrites L2 and H2, which
      // the loop and _timeOut reload before each use. A mode word of 0x2005 masks to 0x2000 and
      // reads the second axis with Get 8215.
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\tmove H4, L2",
                 "\tmove " + -0x2000 + ", H2",
                 "\tand  H2, L2",
                 "\tmove " + 0x2000 + ", H2",
                 "\tcmp H2, L2",
                 "\tjump " + label + "getActAxisC, gt",
                 "\tjump " + label + "getActAxisB, eq",
                 "\tGet 23, R1",
                 "\tret",
                 label + "getActAxisB:",
                 "\tGet " + (bitMaskArray[ 1] | 0x17) + ", R1",
                 "\tret",
                 label + "getActAxisC:",
                 "\tGet " + (bitMaskArray[ 2] | 0x17) + ", R1",
                 "\tret"}));
    }
    else {
      // With one axis the actual position always comes from Get 23.
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\tGet 23, R1",
                 "\tret"}));
    }
    // These subroutine labels have no underscore, unlike the other labels. The call sites in the
    // shared routine spell them the same way, so a rename must change both places.
    asm.add(label + "getPosLim:");

    // Same axis test as the actual position helper; the limited position uses base 0x2d, giving
    // Get 45, Get 8237 or Get 16429.
    if (numOfAxis > 1) { // See If More then one axis
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\tmove H4, L2",
                 "\tmove " + -0x2000 + ", H2",
                 "\tand  H2, L2",
                 "\tmove " + 0x2000 + ", H2",
                 "\tcmp H2, L2",
                 "\tjump " + label + "getLimAxisC, gt",
                 "\tjump " + label + "getLimAxisB, eq",
                 "\tGet 45, R1",
                 "\tret",
                 label + "getLimAxisB:",
                 "\tGet " + (bitMaskArray[ 1] | 0x2d) + ", R1",
                 "\tret",
                 label + "getLimAxisC:",
                 "\tGet " + (bitMaskArray[ 2] | 0x2d) + ", R1",
                 "\tret"}));
    }
    else {
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\tGet 45, R1",
                 "\tret"}));
    }
    // _timeOut runs once per polling pass: it calls getStatus and, on any bit under the mask,
    // leaves through _ReturnErrorFromCall, which subtracts 2 from H14 to drop the pending return
    // address before setting FL to 2. If mode bit value 2 is clear it returns at once; otherwise
    // elapsed time is a new Get 183 reading minus R7, taken once before the loop, and exceeding R6
    // exits. That exit also drops the return address, sets L14 to 2, writes H5 ORed with 0x8000
    // (0x0305 gives 0x8305) and H5 shifted by -8 to two fixed addresses, then returns with FL
    // cleared.
    asm.add(label + "getStatus:");

    // Axis choice mirrors the helpers above; status is read into R1 from 160, 8352 or 16544.
    if (numOfAxis > 1) { // See If More then one axis
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\tmove H4, L2",
                 "\tmove " + -0x2000 + ", H2",
                 "\tand  H2, L2",
                 "\tmove " + 0x2000 + ", H2",
                 "\tcmp H2, L2",
                 "\tjump " + label + "getStatusAxisC, gt",
                 "\tjump " + label + "getStatusAxisB, eq",
                 "\tGet 160, R1",
                 "\tret",
                 label + "getStatusAxisB:",
                 "\tGet " + (bitMaskArray[ 1] | 0xa0) + ", R1",
                 "\tret",
                 label + "getStatusAxisC:",
                 "\tGet " + (bitMaskArray[ 2] | 0xa0) + ", R1",
                 "\tret"}));
    }
    else {
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\tGet 160, R1",
                 "\tret"}));
    }
    // _Done calls this only when L5, the mode bit with value 8, is nonzero, and the update is
    // issued before the final status read; a nonzero masked status then returns with FL set to 2,
    // otherwise xor clears L0 and the bean returns.
    asm.add(label + "setTrjUpdate:");

    if (numOfAxis > 1) { // See If More then one axis
      // trjupdt takes the axis bits ORed with 1, giving 1, 8193 or 16385.
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\tmove H4, L2",
                 "\tmove " + -0x2000 + ", H2",
                 "\tand  H2, L2",
                 "\tmove " + 0x2000 + ", H2",
                 "\tcmp H2, L2",
                 "\tjump " + label + "setTrajAxisC, gt",
                 "\tjump " + label + "setTrajsAxisB, eq",
                 "\ttrjupdt 1",
                 "\tret",
                 label + "setTrajsAxisB:",
                 "\ttrjupdt " + (bitMaskArray[ 1] | 0x1),
                 "\tret",
                 label + "setTrajAxisC:",
                 "\ttrjupdt " + (bitMaskArray[ 2] | 0x1),
                 "\tret"}));
    }
    else {
      asm.addAll(java.util.Arrays.asList(new String[] {
                 "\ttrjupdt 1",
                 "\tret"}));
    }

    asm.add("");

    // Labels, directives, comments and blank lines are all separate elements, in emission order.
    return asm;
  }

  /**
   * cvm is the program as words and entry is the index of this bean's entry label within it.
   */
  public void DecodeCVM(short[] cvm, int entry) throws CvmBean.DecodeError {

    // The parameter block is taken to start 10 words before the entry point, ahead of the ID word
    // that GenerateAsm puts right before the entry label. Any change to that layout must change
    // this offset.
    entry -= 10;
    BeanParamData[] param = gui.getParamData();
    // The GUI's parameter array and the shifted index are handed to DecodeParamBlock, the
    // counterpart of the BuildParamBlock call in GenerateAsm.
    CvmBeanUtils.DecodeParamBlock(cvm, entry, param);
  }
}
