/*
 * Shows a frame with a trajectory tab, a position loop tab and a Close button. The constructor
 * lays out the frame in initComponents and then adds the two tabs in jbInit. On first display,
 * show initializes the trajectory panel, enables the second tab, selects the first tab and starts
 * a 500 ms monitor timer. dispose cleans up both panels and stops the timer.
 */
package com.peltetro.cme2;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class StepperPositionScreen extends CME2Frame
{
	StepperPosLimitsPanel stepperLimits = new StepperPosLimitsPanel();
	TrajectoryLimitPanel trajLimits = new TrajectoryLimitPanel();

	/**
	 * The tabs are added while m_inhibitGuiEvents is set, so any selection events fired by adding
	 * them are ignored; super.jbInit runs afterwards.
	 */
	@Override
	protected void jbInit() throws Exception
	{
		m_inhibitGuiEvents = true;
		tabbedPane.add("Trajectory Values", trajLimits);
		tabbedPane.add("Position Loop Values", stepperLimits);
		m_inhibitGuiEvents = false;
		
		super.jbInit();
	}
	
	/**
	 * initComponents must run before jbInit, because jbInit adds tabs to the tabbedPane that
	 * initComponents creates.
	 */
	public StepperPositionScreen()
	{
		screenName = "Position Limits";
		
		// Initialize all the objects and variables created by the Builder
        initComponents();
        try { jbInit(); } catch (Exception e) {e.printStackTrace();}
	}
	
	@Override
	public void show()
	{
		// If the frame is already visible, this only calls the base show, so there is no second
		// initialization and no second timer.
		if (isVisible())
		{
			super.show();
			return;
		}

		// get the trajectory parameters
		trajLimits.initialize();

		boolean ena = MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() ||
					  MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive();
		ena = true;
		tabbedPane.setEnabledAt(1, ena);
		m_inhibitGuiEvents = true;
		// The first tab is selected while events are inhibited, so tab-change handling does not
		// run.
		tabbedPane.setSelectedIndex(0);
		m_inhibitGuiEvents = false;
		// A new timer is created each time the frame is shown from a hidden state; dispose stops
		// it.
		m_paramMonitorTimer = new Timer(500 , 
						new MonitorTimerListener());


		startMonitorTimer();
		super.show();
	}

	@Override
	public void dispose()
	{
		trajLimits.cleanUp();
		stepperLimits.cleanUp();
		stopMonitorTimer();
		super.dispose();
	}


	private class MonitorTimerListener implements ActionListener
	{
		/**
		 * Each tick sets the frame title to its current value.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			StepperPositionScreen.this.setTitle(getTitle());
		}
	}

	private JTabbedPane tabbedPane;
	private JButton closeButton;

	private void initComponents()
	{
		tabbedPane = new JTabbedPane();
		closeButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				closeButtonActionPerformed(evt);
			}
		});

		// The tabbed pane keeps a preferred width of 497 and grows vertically from 402, with the
		// Close button aligned right below it.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
		    layout.createParallelGroup(GroupLayout.LEADING)
		    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
		         .addContainerGap(448, Short.MAX_VALUE)
		         .add(closeButton)
		         .addContainerGap())
		    .add(layout.createSequentialGroup()
		         .addContainerGap()
		         .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE)
		         .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.LEADING)
		    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
		         .addContainerGap()
		         .add(tabbedPane, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
		         .addPreferredGap(LayoutStyle.RELATED)
		         .add(closeButton)
		         .addContainerGap())
		);

		pack();
	}

	private void closeButtonActionPerformed(ActionEvent evt)
	{
		this.dispose();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[])
	{
		// Builds and shows the screen on the Swing event dispatch thread.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				new StepperPositionScreen().setVisible(true);
			}
		});
	}
}
