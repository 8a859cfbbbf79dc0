/*
 * Lets the user rename the amplifier in use, prefilled with its current name. show() chooses the
 * name parameter id, reads that parameter's local value into the text field and registers the
 * command-complete observer. Pressing Enter in the field or clicking OK runs the same check and
 * write path, which closes the dialog only when the name is unchanged or the write succeeds.
 * dispose() undoes the observer and key-listener setup that show() did, so the two calls are meant
 * to be paired.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class RenameAmplifierDialog extends CME2Dialog
{
    private JLabel nameLabel = new JLabel();
    private JTextField nameTextField = new JTextField();
    private String m_ampName = null;
    private short nameParamId;


    /**
     * The title is kept in screenName, which getTitle returns; if jbInit throws, the stack trace
     * is printed and the dialog is still constructed and packed.
     */
    public RenameAmplifierDialog(Frame frame, String title, boolean modal)
    {
	super(frame, title, modal);
	screenName = title;
	try {
	    jbInit();
	    pack();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    @Override
    protected void jbInit() throws Exception
    {
	super.jbInit();

	nameLabel.setDisplayedMnemonic('N');
	nameLabel.setLabelFor(nameTextField);
	nameLabel.setText("Enter the new name:");
	getContentPane().setLayout(new GridBagLayout());
	// Together with the two calls below, this makes Tab cycle from the field to OK, from OK to
	// Cancel, and from Cancel back to the field.
	cancelButton.setNextFocusableComponent(nameTextField);

	nameTextField.addActionListener(e -> nameTextField_valueChanged());

	okButton.setNextFocusableComponent(cancelButton);
	nameTextField.setMaximumSize(new Dimension(289, 21));
	nameTextField.setMinimumSize(new Dimension(289, 21));
	nameTextField.setNextFocusableComponent(okButton);
	nameTextField.setPreferredSize(new Dimension(289, 21));
	nameTextField.setColumns(0);
	// The label goes in row 0, the field in row 1 across both columns, and OK and Cancel in row 2
	// at columns 0 and 1.
	getContentPane().add(nameTextField, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(7, 17, 0, 17), 0, 0));
	getContentPane().add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(25, 17, 0, 0), 2, 0));
	getContentPane().add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
		GridBagConstraints.NONE, new Insets(29, 0, 14, 0), 0, 0));
	getContentPane().add(okButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
		GridBagConstraints.NONE, new Insets(29, 164, 14, 8), 0, 0));

    }


    @Override
    public void show()
    {
	MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
	// Parameter 19 is used when the connected device is an IO module, otherwise 146; both are read
	// and written at index 0.
	nameParamId = MainApplication.progMgr.isIoModule() ? (short) 19 : (short) 146;
	m_ampName = MainApplication.progMgr.ampInUse.getParameterLocalValue(nameParamId, (short) 0);
	nameTextField.setText(m_ampName);
	nameTextField.requestFocus();
	// Selecting the whole text means the first keystroke replaces the old name rather than
	// appending to it.
	nameTextField.selectAll();
	addKeyListeners(getContentPane().getComponents());
	super.show();
    }


    @Override
    public String getTitle()
    {
	return screenName;
    }


    /**
     * A name that is unchanged or contains a comma is never sent. If handleTextFieldChange returns
     * false, the dialog stays open with the field as that method leaves it.
     */
    private void nameTextField_valueChanged()
    {
	String userValue = nameTextField.getText();
	if (userValue.compareTo(m_ampName) == 0) {
	    dispose();
	    return;
	} else if (userValue.contains(",")) {
	    // can't have comma's in names.
	    CmeMsgBox.displayWarningDialog(this, "Name can not have commas.", "Parameter Error");
	    nameTextField.setText(m_ampName);
	    return;
	}

	if (handleTextFieldChange(nameParamId, userValue, m_ampName, (short)0, nameTextField)) {
	    // m_ampName is updated only after a successful write, so a later compare uses the name
	    // that was actually stored.
	    m_ampName = userValue;
	    MainApplication.progMgr.renameAmplifier(m_ampName);
	    // Update the title bar name
	    if (!MainApplication.progMgr.isIoModule()) {
		// IO Amps don't have title bar names, so don't set them!
		MainApplication.mainFrame.setTitleBarText();
	    }
	    dispose();
	}
    }


    @Override
    protected void okButton_actionPerformed()
    {
	nameTextField_valueChanged();
    }


    /**
     * Removes the observer and key listeners added in show() before the base class disposes the
     * window.
     */
    @Override
    public void dispose()
    {
	MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
	removeKeyListeners(getContentPane().getComponents());
	super.dispose();
    }
}
