/*
 * Writes the amplifier's local parameter values as lines of text, each addressed to a given
 * network node. openFile sets the .pmc extension, filter and folder before the base class opens
 * the file. saveMacroFile then walks the amplifier's parameter key list, skips the IDs that
 * isValidParamId excludes and passes each value to writeParameter. Output pin parameters 112 to
 * 115 are packed into one hexadecimal number, and the other parameters use their local string
 * value.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;

import java.io.IOException;
import java.util.LinkedList;

import javax.swing.JFrame;

//
// Class that encapulates Macro file.
//
public class MacroFile extends ConfigDataFile
{    
    /**
     * Set by saveMacroFile and put into every line writeParameter writes, so it has to be set
     * before any line is written.
     */
    private String nodeAddress;
    
    @Override
    public boolean openFile(JFrame frame, byte direction, String title)
    {
        fileExtension = ".pmc"; // default file extension
        fileFilter = new CopleyFileFilter("pmc",
                "Amplifier Files (*.pmc)");
        folderPath = MainApplication.AmpDataPath;
        
        return super.openFile(frame, direction, title);
    }
    
    /**
     * Lines are written in the order of the amplifier's key list, one per parameter that is not
     * excluded.
     */
    public void saveMacroFile(String addr)
    {
        nodeAddress = addr;
        Parameter param = null;
        
        LinkedList paramKeyList = MainApplication.progMgr.
            ampInUse.features.getToCCXKeyList();
        
        HashMapKey key = null;
        String name = null;
        String value = null;
        
        
            // Cycle through the parameter key list, write out all valid values.
        for(short i=0; i< paramKeyList.size(); i++)
        {

            key = (HashMapKey)paramKeyList.get(i);
            param = (Parameter) MainApplication.progMgr.
                ampInUse.features.paramHashMap.get(key);

            short id= param.getParameterID();
            name = param.getName();
            
            if(isValidParamId(id))
            {
                switch(id)
                {
                    // The config word's last four decimal digits are parsed as a number and
                    // shifted into the high 32 bits, and the mask fills the low bits. For example,
                    // config word 12345 gives 2345 (0x929), and with mask 255 the result is
                    // written as $929000000ff.
                    case 112:
                    case 113:
                    case 114:
                    case 115:

                        if (MainApplication.progMgr.ampInUse.
                            features.paramHashMap.containsKey(key)) 
                        {
                                  
                            OutputPin outputPin = (OutputPin)param.getLocal();                            
                            String s = Integer.toString(outputPin.getConfigWord());
                            if(s.length() > 4) 
                                s = s.substring(s.length()-4);
                                                            
                            long x = Long.parseLong(s) << 32;
                            s = Integer.toString(outputPin.getMask());
                            x = x | Long.parseLong(s);
                            writeParameter(id,name, "$"+Long.toHexString(x));
                        }
                        
                        break;
                        
                    default:                            
                    {
                        // Every parameter other than the output pins is written using the local
                        // string value from getLocal.
                        value = param.getLocal((short) 0,0);
                        writeParameter(id, name,value);
                        break;
                    }
                }
            }
        }
        
    }

    
    /**
     * Returns false only for the listed IDs, which are left out of the macro file, and true for
     * every other ID.
     */
    private boolean isValidParamId(short id)
    {
        switch(id)
        {
            case 65:
            case 66:
            case 67:
            case 87:
            case 95:
            case 107:
            case 128:
            case 130:
            case 131:
            case 132:
            case 135:
            case 136:
            case 137:
            case 138:
            case 142:
            case 146:
            case 149:
            case 173:
            case 179:
            case 193:
            case 216:
            case 217:
            case 218:
            case 219:
            case 225:
            case 232:
            case 233:
            case 234:
            case 236:
            case 259:
            case 269:
            case 270:
            case 282:
                return false;

            default:
                return true;
                                    
        }        
    }
    
    

    
    //
    // Overrides base class method.
    //
    @Override
    public boolean writeParameter(short paramId, String ParamName, String data)            
    {
        // Builds one line such as "MS5,i1124 = 20 ;Name" for node address 5, parameter ID 100 and
        // data 20, ending with CR LF.
        try
        {
            //write the converted string to the data file.
            dataFile.writeBytes("MS" +nodeAddress+ ",i");
            // The ID is written offset by 1024, so parameter 100 appears as i1124.
            dataFile.writeBytes(Integer.toString(paramId + 1024));
            dataFile.writeBytes(" = ");
            dataFile.writeBytes(data);
            dataFile.writeBytes(" ;"+ ParamName);
            dataFile.writeBytes("\r\n");
        }
        catch (IOException exception) 
        {
        }

        return true;
    }
    
 }
