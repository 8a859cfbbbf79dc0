package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bean that emits assembly to load nine velocity loop output filter words for one axis, and
 * decodes them back from a CVM image.
 */
public class VelLoopSinglePoleOutFilterBean extends CvmBean{

    private VelLoopSinglePoleOutFilterGUI gui;

    /* Each bean has a unique ID, it tells the decoder
     * when it comes across a CVM what to decode.
     * The old version IDs are reported by getOldIDs so that
     * old CVM files can still be decoded. The latest version
     * is used for encoding.
     *
     * 83 = 0x53 in hex
     */
    public static final short ID_VERSION_001 = 0x14;
    public static final short ID_VERSION_002 = 0x53;
    
    /**
     * Axis selector bits, indexed by axis number (A, B, C). They match the top three bits tested
     * in the emitted code and are ORed into the parameter ID word.
     */
    private short[] bitMaskArray = {0, 8192, 16384};
    /**
     * Label prefixes by axis. Axis A has none, so its code sits directly under the class label.
     * Both arrays hold three entries, so at most three axes are covered.
     */
    private String[] AxisLabelArray = {"", "Axis_B", "Axis_C"};
   
    public VelLoopSinglePoleOutFilterBean() 
    {
        // Encoding always uses the latest ID. Older IDs are only recognised when decoding.
        super(ID_VERSION_002);
        
        // Every bean must have a GUI name. 
        guiName = "Velocity Loop Single Pole Output Filter ";
        category = 6;

        // Create the GUI component and initialize it.
        gui = new VelLoopSinglePoleOutFilterGUI(this);
        guiComponent = gui;
        
    }

    public int getVersion(){
        return 0xc8;
    }

    public short[] getOldIDs(){    	
        return new short [] {ID_VERSION_001};
    }

    /**
     * Generates the assembley string.  DO NOT CHANGE THE FUNCTION DEFINITION!
     *
     * @return the assembly code as an ArrayList of String objects.
     */
    public List GenerateAsm()
    {
        // Get all the parameterset up by the user.
        short[] m_Params = gui.getFilterArray();
        // Each instance gets its own entry label, placed after its data words so that code reached
        // through it can find them by going back from L1.
        String m_Object = GetObjectEntry();
        // The stored axis word is compared against the high-bit values 0, 8192 and 16384 in the
        // emitted code, not against 0, 1 and 2.
        short axisNumber = gui.getAxisNum();
        // The hardware's axis count at generation time decides how many axis branches are emitted.
        short numOfAxis = HardwareInfo.getNumberOfAxis( HardwareInfo.getHardwareType() );

        ArrayList asmCode = new ArrayList();

        // Add comments.
        asmCode.addAll( Arrays.asList( new String[] {
            "\t#-----------------------------------------------",
            "\t# Velocity loop output Low pass Single pole filter bean ",
            "\t# Set the velocity loop output filter params .",
            "\t# based on user input cut off frequency from GUI",
            "\t# Add a 16 bit config for axis number",
            "\t#",
            "\t# The bean ID value comes just before the",
            "\t# main entry point.",
            "\t#",
            "\t#-----------------------------------------------",
            "\t.word " + m_Params[0],
            "\t.word " + m_Params[1],
            "\t.word " + m_Params[2],
            "\t.word " + m_Params[3],
            "\t.word " + m_Params[4],
            "\t.word " + m_Params[5],
            "\t.word " + m_Params[6],
            "\t.word " + m_Params[7],
            "\t.word " + m_Params[8],
            "\t.word " + axisNumber,
            "\t.word " + getID(),
            "",
            DebugMsg("Start of Velocity loop output Low pass Single pole filter bean"),
            m_Object + ":",
            "\t# Point L1 to the program counter",
            "\tmove PC, L1",
            ""
        }));
        
        // If this is not the first instance of this bean,
        // then just jump to the first instance label.
        if( !isFirstInstance() )
        { // Just jump to the beginning of the executions.
            // This works because L1 already points at this instance's own words. The shared body
            // reads every value through L1, so each instance sends its own parameters.
            asmCode.add("\tjump " + GetClassLabel());            
        }
        else
        { // This is the first (or only) instance of this bean.
            // Place the label for the first instance.
            String classLabel = GetClassLabel();
            // The first instance places the shared body once. Axis A's block follows this label
            // without a label of its own.
            asmCode.add( classLabel + ":" );

            // Create the error jump string.
            String ErrorJumpStr = "\tjump " + classLabel + "_ReturnError, lt";

            if(numOfAxis > 1) {
                // After "move PC, L1", *L1(-1) is the bean ID, *L1(-2) is the axis word and
                // *L1(-11) to *L1(-3) are the nine filter words. Masking with -8192 (0xE000) keeps
                // only the top three axis bits.
                asmCode.addAll( Arrays.asList( new String[] {
                    "\tmove *L1(-2), L2",
                    "\tmove " + (-8192) + ", H2",
                    "\tand  H2, L2"
                }));
                // Which axis to proceed to.
                asmCode.addAll(Arrays.asList( new String[] {"\tmove " + 8192 + ", H2", "\tcmp H2, L2"} ));
                // A result above 8192 selects Axis C and equal selects Axis B. A lower result
                // falls through to Axis A's block.
                if(numOfAxis > 2) {
                    //This is 3 axis so there is Axis B and Axis C
                    asmCode.addAll(Arrays.asList( new String[] {"\tjump " + AxisLabelArray[2] + classLabel + ", gt", "\tjump " + AxisLabelArray[1] + classLabel + ", eq"} ));
                }else {
                    // This is a 2 axis drive, so just jump to Axis B
                    asmCode.addAll(Arrays.asList( new String[] {"\tjump " + AxisLabelArray[1] + classLabel + ", eq"} ));
                }
            }
            // Each axis block writes its parameter ID word at 0xc000 and then joins the shared
            // filter code. For example, Axis B writes 8192 | 0x5f = 8287.
            for(int i=0; i <  numOfAxis; i++) {
                m_Object = AxisLabelArray[i] + GetClassLabel();

                // Place the label for the axis.
                if(i > 0) {
                    // Axis A is skipped here because its label is already the class label placed
                    // above.
                    asmCode.add( m_Object + ":" );
                }
                // Actually place the data to filter bank ram location.
                asmCode.addAll( Arrays.asList( new String[] {
                    DebugClass("Setting filter parameters " +AxisLabelArray[i]),
                    "\t#-----------------------------------------------",
                    "\t# First, set the output mode to manual control.",
                    "\t# I need to use a SYS call here filer config",
                    "\t# takes more then two words of data.",
                    "\t#-----------------------------------------------",
                    "\tmove 0xc000, L0",

                    "\t#-----------------------------------------------",
                    "\t# Set bank ram.",
                    "\t#-----------------------------------------------",
                    "\tmove 0, H0",
                    "\t#-----------------------------------------------",
                    "\t# Set paramId ram.",
                    "\t#-----------------------------------------------",
                    "\tmove " + (bitMaskArray[i] | 0x5f) + ", H0",
                    "\tmove H0, *L0++",
                    "\tjump " + classLabel + "_filtParams"
                }));
            }

            // All this, just to set the filter.... lol
            asmCode.addAll( Arrays.asList( new String[] {
                classLabel + "_filtParams:",

                "\t#-----------------------------------------------",
                "\t# Set filter params.",
                "\t#-----------------------------------------------",
                        "\tmove *L1(-11), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-10), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-9), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-8), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-7), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-6), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-5), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-4), H0",
                        "\tmove H0, *L0++",

                        "\tmove *L1(-3), H0",
                        "\tmove H0, *L0++",

                        "\tmove 10, H0",
                        "\tsys 13",

                        ErrorJumpStr,

                        classLabel + "_ReturnSuccess:",
                        DebugClass("Returning success"),
                        "\tmove 0x0, FL",
                        "\tret",

                        classLabel + "_ReturnError:",
                        DebugClass("Returning an error"),
                        "\tmove 0x2, FL",
                        "\tret"
                }));
        }
        
        // Always add a new line at the end of a bean GenerateAsmCode.
        asmCode.add("");

        return asmCode;
    }

    /**
     * Decodes a CVM compatible array. DO NOT CHANGE THE FUNCTION DEFINITION!
     *
     * @param cvm the array to decode.
     * @param offset a pointer that points to the element directly after the
     * cvm code for this bean.
     *
     * @throws com.peltetro.cvmbeans.CvmBean.DecodeError
     */
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError
    {
        // Check what version of the bean this is.
        if(cvm[offset] == ID_VERSION_001)
        {    
            // Any ID other than version 001 is decoded as the current layout.
            DecodeCVM_001(cvm, offset);
        }else 
        {
            // The nine filter words and the axis number precede the bean ID;
            // restore them into the gui.
           offset = offset - 10;
            
            // offset indexes the bean ID word. Java evaluates the initializer left to right, so
            // the nine words are read in order, and afterward offset is at the axis word just
            // before the ID.
            short[] filtData = { cvm[offset++], cvm[offset++], cvm[offset++],
                                  cvm[offset++], cvm[offset++], cvm[offset++],
                                  cvm[offset++], cvm[offset++], cvm[offset++]
                              };
                gui.setFilterData(filtData);
            
                gui.setAxisNum(cvm[offset]);
            
        }
    }

    /*
     * Older version of this bean, which has only the nine filter words
     * and no axis number.
     *
     * @param cvm array of shorts.
     * @param offset a pointer to this beans next instance.
     * @throws com.peltetro.cvmbeans.CvmBean.DecodeError
     */
    public void DecodeCVM_001(short[] cvm, int offset) throws DecodeError
    {
        // Version 001 has no axis word, so the nine filter words end directly before the ID.
        offset = offset - 9;
        
        short[] filtData = { cvm[offset++], cvm[offset++], cvm[offset++],
                             cvm[offset++], cvm[offset++], cvm[offset++],
                             cvm[offset++], cvm[offset++], cvm[offset++]
                };
            gui.setFilterData(filtData);
    }
    
    /** 
     * Get the data from communications and update the GUI.
     * @param rxData short[]
     */
    @Override
    public void commDataReceived(short[] rxData) {
        // Only the first parameter data entry receives the incoming words.
        FilterBeanParamData[] data = gui.getFilterParamData();     
        data[0].setAmplifierValueArray(rxData);
        gui.updateGUI(data[0]);
    }

}
