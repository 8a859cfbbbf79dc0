package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class IndexerBean
        extends CvmBean
        implements CvmDataListener {

    public static final short ID_VERSION_001 = 7;
    public static final short ID_VERSION_002 = 23;
    public static final short ID_VERSION_003 = 33;

    protected IndexerGUI gui;

    public IndexerBean() {
        this(ID_VERSION_003);
    }

    protected IndexerBean(short id) {
        super(id);
        guiName = "Indexer";
        category = 0;

        gui = new IndexerGUI(this);
        guiComponent = gui;
    }

    public int getVersion() {
        return 0x133;
    }

    /**
     * Earlier IDs of this bean; the public constructor always uses ID_VERSION_003.
     */
    public short[] getOldIDs() {
        return new short[] {ID_VERSION_001, ID_VERSION_002};
    }

    public void convertDownloadedData() {
        gui.convertDownloadedData();
    }

    /**
     *   Passes the data event on to this bean's listeners.
     */
    public void dataEvent(CvmDataEvent e) {
        fireDataEvent(e);
    }

    /**
     *   Reset all of the beans in the vector provided.  If some of the beans are
     * holding actual data (which will be transmitted to the drive on ResetAsm()),
     * that information is cleared.
     */
    private void ResetAll(Vector v) {
        // A missing index vector has nothing to reset and is ignored.
        if (v == null)
            return;

        for (int i = 0; i < v.size(); i++) {
            CvmBean b = (CvmBean) v.get(i);
            b.ResetAsm();
        }
    }

    /**
     *   ResetAsm() is called for an indexer, let's forward that request
     * on to the beans that it in turn controls.  Yeah, I realize this
     * is a top level bean, so it probably didn't download any of the
     * lower level beans.  However, they might be holding some data which
     * needs to be cleared...
     */
    public void ResetAsm() {
        // The indexer's own state is reset first, then every sub-bean in every index.
        super.ResetAsm();
        Vector[] index = gui.getIndexVectors();

        for (int i = 0; i < index.length; i++) {
            ResetAll(index[i]);
        }
    }

    public void CvmGenerated() {
        super.CvmGenerated();
        Vector[] index = gui.getIndexVectors();

        // Each sub-bean is told its code was generated, so all beans emitted through GenerateAsm
        // are marked.
        for (int i = 0; i < index.length; i++) {
            // Skip indexes without a bean vector.
            if (index[i] == null)
                continue;

            for (int j = 0; j < index[i].size(); j++) {
                CvmBean b = (CvmBean) index[i].get(j);
                b.CvmGenerated();
            }
        }
    }

    /**
     *   Someday I should replace this with a simple byteArray to string
     * function from the main library.
     */
    private void StringToInts(String s, int[] val) {
        //   In case the string didn't fill the full 16 character buffer,
        // pad the string with extra nul characters.  This ensure I'll
        // set all of the bytes in the "val" array.
        s += new String(new byte[4 * val.length]);
        byte[] b = s.getBytes();
        int j = 0;

        // For example, "Ab" gives bytes 0x41 0x62 followed by zeros, so val[0] = 0x41620000 and
        // the other entries are 0.
        for (int i = 0; i < val.length; i++) {
            // The masks are needed because Java bytes are signed. Without them, a byte of 0x80 or
            // more would sign-extend and overwrite the higher bytes of the int.
            val[i] = ((b[j++] << 24) & 0xff000000) | ((b[j++] << 16) & 0xff0000) |
                     ((b[j++] << 8) & 0xff00) | (b[j++] & 0xff);
        }
    }

    /**
     *   Someday I should replace this with a simple byteArray to string
     * function from the main library.
     */
    private String IntsToString(int[] val) {
        // This reverses StringToInts, high byte first. Nul padding bytes stay in the returned
        // string.
        byte[] b = new byte[val.length * 4];
        int j = 0;

        for (int i = 0; i < val.length; i++) {
            b[j++] = (byte) (val[i] >> 24);
            b[j++] = (byte) (val[i] >> 16);
            b[j++] = (byte) (val[i] >> 8);
            b[j++] = (byte) val[i];
        }

        return new String(b);
    }

    public boolean isDemo() {
        return false;
    }

    public List GenerateAsm() {
        String entry = GetObjectEntry();
        int[] param = new int[3];

        // Each field is masked to its bit width before packing, so an out-of-range value from the
        // GUI cannot spill into a neighbouring field. For example, start pin 2, first BCD pin 4, 3
        // BCD pins, active high and edge triggered pack to 0x0002 | 0x0040 | 0x0300 | 0x4000 |
        // 0x1000 | 0x2000 = 0x7342.
        int startPin = gui.getStartPin() &0xf;
        int firstBCD = gui.getFirstBcdPin() &0xf;
        int totalBCD = gui.getNumBcdPins() &0x7;
        boolean activeHigh = gui.isStartActiveHigh();
        boolean isEdge = gui.isStartEdgeTriggered();
        param[0] = startPin;
        param[0] |= firstBCD << 4;
        param[0] |= totalBCD << 8;
        // Bit 14 is always set so the decoder knows that every index block begins with the flag
        // and error-index words.
        param[0] |= 0x4000;

        if (activeHigh)
            param[0] |= 0x1000;

        if (isEdge)
            param[0] |= 0x2000;


        // Yeah, this is a bit messy.  Too bad!
        param[1] = 0;
        int priorityInput = gui.getPriorityInput() &0xf;
        int demoPin = gui.getDemoPin() &0xf;
        boolean demoHigh = gui.isDemoActiveHigh();
        boolean priorityIsActiveHigh = gui.isPriorityInputActiveHigh();
        boolean priorityIsEdgeTriggered = gui.isPriorityEdgeTriggered();
        boolean priorityInputInUse = gui.isPriorityInputInUse();

        if (isDemo()) {
            param[1] |= demoPin << 4;

            if (demoHigh)
                param[1] |= 0x100;
        }

        // Priority pin 5, active high and edge triggered, in use, packs to 0x0005 | 0x0200 |
        // 0x0400 = 0x0605. Bit 0x800 is inverted: it is set only when the priority input is not in
        // use.
        param[1] |= priorityInput;

        if (priorityIsActiveHigh)
            param[1] |= 0x200;

        if (priorityIsEdgeTriggered)
            param[1] |= 0x400;

        if (!priorityInputInUse)
            param[1] |= 0x800;

        // Revision 3 bean also padds in two register bits for sequence and go
        param[2] = 0;
        boolean seqFromRegister = gui.useSeqRegRadioButton.isSelected();
        boolean goFromRegister = gui.useGoRegRadioButton.isSelected();
        int seqRegNumber = gui.getRegisterNumber() &0x1f;
        int goRegNumber = gui.getRegisterNumber() &0x1f;

        // Register 3 for both fields, with both taken from registers, packs to 0x0083 | 0x0300 |
        // 0x8000 = 0x8383. DecodeCVM reads the fields back with the same masks and shifts.
        param[2] = seqRegNumber;
        if (seqFromRegister)
            param[2] |= 0x80;
        param[2] |= goRegNumber << 8;
        if (goFromRegister)
            param[2] |= 0x8000;

        ArrayList code = new ArrayList();
        code.addAll(Arrays.asList(new String[] {
                    "	#-----------------------------------------------",
                    "	# Indexer top level bean.",
                    "	# Since this is a top level bean, I'll start with a",
                    "	# branch over the parameter block.  This allows this",
                    "	# code to placed at the beginning of a program.",
                    "	#-----------------------------------------------",
                    "	jump " + entry,
                    "",
                    "	#-----------------------------------------------",
                    "	# Since the jump opcode could be either 1 or 2 words",
                    "	# long, every top level beans uses the following",
                    "	# constant to indicate the start of it's parameter ",
                    "	# block.",
                    "	#-----------------------------------------------",
                    "	.word " + CvmAsm.toHex(-4865, 4),
                    "",
                    "	# Next comes the ID number for this bean" , "	.word " + getID(),
                    "",
                    "	#---------------------------------------------------------",
                    "	# The next three words encode several bean parameters:",
                    "	# xxxxxxxxxxxxxxxx",
                    "	# ............++++----- Start move input pin number",
                    "	# ........++++--------- Input pin number for start of BCD inputs",
                    "	# ....++++------------- Total number of BCD inputs",
                    "	# ...+----------------- Start pin active high (rising edge) if set",
                    "	# ..+------------------ Start pin edge triggered if set",
                    "	# .+------------------- Always set (indicates index flags are available)",
                    "	# +-------------------- Reserved",
                    "	#",
                    "	# xxxxxxxxxxxxxxxx",
                    "	# ............++++----- Priority input number ",
                    "	# ........++++--------- Demo pin number (only used in demo mode)",
                    "	# .......+------------- Demo pin is active high if set",
                    "	# ......+-------------- Priority input is active high if set",
                    "	# .....+--------------- Priority input is edge triggered if set",
                    "	# ....+---------------- Priority input is not active if set",
                    "	# ++++----------------- Reserved",
                    "	#",
                    "	# xxxxxxxxxxxxxxxx",
                    "	# ...........+++++----- Register number to use for sequence",
                    "	# .........++---------- Reserved",
                    "	# ........+------------ Sequence is register selected if set",
                    "	# ...+++++------------- Register number to use for Go",
                    "	# .++------------------ Reserved",
                    "	# +-------------------- Go input is register selected if set",
                    "	#---------------------------------------------------------",
                    "	.word " + CvmAsm.toHex(param[0], 4),
                    "	.word " + CvmAsm.toHex(param[1], 4),
                    "	.word " + CvmAsm.toHex(param[2], 4),
                    "",
                    "	#---------------------------------------------------------",
                    "	# Next comes a list of index names.  Each index has 16-bytes",
                    "	# of text.  This is packed as 4 longs / index",
                    "	#---------------------------------------------------------"
                }));

        //   Now let's generate a list of the first line of translation for each index
        // block in my parameter block.  Normally I'm just going to turn around and
        // compile the list back into a vector of Beans, but before doing so I'd
        // like the names appended to the generated code just to help debugging.
        int totalIndexes = (1 << gui.getNumBcdPins());
        // For example, 3 BCD pins give 8 selectable indexes plus the priority index, 9 blocks in
        // all. Block 0 is the priority index and block k + 1 is Index_k.
        totalIndexes++;  //Also support the "Priority" index

        // Be sure to fill in the blanks in case someone forgot the trailing '
        // slashes in one of the string list
        String[] names = gui.getIndexNames();
        int[] iname = new int[4];
        String n;

        for (int i = 0; i < totalIndexes; i++) {
            // Missing names become empty strings, which StringToInts pads to all nul bytes, so
            // every block still gets exactly four .long words.
            n = (names.length <= i ? "" : names[i]);
            StringToInts(n, iname);
            code.add("	# \"" + n + "\"");

            for (int j = 0; j < iname.length; j++) {
                code.add("	.long " + CvmAsm.toHex(iname[j], 8));
            }
        }

        code.addAll(Arrays.asList(new String[] {
                    "",
                    "	#---------------------------------------------------------",
                    "	# For each index add an array of data here.",
                    "	#",
                    "	# The array starts with a bit-mapped word of index info",
                    "	# xxxxxxxxxxxxxxxx",
                    "	# ...............+------ If set, jump to another index on error",
                    "	# +++++++++++++++------- Reserved for future use",
                    "	#",
                    "	# If another index is used for errors, the next word gives",
                    "	# that index number, otherwise this word is reserved.",
                    "	#",
                    "	# Then comes a zero terminated list of index entry points",
                    "	# which the bean will call in order.",
                    "	#---------------------------------------------------------"
                }));

        Vector[] index = gui.getIndexVectors();
        CvmBean b;
        ArrayList subcode = new ArrayList();

        //   When an index is translated to assembly code, I'll tie the different
        // beans into a sequence and not worry about where they are in memory.
        // However, once the actual assembled object code is downloaded, I need
        // to know where in the sequence each step starts.  The table of "IndexX"
        // labels I add marks the entry point for each index.
        int[] errorHandlers = gui.getErrorHandlers();
        int[] errorSequenceNumbers = gui.getErrorSequenceNumber();
        short flags;
        short errNdx;
        //   Again, empty indexes should be accepted without giving error
        // messages.
        int size;

        for (int i = 0; i < totalIndexes; i++) {
            if (i == 0)
                code.add(entry + "_PriorityIndex:");
            else
                code.add(entry + "_Index_" + (i - 1) + ":");

            // errorHandlers and errorSequenceNumbers must have at least totalIndexes entries. The
            // casts keep only the low 16 bits, which is what a .word holds.
            flags = (short) errorHandlers[i];
            errNdx = (short) errorSequenceNumbers[i];
            code.add("	.word " + CvmAsm.toHex(flags, 4));
            code.add("	.word " + errNdx);

            // An index beyond the vector array is emitted with no entry points, only the flag
            // words and the zero terminator.
            size = (i < index.length ? index[i].size() : 0);

            for (int j = 0; j < size; j++) {
                b = (CvmBean) index[i].get(j);
                code.add("	.word " + b.GetObjectEntry());
                // Sub-bean code is collected separately and appended after the indexer loop. The
                // tables refer to it only by each bean's GetObjectEntry label, so its position
                // does not matter.
                subcode.addAll(b.GenerateAsm());
            }

            code.add("	.word 0");
        }

        code.addAll(Arrays.asList(new String[] {
                    "	#---------------------------------------------------------",
                    "	# Now add a table of the sequence entry points",
                    "	#---------------------------------------------------------",
                    entry + "_IndexTable:"
                }));

        // The jump table holds only Index_0 to Index_(n-1). _PriorityStart loads _PriorityIndex
        // straight into L8 and never goes through the table.
        totalIndexes--;  //Ignore the "Priority" index for the jump table

        for (int i = 0; i < totalIndexes; i++) {
            code.add("	.word " + entry + "_Index_" + i);
        }

        code.addAll(Arrays.asList(new String[] {
                    "",
                    "	#-----------------------------",
                    "	# Start of main indexer loop",
                    "	#-----------------------------",
                    entry + ":",
                    "	move 0x8040, SP",
                    ""
                }));

        //   Next, if the "use a priority input" option is not being used
        // treat the priority input as not edge triggered
        if (!priorityInputInUse)
            priorityIsEdgeTriggered = false;

        //   If go is comming from registers all we need to the is check the
        //   go register before starting the index.
        if (goFromRegister)
            isEdge = false;

        //   The first time into the loop, the go and priority inputs should be
        // set to inactive, whatever that level is.  If they aren't, then we need
        // to wait for a change before doing anything.
        if (isEdge && priorityIsEdgeTriggered) {
            code.addAll(Arrays.asList(new String[] {
                        "	#------------------------------------------------------",
                        "	# Since the go and priority input are edge Triggered ",
                        "	# wait for either input to go inactive",
                        "	#------------------------------------------------------",
                        DebugMsg("Waiting for go or priority to go inactive"),
                        "	Get 166, L3",
                        "	move " + CvmAsm.toHex(1 << startPin, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_CheckWaitGo, " + (activeHigh ? "eq" : "neq"),
                        "	move " + CvmAsm.toHex(1 << priorityInput, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_WaitPriority, " + (priorityIsActiveHigh ? "eq" : "neq"),
                        "	jump " + entry + ", ",
                        entry + "_CheckWaitGo:",
                        DebugMsg("Waiting for priority inactive or go active"),
                        "	Get 166, L3",
                        "	move " + CvmAsm.toHex(1 << priorityInput, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_WaitStart, " + (priorityIsActiveHigh ? "eq" : "neq"),
                        "	move " + CvmAsm.toHex(1 << startPin, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_BranchToIndex, " + (activeHigh ? "neq" : "eq"),
                        "	jump " + entry + "_CheckWaitGo ",
                        entry + "_WaitPriority:",
                        DebugMsg("Waiting for go inactive or priority active"),
                        "	Get 166, L3",
                        "	move " + CvmAsm.toHex(1 << priorityInput, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_PriorityStart, " + (priorityIsActiveHigh ? "neq" : "eq"),
                        "	Get 166, L3",
                        "	move " + CvmAsm.toHex(1 << startPin, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_WaitStart, " + (activeHigh ? "eq" : "neq"),
                        "	jump " + entry + "_WaitPriority ",
                        ""
                    }));

        } else if (priorityIsEdgeTriggered) {
            code.addAll(Arrays.asList(new String[] {
                        "	#------------------------------------------------------",
                        "	# Since the priority is edge triggered, wait for the priority",
                        "	# input to go inactive, or the go input level ",
                        "	#------------------------------------------------------",
                        DebugMsg("Waiting for priority inactive or go level"),
                        "	Get 166, L3",
                        "	move " + CvmAsm.toHex(1 << priorityInput, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_WaitStart, " + (priorityIsActiveHigh ? "eq" : "neq"),
                        ""
                    }));
            if (goFromRegister) {
                code.addAll(Arrays.asList(new String[] {
                            "	#------------------------------------------------------",
                            "	# Go is form register. So read register and see",
                            "	# if go bit is set. If set Branch to index",
                            "	#------------------------------------------------------",
                            "	move " + CvmAsm.toHex(32768 + (goRegNumber * 2), 4) + ", L1",
                            "	move *L1, R2",
                            "	move 0x8000, R1",
                            "	and R2, R1",
                            "	jump " + entry + "_BranchToIndex, neq",
                            "	jump " + entry + ", ",
                            ""
                        }));
            } else {
                code.addAll(Arrays.asList(new String[] {
                            "	move " + CvmAsm.toHex(1 << startPin, 4) + ", L1",
                            "	and L3, L1",
                            "	jump " + entry + "_BranchToIndex, " + (activeHigh ? "neq" : "eq"),
                            "	jump " + entry + ", ",
                            ""
                        }));
            }
        } else if (isEdge) {
            String dbgMsg = "Waiting for go inactive";

            //   Since I jump from end of index to the start of the loop, I
            // don't need to worry about forcing the start line inactive if
            // the go is edge triggered.
            if (priorityInputInUse) {
                dbgMsg = "Waiting for go inactive or priority active";
                code.addAll(Arrays.asList(new String[] {
                            "	Get 166, L3",
                            "	move " + CvmAsm.toHex(1 << priorityInput, 4) + ", L1",
                            "	and L3, L1",
                            "	jump " + entry + "_PriorityStart, " + (priorityIsActiveHigh ? "neq" : "eq")
                        }));
            }
            if (goFromRegister) {
                code.addAll(Arrays.asList(new String[] {
                            "	#------------------------------------------------------",
                            "	# Go is form register. So read register and see",
                            "	# if go bit is set. If set Branch to index",
                            "	#------------------------------------------------------",
                            "	move " + CvmAsm.toHex(32768 + (goRegNumber * 2), 4) + ", L1",
                            "	move *L1, R2",
                            "	move 0x8000, R3",
                            "	and R2, R3",
                            "	jump " + entry + "_BranchToIndex, neq",
                            "	jump " + entry + ", ",
                            ""
                        }));
            } else {
                code.addAll(Arrays.asList(new String[] {
                            "	#------------------------------------------------------",
                            "	# Since the go input is edge triggered, wait for the go",
                            "	# input to go inactive.",
                            "	#------------------------------------------------------",
                            DebugMsg(dbgMsg),
                            "	Get 166, L3",
                            "	move " + CvmAsm.toHex(1 << startPin, 4) + ", L1",
                            "	and L3, L1",
                            "	jump " + entry + ", " + (activeHigh ? "neq" : "eq"),
                            ""
                        }));
            }
        }

        //   Now it's time to wait for the start pin to go active.  Wake up to
        // service real-time events first.
        code.addAll(Arrays.asList(new String[] {
                    entry + "_WaitStart:",
                    DebugMsg("Waiting for go or priority active"),
                    "	# Wait for the start pin to go active",
                    "	Get 166, L3",
                }));

        if (priorityInputInUse) {
            code.addAll(Arrays.asList(new String[] {
                        "	move " + CvmAsm.toHex(1 << priorityInput, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_PriorityStart, " + (priorityIsActiveHigh ? "neq" : "eq")
                    }));
        }

        //   Pick either the register bit or the Go input pin depending on the
        // selection options
        if (goFromRegister) {
            code.addAll(Arrays.asList(new String[] {
                        "	#------------------------------------------------------",
                        "	# Go is form register. So read register and see",
                        "	# if go bit is set. If set Branch to index",
                        "	#------------------------------------------------------",
                        "	move " + CvmAsm.toHex(32768 + (goRegNumber * 2), 4) + ", L1",
                        "	move *L1, R2",
                        "	move 0x8000, L1",
                        "	and L2, L1",
                        "	jump " + entry + "_WaitStart, eq",
                        entry + "_BranchToIndex:",
                        DebugMsg("Branching to selected index")
                    }));
        } else {
            code.addAll(Arrays.asList(new String[] {
                        "	move " + CvmAsm.toHex(1 << startPin, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + "_WaitStart, " + (activeHigh ? "eq" : "neq"),
                        "",
                        entry + "_BranchToIndex:",
                        DebugMsg("Branching to selected index")
                    }));
        }

        // A negative count shifts right. For example, firstBCD 4 emits "lshift -4, L3" so that BCD
        // pin 4 lands in bit 0. With firstBCD 0 the bits are already in place and no shift is
        // emitted.
        if (firstBCD != 0) {
            code.addAll(Arrays.asList(new String[] {
                        "	# Shift down so BCD data is in the lower bits of L3",
                        "	lshift " + (-firstBCD) + ", L3",
                        ""
                    }));
        }

        //   Before jumping to the selected entry point, save the selected
        // index number in a non-volatile register (for use by the Demo button)
        if (isDemo()) {
            code.addAll(Arrays.asList(new String[] {
                        "	# Keep track of the index for demo button handling",
                        "	move L3, L9",
                        ""
                    }));
        }

        //   In demo mode, on return from an index let the handler for
        // the demo button decide when to branch back to the start
        // of the loop.
        String jumpAtEndOfIndex = (isDemo() ? entry + "_Finish" : entry);

        // Before the sequence starts, we need to clear the go bit
        if (goFromRegister) {
            code.addAll(Arrays.asList(new String[] {
                        "	#---------------------------------------------------------",
                        "	# clear the go command in goRegister",
                        "	#---------------------------------------------------------",
                        "	move 0x7FFF, R1",
                        "	move " + CvmAsm.toHex(32768 + (goRegNumber * 2), 4) + ", L2",
                        "	move *L2, R4",
                        "	and R1, R4",
                        "	move R4,*L2"
                    }));
        }

        // Now start the sequence
        if (seqFromRegister) {
            code.addAll(Arrays.asList(new String[] {
                        "	#---------------------------------------------------------",
                        "	# Start the index identified in the low bits of seqRegNumber",
                        "	#---------------------------------------------------------",
                        "	move " + CvmAsm.toHex(32768 + (seqRegNumber * 2), 4) + ", L1",
                        "	move *L1, R4",
                        "	move 0x001f, L2",
                        "	and L2, L4",
                        "	move L4, L3",
                        entry + "_StartNextIndex:",
                        "	move *L3(" + entry + "_IndexTable), L8",
                        ""
                    }));
        } else {
            code.addAll(Arrays.asList(new String[] {
                        "	#---------------------------------------------------------",
                        "	# Start the index identified in the low bits of L3",
                        "	#---------------------------------------------------------",
                        entry + "_StartNextIndex:",
                        "	move " + CvmAsm.toHex((1 << totalBCD) - 1, 4) + ", L1",
                        "	and L1, L3",
                        "	move *L3(" + entry + "_IndexTable), L8",
                        ""
                    }));
        }

        //   Next, copy the values in L3 to L11.  These are non-volatile
        // registers which I can use in my sequence dispatcher to hold
        // the current index number.
        code.addAll(Arrays.asList(new String[] {
                    "	#---------------------------------------------------------",
                    "	# I'll save the current index number in L11, and the step",
                    "	# in that index in H11.  This info will be useful when ",
                    "	# running the debugger.",
                    "	#---------------------------------------------------------",
                    "	move L3, L11",
                    "	move -1, H11",
                    "",
                    "	#---------------------------------------------------------",
                    "	# Save the first two words pointed to by L8 into non-volatile",
                    "	# registers (register numbers >= 8 are non-volatile).",
                    "	# The first word holds index specific flags, the second holds",
                    "	# an error index number",
                    "	#---------------------------------------------------------",
                    entry + "_Run:",
                    "	move *L8++, L10",
                    "	move *L8++, H10",
                    "",
                    "	#---------------------------------------------------------",
                    "	# Run the sequence pointed to by L8 until a zero word is ",
                    "	# encountered.",
                    "	#---------------------------------------------------------",
                    DebugMsg("Calling next step in sequence"),
                    entry + "_Next:",
                    "	move *H11++, L2",
                    "	move *L8++, L2",
                    "	and L2, L2",
                    "	jump " + jumpAtEndOfIndex + ", eq",
                    "	call L2",
                    "",
                    "	#---------------------------------------------------------",
                    "	# On error, the bean functions return with the negative bit",
                    "	# set in the flags register.",
                    "	#---------------------------------------------------------",
                    "	jump " + entry + "_Next, geq",
                    "",
                    "	#---------------------------------------------------------",
                    "	# If the LSB of L10 (index flags) is clear, then just jump",
                    "	# back to the top of the indexer on an error and wait for",
                    "	# the start signal.",
                    "	#---------------------------------------------------------",
                    DebugMsg("Step returned a failure"),
                    "	lshift -1, L10",
                    "	jump " + entry + ", nc",
                    "",
                    "	#---------------------------------------------------------",
                    "	# Otherwise, H10 holds the index number to jump to on error",
                    "	#---------------------------------------------------------",
                    DebugMsg("Branching to error handling index"),
                    "	move	H10, L3",
                    "	jump " + entry + "_StartNextIndex",
                    "",
                    entry + "_PriorityStart:",
                    DebugMsg("Starting Priority sequence"),
                    //   Clear L9 and set R11 to -1 before running the
                    // priority index.
                    "	move 0, L9",
                    "	move -1, R11",
                    "	move " + entry + "_PriorityIndex" + ", L8",
                    "	jump " + entry + "_Run"
                }));

        if (isDemo()) {
            code.addAll(Arrays.asList(new String[] {
                        "	#--------------------------------------------------",
                        "	# Check the DEMO button.  If it's active then just",
                        "	# continue on with the next index",
                        "	#--------------------------------------------------",
                        entry + "_Finish:",
                        DebugMsg("Checking 'demo' input line"),
                        "	Get 166, L3",
                        "	move " + CvmAsm.toHex(1 << demoPin, 4) + ", L1",
                        "	and L3, L1",
                        "	jump " + entry + ", " + (demoHigh ? "eq" : "neq"),
                        "	move *L9++, L3",
                        "	move L9, L3",
                        "	jump " + entry + "_StartNextIndex",
                        ""
                    }));
        }

        // Must come last so the indexer's own jump, parameter block and loop stay at the start of
        // the program.
        code.addAll(subcode);
        return code;
    }

    public void DecodeCVM(short[] cvm, int offset)
            throws DecodeError {
        /*
        0:  xxxxxxxxxxxxxxxx
            ............++++----- Start move input pin number
            ........++++--------- Input pin number for start of BCD inputs
            ....++++------------- Total number of BCD inputs
            ...+----------------- Start pin active high if set
            ..+------------------ Start pin edge triggered if set
            .+------------------- Index flags are available if set

        1:  xxxxxxxxxxxxxxxx
            ............++++----- Priority input number
            ........++++--------- Demo pin number (only used in demo mode)
            .......+------------- Demo pin is active high if set
            ......+-------------- Priority input is active high if set
            .....+--------------- Priority input is edge triggered if set
            ....+---------------- Priority input is not active if set
            ++++----------------- Not used

        3: First index name
         */
        // Let's figure out if I'm dealing with an old bean
        short count = 1;
        // The first word is the bean ID. ID_VERSION_001 and 0xa mark a revision 1 block. That
        // block has no third parameter word, and index slot 0 is not read from the data (count
        // stays 1).
        boolean isRev1 = true;
        if (cvm[offset] != IndexerBean.ID_VERSION_001 && cvm[offset] != 0xa) {
            // I'm calling the first version of the indexer bean Revision 1
            // Starting with Rev 2 all of the new bean features (CRC, ID
            // and error apply in the indexer, so treat the next word as
            // the bean ID;
            count = 0;
            isRev1 = false;
        }
        CvmBean.setIsGen1();
        offset++;

        int startPin = cvm[offset] &0xf;
        int firstPin = (cvm[offset] >> 4) &0xf;
        int totalBCD = (cvm[offset] >> 8) &0x7;
        boolean activeHigh = ((cvm[offset] & 0x1000) != 0);
        boolean edgeTriggered = ((cvm[offset] & 0x2000) != 0);
        boolean hasIndexFlags = ((cvm[offset] & 0x4000) != 0);
        offset++;
        gui.setStartPin(startPin);
        gui.setFirstBcdPin(firstPin);
        gui.setNumBcdPins(totalBCD);
        gui.setEdgeTriggered(edgeTriggered);
        gui.setActiveHigh(activeHigh);

        int priorityPin = cvm[offset] &0xf;
        int demoPin = (cvm[offset] >> 4) &0xf;
        boolean demoHigh = ((cvm[offset] & 0x100) != 0);
        boolean priorityHigh = ((cvm[offset] & 0x200) != 0);
        boolean priorityEdgeTriggered = ((cvm[offset] & 0x400) != 0);
        boolean priorityActive = ((cvm[offset] & 0x800) == 0);

        // Before revision 3, the priority index wasn't standard.  There
        // was a gray check box.
        if (isRev1 && !isDemo()) {
            priorityActive = false;
        }
        offset++;
        gui.setPriorityInput(priorityPin);
        gui.setDemoPin(demoPin);
        gui.setDemoActiveHigh(demoHigh);
        gui.setPriorityInputActiveHigh(priorityHigh);
        gui.setPriorityEdgeTriggered(priorityEdgeTriggered);
        gui.setPriorityInputInUse(priorityActive);

        //In revision 3, registers were added to the set/go options
        int seqRegNumber = 0;
        int goRegNumber = 0;
        boolean seqFromRegister = false;
        boolean goFromRegister = false;

        // Only revision 2 and later blocks carry the register word. Revision 1 leaves both
        // register options off at register 0.
        if (!isRev1) {
            seqRegNumber = cvm[offset] &0x1f;
            goRegNumber = (cvm[offset] >> 8) &0x1f;
            seqFromRegister = ((cvm[offset] & 0x80) != 0);
            goFromRegister = ((cvm[offset] & 0x8000) != 0);
            offset++;
        }

        //   Revision 1 indexer beans only count the number of non-zero
        // BCD pins when calculating the number of indexes.  Later versions
        // (like mine) include pin zero in that calculation.  So in the
        // case of an old bean, I'm going to drop the highest order BCD
        // pin and use a "Priority" index number instead when in debug mode.
        //
        // New beans also have a priority index with index zero.
        int ndxCount = 1 << totalBCD;
        ndxCount++;
        String[] names = new String[ndxCount];

        // Demo mode doesn't need the priority index.  If revision 1, we
        // need to place that on the second line to make room for the
        // priorty index.
        if (isRev1 && !isDemo()) {
            names[0] = "Priority";
        }
        // In demo mode names and index blocks are read from slot 0, whatever the revision.
        if (isDemo())
            count = 0;

        int[] iname;

        for (int i = count; i < ndxCount; i++) {
            iname = new int[4];
            // Each name is stored as eight 16-bit words, high half first, and they are rejoined
            // into four ints. For example, the words 0x4162, 0x0000 give 0x41620000, which is "Ab"
            // followed by nul bytes.
            iname[0] = ((cvm[offset++] << 16) & 0xffff0000) | (cvm[offset++] &0xffff);
            iname[1] = ((cvm[offset++] << 16) & 0xffff0000) | (cvm[offset++] &0xffff);
            iname[2] = ((cvm[offset++] << 16) & 0xffff0000) | (cvm[offset++] &0xffff);
            iname[3] = ((cvm[offset++] << 16) & 0xffff0000) | (cvm[offset++] &0xffff);
            names[i] = IntsToString(iname);
        }

        gui.setIndexNames(names);
        Vector[] index = new Vector[ndxCount];

        // Every slot gets an empty vector, so slots not read from the data stay empty instead of
        // null.
        for (int i = 0; i < index.length; i++) {
            index[i] = new Vector();
        }

        int[] errorHandlers = new int[ndxCount];
        int[] errorSequenceNumbers = new int[ndxCount];

        // Revision 2 beans don't push the calling address on a subroutine
        // call, so our priority sequence can return without error.
        if (isRev1) {
            errorHandlers[0] = 0;
            errorSequenceNumbers[0] = 0;
        }

        short entry;
        short id;
        CvmBean bean;

        for (int i = count; i < index.length; i++) {
            // Without the index-flags bit, no flag or error-index words are stored, so both
            // default to 0 and the offset does not move.
            errorHandlers[i] = hasIndexFlags ? cvm[offset++] : 0;
            errorSequenceNumbers[i] = hasIndexFlags ? cvm[offset++] : 0;

            do {
                entry = cvm[offset++];

                if (entry == 0) {
                    break;
                }

                // A list entry points one word past the sub-bean's ID. The pre-decrement reads
                // that ID and hands the bean its own offset to decode from. A zero entry ends the
                // list for this index.
                id = cvm[--entry];
                bean = CvmClassUtils.getBeanInstance(id);
                // An ID with no matching bean class stops decoding, and the ID is the text of the
                // error.
                if (bean == null)
                    throw new DecodeError(0, Integer.toString(id));
                bean.DecodeCVM(cvm, entry);
                index[i].add(bean);
            }
            while (true);
        }

        gui.setErrorHandlers(errorHandlers);
        gui.setErrorSequenceNumber(errorSequenceNumbers);
        gui.setIndexVectors(index);
        // Only seqRegNumber is written back; goRegNumber is decoded but not stored here.
        gui.setRegisterNumber(seqRegNumber);
        gui.setUseSeqReg(seqFromRegister);
        gui.setUseGoReg(goFromRegister);
    }

    public void RefreshDebugStatus(short[] regs) {
        //   Each bean has 4 register requirements:
        //
        //   Register 16:  Return Address
        //   Register 17:  L1 (still wanted to be sure)
        //   Register 22:  Step number within the index
        //   Register 23:  Index number.
        //
        super.RefreshDebugStatus(regs);

        Vector[] index = gui.getIndexVectors();

        for (int i = 0; i < index.length; i++) {
            // Skip indexes without a bean vector.
            if (index[i] == null)
                continue;

            // Status is cleared on every sub-bean first, so only the step currently running shows
            // live status.
            for (int j = 0; j < index[i].size(); j++) {
                CvmBean b = (CvmBean) index[i].get(j);
                b.ClearDebugStatus();
            }
        }

        // Register 22 holds the step within the index and register 23 the index number; their
        // meaning is set by the code that GenerateAsm emits.
        int step = regs[22];
        int ndx = regs[23];

        //   If the user happens to have clicked one of the debugger
        // details, then point at that info instead of the top step
        // in the indexer.  This makes it possible to scroll around
        // the debugger details and still be able to see where the
        // indexer is actually running.
        if (!debugDetailsList.isSelectionEmpty()) {
            // While the user has a detail row selected, the marker is moved to (-1, -1) and no
            // sub-bean status is refreshed.
            ndx = -1;
            step = -1;
            gui.UpdateCurrentLocation(ndx, step);
            return;
        }

        //   When running index zero (the priority index) ndx in this
        // context is a -1.  When running the regular program the index
        // numbers are one-based.
        ndx++;

        // Values that fall outside the index vectors, such as registers from an idle drive, are
        // ignored instead of throwing.
        if (ndx < 0 || ndx >= index.length || step < 0 || step >= index[ndx].size()) {
            return;
        }

        CvmBean b = (CvmBean) index[ndx].get(step);
        b.RefreshDebugStatus(regs);
        gui.UpdateCurrentLocation(ndx, step);
    }

    /**
     * Prints the listing generated from a fresh bean's GUI defaults.
     */
    public static void main(String[] args) {
        IndexerBean me = new IndexerBean();
        List code = me.GenerateAsm();
        Object[] lines = code.toArray();

        for (int i = 0; i < lines.length; i++)
            System.out.println("" + lines[i]);
    }

}
