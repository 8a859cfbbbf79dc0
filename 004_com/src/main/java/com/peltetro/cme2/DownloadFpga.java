/*
 * Sends an FPGA or NIOS image file to the amplifier on its own thread. start opens the file and
 * picks the magic number, sub-command and screen text from whether the path contains ".fpga",
 * registers the observers and launches run. run checks the file in LoadStream, then sends the
 * header and the data blocks as opcode 24 packets, each waiting for handleCommandComplete to
 * notify. result holds an error text or null, and callers poll isFinished and then read
 * checkResult.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DownloadFpga extends CME2Thread
{
	private Thread fpgaThread;

	protected int timeout;
	protected final int WRITE_TO = 4000;
	private FileInputStream fis;
	private int magicNumber;
	private final int FPGA_MAGIC = 0x81220;
	private final int NIOS_MAGIC = 0x81213;
	private short subCmd;
	private final short FPGA_SUB = 1;
	private final short NIOS_SUB = 3;
	protected short data[];
	protected short header[];
	protected int fileCRC;
	protected int fpgaCRC;
	protected boolean m_responseReceived;
	protected ProgressScreen progScreen;
	protected String progScreenTitle;
	protected String progScreenMsg;
	protected int m_oldTimeout;
	protected int maxData = 100;
	protected boolean taskFinished;
	protected String result;
	protected boolean commandStatus;
	private boolean m_replied;

	/**
	 * Construction alone sets the global comm timeout to WRITE_TO and keeps the previous value in
	 * m_oldTimeout.
	 */
	public DownloadFpga()
	{
		m_oldTimeout = MainApplication.progMgr.getCommTimeout();
		timeout = WRITE_TO;
		MainApplication.progMgr.setCommTimeout(timeout);
	}

	public void start(File file)
	{
		// Reset on every call so the same instance can be reused for a second file. A missing file
		// finishes immediately, without a thread, and leaves the exception text in result.
		taskFinished = false;
		result = null;

		try
		{
			String path = file.getAbsolutePath();
			fis = new FileInputStream(path);
			if (path.contains(".fpga"))
			{
				magicNumber = FPGA_MAGIC;
				subCmd = FPGA_SUB;
				progScreenTitle = "Download FPGA Program";
				progScreenMsg = "Programming FPGA";
			}
			else
			{
				magicNumber = NIOS_MAGIC;
				subCmd = NIOS_SUB;
				progScreenTitle = "Download NIOS Firmware";
				progScreenMsg = "Programming NIOS firmware";
			}
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
			result = ex.getMessage();
			taskFinished = true;
			return;
		}

		MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.stopHeartBeat();
		// Only creates a thread while fpgaThread is null; cleanUp clears it, so a later start
		// launches a new one.
		if (fpgaThread == null)
		{
			fpgaThread = new Thread(this);
			fpgaThread.start();
		}
	}

	public void stop()
	{
		fpgaThread = null;
	}

	public void run()
	{
		LoadStream(fis);
		if (result == null)
			download();
		if (result != null)
		{
			// finish so callers waiting on isFinished() can read the error
			cleanUp();
			return;
		}
		try
		{
			fis.close();
		}
		catch (Exception ex)
		{
			CmeMsgBox.displayWarningDialog(ex.getMessage(), "Close file error");
		}
		// A close failure only shows a warning, and the download still reports success.
		result = null;
		cleanUp();
	}

	protected void displayProgressScreen()
	{
		// Both totals are in 16-bit words, matching the setProgress values in sendHeader and
		// sendData.
		progScreen = new ProgressScreen(progScreenTitle, header.length + data.length);
		progScreen.setLocation(Utility.getCenterScreenLoc(
				MainApplication.mainFrame.getSize(),
				progScreen.getSize(), MainApplication.mainFrame.getLocation()));

		progScreen.setMessage(progScreenMsg);
		progScreen.pack();
		progScreen.setVisible(true);
	}

	public void setMessage(String msg)
	{
		progScreen.setMessage(msg);
	}

	public void closeProgressScreen()
	{
		if (progScreen != null)
		{
			progScreen.dispose();
		}
	}

	protected void cleanUp()
	{
		closeProgressScreen();
		fpgaThread = null;
		try
		{
			if (fis != null)
				fis.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		// Set last, so pollers see the task as finished only after the screen and the file are
		// closed.
		taskFinished = true;
	}

	/**
	 * Reads a 16-byte header as four ints: hdr[0] must equal the magic number, hdr[2] is the data
	 * length in 16-bit words (so hdr[2] = 1000 reads 2000 bytes), and hdr[3] must equal CRC32 of
	 * the data. Any read error leaves its message in result, and header is left unset on every
	 * failure.
	 */
	public void LoadStream(InputStream is)
	{
		int[] hdr = null;

		try
		{
			hdr = Utility.getInts(Utility.ReadStream(is, 16));
			if (hdr[0] != magicNumber)
			{
				result = "Bad file format";
				return;
			}
			byte[] bdat = Utility.ReadStream(is, 2 * hdr[2]);
			data = Utility.getShorts(bdat);
		}
		catch (Exception e)
		{
			result = e.getMessage();
			return;
		}

		fileCRC = Utility.CRC32(data);

		if (hdr[3] != fileCRC)
		{
			result = "CRC error with file";
			return;
		}
		header = Utility.getShorts(hdr);
	}

	// Sends the header, then the data blocks, showing progress.
	public void download()
	{
		displayProgressScreen();
		sendHeader();
		if (result == null)
			sendData();
	}

	/**
	 * Sends the header at address 0 and waits at most timeout ms. A missing or failed reply sets
	 * result.
	 */
	private synchronized void sendHeader()
	{
		// Layout: sub-command, address high word, address low word, then the header words.
		short[] cmd = new short[header.length + 3];
		cmd[0] = subCmd; // first word of cmd data is the sub cmd

		cmd[1] = 0; // high word of address
		cmd[2] = (short) 0; // low word of base address = 0
		System.arraycopy(header, 0, cmd, 3, header.length);
		commandStatus = true;
		m_replied = false;
		sendCommand(buildCmd(cmd));
		progScreen.setProgress(header.length);
		try
		{
			// handleCommandComplete's notify ends the wait early; m_replied tells a reply apart
			// from a timeout.
			wait(timeout);
		}
		catch (Exception ex)
		{

		}
		if (!m_replied || !commandStatus)
			result = "Header write failed";
	}

	private synchronized void sendData()
	{

		short[] fpgaData = new short[3];
		fpgaData[0] = subCmd; // first word of cmd data is the sub cmd

		int index = 1;
		int base = 0;

		fpgaData[index] = 0; // high word of address
		// Data addresses start right after the header words.
		fpgaData[index + 1] = (short) header.length; // low word of address: data follows the header

		base = fpgaData[index] & 0xffff;
		base <<= 16;
		base |= fpgaData[index + 1] & 0xffff;

		int ct = 0;
		// Each packet holds 3 prefix words, so a full block carries 97 data words. 200 words go as
		// 97, 97 and 6 at header.length + 0, + 97 and + 194.
		for (int sent = 0; sent < data.length; sent += ct) // loop until entire data area is sent
		{
			short[] cmd = new short[maxData];

			ct = data.length - sent;
			if (ct >= (maxData - fpgaData.length)) // can send a full set of data
			{
				ct = (maxData - fpgaData.length);
			}

			else
			{
				cmd = new short[ct + fpgaData.length];
			}

			int value = base + sent;
			fpgaData[index] = (short) (value >>> 16); // high word of address
			fpgaData[index + 1] = (short) (value); // low word of address
			System.arraycopy(fpgaData, 0, cmd, 0, fpgaData.length);

			// skipping blocks where every word is 0xffff
			boolean allSet = true;
			for (int xx = 0; xx < ct; xx++)
				if (data[xx + sent] != (short) 0xffff)
				{
					allSet = false;
					break;
				}

			if (!allSet)
			{
				System.arraycopy(data, sent, cmd, fpgaData.length, ct);
				// update dialog progress
				progScreen.setProgress(header.length + ct + sent);

				commandStatus = true;
				m_replied = false;
				sendCommand(buildCmd(cmd));
				try
				{
					wait(timeout);
				}
				catch (Exception ex)
				{

				}
				if (!m_replied || !commandStatus)
				{
					result = "Data write failed";
					return;
				}
			}
		}
	}

	/**
	 * Every packet uses opcode 24, with the words laid out by formatSubCmd.
	 */
	private CommCommand buildCmd(short[] data)
	{
		CommCommand cmd = new CommCommand();
		cmd.buildPacket((byte) 0, (byte) 24,
				AmplifierCmdUtils.formatSubCmd(data));
		return cmd;
	}

	protected void commandFailed(CommCommand cmd)
	{
		commandStatus = false;
	}

	/**
	 * Any reply counts as replied; checkOpcode may first clear commandStatus on a nonzero packet
	 * status, which then fails the write.
	 */
	protected synchronized void handleCommandComplete(CommCommand cmd)
	{
		checkOpcode(cmd);
		m_replied = true;
		notify();
	}

	public boolean isFinished()
	{
		return taskFinished;
	}

	public String checkResult()
	{
		return result;
	}

	protected synchronized void checkOpcode(CommCommand cmd)
	{
		if (cmd.getPacketStatus() != 0)
			commandStatus = false;

		int opCode = cmd.getOpcode();
		switch (opCode)
		{
			case 8:
			case 30:
			case 31:
				m_responseReceived = true;
				break;

			// The opcode 10 reply's raw bytes are stored as fpgaCRC.
			case 10:
				fpgaCRC = Utility.bytesToInt(cmd.getRawRxData());
				m_responseReceived = true;
				break;
		}
	}
}
