package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Timer;

/**
 * This class is meant to be run as a separate thread of execution and is
 * responsible for downloading new firmware to the amplifier.
 */
public class DownloadFlashThread extends CME2Thread implements Runnable
{
	// Handle to this thread.
	//
	protected Thread downloadFlashThread;
	protected DownloadFpga downldFpgaThread;
	protected int timeout;
	protected final int CAN_ERASE_TIMEOUT = 40000;
	protected final int TIMEOUT = 12000;
	protected final int DOWNLOAD_STEP_COUNT = 7;

	// Max data size of a write command.
	protected final int MAX_DATA_SIZE = 100;

	// Copley ELF file which contains the firmware
	// and FPGA images.
	//
	protected CopleyElfFile copleyFile;

	// CRC of the firmware image in flash memory.
	//
	protected int m_flashCRC;

	// Status message shown on the progress screen.
	//
	protected String m_message;

	protected int m_progress;

	protected boolean m_taskFinished;

	// Flag used to keep track of whether the amplifier is in
	// boot mode or normal mode.
	//
	protected boolean m_inBootMode;

	// Used to store the previous time out. The original time out
	// is restored when the firmware download completes.
	//
	protected int m_oldTimeOut;

	// TRUE if the firmware download succeeds and returns FALSE if the firmware
	// download fails.
	//
	protected boolean m_result;

	// Flag which indicates whether or not the firmware download should employ
	// a .zip file.
	//
	protected boolean zipFile;

	// When capturting during a firmware download, the amplifier is not able
	// to be put into the boot mode and back to normal node as quickly as
	// it normally can. A longer wait time must be done in such a case.
	//
	protected int bootToNormalWaitTime;

	protected boolean ecatComm;

	// Flag TRUE if a response to a command has been received.
	//
	protected boolean m_responseReceived;

	protected Communications commInstance;

	protected boolean dllMode;
	protected int userBaudRate;
	protected String errorMessage;

	protected ProgressScreen progScreen;
	protected Timer m_timer;
	
	protected String fileName;


	public DownloadFlashThread()
	{
		timeout = TIMEOUT;

	}

	/**
	 * Starts the execution of the Download Flash thread. To be used only when
	 * dll mode is enabled.
	 *
	 * @param fName
	 *            name of the firmware file.
	 * @return
	 */
	public boolean start(String fName)
	{
		dllMode = true;
		errorMessage = "";
		fileName = fName;
		ecatComm = MainApplication.progMgr.isCommDeviceTypeEcat();

		// A thread is created only once per start/stop cycle, because stop() just clears the
		// handle.
		if (downloadFlashThread == null)
		{
			downloadFlashThread = new Thread(this);
			downloadFlashThread.start();
		}

		return true;
	}

	/**
	 * Starts the execution of the Download Flash thread.
	 *
	 * @param elf
	 *            the file containing the firmware image.
	 * @param bootMode
	 *            TRUE if the amplifier is in boot mode.
	 * @param capture
	 *            TRUE if capturing during the firmware download.
	 *
	 * @return
	 */

	public boolean start(final CopleyElfFile elf, boolean bootMode, boolean capture)
	{
		copleyFile = elf;

		if (copleyFile instanceof CopleyZipFile)
			zipFile = true;

		errorMessage = "";
		m_inBootMode = bootMode;

		// Capturing slows the boot-to-normal switch, so the wait after it is doubled.
		if (capture)
			bootToNormalWaitTime = 4000;
		else
			bootToNormalWaitTime = 2000;

		if (downloadFlashThread == null)
		{
			downloadFlashThread = new Thread(this);
			downloadFlashThread.start();

			// Command replies are observed only on the ELF path. The DLL path is monitored through
			// getFirmwareProgress instead.
			MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
		}

		return true;
	}

	/**
	 * Stops the execution of the Download Flash thread.
	 *
	 */
	@Override
	public synchronized void stop()
	{
		downloadFlashThread = null;
	}

	public synchronized void runDllMode()
	{
		if (ecatComm)
			m_message = "Writing new FPGA and firmware image.";
		else
			m_message = "Writing new firmware image";

		// Hardware type 945 is rejected before any transfer starts.
		if (MainApplication.progMgr.ampInUse.getHardwareType() == 945)
		{
			errorMessage = "Firmware download over CANopen is not enabled for the ST3";
			errorCleanUp();
			return;
		}

		commInstance = MainApplication.progMgr.getCommInstance();
		displayProgScreen(0);

		//Call download firmware
		if (!commInstance.firmwareUpdate(fileName))
		{
			errorCleanUp();
			return;
		}

		//Wait until task is finished
		while (!m_taskFinished)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (Exception ex)
			{

			}
		}

		progScreen.setMessage("Resetting...");
		m_timer.stop();
		resetDrive();
		cleanUp();
	}

	/**
	 * The work thread which executes the firmware download algorithm. This
	 * method is sewn into a thread of it's own.
	 *
	 */
	@Override
	public synchronized void run()
	{
		m_taskFinished = false;
		m_result = false;

		// The DLL path does its own transfer and returns here, skipping initSettings and the ELF
		// steps below.
		if (dllMode)
		{
			userBaudRate = MainApplication.progMgr.getUserBaudRate();
			m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
			runDllMode();
			return;
		}

		// Save and set up the communication settings
		initSettings();

		if (isAmpFpgaBased())
			downloadFpga();

		try
		{
			CopleyElfFile tempFile = null;

			if (zipFile)
			{
				File imageFile = copleyFile.getFirmwareFile();
				tempFile = new CopleyElfFile(imageFile, false);
			}
			else
				tempFile = copleyFile;

			displayProgScreen(tempFile.getLength());

			//Data from File
			short[] data;
			data = tempFile.LoadData();
			m_progress++;


			// Calculate the CRC and store the results so that it can be
			// compared later.
			//
			int crc;

			// The CRC is taken from the file data before erasing so it can be checked against the
			// CRC the amplifier computes after writing.
			crc = ElfCRC.CRC32(data);

			// If the drive is currently in normal mode, then put the amplifier
			// into boot mode.
			// Not used for amps with plus firmware versions
			//
			if (!m_inBootMode && !MainApplication.progMgr.ampInUse.isAmpTypePlus())
			{
				// Change Drive to boot mode
				m_message = "Changing amplifier to boot mode";
				MainApplication.progMgr.changeOperatingModes();
				try
				{
					// Wait a second before continuing.
					//
					wait(1000);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}

			m_progress++;

			if (!eraseFlash())
			{
				errorCleanUp();
				return;
			}

			// Now that the flash has been erased, set the time out period
			// back to TIMEOUT.
			//
			if (MainApplication.progMgr.isCommDeviceTypeCan())
				MainApplication.progMgr.setCommTimeout(TIMEOUT);

			m_progress++;


			//Copy in data to flash memory
			if (!WriteProgramData(tempFile.getStart(), data))
			{
				errorCleanUp();
				return;
			}

			// Have the amplifier calculate the CRC of the image in flash.
			//
			if (!calcCRC())
			{
				errorCleanUp();
				return;
			}
			m_progress++;

			// Check the CRC calculated by the amplifier with the CRC calculated from
			// the file.
			//
			if (m_flashCRC != crc)
			{
				errorMessage = "The firmware download was unsuccessful due to the following reason:\nCRC Mismatch";
				errorCleanUp();
				return;
			}

			if (!writeCRC())
			{
				errorCleanUp();
				return;
			}

			m_progress++;


			if (!MainApplication.progMgr.ampInUse.isAmpTypePlus())
			{
				m_message = "Changing amplifier back to normal mode";
				MainApplication.progMgr.changeOperatingModes();

				// Wait for the amplifier to return to normal mode.
				try
				{
					wait(bootToNormalWaitTime);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}

				MainApplication.progMgr.commInUse.connect();
			}

			m_progress++;

			m_message = "Resetting...";

			resetDrive();
			closeProgressScreen();
			cleanUp();
		}
		catch (Exception e)
		{
			errorMessage = "The firmware download was unsuccessful due to the following reason:\nFile Read Error - " + e.getMessage();
			errorCleanUp();
			return;
		}
	}

	protected void downloadFpga()
	{
		// Hardware type -32768 takes the plain DownloadFpga path, like the 8367 type. Everything
		// else uses DownloadFpgaPlus.
		if (MainApplication.progMgr.ampInUse.getHardwareType() == -32768)
			downldFpgaThread = new DownloadFpga();
		else
		{
			if (MainApplication.progMgr.ampInUse.isAmpType8367())
				downldFpgaThread = new DownloadFpga();
			else
				downldFpgaThread = new DownloadFpgaPlus();
		}

		downldFpgaThread.start(copleyFile.getFpgaFile());

		// Thread.sleep keeps this object's monitor while polling.
		while(!downldFpgaThread.isFinished())
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ex)
			{

			}
		}

		File niosFile = copleyFile.getNiosFile();

		// The same downloader is restarted for the Nios image once the FPGA image is done. The
		// first progress screen is closed before the restart.
		if (niosFile != null)
		{
			downldFpgaThread.closeProgressScreen();

			downldFpgaThread.start(niosFile);

			while(!downldFpgaThread.isFinished())
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception ex)
				{

				}
			}
		}

		downldFpgaThread.closeProgressScreen();
	}

	protected synchronized void resetDrive()
	{
		// Reset Drive
		MainApplication.progMgr.ampInUse.sendResetCmd();

		if (MainApplication.progMgr.isCommDeviceTypeEcat())
			MainApplication.progMgr.commInUse.close();

		int waitTime = 3000;
		// Plus amplifiers get 4000 ms to come back after reset instead of 3000 ms.
		if (MainApplication.progMgr.ampInUse.isAmpTypePlus())
			waitTime = 4000;

		try
		{
			// Give the amplifier extra time to reset.
			wait(waitTime);
		}
		catch (Exception e)
		{

		}
	}

	private void initSettings()
	{
		// Get the current settings so that the original values can be
		// restored when the firmware download has completed or failed
		//
		userBaudRate = MainApplication.progMgr.getUserBaudRate();

		m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(timeout);

		MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MainApplication.progMgr.stopHeartBeat();
		MainApplication.progMgr.flushCommQueue();
	}

	private void cleanUp()
	{
		m_timer.stop();

		// Give up control of the amplifier
		if (MainApplication.progMgr.connectToAmp())
			MainApplication.progMgr.getCommInstance().setAmpOperatingMode((short) 0);

		// Restore original communication settings.
		MainApplication.progMgr.setUserBaudRate(userBaudRate);

		// Restore the cursor to it's normal state.
		//
		MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// Restore the time out period to the original time out.
		//
		MainApplication.progMgr.setCommTimeout(m_oldTimeOut);

		m_progress++;
		m_taskFinished = true;
		m_result = true;
		m_message = "Firmware download complete";
		MainApplication.mainFrame.firmwareDownloadDone();
	}

	private boolean calcCRC()
	{
		m_message = "Calculating CRC";

		short[] crcMemoryBank =
		{ 0 }; // Flash Memory is always zero
		sendCommand((byte) 10, crcMemoryBank);
		if (!waitForResponse())
		{
			errorMessage = "The firmware download was unsuccessful due to the following reason:\nA timeout occurred waiting for response to the get CRC command.";
			return false;
		}

		return true;
	}

	private boolean writeCRC()
	{
		m_message = "Writing CRC to flash";

		sendCommand((byte) 8, new short[0]);
		if (!waitForResponse())
		{
			errorMessage = "The firmware download was unsuccessful due to the following reason:\nA timeout occurred waiting for response to the write CRC command.";
			return false;
		}

		return true;
	}

	private boolean eraseFlash()
	{
		// During an erase flash operation, the timeout period needs to be
		// set larger than during normal operation.
		//
		if (MainApplication.progMgr.isCommDeviceTypeCan())
			MainApplication.progMgr.setCommTimeout(CAN_ERASE_TIMEOUT);
		else
			MainApplication.progMgr.setCommTimeout(TIMEOUT);

		m_message = "Erasing program flash";

		sendCommand((byte) 5, new short[0]);
		if (!waitForResponse())
		{
			errorMessage = "The firmware download was unsuccessful due to the following reason:\nA timeout occurred waiting for response to erase flash command.";
			return false;
		}

		return true;
	}

	private synchronized boolean waitForResponse()
	{
		// The flag is cleared before waiting, so only a reply arriving during this wait counts.
		// run() holds this monitor from the send until wait() releases it, so checkOpcode cannot
		// record a reply before the wait starts.
		m_responseReceived = false;
		try
		{
			// Wait until a response is received from the amplifier.
			// When the response is received, then the response
			// thread will issue a notify signal to this thread.
			//
			wait(MainApplication.progMgr.getCommTimeout());
		}
		catch (InterruptedException ex)
		{
			return false;
		}

		if (!m_responseReceived)
		{
			errorCleanUp();
			return false;
		}

		return true;
	}

	private void errorCleanUp()
	{
		m_result = false;
		MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
		MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		m_taskFinished = true;
		MainApplication.mainFrame.firmwareDownloadDone();
	}

	// Provides user of this object with the result of the Download Firmware
	// task.
	//
	public boolean getResult()
	{
		return m_result;
	}

	protected boolean WriteProgramData(int base, short[] data)
	{
		m_message = "Writing new firmware image";

		if (AmplifierConstants.is32BitAddressing(copleyFile.getFileAmpType()))  //Prog info uses 32 bit addressing
		{
			return write32BitAddressData(base, data);
		}

		// used to break the programming data into message size chunks.
		//
		short[] cmd = new short[MAX_DATA_SIZE];

		int sent = 0;
		int ct;

		while (sent < data.length)
		{
			// Determine how many data words to send. The address
			// takes one word which is the reason for the -1
			//
			ct = data.length - sent;
			// Each 16-bit write command is one address word plus up to 99 data words. Example: 250
			// words go out as 99, 99 and 52, and only the last chunk gets its own 53-word array.
			if (ct >= MAX_DATA_SIZE - 1)
			{
				ct = MAX_DATA_SIZE - 1;
			}
			else
			{
				cmd = new short[ct + 1];
			}

			// The address is cast to short, so only its low 16 bits are sent in this format.
			cmd[0] = (short) (base + sent);
			System.arraycopy(data, sent, cmd, 1, ct);

			sendCommand((byte) 6, cmd);

			if (!waitForResponse())
			{
				errorMessage = "The firmware download was unsuccessful due to the following reason:\nAn error occurred while writing the program data to the amplifier.";
				return false;
			}

			sent += ct;
			m_progress++;
		}

		return true;
	}

	private boolean write32BitAddressData(int base, short[] data)
	{
		// used to break the programming data into message size chunks.
		//
		short[] cmd = new short[MAX_DATA_SIZE];

		int sent = 0;
		int ct;

		while (sent < data.length)
		{
			// Determine how many data words to send. The 32 bit address
			// takes two words which is the reason for the -2
			//
			ct = data.length - sent;
			// The test compares against MAX_DATA_SIZE - 1, but a full chunk holds only 98 words.
			// Example: 250 words go out as 98, 98 and 54; if exactly 99 remain, a 98-word chunk is
			// followed by a 1-word chunk.
			if (ct >= MAX_DATA_SIZE - 1)
			{
				ct = MAX_DATA_SIZE - 2;
			}
			else
			{
				cmd = new short[ct + 2];
			}

			// MSB
	         cmd[0] = (short) ((base+sent >> 16) & 0xFFFF);

			// LSB
	         cmd[1] = (short) ((base+sent) & 0xFFFF);
	         System.arraycopy(data, sent, cmd, 2, ct);

			sendCommand((byte) 22, cmd);

			if (!waitForResponse())
			{
				errorMessage = "The firmware download was unsuccessful due to the following reason:\nAn error occurred while writing the program data to the amplifier.";
				return false;
			}

			sent += ct;
			m_progress++;
		}

		return true;
	}

	@Override
	protected void handleCommandComplete(CommCommand cmd)
	{
		checkOpcode(cmd);
	}

	private synchronized void checkOpcode(CommCommand cmd)
	{
		switch (cmd.getOpcode())
		{
			// Get CRC
			case 10:
				// The CRC must be stored before notify so that run() reads the amplifier's value
				// when it compares CRCs.
				m_flashCRC = Utility.bytesToInt(cmd.getRawRxData());
				m_responseReceived = true;
				notify();
				break;

			// Erase flash, write flash (32 bit), write flash, write CRC
			case 5:
			case 22:
			case 6:
			case 8:
				m_responseReceived = true;
				notify();
		}
	}

	public String getMessage()
	{
		return m_message;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	// Provides the progress of the firmware download.
	//
	protected int getProgress()
	{
		if (MainApplication.progMgr.fwDownloadUsesDLL())
			return getCanProgress();

		return m_progress;
	}

	protected int getCanProgress()
	{
		int progress = commInstance.getFirmwareProgress();
		// This read has a side effect: it ends the waiting loop in runDllMode.
		if (progress >= 100)
			m_taskFinished = true;

		return progress;
	}

	public boolean isFinished()
	{
		return m_taskFinished;
	}

	class DownloadFirmwareTimerListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// Update the progress bar value.
			//
			int progress = getProgress();
			progScreen.setProgress(progress);

			// Over EtherCAT, zero progress is shown as the erase phase.
			if (MainApplication.mainFrame.isFwDnldOverEcat() && progress == 0)
				progScreen.setMessage("Erasing flash");
			else
				progScreen.setMessage(getMessage());
		}
	}

	public void closeProgressScreen()
	{
		if (progScreen != null)
			progScreen.dispose();
	}

	protected void displayProgScreen(int fileLength)
	{
		int taskDuration;

		if (MainApplication.progMgr.fwDownloadUsesDLL())
			taskDuration = 100;
		else
			taskDuration = (fileLength / getMaxDataSize()) + getDownLoadStepCount();

		progScreen = new ProgressScreen("Firmware Download", taskDuration);
		progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), progScreen.getSize(), MainApplication.mainFrame.getLocation()));
		progScreen.pack();
		progScreen.setVisible(true);

		// This timer fires on the Swing event thread every 250 ms to push progress and message to
		// the screen. cleanUp stops it.
		m_timer = new Timer(250, new DownloadFirmwareTimerListener());
		m_timer.start();
	}

	public int getDownLoadStepCount()
	{
		return DOWNLOAD_STEP_COUNT;
	}

	public int getMaxDataSize()
	{
		return MAX_DATA_SIZE;
	}

	private boolean isAmpFpgaBased()
	{
		short hwType = MainApplication.progMgr.ampInUse.getHardwareType();

		if (AmplifierConstants.isAmpAEP(hwType))
			return true;

		if (AmplifierConstants.isAmpAMP(hwType))
			return true;

		if (AmplifierConstants.isAmpThreeAxis(hwType))
			return true;

		if (MainApplication.progMgr.ampInUse.isAmpTypePlus())
			return true;

		return false;
	}
}
