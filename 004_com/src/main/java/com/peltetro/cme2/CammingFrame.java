/*
 * Edits an amplifier's camming setup on two tabs. Config widgets encode their choices into
 * parameters 261, 262, 263, 265 and 168, and the Tables tab edits ten cam tables of master/slave
 * position pairs held in camTableData. A 500 ms timer re-reads those parameters, and updateGUI
 * applies a value only when it differs from the cached text. The JTable shows one table at a time,
 * and tableChanged copies each edit back into that table's entry. Flash reads block in
 * downloadFileData until handleCvmCmdComplete delivers each chunk, while writes run on a
 * CvmUpldDataThread. show must run first, because it builds the table data and registers the
 * observers that dispose removes.
 */
package com.peltetro.cme2;

import com.peltetro.cvmbeans.HardwareInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.CammingConfig;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.layout.GroupLayout;

/**
 * Listens to its own JTable model so that cell edits are copied into camTableData. The listener is
 * added at the very end of show, after the first fill, and removed at the very start of dispose,
 * so that clearing the rows there does not reach tableChanged.
 */
public class CammingFrame extends CME2Frame implements TableModelListener
{
    //uploads the cam tables to flash in the background.
    private CvmUpldDataThread upldThread;

    /**
     * One-shot timer that UploadDoneObsrv creates each time an upload finishes. It delays the
     * directory reread and the re-enabling of the buttons by 500 ms.
     */
    private Timer uploadDoneTimer;

    /**
     * Set from bit 0 of the status word in updateCvmStatus. Saving to flash and deleting a table
     * both stop the program first when this is true.
     */
    private boolean cvmRunning; //is true if cvm program is running.

    private CammingConfig cammingConfig;          //holds the current camming config object.

    /**
     * Last digital position config value applied to the screen. Integer.MAX_VALUE means nothing
     * has been applied yet, so the first update for parameter 168 always passes. The edge, invert
     * and input-style handlers build new values from it by changing bits.
     */
    private int m_digitalPosConfig = Integer.MAX_VALUE;

    /**
     * Last forward offset text shown or accepted. updateGUI skips incoming text equal to it,
     * ignoring case, and a rejected edit puts this text back in the field.
     */
    private String m_forwardDelay;

    /**
     * Same role as m_forwardDelay, for the reverse offset (parameter 263).
     */
    private String m_reverseDelay;

    /**
     * Same role for the internal master speed (parameter 265). The focus-loss handler compares the
     * field text against it to decide whether anything changed.
     */
    private String m_cammingVelocity;

    /**
     * Last camming config text. show resets it to the empty string, so the first reading differs
     * from it and updateGUI runs setupConfig.
     */
    private String m_cammingConfig;

    /**
     * True while fromFlashButtonActionPerformed reloads the tables. toFlashButtonActionPerformed
     * ignores clicks during that time.
     */
    private boolean fromFlashInProgress;

    private short originalPseudoDesiredState;

    private PositionInputConfigPanel positionInputPanel;

    private final String CONFIG_TITLE = "Config";

    private final String PROGRAM_TITLE = "Program";

    /**
     * Arguments to setStartupCfg: camming takes control at startup, or the other desired state
     * does.
     */
    private final int STARTUP_CAMMING = 0;

    private final int STARTUP_OTHER = 1;

    private final int PREFERED_ROW_COUNT = 30;

    /**
     * Set by handleCvmCmdComplete when a read reply carries no data. This ends the request loop in
     * downloadFileData.
     */
    private boolean downloadComplete;

    /**
     * Offset, in 16-bit words, of the next chunk to request. It grows by half the reply's byte
     * count because each value is a two-byte short, so a 64-byte reply adds 32.
     */
    private short fileOffset;

    private int configTab = 0;

    /**
     * Index of the Tables tab, which is added second. The File and Edit menus are only enabled
     * while this tab is selected.
     */
    private int tableCfgTab = 1;

    /**
     * Column indexes of the JTable model: a read-only row index, followed by the editable master
     * and slave positions.
     */
    private final int LINE_NUMBER_COLUMN = 0;

    private final int MASTER_COLUMN = 1;

    private final int SLAVE_COLUMN = 2;

    /**
     * Host config word 5. In initGui, -1 selects the camming-startup button and any other value
     * selects the CVM button. setStartupCfg writes the matching values.
     */
    private short hostCfgCammingValue;

    /**
     * Never added to a panel. Selecting it in the input trigger group deselects Edge and Level,
     * because a ButtonGroup cannot otherwise show none of its buttons selected.
     */
    private JRadioButton invisibleInputButton = new JRadioButton();

    /**
     * Notifies observers, reached through digitalPositionControlChangeObservable, when parameter
     * 168 or 261 changes on screen.
     */
    private DigitalPositionControlChangeNotifier digitalPosCfgChanged = new DigitalPositionControlChangeNotifier();

    /**
     * Added to each new upload thread in saveTablesToFlash. It decides what happens once the
     * upload ends.
     */
    protected UploadDoneObsrv uploadDoneObsrv = new UploadDoneObsrv();

    /**
     * Index into camTableData of the table shown in the JTable. tableChanged, inserting or
     * deleting lines, creating a table and the single-table disk restore all act on this entry.
     */
    private int currentSelectedTable;

    /**
     * Ten entries, one per cam table, rebuilt by initCamTableData. An entry whose user data is
     * empty counts as unprogrammed, both in the list icons and in the active table check.
     */
    private CamTableData [] camTableData;

    /**
     * Flash file id per table, copied from the directory, with -1 where the table has no file.
     * Deleting a table sends subcommand 3 only when its id is not -1.
     */
    private short [] camTableFileIds = new short[10];

    /**
     * One flag per table, set by any edit to that table's rows. validateTable checks only flagged
     * tables, and isDataChanged reports true if any flag is set.
     */
    private boolean [] camTablesEdited = new boolean [10];

    /**
     * Buffer sized to the file being downloaded. appendCvmData fills it starting at fileOffset,
     * and it is then handed to setFirmwareData.
     */
    private short [] rawTableData;

    /**
     * Element 2 is passed to CvmDirectory.getMemoryUsage with the block total. On a virtual
     * amplifier, calculateMemoryUsage fills it from the feature set instead of the directory.
     */
    private short [] fileSystemInfo;

    /**
     * CvmFileInfo entries from the last directory read. restoreTablesFromFlash walks them, and the
     * upload thread receives them.
     */
    private Vector directoryInfo;

    /**
     * Blocks used by files that are not cam tables. They are added to the table blocks when
     * computing memory usage.
     */
    private int otherCvmBlockCount;

    private short headerCmdRxCount;

    /**
     * Comm timeout in force before this screen raised it to 5000 ms. dispose restores it unless it
     * equals 5000, and then sets the field to 300.
     */
    int oldTimeout;

    /**
     * Set after a disk restore, so that closing prompts to save even when no cell was edited.
     * clearDataChanged resets it together with camTablesEdited.
     */
    private boolean m_dataHasChanged;

    /**
     * Set when the user chooses to save to flash while closing. UploadDoneObsrv then disposes the
     * screen instead of finishing the upload normally.
     */
    private boolean waitingToClose;

    /**
     * True while show loads the screen. During that time updateGUI leaves m_inhibitGuiEvents set
     * after applying a new config.
     */
    private boolean initInProg;

    /**
     * updateCvmStatus wakes a waiting thread only while this is set.
     */
    private boolean diskToFlashInProgress;              //true if restoring a disk file to flash, the cvm directory to be update internally

    /**
     * Builds the widgets first, because the editor, the hidden button group member and the list
     * renderer all attach to components created by initComponents. The monitor timer is created
     * here but only started by show or refreshScreen.
     */
    public CammingFrame()
    {
        positionInputPanel = new PositionInputConfigPanel(digitalPosCfgChanged);

        initComponents();

        //set the custom editor for both editable columns.
        guiCamTable.setDefaultEditor(Integer.class,new CamCellEditor());

        inputTriggerbuttonGroup.add(invisibleInputButton);

        setTitle("Camming");

        setIconImage(CompanyInfo.getStdIconImage());

        camTableList.setCellRenderer(new IndexListCellRenderer());

        // Fires every 500 ms. TimerListener skips a tick while the previous batch's read of
        // parameter 265 has not completed or failed.
        m_paramMonitorTimer = new javax.swing.Timer(500, //call back 2 times a sec.
            new TimerListener());
    }

    /**
     * Records the current comm timeout so that dispose can restore it, raises the timeout to 5000
     * ms, and restarts polling before the superclass refresh.
     */
    protected void refreshScreen()
    {
        //use a longer comm timeout while this screen is active.
        oldTimeout = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(5000);

        startMonitorTimer();

        super.refreshScreen();
    }

    /**
     * Stops polling and clears sendList before showing the dialog, so that no more requests queue
     * up behind the error. Saving to disk needs no communication with the amplifier.
     */
    protected void commErrorOccurred()
    {
        stopMonitorTimer();
        sendList.clear();

        displaySaveDataDialog("A communications error occurred. Do you want to save\n" +
        "your cam tables before continuing?");
    }

    /**
     * Asks the user if they want to save data.
     * @param msg
     * @return false if the user cancelled.
     */
    private boolean displaySaveDataDialog(String msg)
    {
        // A response of 0 saves the tables to disk first, and 2 returns false. Any other value
        // returns true without saving.
        int response = CmeMsgBox.displayYesNoCancelDialog(this,msg,"Save " +
            GuiUtilities.PROGRAM_TITLE + " Data");

        switch(response)
        {
        case 0:
            saveTablesToDisk();
            break;
        case 2:
            return false;
        }

        return true;
    }

    /**
     * When the frame is already visible, it only brings it forward. Otherwise setup runs in order:
     * observers, parameter reads, the flash error check, empty tables, then the directory and
     * table contents, and finally menus and key listeners. If the directory read throws, a warning
     * is shown and the method returns before super.show, so the screen is not displayed.
     */
    public void show()
    {
        if(isVisible())
        {
            super.show();
            MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
            return;
        }

        // Memory usage is not computed for a virtual amplifier (updateMemoryUsage shows N/A), so
        // its label is disabled there.
        memoryUsageLabel.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());

        initInProg = true;

        // An empty cache differs from any value read, which forces updateGUI to apply parameter
        // 261 through setupConfig on the first read.
        m_cammingConfig = "";

        cammingConfig = new CammingConfig();

        posUnits.setText("counts");
        negUnits.setText("counts");

        // Combo box selections made by code fire action listeners, which return early only while
        // this flag is set. It is cleared at the end of show.
        m_inhibitGuiEvents = true;

        internalMasterSpeedUnitsLabel.setText("counts/s");

        // Limits the trigger input choices to the number of input pins on this hardware type.
        GuiUtilities.setupComboBox(inputComboBox,AmplifierConstants.inputNumberChoices,
            HardwareInfo.getInputPinCount(MainApplication.progMgr.ampInUse.getHardwareType()));

        GuiUtilities.setupComboBox(activeCamTableComboBox,AmplifierConstants.CAM_TABLE_NAMES);

        // These three observers deliver command completions, screen refreshes and comm errors to
        // this frame. dispose removes the same three.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        hostCfgCammingValue = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)5);

        MainApplication.mainFrame.setCamMode(true);

        //use a longer comm timeout while this screen is active.
        oldTimeout = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(5000);

        clearDataChanged();

        waitingToClose = false;

        // Must follow the creation of the new CammingConfig, because updateGUI for parameter 261
        // decodes into it through setupConfig.
        readAllParameters();

        // Runs before the directory is read. Any file id still recorded in host config word 4 is
        // deleted first.
        checkForFlashWriteError();

        initCamTableData();

        initGuiTable();

        try
        {
            // When there are no cam files, or the amplifier is virtual, table 0's empty data is
            // shown. Otherwise every cam file is downloaded. getCvmDirectory returns true only
            // when some table has a file id other than -1.
            if(!getCvmDirectory())
                fillTable(camTableData[0].getUserData());
            else
                restoreTablesFromFlash();               //this loads the data and fills gui table
        }
        catch(Exception ex)
        {
            CmeMsgBox.displayWarningDialog("The Camming screen will not be opened for the " +
                "following reason:\n\n" + ex.getMessage(),"Camming");

            MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
            initInProg = false;

            return;
        }
        // Highlights the first table that has data, or table 0 when none has any.
        camTableList.setSelectedIndex(getFirstGuiTableNumber());

        updateMemoryUsage();

        initMenus();

        // Key listeners go on the content pane, the config panel and the trigger panel. dispose
        // removes the same three sets.
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(configPanel.getComponents());

        addKeyListeners(triggerPanel.getComponents());

        MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);

        camTableList.requestFocus();

        startMonitorTimer();

        // Flash transfers need a real amplifier, so both flash buttons are disabled for a virtual
        // one.
        toFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        fromFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());

        //now add the listener that tracks table edits.
        ((DefaultTableModel)guiCamTable.getModel()).addTableModelListener(this);

        // Only now, with the listener attached and the tables filled, do GUI events resume.
        initInProg = false;
        m_inhibitGuiEvents = false;

        super.show();
    }

    /**
     * Checks if a flash write error occurred
     */
    private void checkForFlashWriteError()
    {
        // Host config word 4 holds either a file id or -1. When it holds an id, that file is
        // deleted with subcommand 3 and the word is written back as -1 through parameter 149, so
        // the same id is handled only once.
        short fileId;

        fileId = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)4);

        if(fileId != -1)
        {
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte)20, (short)3, CvmCommand.subCmdStrings[3],fileId));

            writeHostConfigWord((short)4,(short)-1,(short)149);
        }
    }

    /**
     * Replaces every table and every edit flag with fresh empty ones, so a reload starts with
     * nothing marked as edited.
     */
    private void initCamTableData()
    {
        camTablesEdited = new boolean [10];

        camTableData = new CamTableData[10];

        for(int i = 0; i < camTableData.length; i++)
            camTableData[i] = new CamTableData();
    }

    /**
     * Reads directory 1 and caches the file list, file system info, per-table file ids and the
     * block count of other files. An empty listing is treated as a read failure and thrown, which
     * callers turn into not opening or closing the screen. For a virtual amplifier nothing is
     * read, false is returned, and the cached fields keep their old values.
     */
    private boolean getCvmDirectory() throws Exception
    {
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            return false;

        CvmDirectory cvmDir = new CvmDirectory();

        directoryInfo = cvmDir.getCvmDirectory(1);

        if(directoryInfo.size() == 0)
            throw new Exception("An error occurred while reading the camming file system.");

        fileSystemInfo = cvmDir.getFileSystemInfo();

        camTableFileIds = cvmDir.getCamTableFileIds();

        otherCvmBlockCount = cvmDir.getOtherCvmBlockCount();

        for(int i = 0; i < camTableFileIds.length; i++)
            if(camTableFileIds[i] != -1) return true;

        return false;
    }

    /**
     * Returns the lowest index whose user data is not empty, or 0 when all tables are empty. With
     * tables 3 and 7 programmed, for example, it returns 3.
     */
    private int getFirstGuiTableNumber()
    {
        int id = 0;

        for(int i = 0; i < camTableData.length; i++)
            if(camTableData[i].getUserData().size() > 0)
                return i;

        return 0;
    }

    /**
     * Gives the row index column a fixed width and a gray renderer. Both position columns share
     * one TableCellRenderer, which highlights only the focused cell.
     */
    private void initGuiTable()
    {
        //fixed width line number column
        guiCamTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(20);
        guiCamTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);
        guiCamTable.getTableHeader().setReorderingAllowed(false);

        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setBackground(Color.LIGHT_GRAY);
        guiCamTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(cellRenderer);

        TableCellRenderer cr = new TableCellRenderer();

        guiCamTable.getColumnModel().getColumn(MASTER_COLUMN).setCellRenderer(cr);
        guiCamTable.getColumnModel().getColumn(SLAVE_COLUMN).setCellRenderer(cr);
    }

    /**
     * Undoes what show set up: it removes the table listener before clearing the rows, restores
     * the comm timeout, stops polling, unregisters the three observers and the key listeners, and
     * leaves cam mode.
     */
    public void dispose()
    {
        //remove table model listener as when removing rows this hoses up the table
        ((DefaultTableModel)guiCamTable.getModel()).removeTableModelListener(this);

        setCursor(Cursor.DEFAULT_CURSOR);

        // The saved timeout is restored only when it is not 5000. The field is then set to 300 for
        // the next opening.
        if(oldTimeout != 5000)
            MainApplication.progMgr.setCommTimeout(oldTimeout);

        oldTimeout = 300;

        waitingToClose = false;

        ((DefaultTableModel)guiCamTable.getModel()).setRowCount(0);             //remove data

        stopMonitorTimer();

        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(configPanel.getComponents());
        removeKeyListeners(triggerPanel.getComponents());

        MainApplication.mainFrame.setCamMode(false);

        super.dispose();
    }

    /**
     * Copies the CammingConfig fields into the widgets. Trigger type 0 selects None, 4096 Input
     * with Edge, 8192 Input with Level, and 12288 the encoder index; any other value selects no
     * trigger button. The combo box calls fire action listeners, which rely on the caller having
     * set m_inhibitGuiEvents.
     */
    private void initGui()
    {
        setInputUsed(cammingConfig.isInputUsed());

        switch(cammingConfig.getTriggerType())
        {
        case 0:
            noTriggerRadioButton.setSelected(true);
            break;
        case 4096:
            inputTriggerRadioButton.setSelected(true);
            inputEdgeRadioButton.setSelected(true);
            break;
        case 8192:
            inputTriggerRadioButton.setSelected(true);
            inputLevelRadioButton.setSelected(true);
            break;
        case 12288:
            encoderTriggerRadioButton.setSelected(true);
            break;
        }

        if(hostCfgCammingValue == -1)
            camStartupRadioButton.setSelected(true);
        else
            cvmStartupRadioButton.setSelected(true);

        inputComboBox.setSelectedIndex(cammingConfig.getInputNumber());

        activeCamTableComboBox.setSelectedIndex(cammingConfig.getTableNumber());

        internalMasterCheckBox.setSelected(cammingConfig.getUseInternalMaster());
    }

    /**
     * Edge, Level and the input number can only be changed when the trigger uses an input.
     */
    private void setInputUsed(boolean inputUsed)
    {
        inputEdgeRadioButton.setEnabled(inputUsed);
        inputLevelRadioButton.setEnabled(inputUsed);
        inputComboBox.setEnabled(inputUsed);

        //select the hidden button so no input trigger button shows as selected when inputs aren't used.
        invisibleInputButton.setSelected(!inputUsed);
    }

    /**
     * Decodes a new parameter 261 value into cammingConfig, then refreshes the widgets and the
     * internal master enablement. This order matters because setDisplayUsingInternalMaster reads
     * the decoded config.
     */
    private void setupConfig(int newValue)
    {
        cammingConfig.setCammingConfig(newValue);
        initGui();

        setDisplayUsingInternalMaster();
    }

    /**
     * Passes the locally cached values of the five camming parameters through updateGUI as if they
     * had just arrived, so the screen starts from the amplifier's current state. Parameter 265 is
     * read at index 33 and the others at 0, the same indexes used when they are sent and polled.
     */
    protected void readAllParameters()
    {
        originalPseudoDesiredState = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)5);

        hostCfgCammingValue = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)5);

        updateGUI((short)262,MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)262,(short)0));

        updateGUI((short)263,MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)263,(short)0));

        updateGUI((short)168,MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)168,(short)0));

        updateGUI((short)265,MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)265,(short)33));

        updateGUI((short)261,MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)261,(short)0));

        setInputUsed(cammingConfig.isInputUsed());
    }

    /**
     * CVM subcommand replies go to handleCvmCmdComplete and never reach the superclass. A
     * completed read of 265, the last parameter each timer tick requests, allows the next poll. A
     * completed access to 149 also updates host config word 5 locally.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        if(cmd.isCvmCommand())
        {
            handleCvmCmdComplete(cmd);
            return;
        }

        if( ! cmd.isSetCommand() && cmd.getParameterId() == 265)
            okToSendTimerCmd = true;

        if( cmd.getParameterId() == 149)
            MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short)5,cmd);

        super.handleCommandComplete(cmd);
    }

    /**
     * A failed read of 265 also allows the next poll. Otherwise one failure would stop polling for
     * good.
     */
    protected void commandFailed(CommCommand cmd)
    {
        if(! cmd.isSetCommand() && cmd.getParameterId() == 265)
            okToSendTimerCmd = true;

        super.commandFailed(cmd);
    }

    /**
     * Subcommand 5 is a file read chunk. A non-empty reply is appended at fileOffset and the
     * offset advanced; an empty reply marks the end. Either way, the waiting downloadFileData is
     * woken. Subcommand 17 carries the CVM status, and other subcommands are ignored.
     */
    private void handleCvmCmdComplete(CommCommand cmd)
    {
        switch(cmd.getSubCommand())
        {
        case 5:

            byte [] data = cmd.getRawRxData();

            if(data.length > 0)
            {
                appendCvmData(data);
                // Converts bytes to words, so a 128-byte chunk moves the offset by 64.
                fileOffset += data.length / 2;
            }
            else
                downloadComplete = true;

            wakeUpThread();
            break;

        case 17:
            updateCvmStatus(cmd.getRawRxData());
            break;
        }
    }

    /**
     * Bit 0 of the status word is the running flag. A status of 3 means running, and 2 means not
     * running.
     */
    private void updateCvmStatus(byte [] cmdData)
    {
        short status = Utility.bytesToShort(cmdData);

        cvmRunning = (status & 1) == 1;

        //only proceed when this has been updated.
        if(diskToFlashInProgress)
            wakeUpThread();
    }

    /**
     * Copies the reply's words into rawTableData from fileOffset onward. fileOffset plus the reply
     * length must stay within the file size from the directory, which sized the buffer.
     */
    private void appendCvmData(byte [] d)
    {
        short [] data = Utility.getShorts(d);

        for(int i = 0; i < data.length; i++)
            rawTableData[fileOffset + i] = data[i];
    }

    /**
     * Synchronized because notifyAll requires this object's monitor. It releases any thread in
     * wait() on this frame, such as downloadFileData.
     */
    private synchronized void wakeUpThread()
    {
        notifyAll();
    }

    /**
     * Updates the screen for a changed parameter value.
     * @param paramId
     * @param newValue
     */
    public void updateGUI(short paramId, String newValue)
    {
        // Each case caches the last text and returns early when the new text is the same. This
        // way, polling every 500 ms does not keep replacing field contents the user may be typing
        // into.
        switch(paramId)
        {
            case 168:
                // The MAX_VALUE check lets the very first value through even when it happens to
                // equal the sentinel comparison.
                if(m_digitalPosConfig != Integer.MAX_VALUE &&
                    m_digitalPosConfig == Integer.parseInt(newValue)) break;

                // pwmConfigUpdate stores the new value in m_digitalPosConfig before the observers
                // are told.
                pwmConfigUpdate(newValue);

                //let observers know of the change.
                digitalPosCfgChanged.notifyObservers();
                break;

            case 261:

                // GUI events stay inhibited during setupConfig so that the combo box selections it
                // makes do not send 261 back. They are re-enabled here only when show is not still
                // running.
                if(m_cammingConfig != null)
                   if(newValue.compareToIgnoreCase(m_cammingConfig) != 0)
                   {
                        m_inhibitGuiEvents = true;
                        setupConfig( Integer.parseInt(newValue) );
                        if(!initInProg)m_inhibitGuiEvents = false;

                        digitalPosCfgChanged.notifyObservers();
                   }

                 m_cammingConfig = newValue;
                 break;

            case 262:
                if(m_forwardDelay != null)
                    if(newValue.compareToIgnoreCase(m_forwardDelay) == 0 ) break;

                m_forwardDelay = newValue;
                posStartTextField.select(0,0);
                posStartTextField.setText(newValue);
                break;

            case 263:
                if(m_reverseDelay != null)
                    if(newValue.compareToIgnoreCase(m_reverseDelay) == 0 ) break;

                m_reverseDelay = newValue;
                negStartTextField.select(0,0);
                negStartTextField.setText(newValue);
                break;

            case 265:

                if(m_cammingVelocity != null)
                    if(newValue.compareToIgnoreCase(m_cammingVelocity) == 0 ) break;

                m_cammingVelocity = newValue;
                internalMasterSpeedTextField.select(0,0);
                internalMasterSpeedTextField.setText(newValue);
                break;
        }
    }


    /**
     * Bits 0x300 choose the input style: 0 is pulse and direction, 256 pulse up/down, and 512
     * quadrature, while 768 selects no button. Bit 0x1000 picks falling over rising edge, and
     * 0x2000 sets Invert. For example, 4608 (0x1200) selects Quadrature and Falling Edge, with
     * both edge buttons disabled.
     */
    private void pwmConfigUpdate(String newValue)
    {
        //first, determine which input style is chosen:
        m_digitalPosConfig = Integer.parseInt(newValue);

        boolean isQuadrature = false;

        switch(m_digitalPosConfig & 0x300)
        {
            case 0:
                pulseDirRadioButton.setSelected(true);
                // Pulse and direction, like quadrature, can allow the encoder trigger. Pulse
                // up/down passes false, which disables it.
                adjustTriggerSettings(true);
                break;

            case 256:
                pulseUpDwnRadioButton.setSelected(true);
                adjustTriggerSettings(false);
                break;

            case 512:
                isQuadrature = true;
                QuadratureRadioButton.setSelected(true);
                adjustTriggerSettings(true);
                break;
        }

        //now, determine if the rising or falling edge radio buttons are to be selected:
        //this is done regardless of the selected input style.
        risingEdgeRadioButton.setEnabled(!isQuadrature);
        fallingEdgeRadioButton.setEnabled(!isQuadrature);

        if( (m_digitalPosConfig & 0x1000) == 4096)
            fallingEdgeRadioButton.setSelected(true);
        else
            risingEdgeRadioButton.setSelected(true);

        if( (m_digitalPosConfig & 0x2000) == 8192)
                invertCheckBox.setSelected(true);
        else            
            invertCheckBox.setSelected(false);
    }

    /**
     * The encoder index trigger is allowed only when the caller passes true and the multi mode
     * port is in use. When it becomes unavailable while selected, the trigger falls back to input
     * edge and parameter 261 is sent, so the amplifier no longer holds a trigger the screen has
     * disabled.
     */
    private void adjustTriggerSettings(boolean isPulseAndDir)
    {
        //the encoder trigger stays disabled unless the multi mode port is in use.
        if(!MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(m_digitalPosConfig))
            isPulseAndDir = false;

        if(isPulseAndDir)
            encoderTriggerRadioButton.setEnabled(true);
        else
        { //force the input as active if encoder was selected.

            if(encoderTriggerRadioButton.isSelected())
            {
                inputTriggerRadioButton.setSelected(true);
                inputEdgeRadioButton.setSelected(true);
                camTriggerChanged(4096);
            }

            encoderTriggerRadioButton.setEnabled(false);
        }
    }

    /**
     * Stores the trigger type in cammingConfig, updates the input enablement, and sends the whole
     * re-encoded config as parameter 261. The other config fields keep the values cammingConfig
     * already holds.
     */
    private void camTriggerChanged(int type)
    {
        cammingConfig.setTriggerType(type);
        setInputUsed(cammingConfig.isInputUsed());

        sendParameter((short)261,Integer.toString(
            cammingConfig.getCammingConfig()),(short)0);
    }

    /**
     * When handleTextFieldChange accepts the text for parameter 263, that text becomes the cached
     * value. Otherwise the field reverts to the cached value. The result tells the caller where to
     * put focus.
     */
    private boolean negOffsetChanged()
    {
        if(handleTextFieldChange((short)263,negStartTextField.
            getText(),m_reverseDelay,(short)0,negStartTextField))
        {
            m_reverseDelay = negStartTextField.getText();
            return true;
        }

        negStartTextField.setText(m_reverseDelay);
        return false;
    }

    /**
     * Same as negOffsetChanged, for parameter 262 and the forward offset field.
     */
    private boolean posOffsetChanged()
    {
        if(handleTextFieldChange((short)262,posStartTextField.
            getText(),m_forwardDelay,(short)0,posStartTextField))
        {
            m_forwardDelay = posStartTextField.getText();
            return true;
        }

        posStartTextField.setText(m_forwardDelay);
        return false;
    }

    /**
     * Same pattern for parameter 265, sent at index 33 like its reads.
     */
    private boolean cammingVelocityChanged()
    {
        if(handleTextFieldChange((short)265,internalMasterSpeedTextField.
            getText(),m_cammingVelocity,(short)33,
            internalMasterSpeedTextField))
        {
            m_cammingVelocity = internalMasterSpeedTextField.getText();
            return true;
        }
        internalMasterSpeedTextField.setText(m_cammingVelocity);
        return false;
    }
    /**
     * Sends the new digital position control config. On a virtual amplifier the screen and
     * the observers are updated directly.
     */
    private void digitalPosControlChanged(int cfg)
    {
        sendParameter((short)168,Integer.toString(cfg),(short)0);

        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            digitalPosCfgChanged.notifyObservers();
            updateGUI((short)168,Integer.toString(cfg));
        }
    }

    /**
     * Sets the startup config.
     * cfg - STARTUP_CAMMING or STARTUP_OTHER
     */
    private void setStartupCfg(int cfg)
    {
        //defaults are for servo
        short cammingState = 25;
        short otherState = 21;

        // Stepper amplifiers use a different pair of desired-state values: 35 and 31 instead of 25
        // and 21.
        if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
            cammingState = 35;
            otherState = 31;
        }

        switch(cfg)
        {
        // Camming at startup writes -1 to host config word 5 and sets parameter 36 to the camming
        // state. Otherwise the camming state is stored in word 5 and parameter 36 gets the other
        // state. initGui reads word 5 back the same way.
        case STARTUP_CAMMING:
            writeHostConfigWord((short)5,(short)-1,
                 (short)149);

            sendParameter((short)36,Short.toString(cammingState),(short)0);
            break;

        case STARTUP_OTHER:
            writeHostConfigWord((short)5,cammingState,
                (short)149);

            sendParameter((short)36,Short.toString(otherState),(short)0);
            break;
        }
    }

    /**
     * Copies one edited cell from the JTable model into the selected table's row and marks that
     * table as edited. fillTable inhibits events, so its own setValueAt calls never arrive here.
     * Column 0 is not editable, so any column other than master is the slave.
     */
    public void tableChanged(TableModelEvent e)
    {
        if(m_inhibitGuiEvents)
            return;

        int row = e.getFirstRow();
        int column = e.getColumn();

        TableModel model = (TableModel)e.getSource();

        Object data = model.getValueAt(row,column);

        camTablesEdited[currentSelectedTable] = true;

        //update only the data, not the gui...
        Vector v = camTableData[currentSelectedTable].getUserData();
        CamTableData.row tblRow = (CamTableData.row)v.get(row);

        if(column == MASTER_COLUMN)
            tblRow.master = (Integer)data;
        else
            tblRow.slave = (Integer)data;
    }

    /**
     * Puts the stored master or slave value back into the JTable cell. Unless events are
     * inhibited, tableChanged then writes the same value back into the data.
     */
    private void restoreOriginalValue(int row,int col)
    {
        CamTableData.row dataRow = (CamTableData.row)camTableData[currentSelectedTable].getUserData().get(row);

        TableModel model = guiCamTable.getModel();

        if(col == MASTER_COLUMN)
            model.setValueAt(dataRow.getMaster(),row,col);
        else
            model.setValueAt(dataRow.getSlave(),row,col);
    }

    /**
     * Rebuilds the JTable from a row vector. setRowCount(0) followed by setRowCount(size) drops
     * the old cells, and each row then gets its index plus Integer master and slave values. Events
     * are inhibited throughout so that tableChanged neither copies these values back nor marks the
     * table edited.
     */
    private void fillTable(Vector data)
    {
        m_inhibitGuiEvents = true;

        DefaultTableModel model = (DefaultTableModel)guiCamTable.getModel();

        model.setRowCount(0);
        model.setRowCount(data.size());

        for(short i = 0; i < data.size(); i++)
        {
            CamTableData.row row = (CamTableData.row)data.get(i);

            model.setValueAt(new Short(i),i,0);
            model.setValueAt(new Integer(row.getMaster()),i,MASTER_COLUMN);
            model.setValueAt(new Integer(row.getSlave()),i, SLAVE_COLUMN);
        }

        m_inhibitGuiEvents = false;
    }

    public Observable digitalPositionControlChangeObservable()
    {
        return digitalPosCfgChanged;
    }

    /**
     * Observable only notifies when its changed flag is set, so each call sets it first. The
     * no-argument notifyObservers used in this class calls notifyObservers(null), which reaches
     * this override.
     */
    private class DigitalPositionControlChangeNotifier extends Observable
    {
        public void notifyObservers(Object d)
        {
            setChanged();

            super.notifyObservers(d);
        }
    }

    /**
     * Colors only the focused cell, because row selection is turned off. A null value shows as
     * empty text, and any other value must be an Integer, as the model's column classes declare.
     */
    class TableCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table,Object value,
                 boolean isSelected,boolean hasFocus,int row,int column)
        {
            if(hasFocus)
            {
                setBackground(new Color(10,36,106));
                setForeground(Color.WHITE);
            }
            else
            {
                setBackground(Color.white);
                setForeground(Color.BLACK);
            }

            if(value == null)
                setText(null);
            else
                setText(Integer.toString(((Integer)value).intValue()));

            return this;
        }
    }

    /**
     * Shows each list entry with a green icon when that table has user data, and gray otherwise. A
     * selected entry uses the list's selection colors while the list has focus, and gray
     * otherwise, so the current table stays marked when focus moves to the JTable. The null check
     * covers any rendering before show creates camTableData.
     */
    class IndexListCellRenderer extends JLabel implements ListCellRenderer
    {
        public IndexListCellRenderer()
        {
        }

        public Component getListCellRendererComponent(
               JList list,
               Object value,
               int index,
               boolean isSelected,
               boolean cellHasFocus)
        {
            String s = value.toString();
            setText(s);

            boolean configured = false;

            if(camTableData != null && camTableData[index].getUserData().size() > 0)
                configured = true;

            setIcon(new CamIcon(configured));

            if (isSelected)
            {
                if(list.hasFocus())
                {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                }
                else
                {
                    setBackground(SystemColor.gray);
                    setForeground(list.getSelectionForeground());                   
                }                
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setEnabled(list.isEnabled());
            setFont(list.getFont());

            // JLabel is transparent by default. Without this, the backgrounds set above would not
            // be painted.
            setOpaque(true);

            return this;
        }
    }

    /**
     * Paints a filled 14 by 12 rectangle at the given position. The color is fixed at
     * construction, so the renderer creates a new icon each time a cell is drawn.
     */
    class CamIcon implements Icon
    {
        boolean configured;

        final static int H = 12;
        final static int W = 14;

        public CamIcon(boolean c)
        {
            configured = c;
        }

        public int getIconHeight()
        {
            return H;
        }

        public int getIconWidth()
        {
            return W;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(configured ? Color.GREEN : Color.LIGHT_GRAY);
            g.fillRect(x,y,W,H);
        }
    }

    /**
     * Warns, without undoing the choice, when the chosen trigger input is already configured in
     * flash, or is one of the pins the current command input uses. It runs only for input
     * triggers. The combo index selects both the parameter id and the number in the message: index
     * 2, for example, checks inputParamIds[2] and reports input 3.
     */
    private void checkForConflictingInputs()
    {
        if(!inputTriggerRadioButton.isSelected())return;

        short [] inputParamIds = MainApplication.progMgr.ampInUse.features.getInputParamIds();

        int inputNumberSelected = inputComboBox.getSelectedIndex();

        int inputProgramedVal = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            inputParamIds[inputNumberSelected],(short)0));

        if(inputProgramedVal != 0)
        {
            CmeMsgBox.displayWarningDialog(this,"Input number " + (inputNumberSelected + 1) +
                " is configured in flash.","Input Conflict");
            return;
        }

        // The pin conflict check is skipped when the internal master is selected.
        if(cammingConfig.getUseInternalMaster())
            return;

        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        short m_digitalPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short)165,(short)0));
        short pwmInputCfg = Short.parseShort(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short)168,(short)0));

        // Returns the parameter ids of the pins the current 168 config and pull-up setting use for
        // the command input. Any match with the selected input raises the warning.
        short [] pwmDirInputParamIds = MainApplication.progMgr.ampInUse.features.
            getpwmDirectionInputPinNumber(hwType,pwmInputCfg,m_digitalPullUps);

        boolean hasWarn = false;

        for(int i = 0; i < pwmDirInputParamIds.length; i++)
            if(pwmDirInputParamIds[i] == inputParamIds[inputNumberSelected])
                hasWarn = true;

        if(hasWarn)
            CmeMsgBox.displayWarningDialog(this,
                "The selected input conflicts with the command inputs.","Input Conflict");
    }

    /**
     * With the internal master, the external style, edge, invert and encoder trigger controls are
     * disabled and the speed field enabled; a selected encoder trigger is switched to None and
     * sent. Without it, the edge buttons follow the quadrature rule, and the encoder trigger is
     * re-enabled only on the multi mode port and not for pulse up/down.
     */
    private void setDisplayUsingInternalMaster()
    {
        boolean inUse = cammingConfig.getUseInternalMaster();

        //enable/disable input items when using internal master.
        pulseDirRadioButton.setEnabled(!inUse);
        pulseUpDwnRadioButton.setEnabled(!inUse);
        QuadratureRadioButton.setEnabled(!inUse);
        invertCheckBox.setEnabled(!inUse);

        //the speed field is only enabled when inUse.
        internalMasterSpeedTextField.setEnabled(inUse);

        if(inUse)
        {
            // !inUse is false in this branch, so these calls disable the controls.
            risingEdgeRadioButton.setEnabled(!inUse);
            fallingEdgeRadioButton.setEnabled(!inUse);

            encoderTriggerRadioButton.setEnabled(!inUse);
            if(encoderTriggerRadioButton.isSelected())
            {
                noTriggerRadioButton.setSelected(true);
                camTriggerChanged(0);
            }
        }
        else
        { //internal master may have just been unselected, so set the edge buttons.
            risingEdgeRadioButton.setEnabled(!QuadratureRadioButton.isSelected());
            fallingEdgeRadioButton.setEnabled(!QuadratureRadioButton.isSelected());

            if(MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(m_digitalPosConfig))
                encoderTriggerRadioButton.setEnabled(!pulseUpDwnRadioButton.isSelected());
        }
    }

    /**
     * Deletes the flash files of emptied tables and starts the thread that uploads the
     * tables to flash.
     */
    private boolean saveTablesToFlash()
    {
        // At 100 percent or more nothing is deleted or sent, and false lets the caller re-enable
        // the buttons.
        if(calculateMemoryUsage() >= 100)
        {
            CmeMsgBox.displayWarningDialog("This operation can not be performed because " +
                "the cam tables\nhave exceeded the size limit.", "Cam Table Size Exceeded");

            return false;
        }

        // A running CVM program is stopped first. If it cannot be stopped, or the amplifier cannot
        // be software disabled, the save is abandoned.
        if(cvmRunning)
        {
            if(!MainApplication.progMgr.stopCvmProgram())
                return false;
        }

        if(!MainApplication.progMgr.softwareDisableAmplifier("cam tables are saved to flash",false))
            return false;

        //delete the flash files of tables that are now empty.
        for(int i = 0; i < camTableData.length; i++)
        {
            // A table that has a flash file but no firmware data is deleted with subcommand 3.
            // Tables with data are left to the upload thread, which receives the file ids and the
            // directory.
            if(camTableData[i].getFirmwareData().size() == 0 && camTableFileIds[i] != -1)
                sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte)20,
                    (short)3,CvmCommand.subCmdStrings[3],camTableFileIds[i]));
        }

        // A new thread is created for each save, and its completion notifies uploadDoneObsrv,
        // which finishes the job. Returning true here only means the upload has started.
        upldThread = new CvmUpldDataThread();
        upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);

        upldThread.start(camTableFileIds,camTableData,directoryInfo);

        return true;
    }

    /**
     * This validates all tables that were changed.
     * @return false if a table has errors.
     */
    private boolean validateTable()
    {
        // Only edited tables are checked, and the first failure stops the loop. Its index is named
        // in the message. Tables loaded from flash or disk and then left unedited are not
        // validated here.
        for(int i = 0; i < camTableData.length; i++)
            if(camTablesEdited[i])
                try
                {
                    camTableData[i].validateData();
                }
                catch(Exception ex)
                {
                    CmeMsgBox.displayWarningDialog(this,
                        "This operation will not be performed due to following error(s) " +
                        "in cam table " + i + "\n\n" + ex.getMessage(),"Errors in Table");

                    return false;
                }

        return true;
    }

    /**
     * Disables the flash, delete and close buttons while an upload runs. UploadDoneTimer
     * re-enables them.
     */
    private void setGuiComponentsEnabled(boolean enabled)
    {
        fromFlashButton.setEnabled(enabled);
        toFlashButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        closeButton.setEnabled(enabled);
    }

    /**
     * Counts the tables that have user data. saveTablesToDisk refuses to write a file when the
     * count is zero.
     */
    private int getGuiTableCount()
    {
        int count = 0;

        for(int i = 0; i < camTableData.length; i++)
            if(camTableData[i].getUserData().size() > 0)
                count++;

        return count;
    }
    /**
     * Reloads all cam tables from the amplifier's flash.
     *
     */
    private void restoreTablesFromFlash()
    {
        // Starts from empty tables, so any table without a cam file in the directory ends up
        // empty.
        initCamTableData();

        for(int i = 0; i < directoryInfo.size(); i++)
        {
            CvmFileInfo info = (CvmFileInfo) directoryInfo.get(i);

            // Each allocated cam file is downloaded whole into a buffer of its directory size. The
            // buffer is then decoded into the table whose number its file name gives.
            if(info.isFileAllocated() && info.isCamTable())
            {
                rawTableData = new short[info.getFileSize()];

                downloadFileData(info.getFileId());

                //get the table number from the file name.
                int tableNumber = CamTableData.parseCamName(info.getFileName());
                camTableData[tableNumber].setFirmwareData(rawTableData);

                fillTable(camTableData[currentSelectedTable].getUserData());
            }
        }

        // Shows and selects the first programmed table and recomputes memory usage. Clearing the
        // flags last means the freshly loaded data does not count as changed.
        updateGuiTable();

        updateMemoryUsage();

        clearDataChanged();
    }

    /**
     * Returns true, meaning the caller should stop, only when some table has data and the user
     * declines. When every table is empty, it does not ask.
     */
    private boolean checkIfOverwrittingData()
    {
        boolean hasData = false;

        //check if any tables have data.
        for(int i = 0; i < camTableData.length; i++)
            if(camTableData[i].getUserData().size() > 0)
                hasData = true;

        if(hasData)
            if(!CmeMsgBox.displayQuestionDialog(this,
                "This operation overwrites all cam tables.\n" +
                 " Do you wish to continue? ","Overwritting Cam Tables"))
                    return true;

        return false;
    }
    /**
     * This does not save to flash.
     *
     */
    private void restoreTablesFromDisk()
    {
        CamTableFile camFile = new CamTableFile();

        if(camFile.openFile(this,(byte)1,"Restore Cam Table From Disk"))
        {

            try
            {
                // When this check on the file passes, the file's loader returns a whole table
                // array, which replaces all ten tables after a single overwrite prompt. Any other
                // file is loaded as one table into the selected slot, with a prompt only if that
                // slot already has data.
                if(camFile.isCopleyFile())
                {
                    if(checkIfOverwrittingData())
                    {
                        camFile.close();
                        return;
                    }
                    camTableData = camFile.LoadCopleyFile();
                    updateGuiTable();
                }
                else
                {
                    if(camTableData[currentSelectedTable].getUserData().size() > 0)
                        if(!CmeMsgBox.displayQuestionDialog(this,
                            "This will overwrite cam table " + currentSelectedTable + " .\n" +
                            "Do you wish to continue? ","Restore From Disk"))
                        {
                            camFile.close();
                            return ;
                        }

                    camTableData[currentSelectedTable] = camFile.LoadUserFile(0);

                    fillTable(camTableData[currentSelectedTable].getUserData());
                }
                //getting here mean restoring from disk succeeded, set this to enable upload.
                m_dataHasChanged = true;
            }

            catch(Exception ex)
            {
                CmeMsgBox.displayWarningDialog(this,ex.getMessage(),"File Read Error");
                camFile.close();
            }
        }

        camFile.close();

        // Memory usage and menus are refreshed however the restore ended, because the tables may
        // have gained or lost rows.
        updateMemoryUsage();

        initMenus();
    }

    /**
     *  Restores the tables in the file directly to flash.
     */
    public boolean restoreTablesFromDisk(CamTableFile camFile)
    {
        try
        {
            // Rereads the directory so that the upload uses current file ids and block counts. Its
            // boolean result is not needed here.
            diskToFlashInProgress = true;

            getCvmDirectory();

            // Replaces all tables without an overwrite prompt. The caller supplies a file that is
            // already open.
            camTableData = camFile.LoadCopleyFile();

            camFile.close();

            diskToFlashInProgress = false;

            initMenus();

            // Returns whether the upload started. Like the flash button, the save first checks
            // memory, stops the CVM and disables the amplifier.
            return saveTablesToFlash();
        }

        catch(Exception ex)
        {
            CmeMsgBox.displayWarningDialog(this,
                "The Cam Table will not be saved for the following " +
                "reason:\n\n" + ex.getMessage(),"Restore Cam Table");

            camFile.close();
        }

        return false;
    }

    /**
     * Shows the first programmed table and selects it in the list. It is used after a load
     * replaces all the tables.
     */
    private void updateGuiTable()
    {
        int firstTable = getFirstGuiTableNumber();
        fillTable(camTableData[firstTable].getUserData());
        camTableList.setSelectedIndex(firstTable);
    }

    /**
     * Writes each programmed table into one file under its name from CAM_TABLE_NAMES, so the file
     * holds only tables with data.
     */
    private void saveTablesToDisk()
    {
        if(getGuiTableCount()== 0)
        {
            CmeMsgBox.displayWarningDialog(this, "No data to save.", "File Save Error");
            return;
        }

        CamTableFile camFile = new CamTableFile();
        if(!camFile.openFile(this,(byte)0,"Save Cam Tables To Disk"))
            return;

        for(int i = 0; i < camTableData.length; i++)
            if(camTableData[i].getUserData().size() > 0)
                try
                {
                    camFile.Save(camTableData[i].getUserData(),AmplifierConstants.CAM_TABLE_NAMES[i]);
                }
                catch(IOException ex)
                {
                    CmeMsgBox.displayWarningDialog(this,ex.getMessage(),"File Save Error");
                    camFile.close();
                }

        camFile.close();
    }

    /**
     * Blocks until the whole file has arrived. Each pass requests the chunk at fileOffset and
     * waits on this object. handleCvmCmdComplete appends the reply, advances fileOffset and calls
     * wakeUpThread. An empty reply sets downloadComplete and ends the loop. The method is
     * synchronized because wait() must hold this object's monitor, and wait() releases it while
     * blocked. If no reply comes within COMM_TIMEOUT, the download stops with an
     * IllegalStateException.
     */
    private synchronized void downloadFileData(short fileId)
    {
        downloadComplete = false;
        fileOffset = 0;

        while(!downloadComplete)
        {
            // Progress is judged by the offset. A wake-up that neither added data nor ended the
            // download is treated the same as a timeout.
            short lastOffset = fileOffset;

            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte)20,
                (short)5,CvmCommand.subCmdStrings[5],fileId,fileOffset));

            try
            {
                wait(CvmCommand.COMM_TIMEOUT);
            }
           catch(InterruptedException e)
           {
           }

            if(!downloadComplete && fileOffset == lastOffset)
                throw new IllegalStateException("The amplifier did not respond while the cam tables were read.");
        }
    }

    /**
     * Below 90 percent the label is blue on white, from 90 to 99 black on yellow, and at 100 or
     * more yellow on red, with a warning dialog each time it is called in that state. A usage of
     * 95, for example, shows yellow.
     */
    public void updateMemoryUsage()
    {
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            memoryUsageLabel.setText(GuiUtilities.CVM_ACRONYM + " memory usage: N/A");
            return;
        }

        int memoryUsage = calculateMemoryUsage();

        memoryUsageLabel.setText(GuiUtilities.CVM_ACRONYM + " memory usage: " + memoryUsage + "%");

        if(memoryUsage < 90)
        {
            memoryUsageLabel.setBackground(Color.WHITE);
            memoryUsageLabel.setForeground(Color.BLUE);
        }
        else if (memoryUsage >= 90 && memoryUsage < 100)
        {
            memoryUsageLabel.setBackground(Color.YELLOW);
            memoryUsageLabel.setForeground(Color.BLACK);
        }
        else
        {
            memoryUsageLabel.setBackground(Color.RED);
            memoryUsageLabel.setForeground(Color.YELLOW);

            //if they reach 100% or more, they won't be able to upload...
            CmeMsgBox.displayWarningDialog(this,"The Cam Tables have exceeded the size " +
                "limit.","Cam Table Size Exceeded");
        }
    }

    /**
     * For each table, the byte count is its firmware data, or its user data when the firmware data
     * is empty, at two bytes per entry, plus twice the byte length of "CAM". Each non-empty table
     * is converted to blocks, blocks of other files are added, and the total becomes a percentage
     * against fileSystemInfo[2]. With 100 user entries, for example, the count is 200 + 6 = 206
     * bytes before block conversion.
     */
    private int calculateMemoryUsage()
    {
        int blockCount = 0;

        for(int i = 0; i < camTableData.length; i++)
        {
            int dataCount = camTableData[i].getFirmwareData().size() * 2;

            if(dataCount == 0)
                dataCount = camTableData[i].getUserData().size() * 2;

            if(dataCount > 0)
            {
                dataCount += "CAM".getBytes().length * 2;

                blockCount += CvmDirectory.getBlockCount(dataCount);
            }
        }
        blockCount += otherCvmBlockCount;

        // getCvmDirectory reads nothing for a virtual amplifier, so the feature set supplies the
        // file system info.
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();

        return CvmDirectory.getMemoryUsage(blockCount,fileSystemInfo[2]);
    }

    /**
     * Makes index the current table. Later edits, inserts, deletes and single-table restores apply
     * to it.
     */
    private void tableListSelected(int index)
    {
        currentSelectedTable = index;

        fillTable(camTableData[index].getUserData());

        initMenus();
    }

    /**
     * After confirmation, it stops the CVM, software-disables the amplifier, clears the table
     * locally, deletes its flash file if it has one, and rereads the directory so that file ids
     * and memory usage reflect the deletion. A failed directory read closes the screen.
     */
    private void deleteSelectedTable()
    {
        int resp = CmeMsgBox.displayOkCancelDialog(this,"This will delete cam table " +
            currentSelectedTable,"Delete Selected Table",2);

        // Any response other than 0 cancels the deletion.
        if(resp != 0)return;

        if(cvmRunning)
            if(!MainApplication.progMgr.stopCvmProgram()) return;

        if(!MainApplication.progMgr.softwareDisableAmplifier("cam tables are being deleted",false))
        {
            MainApplication.mainFrame.setMemoryMgtInProgress(false);
            return;
        }
        //clear data and just get directory info.
        camTableData[currentSelectedTable].clearData();

        if(camTableFileIds[currentSelectedTable] != -1)
              sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),(byte)20,
                  (short)3,CvmCommand.subCmdStrings[3],
                  camTableFileIds[currentSelectedTable]));

        try
        {
            getCvmDirectory();
        }
        catch(Exception ex)
        {
           CmeMsgBox.displayWarningDialog("The Camming screen will now be closed for the " +
               "following reason:\n\n" + ex.getMessage(),"Camming");
           dispose();
           return;
        }

        fillTable(camTableData[currentSelectedTable].getUserData());

        updateMemoryUsage();

        initMenus();
        repaint();
    }

    /**
     * Runs when the upload thread reports completion. If the screen is not visible, it only
     * re-enables the main frame's restore items. If the user is closing, it disposes. Otherwise a
     * one-shot 500 ms Swing timer finishes the work on the event dispatch thread.
     */
    private class UploadDoneObsrv implements Observer
    {
        public void update(Observable ob, Object obj)
        {
            if(!isVisible())
            {
                MainApplication.mainFrame.setRestoreMenuItemsEnabled(true);
                return;
            }

            if(waitingToClose)
            {
                dispose();
                return;
            }

            //finish up after a short delay.
            uploadDoneTimer = new Timer(500,new UploadDoneTimer());
            uploadDoneTimer.setRepeats(false);
            uploadDoneTimer.start();
        }
    }

    /**
     * Clears both change markers that isDataChanged reads, so closing no longer prompts to save.
     */
    private void clearDataChanged()
    {
        m_dataHasChanged = false;

        for(int i = 0; i < camTablesEdited.length; i++)
            camTablesEdited[i] = false;
    }

    /**
     * Rereads the directory so that the new file ids and block counts are cached, then re-enables
     * the buttons and clears the change flags. A failed reread closes the screen instead.
     */
    private class UploadDoneTimer implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                //reread the directory after the upload.
                getCvmDirectory();
            }
            catch(Exception ex)
            {
                CmeMsgBox.displayWarningDialog("The Camming screen will now be closed for the " +
                    "following reason:\n\n" + ex.getMessage(),"Camming");

                dispose();

                return;
            }

            setGuiComponentsEnabled(true);
            setCursor(Cursor.DEFAULT_CURSOR);

            clearDataChanged();
        }
    }

    /**
     * Bit 0 of changes triggers a check of parameter 36. When the desired state is no longer a
     * camming state, the screen closes without asking to save.
     */
    protected void basicSetupChanged(short changes)
    {
        if(! isVisible())
            return;

        if( (changes & 1) == 1)
        {
            short desiredState = Short.parseShort( MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)36,(short)0) );

            if(! AmplifierConstants.isDesiredStateCamming( desiredState ) )
                dispose();
        }
    }


    /**
     * Returns true at once when nothing changed or the amplifier is virtual. On response 0 it
     * validates and starts the flash save, then returns false so that UploadDoneObsrv closes the
     * screen through waitingToClose. Response 2 returns false, and any other response closes
     * without saving.
     */
    private boolean okToClose()
    {
        if(!isDataChanged()) return true;

        //bye, just drop it, since it's only temporary and can't be saved or restored from.
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            return true;

        int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,"The cam tables have been changed.\n" +
            "Do you want to save them to flash before closing screen?", "Cam Tables Changed");

        switch (userResponse)
        {
            case 0:

                waitingToClose = true;
                if(!validateTable()) return false;
                setCursor(Cursor.WAIT_CURSOR);
                setGuiComponentsEnabled(false);

                if(! saveTablesToFlash())
                {
                    setCursor(Cursor.DEFAULT_CURSOR);
                    setGuiComponentsEnabled(true);
                }

                return false;
            case 2:
                return false;
        }

        return true;
    }

    /**
     * Each tick sends at most one batch: subcommand 17 for the CVM status, then reads of 261, 262,
     * 263, 168 and 265. okToSendTimerCmd is cleared here and set again only when the 265 read
     * completes or fails, so a new batch waits for the previous one.
     */
    private class TimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            if(!okToSendTimerCmd)return;

            okToSendTimerCmd = false;

            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte)20,(short)17,CvmCommand.subCmdStrings[17]));

            updateScreenName();

            //read all
            getParamFromAmp((short)261,(short)0);

            getParamFromAmp((short)262,(short)0);

            getParamFromAmp((short)263,(short)0);

            getParamFromAmp((short)168,(short)36);

            getParamFromAmp((short)265,(short)33);
        }
    }

    /**
     * Asks for a line count and replaces the selected table with that many 0,0 rows. A count of 0
     * cancels. The table is marked as edited, so closing prompts to save and validation covers it.
     */
    private void createNewTable()
    {
        if(camTableData[currentSelectedTable].getUserData().size() > 0)
            if(!CmeMsgBox.displayQuestionDialog(this,
                "This will overwrite cam table " + currentSelectedTable + " .\n" +
                "Do you wish to continue? ","Create New Cam Table")) { return ; }

        CammingNewTableScreen newTableScreen = new CammingNewTableScreen(this,true);

        int lineCount = newTableScreen.displayNewTableDialog();

        if(lineCount == 0)return;

        Vector v = new Vector(lineCount);

        for(int i = 0; i < lineCount; i++)
            v.add(new CamTableData.row(0,0));

        camTablesEdited [currentSelectedTable] = true;

        fillTable(v);

        camTableData[currentSelectedTable].setUserData(v);

        updateMemoryUsage();
        initMenus();
        camTableList.repaint();
    }

    /**
     * Inserts a 0,0 row at the selected row, shifting that row and the ones after it down. It then
     * refills the JTable and reselects the same cell, which now holds the new row.
     */
    private void insertLineBefore()
    {
        int row = guiCamTable.getSelectedRow();
        int col = guiCamTable.getSelectedColumn();

        if(row == -1)
        {
            CmeMsgBox.displayInformationDialog(this,"Select a field in the cam table to perform " +
                "this function.","Insert Line Error");
            return;
        }

        camTableData[currentSelectedTable].getUserData().insertElementAt(
            new CamTableData.row(0,0),row);

        camTablesEdited[currentSelectedTable] = true;

        fillTable(camTableData[currentSelectedTable].getUserData());

        selectCell(row,col);
    }

    /**
     * Inserts after the selected row: with row 4 selected, the new row becomes row 5, and that
     * cell is selected.
     */
    private void insertLineAfter()
    {
        int row = guiCamTable.getSelectedRow() + 1;
        int col = guiCamTable.getSelectedColumn();

        if(guiCamTable.getSelectedRow() == -1)
        {
            CmeMsgBox.displayInformationDialog(this,"Select a field in the cam table to perform " +
                "this function.","Insert Line Error");
            return;
        }

        camTableData[currentSelectedTable].getUserData().insertElementAt(
            new CamTableData.row(0,0),row);

        camTablesEdited[currentSelectedTable] = true;

        fillTable(camTableData[currentSelectedTable].getUserData());

        selectCell(row,col);
    }

    /**
     * Removes the selected row and keeps the cursor at the same index, which selectCell moves up
     * when the last row was deleted. The menus are refreshed because an emptied table disables the
     * Edit menu.
     */
    private void deleteCurrentLine()
    {
        int row = guiCamTable.getSelectedRow();
        int col = guiCamTable.getSelectedColumn();

        if(row == -1)
        {
            CmeMsgBox.displayInformationDialog(this,"Select a field in the cam table to perform " +
                "this function.","Delete Line Error");
            return;
        }

        camTableData[currentSelectedTable].getUserData().remove(row);

        camTablesEdited[currentSelectedTable] = true;

        fillTable(camTableData[currentSelectedTable].getUserData());

        selectCell(row,col);

        initMenus();
    }

    /**
     * Clamps the row to the last one, so row 10 in a 10-row table becomes 9, and an empty table
     * gives -1. The list is repainted because a row count change can flip the table's icon.
     */
    private void selectCell(int row,int col)
    {
        int rowCount = guiCamTable.getRowCount();

        if(row >= rowCount)row = rowCount - 1;

        guiCamTable.changeSelection(row,col,false,false);

        camTableList.repaint();
    }

    /**
     * File is enabled only on the Tables tab. Edit is enabled only there, and only when the
     * selected table has rows.
     */
    private void initMenus()
    {
        fileMenu.setEnabled(jTabbedPane1.getSelectedIndex() == tableCfgTab);

        if(jTabbedPane1.getSelectedIndex() == tableCfgTab &&
            camTableData[currentSelectedTable].getUserData().size() > 0)
            editMenu.setEnabled(true);
        else
            editMenu.setEnabled(false);
    }

    private void handleFromDiskAction()
    {
        m_inhibitGuiEvents = true;
        restoreTablesFromDisk();
        m_inhibitGuiEvents = false;

        // Repaints so that the list icons reflect the tables just loaded.
        repaint();        
    }

    /**
     * Edited tables must validate before anything is written to disk.
     */
    private void handleToDiskAction()
    {
        if(!validateTable()) return;
        saveTablesToDisk();
    }

    /**
     * Cell editor for the two position columns that accepts only integers. The field parses with
     * an integer NumberFormat, both Enter and stopCellEditing run checkUserInput, and
     * getCellEditorValue gives the model an Integer or null.
     */
    public class CamCellEditor extends DefaultCellEditor
    {
        JFormattedTextField ftf;
        NumberFormat integerFormat;

        public CamCellEditor()
        {
            super(new JFormattedTextField());

            ftf = (JFormattedTextField)getComponent();
            integerFormat = NumberFormat.getIntegerInstance();

            NumberFormatter intFormatter = new NumberFormatter(integerFormat);

            ftf.setFormatterFactory(new DefaultFormatterFactory(intFormatter));
            ftf.setHorizontalAlignment(SwingConstants.LEADING);

            //React when the user presses Enter while the editor is
            //active.  (Tab is handled as specified by
            //JFormattedTextField's focusLostBehavior property.)
            ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
            ftf.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        checkUserInput();
                    }
                });
        }

        //Override to invoke setValue on the formatted text field.
        public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column)
        {
            JFormattedTextField ftf = (JFormattedTextField)
                super.getTableCellEditorComponent(table, value,
                isSelected, row, column);

			// Loads the cell's value into the formatted field, so a later revert restores this
			// value rather than stale text.
			ftf.setValue(value);

            return ftf;
        }

        //Override to ensure that the value remains an Integer.
        public Object getCellEditorValue()
        {
            JFormattedTextField ftf = (JFormattedTextField)getComponent();

            Object o = ftf.getValue();

            if (o instanceof Integer)return o;

            else if (o instanceof Number)
                return new Integer(((Number)o).intValue());

            // Any value that is not a number, including null, gives null.
            return null;
        }

        //Checks whether the text is a valid integer.
        private boolean isValid()
        {
            JFormattedTextField ftf = (JFormattedTextField)getComponent();
            String s = ftf.getText();

            if (s == null)return false;

            JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();

            if(formatter != null)
            {
                try
                {
                    Object o = formatter.stringToValue(s);

                    new Integer(((Number)o).intValue());

                    return true;
                }

                catch (ParseException pe) { return false; }
            }

            // Without a formatter, Integer.parseInt decides.
            try
            {
                Integer.parseInt(s);

                return true;
            }

            catch (Exception e) { return false; }
        }

        /**
         * Valid text is committed to the field's value, so getCellEditorValue sees it. Invalid
         * text shows a warning and restores the last committed value.
         */
        private void checkUserInput()
        {
            JFormattedTextField ftf = (JFormattedTextField)getComponent();

            if(isValid())
            {
                try { ftf.commitEdit(); }
                catch (ParseException exc) { }
            }

            else
                handleInvalidEntry();
        }

        //Override to check the input before the edit ends.
        public boolean stopCellEditing()
        {
            // Invalid text is reset before super.stopCellEditing reads the value, so an invalid
            // entry ends the edit with the previous value.
            checkUserInput();

            return super.stopCellEditing();
        }

        private void handleInvalidEntry()
        {
            CmeMsgBox.displayWarningDialog("Integer values only.","Invalid Entry");
            // Setting the value to itself reformats the text from the last committed value,
            // discarding the invalid entry.
            ftf.setValue(ftf.getValue());
        }
    }

    /**
     * Ends an active cell edit, so that its value reaches the model and tableChanged before tables
     * are validated, saved, switched or closed.
     */
    private void checkEditInProg()
    {
        int row = guiCamTable.getSelectedRow();
        int col = guiCamTable.getSelectedColumn();

        if(guiCamTable.isEditing())
	        guiCamTable.getCellEditor(row,col).stopCellEditing();
    }

    /**
     * True when any table was edited, or data was restored from disk since the flags were last
     * cleared.
     */
    private boolean isDataChanged()
    {
        for(int i = 0; i < camTablesEdited.length; i++)
            if(camTablesEdited[i])
                return true;

        return m_dataHasChanged;
    }

    /**
     * Creates and lays out every widget and connects each event to the matching handler further
     * down. It runs in the constructor, before show creates camTableData or the CammingConfig.
     */
    private void initComponents()
    {
        triggerTypeButtonGroup = new ButtonGroup();
        incrementButtonGroup = new ButtonGroup();
        controlButtonGroup = new ButtonGroup();
        inputTriggerbuttonGroup = new ButtonGroup();
        startupButtonGroup = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        configPanel = new JPanel();
        offsetPanel = new JPanel();
        posStartLabel = new JLabel();
        negStartLabel = new JLabel();
        posStartTextField = new JTextField();
        negStartTextField = new JTextField();
        posUnits = new JLabel();
        negUnits = new JLabel();
        triggerPanel = new JPanel();
        noTriggerRadioButton = new JRadioButton();
        encoderTriggerRadioButton = new JRadioButton();
        inputTriggerRadioButton = new JRadioButton();
        inputComboBox = new JComboBox<>();
        inputEdgeRadioButton = new JRadioButton();
        inputLevelRadioButton = new JRadioButton();
        masterPanel = new JPanel();
        controlLabel = new JLabel();
        pulseDirRadioButton = new JRadioButton();
        pulseUpDwnRadioButton = new JRadioButton();
        QuadratureRadioButton = new JRadioButton();
        incrementLabel = new JLabel();
        risingEdgeRadioButton = new JRadioButton();
        fallingEdgeRadioButton = new JRadioButton();
        invertCheckBox = new JCheckBox();
        internalMasterCheckBox = new JCheckBox();
        internalMasterSpeedTextField = new JTextField();
        internalMasterSpeedUnitsLabel = new JLabel();
        startupPanel = new JPanel();
        camStartupRadioButton = new JRadioButton();
        cvmStartupRadioButton = new JRadioButton();
        jPanel1 = new JPanel();
        activeCamTableComboBox = new JComboBox<>();
        programPanel = new JPanel();
        camTableLabel = new JLabel();
        toDiskButton = new JButton();
        fromDiskButton = new JButton();
        toFlashButton = new JButton();
        fromFlashButton = new JButton();
        tableScrollPane = new JScrollPane();
        guiCamTable = new JTable();
        memoryUsageLabel = new JLabel();
        camTableList = new JList<>();
        deleteButton = new JButton();
        newTableButton = new JButton();
        closeButton = new JButton();
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        newTableMenuItem = new JMenuItem();
        saveTablesMenuItem = new JMenuItem();
        restoreTableMenuItem = new JMenuItem();
        editMenu = new JMenu();
        insertBeforeMenuItem = new JMenuItem();
        insertAfterMenuItem = new JMenuItem();
        deleteLineMenuItem = new JMenuItem();

        setDefaultCloseOperation(0);
        setResizable(false);
        // The window close button goes through okToClose, which may refuse the close or defer it
        // until an upload finishes.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });

        // Switching tabs ends any cell edit and updates which menus are enabled.
        jTabbedPane1.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                jTabbedPane1StateChanged(evt);
            }
        });

        //offset panel
        offsetPanel.setBorder(BorderFactory.createTitledBorder("Offset"));

        posStartLabel.setDisplayedMnemonic('w');
        posStartLabel.setLabelFor(posStartTextField);
        posStartLabel.setText("Forward:");

        negStartLabel.setDisplayedMnemonic('e');
        negStartLabel.setLabelFor(negStartTextField);
        negStartLabel.setText("Reverse:");

        posStartTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        posStartTextField.setToolTipText("Forward offset used on selected cam table.");
        // Both Enter and focus loss send the forward offset. The two handlers differ only in where
        // focus goes afterwards.
        posStartTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                forwardTextField_actionPerformed(evt);
            }
        });
        posStartTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                posStartTextFieldFocusLost(evt);
            }
        });

        negStartTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        negStartTextField.setToolTipText("Reverse offset used on selected cam table.");
        negStartTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                reverseTextField_actionPerformed(evt);
            }
        });
        negStartTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                negStartTextFieldFocusLost(evt);
            }
        });

        posUnits.setText("jLabel3");
        negUnits.setText("jLabel4");

        GroupLayout offsetPanelLayout = new GroupLayout(offsetPanel);
        offsetPanel.setLayout(offsetPanelLayout);
        offsetPanelLayout.setHorizontalGroup(
            offsetPanelLayout.createParallelGroup(1)
            .add(offsetPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(offsetPanelLayout.createParallelGroup(1)
                    .add(posStartLabel)
                    .add(negStartLabel))
                .addPreferredGap(0)
                .add(offsetPanelLayout.createParallelGroup(2, false)
                    .add(1, posStartTextField, -1, 74, 32767)
                    .add(1, negStartTextField))
                .addPreferredGap(0)
                .add(offsetPanelLayout.createParallelGroup(1)
                    .add(posUnits)
                    .add(negUnits))
                .addContainerGap(207, 32767)));
        offsetPanelLayout.setVerticalGroup(
            offsetPanelLayout.createParallelGroup(1)
            .add(offsetPanelLayout.createSequentialGroup()
                .add(offsetPanelLayout.createParallelGroup(3)
                    .add(posStartLabel)
                    .add(posStartTextField, -2, -1, -2)
                    .add(posUnits))
                .addPreferredGap(0)
                .add(offsetPanelLayout.createParallelGroup(1)
                    .add(negStartLabel)
                    .add(offsetPanelLayout.createParallelGroup(3)
                        .add(negUnits)
                        .add(negStartTextField, -2, -1, -2)))
                .addContainerGap(-1, 32767)));

        //trigger panel
        triggerPanel.setBorder(BorderFactory.createTitledBorder("Trigger Type"));

        triggerTypeButtonGroup.add(noTriggerRadioButton);
        noTriggerRadioButton.setMnemonic('n');
        noTriggerRadioButton.setText("None (Continuous)");
        noTriggerRadioButton.setToolTipText("Use continuous trigger for camming.");
        noTriggerRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        noTriggerRadioButton.setMargin(new Insets(0, 0, 0, 0));
        noTriggerRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                noTriggerRadioButton_actionPerformed(evt);
            }
        });

        triggerTypeButtonGroup.add(encoderTriggerRadioButton);
        encoderTriggerRadioButton.setMnemonic('m');
        encoderTriggerRadioButton.setText("Use Master (Secondary) Encoder Index");
        encoderTriggerRadioButton.setToolTipText("Use master encoder index to trigger camming.");
        encoderTriggerRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        encoderTriggerRadioButton.setMargin(new Insets(0, 0, 0, 0));
        encoderTriggerRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                encoderTriggerRadioButton_actionPerformed(evt);
            }
        });

        triggerTypeButtonGroup.add(inputTriggerRadioButton);
        inputTriggerRadioButton.setMnemonic('s');
        inputTriggerRadioButton.setText("Use Input:");
        inputTriggerRadioButton.setToolTipText("Use an input to trigger camming.");
        inputTriggerRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputTriggerRadioButton.setMargin(new Insets(0, 0, 0, 0));
        inputTriggerRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                inputTriggerRadioButton_actionPerformed(evt);
            }
        });

        // These items are replaced in show, which fills the box with the input choices for this
        // hardware.
        inputComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        inputComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                inputComboBox_actionPerformed(evt);
            }
        });

        // Edge and Level share this group with the hidden button added in the constructor.
        inputTriggerbuttonGroup.add(inputEdgeRadioButton);
        inputEdgeRadioButton.setMnemonic('g');
        inputEdgeRadioButton.setText("Edge");
        inputEdgeRadioButton.setToolTipText("Trigger input is edge active.");
        inputEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        inputEdgeRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                inputEdgeRadioButton_actionPerformed(evt);
            }
        });

        inputTriggerbuttonGroup.add(inputLevelRadioButton);
        inputLevelRadioButton.setMnemonic('l');
        inputLevelRadioButton.setText("Level");
        inputLevelRadioButton.setToolTipText("Trigger input is level active.");
        inputLevelRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputLevelRadioButton.setMargin(new Insets(0, 0, 0, 0));
        inputLevelRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                inputLevelRadioButton_actionPerformed(evt);
            }
        });

        GroupLayout triggerPanelLayout = new GroupLayout(triggerPanel);
        triggerPanel.setLayout(triggerPanelLayout);
        triggerPanelLayout.setHorizontalGroup(
            triggerPanelLayout.createParallelGroup(1)
            .add(triggerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(triggerPanelLayout.createParallelGroup(1)
                    .add(triggerPanelLayout.createSequentialGroup()
                        .add(17, 17, 17)
                        .add(inputEdgeRadioButton)
                        .addPreferredGap(0)
                        .add(inputLevelRadioButton))
                    .add(noTriggerRadioButton)
                    .add(encoderTriggerRadioButton)
                    .add(triggerPanelLayout.createSequentialGroup()
                        .add(inputTriggerRadioButton)
                        .addPreferredGap(0)
                        .add(inputComboBox, -2, -1, -2)))
                .addContainerGap(160, 32767)));
        triggerPanelLayout.setVerticalGroup(
            triggerPanelLayout.createParallelGroup(1)
            .add(triggerPanelLayout.createSequentialGroup()
                .add(noTriggerRadioButton)
                .addPreferredGap(0)
                .add(encoderTriggerRadioButton)
                .addPreferredGap(0)
                .add(triggerPanelLayout.createParallelGroup(1)
                    .add(inputTriggerRadioButton)
                    .add(inputComboBox, -2, -1, -2))
                .add(9, 9, 9)
                .add(triggerPanelLayout.createParallelGroup(3)
                    .add(inputEdgeRadioButton)
                    .add(inputLevelRadioButton))));

        //master panel
        masterPanel.setBorder(BorderFactory.createTitledBorder("Master Input"));

        controlLabel.setText("Control Input:");

        controlButtonGroup.add(pulseDirRadioButton);
        pulseDirRadioButton.setMnemonic('p');
        pulseDirRadioButton.setText("Pulse and Direction");
        pulseDirRadioButton.setToolTipText("Two wire Step and Direction Input.");
        pulseDirRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pulseDirRadioButton.setMargin(new Insets(0, 0, 0, 0));
        pulseDirRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                pulseDirRadioButton_actionPerformed(evt);
            }
        });

        controlButtonGroup.add(pulseUpDwnRadioButton);
        pulseUpDwnRadioButton.setMnemonic('u');
        pulseUpDwnRadioButton.setText("Pulse Up/Pulse Down");
        pulseUpDwnRadioButton.setToolTipText("Two wire Forward and Reverse Input.");
        pulseUpDwnRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pulseUpDwnRadioButton.setMargin(new Insets(0, 0, 0, 0));
        pulseUpDwnRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                pulseUpDwnRadioButton_actionPerformed(evt);
            }
        });

        controlButtonGroup.add(QuadratureRadioButton);
        QuadratureRadioButton.setMnemonic('q');
        QuadratureRadioButton.setText("Quadrature");
        QuadratureRadioButton.setToolTipText("Incremental, Single Ended or Differential Encoder Input.");
        QuadratureRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        QuadratureRadioButton.setMargin(new Insets(0, 0, 0, 0));
        QuadratureRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                QuadratureRadioButton_actionPerformed(evt);
            }
        });

        incrementLabel.setText("Increment Position On:");

        incrementButtonGroup.add(risingEdgeRadioButton);
        risingEdgeRadioButton.setMnemonic('r');
        risingEdgeRadioButton.setText("Rising Edge");
        risingEdgeRadioButton.setToolTipText("Increment position on rising edge.");
        risingEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        risingEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        risingEdgeRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                risingEdgeRadioButton_actionPerformed(evt);
            }
        });

        incrementButtonGroup.add(fallingEdgeRadioButton);
        fallingEdgeRadioButton.setMnemonic('f');
        fallingEdgeRadioButton.setText("Falling Edge");
        fallingEdgeRadioButton.setToolTipText("Increment position on falling edge.");
        fallingEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fallingEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        fallingEdgeRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                fallingEdgeRadioButton_actionPerformed(evt);
            }
        });

        invertCheckBox.setMnemonic('v');
        invertCheckBox.setText("Invert Command");
        invertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
        invertCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertCheckBox.setMargin(new Insets(0, 0, 0, 0));
        invertCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                invertCheckBox_actionPerformed(evt);
            }
        });

        internalMasterCheckBox.setMnemonic('i');
        internalMasterCheckBox.setText("Internal Master");
        internalMasterCheckBox.setToolTipText("Select internal master as control input.");
        internalMasterCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        internalMasterCheckBox.setMargin(new Insets(0, 0, 0, 0));
        internalMasterCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                internalMasterCheckBoxActionPerformed(evt);
            }
        });

        internalMasterSpeedTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Initial text only. The poll and readAllParameters replace it with parameter 265.
        internalMasterSpeedTextField.setText("2147483648");
        internalMasterSpeedTextField.setToolTipText("Internal master velocity setting.");
        internalMasterSpeedTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                internalMasterSpeedTextFieldActionPerformed(evt);
            }
        });
        internalMasterSpeedTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                internalMasterSpeedTextFieldFocusLost(evt);
            }
        });

        internalMasterSpeedUnitsLabel.setDisplayedMnemonic('o');
        internalMasterSpeedUnitsLabel.setLabelFor(internalMasterSpeedTextField);
        internalMasterSpeedUnitsLabel.setText("counts/sec");

        GroupLayout masterPanelLayout = new GroupLayout(masterPanel);
        masterPanel.setLayout(masterPanelLayout);
        masterPanelLayout.setHorizontalGroup(
            masterPanelLayout.createParallelGroup(1)
            .add(masterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(masterPanelLayout.createParallelGroup(1)
                    .add(masterPanelLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(masterPanelLayout.createParallelGroup(1)
                            .add(pulseDirRadioButton)
                            .add(pulseUpDwnRadioButton)
                            .add(QuadratureRadioButton))
                        .addPreferredGap(0, 120, 32767)
                        .add(masterPanelLayout.createParallelGroup(1)
                            .add(incrementLabel)
                            .add(masterPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(masterPanelLayout.createParallelGroup(1)
                                    .add(fallingEdgeRadioButton)
                                    .add(risingEdgeRadioButton)))))
                    .add(controlLabel)
                    .add(invertCheckBox)
                    .add(masterPanelLayout.createSequentialGroup()
                        .add(internalMasterCheckBox)
                        .add(86, 86, 86)
                        .add(internalMasterSpeedTextField, -2, 83, -2)
                        .addPreferredGap(0)
                        .add(internalMasterSpeedUnitsLabel)))
                .addContainerGap()));
        masterPanelLayout.setVerticalGroup(
            masterPanelLayout.createParallelGroup(1)
            .add(masterPanelLayout.createSequentialGroup()
                .add(masterPanelLayout.createParallelGroup(3)
                    .add(controlLabel)
                    .add(incrementLabel))
                .addPreferredGap(0)
                .add(masterPanelLayout.createParallelGroup(3)
                    .add(pulseDirRadioButton)
                    .add(risingEdgeRadioButton))
                .addPreferredGap(0)
                .add(masterPanelLayout.createParallelGroup(3)
                    .add(pulseUpDwnRadioButton)
                    .add(fallingEdgeRadioButton))
                .addPreferredGap(0)
                .add(QuadratureRadioButton)
                .addPreferredGap(0)
                .add(invertCheckBox)
                .addPreferredGap(0, -1, 32767)
                .add(masterPanelLayout.createParallelGroup(3)
                    .add(internalMasterCheckBox)
                    .add(internalMasterSpeedTextField, -2, -1, -2)
                    .add(internalMasterSpeedUnitsLabel))));

        //startup panel
        startupPanel.setBorder(BorderFactory.createTitledBorder("Startup"));

        startupButtonGroup.add(camStartupRadioButton);
        camStartupRadioButton.setMnemonic('c');
        camStartupRadioButton.setText("Camming takes control on startup");
        camStartupRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        camStartupRadioButton.setMargin(new Insets(0, 0, 0, 0));
        camStartupRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                camStartupRadioButtonActionPerformed(evt);
            }
        });

        startupButtonGroup.add(cvmStartupRadioButton);
        cvmStartupRadioButton.setMnemonic('t');
        cvmStartupRadioButton.setText("CVM takes control on startup");
        cvmStartupRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cvmStartupRadioButton.setMargin(new Insets(0, 0, 0, 0));
        cvmStartupRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cvmStartupRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout startupPanelLayout = new GroupLayout(startupPanel);
        startupPanel.setLayout(startupPanelLayout);
        startupPanelLayout.setHorizontalGroup(
            startupPanelLayout.createParallelGroup(1)
            .add(startupPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(startupPanelLayout.createParallelGroup(1)
                    .add(camStartupRadioButton)
                    .add(cvmStartupRadioButton))
                .addContainerGap(188, 32767)));
        startupPanelLayout.setVerticalGroup(
            startupPanelLayout.createParallelGroup(1)
            .add(startupPanelLayout.createSequentialGroup()
                .add(camStartupRadioButton)
                .addPreferredGap(0, -1, 32767)
                .add(cvmStartupRadioButton)
                .addContainerGap()));

        //active cam table panel
        jPanel1.setBorder(BorderFactory.createTitledBorder("Active Cam Table"));

        // Replaced in show by the cam table names.
        activeCamTableComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        activeCamTableComboBox.setToolTipText("The table that will be used when camming starts.");
        activeCamTableComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setActiveCamTableActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(1)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(activeCamTableComboBox, -2, 74, -2)
                .addContainerGap(293, 32767)));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(1)
            .add(jPanel1Layout.createSequentialGroup()
                .add(activeCamTableComboBox, -2, -1, -2)
                .addContainerGap(-1, 32767)));

        //config tab
        GroupLayout configPanelLayout = new GroupLayout(configPanel);
        configPanel.setLayout(configPanelLayout);
        configPanelLayout.setHorizontalGroup(
            configPanelLayout.createParallelGroup(1)
            .add(2, configPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(configPanelLayout.createParallelGroup(2)
                    .add(1, masterPanel, -1, -1, 32767)
                    .add(1, startupPanel, -1, -1, 32767)
                    .add(1, offsetPanel, -1, -1, 32767)
                    .add(1, jPanel1, -1, -1, 32767)
                    .add(1, triggerPanel, -1, -1, 32767))
                .addContainerGap()));
        configPanelLayout.setVerticalGroup(
            configPanelLayout.createParallelGroup(1)
            .add(configPanelLayout.createSequentialGroup()
                .add(masterPanel, -2, -1, -2)
                .addPreferredGap(0)
                .add(triggerPanel, -2, -1, -2)
                .addPreferredGap(0)
                .add(jPanel1, -2, -1, -2)
                .addPreferredGap(0)
                .add(offsetPanel, -2, -1, -2)
                .addPreferredGap(0)
                .add(startupPanel, -2, -1, -2)
                .addContainerGap(46, 32767)));

        jTabbedPane1.addTab("Config", configPanel);

        //tables tab
        camTableLabel.setDisplayedMnemonic('c');
        camTableLabel.setLabelFor(camTableList);
        camTableLabel.setText("Cam Tables");

        toDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/todisk.gif")));
        toDiskButton.setToolTipText("Save all cam tables to disk.");
        toDiskButton.setMargin(new Insets(0, 0, 0, 0));
        toDiskButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                toDiskButtonActionPerformed(evt);
            }
        });

        fromDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromdisk.gif")));
        fromDiskButton.setToolTipText("Restore cam tables from disk.");
        fromDiskButton.setMargin(new Insets(0, 0, 0, 0));
        fromDiskButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                fromDiskButtonActionPerformed(evt);
            }
        });

        toFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash-CVM.gif")));
        toFlashButton.setToolTipText("Save all cam tables to amplifier flash memory.");
        toFlashButton.setMargin(new Insets(0, 0, 0, 0));
        toFlashButton.setMaximumSize(new Dimension(35, 29));
        toFlashButton.setMinimumSize(new Dimension(35, 29));
        toFlashButton.setPreferredSize(new Dimension(35, 29));
        toFlashButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                toFlashButtonActionPerformed(evt);
            }
        });

        fromFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromflash-CVM.gif")));
        fromFlashButton.setToolTipText("Restores all cam tables from amplifier flash memory.");
        fromFlashButton.setMargin(new Insets(0, 0, 0, 0));
        fromFlashButton.setMaximumSize(new Dimension(35, 29));
        fromFlashButton.setMinimumSize(new Dimension(35, 29));
        fromFlashButton.setPreferredSize(new Dimension(35, 29));
        fromFlashButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                fromFlashButtonActionPerformed(evt);
            }
        });

        // The model's column classes make Integer the lookup key for editors, which is how the
        // constructor's CamCellEditor reaches both position columns. Column 0 is read-only.
        guiCamTable.setModel(new DefaultTableModel(new Object[0][],
            new String[] { " ", "Master Position", "Slave Position" })
        {
            Class[] types = { Integer.class, Integer.class, Integer.class };
            boolean[] canEdit = { false, true, true };

            public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        });
        // Row selection is turned off, so only the focused cell is highlighted, matching
        // TableCellRenderer.
        guiCamTable.setRowSelectionAllowed(false);
        guiCamTable.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                guiCamTableFocusLost(evt);
            }
        });
        tableScrollPane.setViewportView(guiCamTable);

        memoryUsageLabel.setBackground(new Color(255, 255, 255));
        memoryUsageLabel.setForeground(new Color(0, 51, 255));
        memoryUsageLabel.setText("Memory Usage: ???%");
        memoryUsageLabel.setToolTipText("The percentage of CVM flash memory used by cam tables and CVM programs.");
        memoryUsageLabel.setOpaque(true);

        // Ten fixed names matching the ten camTableData entries, so a list index is also a table
        // index.
        camTableList.setModel(new AbstractListModel()
        {
            String[] strings = { "CAM 0", "CAM 1", "CAM 2", "CAM 3", "CAM 4", "CAM 5", "CAM 6", "CAM 7", "CAM 8",
                "CAM 9" };

            public int getSize()
            {
                return strings.length;
            }

            public Object getElementAt(int i)
            {
                return strings[i];
            }
        });
        camTableList.setSelectionMode(0);
        camTableList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                camTableListValueChanged(evt);
            }
        });

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/Delete24.gif")));
        deleteButton.setToolTipText("Deletes the highlighted cam table from amplifier flash and PC.");
        deleteButton.setMaximumSize(new Dimension(35, 29));
        deleteButton.setMinimumSize(new Dimension(35, 29));
        deleteButton.setPreferredSize(new Dimension(35, 29));
        deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deleteButtonActionPerformed(evt);
            }
        });

        newTableButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/New24.gif")));
        newTableButton.setToolTipText("Creates a new cam table at the highlighted table number.");
        newTableButton.setMargin(new Insets(0, 0, 0, 0));
        newTableButton.setMaximumSize(new Dimension(35, 29));
        newTableButton.setMinimumSize(new Dimension(35, 29));
        newTableButton.setPreferredSize(new Dimension(35, 29));
        newTableButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                newTableButtonActionPerformed(evt);
            }
        });

        GroupLayout programPanelLayout = new GroupLayout(programPanel);
        programPanel.setLayout(programPanelLayout);
        programPanelLayout.setHorizontalGroup(
            programPanelLayout.createParallelGroup(1)
            .add(programPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(programPanelLayout.createParallelGroup(1, false)
                    .add(programPanelLayout.createSequentialGroup()
                        .add(programPanelLayout.createParallelGroup(2, false)
                            .add(1, camTableList, -1, -1, 32767)
                            .add(camTableLabel, -1, -1, 32767))
                        .add(47, 47, 47)
                        .add(tableScrollPane, -2, 268, -2))
                    .add(programPanelLayout.createSequentialGroup()
                        .add(memoryUsageLabel)
                        .addPreferredGap(0)
                        .add(newTableButton, -2, -1, -2)
                        .addPreferredGap(0)
                        .add(toDiskButton)
                        .addPreferredGap(0)
                        .add(fromDiskButton)
                        .addPreferredGap(0)
                        .add(toFlashButton, -2, -1, -2)
                        .addPreferredGap(0)
                        .add(fromFlashButton, -2, -1, -2)
                        .addPreferredGap(0)
                        .add(deleteButton, -2, -1, -2)))
                .addContainerGap(29, 32767)));
        programPanelLayout.setVerticalGroup(
            programPanelLayout.createParallelGroup(1)
            .add(programPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(programPanelLayout.createParallelGroup(2)
                    .add(1, programPanelLayout.createSequentialGroup()
                        .add(camTableLabel, -2, 16, -2)
                        .addPreferredGap(0)
                        .add(camTableList))
                    .add(tableScrollPane, -1, 492, 32767))
                .addPreferredGap(0)
                .add(programPanelLayout.createParallelGroup(3)
                    .add(memoryUsageLabel, -2, 14, -2)
                    .add(toDiskButton)
                    .add(fromDiskButton)
                    .add(toFlashButton, -2, -1, -2)
                    .add(fromFlashButton, -2, -1, -2)
                    .add(deleteButton, -2, -1, -2)
                    .add(newTableButton, -2, -1, -2))
                .addContainerGap()));

        // Added after Config, so Tables is tab index 1, the value of tableCfgTab.
        jTabbedPane1.addTab("Tables", programPanel);

        closeButton.setActionCommand("\n");
        closeButton.setLabel("Close");
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        //file menu
        fileMenu.setMnemonic('f');
        fileMenu.setText("File");

        newTableMenuItem.setMnemonic('n');
        newTableMenuItem.setText("New Table");
        newTableMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                newTableMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(newTableMenuItem);

        saveTablesMenuItem.setMnemonic('s');
        saveTablesMenuItem.setText("Save Cam Table Data");
        saveTablesMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                saveTablesMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveTablesMenuItem);

        restoreTableMenuItem.setMnemonic('r');
        restoreTableMenuItem.setText("Restore Cam Table Data");
        restoreTableMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                restoreTableMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(restoreTableMenuItem);

        jMenuBar1.add(fileMenu);

        //edit menu
        editMenu.setMnemonic('e');
        editMenu.setText("Edit");

        insertBeforeMenuItem.setMnemonic('b');
        insertBeforeMenuItem.setText("Insert Line Before");
        insertBeforeMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                insertBeforeMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(insertBeforeMenuItem);

        insertAfterMenuItem.setMnemonic('A');
        insertAfterMenuItem.setText("Insert Line After");
        insertAfterMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                insertAfterMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(insertAfterMenuItem);

        deleteLineMenuItem.setMnemonic('D');
        deleteLineMenuItem.setText("Delete Current Line");
        deleteLineMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deleteLineMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(deleteLineMenuItem);

        jMenuBar1.add(editMenu);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(1)
            .add(2, layout.createSequentialGroup()
                .addContainerGap(367, 32767)
                .add(closeButton)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, -2, 414, -2)
                .addContainerGap(14, 32767)));
        layout.setVerticalGroup(
            layout.createParallelGroup(1)
            .add(2, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, -1, 574, 32767)
                .addPreferredGap(0)
                .add(closeButton)));

        pack();
    }

    private void guiCamTableFocusLost(FocusEvent evt)
    {
    }

    private void restoreTableMenuItemActionPerformed(ActionEvent evt)
    {
        checkEditInProg();
        handleFromDiskAction();
    }

    private void saveTablesMenuItemActionPerformed(ActionEvent evt)
    {
        checkEditInProg();
        handleToDiskAction();
    }

    private void jTabbedPane1StateChanged(ChangeEvent evt)
    {
        checkEditInProg();
        initMenus();
    }

    private void newTableButtonActionPerformed(ActionEvent evt)
    {
        createNewTable();
    }

    private void newTableMenuItemActionPerformed(ActionEvent evt)
    {
        createNewTable();
    }

    private void deleteLineMenuItemActionPerformed(ActionEvent evt)
    {
        checkEditInProg();
        deleteCurrentLine();
    }

    private void insertAfterMenuItemActionPerformed(ActionEvent evt)
    {
        checkEditInProg();
        insertLineAfter();
    }

    private void insertBeforeMenuItemActionPerformed(ActionEvent evt)
    {
        checkEditInProg();
        insertLineBefore();
    }

    /**
     * Acts only when events are not inhibited and the text differs from the cached value. The flag
     * also keeps the focus change below from re-entering. A rejected value sends focus to the
     * checkbox.
     */
    private void internalMasterSpeedTextFieldFocusLost(FocusEvent evt)
    {
        if(!m_inhibitGuiEvents && internalMasterSpeedTextField.getText().compareTo(m_cammingVelocity) != 0)
        {
            m_inhibitGuiEvents = true;

            if(!cammingVelocityChanged())
                internalMasterCheckBox.requestFocus();

            m_inhibitGuiEvents = false;
        }
    }

    /**
     * Enter moves on to the checkbox when the value is accepted, and stays in the field when it is
     * not.
     */
    private void internalMasterSpeedTextFieldActionPerformed(ActionEvent evt)
    {
        m_inhibitGuiEvents = true;

        if(cammingVelocityChanged())
            internalMasterCheckBox.requestFocus();
        else
            internalMasterSpeedTextField.requestFocus();

        m_inhibitGuiEvents = false;
    }

    /**
     * The display is updated first, which can itself switch an encoder trigger to None and send
     * 261. The config with the new internal master setting is then sent.
     */
    private void internalMasterCheckBoxActionPerformed(ActionEvent evt)
    {
        cammingConfig.setUseInternalMaster(internalMasterCheckBox.isSelected());

        setDisplayUsingInternalMaster();

        sendParameter((short)261,Integer.toString(cammingConfig.getCammingConfig()),(short)0);
    }

    /**
     * Ends any cell edit first, so the last change counts in okToClose.
     */
    private void formWindowClosing(WindowEvent evt)
    {
        checkEditInProg();

        if(okToClose())
            dispose();
    }

    private void deleteButtonActionPerformed(ActionEvent evt)
    {
        deleteSelectedTable();
    }

    /**
     * Table 0 can always be made active. Any other table must have user data, or the warning is
     * shown and the combo box returns to the config's current table.
     */
    private void setActiveCamTableActionPerformed(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;

        //only programmed tables may be made active, table 0 is always allowed.
        if(activeCamTableComboBox.getSelectedIndex() != 0 &&
            camTableData[activeCamTableComboBox.getSelectedIndex()].getUserData().size() <= 0)
        {
            CmeMsgBox.displayWarningDialog(this,"Active cam table selected is not programmed.","Cam Table");

            activeCamTableComboBox.setSelectedIndex(cammingConfig.getTableNumber());
            return;
        }

        cammingConfig.setTableNumber(activeCamTableComboBox.getSelectedIndex());

        sendParameter((short)261,Integer.toString(cammingConfig.getCammingConfig()),(short)0);
    }

    /**
     * Before switching, it ends any edit and validates. On errors, the list selection is forced
     * back to the current table, with events inhibited so that this handler does not run again.
     */
    private void camTableListValueChanged(ListSelectionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;

        checkEditInProg();

        //keep the current table selected while it has errors.
        if(!validateTable())
        {
            m_inhibitGuiEvents = true;
            camTableList.setSelectedIndex(currentSelectedTable);
            m_inhibitGuiEvents = false;
            return;
        }

        tableListSelected(camTableList.getSelectedIndex());
    }

    /**
     * Asks before discarding unsaved changes, except on a virtual amplifier.
     */
    private void fromFlashButtonActionPerformed(ActionEvent evt)
    {
        if(isDataChanged() && !MainApplication.progMgr.ampInUse.isAmpVirtual())
            if(!CmeMsgBox.displayQuestionDialog(this,
                "You are about to overwrite your data with stored data.\n" +
                " Do you wish to continue? ","Overwriting Cam Tables"))
                return;

        setCursor(Cursor.WAIT_CURSOR);

        fromFlashInProgress = true;
        // A download timeout arrives here as an IllegalStateException, a RuntimeException, and
        // closes the screen.
        try
        {
            restoreTablesFromFlash();
        }
        catch(RuntimeException ex)
        {
            fromFlashInProgress = false;
            setCursor(Cursor.DEFAULT_CURSOR);
            CmeMsgBox.displayWarningDialog("The Camming screen will now be closed for the " +
                "following reason:\n\n" + ex.getMessage(),"Camming");
            dispose();
            return;
        }
        fromFlashInProgress = false;

        setCursor(Cursor.DEFAULT_CURSOR);

        repaint();
    }

    /**
     * Ignored during a flash reload. Otherwise it ends the edit, validates, and disables the
     * buttons until the upload finishes, re-enabling them at once if the save never started.
     */
    private void toFlashButtonActionPerformed(ActionEvent evt)
    {
        if(fromFlashInProgress)
            return;

        checkEditInProg();

        if(!validateTable()) return;

        setCursor(Cursor.WAIT_CURSOR);
        setGuiComponentsEnabled(false);

        if(!saveTablesToFlash())
        {
            setCursor(Cursor.DEFAULT_CURSOR);
            setGuiComponentsEnabled(true);
        }
    }

    private void fromDiskButtonActionPerformed(ActionEvent evt)
    {
        handleFromDiskAction();
    }

    private void toDiskButtonActionPerformed(ActionEvent evt)
    {
        checkEditInProg();
        handleToDiskAction();
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        checkEditInProg();

        if(okToClose())
            dispose();
    }

    /**
     * setSelected in initGui fires no action events, so these handlers run only on user clicks and
     * need no inhibit check.
     */
    private void cvmStartupRadioButtonActionPerformed(ActionEvent evt)
    {
        setStartupCfg(STARTUP_OTHER);
    }

    private void camStartupRadioButtonActionPerformed(ActionEvent evt)
    {
        setStartupCfg(STARTUP_CAMMING);
    }

    /**
     * A rejected value keeps focus in the field. The flag guards against re-entry while focus
     * moves.
     */
    private void negStartTextFieldFocusLost(FocusEvent evt)
    {
        if(!m_inhibitGuiEvents && negStartTextField.getText().compareTo(m_reverseDelay) != 0)
        {
            m_inhibitGuiEvents = true;

            if(!negOffsetChanged())
                negStartTextField.requestFocus();

            m_inhibitGuiEvents = false;
        }
    }

    private void posStartTextFieldFocusLost(FocusEvent evt)
    {
        if(!m_inhibitGuiEvents && posStartTextField.getText().compareTo(m_forwardDelay) != 0)
        {
            m_inhibitGuiEvents = true;

            if(!posOffsetChanged())
                posStartTextField.requestFocus();

            m_inhibitGuiEvents = false;
        }
    }

    /**
     * On success, Enter moves focus between the two offset fields: here from reverse to forward,
     * and in the other handler from forward to reverse.
     */
    private void reverseTextField_actionPerformed(ActionEvent evt)
    {
        m_inhibitGuiEvents = true;

        if(negOffsetChanged())
            posStartTextField.requestFocus();
        else
            negStartTextField.requestFocus();

        m_inhibitGuiEvents = false;
    }

    private void forwardTextField_actionPerformed(ActionEvent evt)
    {
        m_inhibitGuiEvents = true;

        if(posOffsetChanged())
            negStartTextField.requestFocus();
        else
            posStartTextField.requestFocus();

        m_inhibitGuiEvents = false;
    }

    /**
     * Trigger type values match the cases decoded in initGui: 8192 for a level-active input.
     */
    private void inputLevelRadioButton_actionPerformed(ActionEvent evt)
    {
        camTriggerChanged(8192);
    }

    private void inputEdgeRadioButton_actionPerformed(ActionEvent evt)
    {
        camTriggerChanged(4096);
    }

    /**
     * Ignored while the box is being filled or set by code. Otherwise it warns of conflicts, then
     * sends the new input number in 261.
     */
    private void inputComboBox_actionPerformed(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;

        checkForConflictingInputs();

        cammingConfig.setInputNumber(inputComboBox.getSelectedIndex());

        sendParameter((short)261,Integer.toString(cammingConfig.getCammingConfig()),(short)0);
    }

    private void encoderTriggerRadioButton_actionPerformed(ActionEvent evt)
    {
        camTriggerChanged(12288);
    }

    private void inputTriggerRadioButton_actionPerformed(ActionEvent evt)
    {
        //edge is the default when switching to an input trigger.
        inputEdgeRadioButton.setSelected(true);
        camTriggerChanged(4096);

        // The conflict warning comes after the config is sent, so it informs the user but does not
        // undo the change.
        checkForConflictingInputs();
    }

    private void noTriggerRadioButton_actionPerformed(ActionEvent evt)
    {
        camTriggerChanged(0);
    }

    /**
     * Sets or clears bit 0x2000 in the cached value. When checked, 0x0200 becomes 0x2200.
     */
    private void invertCheckBox_actionPerformed(ActionEvent evt)
    {
        int cfg;

        if(invertCheckBox.isSelected())
            cfg = m_digitalPosConfig | 0x2000;
        else
            cfg = m_digitalPosConfig & ~0x2000;

        digitalPosControlChanged(cfg);
    }

    /**
     * & binds tighter than |, so the style bits are cleared and then 0x200 is set: 0x1100 becomes
     * 0x1200.
     */
    private void QuadratureRadioButton_actionPerformed(ActionEvent evt)
    {
        int cfg = m_digitalPosConfig & ~0x300 | 0x200;

        digitalPosControlChanged(cfg);
    }

    /**
     * Sets the falling edge bit, leaving the style and invert bits unchanged.
     */
    private void fallingEdgeRadioButton_actionPerformed(ActionEvent evt)
    {
        int cfg = m_digitalPosConfig | 0x1000;

        digitalPosControlChanged(cfg);
    }

    /**
     * Clears the falling edge bit, so 0x1200 becomes 0x0200.
     */
    private void risingEdgeRadioButton_actionPerformed(ActionEvent evt)
    {
        int cfg = m_digitalPosConfig & ~0x1000;

        digitalPosControlChanged(cfg);
    }

    /**
     * Clears the style bits and then sets 0x100: 0x1200 becomes 0x1100.
     */
    private void pulseUpDwnRadioButton_actionPerformed(ActionEvent evt)
    {
        int cfg = m_digitalPosConfig & ~0x300 | 0x100;

        digitalPosControlChanged(cfg);
    }

    /**
     * Clearing the style bits alone gives pulse and direction; the | 0 changes nothing.
     */
    private void pulseDirRadioButton_actionPerformed(ActionEvent evt)
    {
        int cfg = m_digitalPosConfig & ~0x300 | 0;

        digitalPosControlChanged(cfg);
    }

	public static void main(String[] args)
	{
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
			}
		});
	}

    /**
     * Widgets created in initComponents. The handlers above read and set their state.
     */
    private ButtonGroup triggerTypeButtonGroup;
    private ButtonGroup incrementButtonGroup;
    private ButtonGroup controlButtonGroup;
    private ButtonGroup inputTriggerbuttonGroup;
    private ButtonGroup startupButtonGroup;
    private JLabel posStartLabel;
    private JLabel negStartLabel;
    private JLabel camTableLabel;
    private JTextField negStartTextField;
    private JTextField posStartTextField;
    private JLabel controlLabel;
    private JList camTableList;
    private JLabel incrementLabel;
    private JRadioButton cvmStartupRadioButton;
    private JLabel internalMasterSpeedUnitsLabel;
    private JRadioButton encoderTriggerRadioButton;
    private JRadioButton fallingEdgeRadioButton;
    private JRadioButton QuadratureRadioButton;
    private JMenuItem newTableMenuItem;
    private JRadioButton inputLevelRadioButton;
    private JRadioButton pulseUpDwnRadioButton;
    private JButton toFlashButton;
    private JRadioButton inputEdgeRadioButton;
    private JButton newTableButton;
    private JButton closeButton;
    private JCheckBox internalMasterCheckBox;
    private JMenuBar jMenuBar1;
    private JPanel triggerPanel;
    private JMenuItem deleteLineMenuItem;
    private JTabbedPane jTabbedPane1;
    private JPanel masterPanel;
    private JRadioButton camStartupRadioButton;
    private JCheckBox invertCheckBox;
    private JComboBox inputComboBox;
    private JPanel startupPanel;
    private JPanel jPanel1;
    private JButton fromDiskButton;
    private JRadioButton pulseDirRadioButton;
    private JMenu editMenu;
    private JRadioButton risingEdgeRadioButton;
    private JLabel negUnits;
    private JPanel configPanel;
    private JButton toDiskButton;
    private JMenuItem restoreTableMenuItem;
    private JPanel programPanel;
    private JMenuItem insertBeforeMenuItem;
    private JTextField internalMasterSpeedTextField;
    private JLabel posUnits;
    private JRadioButton inputTriggerRadioButton;
    private JMenuItem saveTablesMenuItem;
    private JRadioButton noTriggerRadioButton;
    private JButton fromFlashButton;
    private JScrollPane tableScrollPane;
    private JMenu fileMenu;
    private JMenuItem insertAfterMenuItem;
    private JPanel offsetPanel;
    private JLabel memoryUsageLabel;
    private JButton deleteButton;
    private JTable guiCamTable;
    private JComboBox activeCamTableComboBox;
}
