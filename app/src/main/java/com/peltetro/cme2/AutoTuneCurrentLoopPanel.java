/*
 * Runs the current-loop step of an auto-tune wizard: it shows the drive's current-loop gains Cp
 * and Ci, lets the user pick the first move direction, and starts, stops or abandons a tuning run.
 * Showing the panel saves the starting gains, registers observers and starts a 125 ms status
 * timer; hiding it disables the amplifier, removes those observers, stops the timer and disposes
 * the tuning frame. Each timer tick reads status parameters and moves m_state between ready and
 * motion-prevented. The protected setters and finishedTuning let outside code post status, new
 * gains and the final result, while Next, Finish and Cancel hand control back to the owning
 * dialog.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AutoTuneCurrentLoopPanel extends CME2Panel {
	/**
	 * The four LED icons are loaded each time the panel is shown, so they are null until the first
	 * setVisible(true). grayLed is loaded from blueDotM.gif and marks both the idle Ready state
	 * and a stopped test.
	 */
	private ImageIcon redLed;
	private ImageIcon greenLed;
	private ImageIcon yellowLed;
	private ImageIcon grayLed;
	/**
	 * Cp and Ci strings as read from parameters 0 and 1 when the panel is shown or Start is
	 * pressed; Stop and F12 write them back to the drive. They stay "0" until the panel is first
	 * shown.
	 */
	private String m_savedCp = "0";
	private String m_savedCi = "0";
	
	private AutoTuneDialog autoTuneDialog = null;

	/**
	 * Swing Timer delay in milliseconds, so the status parameters are polled eight times a second.
	 */
	protected static final int STATUS_TIMER_RATE = 125;

	/**
	 * Current test state, read by the timer listener and by setNewCpValue. The timer resets the
	 * display to Ready only from STATE_READY or STATE_MOTION_PREVENTED, so any other value leaves
	 * the status on screen untouched.
	 */
	protected byte m_state;

	protected static final byte STATE_READY = 0;

	/**
	 * The only state in which setNewCpValue changes the gains.
	 */
	protected static final byte STATE_INITIAL_MOVE = 1;

	protected static final byte STATE_TEST_DONE = 2;

	/**
	 * Set by the timer while an abort condition holds; it keeps stopTest from running again on
	 * every tick and makes the Stop button do nothing.
	 */
	protected static final byte STATE_MOTION_PREVENTED = 3;

	protected static final byte STATE_STOP_TEST = 4;
    
	/**
	 * Shown whenever the panel returns to the idle Ready state.
	 */
	private static final String INIT_TEXT = "Select initial move direction, then\npress start to tune current loop.";
	private AutoTuneCurrentLoopFrame autoTuneCurrentLoopFrame;
    
    /**
     * The monitor timer is built before initComponents and the frame after it, so the frame
     * receives a panel whose widgets already exist.
     */
    public AutoTuneCurrentLoopPanel(AutoTuneDialog dialog) {
    	autoTuneDialog = dialog;
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        initComponents();
        autoTuneCurrentLoopFrame = new AutoTuneCurrentLoopFrame(this);
    }
    
    /**
     * Showing and hiding are where the panel takes and releases everything it holds: observers,
     * the monitor timer, key listeners and the tuning frame. Each hide undoes what the matching
     * show set up, so anything added to one branch needs its counterpart in the other.
     */
    @Override
    public void setVisible(boolean visible) {
		if (visible) {
			redLed = MainApplication.mainFrame.LoadImage("redDotM.gif");
			greenLed = MainApplication.mainFrame.LoadImage("greenDotM.gif");
			yellowLed = MainApplication.mainFrame.LoadImage("yellowDotM.gif");
			grayLed = MainApplication.mainFrame.LoadImage("blueDotM.gif");
			statusTextArea.setText(INIT_TEXT);
			statusLed.setIcon(grayLed);
			ledLabel.setText("Ready");
							
			// With more than one wizard panel this step offers Skip, later Next; a single-panel
			// dialog offers Finish instead.
			if (autoTuneDialog.panelArray.length > 1) {
				finishButton.setVisible(false);
				nextSkipButton.setVisible(true);
			} else {
				nextSkipButton.setVisible(false);
				finishButton.setVisible(true);
			}
			
			// Re-enable the controls on each show, since a previous run may have left them
			// disabled through setButtonsEnabled(false).
			nextSkipButton.setEnabled(true);
			finishButton.setEnabled(true);
			startButton.setEnabled(true);
			initialMoveCheckBox.setEnabled(true);
			
			// The button starts as Skip and only becomes Next after finishedTuning reports Done.
			nextSkipButton.setMnemonic('k');
			nextSkipButton.setText("Skip");
			// save current loop gains
			m_savedCp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0, (short)0);
			// The saved strings also seed the labels, so the panel opens with the drive's present
			// gains instead of the placeholder text from initComponents.
			cpValueLabel.setText(m_savedCp);
			m_savedCi = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)1, (short)0);
			ciValueLabel.setText(m_savedCi);
			// These two observers are the same ones the hide branch removes.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			startMonitorTimer();
			// READY lets the timer either keep the Ready display or switch to motion-prevented on
			// its next tick.
			m_state = STATE_READY;
			addKeyListeners(this.getComponents());
		} else {
			// TEST_DONE is neither READY nor MOTION_PREVENTED, so a tick that still arrives cannot
			// redraw the Ready display while the panel is being torn down.
			m_state = STATE_TEST_DONE; 
			disableAmp();
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			stopMonitorTimer();
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			removeKeyListeners(this.getComponents());
			autoTuneCurrentLoopFrame.dispose();
		}
		super.setVisible(visible);
     	// Focus is requested only after the panel itself is visible, because Swing does not give
     	// focus to a component that is not showing.
     	if (visible) {
    		startButton.requestFocus();
    	}
	}
    
    /**
     * All amplifier disabling from this panel goes through the owning dialog.
     */
    protected void disableAmp() {
    	autoTuneDialog.disableAmp();
    }
    
	/**
	 * Runs on each timer tick. It parses parameter 160 as event status and parameter 164 as
	 * faultLatch with Integer.parseInt, so a non-numeric value throws inside the timer callback.
	 * Any set bit in eventStatus & 0x70E3F or faultLatch & 0x3FF counts as an abort condition;
	 * entering that condition calls stopTest, later ticks only refresh the message, and once all
	 * bits clear the panel returns to Ready.
	 */
	private class StatusTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// get event status parameter
			int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160, (short)0)); 
			// Limit bits are filtered by the chosen direction. Example: eventStatus 0x200 with the
			// checkbox cleared becomes 0, no abort is seen and Start stays usable; with the
			// checkbox ticked 0x200 survives, lies inside the abort mask and reaches the
			// limit-switch branch below.
			if (((eventStatus & 0x200) == 0x200) && (!initialMoveCheckBox.isSelected())) {
				eventStatus &= ~0x200; // if moving negative, ignore positive limit switch
			}
			if (((eventStatus & 0x400) == 0x400) && (initialMoveCheckBox.isSelected())) {
				eventStatus &= ~0x400; // if moving positive, ignore negative limit switch
			}
			int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)164, (short)0));
			// Start stays disabled while any condition holds; the branches below choose the
			// message in priority order: amp disabled, then limit switch, then any other fault.
			if (((eventStatus & 0x70E3F) != 0) || ((faultLatch & 0x3FF) != 0)) { // event abort error
				startButton.setEnabled(false);
				if ((eventStatus & 0x800) == 0x800) { // amp disabled
					// Only the move into motion-prevented calls stopTest, which disables the amp
					// and re-enables the other buttons; afterwards each tick just rewrites the
					// message and red LED. stopTest sets the label to Ready, so Not Ready is
					// written after it.
					if (m_state != STATE_MOTION_PREVENTED) {
						stopTest("Amp disabled by hardware.");
						ledLabel.setText("Not Ready");
					} else {
						statusTextArea.setText("Amp disabled by hardware.");
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
					}
				} else if ((eventStatus & 0x600) != 0) { // limit switch active 
					if  (m_state != STATE_MOTION_PREVENTED) {
						stopTest("Limit switch is active.");
						ledLabel.setText("Not Ready");
					} else {
						statusTextArea.setText("Limit switch is active.");
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
					}
				} else { // active fault present
					if  (m_state != STATE_MOTION_PREVENTED) {
						ledLabel.setText("Not Ready"); 
						stopTest("One or more faults present.\nView error log for details");
					} else {
						statusTextArea.setText("One or more faults present.\nView error log for details.");
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
					} 
				}
				// Set after the messages so the checks above still see the state from before this
				// tick.
				m_state = STATE_MOTION_PREVENTED;
			} else if ((m_state ==  STATE_MOTION_PREVENTED) || (m_state == STATE_READY)) {
					m_state = STATE_READY;
					statusTextArea.setText(INIT_TEXT);
					statusLed.setIcon(grayLed);
					ledLabel.setText("Ready");
					startButton.setEnabled(true);
			}    	
		}
	}
	
	/**
	 * Common end of a run: disables the amp, shows the message with the gray LED and Ready, and
	 * re-enables Next/Skip, Finish, Cancel and the direction checkbox. It leaves the Start button
	 * as it is, so callers set it themselves.
	 */
	private void stopTest(String statusMsg) {
		disableAmp();
        statusTextArea.setText(statusMsg);
		statusLed.setIcon(grayLed);
		ledLabel.setText("Ready");
		setButtonsEnabled(true);
	}
	
	protected void setStatusText(String text) {
		statusTextArea.setText(text);	
	}

	protected String getCpVal() {
		return(cpValueLabel.getText());

	}
	
	protected void setCpLabelValue(String val) {
		cpValueLabel.setText(val);
	}
	
	protected void setCiLabelValue(String val) {
		ciValueLabel.setText(val);
	}
	
	/**
	 * Receives the outcome of a run. Any text other than "Done", compared ignoring case, goes on
	 * the LED label in red and the status text is left as it was; "Done" shows the bandwidth and
	 * turns Skip into Next. Example: ("done", 850) with Next visible shows "Bandwidth 850 Hz" and
	 * the velocity-loop prompt. Buttons are re-enabled either way.
	 */
	protected void finishedTuning(String text, int bandwidth) {
		String doneText = "\nPress finish to save tuning\nvalues and exit.";
		if (nextSkipButton.isVisible()) {
			doneText = "\nPress next to tune velocity loop.";
		}
		if (text.compareToIgnoreCase("Done") != 0) {
			ledLabel.setText(text);
			statusLed.setIcon(redLed);
		} else {
			statusTextArea.setText("Bandwidth " + bandwidth + " Hz" + doneText);
			statusLed.setIcon(greenLed);
			ledLabel.setText("Done");
			nextSkipButton.setMnemonic('n');
			nextSkipButton.setText("Next");
		} 
		setButtonsEnabled(true);
	}
	
	/**
	 * Parses the dialog's calculated Cp as an int; a non-numeric string throws
	 * NumberFormatException.
	 */
	protected int getCalculateCpValue() {
		return(Integer.parseInt(autoTuneDialog.calculateValues.getCp()));
	}
	
	/**
	 * Goes through setNewCpValue, so it has no effect outside STATE_INITIAL_MOVE.
	 */
	protected void setDefaultCurrentGains() {
		setNewCpValue(Integer.parseInt(autoTuneDialog.calculateValues.getCp()));
	}
	
	/**
	 * Rounds Cp, derives Ci as round(Cp × CiScale × 2), shows both and sends them as parameters 0
	 * and 1. Example: 1234.6 rounds to 1235; with a CiScale of 0.25, Ci is 1235 × 0.25 × 2 =
	 * 617.5, which Math.round makes 618. The strings sent are the label texts, so display and
	 * drive hold the same values.
	 */
	protected void setNewCpValue(double value) {
		if (m_state != STATE_INITIAL_MOVE) {
			return;
		}
		value = Math.round(value);
		cpValueLabel.setText(String.valueOf((int)value));
		value *= ((double)autoTuneDialog.calculateValues.getCiScale());    	// calculates ci
		value *= 2;
		value = Math.round(value);
		ciValueLabel.setText(String.valueOf((int)value));
		// update drive with new values
		autoTuneDialog.sendParam((short)0,cpValueLabel.getText(),(short)0);
		autoTuneDialog.sendParam((short)1,ciValueLabel.getText(), (short)0);
	}
	
	/**
	 * Start and Stop are not in this set, so a running test can still be stopped and Start keeps
	 * whatever state its caller gave it.
	 */
	private void setButtonsEnabled(boolean enabled) {
		nextSkipButton.setEnabled(enabled);
		finishButton.setEnabled(enabled);
		cancelButton.setEnabled(enabled);
		initialMoveCheckBox.setEnabled(enabled);
	}
	
	/**
	 * Sends the saved strings to the drive and then to the labels, undoing any gains written by
	 * setNewCpValue during the run.
	 */
	private void restoreGainValues() {
		autoTuneDialog.sendParam((short)0,m_savedCp,(short)0);
		autoTuneDialog.sendParam((short)1,m_savedCi, (short)0);
		cpValueLabel.setText(m_savedCp);
		ciValueLabel.setText(m_savedCi);
	}
	
	/**
	 * Called when Start is pressed, so Stop restores the gains in force at the start of that run
	 * rather than those from when the panel was shown.
	 */
	private void saveGainValues() {
		m_savedCp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0, (short)0);
		m_savedCi = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)1, (short)0);
	}
	/**
	 * Returns the dialog's direction flag, which the checkbox handler keeps in step with the
	 * checkbox.
	 */
	protected boolean getIsOffsetPositive() {
		return(autoTuneDialog.m_firstMovePositive);	
	}

	/**
	 * F12 acts like Stop without Stop's motion-prevented check, so it restores gains and enables
	 * Start even while an abort condition holds; the next tick then calls stopTest again and
	 * returns to motion-prevented with Start disabled. The key event is always passed on to the
	 * superclass.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F12) {
			restoreGainValues();
			m_state = STATE_STOP_TEST;
			startButton.setEnabled(true);
        	stopTest("Operation canceled by user.\nCurrent loop gain values\nreset to start values.");
		}
		super.keyPressed(e);
	}
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The panel is fixed at 450×210, with the gains box, direction checkbox and Start/Stop on
        // the left and the status LED, message area and wizard buttons on the right. Placeholder
        // texts such as "32768" and "jLabel3" are replaced when the panel is shown.
        jCheckBox1 = new JCheckBox();
        startButton = new JButton();
        stopButton = new JButton();
        initialMoveCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        statusLed = new JLabel();
        ledLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        statusTextArea = new JTextArea();
        nextSkipButton = new JButton();
        finishButton = new JButton();
        cancelButton = new JButton();
        jPanel2 = new JPanel();
        cpLabel = new JLabel();
        cpValueLabel = new JLabel();
        ciLabel = new JLabel();
        ciValueLabel = new JLabel();

        jCheckBox1.setText("jCheckBox1");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        setMaximumSize(new Dimension(450, 210));
        setMinimumSize(new Dimension(450, 210));
        setPreferredSize(new Dimension(450, 210));
        startButton.setMnemonic('s');
        startButton.setText("Start");
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        stopButton.setMnemonic('t');
        stopButton.setText("Stop");
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        initialMoveCheckBox.setMnemonic('i');
        // Checked by default, meaning the first move is positive; the timer reads the same
        // checkbox to decide which limit switch to ignore.
        initialMoveCheckBox.setSelected(true);
        initialMoveCheckBox.setText("Inital Move Positive");
        initialMoveCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        initialMoveCheckBox.setMargin(new Insets(0, 0, 0, 0));
        initialMoveCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                initialMoveCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Current Loop Tune");
        jPanel1.setMaximumSize(new Dimension(100, 100));
        statusLed.setFocusable(false);
        statusLed.setMaximumSize(new Dimension(13, 13));
        statusLed.setMinimumSize(new Dimension(13, 13));
        statusLed.setPreferredSize(new Dimension(13, 13));
        ledLabel.setText("jLabel3");
        statusTextArea.setBackground(SystemColor.info);
        statusTextArea.setColumns(34);
        // Read-only and unfocusable, so only code writes the message area.
        statusTextArea.setEditable(false);
        statusTextArea.setFont(new Font("Courier", Font.PLAIN, 12));
        statusTextArea.setRows(3);
        statusTextArea.setAutoscrolls(false);
        statusTextArea.setFocusable(false);
        jScrollPane1.setViewportView(statusTextArea);

        nextSkipButton.setMnemonic('n');
        nextSkipButton.setText("Next");
        nextSkipButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextSkipButtonActionPerformed(evt);
            }
        });

        finishButton.setMnemonic('f');
        finishButton.setText("Finish");
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                finishButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(statusLed, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ledLabel))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)
                        .add(jPanel1Layout.createSequentialGroup()
                            .add(nextSkipButton)
                            .add(8, 8, 8)
                            .add(finishButton)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(cancelButton))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(statusLed, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(ledLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 47, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(finishButton)
                    .add(nextSkipButton)))
        );
        jPanel2.setBorder(BorderFactory.createTitledBorder("Gains"));
        cpLabel.setText("Cp:");
        cpLabel.setAutoscrolls(true);
        cpLabel.setMaximumSize(new Dimension(20, 18));
        cpLabel.setMinimumSize(new Dimension(20, 18));
        cpLabel.setPreferredSize(new Dimension(20, 18));
        cpValueLabel.setText("32768");
        ciLabel.setText("Ci:");
        ciLabel.setMaximumSize(new Dimension(16, 18));
        ciLabel.setMinimumSize(new Dimension(16, 18));
        ciLabel.setPreferredSize(new Dimension(16, 18));
        ciLabel.setRequestFocusEnabled(false);
        ciValueLabel.setText("jLabel2");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cpValueLabel)
                    .add(ciValueLabel))
                .addContainerGap(30, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cpValueLabel))
                .add(10, 10, 10)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ciValueLabel)))
        );
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(startButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(stopButton))
                    .add(jLabel1)
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(initialMoveCheckBox))
                .add(17, 17, 17)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(33, 33, 33)
                                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(16, 16, 16)
                                .add(initialMoveCheckBox)
                                .addPreferredGap(LayoutStyle.RELATED, 25, Short.MAX_VALUE)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(startButton)
                                    .add(stopButton)))
                            .add(layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Copies the checkbox into the dialog's flag on each click; showing the panel does not set the
     * flag from the checkbox.
     */
    private void initialMoveCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_initialMoveCheckBoxActionPerformed
    	autoTuneDialog.m_firstMovePositive = initialMoveCheckBox.isSelected();
    }//GEN-LAST:event_initialMoveCheckBoxActionPerformed

    /**
     * Finish and Next both disable the amp and stop the timer before handing control to the
     * dialog, then reset the state to READY.
     */
    private void finishButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_finishButtonActionPerformed
    	disableAmp();
    	stopMonitorTimer();	
        autoTuneDialog.finishedTuning();
        m_state = STATE_READY;
    }//GEN-LAST:event_finishButtonActionPerformed

    /**
     * setVisible(false) disables the amp and stops the timer a second time, and also detaches the
     * observers and disposes the frame, before the dialog itself is disposed.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    	disableAmp();
    	stopMonitorTimer();
    	setVisible(false);
        autoTuneDialog.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void nextSkipButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nextSkipButtonActionPerformed
        disableAmp();
    	stopMonitorTimer();
        autoTuneDialog.setNextStep();
    	m_state = STATE_READY;
    }//GEN-LAST:event_nextSkipButtonActionPerformed

    /**
     * Ignored while motion is prevented; otherwise restores the gains saved at Start, enables
     * Start and ends the run with the cancel message.
     */
    private void stopButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stopButtonActionPerformed
        if (m_state != STATE_MOTION_PREVENTED) {
            restoreGainValues();
        	m_state = STATE_STOP_TEST;
        	startButton.setEnabled(true);
        	stopTest("Operation canceled by user.\nCurrent loop gain values\nreset to start values.");
        }
    }//GEN-LAST:event_stopButtonActionPerformed

    /**
     * Saves the current gains before starting the frame so Stop can return to them. During the run
     * Next, Finish, Cancel and the checkbox are disabled, the LED turns yellow and the message
     * area is cleared.
     */
    private void startButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startButtonActionPerformed
		m_state = STATE_READY;
        saveGainValues();
        autoTuneCurrentLoopFrame.start();
        setButtonsEnabled(false);
        statusLed.setIcon(yellowLed);
        ledLabel.setText("Testing");
        statusTextArea.setText("");
    }//GEN-LAST:event_startButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JLabel ciLabel;
    private JLabel ciValueLabel;
    private JLabel cpLabel;
    private JLabel cpValueLabel;
    private JButton finishButton;
    private JCheckBox initialMoveCheckBox;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel ledLabel;
    private JButton nextSkipButton;
    private JButton startButton;
    private JLabel statusLed;
    private JTextArea statusTextArea;
    private JButton stopButton;
    // End of variables declaration//GEN-END:variables

}
