/*
 * Shows read-only help text describing the two ways of creating a virtual amplifier, under two
 * bold headings, on the system info colour, with a single OK button. VirtualAmpChooserDialog
 * creates it with itself as the parent Dialog and the MainFrame passed separately. jbInit builds
 * and lays out the components once. show and dispose add and remove this dialog as a key listener
 * on the OK button.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Help dialog describing the methods for creating a virtual amplifier.
 */

public class VirtualAmpHelpDialog extends CME2Dialog
{
  JTextArea newAmpTextArea = new JTextArea();
  JLabel newAmpLabel = new JLabel();
  JLabel existingAmpLabel = new JLabel();
  JTextArea existingAmpTextArea = new JTextArea();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

 /**
   * Construct a virtual amp help dialog.
   *
   * @param dialog   the parent dialog
   * @param title
   * @param modal   whether the dialog is modal or not
   * @param mf      the main frame
   */
  public VirtualAmpHelpDialog(Dialog dialog, String title, boolean modal, MainFrame mf)
  {
    super(dialog, title, modal);
    // The parent is a Dialog and not the main frame, so the MainFrame reference has to be supplied
    // separately.
    mainFrame = mf;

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

  /**
   * Default constructor.
   */
  public VirtualAmpHelpDialog()
  {
    // Builds a dialog with no parent, no title and no main frame.
    this((Dialog)null, "", false, null);
  }

 /**
   * GUI initialization.
   *
   * @throws Exception whether component initialization fails
   */
  protected void jbInit() throws Exception
  {
    super.jbInit();
    // Keeping both text areas out of the focus cycle leaves keyboard focus on the OK button.
    newAmpTextArea.setFocusable(false);
    existingAmpTextArea.setFocusable(false);
    newAmpTextArea.setText("Uses a file that contains default values for the amplifier's parameters based on product\n" +
            "family (Accelus, Junus, etc.).  This method is useful for creating a virtual amplifier with\n" +
            "the factory defaults. The files are named using the amplifier's product family name\n" +
            "(e.g. Accelus.ccv).  These files are read only, therefore, when you save amplifier data to\n" +
            "disk, the files will be of the same type (.ccx) as those created with an amplifier connected.");
    newAmpTextArea.setDisabledTextColor(Color.black);
    existingAmpTextArea.setEditable(false);
    existingAmpTextArea.setText("Uses an existing amplifier data file (.ccx). This is useful for creating a virtual amplifier from\n" +
            "existing data which is not set to the factory defaults.  You may overwrite this file if you choose\n" +
            "when the amplifier data is saved to disk.");
    existingAmpTextArea.setDisabledTextColor(Color.black);
    newAmpTextArea.setBackground(SystemColor.info);
    newAmpTextArea.setEditable(false);
    newAmpTextArea.setFont(new Font("Dialog", 0, 12));
    // Ctrl+V presses on this text area are consumed so they go no further.
    newAmpTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
        {
          e.consume();
        }
      }
    });
    getContentPane().setLayout(gridBagLayout1);
    // OK is the only button in this dialog.
    okButton.setSelected(true);
    newAmpLabel.setFont(new Font("Dialog", 1, 16));
    newAmpLabel.setText("Create New Amplfier File:");
    existingAmpLabel.setFont(new Font("Dialog", 1, 16));
    existingAmpLabel.setText("Open Existing Amplifier File:");
    existingAmpTextArea.setBackground(SystemColor.info);
    existingAmpTextArea.setFont(new Font("Dialog", 0, 12));
    // Ctrl+V on the second text area is consumed in the same way as on the first.
    existingAmpTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
        {
          e.consume();
        }
      }
    });
    // The content pane uses the same info colour as the text areas, so the text blends into the
    // background.
    getContentPane().setBackground(SystemColor.info);
    // Rows run heading, text, heading, text, then OK in row 4, column 1. The large left inset
    // pushes OK to the right.
    getContentPane().add(okButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 200, 7, 17), 0, 0));
    getContentPane().add(newAmpLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 14, 0, 23), 0, 0));
    // The text areas span both columns and carry all the weight, so they take any extra space.
    // Their internal padding (6, -2 here and 14, 18 below) adjusts their preferred sizes.
    getContentPane().add(newAmpTextArea, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 1), 6, -2));
    getContentPane().add(existingAmpTextArea, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 1), 14, 18));
    getContentPane().add(existingAmpLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 14, 0, 0), 0, 0));
  }

  public void show()
  {
    okButton.requestFocus();
    // This dialog is passed as the KeyListener, so it must implement that interface through
    // CME2Dialog. The matching removal is in dispose.
    okButton.addKeyListener(this);
    super.show();
  }

  public void dispose()
  {
    okButton.removeKeyListener(this);
    super.dispose();
  }
}
