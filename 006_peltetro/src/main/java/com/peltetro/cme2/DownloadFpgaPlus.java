/*
 * Sends an FPGA image to Plus-type drives. The flash is first erased with opcode 30, then written
 * with opcode 31 packets of an address plus data words. Loading, observers and cleanUp come from
 * DownloadFpga, while this class's own download and sendData replace the sub-command path.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

public class DownloadFpgaPlus extends DownloadFpga {
    private final int TIMEOUT = 12000;
    private final int CAN_ERASE_TIMEOUT = 40000;

    /**
     * On CAN the 40000 ms erase timeout is set, and download lowers it to 12000 ms once the erase
     * wait ends.
     */
    public DownloadFpgaPlus () {
        m_oldTimeout = MainApplication.progMgr.getCommTimeout();

        if (MainApplication.progMgr.isCommDeviceTypeCan()) {
            MainApplication.progMgr.setCommTimeout(CAN_ERASE_TIMEOUT);
        } else {
            MainApplication.progMgr.setCommTimeout(TIMEOUT);
        }
    }

    /*
     * Erases the FPGA flash first, then writes the program data.
     */
    public synchronized void download() throws Exception {
        progScreenMsg = "Erasing FPGA";
        displayProgressScreen();
        sendCommand((byte) 30, new short[0]);
        try {
            this.wait(MainApplication.progMgr.isCommDeviceTypeCan() ? CAN_ERASE_TIMEOUT : TIMEOUT);
        } catch (Exception e) {
        }
        if (MainApplication.progMgr.isCommDeviceTypeCan()) {
            MainApplication.progMgr.setCommTimeout(TIMEOUT);
        }
        progScreen.setMessage("Programming FPGA");
        sendData();
    }


    /**
     * Addresses start at 0, and each packet is [address high, address low, up to 98 words].
     * Example: sent = 196 gives 0 and 196. Packets go out back to back, with no wait for replies.
     */
    private void sendData() {
        int base = 0;
        short[] head = new short[2];
        head[0] = (short) (base >>> 16);
        head[1] = (short) (base & 0xffff);

        // setup command with program data packet
        short[] cmd = new short[maxData];
        int ndx = 0;
        base = ((int)head[ndx] & 0xffff);
        base <<= 16;
        base |= head[ndx + 1] & 0xffff;
        int sent = 0;
        int ct;
        while (sent < data.length) {

            ct = data.length - sent;
            if (ct >= maxData - head.length) {
                ct = maxData - head.length;
            } else {
                cmd = new short[ct + head.length];
            }
            System.arraycopy(head, 0, cmd,0, head.length);
            if (ndx >= 0) {
                int value = base + sent;
                cmd[ndx] = (short) (value >>> 16);
                cmd[ndx + 1] = (short) value;
            }

            // chunks that are all 0xFFFF match erased flash and are not sent
            boolean allSet = true;
            for (int xx = 0; xx < ct; xx++) {
                if (data[xx + sent] != -1) {
                    allSet = false;
                    break;
                }
            }
            if (!allSet) {
                System.arraycopy(data, sent, cmd, head.length, ct);
                progScreen.setProgress(header.length + ct + sent);
                sendWriteFlash((byte) 31, cmd);
            }
            sent += ct;
        }
    }

    /**
     * Each word becomes two bytes, high byte first: 0x1234 gives 0x12, 0x34. The packet is passed
     * straight to sendDirectCommand.
     */
    protected void sendWriteFlash(byte opcode, short[] data) {
        byte[] bData = new byte[data.length * 2];
        int index = 0;
        for (int i=0;i<data.length;i++){
            bData[index] = (byte)((data[i] & 0xff00) >> 8);
            bData[index + 1] = (byte)(data[i] & 0xff);
            index += 2;
        }
        CommCommand cmd = new CommCommand();
        cmd.buildPacket((byte) 0, opcode, bData);
        MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
    }
}
