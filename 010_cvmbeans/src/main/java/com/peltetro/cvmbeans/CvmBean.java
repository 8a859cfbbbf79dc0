package com.peltetro.cvmbeans;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * The base class of the various "Beans", or virtual machine functions.
 * Defines the basic tasks and sub-classes handle the specifics.
 * 
 * In MicroSoft Visual Basic or Java Bean programming, a "bean" is a 
 * self-contained, reusable, interchangeable software component.  The 
 * name seemed appropriate for our functional units, so we
 * called them beans.
 * 
 */


public abstract class CvmBean
{
	/**
	 * Constant used to denote the key parameter that all top level beans should be
	 * flagged with.
	 */
	public static final short TOP_LEVEL_BEAN_MAGIC = (short)0xECFF;

	public static final short BEAN_FLAG_REGISTER = (short)0x8040;
	public static final short BEAN_CONDITIONAL_REGISTER = (short)0x8041;
	public static final short BEAN_IMMIEDATE_EXECUTE_REGISTER = (short)0x8042;
	public static final short BEAN_STEP_NUMBER_REGISTER = (short)0x8042;
	
	// ID for the Software Limits Bean
	// @todo This is a candidate for storing in the firmware information so we don't
	// keep it hard coded
	public static final short ID_SOFTWARE_LIMITS = 6;
	
	
	// The main GUI component for the function. Will often be some sort of 
	// panel object.
	protected JComponent guiComponent;
	
	// Components for the debug display feature.
	protected JList debugDetailsList = new JList();
	/**
	 * The pane wraps debugDetailsList, so list updates show in the component returned by
	 * getDebugGuiComponent.
	 */
	protected JScrollPane debugScrollPane = new JScrollPane(debugDetailsList);
	
	// fields for all of the basic bean stuff.
	private static CvmAsm asm;
	/**
	 * Boxed because it is the key into the static instanceMap.
	 */
	private Short classID;
	/**
	 * -1 means no instance number yet; getObjID assigns one on demand.
	 */
	private int objectID;
	protected String guiName;
	protected int category;
	protected String categoryName;


	/**
	 * Copy-on-write: add and remove replace the Vector rather than changing it, so fireDataEvent
	 * can walk its own snapshot. Transient keeps it out of serialization.
	 */
	transient private Vector indexerDataListeners;

	// flag set when we are in GEN2 mode
	protected static boolean m_isGen2;

	// Debug tags that refer to this bean
	DebugTag[] debugTags;

	protected short downloadedDataEventType = 5;

	private static int objectCounter = 0;

	/**
	* Passes the CVM operating mode on to the bean's GUI component
	*/
	public void setCVMOpMode(short newOpMode){
		// guiComponent must implement CvmGui, otherwise this throws ClassCastException.
		CvmGui gui = (CvmGui) guiComponent;
		gui.setCVMOpMode(newOpMode);
	}

	// sets up the bean
	public void updateGUI(BeanParamData setting)
	{
		((CvmGui) guiComponent).updateGUI(setting);
	}
	
	public BeanParamData[] getParamData()
	{
		return ((CvmGui)guiComponent).getParamData();
	}
	public BeanParamData[] getOptionalData()
	{
		return ((CvmGui)guiComponent).getOptionalData();
	}
	
	/**
	 * Unlike setOptionalData, a null array here throws NullPointerException.
	 */
	public void setParamData( BeanParamData[] newData ){
		for( int i = 0; i < newData.length; i++){
			this.updateGUI( newData[i] );
		}
	}
	
	public void setOptionalData( BeanParamData[] optionalData )
	{
		// Beans without optional data may pass null; it is ignored.
		if ( optionalData == null )
			return;
		for( int i = 0; i < optionalData.length; i++){
			this.updateGUI( optionalData[i] );
		}
	}
	
	public short getDownloadedDataEventType()
	{
		return downloadedDataEventType;
	}

	public CvmBean copy()
	{
		try
		{
			// The concrete class needs an accessible no-argument constructor. Any failure,
			// including one thrown while setting data, makes copy return null.
			CvmBean newBean = (CvmBean)getClass().newInstance();
			newBean.setParamData(getParamData());
			newBean.setOptionalData(getOptionalData());
			return newBean;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public void convertDownloadedData()
	{
	}
	
	
	
	// Constructor receives the bean's class ID
	public CvmBean(short id) {
		classID = new Short(id);
		objectID = -1;
	}


	/**
	 * Get the string representation for the menu of the current CVM GUI.
	 */
	public String getName() {
		return guiName;
	}

	// Get the bean's class ID.
	public short getID() {
		return classID.shortValue();
	}

	// Get a vector object with any old bean ID's that need
	// to be deleted should this bean be updated. Most beans won't need
	// to define this function.
	public short[] getOldIDs() {
		return null;
	}

	// Get the object's instance ID, unique among beans of the same class.
	public int getObjID() {
		// Numbers are handed out per class from instanceMap: the first bean of a class to ask gets
		// 0, the next gets 1. Once assigned, the number stays until ResetAsm.
		if(objectID < 0) {
			Integer count = (Integer)instanceMap.get(classID);
			if(count == null)
				objectID = 0;
			else
				objectID = count.intValue();
			
			count = new Integer(objectID+1);
			instanceMap.put(classID, count);
		}
		return objectID;
	}
	
	/**
	 * Class ID (Short) mapped to the next free instance number, shared by all beans and not
	 * synchronized.
	 */
	static TreeMap instanceMap = new TreeMap();

	protected static boolean stepOK;

	// Get the bean's category
	public int getCategory() {
		return category;
	}

	// Get if we are in Gen2
	public boolean getIsGen2() {
		return m_isGen2;
	}

	// Set that we are in Gen2.
	public static void setIsGen2() {
		m_isGen2 = true;
	}

	// Set that we are not in Gen2.
	public static void setIsGen1() {
		m_isGen2 = false;
	}

	public abstract int getVersion();

	// Get minimum required firmware version
	public int getMinFirmwareVersion(short hwType) {
		int minRev;
		
		// Check compatibility using the amp type identifier (high byte)
		short ampType = (short)((hwType&0xFF00)>>8);	

		switch(ampType)
		{
		case 3:
		case 4:	
			minRev = 0;
			break;

		default:
			minRev = 404;
			break;
		}
		return minRev;
	}

	// Get minimum required firmware version
	public int getMinFirmwareVersion() {
		return 404;
	}

	// Get minimum required Indexer version
	public int getMinIndexerVersion() {
		return 300;
	}
	
	// Get minimum required Indexer 2 version
	public int getMinIndexer2Version() {
		return 0;
	}

	public JComponent getGuiComponent() {
		return guiComponent;
	}

	public JComponent getDebugGuiComponent() {
		return debugScrollPane;
	}

	protected void setupDebugGuiComponent() {
		debugScrollPane.setPreferredSize(new Dimension(250,300));
		debugScrollPane.setMinimumSize(new Dimension(250,300));
		debugScrollPane.setMaximumSize(new Dimension(32768,32768));
	}

	// Used by JList to display the name in a menu component.
	public String toString() {
		return guiName;
	}

	// create the CVM data
	public short[] GenerateCVM() throws CvmAsm.Error {
		// ResetAsm must come first so instance numbers for this class restart at 0 during
		// GenerateAsm.
		ResetAsm();
		List code = GenerateAsm();
		// If Assemble throws, CvmGenerated is skipped and debugTags stays null, because ResetAsm
		// cleared it.
		short[] cvm = asm.Assemble(code, 0);
		CvmGenerated();
		return cvm;
	}

	// Decode the bean class and object info from an existing CVM buffer
	public static CvmBean DecodeCVM(short[] cvm) throws DecodeError {
		CvmBean top;
		int i;
		
		// Search for the magic code
		for(i = 0; i < cvm.length; ++i) {
			if(cvm[i] == TOP_LEVEL_BEAN_MAGIC) {
				break;
			}
		}
		
		// The top level bean ID follows the magic code
		i += 1;
		// Also returns null when the magic word is the last element. Example: magic at index 4
		// means the ID is read from index 5.
		if(i >= cvm.length)
			return null;

		top = CvmClassUtils.getBeanInstance(cvm[i]);
		if(top == null) {
			throw new DecodeError(DecodeError.BAD_ID, Integer.toString(cvm[i]));
		}
		try {
			// The offset given points at the ID word, not at the magic word. Running past the
			// buffer is reported as a LENGTH error.
			top.DecodeCVM(cvm,i);
		} catch(ArrayIndexOutOfBoundsException e) {
			throw new DecodeError(DecodeError.LENGTH, "Data length error during decode");
		}
		return top;
	}
	
	// Perform specific decode for a bean
	public abstract void DecodeCVM(short[] cvm, int offset) throws DecodeError;
	// Methods used to generate assembler code

	public String DebugMsg(String msg) {
		// getObjID may assign an instance number as a side effect; DebugClass uses -1 to mark a
		// message for the whole class.
		return "\t.debug " + getID() + ", " + getObjID() + ", " + msg;
	}
	
	public String DebugClass(String msg) {
		return "\t.debug " + getID() + ", " + -1 + ", " + msg;
	}
	
	public int BuildInt(short hi, short lo) {
		return CvmBeanUtils.BuildInt(hi,lo);
	}
	
	// generate CVM code for a bean
	public abstract List GenerateAsm();

	/**
	 * Exception thrown if we fail to decode a buffer.
	 */
	public static class DecodeError extends Exception {
		// exception reason codes.
		public static final int BAD_ID = 0;
		public static final int FORMAT = 1;
		public static final int LENGTH = 2;
		
		// exception type
		int type;

		public DecodeError(int t, String msg) {
			super(msg);
			type = t;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * Indicate that we are about to start generating assembler code
	 * for a new CVM image.
	 */
	public void ResetAsm() {
		// Clears only this class's counter, so other classes keep their numbering.
		instanceMap.remove(classID);
		objectID = -1;

		debugTags = null;

		if(asm == null)
			asm = new CvmAsm();
	}
	
	/**
	 * Indicate that we've now finished generating the CVM image.
	 */
	public void CvmGenerated() {
		// Must run after Assemble, since the tags are looked up for the finished image.
		debugTags = DebugTag.FindBean(this);
		debugDetailsList.setListData(getDebugTags());
		setupDebugGuiComponent();
		// Set the display mode
		debugDetailsList.setEnabled(false);
		debugDetailsList.setCellRenderer(new StepsListCellRenderer());
		debugDetailsList.setOpaque(true);
	}			
	
	class StepsListCellRenderer extends JLabel implements ListCellRenderer {
	    public Component getListCellRendererComponent(JList list,Object value,
	            int index,boolean isSelected,boolean cellHasFocus) {
	      String s = value.toString();
	      // Text labels begin with 1
	      setText(Integer.toString(index+1) + ". " +s);
	      if (isSelected) {
	        if(list.hasFocus()) {
			  setBackground(list.getSelectionBackground());
			  setForeground(list.getSelectionForeground());
		    }
				else {
					// A selected row in a list without focus is drawn gray.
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


	/**
	 * Return whether or not this is the first instance of the bean function.
	 * @return true if first instance.
	 */
	 public boolean isFirstInstance() {
		// Calling this assigns an instance number if none exists yet.
		return (getObjID() == 0);
	}
		 
	/**
	 * 
	 * @return The object entry for the bean (Bean24.0, for example.)
	 */
	 public String GetObjectEntry() {
		return "Bean" + getID() + "." + getObjID();
	}
	
	/**
	  * 
	  * @return The class label for the bean (Bean24, for example.)
	  */
	 public String GetClassLabel() {
		 return "Bean" + getID();
	 }
	
	/**
	 * To remove data notifications from the indexer and
	 * thus the actual GUI components attached to this bean.
	 */
	public synchronized void removeIndexerDataListener(CvmDataListener l) {
		if (indexerDataListeners != null && indexerDataListeners.contains(l)) {
			Vector v = (Vector) indexerDataListeners.clone();
			v.removeElement(l);
			indexerDataListeners = v;
		}
	}
	
	/**
	 * To receive data notifications from the indexer and
	 * thus the actual GUI components attached to this bean.
	 */
	public synchronized void addIndexerDataListener(CvmDataListener l) {
		Vector v = indexerDataListeners == null ? new Vector(2) : 
	 		(Vector) indexerDataListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			indexerDataListeners = v;
		}
	}
	/**
	 * Posts the events for bean specific data i.e. response to info command. This is the 
	 * method that should be directly related to the images that will be displayed
	 * @param e
	 */
	public void fireDataEvent(CvmDataEvent e) {
		if (indexerDataListeners != null) {
			// The local reference keeps this loop on one snapshot even if a listener is added or
			// removed meanwhile.
			Vector listeners = indexerDataListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((CvmDataListener) listeners.elementAt(i)).dataEvent(e);
			}
		}
	}
	
	public DebugTag[] getDebugTags() {
		return debugTags;
	}

	public void SingleStep() {
		short[] returnData;
		// Initialize default step through mode
		
		stepOK = true;
		
		// Update the debug status before stepping
		RefreshDebugStatus();

		// Read debug info to get current location
		final short[] STATUS_CMD = {13, 0x3F};
		// A null result means no reply came within the one-second wait.
		returnData = SendAmpCommand(20, STATUS_CMD);
		if(returnData == null || returnData.length < 1)
			return;
		// Masked to unsigned, e.g. -2 (0xFFFE) gives PC 65534.
		int pc = returnData[0]&0xFFFF;
		DebugTag startTag = DebugTag.FindClosest(pc);
		DebugTag tag;

		// Single step
		final short[] SINGLE_STEP_CMD = {12};
		// Stops when the PC lands on an exact tag other than the start tag, when a status read
		// fails, or when StepAbort clears the static flag (which affects every bean).
		while(stepOK) {

			// Single step!
			SendAmpCommand(20, SINGLE_STEP_CMD);

			returnData = SendAmpCommand(20, STATUS_CMD);
			if(returnData == null || returnData.length < 1)
				return;

			// According to the status, are we still in the same bean?
			pc = returnData[0]&0xFFFF;
			tag = DebugTag.FindExact(pc);
			// Addresses with no exact tag keep the loop stepping.
			if(tag != null && tag != startTag) 
				break;
		}
		
		// Update the status.
		RefreshDebugStatus();
	}


	public static void StepAbort() {
		stepOK = false;
	}

	public void RefreshDebugStatus() {
		short[] regs = SendAmpCommand(20, new short[] { 13, -1});
		// Only a 32-word reply is used; the PC is taken from its last word (index 31).
		if(regs != null && regs.length == 32) {
			RefreshDebugStatus(regs);
		}
	}

	public void RefreshDebugStatus(short[] regs) {	
		int pc = regs[31]&0xFFFF;

		DebugTag tag = DebugTag.FindClosest(pc);

		DebugTag[] myTags = getDebugTags();
		// If the PC is not at one of this bean's tags, the selection is cleared.
		for(int j = 0; myTags != null && j < myTags.length; ++j) {
			if(tag == myTags[j]) {
				debugDetailsList.setSelectedIndex(j);
				return;
			}
		}
		ClearDebugStatus();
	}

	public void ClearDebugStatus() {
		debugDetailsList.clearSelection();	
	}

	/**
	 * Being synchronized allows only one outstanding command per bean. The method waits up to 1000
	 * ms for commDataReceived and returns null on timeout or interrupt.
	 */
	protected synchronized short[] SendAmpCommand(int cmd, short[] cmdData) {
		CvmDataEvent e = new CvmDataEvent(this);
		e.setEventType((short)8);
		e.setCommOpcode((short)cmd);
		e.setCommData(cmdData);
		// Cleared before firing so a reply to an earlier command is never returned.
		this.cmdData = null;
		synchronized(cmdMutex)
		{
			fireDataEvent(e);
			try
			{
				cmdMutex.wait(1000);
			}
			catch(InterruptedException e1)
			{
			}
		}
		return this.cmdData;
	}

	protected Object cmdMutex = new Object();
	protected short[] cmdData;
	
	public void commDataReceived(short[] data)
	{
		synchronized(cmdMutex)
		{
			// Setting the reply under cmdMutex wakes the waiting SendAmpCommand.
			this.cmdData = data;
			cmdMutex.notifyAll();
		}
	}
	
}
