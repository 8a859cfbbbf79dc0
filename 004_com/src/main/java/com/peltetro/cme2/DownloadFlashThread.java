/*
 * Runs a firmware download to the connected amplifier on its own thread. It has two paths.
 * start(String) selects DLL mode: the communications instance does the update, and this class
 * waits for its progress to reach 100 and then resets the drive. start(CopleyElfFile, ...) selects
 * the step path in run(): optional FPGA/NIOS download, switch to boot mode, erase, chunked writes,
 * CRC check and write, return to normal mode, and reset. Each step sends one command and blocks in
 * waitForResponse until checkOpcode, called on the receive side, flags the reply and notifies, or
 * until the timeout passes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Timer;

public class DownloadFlashThread extends CME2Thread implements Runnable
{
	/**
	 * start only creates and starts a thread while this is null; stop clears it so a later start
	 * can create another.
	 */
	protected Thread downloadFlashThread;
	protected DownloadFpga downldFpgaThread;
	/**
	 * Milliseconds used by waitForResponse and pushed to the comm layer. It starts at 12000,
	 * becomes 80000 for ARM amps and during erase, then 4000 for writes, or 40000 on CAN.
	 */
	protected int timeout;
	protected final int DSP_ERASE_TIMEOUT = 12000;
	protected final int PLUS_ERASE_TIMEOUT = 80000;
	protected final int STD_WRITE_FLASH_TIMEOUT = 4000;
	protected final int CAN_WRITE_FLASH_TIMEOUT = 40000;
	protected final int SWAPMODE_ARM_TIME = 4000;
	protected final int SWAPMODE_NORMAL_TIME = 1000;
	protected int m_swapModeTimeout;
	protected boolean m_armProcessor;
	/**
	 * Added to the chunk estimate to size the progress bar. run makes six m_progress increments
	 * outside the write loop and cleanUp adds the seventh.
	 */
	protected final int DOWNLOAD_STEP_COUNT = 7;
	/**
	 * Counts address words as well as data, so a 16-bit-address chunk carries 99 data words and a
	 * 32-bit-address chunk carries 98.
	 */
	protected final int MAX_DATA_SIZE = 100;
	protected CopleyElfFile copleyFile;
	/**
	 * Set by checkOpcode from the opcode 10 reply; run compares it with the CRC computed from the
	 * file.
	 */
	protected int m_flashCRC;
	protected String m_message;
	protected int m_progress;
	protected boolean m_taskFinished;
	protected boolean m_inBootMode;
	protected int m_oldTimeOut;
	protected boolean m_result;
	protected boolean zipFile;
	protected short[] fileData;
	/**
	 * Milliseconds run waits after switching back to normal mode: 4000 when capture is set, 2000
	 * otherwise.
	 */
	protected int bootToNormalWaitTime;
	protected boolean ecatComm;
	/**
	 * This flag and commandStatus form the handshake between the receive side (checkOpcode,
	 * commandFailed) and waitForResponse. commandStatus is set true before a command and cleared
	 * by a failed command or a nonzero packet status.
	 */
	protected boolean m_responseReceived;
	protected boolean commandStatus;
	protected Communications commInstance;
	protected boolean dllMode;
	protected int userBaudRate;
	protected String errorMessage;
	protected ProgressScreen progScreen;
	protected Timer m_timer;
	protected String fileName;

	/**
	 * Indexed directly by commInstance.getLastError() in runDllMode: codes 1 to 5 map to these
	 * texts, and 0 means success.
	 */
	private String[] errorMsg =
	{
		"Success",
		"SDO Download Error",
		"SDO Upload Error",
		"Error Switching to Boot Mode",
		"Error Starting FoE Download",
		"Error Sending FoE Data"
	};

	public DownloadFlashThread()
	{
		timeout = DSP_ERASE_TIMEOUT;
	}

	/**
	 * Selects DLL mode and records the file and whether the device is EtherCAT, which picks
	 * runDllMode's message. It always returns true; failures show up through getErrorMessage once
	 * isFinished is true.
	 */
	public boolean start(String fName)
	{
		dllMode = true;
		errorMessage = "";
		fileName = fName;
		ecatComm = MainApplication.progMgr.isCommDeviceTypeEcat();

		if (downloadFlashThread == null)
		{
			downloadFlashThread = new Thread(this);
			downloadFlashThread.start();
		}
		return true;
	}

	/**
	 * Selects the step path. For a CopleyZipFile, run loads the image from getFirmwareFile into a
	 * new CopleyElfFile instead of using elf directly. bootMode skips the switch into boot mode.
	 */
	public boolean start(CopleyElfFile elf, boolean bootMode, boolean capture)
	{
		copleyFile = elf;
		if (copleyFile instanceof CopleyZipFile)
			zipFile = true;
		errorMessage = "";
		m_inBootMode = bootMode;

		if (capture)
			bootToNormalWaitTime = SWAPMODE_ARM_TIME;
		else
			bootToNormalWaitTime = SWAPMODE_ARM_TIME / 2;

		if (downloadFlashThread == null)
		{
			downloadFlashThread = new Thread(this);
			downloadFlashThread.start();
		}
		return true;
	}

	public void stop()
	{
		downloadFlashThread = null;
	}

	public void runDllMode()
	{
		m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
		if (ecatComm)
			m_message = "Writing new FPGA and firmware image.";
		else
			m_message = "Writing new firmware image";

		// Hardware type 945 is refused with the message below before any progress screen or
		// transfer starts.
		if (MainApplication.progMgr.ampInUse.getHardwareType() == 945)
		{
			errorMessage = "Firmware download over CANopen is not enabled for the ST3";
			errorCleanUp();
			return;
		}

		commInstance = MainApplication.progMgr.getCommInstance();
		displayProgScreen(0);
		try
		{
			if (!commInstance.firmwareUpdate(fileName))
			{
				errorCleanUp();
				return;
			}

			// Returns only once getCanProgress, called by the timer tick, sees progress of 100 or
			// more and sets m_taskFinished.
			waitForDllLoadDone();
			// The timer is stopped before the error check, so the progress screen stops refreshing
			// while the reset messages are set directly.
			m_timer.stop();
			int errCode = commInstance.getLastError();
			if (errCode != 0)
			{
				errorMessage = errorMsg[errCode];
				errorCleanUp();
				return;
			}
			if (MainApplication.progMgr.ampInUse.isAmpNano())
			{
				progScreen.setMessage("Waiting for reset");
				waitForPreop();
			}
			else
			{
				progScreen.setMessage("Resetting...");
				resetDrive();
			}

		}
		catch (Exception e)
		{
			errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
					+ "File Read Error - " + e.getMessage();
			errorCleanUp();
			return;
		}
		closeProgressScreen();
		cleanUp();
	}

	/**
	 * Polls m_taskFinished every 500 ms; Thread.sleep keeps this object's monitor while it sleeps.
	 */
	private synchronized void waitForDllLoadDone()
	{
		while (!m_taskFinished)
			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{

			}
	}

	/**
	 * Synchronized so its wait calls own the monitor. wait releases the monitor, which lets
	 * checkOpcode run on the receive side; the synchronized helpers re-enter it.
	 */
	public synchronized void run()
	{
		m_taskFinished = false;
		m_result = false;
		if (dllMode)
		{
			runDllMode();
			return;
		}
		// Must come first: it saves the user baud rate and the old comm timeout that the cleanup
		// methods restore.
		initSettings();

		// FPGA-based amps take the FPGA and optional NIOS images first; a failure there aborts
		// before the flash is touched.
		if (isAmpFpgaBased())
		{
			if (!downloadFpga())
			{
				errorCleanUp();
				return;
			}
		}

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
			// Registered before the first command so that every reply reaches checkOpcode.
			MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
			fileData = tempFile.LoadData();
			m_progress++;
			// The expected CRC is taken from the loaded words before writing and checked against
			// m_flashCRC after calcCRC.
			int crc = getFileCRC();
			// Plus amps, and amps already in boot mode, skip the switch. Others wait up to
			// m_swapModeTimeout (4000 ms for ARM, 1000 otherwise) for the mode change.
			if (!m_inBootMode && !MainApplication.progMgr.ampInUse.isAmpTypePlus())
			{
				m_message = "Changing amplifier to boot mode";
				MainApplication.progMgr.changeOperatingModes();
				try
				{
					wait(m_swapModeTimeout);
				}
				catch (Exception ex)
				{
				}
			}

			MainApplication.progMgr.commInUse.setAmplifierBaudRate(115200);
			m_progress++;
			if (!eraseFlash())
			{
				errorCleanUp();
				return;
			}
			// The write timeout replaces the 80000 ms erase timeout that eraseFlash left in place.
			if (MainApplication.progMgr.isCommDeviceTypeCan())
				timeout = CAN_WRITE_FLASH_TIMEOUT;
			else
			{
				timeout = STD_WRITE_FLASH_TIMEOUT;
			}

			MainApplication.progMgr.setCommTimeout(timeout);
			m_progress++;
			if (!writeProgramData(tempFile.getStart(), fileData))
			{
				errorCleanUp();
				return;
			}
			if (!calcCRC())
			{
				errorCleanUp();
				return;
			}
			m_progress++;
			if (m_flashCRC != crc)
			{
				errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
						+ "CRC Mismatch";
				errorCleanUp();
				return;
			}
			if (!writeCRC())
			{
				errorCleanUp();
				return;
			}
			m_progress++;
			/*
			 * Plus boards are left in boot mode here
			 */
			if (!MainApplication.progMgr.ampInUse.isAmpTypePlus())
			{
				m_message = "Changing amplifier back to normal mode";
				MainApplication.progMgr.changeOperatingModes();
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
			errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
					+ "File Read Error - " + e.getMessage();
			errorCleanUp();
			return;
		}

	}

	/**
	 * A file of amp type 35 with file version 2 or later carries its own CRC; every other file is
	 * checked with CRC32 over fileData.
	 */
	protected int getFileCRC()
	{
		if (copleyFile.getFileAmpType() == 35)
		{
			if (copleyFile.getFileVersion() >= 2)
				return copleyFile.getDecodedCRC();
		}
		return ElfCRC.CRC32(fileData);
	}

	/**
	 * Picks DownloadFpga for hardware type -32768 or 8367 amps and DownloadFpgaPlus otherwise,
	 * then polls isFinished once a second. A non-null checkResult is the error text. The same
	 * instance is reused for the NIOS file after its first progress screen is closed.
	 */
	protected boolean downloadFpga()
	{
		if (MainApplication.progMgr.ampInUse.getHardwareType() == -32768)
		{
			downldFpgaThread = new DownloadFpga();
		}
		else if (MainApplication.progMgr.ampInUse.isAmpType8367())
		{
			downldFpgaThread = new DownloadFpga();
		}
		else
		{
			downldFpgaThread = new DownloadFpgaPlus();
		}
		downldFpgaThread.start(copleyFile.getFpgaFile());
		while (!downldFpgaThread.isFinished())
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception e)
			{

			}
		errorMessage = downldFpgaThread.checkResult();
		if (errorMessage != null)
			return false;
		File niosFile = copleyFile.getNiosFile();
		if (niosFile != null)
		{
			downldFpgaThread.closeProgressScreen();
			downldFpgaThread.start(niosFile);
			while (!downldFpgaThread.isFinished())
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e)
				{

				}
			errorMessage = downldFpgaThread.checkResult();
			if (errorMessage != null)
				return false;
		}
		downldFpgaThread.closeProgressScreen();
		return true;
	}

	protected void resetDrive()
	{
		MainApplication.progMgr.ampInUse.sendResetCmd();
		// On EtherCAT the connection is closed after the reset command is sent.
		if (MainApplication.progMgr.isCommDeviceTypeEcat())
			MainApplication.progMgr.commInUse.close();

		waitForReset();
	}

	/**
	 * Fixed wait of 10 s for Nano, 5 s for Plus and 3 s otherwise; a notify from checkOpcode ends
	 * it early.
	 */
	private synchronized void waitForReset()
	{
		int waitTime = 3000;
		if (MainApplication.progMgr.ampInUse.isAmpNano())
			waitTime = 10000;
		else if (MainApplication.progMgr.ampInUse.isAmpTypePlus())
			waitTime = 5000;
		try
		{
			wait(waitTime);
		}
		catch (Exception e)
		{
		}
	}

	private synchronized void waitForPreop()
	{
		try
		{
			wait(10000);
		}
		catch (Exception e)
		{
		}
	}

	private void initSettings()
	{
		userBaudRate = MainApplication.progMgr.getUserBaudRate();
		// The heartbeat is stopped and the comm queue flushed before any download command is sent.
		MainApplication.progMgr.stopHeartBeat();
		MainApplication.progMgr.flushCommQueue();
		m_armProcessor = MainApplication.progMgr.ampInUse.isAmpTypeARM();
		// ARM amps get a 4000 ms mode-switch wait and the 80000 ms timeout from the start.
		if (m_armProcessor)
		{
			m_swapModeTimeout = SWAPMODE_ARM_TIME;
			timeout = PLUS_ERASE_TIMEOUT;
		}
		else
			m_swapModeTimeout = SWAPMODE_NORMAL_TIME;

		m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(timeout);

		MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Success path: it restores the timeout and reconnects, and if the connect succeeds it sets
	 * operating mode 0. It then adds the last progress step and marks the task finished with
	 * m_result true. m_timer is stopped without a null check, so this must only run after
	 * displayProgScreen.
	 */
	private void cleanUp()
	{
		m_timer.stop();
		MainApplication.progMgr.removeReceiveDataObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
		if (MainApplication.progMgr.connectToAmp())
			MainApplication.progMgr.getCommInstance().setAmpOperatingMode((short) 0);
		m_progress++;
		m_taskFinished = true;
		m_result = true;
		m_message = "Firmware download complete";

		MainApplication.mainFrame.firmwareDownloadDone();
	}

	private boolean calcCRC()
	{
		m_message = "Calculating CRC";
		// Memory bank 0 is the only argument of the opcode 10 request; the reply's raw bytes
		// become m_flashCRC.
		short[] crcMemoryBank = new short[1];
		crcMemoryBank[0] = 0;
		sendCommand((byte) 10, crcMemoryBank);
		if (!waitForResponse())
		{
			errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
					+ "A timeout occurred waiting for response to the get CRC command.";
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
			errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
					+ "A timeout occurred waiting for response to the write CRC command.";
			return false;
		}
		return true;
	}

	/**
	 * Raises the timeout to 80000 ms for every amp type, because the erase reply is the slowest,
	 * and clears the handshake flags first.
	 */
	private boolean eraseFlash()
	{
		m_message = "Erasing program flash";
		timeout = PLUS_ERASE_TIMEOUT;
		MainApplication.progMgr.setCommTimeout(timeout);
		commandStatus = true;
		m_responseReceived = false;
		sendCommand((byte) 5, new short[0]);
		if (!waitForResponse())
		{
			errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
					+ "A timeout occurred waiting for response to erase flash command.";
			return false;
		}
		return true;
	}

	/**
	 * Waits up to timeout for a notify, then consumes m_responseReceived so the next command
	 * starts clear. It returns true only when a reply arrived and commandStatus is still true; a
	 * timeout or an interrupt gives false.
	 */
	protected synchronized boolean waitForResponse()
	{
		try
		{
			wait(timeout);
		}
		catch (InterruptedException ex)
		{
			return false;
		}
		boolean received = m_responseReceived;
		m_responseReceived = false;
		if (received && commandStatus)
			return true;
		return false;
	}

	protected void errorCleanUp()
	{
		m_result = false;
		// m_timer may still be null when the failure happens before displayProgScreen, for example
		// during the FPGA download.
		if (m_timer != null)
			m_timer.stop();
		MainApplication.progMgr.removeReceiveDataObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		closeProgressScreen();
		MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
		MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		m_taskFinished = true;
		MainApplication.mainFrame.firmwareDownloadDone();
	}

	public boolean getResult()
	{
		return m_result;
	}

	/**
	 * Files whose amp type uses 32-bit addressing go to write32BitAddressData. Otherwise each
	 * command is one address word (base + sent, truncated to 16 bits) and up to 99 data words. For
	 * 250 words the chunks are 99, 99 and 52 at base, base+99 and base+198; the last chunk uses a
	 * new 53-word array.
	 */
	protected boolean writeProgramData(int base, short[] data)
	{
		m_message = "Writing new firmware image";
		if (AmplifierConstants.is32BitAddressing(copleyFile.getFileAmpType()))
			return write32BitAddressData(base, data);

		int sent = 0, ct;
		short cmd[] = new short[MAX_DATA_SIZE];

		while (sent < data.length)
		{
			ct = data.length - sent;
			if (ct >= (MAX_DATA_SIZE - 1))
				ct = MAX_DATA_SIZE - 1;
			else
				cmd = new short[ct + 1];
			cmd[0] = (short) (base + sent);
			System.arraycopy(data, sent, cmd, 1, ct);
			commandStatus = true;
			sendCommand((byte) 6, cmd);
			if (!waitForResponse())
			{
				errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
						+ "An error occurred while writing the program data to the amplifier.";
				return false;
			}
			m_progress++;
			sent += ct;

		}
		return true;
	}

	/**
	 * The address is split into high and low words ahead of the data. Full chunks hold 98 words,
	 * so 200 words go as 98, 98 and 4, and exactly 99 remaining words go as 98 and 1.
	 */
	private boolean write32BitAddressData(int base, short[] data)
	{
		int sent = 0, ct;
		short cmd[] = new short[MAX_DATA_SIZE];

		while (sent < data.length)
		{
			ct = data.length - sent;
			if (ct >= (MAX_DATA_SIZE - 1))
				ct = MAX_DATA_SIZE - 2;
			else
				cmd = new short[ct + 2];
			cmd[0] = (short) ((base + sent) >> 16 & 0xffff);
			cmd[1] = (short) ((base + sent) & 0xffff);
			System.arraycopy(data, sent, cmd, 2, ct);
			commandStatus = true;
			sendCommand((byte) 22, cmd);
			if (!waitForResponse())
			{
				errorMessage = "The firmware download was unsuccessful due to the following reason:\n"
						+ "An error occurred while writing the program data to the amplifier.";
				return false;
			}
			m_progress++;
			sent += ct;
		}
		return true;
	}

	protected void commandFailed(CommCommand cmd)
	{
		commandStatus = false;
	}

	protected void handleCommandComplete(CommCommand cmd)
	{
		checkOpcode(cmd);
	}

	/**
	 * A nonzero packet status marks the command failed. Opcodes 5, 6, 8 and 22 only flag the
	 * reply; 10 also decodes the flash CRC. Replies with any other opcode wake no waiter, so that
	 * waiter times out.
	 */
	private synchronized void checkOpcode(CommCommand cmd)
	{
		if (cmd.getPacketStatus() != 0)
			commandStatus = false;

		switch (cmd.getOpcode())
		{
			case 5:
			case 6:
			case 8:
			case 22:
				m_responseReceived = true;
				notify();
				break;
			case 10:
				m_flashCRC = Utility.bytesToInt(cmd.getRawRxData());
				m_responseReceived = true;
				notify();
				break;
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

	protected int getProgress()
	{
		// In DLL mode the value is the comm instance's percentage, matching the 100-unit bar set
		// in displayProgScreen.
		if (MainApplication.progMgr.fwDownloadUsesDLL())
			return getCanProgress();
		return m_progress;
	}

	protected int getCanProgress()
	{
		int progress = commInstance.getFirmwareProgress();
		// This side effect is what releases waitForDllLoadDone.
		if (progress >= 100)
			m_taskFinished = true;
		return progress;
	}

	public boolean isFinished()
	{
		return m_taskFinished;
	}

	public int getDownLoadStepCount()
	{
		return DOWNLOAD_STEP_COUNT;
	}

	public int getMaxDataSize()
	{
		return MAX_DATA_SIZE;
	}

	/**
	 * Runs on the Swing event thread every 250 ms while m_timer runs.
	 */
	class DownloadFirmwareTimerListener implements ActionListener
	{
		public void actionPerformed(final ActionEvent evt)
		{
			int progress = getProgress();
			progScreen.setProgress(progress);
			progScreen.setMessage(getMessage());
		}
	}

	public void closeProgressScreen()
	{
		if (progScreen != null)
		{
			progScreen.dispose();
		}
	}

	protected void displayProgScreen(int fileLength)
	{
		int taskDuration;
		// DLL mode counts percent. Otherwise the count is chunks plus steps: a length of 1000
		// gives 1000 / 100 + 7 = 17 units.
		if (MainApplication.progMgr.fwDownloadUsesDLL())
			taskDuration = 100;
		else
			taskDuration = (fileLength / getMaxDataSize()) + getDownLoadStepCount();

		progScreen = new ProgressScreen("Firmware Download", taskDuration);
		progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
				progScreen.getSize(), MainApplication.mainFrame.getLocation()));

		progScreen.pack();
		progScreen.setVisible(true);
		m_timer = new Timer(250, new DownloadFirmwareTimerListener());
		m_timer.start();
	}

	/**
	 * True for AEP, AMP and three-axis hardware types and for Plus amps.
	 */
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
