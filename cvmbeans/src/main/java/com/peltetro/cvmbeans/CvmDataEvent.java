/*
 * Carries a typed event from a source object: a code from the TYPE_ constants, plus either a batch
 * of BeanParamData or a communication opcode with its data words. The sender fills the fields
 * through setters after construction, and the type defaults to TYPE_VALIDATE_PARAM.
 */
package com.peltetro.cvmbeans;

import java.util.EventObject;


public class CvmDataEvent extends EventObject
{
	/**
	 * The codes are listed out of numeric order, with 5 and 6 last; values 0-9 each appear once,
	 * so a new type needs an unused number.
	 */
	public static final short TYPE_VALIDATE_PARAM		  = 0;
	public static final short TYPE_MEMORY_USAGE			  = 1;
	public static final short TYPE_CHANGE_PARAM			  = 2;
	public static final short TYPE_CHANGE_NO_ACTION		  = 3;
	public static final short TYPE_GET_FROM_FLASH		  = 4;
	public static final short TYPE_GET_FROM_RAM			  = 7;
	public static final short TYPE_SEND_COMM_PACKET		  = 8;
	public static final short TYPE_DECODE_BCD			  = 9;
	public static final short TYPE_CONVERT_AMP_TO_USER	  = 5;
	public static final short TYPE_GUI_REFRESH			  = 6;

	private short eventType = TYPE_VALIDATE_PARAM;
	private BeanParamData [] paramData;
	private short commOpcode;
	private short [] commData;

	public CvmDataEvent (final Object source)
	{
		super (source);
	}


	public void setEventType (final short type)
	{
		eventType = type;
	}


	public short getEventType ()
	{
		return eventType;
	}


	public void setParamData (final BeanParamData [] params)
	{
		paramData = params;
	}


	/**
	 * Replaces any previous array with a fresh one-element array holding param.
	 */
	public void setParamData (final BeanParamData param)
	{
		paramData = new BeanParamData [1];
		paramData [0] = param;
	}


	public BeanParamData [] getParamData ()
	{
		return paramData;
	}


	public short getCommOpcode ()
	{
		return commOpcode;
	}


	public void setCommOpcode (final short opCode)
	{
		commOpcode = opCode;
	}


	public short [] getCommData ()
	{
		return commData;
	}


	/**
	 * Stores the caller's array itself, so later changes made by the caller show through
	 * getCommData.
	 */
	public void setCommData (final short [] data)
	{
		commData = data;
	}


	@Override
	public Object getSource ()
	{
		return source;
	}
}
