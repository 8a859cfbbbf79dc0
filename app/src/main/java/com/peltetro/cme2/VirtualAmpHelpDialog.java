/*
 * Shows help text that explains the two ways of creating a virtual amplifier: from a default
 * values file (.ccv) or from an existing amplifier data file (.ccx). It is built once by
 * VirtualAmpChooserDialog and shown each time its Help button is pressed. jbInit lays out a bold
 * heading above a read-only text area for each method, with the OK button at the bottom. show and
 * dispose add and remove the dialog itself as a key listener on the OK button.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class VirtualAmpHelpDialog extends CME2Dialog {
    JTextArea newAmpTextArea = new JTextArea();
    JLabel newAmpLabel = new JLabel();
    JLabel existingAmpLabel = new JLabel();
    JTextArea existingAmpTextArea = new JTextArea();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Creates a new VirtualAmpHelpDialog 
     *@param  dialog   parent dialog
     *@param  title   title of screen
     *@param  modal    flag set for modality of dialog 
     */
    public VirtualAmpHelpDialog(Dialog dialog, String title, boolean modal)
    {
        // The given title is also kept in screenName, so getTitle returns it.
        super(dialog, title, modal);
        screenName = title;

        // As in the chooser, an exception from jbInit is only printed, and the dialog can then be
        // shown with a partial layout.
        try
        {
            jbInit();
            pack();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Constructs the dialog
     * Creates a new VirtualAmpHelpDialog
     */
    public VirtualAmpHelpDialog()
    {
        this(null, "", false);
    }

    /**
     * Creates the panel of the screen that will be drawn.
     * @exception Exception
     */
    protected void jbInit()
            throws Exception
    {
        super.jbInit();

        // The text areas cannot take focus, which keeps keyboard focus on the OK button.
        newAmpTextArea.setFocusable(false);
        existingAmpTextArea.setFocusable(false);
        newAmpTextArea.setText("Uses a file that contains default values for the amplifier's parameters based on product\n" + "family (Accelus, Junus, etc.).  This method is useful for creating a virtual amplifier with\n" + "the factory defaults. The files are named using the amplifier's product family name\n" + "(e.g. Accelus.ccv).  These files are read only, therefore, when you save amplifier data to\n" + "disk, the files will be of the same type (.ccx) as those created with an amplifier connected.");
        // Black disabled text keeps the text readable if the areas are ever disabled.
        newAmpTextArea.setDisabledTextColor(Color.black);
        existingAmpTextArea.setEditable(false);
        existingAmpTextArea.setText("Uses an existing amplifier data file (.ccx). This is useful for creating a virtual amplifier from\n" + "existing data which is not set to the factory defaults.  You may overwrite this file if you choose\n" + "when the amplifier data is saved to disk.");
        existingAmpTextArea.setDisabledTextColor(Color.black);
        // The info background on both text areas matches the content pane set below, so the text
        // blends into the dialog.
        newAmpTextArea.setBackground(SystemColor.info);
        newAmpTextArea.setEditable(false);
        newAmpTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Swallows Ctrl+V so that nothing can be pasted into the help text; the same listener is
        // added to the second text area.
        newAmpTextArea.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        getContentPane().setLayout(gridBagLayout1);
        okButton.setSelected(true);
        newAmpLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        newAmpLabel.setText("Create New Amplfier File:");
        existingAmpLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        existingAmpLabel.setText("Open Existing Amplifier File:");
        existingAmpTextArea.setBackground(SystemColor.info);
        existingAmpTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        existingAmpTextArea.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        getContentPane().setBackground(SystemColor.info);
        // The layout runs from row 0 to row 4: the new-file heading, its text, the existing-file
        // heading, its text, then OK in column 1 pushed right by a 200-pixel left inset.
        getContentPane().add(okButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 200, 7, 17), 0, 0));
        getContentPane().add(newAmpLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 14, 0, 23), 0, 0));
        // The text areas span two columns and take all the extra space through weight 1.0, and the
        // ipadx and ipady values widen or shrink each area beyond its preferred size.
        getContentPane().add(newAmpTextArea, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 1), 6, -2));
        getContentPane().add(existingAmpTextArea, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 1), 14, 18));
        getContentPane().add(existingAmpLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 14, 0, 0), 0, 0));
    }

    /**
     * Method called when the dialog needs to be shown.
     */
    public void show()
    {
        okButton.requestFocus(); // set initial focus
        // The dialog itself is added as the OK button's key listener, and dispose removes it, so
        // show and dispose must be used in pairs.
        okButton.addKeyListener(this);
        super.show();
    }

    /**
     * Routine to dispose of the dialog.
     */
    public void dispose()
    {
        okButton.removeKeyListener(this);
        super.dispose();
    }

    /**
     *  Get the proper screen title which is the name displayed on the dialog
     *@return    The title value
     */
    public String getTitle()
    {
        return screenName;
    }
}
