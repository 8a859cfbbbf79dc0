/*
 * Relays raw packets between one TCP client at a time and the drive. startServer saves the current
 * comm timeout, registers the inherited command-complete and comm-error observers, and starts a
 * thread whose run loop accepts clients. Each chunk read from a client is wrapped in a CommCommand
 * for the drive's node id and queued with sendCommand, and handleCommandComplete writes each reply
 * back to the client. A Swing timer ends a session after 6 seconds without input. stopServer and
 * commErrorOccurred both stop the server by clearing serverThread, which run checks before each
 * accept.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.Timer;

/**
 * <p>
 * Title: SocketServer
 * </p>
 * <p>
 * Description: A Thread that when aquested starts a Server that will run until
 * released. Once started it waits until connected to a client and then runs
 * until that client disconnects or the host cancels the server. A timeout
 * is also used to determine if a client remains connected to this host.
 * </p>
 */
public class SocketServer extends CME2Thread {

	private ServerSocket serverSocket;
	private Socket clientSocket;
	private Thread serverThread;

	private OutputStream outStr;
	private InputStream inStr;

	private int portNumber;

	//Timer and Watchdog for keeping track of activity with the client
	//if we don't receive something from the client within this period (6 secs)
	//of time, we presume the client (CplCon) has disconnnected. If client
	//does something then the timer is reset.
	private Timer clientRxTimer = new Timer(6000, new ReceiveTimerListener());

	/**
	 * Set by run, and cleared by the timer listener or by a failed write in handleCommandComplete;
	 * clearing it ends run's inner loop.
	 */
	private boolean clientConnected;
	private boolean commErrorOccurred;
	/**
	 * The comm timeout in force before the server started; cleanUp puts it back.
	 */
	private int oldTimeout;

	/**
	 * isCplConnected
	 *
	 * @return boolean
	 */
	public boolean isCplConnected() {
		return clientConnected;
	}

	/**
	 * startServer
	 *
	 * @param portNumber int
	 */
	public void startServer(int portNumber) {
		oldTimeout = MainApplication.progMgr.commInUse.getTimeout();
		this.portNumber = portNumber;

		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// A call made while a server thread already exists starts no second thread.
		if (serverThread == null) {
			commErrorOccurred = false;
			serverThread = new Thread(this);
			serverThread.start();
		}

	}

	/**
	 * stopServer
	 */
	public void stopServer() {
		if (serverThread != null) {
			// Interrupting does not end a blocked accept; clearing the field makes run's loop test
			// fail, and cleanUp closes the socket to unblock accept.
			serverThread.interrupt();
			serverThread = null;
		}
		cleanUp(); //closes the sockets; a pending serverSocket.accept() then
		// fails and the server thread ends.
	}

	/**
	 * run - run method used for running the serverThread
	 */
	public void run() {
		Thread t = Thread.currentThread();
		byte[] buff = null;
		CommCommand cmd = null;

		try {
			serverSocket = new ServerSocket(portNumber);

			// Loops only while this thread is still the registered server thread.
			while (serverThread == t) {
				MainApplication.mainFrame.configPanel.setCplConnected(false);
				clientSocket = serverSocket.accept();
				// If a comm error occurred while accept was waiting, the client just accepted is
				// dropped and the loop ends.
				if (commErrorOccurred)
					break;
				outStr = clientSocket.getOutputStream();
				inStr = clientSocket.getInputStream();
				clientConnected = true;
				clientRxTimer.start();
				// A 5 second comm timeout applies while a client is connected; cleanUp restores
				// the saved one.
				if (oldTimeout != 5000)
					MainApplication.progMgr.setCommTimeout(5000);
				MainApplication.mainFrame.configPanel.setCplConnected(true);
				while (clientConnected) { //until the client disconnects or times out
					int avail = 0;
					if (inStr == null)
						break;
					// available() returns 0 when nothing is buffered, so this drains what has
					// arrived without blocking. Each chunk restarts the 6 second timer.
					while ((avail = inStr.available()) != 0) {
						clientRxTimer.restart();
						buff = new byte[avail];
						inStr.read(buff);
						//send buffer to drive
						cmd = new CommCommand();
						cmd.buildPacket(buff,
								MainApplication.progMgr.ampInUse.getNodeId());
						cmd.setCommandName("Remote Command");
						sendCommand(cmd);
					}
					// The inner loop keeps polling, yielding between passes, until clientConnected
					// becomes false.
					Thread.yield();
				}
			}
			cleanUp();
		} catch (IOException ex) {
			cleanUp();
		}

	}

	/**
	 * cleanUp
	 */
	private void cleanUp() {

		// Each reference is set to null after closing, so a second call, from stopServer and run
		// both, skips what is already closed.
		clientRxTimer.stop();
		MainApplication.progMgr.setCommTimeout(oldTimeout);
		try {
			if (outStr != null) {
				outStr.close();
				outStr = null;
			}
			if (inStr != null) {
				inStr.close();
				inStr = null;
			}
			if (clientSocket != null) {
				clientSocket.close();
				clientSocket = null;
			}
			if (serverSocket != null) {
				serverSocket.close();
				serverSocket = null;
			}
		} catch (IOException ex1) {
		}
	}

	/*
	 * forwards the response of a completed command to the remote client
	 */
	protected synchronized void handleCommandComplete(CommCommand cmd) {
		// Synchronized so replies from separate completions do not interleave on the stream. A
		// write failure ends the current session in run.
		byte[] rxData = cmd.getRxPacket();
		try {
			//send response to remote
			outStr.write(rxData);
		} catch (IOException ex) {
			clientConnected = false;
		}
	}

	protected void commErrorOccurred() {
		serverThread = null;
		commErrorOccurred = true;
		// Queued commands are dropped, and clearing serverThread stops run from accepting again.
		sendList.clear();
		MainApplication.mainFrame.configPanel.setCplConnected(false);
	}

	private class ReceiveTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// Runs on the Swing event thread once 6000 ms pass without a restart. Swing timers
			// repeat by default, so the timer is stopped here.
			clientConnected = false;
			clientRxTimer.stop();
		}
	}

}
