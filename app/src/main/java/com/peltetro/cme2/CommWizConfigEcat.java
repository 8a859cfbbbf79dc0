/*
 * An EtherCAT wizard step that lists the wizard's available network interfaces by display name,
 * preselects the wizard's recorded device, and hands the chosen NetworkInterface to finishEcat.
 * The interfaces list and the combo are kept parallel: combo item i names element i, which the
 * Finish handler relies on. Both are rebuilt each time the panel is shown, and the layout is built
 * once with GroupLayout in initComponents.
 */
package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.net.NetworkInterface;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CommWizConfigEcat extends JPanel {
  private CommunicationsWizard commWizard;
  /**
   * Refreshed on every show; its order must match the combo's items.
   */
  ArrayList interfaces;
  
  public CommWizConfigEcat(CommunicationsWizard wiz) {
    commWizard = wiz;
    initComponents();
  }

  public void setVisible(boolean visible) {
    if (visible) {
          interfaces = commWizard.getAvailableDevices();
          // Clears the placeholder items from initComponents and any earlier list before adding
          // the current interfaces.
          adaptersComboBox.removeAllItems();
          for (int i = 0; i < interfaces.size(); i++) {
            adaptersComboBox.addItem(
                ((NetworkInterface)interfaces.get(i)).getDisplayName());
          }
          setSelectedAdapter();
    }
    super.setVisible(visible);
  }

  /**
   * With no device recorded, picks the first adapter if there is one. Otherwise it selects the
   * item equal to the first recorded device string. A string with no matching display name leaves
   * the selection where it was, which after a fresh fill is the first item, since adding to an
   * empty model selects it.
   */
  private void setSelectedAdapter () {
    ArrayList selDev = commWizard.getSelectedDevices();
    if (selDev.isEmpty()) {
      if (adaptersComboBox.getItemCount() > 0) {
        adaptersComboBox.setSelectedIndex(0);
      }
      return;
    }
    String name = (String )selDev.get(0);
    adaptersComboBox.setSelectedItem(name);
  }
      
  private void initComponents() {//GEN-BEGIN:initComponents
    cancelButton = new JButton();
    finishButton = new JButton();
    backButton = new JButton();
    adaptersLabel = new JLabel();
    adaptersComboBox = new JComboBox();

    cancelButton.setMnemonic('c');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    finishButton.setMnemonic('f');
    finishButton.setText("Finish");
    finishButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        finishButtonActionPerformed(evt);
      }
    });

    backButton.setMnemonic('b');
    backButton.setText("< Back");
    backButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        backButtonActionPerformed(evt);
      }
    });

    adaptersLabel.setText("Network Adapters:");

    // Placeholder items only; setVisible replaces them before the panel can be used.
    adaptersComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Horizontally, the button row is right-aligned above a label and a combo fixed at 366 pixels
    // wide, all sharing the container gaps.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                    .add(backButton)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(finishButton)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(cancelButton))
                .add(adaptersLabel)
                .add(adaptersComboBox, GroupLayout.PREFERRED_SIZE, 366, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
    );
    // Vertically, a gap of at least 45 that can stretch pushes the baseline-aligned buttons to the
    // bottom, below the label and combo.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(adaptersLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(adaptersComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, 45, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(cancelButton)
                .add(finishButton)
                .add(backButton))
            .addContainerGap())
    );
  }//GEN-END:initComponents

  private void backButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backButtonActionPerformed
    commWizard.setPrevStep();
  }//GEN-LAST:event_backButtonActionPerformed

  private void finishButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_finishButtonActionPerformed
    // Relies on the combo index matching the interfaces order. If no adapter is listed, the index
    // is -1 and ArrayList.get throws IndexOutOfBoundsException.
    NetworkInterface netIf =                   
        (NetworkInterface) interfaces.get(adaptersComboBox.getSelectedIndex());
    commWizard.finishEcat(netIf);
  }//GEN-LAST:event_finishButtonActionPerformed

  private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    commWizard.cancel();
  }//GEN-LAST:event_cancelButtonActionPerformed

  private JComboBox adaptersComboBox;                        
  private JLabel adaptersLabel;                              
  private JButton backButton;                                
  private JButton cancelButton;                              
  private JButton finishButton;                              
}
