package com.peltetro.cvmbeans;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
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

/**
 * Assembler and disassembler for the Copley Virtual Machine.
 */
public class CvmAsm
{
	/**
	 * Command line utility wrapper.
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		if (args.length<2)
		{
			System.out.println("Copley Virtual Machine Assembler");
			System.out.println("Usage: cvmasm <input file> <output file>");
			return;
		}
		
		if (args[0].equals("-dis"))
		{
			CvmAsm asm=new CvmAsm();
			asm.DasmFile(args[1]);
			return;
		}

		ArrayList code=new ArrayList();
			
		BufferedReader fin;
		try 
		{
			fin = new BufferedReader(new FileReader(args[0]));
		} 
		catch (FileNotFoundException ex) 
		{
			System.out.println("File not found");
			return;
		}
			
		String l;
		try 
		{
			// A read error silently ends input with the lines read so far.
			while ((l=fin.readLine())!=null)
				code.add(l);
		} catch (IOException e) {}
		
		CvmAsm asm=new CvmAsm();
		short[] opcode;
		try 
		{
			opcode = asm.Assemble(code, 0);
		} 
		catch (Error err) 
		{
			System.out.println("Error assembling file");
			System.out.println("   "+err);
			return;
		}
		
		try 
		{
			DataOutputStream fout = new DataOutputStream(new FileOutputStream(args[1]));
			for (int i=0; i<opcode.length; i++)
				fout.writeShort(opcode[i]);
		}
		catch (IOException ex) 
		{
			System.out.println("Error writing to file: "+args[1]);
		}
	}
	
	public void DasmFile(String fname)
	{
		try
		{
			File f=new File(fname);
			// Each word is two bytes, big-endian, matching writeShort in main. A trailing odd byte
			// is ignored.
			short[] data=new short[(int)(f.length()/2)];
			FileInputStream fin=new FileInputStream(f);
			for (int i=0; i<data.length; i++)
			{
				int hi=fin.read();
				int lo=fin.read();
				data[i]=(short)((hi<<8)|lo);
			}
			
			String[] s=Disassemble(data,(short)0);
			
			for (int i=0; i<s.length; i++)
				System.out.println(s[i]);
		}
		catch (Exception ex)
		{
			System.out.println("Exception: "+ex);
		}
	}

	/**
	 * A class representing a disassembled code fragment. 
	 * 
	 */
	public class DasmFrag
	{
		String inst;
		Parameter[] params;
		int size;
		
		/**
		 * Generic constructor.
		 * 
		 * @param name Instruction name
		 * @param length Size of fragment in 16-bit words
		 */
		public DasmFrag(String name, int length)
		{
			inst=name; size=length;
		}
		
		/**
		 * Constructor for a fragment with a single parameter.
		 * 
		 * @param name Instruction name
		 * @param length Size of fragment in 16-bit words
		 * @param p
		 */
		public DasmFrag(String name, int length, Parameter p)
		{
			params=new Parameter[1];
			params[0]=p;
			inst=name; size=length;
		}

		/**
		 * Constructor for a fragment with two parameters.
		 * 
		 * @param name Instruction name
		 * @param length Size of fragment in 16-bit words
		 * @param a First parameter
		 * @param b Second parameter
		 */
		public DasmFrag(String name, int length, Parameter a, Parameter b)
		{
			params=new Parameter[2];
			params[0]=a;
			params[1]=b;
			inst=name; size=length;
		}

		/**
		 * Constructor with a parameter list.
		 * 
		 * @param name Instruction name
		 * @param length Size of fragment in 16-bit words
		 * @param p Parameter list
		 */
		public DasmFrag(String name, int length, Parameter[] p)
		{
			params=p;
			inst=name; size=length;
		}
		
		/**
		 * Generate a string representation of this fragment.
		 */
		public String toString()
		{
			String s=inst;
			if (params!=null)
			{
				int i=0;
				for (i=0; i<params.length-1; i++)
					s+=" "+params[i].toString()+","; 
				s+=" "+params[i].toString();
			}
			return s;
		}
		
		/** Get the instruction name */
		public String getInstName() { return(inst.toString()); }
		
		/** Get the parameter list */
		public Parameter[] getParams() { return(params); }

		/** Get the size of this instruction fragment in 16-bit words */
		public int getSize() { return(size); }
	}

	static private Pattern instPtrn=
		Pattern.compile("([\\.\\p{Alpha}]\\p{Alnum}*)(\\s+.+)?");
	static private Pattern lblDefPtrn=
		Pattern.compile("([_\\p{Alpha}][\\w\\.\\$]*):");
	static private Pattern debugPtrn=
		Pattern.compile("\\.debug\\s+(\\d+)\\s*,\\s*(-?\\d+)\\s*,\\s*(.+)$");
	
	static private Pattern lblPtrn=Pattern.compile("[_\\p{Alpha}][\\w\\.\\$]*");
	static private Pattern constPtrn=Pattern.compile("(-?\\d+)|(0x(\\p{XDigit}+))");
	static private Pattern directPtrn=Pattern.compile("\\*([\\w\\.\\$]*)");
	static private Pattern indPtrn=
		Pattern.compile("\\*(\\+\\+)?(\\w+)(\\((.+)\\))?(\\+\\+)?");
	
	// Internal assembler data
	private TreeMap instMap;		// Map instruction names to objects
	private TreeMap labels; 		// Map label names to the fragment they were defined in
	private boolean debug=false;		// Debug mode
	
	/**
	 * Call with a true argument to enable debug output. This function is
	 * mainly useful for debugging the assembler.
	 */
	public void setDebug(boolean db) { debug=db; }
	
	/**
	 * Get the current state of the debug output flag.
	 */
	public boolean getDebug() { return(debug); }
	
	// Lookup table for opcodes
	private Instruction[] opcodes=new Instruction[256];
	private Instruction[] extended;
	
	/**
	 * Convert a value to a 4 or 8 digit hex string.
	 */
	public static String toHex(int value)
	{
		// Values outside the signed 16-bit range print 8 digits. Example: toHex(-1) is "0xffff",
		// but toHex(65535) is "0x0000ffff".
		if ((value>32767)||(value<-32768))
			return(toHex(value,8));
		return(toHex(value,4));
	}
	
	// Utility to convert a value to a consistant hex format
	static public String toHex(int value, int digits)
	{
		// Masking to digits*4 bits gives the two's-complement form of negatives, e.g. toHex(-2,4)
		// is "0xfffe". Shorter results are zero-padded, e.g. toHex(26,4) is "0x001a".
		long mask=(1L<<(digits*4))-1;
		long v=((long)value)&mask;
		
		String x=Long.toHexString(v);
		String pre="0x00000000";
		int l=2+digits-x.length();
		if (l<2) l=2;
		return(pre.substring(0,l)+x);
	}

	/**
	 * An exception class for errors generated during parsing or assembly.
	 * 
	 */
	static public class Error extends Exception
	{
		// Detail message
		String desc;
		
		// Constructor
		Error(String description) { desc=description; }
		
		/**
		 * Get the error's descriptive string.
		 */
		public String toString() { return(desc); }
	}

	/**
	 * An instruction parameter, which may be a register, constant, label,
	 * or complex expression.
	 */
	public class Parameter
	{
		/** Mode for a register direct value */
		final static public int REG=0;

		/** Mode for a immediate value */
		final static public int CONST=1;
		
		/** Mode for a direct address */
		final static public int ADDR=2;
		
		/** Mode for a normal indirect value */
		final static public int IND=3;
		
		/** Mode for an indirect addr in pre-increment mode */
		final static public int PRE=4;
		
		/** Mode for an indirect addr in post-increment mode */
		final static public int POST=5;
		final static public int CCODE=6;
		final static public int UNKNOWN=7;

		// Internal stuff
		int type;
		Register reg;
		final Range value=new Range();
		String str;
		
		/**
		 * Unresolved labels are tolerated here. The parameter stays UNKNOWN and Parse is retried
		 * when the fragment resolves. Syntax errors still throw.
		 */
		Parameter(String s) throws Error
		{
			type=Parameter.UNKNOWN;
			str=s.trim();
			try
			{
				Parse();
			}
			catch (UnresolvedLabel label) {}
		}
		
		Parameter(Register r) 
		{ 					
			type=REG;									 
			reg=r;
			str=r.toString();
		}
		
		Parameter(Register r, short ind) 
		{
			// This reverses the assembler's encoding. The arithmetic shift keeps the offset's
			// sign, and the low two bits pick plain, pre- or post-increment.
			int v=ind>>2;
			value.set(v);
			reg=r;
			switch (ind&3)
			{
				case 0:
					type=IND;
					if (v==0)
						str="*"+r;
					else
						str="*"+r+"("+v+")";
					break;

				case 1:
					type=PRE;
					if (v==1)
						str="*++"+r;
					else
						str="*++"+r+"("+v+")";
					break;

				case 2:
					type=POST;
					if (v==1)
						str="*"+r+"++";
					else
						str="*"+r+"("+v+")++";
					break;
			}
		}

		Parameter(int val, char fmt) 
		{
			type=CONST;
			value.set(val);
			// 'X' gives 8 hex digits, 'i' decimal, and anything else 4 hex digits.
			switch (fmt)
			{
				case 'X': str=toHex(val,8); break; 
				case 'i': str=""+val; break;				
				default: str=toHex(val,4); break; 
			}
		}
		
		Parameter(int t, int val) 
		{ 
			type=t;
			value.set(val);
			if (t==ADDR)
				str="*"+toHex(val,4);
			else
				str=toHex(val); 
		}

		
		Parameter(CondCode cc)
		{
			type=CCODE;
			value.set(cc.intValue());
			str=cc.toString();			
		}

		/// Convert this parameter to a string
		public String toString() { return(str); }
		
		public Register getReg() { return(reg); }
		
		public int getType() { return(type); }
		
		public Range getValue() { return(value); }
		
		boolean Parse() throws UnresolvedLabel,Error
		{
			// Classified parameters are not parsed again, so repeated passes only work on UNKNOWN
			// ones.
			if (type!=Parameter.UNKNOWN) return(true);
			
			// Try to parse a register
			reg=FindReg(str);
			if (reg!=null)
			{
				type=REG;
				return(true);
			}
			
			// Check for a condition code
			CondCode cc=(CondCode)ccMap.get(str.toLowerCase());
			if (cc!=null)
			{
				type=CCODE;
				value.set(cc.intValue());
				return(true);
			}
			
			//Try to parse a direct address
			Matcher m=directPtrn.matcher(str);
			// "*name" is a direct address only when name is not a register. Forms like "*L3" fall
			// through to the indirect pattern.
			if ((m.matches())&&(FindReg(m.group(1))==null))
			{
				value.set(Resolve(m.group(1)));
				type=ADDR;
				return(true);
			}
				
			//Try parsing as an indirect register expression
			m=indPtrn.matcher(str);
			// Groups: 1 is the pre-increment "++", 2 the pointer register, 3 and 4 the optional
			// parenthesised offset, and 5 the post-increment "++".
			if (m.matches())
			{
				reg=FindReg(m.group(2));
				if (reg==null)
					throw new Error("Bad register in "+
							"indirect expression: "+m.group(2));
				if ((m.group(1)!=null)&&(m.group(5)!=null))
					throw new Error("Illegal indirect expression, "+
							"both pre & post inc");
				
				// If the offset names an undefined label, this throws before type is set, so the
				// parameter stays UNKNOWN.
				if (m.group(3)!=null)
					value.set(Resolve(m.group(4)));
				
				if (m.group(1)!=null)
					type=PRE;
				else if (m.group(5)!=null)
					type=POST;
				else
					type=IND;
				
				// Without an explicit offset, plain indirect uses 0 and the increment forms step
				// by 1.
				if (m.group(3)==null)
					value.set(type==IND?0:1); 
				return(true);
			}
			
			// Must be a constant
			value.set(Resolve(str));
			type=CONST;
			return(true);
		}

		@SuppressWarnings("serial")
		class UnresolvedLabel extends Exception
		{
			String name;
			UnresolvedLabel(String s) { name=s; }
		}

		/**
		 * Empty or unbalanced text returns null instead of throwing. This lets Binary move on to
		 * the next occurrence of its operator.
		 */
		Range Resolve(String s) throws UnresolvedLabel, Error
		{
			s=s.trim();
			
			int l=s.length();
			if (l<1) return(null);
			
			if (!Balanced(s)) return(null);
			// Outer parentheses are stripped only when both the whole string and the text inside
			// them are balanced.
			if ((s.charAt(0)=='(')&&(s.charAt(l-1)==')')&&Balanced(s.substring(1,l-1)))
				return(Resolve(s.substring(1,l-1)));
						
			// Look for a constant
			Matcher m=constPtrn.matcher(s);
			if (m.matches()) 
			{
				// Decimal text, possibly negative, is parsed whole. Hex uses only the digits after
				// 0x.
				if (m.group(1)!=null)
					return(new Range(Long.parseLong(s, 10)));
				return(new Range(Long.parseLong(m.group(3), 16)));
			}
			
			// Look for a symbol
			m=lblPtrn.matcher(s);
			if (m.matches())
			{
				Range r=ResolveLabel(s);
				if (r==null) 
				{
					if (debug)
						System.out.println("Unresolved label found: "+s);
					throw new UnresolvedLabel(s);
				}
				return(r);
			}
			
			Range r[];
			
			// Operators are tried from the loosest-binding to the tightest, so the split lands on
			// the loosest one. Each two-character operator comes before its one-character prefix,
			// for example "||" before "|".
			if ((r=Binary(s,"||"))!=null) return(r[0].CondOR(r[1]));
			if ((r=Binary(s,"&&"))!=null) return(r[0].CondAnd(r[1]));
			if ((r=Binary(s,"|"))!=null) return(r[0].OR(r[1]));
			if ((r=Binary(s,"^"))!=null) return(r[0].XOR(r[1]));
			if ((r=Binary(s,"&"))!=null) return(r[0].AND(r[1]));
			if ((r=Binary(s,"=="))!=null) return(r[0].EQ(r[1]));
			if ((r=Binary(s,"!="))!=null) return(r[0].NEQ(r[1]));
			// Two-character operators are checked before their one-character prefixes
			if ((r=Binary(s,"<="))!=null) return(r[0].LEQ(r[1]));
			if ((r=Binary(s,">="))!=null) return(r[0].GEQ(r[1]));
			if ((r=Binary(s,"<<"))!=null) return(r[0].Lshift(r[1]));
			if ((r=Binary(s,">>"))!=null) return(r[0].Rshift(r[1]));
			if ((r=Binary(s,"<"))!=null) return(r[0].LT(r[1]));
			if ((r=Binary(s,">"))!=null) return(r[0].GT(r[1]));
			if ((r=Binary(s,"+"))!=null) return(r[0].Add(r[1]));
			if ((r=Binary(s,"-"))!=null) return(r[0].Sub(r[1]));
			if ((r=Binary(s,"*"))!=null) return(r[0].Mul(r[1]));
			if ((r=Binary(s,"/"))!=null) return(r[0].Div(r[1]));
			if ((r=Binary(s,"%"))!=null) return(r[0].Mod(r[1]));
			

			Range x;
			// Unary operators are tried only after every binary split fails. So in "-a+b" the
			// minus applies to a alone.
			if ((x=Unary(s,"-"))!=null) return(x.Neg());
			if ((x=Unary(s,"~"))!=null) return(x.Cmp());
			if ((x=Unary(s,"!"))!=null) return(x.Not());
			
			// If we're here then the expression is malformed...
			throw new Error("Parse failure at: "+s);
		}
			
		/**
		 * A ')' before its '(' fails at once. Otherwise the counts must balance to zero.
		 */
		boolean Balanced(String s)
		{
			int count=0;
			int l=s.length();
			for (int i=0; i<l; i++)
			{
				switch (s.charAt(i))
				{
				case '(':
					count++;
					break;
				case ')':
					count--;
					if (count<0) return(false);
				}
			}
			return(count==0);
		}
		
		Range[] Binary(String s, String op) throws UnresolvedLabel, Error
		{
			int start=s.length();
			int i=0;
			// Each occurrence of op is tried from right to left, so chained operators group left
			// to right, and the first one where both sides resolve wins. A side that returns null
			// sends the search to the next occurrence. An occurrence whose left side ends in an
			// operator is a unary sign and is skipped.
			while ((i=s.lastIndexOf(op,start))>=0)
			{
				start=i-1;
				String s1=s.substring(0,i);
				String t=s1.trim();
				if ((t.length()>0)&&("+-*/%&|^<>=!~".indexOf(t.charAt(t.length()-1))>=0)) continue;
				Range r1=Resolve(s1);
				if (r1==null) continue;
				
				String s2=s.substring(i+op.length());
				Range r2=Resolve(s2);
				if (r2!=null) 
				{
					Range[] ra=new Range[2];
					ra[0]=r1;
					ra[1]=r2;
					return(ra);
				}
			}
			
			return(null);
		}
		
		Range Unary(String s, String op) throws UnresolvedLabel, Error
		{
			if (!s.startsWith(op)) return(null);
			return(Resolve(s.substring(op.length())));
		}
	}

	/**
	 * Base class for all assembler instructions, these handle the nitty-
	 * gritty assembly of each instruction. The parser builds a Parameter
	 * list and passes it to the Instruction object's Resolve() method.
	 * 
	 */
	interface Instruction
	{
		/**
		 * Get the minimum and maximum number of parameters, 
		 * the parser will check parameter list length against
		 * this.
		 */
		public int minParam();
		public int maxParam();
		
		/**
		 * Resolve is called to set the size of a block of code,
		 * or return it as an array of shorts.
		 * 
		 * @param param The parameter list
		 * @param frag The Fragment to store the results in.
		 * @return True if the parameters were fully resolved.
		 */
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error;
		
		/**
		 * Examine a block of data and disassemble the instruction there.
		 * 
		 * @param data Binary data
		 * @param o Offset within data
		 * @return The disassembled fragment for the data at the offset.
		 */
		public DasmFrag Disassemble(short[] data, int o);
	}
	
	/**
	 * Class for a code fragment or instruction that hasn't fully
	 * resolved. Stores the code and differences between maximum
	 * and minimum length.
	 * 
	 *
	 */
	public class Fragment
	{
		// Instruction frag types constants
		public static final int BLANK=0;
		public static final int COMMENT=1;
		public static final int LABEL=2;
		public static final int TAG=3;
		public static final int CODE=4;
		public static final int UNKNOWN=5;

		private Instruction ins;
		private Parameter[] param;
		private short[] data;
		private final Range size;
		private String str;
		private int lineNumber;
		private int type;
		private String error;
		private Range addr;
		
		Fragment(int l, String s, Range a)
		{
			str=s;
			lineNumber=l;
			type=UNKNOWN;
			// The size is a range in 16-bit words until the instruction fixes it. 0..3 covers
			// every instruction form.
			size=new Range(0,3);
			addr=a;
		}

		void setInstruction(Instruction inst, Parameter[] params)
		{
			ins=inst;
			param=params;
			setType(CODE);
		}

		public Range getAddr() { return(addr); }
		public int getAddrInt() { return((int)addr.getMin()); }
		
		public int getLine() { return(lineNumber); }
		public String getSource() { return(str); }
		public String getError() { return(error); }
		public void setError(String err)
		{
			// Only the first error is kept.
			if (error==null)
				error=err;
		}

		public boolean isCode() { return(type==CODE); }
		public int getType() { return(type); }
		public void setType(int t)
		{
			type=t;
			switch (t)
			{
			// Non-code lines take no space and get empty data, so Resolve treats them as done.
			case BLANK:
			case COMMENT:
			case LABEL:
			case TAG:
				setSize(0);
				data=new short[0];
				break;
				
			case CODE:
				setSize(1,3);
				break;
			}
		}

		public Range getSize() { return(size); }
		public void setSize(int s) { size.set(s); }
		public void setSize(int min, int max) { size.set(min,max); }
		
		void store(short[] words)
		{
			data=words;
			size.set(words.length);
		}

		void store(short word)
		{
			data=new short[1];
			data[0]=word;
			size.set(1);
		}
		
		void store(short first, short second)
		{
			data=new short[2];
			data[0]=first;
			data[1]=second;
			size.set(2);
		}
		
		boolean Resolve(boolean firstPass)
		{
			// Stored data marks the fragment as final. Non-code fragments get empty data from
			// setType. Code fragments keep their first successful encoding for all later passes.
			if (data!=null) return(true);
			
			if ((param==null)||(ins==null))
			{
				data=new short[0];
				return(false);
			}
			
			try 
			{
				try
				{
					for (int i=0; i<param.length; i++)
						param[i].Parse();
				}
				catch (Parameter.UnresolvedLabel e)
				{
					// Only the first-pass call from MakeFrag tolerates labels that are not yet
					// defined. Every later pass turns them into an error.
					if (!firstPass)
						throw new Error("Unresolved label: "+e.name);
				}
					
				return(ins.Resolve(param, this));
			}
			catch (Error e) 
			{
				setError(e.desc);
			}

			return(false);
		}
		
		public short[] getData() { return(data); }
	}
	
	/*
	 * The move instruction has many variations: register to register,
	 * constant, direct address and indirect addressing.
	 */
	class InstMove implements Instruction
	{
		boolean moveu;
		
		public InstMove(boolean unsigned) 
		{ 
			RegisterOpcode(0x0000,2,this); 
			moveu=unsigned;
		}
		public String toString() { return(moveu?"moveu":"move"); }
		
		public int minParam() { return(2); }
		public int maxParam() { return(2); }
		
		public boolean Resolve(Parameter[] param, Fragment frag)
		throws Error
		{
			// We're a super set MOVE instruction, which ever parameter 
			// is a register gives us a lot of info about the intended
			// opcode.
			if ((param[0].type!=Parameter.REG)&&(param[1].type!=Parameter.REG))
				throw new Error("Move must be from or to a register");
			
			// Abort if we aren't resolved yet...
			if ((param[0].type==Parameter.UNKNOWN)||
				(param[1].type==Parameter.UNKNOWN))
			{
				frag.setSize(1,3); return(false);
			}
			
			// Whichever side is a register fixes the data size, and the other side picks the
			// addressing form. fromReg means the register is the source.
			boolean fromReg=(param[0].type==Parameter.REG);
			Register reg=fromReg?param[0].reg:param[1].reg;
			Parameter p=fromReg?param[1]:param[0];
		
			switch (p.type)
			{
				// register
				case Parameter.REG:
				{
					Register from=param[0].reg;
					Register to=param[1].reg;
					// In a register-to-register word, the source id sits at bit 5 and the
					// destination id in bits 0..4. 0x0400 marks a 16-bit destination. Example:
					// move L1,R2 gives (3<<5)|2|0x0800 = 0x0862.
					int code=((from.id<<5)|(to.id));
					if (to.bits==16) code|=0x0400;
					
					// moveu between registers of different sizes sets 0x1000 instead of 0x0800. A
					// moveu between equal sizes encodes exactly like move.
					if (moveu&&(from.bits!=to.bits))
						code|=0x1000;
					else if (from.bits==16)
						code|=0x0800;
					
					frag.store((short)code);
					return(true);
				}

					// constant
				case Parameter.CONST:
				{
					// We can't move data to a constant value
					if (fromReg)
						throw new Error("Can't move to a constant value");
					
					// Find the largest allowable in-line constant
					int maxInline=(reg.bits==16)?15:31;
					
					// Abort if we aren't resolved yet...
					if (!p.value.Simple())
					{
						int max=(reg.bits==16)?2:3;
						if ((p.value.getMin()>=-maxInline)&&
								(p.value.getMax()<=maxInline))
							frag.setSize(1);
						else if ((p.value.getMin()<=maxInline)&&
								(p.value.getMax()>=-maxInline))
						{
							// In pass 1, an unresolved value that may or may not fit inline leaves
							// the size open as a range. From pass 2 on, the larger size is chosen,
							// so the fragment ends with one fixed size.
							if (pass==1)
								frag.setSize(1,max);
							else
								frag.setSize(max);
						}
						else
							frag.setSize(max);
						return(false);
					}
					
					// Set opcode for a 16 or 32-bit constant move
					int code=(reg.bits==16)?0x1c00:0x1800;
					code|=reg.id;

					// Add in the constant field
					long cnst=p.value.getMin();

					boolean inlineConst=(cnst>=-maxInline)&&
							(cnst<=maxInline);
					
					// If an earlier pass fixed this fragment at more than one word, the long form
					// is kept even when the value would fit inline. This keeps the emitted length
					// equal to the size used to lay out addresses.
					if ((frag.getSize()!=null)&&(frag.getSize().getMin()>1))
						inlineConst=false;
					
					if (reg.bits==16)
					{
						if (inlineConst)
							frag.store((short)(code|(0x03e0&(cnst<<5)))); 
						else
						{
							if ((cnst<-32768)||(cnst>65535))
								throw new Error("Constant too large to fit "+
									"in a 16-bit reg: "+cnst);
							// Setting 0x0200 alone makes the field read -16, which is the escape
							// that says a full word follows. Values from -32768 to 65535 pass the
							// check, but only their low 16 bits are stored.
							frag.store((short)(code|0x0200),(short)cnst); 
						}
					}
					else
					{
						if (inlineConst)
							frag.store((short)(code|(0x03f0&(cnst<<4)))); 
						else
						{
							short[] opcode=new short[3];
							opcode[0]=(short)(code|0x0200);
							// The 32-bit constant follows the opcode as the high word, then the
							// low word.
							opcode[1]=(short)(cnst>>16);
							opcode[2]=(short)(cnst);
							frag.store(opcode); 
						}
					}
					
					return(true);
				}
				
			// Absolute addr
			case Parameter.ADDR:
				{
					// Direct addresses are unsigned. They fit inline as 0..30 in a 5-bit field for
					// 16-bit registers, or 0..62 in a 6-bit field for 32-bit registers. The
					// all-ones field (31 or 63) is the escape for a following address word.
					int maxInline=(reg.bits==16)?30:62;
					
					// Abort if we aren't resolved yet
					if (!p.value.Simple())
					{
						if (p.value.getMin()>maxInline) 
							frag.setSize(2);
						else if (p.value.getMax()<=maxInline)
							frag.setSize(1);
						else if (pass==1)
							frag.setSize(1,2);
						else
							frag.setSize(2);
						return(false);
					}

					int code=fromReg?0x2800:0x2000;
					if (reg.bits==16) code|=0x0400;
					code|=reg.id;
					
					long adr=p.value.getMin();
					if ((adr<0)||(adr>65535)) 
						throw new Error("Move address out of range: "+adr);
					
					boolean inlineAddr=(adr<=maxInline);
					
					// The long form is kept once the fragment has been sized above one word.
					if ((frag.getSize()!=null)&&(frag.getSize().getMin()>1))
						inlineAddr=false;
					
					int shift=(reg.bits==16)?5:4;
					if (inlineAddr)
						frag.store((short)(code|(adr<<shift)));
					else
						frag.store((short)(code|(((maxInline+1)<<shift))),(short)adr);

					return(true);
				}

				// Indirect addressing
				case Parameter.IND:
				case Parameter.PRE:
				case Parameter.POST:
				{
					if (!p.value.Simple())
					{
						frag.setSize(2);
						return(false);
					}
					
					// The pointer register id goes at bit 5 and the data register in the low bits.
					// 0x0800 marks a store and 0x0400 a 16-bit data register.
					int word=(fromReg)?0x3800:0x3000;
					if (reg.bits==16) word|=0x0400;
					word|=reg.id|p.reg.id<<5;
					
					long offset=p.value.getMin();
					if ((offset<-8096)||(offset>8095))
						throw new Error("Invalid offset for indirect "+
								"addressing: "+offset);
					
					// The second word holds the offset shifted left by 2, with the mode in the two
					// low bits: 0 plain, 1 pre-increment, 2 post-increment. Example:
					// post-increment by 3 gives 0x000e.
					offset<<=2;
					switch (p.type)
					{
					case Parameter.PRE: offset|=1; break;
					case Parameter.POST: offset|=2; break;
					}

					frag.store((short)word,(short)offset);
					return(true);
				}
				
				case Parameter.CCODE:
					throw new Error("Can't move to/from a condition code");
					
				case Parameter.UNKNOWN: return(false); // Abort
			}
			
			return(false);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{
			int startOffset=o;
			short op=data[o++];
			Parameter from;
			Parameter to;
			String instName="move";
			
			int opCode=op&0xf000;
			switch (opCode)
			{
			// Reg-Reg move
			case 0x0000:
			{
				int fbits=((op&0x0800)==0)?32:16;
				int tbits=((op&0x0400)==0)?32:16;
				
				from=new Parameter(new Register(fbits,op>>5));
				to=new Parameter(new Register(tbits,op));
				break;
			}
			
			// Unsigned reg-reg move or constant
			case 0x1000:
				{
					if ((op&0x0800)==0)
					{
						// With 0x0800 clear this is moveu. If 0x0400 is clear, a 16-bit source
						// goes into a 32-bit destination; if set, the reverse.
						int fbits=((op&0x0400)==0)?16:32;
						int tbits=((op&0x0400)==0)?32:16;
						
						from=new Parameter(new Register(fbits,op>>5));
						to=new Parameter(new Register(tbits,op));
						instName="moveu";
					}
					else
					{
						int bits,c;
						if ((op&0x0400)==0)
						{
							bits=32;
							// Shifting left by 22 puts bit 9 in the sign bit, so the arithmetic
							// shift back extracts bits 4..9 as a signed field. The value -32 is
							// the assembler's escape.
							c=(op<<22)>>26;
							if (c==-32) // We've got more coming...
								c=(data[o++]<<16)|(0xffff&data[o++]);
						}
						else
						{
							bits=16;
							// This is the same trick for the 5-bit field in bits 5..9. The value
							// -16 means one full word follows.
							c=(op<<22)>>27;
							if (c==-16) // We've got more coming...
								c=data[o++];
						}
						to=new Parameter(new Register(bits,op));
						from=new Parameter(Parameter.CONST,c);
					}
					break;
				}
				
			// Direct address
			case 0x2000:
				{
					int bits;
					int a;
					if ((op&0x0400)==0)
					{
						bits=32;
						a=(op>>4)&0x3f;
						if (a==63) // We've got more coming...
							a=data[o++];
					}
					else
					{
						bits=16;
						a=(op>>5)&0x1f;
						if (a==31) // We've got more coming...
							a=data[o++];
					}
					
					if ((op&0x0800)==0)
					{
						to=new Parameter(new Register(bits,op));
						from=new Parameter(Parameter.ADDR,a);
					}
					else
					{
						to=new Parameter(Parameter.ADDR,a);
						from=new Parameter(new Register(bits,op));
					}
				}
				break;
				
			// Indirect
			case 0x3000:
				{
					int bits=((op&0x0400)==0)?32:16;
					if ((op&0x0800)==0)
					{
						// The pointer register is always decoded as a 16-bit register.
						from=new Parameter(new Register(16,op>>5),data[o++]);
						to=new Parameter(new Register(bits,op));
					}
					else
					{
						from=new Parameter(new Register(bits,op));
						to=new Parameter(new Register(16,op>>5),data[o++]);
					}

					break;
				}
				
			default:
				throw new java.lang.Error("Move disassemble called with "+
					"invalid opcode: "+toHex(op));
			}
					
			return(new DasmFrag(instName,o-startOffset,from,to));
		} 
	}
	
	/*
	 * The .word pseudo-instruction stores a single 16-bit constant. It
	 * is also the default handler for opcodes with no instruction when
	 * disassembling.
	 */
	class InstWord implements Instruction
	{
		public int minParam() { return(1); }
		public int maxParam() { return(1); }
		
		public boolean Resolve(Parameter[] param, Fragment frag)
		throws Error
		{
			if (debug) System.out.println("Resolving word "+param[0].str);

			frag.setSize(1);

			// Abort if we aren't resolved yet...
			if (param[0].type==Parameter.UNKNOWN)
			{
				if (debug) System.out.println("InstWord: "+
						"parameter "+param[0].str+" is unknown");
				return(false);
			}

			if (param[0].type!=Parameter.CONST)
			{
				if (debug) System.out.println("InstWord: "+
						"parameter "+param[0].str+" isn't constant");
				throw new Error("Operand of .word must be constant");
			}
			
			if (!param[0].value.Simple())
			{
				if (debug) System.out.println("InstWord: "+
						"parameter "+param[0].str+" isn't simple");
				return(false);
			}
			
			// Only the low 16 bits are stored.
			frag.store((short)param[0].value.getMin());
			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{
			return(new DasmFrag(".word",1,
					new Parameter(data[o],'x')));
		}
	}

	class InstLong implements Instruction
	{
		public int minParam() { return(1); }
		public int maxParam() { return(1); }
		
		public boolean Resolve(Parameter[] param, Fragment frag)
		throws Error
		{
			frag.setSize(2);

			// If we're unknown then wait for another pass
			if (param[0].type==Parameter.UNKNOWN)
				return(false);

			if (param[0].type!=Parameter.CONST)
				throw new Error("Operand of .word must be constant");			
			
			if (!param[0].value.Simple()) return(false);
			
			long value=param[0].value.getMin();
			
			short[] data=new short[2];
			data[0]=(short)(value>>16);
			data[1]=(short)value;
			
			frag.store(data);
			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{
			// The low word is masked so its sign does not spill into the high half.
			int op=(data[o++]<<16)|(data[o++]&0xffff);
			return(new DasmFrag(".long",2,
					new Parameter(op,'X')));
		}
	}

	class InstMath implements Instruction
	{
		int opShort,opLong;
		boolean unary;
		String name;
		
		public InstMath(String opName, int shortOp, int longOp) 
		{ this(opName,shortOp,longOp,false); }
		
		public InstMath(String opName, int shortOp, int longOp, boolean isUnary) 
		{ 
			name=opName;
			opShort=shortOp; opLong=longOp;
			unary=isUnary;
			if (shortOp>=0) RegisterOpcode(shortOp,6,this); 
			if (longOp>=0) RegisterOpcode(longOp,8,this);
		}

		public String toString() { return(name); }
		
		public int minParam() { return(unary?1:2); }
		public int maxParam() { return(2); }
		
		public boolean Resolve(Parameter[] param, Fragment frag)
		throws Error
		{
			frag.setSize(1);

			// Make sure both parameters are registers
			Parameter p1=param[0];
			// A unary operation given one register uses it as both operands.
			Parameter p2=(param.length>1)?param[1]:p1;
			
			if ((p1.type==Parameter.REG)&&(p2.type==Parameter.REG))
			{
				Register r1=p1.reg;
				Register r2=p2.reg;
				
				if (r1.bits!=r2.bits)
					throw new Error("Both registers must be the same size");
				
				// Make opcode for the op type
				short code;
				if (r1.bits==16)
				{
					if (opShort<0)
						throw new Error("This operation doesn't support "+
								"16-bit registers");
					
					// The 16-bit form has a 6-bit opcode, the first register at bit 5 and the
					// second in bits 0..4. Example: add L0,L1 gives 0x4c00|(1<<5)|3 = 0x4c23.
					code=(short)(opShort|r1.id<<5|r2.id);
				}
				else
				{	
					if (opLong<0)
						throw new Error("This operation doesn't support "+
								"32-bit registers");

					// The 32-bit form has an 8-bit opcode, with the register ids in two nibbles.
					code=(short)(opLong|r1.id<<4|r2.id);
				}
				
				frag.store(code);
				return(true);
			}

			throw new Error("Both paramters must be registers");
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{
			Parameter from;
			Parameter to;
			
			short op=data[o++];
			// An opShort of -1 never matches because the masked word is never negative. Float-only
			// instructions therefore always decode as 32-bit.
			if ((op&0xfc00)==opShort)
			{
				from=new Parameter(new Register(16,op>>5));
				to=new Parameter(new Register(16,op));
			}
			else
			{
				from=new Parameter(new Register(32,op>>4));
				to=new Parameter(new Register(32,op));
			}

			// Special display for Unary form
			if ((unary)&&(from.reg.id==to.reg.id))
				return(new DasmFrag(name,1,from));
				
			return(new DasmFrag(name,1,from,to));	
		}
	}
	
	class InstShift implements Instruction
	{
		int op;
		String name;
		
		public InstShift(String opName, int code)
		{
			// Only the top 4 bits identify a shift. 0x0400 flags a 16-bit target, and 0x0800 a
			// constant amount.
			RegisterOpcode(code,4,this);
			op=code;
			name=opName;
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(2); }
		public int maxParam() { return(2); }
		
		@SuppressWarnings("static-access")
		public boolean Resolve(Parameter[] param, Fragment frag)
		throws Error 
		{ 
			frag.setSize(1);
			
			// Second parameter must be a register.
			if (param[1].type!=Parameter.REG)
				throw new Error("Second parameter must be a register");
			
			// Start building opcode, this is common to all forms
			int opcode=this.op;
			if (param[1].reg.bits==16) opcode|=0x0400;
			opcode|=param[1].reg.id;
				
			// Do different stuff depending upon the first parameter's type
			switch (param[0].type)
			{
			case Parameter.REG:
				if (param[0].reg.bits!=16)
					throw new Error("32-bit registers aren't allowed for "+
							"shift amounts");
				
				opcode|=param[0].reg.id<<5;
				frag.store((short)opcode);
				return(true);
				
			case Parameter.CONST:
				{
					if (!param[0].value.Simple()) return(false);
					long val=param[0].value.getMin();

					int bits=param[1].reg.bits;
					// A constant amount must lie in -bits..bits-1, i.e. -16..15 or -32..31, and is
					// stored like move's inline constant.
					if ((val>=-bits)&&(val<bits))
					{
						opcode|=0x0800;
						if (bits==16)
							opcode|=0x03e0&(val<<5);
						else
							opcode|=0x03f0&(val<<4);
						frag.store((short)opcode);
						return(true);
					}

					throw new Error("Shift value of "+val+
							" too large for register");
				}

			case Parameter.UNKNOWN:
				return(false);
			}
				
			throw new Error("Bad parameter for shift");
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{
			Parameter from;
			Parameter to;
			
			short op=data[o++];
			
			int bits=((op&0x0400)==0)?32:16;
			
			to=new Parameter(new Register(bits,op));
			
			// Different decode for reg vs const value
			if ((op&0x0800)==0)
				from=new Parameter(new Register(16,op>>5));
			else if (bits==32)
				from=new Parameter(((short)(op<<6))>>10,'i');
			else
				from=new Parameter(((short)(op<<6))>>11,'i');
				
			return(new DasmFrag(name,1,from,to));	
		}
	}
	
	class InstMult implements Instruction
	{
		int op;
		String name;
		
		public InstMult(String opName, int code)
		{
			name=opName;
			op=code;
			// All multiply variants share the 0xef slot. Disassembly reads the variant from bits
			// 4..5, so whichever instance holds the slot decodes them all.
			RegisterOpcode(0xef00,8,this);
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(3); }
		public int maxParam() { return(3); }
		
		@SuppressWarnings("static-access")
		public boolean Resolve(Parameter[] param, Fragment frag)
		throws Error 
		{ 
			frag.setSize(2);
			
			// All parameters must be registers.
			for (int i=0; i<3; i++)
				if (param[i].type!=Parameter.REG)
					throw new Error("All "+name+" paramters must be registers");
			
			// Get register references
			Register r1=param[0].reg;
			Register r2=param[1].reg;
			Register r3=param[2].reg;

			// First and second must be the same size, third must
			// be 32-bit.
			if (r3.bits!=32)
				throw new Error(name+" output register must "+
					"be a 32-bit register");
			
			if (r1.bits!=r2.bits)
				throw new Error(name+" input registers must be the same size");
			
			// Build opcode
			short op1=(short)(op|r3.id),op2=(short)((r2.id<<5)|r1.id);
			if (r1.bits==32) op1|=0x40; // 16 vs. 32 bit inputs
			frag.store(op1,op2);
						
			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{			
			short op1=data[o++];
			short op2=data[o++];
			Parameter p[]=new Parameter[3];
			
			String n;
			switch (op1&0x30)
			{
			case 0x00: n="mpy"; break;
			case 0x10: n="mpyu"; break;
			case 0x20: n="mpysu"; break;
			default: n="mpy??"; break;
			}
			
			int sz=((op1&0x40)==0x40)?32:16;
			
			p[0]=new Parameter(new Register(sz,0x1f&op2));
			p[1]=new Parameter(new Register(sz,0x1f&(op2>>5)));
			p[2]=new Parameter(new Register(32,0xf&op1));
						
			return(new DasmFrag(n,2,p));	
		}
	}
	
	class InstDiv implements Instruction
	{
		int op;
		String name;
		
		public InstDiv(String opName, int code)
		{
			name=opName;
			op=code;
			// Both divide variants share the 0xf0 slot. Bit 4 marks divu, and 0x20 marks a 32-bit
			// second and fourth register.
			RegisterOpcode(0xf000,8,this);
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(4); }
		public int maxParam() { return(4); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			frag.setSize(2);
			
			// All parameters must be registers.
			for (int i=0; i<4; i++)
				if (param[i].type!=Parameter.REG)
					throw new Error("All "+name+" paramters must be registers");
			
			// 1st and 3rd must be 32-bits
			Register r1=param[0].reg;
			Register r2=param[1].reg;
			Register r3=param[2].reg;
			Register r4=param[3].reg;
			if ((r1.bits!=32)||(r3.bits!=32))
				throw new Error("Instruction "+name+" requires "+
					"parameters 1 and 3 to be 32-bits");
			
			// 2nd and 4th must match
			if (r2.bits!=r4.bits)
				throw new Error("Instruction "+name+" requires "+
					"parameters 2 and 4 to be the same size");
			
			// Build opcode
			short op1=(short)(op|r3.id),op2=(short)((r4.id<<10)|(r2.id<<5)|r1.id);
			if (r2.bits==32) op1|=0x20; // 16 vs. 32 bit inputs

			frag.store(op1,op2);

			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{			
			short op1=data[o++];
			short op2=data[o++];
			String n=((op1&0x10)==0)?"div":"divu";
			int sz=((op1&0x20)==0x20)?32:16;
			
			Parameter[] p=new Parameter[4];
			p[2]=new Parameter(new Register(32,0xf&op1));
			p[0]=new Parameter(new Register(32,0xf&op2));
			p[1]=new Parameter(new Register(sz,0x1f&(op2>>5)));
			p[3]=new Parameter(new Register(sz,0x1f&(op2>>10)));
						
			return(new DasmFrag(n,2,p));	
		}
	}
	
	class InstSinCos implements Instruction
	{
		int op;
		String name;
		
		public InstSinCos(String opName, int code)
		{
			name=opName;
			op=code;
			RegisterOpcode(code,8,this);
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(3); }
		public int maxParam() { return(3); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			frag.setSize(2);
			
			// All parameters must be 16-bit registers.
			for (int i=0; i<3; i++)
				if ((param[i].type!=Parameter.REG)||(param[i].reg.bits!=16))
					throw new Error("All "+name+" paramters must be 16-bit registers");
			
			// Make opcode, constant for all:		
			Register r1=param[0].reg;
			Register r2=param[1].reg;
			Register r3=param[2].reg;
			
			short op1=(short)(op|r1.id),op2=(short)((r2.id<<5)|r3.id);
			frag.store(op1,op2);

			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{			
			short op1=data[o++];
			short op2=data[o++];
			
			Parameter[] p=new Parameter[3];
			p[0]=new Parameter(new Register(16,0x1f&op1));
			p[1]=new Parameter(new Register(16,0x1f&(op2>>5)));
			p[2]=new Parameter(new Register(16,0x1f&op2));
			
			return(new DasmFrag(name,2,p));	
		}
	}

	class InstAtan2 implements Instruction
	{
		int op;
		String name;
		
		public InstAtan2(String opName, int code)
		{
			name=opName;
			op=code;
			RegisterOpcode(code,8,this);
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(3); }
		public int maxParam() { return(3); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			frag.setSize(2);
			
			// All parameters must be 16-bit registers.
			for (int i=0; i<3; i++)
				if ((param[i].type!=Parameter.REG)||(param[i].reg.bits!=16))
					throw new Error("All "+name+" paramters must be 16-bit registers");
			
			// Make opcode, constant for all:		
			Register r1=param[0].reg;
			Register r2=param[1].reg;
			Register r3=param[2].reg;
			
			short op1=(short)(op|r3.id),op2=(short)((r2.id<<5)|r1.id);
			frag.store(op1,op2);

			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{			
			short op1=data[o++];
			short op2=data[o++];
			
			Parameter[] p=new Parameter[3];
			p[0]=new Parameter(new Register(16,0x1f&op2));
			p[1]=new Parameter(new Register(16,0x1f&(op2>>5)));
			p[2]=new Parameter(new Register(16,0x1f&op1));
			
			return(new DasmFrag(name,2,p));	
		}
	}
	
	class InstLog implements Instruction
	{
		int op;
		String name;
		
		public InstLog(String opName, int code)
		{
			name=opName;
			op=code;
			RegisterOpcode(code,8,this);
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(2); }
		public int maxParam() { return(2); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			frag.setSize(1);
			
			// All parameters must be 32-bit registers.
			for (int i=0; i<2; i++)
				if ((param[i].type!=Parameter.REG)||(param[i].reg.bits!=32))
					throw new Error("All "+name+" paramters must be 32-bit registers");
			
			// Make opcode, constant for all:		
			Register r1=param[0].reg;
			Register r2=param[1].reg;
			
			short op1=(short)(op|(r1.id<<4)|r2.id);
			frag.store(op1);

			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{			
			short op1=data[o++];
			Parameter[] p=new Parameter[2];
			p[0]=new Parameter(new Register(32,0xf&(op1>>4)));
			p[1]=new Parameter(new Register(32,0xf&op1));
			
			return(new DasmFrag(name,1,p));	
		}
	}
	
	class InstExtMath implements Instruction
	{
		int op,pct;
		String name;
		
		public InstExtMath(String opName, int code, int paramCount)
		{
			name=opName;
			op=code;
			pct=paramCount;
			// The handler is indexed by its low byte in the extended table. The first emitted word
			// is the full 0xffNN code.
			RegisterExtendedOpcode(op,this);
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(pct); }
		public int maxParam() { return(pct); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			frag.setSize(2);
			
			// All parameters must be 32-bit registers.
			for (int i=0; i<pct; i++)
				if ((param[i].type!=Parameter.REG)||(param[i].reg.bits!=32))
					throw new Error("All "+name+" paramters must be 32-bit registers");
		
			int p=param[0].reg.id;
			// Parameter 1 goes in bits 0..3. With two parameters the second is at bit 8; with
			// three they are at bits 4 and 8.
			if (pct==2)
				p|=param[1].reg.id<<8;
			else
			{
				p|=param[1].reg.id<<4;
				p|=param[2].reg.id<<8;
			}
			
			frag.store((short)op,(short)p);

			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{			
			short op1=data[o++];
			short op2=data[o++];
			Parameter[] p=new Parameter[pct];
			
			p[0]=new Parameter(new Register(32,0xf&op2));
			
			if (pct==2)
				p[1]=new Parameter(new Register(32,0xf&(op2>>8)));
			else
			{
				p[1]=new Parameter(new Register(32,0xf&(op2>>4)));
				p[2]=new Parameter(new Register(32,0xf&(op2>>8)));
			}
			return(new DasmFrag(name,2,p));
		}
	}

	class InstTrjUpdt implements Instruction
	{
		InstTrjUpdt()
		{
			RegisterOpcode(0xee00,8,this);
		}
		
		public int minParam() { return(1); }
		public int maxParam() { return(1); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			if (param[0].type==Parameter.UNKNOWN)
				return(false);
			
			if (param[0].type!=Parameter.CONST)
				throw new Error("Illegal parameter");
			
			if (!param[0].value.Simple())
				return(false);
			
			long val=param[0].value.getMin();
			
			// Values outside 0..254 are written as 0xeeff followed by a full word.
			if ((val<0)||(val>254))
				frag.store((short)0xeeff,(short)val);
			else
				frag.store((short)(0xee00|val));
			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{
			short value=(short)(data[o++]&0xff);
			
			if (value==255)
			{
				value=data[o++];
				return(new DasmFrag("trjupdt",2,new Parameter(value,'x')));
			}
			
			return(new DasmFrag("trjupdt",1,new Parameter(value,'i')));
		}

	}
	
	
	class InstSetGet implements Instruction
	{
		int code;

		public InstSetGet(int c)
		{
			code=c;
			// set and get share the 0xed slot. Disassembly tells them apart by bit 0x0080.
			RegisterOpcode(c,8,this);
		}
		
		public int minParam() { return(2); }
		public int maxParam() { return(2); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			frag.setSize(2);
			
			if (param[0].type==Parameter.UNKNOWN)
				return(false);
			
			if ((param[0].type!=Parameter.CONST)||(param[1].type!=Parameter.REG))
				throw new Error("Illegal parameter");
			
			if (!param[0].value.Simple())
				return(false);
			
			int opcode=code;
			
			if (param[1].reg.bits==32)
				opcode|=0x0040;
			opcode|=param[1].reg.id;
			
			long data=param[0].value.getMin();
			
			// The value must fit in 0..32767. Operands come as value, then register.
			if ((data<0)||(data>32767))
				throw new Error("Parameter out of range");
			
			frag.store((short)opcode,(short)data);
			return(true);
		}
		
		public DasmFrag Disassemble(short[] data, int o)
		{
			int op=data[o++];
			int imm=data[o++]&0xffff;
			
			String name=((op&0x0080)==0)?"set":"get";
			int bits=((op&0x0040)==0)?16:32;
			
			Parameter r=new Parameter(new Register(bits,op));
			Parameter v=new Parameter(imm,'i');
			return(new DasmFrag(name,2,v,r));
		}

	}

	class InstBranch implements Instruction
	{
		int regCode, constCode;
		String name;
		
		public InstBranch(String opName, int regOp, int constOp)
		{
			name=opName;
			regCode=regOp;
			constCode=constOp;
			RegisterOpcode(regOp,6,this);
			RegisterOpcode(constOp,6,this);	
		}
		
		public String toString() { return(name); }
		
		public int minParam() { return(1); }
		public int maxParam() { return(2); }
		
		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			int opcode=0;
			
			// Get the condition code out of the second parameter
			if (param.length>1)
			{
				if (param[1].type!=Parameter.CCODE)
					throw new Error("Bad condition code: "+param[1]);
				// The condition code sits in the low 4 bits of the opcode.
				opcode=(int)param[1].value.getMin();
			}
			
			switch (param[0].type)
			{
			case Parameter.REG:
				{
					opcode|=regCode;
					frag.setSize(1);
	
					if (param[0].reg.bits!=16)
						throw new Error("Register must be 16 bits");
					
					opcode|=param[0].reg.id<<4;
	
					frag.store((short)opcode);
					return(true);
				}
				
			case Parameter.CONST:
				{
					opcode|=constCode;
					
					// Got a complex expression?
					if (!param[0].value.Simple())
					{	
						// A range wholly inside 0..62 can stay one word. Otherwise pass 1 leaves
						// 1..2 open, and later passes pick 2.
						if ((param[0].value.getMin()>=0)&&
							(param[0].value.getMax()<63))
							frag.setSize(1);
						else if (pass>1)
							frag.setSize(2);
						else
							frag.setSize(1,2);
						return(false);
					}
					
					// Small addresses fit inline in the opcode
					long val=param[0].value.getMin();
					if ((val<0)||(val>65535)) 
						throw new Error("Address out of range: "+val);
					
					// Addresses 0..62 go inline in bits 4..9. 63 (0x03f0) is the escape for a
					// following address word, and the long form is kept once the size was fixed at
					// 2.
					if ((val<63)&&(frag.getSize().getMin()<2))
					{
						opcode|=(val<<4);
						frag.store((short)opcode);
					}
					else
					{
						opcode|=0x03f0;
						frag.store((short)opcode,(short)val);
					}

					return(true); // we're done here
				}
				
			case Parameter.UNKNOWN:
				frag.setSize(1,2);
				return(false);
			}
			
			throw new Error("Bad parameter type");
		}

		public DasmFrag Disassemble(short[] data, int o)
		{
			Parameter addr;
			
			int startOff=o;
			int op=data[o++];
			
			// CC is present on all forms of the instruction
			Parameter cc=new Parameter(new CondCode(op));
			
			int a;
			switch (op&0xfc00)
			{
			case 0xb000:
			case 0xbc00:
			case 0xc000:
				a=(op>>4)&0x3f;
				if (a==63) 
					addr=new Parameter(Parameter.ADDR,data[o++]);
				else
					addr=new Parameter(Parameter.ADDR,a);
				break;
				
			case 0xb400:
			case 0xc400:
			case 0xcc00:
				addr=new Parameter(new Register(16,op>>4));
				break;
				
			case 0xb800:
			case 0xc800:
				a=(op<<6)>>10;
				if (a==-32)
					addr=new Parameter(Parameter.ADDR,data[o++]);
				else
					addr=new Parameter(Parameter.ADDR,a);
				break;
				
			default:
				throw new java.lang.Error("Illegal branch opcode: "+op);
			}
			
			return(new DasmFrag(name,o-startOff,addr,cc));
		}
		
	}

	class InstRet implements Instruction
	{
		int opcode;

		public InstRet(int opcode)
		{
			this.opcode=opcode;
			RegisterOpcode(opcode,8,this);
		}

		public int minParam() { return(0); }
		public int maxParam() { return(1); }

		public boolean Resolve(Parameter[] param, Fragment frag) 
		throws Error 
		{ 
			frag.setSize(1);
			int code=0; // set condition code

			// Can add in a condition code
			if (param.length>0)
			{
				if (param[0].type!=Parameter.CCODE)
					throw new Error("Illegal parameter for ret");
			
				code=(int)param[0].value.getMin();
			}
		
			code|=opcode;
			
			// Store the value away
			frag.store((short)code);
			return(true);
		}

		public DasmFrag Disassemble(short[] data, int o)
		{
			// The word 0xecff disassembles as MAGIC rather than as a ret.
			if (data[o]==(short)0xecff)
				return(new DasmFrag("MAGIC",1));

			CondCode cc=new CondCode(data[o]);
			
			if (this.opcode==0xec00)
				return(new DasmFrag("ret",1,new Parameter(cc)));

			return(new DasmFrag("reti",1,new Parameter(cc)));
		}

		
	}
	
	static class CondCode
	{
		static final int TOTAL=9;
		
		int id;
		
		CondCode(int code) { id=code; }
		
		public int intValue() { return(id); }
		
		public String toString()
		{
			// Only the low four bits are used, so a whole opcode word can be passed in. Values
			// 9..15 print "??".
			switch (id&0xf)
			{
			case 0: return("u"); 
			case 1: return("eq");
			case 2: return("neq");
			case 3: return("lt");
			case 4: return("leq");			
			case 5: return("gt");
			case 6: return("geq");
			case 7: return("c");
			case 8: return("nc");
			}
			return("??");
		}
	}

	/**
	 * This class represents a single register in the virtual machine, it has
	 * a register-ID, the size in bits (16 or 32) register identity (R0 through
	 * R15, etc.).
	 * 
	 */
	public static class Register
	{
		String name;
		String alias;
		int bits;
		int id;
		
		Register(int bits, int id)
		{
			if (bits==16)
			{
				// A 16-bit id is 5 bits. Bits 1..4 give the pair number, and bit 0 picks H (even)
				// or L (odd). Example: id 5 is L2. Ids 28, 29 and 31 also carry the aliases SP, FL
				// and PC, which toString prefers.
				id&=0x1f;
				int n=(id>>1)&15;
				name=((id&1)==0)?"H"+n:"L"+n;
				
				switch (id)
				{
				case 28: alias="SP"; break;
				case 29: alias="FL"; break;
				case 31: alias="PC"; break;
				}
			}
			else
			{
				// 32-bit registers are R0..R15, with the id masked to 4 bits.
				id&=0xf;
				name="R"+(id&0xf);
			}
			
			this.bits=bits; this.id=id;
		}
		
		/**
		 * Query whether this register is 16 or 32-bit.
		 */
		public boolean isLong() { return(bits==32); }
		
		public int getID() { return(id); }
		
		/**
		 * Get the register's name.
		 */
		public String toString() 
		{ 
			if (alias!=null) return(alias);
			return(name); 
		}
	}

	static private TreeMap regMap=new TreeMap(); // Map register names to objects
	
	static
	{
		// Build the 32-bit register references.
		for (int i=0; i<16; i++)
		{
			Register r=new Register(32,i);
			regMap.put(r.name,r);
		}
		
		// Build the 16-bit register references and their aliases
		for (int i=0; i<32; i++)
		{
			Register r=new Register(16,i);
			regMap.put(r.name,r);
			// Aliases are mapped as well, so SP, FL and PC resolve to the same objects as their
			// H/L names.
			if (r.alias!=null)
				regMap.put(r.alias,r);
		}
	}
	
	static private TreeMap ccMap=new TreeMap();	// Condition codes indexed by name
	
	static
	{
		// This maps the names u through nc. Parse lowercases its text before looking them up.
		for (int i=0; i<CondCode.TOTAL; i++)
		{
			CondCode cc=new CondCode(i);
			ccMap.put(cc.toString(),cc);
		}
	}

	/**
	 * Look up a register by name (case insensitive).
	 */
	public static Register FindReg(String name)
	{
		// Names are stored in upper case, so lookup ignores case.
		return((Register)regMap.get(name.toUpperCase()));
	}
	
	private int pass; 			// Current pass
	private Range crntAddr; // Current address (incremented during pass 1)

	// Reset all internal data in preparation for a new assembly pass
	public void Reset()
	{
		// Reset global data
		DebugTag.Reset();
		labels=new TreeMap();
		crntAddr=new Range(0);
	}
	
	// Build data structure for lookup of opcodes
	private void RegisterOpcode(int code, int bits, Instruction inst)
	{
		if ((bits<1)||(bits>8))
			throw new java.lang.Error(
				"CvmAsm.RegisterOpcode: Illegal number of bits: "+bits);
		
		// Each slot of the opcode table covers one high byte. An instruction identified by its top
		// `bits` bits therefore fills 2^(8-bits) slots. Example: code 0x4000 with 6 bits gives
		// ct=4 and mask 0x3ff, and fills slots 0x40 through 0x43. Only 1 to 8 bits are accepted.
		int ct=(1<<(8-bits));
		int mask=(0x10000>>bits)-1;
		code&=~mask;
		code>>>=8;
		
		for (int i=0; i<ct; i++)
			opcodes[code++]=inst;
	}

	private void RegisterExtendedOpcode(int code, Instruction inst)
	{
		extended[code&0xff]=inst;
	}
	
	// Add a new label to the list
	private void AddLabel(String str,Fragment f) throws Error
	{
		Fragment oldFrag=(Fragment)labels.get(str);
		if (oldFrag!=null) 
		{
			String msg="Label "+str+" already defined at line "+
				oldFrag.getLine();
			throw new Error(msg);
		}
		labels.put(str,f);
	}
	
	// Resolve a symbol into an address (or return null if unfound)
	private Range ResolveLabel(String str)
	{
		Fragment f=(Fragment)labels.get(str);
		if (f==null) return(null);
		return(f.getAddr());
	}
	
	/**
	 * Get the address of a label. If the label hasn't been fully resolved
	 * or doesn't exist in the parsed code image, it returns a value of -1.
	 * @param str The name of the label to query.
	 * @return The address of the label, or -1 on failure.
	 */
	public int getLabelAddr(String str)
	{
		Range r=ResolveLabel(str);

		if (r==null) return(-1);
		if (!r.Simple()) return(-1);
		
		return((int)r.getMin());
	}

	/**
	 * Assemble the code from a list, just like below.
	 * 
	 * @param code A list of strings containing assembly code
	 * @param start Initial address
	 * @return The shorts of the assembler code
	 */
	public short[] Assemble(List code, int start) throws Error
	{ return(Assemble(code.toArray(),start)); }
	
	/**
	 * Assemble an array of source lines into an array of 16-bit words.
	 * Comment lines start with #. The first error found in any line
	 * is thrown as an Error.
	 */
	public short[] Assemble(Object[] lines, int start) throws Error
	{
		Fragment[] frags=AssembleToFrags(lines,start);
		
		// Assemble the code, gather it into a big old array
		int totalSize=0; 
		for (int i=0; i<frags.length; i++)
		{
			String err=frags[i].getError();
			if (err!=null) throw new Error(err);
			// All sizes are fixed by now, so the minimum is each fragment's exact size.
			totalSize+=frags[i].getSize().getMin();
		}
		
		// Build flat block of code from all words in the frag array
		short[] code=new short[totalSize];
		int j=0;
		for (int i=0; i<frags.length; i++)
		{
			short[] dat=frags[i].getData();
			if (dat!=null)
				for (int k=0; k<dat.length; k++)
					code[j++]=dat[k];
		}
		
		return(code);
	}
	
	/**
	 * Parse the lines array into a frag array. Resolution will be
	 * attempted, but no exception is ever thrown; any faults are stored
	 * as the error of the fragment that has them.
	 * 
	 * @param lines The lines to parse
	 * @param start The initial code address
	 * @return One fragment per line.
	 */
	public Fragment[] AssembleToFrags(Object[] lines, int start)
	{
		Reset();
		
		Fragment[] frags=new Fragment[lines.length];
		
		// Pass one: construct all the fragments
		crntAddr=new Range(start);
		Range lastVariable=crntAddr;
		int varOffset=0;
		pass=1;
		if (debug)
			System.out.println("CvmAsm pass 1");
		for (int i=0; i<lines.length; i++)
		{
			if (debug)
				System.out.println(lines[i].toString());
			
			// Construct the fragment for the line
			frags[i]=MakeFrag(i+1,lines[i].toString());
			
			// Adjust the line's address.
			Range size=frags[i].getSize();
			// A run of fixed-size lines is placed as an offset from the address after the last
			// variable-size line. A line whose size is still a range has its size range added to
			// the current address, and that becomes the new base.
			if (size.Simple())
			{
				varOffset+=size.getMin();
				crntAddr=lastVariable.Add(new Range(varOffset));
			}
			else
			{
				crntAddr=crntAddr.Add(size);
				lastVariable=crntAddr;
				varOffset=0;
			}
		}
	
		// Pass two: resolve all labels
		pass=2;
		if (debug)
			System.out.println("CvmAsm pass 2");
		for (int i=0; i<frags.length; i++)
		{
			frags[i].Resolve(false);
			if (!frags[i].getSize().Simple())
				frags[i].setError("Failed to find instruction size");
		}
			
		// Pass three, find addresses for all fragments that use labels
		pass=3;
		if (debug)
			System.out.println("CvmAsm pass 3");
		
		int j=0;
		// Fragments already encoded return at once, so only those still without data are retried.
		for (int i=0; i<frags.length; i++)
			frags[i].Resolve(false);
		
		return(frags);
	}
	
	/** 
	 * Given the first word of an instruction, look up its handler table.
	 * @param code
	 * @return
	 */
	public Instruction FindInst(short code)
	{
		// Words whose high byte is 0xff select the extended table by their low byte. All other
		// words index the main table by their high byte.
		if ((code&0xff00)==0xff00)
			return(extended[code&0xff]);
		return(opcodes[code>>>8]);
	}
	
	/**
	 * Convert a single instruction into a string.
	 */
	public DasmFrag Disassemble(short[] data)
	{
		Instruction inst=FindInst(data[0]);
		return(inst.Disassemble(data,0));
	}
	
	/**
	 * Convert an array of shorts into an array of strings, each one having a
	 * single instruction's assembly-string representation. 
	 * @param data Binary instruction data
	 * @param offset Initial instruction address.
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String[] Disassemble(short[] data, short offset)
	{
		Vector v=new Vector();
		
		// Disassemble each instruction to a fragment
		int off=0;
		while (off<data.length)
		{
			Instruction inst=FindInst(data[off]);
			DasmFrag f=inst.Disassemble(data,off);
			// Each handler reports its own length in words, which advances the walk.
			off+=f.size;
			v.add(f);
		}
		
		// Now convert into lines of disassembled data
		String s[]=new String[v.size()];
		int pos=0;
		for (int i=0; i<s.length; i++)
		{
			DasmFrag f=(DasmFrag)v.get(i);
			// offset is the displayed address and advances once per word, while pos walks data in
			// step.
			s[i]=toHex(offset,4)+": ";

			// Dump the words of this instruction
			String dat=new String();
			int j=0;
			while (j<f.size)
			{
				dat+=toHex(data[pos++],4)+" ";
				j++;
				offset++;
			}
			while(dat.length()<20) dat+=" ";
			
			// Generate disassembled line(s?), append to array.
			s[i]+=dat+f;
		}
			
		return(s);
	}
	
	@SuppressWarnings("static-access")
	public Fragment MakeFrag(int line, String s)
	{
		// The fragment captures the current address before its own size is known. A label line
		// therefore takes the address of the line that follows it.
		Fragment f=new Fragment(line, s,crntAddr);
		
		s=s.trim();
		if (s.length()<1)
		{ f.setType(Fragment.BLANK); return(f); }
		
		// Only lines whose first non-blank character is '#' are comments.
		if (s.charAt(0)=='#')
		{ f.setType(Fragment.COMMENT); return(f); }
		
		try
		{
			// Look for a label definition
			Matcher m=lblDefPtrn.matcher(s);
			if (m.matches())
			{
				f.setType(Fragment.LABEL);
				if (debug) System.out.println("Label "+s+" resolved");
				AddLabel(m.group(1),f);
				return(f);
			}
	
			m=debugPtrn.matcher(s);
			// The syntax is ".debug class, object, text", and the object id may be negative. The
			// tag records the current address and takes no code space.
			if (m.matches())
			{
				int classID=Integer.parseInt(m.group(1),10);
				int objID=Integer.parseInt(m.group(2),10);
				new DebugTag(crntAddr,classID,objID,m.group(3));
				f.setType(Fragment.TAG);
				return(f);
			}
		
			m=instPtrn.matcher(s);
			if (!m.matches()) 
				throw new Error("Unable to parse line");
	
			// Instruction names are matched case-insensitively against the lowercase keys of
			// instMap.
			Instruction inst=(Instruction)instMap.get(m.group(1).toLowerCase());
			if (inst==null) throw new Error("Unknown instruction "+m.group(1));
			String[] ps;
			if (m.group(2)==null)
				ps=new String[0];
			else
				ps=m.group(2).split(",");
			for (int i=0; i<ps.length; i++)
			{
				ps[i]=ps[i].trim();
				if (ps[i].length()==0)
					throw new Error("Error parsing parameter list");
			}
			
			if (ps.length<inst.minParam())
				throw new Error("Not enough parameters passed to "+m.group(1));
			
			if (ps.length>inst.maxParam())
				throw new Error("Too many parameters passed to "+m.group(1));
				
			Parameter[] param=new Parameter[ps.length];
			for (int i=0; i<ps.length; i++)
				param[i]=new Parameter(ps[i]);
			f.setInstruction(inst,param);
			// This is the first resolution attempt. Labels not yet defined are left for later
			// passes.
			f.Resolve(true);
		}
		catch (Error e)
		{
			f.setError(e.desc);
		}
		
		return(f);
	}
	
	/**
	 * Build an instance of the assembler class with built-in
	 * intructions and some amount of internal state.
	 */	
	public CvmAsm()
	{
		// Put the "do nothing" instruction in during construction
		// to get unused opcodes to disassemble to .word
		Instruction dfltInst=new InstWord(); 
		// The default handler must fill every slot before any instruction below is built. Each
		// instruction constructor registers itself into these tables, and a later fill would
		// overwrite it. Opcodes nobody registers therefore disassemble as .word.
		for (int i=0; i<opcodes.length; i++)
			opcodes[i]=dfltInst;
		// The extended table must exist before the InstExtMath constructors run, because they
		// write into it.
		extended=new Instruction[256];
		for (int i=0; i<extended.length; i++)
			extended[i]=dfltInst;
		
		instMap=new TreeMap();
		
		// Basic move instructions, several forms 
		instMap.put("move",	new InstMove(false)); 
		instMap.put("moveu",	new InstMove(true));
		
		// Logic and arithmetic instructions
		instMap.put("and",	new InstMath("and",	0x4000,0xe000)); 
		instMap.put("or",		new InstMath("or",		0x4400,0xe100)); 
		instMap.put("xor",		new InstMath("xor",		0x4800,0xe200));
		instMap.put("add",		new InstMath("add",		0x4c00,0xe300));
		instMap.put("addc",		new InstMath("addc",	0x5000,0xe400));
		instMap.put("sub",		new InstMath("sub",		0x5400,0xe500));
		instMap.put("subb",		new InstMath("subb",	0x5800,0xe600));
		instMap.put("cmp",		new InstMath("cmp",		0x5c00,0xe700));
		instMap.put("swap",	new InstMath("swap",	0x6000,0xe800));
		instMap.put("not",		new InstMath("not",		0x6400,0xe900,true));
		instMap.put("neg",		new InstMath("neg",		0x6800,0xea00,true));
		instMap.put("abs",		new InstMath("abs",		0x6c00,0xeb00,true));
		instMap.put("itof",		new InstMath("itof",-1,			0xf500));
		instMap.put("utof",		new InstMath("utof",-1,			0xfc00));
		instMap.put("ftoi",		new InstMath("ftoi",-1,			0xf600));
		instMap.put("ftou",		new InstMath("ftou",-1,			0xfd00));
		instMap.put("cmpf",		new InstMath("cmpf",-1,			0xf700));
		instMap.put("addf",		new InstMath("addf",-1,			0xf800));
		instMap.put("subf",		new InstMath("subf",-1,			0xf900));
		instMap.put("mulf",		new InstMath("mulf",-1,			0xfa00));
		instMap.put("divf",		new InstMath("divf",-1,			0xfb00));
		
		// Shift and multiply/divide
		instMap.put("mpy",		new InstMult("mpy",		0xef00));
		instMap.put("mpyu",	new InstMult("mpyu",	0xef10));
		instMap.put("mpysu",	new InstMult("mpysu",	0xef20));
		instMap.put("div",		new InstDiv("div",		0xf000));
		instMap.put("divu",		new InstDiv("divu",		0xf010));
		instMap.put("ashift",	new InstShift("ashift",	0x7000));
		instMap.put("lshift",	new InstShift("lshift",	0x8000));
		instMap.put("rollc",	new InstShift("rollc",	0x9000));
		
		// Input/output
		instMap.put("set",		new InstSetGet(0xed00));
		instMap.put("get",		new InstSetGet(0xed80));
		instMap.put("trjupdt",	new InstTrjUpdt());
	
		// Call, jump, and sys (register and constant address forms)
		instMap.put("jump",	new InstBranch("jump",	0xb400,0xb000));
		instMap.put("call",	new InstBranch("call",	0xc400,0xc000));
		instMap.put("sys",		new InstBranch("sys", 0xcc00,0xbc00));
		
		// Return instructions
		instMap.put("ret",		new InstRet(0xec00));
		instMap.put("reti",		new InstRet(0xfe00));
		
		// Trig instructions
		instMap.put("sincos",	new InstSinCos("sincos",	0xf100));
		instMap.put("atan",		new InstAtan2("atan",		0xf200));
		instMap.put("log",	new InstLog		("log",		0xf300));
		instMap.put("pow",	new InstLog		("pow",		0xf400));
		
		// Special pseudo-instructions
		instMap.put(".word",	new InstWord());
		instMap.put(".long",	new InstLong());
		
		// Arithmetic with 32-bit args extended instruction set
		instMap.put("sqrtf",	new InstExtMath("sqrtf",	0xff00,2));
		instMap.put("logf",	new InstExtMath("logf",	0xff01,2));
		instMap.put("expf",	new InstExtMath("expf",	0xff02,2));
		instMap.put("powf",	new InstExtMath("powf",	0xff03,3));
		instMap.put("sinf",	new InstExtMath("sinf",	0xff04,2));
		instMap.put("cosf",	new InstExtMath("cosf",	0xff05,2));
		instMap.put("tanf",	new InstExtMath("tanf",	0xff06,2));
		instMap.put("asinf",	new InstExtMath("asinf",	0xff07,2));
		instMap.put("acosf",	new InstExtMath("acosf",	0xff08,2));
		instMap.put("atanf",	new InstExtMath("atanf",	0xff09,2));
		instMap.put("atan2f",	new InstExtMath("atan2f",	0xff0a,3));
		
		Reset();
	}
}
