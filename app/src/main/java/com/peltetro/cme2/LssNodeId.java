/*
 * Collects one integer node ID in a dialog that may be modal. The OK button and Enter in the field
 * share one listener. The window's close button does nothing, so the dialog only closes once
 * Integer.parseInt accepts the text. The caller then reads the value with getUserEntry.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Asks for the node ID of one device found by LSS. The dialog closes only on a whole number.
 */
public class LssNodeId extends JDialog
{
    private final JTextField idTextField = new JTextField(5);
    /**
     * Stays 0 until an OK succeeds; a failed parse leaves the last accepted value in place.
     */
    private int userEntry;

    public LssNodeId(Dialog parent, boolean modal)
    {
        super(parent, "Node ID", modal);
        // With closing disabled, the dispose call in okButton_actionPerformed is the only exit
        // this class provides.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JButton okButton = new JButton("OK");
        ActionListener ok = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        };
        okButton.addActionListener(ok);
        idTextField.addActionListener(ok);
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(new JLabel("Enter the node ID for this device:"), new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
        getContentPane().add(idTextField, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 5), 0, 0));
        getContentPane().add(okButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 10, 10), 0, 0));
        pack();
    }

    public int getUserEntry()
    {
        return userEntry;
    }

    private void okButton_actionPerformed()
    {
        try {
            // The text is trimmed first. Any whole number in int range is accepted, including zero
            // and negatives, and no range is checked here. A number too large for int, such as
            // 3000000000, fails the parse like any other bad text.
            userEntry = Integer.parseInt(idTextField.getText().trim());
        } catch (NumberFormatException e) {
            // The dialog stays open with the text unchanged, so the entry can be corrected.
            CmeMsgBox.displayWarningDialog(this, "The node ID must be a whole number.", "Node ID");
            return;
        }
        dispose();
    }
}
