/*
 * Starts the application: main first resolves the data folders (on systems named Vista, from
 * defaultPath.cfg), then appends a timestamped banner to Exception.txt under DebugPath and
 * redirects standard error to it, then sets the system look and feel and constructs
 * MainApplication. The constructor runs a fixed startup order: number formats, a 2.5 second
 * splash, the ProgramManager, a modal F12 warning, the main frame built from the manager's tree,
 * the CAN I/O screen, centring, and finally communication setup. The frame, CAN screen and program
 * manager live in public static fields, so other classes reach them through MainApplication, and
 * the path strings are public statics that setupPaths rewrites before any window exists.
 */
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

/**
 * Main application class, constructs the GUI components, including
 * the main menu and the splash screen
 *
 */
public class MainApplication {
    /**
     * Milliseconds passed to wait in displaySplashScreen.
     */
    private final int SPLASH_SCREEN_VISIBLE_TIME = 2500; // 2.5 secs

    private SplashScreen splashScreen = null;

    /**
     * Assigned in the constructor, so each stays null until the constructor reaches its
     * assignment.
     */
    public static MainFrame mainFrame;
    public static CanIoScreen canIoScreen;
    public static ProgramManager progMgr;

    /**
     * Compared with CmeRunPath in setupVariablePaths to choose between shared and per-run-folder
     * settings and debug directories.
     */
    public static final String DefaultRunPath = CompanyInfo.getDefaultRunPath();
    public static String CmeRunPath;
    /**
     * Stays empty unless setupPaths reads it from defaultPath.cfg; the folder names are appended
     * to it directly, so the value is expected to end with a separator.
     */
    public static String CmeDataPath = "";
    /**
     * Relative folder names by default; setVistaFolders replaces most of them with
     * CmeDataPath-based paths ending in a backslash, while VirtualPath and DocPath are never
     * changed here.
     */
    public static String AmpDataPath = "AmpData";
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

    /**
     * While empty, Exception.txt is opened relative to the working directory.
     */
    public static String DebugPath = ""; //Folder for CME logging
    public static String AppSettingsPath = ""; //Folder for app setting (windows size & location, etc.)

    /**
     * 12-hour clock with an AM/PM marker, used for the session banner in Exception.txt.
     */
    static SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mm aaa");

    public MainApplication() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        // Blocks this thread for the splash time before the ProgramManager is created.
        displaySplashScreen();
        this.progMgr = new ProgramManager();
        // The dialog is modal, so the main frame is not built until the user dismisses it.
        displayDisclaimer();
        this.mainFrame = new MainFrame(progMgr.getTree());
        this.mainFrame.createScreens();
        this.canIoScreen = new CanIoScreen();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.mainFrame.getSize();
        // Only the local size copy is clamped, which keeps the centring offsets from going
        // negative; the frame keeps its own size.
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        setSystemPath();
        this.mainFrame.validate();
        // Example: a 1280x1024 screen and an 800x600 frame give a location of (240, 212).
        this.mainFrame.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
        this.mainFrame.show();
        // Communication starts only after the frame is visible.
        this.progMgr.initializeComm();
        this.mainFrame.repaint();
    }

    /**
     * Only an exact, case-insensitive "Windows 2000" switches the folder; every other OS keeps the
     * default.
     */
    private static void setSystemPath() {
        String osName = System.getProperty("os.name");
        if (osName.compareToIgnoreCase("windows 2000") == 0) {
            SystemPath = "c:\\WINNT\\system32";
        }
    }

    /**
     * Synchronized because wait needs this instance's monitor; wait returns after the timeout
     * unless notified first, and an interruption simply hides the splash early.
     */
    private synchronized void displaySplashScreen() {
        this.splashScreen = new SplashScreen();
        this.splashScreen.pack();
        this.splashScreen.setVisible(true);
        try {
            wait(SPLASH_SCREEN_VISIBLE_TIME);
        }
        catch (InterruptedException ie) {
        }
        this.splashScreen.setVisible(false);
    }

    /**
     * setupPaths must run first, since DebugPath decides where Exception.txt is opened.
     */
    public static void main(String[] args) {
        setupPaths();
        try {
            // Opened in append mode so earlier sessions stay in the file.
            FileOutputStream fos = new FileOutputStream(DebugPath + "Exception.txt", true);
            PrintStream ps = new PrintStream(fos);
            ps.println("**************************************************************************************");
            ps.println(formatter.format(new Date()) + "," + " V6.0 Beta 15");

            // If opening the file fails, the exception goes to the original standard error and the
            // look and feel is left unset.
            System.setErr(ps);
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        new MainApplication();
    }

    /**
     * Reads only the first line of defaultPath.cfg from the working directory; an empty file or a
     * read error leaves CmeDataPath empty and returns without changing any folder.
     */
    private static void setupPaths() {
        CmeRunPath = System.getProperty("user.dir");
        String osName = System.getProperty("os.name");
        if ((osName != null) && (osName.toLowerCase().contains("vista")))  {
            try {
                RandomAccessFile pathFile = new RandomAccessFile("defaultPath.cfg", "r");
                CmeDataPath = pathFile.readLine();
                if (CmeDataPath == null) {
                    CmeDataPath = "";
                    return;
                }
            } catch (IOException ex) {
                CmeDataPath = "";
                return;
            }
            setVistaFolders();
        }
    }

    private static void setVistaFolders() {
        AmpDataPath = CmeDataPath + "AmpData\\";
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
     * Example: with CmeRunPath "C:\Apps\CME2" differing from the default, s is "CME2\" and
     * AppSettingsPath becomes CmeDataPath + "AppSettings\CME2\"; if that folder cannot be created,
     * the shared folder is used instead.
     */
    private static void setupVariablePaths() {
        if (CmeRunPath.compareTo(DefaultRunPath) == 0) {
            AppSettingsPath = CmeDataPath + "AppSettings\\";
            DebugPath = CmeDataPath + "DebugFiles\\";
        }
        else {
            // With no backslash, index is -1 and the whole run path becomes the subfolder name.
            int index = CmeRunPath.lastIndexOf("\\");
            String s = CmeRunPath.substring(index + 1) + "\\";
            AppSettingsPath = CmeDataPath + "AppSettings\\" + s;
            DebugPath = CmeDataPath + "DebugFiles\\" + s;

            File f = new File(AppSettingsPath);
            if (!f.exists() && !f.mkdirs()) {
                AppSettingsPath = CmeDataPath + "AppSettings\\";
            }
            f = new File(DebugPath);
            if (!f.exists() && !f.mkdirs()) {
                DebugPath = CmeDataPath + "DebugFiles\\";
            }
        }
    }

    private static void displayDisclaimer() {
        // A fresh, never-shown frame is the owner only so that the dialog carries the standard
        // icon.
        JFrame frame = new JFrame();
        frame.setIconImage(CompanyInfo.getStdIconImage());
        String message = "The F12 key functions as an Amplifier Disable key when " + CompanyInfo.getApplicationName() + " is running," + "\n" + "connected to the amplifier, and is the active application.";
        Object buttonText[] = {"OK"};
        JOptionPane.showOptionDialog(frame, message, "F12 Disables Amplifier", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, buttonText, buttonText[0]);
    }

    private static void displayReInstallMessage() {
        String message = "One or more of the program files is missing or" + "\n"
                + "corrupt. Please re-install this application.";
        Object buttonText[] = {"OK"};
        JOptionPane.showOptionDialog
                (
                        null,
                        message,
                        "Program File(s) Corrupt",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        buttonText,
                        buttonText[0]
                );
    }
}
