/*
 * Runs the "Current Loop" window: hardware-enable and fault LEDs, a bus-voltage readout, a reset
 * button, and one ILoopAxisPanel per amplifier axis built when the window is shown. While it is
 * open, a 500 ms Swing timer reads the cached parameters 164 and 160 to colour the LEDs and
 * requests parameter 30, which updateGUI writes into the voltage readout. Completed commands for
 * parameters 0 and 1 are passed on to the oscilloscope frame. Reset stops the timer, and
 * refreshScreen starts it again.
 */
package com.peltetro.cmelite;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;
import com.peltetro.cme2.SaveDataDialog;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class ILoopFrame extends CME2Frame {
	short numberOfAxis = 1;

	ILoopAxisPanel iLoopAxisPanel = null;
	/**
	 * Rebuilt in show with one panel per axis, indexed by axis number.
	 */
	JPanel[] panelArray;

	JLabel hardwareEnableLabel = new JLabel();
	JLabel ledHardwareEnable = new JLabel();
	JLabel busVoltageValue = new JLabel();
	JLabel busVoltageLabel = new JLabel();
	JLabel busVolUnitsLabel = new JLabel();
	JLabel ledFault = new JLabel();
	JLabel faultLabel = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JButton resetButton = new JButton();
	/**
	 * The axis index picks the channel letter, so axis 0 is titled "ChA" and axis 1 "ChB".
	 */
	private final String[] channelNames = { "A", "B", "C", "D" };

	public ILoopFrame(MainFrame mf) {
		super(mf);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void jbInit() throws Exception {
		super.jbInit();
		this.getContentPane().setLayout(gridBagLayout3);
		this.setTitle("Current Loop");

		hardwareEnableLabel.setText("Hardware Enable:");

		ledHardwareEnable.setBorder(null);
		ledHardwareEnable.setMaximumSize(new Dimension(5, 5));
		ledHardwareEnable.setMinimumSize(new Dimension(5, 5));
		ledHardwareEnable.setPreferredSize(new Dimension(5, 5));
		ledHardwareEnable.setIcon(mainFrame.LoadImage("ledgreen.gif"));

		busVoltageValue.setPreferredSize(new Dimension(40, 20));
		busVoltageValue.setHorizontalAlignment(SwingConstants.TRAILING);
		busVoltageValue.setOpaque(true);
		busVoltageValue.setMinimumSize(new Dimension(40, 20));
		busVoltageValue.setMaximumSize(new Dimension(40, 20));
		busVoltageValue.setForeground(Color.green);
		busVoltageValue.setBackground(Color.black);

		busVolUnitsLabel.setText("V");

		ledFault.setIcon(mainFrame.LoadImage("ledgreen.gif"));
		ledFault.setPreferredSize(new Dimension(5, 5));
		ledFault.setMinimumSize(new Dimension(5, 5));
		ledFault.setMaximumSize(new Dimension(5, 5));

		faultLabel.setText("Fault");
		busVoltageLabel.setText("Bus Voltage");
		resetButton.setText("Reset");
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetButton_actionPerformed(e);
			}
		});

		// Top rows hold the LEDs in column 0 with their labels in column 1, and bus voltage and
		// Reset in columns 2 and 3. Row 2 is left for the axis panels added in show, and Close is
		// in row 3.
		this.getContentPane().add(
				closeButton,
				new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 40, 7, 8), 0, 0));
		this.getContentPane().add(
				ledHardwareEnable,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(19, 31, 0, 0), 2, 12));
		this.getContentPane().add(
				hardwareEnableLabel,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 10, 0, 60), 0, 0));
		this.getContentPane().add(
				ledFault,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(6, 31, 0, 0), 2, 13));
		this.getContentPane().add(
				faultLabel,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 14, 0, 59), 74, 0));
		this.getContentPane().add(
				busVoltageValue,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 6, 0, 0), 0, 0));
		this.getContentPane().add(
				busVoltageLabel,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 20, 0, 0), 0, 0));
		// The units label shares grid cell (3, 0) with the voltage value; its 55-pixel left inset
		// places it after the 40-pixel-wide readout.
		this.getContentPane().add(
				busVolUnitsLabel,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 55, 0, 8), 0, 0));
		this.getContentPane().add(
				resetButton,
				new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(8, 0, 0, 0), 0, 0));
	}

	/**
	 * A second show on a visible window only brings it forward. Without this early return, the
	 * observers, axis panels, key listeners and timer would be added a second time.
	 */
	public void show() {
		if (isVisible()) {
			super.show();
			return;
		}

		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);
		mainFrame.amplifierInUse.refreshScreenObservable().addObserver(
				refreshScreenObsrv);

		// Each axis gets a panel two columns wide in row 2, placed at column i * 2, so two axes
		// fill columns 0 to 3.
		numberOfAxis = mainFrame.amplifierInUse.features.getAxisCount();
		panelArray = new JPanel[numberOfAxis];
		for (short i = 0; i < numberOfAxis; ++i) {
			String axisTitle = new StringBuffer().append("Ch").append(
					channelNames[i]).toString();

			panelArray[i] = new ILoopAxisPanel(mainFrame, axisTitle, i);

			this.getContentPane().add(
					panelArray[i],
					new GridBagConstraints(i * 2, 2, 2, 1, 1.0, 1.0,
							GridBagConstraints.WEST,
							GridBagConstraints.BOTH, new Insets(10, 9, 0,
									22), 0, 0));
			panelArray[i].setVisible(true);
		}

		addKeyListeners(getContentPane().getComponents());

		this.pack();

		// A new timer is made on every first show and started only after the window is visible, so
		// the first poll runs against a laid-out window.
		m_eventStatusTimer = new Timer(EVENT_STATUS_TIMER_RATE,
				new EventStatusTimerListener());

		super.show();

		m_eventStatusTimer.start();
	}

	/**
	 * Releases what show registered: both observers, the key listeners and the timer. The axis
	 * panels are only hidden here, and show creates new ones next time.
	 */
	public void dispose() {
		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier
				.deleteObserver(cmdCompleteObsrv);
		mainFrame.amplifierInUse.refreshScreenObservable().deleteObserver(
				refreshScreenObsrv);

		removeKeyListeners(getContentPane().getComponents());

		for (int i = 0; i < numberOfAxis; ++i)
			panelArray[i].setVisible(false);

		m_eventStatusTimer.stop();

		super.dispose();
	}

	protected void updateGUI(short paramId, String newValue) {
		switch (paramId) {
		// bus voltage
		case 30:
			// The value string is shown as received, with the units in the separate label.
			busVoltageValue.setText(newValue);
			break;

		default:
			break;
		}
	}

	/**
	 * After the base handling, completions for parameters 0 and 1 are passed on to the
	 * oscilloscope frame, using the cached value in the command's units.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		super.handleCommandComplete(cmd);

		short paramId = cmd.getParameterId();

		switch (paramId) {
		case 0:
		case 1:
			mainFrame.oscopeFrame.updateGUI(paramId, mainFrame.amplifierInUse
					.getParameterLocalValue(paramId, cmd.getUnits()));
			break;

		default:
			break;
		}
	}

	private static final int EVENT_STATUS_TIMER_RATE = 500;

	// Polls fault latch and event status to drive the status LEDs
	private class EventStatusTimerListener implements ActionListener {
		/**
		 * Runs on the Swing event thread every EVENT_STATUS_TIMER_RATE milliseconds, so it may
		 * update the labels directly. Both values come from the local cache, so they must parse as
		 * decimal integers.
		 */
		public void actionPerformed(ActionEvent evt) {
			int m_faultLatch =
					Integer.parseInt(mainFrame.amplifierInUse
							.getParameterLocalValue(
									(short) 164, (short) 0));
			int m_eventStatus =
					Integer.parseInt(mainFrame.amplifierInUse
							.getParameterLocalValue(
									(short) 160, (short) 0));

			// The hardware-enable LED turns red when bit 0x800 of parameter 160 is set.
			if ((m_eventStatus & 0x800) == 0x800)
				ledHardwareEnable.setIcon(mainFrame.LoadImage("ledred.gif"));
			else
				ledHardwareEnable.setIcon(mainFrame.LoadImage("ledgreen.gif"));

			int mask = 0x4007f;

			// The fault LED is green only when parameter 164 is zero and no bit of 0x4007f is set
			// in parameter 160. With 164 = 0 and 160 = 0x800, the fault LED stays green while the
			// enable LED is red.
			if (m_faultLatch == 0 && (m_eventStatus & mask) == 0)
				ledFault.setIcon(mainFrame.LoadImage("ledgreen.gif"));
			else
				ledFault.setIcon(mainFrame.LoadImage("ledred.gif"));

			// Requests a new parameter 30 on every tick, with units argument 0x05, so the voltage
			// readout keeps updating while the timer runs.
			getParamFromAmp((short) 30, (short) 0x05);
		}
	}

	void resetButton_actionPerformed(ActionEvent e) {
		int userResponse =
				CmeMsgBox.displayYesNoCancelDialog(
								this,
								"Do you want to save your working data before\nresetting the amplifier?",
								"Reset Amplifier");
		// YES opens the modal save dialog, which blocks until closed, and then resets. NO resets
		// without saving. CANCEL returns, leaving the timer running.
		switch (userResponse) {
		case JOptionPane.YES_OPTION: {
			SaveDataDialog saveData =
					new SaveDataDialog(this, "Save Amplifier Data", true);
			saveData.pack();
			saveData.setLocation(Utility.getCenterScreenLoc(getSize(),
					saveData.getSize(), getLocation()));
			saveData.show();
			break;
		}

		case JOptionPane.CANCEL_OPTION:
			return;
		}

		// Polling stops before the reset and starts again only through refreshScreen.
		m_eventStatusTimer.stop();

		mainFrame.programMgr.resetAmplifier();
	}

	private Timer m_eventStatusTimer;

	/**
	 * Restarts polling after a reset stopped it. The isRunning check leaves an already running
	 * timer alone.
	 */
	protected void refreshScreen() {
		super.refreshScreen();
		if (!m_eventStatusTimer.isRunning()) {
			m_eventStatusTimer.start();
		}
	}
}
