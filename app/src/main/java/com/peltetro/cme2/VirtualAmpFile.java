/*
 * Reads virtual amplifier files made of comma-separated parameter lines through one
 * RandomAccessFile, dataFile, which all the methods share. A caller opens the file, either by path
 * or through a file chooser. isValid then checks the version and motor-family header and collects
 * each parameter line into paramList. For an I/O module file it instead returns "IO_MODULE" and
 * leaves the pointer just after the version line, so readIoModuleHardwareType and
 * readVirtualIoModuleFile can read on from there. The path-based openFile reads the file
 * independently and picks a few amplifier fields out of it.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class VirtualAmpFile extends ConfigDataFile {
    /**
     * Stays null until readVirtualIoModuleFile fills it, keyed by each line's hexadecimal
     * parameter id.
     */
    public Map<Short, String> ioModuleParamMap = null;

    /**
     * Skips the first line and reads the axis count from the second. Each later line is split on
     * commas, with the first field read as a hexadecimal id and the fourth as the value.
     */
    public void openFile(String path) {
        String line;
        String[] s1;
        short id;
        try {
            dataFile = new RandomAccessFile(path, "r");
            line = dataFile.readLine();
            line = dataFile.readLine();
            m_axisCount = Short.parseShort(line);
            line = dataFile.readLine();
            while (line != null) {
                s1 = line.split(",");
                // Case labels are the decimal values of the hex ids: a line starting "80" parses
                // to 128, and "129" parses to 297.
                id = Short.parseShort(s1[0], 16);
                switch (id) {
                    case 128:
                        m_ampModel = s1[3];
                        break;
                    case 130:
                        m_Ipeak = Short.parseShort(s1[3]);
                        break;
                    case 131:
                        m_Icont = Short.parseShort(s1[3]);
                        break;
                    case 142:
                        m_ampRefScale = s1[3];
                        break;
                    case 179:
                        m_analogEncScale = s1[3];
                        break;
                    case 297:
                        m_hwOptions = s1[3];
                        break;
                    default:
                        break;
                }
                line = dataFile.readLine();
            }
        } catch (IOException | NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(e.getMessage(), "File Error");
        }
    }

    /**
     * Reads the line that isValid peeked at and seeked back over. The id is parsed as decimal
     * here, so only id 3 returns its value. Any other id, or a read or parse error, shows a
     * warning (with an empty message if no exception occurred) and returns null.
     */
    public String readIoModuleHardwareType() {
        String line = "";
        String msg = "";

        try {
            line = dataFile.readLine();
            short paramId = Short.parseShort(getParamId(line));
            if (paramId == 3)
                return getParamValue(line);
        } catch (IOException | NumberFormatException e) {
            msg = e.getMessage();
        }
        CmeMsgBox.displayWarningDialog(msg, "File Error");
        return null;
    }

    /**
     * Reads the virtual amp file into a map of paramId, paramValue pairs.
     */
    public void readVirtualIoModuleFile() {
        String line;
        short id;
        String value;

        try {
            // A new map is made on each call, and a repeated id keeps the value from its last
            // line.
            ioModuleParamMap = new HashMap<>();
            line = dataFile.readLine();
            while (line != null) {
                // A non-hex id ends the loop with a warning, but entries added before it stay in
                // the map.
                id = Short.parseShort(getParamId(line), 16);
                value = getParamValue(line);
                ioModuleParamMap.put(id, value);
                line = dataFile.readLine();
            }
        } catch (IOException | NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(e.getMessage(), "File Error");
        }
    }


  public boolean openFile(JFrame parent, byte readOrWrite, String title){
    boolean success=false;
    String pathName=null;
    String tempPath=null;
    int returnVal;
    JFileChooser fc=new JFileChooser("VirtualFiles");

    fc.setFileFilter(new CopleyFileFilter("ccv", "Virtual Amplifier Files (*.ccv)"));
    fc.setDialogTitle(title);
    fc.setAcceptAllFileFilterUsed(false);
    //get the window that has the focus
    Object window=MainApplication.mainFrame.getWindowInFocus();

    // A readOrWrite of 0 shows a save dialog; any other value shows an open dialog.
    if(readOrWrite==0){
      //save action
      if(window instanceof JFrame)
        returnVal=fc.showSaveDialog((JFrame)window);
      else
        returnVal=fc.showSaveDialog((JDialog)window);
    }
    else{
      //load action
      if(window instanceof JFrame)
        returnVal=fc.showOpenDialog((JFrame)window);
      else
        returnVal=fc.showOpenDialog((JDialog)window);
    }

    // Cancelling returns false with no message.
    if(returnVal==JFileChooser.APPROVE_OPTION){
      File f=fc.getSelectedFile();
      try{
        pathName=f.getPath();
        tempPath=pathName.toLowerCase();
        // The test ignores case and matches anywhere in the path: "amp" becomes "amp.ccv", while
        // "Amp.CCV" is kept as it is.
        if(tempPath.indexOf(".ccv")==-1){
          pathName+=".ccv";
        }
        f=new File(pathName);
        // Opened in "rw" mode for a save and "r" mode for a load.
        dataFile=new RandomAccessFile(pathName, readOrWrite==0 ? "rw" : "r");

        success=true;
      }catch(IOException ioException){
        CmeMsgBox.displayWarningDialog("Error opening file "+pathName, "File Error");
      }
    }
    return success;
  }

  /**
   * Returns null for a valid amplifier file, "IO_MODULE" for an I/O module file, or an error
   * message otherwise. It reads from the current position of dataFile.
   */
  public String isValid(){
    paramList=new ArrayList();
    long filePosition;
    String paramId=null;
    String paramValue=null;
    short paramIdValue;
    String line=null;
    m_motorFamily=new short[2];
    //check the version
    try{
      if((line=dataFile.readLine())==null)
        return "Empty file";

      try{
        m_fileVersion=Short.parseShort(line);
      }catch(NumberFormatException nfe){
        return "This file is corrupt";
      }

      // An I/O module's file goes on with its hardware type (parameter 3): the file is left there
      // for VirtualIoModule to read.
      filePosition=dataFile.getFilePointer();
      line=dataFile.readLine();
      // Seeking back lets readIoModuleHardwareType read this same line again.
      dataFile.seek(filePosition);
      if(line!=null && line.startsWith("3,"))
        return "IO_MODULE";

      // This range check comes after the I/O module test, so I/O module files pass whatever their
      // version. Amplifier files need a version from 3 to 8.
      if(m_fileVersion<3)
        return "This file is not compatible with the current version of CME 2";
      else if(m_fileVersion>8)
      	return "This file requires new a newer version of CME 2 to be read.";

      filePosition=dataFile.getFilePointer();
      //check the motor family. The file may not have this field.
      if((line=dataFile.readLine())==null)
        return "This file is corrupt";

      // A line without a comma is the optional motor family, where 0 and 1 are kept and any other
      // number becomes -1. A line with a comma is already a parameter, so family 0 is assumed and
      // the pointer moves back to it.
      if(line.indexOf(",")==-1){
        //the line contains the motor family
        try{
          m_motorFamily[0]=Short.parseShort(line);
        }catch(NumberFormatException nfe){
          return "This file is corrupt";
        }
        switch (m_motorFamily[0]){
          case 0:
          case 1:
          	break;
          default:
            m_motorFamily[0]=-1;
        }
      }
      else{
        //the line contains parameter data
        m_motorFamily[0]=0;
        dataFile.seek(filePosition);
      }

      //now parse the data
      line=getFormattedLine();
      while(line!=null){
        //process the param Id
        if(line==null)
          return "This file is corrupt";
        paramId=getParamId(line);
        if(paramId==null){
          return "This file is corrupt";
        }
        paramValue=getParamValue(line);
        if(paramValue==null){
          return "This file is corrupt";
        }
        // The id is hexadecimal: "AD" gives 0xAD and "87" gives 0x87. The values of these two ids
        // must parse as decimal shorts, or the file is reported corrupt.
        paramIdValue=Short.parseShort(paramId, 16);
        if(paramIdValue==0xAD){
          m_hardwareType=Short.parseShort(paramValue);
        }
        if(paramIdValue==0x87){
          m_ampType=Short.parseShort(paramValue);
        }
        // The id is stored in its original hex text.
        paramList.add(paramId+","+paramValue);
        line=getFormattedLine();
      }

      // After getFormattedLine returns null, the file is valid only if m_lastError is 1.
      if(m_lastError!=1){
        return "This file is corrupt";
      }
    }catch(IOException ioException){
      return "IOException reading file";
    }catch(NumberFormatException nfe){
      return "This file is corrupt";
    }
    return null;
  }
}
