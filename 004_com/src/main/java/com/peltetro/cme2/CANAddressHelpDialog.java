/*
 * Shows a help dialog that explains the ways a CAN address can be set: the selector switch, the
 * digital inputs, a value programmed into flash, and how inputs are mapped to address bits. The
 * constructor calls jbInit once to build and lay out the labels and read-only text areas. show
 * fills in the heading, the general text and the input-mapping text each time the dialog goes from
 * hidden to visible, because the input limits depend on the amplifier currently in use. Key
 * listeners from the base dialog are attached in show and removed in dispose.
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
    * Builds the components and packs once. An exception from jbInit is only printed, so the
    * constructor never passes it on and the dialog keeps whatever was built before the failure.
    */
   public CANAddressHelpDialog(Dialog owner, String title, boolean modal)
   {
      super(owner, title, modal);
      screenName = Utility.getInsets(GuiUtilities.getGridInsets(7));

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
    * Creates a non-modal dialog with no owner and an empty title.
    */
   public CANAddressHelpDialog()
   {
      this(null, "", false);
   }

   /**
    * Returns screenName, which the constructor sets, so callers never read back the title argument
    * passed to the constructor.
    */
   public String getTitle()
   {
      return screenName;
   }

   //Component initialization
   protected void jbInit() throws Exception
   {
      super.jbInit();
      // Focus is turned off on each help text area, so keyboard focus moves between the dialog's
      // controls rather than into the help text.
      useSwitchTextArea.setFocusable(false);
      useInputsTextArea.setFocusable(false);
      useProgValueTextArea.setFocusable(false);
      inputMappingTextArea.setFocusable(false);
      generalInfoTextArea.setFocusable(false);
      useInputsTextArea.setEditable(false);
      this.getContentPane().setBackground(SystemColor.white);
      this.getContentPane().setLayout(gridBagLayout1);
      // The strings carry their own line breaks because line wrapping is not turned on and the
      // areas have a fixed preferred width of 550, so long lines would otherwise run past the
      // edge.
      useSwitchTextArea.setText(
         "Use this option to configure the address by using the selector switch. " +
         "Note that this option is\nonly available on panel mount amplifiers.\n");
      useInputsTextArea.setText(
         "Use this option to configure the address by using the digital inputs of the amplifier.\n" +
         "When this option is chosen, the input mapping needs to be configured as described below. ");

      useProgValueTextArea.setText(
         "Use this option to configure the address by programming a value into flash.  " +
         "This value will be\nadded to the value of the switch and/or digital inputs if " +
         "those options are also selected.");

      useSwitchTextArea.setBackground(SystemColor.white);
      useSwitchTextArea.setEditable(false);
      // Font style 0 is plain and style 1, used for the labels, is bold: body text is 12 point and
      // headings are 16 point.
      useSwitchTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      useSwitchTextArea.setMinimumSize(new Dimension(550, 40));
      useSwitchTextArea.setPreferredSize(new Dimension(550, 40));
      useSwitchTextArea.setFocusable(false);
      // Consuming Ctrl+V in keyPressed stops the text area's own paste binding from running, so
      // nothing can be pasted even into an area left editable. The same listener is repeated for
      // each text area below.
      useSwitchTextArea.addKeyListener(
         new KeyAdapter()
         {
            public void keyPressed(KeyEvent e)
            {
               if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
               {
                  e.consume();
               }
            }
         });
      useSwitchLabel.setFont(new java.awt.Font("Dialog", 1, 16));
      useSwitchLabel.setText("Use Switch:");
      useInputsLabel.setFont(new java.awt.Font("Dialog", 1, 16));
      useInputsLabel.setText("Use Inputs:");
      useInputsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      useInputsTextArea.setMinimumSize(new Dimension(550, 50));
      useInputsTextArea.setPreferredSize(new Dimension(550, 50));
      useInputsTextArea.setFocusable(false);
      useInputsTextArea.addKeyListener(
         new KeyAdapter()
         {
            public void keyPressed(KeyEvent e)
            {
               if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
               {
                  e.consume();
               }
            }
         });

      useInputsTextArea.setBackground(SystemColor.white);
      useProgValueLabel.setText("Use Programmed Value:");
      useProgValueLabel.setFont(new java.awt.Font("Dialog", 1, 16));
      canConfigLabel.setFont(new java.awt.Font("Dialog", 1, 16));
      useProgValueTextArea.setBackground(SystemColor.white);
      useProgValueTextArea.addKeyListener(
         new KeyAdapter()
         {
            public void keyPressed(KeyEvent e)
            {
               if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
               {
                  e.consume();
               }
            }
         });
      useProgValueTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      useProgValueTextArea.setMinimumSize(new Dimension(550, 40));
      useProgValueTextArea.setPreferredSize(new Dimension(550, 40));
      useProgValueTextArea.setFocusable(false);
      useProgValueTextArea.setDisabledTextColor(Color.black);
      useProgValueTextArea.setEditable(false);
      inputMappingLabel.setFont(new java.awt.Font("Dialog", 1, 16));
      inputMappingLabel.setText("Input Mapping:");
      inputMappingTextArea.setEditable(false);
      inputMappingTextArea.setBackground(SystemColor.white);
      inputMappingTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      inputMappingTextArea.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
      // The mapping area is the tallest, at 150, because show fills it with the multi-line,
      // step-by-step input-mapping instructions.
      inputMappingTextArea.setMinimumSize(new Dimension(550, 150));
      inputMappingTextArea.setPreferredSize(new Dimension(550, 150));
      inputMappingTextArea.addKeyListener(
         new KeyAdapter()
         {
            public void keyPressed(KeyEvent e)
            {
               if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
               {
                  e.consume();
               }
            }
         });
      generalInfoTextArea.setBackground(SystemColor.white);
      generalInfoTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      generalInfoTextArea.setMinimumSize(new Dimension(550, 70));
      generalInfoTextArea.setPreferredSize(new Dimension(550, 70));
      generalInfoTextArea.addKeyListener(
         new KeyAdapter()
         {
            public void keyPressed(KeyEvent e)
            {
               if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
               {
                  e.consume();
               }
            }
         });
      this.getContentPane().add(okButton, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
         GridBagConstraints.NONE, new Insets(0, 0, 11, 12), 0, 0));
      this.getContentPane().add(useInputsTextArea, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
      this.getContentPane().add(useInputsLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
      this.getContentPane().add(useSwitchTextArea, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
      this.getContentPane().add(useSwitchLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
      // The heading in row 0 has no text until show sets it.
      this.getContentPane().add(canConfigLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
      this.getContentPane().add(useProgValueLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
      this.getContentPane().add(useProgValueTextArea, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
      this.getContentPane().add(inputMappingLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
      this.getContentPane().add(inputMappingTextArea, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 10, 10), 0, 0));
      // The general text is placed in row 1, directly under the heading, even though it is added
      // last, because gridy and not the order of adding decides the row. Row 2 is left empty.
      this.getContentPane().add(generalInfoTextArea, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
   }

   public void show()
   {
      // Re-showing a dialog that is already visible only calls the base show and returns, so the
      // texts are not rebuilt and the key listeners are not attached a second time.
      if (isVisible())
      {
         super.show();
         return;
      }
      // By default the text offers 1 to 7 inputs, with at most 3 usable alongside the switch.
      // These limits change below for network type 1.
      String maxInputNum = "7";
      String maxInputCount = "3";
      canConfigLabel.setText("Network Configuration");
      generalInfoTextArea.setText(
         "The Network Configuration screen allows the user to set the bit rate and define how" +
         " the address\nwill be determined at system startup. The address can be configured via" +
         " the selector switch\n(only available on panel amplifiers), the amplifier's digital input" +
         " lines, a programmed value,\nor any combination thereof.");
      // Expects an amplifier to be in use, since ampInUse is read without a null check. For
      // network type 1 the limits drop to 6 and 2, so the text reads "(1 to 6)" and "that could be
      // used is 2."
      if(MainApplication.progMgr.ampInUse.features.getNetworkType() == 1)
      {
         maxInputNum = "6";
         maxInputCount = "2";
      }
      // Both limit pairs leave four bits for the switch: 7 − 4 = 3 by default and 6 − 4 = 2 for
      // network type 1, which matches the text's statement that the switch occupies bits 0 to 3.
      inputMappingTextArea.setText(
         "Use this option to configure the address by using the digital inputs of the amplifier.\n\n" +
         "To configure the input mapping:\n" +
         "  1. Select the number of inputs (1 to " + maxInputNum +
         ") to be allocated for addressing in binary format.\n" +
         "  2. Select which inputs are to be assigned to each bit of the address\n\n" +
         "If the selector switch is to be used in conjunction with the digital inputs, the " +
         "switch will occupy\nthe first four bits (bits 0 though 3).  Therefore, a maximum number of " +
         "inputs " +
         "that could be used is " + maxInputCount + ".");
      okButton.requestFocus();
      // Listeners are added once the texts are in place and before packing. dispose removes them
      // from the same content-pane components.
      addKeyListeners(this.getContentPane().getComponents());
      // Packing again after the texts change recomputes the dialog size before it appears.
      pack();
      super.show();
   }

   /**
    * Removes the listeners that show added, then lets the base class dispose the window.
    */
   public void dispose()
   {
      removeKeyListeners(this.getContentPane().getComponents());
      super.dispose();
   }
}
