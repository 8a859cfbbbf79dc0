package com.peltetro.cmelite;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cme2.SendCmdList;
import com.peltetro.cme2.UndoCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Base dialog for editing amplifier parameters. Every command it sends gets a unique id stored in
 * sendList, so the shared observers act only on replies to this dialog's own commands. Edits push
 * their previous value onto undoCmdList for ctrl-z.
 */
public class CME2Dialog extends JDialog implements KeyListener {
  protected MainFrame mainFrame;

  protected SendCmdList sendList = new SendCmdList();

  protected LinkedList undoCmdList = new LinkedList();
  protected UniqueID uniqueId;

  /**
   * Set to true only inside undoCommand(int), while the original value is pushed back into the
   * GUI.
   */
  protected boolean m_inhibitGuiEvents = false;
  protected BasicOptionPane basicPane = new BasicOptionPane();
  protected JButton cancelButton = new JButton();
  protected JButton okButton = new JButton();
  public CME2Dialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    uniqueId = UniqueID.getReference();
  }

  public CME2Dialog(Dialog dialog, String title, boolean modal) {
    super(dialog, title, modal);
    uniqueId = UniqueID.getReference();
  }

  // used for synchronizing screen with state of amplifier parameters
  // Dialog boxes that allow editing of parameters in amplifier must
  // override this
  protected void updateGUI(short paramId, String newValue) {

  }

  // specialized versions of CME2Frame display this
  protected void readAllParameters() {

  }

  protected void basicSetupChanged(short changes) {
    
  }
  protected void commErrorOccurred() {
    
  }
  // some screens need to do this
  protected void resetFocus() {

  }

  // rereads all parameters by default
  protected void refreshScreen() { 
    readAllParameters();
  }

  protected void jbInit() throws Exception {
    setResizable(false);
    okButton.setText("OK");
    cancelButton.setText("Cancel");
    this.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        resetFocus();
        this_windowClosing(e);
      }

      public void windowActivated(WindowEvent e) {
        this_windowActivated(e);
      }
    });
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed();
      }
    });
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed();
      }
    });
  }

  /**
   * Nulls and labels are skipped. Pair each call with removeKeyListeners on the same components so
   * this dialog stops getting their keys after dispose.
   */
  protected void addKeyListeners(Component[] components) {
    for (int i = 0; i < components.length; i++) {
      if (components[i] == null || components[i] instanceof JLabel)
        continue;
      components[i].addKeyListener(this);
    }
  }

  protected void removeKeyListeners(Component[] components) {
    for (int i = 0; i < components.length; i++) {
      if (components[i] == null || components[i] instanceof JLabel)
        continue;
      components[i].removeKeyListener(this);
    }
  }

  public void keyPressed(KeyEvent e) {
    // F12 disables all channels in software from any component carrying this listener,
    // not only text fields, as long as an amplifier is in use.
    if ((mainFrame.amplifierInUse != null) && ((e.getKeyCode() == KeyEvent.VK_F12)))
      for (int i = 0; i < mainFrame.amplifierInUse.features.getAxisCount(); i++)
        mainFrame.amplifierInUse.setWorkingDesiredState((short) 0, i);

    // ctrl-z in a text field undoes the last change
    if (e.getSource() instanceof JTextField) {
      if (e.getKeyChar() == '\u001a')
        undoCommand();
    }
  }

  public void keyReleased(KeyEvent e) {

  }

  public void keyTyped(KeyEvent e) {

  }

  protected void undoCommand() {
    // The newest edit is undone on the axis it was sent to.
    undoCommand(undoCmdList.size() == 0 ? 0 : ((CME2Frame.AxisUndoCommand) undoCmdList.getLast()).axisNum);
  }

  // Axis-specific dialogs can have more than 1 axis
  protected void undoCommand(int axisNum) {
    if (undoCmdList.size() == 0)
      return;

    UndoCommand undoCmd = null;
    // Last in, first out. The entry is popped before the command is built, so it is gone even if
    // building fails.
    undoCmd = (UndoCommand) undoCmdList.removeLast();

    // reset the GUI without processing response
    m_inhibitGuiEvents = true;
    short paramId = undoCmd.getParamId();
    updateGUI(paramId, undoCmd.getOriginalValue());
    // The restoring command gets a new id in sendList but no undo entry, so an undo cannot itself
    // be undone.
    long uid = uniqueId.getNext();
    sendList.add(uid);

    String result = mainFrame.amplifierInUse.buildSetCommand(uid, paramId,
        undoCmd.getOriginalValue(), undoCmd.getUnits(), axisNum);
    // A non-null result is an error message and nothing was sent. The id just added is still last
    // in sendList, so removeLast drops the right one.
    if (result != null) {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      sendList.removeLast();
    }
    m_inhibitGuiEvents = false;
  }

  // this is needed because not all commands originate in this dialog box
  protected void commandFailed(CommCommand cmd) {
    // Finds the undo entry carrying the failed command's id, puts its original value back on
    // screen and drops the entry.
    UndoCommand undoCmd = null;
    for (int i = 0; i < undoCmdList.size(); i++) {
      undoCmd = (UndoCommand) undoCmdList.get(i);
      if (undoCmd.getUniqueId() == cmd.getUniqueId()) {
        updateGUI(cmd.getParameterId(), undoCmd.getOriginalValue());
        undoCmdList.remove(i);
      }
    }
  }

  protected boolean handleTextFieldChange(short paramId, String newData,
      String oldData, short units, JTextField textField) {
    return handleTextFieldChange(paramId, newData, oldData, units, textField, 0);
  }

  // DOES NOT validate text or set text field if amp fails cmd
  // This is the first line of defense - the subclass is responsible for
  // validating the text
  protected boolean handleTextFieldChange(short paramId, String newData,
      String oldData, short units, JTextField textField, int axisNum) {
    // The id goes into sendList and the undo entry before the command is built, so the observer
    // can match any reply to it.
    long uid = uniqueId.getNext();
    sendList.add(uid);
    // oldData must not be null here, since new String(oldData) would throw.
    undoCmdList.add(new CME2Frame.AxisUndoCommand(uid, paramId, new String(oldData), units, axisNum));
    String result = mainFrame.amplifierInUse.buildSetCommand(uid, paramId,
        newData, units, axisNum);
    if (result != null) {
      CmeMsgBox.displayWarningDialog(this, result, "Parameter Error");
      // go back to old value
      textField.setText(oldData);
      sendList.removeLast();
      return false;
    }
    return true;
  }

  protected void buildGetFromFlashCommand(short paramId, short units,
      short paramDataType, Object source) {
    buildGetFromFlashCommand(paramId, units, paramDataType, source, 0);
  }

  // Axis-specific dialogs can have more than 1 axis
  // These commands are not part of the undo list since they do not
  // modify any values in the amplifier
  protected void buildGetFromFlashCommand(short paramId, short units,
      short paramDataType, Object source, int axisNum) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    mainFrame.amplifierInUse.buildGetFromFlashCommand(uid, paramId, units,
        paramDataType, source, (short) 0, axisNum);
  }

  protected boolean handleTextFieldChange(short paramId, String oldData,short units, JTextField textField, boolean isDouble) {
   return handleTextFieldChange(paramId, oldData, units, textField, isDouble, 0);
  }
  
  // oldData is the amplifier's old value
  protected boolean handleTextFieldChange(short paramId, String oldData,
      short units, JTextField textField, boolean isDouble, int axisNum) 
  {
    // Ok - so we need to build the text with the text from the field
    // make sure the data is in the range of that paramter (including units)
    if (!mainFrame.amplifierInUse.isValid(paramId, textField.getText(), units,
        true, true)) {
      //when using errors we need to revert to the original value
      textField.setText(oldData);
      return false;
    }
    return (handleTextFieldChange(paramId, textField.getText(), oldData, units,
        textField, axisNum));
  }

  protected boolean sendParameter(short paramId, String newValue, short units) {
    return sendParameter(paramId, newValue, units, 0);
  }

  // Axis-specific dialogs can set more than 1 axis
  protected boolean sendParameter(short paramId, String newValue, short units,
      int axisNum) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = mainFrame.amplifierInUse.buildSetCommand(uid, paramId,
        newValue, units, axisNum);
    if (result != null) {
      handleParamError(result);
      return false;
    }
    else
      return true;
  }

  /**
   * Any id already set on cmd is replaced with one from this dialog, so its reply is recognised.
   */
  protected void sendCommand(CommCommand cmd) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    cmd.setUniqueId(uid);
    mainFrame.amplifierInUse.sendCommand(cmd);
  }

  // Axis-specific dialogs can have more than 1 axis
  // This is used to force the program to get parameters from amplifier
  protected boolean getParamFromAmp(short paramId, short units) {
    return getParamFromAmp(paramId, units, 0);
  }

  protected boolean getParamFromAmp(short paramId, short units, int axisNum) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    // Returns the builder's result, but the id stays in sendList even when it is false.
    return mainFrame.amplifierInUse.buildGetCommand(uid, paramId, units, axisNum);
  }

  protected boolean sendParameter(short paramId, OutputPin newValue) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    String result = mainFrame.amplifierInUse.buildSetCommand(uid, paramId,
        newValue);
    if (result != null) {
      handleParamError(result);
      return false;
    }
    else
      return true;
  }

  protected boolean sendParameter(short paramId, FilterWrapper newValue) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    // no set command is built for filters
    String result = null;
    if (result != null) {
      handleParamError(result);
      return false;
    }
    else
      return true;
  }

  // returns true if successful
  protected boolean writeParamToFlash(short paramId) {
    return writeParamToFlash(paramId, 0);
  }

  // Axis-specific dialogs can have more than 1 axis
  protected boolean writeParamToFlash(short paramId, int axisNum) {
    long uid = uniqueId.getNext();
    sendList.add(uid);
    if (!mainFrame.amplifierInUse
        .buildWriteToFlashCommand(uid, paramId, axisNum)) {
      CmeMsgBox.displayWarningDialog("Unable to write parameter "
          + "with id = " + paramId + "to Flash.", "Parameter Error");
      return false;
    }
    else
      return true;
  }

  private void handleParamError(String error) {
    CmeMsgBox.displayWarningDialog(this, error, "Parameter Error");
    sendList.removeLast();
  }

  protected void handleCommandComplete(CommCommand cmd) {
    // Only variable commands refresh a field. The value shown is the amplifier's local copy in the
    // command's units and axis, read after completion.
    if (!cmd.isVariableCommand())
      return;
    // change the text in the field
    updateGUI(cmd.getParameterId(), mainFrame.amplifierInUse
        .getParameterLocalValue(cmd.getParameterId(), cmd.getUnits(), cmd
            .getAxisNumber()));
  }

  public BasicSetupChangeObsrv getBasicSetupObsrv() {
    return basicSetupChangeObsrv;
  }

  // this stuff in here for all dialog boxes and all frames
  public void show() {
    // Registers with mainFrame only on the first show, so repeated shows do not add the window
    // twice.
    if (!isVisible()) {
      // when it is already visible we don't want to do this
      mainFrame.addOpenWindow(this);
    }
    super.show();
  }

  public void dispose() {
    // With sendList empty, CommandCompleteObsrv ignores any replies that arrive after closing.
    sendList.clear();
    undoCmdList.clear();
    mainFrame.removeOpenWindow(this);
    super.dispose();
  }

  protected void this_windowActivated(WindowEvent e) {
    mainFrame.setWindowInFocus(this);
  }

  protected void this_windowClosing(WindowEvent e) {
    dispose();
  }

  protected void cancelButton_actionPerformed() {
    dispose();
  }

  protected void okButton_actionPerformed() {
    dispose();
  }

  /**
   * Makes the protected getIconForType callable, so dialogs can reuse the standard option-pane
   * icons.
   */
  protected class BasicOptionPane extends BasicOptionPaneUI {
    public Icon getIcon(int type) {
      // getIconForType looks icons up through the installed option pane, so a pane is installed
      // first.
      installUI(new JOptionPane());
      return getIconForType(type);
    }
  }

  // objects
  protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
  protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();
  protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

  protected class CommandCompleteObsrv implements Observer {

    public void update(Observable ob, Object obj) {

      // if sendList is empty, then we reloaded a file
      if (sendList.isEmpty())
        return;

      CommCommand cmd = (CommCommand) obj;

      // The observer is notified for every command. Ids this dialog did not send are ignored.
      if (!sendList.find(cmd.getUniqueId()))
        return;
      
     
      // On failure the GUI is restored from the undo list and handleCommandComplete is skipped.
      if (!cmd.isCommandSuccess()) {
        if (cmd.isErrorDisplayableMsg())
          CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),
              "Amplifier Command Error");
        commandFailed(cmd);
        return;
      }

      handleCommandComplete(cmd);

    }
  }

  private class CommErrorObserver implements Observer{
    //update is called if there is a comm error
    public void update(Observable ob, Object obj){
      commErrorOccurred();
    }
  }

  // when we don't control whether another frame/dialog will write to the amp,
  // we use this

  protected class RefreshScreenObsrv implements Observer {

    public void update(Observable ob, Object obj) {
        refreshScreen();
    }
  }

  protected BasicSetupChangeObsrv basicSetupChangeObsrv = new BasicSetupChangeObsrv();

  protected class BasicSetupChangeObsrv implements Observer {

    public void update(Observable ob, Object obj) {
      // The notification argument must be a Short; anything else throws ClassCastException.
      basicSetupChanged(((Short) obj).shortValue());
    }
  }


}
