/*
 * Builds and runs the main window: a split pane with the device tree on the left and a
 * per-amplifier configuration panel on the right, a toolbar, four menus and a row of status
 * labels. Tree clicks, selections and collapses go to MainApplication.progMgr, which calls back
 * into methods such as makeAmpAvailableForUse, axisNumberChanged, virtualAmpSeletced and
 * closeAmplifier. Those methods re-create the data-dependent screens, swap the config panel and
 * set which tools are enabled from the host configuration word, the lock level, the amplifier's
 * features and whether it is virtual. Child windows register through addOpenWindow and are closed
 * or kept selectively as modes change. Firmware, CPLD and FPGA downloads run on worker threads,
 * and a Swing timer polls the firmware thread to drive a progress screen. Work queued in taskList,
 * such as the tree refresh after a firmware download, runs at the next checkTaskList call.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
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
import javax.swing.JOptionPane;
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

/**This is the main window of the graphical program interface.
 */
public class MainFrame extends CME2Frame
{
    /**
     * Layout of emptyPanel, the placeholder shown on the right side of the split pane whenever no
     * configuration panel is active.
     */
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    /**
     * isLocked and getLockLevel decide in initGuiComponents which tool set is enabled; lock level
     * 1 also stops the basic setup wizard from opening on its own when the host configuration is
     * 0.
     */
    CMELockFile cmeLock;        // lock file utility

    /**
     * Task codes stored in taskList and dispatched by checkTaskList; firmwareDownloadDone queues
     * the refresh code after a download to an amplifier.
     */
    public final int TASK_REFRESH_MULTI_DROP = 0;    // This task refreshes multiplexer cards in the tree
    public final int TASK_SHOW_CONTROL_PANEL = 1;    // This task shows the control panel.

    /**
     * Holds Integer task codes in the order addTask added them. checkTaskList runs and removes
     * each entry, so a code queued twice runs twice.
     */
    private Vector taskList = new Vector(); // this vector holds the values of the various tasks

    /**true when the CVM program is running.*/
    private boolean cvmRunning;

    //******************************************
    //  Private Global Variables.
    //******************************************

    // ids of the screens whose changes can be observed
    public static final int PWM_SCREEN = 0;


    /**
     * Ids accepted by addScreenChangedObserver and removeScreenChangedObserver; any other id is
     * ignored by both.
     */
    public static final int POS_INPUT_SCREEN=1;
    public static final int CAN_CONFIG_SCREEN=2;
    public static final int CAMMING_SCREEN=3;

    //************* These are the subscreens that are available in CME ***********

    public CvmConfigScreen cvmConfigScreen; // this is the screen to configure the cvm motion module

    /**
     * Most of these screen fields are filled once by createScreens. ioScreen, motorScreen,
     * networkConfigScreen and oscopeScreen are replaced per amplifier by initDataDependentScreens,
     * and closeAmplifier sets oscopeScreen back to null.
     */
    public HomeFrame homeScreen; // this is the home screen

    public ILoopScreen iLoopScreen;         // current loop window

    /**
     * May be null: ScreenFactory.createIoScreen returns null for hardware types without an I/O
     * screen, and addBasicSetupObservers checks for that.
     */
    public DiscreteIO ioScreen;          // input/output window
    public MotorEncoderBase motorScreen; // motor encoder window

    public FaultConfiguration faultScreen;
    public RegenScreen regenScreen;
    public AnalogCommand analogCmdScreen;
    public PWMCommand pwmScreen;
    public VLoopFrame vLoopScreen;  // velocity loop window
    public PositionLoopFrame pLoopScreen;
    public StepperPositionFrame stepperPositionScreen;
    public NetworkConfigScreen networkConfigScreen;
    public PositionInput positionInputScreen;       // Position and velocity commands.
    public CammingFrame cammingScreen;

    public FunctionGeneratorFrame fGenScreen;
    public ioLineStates ioLineStateScreen;
    public AsciiCmdScreen asciiScreen;
    public EncoderCorrectionsFrame encoderCorrectionsScreen;

    public CmeLockScreen lockScreen;
    public BasicSetupWizard basicSetupScreen;
    public ControlsPanel controlPanelScreen;
    public ConfigPanel configPanel;
    public ErrorLogFrame errorLogScreen;
    public OScope oscopeScreen;
    public AutoPhaseDialog autoPhaseScreen;
    public RenameAmplifierDialog renameAmpScreen;
    public AmpProperties ampPropertiesScreen;
    public CommLog commLogScreen;
    public FreqAnalysisScreen freqScreen;
    public ProgramVelCurScreen progVelCurScreen;
    public ProgramPositionScreen progPositionScreen;
    public FilterConfigFrame filterConfigScreen;
    public TreePanel treePanel;
    public OScopeStepnetTuning stepnetTuningScreen;
    public AutoTuneDialog autoTuneScreen;
    public DownloadBootLoaderScreen downloadBootScreen;

    /**
     * Both pages are passed to jMenuHelpWebSite_actionPerformed by the two web page items of the
     * Help menu.
     */
    private String SOFTWARE_WEB_PAGE = "http://www.northwind.example/motion/software";
    private String DOWNLOADS_WEB_PAGE = "http://www.northwind.example/motion/downloads";

    // this string is used with Runtime.exec to start the users web browser
    private String WINDOWS_START_BROWSER_CMD = "rundll32 url.dll,FileProtocolHandler ";
    
    
    /**
     * Relative path that the user guide menu item hands to startPdfReader.
     */
    private final String usingCMEfileUrl = "Doc\\CME2_User_Guide.pdf";
    
    //******************************************
    //  GUI Components
    //******************************************

    private JPanel contentPane;

    /**
     * The toolbar buttons below are replaced by the buttons that JToolBar.add(Action) returns in
     * createActionComponents; the sizing and icons set later in jbInit apply to those
     * replacements.
     */
    private JToolBar mainToolBar = new JToolBar("Main Toolbar");


    //status bars
    private JLabel operatingModeStatusBar = new JLabel();
    /**
     * Shows the motor type text from displayMotorType, with " Motor" appended.
     */
    private JLabel motorTypeStatusBar = new JLabel();


    //toolbar buttons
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


    /**
     * Left side holds treePanel and right side holds either emptyPanel or the scroll pane around
     * the current configPanel.
     */
    private JSplitPane jSplitPane = new JSplitPane();
    private JPanel emptyPanel = new JPanel();
    private JTree copleyTree;
    /**
     * Built around the tree in jbInit but not placed in the split pane; treePanel is shown
     * instead.
     */
    private JScrollPane treeScrollPane;
    /**
     * Replaced with a new scroll pane around each new configPanel in changeConfigPanel.
     */
    private JScrollPane cfgPanelScrollPane;

    /**
     * Lowered bevel shared by all four status labels.
     */
    private Border border1;


    //******************************************
    //  Menu Bar
    //******************************************

    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenu helpMenu = new JMenu();
    private JMenu axisMenu = new JMenu();
    private JMenu toolsMenu = new JMenu();

    private JMenuItem saveAmpToDiskMenuItem = new JMenuItem();
    private JMenuItem restoreAmpFromDiskMenuItem = new JMenuItem();
    private JMenuItem restoreCvmProgMenuItem = new JMenuItem();
    private JMenuItem restoreCamTableMenuItem = new JMenuItem();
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
    private JMenuItem canConfigMenuItem = new JMenuItem();
    private JMenuItem errorLogMenuItem = new JMenuItem();
    private JMenuItem scopeMenuItem = new JMenuItem();
    private JMenuItem loadFirmwareMenuItem = new JMenuItem();
    private JMenuItem programPldMenuItem = new JMenuItem();
    private JMenuItem programFpgaMenuItem = new JMenuItem();
    private JMenuItem captureMenuItem = new JMenuItem();
    private JMenuItem commWizardMenuItem = new JMenuItem();
    private JMenuItem commLogMenuItem = new JMenuItem();
    private JMenuItem ioLineStatesMenuItem = new JMenuItem();
    private JMenuItem asciiMenuItem = new JMenuItem();
    private JMenuItem cmeLockMenuItem = new JMenuItem();
    private JMenuItem manualPhaseMenuItem = new JMenuItem();
    private JMenuItem traceViewerMenuItem = new JMenuItem();

    //******************************************
    //  Toolbar Actions
    //******************************************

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
    private Action canConfigAction;
    private Action autoTuneAction;
    
    /**
     * Tool name that okForPhasingTools compares against to relax its fault test for manual
     * phasing.
     */
    private String MANUAL_PHASE="Manual Phase";

    /**
     * Text and colours set every tick by EventsTimerListener and cleared by
     * clearTitleAndStatusBar.
     */
    private JLabel enabledDisabledStatusBar = new JLabel();

    private int m_nodeType = -1;                    // holds the node type (amp, server, Multiplexer, etc.)
    /**
     * Parsed from parameter 36 by setDesiredState and getConfigPanel; read by
     * setPhasingToolsEnabled, showCommandedSignalFrame, basicSetupChanged and
     * operatingModeStatusBarSetUp, which all see the last value read.
     */
    private short m_ampDesiredState;                // holds the current desired state of the amplifier
    private String m_modelNumber;                   // holds the model number of the amplifer
    /**
     * Set when this frame is activated and whenever addOpenWindow registers a child window.
     */
    private Window m_windowInFocus;
    /**
     * Child windows registered through addOpenWindow. The close and mode-switch methods drain it
     * from the end, dispose some windows and replace it with a new list of the ones they keep.
     */
    private LinkedList openWindowList = new LinkedList();

    /**
     * Last event status parsed by the monitor timer from parameter 160.
     */
    private int m_eventStatus;

    /**initial location of the split pane divider.*/
    private final int DIVIDER_LOCATION = 160;

    /**Time in milliseconds to wait for the CVM status reply.*/
    private final int WAIT_TIMEOUT = 5000;

    private boolean m_saveDataCancled;
    /**
     * Set for each firmware download; the download timer polls it and firmwareDownloadDone reads
     * its result.
     */
    private DownloadFlashThread downloadFlashThread;
    private DownloadPld downloadPldThread;
    private DownloadFpga downloadFpgaThread;
    /**
     * Progress dialog for the running firmware download, closed by firmwareDownloadDone or
     * downloadCommError.
     */
    private ProgressScreen progScreen;
    /**
     * 250 ms poll timer for the firmware download, stopped by firmwareDownloadDone or
     * downloadCommError.
     */
    private Timer m_timer;

    // set to true when a firmware download is started from the tools menu
    private boolean m_restoreAmpAfterFUP;

    /**
     * Fixed red label placed last in the status row; its text never changes in this class.
     */
    JLabel F12DisabledStatusBar = new JLabel();

    /**
     * Written by setAutoTuneMode and setStepnetTunningMode, read by isAutoTuneRunning.
     */
    private boolean m_autoTuneInProgress;  // true while auto tune is running.
    private boolean m_initializingNode;
    private Process browserProcess;

    private DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
    /**
     * Locale decimal separator, read once in the constructor from the default-locale symbols.
     */
    public char decimalSeparator;
    private int m_latchedEventStatus;
    /**
     * Layout of the content pane: toolbar and split pane on row 0, the status labels on row 1.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Lowered bevel used as the split pane border.
     */
    Border border2;
    private short [] fileSystemInfo;
    private Vector directoryInfo;
    private int cvmFileID = -1;
    
    //******************************************
    //  Constructor
    //******************************************

    public MainFrame(JTree tree)
    {
        // Set default screen name with version info
        screenName = CompanyInfo.getMainWindowTitle() + " V5.1 Beta 1";
        // The separator comes from the default locale, so a locale that writes decimals with a
        // comma yields ','.
        decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
        cmeLock = new CMELockFile(); //instantiates the CMELock file utility

        copleyTree = tree;
        // Lets processWindowEvent see window activation and closing events even though no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        m_restoreAmpAfterFUP = false;
        // Timer firing every 500 ms into EventsTimerListener, which recolours the enabled/disabled
        // label from the amplifier's state.
        m_paramMonitorTimer = new Timer(500, new MainFrame.EventsTimerListener());
        //Initialize IN GUI Designer Code
        try
        {
            // An exception from jbInit is printed and the constructor still returns, so the frame
            // can exist partly built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //****************************************************************
    //  Private methods -- INITIALIZATION CODE (GUI BUILDER GENERATED)
    //****************************************************************


    @Override
    protected void jbInit() throws Exception
    {
        border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
        setIconImage(CompanyInfo.getStdIconImage());
        operatingModeStatusBar.setOpaque(true);
        operatingModeStatusBar.setPreferredSize(new Dimension(195, 18));
        mainToolBar.setBorder(null);
        // treePanel, not this scroll pane, is what the split pane shows on its left.
        treeScrollPane = new JScrollPane(copleyTree);
        treePanel = new TreePanel(copleyTree);

        //Disables the expand & collapse feature
        copleyTree.setToggleClickCount(50);

        // Placeholder on the right until changeConfigPanel puts a configuration panel there.
        cfgPanelScrollPane = new JScrollPane(emptyPanel);
        // Single selection means the tree selection handlers always deal with one node at a time.
        copleyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        contentPane = (JPanel) getContentPane();
        border1 =  BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124));
        contentPane.setLayout(gridBagLayout1);

        // screenName, set in the constructor, carries the fixed version suffix that
        // clearTitleBarText and setTitleBarText also use.
        setTitle(screenName);

        // Must run before createActionComponents: it adds the four menus to the bar, and
        // createActionComponents then fills the File and Amplifier menus and ends File with the
        // Exit item.
        menuBarInit();

        // Replaces the button and action menu item fields with the components the toolbar and
        // menus create for each Action, which is why the button styling below comes after this
        // call.
        createActionComponents(mainToolBar, axisMenu, fileMenu, this);

        // All tools start disabled. Each of these helpers checks for a null ampInUse or
        // short-circuits before using it when passed false, so they are safe to call before any
        // amplifier is open.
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

        // A left click is passed to treeNodeSelected; when that refuses the node,
        // selectPreviousNode restores the earlier selection so the tree and the open amplifier
        // agree.
        copleyTree.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK)
                {
                    if( !MainApplication.progMgr.treeNodeSelected(e) )
                        MainApplication.progMgr.selectPreviousNode(); // the node could not be selected, keep the previous selection
                }
            }
        });

        // Selection changes also go to treeNodeSelected; the result is not acted on here.
        copleyTree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                if( !MainApplication.progMgr.treeNodeSelected(e) )
                    return;
            }
        });


        // Expansion is reported to the program manager; a false answer from treeWillCollapse
        // vetoes the collapse by throwing ExpandVetoException.
        copleyTree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
            {
                MainApplication.progMgr.treeWillExpand(e);
            }

            public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException
            {
                if (!MainApplication.progMgr.treeWillCollapse(e))
                {
                    throw new ExpandVetoException(e);
                }
            }
        });
        // Rollover lets the flat icon buttons show a border on hover, and the toolbar cannot be
        // dragged out of the frame.
        mainToolBar.setRollover(true);
        mainToolBar.setFloatable(false);
        // Every toolbar button gets the same 32 by 28 size, zero margin and an icon loaded from
        // the Images resource folder.
        basicSetupButton.setMaximumSize(new Dimension(32, 28));
        basicSetupButton.setMinimumSize(new Dimension(32, 28));
        basicSetupButton.setPreferredSize(new Dimension(32, 28));
        basicSetupButton.setToolTipText("Basic Setup");
        basicSetupButton.setIcon(LoadImage("setup.gif"));
        basicSetupButton.setMargin(new Insets(0, 0, 0, 0));
        // Each toolbar button turns light grey while it has keyboard focus and returns to the
        // system control colour when it loses it.
        basicSetupButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                basicSetupButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                basicSetupButton.setBackground(SystemColor.control);
            }
        });

        controlButton.setMaximumSize(new Dimension(32, 28));
        controlButton.setMinimumSize(new Dimension(32, 28));
        controlButton.setPreferredSize(new Dimension(32, 28));
        controlButton.setToolTipText("Control Panel");
        controlButton.setIcon(LoadImage("control.gif"));
        controlButton.setMargin(new Insets(0, 0, 0, 0));
        controlButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                controlButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                controlButton.setBackground(SystemColor.control);
            }
        });

        errorLogButton.setMaximumSize(new Dimension(32, 28));
        errorLogButton.setMinimumSize(new Dimension(32, 28));
        errorLogButton.setPreferredSize(new Dimension(32, 28));
        errorLogButton.setToolTipText("Error Log");
        errorLogButton.setIcon(LoadImage("err.gif"));
        errorLogButton.setMargin(new Insets(0, 0, 0, 0));
        errorLogButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                errorLogButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                errorLogButton.setBackground(SystemColor.control);
            }
        });

        scopeButton.setMaximumSize(new Dimension(32, 28));
        scopeButton.setMinimumSize(new Dimension(32, 28));
        scopeButton.setPreferredSize(new Dimension(32, 28));
        scopeButton.setToolTipText("Scope");
        scopeButton.setIcon(LoadImage("scope.gif"));
        scopeButton.setMargin(new Insets(0, 0, 0, 0));
        scopeButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                scopeButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                scopeButton.setBackground(SystemColor.control);
            }
        });

        ampPropertiesButton.setMaximumSize(new Dimension(32, 28));
        ampPropertiesButton.setMinimumSize(new Dimension(32, 28));
        ampPropertiesButton.setPreferredSize(new Dimension(32, 28));
        ampPropertiesButton.setToolTipText("Amplifier Properties");
        ampPropertiesButton.setIcon(LoadImage("ampProperties.JPG"));
        ampPropertiesButton.setMargin(new Insets(0, 0, 0, 0));
        ampPropertiesButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                ampPropertiesButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                ampPropertiesButton.setBackground(SystemColor.control);
            }
        });

        
        autoPhaseButton.setMaximumSize(new Dimension(32, 28));
        autoPhaseButton.setMinimumSize(new Dimension(32, 28));
        autoPhaseButton.setPreferredSize(new Dimension(32, 28));
        autoPhaseButton.setToolTipText("Auto Phase");
        autoPhaseButton.setIcon(LoadImage("phase.gif"));
        autoPhaseButton.setMargin(new Insets(0, 0, 0, 0));
        autoPhaseButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                autoPhaseButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                autoPhaseButton.setBackground(SystemColor.control);
            }
        });

        autoTuneButton.setMaximumSize(new Dimension(32, 28));
        autoTuneButton.setMinimumSize(new Dimension(32, 28));
        autoTuneButton.setPreferredSize(new Dimension(32, 28));
        autoTuneButton.setToolTipText("Auto Tune");
        autoTuneButton.setIcon(LoadImage("autoTune.gif"));
        autoTuneButton.setMargin(new Insets(0, 0, 0, 0));
        autoTuneButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                autoTuneButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                autoTuneButton.setBackground(SystemColor.control);
            }
        });

        // Tools-menu items get their text, mnemonic and handler here; menuBarInit places them in
        // the Tools menu.
        commWizardMenuItem.setMnemonic('W');
        commWizardMenuItem.setText("Communications Wizard");
        commWizardMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                commWizardMenuItem_actionPerformed(e);
            }
        });

        // Opens the I/O line state screen made by createScreens.
        ioLineStatesMenuItem.setMnemonic('S');
        ioLineStatesMenuItem.setText("I/O Line States");
        ioLineStatesMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ioLineStatesMenuItem_actionPerformed();
            }
        });

        ioLineStatesMenuItem.setMnemonic('S');
        ioLineStatesMenuItem.setText("I/O Line States");
        ioLineStatesMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ioLineStatesMenuItem_actionPerformed();
            }
        });

        // Opens the lock screen, where the lock level read by initGuiComponents is set.
        cmeLockMenuItem.setMnemonic('E');
        cmeLockMenuItem.setText("CME 2 Lock/Unlock");
        cmeLockMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cmeLockMenuItem_actionPerformed();
            }
        });

        asciiMenuItem.setMnemonic('C');
        asciiMenuItem.setText("ASCII Command Line");
        asciiMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                asciiMenuItem_actionPerformed();
            }
        });

        commLogMenuItem.setMnemonic('L');
        commLogMenuItem.setText("Communications Log");
        commLogMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                commLogMenuItem_actionPerformed(e);
            }
        });

        // The four memory-management buttons are enabled later by setMemoryMgtToolBarEnabled,
        // setMemoryMgtInProgress and the virtual-amplifier setup.
        toDiskButton.setMaximumSize(new Dimension(32, 28));
        toDiskButton.setMinimumSize(new Dimension(32, 28));
        toDiskButton.setPreferredSize(new Dimension(32, 28));
        toDiskButton.setToolTipText("Save amplifier data to disk.");
        toDiskButton.setIcon(LoadImage("todisk.gif"));
        toDiskButton.setMargin(new Insets(0, 0, 0, 0));
        toDiskButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                toDiskButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                toDiskButton.setBackground(SystemColor.control);
            }
        });

        fromDiskButton.setMaximumSize(new Dimension(32, 28));
        fromDiskButton.setMinimumSize(new Dimension(32, 28));
        fromDiskButton.setPreferredSize(new Dimension(32, 28));
        fromDiskButton.setToolTipText("Restore amplifier data from disk");
        fromDiskButton.setIcon(LoadImage("fromdisk.gif"));
        fromDiskButton.setMargin(new Insets(0, 0, 0, 0));
        fromDiskButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                fromDiskButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                fromDiskButton.setBackground(SystemColor.control);
            }
        });

        fromFlashButton.setMaximumSize(new Dimension(32, 28));
        fromFlashButton.setMinimumSize(new Dimension(32, 28));
        fromFlashButton.setPreferredSize(new Dimension(32, 28));
        fromFlashButton.setToolTipText("Restore amplifier working memory from flash");
        fromFlashButton.setIcon(LoadImage("fromflash.gif"));
        fromFlashButton.setMargin(new Insets(0, 0, 0, 0));
        fromFlashButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                fromFlashButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                fromFlashButton.setBackground(SystemColor.control);
            }
        });

        toFlashButton.setMaximumSize(new Dimension(32, 28));
        toFlashButton.setMinimumSize(new Dimension(32, 28));
        toFlashButton.setPreferredSize(new Dimension(32, 28));
        toFlashButton.setToolTipText("Save amplifier working memory to flash");
        toFlashButton.setIcon(LoadImage("toflash.gif"));
        toFlashButton.setMargin(new Insets(0, 0, 0, 0));
        toFlashButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                toFlashButton.setBackground(Color.lightGray);
            }

            public void focusLost(FocusEvent e)
            {
                toFlashButton.setBackground(SystemColor.control);
            }
        });

        // Tree and its scroll pane use a 10-point plain Dialog font.
        treeScrollPane.setFont(new Font("Dialog", Font.PLAIN, 10));
        copleyTree.setFont(new Font("Dialog", Font.PLAIN, 10));

        // Starts disabled at the end of jbInit and is enabled when an amplifier is opened, unless
        // it is a multi-drop node or a virtual amplifier.
        loadFirmwareMenuItem.setMnemonic('F');
        loadFirmwareMenuItem.setText("Download Firmware");
        loadFirmwareMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                loadFirmwareMenuItem_actionPerformed();
            }
        });


        // Enabled per amplifier from isAmpPldCapable in makeAmpAvailableForUse.
        programPldMenuItem.setMnemonic('P');
        programPldMenuItem.setText("Download CPLD Program");
        programPldMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                programPldMenuItem_actionPerformed();
            }
        });

        // Enabled per amplifier from isAmpFpgaCapable in makeAmpAvailableForUse.
        programFpgaMenuItem.setMnemonic('P');
        programFpgaMenuItem.setText("Download FPGA Program");
        programFpgaMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                programFpgaMenuItem_actionPerformed();
            }
        });
        // Recovery path: the capture screen picks a device, and downloadFirmware then runs in boot
        // mode, skipping the version and file type checks.
        captureMenuItem.setMnemonic('R');
        captureMenuItem.setText("Firmware Recovery");
        captureMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                captureMenuItem_actionPerformed();
            }
        });
        // Restore Cam Tables and Restore CVM Control Program get their text in
        // createActionComponents; their enabled state follows the amplifier's camming and CVM
        // capabilities.
        restoreCamTableMenuItem.setMnemonic('T');
        restoreCamTableMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                restoreCamTableMenuItem_actionPerformed();
            }
        });
        restoreCvmProgMenuItem.setMnemonic('C');
        restoreCvmProgMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                restoreCvmProgMenuItem_actionPerformed();
            }
        });
        restoreAmpFromDiskMenuItem.setMnemonic('A');
        saveAmpToDiskMenuItem.setMnemonic('S');
        scopeMenuItem.setMnemonic('S');
        basicSetupMenuItem.setMnemonic('B');
        controlMenuItem.setMnemonic('T');
        canConfigMenuItem.setMnemonic('C');
        errorLogMenuItem.setMnemonic('L');
        autoPhaseMenuItem.setMnemonic('H');
        renameMenuItem.setMnemonic('R');
        propertiesMenuItem.setMnemonic('P');
        releaseNotesMenuItem.setMnemonic('R');
        autoTuneMenuItem.setMnemonic('U');

        releaseNotesMenuItem.setText("View Release Notes");
        releaseNotesMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuHelpReleaseNotes_actionPerformed(e);
            }
        });
        // White on red so the F12 hint stands out among the status labels.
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
        allDocsMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                allDocsMenuItem_actionPerformed();
            }
        });
        
        
        // Opens the user guide through the same Windows command used for web pages.
        usingCme2MenuItem.setMnemonic('S');
        usingCme2MenuItem.setText("CME 2 User Guide");
        usingCme2MenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                startPdfReader(usingCMEfileUrl);
            }
        });
        manualPhaseMenuItem.setMnemonic('H');
        manualPhaseMenuItem.setText("Manual Phase");
        manualPhaseMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                manualPhaseMenuItem_actionPerformed(e);
            }
        });
        // Opens a scope file viewer that needs no amplifier; auto tune and stepnet tuning modes
        // disable it.
        traceViewerMenuItem.setMnemonic('V');
        traceViewerMenuItem.setText("View Scope Files");
        traceViewerMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                traceViewerMenuItem_actionPerformed(e);
            }
        });
        // The 420-pixel minimum height keeps the split pane from collapsing when the frame is made
        // small.
        jSplitPane.setBorder(border2);
        jSplitPane.setMaximumSize(new Dimension(32767, 32767));
        jSplitPane.setMinimumSize(new Dimension(625, 420));
        jSplitPane.setPreferredSize(new Dimension(625, 40));
        setResizable(true);
        setSize(new Dimension(640, 460));
        // The toolbar and split pane share row 0; the split pane's 31-pixel top inset keeps it
        // below the toolbar, and the toolbar spans the remaining rows with gridheight 0.
        contentPane.add(mainToolBar,new GridBagConstraints(0, 0, 4, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
        contentPane.add(jSplitPane,new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(31, 0, 3, 0), 0, 0));
        // Status row, left to right: operating mode in column 0, motor type in 1, enable state in
        // 2 and the F12 label in 3.
        contentPane.add(motorTypeStatusBar,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 18, 4, 0), 0, 0));
        contentPane.add(enabledDisabledStatusBar,new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 4, 0), 0, 0));
        contentPane.add(F12DisabledStatusBar,new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 18, 4, 5), 0, 0));
        contentPane.add(operatingModeStatusBar,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 4, 0), 0, 0));
        // The string keys "left" and "right" are the values of JSplitPane.LEFT and
        // JSplitPane.RIGHT.
        jSplitPane.add(treePanel,  "left");
        jSplitPane.add(cfgPanelScrollPane,  "right");
        jSplitPane.setDividerLocation(DIVIDER_LOCATION);

        // Firmware, CPLD and FPGA downloads are unavailable until an amplifier is opened.
        loadFirmwareMenuItem.setEnabled(false);
        programPldMenuItem.setEnabled(false);
        programFpgaMenuItem.setEnabled(false);

        // createActionComponents already put these items into the menu; adding them again moves
        // each to the end, so this sequence fixes the Amplifier menu order.
        axisMenu.add(basicSetupMenuItem);
        axisMenu.add(controlMenuItem);
        axisMenu.add(autoPhaseMenuItem);
        axisMenu.add(scopeMenuItem);
        axisMenu.add(errorLogMenuItem);
        axisMenu.add(propertiesMenuItem);
        axisMenu.add(canConfigMenuItem);
        axisMenu.add(renameMenuItem);
        axisMenu.add(autoTuneMenuItem);
    }

    public void show()
    {
        // Firmware recovery starts disabled; enableCaptureMenu keeps it disabled whenever the comm
        // device is CAN.
        enableCaptureMenu(false);
        // Registers this frame as key listener on the toolbar, tree and top-level components so
        // keyPressed catches the Ctrl+Shift+Alt+B shortcut wherever focus is.
        addKeyListeners(mainToolBar.getComponents());
        copleyTree.addKeyListener(this);
        addKeyListeners(getComponents());
        // Removed in dispose and re-added if the user cancels the exit.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);  //Adds the communication error observer
        super.show();
    }

    public synchronized void dispose()
    {
        // Listeners and the comm error observer are removed before the prompt; the cancel branch
        // puts them back.
        removeKeyListeners(mainToolBar.getComponents());
        copleyTree.removeKeyListener(this);
        removeKeyListeners(getComponents());
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        // Sticky settings are written even when the user then cancels the exit.
        StickySettings.writeSetupToFile();

        // Check to see if there is an active amplifier
        if (MainApplication.progMgr.isAmpActive())
        {
            // if there is prompt the user to save the data
            int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,"Do you want to save your data before\nexiting the program?","Exit Program");

            // figure out what button they pressed
            switch (userResponse)
            {
            // Yes closes the child windows and then shows the modal save dialog, which blocks
            // until the user finishes saving.
            case JOptionPane.YES_OPTION: // save settings before exiting
                {
                    closeAllChildWindows();
                    // user has chosen to save data so open save data dialog
                    SaveDataDialog saveData = new SaveDataDialog(this,"Save Data",true);
                    saveData.pack();
                    saveData.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                                    saveData.getSize(),
                                                                    this.getLocation()));
                    saveData.show();
                    break;
                }
            // No, or closing the prompt without a choice, closes the child windows without saving.
            default:
                closeAllChildWindows();
                break;
            // Cancel restores what the start of dispose removed and returns, so the program keeps
            // running.
            case JOptionPane.CANCEL_OPTION: // cancel the close operation
                addKeyListeners(mainToolBar.getComponents());
                copleyTree.addKeyListener(this);
                addKeyListeners(getComponents());
                MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
                return;
            }

            // check if amp is been disabled before exiting it
            if (!MainApplication.progMgr.isIoModule())
                MainApplication.progMgr.checkForDisabledAmp();
        }

        // Reached with no active amplifier or after a yes/no answer: comm devices are closed and
        // the JVM exits, so no Swing disposal follows.
        MainApplication.progMgr.closeAllCommDevices();

        // Clean up the application if the user still wants to exit
        System.exit(0);
    }

    public void makeIoModuleAvailableForUse()
    {
        // I/O modules get their own screen and a GUI with the amplifier tools turned off.
        setScreenVisible(MainApplication.canIoScreen);
        initGuiForIoModule();
        clearTitleBarText();
    }

    public void makeAmpAvailableForUse()
    {
        // I/O modules skip the firmware, hardware and basic setup checks made for amplifiers.
        if (MainApplication.progMgr.isIoModule())
        {
            makeIoModuleAvailableForUse();
            return;
        }

        // A virtual amplifier still marked in use has its GUI cleaned up first.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
            closeVirtualAmplifier();

        /*
         * Check For Obsoleted Amplifier Firmware Version
         */
        boolean isObsolete = false;
        String fwVersionString = MainApplication.progMgr.ampInUse.getFirmwareVersionString();
        // The firmware string is parsed to a float, for example "4.36" becomes 4.36f, for the
        // minimum-version tests below.
        float fwVersion = MyFloat.parseFloat(fwVersionString);
        String msg = null;
        // Below the per-type minimum, for example 3.20 on amp type 2 whose minimum is 3.32, the
        // amplifier enters unsupported-firmware mode and the method returns with only the firmware
        // download left to the user.
        if (fwVersion < getMinimumSupportedVersion()) {
            handleUnsupportedFirmware("This version of CME 2 does not support the version of firmware ("
                    + fwVersion + ") read from the amplifier.\n\n"
                    + "To use this version of CME with this amplifier, obtain the latest version of firmware from Northwind's web site,\n"
                    + "then use the \"Tools-Download Firmware\" menu item to download the firmware to the amplifier.\n\n"
                    + "To use this version of firmware, obtain the Legacy version of CME 2 from Northwind's web site.");
            return;
        }

        // Over a CAN comm device the firmware must also reach the hardware type's minimum for CAN
        // communication.
        if ( MainApplication.progMgr.isCommDeviceTypeCan()
                && fwVersion < AmplifierConstants.getMinCanCommFwVer(MainApplication.progMgr.ampInUse
                        .getHardwareType())) {
            handleUnsupportedFirmware(
                    "A firmware version of at least (4.36) is needed for CME 2\n"
                            + "to communicate with the amplifier on the CAN network.\n"
                            + "Download the latest version of CME2 from Northwind's website.");
            return;
        }

        /*
         * Check for obsoleted HW types
         */

        int hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        // The scan does not stop at the first match; each matching entry of the obsolete list
        // shows the warning.
        for(int i = 0; i < AmplifierConstants.OBSOLETED_HARDWARE_TYPES.length; i++)
        {
            if( hwType == AmplifierConstants.OBSOLETED_HARDWARE_TYPES[i] )
            {
                CmeMsgBox.displayWarningDialog("The Amplifier hardware type, (0x" +
                        Integer.toHexString(hwType)+ " is obsolete.\n" +
                        "Please contact Northwind Motion Inc. for information.",
                        "Obsolete Hardware Type");
                isObsolete = true;
            }
        }

        /*
         * Check For Old Firmware Version
         */
        if( !isObsolete )
        {
            if (isOutdatedFirmwareUsed(MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getFirmwareVersionString())))
            {
                CmeMsgBox.displayInformationDialog("To take advantage of all of the latest features, download\nthe latest firmware from Northwind's website.", "Update Firmware");
            }
        }
        // Runs tasks queued before this amplifier was opened, such as the refresh left by
        // firmwareDownloadDone.
        checkTaskList();
        // Screens that depend on this amplifier are built before units and tools are set up.
        initDataDependentScreens();
        setUpUnits();
        // Multi-drop nodes cannot take a firmware download.
        loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.isMultiDropNode()); // it is ok to load firmware
        programPldMenuItem.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpPldCapable());
        programFpgaMenuItem.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpFpgaCapable());

        // add a command complete observer to amp in use
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        // Reads parameter 36, may force the host configuration to 0, and installs the matching
        // config panel.
        setDesiredState();

        // Parameter 146 is passed as the amplifier name shown in the title bar.
        setTitleBarText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 146, (short) 0));

        startMonitorTimer();  // start the monitor timer to update parameters in gui components

        // A host configuration of 0 opens the basic setup wizard automatically;
        // initHostCfgBasedToolbar treats 0 as basic setup tools only.
        short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);
        if( hostCfg == 0 )
        {
            // basic setup is not shown under lock level 1
            if(cmeLock.getLockLevel() != 1)
            {
                showBasicSetup();
                // Runs tasks queued while the modal wizard was open.
                checkTaskList();
                repaint();
            }
        }

        // Applies the lock state after the wizard, so the host configuration it wrote decides the
        // enabled tools.
        initGuiComponents();
        copleyTree.requestFocus();
        displayMotorType();
        operatingModeStatusBarSetUp();
    }

    private void showBasicSetup()
    {
        // The wizard is modal, so show blocks until it closes; its observers are attached first so
        // every change reaches the screens, and the field is cleared afterwards.
        basicSetupScreen = new BasicSetupWizard(this,true);
        addBasicSetupObservers();
        basicSetupScreen.pack();
        basicSetupScreen.show();
        basicSetupScreen = null;
        repaint();
    }

    public void axisNumberChanged()
    {
        // Feature flags are re-read for the new axis before the motor screen is rebuilt from them.
        MainApplication.progMgr.ampInUse.updateFeatureParameters();
        createMotorScreen();

        setUpUnits();
        setDesiredState();
        setTitleBarText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 146, (short) 0));
        startMonitorTimer();  // start the monitor timer to update parameters in gui components
        short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);

        // Host configuration 0 closes the child windows and reruns the wizard unless lock level 1
        // is set; 1 only closes the child windows; other values leave them open.
        switch (hostCfg)
        {
        case 0:
            // basic setup is not shown under lock level 1
            if(cmeLock.getLockLevel() != 1)
            {
                closeAllChildWindows();
                showBasicSetup();
                checkTaskList();
                repaint();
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

        // The screens left open follow the new axis: each one's title and its own
        // axisNumberChanged, then the refresh observers re-read the new axis's values. A copy of
        // the list is walked, as a screen may close itself here.
        Object[] windows = openWindowList.toArray();
        for( int i = 0; i < windows.length; i++ )
        {
            if( windows[i] instanceof CME2Frame )
            {
                ((CME2Frame) windows[i]).updateScreenName();
                ((CME2Frame) windows[i]).axisNumberChanged();
            }
            else if( windows[i] instanceof CME2Dialog )
            {
                ((CME2Dialog) windows[i]).setTitle(((CME2Dialog) windows[i]).getTitle());
                ((CME2Dialog) windows[i]).axisNumberChanged();
            }
        }
        MainApplication.progMgr.ampInUse.refreshScreens();
    }

    /* checks the task list for tasks that need to be carried out and completes them*/
    public void checkTaskList()
    {
        // Nothing to run is the common case.
        if( taskList.isEmpty() )
            return;

        // remove(i--) keeps the index on the next entry. For [0, 1]: i=0 runs the refresh and
        // removes it, giving [1] and i back to 0; then the control panel is shown and removed,
        // leaving the list empty.
        for(int i = 0; i < taskList.size(); i++)
        {
            switch (((Integer) taskList.get(i)).intValue())
            {
            case TASK_REFRESH_MULTI_DROP:
                // Tree events are inhibited around the single-node refresh and turned back on
                // right after.
                MainApplication.progMgr.inhibitTreeEvents(true);
                MainApplication.progMgr.refreshSingleNode(MainApplication.progMgr.ampInUse);
                MainApplication.progMgr.inhibitTreeEvents(false);
                break;

            case TASK_SHOW_CONTROL_PANEL:
                setScreenVisible(controlPanelScreen);
                break;
            }
            taskList.remove(i--);
        }
    }

    // reads the stored settings and sets up the units
    public void setUpUnits()
    {
        // Stored settings are read before the units are rebuilt, so SetNewUnits uses them.
        StickySettings.readSetupFromFile();
        // The auto phase button and menu item are hidden, not just disabled, for amplifiers that
        // cannot auto phase.
        autoPhaseButton.setVisible(MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable());
        autoPhaseMenuItem.setVisible(MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable());
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    // this is the initialization code for the virtual amplifier before showing the basic setup screen
    public void virtualAmpSeletced()
    {
        // Virtual amplifiers get the same data-dependent screens and units as real ones.
        initDataDependentScreens();
        setUpUnits();
        // All tools start off, then only the disk save and restore items are turned back on, since
        // no hardware is present.
        setAxisToolsEnabled(false);
        setPhasingToolsEnabled(false);
        setMemoryMgtToolBarEnabled(false);

        toDiskButton.setEnabled(true);
        fromDiskButton.setEnabled(true);
        saveAmpToDiskMenuItem.setEnabled(true);
        restoreAmpFromDiskMenuItem.setEnabled(true);

        // CVM and cam restores, firmware, CPLD, FPGA, I/O states, lock, ASCII and auto tune need a
        // real amplifier.
        restoreCvmProgMenuItem.setEnabled(false);
        restoreCamTableMenuItem.setEnabled(false);

        // Basic setup stays available so the virtual configuration can be edited.
        setExtendedBasicSetupEnabled(true);

        loadFirmwareMenuItem.setEnabled(false);
        programPldMenuItem.setEnabled(false);
        programFpgaMenuItem.setEnabled(false);
        ioLineStatesMenuItem.setEnabled(false);
        cmeLockMenuItem.setEnabled(false);
        asciiMenuItem.setEnabled(false);
        autoTuneButton.setEnabled(false);
        autoTuneMenuItem.setEnabled(false);
        setDesiredState();
        setHostConfigState(MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0));
        setTitleBarText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 146, (short) 0));

        short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);

        // A virtual amplifier of type 0 that has a host configuration of 0 opens the wizard;
        // otherwise the config panel for its desired state is shown.
        if( MainApplication.progMgr.ampInUse.getVirtualAmpType() == 0 && hostCfg == 0 )
        {
            showBasicSetup();
        }
        else
        {
            // CAN configuration is offered only when a network screen was built for this
            // amplifier.
            canConfigMenuItem.setEnabled(networkConfigScreen != null);
            changeConfigPanel();
        }

        displayMotorType();
        operatingModeStatusBarSetUp();
    }

    //******************************************
    //  Inner Classes
    //******************************************

    /** Timer for events monitoring.  Updates the enabled/disabled status bar
      *  from the event status of the amplifier. */

    protected class EventsTimerListener implements ActionListener
    {
        /**
         * One state is shown per tick, checked in order: CAN control, then hardware disable bit
         * 0x800, then software disable bit 0x1000, else enabled. A status of 0x1800 therefore
         * shows hardware disabled.
         */
        public void actionPerformed(ActionEvent evt)
        {
            // Only display one of these states at a time
            if (AmplifierConstants.isDesiredStateCAN(MainApplication.progMgr.ampInUse.getWorkingDesiredState()))
            {
                enabledDisabledStatusBar.setBackground(SystemColor.control);
                enabledDisabledStatusBar.setText("Amp Under CAN Control");
                enabledDisabledStatusBar.setForeground(SystemColor.black);
            }
            else
            {
                // Parameter 160 is kept as a decimal string locally and parsed to an int here.
                m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
                if ((m_eventStatus & 0x800) > 0) // hardware disable
                {
                    enabledDisabledStatusBar.setBackground(SystemColor.red);
                    enabledDisabledStatusBar.setForeground(SystemColor.WHITE);
                    enabledDisabledStatusBar.setText("Amp Hardware Disabled");
                }
                else
                {
                    if((m_eventStatus & 0x1000)> 0) // software disable
                        {
                            enabledDisabledStatusBar.setBackground(SystemColor.red);
                            enabledDisabledStatusBar.setForeground(SystemColor.WHITE);
                            enabledDisabledStatusBar.setText("Amp Software Disabled");
                    }
                    else
                    {
                        enabledDisabledStatusBar.setBackground(SystemColor.green);
                        enabledDisabledStatusBar.setForeground(SystemColor.black);
                        enabledDisabledStatusBar.setText("Amp Enabled");
                    }
                }
            }
        }
    }

    /**
     * This method will receive events from the basic setup screen.
     * @param changes bit flags of the changes made
     */
    protected void basicSetupChanged(short changes)
    {
        // Bit 0x4 refreshes the commutation text.
        if ((changes & 4) == 4)
        {
            operatingModeStatusBarSetUp();
        }

        // Bits 0x8 or 0x2 re-evaluate the phasing tools from the amplifier's auto phase
        // capability.
        if ((changes & 8) == 8
                ||(changes & 2) == 2)
        {
            setPhasingToolsEnabled(MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable());
        }

        // Bit 0x1 swaps the config panel, re-applies the lock state and status bar, may open the
        // commanded signal frame, and passes the desired state to the velocity loop features.
        if((changes & 1) == 1)
        {
            changeConfigPanel();
            initGuiComponents();
            operatingModeStatusBarSetUp();
            showCommandedSignalFrame();
            MainApplication.progMgr.ampInUse.features.setDesiredStateForVloopAccDec(m_ampDesiredState);
        }

        // Any of bits 0x8, 0x10, 0x20, 0x40, 0x80 or 0x100 means a motor or encoder change. With
        // changes = 0x0A, bit 0x8 lands here and bit 0x2 also runs motorFamilyChanged below, after
        // this call.
        if((changes & 0x20) == 0x20
                || (changes & 8) == 8
                || (changes & 0x10) == 0x10
                || (changes & 0x100) == 0x100
                || (changes & 0x40) == 0x40
                || (changes & 0x80) == 0x80)
        {
            motorOrEncoderTypeChanged();
        }

        if( (changes & 2) == 2)
        {
            motorFamilyChanged();
        }
        // Bit 0x800 rebuilds the config panel for the stepper encoder correction setup.
        if( (changes & 0x800) == 0x800 )
        {
            stepperEncoderCorrectionChanged();
        }
    }

    /**
     * This method will show the commanded signal frame from the basic setup screen
     */
    private void showCommandedSignalFrame()
    {
        short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);
        // Only at host configuration 2, and only for the desired states listed, is the commanded
        // signal frame opened; other states leave it closed.
        if( hostCfg == 2 )
        {
            switch (m_ampDesiredState)
            {
            case 2:
            case 3:
            case 5:
            case 12:
            case 13:
            case 22:
            case 32:
                setScreenVisible(configPanel.commandedSignalFrame);
                setPhasingToolsEnabled(MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable());
                break;
            }
        }
    }


    /* this method is called when a change is made to the stepper encoder correction setup */
    private void stepperEncoderCorrectionChanged()
    {
        // Any open corrections screen is closed before the config panel is rebuilt.
        if( encoderCorrectionsScreen != null )
        {
            encoderCorrectionsScreen.dispose();
        }

        changeConfigPanel();
    }

    /**
     * This method is called when the Motor Family is changed.
     *
     */
    private void motorFamilyChanged()
    {
        // The amplifier object updates itself before the manual phase item is re-evaluated.
        MainApplication.progMgr.ampInUse.motorFamilyChanged();
        // Manual phase needs auto phase capability, a brushless motor and a real amplifier.
        if( MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable()
        		&& MainApplication.progMgr.ampInUse.features.isBrushlessSelected()
        		&& !MainApplication.progMgr.ampInUse.isAmpVirtual() )
        {
            manualPhaseMenuItem.setEnabled(true);
        } else {
            manualPhaseMenuItem.setEnabled(false);
        }
        // Windows built for the old motor family are closed, except the wizard and comm log.
        closeWindowsForBasicSetupChange();
        // Host configuration 1 gives the memory management plus basic setup tool set in
        // initHostCfgBasedToolbar.
        setHostConfigState((short) 1);
    }

    /**
     * This method is called when the motor or encoder setup is changed.
     *
     */
    public void motorOrEncoderTypeChanged()
    {
        // Runs the motor and encoder change steps without the host configuration reset.
        displayMotorType();
        closeWindowsForBasicSetupChange();
        // The basic setup wizard has no servo tube step, so the host configuration is always reset.
        setHostConfigState((short) 1);
        // Called last, after the windows are closed and the host configuration is reset.
        MainApplication.progMgr.ampInUse.changeMotorType();
    }

    public void restorAmpFromDiskChange()
    {
        // Same steps as motorOrEncoderTypeChanged without resetting the host configuration, so the
        // restored value stays.
        displayMotorType();
        closeWindowsForBasicSetupChange();
        MainApplication.progMgr.ampInUse.changeMotorType();
    }

    private void closeWindowsForBasicSetupChange()
    {
        // Drains the list from the end, disposing each window except the basic setup wizard and
        // the comm log, and installs a new list of the kept ones. Each window leaves the list
        // before its dispose, so a removeOpenWindow call made during dispose finds nothing to
        // remove.
        if( openWindowList != null )
        {
            LinkedList tempList = new LinkedList();
            while( openWindowList.size() != 0 )
            {
                Window window = (Window) openWindowList.removeLast();
                if( !((window instanceof BasicSetupWizard) || isWindowCommLog(window)) )
                    window.dispose();
                else
                    tempList.add(window);
            }
            openWindowList = tempList;
        }
    }

    // tracks activation of this window and closes the program when the window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        // Activation makes this frame the window in focus again.
        if( e.getID() == WindowEvent.WINDOW_ACTIVATED )
            setWindowInFocus(this);

        // Closing routes through dispose, which may ask to save and can cancel the exit.
        if( e.getID() == WindowEvent.WINDOW_CLOSING )
        {
            dispose();
        }

    }

    private void menuBarInit()
    {
        // Builds the File, Amplifier, Tools and Help menus; the File and Amplifier items come
        // later from createActionComponents.
        this.setJMenuBar(menuBar);
        exitMenuItem.setMnemonic('X');
        exitMenuItem.setText("Exit");
        fileMenu.setMnemonic('F');
        fileMenu.setText("File");
        // The CVM and cam restore items start disabled and follow the amplifier's capabilities
        // once one is opened.
        restoreCvmProgMenuItem.setEnabled(false);
        restoreCamTableMenuItem.setEnabled(false);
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
        // Help order: user guide, all documents, web pages, release notes, then About.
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

        // Tools order: comm wizard and log, the four download items, manual phase, scope file
        // viewer and I/O states, then lock and ASCII command line.
        toolsMenu.add(commWizardMenuItem);
        toolsMenu.add(commLogMenuItem);
        toolsMenu.addSeparator();
        toolsMenu.add(loadFirmwareMenuItem);
        toolsMenu.add(programPldMenuItem);
        toolsMenu.add(programFpgaMenuItem);
        toolsMenu.add(captureMenuItem);
        toolsMenu.addSeparator();
        toolsMenu.add(manualPhaseMenuItem);
        toolsMenu.addSeparator();
        toolsMenu.add(traceViewerMenuItem);
        toolsMenu.add(ioLineStatesMenuItem);
        toolsMenu.addSeparator();
        toolsMenu.add(cmeLockMenuItem);
        toolsMenu.add(asciiMenuItem);

        // Bar order is File, Amplifier, Tools, Help.
        menuBar.add(fileMenu);
        menuBar.add(axisMenu);

        menuBar.add(toolsMenu);
        menuBar.add(helpMenu);

        exitMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuFileExit_actionPerformed(e);
            }
        });

        softwareWebSiteMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuHelpWebSite_actionPerformed( SOFTWARE_WEB_PAGE );
            }
        });

        downloadsWebSiteMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuHelpWebSite_actionPerformed(DOWNLOADS_WEB_PAGE);
            }
        });



        aboutMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jMenuHelpAbout_actionPerformed(e);
            }
        });
    }

    public void jMenuFileExit_actionPerformed(ActionEvent e)
    {
        // Same path as closing the window: dispose may prompt to save and can be cancelled.
        dispose();
    }

    public void jMenuHelpAbout_actionPerformed(ActionEvent e)
    {
        // Modal About dialog, centred on this frame before it is shown.
        MainFrame_AboutBox dlg =
        new MainFrame_AboutBox(this, "About "+CompanyInfo.getMainWindowTitle(), true);
        dlg.pack();
        dlg.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                   dlg.getSize(),
                                                   this.getLocation()));
        dlg.show();
        repaint();
    }

    public void jMenuHelpWebSite_actionPerformed(String link)
    {
        try
        {
            // Only on Windows is the browser started; on any other OS nothing happens and no
            // message appears.
            String osName = System.getProperty("os.name");
            if (osName.indexOf("Windows") == 0)
            {
                String startBrowserCmd = WINDOWS_START_BROWSER_CMD + link;
                // The page address is appended to the Windows file-handler command; an exec
                // failure shows a warning.
                Runtime.getRuntime().exec(startBrowserCmd);
            }
        }
        catch (Exception ex)
        {
            CmeMsgBox.displayWarningDialog("Could not open web browser","Start Browser");
        }
    }

    private void commWizardMenuItem_actionPerformed(ActionEvent e)
    {
        // The comm log observers are re-added only when the wizard reports success.
        if (MainApplication.progMgr.runCommWizard())
        {
	        MainApplication.progMgr.addCommLogObservers();
            repaint();
        }
    }

    public void closeCommLog()
    {
        // commLogScreen is built once in createScreens, so this hides that same instance.
        commLogScreen.dispose();
    }

    private void commLogMenuItem_actionPerformed(ActionEvent e)
    {
        // Observers are added before the log is shown, so it receives traffic from the moment it
        // opens.
        MainApplication.progMgr.addCommLogObservers();
        commLogScreen.pack();
        commLogScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                             commLogScreen.getSize(),
                                                             this.getLocation()));
        commLogScreen.show();
        repaint();
    }

    private void ioLineStatesMenuItem_actionPerformed()
    {
        // The I/O line state screen is reused between openings.
        ioLineStateScreen.pack();
        ioLineStateScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                                 ioLineStateScreen.getSize(),
                                                                 this.getLocation()));
        ioLineStateScreen.show();
    }

    private void cmeLockMenuItem_actionPerformed()
    {
        lockScreen.pack();
        lockScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                          lockScreen.getSize(),
                                                          this.getLocation()));
        lockScreen.show();
    }

    private void captureMenuItem_actionPerformed()
    {
        // Modal: show blocks until the user picks a device or cancels.
        CaptureCmdScreen capture = new CaptureCmdScreen(this,"Firmware Recovery",true);
        capture.pack();
        capture.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                       capture.getSize(),
                                                       this.getLocation()));
        capture.show();
        String devName = capture.getCommDeviceName();
        // A null device name means the user cancelled.
        if( devName == null )  // the user pressed cancel
            return;

        // Once the amplifier answers in boot mode, the firmware download runs in boot mode,
        // without version or file type checks.
        if( MainApplication.progMgr.checkCaptureBootResult(devName) )
            downloadFirmware(true);
        else
            CmeMsgBox.displayWarningDialog(this,"CME 2 was unable to put the amplifier in boot mode.","Firmware Recovery Failed");
    }

    /** This method is called when the user selects download cpld program from the tools menu*/
    private void programPldMenuItem_actionPerformed()
    {
        // Closes the child windows and locks the tree until programmableDeviceDone reverses it.
        setProgDeviceDownloadMode();
        // The CPLD program is sent on its own thread, so the Swing thread stays free.
        downloadPldThread = new DownloadPld(); // read cpld program
        downloadPldThread.start();
    }

    /** This method is called when the user selects download fpga program from the tools menu*/
    private void programFpgaMenuItem_actionPerformed()
    {
        setProgDeviceDownloadMode();
        // The FPGA program is sent on its own thread, like the CPLD one.
        downloadFpgaThread = new DownloadFpga(); // read fpga program
        downloadFpgaThread.start();
    }

    /** This method is set when downloading a cpld or fpga program*/
    private void setProgDeviceDownloadMode()
    {
        // The tree and the firmware item are disabled so no other node or download can start
        // meanwhile.
        closeAllChildWindows();
        copleyTree.setEnabled(false);
        loadFirmwareMenuItem.setEnabled(false);
    }

    /**This method is called when downloading a program to a cpld or fpga is finished*/
    public void programmableDeviceDone()
    {
        // Reverses setProgDeviceDownloadMode.
        copleyTree.setEnabled(true);
        loadFirmwareMenuItem.setEnabled(true);
    }

    /** This method is called when the user selects download firmware from the tools menu*/
    private void loadFirmwareMenuItem_actionPerformed()
    {
        // Obsolete hardware types cannot take a firmware download at all.
        int hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        for(int i = 0; i < AmplifierConstants.OBSOLETED_HARDWARE_TYPES.length; i++)
        {
            if( hwType == AmplifierConstants.OBSOLETED_HARDWARE_TYPES[i] )
            {
                CmeMsgBox.displayWarningDialog("The Amplifier hardware type, " +
                        hwType+ " is obsolete.\n" +
                        "Firmware can not be downloaded!\n"+
                        "Please contact Northwind Motion Inc. for information.",
                        "Obsolete Hardware Type Error");
                return;
            }
        }

        // In unsupported-firmware mode the save prompt is skipped.
        if( !MainApplication.progMgr.ampInUse.isUnsupportedFirmwareMode() )
        {
            // check if user wants to save data before downloading new firmware
            int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,"Do you want to save your data before\ndownloading new firmware?","Download Firmware");
            // check user response
            switch (userResponse)
            {
            // Yes opens the modal save dialog and then continues with the download.
            case JOptionPane.YES_OPTION: // they want to save data
                SaveDataDialog saveData = new SaveDataDialog(this,"Save Data",true);
                saveData.pack();
                saveData.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                                saveData.getSize(),
                                                                this.getLocation()));
                saveData.show();
                break;

            case JOptionPane.NO_OPTION: // they don't want to save data
                break;

            // Cancel stops before any download. Closing the prompt matches no case and continues
            // like No.
            case JOptionPane.CANCEL_OPTION: // they wish to cancel
                return;
            }
        }

        // Set before the download so the flag is already true when the download finishes.
        m_restoreAmpAfterFUP = true;
        // The amplifier connection is closed only when downloadFirmware returns true.
        if (downloadFirmware(false))
            closeAmplifier();
        repaint();
    }


    /**
     * This method will return true if the firmware file has a special
     * hardware type
     * @param desiredFirmwareRev
     * @return
     */
    private boolean isFirmwareHWTypeSpecial( double desiredFirmwareRev )
    {
        // Only hardware type 525 with firmware 3.41 is special. The float 3.41f parsed from the
        // file name widens to the same double as the literal 3.41f, so the test matches; any other
        // version falls into default.
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        switch (hwType)
        {
            case 525:
                if( desiredFirmwareRev == 3.41f )
                    return true;
            default:
                return false;
        }
    }


    /**
     * This method will return the minimum firmware version supported by
     * the current hardware type, or 0 if there is no minimum.
     */
    private float getMinimumFirmwareSupportedByHwtype()
    {
        // Zero means no minimum. For type 525 the minimum is 4.64, so a 4.50 file is refused,
        // while 3.41 is let through by isFirmwareHWTypeSpecial.
        float No_MINIMUM=0.0f;
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        switch (hwType)
        {
            case 519:
                return 4.06f;
            case 521:
                return 4.5f;
            case 523:
                return 4.34f;
            case 525:
                return 4.64f;
            case 526:
                return 4.64f;
            case 527:
                return 4.66f;
            case 528:
                return 4.86f;
            default:
                return No_MINIMUM;
        }
    }

    public boolean downloadFirmware(boolean inBootMode)
    {
        File imageFile;
        CopleyElfFile copleyElfFile;
        int returnVal;

        // The chooser starts in the FirmwareImage directory relative to the working directory.
        JFileChooser fc = new JFileChooser("FirmwareImage");

        // Set extension filter so only .cff files are shown
        fc.setFileFilter(new CopleyFileFilter("cff", "Firmware Image Files (*.cff)"));
        fc.setDialogTitle("Firmware Images");
        returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            // get the firmware image file
            imageFile = fc.getSelectedFile();
            // Boot-mode recovery skips the version check.
            if( !inBootMode )
                if( !checkFwVersionCompatibility(imageFile) )
                    return false;
            try
            {
                // Zip-format images and plain ELF images are both read through the file class used
                // below.
                copleyElfFile = CopleyZipFile.isCopleyZipFile(imageFile) ? new CopleyZipFile(imageFile) : new CopleyElfFile(imageFile, false);

                short fileType = copleyElfFile.getFileAmpType();
                // Boot-mode recovery also skips the file type check.
                if( !inBootMode )
                    if( !checkFirmwareFileType(fileType) )
                        return false;

                // Child windows are closed for amplifiers; I/O modules keep theirs.
                if (!MainApplication.progMgr.isIoModule())
                    closeAllChildWindows();
                // The tree stays disabled until firmwareDownloadDone or downloadCommError
                // re-enables it.
                copleyTree.setEnabled(false);
                MainApplication.progMgr.setDownloadMode(true);
                downloadFlashThread = new DownloadFlashThread();
                // Every 250 ms the timer listener checks whether the thread has finished and
                // updates the progress screen.
                m_timer = new Timer(250, new DownloadFirmwareTimerListener());
                m_timer.start();
                int taskDuration;
                // Over CAN the progress scale is a fixed 100. Otherwise it is the image length
                // divided by the largest data block plus the fixed steps, for example 200000 / 250
                // = 800 blocks plus the step count.
                if(MainApplication.progMgr.isCommDeviceTypeCan()){
                    taskDuration = 100;
                }
                else{
                    taskDuration = (copleyElfFile.getLength() /
                        downloadFlashThread.getMaxDataSize() ) +
                        downloadFlashThread.getDownLoadStepCount();
                }
                progScreen = new ProgressScreen("Firmware Download", taskDuration);
                progScreen.pack();
                progScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                                  progScreen.getSize(),
                                                                  this.getLocation()));
                // Packed again after positioning.
                progScreen.pack();
                progScreen.setMessage("Changing amplifier to boot mode");
                progScreen.show();

                // CAN downloads start from the file path; a false start result shows a warning and
                // undoes the download state through downloadCommError.
                if(MainApplication.progMgr.isCommDeviceTypeCan())
                {
                    if(!downloadFlashThread.start(imageFile.getAbsolutePath()))
                    {
                            CmeMsgBox.displayWarningDialog(this,"Unable to open \n" + imageFile.getAbsolutePath(),"Firmware Download Failed");
                            downloadCommError();
                    }
                }
                else{
                    // Serial downloads take the parsed image and the boot-mode flag.
                    downloadFlashThread.start(copleyElfFile, inBootMode, false);  // Download Firmware
                }
                // Reaching here returns true; the download's outcome is read later from
                // downloadFlashThread.
                return true;
            }
            catch (ElfFileError err)
            {
                // A file that cannot be parsed resets the cursor and shows the parser's reason;
                // the method then returns false.
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                CmeMsgBox.displayWarningDialog("The firmware download was unsuccessful due to the following reason:\n" + err.Desc(),"Firmware Download Error");
            }
        }
        else
        {
            // A cancelled chooser puts the tree back on the previously selected node.
            MainApplication.progMgr.selectPreviousNode();
        }

        return false;
    }

    /*  checkFirmwareFileType(short fileType) compares the type of file the user
     *  is trying to download to the amplifier model to which the
     *  user is connected.  If there is a mismatch, a warning displays informing
     *  the user, and the download is aborted
     */


    private boolean checkFirmwareFileType(short fileType)
    {
        short ampType = MainApplication.progMgr.ampInUse.getAmpType();
        // File types 0 to 4 must equal the amplifier's type; a mismatch, or any other file type,
        // shows the warning and returns false. A type 2 file on a type 1 amplifier, for example,
        // is refused.
        switch (fileType)
        {
        case 0:
                if( ampType == 0 )
                    return true;
                break;
        case 1:
                if( ampType == 1 )
                    return true;
                break;
        case 2:
                if( ampType == 2 )
                    return true;
                break;
        case 3:
                if( ampType == 3 )
                    return true;
                break;
        case 4:
                if( ampType == 4 )
                    return true;
                break;
        }

        CmeMsgBox.displayWarningDialog(this,"The firmware download will not proceed because of a mismatch\n" +
                                       "between the firmware you are trying to download (" + AmplifierConstants.getAmpTypeName(fileType) + ")\n" +
                                       "and the amplifier you are connected to (" + AmplifierConstants.getAmpHardwareName(MainApplication.progMgr.ampInUse.getHardwareType()) + ").",
                                       "Download Firmware Error");

        return false;
    }


    public boolean checkFwVersionCompatibility( File imageFile )
    {
        float firmwareRev=0.0f;
        String fileName = imageFile.getName();

        try
        {
            // The name is lower-cased and must end in .cff; the leading greedy .* makes the group
            // the last digit-dot-two-digit run, so "amp_4.64.cff" gives 4.64.
            Pattern p = Pattern.compile(".*(\\d\\.\\d\\d).*\\.cff");
            Matcher m = p.matcher(fileName.toLowerCase());
            if( m.matches() )
            {
                firmwareRev = Float.parseFloat(m.group(1));
            }
        }
        catch (NumberFormatException e)
        {
            // A parse failure leaves the revision at 0, which skips the minimum check.
            firmwareRev=0.0f;  // can't determine rev format of file.
        }

        // A name with no version match leaves the revision at 0 and is allowed through.
        if( firmwareRev > 0.0f ) {
            float minVerByHwType = getMinimumFirmwareSupportedByHwtype();
            // Below the hardware minimum is refused unless isFirmwareHWTypeSpecial allows that
            // exact version.
            if( firmwareRev < minVerByHwType )
            {
                if( isFirmwareHWTypeSpecial(firmwareRev) )
                    return true;

                CmeMsgBox.displayWarningDialog(this,"This amplifier requires a minimum firmware version of " + minVerByHwType + ".",
                                               "Download Firmware Error");
                return false;
            }
        }

        return true; // can't determine revision so let it through...
    }



    /**
     * Takes down the progress dialog and stops the timer if a communication error
     * occurs during a firmware download.
     */
    public void downloadCommError()
    {
        // Null checks allow this to run even if the failure came before the progress screen or
        // timer existed.
        if(progScreen!=null)
            progScreen.dispose();  // take the progress bar down
        if(m_timer!=null)
            m_timer.stop();
        commWizardMenuItem.setEnabled(true);
        copleyTree.setEnabled(true);
        // The tree returns to its root node and the PC baud rate is set to 9600.
        MainApplication.progMgr.selectRootNode(copleyTree);
        MainApplication.progMgr.setPCBaudRate(9600);
    }



    /**
     * The method will return the result of the firmware download.  (true=success, false=failure)
     */
    public boolean getFirmwareDownloadResult()
    {
        // Only meaningful after a download thread has been created.
        return downloadFlashThread.getResult();
    }

    class DownloadFirmwareTimerListener implements ActionListener
    {
        /**
         * When the thread has finished, firmwareDownloadDone stops this timer; until then each
         * tick copies its progress and message to the progress screen.
         */
        public void actionPerformed(ActionEvent evt)
        {
            if (downloadFlashThread.isFinished())
                firmwareDownloadDone();
            else
            {
                progScreen.setProgress(downloadFlashThread.getProgress());
                progScreen.setMessage(downloadFlashThread.getMessage());
            }
        }
    }

    /**
     * This method is called when the download firmware thread is finished.
     */
    public synchronized void firmwareDownloadDone()
    {
        try
        {
            // This method, getCvmStatus, handleCvmCmdComplete and dispose are all synchronized on
            // this frame. The wait releases the lock and blocks the calling thread, the Swing
            // thread when reached from the timer, for up to 2 s, and a notify from
            // handleCvmCmdComplete can end it early.
            wait(2000);  // wait two seconds
        }
        catch (Exception e)
        {
            // ignore
        }
        commWizardMenuItem.setEnabled(true);

        progScreen.dispose();
        m_timer.stop();
        // On failure the tree is re-enabled, the thread's error text is shown, download mode ends
        // and the tree returns to its root node.
        if( !downloadFlashThread.getResult() )
        {
            copleyTree.setEnabled(true);
            copleyTree.requestFocus();
            CmeMsgBox.displayWarningDialog(downloadFlashThread.getErrorMessage(),"Firmware Download Error");
            MainApplication.progMgr.setDownloadMode(false);
            MainApplication.progMgr.selectRootNode(copleyTree);
            return;
        }

        int nodeType = MainApplication.progMgr.getNodeType();

        // For node types 2, 4 and 5 the program manager's axis handler runs again before download
        // mode ends.
        switch (nodeType)  // calls the node selected handler
        {
        case 2:
        case 4:
        case 5:
            MainApplication.progMgr.axisSelectedHandler(nodeType);
            break;

        default:
            break;
        }
        MainApplication.progMgr.setDownloadMode(false);

        copleyTree.setEnabled(true);
        copleyTree.requestFocus();

        // I/O modules hand completion to their own screen; amplifiers queue a tree refresh and
        // write the flash parameter list back.
        if (MainApplication.progMgr.isIoModule())
        {
            MainApplication.canIoScreen.firmwareDownloadDone();
        }
        else
        {
            // mark the refresh task with a 0 (zero)
            addTask(TASK_REFRESH_MULTI_DROP);

            // write the flash parameters to the amplifier
            LinkedList paramList = MainApplication.progMgr.ampInUse.features.getFlashKeyList();
            MainApplication.progMgr.ampInUse.writeParamsToFlash(paramList);
        }
    }

    /**This method adds a task to the task list*/
    public void addTask(int task)
    {
        // Boxed and appended; duplicates are kept and run once each.
        taskList.add(new Integer(task));
    }

    /** Creates the components on the main parts of the GUI, toolbar, helpbar, etc.
      */

    protected void createActionComponents(final JToolBar toolBar,JMenu axisMenuBar,JMenu fMenu,final MainFrame mainFrame)
    {
        // Each Action backs a toolbar button and a menu item, so both run the same code; their
        // enabled states are still set one component at a time.
        basicSetupAction = new AbstractAction()
        { // create a new button and add it to the toolbar

            // overwrite the actionPerformed method
            public void actionPerformed(ActionEvent e)
            {
                // The wizard is modal, so queued tasks run and the commanded signal frame is
                // raised only after it closes.
                showBasicSetup();
                checkTaskList();
                if(configPanel.commandedSignalFrame!=null && configPanel.commandedSignalFrame.isVisible())
                    configPanel.commandedSignalFrame.toFront();
            }
        };
        // toolBar.add returns a new JButton, which replaces the field set up in the field
        // initializer.
        basicSetupButton = toolBar.add(basicSetupAction);
        basicSetupMenuItem = axisMenuBar.add(basicSetupAction);
        basicSetupMenuItem.setText("Basic Setup");


        // The control panel is built once in createScreens and reused.
        controlAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                controlPanelScreen.pack();
                controlPanelScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                         controlPanelScreen.getSize(),
                                                                         mainFrame.getLocation()));
                controlPanelScreen.show();
            }
        };
        controlButton = toolBar.add(controlAction);
        controlMenuItem = axisMenuBar.add(controlAction);
        controlMenuItem.setText("Control Panel");

        // Menu-only action; the item is disabled whenever networkConfigScreen is null, through
        // canConfigSetEnabled or setExtendedBasicSetupEnabled.
        canConfigAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                networkConfigScreen.pack();
                networkConfigScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                         networkConfigScreen.getSize(),
                                                                         mainFrame.getLocation()));
                networkConfigScreen.show();
            }
        };
        canConfigMenuItem = axisMenuBar.add(canConfigAction);
        canConfigMenuItem.setText("CAN/DeviceNet Configuration");

        // Steps in order: fault and homing checks, stopping the scope, software disable, an
        // optional flash save, then the wizard. Any refusal returns before the dialog opens.
        autoPhaseAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                JPanel autoPhasePanel = null;

                //check if it is OK to be running auto phase
                if (!okForPhasingTools("Auto Phase")) {
                	return;
                }

				MainApplication.progMgr.ampInUse.getWorkingDesiredState();

				// The scope's activity is stopped and its window closed, if open, before phasing.
				if (oscopeScreen != null) {
					oscopeScreen.stopScopeActivity();
					if (oscopeScreen.isVisible())
						oscopeScreen.dispose();
				}

                // Auto phase goes on only after the amplifier has been software-disabled.
                if( !MainApplication.progMgr.softwareDisableAmplifier("auto phase is running", false, false) )
                    return;


                // With a non-passive position encoder, working data must be saved to flash first,
                // and declining the prompt cancels auto phase.
                if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
                {
                    if( CmeMsgBox.displayYesNoDialog("Your working data will be saved to the amplifier's flash before starting Auto Phase.\n" +
                                                     "Do you want to continue?","Save Working Data", JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION )
                    {
                        return; // the user answered no
                    }
                    MainApplication.progMgr.ampInUse.writeParamsToFlash(MainApplication.progMgr.ampInUse.features.getFlashKeyList());
                }

                // Digital or analog motor encoders get the direction panel; others get the wiring
                // panel. The panel's preferred size is used to centre the dialog.
                if( MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() )
                {
                    autoPhasePanel=new AutoPhaseMotorDirectionPanel(autoPhaseScreen);
                }
                else
                {
                    autoPhasePanel=new AutoPhaseMotorWiringPanel(autoPhaseScreen);
                }

                autoPhaseScreen.pack();
                autoPhaseScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                       autoPhasePanel.getPreferredSize(),
                                                                       mainFrame.getLocation()));
                autoPhaseScreen.show();
                repaint();
            }
        };
        autoPhaseButton = toolBar.add(autoPhaseAction);
        autoPhaseMenuItem = axisMenuBar.add(autoPhaseAction);
        autoPhaseMenuItem.setText("Auto Phase");

        // The scope is stopped and closed before the auto tune dialog opens.
        autoTuneAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                MainApplication.progMgr.ampInUse.getWorkingDesiredState();

                if (oscopeScreen != null) {
                    oscopeScreen.stopScopeActivity();
                    if (oscopeScreen.isVisible())
                        oscopeScreen.dispose();
                }

                autoTuneScreen.pack();
                autoTuneScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                      autoTuneScreen.getPreferredSize(),
                                                                      mainFrame.getLocation()));
                autoTuneScreen.show();
            }
        };
        autoTuneButton = toolBar.add(autoTuneAction);
        autoTuneMenuItem = axisMenuBar.add(autoTuneAction);
        autoTuneMenuItem.setText("Auto Tune");

        scopeAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The scope is the instance built by initDataDependentScreens; closeAmplifier sets
                // it to null.
                oscopeScreen.pack();
                oscopeScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                    oscopeScreen.getSize(),
                                                                    mainFrame.getLocation()));
                oscopeScreen.show();
            }
        };
        scopeButton = toolBar.add(scopeAction);
        scopeMenuItem = axisMenuBar.add(scopeAction);
        scopeMenuItem.setText("Scope");

        //Create Error Log toolbar button and hook up action
        errorLogAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The error log is built once in createScreens and reused.
                errorLogScreen.pack();
                errorLogScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                      errorLogScreen.getSize(),
                                                                      mainFrame.getLocation()));
                errorLogScreen.show();
            }
        };
        errorLogButton = toolBar.add(errorLogAction);
        errorLogMenuItem = axisMenuBar.add(errorLogAction);
        errorLogMenuItem.setText("Error Log");

        //Create Rename Amplifier menu item and hook up action
        renameAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Rename is menu-only and is kept disabled for virtual amplifiers.
                renameAmpScreen.pack();
                renameAmpScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                       renameAmpScreen.getSize(),
                                                                       mainFrame.getLocation()));
                renameAmpScreen.show();
            }
        };
        renameMenuItem = axisMenuBar.add(renameAction);
        renameMenuItem.setText("Rename");

        //Create amplifier properties toolbar button and hook up action
        propertiesAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Shown with setVisible instead of the show calls used by the other actions.
                ampPropertiesScreen.pack();
                ampPropertiesScreen.setLocation(Utility.getCenterScreenLoc(mainFrame.getSize(),
                                                                           ampPropertiesScreen.getSize(),
                                                                           mainFrame.getLocation()));
                ampPropertiesScreen.setVisible(true);
            }
        };
        ampPropertiesButton = toolBar.add(propertiesAction);
        propertiesMenuItem = axisMenuBar.add(propertiesAction);
        propertiesMenuItem.setText("Amplifier Properties");

        // Separates the amplifier tools from the four memory buttons.
        mainToolBar.addSeparator();

        //Create simple FileIO buttons AND menu items
        //Direct Save to Disk
        toDiskAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The save is bracketed by disabling and re-enabling the memory tools.
                setMemoryMgtInProgress(true);
                MainApplication.progMgr.ampInUse.saveAmpToDisk();
                setMemoryMgtInProgress(false);
            }
        };
        toDiskButton = toolBar.add(toDiskAction);
        saveAmpToDiskMenuItem = fMenu.add(toDiskAction);
        saveAmpToDiskMenuItem.setText("Save Amplifier Data");

        //Restore Amplifier From Disk
        fromDiskAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // restoreAmpFromDisk does its own disabling and re-enabling.
                restoreAmpFromDisk();
            }
        };
        fromDiskButton = toolBar.add(fromDiskAction);
        restoreAmpFromDiskMenuItem = fMenu.add(fromDiskAction);
        restoreAmpFromDiskMenuItem.setText("Restore Amplifier Data");

        //Save to flash
        toFlashAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only disables the memory tools; no call here turns them back on.
                setMemoryMgtInProgress(true);
                MainApplication.progMgr.ampInUse.saveAmpDataToFlash();
            }
        };
        toFlashButton = toolBar.add(toFlashAction);


        //Restore from flash
        fromFlashAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Also only disables the memory tools.
                setMemoryMgtInProgress(true);
                MainApplication.progMgr.ampInUse.restoreAmpDataFromFlash();
            }
        };
        fromFlashButton = toolBar.add(fromFlashAction);


        // The two restore items are added to fileMenu directly, after the Save and Restore
        // Amplifier Data items.
        restoreCvmProgMenuItem.setText("Restore CVM Control Program");
        fileMenu.add(restoreCvmProgMenuItem);

        restoreCamTableMenuItem.setText("Restore Cam Tables");
        fileMenu.add(restoreCamTableMenuItem);


        fileMenu.addSeparator();

        // Exit stays the last File item.
        fileMenu.add(exitMenuItem);
    }


    private BasicSetup getBasicSetupFrame()
    {
        // Stepper-capable amplifiers get the stepper form; all others get the servo form.
        if( MainApplication.progMgr.ampInUse.features.isAmpStepperCapable() )
            return new BasicSetupStepper(this,"Basic Setup",true);
        else
            return new BasicSetupServo(this,"Basic Setup",true);
    }


    /**
     * Saves (ConfigDataFile.ToDisk) or restores (ConfigDataFile.FromDisk) the drive configuration
     * through a .ccd file the user picks.
     */
    public void handleDriveCfg(byte direction)
    {
        // The direction also chooses the file dialog title; the worker thread starts only if a
        // file was opened.
        DriveConfigFile cfgFile = new DriveConfigFile();
        if (cfgFile.openFile(this, direction, direction == ConfigDataFile.ToDisk
                ? "Save Drive Configuration" : "Restore Drive Configuration"))
            new DriveConfigThread().start(cfgFile, direction);
    }

    public void restoreAmpFromDisk()
    {
        // The memory tools are disabled for the restore and re-enabled at the end whether or not
        // it succeeded.
        setMemoryMgtInProgress(true); // disable toolbar buttons
        // On success the desired state, title and tree name are refreshed from the restored
        // parameters.
        if( MainApplication.progMgr.ampInUse.restoreAmpFromDisk() )
        {
            setDesiredState();
            setTitleBarText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 146, (short) 0));
            // The name from parameter 146 also renames the amplifier in the tree.
            MainApplication.progMgr.renameAmplifier(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 146, (short) 0));
            short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);

            // A restored host configuration of 0 opens the wizard; any other value shows its
            // config panel and status text.
            if( hostCfg == 0 )
            {
                showBasicSetup();
                checkTaskList();
            }
            else
            {
                changeConfigPanel();
                displayMotorType();  //displays the motor type in the status bar
                operatingModeStatusBarSetUp();
            }
            initGuiComponents();
        }
        setMemoryMgtInProgress(false);  // enable toolbar buttons
    }


    /**
     * This method adds all of the observers for the basic setup wizard.
     *
     */
    private void addBasicSetupObservers()
    {
        // Registers every screen that reacts to setup changes on this wizard's observable. The
        // screens must already exist; only ioScreen may be null and is checked.
        basicSetupScreen.basicSetupChangeObservable().addObserver(cammingScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(analogCmdScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(controlPanelScreen.getBasicSetupObsrv());
        if( ioScreen != null )
            basicSetupScreen.basicSetupChangeObservable().addObserver(ioScreen.getBasicSetupObsrv());
        // The frame's own observer, which leads to basicSetupChanged.
        basicSetupScreen.basicSetupChangeObservable().addObserver(basicSetupChangeObsrv);
        basicSetupScreen.basicSetupChangeObservable().addObserver(oscopeScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(positionInputScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(pLoopScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(stepperPositionScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(pwmScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(vLoopScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(fGenScreen.getBasicSetupObsrv());
        basicSetupScreen.basicSetupChangeObservable().addObserver(homeScreen.getBasicSetupObsrv());
    }

    private boolean okForPhasingTools( String toolName )
    {
    	//check to see if phasing can be run based on live parameter values
    	//Also see if any faults have been latched by checking the event status register
    	
        String m_currentLoopOffset=MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37);
        // For non-stepper amplifiers a non-zero offset must be accepted with OK, or phasing is
        // refused.
        if( !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() &&
			MyDouble.parseDouble(m_currentLoopOffset) != 0.0 )
		{
			int answer = CmeMsgBox.displayOkCancelDialog("Auto phasing can not be performed with a\n" +
											  "Current Offset value other than 0.  If you continue\n" +
											  "the Current Offset will temporarily be set to 0.",
											  "Resetting Current Offset", JOptionPane.WARNING_MESSAGE);
			if( answer != JOptionPane.OK_OPTION )
				return false;
		}
		// A homed amplifier can refuse here; see checkForHoming.
		if( !checkForHoming() ) return false;

        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        int answer = 0;
		int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));
		
        // The outer mask 0x40070E3F is the inner fault mask 0x4007003F plus 0xE00, which covers the
        // 0x800 hardware-disable bit and the 0x600 limit bits tested below. A status of only 0x800
        // passes the outer test, fails the inner one and reaches the hardware-disable prompt. Any
        // inner event bit, or fault-latch bits 0-7 or 9 (0x2FF), leads to the fault message.
        if( ( eventStatus & 0x40070E3F ) != 0 ||
            (faultLatch   & 0x2FF) != 0 )  //Mask bits 0-7, 9 of the fault latch
		{
    		// A status of 0x400 with a clear fault latch passes the outer test, fails this one,
    		// skips the hardware test below and reaches the limit-switch prompt.
    		if( ( eventStatus & 0x4007003F ) != 0 ||
    	            (faultLatch   & 0x2FF) != 0 )

			{
				CmeMsgBox.displayWarningDialog("There are one or more faults present in the Amplifier.\n" +
												"You need to remove the fault conditions in order to\n" +
												"start " + toolName + ". Press Error Log to view the faults." , toolName + " Error");
				if (toolName.compareTo(MANUAL_PHASE) == 0)
                {
                    // For Manual Phase the event test drops bit 0x8 (0x4007003F becomes 0x40070037). A
                    // status whose only fault bit is 0x8 still shows the warning, but manual
                    // phasing then goes ahead. The fault-latch test is the same as above.
                    int temp = 0x40070037;
                    temp= (eventStatus & temp);
                    if ((temp == 0) & ((faultLatch   & 0x2FF) == 0))
                        return true ;// no fault that affects manual phasing
                }
				// Any fault left the warning shown and the tool refused.
				return false;
			}
    		else
    		{
    		    // Cancel in the hardware-disable or the limit-switch prompt stops the tool here.
    		    if( (eventStatus & 0x800) == 0x800 ) // hardware disable
    		    {
    		        answer = CmeMsgBox.displayOkCancelDialog("The amplifier is disabled by the hardware.  You need to\n" +
                            "remove this condition in order to complete " + toolName + ".",
                            toolName + " Error", JOptionPane.INFORMATION_MESSAGE);
    		        if( answer!=JOptionPane.OK_OPTION ) {
    		            return false;
    		        }
    		    }
    		    else if( (eventStatus & 0x600) != 0 ) // limit switch active
    		    {
                    // Reached when 0x800 is clear and a limit bit in 0x600 is set, for example
                    // 0x200 on its own.
                    answer = CmeMsgBox.displayOkCancelDialog("The Limit switch is active.  You need to remove\n" +
                            				"this condition in order to complete " + toolName + ".",
                              				toolName + " Error",JOptionPane.INFORMATION_MESSAGE);
    		        if( answer!=JOptionPane.OK_OPTION ) {
    		            return false;
    		        }
		        }
    		}
		}
        // No fault, or OK chosen on an informational prompt.
        return true;
    }

    /**
     * This method will check if homing has been started and display a message to
     * the user.
     *
     * @return true if it is okay to continue.
     */
    private boolean checkForHoming()
    {
        // Amplifiers without firmware homing skip this check.
        if( !MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() )
            return true;

        // Bit 0x1000 of parameter 201 decides whether the prompt is shown.
        int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 201, (short) 0));
        if( (trajStatus & 0x1000) == 0x1000 )
        {
            int answer = CmeMsgBox.displayOkCancelDialog("Phasing will reset the home value and turn off\n" +
                    						  "software limits.  If you continue the motor will need to\n" +
											  "be homed again, and software limits will have to be reset.",

											  "Resetting Home Value.", JOptionPane.WARNING_MESSAGE);
            if( answer != JOptionPane.OK_OPTION )
                return false;
            // After OK, parameters 184 and 185 are both written as 0 before phasing goes on.
            sendParameter( (short) 184, "0", (short) 0 );
            sendParameter( (short) 185, "0", (short) 0 );
		}
        return true;
    }



    // resets the title bar text
    public void clearTitleBarText()
    {
        // The same title string as the constructor and clearTitleAndStatusBar, without an
        // amplifier suffix.
        setTitle(CompanyInfo.getMainWindowTitle() + " V5.1 Beta 1");
    }


    public void setTitleBarText(String ampName)
    {
        // Parameter 128 is shown as the model number; the title reads "<window title> V5.1 Beta 1
        // (<model>  <name>)".
        String modelNumber = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 128, (short) 0);

        setTitle(CompanyInfo.getMainWindowTitle() + " V5.1 Beta 1" +
                 "    (" + modelNumber + "  " + ampName + ")");
    }

    public void setDesiredState()
    {
        // Parameter 36 is parsed into the shared desired state.
        m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);

        // A desired state of 0 forces the host configuration back to 0 through parameter 149; for
        // example state 0 with host configuration 2 becomes 0.
        if( m_ampDesiredState == 0 && hostCfg != 0 ) {
            hostCfg = 0;
            writeHostConfigWord((short) 0,hostCfg,(short) 149);
        }
        // The config panel is rebuilt for the desired state just read.
        changeConfigPanel();
    }

    private ConfigPanel getConfigPanel()
    {
        // Re-reads parameter 36, so the panel and the shared field agree even if setDesiredState
        // was not called first.
        m_ampDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        return ScreenFactory.createConfigPanel(m_ampDesiredState);
    }


    // enables or disables the amplifier tools
    private void setAxisToolsEnabled(boolean enabled)
    {
        // The basic setup group gets the requested value before the virtual override, so a virtual
        // amplifier keeps basic setup while scope, error log, control and rename are forced off.
        setExtendedBasicSetupEnabled(enabled);

        if( MainApplication.progMgr.ampInUse != null && MainApplication.progMgr.ampInUse.isAmpVirtual() )
            enabled = false;

        setScopeEnabled(enabled);
        setErrorLogEnabled(enabled);
        setControlEnabled(enabled);
        setRenameEnabled(enabled);
    }

    private void canConfigSetEnabled(boolean enabled)
    {
        // Enabling only works when a network screen exists.
        if( enabled )
            canConfigMenuItem.setEnabled(networkConfigScreen != null);
        else
            canConfigMenuItem.setEnabled(enabled);
    }

    // enables the various buttons in the memory management part of the toolbar
    private void setMemoryMgtToolBarEnabled(boolean enabled)
    {
      // fromDiskButton is not changed here; setExtendedBasicSetupEnabled handles it.
      boolean ampConnected = (MainApplication.progMgr.ampInUse != null);

      toDiskButton.setEnabled(enabled);
      saveAmpToDiskMenuItem.setEnabled(enabled);
      restoreAmpFromDiskMenuItem.setEnabled(enabled);

      // CVM restore needs a connected, CVM-capable, non-virtual amplifier; otherwise it is forced
      // off.
      if( ampConnected && MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() && !MainApplication.progMgr.ampInUse.isAmpVirtual() )
          restoreCvmProgMenuItem.setEnabled(enabled);
      else
          restoreCvmProgMenuItem.setEnabled(false);

      // Cam restore needs a connected, camming-capable, non-virtual amplifier.
      if( ampConnected && MainApplication.progMgr.ampInUse.features.isAmpCammingCapable() && !MainApplication.progMgr.ampInUse.isAmpVirtual() )
          restoreCamTableMenuItem.setEnabled(enabled);
      else
          restoreCamTableMenuItem.setEnabled(false);


      // Virtual amplifiers never get the flash or I/O line state tools.
      if( ampConnected && MainApplication.progMgr.ampInUse.isAmpVirtual() )
      {
          fromFlashButton.setEnabled(false);
          toFlashButton.setEnabled(false);
          ioLineStatesMenuItem.setEnabled(false);
      }
      else
      {
          ioLineStatesMenuItem.setEnabled(enabled);
          fromFlashButton.setEnabled(enabled);
          toFlashButton.setEnabled(enabled);
      }

      setAsciiEnabled(enabled);
    }

    private void setAsciiEnabled(boolean enabled)
    {
        // Enabling over CAN or for a virtual amplifier returns without touching the item, so it
        // keeps its previous state; otherwise it follows the ASCII capability.
        if( enabled )
        {
            if( MainApplication.progMgr.isCommDeviceTypeCan() || MainApplication.progMgr.ampInUse.isAmpVirtual() )
                return;
            asciiMenuItem.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpAsciiCapable());
        }
        else
            asciiMenuItem.setEnabled(enabled);
    }


    // this method disables the memory management tools while a save or restore is in progress
    // and enables them again when it is done
    public void setMemoryMgtInProgress(boolean state)
    {
        // true disables the disk items and false re-enables them; the flash and restore items
        // follow below.
        toDiskButton.setEnabled(!state);
        fromDiskButton.setEnabled(!state);
        saveAmpToDiskMenuItem.setEnabled(!state);
        restoreAmpFromDiskMenuItem.setEnabled(!state);

        // Virtual amplifiers keep the flash and restore items off in both directions.
        if( MainApplication.progMgr.ampInUse.isAmpVirtual() )
        {
            toFlashButton.setEnabled(false);
            fromFlashButton.setEnabled(false);
            restoreCvmProgMenuItem.setEnabled(false);
            restoreCamTableMenuItem.setEnabled(false);
        }
        else
        {
            toFlashButton.setEnabled(!state);
            fromFlashButton.setEnabled(!state);

            // Items the amplifier lacks the capability for are left as they were.
            if( MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() )
                restoreCvmProgMenuItem.setEnabled(!state);

            if( MainApplication.progMgr.ampInUse.features.isAmpCammingCapable() )
                restoreCamTableMenuItem.setEnabled(!state);
        }
    }

    // enables the basic setup button and menu item
    private void setBasicSetupEnabled(boolean enabled)
    {
        basicSetupButton.setEnabled(enabled);
        basicSetupMenuItem.setEnabled(enabled);
    }


    private void setRenameEnabled(boolean enabled)
    {
        // Rename is possible only for a real amplifier; with none open, or a virtual one, it is
        // forced off.
        if( MainApplication.progMgr.ampInUse!=null && !MainApplication.progMgr.ampInUse.isAmpVirtual() )
            renameMenuItem.setEnabled(enabled);
        else
            renameMenuItem.setEnabled(false);
    }

    private void setExtendedBasicSetupEnabled(boolean enabled)
    {
        // Basic setup stays disabled while the camming screen is visible.
        if( cammingScreen!=null && cammingScreen.isVisible() )
            setBasicSetupEnabled(false);
        else
            setBasicSetupEnabled(enabled);

        // Firmware download needs enabled tools, a real amplifier and a node that is not
        // multi-drop. When enabled is true, ampInUse must not be null here.
        if( enabled && !MainApplication.progMgr.ampInUse.isAmpVirtual() )
            loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.isMultiDropNode());
        else
            loadFirmwareMenuItem.setEnabled(false);
        fromDiskButton.setEnabled(enabled);
        setRenameEnabled(enabled);
        propertiesMenuItem.setEnabled(enabled);
        ampPropertiesButton.setEnabled(enabled);

        // Same rule as canConfigSetEnabled.
        if( enabled )
            canConfigMenuItem.setEnabled(networkConfigScreen != null);
        else
            canConfigMenuItem.setEnabled(enabled);
    }

    // enables the scope button and menu item
    private void setScopeEnabled(boolean state)
    {
        scopeButton.setEnabled(state);
        scopeMenuItem.setEnabled(state);
    }

    // enables the error log button and menu item
    private void setErrorLogEnabled(boolean state)
    {
        errorLogButton.setEnabled(state);
        errorLogMenuItem.setEnabled(state);
    }

    // enables the control panel button and menu item
    private void setControlEnabled(boolean state)
    {
        controlButton.setEnabled(state);
        controlMenuItem.setEnabled(state);
    }


    // enables tuning tools (presently auto tune)
    private void setTuningToolsEnabled(boolean state)
    {
        // For virtual amplifiers the phasing items are turned off and the auto tune items are left
        // unchanged.
        if( MainApplication.progMgr.ampInUse != null && MainApplication.progMgr.ampInUse.isAmpVirtual() )
        {
            autoPhaseButton.setEnabled(false);
            autoPhaseMenuItem.setEnabled(false);
            manualPhaseMenuItem.setEnabled(false);
            return;
        }

        if( MainApplication.progMgr.ampInUse != null )
        {
            // Auto tune is hidden on amplifiers without advanced auto tune.
            autoTuneButton.setVisible(MainApplication.progMgr.ampInUse.features.isAdvancedAutoTuneCapable());
            autoTuneMenuItem.setVisible(MainApplication.progMgr.ampInUse.features.isAdvancedAutoTuneCapable());
        }

        autoTuneButton.setEnabled(state);
        autoTuneMenuItem.setEnabled(state);
    }

    /**  Enables or disables the auto phase and manual phase tools, depending on what
      *         is available in the amplifier. */
    private void setPhasingToolsEnabled(boolean state)
    {
        // Motor encoder 5 with phase mode 5 disables auto phase and lets manual phase follow the
        // requested state.
        if( MainApplication.progMgr.ampInUse != null && MainApplication.progMgr.ampInUse.features.getMotorEncoder()==5
            && MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5 )
        {
            autoPhaseButton.setEnabled(false);
            autoPhaseMenuItem.setEnabled(false);
            manualPhaseMenuItem.setEnabled(state);
            return;
        }

        // Desired state 5 also rules out auto phase and leaves only manual phase.
        if( m_ampDesiredState == 5 )
        {
            autoPhaseButton.setEnabled(false);
            autoPhaseMenuItem.setEnabled(false);
            if (state)
            {
                manualPhaseMenuItem.setEnabled(true);
            }
            else
            {
                manualPhaseMenuItem.setEnabled(false);
            }
            return;
        }

        // Virtual amplifiers get no phasing tools.
        if( MainApplication.progMgr.ampInUse != null && MainApplication.progMgr.ampInUse.isAmpVirtual() )
        {
            autoPhaseButton.setEnabled(false);
            autoPhaseMenuItem.setEnabled(false);
            manualPhaseMenuItem.setEnabled(false);
            return;
        }

        // Enabling is narrowed by capability: auto phase needs the amplifier's capability, and a
        // brush motor without a motor encoder is excluded.
        if( state )
        {
            state = MainApplication.progMgr.ampInUse.features.isAmpAutoPhaseCapable();
            if( MainApplication.progMgr.ampInUse.features.isBrushSelected() && !MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() )
            {
                state = false;
            }
        }
        autoPhaseButton.setEnabled(state);
        autoPhaseMenuItem.setEnabled(state);
		// Manual phase needs auto phase enabled and a brushless motor.
		state = (state && MainApplication.progMgr.ampInUse.features.isBrushlessSelected() ) ;
		manualPhaseMenuItem.setEnabled(state);  // manual phase needs auto phase and a brushless motor
    }


    // this method writes the host configuration state and updates the gui for it
    public void setHostConfigState(short nextState)
    {
        // The host configuration word is written through parameter 149; for real amplifiers
        // handleCommandComplete updates the local copy once the set command completes.
        writeHostConfigWord((short) 0,nextState,(short) 149);

        // if the amplifier is virtual update the host configuration word
        if( MainApplication.progMgr.ampInUse.isAmpVirtual() )
            MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short) 0,nextState);

        // The tools are re-evaluated for the new state before the panel is told of it.
        initGuiComponents();
        if( configPanel != null )
            configPanel.setHostConfigState(nextState);
    }




    private void setCustomLock()
    {


	    // Nothing is done with no amplifier or on node type 0.
	    if(MainApplication.progMgr.ampInUse == null || MainApplication.progMgr.getNodeType()== 0)
            return;

        // The panel applies the custom lock for the current host configuration, and the toolbar
        // follows the same configuration.
        configPanel.setCustomLock(true,MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0));

        initHostCfgBasedToolbar();

    }


    //******************************************************
    //  Set Gui components for a fully locked CME.
    //***************************************
    private void setFullLock()
    {
        // Nothing is done with no amplifier or on node type 0.
        if(MainApplication.progMgr.ampInUse == null || MainApplication.progMgr.getNodeType()== 0)
            return;

        setBasicSetupEnabled(false);
        setPhasingToolsEnabled(false);
        setTuningToolsEnabled(false);
        setScopeEnabled(false);
        // Under a full lock only control, error log, properties and I/O line states stay usable.
        setControlEnabled(true);
        setErrorLogEnabled(true);
        setRenameEnabled(false);
        // false re-enables the disk, and on real amplifiers the flash and capable restore, tools.
        setMemoryMgtInProgress(false);

        ampPropertiesButton.setEnabled(true);
        propertiesMenuItem.setEnabled(true);
        ioLineStatesMenuItem.setEnabled(true);
        setAsciiEnabled(false);
        canConfigSetEnabled(false);
        // Firmware download stays available on real, non-multi-drop amplifiers even when fully
        // locked.
        if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
            loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.isMultiDropNode());
        else
            loadFirmwareMenuItem.setEnabled(false);
        if( configPanel!= null )
        {
            configPanel.setCMELocked(true,MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0));
        }
    }

   private void setUnlocked()
    {
        if(MainApplication.progMgr.ampInUse == null || MainApplication.progMgr.getNodeType()== 0 )
            return;

        // The panel is unlocked first, then the toolbar follows the host configuration.
        if( configPanel!= null )
            configPanel.setCMELocked(false,MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0));

        initHostCfgBasedToolbar();
    }

    /**
      * Sets the toolbar buttons according to the hostConfig value.
      */
    private void initHostCfgBasedToolbar()
    {
        short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);
        switch (hostCfg)
        {
        // Host configuration 1 turns on memory management and then, lacking a break, applies the
        // case 0 settings as well.
        case 1: // enable memory management, then fall through
            setMemoryMgtToolBarEnabled(true);
        case 0: // only basic setup tools
            // setAxisToolsEnabled(false) also turns off the basic setup group, so the last call
            // here turns it back on.
            setAxisToolsEnabled(false);
            setPhasingToolsEnabled(false);
            setTuningToolsEnabled(false);
            setExtendedBasicSetupEnabled(true);
            break;

        // Host configuration 2 enables every tool group.
        case 2: // enable all tools
            setAxisToolsEnabled(true);
            setPhasingToolsEnabled(true);
            setMemoryMgtToolBarEnabled(true);
            setTuningToolsEnabled(true);
            break;

        // Other values only enable the basic setup group.
        default:
            setExtendedBasicSetupEnabled(true);
            break;
        }

    }


    public void initGuiComponents()
    {
        // Unlocked goes through setUnlocked; lock level 2 applies the custom lock and any other
        // level the full lock.
        if(!cmeLock.isLocked())
            setUnlocked();
        else
            switch( cmeLock.getLockLevel() )
            {
                case 2: setCustomLock(); break;
                default: setFullLock();
            }
    }

    public void changeConfigPanel()
    {
        // The divider position is saved before and restored after the panel swap.
        int loc = jSplitPane.getDividerLocation();
        if( configPanel!= null ) {
            configPanel.setVisible(false);
        }

        // A new panel is built on each call; the old one is only hidden.
        configPanel = getConfigPanel();
        configPanel.setVisible(true);
        cfgPanelScrollPane = new JScrollPane(configPanel);
        jSplitPane.setRightComponent(cfgPanelScrollPane);
        jSplitPane.setDividerLocation(loc);
    }

    public void displayMotorType()
    {
        // An example label is "Brushless Motor" when the features string is "Brushless".
        motorTypeStatusBar.setText(MainApplication.progMgr.ampInUse.features.getMotorTypeString() + " Motor");
    }

    //******************************************
    //  Public methods
    //******************************************

    public void setWindowInFocus(Window window)
    {
        // Plain store; nothing here checks the window.
        m_windowInFocus = window;
    }

    public Window getWindowInFocus()
    {
        return m_windowInFocus;
    }

    public void addOpenWindow( Window window )
    {
        // The main frame never goes in its own child list.
        if( window instanceof MainFrame ) {
            return;
        }

        // Duplicates are not filtered; removeOpenWindow removes one entry per call.
        openWindowList.add(window);
        setWindowInFocus(window);
    }

    public void removeOpenWindow( Window window )
    {
        openWindowList.remove(window);
    }

    /**
     * Closes the amplifier connection after a communication error.
     */
    public void closeAmpForCommError()
    {
        // Amp state 2 offers a save to disk before the connection closes.
        if( MainApplication.progMgr.ampInUse != null && MainApplication.progMgr.ampInUse.getAmpState() == 2 )
        {
            int userResponse = CmeMsgBox.displayYesNoCancelDialog("Do you want to save your data before\nclosing the connection to the " +MainApplication.progMgr.ampInUse.getDeviceTypeName()+ "?","Close Amplifier Connection");

            if( userResponse == JOptionPane.YES_OPTION )
                MainApplication.progMgr.ampInUse.saveAmpToDisk();
        }
        // Closes the connection first, then any child windows still open.
        closeAmplifier();
        closeAllChildWindows();
    }

    // cleans up the gui when a virtual amplifier is closed
    public void closeVirtualAmplifier()
    {
		// Clears the GUI, then re-enables firmware download for non-multi-drop nodes and the comm
		// items.
		cleanUpGuiUponClosingAmp();

	    loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse.isMultiDropNode());

	    commLogMenuItem.setEnabled(true);
	    commWizardMenuItem.setEnabled(true);
    }

    /**This method closes the current amplifier or Io module*/
    public void closeAmplifier()
    {
        // I/O modules take their own shorter close path.
        if( MainApplication.progMgr.isIoModule() )
        {
            closeIoModule();
            return;
        }

        if( MainApplication.progMgr.ampInUse == null )
            return;

        // Virtual amplifiers get their GUI cleanup first; the remaining steps run for them as
        // well.
        if( MainApplication.progMgr.ampInUse.isAmpVirtual() )
            closeVirtualAmplifier();

        // The monitor timer stops before disconnecting so no update reads a closed amplifier.
        stopMonitorTimer();
		// Clearing the scope makes initDataDependentScreens build a new one for the next
		// amplifier.
		oscopeScreen = null;
        MainApplication.progMgr.disconnectAmplifier();
        // ampInUse is still set after disconnectAmplifier; its command-complete observer is
        // removed here.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);

        cleanUpGuiUponClosingAmp();
        StickySettings.writeSetupToFile();
        // The unsupported-firmware flag is cleared so the next connection starts fresh.
        MainApplication.progMgr.ampInUse.setUnsupportedFirmwareMode(false);
    }

    public void closeIoModule()
    {
        // Disconnects and clears the same observer and flag as closeAmplifier, without the GUI
        // cleanup.
        MainApplication.progMgr.disconnectAmplifier();
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.setUnsupportedFirmwareMode(false);
	}

    public void initGuiForIoModule()
    {
        // The right pane is emptied and every amplifier tool except the comm items is disabled.
        setEmptyPanel();
        setAxisToolsEnabled(false);
        cmeLockMenuItem.setEnabled(false);

        autoPhaseButton.setEnabled(false);
        autoPhaseMenuItem.setEnabled(false);
        manualPhaseMenuItem.setEnabled(false);

        toDiskButton.setEnabled(false);
        toFlashButton.setEnabled(false);
        saveAmpToDiskMenuItem.setEnabled(false);
        restoreAmpFromDiskMenuItem.setEnabled(false);
        restoreCvmProgMenuItem.setEnabled(false);
        restoreCamTableMenuItem.setEnabled(false);
        fromFlashButton.setEnabled(false);
        ioLineStatesMenuItem.setEnabled(false);
        asciiMenuItem.setEnabled(false);
        autoTuneButton.setEnabled(false);
        autoTuneMenuItem.setEnabled(false);
        clearTitleAndStatusBar();
    }

    private void cleanUpGuiUponClosingAmp()
    {
		// Windows close first, then the tools are reset and the status row cleared.
		closeAllChildWindows();
        setEmptyPanel();
		setAxisToolsEnabled(false);
		cmeLockMenuItem.setEnabled(true);
		setPhasingToolsEnabled(false);
		setTuningToolsEnabled(false);
		setMemoryMgtToolBarEnabled(false);
		clearTitleAndStatusBar();
		// While a firmware download runs, the comm wizard stays disabled.
		if( MainApplication.progMgr.isDownloadFirmwareInProgress() )
		    commWizardMenuItem.setEnabled(false);
    }

    private void clearTitleAndStatusBar()
    {
        // Restores the plain title and blanks the three text labels.
        setTitle(CompanyInfo.getMainWindowTitle() + " V5.1 Beta 1");

    	motorTypeStatusBar.setText("");
    	operatingModeStatusBar.setText("");
    	enabledDisabledStatusBar.setBackground(SystemColor.control);
    	enabledDisabledStatusBar.setText("");
        operatingModeStatusBar.setBackground(SystemColor.control);
        enabledDisabledStatusBar.setBackground(Color.getColor("Control"));
        enabledDisabledStatusBar.setText("");
    }


    public void setEmptyPanel()
    {
        if (configPanel != null) {
            configPanel.setVisible(false);
        }

        int loc = jSplitPane.getDividerLocation();
        // Adding at JSplitPane.RIGHT replaces the current right component; the divider position is
        // kept.
        jSplitPane.add(emptyPanel, JSplitPane.RIGHT);
        jSplitPane.setDividerLocation(loc);
    }

    protected void handleCommandComplete(CommCommand cmd)
    {
        // CVM commands go to the synchronized handler that may wake getCvmStatus.
        if (cmd.isCvmCommand()) {
            handleCvmCmdComplete(cmd);
            return;
        }

        super.handleCommandComplete(cmd);

        // A completed set of parameter 149 updates the local host configuration word.
        if ((cmd.getParameterId() == 149)
            && (cmd.isSetCommand() ))
        {
            MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short) 0, cmd);
        }
    }

    private synchronized void handleCvmCmdComplete(CommCommand cmd)
    {
        switch (cmd.getSubCommand())
        {
        // Subcommand 17 carries the CVM status; bit 0 set means running, so a status of 0x0003
        // gives true, and notify wakes the waiting getCvmStatus.
        case 17: // cvm status
            short status = Utility.bytesToShort(cmd.getRawRxData());
            cvmRunning = (status & 1) == 1;
            notify();
            break;
        }
    }

    public void closeAllChildWindows()
    {
        if( openWindowList != null )
        {
            LinkedList tempList = new LinkedList();
            while( openWindowList.size() != 0 )
            {
                // Windows are disposed from the end; comm logs are collected to be kept.
                Window window = (Window) openWindowList.removeLast();
                if( isWindowCommLog(window) )
                    tempList.add(window);
                else
                    window.dispose();
            }

            // The list is replaced only when a comm log was kept; otherwise the drained original
            // list stays in place.
            if( tempList.size() > 0 )
                openWindowList = tempList;
        }
    }

    /**
     * This method will return true if the window is the communications log window.
     * @param window the window to check if it is the comm log window.
     * @return true if the window is a comm log window.
     */
    private boolean isWindowCommLog(Object window)
    {
        // Only CommLog instances count.
        if( window instanceof CommLog )
            return true;

        return false;
    }

    /** This method is used to determine if Trace is running
     * @precondition none.
     * @postconditions none.
     * @return boolean    true if Oscope is running.
     */
    public boolean isTraceRunning()
    {
        // No scope yet means no trace.
        if( oscopeScreen == null )
            return false;
        else
            return oscopeScreen.isTraceRunning();
    }

    /** This method is used to determine if auto tune is running.
      * @precondition none.
      * @postconditions none.
      * @return boolean    true if in Auto Tune mode.
      */
    public boolean isAutoTuneRunning()
    {
        return m_autoTuneInProgress;
    }

    /** Sets the GUI into auto-phase mode, closing all windows except the
      * auto phase and communications log windows. */
    public void setAutoPhaseMode(boolean autoPhaseMode)
    {
        // False changes nothing, and true keeps only AutoPhaseDialog and comm log windows.
        if( autoPhaseMode && openWindowList!=null )
        {
            // Drained from the end; auto phase dialogs and comm logs are kept.
            LinkedList tempList = new LinkedList();
            while( openWindowList.size() != 0 )
            {
                Window window = (Window) openWindowList.removeLast();
                if( window instanceof AutoPhaseDialog )
                    tempList.add(window);
                else if( isWindowCommLog(window) )
                    tempList.add(window);
                else
                    window.dispose();
            }
            openWindowList = tempList;
        }
    }

    // this method is used to set the stepnet tuning mode
    public void setStepnetTunningMode( boolean b )
    {
        // Same pattern as setAutoTuneMode, using the stepnet enable call on the panel.
        m_autoTuneInProgress = b;
        setAxisToolsEnabled(!b);
        setExtendedBasicSetupEnabled(!b);
        setPhasingToolsEnabled(!b);
        setTuningToolsEnabled(!b);
        setMemoryMgtToolBarEnabled(!b);
        // Control panel and error log stay available in both directions.
        setControlEnabled(true);
        setErrorLogEnabled(true);

        copleyTree.setEnabled(!b);
        configPanel.stepNetEnableAll(!b);
        commWizardMenuItem.setEnabled(!b);
        traceViewerMenuItem.setEnabled(!b);
        controlPanelScreen.setAutoTuneMode(b);

        // Entering the mode keeps only error log, control panel, stepnet tuning and comm log
        // windows.
        if( b && openWindowList!=null )
        {
            LinkedList tempList = new LinkedList();
            while( openWindowList.size() != 0 )
            {
                Window window = (Window) openWindowList.removeLast();
                if( (window instanceof ErrorLogFrame) ||
                    (window instanceof ControlsPanel) ||
                    (window instanceof OScopeStepnetTuning) ||
                    (window instanceof CommLog) )
                    tempList.add(window);
                else
                    window.dispose();
            }
            openWindowList = tempList;
        }
    }

    // this method is used to enable and disble cam mode
    public void setCamMode( boolean b )
    {
        // Camming disables basic setup and the CVM button while it runs.
        setBasicSetupEnabled(!b);
        configPanel.setCvmButtonEnabled(!b);
    }

    // this method is used to enable and disable cvm mode
    public void setCvmMode( boolean b )
    {
        setBasicSetupEnabled(!b);
        // true disables the memory tools, since setMemoryMgtInProgress takes the in-progress flag.
        setMemoryMgtInProgress(b);
        setPhasingToolsEnabled(!b);
        setTuningToolsEnabled(!b);
        configPanel.setCvmScreenOpen(!b);
        if( oscopeScreen !=null ) {
            oscopeScreen.setCvmMode(b);
        }

        // The current loop screen's auto tune button follows the mode.
        iLoopScreen.disableAutoTuneButton(!b);
        // Virtual amplifiers never get the cam button.
        if( MainApplication.progMgr.ampInUse.isAmpVirtual() )
            configPanel.enableCamButton(false);
        else
            configPanel.enableCamButton(!b);
        commWizardMenuItem.setEnabled(!b);
    }

    /** This method disables things from happening while auto tune is running.
     * @ postconditions M_autoTuneInProgress is changed to b.
     * @param b
     *              True (b = true) if AutoTune is running, False (b =false) if it is not.
     */
    public void setAutoTuneMode(boolean b)
    {
        // Tools are disabled while tuning runs and re-enabled after; control and error log stay
        // on.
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

        // set auto tune mode for each current loop screen
        for( int i=0; i<openWindowList.size(); i++ )
        {
            // Each open current loop screen is told of the mode.
            Object window = openWindowList.get(i);
            if( window instanceof ILoopScreen )
                ((ILoopScreen)window).setAutoTuneMode(b);
        }

        // Entering the mode keeps only error log, current loop, control panel and comm log
        // windows.
        if( b && openWindowList!=null )
        {
            LinkedList tempList = new LinkedList();
            while( openWindowList.size() != 0 )
            {
                Window window = (Window) openWindowList.removeLast();
                if( (window instanceof ErrorLogFrame) || (window instanceof ILoopScreen) || (window instanceof ControlsPanel) || (window instanceof CommLog) )
                    tempList.add(window);
                else
                    window.dispose();
            }
            openWindowList = tempList;
        }
    }

    /** This method shows the release notes file. */
    private void jMenuHelpReleaseNotes_actionPerformed(ActionEvent e)
    {
        // show notes file in a text viewer
        TextFileEditor viewer = new TextFileEditor(this, "ReleaseNotes.txt",false);
        // Modeless viewer for ReleaseNotes.txt, centred on the frame.
        viewer.pack();
        viewer.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                      viewer.getSize(),
                                                      this.getLocation()));
        viewer.show();
        repaint();
    }

    // Start the application registered for the file type
    public void startPdfReader(String fileName)
    {
        // Uses the same Windows file-handler prefix as the web pages, so the program registered
        // for the file type opens it.
        String startPDFreaderCmd = WINDOWS_START_BROWSER_CMD + fileName;
        try
        {
            String osName = System.getProperty("os.name");
            if (osName.indexOf("Windows") == 0)
            {
                // Windows only; other systems get no action and no message.
                Runtime.getRuntime().exec(WINDOWS_START_BROWSER_CMD + fileName);
            }
        }
        catch (Exception ex)
        {
            CmeMsgBox.displayWarningDialog("Could not open application to read a file of type .pdf","Using CME 2 Error");
        }
        repaint();
    }



    private void manualPhaseMenuItem_actionPerformed(ActionEvent e)
    {
        // Modal: show blocks until the dialog closes.
        ManualPhase manualPhaseDialog= new ManualPhase(this,true);
        manualPhaseDialog.pack();
        manualPhaseDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                                 manualPhaseDialog.getSize(),
                                                                 this.getLocation()));
        manualPhaseDialog.show();
		repaint();
    }

    private void traceViewerMenuItem_actionPerformed(ActionEvent e)
    {
        // A new viewer is built on each use.
        OScopeFileViewer scopeFileViewer = new OScopeFileViewer();
        scopeFileViewer.pack();
        scopeFileViewer.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                                 scopeFileViewer.getSize(),
                                                                 this.getLocation()));
        scopeFileViewer.show();
		repaint();
    }

    /**
     * This method will set up the operating mode status bar according to the commutation type
     * and brush mode enable.
     */
    public void operatingModeStatusBarSetUp()
    {
        // Parameter 135 equal to 1, or a stepper-capable amplifier, shows no commutation text.
        short AmpType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 135, (short) 0));
        if( AmpType == 1 || MainApplication.progMgr.ampInUse.features.isAmpStepperCapable() ) {
            operatingModeStatusBar.setText("");
            operatingModeStatusBar.setBackground(SystemColor.control);
            return;
        }

        // Parameter 178 chooses the text; values outside 1 to 5 keep "Sine Commutation" on the
        // control background.
        short commutaion = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0));
        String commutationText = "Sine Commutation";
        operatingModeStatusBar.setBackground(SystemColor.control);
        switch (commutaion)
        {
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

        default:
            break;
        }

        // Desired state 5 overrides the text and keeps the background; value 1 with state 5 shows
        // "External Commutation" on the info colour.
        if( m_ampDesiredState == 5 )
            commutationText = "External Commutation";

        operatingModeStatusBar.setText(commutationText);
    }


    // check the current limit against the continuous current limit
    public boolean checkContinuousCurrentOK(String desiredValue)
    {
        // Parameter 34 at subindex 37 is the limit; a request of "6.5" against 5.0 fails and one
        // equal to the limit passes.
        double contCurrLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
        double desiredCurrent = MyDouble.parseDouble(desiredValue);

        if (desiredCurrent > contCurrLim)
            return false;

        return true;
    }

    // check the current limit against the peak current limit
    public boolean checkPeakCurrentOK(String desiredValue)
    {
        // Parameter 33 at subindex 37 is the limit, compared the same way.
        double peakCurrLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37));
        double desiredCurrent = MyDouble.parseDouble(desiredValue);

        if (desiredCurrent > peakCurrLim)
            return false;

        return true;
    }


    /**
      * Creates the subscreen objects. These objects are only created once between 'connects',
      * and a handle to them is kept by mainFrame.
      */

    public void createScreens()
    {
        // Screens built once per connection; the setter and action methods assume they exist.
        controlPanelScreen = new ControlsPanel();
        commLogScreen = new CommLog();
        iLoopScreen = new ILoopScreen();
        vLoopScreen = new VLoopFrame();
        pLoopScreen = new PositionLoopFrame(this);
        stepperPositionScreen = new StepperPositionFrame(this);

        faultScreen = new FaultConfiguration(this, "", true);
        regenScreen = new RegenScreen(this,true);
        analogCmdScreen = new AnalogCommand();
        pwmScreen = new PWMCommand();
        positionInputScreen = new PositionInput();
        cammingScreen = new CammingFrame();

        fGenScreen = new FunctionGeneratorFrame();
        stepnetTuningScreen = new OScopeStepnetTuning();
        homeScreen = new HomeFrame(this, "", true);
        encoderCorrectionsScreen = new EncoderCorrectionsFrame();
        autoPhaseScreen = new AutoPhaseDialog(this, "Auto Phase", true);
        renameAmpScreen = new RenameAmplifierDialog(this, "Rename Amplifier", true);
        ioLineStateScreen = new ioLineStates();
        lockScreen = new CmeLockScreen(this,true);
        ampPropertiesScreen=new AmpProperties();
        errorLogScreen=new ErrorLogFrame();
        autoTuneScreen = new AutoTuneDialog(this,"Auto Tune",true);
        // The CVM screen is built only when the CVM library jar is present.
        if( isCvmResourceAvailable() )
            cvmConfigScreen = new CvmConfigScreen();
        progVelCurScreen = new ProgramVelCurScreen();
        progPositionScreen = new ProgramPositionScreen();
        filterConfigScreen = new FilterConfigFrame();
        // built last: it looks up the loop, filter and control screens made above
        freqScreen = new FreqAnalysisScreen();
    }

    /**
      * Initializes the data-dependent screen objects, which depend on the amplifier
      * in use and are re-created for it.
      */

    public void initDataDependentScreens()
    {
        // The scope is reused unless closeAmplifier set it to null.
        if( oscopeScreen==null )
            oscopeScreen = new OScope();

        createIOscreen();
        createMotorScreen();
        // Any previous network screen is disposed before the new one replaces it.
        if( networkConfigScreen != null )
            networkConfigScreen.dispose();

        if( motorScreen != null )
            motorScreen.dispose();

        // A new network config screen is built on every call. Observers added earlier through
        // addScreenChangedObserver(CAN_CONFIG_SCREEN) stay on the previous screen. ScreenFactory
        // picks it by the networks the amplifier supports, and gives null when it supports none.
        networkConfigScreen = ScreenFactory.createNetworkScreen();
    }

    /** Create an instance of the I/O screen according to the hardware type. */
    private void createIOscreen()
    {
        // A visible I/O screen is kept instead of being rebuilt.
        if( ioScreen != null && ioScreen.isVisible() )
            return;

        // ScreenFactory picks the screen by hardware type; it gives null for types with no I/O screen.
        ioScreen = ScreenFactory.createIoScreen();
    }

    /** Create an instance of the motor/encoder screen according to the amplifier type
      * and whether the motor is linear or rotary. */
    private void createMotorScreen()
    {
        // Stepper drive and linear motion choose one of four motor/encoder screens.
        if( MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor() )
        {
            if( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
            {
                motorScreen = new MotorEncoderStepperLinear(this,"",true);
            }
            else
            {
                motorScreen = new MotorEncoderStepperRotary(this,"",true);
            }
        }
        else // not a stepper amp
        {
            if( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
                motorScreen = new MotorEncoderLinear(this,"",true);
            else
                motorScreen = new MotorEncoderRotary(this,"",true);
        }
    }

    public void setCvmScreenVisible()
    {
        // Without the library the CVM screen does not exist, so a warning is shown instead.
        if( !isCvmResourceAvailable() )
        {
            CmeMsgBox.displayWarningDialog(this,"The " + GuiUtilities.PROGRAM_TITLE + " screen can not be displayed\n" +
                                               "because of missing software libraries.  You will need to\n" +
                                               "re-install CME 2 to fix this problem.",
                                               "Missing Software Libraries");
            return;
        }

        // Wait cursor during setup; nothing here resets it.
        setCursor(Cursor.WAIT_CURSOR);
        cvmConfigScreen.pack();
        cvmConfigScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                               cvmConfigScreen.getSize(),
                                                               this.getLocation()));
        cvmConfigScreen.show();
    }

    private boolean isCvmResourceAvailable()
    {
        // check to make sure the user has the correct jars and directories
        File f = new File("CvmLib");
        // Looks in the CvmLib directory under the working directory for the jar name, ignoring
        // case.
        if( f.exists() )
        {
            String [] dir = f.list();
            for(int i=0; i < dir.length; i++)
                if( dir[i].compareToIgnoreCase("CopleyCvmLib.jar")==0 )
                    return true;
        }

        return false;
    }


    /**
     * This method will enable/disable the comm wizard menu item
     * @param b True sets it enabled.
     */
    public void enableCommWizardMenuItem(boolean b)
    {
        commWizardMenuItem.setEnabled(b);
    }

    private boolean isOutdatedFirmwareUsed(float fwVersion) {

    	// Below the features' minimum for the latest features counts as outdated.
    	if(fwVersion < MainApplication.progMgr.ampInUse.features.getMinFWforLatestFeatures()){
    		return true;
    	}

    	return false;
    }

    private float getMinimumSupportedVersion() {
        // Amp types 0 and 1 need 2.46, type 2 needs 3.32, and others have no minimum.
        switch (MainApplication.progMgr.ampInUse.getAmpType()) {
            case 0:
                return 2.46f;
            case 1:
                return 2.46f;
            case 2:
                return 3.32f;
            default:
                return 0.0f;
        }
    }

    private void handleUnsupportedFirmware(String msg) {
        // Warns, marks unsupported mode and disables the tool groups, leaving firmware download
        // for non-multi-drop nodes.
        CmeMsgBox.displayWarningDialog(this, msg, "Unsupported Firmware");
        MainApplication.progMgr.ampInUse.setUnsupportedFirmwareMode(true);
        setAxisToolsEnabled(false);
        setPhasingToolsEnabled(false);
        setTuningToolsEnabled(false);
        loadFirmwareMenuItem.setEnabled(!MainApplication.progMgr.ampInUse
                .isMultiDropNode());
    }

    protected void commErrorOccurred()
    {
        // Stops polling and drops pending commands in sendList after a comm error.
        stopMonitorTimer();
        sendList.clear();
    }

    protected void refreshScreen()
    {
        // Polling resumes through the monitor timer.
        startMonitorTimer();
    }

    private void asciiMenuItem_actionPerformed()
    {
        // Built on first use and reused afterwards.
        if( asciiScreen==null )
            asciiScreen = new AsciiCmdScreen();

        asciiScreen.pack();
        asciiScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                           asciiScreen.getSize(),
                                                           this.getLocation()));
        asciiScreen.show();
    }


    /**Enables or disables the firmware recovery menu item.  It is always disabled
     * when the communication device is CAN.*/
    public void enableCaptureMenu(boolean enabled)
    {
        if( MainApplication.progMgr.isCommDeviceTypeCan() )
        {
            captureMenuItem.setEnabled(false);
            return;
        }
        captureMenuItem.setEnabled(enabled);
    }

    private void restoreCamTableMenuItem_actionPerformed()
    {
        // Requests the CVM status and waits up to WAIT_TIMEOUT for the reply.
        getCvmStatus();

        // A running CVM program must stop first; a refusal cancels the restore.
        if( cvmRunning ) {
            if( !MainApplication.progMgr.stopCvmProgram() ) {
                return;
            }
        }

        // The amplifier is software-disabled before cam tables go to flash.
        if (!MainApplication.progMgr.softwareDisableAmplifier("Cam tables are saved to flash", false, false) ) {
            return;
        }

        CamTableFile camFile = new CamTableFile();
        // The file is closed and the method returns if the check rejects it or throws.
        if (camFile.openFile(this, (byte) 1, "Restore Cam Table From Disk")==true)
        {
            try
            {
                if (!camFile.isCopleyFile())
                {
                    CmeMsgBox.displayInformationDialog(this,
                        "Only Northwind .cct Cam Table files can be loaded from the main menu.\n" +
                        "Use the Camming screen to load user generated cam table files.",
                        "Cam Table File");
                    camFile.close();
                    return;
                }
            }
            catch (Exception ex)
            {
                CmeMsgBox.displayWarningDialog(this,"The Cam Table will not be saved for the following reason:\n\n"+ex.getMessage(), "Restore Cam Table");
                camFile.close();
                return;
            }
        }
        else
            return;

        // On failure the cursor and items are restored; on success they stay disabled here.
        setCursor(Cursor.WAIT_CURSOR);
        setRestoreMenuItemsEnabled(false);
        if( !cammingScreen.restoreTablesFromDisk(camFile) ) {
            setRestoreMenuItemsEnabled(true);
            setCursor(Cursor.DEFAULT_CURSOR);
        }
    }


    /**
     * This method will either enable or disable the restore cam and CVM program menu items.
     * @param enabled
     */
    public void setRestoreMenuItemsEnabled( boolean enabled )
    {
        // The two restore items are always set together.
        restoreCvmProgMenuItem.setEnabled(enabled);
        restoreCamTableMenuItem.setEnabled(enabled);
    }

    private void restoreCvmProgMenuItem_actionPerformed()
    {
        // Same sequence as the cam table restore: status, stop, disable, pick file, validate.
        getCvmStatus();

        if( cvmRunning ) {
            if( !MainApplication.progMgr.stopCvmProgram() ) {
                return;
            }
        }

        if (!MainApplication.progMgr.softwareDisableAmplifier("CVM Program is saved to flash", false, false) ) {
            return;
        }

        CvmProgramFile cvmProgFile=new CvmProgramFile();
        boolean result = cvmProgFile.openFile(MainApplication.mainFrame, (byte) 1, "Restore " + GuiUtilities.PROGRAM_TITLE + " from Disk");
        if( !result )
        {
            return;
        }
        try
        {
            // isValid returns an error message, or null for a usable file.
            String errorMsg=cvmProgFile.isValid();
            if( errorMsg != null )
            {
                CmeMsgBox.displayWarningDialog(errorMsg,"File Read Error");
                cvmProgFile.closeFile();
                return;
            }
        }
        catch( Exception ex )
        {
            CmeMsgBox.displayWarningDialog(this,"Corrupt data in file.","Error opening file");
            return;
        }

        setCursor(Cursor.WAIT_CURSOR);
        setRestoreMenuItemsEnabled(false);

        // Send the cvm file to the amplifier.
        if( !cvmConfigScreen.restoreCvmToFlash( cvmProgFile ) ) {
            setCursor(Cursor.DEFAULT_CURSOR);
            setRestoreMenuItemsEnabled(true);
        }
    }


    // requests the cvm status and waits for the reply
    private synchronized void getCvmStatus()
    {
        // Synchronized, so the wait releases the lock and handleCvmCmdComplete's notify ends it;
        // with no reply within WAIT_TIMEOUT, cvmRunning keeps its previous value.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                      (byte) 20,
                                                      (short) 17,
                                                      CvmCommand.subCmdStrings[17]) );

        try
        {
            wait(WAIT_TIMEOUT);
        }
        catch (InterruptedException ex)
        {
        }
    }


    private void allDocsMenuItem_actionPerformed()
    {
        // The picked document is opened through startPdfReader.
        UserGuidesFile userGuides=new UserGuidesFile();
        boolean result = userGuides.openFile(MainApplication.mainFrame, (byte) 1, "All CME 2 Documents");
        if( result )
        {
            String  path=userGuides.getFilePath();
            startPdfReader(path);
        }
    }

    //**********************************************************************************************************
    // These methods are used for adding observers to certain windows to know when changes have been made

  	public void addScreenChangedObserver(int id,Observer o)
  	{
  	    // Each id maps to one screen's observable; network screen observers are skipped when that
  	    // screen is null.
  	    switch (id)
        {
        case PWM_SCREEN:
            pwmScreen.pwmCommandControlChangeObservable().addObserver(o);
            break;
        case POS_INPUT_SCREEN:
            positionInputScreen.digitalPositionControlChangeObservable().addObserver(o);
            break;
        case CAN_CONFIG_SCREEN:
            if( networkConfigScreen != null )
                networkConfigScreen.canAddressChangeObservable().addObserver(o);
            break;
        case CAMMING_SCREEN:
            cammingScreen.digitalPositionControlChangeObservable().addObserver(o);
            break;
        default:
            break;
        }
    }

  	public void removeScreenChangedObserver(int id,Observer o)
	{
  	    // Mirrors addScreenChangedObserver with deleteObserver.
  	    switch (id)
        {
        case PWM_SCREEN:
            pwmScreen.pwmCommandControlChangeObservable().deleteObserver(o);
            break;
        case POS_INPUT_SCREEN:
            positionInputScreen.digitalPositionControlChangeObservable().deleteObserver(o);
            break;
        case CAN_CONFIG_SCREEN:
            if( networkConfigScreen != null )
                networkConfigScreen.canAddressChangeObservable().deleteObserver(o);
            break;
        case CAMMING_SCREEN:
            cammingScreen.digitalPositionControlChangeObservable().deleteObserver(o);
            break;
        default:
            break;
        }
    }

    //**********************************************************************************************************

    private void setScreenVisible(Window w)
    {
        // Packs, centres on this frame, then shows.
        w.pack();
        w.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                                                 w.getSize(),
                                                 this.getLocation()));
        w.show();
    }

    //**************************************************************************************
    //      LoadImage Method  -- loads a toolbar icon from the Images resource folder
    //**************************************************************************************

    public ImageIcon LoadImage(String name) {
        // The resource is resolved relative to this class's package.
        URL location = getClass().getResource("Images/"+name);
        return new ImageIcon(location);
    }


    /** This method will sets the comm log menu item true and false.
     * @param enabled
     *          true is menu item is to be enabled
     *          false if menu item is to be disabled
     */
    public void setCommLogMenuEnabled( boolean enabled )
    {
        commLogMenuItem.setEnabled(enabled);
    }

    //**************************************************************************************
    //  Key listeners
    //**************************************************************************************
    public void keyPressed(KeyEvent e)
    {
        // The superclass handles its keys first; Ctrl+Shift+Alt+B then opens the boot loader
        // screen.
        super.keyPressed(e);
        int keyCode = e.getKeyCode();
        switch (keyCode)
        {
            case KeyEvent.VK_B:
                if(e.isShiftDown() && e.isControlDown() && e.isAltDown())
             	    this.showDownloadBootScreen();
                break;
        }

    }

    /** This method is used to enable or disable the commwizard
      * @param enabled
      *         true if commmwizard needs to be enabled false otherwise.
      */
    public void setCommWizardEnabled(boolean enabled)
    {
        commWizardMenuItem.setEnabled(enabled);
  }

    public void showDownloadBootScreen()
    {
    	// A new modal screen is built on each call.
    	downloadBootScreen = new DownloadBootLoaderScreen(this,true);
     	downloadBootScreen.pack();
        downloadBootScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                downloadBootScreen.getSize(),
                this.getLocation()));
        downloadBootScreen.show();
    }

}
