/*
 * Panel counterpart of CME2Frame with the same request bookkeeping. Helpers record each request ID
 * from the shared UniqueID in sendList before handing the request to mainFrame.amplifierInUse.
 * CommandCompleteObsrv forwards only those IDs to handleCommandComplete or commandFailed. Text
 * edits push CME2Frame.AxisUndoCommand entries, so undo reads the same entry type as frames do.
 * There are no show or dispose overrides, so the panel never registers with mainFrame and never
 * clears its lists, and its warnings are shown without a parent component.
 */
package com.peltetro.cmelite;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cme2.SendCmdList;
import com.peltetro.cme2.UndoCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CME2Panel extends JPanel implements KeyListener
{
   /**
    * Never assigned in this class; a subclass must set it before keyPressed, undo or any request
    * helper runs, since all of them dereference it.
    */
   protected MainFrame            mainFrame;
   //list of sent commands
   protected SendCmdList          sendList  = new SendCmdList();
   //stores information needed to undo a command
   protected LinkedList           undoCmdList = new LinkedList();
   
   /**
    * Shares the ID sequence with frames through UniqueID.getReference, so every getNext result is
    * a fresh ID and completions can be matched by ID alone.
    */
   protected UniqueID             uniqueId;

//inhibit events when changing GUI fields programmatically
   protected boolean m_inhibitGuiEvents = false;

   /**
    * Default no-op hooks for subclasses; undo, commandFailed and handleCommandComplete push
    * displayed values through updateGUI.
    */
   protected void updateGUI(short paramId, String newVal) {}
   protected void readAllParameters() {}
   protected void basicSetupChanged(short paramId) {}
   protected void commErrorOccurred() {}
  
   protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
   protected RefreshScreenObsrv refreshScreenObsrv = new RefreshScreenObsrv();
   protected BasicSetupChangeObsrv basicSetupChangeObsrv = new BasicSetupChangeObsrv();
   protected CommErrorObserver commErrorObsrv = new CommErrorObserver();

   public CME2Panel()
   {
      uniqueId = UniqueID.getReference();
   }

   /**
    * Attaches this panel as key listener to each non-null, non-JLabel component so F12 and Ctrl+Z
    * reach keyPressed.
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
      // F12 sets working desired state 0 on each axis from 0 to getAxisCount()-1; skipped when no
      // amplifier is in use.
      if (mainFrame.amplifierInUse != null && 
            e.getKeyCode() == KeyEvent.VK_F12)
      {
         for (int i = 0; i < mainFrame.amplifierInUse.features.getAxisCount(); i++)
            mainFrame.amplifierInUse.setWorkingDesiredState((short) 0, i);
      }
      // Ctrl+Z in a text field undoes the last change
      if ((e.getSource() instanceof JTextField) && (e.getKeyChar() == 26))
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
    * Reads the axis from the newest entry, which must be a CME2Frame.AxisUndoCommand; an empty
    * list yields 0 and a no-op.
    */
   protected void undoCommand()
   {
      // The newest edit is undone on the axis it was sent to.
      undoCommand(undoCmdList.size() == 0 ? 0 : ((CME2Frame.AxisUndoCommand) undoCmdList.getLast()).axisNum);
   }
   
   /**
    * Pops the newest entry, shows its original value with m_inhibitGuiEvents raised, then resends
    * that value on the given axis under a fresh ID. A build error shows a warning and withdraws
    * the ID.
    */
   protected void undoCommand(int axisNum)
   {
      if ( undoCmdList.size() == 0 )
         return;

      UndoCommand undoCmd = null;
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
         CmeMsgBox.displayWarningDialog(rc, "Parameter Error");
         sendList.removeLast();
      }
      m_inhibitGuiEvents = false;
   }

   /**
    * Restores the original value for the undo entry whose ID matches the failed command and
    * removes that entry; commands with no matching entry leave the GUI alone.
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
    * Records the send ID, then pushes an undo entry with the old value and axis under that same ID
    * before building. A build error reverts the field and withdraws only the ID.
    */
   protected boolean handleTextFieldChange(short paramId,String newData,String oldData, 
                                  short units, JTextField textField, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      undoCmdList.add(new CME2Frame.AxisUndoCommand(uId,paramId,new String(oldData),units,axisNum));

      String rc = mainFrame.amplifierInUse.buildSetCommand(uId,paramId,newData,units,axisNum);
      if ( rc != null)
      {
         CmeMsgBox.displayWarningDialog(rc, "Parameter Error");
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
    * Rejects the field text via isValid before anything is recorded, reverting to oldData;
    * accepted text is sent as newData.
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
       
   protected boolean sendParameter(short parameterId,String data, short units)
   {
      return sendParameter(parameterId, data, units, 0);
   }

   /**
    * A non-null rc is an error message; handleParamError then drops this request's ID, which is
    * still last in sendList.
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

   protected boolean getParamFromAmp(short parameterId, short units)
   {
      return getParamFromAmp(parameterId, units, 0);
   }
   
   /**
    * The boolean from buildGetCommand is returned as is; the ID stays recorded either way.
    */
   protected boolean getParamFromAmp(short parameterId, short units, int axisNum)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      return mainFrame.amplifierInUse.buildGetCommand(uId,parameterId,units,axisNum);
   }
   
   protected boolean sendParameter(short parameterId,FilterWrapper fw)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      
      String rc = null;
      if ( rc != null )
      {
         handleParamError(rc);
         return false;
      }

      return true;
   }

   /**
    * Stamps the fresh ID onto the command so its completion is recognised by CommandCompleteObsrv.
    */
   protected void sendCommand(CommCommand cmd)
   {
      long uId = uniqueId.getNext();
      sendList.add(uId);
      cmd.setUniqueId(uId);
      mainFrame.amplifierInUse.sendCommand(cmd);
   }
   

   protected boolean writeParamToFlash(short parameterId)
   {
      return writeParamToFlash(parameterId, 0);
   }
   /**
    * On a false build result only a warning is shown and false is returned; the ID remains in
    * sendList.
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
    * Pairs the warning with removeLast, relying on callers having just added the failing request's
    * ID.
    */
   private void handleParamError(String error)
   {
      CmeMsgBox.displayWarningDialog(error, "Parameter Error");
      sendList.removeLast();
   }
   /**
    * Ignores non-variable commands; for variable ones the displayed value is the amplifier's local
    * copy for that parameter, units and axis.
    */
   protected void handleCommandComplete(CommCommand cmd) 
   {
      if ( !cmd.isVariableCommand() )
      {
         return;
      }
      updateGUI(cmd.getParameterId(),
                 mainFrame.amplifierInUse.getParameterLocalValue(
                    cmd.getParameterId(),cmd.getUnits(),cmd.getAxisNumber()));         
   }
   
   protected void refreshScreen()
   {
      readAllParameters();
   }
   
   public BasicSetupChangeObsrv getBasicSetupObsrv()
   { return basicSetupChangeObsrv; }
   protected class RefreshScreenObsrv implements Observer
   {
      public void update(Observable ob,Object obj)
      {
         CME2Panel.this.refreshScreen();
      }
   }
   /**
    * Expects a Short parameter id as the notification argument and passes its value to
    * basicSetupChanged.
    */
   protected class BasicSetupChangeObsrv implements Observer
   {
      public void update(Observable ob,Object obj)
      {
         CME2Panel.this.basicSetupChanged(((Short)obj).shortValue());     
      }
   }

   private class CommErrorObserver implements Observer
   {
      public void update(Observable ob, Object obj)
      {
         CME2Panel.this.commErrorOccurred();
      }
   }

   /**
    * Drops notifications when nothing is outstanding or the ID is not one this panel sent.
    * Failures warn only when the message is displayable, then go to commandFailed. Successes go to
    * handleCommandComplete.
    */
   protected class CommandCompleteObsrv implements Observer
   {
      public void update(Observable ob,Object obj)
      {
         if (CME2Panel.this.sendList.isEmpty()) 
            return;
        
         CommCommand cmd = (CommCommand)obj;
         if (!CME2Panel.this.sendList.find(cmd.getUniqueId()))
            return;
 
         if (!cmd.isCommandSuccess())
         {
            if(cmd.isErrorDisplayableMsg())
               CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),"Amplifier Command Error");
            CME2Panel.this.commandFailed(cmd);   
            return;
         }
         else
            CME2Panel.this.handleCommandComplete(cmd);
      }
   }
}
