/*
 * Shows the device choice step of the communications wizard: a title, two radio buttons for serial
 * ports or a CAN network, and Next and Cancel buttons. The panel keeps its own deviceType code, 0
 * for serial and 1 for CAN. The code is loaded from the wizard on every setVisible call and
 * changed by the radio buttons. It is written back to the wizard only when Next is pressed, so
 * Cancel leaves the wizard's stored value as it was.
 */
package com.peltetro.cme2;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CommWizMainPanel extends JPanel
{
	private JLabel titleLabel = new JLabel();
	private JRadioButton serialRadioButton = new JRadioButton();
	private JRadioButton canRadioButton = new JRadioButton();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JButton nextButton = new JButton();
	private JButton cancelButton = new JButton();
	private CommunicationsWizard commWizard;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Pending choice, 0 for serial and 1 for CAN; it can differ from the wizard's value until Next
	 * copies it back.
	 */
	private int deviceType;

	public CommWizMainPanel(CommunicationsWizard wiz) 
	{
		commWizard = wiz;
		// A layout failure is only printed, so the panel is still built, possibly without some of
		// its components.
		try
		{
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{

		serialRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				serialRadioButton_actionPerformed();
			}
		});
		canRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canRadioButton_actionPerformed();
			}
		});
		// The group makes the two radio buttons exclusive, so selecting one clears the other.
		buttonGroup.add(serialRadioButton);
		buttonGroup.add(canRadioButton);
		titleLabel.setFont(new java.awt.Font("Dialog", 1, 13));
		titleLabel.setText("Select device:");
		setLayout(gridBagLayout1);
		serialRadioButton.setMnemonic('S');
		serialRadioButton.setText("Serial Ports");
		canRadioButton.setMnemonic('A');
		canRadioButton.setText("CAN Network");
		nextButton.setActionCommand("nextButton");
		nextButton.setMnemonic('N');
		nextButton.setText("Next >");
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed();
			}
		});
		cancelButton.setMnemonic('C');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed();
			}
		});
		// Grid: the title sits in row 0, the radio buttons in rows 1 and 2 indented 30 pixels,
		// then Next at column 0 and Cancel at column 1 in row 3.
		add(serialRadioButton,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
								   , GridBagConstraints.WEST, GridBagConstraints.NONE,
								   new Insets(6, 30, 0, 0), 0, 0));
		add(canRadioButton,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
								   , GridBagConstraints.WEST, GridBagConstraints.NONE,
								   new Insets(0, 30, 0, 0), 0, 0));
		add(titleLabel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
								   , GridBagConstraints.WEST, GridBagConstraints.NONE,
								   new Insets(17, 18, 0, 34), 0, 0));
		add(cancelButton,
			new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
								   , GridBagConstraints.CENTER, GridBagConstraints.NONE,
								   new Insets(26, 0, 14, 9), 0, 0));
		add(nextButton,
			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
								   , GridBagConstraints.CENTER, GridBagConstraints.NONE,
								   new Insets(26, 51, 14, 9), 0, 0));
	}

	public void setVisible(boolean b)
	{
		// Runs on both show and hide, so the selection matches the wizard's stored type each time
		// the panel appears.
		setDeviceType(commWizard.getDeviceType());
		nextButton.requestFocus();
		super.setVisible(b);
	}

	public void setDeviceType(int type)
	{
		// Stored directly because setSelected does not fire the radio buttons' action listeners,
		// which would otherwise set deviceType.
		deviceType = type;
		// 0 selects the serial ports, anything else the CAN network
		if (deviceType == 0)
		{
			serialRadioButton.setSelected(true);
		}
		else
			canRadioButton.setSelected(true);
	}

	private void nextButton_actionPerformed()
	{
		// The choice reaches the wizard only here, just before the wizard advances.
		commWizard.setDeviceType(deviceType);
		commWizard.setNextStep();
	}

	private void cancelButton_actionPerformed()
	{
		commWizard.cancel();
	}

	void serialRadioButton_actionPerformed()
	{
		deviceType = 0;
	}

	void canRadioButton_actionPerformed()
	{
		deviceType = 1;
	}

}
