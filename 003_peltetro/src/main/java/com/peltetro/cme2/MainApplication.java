package com.peltetro.cme2;

import com.peltetro.canio.CanIoScreen;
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

/**
 * Application startup class.  Creates and associates top level GUI objects
 * with each other, then adds the application's contents (i.e., Jcomponents,
 * Swing screens) to the main application window.  Also creates instances of
 * classes that manage the application's data such as the amplifier tree.
 */
public class MainApplication
{
    /**
     * When false, the frame keeps its preset size and is only validated, not packed.
     */
    boolean packFrame = false;
    private final int SPLASH_SCREEN_VISIBLE_TIME = 2500;
    private SplashScreen splashScreen = null;
    static SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mm aaa");

    /**Main application window.  */
    public static MainFrame mainFrame;

    /** Instance of the CAN I/O screen */
    public static CanIoScreen canIoScreen;

	/**
	 * Class that manages all access to the AmplifierPanel and the currently
	 * selected amplifier on the screen.
	 */
    public static ProgramManager progMgr;

    /** default installation path */
    public static final String DefaultRunPath =
        "C:\\Program Files\\Vendor Example\\CME 2";

    /** Path where .jar file is running (the working directory).*/
    public static String CmeRunPath;

    /** Path to variable data folders (amplifier file, etc.). Empty by default.*/
    public static String CmeDataPath = "";

    /** Folder where amplifier files are stored (used only for virtual amplifiers) */
    public static String AmpDataPath = "AmpData";

    /** Folder where cam tables are stored */
    public static String CamTablesPath = "CamTables";

    /** CVM programs folder */
    public static String CvmProgramsPath = "CvmPrograms";

    /** Folder where amplifier firmware files are located */
    public static String FirmwarePath = "FirmwareImage";

    /** Folder where data files for I/O screen board monitor are located  */
    public static String IOmodulePath = "IoModuleData";

    /** Data log files folder */
    public static String LogPath = "LogFiles";

    /** Motor data folder */
    public static String MotorDataPath = "MotorData";

    /** PLD (UDI) program folder */
    public static String PldPath = "PLDfiles";

    /** Scope data files folder */
    public static String ScopePath = "ScopeData";

    /** Folder for update amplifier files of connected physical amplifiers */
    public static String VirtualPath = "VirtualFiles";

    /** Gain tables folder */
    public static String GainsTablesPath = "GainsTables";

    /** Folder for temporary files */
    public static String TempPath = "Temp\\";

    /** Folder for .pdf documents */
    public static String DocPath = "Doc";

    /** Location for writing the exception file. */
    public static String DebugPath = "";

    /** Location for storing the application settings. */
    public static String AppSettingsPath = "";

    /**
     * Order matters here. Number formats are set before any MyDouble or MyFloat use. progMgr must
     * exist before MainFrame, because the frame is built from progMgr.getTree(). Communication
     * opens only after the frame is showing.
     */
    public MainApplication()
    {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());

        //show the splash screen
        displaySplashScreen();

        //create the object that manages the current AmplifierPanel, if any
        progMgr = new ProgramManager();

        //show the F12 disclaimer
        displayDisclaimer();

        //create and show the main program window
        mainFrame = new MainFrame(progMgr.getTree());
        mainFrame.createScreens();
        canIoScreen = new CanIoScreen();

        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        if (packFrame)
        {
            mainFrame.pack();
        }
        else
        {
            mainFrame.validate();
        }
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = mainFrame.getSize();

        // The size is clamped to the screen so the centred origin never goes negative. For
        // example, with a 1024-wide screen and a 1280-wide frame, x is 0 rather than -128.
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        mainFrame.setLocation((screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);
        // The frame is shown before communication starts, so the window is visible while the link
        // comes up.
        mainFrame.show();

        //open the communication channel
        progMgr.initializeComm();
        mainFrame.repaint();
    }

    /**
     * Show the splash screen and wait for a fixed length of time before
     * continuing with rest of start up program execution.
     */
    private synchronized void displaySplashScreen()
    {
        splashScreen = new SplashScreen();
        splashScreen.pack();
        splashScreen.setVisible(true);
        try
        {
            // wait() needs this object's monitor, which is why the method is synchronized. It
            // blocks the starting thread for up to 2500 ms.
            wait(SPLASH_SCREEN_VISIBLE_TIME);
        }
        catch (InterruptedException ie)
        {
            // Shouldn't be interrupted.
        }
        splashScreen.setVisible(false);
    }

    /**Start the CME 2 application.
     * @param args Ignored.
     */
    public static void main(String[] args)
    {
    	// This must run first, because DebugPath decides where Exception.txt goes.
    	setupPaths();

        try
        {
            //create a file to store exceptions
            FileOutputStream fos = new FileOutputStream(
                DebugPath + "Exception.txt", true);

            PrintStream ps = new PrintStream(fos);
            ps.println("**************************************************************************************");
            ps.println(formatter.format(new Date()) + "," + " V5.2 Beta 9");
            // From here on, all stderr output, including every printStackTrace, is appended to
            // Exception.txt under a separator line and timestamp.
            System.setErr(ps);

            // Set the Swing look and feel to be the same as the current OS.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            // If the file cannot be opened, this trace goes to the original stderr.
            e.printStackTrace();
        }

        //Create main GUI objects
        new MainApplication();
    }

	/**
	 * Setup paths for files stored on disk.
	 */
	private static void setupPaths()
    {
		CmeRunPath = System.getProperty("user.dir");
		String osName = System.getProperty("os.name");
		// Only on Vista is defaultPath.cfg read. Elsewhere CmeDataPath, AppSettingsPath and
		// DebugPath stay empty, and all folders are relative to the working directory.
		if ((osName != null) && (osName.toLowerCase().contains("vista")))
		{
			try
            {
				// defaultPath.cfg is looked up in the working directory, and only its first line
				// is used. That line is used as a raw prefix, so it must end in a backslash:
				// "D:\\Data\\" gives "D:\\Data\\AmpData\\". A missing file leaves CmeDataPath
				// empty.
				RandomAccessFile pathFile = new RandomAccessFile("defaultPath.cfg", "r");
				CmeDataPath = pathFile.readLine();
				// An empty file gives null, and the default relative folders are kept.
				if (CmeDataPath == null)
				{
					CmeDataPath = "";
				}
				else
				{
					setVistaFolders();
				}
            }
			catch (IOException ex)
            {
				CmeDataPath = "";
            }
		}
	}

	private static void setVistaFolders()
    {
		// These paths end in a backslash, unlike the defaults. VirtualPath and DocPath are not
		// redirected.
		AmpDataPath = CmeDataPath + "AmpData\\";
		// This depends on CmeDataPath already being set by the caller.
		setupVariablePaths();
		CamTablesPath = CmeDataPath + "CamTables\\";
		CvmProgramsPath = CmeDataPath + "CvmPrograms\\";
		FirmwarePath = CmeDataPath + "FirmwareImage\\";
		IOmodulePath = CmeDataPath + "IoModuleData\\";
		LogPath = CmeDataPath + "LogFiles\\";
		MotorDataPath = CmeDataPath + "MotorData\\";
		PldPath = CmeDataPath + "PLDfiles\\";
		ScopePath = CmeDataPath + "ScopeData\\";
		GainsTablesPath = CmeDataPath + "GainsTables\\";
		TempPath = CmeDataPath + "Temp\\";
    }

    /**
     * Updates AppSettingsPath and DebugPath.
     * If CME runs from a folder other than the default installation
     * folder, settings and debug files go into a subfolder named after
     * the current run folder.
     */
    private static void setupVariablePaths()
    {
        // This is an exact, case-sensitive match against the default install folder.
        if (CmeRunPath.compareTo(DefaultRunPath) == 0)
        {
            AppSettingsPath = (CmeDataPath + "AppSettings\\");
            DebugPath = (CmeDataPath + "DebugFiles\\");
        }
        else
        {
            //find name of current practical directory
            int index = CmeRunPath.lastIndexOf("\\");
            // Uses the last path element of the run folder. For example, "D:\\Tools\\CME Test"
            // gives "CME Test\\". With no backslash, the index is -1 and the whole path is used.
            String s = CmeRunPath.substring(index + 1) + "\\";

            AppSettingsPath = CmeDataPath + "AppSettings\\" + s;
            DebugPath = CmeDataPath + "DebugFiles\\" + s;

            // The settings subfolder is created first; the debug folder is created after it.
            File f = new File(AppSettingsPath);

            if (!f.exists())
            {
                if (!(f.mkdirs()))
                {
                    //subfolder could not be created, fall back to the shared folders
                    AppSettingsPath = CmeDataPath + "AppSettings\\";
                    DebugPath = CmeDataPath + "DebugFiles\\";
                }
            }
            new File(DebugPath).mkdirs();
        }
    }

    /**
     * Blocks until OK is pressed. The hidden frame only supplies the dialog's icon.
     */
    private static void displayDisclaimer()
    {
        JFrame frame = new JFrame();
        frame.setIconImage(CompanyInfo.getStdIconImage());

        String message = "The F12 key functions as an Amplifier Disable key when "
                         + CompanyInfo.getApplicationName() + " is running,\n"
            + "connected to the amplifier, and is the active application.";
        Object[] options =
        {
            "OK"
        };

        JOptionPane.showOptionDialog(frame, message,
                                     "F12 Disables Amplifier",
                                     JOptionPane.DEFAULT_OPTION,
                                     JOptionPane.WARNING_MESSAGE, null, options, options[0]);
    }

    /*
    Display an error message if one or more required program
    component files are missing or not accessible.
    */
    private static void displayReInstallMessage()
    {
        String message =
            "One or more of the program files is missing or\n"
            + "corrupt. Please re-install this application.";
        Object[] options =
        {
            "OK"
        };

        JOptionPane.showOptionDialog(null, message,
                                     "Program File(s) Corrupt",
                                     JOptionPane.DEFAULT_OPTION,
                                     JOptionPane.WARNING_MESSAGE, null, options, options[0]);
    }
}
