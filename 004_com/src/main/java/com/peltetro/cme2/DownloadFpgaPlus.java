/*
 * Drives an FPGA update over the amplifier link. download erases with opcode 30 and waits up to 90
 * s for the reply, then streams the image in addressed chunks with opcode 31. On a Nano amplifier
 * it finishes by requesting a CRC with opcode 10. Replies are signalled through m_responseReceived
 * and notify on this object's monitor, so each wait is made while holding its lock.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

public class DownloadFpgaPlus extends DownloadFpga
{
   
	private final int ERASE_TIMEOUT = 90000;
	private final int CRC_TIMEOUT = 6000;
	
	
	public DownloadFpgaPlus()
	{
		super();
		
		// The erase is the slowest step, so the long timeout is installed before download starts;
		// download lowers it to 4000 ms after the erase reply.
		timeout = ERASE_TIMEOUT;
		MainApplication.progMgr.setCommTimeout(timeout);
	}
	
	   public synchronized void download()
	   {
		  progScreenMsg = "Erasing FPGA";
		  displayProgressScreen();
		   
		  m_responseReceived = false;
		  sendCommand((byte)30,new short[0]);
		  //  At this point wait for an erase response
		  try
		  {
			 // wait releases the lock so the reply handler can set m_responseReceived and notify;
			 // an interrupt is swallowed and treated like a timeout.
			 wait(timeout);
		  }
		  catch(Exception ie){}
		  if(!m_responseReceived)  //If the response never came back
		  {
			 result = "Timeout erasing FPGA";
			 cleanUp();
			 return;
		  }
		  //  Now the erase was successful, we have to send the remaining data
		  timeout = 4000;
		  MainApplication.progMgr.setCommTimeout(timeout);
		   
		  progScreen.setMessage("Programming FPGA");
		   
		  sendData();
		   
		  if(MainApplication.progMgr.ampInUse.isAmpNano()) {
		  
			 MainApplication.progMgr.setCommTimeout(CRC_TIMEOUT);
		  
			 if(!calcCRC()) {
				cleanUp();
				return;
			 }
		  }
		   
	   }
		   
		   
	   private void sendData()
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
		  // Each pass sends up to maxData - 2 words, prefixed by a two-word address equal to the
		  // word offset sent, high word first; with N payload words per packet, the k-th packet
		  // carries address k*N. cmd is reused for full chunks and replaced by a shorter array
		  // only for the final partial chunk.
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
			 //Check if all the data is 0xff, if it is, then don't send it
			 boolean allSet = true;
			 // A short equal to (byte)0xff is -1, so this tests for words of 0xffff; such chunks
			 // are skipped with no packet and no progress update.
			 for (int xx = 0; xx < ct; xx++)
			 {
				if(data[xx+sent] != (byte)0xff)
				{
				   allSet = false;
				   break;
				}
			 }
			 if(allSet)
				continue;
			 
			 // sendWriteFlash does not wait and this class never clears the flag, so it is preset
			 // true and read back after the send.
			 commandStatus = true;
			 System.arraycopy(data, sent, cmd, head.length, ct);
			 progScreen.setProgress(header.length + ct + sent);
			 sendWriteFlash((byte)31,cmd);
			 if(!commandStatus)
			 {
				result = "The firmware download failed.\nAn error occurred while writing to the FPGA.";
				cleanUp();
				return;
			 }
		  }
	   }

	protected void sendWriteFlash(byte opcode,short[] data)
	   {
		  // Each word is split big-endian, e.g. 0x1234 becomes 0x12 then 0x34.
		  byte[] bData = new byte[data.length * 2];
		  int index = 0;
		  
		  for (int i=0; i<data.length; i++)
		  {
			 bData[index] = (byte)((data[i] & 0xff00) >> 8);
			 bData[index+1] = (byte)(data[i] & 0xff);
			 index += 2;
		  }
		  
		  long uid = uniqueId.getNext();
		  // The id is attached both to sendList and to the packet before the send, so the entry
		  // already exists when any reply arrives.
		  sendList.add(uid);
		  
		  CommCommand cmd = new CommCommand();
		  cmd.setUniqueId(uid);
		  
		  cmd.buildPacket((byte)0,opcode,bData);
		  MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
	   }

	
	   private boolean calcCRC()
	   {
	      progScreen.setMessage("Calculating CRC");
	   	
	      short[] crcMemoryBank = new short[1];
		  crcMemoryBank[0] = 3;
		  sendCommand((byte)10,crcMemoryBank);
		  if(!waitForResponse())
		  	return false;
		  return true;
	   }

	private synchronized boolean waitForResponse()
	{
		// On timeout cleanUp runs here and false is returned, so callers need only stop.
		m_responseReceived = false;
		try
		{
			wait(CRC_TIMEOUT);
		}
		catch (InterruptedException ex){return false;}
		if(!m_responseReceived)
		{
			cleanUp();
			return false;
		}
		return true;

	}

}
