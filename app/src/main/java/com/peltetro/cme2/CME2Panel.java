/*
 * Base panel for screens that read and write amplifier parameters. Each request takes an id from
 * uniqueId that goes into sendList, then the amplifier in use builds the command; most paths
 * remove the id again if the build reports an error. CommandCompleteObsrv matches finished
 * commands against sendList, so a panel reacts only to its own commands: a success refreshes the
 * GUI through the overridable updateGUI, and a failure restores the old value from undoCmdList. A
 * virtual amplifier takes values locally, with no command sent. The panel also listens for F12,
 * Ctrl+Z and Shift on the components it is given.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

public class CME2Panel extends JPanel implements KeyListener
{
   /**
    * Ids of commands this panel has sent and not yet seen complete. It is cleared on a comm error,
    * so late completions for earlier commands are then ignored.
    */
   protected SendCmdList sendList = new SendCmdList();
   /**
    * UndoCommand entries in the order the edits were made. undoCommand takes the newest entry, and
    * commandFailed drops the entry whose id matches a failed command.
    */
   protected LinkedList undoCmdList = new LinkedList();
   /** The program's main window; a subclass given another frame may set it. */
   protected MainFrame mainFrame = MainApplication.mainFrame;
   protected UniqueID uniqueId;
   /**
    * Set to true only while undoCommand pushes an original value back into the GUI through
    * updateGUI.
    */
   protected boolean m_inhibitGuiEvents;
   /**
    * Left null here. The start and stop methods do nothing to the timer until a subclass creates
    * it.
    */
   protected Timer m_paramMonitorTimer;
   protected static final int PARAM_MONITOR_RATE = 500;
   /**
    * Set to true by startMonitorTimer whenever the screen updater is available, even if no timer
    * exists yet.
    */
   protected boolean okToSendTimerCmd;
   /**
    * True while Shift is held down on a component this panel listens to, and false again once it
    * is released.
    */
   protected boolean m_isFocusBackwards;
   protected short screenId;
   // These booleans represent the enabled states of the GUI. This is used to
   // implement GUI locking.
   protected boolean[] guiCtrlStates;
   protected boolean[] defaultGuiCtrlStates;

   /**
    * Does nothing in this class.
    */
   public void setTitle(String title)
   {
   }

   /***************************************************************************
    * Updates the GUI with a parameter value.  Empty by default.
    * @param id
    * @param data
    */
   protected void updateGUI(short id, String data)
   {
   }

   /***************************************************************************
    * Derived class must implement this method.
    */
   protected void readAllParameters()
   {
   }

   /***************************************************************************
    * Derived class must implement this method.
    * @param id of basic setup parameter
    */
   protected void basicSetupChanged(short id)
   {
   }

   /***************************************************************************
    * Starts a timer that will poll data from the amplifier.
    */
   protected void startMonitorTimer()
   {
      // The timer starts only when the program manager reports a screen updater; otherwise both
      // okToSendTimerCmd and the timer stay as they were.
      if (MainApplication.progMgr.isScreenUpdaterAvailable())
      {
         okToSendTimerCmd = true;
         if (m_paramMonitorTimer != null)
         {
            m_paramMonitorTimer.start();
         }
      }
   }

   /***************************************************************************
    * Stops the parameter monitor timer.
    */
   protected void stopMonitorTimer()
   {
      if (m_paramMonitorTimer != null)
      {
         m_paramMonitorTimer.stop();
      }
   }

   /**
    * Stops a running timer and clears sendList, so that CommandCompleteObsrv then ignores every
    * earlier command, whether it ends in success or failure.
    */
   protected void commErrorOccurred()
   {
      if (m_paramMonitorTimer != null && m_paramMonitorTimer.isRunning())
      {
         stopMonitorTimer();
      }
      sendList.clear();
   }

   //----------------------------------------------------------------------
   // METHOD: CommandCompleteObsrv
   //
   // COMMENTS: Observer that will be notified when a command has completed
   //----------------------------------------------------------------------
   protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();

   //----------------------------------------------------------------------
   // METHOD: RefreshScreenObsrv
   //
   // COMMENTS: Observer that will be notified when the parameters on a screen
   //           need to be re-read
   //----------------------------------------------------------------------
   protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();

   //----------------------------------------------------------------------
   // METHOD: BasicSetupChangeObsrv
   //
   // COMMENTS: Observer that will be notified when the basic setup parameters change
   //----------------------------------------------------------------------
   protected BasicSetupChangeObsrv basicSetupChangeObsrv = new BasicSetupChangeObsrv();


   //----------------------------------------------------------------------
   // METHOD: CommErrorObserver
   //
   // COMMENTS: Observer to handle comm error events
   //----------------------------------------------------------------------
   protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

   public CME2Panel()
   {
      // All ids come from the object that UniqueID.getReference returns, so ids taken through it
      // cannot collide within this panel's sendList.
      uniqueId = UniqueID.getReference();
   }

   /**
    * Covers only the array it is given, not the children of those components. Null entries and
    * labels are skipped.
    */
   protected void addKeyListeners(Component[] components)
   {
      for (int i = 0; i < components.length; i++)
      {
         if (components[i] == null)
         {
            continue;
         }
         if (!(components[i] instanceof JLabel))
         {
            components[i].addKeyListener(this);
         }
      }
   }

   protected void removeKeyListeners(Component[] components)
   {
      for (int i = 0; i < components.length; i++)
      {
         if (components[i] == null)
         {
            continue;
         }
         if (!(components[i] instanceof JLabel))
         {
            components[i].removeKeyListener(this);
         }
      }
   }


   /**
    * F12 disables all amplifiers from any registered component, provided an amplifier is in use.
    * Undo runs only when the source is a text field.
    */
   public void keyPressed(KeyEvent e)
   {
      // Check for disabling all amplifiers
      if (MainApplication.progMgr.ampInUse != null && e.getKeyCode() == KeyEvent.VK_F12)
      {
         MainApplication.progMgr.ampInUse.disableAllAmps();
      }
      // Ctrl+Z in a text field
      if (e.getSource() instanceof JTextField && e.getKeyChar() == 26)
      {
         undoCommand();
      }
      if (e.getKeyCode() == KeyEvent.VK_SHIFT)
      {
         m_isFocusBackwards = true;
      }
   }

   public void keyReleased(KeyEvent e)
   {
      if (e.getKeyCode() == KeyEvent.VK_SHIFT)
      {
         m_isFocusBackwards = false;
      }
   }

   public void keyTyped(KeyEvent e)
   {
   }

   public String getName()
   {
      // Never returns null: an unset name comes back as "".
      return super.getName() == null ? "" : super.getName();
   }

   /**
    * Takes the newest entry only. For example, after editing A and then B, the first Ctrl+Z
    * restores B's old value. The GUI is updated before the set command is built, and the undo's
    * own id gets no undo entry, so an undo cannot itself be undone. On a build error a warning is
    * shown and the id is removed with removeLast.
    */
   protected void undoCommand()
   {
      if (undoCmdList.size() == 0)
      {
         return;
      }

      UndoCommand undoCmd = null;

      undoCmd = (UndoCommand)undoCmdList.removeLast();
      m_inhibitGuiEvents = true;

      short paramId = undoCmd.getParamId();
      updateGUI(paramId, undoCmd.getOriginalValue());

      long uid = uniqueId.getNext();

      sendList.add(uid);

      String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
                                                                       paramId,
                                                                       undoCmd.getOriginalValue(),
                                                                       undoCmd.getUnits());
      if (result != null)
      {
         CmeMsgBox.displayWarningDialog(result, "Parameter Error");
         sendList.removeLast();
      }
      m_inhibitGuiEvents = false;
   }

   /**
    * Sends the host configuration through the amplifier. The build result is not checked here, so
    * the id stays in sendList.
    */
   protected void writeHostConfigWord()
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      MainApplication.progMgr.ampInUse.buildSetHostConfig(uid);
   }

   protected void writeHostConfigWord(short id, short newValue, short paramId)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      MainApplication.progMgr.ampInUse.buildSetHostConfig(uid, id, newValue, paramId);
   }

   protected void readHostConfigWord(short paramId)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      MainApplication.progMgr.ampInUse.buildGetHostConfig(uid, paramId);
   }

   /**
    * Finds the undo entry whose id matches the failed command, puts its original value back into
    * the GUI and drops the entry, so that change can no longer be undone with Ctrl+Z.
    */
   protected void commandFailed(CommCommand cmd)
   {
      UndoCommand undoCmd = null;

      for (int i = 0; i < undoCmdList.size(); i++)
      {
         undoCmd = (UndoCommand)undoCmdList.get(i);
         if (undoCmd.getUniqueId() == cmd.getUniqueId())
         {
            updateGUI(cmd.getParameterId(), undoCmd.getOriginalValue());
            undoCmdList.remove(i);
         }
      }
   }

   /**
    * Records the undo entry, holding a copy of oldData, before building the set command. On a
    * build error the field is reset to oldData, the id is taken back with removeLast and false is
    * returned; the undo entry is kept.
    */
   protected boolean handleTextFieldChange(short paramId, String newData,
                                           String oldData, short units,
                                           JTextField textField)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      undoCmdList.add(new UndoCommand(uid, paramId, new String(oldData), units));
      String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid,
         paramId, newData, units);
      if (result != null)
      {
         CmeMsgBox.displayWarningDialog(result, "Parameter Error");
         textField.setText(oldData);
         sendList.removeLast();
         return false;
      }
      // in a virtual amplifier, the GUI should get updated immediately.
      if(MainApplication.progMgr.ampInUse.isAmpVirtual())
      {
         updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(
            paramId, units));
      }
      return true;
   }

   protected void buildGetFromFlashCommand(short paramId, short units,
                                           short paramDataType, Object source,
                                           short desiredState)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      MainApplication.progMgr.ampInUse.buildGetFromFlashCommand(uid, paramId,
         units, paramDataType, source, desiredState);
   }

   /**
    * Checks the field text with isValid before anything is queued. Invalid text restores oldData
    * and returns false without sending.
    */
   protected boolean handleTextFieldChange(short paramId, String oldData,
                                           short units, JTextField textField,
                                           boolean isDouble)
   {
      if (!MainApplication.progMgr.ampInUse.isValid(paramId, textField.getText(),
                                                    units, true, true))
      {
         textField.setText(oldData);
         // Data is invalid
         return false;
      }

      return handleTextFieldChange(paramId, textField.getText(), oldData, units,
                                   textField);
   }

   /**
    * For a virtual amplifier the value is stored locally and no id is used. Otherwise a build
    * error is reported and the id just added is removed.
    */
   protected boolean sendParameter(short paramId, String newValue, short units)
   {
      if (MainApplication.progMgr.ampInUse.isAmpVirtual())
      {
         return sendVirtualParameter(paramId, newValue, units);
      }
      long uid = uniqueId.getNext();
      sendList.add(uid);
      String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
         newValue, units);
      if (result != null)
      {
         handleParamError(result);
         return false;
      }
      return true;
   }

   /**
    * Unlike the other sendParameter overloads, this I/O bank version has no virtual-amplifier
    * branch and always builds a command.
    */
   protected boolean sendParameter(short paramId, String newValue, short units, short ioBank)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);

      String result = MainApplication.progMgr.ampInUse.buildIoSetCmd(uid, ioBank, paramId, newValue,
                                                                     units);
      if (result != null)
      {
         handleParamError(result);
         return false;
      }
      return true;
   }

   protected boolean sendParameter(short paramId, OutputPin newValue)
   {
      if (MainApplication.progMgr.ampInUse.isAmpVirtual())
      {
         return sendVirtualParameter(paramId, newValue);
      }
      long uid = uniqueId.getNext();
      sendList.add(uid);
      String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
         newValue);
      if (result != null)
      {
         handleParamError(result);
         return false;
      }
      return true;
   }

   /**
    * Here the build returns a boolean rather than an error text, and on failure the id is removed
    * by value, not as the last entry, and no message is shown.
    */
   protected boolean getParamFromAmp(short paramId, short units)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      if(!MainApplication.progMgr.ampInUse.buildGetCommand(uid, paramId, units))
      {
         sendList.remove(uid);
         return false;
      }
      return true;
   }

   /** Requests an I/O bank parameter value from the amplifier. */
   protected boolean getParamFromAmp(short ioBank, short paramId, short units)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      if(!MainApplication.progMgr.ampInUse.buildIoGetCommand(uid, ioBank, paramId, units))
      {
         sendList.remove(uid);
         return false;
      }
      return true;
   }

   protected boolean sendParameter(short paramId, FilterWrapper newValue)
   {
      if (MainApplication.progMgr.ampInUse.isAmpVirtual())
      {
         return sendVirtualParameter(paramId, newValue);
      }
      long uid = uniqueId.getNext();
      sendList.add(uid);
      String result = MainApplication.progMgr.ampInUse.buildSetCommand(uid, paramId,
         newValue);
      if (result != null)
      {
         handleParamError(result);
         return false;
      }
      return true;
   }

   private boolean sendVirtualParameter(short paramId, String newValue, short units)
   {
      String result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
         newValue, units);
      if (result != null)
      {
         CmeMsgBox.displayWarningDialog(result, "Parameter Error");
         return false;
      }
      return true;
   }

   private boolean sendVirtualParameter(short paramId, OutputPin newValue)
   {
      String result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
         newValue);
      if (result != null)
      {
         CmeMsgBox.displayWarningDialog(result, "Parameter Error");
         return false;
      }
      return true;
   }

   private boolean sendVirtualParameter(short paramId, FilterWrapper newValue)
   {
      String result = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId,
         newValue);
      if (result != null)
      {
         CmeMsgBox.displayWarningDialog(result, "Parameter Error");
         return false;
      }
      return true;
   }

   /**
    * Stamps the command with its id before sending, so CommandCompleteObsrv can match the
    * completion to this panel.
    */
   protected void sendCommand(CommCommand cmd)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      cmd.setUniqueId(uid);
      MainApplication.progMgr.ampInUse.sendCommand(cmd);
   }

   /**
    * On failure a warning is shown, but the id is not removed from sendList.
    */
   protected boolean writeParamToFlash(short paramId)
   {
      long uid = uniqueId.getNext();
      sendList.add(uid);
      if (!MainApplication.progMgr.ampInUse.buildWriteToFlashCommand(uid, paramId))
      {
         CmeMsgBox.displayWarningDialog("Unable to write parameter with id = "
            + paramId + "to Flash.", "Parameter Error");
         return false;
      }
      return true;
   }

   /**
    * removeLast relies on the failed command's id being the most recent one added to sendList,
    * which holds for each caller because the id is added just before the build.
    */
   private void handleParamError(String error)
   {
      CmeMsgBox.displayWarningDialog(error, "Parameter Error");
      sendList.removeLast();
   }

   /**
    * Only variable commands refresh the GUI. The value shown is read from the amplifier's local
    * copy of the parameter, not from the command.
    */
   protected void handleCommandComplete(CommCommand cmd)
   {
      if (cmd.isVariableCommand() == false)
      {
         return;
      }
        updateGUI(cmd.getParameterId(), MainApplication.progMgr.ampInUse.getParameterLocalValue(
        cmd.getParameterId(),
        cmd.getUnits()));
   }

   protected void refreshScreen()
   {
      readAllParameters();
   }

   public BasicSetupChangeObsrv getBasicSetupObsrv()
   {
      return basicSetupChangeObsrv;
   }

   //======================================================================
   // INNER CLASS: RefreshScreenObsrv
   //
   // COMMENTS: Handles the task of refreshing a screen
   //   after an event
   //======================================================================
   protected class RefreshScreenObsrv implements Observer
   {
      public void update(Observable observable, Object arg)
      {
         refreshScreen();
      }
   }

   //======================================================================
   // INNER CLASS: BasicSetupChangeObsrv
   //
   // COMMENTS: Handles the task of refreshing a screen
   //   if the basic setup changes
   //======================================================================
   protected class BasicSetupChangeObsrv implements Observer
   {
      public void update(Observable observable, Object arg)
      {
         // The argument must be a Short holding the parameter id; any other type throws
         // ClassCastException.
         basicSetupChanged(((Short)arg).shortValue());
      }
   }

   //======================================================================
   // INNER CLASS: CommErrorObserver
   //
   // COMMENTS: Handles the task of handling a comm error event
   //======================================================================
   private class CommErrorObserver implements Observer
   {
      /***********************************************************************
       * Any time a comm error occurs, the screen updater timer should stop
       * and all sent commands should be considered complete.
       */
      public void update(Observable observable, Object arg)
      {
         commErrorOccurred();
      }
   }

   //======================================================================
   // INNER CLASS: CommandCompleteObsrv
   //
   // COMMENTS: Handles the task of notifying all derived panels
   //   when a command has completed.
   //======================================================================
   protected class CommandCompleteObsrv implements Observer
   {
      /**
       * Every completion is offered to this observer, so it first filters by sendList. An empty
       * list, or an id that remove does not find, means the command belongs to some other panel or
       * predates a comm error.
       */
      public void update(Observable observable, Object arg)
      {
         if (sendList.isEmpty())
         {
            return;
         }

         CommCommand cmd = (CommCommand)arg;
         if (!sendList.remove(cmd.getUniqueId()))
         {
            return;
         }

         // On failure the command's message is shown only if it is marked displayable, and the
         // undo entry then rolls back the GUI.
         if (cmd.isCommandSuccess() == false)
         {
            if(cmd.isErrorDisplayableMsg())
            {
               CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(), "Amplifier Command Error");
            }
            commandFailed(cmd);
            return;
         }

         handleCommandComplete(cmd);
      }
   }
}
