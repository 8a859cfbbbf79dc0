/*
 * Lets the user pick how a virtual amplifier is created, from a new amplifier file or from an
 * existing one, and reports the choice to MainApplication.progMgr through setVirtualAmpMethod. The
 * two radio buttons share a ButtonGroup, so only one can be selected at a time. OK reports
 * CREATE_FROM_NEW or CREATE_FROM_EXISTING according to which button is selected, and Cancel
 * reports CREATE_NONE. The Help button opens a VirtualAmpHelpDialog owned by this dialog.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 *  Choose the method you want to use for the virtual amp
 */
public class VirtualAmpChooserDialog extends CME2Dialog
{
    JTextArea instructionsTextArea = new JTextArea();
    JRadioButton newRadioButton = new JRadioButton();
    JRadioButton existingRadioButton = new JRadioButton();
    JButton helpButton = new JButton();
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Tracks the choice while the dialog is open, but OK decides from the radio buttons, not from
     * this field.
     */
    private short virtualAmpCreateMethod;
    /**
     * These codes are passed to progMgr.setVirtualAmpMethod, and CREATE_NONE means no method was
     * chosen.
     */
    public static final short CREATE_NONE = 0;
    public static final short CREATE_FROM_NEW = 1;
    public static final short CREATE_FROM_EXISTING = 2;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Built once with this dialog as its parent and modal set to false, so the help can stay open
     * beside the chooser and be shown again without being rebuilt.
     */
    private VirtualAmpHelpDialog helpDialog = new VirtualAmpHelpDialog(this,
                    CompanyInfo.getHelpTitle(), false);
    /**
     * Creates a new VirtualAmpChooserDialog 
     *@param  frame   parent page
     *@param  title   title of screen
     *@param  modal    flag set for modality of dialog 
     */
    public VirtualAmpChooserDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // getTitle returns screenName, so this text is the one shown as the title, not the title
        // passed to the constructor.
        screenName = "Open Virtual Amplifier";

        // An exception from jbInit is only printed, so the dialog can still be used with a layout
        // that is not complete.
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
     * Creates a new VirtualAmpChooserDialog
     */
    public VirtualAmpChooserDialog()
    {
        // Delegates with no parent frame, an empty title and modal set to false.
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

        instructionsTextArea.setFocusable(false);
        instructionsTextArea.setPreferredSize(new Dimension(288, 40));
        instructionsTextArea.setEditable(false);
        // Swallows Ctrl+V so nothing can be pasted into the instruction text.
        instructionsTextArea.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        // The mnemonic letters match a letter in each button's label.
        newRadioButton.setMnemonic('C');
        existingRadioButton.setMnemonic('P');
        buttonGroup.add(newRadioButton);
        buttonGroup.add(existingRadioButton);
        instructionsTextArea.setText("Choose the method you want to use to create the\nvirtual amplifier.");
        instructionsTextArea.setBackground(SystemColor.control);
        instructionsTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        getContentPane().setLayout(gridBagLayout1);
        newRadioButton.setText("Create new amplifier file");
        newRadioButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                VirtualAmpChooserDialog.this.newRadioButton_actionPerformed(e);
            }
        });
        existingRadioButton.setText("Open existing amplifier file");
        existingRadioButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                VirtualAmpChooserDialog.this.existingRadioButton_actionPerformed(e);
            }
        });
        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                VirtualAmpChooserDialog.this.helpButton_actionPerformed(e);
            }
        });
        // Row 3 holds the buttons: OK in column 0, Cancel in column 1 and Help in column 2, above
        // which the instructions span all three columns.
        getContentPane().add(okButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 75, 9, 0), 0, 0));
        getContentPane().add(helpButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 19, 9, 8), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 20, 9, 0), 0, 0));
        getContentPane().add(newRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
        getContentPane().add(existingRadioButton, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
        getContentPane().add(instructionsTextArea, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 6, 0), 0, 0));
        // Starts with "new" selected, so OK with no click made reports CREATE_FROM_NEW.
        newRadioButton.setSelected(true);
        virtualAmpCreateMethod = CREATE_FROM_NEW;
    }

    public String getTitle()
    {
        return screenName;
    }

    /**
     * Method called when the dialog needs to be shown.
     */
    public void show()
    {
        // Resets the choice each time the dialog opens, so a value left from an earlier use is not
        // carried over.
        virtualAmpCreateMethod = CREATE_NONE;
        okButton.requestFocus(); // set initial focus
        // Listeners added here are removed in dispose, so each show should be paired with a
        // dispose.
        addKeyListeners(getContentPane().getComponents());
        super.show();
    }

    /**
     * Routine to dispose of the dialog.
     */
    public void dispose()
    {
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    /**
     *  Action upon OK button pressed
     */
    protected void okButton_actionPerformed()
    {
        // Reads the selected button directly, so the result matches what is on screen even if a
        // radio action event was missed.
        if (newRadioButton.isSelected())
        {
            virtualAmpCreateMethod = CREATE_FROM_NEW;
        } else
        {
            virtualAmpCreateMethod = CREATE_FROM_EXISTING;
        }
        MainApplication.progMgr.setVirtualAmpMethod(virtualAmpCreateMethod);
        super.okButton_actionPerformed();
    }

    /**
     *  perform cancel button action
     */
    protected void cancelButton_actionPerformed()
    {
        // Reports CREATE_NONE so that the caller can tell the user cancelled.
        MainApplication.progMgr.setVirtualAmpMethod(CREATE_NONE);
        super.cancelButton_actionPerformed();
    }

    /**
     *  Show the help dialog
     *@param  e  param is not used
     */
    void helpButton_actionPerformed(ActionEvent e)
    {
        helpDialog.pack();
        // Centers the help dialog over this dialog, using this dialog's size and location.
        helpDialog.setLocation(Utility.getCenterScreenLoc(getSize(), helpDialog.getSize(), getLocation()));
        helpDialog.show();
    }

    /**
     * @param e action event triggered 
     */
    void existingRadioButton_actionPerformed(ActionEvent e)
    {
        virtualAmpCreateMethod = CREATE_FROM_EXISTING;
    }

    /**
     * @param e action event triggered 
     */
    void newRadioButton_actionPerformed(ActionEvent e)
    {
        virtualAmpCreateMethod = CREATE_FROM_NEW;
    }
}
