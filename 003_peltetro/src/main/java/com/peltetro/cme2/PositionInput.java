/*
 * A two-tab window for digital position input, with one tab for configuration and one for
 * trajectory limits. The constructor builds both panels, passing the change notifier to the
 * configuration panel, and then lays out the window. On first display, show registers the frame's
 * inherited observers, reads all parameters, selects the configuration tab and adds key listeners;
 * dispose undoes each of these registrations. Tab changes switch which panel is visible. A basic
 * setup change closes the window once the amplifier's desired state is camming or is no longer
 * digital position input.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PositionInput extends CME2Frame {

	TrajectoryLimitPanel trajectoryLimitPanel;
	PositionInputConfigPanel positionInputConfigPanel;
	private final String LIMITS_TAB_TITLE = "Trajectory Limits";
	private final String CONFIG_TAB_TITLE = "Configuration";
	private final int CFG_TAB_INDEX = 0;
	private final int LIMITS_TAB_NDEX = 1;
	/**
	 * This notifier is shared with the configuration panel; outside code can observe it through
	 * digitalPositionControlChangeObservable.
	 */
	private DigitalPositionControlChangeNotifier digitalPositionControlChanged = new DigitalPositionControlChangeNotifier();

	JTabbedPane tabbedPane = new JTabbedPane();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel controlInputLabel = new JLabel();
	
	public PositionInput()
	{
		// Both panels must exist before jbInit adds them as tabs.
		positionInputConfigPanel = new PositionInputConfigPanel(digitalPositionControlChanged);
		trajectoryLimitPanel = new TrajectoryLimitPanel();

		screenName = "Digital Position Input";
		try
		{
			// A layout failure is only printed, so the frame is still constructed.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected void jbInit() throws Exception
	{
		super.jbInit();
		this.getContentPane().setLayout(gridBagLayout3);
		tabbedPane.setMaximumSize(new Dimension(440, 312));
		tabbedPane.setMinimumSize(new Dimension(440, 312));
		tabbedPane.setPreferredSize(new Dimension(440, 312));
		controlInputLabel.setText("Control Input:");
		tabbedPane.add(positionInputConfigPanel, CONFIG_TAB_TITLE);
		tabbedPane.add(trajectoryLimitPanel, LIMITS_TAB_TITLE);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				settingsGainsTabbedPane_stateChanged();
			}
		});
		this.getContentPane().add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 1, 0, 7), -15, -52));
		this.getContentPane().add(closeButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(11, 313, 5, 7), 0, -1));
	}
	
	public void show()
	{
		// An already visible frame is just shown again, without repeating the parameter read or
		// adding key listeners a second time.
		if (isVisible()) super.show();
		else
		{
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		
			readAllParameters();
			
			tabbedPane.setSelectedIndex(CFG_TAB_INDEX);
// the configuration tab is selected, so its panel is made visible.
			positionInputConfigPanel.setVisible(true);
			addKeyListeners(getContentPane().getComponents());
			addKeyListeners(positionInputConfigPanel.getComponents());
			addKeyListeners(trajectoryLimitPanel.getComponents());
			
			super.show();
		}
	}
	
	public void dispose()
	{
		// These calls remove the observers registered in show; java.util.Observable.deleteObserver
		// does nothing for an observer that was never added.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(getContentPane().getComponents());
		// The null checks guard against a panel that is missing.
		if (positionInputConfigPanel!=null) removeKeyListeners(positionInputConfigPanel.getComponents());
		if (trajectoryLimitPanel!=null) removeKeyListeners(trajectoryLimitPanel.getComponents());
		super.dispose();
	
		// Both panels are hidden after disposal, so the next show starts with only the
		// configuration panel made visible.
		if (trajectoryLimitPanel!=null) trajectoryLimitPanel.setVisible(false);
		if (positionInputConfigPanel!=null) positionInputConfigPanel.setVisible(false);
	}
	
	private void settingsGainsTabbedPane_stateChanged()
	{
		// While the inherited flag m_inhibitGuiEvents is set, tab changes leave panel visibility
		// as it is.
		if (m_inhibitGuiEvents) return;
		int selTab = tabbedPane.getSelectedIndex();
// the panel of the selected tab is made visible and the other one invisible.
		switch(selTab)
		{
			case CFG_TAB_INDEX: trajectoryLimitPanel.setVisible(false); positionInputConfigPanel.setVisible(true); break;
			case LIMITS_TAB_NDEX: trajectoryLimitPanel.setVisible(true); positionInputConfigPanel.setVisible(false); break;
			// Any other index, such as -1 when no tab is selected, changes nothing.
			default: break;
		}
	}

	protected void basicSetupChanged(short changes)
	{
		// Setup changes are ignored while the window is hidden.
		if (!isVisible()) return;
		// Only bit 0 is tested: for example, changes of 3 reach the state check, but changes of 2
		// do not.
		if ((changes & 1)==1)
		{
			// The local value of parameter 36, index 0, is parsed as a short; text that is not a
			// number throws NumberFormatException.
			short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
			
			if ( (AmplifierConstants.isDesiredStateCamming(desiredState)) || (!(AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState))) )
				dispose();
		}
	}
	
	public Observable digitalPositionControlChangeObservable()
	{
		return digitalPositionControlChanged;
	}

	private class DigitalPositionControlChangeNotifier extends Observable
	{
		public void notifyObservers(Object objUpdates)
		{
			// java.util.Observable notifies no one unless the changed flag is set. Setting it here
			// makes every call reach the observers, and notifyObservers clears the flag again
			// afterwards.
			setChanged();
			super.notifyObservers(objUpdates);
		}
	}

}
