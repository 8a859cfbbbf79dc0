/*
 * Shows, edits and moves an encoder correction table and its config parameter 318 between this
 * window, disk files and the amplifier's CVM flash file system. show() registers observers, reads
 * the CVM directory and then either loads the current axis's table from flash or shows the empty
 * in-memory table; dispose() removes those registrations again. One EncoderCorrectionsTableData
 * object holds the data: fillTable rebuilds the JTable from it, and user edits flow back through
 * tableChanged and the config field handlers. m_inhibitGuiEvents keeps programmatic updates from
 * being taken as user edits. Flash writes run on a CvmUpldDataThread whose completion arrives
 * through UploadDoneObsrv, which then writes parameter 318 and re-reads the directory. A 500 ms
 * timer sends a CVM subcommand only after the previous CVM command has completed.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.CvmFileInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Works on one EncoderCorrectionsTableData for the amplifier's current axis. Screen, disk and
 * flash operations all read from or replace that object, so any method that swaps it must refill
 * the JTable through fillTable afterwards.
 */
public class EncoderCorrectionTableFrame extends CvmTableFrame implements TableModelListener, CvmTable {	
	//GUI elements declaration
	private javax.swing.JFrame jFrame1;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JMenu editMenu;
	private javax.swing.JMenuItem deleteLineMenuItem;
	private javax.swing.JMenuItem insertBeforeMenuItem;
	private javax.swing.JMenuItem insertAfterMenuItem;
	private javax.swing.JButton toDiskButton;
	private javax.swing.JButton toFlashButton;
	private javax.swing.JButton fromDiskButton;
	private javax.swing.JButton fromFlashButton;
	private javax.swing.JPanel configPanel;
	private javax.swing.JComboBox<String> selectionComboBox;
	private javax.swing.JLabel periodCountsLabel;
	private javax.swing.JTextField periodCountsTextField;
	private javax.swing.JLabel firstEncPosLabel;
	private javax.swing.JTextField firstEncPosTextField;
	private javax.swing.JLabel wrapPosLabel;
	private javax.swing.JTextField wrapPosTextField;
	private javax.swing.JPanel programPanel;
	private javax.swing.JScrollPane tableScrollPane;
	private javax.swing.JTable guiEncoderCorrectionsTable;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton newTableButton;
	private javax.swing.JLabel memoryUsageLabel;
	private javax.swing.JMenuItem restoreTableMenuItem;
	private javax.swing.JMenuItem saveTablesMenuItem;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenuItem newTableMenuItem;
	/**
	 * Holds the rows and the config, period, first-position and wrap values. tableChanged and the
	 * line editing methods change its row Vector in place, so JTable row i always maps to Vector
	 * element i.
	 */
	private EncoderCorrectionsTableData encoderCorrectionsTableData;
	/**
	 * Created once and attached as observer to each new upload thread in saveTablesToFlash.
	 */
	private UploadDoneObsrv uploadDoneObsrv = new UploadDoneObsrv();
	/**
	 * -1 means the CVM directory holds no table file for this axis; any other value is the file id
	 * that deleteSelectedTable and saveTablesToFlash send with subcommand 3 and hand to the upload
	 * thread.
	 */
	private short currentFileID;
	/**
	 * Set by cell edits, inserts, deletes and new tables. validateTable checks row data only when
	 * it is set, and isDataChanged reports true for it even when the table is empty.
	 */
	private boolean tableEdited;
	/**
	 * Model column indexes: column 0 holds read-only line numbers and column 1 the editable
	 * correction value.
	 */
	private final int LINE_NUMBER_COLUMN = 0;
	private final int VALUE_COLUMN = 1;
	//============================Constructors=============================
	public EncoderCorrectionTableFrame() {
		initComponents();
		// Installed after initComponents because the table must exist first. The monitor timer is
		// only built here; show starts it through startMonitorTimer.
		guiEncoderCorrectionsTable.setDefaultEditor(Integer.class, new CellEditor());
		screenName = "Corrections Table";
		setIconImage(CompanyInfo.getStdIconImage());
		m_paramMonitorTimer = new Timer(500, new TimerListener());
	}

	//===========================public methods============================
	public void show() {
		//if the screen is already opened, just bring it to the front
		if(isVisible()) {
			// When the window is already visible, initialisation is skipped so the current table
			// and any unsaved edits are kept.
			super.show();
			MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
			return;
		}

		// The window always opens on the Config tab.
		jTabbedPane1.setSelectedIndex(0);
		memoryUsageLabel.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());

		// initInProg makes updateGUI stop after setupConfig, and m_inhibitGuiEvents keeps the
		// combo and table handlers from treating the set-up as user edits. Both flags are cleared
		// near the end of show.
		initInProg = true;
		m_inhibitGuiEvents = true;
		// Replaces the combo items before setupConfig selects an index from the config bits.
		GuiUtilities.setupComboBox(selectionComboBox, 
				AmplifierConstants.ENC_CORRECTIONS_CONFIG_ARRAY);
		// These three observers are removed again in dispose.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		//set a longer command timeout, just while this screen is active
		MainApplication.progMgr.setCommTimeout(5000); 
		// Each opening starts from an empty, unedited data object; readAllParameters then stores
		// parameter 318's local value in it.
		clearDataChanged();
		waitingToClose = false;
		checkForFlashWriteError();
		initEncoderCorrectionsTableData();
		readAllParameters();
		initGuiTable();

		//get the cvm file system directory, unless current amp is virtual
		fromFlashInProgress = true;
		// fromFlashInProgress makes the to-flash button handler return at once while the directory
		// is read and the table restored. 1 is the same direction value the from-flash button
		// sets.
		m_flashDirection = 1;
		boolean result;
		try 
		{
			// Returns false for a virtual amplifier or when no table file exists, and true when
			// currentFileID names a file. It throws when the directory comes back empty.
			result = getCvmDirectory();
		}
		catch ( Exception ex) {       
			// Opening is abandoned: the window is not shown, and the cursor and the two progress
			// flags are reset so a later show starts from the same state.
			CmeMsgBox.displayWarningDialog(
					"The Corrections table screen will not be opened for the following reason:\n\n" + ex.getMessage(),
					"Corrections table");
			MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);
			initInProg = false;
			fromFlashInProgress = false;
			return;		
		}
		// false covers both a virtual amplifier and an amplifier with no table file; in either
		// case the empty in-memory table is displayed.
		if(!result)
		{
			//if there is no correction table in file system (in amp memory), fill table
			fillTable(encoderCorrectionsTableData.getData());
		}
		else {
			//else restore correction table data from flash
			restoreTablesFromFlash();		 	
		}
		fromFlashInProgress = false;
		// Runs after the restore so the percentage counts the loaded rows plus the
		// otherCvmBlockCount taken from the directory read.
		updateMemoryUsage();
		initMenus();
		//set the default cursor back again
		MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);

		startMonitorTimer(); //start the periodic monitor timer

		// Enables every button, then turns the two flash buttons off again for a virtual
		// amplifier, which has no flash to read or write.
		setGuiComponentsEnabled(true);
		toFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
		fromFlashButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
		((DefaultTableModel)guiEncoderCorrectionsTable.getModel()).addTableModelListener(this);

		// From here on updateGUI also refreshes the three config text fields.
		initInProg = false;
		m_inhibitGuiEvents = false;

		// Key listeners go on all three component sets, and dispose removes them from the same
		// three sets.
		addKeyListeners(configPanel.getComponents());
		addKeyListeners(programPanel.getComponents());
		addKeyListeners(this.getContentPane().getComponents());
		super.show();
	}

	/**
	 * Builds and lays out every component and wires each listener to a private handler method. It
	 * loads no data, so show must still fill the combo, the fields and the table.
	 */
	private void initComponents() {
		jFrame1 = new JFrame();
		jTabbedPane1 = new JTabbedPane();
		configPanel = new JPanel();
		selectionComboBox = new JComboBox<String>();
		periodCountsLabel = new JLabel();
		periodCountsTextField = new JTextField();
		firstEncPosLabel = new JLabel();
		firstEncPosTextField = new JTextField();
		wrapPosLabel = new JLabel();
		wrapPosTextField = new JTextField();
		programPanel = new JPanel();
		tableScrollPane = new JScrollPane();
		guiEncoderCorrectionsTable = new JTable();
		memoryUsageLabel = new JLabel();
		deleteButton = new JButton();
		newTableButton = new JButton();
		fromDiskButton = new JButton();
		toDiskButton = new JButton();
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

		javax.swing.GroupLayout jFrame1Layout = new javax.swing.GroupLayout(jFrame1.getContentPane());
		jFrame1.getContentPane().setLayout(jFrame1Layout);
		jFrame1Layout.setHorizontalGroup(
				jFrame1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 400, Short.MAX_VALUE)
				);
		jFrame1Layout.setVerticalGroup(
				jFrame1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 300, Short.MAX_VALUE)
				);

		// Closing goes through formWindowClosing and closeScreen, which calls dispose only when
		// okToClose returns true.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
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

		// show replaces these four items through GuiUtilities.setupComboBox.
		selectionComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		selectionComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectionComboBoxActionPerformed(evt);
			}
		});

		periodCountsLabel.setText("Period Counts:");

		// setupConfig and updateConfigFields overwrite this text before the window appears.
		periodCountsTextField.setText("jTextField1");
		// Each config field is validated both on Enter and on focus loss; the focus handlers skip
		// text that matches the stored value.
		periodCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				periodCountsTextFieldFocusLost(evt);
			}
		});
		periodCountsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				periodCountsTextFieldActionPerformed(evt);
			}
		});

		firstEncPosLabel.setText("First Encoder Position:");

		firstEncPosTextField.setText("jTextField1");
		firstEncPosTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				firstEncPosTextFieldFocusLost(evt);
			}
		});
		firstEncPosTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				firstEncPosTextFieldActionPerformed(evt);
			}
		});

		wrapPosLabel.setText("Wrap Position:");

		wrapPosTextField.setText("jTextField1");
		wrapPosTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				wrapPosTextFieldFocusLost(evt);
			}
		});
		wrapPosTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				wrapPosTextFieldActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout configPanelLayout = new javax.swing.GroupLayout(configPanel);
		configPanel.setLayout(configPanelLayout);
		configPanelLayout.setHorizontalGroup(
				configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(configPanelLayout.createSequentialGroup()
						.addGap(27, 27, 27)
						.addGroup(configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addGroup(configPanelLayout.createSequentialGroup()
										.addComponent(periodCountsLabel)
										.addGap(46, 46, 46)
										.addComponent(periodCountsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addComponent(selectionComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGroup(configPanelLayout.createSequentialGroup()
												.addGroup(configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(firstEncPosLabel)
														.addComponent(wrapPosLabel))
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
														.addGroup(configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(firstEncPosTextField)
																.addComponent(wrapPosTextField))))
																.addContainerGap(123, Short.MAX_VALUE))
																);
		configPanelLayout.setVerticalGroup(
				configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(configPanelLayout.createSequentialGroup()
						.addGap(38, 38, 38)
						.addComponent(selectionComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(24, 24, 24)
						.addGroup(configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(periodCountsLabel)
								.addComponent(periodCountsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(firstEncPosLabel)
										.addComponent(firstEncPosTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(configPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(wrapPosLabel)
												.addComponent(wrapPosTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addContainerGap(90, Short.MAX_VALUE))
												);
		jTabbedPane1.addTab("Config", configPanel);

		// fillTable later replaces this model with one from getTableModel, whose value column
		// carries a title that depends on the selected config.
		guiEncoderCorrectionsTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {
				},
				new String [] {
						" ", "Correction Value"
				}
				) {
			Class[] types = new Class [] {
					java.lang.Integer.class, java.lang.Integer.class
			};
			boolean[] canEdit = new boolean [] {
					false, true
			};

			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		});
		// insertLineBefore, insertLineAfter and deleteCurrentLine still read the selected row and
		// column indexes.
		guiEncoderCorrectionsTable.setRowSelectionAllowed(false);
		guiEncoderCorrectionsTable.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				guiEncoderCorrectionsTableFocusLost(evt);
			}
		});
		tableScrollPane.setViewportView(guiEncoderCorrectionsTable);

		memoryUsageLabel.setBackground(new java.awt.Color(255, 255, 255));
		memoryUsageLabel.setForeground(new java.awt.Color(0, 51, 255));
		// updateMemoryUsage overwrites this text and the colours once the directory has been read.
		memoryUsageLabel.setText("Memory Usage: ???%");
		memoryUsageLabel.setToolTipText("The percentage of CVM flash memory used by tables and CVM programs.");
		memoryUsageLabel.setOpaque(true);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/Delete24.gif")));
		deleteButton.setToolTipText("Deletes the highlighted correction table from amplifier flash and PC.");
		deleteButton.setMaximumSize(new java.awt.Dimension(35, 29));
		deleteButton.setMinimumSize(new java.awt.Dimension(35, 29));
		deleteButton.setPreferredSize(new java.awt.Dimension(35, 29));
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteButtonActionPerformed(evt);
			}
		});

		newTableButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/New24.gif")));
		newTableButton.setToolTipText("Creates a new correction table at the highlighted table number.");
		newTableButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		newTableButton.setMaximumSize(new java.awt.Dimension(35, 29));
		newTableButton.setMinimumSize(new java.awt.Dimension(35, 29));
		newTableButton.setPreferredSize(new java.awt.Dimension(35, 29));
		newTableButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newTableButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout programPanelLayout = new javax.swing.GroupLayout(programPanel);
		programPanel.setLayout(programPanelLayout);
		programPanelLayout.setHorizontalGroup(
				programPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(programPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(programPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(tableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 311, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(programPanelLayout.createSequentialGroup()
										.addComponent(memoryUsageLabel)
										.addGap(18, 18, 18)
										.addComponent(newTableButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										)
										.addContainerGap(20, Short.MAX_VALUE))
										);
		programPanelLayout.setVerticalGroup(
				programPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(programPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(programPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(newTableButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(memoryUsageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addContainerGap())
								);

		// The Tables tab is the second tab; initMenus and handleTabbedPaneChange compare the
		// selected index with the inherited tableTab.
		jTabbedPane1.addTab("Tables", programPanel);

		fromDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/OpenSmall.png")));
		fromDiskButton.setToolTipText("Restore correction table and config from disk.");
		fromDiskButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		fromDiskButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fromDiskButtonActionPerformed(evt);
			}
		});

		toDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filesaveSmall.png")));
		toDiskButton.setToolTipText("Save correction table and config to disk.");
		toDiskButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		toDiskButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toDiskButtonActionPerformed(evt);
			}
		});

		toFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash.jpg")));
		toFlashButton.setToolTipText("Save correction table and config to amplifier flash memory.");
		toFlashButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		toFlashButton.setMaximumSize(new java.awt.Dimension(35, 29));
		toFlashButton.setMinimumSize(new java.awt.Dimension(35, 29));
		toFlashButton.setPreferredSize(new java.awt.Dimension(35, 29));
		toFlashButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toFlashButtonActionPerformed(evt);
			}
		});

		fromFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/fromflash.jpg")));
		fromFlashButton.setToolTipText("Restores correction table and config from amplifier flash memory.");
		fromFlashButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		fromFlashButton.setMaximumSize(new java.awt.Dimension(35, 29));
		fromFlashButton.setMinimumSize(new java.awt.Dimension(35, 29));
		fromFlashButton.setPreferredSize(new java.awt.Dimension(35, 29));
		fromFlashButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fromFlashButtonActionPerformed(evt);
			}
		});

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
		saveTablesMenuItem.setText("Save Correction Table And Config");
		saveTablesMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveTablesMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(saveTablesMenuItem);

		restoreTableMenuItem.setMnemonic('r');
		restoreTableMenuItem.setText("Restore Correction Table And Config");
		restoreTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				restoreTableMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(restoreTableMenuItem);

		jMenuBar1.add(fileMenu);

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

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGap(73, 73, 73)
										.addComponent(fromDiskButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(toDiskButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(toFlashButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(fromFlashButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGroup(layout.createSequentialGroup()
												.addContainerGap()
												.addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 346, javax.swing.GroupLayout.PREFERRED_SIZE)))
												.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
												);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 282, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(fromDiskButton)
								.addComponent(toDiskButton)
								.addComponent(toFlashButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(fromFlashButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								);
		pack();
	}

	/**
	 * Update the GUI with the local value of the encoder corrections config parameter.
	 */
	protected void readAllParameters() {
		// Reads the cached local value of parameter 318 with second argument 0 and does not query
		// the amplifier. During show, initInProg is set, so only the combo box and the stored
		// config change.
		updateGUI((short)318, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)318, (short)0));
	}

	public void axisNumberChanged() {
		// The displayed table belongs to one axis, because restoreTablesFromFlash filters files by
		// axis number. The screen therefore closes instead of showing stale data for another axis.
		if(isVisible()) 
			dispose();
	}

	/**
	 * Fires every 500 ms but keeps at most one request outstanding. okToSendTimerCmd is cleared
	 * here and set again by handleCommandComplete for CVM commands, or by commandFailed for a
	 * failed get of parameter 318.
	 */
	private class TimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			if (!okToSendTimerCmd)
				return;
			okToSendTimerCmd = false;
			// start a new sequence of GET periodic parameters
			sendCommand(
					AmplifierCmdUtils.buildSubCommand(
							MainApplication.progMgr.ampInUse.getNodeId(),
							(byte)20, (short)17, 
							CvmCommand.subCmdStrings[17]));
		}
	}
 
	protected void handleCommandComplete(CommCommand cmd) {
		// Every CVM command completion re-arms the timer, not only the timer's own; all other
		// commands go to the base class.
		if (cmd.isCvmCommand()) {
			handleCvmCmdComplete(cmd);
			okToSendTimerCmd = true;
			return;
		}			
		super.handleCommandComplete(cmd);
	}

	protected void commandFailed(CommCommand cmd) {
		// Only a failed read of parameter 318 re-arms the timer here; failed set commands do not.
		if (!cmd.isSetCommand() && cmd.getParameterId() == 318)
			okToSendTimerCmd = true;
		super.commandFailed(cmd);
	}

	/**
	 * Create a new empty encoder corrections table object.
	 */
	private void initEncoderCorrectionsTableData() {
		// Discards any previous table without asking. show calls this before readAllParameters so
		// that the new object receives the config.
		tableEdited = false;
		encoderCorrectionsTableData = new EncoderCorrectionsTableData();
	}

	/**
	 * Reads the amplifier's CVM directory and file system info.
	 * @return boolean  (False for virtual amp or no table found)
	 * @throws Exception if the CVM file system could not be read
	 */
	public boolean getCvmDirectory() throws Exception {
		// For a virtual amplifier, directoryInfo, fileSystemInfo, currentFileID and
		// otherCvmBlockCount are left as they are; calculateMemoryUsage and createNewTable then
		// use the virtual file-system info instead.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			return false;

		CvmDirectory cvmDir = new CvmDirectory();
		// The argument 5 is passed through unchanged. An empty result is treated as a read failure
		// and reported by exception, not by the return value.
		directoryInfo = cvmDir.getCvmDirectory(5);
		if(directoryInfo.size()==0)
			throw new  Exception("An error occurred while reading the CVM file system.");

		fileSystemInfo = cvmDir.getFileSystemInfo();
		currentFileID = cvmDir.getCurrentFileId();
		otherCvmBlockCount = cvmDir.getOtherCvmBlockCount();

		// The other fields are updated even when no table file exists, so memory usage still
		// counts the other CVM files.
		if(currentFileID==-1)
			return false;
		return true;
	}

	public void deleteSelectedTable() {
		// Order matters: confirm, stop a running CVM program, software-disable the amplifier, and
		// only then clear the data and delete the file. Any refusal before the clear leaves the
		// table untouched.
		int resp = CmeMsgBox.displayOkCancelDialog(this, "This will delete the table." , "Delete Table", JOptionPane.OK_CANCEL_OPTION);
		if (resp!=JOptionPane.OK_OPTION)
			return;

		if (cvmRunning && !MainApplication.progMgr.stopCvmProgram())
			return;
		if (!MainApplication.progMgr.softwareDisableAmplifier(
				"Software Disable", false, false)) {
			// When the amplifier cannot be disabled, the main frame's memory-management flag is
			// cleared before returning.
			MainApplication.mainFrame.setMemoryMgtInProgress(false);
			return;
		}

		// The rows are cleared even when no file exists, so deleting a table that was never saved
		// just empties the screen.
		encoderCorrectionsTableData.clearData();

		// Subcommand 3 is sent only when a file id exists. The directory is re-read right after
		// sending, so currentFileID and otherCvmBlockCount are refreshed.
		if (currentFileID != -1)
			sendCommand(
					AmplifierCmdUtils.buildSubCommand(
							MainApplication.progMgr.ampInUse.getNodeId(),
							(byte)20, (short)3, 
							CvmCommand.subCmdStrings[3], currentFileID));

		//get cvm file system directory
		try 
		{
			getCvmDirectory();
		}
		catch ( Exception ex) {       
			// A directory read failure here closes the whole screen instead of leaving it with
			// stale file and memory figures.
			CmeMsgBox.displayWarningDialog(
					"The Corrections table screen will now be closed for the following reason:\n\n" + ex.getMessage(),
					"Corrections table");
			dispose();
			return;		
		}
		fillTable(encoderCorrectionsTableData.getData());
		updateMemoryUsage();
		initMenus();
		repaint();
	} 

	public void createNewTable() {
		// Asks before replacing a non-empty table; an empty one is replaced without a prompt.
		if (encoderCorrectionsTableData.getData().size() > 0) {
			if (!CmeMsgBox.displayQuestionDialog(this,
					"This will overwrite Corrections table." + "\n" +
					"Do you wish to continue? ",
					"Create New Corrections Table")) 
				return;			
		} 

		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();
		// The line limit is the rounded product of file-system info entries 2 and 1, halved and
		// capped at 2048 divided by the axis count. Example: a product of 1600 gives 800; with 2
		// axes the cap is 1024, so 800 stays, while with 4 axes the cap of 512 wins.
		int temp = Math.round(fileSystemInfo[2]*fileSystemInfo[1])/2;
		if (temp > 2048/MainApplication.progMgr.ampInUse.features.getAxisCount())
			temp = 2048/MainApplication.progMgr.ampInUse.features.getAxisCount();
		short maxLineCount = (short)temp;
		NewCvmTableScreen newTableScreen = 
			new NewCvmTableScreen(this, true, 2, maxLineCount, "New Table");

		// 0 means the dialog was cancelled, and the current table is kept.
		int lineCount = newTableScreen.displayNewTableDialog();
		if (lineCount == 0)
			return;

		encoderCorrectionsTableData = new EncoderCorrectionsTableData();

		// Each line gets its own row instance with value 0. The table is marked edited, but
		// nothing reaches flash until the user saves.
		Vector v = new Vector(lineCount);
		for (int i=0;i<lineCount;i++)
			v.add(encoderCorrectionsTableData.getRowInstance(0));
		encoderCorrectionsTableData.setData(v);
		tableEdited = true;
		fillTable(v);
		updateMemoryUsage();
		initMenus();		
	}

	public void initGui() {
	}

	/**
	 * Set up column widths and renderers of the gui table.
	 */
	public void initGuiTable() {
		// These widths and renderers apply to the model installed at this moment. fillTable
		// installs a new model, after which JTable rebuilds its columns, so fillTable sets widths
		// and the line-number renderer again.
		guiEncoderCorrectionsTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(20);
		guiEncoderCorrectionsTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		cellRenderer.setBackground(java.awt.Color.LIGHT_GRAY);
		guiEncoderCorrectionsTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(cellRenderer);
		guiEncoderCorrectionsTable.getTableHeader().setReorderingAllowed(false);

		// The value column uses the shared CvmTableFrame renderer.
		CvmTableFrame.TableCellRenderer cr = new CvmTableFrame.TableCellRenderer();
		guiEncoderCorrectionsTable.getColumnModel().getColumn(VALUE_COLUMN).setCellRenderer(cr);
	}

	public void updateGUI(short paramId, String newValue) {
		// Only parameter 318 is handled; other ids are ignored.
		switch(paramId) {
		case 318: 
			// newValue must be decimal text, or Integer.parseInt throws out of this method. During
			// show, initInProg stops the method after setupConfig and leaves m_inhibitGuiEvents
			// set for show to clear.
			m_inhibitGuiEvents = true;
			setupConfig(Integer.parseInt(newValue));
			//During the initialization period just set the config
			if (initInProg) 
				return;
			updateConfigFields();
			m_inhibitGuiEvents = false;
			break;
		}
	}

	/**
	 * Decode and display config settings.
	 * @param newConfig
	 */
	public void setupConfig(int newConfig) {
		// Stores the full value, but only the low three bits choose the combo entry: 1 gives index
		// 1, 3 gives 2, 5 gives 3, and anything else gives 0. Example: 11 & 7 = 3, so index 2 is
		// selected, while bit 3 stays in the stored config. setSelectedIndex fires the combo
		// handler, which does nothing only while m_inhibitGuiEvents is set, as updateGUI arranges.
		encoderCorrectionsTableData.setConfig(newConfig);
		int config = newConfig & 7;
		switch (config) {
		case 1 : selectionComboBox.setSelectedIndex(1); break;
		case 3 : selectionComboBox.setSelectedIndex(2); break;
		case 5 : selectionComboBox.setSelectedIndex(3); break;
		default : selectionComboBox.setSelectedIndex(0);
		}
		// The fields show 0 until updateConfigFields copies the stored period, first-position and
		// wrap values into them.
		periodCountsTextField.setText("0");
		firstEncPosTextField.setText("0");
		wrapPosTextField.setText("0");

	}

	/**
	 * update encoder corrections configuration fields after amplifier flash
	 * has been read and the table data such as period, first positon, and wrap position values are set in object field.
	 */
	private void updateConfigFields() {
		periodCountsTextField.setText(String.valueOf(encoderCorrectionsTableData.getPeriodCounts()));
		firstEncPosTextField.setText(String.valueOf(encoderCorrectionsTableData.getFirstPosition()));
		wrapPosTextField.setText(String.valueOf(encoderCorrectionsTableData.getWrapPosition()));
	}

	/**
	 * Restore gui table cell value from original data.
	 * @param row - table row number
	 * @param col - table column number
	 */
	public void restoreOriginalValue(int row, int col) {
		// row must be valid in both the data Vector and the model. The write goes through the
		// model without inhibiting events, so tableChanged runs, stores the same value again and
		// sets tableEdited.
		EncoderCorrectionsTableData.row dataRow = (EncoderCorrectionsTableData.row) encoderCorrectionsTableData.getData().get(row);
		TableModel model = guiEncoderCorrectionsTable.getModel();
		model.setValueAt(dataRow.getValue(), row, col);
	}

	public void restoreTablesFromFlash() {
		// Walks the whole directory and loads every allocated correction-table file whose name
		// maps to the current axis. If several files match, the last one in directory order is
		// what remains in the data object.
		for (int i = 0; i < directoryInfo.size(); i++) {
			// A communication error ends the restore at once and clears the flag, skipping the
			// table refill and the change-flag reset below.
			if (commErrorOccurred)
			{
				commErrorOccurred = false;
				return;
			}
			CvmFileInfo info = (CvmFileInfo) directoryInfo.get(i);
			if (!info.isFileAllocated() || !info.isCorrectionTable())
				continue;

			// ENCADJ maps to axis 0 and ENCADJ2 to axis 2; a suffix that does not parse gives -1,
			// which never matches an axis.
			int tableNumber = getAxisNumber(info.getFileName());
			if (tableNumber != MainApplication.progMgr.ampInUse.getAxisNumber())
				continue;

			// rawTableData is sized to the file and read after downloadFileData, which this code
			// relies on to fill it.
			rawTableData = new short[info.getFileSize()];
			downloadFileData(info.getFileId());
			// The first two shorts form a 32-bit version number, low word first. Example: raw[0]=1
			// and raw[1]=0 give 1, which is accepted; raw[0]=2 gives 2, which is rejected with a
			// warning, and the restore stops with the screen unchanged.
			int version = ((rawTableData[0] & 0x0000FFFF) | (rawTableData[1] << 16 & 0xFFFF0000));
			if (version > 1) {
				String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
				final String FILE_NEEDS_NEW_SOFTWARE_MSG="This file requires a newer version of "+ s + "to be read.";
				CmeMsgBox.displayWarningDialog(this, FILE_NEEDS_NEW_SOFTWARE_MSG, 
				"Incompatible Table Versions");
				return;
			}
			if (rawTableData.length < 2)
				return;
			encoderCorrectionsTableData.setData(rawTableData);
		}
		// Also runs when no file matched, and then shows whatever the data object already held.
		fillTable(encoderCorrectionsTableData.getData());
		updateConfigFields();
		updateMemoryUsage();
		// Data just loaded from flash counts as unchanged.
		clearDataChanged();
	}

	private int getAxisNumber(String name) {
		// Any name other than exactly ENCADJ has its first six characters dropped and the rest
		// parsed. For example, ENCADJ3 gives 3 and ENCADJX gives -1.
		if (name.compareTo("ENCADJ") == 0)
			return 0;
		try {
			return Integer.parseInt(name.substring("ENCADJ".length()));
		}
		catch (NumberFormatException ex) {
			return -1;
		}
	}

	/**
	 * Update table memory usage indicator.
	 */
	public void updateMemoryUsage() {
		String s = Utility.getInsets(GuiUtilities.getGridInsets(9));
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			memoryUsageLabel.setText(s + " memory usage: N/A");
			return;	
		}
		// Thresholds: below 90 shows blue on white, 90 to 99 shows black on yellow, and 100 or
		// more shows yellow on red plus a warning dialog. That dialog appears again on every
		// insert or delete while the table stays over the limit.
		int memoryUsage = calculateMemoryUsage();
		memoryUsageLabel.setText(s +  " memory usage: " + memoryUsage + "%");

		if (memoryUsage < 90) { 
			//memoryUsage below 90%
			memoryUsageLabel.setBackground(java.awt.Color.WHITE);
			memoryUsageLabel.setForeground(java.awt.Color.BLUE);
		} else if (memoryUsage >= 90
				 && memoryUsage < 100) { 
			//memoryUsage between 90% and 100%
			memoryUsageLabel.setBackground(java.awt.Color.YELLOW);
			memoryUsageLabel.setForeground(java.awt.Color.BLACK);
		} else {//memoryUsage 100% or more
			memoryUsageLabel.setBackground(java.awt.Color.RED);
			memoryUsageLabel.setForeground(java.awt.Color.YELLOW);
			CmeMsgBox.displayWarningDialog(this, "The Table has exceeded the size limit.", 	"Table Size Exceeded");			
		}
	}

	/**
	 * Initialize menus.
	 */
	public void initMenus() {

		// The Edit menu works on selected rows, so it is enabled only on the Tables tab and only
		// when the table has at least one row; an empty table must first be created with New
		// Table.
		if (jTabbedPane1.getSelectedIndex() == tableTab 
				&& encoderCorrectionsTableData.getData().size() > 0) {
			editMenu.setEnabled(true);
		} else
			editMenu.setEnabled(false);
	}

	private String getDataTitle() {
		String title = "Encoder Corrections (counts)";
		// Indexes 0 and 1 share the default title; only 2 and 3 change the heading.
		switch (selectionComboBox.getSelectedIndex()){
		case 2 : title = "Resolver Compensation (scaled Degrees)"; break;
		case 3 : title = "Cogging Compensation (milliamps)"; break;
		}
		return title;
	}

	public void fillTable(Vector data) {
		// The flag stops cell filling from reaching tableChanged. It is cleared at the end
		// whatever its value on entry, so a caller that needs it to stay set must set it again
		// afterwards.
		m_inhibitGuiEvents = true;
		//create a new table model titled for the selected config mode
		DefaultTableModel model = getTableModel(getDataTitle());
		model.setRowCount(0);
		model.setRowCount(data.size());
		DefaultTableCellRenderer  lineNumCellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer  valueCellRenderer = new DefaultTableCellRenderer();
		valueCellRenderer.setHorizontalAlignment(SwingConstants.TRAILING);

		// Line numbers start at 0 and equal the Vector index, which tableChanged and the line
		// editing methods rely on.
		for(short i=0; i < data.size(); i++){
			EncoderCorrectionsTableData.row row = (EncoderCorrectionsTableData.row)data.get(i);
			model.setValueAt(new Short(i), i, LINE_NUMBER_COLUMN);			
			model.setValueAt(row.getValue(), i, VALUE_COLUMN);
		}
		// The listener is added before setModel so edits on the new model reach tableChanged.
		model.addTableModelListener(this);		
		// setModel rebuilds the columns, so the renderer and widths below have to be set again on
		// each call.
		guiEncoderCorrectionsTable.setModel(model);
		guiEncoderCorrectionsTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setCellRenderer(lineNumCellRenderer);
		guiEncoderCorrectionsTable.getColumnModel().getColumn(VALUE_COLUMN).setPreferredWidth(100);
		guiEncoderCorrectionsTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setPreferredWidth(10);
		guiEncoderCorrectionsTable.getColumnModel().getColumn(LINE_NUMBER_COLUMN).setResizable(false);
		guiEncoderCorrectionsTable.repaint();
		m_inhibitGuiEvents = false;
	}

	/**
	 * clear the flags 'm_dataHasChanged' and 'tableEdited'
	 */
	public void clearDataChanged() {
		m_dataHasChanged = false;
		tableEdited = false;
	}

	/**
	 * Uses the same column classes and read-only line-number column as the model from
	 * initComponents; only the value column title differs.
	 */
	private DefaultTableModel getTableModel(final String title) {
		boolean[] canEdit = new boolean [] {
				false, true
		};
		return new DefaultTableModel(
				new Object [][] {},
				new String [] {
						" ", title
				}
		) {
			Class[] types = new Class [] {
					java.lang.Integer.class, java.lang.Integer.class
			};


			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		};
	}

	/**
	 * Extracts the encoder corrections table data to save on a disk after the file is open for saving. 
	 */
	public void saveTablesToDisk() {
		EncoderCorrectionFile encoderCorrectionFile = new EncoderCorrectionFile();
		// Mode 0 opens a file for saving, and a cancelled dialog returns false with nothing
		// written. With an empty table the opened file is closed without a Save call.
		if(!encoderCorrectionFile.openFile(this, (byte)0, "Save Table To Disk"))
			return;

		if (encoderCorrectionsTableData.getData().size()>0) {
			try {
				// Config, period, first position and wrap are written as decimal strings together
				// with the rows; a failed write is reported and the file closed.
				encoderCorrectionFile.Save(Integer.toString(encoderCorrectionsTableData.getConfig()),
						Integer.toString(encoderCorrectionsTableData.getPeriodCounts()),
						Integer.toString(encoderCorrectionsTableData.getFirstPosition()),
						Integer.toString(encoderCorrectionsTableData.getWrapPosition()),
						encoderCorrectionsTableData.getData());
			} catch (IOException ex) {
				CmeMsgBox.displayWarningDialog(this, ex.getMessage(), "File Save Error");
				encoderCorrectionFile.close();
			}
		}
		encoderCorrectionFile.close();
	}

	private void closeScreen() {
		// Ends any cell edit first so the typed value reaches the data before okToClose runs. The
		// prompt names disk for a virtual amplifier because it has no flash.
		checkEditInProg();
		String msg = "Corrections table has been changed.\n" +
		"Do you want to save it to flash before closing screen?";
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			msg = "Corrections table has been changed.\n" +
			"Do you want to save it to disk before closing screen?";
		if (okToClose(msg,"Corrections Table Changed")) 
			dispose();			
	}

	/**
	 * Accepts any integer of 0 or more. On bad input the field is reset to the stored value, the
	 * stored value is kept, and false tells the caller to refocus the field. Example: -5 gives the
	 * under-range warning, and abc gives the integer-only warning.
	 */
	private boolean periodCountsTextField_valueChanged() {
		// Set while a dialog is up and the text is reset, so the focus-lost handler does not
		// validate the same field a second time.
		m_inhibitGuiEvents = true;
		int val = encoderCorrectionsTableData.getPeriodCounts();
		try {
			val = Integer.parseInt(periodCountsTextField.getText()); //convert text to decimal
			if (val > Integer.MAX_VALUE) {
				CmeMsgBox.displayWarningDialog("Value over valid range", "Parameter Error");
				periodCountsTextField.setText(Integer.toString(encoderCorrectionsTableData.getPeriodCounts()));
				m_inhibitGuiEvents = false;
				return false;
			}
			if (val < 0) {
				CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
				periodCountsTextField.setText(Integer.toString(encoderCorrectionsTableData.getPeriodCounts()));
				m_inhibitGuiEvents = false;
				return false;
			}
		} catch (Exception ex) {
			CmeMsgBox.displayWarningDialog("Integer Values only", "Parameter Error");
			periodCountsTextField.setText(Integer.toString(encoderCorrectionsTableData.getPeriodCounts()));
			m_inhibitGuiEvents = false;
			return false;
		}
		// Only a successful parse updates the data object and marks the config as changed.
		encoderCorrectionsTableData.setPeriodCounts(val);
		m_dataHasChanged = true;
		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * Unlike the other two fields, negative values are accepted here; any text Integer.parseInt
	 * takes is stored.
	 */
	private  boolean firstEncPosTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		int val = encoderCorrectionsTableData.getFirstPosition();
		try {
			val = Integer.parseInt(firstEncPosTextField.getText()); //convert text to decimal
			if (val > Integer.MAX_VALUE) {
				CmeMsgBox.displayWarningDialog("Value over valid range", "Parameter Error");
				firstEncPosTextField.setText(Integer.toString(encoderCorrectionsTableData.getFirstPosition()));
				m_inhibitGuiEvents = false;
				return false;
			}
			if (val < Integer.MIN_VALUE) {
				CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
				firstEncPosTextField.setText(Integer.toString(encoderCorrectionsTableData.getFirstPosition()));
				m_inhibitGuiEvents = false;
				return false;
			}
		} catch (Exception ex) {
			CmeMsgBox.displayWarningDialog("Integer Values only", "Parameter Error");
			firstEncPosTextField.setText(Integer.toString(encoderCorrectionsTableData.getFirstPosition()));
			m_inhibitGuiEvents = false;
			return false;
		}
		encoderCorrectionsTableData.setFirstPosition(val);
		m_dataHasChanged = true;
		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * Same rules as period counts: only integers of 0 or more are accepted.
	 */
	private boolean wrapPosTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		int val = encoderCorrectionsTableData.getWrapPosition();
		try {
			val = Integer.parseInt(wrapPosTextField.getText()); //convert text to decimal
			if (val > Integer.MAX_VALUE) {
				CmeMsgBox.displayWarningDialog("Value over valid range", "Parameter Error");
				wrapPosTextField.setText(Integer.toString(encoderCorrectionsTableData.getWrapPosition()));
				m_inhibitGuiEvents = false;
				return false;
			}
			if (val < 0) {
				CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
				wrapPosTextField.setText(Integer.toString(encoderCorrectionsTableData.getWrapPosition()));
				m_inhibitGuiEvents = false;
				return false;
			}
		} catch (Exception ex) {
			CmeMsgBox.displayWarningDialog("Integer Values only", "Parameter Error");
			wrapPosTextField.setText(Integer.toString(encoderCorrectionsTableData.getWrapPosition()));
			m_inhibitGuiEvents = false;
			return false;
		}
		encoderCorrectionsTableData.setWrapPosition(val);
		m_dataHasChanged = true;
		m_inhibitGuiEvents = false;
		return true;
	}

	private void handleTabbedPaneChange() {
		// Commits an open cell edit on every tab switch. On entering the Tables tab the table is
		// rebuilt, so a config change made on the Config tab shows in the column title.
		checkEditInProg();
		initMenus();
		if (jTabbedPane1.getSelectedIndex() == tableTab)
			fillTable(encoderCorrectionsTableData.getData());
	}

	/**
	 * tableChanged method is invoked when we change the information in a row in a table.
	 */
	public void tableChanged(TableModelEvent e) {

		if (m_inhibitGuiEvents) //ignore device generated events
			return;

		// Uses only the first row of the event and always reads the value column, which must hold
		// an Integer for the unboxing cast. Inserts and deletes never arrive here, because
		// fillTable inhibits events while it rebuilds the table.
		int row = e.getFirstRow();
		TableModel model = (TableModel) e.getSource();
		tableEdited = true;
		Vector v = encoderCorrectionsTableData.getData();
		EncoderCorrectionsTableData.row tblRow = 
			(EncoderCorrectionsTableData.row)v.get(row);
		int data = (Integer) model.getValueAt(row,VALUE_COLUMN);
		tblRow.setValue(data);
	}

	public  boolean validateTable() {
		// Row data is validated only after an edit. The empty-table check below runs whether or
		// not tableEdited is set, because the if covers only the try block.
		if (tableEdited)
			try {
				encoderCorrectionsTableData.validateTableData();
			} catch (Exception ex) {
				CmeMsgBox.displayWarningDialog(this, "This operation will not be performed due to following error(s) in the table \n\n" +
						ex.getMessage(),
						"Errors in Table");
				return false;
			}

			// An empty table passes only with combo index 0. Example: index 2 with no rows is
			// refused with a warning.
			if (encoderCorrectionsTableData.getData().size() == 0) {
				if (selectionComboBox.getSelectedIndex()==0) //if config mode is standard then the table may be empty
					return true; 
				CmeMsgBox.displayWarningDialog(this, "This operation will not be performed due to no table data" + "\n\n",
						"Errors in Table");
				return false;
			}
			return true;
	}

	/**
	 * Enable/disable gui components 
	 * @param enabled
	 */
	public void setGuiComponentsEnabled(boolean enabled) {
		// Config fields, the table and the menus stay usable; only the flash, disk, delete and
		// close buttons are toggled.
		fromFlashButton.setEnabled(enabled);
		toFlashButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		closeButton.setEnabled(enabled);
		fromDiskButton.setEnabled(enabled);
		toDiskButton.setEnabled(enabled);
	}

	public void dispose() {
		((DefaultTableModel)guiEncoderCorrectionsTable.getModel()).removeTableModelListener(this);

		// Removes the listener from whatever model is current and empties that model with events
		// inhibited so tableChanged is not reached. It then stops the timer and detaches the
		// observers and key listeners that show attached.
		this.setCursor(Cursor.DEFAULT_CURSOR);

		// Assigns 300 to the inherited oldTimeout; show raised the command timeout to 5000 through
		// setCommTimeout.
		oldTimeout = 300; //reset the stored command timeout

		waitingToClose = false;
		m_inhibitGuiEvents = true;    
		((DefaultTableModel)guiEncoderCorrectionsTable.getModel()).setRowCount(0);
		m_inhibitGuiEvents = false;

		stopMonitorTimer();

		//stop listening for command complete observable
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		removeKeyListeners(configPanel.getComponents());
		removeKeyListeners(programPanel.getComponents());
		removeKeyListeners(this.getContentPane().getComponents());

		super.dispose();
	}

	//***********************************************************************************
	//**************************  All of the GUI event handlers *************************
	//***********************************************************************************

	private void toDiskButtonActionPerformed(ActionEvent evt) {
		handleToDiskAction();
	}   

	private void fromDiskButtonActionPerformed(ActionEvent evt) {
		handleFromDiskAction();
	} 

	private void toFlashButtonActionPerformed(ActionEvent evt) {
		// Ignored while a restore from flash is running, and the table must pass validateTable
		// before anything is sent.
		if (fromFlashInProgress)
			return;
		if (!validateTable())
			return;

		this.setCursor(Cursor.WAIT_CURSOR);
		setGuiComponentsEnabled(false);

		//initialize flash direction
		m_flashDirection = 0;
		// A false return covers the refusals and the empty-table path, which finishes at once, so
		// the cursor and buttons are restored here. After a true return, toFlashComplete restores
		// them when the upload thread reports back.
		if(!saveTablesToFlash()) {
			this.setCursor(Cursor.DEFAULT_CURSOR);
			setGuiComponentsEnabled(true);
		}
	}   

	private void fromFlashButtonActionPerformed(ActionEvent evt) {
		//check if data changed, and get user response to dialog
		if (isDataChanged() && !MainApplication.progMgr.ampInUse.isAmpVirtual()
			&& !CmeMsgBox.displayQuestionDialog(this,
					"You are about to overwrite your data with stored data.\n " +
					"Do you wish to continue? ", 
					"Overwriting Correction Tables")
		)
		return;

		//show busy cursor and disable all buttons while the data is being uploaded.
		this.setCursor(Cursor.WAIT_CURSOR);
		setGuiComponentsEnabled(false);

		// While this is set, the to-flash button ignores clicks.
		fromFlashInProgress = true;
		m_flashDirection = 1;

		restoreTablesFromFlash();

		//refresh the config from its local parameter value
		fromFlashInProgress = false;
		// initInProg is false now, so updateGUI refreshes the config fields too. The config stored
		// in the data object is replaced by parameter 318's local value, while period, first
		// position and wrap keep the values restored from flash.
		updateGUI(
				(short)318,
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
						(short)318,
						(short)0));

		//reset the cursor to default, and enable buttons for use again
		this.setCursor(Cursor.DEFAULT_CURSOR);
		setGuiComponentsEnabled(true);
		this.repaint();
	}   

	private void guiEncoderCorrectionsTableFocusLost(
			java.awt.event.FocusEvent evt) {			
	}  

	private void deleteButtonActionPerformed(ActionEvent evt) {		
		deleteSelectedTable();
	}  

	private void newTableButtonActionPerformed(ActionEvent evt) {		
		createNewTable();
	}  

	private void selectionComboBoxActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) //all action events are inhibited when this is true
			return;		
		// Keeps every bit above the low three and sets the low three from the index: 1 gives 1, 2
		// gives 3, 3 gives 5, and 0 gives 0. Example: config 13 with index 1 becomes 8 | 1 = 9.
		int config = encoderCorrectionsTableData.getConfig();
		config &= 0xFFFFFFF8; //clear previous bits
		switch(selectionComboBox.getSelectedIndex()) 	{
		case 1 : config |= 1; break;
		case 2 : config |= 3; break;
		case 3 : config |= 5; break;
		default : config |= 0;
		}
		encoderCorrectionsTableData.setConfig(config);
		m_dataHasChanged = true;
	}  

	/**
	 * On an accepted value, Enter moves focus on through period, first position, wrap and back to
	 * period; a rejected value keeps focus on the field.
	 */
	private void periodCountsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {	
		// set the values based on user input to text fields
		if (periodCountsTextField_valueChanged()) 
			firstEncPosTextField.requestFocus();
		else 
			periodCountsTextField.requestFocus();
	}  

	private void wrapPosTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
		// set the values based on user input to text fields
		if (wrapPosTextField_valueChanged()) 
			periodCountsTextField.requestFocus();
		else 
			wrapPosTextField.requestFocus();
	}  

	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		closeScreen();
	}

	private void periodCountsTextFieldFocusLost(java.awt.event.FocusEvent evt) {	
		// set the values based on user input to text fields
		if (!m_inhibitGuiEvents && !periodCountsTextField.getText().equals(Integer.toString(encoderCorrectionsTableData.getPeriodCounts())))
			if (!periodCountsTextField_valueChanged())
				periodCountsTextField.requestFocus();
	}  

	private void firstEncPosTextFieldActionPerformed(java.awt.event.ActionEvent evt) {	
		// set the values based on user input to text fields
		if (firstEncPosTextField_valueChanged()) 
			wrapPosTextField.requestFocus();
		else 
			firstEncPosTextField.requestFocus();
	}  

	private void firstEncPosTextFieldFocusLost(java.awt.event.FocusEvent evt) {	
		// set the values based on user input to text fields
		if (!m_inhibitGuiEvents && !firstEncPosTextField.getText().equals(Integer.toString(encoderCorrectionsTableData.getFirstPosition())))
			if (!firstEncPosTextField_valueChanged())
				firstEncPosTextField.requestFocus();
	}  

	private void wrapPosTextFieldFocusLost(java.awt.event.FocusEvent evt) {	
		// set the values based on user input to text fields
		if (!m_inhibitGuiEvents && !wrapPosTextField.getText().equals(Integer.toString(encoderCorrectionsTableData.getWrapPosition())))
			if (!wrapPosTextField_valueChanged())
				wrapPosTextField.requestFocus();
	}  

	private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
		handleTabbedPaneChange();
	}  

	private void newTableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		createNewTable();
	}  

	private void saveTablesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		if (handleToDiskAction())
			;
	}  

	private void restoreTableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		// Any cell edit is committed before the disk restore asks about overwriting the table.
		checkEditInProg();
		handleFromDiskAction();
	}  

	private void insertBeforeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		checkEditInProg();
		insertLineBefore();
	}  

	private void insertAfterMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		checkEditInProg();
		insertLineAfter();
	}  

	private void deleteLineMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		checkEditInProg();
		deleteCurrentLine();
	}  

	/**
	 * Restores the encoder corrections table data from the given file and saves it to flash.
	 * @return false if there are any errors when reading data from a file.
	 */
	public boolean restoreTablesFromDisk(EncoderCorrectionFile encoderCorrectionFile) {
		try {
			// diskToFlashInProgress is set while the directory is re-read and the file loaded, so
			// the upload that follows uses the current file id and directory. Any exception,
			// including a directory read failure, stops before the flash write; the error is
			// reported, the file closed and false returned.
			diskToFlashInProgress = true; 
			getCvmDirectory();			
			encoderCorrectionsTableData = encoderCorrectionFile.Load();
			// The loaded config is shown before saving, and saveTablesToFlash then writes the
			// loaded table to flash.
			updateGUI((short)318, Integer.toString(encoderCorrectionsTableData.getConfig()));
			encoderCorrectionFile.close();
			diskToFlashInProgress = false;
			return (saveTablesToFlash());
		} catch (Exception ex) {
			CmeMsgBox.displayWarningDialog(this,
					"The Table will not be restored for the following reason:\n\n" + ex.getMessage(),
					"Restore Table Form Disk");
			encoderCorrectionFile.close();
			return false;
		}
	}

	/**
	 * Restores the encoder corrections table data from disk if the table file opens successfully.
	 */
	public void restoreTablesFromDisk() {
		EncoderCorrectionFile encoderCorrectionFile = new EncoderCorrectionFile();
		// Mode 1 opens a file for reading; a cancelled dialog leaves everything unchanged.
		if(!encoderCorrectionFile.openFile(this, (byte)1, 
		"Restore Corrections Table From Disk"))
			return;
		try {
			// checkIfOverwrittingData returns true when the user declines, so true skips loading.
			// A loaded table is only shown and marked changed; nothing is sent to the amplifier.
			if (!checkIfOverwrittingData()) {
				encoderCorrectionsTableData = encoderCorrectionFile.Load();
				updateGUI((short)318, Integer.toString(encoderCorrectionsTableData.getConfig()));
				fillTable(encoderCorrectionsTableData.getData());
				m_dataHasChanged = true;
			} else 
				encoderCorrectionFile.close();
		} catch (Exception ex) {
			CmeMsgBox.displayWarningDialog(this,
					"The Table will not be restored for the following reason:\n\n" + ex.getMessage(),
					"Restore Table");
			encoderCorrectionFile.close();
		}	
	}

	public boolean checkIfOverwrittingData() {
		// Never asks when the current table is empty, and in that case returns false so the load
		// goes ahead.
		if (encoderCorrectionsTableData.getData().size() > 0) {
			if (!CmeMsgBox.displayQuestionDialog(this,
					"This operation overwrites the table.\n" 	+ " Do you wish to continue? ",
			"Overwritting Table")) 
				return true;
		} 
		return false;
	}

	public boolean saveTablesToFlash() {
		// Order: refuse at 100 percent or more, stop a running CVM program, then software-disable
		// the amplifier. Each refusal returns false before any command is sent.
		if (calculateMemoryUsage() >= 100) {
			CmeMsgBox.displayWarningDialog(
					"This operation can not be performed because the table\n"+
					"have exceeded the size limit.", 
					"Table Size Exceeded");
			return false;
		}
		if (cvmRunning && !MainApplication.progMgr.stopCvmProgram())
			return false;
		if (!MainApplication.progMgr.softwareDisableAmplifier("while Table is saved to flash", false, false)) {
			return false;
		}
		//clear the current CVM file when the table is empty
		if (encoderCorrectionsTableData.getData().isEmpty() && currentFileID!=-1 )
			sendCommand(
					AmplifierCmdUtils.buildSubCommand(
							MainApplication.progMgr.ampInUse.getNodeId(),
							(byte)20, (short)3, 
							CvmCommand.subCmdStrings[3], currentFileID));
		// An empty table deletes the existing file when there is one, then only sends parameter
		// 318 and writes it to flash. false is returned because no upload thread will call
		// toFlashComplete.
		if (encoderCorrectionsTableData.getData().isEmpty()) {
			sendParameter(
					(short)318,
					Integer.toString(encoderCorrectionsTableData.getConfig()), 
					(short)0);
			writeParamToFlash((short)318);
			return false;
		}
		// A non-empty table goes to a new upload thread with the current file id, the rows as
		// shorts, the directory and the axis. Its observer calls toFlashComplete when done, so
		// true means the upload started, not that it finished.
		upldThread = new CvmUpldDataThread();
		upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);
		boolean isMulti = MainApplication.progMgr.ampInUse.isMultiAxisAmp();
		short axis = (short)MainApplication.progMgr.ampInUse.getAxisNumber();
		upldThread.start(currentFileID, encoderCorrectionsTableData.convertToShorts(), directoryInfo, isMulti, axis);
		return true;
	}

	/**
	 * Calculate the memory used by the encoder corrections table and the other CVM files.
	 * @return int - percent of memory used
	 */
	public int calculateMemoryUsage() {
		int blockCount = 0;
		int dataCount = 0;
		// Each row counts two units, and a non-empty table adds twice the length of the name
		// ENCADJ, which is 12. Example: 100 rows give 200 + 12 = 212, converted to blocks by
		// CvmDirectory.getBlockCount. An empty table adds no blocks, leaving only
		// otherCvmBlockCount.
		dataCount = encoderCorrectionsTableData.getData().size() * 2; 
		if(dataCount >0) {
			dataCount += "ENCADJ".getBytes().length * 2;
			blockCount += CvmDirectory.getBlockCount(dataCount);
		}
		blockCount += otherCvmBlockCount;
		// A virtual amplifier always uses its virtual file-system info, which overwrites
		// fileSystemInfo.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();
		return  CvmDirectory.getMemoryUsage(blockCount, fileSystemInfo[2]);
	}

	protected class UploadDoneObsrv implements Observer {
		public void update(Observable ob,Object obj) { 
			//File save to Flash is complete, update screen
			toFlashComplete((Short)obj);	
			MainApplication.mainFrame.setRestoreMenuItemsEnabled(true);
			upldThread = null;
		}
	}

	/**
	 * When cell is selected insert empty row above.
	 */
	public void insertLineBefore() {
		// The blank row with value 0 goes in at the selected index and pushes the selected line
		// down. The same column stays selected on the new row.
		int row = guiEncoderCorrectionsTable.getSelectedRow();
		int col = guiEncoderCorrectionsTable.getSelectedColumn();

		if (row == -1) {
			CmeMsgBox.displayInformationDialog(this, "Select a field in the corrections table to perform this function.", "Insert Line Error");
			return;
		}
		encoderCorrectionsTableData.getData().insertElementAt(encoderCorrectionsTableData.getRowInstance(0), row);
		tableEdited = true;
		fillTable(encoderCorrectionsTableData.getData());
		updateMemoryUsage();	
		selectCell(row, col);
	}

	/**
	 * When cell is selected insert empty row below.
	 */
	public void insertLineAfter() {
		// Inserts at the selected index plus one. Example: with row 4 selected, the blank line
		// becomes row 5 and is selected. The -1 check calls getSelectedRow again because row here
		// has already been incremented.
		int row = guiEncoderCorrectionsTable.getSelectedRow()+1;
		int col = guiEncoderCorrectionsTable.getSelectedColumn();

		if (guiEncoderCorrectionsTable.getSelectedRow() == -1) {
			CmeMsgBox.displayInformationDialog(this, "Select a field in the corrections table to perform this function.", "Insert Line Error");
			return;
		}
		encoderCorrectionsTableData.getData().insertElementAt(encoderCorrectionsTableData.getRowInstance(0), row);
		tableEdited = true;
		fillTable(encoderCorrectionsTableData.getData());
		updateMemoryUsage();	
		selectCell(row, col);
	}

	/**
	 * Delete row that cell is in. 
	 * If cell not selected do nothing.
	 */
	public void deleteCurrentLine() {
		// After removal, selectCell keeps the same index, which now points at the next line, or at
		// the new last line when the last row was deleted. initMenus turns the Edit menu off when
		// no rows remain.
		int row = guiEncoderCorrectionsTable.getSelectedRow();
		int col = guiEncoderCorrectionsTable.getSelectedColumn();

		if (row == -1) {
			CmeMsgBox.displayInformationDialog(this, "Select a field in the corrections table to perform this function.", "Delete Line Error");
			return;
		}
		encoderCorrectionsTableData.getData().remove(row);
		tableEdited = true;
		fillTable(encoderCorrectionsTableData.getData());
		updateMemoryUsage();
		selectCell(row, col);
		initMenus();
	}

	/**
	 * Select the given cell, limited to the last table row.
	 * @param row
	 * @param col
	 */
	public void selectCell(int row, int col){
		// Clamps only from above. Example: with 10 rows, deleting row 9 leaves a row count of 9,
		// so row 8 is selected.
		int rowCount = guiEncoderCorrectionsTable.getRowCount();
		if (row >= rowCount)
			row = rowCount-1;
		guiEncoderCorrectionsTable.changeSelection(row, col, false, false);
	}

	/**
	 * Tests if some table element is currently being edited. If yes terminate editing.
	 */
	public void checkEditInProg()
	{
		// The editor is looked up at the selected cell, which this code relies on being the cell
		// under edit. stopCellEditing lets tableChanged store the typed value before the caller
		// continues.
		int row = guiEncoderCorrectionsTable.getSelectedRow();
		int col = guiEncoderCorrectionsTable.getSelectedColumn();
		if (guiEncoderCorrectionsTable.isEditing())
			guiEncoderCorrectionsTable.getCellEditor(row, col).stopCellEditing();
	}

	/**
	 * Method returns true when the table was edited or the config fields changed.
	 */
	public boolean isDataChanged() {
		// A config-only change counts only when the table has rows: an empty, unedited table
		// reports false even when m_dataHasChanged is set.
		if (tableEdited)
			return true;
		else if (encoderCorrectionsTableData.getData().size() == 0) 
			return false;
		return m_dataHasChanged;		
	}

	/**
	 * since the table was uploaded to flash update the cvm fileID and the encoder corrections config parameter 
	 * @param fileId
	 */
	public void toFlashComplete(short fileId) {
		//send the config and write it to flash
		sendParameter((short)318, 
				Integer.toString(encoderCorrectionsTableData.getConfig()), 
				(short)0);
		// The config is sent and written to flash only after the table upload has finished.
		writeParamToFlash((short)318);

		this.setCursor(Cursor.DEFAULT_CURSOR);

		// The uploaded file's id replaces currentFileID so a later delete or save targets that
		// file. The directory is then re-read so the memory figures include the new file.
		currentFileID = fileId;
		setGuiComponentsEnabled(true);
		clearDataChanged();
		//re-read the CVM file system directory
		try 
		{
			getCvmDirectory();
		}
		catch ( Exception ex) {       
			// A failed re-read is only reported; the screen stays open with the previous directory
			// data.
			CmeMsgBox.displayWarningDialog("Error reading the CVM Directory", "Corrections table");
		}	
	}
}
