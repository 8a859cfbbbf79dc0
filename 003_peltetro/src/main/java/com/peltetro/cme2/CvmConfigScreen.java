/*
 * Provides the Swing window that edits a CVM program through a top-level CvmBean, stores it on
 * disk or in amplifier flash, and runs, stops or single-steps it. show() registers observers,
 * forces a 5000 ms comm timeout, loads the available beans, and then either builds a new program
 * for a virtual amplifier or downloads and decodes the startup program from flash. The bean calls
 * back through dataEvent, which turns its events into parameter reads, validations and raw
 * packets. Replies come back through handleCommandComplete, which routes them by command type. A
 * 250 ms timer polls CVM status, and each reply re-enables the buttons; cleanUpBeforeClosing
 * undoes what show() set up.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cvmbeans.BeanParamData;
import com.peltetro.cvmbeans.CategoryDictionary;
import com.peltetro.cvmbeans.CvmAsm;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmClassInfo;
import com.peltetro.cvmbeans.CvmClassUtils;
import com.peltetro.cvmbeans.CvmDataEvent;
import com.peltetro.cvmbeans.CvmDataListener;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

public class CvmConfigScreen extends CME2Frame implements CvmDataListener {

  /**
   * Added to each new upload thread's observable in restoreCvmToFlash and
   * toFlashButton_actionPerformed, so every finished upload ends in toFlashComplete.
   */
  protected UploadDoneObsrv uploadDoneObsrv = new UploadDoneObsrv();
  /**
   * Added in show() and removed in cleanUpBeforeClosing; a reconnect notification disposes this
   * screen.
   */
  protected ReconnectObsrv reconnectObsrv = new ReconnectObsrv();
	/**
	 * 0 means not running, 1 means running (set by runCvm_actionPerformed), 2 means single step
	 * (set by singleStep_actionPerformed); each change is mirrored to the bean through
	 * setCVMOpMode, and updateCvmStatus picks the status label text from it.
	 */
	private short m_cvmOpModeState = 0;
	private RegisterViewer registerViewer;
	/**
	 * Set by runCvm_actionPerformed so the next status reply is ignored; otherwise a reply that
	 * still shows bit 0 clear while the state is 1 would make updateCvmStatus call
	 * stopCvm_actionPerformed at once.
	 */
	private boolean m_waitCVMOnce=false;
	private TextViewer textViewer;
	/**
	 * True once the on-screen program differs from what was last loaded or saved; it triggers the
	 * save prompts and keeps the run and single-step buttons disabled in updateCvmStatus.
	 */
	private boolean m_dataHasChanged;
	private boolean m_flashInProgress;
	/**
	 * Read by commErrorOccurred: only with FROM_FLASH does a comm error wake the waiting download
	 * instead of offering a save.
	 */
	private int m_flashDirection;
	private final int TO_FLASH=0, FROM_FLASH=1;
	/**
	 * Upper bound in milliseconds on each wait in downloadFileData; the field is public, static
	 * and not final.
	 */
	public static int COMM_TIMEOUT = 5000;
	/**
	 * Set when an upload starts, stopped on a comm error and cleared by UploadDoneObsrv when the
	 * upload reports completion.
	 */
	private CvmUpldDataThread upldThread;
	private boolean singleStepInProgress;
	/**
	 * These three values come from a disk file of version 1 or later and are used as the "from"
	 * side of the unit conversion in doConversion.
	 */
	private double m_fileRes;
        private double m_fileVelRes;
	private short m_fileEncoderUnits;
	/**
	 * True only inside fromDiskButton_actionPerformed, from the file read until the bean GUI is
	 * displayed, so only amplifier-to-user events fired in that window are converted from the
	 * file's resolution.
	 */
	private boolean m_fromDisk;
	private static final int STATUS_TIMER_RATE = 250;
	/**
	 * Holds the local value of parameter 295 saved by gainShedulingRunning, so the enable and
	 * disable handlers can put it back after sending the startup command.
	 */
	private String m_gainSchedulingConfig;
	/**
	 * downloadComplete, fileOffset and cvmFileData are shared between downloadFileData, which
	 * sends requests and waits, and case 5 of handleCvmCmdComplete, which stores each reply;
	 * fileOffset counts 16-bit words, not bytes.
	 */
	private boolean downloadComplete;
	private short fileOffset;
	private Vector cvmFileData;
	/**
	 * Holds CvmClassInfo entries from CategoryDictionary; createNewTopLevelBean instantiates
	 * directly when there is exactly one, and otherwise shows a chooser.
	 */
	private Vector topLevelBeans = new Vector(0);
	private JComponent beanGuiComponent;
	private CvmBean cvmBean;
	private String cvmBeanName = "";
	/**
	 * Both values are decoded by updateDecodePins and used by updateSequenceSelection to pull the
	 * selected sequence number out of a parameter 166 reply.
	 */
	private int m_startInputNumber;
	private int m_nuumberOfInputs;
	private String DECODE_PINS = "Decoded BCD pins:";
	/**
	 * Built in show() from the local value of parameter 145 and cleared in cleanUpBeforeClosing.
	 */
	CvmCommand cvmCmd;

	/**
	 * The status timer is only created here; it does not tick until startMonitorTimer runs. Any
	 * exception from jbInit is printed and swallowed, so the frame may be left partly built.
	 */
	public CvmConfigScreen() {
		m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE,
		new MonitorTimerListener()); 	
	    screenName = GuiUtilities.CVM_TITLE+": ";
		try 
		{
		jbInit();
		} catch(Exception e) 
		{
		e.printStackTrace();
		}
	}

	/**
	 * Builds borders, toolbar, menus and status labels on top of the superclass layout.
	 * DO_NOTHING_ON_CLOSE stops Swing from hiding or disposing the window by itself, so closing
	 * goes only through this class's own close handling.
	 */
	protected void jbInit() throws Exception 
	{
		border1=BorderFactory.createBevelBorder(1,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
		super.jbInit();
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(true);
		// Each toolbar button turns light gray while it has keyboard focus and returns to the
		// system control color when focus leaves, which shows where focus is.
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

		runButton.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(FocusEvent e) 
			{
				runButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) 
			{
				runButton.setBackground(SystemColor.control);      
			}
		});

		stopButton.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(FocusEvent e) 
			{
				stopButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) 
			{
				stopButton.setBackground(SystemColor.control);      
			}
		});

		singleStepButton.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(FocusEvent e) 
			{
				singleStepButton.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e) 
			{
				singleStepButton.setBackground(SystemColor.control);      
			}
		});

		// Grouping the three radio items makes selecting one clear the others. noneProgMenuItem is
		// never added to a menu; selecting it clears both visible items when there is no stored
		// program.
		enDisButtonGroup.add(enableProgMenuItem);
		enDisButtonGroup.add(disableProgMenuItem);
		enDisButtonGroup.add(noneProgMenuItem);

		this.setIconImage(CompanyInfo.getStdIconImage());
		border6=BorderFactory.createBevelBorder(1,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
		this.getContentPane().setLayout(gridBagLayout2);
		toDiskButton.setMaximumSize(new Dimension(32, 28));
		toDiskButton.setMinimumSize(new Dimension(26, 26));
		toDiskButton.setPreferredSize(new Dimension(26, 26));
		// Icons are loaded through the main frame, so MainApplication.mainFrame must already exist
		// when this screen is built.
		toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));
		toDiskButton.setToolTipText("Save " + GuiUtilities.PROGRAM_TITLE + " to disk");
		toDiskButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				toDiskButton_actionPerformed();
			}
		});

		fromDiskButton.setMaximumSize(new Dimension(32, 28));
		fromDiskButton.setMinimumSize(new Dimension(26, 26));
		fromDiskButton.setPreferredSize(new Dimension(26, 26));
		fromDiskButton.setIcon(MainApplication.mainFrame.LoadImage("fromdisk.gif"));
		fromDiskButton.setToolTipText("Restore " + GuiUtilities.PROGRAM_TITLE + " from disk");
		fromDiskButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				fromDiskButton_actionPerformed();
			}
		});
		fromFlashButton.setMaximumSize(new Dimension(32, 28));
		fromFlashButton.setMinimumSize(new Dimension(32, 28));
		fromFlashButton.setPreferredSize(new Dimension(32, 28));
		fromFlashButton.setIcon(MainApplication.mainFrame.LoadImage("fromflash-CVM.gif"));
		fromFlashButton.setToolTipText("Restore " + GuiUtilities.PROGRAM_TITLE + " from amplifier flash memory");
		fromFlashButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				fromFlashButton_actionPerformed();
			}
		});
		toFlashButton.setMaximumSize(new Dimension(32, 28));
		toFlashButton.setMinimumSize(new Dimension(32, 28));
		toFlashButton.setPreferredSize(new Dimension(32, 28));
		toFlashButton.setIcon(MainApplication.mainFrame.LoadImage("toflash-CVM.gif"));
		toFlashButton.setToolTipText("Save " + GuiUtilities.PROGRAM_TITLE + " to amplifier flash memory");
		toFlashButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				toFlashButton_actionPerformed();
			}
		});
		runButton.setMaximumSize(new Dimension(32, 28));
		runButton.setMinimumSize(new Dimension(32, 28));
		runButton.setPreferredSize(new Dimension(32, 28));
		runButton.setIcon(MainApplication.mainFrame.LoadImage("Play24.gif"));
		runButton.setToolTipText("Run " + GuiUtilities.PROGRAM_TITLE);
		runButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				runCvm_actionPerformed();
			}
		});
		stopButton.setMaximumSize(new Dimension(32, 28));
		stopButton.setMinimumSize(new Dimension(32, 28));
		stopButton.setPreferredSize(new Dimension(32, 28));
		stopButton.setIcon(MainApplication.mainFrame.LoadImage("Stop24.gif"));
		stopButton.setToolTipText("Stop "+GuiUtilities.PROGRAM_TITLE);
		stopButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				stopCvm_actionPerformed();
			}
		});
		singleStepButton.setMaximumSize(new Dimension(32, 28));
		singleStepButton.setMinimumSize(new Dimension(32, 28));
		singleStepButton.setPreferredSize(new Dimension(32, 28));
		singleStepButton.setIcon(MainApplication.mainFrame.LoadImage("StepForward24.gif"));
		singleStepButton.setToolTipText("Single Step "+GuiUtilities.PROGRAM_TITLE);
		singleStepButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				singleStep_actionPerformed();
			}
		});
		memoryMgtToolBar.setFloatable(false);
		cvmStatusLabel.setOpaque(true);
		cvmStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		memoryUsageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		memoryUsageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		bcdSelectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bcdSelectedLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		memoryMgtToolBar.add(toDiskButton);
		memoryMgtToolBar.add(fromDiskButton);
		memoryMgtToolBar.addSeparator(new Dimension(20, 26));
		memoryMgtToolBar.add(toFlashButton, null);
		memoryMgtToolBar.add(fromFlashButton, null);
		memoryMgtToolBar.addSeparator(new Dimension(20, 26));
		memoryMgtToolBar.add(runButton);
		memoryMgtToolBar.add(stopButton);
		memoryMgtToolBar.add(singleStepButton);
		fileMenu.add(saveMenuItem);
		fileMenu.add(openMenuItem);
		fileMenu.add(openCvmCfgItem);
		fileMenu.add(deleteProgItem);
		viewMenu.add(viewAsmMenuItem);
		viewMenu.add(viewCvmDirMenuItem);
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

		deleteProgItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteProgItem_actionPerformed();
			}
		});
		// While m_inhibitGuiEvents is set, the enable and disable listeners do nothing;
		// isCammingRunning sets it while it reselects an item in code, so that reselection does
		// not send the startup command again.
		enableProgMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (m_inhibitGuiEvents)
					return;
				enableProgMenuItem_actionPerformed();
			}
		});
		disableProgMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (m_inhibitGuiEvents)
					return;
				disableProgMenuItem_actionPerformed();
			}
		});
		// The Open and Save menu items reuse the same handlers as the disk toolbar buttons, so
		// both paths go through the same save prompts and size checks.
		openMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fromDiskButton_actionPerformed();
			}
		});
		saveMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				toDiskButton_actionPerformed();
			}
		});
		openCvmCfgItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				openCvmCfgItem_actionPerformed();
			}
		});
		viewAsmMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				viewAsmMenuItem_actionPerformed();
			}
		});
		viewCvmCodeMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				viewCvmCodeMenuItem_actionPerformed();
			}
		});
		runMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				runCvm_actionPerformed();
			}
		});
		registerValueMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				registerValueMenuItem_actionPerformed();
			}
		});
		clearCvmFlashMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clearCvmFlashMenuItem_actionPerformed();
			}
		});
		viewCvmDirMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				displayCvmDirMenuItem_actionPerformed();
			}
		});
		viewBeanVersionsMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				displayBeanVersionsMenuItem_actionPerformed();
			}
		});
		indexerGuideMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				indexerGuideMenuItem_actionPerformed();
			}
		});
		stopMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				stopCvm_actionPerformed();
			}
		});
		memoryUsageLabel.setBorder(border6);
		memoryUsageLabel.setMaximumSize(new Dimension(32768, 32768));
		memoryUsageLabel.setMinimumSize(new Dimension(175, 19));
		memoryUsageLabel.setPreferredSize(new Dimension(175, 19));
		// Shows 100% until the first updateMemoryUsage call replaces it with the real figure.
		memoryUsageLabel.setText(memoryUsageText+"100%");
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
	    cvmStatusLabel.setText("Cvm/Indexer Not Running");
	    cvmStatusLabel.setMaximumSize(new Dimension(32768, 32768));
	    cvmStatusLabel.setMinimumSize(new Dimension(200, 19));
	    cvmStatusLabel.setPreferredSize(new Dimension(200, 19));

		// All three labels share grid row 2, column 0, with different widths; they sit side by
		// side only because their left insets are 0, 185 and 400. Row 1 is left for the bean GUI
		// added in displayBeanGuiComponent.
		this.getContentPane().add(memoryUsageLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
		this.getContentPane().add(bcdSelectedLabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 400, 3, 0), 0, 0));
		this.getContentPane().add(cvmStatusLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 185, 3, 0), 0, 0));
		this.getContentPane().add(memoryMgtToolBar,
		new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));
	}

  public void show() {
		// A second show() on a visible frame only brings it forward and resets the main cursor;
		// the setup below runs just once per opening.
		if(this.isVisible()) 
		{
			super.show();
			MainApplication.mainFrame.setCursor(Cursor.getDefaultCursor());
			return;
		}

		textViewer = new TextViewer();
		// Each observer registered here is removed again in cleanUpBeforeClosing; command
		// completions, reconnects, comm errors and screen refreshes all reach this screen through
		// them.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.reconnectNotifier().addObserver(reconnectObsrv); 
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    MainApplication.mainFrame.setCvmMode(true);

		// The previous timeout is kept so cleanUpBeforeClosing can restore it; the timeout is
		// changed only when it is not already 5000.
		m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
		if(m_oldTimeOut != 5000)
			MainApplication.progMgr.setCommTimeout(5000);
		// Short.parseShort throws NumberFormatException if the local value of parameter 145 is not
		// a whole number within short range.
		short maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)145, (short)0));
		cvmCmd = new CvmCommand(maxData);

		// Runs before the directory is read, so a file left behind by an interrupted flash write
		// is deleted first.
		checkForFlashWriteError();

		CvmClassUtils.lookForCvmBeans("CvmLib");
		topLevelBeans = CategoryDictionary.getTopLevelBeanNames();
		CategoryDictionary.saveBeanRevisions();
		// With no beans at all, a warning is shown and show() returns before the frame becomes
		// visible.
		if((topLevelBeans == null) || topLevelBeans.size() == 0) 
		{
			CmeMsgBox.displayWarningDialog(this,
 	    new StringBuilder().append("No ")
			    .append(GuiUtilities.CVM_ACRONYM).append(" ")
			    .append(GuiUtilities.PROGRAM_TITLE).append(" files were found.\n")
			    .append("The missing Java Bean files can be obtained from ")
			    .append(CompanyInfo.getCompanyName()).toString(),
          "Missing Java Bean Files");
			MainApplication.mainFrame.setCursor(Cursor.getDefaultCursor());
			return;
		}

		// A virtual amplifier gets a fresh program and no flash access, and the status timer is
		// not started for it.
		if(MainApplication.progMgr.ampInUse.isAmpVirtual()) 
		{
			initFromVirtualAmp();
		}
		else 
		{
			try 
			{
				// Marking a FROM_FLASH operation in progress lets commErrorOccurred end the
				// download wait instead of prompting the user; the flag is cleared again at the
				// end of this block.
				setFlashInProgress(true);
				m_flashDirection = FROM_FLASH;
				if(!getCvmDirectory())
					createNewTopLevelBean();
			}
			catch(CvmBean.DecodeError de) 
			{
				// A non-zero type means the stored program is corrupt; type 0 means a needed bean
				// is missing, and the message then carries the function ID.
				if(de.getType() != 0) 
				{
					// Give user a chance to open another CVM program.
					if(CmeMsgBox.displayYesNoDialog(this,
            new StringBuilder().append(de.getMessage()).append("\n\n").append("Do you want to continue opening the ")
                    .append(GuiUtilities.CVM_ACRONYM).append(" ").append(GuiUtilities.PROGRAM_TITLE).append(" screen\n").
                    append("with a new program?").toString(),
            "Corrupt " + GuiUtilities.PROGRAM_TITLE, 2) != 1) 
					{
						// Delete the stored program and start a new one.
						deleteProgItem_actionPerformed();
						updateDirectoryInfo();
						createNewTopLevelBean();
					}
					else 
					{
						closeButton_actionPerformed();
						setFlashInProgress(false);
						MainApplication.mainFrame.setCursor(Cursor.getDefaultCursor());
						return;
					}
				}
				else
				{
					// In this branch the flash flag is cleared before the dialog; in the
					// corrupt-program branch it stays set until the close path or the clear after
					// the catch.
					setFlashInProgress(false);
					if(CmeMsgBox.displayYesNoDialog(this,
        new StringBuilder().append("The file needed for the function with ID = ").append(de.getMessage()).append(" is missing.\n")
                .append("The missing Java Bean file can be obtained from ").append(CompanyInfo.getCompanyName()).append("\n\n")
                .append("Do you want to continue opening the ").append(GuiUtilities.CVM_ACRONYM).append(" ").append(
                GuiUtilities.PROGRAM_TITLE).append(" screen\n").append("with a new program?").toString(),
                "Missing Java Bean File", 2) != 1) 
					{
						deleteProgItem_actionPerformed();
						updateDirectoryInfo();
						createNewTopLevelBean();
					}
					else 
					{
						// Close the CVM screen
						closeButton_actionPerformed();
						MainApplication.mainFrame.setCursor(Cursor.getDefaultCursor());
						return;
					}
				}
				// A new program is attempted once more if decoding or the chooser left no bean.
				if(cvmBean == null) 
				{
					createNewTopLevelBean();
				}
			}
			setFlashInProgress(false);
			m_dataHasChanged = false;
			startMonitorTimer();
		}

		// A null bean here means no program could be loaded or created, for example when the
		// chooser was cancelled, so the screen closes instead of appearing empty.
		if(cvmBean == null) 
		{
			closeButton_actionPerformed();
			MainApplication.mainFrame.setCursor(Cursor.getDefaultCursor());
			return;
		}
		displayBeanGuiComponent();

		pack();

		this.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
		this.getSize(), MainApplication.mainFrame.getLocation()));
		// Asks for the selected startup file; case 8 of handleCvmCmdComplete uses the reply to
		// select the enable or disable item.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)20, (short)8,
		CvmCommand.subCmdStrings[8]));
		// Both startup items start disabled with the hidden item selected; updateCvmStatus enables
		// them on the first status reply when a program is stored.
		enableProgMenuItem.setEnabled(false);
		disableProgMenuItem.setEnabled(false);
		noneProgMenuItem.setSelected(true);
 		// Puts the I/O line window 100 px above this frame, clamped to the top edge of the screen.
 		int y = this.getBounds().y-100;
		if(y < 0)
			y = 0;
		MainApplication.mainFrame.ioLineStateScreen.setLocation(this.getBounds().x, y);
		MainApplication.mainFrame.setCursor(Cursor.getDefaultCursor());
		super.show();
		boolean isVirtual = false;
		// Operating mode -1 tells the bean it is working with a virtual amplifier; stop, register
		// values and directory need a real amplifier, so they are disabled.
		if(MainApplication.progMgr.ampInUse.isAmpVirtual()) 
		{
			isVirtual = true;
			cvmBean.setCVMOpMode((short)-1);
		}
		else 
		{
			MainApplication.mainFrame.ioLineStateScreen.show();
		}
		stopButton.setEnabled(!isVirtual);
		registerValueMenuItem.setEnabled(!isVirtual);
		stopMenuItem.setEnabled(!isVirtual);
		viewCvmDirMenuItem.setEnabled(!isVirtual);
		addKeyListeners(memoryMgtToolBar.getComponents());
  }

	protected void startMonitorTimer() {
		// Reopening the gate first means the first timer tick sends a status request even if an
		// earlier request was never answered.
		okToSendTimerCmd = true;
		if(m_paramMonitorTimer != null)
			m_paramMonitorTimer.start();
	}

	// Deletes the file recorded in the host configuration after a failed flash write.
	private void checkForFlashWriteError() {
		// Host configuration word 4 holds the ID of a file left by a failed flash write, or -1 if
		// there is none. After the delete, the word is written back to -1 through parameter 149,
		// so the delete is not repeated on the next opening.
		short fileId = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)4);
	    if(fileId != -1) 
		{
			// Delete the file
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
	    	(byte)20, (short)3,
	    	CvmCommand.subCmdStrings[3], fileId));
			// Clear the amp value
			writeHostConfigWord((short)4, (short)-1,
              (short)149);
		}
	}

	protected void this_windowClosing(WindowEvent e) {
		// Cancel in the save dialog returns false and stops the close. super.dispose is called
		// instead of this.dispose, so the user is not prompted twice and the cleanup runs only
		// once.
		if(m_dataHasChanged && !displaySaveDataDialog(
                new StringBuilder().append("Do you want to save your ").append(GuiUtilities.PROGRAM_TITLE).append(" to disk before\n").
                append("closing the ").append(GuiUtilities.CVM_ACRONYM).append(" ").append(GuiUtilities.PROGRAM_TITLE).append(" screen?").toString()))
			return;
		cleanUpBeforeClosing();
		super.dispose();
	}

	public void dispose() {
		// Unlike this_windowClosing, the dialog's answer is ignored here, so Cancel cannot stop
		// the close.
		if(m_dataHasChanged) 
			displaySaveDataDialog(
                new StringBuilder().append("Do you want to save your ").append(GuiUtilities.PROGRAM_TITLE).append(" to disk before\n").
                append("closing the ").append(GuiUtilities.CVM_ACRONYM).append(" ").append(GuiUtilities.PROGRAM_TITLE).append(" screen?").toString());

		cleanUpBeforeClosing();
		super.dispose();
	}

	private void cleanUpBeforeClosing() {

		// Stops polling first so no status request is sent while the state below is being cleared.
		stopMonitorTimer();
		removeBeanGuiComponent();
		cvmFileData = null;
		topLevelBeans = null;
		beanGuiComponent = null;
		cvmBean = null;
		cvmCmd = null;
		directoryInfo = null;
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);
    MainApplication.mainFrame.setCvmMode(false);

		// Restores the timeout saved in show() only when show() changed it.
		if(m_oldTimeOut != 5000)
			MainApplication.progMgr.setCommTimeout(m_oldTimeOut);

		// textViewer is created in show(), so this assumes show() ran before the screen closes.
		textViewer.dispose();
    if(registerViewer != null)
      registerViewer.dispose();
    
		m_cvmOpModeState = 0;
		removeKeyListeners(memoryMgtToolBar.getComponents());
		}

  public void commErrorOccurred() {
	  // Stops polling, drops queued commands and stops any upload.
	  stopMonitorTimer();
	  sendList.clear();
	  if(upldThread != null)
		upldThread.stop();
	  m_dataHasChanged = false;
	  // During a flash download this sets commErrorOccurred and wakes the waiting download, so
	  // getCvmDirectory sees the flag and returns false. Any other time, the user is offered a
	  // save instead.
	  if(m_flashInProgress && m_flashDirection == FROM_FLASH) 
	  {
		commErrorOccurred = true;
		setCursor(Cursor.getDefaultCursor());
		setFlashInProgress(false);
		downloadComplete = true;
		wakeUpThread();
	  }
	  else 
	  {
		setCursor(Cursor.getDefaultCursor());
		setFlashInProgress(false);
		displaySaveDataDialog("A communications error occurred. Do you want to save\n" +
		"your CVM program before continuing?");
	  }
  }

	protected void refreshScreen() {
		// Restarts polling for a real amplifier and applies the 5000 ms timeout and CVM mode again
		// after the screen is refreshed.
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
			startMonitorTimer();
		MainApplication.progMgr.setCommTimeout(5000);
    MainApplication.mainFrame.setCvmMode(true);
	}

	protected void handleCommandComplete(CommCommand cmd) {
		super.handleCommandComplete(cmd);

			// Command type is checked before parameter ID: direct CVM replies go back to their
			// bean, trajectory replies are dropped, and CVM sub-command replies go to
			// handleCvmCmdComplete, so none of them reach the generic parameter path below.
			if(cmd.isDirectCvmCommand()) 
		{
			handleDirectCvmCommand(cmd);
			return;
		}

		if (cmd.isTrajectoryCommand())
			return;
		if (cmd.isCvmCommand()) {
			handleCvmCmdComplete(cmd);
			return;
		}
		// We want to update the flash error code value in the 
		// host configuration data whenever it changes.
		if(cmd.getParameterId() == 149) 
		{
			if(cmd.isSetCommand())
				MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short)4, cmd);
			return;
		}
	    short paramId = cmd.getParameterId();
		short units = cmd.getUnits();
		short dataType = cmd.getDataType();
		short desiredState = cmd.getDesiredState();
	    byte[] rawRxData = cmd.getRawRxData();
	    // The BeanParamData starts with user and amplifier value "0"; these stay when no other
	    // value is filled in below.
	    BeanParamData d = new BeanParamData(paramId, "0", "0", "",(short)0);
		// Only a parameter 166 reply updates the BCD label; the units and desired-state lines
		// after it run for every reply, whatever the parameter ID.
		if (cmd.getParameterId() == 166 ) 
			updateSequenceSelection(Utility.bytesToShort(rawRxData));
			d.setUnits(Unit.getUnitsString(paramId, desiredState));
			d.setDesiredState(desiredState);
	  	d.setParamName(MainApplication.progMgr.ampInUse.getParameterName(paramId));
		// When an existing parameter's reply is invalid in its units, the bean is shown the cached
		// local value instead, or keeps "0" if there is none. Otherwise it gets the reply in the
		// requested units and, as the amplifier value, in units 0.
		if (MainApplication.progMgr.ampInUse.isExistingParameter(paramId) && !MainApplication.progMgr.ampInUse.isValid(paramId, getConvertedRawVal(dataType, rawRxData, units), units, true, false))
	    {
			short u = Unit.getUnits(paramId, d.getDesiredState());
			String data = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, u);
		    if (data != null)
		    {
	  		d.setUserValue(data);
		        }
		    ((CvmBean)cmd.getSource()).updateGUI(d);
	  }else 
	  	{
			d.setUserValue(getConvertedRawVal(dataType, rawRxData, units));
			d.setAmplifierValue(getConvertedRawVal(dataType, rawRxData, (short)0));
  	    ((CvmBean)cmd.getSource()).updateGUI(d);
	    }
  }

  private void handleDirectCvmCommand(CommCommand cmd) {
    // The raw reply is split into shorts and returned to the bean that raised the matching type 8
    // event, because sendCommPacket set that bean as the command source.
    short[] data = Utility.getShorts(cmd.getRawRxData());
    ((CvmBean)cmd.getSource()).commDataReceived(data);
  }
		

  protected void commandFailed(final CommCommand cmd) {
    // Only a status reply reopens the timer gate, so a failed status poll must reopen it here;
    // without this one failure would stop polling for good.
    if((cmd.isCvmCommand()) && (cmd.getSubCommand() == 17))
	  okToSendTimerCmd = true;
	setCursor(Cursor.getDefaultCursor());
	super.commandFailed(cmd);
}

  private void handleCvmCmdComplete(CommCommand cmd) {
		switch(cmd.getSubCommand()) 
		{
		// Case 7 is the reply to the startup enable or disable command; the menu is re-synced to
		// startupFileID, which the handler set before sending.
		case 7:
			setupEnDisMenuItems((short)startupFileID);
			setCursor(Cursor.getDefaultCursor());
			break;
		case 5:
			byte[] data = cmd.getRawRxData();
			// A non-empty chunk is appended and the offset moves on by its length in words; for
			// example a 64-byte reply adds 32 shorts and advances fileOffset by 32. An empty reply
			// ends the download. The waiting thread is woken in both cases.
			if(data.length > 0) 
			{
				appendCvmData(data);
				fileOffset += data.length/2;
			}
			else 
			{
				downloadComplete = true;
			}
			wakeUpThread();
			break;
		case 8:
			setupEnDisMenuItems(CvmCommand.getSelectedFileId(cmd));
			break;
		case 17:
			// Reopens the poll gate that MonitorTimerListener closed when it sent this request.
			okToSendTimerCmd = true;
			updateCvmStatus(cmd);
			break;
      }
    }

    private void setupEnDisMenuItems(int id) {
    	// -1 selects Disable, any other ID selects Enable, and the ID becomes the new
    	// startupFileID.
    	if(id == -1)
			disableProgMenuItem.setSelected(true);
		else
			enableProgMenuItem.setSelected(true);
		startupFileID = (short)id;
    }

    private synchronized void wakeUpThread() {
      // Synchronized on this, the same monitor downloadFileData waits on, so notifyAll is legal
      // and ends that wait.
      this.notifyAll();
    }

  // Updates the buttons, menu items and status label from the CVM status reply.
  private void updateCvmStatus(CommCommand cmd) {
		// Only bit 0 of the reply is used: 0x0003 means running and 0x0002 means not running.
		short status = Utility.bytesToShort(cmd.getRawRxData());
		cvmRunning = (status & 0x1) == 1;
		boolean debugOrRunning = cvmRunning;
		if(m_waitCVMOnce) 
		{
			m_waitCVMOnce = false;
			return;
		}
		else if(!cvmRunning)
		{
			// A stopped program in single-step state still counts as busy. A stopped program in
			// state 1 means it ended while marked running, so stopCvm_actionPerformed resets the
			// amplifier and bean modes before the state returns to 0.
			if(m_cvmOpModeState == 2)
				debugOrRunning = true;
			else 
			{
				if (m_cvmOpModeState == 1)
					stopCvm_actionPerformed();
				m_cvmOpModeState = 0;
			}
		}
		// Disk-load, flash and clear actions are enabled only when no flash transfer is in
		// progress and the program is neither running nor stepping.
		boolean flashButtonsEnable = !(m_flashInProgress || debugOrRunning);
		fromDiskButton.setEnabled(flashButtonsEnable);
		fromFlashButton.setEnabled(flashButtonsEnable);
		toFlashButton.setEnabled(flashButtonsEnable);
		clearCvmFlashMenuItem.setEnabled(flashButtonsEnable);
		boolean progMenuItemsEnabled = !debugOrRunning;
		enableProgMenuItem.setEnabled(progMenuItemsEnabled && (currentFileID != -1));
		disableProgMenuItem.setEnabled(progMenuItemsEnabled && (currentFileID != -1));
		// With no stored program, the hidden item is selected so neither Enable nor Disable
		// appears checked.
		if(currentFileID == -1)
			noneProgMenuItem.setSelected(true);
		deleteProgItem.setEnabled(progMenuItemsEnabled);
		openCvmCfgItem.setEnabled(progMenuItemsEnabled);
		openMenuItem.setEnabled(progMenuItemsEnabled);
		if(m_cvmOpModeState == 1) 
		{
			cvmStatusLabel.setText(GuiUtilities.PROGRAM_TITLE+ " Running");
			cvmStatusLabel.setBackground(Color.GREEN);
		}
		else if(m_cvmOpModeState == 2) 
		{
			cvmStatusLabel.setText(GuiUtilities.PROGRAM_TITLE + " Single Step");
			cvmStatusLabel.setBackground(Color.CYAN);
		}
		else 
		{
			cvmStatusLabel.setText(GuiUtilities.PROGRAM_TITLE + " Not Running");
			cvmStatusLabel.setBackground(Color.YELLOW);
		}
		boolean runButtonEnabled = false;
		// Run needs a stored program, no flash transfer, no unsaved changes, no running program
		// and no step in progress; single step uses the same checks except the running one, and is
		// then forced off while running or on a virtual amplifier.
		if(currentFileID != -1 && !m_flashInProgress && !m_dataHasChanged && !cvmRunning && !singleStepInProgress)
			runButtonEnabled = true;
		runButton.setEnabled(runButtonEnabled);
		runMenuItem.setEnabled(runButtonEnabled);
		boolean singleButtonEnabled = false;
		if(currentFileID != -1 && !m_flashInProgress && !m_dataHasChanged && !singleStepInProgress)
			singleButtonEnabled = true;
		if(cvmRunning || MainApplication.progMgr.ampInUse.isAmpVirtual())
			singleButtonEnabled = false;
		singleStepButton.setEnabled(singleButtonEnabled);

		// If the amplifier reports running while this screen thinks it is stopped, for example
		// when a startup program is already running, the screen and bean switch to the running
		// state.
		if(cvmRunning && (m_cvmOpModeState == 0)) 
		{
			cvmBean.setCVMOpMode((short)1);
			m_cvmOpModeState = 1;
		}
	}

  private String getConvertedRawVal(short dataType, byte[] rawData, short units) {
	  String retVal = null;

	  // Data type 0 is read as a short, 1 as an int, 2 as text in the platform default charset,
	  // and 3 as output-pin bytes forming a long; any other type returns null.
	  switch(dataType) {
	    case 0:
	      retVal = Unit.toString(Utility.bytesToShort(rawData), units);
	      break;
	    case 1:
	      retVal = Unit.toString(Utility.bytesToInt(rawData), units);
	      break;
	    case 2:
	      retVal = new String(rawData);
	      break;
	    case 3:
	      retVal = Unit.toString(Utility.outputPinBytesToLong(rawData), units);
	      break;
	  }
	  return retVal;
  }

	private void displayBeanGuiComponent() {
		// The bean GUI fills grid row 1 and takes all the spare space, and the title gains the
		// program name.
		beanGuiComponent = cvmBean.getGuiComponent();
		getContentPane().add(beanGuiComponent, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    cvmBeanName = cvmBean.getName();
		beanGuiComponent.setVisible(true);
		screenName = GuiUtilities.CVM_TITLE+": "+cvmBeanName+" Program";
		setTitle(getTitle());
		// Removing the key listeners before adding them keeps a component that is shown again from
		// getting a second listener.
		removeKeyListeners(beanGuiComponent.getComponents());
		addKeyListeners(beanGuiComponent.getComponents());
	}

	private void removeBeanGuiComponent() {
		// cvmBean is left set here; on a load error callers re-add the listener and show the same
		// bean again.
		if (beanGuiComponent != null) {
			getContentPane().remove(beanGuiComponent);
			cvmBean.removeIndexerDataListener(this);
			beanGuiComponent.setVisible(false);
			removeKeyListeners(beanGuiComponent.getComponents());
		}
	}

	 private boolean isLocalDataId(short id) {
		// The range is inclusive, so 0x1000 through 0x1fff are local; for example 4133 (0x1025) is
		// local, while 166 is not.
		if(id >= 0x1000 && id <= 0x1fff)
			return true;
		else
			return false;
	}

	public void dataEvent(CvmDataEvent e) 
	{
		// Routes bean events: 0 validates parameter values, 1 recomputes memory usage, 3 refreshes
		// names for ID 4133, 4 reads flash values, 5 converts amplifier values for display, 6
		// re-packs the window, 7 reads RAM values, 8 sends a raw packet and 9 decodes the BCD pin
		// setup. Other types are ignored. Types 0 and 1 mark the program as changed.
		switch(e.getEventType()) 
		{
		case 0:
			handleParamDataChanged(e);
			m_dataHasChanged = true;
			break;
		case 1:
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
			pack(); // Resize the indexer GUI screen.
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
		}
	}

	private void sendCommPacket(CvmDataEvent e) {
		CommCommand cmd = new CommCommand();
		// The bean supplies the opcode and payload and the packet goes to the current node;
		// marking it direct with the bean as source makes handleCommandComplete return the reply
		// to that bean.
		cmd.buildPacket((byte)MainApplication.progMgr.ampInUse.getNodeId(),
			(byte)e.getCommOpcode(), Utility.getBytes(e.getCommData()));
		cmd.setCommandName("CVM Command");
		cmd.setDirectCvmCmd();
		cmd.setSource(e.getSource());
		sendCommand(cmd);
	}

	private void handleParamDataChanged(CvmDataEvent e) {
		BeanParamData[] d = e.getParamData();

		for(int i=0;i<d.length;i++) {
			short id = d[i].getId();
			short units = Unit.getUnits(id, d[i].getDesiredState());
			// An invalid value falls back to the amplifier value formatted in the desired units;
			// Integer.parseInt throws if that amplifier value is not an integer. A valid value is
			// normalized, and the amplifier value is then derived from the normalized user value.
			if(!MainApplication.progMgr.ampInUse.isValid(id, d[i].getUserValue(),
        units, true, false)) {
				int intValue = Integer.parseInt(d[i].getAmplifierValue());
				d[i].setUserValue(Unit.toString(intValue, units));
			}
			else {
				// Convert data back to original form if necessary.
				d[i].setUserValue(MainApplication.progMgr.ampInUse.convertValidData(d[i].
                getDataType(), id, d[i].getUserValue(), units));
				d[i].setAmplifierValue(MainApplication.progMgr.ampInUse.convertValidDataIntoAmpUnits(d[i].getDataType(), 
                        id, d[i].getUserValue(), units));
			}
			d[i].setUnits(Unit.getUnitsString(id, d[i].getDesiredState()));
			
			((CvmBean)e.getSource()).updateGUI(d[i]);
		}
	}

	private void dataHasChanged(CvmDataEvent e, boolean isChanged) {
		// Sets the changed flag to the given value, here always true from dataEvent.
		m_dataHasChanged = isChanged;
		BeanParamData[] d = e.getParamData();
		for(int i=0;i<d.length;i++) {
			if(d[i].getId() == 4133) {
			  // We don't know what data type is in d[i] because it may have
	     // come from the amplifier.
				short val = 0;
				// For ID 4133, the amplifier value is itself used as a parameter ID for the name
				// lookup. The bounds are strict, so 32767 or -32768 fall back to 0, while 1000 is
				// used as it is.
				if(d[i].getAmpValueInt() < Short.MAX_VALUE &&
         d[i].getAmpValueInt() > Short.MIN_VALUE )
					val = d[i].getAmpValueShort();
				d[i].setParamName(MainApplication.progMgr.ampInUse.getParameterName(val));
				((CvmBean)e.getSource()).updateGUI(d[i]);
			}
		}
	}

	public void updateMemoryUsage() {
		int memoryUsage = calculateMemoryUsage();
		memoryUsageLabel.setText(memoryUsageText+memoryUsage+"%");
		// Below 90% the label is white and blue, from 90% to 99% yellow and black, and at 100% or
		// more red and yellow with a warning each time this runs.
		if(memoryUsage < 90) 
		{
			memoryUsageLabel.setBackground(Color.WHITE);
			memoryUsageLabel.setForeground(Color.BLUE);
		}
		else if(memoryUsage >= 90 && memoryUsage < 100) 
		{
			memoryUsageLabel.setBackground(Color.YELLOW);
			memoryUsageLabel.setForeground(Color.BLACK);
		}
		else 
		{
			memoryUsageLabel.setBackground(Color.RED);
			memoryUsageLabel.setForeground(Color.YELLOW);
			CmeMsgBox.displayWarningDialog(this,
          "The " + GuiUtilities.PROGRAM_TITLE + " program has exceeded the size limit.", "Program Size Exceeded");
		}
	}

	private int calculateMemoryUsage(int blockCount) {
		// For a virtual amplifier, use its file system info
		// so that the total memory usage is displayed properly.
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			fileSystemInfo = MainApplication.progMgr.ampInUse.features.
                    getVirtualCvmFileSystemInfo();
		// The program's own blocks are added to the blocks of the other stored CVM files, and
		// entry 2 of fileSystemInfo is passed as the capacity.
		return CvmDirectory.getMemoryUsage(blockCount+otherCvmBlockCount, fileSystemInfo[2]);
	  }

	  private int calculateMemoryUsage() {
		 // Any exception, including a null code array from a failed compile, leaves the result at
		 // 0, so the label then shows 0% and white.
		 try {
			short[] code = getCvmCode();
			short[] header = Utility.getShorts("_CME0".getBytes());
		    // The program's size is counted with the shorts of the "_CME0" header that each upload
		    // writes with it.
		    int blockCount = CvmDirectory.getBlockCount(code.length+header.length);
		    return calculateMemoryUsage(blockCount);
		 }
		 catch(Exception ex) {
			return 0; // If there is a problem don't update memory usage.
		 }
	  }

	private void updateDecodePins(CvmDataEvent e) {
		int numOfints=0;
		BeanParamData[] paramData = e.getParamData();
		for(int i=0;i<paramData.length;i++) 
		{
				// Only the last entry's amplifier value is kept.
				numOfints = Integer.parseInt(paramData[i].getAmplifierValue());
		}
		// Bits 4–7 give the first input and bits 8–10 the number of inputs; for example 0x0352
		// gives first input 5 and 3 inputs.
		m_startInputNumber = (0x0f &(numOfints>>(1*4)));
		m_nuumberOfInputs = (0x07 &(numOfints>>(2*4)));
	}

	private void updateSequenceSelection(short val) {
			// The mask covers the inputs starting at the first one; with first input 5 and 3
			// inputs it is 0xE0, so a reading of 0x00A0 selects sequence 5.
			int ioMask = (int)(Math.pow(2,m_nuumberOfInputs)-1) << m_startInputNumber;
			int selectedSeq = (val & ioMask) >> m_startInputNumber;
			// On a virtual amplifier only the caption is shown, because there are no real input
			// pins.
			if (MainApplication.progMgr.ampInUse.isAmpVirtual())
				bcdSelectedLabel.setText(DECODE_PINS);
			else
				bcdSelectedLabel.setText(DECODE_PINS + " " + Integer.toString(selectedSeq));
	}

	private void getAmpToUserData(CvmDataEvent e) {
		BeanParamData[] paramData = e.getParamData();
		for (int i = 0; i < paramData.length; i++) {
		  short id = paramData[i].getId();
		  // Set a valid parameter name for the ESI error code.
		  if(id == 4133) 
		  {
		    paramData[i].setParamName(MainApplication.progMgr.ampInUse.
                    getParameterName(paramData[i].getId()));
		  }
		  // Local IDs go to the GUI unchanged; the others get units and a user value formatted
		  // from the integer amplifier value.
		  if(isLocalDataId(id)) 
		  {
				((CvmBean)e.getSource()).updateGUI(paramData[i]);
		  }
			else 
			{
				short units = Unit.getUnits(id, paramData[i].getDesiredState());
				paramData[i].setUnits(Unit.getUnitsString(id, paramData[i].getDesiredState()));
				int intValue = Integer.parseInt(paramData[i].getAmplifierValue());
				// While a disk file is being loaded, the amplifier value is first converted from
				// the file's resolution and encoder units to the present ones, and the converted
				// value is stored again in units 0.
				if(m_fromDisk) 
				{
					intValue = doConversion(intValue,id,paramData[i].getDesiredState());
					paramData[i].setAmplifierValue(Unit.toString(intValue, (short)0));
				}
				paramData[i].setUserValue(Unit.toString(intValue, units));

				((CvmBean)e.getSource()).updateGUI(paramData[i]);
			}
		}
	}

	private int doConversion(int intValue,short id, short desiredState) {
		// A rotary motor uses counts per revolution; a linear motor replaces these with trajectory
		// and velocity resolution. Encoder units come from parameter 97.
		double currentRes = Integer.parseInt(MainApplication.progMgr.ampInUse.
                amplifierUnitConversion.getTrajectoryCountsPerRev());
	    double currentVelRes = Integer.parseInt(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityCountsPerRev());
		if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
		{
			currentRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                    amplifierUnitConversion.getTrajectoryResolution());
			currentVelRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution());
		}
		short currentEncoderUnits = Short.parseShort(MainApplication.progMgr.
                ampInUse.getParameterLocalValue((short)97,
                (short)0));
		boolean isLin = MainApplication.progMgr.ampInUse.features.
                isMotorLinear();
		intValue = Unit.convertDataValue(id, intValue,
		m_fileRes, m_fileEncoderUnits,
		currentRes, currentEncoderUnits, isLin, desiredState, m_fileVelRes, currentVelRes);
		return intValue;
	}

	private void getRamData(CvmDataEvent e) {
		BeanParamData[] paramData = e.getParamData();
		for(int i=0;i<paramData.length;i++) {
			short id = paramData[i].getId();
			// A virtual amplifier is answered from local values at once, but only when a value
			// exists; a real amplifier gets a parameter request whose reply arrives later through
			// handleCommandComplete.
			if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
				short units = Unit.getUnits(id, paramData[i].getDesiredState());
				String data = MainApplication.progMgr.ampInUse.getParameterLocalValue(id, units);
				String ampData = MainApplication.progMgr.ampInUse.
                                getParameterLocalValue(id, (short)0);
				if(data != null) {
					paramData[i].setParamName(MainApplication.progMgr.
                                                ampInUse.getParameterName(id));
					paramData[i].setUserValue(data);
					paramData[i].setAmplifierValue(ampData);
					paramData[i].setUnits(Unit.getUnitsString(id,paramData[i].getDesiredState()));
					((CvmBean)e.getSource()).updateGUI(paramData[i]);
				}
			}
			else
				getParamFromAmp(id, Unit.getUnits(id, paramData[i].getDesiredState()),
			    paramData[i].getDataType(), e.getSource());
		}
	}

	private void getFlashData(CvmDataEvent e) {
		BeanParamData[] paramData = e.getParamData();

		for(int i=0;i<paramData.length;i++) {
		  short id = paramData[i].getId();
		  // Local IDs are skipped here, so they never get a flash value.
		  if(!isLocalDataId(id)) 
		  {
				if(MainApplication.progMgr.ampInUse.isAmpVirtual()) 
				{
					short units = Unit.getUnits(id, paramData[i].getDesiredState());
					String data = MainApplication.progMgr.ampInUse.
                                                getParameterLocalValue(id, units);
			  	String ampData = MainApplication.progMgr.ampInUse.
                                                    getParameterLocalValue(id, (short)0);

					switch (id)
					{
						// For IDs 95 and 107 on a virtual amplifier, both values are taken from
						// filter parameter 2 of the stored filter wrapper, not from the plain
						// local value.
						case 95:
						case 107:
						{
							// Take the value from the filter wrapper for both data and ampData
							FilterWrapper filterWrapper = MainApplication.progMgr.ampInUse.getParameterLocalValue(id, (short)0,(short)0);
							data = Short.toString(filterWrapper.getFilterParameter((short)2));
							ampData = data;
							
							break;
						}
					}
					if(data != null) 
					{
						paramData[i].setParamName(MainApplication.progMgr.ampInUse.getParameterName(id));
						paramData[i].setUserValue(data);
						paramData[i].setAmplifierValue(ampData);
						paramData[i].setUnits(Unit.getUnitsString(id, paramData[i].getDesiredState()));
						((CvmBean)e.getSource()).updateGUI(paramData[i]);
					}
				}
				else
				buildGetFromFlashCommand(id, Unit.getUnits(id,
  				paramData[i].getDesiredState()), paramData[i].getDataType(), e.getSource(),
  				paramData[i].getDesiredState());
			}
		}
	}

	public String toString() {
	   return "CvmConfigScreen";
	}

	private short[] getCvmCode() {
		// Returns null after a warning when assembly fails; every caller checks for null or
		// catches the resulting exception.
		short[] code = null;
		try {
			code = cvmBean.GenerateCVM();
		}
    catch (CvmAsm.Error ex) {
			CmeMsgBox.displayWarningDialog(this,
        "Error occurred reading "+GuiUtilities.CVM_ACRONYM+" code:\n" + ex,
        GuiUtilities.PROGRAM_TITLE + " error");
    }
		return code;
	}

	private void createNewTopLevelBean() {
		// A new program has not been stored yet, so the run, delete and startup controls are
		// disabled and currentFileID becomes -1.
		setNoCvmProgramLook();
		currentFileID = -1;

		int numberOfTopBeans = topLevelBeans.size();
		// With exactly one top-level bean, it is created with its default values and no chooser; a
		// failed instance leaves cvmBean unchanged and shows a warning.
		if(numberOfTopBeans == 1) 
		{
			// Create a CVM program with default values.
			Class c = ((CvmClassInfo)topLevelBeans.get(0)).getCvmClass();
			try 
			{
				cvmBean = (CvmBean)c.newInstance();
				addCMEtoBeanListener();
				updateMemoryUsage();
				m_dataHasChanged = true;
			}
			catch(Exception ex) 
			{
				CmeMsgBox.displayWarningDialog(this,
                                    CompanyInfo.getApplicationName() + " could not create the chosen " + GuiUtilities.PROGRAM_TITLE + ".",
				  GuiUtilities.PROGRAM_TITLE + " Error");
			}
		}
		else 
		{
			if(topLevelBeans.isEmpty()) 
			{
				CmeMsgBox.displayWarningDialog(this,
                                    CompanyInfo.getApplicationName() + " could not find any " + GuiUtilities.PROGRAM_TITLE + ".",
                                    GuiUtilities.PROGRAM_TITLE + "  Error");
				return;
			}

			// With several beans, a modal chooser is shown; afterwards a null cvmBean means
			// nothing was chosen, and memory usage and the changed flag are then left untouched.
			CvmConfigChooser chooser = new CvmConfigChooser(this,
                            "Choose " + GuiUtilities.PROGRAM_TITLE + "", true, topLevelBeans, false);
			chooser.setLocation(GuiUtilities.getCenterofParentScreen(this.getSize(),
                            chooser.getSize(), this.getLocation()));
			chooser.show();
			if(cvmBean == null) 
			{
				return;
			}
			updateMemoryUsage();
			m_dataHasChanged = true;
		}
   }

	private void initFromVirtualAmp() {
		// On a virtual amplifier, flash and run controls are disabled and disk loading stays
		// available.
		runButton.setEnabled(false);
		singleStepButton.setEnabled(false);
		runMenuItem.setEnabled(false);
		toFlashButton.setEnabled(false);
		fromFlashButton.setEnabled(false);
		createNewTopLevelBean();
		clearCvmFlashMenuItem.setEnabled(false);
		cvmStatusLabel.setText("Cvm/Indexer Not Running");
		fromDiskButton.setEnabled(true);
		cvmStatusLabel.setBackground(Color.YELLOW);
	}

	public void addCMEtoBeanListener() {
		cvmBean.addIndexerDataListener(this);
	}

	public void setNewTopLevelBean(CvmBean b) {
		// The old bean's GUI and listener are removed before the new bean replaces it.
		removeBeanGuiComponent();
		cvmBean = b;
		cvmBeanName = cvmBean.getName();
		addCMEtoBeanListener();
		updateMemoryUsage();
		m_dataHasChanged = true;
		// This sends the startup command only when a program is stored; with currentFileID at -1
		// it returns at once.
		enableProgMenuItem_actionPerformed();
		displayBeanGuiComponent();
		// If the program is connected to a virtual amp then set the operation mode to
		// virtual mode (-1).
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			cvmBean.setCVMOpMode((short)-1); // -1 indicates a virtual mode of operation
		pack();
		super.show();
	}

	protected void addKeyListner(Component component) 
		{
			// Every key press in a listened component resets the amplifier's working desired state
			// to 0.
			component.addKeyListener(new KeyListener()
			{
				// Typing into a field resets the working desired state.
				public void keyPressed(KeyEvent e) { 
					MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
							}

				public void keyReleased(KeyEvent e) {}
				public void keyTyped(KeyEvent e) {}
			});
   		}
		
		private boolean getCvmDirectory() throws CvmBean.DecodeError{
			CvmDirectory cvmDirectory = new CvmDirectory();
			// The directory, current file, file system info and other-file block count are
			// refreshed together, because the memory usage calculation reads the last two.
			directoryInfo = cvmDirectory.getCvmDirectory(0);
      currentFileID = cvmDirectory.getCurrentFileId();
			fileSystemInfo = cvmDirectory.getFileSystemInfo();
			otherCvmBlockCount = cvmDirectory.getOtherCvmBlockCount();

			// Bring the startup CVM program if one is found.
			if (currentFileID == -1)
				return false;
			// Blocks until the whole file has been received or a comm error sets the flag checked
			// next.
			downloadFileData();
			if (commErrorOccurred) { // Did a timeout occur?
			   commErrorOccurred = false;
			   return false;
			}
			// A DecodeError is passed on unchanged to the caller, which tells corrupt programs
			// from missing beans.
			try {
			  cvmBean = CvmBean.DecodeCVM(convertFileData());
			}catch(CvmBean.DecodeError de) {
			  throw de;
			}
			
			if(cvmBean == null) 
				return false;

			cvmBean.addIndexerDataListener(this);
			// Listener first, then conversion, so events fired while the downloaded data is
			// converted already reach this screen.
			cvmBean.convertDownloadedData();
			updateMemoryUsage();
			return true;
	  }

	// Requests the CVM program file from the amplifier one command at
	// a time and stores it in cvmFileData.
	private synchronized void downloadFileData() {
	    // Each request asks for the current file at the current word offset, then waits up to
	    // COMM_TIMEOUT ms. The case 5 reply appends the data and moves the offset on, or sets
	    // downloadComplete when a reply is empty. A wait that ends without a reply sends the same
	    // offset again. The method is synchronized so wait releases the monitor that wakeUpThread
	    // needs.
	    downloadComplete = false;
	    fileOffset = 0;
	    cvmFileData = new Vector(0);
	    while (!downloadComplete) {
	      sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
	      (byte)20, (short)5,
	      CvmCommand.subCmdStrings[5], currentFileID,
	      fileOffset));
	    try
	    {
	      this.wait(COMM_TIMEOUT);
	      }catch(InterruptedException e){}
	    }
	  }

	private void appendCvmData(byte[] d) {
		// Each word is boxed into the Vector in the order received.
		short[] data = Utility.getShorts(d);

		for(int i=0;i<data.length;i++)
			cvmFileData.add(new Short(data[i]));
	}

	private short[] convertFileData() {
		// Unboxes the collected words back into the array that DecodeCVM takes.
		short[] d = new short[cvmFileData.size()];
		for(int i=0;i<cvmFileData.size();i++)
			d[i] = ((Short)cvmFileData.get(i)).shortValue();
		return d;
	}

	private void viewCvmCodeMenuItem_actionPerformed() {
		ArrayList lst = new ArrayList(0);
		short[] code = getCvmCode();
		if (code == null)
			return;
		// Each code word is shown as four hex digits, one per line.
		for (int i = 0; i < code.length; i++)
			lst.add(CvmAsm.toHex(code[i], 4));
		textViewer.displayText(lst, GuiUtilities.CVM_ACRONYM + " Code", new Dimension(300, 489));
		textViewer.show();
	}

	private void openCvmCfgItem_actionPerformed() {
		// Cancel in the save dialog stops the action; Yes saves to disk first.
		if(m_dataHasChanged && !displaySaveDataDialog("Do you want to save your data to disk before" +
		"\nopening a new " + GuiUtilities.PROGRAM_TITLE+"?"))
		return;
		if(topLevelBeans.isEmpty()) 
		{
		CmeMsgBox.displayWarningDialog(this,
                CompanyInfo.getApplicationName()+" could not find any " + GuiUtilities.PROGRAM_TITLE +".",
		GuiUtilities.PROGRAM_TITLE+"  Error");
		return;
		}

		CvmConfigChooser chooser = new CvmConfigChooser(this, "Choose " + GuiUtilities.PROGRAM_TITLE + "", true,
		topLevelBeans, true);
		chooser.setLocation(GuiUtilities.getCenterofParentScreen(this.getSize(), chooser.getSize(), this.getLocation()));
		chooser.show();
	}

	private void viewAsmMenuItem_actionPerformed() {
		// The assembler is reset before each listing is generated; a null list means generation
		// failed.
		cvmBean.ResetAsm();

		ArrayList lst = (ArrayList)cvmBean.GenerateAsm();
		if (lst == null) { // Errors occured during compile.
		  CmeMsgBox.displayWarningDialog(this, "Error occurred reading assembly code", "");
		  return;
		}
		textViewer.displayText(lst, GuiUtilities.CVM_ACRONYM + " Assembly code", new Dimension(300, 489));
		textViewer.show();
	}

	// Writes the given CVM program file to amplifier flash.
	public boolean restoreCvmToFlash(CvmProgramFile cvmProgFile) {

		// The directory is re-read so the upload and size check use the amplifier's present state.
		// With no stored program, ID 0 is used both as the file to write and as the startup file
		// passed to the upload thread.
		CvmDirectory cvmDirectory = new CvmDirectory();
		directoryInfo = cvmDirectory.getCvmDirectory(0);
		currentFileID = cvmDirectory.getCurrentFileId();
		fileSystemInfo = cvmDirectory.getFileSystemInfo();
		otherCvmBlockCount = cvmDirectory.getOtherCvmBlockCount();

		if (currentFileID == -1) {
			currentFileID = 0;
		}

		short[] code = cvmProgFile.getCode();
		short[] header = Utility.getShorts("_CME0".getBytes());
		int blockCount = CvmDirectory.getBlockCount(code.length+header.length);
		// Refuses to upload when the program plus the other stored files would reach 100% of
		// capacity; false is returned only in that case.
		if(calculateMemoryUsage(blockCount) >= 100) 
		{
			CmeMsgBox.displayWarningDialog("This operation can not be performed because the cam tables" +
			"\nhave exceeded the size limit.",
			"Cam Table Size Exceeded");
			return false;
		}

		// Save the new program.
		upldThread = new CvmUpldDataThread();
		upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);
		upldThread.start(currentFileID, header, code, directoryInfo, currentFileID);   
		return true;
	}

	private void toFlashButton_actionPerformed() {
		// Disable amp if it is enabled
    	if (!MainApplication.progMgr.softwareDisableAmplifier("saving the CVM program to flash", false, true))
			return; 
   
    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		short[] code;
		code = getCvmCode();
		// A failed compile also clears the changed flag, so the save prompts and run checks treat
		// the program as unchanged.
		if (code == null) { // Errors occured during compile.
	       m_dataHasChanged = false;
	       setCursor(Cursor.getDefaultCursor());
	       return;
        }
		short[] header = Utility.getShorts("_CME0".getBytes());
		int blockCount = CvmDirectory.getBlockCount(code.length+header.length);
		
		// Unlike the no-argument form, this check is not wrapped in a catch.
		if(calculateMemoryUsage(blockCount) >= 100) 
		{
			CmeMsgBox.displayWarningDialog(this,
			"This operation can not be performed because the " +GuiUtilities.PROGRAM_TITLE+" has exceeded the size limit.",
			GuiUtilities.PROGRAM_TITLE+" Size Exceeded");
			setCursor(Cursor.getDefaultCursor());
			return;
		}
			

		// Run and single step stay off until the upload is done; the next status poll works out
		// their state again.
		runButton.setEnabled(false);
		singleStepButton.setEnabled(false);
		setFlashInProgress(true);
		m_flashDirection = TO_FLASH;
		// Flash operation sent before the upload starts.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte)20,
                (short)14, CvmCommand.subCmdStrings[14],
				(short)63, (short)0 ));
		upldThread = new CvmUpldDataThread();
		upldThread.uploadDoneObservable().addObserver(uploadDoneObsrv);

		// With no stored program and startup disabled, the new program becomes the startup
		// program, ID 0.
		if(currentFileID == -1 && startupFileID == -1) {
		  startupFileID = 0;
		}
		upldThread.start(currentFileID, header, code, directoryInfo, (short)startupFileID);
	}

	public void toFlashComplete(short fileId) {
		// Called by UploadDoneObsrv with the ID the upload reported; the startup menu is resynced
		// and the program counts as saved.
		setCursor(Cursor.getDefaultCursor());
		currentFileID = fileId;
		setupEnDisMenuItems((short)startupFileID);
		setFlashInProgress(false);
		m_dataHasChanged = false;
	}

	private void setFlashInProgress(boolean inProgress) {
		// The flash buttons follow the flag at once; updateCvmStatus works them out again on each
		// status reply.
		m_flashInProgress = inProgress; 
		toFlashButton.setEnabled(!inProgress);
		fromFlashButton.setEnabled(!inProgress);
	}

	private void fromFlashButton_actionPerformed() 
	{
		// Nothing can be restored when no program is stored in flash.
		if(currentFileID == -1) 
		{
			CmeMsgBox.displayInformationDialog(this, "There are no "+GuiUtilities.PROGRAM_TITLE + "s in amplifier flash to restore.",
			"Restore "+GuiUtilities.PROGRAM_TITLE);
			return;
		}
		if(m_dataHasChanged && !displaySaveDataDialog(
        new StringBuilder().append("Do you want to save your ").append(GuiUtilities.PROGRAM_TITLE).append(" data to disk before restoring\n").
        append("from amplifier flash?").toString())) {
			return;
		}
		setFlashInProgress(true);
		m_flashDirection = FROM_FLASH;
		try 
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			removeBeanGuiComponent();
			// The old GUI is removed first; with no stored program, or after a comm error, a new
			// program is created instead.
			if(!getCvmDirectory())
				createNewTopLevelBean();
		}
		catch(CvmBean.DecodeError de) 
		{
			setCursor(Cursor.getDefaultCursor());
			// DecodeCVM threw before assigning cvmBean, so the previous bean is still set and is
			// shown again with its listener restored.
			handleDecodeError(de);
			// Bring back the old bean.
			addCMEtoBeanListener();
			displayBeanGuiComponent();
			setFlashInProgress(false);
			return;
		}
		displayBeanGuiComponent();
		m_dataHasChanged = false;
		setCursor(Cursor.getDefaultCursor());
		setFlashInProgress(false);
		super.show();
	}

	private void handleDecodeError(CvmBean.DecodeError de) {
	  // A non-zero error type reports a corrupt program; type 0 reports the missing bean by
	  // function ID.
	  if(de.getType() != 0) {
		  displayCorruptProgramMsg(de.getMessage());
	  }
	  else {
		CmeMsgBox.displayWarningDialog(this,
    new StringBuilder().append("This operation can not be performed because the file\n").
        append("needed for the function with ID = ").append(de.getMessage()).append(" is missing.\n\n").
        append("The missing Java Bean file can be obtained from ").append(CompanyInfo.getCompanyName()).
        toString(), "Missing Java Bean File");
	  }
	}

	private void displayCorruptProgramMsg(String msg) {
    	CmeMsgBox.displayWarningDialog(this, msg,
        "Corrupt " + GuiUtilities.PROGRAM_TITLE);
  	}


	// Returns true if it is ok to continue.
	private boolean displaySaveDataDialog(String msg) {
	  int response = CmeMsgBox.displayYesNoCancelDialog(this, msg,
      "Save " + GuiUtilities.PROGRAM_TITLE + " Data");
	  // 0 saves to disk and goes on, 1 goes on without saving, 2 cancels; any other answer also
	  // goes on. A failed save still returns true.
	  switch(response) {
	    case 0:
	      toDiskButton_actionPerformed();
		  return true;
	    case 1: // Do nothing
	      return true;
	    case 2:
	      return false;
	  }
	  return true;
	}

	private void runCvm_actionPerformed() {
		// Starts the stored program by file ID; the next status reply is skipped so it cannot undo
		// the running state set here.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)20, (short)9,
		CvmCommand.subCmdStrings[9], currentFileID));
		m_cvmOpModeState = 1;
		cvmBean.setCVMOpMode((short)1);
		m_waitCVMOnce = true;
	}

	private void stopCvm_actionPerformed() {
		// Sends stop and, if a step is in progress, interrupts the step thread and drops it, so
		// the button is enabled again here and not by that thread.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)20, (short)10,
		CvmCommand.subCmdStrings[10]));
		if(singleStepThread != null) 
		{ // Was the CVM running in single step mode?
			singleStepThread.thread.interrupt();
			singleStepThread = null;
			singleStepInProgress = false;
		}
		singleStepButton.setEnabled(true);
		m_cvmOpModeState = 0;
		cvmBean.setCVMOpMode((short)0);
	}

	private void singleStep_actionPerformed() {
		// The step runs on its own thread so the window stays responsive; that thread turns the
		// step button back on when the step finishes.
		runButton.setEnabled(false);
		singleStepButton.setEnabled(false);
		singleStepThread = new SingleStepThread();
		singleStepThread.start();
		singleStepInProgress = true;
		m_cvmOpModeState = 2;
		cvmBean.setCVMOpMode((short)2);
	}

	private void fromDiskButton_actionPerformed() {
		// Cancel in the save dialog stops the load; cancelling the file dialog also stops it.
		if(m_dataHasChanged && !displaySaveDataDialog("Do you want to save your " +
		GuiUtilities.PROGRAM_TITLE+" before continuing?"))
		return;
		CvmProgramFile cvmProgramsFile = new CvmProgramFile();
		if(!cvmProgramsFile.openFile(MainApplication.mainFrame, (byte)1,
		"Restore " + GuiUtilities.PROGRAM_TITLE + " from Disk")) {
		return;
		}
		try {
	  		 // A non-null message from isValid means the file was rejected; an exception while
	  		 // checking is reported as corrupt data.
	  		 String errorMsg = cvmProgramsFile.isValid();
		    	 if (errorMsg != null) {
			     CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
		             cvmProgramsFile.closeFile();
			     return;
  		         }
			 }catch(Exception ex) {
 	    		CmeMsgBox.displayWarningDialog(this, "Corrupt data in file.", "Error opening file");
		    return;
  	    }
		removeBeanGuiComponent();
		try {
			cvmBean = CvmBean.DecodeCVM(cvmProgramsFile.getCode());
		}
		catch (CvmBean.DecodeError de) {
		   // On a decode error the old bean, which was not replaced, is shown again.
		   handleDecodeError(de);
		   addCMEtoBeanListener();
		   displayBeanGuiComponent();
		   cvmProgramsFile.closeFile();
		   return;
		}
		cvmProgramsFile.closeFile();
		m_dataHasChanged = true;
		if(cvmBean == null) 
		{
			return;
		}
		cvmBean.addIndexerDataListener(this);
		// Files of version 1 or later carry the resolution and encoder units the program was saved
		// with; older files skip conversion because m_fromDisk stays false.
		if (cvmProgramsFile.getFileVersion() >= 1) {
			m_fileRes = cvmProgramsFile.getFileRes();
                        m_fileVelRes = cvmProgramsFile.getFileVelRes();
			m_fileEncoderUnits = cvmProgramsFile.getencoderUnits();
			m_fromDisk = true;
		}
		// Conversion runs while m_fromDisk is true, so amplifier-to-user events fired by it go
		// through doConversion.
		cvmBean.convertDownloadedData();
		updateMemoryUsage();
		m_dataHasChanged = true;
		displayBeanGuiComponent();
		m_fromDisk = false;
		// A loaded program is marked as startup only if a program is already stored in flash.
		enableProgMenuItem_actionPerformed();
		// If the program is connected to a virtual amp then set the operation mode to
		// virtual mode (-1).
		if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			cvmBean.setCVMOpMode((short)-1); // -1 indicates a virtual mode of operation
		super.show();
	}

	private void toDiskButton_actionPerformed() {
	  // A program at 100% or more is not saved; a failed compile also stops the save.
	  if(calculateMemoryUsage() >= 100) 
	  {
	    CmeMsgBox.displayWarningDialog(this, 
        "This operation can not be performed because the " + GuiUtilities.PROGRAM_TITLE+ " has exceeded the size limit.",
          GuiUtilities.PROGRAM_TITLE+" Size Exceeded");
	    return;
	  }
	  short[] code;
	  code = getCvmCode();
	  if (code == null) // Errors occured during compile.
	    return;
	  CvmProgramFile cvmProgramsFile = new CvmProgramFile();
 	  if(cvmProgramsFile.openFile(this, (byte)0, "Save " + GuiUtilities.PROGRAM_TITLE + " to Disk")) 
	  {
	    // Layout: int format version 2, shorts for hardware type, motor type and encoder settings,
	    // position resolution as a double, encoder units from parameter 97 as a short, velocity
	    // resolution as a double, a CRC32 of the code, then the code words.
	    // fromDiskButton_actionPerformed reads the resolution fields only for version 1 or later.
	    cvmProgramsFile.writeInt(2);
	    cvmProgramsFile.writeShort(MainApplication.progMgr.ampInUse.
                getHardwareType());
	    cvmProgramsFile.writeShort(MainApplication.progMgr.ampInUse.
                features.getMotorType());
	    cvmProgramsFile.writeShort(MainApplication.progMgr.ampInUse.
                features.getPositionEncoderAndSettings());
	    String presentRes;
                String presentVelRes;
	    // A linear motor saves resolutions; a rotary motor saves counts per revolution, matching
	    // how doConversion reads them back.
	    if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
	    {
	      presentRes = MainApplication.progMgr.ampInUse.
                      amplifierUnitConversion.getTrajectoryResolution();
	      presentVelRes = MainApplication.progMgr.ampInUse.
                      amplifierUnitConversion.getVelocityResolution();
	    }else {
	      presentRes = MainApplication.progMgr.ampInUse.
		amplifierUnitConversion.getTrajectoryCountsPerRev();
	      presentVelRes = MainApplication.progMgr.ampInUse.
		amplifierUnitConversion.getVelocityCountsPerRev();
		  }
	    cvmProgramsFile.writeDouble(MyDouble.parseDouble(presentRes));
	    cvmProgramsFile.writeShort(Short.parseShort(MainApplication.progMgr.
                ampInUse.getParameterLocalValue((short)97,(short)0)));
	    cvmProgramsFile.writeDouble(MyDouble.parseDouble(presentVelRes));
	    
	    int crc = Utility.CRC32(code);
	    cvmProgramsFile.writeInt(crc);
	    for(int i = 0; i < code.length; i++)
	      cvmProgramsFile.writeShort(code[i]);
	    cvmProgramsFile.closeFile();
	  }
     } 

  private class MonitorTimerListener implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			// Only one status request is outstanding at a time: a tick while waiting for a reply
			// does nothing, and the reply or a failure reopens the gate.
			if(!okToSendTimerCmd)
				return;
			// The boolean is set true again when the status command
			// is received.
			okToSendTimerCmd = false;
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.
      getNodeId(), (byte)20, (short)17,
      CvmCommand.subCmdStrings[17]));
		}
	}

  // Turns gain scheduling off locally; returns true if it was on.
  private boolean gainShedulingRunning(){
	  // Bits 0–2 of parameter 295 are tested: 0x0005 counts as on and is replaced locally with
	  // "0", while 0x0008 counts as off. Only the local value is changed here.
	  if(MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable())
	  {
		  m_gainSchedulingConfig = MainApplication.progMgr.ampInUse.
		  getParameterLocalValue((short)295,(short)0);
		  int status = Integer.parseInt(m_gainSchedulingConfig);
		  if ((status & 7) != 0){
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)295,
			"0",(short)0);
			return true;
		  }
		  else
			  return false;
		}
	  else
		  return false;
	}

  // Returns true if camming is active and the amplifier could not be disabled;
  // the startup menu selection is then restored.
  private boolean isCammingRunning(){
	// Only working desired states 25 and 35 trigger the check. If the software disable returns
	// false, the radio selection is put back to match startupFileID under m_inhibitGuiEvents, and
	// true tells the caller to stop.
	if ((MainApplication.progMgr.ampInUse.getWorkingDesiredState() == 25 ) || 
		(MainApplication.progMgr.ampInUse.getWorkingDesiredState() == 35 ))
	  { 
	  	boolean camming = MainApplication.progMgr.softwareDisableAmplifier("saving the CVM enable to flash", false, true);
	  	if (!camming)
	   	{
		   if(startupFileID==-1)
		   {
		   	 m_inhibitGuiEvents=true;	
		   	 disableProgMenuItem.setSelected(true);
		   	 m_inhibitGuiEvents=false;
		   	}
		    else
		    { m_inhibitGuiEvents=true;	
		    enableProgMenuItem.setSelected(true);
		    m_inhibitGuiEvents=false;
		    }
	   	  return true;
	   	
	   	} 
	  	else
    		return false;  
	  } 
	  else
	   return false;  	
	}
  	
	private void enableProgMenuItem_actionPerformed() 
	{
		// Needs a stored program; the stored file becomes the startup program.
		if(currentFileID == -1)
		 return;
	    if(isCammingRunning())
	    return;
		startupFileID = currentFileID;

		// Gain scheduling is switched off locally before the startup command is queued and
		// restored from the saved value right after.
		boolean wasGainScheduling = gainShedulingRunning();
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)20, (short)7,
		CvmCommand.subCmdStrings[7],
		startupFileID));		
		if (wasGainScheduling)
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)295,m_gainSchedulingConfig,(short)0);
	}

	private void disableProgMenuItem_actionPerformed() {
	    if(isCammingRunning())
	    return;
		
		boolean wasGainScheduling = gainShedulingRunning();
		// -1 as the startup ID turns startup off; case 7 of handleCvmCmdComplete then selects the
		// Disable item.
		startupFileID = -1;
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)20, (short)7,
		CvmCommand.subCmdStrings[7],
		startupFileID));
		if (wasGainScheduling)
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)295,m_gainSchedulingConfig,(short)0);

	}

	private void deleteProgItem_actionPerformed() {
		// Stop is always sent first; the delete is sent, and the ID cleared, only when a program
		// is stored.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		(byte)20, (short)10,
		CvmCommand.subCmdStrings[10]));
		if(currentFileID != -1) {
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            (byte)20, (short)3,
            CvmCommand.subCmdStrings[3], currentFileID));
			currentFileID = -1;

		}
	}

	private void setNoCvmProgramLook() {
		runButton.setEnabled(false);
		runMenuItem.setEnabled(false);
		deleteProgItem.setEnabled(false);
		enableProgMenuItem.setEnabled(false);
		disableProgMenuItem.setEnabled(false);
	}

	private void clearCvmFlashMenuItem_actionPerformed() 
	{
		// The program is stopped before the amplifier is disabled, and nothing is deleted if
		// disabling fails.
		stopCvm_actionPerformed();
		// Disable amp if it is enabled
		if (!MainApplication.progMgr.softwareDisableAmplifier("clearing CVM flash", false, true))
			return;
		// Delete every file slot in the file system.
		for(short i=0;i<fileSystemInfo[0];i++) {
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            (byte)20, (short)3,
            CvmCommand.subCmdStrings[3], i));
		}
		// The result is not used; the directory is re-read next, and the program on screen is
		// marked as changed because it is no longer stored anywhere.
		calculateMemoryUsage();
		currentFileID = -1;
		updateDirectoryInfo();
		m_dataHasChanged = true;
	}

	private void updateDirectoryInfo() {
		// Refreshes the same four fields that getCvmDirectory and restoreCvmToFlash set.
		CvmDirectory cvmDirectory = new CvmDirectory();
		directoryInfo = cvmDirectory.getCvmDirectory(0);
		currentFileID = cvmDirectory.getCurrentFileId();
		fileSystemInfo = cvmDirectory.getFileSystemInfo();
		otherCvmBlockCount = cvmDirectory.getOtherCvmBlockCount();
	}

	private void displayCvmDirMenuItem_actionPerformed() {
		updateDirectoryInfo();
		StringBuffer s = new StringBuffer("ID\tStartup\t\tSize\t\tName\n");
		for(int i=0;i<directoryInfo.size();i++) {
			CvmFileInfo info = (CvmFileInfo)directoryInfo.get(i);
			// Only entries with a size above zero are listed; an asterisk marks the startup
			// program.
			if(info.getFileSize() > 0) {
				s.append(info.getFileId()+"\t");
				if(info.isStartupProgram())
					s.append("   *");
				s.append("\t\t");
				s.append(info.getFileSize()+"\t\t");
				s.append(info.getFileName()+"\n");
			}
		}
		textViewer.displayText(s.toString(), "Cvm Directory",
    new Dimension(350, 200));
		textViewer.show();
	}

	private void displayBeanVersionsMenuItem_actionPerformed()
	{
		// The revision text comes from the same call show() makes when the beans are loaded.
		StringBuffer s = CategoryDictionary.saveBeanRevisions();
		textViewer.displayText(s.toString(), "Bean Versions",
    new Dimension(420, 370));
		textViewer.show();
	}

	public class SingleStepThread implements Runnable {

		private Thread thread = null;

		public void start() {
			// Creates and starts the thread only once per instance; stopCvm_actionPerformed
			// interrupts it and drops the reference.
			if(thread == null) {
				thread = new Thread(this);
				thread.start();
			}
		}

	  	public synchronized void run() {
			// Runs on the worker thread; when the step returns, the flag is cleared and the button
			// enabled from that thread.
			cvmBean.SingleStep();
			singleStepInProgress = false;
			singleStepButton.setEnabled(true);
	  	}
	}

	private void registerValueMenuItem_actionPerformed() {
		// The viewer is created on first use and reused, placed 400 px right of this frame and 25
		// px below its top, which is clamped at 0.
		if(registerViewer == null)
			registerViewer = new RegisterViewer();
		int y = getBounds().y;
		if(y < 0)
			y = 0;
		registerViewer.setLocation(getBounds().x + 400, y + 25);
		registerViewer.show();
	}
	
	private void indexerGuideMenuItem_actionPerformed() 
	{
		// A relative path, resolved by the PDF launcher from the working directory.
		MainApplication.mainFrame.startPdfReader("Doc\\indexer_user_guide.pdf");
	}

  /**
   * Java runs these field initializers before the constructor body, so jbInit finds every
   * component already created.
   */
  JToolBar memoryMgtToolBar = new JToolBar();
  JButton toDiskButton = new JButton();
  JButton fromDiskButton = new JButton();
  JButton toFlashButton = new JButton();
  JButton fromFlashButton = new JButton();
  JButton runButton = new JButton();
  JButton stopButton = new JButton();
  JButton singleStepButton = new JButton();
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu fileMenu = new JMenu("File");
  JMenu viewMenu = new JMenu("View");
  JMenu runMenu = new JMenu("Run");
  JMenu toolsMenu = new JMenu("Tools");
  JMenu helpMenu = new JMenu("Help");
  JMenuItem viewAsmMenuItem = new JMenuItem("Assembly Code");
  JMenuItem viewCvmCodeMenuItem = new JMenuItem(GuiUtilities.CVM_ACRONYM+" Code");
  JMenuItem registerValueMenuItem = new JMenuItem("Register Values");
  JMenuItem clearCvmFlashMenuItem = new JMenuItem("Clear All "+GuiUtilities.CVM_ACRONYM+"/Cam"+" Flash");
  JMenuItem viewCvmDirMenuItem = new JMenuItem(GuiUtilities.CVM_ACRONYM+" Directory");
  JMenuItem viewBeanVersionsMenuItem = new JMenuItem("Bean Versions");
  JMenuItem runMenuItem = new JMenuItem("Run "+GuiUtilities.PROGRAM_TITLE);
  ButtonGroup enDisButtonGroup = new ButtonGroup();
  /**
   * Never added to a menu; it only clears the visible enable and disable items when it is
   * selected.
   */
  JMenuItem noneProgMenuItem = new JRadioButtonMenuItem();
  JMenuItem enableProgMenuItem = new JRadioButtonMenuItem("Enable "+ GuiUtilities.PROGRAM_TITLE +" On Startup");
  JMenuItem disableProgMenuItem = new JRadioButtonMenuItem("Disable "+GuiUtilities.PROGRAM_TITLE+" On Startup");
  JMenuItem stopMenuItem = new JMenuItem("Stop "+GuiUtilities.PROGRAM_TITLE);
  JMenuItem openMenuItem = new JMenuItem("Open "+GuiUtilities.PROGRAM_TITLE);
  JMenuItem saveMenuItem = new JMenuItem("Save "+GuiUtilities.PROGRAM_TITLE);
  JMenuItem openCvmCfgItem = new JMenuItem("New "+GuiUtilities.PROGRAM_TITLE);
  JMenuItem deleteProgItem = new JMenuItem("Delete " + GuiUtilities.PROGRAM_TITLE +" In Amplifier Flash");
  JMenuItem indexerGuideMenuItem = new JMenuItem("Indexer User Guide");

  JLabel memoryUsageLabel = new JLabel();
  JLabel bcdSelectedLabel = new JLabel();
  private final String memoryUsageText = GuiUtilities.CVM_ACRONYM+" memory usage: ";

  /**
   * Holds bit 0 of the last status reply.
   */
  private boolean cvmRunning;
  JLabel IndexNameLabel = new JLabel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  private int m_oldTimeOut;
  private short[] fileSystemInfo;
  private int otherCvmBlockCount;
  private Vector directoryInfo;
  private short headerCmdRxCount;
  /**
   * -1 means no program is stored in flash; for startupFileID, -1 means startup is disabled, and
   * it starts at 0.
   */
  private short currentFileID = -1;
  private short startupFileID = 0;
  JLabel cvmStatusLabel = new JLabel();
  Border border1;
  Border border6;
  private short cvmHostCfgData;
  private SingleStepThread singleStepThread;
  private boolean commErrorOccurred;

  protected class UploadDoneObsrv implements Observer {
     public void update(Observable observable, Object arg) {
       // The argument must be a Short holding the file ID the upload wrote.
       toFlashComplete(((Short)arg).shortValue());
       MainApplication.mainFrame.setRestoreMenuItemsEnabled(true);
       upldThread = null;
     }
   }

  protected class ReconnectObsrv implements Observer {
    public void update(Observable observable, Object arg) {
      // Calls this class's dispose, so unsaved changes are offered for saving before cleanup.
      dispose();
    }
  }
}
