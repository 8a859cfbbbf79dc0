/*
 * Builds a read-only help dialog that explains how selected events drive the digital output and
 * how latching works. The constructor runs jbInit and then pack, and prints any exception raised
 * while doing so. jbInit places a bold title label, a fixed-size text area and the inherited OK
 * button in a GridBagLayout. show attaches key listeners to every content-pane component before
 * the window is displayed, and dispose removes them again before the window is released.
 */
package com.peltetro.cme2;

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

/**
 * Help dialog for the custom output configuration.
 *
 */
public class CustomConfigHelp extends CME2Dialog {
  JLabel jLabel1 = new JLabel();
  JTextArea jTextArea1 = new JTextArea();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Constructor for the CustomConfigHelp object
   */
  public CustomConfigHelp(Dialog parent, String title, boolean modal) {
    // pack must run after jbInit, because it sizes the dialog from the components that jbInit
    // adds. If jbInit throws, the stack trace is printed and the dialog is still constructed,
    // possibly without its contents.
    super(parent, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  /** Constructor for the CustomConfigHelp object */
  public CustomConfigHelp() {
    // Delegates with a null parent, an empty title and modal set to false.
    this(null, "", false);
  }

  /**
   * Component initialization
   */
  protected void jbInit()
      throws Exception {
    // Runs the base class's initialization before this method adds and positions its own
    // components.
    super.jbInit();
    // In the Font constructor, style 1 is Font.BOLD and style 0, used below, is Font.PLAIN.
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
    jLabel1.setText("Custom Output Configuration");
    getContentPane().setLayout(gridBagLayout1);
    getContentPane().setBackground(SystemColor.info);
    jTextArea1.setBorder(null);
    // Minimum and preferred sizes are equal and the fill is NONE, so the area stays 530x170
    // however the dialog is sized.
    jTextArea1.setMinimumSize(new Dimension(530, 170));
    jTextArea1.setNextFocusableComponent(okButton);
    jTextArea1.setPreferredSize(new Dimension(530, 170));
    // Because the area is neither focusable nor editable, tabbing skips it and the help text
    // cannot be changed.
    jTextArea1.setFocusable(false);
    jTextArea1.setEditable(false);
    jTextArea1.setText(
        "Use the Custom Output Configuration dialog to configure which events (fault, warning, or\n" +
        "status) will cause the digital output to go active.\n" +
        "\n" +
        "Select any number of events from the list. The selected events will be OR'ed together, so that any\n" +
        "active event will result in the digital output going to the active state.  Clear de-selects all\n" +
        "events.\n" +
        "\n" +
        "Select \"Latch Output\" to make the digital output remain in the active state until the amplifier\n" +
        "is either reset, power cycled, or disabled (the latter only applies if the enable input is configured\n" +
        "to clear latched events when the amplifier is disabled).");
    jTextArea1.setBackground(SystemColor.info);
    jTextArea1.setFont(new java.awt.Font("Dialog", 0, 12));
    // Any key press of V with Control held is consumed, so the paste combination is swallowed
    // before the text area handles it.
    jTextArea1.addKeyListener(
        new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        //check for ctrl-v
        if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()){
          e.consume();
        }
      }});
    // Column 1, row 2 with a 232-pixel left inset pushes OK to the right under the text. The label
    // sits at row 0, and the text area spans both columns on row 1 with weight 1.0 and 7 pixels of
    // internal vertical padding.
    getContentPane()
        .add(
            okButton,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 232, 11, 6), 0, 0));
    getContentPane()
        .add(
            jLabel1,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 6, 0, 0), 0, 0));
    getContentPane()
        .add(
            jTextArea1,
            new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 7));
  }

  public void show() {
    // Listeners are attached on every show and detached in dispose, so each show is paired with
    // one removal.
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  public void dispose(){
    removeKeyListeners(getContentPane().getComponents());
    super.dispose();
  }
}
