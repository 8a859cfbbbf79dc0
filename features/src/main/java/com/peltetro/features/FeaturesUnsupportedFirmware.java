/*
 * Feature set used when the connected firmware is older than supported. The constructor records
 * the minimum firmware version and sets the unsupported flag. buildHashMap replaces the parameter
 * table with a small set of identification and communication parameters. It does not call the
 * parent's buildHashMap, so only the parameters registered below exist.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;

import java.util.HashMap;
import java.util.LinkedList;

/** Class to define features for unsupported firmware revisions.
 */
public class FeaturesUnsupportedFirmware extends Features
{
    /**
     * Only the minimum version and the flag are set. The implicit no-argument parent constructor
     * runs first, and no firmware version, amp type or hardware type is passed in.
     */
    public FeaturesUnsupportedFirmware( float minVersion ){
        this.m_minimumFwVersion = minVersion;
        unsupportedFwVersion = true;
    }

    @Override
    public void buildHashMap() {

        // New collections and a zero count are created on every call, so a second call starts from
        // empty collections rather than adding to earlier ones.
        paramHashMap = new HashMap<>();
        m_fullKeyList = new LinkedList<>();
        m_motorKeyList = new LinkedList<>();
        m_flashKeyList = new LinkedList<>();
        m_toCCXKeyList = new LinkedList<>();

        m_paramCount = 0;

        // Operating mode allows 0 to 32767 with a default of 2; it has get and set commands but
        // empty flash copy strings.
        addParamToMap( new HashMapKey( (short) 36 ),
                new ParamShort((short) 36, (byte) 16, "FLASH Operating Mode",
                        "Set Operating Mode to Flash", "Get Operating Mode from Flash",
                        "", "",
                        (short) 0, (short) 32767, (short) 2, m_axisCount), false, false, true);

        // The string parameters for model number, date code and name take 40 as their length
        // argument.
        addParamToMap( new HashMapKey( (short) 128 ),
                new ParamString((short) 128, (byte) 16, "Amp Model Number",
                        "Set Amp Model Number", "Get Amp Model Number",
                        "Copy Amp Model Number to Flash", "Copy Amp Model Number from flash",
                        40, m_axisCount), false, false, true);

        // Serial number spans the full int range with a default of 0.
        addParamToMap( new HashMapKey( (short) 129 ),
                new ParamInteger((short) 129, (byte) 16, "Amp Serial Number",
                        "Set Amp Serial Number", "Get Amp Serial Number",
                        "Copy Amp Serial Number to Flash", "Copy Amp Serial Number from flash",
                        Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false, false);

        // Peak and continuous current have only a get command, and they pass 1 where the other ten
        // parameters pass m_axisCount.
        addParamToMap( new HashMapKey( (short) 130 ),
                new ParamShort((short) 130, (byte) 16, "Amp Peak Current",
                        "", "Get Amp Peak Current",
                        "", "",
                        (short) 0, (short) 32767, (short) 0, 1), false, false, false);

        addParamToMap( new HashMapKey( (short) 131 ),
                new ParamShort((short) 131, (byte) 16, "Amp Continuous Current",
                        "", "Get Amp Continuous Current",
                        "", "",
                        (short) 0, (short) 32767, (short) 0, 1), false, false, false);

        addParamToMap( new HashMapKey( (short) 135 ),
                new ParamShort((short) 135, (byte) 16, "Amp Family",
                        "Set Amp Family", "Get Amp Family",
                        "Copy Amp Family to Flash", "Copy Amp Family from Flash",
                        (short) 0, (short) 32767, (short) 0, m_axisCount), false, false, true);

        addParamToMap( new HashMapKey( (short) 141 ),
                new ParamString((short) 141, (byte) 16, "Amp Date Code",
                        "Set Amp Date Code", "Get Amp Date Code",
                        "Copy Amp Date Code to Flash", "Copy Amp Date Code from flash",
                        40, m_axisCount), false, false, false);

        // Baud rate is limited to 9600 through 115200 and defaults to 9600, the lower bound.
        addParamToMap( new HashMapKey( (short) 144 ),
                new ParamInteger((short) 144, (byte) 0, "Baud Rate",
                        "Set Baud Rate", "Get Baud Rate",
                        "Copy Baud Rate to Flash", "Copy Baud Rate from flash",
                        9600, 115200, 9600, m_axisCount), false, false, false);

        addParamToMap( new HashMapKey( (short) 145 ),
                new ParamShort((short) 145, (byte) 0 , "Amp Max Data Words",
                        "", "Amp Max Data Words",
                        "", "",
                        (short) 0, (short) 32767, (short) 0, m_axisCount), false, false, false);

        addParamToMap( new HashMapKey( (short) 146 ),
                new ParamString((short) 146, (byte) 16 , "Amp Name",
                        "Set Amp Name", "Get Amp Name",
                        "Copy Amp Name to Flash", "Copy Amp Name from flash",
                        40, m_axisCount), false, false, true);

        // Firmware version, like max data words, is read-only: only its get command string is
        // non-empty.
        addParamToMap( new HashMapKey( (short) 148 ),
                new ParamShort((short) 148, (byte) 0, "Firmware Version",
                        "", "Get Firmware Version",
                        "", "",
                        (short) 0, (short) 32767, (short) 0, m_axisCount), false, false, false);

        // Hardware type has a get command and a flash copy string but no set command.
        addParamToMap( new HashMapKey( (short) 173 ),
                new ParamShort((short) 173, (byte) 16 , "Hardware Type",
                        "", "Get Hardware Type",
                        "", "Copy Hardware Type",
                        (short) 0, (short) 32767, (short) 0, m_axisCount), false, false, true);
    }
}
