/*
 * Generates and decodes CVM assembly for a bean that sets up an output pin triggered by hardware
 * position. GenerateAsm writes a parameter block from the GUI's data, skipping its leading short.
 * It then loads the pin ID, axis, pin settings and window bounds into registers and sets each
 * drive parameter in turn from the block. Only the first instance of the class emits the shared
 * pin-setting routines and return labels; later instances jump into the routine for their
 * position-window mode. DecodeCVM walks back from the bean ID to the block start, whose size
 * depends on which of two IDs it finds, and refills the GUI.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

///////////////////////////////////////////////////////////////////////////////
// Hardware Triggered Output Bean.
//
// Configures a hardware position triggered output pin.
//
// The parameter block starts with a short that holds the output pin
// configuration (output pin number, axis number and a flag indicating
// whether or not firmware should use the position window), followed by
// integer parameters: output config, value0, value1, increment and
// pulse period.
//

public class HardwareTriggeredOutputBean extends CvmBean
{
    public HardwareTriggeredOutputBean()
    {
        // New beans always encode with the version 002 ID; the version 001 ID is recognised only
        // through getOldIDs and DecodeCVM.
        super( ID_VERSION_002 );
        guiName   = "Hardware Position Triggered Output";
        category = 4;
        // gui holds all parameter state; the bean reads from it when encoding and writes back into
        // it when decoding.
        gui = new HardwareTriggeredOutputGUI( this );
        guiComponent = gui;
    }

    public int getVersion() { return VERSION; }


    public short[] getOldIDs()
    {
        // Programs carrying the older 0x5d ID are still accepted as this bean, and DecodeCVM picks
        // the shorter block layout when it sees that ID.
        return new short[] {ID_VERSION_001};
    }
    
    public int getMinFirmwareVersion( short type_code )
    {
        // Integer.MAX_VALUE acts as an unreachable minimum, so amplifier types without support
        // never qualify; supported types need firmware 140 or later.
        return AmplifierConstants.isHardwareTriggeredOutputSupported( type_code )
               ? 140
               : Integer.MAX_VALUE;
    }

    /**
     * Relies on the GUI returning at least one element: with an empty array, copyOfRange(a, 1, 0)
     * throws IllegalArgumentException. The result is a new array, but its elements are the GUI's
     * own objects.
     */
    private BeanParamData[] getParamBlockData()
    {
        BeanParamData[] guiParamData = gui.getParamData();
        
        // The first element is the short parameter (output pin config) and is excluded
        return Arrays.copyOfRange(guiParamData, 1, guiParamData.length);
    }
    
    // Generate the assembly language for this object
    public List GenerateAsm()
    {
        String objectEntry = GetObjectEntry();
        
        ArrayList stringList = new ArrayList();
        stringList.addAll( Arrays.asList(new String[]{
            "",
            "\t#-----------------------------------------------", 
            "\t# Hardware Triggered Output.",
            "\t#-----------------------------------------------",
            "\t# Parameted block starts with a short parameter ", 
            "\t# for output pin configuration (pin number, axis number and",
            "\t# a flag indicationg that firmware should use position window)",
            "\t#     ------------++++ bits 0 - 3 for output pin number",
            "\t#     --++------------ bits 12 - 13 for axis number",
            "\t#     -+-------------- bit 14 for the position window flag",
            "\t#     X---XXXXXXXX---- bits 4 - 11, 14 - 15 reserved",
            "\t# followed by 5 integers. The first one is for output config,",
            "\t# next 4 integers for output position settings, increment and pulse period.",
            "\t# Next comes the bean ID followed by the entry point.",
            "\t# Note: short parameter is not used in assembly code below.",
            "\t#-----------------------------------------------",
            "\t# Examples:",
            "\t# SET 0x72 0x0010   // Output pin 2, Axis 0 (A)",            
            "\t# SET 0x73 0x4010   // Output pin 3, Axis 0 (A), use position window",
            "\t# SET 0x70 0x1010   // Output pin 0, Axis 1 (B)",
            "\t# SET 0x71 0x5010   // Output pin 1, Axis 1 (B), use position window",
            "\t# Output pin function is combined with the axis number and",
            "\t# a flag indicationg that firmware should use position window",
            "\t#     -----------10000 bits 0-4 output pin function",
            "\t#     --++------------ bits 12-13 axis number",
            "\t#     -+-------------- bit 14 for the position window flag",
            "\t#     X---XXXXXXXX---- bits 5-11, 15 are not used",
            "\t# Firmware reads 5 integer parameters - output config,",
            "\t# value0, value1, increment and pulse period - from",
            "\t# 0x185, 0x187, 0x188, 0x189, 0x18A respectively",            
            "\t#-----------------------------------------------",
            "",
            objectEntry + "_Params:"
        }));

        //Format the parameters for inclusion in the CVM code
        BeanParamData[] params = getParamBlockData();
        // The block is placed right after the _Params label, so L1, which is loaded with that
        // label below, points at it.
        stringList.addAll(CvmBeanUtils.BuildParamBlock( objectEntry, params ));     
        
        // The axis used for the parameter masks comes from the first integer parameter, not from
        // the GUI axis setting that goes into the pin config.
        short smallAxisNumber    = params[0].getAxisNum();
        // getOutputPinId must be 0 to 11, the indices of OUTPUT_PIN_ID; any other value throws
        // ArrayIndexOutOfBoundsException.
        short outputPinFunction  = OUTPUT_PIN_ID[ gui.getOutputPinId() ];
        short axisNumber         = gui.getAxisNumber();
        // The axis value is ORed in unshifted next to the 0x10 pin function, so an axis value of
        // 0x1000 gives 0x1010, and the window flag below turns that into 0x5010.
        short outputPinSettings  = (short) (OUTPUT_PIN_FUNCTION | axisNumber);
        boolean usePositoinWindow= gui.usePositionWindow();
        if( usePositoinWindow )
            outputPinSettings |= USE_POSITION_WINDOW;

        
        // Short and int values are concatenated in decimal, so pin 2 (0x72) appears as move 114,
        // H1.
        stringList.addAll( Arrays.asList(new String[] {
            "",
            "\t# Bean ID code",
            "\t.word " + getID(),
            "",
            DebugMsg( "Start of Hardware Triggered Output bean" ),
            "",
            "\t# Entry point for this object",
            objectEntry + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + objectEntry + "_Params, L1",
            "\t# Point H1 to output pin id",
            "\tmove " + outputPinFunction + ", H1",
            "\t# Point L2 to axis number",
            "\tmove " + axisNumber + ", L2",
            "\t# Point H2 to output pin config",
            "\tmove " + outputPinSettings + ", H2",
            "\t# Point R3 to lower position",
            "\tmove " + gui.getLowerPosition() + ", R3",
            "\t# Point R4 to upper position",
            "\tmove " + gui.getUpperPosition() + ", R4",
            "",
            "\t# Set drive parameters.",
            "\t#-----------------------------------------------",
            DebugMsg( "Setting drive parameters" )
        }));

        // checkError jumps on the lt condition after each set or sys call; both targets are
        // class-wide labels that only the first instance emits.
        String checkError     = "\tjump " + GetClassLabel() + "_ReturnError, lt";
        final String success  = "\tjump " + GetClassLabel() + "_ReturnSuccess";

        //Setup the drive parameters
        for( short param : ADDITIONAL_PARAM_ID )
        {
            // The mask is ORed into the loop's local copy, so ADDITIONAL_PARAM_ID itself stays
            // unchanged for later beans.
            param |= HardwareInfo.bitMaskArray[ smallAxisNumber ];
            // Each iteration consumes the next word of the parameter block, so the order of
            // ADDITIONAL_PARAM_ID must match the order of the integer parameters in the block.
            stringList.addAll( addParameter( param, checkError ) );
        }
        
        if( !isFirstInstance() )
        {
            // Later instances reuse a routine the first instance emitted, chosen by their own
            // window flag; this is why the first instance has to emit both variants.
            String outputPinLabel = getSetPinLabel( usePositoinWindow );
            stringList.add( "\tjump " + outputPinLabel );
        }
        else
        {
            // Class common code for both position window settings
            addSetOutputPin( stringList, usePositoinWindow, checkError, success );
            
            // The current mode is emitted first, so the first instance falls straight into it
            // after its parameter loop; the other mode follows for later instances that differ.
            // Each variant ends with an unconditional jump to success, so execution never runs
            // from one variant into the next.
            addSetOutputPin( stringList, !usePositoinWindow, checkError, success );

            // FL reports the outcome to the caller: 0x2 for error, 0x0 for success.
            stringList.addAll( Arrays.asList( new String[] {
                    "",
                    GetClassLabel() + "_ReturnError:",
                    DebugClass( "Returning an error" ),
                    "\tmove 0x2, FL",
                    "\tret",
                    "",
                    GetClassLabel() + "_ReturnSuccess:",
                    DebugClass( "Returning success" ),
                    "\tmove 0x0, FL",
                    "\tret"
            } ) );
        }
    
        return stringList;
    }
    
    private List addParameter( short id, String checkError)
    {
        // *++L1 advances L1 before reading, so the first call skips the word at the _Params label
        // itself. The word read is then used as an address through H5 to fetch the value into R6
        // for the set.
        return Arrays.asList( new String[] {
            "\tmove *++L1, H5",
            "\tmove *H5, R6",
            "\tset " + id + ", R6",
            checkError        
        });
    }

    private void addSetOutputPin( List stringList, boolean usePositoinWindow, String checkError, String success )
    {
        String label = getSetPinLabel( usePositoinWindow );
        String dbgMessage = DebugClass(
                String.format( "Setting Output Pin (%susing position window)",
                               usePositoinWindow ? "" : "not " ) );
        
        // Values go one word at a time through H0 into successive words starting at 0xc000, with
        // L0 stepped after each store.
        stringList.addAll(Arrays.asList( new String[]
        {
            "",
            "\t# Class common (instance agnostic) code",
            label + ":",
            dbgMessage,
            "\t#-----------------------------------------------",
            "\t# Set the output pin. As pin ID could be different between instances,",
            "\t# cannot use SET, need to use a SYS call instead.",
            "\t#-----------------------------------------------",
            "\tmove 0xc000, L0",
            "\t#-----------------------------------------------",
            "\t# Set output pin id stored in H1",
            "\tmove H1, H0",
            "\tmove H0, *L0++",
            "\t# Set output pin config stored in H2",
            "\tmove H2, H0",
            "\tmove H0, *L0++"
        } ) );
        
        // The count passed in H0 must match the stores: pin ID and config make 2, and the window
        // adds H3, L3, H4 and L4 for 6.
        int num_words = usePositoinWindow ? 6 : 2;
        if( usePositoinWindow )
        {
            stringList.addAll( Arrays.asList( new String[]
            {
                "\t# Set lower pos stored in R3",
                "\tmove H3, H0",
                "\tmove H0, *L0++",
                "\tmove L3, H0",
                "\tmove H0, *L0++",
                "\t# Set upper pos stored in R4",
                "\tmove H4, H0",
                "\tmove H0, *L0++",
                "\tmove L4, H0",
                "\tmove H0, *L0++"
            } ) );
        }
       
        stringList.addAll( Arrays.asList( new String[]
        {
            "\t#-----------------------------------------------",
            "\tmove " + num_words + ", H0",
            "\tsys 13",
            checkError,
            success
        } ) );
    }

    private String getSetPinLabel( boolean usePositoinWindow )
    {
        // Suffix 2 marks the position-window variant and 1 the plain one, for example <class
        // label>_SetPin_2. Both the routine labels and the jumps from later instances use this
        // method, so they always agree.
        return String.format( "%s_SetPin_%s",
                              GetClassLabel(),
                              usePositoinWindow ? 2 : 1 );
    }

    private static int getParamBlockSize()
    {
        // Word distance from the start of a version 001 parameter block back from its bean ID
        // word; DecodeCVM subtracts it from the ID offset.
        return 17;
    }

    private static int getParamBlockSize_Version_002()
    {
        // The same distance for the version 002 layout, 6 words longer than version 001.
        return 23;
    }

    public void DecodeCVM( short[] cvmProgram, int offset ) throws DecodeError
    {
        // offset points at the bean ID word, which follows the parameter block, so the ID has to
        // be read before offset is moved.
        short typeId = cvmProgram[ offset ];

        offset -= (typeId == ID_VERSION_001) ? getParamBlockSize()
                                             : getParamBlockSize_Version_002();

        BeanParamData[] params = getParamBlockData();

        CvmBeanUtils.DecodeParamBlock(cvmProgram, offset, params);
        gui.setPulsePeriodParam();        
        // The axis number is read from a fixed word of the block: index 6 for version 001 and 8
        // for version 002, counted from the recomputed block start.
        gui.setAxisNumber( cvmProgram[ offset + (typeId == ID_VERSION_001 ? 6 : 8 ) ] );
    }
    
    public ArrayList GenerateDocTxt()
    {
        return gui.getDocText();
    }

    //  Uniquely identifies the CVM code for this Bean:
    public  final static short ID_VERSION_001 = (short)0x5d;

    /**
     * Written by the constructor; the older 0x5d code above selects the 17-word block in
     * DecodeCVM.
     */
    public  final static short ID_VERSION_002 = (short)0x61;

    /**
     * Indexed by the GUI's output pin ID: entries 0 to 7 are 0x70 to 0x77 and entries 8 to 11 are
     * 0x1a0 to 0x1a3. The chosen value is loaded into H1 and is the first word written at 0xc000.
     */
    public static final short[] OUTPUT_PIN_ID ={(short)0x70,  //  Output Pin 0
                                                (short)0x71,   
                                                (short)0x72,
                                                (short)0x73,
                                                (short)0x74,
                                                (short)0x75,
                                                (short)0x76,
                                                (short)0x77,  //  Output Pin 7
                                                (short)0x1a0,  //  Output Pin 8
                                                (short)0x1a1,   
                                                (short)0x1a2,
                                                (short)0x1a3}; //  Output Pin 11
    // Add'l Parameters to be used to setup the positions for given output pin
    private static final short[] ADDITIONAL_PARAM_ID 
                                = {
                                     (short)0x185,  //  Output config     
                                     (short)0x187,  //  value0
                                     (short)0x188,  //  value1
                                     (short)0x189,  //  increment
                                     (short)0x18a   //  pulse period
                                  };

    /**
     * Bit 4 of the pin settings word, combined with the axis value; bit 14 (0x4000) is ORed in
     * only when the GUI enables the position window.
     */
    private static final short OUTPUT_PIN_FUNCTION = (short)0x10;
    protected static final short USE_POSITION_WINDOW = (short)(1 << 14);
    
    //
    //  Storage for Bean's data parameters
    //
    private final HardwareTriggeredOutputGUI gui;

    private final static int NUM_PARAMS = 6;
    private final static int NUM_INT_PARAMS = 5;

    private final static int NUM_PARAMS_VERSION_002 = 8;
    private final static int NUM_INT_PARAMS_VERSION_002 = 7;

    /**
     * Returned by getVersion and separate from the two ID codes.
     */
    private static final int VERSION = 300;
    
}
