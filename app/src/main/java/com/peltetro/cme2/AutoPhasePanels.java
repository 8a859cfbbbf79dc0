package com.peltetro.cme2;

import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.util.Observable;

import javax.swing.JTextArea;

public class AutoPhasePanels extends CME2Panel
{
	public PhasingStepChangeNotifier phasingStepChangeNotifier = new PhasingStepChangeNotifier();
	protected String status = "";
	protected JTextArea statusTextArea = new JTextArea();
	protected boolean isVerticalAxis;
	protected String testCurrent;
	protected String ustepRate;
	private String DEFAULT_INCREMENT_RATE = "90";

	/**
	 * Start phasing process.
	 */
	public void start()
	{
		// Bit 0 of host config 10 marks a vertical axis.
		short motorOptions = MainApplication.progMgr.ampInUse
				.getHostConfigLocalValue((short) 10);
		isVerticalAxis = (motorOptions & 0x0001) == 1;
		double currentSetting = Double.parseDouble(MainApplication.progMgr.ampInUse
				.getParameterLocalValue(
						(short) 34,
						(short) 37));
		// Non-stepper test current is 70% of the setting, or 90% on a vertical axis. For example,
		// 2.0 gives 1.4 or 1.8. Steppers use the full setting.
		if(MainApplication.progMgr.ampInUse.features
				.isAmpDrivingStepperMotor() == false)
		{
			double rate = 0.7;
			if(isVerticalAxis)
			{
				rate = 0.9;
			}
			currentSetting = currentSetting * rate;
		}
		testCurrent = Utility.getDecimalPlaceFormatting(
				Unit.decimalPlacesForCurrent, currentSetting);
		ustepRate = DEFAULT_INCREMENT_RATE;
		if(MainApplication.progMgr.ampInUse.features
				.isAmpDrivingStepperMotor() == true)
		{
			int poles = Integer.parseInt(MainApplication.progMgr.ampInUse
					.getParameterLocalValue(
							(short) 69,
							(short) 0));
			// poles / 2 is integer division. 8 poles give 4*90 = 360, 5 poles give 2*90 = 180, and
			// the 32000 cap first applies at 712 poles (356*90 = 32040).
			double tempIncrememtRate = poles / 2
					* Integer.parseInt(DEFAULT_INCREMENT_RATE);
			if(tempIncrememtRate > 32000.0)
			{
				tempIncrememtRate = 32000.0;
			}
			ustepRate = Integer.toString((int) Math.round(tempIncrememtRate));
		}
	}

	/**
	 * Stop phasing process.
	 */
	public void stop()
	{
	}

	/**
	 * Stop timers and threads.
	 */
	protected void stopTimerAndThreads()
	{
	}

	/**
	 * Place a status message into the status text area.
	 * @param text Status message to remember.
	 */
	public void setStatusTextArea(String text)
	{
		// status holds only the latest message, while the text area accumulates all of them.
		status = text;
		phasingStepChangeNotifier.notifyObservers(new Integer(1));
		statusTextArea.append(text);
	}

	/**
	 * Get the most recent status messages(s).
	 * @return Status messages as a single string with newlines.
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * This stop method is specifically designed to stop motion when the user
	 * requests to close the Auto-Phasing dialog window. It will be called
	 * BEFORE the user "cancel" handler.
	 * @param isQuickSetup True if Auto-Phasing invoked via Quick Auto Setup.
	 */
	protected void stopForWindowClosing(boolean isQuickSetup)
	{
		// Quick setup writes 0 to parameter 177; otherwise the working desired state is set to 0.
		// Both paths then stop the timers.
		if(isQuickSetup)
		{
			sendParameter((short) 177, "0", (short)0);
		}
		else
		{
			MainApplication.progMgr.ampInUse
					.setWorkingDesiredState((short) 0);
		}
		stopMonitorTimer();
		stopTimerAndThreads();
	}

	/**
	 * Handle any encoder options changes made by the user. This method will be
	 * called prior to this panel becoming visible to the user.
	 */
	public void updateEncoderOptions()
	{
	}

	/**
	 * This method allows access to the PhasingStepChangeNotifier.
	 */
	public Observable phasingStepChangeObservable()
	{
		return phasingStepChangeNotifier;
	}

	public class PhasingStepChangeNotifier extends Observable
	{
		public void notifyObservers(Object e)
		{
			// Observable notifies nobody unless the changed flag is set, and the flag is cleared
			// after each notification.
			setChanged();
			super.notifyObservers(e);
		}
	}
}
