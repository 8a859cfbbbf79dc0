package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

public class CanAddressDialog 
    extends CME2Dialog 
{

    /**
     * Notification interface for the CANConfiguration value.
     * 
     */
    private CanAddressChangeNotifier
        canAddressChangeNotifier = new CanAddressChangeNotifier();

	/**
	 * Created in the constructor with this dialog as owner; dispose closes it if it is visible.
	 */
	public CANAddressHelpDialog helpDialog = null;

	/**
	 * Rebuilt from the amplifier's local values on every show and set to null on dispose, so
	 * handlers that use it must only run while the dialog is shown.
	 */
	private CanAddressConfiguration canAddressConfiguration = null;
	
	// OK and Cancel buttons are in super class CME2Dialog
    private JButton helpButton = new JButton();
	private JTextField programmedValueTextField = new JTextField();
	private JLabel resultingAddressLabel = new JLabel();
	private JLabel resultingAddressValue = new JLabel();
	
	private JLabel programmedValueLabel = new JLabel();
	private JLabel numOfLinesLabel = new JLabel();
	
	private JComboBox numberOfInputLinesComboBox = new JComboBox();

	private JLabel state2Label = new JLabel();
	private JLabel state5Label = new JLabel();
	private JLabel inputLinesValue = new JLabel();  // calculated value of the input lines
	private JLabel state1Label = new JLabel();
	private JLabel state4Label = new JLabel();
	private JLabel state0Label = new JLabel();
	private JLabel state3Label = new JLabel();
	private JLabel state6Label = new JLabel();
	private int m_address;
	/**
	 * Value of parameter 193 at show time. OK compares it with the new value to decide whether to
	 * show the reset notice.
	 */
	private int m_savedCanConfig;
	private int m_canConfig;
	/**
	 * Read from the amplifier features in show before initScreen, because enableSwitchGui needs
	 * it.
	 */
	private boolean switchAvailable;
	
	/**
	 * Latest polled values of parameters 257 and 166. Both stay 0 until the first poll answer
	 * arrives.
	 */
	private short actualSwitchValue;
	private short actualIoLineState;	
	/**
	 * First bit combo an input can drive: 4 when the switch is used, because the switch occupies
	 * bits 0-3, otherwise 0. It is set only in useSwitchCheckBox_actionPerformed, so that must run
	 * before any loop that starts from it.
	 */
	private int bitStartIndex;
	
	/**
	 * Bitmask of the three checkboxes built from the USE_ flags. The isXxxUsed helpers read this
	 * mask, not the checkboxes.
	 */
	private int m_configSelections;
	private final int USE_INPUTS = 0x01;
	private final int USE_PROG_VAL = 0x02;
	private final int USE_SWITCH = 0x04;
	
	private Timer m_lineStateTimer;
	/**
	 * Poll period in milliseconds. Each tick requests 166, plus 257 when the switch is used.
	 */
	private final int LINE_STATE_TIMER_RATE = 200;
	private TitledBorder titledBorder1;
	private JPanel bitMappingPanel = new JPanel();
	private TitledBorder titledBorder2;
	
	
	public static final String LINE_STATE_HI = "1";
	public static final String LINE_STATE_LO = "0";
	public static final String LINE_STATE_UNUSED = "X";
	public static final String LINE_STATE_SWITCH = "Switch";
	
	/**
	 * The combo index equals the count, so getSelectedIndex is used directly as the number of
	 * inputs. Without the switch up to 7 inputs fill bits 0-6. With the switch at most 3 inputs
	 * fit on bits 4-6, because the bit arrays hold 7 entries.
	 */
	private final String[] numInputLinesNoSwitch = {"0", "1", "2", "3", "4", "5", "6", "7"};
	private final String[] numInputLinesWithSwitch = {"0", "1", "2", "3"};
	
	private JComboBox baudRateComboBox = new JComboBox(AmplifierConstants.canBitRateStrings);
	private JLabel bitRateLabel = new JLabel();

	/**
	 * Index i in the state, bit label and bit combo arrays is CAN address bit i. All three arrays
	 * must keep the same length and order.
	 */
	private JLabel[] stateLabelArray = {state0Label, state1Label, state2Label,
										state3Label, state4Label, state5Label,
										state6Label};
	
	private JLabel bit0Label = new JLabel();
	private JLabel bit1Label = new JLabel();
	private JLabel bit2Label = new JLabel();
	private JLabel bit3Label = new JLabel();
	private JLabel bit4Label = new JLabel();
	private JLabel bit5Label = new JLabel();
	private JLabel bit6Label = new JLabel();
			
	private JLabel[] bitLabelArray = {bit0Label, bit1Label, bit2Label,
									  bit3Label, bit4Label, bit5Label,
									  bit6Label};


	
	private JComboBox bit0ComboBox = new JComboBox();
	private JComboBox bit1ComboBox = new JComboBox();
	private JComboBox bit2ComboBox = new JComboBox();
	private JComboBox bit3ComboBox = new JComboBox();
	private JComboBox bit4ComboBox = new JComboBox();
	private JComboBox bit5ComboBox = new JComboBox();
	private JComboBox bit6ComboBox = new JComboBox();
	
	private JComboBox[] bitComboBoxArray = {bit0ComboBox, bit1ComboBox, bit2ComboBox,
											bit3ComboBox, bit4ComboBox, bit5ComboBox,
											bit6ComboBox};
	
	/**
	 * Each combo's listener passes its own index so one handler serves all seven.
	 */
	private final int BIT_0_COMBO_INDEX = 0;
	private final int BIT_1_COMBO_INDEX = 1;
	private final int BIT_2_COMBO_INDEX = 2;
	private final int BIT_3_COMBO_INDEX = 3;
	private final int BIT_4_COMBO_INDEX = 4;
	private final int BIT_5_COMBO_INDEX = 5;
	private final int BIT_6_COMBO_INDEX = 6;

	private JLabel inputLinesValueLabel = new JLabel();
	/**
	 * Value of parameter 259 at show time, compared on OK the same way as m_savedCanConfig.
	 */
	private int savedInputMapping = 0;   // set during initialization
	private JCheckBox useSwitchCheckBox = new JCheckBox();
	private JCheckBox useProgValueCheckBox = new JCheckBox();
    private JLabel switchValue = new JLabel();
	private JLabel switchValueLabel = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private JCheckBox useInputsCheckBox = new JCheckBox();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    
	
  /**
   * Class constructor.
   * 
   * @param frame Frame to which Dialog is attached 
   * @param title String which is Dialog title 
   * @param modal boolean dialog modality
   */
  
  public CanAddressDialog(Frame frame, String title, boolean modal) 
  {
    super(frame, title, modal);
		helpDialog = new CANAddressHelpDialog(this,"",false);
    try {
      // Exceptions from jbInit are only printed, so the dialog is still constructed.
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public CanAddressDialog() {
      this(null, "", false);
}

  /* (non-Javadoc)
 * @see java.awt.Component#show()
 */
public void show() 
  {
    // Observers are registered on every show and removed again in dispose.
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    switchAvailable = MainApplication.progMgr.ampInUse.features.isCanSwitchAvailable();
    // initialize the screen
    initScreen();
    
    // enable the line state timer function   
    m_lineStateTimer = new Timer(LINE_STATE_TIMER_RATE, new LineStateTimerListener());  
    // A new timer is made on every show. It is stopped in dispose and on a communication error,
    // and restarted on refresh.
    m_lineStateTimer.start();

    addKeyListeners(bitMappingPanel.getComponents());
    addKeyListeners(getContentPane().getComponents());
    addKeyListeners(jPanel1.getComponents());
    pack();
    super.show();
  }

  /**
   * Initialize the dialog with values from the amplifier.
   */
  private void initScreen() {
	  
	  					
	  // Order matters. The bit combos are filled before anything selects items in them.
	  // initConfigSelections sets the flags and bitStartIndex before the mapping is enabled or
	  // restored. initMappingSelections runs last because it reads both bitStartIndex and the
	  // number of inputs. A non-integer local value throws NumberFormatException here.
	  m_canConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)193, (short)0));
	  m_savedCanConfig = m_canConfig;
	  String inputMapping = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)259, (short)0);
	  savedInputMapping = Integer.parseInt(inputMapping);
	  canAddressConfiguration = new CanAddressConfiguration(Integer.toString(m_canConfig), inputMapping);
	  initBitComboBoxes();
      initGuiNumberOfInputs();
      initConfigSelections();
	  initGuiBitRate();		
	  initGuiProgrammedValue();			
      enableGuiComponents();
      initMappingSelections(); 
  
    }

  /* (non-Javadoc)
 * @see javax.swing.JDialog#dispose()
 */
public void dispose() {
  	// Cleanup mirrors show: the help dialog is closed, observers and key listeners are removed and
  	// the timer is stopped.
  	closeHelpScreen();
    canAddressConfiguration = null;
    removeKeyListeners(bitMappingPanel.getComponents());
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    removeKeyListeners(getContentPane().getComponents());
    removeKeyListeners(jPanel1.getComponents());
    removeKeyListeners(bitMappingPanel.getComponents());
    m_lineStateTimer.stop();
    super.dispose();
  }

  /**
   * Closes the help dialog when it is open.
   */
  private void closeHelpScreen() {
    if (helpDialog.isVisible()) {
      helpDialog.dispose();
    }
  }
  
  /**
   * Return the Observable object which will announce that the CAN address has
   * been changed and has been written to flash. 
   * 
   * @return the Observable object 
   */
  public Observable canAddressChangeObservable() {
    return canAddressChangeNotifier;
  }

  /**
   * Observable object which will announce that the CAN address has
   * been changed and has been written to flash.
   */
  public class CanAddressChangeNotifier extends Observable {
    public void notifyObservers(Object e) {
      // Observable.notifyObservers delivers nothing unless the changed flag is set, so every call
      // sets it first. The no-argument notifyObservers() used in this dialog also lands here,
      // because Observable passes it on with a null argument.
      setChanged();
      super.notifyObservers(e);
    }
  }

  /** Helper method which handles help button logic.
   * 
   */  
	private void helpButton_actionPerformed() {
	   // Packing before getSize lets the centering use the final size.
	   helpDialog.pack();
	   helpDialog.setLocation(Utility.getCenterScreenLoc(
	    		getSize(), helpDialog.getSize(), getLocation()));
	   helpDialog.show();
	}
	
    /**
     * Initializes the Programmed Value field.
     */
 private void initGuiProgrammedValue() {
    programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
 }
//
// ****************************************  Baud Rate ComboBox actions *********************   

private void baudRateComboBox_actionPerformed()
{
	// The bit rate is stored by its name, one of the CAN bit rate names that fill this combo.
	canAddressConfiguration.setBitRateIndex((String) baudRateComboBox.getSelectedItem());
}

//**************************** Configuration Methods  ******************************

/**
 * Initializes the three checkboxes from the current configuration.
 */
private void initConfigSelections()
{
	 // setSelected fires no ActionEvent, so each handler is called directly to set the flags,
	 // bitStartIndex and enabled states. The switch goes first because it sets bitStartIndex and
	 // refills the number-of-inputs list that the later steps read.
	 useSwitchCheckBox.setSelected(canAddressConfiguration.isSelectorSwitchUsed());
	 useSwitchCheckBox_actionPerformed();
	 useProgValueCheckBox.setSelected(canAddressConfiguration.isProgValueUsed());
	 useProgValueCheckBox_actionPerformed();
	 useInputsCheckBox.setSelected(canAddressConfiguration.isInputUsed());
	 useInputsCheckBox_actionPerformed();
}
/**
 * Initializes the baud rate (bit rate) combo box.
 */
private void initGuiBitRate()
{
	// The stored bit rate is selected by its name.
	baudRateComboBox.setSelectedItem(canAddressConfiguration.getBitRate());
}
/**
 * Initializes the Number of Inputs combo box.
 */
private void initGuiNumberOfInputs() {
	// The list is refilled with four entries (0-3) with the switch and eight (0-7) without. The
	// stored count must fit, or setSelectedIndex throws IllegalArgumentException. Events are
	// suppressed so the refill and selection do not run
	// numberOfInputLinesComboBox_actionPerformed.
	m_inhibitGuiEvents = true;
	 if (canAddressConfiguration.isSelectorSwitchUsed())	
		Utility.setupComboBox(numberOfInputLinesComboBox, numInputLinesWithSwitch);
	 else
		Utility.setupComboBox(numberOfInputLinesComboBox, numInputLinesNoSwitch);
	 			
	 numberOfInputLinesComboBox.setSelectedIndex(canAddressConfiguration.getNumberOfInputsUsed());
	 m_inhibitGuiEvents = false;
	
	
}

/**
 * Turns on or off the bit mapping combo boxes based upon the number of input lines
 * used and whether switch is used.  Note that bit mapping in EEPROM is only updated
 * by the Bit Mapping combo boxes when the OK is pressed so no changes have to be made
 * here to the CanConfiguration object.
 */
private void updateMappingGuiComponents() {
	// This only enables, disables and clears combos. The stored mapping changes only through
	// bitComboBox_actionPerformed.
	if (isSwitchUsed())
		updateMappingWithSwitch();
	else {
		// Example: 3 inputs without the switch enables bits 0-2, and bits 3-6 are disabled and set
		// to None.
		int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
		m_inhibitGuiEvents = true;
		for (int i = 0; i < bitComboBoxArray.length; i++) {
			if (i < numberOfInputsUsed) {
				bitComboBoxArray[i].setEnabled(true);
				bitLabelArray[i].setEnabled(true);
			}
			else {
				bitComboBoxArray[i].setEnabled(false);
				bitComboBoxArray[i].setSelectedItem("None");
				bitLabelArray[i].setEnabled(false);	
		  }
	  }
		m_inhibitGuiEvents = false;
  }
}

/**
 * Turns on or off the bit mapping combo boxes based upon the number of addresses
 * set in the Number Of Inputs Used combo box and the presence of a Selector
 * switch.  If a switch is used the bits 0-3 have their GUI components disabled no 
 * matter how many inputs used.  If the switch is not used then bits 0-6 are set
 * according to the number of inputs chosen.  Note that bit mapping in EEPROM is
 * only updated by the Bit Mapping combo boxes when the OK is pressed so no changes
 * have to be made here to the CanConfiguration object.
 */
private void updateMappingWithSwitch() {
	int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
	// Switch bits 0-3 are always disabled and set to None, whatever the count. These changes
	// happen before events are suppressed; bitComboBox_actionPerformed ignores them because None
	// is index 0. Example: 2 inputs with the switch enables bits 4-5 and disables bit 6.
	for (int i = 0; i <= 3; i++) {
		bitComboBoxArray[i].setEnabled(false);
		bitComboBoxArray[i].setSelectedItem("None");
		bitLabelArray[i].setEnabled(false);	
	}
	m_inhibitGuiEvents = true;
	for (int i = bitStartIndex; i < bitComboBoxArray.length; i++) {
		if (i < numberOfInputsUsed + bitStartIndex) {
			bitComboBoxArray[i].setEnabled(true);
			bitLabelArray[i].setEnabled(true);
		}
		else {
			bitComboBoxArray[i].setEnabled(false);
			bitComboBoxArray[i].setSelectedItem("None");
			bitLabelArray[i].setEnabled(false);	
	  }
  }
	m_inhibitGuiEvents = false;
}

/**
 * Responds to the clicking on the OK button in the Subclass dialog.
 * First checks that all bits are configured and that no duplicate input mapping 
 * has been made  Then, writes the
 * selected configuration to the EEPROM of the amplifier and causes the 
 * Devices combo box to be re-initialized. This is done by notifying all registered
 * observers.
 */
protected void okButton_actionPerformed() {
	// first check all the bits have been configured for cases where a Bit Mapping
	// combo box is enabled because it is within the bits used for use programmed value.
	// and/or input line mapping for CAN address options
	// Also check that no two combo boxes have the same index selected
	// Send out a warning dialog if either of these are the case
	//
	if (areBitsUnconfigured()) {
		// Unconfigured bits stop the OK. They are checked before duplicates because two None
		// entries share index 0 and would also count as a duplicate.
		CmeMsgBox.displayWarningDialog(
		this, "There are one or more bits of the CAN address that have\n" +
		 "not been configured. Please select an input to be associated\n" +
		 "with each CAN address bit.", "Unconfigured CAN Address");
		return;
	}
	if (isInputsDuplicated()) {
		// Duplicates only trigger a warning; the user may keep them.
		if (CmeMsgBox.displayYesNoDialog(this, 
		"The same input pin is chosen for multiple CAN\n" +
		"address bits. Do you want to keep this setting?", 
		"Duplicate Inputs Chosen", JOptionPane.WARNING_MESSAGE) ==
		JOptionPane.NO_OPTION)
			return;
		 
	}
	// Both values come back from the configuration as strings and are parsed so they can be
	// compared with the values saved at show time.
	int inputMapping = Integer.parseInt(canAddressConfiguration.getInputMapParamValue());
 	m_canConfig = Short.parseShort(canAddressConfiguration.getCanNodeIdParamValue());
 	// The reset notice appears only for a real amplifier, and only when either parameter differs
 	// from its value at show time.
 	if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
		if ((m_savedCanConfig != m_canConfig) ||
			(savedInputMapping != inputMapping)) {
				CmeMsgBox.displayInformationDialog(this, "New settings will be written to amplifier flash.\n\n" +
						"You must reset your amplifier in order\nfor the new address to take affect.", "CAN Address change");
		}
 	}
	// The mapping is sent before the node id, and only parameter 193 is explicitly written to
	// flash.
	sendParameter((short)259, Integer.toString(inputMapping), (short)0);
 	sendParameter((short)193, Integer.toString(m_canConfig), (short)0);
 	writeParamToFlash((short)193);
 	
 	// A virtual amplifier closes the dialog here. For a real amplifier the dialog stays open until
 	// updateGUI receives parameter 193, which notifies observers and disposes.
 	if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
	    // Notify interested observers of the change in configuration for a virtual
	    // amplifier.  Note that no confirmation of the change in the actual amplifier's
	    // address is expected here.  The amplifier must be reset in order for the
	    // change to take effect.  The reset must be put in by the user manually through
	    // the Drive reset.
	    
	    // When the next refresh is done after a reset on an actual amplifier
	    // the Device combo box will update itself.   
 	    canAddressChangeNotifier.notifyObservers();
	    dispose();
 	}
}


/**
 * Initializes the mapping combo box selections for the state prior to opening of
 * the dialog.
 */
private void initMappingSelections()
{
	int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
	String[] inputsMappedArray = null;  // Array of input mappings in combo box format
									// selected for each bit (not ordinal)
	if (canAddressConfiguration.isInputMappingEnabled()) {
	 inputsMappedArray = 
		 canAddressConfiguration.getInputStringArray(
				 MainApplication.progMgr.ampInUse.
				 features.getAvailableInputMappingStrings());
	 // The returned array is indexed by combo position, so with the switch it must cover entries
	 // from 4 up to 4 plus the number of inputs.
	 for (int i = bitStartIndex; i < bitStartIndex+numberOfInputsUsed; i++) {
		 bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);
		 if (!canAddressConfiguration.isInputMappingEnabled()) {
			canAddressConfiguration.setInputMap(i, bitComboBoxArray[i].getSelectedIndex());
		 }
   }
	}
	else {
		inputsMappedArray = MainApplication.progMgr.ampInUse.features.getStandardInputMappingStrings(); 
		int x = 0; 
		// Defaults are assigned in reverse. With 3 inputs, bit 0 gets standard entry 2, bit 1 gets
		// entry 1 and bit 2 gets entry 0.
		for (int y = numberOfInputsUsed-1; x < numberOfInputsUsed; x++, y--) {
			 bitComboBoxArray[bitStartIndex + x].setSelectedItem(inputsMappedArray[y]);
			 if (!canAddressConfiguration.isInputMappingEnabled()) {
				 canAddressConfiguration.setInputMap(x, bitComboBoxArray[bitStartIndex + x].getSelectedIndex());
			 }
		}
		// Marking the mapping enabled makes later opens restore the stored mapping through the
		// first branch.
		canAddressConfiguration.setInputMappingEnabled(true);
	}		
}

/**
 * Responds to a change in the number of inputs used.
 * All enabled input selectors are adjusted to reflect the new number of input lines used.
 */
private void numberOfInputLinesComboBox_actionPerformed() {
	if (m_inhibitGuiEvents)
		return; 
	// if no switch is used then combo boxes for bits 0 through numberInputUsed - 1 are enabled.
	// if switch is used then combo boxes for bits 4 through (numInputsUsed+4) are enabled.
	
	int oldNumberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();
	int newNumberOfInputsUsed = numberOfInputLinesComboBox.getSelectedIndex();
	canAddressConfiguration.setNumberOfInputsUsed(newNumberOfInputsUsed);
	m_inhibitGuiEvents = true;
	updateMappingGuiComponents();

	String[] inputsMappedArray = 
		 canAddressConfiguration.getInputStringArray(
				 MainApplication.progMgr.ampInUse.
				 features.getAvailableInputMappingStrings());
	// A bit at or beyond the old count that still has a mapping is cleared to None; bits within
	// the old count are restored from the stored mapping. Example: going from 2 to 4 inputs
	// restores bits 0-1 and clears bits 2-3 if they were mapped.
	for (int i = 0; i < newNumberOfInputsUsed; i++) {
		// A mapped bit beyond the previous number of inputs is cleared,
		// otherwise it is set back to its stored mapping.
		if (bitComboBoxArray[i].getSelectedIndex() != 0)
		{
			if (i >= oldNumberOfInputs) {
				bitComboBoxArray[i].setSelectedItem("None");
			}
			else {
				bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);
			}
		}
	}
	m_inhibitGuiEvents = false;
}

/**
 * Responds to the combo box selection change for the mapping of the input bit.
 * Note: any input pin may be selected for any bit so no need to react to 
 * adjust the index of any of the other selections.  Integrity checking will be performed
 * prior to writing the new input mapping to the drive upon an OK.
 */
private void bitComboBox_actionPerformed(int comboBoxArrayIndex) {
	if (m_inhibitGuiEvents)
		return;
	int comboBoxSelectedIndex = bitComboBoxArray[comboBoxArrayIndex].getSelectedIndex();
	// With the switch, the mapping index is relative to the first free bit. For example, the bit 5
	// combo stores mapping entry 1.
	if (isSwitchUsed())
		comboBoxArrayIndex -= 4;  //Switch is always on bits 0 - 3
	// Selecting None stores nothing, so the mapping held for that bit stays unchanged.
	if (comboBoxSelectedIndex == 0) {
		return;
	}
	// A negative index comes from one of bits 0-3 while the switch is used. Those combos are
	// disabled but can still fire events.
	if (comboBoxArrayIndex < 0)
		return; // may receive events from a disabled combo box depending on the
	            // switch setting
	
	if (MainApplication.progMgr.ampInUse.getHardwareType() == 526) {
		// For hardware type 526, combo indices 7 and 8 are refused with a warning. The index is
		// shifted back by 4 to reach the combo that fired. Resetting it to index 0 fires this
		// handler again, which then returns at the None check.
		if ((comboBoxSelectedIndex == 7) ||
		    (comboBoxSelectedIndex == 8)) {
			CmeMsgBox.displayWarningDialog(this, "IN7 and IN8 are not available\n on this amplifier.","Input Unavailable Warning");
			if (isSwitchUsed())
				comboBoxArrayIndex += 4;
			bitComboBoxArray[comboBoxArrayIndex].setSelectedIndex(0);
			return;
		}
	}
	canAddressConfiguration.setInputMap(comboBoxArrayIndex, comboBoxSelectedIndex);
	
}

/**
 * Initializes the contents of the bit mapping combo boxes with the amplifier's
 * input mapping strings.
 */
private void initBitComboBoxes() {

	// Every bit combo gets the same item list, so an index means the same input in any combo.
	// isInputsDuplicated depends on this when it compares indexes.
	String[] comboBoxItems = MainApplication.progMgr.ampInUse.features.getInputMappingComboBoxStrings();
	m_inhibitGuiEvents = true;
	for (int i = 0; i < bitComboBoxArray.length; i++)
		Utility.setupComboBox(bitComboBoxArray[i], comboBoxItems);
	m_inhibitGuiEvents = false;
}


/**
 * Method implemented from the super class.  Processes the input from the 
 * amplifier to update the GUI.
 * @param paramId parameter identifier or GetIOState operation identifier 
 * @param newValue new parameter value
 *
 * Although strings are used fro setting up the GUI components,
 * the state of the GUI components is controlled by non-string values(other than the
 * determination of which index is selected in the equality comparison).
 */
protected void updateGUI(short paramId, String newValue)  
{	  
    // Receives polled or confirmed parameter values. For 166 the state is stored first, because
    // both label and address updates read it.
    switch(paramId)
    {
    case 166:
      actualIoLineState = Short.parseShort(newValue);
      setInputLineStates();
      setResultingAddress();
      break;
    case 193:
      // Closing the dialog on 193 pairs with okButton_actionPerformed for a real amplifier.
      canAddressChangeNotifier.notifyObservers();
	  dispose();
      break;
    case 257:
      // The switch value is shown as received.
      actualSwitchValue = Short.parseShort(newValue);
      switchValue.setText(newValue);
      setResultingAddress();
      break;
    default:
      break;
    
    }
}
/** 
 * Checks that all bits of the address have been configured with something
 * other than "None".
 */
private boolean areBitsUnconfigured() {
	// True if any in-use bit is still None. With zero inputs the loop is empty and the result is
	// false, so OK can proceed.
	for (int i = bitStartIndex; i < bitStartIndex + canAddressConfiguration.getNumberOfInputsUsed(); i++)
		if (bitComboBoxArray[i].getSelectedIndex() == 0)
			return true;
	return false;
	
}
/**
 * Checks if the same input has been used for multiple CAN address bits, with
 * or without the switch.
 */
private boolean isInputsDuplicated() {
	// Compares selected indexes pairwise, at most 21 comparisons for 7 combos. Example: bits 4 and
	// 6 both on the same input return true.
	int numInputs = canAddressConfiguration.getNumberOfInputsUsed();
	// for each combo box, compare the index against the following ones
	for (int x = bitStartIndex; x < bitStartIndex + numInputs; x++)
		for (int y = x + 1; y < bitStartIndex + numInputs; y++)
			if (bitComboBoxArray[x].getSelectedIndex() == bitComboBoxArray[y].getSelectedIndex())
				return true;
	return false;
}


/**
 * Responds to a field exit or carriage return by checking if the text field
 * changed, and, if so, first checks if the entry is valid.  If so, then the new
 * value is saved, otherwise the old value is reloaded into the text field.
 */
private boolean programmedValueTextField_valueChanged() { 
   // Returns false after a warning when the text is invalid, and the stored programmed value is
   // left unchanged.
   String programmedValue = programmedValueTextField.getText();
   if (!isProgrammedValueValid(programmedValue))
	  return false;
   canAddressConfiguration.setProgrammedValue(Short.parseShort(programmedValue));
   return true;
}

/**
 * Sets the text strings which correspond to the line states based upon the
 * current selected configuration.  
 * This method affects only the input line text labels.  The state of switch
 * is handled by processing a response to the get switch from the actual amplifier
 */
private void setInputLineStates() {
	// With inputs unused, labels from bitStartIndex show X and the value is blank. Labels below
	// bitStartIndex are untouched, so switch bits keep "Switch".
	if (!canAddressConfiguration.isInputUsed()) {
		inputLinesValue.setText("");
		for (int i = bitStartIndex; i < stateLabelArray.length; i++)
			stateLabelArray[i].setText(LINE_STATE_UNUSED);
		return;
	}
	
	// Every label from bitStartIndex is updated, not just those in use. Bits that are not in use
	// have None selected and show X.
	for (int i = bitStartIndex; i < stateLabelArray.length; i++) {
		// reset IO pin labels with a border
    stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
    stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
    stateLabelArray[i].setMaximumSize(new Dimension(16, 16));
		if (bitComboBoxArray[i].getSelectedIndex() == 0)
			stateLabelArray[i].setText(LINE_STATE_UNUSED );
		else 
			stateLabelArray[i].setText(canAddressConfiguration.getInputLineState(i, actualIoLineState));
	}
	// The input-lines value is shown only when every in-use bit is mapped.
	if (!areAllBitsConfigured())
		clearAddressValueLabels();
	else  {
		int inputsValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
		inputLinesValue.setText(Integer.toString(inputsValue));
	}
}

/**
 * Previews the address from the live input lines, the switch and the programmed value. Example: an
 * input value of 48 ORed with a switch value of 5 gives 53, plus a programmed value of 100 gives
 * 153, and 153 & 0x7f leaves 25.
 */
private void setResultingAddress() {
	// The preview is blanked only when inputs are used but incomplete; with inputs unused it is
	// built from the switch and programmed value alone.
	if (isInputUsed() && !areAllBitsConfigured()) {
		resultingAddressValue.setText("");  // return -> don't display new address
		return;
	}
	int totalAddressValue = 0;
	if (isSwitchUsed()) {
		totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
		// OR rather than add, so switch bits and input bits that overlap merge without a carry.
		totalAddressValue |= actualSwitchValue;
	}
	else
		totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
	if (isProgValueUsed()) 
		totalAddressValue += canAddressConfiguration.getProgrammedValue();
	totalAddressValue &= 0x7f;
	resultingAddressValue.setText(Integer.toString(totalAddressValue));
}
/**
 * Determines if all the bits required for a fully specified CAN address have
 * been correctly mapped.  Whether the switch is used effects which combo boxes
 * are checked for a value other than None.
 * 
 * @return whether all bits have a mapping (or switch occupying that bit) and thus
 * 		   specify a complete CAN address.
 */
private boolean areAllBitsConfigured() {
	// if not more than the bits to be expected set by the switch and the number
	// used of the combo boxes than return false
	int numberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();
	// Zero inputs counts as not configured here, unlike areBitsUnconfigured, so no input-lines
	// value is shown when no inputs are used.
	if(numberOfInputs == 0)
		return false;
	for (int i = bitStartIndex; i < bitStartIndex + numberOfInputs; i++)
		if (bitComboBoxArray[i].getSelectedIndex() == 0)
			return false;
	return true;
}

/**
 * Sets the states of virtual input line states
 */
private void setVirtualInputLineStates() {
	// A virtual amplifier has no live line states, so labels show only Switch or X and the values
	// are blanked.
	for (int i = 0; i < 4; i++)
		if (isSwitchUsed()){
	        stateLabelArray[i].setBorder(null);
	        stateLabelArray[i].setMinimumSize(new Dimension(40, 16));			
	        stateLabelArray[i].setPreferredSize(new Dimension(40, 16));
			stateLabelArray[i].setText(LINE_STATE_SWITCH);
		}
		else {
			stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
	        stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
	        stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
			stateLabelArray[i].setText(LINE_STATE_UNUSED);
		}
	for (int i = 4; i < stateLabelArray.length; i++) {
		stateLabelArray[i].setText(LINE_STATE_UNUSED);
		// reset IO pin labels with a border
        stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
        stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
        stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
	}
	clearAddressValueLabels();
}

private void clearAddressValueLabels() {
	inputLinesValue.setText("");
	resultingAddressValue.setText("");
}
/**
 * Handles checking and unchecking the Use Programmed Value check box.
 * Based upon whether or not the checked upon request refresh the GUI so
 * that only the allowed values are shown on the GUI as entered by the user.
 */
private void useProgValueCheckBox_actionPerformed() {
  // Unchecking zeroes the stored value so it no longer adds to the address. Checking with a stored
  // 0 puts "0" back into the field that enableProgValueGui blanked.
  if (useProgValueCheckBox.isSelected()) {
	m_configSelections |= USE_PROG_VAL;
	short pVal = canAddressConfiguration.getProgrammedValue();
	if (pVal == 0)
		programmedValueTextField.setText(Short.toString(pVal));
  }
  else {
		m_configSelections &= ~USE_PROG_VAL;
	  	canAddressConfiguration.setProgrammedValue((short)0);
	}
  enableGuiComponents();
}
/**
 * Handles checking and unchecking the Use Switch check box.
 * Based upon whether or not the checked upon request refresh the GUI so
 * that only the allowed values are shown on the GUI as entered by the user.
 */
private void useSwitchCheckBox_actionPerformed() {
  // bitStartIndex and the switch flag are set before the number-of-inputs list is refilled and the
  // enables are updated, because both read them.
  boolean switchUsed = useSwitchCheckBox.isSelected();
  if (switchUsed) {
  		m_configSelections |= USE_SWITCH;
  		bitStartIndex = 4; 
  }
  else {
  		m_configSelections &= ~USE_SWITCH;
  		bitStartIndex  = 0;
  }
  canAddressConfiguration.setSelectorSwitchUsed(switchUsed);
  // initGuiNumberOfInputs sets and clears the same flag itself. It is a plain boolean, not a
  // count, so suppression ends at the first place that clears it.
  m_inhibitGuiEvents = true;
  initGuiNumberOfInputs();
  m_inhibitGuiEvents = false;
  enableGuiComponents();
	// With the switch, labels for bits 0-3 are widened to 40 pixels to fit "Switch"; otherwise
	// they are 16-pixel bordered squares.
	for (int i = 0; i < 4; i++)
		if (switchUsed){
	        stateLabelArray[i].setBorder(null);
	        stateLabelArray[i].setMinimumSize(new Dimension(40, 16));			
	        stateLabelArray[i].setPreferredSize(new Dimension(40, 16));
			stateLabelArray[i].setText(LINE_STATE_SWITCH);
		}
		else {
			stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
	        stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
	        stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
			stateLabelArray[i].setText("X");
		}

}
/**
 * Handles checking and unchecking the Use Inputs check box which controls the
 * inclusion of the inputs into the CAN address setting.
 * Based upon whether or not the checked upon request refresh the GUI so
 * that only the allowed values are shown on the GUI as entered by the user.
 */
private void useInputsCheckBox_actionPerformed() {
	// Unchecking selects 0 inputs. Unless events are suppressed, that selection sets the count to
	// 0 and disables every bit combo.
	if (useInputsCheckBox.isSelected())
		m_configSelections |= USE_INPUTS;
	else {
		m_configSelections &= ~USE_INPUTS;
		numberOfInputLinesComboBox.setSelectedIndex(0);
	}
	enableGuiComponents();
}

/**
 * The mapping update runs last because it reads the flags and the count set by the other steps.
 */
private void enableGuiComponents() {
	if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
		setVirtualInputLineStates();
		resultingAddressLabel.setEnabled(false);
	}
	enableProgValueGui();
	enableSwitchGui();
	enableInputGui();
	updateMappingGuiComponents();
}

private void enableProgValueGui() {
	boolean enabled = isProgValueUsed(); 
	programmedValueLabel.setEnabled(enabled);
	programmedValueTextField.setEnabled(enabled);
	if (!enabled)
		programmedValueTextField.setText("");
}

private void enableSwitchGui() {
	// The switch value is shown only when the box is checked and the hardware has a switch. For a
	// virtual amplifier it is always disabled and blank.
	boolean switchUsed = isSwitchUsed() && switchAvailable;
	useSwitchCheckBox.setEnabled(switchAvailable);
	if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
		switchValueLabel.setEnabled(false);
		switchValue.setEnabled(false);
		switchValue.setText("");
	}
	else {
		switchValueLabel.setEnabled(switchUsed);
		switchValue.setEnabled(switchUsed);
		if (!switchUsed)
			switchValue.setText("");
	}
}


private void enableInputGui() {
	boolean enabled = isInputUsed(); 
	numberOfInputLinesComboBox.setEnabled(enabled);
	numOfLinesLabel.setEnabled(enabled);
	if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
		inputLinesValueLabel.setEnabled(false);
		inputLinesValue.setEnabled(false);
		inputLinesValue.setText("");
	}
	else {
		inputLinesValueLabel.setEnabled(enabled);
		inputLinesValue.setEnabled(enabled);
		if (!enabled)
			inputLinesValue.setText("");
	}
}

/**
 * Returns true if the programmed value check box is checked.
 * @return whether or not the user has used programmed value
 */
private boolean isProgValueUsed() {
	if ((m_configSelections & USE_PROG_VAL) == USE_PROG_VAL)
		return true;
	return false;
}
private boolean isInputUsed() {
	if ((m_configSelections & USE_INPUTS) == USE_INPUTS)
		return true;
	return false;
}
private boolean isSwitchUsed() {
	if ((m_configSelections & USE_SWITCH) == USE_SWITCH)
		return true;
	return false;
}


/**
 * The range 0-127 matches the 7-bit mask applied in setResultingAddress. On failure the field text
 * is reset and event suppression is cleared.
 */
private boolean isProgrammedValueValid(String programmedValue) {
    
	 
int m_temp;
	 try {
	  m_temp = Integer.parseInt(programmedValue);
	   }
	 catch (NumberFormatException e) {
	   CmeMsgBox.displayWarningDialog(this, 
			    					"Programmed value must be an integer\nin the range from 0 to 127.", "Parameter Error");
	   programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
	   m_inhibitGuiEvents = false;
	   return false;
	 }
	 if ((m_temp < 0) || (m_temp > 127)) {
	   CmeMsgBox.displayWarningDialog(this, " Programmed value must be in the\nrange from 0 to 127.", "Parameter Error");
	   programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
	   m_inhibitGuiEvents = false;
		return false;
	 }
	else
		return true;
}
//***************************** Inner Classes *********************************************
protected class LineStateTimerListener implements ActionListener 
{
  /**
   * Parameter 257 is requested only while the switch is used, so actualSwitchValue keeps its last
   * value otherwise.
   */
  public void actionPerformed(ActionEvent evt) {
	getParamFromAmp((short)166, (short)0);
	if (isSwitchUsed())
		getParamFromAmp((short)257, (short)0);
  }
}
// ****************************************** Action Listeners **********************************

/* (non-Javadoc)
 * @see com.peltetro.cme2.CME2Dialog#commErrorOccurred()
 */
protected void commErrorOccurred() {
  // On a communication error, polling stops and queued requests are dropped; refreshScreen starts
  // the timer again.
  if (m_lineStateTimer != null)
    m_lineStateTimer.stop();
  sendList.clear();
}

/* (non-Javadoc)
 * @see com.peltetro.cme2.CME2Dialog#refreshScreen()
 */
protected void refreshScreen() {
  if (m_lineStateTimer != null)
    m_lineStateTimer.start();
  super.refreshScreen();
}
//*************************************** GUI Balance Stuff *************************************
protected void jbInit() throws Exception {
    super.jbInit();
    okButton.setToolTipText("Accept new configuration.  CAN address will be updated on" + 
    		" next power or reset cycle.   ");
    setTitle("CAN Configuration");
    helpButton.setText("Help");
    helpButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			helpButton_actionPerformed();
		}
    });
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"CAN Configuration");

    this.getContentPane().setLayout(gridBagLayout1);
    bitRateLabel.setDisplayedMnemonic('B');
    bitRateLabel.setLabelFor(baudRateComboBox);
    bitRateLabel.setText("Bit Rate:");
    baudRateComboBox.setPreferredSize(new Dimension(80, 21));
    baudRateComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (m_inhibitGuiEvents)
            	return;
            baudRateComboBox_actionPerformed();
          }
      });
    baudRateComboBox.setMinimumSize(new Dimension(80, 21));
    baudRateComboBox.setMaximumSize(new Dimension(80, 21));
    bit0ComboBox.setNextFocusableComponent(bit1ComboBox);
    bit0ComboBox.setPreferredSize(new Dimension(57, 21));
    bit0ComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            bitComboBox_actionPerformed(BIT_0_COMBO_INDEX);
          }
      });
      
    bit1ComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            bitComboBox_actionPerformed(BIT_1_COMBO_INDEX);
          }
      });
      
    bit2ComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            bitComboBox_actionPerformed(BIT_2_COMBO_INDEX);
          }
      });
      
    bit3ComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            bitComboBox_actionPerformed(BIT_3_COMBO_INDEX);
          }
      });
      
    bit4ComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            bitComboBox_actionPerformed(BIT_4_COMBO_INDEX);
          }
      });
      
    bit5ComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            bitComboBox_actionPerformed(BIT_5_COMBO_INDEX);
          }
      });
      
    bit6ComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            bitComboBox_actionPerformed(BIT_6_COMBO_INDEX);
          }
      });
      

    bit1ComboBox.setNextFocusableComponent(bit2ComboBox);

    bit2ComboBox.setNextFocusableComponent(bit3ComboBox);

    bit3ComboBox.setNextFocusableComponent(bit4ComboBox);

    bit4ComboBox.setNextFocusableComponent(bit5ComboBox);

    bit5ComboBox.setNextFocusableComponent(bit6ComboBox);

    bit6ComboBox.setNextFocusableComponent(programmedValueTextField);

    useSwitchCheckBox.setMnemonic('U');
    useSwitchCheckBox.setText("Use Switch");
    useSwitchCheckBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	// The count is reset to 0 before the handler refills the number-of-inputs list. With
        	// the switch that list has only four entries, so an earlier count such as 6 would be
        	// an index that setSelectedIndex rejects.
        	canAddressConfiguration.setNumberOfInputsUsed(0);  // kick off init cycle of number of inputs used
        	useSwitchCheckBox_actionPerformed();
        }
      });
    useProgValueCheckBox.setMnemonic('S');
    useProgValueCheckBox.setText("Use Programmed Value");
    useProgValueCheckBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	useProgValueCheckBox_actionPerformed();
        }
      });
    
    switchValue.setBackground(SystemColor.info);
    switchValue.setMaximumSize(new Dimension(41, 21));
    switchValue.setMinimumSize(new Dimension(41, 21));
    switchValue.setOpaque(true);
    switchValue.setPreferredSize(new Dimension(41, 21));
    switchValue.setHorizontalAlignment(SwingConstants.TRAILING);
    switchValue.setText("");
    switchValueLabel.setText("Switch Value:");
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Address Configuration");
    // This replaces the border created earlier; it is the one bitMappingPanel uses.
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Input Mapping");
    resultingAddressLabel.setText("New Resulting Address:");
    resultingAddressLabel.setDisplayedMnemonic('0');
    state1Label.setPreferredSize(new Dimension(16, 16));
    state1Label.setMinimumSize(new Dimension(16, 16));
    state1Label.setMaximumSize(new Dimension(40, 16));
    state1Label.setBorder(BorderFactory.createLineBorder(Color.black));
    state1Label.setHorizontalAlignment(SwingConstants.CENTER);
    state1Label.setText("X");
    programmedValueLabel.setText("Programmed Value:");
    programmedValueLabel.setLabelFor(programmedValueTextField);
    programmedValueLabel.setDisplayedMnemonic('P');

    inputLinesValue.setHorizontalTextPosition(SwingConstants.LEADING);
    inputLinesValue.setHorizontalAlignment(SwingConstants.TRAILING);
    inputLinesValue.setPreferredSize(new Dimension(41, 21));
    inputLinesValue.setBackground(SystemColor.info);
    inputLinesValue.setOpaque(true);
    inputLinesValue.setMinimumSize(new Dimension(41, 21));
    inputLinesValue.setMaximumSize(new Dimension(41, 21));
    
    
    state2Label.setPreferredSize(new Dimension(16, 16));
    state2Label.setMinimumSize(new Dimension(16, 16));
    state2Label.setMaximumSize(new Dimension(40, 16));
    state2Label.setBorder(BorderFactory.createLineBorder(Color.black));
    state2Label.setHorizontalAlignment(SwingConstants.CENTER);
    state2Label.setText("X");
    
    
    state3Label.setPreferredSize(new Dimension(16, 16));
    state3Label.setMinimumSize(new Dimension(16, 16));
    state3Label.setMaximumSize(new Dimension(40, 16));
    state3Label.setBorder(BorderFactory.createLineBorder(Color.black));
    state3Label.setHorizontalAlignment(SwingConstants.CENTER);
    state3Label.setText("X");
    numOfLinesLabel.setText("Number of Inputs:");
    numOfLinesLabel.setLabelFor(numberOfInputLinesComboBox);
    numOfLinesLabel.setDisplayedMnemonic('M');
    state4Label.setPreferredSize(new Dimension(16, 16));
    state4Label.setMinimumSize(new Dimension(16, 16));
    state4Label.setMaximumSize(new Dimension(40, 16));
    state4Label.setBorder(BorderFactory.createLineBorder(Color.black));
    state4Label.setHorizontalAlignment(SwingConstants.CENTER);
    state4Label.setText("X");
    numberOfInputLinesComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            numberOfInputLinesComboBox_actionPerformed();
          }
      });
      
    numberOfInputLinesComboBox.setMaximumSize(new Dimension(41, 21));
    numberOfInputLinesComboBox.setMinimumSize(new Dimension(41, 21));
    numberOfInputLinesComboBox.setPreferredSize(new Dimension(41, 21));

    numberOfInputLinesComboBox.setToolTipText("Number of input lines required to set CAN address.");
    numberOfInputLinesComboBox.setNextFocusableComponent(bit0ComboBox);

    state5Label.setPreferredSize(new Dimension(16, 16));
    state5Label.setMinimumSize(new Dimension(16, 16));
    state5Label.setMaximumSize(new Dimension(40, 16));
    state5Label.setBorder(BorderFactory.createLineBorder(Color.black));
    state5Label.setHorizontalAlignment(SwingConstants.CENTER);
    state5Label.setText("X");
    programmedValueTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (m_inhibitGuiEvents)
          return;    	
        // Unchanged text is skipped so leaving the field does not validate or warn again. On
        // failure focus goes back to the field.
        if (programmedValueTextField.getText().compareTo(Integer.toString(
        		canAddressConfiguration.getProgrammedValue()))== 0)
        	return;
        if (!programmedValueTextField_valueChanged())
        	programmedValueTextField.requestFocus();
      }
    });
    
    programmedValueTextField.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		// Pressing Enter with a valid value moves focus to OK.
    		if (!programmedValueTextField_valueChanged())
    			programmedValueTextField.requestFocus();
    		else
    			okButton.requestFocus();
    	}
      });
    programmedValueTextField.setMaximumSize(new Dimension(41, 21));
    programmedValueTextField.setMinimumSize(new Dimension(41, 21));
    programmedValueTextField.setPreferredSize(new Dimension(41, 21));
    programmedValueTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    programmedValueTextField.setToolTipText("Programmed value for CAN address to be stored into memory.");

    
    state6Label.setText("X");
    state6Label.setHorizontalAlignment(SwingConstants.CENTER);
    state6Label.setPreferredSize(new Dimension(16, 16));
    state6Label.setMinimumSize(new Dimension(16, 16));
    state6Label.setMaximumSize(new Dimension(40, 16));
    state6Label.setBorder(BorderFactory.createLineBorder(Color.black));
    resultingAddressValue.setBackground(SystemColor.info);
    resultingAddressValue.setOpaque(true);
    resultingAddressValue.setHorizontalAlignment(SwingConstants.TRAILING);
    // Initial text, replaced or blanked once the address is computed.
    resultingAddressValue.setText("127");
    resultingAddressValue.setHorizontalTextPosition(SwingConstants.LEADING);
    resultingAddressValue.setToolTipText("Address setting using the displayed configuration and reading the " +
    	" appropriate  input lines.");
    resultingAddressValue.setPreferredSize(new Dimension(41, 21));
    resultingAddressValue.setMinimumSize(new Dimension(41, 21));
    resultingAddressValue.setMaximumSize(new Dimension(41, 21));

    
    state0Label.setPreferredSize(new Dimension(16, 16));
    state0Label.setMinimumSize(new Dimension(16, 16));
    state0Label.setMaximumSize(new Dimension(40, 16));
    state0Label.setBorder(BorderFactory.createLineBorder(Color.black));
    state0Label.setHorizontalAlignment(SwingConstants.CENTER);
    state0Label.setText("X");
    // This replaces the layout set earlier, so the content pane ends up with gridBagLayout3 while
    // gridBagLayout1 goes to bitMappingPanel.
    this.getContentPane().setLayout(gridBagLayout3);
    bitMappingPanel.setLayout(gridBagLayout1);
    bitMappingPanel.setBorder(titledBorder2);
    bitMappingPanel.setMaximumSize(new Dimension(180, 297));
    bitMappingPanel.setMinimumSize(new Dimension(180, 297));
    bitMappingPanel.setPreferredSize(new Dimension(180, 297));
    bit0Label.setDisplayedMnemonic('0');
    bit0Label.setLabelFor(bit0ComboBox);
    bit0Label.setText("Bit 0");
    bit1Label.setDisplayedMnemonic('1');
    bit1Label.setLabelFor(bit1ComboBox);
    bit1Label.setText("Bit 1");
    bit2Label.setDisplayedMnemonic('2');
    bit2Label.setLabelFor(bit2ComboBox);
    bit2Label.setText("Bit 2");
    bit3Label.setDisplayedMnemonic('3');
    bit3Label.setLabelFor(bit3ComboBox);
    bit3Label.setText("Bit 3");
    bit4Label.setDisplayedMnemonic('4');
    bit4Label.setLabelFor(bit4ComboBox);
    bit4Label.setText("Bit 4");
    bit5Label.setDisplayedMnemonic('5');
    bit5Label.setLabelFor(bit5ComboBox);
    bit5Label.setText("Bit 5");
    bit6Label.setDisplayedMnemonic('6');
    bit6Label.setLabelFor(bit6ComboBox);
    bit6Label.setText("Bit 6");
    bit6ComboBox.setMaximumSize(new Dimension(57, 21));
    bit6ComboBox.setMinimumSize(new Dimension(57, 21));
    bit6ComboBox.setPreferredSize(new Dimension(57, 21));
    bit5ComboBox.setMaximumSize(new Dimension(57, 21));
    bit5ComboBox.setMinimumSize(new Dimension(57, 21));
    bit5ComboBox.setPreferredSize(new Dimension(57, 21));
    bit4ComboBox.setMaximumSize(new Dimension(57, 21));
    bit4ComboBox.setMinimumSize(new Dimension(57, 21));
    bit4ComboBox.setPreferredSize(new Dimension(57, 21));
    bit3ComboBox.setMaximumSize(new Dimension(57, 21));
    bit3ComboBox.setMinimumSize(new Dimension(57, 21));
    bit3ComboBox.setPreferredSize(new Dimension(57, 21));
    bit2ComboBox.setMaximumSize(new Dimension(57, 21));
    bit2ComboBox.setMinimumSize(new Dimension(57, 21));
    bit2ComboBox.setPreferredSize(new Dimension(57, 21));
    bit1ComboBox.setMaximumSize(new Dimension(57, 21));
    bit1ComboBox.setMinimumSize(new Dimension(57, 21));
    bit1ComboBox.setPreferredSize(new Dimension(57, 21));
    bit0ComboBox.setMaximumSize(new Dimension(57, 21));
    bit0ComboBox.setMinimumSize(new Dimension(57, 21));
    inputLinesValueLabel.setText("Input Lines Value:");
    jPanel1.setLayout(gridBagLayout2);
    jPanel1.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
    jPanel1.setBorder(titledBorder1);
    jPanel1.setMinimumSize(new Dimension(184, 160));
    jPanel1.setPreferredSize(new Dimension(184, 160));
    useInputsCheckBox.setMnemonic('N');
    useInputsCheckBox.setText("Use Inputs");
    useInputsCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	useInputsCheckBox_actionPerformed();
      }
    });
    // Row 0 holds the number of inputs. Bit i sits on row i+1 with its label, combo and state
    // label in columns 0-2.
    bitMappingPanel.add(numberOfInputLinesComboBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 4), 0, 0));
    bitMappingPanel.add(numOfLinesLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    bitMappingPanel.add(bit3Label, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
    bitMappingPanel.add(bit3ComboBox, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
    bitMappingPanel.add(state3Label, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    bitMappingPanel.add(bit4Label, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), 0, 0));
    bitMappingPanel.add(bit4ComboBox, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 6, 0, 6), 0, 0));
    bitMappingPanel.add(state4Label, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    bitMappingPanel.add(bit5Label, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
    bitMappingPanel.add(bit5ComboBox, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
    bitMappingPanel.add(state5Label, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    bitMappingPanel.add(bit6Label, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 8, 0), 0, 0));
    bitMappingPanel.add(bit6ComboBox, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 8, 6), 0, 0));
    bitMappingPanel.add(state6Label, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 8, 0), 0, 0));
    bitMappingPanel.add(bit0Label, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 8, 0, 0), 0, 0));
    bitMappingPanel.add(bit0ComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 6, 0, 6), 0, 0));
    bitMappingPanel.add(state0Label, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
    bitMappingPanel.add(bit1Label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
    bitMappingPanel.add(bit1ComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
    bitMappingPanel.add(state1Label, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    bitMappingPanel.add(bit2Label, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 0), 0, 0));
    bitMappingPanel.add(bit2ComboBox, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
    bitMappingPanel.add(state2Label, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 7, 5), 0, 0));
    this.getContentPane().add(switchValueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 9, 6, 28), 0, 0));
    this.getContentPane().add(switchValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    this.getContentPane().add(inputLinesValueLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 9, 0, 21), 0, 0));
    this.getContentPane().add(inputLinesValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 5), 0, 0));
    this.getContentPane().add(programmedValueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 0, 52), 0, 0));
    this.getContentPane().add(programmedValueTextField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
    this.getContentPane().add(resultingAddressLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 14, 0), 0, 0));
    this.getContentPane().add(resultingAddressValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 16, 5), 0, 0));
    this.getContentPane().add(bitMappingPanel, new GridBagConstraints(2, 0, 2, 5, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 13), 0, 0));
    jPanel1.add(baudRateComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    jPanel1.add(bitRateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 0), 5, 0));
    jPanel1.add(useSwitchCheckBox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 0, 0), 0, 0));
    jPanel1.add(useInputsCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel1.add(useProgValueCheckBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 4, 0), 0, 0));
        this.getContentPane().add(cancelButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 10, 0), 0, 0));
    this.getContentPane().add(okButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 10, 0), 0, 0));
    this.getContentPane().add(helpButton, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 32, 10, 13), 0, 0));
    }   

} /* end of dialog */
