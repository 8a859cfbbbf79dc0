/*
 * Lets the user choose whether a virtual amplifier is built from a new amplifier file or from an
 * existing one, and reports that choice to mainFrame.programMgr through setVirtualAmpMethod. OK
 * sends CREATE_FROM_NEW or CREATE_FROM_EXISTING, read from whichever radio button is selected at
 * that moment. Cancel always sends CREATE_NONE. The Help button shows a non-modal
 * VirtualAmpHelpDialog that is built once, in the constructor. Each show adds key listeners to the
 * content components, and dispose removes them.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Dialog used to choose how a virtual amplifier is created: from a new amplifier file
 * or from an existing amplifier file. Upon "OK", the chosen method is passed to the
 * program manager.
 */

public class VirtualAmpChooserDialog extends com.peltetro.cme2.CME2Dialog
{
  JTextArea instructionsTextArea = new JTextArea();
  JRadioButton newRadioButton = new JRadioButton();
  JRadioButton existingRadioButton = new JRadioButton();
  JButton helpButton = new JButton();
  private ButtonGroup buttonGroup = new ButtonGroup();
  private short virtualAmpCreateMethod;
  public static final short CREATE_NONE = 0;
  public static final short CREATE_FROM_NEW = 1;
  public static final short CREATE_FROM_EXISTING = 2;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  private VirtualAmpHelpDialog helpDialog;

 /**
   * Construct a virtual amp creation dialog.
   *
   * @param frame   the parent frame
   * @param title
   * @param modal   whether the dialog is modal or not
   */
  public VirtualAmpChooserDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    // The cast needs the frame to be a MainFrame or null. The default constructor passes null, but
    // OK and Cancel both reach mainFrame.programMgr, so they need a real MainFrame.
    mainFrame = (MainFrame) frame;

    // The help dialog is created before jbInit, with this dialog as its parent, and is then reused
    // on every Help click.
    helpDialog = new VirtualAmpHelpDialog(this, "CME 2 Help", false, mainFrame);
    // If jbInit throws, the stack trace is printed and the dialog is still constructed, possibly
    // only partly laid out.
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
  public VirtualAmpChooserDialog()
  {
    this(null, "", false);
  }

 /**
   * GUI initialization.
   *
   * @throws Exception whether component initialization fails
   */
  protected void jbInit() throws Exception
  {
    super.jbInit();

    instructionsTextArea.setFocusable(false);
    setTitle("Open Virtual Amplifier");
    instructionsTextArea.setPreferredSize(new Dimension(288, 40));
    instructionsTextArea.setEditable(false);
    instructionsTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        // Ctrl+V presses on the instructions area are consumed so they go no further.
        if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
        {
          e.consume();
        }
      }
    });

    // The mnemonic letters C and P each appear in their button's label text.
    newRadioButton.setMnemonic('C');
    existingRadioButton.setMnemonic('P');

    // The group keeps the two choices mutually exclusive, so selecting one clears the other.
    buttonGroup.add(newRadioButton);
    buttonGroup.add(existingRadioButton);

    instructionsTextArea.setText("Choose the method you want to use to create the\n" +
    "virtual amplifier.");
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setFont(new Font("Dialog", 0, 12));
    getContentPane().setLayout(gridBagLayout1);
    newRadioButton.setText("Create new amplifier file");
    newRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        newRadioButton_actionPerformed(e);
      }
    });
    existingRadioButton.setText("Open existing amplifier file");
    existingRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        existingRadioButton_actionPerformed(e);
      }
    });
    helpButton.setText("Help");
    helpButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        helpButton_actionPerformed(e);
      }
    });
    // Row 0 holds the instructions and rows 1 and 2 the radio buttons. Row 3 holds OK in column 0,
    // Cancel in column 1 and Help in column 2.
    getContentPane().add(okButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 75, 9, 0), 0, 0));
    getContentPane().add(helpButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 19, 9, 8), 0, 0));
    getContentPane().add(cancelButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 20, 9, 0), 0, 0));
    getContentPane().add(newRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
    getContentPane().add(existingRadioButton,
            new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
    getContentPane().add(instructionsTextArea, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 6, 0), 0, 0));
    // Starts with the new-file option selected, and the stored method matches it.
    newRadioButton.setSelected(true);
    virtualAmpCreateMethod = CREATE_FROM_NEW;
  }

  public void show()
  {
    // The stored method is reset on every show, but the radio selection is kept from the last use,
    // so a reopened dialog shows the previous choice.
    virtualAmpCreateMethod = CREATE_NONE;
    okButton.requestFocus();
    // Pairs with removeKeyListeners in dispose, so the listeners are added for each display and
    // removed when the dialog is disposed.
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  public void dispose()
  {
    removeKeyListeners(getContentPane().getComponents());
    super.dispose();
  }

  protected void okButton_actionPerformed()
  {
    // The choice is re-read from the radio state rather than trusting the field, which show has
    // set to CREATE_NONE.
    if(newRadioButton.isSelected())
      virtualAmpCreateMethod = CREATE_FROM_NEW;
    else
      virtualAmpCreateMethod = CREATE_FROM_EXISTING;
    // The method is reported before the base OK handler runs.
    mainFrame.programMgr.setVirtualAmpMethod(virtualAmpCreateMethod);
    super.okButton_actionPerformed();
  }

  protected void cancelButton_actionPerformed()
  {
    // Cancel reports CREATE_NONE whatever radio button is selected.
    mainFrame.programMgr.setVirtualAmpMethod(CREATE_NONE);
    super.cancelButton_actionPerformed();
  }

  void helpButton_actionPerformed(ActionEvent e)
  {
    // Packing before reading the help dialog's size means the location is computed from its
    // laid-out size, together with this dialog's size and position.
    helpDialog.pack();
    helpDialog.setLocation(com.peltetro.util.Utility.getCenterScreenLoc(getSize(), helpDialog.getSize(),
                                                             getLocation()));
    helpDialog.show();
  }

  void existingRadioButton_actionPerformed(ActionEvent e)
  {
    // This only records the click. OK takes its value from the radio selection.
    virtualAmpCreateMethod = CREATE_FROM_EXISTING;
  }

  void newRadioButton_actionPerformed(ActionEvent e)
  {
    virtualAmpCreateMethod = CREATE_FROM_NEW;
  }
}
