package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Description:  This is the base CME Frame that all frames should derive from.
 * It has the common functionality needed by all frames, including;
 * -methods for accessing drive parameters (read/write),
 * -amplifier communication
 *
 */

public abstract class CME2Frame extends JFrame implements KeyListener {
  /**
   * Ids of commands sent by this frame whose completion has not yet been handled. Every id comes
   * from uniqueId.getNext().
   */
  protected SendCmdList sendList = new SendCmdList();
  /**
   * UndoCommand entries in send order. undoCommand takes the newest one.
   */
  protected LinkedList undoCmdList = new LinkedList();
  /** The program's main window; a subclass given another frame may set it. */
  protected MainFrame mainFrame = MainApplication.mainFrame;
  protected UniqueID uniqueId;

  /**
   * True while the frame updates its own controls, as opposed to a user edit.
   */
  protected boolean m_inhibitGuiEvents;
  protected BasicOptionPane basicPane = new BasicOptionPane();

  protected javax.swing.Timer m_paramMonitorTimer;
  /**
   * Timer period: 500 means two ticks per second.
   */
  protected final static int PARAM_MONITOR_RATE = 500;         /* In msec. */
  protected boolean okToSendTimerCmd;

  /* Name of screen, assume it will not be localized. */
  protected String screenName = "";
  protected short screenId;
  protected boolean [] guiCtrlStates;
  protected boolean [] defaultGuiCtrlStates;
  protected boolean updateAxisTitle = true;
  protected int ampAxisNumber;
  protected boolean m_isFocusBackwards;

  protected JButton closeButton = new JButton();

  /**
   * Applicable frames must override this method for updating the user interface
   * ONLY with the new parameter value(s).
   */
  protected void updateGUI(short paramId, String newValue) {}

  /** Applicable frames must override this method for reading all parameter
   *  values supported by the frame.
   */
  protected void readAllParameters() {}

  /** Screens that show data of one axis override this to follow a change of the axis in use. */
  public void axisNumberChanged() {}

  /**
   * Some amplifier configuration changes trigger events that effect all frames
   * (i.e. Axis ID, multi-axis mode, etc.) This is a notification method for
   * handling these amplifiers configuration changes.
   *
   * This method is called by observable class when the amps basic setup
   * changes.
   */
  protected void basicSetupChanged(short changes) {}

  /**
   * The CME timer sends signals (i.e. commands, pulses, etc.) to the
   * Amplifier in scheduled intervals.  Use this method to start the timer.
   */
  protected void startMonitorTimer() {
    // The timer is started only when the program manager reports a screen updater.
    // okToSendTimerCmd is set even when no timer has been created.
    if (MainApplication.progMgr.isScreenUpdaterAvailable()) {
      okToSendTimerCmd = true;
      if (m_paramMonitorTimer != null) {
        m_paramMonitorTimer.start();
      }
    }
  }

  /** This method will stop the CME timer if it is running. */
  protected void stopMonitorTimer() {
    if (m_paramMonitorTimer != null) {
      m_paramMonitorTimer.stop();
    }
  }

  /**
   * This method is called when a communication error is detected.
   */
  protected void commErrorOccurred() {
    if (m_paramMonitorTimer != null && m_paramMonitorTimer.isRunning()) {
      stopMonitorTimer();
    }
    // Pending ids are dropped, so completions that arrive after the error are ignored by
    // CommandCompleteObsrv.
    sendList.clear();
  }

  protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
  protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();
  protected BasicSetupChangeObsrv basicSetupChangeObsrv = new
      BasicSetupChangeObsrv();

  protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

  public CME2Frame() {
    uniqueId = UniqueID.getReference();
  }

  protected void jbInit() throws Exception {
    setResizable(false);
    setIconImage(CompanyInfo.getStdIconImage());
    closeButton.setMnemonic('C');
    closeButton.setText("Close");
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (closeButton != null) {
          // Moves focus off any field being edited before the frame is disposed, so that field's
          // focus-lost handling runs while the frame still exists.
          closeButton.requestFocusInWindow();
        }
        this_windowClosing(e);
      }

      public void windowActivated(WindowEvent e) {
        this_windowActivated(e);
      }
    });

    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        closeButton_actionPerformed();
      }
    });
  }

  protected void addKeyListeners(Component []components) {
    for (int i = 0; i < components.length; i++) {
      // Null entries are allowed in the array. JLabels are skipped.
      if ( (components[i] != null) && (!(components[i] instanceof JLabel))) {
        components[i].addKeyListener(this);
      }
    }
  }

  /**
   * Pass the same array used with addKeyListeners so every registration is removed.
   */
  protected void removeKeyListeners(Component []components) {
    for (int i = 0; i < components.length; i++) {
      if ( (components[i] != null) && (!(components[i] instanceof JLabel))) {
        components[i].removeKeyListener(this);
      }
    }
  }

  /** Handles F12 (working desired state reset), Ctrl+Z undo in text fields
   *  and the 'shift' key for focus traversal. */
  public void keyPressed(KeyEvent e) {
    if ( (MainApplication.progMgr.ampInUse != null) && (e.getKeyCode() ==
        e.VK_F12)) {
      // F12 acts only with an amplifier connected, from any component that has this listener.
      MainApplication.progMgr.ampInUse.setWorkingDesiredState( (short) 0);
    }

    /**
     * UNDO command check.
     */
    if ( (e.getSource() instanceof JTextField) && (e.getKeyChar() == 26)) {
      undoCommand();
    }

  if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
    // Stays true until keyReleased sees shift released, so focus handling can traverse backwards
    // while shift is held.
    m_isFocusBackwards = true;
  }

  }

  /** Process key release event. Necessary to catch possible 'shift' key, so that
   *  can handle focus traversal (i.e. forwards and backwards).
   **/
  public void keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
      m_isFocusBackwards = false;
    }
  }

  public void keyTyped(KeyEvent e) {}

  /** Displays the screen. */
  public void show() {
    // The title is the screen's name (setTitle adds the axis); a screen without one keeps its own.
    if (screenName.length() > 0) setTitle(screenName);
    // Registering only when the frame is not yet visible keeps repeated show() calls from adding
    // the window twice.
    if (!isVisible()) {
      if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.addOpenWindow(this); else MainApplication.mainFrame.addOpenWindow(this);
    }
    /* Set Amplifier Axis number so can tell if amp Axis has changed. */
    if (MainApplication.progMgr.ampInUse != null) {
      // The axis number is remembered so updateScreenName can later detect an axis change.
      ampAxisNumber = MainApplication.progMgr.ampInUse.getAxisNumber();
    }
    super.show();
  }

  /** This method will set the title for the frame. If the
   * connected amplifier is a multi axis amp the multi axis string is appended
   * to the screen title. */
  public void setTitle(String title) {
    // The axis suffix is added only for a multi-axis amplifier and only while updateAxisTitle is
    // true.
    if ( (MainApplication.progMgr.ampInUse != null) &&
        (MainApplication.progMgr.ampInUse.isMultiAxisAmp()) && (updateAxisTitle)) {
      super.setTitle(title + " " +
                     MainApplication.progMgr.ampInUse.getMultiAxisString());
    }
    else {
      super.setTitle(title);
    }
  }

  /** Update screen title if amp axis number has changed. */
  public void updateScreenName() {
    // ampInUse must be non-null here. Unlike show() and setTitle(), this method does not check it.
    int n = MainApplication.progMgr.ampInUse.getAxisNumber();
    if (ampAxisNumber != n) {
      // Rebuilds the title from screenName, so the multi-axis suffix follows the new axis; a screen
      // without one keeps its own, as in show().
      if (screenName.length() > 0) setTitle(screenName);
      ampAxisNumber = n;
    }
  }

  /** Removes this screen from external view. */
  public void dispose() { //delete all references from SendcmdList
    // Pending and undo entries are cleared first, so completions that arrive after closing match
    // nothing and never reach updateGUI on a disposed frame.
    sendList.clear();
    undoCmdList.clear();

    if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.removeOpenWindow(this); else MainApplication.mainFrame.removeOpenWindow(this);
    super.dispose();
  }

  /**
   * Writes the Amplifier Host Config word.
   */
  protected void writeHostConfigWord() {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    MainApplication.progMgr.ampInUse.buildSetHostConfig(uid);
  }

  /**
   * Writes the Amplifier Host Config word, using the specified
   * bitfield parameters.
   */
  protected void writeHostConfigWord(short id, short newValue, short paramId) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    MainApplication.progMgr.ampInUse.buildSetHostConfig(uid, id,
        newValue, paramId);
  }

  /**
   * Reads the Amplifier Host Config word.
   */
  protected void readHostConfigWord(short paramId) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    MainApplication.progMgr.ampInUse.buildGetHostConfig(uid, paramId);
  }

  /**
   *  Sends a set command specifying the Parm Id, Parm Units (i.e. Copley units)
   *  and Parm Value to the connected Amplifier.
   */
  protected boolean sendParameter(short paramId, String newValue,
                                  short units) {
    /* If amplifier is virtual, only the local value is set. */
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      return sendVirtualParameter(paramId, newValue, units);
    }

    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
        newValue, units);
    if (result != null) {
      handleParamError(result);
      return false;
    }
    return true;
  }

  /**
   *  As above, for the given axis of the connected Amplifier.
   */
  protected boolean sendParameter(short paramId, String newValue,
                                  short units, int axisNum) {
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      return sendVirtualParameter(paramId, newValue, units);
    }

    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
        newValue, units, axisNum);
    if (result != null) {
      handleParamError(result);
      return false;
    }
    return true;
  }

  /**
   *  Sends an I/O set command specifying the I/O bank, Parm Id, Parm Units
   *  (i.e. Copley units) and Parm Value to the connected Amplifier.
   */
  protected boolean sendParameter(short paramId, String newValue,
                                  short units, short ioBank) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildIoSetCmd(uid, ioBank,
        paramId, newValue, units);

    if (result != null) {
      handleParamError(result);
      return false;
    }
    return true;
  }

  /**
   * Sends a set command specifying the Parm Id, Parm Units (i.e. Copley units),
   * Parm Value, and a flag indicating if the value may be updated locally.
   */
  protected boolean sendParameter(short paramId, String newValue,
                                  short units, boolean localUpdatable) {
    /* If amplifier is virtual, only the local value is set. */
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      return sendVirtualParameter(paramId, newValue, units);
    }

    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
        newValue, units, localUpdatable);
    if (result != null) {
      handleParamError(result);
      return false;
    }
    return true;
  }

  /**
   * Sends a set command specifying the Parameter ID and an output pin value.
   */
  protected boolean sendParameter(short paramId, OutputPin newValue) {
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      return sendVirtualParameter(paramId, newValue);
    }

    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
        paramId, newValue);
    if (result != null) {
      handleParamError(result);
      return false;
    }
    return true;
  }

  /**
   * Sends a set command specifying the Parameter ID and Parameter Value (a
   * 'FilterWrapper' object).
   */
  protected boolean sendParameter(short paramId,
                                  FilterWrapper newValue) {
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      return sendVirtualParameter(paramId, newValue);
    }

    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
        paramId, newValue);
    if (result != null) {
      handleParamError(result);
      return false;
    }
    return true;
  }

  /** Send get command out and tell it to notify class when command is
   *   complete. Return true if command was sent to amplifier, otherwise false.
   **/
  protected boolean getParamFromAmp(short paramId, short units,
                                    short paramDataType, Object source) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if (!MainApplication.progMgr.ampInUse.buildGetCommand(uid, paramId, units,
        paramDataType, source)) {
      // Take the id back out when the build fails, so that sendList holds only ids of commands
      // actually handed to the amplifier.
      sendList.remove(uid);
      return false;
    }
    return true;
  }

  protected boolean getParamFromAmp(short paramId, short units) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if (!MainApplication.progMgr.ampInUse.buildGetCommand(uid, paramId, units)) {
      sendList.remove(uid);
      return false;
    }
    return true;
  }

  /**
   * Send I/O get command out and tell it to notify class when command has
   * completed.
   * @return true if command sent, otherwise false.
   */
  protected boolean getParamFromAmp(short ioBank, short paramId, short units) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if (!MainApplication.progMgr.ampInUse.buildIoGetCommand(uid, ioBank, paramId,
        units)) {
      sendList.remove(uid);
      return false;
    }
    return true;
  }

  /** Common error handling when sending a parameter. */
  private void handleParamError(String error) {
    CmeMsgBox.displayWarningDialog(this, error, "Parameter Error");
    // Drops the most recent pending id, which for the non-virtual senders is the id added just
    // before the failed build, so no completion is awaited for a command that was never sent.
    sendList.removeLast();
  }

  /**
   * Set filter value for virtual amplifier parameter.
   * @return boolean true to indicate the value was set successfully.
   */
  private boolean sendVirtualParameter(short paramId, FilterWrapper newValue) {
    String result = null;
    result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
        newValue);
    if (result != null) {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      return false;
    }
    return true;
  }

  /** Set value for virtual amplifier parameter. */
  private boolean sendVirtualParameter(short paramId, String newValue,
                                       short units) {
    String result = null;
    result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
        newValue, units);

    if (result != null) {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      return false;
    }
    return true;
  }

  /** Set value for virtual amplifier output pin parameter. */
  private boolean sendVirtualParameter(short paramId, OutputPin newValue) {
    String result = null;
    result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
        newValue);
    if (result != null) {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      return false;
    }
    return true;
  }

  /**
   *  Assigns a unique id to the command and sends it to the amplifier.
   */
  protected void sendCommand(CommCommand cmd) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    // The id must be on the command before it is sent, because completion matching uses
    // cmd.getUniqueId().
    cmd.setUniqueId(uid);
    MainApplication.progMgr.ampInUse.sendCommand(cmd);
  }

  /** Write parameter in "active" or RAM to Flash.  Return true if parameter
   * send successfully. */
  protected boolean writeParamToFlash(short paramId) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    // Unlike the get commands, the id is left in sendList when the build fails.
    if( !MainApplication.progMgr.ampInUse.buildWriteToFlashCommand(uid, paramId) ){
      CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " + paramId +
                                     "to Flash.", "Parameter Error");
      return false;
    }
    return true;
  }

  protected boolean copyParamRamToFlash(short paramId) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if (! MainApplication.progMgr.ampInUse.buildWriteToFlashCommand(uid, paramId)) {
      CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " +
                                     paramId + "to Flash.", "Parameter Error");
      return false;
    }
    return true;
  }

  /** Undo commands sent to amplifier. */
  protected void undoCommand() {
    if (undoCmdList.size() == 0) {
      return;
    }

    UndoCommand undoCmd = null;
    // The entry is removed before the resend, and the resend is not itself recorded, so an undo
    // cannot be undone.
    undoCmd = (UndoCommand) undoCmdList.removeLast();

    // Raised while the GUI is set back to the original value, so handlers that check this flag can
    // tell the change came from the undo and not from the user. It is cleared on both the success
    // and failure paths.
    m_inhibitGuiEvents = true;
    short paramId = undoCmd.getParamId();
    updateGUI(paramId, undoCmd.getOriginalValue());

    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
        undoCmd.getOriginalValue(),
        undoCmd.getUnits());
    if (result != null) {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      sendList.removeLast();
    }
    m_inhibitGuiEvents = false;
  }

  /**
   * This method is the notification from the amplifier that the command has
   * failed, it checks if command is on undo list. If it was, sets the
   * originals value in the applicable gui.
   **/
  protected void commandFailed(CommCommand cmd) {
    UndoCommand undoCmd = null;
    for (int i = 0; i < undoCmdList.size(); i++) {
      undoCmd = (UndoCommand) undoCmdList.get(i);
      // Matching is by unique id, so only the undo entry for this exact command restores its
      // original value.
      if (undoCmd.getUniqueId() == cmd.getUniqueId()) {
        updateGUI(cmd.getParameterId(), undoCmd.getOriginalValue());
        undoCmdList.remove(i);
      }
    }
  }

  /**
   * Sends the new value of a changed text field, specifying the Parm Id,
   * Parm Value, Parm Units, and the Text Field that changed.
   */
  protected boolean handleTextFieldChange(short paramId, String newData,
                                          String oldData, short units,
                                          JTextField textField) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    // The undo entry carries the same uid as the set command, which lets commandFailed find it
    // when the amplifier rejects the value. new String(oldData) throws if oldData is null.
    undoCmdList.add(new UndoCommand(uid, paramId,
                                    new String(oldData), units));

    String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
        newData, units);
    if (result != null) {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      textField.setText(oldData);
      sendList.removeLast();
      return false;
    }
    return true;
  }

  /** Builds a 'GetFromFlash' command.
   * @param paramId - the paramid of the parameter to read
   * @param units - the units in which to read or write the parameter
   * @param paramDataType - parameter datatype
   * @param source - object passed on with the command
   * @param  advancedOperation - desired state passed on with the command **/
  protected void buildGetFromFlashCommand(short paramId, short units,
                                          short paramDataType, Object source,
                                          short advancedOperation) {
    long uid = uniqueId.getNext();
    // The build result is not checked. The id stays pending until a completion with this uid
    // arrives.
    sendList.add(uid);
    MainApplication.progMgr.ampInUse.buildGetFromFlashCommand(uid, paramId, units,
        paramDataType, source,
        advancedOperation);
  }

  /**
   * If the textfield contains a valid value, it creates a command to send to the
   * amp including the units of the value, the id of the parameter to send to and
   * the list of commands to send out.
   * If the textfield does not contain a valid value the original value is
   * restored in the textfield.
   *
   * @param paramId - the id of the amplifier parameter to send
   * @param oldData - the original value of the parameter
   * @param units - the units to send the new value into
   * @param textField - the textfield containing the new value for the parameter
   * @param isDouble - not used
   * @return - false if the value is invalid or could not be sent, otherwise true
   **/
  protected boolean handleTextFieldChange(short paramId, String oldData,
                                          short units, JTextField textField, boolean isDouble) {
    // Invalid text is reverted without sending anything and without adding an undo entry. isDouble
    // has no effect.
    if (!MainApplication.progMgr.ampInUse.isValid(paramId, textField.getText(), units,
        true, true)) {
      textField.setText(oldData);
      return false;
    }
    else {
      return handleTextFieldChange(paramId, textField.getText(), oldData, units,
                                   textField);
    }
  }

  /**
   * When a command has completed successfully, this method updates the GUI
   * with the new parameter value for variable commands.
   */
  protected void handleCommandComplete(CommCommand cmd) {
    /* Only variable commands update the GUI. */
    if (!cmd.isVariableCommand()) {
      return;
    }

    // The GUI gets the locally stored value in the command's units, not the text the user typed.
    updateGUI(cmd.getParameterId(),
              MainApplication.progMgr.ampInUse.getParameterLocalValue
              (cmd.getParameterId(), cmd.getUnits())
      );

  }

  protected void refreshScreen() {
    readAllParameters();
  }

  /**
   * Observer that is notified of changes to the amps basic setup and calls
   * basicSetupChanged to handle the changes.
   */
  protected class BasicSetupChangeObsrv
      implements Observer {
    public void update(Observable ob, Object obj) {
      // obj must be a Short. Anything else, including null, fails the cast or the unboxing.
      CME2Frame.this.basicSetupChanged( ( (Short) obj).
                                       shortValue());
    }
  }

  /**
   * Receives notification that an amplifier command has completed and
   * handles commands sent by this screen.
   */
  protected class CommandCompleteObsrv
      implements java.util.Observer {
    public void update(Observable ob, Object obj) {
      /* No commands pending for this screen, so ignore. */
      if (CME2Frame.this.sendList.isEmpty()) {
        return;
      }

      CommCommand cmd = (CommCommand) obj;
      // A false return means the id was never registered here or was already cleared by dispose or
      // a comm error, so the completion belongs to another screen or is stale and is ignored.
      if (!CME2Frame.this.sendList.remove(cmd.getUniqueId())) {
        return;
      }

      if (!cmd.isCommandSuccess()) {
        // The amplifier's message is shown only when flagged as displayable. The undo restore in
        // commandFailed happens either way.
        if (cmd.isErrorDisplayableMsg()) {//error displayable message
          CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),
                                         "Amplifier Command Error");
        }

        CME2Frame.this.commandFailed(cmd);
        return;
      }

      CME2Frame.this.handleCommandComplete(cmd);
    }
  }

  /**
   * Receives notification of a communication error from the amplifier.
   */
  private class CommErrorObserver
      implements java.util.Observer {
    public void update(Observable ob, Object obj) {
      CME2Frame.this.commErrorOccurred();
    }
  }

  /**
   * When a screen update is requested, this method will read all the amplifier
   * parameters used by the specific screen.
   */
  protected class RefreshScreenObsrv
      implements java.util.Observer {
    public void update(Observable ob, Object obj) {
      refreshScreen();
    }
  }

  /**
   * The BasicOptionPaneUI class is used to provide access to the
   * getIconForType method for retrieving the Icon to be used for a particular type
   * of JOptionPane message.
   */
  protected class BasicOptionPane
      extends BasicOptionPaneUI {
    public Icon getIcon(int type) {
      // getIconForType looks icons up through the installed option pane, so a pane is installed
      // first. Types outside the standard message types give no icon.
      installUI(new JOptionPane());
      return getIconForType(type);
    }
  }

  /**
   * Return the Basic Setup Change Observer.
   **/
  public BasicSetupChangeObsrv getBasicSetupObsrv() {
    return basicSetupChangeObsrv;
  }

  protected void this_windowActivated(WindowEvent e) {
    if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.setWindowInFocus(this); else MainApplication.mainFrame.setWindowInFocus(this);
  }

  protected void this_windowClosing(WindowEvent e) {
    this.dispose();
  }

  protected void closeButton_actionPerformed() {
    this.dispose();
  }
}
