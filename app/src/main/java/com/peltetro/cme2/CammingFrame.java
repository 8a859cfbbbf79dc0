/*
 * Drives the camming screen for the amplifier in use: a Config tab shows the camming, offset,
 * master-input and startup parameters, and a Tables tab lets the user edit up to ten cam tables
 * and move them to and from amplifier flash or disk files. Parameter values come in through
 * updateGUI, both from readAllParameters when the screen opens and from a 500 ms monitor timer
 * that re-reads parameters 261, 262, 263, 168 and 265. Values go out through sendParameter
 * whenever a control changes. Table data lives in camTableData, one CamTableData per slot, while
 * the JTable shows only the slot at currentSelectedTable; fillTable copies rows in and
 * tableChanged copies edits back. show must run before the other handlers, because it creates the
 * data arrays and the config object, registers observers and reads the flash directory; dispose
 * undoes the registrations.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.CvmFileInfo;
import com.peltetro.cvmbeans.HardwareInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.CammingConfig;
import com.peltetro.util.GuiUtilities;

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
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Builds on CvmTableFrame for the shared parameter, command and flash plumbing this class calls,
 * such as sendParameter, getParamFromAmp, handleTextFieldChange and okToClose. As a
 * TableModelListener it receives the cell changes of guiCamTable once show has registered it.
 */
public class CammingFrame extends CvmTableFrame implements TableModelListener, CvmTable {
    
	/**
	 * Decoded form of the camming config word (parameter 261). show replaces it with a fresh
	 * CammingConfig, and setupConfig loads the amplifier's value into it. Each trigger, input,
	 * table or internal-master change edits one part of it and then sends the whole word back
	 * through getCammingConfig.
	 */
	private CammingConfig cammingConfig;
    /**
     * Last digital position config (parameter 168) as an int. Integer.MAX_VALUE marks "not yet
     * read", which makes updateGUI apply the first value it gets. The bit handlers build new
     * values from this field, for example by setting or clearing 0x1000 for the edge choice.
     */
    private int m_digitalPosConfig = Integer.MAX_VALUE;
    /**
     * Last known text of the forward offset, reverse offset, camming velocity and camming config.
     * updateGUI compares incoming text with these values to skip unchanged ones. The focus-lost
     * handlers compare field text with them to decide whether anything must be sent, and a
     * rejected send puts the stored text back.
     */
    private String m_forwardDelay, m_reverseDelay, m_cammingVelocity, m_cammingConfig;
    /**
     * Host config word 5 as read in readAllParameters, captured at the same moment as
     * hostCfgCammingValue.
     */
    private short originalPseudoDesiredState;
    
    /**
     * Built with digitalPosCfgChanged as its constructor argument; that notifier fires from
     * updateGUI for parameters 168 and 261 and from digitalPosControlChanged.
     */
    private PositionInputConfigPanel positionInputPanel;
    
    /**
     * Choices passed to setStartupCfg by the two startup radio buttons; the switch there ignores
     * any other value.
     */
    private final int STARTUP_CAMMING = 0;
    private final int STARTUP_OTHER = 1;
    
    private final int PREFERED_ROW_COUNT = 30;
    /**
     * Column indexes of guiCamTable as its model in initComponents defines them: a read-only row
     * number column, then editable master and slave columns. tableChanged treats any column other
     * than MASTER_COLUMN as the slave column.
     */
    private final int LINE_NUMBER_COLUMN = 0;
    private final int MASTER_COLUMN = 1;
    private final int SLAVE_COLUMN = 2;
    
    /**
     * Local host config word 5. initGui selects the camming-startup button only when this is -1,
     * which is the value setStartupCfg writes as (short) 0xFFFF for STARTUP_CAMMING.
     */
    private short  hostCfgCammingValue;
    
    /**
     * Extra member of inputTriggerbuttonGroup that is not added to any panel. A ButtonGroup cannot
     * show all of its buttons unselected, so setInputUsed(false) selects this button to clear Edge
     * and Level together.
     */
    private JRadioButton invisibleInputButton = new JRadioButton();
    
    /**
     * Observable for digital position and camming config changes. Its subclass marks itself
     * changed on every notify, so each call reaches the observers;
     * digitalPositionControlChangeObservable hands it to callers.
     */
    private DigitalPositionControlChangeNotifier digitalPosCfgChanged = new DigitalPositionControlChangeNotifier();
    /**
     * The single observer attached to each new CvmUpldDataThread in saveTablesToFlash; its update
     * method decides what happens when an upload finishes.
     */
    private UploadDoneObsrv uploadDoneObsrv = new UploadDoneObsrv();

    /**
     * Slot shown in guiCamTable. tableChanged, restoreOriginalValue, the line edits and the disk
     * and delete actions all act on this slot. Only tableListSelected assigns it.
     */
    private int currentSelectedTable;
    /**
     * Ten slots, one per CAM list entry. A list index, a slot index, and an index into
     * camTableFileIds or camTablesEdited all refer to the same table. A slot with no user rows
     * counts as unprogrammed.
     */
    private CamTableData camTableData[];
    /**
     * A value of -1 means the slot has no file in flash. getCvmDirectory replaces the whole array
     * with what the directory read reports.
     */
    private short[] camTableFileIds = new short[10]; // table number vs file ID
    /**
     * Set by any edit or line change in a slot and cleared by clearDataChanged. validateTable
     * checks only flagged slots, and isDataChanged reports true while any flag is set.
     */
    private boolean camTablesEdited[] = new boolean[10]; // table number vs dirty flag   


    /** Creates new form CammingFrame */
    public CammingFrame() {
    	
    	// screenName is written back to the window title on every monitor timer tick.
    	screenName = "Camming";
    	
		// events get sent to our singleton observer
		positionInputPanel = new PositionInputConfigPanel(digitalPosCfgChanged);
        
        initComponents();
        // By the model's column classes, the Integer cells are the master and slave columns; those
        // cells are edited through CellEditor instead of the default editor.
        guiCamTable.setDefaultEditor(Integer.class, new CellEditor());
        
        // Need this radio button to appear selected when the others 
        // are disabled and unselected!
        inputTriggerbuttonGroup.add(invisibleInputButton);
        setIconImage(CompanyInfo.getStdIconImage());
        
        // IndexListCellRenderer reads camTableData by list index to draw a green or grey marker,
        // so the list and the data array must keep the same ten entries. The javax.swing.Timer
        // created next does not fire until it is started; show and refreshScreen start it through
        // startMonitorTimer.
        camTableList.setCellRenderer(new IndexListCellRenderer());
        
        // set up parameter monitor timer
    	m_paramMonitorTimer = new Timer(500, new TimerListener());     
    }
    /**
     * Saves the current comm timeout into oldTimeout, raises the timeout to 5000 and restarts the
     * monitor timer before the base refresh. When the screen is already open, the saved value is
     * 5000 itself, which is why dispose skips writing 5000 back.
     */
    protected void refreshScreen() {
        // set comm timeout
        oldTimeout = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(5000);
        
        startMonitorTimer();
        super.refreshScreen();      
    }
    
    /**
     * Opens the screen in a fixed order: reset state, register the three observers, read the local
     * parameter values, build empty tables and the JTable columns, read the flash directory, load
     * the tables, and finally enable buttons and listeners. If the frame is already visible, it is
     * only brought forward. A failed directory read unregisters the observers, restores the
     * timeout and cam mode, and returns without showing the window.
     */
    public void show() {
       
        if (isVisible()) {
            super.show();
            MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
            return;
        }
        // Memory usage cannot be computed for a virtual amplifier, so the label is greyed out
        // there; updateMemoryUsage also prints N/A in that case.
        memoryUsageLabel.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        // Resetting m_cammingConfig to an empty string makes updateGUI treat the next camming
        // config value as new and run setupConfig. The fresh CammingConfig discards anything left
        // from an earlier opening. initInProg and m_inhibitGuiEvents keep the control handlers
        // quiet while fields are filled.
        initInProg = true;
        m_cammingConfig = "";
        cammingConfig = new CammingConfig();
        posUnits.setText("counts");
        negUnits.setText("counts");
        m_inhibitGuiEvents = true;
        internalMasterSpeedUnitsLabel.setText("counts/s");
        // The input combo box gets as many choices as the hardware type has input pins.
        // checkForConflictingInputs later uses the selected index to pick from the feature's input
        // parameter IDs.
        GuiUtilities.setupComboBox(inputComboBox, AmplifierConstants.inputNumberChoices, HardwareInfo.getInputPinCount(MainApplication.progMgr.ampInUse.getHardwareType()));
        GuiUtilities.setupComboBox(activeCamTableComboBox, AmplifierConstants.CAM_TABLE_NAMES);
        // These three registrations route command completions, refresh requests and comm errors to
        // this screen. Both exit paths, the failure branch below and dispose, remove the same
        // three.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);   
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        hostCfgCammingValue = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        MainApplication.mainFrame.setCamMode(true);
        // Set our comm timeout.
        oldTimeout = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(5000);
               
        clearDataChanged();
        waitingToClose = false;
        
        // Fills the Config tab from the amplifier's local parameter values through updateGUI,
        // before any cam table or directory work starts.
        readAllParameters();
        // Check for a flash write error.
        checkForFlashWriteError();
        
        // Fresh empty slots and cleared edit flags must exist before initGuiTable and before
        // fillTable or restoreTablesFromFlash read camTableData.
        initCamTableData();
           
        // Init gui table.
        initGuiTable();
        
        // fromFlashInProgress stays true while the tables load, which makes
        // toFlashButtonActionPerformed ignore clicks. m_flashDirection 1 is set for
        // flash-to-screen loads; toFlashButtonActionPerformed sets 0 for the other direction.
        fromFlashInProgress = true;
        m_flashDirection = 1;
        boolean result = false;

        // get fileinfo and file fileIds. 
        try {
            // True means at least one slot has a file in flash. False means a virtual amplifier or
            // no cam table files. An empty directory throws, which lands in the catch below.
            result = getCvmDirectory();
        } catch (Exception ex) {
            CmeMsgBox.displayWarningDialog("The Camming screen will not be opened for the following reason:\n\n"+ex.getMessage(), "Camming"); //NON-NLS
            // Undoes every step of show that has an effect outside this window, so a screen that
            // did not open leaves no observers, raised timeout or cam mode behind.
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            MainApplication.progMgr.setCommTimeout(oldTimeout);
            MainApplication.mainFrame.setCamMode(false);
            MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
            initInProg = false;
            m_inhibitGuiEvents = false;
            fromFlashInProgress = false;
            return;
        }
       
        // With no files, slot 0 is still empty after initCamTableData, so this call only clears
        // the JTable. Like every fillTable call, it leaves m_inhibitGuiEvents false on return.
        if (result == false) {
            fillTable(camTableData[0].getUserData());
        } else {
            // Read Table data from flash and fill the gui component.
            restoreTablesFromFlash();
        }
        fromFlashInProgress = false;
        
        // fillTable has already left m_inhibitGuiEvents false, so if this changes the selection,
        // camTableListValueChanged runs and calls tableListSelected, which updates
        // currentSelectedTable.
        camTableList.setSelectedIndex(getFirstGuiTableNumber());
        
        // Memory usage and menu state depend on the loaded data, so they are updated only after
        // loading.
        updateMemoryUsage();
        initMenus();
        
        MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
        camTableList.requestFocus();
        startMonitorTimer();
        
        // The flash transfer buttons work only with a real amplifier.
        toFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        fromFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
        
        ((DefaultTableModel)guiCamTable.getModel()).addTableModelListener(this);             
        // The model listener is added just above, after all loading, so filling the JTable during
        // show never marks a slot as edited. Clearing these two flags re-enables the GUI handlers.
        initInProg = false;
        m_inhibitGuiEvents = false;
        
        // The key listeners go on every component of these panels and of the content pane. dispose
        // removes them from the same list of panels, so the two lists must change together.
        addKeyListeners(configPanel.getComponents());
        addKeyListeners(offsetPanel.getComponents());
        addKeyListeners(triggerPanel.getComponents());
        addKeyListeners(masterPanel.getComponents());  
        addKeyListeners(startupPanel.getComponents());
        addKeyListeners(jPanel1.getComponents());
        addKeyListeners(programPanel.getComponents());
        
        addKeyListeners(getContentPane().getComponents());
        super.show();    
        
    }
    
   /**
    * Creates ten new empty CamTableData slots and a new all-false edit array, discarding what was
    * there. restoreTablesFromFlash relies on this to drop old tables before it reads flash.
    */
   private void initCamTableData() {
        // define camTablesEdited array
        camTablesEdited = new boolean[10];
        
        // Init tables.
        camTableData = new CamTableData[10];
        for (int i = 0; i < camTableData.length; i++) {
            camTableData[i] = new CamTableData();
        }
    }

    /**
     * Reads the cam file directory and refreshes directoryInfo, fileSystemInfo, camTableFileIds
     * and otherCvmBlockCount, which the save, delete and memory code use. For a virtual amplifier
     * it returns false at once and leaves those fields untouched. Otherwise it returns true only
     * if some slot has a file ID other than -1.
     */
    public boolean getCvmDirectory () throws Exception {
        
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            return false;
        }
        
        CvmDirectory cvmDir = new CvmDirectory();       
        directoryInfo = cvmDir.getCvmDirectory(1);
        
        // An empty list counts as a failed read. show, deleteSelectedTable and
        // restoreTablesFromDisk(CamTableFile) each catch this exception and report it in their own
        // way.
        if (directoryInfo.size() == 0) {
            throw new Exception("An error occurred while reading the camming file system.");
        }
            
        fileSystemInfo = cvmDir.getFileSystemInfo();
        // The array reference is replaced rather than copied into. The loop below,
        // saveTablesToFlash and deleteSelectedTable all index it by slot number.
        camTableFileIds = cvmDir.getCamTableFileIds();
        otherCvmBlockCount = cvmDir.getOtherCvmBlockCount();
        
        for(int i = 0; i < camTableFileIds.length; i++) {
            if (camTableFileIds[i] != -1) {
                return true;
            }
        }

        return false;       
    }
   
    /**
     * Returns the lowest slot that has at least one user row, or 0 when all ten are empty. For
     * example, with slots 0 to 2 empty and slot 3 filled, it returns 3.
     */
    private int getFirstGuiTableNumber() {
        int id = 0;
        for(int i = 0; i < camTableData.length; i++) {
            if (camTableData[i].getUserData().size() > 0) {
                return i;
            }
        }    
        return 0;
    }
    
    /**
     * Sets column widths and renderers. It must run after initComponents has installed the
     * three-column model, because it looks columns up by LINE_NUMBER_COLUMN, MASTER_COLUMN and
     * SLAVE_COLUMN.
     */
    public void initGuiTable() {
        // init table
        guiCamTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(20);
        guiCamTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);
        // Column reordering is off, so view column indexes stay equal to the model indexes that
        // the column constants name.
        guiCamTable.getTableHeader().setReorderingAllowed(false);
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
        
        // make line number column grey
        cellRenderer.setBackground(Color.LIGHT_GRAY);
        guiCamTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(cellRenderer);
        
        // This is the TableCellRenderer class from this package, not the Swing interface, which is
        // not imported. One instance serves both the master and slave columns.
        TableCellRenderer cr = new TableCellRenderer();
        guiCamTable.getColumnModel().getColumn(MASTER_COLUMN).setCellRenderer(cr);
        guiCamTable.getColumnModel().getColumn(SLAVE_COLUMN).setCellRenderer(cr);
    }
    
    /**
     * Tears down what show set up: the model listener, comm timeout, JTable rows, monitor timer,
     * the three observers, the key listeners and cam mode. The rows are cleared while
     * m_inhibitGuiEvents is set, so no edit handling runs for them.
     */
    public void dispose() {
        // Remove table model listener
        ((DefaultTableModel)guiCamTable.getModel()).removeTableModelListener(this);
        
        setCursor(Cursor.DEFAULT_CURSOR);
        // oldTimeout holds 5000 when refreshScreen ran while the screen was already open, so that
        // value is not written back. oldTimeout is then reset to 300.
        if (oldTimeout != 5000) {
            MainApplication.progMgr.setCommTimeout(oldTimeout);
        }
        
        oldTimeout = 300;
        waitingToClose = false;
        
        m_inhibitGuiEvents = true;
        ((DefaultTableModel)guiCamTable.getModel()).setRowCount(0); 
        m_inhibitGuiEvents = false;
        
        stopMonitorTimer();
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);   
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);    
        
        removeKeyListeners(configPanel.getComponents());
        removeKeyListeners(offsetPanel.getComponents());
        removeKeyListeners(triggerPanel.getComponents());
        removeKeyListeners(masterPanel.getComponents());  
        removeKeyListeners(startupPanel.getComponents());
        removeKeyListeners(jPanel1.getComponents());
        removeKeyListeners(programPanel.getComponents());
        
        removeKeyListeners(getContentPane().getComponents());
        MainApplication.mainFrame.setCamMode(false);
        super.dispose();
    }
    
    
    /**
     * Pushes the decoded camming config and the host config into the Config tab controls. Radio
     * button and check box setSelected calls fire no action events. The two combo box
     * setSelectedIndex calls do fire them, but their handlers return early because setupConfig
     * sets m_inhibitGuiEvents first.
     */
    public void initGui() {
        setInputUsed(cammingConfig.isInputUsed());

        // Trigger type values map to buttons: 0 selects none, 4096 input edge, 8192 input level,
        // and 12288 encoder index. Any other value leaves the trigger buttons as they were. The
        // trigger handlers pass these same numbers to camTriggerChanged.
        switch (cammingConfig.getTriggerType()) {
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
            default:
                break;
        }
        
        if (hostCfgCammingValue == -1) {
            camStartupRadioButton.setSelected(true);
        } else {
            cvmStartupRadioButton.setSelected(true);
        }
        
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index at or above the
        // item count. The input number from the config word must therefore be below the pin count
        // used to fill inputComboBox in show.
        inputComboBox.setSelectedIndex(cammingConfig.getInputNumber());
        activeCamTableComboBox.setSelectedIndex(cammingConfig.getTableNumber());
        internalMasterCheckBox.setSelected(cammingConfig.getUseInternalMaster());
        
    }

    /**
     * Enables the Edge, Level and input number controls only when the configured trigger uses an
     * input.
     */
    private void setInputUsed(boolean inputUsed) {
        inputEdgeRadioButton.setEnabled(inputUsed);
        inputLevelRadioButton.setEnabled(inputUsed);
        inputComboBox.setEnabled(inputUsed);
        // With no input in use, the hidden button takes the group's selection and so clears Edge
        // and Level. initGui or the input trigger handler selects Edge or Level again when an
        // input trigger applies.
        invisibleInputButton.setSelected(!inputUsed);
    }
    
    
    /**
     * Applies a new camming configuration value and updates the GUI.
     * 
     * @param newValue New configuration setting.
     */
    public void setupConfig(int newValue)
    {
        // Order matters here. The word is decoded first, then initGui sets the controls from it,
        // and last setDisplayUsingInternalMaster adjusts which controls are enabled. That last
        // step may itself switch an encoder trigger to none and send parameter 261.
        cammingConfig.setCammingConfig(newValue);
        initGui();
        setDisplayUsingInternalMaster();
    }
    
    /**
     * Loads the locally stored parameter values into the GUI.
     */
    protected void readAllParameters()
    {
        // Host config word 5 is stored twice: once as the value found here, and once as the live
        // value that initGui tests for the startup buttons.
        originalPseudoDesiredState = 
            MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        hostCfgCammingValue = 
            MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        // Parameters go through updateGUI in this order: offsets, digital position config 168,
        // camming velocity, then camming config 261 last. For 261, setupConfig ends in
        // setDisplayUsingInternalMaster, which reads m_digitalPosConfig and the control input
        // buttons that 168 has just set.
        updateGUI((short) 262, 
                MainApplication.progMgr.ampInUse.getParameterLocalValue(    
                    (short) 262, (short) 0));
        updateGUI((short) 263, 
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 263, (short) 0));
        updateGUI((short) 168, 
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 168, (short) 0)); 
        updateGUI((short) 265, 
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 265, 
                    (short) 33));
        updateGUI((short) 261, 
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 261, (short) 0));             
        // Input controls are set from cammingConfig here whether or not the 261 case in updateGUI
        // called setupConfig.
        setInputUsed(cammingConfig.isInputUsed());
    }
    
    /**
     * CVM commands go only to handleCvmCmdComplete and skip the base handling. A finished read of
     * parameter 265, the last read each monitor tick makes, sets okToSendTimerCmd so the next tick
     * may send again.
     */
    protected void handleCommandComplete(CommCommand cmd) {
        // Is this command something we understand?
        if (cmd.isCvmCommand()) {
            handleCvmCmdComplete(cmd);
            return;
        }

        if(!cmd.isSetCommand() && cmd.getParameterId() == 265) {
            okToSendTimerCmd = true;
        }

        // Parameter 149 is the one setStartupCfg passes to writeHostConfigWord, so its completion
        // copies the command's value into local host config word 5.
        if (cmd.getParameterId() == 149) {
            MainApplication.progMgr.ampInUse.setHostConfigLocalValue(
                    (short) 5, cmd);
        }
        
        super.handleCommandComplete(cmd);
    }

    /**
     * A failed read of 265 also sets okToSendTimerCmd, so a failed poll does not leave the timer
     * gate closed.
     */
    protected void commandFailed(CommCommand cmd) {
        if (!cmd.isSetCommand() && cmd.getParameterId() == 265) {
            okToSendTimerCmd = true;
        }
        
        super.commandFailed(cmd);
    }    
    
    
    /**
     * Update GUI widgets to reflect data retrieved from the amplifier.
     * 
     * @param paramId  the parameter in question.
     * @param newValue the retrieved value.
     */
    public void updateGUI(short paramId, String newValue) {
    
        // Each case compares the new value with the last stored one and changes controls only when
        // it differs. As a result, the 500 ms poll does not overwrite a field the user is editing
        // unless the amplifier's value itself changed. Unknown parameter IDs fall through and are
        // ignored.
        switch (paramId) {
            case 168: // digital position config
                // The MAX_VALUE sentinel forces the first value through. Later values are compared
                // as integers, so the texts 0256 and 256 count as equal here. Integer.parseInt
                // throws NumberFormatException for non-numeric text.
                if (m_digitalPosConfig == Integer.MAX_VALUE ||
                    (m_digitalPosConfig != Integer.parseInt(newValue)))
                {
                    pwmConfigUpdate(newValue);
                    digitalPosCfgChanged.notifyObservers();                 
                }
                break;
            case 261: // camming config
                // Set up combo boxes and radio buttons by getting useful info 
                // from config. Do this in setupConfig().
                if (m_cammingConfig != null && newValue.compareToIgnoreCase(m_cammingConfig) != 0) {
                    m_inhibitGuiEvents = true;
                    setupConfig(Integer.parseInt(newValue));
                    if (!initInProg) {
                        m_inhibitGuiEvents = false;                        
                    }
                    // Notify any observers.
                    digitalPosCfgChanged.notifyObservers();
                }
                // The text is stored even when unchanged, so the next comparison uses the latest
                // value.
                m_cammingConfig = newValue;
                break;
              
            case 262: // forward offset
                if (m_forwardDelay == null || newValue.compareToIgnoreCase(m_forwardDelay) != 0) {
                    m_forwardDelay = newValue;
                    // The selection is cleared before the text is replaced, so no highlighted
                    // range remains over the new text. The reverse offset and velocity cases
                    // repeat the same step.
                    posStartTextField.select(0, 0);
                    posStartTextField.setText(newValue); 
                }
                break;
                
            case 263: // reverse offset
                if (m_reverseDelay == null || newValue.compareToIgnoreCase(m_reverseDelay) != 0) {
                    m_reverseDelay = newValue;
                    negStartTextField.select(0, 0);
                    negStartTextField.setText(newValue); 
                }
                break;
                
            case 265: // camming velocity
                if (m_cammingVelocity == null || newValue.compareToIgnoreCase(m_cammingVelocity) != 0) {
                    m_cammingVelocity = newValue;
                    internalMasterSpeedTextField.select(0, 0);
                    internalMasterSpeedTextField.setText(newValue);
                }
                break;
        }
    }
    
    /**
     * Decodes parameter 168 into the control input, edge and invert controls. Bits 0x300 pick the
     * format: 0 is pulse and direction, 256 pulse up/down, 512 quadrature. A value of 0x300
     * matches no case and leaves those buttons as they were. For example, 4608 (0x1200) gives
     * quadrature with the falling edge selected, although both edge buttons are disabled for
     * quadrature.
     */
    private void pwmConfigUpdate(String newValue) {
        // Select the radio button matching the input format.
        m_digitalPosConfig = Integer.parseInt(newValue);
        boolean isQuadrature = false;
        
        switch(m_digitalPosConfig & 0x300)
        {
        case 0:
            pulseDirRadioButton.setSelected(true);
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

        // The edge buttons are disabled for quadrature but still display the 0x1000 bit set below,
        // so the stored edge bit stays visible.
        risingEdgeRadioButton.setEnabled(!isQuadrature);
        fallingEdgeRadioButton.setEnabled(!isQuadrature);

        // Mask off all but the edge sensitivity bit.
        if ((m_digitalPosConfig & 0x1000) == 4096)
        {
            fallingEdgeRadioButton.setSelected(true);
        } else {
            risingEdgeRadioButton.setSelected(true);
        }
        
        // Mask off all but the invert bit.
        if ((m_digitalPosConfig & 0x2000) == 8192) 
        {
            invertCheckBox.setSelected(true);
        } else {
            invertCheckBox.setSelected(false);
        }
    }
    
    /**
     * Enables the encoder index trigger only when the input format allows it
     * and the digital input multi-mode port is in use. Otherwise a selected
     * encoder trigger is switched to an input edge trigger.
     * 
     * @param isPulseAndDir true if the input format allows the encoder index trigger.
     */
    private void adjustTriggerSettings(boolean isPulseAndDir) {
        
            // Pulse and direction and quadrature pass true; pulse up/down passes false. The
            // encoder index trigger is offered only when that argument is true and the feature
            // check reports the multi-mode port in use for m_digitalPosConfig, which
            // pwmConfigUpdate has already stored before calling here.
            boolean useEncoder = true;
            
            // Check to see if this combo of HW and positioning config supports encoder input.
            if(!MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(m_digitalPosConfig)) {
                useEncoder = false;
            }
            
            if(isPulseAndDir && useEncoder){
                encoderTriggerRadioButton.setEnabled(true);
            } else {
                // A selected encoder trigger that is no longer allowed is replaced by an input
                // edge trigger and sent right away, so the amplifier's config changes together
                // with the screen.
                if(encoderTriggerRadioButton.isSelected()){
                    inputTriggerRadioButton.setSelected(true);
                    inputEdgeRadioButton.setSelected(true);
                    camTriggerChanged(4096);
                }
                encoderTriggerRadioButton.setEnabled(false);
            }
    }
    
    /**
     * Sends the new trigger type to the amplifier.
     * @param type The trigger type bits.
     */
    private void camTriggerChanged(int type) {
        // Changes only the trigger part of the config word, updates the input controls for the new
        // trigger, and sends the whole word as parameter 261. Callers pass 0, 4096, 8192 or 12288.
        cammingConfig.setTriggerType(type);
        setInputUsed(cammingConfig.isInputUsed());
        sendParameter((short) 261, Integer.toString(cammingConfig.getCammingConfig()), (short) 0);
    }
    
    /**
     * Sends the reverse offset through handleTextFieldChange. On success the field text becomes
     * the new m_reverseDelay; on failure the field shows the previous value again. Returns whether
     * the value was accepted.
     */
    private boolean negOffsetChanged() {
        if (handleTextFieldChange((short) 263, 
                    negStartTextField.getText(), m_reverseDelay, 
                    (short) 0, negStartTextField)) {
            m_reverseDelay = negStartTextField.getText();
            return true;
        } else {   
            // Restore old value.
            negStartTextField.setText(m_reverseDelay);
            return false;
        }         
    }    
    
    /**
     * Same flow as negOffsetChanged, for the forward offset in parameter 262.
     */
    private boolean posOffsetChanged() {  
        if (handleTextFieldChange((short) 262, 
                    posStartTextField.getText(), m_forwardDelay, 
                    (short) 0, posStartTextField)) {
            m_forwardDelay = posStartTextField.getText();
            return true;
        } else {
            // restore old value
            posStartTextField.setText(m_forwardDelay);
            return false;
        }
    }
    
    /**
     * Same flow for the internal master velocity, parameter 265. It is sent with 33 as the third
     * argument, the same value used when readAllParameters and the poll read it.
     */
    private boolean cammingVelocityChanged() {
        if (handleTextFieldChange((short) 265, 
                    internalMasterSpeedTextField.getText(), m_cammingVelocity, 
                    (short) 33, 
                    internalMasterSpeedTextField)) {
            m_cammingVelocity = internalMasterSpeedTextField.getText();
            return true;
        } else {   
            // Restore old value.
            internalMasterSpeedTextField.setText(m_cammingVelocity);
            return false;
        }         
    }
    
    /**
     * Gives callers the notifier, so they can observe digital position and camming config changes
     * made here or read from the amplifier.
     */
    public Observable digitalPositionControlChangeObservable() {
        return digitalPosCfgChanged;
    }
    
    /**
     * Informs interested observers when the digital positioning config changes.
     */
    private class DigitalPositionControlChangeNotifier extends Observable {

        /**
         * java.util.Observable notifies only after setChanged, and its no-argument notifyObservers
         * calls this one-argument form. So every notifyObservers() call in this class reaches the
         * observers, even when nothing else marked a change.
         */
        public void notifyObservers( Object arg ) {
            setChanged();
            super.notifyObservers(arg);
        }
    }       
    
    /**
     * Sends the new digital position configuration to the amplifier.
     * @param cfg The new configuration value.
     */
    private void digitalPosControlChanged(int cfg) {
        // Sends the new parameter 168 value. On a virtual amplifier the observers and the GUI are
        // updated right away. Otherwise the controls change when the value is read back and
        // updateGUI sees a difference.
        sendParameter((short) 168, Integer.toString(cfg), (short) 0);        
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            digitalPosCfgChanged.notifyObservers();
            updateGUI((short) 168, Integer.toString(cfg));
        }
    }
    
    /**
     * Writes the startup choice to host config word 5 through parameter 149 and sends a state
     * value as parameter 36. Different numbers are used when the amplifier has stepper mode
     * enabled. STARTUP_CAMMING writes 0xFFFF, which is -1 as a short and is the value initGui
     * checks, then sends cammingState. STARTUP_OTHER writes cammingState into the host config word
     * and sends otherState.
     */
    private void setStartupCfg(int cfg) {
        
        short cammingState = 25;
        short otherState = 21;
        
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            cammingState = 35;
            otherState = 31;
        }
        
        switch (cfg) {
            case STARTUP_CAMMING:
                writeHostConfigWord((short) 5, (short) 0xFFFF, (short) 149); 
                sendParameter((short) 36, Short.toString((cammingState)), 
                        (short) 0);
                break;
            case STARTUP_OTHER:
                writeHostConfigWord((short) 5, cammingState, (short) 149);
                sendParameter((short) 36, Short.toString(otherState), 
                        (short) 0);
                break;
            default:
                break;
        }
    }
    
    /**
     * Copies one edited cell from the JTable model into the current slot's row and marks the slot
     * as edited. It returns early while m_inhibitGuiEvents is set; that is how fillTable and
     * dispose refill or clear the table without counting as edits.
     */
    public void tableChanged(TableModelEvent e) {
        
        if (m_inhibitGuiEvents) {
            return;
        }
        // Only getFirstRow and getColumn are read, so each event is handled as a single-cell
        // change. The row index goes straight into the slot's user data Vector, which works
        // because fillTable writes rows in Vector order.
        int row = e.getFirstRow();
        int column = e.getColumn();
        
        TableModel model = (TableModel)e.getSource();
        Object data = model.getValueAt(row, column);
        
        //data is integer type
        camTablesEdited[currentSelectedTable] = true;
        Vector v = camTableData[currentSelectedTable].getUserData();
        CamTableData.row tblRow = (CamTableData.row)v.get(row);
        // The model makes the line number column read-only, so edits arrive only for master or
        // slave, and anything other than the master column updates the slave value.
        if (column == MASTER_COLUMN) {
            tblRow.master = (Integer)data;
        } else {
            tblRow.slave = (Integer)data;           
        }  
    }
    
    /**
     * Writes the slot's stored value back into the given cell. setValueAt fires tableChanged,
     * which stores that same value in the row again and flags the slot as edited unless
     * m_inhibitGuiEvents is set.
     */
    public void restoreOriginalValue(int row, int col) {
        CamTableData.row dataRow = 
            (CamTableData.row)camTableData[currentSelectedTable].getUserData().get(row);
   
        TableModel model = guiCamTable.getModel();
        if (col == MASTER_COLUMN) {
            model.setValueAt(dataRow.getMaster(), row, col);      
        } else {
            model.setValueAt(dataRow.getSlave(), row, col);
        }
    }
    
    /**
     * Replaces every JTable row with the given rows: column 0 gets the row index, and columns 1
     * and 2 get the master and slave values. m_inhibitGuiEvents is set around the copy so
     * tableChanged ignores it. On return the flag is false, even if the caller had it set.
     */
    public void fillTable(Vector data) {
        m_inhibitGuiEvents = true;
        DefaultTableModel model = ((DefaultTableModel)guiCamTable.getModel());
        // Setting the count to 0 first drops all old rows, so a shorter table leaves no stale
        // values behind.
        model.setRowCount(0); 
        model.setRowCount(data.size());
        
        // copy data to table
        for(short i = 0; i < data.size(); i++) {
            CamTableData.row row = (CamTableData.row)data.get(i);
            model.setValueAt(new Short(i), i, LINE_NUMBER_COLUMN);
            model.setValueAt(new Integer(row.getMaster()), i, MASTER_COLUMN);
            model.setValueAt(new Integer(row.getSlave()), i, SLAVE_COLUMN);
        }
        m_inhibitGuiEvents = false;
    }
    
    /**
     * Draws each CAM list entry with a square that shows whether the slot holds any rows. A
     * selected entry uses gray as its background while the list lacks focus.
     */
    class IndexListCellRenderer extends JLabel implements ListCellRenderer {
        public Component getListCellRendererComponent(
                JList list,
                Object value, // value to display
                int index, // cell index
                boolean isSelected, // is the cell selected
                boolean cellHasFocus) // the list and the cell have the focus
        {           
            String s = value.toString();
            setText(s);
            
            boolean configured = false;
            // index runs from 0 to 9 because the list model is fixed, and it is used directly into
            // camTableData. Before show creates the array, no entry is marked as configured.
            if (camTableData != null && camTableData[index].getUserData().size() > 0) {
                configured = true;
            }
            setIcon(new CamIcon(configured));
                     
            if (isSelected) {
                if (list.hasFocus()) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(SystemColor.gray);
                    setForeground(list.getSelectionForeground());
                }
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setOpaque(true);
            return this;
        }
    }  
    
    /**
     * Fixed 14 by 12 pixel filled square: green for a slot with rows, light grey for an empty one.
     * A new instance is created for every cell drawn.
     */
    class CamIcon implements Icon {
        boolean configured;
        final static int H = 12;
        final static int W = 14;

        public CamIcon(boolean c) {
            configured = c;
        }

        public int getIconHeight() { return H; }
        public int getIconWidth() { return W; }
        public void paintIcon(Component c, Graphics g, int x, int y) 
        {
            g.setColor(configured ? Color.GREEN : Color.LIGHT_GRAY);
            g.fillRect(x, y, W, H);
        }
    }   
    
    /**
     * Shows warnings, without blocking the change, when the selected trigger input is already
     * configured or is shared with the command inputs. It runs only for an input trigger. The
     * second check is also skipped when the internal master is selected.
     */
    private void checkForConflictingInputs() {
        // skip check if no input trigger is selected
        if (!inputTriggerRadioButton.isSelected()) {
            return;
        }
        
        // Get input parameter Ids array for attached hardware.
        short [] inputParamIds = MainApplication.progMgr.ampInUse.features.getInputParamIds();
        
        int inputNumberSelected = this.inputComboBox.getSelectedIndex();
        
        //  check if input is already configured in flash
        int inputProgramedVal = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(inputParamIds[inputNumberSelected], (short) 0));
        // A non-zero stored value for the selected input's parameter produces the "configured in
        // flash" warning. After that warning, the command-input check is not made.
        if (inputProgramedVal != 0) {
            CmeMsgBox.displayWarningDialog(
                    this, "Input number " + (inputNumberSelected + 1) + " is configured in flash.", "Input Conflict");
                return;
        }     
        
        // skip check if internal master is selected
        if (cammingConfig.getUseInternalMaster()) {
            return;
        }
        
        // Parameters 165 and 168 are read from local values, together with the hardware type and
        // axis number, so the feature code can list the input parameter IDs the current command
        // setup uses.
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        short m_digitalPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 165, (short) 0));
        short pwmInputCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 168, (short) 0));
        
        // Get the Ids of all inputs used for digital position commands, current command mode, etc.
        short[] pwmDirInputParamIds = 
            MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(
                    hwType, pwmInputCfg, m_digitalPullUps, MainApplication.progMgr.ampInUse.getAxisNumber());
        
        // The warning is shown once, however many entries match.
        boolean hasWarn = false;
        for(int i = 0; i < pwmDirInputParamIds.length; i++) {           
            if(pwmDirInputParamIds[i] == inputParamIds[inputNumberSelected]) {
                hasWarn = true;
            }
        }
        if (hasWarn == true) {
            CmeMsgBox.displayWarningDialog(this, "The selected input conflicts with the command inputs.", "Input Conflict");
        }
    }

    /**
     * Matches control enabling to the internal master setting. With it on, the external input
     * controls and the edge and encoder choices are disabled, the speed field is enabled, and a
     * selected encoder trigger is changed to none and sent as 0. With it off, the edge buttons
     * follow the quadrature choice. The encoder trigger is enabled unless pulse up/down is chosen,
     * but only when the multi-mode port check passes; otherwise its enabled state stays as
     * adjustTriggerSettings left it.
     */
    private void setDisplayUsingInternalMaster() {
        boolean inUse = cammingConfig.getUseInternalMaster();
        
        pulseDirRadioButton.setEnabled(!inUse);
        pulseUpDwnRadioButton.setEnabled(!inUse);
        QuadratureRadioButton.setEnabled(!inUse);
        invertCheckBox.setEnabled(!inUse);
        internalMasterSpeedTextField.setEnabled(inUse);
        
        if (inUse) {
            risingEdgeRadioButton.setEnabled(!inUse);
            fallingEdgeRadioButton.setEnabled(!inUse);
            encoderTriggerRadioButton.setEnabled(!inUse);
            if (encoderTriggerRadioButton.isSelected()) {
                noTriggerRadioButton.setSelected(true);
                camTriggerChanged(0);
            }
        } else {
            risingEdgeRadioButton.setEnabled(!QuadratureRadioButton.isSelected());
            fallingEdgeRadioButton.setEnabled(!QuadratureRadioButton.isSelected());
            if (MainApplication.progMgr.ampInUse.features.isDigitalInputMultiModePortInUse(m_digitalPosConfig)) {
                encoderTriggerRadioButton.setEnabled(!pulseUpDwnRadioButton.isSelected());    
            }
        }
    }
    
    /**
     * Starts writing all tables to flash and returns true once the upload thread is running. False
     * means nothing was sent: memory is at 100% or more, a running CVM program could not be
     * stopped, or the amplifier could not be disabled. The upload finishes later and reports
     * through uploadDoneObsrv.
     */
    public boolean saveTablesToFlash() {
        if (calculateMemoryUsage() >= 100) {
            CmeMsgBox.displayWarningDialog("This operation can not be performed because the cam tables\nhave exceeded the size limit.", "Cam Table Size Exceeded");
            return false;
        }
        
        if (cvmRunning) {
            if (!MainApplication.progMgr.stopCvmProgram()) {
                return false;
            }
        }
        if (!MainApplication.progMgr.softwareDisableAmplifier("cam tables are saved to flash", false, false)) {
            return false;
        }
        
        // delete orphan camming files on an amp.
        for (int i = 0; i < camTableData.length; i++) {
            
            // A slot whose firmware data is empty but which still has a file ID gets that file
            // removed with CVM sub-command 3 before the upload starts.
            if (camTableData[i].getFirmwareData().size() == 0 && camTableFileIds[i] != -1) {
                sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 20,
                        (short) 3, CvmCommand.subCmdStrings[3], camTableFileIds[i]));
            }
        }
        
        // send data to flash
        upldThread = new CvmUpldDataThread();
        // The observer is attached before start, so even an upload that finishes at once reaches
        // it. The thread receives the file IDs, table data and directory as they are at this
        // moment.
        upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);
        upldThread.start(camTableFileIds, camTableData, directoryInfo);
        return true;
    }
    
    /**
     * Checks only slots flagged in camTablesEdited, lowest index first. It stops at the first
     * CamTableData.validateData exception and shows its message with the table number. Unedited
     * slots count as valid.
     */
    public boolean validateTable() {
        
        for (int i = 0; i < camTableData.length; i++) {
            if (camTablesEdited[i]) {
                try {
                    camTableData[i].validateData();
                } catch (Exception ex) {

                    CmeMsgBox.displayWarningDialog(this, "This operation will not be performed due to following error(s) in cam table " + i + "\n\n" + ex.getMessage(), "Errors in Table");  
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Enables or disables the flash, delete and close buttons together.
     * toFlashButtonActionPerformed disables them for an upload and re-enables them itself only if
     * the upload did not start.
     */
    public void setGuiComponentsEnabled (boolean enabled) {
        fromFlashButton.setEnabled(enabled);
        toFlashButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        closeButton.setEnabled(enabled);
    }
    
    /**
     * Counts the slots that hold at least one user row; saveTablesToDisk refuses to save when the
     * count is zero.
     */
    private int getGuiTableCount () {
        int count = 0;
        
        for (int i = 0; i < camTableData.length; i++) {
            if (camTableData[i].getUserData().size() > 0) {
                count++;
            }
        }
        
        return count;
    }
        
    /**
     * Reloads all slots from flash, using the directory fetched by the last getCvmDirectory. Each
     * allocated cam table file is downloaded into a rawTableData array sized from its directory
     * entry, then handed to the slot named by its file name. Afterwards the first filled slot is
     * shown, memory usage is updated, and the dirty flags are cleared because screen and flash now
     * match.
     */
    public void restoreTablesFromFlash() {
        
        initCamTableData(); // clears data
        
        // read every allocated cam table file
        for (int i = 0; i < directoryInfo.size(); i++) {
            
            // A comm error stops the loop and resets the flag. The slots read so far stay in
            // place, and the final refresh below is skipped.
            if(commErrorOccurred) {
                commErrorOccurred = false;
                return;
            }
            
            CvmFileInfo info = (CvmFileInfo)directoryInfo.get(i);
            if (info.isFileAllocated() && info.isCamTable()) {
                // read table data
                rawTableData = new short[info.getFileSize()];
                downloadFileData(info.getFileId());
                // parseCamName turns the file name into a slot number that is used directly as an
                // index, so it must lie between 0 and 9.
                int tableNumber = CamTableData.parseCamName(info.getFileName());
                // update table data to user and firmware
                camTableData[tableNumber].setFirmwareData(rawTableData);
                fillTable(camTableData[currentSelectedTable].getUserData());
            }
        }
        updateGuiTable();
        updateMemoryUsage();
        clearDataChanged();  
    }
    
    /**
     * Returns true when the caller should stop: some slot has rows and the user declined to
     * overwrite. When all slots are empty it returns false without asking.
     */
    public boolean checkIfOverwrittingData() {
        boolean hasData = false;
        // Check that gui tables are empty
        for (int i = 0; i < camTableData.length; i++) {
            if (camTableData[i].getUserData().size() > 0) {
                hasData = true;
            }
        }
        if (hasData) {
            if (!CmeMsgBox.displayQuestionDialog(this, "This operation overwrites all cam tables.\n Do you wish to continue? ", "Overwritting Cam Tables")) {
                return true;
            }
        }
        return false;
    }
        
    /**
     * Loads from a disk file the user chooses. In the first branch the file replaces every slot at
     * once, after asking if any slot has data. In the other branch the file is loaded as one table
     * into the current slot, asking first only if that slot has rows. Either load sets
     * m_dataHasChanged, so isDataChanged reports a change.
     */
    public void restoreTablesFromDisk() {
        // Create file object.
        CamTableFile camFile = new CamTableFile();
        
        if (camFile.openFile(this, (byte) 1, "Restore Cam Table From Disk")) {
            try {
                if (camFile.isCopleyFile()) {
                    
                    // check that gui tables are empty. ask if user wants to overwrite if they are not empty.
                    if (checkIfOverwrittingData()) {
                        camFile.close();
                        return;
                    }

                    // load entire file
                    camTableData = camFile.LoadCopleyFile();
                    
                    updateGuiTable();
                } else {
                    // Ask user if they want to overwrite if there is data.

                    if (camTableData[currentSelectedTable].getUserData().size() > 0) {
                        if (!CmeMsgBox.displayQuestionDialog(
                                this, "This will overwrite cam table " + currentSelectedTable + " .\n" + "Do you wish to continue? ", 
                                "Restore From Disk")) {
                            camFile.close(); 
                            return;
                        }                          
                    }
                    // load into selected table
                    camTableData[currentSelectedTable] = camFile.LoadUserFile(0);
                    fillTable(camTableData[currentSelectedTable].getUserData());
                }
                
                m_dataHasChanged = true;
            } catch (Exception ex) {
                // A read failure shows the message and closes the file. The close after the block
                // still runs, and memory usage and menus are refreshed in every case.
                CmeMsgBox.displayWarningDialog(this, ex.getMessage(), "File Read Error");
                camFile.close();
            }
        }
        camFile.close();       
        updateMemoryUsage();
        initMenus();
    }
    
    /**
     * Loads every table from an already opened file and writes them straight to flash, with no
     * prompts, returning the result of saveTablesToFlash. The directory is read first, so
     * camTableFileIds and directoryInfo describe flash as it is now before the upload uses them.
     */
    public boolean restoreTablesFromDisk (CamTableFile camFile) {
        try {
            diskToFlashInProgress = true;
            getCvmDirectory();
            // load entire file
            camTableData = camFile.LoadCopleyFile();
            camFile.close();
            diskToFlashInProgress = false;
            initMenus();           
            return saveTablesToFlash();
        } catch (Exception ex) {
            CmeMsgBox.displayWarningDialog(this, "The Cam Table will not be saved for the following reason:\n\n" + ex.getMessage(), "Restore Cam Table");
            camFile.close();
            return false;
        }
    }
    
    /**
     * Shows and selects the lowest filled slot, or slot 0 when all are empty. fillTable runs first
     * and the list selection second; the selection can trigger camTableListValueChanged and
     * tableListSelected.
     */
    private void updateGuiTable() {
        int firstTable = getFirstGuiTableNumber();
        fillTable(camTableData[firstTable].getUserData());
        camTableList.setSelectedIndex(firstTable);
    }
    
    /**
     * Saves each filled slot into one chosen file, under its name from CAM_TABLE_NAMES. Empty
     * slots are skipped; if every slot is empty, a dialog refuses the save.
     */
    public void saveTablesToDisk() {
        
        // Check that gui tables are not empty
        if (getGuiTableCount() == 0) {
            CmeMsgBox.displayWarningDialog(this, "No data to save.", "File Save Error");
            return;                    
        }
        
        // Create file object.
        CamTableFile camFile = new CamTableFile();
        
        // open file to save
        if (!camFile.openFile(this, (byte) 0, "Save Cam Tables To Disk")) {
            return;
        }
        
        for (int i = 0; i < camTableData.length; i++) {
            if (camTableData[i].getUserData().size() > 0) {
                try {
                    // pass user data
                    // pass name 
                    camFile.Save(camTableData[i].getUserData(), AmplifierConstants.CAM_TABLE_NAMES[i]);
                } catch (IOException ex) {
                    // A write error is reported and the file closed, and the loop goes on to the
                    // remaining slots.
                    CmeMsgBox.displayWarningDialog(this, ex.getMessage(), "File Save Error");
                    camFile.close();
                }
            }
        }
        camFile.close();
    }
    
    /**
     * Shows the percentage from calculateMemoryUsage with colours: under 90 is white and blue, 90
     * to 99 yellow and black, and 100 or more red and yellow with a warning dialog. It runs after
     * each new table and line insert, so the dialog appears on every such change while the limit
     * is exceeded.
     */
    public void updateMemoryUsage() {
        
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            memoryUsageLabel.setText(GuiUtilities.CVM_ACRONYM + " memory usage: N/A");
            return;
        }
        
        int memoryUsage = calculateMemoryUsage();
        memoryUsageLabel.setText(GuiUtilities.CVM_ACRONYM + " memory usage: " + memoryUsage + "%");
        if (memoryUsage < 90) {
            memoryUsageLabel.setBackground(Color.WHITE);
            memoryUsageLabel.setForeground(Color.BLUE);
        } else if (memoryUsage >= 90 && memoryUsage < 100) {
            memoryUsageLabel.setBackground(Color.YELLOW);
            memoryUsageLabel.setForeground(Color.BLACK);
        } else {
            memoryUsageLabel.setBackground(Color.RED);
            memoryUsageLabel.setForeground(Color.YELLOW);      
            CmeMsgBox.displayWarningDialog(this, "The Cam Tables have exceeded the size limit.", "Cam Table Size Exceeded");
        }
        
    }
    
    /**
     * Adds up flash blocks for every filled slot plus otherCvmBlockCount from the last directory
     * read, then turns the total into a percentage of fileSystemInfo[2] through
     * CvmDirectory.getMemoryUsage. Each slot counts 2 per row plus twice the byte length of "CAM"
     * (3 bytes in ASCII-compatible charsets). For example, 100 rows give 200 + 6 = 206, which is
     * passed to CvmDirectory.getBlockCount.
     */
    public int calculateMemoryUsage() {
        int blockCount = 0;
        int dataCount;
        
        for (int i = 0; i < camTableData.length; i++) {
            dataCount = camTableData[i].getUserData().size() * 2;
            if (dataCount > 0) {
                dataCount += "CAM".getBytes().length * 2;
                blockCount += CvmDirectory.getBlockCount(dataCount);
            }
        }      
        
        blockCount += otherCvmBlockCount;
        
        // Get values for virtual file system, if necessary.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            // A virtual amplifier has no directory read, so its file system figures come from the
            // feature data on each call.
            fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();
        }
        return CvmDirectory.getMemoryUsage(blockCount, fileSystemInfo[2]);
    }
    
    /**
     * Makes the given slot current and shows it. Callers must have committed and validated the old
     * slot first, as camTableListValueChanged does.
     */
    private void tableListSelected (int index) {
        currentSelectedTable = index;
        fillTable(camTableData[index].getUserData());
        initMenus();
    }
    
    /**
     * Deletes the current slot after confirmation. It stops a running CVM program, disables the
     * amplifier, empties the slot, and removes the slot's flash file with CVM sub-command 3 if one
     * exists. It then rereads the directory so the file IDs and memory figures match flash. A
     * refusal at any step returns before the data is touched.
     */
    public void deleteSelectedTable() {
        
        int resp = CmeMsgBox.displayOkCancelDialog(this, "This will delete cam table " + currentSelectedTable, "Delete Selected Table", JOptionPane.WARNING_MESSAGE);
        if (resp != JOptionPane.OK_OPTION) {
            return;
        }
        
        if (cvmRunning) {
            if (!MainApplication.progMgr.stopCvmProgram()) {
                return;
            }
        }
        
        if (!MainApplication.progMgr.softwareDisableAmplifier("cam tables are being deleted", false, false)) {
            MainApplication.mainFrame.setMemoryMgtInProgress(false);
            return;
        }
        
        camTableData[currentSelectedTable].clearData();
        if (camTableFileIds[currentSelectedTable] != -1) {
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 20,
                (short) 3, CvmCommand.subCmdStrings[3], camTableFileIds[currentSelectedTable]));
        }
        
        //  Read the directory.
        try {
            // If the directory cannot be read after the delete, the screen closes instead of
            // showing figures that may not match flash.
            getCvmDirectory();
        } catch (Exception ex) {
            CmeMsgBox.displayWarningDialog("The Camming screen will now be closed for the following reason:\n\n"+ex.getMessage(), "Camming"); //NON-NLS
            dispose();
            return;
        }
        
        // Fill the screen with the info we just got.
        fillTable(camTableData[currentSelectedTable].getUserData());
        updateMemoryUsage();
        initMenus();
        repaint();
    }

    /**
     * Called when an upload thread reports it is done. If the screen is no longer visible, only
     * the main frame's restore menu items are re-enabled. If a close was pending, the screen is
     * disposed; otherwise a one-shot 500 ms UploadDoneTimer is started, and its listener handles
     * the follow-up.
     */
    protected class UploadDoneObsrv implements Observer {
        
        public void update(Observable observable, Object arg) {
            
            if(!isVisible()) {
               MainApplication.mainFrame.setRestoreMenuItemsEnabled(true);
               return;
            }
            
            if(waitingToClose) {
                dispose();
            } else {
                uploadDoneTimer = new Timer(500, new UploadDoneTimer());
                uploadDoneTimer.setRepeats(false);
                uploadDoneTimer.start();
            }
        }
    }

    /**
     * Resets m_dataHasChanged and all ten edit flags; isDataChanged then reports false until the
     * next edit or disk load.
     */
    public void clearDataChanged() {
        m_dataHasChanged = false;
        // clear edited flags
        for (int i = 0; i < camTablesEdited.length; i++) {
            camTablesEdited[i] = false;
        }
    }
    
    /**
     * Runs every 500 ms once started, with okToSendTimerCmd as a gate. Each tick closes the gate,
     * sends CVM sub-command 17 and five parameter reads, and resets the title. The gate reopens
     * only when the last read, 265, completes or fails, so a tick is skipped while the previous
     * batch is still unanswered.
     */
    private class TimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
            if (!okToSendTimerCmd) {
                return;
            }
            okToSendTimerCmd = false;
            sendCommand(
                    AmplifierCmdUtils.buildSubCommand(
                            MainApplication.progMgr.ampInUse.getNodeId(), 
                                    (byte) 20,
                                    (short) 17, 
                                    CvmCommand.subCmdStrings[17]));
            setTitle(screenName);
            
            getParamFromAmp((short) 261,(short) 0);
            getParamFromAmp((short) 262,(short) 0);
            getParamFromAmp((short) 263,(short) 0);
            getParamFromAmp((short) 168,(short) 0);
            getParamFromAmp((short) 265,(short) 33);
        }
    }
 
    /**
     * Creates an all-zero table in the current slot, asking first if the slot already holds rows.
     * NewCvmTableScreen receives 1 and maxLineCount, which is fileSystemInfo[2] times
     * fileSystemInfo[1], halved; for example, 8 and 256 give 2048 / 2 = 1024. A dialog result of 0
     * cancels.
     */
    public void createNewTable() {
        
        if (camTableData[currentSelectedTable].getUserData().size() > 0) {
            if (!CmeMsgBox.displayQuestionDialog (
                this, "This will overwrite cam table " + currentSelectedTable + " .\n" + 
                    "Do you wish to continue? ", "Create New Cam Table")) {
                return;
            }
        }
        
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();
        }
        
        // calculate the number of lines each cam table can have
        short maxLineCount = (short)((Math.round(fileSystemInfo[2] * fileSystemInfo[1]) / 2 ));
        
        NewCvmTableScreen newTableScreen =
            new NewCvmTableScreen(this, true, 
                1, maxLineCount, "New Table");
           
        int lineCount = newTableScreen.displayNewTableDialog();
        if (lineCount == 0) {
            return;
        } 
        
        // The new rows are shown with fillTable and stored as the slot's user data. The slot is
        // flagged as edited, so validateTable will check it.
        Vector v = new Vector(lineCount);
        
        for (int i = 0; i < lineCount; i++){
            v.add( new CamTableData.row(0, 0));
        }
        
        camTablesEdited[currentSelectedTable] = true;
        
        fillTable(v);
        camTableData[currentSelectedTable].setUserData(v);
        
        updateMemoryUsage();
        initMenus();
        
        // Repainting the list turns the slot's marker green.
        camTableList.repaint();
    }   
    
    /**
     * Inserts a zero row above the selected row, redraws the whole table from the slot data, and
     * keeps the selection on the same index, which now holds the new row. With no cell selected,
     * it only shows a message.
     */
    public void insertLineBefore() {
        int row = guiCamTable.getSelectedRow();
        int col = guiCamTable.getSelectedColumn();
        
        if(row == -1) {
            CmeMsgBox.displayInformationDialog(this, 
                    "Select a field in the cam table to perform this function.", 
                        "Insert Line Error");
            return;
        }
        camTableData[currentSelectedTable].getUserData().insertElementAt(
                new CamTableData.row(0, 0), row);
        camTablesEdited[currentSelectedTable] = true;
        fillTable(camTableData[currentSelectedTable].getUserData());
        updateMemoryUsage();
        selectCell(row, col);
    }
    
    /**
     * Inserts after the selected row. When the last row is selected, the index equals the Vector
     * size, and insertElementAt accepts that as an append. The selection then moves to the new
     * row.
     */
    public void insertLineAfter() {
        int row = guiCamTable.getSelectedRow()+1;
        int col = guiCamTable.getSelectedColumn();
        
        if(guiCamTable.getSelectedRow() == -1) {
            CmeMsgBox.displayInformationDialog(this, 
                    "Select a field in the cam table to perform this function.", 
                        "Insert Line Error");
            return;
        }
        camTableData[currentSelectedTable].getUserData().insertElementAt(
                new CamTableData.row(0, 0), row);
        camTablesEdited[currentSelectedTable] = true;
        fillTable(camTableData[currentSelectedTable].getUserData());
        updateMemoryUsage();
        selectCell(row, col);
    }
    
    /**
     * Removes the selected row and reselects the same index; when the removed row was the last,
     * selectCell pulls the index back to the new last row. Menus are refreshed because the slot
     * may now be empty, which disables the Edit menu.
     */
    public void deleteCurrentLine() {
        int row = guiCamTable.getSelectedRow();
        int col = guiCamTable.getSelectedColumn();
        
        if(row == -1) {
            CmeMsgBox.displayInformationDialog(this, 
                    "Select a field in the cam table to perform this function.", 
                        "Delete Line Error");
            return;
        }
        camTableData[currentSelectedTable].getUserData().remove(row);
        camTablesEdited[currentSelectedTable] = true;
        fillTable(camTableData[currentSelectedTable].getUserData());
        selectCell(row, col);
        updateMemoryUsage();
        initMenus();
    }
    
    /**
     * Clamps the row to the last existing row; for example, row 5 in a 5-row table becomes 4. It
     * then selects the cell and repaints the list so its markers match the current data.
     */
    public void selectCell(int row, int col) {
        int rowCount = guiCamTable.getRowCount();
        if (row >= rowCount) {
            row = rowCount - 1;
        }
        
        guiCamTable.changeSelection(row, col, false, false);
        camTableList.repaint();
    }  
    
    /**
     * The File menu is enabled only on the Tables tab. The Edit menu is enabled only there, and
     * only when the current slot has rows.
     */
    public void initMenus() {
        
        fileMenu.setEnabled(jTabbedPane1.getSelectedIndex() == tableTab);
        
        if (jTabbedPane1.getSelectedIndex() == tableTab &&  
                camTableData[currentSelectedTable].getUserData().size() > 0) { 
            editMenu.setEnabled(true);
        } else {
            editMenu.setEnabled(false);
        }
    }
    
    // user may doubleclick in a field before selecting an action, need to stop editing before 
    // initating any action
    public void checkEditInProg() {
        // When the editor accepts the value, JTable writes it into the model, which reaches
        // tableChanged. The value is then recorded before any validation, flash or disk action
        // reads the slot data.
        int row = guiCamTable.getSelectedRow();
        int col = guiCamTable.getSelectedColumn();
        if (guiCamTable.isEditing()) {
            guiCamTable.getCellEditor(row, col).
                stopCellEditing();
        }
    }
    
    /**
     * True if any slot is flagged as edited or a disk load set m_dataHasChanged.
     */
    public boolean isDataChanged() {
        for (int i = 0; i < camTablesEdited.length; i++) {
            if (camTablesEdited[i]) {
                return true;
            }
        }
        return m_dataHasChanged;
    }
    
        // This method is called from within the constructor to
    // initialize the form.
    // WARNING: Do NOT modify this code. The content of this method is
    // always regenerated by the Form Editor.
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds all controls and layouts. The parts that affect behaviour are the listeners, each
        // forwarding its event to a named handler method further down, and the table and list
        // models set near the end.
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

        // Closing the window does nothing by itself. The windowClosing listener sends the request
        // through closeScreen, which disposes only when okToClose returns true.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Switching tabs commits any cell edit and updates the menus, whose state depends on the
        // selected tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        offsetPanel.setBorder(BorderFactory.createTitledBorder("Offset"));
        posStartLabel.setDisplayedMnemonic('w');
        posStartLabel.setLabelFor(posStartTextField);
        posStartLabel.setText("Forward:");
        negStartLabel.setDisplayedMnemonic('e');
        negStartLabel.setLabelFor(negStartTextField);
        negStartLabel.setText("Reverse:");
        posStartTextField.setHorizontalAlignment(JTextField.TRAILING);
        posStartTextField.setToolTipText("Forward offset used on selected cam table.");
        posStartTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forwardTextField_actionPerformed(evt);
            }
        });
        // Both Enter and focus loss lead to the same send. The handlers set m_inhibitGuiEvents, so
        // the focus move that follows an Enter does not send a second time.
        posStartTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                posStartTextFieldFocusLost(evt);
            }
        });
        negStartTextField.setHorizontalAlignment(JTextField.TRAILING);
        negStartTextField.setToolTipText("Reverse offset used on selected cam table.");
        negStartTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reverseTextField_actionPerformed(evt);
            }
        });
        negStartTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                negStartTextFieldFocusLost(evt);
            }
        });
        posUnits.setText("jLabel3");
        negUnits.setText("jLabel4");
        GroupLayout offsetPanelLayout = new GroupLayout(offsetPanel);
        offsetPanel.setLayout(offsetPanelLayout);
        offsetPanelLayout.setHorizontalGroup(
            offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(offsetPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(posStartLabel)
                    .add(negStartLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, posStartTextField, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, negStartTextField))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(posUnits)
                    .add(negUnits))
                .addContainerGap(207, Short.MAX_VALUE))
        );
        offsetPanelLayout.setVerticalGroup(
            offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(offsetPanelLayout.createSequentialGroup()
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posStartLabel)
                    .add(posStartTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(posUnits))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(negStartLabel)
                    .add(offsetPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(negUnits)
                        .add(negStartTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        triggerPanel.setBorder(BorderFactory.createTitledBorder("Trigger Type"));
        triggerTypeButtonGroup.add(noTriggerRadioButton);
        noTriggerRadioButton.setMnemonic('n');
        noTriggerRadioButton.setText("None (Continuous)");
        noTriggerRadioButton.setToolTipText("Use continuous trigger for camming.");
        noTriggerRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        noTriggerRadioButton.setMargin(new Insets(0, 0, 0, 0));
        noTriggerRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                noTriggerRadioButton_actionPerformed(evt);
            }
        });
        triggerTypeButtonGroup.add(encoderTriggerRadioButton);
        encoderTriggerRadioButton.setMnemonic('m');
        encoderTriggerRadioButton.setText("Use Master (Secondary) Encoder Index");
        encoderTriggerRadioButton.setToolTipText("Use master encoder index to trigger camming.");
        encoderTriggerRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        encoderTriggerRadioButton.setMargin(new Insets(0, 0, 0, 0));
        encoderTriggerRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encoderTriggerRadioButton_actionPerformed(evt);
            }
        });
        triggerTypeButtonGroup.add(inputTriggerRadioButton);
        inputTriggerRadioButton.setMnemonic('s');
        inputTriggerRadioButton.setText("Use Input:");
        inputTriggerRadioButton.setToolTipText("Use an input to trigger camming.");
        inputTriggerRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputTriggerRadioButton.setMargin(new Insets(0, 0, 0, 0));
        inputTriggerRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputTriggerRadioButton_actionPerformed(evt);
            }
        });
        // Placeholder items; show replaces them through GuiUtilities.setupComboBox before the
        // screen appears.
        inputComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        inputComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputComboBox_actionPerformed(evt);
            }
        });
        inputTriggerbuttonGroup.add(inputEdgeRadioButton);
        inputEdgeRadioButton.setMnemonic('g');
        inputEdgeRadioButton.setText("Edge");
        inputEdgeRadioButton.setToolTipText("Trigger input is edge active.");
        inputEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        inputEdgeRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputEdgeRadioButton_actionPerformed(evt);
            }
        });
        inputTriggerbuttonGroup.add(inputLevelRadioButton);
        inputLevelRadioButton.setMnemonic('l');
        inputLevelRadioButton.setText("Level");
        inputLevelRadioButton.setToolTipText("Trigger input is level active.");
        inputLevelRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputLevelRadioButton.setMargin(new Insets(0, 0, 0, 0));
        inputLevelRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputLevelRadioButton_actionPerformed(evt);
            }
        });
        GroupLayout triggerPanelLayout = new GroupLayout(triggerPanel);
        triggerPanel.setLayout(triggerPanelLayout);
        triggerPanelLayout.setHorizontalGroup(
            triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(triggerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(triggerPanelLayout.createSequentialGroup()
                        .add(17, 17, 17)
                        .add(inputEdgeRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputLevelRadioButton))
                    .add(noTriggerRadioButton)
                    .add(encoderTriggerRadioButton)
                    .add(triggerPanelLayout.createSequentialGroup()
                        .add(inputTriggerRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(160, Short.MAX_VALUE))
        );
        triggerPanelLayout.setVerticalGroup(
            triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(triggerPanelLayout.createSequentialGroup()
                .add(noTriggerRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(encoderTriggerRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(triggerPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputTriggerRadioButton)
                    .add(inputComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(9, 9, 9)
                .add(triggerPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(inputEdgeRadioButton)
                    .add(inputLevelRadioButton)))
        );
        masterPanel.setBorder(BorderFactory.createTitledBorder("Master Input"));
        controlLabel.setText("Control Input:");
        controlButtonGroup.add(pulseDirRadioButton);
        pulseDirRadioButton.setMnemonic('p');
        pulseDirRadioButton.setText("Pulse and Direction");
        pulseDirRadioButton.setToolTipText("Two wire Step and Direction Input.");
        pulseDirRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pulseDirRadioButton.setMargin(new Insets(0, 0, 0, 0));
        pulseDirRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulseDirRadioButton_actionPerformed(evt);
            }
        });
        controlButtonGroup.add(pulseUpDwnRadioButton);
        pulseUpDwnRadioButton.setMnemonic('u');
        pulseUpDwnRadioButton.setText("Pulse Up/Pulse Down");
        pulseUpDwnRadioButton.setToolTipText("Two wire Forward and Reverse Input.");
        pulseUpDwnRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pulseUpDwnRadioButton.setMargin(new Insets(0, 0, 0, 0));
        pulseUpDwnRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pulseUpDwnRadioButton_actionPerformed(evt);
            }
        });
        controlButtonGroup.add(QuadratureRadioButton);
        QuadratureRadioButton.setMnemonic('q');
        QuadratureRadioButton.setText("Quadrature");
        QuadratureRadioButton.setToolTipText("Incremental, Single Ended or Differential Encoder Input.");
        QuadratureRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        QuadratureRadioButton.setMargin(new Insets(0, 0, 0, 0));
        QuadratureRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
        risingEdgeRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                risingEdgeRadioButton_actionPerformed(evt);
            }
        });
        incrementButtonGroup.add(fallingEdgeRadioButton);
        fallingEdgeRadioButton.setMnemonic('f');
        fallingEdgeRadioButton.setText("Falling Edge");
        fallingEdgeRadioButton.setToolTipText("Increment position on falling edge.");
        fallingEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fallingEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        fallingEdgeRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fallingEdgeRadioButton_actionPerformed(evt);
            }
        });
        invertCheckBox.setMnemonic('v');
        invertCheckBox.setText("Invert Command");
        invertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
        invertCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertCheckBox.setMargin(new Insets(0, 0, 0, 0));
        invertCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertCheckBox_actionPerformed(evt);
            }
        });
        internalMasterCheckBox.setMnemonic('i');
        internalMasterCheckBox.setText("Internal Master");
        internalMasterCheckBox.setToolTipText("Select internal master as control input.");
        internalMasterCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        internalMasterCheckBox.setMargin(new Insets(0, 0, 0, 0));
        internalMasterCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                internalMasterCheckBoxActionPerformed(evt);
            }
        });
        internalMasterSpeedTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Placeholder text only; updateGUI writes the real velocity when readAllParameters or the
        // poll supplies it.
        internalMasterSpeedTextField.setText("2147483648");
        internalMasterSpeedTextField.setToolTipText("Internal master velocity setting.");
        internalMasterSpeedTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                internalMasterSpeedTextFieldActionPerformed(evt);
            }
        });
        internalMasterSpeedTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                internalMasterSpeedTextFieldFocusLost(evt);
            }
        });
        internalMasterSpeedUnitsLabel.setDisplayedMnemonic('o');
        internalMasterSpeedUnitsLabel.setLabelFor(internalMasterSpeedTextField);
        internalMasterSpeedUnitsLabel.setText("counts/sec");
        GroupLayout masterPanelLayout = new GroupLayout(masterPanel);
        masterPanel.setLayout(masterPanelLayout);
        masterPanelLayout.setHorizontalGroup(
            masterPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(masterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(masterPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(masterPanelLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(masterPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pulseDirRadioButton)
                            .add(pulseUpDwnRadioButton)
                            .add(QuadratureRadioButton))
                        .addPreferredGap(LayoutStyle.RELATED, 120, 32767)
                        .add(masterPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(incrementLabel)
                            .add(masterPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(masterPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(fallingEdgeRadioButton)
                                    .add(risingEdgeRadioButton)))))
                    .add(controlLabel)
                    .add(invertCheckBox)
                    .add(masterPanelLayout.createSequentialGroup()
                        .add(internalMasterCheckBox)
                        .add(86, 86, 86)
                        .add(internalMasterSpeedTextField, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(internalMasterSpeedUnitsLabel)))
                .addContainerGap())
        );
        masterPanelLayout.setVerticalGroup(
            masterPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(masterPanelLayout.createSequentialGroup()
                .add(masterPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(controlLabel)
                    .add(incrementLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(masterPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(pulseDirRadioButton)
                    .add(risingEdgeRadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(masterPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(pulseUpDwnRadioButton)
                    .add(fallingEdgeRadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(QuadratureRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(invertCheckBox)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, 32767)
                .add(masterPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(internalMasterCheckBox)
                    .add(internalMasterSpeedTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(internalMasterSpeedUnitsLabel)))
        );
        startupPanel.setBorder(BorderFactory.createTitledBorder("Startup"));
        startupButtonGroup.add(camStartupRadioButton);
        camStartupRadioButton.setMnemonic('c');
        camStartupRadioButton.setText("Camming takes control on startup");
        camStartupRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        camStartupRadioButton.setMargin(new Insets(0, 0, 0, 0));
        camStartupRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                camStartupRadioButtonActionPerformed(evt);
            }
        });
        startupButtonGroup.add(cvmStartupRadioButton);
        cvmStartupRadioButton.setMnemonic('t');
        cvmStartupRadioButton.setText("CVM takes control on startup");
        cvmStartupRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cvmStartupRadioButton.setMargin(new Insets(0, 0, 0, 0));
        cvmStartupRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cvmStartupRadioButtonActionPerformed(evt);
            }
        });
        GroupLayout startupPanelLayout = new GroupLayout(startupPanel);
        startupPanel.setLayout(startupPanelLayout);
        startupPanelLayout.setHorizontalGroup(
            startupPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(startupPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(startupPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(camStartupRadioButton)
                    .add(cvmStartupRadioButton))
                .addContainerGap(188, Short.MAX_VALUE))
        );
        startupPanelLayout.setVerticalGroup(
            startupPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(startupPanelLayout.createSequentialGroup()
                .add(camStartupRadioButton)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, 32767)
                .add(cvmStartupRadioButton)
                .addContainerGap())
        );
        jPanel1.setBorder(BorderFactory.createTitledBorder("Active Cam Table"));
        // Placeholder items; show fills this box from AmplifierConstants.CAM_TABLE_NAMES.
        activeCamTableComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        activeCamTableComboBox.setToolTipText("The table that will be used when camming starts.");
        activeCamTableComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setActiveCamTableActionPerformed(evt);
            }
        });
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(activeCamTableComboBox, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(293, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(activeCamTableComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        GroupLayout configPanelLayout = new GroupLayout(configPanel);
        configPanel.setLayout(configPanelLayout);
        configPanelLayout.setHorizontalGroup(
            configPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, configPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(configPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, masterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, startupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, offsetPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, triggerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        configPanelLayout.setVerticalGroup(
            configPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
                .add(masterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(triggerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(offsetPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(startupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(46, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab("Config", configPanel);
        camTableLabel.setDisplayedMnemonic('c');
        camTableLabel.setLabelFor(camTableList);
        camTableLabel.setText("Cam Tables");
        toDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/todisk.gif")));
        toDiskButton.setToolTipText("Save all cam tables to disk.");
        toDiskButton.setMargin(new Insets(0, 0, 0, 0));
        toDiskButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toDiskButtonActionPerformed(evt);
            }
        });
        fromDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromdisk.gif")));
        fromDiskButton.setToolTipText("Restore cam tables from disk.");
        fromDiskButton.setMargin(new Insets(0, 0, 0, 0));
        fromDiskButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fromDiskButtonActionPerformed(evt);
            }
        });
        toFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash-CVM.gif")));
        toFlashButton.setToolTipText("Save all cam tables to amplifier flash memory.");
        toFlashButton.setMargin(new Insets(0, 0, 0, 0));
        toFlashButton.setMaximumSize(new Dimension(35, 29));
        toFlashButton.setMinimumSize(new Dimension(35, 29));
        toFlashButton.setPreferredSize(new Dimension(35, 29));
        toFlashButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toFlashButtonActionPerformed(evt);
            }
        });
        fromFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromflash-CVM.gif")));
        fromFlashButton.setToolTipText("Restores all cam tables from amplifier flash memory.");
        fromFlashButton.setMargin(new Insets(0, 0, 0, 0));
        fromFlashButton.setMaximumSize(new Dimension(35, 29));
        fromFlashButton.setMinimumSize(new Dimension(35, 29));
        fromFlashButton.setPreferredSize(new Dimension(35, 29));
        fromFlashButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fromFlashButtonActionPerformed(evt);
            }
        });
        // Model with three Integer columns, of which only master and slave are editable. Through
        // getColumnClass, JTable uses the Integer editor installed in the constructor for those
        // two columns.
        guiCamTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                " ", "Master Position", "Slave Position"
            }
        ) {
            Class[] types = new Class [] {
                Integer.class, Integer.class, Integer.class
            };
            boolean[] canEdit = new boolean [] {
                false, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Row highlighting is off. The line actions still read the selected row and column through
        // getSelectedRow and getSelectedColumn.
        guiCamTable.setRowSelectionAllowed(false);
        guiCamTable.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                guiCamTableFocusLost(evt);
            }
        });

        tableScrollPane.setViewportView(guiCamTable);

        memoryUsageLabel.setBackground(new Color(255, 255, 255));
        memoryUsageLabel.setForeground(new Color(0, 51, 255));
        memoryUsageLabel.setText("Memory Usage: ???%");
        memoryUsageLabel.setToolTipText("The percentage of CVM flash memory used by cam tables and CVM programs.");
        memoryUsageLabel.setOpaque(true);
        // Ten fixed names whose indexes match the camTableData slots; IndexListCellRenderer and
        // tableListSelected depend on that match.
        camTableList.setModel(new AbstractListModel() {
            String[] strings = { "CAM 0", "CAM 1", "CAM 2", "CAM 3", "CAM 4", "CAM 5", "CAM 6", "CAM 7", "CAM 8", "CAM 9" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection keeps at most one current slot.
        camTableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        camTableList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                camTableListValueChanged(evt);
            }
        });
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/Delete24.gif")));
        deleteButton.setToolTipText("Deletes the highlighted cam table from amplifier flash and PC.");
        deleteButton.setMaximumSize(new Dimension(35, 29));
        deleteButton.setMinimumSize(new Dimension(35, 29));
        deleteButton.setPreferredSize(new Dimension(35, 29));
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        newTableButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/New24.gif")));
        newTableButton.setToolTipText("Creates a new cam table at the highlighted table number.");
        newTableButton.setMargin(new Insets(0, 0, 0, 0));
        newTableButton.setMaximumSize(new Dimension(35, 29));
        newTableButton.setMinimumSize(new Dimension(35, 29));
        newTableButton.setPreferredSize(new Dimension(35, 29));
        newTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newTableButtonActionPerformed(evt);
            }
        });
        GroupLayout programPanelLayout = new GroupLayout(programPanel);
        programPanel.setLayout(programPanelLayout);
        programPanelLayout.setHorizontalGroup(
            programPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(programPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(programPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(programPanelLayout.createSequentialGroup()
                        .add(programPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, camTableList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(camTableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(47, 47, 47)
                        .add(tableScrollPane, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE))
                    .add(programPanelLayout.createSequentialGroup()
                        .add(memoryUsageLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(newTableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(toDiskButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(fromDiskButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(toFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(fromFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(deleteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(29, Short.MAX_VALUE))
        );
        programPanelLayout.setVerticalGroup(
            programPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(programPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(programPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, programPanelLayout.createSequentialGroup()
                        .add(camTableLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(camTableList))
                    .add(tableScrollPane, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(programPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(memoryUsageLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .add(toDiskButton)
                    .add(fromDiskButton)
                    .add(toFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(fromFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(deleteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(newTableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jTabbedPane1.addTab("Tables", programPanel);
        closeButton.setActionCommand("\n");
        closeButton.setLabel("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        fileMenu.setMnemonic('f');
        fileMenu.setText("File");
        newTableMenuItem.setMnemonic('n');
        newTableMenuItem.setText("New Table");
        newTableMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newTableMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(newTableMenuItem);
        saveTablesMenuItem.setMnemonic('s');
        saveTablesMenuItem.setText("Save Cam Table Data");
        saveTablesMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveTablesMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveTablesMenuItem);
        restoreTableMenuItem.setMnemonic('r');
        restoreTableMenuItem.setText("Restore Cam Table Data");
        restoreTableMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                restoreTableMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(restoreTableMenuItem);
        jMenuBar1.add(fileMenu);
        editMenu.setMnemonic('e');
        editMenu.setText("Edit");
        insertBeforeMenuItem.setMnemonic('b');
        insertBeforeMenuItem.setText("Insert Line Before");
        insertBeforeMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                insertBeforeMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(insertBeforeMenuItem);
        insertAfterMenuItem.setMnemonic('A');
        insertAfterMenuItem.setText("Insert Line After");
        insertAfterMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                insertAfterMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(insertAfterMenuItem);
        deleteLineMenuItem.setMnemonic('D');
        deleteLineMenuItem.setText("Delete Current Line");
        deleteLineMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteLineMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(deleteLineMenuItem);
        jMenuBar1.add(editMenu);
        setJMenuBar(jMenuBar1);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(367, Short.MAX_VALUE)
                .add(closeButton)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 414, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(closeButton))
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void guiCamTableFocusLost(FocusEvent evt) {//GEN-FIRST:event_guiCamTableFocusLost
       
    }//GEN-LAST:event_guiCamTableFocusLost

    /**
     * Restore and save from the File menu commit any cell edit first, then hand off to
     * handleFromDiskAction or handleToDiskAction.
     */
    private void restoreTableMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_restoreTableMenuItemActionPerformed
        checkEditInProg();
        handleFromDiskAction();
    }//GEN-LAST:event_restoreTableMenuItemActionPerformed

    private void saveTablesMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveTablesMenuItemActionPerformed
        checkEditInProg();
        if (handleToDiskAction()) {
            
        }
    }//GEN-LAST:event_saveTablesMenuItemActionPerformed

    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        checkEditInProg();
        initMenus();
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void newTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newTableButtonActionPerformed
        createNewTable();
    }//GEN-LAST:event_newTableButtonActionPerformed

    private void newTableMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newTableMenuItemActionPerformed
        createNewTable();
    }//GEN-LAST:event_newTableMenuItemActionPerformed

    private void deleteLineMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteLineMenuItemActionPerformed
        checkEditInProg();
        deleteCurrentLine();
    }//GEN-LAST:event_deleteLineMenuItemActionPerformed

    private void insertAfterMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_insertAfterMenuItemActionPerformed
        checkEditInProg();
        insertLineAfter();
    }//GEN-LAST:event_insertAfterMenuItemActionPerformed

    private void insertBeforeMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_insertBeforeMenuItemActionPerformed
        checkEditInProg();
        insertLineBefore();
    }//GEN-LAST:event_insertBeforeMenuItemActionPerformed

    /**
     * Sends the velocity only when the text differs from the last known value. m_inhibitGuiEvents
     * is set during the send, so the focus moves it causes do not re-enter this handler. If the
     * value is rejected, focus goes to the internal master check box.
     */
    private void internalMasterSpeedTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_internalMasterSpeedTextFieldFocusLost
        if (m_inhibitGuiEvents) {
           return;
        }
        
        if (internalMasterSpeedTextField.getText().compareTo(m_cammingVelocity) != 0) {
            m_inhibitGuiEvents = true;
            if (!cammingVelocityChanged()) {
                internalMasterCheckBox.requestFocus();
            }
            m_inhibitGuiEvents = false;
        }
    }//GEN-LAST:event_internalMasterSpeedTextFieldFocusLost

    /**
     * Enter sends the velocity. On success focus moves to the internal master check box; on
     * failure it stays in the field. The inhibit flag keeps the focus change from running the
     * focus-lost handler as a second send.
     */
    private void internalMasterSpeedTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_internalMasterSpeedTextFieldActionPerformed
        m_inhibitGuiEvents = true;
        if (cammingVelocityChanged()) {
            internalMasterCheckBox.requestFocus(); 
        } else {
            internalMasterSpeedTextField.requestFocus(); 
        }
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_internalMasterSpeedTextFieldActionPerformed

    /**
     * Stores the internal master choice and adjusts which controls are enabled; that step may
     * reset an encoder trigger and send 261 on its own. The updated camming config word is then
     * sent.
     */
    private void internalMasterCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_internalMasterCheckBoxActionPerformed
        cammingConfig.setUseInternalMaster(internalMasterCheckBox.isSelected());
        setDisplayUsingInternalMaster();
        sendParameter((short) 261, 
                Integer.toString(cammingConfig.getCammingConfig()), 
                (short) 0);
    }//GEN-LAST:event_internalMasterCheckBoxActionPerformed

    /**
     * Commits a pending edit, then asks through okToClose with a message that names flash, or disk
     * for a virtual amplifier. The screen is disposed only when okToClose returns true.
     */
    private void closeScreen(){
        
        checkEditInProg();
        
        String msg = "The cam tables have been changed.\nDo you want to save them to flash before closing screen?";
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()){
            msg = "The cam tables have been changed.\nDo you want to save them to disk before closing screen?";
        }
        if (okToClose(msg, "Cam Tables Changed")) {
            dispose();
        }
    }
    
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        closeScreen();
    }//GEN-LAST:event_formWindowClosing

    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        deleteSelectedTable();
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Slot 0 can always be made active. Any other slot must hold rows; if it does not, a warning
     * is shown and the combo box goes back to the configured table number. An accepted choice is
     * written into the config word and sent as parameter 261.
     */
    private void setActiveCamTableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setActiveCamTableActionPerformed

        if (m_inhibitGuiEvents) {
            return;
        }
        
        // check table is active
        if (activeCamTableComboBox.getSelectedIndex() != 0 && 
                camTableData[activeCamTableComboBox.getSelectedIndex()].getUserData().size() <= 0) {
            CmeMsgBox.displayWarningDialog(this, "Active cam table selected is not programmed.", "Cam Table");
            // Resetting the index fires this handler again with the configured number, which then
            // passes the check if that slot is 0 or filled and sends the config again.
            activeCamTableComboBox.setSelectedIndex(cammingConfig.getTableNumber());
            return;
        }
        cammingConfig.setTableNumber(activeCamTableComboBox.getSelectedIndex());
        sendParameter((short) 261, 
                Integer.toString(cammingConfig.getCammingConfig()), 
                (short) 0);
    }//GEN-LAST:event_setActiveCamTableActionPerformed

    /**
     * Leaving a slot first commits any cell edit and validates the edited slots. On failure the
     * list goes back to the current slot while m_inhibitGuiEvents is set, so that reselection does
     * not re-enter this handler.
     */
    private void camTableListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_camTableListValueChanged

        if (m_inhibitGuiEvents) {
            return;
        }

        checkEditInProg();
        
        if (!validateTable()) {
            m_inhibitGuiEvents = true;
            camTableList.setSelectedIndex(currentSelectedTable);
            m_inhibitGuiEvents = false;
            return;
        }
        
        tableListSelected(camTableList.getSelectedIndex());
    }//GEN-LAST:event_camTableListValueChanged

    private void fromFlashButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fromFlashButtonActionPerformed

        // Asks before reloading only when there are unsaved changes and the amplifier is real.
        // fromFlashInProgress and m_flashDirection are set the same way as in show.
        if (isDataChanged() && !MainApplication.progMgr.ampInUse.isAmpVirtual() &&
            !CmeMsgBox.displayQuestionDialog(
                this, "You are about to overwrite your data with stored data.\n Do you wish to continue? ", "Overwriting Cam Tables"))
        {
            return;
        }
        
        setCursor(Cursor.WAIT_CURSOR);
        fromFlashInProgress = true;
        m_flashDirection = 1;
        restoreTablesFromFlash();
        fromFlashInProgress = false;
        setCursor(Cursor.DEFAULT_CURSOR);
        repaint();
    }//GEN-LAST:event_fromFlashButtonActionPerformed

    /**
     * Ignored while a flash read is flagged as in progress. Otherwise it commits and validates
     * edits, disables the transfer and close buttons, and starts the upload. If the upload did not
     * start, the buttons and cursor are restored at once.
     */
    private void toFlashButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toFlashButtonActionPerformed
        
        if (fromFlashInProgress) {
            return;
        }
        checkEditInProg();
        
        if(!validateTable()){
            return;
        }
        
        setCursor(Cursor.WAIT_CURSOR);
        setGuiComponentsEnabled(false);
        m_flashDirection = 0;
        if (!saveTablesToFlash()) {
            setCursor(Cursor.DEFAULT_CURSOR);
            setGuiComponentsEnabled(true);
        }
    }//GEN-LAST:event_toFlashButtonActionPerformed

    private void fromDiskButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fromDiskButtonActionPerformed
        
        handleFromDiskAction();
    }//GEN-LAST:event_fromDiskButtonActionPerformed

    private void toDiskButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toDiskButtonActionPerformed
        checkEditInProg();
        if (handleToDiskAction()) {
        }
    }//GEN-LAST:event_toDiskButtonActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        closeScreen();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Each startup button sends its choice through setStartupCfg as soon as it is clicked.
     */
    private void cvmStartupRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cvmStartupRadioButtonActionPerformed
        setStartupCfg(STARTUP_OTHER);
    }//GEN-LAST:event_cvmStartupRadioButtonActionPerformed

    private void camStartupRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_camStartupRadioButtonActionPerformed
        setStartupCfg(STARTUP_CAMMING);
    }//GEN-LAST:event_camStartupRadioButtonActionPerformed

    /**
     * Same flow as the velocity field: only a changed value is sent, the inhibit flag covers the
     * send, and a rejected value keeps focus in the reverse offset field.
     */
    private void negStartTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_negStartTextFieldFocusLost
       
        if (m_inhibitGuiEvents) {
            return;
        }
        
        if (negStartTextField.getText().compareTo(m_reverseDelay) != 0) {
            m_inhibitGuiEvents = true;
            if (!negOffsetChanged()) {
                negStartTextField.requestFocus();
            }
            m_inhibitGuiEvents = false;
        } 
    }//GEN-LAST:event_negStartTextFieldFocusLost

    private void posStartTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_posStartTextFieldFocusLost

        if (m_inhibitGuiEvents) {
            return;
        }
        
        if (posStartTextField.getText().compareTo(m_forwardDelay) != 0) {
            m_inhibitGuiEvents = true;
            if (!posOffsetChanged()) {
                posStartTextField.requestFocus();
            }
            m_inhibitGuiEvents = false;
        }
    }//GEN-LAST:event_posStartTextFieldFocusLost

    /**
     * Enter in the reverse field sends the value. On success focus moves to the forward field; on
     * failure it stays here. Because m_inhibitGuiEvents is set, the resulting focus loss does not
     * send again.
     */
    private void reverseTextField_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_reverseTextField_actionPerformed
        
        m_inhibitGuiEvents = true;
        if (negOffsetChanged()) {
            posStartTextField.requestFocus(); 
        } else {
            negStartTextField.requestFocus(); 
        }
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_reverseTextField_actionPerformed

    /**
     * Forward counterpart of the reverse field: success moves focus to the reverse field.
     */
    private void forwardTextField_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_forwardTextField_actionPerformed
        
        m_inhibitGuiEvents = true;
        if (posOffsetChanged()) {
            negStartTextField.requestFocus();
        } else {
            posStartTextField.requestFocus();
        }
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_forwardTextField_actionPerformed


    /**
     * The Level and Edge buttons set trigger types 8192 and 4096. They are enabled only when the
     * trigger uses an input; see setInputUsed.
     */
    private void inputLevelRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputLevelRadioButton_actionPerformed
        camTriggerChanged(8192);
    }//GEN-LAST:event_inputLevelRadioButton_actionPerformed

    private void inputEdgeRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputEdgeRadioButton_actionPerformed
        camTriggerChanged(4096);
    }//GEN-LAST:event_inputEdgeRadioButton_actionPerformed

    /**
     * Ignored while controls are being filled. Otherwise it warns about a conflicting input,
     * stores the new input number in the config word, and sends it even if a warning was shown.
     */
    private void inputComboBox_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputComboBox_actionPerformed

        if (m_inhibitGuiEvents) {
            return;
        }
        
        checkForConflictingInputs();
        
        cammingConfig.setInputNumber(inputComboBox.getSelectedIndex());
        sendParameter((short) 261, 
                Integer.toString(cammingConfig.getCammingConfig()), 
                (short) 0);
    }//GEN-LAST:event_inputComboBox_actionPerformed

    private void encoderTriggerRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_encoderTriggerRadioButton_actionPerformed
       camTriggerChanged(12288);
    }//GEN-LAST:event_encoderTriggerRadioButton_actionPerformed

    /**
     * Choosing the input trigger defaults to edge mode and sends trigger 4096, which also enables
     * the input controls. It then checks the chosen input for conflicts.
     */
    private void inputTriggerRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputTriggerRadioButton_actionPerformed
        inputEdgeRadioButton.setSelected(true);
        camTriggerChanged(4096);
        checkForConflictingInputs();
    }//GEN-LAST:event_inputTriggerRadioButton_actionPerformed

    private void noTriggerRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_noTriggerRadioButton_actionPerformed
       camTriggerChanged(0);
    }//GEN-LAST:event_noTriggerRadioButton_actionPerformed

    /**
     * Sets or clears bit 0x2000 of the last known parameter 168 value and sends the result; for
     * example, 0x0200 becomes 0x2200 when the box is checked.
     */
    private void invertCheckBox_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_invertCheckBox_actionPerformed
        int cfg;
        
        if (invertCheckBox.isSelected()) {
            cfg = m_digitalPosConfig | 0x2000;
        } else {
            cfg = m_digitalPosConfig & ~0x2000;
        }
        
        digitalPosControlChanged(cfg);
    }//GEN-LAST:event_invertCheckBox_actionPerformed

    /**
     * Replaces the two format bits with 0x200 and keeps the others; for example, 0x1100 (pulse
     * up/down, falling edge) becomes 0x1200.
     */
    private void QuadratureRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_QuadratureRadioButton_actionPerformed
        int cfg = (m_digitalPosConfig & ~0x300)
            | 0x200;
        digitalPosControlChanged(cfg);
    }//GEN-LAST:event_QuadratureRadioButton_actionPerformed

    /**
     * Falling edge sets bit 0x1000, and rising edge below clears it. The other bits of
     * m_digitalPosConfig are kept.
     */
    private void fallingEdgeRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_fallingEdgeRadioButton_actionPerformed
        int cfg = (m_digitalPosConfig | 0x1000);
        digitalPosControlChanged(cfg);
    }//GEN-LAST:event_fallingEdgeRadioButton_actionPerformed

    private void risingEdgeRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_risingEdgeRadioButton_actionPerformed
        int cfg = (m_digitalPosConfig & ~0x1000);
        digitalPosControlChanged(cfg);
    }//GEN-LAST:event_risingEdgeRadioButton_actionPerformed

    /**
     * The format bits become 0x100; for example, 0x2000 becomes 0x2100.
     */
    private void pulseUpDwnRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_pulseUpDwnRadioButton_actionPerformed
        int cfg = (m_digitalPosConfig & ~0x300)
            | 0x100;
        digitalPosControlChanged(cfg);
    }//GEN-LAST:event_pulseUpDwnRadioButton_actionPerformed

    /**
     * The format bits are cleared to 0, which pwmConfigUpdate shows as pulse and direction; for
     * example, 0x2200 becomes 0x2000.
     */
    private void pulseDirRadioButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_pulseDirRadioButton_actionPerformed
        int cfg = (m_digitalPosConfig & ~0x300)
            | 0;
        digitalPosControlChanged(cfg);
    }//GEN-LAST:event_pulseDirRadioButton_actionPerformed
        
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
            EventQueue.invokeLater(new Runnable() {
            public void run() {
            }
            });
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton QuadratureRadioButton;
    private JComboBox activeCamTableComboBox;
    private JRadioButton camStartupRadioButton;
    private JLabel camTableLabel;
    private JList camTableList;
    private JButton closeButton;
    private JPanel configPanel;
    private ButtonGroup controlButtonGroup;
    private JLabel controlLabel;
    private JRadioButton cvmStartupRadioButton;
    private JButton deleteButton;
    private JMenuItem deleteLineMenuItem;
    private JMenu editMenu;
    private JRadioButton encoderTriggerRadioButton;
    private JRadioButton fallingEdgeRadioButton;
    private JMenu fileMenu;
    private JButton fromDiskButton;
    private JButton fromFlashButton;
    private JTable guiCamTable;
    private ButtonGroup incrementButtonGroup;
    private JLabel incrementLabel;
    private JComboBox inputComboBox;
    private JRadioButton inputEdgeRadioButton;
    private JRadioButton inputLevelRadioButton;
    private JRadioButton inputTriggerRadioButton;
    private ButtonGroup inputTriggerbuttonGroup;
    private JMenuItem insertAfterMenuItem;
    private JMenuItem insertBeforeMenuItem;
    private JCheckBox internalMasterCheckBox;
    private JTextField internalMasterSpeedTextField;
    private JLabel internalMasterSpeedUnitsLabel;
    private JCheckBox invertCheckBox;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JPanel masterPanel;
    private JLabel memoryUsageLabel;
    private JLabel negStartLabel;
    private JTextField negStartTextField;
    private JLabel negUnits;
    private JButton newTableButton;
    private JMenuItem newTableMenuItem;
    private JRadioButton noTriggerRadioButton;
    private JPanel offsetPanel;
    private JLabel posStartLabel;
    private JTextField posStartTextField;
    private JLabel posUnits;
    private JPanel programPanel;
    private JRadioButton pulseDirRadioButton;
    private JRadioButton pulseUpDwnRadioButton;
    private JMenuItem restoreTableMenuItem;
    private JRadioButton risingEdgeRadioButton;
    private JMenuItem saveTablesMenuItem;
    private ButtonGroup startupButtonGroup;
    private JPanel startupPanel;
    private JScrollPane tableScrollPane;
    private JButton toDiskButton;
    private JButton toFlashButton;
    private JPanel triggerPanel;
    private ButtonGroup triggerTypeButtonGroup;
    // End of variables declaration//GEN-END:variables
    
}
