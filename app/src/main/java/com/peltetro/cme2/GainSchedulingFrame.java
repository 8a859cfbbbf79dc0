/*
 * Provides the Swing screen that edits the current axis's gain scheduling table: a config word
 * (parameter 295) plus rows of a key value and up to seven gains. In that word, bits 0 to 2 select
 * the key parameter, 0x100 and 0x200 are options, and 0x10000 through 0x400000 enable individual
 * gains. show() builds a fresh GainSchedulingTableData, pushes the cached config into the widgets
 * through updateGUI/setupConfig, reads the CVM directory and, when a file exists, loads the axis's
 * table from flash and rebuilds the JTable in fillTable. Cell edits reach the data rows through
 * tableChanged, and checkbox or combo actions set config bits directly. Saving to flash starts a
 * CvmUpldDataThread whose completion observer calls toFlashComplete, which then sends and flashes
 * the config word. The m_inhibitGuiEvents flag must be set around every programmatic widget or
 * model change so that those changes are not taken as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.CvmFileInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/*********************************************************************
 * Gain Scheduling Frame
 *
 */
@SuppressWarnings("serial")
public class GainSchedulingFrame extends CvmTableFrame implements TableModelListener, CvmTable {

	/**
	 * Set from the amplifier features in show(). When false, the current offset checkbox is
	 * disabled, bit 0x80000 is cleared on show and on interactive disk restore, and
	 * restoreTablesFromDisk(file) rejects a file that has the bit set.
	 */
	private boolean m_isRev2;           // Gain Schedulung revision number is 2
	/**
	 * Governs the Pi and Pd checkboxes and config bits 0x100000 and 0x200000, which are masked or
	 * rejected in the same places as the current offset bit.
	 */
	private boolean m_isPidCapable;     // PI/PD
	/**
	 * Governs the phase adjust checkbox and config bit 0x400000, handled the same way as the other
	 * two capability flags.
	 */
	private boolean m_isPhaseAdvCapable;// Phase Advance
	
	//gui column indices
	private final int LINE_NUMBER_COLUMN = 0;
	/**
	 * Model column indices; column 0 shows the row index and is never editable. Columns 1 to 8
	 * must stay in the same order as the headings, types and canEdit arrays built in
	 * getTableModel.
	 */
	private final int KEY_PARAMETER_COLUMN = 1;
	private final int GAIN_A_COLUMN = 2;
	private final int GAIN_B_COLUMN = 3;
	private final int GAIN_C_COLUMN = 4;
	/**
	 * The only Double column: it shows amps in the table, while the row stores the value as
	 * integer hundredths (see tableChanged and fillTable).
	 */
	private final int GAIN_D_COLUMN = 5;
	private final int GAIN_E_COLUMN = 6;
	private final int GAIN_F_COLUMN = 7;
	private final int GAIN_G_COLUMN = 8;

	//base strings for keys
	private final String KEY_TITLE = "Key Value";

	/**
	 * Holds the config word and the row vector. This object is replaced outright by
	 * initGainSchedulingTableData, disk loads and createNewTable, so every method reads the field
	 * afresh instead of keeping its own reference.
	 */
	private GainSchedulingTableData gainSchedulingTableData;
	/**
	 * File id of the table on the amplifier, where -1 means no file. Set by getCvmDirectory and
	 * toFlashComplete, and used to delete the old file when the table is emptied or deleted.
	 */
	private short currentFileID;
	/**
	 * Set by any cell edit, insert, delete or new table, and cleared by clearDataChanged.
	 * validateTable only runs the data validation while this flag is set.
	 */
	private boolean tableEdited;
	/**
	 * A single observer instance, attached to each new upload thread in saveTablesToFlash.
	 */
	private GainSchedulingFrame.UploadDoneObsrv uploadDoneObsrv = new GainSchedulingFrame.UploadDoneObsrv();

	/**
	 * Creates new form GainSchedulingFrame
	 */
	public GainSchedulingFrame() {
		// Must run first, because the following lines use the table and the other components it
		// creates.
		initComponents();
		// Integer columns get the shared cell editor. The Double current offset column keeps the
		// table's default editor.
		guiGainSchedulingTable.setDefaultEditor(Integer.class, new CvmTableFrame.CellEditor());
		screenName = "Gain Scheduling";
		setIconImage(CompanyInfo.getStdIconImage());
		// The 500 ms monitor timer is only created here. show() starts it through
		// startMonitorTimer and dispose() stops it.
		m_paramMonitorTimer = new Timer(500, new GainSchedulingFrame.TimerListener());
	}

	/**
	 * Show - Overrides the show method of the super class.
	 */
	public void show() {
		// A second show() on a visible frame only brings it forward and resets the cursor, so
		// observers are not registered twice and the table is not reloaded.
		if (isVisible()) {
			super.show();
			MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
			return;
		}

		// Always opens on the Config tab, so initMenus keeps the Edit menu disabled until the user
		// switches to the Table tab.
		jTabbedPane1.setSelectedIndex(0);
		memoryUsageLabel.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
		// Both flags stay set through loading, so that the key combo's action handler ignores
		// programmatic selection and updateGUI leaves events inhibited until show() clears them
		// near its end.
		initInProg = true;
		m_inhibitGuiEvents = true;
		// Replaces the placeholder combo items from initComponents. Item positions must match the
		// values of config bits 0 to 2, because setupConfig and the combo handler use the index
		// directly as those bits.
		GuiUtilities.setupComboBox(keyParameterComboBox, AmplifierConstants.GAIN_SCHEDULING_KEY_PARAMS_ARRAY);

		m_isRev2 = MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingRev2();
		currentOffsetCheckBox.setEnabled(m_isRev2);

		m_isPidCapable = MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingPidCapable();
		piCheckBox.setEnabled(m_isPidCapable);
		pdCheckBox.setEnabled(m_isPidCapable);

		m_isPhaseAdvCapable = MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingPhaseAdvCapable();
		phaseAdvCheckBox.setEnabled(m_isPhaseAdvCapable);

		// These three registrations are undone one by one in dispose(); adding an observer here
		// without removing it there would keep this frame receiving events after it closes.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);//listen for messages from commandComplete
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		// Saves the current comm timeout and raises it to 5000 ms while the screen is open;
		// dispose() puts the saved value back.
		oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(5000);
		clearDataChanged();
		waitingToClose = false;
		checkForFlashWriteError();
		// Must come before readAllParameters, because setupConfig writes the config into
		// gainSchedulingTableData; the new object also starts with no rows.
		initGainSchedulingTableData();
		readAllParameters();

		// Uses the gain count of the freshly created data; fillTable later installs its own
		// renderers over these.
		initGuiTable();

		// While this flag is set, the to-flash button handler returns at once, so a save cannot
		// start in the middle of the initial read.
		fromFlashInProgress = true;
		m_flashDirection = 1;            // 1 refers fom flash

		boolean result;
		// Returns false on a virtual amp or when no table file exists, and throws when the
		// directory read returns no entries.
		try {
			result = getCvmDirectory();
		}
		catch (Exception ex) {
			// On a directory error the method returns before super.show(), so the frame stays
			// hidden and the monitor timer is never started.
			CmeMsgBox.displayWarningDialog("The Gain Scheduling screen will not be opened for the following reason:\n\n" +
					ex.getMessage(), "Gain Scheduling");

			MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
			initInProg = false;
			fromFlashInProgress = false;

			return;
		}

		// Without a file the in-memory data, still empty at this point, is shown; otherwise the
		// rows are read from flash, which also fills the table.
		if (!result)
			fillTable(gainSchedulingTableData.getData());
		else
			restoreTablesFromFlash();

		fromFlashInProgress = false;

		updateMemoryUsage();
		initMenus();
		MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
		startMonitorTimer();
		setGuiComponentsEnabled(true);
		// These two lines must follow setGuiComponentsEnabled(true), which has just enabled both
		// flash buttons; a virtual amp has no flash, so they are disabled again.
		toFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
		fromFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());

		((javax.swing.table.DefaultTableModel)guiGainSchedulingTable.getModel()).addTableModelListener(this);
		// Events are re-enabled only after every table and widget update above, so the loading
		// steps never reach tableChanged or the combo handler.
		initInProg = false;
		m_inhibitGuiEvents = false;

		// Clears config bits the amplifier cannot use, so a config read from the cache does not
		// keep them. For example, config 0x190003 on an amp without PI/PD loses 0x100000 and
		// 0x200000 and becomes 0x090003.
		if (!m_isRev2) {
			currentOffsetCheckBox.setSelected(false);

			int config = gainSchedulingTableData.getConfig();
			config &= ~0x80000;
			gainSchedulingTableData.setConfig(config);
		}

		if (!m_isPidCapable) {
			piCheckBox.setSelected(false);
			pdCheckBox.setSelected(false);

			int config = gainSchedulingTableData.getConfig();
			config &= ~0x100000;
			config &= ~0x200000;
			gainSchedulingTableData.setConfig(config);
		}

		if (!m_isPhaseAdvCapable) {
			phaseAdvCheckBox.setSelected(false);

			int config = gainSchedulingTableData.getConfig();
			config &= ~0x400000;
			gainSchedulingTableData.setConfig(config);
		}

		// Key listeners go on the components of the two tab panels and of the content pane;
		// dispose() removes the same three sets.
		addKeyListeners(configPanel.getComponents());
		addKeyListeners(programPanel.getComponents());
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}

	/**
	 * Handles traveling to a new axis. Called from main frame.
	 */
	public void axisNumberChanged() {
		// The table belongs to one axis (restoreTablesFromFlash keeps only the file whose number
		// matches the axis), so changing axis closes the screen instead of reloading it.
		if (isVisible()) {
			dispose();
		}
	}

	/**
	 * Inits the gain scheduling table data
	 */
	private void initGainSchedulingTableData() {
		// A fresh data object has no rows, so the edited flag is reset with it.
		tableEdited = false;
		gainSchedulingTableData = new GainSchedulingTableData();
	}


	/*******************************************************************************************
	 * Reads the CvmDirectory and updates file sizes, how many blocks of flash are used by each
	 * file, the free space available in the CVM etc...
	 *
	 * @return true if there is data in the file system, false otherwise.
	 * @throws Exception if an error occurred while reading the FS.
	 */
	public boolean getCvmDirectory() throws Exception {
		// A virtual amp has no file system, so directoryInfo, fileSystemInfo and currentFileID
		// keep their previous values and callers fall back to the in-memory data.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			return false;
		}

		CvmDirectory cvmDir = new CvmDirectory();
		// Returns a vector of CvmFileInfo entries, which restoreTablesFromFlash later scans; an
		// empty vector is treated as a failed read.
		directoryInfo = cvmDir.getCvmDirectory(2);

		if (directoryInfo.size() == 0) {
			throw new Exception("An error occurred while reading the CVM file system.");
		}

		// fileSystemInfo[2] feeds calculateMemoryUsage, and indices 1 and 2 size the line limit in
		// createNewTable.
		fileSystemInfo = cvmDir.getFileSystemInfo();
		currentFileID = cvmDir.getCurrentFileId();
		// Blocks used by the other CVM files; calculateMemoryUsage adds this count to the table's
		// own blocks.
		otherCvmBlockCount = cvmDir.getOtherCvmBlockCount();

		// A file id of -1 means there is no table file to read, so show() skips
		// restoreTablesFromFlash.
		if (currentFileID == -1)
			return false;

		return true;
	}



	/*******************************************************************************************
	 * Inits the Jtable component
	 */
	public void initGuiTable() {
		// The row-index column is narrow, fixed-width and grey.
		guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(20);
		guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);

		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		cellRenderer.setBackground(Color.LIGHT_GRAY);
		guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(cellRenderer);
		guiGainSchedulingTable.getTableHeader().setReorderingAllowed(false);

		// One renderer instance is shared by the key column and the gain columns set below.
		CvmTableFrame.TableCellRenderer cr = new CvmTableFrame.TableCellRenderer();
		guiGainSchedulingTable.getColumnModel().getColumn(KEY_PARAMETER_COLUMN).setCellRenderer(cr);

		// The cases fall through on purpose: a gain count of N sets the renderer on the first N
		// gain columns, from the highest down to A. For example, a count of 3 sets columns C, B
		// and A. Any count outside 1 to 7 leaves the gain columns unchanged.
		switch (gainSchedulingTableData.getGainCount()) {
		case 7:
			guiGainSchedulingTable.getColumnModel().getColumn(GAIN_G_COLUMN).setCellRenderer(cr);
		case 6:
			guiGainSchedulingTable.getColumnModel().getColumn(GAIN_F_COLUMN).setCellRenderer(cr);
		case 5:
			guiGainSchedulingTable.getColumnModel().getColumn(GAIN_E_COLUMN).setCellRenderer(cr);
		case 4:
			guiGainSchedulingTable.getColumnModel().getColumn(GAIN_D_COLUMN).setCellRenderer(cr);
		case 3:
			guiGainSchedulingTable.getColumnModel().getColumn(GAIN_C_COLUMN).setCellRenderer(cr);
		case 2:
			guiGainSchedulingTable.getColumnModel().getColumn(GAIN_B_COLUMN).setCellRenderer(cr);
		case 1:
			guiGainSchedulingTable.getColumnModel().getColumn(GAIN_A_COLUMN).setCellRenderer(cr);
			break;
		default:
			break;
		}
	}


	/*******************************************************************************************
	 * Dispose method - closes this screen, overrides super class dispose.
	 */
	public void dispose() {
		((javax.swing.table.DefaultTableModel)guiGainSchedulingTable.getModel()).removeTableModelListener(this);
		setCursor(Cursor.DEFAULT_CURSOR);

		// The timeout is only restored when the saved value differs from the 5000 ms that show()
		// set.
		if (oldTimeout != 5000)
			MainApplication.progMgr.setCommTimeout(oldTimeout);

		oldTimeout = 300;
		waitingToClose = false;
		m_inhibitGuiEvents = true;
		((javax.swing.table.DefaultTableModel) guiGainSchedulingTable.getModel()).setRowCount(0);
		m_inhibitGuiEvents = false;
		// Undoes show() in reverse: the timer stops and the observers and key listeners registered
		// there are removed before the window itself is disposed.
		stopMonitorTimer();
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(configPanel.getComponents());
		removeKeyListeners(programPanel.getComponents());
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	public void initGui() {
	}

	/**
	 * Read all gain scheduling parameters
	 */
	protected void readAllParameters() {
		//read from local copy
		updateGUI((short) 296, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 296, (short) 0));
		updateGUI((short) 295, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 295, (short) 0));
	}

	/**
	 * CVM command completions go to the CVM handler and re-arm the monitor timer, which sends at
	 * most one command at a time.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		if (cmd.isCvmCommand()) {
			handleCvmCmdComplete(cmd);
			okToSendTimerCmd = true;
		}
		else
			super.handleCommandComplete(cmd);
	}

	/**
	 * A failed read of parameter 296 also re-arms the timer; every failure is then passed on to
	 * the superclass.
	 */
	protected void commandFailed(CommCommand cmd) {
		if (!cmd.isSetCommand()) {
			if (cmd.getParameterId() == 296)
				okToSendTimerCmd = true;
		}
		super.commandFailed(cmd);
	}


	/********************************************************************************************
	 * Updates the Gui component done by changes in comboBox to keep gui components in sync
	 * @param paramId - the id of the parameter that changed.
	 * @param newValue - the new value of the parameter that changed.
	 */
	public void updateGUI(short paramId, String newValue) {
		// Only the config word (295) has an effect here; other ids are ignored.
		switch(paramId) {
		case 295: {// gain scheduling config
			// setupConfig calls setSelectedIndex on the combo, which fires its action event, so
			// events are inhibited to keep that from counting as a user change.
			m_inhibitGuiEvents = true;
			setupConfig(Integer.parseInt(newValue));

			if(!initInProg) // events stay inhibited while show() initializes the screen
				m_inhibitGuiEvents = false;

			break;
		}
		default:
			break;
		}
	}

	/*******************************************************************************************
	 * setupConfig - sets up config data in respective field locations
	 * @param newConfig - new gain scheduling config
	 */
	public void setupConfig(int newConfig) {
		// The data object gets the new config before the widgets are set, because the key combo's
		// handler and fillTable both read the config back from it.
		gainSchedulingTableData.setConfig(newConfig);
		// Bits 0 to 2 give the key index. For example, config 0x30005 selects key 5 and checks Pp
		// and Vp. An index beyond the combo's items falls back to 0.
		int keyIndex = newConfig & 7;

		if(keyIndex >= keyParameterComboBox.getItemCount())
			keyIndex = 0;

		keyParameterComboBox.setSelectedIndex(keyIndex);
		// Key index 0 disables the Table tab; any other index enables it.
		jTabbedPane1.setEnabledAt(tableTab, keyIndex != 0);

		// Each remaining bit maps to one checkbox and matches the bit that the checkbox's own
		// action handler sets or clears.
		if ((newConfig & 0x200) == 0x200)
			referencedCheckBox.setSelected(true);
		else
			referencedCheckBox.setSelected(false);

		if ((newConfig & 0x100) == 0x100)
			absoluteValCheckBox.setSelected(true);
		else
			absoluteValCheckBox.setSelected(false);

		// GAINS
		if ((newConfig & 0x10000) == 0x10000)
			ppCheckBox.setSelected(true);
		else
			ppCheckBox.setSelected(false);

		if ((newConfig & 0x20000) == 0x20000)
			vpCheckBox.setSelected(true);
		else
			vpCheckBox.setSelected(false);

		if ((newConfig & 0x40000) == 0x40000)
			viCheckBox.setSelected(true);
		else
			viCheckBox.setSelected(false);

		if ((newConfig & 0x80000) == 0x80000)
			currentOffsetCheckBox.setSelected(true);
		else
			currentOffsetCheckBox.setSelected(false);

		if ((newConfig & 0x100000) == 0x100000)
			piCheckBox.setSelected(true);
		else
			piCheckBox.setSelected(false);

		if ((newConfig & 0x200000) == 0x200000)
			pdCheckBox.setSelected(true);
		else
			pdCheckBox.setSelected(false);

		if ((newConfig & 0x400000) == 0x400000)
			phaseAdvCheckBox.setSelected(true);
		else
			phaseAdvCheckBox.setSelected(false);
	}


	/*******************************************************************************************
	 * Table Changed - Called by GUI user when table has been changed
	 * @param e - TableModelEvent
	 */

	public void tableChanged(TableModelEvent e) {

		// Programmatic model changes made by fillTable, dispose and the current offset rounding
		// arrive with this flag set and are ignored.
		if (m_inhibitGuiEvents)
			return;

		// Only the first row and the single column of the event are used, so one cell edit maps to
		// one row field. An event covering all columns (column -1) matches no case, but
		// tableEdited is still set.
		int row1 = e.getFirstRow();
		int column = e.getColumn();
		TableModel model = (TableModel)e.getSource();
		int data;
		tableEdited = true;
		java.util.Vector v = gainSchedulingTableData.getData();
		// Model row i is data row i, because fillTable writes the rows in vector order and inserts
		// and deletes always refill the whole table.
		GainSchedulingTableData.row tblRow =	(GainSchedulingTableData.row)v.get(row1);

		switch (column) {
		case KEY_PARAMETER_COLUMN: {//Key Parameter
			data = ((Integer)model.getValueAt(row1, column)).intValue();
			tblRow.setKeyParam(data);
			break;
		}

		case GAIN_A_COLUMN: {//Gain A
			data = ((Integer)model.getValueAt(row1, column)).intValue();
			tblRow.setPp(data);
			break;
		}

		case GAIN_B_COLUMN: {//Gain B
			data = ((Integer)model.getValueAt(row1, column)).intValue();
			tblRow.setVp(data);
			break;
		}

		case GAIN_C_COLUMN: {//Gain C
			data = ((Integer)model.getValueAt(row1, column)).intValue();
			tblRow.setVi(data);
			break;
		}

		case GAIN_D_COLUMN: {//Gain D
			// The value typed in amps is rounded to hundredths and written back with events
			// inhibited, so this handler is not re-entered by its own update. For example, 1.236
			// becomes 123.6, then 124, and is shown as 1.24 and stored as 124.
			Double val = ((Double)model.getValueAt(row1, column)).doubleValue();
			data = (int)Math.round(val * 100.0);	
			val = data / 100.0;
			m_inhibitGuiEvents = true;
			model.setValueAt(val, row1, column);
			m_inhibitGuiEvents = false;
			// The limit check only warns; the out-of-range value is still stored in the row.
			validateCurrent(val);
			tblRow.setCurOff(data);
			break;
		}

		case GAIN_E_COLUMN: {//Gain E
			data = ((Integer)model.getValueAt(row1, column)).intValue();
			tblRow.setPi(data);
			break;
		}

		case GAIN_F_COLUMN: {//Gain F
			data = ((Integer)model.getValueAt(row1, column)).intValue();
			tblRow.setPd(data);
			break;
		}

		case GAIN_G_COLUMN: {//Gain G
			data = ((Integer)model.getValueAt(row1, column)).intValue();
			tblRow.setPhaseAdv(data);
			break;
		}

		default:
			break;
		}
	}

	private void validateCurrent(double val) {

		// The limit is the locally cached parameter value parsed as a double. Only a magnitude
		// strictly above it warns, so a value equal to the limit passes.
		double cCur = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));

		if (Math.abs(val) > cCur) {
			CmeMsgBox.displayWarningDialog(this, "Current Offset value exceeds Continuous Current Limit of "+cCur+" Amps. \n\n", "Error in Table");
		}
	}

	/*******************************************************************************************
	 * This method restores a value on the table to the value previously held in that cell
	 * (the original value).
	 */
	public void restoreOriginalValue(int row1, int col) {
		// The cell is taken back from the data row, with the stored hundredths divided by 100 for
		// the current offset column. Unless m_inhibitGuiEvents is set, the model update fires
		// tableChanged, which writes the same value back and sets tableEdited.
		GainSchedulingTableData.row dataRow =
				(GainSchedulingTableData.row)gainSchedulingTableData.getData().get(row1);

		TableModel model = guiGainSchedulingTable.getModel();

		switch (col) {
		case KEY_PARAMETER_COLUMN:
			model.setValueAt(dataRow.getKeyParam(), row1, col);
			break;

		case (GAIN_A_COLUMN):
			model.setValueAt(dataRow.getPp(), row1, col);
			break;

		case (GAIN_B_COLUMN):
			model.setValueAt(dataRow.getVp(), row1, col);
			break;

		case (GAIN_C_COLUMN):
			model.setValueAt(dataRow.getVi(), row1, col);
			break;

		case (GAIN_D_COLUMN):
			model.setValueAt(new Double(dataRow.getCurOff() / 100.0), row1, col);
			break;

		case (GAIN_E_COLUMN):
			model.setValueAt(dataRow.getPi(), row1, col);
			break;

		case (GAIN_F_COLUMN):
			model.setValueAt(dataRow.getPd(), row1, col);
			break;

		case (GAIN_G_COLUMN):
			model.setValueAt(dataRow.getPhaseAdv(), row1, col);
			break;

		default:
			break;
		}
	}

	private String getKeyUnits() {

		// Key indices 2 and 3 get the velocity unit suffix and 4 and 5 get the position unit
		// suffix. Every other index, including 0 and 1, gets none, so the heading is just "Key
		// Value".
		int keyVal = gainSchedulingTableData.getConfig() & 7;

		switch(keyVal) {
		case 2:
		case 3:
			return " (" + AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY + ")";

		case 4:
		case 5:
			return " (" + Unit.getPositionUnitsString(false) + ")";
		}

		return "";
	}

	private DefaultTableModel getTableModel(boolean usePp, boolean useVp, boolean useVi, boolean useCurOff, boolean usePi, boolean usePd, boolean usePhaseAdv, String keyTitle) {

		// Editability per column: the row index never, the key value always, and each gain column
		// only when its config bit makes it used.
		final boolean[] canEdit = new boolean[] {
				false, true, usePp, useVp, useVi, useCurOff, usePi, usePd, usePhaseAdv
		};

		return new DefaultTableModel(
				new Object [][] {},
				new String [] {" ", keyTitle, "P Loop Pp", "V Loop Vp", "V Loop Vi", "Current Offset (A)", "P Loop Pi", "P Loop Pd", "Phase Adjust"}
		) {

			// The column class chooses the editor and renderer: Integer columns use the CellEditor
			// installed in the constructor, and the Double column uses the table's default number
			// handling.
			Class[] types = new Class [] {Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Double.class, Integer.class, Integer.class, Integer.class};

			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		};

	}
	/*******************************************************************************************
	 * fillTable - Fills gainSchedulingTableData table with data from the vector object.
	 * @param v - Vector object
	 */
	public void fillTable(Vector v) {

		// A new model is built on every fill, so the key heading's units and the editable gain
		// columns always match the current config.
		m_inhibitGuiEvents = true;
		String title = KEY_TITLE + getKeyUnits(); 

		DefaultTableModel model = getTableModel(gainSchedulingTableData.usesPp(),
				gainSchedulingTableData.usesVp(),
				gainSchedulingTableData.usesVi(),
				gainSchedulingTableData.usesCurrentOffset(),
				gainSchedulingTableData.usesPi(),
				gainSchedulingTableData.usesPd(),
				gainSchedulingTableData.usesPhaseAdv(),
				title);

		model.setRowCount(0);
		// Clearing and then setting the row count gives v.size() empty rows. Gain columns that are
		// not used are never written and stay null, so they show blank.
		model.setRowCount(v.size());

		// New renderers are made on every fill. Their backgrounds depend only on the config, white
		// for used gains and light grey for unused ones, so each loop pass sets the same colours.
		// With no rows the loop never runs and the defaults remain.
		DefaultTableCellRenderer lineNumCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer ppCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer vpCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer viCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer curOffCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer piCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer pdCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer phaseAdvCellRenderer = new DefaultTableCellRenderer();

		ppCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		vpCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		viCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		curOffCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		piCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		pdCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		phaseAdvCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		GainSchedulingTableData.row row1;

		// The row index is written as a Short; createNewTable caps new tables at 4032 lines, well
		// inside the range of a short.
		for (short i = 0; i < v.size(); i++) {
			row1 = (GainSchedulingTableData.row)v.get(i);
			model.setValueAt(new Short(i), i, LINE_NUMBER_COLUMN);
			model.setValueAt(new Integer(row1.getKeyParam()), i, KEY_PARAMETER_COLUMN);

			if (gainSchedulingTableData.usesPp()) {
				model.setValueAt(new Integer(row1.getPp()), i, GAIN_A_COLUMN);
				ppCellRenderer.setBackground(Color.WHITE);
			}
			else
				ppCellRenderer.setBackground(Color.LIGHT_GRAY);

			if (gainSchedulingTableData.usesVp()) {
				model.setValueAt(new Integer(row1.getVp()), i, GAIN_B_COLUMN);
				vpCellRenderer.setBackground(Color.WHITE);
			}
			else
				vpCellRenderer.setBackground(Color.LIGHT_GRAY);

			if (gainSchedulingTableData.usesVi()) {
				model.setValueAt(new Integer(row1.getVi()), i, GAIN_C_COLUMN);
				viCellRenderer.setBackground(Color.WHITE);
			}
			else
				viCellRenderer.setBackground(Color.LIGHT_GRAY);

			if (gainSchedulingTableData.usesCurrentOffset()) {
				// Stored hundredths become amps for display; for example, 150 is shown as 1.5.
				Double val = (double)row1.getCurOff();
				val = val / 100.0;
				model.setValueAt(new Double(val), i, GAIN_D_COLUMN);
				curOffCellRenderer.setBackground(Color.WHITE);
			}
			else
				curOffCellRenderer.setBackground(Color.LIGHT_GRAY);

			if (gainSchedulingTableData.usesPi()) {
				model.setValueAt(new Integer(row1.getPi()), i, GAIN_E_COLUMN);
				piCellRenderer.setBackground(Color.WHITE);
			}
			else
				piCellRenderer.setBackground(Color.LIGHT_GRAY);

			if (gainSchedulingTableData.usesPd()) {
				model.setValueAt(new Integer(row1.getPd()), i, GAIN_F_COLUMN);
				pdCellRenderer.setBackground(Color.WHITE);
			}
			else
				pdCellRenderer.setBackground(Color.LIGHT_GRAY);

			if (gainSchedulingTableData.usesPhaseAdv()) {
				model.setValueAt(new Integer(row1.getPhaseAdv()), i, GAIN_G_COLUMN);
				phaseAdvCellRenderer.setBackground(Color.WHITE);
			}
			else
				phaseAdvCellRenderer.setBackground(Color.LIGHT_GRAY);
		}

		// Each new model gets this frame as its listener. Events from it stay suppressed by the
		// inhibit flag until the end of this method.
		model.addTableModelListener(this);
		// setModel rebuilds the table's columns, so every renderer and width below must be applied
		// after this call or it would be lost.
		guiGainSchedulingTable.setModel(model);

		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_A_COLUMN).setCellRenderer(ppCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_B_COLUMN).setCellRenderer(vpCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_C_COLUMN).setCellRenderer(viCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_D_COLUMN).setCellRenderer(curOffCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_E_COLUMN).setCellRenderer(piCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_F_COLUMN).setCellRenderer(pdCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_G_COLUMN).setCellRenderer(phaseAdvCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(lineNumCellRenderer);
		guiGainSchedulingTable.getColumnModel().getColumn(KEY_PARAMETER_COLUMN).setPreferredWidth(125);
		guiGainSchedulingTable.getColumnModel().getColumn(GAIN_D_COLUMN).setPreferredWidth(100);
		guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(17);
		guiGainSchedulingTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);
		guiGainSchedulingTable.repaint();

		m_inhibitGuiEvents = false;
	}

	/*******************************************************************************************
	 * Enables or disables all GUI components on screen, so user cannot start new activities
	 * before the current one completes.
	 * @param enabled - true to enable components
	 */
	public void setGuiComponentsEnabled(boolean enabled) {
		// Only these four buttons are toggled, for example around an upload; the new-table button
		// and the menus stay enabled.
		fromFlashButton.setEnabled(enabled);
		toFlashButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		closeButton.setEnabled(enabled);
	}

	/*******************************************************************************************
	 * Checks if any Gain is Selected
	 * @return true if any gain is selected, false otherwise.
	 */
	private boolean areAnyGainSelected() {

		// check if any gain bit is set
		if ((gainSchedulingTableData.getConfig() & 0x7f0000) > 0)
			return true;

		return false;
	}

	private void displayNoDataInTableMsg() {
		CmeMsgBox.displayWarningDialog(this, "This operation will not be performed, no Gains are selected. \n\n", "Error in Table");
	}


	/*******************************************************************************************
	 * Saves the table to amplifier flash.
	 * @return true if the upload was started, false otherwise.
	 */
	public boolean saveTablesToFlash() {
		// Usage is recomputed from the current row count, and at 100% or more the save is refused
		// before anything is sent to the amplifier.
		if (calculateMemoryUsage() >= 100) {
			CmeMsgBox.displayWarningDialog("This operation can not be performed because the table\nhave exceeded the size limit.", "Table Size Exceeded");
			return false;
		}

		// Having no gains selected is allowed only with key index 0, the same index that disables
		// the Table tab.
		if (!areAnyGainSelected() && keyParameterComboBox.getSelectedIndex() != 0) {
			displayNoDataInTableMsg();
			return false;
		}

		//if cvm is running, stop it
		if (cvmRunning) {
			if (!MainApplication.progMgr.stopCvmProgram())
				return false;
		}

		//disable the amplifier while the table is saved
		if(!MainApplication.progMgr.softwareDisableAmplifier("while Table is saved to flash", false, false))
			return false;

		// delete scheduling table, if the table is empty but file already exists on the amp
		if(gainSchedulingTableData.getData().isEmpty() && currentFileID != -1) {
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), 
					(byte)20, (short)3, 
					CvmCommand.subCmdStrings[3], currentFileID));
		}

		//init and start Upload thread
		boolean is8367Amp = MainApplication.progMgr.ampInUse.isAmpType8367() ||
				MainApplication.progMgr.ampInUse.isAmpTypeARM();
		// A new thread is made for each save, and its completion observer leads to
		// toFlashComplete. Returning true means the upload has started, not finished, so the
		// caller keeps the buttons disabled until then.
		upldThread = new CvmUpldDataThread();
		upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);
		upldThread.start(currentFileID, gainSchedulingTableData, directoryInfo, 
				(short)MainApplication.progMgr.ampInUse.getAxisNumber(), is8367Amp);
		return true;
	}

	/*******************************************************************************************
	 * ValidateTable() - user can not use Table Setup/ Restore Table & Setup  when there is an error in the table
	 * @return { true when no error in the table Table
	 *           false otherwise }
	 */
	public boolean validateTable() {

		// Data loaded from flash or disk clears or never sets tableEdited, so it is not validated
		// here unless it has been edited since.
		if (tableEdited) {
			try {
				gainSchedulingTableData.validateTableData();
			}

			catch (Exception ex) {
				CmeMsgBox.displayWarningDialog(this, "This operation will not be performed due to following error(s) in the table \n\n" + ex.getMessage(), "Errors in Table");
				return false;
			}
		}

		// An empty table passes only with key index 0; with any other key the operation is
		// refused.
		if (gainSchedulingTableData.getData().size() == 0) {
			if (keyParameterComboBox.getSelectedIndex() != 0) {
				CmeMsgBox.displayWarningDialog(this, "This operation will not be performed due to no table data \n\n", "Errors in Table");
				return false;
			}
		}
		return true;

	}


	/*******************************************************************************************
	 * Loads the gain scheduling table of the current axis from amplifier flash.
	 */
	public void restoreTablesFromFlash() {
		// A comm error stops the scan at once, clears the flag and returns without refilling the
		// table or clearing the change flags.
		for (int i = 0; i < directoryInfo.size(); i++) {
			if (commErrorOccurred) {
				commErrorOccurred = false;
				return;
			}

			CvmFileInfo info = (CvmFileInfo)directoryInfo.get(i);

			// Only allocated gain scheduling files whose name number equals the current axis
			// number are loaded.
			if (info.isFileAllocated() && info.isGainShcedulingTable()) {
				int tableNumber = getScheduleNumber(info.getFileName());

				if (tableNumber == MainApplication.progMgr.ampInUse.getAxisNumber()) {//add this file only
					// The file size gives the buffer length, which must be an exact multiple of
					// gainCount + 2 values (key, index and gains). For example, with 7 gains a row
					// is 9 values: a size of 27 gives 3 rows, but 28 gives 3 * 9 = 27 and is
					// rejected.
					rawTableData = new short[info.getFileSize()];

					int intMultiple = rawTableData.length / (gainSchedulingTableData.getGainCount() + 2);//key + index +(totalCount) gains

					if(rawTableData.length != (gainSchedulingTableData.getGainCount() + 2) * intMultiple) {//make sure data is in intMultiple
						CmeMsgBox.displayWarningDialog(this, "This file data will not be loaded due to error in table data \n\n", "Errors in Table");
						return;
					}
					// setData then builds the rows from rawTableData once downloadFileData has run
					// for this file id.
					downloadFileData(info.getFileId());
					gainSchedulingTableData.setData(rawTableData);
				}
			}
		}

		// Freshly loaded data counts as unchanged, so closing or reloading does not prompt until
		// the user edits something.
		fillTable(gainSchedulingTableData.getData());
		updateMemoryUsage();
		clearDataChanged();
	}

	/*******************************************************************************************
	 * Returns the axis number encoded in a schedule file name, or -1 if it has none.
	 */
	private int getScheduleNumber(String name) {
		// The part after the prefix length is parsed as the number. For example, "_GAINS" gives 0,
		// "_GAINS2" gives 2, and "_GAINSX" gives -1.
		if (name.compareTo("_GAINS") == 0)
			return 0;

		try {
			return Integer.parseInt(name.substring("_GAINS".length()));
		}
		catch (NumberFormatException ex) {
		}

		return -1;
	}

	/*********************************************************************
	 *CheckIfOverwrittingData
	 */
	public boolean checkIfOverwrittingData() {
		// Returns true when the user declines to overwrite. An empty table never asks and returns
		// false, so the caller goes ahead.
		if ((gainSchedulingTableData.getData().size() > 0) &&
				(!CmeMsgBox.displayQuestionDialog(this, "This operation overwrites the table.\n Do you wish to continue? ", "Overwritting Table")))
			return true;

		return false;
	}

	/********************************************************************************************
	 * Restores all parameters and tables from a file on disk
	 */
	public void restoreTablesFromDisk() {
		GainSchedulingTableFile gainSchedulingFile = new GainSchedulingTableFile();

		if (gainSchedulingFile.openFile(this, (byte) 1, "Restore Gain Scheduling Table From Disk")) {
			try {
				// Returning true here means the user chose No, so the file is closed and nothing
				// is loaded.
				if (checkIfOverwrittingData()) {// if return true, user clicks No button
					gainSchedulingFile.close();						
					return;
				}
				// Load replaces the whole data object, config included. updateGUI then pushes the
				// config to the widgets, fillTable pushes the rows to the table, and
				// m_dataHasChanged makes closing ask to save.
				gainSchedulingTableData = gainSchedulingFile.Load();
				updateGUI((short) 295, Integer.toString(gainSchedulingTableData.getConfig()));
				fillTable(gainSchedulingTableData.getData());
				m_dataHasChanged = true;

			}
			catch (Exception ex) {
				CmeMsgBox.displayWarningDialog(this, ex.getMessage(), "File Read Error");
				gainSchedulingFile.close();
			}
		}

		gainSchedulingFile.close();
		updateMemoryUsage();
		initMenus();

		// Config bits the amplifier cannot use are cleared after loading, as in show(), and their
		// checkboxes are unchecked.
		if (!m_isRev2) {
			currentOffsetCheckBox.setSelected(false);

			int config = gainSchedulingTableData.getConfig();
			config &= ~0x80000;
			gainSchedulingTableData.setConfig(config);
		}

		if (!m_isPidCapable) {
			piCheckBox.setSelected(false);
			pdCheckBox.setSelected(false);

			int config = gainSchedulingTableData.getConfig();
			config &= ~0x100000;
			config &= ~0x200000;
			gainSchedulingTableData.setConfig(config);

		}

		if (!m_isPhaseAdvCapable) {
			phaseAdvCheckBox.setSelected(false);

			int config = gainSchedulingTableData.getConfig();
			config &= ~0x400000;
			gainSchedulingTableData.setConfig(config);
		}		
	}

	/**
	 * Restores a file straight to flash. Unlike the interactive restore, a config bit the
	 * amplifier cannot use rejects the file instead of being cleared. The result is that of
	 * saveTablesToFlash, so true means an upload started.
	 */
	public boolean restoreTablesFromDisk(GainSchedulingTableFile gainSchedulingFile) {
		//Restore gain Scheduling from filename
		try {
			diskToFlashInProgress = true;
			// Refreshes directoryInfo and currentFileID before the save; on a virtual amp this
			// returns false and the fields keep their values.
			getCvmDirectory();//FOR VIRTUAL AMP WHICH RETURNS FALSE
			gainSchedulingTableData = gainSchedulingFile.Load();

			// check for current offset bit
			if (!m_isRev2) {
				int config = gainSchedulingTableData.getConfig();
				if((config & 0x80000) ==  0x80000) {
					showFileError();
					gainSchedulingFile.close();
					return false;
				}
			}

			// check for PID bit
			if (!m_isPidCapable) {
				int config = gainSchedulingTableData.getConfig();
				if((config & 0x100000) ==  0x100000 ||
						(config & 0x200000) ==  0x200000) {
					showFileError();
					gainSchedulingFile.close();
					return false;
				}
			}

			// check for Phase Advance bit
			if (!m_isPhaseAdvCapable) {
				int config = gainSchedulingTableData.getConfig();
				if((config & 0x400000) ==  0x400000) {
					showFileError();
					gainSchedulingFile.close();
					return false;
				}
			}

			// The loaded config goes to the widgets before saving, because saveTablesToFlash reads
			// the key combo's selected index.
			updateGUI((short) 295, Integer.toString(gainSchedulingTableData.getConfig()));
			gainSchedulingFile.close();
			diskToFlashInProgress = false;//for loading files only
			initMenus();
			return saveTablesToFlash();
		}
		catch (Exception ex) {
			CmeMsgBox.displayWarningDialog(this, 
					"The Table will not be saved for the following reason:\n\n" + ex.getMessage(), 
					"Restore Table");					
			gainSchedulingFile.close();
			return false;
		}
	}

	/**
	 * Shared by the three capability checks in restoreTablesFromDisk(file).
	 */
	private void showFileError() {	        
		CmeMsgBox.displayWarningDialog(this, 
				"The Table will not be saved because file settings are not compatible with amp.\n\n",
				"Restore Table");
	}

	public void saveTablesToDisk() {
		// Saving to disk needs at least one gain bit, even with key index 0, which the flash save
		// would allow.
		if (!areAnyGainSelected()) {
			displayNoDataInTableMsg();
			return;
		}

		GainSchedulingTableFile gainSchedulingFile = new GainSchedulingTableFile();

		if (!gainSchedulingFile.openFile(this, (byte) 0, "Save Table To Disk"))
			return;

		// With no rows the file is opened and then closed without anything being written to it.
		if (gainSchedulingTableData.getData().size() > 0) {
			try {
				gainSchedulingFile.Save(Integer.toString(gainSchedulingTableData.getConfig()), gainSchedulingTableData.getData());		
			}

			catch (IOException ex) {
				CmeMsgBox.displayWarningDialog(this, ex.getMessage(), "File Save Error");
				gainSchedulingFile.close();
			}
		}

		gainSchedulingFile.close();
	}


	/*******************************************************************************************
	 * updateMemoryUsage
	 */
	public void updateMemoryUsage() {

		// The label text is prefixed with the string built from the grid insets.
		String s = Utility.getInsets(GuiUtilities.getGridInsets(9));

		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			memoryUsageLabel.setText(s + " memory usage: N/A");
			return;
		}

		int memoryUsage = calculateMemoryUsage();
		memoryUsageLabel.setText(s + " memory usage: " + memoryUsage + "%");

		// Below 90% the label is white on blue, 90 to 99% is black on yellow, and 100% or more is
		// yellow on red with a warning dialog. For example, 95% shows yellow.
		if (memoryUsage < 90) {//White - no memory problems
			memoryUsageLabel.setBackground(Color.WHITE);
			memoryUsageLabel.setForeground(Color.BLUE);
		}
		else {
			if (memoryUsage >= 90 && memoryUsage < 100) {//Yellow - getting low on memory
				memoryUsageLabel.setBackground(Color.YELLOW);
				memoryUsageLabel.setForeground(Color.BLACK);
			}
			else {
				//red, show memory exceeded warning dialog.
				memoryUsageLabel.setBackground(Color.RED);
				memoryUsageLabel.setForeground(Color.YELLOW);
				CmeMsgBox.displayWarningDialog(this, "The Table has exceeded the size limit.", "Table Size Exceeded");
			}
		}
	}

	/*******************************************************************************************
	 * calculateMemeoryUsage - Calculate memory usage
	 */
	public int calculateMemoryUsage() {
		//memory usage for the Table file
		int blockCount = 0;
		// The count is two per row plus six for the name string's length doubled. For example, 10
		// rows give 20 + 6 = 26, which CvmDirectory turns into blocks. An empty table adds no
		// blocks.
		int dataCount = gainSchedulingTableData.getData().size() * 2;

		if (dataCount > 0) { // if there is a gain scheduling table data, add its name size
			dataCount += "CAM".getBytes().length * 2;
			blockCount += CvmDirectory.getBlockCount(dataCount);
		}

		//block count from all other CVM files
		blockCount += otherCvmBlockCount;

		//If Amp is virtual, get fileSystemInfo from amp features so memory bars will work.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) //If virtual Amp
			fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();

		return CvmDirectory.getMemoryUsage(blockCount, fileSystemInfo[2]);
	}

	/*******************************************************************************************
	 * Refills the table and menus after a table selection.
	 */
	private void tableListSelected() {
		// Refills the table from the current data and re-evaluates the Edit menu.
		fillTable(gainSchedulingTableData.getData());
		initMenus();
	}

	/*********************************************************************
	 *Delete Selected Table
	 */
	public void deleteSelectedTable() {
		// Deletion proceeds only on OK, then stops a running CVM program and disables the
		// amplifier, returning early if either step fails.
		int resp = CmeMsgBox.displayOkCancelDialog(this, "This will delete the table.", "Delete Table", javax.swing.JOptionPane.WARNING_MESSAGE);//Delete OK

		if (resp != JOptionPane.OK_OPTION)
			return;

		if (cvmRunning)
		{
			if (!MainApplication.progMgr.stopCvmProgram()) return;
		}

		// When the disable is refused, the main frame's memory management flag is cleared before
		// returning.
		if(!MainApplication.progMgr.softwareDisableAmplifier("Software Disable", false, false)) {
			MainApplication.mainFrame.setMemoryMgtInProgress(false);
			return;
		}

		// Local rows are cleared even when no file exists on the amplifier; the delete command is
		// sent only when one does.
		gainSchedulingTableData.clearData();

		if(currentFileID != -1) {
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), 
					(byte)20, (short)3, 
					CvmCommand.subCmdStrings[3], currentFileID));
		}

		//update directoryInfo array so the file just deleted is not there.
		try {
			// Rereading the directory refreshes directoryInfo, currentFileID and the block counts
			// after the deletion; a read error closes the screen.
			getCvmDirectory();//FOR VIRTUAL AMP WHICH RETURNS FALSE
		}
		catch (Exception ex) {
			CmeMsgBox.displayWarningDialog("The Gain Scheduling screen will now be closed for the following reason:\n\n" +
					ex.getMessage(), "Gain Scheduling");

			dispose();
			return;
		}

		fillTable(gainSchedulingTableData.getData());
		updateMemoryUsage();
		initMenus();
		repaint();
	}

	/*******************************************************************************************
	 * Clears the data changed flags.
	 */
	public void clearDataChanged() {
		m_dataHasChanged = false;
		tableEdited = false;
	}

	/*******************************************************************************************
	 * Timer listener class.
	 */
	private class TimerListener implements java.awt.event.ActionListener {
		/**
		 * At most one timer command is outstanding: the flag is cleared when sub-command 17 is
		 * sent and set again by handleCommandComplete or commandFailed.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			if(!okToSendTimerCmd)
				return;

			okToSendTimerCmd = false;
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), 
					(byte)20, (short)17,
					CvmCommand.subCmdStrings[17]));
		}
	}

	/*********************************************************************
	 * Create New Table
	 */
	public void createNewTable() {
		// The overwrite question is asked only when rows already exist.
		if (gainSchedulingTableData.getData().size() > 0) {
			if (!CmeMsgBox.displayQuestionDialog(this, "This will overwrite gain scheduling table.\nDo you wish to continue? ", "Create New Gain Scheduling Table"))
				return;
		}

		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();

		// The line limit is fileSystemInfo[2] times fileSystemInfo[1], halved and capped at 4032.
		// For example, 64 and 128 give 8192 / 2 = 4096, which is capped to 4032.
		int temp = Math.round(fileSystemInfo[2] * fileSystemInfo[1]) / 2;

		if (temp > 4032)
			temp = 4032;

		short maxLineCount = (short)temp;
		NewCvmTableScreen newTableScreen = new NewCvmTableScreen(this, true, 2, maxLineCount, "New Table");
		int lineCount = newTableScreen.displayNewTableDialog();

		// A count of 0 means the dialog was cancelled, and the current table is kept.
		if (lineCount == 0)
			return;

		// The config survives the new table; only the rows are replaced, each made with all eight
		// values zero.
		int config = gainSchedulingTableData.getConfig();
		gainSchedulingTableData = new GainSchedulingTableData();
		gainSchedulingTableData.setConfig(config);
		Vector v = new Vector(lineCount);//fill with 0 value for newly specified line count

		for (int i = 0; i < lineCount; i++) {
			v.add(gainSchedulingTableData.getRowInstance(0,0,0,0,0,0,0,0));
		}

		gainSchedulingTableData.setData(v);
		// Marks the new table as edited, so validateTable checks it before a flash save.
		tableEdited = true;
		fillTable(v);
		updateMemoryUsage();
		initMenus();
	}


	public void insertLineBefore() {
		int row = guiGainSchedulingTable.getSelectedRow();
		int col = guiGainSchedulingTable.getSelectedColumn();

		// -1 means no cell is selected.
		if (row == -1) {
			CmeMsgBox.displayInformationDialog(this, "Select a field in the gain scheduling table to perform this function.", "Insert Line Error");
			return;
		}

		gainSchedulingTableData.getData().insertElementAt(gainSchedulingTableData.getRowInstance(0,0,0,0,0,0,0,0), row);
		tableEdited = true;
		fillTable(gainSchedulingTableData.getData());
		updateMemoryUsage();
		// The same index is selected again, which now points at the new blank row pushed in above
		// the old selection.
		selectCell(row, col);
	}

	public void insertLineAfter() {
		// Adding 1 turns the "no selection" value -1 into 0, which is tested below. For example, a
		// selected row 2 inserts the blank row at index 3.
		int row = guiGainSchedulingTable.getSelectedRow() + 1;
		int col = guiGainSchedulingTable.getSelectedColumn();

		if (row == 0) {// no row selected

			CmeMsgBox.displayInformationDialog(this, "Select a field in the gain scheduling table to perform this function.", "Insert Line Error");
			return;
		}

		gainSchedulingTableData.getData().insertElementAt(gainSchedulingTableData.getRowInstance(0,0,0,0,0,0,0,0), row);
		tableEdited = true;
		fillTable(gainSchedulingTableData.getData());
		updateMemoryUsage();
		selectCell(row, col);
	}

	public void deleteCurrentLine() {
		int row = guiGainSchedulingTable.getSelectedRow();
		int col = guiGainSchedulingTable.getSelectedColumn();

		if (row == -1) {

			CmeMsgBox.displayInformationDialog(this, "Select a field in the gain scheduling table to perform this function.", "Delete Line Error");
			return;
		}

		// Removing a row shrinks the table; selectCell then clamps the selection, and initMenus
		// may disable the Edit menu if no rows remain.
		gainSchedulingTableData.getData().remove(row);
		tableEdited = true;
		fillTable(gainSchedulingTableData.getData());
		updateMemoryUsage();
		selectCell(row, col);
		initMenus();
	}

	public void selectCell(int row, int col) {
		int rowCount = guiGainSchedulingTable.getRowCount();
		// An index past the end moves to the last row; for example, row 5 in a 5-row table becomes
		// 4.
		if (row >= rowCount)
			row = rowCount - 1;
		guiGainSchedulingTable.changeSelection(row, col, false, false);
	}

	/*******************************************************************************************
	 * Enables the Edit menu only when the table tab is selected and the table has data.
	 */
	public void initMenus() {

		// The Edit menu is enabled only on the Table tab with at least one row. It is re-evaluated
		// after every row-count change and every tab switch.
		if (jTabbedPane1.getSelectedIndex() == tableTab && gainSchedulingTableData.getData().size() > 0) {
			editMenu.setEnabled(true);
		}
		else {
			editMenu.setEnabled(false);
		}
	}

	/*******************************************************************************************
	 * CheckEditInProg
	 */
	public void checkEditInProg() {
		int row = guiGainSchedulingTable.getSelectedRow();
		int col = guiGainSchedulingTable.getSelectedColumn();

		// Commits a cell still being edited, so its value goes through tableChanged into the data
		// before an action reads the rows.
		if (guiGainSchedulingTable.isEditing())
			guiGainSchedulingTable.getCellEditor(row, col).stopCellEditing();
	}

	/*******************************************************************************************
	 * Returns true if the table or the setup has been changed.
	 * @return true if there is unsaved data.
	 */
	public boolean isDataChanged() {
		// Either a table edit or a setup (config) change counts as unsaved data.
		if (tableEdited)
			return true;

		return m_dataHasChanged;
	}

	/*********************************************************************
	 * UploadDoneObsrv class.
	 */
	protected class UploadDoneObsrv implements java.util.Observer {
		public void update(java.util.Observable ob, Object obj) 
		{
			// The observable passes the new file id as a Short. After completion the restore menu
			// items are re-enabled and the thread reference is dropped.
			toFlashComplete(((Short)obj).shortValue());
			MainApplication.mainFrame.setRestoreMenuItemsEnabled(true);
			upldThread = null;
		}
	}

	/*********************************************************************
	 * Called when the table upload to flash is done; saves the config and rereads the directory.
	 */
	public void toFlashComplete(short fileId) {
		// The config word is sent and written to flash only after the table upload finishes, then
		// the new file id is kept and the buttons and change flags are reset.
		sendParameter((short) 295, Integer.toString(gainSchedulingTableData.getConfig()), (short) 0);
		writeParamToFlash((short) 295);
		setCursor(Cursor.DEFAULT_CURSOR);
		currentFileID = fileId;
		setGuiComponentsEnabled(true);
		clearDataChanged();

		try {
			// Rereading the directory updates the block counts and file list after the upload; a
			// read error only warns.
			getCvmDirectory();
		}
		catch (Exception ex) {
			CmeMsgBox.displayWarningDialog("Error reading the CVM Directory", "Gain Scheduling");
		}
	}

	/*******************************************************************************************
	 * This method is called when the user changes tabs on the JTabbedPane.
	 */
	private void handleTabbedPaneChange() {
		// Any open cell edit is committed before the tab changes. Entering the Table tab refills
		// it, so config changes made on the Config tab show up in the column headings and
		// editability.
		checkEditInProg();
		initMenus();

		if (jTabbedPane1.getSelectedIndex() == tableTab)
			fillTable(gainSchedulingTableData.getData());
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        triggerTypeButtonGroup = new ButtonGroup();
        incrementButtonGroup = new ButtonGroup();
        controlButtonGroup = new ButtonGroup();
        inputTriggerbuttonGroup = new ButtonGroup();
        startupButtonGroup = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        configPanel = new JPanel();
        keyParameterComboBox = new JComboBox<String>();
        jLabel1 = new JLabel();
        absoluteValCheckBox = new JCheckBox();
        referencedCheckBox = new JCheckBox();
        jPanel1 = new JPanel();
        ppCheckBox = new JCheckBox();
        vpCheckBox = new JCheckBox();
        viCheckBox = new JCheckBox();
        currentOffsetCheckBox = new JCheckBox();
        piCheckBox = new JCheckBox();
        pdCheckBox = new JCheckBox();
        phaseAdvCheckBox = new JCheckBox();
        programPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        guiGainSchedulingTable = new JTable();
        memoryUsageLabel = new JLabel();
        deleteButton = new JButton();
        newTableButton = new JButton();
        closeButton = new JButton();
        toDiskButton = new JButton();
        fromDiskButton = new JButton();
        toFlashButton = new JButton();
        fromFlashButton = new JButton();
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        newTableMenuItem = new JMenuItem();
        saveTablesMenuItem = new JMenuItem();
        restoreTableMenuItem = new JMenuItem();
        editMenu = new JMenu();
        insertBeforeMenuItem = new JMenuItem();
        insertAfterMenuItem = new JMenuItem();
        deleteLineMenuItem = new JMenuItem();

        // Closing the window does nothing by itself; the listener below routes it through
        // closeScreen, which can ask to save first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // These placeholder items are replaced by the real key parameter names in show().
        keyParameterComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        keyParameterComboBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                keyParameterComboBox_actionPerformed(evt);
            }
        });

        jLabel1.setText("Key Parameter:");

        absoluteValCheckBox.setText("Use Absolute Value of Key Parameter");
        absoluteValCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        absoluteValCheckBox.setMargin(new Insets(0, 0, 0, 0));
        absoluteValCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                absoluteValCheckBoxActionPerformed(evt);
            }
        });

        referencedCheckBox.setText("Disable Gain Scheduling Until Axis is Referenced");
        referencedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        referencedCheckBox.setMargin(new Insets(0, 0, 0, 0));
        referencedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                referencedCheckBoxActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder("Select Gains"));
        ppCheckBox.setText("Position Loop Pp");
        ppCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ppCheckBox.setMargin(new Insets(0, 0, 0, 0));
        ppCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ppCheckBoxActionPerformed(evt);
            }
        });

        vpCheckBox.setText("Velocity Loop Vp");
        vpCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        vpCheckBox.setMargin(new Insets(0, 0, 0, 0));
        vpCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                vpCheckBoxActionPerformed(evt);
            }
        });

        viCheckBox.setText("Velocity Loop Vi");
        viCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        viCheckBox.setMargin(new Insets(0, 0, 0, 0));
        viCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                viCheckBoxActionPerformed(evt);
            }
        });

        currentOffsetCheckBox.setText("Current Loop Offset");
        currentOffsetCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        currentOffsetCheckBox.setMargin(new Insets(0, 0, 0, 0));
        currentOffsetCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                currentOffsetCheckBoxActionPerformed(evt);
            }
        });

        piCheckBox.setText("Position Loop Pi");
        piCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        piCheckBox.setMargin(new Insets(0, 0, 0, 0));
        piCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                piCheckBoxActionPerformed(evt);
            }
        });

        pdCheckBox.setText("Position Loop Pd");
        pdCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pdCheckBox.setMargin(new Insets(0, 0, 0, 0));
        pdCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdCheckBoxActionPerformed(evt);
            }
        });

        phaseAdvCheckBox.setText("Phase Adjust");
        phaseAdvCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        phaseAdvCheckBox.setMargin(new Insets(0, 0, 0, 0));
        phaseAdvCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                phaseAdvCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(ppCheckBox)
            .add(vpCheckBox)
            .add(viCheckBox)
            .add(currentOffsetCheckBox))
            .addPreferredGap(LayoutStyle.RELATED, 29, Short.MAX_VALUE)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(piCheckBox)
            .add(pdCheckBox)
            .add(phaseAdvCheckBox))
            .add(36, 36, 36))
        );

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(ppCheckBox)
            .add(piCheckBox))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(vpCheckBox)
            .add(pdCheckBox))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(viCheckBox)
            .add(phaseAdvCheckBox))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(currentOffsetCheckBox)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout configPanelLayout = new GroupLayout(configPanel);
        configPanel.setLayout(configPanelLayout);
        configPanelLayout.setHorizontalGroup(
            configPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(configPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
            .add(jLabel1)
            .add(16, 16, 16)
            .add(keyParameterComboBox, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
            .add(absoluteValCheckBox)
            .add(referencedCheckBox)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(531, Short.MAX_VALUE))
        );

        configPanelLayout.setVerticalGroup(
            configPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(configPanelLayout.createSequentialGroup()
            .add(25, 25, 25)
            .add(configPanelLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(jLabel1)
            .add(keyParameterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(21, 21, 21)
            .add(absoluteValCheckBox)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(referencedCheckBox)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 106, Short.MAX_VALUE)
            .addContainerGap())
        );

        jTabbedPane1.addTab("Config", configPanel);

        // The initial model makes every column except the first editable; fillTable replaces it
        // with a model built from the config.
        guiGainSchedulingTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
            " ", "Key Value", "P Loop Pp", "V Loop Vp", "V Loop Vi", "Current Offset (A)", "P Loop Pi", "P Loop Pd", "Phase Adjust"
            }
        ) {
            Class[] types = new Class [] {
                Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Double.class, Integer.class, Integer.class, Integer.class
            };
            boolean[] canEdit = new boolean [] {
                false, true, true, true, true, true, true, true, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        guiGainSchedulingTable.setRowSelectionAllowed(false);
        tableScrollPane.setViewportView(guiGainSchedulingTable);

        // The label is opaque so that the background colours set by updateMemoryUsage are visible.
        memoryUsageLabel.setBackground(new Color(255, 255, 255));
        memoryUsageLabel.setForeground(new Color(0, 51, 255));
        memoryUsageLabel.setText("Memory Usage: ???%");
        memoryUsageLabel.setToolTipText("The percentage of CVM flash memory used by tables and CVM programs.");
        memoryUsageLabel.setOpaque(true);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/Delete24.gif"))); // NOI18N
        deleteButton.setToolTipText("Delete gain scheduling table from amplifier flash and PC.");
        deleteButton.setMaximumSize(new Dimension(35, 29));
        deleteButton.setMinimumSize(new Dimension(35, 29));
        deleteButton.setPreferredSize(new Dimension(35, 29));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        newTableButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/New24.gif"))); // NOI18N
        newTableButton.setToolTipText("Create a new gain scheduling table.");
        newTableButton.setMargin(new Insets(0, 0, 0, 0));
        newTableButton.setMaximumSize(new Dimension(35, 29));
        newTableButton.setMinimumSize(new Dimension(35, 29));
        newTableButton.setPreferredSize(new Dimension(35, 29));
        newTableButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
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
            .add(programPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(tableScrollPane, GroupLayout.DEFAULT_SIZE, 808, Short.MAX_VALUE)
            .add(programPanelLayout.createSequentialGroup()
            .add(memoryUsageLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(newTableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(deleteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
        );
        programPanelLayout.setVerticalGroup(
            programPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, programPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(tableScrollPane, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(programPanelLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(memoryUsageLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
            .add(newTableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(deleteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );

        jTabbedPane1.addTab("Table", programPanel);

        closeButton.setActionCommand("\n");
        closeButton.setLabel("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        toDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filesaveSmall.png"))); // NOI18N
        toDiskButton.setToolTipText("Save gain scheduling table and setup to disk.");
        toDiskButton.setMargin(new Insets(0, 0, 0, 0));
        toDiskButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                toDiskButtonActionPerformed(evt);
            }
        });

        fromDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/OpenSmall.png"))); // NOI18N
        fromDiskButton.setToolTipText("Restore gain scheduling table and setup from disk.");
        fromDiskButton.setMargin(new Insets(0, 0, 0, 0));
        fromDiskButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fromDiskButtonActionPerformed(evt);
            }
        });

        toFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash.jpg"))); // NOI18N
        toFlashButton.setToolTipText("Save gain sceduling table and setup to amplifier flash memory.");
        toFlashButton.setMargin(new Insets(0, 0, 0, 0));
        toFlashButton.setMaximumSize(new Dimension(35, 29));
        toFlashButton.setMinimumSize(new Dimension(35, 29));
        toFlashButton.setPreferredSize(new Dimension(35, 29));
        toFlashButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                toFlashButtonActionPerformed(evt);
            }
        });

        fromFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromflash.jpg"))); // NOI18N
        fromFlashButton.setToolTipText("Restores gain scheduling table and setup from amplifier flash memory.");
        fromFlashButton.setMargin(new Insets(0, 0, 0, 0));
        fromFlashButton.setMaximumSize(new Dimension(35, 29));
        fromFlashButton.setMinimumSize(new Dimension(35, 29));
        fromFlashButton.setPreferredSize(new Dimension(35, 29));
        fromFlashButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fromFlashButtonActionPerformed(evt);
            }
        });

        fileMenu.setMnemonic('f');
        fileMenu.setText("File");
        newTableMenuItem.setMnemonic('n');
        newTableMenuItem.setText("New Table");
        newTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newTableMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(newTableMenuItem);
        saveTablesMenuItem.setMnemonic('s');
        saveTablesMenuItem.setText("Save Gain Table And Setup");
        saveTablesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveTablesMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveTablesMenuItem);
        restoreTableMenuItem.setMnemonic('r');
        restoreTableMenuItem.setText("Restore Gain Table And Setup");
        restoreTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertBeforeMenuItemActionPerformed(evt);
            }
        });

        editMenu.add(insertBeforeMenuItem);
        insertAfterMenuItem.setMnemonic('A');
        insertAfterMenuItem.setText("Insert Line After");
        insertAfterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertAfterMenuItemActionPerformed(evt);
            }
        });

        editMenu.add(insertAfterMenuItem);
        deleteLineMenuItem.setMnemonic('D');
        deleteLineMenuItem.setText("Delete Current Line");
        deleteLineMenuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(0, 0, Short.MAX_VALUE)
            .add(fromDiskButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(toDiskButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(toFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(fromFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(103, 103, 103)
            .add(closeButton))
            .add(jTabbedPane1))
            .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(closeButton))
            .add(layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(toDiskButton)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(fromDiskButton)
            .add(toFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(fromFlashButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The checkbox handlers below each set or clear one config bit and mark the setup changed.
     * They need no inhibit check, because setSelected on a JCheckBox does not fire action events.
     * This one controls Vi, bit 0x40000.
     */
    private void viCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (viCheckBox.isSelected())
            config |= 0x40000;
        else
            config &= ~0x40000;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_viCheckBoxActionPerformed

    /**
     * Vp, bit 0x20000.
     */
    private void vpCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vpCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (vpCheckBox.isSelected())
            config |= 0x20000;
        else
            config &= ~0x20000;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_vpCheckBoxActionPerformed

    /**
     * Pp, bit 0x10000.
     */
    private void ppCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ppCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (ppCheckBox.isSelected())
            config |= 0x10000;
        else
            config &= ~0x10000;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_ppCheckBoxActionPerformed

    /**
     * Option bit 0x200, which setupConfig also maps to this checkbox.
     */
    private void referencedCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_referencedCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (referencedCheckBox.isSelected())
            config |= 0x200;
        else
            config &= ~0x200;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_referencedCheckBoxActionPerformed

    /**
     * Option bit 0x100, which setupConfig also maps to this checkbox.
     */
    private void absoluteValCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_absoluteValCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (absoluteValCheckBox.isSelected())
            config |= 0x100;
        else
            config &= ~0x100;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_absoluteValCheckBoxActionPerformed

    private void restoreTableMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_restoreTableMenuItemActionPerformed
        // Commits a pending cell edit before the disk restore replaces the data.
        checkEditInProg();
        handleFromDiskAction();
    }//GEN-LAST:event_restoreTableMenuItemActionPerformed

    private void saveTablesMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveTablesMenuItemActionPerformed
        saveTables();
    }//GEN-LAST:event_saveTablesMenuItemActionPerformed

    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        handleTabbedPaneChange();
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void newTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newTableButtonActionPerformed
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

    /**
     * The prompt names flash or disk depending on whether the amp is virtual. okToClose decides
     * whether to close, and dispose() runs only when it returns true.
     */
    private void closeScreen() {
        checkEditInProg();
        String msg = "Gain Scheduling has been changed.\nDo you want to save it to flash before closing screen?";

        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
            msg = "Gain Scheduling has been changed.\nDo you want to save it to disk before closing screen?";

        if (okToClose(msg, "Gain Scheduling Changed"))
            dispose();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        closeScreen();
    }//GEN-LAST:event_formWindowClosing

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        deleteSelectedTable();
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void fromFlashButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fromFlashButtonActionPerformed
        // The overwrite question appears only when there are unsaved changes and the amp is real.
        if (isDataChanged()) {
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {// don't display for virtual amp
                if (!CmeMsgBox.displayQuestionDialog(this, "You are about to overwrite your data with stored data.\n Do you wish to continue? ", "Overwriting Gain Scheduling Tables"))
                    return;
            }
        }

        setCursor(Cursor.WAIT_CURSOR);
        // Parameter 295 is requested from the amplifier before the table files are read.
        getParamFromAmp((short) 295, (short) 0);
        fromFlashInProgress = true;
        m_flashDirection = 1;            // 1 refers fom flash
        restoreTablesFromFlash();
        fromFlashInProgress = false;
        setCursor(Cursor.DEFAULT_CURSOR);
        repaint();
    }//GEN-LAST:event_fromFlashButtonActionPerformed

    private void toFlashButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toFlashButtonActionPerformed
        // A click during a flash read is ignored.
        if (fromFlashInProgress)
            return;

        checkEditInProg();

        if (!validateTable())
            return;

        setCursor(Cursor.WAIT_CURSOR);
        setGuiComponentsEnabled(false);
        // The buttons stay disabled until toFlashComplete re-enables them; they are re-enabled
        // here only when the save did not start.
        m_flashDirection = 0;            // 0 refers to flash

        if (!saveTablesToFlash()) {
            setCursor(Cursor.DEFAULT_CURSOR);
            setGuiComponentsEnabled(true);
        }
    }//GEN-LAST:event_toFlashButtonActionPerformed

    private void fromDiskButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fromDiskButtonActionPerformed
        handleFromDiskAction();
    }//GEN-LAST:event_fromDiskButtonActionPerformed

    private void saveTables() {
        checkEditInProg();

        // An empty table is refused here, before the disk dialog opens.
        if (gainSchedulingTableData.getData().size() > 0) {
            if (handleToDiskAction()) {
            }
        }
        else {
            CmeMsgBox.displayWarningDialog(this, "This operation will not be performed, no data in table. \n\n", "Error in Table");
        }
    }

    private void toDiskButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toDiskButtonActionPerformed
        saveTables();
    }//GEN-LAST:event_toDiskButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        closeScreen();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void keyParameterComboBox_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_keyParameterComboBox_actionPerformed

        // setupConfig selects the combo item programmatically, which fires this handler; the
        // inhibit check keeps that from being taken as a user change.
        if (m_inhibitGuiEvents)
            return;

        int config = gainSchedulingTableData.getConfig();

        // KEY Parameter is one comboBox, and 3 bits of config
        int keyIndex = keyParameterComboBox.getSelectedIndex();

        // set the proper Key bit
        config = (config & ~7) | keyIndex;
        gainSchedulingTableData.setConfig(config);

        // Selecting index 0 disables the Table tab, the same rule that setupConfig applies.
        jTabbedPane1.setEnabledAt(tableTab, keyIndex != 0);

        m_dataHasChanged = true;
    }//GEN-LAST:event_keyParameterComboBox_actionPerformed

    /**
     * Current offset, bit 0x80000; the checkbox is disabled unless the amp supports gain
     * scheduling revision 2.
     */
    private void currentOffsetCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currentOffsetCheckBoxActionPerformed 
        int config = gainSchedulingTableData.getConfig();

        if (currentOffsetCheckBox.isSelected())
            config |= 0x80000;
        else
            config &= ~0x80000;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_currentOffsetCheckBoxActionPerformed 

    /**
     * Pi, bit 0x100000; the checkbox is disabled unless the amp is PI/PD capable.
     */
    private void piCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_piCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (piCheckBox.isSelected())
            config |= 0x100000;
        else
            config &= ~0x100000;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_piCheckBoxActionPerformed

    /**
     * Pd, bit 0x200000; the checkbox is disabled unless the amp is PI/PD capable.
     */
    private void pdCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (pdCheckBox.isSelected())
            config |= 0x200000;
        else
            config &= ~0x200000;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_pdCheckBoxActionPerformed

    /**
     * Phase adjust, bit 0x400000; the checkbox is disabled unless the amp supports phase advance.
     */
    private void phaseAdvCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_phaseAdvCheckBoxActionPerformed
        int config = gainSchedulingTableData.getConfig();

        if (phaseAdvCheckBox.isSelected())
            config |= 0x400000;
        else
            config &= ~0x400000;

        gainSchedulingTableData.setConfig(config);
        m_dataHasChanged = true;
    }//GEN-LAST:event_phaseAdvCheckBoxActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox absoluteValCheckBox;
    private JButton closeButton;
    private JPanel configPanel;
    private ButtonGroup controlButtonGroup;
    private JCheckBox currentOffsetCheckBox;
    private JButton deleteButton;
    private JMenuItem deleteLineMenuItem;
    private JMenu editMenu;
    private JMenu fileMenu;
    private JButton fromDiskButton;
    private JButton fromFlashButton;
    private JTable guiGainSchedulingTable;
    private ButtonGroup incrementButtonGroup;
    private ButtonGroup inputTriggerbuttonGroup;
    private JMenuItem insertAfterMenuItem;
    private JMenuItem insertBeforeMenuItem;
    private JLabel jLabel1;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JComboBox keyParameterComboBox;
    private JLabel memoryUsageLabel;
    private JButton newTableButton;
    private JMenuItem newTableMenuItem;
    private JCheckBox pdCheckBox;
    private JCheckBox phaseAdvCheckBox;
    private JCheckBox piCheckBox;
    private JCheckBox ppCheckBox;
    private JPanel programPanel;
    private JCheckBox referencedCheckBox;
    private JMenuItem restoreTableMenuItem;
    private JMenuItem saveTablesMenuItem;
    private ButtonGroup startupButtonGroup;
    private JScrollPane tableScrollPane;
    private JButton toDiskButton;
    private JButton toFlashButton;
    private ButtonGroup triggerTypeButtonGroup;
    private JCheckBox viCheckBox;
    private JCheckBox vpCheckBox;
    // End of variables declaration//GEN-END:variables

}
