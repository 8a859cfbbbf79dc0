package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

/**
 * Writes the image with opcode 0x16, putting the 32-bit address as two words ahead of up to 98
 * data words.
 */
public class DownloadFlashPlus extends DownloadFlashThread
{

    /**
     * Download the data image into flash
     * @return <b>true </b> - download successful<b> false </b> - download failed
     */

    protected boolean WriteProgramData(int base, short[] data)
    {
        m_message = "Writing new firmware image";
        int sent = 0;
        short[] cmd = new short[100];
        // Unlike the other write loops, packets are not acknowledged. Progress advances as each
        // packet is handed off, and the method always returns true. For example, 200 words go as
        // 98, 98 and 4.
        while (sent < data.length)
        {
            int ct = data.length - sent;
            if (ct >= 99)
                ct = 98;
            else
                cmd = new short[ct + 2];

            cmd[0] = (short) ((base + sent) >> 16 & 0xFFFF);
            cmd[1] = (short) ((base + sent) & 0xFFFF);
            System.arraycopy(data, sent, cmd, 2, ct);
            sendWriteFlash((byte) 0x16, cmd);
            m_progress++;
            sent += ct;
        }
        return true;
    }

    /**
     * This function sends a command byte (opcode) along with the associated data to the ampification device.
     * @param opcode command byte.
     * @param data data associated with command.
     */
    protected void sendWriteFlash(byte opcode, short[] data)
    {
        byte[] bData = new byte[data.length * 2];
        int index = 0;

        for (int i = 0; i < data.length; i++)
        {
            bData[index] = (byte) ((data[i] & 0xff00) >> 8);
            bData[index + 1] = (byte) (data[i] & 0x00ff);
            index += 2;
        }

        // No unique id is set, and the packet goes straight through commInUse rather than the
        // amplifier send queue.
        CommCommand cmd = new CommCommand();
        cmd.buildPacket((byte) 0, opcode, bData);
        MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
    }
}
