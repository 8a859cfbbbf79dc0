/*
 * Sets up the capability profile for the stepper build of the same hardware on top of
 * FeaturesXenusStepper. The constructor turns off features the hardware lacks and replaces the
 * input parameter id and PWM/direction tables. buildHashMap adds parameters for programmable
 * inputs 13 and 14 and their debounce times after the superclass entries, and ids 212 and 213 in
 * m_inputParamIds are the same ids it registers.
 */
package com.peltetro.cme2;

public class FeaturesXenusMicroPanelStepper extends FeaturesXenusStepper
{

    /**
     * Superclass construction runs first, so the flags set below replace the inherited values.
     */
    public FeaturesXenusMicroPanelStepper(float fwVersion, short ampType,
            short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        
        /*This section covers features that are supported based on the particular amplifier hardware*/
        m_3PhaseStepperCapable = false;
        m_defaultAutoTuneCurrent = 50;
        m_advancedAutoTuneCapable = false;
        m_cvmCapable = false;
        passivePositionEncCapable = false;
        m_regenCapable = false;
        
        // Same fourteen ids as FeaturesXenusMicroPanel, 120 to 127 then 208 to 213, with the last
        // two registered in buildHashMap.
        m_inputParamIds = new short[] {
                120,
                121,
                122,
                123,
                124,
                125,
                126,
                127,
                208,
                209,
                210,
                211,
                212,
                213
                };
        
        // Paired by index with the debounce ids below: pin 209 uses parameter 249 and pin 208 uses
        // 248. No differential PWM tables are set here, so any inherited values remain.
        m_pwmDirectionInputPinNumber = new short[]
                {209, 208};
        
        m_pwmDirDebounceParamId = new short[]
                {249, 248};
        
    }
    
    public void buildHashMap()
    {
        // Superclass parameters go in first; this list adds inputs 13 and 14 and their debounce
        // times but, unlike FeaturesXenusMicroPanel, no CAN Bus Config entry.
        super.buildHashMap();
        
        // Input values range from 0 to 32767 with a count of 1 and default to the
        // DEFAULT_PROGRAMMABLE_IN_13 and DEFAULT_PROGRAMMABLE_IN_14 constants.
        addParamToMap(new HashMapKey((short) 212),
                new ParamShort((short) 212,
                        (byte) 0,
                        //Gui name                        
                        "Programmable Input 13",
                        //Set name
                        "Set Programmable Input 13",
                        //Get Name
                        "Get Programmable Input 13",
                        //CopyTo
                        "Copy Programmable Input 13 to Flash",
                        //CopyFrom
                        "Copy Programmable Input 13 from flash",
                        //bounds
                        (short) 0,
                        (short) 32767,
                        DEFAULT_PROGRAMMABLE_IN_13,
                        1),
                        false, true, true);       
        
        addParamToMap(new HashMapKey((short) 213),
                new ParamShort((short) 213,
                        (byte) 0,
                        //Gui name
                        "Programmable Input 14",
                        //Set name
                        "Set Programmable Input 14",
                        //Get Name
                        "Get Programmable Input 14",
                        //CopyTo
                        "Copy Programmable Input 14 to Flash",
                        //CopyFrom
                        "Copy Programmable Input 14 from flash",
                        //bounds
                        (short) 0,
                        (short) 32767,
                        DEFAULT_PROGRAMMABLE_IN_14,
                        1),
                        false, true, true);
        
        // Debounce entries 252 and 253 are bounded by m_maxDebounceValue, default to 0 and use
        // m_axisCount as their count.
        addParamToMap(new HashMapKey((short) 252),
                new ParamShort((short) 252,
                        (byte) 0,
                        //Gui name                        
                        "Programmable Input 13 Debounce Time",
                        //Set name
                        "Set Programmable Input 132 Debounce Time",
                        //Get Name
                        "Get Programmable Input 13 Debounce Time",
                        //CopyTo
                        "Copy Programmable Input 13 Debounce Time to Flash",
                        //CopyFrom
                        "Copy Programmable Input 13 Debounce Time from flash",
                        //bounds
                        (short) 0,
                        m_maxDebounceValue,
                        (short) 0,
                        m_axisCount),
                        false, true, true);
    
        addParamToMap(new HashMapKey((short) 253),
                new ParamShort((short) 253,
                        (byte) 0,
                        //Gui name                        
                        "Programmable Input 14 Debounce Time",
                        //Set name
                        "Set Programmable Input 14 Debounce Time",
                        //Get Name
                        "Get Programmable Input 14 Debounce Time",
                        //CopyTo
                        "Copy Programmable Input 14 Debounce Time to Flash",
                        //CopyFrom
                        "Copy Programmable Input 14 Debounce Time from flash",
                        //bounds
                        (short) 0,
                        m_maxDebounceValue,
                        (short) 0,
                        m_axisCount),
                        false, true, true);
    }
    
}
