/*
 * Dialog that downloads a boot loader image to the connected amplifier or reads back the boot
 * loader version. The download path picks a .cff file and checks its boot loader type against the
 * amplifier. It then hands the file to a DownloadBootThread and polls it every 50 ms from a Swing
 * timer to drive a ProgressScreen until firmwareDownloadDone handles the outcome. The version path
 * sends the boot command and then a peek (opcode 1). CommDataObserver, registered in show and
 * removed in dispose, matches the reply by unique id in sendList, shows the version and resets the
 * amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class DownloadBootLoaderScreen extends CME2Dialog
{

    /**
     * Receives every amplifier reply while the dialog is shown and passes on only those for
     * commands this dialog sent.
     */
    private CommDataObserver commDataObsrv;
    /**
     * Created anew for each download; the timer listener and firmwareDownloadDone read its
     * progress, message, result and error text.
     */
    private DownloadBootThread downloadBootThread;
    /**
     * 50 ms Swing timer that polls the download thread; stopped in firmwareDownloadDone or
     * downloadError.
     */
    private Timer m_timer;
    ProgressScreen progScreen;
    /**
     * Length of the progress bar: file length divided by the packet size, plus the fixed step
     * count. For example, a length of 1000 gives 1000 / 100 + 2 = 12.
     */
    private int taskDuration;
    /**
     * Version word address, indexed directly by the value of getAmpType, so the entries must stay
     * in that type order; entries 0 and 1 share 0x8007 and entry 2 is 0xF807.
     */
    private final short[] bootVerAddr = 
    {
        (short) 0x8007,         //8001 and 8003
        (short) 0x8007,
        (short) 0xF807          //8803
    };
    /**
     * Base address for the 8367 version peek; get8367Version splits it into a high and a low
     * 16-bit word.
     */
    private final int bootVerAddr8367 = 0x040000;
    /**
     * Value carried by the boot command in writeBootCmd here and in DownloadBootThread. It is 143
     * by default and becomes 0x000F in show for I/O modules.
     */
    private short cmdOpcode = 143;
    /**
     * Boot loader type read from the chosen file; compared in checkFileType and returned by
     * getBootType.
     */
    private short m_fileBootType;

    /** Creates new form DownloadBootLoaderScreen */
    public DownloadBootLoaderScreen(Frame parent, boolean modal)
    {
        //The blank string is to ensure the title is not displayed
        super(parent, "", modal);
        // Created once, so the same instance is added in show and removed in dispose.
        commDataObsrv = new CommDataObserver();
        screenName = "Download Boot Loader";
        initComponents();
    }

    public void show()
    {
        // Registering here and removing in dispose means version replies are handled only while
        // the dialog is open.
        MainApplication.progMgr.addReceiveDataObserver(commDataObsrv);
        // One-way switch: once set to 0x000F, the value is not set back to 143 for this dialog.
        if (MainApplication.progMgr.ampInUse.isAmpTypeIOModule())
            cmdOpcode = 0x000F;
        super.show();
    }

    public void dispose()
    {
        MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
        super.dispose();
    }

    /**
     * Returns true only after the download thread has been started. Returns false when the chooser
     * is cancelled, the file type does not match, or the file cannot be read.
     */
    private boolean downloadBootLoader()
    {

        JFileChooser fc = new JFileChooser(MainApplication.FirmwarePath);
        fc.setFileFilter(new CopleyFileFilter("cff", "Boot Loader Image Files (*.cff)"));
        fc.setDialogTitle("Boot Loader Images");
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {

            File imageFile = fc.getSelectedFile();
            try
            {
                CopleyElfFile copleyElfFile = new CopleyElfFile(imageFile, true);

                // The type is checked before windows are closed or download mode is set, so a
                // mismatch leaves the application as it was.
                m_fileBootType = copleyElfFile.getFileAmpType();
                if(!checkFileType())
                    return false;
                if (!MainApplication.progMgr.isIoModule())
                    MainApplication.mainFrame.closeAllChildWindows();

                // Download mode is cleared again in firmwareDownloadDone, on both success and
                // failure.
                MainApplication.progMgr.setDownloadMode(true);
                downloadBootThread = new DownloadBootThread(this);
                m_timer = new Timer(50, new DownloadFirmwareTimerListener());
                m_timer.start();
                // Computed after the thread is created, because the packet size and step count
                // come from it.
                taskDuration = copleyElfFile.getLength() / downloadBootThread.getMaxDataSize() + downloadBootThread.getDownLoadStepCount();
                progScreen = new ProgressScreen("Boot Loader Download", taskDuration);
                progScreen.pack();
                progScreen.setLocation(Utility.getCenterScreenLoc(getSize(), progScreen.getSize(), getLocation()));
                progScreen.pack();
                progScreen.show();
                // The timer ticks on the Swing event thread, so they read progScreen only after
                // this handler returns and the progress screen exists.
                downloadBootThread.start(copleyElfFile);
                return true;
            }
            catch (ElfFileError err)
            {
                // Restores the normal cursor and reports the file error; download mode has not
                // been set at this point.
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                CmeMsgBox.displayWarningDialog("The Boot Loader download was unsuccessful due to the following reason:\n" +
                        err.Desc(), "Boot Loader Download Error");
                return false;
            }
        }
        return false;
    }

    /*
     * Returns true if the boot loader type of the selected file matches
     * the connected amplifier; otherwise warns the user and returns false.
     */
    private boolean checkFileType()
    {
        // Each file type is accepted with only one amplifier family: 0x100 with 803, 0x101 with
        // 807, and 0x102 with 8367.
        if (m_fileBootType == 0x100
                && MainApplication.progMgr.ampInUse.isAmpType803())
            return true;
        else if (m_fileBootType == 0x101
                && MainApplication.progMgr.ampInUse.isAmpType807())
            return true;
        else if (m_fileBootType == 0x102
                && MainApplication.progMgr.ampInUse.isAmpType8367())
            return true;
        else
        {
            CmeMsgBox.displayWarningDialog(this,
                    "The Boot Loader download will not proceed because of a mismatch\n" +
                    "between the boot loader you are trying to download: " + AmplifierConstants.getBootLoaderName(m_fileBootType) + "\n" +
                    "and the amplifier you are connected to: " + AmplifierConstants.getAmpTypeName(MainApplication.progMgr.ampInUse.getAmpType()) + ".",
                    "Download Boot Loader Error");
        }
        return false;
    }

    /**
     * Closes the progress screen, stops the timer and returns the selection to the root node. The
     * null checks let it run even when neither was created.
     */
    public void downloadError()
    {
        if (progScreen != null)
        {
            progScreen.dispose();
        }
        if (m_timer != null)
        {
            m_timer.stop();
        }
        MainApplication.progMgr.selectRootNode();
    }

    class DownloadFirmwareTimerListener implements ActionListener
    {

        /**
         * While the thread runs, each tick copies its progress and message to the progress screen;
         * once the thread reports finished, control passes to firmwareDownloadDone.
         */
        public void actionPerformed(ActionEvent evt)
        {
            if (downloadBootThread.isFinished())
            {
                firmwareDownloadDone();
            }
            else
            {
                progScreen.setProgress(downloadBootThread.getProgress());
                progScreen.setMessage(downloadBootThread.getMessage());
            }
        }
    }

    /**
     * Synchronized because wait needs this object's monitor; wait(2000) pauses up to two seconds
     * before the progress screen is closed and the result is read.
     */
    public synchronized void firmwareDownloadDone()
    {
        try
        {
            wait(2000);

        }
        catch (Exception e)
        {
        }

        MainApplication.mainFrame.setCommWizardEnabled(true);
        progScreen.dispose();
        // Stopping the timer ends the polling, so later ticks do not enter this method again.
        m_timer.stop();
        // On failure, the thread's error text is shown, download mode is cleared, and
        // downloadError closes what remains and selects the root node.
        if (!downloadBootThread.getResult())
        {
            MainApplication.progMgr.selectRootNode();
            CmeMsgBox.displayWarningDialog(downloadBootThread.getErrorMessage(), "Firmware Download Error");
            MainApplication.progMgr.setDownloadMode(false);
            downloadError();
            return;
        }

        int nodeType = MainApplication.progMgr.getNodeType();

        // For node types 2 and 3, axisSelectedHandler is run again for the current node type;
        // other types need no action.
        switch (nodeType)
        {
            case 2:
            case 3:
                MainApplication.progMgr.axisSelectedHandler(nodeType);
                break;
            default:
                break;
        }

        MainApplication.progMgr.setDownloadMode(false);
        // I/O module screens get their own completion callback after download mode is cleared.
        if (MainApplication.progMgr.isIoModule())
        {
            MainApplication.canIoScreen.firmwareDownloadDone();
        }
    }

    /**
     * Asks first because the amplifier is reset once the version reply arrives; NO_OPTION is the
     * default choice. 8367 amplifiers use a 32-bit address and go through get8367Version.
     */
    private void getVersion()
    {
        int userResponse = CmeMsgBox.displayYesNoDialog(this,
                "The amplifier will be reset after reading the boot loader version.\n" +
                "Do you want to continue?", "Get Boot Loader Version", JOptionPane.NO_OPTION);

        if (userResponse == JOptionPane.NO_OPTION) return;

        if (MainApplication.progMgr.ampInUse.isAmpType8367())
        {
            get8367Version();
            return;
        }

        writeBootCmd();

        // Peek request: the version address for this amplifier type followed by two words of 1.
        // The reply is handled in checkOpcode under opcode 1.
        short[] peekCmd =
        {
            bootVerAddr[(int) MainApplication.progMgr.ampInUse.getAmpType()], 1, 1
        };
        sendCommand((byte) 0x01, peekCmd);
    }

    private void get8367Version()
    {
        writeBootCmd();

        // 0x040000 + 7 = 0x040007 is sent as high word 0x0004 and low word 0x0007, followed by the
        // same two words of 1 as the 16-bit peek.
        short[] peekCmd =
        {
            (short) (bootVerAddr8367 >> 16 & 0xFFFF),
                (short) ((bootVerAddr8367 + 7) & 0xFFFF),
            1, 1
        };
        sendCommand((byte) 0x01, peekCmd);
        return;
    }

    /**
     * Packs each word big-endian into two bytes, so 0x8007 becomes 0x80, 0x07. It records a fresh
     * unique id in sendList so CommDataObserver accepts the reply, then sends to amplifier address
     * 0.
     */
    public void sendCommand(byte opcode, short[] data)
    {
        byte[] bData = new byte[data.length * 2];
        int index = 0;

        for (int i = 0; i < data.length; i++)
        {
            bData[index] = (byte) ((data[i] & 0xff00) >> 8);
            bData[index + 1] = (byte) (data[i] & 0x00ff);
            index += 2;
        }

        long uid = uniqueId.getNext();
        sendList.add(uid);

        CommCommand cmd = new CommCommand();
        cmd.setUniqueId(uid);
        cmd.buildPacket((byte) 0, //amplifier address
                opcode, bData);
        MainApplication.progMgr.sendAmplifierCommand(cmd);
    }

    private class CommDataObserver implements Observer
    {

        /**
         * Drops replies when nothing is outstanding, replies to commands this dialog did not send,
         * and failed commands. Removing the id means a second reply with the same id is ignored.
         */
        public void update(Observable ob, Object obj)
        {
            if (sendList.isEmpty())
                return;

            CommCommand notifyCmd = (CommCommand) obj;

            // Was this command one that this object sent?
            if (sendList.remove(notifyCmd.getUniqueId()) == false)
                return;

            // Was the command successful?
            if (notifyCmd.isCommandSuccess() == false)
                return;

            checkOpcode(notifyCmd);
        }
    }

    /**
     * Acts only on opcode 1, the peek reply: it shows the version and then resets the amplifier,
     * as getVersion warned.
     */
    private synchronized void checkOpcode(CommCommand cmd)
    {
        switch (cmd.getOpcode())
        {
            case 1:
                displayVersion(cmd.getRawRxData());
                MainApplication.progMgr.resetAmplifier();
                break;
        }
    }

    private void displayVersion(byte[] data)
    {
        int major, minor;

        // A zero first byte means the version is packed into the second byte
        if (data[0] == 0 && !MainApplication.progMgr.ampInUse.isAmpType8367())
        {
            int x = (int) data[1] & 0x00ff;     // convert to unsigned
            // Example: data[1] = 0x6F (111) gives major 1 and minor 11, shown as 1.11.
            major = x / 100;
            minor = x % 100;
        }
        // Otherwise the first byte is the major and the second the minor version
        else
        {
            major = (int) data[0] & 0x00ff;     // convert to unsigned
            minor = (int) data[1] & 0x00ff;     // convert to unsigned
        }
        // The minor part is always padded to two digits, so bytes 2 and 5 show as 2.05.
        DecimalFormat df = new DecimalFormat("00");
        String s = Integer.toString(major) + "." + df.format(minor);
        jLabel1.setText(s);
    }

    /**
     * Builds a set command for this amplifier's node id that carries cmdOpcode and the value
     * 0x04122000, with cmdOpcode also as the parameter id. No reply is awaited, and the method
     * always returns true.
     */
    public boolean writeBootCmd()
    {
        byte[] cmdData = AmplifierCmdUtils.formatVarData((byte) 0,
                cmdOpcode, 0x04122000, 0);

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(
                MainApplication.progMgr.ampInUse.getNodeId(), cmdData);
        cmd.setParameterID(cmdOpcode);

        sendCommand(cmd);
        return true;
    }

    public short getOpcode()
    {
        return cmdOpcode;
    }

    public short getBootType()
    {
        return m_fileBootType;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jButton1 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        // Closing the window calls dispose, which also removes the reply observer.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setAlwaysOnTop(true);
        jButton1.setText("Download Boot Loader");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jButton3.setText("Get Version");
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel2.setText("Version:");
        jLabel1.setText("     ");
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(jButton3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel2))
                    .add(jButton1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1)
                .addContainerGap(16, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton3)
                    .add(jLabel2)
                    .add(jLabel1))
                .add(21, 21, 21)
                .add(jButton1)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
    {//GEN-HEADEREND:event_jButton3ActionPerformed
        getVersion();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Yes opens the save dialog modally and continues after it closes, No continues at once, and
     * Cancel stops. The amplifier is closed only when downloadBootLoader reports that the download
     * started.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
        int userResponse = CmeMsgBox.displayYesNoCancelDialog(this, "Do you want to save your data before\n" +
                "downloading a new Boot Loader?", "Download Boot Loader");

        switch (userResponse)
        {
            case JOptionPane.NO_OPTION:
                break;
            case JOptionPane.CANCEL_OPTION:
                return;
            case JOptionPane.YES_OPTION:
                SaveDataDialog saveData = new SaveDataDialog(this, "Save Data", true);
                saveData.pack();
                saveData.setLocation(Utility.getCenterScreenLoc(getSize(), saveData.getSize(), getLocation()));
                saveData.show();

        }
        if (downloadBootLoader())
        {
            MainApplication.mainFrame.closeAmplifier();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    // End of variables declaration//GEN-END:variables
}
