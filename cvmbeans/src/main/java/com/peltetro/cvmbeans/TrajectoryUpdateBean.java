/*
 * Turns the panel's trajectory config word into CVM assembly and reads it back from compiled CVM.
 * The bean owns a TrajectoryUpdateGUI whose parameter at INDEX_IN_1 holds that word. GenerateAsm
 * reads the word through getConfig and getAxisNum. DecodeCVM writes a decoded word into that
 * parameter and clears the panel's isNew flag. Words stored under the two older IDs are still
 * recognised and go through a variant that forces bit 0 on.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Trajectory Update Bean.
 */
public class TrajectoryUpdateBean extends CvmBean {

	public static final short ID_VERSION_001 = 0x0030;
	public static final short ID_VERSION_002 = 0x0055;
	public static final short ID_VERSION_003 = 0x0060;
	
	private TrajectoryUpdateGUI gui;

	public int getVersion() {
		return 0;
	}

	/**
	 * The same two IDs DecodeCVM checks before choosing the older decoding path.
	 */
	public short[] getOldIDs() {
		return new short[] { ID_VERSION_001, ID_VERSION_002 };
	}

	/**
	 * Instantiates a new trajectory update bean.
	 */
	public TrajectoryUpdateBean() {
		super(ID_VERSION_003);
		guiName = "Trajectory Update";

		category = 1;
		
		gui = new TrajectoryUpdateGUI(this);
		guiComponent = gui;
	}

	/**
	 * <p>
	 * &lt;label&gt;_Params:<br>
	 * .word &lt;config&gt;<br>
	 * </p>
	 * <p>
	 * ...<br>
	 * # Point L1 to the beginning of the parameter block<br>
	 * move &lt;label&gt;_Params, L1<br>
	 * trjupdt &lt;config&gt;<br>
	 * </p>
	 * 
	 * @return the CVM instructions
	 */
	public List GenerateAsm() {
		// the beginning CVM label
		String label = GetObjectEntry();
		int config = gui.getConfig();
		short axNum = (short) gui.getAxisNum();
		// When the axis bits are exactly the A bit they are cleared, so 0x1001 is emitted as
		// 0x0001; any other axis set, such as 0x3001, is emitted unchanged.
		if (axNum == TrajectoryUpdateGUI.PARAM_AXIS_A_BIT) {
			config &= 0x0FFF;
		}

		ArrayList code = new ArrayList();
		code.addAll(Arrays.asList(new String[] {
				"\t#-----------------------------------------------",
				"\t# Trajectory Update. ",
				"\t#", 
				"\t# ID value comes just before the",
				"\t# main entry point.",
				"\t#-----------------------------------------------",
				label + "_Params:",
				"\t.word " + CvmAsm.toHex(config, 4) }));

		// The config word is placed one word before the bean ID, which is why DecodeCVM reads it
		// at pos - 1.
		code.addAll(Arrays.asList(new String[] {

				"",
				"\t# Bean ID code",
				"\t.word " + getID(),
				"",
				DebugMsg( "Start Trajectory bean" ),
				"\t# Entry point for this object",
				label + ":",
				"\t# Point L1 to the beginning of the parameter block",
				"\tmove " + label + "_Params, L1",
				DebugClass( "Starting move" ),
				"\ttrjupdt " + config
		}));
		
		// Only the first instance emits the shared return code under the class label, and later
		// instances jump to it after their trjupdt. That code returns FL 0, or FL 2 when the lt
		// condition holds.
		if( !isFirstInstance() ) {
			code.add("\tjump " + GetClassLabel());
		} else {
			label = GetClassLabel();
			String[] end = {
					label + ":",
		            "\tjump "+ label+"_ReturnError, lt",
            		DebugClass( "Returning success" ),
		    		"\tmove 0x0, FL",
		    		"\tret",
		    		"",
		    		label+"_ReturnError:",
                	DebugClass( "Returning an error" ),
                	"\tmove 0x2, FL",
                	"\tret",
                    ""
                  };
			code.addAll( Arrays.asList(end));
			
		}
			
		code.add("");
		
		return code;
    }

	public void DecodeCVM(short[] cvm, int pos) throws CvmBean.DecodeError {
		if( cvm[pos] == ID_VERSION_001 || cvm[pos] == ID_VERSION_002 ) {
			DecodeCVM_002( cvm, pos);
			return;
		}
		// pos points at the bean ID, so the config word is the one just before it.
		pos--;
		/* grab value from cvm and set into the Bean */
		BeanParamData[] param = gui.getParamData();
        param[TrajectoryUpdateGUI.INDEX_IN_1].setAmplifierValue(cvm[pos]);
        param[TrajectoryUpdateGUI.INDEX_IN_1].setUserValue(String.valueOf(cvm[pos]));
        // Clearing isNew stops a later hardware-type update from overwriting the decoded config.
        gui.isNew = false;
	}

	public void DecodeCVM_002(short[] cvm, int pos) throws CvmBean.DecodeError {
		pos--;
		/* grab value from cvm and set into the Bean */
		BeanParamData[] param = gui.getParamData();
		// Bit 0 is forced on for old layouts, so a stored 0x1000 (Abort) loads as 0x1001 (Update
		// Trajectory) and 0x1002 loads as 0x1003.
		param[TrajectoryUpdateGUI.INDEX_IN_1].setAmplifierValue(cvm[pos] | 1);
        param[TrajectoryUpdateGUI.INDEX_IN_1].setUserValue(String.valueOf(cvm[pos] | 1));
        gui.isNew = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peltetro.cvmbeans.CvmBean#GenerateDocTxt()
	 */
	public ArrayList GenerateDocTxt() {
		return gui.getDocText();
	}

}
