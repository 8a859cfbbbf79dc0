package com.peltetro.cme2;

import com.peltetro.canio.CanIoScreen;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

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

/**
 * Entry point that sets up data folders and error logging, shows a splash screen and a disclaimer,
 * then builds and centres the main frame and starts communication. All shared state lives in
 * static fields.
 */
public class MainApplication {
    
    //display time in milliseconds
    private final int SPLASH_SCREEN_VISIBLE_TIME = 2500;
    
    //the following screen will be instantiated and displayed
    //while the program is launching
    private SplashScreen splashScreen = null; 
    
    static SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mm aaa");
    public static MainFrame mainFrame;
    public static CanIoScreen canIoScreen;
    
    public static ProgramManager progMgr;
    public static boolean isDebug;
    // VISTA Requires special paths for NON-Art files during installation
    // and also for saved files during program execution
    public static String CmeRunPath;
    /**
     * Stays empty unless setupPaths reads defaultPath.cfg; while it is empty, the folder fields
     * below stay bare relative names resolved against the working directory.
     */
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
    public static String FreqAnalysisPath = "FreqAnalysis";    
    /**
     * Unlike the other defaults, this one already ends in a separator.
     */
    public static String TempPath = "Temp\\";
    public static String SystemPath = "c:\\Windows\\System32";
    public static String DocPath = "Doc";
    // VISTA Path for the application in use
    public static String DebugPath = ""; //debug files
    /**
     * This field and DebugPath above are set only by setupVariablePaths; while DebugPath is empty,
     * Exception.txt is written to the working directory.
     */
    public static String AppSettingsPath = ""; //application settings
    

    //Construct the application
    
    public MainApplication() {
    	
        // Both number formats use the default locale and are set before any screen is built.
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        // A link converts values (clearResetCondition) before any amplifier sets its axis count.
        Unit.initialize(1);

        // Blocks this thread for SPLASH_SCREEN_VISIBLE_TIME before construction continues.
        displaySplashScreen();
        
        // create amplifier selector and add it into the tree
        progMgr = new ProgramManager();

        // The dialog is modal, so construction waits here until the warning is dismissed.
        displayDisclaimer();
        
        //create the MainFrame and add the amplifier selector to it
        mainFrame = new MainFrame(progMgr.getTree());
        mainFrame.createScreens();
        canIoScreen = new CanIoScreen();

        //Centre the window

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // getSize returns a copy, so the clamping below changes only the computed location, never
        // the frame's size. Example: a 1400x900 frame on a 1280x1024 screen is placed at (0, 62)
        // rather than at a negative x.
        Dimension frameSize = mainFrame.getSize();

        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        // Set the System Path for the utility's location
        setSystemPath();
        AppSettings.openAppDirectoriesFile();
        
        //Show the frame
        mainFrame.validate();
        mainFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        mainFrame.show();
        ProgramManager.repaint();
        progMgr.initializeComm();
        mainFrame.repaint();
    }

    /**
     * Change Utility's Path if Windows 2000 is in use
     * Note: Windows 2000 Path:  c:\winnt\system32 
     */
    private static void setSystemPath() 
    {
        String osName = System.getProperty("os.name");
        // This is an exact, case-insensitive match; any other OS name keeps the default System32
        // path.
        if ( osName.compareToIgnoreCase("windows 2000") == 0 )
        {
            SystemPath = "c:\\WINNT\\system32";
        }
    }
    
    /**
     * The method must be synchronized because wait needs the monitor of this. Without it, wait
     * throws IllegalMonitorStateException, the catch swallows it, and the splash closes at once.
     */
    private synchronized void displaySplashScreen(){
        
        splashScreen = new SplashScreen();
        
        // Pack the frame/panel to display it
        splashScreen.pack();
        
        //Show the splash screen
        splashScreen.setVisible(true);
        //Displays the splash window for SPLASH_SCREEN_VISIBLE_TIME
        try{
            // Nothing shown here notifies this object, so the wait normally lasts the full 2500
            // ms.
            this.wait(SPLASH_SCREEN_VISIBLE_TIME);
        }catch(Exception ex){}
        
        
        splashScreen.setVisible(false);
        
    }
    
    //Main method
    public static void main(String[] args) {
        //VISTA Requires special folders during program install/run
        setupPaths();
        
    	// setupPaths must run first so that DebugPath is settled before the log file opens. If the
    	// file cannot be opened, stderr stays on the console and the look and feel is not applied,
    	// since both follow in this try.
    	try {
            //VISTA requires Exceptions file be located in specific folder 

            FileOutputStream outputStream = new FileOutputStream(DebugPath + "Exception.txt", true);

            // The file is opened in append mode, so each launch adds a separator line and a
            // timestamp header below earlier runs.
            PrintStream ps = new PrintStream(outputStream);

            ps.println("**************************************************************************************");
            ps.println( formatter.format( new Date() ) + ", V8.0");
            System.setErr(ps);

            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        new MainApplication();
    }
    
    //VISTA paths require use of special folder locations located at installation path/Windows user path
    private static void setupPaths()
    {
        CmeRunPath = System.getProperty("user.dir");
        
        // Only an os.version of 6 or higher reads defaultPath.cfg; lower versions keep the
        // relative folder names.
        float ver = Float.parseFloat(System.getProperty("os.version"));
        if ( ver >= 6 )
        {
            // get default defaultPath.cfg location file
            try
            {
                // The file is resolved against the working directory, and only its first line is
                // used.
                RandomAccessFile pathFile = new RandomAccessFile("defaultPath.cfg", "r" );
                CmeDataPath = pathFile.readLine();
                // An empty file yields null, which is handled the same as a missing file.
                if ( CmeDataPath == null )
                {
                    CmeDataPath = "";
                    return;
                }
                setVistaFolders();
            }
            catch ( IOException ex )
            {
                //default to local path if config file does not exist
                CmeDataPath = "";
                return;
            } 
        }
    }
    
    /**
     * CmeDataPath is prefixed without adding a separator, so the line in defaultPath.cfg must end
     * with one. VirtualPath, DocPath and SystemPath are not rebased.
     */
    private static void setVistaFolders() {
        AmpDataPath = CmeDataPath + "AmpData\\";
        DriveCfgPath = CmeDataPath + "DriveConfig\\";
        // Its position in this list does not matter, because it reads only CmeDataPath and
        // CmeRunPath.
        setupVariablePaths(); 
        CamTablesPath = CmeDataPath + "CamTables\\";
        CvmProgramsPath = CmeDataPath + "CvmPrograms\\";
        FirmwarePath = CmeDataPath + "FirmwareImage\\";
        IOmodulePath = CmeDataPath + "IoModuleData\\";
        LogPath = CmeDataPath + "LogFiles\\";
        MotorDataPath = CmeDataPath + "MotorData\\";
        PldPath = CmeDataPath + "PLDfiles\\";
        ScopePath = CmeDataPath + "ScopeData\\";
        FreqAnalysisPath = CmeDataPath + "FreqAnalysis\\";
        GainsTablesPath = CmeDataPath + "GainsTables\\";
        TempPath = CmeDataPath + "Temp\\";
    }

    /**
     * The following directories change based on the program selected
     * so these must be set in code
     */
    private static void setupVariablePaths()
    {
        // An exact, case-sensitive match on the run folder selects the shared AppSettings and
        // DebugFiles folders, which are not created here.
        if (CmeRunPath.compareTo(Utility.getInsets( GuiUtilities.getGridInsets(8))) == 0)
        {
            AppSettingsPath = CmeDataPath + "AppSettings\\";
            DebugPath = CmeDataPath + "DebugFiles\\";
            return;
        }


        // otherwise use a subfolder named after the run folder
        int index = CmeRunPath.lastIndexOf("\\");
        // Example: a run path ending in \Tool gives "Tool\", so settings go under
        // AppSettings\Tool\. With no backslash, lastIndexOf returns -1 and the whole path is used.
        String s = CmeRunPath.substring(index + 1) + "\\";

        AppSettingsPath = CmeDataPath + "AppSettings\\" + s;
        DebugPath = CmeDataPath + "DebugFiles\\" + s;
        
        //Need to make sure the proper folder exists prior to running application
        
        File f = new File(AppSettingsPath);
        // If a subfolder cannot be created, the path falls back to the parent folder, which is
        // neither checked nor created.
        if (!f.exists())
            if (!f.mkdirs())
                AppSettingsPath = CmeDataPath + "AppSettings\\";

        f = new File(DebugPath);
        if (!f.exists())
            if (!f.mkdirs())
                DebugPath = CmeDataPath + "DebugFiles\\";
        
   }
    
    /**
     * The hidden JFrame only supplies the icon for the dialog's owner.
     */
    private static void displayDisclaimer() {

        JFrame frame = new JFrame();
        frame.setIconImage(CompanyInfo.getStdIconImage());

        String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
        String message = "The F12 key functions as an Amplifier Disable key when " + s +
        " is running,\n"  + "connected to the amplifier, and is the active application.";
        Object[] options = {
            "OK"
        };
        // The dialog offers a single OK option and returns when it is closed, whether by OK or
        // otherwise.
        JOptionPane.showOptionDialog(frame, message, "F12 Disables Amplifier", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
    }

    
    private static void displayReInstallMessage() {
        String message = "One or more of the program files is missing or\n" + 
                         "corrupt. Please re-install this application.";
        Object[] options = {
            "OK"
        };
        JOptionPane.showOptionDialog(null, message, "Program File(s) Corrupt", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
        null,options, options[0]);
    }
}
