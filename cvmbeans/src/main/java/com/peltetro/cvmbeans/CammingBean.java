/*
 * Builds the assembly text for a bean that, at run time, checks one axis's amplifier status,
 * writes four values to it from a parameter block, puts it in state 25 or 35 and reports the
 * result in FL. It also decodes such CVM words back into the GUI's parameter data. GenerateAsm
 * takes its parameters from the CammingGui and lays them out with CvmBeanUtils. DecodeCVM picks a
 * layout by the bean ID word, so the ID constants and the decoders must stay matched. The one GUI
 * object made in the constructor is shared by generation, decoding and the help text.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bean controlling camming. */
public class CammingBean extends CvmBean
{
	/**
	 * Older IDs: getOldIDs reports these two, and DecodeCVM sends each to its own decoder, while
	 * the constructor registers only the newest.
	 */
	public static final short ID_VERSION_001 = 0x002B;
	public static final short ID_VERSION_002 = 0x002D;
	public static final short ID_VERSION_003 = 0x0057;
	/**
	 * Source of parameters for GenerateAsm and target of every decoder; it is set in the
	 * constructor before any other method can run.
	 */
	private CammingGui gui;

	/** Constructor.  Creates the GUI. */
	public CammingBean()
	{
		super(ID_VERSION_003);
		guiName = "Camming";
		category = 5;
		gui = new CammingGui(this);
		guiComponent = gui;
	}
    /**
     * Returns the version number of the bean.  
     * @return An integer in the form <type #>.<dot release>
     */
    public int getVersion()
    {
    	return 200;
    }
	/**
	 * Gets the list of obsolete IDs of this bean.
	 * @return The list of old bean IDs.
	 */
	public short[] getOldIDs()
	{
		return new short[] {ID_VERSION_001, ID_VERSION_002};
	}
	/**
	 * Retrieves the minimum firmware version that supports this bean.
	 * @return The minimum firmware version.
	 */
	public int getMinFirmwareVersion( short hwType )
	{
        // The checks run in order: ARM types first, then Plus types, then the listed type codes;
        // any other code falls to the default of 485.
        short ampType = AmplifierConstants.getAmpTypeFromHwType( hwType );
        if ( AmplifierConstants.isAmpTypeARM( hwType ) )
        	return 0;
        
        if( AmplifierConstants.isAmpTypePlus( hwType ) )
            return 117;
        
        switch( ampType )
        {
            case 3:
            case 4:
            case 35:
                return 0; // supported from all versions
            case 16:
            case 17:
                return 117;
            default:
                return 485;
        }
	}

	public List GenerateAsm()
	{
        BeanParamData[] param = gui.getParamData();
        // The axis count decides both which selection code is emitted and how many per-axis
        // routines follow.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());		
		String superLabel = GetObjectEntry();
		ArrayList code = new ArrayList();
		String[] firstCode = 
			{
				"	#-----------------------------------------------",
				"	# Camming.  This starts with a 16-bit",
				"	# parameter which set the configures camming.",
				"	#",
				"	#",
				"	# Followed by 2 16 bit parameter for the the offsets. ",
				"	#",
				"	# This is followed by a series of CVM addresses.  Each",
				"	# of these points to one of the camming parameters which may",
				"	# reside in either data memory (a so-called register parameter)",
				"	# or in program memory (constant parameters).",
				"	#",
				"	# Any constant parameter values will follow this address",
				"	# block, and finally the bean ID value comes just before the",
				"	# main entry point.",
				"	#-----------------------------------------------",
				superLabel + "_Params:"
			};
		
		code.addAll(Arrays.asList(firstCode));
		
		// The code below treats words 1 to 5 of this block as pointers, so each value is reached
		// by two indirect moves through L1.
		code.addAll(CvmBeanUtils.BuildParamBlock(superLabel, param));
		String[] tempCode = 
		{
			"",
			"	# Bean ID code",
			"	.word " + getID(),
			"",
			DebugMsg("Start of camming bean"),
			"	# Entry point for this object",
			superLabel + ":",
			"	# Point L1 to the beginning of the parameter block",
			"	move " + superLabel +  "_Params, L1",
		};
		
		code.addAll(Arrays.asList(tempCode));

		// Only the first instance emits the shared routine under GetClassLabel. Each later
		// instance loads its own block into L1 and jumps there, so L1 must be set before that
		// jump.
		if (!isFirstInstance())
		{
			// Jump immediately to the first instance routine.
			code.add("	jump " + GetClassLabel());
		}
		else
		{
			String label;
			// Do the ubiquitous axis selection thing.
			label = GetClassLabel();
			code.add(label + ":");

			// Parameter sets, state reads and the sys call report failure through the lt flag, so
			// one jump string is reused after each of them.
			String checkError = "	jump " + label + "_ReturnError, lt";
			// The following block of code selects the actual axis
			// the bean will work on from the axis bits of the
			// configuration parameter.
			if (numOFAxis > 3)
			{
				// The configuration word is masked with -8192 (0xE000), keeping its top three
				// bits. For example, 0x4005 becomes 0x4000: that is not 24576 but is above 8192,
				// so it goes to axis 2. 0x6000 goes to axis 3, 0x2000 to axis 1, and 0 falls
				// through to axis 0.
				String[] 	codeBlock =
					{
						"	move *L1(5),  H1"
					,	"	move *H1, L2"
					,	"	move " + CvmAsm.toHex(-8192) + ", H2"
					,	"	and  H2, L2"
					,	"	move 24576, H2"
					,	"	cmp H2, L2"
					,	"	jump " + HardwareInfo.AxisLabelArray[3] + label + ", eq"
					,	"	move 8192, H2"
					,	"	cmp H2, L2"
					,	"	jump " + HardwareInfo.AxisLabelArray[2] + label + ", gt"
					,	"	jump " + HardwareInfo.AxisLabelArray[1] + label + ", eq"
					};
				code.addAll(Arrays.asList(codeBlock));

			}
			else if (numOFAxis > 1)
			{
				String[] 	codeBlock =
					{
						"	move *L1(5),  H1"
					,	"	move *H1, L2"
					,	"	move " + CvmAsm.toHex(-8192) + ", H2"
					,	"	and  H2, L2"
					,	"	move 8192, H2"
					,	"	cmp H2, L2"
					};
				code.addAll(Arrays.asList(codeBlock));
				// With two axes only the eq jump to axis 1 is emitted; with three, gt also goes to
				// axis 2. Any value left unmatched falls through into the axis 0 routine, which is
				// emitted right after this.
				if (numOFAxis > 2)
				{
					code.add("	jump " + HardwareInfo.AxisLabelArray[2] + label + ", gt");
					code.add("	jump " + HardwareInfo.AxisLabelArray[1] + label + ", eq");
				}
				else
				{
					code.add("	jump " + HardwareInfo.AxisLabelArray[1] + label + ", eq");
				}
			}

			// Generate code for each axis.
			for (int i = 0; i < numOFAxis; i++)
			{
				label = HardwareInfo.AxisLabelArray[i] + GetClassLabel();
				// Axis 0 gets no label because control reaches it only by falling through from the
				// selection code.
				if (i > 0)
				{
					
					code.add(label + ":");
				}
				// Every register number is ORed with the axis bit mask, so the same sequence
				// serves each axis. 0x19 and 0x23 are states 25 and 35. H2 still holds 25 from the
				// first comparison, so the lt jump to _SetState writes 25, and any other path
				// overwrites it with 35. The sys 12 result in H0 is tested with or, so a negative
				// value counts as an error before the word at 0xc000 is read back.
				String[] end =
				{
						DebugClass("Checking amplifier status mode " + HardwareInfo.AxisLabelArray[i])
						,"	#----------------------------------------------------------------"
						,"	# Make sure the amplifier is enabled and phase initialized."
						,"	# And no error bits. If not I'll return failure"
						,"	#----------------------------------------------------------------"
						,
						"	Get " + (HardwareInfo.bitMaskArray[i] | 0xa0) + ", R2"
						,
						"	move 0x2044087F, R3"
						, "	and R2, R3"
						, "	jump " + GetClassLabel() + "_ReturnError, neq"
						, "	#----------------------------------------------------------------"
						, "	# Set the camming Params "
						, "	# Note that on entry to this function the L1 register should point "
						, "	# to the move parameter block."
						, "	#----------------------------------------------------------------"
						, "	#----------------------------------------------------------------"
						, "	# DEBUG Set the camming Parameters. "
						, "	#----------------------------------------------------------------"
						,
						DebugClass("Setting camming parameters "
								+ HardwareInfo.AxisLabelArray[i])
						, "	move *L1(1), H1"
						, "	move *H1, L2"
						,
						"	set " + (HardwareInfo.bitMaskArray[i]
								| 0x105) + ", L2"
						, checkError
						, "	move *L1(2), H1"
						, "	move *H1, L2"
						,
						"	set " + (HardwareInfo.bitMaskArray[i]
								| 0x106) + ", L2"
						, checkError
						, "	move *L1(3), H1"
						, "	move *H1, L2"
						,
						"	set " + (HardwareInfo.bitMaskArray[i]
								| 0x107) + ", L2"
						, checkError
						, "	move *L1(4), H1"
						, "	move *H1, R2"   
						,
						"	set " + (HardwareInfo.bitMaskArray[i]
								| 0x109) + ", R2"
						, checkError
						, DebugClass("Setting amplifier operating mode")
						, "	#----------------------------------------------------------------"
						, "	# Set the amplifier state to either 25 (Camming mode) or "
						, "	# 35 (stepper camming mode) if it isn't already one of those."
						, "	# We won't change the state if it's already 25 or 35.  If it "
						, "	# isn't then we will use camming mode if the current state is "
						, "	# less then 31.  This should give the expected results for all"
						, "	# modes of operation."
						, "	#----------------------------------------------------------------"
						,
						"	Get " + (HardwareInfo.bitMaskArray[i]
								| 0x24) + ", L2"
												, checkError
												, "	move " + 0x19 + ", H2"
												, "	cmp H2, L2"
												, "	jump " + label + "_StateOK, eq"
												, "	move " + 0x23 + ", H3"
												, "	cmp H3, L2"
												, "	jump " + label + "_StateOK, eq"
			                                    , "	move 0xc000, L0"
			                                    ,
			                                    "	move " + (HardwareInfo.bitMaskArray[i]
			                                            | 0x1024) + ", H0"
		                                        ,"	move H0, *L0"
												, "	move 1, H0"
			                                    ,"	sys 12"
												, "	or H0, H0"
												, checkError
												, "	move *L0, L2"
												, "	move 31, H3"
												, "	cmp H3, L2"
												, "	jump " + label + "_SetState, lt"									
												, "	move 35, H2"
												, label + "_SetState:"
												,
						"	set "				+ (HardwareInfo.bitMaskArray[i] 
								| 0x24) + ", H2"
												, checkError
												, "	#----------------------------------------------------------------"
												, "	# OK, the state is set.  If an "
												, "	# error occurs on any of the parameter sets then I'll just quit. "
												, "	# Note that on entry to this function the L1 register should point "
												, "	# to the move parameter block."
												, "	#----------------------------------------------------------------"
												, label + "_StateOK:"
												, DebugClass("Checking for errors")
												, "	move 0x02579E73, R3"
												,
						"	Get " + (HardwareInfo.bitMaskArray[i]
								| 0xa0) + ", R2"
						, "	and R3, R2"
						, "	jump " + GetClassLabel() + "_ReturnError, gt"
						, "	jump " + GetClassLabel() + "_ReturnSuccess"
				};
				// Each axis routine ends in a jump to success or error, so routines placed one
				// after another never run into each other.
				code.addAll(Arrays.asList(end));
			}
			// Shared exits for all axis routines: FL is 0 on success and 2 on error.
			String[] rend =
			{
					GetClassLabel() + "_ReturnSuccess:"
					,DebugClass("Returning success")
					, "	move 0x0, FL" 
					, "	ret" 
					, GetClassLabel()	+ "_ReturnError:"
					, DebugClass("Returning an error")
					, "	move 0x2, FL" 
					, "	ret"
			};
			code.addAll(Arrays.asList(rend));
		}
		code.add("");
		return code;
	}
	
	
	/**
	 * This function decodes the CVM of this bean, including its older versions.
	 * 
	 * @param cvm
	 *            CVM code to decode.
	 * @param offset
	 *            Offset of the bean ID in the CVM code.
	 */
	public void DecodeCVM(short[] cvm, int offset) throws DecodeError
	{
		if(cvm[offset] == ID_VERSION_001 )
			DecodeCVM_001(cvm, offset);
		else if(cvm[offset] == ID_VERSION_002 )
			DecodeCVM_002( cvm, offset);
		else
		{
			// In the current layout the bean ID sits 13 words after the start of the block, and
			// the word just before the ID holds the configuration. For example, an ID at 100 means
			// a block at 87 and a configuration at 99.
			offset -= 13;
	        BeanParamData[] param = gui.getParamData();
	        short beanCfg = cvm[ offset + 12];
	        // The axis number is restored from the configuration word before the parameter block
	        // is decoded.
	        gui.setAxisNumber( beanCfg );
			CvmBeanUtils.DecodeParamBlock( cvm, offset, param );
		}
	}
	
	public void DecodeCVM_002(short[] cvm, int offset )throws DecodeError
	{
		// The 002 layout has 11 words before its ID and only the first five parameters, so a
		// trimmed array is decoded and the other GUI parameters keep their values.
		offset -= 11;
        BeanParamData[] paramTemp = gui.getParamData();
        BeanParamData[] param = {
        		paramTemp[ 0 ],
        		paramTemp[ 1 ],
        		paramTemp[ 2 ],
        		paramTemp[ 3 ],
        		paramTemp[ 4 ],
        		};
		CvmBeanUtils.DecodeParamBlock( cvm, offset, param);
	}
	
	public void DecodeCVM_001(short[] cvm, int offset )throws DecodeError
	{
		// The 001 layout keeps three raw values in the three words before the ID. An ID at 50
		// fills parameters 1, 2 and 3 from words 47, 48 and 49; parameter 0 is left unchanged.
		offset -= 3;
        BeanParamData[] param = gui.getParamData();
        param[ 1 ].setAmplifierValue( cvm[offset++] );
        param[ 2 ].setAmplifierValue( cvm[offset++] );
        param[ 3 ].setAmplifierValue( cvm[offset++] );
	}
    /**
     * This returns an array of script program lines used to generate Help HTML pages.  
     * @return The documentation text of the GUI.
     */
    public ArrayList GenerateDocTxt()
    {
        return gui.getDocText();
    }	

}
