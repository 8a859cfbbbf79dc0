/*
 * Shows a modal or modeless dialog that compares amplifier settings with settings read from a
 * file, listing only the rows that differ. The constructor stores two five-entry string lists and
 * builds a grid: icon and instructions on top, a header row, one row per parameter, and the OK
 * button last. showInstructions puts the message text in place and then calls the overridden
 * show(). show() copies the list entries into the labels, decides which rows stay visible, and
 * then displays the dialog. dispose() removes the key listener that show() attaches to the OK
 * button.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Every parameter row has a name label in columns 0–1, the amplifier value in column 2 and the
 * file value in column 3.
 */
public class MotorBasicSetupMismatchDialog extends CME2Dialog
{
  /**
   * Read-only area holding the instructions set by showInstructions.
   */
  private JTextArea jTextArea = new JTextArea();
  /**
   * Both lists are kept by reference and read only when show() runs, so changes made after
   * construction still appear. Entries 0 to 4 are motor feedback, halls, position feedback,
   * position feedback type and position feedback passive.
   */
  private LinkedList fileList = null;
  private LinkedList ampList = null;
  private JLabel BrakeTypeLabel = new JLabel();
  private JLabel ampMotorBrakeType = new JLabel();
  private JLabel fileMotorBrakeType = new JLabel();
  private JLabel hallTypeLabel = new JLabel();
  private JLabel ampHallType = new JLabel();
  private JLabel fileHallType = new JLabel();
  private JLabel motorEncoderLabel = new JLabel();
  private JLabel ampMotorEncoder = new JLabel();
  private JLabel fileMotorEncoder = new JLabel();
  private JLabel parameterLabel = new JLabel();
  private JLabel ampValueLabel = new JLabel();
  private JLabel newValueLabel = new JLabel();
  private JLabel iconLabel = new JLabel();
  private JLabel positionEncoderLabel = new JLabel();
  private JLabel positionEncoderTypeLabel = new JLabel();
  private JLabel ampPositionEncoderTypeValue = new JLabel();
  private JLabel filePositionEncoderTypeValue = new JLabel();
  private JLabel ampPositionEncoderValue = new JLabel();
  private JLabel filePositionEncoderValue = new JLabel();
  private JLabel positionEncoderPassiveLabel = new JLabel();
  private JLabel ampPositionEncoderPassiveValue = new JLabel();
  private JLabel filePositionEncoderPassiveValue = new JLabel();

  /**
   * If jbInit throws, the trace is printed and the dialog is still created, possibly with only
   * part of its layout.
   */
  public MotorBasicSetupMismatchDialog(Frame frame, String title, boolean modal, LinkedList<String> fileList, LinkedList<String> ampList)
  {
    super(frame, title, modal);
    this.fileList = fileList;
    this.ampList = ampList;
    try
    {
      // jbInit needs the superclass constructor to have run first, because it uses okButton and
      // basicPane from the parent.
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  protected void jbInit() throws Exception
  {
    super.jbInit();
    getContentPane().setLayout(new GridBagLayout());
    // Minimum, preferred and maximum sizes are all set to 323 by 90, so the text area keeps that
    // size when pack() runs.
    jTextArea.setPreferredSize(new Dimension(323, 90));
    jTextArea.setFocusable(false);
    jTextArea.setBorder(null);
    jTextArea.setMinimumSize(new Dimension(323, 90));
    jTextArea.setBackground(SystemColor.control);
    jTextArea.setEditable(false);
    jTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    jTextArea.setMaximumSize(new Dimension(323, 90));
    // Ctrl+V presses are consumed here, on top of the area being non-editable.
    jTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
        {
          e.consume();
        }
      }
    });

    // The value texts set below are only initial. show() replaces every value except the brake
    // pair before the dialog is displayed.
    BrakeTypeLabel.setText("Motor Brake");
    ampMotorBrakeType.setBackground(SystemColor.WHITE);
    ampMotorBrakeType.setMaximumSize(new Dimension(135, 17));
    ampMotorBrakeType.setMinimumSize(new Dimension(135, 17));
    ampMotorBrakeType.setOpaque(true);
    ampMotorBrakeType.setPreferredSize(new Dimension(135, 17));
    ampMotorBrakeType.setText("No Brake");
    fileMotorBrakeType.setBackground(SystemColor.WHITE);
    fileMotorBrakeType.setMaximumSize(new Dimension(135, 17));
    fileMotorBrakeType.setMinimumSize(new Dimension(135, 17));
    fileMotorBrakeType.setOpaque(true);
    fileMotorBrakeType.setPreferredSize(new Dimension(135, 17));
    // The brake values are never filled from the lists, and show() always hides the brake row.
    fileMotorBrakeType.setText("No Brake");
    hallTypeLabel.setText("Halls");
    ampHallType.setBackground(SystemColor.WHITE);
    ampHallType.setMaximumSize(new Dimension(135, 17));
    ampHallType.setMinimumSize(new Dimension(135, 17));
    ampHallType.setOpaque(true);
    ampHallType.setPreferredSize(new Dimension(135, 17));
    ampHallType.setText("Digital");
    fileHallType.setBackground(SystemColor.WHITE);
    fileHallType.setMaximumSize(new Dimension(135, 17));
    fileHallType.setMinimumSize(new Dimension(135, 17));
    fileHallType.setOpaque(true);
    fileHallType.setPreferredSize(new Dimension(135, 17));
    fileHallType.setText("Digital");
    motorEncoderLabel.setText("Motor Feedback Type");
    ampMotorEncoder.setBackground(SystemColor.WHITE);
    ampMotorEncoder.setMaximumSize(new Dimension(135, 17));
    ampMotorEncoder.setMinimumSize(new Dimension(135, 17));
    ampMotorEncoder.setOpaque(true);
    ampMotorEncoder.setPreferredSize(new Dimension(135, 17));
    ampMotorEncoder.setText("Secondary Incremental");
    fileMotorEncoder.setBackground(SystemColor.WHITE);
    fileMotorEncoder.setMaximumSize(new Dimension(135, 17));
    fileMotorEncoder.setMinimumSize(new Dimension(135, 17));
    fileMotorEncoder.setOpaque(true);
    fileMotorEncoder.setPreferredSize(new Dimension(135, 17));
    fileMotorEncoder.setText("Secondary Incremental");
    parameterLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    parameterLabel.setText("Parameter");
    ampValueLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    ampValueLabel.setText("Amplifier Value");
    newValueLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    newValueLabel.setText("File Value");
    iconLabel.setMaximumSize(new Dimension(38, 36));
    iconLabel.setMinimumSize(new Dimension(38, 36));
    iconLabel.setPreferredSize(new Dimension(38, 36));
    iconLabel.setIcon(basicPane.getIcon(2));
    positionEncoderLabel.setText("Position Feedback");
    positionEncoderPassiveLabel.setText("Position Feedback Passive");
    ampPositionEncoderPassiveValue.setBackground(SystemColor.WHITE);
    ampPositionEncoderPassiveValue.setMaximumSize(new Dimension(135, 17));
    ampPositionEncoderPassiveValue.setMinimumSize(new Dimension(135, 17));
    ampPositionEncoderPassiveValue.setOpaque(true);
    ampPositionEncoderPassiveValue.setPreferredSize(new Dimension(135, 17));
    ampPositionEncoderPassiveValue.setText("False");
    filePositionEncoderPassiveValue.setBackground(SystemColor.WHITE);
    filePositionEncoderPassiveValue.setMaximumSize(new Dimension(135, 17));
    filePositionEncoderPassiveValue.setMinimumSize(new Dimension(135, 17));
    filePositionEncoderPassiveValue.setOpaque(true);
    filePositionEncoderPassiveValue.setPreferredSize(new Dimension(135, 17));
    filePositionEncoderPassiveValue.setText("False");
    positionEncoderTypeLabel.setText("Position Feedback Type");
    ampPositionEncoderTypeValue.setBackground(SystemColor.WHITE);
    ampPositionEncoderTypeValue.setMaximumSize(new Dimension(135, 17));
    ampPositionEncoderTypeValue.setMinimumSize(new Dimension(135, 17));
    ampPositionEncoderTypeValue.setOpaque(true);
    ampPositionEncoderTypeValue.setPreferredSize(new Dimension(135, 17));
    ampPositionEncoderTypeValue.setText("Rotary");
    filePositionEncoderTypeValue.setBackground(SystemColor.WHITE);
    filePositionEncoderTypeValue.setMaximumSize(new Dimension(135, 17));
    filePositionEncoderTypeValue.setMinimumSize(new Dimension(135, 17));
    filePositionEncoderTypeValue.setOpaque(true);
    filePositionEncoderTypeValue.setPreferredSize(new Dimension(135, 17));
    filePositionEncoderTypeValue.setText("Linear");
    ampPositionEncoderValue.setBackground(SystemColor.WHITE);
    ampPositionEncoderValue.setMaximumSize(new Dimension(135, 17));
    ampPositionEncoderValue.setMinimumSize(new Dimension(135, 17));
    ampPositionEncoderValue.setOpaque(true);
    ampPositionEncoderValue.setText("Secondary Incremental");
    filePositionEncoderValue.setBackground(SystemColor.WHITE);
    filePositionEncoderValue.setMaximumSize(new Dimension(135, 17));
    filePositionEncoderValue.setMinimumSize(new Dimension(135, 17));
    filePositionEncoderValue.setOpaque(true);
    filePositionEncoderValue.setPreferredSize(new Dimension(135, 17));
    filePositionEncoderValue.setText("Secondary Incremental");
    // Grid rows are 0 for icon and text, 1 for headers, 2 for motor feedback, 3 for halls, 4 for
    // brake, 5 for position feedback, 6 for its type, 7 for passive, and 8 for OK. Only the text
    // area has weight, so extra space goes to it.
    getContentPane().add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 18, 12, 0), 0, 0));
    getContentPane().add(jTextArea, new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 27, 0, 52), 0, 0));
    getContentPane().add(BrakeTypeLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 61), 0, 0));
    getContentPane().add(fileHallType, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 9, 0, 10), 0, 0));
    getContentPane().add(fileMotorBrakeType, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 9, 0, 10), 0, 0));
    getContentPane().add(parameterLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 30, 0, 0), 0, 0));
    getContentPane().add(hallTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 0), 0, 0));
    getContentPane().add(ampHallType, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 13, 0, 0), 0, 0));
    getContentPane().add(ampMotorBrakeType, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 13, 0, 0), 0, 0));
    getContentPane().add(ampValueLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 37, 0, 0), 0, 0));
    getContentPane().add(ampMotorEncoder, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
    getContentPane().add(newValueLabel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 49, 0, 0), 0, 0));
    // The OK button sits in the file-value column on the last row. Its large left inset pushes it
    // toward the right edge.
    getContentPane().add(okButton, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 79, 7, 10), 14, 4));
    getContentPane().add(positionEncoderLabel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 29), 0, 0));
    getContentPane().add(positionEncoderTypeLabel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 0), 0, 0));
    getContentPane().add(motorEncoderLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 30, 0, 0), 0, 0));
    getContentPane().add(ampPositionEncoderTypeValue, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
    getContentPane().add(filePositionEncoderValue, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 9, 0, 10), 0, 0));
    getContentPane().add(filePositionEncoderTypeValue, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 10), 0, 0));
    getContentPane().add(fileMotorEncoder, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 10), 0, 0));
    getContentPane().add(ampPositionEncoderValue, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
    getContentPane().add(positionEncoderPassiveLabel, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 30, 0, 0), 0, 0));
    getContentPane().add(ampPositionEncoderPassiveValue, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
    getContentPane().add(filePositionEncoderPassiveValue, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 10), 0, 0));
  }


  /**
   * The base text is always shown. One extra line is added when either flag is set; the motor
   * wording wins when both are true, and otherwise the position wording is used. pack() runs here
   * and again inside show(), so the layout fits both the new text and the rows that end up
   * visible.
   */
  protected void showInstructions(boolean adjustMotorToCSR, boolean adjustLoadToCSR)
  {
    String instructions = "The Basic setup values read from file are different \n" +
                          "from amplifier's values. Open Basic Setup and change \n" +
                          "the following settings in order to open this file.\n";
    if(adjustMotorToCSR || adjustLoadToCSR)
    {
      instructions += String.format("Select Copley Serial Resolver as a %s feedback\n", (adjustMotorToCSR ? "moror" : "position"));
    }
    jTextArea.setText(instructions);
    pack();
    // This calls the overridden show() below, which fills in the values and sets row visibility
    // before displaying.
    show();
  }


  /**
   * Both lists must hold at least five entries, or get() throws before the dialog appears.
   */
  public void show()
  {
    ampMotorEncoder.setText((String)ampList.get(0));
    ampHallType.setText((String)ampList.get(1));
    ampPositionEncoderValue.setText((String)ampList.get(2));
    ampPositionEncoderTypeValue.setText((String)ampList.get(3));
    ampPositionEncoderPassiveValue.setText((String)ampList.get(4));
    fileMotorEncoder.setText((String)fileList.get(0));
    fileHallType.setText((String)fileList.get(1));
    filePositionEncoderValue.setText((String)fileList.get(2));
    filePositionEncoderTypeValue.setText((String)fileList.get(3));
    filePositionEncoderPassiveValue.setText((String)fileList.get(4));

    // A row shows only when the amplifier supports that feature and the two texts differ, ignoring
    // case. For example, "Digital" against "digital" compares as 0 and stays hidden, while
    // "Digital" against "None" is shown.
    boolean vis = MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() && ampMotorEncoder.getText() != null && ampMotorEncoder.getText().compareToIgnoreCase(fileMotorEncoder.getText()) != 0;
    motorEncoderLabel.setVisible(vis);
    ampMotorEncoder.setVisible(vis);
    fileMotorEncoder.setVisible(vis);

    vis = MainApplication.progMgr.ampInUse.features.isAmpHallsCapable() && ampHallType.getText() != null && ampHallType.getText().compareToIgnoreCase(fileHallType.getText()) != 0;
    hallTypeLabel.setVisible(vis);
    ampHallType.setVisible(vis);
    fileHallType.setVisible(vis);

    // The brake row is hidden whatever the values are.
    BrakeTypeLabel.setVisible(false);
    ampMotorBrakeType.setVisible(false);
    fileMotorBrakeType.setVisible(false);

    vis = MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() && ampPositionEncoderValue.getText() != null && ampPositionEncoderValue.getText().compareToIgnoreCase(filePositionEncoderValue.getText()) != 0;
    positionEncoderLabel.setVisible(vis);
    ampPositionEncoderValue.setVisible(vis);
    filePositionEncoderValue.setVisible(vis);

    // The type and passive rows depend on the amplifier having a position feedback other than
    // "None", whatever the capability check above gave. So they can appear even when the position
    // feedback row itself is hidden.
    boolean hasPositionEncoder = (ampPositionEncoderValue.getText() != null && ampPositionEncoderValue.getText().compareToIgnoreCase("None") != 0);
    vis = hasPositionEncoder && ampPositionEncoderTypeValue.getText() != null && ampPositionEncoderTypeValue.getText().compareToIgnoreCase(filePositionEncoderTypeValue.getText()) != 0;
    positionEncoderTypeLabel.setVisible(vis);
    ampPositionEncoderTypeValue.setVisible(vis);
    filePositionEncoderTypeValue.setVisible(vis);

    vis = hasPositionEncoder && ampPositionEncoderPassiveValue.getText() != null && ampPositionEncoderPassiveValue.getText().compareToIgnoreCase(filePositionEncoderPassiveValue.getText()) != 0;
    positionEncoderPassiveLabel.setVisible(vis);
    ampPositionEncoderPassiveValue.setVisible(vis);
    filePositionEncoderPassiveValue.setVisible(vis);

    // pack() runs after visibility is set, so hidden rows take no space in the final size.
    pack();
    // The dialog itself is registered as the button's key listener each time show() runs.
    // dispose() removes it.
    okButton.addKeyListener(this);
    super.show();
  }


  /**
   * The listener is removed before the parent dispose, which pairs it with the registration in
   * show().
   */
  public void dispose()
  {
    okButton.removeKeyListener(this);
    super.dispose();
  }
}
