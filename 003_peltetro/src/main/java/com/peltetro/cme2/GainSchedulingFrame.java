/*
 * Runs the Swing screen that edits an amplifier's gain scheduling setup and moves it between the
 * screen, the amplifier's CVM flash and disk files. gainSchedulingTableData holds the state: a
 * config word, whose low three bits pick the key parameter and whose upper bits turn on Pp, Vp and
 * Vi, plus a vector of table rows. The check boxes, combo box and JTable are rebuilt from that
 * object, and user edits are written back into it through the action handlers and tableChanged.
 * show() registers observers, reads parameter 295 into the config, reads the CVM directory and
 * loads any stored table. Saving to flash only starts an upload thread, and UploadDoneObsrv
 * finishes that work later. m_inhibitGuiEvents blocks those write-backs while the code itself is
 * changing widgets.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class GainSchedulingFrame extends CvmTableFrame implements TableModelListener, CvmTable
{
    private String m_gainSchedulingParameter;
    /**
     * Column indexes of the model that getTableModel builds: 0 is the read-only line number, 1 the
     * key value, and 2 to 4 the Pp, Vp and Vi gains. tableChanged, restoreOriginalValue, fillTable
     * and initGuiTable all depend on this order, so changing one index means changing the title
     * array in getTableModel to match.
     */
    private final int LINE_NUMBER_COLUMN = 0;
    private final int KEY_PARAMETER_COLUMN = 1;
    private final int GAIN_A_COLUMN = 2;
    private final int GAIN_B_COLUMN = 3;
    private final int GAIN_C_COLUMN = 4;
    private final String LINE_TITLE = "";
    private final String KEY_TITLE = "Key Value";
    private final String PP_TITLE = "P Loop Pp";
    private final String VP_TITLE = "V Loop Vp";
    private final String VI_TITLE = "V Loop Vi";
    /**
     * The single working copy of the config word and row vector. The GUI table model is only a
     * rendering of it. createNewTable and both disk restores replace the whole object, so no other
     * code should keep a reference to an old instance.
     */
    private GainSchedulingTableData gainSchedulingTableData;
    /**
     * File id of the gain table in CVM flash, read by getCvmDirectory and replaced by
     * toFlashComplete after an upload. -1 means no table file exists, and in that case
     * deleteSelectedTable sends no sub-command.
     */
    private short currentFileID;
    /**
     * Set by any row edit or row insert/delete and cleared by clearDataChanged. validateTable only
     * runs the table data check when it is true, and isDataChanged reports it alongside
     * m_dataHasChanged.
     */
    private boolean tableEdited;
    /**
     * One observer instance is reused for every upload, and saveTablesToFlash attaches it to each
     * new upload thread.
     */
    private UploadDoneObsrv uploadDoneObsrv = new UploadDoneObsrv();
    
    /**
     * Builds the components and installs the base class cell editor for Integer columns, which
     * covers every column because getTableModel reports Integer for all five. The 500 ms monitor
     * timer is only created here; show() starts it later through startMonitorTimer.
     */
    public GainSchedulingFrame()
    {
        initComponents();
        guiGainSchedulingTable.setDefaultEditor(Integer.class,new CvmTableFrame.CellEditor()); 
        screenName = "Gain Scheduling";
        setIconImage(CompanyInfo.getStdIconImage());
        m_paramMonitorTimer = new Timer(500, new TimerListener());    
    }
    
    /**
     * When the frame is already visible, it is only brought forward. Otherwise this runs the full
     * open sequence. The data object must exist before readAllParameters, because updateGUI(295)
     * writes the config into it. It must also exist before initGuiTable, which reads the gain
     * count. GUI events stay inhibited until the table and widgets are filled.
     */
    @Override
    public void show()
    {
        if (isVisible())
        {
            super.show();
            MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
            return;
        }
        // Opening always starts on the first tab, so handleTabbedPaneChange does not rebuild the
        // table before the data has been loaded.
        jTabbedPane1.setSelectedIndex(0);
        memoryUsageLabel.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        initInProg = true;
        m_inhibitGuiEvents = true;
        // Replaces the placeholder combo items from initComponents with the real key parameter
        // names. setupConfig later picks among these by index.
        GuiUtilities.setupComboBox(keyParameterComboBox, AmplifierConstants.GAIN_SCHEDULING_KEY_PARAMS_ARRAY);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        oldTimeout = MainApplication.progMgr.getCommTimeout();
        // The communication timeout is raised to 5000 for as long as the screen is open. dispose
        // restores the saved value.
        MainApplication.progMgr.setCommTimeout(5000);
        clearDataChanged();
        waitingToClose = false;
        checkForFlashWriteError();
        initGainSchedulingTableData();
        readAllParameters();
        initGuiTable();
        // fromFlashInProgress makes toFlashButtonActionPerformed ignore clicks while the stored
        // table is read. m_flashDirection is set to 1 for this load direction; the to-flash path
        // sets it to 0.
        fromFlashInProgress = true;
        m_flashDirection = 1;
        boolean result;
        try
        {
            result = getCvmDirectory();
        } 
        catch (Exception ex) 
        {
            CmeMsgBox.displayWarningDialog(
                    "The Gain Scheduling screen will not be opened for the following reason:\n\n" + ex.getMessage(), 
                    "Gain Scheduling");
            MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
            initInProg = false;
            fromFlashInProgress = false;
            return;
        }
        // false means a virtual amplifier or no stored gain table, so the table is drawn from the
        // fresh, empty data. true means a table file exists, and it is downloaded.
        if (!result)
        {
            fillTable(gainSchedulingTableData.getData());
        }
        else
        {
            restoreTablesFromFlash();
        }
        fromFlashInProgress = false;
        updateMemoryUsage();
        initMenus();
        MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
        startMonitorTimer();
        setGuiComponentsEnabled(true);
        // The flash buttons were just enabled by setGuiComponentsEnabled. They are disabled again
        // for a virtual amplifier, which has no flash to read or write.
        toFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        fromFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        ((DefaultTableModel)(guiGainSchedulingTable.getModel())).addTableModelListener(this);
        initInProg = false;
        m_inhibitGuiEvents = false;
        // Key listeners are added to the components of both tabs and the content pane. dispose
        // removes them from the same three component sets.
        addKeyListeners(configPanel.getComponents());
        addKeyListeners(programPanel.getComponents());
        addKeyListeners(getContentPane().getComponents());
        super.show();
    }
    
    /**
     * Resets the edit flag and replaces the data object with an empty one, dropping any rows and
     * config left from an earlier opening.
     */
    private void initGainSchedulingTableData()
    {
        tableEdited = false;
        gainSchedulingTableData = new GainSchedulingTableData();
    }            
 
    /**
     * Reads the CVM directory and caches directoryInfo, fileSystemInfo, currentFileID and
     * otherCvmBlockCount, which the save, restore and memory usage code use later. Returns false
     * at once for a virtual amplifier and leaves those fields as they were. Throws when the
     * directory list comes back empty. Otherwise it returns true only when a current file id other
     * than -1 is reported.
     */
    @Override
    public boolean getCvmDirectory() throws Exception
    {
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            return false;
        }
        CvmDirectory cvmDir = new CvmDirectory();
        directoryInfo = cvmDir.getCvmDirectory(2);
        if (directoryInfo.size() == 0)
        {    
            throw new Exception("An error occurred while reading the CVM file system.");
        }    
        fileSystemInfo = cvmDir.getFileSystemInfo();
        currentFileID = cvmDir.getCurrentFileId();
        otherCvmBlockCount = cvmDir.getOtherCvmBlockCount();
        if (currentFileID == -1) 
        {    
            return false;
        }
        return true;
    }
    
    /**
     * Greys out the line number column and fixes its width. The key column always gets the
     * TableCellRenderer. The switch falls through on purpose: a gain count of 3 sets the renderer
     * on columns 4, 3 and 2; a count of 2 sets it on 3 and 2; a count of 1 sets it on 2 only. Any
     * other count leaves the gain columns alone.
     */
    public void initGuiTable()
    {
        guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(20);
        guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setBackground(Color.LIGHT_GRAY);
        guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(cellRenderer);
        guiGainSchedulingTable.getTableHeader().setReorderingAllowed(false);
        TableCellRenderer cr = new TableCellRenderer();
        guiGainSchedulingTable.getColumnModel().getColumn(KEY_PARAMETER_COLUMN).setCellRenderer(cr);
        switch (gainSchedulingTableData.getGainCount())
        {
            case 3:
                guiGainSchedulingTable.getColumnModel().getColumn(GAIN_C_COLUMN).setCellRenderer(cr);
            case 2:
                guiGainSchedulingTable.getColumnModel().getColumn(GAIN_B_COLUMN).setCellRenderer(cr);
            case 1:
                guiGainSchedulingTable.getColumnModel().getColumn(GAIN_A_COLUMN).setCellRenderer(cr);
                break;
            default:    
        }
    }
    
    /**
     * Undoes what show() set up. The listener is removed before the rows are cleared, and events
     * are inhibited while the row count drops to zero, so clearing does not reach tableChanged.
     * The timer is stopped before the observers are detached, so no polling command is sent after
     * the screen stops listening for replies.
     */
    @Override
    public void dispose()
    {
        ((DefaultTableModel)(guiGainSchedulingTable.getModel())).removeTableModelListener(this);
        setCursor(Cursor.DEFAULT_CURSOR);
        // The saved timeout is restored only if it differs from the 5000 that show() set.
        // Afterwards oldTimeout is given a fixed value until the next show().
        if (oldTimeout != 5000)
        {
            MainApplication.progMgr.setCommTimeout(oldTimeout);
        }
        oldTimeout = 300;
        waitingToClose = false;
        m_inhibitGuiEvents = true;
        ((DefaultTableModel)(guiGainSchedulingTable.getModel())).setRowCount(0);
        m_inhibitGuiEvents = false;
        stopMonitorTimer();
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(configPanel.getComponents());
        removeKeyListeners(programPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }
    
    public void initGui()
    {
        
    }
    
    /**
     * Pushes the amplifier's locally held values of parameters 296 and 295 through updateGUI. Only
     * 295 has a case there; it carries the config word and sets up the key combo and the check
     * boxes.
     */
    protected void readAllParameters()
    {
       updateGUI((short)296,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)296, (short)0));
       updateGUI((short)295,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)295, (short)0));
    }
    
    /**
     * Completions of CVM commands are handled here and re-arm okToSendTimerCmd, so the monitor
     * timer may send its next poll. All other commands go to the base class.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        if (cmd.isCvmCommand())
        {
            handleCvmCmdComplete(cmd);
            okToSendTimerCmd = true;
            return;
        }
        super.handleCommandComplete(cmd);
    }
    
    /**
     * A failed read of parameter 296 also re-arms the timer flag, so one failed poll does not stop
     * later polling. Every failure is still passed on to the base class.
     */
    protected void commandFailed(CommCommand cmd) 
    {
        if (!cmd.isSetCommand())
        {
            if (cmd.getParameterId() == 296)
            {
                okToSendTimerCmd = true;
            }
        }
        super.commandFailed(cmd);
    }

    /**
     * Only parameter 295 is handled; it is parsed as a decimal integer, and Integer.parseInt
     * throws on a non-numeric string. Events are inhibited because setSelectedIndex on the combo
     * fires its ActionListener, which would otherwise write the index back as a user change.
     * During show() the inhibit is left on, and show() clears it at the end.
     */
    public void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {    
            case 295: //0x127
                m_inhibitGuiEvents = true;
                setupConfig(Integer.parseInt(newValue));
                if (!initInProg)
                {
                    m_inhibitGuiEvents = false;
                }
                break;
            default:
        }
    }
    
    /**
     * Stores the whole config word and then mirrors its bits onto the widgets. Bits 0 to 2 are the
     * key index, 0x200 the referenced box, 0x100 the absolute value box, and 0x10000, 0x20000 and
     * 0x40000 the Pp, Vp and Vi boxes. Example: 0x30205 gives key index 5 with referenced, Pp and
     * Vp checked and absolute value and Vi cleared. setSelected on a check box does not fire its
     * ActionListener, so the config is not written back.
     */
    public void setupConfig(int newConfig)
    {
        gainSchedulingTableData.setConfig(newConfig);
        int keyIndex = newConfig & 7;
        // A key index beyond the combo's item count falls back to 0, so setSelectedIndex always
        // gets a valid index. The stored config still keeps the original bits.
        if (keyIndex >= keyParameterComboBox.getItemCount())
        {
            keyIndex = 0;
        }    
        keyParameterComboBox.setSelectedIndex(keyIndex);
        // The table tab can only be used when a key parameter is chosen (index other than 0).
        jTabbedPane1.setEnabledAt(tableTab, keyIndex != 0);
        if ((newConfig & 0x200) == 0x200)
        {
            referencedCheckBox.setSelected(true);
        }
        else
        {
            referencedCheckBox.setSelected(false);
        }
        if ((newConfig & 0x100) == 0x100)
        {
            absoluteValCheckBox.setSelected(true);
        }
        else
        {
            absoluteValCheckBox.setSelected(false);
        }
        if ((newConfig & 0x10000) == 0x10000)
        {
            ppCheckBox.setSelected(true);
        }
        else
        {
            ppCheckBox.setSelected(false);
        }
        if ((newConfig & 0x20000) == 0x20000)
        {
            vpCheckBox.setSelected(true);
        }
        else
        {
            vpCheckBox.setSelected(false);
        }
        if ((newConfig & 0x40000) == 0x40000)
        {
            viCheckBox.setSelected(true);
        }
        else
        {
            viCheckBox.setSelected(false);
        }
    }
    
    /**
     * Copies one edited cell from the Swing model into the matching row object of
     * gainSchedulingTableData. Events that fillTable and updateGUI cause while they fill widgets
     * are ignored through m_inhibitGuiEvents. The cell is read as an Integer, which holds for
     * columns 1 to 4. The line number column is not editable and falls to the empty default case.
     */
    public void tableChanged(TableModelEvent e)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }    
        int row = e.getFirstRow();
        int column = e.getColumn();
        TableModel model = (TableModel)e.getSource(); 
        int data = ((Integer)model.getValueAt(row, column)).intValue();
        // Any accepted cell change marks the table as edited, so the next flash save runs
        // validateTableData.
        tableEdited = true;
        Vector v = gainSchedulingTableData.getData();
        GainSchedulingTableData.row tblRow = (GainSchedulingTableData.row)v.get(row);
        switch (column)
        {
            case KEY_PARAMETER_COLUMN:
                tblRow.setKeyParam(data);
                break;
            case GAIN_A_COLUMN:
                tblRow.setPp(data);
                break;
            case GAIN_B_COLUMN:
                tblRow.setVp(data);
                break;
            case GAIN_C_COLUMN:
                tblRow.setVi(data);
                break;
            default:
        }
    }
    
    /**
     * Writes the value stored in the data row back into the Swing model, undoing what is shown in
     * the cell. Because this frame listens to the model, setValueAt goes through tableChanged
     * again; unless events are inhibited, that writes the same value into the row and sets
     * tableEdited.
     */
    public void restoreOriginalValue(int row, int column)
    {
        GainSchedulingTableData.row dataRow = 
                (GainSchedulingTableData.row)gainSchedulingTableData.getData().get(row);
        TableModel model = guiGainSchedulingTable.getModel(); 
        switch (column)
        {
            case KEY_PARAMETER_COLUMN:
                model.setValueAt(dataRow.getKeyParam(),row,column);
                break;
            case GAIN_A_COLUMN:
                model.setValueAt(dataRow.getPp(),row,column);
                break;
            case GAIN_B_COLUMN:
                model.setValueAt(dataRow.getVp(),row,column);
                break;
            case GAIN_C_COLUMN:
                model.setValueAt(dataRow.getVi(),row,column);
                break;
            default:
        }
    }
    
    /**
     * Builds the unit suffix for the key column title from the key index in the config. Indexes 2
     * and 3 fall through to the velocity unit, 4 and 5 to the position units, and every other
     * index gets an empty suffix. Example: config 0x10003 has key index 3, so the title becomes
     * "Key Value (" plus the velocity unit plus ")".
     */
    private String getKeyUnits()
    {
        int keyVal = gainSchedulingTableData.getConfig() & 7;
        switch (keyVal)
        {
            case 2:
                
            case 3:
                return " (" + AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY + ")";
            
            case 4:
                
            case 5:
                return " (" + Unit.getPositionUnitsString(false) + ")";
        }
        return "";
    }
    
    /**
     * Builds a fresh model whose editable columns follow the gain selection. canEdit is captured
     * by the anonymous subclass: the line number is never editable, the key always is, and each
     * gain column only when its flag is set. Every column reports Integer, which is what routes
     * edits to the Integer editor installed in the constructor.
     */
    private DefaultTableModel getTableModel(boolean usePp, boolean useVp, boolean useVi, String keyTitle)
    {
        final boolean[] canEdit = new boolean [] 
        {
            false, true, usePp, useVp, useVi
        };
        
        return new DefaultTableModel
        (
            new Object [][] {},
            new String [] 
            {
                " ", keyTitle, PP_TITLE, VP_TITLE, VI_TITLE 
            }
        )
        {
            Class[] types = new Class [] 
            {
                Integer.class, Integer.class, Integer.class, Integer.class, Integer.class
            };

            public Class getColumnClass(int columnIndex) 
            {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) 
            {
                return canEdit[columnIndex];
            }
        };        
    }
    
    /**
     * Rebuilds the whole table from the given rows. A new model is made each time so editability
     * and the key title follow the current config. Events are inhibited while cells are filled,
     * because the model fires an event for each setValueAt. Unselected gain columns are left empty
     * and drawn grey. The line number column holds the row index as a Short.
     */
    public void fillTable(Vector data)
    {
        
        m_inhibitGuiEvents = true;
        String title = KEY_TITLE + getKeyUnits();
        DefaultTableModel model = getTableModel(gainSchedulingTableData.usesPp(),
                gainSchedulingTableData.usesVp(), gainSchedulingTableData.usesVi(), title);
        model.setRowCount(0);
        model.setRowCount(data.size());
        DefaultTableCellRenderer lineNumCellRenderer = new DefaultTableCellRenderer();
        DefaultTableCellRenderer ppCellRenderer = new DefaultTableCellRenderer();
        DefaultTableCellRenderer vpCellRenderer = new DefaultTableCellRenderer();
        DefaultTableCellRenderer viCellRenderer = new DefaultTableCellRenderer();
        ppCellRenderer.setHorizontalAlignment(SwingConstants.TRAILING);
        vpCellRenderer.setHorizontalAlignment(SwingConstants.TRAILING);
        viCellRenderer.setHorizontalAlignment(SwingConstants.TRAILING);
        // The loop index is a short, as the Short line number values need. The renderer colours
        // are set on every pass but depend only on the config, so all rows share them. With no
        // rows the renderers keep their default background.
        for (short i = 0; i < data.size(); i++)
        {
            GainSchedulingTableData.row tableRow = (GainSchedulingTableData.row)data.get(i);
            model.setValueAt(new Short(i),i,0);
            model.setValueAt(new Integer(tableRow.getKeyParam()), i,KEY_PARAMETER_COLUMN);
            if (gainSchedulingTableData.usesPp())
            {
                model.setValueAt(new Integer(tableRow.getPp()),i,GAIN_A_COLUMN);
                ppCellRenderer.setBackground(Color.WHITE);
            }
            else
            {
                ppCellRenderer.setBackground(Color.LIGHT_GRAY);
            }
            if (gainSchedulingTableData.usesVp())
            {
                model.setValueAt(new Integer(tableRow.getVp()),i,GAIN_B_COLUMN);
                vpCellRenderer.setBackground(Color.WHITE);
            }
            else
            {
                vpCellRenderer.setBackground(Color.LIGHT_GRAY);
            }
            if (gainSchedulingTableData.usesVi())
            {
                model.setValueAt(new Integer(tableRow.getVi()),i,GAIN_C_COLUMN);
                viCellRenderer.setBackground(Color.WHITE);
            }
            else
            {
                viCellRenderer.setBackground(Color.LIGHT_GRAY);
            }    
        }
        // This listener goes on the new model before it is installed; later user edits on this
        // model reach tableChanged once the inhibit is cleared below.
        model.addTableModelListener(this);
        guiGainSchedulingTable.setModel(model);
        // setModel rebuilds the table columns from the new model, so renderers and widths must be
        // set again after it. Setting them earlier would be lost.
        guiGainSchedulingTable.getColumnModel().getColumn(GAIN_A_COLUMN).setCellRenderer(ppCellRenderer);
        guiGainSchedulingTable.getColumnModel().getColumn(GAIN_B_COLUMN).setCellRenderer(vpCellRenderer);
        guiGainSchedulingTable.getColumnModel().getColumn(GAIN_C_COLUMN).setCellRenderer(viCellRenderer);
        guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(lineNumCellRenderer);
        guiGainSchedulingTable.getColumnModel().getColumn(KEY_PARAMETER_COLUMN).setPreferredWidth(125);
        guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(17);
        guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);
        guiGainSchedulingTable.repaint();
        m_inhibitGuiEvents = false;
    }    
    
    /**
     * Turns the flash, delete and close buttons on or off together. toFlashButtonActionPerformed
     * turns them off while an upload runs, and toFlashComplete turns them back on.
     */
    public void setGuiComponentsEnabled(boolean enabled)
    {
        fromFlashButton.setEnabled(enabled);
        toFlashButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        closeButton.setEnabled(enabled);
    }
    
    /**
     * True when at least one of the Pp, Vp or Vi bits (mask 0x70000) is set. Example: config
     * 0x20003 gives 0x20000 after masking, so it returns true; config 0x00003 gives 0, so false.
     */
    private boolean areAnyGainSelected()
    {
        if ((gainSchedulingTableData.getConfig() & 0x70000) > 0)
        {
            return true;
        }
        return false;
    }    
          
    private void displayNoDataInTableMsg()
    {
        CmeMsgBox.displayWarningDialog(this,
                "This operation will not be performed, no Gains are selected. \n\n",
                "Error in Table");
    }
                
    /**
     * Starts writing the config and table to the amplifier. It refuses when the estimated CVM
     * usage is already 100% or more, or when a key parameter is chosen but no gain is selected. A
     * running CVM program is stopped and the amplifier is software disabled first; if either step
     * is refused, nothing is sent. The config word is sent as parameter 295 and written to flash
     * before the table upload. A true result means only that the upload thread was started; it
     * finishes later in toFlashComplete.
     */
    public boolean saveTablesToFlash()
    {
        if (calculateMemoryUsage() >= 100)
        {
            CmeMsgBox.displayWarningDialog(
                    "This operation can not be performed because the table\nhave exceeded the size limit.",
                    "Table Size Exceeded");
            return false;
        }    
        if (!areAnyGainSelected() && keyParameterComboBox.getSelectedIndex() != 0)
        {
            displayNoDataInTableMsg();
            return false;
        }    
        if (cvmRunning)
        {
            if (!MainApplication.progMgr.stopCvmProgram())
            {
                return false;
            }
        }
        if (!MainApplication.progMgr.softwareDisableAmplifier("while Table is saved to flash", false, false))
        {
            return false;
        }
        sendParameter((short)295, Integer.toString(gainSchedulingTableData.getConfig()),
                (short)0);
        writeParamToFlash((short)295);
        // For an empty table, sub-command 3 is sent with the current file id, the same call
        // deleteSelectedTable uses, before the upload thread is started.
        if (gainSchedulingTableData.getData().size() == 0)
        {
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte)20, (short)3, CvmCommand.subCmdStrings[3], 
                    currentFileID));
        }    
        upldThread = new CvmUpldDataThread();
        upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);
        upldThread.start(currentFileID, gainSchedulingTableData, directoryInfo);
        return true;
    }
    
    /**
     * Runs the table data check only when rows have been edited since the last load or save, and
     * shows its exception message on failure. An empty table passes only when no key parameter is
     * chosen (combo index 0); otherwise the operation is refused.
     */
    public boolean validateTable()
    {
        if (tableEdited)
        {
            try 
            {
                gainSchedulingTableData.validateTableData();
            } 
            catch (Exception ex) 
            {
                CmeMsgBox.displayWarningDialog(this,
                        "This operation will not be performed due to following error(s) in the table \n\n"
                        + ex.getMessage(), "Errors in Table");
                return false;
            }
        }    
        if (gainSchedulingTableData.getData().size() == 0)
        {
            if (keyParameterComboBox.getSelectedIndex() == 0)
            {
                return true;
            }    
            CmeMsgBox.displayWarningDialog(this,
                "This operation will not be performed due to no table data \n\n",
                "Errors in Table");
            return false;
        }
        return true;
    }
    
    /**
     * Walks the cached directory and downloads each allocated file marked as a gain scheduling
     * table into a rawTableData buffer sized from the file, then hands that buffer to setData. If
     * several such files are listed, the last one read is kept. A pending communication error flag
     * is cleared and stops the walk before the table is redrawn, so the screen keeps its old rows.
     */
    public void restoreTablesFromFlash()
    {
        for (int i = 0; i < directoryInfo.size(); i++)
        {    
            if (commErrorOccurred)
            {    
                commErrorOccurred = false;
                return;
            }
            CvmFileInfo info = (CvmFileInfo)directoryInfo.get(i);
            if (info.isFileAllocated())
            {    
                if (info.isGainShcedulingTable())
                {    
                    rawTableData = new short[info.getFileSize()];
                    downloadFileData(info.getFileId());
                    gainSchedulingTableData.setData(rawTableData);
                }    
            }    
        }
        // A completed load counts as unchanged data, so both change flags are cleared after the
        // redraw.
        fillTable(gainSchedulingTableData.getData());
        updateMemoryUsage();
        clearDataChanged();
    }    
    
    /**
     * The return value is reversed from what the name suggests. true means the user declined to
     * overwrite and the caller should stop. false means there were no rows, or the user agreed to
     * replace them.
     */
    public boolean checkIfOverwrittingData()
    {
        if (gainSchedulingTableData.getData().size() > 0)
        {
            if (!CmeMsgBox.displayQuestionDialog(this,
                "This operation overwrites the table.\n Do you wish to continue? ",
                "Overwritting Table"))
            {
                return true;
            }
        }
        return false;
    }
          
    /**
     * Restores a table and config from a file the user picks (open mode 1). Existing rows prompt
     * for confirmation first. The loaded config goes through updateGUI so the combo and check
     * boxes match it, and then the table is redrawn. The result is marked changed because it is
     * not yet in flash. Read errors are reported and the file is closed. The memory label and
     * menus are refreshed in every case.
     */
    public void restoreTablesFromDisk()
    {
        GainSchedulingTableFile gainSchedulingFile = new GainSchedulingTableFile();
        if (gainSchedulingFile.openFile(this, (byte)1, 
                "Restore Gain Scheduling Table From Disk"))
        {    
            try
            {
                if (checkIfOverwrittingData())
                {
                    gainSchedulingFile.close();
                    return;
                }
                gainSchedulingTableData = gainSchedulingFile.Load();
                updateGUI((short)295, Integer.toString(gainSchedulingTableData.getConfig()));
                fillTable(gainSchedulingTableData.getData());
                m_dataHasChanged = true;
            }
            catch (Exception ex)
            {
                CmeMsgBox.displayWarningDialog(this, ex.getMessage(), "File Read Error");
                gainSchedulingFile.close();
            }
        }
        gainSchedulingFile.close(); 
        updateMemoryUsage();
        initMenus();
    }
    
    /**
     * Reads a file the caller has already opened and writes it straight to flash. The directory is
     * re-read first so currentFileID, directoryInfo and otherCvmBlockCount are current when
     * saveTablesToFlash runs its size check and upload. Returns saveTablesToFlash's result, or
     * false if loading or the directory read throws.
     */
    public boolean restoreTablesFromDisk(GainSchedulingTableFile gainSchedulingFile)
    { 
        try
        {
            diskToFlashInProgress = true;
            getCvmDirectory();
            gainSchedulingTableData = gainSchedulingFile.Load();
            updateGUI((short)295, Integer.toString(gainSchedulingTableData.getConfig()));
            gainSchedulingFile.close();
            diskToFlashInProgress = false;
            initMenus();
            return saveTablesToFlash();
        }
        catch (Exception ex)
        {
            CmeMsgBox.displayWarningDialog(this, 
                    "The Table will not be saved for the following reason:\n\n" + ex.getMessage(), "Restore Table");
            gainSchedulingFile.close();
        }
        return false;
    }    
    
    /**
     * Saves the config and rows to a file the user picks (open mode 0). A config without any
     * selected gain is refused before the file dialog opens. When the table has no rows, the file
     * is opened and closed without Save being called.
     */
    public void saveTablesToDisk()
    { 
        if (!areAnyGainSelected())
        {
            displayNoDataInTableMsg();
            return;
        }    
        GainSchedulingTableFile gainSchedulingFile = new GainSchedulingTableFile();
        if (!gainSchedulingFile.openFile(this, (byte)0, "Save Table To Disk"))
        {
            return;
        }
        if (gainSchedulingTableData.getData().size() > 0)
        {    
            try
            {
                gainSchedulingFile.Save(Integer.toString(gainSchedulingTableData.getConfig()), 
                        gainSchedulingTableData.getData());
            }
            catch (java.io.IOException ex)
            {
                CmeMsgBox.displayWarningDialog(this, ex.getMessage(), "File Save Error");
                gainSchedulingFile.close();
            }
        }    
        gainSchedulingFile.close();
    }
  
    /**
     * Shows the estimated CVM flash usage. Below 90% the label is blue on white, 90 to 99% black
     * on yellow, and 100% or more yellow on red with a warning dialog. Example: 95 takes the
     * middle branch and returns before reaching the dialog code. A virtual amplifier shows N/A.
     */
    public void updateMemoryUsage()
    {
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            memoryUsageLabel.setText(GuiUtilities.CVM_ACRONYM + " memory usage: N/A");
            return;
        }    
        int memoryUsage = calculateMemoryUsage();
        memoryUsageLabel.setText(GuiUtilities.CVM_ACRONYM + " memory usage: " + memoryUsage + "%");
        if (memoryUsage < 90)
        {
            memoryUsageLabel.setBackground(Color.WHITE);
            memoryUsageLabel.setForeground(Color.BLUE);
        }
        else if (memoryUsage >= 90 && memoryUsage < 100)
        {
            memoryUsageLabel.setBackground(Color.YELLOW);
            memoryUsageLabel.setForeground(Color.BLACK);
            return;
        }
        else
        {
            memoryUsageLabel.setBackground(Color.RED);
            memoryUsageLabel.setForeground(Color.YELLOW);
            CmeMsgBox.displayWarningDialog(
                this, 
                "The Table has exceeded the size limit.", 
                "Table Size Exceeded");
        }
    }    
    
    /**
     * Estimates usage as a percentage of the flash capacity held in fileSystemInfo[2]. Each row
     * counts 2, and a non-empty table adds twice the byte length of "CAM". Example: 10 rows gives
     * 20 + 6 = 26, which CvmDirectory.getBlockCount turns into blocks. The blocks of other CVM
     * files are then added. An empty table adds no blocks of its own. A virtual amplifier takes
     * its file system info from the amplifier features instead of the directory.
     */
    public int calculateMemoryUsage()
    {
        int blockCount = 0;
        int dataCount = gainSchedulingTableData.getData().size() * 2;
        if (dataCount > 0)
        {
            dataCount += ((String)"CAM").getBytes().length * 2;
            blockCount += CvmDirectory.getBlockCount(dataCount);
        }
        blockCount += otherCvmBlockCount;
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();
        }
        return CvmDirectory.getMemoryUsage(blockCount, fileSystemInfo[2]);
    }
    
    /**
     * Redraws the table from the current data and updates the edit menu.
     */
    private void tableListSelected()
    {
        fillTable(gainSchedulingTableData.getData());
        initMenus();
    }
           
    /**
     * Only an answer of 0 from the OK/Cancel dialog goes ahead. A running CVM program must stop
     * and the amplifier must accept a software disable before anything changes; a refused disable
     * also clears the main frame's memory management flag. The local rows are cleared, sub-command
     * 3 is sent for an existing file id, and the directory is re-read so usage and file id are
     * current. If that read fails, the screen is closed.
     */
    public void deleteSelectedTable()
    {
        int resp = CmeMsgBox.displayOkCancelDialog(this,
            "This will delete the table.",
            "Delete Table", 2);    
        if (resp != 0)
        {    
            return;
        }
        if (cvmRunning)
        {
            if (!MainApplication.progMgr.stopCvmProgram())
            {
                return;
            }
        }
        if (!MainApplication.progMgr.softwareDisableAmplifier("Software Disable", false, false))
        {
            MainApplication.mainFrame.setMemoryMgtInProgress(false);
            return;
        }
        gainSchedulingTableData.clearData();
        if (currentFileID != -1)
        {
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte)20, (short)3, CvmCommand.subCmdStrings[3], 
                    currentFileID));
        }
        try
        {
            getCvmDirectory();
        } 
        catch (Exception ex) 
        {
            CmeMsgBox.displayWarningDialog(
                    "The Gain Scheduling screen will now be closed for the following reason:\n\n" + ex.getMessage(), 
                    "Gain Scheduling");
            dispose();
            return;
        }
        fillTable(gainSchedulingTableData.getData());
        updateMemoryUsage();
        initMenus();
        repaint();
    }
    
    /**
     * Clears both change flags together; isDataChanged reports true if either one is set.
     */
    public void clearDataChanged()
    {
        m_dataHasChanged = false;
        tableEdited = false;
    }
    
    /**
     * Runs every 500 ms once the monitor timer starts. okToSendTimerCmd lets only one sub-command
     * 17 request be pending at a time. The flag is cleared before sending and set again only by
     * handleCommandComplete for a CVM command, or by commandFailed for a failed read of parameter
     * 296.
     */
    private class TimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            if (!okToSendTimerCmd)
            {
                return;
            }
            okToSendTimerCmd = false;
            sendCommand(AmplifierCmdUtils.buildSubCommand(
                   MainApplication.progMgr.ampInUse.getNodeId(),
                      (byte)20, (short)17, 
                          CvmCommand.subCmdStrings[17]));
        }
    }
    
    /**
     * Replaces the rows with a chosen number of zero rows but keeps the current config word, so
     * the key and gain selection survive. The line limit passed to the dialog is the rounded
     * product of fileSystemInfo[2] and fileSystemInfo[1], halved and cast to short. Example: 64
     * and 256 give 16384 / 2 = 8192 lines. A count of 0 from the dialog cancels without changing
     * anything.
     */
    public void createNewTable()
    {
        if (gainSchedulingTableData.getData().size() > 0)
        {
            if (!CmeMsgBox.displayQuestionDialog(this,
                    "This will overwrite gain scheduling table.\nDo you wish to continue? ",
                    "Create New Gain Scheduling Table"))
            {
                return;
            }
        }
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();
        }
        short maxLineCount=(short)((Math.round(fileSystemInfo[2] * fileSystemInfo[1]))/2);
        NewCvmTableScreen newTableScreen = new NewCvmTableScreen(this,true,2,maxLineCount,"New Table");
        int lineCount = newTableScreen.displayNewTableDialog();
        if (lineCount == 0)
        {
            return;
        }
        int config = gainSchedulingTableData.getConfig();
        gainSchedulingTableData = new GainSchedulingTableData();
        gainSchedulingTableData.setConfig(config);
        Vector v = new Vector(lineCount);
        for (int i = 0; i < lineCount; i++)
        {
            v.add(gainSchedulingTableData.getRowInstance(0, 0, 0, 0));
        }
        gainSchedulingTableData.setData(v);
        // A new table counts as edited, so it is checked by validateTable before it can go to
        // flash.
        tableEdited = true;
        fillTable(v);
        updateMemoryUsage();
        initMenus();
    }
    
    /**
     * Inserts a zero row at the selected row's index, which pushes the selected row down, then
     * redraws and selects the same cell, now on the new row. A selected row of -1 means nothing is
     * selected.
     */
    public void insertLineBefore()
    {
        int row = guiGainSchedulingTable.getSelectedRow();
        int col = guiGainSchedulingTable.getSelectedColumn();
        if (row == -1)
        {
            CmeMsgBox.displayInformationDialog(this,
                    "Select a field in the gain scheduling table to perform this function.", 
                    "Insert Line Error");
            return;
        }    
        gainSchedulingTableData.getData().insertElementAt(gainSchedulingTableData.getRowInstance(0, 0, 0, 0),
                row);
        tableEdited = true;
        fillTable(gainSchedulingTableData.getData());
        updateMemoryUsage();
        selectCell(row,col);
    }
    
    public void insertLineAfter()
    {
        // One is added to the selection, so the new zero row goes directly below the selected one.
        // Example: with row 2 selected it is inserted at index 3, and that cell is selected
        // afterwards.
        int row = guiGainSchedulingTable.getSelectedRow() + 1;
        int col = guiGainSchedulingTable.getSelectedColumn();
        // row is 0 when no row is selected
        if (row == 0)
        {
            CmeMsgBox.displayInformationDialog(this,
                    "Select a field in the gain scheduling table to perform this function.", 
                    "Insert Line Error");
            return;
        }
        gainSchedulingTableData.getData().insertElementAt(gainSchedulingTableData.getRowInstance(0, 0, 0, 0),
                row);
        tableEdited = true;
        fillTable(gainSchedulingTableData.getData());
        updateMemoryUsage();
        selectCell(row,col);
    }
    
    /**
     * Removes the selected row and selects the same position again. selectCell moves the selection
     * up when the last row was the one removed.
     */
    public void deleteCurrentLine()
    {
        int row = guiGainSchedulingTable.getSelectedRow();
        int col = guiGainSchedulingTable.getSelectedColumn();
        if (row == -1)
        {
            CmeMsgBox.displayInformationDialog(this,
                    "Select a field in the gain scheduling table to perform this function.", 
                    "Delete Line Error");
            return;
        }    
        gainSchedulingTableData.getData().remove(row);
        tableEdited = true;
        fillTable(gainSchedulingTableData.getData());
        updateMemoryUsage();
        selectCell(row,col);
        initMenus();
    }
                
        /**
         * Clamps the row to the last existing row before selecting. Example: 5 rows with row 4
         * deleted leaves 4 rows, so row 4 becomes 3. changeSelection is called with both toggle
         * and extend set to false, so it selects only that one cell.
         */
        public void selectCell(int row,int col)
    {
        int rowCount = guiGainSchedulingTable.getRowCount();
        if (row >= rowCount)
        {
            row = rowCount-1;
        }
        guiGainSchedulingTable.changeSelection(row,
                col,false,false);
    }
    
    /**
     * The Edit menu is enabled only on the table tab, and only when the table has at least one
     * row. Other tabs always disable it.
     */
    public void initMenus()
    {
        if (jTabbedPane1.getSelectedIndex() == tableTab)
        {
            if ( gainSchedulingTableData.getData().size() > 0)
            {
                editMenu.setEnabled(true);
            }
            else
            {
                editMenu.setEnabled(false);
            }    
        }
        else
        {
            editMenu.setEnabled(false);
        }    
    }
    
    /**
     * Ends a cell edit that is still open, so the typed value reaches the model and tableChanged
     * before the caller reads or replaces gainSchedulingTableData. Without it, an unfinished edit
     * would be lost or applied to the wrong row after the table changes.
     */
    public void checkEditInProg()
    {
        int row = guiGainSchedulingTable.getSelectedRow();
        int col = guiGainSchedulingTable.getSelectedColumn();
        if (guiGainSchedulingTable.isEditing())
        {
            guiGainSchedulingTable.getCellEditor(row, col).stopCellEditing();
        }
    }    
    
    public boolean isDataChanged()
    {
        if (tableEdited)
        {
            return true;
        }
        return m_dataHasChanged;
    }
    
    /**
     * The upload thread reports completion with the new file id boxed as a Short, which is unboxed
     * for toFlashComplete. The main frame's restore menu items are enabled again and the thread
     * reference is dropped, so a later save creates a new one.
     */
    protected class UploadDoneObsrv implements Observer
    {
        @Override
        public void update(Observable ob, Object obj)
        {
            toFlashComplete((Short)obj);
            MainApplication.mainFrame.setRestoreMenuItemsEnabled(true);
            upldThread = null;
        }
    }
    
    /**
     * Finishes a flash save: the new file id is adopted, the buttons disabled by
     * toFlashButtonActionPerformed come back, and the change flags are cleared. The directory is
     * re-read so other block counts and file info match what is now in flash; a failure only shows
     * a warning.
     */
    public void toFlashComplete(short fileId)
    {
        setCursor(Cursor.DEFAULT_CURSOR);
        currentFileID = fileId;
        setGuiComponentsEnabled(true);
        clearDataChanged();
        try
        {
            getCvmDirectory();
        }
        catch (Exception ex)
        {
            CmeMsgBox.displayWarningDialog("Error reading the CVM Directory", "Gain Scheduling");
        }
    }
        
    /**
     * On any tab switch an open edit is committed and the menus are updated. Switching to the
     * table tab also redraws the table from the data, so it reflects config changes made on the
     * first tab, such as a new key title or newly selected gain columns.
     */
    private void handleTabbedPaneChange()
    {
        checkEditInProg();
        initMenus();
        if (jTabbedPane1.getSelectedIndex() == tableTab)
        {
            fillTable(gainSchedulingTableData.getData());
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        triggerTypeButtonGroup = new javax.swing.ButtonGroup();
        incrementButtonGroup = new javax.swing.ButtonGroup();
        controlButtonGroup = new javax.swing.ButtonGroup();
        inputTriggerbuttonGroup = new javax.swing.ButtonGroup();
        startupButtonGroup = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        configPanel = new javax.swing.JPanel();
        keyParameterComboBox = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        absoluteValCheckBox = new javax.swing.JCheckBox();
        referencedCheckBox = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        ppCheckBox = new javax.swing.JCheckBox();
        vpCheckBox = new javax.swing.JCheckBox();
        viCheckBox = new javax.swing.JCheckBox();
        programPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        guiGainSchedulingTable = new javax.swing.JTable();
        memoryUsageLabel = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        newTableButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        toDiskButton = new javax.swing.JButton();
        fromDiskButton = new javax.swing.JButton();
        toFlashButton = new javax.swing.JButton();
        fromFlashButton = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        newTableMenuItem = new javax.swing.JMenuItem();
        saveTablesMenuItem = new javax.swing.JMenuItem();
        restoreTableMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        insertBeforeMenuItem = new javax.swing.JMenuItem();
        insertAfterMenuItem = new javax.swing.JMenuItem();
        deleteLineMenuItem = new javax.swing.JMenuItem();

        // Closing the window does nothing by itself. The window listener routes it to closeScreen,
        // which can offer to save before disposing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // These placeholder items are replaced in show() by GuiUtilities.setupComboBox.
        keyParameterComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        keyParameterComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keyParameterComboBox_actionPerformed(evt);
            }
        });

        jLabel1.setText("Key Parameter:");

        absoluteValCheckBox.setText("Use Absolute Value of Key Parameter");
        absoluteValCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        absoluteValCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        absoluteValCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                absoluteValCheckBoxActionPerformed(evt);
            }
        });

        referencedCheckBox.setText("Disable Gain Scheduling Until Axis is Referenced");
        referencedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        referencedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        referencedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                referencedCheckBoxActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Select Gains"));

        ppCheckBox.setText("Position Loop Pp");
        ppCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ppCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ppCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ppCheckBoxActionPerformed(evt);
            }
        });

        vpCheckBox.setText("Velocity Loop Vp");
        vpCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        vpCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        vpCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vpCheckBoxActionPerformed(evt);
            }
        });

        viCheckBox.setText("Velocity Loop Vi");
        viCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        viCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        viCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viCheckBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(ppCheckBox)
                    .add(vpCheckBox)
                    .add(viCheckBox))
                .addContainerGap(38, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(ppCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(vpCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(viCheckBox)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout configPanelLayout = new org.jdesktop.layout.GroupLayout(configPanel);
        configPanel.setLayout(configPanelLayout);
        configPanelLayout.setHorizontalGroup(
            configPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(configPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(configPanelLayout.createSequentialGroup()
                        .add(jLabel1)
                        .add(16, 16, 16)
                        .add(keyParameterComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(absoluteValCheckBox)
                    .add(referencedCheckBox)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(161, Short.MAX_VALUE))
        );
        configPanelLayout.setVerticalGroup(
            configPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
                .add(24, 24, 24)
                .add(configPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(keyParameterComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(21, 21, 21)
                .add(absoluteValCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(referencedCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(17, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Config", configPanel);

        // This starting model is replaced by the first fillTable call, whose model has
        // config-driven editability and key title.
        guiGainSchedulingTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                " ", "Key Value", "P Loop Pp", "V Loop Vp", "V Loop Vi"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class
            };
            boolean[] canEdit = new boolean [] {
                false, true, true, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        guiGainSchedulingTable.setRowSelectionAllowed(false);
        tableScrollPane.setViewportView(guiGainSchedulingTable);

        memoryUsageLabel.setBackground(new java.awt.Color(255, 255, 255));
        memoryUsageLabel.setForeground(new java.awt.Color(0, 51, 255));
        memoryUsageLabel.setText("Memory Usage: ???%");
        memoryUsageLabel.setToolTipText("The percentage of CVM flash memory used by tables and CVM programs.");
        memoryUsageLabel.setOpaque(true);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/Delete24.gif"))); // NOI18N
        deleteButton.setToolTipText("Delete gain scheduling table from amplifier flash and PC.");
        deleteButton.setMaximumSize(new java.awt.Dimension(35, 29));
        deleteButton.setMinimumSize(new java.awt.Dimension(35, 29));
        deleteButton.setPreferredSize(new java.awt.Dimension(35, 29));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        newTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/New24.gif"))); // NOI18N
        newTableButton.setToolTipText("Create a new gain scheduling table.");
        newTableButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        newTableButton.setMaximumSize(new java.awt.Dimension(35, 29));
        newTableButton.setMinimumSize(new java.awt.Dimension(35, 29));
        newTableButton.setPreferredSize(new java.awt.Dimension(35, 29));
        newTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newTableButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout programPanelLayout = new org.jdesktop.layout.GroupLayout(programPanel);
        programPanel.setLayout(programPanelLayout);
        programPanelLayout.setHorizontalGroup(
            programPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(programPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(programPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(tableScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 416, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(programPanelLayout.createSequentialGroup()
                        .add(memoryUsageLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(newTableButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        programPanelLayout.setVerticalGroup(
            programPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, programPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(tableScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 168, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(programPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(memoryUsageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(newTableButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Table", programPanel);

        closeButton.setActionCommand("\n");
        closeButton.setLabel("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        toDiskButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/todisk.gif"))); // NOI18N
        toDiskButton.setToolTipText("Save gain scheduling table and setup to disk.");
        toDiskButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        toDiskButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toDiskButtonActionPerformed(evt);
            }
        });

        fromDiskButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromdisk.gif"))); // NOI18N
        fromDiskButton.setToolTipText("Restore gain scheduling table and setup from disk.");
        fromDiskButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fromDiskButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fromDiskButtonActionPerformed(evt);
            }
        });

        toFlashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash-CVM.gif"))); // NOI18N
        toFlashButton.setToolTipText("Save gain sceduling table and setup to amplifier flash memory.");
        toFlashButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        toFlashButton.setMaximumSize(new java.awt.Dimension(35, 29));
        toFlashButton.setMinimumSize(new java.awt.Dimension(35, 29));
        toFlashButton.setPreferredSize(new java.awt.Dimension(35, 29));
        toFlashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toFlashButtonActionPerformed(evt);
            }
        });

        fromFlashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromflash-CVM.gif"))); // NOI18N
        fromFlashButton.setToolTipText("Restores gain scheduling table and setup from amplifier flash memory.");
        fromFlashButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fromFlashButton.setMaximumSize(new java.awt.Dimension(35, 29));
        fromFlashButton.setMinimumSize(new java.awt.Dimension(35, 29));
        fromFlashButton.setPreferredSize(new java.awt.Dimension(35, 29));
        fromFlashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fromFlashButtonActionPerformed(evt);
            }
        });

        fileMenu.setMnemonic('f');
        fileMenu.setText("File");

        newTableMenuItem.setMnemonic('n');
        newTableMenuItem.setText("New Table");
        newTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newTableMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(newTableMenuItem);

        saveTablesMenuItem.setMnemonic('s');
        saveTablesMenuItem.setText("Save Gain Table And Setup");
        saveTablesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveTablesMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveTablesMenuItem);

        restoreTableMenuItem.setMnemonic('r');
        restoreTableMenuItem.setText("Restore Gain Table And Setup");
        restoreTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restoreTableMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(restoreTableMenuItem);

        jMenuBar1.add(fileMenu);

        editMenu.setMnemonic('e');
        editMenu.setText("Edit");

        insertBeforeMenuItem.setMnemonic('b');
        insertBeforeMenuItem.setText("Insert Line Before");
        insertBeforeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertBeforeMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(insertBeforeMenuItem);

        insertAfterMenuItem.setMnemonic('A');
        insertAfterMenuItem.setText("Insert Line After");
        insertAfterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertAfterMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(insertAfterMenuItem);

        deleteLineMenuItem.setMnemonic('D');
        deleteLineMenuItem.setText("Delete Current Line");
        deleteLineMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteLineMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(deleteLineMenuItem);

        jMenuBar1.add(editMenu);

        setJMenuBar(jMenuBar1);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(toDiskButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(fromDiskButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(toFlashButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(fromFlashButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(103, 103, 103)
                        .add(closeButton))
                    .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 252, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                        .add(closeButton))
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(toDiskButton)
                            .add(fromDiskButton)
                            .add(toFlashButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(fromFlashButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets or clears the Vi bit 0x40000 in the config to match the box, and marks the data
     * changed. Example: config 0x10003 with the box checked becomes 0x50003. Clearing uses the
     * inverted mask, so the other bits stay as they are.
     */
    private void viCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();
        if (viCheckBox.isSelected())
        {
            config |= 0x40000;
        }
        else
        {
            config &= ~0x40000;
        }
        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_viCheckBoxActionPerformed

    /**
     * Sets or clears the Vp bit 0x20000 to match the box. Example: 0x10003 becomes 0x30003 when
     * checked. fillTable uses this flag to decide whether the Vp column is editable and filled.
     */
    private void vpCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vpCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();
        if (vpCheckBox.isSelected())
        {
            config |= 0x20000;
        }
        else
        {
            config &= ~0x20000;
        }
        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_vpCheckBoxActionPerformed

    /**
     * Sets or clears the Pp bit 0x10000 to match the box. All three gain bits together decide
     * areAnyGainSelected, which controls whether flash and disk saves are allowed.
     */
    private void ppCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ppCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();
        if (ppCheckBox.isSelected())
        {
            config |= 0x10000;
        }
        else
        {
            config &= ~0x10000;
        }
        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_ppCheckBoxActionPerformed

    /**
     * Sets or clears bit 0x200 for the referenced option and marks the config changed; setupConfig
     * reads the same bit back into the box.
     */
    private void referencedCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_referencedCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();
        if (referencedCheckBox.isSelected())
        {
            config |= 0x200;
        }
        else
        {
            config &= ~0x200;
        }
        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_referencedCheckBoxActionPerformed

    /**
     * Sets or clears bit 0x100 for the absolute value option and marks the config changed.
     */
    private void absoluteValCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_absoluteValCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();
        if (absoluteValCheckBox.isSelected())
        {
            config |= 0x100;
        }
        else
        {
            config &= ~0x100;
        }
        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_absoluteValCheckBoxActionPerformed

    /**
     * An open cell edit is committed first, so the restore prompt sees the current data.
     */
    private void restoreTableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_restoreTableMenuItemActionPerformed
        checkEditInProg();
        handleFromDiskAction();
    }//GEN-LAST:event_restoreTableMenuItemActionPerformed

    private void saveTablesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveTablesMenuItemActionPerformed
        saveTables();
    }//GEN-LAST:event_saveTablesMenuItemActionPerformed

    /**
     * Called for every tab change, including the one caused by setSelectedIndex(0) in show().
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        handleTabbedPaneChange();
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void newTableButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newTableButtonActionPerformed
       createNewTable();
    }//GEN-LAST:event_newTableButtonActionPerformed

    private void newTableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newTableMenuItemActionPerformed
        createNewTable();
    }//GEN-LAST:event_newTableMenuItemActionPerformed

    private void deleteLineMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteLineMenuItemActionPerformed
        checkEditInProg();
        deleteCurrentLine();
    }//GEN-LAST:event_deleteLineMenuItemActionPerformed
    
    private void insertAfterMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_insertAfterMenuItemActionPerformed
        checkEditInProg();
        insertLineAfter();
    }//GEN-LAST:event_insertAfterMenuItemActionPerformed

    private void insertBeforeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_insertBeforeMenuItemActionPerformed
        checkEditInProg();
        insertLineBefore();
    }//GEN-LAST:event_insertBeforeMenuItemActionPerformed
    
    private void closeScreen()
    {
        checkEditInProg();
        String msg = "Gain Scheduling has been changed.\nDo you want to save it to flash before closing screen?";
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            msg = "Gain Scheduling has been changed.\nDo you want to save it to disk before closing screen?";
        }
        if (okToClose(msg, "Gain Scheduling Changed"))
        {    
            dispose();
        }    
    }
        
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        closeScreen();
    }//GEN-LAST:event_formWindowClosing

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
       deleteSelectedTable();
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Asks for confirmation only when local changes exist on a real amplifier. Parameter 295 is
     * requested from the amplifier and the table is reloaded from flash. fromFlashInProgress is
     * held during the reload so a to-flash click in that time is ignored.
     */
    private void fromFlashButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fromFlashButtonActionPerformed
        if (isDataChanged() && !(MainApplication.progMgr.ampInUse.isAmpVirtual()))
        {    
            if (!CmeMsgBox.displayQuestionDialog(this,
                    "You are about to overwrite your data with stored data.\n Do you wish to continue? ",
                    "Overwriting Gain Scheduling Tables"))
            {
                return;
            }
        }
        setCursor(Cursor.WAIT_CURSOR);
        getParamFromAmp((short)295, (short)0);
        fromFlashInProgress = true;
        m_flashDirection = 1;
        restoreTablesFromFlash();
        fromFlashInProgress = false;
        setCursor(Cursor.DEFAULT_CURSOR);
        repaint();
    }//GEN-LAST:event_fromFlashButtonActionPerformed

    /**
     * Ignored while a from-flash load runs. An open edit is committed and checked, the buttons are
     * disabled, and the upload is started with m_flashDirection set to 0. Buttons and cursor are
     * restored here only when the save did not start; after a started upload, toFlashComplete
     * restores them.
     */
    private void toFlashButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toFlashButtonActionPerformed
        if (fromFlashInProgress)
        {
            return;
        }    
        checkEditInProg();
        if (!validateTable())
        {
            return;
        }
        setCursor(Cursor.WAIT_CURSOR);
        setGuiComponentsEnabled(false);
        m_flashDirection = 0;
        if (!saveTablesToFlash())
        {
            setCursor(Cursor.DEFAULT_CURSOR);
            setGuiComponentsEnabled(true);
        }    
    }//GEN-LAST:event_toFlashButtonActionPerformed

    private void fromDiskButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fromDiskButtonActionPerformed
        handleFromDiskAction();
    }//GEN-LAST:event_fromDiskButtonActionPerformed

    /**
     * Commits any open edit and sends a non-empty table to handleToDiskAction. An empty table is
     * refused with a warning. The boolean result has no effect here.
     */
    private void saveTables()
    {
        checkEditInProg();
        if ( gainSchedulingTableData.getData().size() > 0)
        {    
            if (handleToDiskAction())
            {    
            }
        }
        else
        {
            CmeMsgBox.displayWarningDialog(this,
                "This operation will not be performed, no data in table. \n\n",
                "Error in Table");
        }
    }
    
    private void toDiskButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toDiskButtonActionPerformed
        saveTables();
    }//GEN-LAST:event_toDiskButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
       closeScreen();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Ignored while updateGUI or show are changing the combo. Otherwise only the low three config
     * bits are replaced with the selected index. Example: config 0x10103 with index 4 selected
     * becomes 0x10104. The table tab follows the choice, disabled at index 0.
     */
    private void keyParameterComboBox_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keyParameterComboBox_actionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        int config = gainSchedulingTableData.getConfig();
        int keyIndex = keyParameterComboBox.getSelectedIndex();
        config =  (config & ~7) | keyIndex;
        gainSchedulingTableData.setConfig(config);
        jTabbedPane1.setEnabledAt(tableTab, keyIndex != 0);
        m_dataHasChanged = true;
    }//GEN-LAST:event_keyParameterComboBox_actionPerformed

    /**
     * Schedules an empty task on the event queue; no frame is created or shown from here.
     */
    public static void main(String args[]) 
    {
        java.awt.EventQueue.invokeLater(new Runnable() 
        {
            public void run()
            {
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox absoluteValCheckBox;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel configPanel;
    private javax.swing.ButtonGroup controlButtonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JMenuItem deleteLineMenuItem;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JButton fromDiskButton;
    private javax.swing.JButton fromFlashButton;
    private javax.swing.JTable guiGainSchedulingTable;
    private javax.swing.ButtonGroup incrementButtonGroup;
    private javax.swing.ButtonGroup inputTriggerbuttonGroup;
    private javax.swing.JMenuItem insertAfterMenuItem;
    private javax.swing.JMenuItem insertBeforeMenuItem;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JComboBox<String> keyParameterComboBox;
    private javax.swing.JLabel memoryUsageLabel;
    private javax.swing.JButton newTableButton;
    private javax.swing.JMenuItem newTableMenuItem;
    private javax.swing.JCheckBox ppCheckBox;
    private javax.swing.JPanel programPanel;
    private javax.swing.JCheckBox referencedCheckBox;
    private javax.swing.JMenuItem restoreTableMenuItem;
    private javax.swing.JMenuItem saveTablesMenuItem;
    private javax.swing.ButtonGroup startupButtonGroup;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JButton toDiskButton;
    private javax.swing.JButton toFlashButton;
    private javax.swing.ButtonGroup triggerTypeButtonGroup;
    private javax.swing.JCheckBox viCheckBox;
    private javax.swing.JCheckBox vpCheckBox;
    // End of variables declaration//GEN-END:variables
}
