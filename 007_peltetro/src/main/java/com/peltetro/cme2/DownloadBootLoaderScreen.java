/*
 * Swing dialog that reads the boot loader version from the connected drive and downloads a new
 * boot loader image from a .cff file. show() stops the heartbeat and registers the receive
 * observer, and dispose() unregisters it, so drive replies reach handleCommandComplete only while
 * the dialog is open. A download opens the archive, refuses it if the file's product family
 * differs from the drive's hardware type, then enters download mode and starts a 50 ms timer
 * before starting the download thread. The timer polls that thread until it finishes and then
 * calls firmwareDownloadDone to restore normal operation. A version read switches to operating
 * mode 1, sends opcode 0x0C, and shows the reply as major.minor before resetting the drive.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;

import javax.swing.JFileChooser;
import javax.swing.Timer;

public class DownloadBootLoaderScreen extends CME2Dialog {

	/**
	 * Created fresh for each download; the timer listener polls it, so it must exist before the
	 * timer starts.
	 */
	private DownloadPlusBootloader	downloadBootThread;
	private DownloadBootThread 	downloadLegacyThread;
    private Timer               m_timer;
    ProgressScreen	progScreen;
    private int					taskDuration;
    private final short bootVerAddr[] = {(short) 0x8007,(short) 0x8007,(short) 0xF807};
    private final int   bootVerAddr8367 = 0x040000;
    /**
     * Parameter id used by writeBootCmd; show() changes it to 0x000f for I/O modules, and nothing
     * changes it back while the dialog exists.
     */
    private short cmdOpcode = 0x008f;
    /**
     * Compared with m_ampHwType, which is captured in show(), so a download is checked against the
     * drive that was connected when the dialog opened.
     */
    private short m_fileHwType;
    private short m_ampHwType;
    
    private CopleyElfFile    copleyElfFile;
    
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton downloadButton;
	private javax.swing.JButton getVerButton;
	private javax.swing.JLabel versionLabel;
	private javax.swing.JLabel versionValueLabel;
	// End of variables declaration//GEN-END:variables


	/** Creates new form DownloadBootLoaderScreen */
	public DownloadBootLoaderScreen(java.awt.Frame parent, boolean modal)
	{
		// The modal argument is not passed on; the dialog is always built non-modal with an empty
		// title.
		super(parent, "", false);
		
		this.screenName = "Download Boot Loader";

		initComponents();
	}


	public void show()
	{
	
		// The observer is registered before the dialog appears, so a reply to an early version
		// request is not lost.
		MainApplication.progMgr.stopHeartBeat();
		MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
				// set IO parameter Id
		if(MainApplication.progMgr.ampInUse.isAmpTypeIOModule())
			cmdOpcode = 0x000f;

		// hardware type of the connected drive
		m_ampHwType = MainApplication.progMgr.ampInUse.getHardwareType();
		
		super.show();
	}

	public void dispose()
	{
		// Also reached through DISPOSE_ON_CLOSE, so closing the window unregisters the observer.
		MainApplication.progMgr.removeReceiveDataObserver(cmdCompleteObsrv);
		super.dispose();
	}

	private void downloadPlusBootLoader(File f)
	{
		downloadBootThread = new DownloadPlusBootloader(this);

            try
            {
                // On an unreadable file the method returns before any application state changes;
                // only the unused thread object is discarded.
                copleyElfFile = new CopleyZipFile(f);
            }
            catch(ElfFileError err)
            {
				setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                CmeMsgBox.displayWarningDialog("Error opening file: " + err.Desc(),"Boot Loader Download Error");
                return;
            }
            
            // see if file and amp hardware match    	
        	m_fileHwType = copleyElfFile.getProductFamily();
        	
        	// check for match
        	if(m_fileHwType != m_ampHwType)
        	{
    			CmeMsgBox.displayWarningDialog(this,"File hardware type: " + AmplifierConstants.getAmpHardwareName(m_fileHwType) +
    															" does not match the drive you are connected to: " + AmplifierConstants.getAmpHardwareName(m_ampHwType),
    										"Download Boot Loader");
    			return;
        	}
        	
            // Download mode, the polling timer and closing the amplifier are set up before the
            // thread starts with the archive's FPGA file.
            downloadBootLoader();
			downloadBootThread.start(copleyElfFile.getFpgaFile());
	}

	// prepares the application for the boot loader download
	private void downloadBootLoader()
	{
		if(! MainApplication.progMgr.isIoModule()){
			MainApplication.mainFrame.closeAllChildWindows();
		}		

		
			// start timer to check download progress
		MainApplication.progMgr.setDownloadMode(true);

			// The Swing timer fires on the event thread every 50 ms.
			m_timer = new Timer(50, new DownloadFirmwareTimerListener());
			m_timer.start();

		MainApplication.mainFrame.closeAmplifier();
	}

	/**
	 * Undoes what downloadBootLoader set up; the null checks let it run even when no progress
	 * screen or timer exists.
	 */
	public void downloadError()
	{

		// close the progress screen
		if(progScreen != null)
		{
			progScreen.dispose();
		}

		if(m_timer != null)
			m_timer.stop();

		MainApplication.progMgr.setDownloadMode(false);

		MainApplication.progMgr.selectRootNode();
	}


    class DownloadFirmwareTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
        	// Downloads start only for Plus drives, so for any other drive type the listener never
        	// polls the thread.
        	if(! MainApplication.progMgr.ampInUse.isAmpTypePlus())
        		return;

        	if(downloadBootThread.isFinished())
        		firmwareDownloadDone();
        }
    }

    
	/**
	 * Synchronized because wait() needs this object's monitor; wait(2000) blocks the caller, which
	 * is the event thread when the timer calls it, for up to two seconds, and any exception is
	 * ignored.
	 */
	public synchronized void firmwareDownloadDone()
	{
        
		try{
			// sleep for a couple of seconds to finish off handshaking        			
			wait(2000);
		}catch(Exception e){}				

		MainApplication.mainFrame.setCommWizardEnabled(true);
		// The timer stops only after the pause, so it keeps running until the thread is finished
		// and the pause has ended.
		m_timer.stop();

		int nodeType = MainApplication.progMgr.getNodeType();

		// can only refresh selected amp or axis if still around
		switch (nodeType)
		{
		// Only node types 2 and 3 are refreshed; every other type falls through to the default and
		// does nothing.
		case 2:
		case 3:
			MainApplication.progMgr.axisSelectedHandler(nodeType);
		  	break;

		default:
			// NOP
		} 

		MainApplication.progMgr.setDownloadMode(false);

		// For an I/O module the I/O screen is told the download ended; this matches
		// downloadBootLoader, which leaves child windows open in that case.
		if(MainApplication.progMgr.isIoModule())
		{
			MainApplication.canIoScreen.firmwareDownloadDone();
		}
	}

	private synchronized void getVersion(){
		CmeMsgBox.displayInformationDialog("The drive will be reset after reading the boot loader version","Get Boot Loader Version");
	
		// The wait cursor is restored only when the opcode 12 reply arrives in
		// handleCommandComplete.
		setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

		// swap to runtime mode to get current data
		swapMode((short) 1);
	      
			short dataBuffer[] = new short[1];
			dataBuffer[0] = 0x0094;
			
	        sendCommand((byte) 0x0C, dataBuffer);
	}
	  
    /**
     * Calls wait() and so depends on the monitor held by its caller getVersion, which is
     * synchronized. With the drive already in the requested mode it returns at once without
     * reconnecting.
     */
    private void swapMode(short desiredMode){

		if(MainApplication.progMgr.commInUse.getOpMode() == desiredMode)
			return;

		MainApplication.progMgr.changeOperatingModes();
                
		// sleep while op mode actually gets changed by drive
		try{
			// Pauses for up to five seconds before reconnecting.
			wait(5000);
		}
		catch (Exception e){}

		MainApplication.progMgr.commInUse.connect();
	}

	// send command to boot loader
	public void sendCommand(byte opcode, short[] param )
	{
		// Each word becomes two bytes, high byte first, so {0x0094} gives the payload 0x00, 0x94;
		// an empty array gives an empty payload.
		byte[] bData = new byte[param.length * 2];
		int index = 0;
		
		for (int i=0; i<param.length; i++)
		{
			bData[index] = (byte) ((param[i] & 0xff00) >> 8);
			bData[index+1] = (byte)(param[i] & 0x00ff);
			index += 2;
		}

		// The id is added to sendList before the packet is sent, so it is already listed when the
		// reply arrives.
		long id = (long)uniqueId.getNext();
		sendList.add( new Long(id) );
		
		CommCommand commCmd = new CommCommand();
		commCmd.setUniqueId(id);
		commCmd.buildPacket((byte) 0, (byte) opcode, bData);
  		MainApplication.progMgr.sendAmplifierCommand(commCmd);
	}
  
	protected void handleCommandComplete(CommCommand commCmd)
	{
		switch (commCmd.getOpcode()){
			// Opcode 12 is the 0x0C sent by getVersion; the drive is reset after the version is
			// shown.
			case 12:
				// set version info
				displayBootVersion(commCmd.getRawRxData());
				// every get version command kicks off a reset
				MainApplication.progMgr.resetAmplifier();
				setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
				break;
				
			default:
				// NOP
		}
	}

    /**
     * Needs at least two bytes. Both are read unsigned, and minor is padded to two digits: bytes
     * 0x02, 0x05 give "2.05" and bytes 0x02, 0x0C give "2.12".
     */
    private void displayBootVersion(byte[] commRxBuffer)
    {
	int major = (commRxBuffer[0] & 0xff);
	int minor = (commRxBuffer[1] & 0xff);

        // use decimal format so single digits get a leading zero
        DecimalFormat df = new DecimalFormat("00");

	versionValueLabel.setText(Integer.toString(major) + "." + df.format(minor));
    }
    
    /**
     * Builds a variable-set command for the drive's node that writes 0x04122000 to parameter
     * cmdOpcode, and sends it through the CommCommand overload of sendCommand; it always returns
     * true.
     */
    public boolean writeBootCmd()
        {

            // build command data in word format to make conversion easier
                byte[] bufferB = AmplifierCmdUtils.formatVarData((byte) 0, cmdOpcode, 0x04122000, 0);

            // use variable set command
            CommCommand commCmd = AmplifierCmdUtils.buildSetCommand(MainApplication.progMgr.ampInUse.getNodeId(), bufferB);
							                
            commCmd.setParameterID(cmdOpcode);
            sendCommand(commCmd);

            return true;
        }
    
    /**
     * Returns 0x008f, or 0x000f once show() has run against an I/O module.
     */
    public short getOpcode()
    {
	    return cmdOpcode;
    }
    	

    private void handleDownloadAction() {
			
			// get path without filename since otherwise the last file the used looks like the selected file
			JFileChooser fc = new JFileChooser(MainApplication.FirmwarePath);
			// Only .cff files are offered; cancelling, or confirming with a drive that is not a
			// Plus type, does nothing.
			fc.setFileFilter(new CopleyFileFilter("cff",
					"Boot Loader Image Files (*.cff)"));
			fc.setDialogTitle("Boot Loader Images");

			int returnVal = fc.showOpenDialog(DownloadBootLoaderScreen.this);

			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				if (MainApplication.progMgr.ampInUse.isAmpTypePlus())
				{
					downloadPlusBootLoader(fc.getSelectedFile());
				}
			}
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        downloadButton = new javax.swing.JButton();
        getVerButton = new javax.swing.JButton();
        versionLabel = new javax.swing.JLabel();
        versionValueLabel = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE routes the close box through the dispose() override above.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        downloadButton.setText("Download Boot Loader");
        downloadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downloadButtonActionPerformed(evt);
            }
        });

        getVerButton.setText("Get Version");
        getVerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getVerButtonActionPerformed(evt);
            }
        });

        versionLabel.setText("Version:");

        versionValueLabel.setText("     ");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(getVerButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(versionLabel))
                    .add(downloadButton))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(versionValueLabel)
                .addContainerGap(16, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(getVerButton)
                    .add(versionLabel)
                    .add(versionValueLabel))
                .add(21, 21, 21)
                .add(downloadButton)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the dialog to the preferred sizes of the layout built above.
        pack();
    }//GEN-END:initComponents

    private void getVerButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_getVerButtonActionPerformed
    {//GEN-HEADEREND:event_getVerButtonActionPerformed
	    // get boot loader version
	    getVersion();
    }//GEN-LAST:event_getVerButtonActionPerformed

    private void downloadButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_downloadButtonActionPerformed
    {//GEN-HEADEREND:event_downloadButtonActionPerformed
	    // download new boot loader
	    handleDownloadAction();
    }//GEN-LAST:event_downloadButtonActionPerformed

}
