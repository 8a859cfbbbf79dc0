package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Base class of every CVM bean. It is its own transfer data, so drag and drop hands over the bean
 * object itself.
 */
public class CvmBean implements Transferable
{

	public static final short TOP_LEVEL_BEAN_MAGIC  = (short)0xECFF;  // Top level CVM code marked with "magic" data item
	public static final short BEAN_FLAG_REGISTER    = (short)0x8040; //flag register
	public static final short BEAN_CONDITIONAL_REGISTER = (short)0x8041; //branch conditional register
	public static final short BEAN_STEP_NUMBER_REGISTER = (short)0x8042;// register for current step number 
	public static final short BEAN_AUX_FUNC_BIT_REGISTER = (short)0x8043; // bit register for implementing one-time initialize code
	public static final short BEAN_AUX_FUNC_IMMIEDATE_EXE_BIT_MASK = 0x0001; // bit mask to execute automatically
	
	public static final short ID_SOFTWARE_LIMITS   =  6;
	
	//Types for hardwareCVMType, which indicates the type of hardware executing whatever CVM code we've got
	public static final short HARDWARE_CVM_TYPE_AMP      = 0;
	public static final short HARDWARE_CVM_TYPE_CAN_IO   = 1;
	public static final short HARDWARE_CVM_TYPE_ECAT_IO  = 2;

    public static final short MIN_PLUS_FW_FOR_CVM = 32;

	//Minimum firmware version for hardware triggered outputs
	public static final short MIN_FW_FOR_HARDWARE_TRIGGERED_OUTPUT = 140;
	//The above needs to be on to support these parameters.
	//firmware version 4.18
	public static final short MIN_FW_FOR_HARDWARE_TRIGGERED_OUTPUT_ENCODER_SELECTION = 418;
    //firmware version 4.76
    public static final short MIN_FW_FOR_HARDWARE_TRIGGERED_OUTPUT_POSITION_WINDOW = 476;

    public static final String S_CHANNEL_PIN_NAME_TEMPLATE = "%s S \\S";

    /**
     * Shared by all beans. While false, getListOfOutputs lists only the regular output pins.
     */
    private static boolean sChannelOutputCapable = false;

    public static void setSChannelOutputCapable(boolean sChannelOutputCapable) {
        CvmBean.sChannelOutputCapable = sChannelOutputCapable;
    }

    /**
     * Names are 1-based and S channels continue the numbering. 6 outputs and 2 axes give "1" to
     * "6", then "7 S \S" and "8 S \S". With 10 outputs and 4 axes the total of 14 exceeds 12, so
     * no S channel is listed.
     */
    public static String[] getListOfOutputs(){
        short idx;
        short hwType=HardwareInfo.getHardwareType();
        int numRegularOutputs=HardwareInfo.getOutputPinCount(hwType);
        int numSChannels=0;

        if (sChannelOutputCapable) {
            numSChannels = HardwareInfo.getNumberOfAxis(hwType);
            // S channels are only listed if all outputs fit within 12 pins
            if ((numRegularOutputs + numSChannels) > 12) numSChannels = 0;
        }

        String[] list = new String[numRegularOutputs + numSChannels];

        for (idx = 0; idx < numRegularOutputs; idx++){
            list[idx]= Integer.toString(idx+1);
        }
        for (idx = 0; idx < numSChannels; idx++){
            list[numRegularOutputs+idx]=String.format(S_CHANNEL_PIN_NAME_TEMPLATE, numRegularOutputs + idx+1);
        }
        return list;
    }

    protected static short ampFirmwareVersion;

    public static void setAmpFirmwareVersion(short ampFirmwareVersion) {
        CvmBean.ampFirmwareVersion = ampFirmwareVersion;
    }

    public static short getAmpFirmwareVersion(){
        return ampFirmwareVersion;
    }

    public Object getTransferData(DataFlavor flavor)
	{
		return this;
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return flavor.equals(DataFlavor.imageFlavor);
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		return null;
	}
	
	//Hook to enable CVM GUI to manipulate Op mode settings
	public void setCVMOpMode(short newOpMode) {
		// These hooks cast guiComponent to CvmGui, so it must hold a CvmGui before any of them is
		// called.
		CvmGui gui = (CvmGui) guiComponent;
		gui.setCVMOpMode(newOpMode);
	}

	//Hook to enable CVM GUI access
	public void updateGUI(BeanParamData bpd) {
		CvmGui gui = (CvmGui) guiComponent;
		gui.updateGUI(bpd);
	}

	public BeanParamData[] getParamData() {
		CvmGui gui = (CvmGui) guiComponent;
		return gui.getParamData();
	}
	
    public BeanParamData[] getOptionalData() {
		CvmGui gui = (CvmGui) guiComponent;
		return gui.getOptionalData();
	}
   

	public void setParamData(BeanParamData[] newData) {
		// Unlike setOptionalData, a null array is not accepted here.
		for (int i = 0; i < newData.length; i++) {
			updateGUI(newData[i]);
		}
	}
    public void setOptionalData(BeanParamData[] optionalData)
    {
        if(optionalData == null)
        {
            return;
        }

        for(int i = 0; i<optionalData.length; i++)
        {
            updateGUI(optionalData[i]);
        }
    }
//////////////////////////////////////////////////////////////////////
	/////////// Download Events ////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	protected short downloadedDataEventType = 5; // may be modified during conversion if appropriate
	
	public short getDownloadedDataEventType() {
		return downloadedDataEventType;
	}
	
	//Allow beans to convert downloaded data
    public void convertDownloadedData()
    {
        // override in child class to perform any needed conversions on downloaded data        
    }
    
	public CvmBean copy()
	{
		try {
			// The concrete class needs a public no-argument constructor. Any exception while
			// creating or filling the copy makes this return null.
			CvmBean bean = (CvmBean)getClass().newInstance();			
			// Values pass through each bean's GUI, so both beans need a CvmGui component or the
			// copy fails.
			bean.setParamData(this.getParamData());
            bean.setOptionalData(this.getOptionalData());
            return bean;
		} 
		catch (java.lang.Exception e)
		{
			return null;
		}
	}
	
	/**********************************************************************************************************************************************************************************************/			

	public CvmBean(short id)
	{
		this.classID = new Short(id);
		// -1 marks the object ID as unassigned, and getObjID hands out the real one on first use.
		this.objectID = -1;
	}
	
	public String getName()
	{
		return this.guiName;
	}
	
	public short getID()
	{
		return this.classID.shortValue();
	}
	/**
	 * Return list of old IDs which should be interpreted as this class
	 * Defaults to null
	 */
	public short[] getOldIDs() {
		return null;
	}

	public int getObjID()
	{
		// Object IDs are numbered per class ID, in order of first request: the first bean of a
		// class to ask gets 0, the next gets 1. An assigned ID stays fixed until ResetAsm.
		if (this.objectID<0)
		{
			Integer inst = (Integer)instanceMap.get(this.classID);
			if (inst == null) {
				objectID = 0;
			} else {
				objectID = inst.intValue();
			}
			inst = new Integer(objectID+1);
			instanceMap.put(this.classID, inst);
		}
		return this.objectID;
	}

	/**
	 * Maps class ID to the next free object ID. It is shared by all beans and not synchronized.
	 */
	static TreeMap instanceMap = new TreeMap();
	
	private Short classID;
	private int objectID;
	protected String guiName;
	protected int category;
	protected String categoryName;
	protected JComponent guiComponent;
	protected static boolean stepOK;
	
	//built-in tool support
	private transient Vector indexerDataListeners;
	protected DataFlavor[] df = {java.awt.datatransfer.DataFlavor.imageFlavor};
	
	public int getCategory()
	{
		return this.category;
	}
	protected static boolean m_isGen2;
	
	public boolean getIsGen2()
	{
		// Reads the static flag, so every bean reports the same generation.
		return this.m_isGen2;
	}
	
	/**
	 * Marks the target as Gen2.
	 */
	public static void setIsGen2()
	{
		m_isGen2 = true;
	}
	
	/**
	 * Marks the target as Gen1. See {@link #setIsGen2()}.
	 */
	public static void setIsGen1()
	{
		m_isGen2 = false;
	}
	
	//getVersion is used to cause re-editing of beans with old data format
	public int getVersion()
	{
		return 0;
	}
	/*
	 * return the minimum amp version firmware needed for a specific bean implementation based on the hardware type
	 */
	public int getMinFirmwareVersion(short hardwareType)
	{
		int verToReturn;
        // Plus and ARM hardware, and amp types 3, 4 and 35, need no minimum (0). Other amp types
        // use the thresholds listed below.
        short ampType = AmplifierConstants.getAmpTypeFromHwType(hardwareType);
        if (!AmplifierConstants.isAmpTypePlus(hardwareType) && !AmplifierConstants.isAmpTypeARM(hardwareType))
        {
            switch (ampType) {
                case 3:
                case 4:
                case 35:
                    verToReturn = 0;
                    break;
                case 16:
                case 17:
                    verToReturn = MIN_PLUS_FW_FOR_CVM;
                    break;
                default:
                    verToReturn = 404;
                    break;
            }
        }
        else
	        verToReturn = 0;

        return verToReturn;
	}

    public int getMinFirmwareVersion()
	{
        return 404;
	}
	
	public int getMinIndexerVersion()
	{
        return 300;
	}
    /**
     * Return the minimum indexer 2.x version of an indexer server that can execute this CVM bean.
     * @return minimum indexer 2.x version
     */
    public int getMinIndexer2Version(){
        return 0;
    }

	public JComponent getGuiComponent()
	{
		return this.guiComponent;
	}

	protected JList debugDetailsList = new JList();
	protected JScrollPane debugScrollPane = new JScrollPane(debugDetailsList);

	public JComponent getDebugGuiComponent() {
		return debugScrollPane;
	}

	protected void setupDebugGuiComponent() {
		debugScrollPane.setPreferredSize(new Dimension(250,300));
		debugScrollPane.setMinimumSize(new Dimension(250,300));
		debugScrollPane.setMaximumSize(new Dimension(32768,32768));
	}

	public String toString()
	{
		return this.guiName;
	}

	////////////// Assembly Language Code Generator /////////////////////
	private static CvmAsm asm;

	public short[] GenerateCVM() throws CvmAsm.Error
	{
		// ResetAsm must come first so object IDs restart at 0 for this class while the assembly
		// text is generated. CvmGenerated must follow so the debug tags match the new code.
		ResetAsm();
		List txt = GenerateAsm();
		// The assembler is static and shared by all beans.
		short[] data = asm.Assemble(txt,0);
		CvmGenerated();
		return data;
	}

	/**
	 * Decode the CVM data. Derived classes should NOT override this method.
	 *
	 * @param cvm CVM Data to decode
	 * @return CVM bean
	 * @throws DecodeError
	 */
	public static CvmBean DecodeCVM(short[] cvm) throws DecodeError
	{
		// Only the first magic word counts. The word after it is the top bean's ID, and its index
		// is passed on so the bean decodes starting from that ID word. Returns null if there is no
		// magic word or it is the last word.
		int i = 0;
		while (i < cvm.length && cvm[i] != TOP_LEVEL_BEAN_MAGIC) i++;
		i++;
		if (i >= cvm.length) return null;	//No bean found

		CvmBean top = CvmClassUtils.getBeanInstance(cvm[i]);   // Need to know which one to create before we can
		if (top == null) {								// decode
			throw new DecodeError(DecodeError.BAD_ID,Integer.toString(cvm[i]));
		}
		try {
			top.DecodeCVM(cvm, i);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new DecodeError(DecodeError.LENGTH,"Data length error during decode");
		}
		return top;
	}

    /**
     * Every subclass must override this method to decode the data within it's implementation block
     * @param cvm
     * @param offset
     * @throws DecodeError
     */
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError {
        // should be overridden by child class to be able to decode its own CVM
    }

	///////////////////// CVM Assembly Language Helper Functions //////////////

	public String DebugMsg(String msg) {
		// Calling getObjID here assigns the object ID if it is still unassigned. DebugClass uses
		// -1 in place of an object ID for class-wide messages.
		return "\t.debug " + getID() + ", " + getObjID() +", " + msg;
	}

	public String DebugClass(String msg) {
		return "\t.debug " + getID() + ", -1, " + msg;
	}

	/**
	 * Delegates to CvmBeanUtils
	 *
	 * @param hi high bits
	 * @param lo low bits
	 * @return combined int
	 */
	public int BuildInt(short hi,short lo)
	{
		return CvmBeanUtils.BuildInt(hi,lo);
	}


	////////////// CVM Bean Decoder ////////////////////////////////

	public static class DecodeError extends Exception
	{
		public static final int BAD_ID = 0x00;
		public static final int FORMAT = 0x01;
		public static final int LENGTH = 0x02;

		int type;

		public DecodeError(int t,String msg)
		{
			super(msg);
			type = t;
		}

		public int getType() { return type; }
	};

	/**********************************************************************************************************************************************************************************************/

	public List GenerateAsm()
	{
		//Default method, shouldn't be used
		return new ArrayList();
	}

	/* Generate documentation text from the implementing class
	 * @return documentation lines
	 */
	public ArrayList GenerateDocTxt()
	{
		//Default method, shouldn't be used
		ArrayList docTxt=new ArrayList();
		docTxt.add("\t\t Missing Documentation");
		return docTxt;
	}

	public void ResetAsm()
	{
		//Trigger auto-gen of objectID for next object of our kind
		instanceMap.remove(this.classID);
		this.objectID = -1;
		debugTags = null;

		//Create asm engine if it doesn't already exist.
		if (asm == null) asm = new CvmAsm();
	}

	public void CvmGenerated() {
		//Clear out current debug info and extract new
		debugTags = DebugTag.FindBean(this);
		debugDetailsList.setListData(getDebugTags());
		setupDebugGuiComponent();
		debugDetailsList.setEnabled(false);
		debugDetailsList.setCellRenderer(new StepsListCellRenderer());
		debugDetailsList.setOpaque(true);
	}

	class StepsListCellRenderer extends JLabel implements ListCellRenderer {

		public StepsListCellRenderer() {
			super();
		}

		public Component getListCellRendererComponent(JList list, Object value,
													  int index, boolean isSelected, boolean cellHasFocus) {
			// Rows are numbered from 1, and a selected row in an unfocused list is shown gray.
			String s = value.toString();
			setText( Integer.toString(index+1) + ". " + s );
			if (isSelected) {
				if(list.hasFocus()) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(SystemColor.gray);
					setForeground(list.getSelectionForeground());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(true);
			setFont(list.getFont());
			setOpaque(true);

			return this;
		}

	}

	////////////// CVM Assembler Interface Helpers //////////////////////

	public boolean isFirstInstance()
	{
		// May assign the object ID as a side effect.
		return this.getObjID()==0;
	}
	public String GetObjectEntry()
	{
		// For class ID 12 and object ID 0 this yields "Bean12.0", and GetClassLabel yields
		// "Bean12".
		return "Bean" + getID() + "." + this.getObjID();
	}
	public String GetClassLabel()
	{
		return "Bean" + getID();
	}

	////////////// Indexer Setup Data Listeners ///////////////////////////////////
	public synchronized void removeIndexerDataListener(CvmDataListener l)
	{
		// Copy-on-write: the Vector is never changed in place, so fireDataEvent can loop over its
		// snapshot without locking.
		if (indexerDataListeners != null && indexerDataListeners.contains(l))
		{
			Vector v = (Vector) indexerDataListeners.clone();
			v.removeElement(l);
			indexerDataListeners = v;
		}
	}

	public synchronized void addIndexerDataListener(CvmDataListener l)
	{
		//Don't load up the Vector unless someone is interested
		Vector v = indexerDataListeners == null ?
				new Vector(2) : (Vector) indexerDataListeners.clone();

		// The Vector is created only on the first add, and a listener already present is not added
		// twice.
		if (!v.contains(l))
		{
			v.addElement(l);
			indexerDataListeners = v;
		}
	}

	public void fireDataEvent(CvmDataEvent e)
	{
		if (indexerDataListeners != null)
		{
			// The local copy keeps the loop on one snapshot even if listeners change meanwhile.
			Vector listeners = indexerDataListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((CvmDataListener)listeners.elementAt(i)).dataEvent(e);
			}
		}
	}

	///////////////// Debugging Methods //////////////////

	DebugTag[] debugTags;

	public DebugTag[] getDebugTags() {
		return debugTags;
	}

	public void SingleStep() {	//Not setting stepOk as part of refresh - shouldn't be set inside other stepping.
		// Set before stepping. StepAbort from another thread clears it to end the loop below.
		stepOK = true;
		RefreshDebugStatus();
		short[] RefreshResult = SendAmpCommand(0x14,new short[]{ 0x000D, 0x003f });
		if ((RefreshResult == null) || (RefreshResult.length < 1)) return; //Communications error
		// Masked to read the program counter as unsigned, 0 to 65535.
		int pc = RefreshResult[0] & 0x0ffff;
		DebugTag startTag = DebugTag.FindClosest(pc);
		while (stepOK) { //We'll stop on command or at another step
			SendAmpCommand(0x0014,new short[]{0x000C});
			RefreshResult = SendAmpCommand(0x14,new short[]{ 0x000D, 0x003f });
			if ((RefreshResult == null) || (RefreshResult.length < 1)) return; //Communications error
			pc = RefreshResult[0] & 0x0ffff;
			DebugTag tag = DebugTag.FindExact(pc);
			// Stepping stops only when the counter sits exactly on a debug tag other than the
			// starting one, or on a communications failure.
			if ((tag != null) && (tag != startTag)) break; //The step should be done
		}
		RefreshDebugStatus();
	}

	public static void StepAbort() {
		stepOK = false;
	}

	public void RefreshDebugStatus() {
		short[] RefreshResult = SendAmpCommand(0x0014,new short[]{0x000D,(short)0xffff});
		// Only a reply of exactly 32 words is used; anything else leaves the display unchanged.
		if ((RefreshResult == null) || (RefreshResult.length != 32)) return; //Communications error
		RefreshDebugStatus(RefreshResult);
	}
	
	public void RefreshDebugStatus(short[] refreshResult) {
		// The program counter is the last of the 32 words.
		int pc = refreshResult[31] & 0x0ffff;
		DebugTag tag = DebugTag.FindClosest(pc);
		DebugTag[] myTags = getDebugTags();
		for (int i=0;i < myTags.length;i++) {
			// If the closest tag belongs to another bean, the selection is cleared instead.
			if (tag == myTags[i]) {
				debugDetailsList.setSelectedIndex(i);
				return;
			}
		}
		ClearDebugStatus();
	}

	public void ClearDebugStatus() {
		debugDetailsList.clearSelection();
	}

	//Sends a command to the amp and returns results.
	protected synchronized short[] SendAmpCommand(int opcode, short[] inData) {
		// Synchronized so each bean has at most one command outstanding.
		CvmDataEvent cde = new CvmDataEvent(this);
		cde.setEventType((short)8);
		cde.setCommOpcode((short)opcode);
		cde.setCommData(inData);
		// Cleared first so an earlier reply is not mistaken for this command's result.
		cmdData = null;
		// Firing and waiting both hold cmdMutex, so a reply from another thread can only be stored
		// once this thread is waiting. Returns null after 1500 ms without a reply. An interrupt
		// ends the wait early and is swallowed.
		synchronized (cmdMutex) {
			this.fireDataEvent(cde);
			try {
				cmdMutex.wait(1500); //Wait for the reply or time out
			} catch (java.lang.InterruptedException e) {
			}
		}
		return cmdData;
	}

	protected Object cmdMutex = new Object();
	protected short[] cmdData;

	//Communications wants to deliver comm results
	public void commDataReceived(short[] data) {
		synchronized (cmdMutex) {
			// Stores the reply and wakes the command waiting in SendAmpCommand.
			cmdData = data;
			cmdMutex.notifyAll();
		}
	}

}
