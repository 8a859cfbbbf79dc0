package com.peltetro.cme2;

import com.peltetro.canio.CanIoScreen;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

//This class creates and displays the Splash Screen, and sets up some
//of the static variables used to determine where various file types should be stored
public class MainApplication{
    
	private final int SPLASH_SCREEN_VISIBLE_TIME = 2500; // Visible time (milliseconds) for splash screen
	private SplashScreen splashScreen = null;
	static SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mm aaa");
	
    // Permanent Application objects
    public static MainFrame mainFrame;
    public static CanIoScreen canIoScreen;
    public static ProgramManager progMgr;
    public static final String DefaultRunPath = CompanyInfo.getDefaultRunPath();
    public static String CmeRunPath;
    public static String CmeDataPath = "";
    public static String AmpDataPath = "AmpData";
    public static String DriveCfgPath = "DriveConfig";
    public static String CamTablesPath = "CamTables";
    public static String CvmProgramsPath = "CvmPrograms";
    public static String FirmwarePath = "FirmwareImage";
    public static String IOmodulePath = "IoModuleData";
    public static String LogPath = "LogFiles";
    public static String MotorDataPath = "MotorData";
    public static String PldPath = "PLDfiles";
    public static String ScopePath = "ScopeData";
    public static String VirtualPath = "VirtualFiles";
    public static String GainsTablesPath = "GainsTables";
    public static String TempPath = "Temp\\";
    public static String SystemPath = "c:\\Windows\\System32";
    public static String DocPath = "Doc";
    // Application variable folder paths
    public static String DebugPath = "";
    public static String AppSettingsPath = "";
   
    /**
     * Order matters here. The splash blocks for 2.5 s, and the program manager must exist before
     * the main frame because its tree is passed in. The modal disclaimer holds startup until OK,
     * and communication starts only after the frame is shown.
     */
    public MainApplication() {
    	MyDouble.initNumberFormat(NumberFormat.getInstance());
    	MyFloat.initNumberFormat(NumberFormat.getInstance());
    	
    	displaySplashScreen();
    	
    	progMgr = new ProgramManager();  // Create program manager
    	
    	displayDisclaimer();
    	
        mainFrame = new MainFrame(progMgr.getTree());  // Create main frame
        mainFrame.createScreens();       // Create screen objects for main frame
        canIoScreen = new CanIoScreen(); // Create CANIO screen
    
        //Center the application on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = mainFrame.getSize();

        //Do not allow frameSize to be larger than the screen size
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        // if running Windows 2000, set System path 
        setSystemPath();
        // Validate and show main frame on screen
        mainFrame.validate();
        mainFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        mainFrame.show();
    	
        progMgr.initializeComm();    // Initialize communication
        
        mainFrame.repaint();
        
    } //End Main Application
    
    private static void setSystemPath()
    {
        String osName = System.getProperty("os.name");
        // Only an exact, case-insensitive "windows 2000" switches the system folder.
        if( osName.compareToIgnoreCase("windows 2000") == 0 )
        {
                SystemPath = "c:\\WINNT\\system32"; 
        }       
    } // setSystemPath
    
	/**
	 * This is synchronized because wait() needs the monitor held, or it throws
	 * IllegalMonitorStateException. An interrupt only shortens the delay, and the splash is hidden
	 * either way.
	 */
	private synchronized void displaySplashScreen(){
	    splashScreen = new SplashScreen();
	    splashScreen.pack();
	    splashScreen.setVisible( true );
	    // Keep the splash screen visible for the set time.
	    try {
	    	wait(SPLASH_SCREEN_VISIBLE_TIME);
	    } catch (InterruptedException ie) {	
	    }
	    splashScreen.setVisible( false );
	}//displaySplashScreen

 /**
 * Sets up the paths, redirects error output to the exception log
 * and starts the application.
 *@param args command line arguments
  */

 public static void main(String[] args) {
	 // Paths must be set first because DebugPath prefixes the exception log. On systems other than
	 // Vista and Windows 7 it stays "", so the log goes to the working folder.
	 setupPaths();
	 try {
		 // The log is opened in append mode, and a separator line plus a timestamp mark each
		 // start. If any step here throws, the later steps are skipped, so stderr may stay on the
		 // console, yet the application still starts.
		 FileOutputStream fos = new FileOutputStream (MainApplication.DebugPath + "Exception.txt", true);
		 PrintStream ps = new PrintStream (fos);
		 ps.println("**************************************************************************************");
		 ps.println(formatter.format(new Date()) + "," + " V7.0");
		 System.setErr (ps);
		 UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
	 }
     new MainApplication();
 }
 
 private static void setupPaths(){
	 //Initialize static path string members for the various applications.

	 //Default these to the folder in which we are running
	  CmeRunPath = System.getProperty ("user.dir");

	 String osName = System.getProperty("os.name");
	 // With no OS name, every path keeps its relative default and CmeRunPath stays user.dir.
	 if (osName == null) return;

	if ((osName.toLowerCase().contains("vista") == true) || (osName.toLowerCase().contains("windows 7") == true))
     {
		 try
		 {
			 // The first line of defaultPath.cfg is the data root. The folder names are appended
			 // to it directly, so it must end with a backslash. An empty file or a missing one
			 // leaves CmeDataPath "" and the folders relative.
			 RandomAccessFile access = new RandomAccessFile ("defaultPath.cfg", "r");
			 CmeDataPath = access.readLine();
			 if (CmeDataPath == null)
				CmeDataPath = "";
			 else
				//Windows 7 and Vista need to have the file paths adjusted in this
				//special installation folder.
				setVistaFolders();
        }
		 catch (IOException ex)
		 {
			 CmeDataPath = "";
			 return;
		 }
     }
 }//setupPaths

/**
 * VirtualPath and DocPath are not rebased and stay relative to the working folder.
 */
private static void setVistaFolders() {
	// Where to write the AmpData...
	AmpDataPath = CmeDataPath+"AmpData\\";
	// Where to read or write the drive config files...
	DriveCfgPath = CmeDataPath+"DriveConfig\\";
	// Where to create or get at app settings and logging & debug info...
	setupVariablePaths();
	// These are constant folders. Just need to point to where they are.
	CamTablesPath = CmeDataPath+"CamTables\\";
	CvmProgramsPath = CmeDataPath+"CvmPrograms\\";
	FirmwarePath = CmeDataPath+"FirmwareImage\\";
	IOmodulePath = CmeDataPath+"IoModuleData\\";
	LogPath = CmeDataPath+"LogFiles\\";
	MotorDataPath = CmeDataPath+"MotorData\\";
	PldPath = CmeDataPath+"PLDfiles\\";
	ScopePath = CmeDataPath+"ScopeData\\";
	GainsTablesPath = CmeDataPath+"GainsTables\\";
	TempPath = CmeDataPath+"Temp\\";
}//setVistaFolders
 
private static void setupVariablePaths() {
	// Where to create or get at app settings and logging & debug info...
	if (CmeRunPath.compareTo(DefaultRunPath) == 0)  // If this is the default install path..
	{
		AppSettingsPath = CmeDataPath+"AppSettings\\";
		DebugPath = CmeDataPath+"DebugFiles\\";
	}
	else
	{
		// User has moved this folder and it is not where it was originally installed.
		// Use the folder name to create the new location where the various app settings 
		// files should be saved.
		int index = CmeRunPath.lastIndexOf("\\");
		// Example: "C:\Apps\CME2" gives "CME2\", so settings go to AppSettings\CME2\. With no
		// backslash, lastIndexOf returns -1 and the whole run path is used.
		String runFolder = CmeRunPath.substring(index+1) + "\\";
		AppSettingsPath = CmeDataPath+"AppSettings\\" + runFolder;
		DebugPath = CmeDataPath+"DebugFiles\\" + runFolder;
		// Ensure that the dir has been created (if not, when debug or settings files get written
		// to File("AppSettingsPath"+"fileName"), this exception will be thrown:
		// "java.io.IOException: The system cannot find the path specified".
		File dir = new File(AppSettingsPath);
		// If a folder cannot be created, that path falls back to the shared folder rather than the
		// run-specific one.
		if (!(dir.exists()))
			if (!(dir.mkdirs())) // this folder doesn't exist, create it, if error on creation...
				AppSettingsPath = CmeDataPath+"AppSettings\\"; // default path on failed new folder
		dir = new File(DebugPath);
		if (!(dir.exists()))
			if (!(dir.mkdirs())) // this folder doesn't exist, create it, if error on creation...
				DebugPath = CmeDataPath+"DebugFiles\\"; // default path on failed new folder
	}
}//setupVariablePaths

/**
 * Shown modally on every start, and blocks until OK is pressed.
 */
private static void displayDisclaimer() {
    JFrame frame = new JFrame();
    frame.setIconImage(CompanyInfo.getStdIconImage());
    
  //Custom button text
    String message = "The F12 key functions as an Amplifier Disable key when " + CompanyInfo.getApplicationName() + " is running,\n" +
    		"connected to the amplifier, and is the active application.";
    Object[] options = { "OK" };
    JOptionPane.showOptionDialog(frame, message, "F12 Disables Amplifier",
    		JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
    		null, options, options[0] );
}//displayDisclaimer

private static void displayReInstallMessage(){
	String message = "One or more of the program files is missing or\n"+
					"corrupt. Please re-install this application.";
	Object[] options = { "OK" };
	JOptionPane.showOptionDialog(null, message, "Program File(s) Corrupt",
			JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
		null, options, options[0] );

}//displayReInstallMessage

} //end class Main Application
