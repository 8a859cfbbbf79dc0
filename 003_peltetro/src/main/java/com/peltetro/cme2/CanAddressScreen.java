package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Implements the User Interface for changing the CAN and DeviceNet Network Type,
 * CAN Node ID and CAN Baud Rate.
 *  
 *  <p>  
 *  An input is read only if it is mapped to a bit in the CAN address.<br>
 *  When the switch is used it occupies bits 0,1,2 and 3, which are then not
 *  configurable by the user; this is why gui elements that address these bits are disabled.
 *  <p>
 *  The input line states and the switch value are polled by a timer while the screen is open.
 */
public class CanAddressScreen extends NetworkConfigScreen{

   /** reference to the help dialog - creates a pop up window with help info */
   public CANAddressHelpDialog helpDialog;

   /** object containing CAN node ID configuration data */
   protected CanAddressConfiguration canAddressConfiguration;
   
   /** value to load the programmed value GUI */
   private int m_address;             

   /** starting saved value of the CAN config parameter */
   private int m_savedCanConfig;      
   
   /** CAN Config parameter before being either written to the amp or aborted. */
   private int m_canConfig;
   
   /** Is the Switch option available */
   private boolean switchAvailable;
   
   /** the latest value of the switch inputs read from the amplifier */
   private short actualSwitchValue;
   
   /** the latest amplifier CAN and switch input line states */
   private short actualIoLineState;
   
   /** index of the first bit mapped to an input: 4 when the switch is used, otherwise 0 */
   private int bitStartIndex;
   
   /** The Amps actual CAN Bus configuration */
   private short canBusConfig;
   /**
    * Bus configuration as it stood when initScreen ran, used as the baseline in isDataChanged. It
    * is only assigned on bus-config capable amplifiers; elsewhere it and canBusConfig keep their
    * earlier values, which are 0 on first use.
    */
   private short savedCanBusConfig;
   
   /**
    * Network type taken from the amplifier features in show(). It is passed to
    * CanAddressConfiguration, and isDeviceNet treats 1 as DeviceNet whenever the bus configuration
    * bit does not already say so.
    */
   private int savedNetworkType;

   /** The value of the Address. Total of Programmed value, switch value(bits 0 - 3) and input line value */
   private int totalAddressValue;
   
   /**
    * Bitmask of the address sources that are ticked, built from USE_INPUTS (1), USE_PROG_VAL (2)
    * and USE_SWITCH (4). For example, switch plus inputs gives 4 | 1 = 5. Only the three check box
    * handlers set or clear its bits, and the is*Used helpers each test one bit.
    */
   private int m_configSelections;

   /**
    * Each source flag has its own bit, so any combination of the three can be held in
    * m_configSelections at the same time.
    */
   private final int USE_INPUTS = 1;

   private final int USE_PROG_VAL = 2;

   private final int USE_SWITCH = 4;
   
   /**
    * Texts placed in the per-bit state labels. UNUSED marks a bit with no input, or all bits when
    * inputs are off. SWITCH replaces the text of bits 0 to 3 while the selector switch supplies
    * them.
    */
   public static final String LINE_STATE_HI = "1";
   public static final String LINE_STATE_LO = "0";
   public static final String LINE_STATE_UNUSED = "X";
   public static final String LINE_STATE_SWITCH = "Switch";
   
   /**
    * Max address value depends on the network type selected.
    */
   protected String maxAddress;

   /** values in the number of inputs used combo box when Use Switch is not selected */
   protected String[] inputLinesNoSwitch;

   /** values in the number of inputs used combo box when Use Switch is  selected */
   protected String[] inputLinesWithSwitch;

   /**
    * State labels for address bits 0 to 6. Index i here, in bitLabelArray and in bitComboBoxArray
    * always refers to the same bit, because initArrays fills all three in bit order.
    */
   protected JLabel[] stateLabelArray;

   /**
    * Row labels for bits 0 to 6. They are enabled and disabled together with the matching combo
    * box.
    */
   protected JLabel[] bitLabelArray;

   /**
    * Combo boxes that pick the input driving each address bit. Selection index 0 means no input
    * throughout, so every check for an unconfigured bit tests getSelectedIndex() == 0.
    */
   protected JComboBox[] bitComboBoxArray;

   //Bit mapping combo box array indexes
   private final int BIT_0_COMBO_INDEX = 0;
   /**
    * Array indexes that the bit combo box handlers pass to handleBitComboBoxChange.
    * BIT_6_COMBO_INDEX also selects the row that DeviceNet hides.
    */
   private final int BIT_1_COMBO_INDEX = 1;
   private final int BIT_2_COMBO_INDEX = 2;
   private final int BIT_3_COMBO_INDEX = 3;
   private final int BIT_4_COMBO_INDEX = 4;
   private final int BIT_5_COMBO_INDEX = 5;
   protected final int BIT_6_COMBO_INDEX = 6;
   
   /** initial CAN ID Mapping parameter value read from amp at beginning of current screen session */
   private int savedInputMapping;  
   
   /** true when the screen is to close once the CAN address parameter has been written (Save & Close). */
   private boolean okToClose;


    /**
     * Creates a new CanAddressScreen.
     */
    public CanAddressScreen(Frame Parent, boolean modal) {
        // super receives false, so the dialog is created non-modal whatever value modal has.
        super(Parent, false);  
        
        //create timer for updating the amp status line display
        m_paramMonitorTimer = new javax.swing.Timer(200,
                                                      new LineStateTimerListener());
        
        // The components must exist before initArrays copies their references; in the other order
        // the arrays would hold nulls. The timer created above fires only after show() starts it.
        initComponents();
        initArrays();
        
        // Create an instance of the help window for this Screen
        helpDialog = new CANAddressHelpDialog(this, "", false);
    }

    /**
     * Collects the seven per-bit widgets by bit number, so loops can reach bit i through the same
     * index in all three arrays.
     */
    private void initArrays(){       
        stateLabelArray = new JLabel[]{
           state0Label,
           state1Label,
           state2Label,
           state3Label,
           state4Label,
           state5Label,       
           state6Label
        };
        
        bitLabelArray = new JLabel[]{
           bit0Label,
           bit1Label,
           bit2Label,
           bit3Label,       
           bit4Label,
           bit5Label,
           bit6Label
        };
        
        bitComboBoxArray = new JComboBox[]{
           bit0ComboBox,
           bit1ComboBox,
           bit2ComboBox,
           bit3ComboBox,
           bit4ComboBox,
           bit5ComboBox,
           bit6ComboBox
        };          
    }
   
    /**
     * shows the CAN Node Configuration screen.
     */
    public void show() {
        // Observers for communication errors, command completion and screen refresh are registered
        // before getNetworkParams issues its reads. dispose removes them again.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
                
        // Switch availability and network type are captured once per showing. enableSwitchGui and
        // isDeviceNet read these copies instead of querying the features again.
        switchAvailable = MainApplication.progMgr.ampInUse.features.isCanSwitchAvailable();
        savedNetworkType = MainApplication.progMgr.ampInUse.features.getNetworkType();
        // Cleared so that a later report of parameter 193 in updateGUI closes the screen only
        // after Save & Close has set the flag again.
        okToClose = false;
                
        // For a real amplifier this blocks until the read of 193 completes or five seconds pass,
        // and initScreen is triggered from handleCommandComplete. A virtual amplifier issues no
        // reads, so the screen is built here directly from local values.
        getNetworkParams();
        if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
           initScreen();
        }
                
        // Starts the 200 ms polling. Each tick still depends on okToSendTimerCmd, which is set
        // again when the previous line-state read completes or fails.
        startMonitorTimer();
        // Key listeners go onto the components of three containers, and dispose removes them from
        // the same containers.
        addKeyListeners(bitMappingPanel.getComponents());
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(jPanel1.getComponents());
                
        //Set location of screen.
        setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                                               getPreferredSize(), 
                                               MainApplication.mainFrame.getLocation()));
        // The centred position was computed from the preferred size before pack gives the window
        // its real size.
        pack();
        super.show();
    } 
   
    /**
     * Reads the amplifier's CAN BUS Config, CAN Inputs config and CAN address
     * from the amplifier and waits for the replies.
     */
    private synchronized void getNetworkParams() {
       // The method is synchronized because wait requires this object's monitor. resumeInit, also
       // synchronized, calls notify on the same object. A virtual amplifier returns at once, with
       // nothing to read.
       if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
          return;   
       }
       
       // The bus configuration (289) is read only on capable amplifiers; the input mapping (259)
       // and the CAN address (193) are read on every amplifier. 193 is requested last, and its
       // read completion is what calls resumeInit.
       if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable()) {
          getParamFromAmp((short)289, (short)0);
       }
       getParamFromAmp((short)259, (short)0);
       getParamFromAmp((short)193, (short)0);

       try {
          // wait releases the monitor so that resumeInit can enter and notify. It returns on
          // notify or after 5000 ms, whichever comes first. A timeout or any exception, including
          // interruption, is ignored, and show carries on.
          wait(5000);
       } catch (Exception e) {
       }
    }
    
    /**
     * An opcode 12 completion for parameter 193 builds the screen from the local values. Read
     * completions, meaning those that are not set commands, reopen the polling gate for 166 and
     * wake getNetworkParams for 193. Every command is then passed to the superclass.
     */
    protected void handleCommandComplete(CommCommand cmd) {
       short paramId = cmd.getParameterId();

       if (cmd.getOpcode() == 12 && paramId == 193) {
          initScreen();
       }

       if (!cmd.isSetCommand()) {
          if (paramId == 166) {
             // Reopening the gate lets the next timer tick request line states again. Without it,
             // polling would stop after the first read.
             okToSendTimerCmd = true;
          }
          if (paramId == 193) {
             resumeInit();
          }
       }
       super.handleCommandComplete(cmd);
    }

    /**
     * notify must hold the monitor, hence synchronized. It wakes a thread blocked in
     * getNetworkParams, if there is one; with no waiter it has no effect.
     */
    private synchronized void resumeInit() { 
       notify(); 
    }


   protected void commandFailed(CommCommand cmd) {
      // A failed line-state read must also reopen the timer gate; otherwise a single failure would
      // stop polling for the rest of the session.
      if (!cmd.isSetCommand() && cmd.getParameterId() == 166) {
         okToSendTimerCmd = true;
      }
      super.commandFailed(cmd);
   }

   /**
    * Using the retrieved values the Screen is initialized and the network type
    *   settings are selected.
    */
    private void initScreen() {
       // Only a real amplifier gets the reset notice and an enabled Save & Reset button.
       ResetMsgLabel.setVisible(!MainApplication.progMgr.ampInUse.isAmpVirtual());
       SaveResetButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
       
       // The local values are parsed as decimal integers, so a non-numeric value throws
       // NumberFormatException here. The parsed values become the baselines that isDataChanged
       // compares against.
       m_canConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)193, (short)0));
       m_savedCanConfig = m_canConfig;

       String inputMapping = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)259, (short)0); 
       savedInputMapping = Integer.parseInt(inputMapping);

       // Every later GUI edit goes through this object. It is rebuilt on each initScreen, so
       // unsaved edits from a previous build are dropped.
       canAddressConfiguration =
          new CanAddressConfiguration(savedNetworkType, Integer.toString(m_canConfig), inputMapping, MainApplication.progMgr.ampInUse.getAmpType()); 

       if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable()) {               
          canBusConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)289, (short)0));
          savedCanBusConfig = canBusConfig;
       }
       
       // initNetworkType must run first, because it sets maxAddress and the input-count lists that
       // initGui loads into the combo boxes.
       initNetworkType();
       initGui();
    }
   
   /**
    *  Initializes GUI components using the canAddressConfig object.
    */
   private void initGui() {     
      // The order matters. The bit boxes need their items before initMappingSelections selects by
      // name. initConfigSelections sets bitStartIndex before the mapping is filled.
      // initMappingSelections runs last, writing into boxes whose enabled range is already final.
      initBitComboBoxes();
      initGuiNumberOfInputs();
      initConfigSelections();
      initGuiBitRate();          
      initGuiProgrammedValue();
      enableGuiComponents();
      initMappingSelections();              
   }

   private boolean isDataChanged() {
      // Returns true if any of three values differs from the baseline loaded in initScreen: the
      // CAN address config, the input map value currently produced by canAddressConfiguration, or
      // the bus configuration.
      if (m_canConfig != m_savedCanConfig) {
         return true;
      }
      if (Integer.parseInt(canAddressConfiguration.getInputMapParamValue()) != savedInputMapping) {
         return true;
      }
      if (canBusConfig != savedCanBusConfig) {
         return true;
      }
      return false;
   }


   private void initNetworkType() {
      // The network type radio buttons are shown only on bus-config capable amplifiers, and
      // three-axis hardware keeps DeviceNet disabled. A feature network type of 0 selects CAN; any
      // other value selects DeviceNet.
      boolean visible = MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable();
      networkTypeLabel.setVisible(visible);
      canRadioButton.setVisible(visible);
      devicenetRadioButton.setVisible(visible);

      if (AmplifierConstants.isAmpThreeAxis(MainApplication.progMgr.ampInUse.getHardwareType())) {
         devicenetRadioButton.setEnabled(false);
      }

      if (MainApplication.progMgr.ampInUse.features.getNetworkType() == 0) {
         setCanSettings();
      }
      else {
         setDeviceNetSettings();
      }

   }

   private void setCanSettings() {
      // CAN uses seven address bits, so the bit 6 row is shown and the address limit is 127. Input
      // counts run 0 to 7 without the switch and 0 to 3 with it. Each list starts at "0", so a
      // combo index always equals the count.
      canRadioButton.setSelected(true);
      stateLabelArray[BIT_6_COMBO_INDEX].setVisible(true);
      bitLabelArray[BIT_6_COMBO_INDEX].setVisible(true);
      bitComboBoxArray[BIT_6_COMBO_INDEX].setVisible(true);
      maxAddress = "127";
      inputLinesNoSwitch = new String[] {"0", "1", "2", "3", "4", "5", "6", "7"};
      inputLinesWithSwitch = new String[] {"0", "1", "2", "3"};
      screenName = "CAN Configuration";
      setTitle(getTitle());
   }

   private void setDeviceNetSettings() {
      // DeviceNet hides the bit 6 row and limits addresses to 63. Input counts run 0 to 6 without
      // the switch and 0 to 2 with it, the same limits initGuiNumberOfInputs enforces.
      devicenetRadioButton.setSelected(true);
      stateLabelArray[BIT_6_COMBO_INDEX].setVisible(false);
      bitLabelArray[BIT_6_COMBO_INDEX].setVisible(false);
      bitComboBoxArray[BIT_6_COMBO_INDEX].setVisible(false);
      maxAddress = "63";

      inputLinesNoSwitch=  new String[] {"0", "1", "2", "3", "4", "5", "6"};
      inputLinesWithSwitch = new String[] {"0", "1", "2"};
      screenName = "DeviceNet Configuration";
      setTitle(getTitle());
   }

   /**
    * clean-up.
    */
   public void dispose() {
      // Cleanup reverses show: the help dialog is closed, key listeners and observers are removed,
      // polling stops, and then Swing disposal runs. The amplifier observers are removed only
      // while an amplifier is still in use.
      closeHelpScreen();
      removeKeyListeners(bitMappingPanel.getComponents());
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      if(MainApplication.progMgr.ampInUse != null){
         MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
         MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
      }
      removeKeyListeners(getContentPane().getComponents());
      removeKeyListeners(jPanel1.getComponents());
      removeKeyListeners(bitMappingPanel.getComponents());
      stopMonitorTimer();
      super.dispose();
   }

   /**
    * Only a visible help dialog is disposed.
    */
   private void closeHelpScreen() {
      if (helpDialog.isVisible()) {
         helpDialog.dispose();
      }
   }

   /**
    * Populate the programmedValue GUI.
    */
   private void initGuiProgrammedValue() {
      // Shows the stored programmed value. enableProgValueGui blanks the field again when the
      // programmed value is not in use.
      programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
   }

   /**
    * Determine the configuration of the address from the retrieved data.
    */
   private void initConfigSelections() {
      // The switch is applied first, because its handler sets bitStartIndex and reloads the
      // number-of-inputs list that the later steps rely on. setSelected does not fire an
      // ActionEvent, so each matching *Changed method is called explicitly to update
      // m_configSelections.
      useSwitchCheckBox.setSelected(canAddressConfiguration.isSelectorSwitchUsed());
      useSwitchCheckBoxChanged();

      useProgValueCheckBox.setSelected(canAddressConfiguration.isProgValueUsed());
      useProgValueCheckBoxChanged();

      useInputsCheckBox.setSelected(canAddressConfiguration.isInputUsed());
      useInputsCheckBoxChanged();
   }

   /**
    * Load the bit rate list and the selected bit rate from the address configuration.
    */
   private void initGuiBitRate() {
      // Events are suppressed only while the list is loaded. The selection is made after the flag
      // is cleared, so if the selection changes, baudRateComboBoxActionPerformed runs and stores
      // the same bit rate back through setBitRateIndex.
      m_inhibitGuiEvents = true;
      Utility.setupComboBox(baudRateComboBox, canAddressConfiguration.getBitRateStrings());
      m_inhibitGuiEvents = false;
      baudRateComboBox.setSelectedItem(canAddressConfiguration.getBitRate());
   }

   /**
    * Loads the # of inputs from the canAddressConfiguration data structure into the
    * GUI, accounting for whether or not the switch is in use (sets max # of inputs
    * allowed accordingly).
    */
   protected void initGuiNumberOfInputs() {
      // maxInputs only takes effect for DeviceNet: 2 with the switch, 6 without. Example:
      // DeviceNet without the switch and a stored count of 7 gives 6, which is written back to the
      // configuration before index 6 is selected.
      m_inhibitGuiEvents = true;
      int maxInputs = 0;
      int numInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
      if (canAddressConfiguration.isSelectorSwitchUsed()) {
         Utility.setupComboBox(numberOfInputLinesComboBox, inputLinesWithSwitch);
         maxInputs = 2;
      }
      else {
         maxInputs = 6;
         Utility.setupComboBox(numberOfInputLinesComboBox, inputLinesNoSwitch);
      }

      // DeviceNet limits the number of inputs used.
      if (isDeviceNet() && numInputsUsed > maxInputs) {
         numInputsUsed = maxInputs;
         canAddressConfiguration.setNumberOfInputsUsed(numInputsUsed);
      }
      // The count is used directly as the index, because each list starts at "0". A count past the
      // end of the loaded list would make setSelectedIndex throw IllegalArgumentException, so the
      // count must stay within the list.
      numberOfInputLinesComboBox.setSelectedIndex(numInputsUsed);
      m_inhibitGuiEvents = false;
   }

   private boolean isDeviceNet() {
      // Check if the amp has the CAN Bus Config parameter and it is set to DeviceNet
      if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable() && (canBusConfig & 1) == 1) {
         return true;
      }

      // Check the network type read when the screen was opened.
      if (savedNetworkType == 1) {
         return true;
      }

      return false;
   }

   /**
    * Enables the bit combo boxes and labels for the inputs in use; the others
    * are set to "None" and disabled.
    */
   private void updateMappingGuiComponents() {
      // Without the switch, boxes 0 to n-1 are enabled and the rest are disabled and reset to
      // None. For n = 3, bits 0 to 2 are editable and bits 3 to 6 show None. The inhibit flag
      // keeps those resets away from handleBitComboBoxChange.
      if (isSwitchUsed()) {
         updateMappingWithSwitch();
         return;
      }

      //If switch is not being used (no address bits reserved for switch)
      int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();  // get # of CAN inputs used       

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

   /** When switch is being used, bits 0 - 3 are disabled and the inputs start at bitStartIndex. */
   private void updateMappingWithSwitch() {

      // Bits 0 to 3 belong to the switch, so they are always disabled and reset to None. These
      // resets happen before the flag is raised, but selection index 0 makes
      // handleBitComboBoxChange return early anyway.
      int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();  // get # of CAN inputs used

      for (int i = 0; i <=3; i++) {
         bitComboBoxArray[i].setEnabled(false);
         bitComboBoxArray[i].setSelectedItem("None");
         bitLabelArray[i].setEnabled(false);
      }

      m_inhibitGuiEvents = true;

      // Inputs fill upward from bitStartIndex. With the switch and n = 2, boxes 4 and 5 are
      // enabled and box 6 is disabled and reset.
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

   protected void handleSaveResetButton() {
      // Proceeds only if isDataConflicts allows it. okToClose stays false because this path closes
      // the screen itself after the reset instead of waiting for updateGUI.
      if (!isDataConflicts()) {
         saveSettings();
         okToClose = false;
         resetAmp();
         dispose();
      }
   }

   protected void handleSaveCloseButton() {
      // For a real amplifier the screen stays open here. okToClose makes updateGUI close it when
      // parameter 193 is reported, right after notifying canAddressChangeNotifier. A virtual
      // amplifier never reports back, so it notifies and closes at once. If conflicts are found,
      // nothing is sent and the screen stays open.
      if (!isDataConflicts()) {
         saveSettings();
         okToClose = true;
         // For a virtual amp, notify observers and close right away.
         if (MainApplication.progMgr.ampInUse.isAmpVirtual()){
            canAddressChangeNotifier.notifyObservers();
            dispose();            
         }
      }
   }

   /**
    * Warns the user via CmeMsgBox about unconfigured or duplicated address bit inputs.
    * @return  true if there are address configuration conflicts and user wants to stop the process.
    */
   protected boolean isDataConflicts() {
      // An unconfigured bit is a hard stop that only shows a warning. Duplicates stop the save
      // only if the user answers No. Unconfigured bits are checked first, so two None boxes never
      // reach the duplicate question, and the short-circuit && shows the Yes/No dialog only when a
      // duplicate exists.
      if (areBitsUnconfigured()) {
         CmeMsgBox.displayWarningDialog(this,
                                        "There are one or more bits of the address that have\n" +
                                        "not been configured. Please select an input to be associated\n" +
                                        "with each address bit.",
                                        "Unconfigured Address");
         return true;
      }
      if (isInputsDuplicated() &&
          CmeMsgBox.displayYesNoDialog(
                 this,
                 "The same input pin is chosen for multiple address bits." +
                 "Do you want to keep this setting?",
                 "Duplicate Inputs Chosen", javax.swing.JOptionPane.WARNING_MESSAGE) == javax.swing.JOptionPane.NO_OPTION) {
         return true;
      }
      return false;
   }

   /**
    * Save settings
    */
   protected void saveSettings() {
      // Both parameter strings come from canAddressConfiguration, so they carry every edit made
      // through the GUI. The node ID text is parsed as a short and must fit in -32768 to 32767.
      // m_canConfig is updated to the value about to be written.
      int inputMapping = Integer.parseInt(canAddressConfiguration.getInputMapParamValue());
      m_canConfig = Short.parseShort(canAddressConfiguration.getCanNodeIdParamValue());

      // On capable amplifiers the bus configuration is sent and written to flash first. The
      // features' network type is then set to its bit 0, so other code sees the new type at once.
      if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable()) {
         sendParameter((short)289, Short.toString(canBusConfig), (short)0);
         writeParamToFlash((short)289);
         MainApplication.progMgr.ampInUse.features.setNetworkType(canBusConfig & 1);
      }

      // The input mapping is sent before the CAN address, and the address is then written to
      // flash. updateGUI case 193 reacts when that parameter is reported back.
      sendParameter((short)259, Integer.toString(inputMapping), (short)0);
      sendParameter((short)193, Integer.toString(m_canConfig), (short)0);
      writeParamToFlash((short)193);
   }

   /**
    * @return true if "either" one of the the checkboxes (Use Prog Value or Use Switch or Use Inputs )
    * for address selection is checked.
    */
   private boolean isAdressConfigured() {

      // Returns false only when none of the three source check boxes is ticked.
      if (useInputsCheckBox.isSelected() == false &&
          useProgValueCheckBox.isSelected() == false &&
          useSwitchCheckBox.isSelected() == false) {
         return false;
      }
      return true;
   }

   /**
    * @return true if CAN IDs have been configured
    */
   private boolean areCanIdsConfigured() {
      // First checks the amplifier-side mapping value: its top bit (0x80000000, the int sign bit)
      // set means configured. Otherwise it checks the value held in canAddressConfiguration, and
      // returns false only when that equals exactly 0x80000000, meaning the top bit with every
      // other bit zero. Any other value, including 0, gives true.
      int ids = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)259, (short)0));

      if ((ids & 0x80000000) == 0x80000000) {
         return true;
      }
      else {
         //Next, check in canAddressConfiguration
         ids = Integer.parseInt(canAddressConfiguration.getInputMapParamValue());
         boolean retVal = true;

         if (ids == 0x80000000) {
            retVal = false;
         }
         return retVal;
      }
   }

   /**
    * Initialize the Input mapping combo boxes
    */
   private void initMappingSelections() {
      // The numberOfInputsUsed boxes starting at bitStartIndex receive a selection. The configured
      // branch needs both the mapping-enabled flag and areCanIdsConfigured; otherwise the standard
      // default names are loaded.
      int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
      String[] inputsMappedArray = null;

      //If the map is configured, the selections start at bitStartIndex as found in the map.
      //Otherwise the default mapping is loaded, starting at the last bit of the address,
      //and the mapping is enabled.

      if (canAddressConfiguration.isInputMappingEnabled() && areCanIdsConfigured()) {
         // getInputStringArray returns names by combo position, so box i takes
         // inputsMappedArray[i] for each used bit from bitStartIndex upward.
         inputsMappedArray = canAddressConfiguration.getInputStringArray(MainApplication.progMgr.ampInUse.features.getAvailableInputMappingStrings());

         for (int i = bitStartIndex; i < bitStartIndex + numberOfInputsUsed; i++) {
            bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);

            if (canAddressConfiguration.isInputMappingEnabled() == false) {
               canAddressConfiguration.setInputMap(i, bitComboBoxArray[i].getSelectedIndex());
            }
         }
      }
      else {
         // The default mapping is loaded in reverse. With 3 inputs and no switch, combo box 0 gets
         // standard entry 2, box 1 gets entry 1 and box 2 gets entry 0. This fill starts at box
         // bitStartIndex.
         inputsMappedArray = MainApplication.progMgr.ampInUse.features.getStandardInputMappingStrings();
         // x walks the boxes forward from bitStartIndex while y walks the standard names backward
         // from n-1. When mapping was disabled, setInputMap keeps the configuration in step with
         // each box. Mapping is then marked enabled, so a later rebuild takes the configured
         // branch if areCanIdsConfigured agrees.
         int x = 0;

         for (int y = numberOfInputsUsed - 1; x < numberOfInputsUsed; x++, y--) {
            bitComboBoxArray[x + bitStartIndex].setSelectedItem(inputsMappedArray[y]);

            if (canAddressConfiguration.isInputMappingEnabled() == false) {
               canAddressConfiguration.setInputMap(x, bitComboBoxArray[x + bitStartIndex].getSelectedIndex());
            }
         }

         canAddressConfiguration.setInputMappingEnabled(true);
      }
   }

   /**
    * Handler for "Number of Inputs" combo box selection change.
    */
   private void numberOfInputLinesComboBoxChanged() {
      // Ignored while the code itself changes the combo. The combo index is the count, and it is
      // stored before updateMappingGuiComponents so that the enabled range uses the new count.
      if (m_inhibitGuiEvents) {
         return;
      }
      int oldNumberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();
      int newNumberOfInputsUsed = numberOfInputLinesComboBox.getSelectedIndex();
      canAddressConfiguration.setNumberOfInputsUsed(newNumberOfInputsUsed);

      m_inhibitGuiEvents = true;
      updateMappingGuiComponents();
      String[] inputsMappedArray = canAddressConfiguration.getInputStringArray(MainApplication.progMgr.ampInUse.features.getAvailableInputMappingStrings());

      // Only boxes that already hold an input are touched. Boxes newly brought into range (i at or
      // past the old count) are cleared to None so a choice must be made; boxes already in range
      // get their mapped names back. Example: going from 2 to 4 inputs, boxes 0 and 1 keep their
      // inputs, and boxes 2 and 3 are set to None if they held anything.
      for (int i = 0; i < newNumberOfInputsUsed; i++) {
         if (bitComboBoxArray[i].getSelectedIndex() != 0) {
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
    * Handler for address input combo boxes.
    *
    * @param comboBoxArrayIndex line in range 0 to 6 as there may be more than 4 bits to address.
    */
   private void handleBitComboBoxChange(int comboBoxArrayIndex) {
      if (m_inhibitGuiEvents) {
         return;
      }
      // The selected index is read before the box index is shifted. With the switch, box 4 becomes
      // map position 0 and box 6 becomes position 2, while boxes 0 to 3 give negative positions
      // and are ignored. Index 0 (None) also leaves the map unchanged.
      int comboBoxSelectedIndex = bitComboBoxArray[comboBoxArrayIndex].getSelectedIndex();

      if (isSwitchUsed()) {
         comboBoxArrayIndex = comboBoxArrayIndex - 4;
      }

      if (comboBoxSelectedIndex == 0) {// none selected
         return;
      }

      if (comboBoxArrayIndex < 0) {
         return;
      }

      // Hardware type 526 rejects selections 7 and 8. A warning is shown, the shift is undone to
      // recover the box index, and the box goes back to None. That reset re-enters this method,
      // which then returns at the None check.
      if (MainApplication.progMgr.ampInUse.getHardwareType() == 526 &&
          ((comboBoxSelectedIndex == 7) || (comboBoxSelectedIndex == 8))) {
         CmeMsgBox.displayWarningDialog(this, "IN7 and IN8 are not available\n on this amplifier.", "Input Unavailable Warning");
         if (isSwitchUsed()) {
            comboBoxArrayIndex = comboBoxArrayIndex + 4;
         }
         bitComboBoxArray[comboBoxArrayIndex].setSelectedIndex(0);
         return;
      }

      // Only a non-None choice at a valid position reaches the configuration. It is keyed by
      // position relative to bitStartIndex, not by box number.
      canAddressConfiguration.setInputMap(comboBoxArrayIndex, comboBoxSelectedIndex);
   }

   /**
    * Loads the available input name strings into the address bit combo boxes.
    */
   private void initBitComboBoxes() {
      // All seven boxes get the same list from the amplifier features. It is loaded with events
      // inhibited, so repopulating the boxes fires no mapping handler.
      String[] comboBoxItems = MainApplication.progMgr.ampInUse.features.getInputMappingComboBoxStrings();

      m_inhibitGuiEvents = true;
      for (int i = 0; i < bitComboBoxArray.length; i++) {
         Utility.setupComboBox(bitComboBoxArray[i], comboBoxItems);
      }
      m_inhibitGuiEvents = false;
   }

   /**
    * Receives parameter values. 166 stores the line state word and refreshes the state labels and
    * the address. 257 stores and shows the switch value and refreshes the address. 193 notifies
    * address observers, and closes the screen only if Save & Close set okToClose. Other parameters
    * are ignored.
    */
   protected void updateGUI(short paramId, String newValue) {
      switch (paramId) {
         case 166:
            // Short.parseShort requires a decimal value within short range; anything else throws
            // NumberFormatException.
            actualIoLineState = Short.parseShort(newValue);
            setInputLineStates();
            setResultingAddress();
            break;

         case 193:
            canAddressChangeNotifier.notifyObservers();
            if (okToClose) {
               dispose();
            }
            break;

         case 257:
            actualSwitchValue = Short.parseShort(newValue);
            switchValue.setText(newValue);
            setResultingAddress();
            break;

         default:
            break;
      }
   }

   // Reset the amplifier so the new settings take effect.
   protected void resetAmp() {
      // The one-second pause blocks the calling thread before the reset, and an interruption is
      // only printed. Polling then stops and queued commands are cleared, so no pending read goes
      // out during the reset.
      try {
         Thread.sleep(1000);
      }
      catch (InterruptedException ex) {
         ex.printStackTrace();
      }

      stopMonitorTimer();
      sendList.clear();

      // totalAddressValue is recomputed from the latest line state and switch value. On a CAN
      // communication device that value is passed to canAddressReset; any other link uses the
      // plain amplifier reset.
      setResultingAddress();

      if (MainApplication.progMgr.isCommDeviceTypeCan()) {
         MainApplication.progMgr.ampInUse.canAddressReset(totalAddressValue);
      }
      else {
         MainApplication.progMgr.resetAmplifier();
      }
   }


   /**
    * @return true if any of the bits has not been assigned to an Input
    */
   private boolean areBitsUnconfigured() {
      // Scans only the boxes in use, starting at bitStartIndex. With zero inputs the loop is empty
      // and the result is false.
      for (int i = bitStartIndex; i < bitStartIndex + canAddressConfiguration.getNumberOfInputsUsed(); i++) {
         if (bitComboBoxArray[i].getSelectedIndex() == 0) {
            return true;
         }
      }
      return false;
   }

   /**
    *  @return true if any input corresponding to an address bit appears more than once in the list.
    */
   private boolean isInputsDuplicated() {
      // Compares the selected indexes of every pair x < y in the used range, which is n(n-1)/2
      // comparisons: 21 at most for seven inputs. Two None boxes would also match, but
      // isDataConflicts rejects unconfigured bits before it gets here.
      int numInputs = canAddressConfiguration.getNumberOfInputsUsed();

      for (int x = bitStartIndex; x < bitStartIndex + numInputs; x++) {
         for (int y = x + 1; y < bitStartIndex + numInputs; y++) {
            if (bitComboBoxArray[x].getSelectedIndex() == bitComboBoxArray[y].getSelectedIndex()) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Validate programmed value.
    */
   private boolean programmedValueTextField_valueChanged() {

      // Events are inhibited during validation, so programmedValueTextFieldFocusLost returns at
      // once if a warning dialog takes the focus. On failure isProgrammedValueValid clears the
      // flag itself, and the next line clears it again.
      m_inhibitGuiEvents = true;
      String programmedValue = programmedValueTextField.getText();

      if (isProgrammedValueValid(programmedValue) == false) {
         m_inhibitGuiEvents = false;
         return false;
      }

      // Only a validated value is stored, as a short. The range check has already bounded it by
      // getAmpSpecificMaxAddr.
      canAddressConfiguration.setProgrammedValue(Short.parseShort(programmedValue));
      m_inhibitGuiEvents = false;

      return true;
   }
  
   /**
    * Update the state labels of the input lines. A line without a mapped input
    * is displayed as "X". Also, update the input lines value.
    */
   private void setInputLineStates() {

      // With inputs unused, every label from bitStartIndex shows X and the value field is blanked.
      // Labels below bitStartIndex belong to the switch and are left as useSwitchCheckBoxChanged
      // styled them.
      if (canAddressConfiguration.isInputUsed() == false) {
         inputLinesValue.setText("");
         
         for (int i = bitStartIndex; i < stateLabelArray.length; i++) {
            stateLabelArray[i].setText(LINE_STATE_UNUSED);
         }
         return;
      }

      // reset border for each state label  
      for (int i = bitStartIndex; i < stateLabelArray.length; i++) {
         // The border and 16 by 16 size are reapplied on every poll, so a label still styled as a
         // wide Switch label returns to box form once it serves an input bit.
         stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
         stateLabelArray[i].setMinimumSize(new java.awt.Dimension(16, 16));
         stateLabelArray[i].setMaximumSize(new java.awt.Dimension(16, 16));

         // A bit with no selected input shows X. Otherwise getInputLineState derives the text for
         // bit i from the polled state word.
         if(bitComboBoxArray[i].getSelectedIndex() == 0){
            stateLabelArray[i].setText(LINE_STATE_UNUSED);
         }else{  
            stateLabelArray[i].setText(canAddressConfiguration.getInputLineState(i, actualIoLineState));
         }
      }

      // The combined inputs value is shown only when every used bit has an input; otherwise both
      // value labels are blanked.
      if (!areAllBitsConfigured()) {
         clearAddressValueLabels();
      }
      else {
         int inputsValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
         inputLinesValue.setText(Integer.toString(inputsValue));
      }
   }

   /**
    * Change the value of the address.
    */
   private void setResultingAddress() {

      // With inputs selected but not fully mapped, no address is shown. Otherwise the result is
      // the inputs value, OR the switch value when the switch is used, plus the programmed value
      // when that is used, masked by getAmpSpecificMaxAddr. Example: inputs 48 and switch 5 give
      // 48 | 5 = 53; adding programmed value 10 gives 63; a mask of 127 leaves 63.
      if (isInputUsed() && (!areAllBitsConfigured())) {
         resultingAddressValue.setText("");
         return;
      }

      if (isSwitchUsed() == true) {
         totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
         int mask = actualSwitchValue;
         totalAddressValue |= mask;
      }
      else {
         totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
      }

      if (isProgValueUsed()) {
         totalAddressValue += canAddressConfiguration.getProgrammedValue();
      }

      // The mask is a bitwise AND, not a clamp. If the mask is 127, a sum of 130 becomes 130 & 127
      // = 2.
      totalAddressValue = totalAddressValue & canAddressConfiguration.getAmpSpecificMaxAddr();
      resultingAddressValue.setText(Integer.toString(totalAddressValue));
   }

   private boolean areAllBitsConfigured() {
      // get # of CAN inputs used
      int numberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();

      // Unlike areBitsUnconfigured, zero inputs counts as not configured here, so the value labels
      // stay blank until at least one input is chosen and mapped.
      if (numberOfInputs == 0) {
         return false;
      }

      for (int i = bitStartIndex; i < bitStartIndex + numberOfInputs; i++) {
         if (bitComboBoxArray[i].getSelectedIndex() == 0) {
            return false;
         }
      }
      return true;
   }
   
   /**
    * Initializes the virtual input lines.
    */
   private void setVirtualInputLineStates(){
      // A virtual amplifier has no line states to poll, so the labels get fixed texts. Bits 0 to 3
      // show Switch (40 pixels wide, no border) or X, depending on the switch selection; bits 4 to
      // 6 show X; and both value labels are cleared.
      for(int i = 0 ; i < 4 ; i++){
         if(isSwitchUsed() == true){
            stateLabelArray[i].setBorder(null);
            stateLabelArray[i].setMinimumSize(new java.awt.Dimension(40, 16));
            stateLabelArray[i].setPreferredSize(new java.awt.Dimension(40, 16));
            stateLabelArray[i].setText(LINE_STATE_SWITCH);
         }else{
            stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
            stateLabelArray[i].setMinimumSize(new java.awt.Dimension(16, 16));
            stateLabelArray[i].setPreferredSize(new java.awt.Dimension(16, 16));

            stateLabelArray[i].setText(LINE_STATE_UNUSED);
         }
      }

      for(int i = 4; i < stateLabelArray.length; i++){
         stateLabelArray[i].setText(LINE_STATE_UNUSED);
         stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
         stateLabelArray[i].setMinimumSize(new java.awt.Dimension(16, 16));
         stateLabelArray[i].setPreferredSize(new java.awt.Dimension(16, 16));
      }
      
      clearAddressValueLabels();
   }
   
   /** Clears the values in the CAN Input Lines and Resulting Address labels. */
   private void clearAddressValueLabels(){
      // Used whenever no meaningful inputs or address value can be shown.
      inputLinesValue.setText("");     
      resultingAddressValue.setText("");
   }
    
   /** Handler for Use Prog Value check box. */
   private void useProgValueCheckBoxChanged() {
      // Selecting sets USE_PROG_VAL and, when the stored value is 0, writes "0" into the field.
      // Deselecting clears the bit and resets the stored value to 0. enableGuiComponents then
      // enables the field, or disables and blanks it.
      if (useProgValueCheckBox.isSelected()) {
         m_configSelections = m_configSelections | USE_PROG_VAL;
         short pVal = canAddressConfiguration.getProgrammedValue();

         if (pVal == 0) {
            programmedValueTextField.setText(Short.toString(pVal));
         }
      }
      else {
         m_configSelections = m_configSelections & ~USE_PROG_VAL;
         canAddressConfiguration.setProgrammedValue((short)0);
      }

      enableGuiComponents();
   }

   /** Handler for UseSwitch check box. */
   private void useSwitchCheckBoxChanged() {
      // bitStartIndex becomes 4 with the switch, so inputs occupy bits 4 and up, or 0 without it.
      // The configuration is updated before initGuiNumberOfInputs, because that method picks its
      // list through isSelectorSwitchUsed.
      boolean switchUsed = useSwitchCheckBox.isSelected();

      if (switchUsed) {
         m_configSelections = m_configSelections | USE_SWITCH;
         bitStartIndex = 4;
      }
      else {
         m_configSelections = m_configSelections & ~USE_SWITCH;
         bitStartIndex = 0;
      }

      canAddressConfiguration.setSelectorSwitchUsed(switchUsed);

      m_inhibitGuiEvents = true;
      initGuiNumberOfInputs();
      m_inhibitGuiEvents = false;

      enableGuiComponents();
      
      //refresh the state labels of the switch lines based on the switch checkbox
      for (int i = 0 ; i < 4 ; i++) {
         // Bits 0 to 3 are restyled: with the switch they become 40-pixel borderless Switch
         // labels, otherwise 16-pixel bordered X boxes like the other state labels.
         if (switchUsed == true) {
            stateLabelArray[i].setBorder(null);
            stateLabelArray[i].setMinimumSize(new java.awt.Dimension(40, 16));
            stateLabelArray[i].setPreferredSize(new java.awt.Dimension(40, 16));
            stateLabelArray[i].setText(LINE_STATE_SWITCH);
         }
         else {
            stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
            stateLabelArray[i].setMinimumSize(new java.awt.Dimension(16, 16));
            stateLabelArray[i].setPreferredSize(new java.awt.Dimension(16, 16));
            stateLabelArray[i].setText(LINE_STATE_UNUSED);
         }
      }
   }
  
   /** Handler for use Inputs checkbox. */
   private void useInputsCheckBoxChanged() {
      // Deselecting selects a count of 0. Unless events are inhibited, that fires
      // numberOfInputLinesComboBoxChanged, which stores 0 inputs and disables every mapping box.
      if (useInputsCheckBox.isSelected()) {
         m_configSelections = m_configSelections | USE_INPUTS;
      }
      else {
         m_configSelections = m_configSelections & ~USE_INPUTS;
         numberOfInputLinesComboBox.setSelectedIndex(0);
      }

      enableGuiComponents();
   }

   /** Enable the GUI components - refresh their enable status conditions. */
   private void enableGuiComponents() {
      // Virtual amplifiers get fixed state labels and a greyed resulting-address label. The three
      // source sections are refreshed before the mapping boxes, whose enabled range depends on the
      // switch and the input count.
      if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
         setVirtualInputLineStates();
         resultingAddressLabel.setEnabled(false);
      }

      enableProgValueGui();
      enableSwitchGui();
      enableInputGui();
      updateMappingGuiComponents();
   }

   /** Enable the programmed value GUI components. */
   private void enableProgValueGui() {
      boolean enabled = isProgValueUsed();
      programmedValueLabel.setEnabled(enabled);
      programmedValueTextField.setEnabled(enabled);

      // Only the field text is cleared here; useProgValueCheckBoxChanged resets the stored value.
      if(enabled == false){
         programmedValueTextField.setText("");
      }
   }

   /** Enable the switch value GUI components. */
   private void enableSwitchGui() {
      // The check box follows availability alone, but the value display needs the switch to be
      // both used and available. A virtual amplifier never shows a switch value.
      boolean switchUsed = isSwitchUsed() && switchAvailable;
      useSwitchCheckBox.setEnabled(switchAvailable);

      if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
         switchValueLabel.setEnabled(false);
         switchValue.setEnabled(false);
         switchValue.setText("");
         return;
      }
      
      switchValueLabel.setEnabled(switchUsed);
      switchValue.setEnabled(switchUsed);

      if(switchUsed == false){
         switchValue.setText("");
      }
   }

   /** Enable the input lines value GUI components. */
   private void enableInputGui() {
      // The input-count combo follows Use Inputs even on a virtual amplifier; only the live value
      // display is forced off there.
      boolean enabled = isInputUsed();
      numberOfInputLinesComboBox.setEnabled(enabled);
      numOfLinesLabel.setEnabled(enabled);

      if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
         inputLinesValueLabel.setEnabled(false);
         inputLinesValue.setEnabled(false);
         inputLinesValue.setText("");
         return;
      }
      
      inputLinesValueLabel.setEnabled(enabled);
      inputLinesValue.setEnabled(enabled);

      if(enabled == false){
         inputLinesValue.setText("");
      }
   }

   /** @return true if user has selected "Use Prog Value" */
   private boolean isProgValueUsed() {
      // Each helper tests a single bit. With m_configSelections = 5, isInputUsed and isSwitchUsed
      // are true and isProgValueUsed is false.
      if ((m_configSelections & USE_PROG_VAL) == USE_PROG_VAL) {
         return true;
      }
      return false;
   }

   /** @return true if user has selected "use Input" */
   private boolean isInputUsed() {
      if ((m_configSelections & USE_INPUTS) == USE_INPUTS) {
         return true;
      }
      return false;
   }

   /** @return true if user has selected "Use Switch" */
   private boolean isSwitchUsed() {
      if ((m_configSelections & USE_SWITCH) == USE_SWITCH) {
         return true;
      }
      return false;
   }
  
   /** @return true if the programmed value is an integer in the allowed range; otherwise the
    *  user is warned and the text field is set to m_address. */
   private boolean isProgrammedValueValid(String programmedValue) {
      // Two failures are reported: text that is not an integer, such as a blank entry or the
      // initial single space, and a number outside 0 to getAmpSpecificMaxAddr, such as 200 when
      // that limit is 127. The message quotes maxAddress, which the network type sets. Either way,
      // the field is reset to m_address and the inhibit flag is cleared before returning false.
      int m_temp;
      try {
         //the user may have left the prog val blank or entered a value that is not an integer
         m_temp = Integer.parseInt(programmedValue);
      }
      catch (NumberFormatException e) {
         CmeMsgBox.displayWarningDialog(this,
                                        "Programmed value must be an integer\n" +
                                        "in the range from 0 to " + maxAddress + ".",
                                        "Parameter Error");
         programmedValueTextField.setText(Integer.toString(m_address));
         m_inhibitGuiEvents = false;
         return false;
      }

      if (m_temp < 0 || m_temp > canAddressConfiguration.getAmpSpecificMaxAddr()) {
         CmeMsgBox.displayWarningDialog(this,
                                        " Programmed value must be in the\n" +
                                        "range from 0 to " + maxAddress + ".",
                                        "Parameter Error");
         programmedValueTextField.setText(Integer.toString(m_address));
         m_inhibitGuiEvents = false;
         return false;
      }

      return true;
   }

   //used to request the state of the CAN Inputs  and switch input lines (bits 0 - 3)
   protected class LineStateTimerListener
      implements ActionListener {

      public void actionPerformed(ActionEvent evt){
         // Each 200 ms tick sends at most one round of reads and then closes the gate. The gate
         // reopens only when the 166 read completes or fails, so slow replies cannot pile up
         // requests. The switch value (257) is requested first, and only while the switch is used.
         if (!okToSendTimerCmd){
            return;
         }
         
         okToSendTimerCmd = false;
         
         //get the current state of the switch lines  
         if(isSwitchUsed()){
            getParamFromAmp((short)257, (short)0);
         }
         
         getParamFromAmp((short)166, (short)0);
      }
   }
   
   /**
    * After a communication error, polling stops and queued commands are dropped; refreshScreen
    * restarts the timer.
    */
   protected void commErrorOccurred() {
      stopMonitorTimer();
      sendList.clear();
   }

   /**
    * Polling restarts before the superclass refresh runs.
    */
   protected void refreshScreen() { 
      startMonitorTimer();
      super.refreshScreen();
   }

   /**
    * Widgets created and laid out in initComponents. initArrays also groups the per-bit ones by
    * bit number.
    */
   private javax.swing.ButtonGroup buttonGroup1;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JCheckBox useSwitchCheckBox;
   private javax.swing.JCheckBox useInputsCheckBox;
   private javax.swing.JCheckBox useProgValueCheckBox;
   private javax.swing.JLabel switchValueLabel;
   private javax.swing.JLabel switchValue;
   private javax.swing.JLabel inputLinesValueLabel;
   private javax.swing.JLabel programmedValueLabel;
   private javax.swing.JLabel resultingAddressLabel;
   private javax.swing.JLabel resultingAddressValue;
   private javax.swing.JLabel inputLinesValue;
   private javax.swing.JTextField programmedValueTextField;
   private javax.swing.JLabel bitRateLabel;
   private javax.swing.JComboBox baudRateComboBox;
   private javax.swing.JLabel networkTypeLabel;
   private javax.swing.JRadioButton canRadioButton;
   private javax.swing.JRadioButton devicenetRadioButton;
   private javax.swing.JPanel bitMappingPanel;
   private javax.swing.JLabel numOfLinesLabel;
   protected javax.swing.JComboBox numberOfInputLinesComboBox;
   private javax.swing.JLabel bit0Label;
   private javax.swing.JLabel bit1Label;
   private javax.swing.JLabel bit2Label;
   private javax.swing.JLabel bit3Label;
   private javax.swing.JLabel bit4Label;
   private javax.swing.JLabel bit5Label;
   private javax.swing.JLabel bit6Label;
   private javax.swing.JComboBox bit0ComboBox;
   private javax.swing.JComboBox bit1ComboBox;
   private javax.swing.JComboBox bit2ComboBox;
   private javax.swing.JComboBox bit3ComboBox;
   private javax.swing.JComboBox bit4ComboBox;
   private javax.swing.JComboBox bit5ComboBox;
   private javax.swing.JComboBox bit6ComboBox;
   private javax.swing.JLabel state0Label;
   private javax.swing.JLabel state1Label;
   private javax.swing.JLabel state2Label;
   private javax.swing.JLabel state3Label;
   private javax.swing.JLabel state4Label;
   private javax.swing.JLabel state5Label;
   private javax.swing.JLabel state6Label;
   private javax.swing.JButton helpButton;
   private javax.swing.JButton cancelButton;
   private javax.swing.JButton saveCloseButton;
   private javax.swing.JLabel ResetMsgLabel;
   private javax.swing.JButton SaveResetButton;
   // End of variables declaration//GEN-END:variables

   private void initComponents() {//GEN-BEGIN:initComponents
      // Creates every widget and listener. Each listener only forwards to a handler method further
      // down. The initial four-item combo models are later reloaded through Utility.setupComboBox
      // during initGui.
      buttonGroup1 = new javax.swing.ButtonGroup();
      jPanel1 = new javax.swing.JPanel();
      useSwitchCheckBox = new javax.swing.JCheckBox();
      useInputsCheckBox = new javax.swing.JCheckBox();
      useProgValueCheckBox = new javax.swing.JCheckBox();
      switchValueLabel = new javax.swing.JLabel();
      switchValue = new javax.swing.JLabel();
      inputLinesValueLabel = new javax.swing.JLabel();
      programmedValueLabel = new javax.swing.JLabel();
      resultingAddressLabel = new javax.swing.JLabel();
      resultingAddressValue = new javax.swing.JLabel();
      inputLinesValue = new javax.swing.JLabel();
      programmedValueTextField = new javax.swing.JTextField();
      bitRateLabel = new javax.swing.JLabel();
      baudRateComboBox = new javax.swing.JComboBox<>();
      networkTypeLabel = new javax.swing.JLabel();
      canRadioButton = new javax.swing.JRadioButton();
      devicenetRadioButton = new javax.swing.JRadioButton();
      bitMappingPanel = new javax.swing.JPanel();
      numOfLinesLabel = new javax.swing.JLabel();
      numberOfInputLinesComboBox = new javax.swing.JComboBox<>();
      bit0Label = new javax.swing.JLabel();
      bit1Label = new javax.swing.JLabel();
      bit2Label = new javax.swing.JLabel();
      bit3Label = new javax.swing.JLabel();
      bit4Label = new javax.swing.JLabel();
      bit5Label = new javax.swing.JLabel();
      bit6Label = new javax.swing.JLabel();
      bit0ComboBox = new javax.swing.JComboBox<>();
      bit1ComboBox = new javax.swing.JComboBox<>();
      bit2ComboBox = new javax.swing.JComboBox<>();
      bit3ComboBox = new javax.swing.JComboBox<>();
      bit4ComboBox = new javax.swing.JComboBox<>();
      bit5ComboBox = new javax.swing.JComboBox<>();
      bit6ComboBox = new javax.swing.JComboBox<>();
      state0Label = new javax.swing.JLabel();
      state1Label = new javax.swing.JLabel();
      state2Label = new javax.swing.JLabel();
      state3Label = new javax.swing.JLabel();
      state4Label = new javax.swing.JLabel();
      state5Label = new javax.swing.JLabel();
      state6Label = new javax.swing.JLabel();
      helpButton = new javax.swing.JButton();
      cancelButton = new javax.swing.JButton();
      saveCloseButton = new javax.swing.JButton();
      ResetMsgLabel = new javax.swing.JLabel();
      SaveResetButton = new javax.swing.JButton();

      // DISPOSE_ON_CLOSE calls dispose() when the window is closed, so the overridden cleanup also
      // runs on a title-bar close.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(false);
      jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Address Configuration"));
      // Mnemonics U, N and S toggle the three address-source boxes from the keyboard.
      useSwitchCheckBox.setMnemonic(KeyEvent.VK_U);
      useSwitchCheckBox.setText("Use Switch");
      useSwitchCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      useSwitchCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
      useSwitchCheckBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            useSwitchCheckBoxActionPerformed(evt);
         }
      });

      useInputsCheckBox.setMnemonic(KeyEvent.VK_N);
      useInputsCheckBox.setText("Use Inputs");
      useInputsCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      useInputsCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
      useInputsCheckBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            useInputsCheckBoxActionPerformed(evt);
         }
      });

      useProgValueCheckBox.setMnemonic(KeyEvent.VK_S);
      useProgValueCheckBox.setText("Use Programmed Value");
      useProgValueCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      useProgValueCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
      useProgValueCheckBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            useProgValueCheckBoxActionPerformed(evt);
         }
      });

      switchValueLabel.setText("Switch Value:");
      switchValue.setBackground(java.awt.SystemColor.info);
      switchValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
      switchValue.setText(" ");
      switchValue.setOpaque(true);
      inputLinesValueLabel.setText("Input Lines Value:");
      programmedValueLabel.setDisplayedMnemonic(KeyEvent.VK_P);
      programmedValueLabel.setLabelFor(programmedValueTextField);
      programmedValueLabel.setText("Programmed Value:");
      resultingAddressLabel.setText("New Resulting Address:");
      resultingAddressValue.setBackground(java.awt.SystemColor.info);
      resultingAddressValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
      resultingAddressValue.setText(" ");
      resultingAddressValue.setToolTipText("Address setting using the displayed configuration and reading the appropriate  input lines.");
      resultingAddressValue.setOpaque(true);
      inputLinesValue.setBackground(java.awt.SystemColor.info);
      inputLinesValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
      inputLinesValue.setText(" ");
      inputLinesValue.setOpaque(true);
      programmedValueTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
      programmedValueTextField.setText(" ");
      programmedValueTextField.setToolTipText("Programmed value for address to be stored into memory.");
      programmedValueTextField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            programmedValueTextFieldActionPerformed(evt);
         }
      });

      // Losing focus validates the programmed value, just as Enter does through the action
      // listener above.
      programmedValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            programmedValueTextFieldFocusLost(evt);
         }
      });

      // Address panel: the three check boxes stacked on the left, then four value rows with the
      // labels in one column and the values in a second column.
      org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(useSwitchCheckBox)
               .add(useInputsCheckBox)
               .add(useProgValueCheckBox)
               .add(inputLinesValueLabel)
               .add(jPanel1Layout.createSequentialGroup()
                  .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(resultingAddressLabel)
                     .add(switchValueLabel)
                     .add(programmedValueLabel))
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                     .add(programmedValueTextField, 0, 0, Short.MAX_VALUE)
                     .add(resultingAddressValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .add(switchValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                     .add(inputLinesValue))))
            .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      // Keeps the switch and input-line value labels the same width.
      jPanel1Layout.linkSize(new java.awt.Component[] {inputLinesValue, switchValue}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(useSwitchCheckBox)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(useInputsCheckBox)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(useProgValueCheckBox)
            .add(23, 23, 23)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(switchValueLabel)
               .add(switchValue))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(inputLinesValueLabel)
               .add(inputLinesValue))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(programmedValueLabel)
               .add(programmedValueTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(resultingAddressLabel)
               .add(resultingAddressValue))
            .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      bitRateLabel.setDisplayedMnemonic(KeyEvent.VK_B);
      bitRateLabel.setLabelFor(baudRateComboBox);
      bitRateLabel.setText("Bit Rate:");
      baudRateComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      baudRateComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            baudRateComboBoxActionPerformed(evt);
         }
      });

      networkTypeLabel.setText("Network Type:");
      buttonGroup1.add(canRadioButton);
      canRadioButton.setMnemonic(KeyEvent.VK_C);
      canRadioButton.setText("CAN");
      canRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      canRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      canRadioButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            canRadioButtonActionPerformed(evt);
         }
      });

      buttonGroup1.add(devicenetRadioButton);
      devicenetRadioButton.setMnemonic(KeyEvent.VK_D);
      devicenetRadioButton.setText("DeviceNet");
      devicenetRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      devicenetRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      devicenetRadioButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            devicenetRadioButtonActionPerformed(evt);
         }
      });

      // Input Mapping panel: the number-of-inputs combo, then one label, combo box and state label
      // per address bit.
      bitMappingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Input Mapping"));
      numOfLinesLabel.setDisplayedMnemonic(KeyEvent.VK_M);
      numOfLinesLabel.setLabelFor(numberOfInputLinesComboBox);
      numOfLinesLabel.setText("Number of Inputs:");
      numberOfInputLinesComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      numberOfInputLinesComboBox.setToolTipText("Number of input lines required to set address.");
      numberOfInputLinesComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            numberOfInputLinesComboBoxActionPerformed(evt);
         }
      });

      bit0Label.setDisplayedMnemonic(KeyEvent.VK_0);
      bit0Label.setLabelFor(bit0ComboBox);
      bit0Label.setText("Bit 0:");
      bit1Label.setDisplayedMnemonic(KeyEvent.VK_1);
      bit1Label.setLabelFor(bit1ComboBox);
      bit1Label.setText("Bit 1:");
      bit2Label.setDisplayedMnemonic(KeyEvent.VK_2);
      bit2Label.setLabelFor(bit2ComboBox);
      bit2Label.setText("Bit 2:");
      bit3Label.setDisplayedMnemonic(KeyEvent.VK_3);
      bit3Label.setLabelFor(bit3ComboBox);
      bit3Label.setText("Bit 3:");
      bit4Label.setDisplayedMnemonic(KeyEvent.VK_4);
      bit4Label.setLabelFor(bit4ComboBox);
      bit4Label.setText("Bit 4:");
      bit5Label.setDisplayedMnemonic(KeyEvent.VK_5);
      bit5Label.setLabelFor(bit5ComboBox);
      bit5Label.setText("Bit 5:");
      bit6Label.setDisplayedMnemonic(KeyEvent.VK_6);
      bit6Label.setLabelFor(bit6ComboBox);
      bit6Label.setText("Bit 6:");
      bit0ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bit0ComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bit0ComboBoxActionPerformed(evt);
         }
      });

      bit1ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bit1ComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bit1ComboBoxActionPerformed(evt);
         }
      });

      bit2ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bit2ComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bit2ComboBoxActionPerformed(evt);
         }
      });

      bit3ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bit3ComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bit3ComboBoxActionPerformed(evt);
         }
      });

      bit4ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bit4ComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bit4ComboBoxActionPerformed(evt);
         }
      });

      bit5ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bit5ComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bit5ComboBoxActionPerformed(evt);
         }
      });

      bit6ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      bit6ComboBox.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bit6ComboBoxActionPerformed(evt);
         }
      });

      // State labels start as bordered 16 by 16 X boxes. setInputLineStates and the switch code
      // reapply or change these sizes later.
      state0Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      state0Label.setText("X");
      state0Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      state0Label.setMaximumSize(new java.awt.Dimension(16, 16));
      state0Label.setMinimumSize(new java.awt.Dimension(16, 16));
      state0Label.setPreferredSize(new java.awt.Dimension(16, 16));
      state1Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      state1Label.setText("X");
      state1Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      state1Label.setMaximumSize(new java.awt.Dimension(16, 16));
      state1Label.setMinimumSize(new java.awt.Dimension(16, 16));
      state1Label.setPreferredSize(new java.awt.Dimension(16, 16));
      state2Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      state2Label.setText("X");
      state2Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      state2Label.setMaximumSize(new java.awt.Dimension(16, 16));
      state2Label.setMinimumSize(new java.awt.Dimension(16, 16));
      state2Label.setPreferredSize(new java.awt.Dimension(16, 16));
      state3Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      state3Label.setText("X");
      state3Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      state3Label.setMaximumSize(new java.awt.Dimension(16, 16));
      state3Label.setMinimumSize(new java.awt.Dimension(16, 16));
      state3Label.setPreferredSize(new java.awt.Dimension(16, 16));
      state4Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      state4Label.setText("X");
      state4Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      state4Label.setMaximumSize(new java.awt.Dimension(16, 16));
      state4Label.setMinimumSize(new java.awt.Dimension(16, 16));
      state4Label.setPreferredSize(new java.awt.Dimension(16, 16));
      state5Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      state5Label.setText("X");
      state5Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      state5Label.setMaximumSize(new java.awt.Dimension(16, 16));
      state5Label.setMinimumSize(new java.awt.Dimension(16, 16));
      state5Label.setPreferredSize(new java.awt.Dimension(16, 16));
      state6Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      state6Label.setText("X");
      state6Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      state6Label.setMaximumSize(new java.awt.Dimension(16, 16));
      state6Label.setMinimumSize(new java.awt.Dimension(16, 16));
      state6Label.setPreferredSize(new java.awt.Dimension(16, 16));
      org.jdesktop.layout.GroupLayout bitMappingPanelLayout = new org.jdesktop.layout.GroupLayout(bitMappingPanel);
      bitMappingPanel.setLayout(bitMappingPanelLayout);
      // Bit labels and combo boxes form the left column; the state labels and the number-of-inputs
      // combo form the right column.
      bitMappingPanelLayout.setHorizontalGroup(
         bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(bitMappingPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(numOfLinesLabel)
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .add(bit0Label)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bit0ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .add(bit1Label)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bit1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(bit2Label)
                     .add(bit3Label))
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(bit3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(bit2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .add(bit4Label)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bit4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .add(bit5Label)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bit5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .add(bit6Label)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bit6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(state6Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state5Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state4Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state3Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state1Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state0Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(numberOfInputLinesComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      // Vertically, each bit's label, combo box and state label share a baseline row, from bit 0
      // at the top to bit 6 at the bottom.
      bitMappingPanelLayout.setVerticalGroup(
         bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(bitMappingPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(numOfLinesLabel)
               .add(numberOfInputLinesComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(22, 22, 22)
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(bit0ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(bit0Label)
               .add(state0Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(bit1Label)
               .add(bit1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state1Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(bit2Label)
               .add(bit2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(state2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .add(38, 38, 38)
                  .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(bit4Label)
                     .add(bit4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(state4Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
               .add(bitMappingPanelLayout.createSequentialGroup()
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(bit3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(bit3Label)
                     .add(state3Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(bit5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(bit5Label)
               .add(state5Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(bit6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(bit6Label)
               .add(state6Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(20, Short.MAX_VALUE))
      );
      helpButton.setText("Help");
      helpButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            helpButtonActionPerformed(evt);
         }
      });

      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            cancelButtonActionPerformed(evt);
         }
      });

      saveCloseButton.setText("Save & Close");
      saveCloseButton.setToolTipText("Save settings to amplifier flash and close the screen. The settings will take effect on next power or reset cycle.");
      saveCloseButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            saveCloseButtonActionPerformed(evt);
         }
      });

      ResetMsgLabel.setBackground(java.awt.SystemColor.info);
      ResetMsgLabel.setText("The amplifier must be reset for the new settings to take affect.");
      ResetMsgLabel.setOpaque(true);
      SaveResetButton.setText("Save & Reset");
      SaveResetButton.setToolTipText("Save settings to amplifier flash, reset the amplifier and close the screen.");
      SaveResetButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            SaveResetButtonActionPerformed(evt);
         }
      });

      // Main layout: network type, bit rate and the address panel on the left, the mapping panel
      // on the right, and the reset notice and buttons along the bottom.
      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(layout.createSequentialGroup()
                  .addContainerGap()
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(networkTypeLabel)
                     .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                           .add(bitRateLabel)
                           .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                           .add(baudRateComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                           .add(10, 10, 10)
                           .add(canRadioButton)
                           .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                           .add(devicenetRadioButton))))
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(bitMappingPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
               .add(layout.createSequentialGroup()
                  .addContainerGap(52, Short.MAX_VALUE)
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(ResetMsgLabel)
                     .add(layout.createSequentialGroup()
                        .add(SaveResetButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(saveCloseButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(helpButton)))))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(layout.createSequentialGroup()
                  .add(networkTypeLabel)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(canRadioButton)
                     .add(devicenetRadioButton))
                  .add(25, 25, 25)
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(bitRateLabel)
                     .add(baudRateComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
               .add(bitMappingPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(ResetMsgLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(16, 16, 16)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(helpButton)
               .add(cancelButton)
               .add(saveCloseButton)
               .add(SaveResetButton))
            .addContainerGap())
      );
   }//GEN-END:initComponents

   /**
    * Save & Reset goes through the conflict check, the save, the reset and the close in
    * handleSaveResetButton.
    */
   private void SaveResetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SaveResetButtonActionPerformed
      handleSaveResetButton();
   }//GEN-LAST:event_SaveResetButtonActionPerformed

   /**
    * Save & Close may leave the screen open until the address parameter is reported; see
    * handleSaveCloseButton.
    */
   private void saveCloseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveCloseButtonActionPerformed
      handleSaveCloseButton();
   }//GEN-LAST:event_saveCloseButtonActionPerformed

   private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
      // Closes without sending anything, so edits held in canAddressConfiguration are dropped
      // along with the screen.
      dispose();
   }//GEN-LAST:event_cancelButtonActionPerformed

   private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
      // pack runs first so the help dialog's size is known when it is centred over this screen.
      helpDialog.pack();
      helpDialog.setLocation(Utility.getCenterScreenLoc(getSize(),
                                                        helpDialog.getSize(),
                                                        getLocation()));
      helpDialog.show();
   }//GEN-LAST:event_helpButtonActionPerformed

   private void bit6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bit6ComboBoxActionPerformed
      // Each bit handler checks the inhibit flag and forwards its fixed array index;
      // handleBitComboBoxChange checks the flag again.
      if (m_inhibitGuiEvents) {
         return;
      }
      handleBitComboBoxChange(BIT_6_COMBO_INDEX);
   }//GEN-LAST:event_bit6ComboBoxActionPerformed

   private void bit5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bit5ComboBoxActionPerformed
      if (m_inhibitGuiEvents) {
         return;
      }
      handleBitComboBoxChange(BIT_5_COMBO_INDEX);
   }//GEN-LAST:event_bit5ComboBoxActionPerformed

   private void bit4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bit4ComboBoxActionPerformed
      if (m_inhibitGuiEvents) {
         return;
      }
      handleBitComboBoxChange(BIT_4_COMBO_INDEX);
   }//GEN-LAST:event_bit4ComboBoxActionPerformed

   private void bit3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bit3ComboBoxActionPerformed
      if (m_inhibitGuiEvents) {
         return;
      }
      handleBitComboBoxChange(BIT_3_COMBO_INDEX);
   }//GEN-LAST:event_bit3ComboBoxActionPerformed

   private void bit2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bit2ComboBoxActionPerformed
      if (m_inhibitGuiEvents) {
         return;
      }
      handleBitComboBoxChange(BIT_2_COMBO_INDEX);
   }//GEN-LAST:event_bit2ComboBoxActionPerformed

   private void bit1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bit1ComboBoxActionPerformed
      if (m_inhibitGuiEvents) {
         return;
      }
      handleBitComboBoxChange(BIT_1_COMBO_INDEX);
   }//GEN-LAST:event_bit1ComboBoxActionPerformed

   private void bit0ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bit0ComboBoxActionPerformed
      if (m_inhibitGuiEvents) {
         return;
      }
      handleBitComboBoxChange(BIT_0_COMBO_INDEX);
   }//GEN-LAST:event_bit0ComboBoxActionPerformed

   private void numberOfInputLinesComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_numberOfInputLinesComboBoxActionPerformed
      numberOfInputLinesComboBoxChanged();
   }//GEN-LAST:event_numberOfInputLinesComboBoxActionPerformed

   private void programmedValueTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_programmedValueTextFieldFocusLost
      if (m_inhibitGuiEvents) {
         return;
      }

      // Validation runs only when the text differs from the stored value, so tabbing through an
      // unchanged field does nothing. On failure, focus returns to the field.
      if (programmedValueTextField.getText().compareTo(Integer.toString(canAddressConfiguration.getProgrammedValue())) != 0) {
         if (programmedValueTextField_valueChanged() == false) {
            programmedValueTextField.requestFocus();
         }
      }
   }//GEN-LAST:event_programmedValueTextFieldFocusLost

   private void programmedValueTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_programmedValueTextFieldActionPerformed
      // Enter validates the value. Success moves focus to okButton; failure keeps focus in the
      // field.
      if (programmedValueTextField_valueChanged() == false) {
         programmedValueTextField.requestFocus();
      }else{
          okButton.requestFocus();
      }
   }//GEN-LAST:event_programmedValueTextFieldActionPerformed

   private void useProgValueCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_useProgValueCheckBoxActionPerformed
      useProgValueCheckBoxChanged();
   }//GEN-LAST:event_useProgValueCheckBoxActionPerformed

   private void useInputsCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_useInputsCheckBoxActionPerformed
      useInputsCheckBoxChanged();
   }//GEN-LAST:event_useInputsCheckBoxActionPerformed

   private void useSwitchCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_useSwitchCheckBoxActionPerformed
      // The input count is zeroed before the switch change, so initGuiNumberOfInputs selects 0 in
      // the newly loaded list. A count valid without the switch could exceed the shorter
      // with-switch list.
      canAddressConfiguration.setNumberOfInputsUsed(0);   
      useSwitchCheckBoxChanged();
   }//GEN-LAST:event_useSwitchCheckBoxActionPerformed

   private void baudRateComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_baudRateComboBoxActionPerformed
      // Ignored while initGuiBitRate loads the list. Otherwise the selected text is passed to the
      // configuration, which stores the matching bit rate.
      if (m_inhibitGuiEvents) {
         return;
      }
      canAddressConfiguration.setBitRateIndex((String)baudRateComboBox.getSelectedItem());
   }//GEN-LAST:event_baudRateComboBoxActionPerformed

   private void devicenetRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_devicenetRadioButtonActionPerformed
      // Clears and then sets bit 0 of canBusConfig, marking DeviceNet while leaving the other bits
      // alone; 0x0004 becomes 0x0005. A count of 7 is cut to 6 before the DeviceNet lists, which
      // stop at 6, are loaded, and initGui then rebuilds every control.
      canBusConfig &= ~1;
      canBusConfig |= 0x01;

      // DeviceNet uses at most 6 inputs.
      if (canAddressConfiguration.getNumberOfInputsUsed() == 7) {
         canAddressConfiguration.setNumberOfInputsUsed(6);
      }

      canAddressConfiguration.setupNetworkSpecificData(1);
      setDeviceNetSettings();
      initGui();
   }//GEN-LAST:event_devicenetRadioButtonActionPerformed

   private void canRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_canRadioButtonActionPerformed
      // Clears bit 0 of canBusConfig to select CAN, so 0x0005 becomes 0x0004; ORing 0 leaves the
      // value unchanged. The network-specific data and the CAN lists are reloaded, and initGui
      // rebuilds the controls.
      canBusConfig &= ~1;
      canBusConfig |= 0x00;
      canAddressConfiguration.setupNetworkSpecificData(0);
      setCanSettings();
      initGui();
   }//GEN-LAST:event_canRadioButtonActionPerformed

}
