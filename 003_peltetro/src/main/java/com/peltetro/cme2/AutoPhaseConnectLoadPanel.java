/*
 * Shows the auto-phase wizard step that tells the user to connect a load, power-cycling the
 * amplifier if needed. Showing the panel suspends communication with the amplifier in use and
 * attaches key listeners to its child components. Each of Next, Back and Cancel resumes
 * communication and sets the working desired state to 0. Each then hands control to the owning
 * AutoPhaseDialog to advance, go back, or cancel and dispose.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class AutoPhaseConnectLoadPanel extends CME2Panel {

 /**
  * Wizard dialog that owns this panel; every button handler navigates through it.
  */
 AutoPhaseDialog autoPhaseDialog = null;

  private JTextArea instructionsTextArea = new JTextArea();
  private JButton backButton = new JButton();
  private JButton nextButton = new JButton();
  private JButton cancelButton = new JButton();
  private JLabel jLabel1 = new JLabel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  public AutoPhaseConnectLoadPanel(AutoPhaseDialog ap) {
    autoPhaseDialog = ap;
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Showing suspends amplifier communication, but hiding only detaches the key listeners, so
   * resuming communication is left to the three button handlers.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      MainApplication.progMgr.ampInUse.suspendCommForPwrCycle(true);
      nextButton.requestFocus();
      addKeyListeners(this.getComponents());
    }
    else {
      removeKeyListeners(this.getComponents());
    }
    super.setVisible(visible);
  }


  protected void jbInit() throws Exception {
    instructionsTextArea.setFocusable(false);
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setFont(new java.awt.Font("Dialog",
        Font.PLAIN, 12));
    // Width and height are pinned to 404x34, sized for the three hard-wrapped lines set below.
    instructionsTextArea.setMaximumSize(new Dimension(404, 34));
    instructionsTextArea.setMinimumSize(new Dimension(404, 34));
    instructionsTextArea.setPreferredSize(new Dimension(404, 34));
    instructionsTextArea.setEditable(false);
    instructionsTextArea.setText("If load is not connected, power down \n" +
                                 "amplifier, connect load, then power up\n" +
                                 "amplifier.  Press Next when ready.");
    instructionsTextArea.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          //Paste event not allowed, consume it
          e.consume();
        }
      }
    });
    backButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        backButton_actionPerformed();
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed();
      }
    });
    nextButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextButton_actionPerformed();
      }
    });
    setLayout(gridBagLayout1);
    backButton.setMnemonic('B');
    backButton.setText("< Back");
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    cancelButton.setText("Cancel");
    jLabel1.setFont(new Font("Dialog", 1, 16));
    jLabel1.setText("Connect Load");
    add(backButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(19, 14, 15, 0), 0, 0));
    add(nextButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(19, 22, 15, 28), 0, 0));
    add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(19, 0, 15, 12), 0, 0));
    add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(9, 0, 0, 0), 11, 1));
    // Spans all three columns with weight 1.0 and BOTH fill, so the text area takes the spare
    // space; the negative ipadx of -189 shrinks its minimum width.
    add(instructionsTextArea, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(7, 36, 0, 36), -189, 23));
  }


  /**
   * Resumes communication and resets the desired state before advancing, then hides itself, which
   * removes the key listeners.
   */
  void nextButton_actionPerformed() {
    MainApplication.progMgr.ampInUse.suspendCommForPwrCycle(false);
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
    autoPhaseDialog.setNextStep();
    setVisible(false);
  }


  /**
   * Unlike Next and Cancel, this does not hide the panel itself, so its key listeners stay
   * attached unless the dialog hides it.
   */
  void backButton_actionPerformed() {
    MainApplication.progMgr.ampInUse.suspendCommForPwrCycle(false);
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
    autoPhaseDialog.setPreviousStep();
  }


  /**
   * The dialog is told of the cancel before the panel is hidden and the dialog disposed.
   */
  void cancelButton_actionPerformed() {
    MainApplication.progMgr.ampInUse.suspendCommForPwrCycle(false);
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
    autoPhaseDialog.userCancel();
    setVisible(false);
    autoPhaseDialog.dispose();
  }


}
