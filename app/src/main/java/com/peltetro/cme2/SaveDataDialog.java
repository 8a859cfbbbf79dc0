package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Offers saving to disk, to the device's flash, or both. A flash save keeps the dialog open until
 * the flash-done observable notifies saveToFlashObsrv.
 */
public class SaveDataDialog  extends CME2Dialog {
    Border border1;
    JCheckBox toDiskCheckBox = new JCheckBox();
    JCheckBox toFlashCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    SaveToFlashObsrv saveToFlashObsrv = new SaveToFlashObsrv();
    private String deviceName;  //Stores the name representing the device type

    /**
     * SaveDataDialog constructor.
     *
     * @param frame parent frame.
     * @param title dialog title.
     * @param modal whether the dialog is modal.
     */
    public SaveDataDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        screenName = title;
        init();
    }

    /**
     * SaveDataDialog constructor.
     *
     * @param dialog parent dialog.
     * @param title dialog title.
     * @param modal whether the dialog is modal.
     */
    public SaveDataDialog(Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
        screenName = title;
        init();
    }

   /**
    * Initialize state shared between different constructors.
    */
    private void init() {
        // Must run before jbInit(), because the flash tooltip is built from deviceName. If it ran
        // later, the tooltip would read "null's flash".
        deviceName = MainApplication.progMgr.ampInUse.getDeviceTypeName();

        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SaveDataDialog() {
        // With no owner given, a new Frame is created as the parent, and the dialog is non-modal.
        this(new Frame(), "", false);
    }

    /**
     * Component initialization.
     */
    protected void jbInit() throws Exception {
        super.jbInit();
        border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93));
        getContentPane().setLayout(gridBagLayout1);
        toDiskCheckBox.setText("Save Data To Disk");
        toDiskCheckBox.setToolTipText("Saves data to a file on the PC");
        toDiskCheckBox.setMnemonic('S');
        toDiskCheckBox.setSelected(true);
        toFlashCheckBox.setText("Save Data To Flash");
        toFlashCheckBox.setToolTipText("Saves data to the " + deviceName + "'s flash.");
        toFlashCheckBox.setMnemonic('D');
        toFlashCheckBox.setSelected(true);
        okButton.setToolTipText("Performs save operation for each box that is checked.");
        cancelButton.setToolTipText("Closes this dialog without saving data or performing any action.");

        //Disable close operation
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().add(okButton, new GridBagConstraints(0, 2, 1, 1, 0.0,
                                                              0.0
                                                              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 28, 18, 0), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 29, 18, 29), 0, 0));
        getContentPane().add(toFlashCheckBox,
                             new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                    new Insets(0, 28, 0, 50), 0, 0));
        getContentPane().add(toDiskCheckBox,
                             new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                    new Insets(10, 28, 0, 56), 0, 0));
    }

    /**
     * A virtual amp gets the flash box hidden and also deselected. That way the Ok action can
     * never start a flash save for it.
     */
    public void show() {
        //If the amp is virtual, don't allow it to be saved to flash
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            toFlashCheckBox.setVisible(false);
            toFlashCheckBox.setSelected(false);
        }
        okButton.requestFocus();
        // A previous flash save leaves both buttons disabled, so they are re-enabled on every
        // show.
        okButton.setEnabled(true);
        cancelButton.setEnabled(true);
        // The observer has to be registered before super.show(), because a modal show blocks until
        // the dialog is closed. Observable ignores an observer that is already registered, so
        // repeated shows add it only once.
        MainApplication.progMgr.ampInUse.saveToFlashDoneObservable().addObserver(saveToFlashObsrv);
        this.addKeyListeners(getContentPane().getComponents());
        super.show();
    }

    /**
     * Stops observing the flash save and removes the key listeners.
     */
    public void dispose() {
        // This is reached both from the Ok path and from the observer's update. Removing an
        // observer that is no longer registered has no effect in Observable.
        MainApplication.progMgr.ampInUse.saveToFlashDoneObservable().deleteObserver(saveToFlashObsrv);
        this.removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    /**
     * Action taken when the 'Ok' button is pressed.
     */
    protected void okButton_actionPerformed() {
         // The disk save runs first and does not depend on the flash box. If neither box is
         // checked, the dialog just closes.
         if (toDiskCheckBox.isSelected()) {
             MainApplication.progMgr.ampInUse.saveAmpToDisk();
         }
         if (toFlashCheckBox.isSelected()) {
            //Disable Ok and Cancel buttons so the user
            //can't leave the dialog before the flash save
            //completes; the observer closes the dialog.
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);
            // The buttons are disabled before the save starts. Dialog close is also ignored, so
            // completion notification is the only way out.
            MainApplication.progMgr.ampInUse.saveAmpDataToFlash();
         }
         else
             dispose();
    }

    /**
     * Any notification closes the dialog; its arguments are never examined.
     */
    protected class SaveToFlashObsrv implements java.util.Observer {
       //Closes the dialog once the save to flash is done
       public void update(Observable ob, Object obj) {
           dispose();
       }

   }

}
