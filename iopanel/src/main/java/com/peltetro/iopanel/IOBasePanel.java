package com.peltetro.iopanel;

/**
 * Superclass of I/O panels. 
 * 
 * 
 **/
public abstract class IOBasePanel extends javax.swing.JPanel {

	// notifies the GUI adapter that the user has changed something on this panel
	public class GuiChangeNotifier extends java.util.Observable {
		/**
		 * Observable ignores notifyObservers unless its changed flag is set, and it clears the
		 * flag after each delivery. Setting the flag here makes every call reach all observers,
		 * even when the same object is sent twice in a row.
		 */
		public void notifyObservers(Object obj) {
			setChanged();
			super.notifyObservers(obj);
		}
	}

	// an instance of this class is passed to the notifyObservers method call
	// of the change notifier.
	public class IOEvent {
		/**
		 * This number is zero-based: the subclasses store the displayed number minus one, so panel
		 * "[IN1]" reports 0. It stays 0 until setIOnumber is called.
		 */
		public int inputNumber;
		/**
		 * Holds one of the EVT_ constants below.
		 */
		public int eventType;
		/**
		 * For text events this is the field text. For combo events it is the selected index as a
		 * decimal string, or -1 when nothing is selected. Pull up/down events leave it unchanged,
		 * so it still holds the previous event's value.
		 */
		public String data;
	}
	
	/**
	 * Zero-based copy of the number passed to setIOnumber.
	 */
	protected int ioNumber;
	protected GuiChangeNotifier guiChangeNotifier = new GuiChangeNotifier();
	/**
	 * One instance is reused for every event from this panel and changed before each notification.
	 * An observer must read its fields during the callback and must not keep the reference.
	 */
	protected IOEvent ioEvent = new IOEvent();

	// all methods in this class which fire change events use these event types
	public static final int EVT_PULLUP = 0;
	/**
	 * Observers compare eventType against these values, so renumbering them changes how every
	 * observer reads the events.
	 */
	public static final int EVT_PULLDOWN = 1;
	public static final int EVT_DEBOUNCE_ACTION = 2;
	public static final int EVT_DEBOUNCE_FOCUS = 3;
	public static final int EVT_INPUT_CONFIG = 4;
	public static final int EVT_OUTPUT_CONFIG = 5;
	public static final int EVT_INPUT_AXIS = 6;
	public static final int EVT_OUTPUT_AXIS = 7;
	public static final int EVT_DATA_ACTION = 8;
	public static final int EVT_DATA_FOCUS = 9;
	public static final int EVT_CUSTOM = 10;
	
	/*******************************************************************************
	* Constructor.
	******************************************************************************/
	public IOBasePanel(){
	    // initComponents is private, so this calls the base version even when a subclass defines
	    // its own. The 400x300 placeholder layout set here is replaced when the subclass
	    // constructor installs its layout.
	    initComponents();
	}


	/*******************************************************************************
	* This method is called from within the constructor to
	* initialize the form.
	******************************************************************************/
	private void initComponents() {

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 400, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 300, Short.MAX_VALUE)
		);
	}


	/*******************************************************************************
	* Called to establish/disestablish "pull up" circuit.
	*
	* @param	boolean -- set for "pull up"
	******************************************************************************/
	public void setPullup(boolean pullup) {
	}


	/*******************************************************************************
	* Called to establish/disestablish "pull down" circuit.
	*
	* @param	boolean -- set for "pull down"
	******************************************************************************/
	public void setPullDown(boolean pulldown) {
	}

	/*******************************************************************************
	* Called to set the IO number, positive integer
	*
	* @param	ionumber -- positive integer
	******************************************************************************/
	public void setIOnumber(int ionumber) {
	}

	/*******************************************************************************
	* Called to set the configuration list, array of strings
	*
	* @param	items -- array of strings
	******************************************************************************/
	public void setConfigList(String [] items) {
	}

	/*******************************************************************************
	* Called to set the currently selected configuration item from the configuration
	* list, positive integer.
	* 
	* @param	itemnum -- positive integer
	******************************************************************************/
	public void setConfigSelection(int itemnum) {
	}

	/*******************************************************************************
	* Called to set the enable status of the configuration field
	* 
	* @param	enabled -- enables the configuration field if true
	******************************************************************************/
	public void setConfigEnabled(boolean enabled) {
	}

	/*******************************************************************************
	* Called to get the number of items in the configuration field
	* 
	* @return	number of items in the configuration field
	******************************************************************************/
	public int getConfigItemCount() {
		// Returns -1 rather than 0, so a panel without a config field can be told apart from one
		// with an empty list.
		return -1;
	}
	/*******************************************************************************
	* Called to set the axis list, array of strings
	*
	* @param	items -- array of strings
	******************************************************************************/
	public void setAxisList(String [] items) {
	}

	/*******************************************************************************
	* Called to set the debounce value
	*
	* @param	value(as string, or null string), positive float
	******************************************************************************/
	public void setDebounce(String dbnc) {
	}

	/*******************************************************************************
	* Called to set the state label value
	*
	* @param	state, string
	******************************************************************************/
	public void setStateText(String val) {
	}

	/*******************************************************************************
	* Called to set the state label visibility flag.
	*
	* @param	flag, boolean
	******************************************************************************/
	public void setStateVisible(boolean val) {
	}

	/*******************************************************************************
	* Called to set the bitnumber label value.
	*
	* @param	state, string
	******************************************************************************/
	public void setBitText(String val) {
	}

	/*******************************************************************************
	* Called to get the "bit num" label value.
	*
	* @return	the label value, should be an integer as a string
	******************************************************************************/
	public String getBitText() {
		return "";
	}

	/*******************************************************************************
	* Called to set the axis number.
	*
	* @param	axis number
	******************************************************************************/
	public void setAxisNum(int axis) {
	}

	/*******************************************************************************
	* Called to set the axis number to the the "All" axis.
	*
	******************************************************************************/
	public void setAllAxes() {
	}

	/*******************************************************************************
	 * Called to set the input data field.
	 * @param data
	 ******************************************************************************/
	public void setInputData(String data) {
	}

	/*******************************************************************************
	 * Enable/disable the input data field.
	 * @param enabled
	 ******************************************************************************/
	public void setInputDataEnabled(boolean enabled) {
	}

	/*******************************************************************************
	 * Called to force focus (flash cursor) on the debounce field.
	 ******************************************************************************/
	public void setDebounceFocus() {
		
	}

	/*******************************************************************************
	* Called to add "All" to the axes list.  This is required on multi-axis
	* panels because there is one panel for all axes.  Removing before re-adding
	* the "All" choice prevents adding the choice multiple times.
	*
	******************************************************************************/
	public void addAllOption() {
	}

	/*******************************************************************************
	* Called to remove "All" from the axes list.  This is required on multi-axis
	* panels because there is one panel for all axes.
	*
	******************************************************************************/
	public void removeAllOption() {
	}

	/*******************************************************************************
	* Called to give the input data field focus.
	*
	******************************************************************************/
	public void setInputDataFocus() {
	}

	/*******************************************************************************
	* Called to set custom enable.
	******************************************************************************/
	public void setCustomEnabled(boolean enable) {
	}

	/**
	 * The base version does nothing. The subclasses select by index through
	 * setConfigSelection(int).
	 */
	public void setConfigSelection(String config) {
	}

	/*******************************************************************************
	* Called to set debounce enable.
	******************************************************************************/
	public void setDebounceEnabled(boolean enable) {
	}

	public boolean isDebounceEnabled() {
		return false;
	}

	/*******************************************************************************
	* Called to set axis enable.
	******************************************************************************/
	public void setAxisEnabled(boolean enable) {
	}

	/*******************************************************************************
	* Called to get the selected item of the config list.
	******************************************************************************/
	public String getConfigSelectedItem() {
		return "";
	}

	/*******************************************************************************
	* Called to get the selected axis number.
	******************************************************************************/
	public int getAxisNumber() {
		return 0;
	}

	/*******************************************************************************
	* Called to set the custom button text.
	******************************************************************************/
	public void setCustomButtonText(String text) {
	}


    /**
     * Rebuilding the list fires the combo box's action listeners. If something was selected,
     * removing all items clears the selection, and the first added item then becomes selected, so
     * observers get events with index -1 and then 0. A null array throws NullPointerException; an
     * empty one leaves the box empty.
     */
    protected void setupComboBox(javax.swing.JComboBox comboBox, String [] items) {

		comboBox.removeAllItems();
		for(int i=0;i<items.length;i++) {
			comboBox.addItem(items[i]);
		}
	}

	/**
	 * The number is shown as given: getInputLabelText(3) gives "[IN3]", while the subclasses store
	 * 2 in ioNumber.
	 */
	protected String getInputLabelText(int number) {
		return "["+"IN"+Integer.toString(number)+"]";
	}

	/**
	 * Same format with "OUT", so 5 gives "[OUT5]".
	 */
	protected String getOutputLabelText(int number) {
		return "["+"OUT"+Integer.toString(number)+"]";
	}

	/**
	 * Observers registered here receive the shared ioEvent as the argument of update, with
	 * guiChangeNotifier as the Observable.
	 */
	public java.util.Observable guiChangeObservable() {
		return guiChangeNotifier;
	}

}
