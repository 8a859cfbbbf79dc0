/*
 * Dialog for renaming the connected device. show reads the current name from parameter 19 for I/O
 * modules or 146 otherwise, and preselects it in the text field. Enter and OK run the same check:
 * an unchanged name closes without writing, a comma is rejected, and any other name is written to
 * the parameter. Only a successful write renames the device in the program manager and, for
 * amplifiers, updates the main title bar. The observer and key listeners added in show are removed
 * in dispose.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class RenameAmplifierDialog extends CME2Dialog
{
	JLabel nameLabel = new JLabel();
	JTextField nameTextField = new JTextField();
	private final long WAIT_TIMEOUT = 1000;
	String m_ampName = null;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Chosen in show, which must run before nameTextField_valueChanged uses it.
	 */
	private short nameParamId;

	public RenameAmplifierDialog(Frame frame, String title, boolean modal)
	{
		super (frame, title, modal);
		
		screenName = title;
		
		try 
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public RenameAmplifierDialog()
	{
		this(null, "", false);
	}
	
	@Override
	protected void jbInit() throws Exception
	{
		super.jbInit();
		nameLabel.setDisplayedMnemonic('N');
		nameLabel.setLabelFor(nameTextField);
		nameLabel.setText("Enter the new name:");
		getContentPane().setLayout(gridBagLayout1);
		// Sets the focus cycle name field, OK, Cancel, then back to the name field.
		cancelButton.setNextFocusableComponent(nameTextField);
		nameTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nameTextField_valueChanged();
			}
		});
		okButton.setNextFocusableComponent(cancelButton);
		nameTextField.setMaximumSize(new Dimension(289, 21));
		nameTextField.setMinimumSize(new Dimension(289, 21));
		nameTextField.setNextFocusableComponent(okButton);
		nameTextField.setPreferredSize(new Dimension(289, 21));
		nameTextField.setColumns(0);
		
		// The label sits in row 0, the field spans both columns in row 1, and OK and Cancel share
		// row 2.
		getContentPane().add(nameTextField, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 17, 0, 17), 0, 0));
		getContentPane().add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 17, 0, 0), 2, 0));
		getContentPane().add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 0, 14, 0), 0, 0));
		getContentPane().add(okButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 164, 14, 8), 0, 0));	
	}
	
	@Override
	public void show()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		// I/O modules keep their name in a different parameter than amplifiers
		if (MainApplication.progMgr.isIoModule())
		{
			nameParamId = 19;
		}
		else
		{
			nameParamId = 146;
		}
		// m_ampName is both the text shown at first and the old value compared against when the
		// user confirms.
		m_ampName = MainApplication.progMgr.ampInUse.getParameterLocalValue(nameParamId, (short) 0);
		
		nameTextField.setText(m_ampName);
		nameTextField.requestFocus();
		nameTextField.selectAll();
		// register key listeners for data entry
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}
	
	private void nameTextField_valueChanged() 
	{
		if (nameTextField.getText().compareTo(m_ampName) == 0)
		{
			dispose();
			return;
		}
		if (nameTextField.getText().contains(","))
		{
			// The text is reset to the stored name and the dialog stays open for another try.
			CmeMsgBox.displayWarningDialog(this, "Name can not have commas.", "Parameter Error");
			nameTextField.setText(m_ampName);
			return;
		}
		// m_ampName and the rename change only when the write succeeds; otherwise the dialog stays
		// open.
		if (handleTextFieldChange(nameParamId, nameTextField.getText(), m_ampName, (short) 0, nameTextField))
		{
			m_ampName = nameTextField.getText();
			MainApplication.progMgr.renameAmplifier(m_ampName);
			if (MainApplication.progMgr.isIoModule() == false)
			{
				MainApplication.mainFrame.setTitleBarText(m_ampName);
			}
			dispose();
		}		
	}

	@Override
	protected void okButton_actionPerformed()
	{
		// OK uses the same path as Enter, so both check the name the same way.
		nameTextField_valueChanged();
	}

	@Override
	public void dispose()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}
}
