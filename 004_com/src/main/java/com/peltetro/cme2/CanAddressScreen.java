package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * CanAddressScreen represents the GUI for the programming
 * of the amplifier CAN address/node-ID.
 */
public class CanAddressScreen extends NetworkConfigScreen {
  /**
   * Registered in show under screen-changed id 4 and removed in dispose. On each notification it
   * re-applies the dual-switch enable rules.
   */
  protected SLIChangeObsrv sliChangeObsrv= new SLIChangeObsrv();
  /**
   * Built once in the constructor and reused each time Help is pressed; closeHelpScreen disposes
   * it if it is still open when this dialog closes.
   */
  public CANAddressHelpDialog helpDialog;
  /**
   * Address model that initScreen builds from parameters 193 and 259. It stays null until
   * initScreen has run, so every handler that uses it depends on that call having happened first.
   */
  protected CanAddressConfiguration canAddressConfiguration;
  /**
   * Value of parameter 193 as read in initScreen. isDataChanged compares it with m_canConfig to
   * tell whether the node-id setting was edited.
   */
  private int m_savedCanConfig;
  /**
   * Holds parameter 193 after initScreen and is replaced in saveSettings by the configuration's
   * node-id value just before it is sent.
   */
  private int m_canConfig;
  /**
   * Read from the amplifier features in show; enableSwitchGui enables the Use Switch checkbox only
   * when this is true.
   */
  private boolean switchAvailable;
  /**
   * Latest values polled from the amplifier: the switch reading from parameter 257 and the line
   * state from the input-line parameter. Both stay 0 until the first reply arrives, and
   * setResultingAddress and setInputLineStates compute from them.
   */
  private short actualSwitchValue, actualIoLineState;
  /**
   * First bit row that can be mapped to an input. useSwitchCheckBoxChanged sets it to 0 without
   * the switch, 4 with the switch, and 7 with the switch on a dual-switch amplifier. Every loop
   * over the active mapping rows starts here.
   */
  private int bitStartIndex;
  /**
   * Local copy of parameter 289 and its snapshot. Bit 0 is set by the DeviceNet button and cleared
   * by the CAN button, and saveSettings copies bit 0 into the features' network type.
   */
  private short canBusConfig, savedCanBusConfig;
  /**
   * Network type taken from the features once in show. isDeviceNet treats a value of 1 as
   * DeviceNet no matter what the radio buttons have done since.
   */
  private int savedNetworkType;
  /**
   * Address last computed by setResultingAddress; resetAmp passes it to canAddressReset on network
   * connections.
   */
  private int totalAddressValue;
  /**
   * Read from the features in show. When true, the switch covers seven rows instead of four, and
   * switch and inputs become mutually exclusive.
   */
  private boolean isAmpDualNetworkSwitch;

  /**
   * Bit set built from the USE_* flags below, one bit per address-source checkbox. isInputUsed,
   * isProgValueUsed and isSwitchUsed test it, and checkSetDualSwitchSettings can clear USE_SWITCH
   * without going through the checkbox handler.
   */
  private int m_configSelections;
  /**
   * Each flag is a separate bit, so they combine freely. Switch plus programmed value, for
   * example, gives 0x0004 | 0x0002 = 0x0006.
   */
  private final int USE_INPUTS= 0x0001;
  private final int USE_PROG_VAL= 0x0002;
  private final int USE_SWITCH= 0x0004;
  /**
   * Texts placed in the state labels: "1" or "0" for a mapped line's state, "X" for an unmapped or
   * unused row, and "Switch" for rows that belong to the selector switch.
   */
  public static final String LINE_STATE_HI= "1";
  public static final String LINE_STATE_LO= "0";
  public static final String LINE_STATE_UNUSED= "X";
  public static final String LINE_STATE_SWITCH= "Switch";
  /**
   * Set in initNetworkType as the text form of the configuration's maximum programmed value.
   */
  protected String maxProgrammedValue;
  /**
   * Choice lists for the number-of-inputs combo. The list index equals the count, so the selected
   * index is read as the number of inputs. CAN offers 0–7 without the switch and 0–3 with it;
   * DeviceNet offers 0–6 and 0–2.
   */
  protected String[] inputLinesNoSwitch;
  protected String[] inputLinesWithSwitch;
  /**
   * Parallel arrays indexed by address bit 0 to 6. initArrays fills them after initComponents has
   * created the components.
   */
  protected JLabel[] stateLabelArray;
  protected JLabel[] bitLabelArray;
  protected JComboBox[] bitComboBoxArray;
  /**
   * Row index that each bit combo's listener passes to handleBitComboBoxChange; it equals the
   * component's position in the arrays above.
   */
  private final int BIT_0_COMBO_INDEX= 0;
  private final int BIT_1_COMBO_INDEX= 1;
  private final int BIT_2_COMBO_INDEX= 2;
  private final int BIT_3_COMBO_INDEX= 3;
  private final int BIT_4_COMBO_INDEX= 4;
  private final int BIT_5_COMBO_INDEX= 5;
  protected final int BIT_6_COMBO_INDEX= 6;
  /**
   * Parameter 259 as read in initScreen, used by isDataChanged to detect edits to the input
   * mapping.
   */
  private int savedInputMapping;
  /**
   * Last texts shown for parameters 268, 269 and 270. initGuardParams nulls them so that the first
   * polled value is always drawn; after that, updateGUI rewrites a label only when its value
   * changes.
   */
  private String heartBeatTime, nodeGuardTime, lifeTimeFactor;
  /**
   * Set by Save & Close so that the reply for parameter 193 in updateGUI closes the dialog. Save &
   * Reset and show clear it.
   */
  private boolean okToClose;

  /**
   * Creates new form CanAddressScreen
   */
  public CanAddressScreen(Frame Parent, boolean modal) {
    // The modal argument is not passed on; the dialog is always created non-modal.
    super(Parent, false);
    // The polling timer fires every 200 ms into LineStateTimerListener. It is created here but
    // started from show and refreshScreen.
    m_paramMonitorTimer= new Timer(200, new LineStateTimerListener());
    // initArrays must follow initComponents, because the arrays hold the components it creates; in
    // the other order they would contain nulls.
    initComponents();
    initArrays();

    // The help dialog is owned by this dialog and is centred over it when the Help button opens
    // it.
    helpDialog= new CANAddressHelpDialog(this, "", false);
  }

  /**
   * Array order defines bit order: element i is bit i in the labels, the combos and the state
   * display.
   */
  private void initArrays() {
    stateLabelArray= new JLabel[] {state0Label, state1Label, state2Label, state3Label, state4Label, state5Label, state6Label};
    bitLabelArray= new JLabel[] {bit0Label, bit1Label, bit2Label, bit3Label, bit4Label, bit5Label, bit6Label};
    bitComboBoxArray= new JComboBox[] {bit0ComboBox, bit1ComboBox, bit2ComboBox, bit3ComboBox, bit4ComboBox, bit5ComboBox, bit6ComboBox};
  }

  /**
   * Registers the observers before any parameter request, so that completion callbacks for the
   * reads below reach handleCommandComplete. For a real amplifier, initScreen runs from that
   * callback when 193 arrives; for a virtual one there are no reads, so initScreen is called here
   * directly.
   */
  @Override
  public void show() {
    // add observers
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

    // Features are read first because initScreen and its helpers depend on isAmpDualNetworkSwitch
    // and savedNetworkType.
    switchAvailable= MainApplication.progMgr.ampInUse.features.isCanSwitchAvailable();
    savedNetworkType= MainApplication.progMgr.ampInUse.features.getNetworkType();
    isAmpDualNetworkSwitch= MainApplication.progMgr.ampInUse.features.isAmpDualNetworkSwitch();

    // Clearing the flag prevents a stale Save & Close from an earlier showing from disposing the
    // dialog on an unrelated 193 update.
    okToClose= false;
    // Blocks the calling thread for up to five seconds while the amplifier answers.
    getNetworkParams();
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
      initScreen();
    initGuardParams();

    // Polling starts only after initScreen, because the timer handler reads the configuration
    // flags.
    startMonitorTimer();
    // Key listeners go onto the components of three containers here; dispose removes them from the
    // same containers.
    addKeyListeners(bitMappingPanel.getComponents());
    addKeyListeners(this.getContentPane().getComponents());
    addKeyListeners(jPanel1.getComponents());

    // Centres the dialog over the main frame using the preferred size, which is known before pack.
    setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), this.getPreferredSize(), MainApplication.mainFrame.getLocation()));
    // Observer id 4 must match the id used for removal in dispose.
    MainApplication.mainFrame.addScreenChangedObserver(4, sliChangeObsrv);
    // pack runs after all controls are filled, so the window fits their final content.
    this.pack();
    super.show();
  }

  /**
   * Resets the cached guard values so the next poll redraws them. It enables the value labels and
   * the Clear button only when the amplifier reports CAN parameters, while the caption labels stay
   * enabled.
   */
  private void initGuardParams() {
    heartBeatTime= null;
    nodeGuardTime= null;
    lifeTimeFactor= null;
    boolean enabled= MainApplication.progMgr.ampInUse.features.isCanParamsAvailable();
    heartbeatValueLabel.setEnabled(enabled);
    heartbeatUnitsLabel.setEnabled(enabled);
    nodeGuardValueLabel.setEnabled(enabled);
    nodeGuardUnitsLabel.setEnabled(enabled);
    lifeFactorValueLabel.setEnabled(enabled);
    clearButton.setEnabled(enabled);
  }

  /**
   * synchronized because this.wait requires holding this object's monitor. wait releases the
   * monitor until resumeInit calls notify after the read of 193 completes, or until five seconds
   * pass. Every exception, including interruption, is ignored, so the method returns in either
   * case.
   */
  private synchronized void getNetworkParams() {
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
      return;
    // Parameter 289 is requested only on amplifiers that support the bus configuration; initScreen
    // reads its local value under the same check.
    if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable())
      getParamFromAmp((short) 289, (short) 0);
    getParamFromAmp((short) 259, (short) 0);
    // 193 is requested last, and only the completion of its read calls resumeInit.
    getParamFromAmp((short) 193, (short) 0);
    try {
      this.wait(5000);
    } catch (Exception e) {
    }
  }

  /**
   * Routes completed amplifier commands. The opcode-12 case for parameter 193 rebuilds the whole
   * screen from local values, and the superclass then handles the command as well.
   */
  @Override
  protected void handleCommandComplete(CommCommand cmd) {
    short paramId= cmd.getParameterId();
    if (cmd.getOpcode() == 12 && paramId == 193)
      this.initScreen();
    // Only reads (non-set commands) re-arm polling or wake the waiting show thread; the writes
    // done by saveSettings do neither.
    if (!cmd.isSetCommand()) {
      // Completion of the input-line read ends a poll cycle, so the timer may start the next one.
      if (paramId == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter())
        okToSendTimerCmd= true;
      if (paramId == 193)
        this.resumeInit();
    }
    super.handleCommandComplete(cmd);
  }

  /**
   * Must be synchronized for notify to be legal. If nothing is waiting yet, the notify is lost,
   * and getNetworkParams then ends through its five-second timeout.
   */
  private synchronized void resumeInit() {
    notify();
  }

  /**
   * A failed input-line read still re-arms okToSendTimerCmd; otherwise the timer would skip every
   * later tick and the display would freeze.
   */
  @Override
  protected void commandFailed(CommCommand cmd) {
    if (!cmd.isSetCommand()) {
      if (cmd.getParameterId() == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter()) {
        okToSendTimerCmd= true;
      }
    }
    super.commandFailed(cmd);
  }

  /**
   * Order matters here. The configuration and canBusConfig must exist before initNetworkType and
   * initGui, and initNetworkType fills the input-count lists that initGui loads. The local values
   * are parsed as integers, so a non-numeric value throws NumberFormatException.
   */
  private void initScreen() {
    // A virtual amplifier cannot be reset, so the reset note is hidden and Save & Reset is
    // disabled.
    this.ResetMsgLabel.setVisible(!MainApplication.progMgr.ampInUse.isAmpVirtual());
    this.SaveResetButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
    //  network type radio buttons are selected in initNetworkType
    m_canConfig= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 193, (short) 0));
    m_savedCanConfig= m_canConfig;
    String inputMapping= MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 259, (short) 0);
    savedInputMapping= Integer.parseInt(inputMapping);
    // The configuration receives the network type read in show plus the text of parameters 193 and
    // 259.
    canAddressConfiguration= new CanAddressConfiguration(savedNetworkType, Integer.toString(m_canConfig), inputMapping);

    if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable()) {
      canBusConfig =
        Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 289,
          (short) 0));
      savedCanBusConfig= canBusConfig;
    }
    // Must run before initGui, because it can clear the switch flag that initGui's helpers read.
    if (isAmpDualNetworkSwitch) {
      checkSetDualSwitchSettings();
    }
    initNetworkType();
    initGui();

  }

  /**
   * Combo items are loaded before any selection is made. initConfigSelections sets bitStartIndex
   * through the switch handler, so initMappingSelections runs last and maps rows from the correct
   * starting row.
   */
  private void initGui() {
    initBitComboBoxes();
    initGuiNumberOfInputs();
    initConfigSelections();
    initGuiBitRate();
    initGuiProgrammedValue();
    enableGuiComponents();
    initMappingSelections();
  }

  /**
   * Returns true when the node id, the input mapping or the bus configuration differs from the
   * snapshot taken in initScreen.
   */
  private boolean isDataChanged() {
    if (m_canConfig != m_savedCanConfig)
      return true;
    if (Integer.parseInt(canAddressConfiguration.getInputMapParamValue()) != savedInputMapping)
      return true;
    if (canBusConfig != savedCanBusConfig)
      return true;

    return false;
  }

  /**
   * The network-type radio buttons are shown only when DeviceNet is selectable, and DeviceNet
   * stays disabled on three-axis hardware. The features' network type chooses the initial button:
   * 0 selects CAN, anything else selects DeviceNet.
   */
  private void initNetworkType() {
    boolean visible= MainApplication.progMgr.ampInUse.features.isAmpDevicenetSelectable();
    networkTypeLabel.setVisible(visible);
    canRadioButton.setVisible(visible);
    devicenetRadioButton.setVisible(visible);

    if (AmplifierConstants.isAmpThreeAxis(MainApplication.progMgr.ampInUse.getHardwareType())) {
      devicenetRadioButton.setEnabled(false);
    }
    maxProgrammedValue= Short.toString(canAddressConfiguration.getMaxProgrammedValue());
    if (MainApplication.progMgr.ampInUse.features.getNetworkType() == 0)
      setCanSettings();
    else
      setDeviceNetSettings();
  }

  /**
   * CAN uses all seven address bits, so row 6 is shown. The switch list stops at 3 because, with
   * the switch, bitStartIndex is 4 and only rows 4 to 6 remain.
   */
  private void setCanSettings() {
    canRadioButton.setSelected(true);
    stateLabelArray[BIT_6_COMBO_INDEX].setVisible(true);
    bitLabelArray[BIT_6_COMBO_INDEX].setVisible(true);
    bitComboBoxArray[BIT_6_COMBO_INDEX].setVisible(true);
    inputLinesNoSwitch= new String[] { "0", "1", "2", "3", "4", "5", "6", "7"};
    inputLinesWithSwitch= new String[] { "0", "1", "2", "3"};
    screenName= "CAN Configuration";
    // getTitle is overridden to return screenName, so this pushes the new name into the window
    // title.
    this.setTitle(this.getTitle());
  }

  /**
   * DeviceNet hides row 6, which leaves six usable rows. That is why its lists stop at 6 without
   * the switch and at 2 with it.
   */
  private void setDeviceNetSettings() {
    devicenetRadioButton.setSelected(true);
    stateLabelArray[BIT_6_COMBO_INDEX].setVisible(false);
    bitLabelArray[BIT_6_COMBO_INDEX].setVisible(false);
    bitComboBoxArray[BIT_6_COMBO_INDEX].setVisible(false);
    inputLinesNoSwitch= new String[] { "0", "1", "2", "3", "4", "5", "6"};
    inputLinesWithSwitch= new String[] { "0", "1", "2"};
    screenName= "DeviceNet Configuration";
    this.setTitle(this.getTitle());

  }

  /**
   * Returns screenName rather than the frame's stored title. Until a network setting is applied,
   * this is whatever screenName holds.
   */
  @Override
  public String getTitle() {
    return screenName;
  }

  /**
   * Undoes what show registered. The observables that belong to the amplifier are touched only if
   * one is still in use. The timer is stopped before super.dispose.
   */
  @Override
  public void dispose() {
    MainApplication.mainFrame.removeScreenChangedObserver(4, sliChangeObsrv);
    closeHelpScreen();
    removeKeyListeners(bitMappingPanel.getComponents());
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    if (MainApplication.progMgr.ampInUse != null) {
      MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    }
    removeKeyListeners(this.getContentPane().getComponents());
    removeKeyListeners(jPanel1.getComponents());
    removeKeyListeners(bitMappingPanel.getComponents());
    stopMonitorTimer();
    super.dispose();
  }

  /**
   * Disposes the help dialog only if it is currently visible.
   */
  private void closeHelpScreen() {
    if (helpDialog.isVisible())
      helpDialog.dispose();
  }

  /**
   * A stored value above getMaxAddr is shown masked by that maximum. With a maximum of 63 and a
   * stored 70, the field shows 70 & 63 = 6.
   */
  private void initGuiProgrammedValue() {
    short addr= canAddressConfiguration.getProgrammedValue();
    if (canAddressConfiguration.getProgrammedValue() > canAddressConfiguration.getMaxAddr())
      addr= (short) (canAddressConfiguration.getMaxAddr() & canAddressConfiguration.getProgrammedValue());
    programmedValueTextField.setText(Short.toString(addr));
  }

  /**
   * Each checkbox is set from the configuration. The switch and programmed-value handlers then run
   * to update the flags, bitStartIndex and the controls. For inputs, only the flag is updated,
   * because useInputsCheckBoxChanged would reset the input count to 0 when the box is clear.
   */
  private void initConfigSelections() {
    useSwitchCheckBox.setSelected(canAddressConfiguration.isSelectorSwitchUsed());
    useSwitchCheckBoxChanged();
    useProgValueCheckBox.setSelected(canAddressConfiguration.isProgValueUsed());
    useProgValueCheckBoxChanged();
    useInputsCheckBox.setSelected(canAddressConfiguration.isInputUsed());
    if (useInputsCheckBox.isSelected())
      m_configSelections |= USE_INPUTS;
    else
      m_configSelections &= ~USE_INPUTS;

  }

  /**
   * Events are blocked while the items are loaded, so baudRateComboBoxActionPerformed does not
   * store a placeholder. The selection is made after they are re-enabled, so any event it raises
   * goes through the normal handler.
   */
  private void initGuiBitRate() {
    m_inhibitGuiEvents= true;
    Utility.setupComboBox(baudRateComboBox, canAddressConfiguration.getBitRateStrings());
    m_inhibitGuiEvents= false;
    baudRateComboBox.setSelectedItem(canAddressConfiguration.getBitRate());
  }

  /**
   * The switch chooses the shorter list, and maxInputs is the DeviceNet cap: 2 with the switch, 6
   * without. DeviceNet with the switch and a stored count of 3 is cut to 2 and written back.
   * setSelectedIndex needs the count to be a valid index in the list just loaded.
   */
  protected void initGuiNumberOfInputs() {
    m_inhibitGuiEvents= true;
    int maxInputs= 0;
    int numInputsUsed= canAddressConfiguration.getNumberOfInputsUsed();
    if (canAddressConfiguration.isSelectorSwitchUsed()) {
      Utility.setupComboBox(numberOfInputLinesComboBox, inputLinesWithSwitch);
      maxInputs= 2;
    } else {
      maxInputs= 6;
      Utility.setupComboBox(numberOfInputLinesComboBox, inputLinesNoSwitch);
    }
    // DeviceNet limits the number of inputs used
    if (isDeviceNet()) {
      if (numInputsUsed > maxInputs) {
        numInputsUsed= maxInputs;
        canAddressConfiguration.setNumberOfInputsUsed(numInputsUsed);
      }
    }
    numberOfInputLinesComboBox.setSelectedIndex(numInputsUsed);
    m_inhibitGuiEvents= false;
  }

  /**
   * The current radio choice counts only through bit 0 of canBusConfig on amplifiers that support
   * the bus configuration. A savedNetworkType of 1 makes this true even after the CAN button has
   * cleared that bit.
   */
  private boolean isDeviceNet() {
    if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable() && (canBusConfig & 1) == 1)
      return true;
    if (savedNetworkType == 1)
      return true;
    return false;
  }

  /**
   * Without the switch, rows below the input count are enabled and the rest are disabled and reset
   * to "None". A count of 3 enables rows 0–2 and clears rows 3–6. Events are blocked during the
   * resets so they do not alter the mapping.
   */
  private void updateMappingGuiComponents() {
    if (isSwitchUsed()) {
      updateMappingWithSwitch();
      return;
    }

    int numberOfInputsUsed= canAddressConfiguration.getNumberOfInputsUsed();
    m_inhibitGuiEvents= true;
    for (int i= 0; i < bitComboBoxArray.length; i++) {
      if (i < numberOfInputsUsed) {
        bitComboBoxArray[i].setEnabled(true);
        bitLabelArray[i].setEnabled(true);
      } else {
        bitComboBoxArray[i].setEnabled(false);
        bitComboBoxArray[i].setSelectedItem("None");
        bitLabelArray[i].setEnabled(false);
      }
    }
    m_inhibitGuiEvents= false;
  }

  /**
   * Rows 0 to numOfBits inclusive (0–3, or 0–6 on a dual-switch amplifier) belong to the switch
   * and are cleared first. Then count rows from bitStartIndex are enabled. With a single switch
   * and 2 inputs, rows 4 and 5 are enabled and row 6 is cleared.
   */
  private void updateMappingWithSwitch() {
    int numberOfInputsUsed= canAddressConfiguration.getNumberOfInputsUsed();
    int numOfBits= 3;
    if (isAmpDualNetworkSwitch)
      numOfBits= 6;
    for (int i= 0; i <= numOfBits; i++) {
      // These resets run before events are blocked, but a "None" selection returns early in
      // handleBitComboBoxChange, so the mapping is unchanged.
      bitComboBoxArray[i].setEnabled(false);
      bitComboBoxArray[i].setSelectedItem("None");
      bitLabelArray[i].setEnabled(false);
    }
    m_inhibitGuiEvents= true;
    for (int i= bitStartIndex; i < bitComboBoxArray.length; i++) {

      if (i < numberOfInputsUsed + bitStartIndex) {
        bitComboBoxArray[i].setEnabled(true);
        bitLabelArray[i].setEnabled(true);
      } else {
        bitComboBoxArray[i].setEnabled(false);
        bitComboBoxArray[i].setSelectedItem("None");
        bitLabelArray[i].setEnabled(false);
      }
    }

    m_inhibitGuiEvents= false;
  }

  /**
   * Stops at the conflict check when it reports a problem. okToClose is cleared so that the 193
   * reply does not try to dispose a second time, because this path disposes directly after the
   * reset.
   */
  protected void handleSaveResetButton() {
    if (isDataConflicts())
      return;
    saveSettings();
    okToClose= false;
    resetAmp();
    this.dispose();
  }

  /**
   * On a real amplifier the dialog stays open until the reply for parameter 193 reaches updateGUI,
   * which notifies observers and closes it because okToClose is set. A virtual amplifier gets
   * neither reply, so it is notified and closed here.
   */
  protected void handleSaveCloseButton() {
    if (isDataConflicts())
      return;
    saveSettings();
    okToClose= true;
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      canAddressChangeNotifier.notifyObservers();
      this.dispose();
    }
  }

  /**
   * Unmapped address bits block the save with a warning. Duplicate inputs open a yes/no dialog: a
   * result of 1 aborts the save, and any other result lets it proceed.
   */
  protected boolean isDataConflicts() {
    if (areBitsUnconfigured()) {
      CmeMsgBox.displayWarningDialog(
        this,
        "There are one or more bits of the address that have\n"
          + "not been configured. Please select an input to be associated\n"
          + "with each address bit.",
        "Unconfigured Address");
      return true;
    }
    if (isInputsDuplicated()) {
      if (CmeMsgBox.displayYesNoDialog(
        this,
        "The same input pin is chosen for multiple address bits."
          + "Do you want to keep this setting?",
        "Duplicate Inputs Chosen",
        2)
        == 1)
        return true;
    }

    return false;
  }

  /**
   * Parameter 289 is sent and flashed first, and the local network type is updated from its bit 0.
   * Then 259 and 193 are sent and flashed. The node-id text must fit a short.
   */
  protected void saveSettings() {
    // The mapping text is parsed before anything is sent, so an unparsable mapping stops the save
    // with nothing written.
    int inputMapping= Integer.parseInt(canAddressConfiguration.getInputMapParamValue());

    // The node id is also parsed before any send, so a value that fails parseShort leaves the
    // amplifier untouched.
    m_canConfig= Short.parseShort(canAddressConfiguration.getCanNodeIdParamValue());
    if (MainApplication.progMgr.ampInUse.features.isAmpCanBusCfgCapable()) {
      sendParameter((short) 289, Short.toString(canBusConfig), (short) 0);
      writeParamToFlash((short) 289);
      // Only after 289 has been sent and flashed is the local network type updated from its bit 0,
      // so that later screens see the new type.
      MainApplication.progMgr.ampInUse.features.setNetworkType(canBusConfig & 1);
    }

    // 259 is written before 193, and the reply to 193 is what updateGUI waits for to close the
    // dialog.
    sendParameter((short) 259, Integer.toString(inputMapping), (short) 0);
    writeParamToFlash((short) 259);
    sendParameter((short) 193, Integer.toString(m_canConfig), (short) 0);
    writeParamToFlash((short) 193);
  }

  /**
   * Returns false only when none of the three address sources is checked.
   */
  private boolean isAdressConfigured() {
    if (!useInputsCheckBox.isSelected() && !useProgValueCheckBox.isSelected() && !useSwitchCheckBox.isSelected())
      return false;
    return true;
  }

  /**
   * If the sign bit (0x80000000) of the amplifier's local parameter 259 is set, the ids count as
   * configured. Otherwise the configuration's own mapping value decides, and only the exact value
   * 0x80000000 counts as unconfigured.
   */
  private boolean areCanIdsConfigured() {
    int ids= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 259, (short) 0));
    if ((ids & 0x80000000) == 0x80000000)
      return true;

    ids= Integer.parseInt(canAddressConfiguration.getInputMapParamValue());
    boolean retVal= true;
    if (ids == 0x80000000)
      retVal= false;
    return retVal;
  }

  /**
   * If the mapping is enabled and configured, rows bitStartIndex onward take the configuration's
   * mapped names at the same index. Otherwise rows are filled from the standard list in reverse:
   * with 3 inputs, row 0 gets entry 2, row 1 gets entry 1 and row 2 gets entry 0. Events are not
   * blocked here, so each selection can also reach handleBitComboBoxChange.
   */
  private void initMappingSelections() {
    int numberOfInputsUsed= canAddressConfiguration.getNumberOfInputsUsed();
    String[] inputsMappedArray= null;
    if (canAddressConfiguration.isInputMappingEnabled() && areCanIdsConfigured()) {
      inputsMappedArray= canAddressConfiguration.getInputStringArray(MainApplication.progMgr.ampInUse.features.getAvailableInputMappingStrings());

      for (int i= bitStartIndex; i < bitStartIndex + numberOfInputsUsed; i++) {
        bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);
        if (!canAddressConfiguration.isInputMappingEnabled()) {
          canAddressConfiguration.setInputMap(i, bitComboBoxArray[i].getSelectedIndex());
        }
      }
    } else {
      inputsMappedArray= MainApplication.progMgr.ampInUse.features.getStandardInputMappingStrings();

      for (int x= 0, y= numberOfInputsUsed - 1; x < numberOfInputsUsed; x++, y--) {
        bitComboBoxArray[x].setSelectedItem(inputsMappedArray[y]);
        if (!canAddressConfiguration.isInputMappingEnabled()) {
          canAddressConfiguration.setInputMap(x, bitComboBoxArray[x].getSelectedIndex());
        }
      }
      // Enabled only after the default rows have been recorded, so that the setInputMap calls
      // above still run.
      canAddressConfiguration.setInputMappingEnabled(true);
    }
  }

  /**
   * The selected index is the new input count. After the rows are refreshed, each row below the
   * new count that has a non-"None" choice is handled: rows added by this change are reset to
   * "None", and rows that already existed are reselected from the stored mapping. Going from 2 to
   * 4 inputs affects rows 2 and 3 one way and rows 0 and 1 the other.
   */
  private void numberOfInputLinesComboBoxChanged() {
    if (m_inhibitGuiEvents)
      return;

    int oldNumberOfInputs= canAddressConfiguration.getNumberOfInputsUsed();
    int newNumberOfInputsUsed= numberOfInputLinesComboBox.getSelectedIndex();
    canAddressConfiguration.setNumberOfInputsUsed(newNumberOfInputsUsed);
    m_inhibitGuiEvents= true;
    updateMappingGuiComponents();
    String[] inputsMappedArray= canAddressConfiguration.getInputStringArray(MainApplication.progMgr.ampInUse.features.getAvailableInputMappingStrings());
    for (int i= 0; i < newNumberOfInputsUsed; i++) {
      if (bitComboBoxArray[i].getSelectedIndex() != 0)
        if (i >= oldNumberOfInputs)
          bitComboBoxArray[i].setSelectedItem("None");
        else
          bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);
    }
    m_inhibitGuiEvents= false;
  }

  /**
   * @param comboBoxArrayIndex index of the bit combo box that changed
   */
  private void handleBitComboBoxChange(int comboBoxArrayIndex) {
    if (m_inhibitGuiEvents)
      return;

    // The selection is read before the row index is shifted, because the shifted value may not
    // match any component.
    int comboBoxSelectedIndex= bitComboBoxArray[comboBoxArrayIndex].getSelectedIndex();

    // With the switch, the row number is shifted down by 4, so the configuration's map index
    // counts from the first row after the switch; row 5, for example, becomes map entry 1.
    if (isSwitchUsed())
      comboBoxArrayIndex -= 4;

    //  selection 0 means no input is mapped ("None")
    if (comboBoxSelectedIndex == 0)
      return;

    // Rows that lie under the switch give a negative index and change nothing.
    if (comboBoxArrayIndex < 0)
      return;

    //  IN7 and IN8 are not available for input mapping on this hardware type
    if (MainApplication.progMgr.ampInUse.getHardwareType() == 526
      && (comboBoxSelectedIndex == 7 || comboBoxSelectedIndex == 8)) {
      CmeMsgBox.displayWarningDialog(this, "IN7 and IN8 are not available\n on this amplifier.", "Input Unavailable Warning");

      // The shift is undone to reach the combo that was changed. Setting it to index 0 re-enters
      // this handler, which returns at the "None" check.
      if (isSwitchUsed())
        comboBoxArrayIndex += 4;
      bitComboBoxArray[comboBoxArrayIndex].setSelectedIndex(0);

      return;
    }

    // Stores the selected input for this map position. Any earlier entry at that position is
    // replaced.
    canAddressConfiguration.setInputMap(comboBoxArrayIndex, comboBoxSelectedIndex);

  }

  /**
   * All seven rows share the same item list, and index 0 is the "None" entry that the mapping
   * checks test for.
   */
  private void initBitComboBoxes() {

    String[] comboBoxItems= MainApplication.progMgr.ampInUse.features.getInputMappingComboBoxStrings();
    m_inhibitGuiEvents= true;
    for (int i= 0; i < bitComboBoxArray.length; i++) {
      Utility.setupComboBox(bitComboBoxArray[i], comboBoxItems);
    }
    m_inhibitGuiEvents= false;
  }

  /**
   * Called with each parameter value polled from or written to the amplifier. Unknown ids are
   * ignored.
   */
  @Override
  protected void updateGUI(short paramId, String newValue) {
    switch (paramId) {
      case 193 :
        // The 193 value arrives after saveSettings writes it, so observers learn about the new
        // address, and the dialog closes if Save & Close was used.
        this.canAddressChangeNotifier.notifyObservers();
        if (okToClose)
          dispose();
        break;
      // Both ids carry the input-line state. The value is parsed as an int and cast to short,
      // which keeps the low 16 bits, so "65535" becomes -1.
      case 166 :
      case 348 :
        actualIoLineState= (short) Integer.parseInt(newValue);
        setInputLineStates();
        setResultingAddress();
        break;

      case 257 :
        // The switch reading is shown exactly as received; parseShort throws on text outside the
        // short range.
        actualSwitchValue= Short.parseShort(newValue);
        switchValue.setText(newValue);
        setResultingAddress();
        break;

      case 268 :
        // Comparing with the cached text avoids redundant label updates on every 200 ms poll. The
        // null check makes the first reply always draw.
        if (null == heartBeatTime || newValue.compareTo(heartBeatTime) != 0) {
          heartBeatTime= newValue;
          heartbeatValueLabel.setText(newValue);
        }
        break;

      case 269 :
        if (null == nodeGuardTime || newValue.compareTo(nodeGuardTime) != 0) {
          nodeGuardTime= newValue;
          nodeGuardValueLabel.setText(newValue);
        }
        break;

      case 270 :
        if (null == lifeTimeFactor || newValue.compareTo(lifeTimeFactor) != 0) {
          lifeTimeFactor= newValue;
          lifeFactorValueLabel.setText(newValue);
        }
        break;

      default :
        break;
    }
  }

  /**
   * Writes 0 to each of parameters 268, 269 and 270 and flashes each one right after sending it.
   * The labels change when the next poll returns the zeros.
   */
  private void handleClearCanParams() {
    sendParameter((short) 268, "0", (short) 0);
    writeParamToFlash((short) 268);

    sendParameter((short) 269, "0", (short) 0);
    writeParamToFlash((short) 269);

    sendParameter((short) 270, "0", (short) 0);
    writeParamToFlash((short) 270);
  }

  /**
   * Sleeps one second on the calling thread before resetting; an interruption only prints the
   * stack trace. Polling is stopped and queued sends are dropped so that nothing is sent to an
   * amplifier that is resetting.
   */
  protected void resetAmp() {
    try {
      Thread.sleep(1000L);
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }
    stopMonitorTimer();
    sendList.clear();
    // Recomputes the address from the latest polled values, because a network reset needs it. If
    // setResultingAddress returns early, totalAddressValue keeps its last computed value.
    setResultingAddress();
    if (MainApplication.progMgr.isCommDeviceTypeNetwork())
      MainApplication.progMgr.ampInUse.canAddressReset(totalAddressValue);
    else
      MainApplication.progMgr.resetAmplifier();
  }

  /**
   * Any active row left at "None" counts as unconfigured. With zero inputs the loop does not run
   * and the result is false.
   */
  private boolean areBitsUnconfigured() {
    for (int i= bitStartIndex; i < bitStartIndex + canAddressConfiguration.getNumberOfInputsUsed(); i++) {
      if (bitComboBoxArray[i].getSelectedIndex() == 0)
        return true;
    }
    return false;
  }

  /**
   * Compares every pair of active rows. Two rows left at "None" would also match, but
   * isDataConflicts checks for unmapped bits first. Rows 4 and 5 both set to index 3 give true.
   */
  private boolean isInputsDuplicated() {
    int numInputs= canAddressConfiguration.getNumberOfInputsUsed();
    for (int x= this.bitStartIndex; x < this.bitStartIndex + numInputs; x++) {
      for (int y= x + 1; y < this.bitStartIndex + numInputs; y++) {
        if (bitComboBoxArray[x].getSelectedIndex() == bitComboBoxArray[y].getSelectedIndex())
          return true;
      }
    }
    return false;
  }

  /**
   * Blocks events so the warning dialog and the field reset do not trigger the focus-lost handler
   * again. A value that passes the range check fits in a short, since the maximum comes from a
   * short, so parseShort succeeds.
   */
  private boolean programmedValueTextField_valueChanged() {
    m_inhibitGuiEvents= true;
    String programmedValue= programmedValueTextField.getText();

    if (!isProgrammedValueValid(programmedValue)) {
      m_inhibitGuiEvents= false;
      return (false);
    }

    canAddressConfiguration.setProgrammedValue(Short.parseShort(programmedValue));

    m_inhibitGuiEvents= false;

    return (true);
  }

  /**
   * When inputs are unused, rows from bitStartIndex on show "X" and the value is blanked.
   * Otherwise each row gets a bordered 16×16 label showing "X" if unmapped, or its line's state
   * taken from actualIoLineState. The combined value is shown only when every active row is
   * mapped.
   */
  private void setInputLineStates() {
    if (!canAddressConfiguration.isInputUsed()) {
      inputLinesValue.setText("");
      for (int i= bitStartIndex; i < stateLabelArray.length; i++)
        stateLabelArray[i].setText(LINE_STATE_UNUSED);
      return;
    }

    for (int i= bitStartIndex; i < stateLabelArray.length; i++) {
      stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
      stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
      stateLabelArray[i].setMaximumSize(new Dimension(16, 16));
      if (this.bitComboBoxArray[i].getSelectedIndex() == 0)
        stateLabelArray[i].setText(LINE_STATE_UNUSED);
      else
        stateLabelArray[i].setText(canAddressConfiguration.getInputLineState(i, actualIoLineState));
    }
    if (!areAllBitsConfigured()) {
      this.clearAddressValueLabels();
    } else {
      int inputsValue= canAddressConfiguration.getCanInputsValue(actualIoLineState);
      inputLinesValue.setText(Integer.toString(inputsValue));
    }
  }

  /**
   * With the switch, the input value is ORed with the switch reading; the programmed value is then
   * added; a total above the maximum is masked. For example, inputs 48 | switch 5 = 53, plus
   * programmed 10 = 63, and with a maximum of 63 the result stays 63. A total of 70 under that
   * maximum would show 6.
   */
  private void setResultingAddress() {
    // Inputs that are in use but not fully mapped give no defined address, so the field is blanked
    // and totalAddressValue is left as it was.
    if (this.isInputUsed() && !areAllBitsConfigured()) {
      resultingAddressValue.setText("");
      return;
    }
    if (isSwitchUsed()) {
      totalAddressValue= canAddressConfiguration.getCanInputsValue(actualIoLineState);
      totalAddressValue |= actualSwitchValue;
    } else
      totalAddressValue= canAddressConfiguration.getCanInputsValue(actualIoLineState);

    if (isProgValueUsed())
      totalAddressValue += canAddressConfiguration.getProgrammedValue();

    int maxAddr= canAddressConfiguration.getMaxAddr();
    if (totalAddressValue > maxAddr)
      totalAddressValue= (totalAddressValue & maxAddr);

    resultingAddressValue.setText(Integer.toString(totalAddressValue));
  }

  /**
   * Zero inputs returns false, so a checked Use Inputs box with a count of 0 blanks the address
   * and value fields.
   */
  private boolean areAllBitsConfigured() {
    int numberOfInputs= canAddressConfiguration.getNumberOfInputsUsed();
    if (numberOfInputs == 0)
      return false;
    for (int i= bitStartIndex; i < bitStartIndex + numberOfInputs; i++) {
      if (bitComboBoxArray[i].getSelectedIndex() == 0)
        return false;
    }
    return true;
  }

  /**
   * Virtual amplifiers have no line readings, so rows show only "Switch" or "X". The second loop
   * starts at row 4 whatever sVal is, so on a dual-switch amplifier rows 4–6 end up as "X".
   */
  private void setVirtualInputLineStates() {
    int sVal= 4;
    if (isAmpDualNetworkSwitch)
      sVal= 7;

    for (int i= 0; i < sVal; i++) {
      if (isSwitchUsed()) {
        stateLabelArray[i].setBorder(null);
        stateLabelArray[i].setMinimumSize(new Dimension(40, 16));
        stateLabelArray[i].setPreferredSize(new Dimension(40, 16));
        stateLabelArray[i].setText(LINE_STATE_SWITCH);
      } else {
        stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
        stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
        stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
        stateLabelArray[i].setText(LINE_STATE_UNUSED);
      }
    }
    for (int i= 4; i < stateLabelArray.length; i++) {
      stateLabelArray[i].setText(LINE_STATE_UNUSED);
      stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
      stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
      stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
    }

    clearAddressValueLabels();
  }

  /**
   * Blanks both computed readouts, the input-lines value and the resulting address.
   */
  private void clearAddressValueLabels() {
    inputLinesValue.setText("");
    resultingAddressValue.setText("");
  }

  /**
   * Unchecking the box zeroes the stored programmed value so that it adds nothing to the address.
   * When the box is checked and the stored value is 0, "0" is written into the field.
   * enableGuiComponents then blanks the field whenever the box is clear.
   */
  private void useProgValueCheckBoxChanged() {
    if (useProgValueCheckBox.isSelected()) {
      m_configSelections |= USE_PROG_VAL;
      short pVal= canAddressConfiguration.getProgrammedValue();
      if (pVal == 0)
        programmedValueTextField.setText(Short.toString(pVal));
    } else {
      m_configSelections &= ~USE_PROG_VAL;
      canAddressConfiguration.setProgrammedValue((short) 0);
    }

    enableGuiComponents();
  }

  /**
   * Sets bitStartIndex and the switch flag, rebuilds the input-count list (which differs with the
   * switch), and marks the rows the switch owns. Those rows become 40-pixel labels reading
   * "Switch" with no border; when the switch is off, they go back to bordered 16-pixel "X" labels.
   */
  private void useSwitchCheckBoxChanged() {
    boolean switchUsed= useSwitchCheckBox.isSelected();
    int sVal= 4;
    if (isAmpDualNetworkSwitch)
      sVal= 7;
    if (switchUsed) {
      // On dual-switch amplifiers the switch and the inputs exclude each other. Clearing Use
      // Inputs takes the handler's unchecked branch, which does not call back into this method, so
      // the two handlers cannot loop.
      if (isAmpDualNetworkSwitch) {
        useInputsCheckBox.setSelected(false);
        useInputsCheckBoxChanged();
      }
      m_configSelections |= USE_SWITCH;
      this.bitStartIndex= sVal;
    } else {
      m_configSelections &= ~USE_SWITCH;
      this.bitStartIndex= 0;
    }

    // The configuration must know about the switch before initGuiNumberOfInputs, which picks its
    // list from isSelectorSwitchUsed.
    canAddressConfiguration.setSelectorSwitchUsed(switchUsed);

    m_inhibitGuiEvents= true;
    initGuiNumberOfInputs();
    m_inhibitGuiEvents= false;

    enableGuiComponents();
    for (int i= 0; i < sVal; i++) {
      if (switchUsed) {
        stateLabelArray[i].setBorder(null);
        stateLabelArray[i].setMinimumSize(new Dimension(40, 16));
        stateLabelArray[i].setPreferredSize(new Dimension(40, 16));
        stateLabelArray[i].setText(LINE_STATE_SWITCH);
      } else {
        stateLabelArray[i].setBorder(BorderFactory.createLineBorder(Color.black));
        stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
        stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
        stateLabelArray[i].setText(LINE_STATE_UNUSED);
      }
    }
  }

  /**
   * On dual-switch amplifiers, checking inputs unchecks the switch and zeroes the count before the
   * switch handler rebuilds the list. Unchecking inputs selects count 0, and unless events are
   * blocked, that selection stores 0 through numberOfInputLinesComboBoxActionPerformed.
   */
  private void useInputsCheckBoxChanged() {
    if (isAmpDualNetworkSwitch) {
      if (useInputsCheckBox.isSelected()) {
        m_configSelections |= USE_INPUTS;
        useSwitchCheckBox.setSelected(false);
        canAddressConfiguration.setNumberOfInputsUsed(0);
        useSwitchCheckBoxChanged();
      } else {
        m_configSelections &= ~USE_INPUTS;
        numberOfInputLinesComboBox.setSelectedIndex(0);
      }
      enableGuiComponents();
      return;
    }

    if (useInputsCheckBox.isSelected())
      m_configSelections |= USE_INPUTS;
    else {
      m_configSelections &= ~USE_INPUTS;
      numberOfInputLinesComboBox.setSelectedIndex(0);
    }

    enableGuiComponents();

  }

  /**
   * Virtual amplifiers first get static line labels and a disabled address label. The mapping rows
   * are refreshed last because they depend on the flags that the three group updates read.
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

  /**
   * When the programmed value is not used, its label and field are disabled and the field is
   * blanked.
   */
  private void enableProgValueGui() {
    boolean enabled= isProgValueUsed();
    programmedValueLabel.setEnabled(enabled);
    programmedValueTextField.setEnabled(enabled);
    if (!enabled)
      programmedValueTextField.setText("");
  }

  /**
   * The checkbox follows switch availability alone, while the readout needs both availability and
   * the flag. Virtual amplifiers have no reading, so the readout stays disabled and blank.
   */
  private void enableSwitchGui() {
    boolean switchUsed= isSwitchUsed() && switchAvailable;

    useSwitchCheckBox.setEnabled(switchAvailable);

    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      switchValueLabel.setEnabled(false);
      switchValue.setEnabled(false);
      switchValue.setText("");
      return;
    }
    switchValueLabel.setEnabled(switchUsed);
    switchValue.setEnabled(switchUsed);
    if (!switchUsed)
      switchValue.setText("");
  }

  /**
   * The input-count combo follows the Use Inputs flag. The line-value readout stays disabled and
   * blank on virtual amplifiers, which report no line states.
   */
  private void enableInputGui() {
    boolean enabled= isInputUsed();
    numberOfInputLinesComboBox.setEnabled(enabled);
    this.numOfLinesLabel.setEnabled(enabled);
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      this.inputLinesValueLabel.setEnabled(false);
      inputLinesValue.setEnabled(false);
      inputLinesValue.setText("");
      return;
    }
    inputLinesValueLabel.setEnabled(enabled);
    inputLinesValue.setEnabled(enabled);
    if (!enabled)
      inputLinesValue.setText("");
  }

  /**
   * Each of these three tests checks one flag in m_configSelections rather than the checkbox, so
   * flags cleared in code count even while a box appears checked.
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
   * Accepts integers from 0 to getMaxProgrammedValue, inclusive. On failure it warns and writes
   * the stored programmed value back into the field. For example, with a maximum of 127, both "128"
   * and "abc" are rejected.
   */
  private boolean isProgrammedValueValid(String programmedValue) {

    // Parsed as an int first so that non-numeric text and out-of-range numbers get different
    // messages.
    int m_temp;
    try {
      m_temp= Integer.parseInt(programmedValue);
    } catch (NumberFormatException e) {
      CmeMsgBox.displayWarningDialog(
        this,
        "Programmed value must be an integer\nin the range from 0 to " + canAddressConfiguration.getMaxProgrammedValue() + ".",
        "Parameter Error");
      programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
      // Clears the event block set by programmedValueTextField_valueChanged, because the caller
      // returns straight away on failure.
      m_inhibitGuiEvents= false;
      return (false);
    }
    if (m_temp < 0 || m_temp > canAddressConfiguration.getMaxProgrammedValue()) {
      CmeMsgBox.displayWarningDialog(
        this,
        " Programmed value must be in the\nrange from 0 to " + canAddressConfiguration.getMaxProgrammedValue() + ".",
        "Parameter Error");
      programmedValueTextField.setText(Short.toString(canAddressConfiguration.getProgrammedValue()));
      m_inhibitGuiEvents= false;
      return (false);
    }
    return (true);
  }

  /**
   * Runs one poll cycle at a time. okToSendTimerCmd is cleared here and set again only when the
   * input-line read completes or fails, so ticks that arrive mid-cycle are skipped. The switch is
   * read only when it is used, and the three guard values only on amplifiers that report them. The
   * input-line read goes last, and it is the one whose completion re-arms the timer.
   */
  protected class LineStateTimerListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent evt) {
      if (!okToSendTimerCmd)
        return;
      okToSendTimerCmd= false;
      if (isSwitchUsed())
        getParamFromAmp((short) 257, (short) 0);
      if (isAmpDualNetworkSwitch)
        checkSetDualSwitchSettings();
      if (MainApplication.progMgr.ampInUse.features.isCanParamsAvailable()) {
        getParamFromAmp((short) 268, (short) 36);
        getParamFromAmp((short) 269, (short) 36);
        getParamFromAmp((short) 270, (short) 0);
      }
      getParamFromAmp(MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(), (short) 0);
    }
  }

  /**
   * Re-applies the dual-switch rules when the main frame reports a screen change with id 4.
   */
  protected class SLIChangeObsrv implements Observer {
    @Override
    public void update(Observable ob, Object obj) {
      if (isAmpDualNetworkSwitch)
        checkSetDualSwitchSettings();
    }
  }

  // set Use Switch checkbox to disabled if its not a dual switch
  private void checkSetDualSwitchSettings() {
    // Without I/O-address capability the result follows isAmpDualNetworkSwitch. With it, bit 0 of
    // the local parameter 346 decides. When the result is false, the switch is unchecked, its
    // readout is blanked and only the USE_SWITCH flag is cleared; bitStartIndex and the
    // configuration are not touched.
    boolean dualSwichInUse= isAmpDualNetworkSwitch;
    if (MainApplication.progMgr.ampInUse.features.isIOForAddressCapable()) {
      short config= Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 346, (short) 0));
      if ((config & 0x01) == 1)
        dualSwichInUse= true;
      else
        dualSwichInUse= false;
    }

    if (dualSwichInUse) {
      useSwitchCheckBox.setEnabled(true);
      switchValueLabel.setEnabled(true);
    } else {
      useSwitchCheckBox.setEnabled(false);
      useSwitchCheckBox.setSelected(false);
      switchValueLabel.setEnabled(false);
      switchValue.setEnabled(false);
      switchValue.setText("");
      m_configSelections &= ~USE_SWITCH;
    }

  }

  /**
   * After a communication error, polling stops and queued sends are dropped; refreshScreen
   * restarts the timer.
   */
  @Override
  protected void commErrorOccurred() {
    stopMonitorTimer();
    sendList.clear();
  }

  /**
   * Restarts polling before the superclass refresh runs.
   */
  @Override
  protected void refreshScreen() {
    startMonitorTimer();
    super.refreshScreen();
  }

  /**
   * Builds all the controls and lays them out with org.jdesktop.layout.GroupLayout. The "Item n"
   * models are placeholders that initBitComboBoxes and initGui replace before the dialog is shown.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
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
    baudRateComboBox = new javax.swing.JComboBox();
    networkTypeLabel = new javax.swing.JLabel();
    canRadioButton = new javax.swing.JRadioButton();
    devicenetRadioButton = new javax.swing.JRadioButton();
    bitMappingPanel = new javax.swing.JPanel();
    numOfLinesLabel = new javax.swing.JLabel();
    numberOfInputLinesComboBox = new javax.swing.JComboBox();
    bit0Label = new javax.swing.JLabel();
    bit1Label = new javax.swing.JLabel();
    bit2Label = new javax.swing.JLabel();
    bit3Label = new javax.swing.JLabel();
    bit4Label = new javax.swing.JLabel();
    bit5Label = new javax.swing.JLabel();
    bit6Label = new javax.swing.JLabel();
    bit0ComboBox = new javax.swing.JComboBox();
    bit1ComboBox = new javax.swing.JComboBox();
    bit2ComboBox = new javax.swing.JComboBox();
    bit3ComboBox = new javax.swing.JComboBox();
    bit4ComboBox = new javax.swing.JComboBox();
    bit5ComboBox = new javax.swing.JComboBox();
    bit6ComboBox = new javax.swing.JComboBox();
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
    jPanel2 = new javax.swing.JPanel();
    heartbeatLabel = new javax.swing.JLabel();
    heartbeatUnitsLabel = new javax.swing.JLabel();
    nodeGuardLabel = new javax.swing.JLabel();
    nodeGuardUnitsLabel = new javax.swing.JLabel();
    LifeFactorLabel = new javax.swing.JLabel();
    heartbeatValueLabel = new javax.swing.JLabel();
    nodeGuardValueLabel = new javax.swing.JLabel();
    lifeFactorValueLabel = new javax.swing.JLabel();
    clearButton = new javax.swing.JButton();

    // DISPOSE_ON_CLOSE makes closing the window run the overridden dispose, which unregisters
    // observers and stops the timer.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Address Configuration"));
    useSwitchCheckBox.setMnemonic('u');
    useSwitchCheckBox.setText("Use Switch");
    useSwitchCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    useSwitchCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    useSwitchCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        useSwitchCheckBoxActionPerformed(evt);
      }
    });

    useInputsCheckBox.setMnemonic('n');
    useInputsCheckBox.setText("Use Inputs");
    useInputsCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    useInputsCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    useInputsCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        useInputsCheckBoxActionPerformed(evt);
      }
    });

    useProgValueCheckBox.setMnemonic('s');
    useProgValueCheckBox.setText("Use Programmed Value");
    useProgValueCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    useProgValueCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    useProgValueCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        useProgValueCheckBoxActionPerformed(evt);
      }
    });

    switchValueLabel.setText("Switch Value:");
    switchValue.setBackground(new java.awt.Color(204, 204, 204));
    switchValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    switchValue.setText(" ");
    switchValue.setOpaque(true);
    inputLinesValueLabel.setText("Input Lines Value:");
    programmedValueLabel.setDisplayedMnemonic('p');
    programmedValueLabel.setLabelFor(programmedValueTextField);
    programmedValueLabel.setText("Programmed Value:");
    resultingAddressLabel.setText("New Resulting Address:");
    resultingAddressValue.setBackground(new java.awt.Color(204, 204, 204));
    resultingAddressValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    resultingAddressValue.setText(" ");
    resultingAddressValue.setToolTipText("Address setting using the displayed configuration and reading the appropriate  input lines.");
    resultingAddressValue.setOpaque(true);
    inputLinesValue.setBackground(new java.awt.Color(204, 204, 204));
    inputLinesValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    inputLinesValue.setText(" ");
    inputLinesValue.setOpaque(true);
    programmedValueTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
    programmedValueTextField.setText(" ");
    programmedValueTextField.setToolTipText("Programmed value for address to be stored into memory.");
    // The field is validated both on Enter and when it loses focus; the two handlers differ only
    // in where focus goes next.
    programmedValueTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        programmedValueTextFieldActionPerformed(evt);
      }
    });
    programmedValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        programmedValueTextFieldFocusLost(evt);
      }
    });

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
              .add(programmedValueTextField, 0, 1, Short.MAX_VALUE)
              .add(resultingAddressValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(switchValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
              .add(inputLinesValue))))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Links the two readouts so they keep equal widths.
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
    bitRateLabel.setDisplayedMnemonic('b');
    bitRateLabel.setLabelFor(baudRateComboBox);
    bitRateLabel.setText("Bit Rate:");
    baudRateComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    baudRateComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        baudRateComboBoxActionPerformed(evt);
      }
    });

    networkTypeLabel.setText("Network Type:");
    // The button group makes CAN and DeviceNet mutually exclusive; each button's handler also
    // updates bit 0 of canBusConfig.
    buttonGroup1.add(canRadioButton);
    canRadioButton.setMnemonic('c');
    canRadioButton.setText("CAN");
    canRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    canRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    canRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        canRadioButtonActionPerformed(evt);
      }
    });

    buttonGroup1.add(devicenetRadioButton);
    devicenetRadioButton.setMnemonic('d');
    devicenetRadioButton.setText("DeviceNet");
    devicenetRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    devicenetRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    devicenetRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        devicenetRadioButtonActionPerformed(evt);
      }
    });

    bitMappingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Input Mapping"));
    numOfLinesLabel.setDisplayedMnemonic('m');
    numOfLinesLabel.setLabelFor(numberOfInputLinesComboBox);
    numOfLinesLabel.setText("Number of Inputs:");
    numberOfInputLinesComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    numberOfInputLinesComboBox.setToolTipText("Number of input lines required to set address.");
    numberOfInputLinesComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        numberOfInputLinesComboBoxActionPerformed(evt);
      }
    });

    bit0Label.setDisplayedMnemonic('0');
    bit0Label.setLabelFor(bit0ComboBox);
    bit0Label.setText("Bit 0:");
    bit1Label.setDisplayedMnemonic('1');
    bit1Label.setLabelFor(bit1ComboBox);
    bit1Label.setText("Bit 1:");
    bit2Label.setDisplayedMnemonic('2');
    bit2Label.setLabelFor(bit2ComboBox);
    bit2Label.setText("Bit 2:");
    bit3Label.setDisplayedMnemonic('3');
    bit3Label.setLabelFor(bit3ComboBox);
    bit3Label.setText("Bit 3:");
    bit4Label.setDisplayedMnemonic('4');
    bit4Label.setLabelFor(bit4ComboBox);
    bit4Label.setText("Bit 4:");
    bit5Label.setDisplayedMnemonic('5');
    bit5Label.setLabelFor(bit5ComboBox);
    bit5Label.setText("Bit 5:");
    bit6Label.setDisplayedMnemonic('6');
    bit6Label.setLabelFor(bit6ComboBox);
    bit6Label.setText("Bit 6:");
    bit0ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    bit0ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bit0ComboBoxActionPerformed(evt);
      }
    });

    bit1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    bit1ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bit1ComboBoxActionPerformed(evt);
      }
    });

    bit2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    bit2ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bit2ComboBoxActionPerformed(evt);
      }
    });

    bit3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    bit3ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bit3ComboBoxActionPerformed(evt);
      }
    });

    bit4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    bit4ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bit4ComboBoxActionPerformed(evt);
      }
    });

    bit5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    bit5ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bit5ComboBoxActionPerformed(evt);
      }
    });

    bit6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    bit6ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bit6ComboBoxActionPerformed(evt);
      }
    });

    // State labels start as bordered 16×16 "X" boxes, the same look that the switch handler
    // restores for rows outside the switch.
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
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
    // The tooltip matches handleSaveCloseButton: values are flashed, and on real amplifiers the
    // dialog closes once the 193 reply arrives.
    saveCloseButton.setToolTipText("Save settings to amplifier flash and close the screen. The settings will take effect on next power or reset cycle.");
    saveCloseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        saveCloseButtonActionPerformed(evt);
      }
    });

    // The reset note is hidden on virtual amplifiers by initScreen.
    ResetMsgLabel.setBackground(java.awt.Color.white);
    ResetMsgLabel.setText("The amplifier must be reset for the new settings to take affect.");
    ResetMsgLabel.setOpaque(true);
    SaveResetButton.setText("Save & Reset");
    SaveResetButton.setToolTipText("Save settings to amplifier flash, reset the amplifier and close the screen.");
    SaveResetButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        SaveResetButtonActionPerformed(evt);
      }
    });

    jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    heartbeatLabel.setText("Heartbeat Time:");
    heartbeatUnitsLabel.setText("ms");
    nodeGuardLabel.setText("Node Guard Time:");
    nodeGuardUnitsLabel.setText("ms");
    LifeFactorLabel.setText("Life Time Factor:");
    heartbeatValueLabel.setBackground(new java.awt.Color(204, 204, 204));
    heartbeatValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    heartbeatValueLabel.setText(" ");
    heartbeatValueLabel.setOpaque(true);
    nodeGuardValueLabel.setBackground(new java.awt.Color(204, 204, 204));
    nodeGuardValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    nodeGuardValueLabel.setText(" ");
    nodeGuardValueLabel.setOpaque(true);
    lifeFactorValueLabel.setBackground(new java.awt.Color(204, 204, 204));
    lifeFactorValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    lifeFactorValueLabel.setText(" ");
    lifeFactorValueLabel.setOpaque(true);
    clearButton.setText("Clear");
    // Clear writes zeros to parameters 268, 269 and 270 and flashes each of them.
    clearButton.setToolTipText("Sets RAM and Flash values to zero");
    clearButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        clearButtonActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(nodeGuardLabel)
          .add(heartbeatLabel)
          .add(LifeFactorLabel))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(heartbeatValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
          .add(nodeGuardValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(lifeFactorValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(heartbeatUnitsLabel)
          .add(jPanel2Layout.createSequentialGroup()
            .add(nodeGuardUnitsLabel)
            .add(62, 62, 62)
            .add(clearButton)))
        .add(68, 68, 68))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(heartbeatLabel)
          .add(heartbeatUnitsLabel)
          .add(heartbeatValueLabel))
        .add(18, 18, 18)
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(nodeGuardLabel)
          .add(nodeGuardValueLabel)
          .add(nodeGuardUnitsLabel)
          .add(clearButton))
        .add(18, 18, 18)
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(LifeFactorLabel)
          .add(lifeFactorValueLabel))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // The content pane places the address panel, bit rate and network controls on the left and the
    // mapping panel on the right, with the guard panel, reset note and buttons below them.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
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
          .add(ResetMsgLabel)
          .add(layout.createSequentialGroup()
            .add(SaveResetButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 62, Short.MAX_VALUE)
            .add(saveCloseButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(cancelButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(helpButton))
          .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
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
        .add(18, 18, 18)
        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(18, 18, 18)
        .add(ResetMsgLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(18, 18, 18)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(helpButton)
          .add(cancelButton)
          .add(saveCloseButton)
          .add(SaveResetButton))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }//GEN-END:initComponents

  private void SaveResetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SaveResetButtonActionPerformed
    handleSaveResetButton();
  }//GEN-LAST:event_SaveResetButtonActionPerformed

  private void saveCloseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveCloseButtonActionPerformed
    handleSaveCloseButton();
  }//GEN-LAST:event_saveCloseButtonActionPerformed

  /**
   * Closes without sending anything, so any edits are discarded.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    this.dispose();
  }//GEN-LAST:event_cancelButtonActionPerformed

  /**
   * pack runs before setLocation so the help dialog's size is known when it is centred over this
   * dialog.
   */
  private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
    helpDialog.pack();
    helpDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(), helpDialog.getSize(), this.getLocation()));
    helpDialog.show();
  }//GEN-LAST:event_helpButtonActionPerformed

  /**
   * These seven listeners check the event block themselves and then pass their own row index to
   * the shared handler.
   */
  private void bit6ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit6ComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    handleBitComboBoxChange(BIT_6_COMBO_INDEX);
  }//GEN-LAST:event_bit6ComboBoxActionPerformed

  private void bit5ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit5ComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    handleBitComboBoxChange(BIT_5_COMBO_INDEX);
  }//GEN-LAST:event_bit5ComboBoxActionPerformed

  private void bit4ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit4ComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    handleBitComboBoxChange(BIT_4_COMBO_INDEX);
  }//GEN-LAST:event_bit4ComboBoxActionPerformed

  private void bit3ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit3ComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    handleBitComboBoxChange(BIT_3_COMBO_INDEX);
  }//GEN-LAST:event_bit3ComboBoxActionPerformed

  private void bit2ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit2ComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    handleBitComboBoxChange(BIT_2_COMBO_INDEX);
  }//GEN-LAST:event_bit2ComboBoxActionPerformed

  private void bit1ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit1ComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    handleBitComboBoxChange(BIT_1_COMBO_INDEX);

  }//GEN-LAST:event_bit1ComboBoxActionPerformed

  private void bit0ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit0ComboBoxActionPerformed

    if (m_inhibitGuiEvents)
      return;
    handleBitComboBoxChange(BIT_0_COMBO_INDEX);
  }//GEN-LAST:event_bit0ComboBoxActionPerformed

  private void numberOfInputLinesComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_numberOfInputLinesComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    numberOfInputLinesComboBoxChanged();
  }//GEN-LAST:event_numberOfInputLinesComboBoxActionPerformed

  /**
   * Validates only when the text differs from the stored value, so leaving an unchanged field
   * shows no warning. If validation fails, focus goes back to the field.
   */
  private void programmedValueTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_programmedValueTextFieldFocusLost
    if (m_inhibitGuiEvents)
      return;
    if (programmedValueTextField.getText().compareTo(Integer.toString(canAddressConfiguration.getProgrammedValue())) != 0) {
      if (!programmedValueTextField_valueChanged())
        programmedValueTextField.requestFocus();
    }

  }//GEN-LAST:event_programmedValueTextFieldFocusLost

  /**
   * Enter always validates, even if the text is unchanged. On success, focus moves to okButton.
   */
  private void programmedValueTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_programmedValueTextFieldActionPerformed
    if (!programmedValueTextField_valueChanged())
      programmedValueTextField.requestFocus();
    else
      this.okButton.requestFocus();
  }//GEN-LAST:event_programmedValueTextFieldActionPerformed

  private void useProgValueCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useProgValueCheckBoxActionPerformed
    useProgValueCheckBoxChanged();
  }//GEN-LAST:event_useProgValueCheckBoxActionPerformed

  private void useInputsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useInputsCheckBoxActionPerformed
    useInputsCheckBoxChanged();
  }//GEN-LAST:event_useInputsCheckBoxActionPerformed

  /**
   * Zeroing the count first guarantees index 0, which exists in both input-count lists, before the
   * switch handler rebuilds the list.
   */
  private void useSwitchCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useSwitchCheckBoxActionPerformed
    canAddressConfiguration.setNumberOfInputsUsed(0);
    useSwitchCheckBoxChanged();
  }//GEN-LAST:event_useSwitchCheckBoxActionPerformed

  /**
   * Stores the chosen bit-rate text unless the change was made by code while events were blocked.
   */
  private void baudRateComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_baudRateComboBoxActionPerformed
    if (m_inhibitGuiEvents)
      return;
    canAddressConfiguration.setBitRateIndex((String) baudRateComboBox.getSelectedItem());
  }//GEN-LAST:event_baudRateComboBoxActionPerformed

  /**
   * Sets bit 0 of canBusConfig, which marks DeviceNet. A count of 7 is cut to 6 because
   * DeviceNet's list without the switch ends at 6. The configuration is switched first so that
   * initGui rebuilds from DeviceNet data.
   */
  private void devicenetRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_devicenetRadioButtonActionPerformed
    canBusConfig &= ~1;
    canBusConfig |= 1;
    if (canAddressConfiguration.getNumberOfInputsUsed() == 7)
      canAddressConfiguration.setNumberOfInputsUsed(6);
    canAddressConfiguration.setupNetworkSpecificData(1);
    setDeviceNetSettings();
    initGui();
  }//GEN-LAST:event_devicenetRadioButtonActionPerformed

  /**
   * Clears bit 0 of canBusConfig, which marks CAN; ORing with 0 changes nothing. The controls are
   * then rebuilt from CAN data.
   */
  private void canRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_canRadioButtonActionPerformed
    canBusConfig &= ~1;
    canBusConfig |= 0;
    canAddressConfiguration.setupNetworkSpecificData(0);
    setCanSettings();
    initGui();
  }//GEN-LAST:event_canRadioButtonActionPerformed

  private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
  }//GEN-LAST:event_formFocusGained

  private void jPanel1FocusGained(FocusEvent evt) {//GEN-FIRST:event_jPanel1FocusGained
  }//GEN-LAST:event_jPanel1FocusGained

  /**
   * Clearing acts on the amplifier at once and does not depend on saving.
   */
  private void clearButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
    handleClearCanParams();
  }//GEN-LAST:event_clearButtonActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel LifeFactorLabel;
  private javax.swing.JLabel ResetMsgLabel;
  private javax.swing.JButton SaveResetButton;
  private javax.swing.JComboBox baudRateComboBox;
  private javax.swing.JComboBox bit0ComboBox;
  private javax.swing.JLabel bit0Label;
  private javax.swing.JComboBox bit1ComboBox;
  private javax.swing.JLabel bit1Label;
  private javax.swing.JComboBox bit2ComboBox;
  private javax.swing.JLabel bit2Label;
  private javax.swing.JComboBox bit3ComboBox;
  private javax.swing.JLabel bit3Label;
  private javax.swing.JComboBox bit4ComboBox;
  private javax.swing.JLabel bit4Label;
  private javax.swing.JComboBox bit5ComboBox;
  private javax.swing.JLabel bit5Label;
  private javax.swing.JComboBox bit6ComboBox;
  private javax.swing.JLabel bit6Label;
  private javax.swing.JPanel bitMappingPanel;
  private javax.swing.JLabel bitRateLabel;
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JRadioButton canRadioButton;
  private javax.swing.JButton cancelButton;
  private javax.swing.JButton clearButton;
  private javax.swing.JRadioButton devicenetRadioButton;
  private javax.swing.JLabel heartbeatLabel;
  private javax.swing.JLabel heartbeatUnitsLabel;
  private javax.swing.JLabel heartbeatValueLabel;
  private javax.swing.JButton helpButton;
  private javax.swing.JLabel inputLinesValue;
  private javax.swing.JLabel inputLinesValueLabel;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JLabel lifeFactorValueLabel;
  private javax.swing.JLabel networkTypeLabel;
  private javax.swing.JLabel nodeGuardLabel;
  private javax.swing.JLabel nodeGuardUnitsLabel;
  private javax.swing.JLabel nodeGuardValueLabel;
  private javax.swing.JLabel numOfLinesLabel;
  /**
   * Protected, unlike the other controls, so subclasses can reach it; its selected index is the
   * number of input lines used.
   */
  protected javax.swing.JComboBox numberOfInputLinesComboBox;
  private javax.swing.JLabel programmedValueLabel;
  private javax.swing.JTextField programmedValueTextField;
  private javax.swing.JLabel resultingAddressLabel;
  private javax.swing.JLabel resultingAddressValue;
  private javax.swing.JButton saveCloseButton;
  private javax.swing.JLabel state0Label;
  private javax.swing.JLabel state1Label;
  private javax.swing.JLabel state2Label;
  private javax.swing.JLabel state3Label;
  private javax.swing.JLabel state4Label;
  private javax.swing.JLabel state5Label;
  private javax.swing.JLabel state6Label;
  private javax.swing.JLabel switchValue;
  private javax.swing.JLabel switchValueLabel;
  private javax.swing.JCheckBox useInputsCheckBox;
  private javax.swing.JCheckBox useProgValueCheckBox;
  private javax.swing.JCheckBox useSwitchCheckBox;
  // End of variables declaration//GEN-END:variables

}
