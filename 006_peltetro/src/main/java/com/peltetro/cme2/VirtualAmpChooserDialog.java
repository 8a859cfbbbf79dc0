/*
 * Shows two radio buttons, one for a new amplifier file and one for an existing one, and reports
 * the choice to the program manager as one of three short codes. Showing the dialog resets the
 * stored choice to CREATE_NONE. OK then reads which radio button is selected and passes
 * CREATE_FROM_NEW or CREATE_FROM_EXISTING, while Cancel passes CREATE_NONE. Key listeners are
 * added to the content pane's components on show and removed on dispose, and a separate help
 * dialog is centred over this one on request.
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
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Dialog box that lets the user choose how to create a virtual amplifier.
 */
public class VirtualAmpChooserDialog extends CME2Dialog {
  JTextArea instructionsTextArea = new JTextArea();
  JRadioButton newRadioButton = new JRadioButton();
  JRadioButton existingRadioButton = new JRadioButton();
  JButton helpButton = new JButton();

  private ButtonGroup buttonGroup = new ButtonGroup();
  /**
   * Holds one of the CREATE_ constants below; the radio listeners, show and the OK handler all
   * overwrite it.
   */
  private short virtualAmpCreateMethod;
  public static final short CREATE_NONE                  = 0;
  public static final short CREATE_FROM_NEW              = 1;
  public static final short CREATE_FROM_EXISTING         = 2;

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Built once, with this dialog as owner and not modal, and reused on every Help click.
   */
  private VirtualAmpHelpDialog helpDialog = new VirtualAmpHelpDialog(this, CompanyInfo.getHelpTitle(), false);

  /**
   * Errors from jbInit or pack are printed and swallowed, so the dialog is still constructed,
   * possibly with an incomplete layout.
   */
  public VirtualAmpChooserDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    screenName = "Open Virtual Amplifier";
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public VirtualAmpChooserDialog() {
    this(null, "", false);
  }

  protected void jbInit() throws Exception {
    super.jbInit();
    instructionsTextArea.setFocusable(false);
    instructionsTextArea.setPreferredSize(new Dimension(288, 40));
    instructionsTextArea.setEditable(false);
    // Consumes Ctrl+V presses that reach the read-only instructions area so they go no further.
    instructionsTextArea.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
        {
          e.consume();
        }
      }
    });
    newRadioButton.setMnemonic('C');
    existingRadioButton.setMnemonic('P');
    buttonGroup.add(newRadioButton);
    buttonGroup.add(existingRadioButton);
    instructionsTextArea.setText("Choose the method you want to use to create the\nvirtual amplifier.");
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
    getContentPane().setLayout(gridBagLayout1);
    newRadioButton.setText("Create new amplifier file");
    newRadioButton.addActionListener(
      new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          newRadioButton_actionPerformed(e);
        }
      });
    existingRadioButton.setText("Open existing amplifier file");
    existingRadioButton.addActionListener(
      new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          existingRadioButton_actionPerformed(e);
        }
      });
    helpButton.setText("Help");
    helpButton.addActionListener(
      new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          helpButton_actionPerformed(e);
        }
      });
    // Row 3 holds OK, Cancel and Help in columns 0, 1 and 2; the instructions span all three
    // columns in row 0, and the radio buttons sit in rows 1 and 2.
    getContentPane().add(okButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 75, 9, 0), 0, 0));
    getContentPane().add(helpButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 19, 9, 8), 0, 0));
    getContentPane().add(cancelButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 20, 9, 0), 0, 0));
    getContentPane().add(newRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
    getContentPane().add(existingRadioButton, new GridBagConstraints(0, 2, 3, 1, 0.0
        , 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
    getContentPane().add(instructionsTextArea, new GridBagConstraints(0, 0, 3, 1, 0.0
        , 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 6, 0), 0, 0));
    // New is the default; the ButtonGroup keeps at most one of the two selected.
    newRadioButton.setSelected(true);
    virtualAmpCreateMethod = CREATE_FROM_NEW;
  }

  /**
   * Returns screenName rather than the title given to the constructor.
   */
  public String getTitle() {
    return screenName;
  }

  public void show()
  {
    // Until OK is pressed the field reads CREATE_NONE, even though one radio button stays selected
    // from the last use.
    virtualAmpCreateMethod = CREATE_NONE;
    okButton.requestFocus();
    // Added on each show and removed in dispose, so the listeners stay paired with the dialog's
    // open period.
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  public void dispose()
  {
    removeKeyListeners(getContentPane().getComponents());
    super.dispose();
  }

  /**
   * Derives the choice from the radio state rather than the field, because show cleared the field
   * and the radio listeners fire only on a click.
   */
  protected void okButton_actionPerformed()
  {
    if (newRadioButton.isSelected()) {
      virtualAmpCreateMethod = CREATE_FROM_NEW;
    }
    else
    {
      virtualAmpCreateMethod = CREATE_FROM_EXISTING;
    }
    // Reported before the superclass OK handling runs.
    MainApplication.progMgr.setVirtualAmpMethod(virtualAmpCreateMethod);

    super.okButton_actionPerformed();
  }

  /**
   * Cancel always reports CREATE_NONE, whatever radio button is selected.
   */
  protected void cancelButton_actionPerformed()
  {
    MainApplication.progMgr.setVirtualAmpMethod(CREATE_NONE);
    super.cancelButton_actionPerformed();
  }

  void helpButton_actionPerformed(ActionEvent e) {
    helpDialog.pack();
    // Positions the help dialog from this dialog's size and location, after pack so its own size
    // is known.
    helpDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(), helpDialog.getSize(), this.getLocation()));
    helpDialog.show();
  }

  /**
   * Only updates the field; OK recomputes it from the radio buttons anyway.
   */
  void existingRadioButton_actionPerformed(ActionEvent e) {
    virtualAmpCreateMethod = CREATE_FROM_EXISTING;
  }

  void newRadioButton_actionPerformed(ActionEvent e) {
    virtualAmpCreateMethod = CREATE_FROM_NEW;
  }

}
