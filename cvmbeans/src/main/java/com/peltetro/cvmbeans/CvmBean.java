package com.peltetro.cvmbeans;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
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
 * Root node for the cvm bean hierachy.
 *
 */
public abstract class CvmBean {
	
/**
 * CVM top-level bean marker.  DecodeCVM searches for this word; the
 * word following it is the ID of the top-level bean.
 */	

	public static final short TOP_LEVEL_BEAN_MAGIC = (short)0xECFF;

	public static final short BEAN_FLAG_REGISTER = (short)0x8040;

    public static final short BEAN_CONDITIONAL_REGISTER = (short)0x8041;

        public static final short BEAN_STEP_NUMBER_REGISTER = (short)0x8042;

        public static final short BEAN_AUX_FUNC_BIT_REGISTER = (short)0x8043;
        
        public static final short BEAN_AUX_FUNC_IMMIEDATE_EXE_BIT_MASK = (short)0x0001;
        
/**
 * Bean ID of the software limits bean.
 */
	public static final short ID_SOFTWARE_LIMITS = 6;

/**
 * Hardware CVM type for amplifiers.
 */
	public static final short HARDWARE_CVM_TYPE_AMP = 0;

/**
 * Hardware CVM type for I/O modules.
 */
	public static final short HARDWARE_CVM_TYPE_IO = 1;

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

	protected JComponent guiComponent;

         /**
          * The list sits inside debugScrollPane, which is what getDebugGuiComponent returns;
          * CvmGenerated fills and configures the list.
          */
         protected JList debugDetailsList = new JList();
         protected JScrollPane debugScrollPane = new JScrollPane(debugDetailsList);
      

	/**
	 * Shared by every bean and created once by ResetAsm, so GenerateCVM must reset before it
	 * assembles.
	 */
	private static CvmAsm asm;

    private Short  classID;
    private int    objectID;

	protected String 	  guiName;
    protected int    	  category;
    protected  String 	  categoryName;

         private transient Vector indexerDataListeners;

/**
 * true if hardware is a GEN2 amp, false if it is a GEN1 amp
 */
         protected static boolean m_isGen2;

    protected short downloadedDataEventType = 5;

    private static int objectCounter = 0;
    
	/**
	 * setCVMOpMode passes the current operation mode of the amplifier
	 * to the bean's gui, which may enable and disable input fields
	 * depending on the mode.
	 *
	 * @param    opMode  the current operation mode
	 */

	public void setCVMOpMode(short opMode) {

		// guiComponent must implement CvmGui; this and the other delegating methods cast it
		// without a check.
		CvmGui gui = (CvmGui )guiComponent;
		gui.setCVMOpMode(opMode);
	}
    
	/**
	 * updateGUI sets the data for one item in the bean's user interface.
	 * the bean passes a data structure to be updated.
	 *
	 * @param data BeanParamData for an individual data item
	 *
	 * @see    com.peltetro.cvmbeans.BeanParamData
	 */

	public void updateGUI(BeanParamData data) {
		CvmGui gui = (CvmGui )guiComponent;
		gui.updateGUI(data);		
	}
    
	/**
	 * getParamData returns an array of data values contained in the
	 * gui interface. 
	 *
	 *	@see    com.peltetro.cvmbeans.BeanParamData
	 */
    
	public BeanParamData[] getParamData() {
		CvmGui gui = (CvmGui )guiComponent;
		return gui.getParamData();
	}
    
    /**
     * getOptionalData returns an array of data values contained -- optionally -- in the
     *  gui interface. 
     *
     *	@see    com.peltetro.cvmbeans.BeanParamData
     */
        
    public BeanParamData[] getOptionalData() {
        CvmGui gui = (CvmGui )guiComponent;
        return gui.getOptionalData();
    }
      
	/**
	 * setParamData uses the method updateGUI to set each item in an
	 * array of values.  This method should be overridden if there is 
	 * a better way to set all of the values.
	 *
	 *	@see    com.peltetro.cvmbeans.BeanParamData
	 */
      
	public void setParamData(BeanParamData[] newData) {
		int i;
		// Unlike setOptionalData, a null array is not accepted here.
		for (i = 0; i < newData.length; i++) {
			updateGUI(newData[i]);
		}
	}
	
    /**
     * setOptionalData uses the method updateGUI to set each item in an
     * array of values.  Nothing is done if the array is null.  This method
     * should be overridden if there is a better way to set all of the values.
     *
     *	@see    com.peltetro.cvmbeans.BeanParamData
     */
          
        public void setOptionalData(BeanParamData[] optionalData) {
            if (optionalData == null)
                return;
            int i;
        	for (i = 0; i < optionalData.length; i++) {
        		updateGUI(optionalData[i]);
        	}
        }
/**
 * Get the event type for comm data downloaded to the front end. 
 *
 * The information returned by this method should be used when 
 * constructing a CvmDataEvent object.
 */

    public short getDownloadedDataEventType() {
        return downloadedDataEventType;
    }
    
/**
 * Make a copy of this bean.  Returns null if there is no way to copy
 * the bean.
 *
 * The default implementation gets a new instance of the 
 * bean, gets the data from "this" and sets it in the 
 * new instance.
 */
        
    public CvmBean copy() {
    	try {
    		// Needs an accessible no-argument constructor. Any exception while creating or filling
    		// the copy gives null, not a partly filled bean.
    		CvmBean bean = (CvmBean )(this.getClass().newInstance());
    		bean.setParamData(this.getParamData());
    		bean.setOptionalData(this.getOptionalData());
    		return bean;
    	} catch (Exception e) {
    		return null;
    	}
    }
   
/**
 * Convert any data downloaded to the front end to the units used by the 
 * bean gui.  The default implementation does nothing.
 */
        
	public void convertDownloadedData() {
	}


	public CvmBean(short id)
	{
		this.classID   = new Short(id);
        // -1 marks the object ID as not yet assigned; getObjID hands one out on first use.
        objectID       = -1;
	}

	public String  getName()		{ return guiName;	}
	public short    getID()         { return classID;   }

/**
 * getOldIDs returns any old IDs associated with this bean.  Some
 * beans have multiple IDs assigned to them even though they are 
 * functionaly identical.  The old IDs should not be used for any new
 * development but they do need to be recognised so the CVM can
 * be uploaded.
 * 
 * @return array of old IDs or null
 */
    public short[] getOldIDs() {
        return null;
    }
    
	public int getObjID()
    {
        // Numbered per class ID in order of first request, not construction. Example: three beans
        // of class 6 asking in turn get 0, 1 and 2, leaving 3 in instanceMap.
        if (objectID < 0)
        {
            Integer count = (Integer)instanceMap.get(classID);
            if (count == null)
                objectID = 0;
            else 
                objectID = count.intValue();

            count = new Integer(objectID+1);
            instanceMap.put(classID, count);
        }

        return objectID;
    }

    /**
     * Shared by all beans: class ID to the next object ID for that class. ResetAsm removes a
     * class's entry so numbering restarts at 0.
     */
    static TreeMap instanceMap = new TreeMap();

/**
 * Set to true when SingleStep starts; StepAbort clears it to stop
 * the stepping loop.
 */
    protected static boolean stepOK;

	public int getCategory() {
		return category;
	}

/**
 * indicates whether hardware is Gen2 or Gen1, defaults to false
 */


    public boolean getIsGen2()
    {
        return m_isGen2;
    }

    public static void setIsGen2()
    {
        m_isGen2 = true;
    }

    public static void setIsGen1()
    {
        m_isGen2 = false;
    }
	
    /**
     * getVersion returns the bean version.
     */    
	abstract public int getVersion();
	
	
    /**
     * getMinFwVersion returns the minimun firmware CVM version required to support 
     * this object for the amplifier type in the upper byte of the hardware type.
     *
     * <p>If the hardware of the AMP is not known the default version will be set.
     */
    public int getMinFirmwareVersion(short hwType) {
        /* All bean use the same minimum firmware version unless otherwise specified by the bean */

        int hwAmpType = (hwType & 0x0000FF00) >> 8;
        int ampName = hwAmpType;

        // Only bits 8 to 15 of hwType count. Example: 0x1005 gives 16, so 24; 0x0312 gives 3, so
        // 0; any other upper byte gives 404.
        switch(ampName)
        {
            case 3:
            case 4:
                return 0;
            case 16:
                return 24;
            default:
                return 404;
        }
    }
    
    /**
     * getMinFirmwareVersion returns the minimum firmware CVM version required to support 
     * this object.
     */
    public int getMinFirmwareVersion() {
        return 404;
    }
    /**
     * getMinIndexerVersion returns the minimun indexer CVM version required to support 
     * this object.
     */
    public int getMinIndexerVersion() {
        /* All bean use the same minimum indexer version unless otherwise specified by the bean */
        return 300;
    }

    /**
     * getMinIndexer2Version returns the minimun Indexer2 CVM version required to support 
     * this object.
     */
    public int getMinIndexer2Version() {
        return 0;
    }

    public JComponent getGuiComponent() {
        return guiComponent;
      }

        public JComponent getDebugGuiComponent() {
            return debugScrollPane;
          }


         protected void setupDebugGuiComponent()
         {
             // Set up the scroll pane
             debugScrollPane.setPreferredSize(new Dimension(250, 300));
             debugScrollPane.setMinimumSize(new Dimension(250, 300));
            debugScrollPane.setMaximumSize(new Dimension(32768, 32768));

            
         }
    
	public String toString()  {

		return guiName;
	}

	public short[] GenerateCVM() throws CvmAsm.Error {
		// The reset must come first: it clears this class's object numbering and debug tags and
		// creates the shared assembler if needed. CvmGenerated runs only after a successful
		// assemble.
		ResetAsm();
		List code = GenerateAsm();
		short[] cvm = asm.Assemble(code, 0);
                CvmGenerated();
		return cvm;
	}

/* Note that this method is public static -- we don't need an instance pointer to create a bean */
	public static CvmBean DecodeCVM(short cvm[]) throws DecodeError {
		int i;
		// The bean ID is the word right after the first TOP_LEVEL_BEAN_MAGIC. Example: {1, magic,
		// 6, ...} leaves i at 2 and reads ID 6. If the magic is missing or last, i reaches
		// cvm.length and null is returned.
		for (i = 0; (i < cvm.length) && (cvm[i] != TOP_LEVEL_BEAN_MAGIC); i++) {}
		i++; /* move past topLevel int */
		if (i >= cvm.length) return null; /* TOP_LEVEL_BEAN_MAGIC not found */
		
		CvmBean top = CvmClassUtils.getBeanInstance(cvm[i]);
		if (top == null) throw new DecodeError(DecodeError.BAD_ID, Integer.toString(cvm[i]));

                try
                {
                    // The subclass decoder receives the index of the ID word; reading past the end
                    // of cvm is reported as a LENGTH error.
                    top.DecodeCVM(cvm, i);
                } catch (ArrayIndexOutOfBoundsException ex)
                {
                    throw new DecodeError(DecodeError.LENGTH, "Data length error during decode");
                }

		return top;
	}

    abstract public void DecodeCVM(short[] cvm, int i) throws DecodeError;


	public static class DecodeError extends Exception {
	    int type;

            public static final int 	BAD_ID = 0, FORMAT = 1, LENGTH = 2;

            public DecodeError(int t, String msg) {
                super(msg);
                type = t;
            }

            public int getType() {
                return type;
            }
	}

	public String DebugMsg(String msg) {
		// getObjID may assign this bean's object ID as a side effect.
		return "\t.debug " + getID() + ", " + getObjID() + ", " + msg;
	}

	public String DebugClass(String msg) {
		return "\t.debug " + getID() + ", " + -1 + ", " + msg;
	}
	
	public int BuildInt(short hi, short lo) {
	   return CvmBeanUtils.BuildInt(hi, lo);
	}

    /** Get the low level assembly program for this bean.
     * @return a List with the lines of the low level code program
     */
    abstract public List GenerateAsm();

    /**
     * Lines of text that describe this step for the program's documentation, or null when the
     * bean has none. Beans with a description override this.
     */
    public ArrayList GenerateDocTxt() {
        return null;
    }

	public void ResetAsm() {
		instanceMap.remove(classID);
                objectID = -1;
                debugTags = null;
		if (asm == null) asm = new CvmAsm();
	}

	public void CvmGenerated()
        {
              debugTags = DebugTag.FindBean(this);

              // Put the tag names into the debug details list
              debugDetailsList.setListData(getDebugTags());
            setupDebugGuiComponent();
              
              // Disabled so the user cannot move the selection; RefreshDebugStatus drives it. The
              // renderer re-enables each cell so the text is not drawn greyed.
              debugDetailsList.setEnabled(false);
              debugDetailsList.setCellRenderer(new StepsListCellRenderer());
              debugDetailsList.setOpaque(true);
        }

    class StepsListCellRenderer extends  JLabel implements ListCellRenderer
    {
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // Prepend the line number to the value text
            String s = value.toString();
            // Numbering is 1-based: the tag at index 0 shows as "1. " followed by its text.
            setText(Integer.toString(index + 1) + ". " + s);

            // Set the colors and opacity. Set gray for background if selection doesn't have focus
            if (isSelected)
            {
                if (list.hasFocus())
                {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                }
                else
                {
                    setBackground(SystemColor.gray);
                    setForeground(list.getSelectionForeground());
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setEnabled(true);
            setFont(list.getFont());
            setOpaque(true);

            return this;
	}
    }

    public boolean isFirstInstance() {
        return (getObjID() == 0) ? true : false;
    }

    // Example UM entry:  "Bean6.1"
    public String GetObjectEntry() {
        return "Bean" + getID() + "." + getObjID();
    }

    // Example UM label:  "Bean8"
    public String GetClassLabel() {
        return "Bean" + getID();
    }

    public synchronized void removeIndexerDataListener(CvmDataListener listener) {
        if (indexerDataListeners != null && indexerDataListeners.contains(listener)) {
            // Copy-on-write: the vector is replaced, never changed in place, so fireDataEvent can
            // walk its own snapshot without holding the lock.
            Vector v = (Vector) indexerDataListeners.clone();
            v.removeElement(listener);
           indexerDataListeners = v;
        }
    }

    synchronized public void addIndexerDataListener(CvmDataListener listener) {
        Vector v = indexerDataListeners == null ? new Vector(2) : (Vector) indexerDataListeners.clone();
        if (!v.contains(listener)) {
            v.addElement(listener);
            indexerDataListeners = v;
        }
    }

    public void fireDataEvent(CvmDataEvent e) {
        Vector listeners = indexerDataListeners;
        if(listeners != null) {
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((CvmDataListener) listeners.elementAt(i)).dataEvent(e);
            }
        }
    }

    public DebugTag[] getDebugTags() { return debugTags; }

/* This entry point is meant to be called from a different thread */
    public void SingleStep()
    {
          stepOK = true;
          RefreshDebugStatus();

          // Get the current address
          short[] debugCmd = new short[]
        {13, 63};

          // The first reply word is the address, masked to 0..65535, so (short)0x8000 reads as
          // 32768.
          short[] data = SendAmpCommand(20, debugCmd);
          if ((data == null) || (data.length < 1))
            return;
          int address = 0xFFFF & data[0];

          // Remember this tag
          DebugTag startTag = DebugTag.FindClosest(address);
          // Keeps stepping until the address exactly matches a tag other than the start tag.
          // StepAbort from another thread ends the loop; a missing reply returns without the final
          // refresh.
          while (this.stepOK)
          {
              // Single step
              debugCmd = new short[]
        {12};
              SendAmpCommand(20, debugCmd);

              // Get current address
              debugCmd = new short[]
        {13, 63};
              data = SendAmpCommand(20, debugCmd);
              if ((data == null) || (data.length < 1))
                return;
              address = 0xFFFF & data[0];
              DebugTag tag = DebugTag.FindExact(address);

              // If this is the same tag or we are somewhere in the middle of nowhere then continue
              if ((tag == null) || (tag == startTag))
                continue;

              // We are at the next interesting address. Break
              break;
          }

          RefreshDebugStatus();
    }

    public static void StepAbort()
    {
       stepOK = false;
    }

/* This entry point is meant to be called from a different thread */
    public void RefreshDebugStatus()
    {
        // Read all 32 registers; the last one holds the current address
        short[] debugCmd = new short[]
        {13, -1};
        short[] data = SendAmpCommand(20, debugCmd);
        // Only a full 32-word reply is used; the last word, index 31, is the current address.
        if ((data == null) || (data.length != 32))
            return;

        RefreshDebugStatus(data);
    }

    public void RefreshDebugStatus(short[] data)
    {
        // Get current address
        int address = 0xFFFF & data[31];

        // Move the cursor to the current line -- but only if it's for me
        DebugTag tag = DebugTag.FindClosest(address);
        DebugTag[] myTags = getDebugTags();
        // Before CvmGenerated has run debugTags is null, and the selection is just cleared. Indexes
        // match list rows because the list was filled from this same array.
        for (int i = 0; myTags != null && i < myTags.length; i++)
        {
            if (tag == myTags[i])
            {
                debugDetailsList.setSelectedIndex(i);
                return;
            }
        }

        // That address wasn't mine. Clear the status
        ClearDebugStatus();
    }
    
    public void ClearDebugStatus()
    {
        debugDetailsList.clearSelection();
    }

    protected synchronized short[] SendAmpCommand(int opCode, short[] data)
    {
        // Prepare to send the data message
        CvmDataEvent e = new CvmDataEvent(this);
        e.setEventType((short)8);
        e.setCommOpcode((short)opCode);
        e.setCommData(data);

        // Send the command and wait for the response
        cmdData = null;
        // cmdData is cleared first so an earlier reply is not returned. A reply from another
        // thread cannot arrive until wait releases the lock, so its notify is not missed.
        synchronized (cmdMutex)
        {
            fireDataEvent(e);            

            // Wait for data to arrive
            try {
                // Waits at most 1000 ms; on timeout or interrupt the method returns whatever
                // cmdData holds, null if no reply came.
                cmdMutex.wait(1000);
            } catch (InterruptedException ex)
            { }
        }

        return cmdData;
    }

    protected Object cmdMutex = new Object();
    protected short[] cmdData;

    /**
     * Takes the reply to the pending SendAmpCommand, stores it and wakes the waiting sender.
     */
    public void commDataReceived(short[] rxData)
    {
        synchronized (cmdMutex)
        {
            // Save the data then tell the command sender there is something to pick up
            cmdData = rxData;
            cmdMutex.notifyAll();
        }
    }

       ///////////////////////////////////////////////
          // debugging variables and methods
          ///////////////////////////////////////////////
        DebugTag[] debugTags;

}
