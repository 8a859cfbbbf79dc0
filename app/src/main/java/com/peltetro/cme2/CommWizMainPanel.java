/*
 * The wizard's first page, where the user picks serial ports, a CAN network or EtherCAT. It keeps
 * a pending device-type code that is seeded from the wizard when shown and changed by the radio
 * buttons. The code is written back to the wizard only when Next is pressed, just before the step
 * advances. Cancel hands control to the wizard with nothing written back.
 */
package com.peltetro.cme2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CommWizMainPanel extends JPanel {
  private JLabel titleLabel = new JLabel();
  private JRadioButton serialRadioButton = new JRadioButton();
  private JRadioButton canRadioButton = new JRadioButton();
  private JRadioButton ecatRadioButton = new JRadioButton();
  private ButtonGroup buttonGroup = new ButtonGroup();
  private JButton nextButton = new JButton();
  private JButton cancelButton = new JButton();
  private CommunicationsWizard commWizard;
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Pending choice, coded 0 serial, 1 CAN, 2 EtherCAT; it differs from the wizard's value until
   * Next is pressed.
   */
  private int deviceType;

  public CommWizMainPanel(CommunicationsWizard wiz) {
    commWizard = wiz;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    serialRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        serialRadioButton_actionPerformed();
      }
    });
    canRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canRadioButton_actionPerformed();
      }
    });
    ecatRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	ecatRadioButton_actionPerformed();
      }
    });
    
    
    // The ButtonGroup keeps exactly one of the three radio buttons selected once any is set.
    buttonGroup.add(serialRadioButton);
    buttonGroup.add(canRadioButton);
    buttonGroup.add(ecatRadioButton);
    titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
    titleLabel.setText("Select device:");
    this.setLayout(gridBagLayout1);
    serialRadioButton.setMnemonic('S');
    serialRadioButton.setText("Serial Ports");
    canRadioButton.setMnemonic('A');
    canRadioButton.setText("CAN Network");
    ecatRadioButton.setText("EtherCAT");
    ecatRadioButton.setMnemonic('T');
    nextButton.setActionCommand("nextButton");
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    nextButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextButton_actionPerformed();
      }
    });
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed();
      }
    });
    // Column 0 holds the title (row 0) and the three radio buttons (rows 1-3). Row 4 holds Next in
    // column 0 and Cancel in column 1.
    this.add(serialRadioButton,
      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
    this.add(canRadioButton,
      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
    this.add(ecatRadioButton,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
    this.add(titleLabel,
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(17, 18, 0, 34), 0, 0));
    this.add(cancelButton,
      new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, new Insets(26, 0, 14, 9), 0, 0));
    this.add(nextButton,
      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, new Insets(26, 51, 14, 9), 0, 0));
  }

  public void setVisible(boolean visible) {
    if (visible) {
      // Re-reads the wizard's type on every show, so a click made before an earlier Cancel or Back
      // is replaced by the committed value.
      setDeviceType(commWizard.getDeviceType());
      nextButton.requestFocus();
    }
    super.setVisible(visible);
  }

  // Device types: 0 = serial, 1 = CAN, 2 = EtherCAT
  public void setDeviceType(int deviceType) {
    // Stored directly because setSelected on a radio button does not fire its ActionListener, so
    // the handlers below would not update the field. A code other than 0-2 is still stored but
    // leaves the radio selection unchanged.
    this.deviceType = deviceType;
    switch (deviceType) {
      case 0:
        serialRadioButton.setSelected(true);
        break;
      case 1:
          canRadioButton.setSelected(true);
        break;
      case 2:
          ecatRadioButton.setSelected(true);
        break;
    }
  }

  private void nextButton_actionPerformed() {
    // The type is handed over before setNextStep, so anything the step change reads from the
    // wizard already holds the new choice.
    commWizard.setDeviceType(deviceType);
	commWizard.setNextStep();
  }

  private void cancelButton_actionPerformed() {
	commWizard.cancel();
  }

  /**
   * The radio handlers only change the pending code; nothing reaches the wizard until Next.
   */
  void serialRadioButton_actionPerformed() {
    deviceType = 0;
  }

  void canRadioButton_actionPerformed() {
    deviceType = 1;
  }

  void ecatRadioButton_actionPerformed() {
    deviceType = 2;
  }
}
