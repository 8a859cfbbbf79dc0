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
 * Bean that is assembled into CVM code, decoded back from it and single-stepped on the amp. It is
 * also offered for drag and drop under the image flavor, with the bean itself as the payload.
 */
public class CvmBean implements Transferable {
	public static final short TOP_LEVEL_BEAN_MAGIC = (short)0xecff;
	public static final short BEAN_FLAG_REGISTER = (short)0x8040;
	public static final short BEAN_CONDITIONAL_REGISTER = (short)0x8041;
	public static final short BEAN_STEP_NUMBER_REGISTER = (short)0x8042;
	public static final short BEAN_AUX_FUNC_BIT_REGISTER = (short)0x8043;
	public static final short BEAN_AUX_FUNC_IMMIEDATE_EXE_BIT_MASK = 0x0001;

	// IDs fo CVM Beans
	public static final short ID_SOFTWARE_LIMITS = 0x06;
	public static final short HARDWARE_CVM_TYPE_AMP = 0;
	public static final short HARDWARE_CVM_TYPE_IO = 1;
	public static final short MIN_PLUS_FW_FOR_CVM = 0x20;

	// JLIST of debugging info
	protected JComponent guiComponent;
	protected JList debugDetailsList = new JList();
	protected JScrollPane debugScrollPane = new JScrollPane(debugDetailsList);
	
	/**
	 * Shared by every bean and created on the first ResetAsm.
	 */
	private static CvmAsm asm;
	private Short classID;
	private int objectID;
	protected String guiName;
	protected int category;
	protected String categoryName;

	private transient Vector<CvmDataListener> indexerDataListeners;

	/**
	 * Static, so one Gen1/Gen2 setting applies to every bean at once, even though getIsGen2 is
	 * called on an instance.
	 */
	protected static boolean m_isGen2;

	//for Transferablw
	protected DataFlavor df[] = { DataFlavor.imageFlavor };

	DebugTag[] debugTags;

	/**
	 *  read type of downloaded data event, default or hex(converted)
	 *  depends on bean implementation
	 */
	protected short downloadedDataEventType = 5;

	private static int objectCounter = 0;

	/**
	 *  Returns an object which represents the data to be transferred.
	 *
	 *  @param flavor the requested flavor for the data
	 */
	public Object getTransferData(DataFlavor flavor) {
		return this;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// check supported Image Flavour
		if (flavor.equals(DataFlavor.imageFlavor)) {
			return true;
		}

		return false;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return null;
	}

	/**
	 * Sets op mode for CVMBean GUI. Only fields available/not available for edit change
	 * @param opMode New Operational mode for Bean GUI
	 */
	public void setCVMOpMode(short opMode){
	  // guiComponent must hold a CvmGui here and in the accessors below, or the cast fails.
	  CvmGui gui = (CvmGui)guiComponent;
	  gui.setCVMOpMode(opMode);
	}
	/**
	 * Updates CVMBean GUI according to changed parameter
	 * @param newData changed parameter
	 */
	public void updateGUI(BeanParamData newData){
	  CvmGui gui = (CvmGui)guiComponent;
	  gui.updateGUI(newData);
	}
	/**
	 * Returns internal bean's data in special format
	 * @return data
	 */
	public BeanParamData[] getParamData(){
	  CvmGui gui = (CvmGui)guiComponent;
	  return gui.getParamData();
	}
	
	public BeanParamData[] getOptionalData(){
	  CvmGui gui = (CvmGui)guiComponent;
	  return gui.getOptionalData();
	}
	/**
	 * Sets internal bean data from special format
	 */
	public void setParamData(BeanParamData[] newData){
	  // Unlike setOptionalData, a null array is not accepted here.
	  for(int i=0; i<newData.length; i++){
	    updateGUI(newData[i]);
      }
	}
	
	public void setOptionalData(BeanParamData[] optionalData){
	  if(optionalData==null)
	      return;
	  for(int i=0; i<optionalData.length; i++){
		  updateGUI(optionalData[i]);
	  }
	}
	/**
	 * Returns downloaded Data event type
	 * @return event type
	 */
	public short getDownloadedDataEventType(){
		return downloadedDataEventType;
	}
	
	/**
	 *  Returns a new instance with the same data. 
	 */
	public CvmBean copy(){
		try {
			// Needs a public no-arg constructor. Any failure, including one while copying the
			// data, yields null rather than an exception.
			CvmBean out = (CvmBean) this.getClass().newInstance();
			out.setParamData(getParamData());
			out.setOptionalData(getOptionalData());
			return out;
		} catch (Exception e) {
			return null;
		}
	}

        public void convertDownloadedData() {
          // Default implementation doesn't do anything.
          // Some classes may override this to convert
          // downloaded data to params.
        }

	public CvmBean(short id) {
		classID = new Short(id);
		// -1 means no object ID has been handed out yet; getObjID assigns one on first use.
		this.objectID = -1;
	}

	/**
	   Gets the guiName attribute of the CvmBean object
	   @return The guiName value
	*/
	public String getName() {
		return this.guiName;
	}

	/**
	   Gets the classID attribute of the CvmBean object
	   @return The classID value
	*/
	public short getID() {
		return this.classID.shortValue();
	}

	/**
	 * List of old ids for this bean. 
	 * Used to ensure backward compatability with saved configuration files
	 * that were referenced an old bean
	 * @return array of old bean ids
	 */
	public short[] getOldIDs(){
		return null;
	}
	
	/**
	   Gets the objectID attribute of the CvmBean object, object ID starts from 0
	   @return The objectID value
	*/
	public int getObjID() {
		// Object IDs count per class ID in call order. The first bean of class 6 to ask gets 0 and
		// leaves 1 in instanceMap, so the next one gets 1.
		if (this.objectID < 0) {
			Integer count;

			count = (Integer) instanceMap.get(this.classID);
			if (count == null) {
				objectID = 0;
			} else {
				objectID = count.intValue();
			}
			count = Integer.valueOf(objectID + 1);
			instanceMap.put(classID, count);
		}
		return this.objectID;
	}
	// How many times each class ID was used
	static TreeMap instanceMap = new TreeMap();

	protected static boolean stepOK;

	public int getCategory() {
		return category;
	}

	/**
	 * 
	 * @return <code>true</code> if this bean is Gen2 bean, otherwise false (Gen1 bean);
	 */
	public boolean getIsGen2(){
		return m_isGen2;
	}

	public static void setIsGen2(){
		m_isGen2 = true;
	}

	public static void setIsGen1(){
		m_isGen2 = false;
	}
	
	/**
	 * @return Version of CVM bean
	 */
	public int getVersion(){
		return 0x00;
	}
	
	public int getMinFirmwareVersion(short hwType) {
		short ampType = AmplifierConstants.getAmpTypeFromHwType(hwType);
		// Plus and ARM types need no minimum. Other types not listed below fall back to the same
		// value as the no-arg form.
		if (AmplifierConstants.isAmpTypePlus(hwType) || AmplifierConstants.isAmpTypeARM(hwType))
			return 0;
		switch (ampType) {
		case 16:
		case 17:
			return 0x20;
		case 3:
		case 4:
		case 35:
			return 0x00;
		}
		return 0x194;
	}
    public int getMinFirmwareVersion() {
        // returns the lowest firmware version that can run the bean
        return 0x194;
    }

    /**
     * 
     * @return the minimum version of the indexer that supports this bean
     */
    public int getMinIndexerVersion(){
    	return 0x12C;
    }

    /**
     * 
     * @return the minimum version of the Indexer2 that supports this bean
     */
    public int getMinIndexer2Version(){
    	return 0x00;
    }

	/**
	   Gets the guiComponent attribute of the CvmBean object
	   @return The guiComponent value
	*/
	public JComponent getGuiComponent() {
		return this.guiComponent;
	}

	public JComponent getDebugGuiComponent() {
		return this.debugScrollPane;
	}	
	
	protected void setupDebugGuiComponent() {
		debugScrollPane.setPreferredSize(new Dimension(250, 300));
		debugScrollPane.setMinimumSize(new Dimension(250, 300));
		debugScrollPane.setMaximumSize(new Dimension(32768, 32768));
	}

	/**
	   Returns the GUI name
	   @return The GUI name
	*/
	@Override
	public String toString() {
		return this.guiName;
	}

	public short[] GenerateCVM() throws CvmAsm.Error {
		short[] cvm;

		// Must run first so object IDs and debug tags restart for this class before the code is
		// generated.
		ResetAsm();

		List code = this.GenerateAsm();
		cvm = asm.Assemble(code, 0);
		// Reached only if assembly succeeds; on a CvmAsm.Error the debug tags stay null.
		CvmGenerated();
		return cvm;
	}

	public static CvmBean DecodeCVM(short[] cvm)
		throws DecodeError {
		int i;

		/* Scan for top level magic number
		   There's only one top level for each class */
		for (i = 0; i < cvm.length; i++) {
			if (cvm[i] == TOP_LEVEL_BEAN_MAGIC) {
				break;
			}
		}
		i++;
		// Returns null when the magic word is missing or is the last word.
		if (i >= cvm.length) {
			return null;
		}
		short id = cvm[i];
		CvmBean top = CvmClassUtils.getBeanInstance(cvm[i]);
		if (top == null) {
			// The ID is a signed short, so IDs at or above 0x8000 print as negative numbers.
			throw new DecodeError(DecodeError.BAD_ID, Integer.toString( (int) id));
		}
		try{
			top.DecodeCVM(cvm, i);
		} catch (ArrayIndexOutOfBoundsException e){
			throw new DecodeError(DecodeError.LENGTH, "Data length error during decode");
		}
		return top;
	}

	/**
	 * i is the index of the class ID word. The base bean has no data to read.
	 */
	public void DecodeCVM(short[] cvm, int i) throws DecodeError {
	}

	/**
	 * Formats a debug message for the asm file
	 * @param msg the message to include
	 * @return the entire debug line as a String, ready to add to the asm file
	 */
	public String DebugMsg(String msg) {
		// Calling getObjID here assigns an object ID if the bean has none yet.
		return "\t.debug " + this.getID() + ", " + this.getObjID() + ", " + msg;
	}

	/**
	 * Formats a debug message for the asm file, but with an invalid instance
	 * @param msg the message to include
	 * @return the entire debug line as a String, ready to add to the asm file
	 */
	public String DebugClass(String msg) {
		// -1 marks a class-level line that belongs to no instance.
		return "\t.debug " + this.getID() + ", " + -1 + ", " + msg;
	}



	public int BuildInt(short hi, short lo) {
		return CvmBeanUtils.BuildInt(hi, lo);
	}

	static public class DecodeError
		extends Exception {
		public static final int BAD_ID = 0;
		public static final int FORMAT = 1;
		public static final int LENGTH = 2;
		int type;

		public DecodeError(int type, String msg) {
			super(msg);
			this.type = type;
		}

		public int getType() {
			return type;
		}

	};

	/**
	   Generates code lines (not assembled)
	   @return the generated code lines
	*/
	public List GenerateAsm() {
		return new ArrayList();
	}

	public ArrayList GenerateDocTxt() {
		ArrayList docTxt = new ArrayList();
		docTxt.add("\t\t Missing Documentation");
		return docTxt;
	}

	public void ResetAsm() {
		// Restarts object numbering for this class ID only. Other beans already holding IDs keep
		// them.
		this.instanceMap.remove(classID);
		this.objectID = -1;
		this.debugTags = null;
		if (asm == null) {
			asm = new CvmAsm();
		}
	}

	public void CvmGenerated() {
		debugTags = DebugTag.FindBean(this);
		this.debugDetailsList.setListData(getDebugTags());
		setupDebugGuiComponent();
		// The list only shows the current step, so it takes no user selection.
		this.debugDetailsList.setEnabled(false);
		this.debugDetailsList.setCellRenderer(new StepsListCellRenderer());
		this.debugDetailsList.setOpaque(true); // Without this, ends up using a default
	}

	// Renders the numbered steps of the debug list
	class StepsListCellRenderer extends JLabel implements ListCellRenderer {

		public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {

			String s = value.toString();
			// Steps are shown 1-based: index 0 is drawn as "1. ".
			setText((Integer.toString(index + 1)) + ". " + s);
			if (isSelected) {
				if (list.hasFocus()) {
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
			// Keeps the text drawn normally even though the list itself is disabled.
			setEnabled(true);
			setFont(list.getFont());
			setOpaque(true);
			return this;
		}
	}

	public boolean isFirstInstance() {
		return (getObjID() == 0);
	}

	public String GetObjectEntry() {
		return "Bean" + getID() + "." + getObjID();
	}

	public String GetClassLabel() {
		return "Bean" + getID();
	}

	public synchronized void removeIndexerDataListener(CvmDataListener l) {
		if (indexerDataListeners != null && indexerDataListeners.contains(l)) {
			// Listeners are copy-on-write: fireDataEvent walks whatever Vector it read, so the
			// Vector is replaced here rather than changed in place.
			Vector<CvmDataListener> v = (Vector<CvmDataListener>)indexerDataListeners.clone();
			v.removeElement(l);
			indexerDataListeners = v;
		}
	}

	public synchronized void addIndexerDataListener(CvmDataListener l) {
		Vector<CvmDataListener> v =
			(indexerDataListeners == null) ? new Vector<CvmDataListener>(2)
			: (Vector<CvmDataListener>)indexerDataListeners.clone();
		// A listener added twice is stored once.
		if (!v.contains(l)) {
			v.addElement(l);
			indexerDataListeners = v;
		}
	}

	public void fireDataEvent(CvmDataEvent e) {
		if (indexerDataListeners != null) {
			Vector<CvmDataListener> listeners = indexerDataListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).dataEvent(e);
			}
		}
	}

	public DebugTag[] getDebugTags() {
		return debugTags;
	}

	public void SingleStep() {
		stepOK = true;
		RefreshDebugStatus();
		short data[];
		// Get the current program counter
		data = SendAmpCommand(0x14, new short[]{0x0d, 0x3f});
		if (data == null || data.length < 1) {
			return;
		}
		// Masked to unsigned, so a reply of (short)0x8000 is address 32768, not -32768.
		int startPC = 0xffff & (int)data[0];
		DebugTag startTag = DebugTag.FindClosest(startPC);
		// Keeps stepping while the PC stays inside the starting tag or on untagged addresses.
		// StepAbort or a missing reply ends the loop.
		while (stepOK) {
			// Single step
			SendAmpCommand(0x14, new short[]{0x0c});
			// Poll until we are in a different command line
			data = SendAmpCommand(0x14, new short[]{0x0d, 0x3f});
			if (data == null || data.length < 1) {
				return;
			}
			int pc = 0xffff & (int)data[0];
			DebugTag tag = DebugTag.FindExact(pc);
			if (tag == null || tag == startTag) {
				continue;
			}
			break;
		}
		RefreshDebugStatus();
    }

	public static void StepAbort() {
		stepOK = false;
	}

	// Retrieve the registers and update the debug details if ok
	public void RefreshDebugStatus() {
		// Retrieve the registers
		short[] data = SendAmpCommand(0x14, new short[]{0x0d, (short)0xffff});
		// The full register set is exactly 0x20 words, with the PC in the last word (0x1f). Any
		// other length is ignored.
		if (data == null || data.length != 0x20) {
			return;
		}
		RefreshDebugStatus(data);
	}
	
	public void RefreshDebugStatus(short[] data) {
		int pc = 0xffff & data[0x1f];
		DebugTag tag = DebugTag.FindClosest(pc);
		DebugTag[] myTags = getDebugTags();
		int i;
		// Requires CvmGenerated to have run so the tags are set.
		for (i = 0; i < myTags.length; i++) {
			if (tag == myTags[i]) {
				this.debugDetailsList.setSelectedIndex(i);
				return;
			}
		}
		// A PC outside this bean's own tags clears the highlight.
		ClearDebugStatus();
	}
	
	public void ClearDebugStatus() {
		this.debugDetailsList.clearSelection();
	}

	protected synchronized short[] SendAmpCommand(int opcode, short data[]) {
		CvmDataEvent event = new CvmDataEvent(this);
		event.setEventType((short) 8);
		event.setCommOpcode((short) opcode);
		event.setCommData(data);
    
		// A timeout or an interrupt returns null, because the reply slot is cleared before
		// sending.
		cmdData = null;
		// Send the event
		synchronized (cmdMutex) {
			// The event is fired while cmdMutex is held, so commDataReceived on another thread
			// cannot deliver the reply before the wait begins and lose it. A reply delivered on
			// this same thread is stored but still waits out the full 1.5 s.
			fireDataEvent(event);
			try {
				// Wait up to 1.5 s for the reply
				cmdMutex.wait(500 * 3);
			} catch (InterruptedException ex) {
			}
		}
		return cmdData;
	}

	// Support one command at a time, so any extra returning data is dropped
	protected Object cmdMutex = new Object();
	protected short[] cmdData;

	// Called when the reply to a command arrives
	public void commDataReceived(short[] data) {
		synchronized (cmdMutex) {
			// Only the last reply is kept, and it goes to whichever command is waiting.
			cmdData = data;
			cmdMutex.notifyAll();
		}
	}
	
}
