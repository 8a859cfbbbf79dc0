/*
 * Downloads a firmware image to the amplifier in chunks. Each chunk is a short array that begins
 * with the 32-bit target address split into high and low words, and sendWriteFlash packs it
 * big-endian into a CommCommand.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

public class DownloadFlashPlus extends DownloadFlashThread
{
    public DownloadFlashPlus()
    {
        timeout = 80000;
    }

    protected boolean writeProgramData(int base, short[] data)
    {
        m_message = "Writing new firmware image";

        timeout = 4000;
        MainApplication.progMgr.setCommTimeout(timeout);
        int offset = 0;
        short[] cmd = new short[100];

        // A chunk holds at most 98 data words after the two address words; for 250 words the
        // chunks are 98, 98 and 54, and the last array is resized to 56.
        while(offset < data.length)
        {
            int remaining = data.length - offset;
            int ct;

            if (remaining >= (100 - 1))  {
              ct = 100 - 2;
            } else  {
              ct = remaining;
              cmd = new short[ct + 2];
            }

            // For base 0x12345 and offset 98, the address 0x123A7 gives hiVal 0x0001 and loVal
            // 0x23A7.
            short hiVal = (short)(((base + offset) >> 16) & 0x0000FFFF);
            cmd[0] = hiVal;

            short loVal = (short)((base + offset) & 0x0000FFFF);
            cmd[1] = loVal;

            System.arraycopy(data, offset, cmd, 2, ct);

            // It is set true before each send, and a false value afterwards aborts the download
            // through errorCleanUp.
            commandStatus = true;

            sendWriteFlash((byte)0x16, cmd);

            if (!commandStatus)
            {
                errorMessage = "The firmware download failed.\nAn error occurred while writing the program data to the amplifier.";
                errorCleanUp();
                return false;
            }

            offset += ct;
            m_progress++;
        }

        return true;
    }

    protected void sendWriteFlash(byte opcode, short[] data)
    {
        byte [] bData = new byte [data.length * 2];
        int index = 0;
        for (int i = 0; i < data.length; i++)  {
          // Each word is split high byte first, so 0x1234 becomes 0x12, 0x34.
          bData[index] = (byte)((data[i] & 0xFF00) >> 8);
          bData[index + 1] = (byte)(data[i] & 0x00FF);
          index += 2;
        }
        
        long uid = uniqueId.getNext();
  
        // The id is recorded in sendList before the command goes out.
        this.sendList.add(uid);
        CommCommand cmd = new CommCommand();
        cmd.setUniqueId((uid));
        m_responseReceived = false;
        cmd.buildPacket ((byte)0, 
                         opcode, 
                         bData);
        MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
    }
}
