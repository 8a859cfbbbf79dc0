/*
 * Carries one of four integer codes for a gain reaching its upper or lower limit, and Desc turns
 * the code into a user message.
 */
package com.peltetro.cme2;

public class AutoTuneException extends Exception
{
    public static final int ERR_KP_OVERFLOW = 0;
    public static final int ERR_KP_UNDERFLOW = 1;
    public static final int ERR_KI_OVERFLOW = 2;
    public static final int ERR_KI_UNDERFLOW = 3;

    /**
     * Set only by the constructor. A value other than the four constants gives the default text.
     */
    int type;

    public AutoTuneException(int type)
    {
        this.type = type;
    }

    public String Desc()
    {
        switch(type)
        {
        case ERR_KP_OVERFLOW:
            return "Cp has reached the maximum value.";
        case ERR_KP_UNDERFLOW:
            return "Cp has reached the minimum value.";
        case ERR_KI_OVERFLOW:
            return "Ci has reached the maximum value.";
        case ERR_KI_UNDERFLOW:
            return "Ci has reached the minimum value.";
        default:
            return "Unspecified error";
        }
    }
}
