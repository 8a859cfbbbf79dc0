/*
 * Generates assembly for a bean that switches one output pin to manual control and drives it to a
 * chosen level, and decodes that bean back from a downloaded program. GenerateAsm reads the pin,
 * state and active level from SetOutputGUI and packs them into a parameter word placed just before
 * the entry label. It then loads that instance's masks into registers and enters a subroutine
 * shared by every instance. DecodeCVM reads the same word back into the GUI.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This bean sets up an output to be in manual mode,
 * and sets the output to the desired state
 */

public class SetOutputBean extends CvmBean
{
  SetOutputGUI gui;

  /**
   * Version 1 - the old bean ID
   */
  public static final short ID_VERSION_001 = 0x0008;
  
  /**
   * Version 2 - the current bean ID
   */
  public static final short ID_VERSION_002 = 0x001E;
  
  public SetOutputBean()
  {
    super(ID_VERSION_002);
    guiName = "Set Output";
    category = 4;
    gui = new SetOutputGUI(this);
    guiComponent = gui;
    downloadedDataEventType = 4;
  }
  
  public int getVersion()
  {
    return 206;
  }
  
  public short[] getOldIDs()
  {
    return (new short[]{ID_VERSION_001});
  }
  
  public List GenerateAsm()
  {
    // Only the low four bits are kept, so the pin is 0 to 15; that fits bits 0 to 3 of the
    // parameter word and the shift for orData.
    int outputPin = 0x0f & gui.getOutputPin();
    boolean startState = gui.isHigh();
    boolean activeState = gui.isActiveHigh();
    
    // create the parameter word
    int params = outputPin;
    if (startState)
    {
      params |= (1 << 4);
    }
    // Bit 4 holds the state as chosen in the GUI, before the inversion below, which is what
    // DecodeCVM reads back; only the register masks use the inverted state. Example: pin 3 with
    // state and active both true gives params 0x33 and masks that clear bit 3.
    if (activeState)
    {
      // With the active hi/lo bit set, the start state is inverted.
      params |= (1 << 5);
      startState = !startState;
    }
        
    ArrayList code = new ArrayList();
    // DecodeCVM finds the parameter word one word before the offset it is given. H0 gets 112 plus
    // the pin, for example 115 for pin 3, which the subroutine uses as the output config variable
    // number.
    code.addAll(Arrays.asList(new String[]{
      "	#-----------------------------------------------",
      "	# Set an output pin.  This function causes the",
      "	# specified output pin to be reconfigured for",
      "	# manual control mode, and then either set or",
      "	# cleared", 
      "	#",
      "	# The following word holds parameters: ",
      "	#   xxxxxxxxxxxxxxxx",
      "	#   ............++++--- output pin number",
      "	#   ...........+------- 1 = Set output, 0 = clear",
      "	#   ..........+-------- 1 = Set output active hi/off, 0 = active Lo/on",
      "	#   ++++++++++--------- Reserved for future use",
      "	#", 
      "	# Next comes the bean ID followed by the entry point",
      "	#-----------------------------------------------",
      "	.word " + CvmAsm.toHex(params, 4),
      "	.word " + getID(),
      "",
      DebugMsg("Start of set output bean"),
      GetObjectEntry() + ":",
      "	move " + (112 + outputPin) + ", H0"
     }));
    
    short orData = (short)(1 << outputPin);

    // Compute the set / clear data and the active hi/lo data
    if (startState)
    {
      // To set, L1 ORs in the pin bit (0x0008 for pin 3) and H1 is all ones so the AND keeps every
      // bit; to clear, L1 adds nothing and H1 is the complement of the bit, so only that bit
      // drops.
      code.addAll(Arrays.asList(new String[]{
        "	move " + CvmAsm.toHex(orData, 4) + ", L1",
        "	move 0xFFFF, H1"
      }));
    }
    else
    {
      code.addAll(Arrays.asList(new String[]{
        "	move 0x0000, L1",
        "	move " + CvmAsm.toHex(~orData, 4) + ", H1"     
      }));
    }
    
    if (activeState)
    {
      // L2 is ORed with 0x0002 to form the second config word, so active high makes it 0x0102.
      code.addAll(Arrays.asList(new String[]{
        "	move 0x0100, L2"
      }));
    }
    else
    {
      code.addAll(Arrays.asList(new String[]{
        "	move 0x0000, L2"
      }));
    }

    // Only the first instance emits the subroutine under the class label; later instances jump
    // there with their own H0, L1, H1 and L2 already loaded.
    if (!isFirstInstance())
    {
      code.add("	jump " + GetClassLabel());
    }
    else
    {
      // Writes a four-word block at 0xc000 and passes its length 4 in H0 to sys 13, then
      // read-modify-writes 0xab with the masks. A lt result from sys 13 or get returns FL 2
      // instead of 0.
      code.addAll(Arrays.asList(new String[]{
        "	#-----------------------------------------------",
        "	# Set / clear an output pin.  Parameters:  ",
        "	#   H0 - output config variable number",
        "	#   L1 - OR mask for setting output",
        "	#   H1 - AND mask for setting output",
        "	#-----------------------------------------------",
        GetClassLabel() + ":",
        "	#-----------------------------------------------",
        "	# First, set the output mode to manual control.",
        "	# I need to use a SYS call here because the output config",
        "	# takes more then two words of data.",
        "	#-----------------------------------------------",
        DebugClass("Set output to manual control"),
        "	move 0xc000, L0",
        "	move H0, *L0++",
        "	move 0x0002, H0",
        "	or L2, H0",
        "	move H0, *L0++",
        "	move 0, H0",
        "	move H0, *L0++",
        "	move H0, *L0++",
        "	move 4, H0",
        "	sys 13",
        "	jump " + GetClassLabel() + "_ReturnError, lt",
        "",
        "	#-----------------------------------------------",
        "	# Now, set/clear the output",
        "	#-----------------------------------------------",
        DebugClass("Set/ clear output"),
        "	get 0xab, H2",
        "	jump " + GetClassLabel() + "_ReturnError, lt",
        "	or L1, H2",
        "	and H1, H2",
        "	set 0xab, H2",
        DebugClass("Returning success"),
        "	move 0x0, FL",
        "	ret",
        GetClassLabel() + "_ReturnError:",
        DebugClass("Returning an error"),
        "	move 0x2, FL",
        "	ret",
        ""}));
    }
    return (code);
  }
  
  public void DecodeCVM(short[] cvm, int offset) throws DecodeError
  {
    // Reads the bits exactly as GenerateAsm packed them: 0x33 gives pin 3, state true, active high
    // true.
    offset--;  // back up one to get the parameter word.
    short params = cvm[offset];
    gui.setOutputPin(params & 0x0f);
    gui.setHigh((params & (1 << 4)) != 0);
    gui.setActiveHigh((params & (1 << 5)) != 0);
  }  
  
  public ArrayList GenerateDocTxt()
  {
    return gui.getDocText();
  }
}
