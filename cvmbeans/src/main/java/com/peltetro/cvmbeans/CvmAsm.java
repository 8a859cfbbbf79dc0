/*
 * Translates between assembly text and 16-bit instruction words for a small register machine:
 * Assemble turns source lines into a short[] image, and Disassemble turns words back into text
 * lines. Each source line becomes a Fragment, and AssembleToFrags resolves the fragments over
 * three passes, so forward label references get sizes and addresses before their values are known.
 * Operands become Parameter objects whose constant parts are evaluated as Range values by a small
 * expression parser, and each mnemonic maps through instMap to an Instruction that encodes its
 * operands. The same Instruction objects fill a 256-entry opcodes table indexed by an opcode's
 * high byte, which is how disassembly picks a decoder. The register and condition-code tables are
 * static and shared, while the label table, address counter and pass number belong to one CvmAsm
 * instance and are reset at the start of each assembly.
 */
package com.peltetro.cvmbeans;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CvmAsm{

   /**
    * A mnemonic is letters with an optional leading dot, such as .word or add; everything after
    * the first whitespace is captured as group 2 and is later split on commas.
    */
   private static Pattern instPtrn = Pattern.compile("([\\.\\p{Alpha}]\\p{Alpha}*)(\\s+.+)?");
   /**
    * A label definition must fill the whole trimmed line, as in loop_1: on its own; a label
    * followed by an instruction on the same line matches neither this pattern nor instPtrn and is
    * reported as unparseable.
    */
   private static Pattern lblDefPtrn = Pattern.compile("([_\\p{Alpha}][\\w\\.\\$]*):");
   /**
    * The .debug directive takes a non-negative class number, a possibly negative object number and
    * free text, separated by commas.
    */
   private static Pattern debugPtrn = Pattern.compile("\\.debug\\s+(\\d+)\\s*,\\s*(-?\\d+)\\s*,\\s*(.+)$");
   private static Pattern lblPtrn = Pattern.compile("[_\\p{Alpha}][\\w\\.\\$]*");
   /**
    * Constants are either signed decimal or 0x-prefixed hex; group 3 holds the hex digits.
    */
   private static Pattern constPtrn = Pattern.compile("(-?\\d+)|(0x(\\p{XDigit}+))");
   /**
    * A direct address operand is an asterisk followed by a name or number, like *40 or *buf; Parse
    * does not treat it as direct when the name is a register.
    */
   private static Pattern directPtrn = Pattern.compile("\\*([\\w\\.\\$]*)");
   /**
    * Indirect operand: group 1 is a ++ prefix, group 2 the pointer register, group 4 the offset
    * expression inside the parentheses and group 5 a ++ suffix, so *++H3(4) gives ++, H3, (4), 4
    * and no suffix.
    */
   private static Pattern indPtrn = Pattern.compile("\\*(\\+\\+)?(\\w+)(\\((.+)\\))?(\\+\\+)?");


   /**
    * Command-line entry point: reads every line of the first file, assembles them for load address
    * 0 and writes the words to the second file. An assembly error is printed with its line message
    * and returns before the output file is opened.
    */
   public static void main(String args[]){
         if(args.length < 2){
            System.out.println("Copley Virtual Machine Assembler");
            System.out.println("Usage: cvmasm <input file> <output file>");
            return;
         }

         ArrayList code = new ArrayList();

         BufferedReader fin;
         try{
            fin = new BufferedReader(new FileReader(args[0]));
         }catch(FileNotFoundException ex){
            System.out.println("File not found");
            return;
         }

         try{
            String l;
            while((l = fin.readLine()) != null) code.add(l);
         }catch(IOException e){}

         CvmAsm asm = new CvmAsm();

         short[] opcode;
         try{
            // Start address 0 means label values are plain word offsets into the written image.
            opcode = asm.Assemble(code, 0);
         }catch(Error err){
            System.out.println("Error assembling file");
            System.out.println(new StringBuffer().append("   ").append(err).toString());
            return;
         }

         try{
            DataOutputStream fout = new DataOutputStream(new FileOutputStream(args[1]));
            // DataOutputStream.writeShort writes each word as two bytes, high byte first, so the
            // file is twice opcode.length bytes long.
            for(int i=0; i < opcode.length; ) fout.writeShort(opcode[i++]);
         }catch(IOException ex){
            System.out.println(new StringBuffer().append("Error writing to file: ").append(args[1]).toString());
         }
   }

   /**
    * Checked assembler error carrying a message. Inside CvmAsm the simple name Error refers to
    * this class, which is why internal faults below spell out java.lang.Error.
    */
   public static class Error extends Exception{ 
      String desc;
      Error(String d){desc = d;} 
      public String toString(){return desc;}
   }
   
   /**
    * One machine register, described by width and encoding id. The constructor masks the id, so
    * disassemblers can pass a whole opcode word and only its low five bits (16-bit) or four bits
    * (32-bit) are kept.
    */
   public static class Register {
      String name;
      String alias;
      int bits;
      int id;
      
      Register(int bits, int id){
         if(bits == 16){
            id &= 0x1f;
            // 16-bit registers come in pairs: even ids are H and odd ids are L of the same number
            // n = id/2. For example id 28 gives n = 14 and name H14, and id 29 gives L14.
            final int n = (id >> 1) & 0xf;
            this.name = ((id & 1) == 0 ? new StringBuffer().append("H").append(n).toString() : new StringBuffer().append("L").append(n).toString());
            // Ids 28, 29 and 31 also get the aliases SP, FL and PC, which toString prints in place
            // of the plain name.
            switch(id){
               case 28: this.alias = "SP"; break;
               case 29: this.alias = "FL"; break;
               case 31: this.alias = "PC"; break;
            }
         }else{
            // 32-bit registers are named R0 to R15 for ids 0 to 15.
            id &= 0xf;
            this.name = new StringBuffer().append("R").append(id & 0xf).toString();
         }
         this.bits = bits;
         this.id = id;
      }
      
      public boolean isLong(){return bits == 32;}
      public int getID(){return id;}
      
      public String toString(){return alias != null ? alias : name;}
   }
   
  
   /**
    * Condition code used by branches and ret, with ids 0 to 8 naming the conditions. toString
    * reads only the low four bits, so a CondCode built from a whole opcode word prints the
    * condition held in that nibble.
    */
   static class CondCode{ 
      /**
       * Number of condition codes; the static initializer registers ids 0 to TOTAL-1.
       */
      final static int TOTAL = 9;
      int id;
      
      CondCode(int i){id = i;}
      public int intValue(){return id;}
      
      public String toString(){
         switch(id & 0xf){
            case 0: return "u";
            case 1: return "eq";
            case 2: return "neq";
            case 3: return "lt";
            case 4: return "leq";
            case 5: return "gt";
            case 6: return "geq";
            case 7: return "c";
            case 8: return "nc";
            default: return "??";
         }
      }
   }
 

   /**
    * Maps every register name and alias, in upper case, to its Register; filled once by the static
    * initializer and shared by all instances.
    */
   private static TreeMap regMap = new TreeMap();
   /**
    * Maps each condition-code mnemonic, in lower case, to its CondCode.
    */
   private static TreeMap ccMap;
    
   /**
    * Finds and returns the register specified by the given string.
    * @param name The register name, case insensitive.
    */
   public static Register FindReg(String name){
      // Upper-casing makes lookups case-insensitive, so sp, Sp and SP all give register id 28. A
      // name that is not a register gives null, which Parse relies on to try other operand kinds.
      return (Register)regMap.get(name.toUpperCase());
   }
   
   private boolean debug = false;
   /**
    * Turns debug of the assembler on or off.  When true, more detailed messages 
    * about the assembly process are printed out to System.out.
    */
   public void setDebug(boolean db){debug = db;}
   public boolean getDebug(){return debug;}

   /**
    * Lower-case mnemonic to the Instruction that encodes it.
    */
   private TreeMap instMap;
   /**
    * Label name to the Fragment of its definition line; the label's value is that fragment's
    * address Range.
    */
   private TreeMap labels;
   /**
    * Decoder table indexed by an opcode word's high byte; every slot starts as the .word handler,
    * so bytes no instruction claims disassemble as raw words.
    */
   private Instruction opcodes[] = new Instruction[256];
   
   /**
    * Set to 1, 2 and 3 as AssembleToFrags runs; InstMove and InstBranch read it to decide whether
    * an uncertain size may stay a range or must be fixed at its largest value.
    */
   private int pass;
   /**
    * Address of the next fragment during pass 1; each new Fragment captures it as its own address.
    */
   private Range crntAddr;
   
   static {
      // 16 32-bit regs
      for(int i = 0; i < 16; i++){
         Register r = new Register(32, i);
         regMap.put(r.name, r);
      }
      // 32 16-bit regs
      for(int i = 0; i < 32; i++){
         Register r = new Register(16, i);
         regMap.put(r.name, r);
         // Aliases are extra keys for the same Register object, so SP and H14 find one entry.
         if(r.alias != null) regMap.put(r.alias, r);
      }
      
      ccMap = new TreeMap();
      // Keys come from toString, so ids 0 to 8 are stored under u, eq, neq, lt, leq, gt, geq, c
      // and nc.
      for(int i = 0; i < CondCode.TOTAL; i++){
         CondCode cc = new CondCode(i);
         ccMap.put(cc.toString(), cc);
      }
   }
   
   
   /**
    * Builds the mnemonic table. Each Instruction constructor also calls RegisterOpcode, so a later
    * registration overwrites earlier table slots with the same high byte; the move, multiply and
    * divide variants share slots, and their Disassemble methods read the variant back from the
    * opcode bits rather than from the instance.
    */
   public CvmAsm(){
      Instruction dfltInst = new InstWord();
      // One shared InstWord is the fallback for all 256 slots until specific instructions claim
      // theirs.
      for(int i = 0; i < opcodes.length; i++) opcodes[i] = dfltInst;  
      
      instMap = new TreeMap();
      // Both move variants claim slots 0x00 to 0x3F and the second registration wins, which does
      // not matter for decoding because InstMove.Disassemble reads the variant from the word.
      instMap.put("move", new InstMove(false));
      instMap.put("moveu", new InstMove(true));
      
      // Each math op has a 16-bit form whose top six bits fill four table slots, and a 32-bit form
      // using a full high byte and one slot.
      instMap.put("and",   new InstMath("and", 0x4000, 0xE000));
      instMap.put("or",    new InstMath("or" , 0x4400, 0xE100));
      instMap.put("xor",   new InstMath("xor", 0x4800, 0xE200));
      
      instMap.put("add",   new InstMath("add", 0x4C00, 0xE300));
      instMap.put("addc",  new InstMath("addc",0x5000, 0xE400));
      instMap.put("sub",   new InstMath("sub" ,0x5400, 0xE500));
      instMap.put("subb",  new InstMath("subb",0x5800, 0xE600));
      instMap.put("cmp",   new InstMath("cmp", 0x5C00, 0xE700));
      instMap.put("swap",  new InstMath("swap",0x6000, 0xE800));
      
      // Unary forms accept a single register, which is encoded as both fields of the word.
      instMap.put("not",   new InstMath("not", 0x6400, 0xE900, true));
      instMap.put("neg",   new InstMath("neg", 0x6800, 0xEA00, true));
      instMap.put("abs",   new InstMath("abs", 0x6C00, 0xEB00, true));
      
      // All three multiply variants register slot 0xEF; bits 4 and 5 of the first word tell them
      // apart.
      instMap.put("mpy",   new InstMult("mpy",   0xEF00));
      instMap.put("mpyu",  new InstMult("mpyu",  0xEF10));
      instMap.put("mpysu", new InstMult("mpysu", 0xEF20));
      
      // Both divides share slot 0xF0; bit 4 of the first word marks divu.
      instMap.put("div",   new InstDiv("div",  0xF000));
      instMap.put("divu",  new InstDiv("divu", 0xF010));

      // With four opcode bits each shift owns sixteen slots, for example 0x70 to 0x7F for ashift.
      instMap.put("ashift",   new InstShift("ashift", 0x7000));
      instMap.put("lshift",   new InstShift("lshift", 0x8000));
      instMap.put("rollc",    new InstShift("rollc",  0x9000));
 
      instMap.put("set", new InstSetGet(0xED00));
      instMap.put("get", new InstSetGet(0xED80));

      instMap.put("trjupdt", new InstTrjUpdt());
      
      // Each branch has a register-target form and a constant-target form, each with six opcode
      // bits and so four slots.
      instMap.put("jump", new InstBranch("jump", 0xB400, 0xB000));
      instMap.put("call", new InstBranch("call", 0xC400, 0xC000));
      instMap.put("sys", new InstBranch("sys", 0xCC00, 0xBC00));
      instMap.put("ret", new InstRet());
      
      instMap.put("sincos", new InstSinCos("sincos", 0xF100));
      instMap.put("atan",   new InstAtan2("atan",    0xF200));
      instMap.put("log",    new InstLog("log",       0xF300));
      instMap.put("pow",    new InstLog("pow",       0xF400));
      
      // .word and .long are data directives that emit their operand directly.
      instMap.put(".word", new InstWord());
      instMap.put(".long", new InstLong());

      // Reset gives the new instance an empty label table and address 0.
      Reset();
   }
   
   /**
    * Clears the label table and sets the address back to 0, alongside DebugTag.Reset();
    * AssembleToFrags calls it first, so labels never carry over between assemblies.
    */
   public void Reset(){
      DebugTag.Reset();
      labels = new TreeMap();
      crntAddr = new Range(0);
   }
   
   /**
    * Points every table slot whose high byte starts with the top bits of code at inst; bits is how
    * many leading bits of the word identify the instruction, so 2^(8-bits) slots are filled. For
    * example code 0x4000 with 6 bits gives mask 0x3FF and slots 0x40 to 0x43, while 8 bits fill
    * only slot code>>8.
    */
   private void RegisterOpcode(int code, int bits, Instruction inst){
      if(bits < 1 || bits > 8) throw new java.lang.Error(new StringBuffer().append("CvmAsm.RegisterOpcode: Illegal number of bits: ").append(bits).toString());
      int ct = 1 << (8 - bits);
      int mask = (0x10000 >> bits) - 1;
      // Clearing the bits below the opcode field aligns the first slot, so 0xEC05 with 8 bits
      // would become 0xEC00 and fill slot 0xEC only.
      code = code & (~mask);
      code >>>= 8;
      for(int i = 0; i < ct; i++) opcodes[code++] = inst;
   }
  

  /**
   * Records a label definition; a second definition of the same name throws an error naming the
   * first line, and the first definition stays in the table.
   */
  private void AddLabel(String str, Fragment f) throws Error{
      Fragment oldFrag = (Fragment)labels.get(str);
      if(oldFrag != null){
         String msg = new StringBuffer().append("Label ").append(str).append(" already defined at line ").append(oldFrag.getLine()).toString();
         throw new Error(msg);
      }
      labels.put(str, f);
   }
   
   /**
    * Returns a range object indicating the information about
    * a label.
    */
   private Range ResolveLabel(String str){
      Fragment f = (Fragment)labels.get(str);
      if(f == null) return null;
      // The Range is the fragment's pass-1 address, which spans several values while earlier
      // instruction sizes were uncertain.
      return f.getAddr();
   }
   
   /**
    * Returns the label's address or -1 if the label cannot
    * be resolved to a single address.
    */
   public int getLabelAddr(String str){
      // The result is -1 both for an unknown label and for one whose address is still a range, so
      // callers cannot tell the two apart.
      Range r = ResolveLabel(str);
      if(r == null) return -1;
      if(!r.Simple()) return -1;
      return r.getMin();
   }
   
   /**
    * Assembles the given lines into a block of opcode.  The code
    * is intended to be loaded into memory starting at the given address.
    *
    * Notice that this only resolves local-references - the core has no
    * concept of libraries, import or export labels, etc.
    * @param code A list of strings representing the source code
    * @param start The opcode is written as if to be linked to this address
    * @return The assembled opcode, always starting at address 0
    */
   public short[] Assemble(List code, int start) throws Error{
      return Assemble(code.toArray(), start);
   }
   
   /**
    * Runs the three passes, then concatenates each fragment's words in line order. The image
    * length is the sum of the fragments' minimum sizes, and non-code lines have size 0 and add
    * nothing.
    */
   public short[] Assemble(Object lines[], int start) throws Error{
      Fragment frags[] = AssembleToFrags(lines, start);
      int totalSize = 0;
      for(int i = 0; i < frags.length; i++){
         final String err = frags[i].getError();
         // The first fragment with an error, in line order, aborts the whole assembly; the message
         // names its line, counted from 1.
         if(err != null) throw new Error(new StringBuffer().append("Line ").append(frags[i].getLine()).append(": ").append(err).toString());
         // Fragments whose size was still a range after pass 2 carry an error and have already
         // stopped this loop, so getMin is the word count of a laid-out fragment.
         totalSize += frags[i].getSize().getMin();
      }
      final short[] code = new short[totalSize];
      int j = 0;
      for(int i = 0; i < frags.length; i++){
         short[] dat = frags[i].getData();
         if(dat != null){
            for(int k = 0; k < dat.length; ) code[j++] = dat[k++];
         }
      }
      return code;
   }
   
   /**
    * Returns one Fragment per input line, errors included, rather than throwing, so callers can
    * show per-line results. Pass 1 parses each line, records labels and assigns addresses; passes
    * 2 and 3 call Resolve again, which only does work on fragments that have no data yet, now that
    * every label is known.
    */
   public Fragment[] AssembleToFrags(Object[] lines, int start){
      Reset();
      Fragment[] frags = new Fragment[lines.length];
      crntAddr = new Range(start);
      
      // Addresses are tracked as the last address that depended on an uncertain size plus a plain
      // count of words since then. For example from start 0 with sizes 1, 2 and 1 the addresses
      // are 0, 1 and 3, and the next is 4.
      Range lastVariable = crntAddr;
      int varOffset = 0;
      
      pass = 1;
      if(debug) System.out.println("CvmAsm pass 1");
      for(int i = 0; i < lines.length; i++){
         if(debug) System.out.println(lines[i].toString());
         frags[i] = MakeFrag(i+1, lines[i].toString());
         Range size = frags[i].getSize();
         if(size.Simple()){
            varOffset += size.getMin();
            crntAddr = lastVariable.Add(new Range(varOffset));
         }else{
            // A size range, such as 1 to 3 words for a move whose operand is a label not yet
            // defined, widens the address into a range and restarts the count from it.
            crntAddr = crntAddr.Add(size);
            lastVariable = crntAddr;
            varOffset = 0;
         }
      }
      
      pass = 2;
      if(debug) System.out.println("CvmAsm pass 2");
      for(int i = 0; i < frags.length; i++){
         // Resolve(false) turns any label still unknown into an error; labels defined later in the
         // file were all recorded in pass 1, so forward references resolve here.
         frags[i].Resolve(false); 
         // Addresses were fixed in pass 1 from these sizes, so a size that still spans several
         // values cannot be laid out; setError keeps a line's first error, so an earlier and more
         // specific message wins.
         if(!frags[i].getSize().Simple()) frags[i].setError("Failed to find instruction size");
      }
     
      pass = 3;
      if(debug) System.out.println("CvmAsm pass 3");
      int j = 0;
      for(int i = 0; i < frags.length; i++){
         // Pass 3 repeats the pass-2 resolve: fragments that stored data earlier return at once,
         // and any others are tried again.
         frags[i].Resolve(false); 
      }
      return frags;
   }
   
   /**
    * Represents an intermediate step in the code assembly.
    */
   public class Fragment{
      /**
       * Line kinds; UNKNOWN is the initial kind and stays on a line that failed before it was
       * classified.
       */
      public static final int BLANK = 0;
      public static final int COMMENT = 1;
      public static final int LABEL = 2;
      public static final int TAG = 3;
      public static final int CODE = 4;
      public static final int UNKNOWN = 5;
      
      private Instruction ins;
      private Parameter[] param;
      private short[] data;
      private final Range size;
      private String str;
      private int lineNumber;
      private int type;
      private String error;
      private Range addr;
      
      Fragment(int l, String s, Range a){
         str = s;
         lineNumber = l;
         type = UNKNOWN;
         size = new Range(0, 3); // can be 1 if instruction is immediate, but assume long at first
         addr = a;
      }
      
      void setInstruction(Instruction i, Parameter[] p){
         ins = i; param = p;
         setType(CODE);
      }
      
      public Range getAddr(){return addr;}
      public int getAddrInt(){return addr.getMin();}
      public int getLine(){return lineNumber;}
      public String getSource(){return str;}
      public String getError(){return error;}
      /**
       * Only the first error is kept, so later calls such as pass 2's size check do not replace
       * it.
       */
      public void setError(String err){ if(error == null) error = err;}
      
      public boolean isCode(){return type == CODE;}
      public int getType(){return type;}
      /**
       * Non-code kinds get size 0 and an empty data array, so Resolve treats them as done; CODE
       * gets the 1-to-3-word estimate that each instruction then narrows.
       */
      public void setType(int t){
         type = t;
         switch(t){
            case BLANK:
            case COMMENT:
            case LABEL:
            case TAG:
               setSize(0);
               data = new short[0];
               break;
            case CODE:
               setSize(1,3);
               break;
         }
      }
      
      public Range getSize(){return size;}
      public void setSize(int s){size.set(s);}
      public void setSize(int min, int max){size.set(min, max);}
      
      /**
       * Storing words also fixes the size to their count, making the size a single value.
       */
      void store(short[] d){data = d; size.set(d.length);}
      void store(short d0){
         data = new short[1];
         data[0] = d0;
         size.set(data.length);
      }
      void store(short d0, short d1){
         data = new short[2];
         data[0] = d0; 
         data[1] = d1;
         size.set(data.length);
      }
      
      /**
       *
       * @param firstPass If this is set, unresolved labels do not cause an error.
       */
      boolean Resolve(boolean firstPass){
         // A fragment encodes only once: later passes skip it, so the words and size chosen first
         // are the ones used in the layout.
         if(data != null) return true;
         
         // not instruction - no data
         if(param == null || ins == null){
            data = new short[0];
            return false;
         }
         
         try{
            try{
               // Operands that could not be typed at construction, because a label was unknown,
               // are parsed again here. In pass 1 an unresolved label is ignored and the
               // instruction still runs with an UNKNOWN operand so it can estimate a size; in
               // later passes it becomes this line's error.
               for(int i = 0; i < param.length; i++) param[i].Parse();
            }catch(Parameter.UnresolvedLabel ex){
               if(!firstPass) throw new Error(new StringBuffer().append("Unresolved label: ").append(ex.name).toString());
            }
            // ins.Resolve returns false when it could only narrow the size; the fragment then has
            // no data and is tried again in the next pass.
            return ins.Resolve(param, this);
         }catch(Error e){
            // Encoding errors become the fragment's error instead of propagating, so one bad line
            // does not stop the remaining lines from being processed.
            setError(e.desc);
            return false;
         }
      }
      
      public short[] getData(){return data;}
      
   }
   
   /**
    * Computes the opcode for an instruction.  When the pass member
    * is set to 1, every attempt should be made to set an accurate
    * size on the fragment.  Doing this allows the assembler to
    * resolve forward references under most circumstances.
    */
   interface Instruction{
      /**
       * Computes the data needed to implement this function.
       * @param param "param" argument from MakeFrag
       * @return true if the fragment has been successfully resolved.
       * @throws CvmAsm.Error If a parameter could not be parsed.
       */
      public boolean Resolve(Parameter param[], Fragment frag) throws Error;
      /**
       * Bounds on the comma-separated operand count, checked by MakeFrag before any operand is
       * parsed.
       */
      public int minParam();
      public int maxParam();
      
      /**
       * Decodes the instruction whose first word is data[o]; the returned DasmFrag's size tells
       * the caller how many words it used.
       */
      public DasmFrag Disassemble(short data[], int o);
   }
   
   
   /**
    * Creates a new code fragment based on a line of assembly code.  
    */
   public Fragment MakeFrag(int line, String s){
      // Classifies one line in this order: blank, comment, label definition, .debug tag, then
      // instruction. Every failure is stored on the fragment rather than thrown, and the
      // fragment's address is the current pass-1 address.
      Fragment f = new Fragment(line, s, crntAddr);
      s = s.trim();
      
      if(s.length() < 1){f.setType(Fragment.BLANK); return f;}
      // A line is a comment only when its first non-blank character is #; text after an
      // instruction is read as part of its operands.
      if(s.charAt(0) == '#'){f.setType(Fragment.COMMENT); return f;}
      
      try{
         Matcher m;
         m = lblDefPtrn.matcher(s);
         if(m.matches()){
            f.setType(Fragment.LABEL);
            if(debug) System.out.println(new StringBuffer().append("Label ").append(s).append(" resolved").toString());
            // Label fragments have size 0, so the label's value is the address of the next line
            // that emits words.
            AddLabel(m.group(1), f);
            return f;
         }
         
         m = debugPtrn.matcher(s);
         if(m.matches()){
            int classID = Integer.parseInt(m.group(1), 10);
            int objID = Integer.parseInt(m.group(2), 10);
            // The tag records the current address, and its fragment takes no space.
            new DebugTag(crntAddr, classID, objID, m.group(3));
            f.setType(Fragment.TAG);
            return f;
         }

         m = instPtrn.matcher(s);
         if(!m.matches()) throw new Error("Unable to parse line");

         // Mnemonics are matched case-insensitively through the lower-case keys.
         Instruction inst = (Instruction)instMap.get(m.group(1).toLowerCase());
         if(inst == null) throw new Error(new StringBuffer().append("Unknown instruction ").append(m.group(1)).toString());

         String[] ps;
         // Operands are split on every comma, so an operand expression cannot contain one.
         if(m.group(2) == null) ps = new String[0];
         else ps = m.group(2).split(",");
         
         for(int i = 0; i < ps.length; i++){
            ps[i] = ps[i].trim();
            // Empty operands, as in add H1,,H2 or a trailing comma, are rejected.
            if(ps[i].length() == 0) throw new Error("Error parsing parameter list");
         }
         if(ps.length < inst.minParam()) throw new Error(new StringBuffer().append("Not enough parameters passed to ").append(m.group(1)).toString());
         if(ps.length > inst.maxParam()) throw new Error(new StringBuffer().append("Too many parameters passed to ").append(m.group(1)).toString());

         Parameter[] param = new Parameter[ps.length];
         // Each Parameter tries to parse itself at once; an unknown label leaves it UNKNOWN for a
         // later pass, while any other parse failure throws and becomes this line's error.
         for(int i = 0; i < ps.length; i++) param[i] = new Parameter(ps[i]);

         f.setInstruction(inst, param);
         // This first resolve stores the words at once when every operand is known, or otherwise
         // sets a size estimate, which pass 1 needs to lay out the addresses that follow.
         f.Resolve(true);
      }catch(Error e){
         f.setError(e.desc);
      }
      return f;
   }
  
   /**
    * Converts a value into a hex string with a leading 0x, using 4 digits
    * if the value fits in 16 bits and 8 digits otherwise.
    */
   public static String toHex(int value){
      // For example 0x7FFF gives 0x7fff and 0x8000 gives 0x00008000, while -1 gives 0xffff because
      // it lies within the signed 16-bit range.
      if((value > 0x7fff) || (value < -0x8000)) return toHex(value, 8);
      else return toHex(value, 4);
   }
   
   /**
    * Converts a value into a leading 0x hexadecimal string with a specified number of digits.
    * @param value The bits of this integer will be output as hex
    * @param digits The number of digits to be output
    */
   public static String toHex(int value, int digits){
      // Masking to digits*4 bits keeps only the low bits, so negative values print as two's
      // complement: toHex(-2, 4) is 0xfffe.
      long mask = (1L << digits*4) - 1L;
      long v = value;
      v = v & mask;
      String x = Long.toHexString(v);
      String pre = "0x00000000";
      // l is how much of the prefix to keep, 0x plus one zero per missing digit; for 0x2A with 4
      // digits x is 2a and l is 4, giving 0x002a.
      int l = 2 + digits - x.length();
      if(l < 2) l = 2;
      return new StringBuffer().append(pre.substring(0, l)).append(x).toString();
   }

   /**
    * Disassembles a single fragment.  
    * @param data Starting opcode to disassemble
    */
   public DasmFrag Disassemble(short data[]){
      // The high byte of the first word selects the decoder; masking after the shift handles
      // negative words such as 0xEC00, giving slot 0xEC.
      Instruction inst = opcodes[0xff & (data[0] >> 8)];
      return inst.Disassemble(data, 0);
   }

   /**
    * Disassembles a set of fragments.  
    * @param data Starting opcode to disassemble
    * @param start The disassembly is performed as if the code will be loaded at this address
    * @return An array of disassembled instructions, one line per instruction.
    */
   public String[] Disassemble(short data[], short start){
      Vector v = new Vector();
      int offset = 0;
      // Every decoder shown reports a size of at least 1, so the offset always advances through
      // the words.
      while(offset < data.length){
         Instruction inst = opcodes[0xff & (data[offset] >> 8)];
         DasmFrag f = inst.Disassemble(data, offset);
         offset += f.size;
         v.add(f);
      }
      String[] s = new String[v.size()];
      for(int i = 0; i < s.length; i++){
         DasmFrag f = (DasmFrag)v.get(i);
         // Each line is the load address in four hex digits, a colon and the decoded text, for
         // example 0x0010: jump *0x000a, eq.
         s[i] = new StringBuffer().append(toHex(start, 4)).append(": ").append(f).toString();
         // start is a short, so an address past 0x7FFF becomes negative, but toHex(start, 4) still
         // prints its low 16 bits.
         start += f.size;
      }
      return s;
   }

   /**
    * Stores the result of disassembling an op-code fragment.
    */
   public class DasmFrag{
      Parameter[] params;
      String inst;
      int size;

      public DasmFrag(String i, int s){inst = i; size = s;}
      public DasmFrag(String i, int s, Parameter p){
         params = new Parameter[1];
         params[0] = p;
         inst = i; size = s;
      }
      public DasmFrag(String i, int s, Parameter a, Parameter b){
         params = new Parameter[]{a, b};
         inst = i; size = s;
      }
      public DasmFrag(String i, int s, Parameter[] p){
         params = p;
         inst = i; size = s;
      }
      
      /**
       * Formats the mnemonic, a space and the operands separated by commas, as in move 0x0005, R2;
       * with no operand array only the mnemonic is printed.
       */
      public String toString(){
         String s = inst;
         if(params != null){
            int i;
            for(i = 0; i < params.length - 1; i++) s = new StringBuffer().append(s).append(" ").append(params[i].toString()).append(",").toString();
            s = new StringBuffer().append(s).append(" ").append(params[i].toString()).toString();
         }
         return s;
      }
      
      public String getInstName(){return inst.toString();}
      public Parameter[] getParams(){return params;}
      public int getSize(){return size;}
   }

   /**
    * One operand: its text, its kind from the constants below, a register for register and
    * indirect kinds, and a value Range for constants, addresses, indirect offsets and condition
    * codes. The constructors taking a Register, a code word or a value build operands for
    * disassembly, with generated text in str.
    */
   public class Parameter{
      /**
       * Operand kinds set by Parse or by the disassembly constructors; PRE and POST are the ++
       * forms of indirect.
       */
      public static final int REG = 0;
      public static final int CONST = 1;
      public static final int ADDR = 2;
      public static final int IND = 3;
      public static final int PRE = 4;
      public static final int POST = 5;
      public static final int CCODE = 6;
      public static final int UNKNOWN = 7;

      String str;
      int type;
      Register reg;
      final Range value = new Range();

      Parameter(String s) throws Error{
         type = UNKNOWN;
         this.str = s.trim();
         // attempt to parse this - if we can't find all labels, we may not be able
         // to find the type.  Just go ahead and save what we found.
         try{Parse();}catch(UnresolvedLabel ex){}
      }
      Parameter(Register r){type = REG; reg = r; str = r.toString();}
      
      /**
       * Builds an indirect parameter from a register and the encoded
       * offset word (offset in the upper bits, addressing mode in the low two bits).
       */
      Parameter(Register r, short ind){
         // The arithmetic shift keeps the sign, so an offset word 0xFFFC decodes as offset -1 in
         // mode 0.
         final int v = ((int)ind) >> 2;
         value.set(v);
         reg = r;
         switch(ind & 0x3){
            case 0: 
               type = IND;
               // Default offsets are left out of the text, mirroring Parse: 0 for plain indirect
               // and 1 for pre- and post-increment.
               if(v == 0){
                  str = new StringBuffer().append("*").append(r).toString();
               }else{
                  str = new StringBuffer().append("*").append(r).append("(").append(v).append(")").toString();
               }
               break;
            case 1: 
               type = PRE;
               if(v == 1){
                  str = new StringBuffer().append("*++").append(r).toString();
               }else{
                  str = new StringBuffer().append("*++").append(r).append("(").append(v).append(")").toString();
               }
               break;
            case 2: 
               type = POST;
               if(v == 1){
                  str = new StringBuffer().append("*").append(r).append("++").toString();
               }else{
                  str = new StringBuffer().append("*").append(r).append("(").append(v).append(")++").toString();
               }
               break;
         }
      }
      
      /**
       * Second constructor argument is the formatting
       * i: signed integer, X: 8 hex digits, otherwise 4 hex digits
       */
      Parameter(int val, char fmt){
         type = CONST;
         value.set(val);
         switch(fmt){
            case 'i': str = new StringBuffer().append("").append(val).toString(); break;
            case 'X': str = toHex(val, 8); break;
            default: str = toHex(val, 4); break;
         }
      }

      /**
       * First constructor argument is type
       */
      Parameter(int t, int val){
         type = t;
         value.set(val);
         // Addresses print with a leading * and four hex digits, such as *0x0028, which matches
         // the source syntax for direct addresses.
         if(t == ADDR) str = new StringBuffer().append("*").append(toHex(val, 4)).toString();
         else str = toHex(val);
      }

      Parameter(CondCode cc){
         type = CCODE;
         value.set(cc.intValue());
         str = cc.toString();
      }

      public String toString(){return str;}
      public Register getReg(){return reg;}
      public int getType(){return type;}
      public Range getValue(){return value;}
      
      /**
       * @return true If the type and all values were resolved
       */
      boolean Parse() throws UnresolvedLabel, Error{
         // An operand already typed is not parsed again, so the value set on an earlier pass is
         // kept.
         if(type != UNKNOWN) return true;

         // Register names are tried first, then condition codes, so a label spelled like a
         // register (R3, sp) or a condition (eq, c) cannot be used as a plain operand.
         reg = CvmAsm.FindReg(str);
         if(reg != null){
            type = REG;
            return true;
         }
         
         CondCode cc = (CondCode)ccMap.get(str.toLowerCase());
         if(cc != null){
            type = CCODE;
            value.set(cc.intValue());
            return true;
         }

         Matcher m = directPtrn.matcher(str);
         // *H3 also matches the direct pattern, so register names are excluded here and fall
         // through to the indirect pattern.
         if(m.matches() && CvmAsm.FindReg(m.group(1)) == null){
            value.set(Resolve(m.group(1)));
            type = ADDR;
            return true;
         }

         m = indPtrn.matcher(str);
         if(m.matches()){
            reg = CvmAsm.FindReg(m.group(2));
            if(reg == null) throw new Error(new StringBuffer().append("Bad register in indirect expression: ").append(m.group(2)).toString());
            // Pre- and post-increment together, as in *++H3++, is rejected.
            if(m.group(1) != null && m.group(5) != null) throw new Error("Illegal indirect expression, both pre & post inc");

            if(m.group(3) != null) value.set(Resolve(m.group(4)));

            if(m.group(1) != null) type = PRE; 
            else if(m.group(5) != null) type = POST;
            else type = IND;

            // Without a parenthesized offset the value defaults to 0 for plain indirect and 1 for
            // pre- or post-increment, so *++H3 steps by one.
            if(m.group(3) == null) value.set(type == IND ? 0 : 1);
            return true;
         }

         // Anything else is an expression; Resolve throws UnresolvedLabel when it names an unknown
         // label and Error when it cannot be parsed.
         value.set(Resolve(str));
         type = CONST;
         return true;
      }
      
      /**
       * Evaluates an expression to a Range by recursive descent on the text. A null result means
       * the text is empty or its parentheses are unbalanced, which Binary treats as a failed split
       * rather than an error.
       */
      Range Resolve(String s) throws UnresolvedLabel, Error{
         s = s.trim();
         int l = s.length();
         if(l < 1) return null;
         
         if(!Balanced(s)) return null;
         // Outer parentheses are stripped only when they enclose the whole expression: in (1)+(2)
         // the inner text 1)+(2 is unbalanced, so the string is split at + instead.
         if(s.charAt(0) == '(' && s.charAt(l-1) == ')' && Balanced(s.substring(1, l-1))) return Resolve(s.substring(1, l-1));
         
         Matcher m;
         m = constPtrn.matcher(s);
         // Decimal text may carry a minus sign, so -5 is a single constant and never reaches the
         // unary operators; hex text is parsed as a long and cast, so 0xFFFFFFFF gives -1.
         if(m.matches()){
            if(m.group(1) != null){
               // Decimal constant
               return new Range(Integer.parseInt(s, 10));
            }else{
               // Hexadecimal constant
               return new Range((int)Long.parseLong(m.group(3), 16));
            }
         }
         
         m = lblPtrn.matcher(s);
         if(m.matches()){
            // A label name gives the label's address Range; an unknown one is thrown rather than
            // reported as an error, so pass 1 can go on.
            Range r = ResolveLabel(s);
            if(r == null){
               if(debug) System.out.println(new StringBuffer().append("Unresolved label found: ").append(s).toString());
               throw new UnresolvedLabel(s);
            }
            return r;
         }
 
         Range[] r;
         // Operators are tried loosest-binding first, so that operator ends up at the top: 1+2*3
         // splits at + and gives 1 + 6 = 7. Each two-character operator comes before its
         // one-character prefix, so 1<=2 is not split at <.
         if((r = Binary(s, "||")) != null) return r[0].CondOR(r[1]);
         if((r = Binary(s, "&&")) != null) return r[0].CondAnd(r[1]);
         if((r = Binary(s, "|")) != null) return r[0].OR(r[1]);
         if((r = Binary(s, "^")) != null) return r[0].XOR(r[1]);
         if((r = Binary(s, "&")) != null) return r[0].AND(r[1]);
         if((r = Binary(s, "==")) != null) return r[0].EQ(r[1]);
         if((r = Binary(s, "!=")) != null) return r[0].NEQ(r[1]);
         if((r = Binary(s, "<=")) != null) return r[0].LEQ(r[1]);
         if((r = Binary(s, ">=")) != null) return r[0].GEQ(r[1]);
         if((r = Binary(s, "<<")) != null) return r[0].Lshift(r[1]);
         if((r = Binary(s, ">>")) != null) return r[0].Rshift(r[1]);
         if((r = Binary(s, "<")) != null) return r[0].LT(r[1]);
         if((r = Binary(s, ">")) != null) return r[0].GT(r[1]);
         // Because + is tried before -, 10-2+3 splits at + into 10-2 and 3, giving 11; * and /
         // come later, so 2*3-1 splits at - into 6 and 1, giving 5.
         if((r = Binary(s, "+")) != null) return r[0].Add(r[1]);
         if((r = Binary(s, "-")) != null) return r[0].Sub(r[1]);
         if((r = Binary(s, "*")) != null) return r[0].Mul(r[1]);
         if((r = Binary(s, "/")) != null) return r[0].Div(r[1]);
         if((r = Binary(s, "%")) != null) return r[0].Mod(r[1]);
         
         Range x;
         // Unary operators are tried only after every binary split has failed: -(2+3) has no
         // usable split, since the + leaves the unbalanced -(2, so it evaluates as -(5) = -5.
         if((x = Unary(s, "-")) != null) return x.Neg();
         if((x = Unary(s, "~")) != null) return x.Cmp();
         if((x = Unary(s, "!")) != null) return x.Not();
         
         throw new Error(new StringBuffer().append("Parse failure at: ").append(s).toString());
      }
      
      /**
       * True when parentheses pair up from left to right: a ) before its ( fails at once, as in
       * )(, and any ( left open fails at the end.
       */
      boolean Balanced(String s){
         int count = 0;
         int l = s.length();
         for(int i = 0; i < l; i++){
            switch(s.charAt(i)){
               case '(': count++; break;
               case ')': if(--count < 0) return false; break;
            }
         }
         if(count != 0) return false;
         return true;
      }

      /**
       * Splits at the last occurrence of op for which both sides resolve, so chained operators
       * group from the left: 10-3-2 is (10-3)-2. A side that is empty or has unbalanced parentheses
       * gives null, and the next occurrence to the left is tried; one whose left side ends in an
       * operator is a unary sign and is skipped. Example: in (1+2)*3 the split at + leaves "(1",
       * so the * split is used. A * or / with a / or % of the same rank to its right, outside
       * parentheses, is skipped too, so 12*2/3 is (12*2)/3.
       */
      Range[] Binary(String s, String op) throws UnresolvedLabel, Error{
         int start = s.length();
         int i = 0;
         while((i = s.lastIndexOf(op, start)) >= 0){
            // The next search starts one character before this occurrence, so occurrences are
            // tried from right to left.
            start = i-1;
            String s1 = s.substring(0, i);
            String t = s1.trim();
            // In 3*-2 the - has left side 3*, which ends in an operator, so it is skipped and the
            // * split gives 3 * -2 = -6.
            if(t.length() > 0 && "+-*/%&|^<>=!~".indexOf(t.charAt(t.length()-1)) >= 0) continue;
            final Range r1 = Resolve(s1);
            if(r1 == null) continue;
            
            String s2 = s.substring(i + op.length());
            // For 8/4*2 the * split has no / or % to its right, so it is used: (8/4)*2 = 4.
            final String later = op.equals("*") ? "/%" : op.equals("/") ? "%" : "";
            boolean laterSplit = false;
            for(int k = 0; k < s2.length(); k++){
               if(later.indexOf(s2.charAt(k)) >= 0 && Balanced(s2.substring(0, k))) laterSplit = true;
            }
            if(laterSplit) continue;
            final Range r2 = Resolve(s2);
            // A null side moves on to the next occurrence, but UnresolvedLabel from either side is
            // not caught here and ends the whole evaluation.
            if(r2 != null) return new Range[]{r1, r2};
         }
         return null;
      }
      
      /**
       * Strips a leading operator and evaluates what follows; for ~x the operand x is resolved and
       * the caller applies Cmp. Returns null when the text does not start with op.
       */
      Range Unary(String s, String op) throws UnresolvedLabel, Error{
         if(!s.startsWith(op)) return null;
         return Resolve(s.substring(op.length()));
      }
      
      /**  
       * This is thrown by the parse functions.  It occurs when an
       * expression cannot be evaluated because a label is undefined.
       */
      class UnresolvedLabel extends Exception{
         /**
          * Name of the unknown label found, used in the pass-2 error message.
          */
         String name;
         UnresolvedLabel(String s){name = s;}
      }
   }

   /**
    * Emits one data word from a constant expression; it is also the decoder for any high byte no
    * instruction claimed, printing the word as four hex digits.
    */
   class InstWord implements Instruction{
      public int minParam(){return 1;}
      public int maxParam(){return 1;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         if(debug) System.out.println(new StringBuffer().append("Resolving word ").append(param[0].str).toString());
         
         // The size is one word before the operand is known, so a .word naming a later label does
         // not make the layout uncertain.
         frag.setSize(1);
         if(param[0].type == Parameter.UNKNOWN){
            if(debug) System.out.println(new StringBuffer().append("InstWord: parameter ").append(param[0].str).append(" is unknown").toString());
            return false;
         }
         
         if(param[0].type != Parameter.CONST){
            if(debug) System.out.println(new StringBuffer().append("InstWord: parameter ").append(param[0].str).append(" isn't constant").toString());
            throw new Error("Operand of .word must be constant");
         }
         
         if(!param[0].value.Simple()){
            if(debug) System.out.println(new StringBuffer().append("InstWord: parameter ").append(param[0].str).append(" isn't simple").toString());
            return false;
         }
         
         // Only the low 16 bits are kept, so 0x12345 stores 0x2345.
         frag.store((short)param[0].value.getMin());
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         return new DasmFrag(".word", 1, new Parameter(data[o], 'x'));
      }
   }
   
   /**
    * Emits a 32-bit constant as two words, high word first; 0x12345678 gives 0x1234 and then
    * 0x5678.
    */
   class InstLong implements Instruction{
      public int minParam(){return 1;}
      public int maxParam(){return 1;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(2);
         if(param[0].type == Parameter.UNKNOWN) return false;
         
         if(param[0].type != Parameter.CONST) throw new Error("Operand of .word must be constant");
         if(!param[0].value.Simple()) return false;
         
         final int value = param[0].value.getMin();
         short[] data = new short[2];
         data[0] = (short)(value >> 16);
         data[1] = (short)value;
         frag.store(data);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         // The two words are rejoined with the low one masked so its sign does not spill into the
         // high half: 0x1234 and 0x8000 give 0x12348000.
         int op = (data[o++] << 16) | (data[o++] & 0xffff);
         return new DasmFrag(".long", 2, new Parameter(op, 'X'));
      }
   }
   
   /**
    * Encodes every data move: register to register, constant to register, memory address to or
    * from register, and indirect through a 16-bit pointer register. The source comes first and the
    * destination second, and one of them must be a register. Words 0x0000 to 0x3FFF belong to
    * move, and bits 12-13 choose the form.
    */
   class InstMove implements Instruction{
      boolean moveu;
      
      public InstMove(boolean u){
         RegisterOpcode(0x0, 2, this);
         moveu = u;
      }
      
      public String toString(){return moveu ? "moveu" : "move";}
      public int minParam(){return 2;}
      public int maxParam(){return 2;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         // This check runs before the UNKNOWN one, so two unknown operands are already an error,
         // while one unknown operand next to a register only sets a size range.
         if((param[0].type != Parameter.REG) && (param[1].type != Parameter.REG)) throw new Error("Move must be from or to a register");
         if(((param[0].type == Parameter.UNKNOWN)) || ((param[1].type == Parameter.UNKNOWN))){ 
            frag.setSize(1, 3);
            return false;
         }  
         
         final boolean fromReg = param[0].type == Parameter.REG;
         
         final Register reg = fromReg ? param[0].reg : param[1].reg; // We know one is a register from above
         Parameter p = fromReg ? param[1] : param[0]; // other register
         Register from;
         Register to;
       
         switch(p.type){
            case Parameter.REG:{
               from = param[0].reg;
               to = param[1].reg;
               // Register-to-register moves fit one word: source id in bits 5-9, destination id in
               // bits 0-4, and bit 10 set for a 16-bit destination.
               int code = (from.id << 5) | to.id;
               
               if(to.bits == 16) code |= 0x400;
               // For moveu between different widths bit 12 is set and bit 10 alone gives the
               // direction; otherwise bit 11 marks a 16-bit source. moveu H1, R2 encodes 0x1000 |
               // (2<<5) | 2 = 0x1042, and moveu has no other effect, so with equal widths or
               // non-register operands it encodes like move.
               if(moveu && (from.bits != to.bits)) code |= 0x1000;
               else if(from.bits == 16) code |= 0x800;  
               
               frag.store((short)code);
               return true;
            }
               
            case Parameter.CONST:{
               if(fromReg) throw new Error("Can't move to a constant value");
               
               // determine max constant that can fit
               // in the instruction
               final int maxInline = (reg.bits == 16) ? 15 : 31;
               final int cnst;
               boolean inlineConst;
               
               if(p.value.Simple()){
                  int code = (reg.bits == 16) ? 0x1C00 : 0x1800;
                  code |= reg.id;
                  cnst = p.value.getMin();
                  
                  // The inline field is 5 bits signed for 16-bit registers and 6 bits for 32-bit;
                  // its most negative value marks a constant in following words, so inline values
                  // run from -15 to 15 or -31 to 31.
                  inlineConst = (cnst >= -maxInline) && (cnst <= maxInline);
                  // An earlier pass that sized this fragment above one word forces the long form,
                  // keeping the size that later addresses were computed from.
                  if((frag.getSize() != null) && (frag.getSize().getMin() > 1)) inlineConst = false;
                  
                  if(reg.bits == 16){
                     if(inlineConst){
                        // move -3, H1 (id 2) gives 0x1C02 | (0x3E0 & (-3<<5)) = 0x1C02 | 0x3A0 =
                        // 0x1FA2.
                        code |= (0x3e0 & (cnst << 5));
                        frag.store((short)code);
                     }else{
                        // The long form holds one 16-bit word, so both signed and unsigned
                        // readings are accepted, -0x8000 to 0xFFFF.
                        if((cnst < -0x8000) || (cnst > 0xffff)) throw new Error(new StringBuffer().append("Constant too large to fit in a 16-bit reg: ").append(cnst).toString());
                        // 0x200 fills bits 5-9 with the marker value -16, telling the decoder that
                        // the next word holds the constant.
                        code |= 0x200;
                        frag.store((short)code, (short)cnst);
                     }
                  }else{
                     if(inlineConst){
                        // move 5, R2 (id 2) gives 0x1802 | (5<<4) = 0x1852.
                        code |= (0x3f0 & (cnst << 4));
                        frag.store((short)code);
                     }else{
                        // Here 0x200 puts the marker -32 in the 6-bit field of bits 4-9, followed
                        // by the constant's high and low words: move 100, R2 gives 0x1A02, 0x0000,
                        // 0x0064.
                        code |= 0x200;
                        short[] opcode = new short[3];
                        opcode[0] = (short)code;
                        opcode[1] = (short)(cnst >> 16);
                        opcode[2] = (short)cnst;
                        frag.store(opcode);
                     }
                  }
                  return true;
               }
               
               // The constant is not known yet, so only the size is narrowed from its possible
               // range: entirely inside the inline range means one word, entirely outside means
               // the long form, and an overlap stays open in pass 1 and takes the long form
               // afterwards.
               int max = (reg.bits == 16) ? 2 : 3;
               if((p.value.getMin() >= -maxInline) && (p.value.getMax() <= maxInline)){
                  frag.setSize(1);
               }else if((p.value.getMin() <= maxInline) && (p.value.getMax() >= -maxInline)){
                  // the value may or may not fit inline, so the size isn't known yet
                  if(pass == 1) frag.setSize(1,max);
                  else frag.setSize(max);
               }else{
                  frag.setSize(max);
               }
               return false;
            }
               
            case Parameter.ADDR:{
               // A direct address fits inline up to 30 for a 16-bit register or 62 for a 32-bit
               // one; the all-ones field value, 31 or 63, means the address is in the next word.
               final int maxInline = (reg.bits == 16) ? 30 : 62;
               if(p.value.Simple()){
                  int code = fromReg ? 0x2800 : 0x2000;
                  if(reg.bits == 16) code |= 0x400;
                  code |= reg.id;
                  
                  int adr = p.value.getMin();
                  if((adr < 0) || (adr > 0xffff)) throw new Error(new StringBuffer().append("Move address out of range: ").append(adr).toString());
                  
                  // move *40, R2 gives 0x2002 | (40<<4) = 0x2282, while address 100 gives 0x23F2
                  // followed by 0x0064.
                  boolean inlineAddr = adr <= maxInline;
                  if((frag.getSize() != null) && (frag.getSize().getMin() > 1)) inlineAddr = false;
                  int shift = reg.bits == 16 ? 5 : 4;
                  
                  if(inlineAddr) frag.store((short)(code | (adr << shift)));
                  else frag.store((short)(code | ((maxInline + 1) << shift)), (short)adr);
                  
                  return true;
               }
               
               // As for constants, only the size is set while the address is a range; an address
               // wholly above the inline limit needs two words.
               if(p.value.getMin() > maxInline) frag.setSize(2);
               else if(p.value.getMax() <= maxInline) frag.setSize(1);
               else{
                  if(pass == 1) frag.setSize(1, 2);
                  else frag.setSize(2);
               }
               
               return false;
            }
               
            case Parameter.IND:
            case Parameter.PRE:
            case Parameter.POST:
               // Indirect moves are always two words, so an unknown offset needs no size guess.
               if(!p.value.Simple()){
                  frag.setSize(2);
                  return false;
               }
               int code0 = fromReg ? 0x3800 : 0x3000;
               if(reg.bits == 16) code0 |= 0x400;
               // The pointer register id goes in bits 5-9 and the data register in bits 0-4; the
               // decoder reads the pointer back as a 16-bit register.
               code0 |= reg.id | (p.reg.id << 5);
               
               int code1 = p.value.getMin();
               if((code1 < -8096) || (code1 > 8095)) throw new Error(new StringBuffer().append("Invalid offset for indirect addressing: ").append(code1).toString());
               // The second word holds the offset in bits 2-15 and the mode in bits 0-1: 0 plain,
               // 1 pre-increment, 2 post-increment. *++H3(4) gives (4<<2)|1 = 0x0011.
               code1 <<= 2;
                  
               switch(p.type){
                  case Parameter.PRE:
                     code1 |= 0x1;
                     break;
                  case Parameter.POST:
                     code1 |= 0x2;
                     break;
               }
               frag.store((short)code0, (short)code1);
               return true;
               
            case Parameter.CCODE:
               throw new Error("Can't move to/from a condition code");
            
            default:
               return false;
         }
      }
      
      /**
       * Decodes by the top nibble, one case per move form; the word count is how far o advanced, 1
       * to 3.
       */
      public DasmFrag Disassemble(short[] data, int o){
         final int startOffset = o;
         final short op = data[o++];
               
         String instName = "move";
         Parameter from;
         Parameter to;
         int fbits;
         int tbits;
         int bits;
         int c;
         
         switch(op & 0xf000){
            case 0x0000:
               // Bit 11 marks a 16-bit source and bit 10 a 16-bit destination, the same bits
               // Resolve sets.
               fbits = (op & 0x800) == 0 ? 32 : 16;
               tbits = (op & 0x400) == 0 ? 32 : 16;
               from = new Parameter(new Register(fbits, op >> 5));
               to = new Parameter(new Register(tbits, op));
               break;

            case 0x1000:
               if((op & 0x800) == 0){
                  // moveu between registers
                  fbits = (op & 0x400) == 0 ? 16 : 32;
                  tbits = (op & 0x400) == 0 ? 32 : 16;
                  from = new Parameter(new Register(fbits, op >> 5));
                  to = new Parameter(new Register(tbits, op));
                  instName = "moveu";
               }else{
                  // From constant to register
                  if((op & 0x400) == 0){
                     bits = 32;
                     // Shifting left 22 and then arithmetically right 26 sign-extends bits 4-9, so
                     // 0x1852 gives 5; the marker -32 means the constant follows as two words.
                     c = (op << 22) >> 26;
                     if(c == -32) c = (data[o++] << 16) | (data[o++] & 0xffff);
                  }else{
                     bits = 16;
                     // The same for the 5-bit field in bits 5-9 of a 16-bit move, with -16 as the
                     // marker and one following word, sign-extended from the short.
                     c = (op << 22) >> 27;
                     if(c == -16) c = data[o++];
                  }
                  to = new Parameter(new Register(bits, op));
                  from = new Parameter(Parameter.CONST, c);
               }
               break; 

            case 0x2000:
               if((op & 0x400) == 0){
                  bits = 32;
                  // The field is 6 bits for a 32-bit register and 5 bits for a 16-bit one; its
                  // all-ones value means the address is in the next word.
                  c = (op >> 4) & 0x3f;
                  if(c == 63) c = data[o++];
               }else{
                  bits = 16;
                  c = (op >> 5) & 0x1f;
                  if(c == 31) c = data[o++];
               }
               if((op & 0x800) == 0){
                  // from address to register
                  to = new Parameter(new Register(bits, op));
                  from = new Parameter(Parameter.ADDR, c);
               }else{
                  // from register to address
                  to = new Parameter(Parameter.ADDR, c);
                  from = new Parameter(new Register(bits, op));
               }
               break;

            case 0x3000:
               bits = (op & 0x400) == 0 ? 32 : 16;
               if((op & 0x800) == 0){
                  // The indirect operand is rebuilt from the pointer register id and the next word
                  // by the Parameter(Register, short) constructor.
                  from = new Parameter(new Register(16, op >> 5), data[o++]);
                  to = new Parameter(new Register(bits, op));
               }else{
                  from = new Parameter(new Register(bits, op));
                  to = new Parameter(new Register(16, op >> 5), data[o++]);
               }
               break;

            default:
               throw new java.lang.Error(new StringBuffer().append("Move disassemble called with invalid opcode: ").append(toHex(op)).toString());
         }
         return new DasmFrag(instName, o - startOffset, from, to);
      }
   }
   
   /**
    * Encodes two-register arithmetic and logic ops in one word. 16-bit registers use the short
    * opcode with ids in bits 5-9 and 0-4, and 32-bit registers use the long opcode with ids in
    * bits 4-7 and 0-3; both operands must be registers of the same width.
    */
   class InstMath implements Instruction{
      int opShort;
      int opLong;
      boolean unary;
      String name;
      
      public InstMath(String n, int s, int l){this(n, s, l, false);}
      public InstMath(String n, int s, int l, boolean u){
         name = n;
         opShort = s;
         opLong = l;
         unary = u;
         RegisterOpcode(s, 6, this);
         RegisterOpcode(l, 8, this);
      }
      
      public String toString(){return name;}
      public int minParam(){return unary ? 1 : 2;}
      public int maxParam(){return 2;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(1);
         
         final Parameter p1 = param[0];
         // A unary op given one operand uses it for both fields, so not H1 encodes the same as not
         // H1, H1.
         final Parameter p2 = param.length > 1 ? param[1] : p1;
         if((p1.type != Parameter.REG) || (p2.type != Parameter.REG)) throw new Error("Both paramters must be registers");
         
         final Register r1 = p1.reg;
         final Register r2 = p2.reg;
         if(r1.bits != r2.bits) throw new Error("Both registers must be the same size");
         
         final short code;
         // and H1, H2 (ids 2 and 4) gives 0x4000 | (2<<5) | 4 = 0x4044.
         if(r1.bits == 16) code = (short)(opShort | (r1.id << 5) | r2.id);
         else code = (short)(opLong | (r1.id << 4) | r2.id);
         frag.store(code);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         Parameter from;
         Parameter to;
         final int op = data[o++];

         // The top six bits decide the width: a match with the short opcode means 16-bit
         // registers, and anything else is read as the long form.
         if((op & 0xfc00) == opShort){
            from = new Parameter(new Register(16, op >> 5));
            to = new Parameter(new Register(16, op));
         }else{
            from = new Parameter(new Register(32, op >> 4));
            to = new Parameter(new Register(32, op));
         }
      
         // A unary op whose two fields name the same register prints with one operand, the reverse
         // of the one-operand encoding.
         if(unary && (from.reg.id == to.reg.id)) return new DasmFrag(name, 1, from);
         return new DasmFrag(name, 1, from, to);
      }
   }
   
   /**
    * Encodes a shift of a register by a constant or by a 16-bit register in one word. The shifted
    * register is the second operand, in bits 0-4 with bit 10 set when it is 16-bit, and bit 11
    * marks a constant amount.
    */
   class InstShift implements Instruction{
      int op;
      String name;
      
      public InstShift(String n, int o){
         RegisterOpcode(o, 4, this);
         op = o; 
         name = n;
      }
      
      public String toString(){return name;}
      public int minParam(){return 2;}
      public int maxParam(){return 2;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(1);
         if(param[1].type != Parameter.REG) throw new Error("Second parameter must be a register");

         int opcode = op;
         if(param[1].reg.bits == 16) opcode |= 0x400;
         opcode |= param[1].reg.id;
         
         switch(param[0].type){
            case Parameter.UNKNOWN:
               return false;

            case Parameter.REG:
               if(param[0].reg.bits != 16) throw new Error("32-bit registers aren't allowed for shift amounts");
               opcode |= param[0].reg.id << 5;
               frag.store((short)opcode);
               return true;

            case Parameter.CONST:
               if(!param[0].value.Simple()) return false;
               int val = param[0].value.getMin();

               int bits = param[1].reg.bits;
               // The amount must fit the register width, -16 to 15 for a 16-bit register and -32
               // to 31 for a 32-bit one, which is exactly the signed 5- or 6-bit field that holds
               // it.
               if((val < -bits) || (val >= bits)) throw new Error(new StringBuffer().append("Shift value of ").append(val).append(" too large for register").toString());
               opcode |= 0x800;
               // lshift -3, H0 gives the field 0x3E0 & (-3<<5) = 0x3A0, so the word is 0x8000 |
               // 0x400 | 0x800 | 0x3A0 = 0x8FA0.
               if(bits == 16) opcode |= (0x3e0 & (val << 5));
               else opcode |= (0x3f0 & (val << 4));
               frag.store((short)opcode);
               return true;

            default:
               throw new Error("Bad parameter for shift");
         }
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final short op = data[o++];
         final int bits = (op & 0x400) == 0 ? 32 : 16;
         
         final Parameter to = new Parameter(new Register(bits, op)); 
         final Parameter from;
         if((op & 0x800) == 0){
            from = new Parameter(new Register(16, op >> 5));
         }else{
            // Shifting left 6 and casting to short puts bit 9 at the sign, and the right shift
            // sign-extends the field: 0x8FA0 decodes to -3.
            if(bits == 32) from = new Parameter((short)(op << 6) >> 10, 'i');
            else from = new Parameter((short)(op << 6) >> 11, 'i');
         }
         
         return new DasmFrag(name, 1, from, to);
      }
   }
   
   /**
    * Encodes a multiply of two 16-bit registers with a 32-bit register as the third operand in two
    * words: the variant opcode plus the 32-bit register id, then the second operand's id in bits
    * 5-9 and the first's in bits 0-4.
    */
   class InstMult implements Instruction{
      int op;
      String name;
      
      public InstMult(String n, int o){
         name = n;
         op = o;
         RegisterOpcode(0xef00, 8, this);
      }
      
      public String toString(){return name;}
      public int minParam(){return 3;}
      public int maxParam(){return 3;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(2);
         
         for(int i = 0; i < 3; i++){
            if(param[i].type != Parameter.REG) throw new Error(new StringBuffer().append("All ").append(name).append(" paramters must be registers").toString());
         }
          
         final Register r1 = param[0].reg;
         final Register r2 = param[1].reg;
         final Register r3 = param[2].reg;
         if((r1.bits != 16) || (r2.bits != 16) || (r3.bits != 32)) throw new Error(new StringBuffer().append(name).append(" needs two 16 bits registers and a 32 bit register").toString());
         
         final short op1 = (short)(op | r3.id);
         final short op2 = (short)((r2.id << 5) | r1.id);
         frag.store(op1, op2);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final short op1 = data[o++];
         final short op2 = data[o++];
         final Parameter[] p = new Parameter[3];
         
         final String n;
         // Bits 4-5 give the variant that Resolve took from op.
         switch(op1 & 0x30){
            case 0x00: n = "mpy"; break;
            case 0x10: n = "mpyu"; break;
            case 0x20: n = "mpysu"; break;
            default: n = "mpy??";
         }

         p[0] = new Parameter(new Register(16, 0x1f & op2));
         p[1] = new Parameter(new Register(16, 0x1f & (op2 >> 5)));
         p[2] = new Parameter(new Register(32, 0xf & op1));
         
         return new DasmFrag(n, 2, p);
      }
   }
   
   /**
    * Encodes a divide in two words: the first holds the variant opcode and the third operand, and
    * the second holds the fourth operand in bits 10-14, the second in bits 5-9 and the first in
    * bits 0-4. Operands 1 and 3 must be 32-bit and operands 2 and 4 16-bit.
    */
   class InstDiv implements Instruction{
      int op;
      String name;
      
      public InstDiv(String n, int o){
         name = n;
         op = o;
         RegisterOpcode(0xF000, 8, this);
      }
      
      public String toString(){return name;}
      public int minParam(){return 4;}
      public int maxParam(){return 4;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(2);
         
         for(int i = 0; i < 4; i++){
            if(param[i].type != Parameter.REG) throw new Error(new StringBuffer().append("All ").append(name).append(" paramters must be registers").toString());
         }
          
         final Register r1 = param[0].reg;
         final Register r2 = param[1].reg;
         final Register r3 = param[2].reg;
         final Register r4 = param[3].reg;
         
         if(((r1.bits != 32) || (r3.bits != 32))) throw new Error(new StringBuffer().append("Instruction ").append(name).append(" requires parameters 1 and 3 to be 32-bits").toString());
         if((r2.bits != 16) || (r4.bits != 16)) throw new Error(new StringBuffer().append("Instruction ").append(name).append(" requires parameters 2 and 4 to be 16-bits").toString());
         
         final short op1 = (short)(op | r3.id);
         final short op2 = (short)((r4.id << 10) | (r2.id << 5) | r1.id);
         frag.store(op1, op2);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final short op1 = data[o++];
         final short op2 = data[o++];
         // Bit 4 of the first word separates divu (0xF010) from div.
         final String n = (op1 & 0x10) == 0 ? "div" : "divu";
         final Parameter[] p = new Parameter[4];

         p[2] = new Parameter(new Register(32, 0xf & op1));
         p[0] = new Parameter(new Register(32, 0xf & op2));
         p[1] = new Parameter(new Register(16, (0x1f & (op2 >> 5))));
         p[3] = new Parameter(new Register(16, (0x1f & (op2 >> 10))));
         
         return new DasmFrag(n, 2, p);
      }
   }
   
   /**
    * Encodes three 16-bit registers in two words: the first operand in the opcode word, and the
    * second and third in bits 5-9 and 0-4 of the next word.
    */
   class InstSinCos implements Instruction{
      int op;
      String name;
      
      public InstSinCos(String n, int o){
         name = n;
         op = o;
         RegisterOpcode(o, 8, this);
      }
      
      public String toString(){return name;}
      public int minParam(){return 3;}
      public int maxParam(){return 3;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(2);
         
         for(int i = 0; i < 3; i++){
            if((param[i].type != Parameter.REG) || (param[i].reg.bits != 16)) throw new Error(new StringBuffer().append("All ").append(name).append(" paramters must be 16-bit registers").toString());
         }
          
         final Register r1 = param[0].reg;
         final Register r2 = param[1].reg;
         final Register r3 = param[2].reg;
         
         final short op1 = (short)(op | r1.id);
         final short op2 = (short)((r2.id << 5) | r3.id);
         frag.store(op1, op2);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final short op1 = data[o++];
         final short op2 = data[o++];
         final Parameter[] p = new Parameter[3];

         p[0] = new Parameter(new Register(16, 0x1f & op1));
         p[1] = new Parameter(new Register(16, 0x1f & (op2 >> 5)));
         p[2] = new Parameter(new Register(16, 0x1f & op2));
         
         return new DasmFrag(name, 2, p);
      }
   }
   
   /**
    * Same layout as sincos except that the third operand goes in the opcode word and the first in
    * the low bits of the second word.
    */
   class InstAtan2 implements Instruction{
      int op;
      String name;
      
      public InstAtan2(String n, int o){
         name = n;
         op = o;
         RegisterOpcode(o, 8, this);
      }
      
      public String toString(){return name;}
      public int minParam(){return 3;}
      public int maxParam(){return 3;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(2);
         
         for(int i = 0; i < 3; i++){
            if((param[i].type != Parameter.REG) || (param[i].reg.bits != 16)) throw new Error(new StringBuffer().append("All ").append(name).append(" paramters must be 16-bit registers").toString());
         }
          
         final Register r1 = param[0].reg;
         final Register r2 = param[1].reg;
         final Register r3 = param[2].reg;
         
         final short op1 = (short)(op | r3.id);
         final short op2 = (short)((r2.id << 5) | r1.id);
         frag.store(op1, op2);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final short op1 = data[o++];
         final short op2 = data[o++];
         final Parameter[] p = new Parameter[3];

         p[0] = new Parameter(new Register(16, 0x1f & op2));
         p[1] = new Parameter(new Register(16, 0x1f & (op2 >> 5)));
         p[2] = new Parameter(new Register(16, 0x1f & op1));

         return new DasmFrag(name, 2, p);
      }
   }
   
   /**
    * Encodes two 32-bit registers in one word, the first in bits 4-7 and the second in bits 0-3;
    * both log and pow use it.
    */
   class InstLog implements Instruction{
      int op;
      String name;
      
      public InstLog(String n, int o){
         name = n;
         op = o;
         RegisterOpcode(o, 8, this);
      }
      
      public String toString(){return name;}
      public int minParam(){return 2;}
      public int maxParam(){return 2;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(1);
         
         for(int i = 0; i < 2; i++){
            if((param[i].type != Parameter.REG) || (param[i].reg.bits != 32)) throw new Error(new StringBuffer().append("All ").append(name).append(" paramters must be 32-bit registers").toString());
         }
          
         final Register r1 = param[0].reg;
         final Register r2 = param[1].reg;
         final short op1 = (short)(op | (r1.id << 4) | r2.id);
         
         frag.store(op1);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final short op1 = data[o++];

         final Parameter[] p = new Parameter[2];
         p[0] = new Parameter(new Register(32, 0xf & (op1 >> 4)));
         p[1] = new Parameter(new Register(32, 0xf & op1));
         
         return new DasmFrag(name, 1, p);
      }
   }
   
   /**
    * Encodes one constant operand in one word when small, and otherwise in a marker word plus a
    * value word.
    */
   class InstTrjUpdt implements Instruction{
      InstTrjUpdt(){
         RegisterOpcode(0xee00, 8, this);
      }
      
      public int minParam(){return 1;}
      public int maxParam(){return 1;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         if(param[0].type == Parameter.UNKNOWN) return false;
         if(param[0].type != Parameter.CONST) throw new Error("Illegal parameter");
         if(!param[0].value.Simple()) return false;
         int val = param[0].value.getMin();
         // Values 0 to 254 go in the low byte. Others, 255 included, are stored with low byte 0xff
         // and the value in a second word, which is how Disassemble reads them.
         if((val >= 0) && (val <= 254)){
            val |= 0xee00;
            frag.store((short)val);
         }else{
            // trjupdt 300 stores 0xEEFF and then 0x012C.
            frag.store((short)0xeeff, (short)val);
         }
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         // Masking keeps the low byte as 0 to 255, so 255 is the marker, and the extended value
         // prints in hex.
         short value = (short)(data[o++] & 0xff);
         if(value == 255){
            value = data[o++];
            return new DasmFrag("trjupdt", 2, new Parameter(value, 'x'));
         }
         return new DasmFrag("trjupdt", 1, new Parameter(value, 'i'));
      }
   }
   
   /**
    * Encodes set and get, both written as a variable number and then a register, in two words: the
    * opcode with bit 6 set for a 32-bit register and the register id, then the number from 0 to
    * 0x7FFF.
    */
   class InstSetGet implements Instruction{
      int code;
      
      public InstSetGet(int c){
         code = c;
         RegisterOpcode(c, 8, this);
      }
      
      public int minParam(){return 2;}
      public int maxParam(){return 2;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(2);
         if(param[0].type == Parameter.UNKNOWN) return false;
         if(param[0].type != Parameter.CONST) throw new Error("Illegal parameter");
         if(param[1].type != Parameter.REG) throw new Error("Illegal parameter");
         if(!param[0].value.Simple()) return false;
         
         int opcode = code;
         // get 10, R3 gives 0xED80 | 0x40 | 3 = 0xEDC3 followed by 0x000A.
         if(param[1].reg.bits == 32) opcode |= 0x40;
         opcode |= param[1].reg.id;
         
         final int data = param[0].value.getMin();
         if((data < 0) || (data > 0x7fff)) throw new Error("Parameter out of range");
         
         frag.store((short)opcode, (short)data);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final int op = data[o++];
         final int var = data[o++] & 0xffff;
      
         // Bit 7 separates get (0xED80) from set, and bit 6 gives the register width.
         final String name = (op & 0x80) == 0 ? "set" : "get";
         final int bits  = (op & 0x40) == 0 ? 16 : 32;
       
         final Parameter r = new Parameter(new Register(bits, op));
         final Parameter v = new Parameter(var, 'i');
         return new DasmFrag(name, 2, v, r);
      }
   }
   
   /**
    * Encodes jump, call and sys to a 16-bit register or a constant address, with an optional
    * condition code in bits 0-3 that defaults to 0 (u). A register target puts its id in bits 4-8;
    * a constant below 63 fits bits 4-9, and larger ones use the field value 63 followed by the
    * address word.
    */
   class InstBranch implements Instruction{
      int regCode;
      int constCode;
      String name;
      
      public InstBranch(String n, int r, int c){
         name = n;
         regCode = r;
         constCode = c;
         RegisterOpcode(r, 6, this);
         RegisterOpcode(c, 6, this);
      }
      
      public String toString(){return name;}
      public int minParam(){return 1;}
      public int maxParam(){return 2;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         int opcode = 0;
         if(param.length > 1){
            if(param[1].type != Parameter.CCODE) throw new Error(new StringBuffer().append("Bad condition code: ").append(param[1]).toString());
            // The condition code id, 0 to 8, is ORed into the low four bits.
            opcode = param[1].value.getMin();
         }
         
         switch(param[0].type){
            case Parameter.REG:
               opcode |= regCode;
               frag.setSize(1);
               if(param[0].reg.bits != 16) throw new Error("Register must be 16 bits");
               opcode |= param[0].reg.id << 4;
               frag.store((short)opcode);
               return true;
               
            case Parameter.CONST:
               opcode |= constCode;
               if(!param[0].value.Simple()){
                  // While the address is still a range only the size is fixed: a range wholly
                  // within 0 to 62 fits one word; otherwise pass 1 keeps one to two words and
                  // later passes reserve two.
                  if((param[0].value.getMin() >= 0) && (param[0].value.getMax() < 63)) frag.setSize(1);
                  else{
                     if(pass > 1) frag.setSize(2);
                     else frag.setSize(1,2);
                  }
                  return false;
               }
               final int val = param[0].value.getMin();
               if((val < 0) || (val > 65535)) throw new Error(new StringBuffer().append("Address out of range: ").append(val).toString());
               // jump 10, eq gives 1 | 0xB000 | (10<<4) = 0xB0A1; a fragment already sized at two
               // words keeps the long form even for a small address.
               if((val < 63) && (frag.getSize().getMin() < 2)){
                  opcode |= val << 4;
                  frag.store((short)opcode);
               }else{
                  opcode |= 0x3f0;
                  frag.store((short)opcode, (short)val);
               }
               return true;
            default: 
               if(param[0].type == Parameter.UNKNOWN){
                  // An operand still UNKNOWN, such as a label defined later, leaves the size open
                  // at one or two words.
                  frag.setSize(1,2);
                  return false;
               }
            throw new Error("Bad parameter type");
         }
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         final int startOff = o;
         final int op = data[o++];
         // CondCode keeps the whole word but prints only its low nibble, so 0xB0A1 shows as eq.
         final Parameter cc = new Parameter(new CondCode(op));
         final Parameter addr;
         
         switch(op & 0xfc00){
            case 0xb400:
            case 0xc400:
            case 0xcc00:
               addr = new Parameter(new Register(16, op >> 4));
               break;

            case 0xb000:
            case 0xc000:
            case 0xbc00:
               // The six-bit field gives the address, with 63 meaning it follows in the next word:
               // 0xB0A1 decodes to *0x000a.
               int a = (op >> 4) & 0x3f;
               if(a == 63) addr = new Parameter(Parameter.ADDR, (int)data[o++]);
               else addr = new Parameter(Parameter.ADDR, a);
               break;
               
            case 0xb800:
            case 0xc800:
               // This form holds a sign-extended six-bit field in bits 4-9, with -32 meaning the
               // value follows in the next word.
               a = (op << 6) >> 10;
               if(a == -32) addr = new Parameter(Parameter.ADDR, (int)data[o++]);
               else addr = new Parameter(Parameter.ADDR, a);
               break;
               
            default:
               throw new java.lang.Error(new StringBuffer().append("Illegal branch opcode: ").append(op).toString());
         }

         // Operands print target first and condition second, matching the source order.
         return new DasmFrag(name, o - startOff, addr, cc);
      }
   }
   
   /**
    * Encodes ret as the single word 0xEC00 with an optional condition code in the low bits.
    */
   class InstRet implements Instruction{
      public InstRet(){
         RegisterOpcode(0xec00, 8, this);
      }
      
      public int minParam(){return 0;}
      public int maxParam(){return 1;}
      
      public boolean Resolve(Parameter param[], Fragment frag) throws Error{
         frag.setSize(1);
         
         int code = 0;
         if(param.length > 0){
            if(param[0].type != Parameter.CCODE) throw new Error("Illegal parameter for ret");
            code = param[0].value.getMin();
         }
         code |= 0xec00;
         frag.store((short)code);
         return true;
      }
      
      public DasmFrag Disassemble(short[] data, int o){
         // The exact word 0xECFF is shown as MAGIC rather than as a ret.
         if(data[o] == (short)0xecff) return new DasmFrag("MAGIC", 1);
         CondCode cc = new CondCode(data[o]);
         return new DasmFrag("ret", 1, new Parameter(cc));
      }
   }
}
