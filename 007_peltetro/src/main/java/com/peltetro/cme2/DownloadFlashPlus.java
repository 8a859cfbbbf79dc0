/*
 * Streams a firmware image to an amplifier node as flash write packets, each a two-word start
 * address followed by up to 98 data words, and gives up after the first packet that leaves
 * commandStatus false.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

/**
 * Class to download a firmware image to an amplifier using flash write packets.
 */
public class DownloadFlashPlus extends DownloadFlashThread {
	public DownloadFlashPlus(int nodeId) {
		timeout = 80 * 1000;
		this.nodeId = nodeId;
	}

	protected boolean writeProgramData(int base, short[] data) {
		m_message = "Writing new firmware image";
		timeout = 4 * 1000;
		MainApplication.progMgr.setCommTimeout(timeout);

		short[] cmd = new short[100];
		// For example, 250 words go out as 98, 98 and 54; the last packet's array is rebuilt at 56
		// so no stale words from the previous packet follow.
		for (int sent = 0; sent < data.length;) {
			int ct = data.length - sent;

			if (ct >= 99) {
				ct = 98;
			} else {
				cmd = new short[ct + 2]; // adjust size to ct+2
			}
			// The address advances with sent, so each packet targets base plus the words already
			// written.
			cmd[0] = (short) ((base + sent) >> 16 & 0xFFFF); // Address high word
			cmd[1] = (short) ((base + sent) & 0xFFFF); // Address low word
			System.arraycopy(data, sent, cmd, 2, ct);
			commandStatus = true;
			sendWriteFlash((byte) 22, cmd);
			if (commandStatus == false) {
				errorMessage = "The firmware download failed.\nAn error occurred while writing the program data to the amplifier.";
				errorCleanUp();
				return false;
			}
			sent += ct;
			m_progress++;
		}
		return true;
	}

	protected void sendWriteFlash(byte opcode, short[] data) {
		// Each short becomes two bytes, high byte first.
		byte bData[] = new byte[data.length * 2];
		int index = 0;
		for (int i = 0; i < data.length; ++i) {
			bData[index] = (byte) ((data[i] & 0xFF00) >> 8);
			bData[index + 1] = (byte) (data[i] & 0xFF);
			index += 2;
		}
		// Initialize the command with the unique ID.
		long uid = uniqueId.getNext();
		sendList.add(uid);
		CommCommand cmd = new CommCommand();
		cmd.setUniqueId(uid);
		// Cleared before sending so a response seen afterwards belongs to this packet.
		m_responseReceived = false;
		cmd.buildPacket((byte) nodeId, opcode, bData);
		MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
	}
}
