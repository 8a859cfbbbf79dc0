package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.List;

public class CvmBeanUtils {
    public static ArrayList localClipboards = new ArrayList();

    public CvmBeanUtils() {
    }

    public static List BuildParamBlock(String entry, BeanParamData[] param) {

        // Emits one .word per parameter. A register is written as 0x8000 plus twice its number,
        // plus 1 for short data; a constant is written as an offset into the constants table.
        // Short register 5 gives 0x800B, long register 5 gives 0x800A.
        ArrayList l = new ArrayList(param.length * 2 + 1);
        String constLabel = entry + "_Constants";
        int offset = 0;
        int regOffset = 0;
        for (int i=0;i < param.length;i++) {
            String str;
            if (param[i].isRegister()) {
                if(param[i].getDataType() == 1) // long data type
                    regOffset = 0;
                else
                    regOffset = 1;
                str = "\t.word "
                        + CvmAsm.toHex(0x8000
                                + param[i].getRegister() * 2
                                + regOffset
                        ,4);
            } else {
                str = "\t.word " + constLabel + "+"
                        + offset;
            }
            // The offset also advances for register entries, so the table holds a slot for every
            // parameter and the offsets line up.
            if(param[i].getDataType() == 1)
                offset += 2;
            else
                offset++;
            l.add(str);
        }

        // Reached only with an empty parameter array.
        if (offset == 0) return l;	//Nothing to declare.
    
        l.add(constLabel + ":");
        for (int i=0; i<param.length; i++)
        {
            if(param[i].getDataType() == 1){
                l.add("\t.long "+ CvmAsm.toHex(param[i].getAmpValueInt(), 8));
            }
            else{
                l.add("\t.word "+ CvmAsm.toHex(param[i].getAmpValueShort(), 4));
            }

        }

        return l;
    }

    public static void DecodeParamBlock(short[] cvm,int offset, BeanParamData[] param) {
        for (int i=0;i < param.length;i++) {
            short ptr = cvm[offset+i];	//Pick up data
            int value;
            // Inverse of BuildParamBlock: (short)0x800B for a short parameter gives register 5.
            // Otherwise the word is an absolute index into cvm, not relative to offset.
            if ((ptr & 0x8000) == 0x8000) {
                short regOffset = 0;
                if(param[i].getDataType() == 1) // long data type
                    regOffset = 0;
                else
                    regOffset = 1;
                int reg = (ptr-regOffset)/2 & 0x001f;
                param[i].setRegister(reg);
            } else {
                // process long and short data type of ptr according to BeanParamData.setAmplifierValue
                if(param[i].getDataType() == 1)
                    value = BuildInt(cvm[ptr],cvm[ptr+1]);
                else
                    value = cvm[ptr];
                    
                param[i].setRegister(-1);
                param[i].setAmplifierValue(value);
            }
        }
    }

    /**
     * Build an int out of two shorts.
     *
     * <pre>
     * hi lo
     * 0xAAAA 0xBBBB = 0xAAAABBBB
     * </pre>
     *
     * @param hi higher 16 bits
     * @param lo lower 16 bits
     * @return joined int
     */
    public static int BuildInt(short hi,short lo)
        {
            // Masking lo stops sign extension: 0x0001 and (short)0xFFFF give 0x0001FFFF.
            return (hi<<16)|(lo & 0x0ffff);
        }
    /**
     * Parses a register name of the form "R0" to "R31" (case-insensitive).
     * 
     * @param registerVal - StringRegister value
     * @return numeric register number, or -1 if not a valid register
     */
    public static int registerNumber(String registerVal){
        // Accepts R or r followed by one or two characters parsed as an int, so "R05" and "R+5"
        // both give 5. A null argument throws.
        if (registerVal.length() <= 3 && registerVal.length() >= 2) {
            String stringR = registerVal.substring(0, 1);
            if (stringR.compareToIgnoreCase("R") != 0) {
                return -1;
            }
            int registerNumber;
            try {
                registerNumber = Integer.parseInt(registerVal.substring(1));
            } catch (NumberFormatException ex) {
                return -1;
            }
            if (registerNumber <= 31 && registerNumber >= 0) {
                return registerNumber;
            }
            return -1;
        }
        return -1;
    }

}
