/*
 * Keeps one short value per I/O bank for a parameter addressed by parameter id and bank byte, and
 * converts between user text, stored shorts and command payloads. Text from the user is checked
 * against the inclusive m_min and m_max bounds, by isValid without side effects or by convert,
 * which leaves its verdict in the inherited m_lastError. formatIoSetCmdData relies on that field
 * right after calling convert. Stored values arrive either from a received command through
 * setLocal(CommCommand) or from text through setLocal(String, int), and getLocal formats one bank
 * in the requested units.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.Parameter;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.ParseException;

public class ParamBankedIOShort extends Parameter
{
    public static final int TYPE_DIGITAL = 0;
    public static final int TYPE_ANALOG = 1;


    //---- COMMAND PARAMETER VARIABLES ----
    private short[] m_data;
    /**
     * Inclusive limits: isValid and convert reject only values strictly above m_max or strictly
     * below m_min.
     */
    protected short m_max;
    protected short m_min;
    /**
     * Source for filling banks at construction and in setDefaultValue; changing it later does not
     * rewrite banks already holding data.
     */
    private short m_default;

    /**
     * m_data gets bankCount slots, all set to _default, so bank indexes 0 to bankCount-1 are
     * usable; a negative count throws NegativeArraySizeException at allocation.
     */
    public ParamBankedIOShort(   short pid,
                                 byte bank,
                                 String name,
                                 String setString,
                                 String getString,
                                 String writeString,
                                 String readString,
                                 short min,
                                 short max,
                                 short _default,
                                 int bankCount,
                                 int ioType){
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_min = min;
        m_max = max;
        m_default = _default;
        m_ioBankCount = bankCount;
        m_ioType = ioType;
        m_data = new short[ bankCount ];
        for( int i=0; i<bankCount; i++ )
            m_data[i] = m_default;
    }

    /**
     * Leaves m_min, m_max and m_default at 0 and allocates one slot, so until they are set, range
     * checks pass only the value 0.
     */
    public ParamBankedIOShort(   short pid,
                                 byte bank){
        m_paramId = pid;
        m_bank = bank;
        m_data = new short[ 1 ];
    }

    //--------------------------------------------------------------------------------
    // changes the default value. This is a special case if you need to change the default
    // value of an existing parameter.
    public void changeDefaultValue( String newDefault ){
        // Text outside the short range, such as "40000", throws NumberFormatException just as
        // non-numeric text does.
        m_default = Short.parseShort( newDefault );
    }

    //--------------------------------------------------------------------------------
    public byte[] formatIoSetCmdData( short ioBank, String data, short units ){
        // m_lastError is read immediately after convert writes it; a value such as 500 with m_max
        // 300 is still returned, but the error makes this method return null instead of a payload.
        short shortValue = convert( data, units );
        if( m_lastError == null )
            return AmplifierCmdUtils.formatIoVarData(ioBank, m_bank, m_paramId, shortValue );
        else return null;
    }


    //--------------------------------------------------------------------------------
    public String getLocal( int ioBank, short units ){
        try {
            // The bank index used for the read is the one verifyIoBank returns.
            ioBank = verifyIoBank( ioBank, m_ioType );
        } catch( UnsupportedOperationException e ){
            throw e;
        }
        return Unit.toString( m_data[ ioBank ], units );
    }

    // used to parse back from the parameter read.
    //--------------------------------------------------------------------------------
    public String setLocal( CommCommand cmd ){
        byte[] shortData;
        // No bank check is made here: the command's bank number indexes m_data as is and must fall
        // within 0 to bankCount-1.
        int bankNum = cmd.getIOBank();
        // A set command has its value inside its own data, while other commands provide the raw
        // received bytes.
        if( cmd.isSetCommand() ) {
            shortData = cmd.getDataFromSetCmd();
        } else {
            shortData = cmd.getRawRxData();
        }

        // Utility.bytesToShort decodes the payload, and the stored short is echoed back as decimal
        // text.
        m_data[ bankNum ] = Utility.bytesToShort( shortData );
        return Short.toString(m_data[ bankNum ]);
    }

    //--------------------------------------------------------------------------------
    public String setLocal( String data, int ioBank ){
        short shortValue;
        try {
            // Parsing fails for non-numbers and for numbers beyond -32768 to 32767, returning
            // "Parse Error"; success returns null, and no m_min or m_max check is applied.
            shortValue = Short.parseShort( data );
        } catch( NumberFormatException ex ){
            return "Parse Error" ;
        }
        try {
            ioBank = verifyIoBank( ioBank, m_ioType );
        } catch( UnsupportedOperationException e ){
            throw e;
        }

        m_data[ ioBank ] = shortValue;
        return null;
    }

    //--------------------------------------------------------------------------------
    public boolean isValid(String strData, short units){
        //TODO: check against units!
        try{
            // Units play no part; "40000" fails Short.parseShort and gives false, just as text
            // outside m_min to m_max does.
            short convertedValue = Short.parseShort(strData);
            if(convertedValue > m_max){
                return false;
            } else if(convertedValue < m_min){
                return false;
            }
        } catch(Exception e){
            return false;
        }
        return true;
    }

    //--------------------------------------------------------------------------------
    public String isValid(String strData, short units, boolean isDouble){
        // check to make sure it is a valid floating point value
        if( isDouble ){
            try {
                MyDouble.parseUserInputDouble(strData);
            } catch (ParseException e) {
                return "Format error";
            }
        } else {
            // check to make sure it is a valid integer value
            try{
                // This parse only tests the format and its value is dropped, so "40000" gets past
                // here and is judged by the Unit.toShort step.
                Long.parseLong(strData);
            } catch( Exception e ){
                return " Value is not a valid integer.";
            }

        }

        try{
            // The short result widens to int, and the short bounds widen too, so the comparisons
            // are plain int comparisons; any conversion exception becomes the returned message.
            int convertedValue = Unit.toShort(strData, units);
            if(convertedValue > m_max){
                return "Value is over valid range";
            } else if(convertedValue < m_min){
                return "Value is under valid range";
            }
        } catch(Exception e){
            return e.getMessage();
        }
        return null;
    }

    //--------------------------------------------------------------------------------
    public String getDefaultValue( short units ){
        // Like the min and max getters, this ignores units and gives the raw stored number.
        return Short.toString( m_default );
    }

    //--------------------------------------------------------------------------------
    public String getMaxValue( short units ){
        return Short.toString(m_max);
    }

    //--------------------------------------------------------------------------------
    public String getMinValue( short units ){
        return Short.toString(m_min);
    }

    public void setDefaultValue( int ioBank ){
        ioBank = verifyIoBank( ioBank, m_ioType );
        // The default is written at the index returned by verifyIoBank, not the raw argument.
        m_data[ ioBank ] = m_default;
    }

    /** takes a string in local units and returns the short value */
    //--------------------------------------------------------------------------------
    protected short convert(String strData, short units){
        short rval;
        try{
            // The value is returned even when out of range, with only m_lastError marking it; with
            // m_min 10, "5" returns 5 and sets the under-range message.
            rval = Unit.toShort(strData, units);
            if(rval > m_max){
                m_lastError = "Value is over valid range";
            } else if(rval < m_min){
                m_lastError = "Value is under valid range";
            } else {
                m_lastError = null;
            }
        }
        catch (Exception e){
            m_lastError = e.getMessage();
            // On a conversion exception the result is 0, and m_lastError carries the exception
            // message, so callers must check m_lastError rather than the number.
            rval = 0;
        }
        return rval;
    }


}
