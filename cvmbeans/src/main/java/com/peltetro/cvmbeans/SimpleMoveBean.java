package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Generates CVM assembly for a single move on one of up to three axes. It can also rebuild its GUI
 * state from any of the three stored layouts.
 */
public class SimpleMoveBean extends CvmBean
{
    //-------------------------------------------------------------------------
    // ID and version codes
    public static final short ID_VERSION_001 = 2;               // Backward compatibility
    /**
     * The ID is written after the parameter block and compared in DecodeCVM to choose the layout,
     * so every version code must stay distinct.
     */
    public static final short ID_VERSION_002 = 17;              // Backward compatibility 
    /**
     * Any ID other than the two older codes is decoded with the current layout.
     */
    public static final short ID_VERSION_003 = 74;              // Current version
    /**
     * Indexed in step with AxisLabelArray by axis number. The mask is ORed into every parameter ID
     * and trajectory command for that axis. Index 0 is the primary axis with no mask. Both arrays
     * hold three entries, so numOFAxis must not exceed 3 or the per-axis loop runs past their
     * ends.
     */
    private short []bitMaskArray = {0x0000, ( short )0x2000, ( short )0x4000};
	/**
	 * The empty first entry keeps the primary axis labels identical to GetClassLabel() plus a
	 * suffix. Other axes get a prefix.
	 */
	private String []AxisLabelArray = {"", "Axis_B", "Axis_C"};

    private SimpleMoveGUI gui;

    //-------------------------------------------------------------------------
    /** Constructor.  Set up GUI as per usual */
    public SimpleMoveBean()
    {
        super(  ID_VERSION_003 );
        guiName = "Move";
        category = 1;
        gui = new SimpleMoveGUI( this );
        guiComponent = gui;
    }
    
    //-------------------------------------------------------------------------
    /** Return the bean version code (major, minor) */
    public int getVersion()
    {
        return 302;
    }

    //-------------------------------------------------------------------------
    /** Return the ID values of the previous versions of this bean.
     */
    //-------------------------------------------------------------------------
    public short []getOldIDs()
    {
        // Lists the earlier IDs so that beans stored with them are still recognised and routed
        // through DecodeCVM.
        return new short []{ID_VERSION_001, ID_VERSION_002};
    }

    //-------------------------------------------------------------------------
    //  This is responsible for creating the asm code implementing what the
    //  user has defined using the GUI.
    //  The GUI holds all the data describing the move to execute, and that
    //  data is imported into a bean param block and included with the code.
    public List GenerateAsm()
    {
        // Get the parameter data from the GUI
        BeanParamData []param = gui.getParamData();
        
        //-------------
        // Build bean config data.
        int beanCfg = 0;
        
        beanCfg |= gui.getWaitDone()? 0x0001 :0;
        // This is ORed in unshifted too, so it must already be the 0x0002 bit that the generated
        // wait code tests. For example, wait plus timeout on axis B gives 0x0001|0x0002|0x2000 =
        // 0x2003.
        beanCfg |= gui.getUseTimeOut() ;
        // The axis value is ORed in unshifted, so it must already sit in bits 13 to 15. The
        // generated dispatch masks with 0xE000 and compares against 1<<13 (0x2000).
        beanCfg |= gui.getAxisNum() ;
        // Sets how many per-axis blocks are generated and whether the axis dispatch code is
        // emitted at all.
        short numOFAxis = HardwareInfo.getNumberOfAxis( HardwareInfo.getHardwareType() );
        

        // The parameter block label and the entry point label are both derived from this, so each
        // instance's block stays paired with its entry.
        String superLabel = GetObjectEntry();
		// Order matters: parameter block, then ID word, then entry point. DecodeCVM finds the
		// block at a fixed word offset before the ID word.
		ArrayList code = new ArrayList();

		// Add the bean flash data first. This is the parameter block and
		// the bean id code.
		code.addAll( Arrays.asList( new String[]
		{ 
			"\t#-----------------------------------------------" ,
			"\t# Simple move.  This starts with a block of move" ,
			"\t# parameters which are set using the GUI." ,
			"\t# The first parameter is a 16-bit option code:" , 
			"\t#   xxxxxxxxxxxxxxxx" ,
			"\t#   ...............+ If set, wait for move done" ,
			"\t#   +++............. Use to select axis number" ,
			"\t#   ---++++++++++++- Reserved for future use" ,
			"\t#" ,
			"\t# This is followed by a series of CVM addresses.  Each" ,
			"\t# of these points to one of the move parameters which may" ,
			"\t# reside in either data memory (a so-called register parameter)" ,
			"\t# or in program memory (constant parameters)." ,

			"\t#" ,
			"\t# The referenced parameters are:" ,
			"\t#    16-bit trajectory configuration" ,
			"\t#    32-bit position, velocity, accel, decel, and jerk" ,
			"\t#   lastly 32 bit wait time." ,

			"\t#" ,
			"\t# Any constant parameter values will follow this address" ,
			"\t# block, and finally the bean ID value comes just before the" ,
			"\t# main entry point." ,
			"\t#-----------------------------------------------" ,
			superLabel + "_Params:" ,
			"\t.word " + CvmAsm.toHex( beanCfg, 4 )
		}));
        
        // The parameter address block, followed by any constant values
        code.addAll( CvmBeanUtils.BuildParamBlock( superLabel, param ) );
        
		// The bean ID code and the entry point
		code.addAll( Arrays.asList( new String[] {
			"", "\t# Bean ID code",
			"\t.word " + getID(),
			"",
			DebugMsg( "Start of simple move bean" ),
			"\t# Entry point for this object",
			superLabel + ":",
			"\t# Point L1 to the beginning of the parameter block",
			"\tmove " + superLabel + "_Params, L1" 
		} ) );
        
		// Now do the actual function, unless it is used before in this
		// bean. Just call it if it was already done. Again. Things get
		// uglier when there are three axis
		if ( !isFirstInstance()  )
		{
			// The shared routine was emitted by the first instance. This instance only has to
			// point L1 at its own parameter block, done just above, before jumping to it.
			code.add( "\tjump " + GetClassLabel() );
		}
		else
		{
			// This class-wide label is shared by every instance. The error, success and timeout
			// labels hang off it, whichever axis is running.
			String label = GetClassLabel() ;
			code.add( label + ":" );
            // Appended after each get, set, sys call and trajectory command, so an lt result ends
            // the routine through _ReturnError.
            String checkError = "\tjump " + label + "_ReturnError, lt";
             // With more than one axis, the axis field of the config word picks a per-axis block.
             // Equal to 0x2000 jumps to the B block, and greater jumps to the C block. Any other
             // value falls through to the primary axis block that follows. (short)0xE000 is
             // emitted as -8192, the same 16-bit pattern.
             if (numOFAxis > 1)
            {
                // this seems a bit excesive but it could save a step ;
                // Checks to see what the secondary axis is
                code.addAll(Arrays.asList( new String[]{
                        "\tmove *L1, L2",
                        "\tmove " + ( ( short )0xE000 ) + ", H2", // 0x2000 is axis B 0x4000 Axis C
                        "\tand  H2, L2",
                        "\tmove " + ( 1<<13 ) + ", H2", // 0x2000 is axis B 0x4000 Axis C
                        "\tcmp H2, L2" }));
                // The gt jump is only emitted when a C block exists, because its label is only
                // generated for a third axis.
                if (numOFAxis > 2)
                {
                    code.addAll(Arrays.asList( new String[]{
                            "\tjump " + AxisLabelArray[2] + label + ", gt",
                            "\tjump " + AxisLabelArray[1] + label + ", eq" }));
                }
                else
                {
                    code.add("\tjump " + AxisLabelArray[1] + label + ", eq" );
                }
            } // if numOfAxis

            // OK first Check for errors...
            for (int i = 0; i < numOFAxis; i++)
            {
                // For i == 0 the empty prefix makes this the same label already emitted above, so
                // only later axes emit their label. These labels are the targets of the dispatch
                // jumps.
                label = AxisLabelArray[i] + GetClassLabel();
                if ( i > 0 ) code.add( label + ":" );

                // -------------
                // Check to see if the amplifier is in a known, valid mode.  We allow
                // only servo position mode (state 21) and the so-called stepper
                // mode (state 31).  If in any other state, switch to one of those.
                code.addAll( Arrays.asList( new String[] {
                        DebugClass( "Checking for valid operating mode " + AxisLabelArray[i] ),
                        "\t#----------------------------------------------------------------",
                        "\t# Set the amplifier state to either 21 (servo position mode) or ",
                        "\t# 31 (stepper mode) if it isn't already one of those.",
                        "\t# We won't change the state if it's already 21 or 31.  If it ",
                        "\t# isn't then we will use servo mode if the current state is ",
                        "\t# less then 31.  This should give the expected results for all",
                        "\t# modes of operation.",
                        "\t#----------------------------------------------------------------",
                        "\tGet " + (0x0024 | bitMaskArray[i]) + ", L2",
                        checkError,
                        "\tmove 21, H2",
                        "\tcmp H2, L2",
                        "\tjump " + label + "_StateOK, eq",
                        "\tmove 31, H3",
                        "\tcmp H3, L2",
                        "\tjump " + label + "_StateOK, eq",

                        "\tmove 0xc000, L0",
                        "\tmove 0x1024, H0",
                        "\tmove " + bitMaskArray[i] + ", H4",
                        "\tor H4, H0",
                        "\tmove H0, *L0",
                        "\tmove 1, H0",
                        "\tsys 12",
                        "\tor H0, H0",
                        checkError,
                        "\tmove *L0, L2",
                        "\tcmp H3, L2",
                        "\tjump " + label + "_SetState, lt",
                        "\tmove H3, H2",
                        label + "_SetState:",

                        DebugClass( "Setting amplifier operating mode " + AxisLabelArray[i]  ),
                        "\tset " + ( 0x0024 | bitMaskArray[i] ) + ", H2",
                        checkError,

                        "\t#----------------------------------------------------------------",
                        "\t# OK, the state is set.  Now update the move parameters.  If an ",
                        "\t# error occurs on any of the parameter sets then I'll just quit. ",
                        "\t# Note that on entry to this function the L1 register should point ",
                        "\t# to the move parameter block.",
                        "\t#----------------------------------------------------------------",
                        DebugClass( "Setting move parameters " + AxisLabelArray[i]  ),

                        label + "_StateOK:",
                        "\tmove *L1(1), H1",
                        "\tmove *H1, L3",
                        "\tset " + ( 0x00C8 | bitMaskArray[i] ) + ", L3",
                        checkError,

                        "\tmove *L1(2), H1",
                        "\tmove *H1, R2",
                        "\tset " + ( 0x00CA | bitMaskArray[i] ) + ", R2",
                        checkError,

                        "\tmove *L1(3), H1",
                        "\tmove *H1, R2",
                        "\tset " + ( 0x00CB | bitMaskArray[i] ) + ", R2",
                        checkError,

                        "\tmove *L1(4), H1",
                        "\tmove *H1, R2",
                        "\tset " + ( 0x00CC | bitMaskArray[i] ) + ", R2",
                        checkError,

                        "\tmove *L1(5), H1",
                        "\tmove *H1, R2",
                        "\tset " + ( 0x00CD | bitMaskArray[i] ) + ", R2",
                        checkError,

                        "\tmove *L1(6), H1",
                        "\tmove *H1, R2",
                        "\tset " + ( 0x00CE | bitMaskArray[i] ) + ", R2",
                        checkError,

                        "\tmove *L1(7), H1",
                        "\tmove *H1, R6",

                        // Amp enabled, Valid phase.
                        // Prepare data
                        DebugClass( "Checking to make sure amp is enabled " + AxisLabelArray[i] ),
                        "\t#----------------------------------------------------------------",
                        "\t# Make sure the amplifier is enabled and phase initialized.",
                        "\t# And no error bits. If not I'll return failure",
                        "\t#----------------------------------------------------------------",
                        "\tGet " + ( 0x00A0 | bitMaskArray[i] ) + ", R2",
                        "\tmove 0x2044287F, R3",
                        "\tand R2, R3",
                        "\tjump " + GetClassLabel() + "_ReturnError" + ", neq",
                        "",

                        // -------------
                        // Now, start the move by issuing a trajectory update command
                        // If the 'wait for move done' bit isn't set, then I'm done.  If it
                        // is then I'll wait for the move to finish before returning.
                        "\t#----------------------------------------------------------------",
                        "\t# Now, start the move by issuing a trajectory update command",
                        "\t# If the 'wait for move done' bit isn't set, then I'm done.  If it",
                        "\t# is then I'll wait for the move to finish before returning.",
                        "\t#----------------------------------------------------------------",



                        DebugClass( "Starting move " + AxisLabelArray[i]  ),
                        "\ttrjupdt " + ( 0x0001 | bitMaskArray[i] ),
                        checkError,
                        "\tmove 1, H2",
                        "\tmove *L1, L2",
                        "\tand H2, L2",
                        "\tret eq",

                        // -------------
                        // Wait for the move to finish.  This is just a loop where we read
                        // the event status register and wait for bit 27 to be clear.
                        "\t#----------------------------------------------------------------",
                        "\t# Wait for the move to finish.  This is just a loop where we read",
                        "\t# the event status register and wait for bit 27 to be clear",
                        "\t#----------------------------------------------------------------",
                        DebugClass( "Waiting for move to finish " + AxisLabelArray[i]  ),

                        "\t#-----------------------------------------------",
                        "\t# if time out is used jump to loop .",
                        "\t#-----------------------------------------------",

                        "\tmove 0x08000000, R3",
                        "\tmove 0x0002, H2",
                        "\tmove *L1, L2",
                        "\tand H2, L2",
                        "\tjump " + label + "_WaitUsingTO" + ", neq",


                        label + "_Wait:",
                        "\tGet " + ( 0x00A0 | bitMaskArray[i] ) + ", R2",
                        "\tand R2, R3",
                        "\tjump " + label + "_Done" + ", eq",
                        "\tjump " + label + "_Wait",
                        label + "_WaitUsingTO:",
                        "\t#-----------------------------------------------",
                        "\t# save the start sys time to R5",
                        "\t#-----------------------------------------------",
                        "\tGet 183, R5",
                        "\t#-----------------------------------------------",
                        "\t# Get the amplifier current event status.",
                        "\t# Check the not settled bit 27 . Else check if time out.",
                        "\t# Else loop back.",
                        "\t#-----------------------------------------------",
                        label + "_Loop:",
                        "\tGet " + ( 0x00A0 | bitMaskArray[i] )+ ", R2",
                        "\tAnd R3, R2",
                        "\tjump " + label + "_Done" + ", eq",
                        "\tcall " + GetClassLabel() + "_timeOut",
                        "\tjump " + label + "_Loop",


                        // -------------
                        // Now that move is done, check the status register to see if any of
                        // the default error bits are set.  If so return error
                        "\t#----------------------------------------------------------------",
                        "\t# Now that move is done, check the status register to see if any of",
                        "\t# the default error bits are set. If so return error",
                        "\t#----------------------------------------------------------------",
                        DebugClass( "Checking for move errors " + AxisLabelArray[i]  ),
                        label + "_Done:",
                        "\tGet " + ( 0x00A0 | bitMaskArray[i] ) + ", R2",
                        "\tmove 0x0257BE73, R3",
                        "\tand R2, R3",
                        "\tjump " + GetClassLabel() + "_ReturnError, gt",

                        "\tjump " + GetClassLabel() + "_ReturnSuccess",
                        ""
					} ) );
            }
			// The two return routines and the timeout check
			code.addAll( Arrays.asList( new String[]
			{
				GetClassLabel() + "_ReturnSuccess:",
				DebugClass( "Returning success" ),
				"\tmove 0x0, FL",
				"\tret",
                 
				GetClassLabel() + "_ReturnError:",
				DebugClass( "Returning an error" ),
				"\tmove 0x2, FL",
				"\tret",

                // Timeout check
				GetClassLabel() + "_timeOut:",
				"\t#-----------------------------------------------",
				"\t# Delay for the number of milliseconds specified ",
				"\t# in the R1 parameter",
				"\t# the start sys time is located in R3",
				"\t#-----------------------------------------------",
				"\tGet 183, R4",
				"\tsub R5, R4",
				"\tcmp R6, R4",
				"\tjump " + GetClassLabel() + "_timeOutExit" + ", gt",
				"",

				"\t#-----------------------------------------------",
				"\t# Go back and check conditions",
				"\t#-----------------------------------------------",
				"\tret",
				GetClassLabel() + "_timeOutExit:",
				DebugClass( "Move has timed out" ),
				"",
				"\t#-----------------------------------------------",
				"\t# A call increment the stack pointer by 2 So",
				"\t# Pop last call off the stack pointer SP is Reg H14",
				"\t#-----------------------------------------------",   
				"\tmove 2, L0",
				"\tsub L0, H14",
				"\tjump " + GetClassLabel() + "_ReturnError",
			} ) );
        }
	
		code.add( "" );

		return code;
	}
    
    //-------------------------------------------------------------------------
    /** This routine is used to load a bean's data from a raw CVM source.
     * It should fill in the bean with sufficient information to enable it
     * to return the same code if GenerateASM is called.
     * 
     * @param cvm    The short array containing the Cvm code stored in the bean,
     * which may contain more than the bean code.  Therefore, do NOT use
     * cvm.length as the index of the first word following the bean.
     * @param codePos    The position within 'cvm' of the bean ID word; the
     * bean's data precedes it
     * @throws DecodeError    if there is a problem in decoding
     */
    //-------------------------------------------------------------------------
    public void DecodeCVM( short cvm[], int codePos )
        throws DecodeError
    {
        // If it's a version one bean, process it here.
        if ( cvm[codePos] == ID_VERSION_001 )
        {   
            // Version 001 stores values inline rather than through the parameter address block, so
            // it needs its own decoder.
            DecodeCVM_001( cvm, codePos );
            return;
        }

        // First, get the GUI data to see if the parameter data needs to be loaded
        BeanParamData []param = gui.getParamData();

        // If first version(first upgrade), index by 18 words
        if( cvm[ codePos ] == ID_VERSION_002 )
        {
            // A version 002 block holds only the first six parameters. Decoding just those leaves
            // any later parameter with its current GUI value.
            BeanParamData []paramTemp = new BeanParamData []
            {
                param[0], 
                param[1], 
                param[2], 
                param[3], 
                param[4], 
                param[5], 
            };

            param = paramTemp;
            // Version 002 blocks sit at a fixed 18 words before the ID word. If the stored
            // parameter set changes, this offset must change with it.
            codePos -= 18;
        }
        else
        {
            // current version, index by 21 words
            codePos -= 21;
        }

        // Get the config bits and then load the parameter block
        short waitBits = cvm[codePos++];
        // The one config word carries the wait, timeout and axis bits, so the same value goes to
        // both setters.
        gui.setWaitTO(waitBits); 
        gui.setAxisNum(waitBits); 
        // This takes no argument, so it runs after setAxisNum has stored the decoded axis.
        gui.setParamsAxisNum();
        // codePos now points just past the config word, at the start of the parameter data.
        CvmBeanUtils.DecodeParamBlock( cvm, codePos, param );
    }
    
    /**
     * Reads the version 001 layout: config word, trajectory word, then five values of two words
     * each. That is 1 + 1 + 5*2 = 12 words before the ID word.
     */
    public void DecodeCVM_001( short cvm[], int codePos )
        throws DecodeError
    {
        codePos -= 12;
        short   cfg   = cvm[codePos++];
        short   traj  = cvm[codePos++];
        // Java evaluates arguments left to right, so the first of the two consecutive words is
        // always passed first.
        int pos   = BuildInt(cvm[codePos++], cvm[codePos++]);
        int vel   = BuildInt(cvm[codePos++], cvm[codePos++]);
        int accel = BuildInt(cvm[codePos++], cvm[codePos++]);
        int decel = BuildInt(cvm[codePos++], cvm[codePos++]);
        int jerk  = BuildInt(cvm[codePos++], cvm[codePos++]);

        // Get the 'current' parameters and set them to the values loaded from the CVM source
        BeanParamData []param = gui.getParamData();
        // Only the wait and timeout bits are restored here. Version 001 data is not decoded for an
        // axis number.
        gui.setWaitTO(cfg);
        param[0].setAmplifierValue( traj );
        param[1].setAmplifierValue( pos );
        param[2].setAmplifierValue( vel );
        param[3].setAmplifierValue( accel );
        param[4].setAmplifierValue( decel );
        param[5].setAmplifierValue( jerk );
    }
}
