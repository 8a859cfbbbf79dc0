/*
 * Generates and decodes an indexer program for the CVM: a top-level bean whose settings live in an
 * IndexerGUI2 and whose indexes are ordered lists of child beans. GenerateAsm reads the GUI and
 * emits a parameter block, then the main wait-and-dispatch loop, then the assembly of the child
 * beans placed in the indexes. The parameter block holds a marker, the ID, three packed settings
 * words, 16-byte names, per-index entry lists and an index table. DecodeCVM works the other way:
 * it unpacks the same block from a downloaded word array, decodes each child bean from its entry
 * point and writes the results back into the GUI. Reset, generation-complete and debug-status
 * calls are passed down to the child beans held in the GUI's index vectors.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/******************************************************************
 * <p>Title: Indexer Bean</p>
 * <p>Description:  Bean to construct CVM programs that defines a sequence
 * of programs to run.</p>
 ******************************************************************/


public class IndexerBean2 extends CvmBean
    implements CvmDataListener {
  /**
   * Bean IDs written into the parameter block by GenerateAsm; DecodeCVM compares the ID word
   * against the older one to pick the bit layout.
   */
  public static final short ID_VERSION_001 = 0x002A;
  public static final short ID_VERSION_002 = 0x004F;

  /**
   * Holds all user settings and the per-index bean vectors; GenerateAsm reads it, the decode
   * methods overwrite it, so both must agree on its layout.
   */
  protected IndexerGUI2 gui;

  /**
   * New beans are always created with the version-2 ID, so generated programs use the 5-bit pin
   * layout.
   */
  public IndexerBean2() {
    this(ID_VERSION_002);
  }

  /**
   * Lets a subclass choose the ID while sharing the same GUI setup.
   */
  protected IndexerBean2(short id) {
    super(id);
    guiName = "Indexer 2";
    category = 0;
    // The GUI gets a reference back to this bean before it becomes the displayed component.
    gui = new IndexerGUI2(this);
    guiComponent = gui;
  }

  /**
   * Lists the version-1 ID, which DecodeCVM also accepts and routes to DecodeCVM_001.
   */
  public short[] getOldIDs() {
    return new short[]{ID_VERSION_001};
  }
  
  public int getVersion() {
		return 200;
	}
  
  /**
   * Conversion is done entirely by the GUI, which owns the decoded index data.
   */
  public void convertDownloadedData() {
	  gui.convertDownloadedData();
  }

  /**
   * Passes each received data event on through fireDataEvent, so this bean's own listeners see it.
   */
  public void dataEvent(CvmDataEvent e) {
    fireDataEvent(e);
  }

  /**
   * Resets the assembly state of each bean in one index; a null vector stands for an index with no
   * beans and is skipped.
   */
  private void ResetAll(Vector v) {
    if (v == null)
      return;
    // Each element is cast to CvmBean, so the vectors must hold only beans.
    for (int i = 0; i < v.size(); i++) {
      CvmBean b = (CvmBean) v.get(i);
      b.ResetAsm();
    }
  }

  /**
   * Resets this bean first, then every bean in every index, so a following GenerateAsm starts
   * fresh for the whole tree.
   */
  public void ResetAsm() {
    super.ResetAsm();
    Vector[] index = gui.getIndexVectors();
    for (int i = 0; i < index.length; i++)
      ResetAll(index[i]);
  }

  /**
   * Sends the generation-complete notice to this bean and then to the child beans, skipping null
   * index vectors.
   */
  public void CvmGenerated() {
    super.CvmGenerated();
    Vector[] index = gui.getIndexVectors();
    for (int i = 0; i < index.length; i++) {
      if (index[i] == null)
        continue;
      for (int j = 0; j < index[i].size(); j++) {
        CvmBean b = (CvmBean) index[i].get(j);
        b.CvmGenerated();
      }
    }
  }

  /**
   * Packs a name into big-endian ints, four bytes per int; with a four-int array only the first 16
   * bytes are used and longer names are cut.
   */
  private void StringToInts(String s, int[] val) {
    // make sure there is enough data in the string
    s = s + new String(new byte[val.length * 4]);
    // The padding added above guarantees at least 16 bytes, so the reads below never run past the
    // array; short names end in zero bytes.
    byte[] b = s.getBytes();
    for (int j = 0, i = 0; i < val.length; i++) {
      // The first byte needs no mask because its sign bits are shifted out of the int; the others
      // are masked so sign extension cannot spill upward. Example: "AB" gives bytes 0x41, 0x42, 0,
      // 0, so val[0] is 0x41420000.
      val[i] = ( (int) b[j++] << 24) | ( (int) b[j++] << 16 & 0xff0000) |
          ( (int) b[j++] << 8 & 0xff00) | ( (int) b[j++] & 0xff);
    }
  }

  /**
   * Reverses StringToInts: each int becomes four big-endian bytes, 16 bytes for a name.
   */
  private String IntsToString(int[] val) {
    byte[] b = new byte[val.length * 4];
    for (int j = 0, i = 0; i < val.length; i++) {
      b[j++] = (byte) (val[i] >> 24);
      b[j++] = (byte) (val[i] >> 16);
      b[j++] = (byte) (val[i] >> 8);
      b[j++] = (byte) val[i];
    }
    // Zero padding bytes are not trimmed before the string is built.
    return new String(b);
  }

  /**
   * Returns the full assembly listing: header and parameter block, index arrays and tables, main
   * loop, then each child bean's own code appended at the end.
   */
  public List GenerateAsm() {

    // build the first few lines of code here
    String entry = GetObjectEntry();
    // The hardware's I/O parameter picks the instruction used wherever the input word is read; 348
    // reads into R3, any other value uses the 166/L3 form.
    short IOParameter = HardwareInfo.getIOParameter();
    String IOParameterString = "\tGet 166, L3";
    if (IOParameter == 348) 
    	IOParameterString = "\tGet 348, R3";

    // The three words below must keep the bit layout that DecodeCVM and DecodeRestCVM read back.
    int param[] = new int[3];
    int startPin = 0x1f & gui.getStartPin();
    int firstBCD = 0x1f & gui.getFirstBcdPin();
    int totalBCD = 0x7 & gui.getNumBcdPins();
    boolean activeHigh = gui.isStartActiveHigh();
    boolean edgeTriggered = gui.isStartEdgeTriggered();
    // Pins are masked to 5 bits before packing. Example: start pin 3, first BCD 4, 3 BCD pins
    // gives 3 | 0x80 | 0xC00 | 0x4000 = 0x4C83, or 0x6C83 when active high.
    param[0] = startPin;
    param[0] |= firstBCD << 5;
    param[0] |= totalBCD << 10;
    // Bit 0x4000 is always set, so decoding of generated code always expects the per-index flag
    // and error words.
    param[0] |= 0x4000;
    if (activeHigh)
      param[0] |= 0x2000;
    if (edgeTriggered)
      param[0] |= 0x8000;

    
    // Priority pin in bits 0-4 and the index count, masked to 6 bits, in bits 5-10; the flags sit
    // above them.
    param[1] = 0;
    int priorityInput = 0x1f & gui.getPriorityInput();
    int userNumberOfIndexes = 0x3f & gui.getNumberOfIndexes();
    boolean priorityInputHigh = gui.isPriorityInputActiveHigh();
    boolean priorityEdgeTriggered = gui.isPriorityEdgeTriggered();
    boolean priorityInputInUse = gui.isPriorityInputInUse();
    param[1] |= priorityInput;
    param[1] |= userNumberOfIndexes << 5;
    if (priorityInputHigh)
      param[1] |= 0x0800;
    if (priorityEdgeTriggered)
      param[1] |= 0x1000;
    // The flag is stored inverted: set means the priority input is not used.
    if (!priorityInputInUse)
      param[1] |= 0x2000;

    param[2] = 0;
    boolean seqFromRegister = gui.useSeqRegRadioButton.isSelected();
    boolean goFromRegister = gui.useGoRegRadioButton.isSelected();
    boolean immediateExecutionInUse=gui.isImmediateExeuctionInUse();
    int seqRegNumber = 0x1f & gui.getRegisterNumber();
    // Both register fields come from the same getRegisterNumber value, so they hold the same
    // number.
    int goRegNumber = 0x1f & gui.getRegisterNumber();
    param[2] = seqRegNumber;
    if (seqFromRegister)
      param[2] |= 0x0080;
    if (immediateExecutionInUse)
        param[2] |= 0x4000;
    // The go register number sits in bits 8-12, above the sequence-register flag at 0x0080.
    param[2]|=(goRegNumber<<8);
    if (goFromRegister)
      param[2] |= 0x8000;

    // The jump over the block lets execution begin at the top, while the marker word after it
    // locates the block whatever size the jump is.
    ArrayList<String> code = new ArrayList<String> (Arrays.asList(new String[] {
        "\t#-----------------------------------------------",
        "\t# Indexer top level bean.",
        "\t# Since this is a top level bean, I'll start with a",
        "\t# branch over the parameter block.  This allows this",
        "\t# code to placed at the beginning of a program.",
        "\t#-----------------------------------------------",
        "\tjump " + entry,
        "",
        "\t#-----------------------------------------------",
        "\t# Since the jump opcode could be either 1 or 2 words",
        "\t# long, every top level beans uses the following",
        "\t# constant to indicate the start of it's parameter ",
        "\t# block.",
        "\t#-----------------------------------------------",
        "\t.word " + CvmAsm.toHex(-4865, 4),
        "",
        "\t# Next comes the ID number for this bean",
        "\t.word " + getID(),
        "",
        "\t#---------------------------------------------------------",
        "\t# The next 3 words encode several bean parameters:",
        "\t# xxxxxxxxxxxxxxxx",
        "\t# ...........+++++----- Start move input pin number",
        "\t# ......+++++---------- Input pin number for start of BCD inputs",
        "\t# ...+++--------------- Total number of BCD inputs",
        "\t# ..+------------------ Start pin active high (rising edge) if set",
        "\t# +-------------------- Start pin edge triggered if set",
        "\t# .+------------------- Always set (indicates index flags are available)",
        "\t#",
        "\t# xxxxxxxxxxxxxxxx",
        "\t# ...........+++++----- Priority input number ",
        "\t# .....++++++---------- Number of indexes",
        "\t# ....+---------------- Priority input is active high if set",
        "\t# ...+----------------- Priority input is edge triggered if set",
        "\t# ..+------------------ Priority input is not active if set",
        "\t# ++------------------- Reserved",
        "\t#",
        "\t# xxxxxxxxxxxxxxxx",
        "\t# ...........+++++----- Register number to use for sequence",
        "\t# .........++---------- Reserved",
        "\t# ........+------------ Sequence is register selected if set",
        "\t# ...+++++------------- Register number to use for Go",
        "\t# ..+------------------ Reserved",
        "\t# .+------------------- Immediate execution is selected if set",
        "\t# +-------------------- Go input is register selected if set",
        "\t#",
        "\t#---------------------------------------------------------",
        "\t.word "+CvmAsm.toHex(param[0], 4),
        "\t.word "+CvmAsm.toHex(param[1], 4),
        "\t.word "+CvmAsm.toHex(param[2], 4),
        "",
        "\t#---------------------------------------------------------",
        "\t# Next comes a list of index names.  Each index has 16-bytes",
        "\t# of text.  This is packed as 4 longs / index",
        "\t#---------------------------------------------------------",
    }));

    // One more than the user count, because slot 0 is the priority index and user indexes take
    // slots 1 onward.
    int totalIndexes = gui.getNumberOfIndexes();
    totalIndexes++;
    String names[] = gui.getIndexNames();
    int iname[] = new int[4];
    for (int i = 0; i < totalIndexes; i++) {
      // When the GUI has fewer names than indexes, the missing ones are emitted as blank 16-byte
      // names.
      String n = (names.length<=i)? "" : names[i];
      StringToInts(n, iname);

      // The readable name is written as an assembly comment just above its four packed longs.
      code.add ("\t# \""+n+"\"");
      for (int j = 0; j < iname.length; j++)
        code.add ("\t.long " + CvmAsm.toHex
		  ( iname[j], 8));
    }

    code.addAll (Arrays.asList(new String[] {
        "",
        "\t#---------------------------------------------------------",
        "\t# For each index add an array of data here.",
        "\t#",
        "\t# The array starts with a bit-mapped word of index info",
        "\t# xxxxxxxxxxxxxxxx",
        "\t# ...............+------ If set, jump to another index on error",
        "\t# +++++++++++++++------- Reserved for future use",
        "\t#",
        "\t# If another index is used for errors, the next word gives",
        "\t# that index number, otherwise this word is reserved.",
        "\t#",
        "\t# Then comes a zero terminated list of index entry points",
        "\t# which the bean will call in order.",
        "\t#---------------------------------------------------------"
      }
    ));

    // Child bean code is gathered in subcode so it follows the main loop rather than interrupting
    // the index arrays.
    Vector[] index = gui.getIndexVectors();
    ArrayList<String> subcode = new ArrayList<String>();
    int[] errorHandlers = gui.getErrorHandlers();
    int[] errorSequenceNumbers = gui.getErrorSequenceNumber();

    // Each index array is two header words, the entry points of its beans, then a zero terminator,
    // so an index with n beans takes n+3 words.
    for (int i = 0; i < totalIndexes; i++) {

      // Slot 0 gets the label the priority start code loads; the others are numbered from 0 to
      // match the index table.
      if (i == 0) {
        code.add (entry+"_PriorityIndex:");
      }
      else {
        code.add(entry + "_Index_" + (i - 1) + ":");
      }

      // The error arrays are read by slot number, including the priority slot 0.
      short flags = (short) errorHandlers[i];
      short errNdx = (short) errorSequenceNumbers[i];

      code.add ("\t.word "+CvmAsm.toHex(flags, 4));
      code.add ("\t.word "+errNdx);

      // Slots with no vector in the GUI produce an empty entry list, only the zero terminator.
      int size = i < index.length ? index[i].size() : 0;
      for (int j = 0; j < size; j++) {
        CvmBean b = (CvmBean) index[i].get(j);
        code.add ("\t.word "+b.GetObjectEntry());
        // Each child's entry label goes in the list here and its code is generated now, so the
        // label exists in the final listing.
        subcode.addAll(b.GenerateAsm());
      }
      code.add("\t.word 0");
    }

    code.addAll (Arrays.asList(new String[] {
        "\t#---------------------------------------------------------",
        "\t# Now add a table of the sequence entry points",
        "\t#---------------------------------------------------------",
        entry + "_IndexTable:",
    }));

    // Back to the user count: the table lists only _Index_0 onward, so a selected index number
    // reads its array address directly.
    totalIndexes--;
    for (int i = 0; i < totalIndexes; i++) {
      code.add("\t.word " + entry + "_Index_" + i);
    }

    code.addAll (Arrays.asList(new String[] {
        "\t#---------------------------------------------------------",
        "\t# Now add a table of Flash storge area",
        "\t#---------------------------------------------------------",
        "_FlashTable:" ,

    }));

    // Reserves 32 zeroed longs under the _FlashTable label.
    for (int i=0;i<32;++i)
        code.add("\t.long " + CvmAsm.toHex(0));

    // The entry label marks the top of the main loop; restarts and sequence ends jump back here,
    // and the stack pointer is set again each time.
    code.addAll (Arrays.asList(new String[] {
        "",
        "\t#-----------------------------",
        "\t# Start of main indexer loop",
        "\t#-----------------------------",
        entry + ":",
        "\tmove 0x804A, SP",
        "",
    }));

    // The first part of the main loop is a little more complex
    // if edge triggers are used, etc.
    if (!priorityInputInUse)
      priorityEdgeTriggered = false;
    // A priority input that is not used cannot be edge triggered, and a go taken from a register
    // has no pin edge, so both flags are cleared before the prologue is chosen.
    if (goFromRegister)
      edgeTriggered = false;

    // if using Immediate execution, check for an immediate index first
    	if (immediateExecutionInUse)        {
            // Reads a fixed memory word and tests bit 0; if it is already set the block is
            // skipped, otherwise the bit is set and written back, the inputs are read and an index
            // is started at once, so this runs only once until the bit is cleared elsewhere.
            code.addAll (Arrays.asList(new String[] {
                    "\t#------------------------------------------------------",
                    "\t# Immediate execution in use ",
                    "\t#------------------------------------------------------",
                    DebugMsg("Check For Immediate Index"),
                    "\tmove "+CvmAsm.toHex(-32701, 4)+", L1",
                    "\tmove *L1, H1",
                    "\tmove "+CvmAsm.toHex(1, 4)+", H2",
                    "\tand H1, H2",
                    "\tjump " + entry +"_ImmDone, neq",
                    "\tmove "+CvmAsm.toHex(1, 4)+", H2",
                    "\tor H2, H1",//mark immediate execution as handled
                    "\tmove H1, *L1",
                    "\tmove 0, R3",
                    IOParameterString,
                    DebugMsg("Branch to Immediate Index"),
                    "\tjump " + entry +"_BranchToIndex,",
                    entry +"_ImmDone:"
                }));

    }
    
    
    
    


    // With both inputs edge triggered, the code first waits for one input to drop, then for the
    // other to become active, so a level that is still held from the last run does not start a new
    // one.
    if (edgeTriggered && priorityEdgeTriggered) {
      code.addAll (Arrays.asList(new String[] {
          "\t#------------------------------------------------------",
          "\t# Since the go and priority input are edge Triggered ",
          "\t# wait for either input to go inactive",
          "\t#------------------------------------------------------",
          DebugMsg( "Waiting for go or priority to go inactive"),
          "\tmove 0, R3",
          IOParameterString,
          "\tmove "+CvmAsm.toHex(1 << startPin, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_CheckWaitGo, " + (activeHigh?"eq":"neq"),
          "\tmove "+CvmAsm.toHex(1 << priorityInput, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_WaitPriority, " + (priorityInputHigh?"eq":"neq"),
          "\tjump " + entry + ", ",
          entry + "_CheckWaitGo:",
          DebugMsg( "Waiting for priority inactive or go active"),
          "\tmove 0, R3",
          IOParameterString,
          "\tmove "+CvmAsm.toHex(1 << priorityInput, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_WaitStart, " + (priorityInputHigh?"eq":"neq"),
          "\tmove "+CvmAsm.toHex(1 << startPin, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_BranchToIndex, " + (activeHigh?"neq":"eq"),
          "\tjump " + entry + "_CheckWaitGo ",
          entry + "_WaitPriority:",
          DebugMsg( "Waiting for go inactive or priority active"),
          "\tmove 0, R3",
          IOParameterString,
          "\tmove "+CvmAsm.toHex(1 << priorityInput, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_PriorityStart, " + (priorityInputHigh?"neq":"eq"),
          "\tmove 0, R3",
          IOParameterString,
          "\tmove "+CvmAsm.toHex(1 << startPin, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_WaitStart, " + (activeHigh?"eq":"neq"),
          "\tjump " + entry + "_WaitPriority ",
          "",
      }));
    }

    else if (priorityEdgeTriggered) {
      // The priority is edge triggered, so wait for the input to go
      // inactive, then wait for the go    
      // input to have the correct level
      code.addAll (Arrays.asList(new String[] {
          "\t#------------------------------------------------------",
          "\t# Since the priority is edge triggered, wait for the priority",
          "\t# input to go inactive, or the go input level ",
          "\t#------------------------------------------------------",
          DebugMsg( "Waiting for priority inactive or go level"),
          "\tmove 0, R3",
          IOParameterString,
          "\tmove "+CvmAsm.toHex(1 << priorityInput, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_WaitStart, " + (priorityInputHigh?"eq":"neq"),
          "",
      }));

      // With the go taken from a register, bit 0x8000 of that register is tested; register n is
      // read at 0x8000 + 2n, so register 5 is at 0x800A.
      if (goFromRegister) {
        code.addAll (Arrays.asList(new String[] {
            "\t#------------------------------------------------------",
            "\t# Go is form register. So read register and see",
            "\t# if go bit is set. If set Branch to index",
            "\t#------------------------------------------------------",
            "\tmove "+CvmAsm.toHex(0x8000+goRegNumber*2, 4)+", L1",
            "\tmove *L1, R2",
            "\tmove 0x8000, R1",
            "\tand R2, R1",
            "\tjump " + entry + "_BranchToIndex, neq",
            "\tjump " + entry + ", ",
            ""
        }));
      }

      else {
        // Starts the selected index when the go pin is at its active level, else loops back to the
        // top.
        code.addAll (Arrays.asList(new String[] {
            "\tmove "+CvmAsm.toHex(1 << startPin, 8)+", R1",
            "\tand R3, R1",
            "\tjump " + entry + "_BranchToIndex, " + (activeHigh?"neq":"eq"),
            "\tjump " + entry + ", ",
            "",
        }));
      }
    }


    else if (edgeTriggered) {
      // The go is edge triggered, so wait for the input to go
      // inactive, then wait for the input to have the correct
      // level.
      String dbgMsg = "Waiting for go inactive";
      // When the priority input is in use, it is checked before the go pin, so an active priority
      // wins.
      if (priorityInputInUse) {
        dbgMsg += " or priority active";

        code.addAll (Arrays.asList(new String[] {
            "\tmove 0, R3",
            IOParameterString,
            "\tmove "+CvmAsm.toHex(1 << priorityInput, 8)+", R1",
            "\tand R3, R1",
            "\tjump " + entry + "_PriorityStart, " + (priorityInputHigh?"neq":"eq"),
        }));
      }

      // Loops back to the top while the go pin is still active, which forces a release before the
      // next start.
      code.addAll (Arrays.asList(new String[] {
          "\t#------------------------------------------------------",
          "\t# Since the go input is edge triggered, wait for the go",
          "\t# input to go inactive.",
          "\t#------------------------------------------------------",
          DebugMsg( dbgMsg),
          "\tmove 0, R3",
          IOParameterString,
          "\tmove "+CvmAsm.toHex(1 << startPin, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + ", " + (activeHigh?"neq":"eq"),
          "",
      }));
    }


    // Polling point that every prologue above falls through to or jumps to; the input word is read
    // into R3 here.
    code.addAll (Arrays.asList(new String[] {
        entry + "_WaitStart:",
        DebugMsg( "Waiting for go or priority active"),
        "\t# Wait for the start pin to go active",
        "\tmove 0, R3",
        IOParameterString,
    }));

    // The priority input is tested first at each poll, so it takes precedence over the go signal.
    if (priorityInputInUse) {
      code.addAll (Arrays.asList(new String[] {
          "\tmove "+CvmAsm.toHex(1 << priorityInput, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_PriorityStart, " + (priorityInputHigh?"neq":"eq"),
      }));
    }

    // In register mode the poll loops on the go register's 0x8000 bit instead of a pin.
    if (goFromRegister) {
      code.addAll (Arrays.asList(new String[] {
          "\t#------------------------------------------------------",
          "\t# Go is form register. So read register and see",
          "\t# if go bit is set. If set Branch to index",
          "\t#------------------------------------------------------",
          "\tmove "+CvmAsm.toHex(0x8000+goRegNumber*2, 4)+", L1",
          "\tmove *L1, R2",
          "\tmove 0x8000, L1",
          "\tand L2, L1",
          "\tjump " + entry + "_WaitStart, eq",
          entry + "_BranchToIndex:",
          DebugMsg( "Branching to selected index"),
      }));
    }

    else {
      // Keeps polling until the start pin is at its active level; the active-high setting picks
      // which branch test is emitted.
      code.addAll (Arrays.asList(new String[] {
          "\tmove "+CvmAsm.toHex(1 << startPin, 8)+", R1",
          "\tand R3, R1",
          "\tjump " + entry + "_WaitStart, " + (activeHigh?"eq":"neq"),
          "",
          entry + "_BranchToIndex:",
          DebugMsg( "Branching to selected index"),
      }));
    }
    
    
    
    

    // Shifts the input word right by the first BCD pin so the BCD bits start at bit 0; with a
    // first pin of 0 no shift is needed.
    if (firstBCD != 0) {
      code.addAll (Arrays.asList(new String[] {
          "\t# Shift down so BCD data is in the lower bits of L3",
          "\tlshift " + (-firstBCD) + ", R3",
          "",
      }));
    }

    // If we are to CLEAR the go bit in a goRegister clear it out here
    if (goFromRegister) {
        // Clears bit 15 of the go register, so a single go request starts only one run.
        code.addAll (Arrays.asList(new String[] {
        		"\t#---------------------------------------------------------",
        		"\t# clear the go command in goRegister",
        		"\t#---------------------------------------------------------",
        		"\tmove 0x7FFF, R1",
        		"\tmove "+CvmAsm.toHex(0x8000+goRegNumber*2, 4)+", L2",
                "\tmove *L2, R4",
                "\tand R1, R4",
                "\tmove R4,*L2",
        }));
    } 


    // In register mode the index number is the low 5 bits of the sequence register, so values 0-31
    // can be selected.
    if (seqFromRegister) {
      // if using a seqRegister to select the index, then the
      // current index will be in the low register bank.  Use the
      // low bits to direct program flow.
      code.addAll (Arrays.asList(new String[] {
          "\t#---------------------------------------------------------",
          "\t# Start the index identified in the low bits of seqRegNumber",
          "\t#---------------------------------------------------------",
          "\tmove "+CvmAsm.toHex(0x8000+seqRegNumber*2, 4)+", L1",
          "\tmove *L1, R4",
          "\tmove 0x001f, L2",
          "\tand L2, L4",
          "\tmove L4, L3",
          "\tmove 0x001f, L1",
          entry + "_StartNextIndex:",
          "\tmove *L3(" + entry + "_IndexTable), L8",
          "",
      }));
    } else {
      // The mask keeps only the BCD bits; example: 3 BCD pins give (1<<3)-1 = 7, so indexes 0-7
      // are selectable. The index number then selects an entry in _IndexTable, which loads that
      // index's array address into L8.
      code.addAll (Arrays.asList(new String[] {
          "\tmove "+CvmAsm.toHex(((1<<totalBCD) -1), 8)+", R1",
          "\t#---------------------------------------------------------",
          "\t# Start the index identified in the low bits of L3",
          "\t# make sure that L1 has the mask before coming in here",
          "\t#---------------------------------------------------------",
          entry + "_StartNextIndex:",
          "\tand R1, R3",
          "\tmove *L3(" + entry + "_IndexTable), L8",
          "",
      }));
    }

    // L11 keeps the index number for the debugger and error handling. If a fixed step-request word
    // is nonzero, the step is read into H11 and cleared. The index's step count is found as the
    // next array address minus this one, less 3; that count decides whether the step fits.
    // Otherwise H11 starts at -1 and the header words are loaded before the entry loop. After each
    // call, a negative flag leads to _HasError. A nonzero conditional-index word restarts at the
    // index in its low 5 bits, and a zero entry ends the sequence back at the top.
    code.addAll (Arrays.asList(new String[] {
        "\t#---------------------------------------------------------",
        "\t# I'll save the current index number in L11, and the step",
        "\t# in that index in H11.  This info will be useful when ",
        "\t# running the debugger.",
        "\t#---------------------------------------------------------",
        "\tmove L3, L11",
        "\tmove "+CvmAsm.toHex(-32703, 4)+", L1",
        "\tmove *L1, L1",
        "\tand L1,L1",
        "\tjump " + entry + "_NoStep, eq",
        DebugMsg("Jumping to conditional Step"),
        "\tmove "+CvmAsm.toHex(-32702, 4)+", H1",
        "\tmove *H1, H11",
        "\tmove 0, L1",    
        "\tmove L1, *H1",
        entry + "_PositiveStep:",
        "\tmove L11, L4",
        "\tmove 1, H4",
        "\tadd L4, H4",
        "\tmove (" + entry + "_IndexTable), H2",
        "\tadd H4 , H2",
        "\tmove *H2,H2",
        "\tmove "+CvmAsm.toHex(userNumberOfIndexes, 4)+", H1",
        "\tcmp H4, H1",
        "\tjump " + entry + "_NotBiggerStep, gt",
        "\tmove " + entry + ", H2",
        entry + "_NotBiggerStep:",
        "\tmove (" + entry + "_IndexTable),H3",
        "\tadd L4 , H3",
        "\tmove *H3, H3",
        "\tsub H3,H2",
        "\tmove 3, L4",
        "\tsub L4,H2",
        "\tmove 1, H4",
        "\tadd H11, H4",
        "\tcmp H2,H4",
        "\tjump " + entry + ", gt",
        "\tmove 1, H1",
        "\tadd H11, L8",
        "\tsub H1, H11",
        "\tmove 0, H1",
        "\tmove 0x8041, H2",   
        "\tmove H1, *H2",
        "\tmove *L8(-1), L10",
        "\tmove *L8++, H10",
        "\tmove *L8++, R1",
        "\tjump " + entry + "_Running",
        entry + "_NoStep:",
        "\tmove -1, H11",
        "",
        "\t#---------------------------------------------------------",
        "\t# Save the first two words pointed to by L8 into non-volatile",
        "\t# registers (register numbers >= 8 are non-volatile).",
        "\t# The first word holds index specific flags, the second holds",
        "\t# an error index number",
        "\t#---------------------------------------------------------",
        entry + "_Run:",
        "\tmove *L8++, L10",
        "\tmove *L8++, H10",
        entry + "_Running:",
        "",
        "\t#---------------------------------------------------------",
        "\t# Run the sequence pointed to by L8 until a zero word is ",
        "\t# encountered.",
        "\t#---------------------------------------------------------",
        DebugMsg( "Calling next step in sequence"),
        entry + "_Next:",
        "\tmove *H11++, L2",
        "\tmove *L8++, L2",
        "\tand L2, L2",
        "\tjump " + entry + ", eq",
        "\tcall L2",
        "",
        "\t#---------------------------------------------------------",
        "\t# On error, the bean functions return with the negative bit",
        "\t# set in the flags register.",
        "\t#---------------------------------------------------------",
        "\tjump " + entry + "_HasError, lt",
        "\t#---------------------------------------------------------",
        "\t# New code for adding logic to bean",
        "\t# jump to index set in register 8041",
        "\t#---------------------------------------------------------",
        DebugMsg("Checking for conditional Index"),
        "\tmove "+CvmAsm.toHex(-32703, 4)+", L1",
        "\tmove *L1, L1",
        "\tand L1,L1",
        "\tjump " + entry + "_Next, eq",
        DebugMsg("Jumping to conditional Index"),
        "\tmove 0x001f, H1",
        "\tand H1, L1",
        "\tmove L1,L3",
        "\tmove 0x001f, L1",
        "\tjump " + entry + "_StartNextIndex",
        "",
        "\t#---------------------------------------------------------",
        "\t# If the LSB of L10 (index flags) is clear, then just jump",
        "\t# back to the top of the indexer on an error and wait for",
        "\t# the start signal.",
        "\t#---------------------------------------------------------",
        entry + "_HasError:",
        DebugMsg( "Step returned a failure"),
        "\tmove L11, L3",
        "\tmove *L3(" + entry + "_IndexTable), L4",
        "\tmove *L4++, L10",
        "\tmove *L4++, H10",
        "\tlshift -1, L10",
        "\tjump " + entry + ", nc",
        "",
        "\t#---------------------------------------------------------",
        "\t# Otherwise, H10 holds the index number to jump to on error",
        "\t#---------------------------------------------------------",
        DebugMsg( "Branching to error handling index"),
        "\tmove\tH10, L3",
        "\tmove 0x001f, L1",
        "\tjump " + entry + "_StartNextIndex",
        "",
        entry + "_PriorityStart:",
        DebugMsg( "Starting Priority sequence"),
        "\tmove 0, L9",
        "\tmove -1, R11",
        "\tmove " + entry + "_PriorityIndex" + ", L8",
        "\tjump " + entry + "_Run"
    }));

    // Child bean code comes after the indexer's own code, so it is never reached by falling
    // through.
    code.addAll(subcode);
    return code;
  }

  /**
   * The offset points at the bean's ID word; the version-1 ID is handed to the older decoder, and
   * anything else is read with the 5-bit pin layout.
   */
  public void DecodeCVM(short[] cvm, int offset) throws DecodeError {
    if(cvm[offset] == ID_VERSION_001) {
      DecodeCVM_001(cvm, offset);
      return;
    }
    CvmBean.setIsGen2();
  
    offset++;
    // Shifts bind tighter than the mask, so each field is shifted down first and then masked,
    // which also drops any sign bits from the short.
    int startPin = 0x1f & cvm[offset];
    int firstPin = 0x1f & cvm[offset] >> 5;
    int totalBCD = 0x7 & cvm[offset] >> 10;
    boolean activeHigh = (cvm[offset] & 0x2000) != 0;
    boolean edgeTriggered = (cvm[offset] & 0x8000) != 0;
    // Records whether each index array starts with the flag and error words, which DecodeRestCVM
    // needs to step through the data correctly.
    boolean hasIndexFlags = (cvm[offset] & 0x4000) != 0;
    
    offset++;
    gui.setStartPin(startPin);
    gui.setFirstBcdPin(firstPin);
    gui.setNumBcdPins(totalBCD);
    gui.setEdgeTriggered(edgeTriggered);
    gui.setActiveHigh(activeHigh);

    int priorityPin = 0x1f & cvm[offset];
    int numberOfIndexes = 0x3f & cvm[offset] >> 5;
    boolean priorityHigh = (cvm[offset] & 0x800) != 0;
    boolean priorityEdgeTriggered = (cvm[offset] & 0x1000) != 0;
    // Inverted as in GenerateAsm: a clear 0x2000 bit means the priority input is in use.
    boolean priorityActive = (cvm[offset] & 0x2000) == 0;
    
    offset++;
    gui.setPriorityInput(priorityPin);
    gui.setNumberOfIndexes(numberOfIndexes);
    gui.setPriorityInputActiveHigh(priorityHigh);
    gui.setPriorityEdgeTriggered(priorityEdgeTriggered);
    gui.setPriorityInputInUse(priorityActive);

    // The offset now points at the third settings word, which has the same layout in both
    // versions.
    DecodeRestCVM(cvm, offset, hasIndexFlags,numberOfIndexes);
    
  }
  
  /**
   * Decodes the older layout, where pins are 4 bits wide and each following field sits one bit
   * lower than in version 2.
   */
  public void DecodeCVM_001(short[] cvm, int offset) throws DecodeError {
    boolean isVersion1=false;
    CvmBean.setIsGen2();
    
    if(cvm[offset] == ID_VERSION_001)
    	isVersion1=true;
    offset++;
    int startPin = 0xf& cvm[offset];
    int firstPin = 0xf & cvm[offset] >> 4;
    int totalBCD = 0x7 & cvm[offset] >> 8;
    boolean activeHigh = (cvm[offset] & 0x1000) != 0;
    boolean edgeTriggered = (cvm[offset] & 0x2000) != 0;
    // Version-1 flags: 0x1000 active high, 0x2000 edge triggered, 0x4000 index flags present.
    boolean hasIndexFlags = (cvm[offset] & 0x4000) != 0;
    
    offset++;
    gui.setStartPin(startPin);
    gui.setFirstBcdPin(firstPin);
    gui.setNumBcdPins(totalBCD);
    gui.setEdgeTriggered(edgeTriggered);
    gui.setActiveHigh(activeHigh);

    int priorityPin = 0xf & cvm[offset];
    int numberOfIndexes = 0x3f & cvm[offset] >> 4;    
    boolean priorityHigh = (cvm[offset] & 0x400) != 0;
    boolean priorityEdgeTriggered = (cvm[offset] & 0x800) != 0;
    // As in version 2, a clear bit means the priority input is in use, here at 0x1000.
    boolean priorityActive = (cvm[offset] & 0x1000) == 0;
    
    offset++;
    gui.setPriorityInput(priorityPin);
    gui.setNumberOfIndexes(numberOfIndexes);
    gui.setPriorityInputActiveHigh(priorityHigh);
    gui.setPriorityEdgeTriggered(priorityEdgeTriggered);
    gui.setPriorityInputInUse(priorityActive);

    DecodeRestCVM(cvm, offset, hasIndexFlags,numberOfIndexes);
  }
  
  /**
   * Reads the register-settings word, the names and each index's bean list, in the order
   * GenerateAsm writes them, then pushes everything into the GUI.
   */
  public void DecodeRestCVM(short[] cvm, int offset, boolean hasIndexFlags, int numberOfIndexes)throws DecodeError{
	    int seqRegNumber = 0;
	    int goRegNumber = 0;
	    boolean seqFromRegister = false;
	    boolean goFromRegister = false;
	    boolean useImm=false;
	    // Same bit layout as param[2] in GenerateAsm: sequence register in bits 0-4, go register
	    // in bits 8-12, flags at 0x80, 0x4000 and 0x8000.
	    seqRegNumber = 0x1f & cvm[offset];
		goRegNumber = 0x1f & cvm[offset] >> 8;
    	seqFromRegister = (cvm[offset] & 0x80) != 0;
    	goFromRegister=(cvm[offset] & 0x8000)!=0;
    	useImm=(cvm[offset] & 0x4000)!=0;
    	offset++;

    	
		 // One slot more than the stored count, for the priority index in slot 0.
		 int ndxCount = numberOfIndexes;
		 ndxCount++;
		 String names[] = new String[ndxCount];
		  for (int i = 0; i < ndxCount; i++) {
		      int iname[] = new int[4];	     
		      // Operands are evaluated left to right, so the first word becomes the high half; the
		      // low half is masked so its sign bits cannot overwrite it. Example: 0x4142 and
		      // 0x4300 give 0x41424300.
		      iname[0] = ( (cvm[offset++] << 16) | (cvm[offset++] & 0xffff));
		      iname[1] = ( (cvm[offset++] << 16) | (cvm[offset++] & 0xffff));
		      iname[2] = ( (cvm[offset++] << 16) | (cvm[offset++] & 0xffff));
		      iname[3] = ( (cvm[offset++] << 16) | (cvm[offset++] & 0xffff));
		      names[i] = IntsToString(iname);
		    }
		  gui.setIndexNames(names);
		  
		  // Every slot gets an empty vector, so an index with no beans still decodes to an empty
		  // list rather than null.
		  Vector[] index = new Vector[ndxCount];
		  for (int i = 0; i < index.length; i++)
		      index[i] = new Vector();
		  
		  int[] errorHandlers = new int[ndxCount];
		  int[] errorSequenceNumbers = new int[ndxCount];
		  
		  for (int i = 0; i < index.length; i++) {

		      // Without index flags, nothing is consumed and both values default to 0.
		      errorHandlers[i] = hasIndexFlags? (int) cvm[offset++] : 0;
		      errorSequenceNumbers[i] = hasIndexFlags? (int) cvm[offset++] : 0;

		      short entry;
		      // Reads entry points until the zero terminator; each nonzero word leads to one child
		      // bean.
		      while ( (entry = cvm[offset++]) != 0) {
		        // The word just before a child's entry point is read as its ID, and the child is
		        // decoded from that position.
		        entry--;
		        short id = cvm[entry];
		        // An ID with no matching bean class stops decoding with a DecodeError that carries
		        // the ID as text.
		        CvmBean bean = CvmClassUtils.getBeanInstance(id);
		        if (bean == null) {
		          throw new DecodeError(0, Integer.toString(id));
		        }
		        bean.DecodeCVM(cvm, entry);
		        index[i].add(bean);
		      }
		    }
  
		// dump the error handlers into the GUI
		 gui.setErrorHandlers(errorHandlers);
		 gui.setErrorSequenceNumber(errorSequenceNumbers);
		 // The index vectors are set only after all beans decoded, so a DecodeError leaves the
		 // GUI's previous vectors in place.
		 gui.setIndexVectors(index);   
		 gui.setRegisterNumber(seqRegNumber);
		 gui.setUseSeqReg(seqFromRegister);
		 gui.setUseGoReg(goFromRegister);
		 gui.setImmediateExecutionInUse(useImm); 
		
	  }
  
  
	/**
	 * Clears the debug marks on all child beans, then marks only the bean at the reported index
	 * and step.
	 */
	public void RefreshDebugStatus(short[] regs) {
		super.RefreshDebugStatus(regs);

		Vector[] index = gui.getIndexVectors();
		for (int i = 0; i < index.length; i++) {
			if (index[i] == null)
				continue;
			for (int j = 0; j < index[i].size(); j++) {
				CvmBean b = (CvmBean) index[i].get(j);
				b.ClearDebugStatus();
			}
		}

		// Step and index are read from fixed register slots; a priority run reports index -1.
		int step = regs[22];
		int ndx = regs[23];

		// While a line is selected in the debug details list, the GUI is given -1, -1 and no bean
		// is marked.
		if (!debugDetailsList.isSelectionEmpty()) {
			ndx = -1;
			step = -1;
			gui.UpdateCurrentLocation(ndx, step);
			return;
		}
		// The priority index is reported as -1, so shift by one to
		// match the positions in the index list.
		ndx++;
		// After shifting by one, the priority index is position 0; out-of-range values, including
		// no active step, leave every bean unmarked.
		if (ndx < 0 || ndx >= index.length || step < 0 || step >= index[ndx].size())
			return;

		// Only the bean running at the reported index and step gets the register values.
		CvmBean b = (CvmBean) index[ndx].get(step);
		b.RefreshDebugStatus(regs);
		gui.UpdateCurrentLocation(ndx, step);
	}

  /**
   * Generates the listing for a bean with default GUI settings and prints it one line at a time.
   */
  static public void main(String[] earg) {
    IndexerBean2 me = new IndexerBean2();
    List code = me.GenerateAsm();
    Object[] lines = code.toArray();
    for (int i = 0; i < lines.length; i++) {
      System.out.println("" + lines[i]);
    }
  }
}
