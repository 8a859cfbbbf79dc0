/*
 * Starts the desktop application. First, main resolves the data folders from the working directory
 * and an optional defaultPath.cfg, and checks whether the JVM was launched under a debugger. In
 * release runs it then appends a header to Exception.txt and redirects standard error there. The
 * constructor next shows a timed splash screen and a modal F12 warning, builds the ProgramManager
 * and main frame, centres the frame and starts communication. Other classes read the folder paths
 * from public static fields, so setupPaths must finish before anything uses them, and DebugPath
 * must be final before main opens Exception.txt.
 */
package com.peltetro.cme2;

import com.peltetro.canio.CanIoScreen;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MainApplication {
	/**
	 * Upper bound for the wait in displaySplashScreen; the splash is hidden afterwards even if the
	 * wait ends early.
	 */
	private final static int SPLASH_SCREEN_VISIBLE_TIME = 2500; // milliseconds
	private static SplashScreen splashScreen = null;
	private static final SimpleDateFormat formatter = 
			new SimpleDateFormat ("MMM dd, yyyy, hh:mm aaa");
	
	public static MainFrame mainFrame; 
	public static CanIoScreen canIoScreen;
	public static ProgramManager progMgr;
	public static String CmeRunPath;
	/**
	 * Stays empty unless setupPaths reads defaultPath.cfg; while empty, the folder fields below
	 * remain relative names and resolve against the working directory.
	 */
	public static String CmeDataPath=""; 
	public static String AmpDataPath="AmpData";	
	public static String DriveCfgPath="DriveConfig"; 
	public static String CamTablesPath="CamTables"; 
	public static String CvmProgramsPath="CvmPrograms"; 
	public static String FirmwarePath="FirmwareImage";
	public static String IOmodulePath="IoModuleData";
	public static String LogPath="LogFiles"; 
	public static String MotorDataPath="MotorData"; // default motor table files
	public static String PldPath="PLDfiles"; // default programming files
	public static String ScopePath="ScopeData"; // default Scope files
	public static String VirtualPath="VirtualFiles"; // default Virtual files
	public static String GainsTablesPath="GainsTables"; 
	public static String FreqAnalysisPath="FreqAnalysis"; 
	public static String TempPath="Temp\\"; // make sure last character is \
	public static String SystemPath="c:\\Windows\\System32"; 
	public static String DocPath="Doc";
	/**
	 * Stays empty without defaultPath.cfg, so Exception.txt is then opened in the working
	 * directory.
	 */
	public static String DebugPath="";
	public static String AppSettingsPath="";
	
	public static boolean isDebug;	


	public MainApplication() {
			
		MyDouble.initNumberFormat(NumberFormat.getInstance());		
		MyFloat.initNumberFormat(NumberFormat.getInstance());
		displaySplashScreen();
		// ProgramManager must exist before MainFrame, whose constructor takes its tree; the
		// disclaimer between them is modal and blocks until it is dismissed.
		progMgr = new ProgramManager();
		displayDisclaimer();
		mainFrame = new MainFrame(progMgr.getTree());
		
		mainFrame.createScreens();
		canIoScreen = new CanIoScreen();
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// getSize returns a copy, so the clamping below changes only the values used to centre the
		// frame, not the frame itself; a 1400-wide frame on a 1280-wide screen is placed at x =
		// (1280 - 1280) / 2 = 0.
		Dimension frameSize = mainFrame.getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;

		setSystemPath();
		AppSettings.openAppDirectoriesFile();
		
		mainFrame.validate();
		mainFrame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		mainFrame.show();
		ProgramManager.repaint();
		// Communication starts only after the frame is shown and the tree has been repainted.
		progMgr.initializeComm();
		mainFrame.repaint();
		
		// Get the customer record field and set it if necessary
		LoginDialog.tryToSetCustomer();
	}

	private static void setSystemPath() {
		//get the System folder name...could be different on different systems
		String osName = System.getProperty("os.name");
		// Only an exact, case-insensitive match on os.name switches the folder; every other system
		// keeps the System32 default.
		if(osName.compareToIgnoreCase("windows 2000")==0){				
			SystemPath="c:\\WINNT\\system32";		
		}
	}

	/**
	 * Synchronized because wait needs this object's monitor; the call blocks the constructing
	 * thread, so the rest of start-up is delayed by up to the splash time, and any exception,
	 * including interruption, is ignored.
	 */
	private synchronized void displaySplashScreen() {

		splashScreen = new SplashScreen();
		splashScreen.pack();
		splashScreen.setVisible(true);

		try {
			wait(SPLASH_SCREEN_VISIBLE_TIME);
		} catch (Exception e) {
		}

		splashScreen.setVisible(false);

	}

	public static void main(String[] args) {
		// Runs first because DebugPath, used for Exception.txt below, is set during path setup.
		setupPaths();
		
		// add the exception handling
		PrintStream ps = null;
		String sArgs = ManagementFactory.getRuntimeMXBean().getInputArguments().toString();
		
		// Debug mode is inferred from the JVM launch arguments; either flag marks a run with a
		// debugger attached.
		boolean debug = sArgs.contains("-Xdebug") ||
						sArgs.contains("-agentlib:jdwp");
		try {
			if (!debug) {
				System.out.println("Running in Release mode");
				FileOutputStream fos = new FileOutputStream(DebugPath + "Exception.txt", true);
				ps = new PrintStream(fos);			
				ps.println("**************************************************************************************");
				ps.println(formatter.format(new Date()) + ", V8.1 Beta 29");
				ps.println(String.format("Args: %s. Running in Release mode", sArgs));
				ps.println(String.format("Locale: %s; Decimal Separator: \"%s\"", Locale.getDefault(),
					((DecimalFormat)NumberFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator()));
							
				// From here on, stack traces printed through System.err, including the one in the
				// catch below, are appended to Exception.txt.
				System.setErr(ps);
			}
			else {
				System.out.println(sArgs);
				System.out.println("Running in Debug mode");
			}

			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		isDebug = debug;
		DebugUtilities.isDebug = isDebug;
		// The documentation folder is replaced only in debug runs, and before any screen is built.
		if(isDebug){
			DocPath = "C:\\CopleyManuals\\trunk";
		}
		new MainApplication();
	}

	private static void setupPaths() {
		// get or set Windows CME2 path
		CmeRunPath = System.getProperty("user.dir");
		RandomAccessFile pathFile;
		// Only a version of 6.0 or above reads defaultPath.cfg; below that, or when the file is
		// missing or empty, CmeDataPath stays empty and every folder keeps its relative default.
		float ver = Float.parseFloat(System.getProperty("os.version"));
		if (ver >= 6.0) { // windows vista or later - read the data path from defaultPath.cfg
			try {
				pathFile = new RandomAccessFile("defaultPath.cfg","r");
				CmeDataPath = pathFile.readLine();
				if(CmeDataPath == null)
					CmeDataPath = "";
				else{
					setVistaFolders();
				}
			} catch (IOException ex) {
				CmeDataPath = "";
				return;
			}
		}
		
	}

	/**
	 * Prefixes each folder with CmeDataPath as it is and appends a backslash, so the line read
	 * must end with a separator: D:\Data\ gives AmpDataPath D:\Data\AmpData\. VirtualPath and
	 * DocPath stay unprefixed, and TempPath is rebuilt from Temp\ rather than from its current
	 * value.
	 */
	private static void setVistaFolders() {
		AmpDataPath = CmeDataPath+ AmpDataPath + "\\";
		DriveCfgPath = CmeDataPath+ DriveCfgPath + "\\";
		setupVariablePaths();
		CamTablesPath = CmeDataPath+ CamTablesPath + "\\"; 
		CvmProgramsPath = CmeDataPath + CvmProgramsPath + "\\"; 
		FirmwarePath = CmeDataPath + FirmwarePath + "\\";
		IOmodulePath = CmeDataPath + IOmodulePath + "\\";
		LogPath = CmeDataPath+ LogPath + "\\";
		MotorDataPath = CmeDataPath+ MotorDataPath + "\\"; 
		PldPath = CmeDataPath + PldPath + "\\"; 
		ScopePath = CmeDataPath + ScopePath + "\\";
		FreqAnalysisPath = CmeDataPath + FreqAnalysisPath + "\\";
		GainsTablesPath = CmeDataPath + GainsTablesPath + "\\";
		TempPath = CmeDataPath+ "Temp\\";
	}

	private static void setupVariablePaths() {
		// When the run directory equals the string from
		// Utility.getInsets(GuiUtilities.getGridInsets(8)), the shared AppSettings and DebugFiles
		// folders are used; any other run directory gets its own subfolder of each.
		if(CmeRunPath.compareTo(Utility.getInsets(GuiUtilities.getGridInsets(8)))==0) {
			// set the default folders
			AppSettingsPath = CmeDataPath + "AppSettings\\";
			DebugPath = CmeDataPath + "DebugFiles\\";
		}else {
			// set the path to folders named after the run folder - could be any path
			int index = CmeRunPath.lastIndexOf("\\");
			String s = CmeRunPath.substring(index+1)+ "\\";
			AppSettingsPath = CmeDataPath + "AppSettings\\" + s;
			DebugPath = CmeDataPath + "DebugFiles\\" + s;

			// create the new folder if it does not exist
			File f = new File(AppSettingsPath);
			if (!f.exists()) { 
				// If mkdirs fails, the path falls back to the shared parent folder.
				if(!f.mkdirs()) {
					// failed to make the new folder so use the parent folder
					AppSettingsPath = CmeDataPath + "AppSettings\\";
				}
			}
			// create the new folder if it does not exist
			 f = new File(DebugPath);
			if (!f.exists()) { 
				if(!f.mkdirs()) {
					// failed to make the new folder so use the parent folder
					DebugPath = CmeDataPath + "DebugFiles\\";
				}
			}
		}
	}

	private static void displayDisclaimer()
	{
		// This frame only parents the dialog so that it carries the standard icon;
		// showOptionDialog blocks until OK is pressed or the dialog is closed, and its result is
		// ignored.
		JFrame frame = new JFrame();
		frame.setIconImage(CompanyInfo.getStdIconImage());
		
		String message="The F12 key functions as an Amplifier Disable key when "
+Utility.getInsets(GuiUtilities.getGridInsets(1))+" is running,\n"
+"connected to the amplifier, and is the active application.";
		Object[] options = { "OK" };
		 JOptionPane.showOptionDialog(frame,
		 message,
		 "F12 Disables Amplifier",
		 JOptionPane.DEFAULT_OPTION,
		 JOptionPane.WARNING_MESSAGE,
		 null,    // don't use a custom Icon
		 options, // the titles of buttons
		 options[0]); // default button title

	}
	
}
