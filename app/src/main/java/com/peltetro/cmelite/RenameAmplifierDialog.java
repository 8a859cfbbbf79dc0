/*
 * Dialog that edits the amplifier name, parameter 146, and puts the accepted name in the main
 * frame's title bar. show registers the command-complete observer, loads the current name into the
 * field and attaches key listeners; dispose removes them, so each show is paired with a dispose.
 * Pressing Enter in the field and the OK button run the same handler. The handler closes the
 * dialog when the name is unchanged, or after handleTextFieldChange accepts the new name.
 */
package com.peltetro.cmelite;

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

	/** Creates new form RenameAmplifierDialog */
	public RenameAmplifierDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);

		// show and dispose rely on mainFrame, so the frame passed in must be a MainFrame; the null
		// passed by the no-argument constructor also passes this cast.
		mainFrame = (MainFrame) frame;

		try
		{
			jbInit();
            pack();
        }
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public RenameAmplifierDialog()
	{
		this(null, "", false);
	}
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    protected void jbInit() throws Exception 
    {
        super.jbInit();
    	nameLabel.setText( "Enter the new name for this amplifier:");
    	
    	getContentPane().setLayout(gridBagLayout1);

        // These three calls set the Tab order: text field, then OK, then Cancel, then back to the
        // field.
        cancelButton.setNextFocusableComponent( nameTextField);
        nameTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                nameTextField_valueChanged();
            }
        });
        okButton.setNextFocusableComponent( cancelButton);
        nameTextField.setMaximumSize( new Dimension(289, 21));
        nameTextField.setMinimumSize( new Dimension(289, 21));
        nameTextField.setNextFocusableComponent( okButton);
        nameTextField.setPreferredSize( new Dimension(289, 21));
        nameTextField.setColumns( 0);
 		getContentPane().add(nameTextField, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 17, 0, 17), 0, 0));
		getContentPane().add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 17, 0, 0), 2, 0));
		getContentPane().add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 0, 14, 0), 0, 0));
		getContentPane().add(okButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 164, 14, 8), 0, 0));
       }
   

	public void show()
	{
		// The observer is added here and removed in dispose, so that it is registered only while
		// the dialog is shown.
		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);

		// 146 is the amplifier name parameter
		m_ampName = mainFrame.amplifierInUse.getParameterLocalValue(
				(short) 146,
				(short) 0);

		// Set the defaults
		nameTextField.setText(m_ampName);

		// Focusing and selecting the whole name lets typing replace it at once.
		nameTextField.requestFocus();
		nameTextField.selectAll();

		// Attach the listener for modifying the Ok button.
		addKeyListeners(getContentPane().getComponents());
		
		super.show();
	}

	private void nameTextField_valueChanged()
	{
		// m_ampName is loaded in show, so show must run before this handler; an unchanged name
		// only closes the dialog.
		if ( nameTextField.getText().compareTo(m_ampName) == 0)
		{
			dispose();
		}
		// When handleTextFieldChange accepts the value, the local copy and the title bar are
		// updated before the dialog closes.
		if (handleTextFieldChange((short) 146,
				nameTextField.getText(), m_ampName,
				(short) 0, nameTextField))
		{
			m_ampName = nameTextField.getText();

			mainFrame.setTitleBarText( m_ampName);
			
			dispose();
		}
	}

	protected void okButton_actionPerformed()
	{
		nameTextField_valueChanged();
	}

	public void dispose()
	{
		// Undoes the registrations made in show before the window is released.
		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier
				.deleteObserver(cmdCompleteObsrv);

		removeKeyListeners(getContentPane().getComponents());

		super.dispose();
	}
}
