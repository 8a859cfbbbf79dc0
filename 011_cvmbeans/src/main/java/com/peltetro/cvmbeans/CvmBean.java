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
 * Defines and implements the things all CVM Beans do. <br>
 * CVM Beans should subclass this.
 */

public class CvmBean implements Transferable
{
	/**
	 * Pre-amble to a top level bean.
	 *
	 * This lets the decoders pick out blocks of cvm data that
	 * are actual beans.
	 */
       public final static short TOP_LEVEL_BEAN_MAGIC=-4865;
       public final static short BEAN_FLAG_REGISTER=-32768+64;
       public final static short BEAN_CONDITIONAL_REGISTER=-32768+64+1;
       public final static short BEAN_STEP_NUMBER_REGISTER=-32768+64+2;       	
       /**
        * These are consecutive values from -32768+64, which is 0x8040 read as an unsigned 16-bit
        * word.
        */
       public final static short BEAN_AUX_FUNC_BIT_REGISTER=-32768+64+3;       	
       public final static short BEAN_AUX_FUNC_IMMIEDATE_EXE_BIT_MASK=0x01;
       public final static short ID_SOFTWARE_LIMITS=6;
	   
	   public final static short HARDWARE_CVM_TYPE_AMP=0;
	   public final static short HARDWARE_CVM_TYPE_IO=1;
	   public final static short MIN_PLUS_FW_FOR_CVM=32;
	   
	protected JComponent guiComponent;
	protected JList debugDetailsList = new JList();
	protected JScrollPane debugScrollPane = new JScrollPane(debugDetailsList);
	private static CvmAsm asm;

	private Short classID;
	private int objectID;
	protected String guiName;
	protected int category;
        protected String categoryName;
	private transient Vector indexerDataListeners;

	/**
	 * Static, so setIsGen2 and setIsGen1 switch every bean at once, and getIsGen2 reports that
	 * global mode rather than anything per class.
	 */
	protected static boolean m_isGen2=false;

	
	protected DataFlavor[] df = {DataFlavor.imageFlavor}; 
	
	
	DebugTag debugTags[];
	
	protected short downloadedDataEventType = 5;
	
	public Object getTransferData(DataFlavor flavor)
	{
	   return this;
	}

	/**
	 * Only imageFlavor is accepted, and getTransferData returns the bean itself whatever flavor is
	 * asked for.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
	    if (flavor.equals(DataFlavor.imageFlavor))
	        return true;
	    return false;
	}
	public DataFlavor[] getTransferDataFlavors()
	{
		return null;
	}
	
	public void setCVMOpMode(short opMode)
	{
		// The GUI delegates below need guiComponent to be a CvmGui that a subclass has already
		// set.
		CvmGui gui=(CvmGui) guiComponent;
		gui.setCVMOpMode(opMode);
	}
	public void updateGUI(BeanParamData data)
	{
		CvmGui gui=(CvmGui) guiComponent;
		gui.updateGUI(data);
	}
	public BeanParamData[] getParamData()
	{
		CvmGui gui=(CvmGui) guiComponent;
		return gui.getParamData();
	}
	public BeanParamData[] getOptionalData()
	{
		CvmGui gui=(CvmGui) guiComponent;
		return gui.getOptionalData();
	}
	
	public void setParamData(BeanParamData[] newData)
	{
		// Unlike setOptionalData, this requires a non-null array.
		for (int i=0;i<newData.length;i++)
		{
			updateGUI(newData[i]);
		}
	}
	public void setOptionalData(BeanParamData[] optionalData)
	{
		if(optionalData==null)return;
		for (int i=0;i<optionalData.length;i++)
		{
			updateGUI(optionalData[i]);
		}
	}

	/**
	 * Used by the indexer communications system when downloaded data from
	 * indexer.
	 * 
	 * 
	 * @return downloaded data event type.
	 */
	public short getDownloadedDataEventType()
	{
		return downloadedDataEventType;
	}

	/**
	 * Duplicate the bean.
	 *
	 * @return new (default) bean with parameters
	 * copied from this one.
	 */

	public CvmBean copy()
	{
		try
		{
			// The subclass needs an accessible no-argument constructor. Any failure here returns
			// null instead of throwing.
			CvmBean bean = (CvmBean)getClass().newInstance();
			bean.setParamData(this.getParamData());
			bean.setOptionalData(this.getOptionalData());
			return bean;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Convert downloaded data values.
	 * Each CvmBean subclass that needs conversion
	 * should override this method.
	 */
	public void convertDownloadedData()
	{
	}
	
	/** Class constructor. 
	 * <p>
	 * All instances of one class share the same classID.
	 * They are all conceptually the same type of CVM object.
	 *
	 * @param id the classID of this class of CVM object
	 */
	public CvmBean(short id)
	{
		// An objectID of -1 means no instance number has been assigned yet.
		classID=new Short(id);
		objectID=-1;
		
	}
	/** Get the name of this CvmBean.
	 * @return the name
	 */
	public String getName(){ return guiName;}
	/** Get the CvmBean ID code.
	 * @return the id code
	 */

	public short getID(){return classID.shortValue();}
	public short[] getOldIDs(){
	    
		return null;
	}
		
	private static int objectCounter=0;

	/* Get the instance number for this object.
	 */
	public int getObjID()
	{
		// The next number for this class is assigned on first call and then kept until ResetAsm.
		// Example: three beans of one class get 0, 1 and 2, in the order they are first asked.
		if(objectID<0)
		{
			Integer curID=(Integer) instanceMap.get(classID);
			if(curID==null)
			{
				objectID=0;
			}
			else
			{
				objectID=curID.intValue();
			}
			curID=new Integer(objectID+1);
			instanceMap.put(classID,curID);
		}
		return objectID;
	}

	/**
	 * Static and keyed by classID, so numbering is shared by every instance of a class.
	 */
	static TreeMap instanceMap=new TreeMap();
	
	protected static boolean stepOK;
	
	public int getCategory(){return category;}
	public boolean getIsGen2(){return m_isGen2;}
        public static void setIsGen2() {m_isGen2=true;}
        public static void setIsGen1() {m_isGen2=false;}
	public int getVersion() {return 0;}
	/**
	 * Get the minimum firmware version that this 
	 * CVM Bean will run on.
	 * @param hwType hardware type to check against specified as a short
	 * @return minimum firmware version as an integer.
	 */
	public int getMinFirmwareVersion(short hwType)
	{
		short ampType=AmplifierConstants.getAmpTypeFromHwType(hwType);
		if(AmplifierConstants.isAmpTypePlus(hwType) || AmplifierConstants.isAmpTypeARM(hwType))
		{
			return 0;
		}
		
		switch(ampType)
		{
		
		/* amplifier types that this cvm is valid for */
		case 3:
		case 4:
		case 35:
			return 0x00;
		case 16:
		case 17:
			return MIN_PLUS_FW_FOR_CVM;
		default:
			return 0x194;
		}
	
	}
	/**
	 * Get the minimum firmware version that this 
	 * CVM Bean will run on.
	 * 
	 * The hardware type should be checked first;
	 * use getMinFirmwareVersion(short hwType).
	 * 
	 * @return minimum firmware version as an integer.
	 */
	public int getMinFirmwareVersion(){return 0x194;}
	/**
	 * Get the minimum indexer DSP Code version that this CVM Bean
     * will run on.
	 * 
	 * @return minimum firmware version as an integer.
	 */
	public int getMinIndexerVersion(){return 0x12C;}
	/**
	 * Get the minimum indexer DSP Code version used
	 * by an Gen 2 indexer that this CVM will run on.
	 * @return minimum indexer version as an integer
	 */
	public int getMinIndexer2Version(){return 0x00;}
	
	/**Get the CVM Bean's control panel.
	@return graphical control panel. 
	@see javax.swing.JComponent */
	public JComponent getGuiComponent(){return guiComponent;}	
        public JComponent getDebugGuiComponent(){return debugScrollPane;}	

	protected void setupDebugGuiComponent() {
          debugScrollPane.setPreferredSize(new Dimension(250,300));
          debugScrollPane.setMinimumSize(new Dimension(250,300));
          debugScrollPane.setMaximumSize(new Dimension(32768, 32768));
        }
        
	
	/** Get the CvmBean name
	 * @return name
	 */
	public String toString(){return guiName;}
	
	/** Generate the CvmBean CVM command data.
	 * Compiles the code so that the data is returned. 
	 * @return compiled CVM
	 * @exception CvmAsm.Error propagated from the assembler
	 */
	public short[] GenerateCVM()throws CvmAsm.Error
	{
		// ResetAsm must run first so this class's object numbers restart at 0. CvmGenerated must
		// run last because it builds the debug tags from what was just generated. Code is
		// assembled at address 0.
		ResetAsm();
		List code=GenerateAsm();
		short[] cvm = asm.Assemble(code, 0);
		CvmGenerated();
		return cvm;
	}

	/** Convert CVM data into live CVM Bean instance. */
	public static CvmBean DecodeCVM(short[] cvm)throws DecodeError
	{
		int i;
		/* find the start of the next top level bean */
		for(i=0; i<cvm.length; i++)
		{
			if(cvm[i]==TOP_LEVEL_BEAN_MAGIC)
				break;
		}
		i++;
		
		if(i>=cvm.length)
		{
			return null;
		}
		
		CvmBean top = CvmClassUtils.getBeanInstance(cvm[i]);
		
		if(top==null)
		{
			throw (new DecodeError(DecodeError.BAD_ID, Integer.toString(cvm[i])));
		}
		// A read past the end of the array inside a bean's decoder is reported as a LENGTH error.
		try
		{
			top.DecodeCVM(cvm, i);
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			throw(new DecodeError(DecodeError.LENGTH, "Data length error during decode"));
		}
		return top;
	}
	
	/** Decode the parameters for this CVM bean. */
	public void DecodeCVM(short[] cvm, int offset)throws DecodeError
	{
	}

	/** Handy function to build debug message. 
	* @param message message string
	* @return formatted debug instruction. 
	*/
	
	public String DebugMsg(String message)
	{
		return "\t.debug "+getID()+", "+getObjID()+", "+message;
	}
	/** Handy function to build generic class debug message. 
	* @param message message string
	* @return formatted debug instruction
	*/
	
	public String DebugClass(String message)
	{
		// An object number of -1 marks a class-level message rather than one for a single
		// instance.
		return "\t.debug "+getID()+", "+(-1)+", "+message;
	}

	public int BuildInt(short hi, short lo)
	{
		return CvmBeanUtils.BuildInt(hi, lo);
	}
	
	public static class DecodeError extends Exception
	{
		public final static int BAD_ID=0;
		public final static int FORMAT=1;
		public final static int LENGTH=2;

		int type;
		
		public DecodeError(int t, String msg)
		{
			super(msg);
			type=t;
		}

		public int getType()
		{
			return type;
		}
	}
	
	public List GenerateAsm()
	{
		return new ArrayList();
	}
	
	/**
	 * Generate bean documentation text.
	 * All beans should define this method.
	 * @return documentation text
	 */
	public ArrayList GenerateDocTxt()
	{
	    ArrayList docTxt=new ArrayList();
	    docTxt.add("\t\t Missing Documentation");
	    return docTxt;
	}
	
	public void ResetAsm()
	{
		// Only this class's counter is dropped; other classes keep their numbering.
		instanceMap.remove(classID);
		objectID=-1;
		debugTags = null;
	        if(asm==null)
		{
			asm = new CvmAsm();
		}
	}
	public void CvmGenerated()
	{
		debugTags = DebugTag.FindBean(this);
	 	debugDetailsList.setListData(getDebugTags());
		setupDebugGuiComponent();
		debugDetailsList.setEnabled(false);
		debugDetailsList.setCellRenderer(new StepsListCellRenderer());
		debugDetailsList.setOpaque(true);
	}
	 
	    class StepsListCellRenderer extends JLabel implements 
	    ListCellRenderer
	    {
	    public Component getListCellRendererComponent
	    (
		JList list,Object value,int index,
		    boolean isSelected,boolean cellHasFocus
	    )
	    {
	       String s=value.toString();
	       // Steps are numbered from 1.
	       setText((Integer.toString(index+1))+". " + s);
	       if (isSelected) {
		    if(list.hasFocus()) 
		    {
			 setBackground(list.getSelectionBackground());
			 setForeground(list.getSelectionForeground());
		    }
		    else
		    {
			 // A selected row in an unfocused list is drawn gray.
			 setBackground(SystemColor.gray);
			 setForeground(list.getSelectionForeground());
		    }
	       }
	       else {
	    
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
	 * Calling this assigns an object number if none has been assigned yet.
	 */
	public boolean isFirstInstance()
	{
		return getObjID()==0;
	}

	/** Identify the label used on operating parameters assigned to this bean.
	 * The tag uses this label to identify the bean that is the parent
	 * to the parameters in its memory.
	 */
	
	public String GetObjectEntry()
	{
		// Example: class 12, object 0 gives "Bean12.0"; GetClassLabel gives "Bean12".
		return "Bean"+getID()+"."+getObjID();
	}
	
	/** Identify the label used on class parameters that belong to this bean.
	 * The parameter tag uses this label to get at class parameters in memory.
	 */
	public String GetClassLabel()
	{
		return "Bean"+getID();
	}
	
	/** subscribers to indexer data. */
         public synchronized void removeIndexerDataListener(CvmDataListener l)
         {
		  if (indexerDataListeners != null && indexerDataListeners.contains(l))
                {
                        Vector v = (Vector) indexerDataListeners.clone();
                        v.removeElement(l);
                        indexerDataListeners = v;
                }
        }
	public synchronized void addIndexerDataListener(CvmDataListener l) 
	{
	  Vector v = indexerDataListeners == null ? new Vector(2) : (Vector) indexerDataListeners.clone();
	  if (!v.contains(l)) 
	  {
	    v.addElement(l);
	    indexerDataListeners = v;
	  	}
	} 

	/** fire a data event received from the indexer. */
	public void fireDataEvent(CvmDataEvent e) 
	{
	
	    if (indexerDataListeners != null) 
		{
	      Vector listeners = indexerDataListeners;
	      int count = listeners.size();
		  for (int i = 0; i < count; i++) 
	      {
			((CvmDataListener) listeners.elementAt(i)).dataEvent(e);
		  	}
		  }
	  }						

	public DebugTag[] getDebugTags(){return debugTags;}

	/**
	 * Steps until the program counter lands exactly on a tag other than the starting one,
	 * StepAbort is called, or the amplifier gives no reply. stepOK is static, so StepAbort stops a
	 * step running on any bean. A missing reply returns without the final refresh.
	 */
	public void SingleStep()
	{
		stepOK=true;
		RefreshDebugStatus();
		DebugTag startTag=null;
		
		short[] data=SendAmpCommand(20, new short[] {0x000D, 0x003F});
		if(data==null || data.length<1)
		{
			return;
		}
		// Masking reads the word as unsigned, e.g. -1 becomes 0xFFFF (65535).
		int pc=0xFFFF & (int)data[0];
		startTag=DebugTag.FindClosest(pc);
	
		/* single step until we get to a new function */
		for(;;)
		{
				if(!stepOK)break;
				SendAmpCommand(20, new short[] {0x000C});
				
				data=SendAmpCommand(20, new short[] {0x000D, 0x003F});
				
				if(data==null || data.length<1)
				{
					return;
				}
				pc=0xFFFF & (int)data[0];
				DebugTag tag = DebugTag.FindExact(pc);
				
				if(tag!=null && tag!=startTag)
				{
					break;
				}
		}			
		RefreshDebugStatus();
		return;
	}
	public static void StepAbort()
	{
		stepOK=false;
	}
	public void RefreshDebugStatus()
	{
		short regs[] = SendAmpCommand(20, new short[] {0x000D, -1});
		// Only a full 32-word reply is used; word 31 is taken as the program counter.
		if(regs==null || regs.length!=32)
		{
			return;
		}
		RefreshDebugStatus(regs);
		return;
	}
	/**
	 * debugTags must already be set by CvmGenerated.
	 */
	public void RefreshDebugStatus(short regs[])
	{
		int pc=0xFFFF & (int)regs[31];
		DebugTag tag = DebugTag.FindClosest(pc);
		DebugTag myTags[]=getDebugTags();
		
		for(int i=0; i<myTags.length; i++)
		{
			if(tag==myTags[i])
			{
				debugDetailsList.setSelectedIndex(i);
				return;
			}
		}
		ClearDebugStatus();
	}
	public void ClearDebugStatus()
	{
		debugDetailsList.clearSelection();
	}
	
	/**
	 * Waits up to 1500 ms for commDataReceived and returns null if no reply arrives. cmdData is
	 * cleared first so an older reply is not returned.
	 */
	protected synchronized short[] SendAmpCommand(int code, short[] data)
	{
		CvmDataEvent event = new CvmDataEvent(this);
		event.setEventType((short)8);
		event.setCommOpcode((short)code);
		event.setCommData(data);
		
		cmdData=null;
		
		synchronized(cmdMutex)
		{
			fireDataEvent(event);
			try
			{
				cmdMutex.wait(1500);
			}
			catch(InterruptedException e){}
		}
		return cmdData;
	}
	
	protected Object cmdMutex=new Object();
	protected short[] cmdData;
	
	/**
	 * Stores the reply and wakes the sender waiting in SendAmpCommand.
	 */
	public void commDataReceived(short[] rxData)
	{
		synchronized(cmdMutex)
		{
			cmdData=rxData;
			cmdMutex.notifyAll();
		}
	}
}
