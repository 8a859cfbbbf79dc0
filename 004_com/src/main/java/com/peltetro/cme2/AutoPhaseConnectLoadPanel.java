package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class AutoPhaseConnectLoadPanel extends AutoPhasePanels
{
	/**
	 * Owning wizard; it stays null with the no-argument constructor, which also builds no
	 * components.
	 */
	AutoPhaseDialog autoPhaseDialog = null;

	private JTextArea instructionsTextArea = new JTextArea();
	private JButton backButton = new JButton();
	private JButton nextButton = new JButton();
	private JButton cancelButton = new JButton();
	private JLabel jLabel1 = new JLabel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	protected String connectLoadMsg = "If load is not connected, hardware disable\n" +
										"amplifier, power down, connect load,\n" +
										"then power up amplifier.\n" +
										"Press Next when ready.";
	
	public AutoPhaseConnectLoadPanel()
	{
	}

	/**
	 * A failure in jbInit is only printed, leaving the panel partly built.
	 */
	public AutoPhaseConnectLoadPanel(AutoPhaseDialog ap)
	{
		autoPhaseDialog = ap;
		
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
		    ex.printStackTrace();
		}
	}

	/**
	 * Key listeners are added to the child components on show and removed on hide. Next hides the
	 * panel itself, which removes them.
	 */
	public void setVisible(boolean v)
	{
	    if (v) 
	    {
            autoPhaseDialog.disableIGains();
            // suspend communications while the amplifier is power cycled
            MainApplication.progMgr.ampInUse.suspendCommForPwrCycle(true);
            nextButton.requestFocus();
            addKeyListeners(this.getComponents());
	    }
	    else
	    {
	        removeKeyListeners(this.getComponents());
	    }
	    super.setVisible(v);
	}
	
	protected void jbInit() throws Exception
	{
		instructionsTextArea.setFocusable(false);
		instructionsTextArea.setBackground(SystemColor.control);
		instructionsTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		instructionsTextArea.setMaximumSize(new Dimension(416, 40));
		instructionsTextArea.setMinimumSize(new Dimension(416, 40));
		instructionsTextArea.setPreferredSize(new Dimension(416, 40));

		instructionsTextArea.setEditable(false);
		instructionsTextArea.setText(connectLoadMsg);
		instructionsTextArea.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				// prevent paste from keyboard
				if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
					e.consume();
			}
		});

        backButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				backButton_actionPerformed();
			}
		});

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed();
			}
		});

		nextButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed();
			}
		});
		
		// Three grid rows: the title sits in column 1 of row 0. The instructions span all three
		// columns of row 1 and take all spare space. Back, Next and Cancel run across row 2.
		this.setLayout(gridBagLayout1);
		backButton.setMnemonic('B');
		backButton.setText("< Back");

		nextButton.setMnemonic('N');
		nextButton.setText("Next >");

		cancelButton.setText("Cancel");

		jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
		jLabel1.setText("Connect Load");

		this.add(backButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(19, 14, 15, 0), 0, 0));
		this.add(nextButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(19, 22, 15, 22), 0, 0));
		this.add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(19, 0, 15, 12), 0, 0));
		this.add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 11, 1));
		this.add(instructionsTextArea, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 36, 0, 36), -189, 23));

	}
	
	void nextButton_actionPerformed()
	{
		stopForWindowClosing();
		autoPhaseDialog.restoreFlashState();
		
	    autoPhaseDialog.setNextStep();
	    setVisible(false);
	}

	/**
	 * Unlike Next and Cancel, this does not hide the panel; only setPreviousStep runs after the
	 * shared cleanup.
	 */
	void backButton_actionPerformed()
	{
		stopForWindowClosing();
		autoPhaseDialog.restoreFlashState();
		
	    autoPhaseDialog.setPreviousStep();
	}
	
	/**
	 * Shared cleanup for every exit path. It resumes communication and sets working desired state
	 * 0, undoing the suspension made when the panel was shown.
	 */
	protected void stopForWindowClosing()
	{
	    // re-enable communications
	    MainApplication.progMgr.ampInUse.suspendCommForPwrCycle(false);
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
	}
	
	/**
	 * Cleanup and flash restore run before userCancel. The panel is then hidden, removing its key
	 * listeners, before the dialog is disposed.
	 */
	void cancelButton_actionPerformed()
	{
	    stopForWindowClosing();
		autoPhaseDialog.restoreFlashState();
		
	    // User cancels the Auto Phase procedure.
		autoPhaseDialog.userCancel();
		
		setVisible(false);
		autoPhaseDialog.dispose();
	}
	
}
