package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DisableAmplifierBean extends CvmBean {

	//
	// Former ID of this bean, still recognised through getOldIDs().
	public static final short ID_VERSION_001 = 0x29;
	//
	// Current ID of this bean.
	public static final short ID_VERSION_002 = 0x40;

	private final DisableAmplifierGui gui;

	public DisableAmplifierBean() {
		super(ID_VERSION_002);
		guiName = "Disable Amplifier";
		category = 5;
		gui = new DisableAmplifierGui(this);
		guiComponent = gui;
	}

	public  int getVersion(){
		return 0x67;
	}
	
	/**
	 * Lets stored programs carrying the former ID 0x29 still map to this bean.
	 */
	public short[] getOldIDs() {
		return new short[]{ID_VERSION_001};
	}
	
	public List GenerateAsm() {
		String entry = GetObjectEntry();
		// Axis bits stay in place in the top three bits, e.g. axis 1 gives 0x2000.
		short gk = gui.getBigAxisNumber();

		ArrayList asm = new ArrayList();
		String[] DisableTxt =
			{
				"\t#-----------------------------------------------",
				"\t# Disable Amplifier. ",
				"\t#",
				"\t# ID value comes just before the",
				"\t# main entry point.",
				"\t#-----------------------------------------------",
				entry + "_Params:", "\t.word " + CvmAsm.toHex(gk, 4), };

		asm.addAll(Arrays.asList(DisableTxt));

		// The ID word sits between the parameter word and the entry label, so DecodeCVM finds the
		// parameter one word back from pc.
		String[] RtnTxt =
			{
				"", "\t# Bean ID code", "\t.word " + getID(), "", DebugMsg("Start Disable Amplifier bean"),
				"\t# Entry point for this object", entry + ":",
				"\t# Point L1 to the beginning of the parameter block", "\tmove " + entry + "_Params, L1", DebugClass("Disabling Amplifier"),

				"\tmove 0, H1", "\tset " + (gk | 0x24) + ", H1", };

		asm.addAll(Arrays.asList(RtnTxt));

		// What to do next
		if (!isFirstInstance()) {
			asm.add("\tjump " + GetClassLabel());
		} else {
			// Create the class code; only the first instance emits it.
			String clabel = GetClassLabel();
			// Branches on lt to the error exit; FL is 0 on success and 2 on error.
			String[] clsTxt =
				{
					clabel + ":",
					"\tjump " + clabel + "_ReturnError, lt",
					DebugClass("Returning success"),

					//	Return is OK. Success.
					"\tmove 0x0, FL",
					"\tret",
					"",
					clabel + "_ReturnError:",
					DebugClass("Returning an error"),

					//	Return is NOT OK. Fail.
					"\tmove 0x2, FL",
					"\tret", };
			//	Attach class exit code to the return text.
			asm.addAll(Arrays.asList(clsTxt));
		}
		asm.add("");
		return asm;
	}

	public void DecodeCVM(short[] cvm, int pc) throws DecodeError {
		pc--;//go to param start
		BeanParamData[] pdata = gui.getParamData();
		pdata[0].setAmplifierValue(cvm[pc]);
		//extract the axis number from the stored value
		gui.setAxisNumber(cvm[pc]);
	}

	/**
	 * Build the doc text for this bean.
	 **/
	public ArrayList GenerateDocTxt() {
		return gui.getDocText();
	}

}
