/*
 * Builds a help dialog about how a drive's network address is set, from bold section labels and
 * read-only text areas placed on a GridBagLayout. The constructor runs jbInit, which sets the
 * fixed texts, sizes and grid positions. Each time show runs while the dialog is hidden, it fills
 * in the header and the network-dependent texts, adds the base class's key listeners and packs
 * again. dispose removes those key listeners before the base class disposes the window.
 */
package com.peltetro.cme2;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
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
 * The intended purpose of the screen is to present comprehensive help on how
 * to configure a network address, covering three options: switch,
 * programming, and digital inputs.
 */
public class CANAddressHelpDialog extends CME2Dialog
{
    JTextArea useSwitchTextArea = new JTextArea();
    JLabel useSwitchLabel = new JLabel();
    JLabel useInputsLabel = new JLabel();
    JTextArea useInputsTextArea = new JTextArea();
    JLabel useProgValueLabel = new JLabel();
    JLabel canConfigLabel = new JLabel();
    JTextArea useProgValueTextArea = new JTextArea();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel inputMappingLabel = new JLabel();
    JTextArea inputMappingTextArea = new JTextArea();
    JTextArea generalInfoTextArea = new JTextArea();

  /**
   * Constructor for the CANAddressHelpDialog object
   */
    public CANAddressHelpDialog( Dialog dialog, String title, boolean modal )
  {
    // The owner may be null, as the no-argument constructor passes.
    super( dialog, title, modal );

    // The screen name comes from this helper call rather than from the title argument, and
    // getTitle returns it.
    String name = Utility.getInsets(GuiUtilities.getGridInsets(7));
    this.screenName = name;

    // Any exception from building or packing is only printed, so the object is still constructed,
    // possibly with a partial layout.
    try
    {
      jbInit();
      pack();
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }
  }


  /**
   * Constructor for the CANAddressHelpDialog object
   */
    public CANAddressHelpDialog()
  {
    // No owner, an empty title and non-modal.
    this( null, "", false );
  }


  /**
   * Used to return the screen name
   *
   * @return   The title value
   */
  public String getTitle()
  {
    // Returns screenName, not the title text given to the constructor, so callers of getTitle see
    // the computed screen name.
    return screenName;
  }


  /**
   * Builds the dialog components and layout.
   */
  protected void jbInit() throws Exception
  {
    // Base-class setup runs first; okButton, placed in row 11 below, is not declared in this
    // class.
    super.jbInit();

    // disable the text areas so no focus
    useSwitchTextArea.setFocusable(false);
    useInputsTextArea.setFocusable(false);
    useProgValueTextArea.setFocusable(false);
    inputMappingTextArea.setFocusable(false);
    generalInfoTextArea.setFocusable(false);
    useInputsTextArea.setEditable(false);
    
    this.getContentPane().setBackground(SystemColor.WHITE);
    this.getContentPane().setLayout(gridBagLayout1);
    // Line breaks are written into the strings with \n, because no line wrapping is turned on for
    // these areas.
    useSwitchTextArea.setText("Use this option to configure the address by using the selector switch. " +
                              "Note that this option is\nonly available on panel mount amplifiers.\n");
    useInputsTextArea.setText("Use this option to configure the address by using the digital inputs of the amplifier.\nWhen this " +
                              "option is chosen, the input mapping needs to be configured as described below. ");
    useProgValueTextArea.setText("Use this option to configure the address by programming a value into flash.  This value will be" +
                                 "\nadded to the value of the switch and/or digital inputs if those options are also selected.");
    useSwitchTextArea.setBackground(SystemColor.WHITE);
    useSwitchTextArea.setEditable(false);
    useSwitchTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    // Every component uses GridBagConstraints.NONE, so these fixed preferred sizes are the sizes
    // shown; longer text is not wrapped to fit.
    useSwitchTextArea.setMinimumSize(new Dimension(550, 40));
    useSwitchTextArea.setPreferredSize(new Dimension(550, 40));
    useSwitchTextArea.setFocusable(false);
    // Consumes Ctrl+V so the paste keystroke stops here; the same listener is added to the other
    // four text areas.
    useSwitchTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          e.consume();
        }
      }
    });
    useSwitchLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    useSwitchLabel.setText("Use Switch:");
    useInputsLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    useInputsLabel.setText("Use Inputs:");
    useInputsTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    useInputsTextArea.setMinimumSize(new Dimension(550, 50));
    useInputsTextArea.setPreferredSize(new Dimension(550, 50));
    useInputsTextArea.setFocusable(false);
    useInputsTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          e.consume();
        }
      }
    });
    useInputsTextArea.setBackground(SystemColor.WHITE);
    useProgValueLabel.setText("Use Programmed Value:");
    useProgValueLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    canConfigLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    useProgValueTextArea.setBackground(SystemColor.WHITE);
    useProgValueTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          e.consume();
        }
      }
    });
    useProgValueTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    useProgValueTextArea.setMinimumSize(new Dimension(550, 40));
    useProgValueTextArea.setPreferredSize(new Dimension(550, 40));
    useProgValueTextArea.setFocusable(false);
    useProgValueTextArea.setDisabledTextColor(Color.black);
    useProgValueTextArea.setEditable(false);
    inputMappingLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    inputMappingLabel.setText("Input Mapping:");
    inputMappingTextArea.setEditable(false);
    inputMappingTextArea.setBackground(SystemColor.WHITE);
    inputMappingTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    // The maximum is set to Integer.MAX_VALUE in both directions.
    inputMappingTextArea.setMaximumSize(new Dimension(2147483647, 2147483647));
    inputMappingTextArea.setMinimumSize(new Dimension(550, 150));
    inputMappingTextArea.setPreferredSize(new Dimension(550, 150));
    inputMappingTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          e.consume();
        }
      }
    });
    generalInfoTextArea.setBackground(SystemColor.WHITE);
    generalInfoTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    generalInfoTextArea.setMinimumSize(new Dimension(550, 70));
    generalInfoTextArea.setPreferredSize(new Dimension(550, 70));
    generalInfoTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          e.consume();
        }
      }
    });
    // Grid rows run 0 header label, 1 general text, 3 and 4 switch, 5 and 6 inputs, 7 and 8
    // programmed value, 9 and 10 input mapping, 11 OK button; row 2 is empty. The OK button sits
    // in column 0 anchored EAST.
    this.getContentPane().add(okButton, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 11, 12), 0, 0));
    // The switch, inputs and programmed-value text areas span two columns (gridwidth 2), while
    // their labels take one.
    this.getContentPane().add(useInputsTextArea, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
    this.getContentPane().add(useInputsLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
    this.getContentPane().add(useSwitchTextArea, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
    this.getContentPane().add(useSwitchLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
    this.getContentPane().add(canConfigLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
    this.getContentPane().add(useProgValueLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
    this.getContentPane().add(useProgValueTextArea, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
    this.getContentPane().add(inputMappingLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
    // Unlike the other text areas, the mapping text spans one column and has a 10-pixel bottom
    // inset above the OK button row.
    this.getContentPane().add(inputMappingTextArea, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 10, 10), 0, 0));
    // The general text sits directly under the header label in row 1.
    this.getContentPane().add(generalInfoTextArea, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
  }


  /**
   * Overrides the show method from the base class to fill in the help text
   * the first time the dialog is shown.
   */
  public void show()
  {
    // has the dialog already been shown?
    // only set these values the first time
    if (this.isVisible() == false)
    {
      // maxInputNum is the highest number of inputs offered for addressing, and maxInputCount is
      // that number less the four switch bits: 7 - 4 = 3 by default, and 6 - 4 = 2 on network type
      // 1.
      String maxInputNum = "7"; // used in text below
      String maxInputCount = "3"; // used in text below


      // The header label gets its text here rather than in jbInit, so before the first show it has
      // no text.
      canConfigLabel.setText("Network Configuration");
      generalInfoTextArea.setText("The Network Configuration screen allows the user to set the bit rate and define how the address" +
                                  "\nwill be determined at system startup. The address can be configured via the " +
                                  "selector switch\n(only available on panel amplifiers), the amplifier's digital input lines, a " +
                                  "programmed value,\nor any combination thereof.");

      // change the max numbers for network type 1
      if (MainApplication.progMgr.ampInUse.features.getNetworkType() == 1)
      {
        maxInputNum = "6";
        maxInputCount = "2";
      }

      // The two numbers are spliced into the mapping instructions, giving for example "1 to 7" and
      // "is 3" by default.
      inputMappingTextArea.setText("Use this option to configure the address by using the digital inputs of the amplifier." +
                                   "\n\nTo configure the input mapping:\n" +
                                   "  1. Select the number of inputs (1 to " + maxInputNum +  ") to be allocated for addressing" +
                                   " in binary format.\n" +
                                   "  2. Select which inputs are to be assigned to each bit of the address\n\n" +
                                   "If the selector switch is to be used in conjunction with the digital inputs, the switch will occupy" +
                                   "\nthe first four bits (bits 0 though 3).  Therefore, a maximum number of inputs that could be" +
                                   " used is " + maxInputCount  + ".");

      // put the focus on the OK button
      okButton.requestFocus();
      // Adds listeners through the base class to the content pane's direct children; dispose
      // removes them with the matching call.
      addKeyListeners(getContentPane().getComponents());
      // Packs again because the header label only now has text, which changes the preferred size
      // of row 0.
      pack();
    }

    // call the show method from the base class
    super.show();
  }


  /**
   * Removes the key listeners before disposing of the dialog.
   */
  public void dispose()
  {
      // The listeners are taken off the same content-pane children before the base class releases
      // the window.
      removeKeyListeners(getContentPane().getComponents());
      super.dispose();
  }
}
