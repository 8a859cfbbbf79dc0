/*
 * Fixed help dialog on configuring latched faults, showing a title, a read-only text area and the
 * inherited OK button in a GridBagLayout. The constructor lays out the components and packs the
 * dialog. show and dispose add and remove key listeners on the content components as a pair.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class FaultConfigHelp extends CME2Dialog {
  JTextArea helpTextArea = new JTextArea();
  JLabel titleLabel = new JLabel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Any exception from layout or pack is only printed, so the dialog is still returned, possibly
   * only partly built.
   */
  public FaultConfigHelp(Dialog dialog, String title, boolean modal) {
    super(dialog, title, modal);
    // screenName comes from CompanyInfo and is what getTitle reports, not the title argument.
    screenName = CompanyInfo.getHelpTitle();

    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * No owner, empty title, non-modal.
   */
  public FaultConfigHelp() {
    this(null, "", false);
  }

  protected void jbInit() throws Exception {
    super.jbInit();
    this.helpTextArea.setText("Select any number of boxes to choose which faults the amplifier will consider\nto be latched.\n\nIf a latched fault occurs, the amplifier will report a fault condition until it is either\nreset, power cycled, or disabled (the latter only applies if the enable input is\nconfigured to clear latched events when the amplifier is disabled).");
    getContentPane().setBackground(SystemColor.info);
    getContentPane().setLayout(this.gridBagLayout1);
    this.helpTextArea.setFocusable(false);
    this.helpTextArea.setBackground(SystemColor.info);
    this.helpTextArea.setEditable(false);
    this.helpTextArea.setFont(new Font("Dialog", 0, 12));
    this.helpTextArea.setMinimumSize(new Dimension(439, 166));
    this.helpTextArea.setPreferredSize(new Dimension(439, 116));
    this.helpTextArea.setFocusable(false);
    // Swallow Ctrl+V so nothing can be pasted into the help text
    this.helpTextArea.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_V) && (e.isControlDown())) {
          e.consume();
        }
      }
    });
    this.titleLabel.setFont(new Font("Dialog", 1, 16));
    this.titleLabel.setText("Configuring Faults");
    // The OK button sits in column 1, row 2, and its 235-pixel left inset pushes it right. The
    // text area spans both columns with fill BOTH (1). The title is anchored west (17).
    getContentPane().add(this.okButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(15, 235, 9, 10), 0, 0));
    getContentPane().add(this.helpTextArea, new GridBagConstraints(0, 1, 2, 1, 0.0D, 0.0D, 10, 1, new Insets(7, 5, 0, 10), 0, 0));
    getContentPane().add(this.titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(11, 5, 0, 0), 0, 0));
  }

  /**
   * Listeners go onto the current content components just before display.
   */
  public void show() {
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  /**
   * Removes the listeners added in show before releasing the dialog.
   */
  public void dispose() {
    removeKeyListeners(getContentPane().getComponents());
    super.dispose();
  }

  /**
   * Overrides the dialog title with screenName.
   */
  public String getTitle() {
    return this.screenName;
  }
}
