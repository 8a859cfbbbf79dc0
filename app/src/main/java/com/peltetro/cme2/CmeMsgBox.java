package com.peltetro.cme2;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

/**
 * This class contains static methods for displaying modal warning and
 * information dialogs.
 */
public class CmeMsgBox {

    /**
     * One listener instance is shared by the buttons of every message box.
     */
    static KeyEvt keyEvent = new KeyEvt();
    /**
     * Rebuilt by each showMsgBox call and holds only the buttons of the box being built.
     */
    static Vector buttons;

    /**
     * Display a WARNING dialog that tells the user that something is wrong.
     * 
     * @param msg
     *            - the message indicating the warning.
     * @param title
     *            - the title of the dialog
     */
    public static void displayWarningDialog(String msg, String title) {
        // The parent is whichever window currently has focus, as reported by the main frame.
        displayWarningDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()), msg, title);
    }

    public static void displayWarningDialog(Object window, String msg, String title) {
        showMsgBox(window, msg, title, JOptionPane.WARNING_MESSAGE, null);
    }

    /**
     * Display an INFORMATION dialog with a given title and message.
     * 
     * @param msg
     *            - the message
     * @param title
     *            - the title of the dialog
     */
    public static void displayInformationDialog(String msg, String title) {
        displayInformationDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()), msg, title);
    }

    public static void displayInformationDialog(Object window, String msg, String title) {
        showMsgBox(window, msg, title, JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * Displays a YesNo question dialog
     * 
     * @param msg
     * @param title
     * @return true if user clicked yes, false otherwise
     */

    public static boolean displayQuestionDialog(String msg, String title) {
        return displayQuestionDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()), msg, title);
    }

    public static boolean displayQuestionDialog(Object window, String msg, String title) {
        String[] options = { "Yes", "No" };

        int resp = showMsgBox(window, msg, title, JOptionPane.QUESTION_MESSAGE, options);

        // A No click (1) and a closed dialog (-1) both give false.
        if (resp == 0)
            return true;
        else
            return false;
    }

    /**
     * Displays a YesNo question dialog
     * 
     * @param msg
     * @param title
     * @param optionPaneType
     *            - one of ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE,
     *            QUESTION_MESSAGE or PLAIN_MESSAGE
     * @return 0 if user clicked yes, 1 if user clicked no, -1 if the dialog
     *         was closed
     */
    public static int displayYesNoDialog(String msg, String title, int optionPaneType) {
        return displayYesNoDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()), msg, title, optionPaneType);
    }

    public static int displayYesNoDialog(Object window, String msg, String title, int optionPaneType) {
        String[] options = { "Yes", "No" };
        return showMsgBox(window, msg, title, optionPaneType, options);
    }

    /**
     * Displays an OkCancel question dialog
     * 
     * @param msg
     * @param title
     * @param optionPaneType
     *            - one of ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE,
     *            QUESTION_MESSAGE or PLAIN_MESSAGE
     * @return 0 if user clicked ok, 1 if user clicked cancel, -1 if the dialog
     *         was closed
     */
    public static int displayOkCancelDialog(String msg, String title, int optionPaneType) {
        return displayOkCancelDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()), msg, title, optionPaneType);
    }

    public static int displayOkCancelDialog(Object window, String msg, String title, int optionPaneType) {
        String[] options = { "OK", "Cancel" };
        return showMsgBox(window, msg, title, optionPaneType, options);
    }

    /**
     * Displays a yes,no,cancel question dialog
     * 
     * @param msg
     * @param title
     * @return 0 if user clicked yes, 1 if user clicked no, 2 if the user
     *         clicked cancel and -1 if the dialog was closed
     */
    public static int displayYesNoCancelDialog(String msg, String title) {
        return displayYesNoCancelDialog((MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus()), msg, title);
    }

    public static int displayYesNoCancelDialog(Object window, String msg, String title) {
        String[] options = { "Yes", "No", "Cancel" };
        return showMsgBox(window, msg, title, JOptionPane.QUESTION_MESSAGE, options);
    }

    /*
     * Display a modal dialog with the specified text, title, type, and buttons.
     */
    public static int showMsgBox(Object window, String msg, String title, int type, String[] options) {
        JOptionPane pane = new JOptionPane();
        pane.setMessage(msg);
        pane.setMessageType(type);

        if (options != null)
            pane.setOptions(options);

        // create a JDialog in which to place the JOptionPane
        JDialog dialog;
        
        // With no parent given, the main frame is used.
        if (window == null)
        	window = MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame; 
        	 
        // Any parent that is not a JFrame is cast to JDialog, so only those two window types are
        // accepted.
        if (window instanceof JFrame)
        	dialog = pane.createDialog((JFrame)window, title);
        else
        	dialog = pane.createDialog((JDialog)window, title);

        buttons = new Vector(0);
        addKeyListeners(pane.getComponents());

        if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.addOpenWindow(dialog); else MainApplication.mainFrame.addOpenWindow(dialog);
        // The dialog is modal, so show() blocks. The window is registered with the main frame only
        // while it is on screen.
        dialog.show();
        if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.removeOpenWindow(dialog); else MainApplication.mainFrame.removeOpenWindow(dialog);

        return getUserResponse(pane, options);
    }

    /*
     * Get an integer user response.
     */
    private static int getUserResponse(JOptionPane pane, String[] options) {
        // A null value means the dialog was closed without a choice.
        Object selectedValue = pane.getValue();
        if (selectedValue == null)
            return JOptionPane.CLOSED_OPTION;
        if (options == null) {
            // With the default buttons the value is an Integer. For example, OK on an information
            // box gives 0.
            if (selectedValue instanceof Integer)
                return ((Integer) selectedValue).intValue();
            return JOptionPane.CLOSED_OPTION;
        }
        // With custom options the value is the chosen label, mapped to its index. For example,
        // "No" in {"Yes","No"} gives 1.
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(selectedValue))
                return i;
        }
        return JOptionPane.CLOSED_OPTION;
    }


    private static void addKeyListeners(Component[] components) {
        for (int i = 0; i < components.length; i++)
            findDialogButtons(components[i]);

        for (int k = 0; k < buttons.size(); k++) {
            JButton button = (JButton) buttons.get(k);
            button.addKeyListener(keyEvent);
        }
    }

    /**
     * Only JButtons directly inside a top-level JPanel are collected. Deeper nesting is not
     * searched.
     */
    private static void findDialogButtons(Component component) {
        if (component instanceof JPanel) {
            Component[] c = ((JPanel) component).getComponents();
            for (int i = 0; i < c.length; i++) {
                if (c[i] instanceof JButton)
                    buttons.add(c[i]);
            }
        }
    }

    /*
     * The button must have a key listener in order to enable our emergency
     * abort feature while a warning dialog is being displayed.
     */
    static class KeyEvt implements KeyListener {
        public KeyEvt() {
        }

        /**
         * F12 while a message box has focus sets the working desired state of the amplifier in use
         * to 0. It does nothing when no amplifier is in use.
         */
        public void keyPressed(KeyEvent e) {
            if (MainApplication.progMgr.ampInUse != null)
                if (e.getKeyCode() == KeyEvent.VK_F12)
                    MainApplication.progMgr.ampInUse
                            .setWorkingDesiredState((short) 0);
        }

        public void keyReleased(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }

    }

    public static void main(String[] args) {
        // The test run sets up the static program manager and main frame that the dialogs rely on.
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(new JTree());
        displayWarningDialog("warning msg", "test 1");

        displayInformationDialog("info msg", "test 3");

    }

}
