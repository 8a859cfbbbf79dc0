/*
 * Generates assembly for a software position-triggered output and decodes it back into the same
 * settings. GenerateAsm reads four GUI parameters and splits the first into an output pin and axis
 * bits. It then emits a parameter block, the bean ID and an entry stub that loads L1, H1 and L2.
 * The first instance also emits a shared class routine that later instances jump to. DecodeCVM
 * reverses this by filling the same four GUI entries from a compiled word array.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PositionTriggeredOutputBean extends CvmBean
{
  /**
   * Holds the parameter data that GenerateAsm and DecodeCVM both read; GUI entries 1 to 4 become
   * the four parameters of the block.
   */
  private PositionTriggeredOutputGUI gui;
  public final static short ID_VERSION_001 = 0x002f;
  /**
   * Indexed by the pin number taken from the low four bits of the first parameter. The selected ID
   * goes into H1 and is the first word the shared routine writes.
   */
  public final static short[] outputParamIDS = {
    0x0070, 0x0071, 0x0072, 0x0073,
    0x0074, 0x0075, 0x0076, 0x0077,
    0x01A0, 0x01A1, 0x01A2, 0x01A3
  };

  public PositionTriggeredOutputBean()
  {
    super(ID_VERSION_001);
    guiName = "Software Position Triggered Output";
    category = 4;
    gui = new PositionTriggeredOutputGUI(this);
    guiComponent = gui;
  }

  public int getVersion()
  {
    return 106;
  }

  public short[] getOldIDs()
  {
    return new short[0];
  }

  public int getMinFirmwareVersion(short hwType)
  {
    short ampType = AmplifierConstants.getAmpTypeFromHwType(hwType);

    // The ARM and Plus checks run before the switch, so they decide the result whatever case
    // ampType would match. The ARM check is given hwType rather than ampType.
    if (AmplifierConstants.isAmpTypeARM(hwType))
    {
      return 0;
    }
    if (AmplifierConstants.isAmpTypePlus(hwType))
    {
        return 0x0020;
    }

    switch(ampType)
    {
      case 3:
      case 4:
      case 35:
        return 0;

      case 16:
      case 17:
        return 0x0020;


      default:
        // Any amplifier type not listed needs firmware 0x0203.
        return 0x0203;
    }
  }

  public List GenerateAsm()
  {
    BeanParamData[] paramTemp = gui.getParamData();
    BeanParamData[] param =
    {
      paramTemp[1],
      paramTemp[2],
      paramTemp[3],
      paramTemp[4]
    };

    // Low 4 bits select the output pin, bits 12-13 the axis
    int output = (0xf & paramTemp[1].getAmpValueShort());
    // The axis bits stay in place rather than being shifted down. For example, 0x1003 gives output
    // 3 and axisNum 0x1000. Because the values are concatenated as decimal, this emits "move 115,
    // H1" and "move 4096, L2". The shared routine adds L2 onto the output config word, which puts
    // the bits back into 12-13.
    short axisNum = (short)(0x3000 & paramTemp[1].getAmpValueShort());

    String label = GetObjectEntry();

    ArrayList code = new ArrayList();

    code.addAll(Arrays.asList(new String[]
    {
      "\t#-----------------------------------------------"
      , "\t# Position Triggered Output."
      , "\t# Starts with a short parameter "
      , "\t# For output pin number and axis number"
      , "\t#     ------------++++ bits 0 - 3 for output pin number"
      , "\t#     --++------------ bits 13 - 12 for axis number"
      , "\t#     XX--XXXXXXXXX---- bits 4 - 11, 14 = 15 reserved"
      , "\t# Followed by anothe short for Output config "
      , "\t# Next 2 integers for output position setings"
      , "\t# Next comes the bean ID followed by the entry point"
      , "\t#-----------------------------------------------"
      ,label + "_Params:"
    }));
    code.addAll(CvmBeanUtils.BuildParamBlock(label, param));
    code.addAll(Arrays.asList(new String[]
    {
      ""
      , "\t# Bean ID code"
      , "\t.word " + getID()
      , ""
      , DebugMsg("Start of Position Triggered Output bean")
      , "\t# Entry point for this object"
      , label + ":"
      , "\t# Point L1 to the beginning of the parameter block"
      , "\tmove " + label + "_Params, L1"
      , "\tmove " + outputParamIDS[output] + ", H1"
      , "\tmove " + axisNum + ", L2"
    }));
    // Every instance emits its own parameter block and entry stub. Only the first emits the shared
    // routine, and later instances jump to it with L1, H1 and L2 already loaded.
    if(!isFirstInstance())
    {
      code.add("\tjump " + GetClassLabel());
    }
    else
    {
      // Reusing the class label gives the routine and its error target the same prefix.
      label = GetClassLabel();
      String checkError = "\tjump " + label + "_ReturnError, lt";
      // Shared routine, emitted once: it writes six words from 0xc000 (the param ID, the output
      // config plus axis bits, then two two-word positions with the lower, paramTemp[4], first),
      // passes the count 6 in H0 to sys 13, and returns FL 0, or FL 2 when lt is set.
      String[] end =
      {
        label + ":"
        , DebugClass("Setting Output Params")
        , "\t#-----------------------------------------------"
        , "\t#Set the output pin."
        , "\t# I need to use a SYS call here because it "
        , "\t# takes more then two words of data."
        , "\t#-----------------------------------------------"
        , "\tmove 0xc000, L0"
        , "\t#-----------------------------------------------"
        , "\t# Set paramId ram."
        , "\t#-----------------------------------------------"
        , "\tmove H1, *L0++"

        , "\t#-----------------------------------------------"
        , "\t# Set Output params."
        , "\t#-----------------------------------------------"
        , "\tmove *L1(1), H0"
        , "\tmove *H0, H1"
        , "\tadd L2, H1"
        , "\tmove H1,*L0++"
        , "\tmove *L1(3), H0"
        , "\tmove *H0, H1"
        , "\tmove H1,*L0++"
        , "\tmove *H0(1), H1"
        , "\tmove H1,*L0++"
        , "\tmove *L1(2), H0"
        , "\tmove *H0, H1"
        , "\tmove H1,*L0++"
        , "\tmove *H0(1), H1"
        , "\tmove H1,*L0++"

        , "\tmove 6, H0"
        , "\tsys 13"
        , checkError
        , DebugClass("Returning success")
        , "\tmove 0x0, FL"
        , "\tret"
        , GetClassLabel() + "_ReturnError:"
        , DebugClass("Returning an error")
        , "\tmove 0x2, FL"
        , "\tret"
        , ""
      };
      code.addAll(Arrays.asList(end));
    }

    code.add("");
    return code;
  }

  public void DecodeCVM(short cvm[], int i) throws CvmBean.DecodeError
  {
    i -= 10;  // Back off to the parameter block
    BeanParamData[] paramTemp = gui.getParamData();
    BeanParamData[] param =
    {
      paramTemp[1],
      paramTemp[2],
      paramTemp[3],
      paramTemp[4]
    };
    // The same four GUI entries as GenerateAsm are decoded, so the block layout must stay
    // identical in both methods.
    CvmBeanUtils.DecodeParamBlock(cvm, i, param);
    // After the block is decoded, the word four past the block start is passed to the GUI as the
    // axis number.
    gui.setAxisNumber(cvm[i+4]);
  }

  public ArrayList GenerateDocTxt()
  {
    // The documentation text comes entirely from the GUI's current settings.
    return gui.getDocText();
  }
}
