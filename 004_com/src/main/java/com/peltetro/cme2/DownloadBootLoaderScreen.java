/*
 * A dialog for downloading a boot loader image to the connected amplifier or reading back its boot
 * loader version. Each time it is shown it registers a response observer with the program manager
 * and picks a boot type and command opcode from the amplifier type. Dispose unregisters the
 * observer. The download button checks the chosen image against the amplifier, then starts a
 * DownloadBootThread and a 50 ms Swing timer that polls it into a ProgressScreen until
 * firmwareDownloadDone runs. The version button sends the boot command and a peek with opcode 1,
 * and the observer shows the reply and resets the amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DownloadBootLoaderScreen extends CME2Dialog {
    /**
     * Registered only between show and dispose, so replies are matched only while the dialog is
     * open.
     */
    private CommDataObserver commDataObsrv = new CommDataObserver();
    private DownloadBootThread downloadBootThread;
    private javax.swing.Timer m_timer;
    ProgressScreen progScreen;
    private int taskDuration;
    /**
     * Indexed by bootType: BOOT_TYPE_803 (0) takes the first entry and BOOT_TYPE_807 (1) the
     * second. BOOT_TYPE_8367 reads its version through get8367Version and never indexes this
     * array.
     */
    private final short bootVerAddr[] = {(short)0x8007, (short)0xF807};
    private final int bootVerAddr8367 = 0x40000;
    public static final int BOOT_TYPE_803 = 0;
    public static final int BOOT_TYPE_807 = 1;
    public static final int BOOT_TYPE_8367 = 2;
    /**
     * Set by setBootType on every show. Read by getVersion, displayVersion and, through
     * getBootType, by the download thread to choose its write format.
     */
    private int bootType;
    /**
     * Passed to formatVarData by writeBootCmd here and, through getOpcode, by
     * DownloadBootThread.writeBootCmd.
     */
    private short cmdOpcode;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /** Creates new form DownloadBootLoaderScreen */
    public DownloadBootLoaderScreen(java.awt.Frame parent, boolean modal) {
        super(parent,"", modal);
        initComponents();
    }
    
 // Overrides java.awt.Window:show
   public void show() {
       // For a modal dialog super.show blocks until the dialog closes, so the observer and boot
       // type must be set before it.
       MainApplication.progMgr.addReceiveDataObserver(commDataObsrv);
       setBootType();
       super.show();
    }
    
 // Overrides java.awt.Window:dispose
    public void dispose() {
        MainApplication.progMgr.removeReceiveDataObserver(commDataObsrv);
        super.dispose();
    }
    
    /**
     * Amp types 0 and 1 map to 803, 2 to 807, and 3 and 4 to 8367. Only type 4 changes the opcode,
     * from 143 to 15. Any other amp type leaves bootType as it was, which is 0 on the first show.
     */
    private void setBootType(){
        short ampType = MainApplication.progMgr.ampInUse.getAmpType();
        cmdOpcode = (short)143;
        switch(ampType) {
            case 0:
            case 1:
                bootType = BOOT_TYPE_803;
                break;
            case 2:
                bootType = BOOT_TYPE_807;
                break;
            case 4:
                cmdOpcode = (short)15;
                // falls through: also uses the 8367 boot type
            case 3:
               bootType = BOOT_TYPE_8367;
                break;
        }
    } 
    
    
    /**
     * Returns true only when a download thread has been started. Cancelling the chooser, a file
     * type mismatch or an ElfFileError all return false, and the caller closes the amplifier only
     * on true.
     */
    private boolean downloadBootLoader(){
        JFileChooser fc = new JFileChooser("FirmwareImage");
        CopleyFileFilter filter = new CopleyFileFilter("cff","Firmware Image Files (*.cff)");
        fc.setFileFilter(filter);
        fc.setDialogTitle("Firmware Images");
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File imageFile = fc.getSelectedFile();
            try {
                CopleyElfFile copleyElfFile = new CopleyElfFile(imageFile, true);
                if(!checkFileType(copleyElfFile.getFileType()))
                    return false;
                if(!MainApplication.progMgr.isIoModule())
                   MainApplication.mainFrame.closeAllChildWindows();
// tell progManager that we are opening a program to flash, any key press should be ignored.
                MainApplication.progMgr.setDownloadMode(true);
                // taskDuration becomes the progress maximum: the length divided by the chunk size,
                // plus the two extra steps. For example a length of 950 gives 950/100 = 9, plus 2,
                // so 11.
                downloadBootThread = new DownloadBootThread(this);
                // The Swing timer fires on the event dispatch thread, which is busy running this
                // method, so its first tick already sees progScreen and the started thread.
                m_timer = new javax.swing.Timer(50, new DownloadFirmwareTimerListener());
                m_timer.start();
                taskDuration = copleyElfFile.getLength()/downloadBootThread.getMaxDataSize()
                               + downloadBootThread.getDownLoadStepCount();
                progScreen = new ProgressScreen("Firmware Download",taskDuration);
                // The screen is packed first so that its size is known when the centred location
                // is worked out.
                progScreen.pack();
// set position to be centered on parent window
                progScreen.setLocation(Utility.getCenterScreenLoc(getSize(), progScreen.getSize(), getLocation()));
                progScreen.pack();
                progScreen.show();
                // Starts the worker and registers the thread's own observer. From here on,
                // progress is read only through the timer.
                downloadBootThread.start(copleyElfFile);
                return true;
            }
            catch(ElfFileError err){
                 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                 CmeMsgBox.displayWarningDialog(
                    "The firmware download was unsuccessful due to the following reason:\n" +
                     err.Desc(),"Firmware Download Error");
                return false;
            }
        }
        else return false;
    }
    
    /**
     * File type 5 matches amp types 0 and 1, type 6 matches type 2, and type 7 matches types 3 and
     * 4. Every other combination, including an unknown file type, falls through to the warning and
     * returns false.
     */
    private boolean checkFileType(short fileType){
        short ampType = MainApplication.progMgr.ampInUse.getAmpType();
        switch(fileType){
            case 5:
                if(ampType == 0 ||
                   ampType == 1)
                    return true;
                break;
            case 6:
                if(ampType == 2)
                    return true;
                break;
            case 7:
                if(ampType == 3 ||
                   ampType == 4){
                    return true;
                }
        }
            CmeMsgBox.displayWarningDialog(this,
                    "The firmware download will not proceed because of a mismatch\n" +
                    "between the boot loader you are trying to download (" +
                    CopleyElfFile.getFileTypeName(fileType) + ")\n" +
                    "and the amplifier you are connected to (" +
                    AmplifierConstants.getAmpTypeName(ampType) + ").",
                    "Download Firmware Error");
        return false;
    }
    
    /**
     * The null checks let this run even when no download was started or the screen was never
     * built.
     */
    public void downloadError(){
        if(progScreen != null)
           progScreen.dispose();
        if(m_timer != null)
            m_timer.stop();
        MainApplication.progMgr.selectRootNode();
    }
    
    /**
     * Each tick either reports the thread's progress and message or, once isFinished is true,
     * hands over to firmwareDownloadDone.
     */
    class DownloadFirmwareTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            if(downloadBootThread.isFinished())
                firmwareDownloadDone();
            else{
                progScreen.setProgress(downloadBootThread.getProgress());
                progScreen.setMessage(downloadBootThread.getMessage());
            }
        }
    }
    
    /**
     * Synchronized because wait needs this dialog's monitor. It runs on the event dispatch thread
     * from the timer, so the 2 s wait blocks the UI while the progress screen still shows the
     * thread's final message.
     */
    public synchronized void firmwareDownloadDone(){
// force the users way long enough to read the message before dissappearing
        try { wait(2000); } catch (Exception e) {}
        MainApplication.mainFrame.setCommWizardEnabled(true);
        progScreen.dispose();
        m_timer.stop();
        // On failure the root node is selected and the error message shown, download mode is
        // cleared, and downloadError runs its cleanup before returning.
        if(!downloadBootThread.getResult()) { // download error
            MainApplication.progMgr.selectRootNode();
            CmeMsgBox.displayWarningDialog( downloadBootThread.getErrorMessage(), "Firmware Download Error");
            MainApplication.progMgr.setDownloadMode(false);
            downloadError();
            return;
        }
        // Only node types 2, 4 and 5 get axisSelectedHandler called again with that type. Other
        // types skip it.
        int nodeType = MainApplication.progMgr.getNodeType();
        switch(nodeType){
            case 2:
            case 4:
            case 5:
                MainApplication.progMgr.axisSelectedHandler(nodeType);
                break;
        }
        MainApplication.progMgr.setDownloadMode(false);
        if(MainApplication.progMgr.isIoModule()){
            MainApplication.canIoScreen.firmwareDownloadDone();
        }
    }
     
    /**
     * A dialog response of 1 cancels. Otherwise the boot command is sent before the peek. The 8367
     * type uses its own four-word peek.
     */
    private void getVersion(){
        int userResponse = CmeMsgBox.displayYesNoDialog(this,
                "The amplifier will be reset after reading the boot loader version.\n" +
                "Do you want to continue?",
                "Get Boot Loader Version",1);
        if(userResponse == 1) return;
        if(bootType == BOOT_TYPE_8367){
            get8367Version();
            return;
        }
        writeBootCmd();
        // The peek words are the version address for this boot type, then 1, then 0x01.
        short peekCmd[] = {bootVerAddr[bootType], (short)1, (short)0x01};
        sendCommand((byte)1, peekCmd);
    }
    
    private void get8367Version(){
        writeBootCmd();
        short peekCmd[] = {0x0004, 0x0007, 0x0001, 0x0001};
         sendCommand((byte)1, peekCmd);
    }

    /**
     * Each short is split into two bytes, high byte first; for example 0x8007 becomes 0x80, 0x07.
     * The uid is put in sendList before sending, so the observer can recognise the reply.
     */
    public void sendCommand(byte opcode, short[] data){
// translate short array into byte array
         byte[] instructionData = new byte[data.length * 2];
        int index = 0;
// split data from shorts (2 bytes) into byte array
        for(int i = 0; i < data.length; i++) {
            instructionData[index] = (byte)((data[i] & 0xFF00) >> 8);
            instructionData[index + 1] = (byte)((data[i] & 0xFF));
            index += 2;
        }
        long uid = uniqueId.getNext();
        sendList.add(uid);
// format into a command context and send it into the queue
        CommCommand cmd = new CommCommand();
        cmd.setUniqueId(uid);
        cmd.buildPacket((byte)0, opcode, instructionData);
        MainApplication.progMgr.sendAmplifierCommand(cmd);
    }
    
    /**
     * Replies are ignored when nothing is pending or when their uid is not in sendList. A matched
     * uid is removed, so each reply is handled once. Failed commands are dropped before opcode
     * dispatch.
     */
    private class CommDataObserver implements Observer {
        public void update(Observable ob, Object obj) {
            if(sendList.isEmpty()) return; // if the list is empty, then no commands are waiting for a
// response
            CommCommand notifyCmd = (CommCommand)obj;
// if the buffer returned was not in the list, then we don't have a response
           if(!sendList.remove(notifyCmd.getUniqueId())) return;
            if(!notifyCmd.isCommandSuccess()){
                return;
            }
            checkOpcode(notifyCmd);
         }
    }
    
    
     /**
      * Only a reply to opcode 1 (the peek) is handled: the version is shown, then the amplifier is
      * reset, as the dialog in getVersion warned.
      */
     private synchronized void checkOpcode(CommCommand cmd){
        switch (cmd.getOpcode()){
        case 1:
            displayVersion(cmd.getRawRxData());
            MainApplication.progMgr.resetAmplifier();
            break;
        }
    }
    
    /**
     * Old format, first byte 0 on a non-8367 type: the second byte holds major*100+minor, so
     * 0x00,0xCD (205) shows "2.05". Otherwise the bytes are major and minor, so 3,7 shows "3.07".
     * The & 0xFF keeps bytes of 0x80 and above positive.
     */
    private void displayVersion(byte[] data){
        int major, minor;
        if(data[0] == 0x00 && bootType != BOOT_TYPE_8367){ // getting old version format
            int x = data[1] & 0xFF;
            major = x/100;
            minor = x%100;
        }
       else{
            major = data[0] & 0xFF;
            minor = data[1] & 0xFF;
        }
        DecimalFormat df = new DecimalFormat("00");
        String s = Integer.toString(major) + "." + df.format(minor);
       jLabel1.setText(s);
    }
    
 
    
    
    /**
     * Builds a set command for the amplifier's node id with cmdOpcode and parameter 143. It does
     * not wait for a reply and always returns true.
     */
    public boolean writeBootCmd(){
        byte[] cmdData = AmplifierCmdUtils.formatVarData((byte)0, cmdOpcode,
                0x04122000, 0);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(MainApplication.progMgr.ampInUse.getNodeId(), cmdData);
        cmd.setParameterID((short)143);
        sendCommand(cmd);
        return true;
    }
   
    
    public short getOpcode(){
        return cmdOpcode;
    }
    
    public int getBootType(){
        return bootType;
    }
   
    
     /**
      * Builds the two buttons and the version labels. jLabel1 starts as blanks and later receives
      * the version text from displayVersion.
      */
     private void initComponents() {
        jButton1 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Download Boot Loader");
        setAlwaysOnTop(true);
        jButton1.setText("Download Boot Loader");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton3.setText("Get Version");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        getVersion();
    }
    
    /**
     * Yes opens the modal save dialog before continuing, and Cancel stops here. Any other response
     * goes straight on to the download.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,
                "Do you want to save your data before\ndownloading new firmware?"
                ,"Download Firmware");
        switch (userResponse) {
            case JOptionPane.YES_OPTION:
                SaveDataDialog saveData = new SaveDataDialog(this, "Save Data",true);
                saveData.pack();
                saveData.setLocation(Utility.getCenterScreenLoc(getSize(), saveData.getSize(), getLocation()));
                saveData.show();
                break;
            case JOptionPane.CANCEL_OPTION: return;
        }
        // The amplifier is closed only when a download thread was actually started.
        if(downloadBootLoader()){
             MainApplication.mainFrame.closeAmplifier();
        }
    }
   
    
}
