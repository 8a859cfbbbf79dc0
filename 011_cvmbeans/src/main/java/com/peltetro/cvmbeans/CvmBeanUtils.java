package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.List;

/**
 *   Utility methods to aid in the
 *   creation of CVM Beans.
 */

public class CvmBeanUtils
{
	public static ArrayList localClipboards = new ArrayList();
	
	/** Build a block of CVM data that contains the
	 * specified parameter values.
	 */
	public static List BuildParamBlock(String entry, BeanParamData[] param)
	{
		// Each parameter takes one word. Register parameters are 0x8000 plus the register number
		// times 2, plus 1 for a 16-bit value. Constants point to an offset past the label. The
		// offset also advances for register parameters, and every parameter gets a slot in the
		// constant area, so offsets line up. Example: [32-bit constant, 16-bit R3, 16-bit
		// constant] gives "+0", 0x8007, "+3".
		ArrayList l=new ArrayList(param.length*2+1);
		int regOffset;
		String constLabel = entry+"_Constants";
		
		int offset=0;
		regOffset=0;
		for(int i=0; i<param.length; i++)
		{
			String str;
			if(param[i].isRegister())
			{
				if(param[i].getDataType()==1)
				{
					regOffset=0;
				}
				else
				{
					regOffset=1;
				}
				
				str="\t.word "+CvmAsm.toHex(0x8000+param[i].getRegister()*2+regOffset,4);
			}
			else
			{
				str="\t.word "+constLabel+"+"+offset;
			}
			if(param[i].getDataType()==1)
			{
				offset+=2;
			}
			else
			{
				offset++;
			}
			l.add(str);
		}
		
		// With no parameters, no constant label is emitted.
		if(offset==0)
		{
			return l;
		}
		
		l.add(constLabel+":");
		
		for(int i=0; i<param.length; i++)
		{
			if(param[i].getDataType()==1)
			{
				l.add("\t.long "+CvmAsm.toHex(param[i].getAmpValueInt(),8));
			}
			else
			{
				l.add("\t.word "+CvmAsm.toHex(param[i].getAmpValueShort(),4));
			}
		}
		return l;
	}
	
	/** Decode parameter values from a block of CVM data.
	 * This is the reverse of BuildParamBlock.
	 */
	public static void DecodeParamBlock(short[] cvm, int offset, BeanParamData[] param)
	{
		int i, value, reg, ptr;
		
		for(i=0; i<param.length; i++)
		{
			ptr=cvm[offset+i];
			if((ptr&0x8000)==0x8000)
			{
				short regOffset=0;
				if(param[i].getDataType()==1)
				{
					regOffset=0;
				}
				else
				{
					regOffset=1;
				}
				// Example: 0x8007 read as a signed short is -32761; (-32761-1)/2 = -16381, and its
				// low five bits give register 3.
				reg=(((ptr-regOffset)/2)&0x001F);
				param[i].setRegister(reg);
			}
			else
			{
				if(param[i].getDataType()==1)
				{
					// A constant pointer is an index into the cvm array itself.
					value=BuildInt(cvm[ptr], cvm[ptr+1]);
				}
				else
				{
					value=cvm[ptr];
				}
				
				param[i].setRegister(-1);
				param[i].setAmplifierValue(value);
			}
		}
	}
	/**
	 * @param hi MSB of the integer.
	 * @param lo LSB of the integer
	 * @return an integer as a build of the two short
	 */
	public static int BuildInt(short hi, short lo)
	{
		// Masking lo keeps its sign bits out of the high half. Example: hi=1, lo=-1 gives
		// 0x0001FFFF (131071).
		return (hi<<16)|((int)lo&0x0000FFFF);
	}
	
	/**
	 * Return the int value of the register number specified.
	 * It can be in the format of :
	 * "R0" through "R31"
	 * 
	 * @param registerVal register string
	 * @return the register number, or -1 if the string is invalid
	 */
	public static int registerNumber(String registerVal)
	{
		int registerNumber;
		// Accepts "R0" through "R31" with R in either case; any other length is rejected before
		// parsing.
		if(registerVal.length()>3 || registerVal.length()<2)
		{
			return -1;//invalid reg string
		}
		String stringR=registerVal.substring(0,1);
		if(stringR.compareToIgnoreCase("R")!=0)
		{
			return -1;//invalid reg string
		}
		
		try
		{
			registerNumber=Integer.parseInt(registerVal.substring(1));
		}
		catch(NumberFormatException ex)
		{
			return -1;//invalid reg string
		}

		if(registerNumber>31 || registerNumber<0)//invalid reg string
		{
			return -1;
		}
		
		return registerNumber;
	}
}
