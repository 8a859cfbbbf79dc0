/*
 * Runs a Swing screen that shows and edits an amplifier's digital inputs and outputs, converting
 * between combo-box selections on IOBasePanel rows and the packed parameter words the drive
 * stores. show() loads the option lists and parameter ids from the amplifier features, registers
 * observers, reads the relevant parameters (blocking inside readAllParameters) and, for real
 * hardware, starts the monitor timer; dispose() removes those registrations. Panel edits arrive
 * through IOPanelChangeObsrv and are encoded either into input words (function in bits 0-7, extra
 * data in bits 8-11, axis in bits 12-13) or into OutputPin config words, then sent with
 * sendParameter. updateGUI decodes parameter values back into panel state, and m_inhibitGuiEvents
 * is held true around programmatic panel changes so that they are not sent again as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

public class DigitalIO extends DiscreteIO
{
  /**
   * Bit i selects input line i: 26 powers of two, 2^0 through 2^25. The same index i also picks
   * the pull-up bit for m_pullupIndices[i] in setPullupConfig.
   */
  public static final int[] inputLineMasks = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384,
          32768, 65536, 131072, 262144, 524288, 1048576, 2097152, 4194304, 8388608, 16777216, 33554432};
  /**
   * Bit n of the output state word (parameter 171) is the live level of output n, so only outputs
   * 0 through 11 can be shown by displayOutputStatus.
   */
  protected short[] m_outputStateMaskArray = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};

  /**
   * Parameter ids of the S channel outputs, by axis: Output 8 (0x77) for axis A and Output 9
   * (0x1A0) for axis B, the outputs the features add on S channel output capable drives.
   */
  public static java.util.List<Short> getSChannelOutputParamIds() {
    // Arrays.asList returns a fixed-size list, so callers cannot add or remove ids from it.
    return java.util.Arrays.asList((short) 0x77, (short) 0x1A0);
  }
  protected OutputPin[] m_outputPins;
  protected JTabbedPane tabbedPane;
  /**
   * One entry per axis, filled in the constructor from isTertiaryEncoderInUse.
   */
  protected boolean[] tertiaryEncoder;
  protected int[] basicOutputMasks;
  protected short[] basicOutputActiveSignals;
  protected short[] basicOptoOutputActiveSignals;
  protected short[] basicOutputActiveSignalsInverted;
  protected String[] basicOutputStrings;
  protected String[] optoOutputStrings;
  protected short[] m_outputParamIds;
  protected int[] customBrakeOutputMasks;
  protected short[] customBrakeOutputActiveSignals;
  protected short[] customBrakeOutputActiveSignalsInverted;
  protected String[] customBrakeOutputStrings;
  protected String[] basicInputStrings;
  protected String[] highSpeedInputStrings;
  protected short[] firmwareBasicInputValues;
  protected short[] firmwareHighSpeedInputValues;
  protected IOBasePanel[] m_inputPanels;
  protected IOBasePanel[] m_outputPanels;
  protected int[] m_pullupIndices;
  protected int[] m_pullupMasks;
  protected int m_maxNumBitInputs;
  protected String[] m_inputDataValues;
  /**
   * Cached raw input words, one per input parameter id: the function code in the low byte, extra
   * data in bits 8-11 and the axis in bits 12-13 (0x3000). Edits start from this cache, and it is
   * updated only after a send succeeds or a value is decoded.
   */
  protected short[] m_localInputValues;
  protected int[] m_pulseInputIndex;
  protected int[] m_dirInputIndex;
  protected String[][] m_pulseOptions;
  protected String[][] m_dirOptions;
  protected int[] m_sliInputIndex;
  protected int[] m_sliOutputIndex;
  protected String[] m_sliInputOptions;
  /**
   * Only the length (three) is used here; it sets how many SLI outputs updateSLI and its loops
   * visit, so m_sliOutputIndex needs at least three entries.
   */
  protected String[][] m_sliOutputOptions = new String[3][];
  protected int[][] m_seEncInputIndex;
  protected int[][] m_hallInputIndex;
  protected short[] m_debounceIds;
  protected String[] m_debounceLocalValues;
  protected short[] m_inputParamIds;
  protected String[] m_axisStrings;
  protected boolean m_limitSwitchHoldEnabled;
  protected boolean virtualAmp;
  protected int axisCount;
  protected PwmChangeObsrv pwmChangeObsrv = new PwmChangeObsrv();
  protected CanAddrChangeObsrv canAddressChangeObsrv = new CanAddrChangeObsrv();
  protected IOPanelChangeObsrv ioChangeObsrv = new IOPanelChangeObsrv();


  /**
   * Receives every panel change through its observable and routes it by event code to the matching
   * handler. An unknown code is ignored; an argument that is not an IOEvent throws
   * ClassCastException.
   */
  public class IOPanelChangeObsrv implements Observer {

    public void update(Observable ob, Object obj)
    {
      IOBasePanel.IOEvent evt = (IOBasePanel.IOEvent)obj;
      switch (evt.eventType)
      {
        case 0:  {pullUpRadioButton_actionPerformed(evt.inputNumber);} break;
        case 1: {pullDownRadioButton_actionPerformed(evt.inputNumber);} break;
        case 2:  {debounceValueChanged(evt.inputNumber, evt.data);} break;
        case 3: {debounceFocusLost(evt.inputNumber, evt.data);} break;
        case 4: {inputConfigChanged(evt.inputNumber, evt.data);} break;
        case 5: {outputConfigChanged(evt.inputNumber, evt.data);} break;
        case 6: {inputAxisChanged(evt.inputNumber, evt.data);} break;
        case 7: {outputAxisChanged(evt.inputNumber, evt.data);} break;
        case 8: {inputDataValueChanged(evt.inputNumber, evt.data);} break;
        case 9: {inputDataFocusLost(evt.inputNumber, evt.data);} break;
        case 10: {customButtonAction(evt.inputNumber, evt.data);} break;
        default: break;
      }
    }

  }

  /**
   * Picks the custom-configuration dialog from the substring of the current selection text. A
   * "Regen" selection opens the regen screen instead and returns early, and any unmatched text
   * gets the generic custom-output dialog.
   */
  protected void customButtonAction(int outNum, String newValue)
  {
    CME2Dialog dialog = null;
    if (newValue.contains("Custom Trajectory Status"))
      dialog = new CustomOutputTrajStatus(this, "", true, m_outputParamIds[outNum]);
    else if (newValue.contains("Custom Position Triggered Output") )
      dialog = new CusotmInPositonOutputConfig(this, "", true, m_outputParamIds[outNum]);
    else if (newValue.contains("Custom Brake Output"))
      dialog = new CustomOutBrakeConfig(this, "", true, m_outputParamIds[outNum]);
    else if (newValue.contains("Regen"))
    {
      displayRegenScreen(outNum);
      return;
    }
    else
      dialog = new CustomOutputConfiguration(this, "", true, m_outputParamIds[outNum]);

    // pack must run before getSize so the centering below uses the dialog's real size.
    dialog.pack();
    dialog.setLocation( Utility.getCenterScreenLoc( MainApplication.mainFrame.getSize(), dialog.getSize(), MainApplication.mainFrame.getLocation()));
    dialog.show();

    // Replaces the cached pin with the amplifier's local value for this output id, which the
    // dialog may have changed. This keeps later edits, such as an axis change, working from the
    // current word.
    m_outputPins[outNum] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_outputParamIds[outNum]);
  }





  /**
   * Turns a combo-box index into an output config word plus mask and sends it. The option list and
   * the active-signal table must line up index by index with the list the panel shows, and
   * basicOutputMasks is indexed by the same selection index.
   */
  protected void outputConfigChanged(int outputNumber, String newValue)
  {
    if (m_inhibitGuiEvents)
      return;
    int selectedIndex = Short.parseShort(newValue);
    // Custom-brake outputs use separate option and signal tables, so they are handled entirely by
    // the hook (empty here).
    if (isCustomBrakeOutput(outputNumber))
    {
      handleCustomBrake(outputNumber, selectedIndex);
      return;
    }


    int[] masks = null;
    short[] activeSignals = null;

    masks = basicOutputMasks;
    String[] options = null;

    if (isOptoOutput(outputNumber))
    {
      options = optoOutputStrings;
      activeSignals = basicOptoOutputActiveSignals;
    }
    else
    {
      options = basicOutputStrings;
      // Outputs whose Hi/Lo sense is inverted use a separate active-signal table, so one selection
      // index yields the opposite active bits on those pins.
      if (MainApplication.progMgr.ampInUse.features.isOutputHiLOInverted(outputNumber))
        activeSignals = basicOutputActiveSignalsInverted;
      else
        activeSignals = basicOutputActiveSignals;
    }
    String selectedItem = options[selectedIndex];
    short cfgWord = 0;
    // Panel extras are reset before the selection is examined; only the custom and regen branches
    // turn them back on, so switching away from either choice hides the custom button again.
    m_outputPanels[outputNumber].setCustomEnabled(false);
    m_outputPanels[outputNumber].setCustomButtonText("Configure Custom");
    m_outputPanels[outputNumber].setAxisEnabled(true);

    if (selectedItem.contains("PWM Sync Output"))
    {
      // The PWM sync choice sets only this flag and no active bits. updateGUI checks isPwmSynch
      // first when reading the word back.
      cfgWord |= 0x200;
    }

    else if (selectedItem.contains("Custom"))
    {
      m_outputPanels[outputNumber].setCustomEnabled(true);
      // a custom output
      cfgWord |= getCustomType(selectedItem, selectedIndex);
      m_outputPins[outputNumber].setActive(activeSignals[selectedIndex]);
    }

    else if (isProgramCtrl(selectedItem))
    {
      // Function code 2, which updateGUI decodes back through PrgmCtrlItems.
      cfgWord |= activeSignals[selectedIndex]  | 2;

    }
    else if (isSync0Pulse(selectedItem))
    {
      // Function code 0xb (11), which updateGUI decodes back through Sync0PulseItems.
      cfgWord |= activeSignals[selectedIndex]  | 0xb;

    }
    else if (isExternalRegen(selectedItem))
    {
      // Function code 0xa (10). Regen has no axis, so the axis selector is disabled and the custom
      // button is relabelled to open the regen settings.
      cfgWord |= activeSignals[selectedIndex]  | 0xa;
      m_outputPanels[outputNumber].setCustomEnabled(true);
      m_outputPanels[outputNumber].setCustomButtonText("Configure Regen");
      m_outputPanels[outputNumber].setAxisEnabled(false);
      checkRegenSettings(outputNumber);
    }
    else
      cfgWord |= activeSignals[selectedIndex] | 0;

    // The word is stored without touching the pin's axis, so the axis chosen separately through
    // outputAxisChanged is kept.
    m_outputPins[outputNumber].setConfigWordNoAxis(cfgWord);
    m_outputPins[outputNumber].setMask(masks[selectedIndex]);
    sendParameter(m_outputParamIds[outputNumber], m_outputPins[outputNumber]);
  }

  /**
   * True when the selection text contains any of the four external-regen polarity labels (High,
   * Low, Off, On); isProgramCtrl and isSync0Pulse below apply the same test to their own labels.
   */
  protected boolean isExternalRegen(String selection)
  {
    if (!selection.contains("External Regen-Active High") &&
              !selection.contains("External Regen-Active Low")&&
              !selection.contains("External Regen-Active Off") &&
              !selection.contains("External Regen-Active On"))
      return false;
    return true;
  }

  protected boolean isProgramCtrl(String selection)
  {
    if (!selection.contains("Program Control-Active High") &&
              !selection.contains("Program Control-Active Low") &&
              !selection.contains("Program Control-Active On") &&
              !selection.contains("Program Control-Active Off"))
      return false;
    return true;
  }

  protected boolean isSync0Pulse(String selection)
  {
    if (!selection.contains("Pulse on SYNC0-Active Off") &&
              !selection.contains("Pulse on SYNC0-Active Low") &&
              !selection.contains("Pulse on SYNC0-Active High") &&
              !selection.contains("Pulse on SYNC0-Active On"))
      return false;
    return true;
  }

  /**
   * Shows the regen settings dialog. If the user leaves without entering settings, the output is
   * reset to its parameter default, redrawn and sent, so it does not stay selected as regen with
   * no settings.
   */
  protected void displayRegenScreen(int outNum)
  {
    RegenExtDC regenScreen =
                   new RegenExtDC(this,
                   "Regen Settings", true);    // load up the dialog
    regenScreen.pack();
    regenScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.
                             getSize(), regenScreen.getSize(), MainApplication.
                             mainFrame.getLocation()));
    regenScreen.setVisible(true);
    if (!regenScreen.isSettingsEntered())
    {
      long defval = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterDefaultValue
        (m_outputParamIds[outNum], (short) 0));
      m_outputPins[outNum] = new OutputPin(defval);
      updateGUI(m_outputParamIds[outNum], m_outputPins[outNum]);
      sendParameter(m_outputParamIds[outNum], m_outputPins[outNum]);
    }
  }

  /**
   * The second argument is not used; only the selection text decides the type.
   */
  protected short getCustomType(String selectedItem, int outputNumber)
  {

    if (selectedItem.contains("Custom Event"))
      return 0;
    else if (selectedItem.contains("Custom Trajectory Status"))
      return 3;
    else
      return 4;
  }

  /**
   * Events are inhibited while the typed value is handled, so resetting the field on bad input
   * does not fire another data event. Focus moves on to the debounce field only when the value was
   * accepted.
   */
  protected void inputDataValueChanged(int inputNumber, String newValue)
  {
    m_inhibitGuiEvents = true;
    if (handleInputDataChanged(inputNumber, newValue) )
      m_inputPanels[inputNumber].setDebounceFocus();
    // set the focus to the debounce section only if the data was accepted
    m_inhibitGuiEvents = false;
  }

  protected void inputDataFocusLost(int inputNumber, String newValue)
  {
    if (m_inhibitGuiEvents)
      return;
    // Focus loss sends only when the text differs from the last accepted value, so tabbing through
    // an unchanged field does not send anything.
    if (newValue.compareTo(m_inputDataValues[inputNumber])!= 0)
    {
      m_inhibitGuiEvents = true;
      handleInputDataChanged(inputNumber, newValue);
      m_inhibitGuiEvents = false;
    }
  }

  /**
   * Puts a 0-15 data value into bits 8-11 of the input word, keeping the function byte and axis
   * bits. Example: cached 0x1005 with data "7" becomes 0x1005 & 0xF0FF = 0x1005, then OR 0x700
   * gives 0x1705. Only m_inputDataValues is updated here; m_localInputValues is left as it was.
   */
  protected   boolean handleInputDataChanged(int inputNumber, String data)
  {
    if (!isInputDataValid(inputNumber, data))
    {
      // Rejected input puts the last accepted value back and returns focus to the field.
      m_inputPanels[inputNumber].setInputData(m_inputDataValues[inputNumber]);
      m_inputPanels[inputNumber].setInputDataFocus();
      return false;
    }
    short cfg =(short) (m_localInputValues[inputNumber] & 0xF0FF);
    cfg |= (Integer.parseInt(data) << 8) & 0xF00 ;
    sendParameter(m_inputParamIds[inputNumber], Short.toString(cfg), (short)0);
    m_inputDataValues[inputNumber] = data;
    return true;
  }

  /**
   * Accepts only base-10 integers from 0 to 15, the range that fits the four-bit data field; each
   * failure shows its own warning.
   */
  protected   boolean isInputDataValid(int inputNumber, String data)
  {
    int tempVal = 0;
    try{tempVal = Integer.parseInt(data);}
    catch (NumberFormatException e) { CmeMsgBox.displayWarningDialog(this,"Integer Values Only",
                              "Parameter Error");
        return false;
    }
    if (tempVal < 0 || tempVal > 15)
    {
      CmeMsgBox.displayWarningDialog(this, "Valid range is from 0 to 15", "Value Out Of Range");
        return false;
    }
    return true;
  }

  protected void outputAxisChanged(int outNumber, String data)
  {
    if (m_inhibitGuiEvents)
      return;
    // The new axis is written into the cached pin before sending, so the pin keeps the axis for
    // later config changes.
    short newAxis = Short.parseShort(data);
    m_outputPins[outNumber].setAxisNumber(newAxis);
    sendParameter(m_outputParamIds[outNumber], m_outputPins[outNumber]);
  }

  protected void inputAxisChanged(int inputNumber, String data)
  {
    if (m_inhibitGuiEvents)
      return;
    int newAxis = Integer.parseInt(data);

    short tempVal = m_localInputValues[inputNumber];


    // An index past the end of the axis list means "all axes" and sets bit 0x100, which
    // updateInput reads back as setAllAxes; bits 12-13 keep their old axis in that case.
    if (newAxis >= m_axisStrings.length )
      tempVal |= 0x100;
    else
    {
      int cfg = tempVal &0xFF;
      // Bit 0x100 is also the low bit of the extra-data field, so it is cleared only when the
      // function stores no extra data.
      if (!AmplifierConstants.inputUsesExtraData(cfg))
        tempVal &= ~0x100;

      // ~0xCFFF is 0x3000, so this clears bits 12-13 before the axis goes in. Example: 0x0105 with
      // a function that has no extra data and axis 1 gives 0x0005, then 0x1005. Only axes 0-3 fit
      // in the two bits.
      tempVal &= 0xCFFF;
      tempVal |= newAxis << 12;


    }
    // The cache is updated only if the send succeeds, so a failed send leaves the GUI and cache on
    // the old word.
    if (sendParameter(m_inputParamIds[inputNumber], Short.toString(tempVal), (short)0))
      m_localInputValues[inputNumber] = tempVal;

  }

  protected void inputConfigChanged(int inputNumber, String data)
  {
    if (m_inhibitGuiEvents)
      return;
    int selectedIndex = Integer.parseInt(data);

    short[] fwValues;

    // The firmware value table must be the one whose order matches the list this panel shows,
    // because the selection index is used to index it.
    if (isBasicInput(inputNumber))
      fwValues = firmwareBasicInputValues;
    else
      fwValues = firmwareHighSpeedInputValues;

    short tempVal = m_localInputValues[inputNumber];

    //check to see if one had extra data and the other does not
    short originalCfg = (short) (tempVal&0xff);

    // The XOR is true only when exactly one of the old and new functions stores extra data, and
    // then bits 8-11 are cleared. Example: moving from a function with data 3 to one with none
    // drops the 0x300, so the old data is not read as a meaningful value.
    if (AmplifierConstants.inputUsesExtraData(fwValues[selectedIndex]) ^
              AmplifierConstants.inputUsesExtraData(originalCfg))
      tempVal &= 0xF0FF;

    // Replaces only the function byte; the axis bits and any data that is still valid are kept.
    tempVal &= ~0xff;
    tempVal |= fwValues[selectedIndex];

    if (sendParameter(m_inputParamIds[inputNumber], Short.toString(tempVal) , (short)0))
    {
      m_localInputValues[inputNumber] = tempVal;
      //Sim objects are not updated automatically
      if (virtualAmp)
        updateGUI(m_inputParamIds[inputNumber], Short.toString(tempVal));
    }

    // Firmware function 19 forces debounce to 0 through the normal debounce path, which also
    // records the value locally.
    if (fwValues[selectedIndex] == 19)  //disable debounce
      debounceValueChanged(inputNumber, "0");
    checkForLimitSwHold();
  }



  protected void pullDownRadioButton_actionPerformed(int inputNumber)
  {
    if (m_inhibitGuiEvents)
      return;
    // Clears this input's pull-up bit in the shared pull-up word (parameter 165). An input that
    // has no pull-up control gets mask 0, so the same word is sent again unchanged.
    String newVal = Integer.toString(~getpullupMask(inputNumber) & Short.parseShort(m_digitalPullUps));
    sendParameter((short) 165,  newVal, (short) 0);
    m_digitalPullUps = newVal;
  }

  protected void pullUpRadioButton_actionPerformed(int inputNumber)
  {
    if (m_inhibitGuiEvents)
      return;

    // Sets this input's pull-up bit in parameter 165. Both handlers parse m_digitalPullUps as a
    // short, so it must already hold a valid numeric value from updatePullups.
    String newVal = Integer.toString(getpullupMask(inputNumber) | Short.parseShort(m_digitalPullUps));
    sendParameter((short) 165,  newVal, (short) 0);
    m_digitalPullUps = newVal;
  }

  protected void debounceFocusLost(int inputNumber, String newValue)
  {
    if (m_inhibitGuiEvents)
      return;
    // Only a changed value is checked and sent; an unchanged value on focus loss does nothing.
    if (newValue.compareTo(m_debounceLocalValues[inputNumber]) != 0)
    {
      m_inhibitGuiEvents = true;
      // isValid checks the text against the parameter's rules before sending, so a badly formed
      // value never reaches sendParameter.
      if (MainApplication.progMgr.ampInUse.isValid(m_debounceIds[inputNumber], newValue, (short) 0, false,
              true))
      {
        //App has valid data than it is formatted well for send parameter
        if (sendParameter(m_debounceIds[inputNumber], newValue, (short) 0))
        {
          m_debounceLocalValues[inputNumber] = newValue;
          m_inhibitGuiEvents = false;
          return;
        }
      }

      // Invalid or unsent values are replaced by the last accepted value, and focus is returned so
      // the user can correct it.
      m_inputPanels[inputNumber].setDebounce(m_debounceLocalValues[inputNumber]);
      m_inputPanels[inputNumber].setDebounceFocus();
      m_inhibitGuiEvents = false;
    }
  }


  /**
   * Linear search of the pull-up input list; the position found gives the mask. Returns 0 for an
   * input that has no pull-up control.
   */
  protected int getpullupMask(int inputNumber)
  {
    for (int i = 0; i < m_pullupIndices.length; i++)
    {
      if (m_pullupIndices[i] == inputNumber)
        return (m_pullupMasks[i]);
    }
    return 0;
  }

  protected void basicSetupChanged(short changes)
  {
    // Any basic-setup change closes the screen if it is open, so it will be rebuilt from the new
    // setup the next time it is shown.
    if (this.isVisible())
    {
      dispose();
    }
  }

  /**
   * A virtual amplifier is shown from its local values and returns at once. Otherwise one read is
   * queued for each relevant parameter and the thread waits on this object; synchronized is needed
   * because wait requires holding this monitor.
   */
  protected synchronized void readAllParameters()
  {
    if (virtualAmp)
    {
      m_inhibitGuiEvents = true;
      updateVirtual();
      m_inhibitGuiEvents = false;
      return;
    }
    getParamFromAmp( (short) 346, (short) 0);
    for (int i = 0; i < m_inputParamIds.length; i++)
      getParamFromAmp(m_inputParamIds[i], (short) 0);
    for (int i = 0; i < m_outputParamIds.length; i++)
      getParamFromAmp(m_outputParamIds[i], (short) 0);
    // Debounce ids are read with 36 as the second argument, as debounceValueChanged also sends
    // them, while the other reads pass 0.
    for (int i = 0; i < m_debounceIds.length; i++)
      getParamFromAmp(m_debounceIds[i], (short) 36);
    getParamFromAmp( (short) 165, (short) 0);
    getParamFromAmp( (short) 175, (short) 0);

    try
    {
      // block until notified that the reads are done
      wait();
    }catch (Exception e) {}
  }

  // a virtual amp has no hardware to read, so the local values are shown
  protected void updateVirtual()
  {
    // Follows the same parameter order as readAllParameters, handing each local value to updateGUI
    // directly.
    updateGUI((short) 346, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 346, (short) 0));
    for (int i = 0; i < m_inputParamIds.length; i++)
      updateGUI(m_inputParamIds[i],
              MainApplication.progMgr.ampInUse.getParameterLocalValue(m_inputParamIds[i], (short) 0));
    for (int i = 0; i < m_outputParamIds.length; i++)
      updateGUI(m_outputParamIds[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(m_outputParamIds[i]));
    for (int i = 0; i < m_debounceIds.length; i++)
      updateGUI(m_debounceIds[i],
              MainApplication.progMgr.ampInUse.getParameterLocalValue(m_debounceIds[i], (short) 0));
    updateGUI((short) 165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
    updateGUI((short) 175, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 175, (short) 0));
  }

  protected void setCanIdLabelsVisible(boolean visible)
  {
    //does nothing in base class
  }

  protected void transferDebounceFocus(int inputNumber)
  {
    //nothing in base class
  }

  /**
   * Labels inputs with network-address bit names when the drive maps address bits onto inputs.
   * Labels are always cleared first, so any early return leaves none behind.
   */
  protected void configureCANAddressOptions()
  {
    clearCanBitLabels();
    if (!MainApplication.progMgr.ampInUse.features.isCanCapable())
      return;
    setCanIdLabelsVisible(true);
    String canNodConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue
            ( (short) 193, (short) 0);
    String inputPinMapping = MainApplication.progMgr.ampInUse.getParameterLocalValue
            ((short) 259, (short) 0);
    CanAddressConfiguration canAddressConfiguration =
            new CanAddressConfiguration(MainApplication.progMgr.ampInUse.features.getNetworkType(),
            canNodConfig, inputPinMapping  );
    if (!canAddressConfiguration.isInputMappingEnabled())
      return;
    if (canAddressConfiguration.getNumberOfInputsUsed() == 0)
      return;
    if (!canAddressConfiguration.isCANInputMappingCompatible(m_maxNumBitInputs))
      return;
    int[] indexNumbers = canAddressConfiguration.getInputPinIndexNumberArray(m_maxNumBitInputs);
    int startIndex = 0;
    // When the selector switch is used, the first four bit names are skipped and labelling starts
    // at bit string 4.
    if(canAddressConfiguration.isSelectorSwitchUsed())
      startIndex = 4;

    int endIndex = startIndex + canAddressConfiguration.getNumberOfInputsUsed();
    // endIndex is clamped to m_maxNumBitInputs - 1, and the loop excludes endIndex. Example: start
    // 4 with 3 inputs used gives i = 4..6; with m_maxNumBitInputs 7 it becomes i = 4..5.
    if ( endIndex >= m_maxNumBitInputs)
      endIndex = m_maxNumBitInputs -1;

    for (int i = startIndex; i <   endIndex; i++)
    {
      // Every label was cleared above, so a non-empty label means an earlier bit in this pass
      // already used the same panel. That panel then shows the current bit's name followed by "
      // ...".
      if (m_inputPanels[indexNumbers[i]].getBitText().compareTo("") == 0)
         m_inputPanels[indexNumbers[i]].setBitText
                                      (canAddressConfiguration.standardBitNumStringsArray[i]);
      else
        m_inputPanels[indexNumbers[i]].setBitText
                (canAddressConfiguration.standardBitNumStringsArray[i] + " ...");
    }
  }

  protected void clearCanBitLabels()
  {
    for (int i = 0; i < m_inputPanels.length; i++)
    {
      m_inputPanels[i].setBitText("");
    }
    setCanIdLabelsVisible(false);
  }

  // switches the SLI input and outputs between their normal lists and the SPI functions
  protected boolean updateSLI(String newVal)
  {
    // Low nibble 0 means SLI is off. The SLI input gets its high-speed list back with the cached
    // function selected, and the SLI outputs get the basic list and are redrawn from their cached
    // pins.
    short optionsVal = Short.parseShort(newVal);
    if ((optionsVal & 0xf) == 0)
    {
      m_inhibitGuiEvents = true;
      m_inputPanels[m_sliInputIndex[0]].setConfigList(highSpeedInputStrings);
      m_inputPanels[m_sliInputIndex[0]].setConfigEnabled(true);
      int index = getInputCfgIndex(firmwareHighSpeedInputValues, m_localInputValues[m_sliInputIndex[0]]);
      m_inputPanels[m_sliInputIndex[0]].setConfigSelection(index);
      for (int i = 0; i < m_sliOutputOptions.length; i++)
      {
        m_outputPanels[m_sliOutputIndex[i]].setConfigList(basicOutputStrings);
        m_outputPanels[m_sliOutputIndex[i]].setConfigEnabled(true);
        updateGUI(m_outputParamIds[m_sliOutputIndex[i]], m_outputPins[m_sliOutputIndex[i]]);
      }
      m_inputPanels[m_sliInputIndex[0]].setDebounceEnabled(true);
      m_inhibitGuiEvents = false;
      return false;
    }
    // Any nonzero low nibble puts the SPI function lists on those panels and locks them, and
    // debounce is disabled on the SLI input. Returns true in this case and false when SLI is off.
    m_inhibitGuiEvents = true;
    m_inputPanels[m_sliInputIndex[0]].setConfigList(MisoInput);
    m_inputPanels[m_sliInputIndex[0]].setConfigEnabled(false);
    // Output i of the SLI set gets list i, so m_sliOutputIndex must list the outputs in MOSI,
    // clock, enable order.
    String[][] sliOutputLists = {MosiOutput, SPIClock, SPIEn1};
    for (int i = 0; i < m_sliOutputOptions.length; i++)
    {
      m_outputPanels[m_sliOutputIndex[i]].setConfigList(sliOutputLists[i]);
      m_outputPanels[m_sliOutputIndex[i]].setConfigEnabled(false);
    }
    m_inputPanels[m_sliInputIndex[0]].setDebounceEnabled(false);
    m_inhibitGuiEvents = false;
    return true;
  }

  protected boolean sliCheckBoxChanged(boolean selected)
  {
    // Turning SLI off can be cancelled by the user in checkSliConflict; nothing is sent then, and
    // false is returned.
    if (!selected && checkSliConflict())
      return false;
    if (selected)
    {
      // SLI mode is the low nibble of m_ioOptions (parameter 346): it is set to 1 when on and 0
      // when off, leaving the other bits as they are.
      m_ioOptions &= ~0xf;
      m_ioOptions |= 1;
      // Debounce on the SLI input is set to 0 and sent before the field is locked.
      m_inputPanels[m_sliInputIndex[0]].setDebounce("0");
      sendParameter(m_debounceIds[m_sliInputIndex[0]], "0", (short) 0);
      m_inputPanels[m_sliInputIndex[0]].setDebounceEnabled(false);
    }
    else
    {
      m_ioOptions &= ~0xf;
      m_inputPanels[m_sliInputIndex[0]].setDebounceEnabled(true);
    }
    sendParameter((short) 346, Integer.toString(m_ioOptions), (short) 0);
    // For a virtual amplifier nothing is read back, so observers are notified and the screen is
    // updated from m_ioOptions by hand, with events inhibited.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      sliChangeNotifier.notifyObservers();
      m_inhibitGuiEvents = true;
      updateGUI((short) 346, Integer.toString(m_ioOptions));
      m_inhibitGuiEvents = false;
    }
    return true;
  }

  // returns true when the user cancels turning off the network address switch selection
  protected boolean checkSliConflict()
  {
    int config = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 193, (short) 0));
    // 0x800 equals 2048, so this tests whether bit 11 of parameter 193 is set; if not, there is no
    // conflict.
    if ((config & 0x800) != 2048)
      return false;
    int answer = CmeMsgBox.displayOkCancelDialog("This will disable the Network Address switch selection. \nDo you want to continue?",
            "", JOptionPane.WARNING_MESSAGE);
    // OK clears bit 11, sends parameter 193 and returns false so the SLI change goes ahead; Cancel
    // returns true.
    if (answer == JOptionPane.OK_OPTION)
    {
      config &= ~0x800;
      sendParameter((short) 193, Integer.toString(config), (short) 0);
      return false;
    }
    return true;
  }

  /**
   * Rebuilds the pulse and direction lists for every axis when a watched screen reports a change.
   * Events are inhibited so replacing the lists sends nothing.
   */
  public class PwmChangeObsrv implements Observer {

    public void update(Observable ob, Object obj)
    {
      m_inhibitGuiEvents = true;
      for (int i = 0; i < axisCount; i++)
        configurePWMdirectionComboBoxes(i);
      m_inhibitGuiEvents = false;
    }
  }

  /**
   * Redoes the network-address bit labels when screen 2 reports a change.
   */
  protected class CanAddrChangeObsrv implements Observer
  {
    public void update(Observable ob, Object obj)
    {
      configureCANAddressOptions();
    }
  }

  protected void init()
  {
  }


  /**
   * Only per-axis encoder flags and the 500 ms monitor timer are set up here. The option tables
   * and panels are loaded later in show(), so the screen's other methods depend on show() having
   * run first.
   */
  public DigitalIO()
  {
    this.screenName = "Input/Output";
    this.setIconImage(CompanyInfo.getStdIconImage());
    m_paramMonitorTimer = new Timer(500, new LineStateTimerListener());
    axisCount = MainApplication.progMgr.ampInUse.features.getAxisCount();
    tertiaryEncoder = new boolean[axisCount];
    for (int i = 0; i < axisCount; i++)
      tertiaryEncoder[i] = isTertiaryEncoderInUse(i);
  }


  /**
   * Decodes a cached output word into the panel's selection. Checks run in order: PWM sync,
   * program control (function 2), then sync0, regen and custom brake (functions 11, 10 and 20,
   * which do not return here), then the custom test, unconfigured, and finally the fault and brake
   * masks.
   */
  protected void updateGUI(short paramID, OutputPin newValue)
  {
    int outNum = AmplifierConstants.getOutputNumberFromId(paramID);
    m_outputPins[outNum] = newValue;
    m_outputPanels[outNum].setCustomEnabled(false);
    m_outputPanels[outNum].setAxisNum(newValue.getAxisNumber());
    // The axis selector starts disabled here, and only outputConfigChanged turns it back on.
    m_outputPanels[outNum].setAxisEnabled(false);

    if (m_outputPins[outNum].isPwmSynch())
    {

      m_outputPanels[outNum].setConfigSelection("PWM Sync Output");
      return;
    }
    short outputFunction = m_outputPins[outNum].getFunction();

    if (outputFunction == 2)
    {
      m_outputPanels[outNum].setConfigSelection(getOutputItem(outNum,
                AmplifierConstants.PrgmCtrlItems));
      return;
    }
    if (outputFunction == 11 )
      m_outputPanels[outNum].setConfigSelection(getOutputItem(outNum,
              AmplifierConstants.Sync0PulseItems));

    if (outputFunction == 10)
    {
      m_outputPanels[outNum].setConfigSelection(getOutputItem(outNum,
                AmplifierConstants.RegenItems));
      m_outputPanels[outNum].setCustomEnabled(true);
      m_outputPanels[outNum].setCustomButtonText("Configure Regen");
      m_outputPanels[outNum].setAxisEnabled(false);   //regen has no axis

    }

    if (outputFunction == 20)
    {
      m_outputPanels[outNum].setConfigSelection("Custom Brake Output");
      m_outputPanels[outNum].setCustomEnabled(true);
      m_outputPanels[outNum].setCustomButtonText("Configure Custom");
      m_outputPanels[outNum].setAxisEnabled(false);
    }

    int mask = m_outputPins[outNum].getMask();
    // Function 0 with a nonzero mask that is neither the fault nor the brake mask counts as a
    // custom event. Function 0 with mask 0 falls through to "Not Configured" below.
    if (isCustomOutput(outputFunction, mask))
    {
      m_outputPanels[outNum].setConfigSelection(getCustomOutputItem(outputFunction));
      m_outputPanels[outNum].setCustomEnabled(true);
      return;
    }
    if (outputFunction == 0 && mask == 0)
    {
      m_outputPanels[outNum].setConfigSelection("Not Configured");
      return;
    }
    // The fault mask is model specific and is taken from the amplifier features; the brake mask is
    // 0x4000.
    if (mask == MainApplication.progMgr.ampInUse.features.getOutputPinFaultMask())
      m_outputPanels[outNum].setConfigSelection(getOutputItem(outNum,
              AmplifierConstants.FaultItems));
    else if (mask == 0x4000)
      m_outputPanels[outNum].setConfigSelection(getOutputItem(outNum,
              AmplifierConstants.BrakeItems));
  }

  /*
   * Returns the selection string for outputs with fixed functions.
   * Several selections can share a function and mask, so the active bits and
   * the output type decide which item of the list is shown.
   */
  private String getOutputItem(int outNum, String[] items)
  {
    // The active bits (0x100 or not), the output type and inversion pick the entry. Example: on a
    // non-opto output that is not inverted, active 0x100 gives items[2] and anything else gives
    // items[1]; inversion swaps the two. Opto outputs use items[0] or items[3], so every list
    // needs four entries.
    short active = m_outputPins[outNum].getActive();
    if (isOptoOutput(outNum))
    {
      if (active == 256)
        return items[0];
      else
        return items[3];
    }
    else
    {
      boolean inverted = MainApplication.progMgr.ampInUse.features.isOutputHiLOInverted(outNum);
      if (active == 0x100)
      {
        if (inverted)
          return items[1];
        return items[2];
      }
      if (inverted)
        return items[2];
      return items[1];
    }
  }

  /**
   * Reverses getCustomType: functions 0-1 map to Custom Event, 3 to Trajectory Status, 4-7 to
   * Position Triggered and 20 to Brake; any other value shows "Not Configured".
   */
  protected String getCustomOutputItem(short outputFunction)
  {
    switch (outputFunction)
    {
      case 0:
      case 1:
        return "Custom Event";
      case 3:
        return "Custom Trajectory Status";
      case 4:
      case 5:
      case 6:
      case 7:
        return "Custom Position Triggered Output";
      case 20:
        return "Custom Brake Output";
      default:
      {
        return "Not Configured";
      }
    }
  }

  /**
   * Functions 1 and 3-7 are always custom. Every other function, including 0, is custom only when
   * its mask is not 0, not 0x4000 and not the model's fault mask. Example: function 0 with mask
   * 0x4000 returns false, so updateGUI goes on to show a brake item.
   */
  protected boolean isCustomOutput(short function, int mask)
  {
    switch (function)
    {
      case 0: break;
      case 1:
        return (true);
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        return (true);
    }

    //maybe a fault out or brake also checks the mask
    if (mask == MainApplication.progMgr.ampInUse.features.getOutputPinFaultMask())
      return false;
    switch (mask)
    {
      case 0:
      case 0x4000:
        return false;
    }
    return true;
  }



  protected void updateDebounce(short param, String newParamVal)
  {
    // The debounce number is used as the input panel index, so debounce ids and input panels must
    // be in the same order.
    int debounceNum = AmplifierConstants.getDebounceNumberFromParamId(param);
    m_debounceLocalValues[debounceNum] = newParamVal;
    m_inputPanels[debounceNum].setDebounce(newParamVal);
  }

  protected void updatePullups(String newPullups)
  {
    m_digitalPullUps = newPullups;
    setPullupConfig(newPullups);
 }

  protected void setPullupConfig(String lineConfig)
  {
    // Bit i of the pull-up word belongs to the panel at m_pullupIndices[i]: set selects pull-up,
    // clear selects pull-down. The word is parsed as a short, so it must fit in 16 bits.
    int inputLineConfig = Short.parseShort(lineConfig);
    for (int i = 0; i < m_pullupIndices.length; i++)
    {
      if ((inputLineConfig & inputLineMasks[i]) == inputLineMasks[i])
        m_inputPanels[m_pullupIndices[i]].setPullup(true);
      else
        m_inputPanels[m_pullupIndices[i]].setPullDown(true);
    }
  }

  protected void setInputLineStates(String lineStates)
  {
    int inputLineStates = Integer.parseInt(lineStates);
    for (int i = 0; i < m_inputPanels.length; i++)
    {
      // Masking bit i and shifting it down by i gives 0 or 1, which indexes inputStates. Example:
      // states 5 (binary 101) make inputs 0 and 2 read as index 1 and input 1 as index 0.
      m_inputPanels[i].setStateText(inputStates[(inputLineStates & inputLineMasks[i]) >> i]);
    }
  }

  protected void singleDiffRadioButton_actionPerformed(short inputNumber, boolean diff)
  {
  }

  protected void updateDiffSingleEnded(int axis)
  {
  }


  /**
   * Sends each parameter id to its decoder: 26 input config ids (120-127, 208-215, 352-361), three
   * line-state ids, the pull-up word 165, output status 171, options 175 and 26 debounce ids
   * (240-255, 368-377). Any other id is ignored.
   */
  protected void updateGUI( short param, String newParamVal)
  {
        switch (param)
        {
          case 120:
	    case 121:
	    case 122:
	    case 123:
	    case 124:
	    case 125:
	    case 126:
	    case 127:
	    case 208:
	    case 209:
	    case 210:
	    case 211:
	    case 212:
	    case 213:
	    case 214:
	    case 215:
          case 352:
	    case 353:
	    case 354:
	    case 355:
	    case 356:
	    case 357:
	    case 358:
	    case 359:
	    case 360:
	    case 361:
          {
            updateInput(param, Integer.parseInt(newParamVal));
          }
          break;
  		  case 163:
      	case 166:
          case 348:
          {
            setInputLineStates(newParamVal);
          }
          break;
	    case 165:
          {
            updatePullups(newParamVal);
          }
          break;
          case 171:
          {
            updateOutputPinStatus(newParamVal);
          }
          break;
          case 175:
          {
            // Caches the options word, which holdPositionCheckBox_actionPerformed later edits and
            // sends, before calling the limit-switch hook.
            m_ampOptions = Integer.parseInt(newParamVal);
            checkForLimitSwHold();
          }
          break;
    case 240:
    case 241:
    case 242:
    case 243:
    case 244:
    case 245:
    case 246:
    case 247:
    case 248:
    case 249:
    case 250:
    case 251:
    case 252:
    case 253:
    case 254:
    case 255:
    case 368:
    case 369:
    case 370:
    case 371:
    case 372:
    case 373:
    case 374:
    case 375:
    case 376:
    case 377:
          {updateDebounce(param,newParamVal);}
          break;

          default: break;
        }
  }

  protected void updateOutputPinStatus(String newParamVal)
  {
    // Uses each output's param id to find its output number; outputs set to PWM sync have their
    // state field hidden instead of updated.
    for (int i = 0; i < m_outputParamIds.length; i++)
    {
      if (m_outputPins[i].isPwmSynch())
        m_outputPanels[i].setStateVisible(false);
      else
      {
        int outNum = AmplifierConstants.getOutputNumberFromId(m_outputParamIds[i]);
        displayOutputStatus(outNum, newParamVal);
      }
    }
  }

  /**
   * Shows the live state text for one output. The raw bit is XORed with the active flag and
   * inversion flag. Example: bit set, active 256, not inverted gives true ^ true ^ false = false,
   * which is index 0 ("Off" or "Hi"). The same bit with active low gives index 1.
   */
  protected void displayOutputStatus(int outNum, String paramVal)
  {
    m_outputPanels[outNum].setStateVisible(true);
    int state = Integer.parseInt(paramVal);
    //bit position corresponds to board position
    boolean outputState =
                     (state & m_outputStateMaskArray[outNum]) == m_outputStateMaskArray[outNum];
    boolean active = m_outputPins[outNum].getActive() == 256;

    boolean inverted = MainApplication.progMgr.ampInUse.features.isOutputHiLOInverted(outNum);
    boolean outputDiffers = outputState ^ active ^ inverted;


    int index = outputDiffers ? 1 : 0;
    String stateTexts[];
    if (isOptoOutput(outNum))
      stateTexts = new String[]{"Off", "On"};
    else
      stateTexts = new String[]{"Hi", "Lo"};
    m_outputPanels[outNum].setStateText(stateTexts[index]);
  }

  /**
   * Splits a raw input word into panel state. Bits 8-11 are shown as data only for a function that
   * stores extra data on an all-inputs capable drive; otherwise the field is disabled and reset to
   * "0".
   */
  protected void updateInput(short param, int newParamVal)
  {
    int inputNumber = AmplifierConstants.getInputNumberByInputParamId(param);
    int configVal = newParamVal & 0xFF;

    if (usesAllInputs(configVal))
    {
      int inputData = newParamVal & 0xF00;
      m_inputDataValues[inputNumber] = Integer.toString(inputData >> 8);
      m_inputPanels[inputNumber].setInputData(m_inputDataValues[inputNumber]);
      m_inputPanels[inputNumber].setInputDataEnabled(true);
    }
    else
    {
      m_inputPanels[inputNumber].setInputDataEnabled(false);
      m_inputDataValues[inputNumber] = "0"; //match data to GUI
      m_inputPanels[inputNumber].setInputData(m_inputDataValues[inputNumber]);
    }

    int axis = (newParamVal & 0x3000 ) >> 12;
    // The "all" axis option is shown only for functions that support it, and bit 0x100 then
    // selects it; otherwise the axis from bits 12-13 is shown.
    if (AmplifierConstants.inputUsesAllAxes(configVal))
    {
      m_inputPanels[inputNumber].addAllOption();
      if ( (newParamVal & 0x100) == 0x100)
        m_inputPanels[inputNumber].setAllAxes();
      else
      m_inputPanels[inputNumber].setAxisNum(axis);
    }
    else
    {
      m_inputPanels[inputNumber].removeAllOption();
      m_inputPanels[inputNumber].setAxisNum(axis);
    }


    short[] cfgOptions;

    if (isBasicInput(inputNumber))
      cfgOptions = firmwareBasicInputValues ;
    else
      cfgOptions = firmwareHighSpeedInputValues;

    // An unknown function code also gives index 0, so it is shown as the first option.
    int index = getInputCfgIndex(cfgOptions, configVal);
    m_inputPanels[inputNumber].setConfigSelection(index);
    m_localInputValues[inputNumber] = (short)newParamVal;
    // At index 0 the cache keeps only the axis bits. Example: 0x2305 with an unmatched function 5
    // is cached as 0x2000, so a later edit does not carry the old data or function.
    if (index == 0)
    {
      int localvalue = 0 | axis << 12;
      m_localInputValues[inputNumber] = (short)localvalue;
    }
  }

  protected int getInputCfgIndex(short[] cfgOptions, int configVal)
  {
    // Returns the first matching index, or 0 when there is no match.
    for (int i = 0; i < cfgOptions.length; i++)
      if (cfgOptions[i] == configVal)
        return i;
    return 0;
  }

  protected boolean usesAllInputs(int inputCfg)
  {
    // Drives without the all-inputs feature never show the data field, whatever the function code.
    if (!MainApplication.progMgr.ampInUse.features.isAllInputsFunctionCapable())
      return false;
    return AmplifierConstants.inputUsesExtraData(inputCfg);
  }

  protected void holdPositionCheckBox_actionPerformed(boolean selected)
  {
    // Hold position is bit 2 (value 4) of the options word, and it is sent once per axis with that
    // axis number.
    if (selected)
      m_ampOptions |= 4;
    else
      m_ampOptions &= ~4;

    for (int i = 0; i < m_axisStrings.length; i ++)
    {
       sendParameter(  (short) 175,
           Integer.toString(m_ampOptions), (short) 0, (short) i);
      }
  }

  /**
   * Resets every input, its debounce and every output to the parameter defaults. Each is shown and
   * then sent, one pair at a time, so a failed send leaves the GUI showing the default anyway.
   */
  protected void defaultButton_actionPerformed()
  {
    for (int i = 0; i < m_inputParamIds.length; i++)
    {
      String defaultVal = MainApplication.progMgr.ampInUse.
                          getParameterDefaultValue(m_inputParamIds[i], (short) 0);

      updateInput(m_inputParamIds[i], Integer.parseInt(defaultVal));
      sendParameter(m_inputParamIds[i], defaultVal, (short) 0);
      // Uses the same index as the input, so m_debounceIds must be at least as long as
      // m_inputParamIds.
      defaultVal = MainApplication.progMgr.ampInUse.
                          getParameterDefaultValue(m_debounceIds[i], (short) 36);
      updateDebounce(m_debounceIds[i], defaultVal);
      sendParameter(m_debounceIds[i], defaultVal, (short) 36);
    }

    long defval = 0;
    for (int i = 0; i < m_outputPanels.length; i ++)
    {
      defval = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_outputParamIds[i], (short) 0));
      m_outputPins[i] = new OutputPin(defval);
      updateGUI(m_outputParamIds[i], m_outputPins[i]);
      sendParameter(m_outputParamIds[i], m_outputPins[i]);
    }
  }

  // inputs are taken by the command source when it is PWM or digital position, unless multi mode
  protected boolean usesInputsForCmdSrc(short desiredState, short pwmCfg, int UVConfig)
  {
    // Desired state 5 with either of the low two bits of the third argument set does not take the
    // inputs.
    if (desiredState == 5 && (UVConfig & 3) != 0)
      return false;
    // Precedence groups this as (not PWM and not digital position) or multi-mode, and either case
    // returns false. Example: a PWM desired state with a pwmCfg that isMultiModeSrc accepts
    // returns false.
    if (!AmplifierConstants.isDesiredStatePWM(desiredState) &&
           !AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState) ||
           MainApplication.progMgr.ampInUse.features.isMultiModeSrc(pwmCfg))
      return false;
    return true;
  }

  protected void checkForLimitSwHold(){}
  protected void updateHoldPosCheckBox(){}


  protected boolean isBasicInput(int inputNumber)
  {return false;}

  protected boolean isOptoOutput(int outputNumber)
  {return false;}
  protected boolean isCustomBrakeOutput(int outputNumber)
  {return false;}
  protected void handleCustomBrake(int outNum, int selectedIndex)	{}
  /**
   * A second call while the screen is already open just brings the frame forward; the full setup
   * below runs only when it is not visible.
   */
  public void show()
  {
		if (this.isVisible())
		{
			super.show();
			return;
		}
    short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue
					  	((short) 36, (short) 0 ));
    // The PWM observer is registered on screen 0 for PWM desired states and on screens 1 and 3 for
    // digital position states; dispose reads parameter 36 again to choose which registrations to
    // remove.
    if (AmplifierConstants.isDesiredStatePWM(desiredState))
      MainApplication.mainFrame.addScreenChangedObserver(0, pwmChangeObsrv);
    if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState))
    {
      MainApplication.mainFrame.addScreenChangedObserver(1, pwmChangeObsrv);
      MainApplication.mainFrame.addScreenChangedObserver(3, pwmChangeObsrv);
    }

    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    MainApplication.mainFrame.addScreenChangedObserver
            (2, canAddressChangeObsrv);


    // The feature tables are loaded before the combo boxes and panels are set up, because both
    // index into them.
    firmwareBasicInputValues =  MainApplication.progMgr.ampInUse.features.getBasicInputsFWvalues();
    firmwareHighSpeedInputValues = MainApplication.progMgr.ampInUse.features.getHighSpeedInputsFWvalues();
    m_inputParamIds = MainApplication.progMgr.ampInUse.features.getInputParamIds();
    m_localInputValues = new short[m_inputParamIds.length];
    m_debounceIds = MainApplication.progMgr.ampInUse.features.getDebounceParamIds();
    m_debounceLocalValues = new String[m_debounceIds.length];
    m_outputParamIds = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
    m_inputDataValues = new String[m_inputParamIds.length];
    basicInputStrings = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicInputStrings();
    highSpeedInputStrings = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOHighSpeedInputStrings();

    basicOutputStrings = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicOutputStrings();
    optoOutputStrings = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOOptoBasicOutputStrings();
    basicOutputMasks = MainApplication.progMgr.ampInUse.features.getBasicOutputMasks();
    basicOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getBasicOutputActiveSignals();
    basicOutputActiveSignalsInverted = MainApplication.progMgr.ampInUse.features.getBasicOutputInvertedActiveSignals();
    basicOptoOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getBasicOptoOutputActiveSignals();
    if (MainApplication.progMgr.ampInUse.features.isCustomBrakeOutputCapable())
    {
      customBrakeOutputStrings = MainApplication.progMgr.ampInUse.features.getCustomBrakeOutputStrings();
      customBrakeOutputMasks = MainApplication.progMgr.ampInUse.features.getCustomBrakeOutputMasks();
      customBrakeOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getCustomBrakeOutputActiveSignals();
      customBrakeOutputActiveSignalsInverted = MainApplication.progMgr.ampInUse.features.getCustomBrakeOutputInvertedActiveSignals();
    }

    m_axisStrings = MainApplication.progMgr.ampInUse.features.getAxisStrings();
    // initComboBoxes and initPanels use m_inputPanels and m_outputPanels, which must already exist
    // when show() runs.
    initComboBoxes();
    initPanels();

		virtualAmp = MainApplication.progMgr.ampInUse.isAmpVirtual();
		for (int i = 0; i < m_inputPanels.length; i++)
    {
      m_inputPanels[i].setStateVisible(!virtualAmp);
    }

    // The pins start as fresh OutputPin objects and are replaced as values are read back.
    m_outputPins = new OutputPin[m_outputPanels.length];
    for (int i = 0; i < m_outputPanels.length; i++)
    {
      m_outputPanels[i].setStateVisible(!virtualAmp);
      m_outputPins[i] = new OutputPin();
    }
    m_inhibitGuiEvents = true;
    for (int i = 0; i < axisCount; i++)
    {
      configurePWMdirectionComboBoxes(i);
      configureSeEncComboBoxes(i);
    }

    m_inhibitGuiEvents = false;

		// Blocks until the queued reads are done, so the address labels below are built from the
		// values just read.
		readAllParameters();

    configureCANAddressOptions();
 		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// The line-state monitor timer is started only for a real amplifier, because a virtual one
		// has no live lines to poll.
		if ( !virtualAmp)
			startMonitorTimer();

		showFrame();
  }

  public String getTitle()
  {
    return this.screenName;
  }


	/**
	 * Undoes the registrations made in show(). The panel observers are removed one panel at a
	 * time, before the base class disposes the frame.
	 */
	public void dispose()
  {
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.mainFrame.removeScreenChangedObserver
                                     (2, canAddressChangeObsrv);
    stopMonitorTimer();
    short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue
					  	((short) 36, (short) 0 ));
    if (AmplifierConstants.isDesiredStatePWM(desiredState))
      MainApplication.mainFrame.removeScreenChangedObserver(0, pwmChangeObsrv);
    if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState))
    {
      MainApplication.mainFrame.removeScreenChangedObserver(1, pwmChangeObsrv);
      MainApplication.mainFrame.removeScreenChangedObserver(3, pwmChangeObsrv);
    }
    for (int i = 0; i < m_inputPanels.length; i++)
    {
      m_inputPanels[i].guiChangeObservable().deleteObserver(ioChangeObsrv);
    }
    for (int i = 0; i < m_outputPanels.length; i++)
    {
      m_outputPanels[i].guiChangeObservable().deleteObserver(ioChangeObsrv);
    }

    super.dispose();
  }


  /**
   * Events are inhibited because setting a list can fire a selection event, which
   * inputConfigChanged would send as an edit.
   */
  protected void initComboBoxes()
  {
    m_inhibitGuiEvents = true;
    for (int i = 0; i < m_inputPanels.length; i ++)
    {
      if (isBasicInput(i))
        m_inputPanels[i].setConfigList(basicInputStrings);
      else
        m_inputPanels[i].setConfigList(highSpeedInputStrings);
    }

    for (int i = 0; i < m_outputPanels.length; i++)
    {
      if (isOptoOutput(i))
        m_outputPanels[i].setConfigList(optoOutputStrings);
      else if (isCustomBrakeOutput(i))
        m_outputPanels[i].setConfigList(customBrakeOutputStrings);
      else
        m_outputPanels[i].setConfigList(basicOutputStrings);
    }
    m_inhibitGuiEvents = false;
  }

  protected    void initPanels()
  {
    for (int i = 0; i < m_inputPanels.length; i++)
    {
      // Panels are numbered from 1 for display, while every array here is indexed from 0.
      m_inputPanels[i].setIOnumber(i+1);
      m_inputPanels[i].setAxisList
                              (MainApplication.progMgr.ampInUse.features.getAxisStrings());
      // The axis selector is enabled only on drives with more than one axis.
      m_inputPanels[i].setAxisEnabled(axisCount > 1);
      m_inputPanels[i].guiChangeObservable().addObserver(ioChangeObsrv);
    }

    for (int i = 0; i < m_outputPanels.length; i++)
    {
      m_outputPanels[i].setIOnumber(i+1);
      m_outputPanels[i].setAxisList
                            (MainApplication.progMgr.ampInUse.features.getAxisStrings());
      m_outputPanels[i].setAxisEnabled(axisCount > 1);
      m_outputPanels[i].guiChangeObservable().addObserver(ioChangeObsrv);
    }
  }

  protected void configureSeEncComboBoxes(int axis)
  {

  }

  /**
   * Resets the axis's pulse and direction inputs to editable high-speed inputs, then locks them
   * and gives them special lists according to desired state (parameter 36) and the PWM config
   * (parameter 168). Multi-mode sources and unlisted states return before any list is applied.
   */
  protected void configurePWMdirectionComboBoxes(int axis)
  {
    m_dirOptions[axis] = highSpeedInputStrings;
    m_pulseOptions[axis] = highSpeedInputStrings;
    m_inputPanels[m_pulseInputIndex[axis]].setConfigEnabled(true);
    m_inputPanels[m_dirInputIndex[axis]].setConfigEnabled(true);
    m_inputPanels[m_pulseInputIndex[axis]].setDebounceEnabled(true);
    m_inputPanels[m_dirInputIndex[axis]].setDebounceEnabled(true);

    short m_desiredState = Short.parseShort
    				(MainApplication.progMgr.ampInUse.getParameterLocalValue
                ((short) 36, (short) 0, axis));

    if (!AmplifierConstants.isDesiredStatePWM(m_desiredState) &&
           !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState) )
    {
      // In a state that uses neither PWM nor digital position, only the direction list is put back
      // here; the pulse panel keeps its current list.
      m_inputPanels[m_dirInputIndex[axis]].setConfigList(m_dirOptions[axis]);
      return;
    }

    short pwmCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue
                ((short) 168, (short) 0, axis));

    if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc(pwmCfg))
      return;


    switch (m_desiredState)
    {
      case 3:
      case 13:
              setPWMType(axis, pwmCfg);
        break;

      case 5:
              setUVPWMType(axis, pwmCfg );
        break;

      case 23:
      case 33:
               setPositionOptions(axis, pwmCfg);
        break;
      case 25:
      case 35:
        // For desired states 25 and 35, position options apply only when isCamPositionOption is
        // true; otherwise the pulse list stays high-speed while the direction list is still
        // applied below.
        if (isCamPositionOption(axis))
          setPositionOptions(axis, pwmCfg);
        else
          m_pulseOptions[axis] = highSpeedInputStrings;

        break;
      default:return;
    }
    m_inputPanels[m_pulseInputIndex[axis]].setConfigList( m_pulseOptions[axis]);
    m_inputPanels[m_dirInputIndex[axis]].setConfigList(m_dirOptions[axis]);
  }

  /**
   * True when bit 0x40 of parameter 261 for this axis is clear.
   */
  protected boolean isCamPositionOption(int axis)
  {
    int cammingConfig = 0;


      cammingConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue
          ((short) 261, (short) 0, axis));
      if ((cammingConfig & 0x40) !=
            0x40)
        return true;
      return false;
  }

  /**
   * Non-integer text is rejected locally. An integer is sent with 36 as the second argument, and
   * is kept only if the send succeeds; otherwise the old value is put back and focus returned.
   */
  protected void debounceValueChanged(int inputNumber, String newValue)
  {
    m_inhibitGuiEvents = true;
    try
    {Integer.parseInt(newValue);}
    catch (NumberFormatException e)
          {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only",
                                           "Parameter Error");
            m_inputPanels[inputNumber].setDebounce(m_debounceLocalValues[inputNumber]);
            m_inputPanels[inputNumber].setDebounceFocus();
            m_inhibitGuiEvents = false;
            return;
          }

    if (sendParameter(m_debounceIds[inputNumber],newValue, (short) 36))
    {
      m_debounceLocalValues[inputNumber] = newValue;
      // After an accepted value, focus moves on through the hook, which is empty here.
      transferDebounceFocus(inputNumber);
      m_inhibitGuiEvents = false;
      return;
    }

    m_inputPanels[inputNumber].setDebounce(m_debounceLocalValues[inputNumber]);
    m_inputPanels[inputNumber].setDebounceFocus();
    m_inhibitGuiEvents = false;
  }




  protected void setPWMType(int axis, int pwmCfg)
  {
    // Only bit 0 is used. When set, both the pulse and direction inputs are locked to PWM and
    // direction lists; when clear, only the pulse input is locked and the direction input stays
    // free with the high-speed list.
    pwmCfg &= 1;

    if (pwmCfg == 1)
    {
      m_pulseOptions[axis] = pwmInput;
      m_inputPanels[m_pulseInputIndex[axis]].setConfigEnabled(false);
      m_inputPanels[m_pulseInputIndex[axis]].setDebounceEnabled(false);
      m_dirOptions[axis] = directionInput;
      m_inputPanels[m_dirInputIndex[axis]].setConfigEnabled(false);
      m_inputPanels[m_dirInputIndex[axis]].setDebounceEnabled(false);
    }
    else
    {
      m_pulseOptions[axis] = pwmInput;
      m_inputPanels[m_pulseInputIndex[axis]].setConfigEnabled(false);
      m_inputPanels[m_pulseInputIndex[axis]].setDebounceEnabled(false);
      m_dirOptions[axis] = highSpeedInputStrings;
    }
  }



  /**
   * Both inputs take the PWM list and are locked, with debounce off, whatever the config.
   */
  protected void setUVPWMType(int axis, int pwmCfg)
  {


    m_pulseOptions[axis] = pwmInput;
    m_dirOptions[axis] = pwmInput;
    m_inputPanels[m_pulseInputIndex[axis]].setConfigEnabled(false);
    m_inputPanels[m_dirInputIndex[axis]].setConfigEnabled(false);
    m_inputPanels[m_pulseInputIndex[axis]].setDebounceEnabled(false);
    m_inputPanels[m_dirInputIndex[axis]].setDebounceEnabled(false);

  }

  protected void setPositionOptions(int axis, int pwmCfg)
  {
     // Bits 8-9 choose the pair: 0 gives pulse/direction, 0x100 gives up/down, 0x200 gives A/B,
     // and 0x300 gives the high-speed lists. The inputs are locked in every case.
     pwmCfg &= (0x300);

      switch (pwmCfg)
      {

        case 0:
                m_pulseOptions[axis] = pulseInput;
                m_dirOptions[axis] = directionInput;
                break;
        case 256:
                m_pulseOptions[axis] = pulseUpInput;
                m_dirOptions[axis] = pulseDownInput;
                break;
        case 512:
                m_pulseOptions[axis] = inputA;
                m_dirOptions[axis] = inputB;
                break;
        default:
		    m_pulseOptions[axis] = highSpeedInputStrings;
     		m_dirOptions[axis] = highSpeedInputStrings;
    		break;
      }
     m_inputPanels[m_pulseInputIndex[axis]].setConfigEnabled(false);
       m_inputPanels[m_dirInputIndex[axis]].setConfigEnabled(false);
     m_inputPanels[m_pulseInputIndex[axis]].setDebounceEnabled(false);
      m_inputPanels[m_dirInputIndex[axis]].setDebounceEnabled(false);
  }
};
