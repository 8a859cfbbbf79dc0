package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentBean extends CvmBean 
{

	public static final short ID_VERSION_001 = 0x58;
	
	private CommentGui gui;

	public CommentBean()
	{
		super(ID_VERSION_001);
		guiName = "Comment";
		category = 8; 
		gui = new CommentGui(this);
		guiComponent = gui;
	}
	
	public int getVersion() 
	{
		return 1;
	}

	/**
	 * Emits the comment as packed words, then its byte count, then the bean ID, then the entry
	 * label. DecodeCVM walks backward through this same order, so it must not change.
	 */
	public List GenerateAsm() 
	{				
		String comment = gui.getComment();
		byte [] b = comment.getBytes();
		// Sized from the encoded bytes, not the characters, because each short carries two bytes.
		int shortArrayLength = getNumberOfShortsFromBytes(b.length);
		short [] sComment = new short[shortArrayLength];
		StringToShorts(comment,sComment);
		
		String label = GetObjectEntry();		
		ArrayList code = new ArrayList();

		String [] mainEntry = {
		"	#-----------------------------------------------",  		
		"	# Comment.  This starts with a block of",
		"	# parameters which are bytes into shorts for the characters.",
		"	#",
		"	# This is followed by a short the tell us the number of bytes.",
		"	# Finally the bean ID value comes just before the", 
		"	# main entry point.",
		"	#-----------------------------------------------",
		label+"_Params:"
		};

        code.addAll(Arrays.asList(mainEntry));
		
        for(int j = 0; j < sComment.length; j++)
        	code.add("	.word "+CvmAsm.toHex(sComment[j],4));
        
        // This runs after the text words and length are emitted, so the placeholder reaches only
        // the debug message.
        if(comment.compareToIgnoreCase("") == 0)
        	comment = " No message ";
        
		code.add("	.word "+CvmAsm.toHex(b.length));

		String [] mainEntry2 = { 
		"", 
		"	# Bean ID code",
		"	.word " + this.getID(),
		"",
		DebugMsg("Start of Comment bean"),
		"	# Entry point for this object",
		label+":",
		DebugMsg(comment),
		"	move 0x0, FL",
		"	ret",
		""
		};

		code.addAll(Arrays.asList(mainEntry2));
		
		return code;
	}		

	
	/**
	 * Packs high byte first. An odd final byte leaves a zero low byte, so "abc" gives two shorts.
	 * An empty string gives none.
	 */
	private void StringToShorts(String s,short []val)
	{
		final byte b [] = s.getBytes();		
		int j = 0;
		for(int i = 0; i < val.length; i++)
		{		
			// Load in first byte to high byte of short.
			val[i] = (short)(b[j++] << 8);
			// If there is another byte, then load the second
			// byte to the lower byte of the short.
			if(b.length > j)
				val[i] |= (short)(0xff & b[j++]);		
		}
	}
	
	private String bytesToString(byte []val)
	{
		byte b[] = new byte[val.length];
		int j = 0;
		for(int i = 0; i < val.length; i++)
			b[j++] = val[i];
		
		return new String(b);
	}
	
	/**
	 * Rounds up half the byte count, so 5 bytes gives 3 shorts and 0 bytes gives 0.
	 */
	private int getNumberOfShortsFromBytes(int numBytes)
	{
		// If we have an odd number of bytes then we need one extra
		// short.
		double tempA = numBytes;
		tempA /= 2.0;
		tempA = Math.ceil(tempA);
			
		return (int)Math.round(tempA);		
	}
	
	@Override
	public void DecodeCVM(short[] cvm, int offset) throws DecodeError
	{
		
		// Back up one short to get the number of characters.
		offset--;
		// The short just before offset must hold the byte count written by GenerateAsm.
		int characters = cvm[offset];
		
		// determine the number of shorts we will need toparse.
		int shortArrayLength = getNumberOfShortsFromBytes(characters);
		
		// Back up to first short location.
		offset -= shortArrayLength;
		
		byte[] bname = new byte[characters];
		int j = 0;
		for(int i = 0; i < shortArrayLength; i++)
		{
			int val = cvm[offset++] & 0xffff;
			// High byte first, matching StringToShorts, so the same platform charset is needed to
			// round-trip the text.
			bname[j++] = (byte)(val >> 8);
			// If there is another character, then we must want
			// to convert the lower byte as well.
			if(characters > (i*2)+1)
				bname[j++] = (byte)(val & 0xff);
		}
		String test = bytesToString(bname);
				
		BeanParamData []	param = gui.getParamData();
			
		gui.setComment(test);
		// The loop has advanced offset back to the length word, so the parameter block is decoded
		// from there.
		CvmBeanUtils.DecodeParamBlock(cvm, offset, param);				
	}
	
	public ArrayList GenerateDocTxt()
	{
		return gui.getDocText();
	}
}
