package com.peltetro.cmelite;

import com.peltetro.cme2.AppSettings;
import com.peltetro.cme2.ProgramManager;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.text.NumberFormat;

/**
 * Entry point of the lite program: builds the program manager and the lite main frame, shows the
 * frame, checks the art files and starts communication, as com.peltetro.cme2.MainApplication does
 * for its window.
 */
public class MainApplication {

    public static MainFrame mainFrame;

    public static void main(String[] args) {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        // The cme2 classes that the lite screens use reach the program manager through this field.
        com.peltetro.cme2.MainApplication.progMgr = new ProgramManager();
        mainFrame = new MainFrame(com.peltetro.cme2.MainApplication.progMgr);
        // The file choosers of the cme2 classes read their folders from here.
        AppSettings.openAppDirectoriesFile();
        mainFrame.validate();
        mainFrame.setLocationRelativeTo(null);
        mainFrame.show();
        ProgramManager.repaint();
        mainFrame.programMgr.initializeComm();
    }
}
