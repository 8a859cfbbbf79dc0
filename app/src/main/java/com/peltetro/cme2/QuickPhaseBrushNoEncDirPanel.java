package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * Step where the user holds Jog to turn the motor, then confirms the direction or flips the wiring
 * setting in parameter 78.
 */
public class QuickPhaseBrushNoEncDirPanel
		extends AutoPhasePanels {
	/** Creates new form QuickPhaseBrushNoEncDirPanel
	 */
	public QuickPhaseBrushNoEncDirPanel() {
		initComponents();
	}

	private double m_current = 0;
	private String m_savedCp, m_savedCi;
	protected short m_motorWiring;
	private boolean m_jogging = false;

	/**
	 * Called on visibility change.  When panel is
	 * set to not visible, timer is cleared and observers
	 * who need errors or command complete notification are removed.
	 */
	public void setVisible(boolean bool) {
		// Showing the panel registers observers, zeroes parameters 2 and 177 and starts the status
		// timer. Next stays disabled until the direction question is answered. Hiding removes the
		// observers and the timer.
		if (bool == true) {
			init();
			nextButton.setEnabled(false);
		}
		else {
			stopTimerAndRemoveObsers();
		}
		super.setVisible(bool);
	}

	/**
	 * Called when step is loaded.
	 * The panel will set up EDS parameters needed for test and start it.
	 */
	public void start() {
		// The parent's start runs first. Parameter 78 must parse as a short, or start throws
		// NumberFormatException.
		super.start();

		/*
		 * Get Amp values that will be changed to restore later.
		 */
		m_current = MyDouble.parseDouble(testCurrent);
		// Parameters 0 and 1 are saved because jogRight overwrites them. stopJog writes these
		// values back.
		m_savedCp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0, (short) 0);
		m_savedCi = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 1, (short) 0);

		/*
		 * Disable amp.
		 */
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

		/*
		 * Get current motor wiring setting.
		 */
		m_motorWiring =
				Short.parseShort(
						MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));

		setStatusTextArea("Checking motor positive direction.\n");
	}

	/**
	 * This method is called when step is unloaded.
	 */
	public void stop() {
		setStatusTextArea("Test stopped.\n");
	}

	/**
	 * Stop timer, and delete local observers.
	 */
	private void stopTimerAndRemoveObsers() {
		// Called on hide, on Next and after an error.
		stopMonitorTimer();
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
	}

	private void init() {
		//add error observer to notifier in ProgramManager
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

		// A new 125 ms timer is created each time the panel is shown.
		m_paramMonitorTimer = new Timer(125, new StatusTimerListener());

		sendParameter((short) 2, "0", (short) 0);
		sendParameter((short) 177, "0", (short) 0);

		startMonitorTimer();
	}

	/*
	 * Jog is done with the current loop instead of the microstep function.
	 */
	private void jogRight() {
		// Parameters 0 and 1 are set to 0 and 1 for the jog, and the current is set before the amp
		// is enabled.
		sendParameter((short) 0, "0", (short) 0);
		sendParameter((short) 1, "1", (short) 0);

		//Set current to testCurrent.
		sendParameter((short) 2, Double.toString(
				m_current), (short) 37);

		//Enable amp and jog.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
	}

	private void stopJog() {
		// Disable first, then zero the current, then restore parameters 0 and 1, which is the
		// reverse of jogRight.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		sendParameter((short) 2, "0", (short) 0);

		//Set saved parameters back to what they were.
		sendParameter((short) 0, m_savedCp, (short) 0);
		sendParameter((short) 1, m_savedCi, (short) 0);

		int userResponse = CmeMsgBox.displayYesNoCancelDialog("Did the motor move in the direction\nyou consider positive?", "Motor Wiring");

		// 0 is Yes and 1 is No. Any other answer, such as Cancel, changes nothing and leaves Next
		// disabled, so the user must jog again.
		switch (userResponse) {
			case 0:
				//Direction confirmed, allow going on to next step.
				nextButton.setEnabled(true);
				break;
			case 1:
				//Change state of motor wiring, and write change to amp.
				if (m_motorWiring == 1) {
					m_motorWiring = 0;
				}
				else {
					m_motorWiring = 1;
				}
				sendParameter((short) 78, Short.toString(m_motorWiring), (short) 0);

				nextButton.setEnabled(true);
				break;
		}
	}

	/**
	 * true disables the Jog button and false enables it.
	 */
	private void disableJogButtons(boolean error) {
		jogButton.setEnabled(!error);
	}

	/**
	 * Check periodically for status and fault bits.
	 */
	private class StatusTimerListener
			implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// Both parameters must parse as int, or this tick throws NumberFormatException.
			int eventStatus =
					Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
			int faultLatch =
					Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));
			if ( (eventStatus & 0x40070e3f) != 0 || (faultLatch & 0x5f3ff) != 0) {
				// 0x800 lies inside the 0x40070e3f mask, so this bit always passes the outer check
				// and gets the hardware-disabled message.
				if ( (eventStatus & 0x800) == 0x800) {
					status = "Amp disabled by hardware.\n";
				}
				else {
					status = "One or more faults present.\nView error log for details\n";
				}
				stopTestOnError();
			}
			else {
				// Each healthy tick keeps Jog enabled.
				disableJogButtons(false);
			}
		}
	}

	/**
	 * The timer has already set status before notification 1. Notification 5 then ends the step.
	 * Jog stays disabled until the panel is shown again and a new timer finds no faults.
	 */
	private void stopTestOnError() {
		disableJogButtons(true);
		phasingStepChangeNotifier.notifyObservers(new Integer(1));
		phasingStepChangeNotifier.notifyObservers(new Integer(5));
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		stopTimerAndRemoveObsers();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	//GEN-BEGIN:initComponents
	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		instructionTextArea = new JTextArea();
		titleLabel = new JLabel();
		jogButton = new JButton();
		nextButton = new JButton();

		instructionTextArea.setColumns(20);
		instructionTextArea.setFont(new Font("Dialog", Font.PLAIN, 13));
		instructionTextArea.setLineWrap(true);
		instructionTextArea.setRows(5);
		instructionTextArea.setText(
				"Use the Jog buttons to move the motor and observe the motor direction.    \n\nPress next when done. ");
		instructionTextArea.setBorder(null);
		jScrollPane1.setViewportView(instructionTextArea);

		titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		titleLabel.setText("Set Motor Positive Direction");

		jogButton.setText("Jog ");
		// Jog runs only while the mouse is held down. Pressing starts it, and releasing stops it
		// and asks about the direction.
		jogButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				if (jogButton.isEnabled()) {
					m_jogging = true;
					jogButtonMousePressed(evt);
				}
			}

			public void mouseReleased(MouseEvent evt) {
				if (m_jogging) {
					m_jogging = false;
					jogButtonMouseReleased(evt);
				}
			}
		});

		jogButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jogButtonActionPerformed(evt);
			}
		});

		nextButton.setText("Next");
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				nextButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					 .addGap(140, 140, 140)
					 .addComponent(jogButton)
					 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGroup(layout.createSequentialGroup()
					 .addContainerGap()
					 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					 .addGroup(layout.createSequentialGroup()
						  .addGap(183, 183, 183)
						  .addComponent(nextButton))
						  .addGroup(layout.createSequentialGroup()
						  .addComponent(titleLabel)
						  .addGap(149, 149, 149))
						  .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.
							   PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE))
					 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					 .addContainerGap()
					 .addComponent(titleLabel)
					 .addGap(18, 18, 18)
					 .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.
						  DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					 .addGap(18, 18, 18)
					 .addComponent(jogButton)
					 .addGap(18, 18, 18)
					 .addComponent(nextButton)
					 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	//GEN-END:initComponents

	private void jogButtonMousePressed(MouseEvent evt) {//GEN-FIRST:event_jogButtonMousePressed
		jogRight();
	}//GEN-LAST:event_jogButtonMousePressed

	private void jogButtonMouseReleased(MouseEvent evt) {//GEN-FIRST:event_jogButtonMouseReleased
		stopJog();
	}//GEN-LAST:event_jogButtonMouseReleased

	private void jogButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jogButtonActionPerformed
		// button function is handled with mouse clicks
	}//GEN-LAST:event_jogButtonActionPerformed

	private void nextButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nextButtonActionPerformed
		// The timer and observers are removed before notification 0, so no later fault check can
		// end the step after it is confirmed.
		stopTimerAndRemoveObsers();
		setStatusTextArea("Motor positive direction confirmed.\n");
		phasingStepChangeNotifier.notifyObservers(new Integer(0));
	}//GEN-LAST:event_nextButtonActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JScrollPane jScrollPane1;
	private JTextArea instructionTextArea;
	private JLabel titleLabel;
	private JButton jogButton;
	private JButton nextButton;
	// End of variables declaration//GEN-END:variables

}
