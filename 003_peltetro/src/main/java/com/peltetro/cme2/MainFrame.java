/*
 * Builds and drives the application's main window: the device tree on the left of a split pane, a
 * configuration panel on the right, a toolbar, menus and four status labels. When an amplifier,
 * I/O module or virtual amplifier becomes the one in use, it checks the firmware, builds the
 * screens that depend on amplifier data, picks the configuration panel from the desired-state
 * parameter, and enables toolbar and menu items by host configuration word, lock level and
 * amplifier features. Firmware, FPGA, NIOS and CPLD downloads run as a chain of threads polled by
 * Swing timers, and follow-up work is queued in taskList and run by checkTaskList. Child windows
 * register in openWindowList so that mode changes can close all but a chosen few, and all
 * amplifier state is read through MainApplication.progMgr.ampInUse.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Utility;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.Observer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeSelectionModel;

/**
 * Subclass of CME2Frame that overrides jbInit, basicSetupChanged, handleCommandComplete,
 * commErrorOccurred, refreshScreen and keyPressed to tie the frame into the parent class's
 * command, error and key handling.
 */
public class MainFrame
    extends CME2Frame {

  /**
   * Layout of emptyPanel, the right-hand panel shown whenever no configuration panel applies, such
   * as before connection, during downloads and after closing an amplifier.
   */
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  /**
   * Lock state read by initGuiComponents: isLocked chooses between the unlocked and locked
   * toolbars, and lock level 1 also stops basic setup from opening on its own when the host config
   * word is 0.
   */
  CMELockFile cmeLock;

  // tasks to be performed after firmware download or active node selected
  public final int TASK_REFRESH_MULTI_DROP = 0;
  /**
   * These are final instance fields with constant initializers, so they count as compile-time
   * constants and can be case labels in checkTaskList without being static.
   */
  public final int TASK_SHOW_CONTROL_PANEL = 1;
  public final int TASK_LOAD_FPGA = 2;
  public final int TASK_LOAD_NIOS = 3;

  /**
   * Set when a recovery download starts and cleared by downloadFpga when it takes the FPGA file
   * from the archive that is already open; while set, firmwareDownloadDone keeps the extracted
   * files after a successful download.
   */
  private boolean bootModeDownload;
  /**
   * Holds one of the PROG_DEVICE_* values below; downloadFpga and programmableDeviceDone read it
   * to decide which file to send and which step comes next.
   */
  private int progDeviceType;
  private final int PROG_DEVICE_CPLD = 0;
  private final int PROG_DEVICE_FPGA = 1;
  private final int PROG_DEVICE_NIOS = 2;
  /**
   * Integer task codes added by addTask and run in insertion order by checkTaskList, which removes
   * each one after running it.
   */
  private Vector taskList = new Vector();
  /**
   * Written only by handleCvmCmdComplete from bit 0 of the status reply; when no reply arrives
   * within getCvmStatus's timeout it keeps its previous value.
   */
  private boolean cvmRunning;

  // public screen variables to share with other classes:
  //   Main screens
  public CvmConfigScreen cvmConfigScreen;
  public HomingDialog homeScreen;
  public ILoopScreen iLoopScreen;
  public DiscreteIO ioScreen;
  public MotorEncoderBase motorScreen;
  public FaultConfiguration faultScreen;

  public ProgramVelCurScreen progVelCurScreen;
  public ProgramPositionScreen progPositionScreen;
  public RegenScreen regenScreen;

  //    Command Input screens
  public AnalogCommand analogCmdScreen;
  public PWMCommand pwmScreen;
  public VLoopFrame vLoopScreen;
  public PLoopFrame pLoopScreen;
  public StepperPositionFrame stepperPositionScreen;
  public NetworkConfigScreen networkConfigScreen;

  public PositionInput positionInputScreen;

  /**
   * Ids accepted by addScreenChangedObserver and removeScreenChangedObserver; any other id is
   * ignored.
   */
  public static final int PWM_SCREEN = 0;
  public static final int POS_INPUT_SCREEN = 1;
  public static final int CAN_CONFIG_SCREEN = 2;
  public static final int CAMMING_SCREEN = 3;

  //    GUI tool screens
  public CammingFrame cammingScreen;
  public FunctionGeneratorFrame fGenScreen;
  public ioLineStates ioLineStateScreen;
  public AsciiCmdScreen asciiScreen;
  public EncoderCorrectionsFrame encoderCorrectionsScreen;
  public CmeLockScreen lockScreen;

  //    Tool Bar screens
  public BasicSetupWizard basicSetupScreen;
  public ControlsPanel controlPanelScreen;
  public ConfigPanel configPanel;
  public ErrorLogFrame errorLogScreen;

  //    Menu screens
  public OScope oscopeScreen;
  public AutoPhaseDialog autoPhaseScreen;
  public RenameAmplifierDialog renameAmpScreen;
  public AmplifierProperties ampPropertiesScreen;
  public CommLog commLogScreen;
  public OScopeStepnetTuning stepnetTuningScreen;
  public AutoTuneDialog autoTuneScreen;
  public GainSchedulingFrame gainSchedulingFrame;
  public DownloadBootLoaderScreen downloadBootScreen;

  /**
   * Prefix for a Runtime.exec command line; the link or file path is appended after the trailing
   * space, and it is used only when os.name starts with "Windows".
   */
  private String WINDOWS_START_BROWSER_CMD = "rundll32 url.dll,FileProtocolHandler ";

  private JPanel contentPane;
  private JToolBar mainToolBar = new JToolBar("Main Toolbar");
  private JLabel operatingModeStatusBar = new JLabel();
  private JLabel motorTypeStatusBar = new JLabel();
  private JButton basicSetupButton = new JButton();
  private JButton controlButton = new JButton();
  private JButton errorLogButton = new JButton();
  private JButton scopeButton = new JButton();
  private JButton autoPhaseButton = new JButton();
  private JButton ampPropertiesButton = new JButton();
  private JButton autoTuneButton = new JButton();
  private JButton toDiskButton = new JButton();
  private JButton fromDiskButton = new JButton();
  private JButton toFlashButton = new JButton();
  private JButton fromFlashButton = new JButton();

  private JSplitPane jSplitPane = new JSplitPane();

  private JPanel emptyPanel = new JPanel();

  private JTree copleyTree; // The main tree contained in the tree scroll panel
  private JScrollPane treeScrollPane;
  private JScrollPane cfgPanelScrollPane;
  private Border border1;

  // MenuBar
  private JMenuBar menuBar = new JMenuBar();

  private JMenu fileMenu = new JMenu();
  private JMenu helpMenu = new JMenu();
  private JMenu axisMenu = new JMenu();
  private JMenu toolsMenu = new JMenu();
  private JMenu restoreMenu = new JMenu();
  private JMenuItem restoreAmpFromDiskMenuItem = new JMenuItem();
  private JMenuItem restoreCvmProgMenuItem = new JMenuItem();
  private JMenuItem restoreCamTableMenuItem = new JMenuItem();
  private JMenuItem restoreGainSchedTableMenuItem = new JMenuItem();

  private JMenu saveAsMenu = new JMenu();
  private JMenuItem saveAsV41MenuItem = new JMenuItem();

  private JMenuItem saveAmpToDiskMenuItem = new JMenuItem();
  private JMenuItem saveMacroFileMenuItem = new JMenuItem();
  private JMenuItem exitMenuItem = new JMenuItem();
  private JMenuItem aboutMenuItem = new JMenuItem();
  private JMenuItem softwareWebSiteMenuItem = new JMenuItem();
  private JMenuItem downloadsWebSiteMenuItem = new JMenuItem();
  private JMenuItem releaseNotesMenuItem = new JMenuItem();
  private JMenuItem usingCme2MenuItem = new JMenuItem();
  private JMenuItem allDocsMenuItem = new JMenuItem();
  private JMenuItem autoPhaseMenuItem = new JMenuItem();
  private JMenuItem autoTuneMenuItem = new JMenuItem();
  private JMenuItem renameMenuItem = new JMenuItem();
  private JMenuItem propertiesMenuItem = new JMenuItem();
  private JMenuItem basicSetupMenuItem = new JMenuItem();
  private JMenuItem controlMenuItem = new JMenuItem();
  private JMenuItem networkConfigMenuItem = new JMenuItem();
  private JMenuItem errorLogMenuItem = new JMenuItem();
  private JMenuItem scopeMenuItem = new JMenuItem();
  private JMenuItem gainSchedulingMenuItem = new JMenuItem();
  private JMenuItem loadFirmwareMenuItem = new JMenuItem();
  private JMenuItem programPldMenuItem = new JMenuItem();
  private JMenuItem captureMenuItem = new JMenuItem();
  private JMenuItem commWizardMenuItem = new JMenuItem();
  private JMenuItem commLogMenuItem = new JMenuItem();
  private JMenuItem ioLineStatesMenuItem = new JMenuItem();
  private JMenuItem asciiMenuItem = new JMenuItem();
  private JMenuItem cmeLockMenuItem = new JMenuItem();
  private JMenuItem manualPhaseMenuItem = new JMenuItem();
  private JMenuItem traceViewerMenuItem = new JMenuItem();

  // Actions - used to link together toolbar buttons and menu items
  private Action basicSetupAction;
  private Action controlAction;
  private Action errorLogAction;
  private Action scopeAction;
  private Action autoPhaseAction;
  private Action toDiskAction;
  private Action fromDiskAction;
  private Action toFlashAction;
  private Action fromFlashAction;
  private Action renameAction;
  private Action propertiesAction;
  private Action networkConfigAction;
  private Action autoTuneAction;
  private Action gainSchedulingAction;

  /**
   * Compared with the tool name in okForPhasingTools, where this name lets a warning about faults
   * still end in a true result.
   */
  private String MANUAL_PHASE = "Manual Phase";

  private JLabel enabledDisabledStatusBar = new JLabel();

  // general
  private short m_ampDesiredState;
  /**
   * The most recently activated or registered window, set by processWindowEvent for this frame and
   * by addOpenWindow for child windows.
   */
  private Window m_windowInFocus;
  /**
   * Child windows registered through addOpenWindow; the main frame is never added. Mode changes
   * drain this list from its tail, dispose most windows and rebuild it from the ones they keep.
   */
  private LinkedList openWindowList = new LinkedList();
  /**
   * Last value of parameter 160 read by EventsTimerListener; its bits pick the enabled/disabled
   * status text.
   */
  private int m_eventStatus;

  // for sizing/placement of the application panels
  //   location of divider in the SplitPane
  private final int DIVIDER_LOCATION = 160;

  // Timers
  private DownloadFlashThread downloadFlashThread;
  /**
   * One thread object per device type; each is created fresh for each download.
   */
  private DownloadPld downloadPldThread;
  private DownloadFpga downloadFpgaThread;
  /**
   * Progress dialog for firmware downloads; its maximum is set from the image size in
   * startFirmwareDownload and it is disposed by firmwareDownloadDone or downloadCommError.
   */
  private ProgressScreen progScreen;
  /**
   * Polls the firmware download every 250 ms through DownloadFirmwareTimerListener; it is stopped
   * when the download ends or fails.
   */
  private javax.swing.Timer m_timer;

  // Firmware File
  CopleyZipFile copleyZipFile;
  /**
   * Parsed firmware image whose length sizes the progress bar; the archive field above holds the
   * firmware, FPGA and NIOS files taken from a .zip until checkForZipFileCleanup removes them.
   */
  CopleyElfFile copleyElfFile;

  /**
   * Set once in jbInit to fixed red text and not changed anywhere else in this class.
   */
  JLabel F12DisabledStatusBar = new JLabel();

  /**
   * Set by setAutoTuneMode and setStepnetTunningMode and returned by isAutoTuneRunning.
   */
  private boolean m_autoTuneInProgress;
  private DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
  /**
   * Decimal separator of the default locale, taken once at construction.
   */
  public char decimalSeparator;
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border2;

  /**
   * True only while captureMenuItem_actionPerformed starts a recovery download, so that
   * startFirmwareDownload can pass it to the download thread.
   */
  private boolean captureInProgress;

  /**
   * Keeps the tree passed in rather than creating one, so the tree's model and node handling
   * belong to the caller.
   */
  public MainFrame(JTree tree) {
    // The same name and version text is rebuilt in clearTitleBarText and getTitle, so all three
    // must be changed together.
    screenName = CompanyInfo.getApplicationName()
        + " V5.2 Beta 9";

    decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
    cmeLock = new CMELockFile();
    copleyTree = tree;

    // Without this event mask processWindowEvent would not receive window events, because the
    // frame registers no WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Status monitor that runs EventsTimerListener every 500 ms once startMonitorTimer is called;
    // stopMonitorTimer in commErrorOccurred and closeAmplifier halts it.
    m_paramMonitorTimer = new javax.swing.Timer(500, new EventsTimerListener());

    // A failure in jbInit is only printed, so construction completes and the frame may be left
    // partly built.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * Component initialization.
   *
   * @throws Exception
   */
  @Override
  protected void jbInit() throws Exception {
    // Order matters in this method: menuBarInit and createActionComponents must run before the
    // button styling below, because createActionComponents replaces every toolbar button and
    // action menu item field with the objects that the toolbar and menus create.
    border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
        Color.white, Color.white, new Color(103, 101, 98),
        new Color(148, 145, 140));
    this.setIconImage(CompanyInfo.getStdIconImage());
    operatingModeStatusBar.setOpaque(true);
    operatingModeStatusBar.setPreferredSize(new Dimension(195, 18));

    // primary toolbar
    mainToolBar.setBorder(null);

    // Tree (left side of split)
    treeScrollPane = new JScrollPane(copleyTree);
    // With a toggle count of 50, ordinary double clicks do not expand or collapse tree nodes;
    // expansion is left to the expand handle and the will-expand listener.
    copleyTree.setToggleClickCount(50);

    // The panel that shows a specific configuration screen (right side)
    cfgPanelScrollPane = new JScrollPane(emptyPanel);

    // selection model
    copleyTree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

    // The content pane is cast to JPanel so that the grid-bag layout and components can be set on
    // it directly.
    contentPane = (JPanel)this.getContentPane();
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white,
                                              Color.white,
                                              new Color(178, 178, 178),
                                              new Color(124, 124, 124));
    contentPane.setLayout(gridBagLayout1);
    this.setTitle(screenName);
    menuBarInit();
    saveMacroFileMenuItem.setText("Save MACRO File");

    // Replaces basicSetupButton, controlButton and the other action-backed fields with new
    // objects, so any setting made on the old objects before this call would be lost.
    createActionComponents();

    // Every control starts disabled. Each of these setters reads the amplifier only when enabling,
    // or after checking ampInUse for null, so a false argument is accepted while no amplifier is
    // in use.
    setAxisToolsEnabled(false);
    setPhasingToolsEnabled(false);
    setMemoryMgtToolBarEnabled(false);
    setTuningToolsEnabled(false);

    operatingModeStatusBar.setBackground(SystemColor.control);
    operatingModeStatusBar.setBorder(border1);
    operatingModeStatusBar.setMaximumSize(new Dimension(32767, 32767));
    operatingModeStatusBar.setMinimumSize(new Dimension(195, 18));
    operatingModeStatusBar.setPreferredSize(new Dimension(195, 18));
    operatingModeStatusBar.setText("");
    motorTypeStatusBar.setText("");

    motorTypeStatusBar.setBorder(border1);
    motorTypeStatusBar.setMaximumSize(new Dimension(32767, 32767));
    motorTypeStatusBar.setMinimumSize(new Dimension(95, 18));
    motorTypeStatusBar.setPreferredSize(new Dimension(95, 18));
    motorTypeStatusBar.setBackground(Color.white);

    enabledDisabledStatusBar.setOpaque(true);
    enabledDisabledStatusBar.setMaximumSize(new Dimension(32767, 32767));
    enabledDisabledStatusBar.setBorder(border1);
    enabledDisabledStatusBar.setPreferredSize(new Dimension(148, 18));
    enabledDisabledStatusBar.setMinimumSize(new Dimension(148, 18));
    enabledDisabledStatusBar.setText("");

    emptyPanel.setLayout(gridBagLayout2);
    // Selection is routed through progMgr: when it refuses the clicked node, the tree goes back to
    // the previously selected node.
    copleyTree.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // This selects the node for a left mouse click.
        if (((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK)) {
          // Only left clicks are checked; right and middle clicks leave the selection to the
          // tree's own handling.
          if (!MainApplication.progMgr.treeNodeSelected(e)) {
            MainApplication.progMgr.selectPreviousNode();
          }
        }
      }
    });
    copleyTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        // progMgr.treeNodeSelected does its work through side effects; the return here ends the
        // handler either way.
        if (!MainApplication.progMgr.treeNodeSelected(e)) {
          return;
        }

      }
    });

    // Prevents nodes from expanding when they shouldn't
    copleyTree.addTreeWillExpandListener(new TreeWillExpandListener() {
      // The expand is vetoed only if progMgr.treeWillExpand throws ExpandVetoException itself;
      // this method adds no veto of its own.
      public void treeWillExpand(TreeExpansionEvent e) throws
          ExpandVetoException {
        MainApplication.progMgr.treeWillExpand(e);
      }

      public void treeWillCollapse(TreeExpansionEvent e) throws
          ExpandVetoException {
        // A false answer from progMgr blocks the collapse, leaving the node open.
        if (!MainApplication.progMgr.treeWillCollapse(e)) {
          throw new ExpandVetoException(e);
        }
      }
    });

    // Toolbar item configurations
    mainToolBar.setRollover(true);
    // The toolbar cannot be dragged off, so its grid-bag position at the top stays fixed.
    mainToolBar.setFloatable(false);
    // Every toolbar button gets the same 32x28 size and zero margins so the icons fill the button;
    // the focus listener gives it a light-gray background while it has keyboard focus and gives
    // the system control color back when focus leaves.
    basicSetupButton.setMaximumSize(new Dimension(32, 28));
    basicSetupButton.setMinimumSize(new Dimension(32, 28));
    basicSetupButton.setPreferredSize(new Dimension(32, 28));
    basicSetupButton.setToolTipText("Basic Setup");
    basicSetupButton.setIcon(LoadImage("setup.gif"));
    basicSetupButton.setMargin(new Insets(0, 0, 0, 0));
    basicSetupButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        basicSetupButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        basicSetupButton.setBackground(SystemColor.control);
      }
    });

    controlButton.setMaximumSize(new Dimension(32, 28));
    controlButton.setMinimumSize(new Dimension(32, 28));
    controlButton.setPreferredSize(new Dimension(32, 28));
    controlButton.setToolTipText("Control Panel");
    controlButton.setIcon(LoadImage("control.gif"));
    controlButton.setMargin(new Insets(0, 0, 0, 0));
    controlButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        controlButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        controlButton.setBackground(SystemColor.control);
      }
    });

    errorLogButton.setMaximumSize(new Dimension(32, 28));
    errorLogButton.setMinimumSize(new Dimension(32, 28));
    errorLogButton.setPreferredSize(new Dimension(32, 28));
    errorLogButton.setToolTipText("Error Log");
    errorLogButton.setIcon(LoadImage("err.gif"));
    errorLogButton.setMargin(new Insets(0, 0, 0, 0));
    errorLogButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        errorLogButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        errorLogButton.setBackground(SystemColor.control);
      }
    });

    scopeButton.setMaximumSize(new Dimension(32, 28));
    scopeButton.setMinimumSize(new Dimension(32, 28));
    scopeButton.setPreferredSize(new Dimension(32, 28));
    scopeButton.setToolTipText("Scope");
    scopeButton.setIcon(LoadImage("scope.gif"));
    scopeButton.setMargin(new Insets(0, 0, 0, 0));
    scopeButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        scopeButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        scopeButton.setBackground(SystemColor.control);
      }
    });

    ampPropertiesButton.setMaximumSize(new Dimension(32, 28));
    ampPropertiesButton.setMinimumSize(new Dimension(32, 28));
    ampPropertiesButton.setPreferredSize(new Dimension(32, 28));
    ampPropertiesButton.setToolTipText("Amplifier Properties");
    ampPropertiesButton.setIcon(LoadImage("ampProperties.JPG"));
    ampPropertiesButton.setMargin(new Insets(0, 0, 0, 0));
    ampPropertiesButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        ampPropertiesButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        ampPropertiesButton.setBackground(SystemColor.control);
      }
    });

    autoPhaseButton.setMaximumSize(new Dimension(32, 28));
    autoPhaseButton.setMinimumSize(new Dimension(32, 28));
    autoPhaseButton.setPreferredSize(new Dimension(32, 28));
    autoPhaseButton.setToolTipText("Auto Phase");
    autoPhaseButton.setIcon(LoadImage("phase.gif"));
    autoPhaseButton.setMargin(new Insets(0, 0, 0, 0));
    autoPhaseButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        autoPhaseButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        autoPhaseButton.setBackground(SystemColor.control);
      }
    });

    autoTuneButton.setMaximumSize(new Dimension(32, 28));
    autoTuneButton.setMinimumSize(new Dimension(32, 28));
    autoTuneButton.setPreferredSize(new Dimension(32, 28));
    autoTuneButton.setToolTipText("Auto Tune");
    autoTuneButton.setIcon(LoadImage("autoTune.gif"));
    autoTuneButton.setMargin(new Insets(0, 0, 0, 0));
    autoTuneButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        autoTuneButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        autoTuneButton.setBackground(SystemColor.control);
      }
    });

    commWizardMenuItem.setMnemonic('W');
    commWizardMenuItem.setText("Communications Wizard");
    // Each menu item below is wired to a private handler; the items are placed into menus by
    // menuBarInit and createActionComponents.
    commWizardMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        commWizardMenuItem_actionPerformed(e);
      }
    });
    saveMacroFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveMacroFileMenuItem_actionPerformed();
      }
    });
    ioLineStatesMenuItem.setMnemonic('S');
    ioLineStatesMenuItem.setText("I/O Line States");
    ioLineStatesMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ioLineStatesMenuItem_actionPerformed();
      }
    });
    ioLineStatesMenuItem.setMnemonic('S');
    ioLineStatesMenuItem.setText("I/O Line States");
    ioLineStatesMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ioLineStatesMenuItem_actionPerformed();
      }
    });
    cmeLockMenuItem.setMnemonic('E');
    // The menu text is built from the application name so it follows CompanyInfo.
    cmeLockMenuItem.setText(CompanyInfo.getApplicationName() + " Lock/Unlock");
    cmeLockMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cmeLockMenuItem_actionPerformed();
      }
    });

    asciiMenuItem.setMnemonic('C');
    asciiMenuItem.setText("ASCII Command Line");
    asciiMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        asciiMenuItem_actionPerformed();
      }
    });
    commLogMenuItem.setMnemonic('L');
    commLogMenuItem.setText("Communications Log");
    commLogMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        commLogMenuItem_actionPerformed(e);
      }
    });

    // The disk and flash buttons are styled in the same way as the buttons above.
    toDiskButton.setMaximumSize(new Dimension(32, 28));
    toDiskButton.setMinimumSize(new Dimension(32, 28));
    toDiskButton.setPreferredSize(new Dimension(32, 28));
    toDiskButton.setToolTipText("Save amplifier data to disk.");
    toDiskButton.setIcon(LoadImage("todisk.gif"));
    toDiskButton.setMargin(new Insets(0, 0, 0, 0));

    toDiskButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toDiskButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        toDiskButton.setBackground(SystemColor.control);
      }
    });

    fromDiskButton.setMaximumSize(new Dimension(32, 28));
    fromDiskButton.setMinimumSize(new Dimension(32, 28));
    fromDiskButton.setPreferredSize(new Dimension(32, 28));
    fromDiskButton.setToolTipText("Restore amplifier data from disk");
    fromDiskButton.setIcon(LoadImage("fromdisk.gif"));
    fromDiskButton.setMargin(new Insets(0, 0, 0, 0));

    fromDiskButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        fromDiskButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        fromDiskButton.setBackground(SystemColor.control);
      }
    });

    fromFlashButton.setMaximumSize(new Dimension(32, 28));
    fromFlashButton.setMinimumSize(new Dimension(32, 28));
    fromFlashButton.setPreferredSize(new Dimension(32, 28));
    fromFlashButton.setToolTipText(
        "Restore amplifier working memory from flash");
    fromFlashButton.setIcon(LoadImage("fromflash.gif"));
    fromFlashButton.setMargin(new Insets(0, 0, 0, 0));

    fromFlashButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        fromFlashButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        fromFlashButton.setBackground(SystemColor.control);
      }
    });

    toFlashButton.setMaximumSize(new Dimension(32, 28));
    toFlashButton.setMinimumSize(new Dimension(32, 28));
    toFlashButton.setPreferredSize(new Dimension(32, 28));
    toFlashButton.setToolTipText("Save amplifier working memory to flash");
    toFlashButton.setIcon(LoadImage("toflash.gif"));
    toFlashButton.setMargin(new Insets(0, 0, 0, 0));

    toFlashButton.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        toFlashButton.setBackground(Color.lightGray);
      }

      public void focusLost(FocusEvent e) {
        toFlashButton.setBackground(SystemColor.control);
      }
    });

    // Both the scroll pane and the tree get the same small 10-point font so that tree rows stay
    // compact.
    treeScrollPane.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
    copleyTree.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));

    // Menu Changes

    loadFirmwareMenuItem.setMnemonic('F');
    loadFirmwareMenuItem.setText("Download Firmware");
    // This item starts disabled and is enabled per amplifier by initDwnldFirmwareMenuItem and
    // setExtendedBasicSetupEnabled.
    loadFirmwareMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadFirmwareMenuItem_actionPerformed();
      }
    });

    programPldMenuItem.setMnemonic('P');
    programPldMenuItem.setText("Download CPLD Program");
    programPldMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        programPldMenuItem_actionPerformed();
      }
    });

    captureMenuItem.setMnemonic('R');
    captureMenuItem.setText("Firmware Recovery");
    // Starts recovery of an amplifier that may not be running firmware; enableCaptureMenu decides
    // whether the item can be used.
    captureMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        captureMenuItem_actionPerformed();
      }
    });

    saveAsV41MenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveAsV41MenuItem_actionPerformed();
      }
    });

    restoreCamTableMenuItem.setMnemonic('T');
    restoreCamTableMenuItem.addActionListener(new
                                              java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        restoreCamTableMenuItem_actionPerformed();
      }
    });
    restoreGainSchedTableMenuItem.setMnemonic('G');
    restoreGainSchedTableMenuItem.addActionListener(new
                                              java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        restoreGainSchedTableMenuItem_actionPerformed();
      }
    });

    restoreCvmProgMenuItem.setMnemonic('C');
    restoreCvmProgMenuItem.addActionListener(new
                                             java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        restoreCvmProgMenuItem_actionPerformed();
      }
    });
    // Only mnemonics are set here for the action-backed items; their text is set in
    // createActionComponents when each item is created from its action.
    restoreAmpFromDiskMenuItem.setMnemonic('A');
    saveAmpToDiskMenuItem.setMnemonic('S');
    saveMacroFileMenuItem.setMnemonic('M');
    scopeMenuItem.setMnemonic('S');
    basicSetupMenuItem.setMnemonic('B');
    controlMenuItem.setMnemonic('T');
    networkConfigMenuItem.setMnemonic('C');
    errorLogMenuItem.setMnemonic('L');
    autoPhaseMenuItem.setMnemonic('H');
    renameMenuItem.setMnemonic('R');
    propertiesMenuItem.setMnemonic('P');
    releaseNotesMenuItem.setMnemonic('R');
    autoTuneMenuItem.setMnemonic('U');
    gainSchedulingMenuItem.setMnemonic('G');

    releaseNotesMenuItem.setText("View Release Notes");
    releaseNotesMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpReleaseNotes_actionPerformed(e);
      }
    });

    // Fixed red label with white text; it is not updated anywhere else in this class.
    F12DisabledStatusBar.setBackground(SystemColor.red);
    F12DisabledStatusBar.setForeground(SystemColor.WHITE);
    F12DisabledStatusBar.setText("  F12 To Disable");
    F12DisabledStatusBar.setBorder(border1);
    F12DisabledStatusBar.setMaximumSize(new Dimension(118, 18));
    F12DisabledStatusBar.setMinimumSize(new Dimension(118, 18));
    F12DisabledStatusBar.setOpaque(true);
    F12DisabledStatusBar.setPreferredSize(new Dimension(118, 18));
    allDocsMenuItem.setMnemonic('U');
    allDocsMenuItem.setText("All Documents");
    allDocsMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        allDocsMenuItem_actionPerformed();
      }
    });
    usingCme2MenuItem.setMnemonic('S');
    usingCme2MenuItem.setText(CompanyInfo.getApplicationName() +
                                  " User Guide");
    usingCme2MenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The user guide location is passed to startPdfReader, which opens it only on Windows.
        startPdfReader(CompanyInfo.getUserGuideUrl());
      }
    });

    manualPhaseMenuItem.setMnemonic('H');
    manualPhaseMenuItem.setText("Manual Phase");
    manualPhaseMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        manualPhaseMenuItem_actionPerformed(e);
      }
    });

    traceViewerMenuItem.setMnemonic('V');
    traceViewerMenuItem.setText("View Scope Files");
    traceViewerMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        traceViewerMenuItem_actionPerformed(e);
      }
    });

    // The minimum size of 625x420 lets the split pane grow with the frame but not shrink below
    // that.
    jSplitPane.setBorder(border2);
    jSplitPane.setMaximumSize(new Dimension(32767, 32767));
    jSplitPane.setMinimumSize(new Dimension(625, 420));
    jSplitPane.setPreferredSize(new Dimension(625, 40));

    setResizable(true);
    // The starting size of the frame, 640x460, is only slightly larger than the split pane's
    // minimum.
    setSize(new Dimension(640, 460));
    // The toolbar and the split pane share grid row 0; the split pane's 31-pixel top inset keeps
    // it below the toolbar.
    contentPane.add(mainToolBar,
                    new GridBagConstraints(0, 0, 4, 0, 0.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 4), 0, 0));
    contentPane.add(jSplitPane,
                    new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(31, 0, 3, 0), 0, 0));
    // Row 1 holds the status labels: operating mode in column 0, motor type in column 1,
    // enabled/disabled state in column 2 and the F12 label in column 3.
    contentPane.add(motorTypeStatusBar,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 18, 4, 0), 0, 0));
    contentPane.add(enabledDisabledStatusBar,
                    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 19, 4, 0), 0, 0));
    contentPane.add(F12DisabledStatusBar,
                    new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 18, 4, 5), 0, 0));
    contentPane.add(operatingModeStatusBar,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 5, 4, 0), 0, 0));

    // Add the scrollable panels to the split pane.
    jSplitPane.add(treeScrollPane, JSplitPane.LEFT);
    // The configuration panel side starts with emptyPanel; changeConfigPanel and setEmptyPanel
    // replace it later.
    jSplitPane.add(cfgPanelScrollPane, JSplitPane.RIGHT);
    // Sets the starting divider position; later panel swaps save and restore whatever position the
    // user has set.
    jSplitPane.setDividerLocation(DIVIDER_LOCATION);
    // Both downloads stay off until an amplifier is in use; makeAmpAvailableForUse turns them back
    // on according to features and multi-drop state.
    loadFirmwareMenuItem.setEnabled(false);
    programPldMenuItem.setEnabled(false);
    // These items were already added by createActionComponents. Adding a component again moves it
    // rather than copying it, so this order is the final order of the Amplifier menu.
    axisMenu.add(basicSetupMenuItem);
    axisMenu.add(controlMenuItem);
    axisMenu.add(autoPhaseMenuItem);
    axisMenu.add(scopeMenuItem);
    axisMenu.add(errorLogMenuItem);
    axisMenu.add(propertiesMenuItem);
    axisMenu.add(networkConfigMenuItem);
    axisMenu.add(renameMenuItem);
    axisMenu.add(autoTuneMenuItem);
    axisMenu.add(gainSchedulingMenuItem);

  }

  /**
   * Shows MainFrame and takes care of gui duties for CME2 start up
   */
  @Override
  public void show() {
    // Firmware recovery starts out disabled; for CAN devices enableCaptureMenu keeps it disabled
    // whatever value is passed in later.
    this.enableCaptureMenu(false);

    // add key listeners to components
    addKeyListeners(mainToolBar.getComponents());
    // Key listeners go on the toolbar buttons, the tree and the frame's top-level components so
    // that keyPressed sees the shortcut keys whichever of them has focus.
    copleyTree.addKeyListener(this);
    addKeyListeners(this.getComponents());

    // add amp observers

    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    // Listeners and the comm-error observer are attached before the window appears, so errors
    // raised during start-up are already observed.
    super.show();
  }

  /**
   * Ensures proper app exit
   */
  @Override
  public synchronized void dispose() {
    // remove key listeners
    removeKeyListeners(mainToolBar.getComponents());
    // dispose first removes the listeners and the observer; if the user cancels the exit below
    // they must be attached again.
    copleyTree.removeKeyListener(this);
    removeKeyListeners(this.getComponents());

    // remove amp observers
    MainApplication.progMgr.commErrorNotifier().deleteObserver(
        commErrorObsrv);
    // Settings are written before the prompt, so they are saved even when the user cancels the
    // exit.
    StickySettings.writeSetupToFile();
    // The save prompt appears only when an amplifier is active; otherwise the program closes the
    // comm devices and exits straight away.
    if (MainApplication.progMgr.isAmpActive()) {
      int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,
          "Do you want to save your data before\nexiting the program?",
          "Exit Program");
      // The dialog returns 0 for Yes, which opens a modal-style save dialog after closing child
      // windows; 2 for Cancel, which undoes the removals above and returns without exiting; and
      // any other value for No, which only closes child windows.
      switch (userResponse) {
        case 0: {
          closeAllChildWindows();
          SaveDataDialog saveData = new SaveDataDialog(this, "Save Data", true);
          saveData.pack();
          saveData.setLocation(Utility.getCenterScreenLoc(getSize(),
              saveData.getSize(), getLocation()));
          saveData.show();
          break;
        }
        case 2:
          addKeyListeners(mainToolBar.getComponents());
          copleyTree.addKeyListener(this);
          addKeyListeners(this.getComponents());
          MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
          return;
        default:
          closeAllChildWindows();
          break;
      }
      // I/O modules skip the disabled-amplifier check that amplifiers get before exit.
      if (!MainApplication.progMgr.isIoModule()) {
        MainApplication.progMgr.checkForDisabledAmp();
      }
    }
    // Every path except Cancel ends here: the comm devices are closed and the JVM stops with
    // status 0, so code placed after this call never runs.
    MainApplication.progMgr.closeAllCommDevices();
    System.exit(0);
  }

  /**
   * I/O modules skip the firmware checks and panel set-up used for amplifiers: the CAN I/O screen
   * is shown, the amplifier tools are disabled and the title goes back to the bare application
   * name.
   */
  public void makeIoModuleAvailableForUse() {
    setScreenVisible(MainApplication.canIoScreen);
    initGuiForIoModule();
    clearTitleBarText();

  }

  /**
   * Prepares the GUI for the amplifier just selected. Firmware below the amp type's minimum, or
   * too old for CAN communication, puts the amp into unsupported-firmware mode and skips all the
   * set-up below. Otherwise it warns about obsolete hardware or outdated firmware, builds the
   * data-dependent screens, reads the desired state, starts the monitor timer, may open basic
   * setup, applies the lock-based toolbar and then runs any queued tasks.
   */
  public void makeAmpAvailableForUse() {

    // the IO module has its own handling
    if (MainApplication.progMgr.isIoModule()) {
      makeIoModuleAvailableForUse();
      return;
    }

    // A virtual amplifier still marked in use has its GUI cleared before the new amplifier is set
    // up.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      closeVirtualAmplifier();
    }

    // get the firmware version to check for unsupported firmware
    String fwVersionString = MainApplication.progMgr.ampInUse.
        getFirmwareVersionString();
    // The version string is parsed as a float, so "3.32" becomes 3.32. For example, an amp of type
    // 2 reporting "3.20" is below getMinimumSupportedVersion's 3.32 and goes down the
    // unsupported-firmware path.
    float fwVersion = MyFloat.parseFloat(fwVersionString);
    boolean obsolete = false;
    if (fwVersion < getMinimumSupportedVersion()) {
      handleUnsupportedFirmware("This version of " +
                                CompanyInfo.getApplicationName() +
                                " does not support version (" + fwVersion +
                                ") of firmware.\n\n" +
                                "Update to the latest firmware or use the Legacy version of " +
                                CompanyInfo.getApplicationName() + ".");
    }
    else if (MainApplication.progMgr.isCommDeviceTypeCan() &&
             fwVersion <
             AmplifierConstants.getMinCanCommFwVer(MainApplication.progMgr.
                 ampInUse.
                 getHardwareType())) {

          // The CAN minimum is looked up by hardware type through AmplifierConstants; the number
          // in the message is fixed text and is not taken from that lookup.
          handleUnsupportedFirmware(
              "A firmware version of at least (4.36) is needed for " +
              CompanyInfo.getApplicationName() + "\n" +
              "to communicate with the amplifier on the CAN network.");
      }

      else {
      // The obsolete-hardware case only shows a warning: screen set-up still continues, but the
      // outdated-firmware notice is skipped.
      short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
      obsolete = isObsoleteHardwareType(hwType);
      if (obsolete) {
        // The hardware type is shown in hexadecimal, so a type of 519 reads "0x207".
        CmeMsgBox.displayWarningDialog("The hardware type, 0x" +
                                       Integer.toHexString(hwType) +
                                       " for your amplifier is obsolete.\n" +
                                       "Please contact " +
                                       CompanyInfo.getCompanyName() +
                                       ". for information.",
                                       "Obsolete Hardware Type");
        obsolete = true;
      }

      // Compares the firmware against the version the features object gives for the latest
      // features; this notice does not change which tools are enabled.
      if (!obsolete &&
          isOutdatedFirmwareUsed(MyFloat.parseFloat(MainApplication.progMgr.
          ampInUse.getFirmwareVersionString()))) {
        CmeMsgBox.displayInformationDialog(
            "To take advantage of all of the latest features, update to the latest version of firmware.",
            "Update Firmware");
      }

      // The data-dependent screens and units must exist before the desired state and panels are
      // set up below, since those read amplifier features and parameters.
      initDataDependentScreens();
      setUpUnits();
      // show save macro menu item if command processor amp
      if (AmplifierConstants.isAmpMacro(MainApplication.progMgr.ampInUse.
                                        getHardwareType())) {
        // Inserted at index 0 so the MACRO item heads the File menu; closeAmplifier removes it
        // again for the same kind of amplifier.
        fileMenu.add(saveMacroFileMenuItem, 0);
      }
      initDwnldFirmwareMenuItem();
      programPldMenuItem.setEnabled(MainApplication.progMgr.ampInUse.
                                    features.isAmpPldCapable());

      // add observers
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(
          cmdCompleteObsrv);

      // the initial desired state is read from the amplifier
      setDesiredState();

      // getTitle builds the title from the model number and name of the amplifier now in use, so
      // this call refreshes it.
      setTitle(getTitle());
      // Starts the 500 ms status polling that drives the enabled/disabled label.
      startMonitorTimer();

      // based on the host config word state, show basic setup
      short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
          (short) 0);
      // A host config word of 0 opens basic setup on its own unless the lock level is 1.
      if (hostCfg == 0 && cmeLock.getLockLevel() != 1) {
        showBasicSetup();
        repaint();
      }

      // The lock state is applied after basic setup closes, so the toolbar reflects any host
      // configuration change made in the wizard.
      initGuiComponents();
      copleyTree.requestFocus();
      displayMotorType();
      operatingModeStatusBarSetUp();
      // Runs any work queued before the amp became available, such as showing the control panel or
      // loading the FPGA after a recovery.
      checkTaskList();

    }
  }

  /**
   * Multi-drop nodes cannot take a firmware download from this item; FPGA-capable amps get the
   * longer label because loadFirmwareMenuItem_actionPerformed sends the FPGA program first for
   * them.
   */
  private void initDwnldFirmwareMenuItem() {
    loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.
                                    isMultiDropNode());
    if (MainApplication.progMgr.ampInUse.features.isAmpFpgaCapable()) {
      loadFirmwareMenuItem.setText("Download Firmware & FPGA Program");
    }
    else {
      loadFirmwareMenuItem.setText("Download Firmware");
    }

  }

  /**
   * The field refers to the wizard only during this call: observers are attached to it, it is
   * shown and then the field is set back to null, so addBasicSetupObservers cannot be used once
   * this method has returned.
   */
  private void showBasicSetup() {
    // setup basic setup screen
    basicSetupScreen = new BasicSetupWizard(this, true);
    addBasicSetupObservers();
    basicSetupScreen.pack();
    basicSetupScreen.show();
    basicSetupScreen = null;
    this.repaint();


  }

  // Accommodates amp specific parameter and machine parameter changes when the
  // axis number is changed.
  public void axisNumberChanged() {
    // Feature parameters, the motor screen and units are refreshed before the desired state is
    // read, because the config panel chosen in setDesiredState depends on them.
    MainApplication.progMgr.ampInUse.updateFeatureParameters();
    createMotorScreen();
    setUpUnits();

    // the initial desired state is read from the amplifier
    setDesiredState();
    setTitle(getTitle());
    startMonitorTimer();

    // based on the host config word state, show basic setup or close
    // the child windows.

    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);
    // Host config 0 reopens basic setup, after closing child windows, unless the lock level is 1;
    // host config 1 only closes child windows; any other value leaves the windows open.
    switch (hostCfg) {
      case 0:
        if (cmeLock.getLockLevel() != 1) {
          closeAllChildWindows();
          showBasicSetup();
          checkTaskList();
          this.repaint();
        }
        break;
      case 1:
        closeAllChildWindows();
        break;
      default:
        break;
    }
    initGuiComponents();
    copleyTree.requestFocus();
    displayMotorType();
    operatingModeStatusBarSetUp();
    // The control panel, encoder correction and scope screens are created by createScreens and
    // initDataDependentScreens and must exist when this runs.
    controlPanelScreen.axisNumberChanged();
    encoderCorrectionsScreen.dispose();
    if (oscopeScreen.isVisible()) {
      // A scope left open would otherwise keep showing data from the previous axis.
      oscopeScreen.dispose(); // prevents opening on other axis
    }
  }

  /**
   * Runs the queued tasks in order and clears the queue. Each index is removed right after its
   * task runs and i is decreased, so the loop always reads index 0: a queue of [TASK_LOAD_FPGA,
   * TASK_SHOW_CONTROL_PANEL] starts the FPGA download, removes it, and then shows the control
   * panel. Unknown codes are dropped without effect.
   */
  public void checkTaskList() {
    if (taskList.isEmpty()) {
      return;
    }
    for (int i = 0; i < taskList.size(); i++) {
      switch ( (Integer) taskList.get(i)) {
        case TASK_REFRESH_MULTI_DROP:
          // Tree events are held back while the node is refreshed so the refresh does not fire
          // selection handling, and are allowed again straight afterwards.
          MainApplication.progMgr.inhibitTreeEvents(true);
          MainApplication.progMgr.refreshSingleNode(MainApplication.progMgr.
              ampInUse);
          MainApplication.progMgr.inhibitTreeEvents(false);
          break;
        case TASK_LOAD_FPGA: {
          // Both FPGA tasks only start a download thread; the task counts as done and is removed
          // at once, while the download finishes later through programmableDeviceDone.
          progDeviceType = PROG_DEVICE_FPGA;
          downloadFpga();
          break;
        }
        case TASK_LOAD_NIOS: {
          progDeviceType = PROG_DEVICE_NIOS;
          downloadFpga();
          break;
        }
        case TASK_SHOW_CONTROL_PANEL:
          setScreenVisible(controlPanelScreen);
          break;
        default:
          break;
      }
      taskList.remove(i--);

    }
  }

  // Reads the sticky settings, sets the auto phase visibility and the units
  public void setUpUnits() {
    // Settings are read first so the unit conversion below uses the stored preferences; auto phase
    // is shown only when the amplifier can auto phase.
    StickySettings.readSetupFromFile();
    autoPhaseButton.setVisible(MainApplication.progMgr.ampInUse.features.
                               isAmpAutoPhaseCapable());
    autoPhaseMenuItem.setVisible(MainApplication.progMgr.ampInUse.features.
                                 isAmpAutoPhaseCapable());
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
  }

  // sets up the GUI for a selected virtual amplifier
  public void virtualAmpSeletced() {
    // Sets up the GUI for a virtual amplifier: file operations and basic setup are enabled, while
    // flash, firmware, ASCII, lock, auto tune and I/O line states, which need hardware, are
    // disabled.
    initDataDependentScreens();
    if (AmplifierConstants.isAmpMacro(MainApplication.progMgr.ampInUse.
                                      getHardwareType())) {
      fileMenu.add(saveMacroFileMenuItem, 0);
    }
    setUpUnits();

    // enabled menu items
    setAxisToolsEnabled(false);
    setPhasingToolsEnabled(false);
    setMemoryMgtToolBarEnabled(false);
    toDiskButton.setEnabled(true);
    fromDiskButton.setEnabled(true);
    saveAmpToDiskMenuItem.setEnabled(true);
    saveMacroFileMenuItem.setEnabled(true);
    restoreAmpFromDiskMenuItem.setEnabled(true);
    restoreMenu.setEnabled(true);
    // Restoring CVM programs, cam tables and gain-scheduling tables needs a physical amplifier, so
    // these stay off even though the Restore menu is on.
    restoreCvmProgMenuItem.setEnabled(false);
    restoreCamTableMenuItem.setEnabled(false);
    restoreGainSchedTableMenuItem.setEnabled(false);
    setExtendedBasicSetupEnabled(true);

    // disabled menu items
    loadFirmwareMenuItem.setEnabled(false);
    programPldMenuItem.setEnabled(false);
    ioLineStatesMenuItem.setEnabled(false);
    cmeLockMenuItem.setEnabled(false);
    asciiMenuItem.setEnabled(false);

    autoTuneButton.setEnabled(false);
    autoTuneMenuItem.setEnabled(false);

    setDesiredState();

    // Writes the stored host config word back; for virtual amps setHostConfigState also updates
    // the local copy and applies it to the toolbar and panel.
    setHostConfigState(MainApplication.progMgr.ampInUse.
                       getHostConfigLocalValue( (short) 0));

    setTitle(getTitle());
    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);
    // A new virtual amp of type 0 with host config 0 opens basic setup; otherwise the network item
    // follows CAN capability and the config panel is rebuilt.
    if (MainApplication.progMgr.ampInUse.getVirtualAmpType() == 0 &&
        hostCfg == 0) {
      showBasicSetup();
    }
    else {
      networkConfigMenuItem.setEnabled(MainApplication.progMgr.ampInUse.
                                       features.isCanCapable());
        changeConfigPanel();
    }
    displayMotorType();
    operatingModeStatusBarSetUp();

  }

  /**
   * Runs every 500 ms and updates the enabled/disabled label from the desired state and the event
   * status parameter.
   */
  protected class EventsTimerListener
      implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
      // check for CAN mode
      if (AmplifierConstants.isDesiredStateCAN(
          MainApplication.progMgr.ampInUse.getWorkingDesiredState())) {
        // When the desired state is a CAN one, the CAN text takes priority and the event bits are
        // not read.
        enabledDisabledStatusBar.setBackground(SystemColor.control);
        enabledDisabledStatusBar.setText(
            "Amp Under CAN Control");
        enabledDisabledStatusBar.setForeground(SystemColor.black);
        return;
      }

      // use the event status to determine the enabled state
      m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                       getParameterLocalValue(
                                           (short) 160, (short) 0));
      // The bits are tested in a fixed order, so the first match sets the text: a status of 0x1800
      // has both 0x800 and 0x1000 set and shows "Amp Hardware Disabled". A status with none of
      // 0x800, 0x1000 or 0x8000 set shows green "Amp Enabled". The parameter's local value must be
      // a decimal integer string for parseInt.
      if ( (m_eventStatus & 0x800) > 0) {
        enabledDisabledStatusBar.setBackground(SystemColor.red);
        enabledDisabledStatusBar.setForeground(SystemColor.WHITE);
        enabledDisabledStatusBar.setText("Amp Hardware Disabled");
      }
      else if ( (m_eventStatus & 0x1000) > 0) {
        enabledDisabledStatusBar.setBackground(SystemColor.red);
        enabledDisabledStatusBar.setForeground(SystemColor.WHITE);
        enabledDisabledStatusBar.setText("Amp Software Disabled");
      }
      else if ( (m_eventStatus & 0x8000) > 0) {
        enabledDisabledStatusBar.setBackground(SystemColor.red);
        enabledDisabledStatusBar.setForeground(SystemColor.WHITE);
        enabledDisabledStatusBar.setText("Amp Disabled");
      }
      else {
        enabledDisabledStatusBar.setBackground(SystemColor.green);
        enabledDisabledStatusBar.setForeground(SystemColor.black);
        enabledDisabledStatusBar.setText("Amp Enabled");
      }
    }
  }

  /**
   * Reacts to a bit mask of basic-setup changes; each bit is handled on its own, so one mask can
   * trigger several steps. For example 0x0A (bits 8 and 2) recomputes the phasing tools, then runs
   * motorOrEncoderTypeChanged and then motorFamilyChanged.
   */
  @Override
  protected void basicSetupChanged(short changes) {
    // Bit 4 only refreshes the operating-mode status label.
    if ( (changes & 4) == 4) {
      operatingModeStatusBarSetUp();

    }

    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);
    // Auto phase can be enabled only when the amp is auto-phase capable and the host config word
    // is 2.
    if ( (changes & 8) == 8 ||
        (changes & 2) == 2) {
      setPhasingToolsEnabled(MainApplication.progMgr.ampInUse.features.
                             isAmpAutoPhaseCapable() &&
                             hostCfg == 2);
    }

    // Bit 1 rebuilds the config panel and the lock-based toolbar, then may open the
    // commanded-signal frame and passes the cached desired state on to the velocity-loop
    // acceleration code.
    if ( (changes & 1) == 1) {
      changeConfigPanel();
      initGuiComponents();
      operatingModeStatusBarSetUp();

      showCommandedSignalFrame();

      // set desired state for acceleration and deceleration code
      MainApplication.progMgr.ampInUse.features.setDesiredStateForVloopAccDec(
          m_ampDesiredState);
    }

    // Any of bits 0x08, 0x10, 0x20, 0x40 or 0x80 updates the motor type label and closes windows
    // that depend on basic setup.
    if ( (changes & 0x20) == 0x20 ||
        (changes & 8) == 8 ||
        (changes & 0x10) == 0x10 ||
        (changes & 0x80) == 0x80 ||
        (changes & 0x40) == 0x40) {
      motorOrEncoderTypeChanged();
    }
    if ( (changes & 2) == 2) {
      motorFamilyChanged();
    }

    // Bit 0x200 disposes the encoder correction screen and rebuilds the panel.
    if ( (changes & 0x200) == 0x200) {
      stepperEncoderCorrectionChanged();
    }

  }

  /**
   * Opens the commanded-signal frame only when host config is 2 and the cached desired state is
   * one of 2, 3, 5, 12, 13, 22 or 32; any other state does nothing.
   */
  private void showCommandedSignalFrame() {
    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);
    if (hostCfg == 2) {
      switch (m_ampDesiredState) {
        case 2:
        case 3:
        case 5:
        case 12:
        case 13:
        case 22:
        case 32:
          setScreenVisible(configPanel.commandedSignalFrame);
          setPhasingToolsEnabled(MainApplication.progMgr.ampInUse.features.
                                 isAmpAutoPhaseCapable());
          break;
        default:
          break;
      }
    }
  }

  private void stepperEncoderCorrectionChanged() {
    // The screen is disposed rather than refreshed, so a later request shows it again with the new
    // data.
    if (encoderCorrectionsScreen != null) {
      encoderCorrectionsScreen.dispose();
    }
    changeConfigPanel();
  }

  //Manual Phasing is available for brushless motors or modes where
  // Auto phase is allowed.

  private void motorFamilyChanged() {
    // Closed loop stepper allows manual phase, but not for a virtual amp.
    if (!MainApplication.progMgr.ampInUse.isAmpVirtual() &&
        MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 14) {
      // A physical amplifier with motor encoder value 14 always allows manual phase and returns
      // early, skipping the brushless test below.
      manualPhaseMenuItem.setEnabled(true);
      closeWindowsForBasicSetupChange();
      return;
    }

    // Otherwise manual phase needs an auto-phase-capable amp, a brushless motor and a physical
    // amplifier.
    if (MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable() &&
        MainApplication.progMgr.ampInUse.features.isBrushlessSelected() &&
        !MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      manualPhaseMenuItem.setEnabled(true);
    }
    else {
      manualPhaseMenuItem.setEnabled(false);
    }
    closeWindowsForBasicSetupChange();

  }

  /**
   * Motor type and its label are refreshed and most child windows closed; restorAmpFromDiskChange
   * below does the same three steps.
   */
  public void motorOrEncoderTypeChanged() {
    displayMotorType();
    closeWindowsForBasicSetupChange();
    MainApplication.progMgr.ampInUse.changeMotorType();
  }

  public void restorAmpFromDiskChange() {
    displayMotorType();
    closeWindowsForBasicSetupChange();
    MainApplication.progMgr.ampInUse.changeMotorType();
  }

  // close all windows except Basic Setup and the Comm Log
  private void closeWindowsForBasicSetupChange() {
    // Drains openWindowList from its tail: the basic setup wizard and the comm log are kept and
    // every other window is disposed. A list of [errorLog, commLog, scope] leaves [scope-free]
    // results of [commLog], with errorLog and scope disposed; the kept windows are added in
    // reverse order.
    if (openWindowList != null) {
      LinkedList tempList = new LinkedList();
      while (openWindowList.size() != 0) {
        Window window = (Window) openWindowList.removeLast();
        if (window instanceof BasicSetupWizard || isWindowCommLog(window)) {
          tempList.add(window);
        }
        else {
          window.dispose();
        }
      }
      openWindowList = tempList;
    }

  }

  // Tracks activation and handles closing of the main window.
  @Override
  protected void processWindowEvent(WindowEvent e) {
    // Activation marks this frame as the window in focus; closing goes through dispose, which may
    // show a save prompt or cancel the exit.
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      setWindowInFocus(this);
    }
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
  }

  /**
   * Builds the File, Amplifier, Tools and Help menus; File gets its entries later in
   * createActionComponents, and the Amplifier menu is ordered again at the end of jbInit.
   */
  private void menuBarInit() {
    this.setJMenuBar(menuBar);
    exitMenuItem.setMnemonic('X');
    exitMenuItem.setText("Exit");
    fileMenu.setMnemonic('F');
    fileMenu.setText("File");
    restoreCvmProgMenuItem.setEnabled(false);
    restoreCamTableMenuItem.setEnabled(false);
    restoreGainSchedTableMenuItem.setEnabled(false);
    axisMenu.setMnemonic('A');
    axisMenu.setText("Amplifier");
    aboutMenuItem.setText("About");
    softwareWebSiteMenuItem.setText("Software Web Page");
    downloadsWebSiteMenuItem.setText("Downloads Web Page");
    aboutMenuItem.setMnemonic('A');
    softwareWebSiteMenuItem.setMnemonic('O');
    downloadsWebSiteMenuItem.setMnemonic('D');
    helpMenu.setMnemonic('H');
    helpMenu.setText("Help");
    helpMenu.add(usingCme2MenuItem);
    helpMenu.add(allDocsMenuItem);
    helpMenu.addSeparator();
    helpMenu.add(downloadsWebSiteMenuItem);
    helpMenu.add(softwareWebSiteMenuItem);
    helpMenu.addSeparator();
    helpMenu.add(releaseNotesMenuItem);
    helpMenu.addSeparator();
    helpMenu.add(aboutMenuItem);

    toolsMenu.setMnemonic('T');
    toolsMenu.setText("Tools");
    toolsMenu.add(commWizardMenuItem);
    toolsMenu.add(commLogMenuItem);
    toolsMenu.addSeparator();
    toolsMenu.add(loadFirmwareMenuItem);
    toolsMenu.add(programPldMenuItem);
    toolsMenu.addSeparator();
    toolsMenu.add(manualPhaseMenuItem);
    toolsMenu.addSeparator();
    toolsMenu.add(traceViewerMenuItem);
    toolsMenu.add(ioLineStatesMenuItem);
    toolsMenu.addSeparator();
    toolsMenu.add(cmeLockMenuItem);
    toolsMenu.add(asciiMenuItem);

    menuBar.add(fileMenu);
    menuBar.add(axisMenu);
    menuBar.add(toolsMenu);
    menuBar.add(helpMenu);
    // Exit runs through dispose, so it gets the same save prompt and cleanup as closing the
    // window.
    exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileExit_actionPerformed(e);
      }
    });
    softwareWebSiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpWebSite_actionPerformed(CompanyInfo.getSoftwareWebPage());
      }
    });
    downloadsWebSiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpWebSite_actionPerformed(CompanyInfo.getDownloadsWebPage());
      }
    });
    aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpAbout_actionPerformed(e);
      }
    });
  }

  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    dispose();
  }

  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    // The About box is centred over this frame using Utility.getCenterScreenLoc with the two sizes
    // and this frame's location.
    MainFrame_AboutBox dlg = new MainFrame_AboutBox(this,
        "About " + CompanyInfo.getApplicationName(), true);
    dlg.pack();
    dlg.setLocation(Utility.getCenterScreenLoc(this.getSize(), dlg.getSize(),
        this.getLocation()));
    dlg.show();
    repaint();
  }

  public void jMenuHelpWebSite_actionPerformed(String link) {

    try {
      // Only operating systems whose name starts with "Windows" launch a browser; on any other
      // system nothing happens and no message is shown.
      String osName = System.getProperty("os.name");
      if (osName.indexOf("Windows") == 0) {
        String startBrowserCmd = WINDOWS_START_BROWSER_CMD + link;
        // Any exception from exec, such as an IOException, shows the warning below instead of
        // propagating.
        Runtime.getRuntime().exec(startBrowserCmd);
      }
    }

    catch (Exception ex) {
      //Can't open web browser
      CmeMsgBox.displayWarningDialog("Could not open web browser",
          "Start Browser");
    }
  }

  private void commWizardMenuItem_actionPerformed(ActionEvent e) {
    // The frame is repainted only when the wizard reports a change.
    if (MainApplication.progMgr.runCommWizard()) {
      repaint();
    }
  }

  public void closeCommLog() {
    commLogScreen.dispose();
  }

  // This event occurs when CommLog is activated from a menu item

  private void commLogMenuItem_actionPerformed(ActionEvent e) {
    // The comm log observers are attached each time the log is opened from the menu, before the
    // window is shown.
    MainApplication.progMgr.addCommLogObservers();
    commLogScreen.pack();
    commLogScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        commLogScreen.getSize(),
        this.getLocation()));
    commLogScreen.show();
    this.repaint();
  }

  private void ioLineStatesMenuItem_actionPerformed() {
    ioLineStateScreen.pack();
    ioLineStateScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        ioLineStateScreen.getSize(),
        this.getLocation()));
    ioLineStateScreen.show();
  }

  private void cmeLockMenuItem_actionPerformed() {
    lockScreen.pack();
    lockScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        lockScreen.getSize(),
        this.getLocation()));
    lockScreen.show();
  }

  /**
   * Firmware recovery: the modal recovery screen returns a comm device name, or null when
   * cancelled. If progMgr puts that device into boot mode, a boot-mode firmware download starts
   * with captureInProgress set. startFirmwareDownload reads the flag before returning, so it can
   * be cleared straight away.
   */
  private void captureMenuItem_actionPerformed() {
    FirmwareRecoveryScreen recovery = new FirmwareRecoveryScreen(this, true);
    recovery.pack();
    recovery.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        recovery.getSize(), this.getLocation()));
    recovery.show();
    String devName = recovery.getCommDeviceName();
    if (devName == null) {
      return;
    }
    if (MainApplication.progMgr.checkCaptureBootResult(devName)) {
      captureInProgress = true;
      downloadFirmware(true);
      captureInProgress = false;
    }

    else {

      // When boot mode cannot be reached, no download is attempted and only a warning is shown.
      CmeMsgBox.displayWarningDialog(
          this,
          CompanyInfo.getApplicationName() +
          " was not able to put the amplifier in boot mode.",
          "Firmware Recovery Failed");
    }
  }

  private void programPldMenuItem_actionPerformed() {
    // The CPLD path sets the device type before locking the GUI, so programmableDeviceDone later
    // takes the branch that re-enables the controls.
    progDeviceType = PROG_DEVICE_CPLD;
    setProgDeviceDownloadMode();

    downloadPldThread = new DownloadPld();
    downloadPldThread.start();

  }

  /**
   * Returns true when an FPGA or NIOS download thread has started. A NIOS step sends the NIOS file
   * straight away. After a boot-mode recovery, the archive that is already open supplies the FPGA
   * file. Otherwise the user chooses a .cff archive, whose amp type, FPGA family and embedded
   * firmware must all match this amplifier before child windows close and the FPGA program starts.
   */
  private boolean downloadFpga() {
    if (progDeviceType == PROG_DEVICE_NIOS) {
      startFpgaDownload(copleyZipFile.getNiosFile());
      return true;
    }

    // In boot mode the zip file was already opened.
    if (bootModeDownload) {
      bootModeDownload = false;
      startFpgaDownload(copleyZipFile.getFpgaFile());
      return true;
    }
    File imageFile = getFirmwareFile();
    if (imageFile == null) {
      // Cancelling the file chooser puts the tree back on the previously selected node.
      MainApplication.progMgr.selectPreviousNode();
      return false;
    }

    try {
      copleyZipFile = new CopleyZipFile(imageFile);
      if (!checkFirmwareFileType(copleyZipFile.getFileAmpType())) {
        return false;
      }
      if (!checkFpgaFamily(copleyZipFile.getProductFamily())) {
        return false;
      }

      // The embedded firmware is checked now, so a mismatch stops the chain before the FPGA is
      // programmed rather than after it.
      if (!checkFirmwareFile(copleyZipFile.getFirmwareFile())) {
        return false;
      }

    }
    catch (ElfFileError ex) {
      // The busy cursor is reset before the error dialog, and no download is started.
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      CmeMsgBox.displayWarningDialog(
          "The firmware download was unsuccessful due to the following reason:\n" +
          ex.Desc(),
          "Firmware Download Error");
      return false;
    }

    if (!MainApplication.progMgr.isIoModule()) {
      closeAllChildWindows();
    }

    startFpgaDownload(copleyZipFile.getFpgaFile());

    return true;
  }

  /**
   * Parses the firmware image into copleyElfFile, then checks its amp type and the version encoded
   * in its file name. Any failure shows a warning and returns false without closing windows.
   */
  private boolean checkFirmwareFile(File f) {
    try {
      copleyElfFile = new CopleyElfFile(f, false);
    }
    catch (ElfFileError ex) {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      CmeMsgBox.displayWarningDialog(
          "The firmware download was unsuccessful due to the following reason:\n" +
          ex.Desc(),
          "Firmware Download Error");
      return false;
    }

    short fileType = copleyElfFile.getFileAmpType();
    if (!checkFirmwareFileType(fileType)) {
      return false;
    }

    if (!checkFwVersionCompatibility(f)) {
      return false;
    }

    if (!MainApplication.progMgr.isIoModule()) {
      closeAllChildWindows();
    }
    return true;
  }

  /**
   * Locks the GUI before starting the thread, so the tree and tools cannot be used while the
   * device is being programmed.
   */
  private void startFpgaDownload(File f) {
    setProgDeviceDownloadMode();
    downloadFpgaThread = new DownloadFpga();
    downloadFpgaThread.start(f);
  }

  // This method is used for downloading both PLD and FPGA programs.
  private void setProgDeviceDownloadMode() {
    // Child windows are closed and the panel emptied so nothing reads or writes amplifier data
    // during programming; programmableDeviceDone or the firmware download turns the controls back
    // on.
    closeAllChildWindows();
    programPldMenuItem.setEnabled(false);
    loadFirmwareMenuItem.setEnabled(false);
    commWizardMenuItem.setEnabled(false);
    setMemoryMgtToolBarEnabled(false);
    fromDiskButton.setEnabled(false);
    setAxisToolsEnabled(false);
    setPhasingToolsEnabled(false);
    setTuningToolsEnabled(false);
    copleyTree.setEnabled(false);
    setEmptyPanel();
  }

  /**
   * Decides the next step once a programmable device is finished. An FPGA on a NIOS-capable amp is
   * followed by the NIOS program; any FPGA or NIOS step is followed by the firmware from the
   * archive; only the CPLD path ends here, turning the tree and tools back on, rebuilding the
   * panel and running queued tasks.
   */
  public void programmableDeviceDone() {
    // after the FPGA, the NIOS program follows if supported
    if (MainApplication.progMgr.ampInUse.features.isAmpNiosCapable() &&
        progDeviceType == PROG_DEVICE_FPGA) {
      progDeviceType = PROG_DEVICE_NIOS;
      downloadFpga();
      return;
    }

    if (progDeviceType != PROG_DEVICE_CPLD) {
      downloadFirmware();
      return;
    }

    copleyTree.setEnabled(true);
    programPldMenuItem.setEnabled(MainApplication.progMgr.ampInUse.features.
                                  isAmpPldCapable());
    loadFirmwareMenuItem.setEnabled(true);
    commWizardMenuItem.setEnabled(true);

    setMemoryMgtToolBarEnabled(true);
    setAxisToolsEnabled(true);
    setPhasingToolsEnabled(true);
    setTuningToolsEnabled(true);
    changeConfigPanel();
    checkTaskList();
  }

  /**
   * Linear search of AmplifierConstants.OBSOLETED_HARDWARE_TYPES; an empty array makes every type
   * count as current.
   */
  private boolean isObsoleteHardwareType(short hwType) {
    for (int i = 0; i < AmplifierConstants.OBSOLETED_HARDWARE_TYPES.length;
         i++) {
      if (hwType == AmplifierConstants.OBSOLETED_HARDWARE_TYPES[i]) {
        return true;
      }
    }
    return false;
  }

  /**
   * Obsolete hardware is refused before anything else. Unless the amp is in unsupported-firmware
   * mode, the user is offered a save first, and Cancel (2) aborts. FPGA-capable amps then start
   * the FPGA, NIOS and firmware chain; other amps start a plain firmware download and close the
   * amplifier connection once it is under way.
   */
  private void loadFirmwareMenuItem_actionPerformed() {
    short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
    if (isObsoleteHardwareType(hwType)) {
      // This message shows the hardware type in decimal, not in the hexadecimal form used in
      // makeAmpAvailableForUse.
      CmeMsgBox.displayWarningDialog("The hardware type, " + hwType +
                                     " for your amplifier is obsolete.\n" +
                                     "Firmware can not be downloaded.\n" +
                                     "Please contact " +
                                     CompanyInfo.getCompanyName() +
                                     " for information.",
                                     "Obsolete Hardware Type");
      return;
    }

    // no save offer when in unsupported firmware mode
    if (!MainApplication.progMgr.ampInUse.isUnsupportedFirmwareMode()) {
      int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,
          "Do you want to save your data before\n" +
          "downloading new firmware?",
          "Download Firmware");
      switch (userResponse) {
        case 0: {
          SaveDataDialog saveData = new SaveDataDialog(this, "Save Data", true);
          saveData.pack();
          saveData.setLocation(Utility.getCenterScreenLoc(this.getSize(),
              saveData.getSize(), this.getLocation()));
          saveData.show();
          break;
        }
        case 2:
          return;
        default:
          break;
      }
    }

    // FPGA capable amps get the FPGA program first, then the firmware.
    bootModeDownload = false;
    boolean started = false;
    if (MainApplication.progMgr.ampInUse.features.isAmpFpgaCapable()) {
      progDeviceType = PROG_DEVICE_FPGA;
      downloadFpga();
    }
    else if (downloadFirmware(false)) {
      this.closeAmplifier();
    }

    repaint();
  }

  /**
   * The extracted files are removed and the reference dropped, so calling this twice in a row does
   * no harm.
   */
  private void checkForZipFileCleanup() {
    if (copleyZipFile != null) {
      // remove the firmware & FPGA files created when opening .zip file
      copleyZipFile.cleanUp();
      copleyZipFile = null;
    }

  }

  /**
   * Lowest firmware version that checkFwVersionCompatibility accepts for each hardware type;
   * several types share 1.06. Any unlisted type gets 0.0, which a parsed version above 0 always
   * passes.
   */
  private float getMinimumFirmwareSupportedByHwtype() {
    short hwType = MainApplication.progMgr.ampInUse.getHardwareType();

    final float No_MINIMUM = (float) 0.0;

    switch (hwType) {
      case 0x0207:
        return (float) 4.06;
      case 0x0209:
        return (float) 4.5;
      case 0x020b:
        return (float) 4.34;
      case 0x020e:
        return (float) 4.64;
      case 0x020f:
        return (float) 4.66;
      case 0x0210:
        return (float) 4.86;
      case 0x0310:
        return (float) 1.00;
      case 0x0320:
        return (float) 0.58;
      case 0x0330:
      case 0x0380:
      case 0x0390:
      case 0x03a0:
        return (float) 1.06;
      case 0x0340:
        return (float) 1.07;
      case 0x0350:
        return (float) 1.11;
      case 0x0351:
        return (float) 1.37;
      case 0x0381:
        return (float) 1.37;
      case 0x03b1:
        return (float) 1.21;
      default:
        return No_MINIMUM;
    }
  }

  /**
   * Starts in MainApplication.FirmwarePath and shows only .cff files; returns null for Cancel or
   * when the dialog is closed.
   */
  private File getFirmwareFile() {
    JFileChooser fc = new JFileChooser(MainApplication.FirmwarePath);
    fc.setFileFilter( (new CopleyFileFilter("cff", "Firmware Image Files (*.cff)")));
    fc.setDialogTitle("Firmware Images");
    int returnVal = fc.showOpenDialog(this);
    if (returnVal != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    return fc.getSelectedFile();
  }

  // Boot mode is used when recovering firmware.
  public boolean downloadFirmware(boolean bootMode) {
    // Boot mode skips the amp-type and version checks below and the closing of child windows,
    // because the amplifier being recovered may not report that data.
    if (bootMode) {
      return startBootModeFwDwnld();
    }

    File imageFile = getFirmwareFile();
    if (imageFile == null) {
      MainApplication.progMgr.selectPreviousNode();
      return false;
    }
    try {
      copleyElfFile = new CopleyElfFile(imageFile, false);
    }
    catch (ElfFileError ex) {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      CmeMsgBox.displayWarningDialog(
          "The firmware download was unsuccessful due to the following reason:\n" +
          ex.Desc(),
          "Firmware Download Error");
      return false;
    }
    short fileType = copleyElfFile.getFileAmpType();
    if (!checkFirmwareFileType(fileType)) {
      return false;
    }

    if (!checkFwVersionCompatibility(imageFile)) {
      return false;
    }

    if (!MainApplication.progMgr.isIoModule()) {
      closeAllChildWindows();
    }
    // Returns true once the download thread has been started; completion is reported later through
    // the timer and firmwareDownloadDone.
    startFirmwareDownload(imageFile, false);
    return true;
  }

  // Downloads the firmware taken from the zip file after the programmable
  // devices are done.
  public void downloadFirmware() {
    // The connection is closed first because the amplifier restarts with the firmware taken from
    // the archive after the programmable devices.
    this.closeAmplifier();
    File imageFile = copleyZipFile.getFirmwareFile();
    startFirmwareDownload(imageFile, false);
  }

  private boolean startBootModeFwDwnld() {
    File imageFile = getFirmwareFile();
    if (imageFile == null) {
      MainApplication.progMgr.selectPreviousNode();
      return false;
    }
    try {
      bootModeDownload = true;
      // A recovery can use either a bare firmware image or an archive; for an archive the firmware
      // is taken from it and the archive is kept so its FPGA file can be loaded after recovery.
      if (CopleyZipFile.isCopleyZipFile(imageFile)) {
        copleyZipFile = new CopleyZipFile(imageFile);
        imageFile = copleyZipFile.getFirmwareFile();
      }
      copleyElfFile = new CopleyElfFile(imageFile, false);
    }
    catch (ElfFileError ex) {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      CmeMsgBox.displayWarningDialog(
          "The firmware download was unsuccessful due to the following reason:\n" +
          ex.Desc(),
          "Firmware Download Error");
      return false;
    }
    startFirmwareDownload(imageFile, true);
    return true;
  }

  /**
   * Locks the tree, puts progMgr into download mode and starts the 250 ms polling timer before the
   * thread begins. The progress bar length is 100 for CAN, otherwise image length divided by the
   * thread's maximum block size plus its step count: a 10,000-byte image with 100-byte blocks and
   * 5 steps gives 105.
   */
  private void startFirmwareDownload(File imageFile, boolean bootMode) {

    copleyTree.setEnabled(false);
    MainApplication.progMgr.setDownloadMode(true);

    downloadFlashThread = new DownloadFlashThread();
    m_timer = new javax.swing.Timer(250, new DownloadFirmwareTimerListener());
    m_timer.start();
    int taskDuration;
    if (MainApplication.progMgr.isCommDeviceTypeCan()) {
      taskDuration = 100;
    }
    else {
      taskDuration = copleyElfFile.getLength() /
          downloadFlashThread.getMaxDataSize() +
          downloadFlashThread.getDownLoadStepCount();
    }
    progScreen = new ProgressScreen("Firmware Download",
                                    taskDuration);

    progScreen.pack();
    progScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        progScreen.getSize(), this.getLocation()));

    progScreen.pack();
    progScreen.setMessage("Changing amplifier to boot mode");
    progScreen.show();
    if (MainApplication.progMgr.isCommDeviceTypeCan()) {
      // Over CAN the thread is given the file path; if it cannot open the file, downloadCommError
      // restores the GUI straight away.
      if (!downloadFlashThread.start(imageFile.getAbsolutePath())) {
        CmeMsgBox.displayWarningDialog(this,
                                       "Unable to open \n" +
                                       imageFile.getAbsolutePath(),
                                       "Firmware Download Failed");
        downloadCommError();
      }
    }
    else {
      // On other links the parsed image is passed with the boot-mode and capture flags.
      downloadFlashThread.start(copleyElfFile, bootMode, captureInProgress);
    }

  }

  /**
   * The check compares the amp type in the file with the connected amp's type; the message names
   * the file's type and quotes the amplifier's parameter 128 value.
   */
  private boolean checkFirmwareFileType(short fileType) {
    short ampType = MainApplication.progMgr.ampInUse.getAmpType();
    if (fileType != ampType) {
      CmeMsgBox.displayWarningDialog(this,
                                     "The firmware download will not proceed because of a mismatch between the\n" +
                                     "firmware you are trying to download: " +
                                     AmplifierConstants.getAmpTypeName(
                                         fileType) +
                                     " firmware\n" +
                                     "and the amplifier you are connected to: " +
                                     MainApplication.progMgr.ampInUse.
                                     getParameterLocalValue(
                                         (short) 128, (short) 0) +
                                     ".",
                                     "Download Firmware Error");
      return false;
    }
    return true;
  }

  /**
   * Rejects an archive whose FPGA family does not equal the family the amplifier reports.
   */
  private boolean checkFpgaFamily(short fileFpga) {
    short ampFpga = MainApplication.progMgr.ampInUse.features.getFpgaFamily();
    if (ampFpga != fileFpga) {
      CmeMsgBox.displayWarningDialog(this,
                                     "The firmware download will not proceed because of a mismatch between the\n" +
                                     "FPGA program you are trying to download: " +
                                     AmplifierConstants.getFpgaFamilyName(
                                         fileFpga) + "\n" +
                                     "and the amplifier you are connected to: " +
                                     MainApplication.progMgr.ampInUse.
                                     getParameterLocalValue(
                                         (short) 128, (short) 0) +
                                     ".",
                                     "Download Firmware Error");
      return false;
    }
    return true;
  }

  /**
   * Takes the version from the file name, not from the file contents. The lower-cased name must
   * end in .cff and contain a digit, a dot and two digits; the greedy leading .* makes the last
   * such group count, so "a4.50_b4.86.cff" gives 4.86. A name with no version gives 0 and passes.
   * For hardware type 0x0351 a version of 1.36 is refused because the minimum is 1.37.
   */
  public boolean checkFwVersionCompatibility(File imageFile) {
    float firmwareRev = (float) 0.0;
    String fileName = imageFile.getName();
    try {
      Pattern p = Pattern.compile(".*(\\d\\.\\d\\d).*\\.cff");
      Matcher m = p.matcher(fileName.toLowerCase());
      if (m.matches()) {
        firmwareRev = Float.parseFloat(m.group(1));
      }
    }
    catch (NumberFormatException e) {
      // no version in the file name, can't compare
      firmwareRev = (float) 0.0;
    }
    if (firmwareRev > 0) {
      float minVerByHwType = getMinimumFirmwareSupportedByHwtype();
      if (firmwareRev < minVerByHwType) {
        CmeMsgBox.displayWarningDialog(this,
                                       "This amplifier requires a minimum firmware version of " +
                                       minVerByHwType + ".",
                                       "Download Firmware Error");
        return false;
      }
    }
    return true;
  }

  //Handles errors occurring during firmware download.

  public void downloadCommError() {
    // Undoes the download state after a communication failure: the progress screen and timer go
    // away, the tree is turned back on with the root node selected, and the PC baud rate goes back
    // to 9600.
    if (progScreen != null) {
      progScreen.dispose();
    }
    if (m_timer != null) {
      m_timer.stop();
    }
    commWizardMenuItem.setEnabled(true);
    copleyTree.setEnabled(true);
    MainApplication.progMgr.selectRootNode(copleyTree);
    MainApplication.progMgr.setPCBaudRate(9600);
  }

  /**
   * Passes on the result held by the last download thread; this is only meaningful once a download
   * has been started.
   */
  public boolean getFirmwareDownloadResult() {
    return downloadFlashThread.getResult();

  }

  // Polls the firmware download thread and updates the progress screen.
  class DownloadFirmwareTimerListener
      implements ActionListener {

    /**
     * Each tick either finishes the download or copies the thread's progress and message into the
     * progress screen.
     */
    public void actionPerformed(ActionEvent evt) {
      if (downloadFlashThread.isFinished()) {
        firmwareDownloadDone();
      }
      else {
        progScreen.setProgress(downloadFlashThread.getProgress());
        progScreen.setMessage(downloadFlashThread.getMessage());
      }
    }
  }

  /**
   * Runs on the timer thread once the download thread reports finished. The wait pauses for up to
   * two seconds, or less if another notify on this frame's monitor arrives, before the progress
   * screen and timer go away. On failure the error is shown and the root node selected; on success
   * the axis selection is replayed, download mode ends, and amplifiers get their flash key
   * parameters written.
   */
  public synchronized void firmwareDownloadDone() {
    try {
      this.wait(2000);
    }
    catch (Exception e) {
    }

    commWizardMenuItem.setEnabled(true);
    progScreen.dispose();
    m_timer.stop();
    // The files extracted from a .zip are removed on failure as well as on success. After a
    // boot-mode recovery they are kept until it is known whether the FPGA program still needs them.
    if (!bootModeDownload || !downloadFlashThread.getResult()) {
      checkForZipFileCleanup();
    }
    // On failure the method returns before download mode is switched off here.
    if (!downloadFlashThread.getResult()) {
      copleyTree.setEnabled(true);
      copleyTree.requestFocus();
      CmeMsgBox.displayWarningDialog(downloadFlashThread.getErrorMessage(),
          "Firmware Download Error");

      MainApplication.progMgr.selectRootNode(copleyTree);
      return;
    }

    // reset the tree selection state.
    int nodeType = MainApplication.progMgr.getNodeType();
    // Node types 2, 4 and 5 re-run the axis-selected handling so that the refreshed amplifier is
    // set up again; other node types are left alone.
    switch (nodeType) {
      case 2:
      case 4:
      case 5:
        MainApplication.progMgr.axisSelectedHandler(nodeType);
        break;
      default:
        break;
    }
    MainApplication.progMgr.setDownloadMode(false);

    // After a boot-mode recovery of an FPGA-capable amp, the FPGA load is queued instead of run,
    // and the archive is kept for it. In every other case the extracted files are removed now.
    if (MainApplication.progMgr.ampInUse != null && bootModeDownload &&
        MainApplication.progMgr.ampInUse.features.isAmpFpgaCapable()) {
      progDeviceType = PROG_DEVICE_FPGA;
      addTask(TASK_LOAD_FPGA);
    }
    else {
      checkForZipFileCleanup();
    }
    copleyTree.setEnabled(true);
    copleyTree.requestFocus();
    // IO module specific processing
    if (MainApplication.progMgr.isIoModule()) {
      MainApplication.canIoScreen.firmwareDownloadDone();
    }
    else if (MainApplication.progMgr.ampInUse != null) {
      // The flash key list comes from the amplifier's features and is written to flash after each
      // successful download.
      LinkedList paramList = MainApplication.progMgr.ampInUse.features.
          getFlashKeyList();
      MainApplication.progMgr.ampInUse.writeParamsToFlash(paramList);
    }
  }

  public void addTask(int task) {
    // Tasks are boxed into Integer so checkTaskList can unbox them in its switch.
    taskList.add(new Integer(task));
  }

  // Actions initialization
  protected void createActionComponents() {
    // Basic Setup
    basicSetupAction = new AbstractAction() {
      // The task list is checked after the wizard closes so that queued work runs once setup is
      // done, and the commanded-signal frame is brought back to the front if it is open.
      public void actionPerformed(ActionEvent e) {
        showBasicSetup();
        checkTaskList();
        if (configPanel.commandedSignalFrame != null &&
            configPanel.commandedSignalFrame.isVisible()) {
          configPanel.commandedSignalFrame.toFront();
        }
      }
    };

    // JToolBar.add and JMenu.add each create a new component bound to the action, and the fields
    // are reassigned to them; enabling the action's components then means enabling these returned
    // objects.
    basicSetupButton = (JButton) mainToolBar.add(basicSetupAction);
    basicSetupMenuItem = (JMenuItem) axisMenu.add(basicSetupAction);
    basicSetupMenuItem.setText("Basic Setup");

    // Control
    controlAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Control screen
        controlPanelScreen.pack();

        controlPanelScreen.setLocation(Utility.getCenterScreenLoc(
            MainFrame.this.getSize(), controlPanelScreen.getSize(),
            MainFrame.this.getLocation()));
        controlPanelScreen.show();

      }
    };
    controlButton = (JButton) mainToolBar.add(controlAction);
    controlMenuItem = (JMenuItem) axisMenu.add(controlAction);
    controlMenuItem.setText("Control Panel");

    // Network configuration
    networkConfigAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        networkConfigScreen.pack();
        networkConfigScreen.setLocation(Utility.getCenterScreenLoc(
            MainFrame.this.getSize(), networkConfigScreen.getSize(),
            MainFrame.this.getLocation()));
        networkConfigScreen.show();
      }
    };

    // Network configuration gets only a menu item, with no toolbar button.
    networkConfigMenuItem = (JMenuItem) axisMenu.add(networkConfigAction);
    networkConfigMenuItem.setText("Network Configuration");

    // Gain Scheduling
    gainSchedulingAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        gainSchedulingFrame.pack();
        gainSchedulingFrame.setLocation(Utility.getCenterScreenLoc(
                MainFrame.this.getSize(),
                gainSchedulingFrame.getSize(),
                MainFrame.this.getLocation()));
        gainSchedulingFrame.show();
      }
    };

    gainSchedulingMenuItem = (JMenuItem) axisMenu.add(gainSchedulingAction);
    gainSchedulingMenuItem.setText("Gain Scheduling");

    // Auto Phase
    autoPhaseAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Auto phase goes ahead only when okForPhasingTools passes, the scope is stopped, the
        // amplifier is software-disabled and, for an active position encoder, the user agrees to a
        // flash save. Any refusal returns without opening the dialog.
        if (!okForPhasingTools("Auto Phase")) {
          return;
        }
        short workingDesState = MainApplication.progMgr.ampInUse.
            getWorkingDesiredState();
        // Kill the tracer  - Note: this will have no effect if amp not connected
        if (oscopeScreen != null) {
          oscopeScreen.stopScopeActivity();
          if (oscopeScreen.isVisible()) {
            oscopeScreen.dispose();
          }
        }
        // The reason text is passed to progMgr, which may refuse; a refusal ends the action here.
        if (!MainApplication.progMgr.softwareDisableAmplifier(
            "auto phase is running", false, false)) {
          return;
        }

        // Inform user that working data will be saved to flash
        if (MainApplication.progMgr.ampInUse.features.
            isPositionEncoderSelectedAndNotPassive()) {
          if (CmeMsgBox.displayYesNoDialog(
              "Your working data will be saved to the amplifier's flash before starting Auto Phase.\n" +
              "Do you want to continue?",
              "Save Working Data", 1) != 0) {
            return;
          }
          MainApplication.progMgr.ampInUse.writeParamsToFlash(
              MainApplication.progMgr.ampInUse.features.getFlashKeyList());
        }

        JPanel autoPhasePanel = null;
        // The panel is created only to measure its preferred size for centring the dialog; it is
        // not added here.
        if (MainApplication.progMgr.ampInUse.features.
            isMotorEncoderDigitalOrAnlogTypeSelected()) {
          autoPhasePanel = new AutoPhaseMotorDirectionPanel(autoPhaseScreen);
        }
        else {
          autoPhasePanel = new AutoPhaseMotorWiringPanel(autoPhaseScreen);
        }

        autoPhaseScreen.pack();
        autoPhaseScreen.setLocation(Utility.getCenterScreenLoc(
            MainFrame.this.getSize(), autoPhasePanel.getPreferredSize(),
            MainFrame.this.getLocation()));
        autoPhaseScreen.show();
        MainFrame.this.repaint();
      }
    };

    autoPhaseButton = (JButton) mainToolBar.add(autoPhaseAction);
    autoPhaseMenuItem = (JMenuItem) axisMenu.add(autoPhaseAction);
    autoPhaseMenuItem.setText("Auto Phase");

    // Auto tune
    autoTuneAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {

        short workingDesState = MainApplication.progMgr.ampInUse.
            getWorkingDesiredState();
        // Kill the tracer  - Note: this will have no effect if amp not connected
        if (oscopeScreen != null) {
          // Stopping the scope before auto tune keeps its trace activity from running alongside
          // the tuning; the scope window is closed too if it is visible.
          oscopeScreen.stopScopeActivity();
          if (oscopeScreen.isVisible()) {
            oscopeScreen.dispose();
          }
        }
        autoTuneScreen.pack();
        autoTuneScreen.setLocation(Utility.getCenterScreenLoc(
            MainFrame.this.getSize(), autoTuneScreen.getPreferredSize(),
            MainFrame.this.getLocation()));
        autoTuneScreen.show();
      }
    };
    autoTuneButton = (JButton) mainToolBar.add(autoTuneAction);
    autoTuneMenuItem = (JMenuItem) axisMenu.add(autoTuneAction);
    autoTuneMenuItem.setText("Auto Tune");
    // Scope
    scopeAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        oscopeScreen.pack();
        oscopeScreen.setLocation(Utility.getCenterScreenLoc(MainFrame.this.
            getSize(), oscopeScreen.getSize(), MainFrame.this.getLocation()));
        oscopeScreen.show();

      }
    };

    scopeButton = (JButton) mainToolBar.add(scopeAction);
    scopeMenuItem = (JMenuItem) axisMenu.add(scopeAction);
    scopeMenuItem.setText("Scope");

    // Error Log
    errorLogAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        errorLogScreen.pack();
        errorLogScreen.setLocation(Utility.getCenterScreenLoc(MainFrame.this.
            getSize(), errorLogScreen.getSize(), MainFrame.this.getLocation()));
        errorLogScreen.show();
      }
    };

    errorLogButton = (JButton) mainToolBar.add(errorLogAction);
    errorLogMenuItem = (JMenuItem) axisMenu.add(errorLogAction);
    errorLogMenuItem.setText("Error Log");

    // Rename
    renameAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        renameAmpScreen.pack();
        renameAmpScreen.setLocation(Utility.getCenterScreenLoc(MainFrame.this.
            getSize(), renameAmpScreen.getSize(), MainFrame.this.getLocation()));
        renameAmpScreen.show();
      }
    };
    renameMenuItem = (JMenuItem) axisMenu.add(renameAction);
    renameMenuItem.setText("Rename");

    // Properties screen
    propertiesAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // amplifier properties screen
        ampPropertiesScreen.pack();
        ampPropertiesScreen.setLocation(Utility.getCenterScreenLoc(
            MainFrame.this.getSize(), ampPropertiesScreen.getSize(),
            MainFrame.this.getLocation()));
        ampPropertiesScreen.show();
      }
    };
    // The separator splits the setup and diagnostic buttons from the disk and flash buttons added
    // next.
    ampPropertiesButton = (JButton) mainToolBar.add(propertiesAction);
    propertiesMenuItem = (JMenuItem) axisMenu.add(propertiesAction);
    propertiesMenuItem.setText("Amplifier Properties");
    mainToolBar.addSeparator();

    // To disk
    toDiskAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Save and restore controls are disabled around the save and enabled again once
        // saveAmpToDisk returns.
        setMemoryMgtInProgress(true);
        MainApplication.progMgr.ampInUse.saveAmpToDisk();
        setMemoryMgtInProgress(false);
      }
    };
    toDiskButton = (JButton) mainToolBar.add(toDiskAction);
    saveAmpToDiskMenuItem = (JMenuItem) fileMenu.add(toDiskAction);
    saveAmpToDiskMenuItem.setText("Save Amplifier Data");
    // From disk
    fromDiskAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        restoreAmpFromDisk();
      }

    };

    fromDiskButton = (JButton) mainToolBar.add(fromDiskAction);

    restoreAmpFromDiskMenuItem = (JMenuItem) restoreMenu.add(fromDiskAction);
    restoreAmpFromDiskMenuItem.setText("Amplifier Data");

    // To flash
    toFlashAction = new AbstractAction() {
      // The flash actions disable the save and restore controls but do not enable them again here.
      public void actionPerformed(ActionEvent e) {
        setMemoryMgtInProgress(true);
        MainApplication.progMgr.ampInUse.saveAmpDataToFlash();
      }
    };

    toFlashButton = (JButton) mainToolBar.add(toFlashAction);

    // From flash
    fromFlashAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        setMemoryMgtInProgress(true);
        MainApplication.progMgr.ampInUse.restoreAmpDataFromFlash();
      }
    };

    fromFlashButton = (JButton) mainToolBar.add(fromFlashAction);

    // Save As menu
    saveAsMenu.setText("Save As");
    saveAsMenu.setMnemonic('A');

    // V4.1 Format
    saveAsV41MenuItem.setText("V4.1 Format");
    saveAsMenu.add(saveAsV41MenuItem);


    // Restore Menu
    restoreMenu.setText("Restore");
    restoreMenu.setMnemonic('R');

    // CVM Control Program
    restoreCvmProgMenuItem.setText("CVM Control Program");
    restoreMenu.add(restoreCvmProgMenuItem);

    // Camming config table menu
    restoreCamTableMenuItem.setText("Cam Tables");
    restoreMenu.add(restoreCamTableMenuItem);

    // Gain Scheduling menu
    restoreGainSchedTableMenuItem.setText("Gain Scheduling Table");
    restoreMenu.add(restoreGainSchedTableMenuItem);

    // fileMenu
    fileMenu.add(saveAsMenu);
    fileMenu.add(restoreMenu);
    fileMenu.addSeparator();
    fileMenu.add(exitMenuItem);
  }

  /**
   * After a successful restore it refreshes the desired state, title and amplifier name from
   * parameter 146. A host config word of 0 opens basic setup; any other value rebuilds the panel
   * and status labels. A failed restore only re-enables the save and restore controls.
   */
  public void restoreAmpFromDisk() {
    this.setMemoryMgtInProgress(true);
    if (MainApplication.progMgr.ampInUse.restoreAmpFromDisk()) {

      setDesiredState();
      setTitle(getTitle());

      MainApplication.progMgr.renameAmplifier(
          MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 146,
          (short) 0));

      short hostCfg = MainApplication.progMgr.ampInUse.
          getHostConfigLocalValue( (short) 0);
      if (hostCfg == 0) {
        showBasicSetup();
        checkTaskList();
      }
      else {
        changeConfigPanel();
        displayMotorType();
        operatingModeStatusBarSetUp();
      }
      initGuiComponents();

    }
    setMemoryMgtInProgress(false);
  }

  /**
   * Every screen that reacts to basic-setup changes, and this frame's own basicSetupChangeObsrv,
   * is registered on the wizard's observable. The screens must already exist from createScreens
   * and initDataDependentScreens, and this must run before the wizard is shown.
   */
  private void addBasicSetupObservers() {
    basicSetupScreen.basicSetupChangeObservable().addObserver(cammingScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(analogCmdScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(
        controlPanelScreen.getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(ioScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(
        basicSetupChangeObsrv);
    basicSetupScreen.basicSetupChangeObservable().addObserver(oscopeScreen.
        getBasicSetupObsrv());

    basicSetupScreen.basicSetupChangeObservable().addObserver(
        positionInputScreen.getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(pLoopScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(stepperPositionScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(pwmScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(vLoopScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(fGenScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(homeScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(progVelCurScreen.
        getBasicSetupObsrv());
    basicSetupScreen.basicSetupChangeObservable().addObserver(progPositionScreen.
        getBasicSetupObsrv());
  }

  /**
   * Preconditions for phasing. A non-zero current offset (parameter 174, index 37) on a
   * non-stepper amp needs the user's OK. Homing is checked next. The event status (160) and fault
   * latch (164) are then tested: faults stop the tool, while hardware disable or an active limit
   * need the user's OK.
   */
  private boolean okForPhasingTools(String toolName) {
    // Warn that the current offset is reset before phasing.
    String m_currentLoopOffset = MainApplication.progMgr.ampInUse.
        getParameterLocalValue((short) 174, (short) 37);

    if (!MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() &&
        MyDouble.parseDouble(m_currentLoopOffset) != 0.) {
      int answer = CmeMsgBox.displayOkCancelDialog(
          "Auto phasing can not be performed with a\n" +
          "Current Offset value other than 0.  If you continue\n" +
          "the Current Offset will temporarily be set to 0.",
          "Resetting Current Offset",
          2);
      if (answer != 0) {
        return false;
      }

    }

    if (!checkForHoming()) {
      return false;
    }

    int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                       getParameterLocalValue(
                                           (short) 160, (short) 0));
    int answer = 0;

    int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                      getParameterLocalValue((short) 164,
        (short) 0));

    // The outer mask is the inner fault mask plus bits 0xe00. For example, a status of 0x200
    // passes the outer test, fails the fault test, is not 0x800, and matches 0x600, so the
    // limit-switch dialog is shown.
    if ( (eventStatus & 0x40070e3f) != 0
        || (faultLatch & 0x2ff) != 0) {
      if ( (eventStatus & 0x4007003f) != 0
          || (faultLatch & 0x2ff) != 0) {
        CmeMsgBox.displayWarningDialog("There are one or more faults present in the Amplifier.\n" +
                                       "You need to remove the fault conditions in order to\n" +
                                       "start " + toolName +
                                       ". Press Error Log to view the faults.",
                                       toolName + " Error");
        // For manual phase the fault test is repeated without bit 0x8: a status of just 0x8 with
        // no latched fault shows the warning but still returns true.
        if (toolName.compareTo(MANUAL_PHASE) == 0) {
          int temp = 0x40070037;
          temp &= eventStatus;
          if (temp == 0 & (faultLatch & 0x2ff) == 0) {
            return true;
          }
        }
        return false;
      }
      else if ( (eventStatus & 0x800) == 0x800) {
        answer = CmeMsgBox.displayOkCancelDialog(
            "The amplifier is disabled by the hardware.  You need to\n" +
            "remove this condition in order to complete " + toolName + ".",
            toolName + " Error", 1);
        if (answer != 0) {
          return false;
        }
      }
      else if ( (eventStatus & 0x600) != 0) {
        answer = CmeMsgBox.displayOkCancelDialog("The Limit switch is active.  You need to remove\n" +
                                                 "this condition in order to complete " +
                                                 toolName + ".",
                                                 toolName + " Error",
                                                 1);
        if (answer != 0) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Returns true at once when firmware homing is not supported. Otherwise, if bit 0x1000 of
   * parameter 201 is set, the user must accept that phasing resets the home value, after which
   * parameters 184 and 185 are written as 0.
   */
  private boolean checkForHoming() {
    if (!MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
      return true;
    }
    int trajStatus = 0;
    trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
        getParameterLocalValue((short) 201, (short) 0));

    // check for home move
    if ( (trajStatus & 0x1000) == 0x1000) {
      int answer = CmeMsgBox.displayOkCancelDialog("Phasing will reset the home value and turn off\n" +
                                                   "software limits.  If you continue the motor will need to\n" +
                                                   "be homed again, and software limits will have to be reset.",
          "Resetting Home Value.", 2);
      // return if user presses cancel
      if (answer != 0) {
        return false;
      }
      sendParameter((short) 184, "0", (short) 0);
      sendParameter((short) 185, "0", (short) 0);

    }
    return true;
  }

  /**
   * Resets the title to the bare application name and version, the same text getTitle returns when
   * no amplifier is in use.
   */
  public void clearTitleBarText() {
    this.setTitle(CompanyInfo.getApplicationName() +
                  " V5.2 Beta 9");
  }

  public void setTitleBarText() {
    this.setTitle(getTitle());
  }

  /**
   * The title adds the model number (parameter 128), the amplifier name and, for multi-axis amps,
   * the axis string, for example "... (model name) axis".
   */
  @Override
  public String getTitle() {
    if (MainApplication.progMgr.ampInUse == null) {
      return CompanyInfo.getApplicationName() +
          " V5.2 Beta 9";
    }
    else {
      String modelNumber = MainApplication.progMgr.ampInUse.
          getParameterLocalValue((short) 128, (short) 0);
      String axisName = "";
      if (MainApplication.progMgr.ampInUse.isMultiAxisAmp()) {
        axisName = MainApplication.progMgr.ampInUse.getMultiAxisString();
      }
      return (CompanyInfo.getApplicationName() +
              " V5.2 Beta 9" + " (" +
              modelNumber + " " +
              MainApplication.progMgr.ampInUse.getName() + ") " +
              axisName);
    }
  }

  /**
   * Caches parameter 36 as the desired state. A desired state of 0 forces the host config word to
   * 0 through parameter 149, and then the config panel is rebuilt for that state.
   */
  public void setDesiredState() {
    m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue(
                                             (short) 36,
                                             (short) 0));
    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);

    if (m_ampDesiredState == 0 &&
        hostCfg != 0) {
      hostCfg = 0;
      writeHostConfigWord((short) 0,
                          hostCfg, (short) 149);
    }
    changeConfigPanel();
  }

  // get config panel based on desired state and amp type
  private ConfigPanel getConfigPanel() {
    // Also refreshes the cached desired state, so every panel rebuild reads parameter 36 again.
    m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue(
                                             (short) 36,
                                             (short) 0));
    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);

    ConfigPanel cp = null;

    // Desired states 1 to 5 use the current-mode panel, 11 to 14 the velocity panel, 21 to 25 and
    // 31 to 35 two different position panels, 30 and 40 two different CAN panels, and any other
    // value the current-mode panel.
    switch (m_ampDesiredState) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        cp = getCurrentModeConfigPanel();
        break;

      case 11:
      case 12:
      case 13:
      case 14:
        cp = getVelocityModeConfigPanel();
        break;

      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
        cp = new ConfigPanelPositionAccelus(hostCfg);
        break;

      case 30:
        cp = new ConfigPanelCAN(hostCfg);
        break;

      case 31:
      case 32:
      case 33:
      case 34:
      case 35:
        cp = new ConfigPanelPositionStepnet(hostCfg);
        break;

      case 40:
        cp = new ConfigPanelStepnetCAN(hostCfg);
        break;

      default:
        cp = getCurrentModeConfigPanel();
    }

    return cp;

  }

  /**
   * Amp types 0, 2 and 3 share one current-mode panel and type 1 has its own; any other amp type
   * gives null.
   */
  private ConfigPanel getCurrentModeConfigPanel() {
    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);
    ConfigPanel cp = null;
    switch (MainApplication.progMgr.ampInUse.getAmpType()) {
      case 0:
      case 2:
      case 3:
        cp = new ConfigPanelCurrentAccelus(hostCfg);
        break;

      case 1:
        cp = new ConfigPanelCurrentJunus(hostCfg);
        break;

      default:
        break;
    }
    return cp;
  }

  /**
   * Chooses the velocity panel by amp type in the same way as the current-mode panel, with null
   * for any unlisted type.
   */
  private ConfigPanel getVelocityModeConfigPanel() {
    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);
    ConfigPanel cp = null;
    switch (MainApplication.progMgr.ampInUse.getAmpType()) {
      case 0:
      case 2:
      case 3:
        cp = new ConfigPanelVelocityAccelus(hostCfg);
        break;

      case 1:
        cp = new ConfigPanelVelocityJunus(hostCfg);
        break;

      default:
        break;
    }
    return cp;
  }

  // Enables or disables tools dependent on amplifier connection status.
  private void setAxisToolsEnabled(boolean enabled) {

    // Basic setup, firmware download and gain scheduling follow the requested state even for
    // virtual amps; only scope, error log, control and rename are forced off for them.
    setExtendedBasicSetupEnabled(enabled);
    setGainSchedulingEnabled(enabled);

    // support for Virtual Amps
    if (MainApplication.progMgr.ampInUse != null &&
        MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      enabled = false;
    }

    setScopeEnabled(enabled);
    setErrorLogEnabled(enabled);
    setControlEnabled(enabled);
    setRenameEnabled(enabled);

  }

  /**
   * Enabling depends on network capability; disabling never reads the amplifier.
   */
  private void networkConfigSetEnabled(boolean enabled) {
    if (enabled) {
      networkConfigMenuItem.setEnabled(MainApplication.progMgr.ampInUse.
                                       features.isNetworkCapable());
    }
    else {
      networkConfigMenuItem.setEnabled(enabled);
    }
  }

  /**
   * Save and restore follow the requested state; each specialised restore item also needs the
   * matching capability and a physical amp. The flash buttons and I/O line states are forced off
   * for virtual amps.
   */
  private void setMemoryMgtToolBarEnabled(boolean enabled) {
    boolean ampConnected = (MainApplication.progMgr.ampInUse != null);
    toDiskButton.setEnabled(enabled);
    saveAmpToDiskMenuItem.setEnabled(enabled);
    saveMacroFileMenuItem.setEnabled(enabled);
    restoreAmpFromDiskMenuItem.setEnabled(enabled);
    restoreMenu.setEnabled(enabled);
    // support for Virtual Amps
    if (ampConnected && MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() &&
        !MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      restoreCvmProgMenuItem.setEnabled(enabled);
    }
    else {
      restoreCvmProgMenuItem.setEnabled(false);
    }
    if (ampConnected &&
        MainApplication.progMgr.ampInUse.features.isAmpCammingCapable() &&
        !MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      restoreCamTableMenuItem.setEnabled(enabled);
    }
    else {
      restoreCamTableMenuItem.setEnabled(false);
    }
    if (ampConnected &&
        MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable() &&
        !MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      restoreGainSchedTableMenuItem.setEnabled(enabled);
    }
    else {
      restoreGainSchedTableMenuItem.setEnabled(false);
    }

    // support for Virtual Amps
    if (ampConnected && MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      fromFlashButton.setEnabled(false);
      toFlashButton.setEnabled(false);
      ioLineStatesMenuItem.setEnabled(false);
    }
    else {
      ioLineStatesMenuItem.setEnabled(enabled);
      fromFlashButton.setEnabled(enabled);
      toFlashButton.setEnabled(enabled);
    }

    setAsciiEnabled(enabled);
  }

  /**
   * Enabling needs an amplifier in use. For CAN devices or virtual amps the method returns without
   * changing the item, so it keeps its earlier state rather than being disabled.
   */
  private void setAsciiEnabled(boolean enabled) {
    if (enabled) {
      if (MainApplication.progMgr.isCommDeviceTypeCan() ||
          MainApplication.progMgr.ampInUse.isAmpVirtual()) {
        return;
      }
      asciiMenuItem.setEnabled(MainApplication.progMgr.ampInUse.features.
                               isAmpAsciiCapable());
    }
    else {
      asciiMenuItem.setEnabled(enabled);
    }

  }

  // Turns on/off the save and restore buttons on the toolbar
  public void setMemoryMgtInProgress(boolean state) {
    // Needs an amplifier in use. The disk controls follow the flag; for a physical amp the flash
    // buttons and capable restore items follow it too, while restore items for features the amp
    // lacks keep whatever state they had.
    toDiskButton.setEnabled(!state);
    fromDiskButton.setEnabled(!state);
    saveAmpToDiskMenuItem.setEnabled(!state);
    saveMacroFileMenuItem.setEnabled(!state);
    restoreAmpFromDiskMenuItem.setEnabled(!state);
    restoreMenu.setEnabled(!state);

    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      toFlashButton.setEnabled(false);
      fromFlashButton.setEnabled(false);
      restoreCvmProgMenuItem.setEnabled(false);
      restoreCamTableMenuItem.setEnabled(false);
      restoreGainSchedTableMenuItem.setEnabled(false);
    }
    else {
      toFlashButton.setEnabled(!state);
      fromFlashButton.setEnabled(!state);
      if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) {
        restoreCvmProgMenuItem.setEnabled(!state);
      }
      if (MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {
        restoreCamTableMenuItem.setEnabled(!state);
      }
      if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
        restoreGainSchedTableMenuItem.setEnabled(!state);
      }
    }
  }

  private void setBasicSetupEnabled(boolean enabled) {
    basicSetupButton.setEnabled(enabled);
    basicSetupMenuItem.setEnabled(enabled);
  }

  /**
   * Rename needs a physical amplifier in use and is disabled otherwise, whatever the argument.
   */
  private void setRenameEnabled(boolean enabled) {
    // support Virtual Amps
    if (MainApplication.progMgr.ampInUse == null ||
        MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      renameMenuItem.setEnabled(false);
    }
    else {
      renameMenuItem.setEnabled(enabled);
    }
  }

  // Basic Setup stays disabled while the CammingFrame is displayed.
  // The download firmware menu item is enabled here
  // except for virtual and multi-drop nodes.
  private void setExtendedBasicSetupEnabled(boolean enabled) {
    // While the camming window is visible basic setup stays disabled regardless of the argument;
    // setCamMode also keeps it disabled.
    if (cammingScreen != null && cammingScreen.isVisible()) {
      setBasicSetupEnabled(false);
    }
    else {
      setBasicSetupEnabled(enabled);
    }

    // allow firmware download as long as the physical amp is connected.
    if (enabled && !MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      // Enabling reads the amplifier, while disabling does not, so jbInit can call this before any
      // amplifier is in use.
      loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.
                                      isMultiDropNode());
    }
    else {
      loadFirmwareMenuItem.setEnabled(false);
    }
    fromDiskButton.setEnabled(enabled);

    setRenameEnabled(enabled);
    propertiesMenuItem.setEnabled(enabled);
    ampPropertiesButton.setEnabled(enabled);
    networkConfigSetEnabled(enabled);
  }

  private void setScopeEnabled(boolean state) {
    scopeButton.setEnabled(state);
    scopeMenuItem.setEnabled(state);
  }

  private void setErrorLogEnabled(boolean state) {
    errorLogButton.setEnabled(state);
    errorLogMenuItem.setEnabled(state);
  }

  private void setControlEnabled(boolean state) {
    controlButton.setEnabled(state);
    controlMenuItem.setEnabled(state);
  }

  /**
   * Virtual amps disable both phasing items and return before the auto-tune items are touched. For
   * other amps auto tune is shown only when advanced auto tune is supported and then follows the
   * state.
   */
  private void setTuningToolsEnabled(boolean state) {

    // forced disabled for Virtual Amps
    if (MainApplication.progMgr.ampInUse != null &&
        MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      autoPhaseButton.setEnabled(false);
      autoPhaseMenuItem.setEnabled(false);
      manualPhaseMenuItem.setEnabled(false);
      return;
    }

    if (MainApplication.progMgr.ampInUse != null) {
      autoTuneButton.setVisible(MainApplication.progMgr.ampInUse.features.
                                isAdvancedAutoTuneCapable());
      autoTuneMenuItem.setVisible(MainApplication.progMgr.ampInUse.features.
                                  isAdvancedAutoTuneCapable());
    }
    autoTuneButton.setEnabled(state);
    autoTuneMenuItem.setEnabled(state);
  }

  // With external encoder and external phasing, or in external commutation
  // mode, only manual phase can be enabled.
  private void setPhasingToolsEnabled(boolean state) {

    // Checks run in order and each early return wins. Motor encoder 5 with phase mode 5, or a
    // cached desired state of 5, turn auto phase off and let manual phase follow the state;
    // virtual amps turn all phasing off. Otherwise auto phase needs capability and not a brush
    // motor without a motor encoder.
    if (MainApplication.progMgr.ampInUse != null &&
        MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5 &&
        MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5) {
      autoPhaseButton.setEnabled(false);
      autoPhaseMenuItem.setEnabled(false);
      manualPhaseMenuItem.setEnabled(state);
      return;
    }

    if (m_ampDesiredState == 5) {
      autoPhaseButton.setEnabled(false);
      autoPhaseMenuItem.setEnabled(false);
      if (state) {
        manualPhaseMenuItem.setEnabled(true);
      }
      else {
        manualPhaseMenuItem.setEnabled(false);
      }
      return;
    }

    // forced disabled for Virtual Amps
    if (MainApplication.progMgr.ampInUse != null &&
        MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      autoPhaseButton.setEnabled(false);
      autoPhaseMenuItem.setEnabled(false);
      manualPhaseMenuItem.setEnabled(false);
      return;
    }
    // tempState keeps the caller's request, because state may be narrowed by the capability tests
    // before the manual phase decision.
    boolean tempState = state;
    if (state) { // check only if the system is ready
      state = MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable();
      // no phasing in brush mode without a motor encoder
      if (MainApplication.progMgr.ampInUse.features.isBrushSelected() &&
          !MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected()) {
        state = false;
      }
    }
    autoPhaseButton.setEnabled(state);
    autoPhaseMenuItem.setEnabled(state);

    // Motor encoder 14 gives manual phase the caller's original request; other encoders need the
    // narrowed state and a brushless motor.
    if (MainApplication.progMgr.ampInUse != null &&
        !MainApplication.progMgr.ampInUse.isAmpVirtual() &&
        MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 14) {
      // closed loop stepper can use Manual Phase
      manualPhaseMenuItem.setEnabled(tempState);
    }
    else {
      state = state &&
          MainApplication.progMgr.ampInUse.features.isBrushlessSelected();
      manualPhaseMenuItem.setEnabled(state);
    }

  }

  // Writes the host config word and updates the GUI for the new state.
  public void setHostConfigState(short nextState) {
    // The word is sent as parameter 149. A virtual amp has no device to report it back, so its
    // local copy is set directly.
    this.writeHostConfigWord((short) 0, nextState, (short) 149);
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short) 0,
          (short) nextState);
    }
    initGuiComponents();
    if (configPanel != null) {
      configPanel.setHostConfigState(nextState);
    }
  }

  //Custom Lock: the config panel is locked in custom mode and the toolbar
  //follows the host config state.

  private void setCustomLock() {
    // Custom lock locks the config panel and leaves the toolbar to the host config word. It does
    // nothing with no amplifier or when the node type is 0.
    if (MainApplication.progMgr.ampInUse == null ||
        MainApplication.progMgr.getNodeType() == 0) {
      return;

    }
    configPanel.setCustomLock(true,
                              MainApplication.progMgr.ampInUse.
                              getHostConfigLocalValue( (short) 0));
    initHostCfgBasedToolbar();
  }

  /**
   * Gain scheduling follows the argument only for a capable amplifier and is off otherwise.
   */
  private void setGainSchedulingEnabled(boolean isEna) {
    if (MainApplication.progMgr.ampInUse != null &&
      MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
      gainSchedulingMenuItem.setEnabled(isEna);
    } else {
      gainSchedulingMenuItem.setEnabled(false);
    }
  }
  //Full Lock
  private void setFullLock() {
    // Full lock leaves only control, error log, properties and I/O line states usable, plus
    // firmware download for a physical amp that is not a multi-drop node.
    if (MainApplication.progMgr.ampInUse == null ||
        MainApplication.progMgr.getNodeType() == 0) {
      return;
    }
    setGainSchedulingEnabled(false);
    setBasicSetupEnabled(false);
    setPhasingToolsEnabled(false);
    setTuningToolsEnabled(false);
    setScopeEnabled(false);
    setControlEnabled(true);
    setErrorLogEnabled(true);
    setRenameEnabled(false);

    // setMemoryMgtInProgress(false) turns the save and restore controls on, so under full lock
    // they stay usable.
    setMemoryMgtInProgress(false);
    ampPropertiesButton.setEnabled(true);
    propertiesMenuItem.setEnabled(true);
    ioLineStatesMenuItem.setEnabled(true);
    setAsciiEnabled(false);
    networkConfigSetEnabled(false);
    if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.
                                      isMultiDropNode());
    }
    else {
      loadFirmwareMenuItem.setEnabled(false);
    }
    if (configPanel != null) {
      configPanel.setCMELocked(true,
                               MainApplication.progMgr.ampInUse.
                               getHostConfigLocalValue( (short) 0));
    }
  }

  /**
   * Unlocked mode unlocks the config panel and takes the toolbar state from the host config word.
   */
  private void setUnlocked() {
    if (MainApplication.progMgr.ampInUse == null ||
        MainApplication.progMgr.getNodeType() == 0) {
      return;

    }
    if (configPanel != null) {
      configPanel.setCMELocked(false,
                               MainApplication.progMgr.ampInUse.
                               getHostConfigLocalValue( (short) 0));
    }
    initHostCfgBasedToolbar();
  }

  /**
   * Host config 1 enables save and restore and then falls through to the 0 case, which disables
   * the axis, phasing and tuning tools. Host config 2 enables everything, and any other value only
   * sets the basic setup and firmware group.
   */
  private void initHostCfgBasedToolbar() {
    short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue(
        (short) 0);
    switch (
        hostCfg) {
      case 1:
        setMemoryMgtToolBarEnabled(true);
        // falls through

      case 0:
        setAxisToolsEnabled(false);
        setPhasingToolsEnabled(false);
        setTuningToolsEnabled(false);
        // leave extended basic setup enabled so firmware download always available
        setExtendedBasicSetupEnabled(true);
        break;
      case 2:
        setAxisToolsEnabled(true);
        setPhasingToolsEnabled(true);
        setMemoryMgtToolBarEnabled(true);
        setTuningToolsEnabled(true);
        break;
      default:
        // leave extended basic setup enabled so firmware download always available
        setExtendedBasicSetupEnabled(true);
        break;
    }

  }

  /**
   * Unlocked, the toolbar follows the host config word; lock level 2 selects custom lock and every
   * other level full lock.
   */
  public void initGuiComponents() {
    if (! (cmeLock.isLocked())) {
      setUnlocked();
      return;
    }

    switch (cmeLock.getLockLevel()) {
      case 2:
        setCustomLock();
        break;
      default:
        setFullLock();
        break;
    }
  }

  /**
   * Hides the old panel, builds a new one for the current desired state and wraps it in a new
   * scroll pane. The divider position is read first because replacing the right component would
   * otherwise move it.
   */
  public void changeConfigPanel() {
    int loc = jSplitPane.getDividerLocation();
    if (configPanel != null) {
      configPanel.setVisible(false);
    }

    configPanel = getConfigPanel();
    configPanel.setVisible(true);
    cfgPanelScrollPane = new JScrollPane(configPanel);
    jSplitPane.setRightComponent(cfgPanelScrollPane);
    // This preserves the divider location after panel change.
    jSplitPane.setDividerLocation(loc);

  }

  public void displayMotorType() {
    // The label shows the features' motor type string followed by " Motor".
    motorTypeStatusBar.setText(MainApplication.progMgr.ampInUse.features.
                               getMotorTypeString() + " Motor");

  }

  public void setWindowInFocus(Window window) {
    m_windowInFocus = window;

  }

  public Window getWindowInFocus() {
    return m_windowInFocus;
  }

  // no reason to maintain the main frame in the open window list.
  public void addOpenWindow(Window window) {
    // The main frame is skipped so that draining the list never disposes it; every other window
    // becomes the focused window when it is added.
    if (window instanceof MainFrame) {
      return;
    }
    openWindowList.add(window);
    setWindowInFocus(window);
  }

  public void removeOpenWindow(Window window) {
    openWindowList.remove(window);
  }

  /**
   * A save is offered only when the amp state is 2, and only Yes (0) saves. The amplifier and
   * child windows are then closed whatever the answer.
   */
  public void closeAmpForCommError() {
    if (MainApplication.progMgr.ampInUse != null &&
        MainApplication.progMgr.ampInUse.getAmpState() == 2) {
      int userResponse = CmeMsgBox.displayYesNoCancelDialog(
          "Do you want to save your data before\n" +
          "closing the connection to the " +
          MainApplication.progMgr.ampInUse.getDeviceTypeName() + "?",
          "Close Amplifier Connection");
      if (userResponse == 0) {
        MainApplication.progMgr.ampInUse.saveAmpToDisk();
      }
    }
    closeAmplifier();
    closeAllChildWindows();
  }

  /**
   * Clears the GUI for a virtual amp but leaves firmware download available for a node that is not
   * multi-drop, and turns the comm log and comm wizard back on.
   */
  public void closeVirtualAmplifier() {
    cleanUpGuiUponClosingAmp();
    loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.
                                    isMultiDropNode());
    commLogMenuItem.setEnabled(true);
    commWizardMenuItem.setEnabled(true);
  }

  /**
   * I/O modules go to closeIoModule. For amplifiers, a virtual amp is cleared first and then the
   * shared steps run: the MACRO item is removed, monitoring stops, the scope reference is dropped,
   * progMgr disconnects, the command observer is removed, the GUI is reset, settings are saved and
   * unsupported-firmware mode ends.
   */
  public void closeAmplifier() {
    // IO module specific processing
    if (MainApplication.progMgr.isIoModule()) {
      closeIoModule();
      return;
    }

    if (MainApplication.progMgr.ampInUse == null) {
      return;
    }
    // Support for Virtual Amps
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      closeVirtualAmplifier();
    }
    if (AmplifierConstants.isAmpMacro(MainApplication.progMgr.ampInUse.
                                      getHardwareType())) {
      fileMenu.remove(saveMacroFileMenuItem);
    }

    stopMonitorTimer();
    // Dropping the reference makes initDataDependentScreens build a new scope for the next
    // amplifier.
    oscopeScreen = null;
    MainApplication.progMgr.disconnectAmplifier();
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        deleteObserver(cmdCompleteObsrv);
    cleanUpGuiUponClosingAmp();
    StickySettings.writeSetupToFile();

    // Exit the unsupported firmware mode
    MainApplication.progMgr.ampInUse.setUnsupportedFirmwareMode(false);

  } // closeAmplifier

  // closes the IO module connection without GUI cleanup
  public void closeIoModule() {
    // Only the connection, the observer and the unsupported-firmware flag are handled; the GUI is
    // left as it is.
    MainApplication.progMgr.disconnectAmplifier();
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        deleteObserver(cmdCompleteObsrv);
    // Exit the unsupported firmware mode
    MainApplication.progMgr.ampInUse.setUnsupportedFirmwareMode(false);
  }

  /**
   * Empties the panel and turns off every amplifier-specific control, leaving the comm tools
   * available for the I/O module.
   */
  public void initGuiForIoModule() {
    setEmptyPanel();
    setAxisToolsEnabled(false);
    cmeLockMenuItem.setEnabled(false);
    autoPhaseButton.setEnabled(false);
    autoPhaseMenuItem.setEnabled(false);
    manualPhaseMenuItem.setEnabled(false);
    toDiskButton.setEnabled(false);
    toFlashButton.setEnabled(false);
    saveAmpToDiskMenuItem.setEnabled(false);
    saveMacroFileMenuItem.setEnabled(false);
    restoreAmpFromDiskMenuItem.setEnabled(false);
    restoreMenu.setEnabled(false);
    restoreCvmProgMenuItem.setEnabled(false);
    restoreCamTableMenuItem.setEnabled(false);
    restoreGainSchedTableMenuItem.setEnabled(false);
    fromFlashButton.setEnabled(false);
    ioLineStatesMenuItem.setEnabled(false);
    asciiMenuItem.setEnabled(false);

    autoTuneButton.setEnabled(false);
    autoTuneMenuItem.setEnabled(false);

    clearTitleAndStatusBar();
  }

  /**
   * Turns off every amplifier control but the lock item. The comm wizard stays off when a firmware
   * download is under way, because closing the amplifier is part of the download.
   */
  private void cleanUpGuiUponClosingAmp() {
    closeAllChildWindows();
    setEmptyPanel();
    setAxisToolsEnabled(false);
    cmeLockMenuItem.setEnabled(true);
    setPhasingToolsEnabled(false);
    setTuningToolsEnabled(false);

    setMemoryMgtToolBarEnabled(false);
    clearTitleAndStatusBar();

    if (MainApplication.progMgr.isDownloadFirmwareInProgress()) {
      commWizardMenuItem.setEnabled(false);
    }
  }

  /**
   * Clears all three changing status labels and the title; the enabled/disabled colour is set
   * twice, last from Color.getColor("Control").
   */
  private void clearTitleAndStatusBar() {
    clearTitleBarText();
    motorTypeStatusBar.setText("");
    operatingModeStatusBar.setText("");
    enabledDisabledStatusBar.setBackground(SystemColor.control);
    enabledDisabledStatusBar.setText("");
    operatingModeStatusBar.setBackground(SystemColor.control);
    enabledDisabledStatusBar.setBackground(Color.getColor("Control"));
    enabledDisabledStatusBar.setText("");
  }

  /**
   * Adding emptyPanel on the RIGHT side replaces the config panel's scroll pane; the divider
   * position is read first and put back afterwards.
   */
  public void setEmptyPanel() {
    if (configPanel != null) {
      configPanel.setVisible(false);
    }
    int loc = jSplitPane.getDividerLocation();
    jSplitPane.add(emptyPanel, JSplitPane.RIGHT);
    jSplitPane.setDividerLocation(loc);
  }

  // handles CVM command completion and host config word updates
  @Override
  protected void handleCommandComplete(CommCommand cmd) {
    // CVM commands are handled only here; every other command goes to the parent class first, and
    // set commands for parameter 149 then update the local host config copy.
    if (cmd.isCvmCommand()) {
      handleCvmCmdComplete(cmd);
      return;
    }

    super.handleCommandComplete(cmd);

    if (cmd.getParameterId() == 149 &&
        cmd.isSetCommand()) {

      MainApplication.progMgr.ampInUse.setHostConfigLocalValue( (short) 0, cmd);

    }
  }

  // Notifies getCvmStatus that the CVM control status was received.
  private synchronized void handleCvmCmdComplete(CommCommand cmd) {
    // Only sub-command 17, the status reply, is handled: bit 0 of the reply gives cvmRunning, and
    // notify wakes getCvmStatus, which waits on the same monitor.
    switch (cmd.getSubCommand()) {
      case 17:
        short status = Utility.bytesToShort(cmd.getRawRxData());
        cvmRunning = (status & 0x0001) == 0x0001;
        notify();
        break;
      default:
        break;
    }

  }

  //shut down screens
  public void closeAllChildWindows() {
    // Disposes every registered child window except the comm log. If no comm log was open the list
    // is already empty after the loop, so leaving it unassigned gives the same result.
    if (openWindowList != null) {
      LinkedList tempList = new LinkedList();
      while (openWindowList.size() != 0) {
        Window window = (Window) openWindowList.removeLast();

        if (isWindowCommLog(window)) {
          tempList.add(window);
        }
        else {
          window.dispose();
        }
      }
      if (tempList.size() > 0) {
        openWindowList = tempList;
      }
    }
  }

  /**
   * A CommLog window is the one kind closeAllChildWindows and the other close loops always keep.
   */
  private boolean isWindowCommLog(Object window) {
    if (window instanceof CommLog) {
      return true;
    }
    return false;

  }

  /**
   * Returns false when no scope exists, for example after closeAmplifier.
   */
  public boolean isTraceRunning() {
    if (oscopeScreen == null) {
      return false;
    }
    return oscopeScreen.isTraceRunning();
  }

  public boolean isAutoTuneRunning() {
    return m_autoTuneInProgress;
  }

  /**
   * When the flag is true, every registered window except auto phase dialogs and the comm log is
   * disposed; false leaves the windows as they are.
   */
  public void setAutoPhaseMode(boolean autoTuneMode) {
    // Close all but Auto Phase and Comm Log windows.
    if (autoTuneMode && openWindowList != null) {
      LinkedList tempList = new LinkedList();
      while (openWindowList.size() != 0) {
        Window window = (Window) openWindowList.removeLast();
        if (window instanceof AutoPhaseDialog) {
          tempList.add(window);
        }
        else if (isWindowCommLog(window)) {
          tempList.add(window);
        }
        else {
          window.dispose();
        }
      }
      openWindowList = tempList;
    }
  }

  /**
   * Changes the GUI for stepnet tuning
   *
   * @param b
   */
  public void setStepnetTunningMode(boolean b) {
    // Stepnet tuning disables everything but the control panel and error log and freezes the tree.
    // When on, it also closes every window except error log, controls, stepnet tuning and comm
    // log.
    m_autoTuneInProgress = b;
    setAxisToolsEnabled(!b);
    setExtendedBasicSetupEnabled(!b);
    setPhasingToolsEnabled(!b);
    setTuningToolsEnabled(!b);
    setMemoryMgtToolBarEnabled(!b);

    setControlEnabled(true);
    setErrorLogEnabled(true);
    copleyTree.setEnabled(!b);
    configPanel.stepNetEnableAll(! (b));
    commWizardMenuItem.setEnabled(!b);
    traceViewerMenuItem.setEnabled(!b);
    controlPanelScreen.setAutoTuneMode(b);

    // Close all but the error log, controls, tuning and comm log windows
    if (b && openWindowList != null) {
      LinkedList tempList = new LinkedList();
      while (openWindowList.size() != 0) {
        Window window = (Window) openWindowList.removeLast();
        if (window instanceof ErrorLogFrame ||
            window instanceof ControlsPanel ||
            window instanceof OScopeStepnetTuning ||
            window instanceof CommLog) {

          tempList.add(window);

        }
        else {
          window.dispose();
        }
      }
      openWindowList = tempList;
    }

  }

  /**
   * Cam mode disables basic setup and the indexer button together and turns both back on together.
   */
  public void setCamMode(boolean b) {
    setBasicSetupEnabled(!b);
    configPanel.enableIndexerButton(!b);
  }

  // Set Basic Setup disabled while CVM App running.
  public void setCvmMode(boolean b) {
    // While CVM runs, basic setup, phasing, tuning, indexer buttons and the comm wizard are off
    // and save or restore is marked in progress; for virtual amps the cam button stays off in both
    // states.
    setBasicSetupEnabled(!b);
    setMemoryMgtInProgress(b);
    setPhasingToolsEnabled(!b);
    setTuningToolsEnabled(!b);
    configPanel.enableIndexerButtons(!b);

    if (oscopeScreen != null) {
      oscopeScreen.setCvmMode(b);
    }

    // The current-loop screen receives the negated flag.
    iLoopScreen.disableAutoTuneButton(!b);

    // the Cam button stays disabled for Virtual Amps
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      configPanel.enableCamButton(false);
    }
    else {
      configPanel.enableCamButton(!b);
    }

    commWizardMenuItem.setEnabled(!b);
  }

  /**
   * Same lock-down as stepnet tuning, but it also tells any open ILoopScreen windows about the
   * mode. When on, it closes every window except error log, current-loop screen, controls and comm
   * log.
   */
  public void setAutoTuneMode(boolean b) {
    m_autoTuneInProgress = b;
    setAxisToolsEnabled(!b);
    setExtendedBasicSetupEnabled(!b);
    setPhasingToolsEnabled(!b);
    setMemoryMgtToolBarEnabled(!b);
    setControlEnabled(true);
    setErrorLogEnabled(true);
    setTuningToolsEnabled(!b);
    copleyTree.setEnabled(!b);
    configPanel.enableAll(!b);
    commWizardMenuItem.setEnabled(!b);
    traceViewerMenuItem.setEnabled(!b);
    controlPanelScreen.setAutoTuneMode(b);

    for (int i = 0; i < openWindowList.size(); i++) {
      Object window = openWindowList.get(i);
      if (window instanceof ILoopScreen) {
        ( (ILoopScreen) window).setAutoTuneMode(b);
      }
    }

    // Close all but the error log, ILoopScreen, controls and comm log windows
    if (b && openWindowList != null) {
      LinkedList tempList = new LinkedList();
      while (openWindowList.size() != 0) {
        Window window = (Window) openWindowList.removeLast();
        if (window instanceof ErrorLogFrame ||
            window instanceof ILoopScreen ||
            window instanceof ControlsPanel || window instanceof CommLog) {

          tempList.add(window);

        }
        else {
          window.dispose();
        }
      }
      openWindowList = tempList;
    }

  }

  /**
   * The release notes file name is relative, so it is looked up from the working directory.
   */
  private void jMenuHelpReleaseNotes_actionPerformed(ActionEvent e) {
    String fileNeeded = "ReleaseNotes.txt";
    TextFileEditor viewer = new TextFileEditor(fileNeeded, false);
    viewer.pack();
    viewer.setLocation(Utility.getCenterScreenLoc(getSize(), viewer.getSize(),
                                                  getLocation()));
    viewer.show();
    this.repaint();
  }

  /**
   * The PDF path or URL is handed to the same Windows launch command as web links; on other
   * systems nothing happens.
   */
  public void startPdfReader(String fileName) {
    String startPDFreaderCmd = WINDOWS_START_BROWSER_CMD + fileName;
    try {
      String osName = System.getProperty("os.name");
      if (osName.indexOf("Windows") == 0) {
        Runtime.getRuntime().exec(WINDOWS_START_BROWSER_CMD + fileName);
      }
    }
    catch (Exception ex) {
      CmeMsgBox.displayWarningDialog("Could not open application to read a file of type .pdf",
                                     "Using " +
                                     CompanyInfo.getApplicationName() + " Error");
    }

    this.repaint();
  }

  /**
   * Manual phase opens as a new dialog each time, centred on this frame.
   */
  private void manualPhaseMenuItem_actionPerformed(ActionEvent e) {
    ManualPhase manualPhaseDialog = new ManualPhase(this, true);
    manualPhaseDialog.pack();
    manualPhaseDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        manualPhaseDialog.
        getSize(),
        this.getLocation()));
    manualPhaseDialog.show();
    this.repaint();
  }

  private void traceViewerMenuItem_actionPerformed(ActionEvent e) {
    OScopeFileViewer scopeFileViewer = new OScopeFileViewer();
    scopeFileViewer.pack();
    scopeFileViewer.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        scopeFileViewer.
        getSize(),
        this.getLocation()));
    scopeFileViewer.show();
    this.repaint();
  }

  /**
   * Amp type 1 and stepper-capable amps show no commutation text. For the others parameter 178
   * picks the text, with 1, 2 and 7 on the info background, and an unlisted value leaves the label
   * blank. A cached desired state of 5 overrides the text with "External Commutation".
   */
  public void operatingModeStatusBarSetUp() {
    // no commutation text for Junus and stepper amps
    if (MainApplication.progMgr.ampInUse.getAmpType() == 1 ||
        MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
      operatingModeStatusBar.setText("");
      operatingModeStatusBar.setBackground(SystemColor.control);
      return;
    }
    short commutaion = Short.parseShort(MainApplication.progMgr.ampInUse.
                                        getParameterLocalValue((short) 178,
        (short) 0));
    String commutationText = "";

    operatingModeStatusBar.setBackground(SystemColor.control);
    switch (commutaion) {
      case 0:

        commutationText = "Sine Commutation";
        operatingModeStatusBar.setBackground(SystemColor.control);
        break;
      case 1:
        commutationText = "Trap Commutation";
        operatingModeStatusBar.setBackground(SystemColor.info);
        break;
      case 2:
        commutationText = "No Correction Sine Commutation";
        operatingModeStatusBar.setBackground(SystemColor.info);
        break;
      case 3:
        commutationText = "Analog Halls";
        operatingModeStatusBar.setBackground(SystemColor.control);
        break;
      case 4:
        commutationText = "DC Motor";
        operatingModeStatusBar.setBackground(SystemColor.control);
        break;
      case 5:
        commutationText = "No Hall Sine Commutation";
        operatingModeStatusBar.setBackground(SystemColor.control);
        break;
      case 7:
        commutationText = "Estimated Sine Commutation";
        operatingModeStatusBar.setBackground(SystemColor.info);
        break;
      default:
        break;

    }
    if (m_ampDesiredState == 5) {
      commutationText = "External Commutation";
    }
    operatingModeStatusBar.setText(commutationText);
    return;

  }

  /**
   * Creates the child screens that do not depend on amplifier data. This must run before
   * addBasicSetupObservers or any menu action that shows these screens, since those use the fields
   * without a null check.
   */
  public void createScreens() {
    controlPanelScreen = new ControlsPanel();
    commLogScreen = new CommLog();

    iLoopScreen = new ILoopScreen();
    vLoopScreen = new VLoopFrame();
    pLoopScreen = new PLoopFrame();
    stepperPositionScreen = new StepperPositionFrame();
    faultScreen = new FaultConfiguration(this, "", true);
    regenScreen = new RegenScreen(this, true);

    analogCmdScreen = new AnalogCommand();
    pwmScreen = new PWMCommand();

    positionInputScreen = new PositionInput();
    progVelCurScreen = new ProgramVelCurScreen();
    progPositionScreen = new ProgramPositionScreen();
    cammingScreen = new CammingFrame();
    gainSchedulingFrame = new GainSchedulingFrame();
    fGenScreen = new FunctionGeneratorFrame();
    stepnetTuningScreen = new OScopeStepnetTuning();
    homeScreen = new HomingDialog(this, "Homing", true);

    encoderCorrectionsScreen = new EncoderCorrectionsFrame();

    autoPhaseScreen = new AutoPhaseDialog(this, "Auto Phase", true);
    renameAmpScreen = new RenameAmplifierDialog(this, "Rename Amplifier", true);
    ioLineStateScreen = new ioLineStates();
    lockScreen = new CmeLockScreen(this, true);
    ampPropertiesScreen = new AmplifierProperties();

    errorLogScreen = new ErrorLogFrame();
    // Auto tune screen
    autoTuneScreen = new AutoTuneDialog(this, "Auto Tune", true);

    // The CVM screen is created only when its library jar is present; setCvmScreenVisible checks
    // again before showing it.
    if (isCvmResourceAvailable()) {
      cvmConfigScreen = new CvmConfigScreen();
    }

  }

  /**
   * Reuses an existing scope and rebuilds the I/O, motor and network screens for the amplifier now
   * in use; the newly created motor screen is then disposed, leaving it to be shown on demand.
   */
  public void initDataDependentScreens() {
    if (oscopeScreen == null) {
      oscopeScreen = new OScope();
    }

    createIOscreen();
    createMotorScreen();
    createNetworkScreen();

    if (motorScreen != null) {
      motorScreen.dispose();
    }

  }

  /**
   * MACRO-capable amps get the MACRO configuration screen and all others the CAN address screen;
   * the old screen is disposed first.
   */
  private void createNetworkScreen() {
    if (networkConfigScreen != null) {
      networkConfigScreen.dispose();
    }
    if (MainApplication.progMgr.ampInUse.features.isAmpMacroCapable()) {
      networkConfigScreen = new MacroConfigScreen(this, true);
    }
    else {
      networkConfigScreen = new CanAddressScreen(this, true);
    }



  }

  /**
   * Keeps an I/O screen that is still visible. Otherwise it picks the screen class by hardware
   * type, with unlisted types falling back to the same class as types 0x0000 and 0x0001.
   */
  private void createIOscreen() {
    // keep a visible IO screen
    if (ioScreen != null && ioScreen.isVisible()) {
      return;
    }

    switch (MainApplication.progMgr.ampInUse.features.getHardwareType()) {

      case 0x0000:
      case 0x0001:
        ioScreen = new IOAccelusCard();
        break;
      case 0x0002:
        ioScreen = new IOAccelusPanel();
        break;
      case 0x0100:
        ioScreen = new IOJunus();
        break;

      case 0x0200:
      case 0x0208:
      case 0x020c:
      case 0x0212:
      case 0x0213:
        ioScreen = new IOAccelnet();
        break;

      case 0x0201:
      case 0x0202:
      case 0x0203:
      case 0x0204:
      case 0x0205:
      case 0x0206:
      case 0x0207:
      case 0x020a:
      case 0x020b:
        ioScreen = new IOXenus();
        break;

      case 0x0209:
      case 0x0210:
      case 0x0211:
        ioScreen = new IOAccelnetMicroPanel();
        break;

      case 0x020e:
        ioScreen = new IOXenusDifferential();
        break;

      case 0x020f:
        ioScreen = new IOAccelnetIsolated();
        break;

      case 0x0240:
      case 0x0243:
        ioScreen = new IOStepNet();
        break;

      case 0x0241:
      case 0x0242:
        ioScreen = new IOStepNetPanel();
        break;

      case 0x0300:
        ioScreen = new IO800_1514();
        break;

      case 0x0310:
      case 0x0340:
        ioScreen = new IOXenusMicroPanel();
        break;

      case 0x0320:
      case 0x0330:
      case 0x03a0:
        ioScreen = new IOXTL();
        break;

      case 0x0331:
        ioScreen = new IOXTL_UVPWM();
        break;

      case 0x0350:
      case 0x0351:
        ioScreen = new IOSTX();
        break;

      case 0x0380:
      case 0x0381:
      case 0x0390:
        ioScreen = new IOAMP();
        break;

      case 0x0391:
        ioScreen = new IOAMP_1();
        break;

      case 0x03b1:
        ioScreen = new IO3Axis();
        break;

      case 0x03c0:
        ioScreen = new IOTolomatic();
        break;

      default:
        ioScreen = new IOAccelusCard();
        break;
    }
  }

  /**
   * Picks among four motor screens by stepper capability and linear or rotary motor.
   */
  private void createMotorScreen() {
    if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
      if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
        motorScreen = new MotorEncoderStepperLinear(this,
            "",
            true);
      }
      else {
        motorScreen = new MotorEncoderStepperRotary(this,
            "",
            true);
      }
    }
    else {
      if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
        motorScreen = new MotorEncoderLinear(this,
                                             "",
                                             true);
      }
      else {
        motorScreen = new MotorEncoderRotary(this,
                                             "",
                                             true);
      }
    }
  }

  /**
   * Refuses with a warning when the library jar is missing; otherwise it sets the wait cursor and
   * shows the CVM screen, which is assumed to restore the cursor itself.
   */
  public void setCvmScreenVisible() {
    // first ensure that the jars are available.
    if (!isCvmResourceAvailable()) {
      CmeMsgBox.displayWarningDialog(this,
                                     "The " + GuiUtilities.PROGRAM_TITLE +
                                     " screen can not be displayed\n" +
                                     "because of missing software libraries.  You will need to\n" +
                                     "re-install " +
                                     CompanyInfo.getApplicationName() +
                                     " to fix this problem.",
                                     "Missing Software Libraries");
      return;
    }

    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    cvmConfigScreen.pack();
    cvmConfigScreen.setLocation(Utility.getCenterScreenLoc(getSize(),
                                 cvmConfigScreen.getSize(),
                                 getLocation()));
    cvmConfigScreen.show();
  }

  // for now, just check for the required jar
  private boolean isCvmResourceAvailable() {
    // The CvmLib directory is looked up relative to the working directory, and the jar name is
    // matched ignoring case.
    File f = new File("CvmLib");
    if (f.exists()) {
      String[] dir = f.list();
      for (int i = 0; i < dir.length; i++) {
        if (dir[i].compareToIgnoreCase("CopleyCvmLib.jar") == 0) {
          return true;
        }
      }
    }
    return false;
  }

  public void enableCommWizardMenuItem(boolean b) {
    commWizardMenuItem.setEnabled(b);
  }

  /**
   * True when the version is below the features' minimum for the latest features; 4.50 against a
   * minimum of 4.60 is outdated.
   */
  private boolean isOutdatedFirmwareUsed(float fwVersion) {
    if (fwVersion < MainApplication.progMgr.ampInUse.features.getMinFWforLatestFeatures()) {
      return true;
    }
    return false;
  }

  /**
   * Amp types 0 and 1 need at least 2.46 and type 2 at least 3.32; any other type gets 0.0, which
   * no firmware falls below.
   */
  private float getMinimumSupportedVersion() {
    switch (MainApplication.progMgr.ampInUse.getAmpType()) {
      case 0:
        return (float) 2.46;
      case 1:
        return (float) 2.46;
      case 2:
        return (float) 3.32;
      default:
        return (float) 0.0;
    }
  }

  /**
   * Marks the amp as running unsupported firmware and disables the axis, phasing and tuning tools,
   * but leaves firmware download on for non-multi-drop nodes so that the firmware can be updated.
   */
  private void handleUnsupportedFirmware(String msg) {
    CmeMsgBox.displayWarningDialog(this, msg, "Unsupported Firmware");

    MainApplication.progMgr.ampInUse.setUnsupportedFirmwareMode(true);
    setAxisToolsEnabled(false);
    setPhasingToolsEnabled(false);
    setTuningToolsEnabled(false);

    loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.
                                    isMultiDropNode());

  }

  // called when a communication error occurs
  @Override
  protected void commErrorOccurred() {

    // A comm error stops status polling and drops any commands still waiting in sendList.
    stopMonitorTimer();
    sendList.clear();

  }

  @Override
  protected void refreshScreen() {
    // Refreshing the screen only restarts status polling.
    startMonitorTimer();
  }

  private void asciiMenuItem_actionPerformed() {
    // The ASCII screen is created on first use and reused afterwards.
    if (asciiScreen == null) {
      asciiScreen = new AsciiCmdScreen();
    }
    asciiScreen.pack();
    asciiScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                       asciiScreen.getSize(),
                                                       this.getLocation()));
    asciiScreen.show();

  }

  // The capture menu item is always disabled for CAN devices
  public void enableCaptureMenu(boolean enabled) {
    // CAN devices never get firmware recovery, whatever value is passed in.
    if (MainApplication.progMgr.isCommDeviceTypeCan()) {
      captureMenuItem.setEnabled(false);
    }
    else {
      captureMenuItem.setEnabled(enabled);
    }
  }

  /**
   * Restore steps shared by all three table restores: a running CVM program must stop first, the
   * amplifier must be software-disabled, and a file must be chosen. On a false return from the
   * restore the controls and cursor come back; on a true return the restore items stay disabled
   * and the wait cursor stays on.
   */
  private void restoreGainSchedTableMenuItem_actionPerformed() {
    getCvmStatus();
    if (cvmRunning) {
      if (!MainApplication.progMgr.stopCvmProgram()) {
        return;
      }
    }

    if (!MainApplication.progMgr.softwareDisableAmplifier(
        "Gain Scheduling table is saved to flash", false, false)) {
      return;
    }

    GainSchedulingTableFile gainSchedulingFile = new GainSchedulingTableFile();
    if (!gainSchedulingFile.openFile(this, (byte) 1,
                              "Restore Gain Scheduling Table From Disk")) {
      return;
    }

    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    setRestoreMenuItemsEnabled(false);
    if (!gainSchedulingFrame.restoreTablesFromDisk(gainSchedulingFile)) {
      setRestoreMenuItemsEnabled(true);
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

  }

  /**
   * Save and restore controls are disabled during the V4.1-format save and enabled afterwards.
   */
  private void saveAsV41MenuItem_actionPerformed() {
    setMemoryMgtInProgress(true);
    MainApplication.progMgr.ampInUse.saveAsV41Format();
    setMemoryMgtInProgress(false);
  }

  private void restoreCamTableMenuItem_actionPerformed() {
    getCvmStatus();
    if (cvmRunning) {
      if (!MainApplication.progMgr.stopCvmProgram()) {
        return;
      }
    }

    if (!MainApplication.progMgr.softwareDisableAmplifier(
        "Cam tables are saved to flash", false, false)) {
      return;
    }
    CamTableFile camFile = new CamTableFile();
    if (!camFile.openFile(this, (byte) 1,
                          "Restore Cam Table From Disk")) {
      return;
    }

    // only files generated by this program are accepted here
    try {
      // Only files that pass isCopleyFile are accepted from this menu; others are closed with a
      // note pointing to the camming screen.
      if (! (camFile.isCopleyFile())) {
        CmeMsgBox.displayInformationDialog(this,
                                           "Only " +
                                           CompanyInfo.getApplicationName() +
                                           "generated .cct Cam Table files can be loaded from the main menu.\n" +
                                           "Use the Camming screen to load user generated cam table files.",
                                           "Cam Table File");
        camFile.close();
        return;
      }
    }
    catch (Exception ex) {
      // Any exception while checking the file shows its message and closes the file without
      // restoring.
      CmeMsgBox.displayWarningDialog(this,
                                     "The Cam Table will not be saved for the following reason:\n\n" +
                                     ex.getMessage(),
                                     "Restore Cam Table");
      camFile.close();
      return;
    }

    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    setRestoreMenuItemsEnabled(false);
    if (!cammingScreen.restoreTablesFromDisk(camFile)) {
      setRestoreMenuItemsEnabled(true);
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

  }

  /**
   * Used by the restore handlers to disable all three items while a restore runs and to enable
   * them after a failure.
   */
  public void setRestoreMenuItemsEnabled(boolean enabled) {
    restoreCvmProgMenuItem.setEnabled(enabled);
    restoreCamTableMenuItem.setEnabled(enabled);
    restoreGainSchedTableMenuItem.setEnabled(enabled);

  }

  /**
   * Same checks as the other restores, plus isValid on the CVM file: a non-null message or an
   * exception stops the restore. The file is closed for a non-null message but not when an
   * exception is caught.
   */
  private void restoreCvmProgMenuItem_actionPerformed() {
    getCvmStatus();
    if (cvmRunning) {
      if (!MainApplication.progMgr.stopCvmProgram()) {
        return;
      }
    }

    if (!MainApplication.progMgr.softwareDisableAmplifier(
        "CVM Program is saved to flash", false, false)) {
      return;
    }
    CvmProgramFile cvmProgFile = new CvmProgramFile();
    if (!cvmProgFile.openFile(MainApplication.mainFrame, (byte) 1,
                              "Restore " + GuiUtilities.PROGRAM_TITLE +
                              " from Disk")) {
      return;
    }
    try {
      String errorMsg = cvmProgFile.isValid();
      if (errorMsg != null) {
        CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
        cvmProgFile.closeFile();
        return;
      }
    }
    catch (Exception ex) {
      CmeMsgBox.displayWarningDialog(this, "Corrupt data in file.",
                                     "Error opening file");
      return;
    }
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    setRestoreMenuItemsEnabled(false);
    if (!cvmConfigScreen.restoreCvmToFlash(cvmProgFile)) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      setRestoreMenuItemsEnabled(true);
    }
  }

  // Requests the CVM control status and waits for handleCvmCmdComplete.
  private synchronized void getCvmStatus() {
    // Sends CVM sub-command 17 to the amplifier's node and waits on this frame's monitor for up to
    // 5 seconds; handleCvmCmdComplete sets cvmRunning and calls notify when the reply comes.
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.
        ampInUse.getNodeId(),
        (byte) 20, (short) 17,
        CvmCommand.subCmdStrings[17]));

    try {
      // A timeout and an interrupt are handled the same way: the method returns and cvmRunning
      // keeps whatever value it had.
      this.wait(5000);
    }
    catch (InterruptedException ex) {
      //recover if no respose sent
    }
  }

  private void allDocsMenuItem_actionPerformed() {
    // The chosen document's path is handed to startPdfReader; a false result from openFile, such
    // as a cancel, opens nothing.
    UserGuidesFile userGuides = new UserGuidesFile();
    boolean result = userGuides.openFile(MainApplication.mainFrame,
                                         (byte) 1,
                                         "All Documents"
        );
    if (result) {
      String path = userGuides.getFilePath();
      startPdfReader(path);
    }

  }

  // Generic observers for different child screens
  public void addScreenChangedObserver(int id, Observer o) {
    // Routes the observer to the observable of the screen named by the id; an unknown id is
    // ignored and the screen must already exist.
    switch (id) {
      case PWM_SCREEN:
        pwmScreen.pwmCommandControlChangeObservable().addObserver(o);
        break;
      case POS_INPUT_SCREEN:
        positionInputScreen.digitalPositionControlChangeObservable().addObserver(o);
        break;

      case CAN_CONFIG_SCREEN:
        networkConfigScreen.canAddressChangeObservable().addObserver(o);
        break;
      case CAMMING_SCREEN:
        cammingScreen.digitalPositionControlChangeObservable().addObserver(o);
        break;
      default:
        break;
    }

  }

  // generic remove
  public void removeScreenChangedObserver(int id, Observer o) {
    // Mirrors addScreenChangedObserver so that an observer can be removed with the same id it was
    // added with.
    switch (id) {
      case PWM_SCREEN:
        pwmScreen.pwmCommandControlChangeObservable().deleteObserver(o);
        break;
      case POS_INPUT_SCREEN:
        positionInputScreen.digitalPositionControlChangeObservable().deleteObserver(o);
        break;

      case CAN_CONFIG_SCREEN:
        networkConfigScreen.canAddressChangeObservable().deleteObserver(o);
        break;
      case CAMMING_SCREEN:
        cammingScreen.digitalPositionControlChangeObservable().deleteObserver(o);
        break;
      default:
        break;
    }
  }

  /**
   * Packs the window and centres it on this frame before showing it; used for the control panel,
   * the CAN I/O screen and the commanded-signal frame.
   */
  private void setScreenVisible(Window w) {
    w.pack();
    w.setLocation(Utility.getCenterScreenLoc(this.getSize(), w.getSize(),
                                             this.getLocation()));
    w.show();

  }

  /**
   * Images are loaded as class-path resources from an Images folder next to this class.
   */
  public ImageIcon LoadImage(String name) {
    URL location = getClass().getResource("Images/" + name);
    return new ImageIcon(location);
  }

  public void setCommLogMenuEnabled(boolean enabled) {
    commLogMenuItem.setEnabled(enabled);
  }

  /**
   * The parent class handles the key first, then the two shortcuts below are checked.
   */
  @Override
  public void keyPressed(KeyEvent e) {
    super.keyPressed(e);
    int keyCode = e.getKeyCode();

    // Ctrl+Shift+Alt+B opens the boot loader download screen.
    if ( (keyCode == KeyEvent.VK_B) && e.isShiftDown() && e.isControlDown() &&
        e.isAltDown()) {
      showDownloadBootScreen();

    }

    // Ctrl+Shift+R starts firmware recovery only when the root node is selected; the Alt state is
    // not checked, so Ctrl+Shift+Alt+R also matches here.
    if ( (keyCode == KeyEvent.VK_R) && e.isShiftDown() && e.isControlDown()) {
      if (!MainApplication.progMgr.isRootNodeSelected()) {
        CmeMsgBox.displayInformationDialog("Firware Recovery is only available when " +
                                           CompanyInfo.getRootNodeName() +
                                           " is selected in the tree.",
                                           "Firmware Recovery");
        return;
      }
      captureMenuItem_actionPerformed();
    }
  }

  public void setCommWizardEnabled(boolean enabled) {
    commWizardMenuItem.setEnabled(enabled);
  }

  /**
   * A new boot loader screen is created on each request and centred on this frame.
   */
  public void showDownloadBootScreen() {
    downloadBootScreen = new DownloadBootLoaderScreen(this, true);
    downloadBootScreen.pack();
    downloadBootScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        downloadBootScreen.
        getSize(),
        this.getLocation()));
    downloadBootScreen.show();

  }

  // user may Cancel in the options dialog
  private void saveMacroFileMenuItem_actionPerformed() {
    // The options dialog returns null for the address when cancelled, and then no file is written.
    // Otherwise the chosen file is opened, written for that address and closed.
    MacroFileOptions fileOptions = new MacroFileOptions(this, true);
    fileOptions.show();
    String addr = fileOptions.getAddress();
    if (addr != null) {
      MacroFile macroFile = new MacroFile();
      macroFile.openFile(this, (byte) 0, "Save To MACRO File");
      macroFile.saveMacroFile(addr);
      macroFile.closeFile();
    }
  }

}
