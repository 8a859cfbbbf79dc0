/*
 * Base window for amplifier parameter screens. The send, get and flash helpers each draw a request
 * ID from the shared UniqueID source and record it in sendList. They then hand the request to
 * mainFrame.amplifierInUse. CommandCompleteObsrv drops any notification whose ID is not in
 * sendList, so only this window's own requests reach handleCommandComplete or commandFailed.
 * Text-field edits also push an AxisUndoCommand holding the old value. Ctrl+Z and failed commands
 * use that entry to restore the field, and undo also resends the old value. Subclasses react by
 * overriding the empty hooks updateGUI, readAllParameters, basicSetupChanged and
 * commErrorOccurred.
 */
package com.peltetro.cmelite;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cme2.SendCmdList;
import com.peltetro.cme2.UndoCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.cme2.CmeMsgBox;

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
import javax.swing.plaf.basic.BasicOptionPaneUI;

public abstract class CME2Frame extends JFrame implements KeyListener
{
   /**
    * Set only by the one-argument constructor; the no-argument constructor leaves it null, yet
    * jbInit, keyPressed, show, dispose and every request helper dereference it, so it must be
    * assigned before any of them run.
    */
   protected MainFrame            mainFrame;
   //list of sent commands
   protected SendCmdList          sendList  = new SendCmdList();
   //stores information needed to undo a command
   protected LinkedList           undoCmdList = new LinkedList();
   
   /**
    * Every request ID comes from getNext on this shared reference, so the IDs stored in sendList
    * and undoCmdList are the ones later carried back on completed commands.
    */
   protected UniqueID             uniqueId;

//inhibit events when changing GUI fields programmatically
   protected boolean m_inhibitGuiEvents = false;
   /**
    * Used through its getIcon override to fetch the standard option-pane icon for a message type.
    */
   protected BasicOptionPane      basicPane = new BasicOptionPane(); 
   protected JButton              closeButton = new JButton();

   /**
    * Default no-op hooks. updateGUI receives a parameter id and the string to display; undo,
    * commandFailed and handleCommandComplete all route their GUI changes through it.
    */
   protected void updateGUI(short paramId, String newVal) {}
   protected void readAllParameters() {}
   protected void basicSetupChanged(short paramId) {}
   protected void commErrorOccurred() {}
  
   /**
    * Each observer forwards into this instance's hooks; basicSetupChangeObsrv is also handed out
    * through getBasicSetupObsrv.
    */
   protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
   protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();
   protected BasicSetupChangeObsrv basicSetupChangeObsrv = new BasicSetupChangeObsrv();
   protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

   //Construct the frame
   public CME2Frame(MainFrame mf)
   {
      mainFrame=mf;
      uniqueId = UniqueID.getReference();
   }
   
   public CME2Frame()
   {
      uniqueId = UniqueID.getReference();
   }

   /**
    * Window closing and the Close button both end in dispose, so both paths clear the pending
    * lists and deregister the window; the icon load requires mainFrame to be set already.
    */
   protected void jbInit() throws Exception
   {
      setResizable(false);
      setIconImage(mainFrame.LoadImage("stdicon.gif").getImage());
      closeButton.setMnemonic('C');
      closeButton.setText("Close");
      this.addWindowListener(
         new WindowAdapter()
         {
            public void windowClosing(WindowEvent e)
            {
               if (closeButton != null)
               {
                  closeButton.requestFocusInWindow();
               }
               this_windowClosing(e);
            }

            public void windowActivated(WindowEvent e)
            {
               this_windowActivated(e);
            }
         });
      closeButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               closeButton_actionPerformed();
            }
         });
   }
   
   /**
    * Registers this frame as key listener on each non-null component that is not a JLabel, so F12
    * and Ctrl+Z work from any input field; null slots in the array are tolerated.
    */
   protected void addKeyListeners(Component[] comps)
   {
      for(int i=0; i < comps.length; i++)
      {
         if((comps[i] != null) && (!(comps[i] instanceof JLabel)))
         {
            comps[i].addKeyListener(this);
         }
      }
   }
   
   protected void removeKeyListeners(Component[] comps)
   {
      for(int i=0; i < comps.length; i++)
      {
         if((comps[i] != null) && (!(comps[i] instanceof JLabel)))
         {
            comps[i].removeKeyListener(this);
         }
      }
   }
   
   public void keyPressed(KeyEvent e)
   {
      // F12 sets working desired state 0 on every axis the amplifier reports, e.g. with two axes
      // it calls setWorkingDesiredState(0,0) then (0,1); nothing happens when no amplifier is in
      // use.
      if (mainFrame.amplifierInUse != null && 
            e.getKeyCode() == KeyEvent.VK_F12)
      {
         for (int i = 0; i < mainFrame.amplifierInUse.features.getAxisCount(); i++)
            mainFrame.amplifierInUse.setWorkingDesiredState((short) 0, i);
      }
      // Ctrl+Z in a text field undoes the last change
      if ((e.getSource() instanceof JTextField)
            && (e.getKeyChar() == 26))
      {
         this.undoCommand();
      }
   }
   
   public void keyReleased(KeyEvent e)
   {
   }
   
   public void keyTyped(KeyEvent e)
   {
   }
   
   /**
    * Registers with mainFrame only on the hidden-to-visible transition, so calling show on an
    * already visible frame does not register it twice.
    */
   public void show()
   {
      if (!this.isVisible())
      {
         mainFrame.addOpenWindow(this);
      }
      super.show();
   }

   /**
    * Clearing sendList makes CommandCompleteObsrv return at its empty check, so completions that
    * arrive after closing are ignored.
    */
   public void dispose()
   {
      sendList.clear();
      undoCmdList.clear();
      mainFrame.removeOpenWindow(this);
      super.dispose();
   }

   protected boolean sendParameter(short parameterId,String data, short units)
   {
      return sendParameter(parameterId, data, units, 0);
   }

   /**
    * The ID is recorded before the build call; a non-null rc is an error message, and
    * handleParamError then removes that ID again. Removing with removeLast works because nothing
    * is added to sendList between the add and the failure.
    */
   protected boolean sendParameter(short parameterId,String data, short units, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      String rc = mainFrame.amplifierInUse.buildSetCommand(uId,parameterId,data,units,axisNum);
      if ( rc != null )
      {
         handleParamError(rc);
         return false;
      }

      return true;
   }

   protected boolean sendParameter(short parameterId,String data, 
                                         short units, boolean localUpdatable)
   {
      return sendParameter(parameterId, data, units, localUpdatable, 0);
   }

   /**
    * Same flow as the plain setter, with localUpdatable passed through unchanged to
    * buildSetCommand.
    */
   protected boolean sendParameter(short parameterId,String data, 
                             short units, boolean localUpdatable, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      String rc = mainFrame.amplifierInUse.buildSetCommand(uId,parameterId,data,units,localUpdatable,axisNum);
      if ( rc != null )
      {
         handleParamError(rc);
         return false;
      }

      return true;
   }
   
   protected boolean getParamFromAmp(short parameterId, short units, short paramDataType, Object classType)
   {
      return getParamFromAmp( parameterId,  units,  paramDataType,  classType, 0);
   }

   /**
    * Returns buildGetCommand's result directly, with no warning; the recorded ID stays in sendList
    * whether it returns true or false.
    */
   protected boolean getParamFromAmp(short parameterId, short units, short paramDataType, Object classType, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      return mainFrame.amplifierInUse.buildGetCommand(uId,parameterId,units,paramDataType,classType,axisNum);
   }

   protected boolean getParamFromAmp(short parameterId, short units)
   {
      return getParamFromAmp(parameterId, units, 0);
   }
   
   protected boolean getParamFromAmp(short parameterId, short units, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      return mainFrame.amplifierInUse.buildGetCommand(uId,parameterId,units,axisNum);
   }
   /**
    * Assumes the failed request's ID is the newest entry in sendList, which holds because each
    * caller adds it immediately before building.
    */
   private void handleParamError(String message)
   {
      CmeMsgBox.displayWarningDialog(this,message, "Parameter Error");
      sendList.removeLast();
   }

   /**
    * The fresh ID is stamped onto the command itself so CommandCompleteObsrv can match the
    * completion; no build result is checked here.
    */
   protected void sendCommand(CommCommand cmd)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      cmd.setUniqueId(uId);
      mainFrame.amplifierInUse.sendCommand(cmd);
   }
   
   protected boolean sendParameter(short parameterId,OutputPin pin)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      String rc = mainFrame.amplifierInUse.buildSetCommand(uId,parameterId,pin);
      if ( rc != null )
      {
         handleParamError(rc);
         return false;
      }

      return true;
   }

   protected boolean writeParamToFlash(short parameterId)
   {
      return writeParamToFlash(parameterId, 0);
   }

   /**
    * A false result shows a warning without a parent window and returns false; the recorded ID is
    * left in sendList on this path.
    */
   protected boolean writeParamToFlash(short parameterId, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      boolean rc = mainFrame.amplifierInUse.buildWriteToFlashCommand(uId,parameterId, axisNum);
      if ( rc == false )
      {
         CmeMsgBox.displayWarningDialog(
             "Unable to write parameter with id = " + parameterId + 
             " to Flash.","Parameter Error");
         return false;
      }
      return true;
   }

   /**
    * With an empty list this passes axis 0, and undoCommand(int) then returns at once without
    * doing anything.
    */
   protected void undoCommand()
   {
      // The newest edit is undone on the axis it was sent to.
      undoCommand(undoCmdList.size() == 0 ? 0 : ((AxisUndoCommand) undoCmdList.getLast()).axisNum);
   }
   
   /**
    * Pops the newest undo entry, shows its original value, then resends it under a fresh ID. The
    * resend is not pushed back onto undoCmdList, so repeated Ctrl+Z walks further back. Example:
    * edits A 1→2 then B 5→6; the first undo restores B to 5, the second restores A to 1.
    */
   protected void undoCommand(int axisNum)
   {
      if ( undoCmdList.size() == 0 )
         return;

      UndoCommand undoCmd = null;
      // The entry is removed before the send, so a failed resend still consumes it.
      undoCmd = (UndoCommand) undoCmdList.removeLast();
      //inhibit event handling while updating the GUI fields
      m_inhibitGuiEvents = true;
      short paramId = undoCmd.getParamId();
      updateGUI(paramId, undoCmd.getOriginalValue());

      long uId = uniqueId.getNext();
      sendList.add(uId);
      String rc = 
         mainFrame.amplifierInUse.buildSetCommand(uId,paramId,
                                     undoCmd.getOriginalValue(),
                                     undoCmd.getUnits(), axisNum);
      if ( rc != null )
      {
         CmeMsgBox.displayWarningDialog(this,rc, "Parameter Error");
         sendList.removeLast();
      }
      m_inhibitGuiEvents = false;
   }

   /**
    * Matches the failed command to an undo entry by unique ID, restores the field's original value
    * and drops the entry so Ctrl+Z will not replay it. Failed requests that never pushed an undo
    * entry, such as plain gets, change nothing here.
    */
   protected void commandFailed(CommCommand cmd)
   {
      UndoCommand undoCmd = null;

      for ( int i=0 ; i<undoCmdList.size() ; i++ )
      {
         undoCmd = (UndoCommand) undoCmdList.get(i);
         if ( undoCmd.getUniqueId() == cmd.getUniqueId() )
         {
            updateGUI( cmd.getParameterId(), undoCmd.getOriginalValue() );
            undoCmdList.remove(i);
         }
      }
   }
   
   protected boolean handleTextFieldChange(short paramId,String newData,String oldData, 
         short units, JTextField textField)
   {
      return handleTextFieldChange(paramId, newData, oldData, 
                                   units, textField, 0);
   }
   /**
    * The undo entry is pushed before the build so it shares the send ID that commandFailed later
    * matches on. On a build error the field is reset to oldData and the ID is taken back out of
    * sendList.
    */
   protected boolean handleTextFieldChange(short paramId,String newData,String oldData, 
                                  short units, JTextField textField, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      // oldData must be non-null; new String gives the entry its own String object.
      undoCmdList.add(new AxisUndoCommand(uId,paramId,new String(oldData),units,axisNum));

      String rc = mainFrame.amplifierInUse.buildSetCommand(uId,paramId,newData,units,axisNum);
      if ( rc != null)
      {
         CmeMsgBox.displayWarningDialog(this,rc, "Parameter Error");
         textField.setText(oldData);
         sendList.removeLast();
         return false;
      }
      
      return true;
   }
   
   protected void buildGetFromFlashCommand(short parameterId, short units, short paramDataType, Object classType)
   {
      buildGetFromFlashCommand(parameterId,  units,  paramDataType,  classType, 0);
   }

   /**
    * Fire-and-forget: the flash-read request is built under a recorded ID and no result is
    * returned or checked.
    */
   protected void buildGetFromFlashCommand(short parameterId, short units, short paramDataType, Object classType, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      mainFrame.amplifierInUse.buildGetFromFlashCommand(uId,parameterId,
                                                  units,paramDataType,classType,(short) 0,axisNum);
   }

   protected boolean handleTextFieldChange(short paramId,String oldData, short units, 
                                 JTextField textField, boolean validate)
   {
      return handleTextFieldChange( paramId, oldData,  units, 
                                 textField,  validate, 0);
   }

   /**
    * The field's current text is checked with isValid before anything is sent. On rejection the
    * field reverts to oldData and nothing is recorded. Otherwise the text becomes newData for the
    * six-argument overload.
    */
   protected boolean handleTextFieldChange(short paramId,String oldData, short units, 
                                 JTextField textField, boolean validate, int axisNum)
   {
      if ( mainFrame.amplifierInUse.isValid(paramId,
                                                textField.getText(),
                                                units,true,true) == false )
      {
         textField.setText(oldData);
         return false;
      }
      return handleTextFieldChange( paramId, textField.getText(), oldData, 
                                  units, textField, axisNum);
   }
          
   /**
    * Only variable commands refresh the GUI. The shown value is read from the amplifier's local
    * copy for the command's parameter, units and axis, not from the command object.
    */
   protected void handleCommandComplete(CommCommand cmd) 
   {
      if ( !cmd.isVariableCommand() )
      {
         return;
      }
      updateGUI(cmd.getParameterId(),
                 mainFrame.amplifierInUse.getParameterLocalValue(
                    cmd.getParameterId(),cmd.getUnits(),cmd.getAxisNumber()) );         
   }
   
   protected void refreshScreen()
   {
      readAllParameters();
   }
   
   public BasicSetupChangeObsrv getBasicSetupObsrv()
   { return basicSetupChangeObsrv; }

   /**
    * Activation tells mainFrame which open window currently has focus.
    */
   protected void this_windowActivated(WindowEvent e)
   {
      mainFrame.setWindowInFocus(this);
   }

   protected void this_windowClosing(WindowEvent e)
   {
      this.dispose();
   }

   protected void closeButton_actionPerformed()
   {
      this.dispose();
   }
   
   protected class RefreshScreenObsrv implements Observer
   {
      public void update(Observable ob,Object obj)
      {
         CME2Frame.this.refreshScreen();
      }
   }
   /**
    * The notification argument must be a Short holding the parameter id; any other type fails the
    * cast.
    */
   protected class BasicSetupChangeObsrv implements Observer
   {
      public void update(Observable ob,Object obj)
      {
         CME2Frame.this.basicSetupChanged(((Short)obj).shortValue());     
      }
   }

   private class CommErrorObserver implements Observer
   {
      public void update(Observable ob, Object obj)
      {
         CME2Frame.this.commErrorOccurred();
      }
   }

   /**
    * Filters notifications in order: nothing outstanding, then an ID this frame never sent, then
    * success or failure. Example: a completion with ID 42 sent by another window is not in this
    * sendList and is ignored. A failed command shows a warning only if its message is marked
    * displayable, but always goes to commandFailed.
    */
   protected class CommandCompleteObsrv implements Observer
   {
      public void update(Observable ob,Object obj)
      {
         // Skips the cast and lookup whenever this frame has nothing outstanding, for example
         // after dispose cleared the list.
         if (CME2Frame.this.sendList.isEmpty()) 
            return;
        
         CommCommand cmd = (CommCommand)obj;
         if (!CME2Frame.this.sendList.find(cmd.getUniqueId()))
            return;
 
         if (!cmd.isCommandSuccess())
         {
            if(cmd.isErrorDisplayableMsg())
               CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),"Amplifier Command Error");
            CME2Frame.this.commandFailed(cmd);   
            return;
         }
         else
            CME2Frame.this.handleCommandComplete(cmd);
      }
   }
   /**
    * An undo entry that also keeps the axis its edit was sent to.
    */
   static class AxisUndoCommand extends UndoCommand
   {
      /**
       * Fixed at construction and read by undoCommand() to resend on the same axis; the class is
       * package-visible and static so CME2Panel creates and reads the same entries.
       */
      final int axisNum;

      AxisUndoCommand(long uid, short paramId, String originalVal, short units, int axisNum)
      {
         super(uid, paramId, originalVal, units);
         this.axisNum = axisNum;
      }
   }
   protected class BasicOptionPane extends BasicOptionPaneUI
   {
      /**
       * Each call installs the UI onto a fresh JOptionPane before looking up the icon for the
       * given message type.
       */
      public Icon getIcon(int type)
      {
         // getIconForType looks icons up through the installed option pane, so a pane is
         // installed first.
         installUI(new JOptionPane());
         return getIconForType(type);
      }  
   }
}
