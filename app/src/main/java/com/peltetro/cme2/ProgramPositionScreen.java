/*
 * Hosts the programmed-move configuration panel and the trajectory limit panel as two tabs, and
 * keeps only the panel on the selected tab visible, because the configuration panel's visibility
 * turns its observers and polling on and off. show adds the tabs and displays the configuration
 * panel, tab changes swap which panel is visible, and dispose hides both panels before releasing
 * the frame. A change to the basic setup closes the screen while it is open. The frame's own timer
 * only reapplies the window title.
 */
package com.peltetro.cme2;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ProgramPositionScreen extends CME2Frame
	{
	private ProgPositionConfigPanel cfgPanel;
	private TrajectoryLimitPanel limitPanel;
	
	/**
	 * These indices match the order in which show adds the tabs.
	 */
	private final int CFG_TAB_INDEX = 0;
	private final int LIMITS_TAB_NDEX = 1;
	
	public ProgramPositionScreen()
		{
        initComponents();
        screenName = "Programmed Command";
		
		m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
		
		// Any exception from jbInit is printed, and construction continues with the rest of the
		// setup.
		try { jbInit(); } catch (Exception ex) { ex.printStackTrace(); }
		
		// The panels are built here but are added to the tabbed pane only in show.
		cfgPanel = new ProgPositionConfigPanel();
		limitPanel = new TrajectoryLimitPanel();
		}
	
	@Override
	public void show()
		{
		// Adding tabs fires stateChanged on the pane; while this flag is set,
		// tabbedPane_stateChanged returns early, so panels are not toggled mid-setup.
		m_inhibitGuiEvents = true;
		tabbedPane.add("Configuration", cfgPanel);
		tabbedPane.add("Trajectory Values", limitPanel);
		m_inhibitGuiEvents = false;
		// The first tab added is already at index 0, so no change event may follow; the
		// configuration panel is therefore made visible explicitly.
		tabbedPane.setSelectedIndex(CFG_TAB_INDEX);
		cfgPanel.setVisible(true);
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(cfgPanel.getComponents());
		addKeyListeners(limitPanel.getComponents());
		startMonitorTimer();
		
		// In AWT, setVisible(true) reaches show(), so the launcher in main also runs this setup.
		super.show();
		}
	
	@Override
	public void dispose()
		{
		// Hiding the panels detaches their observers and stops their timers before the frame is
		// disposed.
		cfgPanel.setVisible(false);
		limitPanel.setVisible(false);
		// Key listeners are removed from every container they were added to in show.
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(cfgPanel.getComponents());
		if (limitPanel != null) removeKeyListeners(limitPanel.getComponents());
		if (m_paramMonitorTimer != null)  stopMonitorTimer();
		super.dispose();
		}
	
	// periodically resets the title so the frame redraws it
	private class MonitorTimerListener implements ActionListener
    	{
		public void actionPerformed(ActionEvent evt)
			{
			setTitle(screenName);
			}
		}
	
		/** This method is called from within the constructor to
		 * initialize the form.
		 */
	private void initComponents()//GEN-BEGIN:initComponents
		{
		moveButtonGroup = new ButtonGroup();
		typeButtonGroup = new ButtonGroup();
		tabbedPane = new JTabbedPane();
		closeButton = new JButton();

		// With DISPOSE_ON_CLOSE, closing the window calls the overridden dispose, so the panels
		// are hidden and their observers detached.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				tabbedPaneStateChanged(evt);
			}
		});

		closeButton.setMnemonic('c');
		closeButton.setText("Close"); // NOI18N
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(GroupLayout.TRAILING, tabbedPane, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
					.add(GroupLayout.TRAILING, closeButton))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(tabbedPane, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(closeButton)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pack();
		}//GEN-END:initComponents

	private void tabbedPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_tabbedPaneStateChanged
		tabbedPane_stateChanged();
	}//GEN-LAST:event_tabbedPaneStateChanged

	private void tabbedPane_stateChanged() 
		{
		if (m_inhibitGuiEvents) return;
		
		// Index 0 shows the configuration panel and index 1 shows the limits panel, hiding the
		// other panel in each case; any other index, such as -1 with no tabs, changes nothing.
		switch (tabbedPane.getSelectedIndex())
			{
			case CFG_TAB_INDEX:
				limitPanel.setVisible(false);
				cfgPanel.setVisible(true);
				break;
			case LIMITS_TAB_NDEX:
				limitPanel.setVisible(true);
				cfgPanel.setVisible(false);	
				break;
			}
		}
	private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
		dispose();
	}//GEN-LAST:event_closeButtonActionPerformed

	@Override
	protected void basicSetupChanged(short setupSubArea)
		{
		// A setup change closes an open screen rather than refreshing it, and a hidden screen
		// ignores the change.
		if (!isVisible()) return;
		else dispose();
		}
					
		/**
		* @param args the command line arguments
		*/
	public static void main(String args[])
		{
		// The screen is built and shown on the event dispatch thread.
		java.awt.EventQueue.invokeLater(new Runnable()
			{
			public void run()
				{
				new ProgramPositionScreen().setVisible(true);
				}
			});
		}
																// Variables declaration - do not modify//GEN-BEGIN:variables
	private ButtonGroup moveButtonGroup;
	private ButtonGroup typeButtonGroup;
	private JButton closeButton;
	private JTabbedPane tabbedPane;
										// End of variables declaration//GEN-END:variables
	}
