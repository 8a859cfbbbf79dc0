/*
 * Drives the velocity-loop step of the auto-tune dialog: it shows the target bandwidth and current
 * Vp/Vi gains, starts and stops the test, and reports amplifier readiness. Showing the panel
 * snapshots the gains, registers observers, and starts a 125 ms timer. Each tick, the timer reads
 * the event status and fault latch and moves m_state between READY and MOTION_PREVENTED, disabling
 * Start while any masked bit is set. The test itself runs in AutoTuneVelocityLoopFrame, which
 * calls back through the protected accessors here to update labels, gains and the result. Stop,
 * F12, Back, Next, Finish and Cancel each disable the amp first, and hiding undoes everything the
 * show step set up.
 */
package com.peltetro.cme2;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel state is a small machine in m_state; the status timer, the buttons and
 * finishedTuning/setVadSettingsBad all read or write it, so a new state must be checked against
 * every branch that compares it.
 */
public class AutoTuneVelocityLoopPanel extends CME2Panel {

	/**
	 * Reset to true on every show and overwritten by checkVADSettingsOK; the status timer reads it
	 * to choose between the limit error and the 10mm prompt when returning to READY.
	 */
	private boolean VADSettingsOK = true;

	private ImageIcon redLed;

	private ImageIcon greenLed;

	private ImageIcon yellowLed;

	private ImageIcon grayLed;

	/**
	 * Snapshot of the amp's local value for parameter 39 as a string; it stays "0" until
	 * saveGainValues first runs, which setVisible(true) does before any Stop or F12 can restore
	 * it.
	 */
	private String m_savedVp = "0";

	/**
	 * Snapshot of parameter 40 taken in the same call as m_savedVp, so both always describe the
	 * same moment.
	 */
	private String m_savedVi = "0";

	/**
	 * Snapshot of parameter 49, written back only by restoreGainValues and never shown in a label.
	 */
	private String m_savedGainsScalor = "0";

	/**
	 * Owning dialog; it supplies the step navigation, the parameter writes, the amp disable, the
	 * limit restore and the calculated values used here.
	 */
	private AutoTuneDialog autoTuneDialog = null;

	/** The poll rate of the amp status */
	protected final static int STATUS_TIMER_RATE = 125;

	/**
	 * Current step state; the status timer only rewrites the UI when this is READY or
	 * MOTION_PREVENTED, and setNewVpValue acts only in INITIAL_MOVE.
	 */
	protected byte m_state;

	/**
	 * Idle and allowed to start; the timer keeps re-enabling Start and rewriting the prompt while
	 * in this state.
	 */
	protected final static byte STATE_READY = 0;

	protected final static byte STATE_MOTION_ERROR = 1;

	/**
	 * The only state in which setNewVpValue sends new gains.
	 */
	protected final static byte STATE_INITIAL_MOVE = 2;

	protected final static byte STATE_TEST_DONE = 3;

	/**
	 * Set by the timer while a fault or limit bit is present; Stop does nothing in this state.
	 */
	protected final static byte STATE_MOTION_PREVENTED = 4;

	/**
	 * Set by Stop, F12 and the limit check so that clear timer ticks leave the status text and the
	 * Start button alone.
	 */
	protected final static byte STATE_STOP_TEST = 5;

	private String vadErrorText = "The Auto Tune velocity and\naccel requirements exceed the\nvelocity loop limit settings.";

	/**
	 * Default prompt, restored by the timer whenever the amp is clear and the limit check has not
	 * failed.
	 */
	protected final static String tenMMMoveText = "Auto tune will attempt to make a\n"
			+ "10mm move. If your system is not \n"
			+ "capable of a 10mm move cancel now.\n\n"
			+ "Adjust target bandwidth then\n"
			+ "press start to tune velocity loop.";

	/**
	 * Built once in the constructor with this panel as its callback target, started by Start, and
	 * disposed when the panel is hidden.
	 */
	private AutoTuneVelocityLoopFrame autoTuneVelocityLoopFrame;

	private javax.swing.JButton backButton;

	private javax.swing.JSlider bandWidthSlider;

	private javax.swing.JButton cancelButton;

	private javax.swing.JLabel ciLabel;

	private javax.swing.JLabel cpLabel;

	private javax.swing.JButton finishButton;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JLabel jLabel3;

	private javax.swing.JPanel jPanel1;

	private javax.swing.JLabel ledLabel;

	private javax.swing.JButton nextSkipButton;

	private javax.swing.JButton startButton;

	private javax.swing.JLabel statusLed;

	private javax.swing.JTextArea statusTextArea;

	private javax.swing.JButton stopButton;

	private javax.swing.JLabel targeBWLabel;

	private javax.swing.JLabel viValueLabel;

	private javax.swing.JLabel vpValueLabel;

	/**
	 * The timer is built before initComponents and the frame after it, so the frame receives a
	 * panel whose controls already exist; nothing polls until setVisible(true) starts the timer.
	 */
	public AutoTuneVelocityLoopPanel(AutoTuneDialog dialog) {
		super();
		this.autoTuneDialog = dialog;
		m_paramMonitorTimer = new javax.swing.Timer(STATUS_TIMER_RATE,
				new StatusTimerListener());
		initComponents();
		this.autoTuneVelocityLoopFrame = new AutoTuneVelocityLoopFrame(this);
	}

	/**
	 * Showing resets every control and subscribes to amp notifications; hiding reverses that, so
	 * each show must be paired with a hide or the observers stay registered.
	 */
	@Override
	public void setVisible(boolean newState) {
		if (newState) {

			// A dialog with more than three panels has a later step, so Next/Skip is offered;
			// otherwise Finish ends the wizard from here.
			if (autoTuneDialog.panelArray.length > 3) {
				finishButton.setVisible(false);
				nextSkipButton.setVisible(true);
			} else {
				nextSkipButton.setVisible(false);
				finishButton.setVisible(true);
			}

			// The button is labelled Skip until a successful run, when finishedTuning renames it
			// Next.
			nextSkipButton.setMnemonic('k');
			nextSkipButton.setText("Skip");

			// setup Status LEDs
			VADSettingsOK = true;
			// The LED icons are reloaded on each show; grayLed is loaded from the blue image.
			redLed = MainApplication.mainFrame.LoadImage("redDotM.gif");
			greenLed = MainApplication.mainFrame.LoadImage("greenDotM.gif");
			yellowLed = MainApplication.mainFrame.LoadImage("yellowDotM.gif");
			grayLed = MainApplication.mainFrame.LoadImage("blueDotM.gif");
			statusLed.setIcon(grayLed);
			ledLabel.setText("Ready");

			// reset button states
			startButton.setEnabled(true);
			nextSkipButton.setEnabled(true);
			stopButton.setEnabled(true);
			backButton.setEnabled(true);
			finishButton.setEnabled(true);
			cancelButton.setEnabled(true);
			targeBWLabel.setEnabled(true);
			bandWidthSlider.setEnabled(true);
			statusTextArea.setText("");

			// Parameters 39 and 40 fill the Vp and Vi labels from the amp's local values, and
			// saveGainValues then takes the same readings as the restore point.
			vpValueLabel.setText(MainApplication.progMgr.ampInUse
					.getParameterLocalValue(
							(short) 39,
							(short) 0));
			viValueLabel.setText(MainApplication.progMgr.ampInUse
					.getParameterLocalValue(
							(short) 40,
							(short) 0));
			saveGainValues();
			// Registered on show and removed on hide, so each notifier holds this panel's
			// observers only while the panel is visible.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
					.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(
					commErrorObsrv);
			// Polling starts only after the labels and the snapshot are set, so the first tick
			// sees a consistent panel.
			startMonitorTimer();

			// set status window text to ready
			m_state = STATE_READY;
			statusTextArea.setText(tenMMMoveText);
			// Key listeners go on all child components so F12 reaches keyPressed whichever control
			// has focus.
			addKeyListeners(getComponents());
		} else {
			// Close dialog.
			m_state = STATE_TEST_DONE;
			this.disableAmp();
			MainApplication.progMgr.commErrorNotifier().deleteObserver(
					commErrorObsrv);
			stopMonitorTimer();
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
					.deleteObserver(cmdCompleteObsrv);
			removeKeyListeners(getComponents());
			// The test frame is disposed on every hide, including the hide inside Cancel.
			autoTuneVelocityLoopFrame.dispose();
		}
		// The focus request comes after the component is made visible, because Swing only gives
		// focus to a displayable, showing component.
		super.setVisible((newState));
		if (newState)
			startButton.requestFocus();
	}

	/**
	 * Runs on the Swing event thread every STATUS_TIMER_RATE ms; a non-numeric parameter value
	 * makes Integer.parseInt throw here.
	 */
	private class StatusTimerListener implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			int eventStatus = Integer
					.parseInt(MainApplication.progMgr.ampInUse
							.getParameterLocalValue(
									(short) 160, (short) 0));
			int faultLatch = Integer
					.parseInt(MainApplication.progMgr.ampInUse
							.getParameterLocalValue(
									(short) 164,
									(short) 0));
			// any warning event or latched fault prevents motion
			if (((eventStatus & 0x70e3f) != 0)
					|| ((faultLatch & 0x3ff) != 0)) {

				startButton.setEnabled(false);

				// Example: eventStatus 0x800 passes the 0x70e3f mask and takes this branch, so
				// Start is disabled and the hardware-disable message is shown.
				if ((eventStatus & 0x800) == 0x800) {
					// Once the state is MOTION_PREVENTED, later ticks only refresh the display;
					// they do not call stopTest again, so the amp disable and the limit restore
					// run once per fault episode.
					if (m_state == STATE_MOTION_PREVENTED) {
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
						statusTextArea.setText("Amp disabled by hardware.");
					} else {
						stopTest("Amp disabled by hardware.");
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
					}
				} else if ((eventStatus & 0x600) != 0) {
					if (m_state == STATE_MOTION_PREVENTED) {
						statusTextArea.setText("Limit switch is active.");
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
					} else {
						stopTest("Limit switch is active.");
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
					}
				} else {
					if (m_state == STATE_MOTION_PREVENTED) {
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
						statusTextArea.setText("One or more faults present.\nView error log for details.");
					} else {
						statusLed.setIcon(redLed);
						ledLabel.setText("Not Ready");
						stopTest("One or more faults present.\nView error log for details");
					}
				}
				// Set after the messages so the next tick takes the MOTION_PREVENTED branches.
				m_state = STATE_MOTION_PREVENTED;
			} else {
				// Only READY and MOTION_PREVENTED fall back to READY; INITIAL_MOVE, TEST_DONE and
				// STOP_TEST are left untouched, so a running test or a final message is not
				// overwritten.
				if (m_state == STATE_MOTION_PREVENTED
						|| m_state == STATE_READY) {
					m_state = STATE_READY;
					if (!VADSettingsOK) {
						statusTextArea.setText(vadErrorText);
					} else {
						statusTextArea.setText(tenMMMoveText);
					}
					startButton.setEnabled(true);
					statusLed.setIcon(grayLed);
					ledLabel.setText("Ready");
				}
			}
		}
	}

	/**
	 * Motion was stopped for some reason so show why and restore the VL limits.
	 */
	private void stopTest(String statusMsg) {
		disableAmp();
		autoTuneDialog.restoreVelocityLoopLimits();
		statusTextArea.setText(statusMsg);
		statusLed.setIcon(grayLed);
		ledLabel.setText("Ready");
		setButtonsEnabled(true);
	}

	protected void setStatusText(String text) {
		statusTextArea.setText(text);
	}

	protected int getBandWidthSlider() {
		return bandWidthSlider.getValue();
	}

	protected void setBandWidthSlider(int val) {
		bandWidthSlider.setValue(val);
	}

	protected String getVpVal() {
		return vpValueLabel.getText();
	}

	protected String getViVal() {
		return viValueLabel.getText();
	}

	/**
	 * Delegates to the dialog's calculated values; the panel keeps no copy.
	 */
	protected short getVelocityGainsScalor() {
		return autoTuneDialog.calculateValues.getVelocityGainsScalor();
	}

	protected void setVpLabelValue(String val) {
		vpValueLabel.setText(val);
	}

	protected void setViLabelValue(String val) {
		viValueLabel.setText(val);
	}

	protected double getEstimatedMass(double bandWidth, short vp) {
		return (autoTuneDialog.estimatedMass(bandWidth, vp));
	}

	/**
	 * Stores the mass and marks it found in one step, so the dialog never holds a value without
	 * the flag set.
	 */
	protected void setMassValue(double mass) {
		autoTuneDialog.setMassValue(mass);
		autoTuneDialog.setMassHasBeenFound(true);
	}

	/**
	 * Same pairing as setMassValue, for acceleration.
	 */
	protected void setAccel(double accel) {
		autoTuneDialog.setAccelValue(accel);
		autoTuneDialog.setAccelHasBeenFound(true);
	}

	/**
	 * Any result text other than "Done" (case ignored, so "done" also counts) is shown as a red
	 * LED label; success shows the bandwidth and turns Skip into Next. Both paths re-enable the
	 * controls and restore the velocity-loop limits.
	 */
	protected void finishedTuning(String text, int bw) {
		String doneText = "\nPress finish to save tuning\nvalues and exit.";
		// Next/Skip is visible only when setVisible found more than three panels, so the closing
		// hint follows that choice.
		if (nextSkipButton.isVisible()) {
			doneText = "\nPress next to tune position loop.";
		}

		if (text.compareToIgnoreCase("Done") != 0) {
			ledLabel.setText(text);
			statusLed.setIcon(redLed);
		} else {
			statusTextArea.setText("Bandwidth " + bw + " Hz" + doneText);
			statusLed.setIcon(greenLed);
			ledLabel.setText("Done");
			nextSkipButton.setMnemonic('n');
			nextSkipButton.setText("Next");
		}
		setButtonsEnabled(true);
		autoTuneDialog.restoreVelocityLoopLimits();
	}

	/**
	 * Short.parseShort throws on text that is not an integer in -32768..32767.
	 */
	protected short getCalculateVpValue() {
		return (Short.parseShort(autoTuneDialog.calculateValues.getVp()));
	}

	protected short getCalculateViValue() {
		return (Short.parseShort(autoTuneDialog.calculateValues.getVi()));
	}

	/**
	 * Set the new vel gains, deriving Vi from Vp by the Vi scale. Only done
	 * during the initial move.
	 * 
	 * @param value
	 *            the new Vp value
	 */
	protected void setNewVpValue(double value) {
		// Calls made outside INITIAL_MOVE are ignored, so nothing changes the gains once the
		// initial move has ended.
		double d;
		if (m_state != STATE_INITIAL_MOVE)
			return;

		/* round value for UI presentation */
		d = (double) Math.round(value);

		/* limit VP to 32767, not 32768 */
		if (d > 32767) {
			d = (double) 32767;
		}

		// Example: value 1234.6 rounds to 1235 and shows as "1235"; value 40000.2 is clamped to
		// 32767 first.
		vpValueLabel.setText(String.valueOf((int) d));

		/* scale VI from VP and VI units scaller */
		d = d / (autoTuneDialog.calculateValues.getViScale());
		d = (double) Math.round(d);
		viValueLabel.setText(String.valueOf((int) d));

		// The label text is sent, not the raw double, so the amp gets exactly the integers the
		// user sees.
		autoTuneDialog.sendParam((short) 39,
				vpValueLabel.getText(), (short) 0);
		autoTuneDialog.sendParam((short) 40,
				viValueLabel.getText(), (short) 0);
	}

	/**
	 * Start and Stop are excluded: Stop stays usable during a test, and Start is managed by the
	 * timer, Stop, F12 and setVadSettingsBad.
	 */
	private void setButtonsEnabled(boolean b) {
		backButton.setEnabled(b);
		cancelButton.setEnabled(b);
		bandWidthSlider.setEnabled(b);
		targeBWLabel.setEnabled(b);
		nextSkipButton.setEnabled(b);
		finishButton.setEnabled(b);
	}

	/**
	 * Writes back parameter 49 as well as Vp and Vi, but only the Vp/Vi labels are refreshed.
	 */
	private void restoreGainValues() {
		// Vp and Vi are written before parameter 49, all from the last snapshot.
		autoTuneDialog.sendParam((short) 39,
				m_savedVp, (short) 0);
		autoTuneDialog.sendParam((short) 40,
				m_savedVi, (short) 0);
		autoTuneDialog.sendParam(
				(short) 49,
				m_savedGainsScalor, (short) 0);
		vpValueLabel.setText(m_savedVp);
		viValueLabel.setText(m_savedVi);
	}

	/**
	 * Called on every show, from the Start handler before the test changes any gains, and from Next/Skip. This
	 * lets Stop and F12 put back the pre-test values.
	 */
	private void saveGainValues() {
		// Reads the amp's local values, not the controls, so later label edits from setNewVpValue
		// do not affect the snapshot.
		m_savedVp = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 39, (short) 0);
		m_savedVi = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 40, (short) 0);
		m_savedGainsScalor = MainApplication.progMgr.ampInUse
				.getParameterLocalValue(
						(short) 49,
						(short) 0);
	}

	/**
	 * The panel is changed only when the check fails; on success it returns true and leaves the
	 * current text, which the timer refreshes in READY.
	 */
	protected boolean checkVADSettingsOK(boolean motorCheck) {
		VADSettingsOK = autoTuneDialog.checkVADSettingsOK(motorCheck);
		if (!VADSettingsOK) {
			setVadSettingsBad();
		}
		return VADSettingsOK;
	}

	/**
	 * STOP_TEST keeps the timer from re-enabling Start and replacing the limit error; Cancel is
	 * re-enabled so the user can still leave.
	 */
	private void setVadSettingsBad() {
		statusTextArea.setText(vadErrorText);
		startButton.setEnabled(false);
		nextSkipButton.setEnabled(false);
		m_state = STATE_STOP_TEST;
		statusLed.setIcon(redLed);
		ledLabel.setText("Minimum Settings Requirements");
		cancelButton.setEnabled(true);
	}

	/**
	 * Reads the dialog's field directly, so the value is whatever the dialog holds at call time.
	 */
	protected int getVel() {
		return (autoTuneDialog.m_velocityAmplitude);
	}

	protected void disableAmp() {
		autoTuneDialog.disableAmp();
	}

	/**
	 * F12 works like Stop but has no MOTION_PREVENTED guard, so the gains are restored even while
	 * a fault is shown; the base handler runs for every key.
	 */
	@Override
	public void keyPressed(KeyEvent e) {

		// Gains are restored before stopTest so the amp has its pre-test values back before the
		// limits are reset.
		if (e.getKeyCode() == KeyEvent.VK_F12) {
			restoreGainValues();
			m_state = STATE_STOP_TEST;
			startButton.setEnabled(true);
			stopTest("Operation canceled by user.\nVelocity loop gain values\nreset to start values.");
		}
		super.keyPressed(e);
	}

	/**
	 * Builds the controls and both GroupLayouts; the placeholder label texts set here are replaced
	 * on each show.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		jLabel1 = new javax.swing.JLabel();
		startButton = new javax.swing.JButton();
		stopButton = new javax.swing.JButton();
		nextSkipButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		statusTextArea = new javax.swing.JTextArea();
		bandWidthSlider = new javax.swing.JSlider();
		backButton = new javax.swing.JButton();
		targeBWLabel = new javax.swing.JLabel();
		finishButton = new javax.swing.JButton();
		statusLed = new javax.swing.JLabel();
		ledLabel = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		cpLabel = new javax.swing.JLabel();
		vpValueLabel = new javax.swing.JLabel();
		ciLabel = new javax.swing.JLabel();
		viValueLabel = new javax.swing.JLabel();

		// One variable is reused, first for the gains sub-panel layout and then for the panel's
		// own layout.
		GroupLayout layout = null;

		// Minimum, preferred and maximum size are all 455x245, so the panel does not resize with
		// the dialog.
		setMaximumSize(new java.awt.Dimension(455, 245));
		setMinimumSize(new java.awt.Dimension(455, 245));
		setPreferredSize(new java.awt.Dimension(455, 245));
		jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
		jLabel1.setText("Velocity Loop Tune");

		startButton.setMnemonic('s');
		startButton.setText("Start");
		startButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				startButtonActionPerformed(evt);
			}
		});

		stopButton.setMnemonic('t');
		stopButton.setText("Stop");
		stopButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				stopButtonActionPerformed(evt);
			}
		});

		// The initial Next label is replaced with Skip each time the panel is shown.
		nextSkipButton.setMnemonic('n');
		nextSkipButton.setText("Next");
		nextSkipButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						nextSkipButtonActionPerformed(evt);
					}
				});

		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		statusTextArea.setBackground(java.awt.SystemColor.info);
		statusTextArea.setColumns(34);
		statusTextArea.setEditable(false);
		statusTextArea.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
		statusTextArea.setRows(3);
		statusTextArea.setAutoscrolls(false);
		// The status area is read-only and not focusable, so keyboard focus stays on the buttons
		// where the F12 listeners are attached.
		statusTextArea.setFocusable(false);
		statusTextArea.setPreferredSize(new java.awt.Dimension(238, 70));

		bandWidthSlider.setMajorTickSpacing(3);
		bandWidthSlider.setMinorTickSpacing(3);
		// The default JSlider range is 0..100, so the target bandwidth starts at 70.
		bandWidthSlider.setValue(70);
		bandWidthSlider.setName("Ba");

		backButton.setMnemonic('b');
		backButton.setText("Back");
		backButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				backButtonActionPerformed(evt);
			}
		});

		targeBWLabel.setDisplayedMnemonic('w');
		targeBWLabel.setLabelFor(bandWidthSlider);
		targeBWLabel.setText("Target Bandwidth");

		finishButton.setMnemonic('f');
		finishButton.setText("Finish");
		finishButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				finishButtonActionPerformed(evt);
			}
		});

		statusLed.setFocusable(false);
		statusLed.setMaximumSize(new java.awt.Dimension(13, 13));
		statusLed.setMinimumSize(new java.awt.Dimension(13, 13));
		statusLed.setPreferredSize(new java.awt.Dimension(13, 13));
		// Placeholder text; setVisible(true) sets "Ready" before the panel appears.
		ledLabel.setText("jLabel3");

		jLabel3.setText("Higher");

		jPanel1.setBorder(BorderFactory.createTitledBorder("Gains"));
		cpLabel.setText("Vp:");
		cpLabel.setAutoscrolls(true);
		cpLabel.setMaximumSize(new java.awt.Dimension(20, 18));
		cpLabel.setMinimumSize(new java.awt.Dimension(20, 18));
		cpLabel.setPreferredSize(new java.awt.Dimension(20, 18));
		// Placeholder that setVisible replaces with parameter 39.
		vpValueLabel.setText("jLabel2");

		ciLabel.setText("Vi:");
		ciLabel.setMaximumSize(new java.awt.Dimension(16, 18));
		ciLabel.setMinimumSize(new java.awt.Dimension(16, 18));
		ciLabel.setPreferredSize(new java.awt.Dimension(16, 18));
		ciLabel.setRequestFocusEnabled(false);
		viValueLabel.setDisplayedMnemonic('i');
		viValueLabel.setText("jLabel2");
		// The gains sub-panel stacks the Vp and Vi label pairs on their baselines.
		layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout.createSequentialGroup().add(
								layout
										.createParallelGroup(
												GroupLayout.LEADING).add(cpLabel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).add(ciLabel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(
										layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(viValueLabel).add(vpValueLabel))
								.addContainerGap(30, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout.createSequentialGroup()
								.add(
										layout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(cpLabel,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE).add(vpValueLabel)).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(
										layout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(ciLabel,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE).add(viValueLabel))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// The main layout puts the title, slider and gains on the left, the LED and status area on
		// the right, and all buttons in one baseline row.
		layout = new GroupLayout(this);
		setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				layout
																						.createParallelGroup(
																								GroupLayout.LEADING)
																						.add(
																								targeBWLabel)
																						.add(
																								layout
																										.createSequentialGroup()
																										.add(
																												startButton)
																										.addPreferredGap(
																												org.jdesktop.layout.LayoutStyle.RELATED)
																										.add(
																												stopButton))
																						.add(
																								layout
																										.createSequentialGroup()
																										.add(
																												layout
																														.createParallelGroup(
																																GroupLayout.TRAILING,
																																false)
																														.add(
																																GroupLayout.LEADING,
																																jPanel1,
																																GroupLayout.DEFAULT_SIZE,
																																GroupLayout.DEFAULT_SIZE,
																																Short.MAX_VALUE)
																														.add(
																																GroupLayout.LEADING,
																																bandWidthSlider,
																																GroupLayout.DEFAULT_SIZE,
																																102,
																																Short.MAX_VALUE))
																										.addPreferredGap(
																												org.jdesktop.layout.LayoutStyle.RELATED)
																										.add(
																												jLabel3)))
																		.add(
																				35,
																				35,
																				35)
																		.add(
																				layout
																						.createParallelGroup(
																								GroupLayout.LEADING)
																						.add(
																								layout
																										.createSequentialGroup()
																										.add(
																												statusLed,
																												GroupLayout.PREFERRED_SIZE,
																												22,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												org.jdesktop.layout.LayoutStyle.RELATED)
																										.add(
																												ledLabel))
																						.add(
																								layout
																										.createParallelGroup(
																												GroupLayout.TRAILING)
																										.add(
																												statusTextArea,
																												GroupLayout.PREFERRED_SIZE,
																												258,
																												GroupLayout.PREFERRED_SIZE)
																										.add(
																												layout
																														.createSequentialGroup()
																														.add(
																																backButton)
																														.addPreferredGap(
																																org.jdesktop.layout.LayoutStyle.RELATED)
																														.add(
																																finishButton)
																														.add(
																																7,
																																7,
																																7)
																														.add(
																																nextSkipButton)
																														.addPreferredGap(
																																org.jdesktop.layout.LayoutStyle.RELATED)
																														.add(
																																cancelButton)))))
														.add(jLabel1)).addContainerGap(11, Short.MAX_VALUE)));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.add(
												layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(
																layout
																		.createSequentialGroup()
																		.add(35,
																				35,
																				35)
																		.add(
																				layout
																						.createParallelGroup(
																								GroupLayout.BASELINE)
																						.add(statusLed,
																								GroupLayout.PREFERRED_SIZE,
																								23,
																								GroupLayout.PREFERRED_SIZE)
																						.add(ledLabel)))
														.add(
																layout
																		.createSequentialGroup()
																		.addContainerGap()
																		.add(
																				jLabel1)))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.LEADING,
																false)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				targeBWLabel)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				layout
																						.createParallelGroup(
																								GroupLayout.LEADING)
																						.add(
																								jLabel3)
																						.add(
																								bandWidthSlider,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				jPanel1,
																				GroupLayout.PREFERRED_SIZE,
																				75,
																				GroupLayout.PREFERRED_SIZE))
														.add(
																statusTextArea,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.add(21, 21, 21)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(startButton)
														.add(stopButton)
														.add(cancelButton)
														.add(nextSkipButton)
														.add(finishButton)
														.add(backButton))
										.addContainerGap()));
	}// GEN-END:initComponents

	/**
	 * The amp is disabled and polling stopped before the dialog takes over, so no tick changes the
	 * panel during the hand-off.
	 */
	private void finishButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_finishButtonActionPerformed
		disableAmp();
		stopMonitorTimer();
		this.autoTuneDialog.finishedTuning();
		m_state = STATE_READY;
	}// GEN-LAST:event_finishButtonActionPerformed

	/**
	 * Same shutdown sequence as Finish before moving to the previous step.
	 */
	private void backButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_backButtonActionPerformed
		disableAmp();
		stopMonitorTimer();
		this.autoTuneDialog.setPreviousStep();
		m_state = STATE_READY;
	}// GEN-LAST:event_backButtonActionPerformed

	/**
	 * setVisible(false) runs the full hide path as well (observers removed, frame disposed) before
	 * the dialog is disposed.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		disableAmp();
		stopMonitorTimer();
		setVisible(false);
		this.autoTuneDialog.dispose();
	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * The snapshot is retaken here so the next step begins from the gains this step has just set.
	 */
	private void nextSkipButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_nextSkipButtonActionPerformed
		disableAmp();
		stopMonitorTimer();
		saveGainValues();
		this.autoTuneDialog.setNextStep();
		m_state = STATE_READY;
	}// GEN-LAST:event_nextSkipButtonActionPerformed

	/**
	 * Ignored while motion is prevented, because the timer has already called stopTest for that
	 * fault.
	 */
	private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_stopButtonActionPerformed
		if (m_state == STATE_MOTION_PREVENTED)
			return;
		// Restoring the gains and setting STOP_TEST before stopTest leaves the panel idle at the
		// pre-test values, with Start enabled.
		restoreGainValues();
		m_state = STATE_STOP_TEST;
		startButton.setEnabled(true);
		stopTest("Operation canceled by user.\nVelocity loop gain values\nreset to start values.");
	}// GEN-LAST:event_stopButtonActionPerformed

	/**
	 * State and snapshot are set before the frame starts, so Stop or F12 can always return to the
	 * gains from before this run; until m_state leaves READY, each clear timer tick re-enables
	 * Start and rewrites the prompt.
	 */
	private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_startButtonActionPerformed
		m_state = STATE_READY;
		saveGainValues();
		autoTuneVelocityLoopFrame.start();
		setButtonsEnabled(false);
		statusLed.setIcon(yellowLed);
		ledLabel.setText("Testing");
		statusTextArea.setText("");
	}// GEN-LAST:event_startButtonActionPerformed

}
