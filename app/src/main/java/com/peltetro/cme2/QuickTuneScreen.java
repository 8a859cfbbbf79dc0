/*
 * Runs a guided amplifier tuning dialog that walks through current loop tuning, auto phasing, an
 * optional offset current measurement, velocity loop tuning and a completion step. Each step is
 * driven by a tuning frame or phase panel shown in the display panel. Opening the dialog saves
 * values through QuickTuneSavedValues, derives motor settings from nameplate values, and starts a
 * 125 ms timer that watches status words to enable or disable Start. Start picks the first step
 * from the list, and each frame or panel reports back through one shared observer with integer
 * codes: status codes append text, STEP_DONE advances and STEP_FAILED stops. Closing before
 * completion restores the saved values, while closing after completion restores only temporary
 * parameters.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Holds the step position in m_currentStep and, during auto phasing, m_subStep. Start sets the
 * starting point and setNextStep advances it, so the private step constants below must stay in the
 * order the steps run, because advancing is a plain increment.
 */
public class QuickTuneScreen extends CME2Dialog
{
//Step notifications

	public static final int STEP_DONE = 0;
	/**
	 * These codes, together with STEP_DONE above, arrive as the Integer argument of
	 * stepChangedObsrv updates and are dispatched by quickTuneChanged.
	 */
	public static final int STEP_PHASE_STATUS = 1;
	public static final int STEP_ILOOP_STATUS = 2;
	public static final int STEP_VLOOP_STATUS = 3;
	public static final int STEP_IOFFSET_STATUS = 4;
	public static final int STEP_FAILED = 5;
//State steps
	private final int STEP_ILOOP_TUNE = 1;
	/**
	 * Together with STEP_ILOOP_TUNE above, these values are in execution order. m_currentStep 0
	 * means no step has started yet, and setNextStep moves it from 0 to 1 on Start.
	 */
	private final int STEP_AUTO_PHASE = 2;
	private final int STEP_OFFSET_CURRENT = 3;
	private final int STEP_VLOOP_TUNE = 4;
	private final int STEP_PLOOP_TUNE = 5;
	private final int STEP_DONE_TUNE = 6;
	
	/**
	 * One observer instance is added to and removed from each frame and phase panel, so
	 * deleteObserver with this same object is what detaches it.
	 */
	protected QuickTuneChangedObsrv stepChangedObsrv = new QuickTuneChangedObsrv();
	/**
	 * Set by sendParamsAndSave and cleared when the completion of the parameter 0 write arrives in
	 * handleCommandComplete.
	 */
	boolean m_saveCalcValues;

	/**
	 * Taken from bit 0 of host config 10 when the dialog opens. It enables the offset current step
	 * and the extra state change in tuneAndCharDone.
	 */
	private boolean m_verticalAxis;
	private boolean m_velocityLoopCapable;
	private boolean m_positionLoopCapable;

	/**
	 * Rebuilt on each show, after calcMtrSettingsFromNamePlateVals has written the
	 * nameplate-derived values.
	 */
	protected CalculateValues calculateValues;

	protected int m_currentStep;
	/**
	 * -1 while no auto phase sub step is running; otherwise it is the index into phasePanels of
	 * the running panel, from 0 to maxSubSteps - 1.
	 */
	protected int m_subStep = -1;
	/**
	 * Number of phase panels, set from phasePanels.length when an auto phase step starts.
	 */
	protected int maxSubSteps;
	
	/**
	 * STATE_FAIL stops STEP_DONE notifications from advancing the sequence; Start resets it to
	 * STATE_READY.
	 */
	private int state;
	private final int STATE_READY = 0;
	private final int STATE_FAIL = 1;

	QuickPhaseData phaseData;
	AutoPhasePanels[] phasePanels;

	/**
	 * Latch flags so the monitor timer posts a fault or disabled message only on the tick it first
	 * appears, and posts Ready only when one clears.
	 */
	private boolean errorPresent;
	private boolean ampDisabled;
	
	QuickTuneCurrentLoopFrame quickTuneCurrentLoopFrame;
	QuickTuneVelocityLoopFrame quickTuneVelocityLoopFrame;
	QuickTuneSavedValues quickTuneSavedValues;
	QuickPhaseData quickPhaseData;
	QuickTuneOffsetCurrentFrame quickTuneOffsetCurrentFrame;
	/**
     * Creates new form QuickTuneScreen
     */
    public QuickTuneScreen(JFrame parent, boolean modal)
    {
        super(parent, "", modal);

        initComponents();
	}

	@Override
	public void setVisible(boolean visible)
	{
		// Each show starts over with a fresh saved-value store, a new timer, new observer
		// registrations and new tuning frames, so a reopened dialog does not reuse frames from an
		// earlier run.
		if (visible)
		{
			state = STATE_READY;
			m_currentStep = 0;
			setupDisplay();
			quickTuneSavedValues = new QuickTuneSavedValues();
			quickPhaseData = new QuickPhaseData();
			// Create and start a timer to check for amp faults.
			m_paramMonitorTimer = new Timer(125, new StatusTimerListener());
			startMonitorTimer();
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			// Saving comes before calcMtrSettingsFromNamePlateVals writes parameters, so the
			// stored values are the ones present before this dialog changed them.
			quickTuneSavedValues.saveAllValues();
			calcMtrSettingsFromNamePlateVals();
			calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);

			short motorOptions = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)10);
			// Only bit 0 counts: options 0x03 give true, 0x02 give false.
			m_verticalAxis = (motorOptions & 0x01) == 0x01;
			sendParameter((short)2, "0", (short)0);
			// Both loop frames share the saved-value store and the calculator, so those two must
			// exist before these frames are built.
			quickTuneCurrentLoopFrame = new QuickTuneCurrentLoopFrame(quickTuneSavedValues, calculateValues);
			quickTuneVelocityLoopFrame = new QuickTuneVelocityLoopFrame(quickTuneSavedValues, calculateValues);
			quickTuneOffsetCurrentFrame = new QuickTuneOffsetCurrentFrame();
		} else
		{
			// Hiding only stops the timer; observers are removed in dispose.
			stopMonitorTimer();
		}
		super.setVisible(visible);
	}

	protected void sendParamsAndSave()
	{
		// Order matters. The calculated gains go out first, then nameplate settings are
		// recomputed, and only then is the save flag set. That way the later parameter 0 write is
		// the one whose completion triggers saveTempAlteredParams.
		calculateValues.sendCalculatedParams();
		calcMtrSettingsFromNamePlateVals();

		//save everything
		m_saveCalcValues = true;
		sendParameter((short)2, "0", (short)0);
		// Parameter 0 is written last, and handleCommandComplete waits for this set command to
		// finish before storing the temporary values.
		sendParameter((short)0, calculateValues.getCp(), (short)0);
	}

	@Override
	protected void handleCommandComplete(CommCommand cmd)
	{
		// While the flag is set, each variable command completion returns here. Only a completed
		// set of parameter 0 stores values and clears the flag; other commands are ignored.
		if (cmd.isVariableCommand() && m_saveCalcValues)
		{
			short paramId = cmd.getParameterId();
			if (cmd.isSetCommand() && paramId == 0)
			{
				quickTuneSavedValues.saveTempAlteredParams();
				m_saveCalcValues = false;
			}
			return;
		}
	}
	private void setupDisplay()
	{
		// opMode is parameter 36's local value, and the AmplifierConstants tests on it decide
		// which loop steps apply.
		short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)96, (short)0));
		boolean isSupported = true;
		// A stepper mode turns off velocity loop capability in both branches, and a position or
		// CAN mode also marks position loop capability.
		if (AmplifierConstants.isDesiredStateVelocity(opMode))
		{
			if (AmplifierConstants.isDesiredStateStepperMode(opMode))
				m_velocityLoopCapable = false;
			else
				m_velocityLoopCapable = true;
		}
		if (AmplifierConstants.isDesiredStatePositionOrCAN(opMode))
		{
			if (AmplifierConstants.isDesiredStateStepperMode(opMode))
				m_velocityLoopCapable = false;
			else
				m_velocityLoopCapable = true;
			m_positionLoopCapable = true;
		}

		// There are four outcomes: velocity only gives addVelList, position with velocity gives
		// addAllList, position without velocity gives addPosList, and neither gives addCurList.
		if(m_velocityLoopCapable & !m_positionLoopCapable)
			addVelList();
		else if(m_positionLoopCapable)
		{
			if(m_velocityLoopCapable)
				addAllList();
			else
				addPosList();
		}
		else
			addCurList();

		// Preselects the first entry so Start begins with current loop tuning unless another entry
		// is picked.
		stepsList.setSelectedIndex(0);
	}

	/**
	 * None of the step lists shows the offset current step, which is why
	 * startButtonActionPerformed adds one to indexes of 2 and above.
	 */
	private void addCurList()
	{
		String[] strings = {"Current Loop Auto Tune", "Auto Phase", "Tune and Characterize Complete"};
		stepsList.setListData(strings);
	}

	private void addVelList()
	{
		String[] strings = {"Current Loop Auto Tune", "Auto Phase", "Velocity Loop Auto Tune", "Tune and Characterize Complete"};
		stepsList.setListData(strings);
	}

	private void addPosList()
	{
		String[] strings = {"Current Loop Auto Tune", "Auto Phase", "Position Loop Auto Tune", "Tune and Characterize Complete"};
		stepsList.setListData(strings);
	}

	private void addAllList()
	{
		String[] strings = {"Current Loop Auto Tune", "Auto Phase", "Velocity Loop Auto Tune", "Position Loop Auto Tune", "Tune and Characterize Complete"};
		stepsList.setListData(strings);
	}
	
	/**
	 * Derives continuous and peak current, torque or force constants and speed limits from host
	 * config nameplate values. Each value is sent to the amplifier and the same string is stored
	 * locally, so later local reads in this dialog return it.
	 */
	private void calcMtrSettingsFromNamePlateVals()
	{
		//rated current
		double Ic = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)8);
		// Converted by the factor for unit 37 so it can be compared with parameter 131, which is
		// read in that unit.
		Ic *= Unit.getConversionFactor((short)37);
		double max = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)131, (short)37));
		double contCur = Ic;
		// Continuous current is the rated value capped at parameter 131: rated 5 with a limit of 4
		// gives 4.
		if(contCur > max)
			contCur = max;
		// Peak current is twice rated, capped at parameter 130: rated 5 gives 10, which a limit of
		// 8 cuts to 8.
		double peakCur = Ic * 2;
		max = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)130, (short)37));
		if(peakCur > max)
			peakCur = max;
		sendParameter((short)34, MyDouble.toString(contCur, Unit.getDecimalPlacesForUnits((short)37)), (short)37);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)34, MyDouble.toString(contCur, Unit.getDecimalPlacesForUnits((short)37)), (short)37);
		sendParameter((short)33, MyDouble.toString(peakCur, Unit.getDecimalPlacesForUnits((short)37)), (short)37);
		errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)33, MyDouble.toString(peakCur, Unit.getDecimalPlacesForUnits((short)37)), (short)37);

		//rated power
		if(MainApplication.progMgr.ampInUse.features.getMotorType() == 1)
		{
			calculateLinearValues();
			return;
		}
		double wInRadsPerSec = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)7);
		// Converts per minute to radians per second: 3000 gives 3000 * 2 * pi / 60, about 314.16.
		wInRadsPerSec = (wInRadsPerSec * 2.0 * Math.PI);
		wInRadsPerSec /= 60.0;
		double torque = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, (short)22));
		//torque not set: derive it from rated power and speed
		if(torque <= 0.001)
		{
			double P = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)9);
			// Example: a power of 942 over 314.16 rad/s gives about 3.0. A rated speed of 0
			// divides by zero, giving an infinite or NaN torque.
			torque = P / wInRadsPerSec;
			sendParameter((short)76, String.valueOf(torque), (short)22);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)76, String.valueOf(torque), (short)22);
		}

		// Peak torque is twice the continuous torque, whether that torque was read or derived.
		sendParameter((short)75, String.valueOf(torque * 2.0), (short)22);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)75, String.valueOf(torque * 2.0), (short)22);
		// Uses the unit-converted rated current from above: a torque of 3.0 over 5 gives 0.6.
		double kt = torque/Ic;
		MyDouble.toString(kt, Unit.getDecimalPlacesForUnits((short)16));
		sendParameter((short)72, String.valueOf(kt), (short)16);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)72, String.valueOf(kt), (short)16);
		sendParameter((short)86, String.valueOf(kt/1.155), (short)41);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)86, String.valueOf(kt/1.155), (short)41);
		//max speed
		double ratedSpeed = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)7);
		// Rated speeds under 6000 are doubled and capped at 6000, so 2500 gives 5000 and 4000
		// gives 6000. A value of 6000 or more is kept as is.
		if(ratedSpeed < 6000)
		{
			ratedSpeed *= 2.0;
			if(ratedSpeed > 6000)
				ratedSpeed = 6000;
		}
		sendParameter((short)77, String.valueOf(ratedSpeed), (short)32);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)77, String.valueOf(ratedSpeed), (short)32);
		//rated speed
		ratedSpeed = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)7);
		sendParameter((short)58, String.valueOf(ratedSpeed*1.1), (short)32);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)58, String.valueOf(ratedSpeed*1.1), (short)32);
	 }

	/**
	 * Linear counterpart of the rotary branch. Parameter 100 is resent with its current local
	 * value, then the force constant, peak force and speed limit are derived and sent.
	 */
	private void calculateLinearValues()
	{		
		String mgp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, (short)0);
		sendParameter((short)100, mgp, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)100, mgp, (short)0);

		double force = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, (short)25));
		double Ic = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)8);
		// The host config value is divided by 100 here, not unit-converted as on the rotary path:
		// 250 becomes 2.5.
		Ic /= 100.0;
		// A force of 50 over 2.5 gives 20, sent with two decimal places.
		double kt = force/Ic;
		sendParameter((short)72, MyDouble.toString(kt, 2), (short)19);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)72, MyDouble.toString(kt, 2), (short)19);
		sendParameter((short)75, MyDouble.toString(force*2, 2), (short)16);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)75, MyDouble.toString(force*2, 2), (short)16);
		// Parameter 86 is kt times 1.155 here, whereas the rotary branch divides by 1.155.
		sendParameter((short)86, MyDouble.toString(kt*1.155, 2), (short)43);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)86, MyDouble.toString(kt*1.155, 2), (short)43);
		//max speed
		double ratedSpeed = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)7);
		sendParameter((short)77, String.valueOf(ratedSpeed), (short)34);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)77, String.valueOf(ratedSpeed), (short)34);
	}

	/**
	 * Scales a raw gain by 2 to the power of minus parameter 49: a scalor of 2 gives 0.25, so a
	 * gain of 400 becomes 100. A scalor of -1 is forced to 0.5 instead of the 2 the formula gives.
	 * gainVal must parse as a short, or NumberFormatException is thrown.
	 */
	private double getScaledValueForMass(String gainVal)
	{
		short vGainsScalor = Short.parseShort(getVal((short)49));
        double multiplier = 1.0 / Math.pow(2.0, (double)vGainsScalor);
        if (vGainsScalor == -1)
        	multiplier = 0.5;

		return multiplier * (double)Short.parseShort(gainVal);
	}

	/**
	 * A completed run keeps the new gains through finishedTuning. Any other close stops the active
	 * step and restores the values saved when the dialog opened; dispose then stops the timer and
	 * removes observers.
	 */
	private void closeButton_actionPerformed()
	{
		if(m_currentStep == STEP_DONE_TUNE)
			finishedTuning();
		else
		{
			stopSteps();
			quickTuneSavedValues.restoreAllValues();
		}
		dispose();
	}

	public void finishedTuning()
	{
		String message = "New gains must be saved to\nflash after verification";
		CmeMsgBox.displayInformationDialog(this, message, "Tuning values Changed");
		// Only temporary parameters are restored here, so the tuned gains stay in the amplifier.
		quickTuneSavedValues.restoreTemporaryParams();
	}

	/**
	 * Advances one step, or one auto phase sub step while phasing, then starts whatever the new
	 * step needs. Skipped steps call setNextStep again recursively, so one call can pass over
	 * several steps. Example with three phase panels: sub steps run 0, 1 and 2, and the done after
	 * 2 makes m_subStep 3. That equals maxSubSteps, so m_subStep resets to -1 and the step moves
	 * to STEP_OFFSET_CURRENT.
	 */
	public void setNextStep()
	{
		if(m_subStep == -1)			// -1 == no phasing sub step in progress
			m_currentStep++;
		else
		{							//else do sub step movement
			m_subStep++;
			if(m_subStep == maxSubSteps)
			{
				m_subStep = -1;
				m_currentStep++;
				phasePanels[maxSubSteps -1].setVisible(false);
			}
		}
		// Cleared before every step, so each step or sub step must add its own panel again.
		displayPanel.removeAll();
		switch(m_currentStep)
		{
			case STEP_ILOOP_TUNE:
			{		
				runCurLoopTune();
				break;
			}
			case STEP_AUTO_PHASE:
			{
				// Detaches the current loop frame. On later phase sub steps this case runs again,
				// and the delete finds nothing to remove.
				quickTuneCurrentLoopFrame.stepChangeObservable().deleteObserver(stepChangedObsrv);
				runAutoPhase();
				break;
			}
			case STEP_OFFSET_CURRENT:
			{
				// Only vertical axes measure offset current; all others skip straight to the
				// velocity step.
				if(m_verticalAxis == false)
				{
					setNextStep();
					break;
				}
				removePhaseObservers();
				runCurOffset();
				break;
			}
			case STEP_VLOOP_TUNE:
			{
				// The observer to detach depends on which step ran before: the offset frame on
				// vertical axes, otherwise the phase panels.
				if(m_verticalAxis)
					quickTuneOffsetCurrentFrame.stepChangeObservable().deleteObserver(stepChangedObsrv);
				else
					removePhaseObservers();
				runVelLoopTune();
				break;
			}
			case STEP_PLOOP_TUNE:
			{
				// No frame runs for the position loop step. It posts a status line, moves the list
				// selection on by one and advances directly to STEP_DONE_TUNE, or skips straight
				// there when the position loop is unsupported.
				quickTuneVelocityLoopFrame.stepChangeObservable().deleteObserver(stepChangedObsrv);
				if(m_positionLoopCapable == false)
				{
					setNextStep();
					break;
				}
				setStatus("\nSetting Position Loop Gains");
				stepsList.setSelectedIndex(stepsList.getSelectedIndex() + 1);
				setNextStep();
				break;
			}
			case STEP_DONE_TUNE:
			{
				tuneAndCharDone();
				break;
			}
		}
	}

	private void tuneAndCharDone()
	{
		setStatus("\n\nTune and Characterize is complete.");
		stepsList.setSelectedIndex(stepsList.getSelectedIndex() + 1);
		startButton.setEnabled(true);
		boolean hasBrake = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)70, (short)0)) == 0;
		boolean brushMotor = MainApplication.progMgr.ampInUse.features.isBrushSelected();
		// hasBrake is true when parameter 70 reads 0. The parameter 177 write and desired state
		// 0x002a happen only on a vertical, non-brush axis with parameter 70 nonzero; every other
		// case sets desired state 0.
		if((m_verticalAxis == true) && (hasBrake == false) && brushMotor == false)
		{
			sendParameter((short)177, "0", (short)0);
			MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0x002a);
			sendParameter((short)2, "0", (short)0);
		}
		else
			MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
	}
	private void runCurLoopTune()
	{
		// Registered before start so that notifications raised while the frame starts reach this
		// dialog.
		quickTuneCurrentLoopFrame.stepChangeObservable().addObserver(stepChangedObsrv);
		setStatus("Tuning Current Loop\n");
		quickTuneCurrentLoopFrame.start();
		Plot2D plot2D = quickTuneCurrentLoopFrame.getPlotPanel();
		// Each step panel gets a fixed size of 573 by 220 at grid cell 0,0 of displayPanel, and
		// pack resizes the dialog around it.
		plot2D.setPreferredSize(new Dimension(573, 220));
		displayPanel.add(plot2D,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pack();
		repaint();
	}

	private void runVelLoopTune()
	{
		// Reached in position-only setups, where the velocity step is skipped straight through to
		// the position step.
		if(m_velocityLoopCapable == false)
		{
			setNextStep();
			return;
		}
		quickTuneVelocityLoopFrame.stepChangeObservable().addObserver(stepChangedObsrv);
		// Index 2 is the velocity entry in both lists that contain one.
		stepsList.setSelectedIndex(2);
		setStatus("\nTuning Velocity Loop\n");
		quickTuneVelocityLoopFrame.start();
		Plot2D plot2D = quickTuneVelocityLoopFrame.getPlotPanel();
		plot2D.setPreferredSize(new Dimension(573, 220));
		displayPanel.add(plot2D,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pack();
		repaint();
	}
	private void runAutoPhase()
	{
		// Setup happens only on the first sub step. Later sub steps come back with m_subStep
		// already at 0 or above and go straight to showing the next panel.
		if(m_subStep == -1)
		{
			stepsList.setSelectedIndex(1);
			phaseData = new QuickPhaseData();
			phasePanels = phaseData.getPanelList();
			// A null panel list ends the run here with Start enabled again, and m_subStep stays
			// -1.
			if(phasePanels == null)
			{		
				CmeMsgBox.displayInformationDialog(this, "Phasing for this configuration is not supported.", "Unsupported Phasing Type");
				handleStop();
				setStatus("\nTest Stopped: Unsupported Phasing configuration.\n");
				return;
			}	
			maxSubSteps = phasePanels.length;
			addPhaseObservers();
			// Turns -1 into 0, the first panel index.
			m_subStep++;
		}
		nextAutoPhaseSubStep();
	}

	private void runCurOffset()
	{
		quickTuneOffsetCurrentFrame.stepChangeObservable().addObserver(stepChangedObsrv);
		setStatus("\nMeasuring Current Loop Offset Current\n");
		quickTuneOffsetCurrentFrame.start();
		JPanel qPanel = quickTuneOffsetCurrentFrame.getPanel();
		qPanel.setPreferredSize(new Dimension(573, 220));
		displayPanel.add(qPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pack();
		repaint();
	}

	private void addPhaseObservers()
	{
		// Every phase panel reports through the same observer, and quickTuneChanged reads status
		// from phasePanels[m_subStep], so status is shown for the current panel.
		for(int i = 0; i < phasePanels.length; i++)
			phasePanels[i].phasingStepChangeObservable().addObserver(stepChangedObsrv);
	}

	private void removePhaseObservers()
	{
		// Returns quietly when phasing never built a panel list.
		if(phasePanels == null)
			return;
		for(int i = 0; i < phasePanels.length; i++)
			phasePanels[i].phasingStepChangeObservable().deleteObserver(stepChangedObsrv);
	}

	private void nextAutoPhaseSubStep()
	{
		// Adds the current panel, hides the previous one and then starts the current one.
		displayPanel.add(phasePanels[m_subStep],new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		if(m_subStep > 0)
			phasePanels[m_subStep-1].setVisible(false);
		phasePanels[m_subStep].setVisible(true);
		pack();
		repaint();
		phasePanels[m_subStep].start();
	}

	private void handleStop()
	{
		// Unlike close, stopping leaves the changed parameters in place and only allows a new
		// Start.
		stopSteps();
		startButton.setEnabled(true);
	}

	private void stopSteps()
	{
		// Only the running step's frame is stopped and hidden, and an auto phase step with no sub
		// step yet has nothing to stop. Phase observers and the display panel are cleared in every
		// case.
		switch(m_currentStep)
		{
			case STEP_ILOOP_TUNE: {
				quickTuneCurrentLoopFrame.stop();
				quickTuneCurrentLoopFrame.setVisible(false);
				break;
			}
			case STEP_AUTO_PHASE: {
				if(m_subStep < 0)
					break;
				phasePanels[m_subStep].stop();
				phasePanels[m_subStep].setVisible(false);
				break;
			}
			case STEP_OFFSET_CURRENT: {
				quickTuneOffsetCurrentFrame.stop();
				quickTuneOffsetCurrentFrame.setVisible(false);
				break;
			}
			case STEP_VLOOP_TUNE: {
				quickTuneVelocityLoopFrame.stop();
				quickTuneVelocityLoopFrame.setVisible(false);
				break;
			}
		}
		removePhaseObservers();
		displayPanel.removeAll();
	}

	@Override
	public void dispose()
	{
		// Stops the timer first, then the running step, then removes both notifier registrations
		// made in setVisible.
		stopMonitorTimer();
		stopSteps();
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		super.dispose();
	}

	@Override
	protected void commErrorOccurred()
	{
		// A communication error restores the values saved on open and stops monitoring; the
		// running step itself is not stopped here.
		stopMonitorTimer();
		quickTuneSavedValues.restoreAllValues();
	}
	protected void calculateVelocityGains()
	{
		calculateValues.calculateVelocityGains();
	}

	protected String getCalculateVpVal()
	{
		return calculateValues.getVp();
	}

	protected String getCalculateViVal()
	{
		return calculateValues.getVi();
	}

	protected double estimatedMass(double bandWidth, short svp)
	{
		double doubleVp = getScaledValueForMass(String.valueOf(svp));
		short m_torgueForceUnits = 19;
		// The scale factor and Kt unit differ by motor: linear uses m_VPGainLinMult with unit 19,
		// and rotary uses m_VPAccelRotMult with unit 16.
		int scalFac = calculateValues.m_VPGainLinMult;
		if(MainApplication.progMgr.ampInUse.features.isMotorRotary()) 
		{
			m_torgueForceUnits = 16;
			scalFac = calculateValues.m_VPAccelRotMult;
		}
		double Kt = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, m_torgueForceUnits));
		double iScale = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)130, (short)37));
		// Parameter 130, read in unit 37, is multiplied by 100 before use.
		iScale *= 100;
		int phaseCounts = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts();
		
		// Linear formula; for rotary motors this value is replaced below.
		double estimatedMass = Kt * iScale * phaseCounts * doubleVp / (bandWidth * scalFac);
		if(MainApplication.progMgr.ampInUse.features.isMotorRotary()) 
		{
			String tempres = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getMotorCountsPerRev();
			// Rotary resolution is ROTARY_RESOLUTION_SCALOR over counts per revolution, further
			// divided by 6 for encoder type 6. Bandwidth and phase counts are not used on this
			// path.
			double resolution = calculateValues.ROTARY_RESOLUTION_SCALOR / MyFloat.parseFloat(tempres);
			if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
				resolution /= 6.0;
			estimatedMass = (Kt * iScale * doubleVp / (scalFac)) * resolution;
		}
		// Rounds to one decimal: 12.34 becomes 123.4, rounds to 123, then becomes 12.3. Anything
		// under 0.1 is raised to 0.1.
		estimatedMass = (Math.round(estimatedMass * 10.0));
		estimatedMass /= 10.0;
		if(estimatedMass < .1)
			estimatedMass = 0.1;
		return estimatedMass;
	}
	private String getVal(short id)
	{
		// Reads a local parameter value in unit 0.
		return MainApplication.progMgr.ampInUse.getParameterLocalValue(id, (short)0);
	}

	protected void addToDisply(JPanel panel)
	{
		displayPanel.repaint();
	}

	private void setStatus(String s)
	{
		statusTextArea.append(s);
		int len = statusTextArea.getDocument().getLength();
		// Moving the caret to the end of the text keeps the newest status line scrolled into view.
		statusTextArea.setCaretPosition(len);	
	}

	protected double getTuneCurrent()
	{
		return MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent();
	}
	protected void quickTuneChanged(int changeType)
	{
		// STEP_PHASE_STATUS reads phasePanels[m_subStep], so it relies on a phase sub step being
		// active. STEP_DONE is dropped once a failure has set STATE_FAIL, until Start resets the
		// state.
		switch (changeType)
		{
			case STEP_PHASE_STATUS:		{ setStatus(phasePanels[m_subStep].getStatus());break; }
			case STEP_ILOOP_STATUS:		{ setStatus(quickTuneCurrentLoopFrame.getStatus());break; }
			case STEP_VLOOP_STATUS:		{ setStatus(quickTuneVelocityLoopFrame.getStatus());break; }
			case STEP_IOFFSET_STATUS:	{ setStatus(quickTuneOffsetCurrentFrame.getStatus());break; }
			case STEP_DONE:				{ if (state == STATE_READY) setNextStep();break; }
			case STEP_FAILED:			{ state = STATE_FAIL; handleStop(); break; }
		}
	}

	protected class QuickTuneChangedObsrv implements Observer
	{
		@Override
		public void update(Observable observable, Object arg)
		{
			// The argument must be an Integer: any other object throws ClassCastException, and
			// null throws NullPointerException.
			quickTuneChanged(((Integer)arg).intValue());
		}
	}

	private class StatusTimerListener implements ActionListener
	{ 
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// Both local values must parse as decimal ints, or Integer.parseInt throws.
			int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160,(short)0));
			int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)164,(short)0));

			if (isMotionPrevented(eventStatus, faultLatch))
			{
				checkForDisabled(eventStatus);
				checkForFault(eventStatus, faultLatch);
			}
			else
			{
				// Only the tick on which a fault or disable clears posts Ready and re-enables
				// Start.
				if(errorPresent || ampDisabled)
				{
					errorPresent = false;
					ampDisabled = false;
					setStatus("Ready\n");
					startButton.setEnabled(true);
				}
			}
		}

	}

	private boolean isMotionPrevented(int eventStatus, int faultLatch)
	{
		// Any set bit under either mask counts as motion prevented, and the two checks then decide
		// whether to report a disable, a fault or both.
		if((eventStatus & 0x40070e3f) != 0 ||
				(faultLatch & 0x5f3ff) != 0)
			return true;
		else
			return false;
	}

	private void checkForDisabled(int eventStatus)
	{
		// Bit 0x800 of the event status disables Start, and the message is posted only when the
		// flag was clear before.
		if((eventStatus & 0x800) ==  0x800)
		{
			startButton.setEnabled(false);
			if(ampDisabled == false)
				setStatus("Amp disabled by hardware.\n");
			ampDisabled = true;
		}
		else
			ampDisabled = false;
	}

	private void checkForFault(int eventStatus, int faultLatch)
	{
		String s = ErrorLogScreen.getFaults(eventStatus, faultLatch);
		// An empty fault string clears the flag without posting. A non-empty one disables Start
		// and is posted once until it clears.
		if(s.length() > 0)
		{
			startButton.setEnabled(false);
			if(errorPresent == false)
				setStatus("" + ErrorLogScreen.getFaults(eventStatus, faultLatch) + "\n");
			errorPresent = true;
		}
		else
			errorPresent = false;
	}

	   /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        stepsList = new javax.swing.JList<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        statusTextArea = new javax.swing.JTextArea();
        closeButton = new javax.swing.JButton();
        displayPanel = new javax.swing.JPanel();
        startButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog, which runs the dispose override and its
        // cleanup.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jLabel2.setText("Steps");

        stepsList.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        stepsList.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        stepsList.setModel(new javax.swing.AbstractListModel<String>() {
            // Placeholder entries: setupDisplay replaces them on each show with the list for the
            // amplifier's mode.
            String[] strings = { "1. Current Loop Auto Tune", "2. Auto Phase", "3. Velocity Loop AutoTune", "4. Position Loop Auto Tune", "5. Tune and Characterize Complete" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        stepsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(stepsList);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        statusTextArea.setEditable(false);
        statusTextArea.setColumns(20);
        statusTextArea.setRows(5);
        jScrollPane1.setViewportView(statusTextArea);

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        displayPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // GridBagLayout lets each step panel be added at cell 0,0.
        displayPanel.setLayout(new java.awt.GridBagLayout());

        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        stopButton.setText("Stop");
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(startButton)
                        .addGap(18, 18, 18)
                        .addComponent(stopButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 390, Short.MAX_VALUE)
                        .addComponent(closeButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
                            .addComponent(displayPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(displayPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 239, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(startButton)
                    .addComponent(stopButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startButtonActionPerformed
        // The monitor timer is stopped for the tuning run, and Start stays disabled until
        // handleStop or tuneAndCharDone enables it again.
        stopMonitorTimer();
        // A running scope capture is stopped and its window closed before tuning starts.
        OScope scope = MainApplication.mainFrame.oscopeScreen;
        if (scope != null) {
            scope.stopScopeActivity();
            if (scope.isVisible())
                scope.dispose();
        }
        startButton.setEnabled(false);
        state = STATE_READY;
        m_subStep = -1;
        // The list index maps to a step number one below the step to run. Index 0 stays 0 and runs
        // the current loop, 1 stays 1 and runs auto phase, 2 becomes 3 and runs velocity, and 3
        // becomes 4 and runs position. No selection is -1 and is clamped to 0.
        int step = stepsList.getSelectedIndex();
        if(step >= 2)
        	step += 1;
        m_currentStep = step;
        if(m_currentStep < 0)
        	m_currentStep = 0;
        // A run from the first step sends the calculated parameters and saves once the parameter 0
        // write completes. A start at a later step stores the temporary values immediately.
        if(m_currentStep == 0)
		    sendParamsAndSave();
        else
        {
        	quickTuneSavedValues.saveTempAlteredParams();
        	m_saveCalcValues = false;
        }
		setNextStep();
    }//GEN-LAST:event_startButtonActionPerformed

    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopButtonActionPerformed
        handleStop();
    }//GEN-LAST:event_stopButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        closeButton_actionPerformed();
    }//GEN-LAST:event_closeButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel displayPanel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton startButton;
    private javax.swing.JTextArea statusTextArea;
    private javax.swing.JList<String> stepsList;
    private javax.swing.JButton stopButton;
    // End of variables declaration//GEN-END:variables
}
