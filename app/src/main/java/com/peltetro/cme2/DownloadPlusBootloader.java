/*
 * Writes a boot loader image to the amplifier. start saves the comm timeout and opens the chosen
 * file, and the thread it launches validates the image in LoadStream. download then sends a
 * password parameter, erases flash with opcode 3, streams the words with opcode 21 and reads back
 * a CRC with opcode 10 to compare with the file's. Waiting steps hold this object's lock, clear
 * m_responseReceived and wait, while handleCommandComplete sets the flags and calls notify.
 * cleanUp restores the timeout, detaches the observers, closes the stream and screen, and sets
 * taskFinished, which callers poll through isFinished.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadPlusBootloader extends CME2Thread
{
	protected FileInputStream fis;
	protected Thread bootThread;
	protected DownloadBootLoaderScreen bootLoaderScreen;
	protected final int TIMEOUT = 10000;
	protected boolean m_responseReceived;
   protected int m_flashCRC;
   protected int m_fileCRC;
	protected boolean m_crcReceived;
	protected int m_oldTimeOut;
	protected ProgressScreen progScreen;   //Display the progress of the download in here
	/**
	 * Expected value of the first header int; any other file is rejected.
	 */
	protected final int FPGA_MAGIC = 0x00081220;
	protected final int WRITE_TO = 5000;
	protected int m_oldTimeout;
	/**
	 * Words per write packet including the two address words, so each packet carries at most 46
	 * data words.
	 */
	protected int maxData = 48;
	protected boolean taskFinished;
	protected short[] data;
	protected short[] header;

	//-------------------------------------------------------------------------------------------------

	public DownloadPlusBootloader(DownloadBootLoaderScreen scrn)
	{
		super();
		bootLoaderScreen = scrn;
	}

	//-------------------------------------------------------------------------------------------------

	public void start(File file)
	{
		MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		//Need to set the comm timeout
		m_oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(WRITE_TO);
		try
		{
			String path = file.getAbsolutePath();
			// Open failures are ignored here; fis stays null, and LoadStream then fails inside
			// run, which reports the error.
			fis = new FileInputStream(path);
		}
	   catch(Exception e){}
		if(bootThread == null)
		{
			bootThread = new Thread(this);
			bootThread.start();
		}
	}

	//----------------------------------------------------------------------------------------------------

	public void stop()
	{
		bootThread = null;
	}

	//----------------------------------------------------------------------------------------------------

	public void run()
	{
		try
		{
			// LoadStream must run before download, which sizes the progress screen from header and
			// data.
			LoadStream(fis);
			download();
			fis.close();
		}
		catch(Exception ex)
		{
			CmeMsgBox.displayWarningDialog(ex.getMessage(),"File Read Error");
		}
		cleanUp();
	}

	//----------------------------------------------------------------------------------------------------

	protected void cleanUp()
	{
		bootThread = null;
		try
		{
			if(fis != null)
				fis.close();
		}
		catch(IOException ex){ex.printStackTrace();}
		MainApplication.progMgr.setCommTimeout(m_oldTimeout);
		MainApplication.progMgr.removeReceiveDataObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		taskFinished = true;
		closeProgressScreen();
	}

	//----------------------------------------------------------------------------------------------------

	public void LoadStream(InputStream is) throws IOException
	{
		// The 16 header bytes are read as ints: [0] must be the magic value, [2] is the image
		// length in words and [3] its CRC32.
		int[] hdr = Utility.getInts(Utility.ReadStream(is,16));
		if(hdr[0] != FPGA_MAGIC)
			throw new IOException("Bad file format");
		// Two bytes per word, e.g. a length of 1000 words reads 2000 bytes.
		byte[] bdat = Utility.ReadStream(is,2 * hdr[2]);
		data = Utility.getShorts(bdat);
		m_fileCRC = Utility.CRC32(data);
		if(hdr[3] != m_fileCRC)
			throw new IOException("CRC error with file");
		// The header ints are kept as words so their count feeds the progress totals.
		header = Utility.getShorts(hdr);
	}
	//----------------------------------------------------------------------------------------------------

	public void download() throws Exception
	{
		displayProgressScreen();
		setPassword();
		//  Begin Progamming
		progScreen.setMessage("Erasing program flash");
		if(!eraseBoot()) return;
		//  Send Data
		progScreen.setMessage("Programming Boot Loader");
		sendData();
		//  Check CRC
		if(!readFlashCRC()) return;
		// m_flashCRC comes from the opcode 10 reply and m_fileCRC from LoadStream, so a match
		// means the flash holds the image.
		if(m_flashCRC != m_fileCRC)
		{
			CmeMsgBox.displayWarningDialog("CRC Mismatch", "Download Boot Loader");
			errorCleanUp();
			return;
		}
	}

	//----------------------------------------------------------------------------------------------------

	protected synchronized void sendHeader()
	{
		short[] cmd = new short[header.length + 3];
		cmd[0] = 0;
		cmd[1] = 0;
		cmd[2] = 0;
		System.arraycopy(header, 0, cmd, 3, header.length);
		sendCommand(buildCmd(cmd));
		progScreen.setProgress(header.length);
		try
		{
			wait(TIMEOUT);
		}
		catch(Exception e){}
	}

	//----------------------------------------------------------------------------------------------------

	public void setPassword()
	{
		// The value is sent without waiting for a reply; the erase step follows after its own 500
		// ms pause.
		byte[] cmdData = AmplifierCmdUtils.formatVarData((byte)0,bootLoaderScreen.getOpcode(),0x04122000,0);
   	CommCommand cmd = AmplifierCmdUtils.buildSetCommand(MainApplication.progMgr.ampInUse.getNodeId(),cmdData);
		cmd.setParameterID((short)143);
		sendCommand(cmd);
	}

	//----------------------------------------------------------------------------------------------------

	protected synchronized boolean eraseBoot()
	{
		try
		{
			// wait releases the lock for 500 ms before the erase; a notify from an earlier reply
			// could end it sooner.
			wait(500);
		}
		catch(InterruptedException ex){return false;}
		sendCommand((byte)3,new short[0],0);
		if(!waitForResponse())
		{
			CmeMsgBox.displayWarningDialog("Timeout occurred waiting for response to erase flash command.", "Download Boot Loader");
			return false;
		}
		return true;
	}

	//----------------------------------------------------------------------------------------------------

	private synchronized boolean waitForResponse()
	{
		// Callers send while holding the lock, so a handler on another thread cannot set the flag
		// until wait releases it, and clearing it here loses no reply.
		m_responseReceived = false;
		try
		{
			wait(TIMEOUT);
		}
		catch (InterruptedException ex){return false;}
		if(!m_responseReceived)
		{
			errorCleanUp();
			return false;
		}
		return true;

	}

	//----------------------------------------------------------------------------------------------------


   protected synchronized void handleCommandComplete(CommCommand cmd)
	{
		switch(cmd.getOpcode())
		{
			case 3:
			case 9:
			// Erase, write and CRC replies all wake the waiter; only opcode 10 also carries a
			// value, which is why readFlashCRC loops on m_crcReceived.
			case 21:
				m_responseReceived = true;
				notify();
				break;

            case 10:
				m_flashCRC = Utility.bytesToInt(cmd.getRawRxData() );
				m_crcReceived = true;
				m_responseReceived = true;
				notify();
				break;

			default:
				break;
		}
	}

	//----------------------------------------------------------------------------------------------------

	private void errorCleanUp()
	{
		MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
		MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      taskFinished = true;
	}

	//----------------------------------------------------------------------------------------------------

	protected void sendData()
	{
		int base = 0;
		short[] head = new short[2];
		head[0] = (short)(base >>> 16);
		head[1] = (short)(base & 0x0000ffff);
		int ndx = 0;
		short[] cmd = new short[maxData];
		base = (int)head[ndx] & 0x0000ffff;
		base <<= 16;
		base |= ((int)head[ndx + 1] & 0x0000ffff);
		int ct;
		// Each packet carries up to 46 words after an address equal to the word offset. E.g. 100
		// words go as 46 at 0, 46 at 46, and 8 at 92 in a 10-word array. Packets are sent back to
		// back without waiting for replies.
		for(int sent = 0; sent < data.length; sent += ct)
		{
			ct = data.length - sent;    //ct is the data left, this is the max we can send
			if(ct >= maxData - head.length)
				ct = maxData - head.length;
			else
				cmd = new short[ct + head.length];

			System.arraycopy(head, 0, cmd, 0, head.length);
			if(ndx >= 0)
			{
				int value = base + sent;
				cmd[ndx] = (short)(value >>> 16);
				cmd[ndx + 1] = (short)value;
			}

			System.arraycopy(data, sent, cmd, head.length, ct);
			// Progress counts header words plus words sent, matching the total set in
			// displayProgressScreen.
			progScreen.setProgress(header.length + ct + sent);
			sendWriteBoot(cmd);
		}
	}

	//----------------------------------------------------------------------------------------------------

	protected void sendWriteBoot(short[] data)
	{
		byte[] bData = new byte[data.length * 2];
		int index = 0;

		for (int i=0; i<data.length; i++)
		{
			// Big-endian split, e.g. 0xabcd becomes 0xab then 0xcd.
			bData[index] = (byte)((data[i] & 0xff00) >> 8);
			bData[index+1] = (byte)(data[i] & 0xff);
			index += 2;
		}

		CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)0,(byte)21,bData);
		MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
	}

	//----------------------------------------------------------------------------------------------------

	protected CommCommand buildCmd(short[] data)
	{
		CommCommand cmd = new CommCommand();

		cmd.buildPacket((byte)0,(byte)21,AmplifierCmdUtils.formatSubCmd(data));

		return(cmd);
	}

	//----------------------------------------------------------------------------------------------------

	private synchronized boolean readFlashCRC()
	{
		progScreen.setMessage("Verifying CRC");
		short[] crcMemoryBank = new short[1];
		crcMemoryBank[0] = 1;
		m_crcReceived = false;
		sendCommand((byte)10,crcMemoryBank,0);
		// Late write or erase replies also wake waitForResponse, so the wait repeats until the CRC
		// reply itself arrives; each wait still times out after TIMEOUT.
		while(!m_crcReceived)
		{
			if(!waitForResponse())
			{
				CmeMsgBox.displayWarningDialog("Read CRC command timeout.", "Download Boot Loader");
				return false;
			}
		}
		return true;
	}

	//----------------------------------------------------------------------------------------------------

	public boolean isFinished()
	{
		return(taskFinished);
	}

	//----------------------------------------------------------------------------------------------------

	protected void displayProgressScreen()
	{
		// Requires LoadStream to have filled header and data.
		progScreen = new ProgressScreen("Download Boot Loader",header.length + data.length);
		progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
															progScreen.getSize(),
															MainApplication.mainFrame.getLocation()));
		progScreen.pack();
		progScreen.setVisible(true);
	}

	//----------------------------------------------------------------------------------------------------

	public void setMessage(String msg)
	{
		progScreen.setMessage(msg);
	}

	//----------------------------------------------------------------------------------------------------

	public void closeProgressScreen()
	{
		// The screen exists only once download has begun, so cleanUp may reach here with it null.
		if(progScreen != null)
			progScreen.dispose();
	}
}
