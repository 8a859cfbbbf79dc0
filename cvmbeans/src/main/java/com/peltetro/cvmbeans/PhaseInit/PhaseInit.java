package com.peltetro.cvmbeans.PhaseInit;

import com.peltetro.cvmbeans.BeanParamData;
import com.peltetro.cvmbeans.CvmAsm;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmBeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emits the assembly for one phase init bean and reads its settings back from a CVM image.
 */
public class PhaseInit extends CvmBean {
    // Public constants -------------------------------
    public static final short ID_VERSION_001 = 0x23;
    // Private/protected variables --------------------
    private PhaseInitGUI gui;  // Make it easy to access the GUI.
    // --------------------------------------------------

    //^^ Common Bean Methods. =============================================================
    /** Creates a new instance of PhaseInit. */
    public PhaseInit() {
	super(ID_VERSION_001);
	this.guiName = "Phase Init";
	this.category = 3;
	// The GUI owns the parameter objects, so it must exist before GenerateAsm or DecodeCVM runs.
	this.gui = new PhaseInitGUI(this);
	this.guiComponent = gui;
    }
    // Returns the version number based on the CVM bean ID.
    public int getVersion() { return 2; }

    /** Generate assembly code. */
    public List GenerateAsm() {
	//-- The parameter data.
	BeanParamData param[] = gui.getParamData();
	//-- Get the little bit settings.
	int beanCfg = gui.getWaitDone()?0x01:0x00;
	//-- Get objectEntry.
	String objEntry = GetObjectEntry();
	//-- Result.
	ArrayList result = new ArrayList();
	//-- Header.
	result.addAll(Arrays.asList(new String[] {
	    "\t#-----------------------------------------------",
	    "\t# Phase Initialization.",
	    "\t#",
	    "\t# This starts out by saving the two algorithmic phase init",
	    "\t# parameters, then it starts a new phase init cycle.",
	    "\t# If wait is chosen then we wait for phase init",
	    "\t# to complete and restore old phase init params.",
	    "\t# If no wait then done.",
	    "\t#-----------------------------------------------",
	    objEntry + "_Params:",
	    "\t.word " + CvmAsm.toHex(beanCfg, 4)
	}));
	//-- Add the param block.
	result.addAll(CvmBeanUtils.BuildParamBlock(objEntry, param));
	//-- Bean ID and entry point of this object.
	String str[] = new String[] {
	    "",
	    "\t# Bean ID code",
	    "\t.word " + getID(),
	    "",
	    DebugMsg("Start of phase init bean"),
	    "\t# Entry point for this object",
	    objEntry + ":",
	    "\t# Point L1 to the beginning of the parameter block",
	    "\tmove " + objEntry + "_Params, L1"
	};
	result.addAll(Arrays.asList(str));
	// The class code is emitted only once; later instances jump to it.
	if ( this.isFirstInstance() == false ) {
	    // Later instances emit only their own parameter block and entry point. L1 already points
	    // at that block when the shared class code runs.
	    str = new String[] { "\tjump " + this.GetClassLabel() };
	    result.addAll(Arrays.asList(str));
	} else {
	    // Every Get and Set in the class code is followed by JumpReturnError, which branches to
	    // the shared error exit on the lt condition.
	    String myClassLabel = GetClassLabel();
	    String JumpReturnError="\tjump "+myClassLabel+"_ReturnError, lt";

	    // Word 0 of the block (*L1) is beanCfg, and words 1 and 2 feed param[0] and param[1] in
	    // that order, so the GUI's parameter order must match. Objects 228 and 229 are saved in L6
	    // and H6 but written back only on the wait path. Without wait, the new values stay set. In
	    // the loop, any set bit of the first mask in object 160 exits with FL = 0x2. Otherwise it
	    // keeps looping while bit 0x20000000 is set.
	    str = new String[] {
		myClassLabel+":",
		DebugClass("Saving phase init parameters"),
		"\tGet 228, L6",
		JumpReturnError,
		"\tGet 229, H6",
		JumpReturnError,
		DebugClass("Setting phase init parameters"),
		"\tmove *L1(1), H1",
		"\tmove *H1, H2",
		"\tSet " + param[0].getId() + ", H2",
		JumpReturnError,
		"\tmove *L1(2), H1",
		"\tmove *H1, H2",
		"\tSet " + param[1].getId() + ", H2",
		JumpReturnError,
		DebugClass("Starting new phase init"),
		"\tmove 5, H2",
		"\tSet 178, H2",
		JumpReturnError,
		"\t#-----------------------------------------------",
		"\t# if wait for phase init is used jump to loop .",
		"\t#-----------------------------------------------",
		"\tmove 0, L3",
		"\tmove *L1, L2",
		"\tcmp L3, L2",
		"\tjump " + myClassLabel + "_Wait, neq",
		"\tret",
		"",
		myClassLabel + "_Wait:",
		DebugClass("Waiting for phase init to finish"),
		"\t#----------------------------------------------------------------",
		"\t# Make sure the amplifier is enabled.",
		"\t# And no error bits. If not I'll return failure",
		"\t#----------------------------------------------------------------",
		myClassLabel + "_Loop:",
		"\tmove 0x0044087F, R3",
		"\tGet 160, R4",
		"\tand R4, R3",
		"\tjump " + myClassLabel + "_ReturnError, neq",
		"\t#----------------------------------------------------------------",
		"\t# Check for phase int if so then done else loop",
		"\t#----------------------------------------------------------------",
		"\tmove 0x20000000, R3",
		"\tand R4, R3",
		"\tjump " + myClassLabel + "_Loop, neq",
		myClassLabel + "_Done:",
		DebugClass("Restoring phase init parameters"),
		"\tSet 228, L6",
		JumpReturnError,
		"\tSet 229, H6",
		JumpReturnError,
		"\tret",
		"",
		myClassLabel + "_ReturnError:",
		DebugClass("Returning an error"),
		"\tmove 0x2, FL",
		"\tret",
		""
	    };
	    result.addAll(Arrays.asList(str));
	}
	result.add("");
	return result;
    }
    /** The method is called when the GUI should set its state
     * from a CVM bean.  If an error occures thrown a DecodeError. */
    public void DecodeCVM(short cvm[], int offset) throws DecodeError {
	// Adjust the offset to beginning of this cvm bean.
	offset = offset - 5;
	//-- The parameter data.
	BeanParamData param[] = gui.getParamData();
	//-- Get the bit's setting
	short beanCfg = cvm[offset++];
	// After the adjustment, cvm[offset] is the config word written by GenerateAsm. Only bit 0, the
	// wait flag, is read, and the parameter block starts at the next word.
	gui.setWaitDone((beanCfg&0x01) == 0x01);
	//-- Decode the parmaters.
	CvmBeanUtils.DecodeParamBlock(cvm, offset, param);
    }
}
