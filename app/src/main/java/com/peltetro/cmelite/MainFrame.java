/*
 * The application's main Swing window. It builds the menu bar, the toolbar actions and the status
 * labels, and swaps the central configuration panel as the amplifier connection changes.
 * makeAmpAvailableForUse is the entry point once ProgramManager has an amplifier: it checks the
 * firmware version, registers observers, enables the tools and starts the events timer, and
 * closeAmplifier undoes those steps. A firmware download runs on a DownloadFlashThread that a 250
 * ms Swing timer polls, ending in firmwareDownloadDone or downloadCommError. Child windows
 * register in openWindowList so they can be closed together before a disconnect, a download or an
 * exit.
 */
package com.peltetro.cmelite;

import com.borland.jbcl.layout.XYLayout;
import com.peltetro.cme2.CompanyInfo;
import com.peltetro.cme2.CopleyElfFile;
import com.peltetro.cme2.CopleyFileFilter;
import com.peltetro.cme2.ElfFileError;
import com.peltetro.cme2.ProgressFrame;
import com.peltetro.util.Utility;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.DownloadFlashThread;
import com.peltetro.cme2.MainFrame_AboutBox;
import com.peltetro.cme2.ProgramManager;
import com.peltetro.cme2.SaveDataDialog;
import com.peltetro.cme2.ScopeFileViewer;
import com.peltetro.cme2.StickySettings;
import com.peltetro.cme2.TextFileEditor;
import com.peltetro.cme2.ioLineStates;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * This is the main frame being displayed on the screen, it contains
 * other frames like the commConfigScreen etc.
 *
 *
 */
/************************************************************************/
public class MainFrame extends CME2Frame
{
  /**
   * The trailing space separates the name from SOFTWARE_VERSION when the two are joined, giving
   * the title "CIE V1.0 Beta 1".
   */
  public static final String PROGRAM_NAME = "CIE " ;
  public static final String SOFTWARE_VERSION = "V1.0 Beta 1";
  public static final String HELP_TITLE = "CIE Help";

	/**
	 * Field initializers, including every menu item and button, have already run when this body
	 * starts. The order below matters: the dialogs and mainFrame must exist before jbInit, because
	 * jbInit loads icons through mainFrame.
	 */
	public MainFrame( ProgramManager pm )
	{
		programMgr = pm;
    // Creates the current-loop frame, the CAN address dialog and the fault configuration dialog
    // before any other setup step.
    initializeConfigPanelFrames();
    decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
		// Starting with emptyPanel lets the first changeConfigPanel call remove the placeholder
		// that jbInit adds at the same grid cell.
		configPanelFrame = emptyPanel;
		renameAmpDialog = new RenameAmplifierDialog( this, "Rename Amplifier", true );
		commConfigScreen = new CommConfigScreen( this, "Configure Communications", true );
    ioLineStateScreen = new ioLineStates();
    amplifierProperties = new AmplifierProperties( this );
    // Turns on window-event delivery to processWindowEvent, which routes focus and close events.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    m_restoreAmpAfterFUP = false;
    errorLogFrame = new ErrorLogFrame( this );
    // The timer is created here but is only started in makeAmpAvailableForUse and refreshScreen.
    m_eventsTimer = new Timer( EVENTS_TIMER_RATE, new EventsTimerListener() );
		// This must come before jbInit, which calls mainFrame.LoadImage for the toolbar icons.
		mainFrame = this;
		try
		{
			jbInit();
		}
		catch ( Exception e )
		{
			// A failure in jbInit is printed, and construction still completes with a partly built
			// window.
			e.printStackTrace();
		}
	}

/**
 * main component initialization
 * @throws Exception
 */
/************************************************************************/
	protected void jbInit( ) throws Exception
	{
		setResizable( false );
		setIconImage( LoadImage( "stdicon.gif" ).getImage() );
		operatingModeStatusBar.setOpaque( true );  
		operatingModeStatusBar.setPreferredSize( new Dimension( 195, 18 ) );
        setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		mainToolBar.setBorder(null);
		contentPane = ( JPanel ) this.getContentPane();
		border1 = BorderFactory.createBevelBorder( BevelBorder.LOWERED, Color.white, Color.white, new Color(178, 178, 178), new Color(124, 124, 124) );
		contentPane.setLayout( gridBagLayout1 );
		this.setSize( new Dimension( 483, 415 ) );
		this.setTitle( PROGRAM_NAME + SOFTWARE_VERSION);
		// The menus must exist before createActionComponents adds the action-backed items to
		// amplifierMenu.
		menuBarInit();
		// Replaces the initial scope, error-log, properties and memory buttons with the buttons
		// that toolBar.add(Action) returns. The sizing and icon calls below therefore have to
		// follow this line, or they would style the discarded instances.
		createActionComponents( mainToolBar, amplifierMenu, axisPopupMenu, this );
		// Both groups start disabled and are only enabled by initToolbar once an amplifier with
		// supported firmware is in use.
		setAxisToolsEnabled( false );
		setMemoryMgtToolBarEnabled( false );
		operatingModeStatusBar.setBackground(SystemColor.control);
		operatingModeStatusBar.setBorder(border1);
        operatingModeStatusBar.setMaximumSize(new Dimension( 195, 18 ) );  
        operatingModeStatusBar.setMinimumSize(new Dimension( 195, 18 ) );  
		operatingModeStatusBar.setText(""); 
		enabledDisabledStatusBar.setOpaque(true);
        enabledDisabledStatusBar.setPreferredSize( new Dimension( 143, 18 ) );  
		enabledDisabledStatusBar.setBorder(border1);
        enabledDisabledStatusBar.setMaximumSize(new Dimension( 143, 18 ));  
        enabledDisabledStatusBar.setMinimumSize(new Dimension( 143, 18 ));  
		enabledDisabledStatusBar.setText("");
		mainToolBar.setRollover(true);
		mainToolBar.setFloatable(false);
        // Each toolbar button is fixed at 32x28 with zero margins so that its icon fills it. The
        // actions carry no name or icon of their own, so the tooltip and icon must be set here.
        errorLogButton.setMaximumSize(new Dimension(32, 28));
        errorLogButton.setMinimumSize(new Dimension(32, 28));
        errorLogButton.setPreferredSize( new Dimension(32, 28) );
        errorLogButton.setToolTipText( "Error Log" );
        errorLogButton.setIcon( mainFrame.LoadImage("err.gif") );
        errorLogButton.setMargin(new Insets(0, 0, 0, 0));
        scopeButton.setMaximumSize(new Dimension(32, 28));
        scopeButton.setMinimumSize(new Dimension(32, 28));
        scopeButton.setPreferredSize( new Dimension(32, 28) );
        scopeButton.setToolTipText( "Scope" );
        scopeButton.setIcon( mainFrame.LoadImage("scope.gif") );
        scopeButton.setMargin(new Insets(0, 0, 0, 0));
        ampPropertiesButton.setMaximumSize(new Dimension(32, 28));
        ampPropertiesButton.setMinimumSize(new Dimension(32, 28));
        ampPropertiesButton.setPreferredSize( new Dimension(32, 28) );
        ampPropertiesButton.setToolTipText( "Amplifier Properties" );
        ampPropertiesButton.setIcon( mainFrame.LoadImage("ampProperties.jpg") );
        ampPropertiesButton.setMargin(new Insets(0, 0, 0, 0));
        connectMenuItem.setMnemonic('R');
        connectMenuItem.setText("Connect");
        connectMenuItem.addActionListener(new java.awt.event.ActionListener() 
        {
          public void actionPerformed(ActionEvent e) 
          {
            // Connect calls reconnectMenuItem_actionPerformed, which blocks with a wait cursor
            // while ProgramManager connects.
            reconnectMenuItem_actionPerformed();
          }
        });
		commWizardMenuItem.setMnemonic('F');
		commWizardMenuItem.setText( "Configure Communications" );
		commWizardMenuItem.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				commConfigMenuItem_actionPerformed(e);
			}
		});
	ioLineStatesMenuItem.setMnemonic('S');
	ioLineStatesMenuItem.setText( "I/O Line States" );
	ioLineStatesMenuItem.addActionListener(new java.awt.event.ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			ioLineStatesMenuItem_actionPerformed();
		}
	}
);
		commLogMenuItem.setMnemonic('L');
		commLogMenuItem.setText("Communications Log");
		commLogMenuItem.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				commLogMenuItem_actionPerformed(e);
			}
		});
        toDiskButton.setMaximumSize(new Dimension(32, 28));
        toDiskButton.setMinimumSize(new Dimension(32, 28));
        toDiskButton.setPreferredSize( new Dimension(32, 28) );        
        toDiskButton.setToolTipText( "Save amplifier data to disk." );
        toDiskButton.setIcon( mainFrame.LoadImage("todisk.gif") );
        toDiskButton.setMargin(new Insets(0, 0, 0, 0));
        fromDiskButton.setMaximumSize(new Dimension(32, 28));
        fromDiskButton.setMinimumSize(new Dimension(32, 28));
        fromDiskButton.setPreferredSize( new Dimension(32, 28) );        
        fromDiskButton.setToolTipText( "Restore amplifier data from disk" );
        fromDiskButton.setIcon( mainFrame.LoadImage("fromdisk.gif") );
        fromDiskButton.setMargin(new Insets(0, 0, 0, 0));
        fromFlashButton.setMaximumSize(new Dimension(32, 28));
        fromFlashButton.setMinimumSize(new Dimension(32, 28));
        fromFlashButton.setPreferredSize( new Dimension(32, 28) );
        fromFlashButton.setToolTipText( "Restore amplifier working memory from flash" );
        fromFlashButton.setIcon( mainFrame.LoadImage("fromflash.gif") );
        fromFlashButton.setMargin(new Insets(0, 0, 0, 0));
        toFlashButton.setMaximumSize(new Dimension(32, 28));
        toFlashButton.setMinimumSize(new Dimension(32, 28));
        toFlashButton.setPreferredSize( new Dimension(32, 28) );
        toFlashButton.setToolTipText( "Save amplifier working memory to flash" );
        toFlashButton.setIcon( mainFrame.LoadImage("toflash.gif") );
        toFlashButton.setMargin(new Insets(0, 0, 0, 0));
        loadFirmwareMenuItem.setMnemonic('F');
        loadFirmwareMenuItem.setText("Download Firmware");
        loadFirmwareMenuItem.addActionListener(new java.awt.event.ActionListener() 
        {
          public void actionPerformed(ActionEvent e) 
          {
              loadFirmwareMenuItem_actionPerformed();
          }
        });
		scopeAxisMenuItem.setMnemonic('S');
		errorLogAxisMenuItem.setMnemonic('L');
        renameAxisMenuItem.setMnemonic('R');
        propertiesAxisMenuItem.setMnemonic('P');
        jMenuHelpReleaseNotes.setMnemonic('R');
        jMenuHelpReleaseNotes.setText("View Release Notes");
        jMenuHelpReleaseNotes.addActionListener(new java.awt.event.ActionListener() 
        {
          public void actionPerformed(ActionEvent e)
          {
            jMenuHelpReleaseNotes_actionPerformed(e);
          }
        });
		// This label has fixed red text and a fixed size; nothing in this class changes it
		// afterwards.
		F12DisabledStatusBar.setBackground(Color.red);
        F12DisabledStatusBar.setText("  F12 To Disable");
        F12DisabledStatusBar.setBorder(border1);
        F12DisabledStatusBar.setMaximumSize(new Dimension(118, 18));  
        F12DisabledStatusBar.setMinimumSize(new Dimension(118, 18));  
        F12DisabledStatusBar.setOpaque(true);
        F12DisabledStatusBar.setPreferredSize( new Dimension(118, 18) );  
		traceViewerMenuItem.setMnemonic('S');
		traceViewerMenuItem.setText( "View Scope Files" );
		traceViewerMenuItem.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				traceViewerMenuItem_actionPerformed(e);
			}
		});
		contentPane.setMaximumSize(new Dimension(483, 365));
		contentPane.setMinimumSize(new Dimension(483, 365));
		contentPane.setPreferredSize(new Dimension(483, 365));
		emptyPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		emptyPanel.setMinimumSize(new Dimension(475, 300));
		emptyPanel.setPreferredSize(new Dimension(475, 300));
		// The grid has three rows: the toolbar spans columns 0–2 of row 0, the configuration panel
		// spans row 1, and the three status labels occupy columns 0, 1 and 2 of row 2.
		contentPane.add( mainToolBar, new GridBagConstraints( 0, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 2, 0, 0 ), 0, 0 ) );
		contentPane.add( enabledDisabledStatusBar, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 6, 8, 5, 0 ), 0, 0 ) );        
		contentPane.add( operatingModeStatusBar, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 6, 2, 5, 0 ), 0, 0 ) );
		contentPane.add( F12DisabledStatusBar, new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 6, 12, 5, 4 ), 0, 0 ) );
		// changeConfigPanel later places panels with these same constraints (0,1,3,1), so the
		// replacement panel takes exactly this cell.
		contentPane.add( emptyPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 5, 2, 0, 4 ), 0, 0 ) );		
        // Stays disabled until makeAmpAvailableForUse enables it, so a download cannot start
        // without an amplifier object.
        loadFirmwareMenuItem.setEnabled(false);
    
		// These items are already in amplifierMenu from createActionComponents. Adding a component
		// to its current container moves it to the end, so the final order becomes Scope, Error
		// Log, Amplifier Properties, Rename.
		amplifierMenu.add( scopeAxisMenuItem );
		amplifierMenu.add( errorLogAxisMenuItem );
        amplifierMenu.add( propertiesAxisMenuItem );
		amplifierMenu.add( renameAxisMenuItem );
    setUsingCme2Enabled( false );
	}

	/**
	 * Key listeners and the comm-error observer are attached only when the window is shown, and
	 * dispose detaches the same set.
	 */
	public void show()
	{
		addKeyListeners( mainToolBar.getComponents() );
		addKeyListeners( getComponents() );
		programMgr.commErrorNotifier().addObserver( commErrorObsrv );
		super.show();
	}

	/**
	 * Window teardown is left to exitProgram, which ends the JVM with System.exit(0) unless the
	 * user cancels the exit prompt.
	 */
	public void dispose()
	{
		removeKeyListeners( mainToolBar.getComponents() );
		removeKeyListeners( getComponents() );
		programMgr.commErrorNotifier().deleteObserver( commErrorObsrv );
		exitProgram();
	}

	/**
	 * This runs once ProgramManager has an amplifier. If the firmware is unsupported, it returns
	 * before registering observers, building the panel or starting the timer. The download item is
	 * enabled first so the user can still update the firmware.
	 */
	public void makeAmpAvailableForUse()
	{
		boolean isObsolete = false;
		amplifierInUse = programMgr.getAmpInUse();
		loadFirmwareMenuItem.setEnabled( true );
		String fwVersionString = amplifierInUse.getFirmwareVersionString();
		// The firmware string is parsed to a float for the comparison; for example, "0.00" becomes
		// 0.0, which fails the 0.01 minimum when the hardware type is 835.
		float fwVersion = MyFloat.parseFloat( fwVersionString );
		if ( isUnsupportedFirmwareUsed( fwVersion ) )
		{
			handleUnsupportedFirmware( fwVersionString );
			return;
		}
		// This creates the scope frame once and recreates the discrete I/O frame before the panel
		// and title read amplifier data.
		initDataDependentScreens();
		setUpUnits();
		// java.util.Observable ignores an observer that is already registered, so reconnecting
		// through the same notifier does not add closeAmpObsrv twice.
		programMgr.getCommInstance().closeAmpNotifier().addObserver( closeAmpObsrv );
		amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
		changeConfigPanel();
		setTitleBarText();
		setUsingCMEname();
		setUsingCme2Enabled( true );
		// The events timer starts only after the tools are ready; closeAmplifier and
		// commErrorOccurred stop it.
		m_eventsTimer.start();
		initToolbar();
		operatingModeStatusBarSetUp();
	}

	public void setUpUnits()
	{
	}

  /**
   * Handles the comm layer's request to close the amplifier; it is registered in
   * makeAmpAvailableForUse.
   */
  private CloseAmpObsrv closeAmpObsrv = new CloseAmpObsrv();
  /**
   * Static, so the value is shared by all frames and is readable through getHardwareType without
   * an instance. It stays -1 until setHardwareType is called, and isUnsupportedFirmwareUsed treats
   * -1 as supported.
   */
  private static short m_hardwareType = -1;
	ProgramManager programMgr;
	Amplifier amplifierInUse = null;
  private String m_modelNumber = null;
	private short m_ampDesiredState;
	private Object m_windowInFocus = null;
	/**
	 * Child windows in the order they were opened. closeAllChildWindows empties it from the end,
	 * and setCvmMode reverses it.
	 */
	private LinkedList openWindowList = new LinkedList();
	private int m_eventStatus;
	private final int WAIT_TIMEOUT = 5000;
	private boolean m_saveDataCancled = false;
	private DownloadFlashThread downloadFlashThread = null;
	private ProgressFrame progressFrame = null;
	private Timer m_timer;
	private boolean m_restoreAmpAfterFUP;  //Restore Amp after Firmware update
	private Border border1;

  private JPanel contentPane;
  /**
   * The seven JButton fields below are reassigned in createActionComponents; these initial
   * instances never reach the toolbar.
   */
  private JToolBar mainToolBar = new JToolBar("Main Toolbar");
  private JLabel operatingModeStatusBar = new JLabel();  
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JButton errorLogButton = new JButton();
  private JButton scopeButton = new JButton();
  private JButton ampPropertiesButton = new JButton();
  private JButton toDiskButton = new JButton();
  private JButton fromDiskButton = new JButton();
  private JButton toFlashButton = new JButton();
  private JButton fromFlashButton = new JButton();
  
  private XYLayout xYLayout2 = new XYLayout();

  private JPopupMenu axisPopupMenu = new JPopupMenu();
  private JMenu fileMenu = new JMenu();
  private JMenu helpMenu = new JMenu();
  private JMenu amplifierMenu = new JMenu();
  private JMenu toolsMenu = new JMenu();
  private JMenu commMenu = new JMenu();
  private JMenuItem jMenuHelpAbout = new JMenuItem();
  private JMenuItem jMenuHelpWebSite = new JMenuItem();
  private JMenuItem jMenuFileExit = new JMenuItem();
  private JMenuItem loadFirmwareMenuItem = new JMenuItem();
  private JMenuItem commWizardMenuItem = new JMenuItem();
  private JMenuItem commLogMenuItem = new JMenuItem();
  private JMenuItem connectMenuItem = new JMenuItem();
  private JMenuItem ioLineStatesMenuItem = new JMenuItem();
  
  private Action errorLogAction;
  private Action scopeAction;  
  private Action toDiskAction;
  private Action fromDiskAction;
  private Action toFlashAction;
  private Action fromFlashAction;
  private Action renameAction;
  private Action propertiesAction;
  JLabel enabledDisabledStatusBar = new JLabel();

  private Process browserProcess = null;
  private DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
  public char decimalSeparator;
  /**
   * Fires every EVENTS_TIMER_RATE ms while an amplifier is in use. Its listener currently has an
   * empty body.
   */
  protected Timer m_eventsTimer;
  protected static final int EVENTS_TIMER_RATE = 500;
  protected int m_latchedEventStatus;
  protected class EventsTimerListener implements ActionListener
  {
    public void actionPerformed( ActionEvent evt )
    {
    }
  }
	/**
	 * super.processWindowEvent is not called, so registered WindowListeners and the
	 * DISPOSE_ON_CLOSE setting are not applied. Closing goes only through the exit flow.
	 */
	protected void processWindowEvent( WindowEvent e )
	{
		if ( e.getID() == WindowEvent.WINDOW_GAINED_FOCUS )
		{
			setWindowInFocus( this );
		}
		if ( e.getID() == WindowEvent.WINDOW_CLOSING )
		{
			// Calls the same path as File > Exit, so a cancelled save prompt keeps the window
			// open.
			jMenuFileExit_actionPerformed( null );
		}
	}
	/**
	 * jMenuHelpReleaseNotes and traceViewerMenuItem are declared further down. They are still
	 * non-null here because all field initializers run before the constructor body.
	 */
	private void menuBarInit()
	{
		this.setJMenuBar( jMenuBar1 );
		amplifierMenu.setMnemonic('A');
		amplifierMenu.setText("Amplifier");
		fileMenu.setMnemonic('F');
		fileMenu.setText("File");
		jMenuFileExit.setMnemonic('X');
		jMenuFileExit.setText("Exit");
		helpMenu.setMnemonic('H');
		toolsMenu.setMnemonic('T');
		toolsMenu.setText("Tools");
		commMenu.setMnemonic('M');
		commMenu.setText("Communications");
		jMenuHelpAbout.setMnemonic('A');
		jMenuHelpWebSite.setMnemonic('O');
		fileMenu.add( jMenuFileExit );
		jMenuBar1.add( fileMenu );
		jMenuBar1.add( amplifierMenu );
		jMenuFileExit.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jMenuFileExit_actionPerformed(e);
			}
		});
    jMenuBar1.add( toolsMenu );
    toolsMenu.add( loadFirmwareMenuItem );
    toolsMenu.add( traceViewerMenuItem );
	toolsMenu.add(ioLineStatesMenuItem);
    jMenuBar1.add( commMenu );
    commMenu.add( commWizardMenuItem );
    commMenu.add( connectMenuItem );
    commMenu.add( commLogMenuItem );
    helpMenu.setText("Help");
    jMenuHelpAbout.setText("About");
    // The web item's label is built from PROGRAM_NAME, so with its trailing space it reads "CIE
    // on the web".
    jMenuHelpWebSite.setText(PROGRAM_NAME + " on the web");
    helpMenu.add(jMenuHelpWebSite);
    helpMenu.add( jMenuHelpReleaseNotes );
    helpMenu.addSeparator();
    helpMenu.add(jMenuHelpAbout);
    jMenuBar1.add(helpMenu);
    jMenuHelpWebSite.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jMenuHelpWebSite_actionPerformed(e);
      }
    });
		jMenuHelpAbout.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jMenuHelpAbout_actionPerformed(e);
			}
		});
	}
	public void jMenuFileExit_actionPerformed( ActionEvent e )
	{
		exitProgram();
	}
	public void jMenuHelpAbout_actionPerformed( ActionEvent e )
	{
		// The About dialog is modal, so show() blocks until it is closed. It is centered on this
		// frame via Utility.getCenterScreenLoc.
		MainFrame_AboutBox dlg = new MainFrame_AboutBox( this, "About " + CompanyInfo.getMainWindowTitle(), true );
		dlg.pack();
		dlg.setLocation( Utility.getCenterScreenLoc( getSize(), dlg.getSize(),
            getLocation() ) );
		dlg.show();
		repaint();
	}
  /**
   * The browser is launched only when os.name starts with "Windows" (indexOf equals 0); on other
   * systems the item does nothing. Any exception from exec produces a warning dialog.
   */
  public void jMenuHelpWebSite_actionPerformed( ActionEvent e )
  {
    try
    {
      String osName = System.getProperty( "os.name" );
      if ( osName.indexOf( "Windows" ) == 0 )
      {
        String startBrowserCmd = WINDOWS_START_BROWSER_CMD + COPLEY_WEB_PAGE;
        Runtime.getRuntime().exec( startBrowserCmd );
      }
    }
    catch ( Exception ex )
    {
      CmeMsgBox.displayWarningDialog( "Could not open web browser",
          "Start Browser" );
    }

  }
  private String COPLEY_WEB_PAGE = "http://www.amp-maker.example/motion/software";
  private String WINDOWS_START_BROWSER_CMD = "rundll32 url.dll,FileProtocolHandler ";
  private String m_usingCMEfileUrl = null;
  /**
   * Returns "cmd /c start " only for an exact, case-insensitive match of "Windows XP", "Windows
   * 2000" or "Windows NT". Any other name, such as "Windows 10", gets "start ".
   */
  private String getWindowsCommand( String osName )
  {
    String commandStr = "start ";
    if ( osName.compareToIgnoreCase( "Windows XP" ) == 0 ||
        osName.compareToIgnoreCase( "Windows 2000" ) == 0 ||
        osName.compareToIgnoreCase( "Windows NT" ) == 0 )
    {
        commandStr = "cmd /c start ";
    }
    return commandStr;
  }
	/**
	 * The log's observers are detached from the current comm instance before the wizard runs. They
	 * are then attached to whatever instance getCommInstance returns afterwards, so the log
	 * follows a comm instance that the wizard replaced.
	 */
	void commConfigMenuItem_actionPerformed( ActionEvent e )
	{
		commLogFrame.removeCommObservers( programMgr.getCommInstance() );
		programMgr.runCommWizard();
		commLogFrame.addCommObservers( programMgr.getCommInstance() );
		repaint();
	}
	/**
	 * The observers are attached every time the log is opened, and the window is re-packed and
	 * re-centered on this frame.
	 */
	void commLogMenuItem_actionPerformed( ActionEvent e )
	{
		commLogFrame.addCommObservers( programMgr.getCommInstance() );
		commLogFrame.pack();
		commLogFrame.setLocation(Utility.getCenterScreenLoc( this.getSize(), commLogFrame.getSize(), getLocation() ) );
		commLogFrame.show();
		repaint();
	}
	void ioLineStatesMenuItem_actionPerformed()
	{
    ioLineStateScreen.pack();  
    ioLineStateScreen.setLocation( Utility.getCenterScreenLoc( this.getSize(),
                            ioLineStateScreen.getSize(), this.getLocation() ) );
    ioLineStateScreen.show(); 
	}
  /**
   * Passing inBootMode = false makes downloadFirmware enforce the amplifier-type check. When the
   * download starts, the connection is closed through closeAmplifier while the thread runs.
   */
  void loadFirmwareMenuItem_actionPerformed()
  {
    Short.parseShort( amplifierInUse.
            getParameterLocalValue( (short)148, (short)0 ));
    m_restoreAmpAfterFUP = true;
    if( downloadFirmware( false ) )
    {
      closeAmplifier();
    }
    repaint();
  }

	/**
	 * Returns true only after the download thread has been started. A cancelled chooser, a type
	 * mismatch or an ElfFileError returns false and leaves the connection open.
	 */
	public boolean downloadFirmware( boolean inBootMode )
	{
		// The chooser opens at a "FirmwareImage" directory relative to the working directory and
		// shows only .cff files.
		JFileChooser fc = new JFileChooser( "FirmwareImage" );
		fc.setFileFilter(new CopleyFileFilter( "cff", "Firmware Image Files (*.cff)" ) );
		fc.setDialogTitle("Firmware Images");
		int returnVal = fc.showOpenDialog(this);
		if ( returnVal == JFileChooser.APPROVE_OPTION )
		{
			File imageFile = fc.getSelectedFile();
			try
			{
				CopleyElfFile copleyElfFile = new CopleyElfFile( imageFile, false );
        short fileAmpType = copleyElfFile.getFileAmpType();
        // In boot mode the type check is skipped. Otherwise the image's amplifier type must equal
        // 3, or a warning is shown and nothing changes.
        if (!inBootMode && (fileAmpType != 3))
        {
          CmeMsgBox.displayWarningDialog(this,
              "The firmware download will not proceed because of a mismatch" +
              "\nbetween the firmware you are trying to download (" +
              AmplifierConstants.getAmpTypeName(fileAmpType) +
              ")\n" + "and the amplifier you are connected to (" +
              AmplifierConstants.getAmpTypeName( (short)3 ) +
              ").", "Download Firware Error");
          return false;
        }
        // Child windows are closed, and the connect, exit and firmware items are disabled, before
        // the thread starts. firmwareDownloadDone or downloadCommError re-enables those items.
        closeAllChildWindows();
        programMgr.setDownloadMode(true);
        setDownloadFwMode( true );
				downloadFlashThread = new DownloadFlashThread();
				// The 250 ms timer is started before the thread; its listener drives the progress
				// display and detects completion.
				m_timer = new javax.swing.Timer( 250, new MainFrame.DownloadFirmwareTimerListener() );
        m_timer.start();
				// The progress total is the number of data blocks plus the fixed step count, using
				// integer division. For example, a 1000-byte image with a maximum data size of 300
				// and 4 steps gives 1000/300 = 3, plus 4 = 7.
				int taskDuration =  copleyElfFile.getLength() / downloadFlashThread.getMaxDataSize() + downloadFlashThread.getDownLoadStepCount();
        progressFrame = new ProgressFrame( "Downloading Firmware to Amplifier", taskDuration );
        progressFrame.pack();
				progressFrame.setLocation( Utility.getCenterScreenLoc( this.getSize(), progressFrame.getSize(), getLocation() ) );
				progressFrame.pack();
				progressFrame.show();
				downloadFlashThread.start( copleyElfFile, inBootMode, false );
        return true;
			}
			catch ( ElfFileError err )
			{
				setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
				// setDownloadFwMode(false) below re-enables the firmware, connect and exit items,
				// so the user can retry.
				CmeMsgBox.displayWarningDialog( "The firmware download was unsuccessful due to the following reason:\n" + err.Desc(), "Firmware Download Error" );
        setDownloadFwMode(false);
        return false;
			}
		}
    return false;
	}
	/**
	 * This can run before any download has started, hence the null checks. notifyAll wakes threads
	 * waiting on this frame's monitor. The PC side is then reset to 9600 baud and the download is
	 * flagged as failed.
	 */
	public synchronized void downloadCommError()
	{
		if ( progressFrame != null )
		{
			progressFrame.dispose();
		}
    if (m_timer != null)
    {
      m_timer.stop();
    }
		// notifyAll requires holding this object's monitor, which is why the method is
		// synchronized; otherwise it would throw IllegalMonitorStateException.
		notifyAll();
    setDownloadFwMode(false);
    commWizardMenuItem.setEnabled( true );
    programMgr.setPCBaudRate( 9600 );
		if (downloadFlashThread != null)
		{
			downloadFlashThread.setcommerror();
		}
	}
  /**
   * true disables the firmware, connect and exit items, and false enables them. commWizardMenuItem
   * is not touched here, so callers re-enable it separately.
   */
  private void setDownloadFwMode( boolean b )
  {
    this.loadFirmwareMenuItem.setEnabled( !b );
    this.connectMenuItem.setEnabled( !b );
    this.jMenuFileExit.setEnabled( !b );
  }
	/**
	 * Requires that a download has been started; before that downloadFlashThread is null.
	 */
	public boolean getFirmwareDownloadResult()
	{
		return downloadFlashThread.getResult();
	}
	class DownloadFirmwareTimerListener implements ActionListener
	{
		/**
		 * Runs on the Swing event thread every 250 ms. Once the thread reports it is finished,
		 * firmwareDownloadDone stops this timer, so completion is handled once.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			if( downloadFlashThread.isFinished() )
			{
				firmwareDownloadDone();
			}
			else
			{
				progressFrame.setProgress( downloadFlashThread.getProgress() );
				progressFrame.setMessage(  downloadFlashThread.getMessage() );
			}
		}
	}
	/**
	 * Synchronized for the same reason as downloadCommError: notifyAll needs the monitor.
	 */
	public synchronized void firmwareDownloadDone()
	{
    setDownloadFwMode(false);
    commWizardMenuItem.setEnabled( true );
		progressFrame.dispose();
		// Stopping the timer here prevents later ticks from calling this method again after the
		// thread has finished.
		m_timer.stop();

		notifyAll();
    // After the menus are restored, the node is reselected and download mode is cleared. The
    // amplifier's flash-key parameter list is then written to flash.
    programMgr.axisSelectedHandler( programMgr.getNodeType() );
    programMgr.setDownloadMode(false);
    LinkedList paramList = amplifierInUse.features.getFlashKeyList();
    amplifierInUse.writeParamsToFlash(paramList);
	}

	/**
	 * Each action is shared by a toolbar button and an amplifier-menu item where both exist. The
	 * actions have no name, so menu text is set after each add and button icons are set in jbInit.
	 * Rename has a menu item only, and the four memory actions have toolbar buttons only.
	 */
	protected void createActionComponents( JToolBar toolBar, JMenu axisMenuBar, JPopupMenu axisPopupMenu, MainFrame mainFrame )
	{
		scopeAction = new AbstractAction()
		{
			public void actionPerformed( ActionEvent e )
			{
				oscopeFrame.pack();
				// The scope, error-log, rename and properties windows are re-packed and centered
				// on this frame every time they are opened.
				oscopeFrame.setLocation( Utility.getCenterScreenLoc( MainFrame.this.getSize(), oscopeFrame.getSize(), getLocation() ) );
				oscopeFrame.show();
			}
		};
		scopeButton = toolBar.add( scopeAction );
		scopeAxisMenuItem = axisMenuBar.add( scopeAction );
		scopeAxisMenuItem.setText("Scope");
		errorLogAction = new AbstractAction()
		{
			public void actionPerformed( ActionEvent e )
			{
        errorLogFrame.pack();
        errorLogFrame.setLocation( Utility.getCenterScreenLoc( MainFrame.this.getSize(), errorLogFrame.getSize(), getLocation() ) );
				errorLogFrame.show();
			}
		};
		errorLogButton = toolBar.add( errorLogAction );
		errorLogAxisMenuItem = axisMenuBar.add( errorLogAction );
    errorLogAxisMenuItem.setText("Error Log");
    renameAction = new AbstractAction()
    {
      public void actionPerformed( ActionEvent e )
      {
        renameAmpDialog.pack();
        renameAmpDialog.setLocation( Utility.getCenterScreenLoc( MainFrame.this.getSize(), renameAmpDialog.getSize(), getLocation() ) );
        renameAmpDialog.show();
      }
    };
    renameAxisMenuItem = axisMenuBar.add( renameAction );
		renameAxisMenuItem.setText( "Rename" );
    propertiesAction = new AbstractAction()
    {
      public void actionPerformed( ActionEvent e )
      {
        amplifierProperties.pack();
        amplifierProperties.setLocation( Utility.getCenterScreenLoc( MainFrame.this.getSize(), amplifierProperties.getSize(), getLocation() ) );
        amplifierProperties.show();
      }
    };
    ampPropertiesButton = toolBar.add( propertiesAction );
    propertiesAxisMenuItem = axisMenuBar.add( propertiesAction );
    propertiesAxisMenuItem.setText("Amplifier Properties");
    mainToolBar.addSeparator();
        
    toDiskAction = new AbstractAction()
    {
      public void actionPerformed( ActionEvent e )
      {
        // The memory buttons are disabled for the duration of the synchronous save and re-enabled
        // when it returns.
        setMemoryMgtInProgress( true );
        amplifierInUse.saveAmpToDisk();
        setMemoryMgtInProgress( false );
      }
    };
    toDiskButton = toolBar.add( toDiskAction );
    
    fromDiskAction = new AbstractAction()
    {
      public void actionPerformed( ActionEvent e )
      {
        setMemoryMgtInProgress( true );
        // The title is refreshed only when the restore reports success, since the restored data
        // can change the name shown there.
        if ( amplifierInUse.restoreAmpFromDisk() )
        {
          setTitleBarText();
        }
        setMemoryMgtInProgress( false );
      }
    };
    fromDiskButton = toolBar.add( fromDiskAction );
    toFlashAction = new AbstractAction()
    {
      public void actionPerformed( ActionEvent e )
      {
        // Unlike the disk actions, this handler and the flash-restore handler leave the memory
        // buttons disabled when they return.
        setMemoryMgtInProgress( true );        
        amplifierInUse.saveAmpDataToFlash();
      }
    };
    toFlashButton = toolBar.add( toFlashAction );
    fromFlashAction = new AbstractAction()
    {
      public void actionPerformed( ActionEvent e )
      {
        setMemoryMgtInProgress( true );
        amplifierInUse.restoreAmpDataFromFlash();
      }
    };
    fromFlashButton = toolBar.add( fromFlashAction );

	}
	public void setHardwareType( short type )
	{
		m_hardwareType = type;
	}
	/**
	 * The title shows the local values of parameters 128 and 146. For example, model "M1" and name
	 * "A" give "CIE V1.0 Beta 1    (M1  A)".
	 */
	public void setTitleBarText()
	{
    String modelNumber = amplifierInUse.getParameterLocalValue( (short)128, (short)0 );
    String ampName =
      amplifierInUse.getParameterLocalValue( (short)146, (short)0, 0 );
    this.setTitle( PROGRAM_NAME + SOFTWARE_VERSION + "    (" + modelNumber + "  " +
                   ampName + ")");
	}
	/**
	 * This overload takes the name from the caller and prefixes CompanyInfo's window title instead
	 * of PROGRAM_NAME.
	 */
	public void setTitleBarText( String ampName )
	{
    String modelNumber = amplifierInUse.getParameterLocalValue( (short)128, (short)0 );
		this.setTitle( CompanyInfo.getMainWindowTitle() + SOFTWARE_VERSION +  "    (" + modelNumber + "  " + ampName + ")" );
	}
	public void setDesiredState()
	{
		changeConfigPanel();
	}
  /**
   * A new ConfigPanelLED is built on each call, but only while this frame is the active window
   * (Window.isActive); otherwise the shared emptyPanel is returned.
   */
  final private ConfigPanel getConfigPanel()
  {
    ConfigPanel cp = null;
    if( isActive() )
    {
      cp = new ConfigPanelLED( this );
    }
    else
    {
      cp = emptyPanel;
    }
    return cp;
  }
    private EmptyPanel emptyPanel = new EmptyPanel();
	public ConfigPanel configPanelFrame = null;
	private ConfigPanelLED ledPanel;
	JMenuItem renameAxisMenuItem = new JMenuItem();
  JMenuItem propertiesAxisMenuItem = new JMenuItem();
  JMenuItem errorLogAxisMenuItem = new JMenuItem();
	JMenuItem scopeAxisMenuItem = new JMenuItem();
	public RenameAmplifierDialog renameAmpDialog = null;
  public AmplifierProperties amplifierProperties = null;
  public ErrorLogFrame errorLogFrame = null;
	public ILoopFrame currentLoopFrame = null;
	public OScope oscopeFrame = null;
	public DiscreteIO discreteIOFrame = null;
  public ioLineStates ioLineStateScreen;
	public CanAddressDialog canAddressDialog = null;
	public FaultConfiguration faultConfigurationDialog = null;
	public com.peltetro.cmelite.CommConfigScreen commConfigScreen = null;
	public CommLog commLogFrame = new CommLog( this );
	/**
	 * Scope, error log, rename, I/O line states and properties are toggled together; the memory
	 * buttons have their own method.
	 */
	private void setAxisToolsEnabled( boolean state )
	{
    setScopeEnabled( state );
    setErrorLogEnabled( state );
		renameAxisMenuItem.setEnabled( state );
    ioLineStatesMenuItem.setEnabled( state );
    ampPropertiesButton.setEnabled( state );
    propertiesAxisMenuItem.setEnabled( state );
	}
  private void setMemoryMgtToolBarEnabled( boolean state )
  {
    toDiskButton.setEnabled( state );
    toFlashButton.setEnabled( state );
    fromFlashButton.setEnabled( state );
    fromDiskButton.setEnabled( state );
  }
  /**
   * The inverse of setMemoryMgtToolBarEnabled: true disables the four memory buttons and false
   * enables them.
   */
  public void setMemoryMgtInProgress( boolean state )
  {
    toDiskButton.setEnabled( !state );
    fromDiskButton.setEnabled( !state );
    toFlashButton.setEnabled( !state );
    fromFlashButton.setEnabled( !state );
  }
	private void setUsingCme2Enabled( boolean state )
	{
	}
	private void setScopeEnabled( boolean state )
	{
		scopeButton.setEnabled( state );
		scopeAxisMenuItem.setEnabled( state );
	}
	private void setErrorLogEnabled( boolean state )
	{
    errorLogButton.setEnabled( state );
	  errorLogAxisMenuItem.setEnabled( state );
	}
	private void initToolbar()
	{
		setAxisToolsEnabled( true );
    setMemoryMgtToolBarEnabled( true );
 	}
	/**
	 * The old panel is hidden and removed before the new one is added to the same grid cell.
	 * pack() then resizes the frame to the new panel.
	 */
	public void changeConfigPanel() {
		if ( configPanelFrame != null) {
			configPanelFrame.setVisible( false );
			configPanelFrame.setVisible( false );
			contentPane.remove( configPanelFrame );
		}
		configPanelFrame = getConfigPanel();
    contentPane.add( configPanelFrame,
		                 new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 0, 4), 0, 0));
		configPanelFrame.setVisible( true );
		pack();
	}
  JMenuItem jMenuHelpReleaseNotes = new JMenuItem();
  JLabel F12DisabledStatusBar = new JLabel();
  public void setWindowInFocus( Object window )
	{
		m_windowInFocus = window;
	}
	public Object getWindowInFocus()
	{
		return m_windowInFocus;
	}
	/**
	 * The main frame itself is never listed, so closeAllChildWindows cannot dispose it. Each added
	 * window also becomes the focus window.
	 */
	public void addOpenWindow( Object window )
	{
    if (window instanceof MainFrame)
    {
      return;
    }
		openWindowList.add( window );
		setWindowInFocus( window );
	}
	public void removeOpenWindow( Object window )
	{
		openWindowList.remove( window );
	}
	private class CloseAmpObsrv implements Observer
	{
    /**
     * Yes saves to disk first, and No or Cancel skips the save; in every case the connection is
     * then closed.
     */
    public void update( Observable ob, Object obj )
    {
      closeAllChildWindows();
      int userResponse = CmeMsgBox.displayYesNoCancelDialog("Do you want to save your data before\nclosing the connection to the amplifier?","Close Amplifier Connection" );
      switch( userResponse )
      {
      case JOptionPane.YES_OPTION:
        amplifierInUse.saveAmpToDisk();
        break;
      case JOptionPane.NO_OPTION:
        break;
      }
      closeAmplifier();
    }
	}
	/**
	 * Disconnects and removes the command-complete observer. It drops the scope frame so the next
	 * initDataDependentScreens recreates it, then resets the GUI, stops the events timer, saves
	 * the sticky settings and clears the unsupported-firmware mode.
	 */
	public void closeAmplifier()
  {
    programMgr.disconnectAmplifier();
		amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
		oscopeFrame = null;
		cleanUpGuiUponClosingAmp();
    m_eventsTimer.stop();
    StickySettings.writeSetupToFile();
    amplifierInUse.setUnsupportedFirmwareMode( false );
	}
	private void cleanUpGuiUponClosingAmp()
	{
		closeAllChildWindows();
		setAxisToolsEnabled( false );
    setMemoryMgtToolBarEnabled( false );
    setTitle( CompanyInfo.getMainWindowTitle() + " V4.0 Beta 10 Engineering Release 1" );
		// While a firmware download is in progress, the communications wizard stays disabled so
		// the port is not reconfigured mid-transfer.
		if ( programMgr.isDownloadFirmwareInProgress() )
		{
			commWizardMenuItem.setEnabled( false );
		}
	}
  /**
   * Observers are attached to whichever panel is current; changeConfigPanel installs a different
   * panel object.
   */
  public void addDiscreteIOObserver( Observer o )
  {
    configPanelFrame.addInputChangedObserver( o );
  }
  public void removeDiscreteIOObserver( Observer o )
  {
    configPanelFrame.removeInputChangedObserver( o );
  }
	/**
	 * Settings are written first, so they are saved even if the user cancels. OK_OPTION equals
	 * YES_OPTION, so Yes opens the modal save dialog. Cancel returns without exiting, and any
	 * other answer closes the child windows and exits.
	 */
	private synchronized void exitProgram()
	{
    StickySettings.writeSetupToFile();
		if( programMgr.isAmpActive() )
		{
		  int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, "Do you want to save your data before\nexiting the program?","Exit Program" );
		  switch( userResponse )
		  {
      case JOptionPane.OK_OPTION:
        closeAllChildWindows();
        SaveDataDialog saveData = new SaveDataDialog( this, "Save Amplifier Data", true );
        saveData.pack();
        saveData.setLocation( Utility.getCenterScreenLoc( MainFrame.this.getSize(), saveData.getSize(), getLocation() ) );
        saveData.show();
        break;
      case JOptionPane.CANCEL_OPTION:
        return;
      default:
        closeAllChildWindows();
		    break;
    }
		}
		System.exit(0);
	}
	/**
	 * Windows are taken from the end of the list, so the most recently opened closes first. A
	 * CommLog frame is removed from the list but left open, and entries that are neither a JFrame
	 * nor a JDialog are dropped without being disposed.
	 */
	public void closeAllChildWindows()
	{
		if(  openWindowList != null )
		{
			Object window;
			JFrame frame = null;
      JDialog dialog = null;
			while ( openWindowList.size() != 0 )
			{
				window = openWindowList.removeLast();
				if ( window instanceof JFrame )
				{
					frame = ( JFrame )window;
          if ( !isWindowCommLog( window ) )
          {
					  frame.dispose();
          }
				}
				else if ( window instanceof JDialog )
				{
					dialog = ( JDialog )window;
					dialog.dispose();
				}
			}
		}
	}
  private boolean isWindowCommLog( Object window )
  {
    if ( window instanceof CommLog )
    {
      return true;
    }
    return false;
  }
	public boolean isTraceRunning()
	{
		if ( oscopeFrame == null )
		{
			return false;
		}
		else
		{
			return oscopeFrame.isTraceRunning();
		}
	}
	/**
	 * In CVM mode the memory buttons and the communications wizard are disabled, while properties
	 * stays enabled either way. When b is true the open-window order is reversed: [A,B,C] becomes
	 * [C,B,A], so a later closeAllChildWindows closes A first.
	 */
	public void setCvmMode( boolean b )
	{
		setMemoryMgtToolBarEnabled( !b );
		propertiesAxisMenuItem.setEnabled( true );
    ampPropertiesButton.setEnabled(true);
		commWizardMenuItem.setEnabled( !b );
		if ( b )
		{
			if ( openWindowList != null )
			{
				Object window;
				JFrame frame = null;
				JDialog dialog = null;
				LinkedList tempList = new LinkedList();
				while ( openWindowList.size() != 0 )
				{
					window = openWindowList.removeLast();
					tempList.add( window );
				}
				openWindowList = tempList;
			}
		}
	}
	/**
	 * The window must be a JFrame or a JDialog; anything that is not a JFrame is cast to JDialog.
	 */
	public void displayErrorLog( Object window )
	{

    errorLogFrame.pack();
    if ( window instanceof JFrame )
		{
			errorLogFrame.setLocation( Utility.getCenterScreenLoc( ((JFrame)window).getSize(), errorLogFrame.getSize(), ((JFrame)window).getLocation() ) );
		}
		else
		{
			errorLogFrame.setLocation( Utility.getCenterScreenLoc( ((JDialog)window).getSize(), errorLogFrame.getSize(), ((JDialog)window).getLocation() ) );
		}
		errorLogFrame.show();
  }
  void jMenuHelpReleaseNotes_actionPerformed( ActionEvent e )
  {
    // The viewer has no owner window and reads ReleaseNotes.txt, but it is still centered on this
    // frame.
    TextFileEditor viewer = new TextFileEditor( null, "ReleaseNotes.txt", false );
    viewer.pack();
    viewer.setLocation( Utility.getCenterScreenLoc( getSize(), viewer.getSize(), getLocation() ) );
    viewer.show();
    repaint();
  }
  /**
   * Uses the same Windows-only launcher as the web help, with m_usingCMEfileUrl appended as the
   * target.
   */
  private void startPdfReader()
  {
    try
    {
      String osName = System.getProperty( "os.name" );
      if ( osName.indexOf( "Windows" ) == 0 )
      {
        String startPDFreaderCmd = WINDOWS_START_BROWSER_CMD + m_usingCMEfileUrl;
        Runtime.getRuntime().exec( startPDFreaderCmd );
      }
    }
    catch ( Exception ex )
    {
      CmeMsgBox.displayWarningDialog( "Could not open application to read a file of type .pdf",
          "Using CIE  Error" );
    }
    repaint();
  }

	public static short getHardwareType()
	{
		return m_hardwareType;
	}
	JMenuItem traceViewerMenuItem = new JMenuItem();
	boolean m_initializingNode = false;
	void traceViewerMenuItem_actionPerformed( ActionEvent e )
	{
    ScopeFileViewer scopeFileViewer = new ScopeFileViewer( null );
    scopeFileViewer.pack();
    scopeFileViewer.setLocation( Utility.getCenterScreenLoc( this.getSize(), scopeFileViewer.getSize(), getLocation() ) );
    scopeFileViewer.show();
		repaint();
	}
  public void operatingModeStatusBarSetUp(){}

  /**
   * Equal values pass. With a limit of 10.0 for parameter (0x21, 0x55) on the given axis, "10.0"
   * returns true and "10.5" returns false.
   */
  public boolean checkPeakCurrentOK( String desiredValue, int axisNum )
  {
    double peakCurrLim = MyDouble.parseDouble( amplifierInUse.getParameterLocalValue( ( short ) 0x21, ( short ) 0x55, axisNum ) );
    double desiredCurrent = MyDouble.parseDouble( desiredValue );
    if ( desiredCurrent > peakCurrLim )
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  private void initializeConfigPanelFrames()
  {
    currentLoopFrame = new ILoopFrame( this );
    canAddressDialog = new CanAddressDialog( this, "", true );
    faultConfigurationDialog = new FaultConfiguration( this, "", true );
  }
  GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The scope frame is created only if absent, while the discrete I/O frame is replaced on every
     * call; every hardware type gets an IOLed.
     */
    public void initDataDependentScreens()
    {
      if (oscopeFrame == null)
      {
        oscopeFrame = new OScope( this );
      }
      switch( amplifierInUse.features.getHardwareType() )
      {

        case 835:
          discreteIOFrame = new IOLed( this );
          break;
        default:
          discreteIOFrame = new IOLed( this );
          break;
      }
    }
	public void setCvmScreenVisible()
	{
	}
	/**
	 * Looks for a CvmLib directory in the working directory that contains the expected jar name,
	 * compared case-insensitively.
	 */
	private boolean isCvmResourceAvailable()
	{
		File f = new File( "CvmLib" );
		if ( f.exists() )
		{
			String dir[] =  f.list();
			for ( int i = 0; i < dir.length; i++ )
			{
				if ( dir[i].compareToIgnoreCase("CopleyCvmLib.jar") == 0 )
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			return false;
		}
	}
  /**
   * Both overloads pack the window, center it on this frame and show it.
   */
  public void setScreenVisible( JFrame frame )
  {
    frame.pack();
    frame.setLocation( Utility.getCenterScreenLoc( getSize(),
                       frame.getSize(), getLocation() ) );
    frame.show();
  }
  public void setScreenVisible( JDialog dialog )
  {
    dialog.pack();
    dialog.setLocation( Utility.getCenterScreenLoc( getSize(),
                      dialog.getSize(), getLocation() ) );
    dialog.show();
  }
  public void enableCommConfigMenuItem( boolean b )
  {
    commWizardMenuItem.setEnabled( b );
  }
  /**
   * Compares the parsed firmware version with the minimum that the amplifier's features report for
   * the latest features.
   */
  private boolean isOutdatedFirmwareUsed( float fwVersion )
  {
    if ( fwVersion < amplifierInUse.features.getMinFWforLatestFeatures() )
    {
      return true;
    }
    return false;
  }
  /**
   * The switch has only a default branch, so this returns without effect for every hardware type.
   */
  private void setUsingCMEname()
  {
    switch ( m_hardwareType )
    {
    default:
      return;
    }
  }
  /**
   * Only hardware type 835 is checked: a version below 0.01 is unsupported. Every other type,
   * including the initial -1, is treated as supported.
   */
  private boolean isUnsupportedFirmwareUsed( float fwVersion )
  {
    boolean retVal = false;
    switch ( m_hardwareType )
    {
    case 835:
      if ( fwVersion < 0.01f )
      {
        retVal = true;
      }
      break;
    default:
    }
    return retVal;
  }
  /**
   * The amplifier is put into unsupported-firmware mode and the axis tools are disabled. The
   * firmware item is left enabled as the way to upgrade.
   */
  private void handleUnsupportedFirmware( String fwVersion )
  {
    CmeMsgBox.displayWarningDialog(this, "This version of CIE  does not support the version of\nfirmware (" +
      fwVersion + ") read from the amplifier. You will need to\nupdate to the latest version of firmware in order to connect\nto this amplifier.", "Unsupported Firmware" );
    amplifierInUse.setUnsupportedFirmwareMode( true );
    setAxisToolsEnabled( false );
    setUsingCme2Enabled( false );
    loadFirmwareMenuItem.setEnabled( true );
  }

  /**
   * Stopping the timer and clearing the inherited sendList stop the pending amplifier traffic;
   * refreshScreen restarts the timer afterwards.
   */
  protected void commErrorOccurred()
  {
    m_eventsTimer.stop();
    sendList.clear();
  }
  protected void refreshScreen()
  {
    m_eventsTimer.start();
  }
  private void reconnectMenuItem_actionPerformed()
  {
    setCursor( Cursor.WAIT_CURSOR );
    programMgr.connectToAmp();
    // If the connect leaves the amplifier inactive, the node type is passed to
    // axisSelectedHandler.
    if ( !programMgr.isAmpActive() ) programMgr.axisSelectedHandler( programMgr.getNodeType() );
    setCursor( Cursor.DEFAULT_CURSOR );
  }
  /**
   * Images are resolved under "Images/" relative to this class's package. getResource returns null
   * for a missing file, so every icon named in jbInit must be present for the frame to be built.
   */
  public ImageIcon LoadImage( String name )
  {
  URL location = getClass().getResource( "Images/" + name );
  return new ImageIcon( location );
  }


}
