/*
 * Holds one int value per I/O bank for a parameter identified by its parameter id and bank byte,
 * and moves values between user text, stored ints and command payloads. User text is range-checked
 * against m_min and m_max, either by isValid or by convert. convert records its outcome in the
 * inherited m_lastError, and formatIoSetCmdData reads that field straight afterwards to decide
 * whether to build a payload. Stored values come in from a received command through
 * setLocal(CommCommand) or from text through setLocal(String, int), and getLocal renders one bank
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

public class ParamBankedIOInt extends Parameter
{
    public static final int TYPE_DIGITAL = 0;
    public static final int TYPE_ANALOG = 1;


    //---- COMMAND PARAMETER VARIABLES ----
    private int[] m_data;
    /**
     * Both bounds are inclusive: a value equal to m_max or m_min is accepted by isValid and
     * convert.
     */
    protected int m_max;
    protected int m_min;
    /**
     * Copied into every bank by the full constructor and into one bank by setDefaultValue;
     * changeDefaultValue replaces it without touching values already stored.
     */
    private int m_default;

    /**
     * The array length is bankCount, so valid bank indexes run from 0 to bankCount-1, and a
     * negative bankCount makes the allocation throw NegativeArraySizeException.
     */
    public ParamBankedIOInt( short pid,
                             byte bank,
                             String name,
                             String setString,
                             String getString,
                             String writeString,
                             String readString,
                             int min,
                             int max,
                             int _default,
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
        m_data = new int[ bankCount ];
        for( int i=0; i<bankCount; i++ )
            m_data[i] = m_default;
    }

    /**
     * Only the ids and a single slot are set, so m_min, m_max and m_default stay 0 until changed,
     * and range checks then accept only 0.
     */
    public ParamBankedIOInt( short pid,
                             byte bank){
        m_paramId = pid;
        m_bank = bank;
        m_data = new int[ 1 ];
    }

    //--------------------------------------------------------------------------------
    public void changeDefaultValue( String newDefault ){
        // Throws NumberFormatException for text that is not a decimal int, such as "1.5".
        m_default = Integer.parseInt( newDefault );
    }

    //--------------------------------------------------------------------------------
    public byte[] formatIoSetCmdData( short ioBank, String data, short units ){
        // convert overwrites m_lastError, so this check must follow it directly; with m_max 100,
        // "120" still comes back as 120, but the error it sets makes this method return null.
        int intValue = convert( data, units );
        if( m_lastError == null )
            return AmplifierCmdUtils.formatIoVarData(ioBank, m_bank, m_paramId, intValue );
        else return null;
    }

    //--------------------------------------------------------------------------------
    public String getLocal( int ioBank, short units ){
        try {
            // The index returned by the check, not the caller's argument, is used to read m_data.
            ioBank = verifyIoBank( ioBank, m_ioType );
        } catch( UnsupportedOperationException e ){
            throw e;
        }
        return Unit.toString( m_data[ ioBank ], units );
    }

    //--------------------------------------------------------------------------------
    public String setLocal( CommCommand cmd ){
        byte[] intData;
        // The command's bank number is used directly as the array index, so it must lie within 0
        // to bankCount-1.
        int bankNum = cmd.getIOBank();
        if( cmd.isSetCommand() ) {
            intData = cmd.getDataFromSetCmd();
        } else {
            intData = cmd.getRawRxData();
        }

        // The return value is the stored int as plain decimal text, with no unit formatting.
        m_data[ bankNum ] = Utility.bytesToInt( intData );
        return Integer.toString(m_data[ bankNum ]);
    }



    //--------------------------------------------------------------------------------
    public String setLocal( String data, int ioBank ){
        int intValue;
        try {
            // Only plain decimal ints are accepted, with no unit conversion; a parse failure
            // returns "Parse Error" instead of throwing, and success returns null.
            intValue = Integer.parseInt( data );
        } catch( NumberFormatException ex ){
            return "Parse Error" ;
        }
        // The bank is checked only after parsing succeeds, and the value is stored without any
        // check against m_min or m_max.
        try {
            ioBank = verifyIoBank( ioBank, m_ioType );
        } catch( UnsupportedOperationException e ){
            throw e;
        }

        m_data[ ioBank ] = intValue;
        return null;
    }

    //--------------------------------------------------------------------------------
    public boolean isValid(String strData, short units){
        //TODO: check against units!
        try{
            // Units are ignored here; with m_min 0 and m_max 10, "10" is valid, while "11" and
            // "abc" give false.
            int convertedValue = Integer.parseInt(strData);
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
                // Long is only a format test, and its result is discarded, so "3000000000" passes
                // this step and the range step below decides the rest.
                Long.parseLong(strData);
            } catch( Exception e ){
                return " Value is not a valid integer.";
            }

        }

        try{
            // The range is checked on the unit-converted value, and a conversion exception is
            // reported by its message; null means every check passed.
            int convertedValue = Unit.toInt(strData, units);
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
        // This getter and the min and max getters ignore units and return the raw number in
        // decimal.
        return Integer.toString( m_default );
    }

    //--------------------------------------------------------------------------------
    public String getMaxValue( short units ){
        return Integer.toString(m_max);
    }

    //--------------------------------------------------------------------------------
    public String getMinValue( short units ){
        return Integer.toString(m_min);
    }

    //--------------------------------------------------------------------------------
    public void setDefaultValue( int ioBank ){
        // The verified index is the one written, so the default lands in the bank the check
        // settles on.
        ioBank = verifyIoBank( ioBank, m_ioType );
        m_data[ ioBank ] = m_default;
    }

    /** takes a string in local units and returns the int value */
    //--------------------------------------------------------------------------------
    protected int convert(String strData, short units){
        int rval;
        try{
            // An out-of-range result is still returned with m_lastError set, so callers must test
            // m_lastError; with m_min 0 and m_max 100, "150" returns 150 and sets the over-range
            // message.
            rval = Unit.toInt(strData, units);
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
            // Returning 0 on failure can look like a valid value, so only m_lastError separates a
            // failed conversion from a real zero.
            rval = 0;
        }
        return rval;
    }


}
