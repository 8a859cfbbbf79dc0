/*
 * Provides the screen that lets a user build, save, load, run and single-step a program assembled
 * from CVM beans on the connected amplifier. show() registers observers with the program manager,
 * reads the program directory, and then either downloads and decodes the current program from
 * flash or creates a new top-level bean, whose GUI it embeds in the frame. Bean data events reach
 * dataEvent and become parameter reads, parameter writes or raw packets queued through
 * sendCommand; replies return through handleCommandComplete and are routed back to the originating
 * bean through updateGUI. A 250 ms timer polls program status, and that status decides which
 * buttons and menu items are enabled. Flash downloads block on this object's monitor until
 * command-complete callbacks wake them, while uploads run on a CvmUpldDataThread that reports back
 * through UploadDoneObsrv.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.CvmFileInfo;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cvmbeans.BeanParamData;
import com.peltetro.cvmbeans.CategoryDictionary;
import com.peltetro.cvmbeans.CvmAsm;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmClassInfo;
import com.peltetro.cvmbeans.CvmClassUtils;
import com.peltetro.cvmbeans.CvmDataEvent;
import com.peltetro.cvmbeans.CvmDataListener;
import com.peltetro.cvmbeans.HardwareInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 *
 * This class implements the functionality necessary to download, upload,
 * delete and display the CVM programs on an amplifier.
 *
 */

public class CvmConfigScreen extends CME2Frame
	implements CvmDataListener
{
	/**
	 * Shared caption used by the documentation-text menu item, the matching toolbar button's
	 * tooltip and the title of the text viewer that shows the program text.
	 */
	private String DOC_TXT_STRING = "Program Text";

	/**
	 * Scratch unit flags that setUnitSettings rewrites for one parameter and axis at a time; every
	 * unit lookup reads all three, so each lookup must follow a setUnitSettings call for the same
	 * parameter and axis, or it uses another axis's settings.
	 */
	boolean m_motorEncoderRotary;
	boolean m_isStepper;
	boolean m_isPositionRotary;

	{
		m_motorEncoderRotary = true; // default to rotary
		m_isStepper = false; // default to false
		m_isPositionRotary = true; // default to rotary
	}

	/** when an upload to flash is complete, this observer is notified */
	protected UploadDoneObsrv uploadDoneObsrv = new UploadDoneObsrv();
	/** disposes this screen when it gets a reconnect notice */
	protected ReconnectObsrv reconnectObsrv = new ReconnectObsrv();

	/**
	 * Prefix for titles, labels and menu text. Instance field initializers run in textual order,
	 * so the menu items and memoryUsageText declared further down already see this value when they
	 * are built.
	 */
	private String cvmName = Utility.getInsets(GuiUtilities.getGridInsets(9));

	/**
	 * Operating mode that this screen believes the program is in: 0 not running, 1 running (set by
	 * runCvm), 2 single stepping (set by singleStep). stopCvm and updateCvmStatus set it back to
	 * 0.
	 */
	private short m_cvmOpModeState;
	{	m_cvmOpModeState = 0;}
	
	/** register view screen */
	private RegisterViewer registerViewer;

	/** is used by the poll timer */
	private boolean m_waitCVMOnce; {m_waitCVMOnce = false;}
	
	/** is a text viewer that can be used by all the menu items */
	private TextViewer textViewer; // init in show()

	/** Indicates whether there has been a change to the screen's data since
	    the last save to disk or upload to flash.
	*/
	private boolean m_dataHasChanged = false;

	/** indicates if upload or download is in progress */
	private boolean m_flashInProgress = false;
	/** direction of the current flash transfer */
	private int m_flashDirection;
	/** Indicates saving to Flash (Amplifier) */
	private final int TO_FLASH = 0;
	/** Indicates restoring from Flash (Amplifier) */
	private final int FROM_FLASH = 1;

	/** communication timeout (in milliseconds) */
	public static int COMM_TIMEOUT = 5000;

	/** upload data thread, to write data to flash */
	private CvmUpldDataThread upldThread;
	/** indicates if a single step command is in progress */
	private boolean singleStepInProgress;

	/** indicates unit conversion data read */
	private double m_fileRes;
	/**
	 * Resolution data read from a disk file of version 1 or later. While m_fromDisk is raised,
	 * getAmpToUserData uses these values to convert loaded program values to the current
	 * amplifier's resolution.
	 */
	private double m_fileVelRes;
	private short m_fileEncoderUnits;
	private boolean m_fromDisk;
	{m_fromDisk = false; }

	/** timer rate (ms) */
	private static final int STATUS_TIMER_RATE = 250;

	/** Save gain scheduling config for restoration*/
	private String m_gainSchedulingConfig;

	/** triggered when downloading of a file is complete */
	private boolean downloadComplete;
	/** the offset used while downloading a file from flash */
	private short fileOffset;
	/** stores the entire CVM file here for processing */
	private Vector cvmFileData;

	Border border6;

	/**
	 * the list of top level beans information
	 */
	private Vector topLevelBeans = new Vector(0);;

	/** root bean */
	private JComponent beanGuiComponent;
	/** root bean */
	private CvmBean cvmBean;
	/** root AmpBean name */
	private String cvmBeanName = "";

	/** the input number at which the decoded BCD pins start */
	private int m_startInputNumber;
	/** number of inputs to be used for the BCD pins */
	private int m_nuumberOfInputs;

	/** label for sequence number pins */
	private String DECODE_PINS = "Decoded BCD pins:";

	/**
	 * The toolbar holds the disk, flash, run/stop/step and doc-text buttons; jbInit adds it in
	 * grid row 0.
	 */
	JToolBar memoryMgtToolBar = new JToolBar();
	JButton toDiskButton = new JButton();
	JButton fromDiskButton = new JButton();
	JButton toFlashButton = new JButton();
	JButton fromFlashButton = new JButton();
	JButton runButton = new JButton();
	JButton stopButton = new JButton();
	JButton singleStepButton = new JButton();
	JButton docTxtButton = new JButton();
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu fileMenu = new JMenu("File");
	JMenu viewMenu = new JMenu("View");
	JMenu runMenu = new JMenu("Run");
	JMenu toolsMenu = new JMenu("Tools");
	JMenu helpMenu = new JMenu("Help");
	JMenuItem registerValueMenuItem = new JMenuItem("Register Values");
	JMenuItem clearCvmFlashMenuItem = new JMenuItem("Clear All "+cvmName+" Flash");
	JMenuItem viewCvmDirMenuItem = new JMenuItem(cvmName+" Directory");
	JMenuItem viewBeanVersionsMenuItem = new JMenuItem("Bean Versions");
	JMenuItem runMenuItem = new JMenuItem("Run "+GuiUtilities.PROGRAM_TITLE);
	ButtonGroup enDisButtonGroup = new ButtonGroup();
	JMenuItem noneProgMenuItem = new JRadioButtonMenuItem();
	JMenuItem enableProgMenuItem = new JRadioButtonMenuItem("Enable "+GuiUtilities.PROGRAM_TITLE+" On Startup");
	JMenuItem disableProgMenuItem = new JRadioButtonMenuItem("Disable "+GuiUtilities.PROGRAM_TITLE+" On Startup");
	JMenuItem stopMenuItem = new JMenuItem("Stop "+GuiUtilities.PROGRAM_TITLE);
	JMenuItem openMenuItem = new JMenuItem("Open "+GuiUtilities.PROGRAM_TITLE);
	JMenuItem saveMenuItem = new JMenuItem("Save "+GuiUtilities.PROGRAM_TITLE);
	JMenuItem openCvmCfgItem = new JMenuItem("New "+GuiUtilities.PROGRAM_TITLE);
	JMenuItem deleteProgItem = new JMenuItem("Delete "+GuiUtilities.PROGRAM_TITLE
											 +" In Amplifier Flash");
	JMenuItem viewAsmMenuItem = new JMenuItem("Assembly Code");
	JMenuItem viewDocTxtMenuItem = new JMenuItem(DOC_TXT_STRING);
	JMenuItem viewCvmCodeMenuItem = new JMenuItem(cvmName+" Code");
	JMenuItem indexerGuideMenuItem = new JMenuItem("Indexer User Guide");
	JLabel memoryUsageLabel = new JLabel();
	JLabel bcdSelectedLabel = new JLabel();
	/**
	 * Prefix that updateMemoryUsage puts in front of the percentage.
	 */
	private final String memoryUsageText = cvmName + " memory usage: ";

	/** indicates if program is running */
	private boolean cvmRunning;

    JLabel IndexNameLabel = new JLabel();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Communication timeout that was in effect before show() forced 5000 ms. Close and the abort
     * path restore it, but only when it differed from 5000.
     */
    private int m_oldTimeOut;

	/**
	 * is an array which defines the file system configuration.
	 * first element is the total number of files.
	 * second element is the total number of program files.
	 * third element is the total number of blocks allocated.
	 */
	private short[] fileSystemInfo;

	/** number of blocks used by other cvm programs */
	private int otherCvmBlockCount;

	/**
	 * List of CvmFileInfo entries from CvmDirectory. The upload thread receives it, and the
	 * directory view prints it.
	 */
	private ArrayList directoryInfo;

	/** number of string array command received-used to determine when header is rx */
	private short headerCmdRxCount;

	/** file id of the current program */
	private short currentFileID = -1;
	/**
	 * Startup program id, where -1 means startup is disabled. It is set from the amplifier's
	 * sub-command 8 reply, by the enable/disable menu actions, and when an upload starts.
	 */
	private short startupFileID;
	{
		startupFileID = 0; // 0-startup file
	}

    /**
     * Label whose text and colour updateCvmStatus sets from m_cvmOpModeState.
     */
    JLabel cvmStatusLabel = new JLabel();
    Border border1;

	/**
	 * is the configuration data written to the Amplifier to enable programs.
	 */
	private short cvmHostCfgData;

	/**
	 * Current single-step worker. stopCvm interrupts it and clears this reference.
	 */
	private SingleStepThread singleStepThread;

	/**
	 * indicates that comm error occurred. It is set by really low level sending
	 * code that should not be overwritten by other error checks.
	 */
	private boolean commErrorOccurred;

	/**
	 * Builds the status poll timer before the layout; the timer does not tick until
	 * startMonitorTimer. Any exception from jbInit is printed and construction carries on with
	 * whatever layout was built.
	 */
	public CvmConfigScreen()
	{
		m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE,new MonitorTimerListener());
		screenName = cvmName+": ";
		try{
			jbInit();
		}catch(Exception e){e.printStackTrace();}
	}

    /**
     *   get title
     */
    public String getTitle () {
		return screenName;
	}

	/**
	 * The bevel border is created before super.jbInit, so it is ready before the superclass builds
	 * its part.
	 */
	protected void jbInit() throws Exception {
	    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
		super.jbInit();
		
		// Closing the window does not hide or dispose it by itself, so the save prompt in
		// this_windowClosing can keep the screen open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(true);

		// Each toolbar button turns light gray while it holds keyboard focus and goes back to the
		// system control colour when it loses focus.
		toDiskButton.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					toDiskButton.setBackground(Color.lightGray);
				}
				public void focusLost(FocusEvent e){
					toDiskButton.setBackground(SystemColor.control);
				}
			});

		fromDiskButton.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					fromDiskButton.setBackground(Color.lightGray);
				}
				public void focusLost(FocusEvent e){
					fromDiskButton.setBackground(SystemColor.control);
				}
			});

		toFlashButton.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					toFlashButton.setBackground(Color.lightGray);
				}
				public void focusLost(FocusEvent e){
					toFlashButton.setBackground(SystemColor.control);
				}
			});

		fromFlashButton.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					fromFlashButton.setBackground(Color.lightGray);
				}
				public void focusLost(FocusEvent e){
					fromFlashButton.setBackground(SystemColor.control);
				}
			});

		runButton.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					runButton.setBackground(Color.lightGray);
				}
				public void focusLost(FocusEvent e){
					runButton.setBackground(SystemColor.control);
				}
			});

		stopButton.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					stopButton.setBackground(Color.lightGray);
				}
				public void focusLost(FocusEvent e){
					stopButton.setBackground(SystemColor.control);
				}
			});

		singleStepButton.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					singleStepButton.setBackground(Color.lightGray);
				}
				public void focusLost(FocusEvent e){
					singleStepButton.setBackground(SystemColor.control);
				}
			});

   		// The hidden, unlabelled "none" item shares the group, so selecting it clears both visible
   		// startup choices when no program is in flash.
   		enDisButtonGroup.add(enableProgMenuItem);
   		enDisButtonGroup.add(disableProgMenuItem);
   		enDisButtonGroup.add(noneProgMenuItem);

		setIconImage(CompanyInfo.getStdIconImage());

		border6 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
		this.getContentPane().setLayout(gridBagLayout2);

		toDiskButton.setMaximumSize(new Dimension(32, 28));
		toDiskButton.setMinimumSize(new Dimension(26, 26));
		toDiskButton.setPreferredSize(new Dimension(26, 26));
		// Icons are loaded through the main frame; the disk buttons are sized 26x26 and the flash
		// and run buttons 32x28.
		toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("filesaveSmall.png"));
		toDiskButton.setToolTipText("Save "+GuiUtilities.PROGRAM_TITLE+" to disk");
		toDiskButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					toDiskButton_actionPerformed();
				}
			});
		fromDiskButton.setMaximumSize(new Dimension(32, 28));
		fromDiskButton.setMinimumSize(new Dimension(26, 26));
		fromDiskButton.setPreferredSize(new Dimension(26, 26));
		fromDiskButton.setIcon(MainApplication.mainFrame.LoadImage("OpenSmall.png"));
		fromDiskButton.setToolTipText("Restore "+GuiUtilities.PROGRAM_TITLE+" from disk");
		fromDiskButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fromDiskButton_actionPerformed();
				}
			});
		fromFlashButton.setMaximumSize(new Dimension(32, 28));
		fromFlashButton.setMinimumSize(new Dimension(32, 28));
		fromFlashButton.setPreferredSize(new Dimension(32, 28));
		fromFlashButton.setIcon(MainApplication.mainFrame.LoadImage("fromflash.jpg"));
		fromFlashButton.setToolTipText("Restore "+GuiUtilities.PROGRAM_TITLE+" from amplifier flash memory");
		fromFlashButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fromFlashButton_actionPerformed();
				}
		});
		toFlashButton.setMaximumSize(new Dimension(32, 28));
		toFlashButton.setMinimumSize(new Dimension(32, 28));
		toFlashButton.setPreferredSize(new Dimension(32, 28));
		toFlashButton.setIcon(MainApplication.mainFrame.LoadImage("toflash.jpg"));
		toFlashButton.setToolTipText("Save "+GuiUtilities.PROGRAM_TITLE+" to amplifier flash memory");
		toFlashButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					toFlashButton_actionPerformed();
				}
		});

		runButton.setMaximumSize(new Dimension(32, 28));
		runButton.setMinimumSize(new Dimension(32, 28));
		runButton.setPreferredSize(new Dimension(32, 28));
		runButton.setIcon(MainApplication.mainFrame.LoadImage("Play24.gif"));
		runButton.setToolTipText("Run "+GuiUtilities.PROGRAM_TITLE);
		runButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					runCvm_actionPerformed();
				}
		});
		stopButton.setMaximumSize(new Dimension(32, 28));
		stopButton.setMinimumSize(new Dimension(32, 28));
		stopButton.setPreferredSize(new Dimension(32, 28));
		stopButton.setIcon(MainApplication.mainFrame.LoadImage("Stop24.gif"));
		stopButton.setToolTipText("Stop "+GuiUtilities.PROGRAM_TITLE);
		stopButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stopCvm_actionPerformed();
				}
		});
		singleStepButton.setMaximumSize(new Dimension(32, 28));
		singleStepButton.setMinimumSize(new Dimension(32, 28));
		singleStepButton.setPreferredSize(new Dimension(32, 28));
		singleStepButton.setIcon(MainApplication.mainFrame.LoadImage("StepForward24.gif"));
		singleStepButton.setToolTipText("Single Step "+GuiUtilities.PROGRAM_TITLE);
		singleStepButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					singleStep_actionPerformed();
				}
		});
		docTxtButton.setMaximumSize(new Dimension(32, 28));
		docTxtButton.setMinimumSize(new Dimension(32, 28));
		docTxtButton.setPreferredSize(new Dimension(32, 28));
		docTxtButton.setToolTipText(DOC_TXT_STRING);
		docTxtButton.setIcon(MainApplication.mainFrame.LoadImage("properties.png"));
		docTxtButton.setMargin(new Insets(0,0,0,0));
		docTxtButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					viewDocTxtMenuItem_actionPerformed();
				}
		});

		memoryMgtToolBar.setFloatable(false);

		cvmStatusLabel.setOpaque(true);
		cvmStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		memoryUsageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		memoryUsageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		bcdSelectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bcdSelectedLabel.setHorizontalTextPosition(SwingConstants.CENTER);

		memoryMgtToolBar.add(fromDiskButton);
		memoryMgtToolBar.add(toDiskButton);
		memoryMgtToolBar.addSeparator(new Dimension(20, 26));
		memoryMgtToolBar.add(toFlashButton, null);
		memoryMgtToolBar.add(fromFlashButton, null);
		memoryMgtToolBar.addSeparator(new Dimension(20, 26));
		memoryMgtToolBar.add(runButton);
		memoryMgtToolBar.add(stopButton);
		memoryMgtToolBar.add(singleStepButton);
		memoryMgtToolBar.addSeparator(new Dimension(20, 26));
		memoryMgtToolBar.add(docTxtButton);

		fileMenu.add(saveMenuItem);
		fileMenu.add(openMenuItem);
   		fileMenu.add(openCvmCfgItem);
   		fileMenu.add(deleteProgItem);

   		viewMenu.add(viewAsmMenuItem);
   		viewMenu.add(viewCvmDirMenuItem);
   		viewMenu.add(viewDocTxtMenuItem);

		runMenu.add(runMenuItem);
		runMenu.add(stopMenuItem);
		runMenu.addSeparator();
		runMenu.add(enableProgMenuItem);
		runMenu.add(disableProgMenuItem);

		toolsMenu.add(clearCvmFlashMenuItem);

   		viewMenu.add(registerValueMenuItem);

   		viewMenu.add(viewBeanVersionsMenuItem);
   		helpMenu.add(indexerGuideMenuItem);
   		jMenuBar1.add(fileMenu);
   		jMenuBar1.add(viewMenu);
   		jMenuBar1.add(runMenu);
   		jMenuBar1.add(toolsMenu);
   		jMenuBar1.add(helpMenu);
   		this.setJMenuBar(jMenuBar1);

   		deleteProgItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteProgItem_actionPerformed();
				}
			});

		// isCammingRunning raises m_inhibitGuiEvents while it resets the radio selection in code;
		// any event seen while the flag is up is ignored here.
		enableProgMenuItem.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents)
					return;
				enableProgMenuItem_actionPerformed();
			}
		    });

		disableProgMenuItem.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
				if (m_inhibitGuiEvents)
					return;
				disableProgMenuItem_actionPerformed();
			}
		    });

   		// Open and Save in the File menu reuse the toolbar disk handlers, so both paths behave
   		// identically.
   		openMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fromDiskButton_actionPerformed();
				}
			});

   		saveMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					toDiskButton_actionPerformed();
				}
			});

   		openCvmCfgItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openCvmCfgItem_actionPerformed();
				}
			});

   		viewAsmMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					viewAsmMenuItem_actionPerformed();
				}
			});

		viewDocTxtMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					viewDocTxtMenuItem_actionPerformed();
				}
			});

   		viewCvmCodeMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					viewCvmCodeMenuItem_actionPerformed();
				}
			});

		// Run and Stop menu items share handlers with the toolbar buttons; updateCvmStatus enables
		// the Run item together with the Run button.
		runMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					runCvm_actionPerformed();
				}
			});

		registerValueMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					registerValueMenuItem_actionPerformed();
				}
			});

		clearCvmFlashMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clearCvmFlashMenuItem_actionPerformed();
				}
			});

   		viewCvmDirMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					displayCvmDirMenuItem_actionPerformed();
				}
			});

   		viewBeanVersionsMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					displayBeanVersionsMenuItem_actionPerformed();
				}
			});

   		indexerGuideMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					indexerGuideMenuItem_actionPerformed();
				}
			});

		stopMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stopCvm_actionPerformed();
				}
			});
   		// The status labels get fixed minimum and preferred widths (175, 150, 200) because the
   		// layout below places them by pixel insets.
   		memoryUsageLabel.setBorder(border6);
   		memoryUsageLabel.setMaximumSize(new Dimension(32768, 32768));
   		memoryUsageLabel.setMinimumSize(new Dimension(175, 19));
   		memoryUsageLabel.setPreferredSize(new Dimension(175, 19));
   		memoryUsageLabel.setText(cvmName + " memory usage: 100%");
   		memoryUsageLabel.setOpaque(true);
   		memoryUsageLabel.setBackground(Color.WHITE);
   		memoryUsageLabel.setForeground(Color.BLUE);
   		bcdSelectedLabel.setBorder(border6);
   		bcdSelectedLabel.setMaximumSize(new Dimension(32768, 32768));
   		bcdSelectedLabel.setMinimumSize(new Dimension(150, 19));
   		bcdSelectedLabel.setPreferredSize(new Dimension(150, 19));
   		bcdSelectedLabel.setText(DECODE_PINS);
   		bcdSelectedLabel.setOpaque(true);
   		bcdSelectedLabel.setBackground(Color.WHITE);
   		bcdSelectedLabel.setForeground(Color.BLUE);
   		cvmStatusLabel.setBorder(border1);
   		cvmStatusLabel.setText(cvmName + " Not Running");
   		cvmStatusLabel.setMaximumSize(new Dimension(32768, 32768));
   		cvmStatusLabel.setMinimumSize(new Dimension(200, 19));
   		cvmStatusLabel.setPreferredSize(new Dimension(200, 19));
		// All three status labels sit in grid row 2, starting in column 0. They are kept apart by
		// left insets of 0, 185 and 400 pixels rather than by columns. Row 1 is left free for the
		// bean GUI that displayBeanGuiComponent adds.
		this.getContentPane().add(memoryUsageLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
		this.getContentPane().add(bcdSelectedLabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 400, 3, 0), 0, 0));
		this.getContentPane().add(cvmStatusLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 185, 3, 0), 0, 0));
		this.getContentPane().add(memoryMgtToolBar, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	}

	/**
	 * launch only one instance
	 */
	public void show()
	{
		// When the screen is already visible, a repeated show only brings it forward; nothing is
		// re-initialised.
		if(this.isVisible()){
			super.show();
			MainApplication.mainFrame.setCursor(Frame.DEFAULT_CURSOR);
			return;
		}

		// The text viewer is created only here, and cleanUpBeforeClosing disposes it.
		textViewer = new TextViewer();

		HardwareInfo.setHardwareType(MainApplication.progMgr.ampInUse.getHardwareType());

		// Observers are registered before any command is sent, so the first replies are not
		// missed; the abort path further down removes each one again.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

		// get reconnect notices from program manager
		MainApplication.progMgr.reconnectNotifier().addObserver(reconnectObsrv);

		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		// The main frame enters CVM mode for any hardware except I/O modules, and cleanup leaves
		// it again under the same test.
		if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
			MainApplication.mainFrame.setCvmMode(true);
		}
		// A 5000 ms timeout is forced while the screen is open, and the previous value is kept for
		// restoring later.
		m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
		if(m_oldTimeOut != 5000)
			MainApplication.progMgr.setCommTimeout(5000);

		if(AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())){
		    Short.parseShort(MainApplication.progMgr.ampInUse.
						      getParameterLocalValue((short)18, (short) 0));
		}
		else {
		    Short.parseShort(MainApplication.progMgr.ampInUse.
						  getParameterLocalValue((short)145, (short) 0));
		}
		// Runs before the directory is read, so a file left flagged by an earlier failed write is
		// deleted first and does not appear in the directory.
		checkForFlashWriteError();

		// Passes 1 for I/O modules and 0 otherwise, which selects the bean set that
		// lookForCvmBeans loads.
		short cvmHardwareType = 0;
		if(AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
			cvmHardwareType = 1;

		CvmClassUtils.lookForCvmBeans("CvmLib",cvmHardwareType);  // initialize the CVMbean list
		topLevelBeans = CategoryDictionary.getTopLevelBeanNames();

		// With no beans found, the screen undoes every registration, the CVM mode and the timeout
		// change, and returns without being shown.
		if(topLevelBeans == null || topLevelBeans.size() == 0){
			CmeMsgBox.displayWarningDialog(this,"No "+cvmName+" "+GuiUtilities.PROGRAM_TITLE+" files were found.\n","Missing Java Bean Files");
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);
			if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
				MainApplication.mainFrame.setCvmMode(false);
			}
			if(m_oldTimeOut != 5000)
				MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
			MainApplication.mainFrame.setCursor(Frame.DEFAULT_CURSOR);
			return;
		}

		// get current screen information from amp
		if(MainApplication.progMgr.ampInUse.isAmpVirtual())
			initFromVirtualAmp();
		else{
			try{
				// The flash flag and FROM_FLASH direction are set before reading, so a comm error
				// during the download wakes the blocked loop instead of showing a save prompt.
				setFlashInProgress(true);
				m_flashDirection = FROM_FLASH;
				if(!getCvmDirectory()){
					createNewTopLevelBean();
				}
			}
			catch (CvmBean.DecodeError de) {
				// A non-zero DecodeError type reports a corrupt program; type 0 reports a missing
				// bean class, with the function id as the message. In both cases No closes the
				// screen, and Yes deletes the program in flash, rereads the directory and starts a
				// new program.
				if (de.getType() != 0) {
					if(CmeMsgBox.displayYesNoDialog(this, de.getMessage()+"\n\n"
									+"Do you want to continue opening the "+cvmName+" "+GuiUtilities.PROGRAM_TITLE
									+" screen\nwith a new program?","Corrupt "+GuiUtilities.PROGRAM_TITLE,JOptionPane.WARNING_MESSAGE) ==
					   JOptionPane.NO_OPTION){
						closeButton_actionPerformed();
						setFlashInProgress(false);
						MainApplication.mainFrame.setCursor(Frame.DEFAULT_CURSOR);
						return;
					}
					deleteProgItem_actionPerformed();
					updateDirectoryInfo();
					createNewTopLevelBean();
				}
				else {
					setFlashInProgress(false);
					String altName = Utility.getInsets(GuiUtilities.getGridInsets(6));
					if(CmeMsgBox.displayYesNoDialog(this,"The file needed for the function with ID = "+de.getMessage()+
									" is missing.\n"+"Do you want to continue opening the "+altName+" "+GuiUtilities.PROGRAM_TITLE
									+" screen\nwith a new program?","Missing Java Bean File",JOptionPane.WARNING_MESSAGE) ==
					   JOptionPane.NO_OPTION){
						closeButton_actionPerformed();
						MainApplication.mainFrame.setCursor(Frame.DEFAULT_CURSOR);
						return;
					}
					deleteProgItem_actionPerformed();
					updateDirectoryInfo();
					createNewTopLevelBean();
				}
				// createNewTopLevelBean can leave cvmBean null when creation fails or no choice is
				// made, so it is tried once more here.
				if(cvmBean == null){
						createNewTopLevelBean();
				}

			}
			setFlashInProgress(false);
			m_dataHasChanged = false;
			startMonitorTimer();
		}

		// If there is still no bean, the change flag is cleared first so that closing does not ask
		// about saving.
		if(cvmBean == null){
			// No program to save, so closing asks nothing.
			m_dataHasChanged = false;
			closeButton_actionPerformed();
			MainApplication.mainFrame.setCursor(Frame.DEFAULT_CURSOR);
			return;
		}
		displayBeanGuiComponent();
		pack();
		this.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),getSize(),MainApplication.mainFrame.getLocation()));

		// ask the amplifier which program is selected for startup
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
						  (byte)0x14, (short)8, CvmCommand.subCmdStrings[8]));

		enableProgMenuItem.setEnabled(false);
		disableProgMenuItem.setEnabled(false);
		noneProgMenuItem.setSelected(true);

		// Move the I/O line state screen out of the way of the indexer screens
		int y = this.getBounds().y-100;
		if(y < 0)
			y = 0;

		if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
			MainApplication.mainFrame.ioLineStateScreen.setLocation(this.getBounds().x,y);
		}

		MainApplication.mainFrame.setCursor(Frame.DEFAULT_CURSOR);

		super.show();
		// A virtual amplifier sets op mode -1 on the bean and disables items that need a live
		// amplifier; on a real one the I/O line window opens only where okToDisplayIOlineStates
		// allows it.
		boolean isVirtual = false;
		if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
			isVirtual = true;
			cvmBean.setCVMOpMode((short)-1); //  virtual op mode
		}
		else if(okToDisplayIOlineStates()){
			MainApplication.mainFrame.ioLineStateScreen.show();
		}
		stopButton.setEnabled(!isVirtual);
		registerValueMenuItem.setEnabled(!isVirtual);
		stopMenuItem.setEnabled(!isVirtual);
		viewCvmDirMenuItem.setEnabled(!isVirtual);

		// Key listeners are attached to the toolbar buttons; cleanUpBeforeClosing removes them
		// again.
		addKeyListeners(memoryMgtToolBar.getComponents());
	}

	/**
	 * determine if we should display the I/O line states screen
	 */
	private boolean okToDisplayIOlineStates(){
		// Returns false for I/O modules and for two other amplifier kinds that ampInUse reports;
		// it returns true for every other amplifier.
		if(AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
			return false;
		if(MainApplication.progMgr.ampInUse.isAmpKollmorgen() || MainApplication.progMgr.ampInUse.isAmpDonut())
			return false;
		return true;
	}
	/**
	 * start timer
	 */
	protected void startMonitorTimer(){
		// Re-arms the flag so the first tick sends a request; a request left unanswered before a
		// stop would otherwise leave the flag lowered and polling would never resume.
		okToSendTimerCmd = true;
		if ( m_paramMonitorTimer != null )
			m_paramMonitorTimer.start();
	}

    /**
	 * check the flash write error value. If a file id is set, delete that
	 * file and clear the value.
     */
	private void checkForFlashWriteError(){
			// Host config word 4 holds the id of a file whose write to flash failed, with -1
			// meaning none. That file is deleted with sub-command 3, and then 0xFFFF, which is -1
			// as a short, is written back to clear the word.
			short fileId = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)4);
			if(fileId != -1){
				sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
							    (byte)0x14, (short)3, CvmCommand.subCmdStrings[3], fileId));
				writeHostConfigWord((short)4,
						    (short)0xFFFF, getHostConfigId());
			}
    }

	/**
	 * Cancel in the save dialog leaves the screen open; Yes saves to disk and then closes; No
	 * closes without saving.
	 */
	protected void this_windowClosing(WindowEvent e) {
		if(m_dataHasChanged &&
		   !displaySaveDataDialog("Do you want to save your "+GuiUtilities.PROGRAM_TITLE+" to disk before\n"
				    +"closing the "+cvmName+" "+GuiUtilities.PROGRAM_TITLE+" screen?"))
			return;
		cleanUpBeforeClosing();
		super.dispose();
	}

	/**
	 * dispose of this frame
	 */
	public void dispose(){
		// Unlike window closing, the answer here cannot stop disposal; the dialog only offers a
		// save first. ReconnectObsrv reaches this path.
		if(m_dataHasChanged)
			displaySaveDataDialog("Do you want to save your "+GuiUtilities.PROGRAM_TITLE+" to disk before\n"
				    +"closing the "+cvmName+" "+GuiUtilities.PROGRAM_TITLE+" screen?");
		cleanUpBeforeClosing();
		super.dispose();
	}

	/**
	 * perform clean up tasks
	 */
	private void cleanUpBeforeClosing(){
		// stop timer
		stopMonitorTimer();

		// The bean GUI is removed before cvmBean is nulled, because removeBeanGuiComponent calls
		// cvmBean to unregister this listener.
		removeBeanGuiComponent();

		cvmFileData = null;
		topLevelBeans = null;
		beanGuiComponent = null;
		cvmBean = null;
		directoryInfo = null;

		// These removals mirror the registrations made in show(), so a closed screen receives no
		// further replies or notices.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);

		// leave CVM mode
		if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
			MainApplication.mainFrame.setCvmMode(false);
		}

		if(m_oldTimeOut != 5000)
			MainApplication.progMgr.setCommTimeout(m_oldTimeOut);

		// Relies on show() having created the viewer.
		textViewer.dispose();

		if(registerViewer != null)
		    registerViewer.dispose();
		m_cvmOpModeState = (short)0;

		removeKeyListeners(memoryMgtToolBar.getComponents());
	}

	/**
	 * Stops polling, drops pending sends, stops any upload and clears the change flag. During a
	 * download from flash it only raises commErrorOccurred and ends the wait loop; in every other
	 * case it asks the user whether to save.
	 */
	public void commErrorOccurred(){
		stopMonitorTimer();

		sendList.clear();

		// kill the upload thread
		if(upldThread != null)
			upldThread.stop();

		m_dataHasChanged = false;
		if(m_flashInProgress && m_flashDirection == FROM_FLASH){
			commErrorOccurred = true;
			setCursor(Frame.DEFAULT_CURSOR);
			setFlashInProgress(false);
			downloadComplete = true;
			// Raising downloadComplete and notifying lets downloadFileData exit at once instead of
			// resending requests against a broken link.
			wakeUpThread();
		}
		else {
			setCursor(Frame.DEFAULT_CURSOR);
			setFlashInProgress(false);
			displaySaveDataDialog("A communications error occurred. Do you want to save\nyour " +
						cvmName + " program before continuing?");
		}
	}

	/**
	 * After a screen refresh, polling restarts for a real amplifier only; the 5000 ms timeout and
	 * CVM mode are applied again.
	 */
	protected void refreshScreen(){
		// restart the timers
		if ( !MainApplication.progMgr.ampInUse.isAmpVirtual() )  startMonitorTimer();
		MainApplication.progMgr.setCommTimeout(5000);

		// make sure we stay in CVM mode
		MainApplication.mainFrame.setCvmMode(true);
	}

	/**
	 * return the host config id for the amplifier so we can determine when a programs
	 * startup status has changed.
	 */
	protected short getHostConfigId(){
		// Parameter id of the host config register: 20 on I/O modules, 149 otherwise.
		// handleCommandComplete mirrors set commands on it into local host config word 4.
		if(AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
			return 20;
		return 149;
	}

	/**
	 * do command complete processing
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		// Replies are routed in this order: direct CVM packets to their bean, trajectory replies
		// ignored, CVM sub-commands to handleCvmCmdComplete, host config writes to the local copy,
		// and any other reply treated as a parameter read for the bean that asked.
		super.handleCommandComplete(cmd);

		if(cmd.isDirectCvmCommand()){
			handleDirectCvmCommand(cmd);
			return;
		}

		if(cmd.isTrajectoryCommand())
			return;

		if(cmd.isCvmCommand()){
			handleCvmCmdComplete(cmd);
			return;
		}

		// update the local data base for host config register
		if(cmd.getParameterId() == getHostConfigId()){
			 if(cmd.isSetCommand())
				 MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short)4,cmd);
			return;
		}

		short paramId = cmd.getParameterId();
		short units = cmd.getUnits();
		int axisNum = cmd.getAxisNumber();
		short dataType = cmd.getDataType();
		short desiredState = cmd.getDesiredState();

		// call update gui in original source if we have one
		byte[] rawRxData = cmd.getRawRxData();

		// Placeholder record with values "0", filled in below before it is handed to the bean.
		BeanParamData d = new BeanParamData(paramId,"0","0","",(short)0);

		// update gui that watches current decode pins
		if(cmd.getParameterId() == 166){
			updateSequenceSelection(Utility.bytesToShort(rawRxData));
		}

		if(cmd.getParameterId() == 348){
			updateSequenceSelection(Utility.bytesToInt(rawRxData));
		}

		// Units are looked up only for non-I/O hardware; I/O modules keep the default unit text.
		if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
			setUnitSettings(paramId, (short)axisNum);
			d.setUnits(Unit.getUnitsString(paramId,desiredState,axisNum,
							 m_motorEncoderRotary,m_isStepper,m_isPositionRotary));
		}
		d.setDesiredState(desiredState);
		d.setParamName(MainApplication.progMgr.ampInUse.getParameterName(paramId));

		// check for corrupt data
		if(MainApplication.progMgr.ampInUse.isExistingParameter(paramId)
		  && !MainApplication.progMgr.ampInUse.isValid(paramId,
						     getConvertedRawVal(dataType,rawRxData,units,axisNum),units,true,false)){
			setUnitSettings(paramId, (short)axisNum);
			short u = Unit.getUnits (paramId, d.getDesiredState (),
						 m_motorEncoderRotary, m_isStepper, m_isPositionRotary,
						 MainApplication.progMgr.ampInUse.getHardwareType());
			String data =  MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,u,axisNum);
			if(data != null)
				d.setUserValue(data);
			((CvmBean)cmd.getSource()).updateGUI(d);
			return;
		}

		// The same raw bytes are formatted twice: once in the requested units for the user, and
		// once with units 0 for the amplifier value.
		d.setUserValue(getConvertedRawVal(dataType,rawRxData,units,axisNum));

		// update the value the Amplifier sent us
		d.setAmplifierValue(getConvertedRawVal(dataType,rawRxData,(short)0,axisNum));
		((CvmBean)cmd.getSource()).updateGUI(d);
	}

	/**
	 * handle direct cvm command
	 */
	private void handleDirectCvmCommand(CommCommand cmd){
		// Reply bytes are packed into 16-bit words and passed to the bean that was set as the
		// packet's source in sendCommPacket.
		short[] data = Utility.getShorts(cmd.getRawRxData());
		((CvmBean)cmd.getSource()).commDataReceived(data);
	}

	/**
	 * a command has failed - display the warning message
	 */
	protected void commandFailed(CommCommand cmd) {
		// let the status timer send again after a failed status request
		if (cmd.isCvmCommand() )
		{
			// A failed status request (sub-command 17) re-arms the poll; otherwise
			// okToSendTimerCmd would stay false and the timer would stop sending.
			if(cmd.getSubCommand() == 17)
			{
				okToSendTimerCmd = true;
			}
		}
		setCursor(Frame.DEFAULT_CURSOR);
		super.commandFailed(cmd);
	}

	/**
	 * handle cvm specific command complete items
	 */
	private void handleCvmCmdComplete(CommCommand cmd) {
		// Case 5 is one download chunk: the offset advances by bytes/2 words, so a 64-byte reply
		// moves it by 32, and an empty reply ends the download. Case 7 confirms a startup change,
		// case 8 answers the startup query, and case 17 is the status poll.
		switch (cmd.getSubCommand()) {
			case 5:
				byte[] data = cmd.getRawRxData();
				if(data.length > 0){
					appendCvmData(data); // add all of the data from current file
					fileOffset = (short)(fileOffset+(data.length/2)); // update the offset
				}
				else
					downloadComplete = true;
				wakeUpThread();
				break;
			case 7:
				setupEnDisMenuItems(startupFileID);
				setCursor(Frame.DEFAULT_CURSOR);
				break;
			case 8:
				setupEnDisMenuItems(CvmCommand.getSelectedFileId(cmd));
				break;
			case 17:
				okToSendTimerCmd = true;
				updateCvmStatus(cmd);
				break;
			default:
				break;
		}
	}

	/**
	 * An id of -1 selects the "disable" radio item; any other id selects "enable". Either way the
	 * id is stored as the startup file.
	 */
	private void setupEnDisMenuItems (int id)
	{
		if (id == -1)
			disableProgMenuItem.setSelected(true);
		else
			enableProgMenuItem.setSelected(true);
		startupFileID = (short)id;
	}

	/**
	 * notify all waiting threads
	 */
	private synchronized void wakeUpThread(){
		// notifyAll needs this object's monitor, which the synchronized modifier supplies; the
		// thread woken is the one waiting in downloadFileData.
		this.notifyAll();
	}

	/**
	 * get the status of the running cvm
	 */
	private void updateCvmStatus(CommCommand cmd){
		// Bit 0 of the status word means running, so status 3 gives running and status 2 gives
		// stopped.
		short status = Utility.bytesToShort(cmd.getRawRxData());
		cvmRunning = (status & 1) == 1;
		boolean debugOrRunning = cvmRunning;

		// The reply right after a run command is skipped once, so its state does not reset the
		// mode just set by runCvm.
		if(m_waitCVMOnce){ // wait once before changing op modes
			m_waitCVMOnce = false;
			return;
		}

        // deal with running/stopped
        if (!cvmRunning) {
            // A stopped program in single-step mode is still treated as busy; in running mode it
            // means the program has ended, so stopCvm is sent and the mode returns to 0.
            if (m_cvmOpModeState == 2)
                debugOrRunning = true;
            else {
	            if (m_cvmOpModeState == 1) {
		            stopCvm_actionPerformed();
	            }
                m_cvmOpModeState = (short)0;
            }
        }

		// Flash and disk loading stay disabled while a transfer runs or the program is running or
		// stepping.
		boolean flashButtonsEnable = !m_flashInProgress && !debugOrRunning;
		fromDiskButton.setEnabled(flashButtonsEnable);
		fromFlashButton.setEnabled(flashButtonsEnable);
		toFlashButton.setEnabled(flashButtonsEnable);
		clearCvmFlashMenuItem.setEnabled(flashButtonsEnable);

		boolean progMenuItemsEnabled = !debugOrRunning;
		enableProgMenuItem.setEnabled(progMenuItemsEnabled && currentFileID != -1);
		disableProgMenuItem.setEnabled(progMenuItemsEnabled && currentFileID != -1);
		// Without a program in flash, the hidden "none" item is selected, clearing the startup
		// radio pair.
		if(currentFileID == -1){
			noneProgMenuItem.setSelected(true);
		}
		deleteProgItem.setEnabled(progMenuItemsEnabled);
		openCvmCfgItem.setEnabled(progMenuItemsEnabled);
		openMenuItem.setEnabled(progMenuItemsEnabled);

        // status label
        if (m_cvmOpModeState == 1) {
            cvmStatusLabel.setText(cvmName+" Running");
            cvmStatusLabel.setBackground(Color.GREEN);
        } else if (m_cvmOpModeState == 2) {
            cvmStatusLabel.setText(cvmName+" Single Step");
            cvmStatusLabel.setBackground(Color.CYAN);
        } else {
            cvmStatusLabel.setText(cvmName+" Not Running");
            cvmStatusLabel.setBackground(Color.YELLOW);
        }

		//run button and menu item
		boolean runButtonEnabled = false;
		// Run needs a program in flash, no transfer in progress, no unsaved change, a stopped
		// program and no single step in progress. Single step uses the same conditions and is also
		// off on a virtual amplifier.
		if(currentFileID != -1 && !m_flashInProgress && !m_dataHasChanged && !cvmRunning && !singleStepInProgress)
			runButtonEnabled = true;
		runButton.setEnabled(runButtonEnabled);
		runMenuItem.setEnabled(runButtonEnabled);

		// single step button
		boolean singleButtonEnabled = false;
		if(currentFileID != -1 && !m_flashInProgress && !m_dataHasChanged && !singleStepInProgress)
			singleButtonEnabled = true;
		if(cvmRunning  || MainApplication.progMgr.ampInUse.isAmpVirtual())
			singleButtonEnabled = false;
		singleStepButton.setEnabled(singleButtonEnabled);

		// A running status while this screen has recorded no mode switches the screen and bean
		// into running mode.
		if (cvmRunning && m_cvmOpModeState == 0) {
			cvmBean.setCVMOpMode((short)1);
			m_cvmOpModeState = (short)1;
		}
	}

	/**
	 * convert the data received from amp into the correct data type
	 */
	private String getConvertedRawVal(short dataType,byte[] rawData,short units,int axisNum){
		// Data type 0 is read as a short, 1 as an int, 2 as text made from the raw bytes, and 3 as
		// output-pin bytes read as a long; any other type returns null.
		String retVal = null;
		switch (dataType) {
			case 0:
				retVal = Unit.toString(Utility.bytesToShort(rawData),units,axisNum);
				break;
			case 1:
				retVal = Unit.toString(Utility.bytesToInt(rawData),units,axisNum);
				break;
			case 2:
				retVal = new String(rawData);
				break;
			case 3:
				retVal = Unit.toString(Utility.outputPinBytesToLong(rawData),units,axisNum);
				break;
			default:
				break;
		}
		return retVal;
	}

	/**
	 * display the root bean's gui component
	 */
	private void displayBeanGuiComponent(){
		// add the root beans component to our gui
		beanGuiComponent = cvmBean.getGuiComponent();
		// The bean GUI goes in grid row 1 with weight 1.0 in both directions, so it takes up all
		// extra space when the frame resizes.
		this.getContentPane().add(beanGuiComponent, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		cvmBeanName = cvmBean.getName();
		beanGuiComponent.setVisible(true);
		screenName = cvmName+": "+cvmBeanName+" Program";
		setTitle(screenName);

		// This keeps key listeners alive for children
		removeKeyListeners((beanGuiComponent.getComponents()));
		addKeyListeners((beanGuiComponent.getComponents()));
	}

	/**
	 * remove a bean gui component
	 */
	private void removeBeanGuiComponent(){
		// A non-null component implies a non-null cvmBean, which is needed here to unregister this
		// screen as its listener.
		if(beanGuiComponent != null){
			removeKeyListeners((beanGuiComponent.getComponents()));
			this.getContentPane().remove(beanGuiComponent);
			cvmBean.removeIndexerDataListener(this);
			beanGuiComponent.setVisible(false); 
		}
	}

	/*
	 * determines if the specified data ID is one of the local CVM data IDs
	 */
	private boolean isLocalDataId(short id){
		// Local ids lie in the inclusive range 0x1000 to 0x1FFF; for example, 4133 is 0x1025 and
		// counts as local.
		if((id >= 0x1000) && (id <= 0x1FFF))
			return true;
		return false;
	}

	/**
	 * process data events
	 */
	public void dataEvent(CvmDataEvent e)
	{
		// Types 0 and 1 mark the program as changed (user edits and memory recalculation), 3 sets
		// the change flag through dataHasChanged, 4 and 7 read flash or RAM, 5 converts values to
		// user units, 6 repacks the frame, 8 sends a raw packet, and 9 records the decode pins.
		// Any other type is ignored.
		switch (e.getEventType()) {
			case 0:
				handleParamDataChanged(e);
				m_dataHasChanged = true;
				break;
			case 1:
                // deal with memory usage calculation
                updateMemoryUsage();
				m_dataHasChanged = true;
				break;
			case 3:
				dataHasChanged(e, true);
				break;
			case 4:
				getFlashData(e);
				break;
			case 5:
				getAmpToUserData(e);
				break;
			case 6:
				pack();
				break;
			case 7:
				getRamData(e);
				break;
			case 8:
				sendCommPacket(e);
				break;
			case 9:
				updateDecodePins(e);
				break;
			default:
				break;
		}
	}

	/**
	 * send a CVM specific comm packet
	 */
	private void sendCommPacket( CvmDataEvent e ){
		// The packet carries the event's opcode and data words as bytes; it is marked as a direct
		// CVM command so its reply is sent to handleDirectCvmCommand and back to the event's
		// source bean.
		CommCommand cmd = new CommCommand();
		cmd.buildPacket ((byte)MainApplication.progMgr.ampInUse.getNodeId (), (byte)e.getCommOpcode (),
			 Utility.getBytes(e.getCommData()));
		cmd.setCommandName(cvmName+" Command");
		cmd.setDirectCvmCmd();
		cmd.setSource(e.getSource());
		sendCommand(cmd);
	}

	/**
	 * sets the unit settings so the proper data units may be used
	 */
	private void setUnitSettings(short paramId, short axisNum){

		// nothing to do for I/O modules
		if(AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
			return;

		// Reads parameter 64 for the motor encoder flag, parameter 93 under the amplifier's linear
		// mask for position, and parameter 36 for stepper, where a value above 30 means stepper.
		// Each value must parse as a short, or parseShort throws.
		short val = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue
			     ((short)64, (short)0, (int) axisNum)); // bit 0 zero if rotary
		m_motorEncoderRotary = true;
		if((val & 1) != 0)
			m_motorEncoderRotary = false;
		val = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue
			  ((short)93, (short)0, (int) axisNum));

		short linMask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();

		m_isPositionRotary = true;
		if((val & linMask) == linMask)
			m_isPositionRotary = false;

		// if no active position encoder is selected, we want to use the same units 
		// as the motor encoder 
		if (!isPositionEncoderSelectedAndNotPassive(val))
			m_isPositionRotary = m_motorEncoderRotary;

		m_isStepper = false;
		val = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue
			  ((short)36, (short)0, (int) axisNum));
		if(val > 30)
			m_isStepper = true;
	}

	/**
	 * Checks for an active encoder at the position encoder input.
	 */
	private boolean isPositionEncoderSelected(short posEncoderType)
	{
		// Returns true only when the amplifier can take a position encoder and at least one bit of
		// the type mask is set in the value.
		short encTypeMask = MainApplication.progMgr.ampInUse.features.getPositionEncoderTypeMask();
		if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()
			&& ( posEncoderType & encTypeMask ) != 0 )
			return true;
		return false;
	}

	/**
	 * Checks that position encoder is selected and not passive
	 */
	private boolean isPositionEncoderSelectedAndNotPassive(short positionEncoderType)
	{
		// An encoder counts as passive only when every bit of the active/passive mask is set.
		short activeMask = MainApplication.progMgr.ampInUse.features.getPositionActivePassiveMask();
		boolean isPositionEncoderPassive = 
			( positionEncoderType & activeMask ) == activeMask;
		if ( isPositionEncoderSelected(positionEncoderType) && !isPositionEncoderPassive ){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Indicates that an object on screen has been changed by a user.  Upon
	 * receipt of this event, validate and convert the data and send it back
	 * to the bean's GUI.
	 */
	private void handleParamDataChanged (CvmDataEvent e) {
		// For each record, an invalid user value is replaced by the last amplifier value in user
		// units, which reverts the edit. A valid one is normalised and also converted to amplifier
		// units. The amplifier value must parse as an int.
		BeanParamData[] d = e.getParamData ();

		for(int i=0; (i < d.length) ; i++) {
			short id = d[i].getId ();

			// Set unit strings in order to determine whether data is valid
			setUnitSettings(id, d[i].getAxisNum());
			short units = Unit.getUnits (id, d[i].getDesiredState (), m_motorEncoderRotary, m_isStepper,
						     m_isPositionRotary, MainApplication.progMgr.ampInUse.getHardwareType());

			if (!MainApplication.progMgr.ampInUse.isValid(id, d[i].getUserValue (), units, true, false)) {

				int intValue = Integer.parseInt(d[i].getAmplifierValue());
				d[i].setUserValue (Unit.toString (intValue, units, d[i].getAxisNum()));
			}
			else {
				d[i].setUserValue (MainApplication.progMgr.ampInUse.convertValidData (
									   d[i].getDataType (), id, d[i].getUserValue (), units));
				d[i].setAmplifierValue (MainApplication.progMgr.ampInUse.convertValidDataIntoAmpUnits (
								d[i].getDataType (), id, d[i].getUserValue (), units, d[i].getAxisNum()));
			}
            d[i].setUnits (Unit.getUnitsString (id, d[i].getDesiredState (), d[i].getAxisNum(),
								m_motorEncoderRotary, m_isStepper, m_isPositionRotary));
			((CvmBean)e.getSource ()).updateGUI (d[i]); // send the modified data back
		}
	}

	/**
	 * initialize the name for the data changed CVM parameter (id = 4133)
	 */
	private void dataHasChanged(CvmDataEvent e, boolean isChanged){
		 // The amplifier value is used as a parameter id to look up a name only when it lies
		 // strictly between -32768 and 32767; for example, 40000 falls outside and looks up the
		 // name of id 0.
		 m_dataHasChanged = isChanged;
		 BeanParamData[] d = e.getParamData();

		 for(int i=0; i < d.length ; i++){
			 if(d[i].getId() == 4133){ // this is the data has changed parameter Id
				 short val = 0;
				 if(d[i].getAmpValueInt() < 32767 && d[i].getAmpValueInt() > -32768)
					 val = d[i].getAmpValueShort();

				 d[i].setParamName(MainApplication.progMgr.ampInUse.getParameterName(val));
				 ((CvmBean)e.getSource()).updateGUI(d[i]);
			 }
		 }
	}

    /**
     * update memory statistics
     */
    public void updateMemoryUsage() {
        // Below 90% the label is white on blue, from 90 to 99% black on yellow, and from 100% up
        // yellow on red, with a warning dialog each time this is reached at or over the limit.
        int memoryUsage = calculateMemoryUsage();

		memoryUsageLabel.setText(memoryUsageText + memoryUsage + "%");
        // color code amount
        if (memoryUsage < 90) {
            memoryUsageLabel.setBackground(Color.WHITE);
            memoryUsageLabel.setForeground(Color.BLUE);
        }
        else if (memoryUsage >= 90 && memoryUsage < 100) {
            memoryUsageLabel.setBackground(Color.YELLOW);
            memoryUsageLabel.setForeground(Color.BLACK);
        }
        else {
            memoryUsageLabel.setBackground(Color.RED);
            memoryUsageLabel.setForeground(Color.YELLOW);

			CmeMsgBox.displayWarningDialog(this, "The "+GuiUtilities.PROGRAM_TITLE
								 +" program has exceeded the size limit.", "Program Size Exceeded");
        }
	}

	/**
	 * calculate total amount of memory used based on allocated block count and
	 * the block size for this amplifier type
	 */
	private int calculateMemoryUsage(int blockCount){
		// The current program's blocks are added to those of other programs and measured against
		// fileSystemInfo[2]; for a virtual amplifier that array first comes from the amplifier
		// features.
		if(MainApplication.progMgr.ampInUse.isAmpVirtual())
			fileSystemInfo = MainApplication.progMgr.ampInUse.features.getVirtualCvmFileSystemInfo();
		// blockCount contains the current CVM blocks. To find the total we add other
		// program block count
		return CvmDirectory.getMemoryUsage(blockCount+otherCvmBlockCount,fileSystemInfo[2]);
	}

    /**
     * calculate memory usage of the current program.
     */
    private int calculateMemoryUsage() {
		// The "_CME0" header words are counted along with the code, as on upload. Any exception,
		// including a null code array after an assembly error, makes the result 0%.
		try {
			short[] code = getCvmCode();
			short[] header = Utility.getShorts("_CME0".getBytes());
			int blockCount = CvmDirectory.getBlockCount(code.length+header.length);
			return calculateMemoryUsage(blockCount);
		}
		catch (Exception ex) {
			return 0;
		}
    }

	/**
	 * update the selected pins for BCD
	 * save first and number
	 */
	private void updateDecodePins(CvmDataEvent e){
		// Only the amplifier value of the last record is kept. For example, 3168 (0xC60) gives
		// start input (3168>>5)&0x1F = 3 and count (3168>>10)&7 = 3.
		int numOfints = 0;
		BeanParamData [] paramData = e.getParamData();

		for(int i=0; i < paramData.length; i++){
			numOfints = Integer.parseInt(paramData[i].getAmplifierValue());
		}
		m_startInputNumber = ((numOfints >> 5) & 0x1F); // bits 5-9 are the start
		m_nuumberOfInputs = ((numOfints >> 10) & 0x07); // bits 10-12 are the number of inputs
	}

	/**
	 * update the GUI object that watches current sequence selection
	 */
	private void updateSequenceSelection(int val){
		// With start 3 and 3 inputs the mask is 7<<3 = 56; an input word of 40 gives (40 & 56)>>3
		// = 5, shown as selection 5. A virtual amplifier shows only the label.
		int ioMask = (int) (Math.pow(2,m_nuumberOfInputs)-1) << m_startInputNumber;
		int selectedSeq = (val & ioMask) >> m_startInputNumber;
		if(MainApplication.progMgr.ampInUse.isAmpVirtual())
			bcdSelectedLabel.setText(DECODE_PINS);
		else
			bcdSelectedLabel.setText(DECODE_PINS+" "+Integer.toString(selectedSeq));
	}

	/**
	 * process a request to read data from the Amplifier and update the visual component
	 */
	private void getAmpToUserData(CvmDataEvent e){
		// Local ids go straight back to the bean; other ids turn the amplifier integer into user
		// units. Right after a disk load on a single-axis, non-I/O amplifier, the value is first
		// rescaled from the file's resolutions, and the rescaled number replaces the amplifier
		// value.
		BeanParamData [] paramData = e.getParamData();

		for(int i=0; i < paramData.length; i++){
            short id = paramData[i].getId ();

			// put actual parameter name in status note
			if(id == 4133){ // this is the data has changed parameter Id
				paramData[i].setParamName(MainApplication.progMgr.ampInUse.getParameterName(paramData[i].getId()));
			}

			if(isLocalDataId(id)) // we already have it, either in user or amp format
					((CvmBean)e.getSource()).updateGUI(paramData[i]);
			else{ // convert amplifier units to user units
			    setUnitSettings(id, paramData[i].getAxisNum());
				short units = Unit.getUnits(id,paramData[i].getDesiredState(),m_motorEncoderRotary,m_isStepper,
									m_isPositionRotary,MainApplication.progMgr.ampInUse.getHardwareType());
			    paramData[i].setUnits(Unit.getUnitsString(id, paramData[i].getDesiredState(),
									    paramData[i].getAxisNum(), m_motorEncoderRotary, m_isStepper, m_isPositionRotary));
				int intValue = Integer.parseInt(paramData[i].getAmplifierValue());

				if (m_fromDisk &&
				    !AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
				{
					short numOfAxis = MainApplication.progMgr.ampInUse.features.getAxisCount();
					if (numOfAxis == 1) {
						intValue = AmplifierUnitConversion.convertDataValue
							(id, intValue, m_fileRes, m_fileEncoderUnits, paramData[i].getDesiredState(),
							 m_fileVelRes);
					}
					paramData[i].setAmplifierValue(Unit.toString(intValue,(short)0));
				}
				paramData[i].setUserValue(Unit.toString(intValue,units,paramData[i].getAxisNum()));
				((CvmBean)e.getSource()).updateGUI(paramData[i]);
			}
		}
	}

	/**
	 * process a request to read the Amplifier's RAM memory
	 */
	private void getRamData(CvmDataEvent e){
		// A virtual amplifier answers from the local store at once; a real one queues a read,
		// whose reply reaches the bean through handleCommandComplete.
		BeanParamData [] paramData = e.getParamData();

		for(int i=0; i < paramData.length; i++){
			short id = paramData[i].getId();

			int axisNum = paramData[i].getAxisNum();

			if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
			    setUnitSettings(id, paramData[i].getAxisNum());
				short units = Unit.getUnits(id,paramData[i].getDesiredState(),m_motorEncoderRotary,m_isStepper,
									m_isPositionRotary,MainApplication.progMgr.ampInUse.getHardwareType());

				String data =  MainApplication.progMgr.ampInUse.getParameterLocalValue(id,units,axisNum);
				String ampData =  MainApplication.progMgr.ampInUse.getParameterLocalValue(id,(short)0);
				if(data != null){
					paramData[i].setParamName(MainApplication.progMgr.ampInUse.getParameterName(id));
					paramData[i].setUserValue(data);
					paramData[i].setAmplifierValue(ampData);
					paramData[i].setUnits(Unit.getUnitsString(id, paramData[i].getDesiredState(),
										    axisNum, m_motorEncoderRotary, m_isStepper, m_isPositionRotary));
					((CvmBean)e.getSource()).updateGUI(paramData[i]);
				}
			}
			else{
				getParamFromAmp(id,Unit.getUnits(id,paramData[i].getDesiredState()),
				           paramData[i].getDataType(),e.getSource(),paramData[i].getAxisNum());
			}
		}
	}

	/**
	 * get an individual parameters data from RAM
	 */
	protected boolean getParamFromAmp(short paramId, short units, short paramDataType,
							Object source, short axisNum){
		// The id is recorded in sendList before the build, so the reply can be matched; it is
		// removed again when the command cannot be built.
		long uid = uniqueId.getNext();
		sendList.add(uid);
		if(!MainApplication.progMgr.ampInUse.buildGetCommand(uid,
							 paramId,units,paramDataType,source, axisNum)){
			sendList.remove(uid);
			return false;
		}
		return true;
	}

	/**
	 * process a request to read the Amplifier's flash memory
	 */
	private void getFlashData(CvmDataEvent e){
		// Local ids are skipped. A virtual amplifier answers from local values, and for parameters
		// 95 and 107 it shows the filter cutoff frequency in both fields. A real amplifier gets a
		// read-from-flash command with units from setUnitSettings.
		BeanParamData [] paramData = e.getParamData();

		for(int i=0; i < paramData.length; i++){
			short id = paramData[i].getId ();

			if(isLocalDataId(id)) // don't get local data here
				continue;

			if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
			    setUnitSettings(id, paramData[i].getAxisNum());
				short units = Unit.getUnits(id,paramData[i].getDesiredState(),m_motorEncoderRotary,m_isStepper,
									m_isPositionRotary,MainApplication.progMgr.ampInUse.getHardwareType());

				String data = MainApplication.progMgr.ampInUse.getParameterLocalValue(id,units,
					   (int)paramData[i].getAxisNum());
				String ampData =  MainApplication.progMgr.ampInUse.getParameterLocalValue(id,(short)0);
				// Load up the filter that should be showing in the GUI
				switch (id) {
					case 95:
					case 107:
						FilterWrapper filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue(id);
						data = Short.toString(filterWrapper.getCutoffFreq());
						ampData = data;
						break;
					default:
						break;
					}

				if(data != null){
					paramData[i].setParamName(MainApplication.progMgr.ampInUse.getParameterName(id));
					paramData[i].setUserValue(data);
					paramData[i].setAmplifierValue(ampData);
					paramData[i].setUnits(Unit.getUnitsString(id, paramData[i].getDesiredState(),
							paramData[i].getAxisNum(),
							m_motorEncoderRotary, m_isStepper, m_isPositionRotary));
					((CvmBean)e.getSource()).updateGUI(paramData[i]);
				}
			}
			else{
                if(!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())){
				    setUnitSettings(id, paramData[i].getAxisNum());
			    }
				buildGetFromFlashCommand(id,Unit.getUnits(id,paramData[i].getDesiredState(),
							m_motorEncoderRotary, m_isStepper, m_isPositionRotary,
							MainApplication.progMgr.ampInUse.getHardwareType()),paramData[i].getDataType(),
							e.getSource(),paramData[i].getDesiredState(), paramData[i].getAxisNum());
			}
		}
	}

	/**
	 * builds a get command from flash
	 */
	protected void buildGetFromFlashCommand(short paramId, short units, short paramDataType,
					Object source, short desiredState, int axisNum){
		// The command is tracked in sendList like RAM reads; the reply takes the same parameter
		// path in handleCommandComplete.
		long uid = uniqueId.getNext();
		sendList.add(uid);
		MainApplication.progMgr.ampInUse.buildGetFromFlashCommand(uid, paramId, units,
			paramDataType, source, desiredState, axisNum);
	}

	public String toString()
	{
		return "CvmConfigScreen";
	}

	/**
	 * get the cvm code to be downloaded to amplifier
	 */
	private short[] getCvmCode(){
		// Returns null after showing a warning when assembly fails, so every caller must check for
		// null.
		short[] code = null;
		try{
			code = cvmBean.GenerateCVM();
		}
		catch (CvmAsm.Error ex) {
			CmeMsgBox.displayWarningDialog(this, "Error occurred reading "+cvmName+" code:\n"
								 +ex, GuiUtilities.PROGRAM_TITLE + " error");
		}

		return code;
	}

	/**
	 * create a new top level bean
	 */
	private void createNewTopLevelBean(){
		// With exactly one top-level bean it is created directly. With several, a chooser is shown
		// that is given this screen, and cvmBean is checked after it returns; if it is still null,
		// nothing more is done.
		setNoCvmProgramLook();

		// A new program is not in flash, so the run and startup items stay off until it has been
		// uploaded.
		currentFileID = -1; // no current file
		int numberOfTopBeans = topLevelBeans.size();

		// if one bean choose; otherwise prompt to make a selection
		if(numberOfTopBeans == 1){
			Class c = ((CvmClassInfo)topLevelBeans.get(0)).getCvmClass();
			try{
			    cvmBean = (CvmBean)c.newInstance();
				addCMEtoBeanListener();
				updateMemoryUsage();
				m_dataHasChanged = true;
			}
			catch(Exception ex){
				CmeMsgBox.displayWarningDialog(this,"Could not create the chosen "+GuiUtilities.PROGRAM_TITLE
								+".", GuiUtilities.PROGRAM_TITLE
								 + " Error");
				return;
			}
		}
		else {
			if(topLevelBeans.isEmpty()){
				CmeMsgBox.displayWarningDialog(this, "Could not find any "+GuiUtilities.PROGRAM_TITLE
									 +".", GuiUtilities.PROGRAM_TITLE
									 + "  Error");
				return;
			}
			CvmConfigChooser chooser = new CvmConfigChooser(this,"Choose "+GuiUtilities.PROGRAM_TITLE
					  ,true,topLevelBeans,false);
			chooser.setLocation(GuiUtilities.getCenterofParentScreen(getSize(),chooser.getSize(),getLocation()));
			chooser.show();

			if(cvmBean == null)
				return;

			updateMemoryUsage();
			m_dataHasChanged = true;
		}
	}

	/**
	 * initialize the CVM screen from a virtual amplifier
	 * is called when a virtual amplifier is selected
	 */
	private void initFromVirtualAmp(){
		// Flash and run controls are turned off because a virtual amplifier has no program memory
		// or execution; only loading from disk stays available.
		runButton.setEnabled(false);
		singleStepButton.setEnabled(false);
		runMenuItem.setEnabled(false);
		toFlashButton.setEnabled(false);
		fromFlashButton.setEnabled(false);

		createNewTopLevelBean();
		clearCvmFlashMenuItem.setEnabled(false);

		cvmStatusLabel.setText(cvmName+" Not Running");
		fromDiskButton.setEnabled(true);
		cvmStatusLabel.setBackground(Color.YELLOW);
	}

	public void addCMEtoBeanListener(){
		cvmBean.addIndexerDataListener(this);
	}

	/**
	 * The old GUI is removed while cvmBean still refers to the old bean, so the right listener is
	 * unregistered. The startup call that follows does nothing while currentFileID is -1.
	 */
	public void setNewTopLevelBean(CvmBean bean){
		removeBeanGuiComponent();
		cvmBean = bean;
		cvmBeanName = cvmBean.getName();
		addCMEtoBeanListener();
		updateMemoryUsage();
		m_dataHasChanged = true;
		enableProgMenuItem_actionPerformed();

		displayBeanGuiComponent();

		// initialize non-real time code
		if(MainApplication.progMgr.ampInUse.isAmpVirtual())
			cvmBean.setCVMOpMode ((short)-1);
		pack();
		super.show();
	}

	/**
	 * Any key press on a listened component sets the amplifier's working desired state to 0.
	 */
	protected void addKeyListner(Component component)
	{
		component.addKeyListener
		(
			new KeyListener()
			{
				public void keyPressed (KeyEvent e)
				{
					MainApplication.progMgr.ampInUse.setWorkingDesiredState
						((short)0);
				}

				public void keyReleased (KeyEvent e) {}
				public void keyTyped (KeyEvent e) {}
			}
		);
	}

	/**
	 * get all cvm data from amplifier
	 */
	private boolean getCvmDirectory() throws CvmBean.DecodeError
	{
		// Returns false when flash holds no program, when a comm error cut the download short, or
		// when decoding yields no bean; a corrupt program or missing bean class is thrown as
		// DecodeError. Callers fall back to a new program on false.
		CvmDirectory cvmDirectory = new CvmDirectory();
		directoryInfo = cvmDirectory.getCvmDirectory(0);
		currentFileID = cvmDirectory.getCurrentFileId();
		fileSystemInfo = cvmDirectory.getFileSystemInfo();
		otherCvmBlockCount = cvmDirectory.getOtherCvmBlockCount();
		if(currentFileID == -1)
				return false;

		downloadFileData(); // download data and store in Vector
		if(commErrorOccurred){
			commErrorOccurred = false;
			return false;
		}
		try{
			cvmBean = CvmBean.DecodeCVM(convertFileData());
		}
		catch(CvmBean.DecodeError de){
			throw de;
		}

		if(cvmBean == null)
			return false;

		cvmBean.addIndexerDataListener(this);

		cvmBean.convertDownloadedData();
		updateMemoryUsage();
		return true;
	}

	/**
	 * download the file data by creating a sequence of get file data commands
	 */
	private synchronized void downloadFileData(){
		// Runs while holding this object's monitor: it requests the chunk at fileOffset and waits
		// for the reply handler, or for the timeout, then repeats until downloadComplete. If each
		// reply carried 32 words, a 100-word file would be read at offsets 0, 32, 64 and 96, then
		// 100 would return empty.
		downloadComplete = false;
		fileOffset = 0;
		cvmFileData = new Vector(0);
		while(!downloadComplete){
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
					 (byte)0x14,(short)5, CvmCommand.subCmdStrings[5],
					 currentFileID,fileOffset));
			// An interrupt is ignored; the loop simply checks downloadComplete again.
			try{ this.wait(COMM_TIMEOUT); } catch(InterruptedException e){}
		}
	}

	/**
	 * append data to the CVM vector data container
	 * each call will add another two byte word to the data
	 */
    private void appendCvmData(byte[] d){
		// Bytes are packed into 16-bit words, and each word is appended as a boxed Short, so the
		// vector's size equals the number of words received.
		short[] data = Utility.getShorts(d);
		for(int i=0; i < data.length; i++){
			cvmFileData.add(new Short(data[i]));
		}
	}

	/**
	 * converts the data in the Vector object into a short array
	 * and returns the array
	 */
	private short[] convertFileData(){
	    // Copies the downloaded words into a plain array for DecodeCVM.
	    short[] d = new short[cvmFileData.size()];
		for(int i=0; i < cvmFileData.size(); i++){
			d[i] = ((Short)cvmFileData.get(i)).shortValue();
		}
		return d;
	}

	/**
	 * opens Cvm configuration screen for user configuration and download to amplifier
	 */
	private void openCvmCfgItem_actionPerformed()
	{
		// Cancel in the save prompt aborts; the chooser opened here installs any selected bean
		// itself.
		if(m_dataHasChanged &&
		   !displaySaveDataDialog("Do you want to save your data to disk before\n"
						  +"opening a new "+GuiUtilities.PROGRAM_TITLE+"?"))
			return;

		if(topLevelBeans.isEmpty()){
			CmeMsgBox.displayWarningDialog(this,
		    	"Could not find any "+GuiUtilities.PROGRAM_TITLE+".", GuiUtilities.PROGRAM_TITLE + "  Error");
			return;
		}

		CvmConfigChooser chooser = new CvmConfigChooser(this,"Choose "+GuiUtilities.PROGRAM_TITLE,true,topLevelBeans,true);
		chooser.setLocation(GuiUtilities.getCenterofParentScreen(getSize(),chooser.getSize(),getLocation()));
		chooser.show();
	}

	/**
	 * displays assembly code text
	 */
	private void viewAsmMenuItem_actionPerformed(){
		// ResetAsm is called before GenerateAsm, so the listing is built from scratch each time
		// the view opens.
		cvmBean.ResetAsm();
		ArrayList lst = (ArrayList) cvmBean.GenerateAsm();
		if(lst == null){
			CmeMsgBox.displayWarningDialog(this, "Error occurred reading assembly code", "");
			return;
		}
		textViewer.displayText(lst, cvmName + " Assembly code", new Dimension(300, 489));
		textViewer.show();
	}

	/**
	 * displays the documentation text of the current program.
	 */
	private void viewDocTxtMenuItem_actionPerformed(){
		ArrayList lst = cvmBean.GenerateDocTxt();
		if(lst == null){
			CmeMsgBox.displayWarningDialog(this, "Error occurred reading "+DOC_TXT_STRING, "");
			return;
		}

		textViewer.displayText(lst, cvmName + " "+DOC_TXT_STRING, new Dimension(660, 400));
		textViewer.show();
	}

	/**
	 * displays the hex for the file data
	 */
	private void viewCvmCodeMenuItem_actionPerformed(){
		// Each code word is shown as four hex digits, one per line; nothing is shown when assembly
		// fails.
		ArrayList lst = new ArrayList(0);

		short[] code = getCvmCode();
		if(code == null)
			return;

		for(int i=0; i < code.length; i++)
			lst.add(CvmAsm.toHex(code[i], 4));

		textViewer.displayText(lst, cvmName + " Code", new Dimension(300, 489));
		textViewer.show();
	}

	/**
	 * downloads file data to the Amplifier's Flash memory using the CvmUploadData
	 * thread to manage the data.
	 */
	public boolean restoreCvmToFlash(CvmProgramFile cvmProgFile){
		// Saves a program read from a file into the current program's slot, or into file 0 when
		// there is none, and uses that same id as the startup file. It refuses at 100% memory or
		// more and otherwise starts the upload thread and returns true.
		CvmDirectory cvmDirectory = new CvmDirectory();
		directoryInfo = cvmDirectory.getCvmDirectory(0);
		currentFileID = cvmDirectory.getCurrentFileId();
		fileSystemInfo = cvmDirectory.getFileSystemInfo();
		otherCvmBlockCount = cvmDirectory.getOtherCvmBlockCount();
		if(currentFileID == -1)
				currentFileID = 0; // no current file, save to file zero

		short[] code = cvmProgFile.getCode();
		short[] header = Utility.getShorts("_CME0".getBytes());
		int blockCount = CvmDirectory.getBlockCount(code.length + header.length);
		int memoryUsageAmount = calculateMemoryUsage(blockCount);
		if( memoryUsageAmount >= 100){
			CmeMsgBox.displayWarningDialog("This operation can not be performed because the cam "
				+ "tables\nhave exceeded the size limit.", "Cam Table Size Exceeded");
			return false;
		}

		upldThread = new CvmUpldDataThread();
		upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);
		upldThread.start(currentFileID,header,code,directoryInfo, currentFileID);
		return true;
	}

	/**
	 * save cvm program to amplifier flash
	 */
	private void toFlashButton_actionPerformed(){
		// disable the amplifier
		if ( !MainApplication.progMgr.softwareDisableAmplifier ("saving the "+cvmName+" program to flash", false, true) )
			return;

		// Runs only after the amplifier agreed to a software disable. Generated code is checked
		// against the memory limit before anything is sent.
		setCursor(Frame.WAIT_CURSOR);
		short[] code = getCvmCode();
		if(code == null){
			m_dataHasChanged = false;
			setCursor(Frame.DEFAULT_CURSOR);
			return;
		}
		short[] header = Utility.getShorts("_CME0".getBytes());
		int blockCount = CvmDirectory.getBlockCount(code.length + header.length);
		int memoryUsageAmount = calculateMemoryUsage(blockCount);
		if( memoryUsageAmount >= 100){
			CmeMsgBox.displayWarningDialog(this, "This operation can not be performed because the "
								 +GuiUtilities.PROGRAM_TITLE+" has exceeded the size limit.", GuiUtilities.PROGRAM_TITLE
								 + " Size Exceeded");
			setCursor(Frame.DEFAULT_CURSOR);
			return;
		}

		// Run and single step are blocked and the flash flag is raised before the upload starts;
		// toFlashComplete clears the flag.
		runButton.setEnabled(false);
		singleStepButton.setEnabled(false);
		setFlashInProgress(true);
		m_flashDirection = TO_FLASH;

		// Sub-command 14 is sent with the fixed words 0x003F and 0x0000 before the upload thread
		// starts.
		sendCommand(AmplifierCmdUtils.buildSubCommand(
			MainApplication.progMgr.ampInUse.getNodeId(),
			(byte)0x14,(short)14, 
			CvmCommand.subCmdStrings[14],
			(short)0x003F, (short)0x0000)
		);

		upldThread = new CvmUpldDataThread();
		upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);
		// When no program has been stored yet and startup is disabled, startup file 0 is passed to
		// the upload instead of -1.
		if (currentFileID == -1 && startupFileID == -1) // have yet to persist any program
			startupFileID = 0;
		upldThread.start(currentFileID, header, code, directoryInfo, startupFileID);
	}

    /**
	 * called when the upload to flash has finished.
     */
    public void toFlashComplete(short fileId){
        // record the file id
        setCursor(Frame.DEFAULT_CURSOR);
        // The id reported by the upload becomes the current file; the startup radio items are set
        // from startupFileID, and the program counts as saved.
        currentFileID = fileId;
		// put off-screen settings back on-screen
		setupEnDisMenuItems(startupFileID);
       	setFlashInProgress(false);
        m_dataHasChanged = false;
    }

	/**
	 * Besides storing the flag, this toggles both flash buttons, so a second transfer cannot start
	 * while one runs.
	 */
	private void setFlashInProgress(boolean inProgress){
		m_flashInProgress = inProgress;
		toFlashButton.setEnabled(!inProgress);
		fromFlashButton.setEnabled(!inProgress);
	}

	/**
	 * get the cvm program for the current file ID from Amplifier's Flash
		 * and update the the screen.
	 */
	private void fromFlashButton_actionPerformed(){
		// Without a program in flash there is nothing to restore, so only an information dialog is
		// shown.
		if(currentFileID == -1){// -1 means there was no current file
			CmeMsgBox.displayInformationDialog(this, "There are no "+GuiUtilities.PROGRAM_TITLE+"s in amplifier"
									 +" flash to restore.", "Restore "+GuiUtilities.PROGRAM_TITLE);
			return;
		}

		// display save dialog before deleting all current data
		if(m_dataHasChanged){
			if(!displaySaveDataDialog("Do you want to save your "+GuiUtilities.PROGRAM_TITLE
											+" data to disk before restoring\n"+"from amplifier flash?"))
				return;
		}

		setFlashInProgress(true);
		m_flashDirection = FROM_FLASH;

		try{
			setCursor(Frame.WAIT_CURSOR);
			// The GUI is removed before reading. When decoding throws, cvmBean still holds the
			// previous bean, so the catch block re-registers and redisplays that bean.
			removeBeanGuiComponent();
			if(!getCvmDirectory())
				createNewTopLevelBean();
		}
		catch (CvmBean.DecodeError de) {
			setCursor(Frame.DEFAULT_CURSOR);
			handleDecodeError(de);
			addCMEtoBeanListener();
			displayBeanGuiComponent();
			setFlashInProgress(false);
			return;
		}

		displayBeanGuiComponent();
		m_dataHasChanged = false;
		setCursor(Frame.DEFAULT_CURSOR);
		setFlashInProgress(false);
		super.show();
	}

	/**
	 * display corresponding messages for decode error that occurred
	 */
	private void handleDecodeError(CvmBean.DecodeError de){
		if(de.getType() != 0)
			displayCorruptProgramMsg(de.getMessage());
		else
			CmeMsgBox.displayWarningDialog(this, "This operation can not be performed because the file\n"
									 +"needed for the function with ID = "+de.getMessage()+" is missing.\n\n"
									 , "Missing Java Bean File");
	}

	/**
	 * displays the corrupt program dialog message
	 */
	private void displayCorruptProgramMsg(String msg){
		CmeMsgBox.displayWarningDialog(this,msg, "Corrupt "+GuiUtilities.PROGRAM_TITLE);
	}

	/**
	 * display save cvm data dialog method
	 */
	private boolean displaySaveDataDialog(String msg){
		// Yes saves to disk and falls through to No, which returns true. Cancel returns false. Any
		// other result, such as closing the dialog, also returns true.
		int response = CmeMsgBox.displayYesNoCancelDialog(this, msg,
									"Save " + GuiUtilities.PROGRAM_TITLE + " Data");

		switch(response) {
			case JOptionPane.YES_OPTION:
				toDiskButton_actionPerformed();
			case JOptionPane.NO_OPTION:
				break;
			case JOptionPane.CANCEL_OPTION:
				return false;
		}
		return true;
	}

	/**
	 * run a cvm file
	 */
	private void runCvm_actionPerformed() {

		// Sub-command 9 starts the current file; the bean is put into running mode at once instead
		// of waiting for the first status reply.
		sendCommand(AmplifierCmdUtils.buildSubCommand(
			MainApplication.progMgr.ampInUse.getNodeId(),
			(byte)0x14,(short)9, 
			CvmCommand.subCmdStrings[9], 
			currentFileID)
		);

		m_cvmOpModeState = 1;  // running op mode
		cvmBean.setCVMOpMode (m_cvmOpModeState);
		m_waitCVMOnce = true;  // wait so we don't send a getCVMStatus at the same time
	}

	/**
	 * stop execution of the program
	 */
	private void stopCvm_actionPerformed() {
		// Sub-command 10 stops the program; any single-step worker is interrupted and dropped, and
		// the bean goes back to mode 0.
		sendCommand(AmplifierCmdUtils.buildSubCommand(
			MainApplication.progMgr.ampInUse.getNodeId(),
			(byte)0x14,(short)10, 
			CvmCommand.subCmdStrings[10])
		);
		if (singleStepThread != null){
		    singleStepThread.thread.interrupt();
		    singleStepThread = null;
		    singleStepInProgress = false;
        }

		singleStepButton.setEnabled(true);
		m_cvmOpModeState = (short) 0; // non running op mode
		cvmBean.setCVMOpMode ((short) 0);
	}

	/**
	 * a single step command
	 */
	private void singleStep_actionPerformed(){
		// The step runs on a separate thread so the bean's SingleStep does not block the event
		// thread; run and step stay disabled until the worker finishes.
		runButton.setEnabled(false);
		singleStepButton.setEnabled(false);
		singleStepThread = new SingleStepThread();
		singleStepThread.start();

		singleStepInProgress = true;
		m_cvmOpModeState = 2;
		cvmBean.setCVMOpMode (m_cvmOpModeState);
	}

	/**
	 * download cvm code from pc's disk
	 */
	private void fromDiskButton_actionPerformed(){
		// Cancel in the save prompt aborts. The file is opened in mode 1 through the main frame,
		// and a non-null string from isValid is an error message that is shown before the file is
		// closed.
		if(m_dataHasChanged){
			if(!displaySaveDataDialog("Do you want to save your "+GuiUtilities.PROGRAM_TITLE+" before continuing?"))
				return;
		}

	CvmProgramFile cvmProgramsFile = new CvmProgramFile();
	if(!cvmProgramsFile.openFile(MainApplication.mainFrame, (byte)1, 
				     "Restore "+GuiUtilities.PROGRAM_TITLE+" from Disk"))
		return;

		try{
			String errorMsg = cvmProgramsFile.isValid();
			if(errorMsg != null){
				CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
				cvmProgramsFile.closeFile();
				return;
			}
		}
		catch(Exception ex){
			CmeMsgBox.displayWarningDialog(this, "Corrupt data in file.", "Error opening file");
			return;
		}

	// The current GUI is removed before decoding the file's code.
	removeBeanGuiComponent();
	try{
		cvmBean = CvmBean.DecodeCVM(cvmProgramsFile.getCode()); // not null terminated
		}
	catch(CvmBean.DecodeError de){
		// The GUI component was removed before decoding, so the listener is added back and
		// whatever bean is now current is shown again.
		handleDecodeError(de);
		addCMEtoBeanListener();
		displayBeanGuiComponent();
		cvmProgramsFile.closeFile();
		return;
	}

	cvmProgramsFile.closeFile();
	m_dataHasChanged = true;
	if(cvmBean == null)
		return;

	cvmBean.addIndexerDataListener(this);

	// Files of version 1 and later carry resolution data; m_fromDisk lets getAmpToUserData rescale
	// values while convertDownloadedData runs.
	if (cvmProgramsFile.getFileVersion() >= 1) {
		m_fileRes = cvmProgramsFile.getFileRes();   // Get the file resolutions
		m_fileVelRes = cvmProgramsFile.getFileVelRes();
		m_fileEncoderUnits = cvmProgramsFile.getencoderUnits();

		// Indicate that we downloaded property file data
		// It will remain true until directly reset after unit conversion
		m_fromDisk = true;
	}

	// The flag is cleared before conversion, so a raised flag afterwards means this file's
	// resolutions differ from the amplifier's.
	AmplifierUnitConversion.setCvmResValChangedFalse(); // set CvmResValChanged false
	cvmBean.convertDownloadedData();

	if ( AmplifierUnitConversion.getCvmResValChanged()) {
		CmeMsgBox.displayWarningDialog(this, "CPP file and Amp have different Resolutions."
							 +" Please save new CCP file.",
						 "Resolution Difference.");
	}

	updateMemoryUsage();
	m_dataHasChanged = true;

	displayBeanGuiComponent();
	// Lowering the flag here keeps later value reads from being rescaled with the file's
	// resolutions.
	m_fromDisk = false;  // unit conversion is done, restore to normal

	// for restoring enabling of program
	this.enableProgMenuItem_actionPerformed();
	// initialize non-real time code
	if(MainApplication.progMgr.ampInUse.isAmpVirtual())
			cvmBean.setCVMOpMode ((short)-1); // init virtual op mode
	super.show();
	}

	/**
	 * save cvm code to disk
	 */
	private void toDiskButton_actionPerformed(){
        // Refuses at 100% memory or more, or when code generation fails; nothing is written in
        // either case.
        int memoryUsageAmount = calculateMemoryUsage();
		if( memoryUsageAmount >= 100 ){
				CmeMsgBox.displayWarningDialog(this, "This operation can not be performed because the "
								 + GuiUtilities.PROGRAM_TITLE
								 + " has exceeded the size limit.", GuiUtilities.PROGRAM_TITLE
								 + " Size Exceeded");
				return;
		}

		short[] code = getCvmCode();
		if(code == null)
			return;

		CvmProgramFile cvmProgramsFile = new CvmProgramFile();
		if (cvmProgramsFile.openFile(this,(byte)0,"Save "+GuiUtilities.PROGRAM_TITLE+" to Disk")) {

			// Fields are written one after another with no tags, so this order is the file layout:
			// int version 3, hardware type, axis count, one motor-type bit per axis, one
			// parameter-93 value per axis, resolution, parameter 97, velocity resolution, CRC32
			// and then the code words.
			cvmProgramsFile.writeInt(3);  // file version

			// write the hardware type
			cvmProgramsFile.writeShort(MainApplication.progMgr.ampInUse.getHardwareType());

			// Axis related information
			short numOfAxis = MainApplication.progMgr.ampInUse.features.getAxisCount();
			cvmProgramsFile.writeShort(numOfAxis);

			for (int i= 0; i < numOfAxis; i++) {             // Motor type
				short val = 0;
				if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
					val = Short.parseShort(MainApplication.progMgr.ampInUse.
						getParameterLocalValue((short)64, (short) 0, i));
				}
				// Only bit 0 of parameter 64 is kept, so any value is stored as 0 or 1.
				val = (short) ( val & (short)1 );
				cvmProgramsFile.writeShort(val);
			}

			// always write the position encoder, an I/O module stores 0
			for (int i= 0; i < numOfAxis; i++) {
				short val = 0;
				if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
					val = Short.parseShort(MainApplication.progMgr.ampInUse.
						getParameterLocalValue((short)93, (short) 0, i));
				}
				cvmProgramsFile.writeShort(val);
			}

			// Write out trajectory resolution and velocity resolution
			String presentRes = "0";
			String presentVelRes = "0";

			// Linear motors store trajectory and velocity resolution, rotary motors counts per
			// revolution; I/O modules store "0" for both.
			if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
				if (MainApplication.progMgr.ampInUse.features.isMotorLinear())  // linear
				{
					presentRes = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryResolution();
					presentVelRes = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution();
				}
				else   // rotary
				{
					presentRes = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev();
					presentVelRes = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityCountsPerRev();
				}
			}
			cvmProgramsFile.writeDouble(MyDouble.parseDouble(presentRes));

			// Write out encoder units
			String val = "0";
			if (!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType())) {
				val = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short) 0);
			}
			cvmProgramsFile.writeShort(Short.parseShort(val));

			cvmProgramsFile.writeDouble(MyDouble.parseDouble(presentVelRes));

			// The CRC covers only the code words, not the header fields written before it.
			int crc = Utility.CRC32(code);
			cvmProgramsFile.writeInt(crc);
			for(int i=0; i < code.length; i++){
				cvmProgramsFile.writeShort(code[i]);
			}

			cvmProgramsFile.closeFile();
		}
	}

	// Inner Classes-------------------------------------------

	private class MonitorTimerListener implements ActionListener
{
	/**
	 * Only one status request is outstanding at a time: the flag drops on send and is raised again
	 * by the reply (case 17) or by commandFailed.
	 */
	public void actionPerformed(ActionEvent evt){
		if(!okToSendTimerCmd)
			return;
		okToSendTimerCmd = false;
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
							  (byte)0x14, (short)17, CvmCommand.subCmdStrings[17]));
	}
}

	/**
	 * determine if gain scheduling is running; if so, turn it off locally
	 */
	private boolean gainShedulingRunning()
	{
		// Returns true only when the amplifier supports gain scheduling and the low three bits of
		// parameter 295 are non-zero; for example, "5" gives 5&7 = 5. The value is saved and the
		// local copy is set to "0" so the caller can restore it after its command.
		if(MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()){
			m_gainSchedulingConfig = MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short)295, (short) 0);
			// check the low three bits
			if((Integer.parseInt(m_gainSchedulingConfig) & 7) != 0){
				MainApplication.progMgr.ampInUse.
					setParameterLocalValue((short)295,"0",(short)0);// no gain scheduling
				return true;
			}
		 }
		 return false;
	}

	/**
	 * determine if camming is running and the amplifier could not be disabled
	 */
	private boolean isCammingRunning()
	{
		// Desired state 25 or 35 requires a software disable. When the user refuses, the startup
		// radio item is reset to match startupFileID and true tells the caller to abort.
		short ds = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		if (ds == 25
		    || ds == 35) {
		    // disable the amplifier
		    if ( !MainApplication.progMgr.softwareDisableAmplifier
			 ("saving the "+cvmName+" enable to flash", false, true) )
		    {
			// set enable/disable menu items
			if(startupFileID == -1)
			{
		    // The flag is raised around the programmatic selection so the radio listeners ignore
		    // it.
		    m_inhibitGuiEvents = true;
			    disableProgMenuItem.setSelected (true);
			    m_inhibitGuiEvents = false;
			}
			else
			{
			    m_inhibitGuiEvents = true;
			    enableProgMenuItem.setSelected (true);
			    m_inhibitGuiEvents = false;
			}
				return true;
		    }
		}
		return false;
	}

	/**
	 * set program to boot on powerup
	 */
	private void enableProgMenuItem_actionPerformed(){
		// no file to start
		if(currentFileID == -1)
			return;

		// disable the amplifier
		if(isCammingRunning())
			return;

		// Sub-command 7 selects the startup file; its reply re-selects the radio item from
		// startupFileID, which is why the id is stored before sending.
		startupFileID = currentFileID;

		boolean wasGainScheduling = gainShedulingRunning();
		sendCommand(AmplifierCmdUtils.buildSubCommand(
			MainApplication.progMgr.ampInUse.getNodeId(),
			(byte)0x14, 
			(short)7, 
			CvmCommand.subCmdStrings[7], 
			startupFileID)
		);

	// The saved gain scheduling configuration is written back to the local copy after the command
	// has been queued.
	if(wasGainScheduling)
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)295,
				   m_gainSchedulingConfig, (short)0);
	}

	/**
	 * disable program on powerup
	 */
	private void disableProgMenuItem_actionPerformed(){
		// disable the amplifier
		if(isCammingRunning())
			return;

		// Startup id -1 written with sub-command 7 means no program starts at power-up.
		boolean wasGainScheduling = gainShedulingRunning();

		startupFileID = -1;
		sendCommand(AmplifierCmdUtils.buildSubCommand(
			MainApplication.progMgr.ampInUse.getNodeId(),
			(byte)0x14, 
			(short)7, 
			CvmCommand.subCmdStrings[7], 
			startupFileID)
		);

		if(wasGainScheduling)
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)295,
				   m_gainSchedulingConfig, (short)0);
	}

	/**
	 * delete current program from amplifier flash
	 */
	private void deleteProgItem_actionPerformed(){

		// kill program before deleting it
		sendCommand(AmplifierCmdUtils.buildSubCommand(
			MainApplication.progMgr.ampInUse.getNodeId(),
			(byte)0x14, 
			(short)10, 
			CvmCommand.subCmdStrings[10])
		);

		// The program is stopped first with sub-command 10; the current file is then deleted with
		// sub-command 3 only if one exists, and the screen marks that no file is current.
		if(currentFileID != -1){
			sendCommand(AmplifierCmdUtils.buildSubCommand(
				MainApplication.progMgr.ampInUse.getNodeId(),
				(byte)0x14, 
				(short)3, 
				CvmCommand.subCmdStrings[3],
				currentFileID)
			);
			currentFileID = -1;
		}
	}

	/**
	 * Turns off every control that needs a program in flash; updateCvmStatus enables them again
	 * once one exists.
	 */
	private void setNoCvmProgramLook(){
		runButton.setEnabled(false);
		runMenuItem.setEnabled(false);

		deleteProgItem.setEnabled(false);
		enableProgMenuItem.setEnabled(false);
		disableProgMenuItem.setEnabled(false);
	}

	/**
	 * clear all cvm data from flash
	 */
	private void clearCvmFlashMenuItem_actionPerformed(){

		// force an immediate stop
		stopCvm_actionPerformed();

		// disable the amplifier
		if ( !MainApplication.progMgr.softwareDisableAmplifier ("clearing "+cvmName+" flash", false, true) )
			return;

		// Every file id from 0 up to the total file count minus one is deleted, so a count of 8
		// deletes ids 0 to 7. The directory and memory figures are then read again.
		for(short i=0; i < fileSystemInfo[0]; i++)
			sendCommand(AmplifierCmdUtils.buildSubCommand(
				MainApplication.progMgr.ampInUse.getNodeId(),
				(byte)0x14, 
				(short)3, 
				CvmCommand.subCmdStrings[3], i)
			);
        calculateMemoryUsage();
		currentFileID = -1; // indicate no file id
		updateDirectoryInfo();
        updateMemoryUsage();

		// The on-screen program is no longer stored anywhere, so it counts as unsaved.
		m_dataHasChanged = true;
	}

	/**
	 * Rereads the directory and replaces currentFileID, the file system figures and the count of
	 * blocks used by other programs.
	 */
	private void updateDirectoryInfo(){
		CvmDirectory cvmDirectory = new CvmDirectory();
		directoryInfo = cvmDirectory.getCvmDirectory(0);
		currentFileID = cvmDirectory.getCurrentFileId();
		fileSystemInfo = cvmDirectory.getFileSystemInfo();
		otherCvmBlockCount = cvmDirectory.getOtherCvmBlockCount();
	}

	/**
	 * display information about all the programs in cvm memory
	 */
	private void displayCvmDirMenuItem_actionPerformed(){
        updateDirectoryInfo();

		// Builds a tab-separated table; entries with size 0 are skipped, and the startup program
		// is marked with an asterisk.
		StringBuffer dirText = new StringBuffer("ID\tStartup\t\tSize\t\tName\n");
		for(int i=0; i < directoryInfo.size(); i++){
			CvmFileInfo info = (CvmFileInfo)directoryInfo.get(i);
			if(info.getFileSize() > 0){
				dirText.append(info.getFileId()+"\t");
				if(info.isStartupProgram())
					dirText.append("   *");
				dirText.append("\t\t");
				dirText.append(info.getFileSize()+"\t\t");
				dirText.append(info.getFileName()+"\n");
			}
		}

		textViewer.displayText(dirText.toString(), cvmName + " Directory", new Dimension(350, 200));
		textViewer.show();
	}

	/**
	 * displays the version numbers for the library CVM beans
	 */
	private void displayBeanVersionsMenuItem_actionPerformed(){
		// The versions window is packed and centred on the screen based on this frame's size.
		CvmBeanVersionsScreen beanVersions = new CvmBeanVersionsScreen();
		beanVersions.pack();
		beanVersions.setLocation(GuiUtilities.getCenterOfScreen(getSize()));
		beanVersions.setVisible(true);
	}

	/**
	 * start creates at most one thread per worker. When SingleStep returns, the worker clears
	 * singleStepInProgress and enables the step button again from its own thread.
	 */
	public class SingleStepThread implements Runnable {
        private Thread thread = null;
        public void start() {
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
        }
        public synchronized void run() {
		    cvmBean.SingleStep();
            singleStepInProgress = false;
            singleStepButton.setEnabled(true);
        }
    }

	/**
	 * The register viewer is created once and reused, shown 400 pixels right of and 25 pixels
	 * below this screen's top, with y clamped at 0.
	 */
	private void registerValueMenuItem_actionPerformed() {
	    if (registerViewer == null) {
		    registerViewer = new RegisterViewer();
	    }
	    int y = this.getBounds().y;
	    if(y < 0)
		    y = 0;

	    registerViewer.setLocation(this.getBounds().x + 400, y + 25);
	    registerViewer.show();
    }

    /**
     * Opens a guide document through the main frame's reader.
     */
    private void indexerGuideMenuItem_actionPerformed() {
        MainApplication.mainFrame.startPdfReader(
			Utility.getInsets(GuiUtilities.getGridInsets(10)));
    }

	/**
     * This observer is notified by the up load thread when it has finished.
     */
    protected class UploadDoneObsrv implements Observer {
		/**
		 * The notification argument must be the stored file id as a Short. The thread reference is
		 * cleared so a later comm error does not try to stop a finished upload.
		 */
		public void update(Observable ob, Object obj){
			toFlashComplete(((Short)obj).shortValue());
			// tell mainframe that all complete
			MainApplication.mainFrame.setRestoreMenuItemsEnabled(true);
			upldThread = null;
		}
    }

	/**
	 * When a reconnect notice arrives, the dispose method is called.
	 */
	protected class ReconnectObsrv implements Observer  {
		/**
		 * A reconnect disposes the screen, which offers a save first when data has changed.
		 */
		public void update(Observable ob, Object obj){
			dispose(); }
	}
}
