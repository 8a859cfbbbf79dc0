package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicOptionPaneUI;

public class CME2Dialog extends JDialog implements KeyListener
{
  protected String screenName = "";               //the window's name
  protected short screenId;                       //Xenus screen ID
  /**
   * One entry per control in the screen's layout. defaultGuiCtrlStates keeps the initial set.
   */
  protected boolean[] guiCtrlStates;              //identifies which controls should be enabled/disabled
  //for the screen
  protected boolean[] defaultGuiCtrlStates;
  protected int ampAxisNumber;                    //the axis number for this dialog

  protected SendCmdList sendList = new SendCmdList();     //identifies which amplifier commands are
                                                          //pending AMP's response
  protected LinkedList undoCmdList = new LinkedList();    //used to undo/revert an amplifier value
                                                          //back to it's previous value via keyboard
                                                          //combination: Ctrl-Z
  /** The program's main window; a subclass given another frame may set it. */
  protected MainFrame mainFrame = MainApplication.mainFrame;
  protected UniqueID uniqueId;                    //used to synchronize UI updates with
                                                          //amplifier commands/replies

  protected boolean m_inhibitGuiEvents;	//flag prevents GUI control update events from
                                        //firing
  
  protected BasicOptionPane basicPane = new BasicOptionPane(); //UI used to obtain default JOptionPane icons

  protected Timer m_paramMonitorTimer; //Timer event handler used to process parameter display update tasks
  /**
   * 500 ms gives two parameter refreshes per second while the timer runs.
   */
  protected static final int PARAM_MONITOR_RATE = 500;	//timer parameter refresh update interval: .5 secs/500 ms 
  /**
   * Cleared and set by the timer logic. startMonitorTimer sets it to true only when the screen
   * updater is available.
   */
  protected boolean okToSendTimerCmd; //if true, amplifier command to get display specific parameter may be sent

    //members proxy for amplifier comm observers
  protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();  //event identifies when an amplifier command reply has been received
  protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();	//event identifies when amplifier's database has updated which requires that the display should be refreshed
  protected BasicSetupChangeObsrv basicSetupChangeObsrv = new BasicSetupChangeObsrv();  //event identifies when the basic amplifier config has changed
  protected CommErrorObserver commErrorObsrv = new CommErrorObserver();        //event identifies when a comm error has occurred

  protected JButton cancelButton = new JButton();
  protected JButton okButton = new JButton();

  public CME2Dialog(Frame amFrame, String title, boolean modalFlag)
  {
    super(amFrame, title, modalFlag);

    // Every id used to pair commands with replies comes from the object returned by
    // UniqueID.getReference().
    uniqueId = UniqueID.getReference();
  }

  public CME2Dialog(Dialog dialog, String title, boolean modaFlag)
  {
    super(dialog, title, modaFlag);

    uniqueId = UniqueID.getReference();
  }

  /**
   * Sets up the window and button handlers. OK, Cancel and the close box all end in dispose().
   */
  protected void jbInit() throws Exception
  {
    this.setResizable(false);
    okButton.setText("OK"); //  NOT TRANSLATED
    cancelButton.setText("Cancel"); //  NOT TRANSLATED
    this.addWindowListener(new java.awt.event.WindowAdapter() {

      public void windowClosing(WindowEvent e)
      {
        // resetFocus runs before the close handler, so subclass controls are reset while the
        // window still exists.
        resetFocus();
        this_windowClosing(e);
      }

      public void windowActivated(WindowEvent e)
      {
        this_windowActivated(e);
      }
    });

    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed();
      }
    });

    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed();
      }
    });
  }

  /**********************************************************************
   * If overridden, this method should be called at the end of the
   * derived class's constructor.  The parameter to this method should
   * be a list of text control disply components, excluding JLabels,
   * to which key listeners should be attached.
   * 
   * @param cntlList
   *            a list of text controls to which key event handlers should
   *            be attached
   *********************************************************************/
  protected void addKeyListeners(Component[] cntlList)
  {
    int i;

    for (i = 0; i < cntlList.length; i++)
    {
      // Null entries and JLabels are skipped, so the list may hold labels and unset slots without
      // error.
      if (cntlList[i] != null)
      {
        if (!(cntlList[i] instanceof JLabel))
        {
          cntlList[i].addKeyListener(this);
        }
      }
    }
  }

  /**********************************************************************
   * If overridden, this method should be called at or near the beginning
   * of the derived class's dispose() method.  The purpose of this method
   * is to unregister the has object from the text controls, which is
   * critical since parameters are  accessed via a static amplifier
   * reference.  Failure to unregister this object's key listeners from 
   * the controls will most likely result in references to previously
   * instantiated dialogs to be accessed--at best they should be ignored
   * and at worst they are bad!
   * 
   * @param cntlList
   *            a list of text controls to which key event handlers should
   *            be removed
   *********************************************************************/
  protected void removeKeyListeners(Component[] cntlList)
  {
    int i;

    for (i = 0; i < cntlList.length; i++)
    {
      if (cntlList[i] != null)
      {
        // The same filter as addKeyListeners applies, so passing the same list removes exactly the
        // listeners that were added.
        if (!(cntlList[i] instanceof JLabel))
        {
          cntlList[i].removeKeyListener(this);
        }
      }
    }
  }

  /**********************************************************************
   * KeyListener method informs this object that a key is being pressed.
   *********************************************************************/
  public void keyPressed(KeyEvent e)
  {
    // F12 sets the working desired state to 0 whenever an amplifier is in use, no matter which
    // control has focus or what it holds.
    if ((MainApplication.progMgr.ampInUse != null)
      && (e.getKeyCode() == KeyEvent.VK_F12))
    {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
    }

    if (e.getSource() instanceof JTextField)
    {
      // Key char 26 is what Ctrl-Z produces. Only text fields trigger undo, while F12 above works
      // from any control this dialog listens to.
      if (e.getKeyChar() == 26)
      {
        undoCommand();
      }
    }
  }

  /**********************************************************************
   * KeyListener method informs this object that a key has been released.
   *********************************************************************/
  public void keyReleased(KeyEvent e)
  {
  }

  /**********************************************************************
   * KeyListener method informs this object that a key has been pressed
   * and released.
   *********************************************************************/
  public void keyTyped(KeyEvent e)
  {
  }

  /**********************************************************************
   * Executes the "undo" or "revert" feature which is activated via the
   * Ctrl-Z key combination.  The feature will only work after a text
   * control value has been changed and its previous value is no longer
   * cached.  This feature is available for most setup parameters except
   * in those instances where the original value is not known (e.g.
   * Xenus offset trim).
   *********************************************************************/
  protected void undoCommand()
  {
    if (undoCmdList.size() == 0)
    {
      return;
    }

    UndoCommand undoCmd = null;
    long uid;
    short paramId;
    String result;

    // Undo is last-in, first-out: each Ctrl-Z reverts the most recent change still held. The
    // reverted entry is not pushed back, so an undo cannot itself be undone.
    undoCmd = (UndoCommand) undoCmdList.removeLast();
    // GUI events are inhibited while the old value is written back, so the control's change
    // handler does not treat the restore as a new edit and send it again.
    this.m_inhibitGuiEvents = true;

    paramId = undoCmd.getParamId();
    updateGUI(paramId, undoCmd.getOriginalValue());

	// The id goes into sendList before the command is built, so the reply can be matched even if
	// it arrives at once. On a build error, removeLast takes back that same id.
	uid = uniqueId.getNext();
	sendList.add(uid);
	
	result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
			  paramId, undoCmd.getOriginalValue(), undoCmd.getUnits());
	if (result != null)
	{
	  CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
	  sendList.removeLast();
	}

    this.m_inhibitGuiEvents = false;
  }

  /**********************************************************************
   * Empty virtual function which should be implemented by derived classes
   * for updating the screen controls with parameter values. 
   * 
   * @param paramId
   *            amplifier parameter id
   * @param paramValue
   *            amplifier parameters new value
   *********************************************************************/
  protected void updateGUI(short paramId, String paramValue)
  {
  }

  /**********************************************************************
   * Function sends a host config write command to the amplifier.
   *********************************************************************/
  protected void writeHostConfigWord()
  {
    long uid;

    // Every amplifier request is tracked by a fresh id in sendList, so its reply reaches
    // CommandCompleteObsrv instead of being ignored.
    uid = uniqueId.getNext();
    sendList.add(uid);

    MainApplication.progMgr.ampInUse.buildSetHostConfig(uid);
  }

  /**********************************************************************
   * Function modifies the host config word and sends a request to write
   * the word to the amplifier.
   *********************************************************************/
  protected void writeHostConfigWord(short highBitMask,
								  short lowBitMask,
								  short xnuOnly)
  {
	long uid;

	uid = uniqueId.getNext();
	sendList.add(uid);

	MainApplication.progMgr.ampInUse.buildSetHostConfig(uid, highBitMask,
														lowBitMask, xnuOnly);
  }

  /**********************************************************************
   * Function sends a command requesting to read the host config word from
   * the amplifier.
   *
   * @param paramId
   *  the parameter id used for tracking the amplifier's reply
   *********************************************************************/
  protected void readHostConfigWord(short paramId)
  {
	long uid;

	uid = uniqueId.getNext();
	sendList.add(uid);

	MainApplication.progMgr.ampInUse.buildGetHostConfig(uid, paramId);
  }

  /**********************************************************************
   * Function restores the display to the cached original value of a
   * parameter whose command failed and discards the matching undo entry.
   *
   * @param cmd
   *            the command that failed
   *********************************************************************/
  protected void commandFailed(CommCommand cmd)
  {
    UndoCommand undoCmd = null;

    // Undo entries are matched to the failed command by unique id. The display is reset to the
    // value held before the edit, and the entry is dropped so Ctrl-Z will not reapply it.
    for (int i = 0; i < undoCmdList.size(); i++)
    {
      undoCmd = (UndoCommand) undoCmdList.get(i);
      if (undoCmd.getUniqueId() == cmd.getUniqueId())
      {
        updateGUI(cmd.getParameterId(), undoCmd.getOriginalValue());
        undoCmdList.remove(i);
      }
    }
  }

  /**********************************************************************
   * Function sends a changed text control value to the amplifier and
   * records the previous value so that the change can be undone.  If the
   * value is rejected, the text control is restored to the old value.
   *
   * @return true if the command was queued
   *********************************************************************/
  protected boolean handleTextFieldChange(short paramId, String newData,
                                          String oldData, short units,
                                          JTextField textField)
  {
    long uid;
    String result;

    uid = uniqueId.getNext();
    sendList.add(uid);
    // The undo entry stores a copy of the old value and the command's id, so commandFailed can
    // find it by the reply's id and Ctrl-Z can restore it.
    undoCmdList.add(new UndoCommand(uid, paramId, new String(oldData), units));

    result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
                                                              newData, units);
    // A non-null result is the error text from buildSetCommand. The field reverts to oldData and
    // the pending id is dropped, so no reply is expected for it.
    if (result != null)
    {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      textField.setText(oldData);
      sendList.removeLast();
      return false;
    }

    //a virtual amplifier sends no reply, so refresh the display directly
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      updateGUI(paramId, MainApplication.progMgr.ampInUse
                .getParameterLocalValue(paramId, units));
    }

    return true;
  }

  /**********************************************************************
   * Function sends a request to read a parameter from the amplifier's
   * flash memory.
   *********************************************************************/
  protected void buildGetFromFlashCommand(short paramId, short units,
                                          short paramDataType, Object source,
                                          short desiredState)
  {
    long uid;

    uid = uniqueId.getNext();
    sendList.add(uid);

    MainApplication.progMgr.ampInUse.buildGetFromFlashCommand(uid, paramId,
        units, paramDataType, source, desiredState);
  }

  /**********************************************************************
   * Function validates the text control's current value before sending
   * it to the amplifier.  An invalid value restores the old value.
   *
   * @return true if the command was queued
   *********************************************************************/
  protected boolean handleTextFieldChange(short paramId, String oldData,
                                          short units, JTextField textField,
                                          boolean isDouble)
  {
    // Validation happens before any id is taken. Invalid text costs nothing but the revert of the
    // field.
    if (!MainApplication.progMgr.ampInUse.isValid(paramId,
          textField.getText(), units, true, true))
    {
      textField.setText(oldData);
      return false;
    }

    return handleTextFieldChange(paramId, textField.getText(), oldData,
                                 units, textField);
  }

  /**********************************************************************
   * Function sends a parameter value to the amplifier, or stores it
   * locally when the amplifier is virtual.
   *
   * @return true if the value was accepted
   *********************************************************************/
  protected boolean sendParameter(short paramId, String newValue, short units)
  {
    // A virtual amplifier stores the value locally and takes no unique id, since no reply will
    // come back to match.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      return sendVirtualParameter(paramId, newValue, units);
    }

    long uid;
    String result;

    uid = uniqueId.getNext();
    sendList.add(uid);

    result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
                                                              newValue, units);
    if (result != null)
    {
      handleParamError(result);
      return false;
    }

    return true;
  }

  /**********************************************************************
   * Function sends an I/O bank parameter value to the amplifier.
   *
   * @return true if the command was queued
   *********************************************************************/
  protected boolean sendParameter(short paramId, String newValue, short units,
                                  short ioBank)
  {
    // Unlike the other overloads, this one has no virtual-amplifier branch, so it always builds an
    // I/O command.
    long uid;
    String result;

    uid = uniqueId.getNext();
    sendList.add(uid);

    result = MainApplication.progMgr.ampInUse.buildIoSetCmd(uid, ioBank,
                                                            paramId, newValue,
                                                            units);
    if (result != null)
    {
      handleParamError(result);
      return false;
    }

    return true;
  }

  /**********************************************************************
   * Function assigns a new unique id to the command and sends it to the
   * amplifier.
   *********************************************************************/
  protected void sendCommand(CommCommand cmd)
  {
    long uid;

    uid = uniqueId.getNext();
    sendList.add(uid);
    // The id is set on the command before sending so that the reply carries it and
    // CommandCompleteObsrv can find it in sendList.
    cmd.setUniqueId(uid);

    MainApplication.progMgr.ampInUse.sendCommand(cmd);
  }

  /**********************************************************************
   * Function requests a parameter value from the amplifier.
   *
   * @return true if the request was queued
   *********************************************************************/
  protected boolean getParamFromAmp(short paramId, short units)
  {
    long uid;

    uid = uniqueId.getNext();
    sendList.add(uid);

    // If the get command cannot be built, the id is removed by value, so sendList holds only ids
    // that expect a reply.
    if (!MainApplication.progMgr.ampInUse.buildGetCommand(uid, paramId, units))
    {
      sendList.remove(uid);
      return false;
    }

    return true;
  }

  /**********************************************************************
   * Function requests an I/O bank parameter value from the amplifier.
   *
   * @return true if the request was queued
   *********************************************************************/
  protected boolean getParamFromAmp(short ioBank, short paramId, short units)
  {
    long uid;

    uid = uniqueId.getNext();
    sendList.add(uid);

    if (!MainApplication.progMgr.ampInUse.buildIoGetCommand(uid, ioBank,
                                                            paramId, units))
    {
      sendList.remove(uid);
      return false;
    }

    return true;
  }

  /**********************************************************************
   * Function sends an output pin parameter value to the amplifier, or
   * stores it locally when the amplifier is virtual.
   *
   * @return true if the value was accepted
   *********************************************************************/
  protected boolean sendParameter(short paramId, OutputPin newValue)
  {
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      return sendVirtualParameter(paramId, newValue);
    }

    long uid;
    String result;

    uid = uniqueId.getNext();
    sendList.add(uid);

    result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
                                                              newValue);
    if (result != null)
    {
      handleParamError(result);
      return false;
    }

    return true;
  }

  /**********************************************************************
   * Function sends a filter parameter value to the amplifier, or stores
   * it locally when the amplifier is virtual.
   *
   * @return true if the value was accepted
   *********************************************************************/
  protected boolean sendParameter(short paramId, FilterWrapper newValue)
  {
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      return sendVirtualParameter(paramId, newValue);
    }

    long uid;
    String result;

    uid = uniqueId.getNext();
    sendList.add(uid);

    result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
                                                              newValue);
    if (result != null)
    {
      handleParamError(result);
      return false;
    }

    return true;
  }

  /** Sends a filter parameter value of an I/O bank to the amplifier. */
  protected boolean sendParameter(short paramId, FilterWrapper newValue, short ioBank)
  {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId, newValue, ioBank);
    if (result != null)
    {
      handleParamError(result);
      return false;
    }
    return true;
  }

  /**
   * Writes to the local store of a virtual amplifier. An error text is shown in a warning,
   * and false is returned.
   */
  private boolean sendVirtualParameter(short paramId, String newValue,
                                       short units)
  {
    String result;

    result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
                                                                     newValue,
                                                                     units);
    if (result != null)
    {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      return false;
    }

    return true;
  }

  private boolean sendVirtualParameter(short paramId, OutputPin newValue)
  {
    String result;

    result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
                                                                     newValue);
    if (result != null)
    {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      return false;
    }

    return true;
  }

  private boolean sendVirtualParameter(short paramId, FilterWrapper newValue)
  {
    String result;

    result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
                                                                     newValue);
    if (result != null)
    {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      return false;
    }

    return true;
  }

  /**********************************************************************
   * Function sends a request to write a parameter to the amplifier's
   * flash memory.
   *
   * @return true if the request was queued
   *********************************************************************/
  protected boolean writeParamToFlash(short paramId)
  {
    long uid;

    uid = uniqueId.getNext();
    sendList.add(uid);

    // On failure a warning is shown and false is returned. The id added above remains in sendList.
    if (!MainApplication.progMgr.ampInUse.buildWriteToFlashCommand(uid, paramId))
    {
      CmeMsgBox.displayWarningDialog("Unable to write parameter with id = "
                                     + paramId + " to Flash.",
                                     "Parameter Error");
      return false;
    }

    return true;
  }

  /**********************************************************************
   * Function sends a request to copy a parameter between the amplifier's
   * RAM and flash memory.
   *
   * @return true if the request was queued
   *********************************************************************/
  protected boolean copyParamRamToFlash(short paramId)
  {
    long uid;

    uid = uniqueId.getNext();
    sendList.add(uid);

    if (!MainApplication.progMgr.ampInUse.buildWriteToFlashCommand(uid, paramId))
    {
      CmeMsgBox.displayWarningDialog("Unable to write parameter with id = "
                                     + paramId + " to Flash.",
                                     "Parameter Error");
      return false;
    }

    return true;
  }

  /**
   * removeLast drops the most recently added pending id. This matches the failed command only when
   * its id was the last one added to sendList.
   */
  private void handleParamError(String error)
  {
    CmeMsgBox.displayWarningDialog(this, error, "Parameter Error");
    sendList.removeLast();
  }

  /**********************************************************************
   * Function handles updating the display to acknowledge that a command
   * has successfully completed.  Derived classes are expected to override
   * this method in order to update the necessary display objects when
   * a command reply indicates the command was successful.  If the
   * derived class retrieves data from the amplifier, the data should
   * be requested using the buildGetCommand() method.
   * 
   * @param cmd
   *            the command that completed successfully
   *********************************************************************/
  protected void handleCommandComplete(CommCommand cmd)
  {
    //This base class default implementation simply updates the GUI
    //display with the parameter's last local value.  It is assumed
    //that the if this parameter's reply includes data that it will
    //be local and that if overridden, the display specific parameter's
    //reply will include data that may be validated and used for updating
    //the representative GUI.

    if (!cmd.isVariableCommand())
    {
      return;
    }

    // The display is refreshed from the amplifier object's local copy of the parameter, not from
    // data in the reply itself.
    updateGUI(cmd.getParameterId(), MainApplication.progMgr.ampInUse
              .getParameterLocalValue(cmd.getParameterId(),
                                      cmd.getUnits()));
  }

  /**********************************************************************
   * Function handles re-initializing the display and sending the necessary
   * commands to the amplifier to retrieve the required base class/key
   * parameter information.  It is assumed that the derived class implements
   * virtual method readAllParameters().  The method should result in requests
   * for basic information that affects all of the derived class's displays.
   * An example of such might be retrieving the bus voltage.
   *********************************************************************/
  protected void refreshScreen()
  {
    // Refreshing reruns readAllParameters. Subclasses needing more than a reread override this or
    // basicSetupChanged.
    this.readAllParameters();
  }

  /**********************************************************************
   * This method should be overridden by dialog objects that must send
   * at least 1 command to the drive upon startup & refresh.
   *********************************************************************/
  protected void readAllParameters()
  {
  }

  /** Screens that show data of one axis override this to follow a change of the axis in use. */
  public void axisNumberChanged()
  {
  }

  /**********************************************************************
   * This method will be called by super-class upon the setup screen having
   * to be refreshed.  For Xenus classes, the parameters affected by the
   * change are supplied.  This method should be overridden in order to handle
   * a display change caused via one of these parameter's change.  To simply
   * invoke the readAllParameters() method, an easier-to-override
   * refreshScreen() method is provided.
   * 
   * @param paramId
   *            parameter that changed
   *********************************************************************/
  protected void basicSetupChanged(short paramId)
  {
  }

  public BasicSetupChangeObsrv getBasicSetupObsrv()
  {
    return basicSetupChangeObsrv;
  }

  /**********************************************************************
   * Method ensures that the parameter monitoring timer is started which
   * should facilitate updates to parameters that cannot be updated
   * via amplifier comms commands/replies.
   *********************************************************************/
  protected void startMonitorTimer()
  {
    if (MainApplication.progMgr.isScreenUpdaterAvailable())
    {
      // The flag is set whenever the screen updater is available, even if this dialog has no
      // timer. Nothing is started when the updater is unavailable.
      okToSendTimerCmd = true;
      if (m_paramMonitorTimer != null)
      {
        m_paramMonitorTimer.start();
      }
    }
  }

  /**********************************************************************
   * Method disables the display update timer which facilitates amplifier
   * updates.
   *********************************************************************/
  protected void stopMonitorTimer()
  {
    if (m_paramMonitorTimer != null)
    {
      m_paramMonitorTimer.stop();
    }
  }

  /**********************************************************************
   * Function is notified upon a communications error.
   *********************************************************************/
  protected void commErrorOccurred()
  {
    // The timer is stopped only if it exists and is running. A dialog without a monitor timer only
    // clears its pending list.
    if (m_paramMonitorTimer != null)
    {
      if (m_paramMonitorTimer.isRunning())
      {
        stopMonitorTimer();
      }
    }

    // Pending ids are cleared after a comm error, so late replies to commands sent before the
    // error are ignored.
    sendList.clear();
  }

  /**********************************************************************
   * VIRTUAL METHOD: Derived classes should reset controls that must be
   * reset before this window is disposed.  If overridden, the first
   * statement in the derived method should be a call to its base class'
   * method.
   *********************************************************************/
  protected void resetFocus()
  {
  }

  public String getTitle()
  {
	  // On a multi-axis amplifier the axis string is appended to screenName. Otherwise the title
	  // is screenName alone, which is "" until a subclass sets it.
	  if ((MainApplication.progMgr.ampInUse != null)  
	  	  && (MainApplication.progMgr.ampInUse.isMultiAxisAmp()))
	  {
		  return (screenName + " " +  
				  MainApplication.progMgr.ampInUse.getMultiAxisString());
	  }
	  else
	  {
		  return screenName;
	  }
  }
  
  /**********************************************************************
   * Function handles showing the screen and updating its displays with
   * the amplifier's data.  The function is overridden in order to
   * preserve the state of the toolbar buttons associated to this window.
   *********************************************************************/
  public void show()
  {
    this.setTitle(getTitle());
    //only toggle the corresponding window's toolbar button upon initial
    //display (i.e. don't toggle button if already pressed)
    if (!isVisible())
    {
      if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.addOpenWindow(this); else MainApplication.mainFrame.addOpenWindow(this);
    }
    if (MainApplication.progMgr.ampInUse != null)
    {
      // The axis number is captured each time the dialog is shown, so it follows whichever axis
      // the amplifier in use reports at that moment.
      ampAxisNumber = MainApplication.progMgr.ampInUse.getAxisNumber();
    }

    super.show();
  }

  /**********************************************************************
   * Function disposes the amplifier setup window.  The function is
   * overridden in order to preserve the state of the toolbar buttons.
   *********************************************************************/
  public void dispose()
  {
    //discard any pending commands that are waiting for the amplifier's reply
    sendList.clear();
    //discard all undo commands
    undoCmdList.clear();

    // The window leaves the main frame's open-window list before the Swing resources are released.
    if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.removeOpenWindow(this); else MainApplication.mainFrame.removeOpenWindow(this);

    super.dispose();
  }

  protected void this_windowActivated(WindowEvent e)
  {
    if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.setWindowInFocus(this); else MainApplication.mainFrame.setWindowInFocus(this);
  }

  protected void this_windowClosing(WindowEvent e)
  {
    dispose();
  }

  protected void cancelButton_actionPerformed()
  {
    dispose();
  }

  protected void okButton_actionPerformed()
  {
    dispose();
  }

  protected class CommandCompleteObsrv implements Observer
  {
    public void update(Observable ob, Object obj)
    {
      //check if screen has a pending send list
      //ignore any commands that are not in the send list
      //command will be removed upon ensuring that the list
      //contains the command
      if (sendList.isEmpty())
      {
        return;
      }

      CommCommand cmd = (CommCommand) obj;

      // remove() returning false means the reply belongs to another dialog or to a command this
      // dialog dropped. It is ignored. Removing the id first means each reply is handled once at
      // most.
      if (!sendList.remove(cmd.getUniqueId()))
      {
        return;
      }

      // A failed command may show the amplifier's message, then commandFailed restores the cached
      // original value. A successful command goes to handleCommandComplete.
      if (!cmd.isCommandSuccess())
      {
        if (cmd.isErrorDisplayableMsg())
        {
          CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),
                                         "Amplifier Command Error");
        }

        commandFailed(cmd);
      }
      else
      {
        handleCommandComplete(cmd);
      }
    }
  }

  protected class RefreshScreenObsrv implements Observer
  {
    public void update(Observable ob, Object obj)
    {
      //reinitialize the data
      refreshScreen();
    }
  }

  protected class BasicSetupChangeObsrv implements Observer
  {
    public void update(Observable ob, Object obj)
    {
      // obj must be a Short holding the parameter id. Any other type fails the cast, and null
      // fails on shortValue().
      basicSetupChanged(((Short) obj).shortValue());
    }
  }
  
  private class CommErrorObserver implements Observer
  {
	public void update(Observable ob, Object obj)
	{
	  commErrorOccurred();
	}
  }

  /**********************************************************************
   * Proxy class used strictly for providing a mechanism to be able to
   * obtain JOptionPane default icons.  Creating a passive inner class
   * of JOptionPane does not appear to work; therefore, as a reasonable
   * expedient to getting the default icons, I simply inherited a UI from
   * it.
   *********************************************************************/
  protected class BasicOptionPane extends BasicOptionPaneUI
  {
    public Icon getIcon(int type)
    {
      //the line below initializes the UI and the icon objects, which is
      //normally done via the 1st null checked invocation of the base
      //class's getIconForType() method
      installUI(new JOptionPane());

      return getIconForType(type);
    }
  }
}
