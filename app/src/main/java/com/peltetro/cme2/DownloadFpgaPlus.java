/*
 * Reprograms the FPGA on a node in three stages: an erase command (0x1e) with a 90 s wait, chunked
 * flash writes (0x1f) of the inherited data array, and a CRC command (0xa) with a 6 s wait.
 * download runs the stages in order and stops at the first one that fails, leaving a message in
 * result. The waits use the object's monitor. m_responseReceived is cleared before each wait and
 * checked after it, so a wait counts as answered only if the flag is set while waiting.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

public class DownloadFpgaPlus extends DownloadFpga
{
   private final int ERASE_TIMEOUT = 90000;
   private final int CRC_TIMEOUT = 6000;

   public DownloadFpgaPlus(int nodeId)
   {
      timeout = ERASE_TIMEOUT;
      this.nodeId = nodeId;

      MainApplication.progMgr.setCommTimeout(timeout);
   }

   public synchronized void download()
   {
      progScreenMsg = "Erasing FPGA";
      displayProgressScreen();

      m_responseReceived = false;

      sendCommand((byte)0x1e, new short[0], nodeId);

      try
      {
         wait(timeout);
      }
      catch (Exception ex)
      {
      }

      if (!m_responseReceived)
      {
         result = "Timeout erasing FPGA";
         cleanUp();
         return;
      }
      
      // Each write gets a 4 s communication timeout instead of the long erase timeout.
      timeout = 4000;

      MainApplication.progMgr.setCommTimeout(timeout);

      progScreen.setMessage("Programming FPGA");

      commandStatus = true;
      sendData();

      if (!commandStatus)
         return;

      MainApplication.progMgr.setCommTimeout(CRC_TIMEOUT);

      if (!calcCRC())
      {
         result = "Timeout calculating FPGA CRC";
         cleanUp();
      }
   }

   private void sendData()
   {
      int   base = 0;

      short[]  head = new short[2];
      head[0] = (short)(base >>> 16);
      head[1] = (short)(base & 0xffff);

      short[]  cmd = new short[maxData];

      int   ndx = 0;
      base = head[ndx] & 0xffff;
      base <<= 16;
      base |= head[ndx + 1] & 0xffff;

      // Each frame is two address words followed by up to maxData-2 data elements; with maxData 64
      // and 130 elements, the chunks are 62, 62 and 6 long and start at addresses 0, 62 and 124.
      for (int sent = 0; sent < data.length;)
      {
         int   ct = data.length - sent;

         if (ct >= (maxData - head.length))
         {
            ct = maxData - head.length;
         }
         else
            cmd = new short[ct + head.length];

         System.arraycopy(head, 0, cmd, 0, head.length);

         if (ndx >= 0)
         {
            int   value = base + sent;
            cmd[ndx] = (short)(value >>> 16);
            cmd[ndx + 1] = (short)value;
         }

         // A chunk in which every element equals (byte)0xff is not sent, but sent still advances,
         // so later chunks keep their addresses.
         boolean  allSet = true;
         for (int xx = 0; xx < ct; xx++)
         {
            if (data[xx + sent] != (byte)0xff)
            {
               allSet = false;
               break;
            }
         }

         if (!allSet)
         {
            commandStatus = true;
            System.arraycopy(data, sent, cmd, head.length, ct);

            // Progress is the header length plus the offset where this chunk ends.
            progScreen.setProgress((header.length + ct) + sent);

            sendWriteFlash((byte)0x1f, cmd);
            if (!commandStatus)
            {
               result = "The firmware download failed.\n"
                  + "An error occurred while writing to the FPGA.";
               cleanUp();
               return;
            }
         }

         sent += ct;
      }
   }

   protected void sendWriteFlash(byte opcode, short[] data)
   {
      byte[] bData = new byte[data.length * 2];

      int   index = 0;

      for (int i = 0; i < data.length; i++)
      {
         // Each short is split high byte first, so 0x1234 becomes 0x12, 0x34.
         bData[index] = (byte)((data[i] & 0xff00) >> 8);
         bData[index + 1] = (byte)(data[i] & 0xff);

         index += 2;
      }

      long uid = uniqueId.getNext();
      sendList.add(uid);
      CommCommand cmd = new CommCommand();
      cmd.setUniqueId(uid);
      cmd.buildPacket((byte)nodeId, opcode, bData);

      MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
   }

   private boolean calcCRC()
   {
      progScreen.setMessage("Calculating CRC");
      short[] crcMemoryBank = {3};

      sendCommand((byte)0xa, crcMemoryBank, nodeId);

      if (!waitForResponse())
         return false;

      return true;
   }

   private synchronized boolean waitForResponse()
   {
      m_responseReceived = false;

      try
      {
         wait(CRC_TIMEOUT);
      }
      catch (InterruptedException ex)
      {
         // An interrupt returns false without calling cleanUp; a plain timeout calls cleanUp
         // below.
         return false;
      }

      if (!m_responseReceived)
      {
         cleanUp();
         return false;
      }

      return true;
   }
}
