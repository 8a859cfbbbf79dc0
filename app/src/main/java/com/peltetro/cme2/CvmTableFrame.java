/*
 * Provides the shared base for screens that edit CVM tables on an amplifier. It holds the flash
 * transfer state, handles CVM command replies, communication errors and closing, and supplies
 * integer cell rendering and editing. Subclasses override hooks such as validateTable,
 * saveTablesToFlash and getCvmDirectory, whose defaults here do nothing or return false. A read
 * from flash runs through downloadFileData, which keeps requesting sub-command 5 blocks at
 * fileOffset and waits on this object's monitor. handleCvmCmdComplete stores each reply into
 * rawTableData and calls wakeUpThread, and either an empty reply or a communication error sets
 * downloadComplete to end that loop.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class CvmTableFrame extends CME2Frame implements TableModelListener
{

    // ************************** Shared Fields **************************

    protected final int TO_FLASH             = 0;
    /**
     * Compared with m_flashDirection. commErrorOccurred() takes its separate path only when a read
     * from flash is in progress in the FROM_FLASH direction.
     */
    protected final int FROM_FLASH           = 1;
    protected final int PREFERED_ROW_COUNT   = 30;
    protected final String CONFIG_TITLE      = "Config";
    protected final String PROGRAM_TITLE     = "Program";

    protected boolean fromFlashInProgress;
    protected int     m_flashDirection;

    // To Flash Fields
    protected boolean diskToFlashInProgress;

    /**
     * Holds the communication timeout that was in effect before refreshScreen raised it to 5000.
     */
    protected int       oldTimeout;
    /**
     * Set by commErrorOccurred() when an error cuts off a read from flash. Without it, that case
     * ends the same way as a download that finished with an empty reply.
     */
    protected boolean   commErrorOccurred;

    // From Flash Fields
    protected boolean                      downloadComplete;
    /**
     * Position of the next read, counted in 16-bit words rather than bytes. It serves both as the
     * offset sent in each request and as the write index into rawTableData.
     */
    protected short                        fileOffset;
    protected boolean                      cvmRunning;
    /**
     * Set by okToClose as soon as the user chooses to save on close, even if validation then
     * fails.
     */
    protected boolean                      waitingToClose;
    /**
     * Receives the downloaded words. It must already be large enough for the whole file before
     * downloadFileData starts, because appendCvmData writes by index and never grows it.
     */
    protected short[]                      rawTableData;
    protected int                          configTab = 0;
    protected int                          tableTab  = 1;

    // Directory info
    protected short[]        fileSystemInfo;
    protected ArrayList      directoryInfo;
    protected int            otherCvmBlockCount;
    protected short          headerCmdRxCount;

    protected boolean        m_dataHasChanged;
    protected boolean        initInProg; //used to inhibit events when initializing tables.
    protected Timer          uploadDoneTimer;

    protected CvmUpldDataThread upldThread;

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // override as needed
    }

    public void saveTablesToDisk()
    {
        // over ride as needed
    }

    /**
     * The default reports no changes, so okToClose allows closing at once unless a subclass
     * overrides this.
     */
    public boolean isDataChanged()
    {
        return false;
    } // over ride as needed

    /**
     * The default fails validation, so handleToDiskAction and the save-on-close path refuse to
     * save unless a subclass overrides this.
     */
    public boolean validateTable()
    {
        return false;
    } // over ride as needed

    public void setGuiComponentsEnabled(boolean enabled)
    {
        // over ride as needed
    }

    public boolean saveTablesToFlash()
    {
        // over ride as needed
        return false;
    }

    public void restoreTablesFromDisk()
    {
        // over ride as needed
    }

    public boolean getCvmDirectory() throws Exception
    {
        // over ride as needed
        return false;
    }

    public void clearDataChanged()
    {
        // over ride as needed
    }

    /**
     * The default of false means CellEditor.stopCellEditing always checks the typed input.
     */
    protected boolean isCurrentTableEmpty()
    {
        return false;
    }

    // ************************** Function General **************************

    /************************************************************************
     ****  refreshScreen  ****
     ************************************************************************/
    @Override
    protected void refreshScreen()
    {
        // **** Increase timeout ****
        oldTimeout = MainApplication.progMgr.getCommTimeout();
        // The old timeout is saved before the new one is set, and both happen before the monitor
        // timer starts and the superclass refresh sends anything.
        MainApplication.progMgr.setCommTimeout(5000);
        startMonitorTimer();

        super.refreshScreen();
    }

    /************************************************************************
     ****  commErrorOccurred  ****
     ************************************************************************/
    @Override
    protected void commErrorOccurred()
    {
        // Monitoring stops and queued commands are dropped first, so nothing more goes out after
        // the error.
        stopMonitorTimer();
        sendList.clear();

        // An error during a read from flash is handled in a different manner
        if (fromFlashInProgress && m_flashDirection == FROM_FLASH)
        {
            // The flags are set before wakeUpThread. That way the loop in downloadFileData, once
            // woken, sees downloadComplete and stops requesting blocks.
            commErrorOccurred  = true;
            setCursor(Frame.DEFAULT_CURSOR);
            fromFlashInProgress = false;
            downloadComplete   = true;
            wakeUpThread();
        }
        else
        {
            setCursor(Frame.DEFAULT_CURSOR);
            fromFlashInProgress = false;
            // The frame title chooses the wording. A title equal to Gain Scheduling or Corrections
            // Table, ignoring case, gets its own phrase, and every other title is reported as cam
            // tables.
            String s = getTitle();
            // Determine what data was being worked on when the error occurred and display a
            // message about that data in displaySaveDataDialog():
            if (s.compareToIgnoreCase("Gain Scheduling") == 0)
                s = "gain scheduling table";
            else if (s.compareToIgnoreCase("Corrections Table") == 0)
                s = "Corrections table";
            else
                s = "cam tables";

            displaySaveDataDialog("A communications error occurred. Do you want to save\n" +
                                  "your " + s + " before continuing?");
        }
    }

    /************************************************************************
     ****  displaySaveDataDialog  ****
     *  This dialog is shown when a communications error occurs or when communication
     *  with the amplifier is lost.
     * @param msg is a string containing the message to be displayed.
     ************************************************************************/
    protected boolean displaySaveDataDialog(String msg)
    {
        int response;
        response = CmeMsgBox.displayYesNoCancelDialog(this, msg, "Save " + GuiUtilities.PROGRAM_TITLE + " Data");

        // Returns false only for Cancel. Yes saves to disk first, No carries on without saving,
        // and any other result also returns true.
        switch (response)
        {
            case JOptionPane.NO_OPTION: break;
            case JOptionPane.YES_OPTION: saveTablesToDisk(); break;
            case JOptionPane.CANCEL_OPTION: return false;
        }
        return true;
    }

    /************************************************************************
     ****  checkForFlashWriteError  ****
     *  If host config word 4 holds a file id, the file is deleted and the
     *  word is reset to -1.
     ************************************************************************/
    protected void checkForFlashWriteError()
    {
        // A value of -1 means no file id is pending. Writing -1 back after the sub-command 3
        // request keeps the same id from being handled again on a later check.
        short fileId = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)4);
        if (fileId != -1)
        {
            sendCommand(com.peltetro.cmebase.AmplifierCmdUtils.buildSubCommand(
                    MainApplication.progMgr.ampInUse.getNodeId(), (byte)20, (short)3,
                    CvmCommand.subCmdStrings[3], fileId));
            writeHostConfigWord((short)4, (short)-1, (short)149);
        }
    }

    /************************************************************************
     ****  handleCvmCmdComplete  ****
     ************************************************************************/
    protected void handleCvmCmdComplete(CommCommand cmd)
    {
        // Sub-command 5 replies carry a block of file data and sub-command 17 replies carry
        // status. Replies to any other sub-command are ignored here.
        switch (cmd.getSubCommand())
        {
            case 5:
                byte[] data = cmd.getRawRxData();
                // An empty block marks the end of the file. For example, a 64-byte reply is stored
                // as 32 words starting at fileOffset 0 and moves fileOffset to 32, so the next
                // request starts there.
                if (data.length > 0)
                {
                    // appendCvmData must run before fileOffset advances, because it writes
                    // starting at the current offset.
                    appendCvmData(data);
                    fileOffset += data.length / 2;
                }
                else
                {
                    downloadComplete = true;
                }
                // downloadFileData is woken in both cases. It then either sends the next request
                // or leaves its loop, without waiting out the timeout.
                wakeUpThread();
                break;
            case 17:
                updateCvmStatus(cmd.getRawRxData());
                break;
        }
    }

    /************************************************************************
     ****  updateCvmStatus  ****
     *  This function updates the CVM running flag from the status data
     ************************************************************************/
    protected void updateCvmStatus(byte[] cmdData)
    {
        short status = Utility.bytesToShort(cmdData);
        // Only bit 0 sets the running flag; the other status bits are ignored.
        cvmRunning  = (status & 0x0001) == 1;

        // Only a disk-to-flash transfer is woken by a status reply.
        if (diskToFlashInProgress)
            wakeUpThread();
    }

    /************************************************************************
     ****  appendCvmData  ****
     ************************************************************************/
    protected void appendCvmData(byte[] d)
    {
        // Word i of the block is stored at fileOffset + i, right after the data already received.
        // The caller advances fileOffset afterwards.
        short[] data = Utility.getShorts(d);
        for (int i = 0; i < data.length; ++i)
        {
            rawTableData[fileOffset + i] = data[i];
        }
    }

    /***********************************************************************
     ****  wakeUpThread  ****
     ************************************************************************/
    protected synchronized void wakeUpThread()
    {
        // Synchronized because notifyAll needs this object's monitor. It releases a thread blocked
        // in the wait inside downloadFileData.
        notifyAll();
    }

    /************************************************************************
     ****  downloadFileData  ****
     ************************************************************************/
    protected synchronized void downloadFileData(short fileId)
    {
        // Each pass sends one request for the block at fileOffset, then waits until woken or until
        // CvmCommand.COMM_TIMEOUT passes. After a timeout with no reply, fileOffset is unchanged,
        // so the same block is requested again. wait releases the monitor, which lets wakeUpThread
        // run from the thread handling replies.
        downloadComplete = false;
        fileOffset       = 0;

        while (!downloadComplete)
        {
            sendCommand(com.peltetro.cmebase.AmplifierCmdUtils.buildSubCommand(
                    MainApplication.progMgr.ampInUse.getNodeId(), (byte)20, (short)5,
                    CvmCommand.subCmdStrings[5], fileId, fileOffset));

            // An interrupt is swallowed and the loop goes on; only downloadComplete ends it.
            try { wait(CvmCommand.COMM_TIMEOUT); }
            catch (InterruptedException e) { /* done */ }
        }
    }

    /************************************************************************
     ****  basicSetupChanged  ****
     *  This function is called by the Amplifier in use when the basic setup
     *  parameters change for the amplifier.
     ************************************************************************/
    @Override
    protected void basicSetupChanged(short changes)
    {
        // Setup changes that arrive while the frame is hidden are ignored.
        if (!isVisible()) return;

        // Only bit 0 of changes triggers the check of the desired state in parameter 36.
        if ((changes & 1) == 1)
        {
            // Close this form if cam mode is no longer selected.
            short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
            if (!AmplifierConstants.isDesiredStateCamming(desiredState))
            {
                dispose();
                return;
            }
        }
    }

    /************************************************************************
     ****  okToClose  ****
     ************************************************************************/
    protected boolean okToClose(String msg, String title)
    {
        //if not dirty allow close.
        if (!isDataChanged()) return true;

        // For a virtual amplifier, saving on close goes to disk through handleVirtual instead of
        // to flash.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            return handleVirtual(msg, title);
        }

        //if dirty check it out
        int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, msg, title);

        switch (userResponse)
        {
            case JOptionPane.YES_OPTION:

                //-- First validate the data --
                waitingToClose = true;
                // waitingToClose stays set even when validation fails and the frame stays open.
                if (!validateTable()) return false;  //invalid data returns false

                //-- its good so save it --
                setCursor(Frame.WAIT_CURSOR);              //turn on wait cursor
                setGuiComponentsEnabled(false);            //disable gui

                // at this point the save begins; on failure clean up
                if (!saveTablesToFlash())
                {
                    // A failed flash save restores the cursor and controls and keeps the frame
                    // open. On success both stay disabled.
                    setCursor(Frame.DEFAULT_CURSOR);
                    setGuiComponentsEnabled(true);
                    return false;
                }
                return true;

            case JOptionPane.NO_OPTION:
                return true;

            case JOptionPane.CANCEL_OPTION:
                return false;
        }
        // Any result other than the three handled values allows closing.
        return true;
    }

    /************************************************************************
     ****  handleVirtual  ****
     ************************************************************************/
    protected boolean handleVirtual(String msg, String title)
    {
        int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, msg, title);
        switch (userResponse)
        {
            case JOptionPane.YES_OPTION:
                // Yes saves to disk, and the frame stays open if validation fails. No closes
                // without saving, and Cancel keeps the frame open.
                if (!handleToDiskAction()) return false;
                break;
            case JOptionPane.NO_OPTION:
                break;
            case JOptionPane.CANCEL_OPTION:
                return false;
        }
        return true;
    }

    /************************************************************************
     ****  handleFromDiskAction  ****
     ************************************************************************/
    protected void handleFromDiskAction()
    {
        // The inhibit flag is raised only while the restore runs, so anything checking it sees it
        // set only while the tables are being refilled.
        m_inhibitGuiEvents = true;  // initialize the gui
        restoreTablesFromDisk();   // restore from disk and reset the data changed flag.
        m_inhibitGuiEvents = false;
        repaint();
    }

    /************************************************************************
     ****  handleToDiskAction  ****
     ************************************************************************/
    protected boolean handleToDiskAction()
    {
        // Nothing is written unless validateTable succeeds, and the return value tells the caller
        // whether the save happened.
        if (!validateTable()) return false;
        saveTablesToDisk();
        return true;
    }

    // ************************** ActionListener for the upload done timer **************************

    /************************************************************************
     ****  actionPerformed  ****
     ************************************************************************/
    protected class UploadDoneTimer implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                // Rereads the CVM directory when the timer fires. The controls are re-enabled and
                // the changed flag cleared only if that read succeeds.
                getCvmDirectory();
            }
            catch (Exception ex)
            {
                // Close the screen if the CVM directory cannot be read.
                CmeMsgBox.displayWarningDialog("This screen will now be closed for the following reason:\n\n" + ex.getMessage(), "CVM Error");
                // On failure the exception's message is shown and the frame is disposed. The
                // return skips the re-enable steps below.
                dispose();
                return;
            }
            setGuiComponentsEnabled(true);        // Gui controls back active
            setCursor(Frame.DEFAULT_CURSOR);   // Cursor back to normal
            clearDataChanged();                // Save button disabled
        }
    }

    // ************************** Table Cell Renderer **************************

    /************************************************************************
     ****  class TableCellRenderer  ****
     ************************************************************************/
    class TableCellRenderer extends DefaultTableCellRenderer
    {
        /**
         * Expects each cell value to be an Integer or null, with null shown as an empty cell.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Set fg & bg color for focussed cells.
            if (hasFocus)
            {
                // The same renderer component is reused for every cell, so both colors are set on
                // each call. Otherwise a focused cell's colors would carry over to the next cell
                // painted.
                setBackground(new Color(10, 36, 106));
                setForeground(Color.WHITE);
            }
            else
            {
                setBackground(Color.white);
                setForeground(Color.BLACK);
            }

            // Set the text of the cell
            if (value == null)
                setText(null);
            else setText(Integer.toString((Integer)value));

            return this;
        } // End of getTableCellRendererComponent
    } // end class TableCellRenderer extends DefaultTableCellRenderer

    // ************************** Table Cell Editor **************************

    /************************************************************************
     ****  class CellEditor  ****
     ************************************************************************/
    public class CellEditor extends DefaultCellEditor
    {
        /**
         * The editor's own formatted field, shared by every cell that this editor edits.
         */
        JFormattedTextField ftf;
        NumberFormat        integerFormat;

        public CellEditor()
        {
            super(new JFormattedTextField());
            ftf = (JFormattedTextField)getComponent();
            integerFormat = NumberFormat.getIntegerInstance();

            //Set up the editor for the integer cells.
            NumberFormatter intFormatter = new NumberFormatter(integerFormat);
            ftf.setFormatterFactory(new DefaultFormatterFactory(intFormatter));
            ftf.setHorizontalAlignment(SwingConstants.LEADING);
            // PERSIST keeps the typed text when focus is lost, without committing or reverting it.
            // The field's value therefore changes only when checkUserInput or handleInvalidEntry
            // sets it.
            ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);

            //React when the user presses Enter while the editor is
            //active.  (Tab is handled as specified by
            //JFormattedTextField's focusLostBehavior property.)
            ftf.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // Pressing Enter runs the same normalization that stopCellEditing runs.
                    checkUserInput();
                }
            });
        }

        //Override to invoke setValue on the formatted text field.
        @Override
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected,
                                                     int row, int column)
        {
            // setValue loads the cell's current value as the field's committed value, so
            // getCellEditorValue returns it even if the user types nothing.
            JFormattedTextField ftf = (JFormattedTextField)super.getTableCellEditorComponent(table, value, isSelected, row, column);
            ftf.setValue(value);
            return ftf;
        }

        //Override to ensure that the value remains an Integer.
        @Override
        public Object getCellEditorValue()
        {
            JFormattedTextField ftf = (JFormattedTextField)getComponent();
            Object o = ftf.getValue();
            // Integer format parsing can give other Number types, such as Long. Any Number is
            // narrowed with intValue, and anything else, including no value at all, gives null.
            if (o instanceof Integer)
                return o;
            else if (o instanceof Number)
                return new Integer(((Number)o).intValue());
            else
            {
                return null;
            }
        }

        //Checks whether the text can be parsed as an integer.
        private boolean isValid()
        {
            JFormattedTextField ftf = (JFormattedTextField)getComponent();
            String s = ftf.getText();

            // Only checks that the text parses. In the formatter path every minus sign is removed
            // first, and the parsed number itself is discarded.
            if (s == null) return false;

            JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
            if (formatter != null)
            {
                try
                {
                    boolean neg = false;
                    if (s.contains("-"))
                    {
                        s = s.replace("-", "");
                        neg = true;
                    }

                    Object o = formatter.stringToValue(s);
                    new Integer(((Number)o).intValue()).intValue();
                    return true;
                }
                catch (ParseException pe)
                {
                    return false;
                }
            }
            else
            {
                // Without a formatter, the text, minus signs included, must parse as a Java int.
                try
                {
                    Integer.parseInt(s);
                }
                catch (Exception e)
                {
                    return false;
                }
            }
            return true;
        }

        private void checkUserInput()
        {
            JFormattedTextField ftf = (JFormattedTextField)getComponent();
            boolean b = isValid();
            if (b)
            {
                String s   = ftf.getText();

                // change entry to appropriate format so it can be properly converted
                s = s.toUpperCase();
                // Uppercasing lets an exponent marker be tested as E alone. Removing whitespace
                // turns input such as "- 42" into "-42".
                s = s.replaceAll("\\s", ""); //removes all whitespace

                boolean neg = false;
                if (s.contains("-"))
                {
                    int indexOfNeg = s.indexOf("-");
                    // A leading minus is removed and applied after parsing. For example, "-42"
                    // becomes "42", parses to 42 and is stored as -42.
                    if (s.startsWith("-"))
                    {
                        s = s.replace("-", "");
                        neg = true;
                    }
                    else if (indexOfNeg > 1)
                    {
                        // Reached only for a minus at index 2 or later. If the character before it
                        // is E, the minus stays as part of an exponent; otherwise it is removed
                        // and negates the result. A minus at index 1 stays in the text.
                        char letter = s.charAt(indexOfNeg - 1);
                        if (letter != 'E')
                        {
                            s = s.replace("-", "");
                            neg = true;
                        }
                    }
                }

                JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
                try
                {
                    Object o = formatter.stringToValue(s);
                    // A parse failure is ignored here, which leaves the committed value as it was.
                    int    t = new Integer(((Number)o).intValue());
                    if (neg) t = t * -1;
                    ftf.setValue(t);
                }
                catch (ParseException e) { /* ignore */ }
            }
            else
            {
                // Text that fails isValid never reaches the formatter; the user is warned instead.
                handleInvalidEntry();
            }
        }

        @Override
        public boolean stopCellEditing()
        {
            // For an empty table this returns true at once, without checking input or calling the
            // superclass.
            if (isCurrentTableEmpty())
                return true;        //table cell editing ended

            // Normalization runs first because, with PERSIST, typed text is never committed on its
            // own. super.stopCellEditing then ends editing with whatever value checkUserInput
            // stored.
            checkUserInput();
            return super.stopCellEditing();
        }

        private void handleInvalidEntry()
        {
            CmeMsgBox.displayWarningDialog("Integer values only.", "Invalid Entry");
            // Setting the field to its own committed value discards the typed text and shows the
            // last accepted number again.
            ftf.setValue(ftf.getValue());
        }
    }

} // end class CvmTableFrame extends CME2Frame implements TableModelListener
