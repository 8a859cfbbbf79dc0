/*
 * Configures an encoder that copies another axis's encoder on a multi-axis drive, for either the
 * motor or the load feedback, by editing a bit-packed options word stored in basicSetup. Showing
 * the panel runs init, which reads the motor or load options, clears bit 0x10 for the motor and
 * sets it for the load, lists every other axis as a letter and selects the axis held in the low
 * two bits. The axis combo and the fault check box each rewrite only their own bits, and every
 * change ends in saveOptions, which stores the whole word. While the panel is visible,
 * cmdCompleteObsrv is registered with the amplifier's command-complete notifier, and it is removed
 * when the panel is hidden.
 */
package com.peltetro.cme2;

import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Utility;

import java.util.ArrayList;

public class EncoderCopyAxisPanel extends BasicSetupEncResPanel {
    /**
     * Creates new form EncoderCopyAxisPanel
     */
    public EncoderCopyAxisPanel(BasicSetupWizard wizard, boolean motorEnc) {
        super(wizard, motorEnc);

        initComponents();
    }
    
    @Override public void setTitle(String title) {
        titleLabel.setText(title);
    }
    
    @Override public void setVisible(boolean visible) {
        if (visible) {
            // Caches the current amplifier before init, which reads its axis count and axis
            // number; the observer is added after init and removed on hide, so it is registered
            // only while the panel is visible.
            ampInUse = MainApplication.progMgr.ampInUse;
            init();
            ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        }
        else
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        super.setVisible(visible);
    }
    
    private void init () {
        // Only reports through DebugUtilities; init goes on regardless of the axis count.
        DebugUtilities.printDebugMessage(ampInUse.features.getAxisCount() == 1,
                "Copy axis encoder should not be available on single-axis drive.");
        if (motorEncoder) {
            options = basicSetup.getMotorEncoderOptions();
            // The motor options always leave here with 0x10 clear, and the load options always
            // leave with it set, before any other bit is looked at.
            options &= ~0x10;
        }
        else {
            options = basicSetup.getLoadEncoderOptions();
            options |= 0x10;
        }
        
        m_inhibitGuiEvents = true;
        ArrayList<String> axisList = new ArrayList<>();
        // Axis letters are offsets from 'A', so index 0 is A and index 2 is C. The panel's own
        // axis is left out, so on a three-axis drive at axis 1 the list is A, C.
        for (int axis = 0; axis < ampInUse.features.getAxisCount(); axis++)
            if (axis != ampInUse.getAxisNumber())
                axisList.add(Character.toString((char)('A' + axis)));
        Utility.setupComboBox(axisComboBox, axisList);
        // Low two bits of the options select the axis whose encoder is copied
        int axis = options & 3;
        // The panel's own axis is not in the list, so if the stored bits point at it, the first
        // axis basicSetup reports as available is written into the low bits instead. For example,
        // options 0x101 on axis 1, with axis 0 available, becomes 0x100.
        if (axis == ampInUse.getAxisNumber()) {
            axis = basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
            options &= ~3;
            options |= axis;
        }
        axisComboBox.setSelectedItem(Character.toString((char)('A' + axis)));
        // Bit 0x100 holds the copy-fault choice shown by the check box.
        faultCheckBox.setSelected((options & 0x100)
                == 0x100);
        // Saved at once, so the 0x10 adjustment and any substituted axis reach basicSetup even if
        // the user changes nothing.
        saveOptions();
        m_inhibitGuiEvents = false;
    }
    
    private void saveOptions() {
        if (motorEncoder)
            basicSetup.setMotorEncoderOptions(options);
        else
            basicSetup.setLoadEncoderOptions(options);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        axisLabel = new javax.swing.JLabel();
        axisComboBox = new javax.swing.JComboBox<String>();
        faultCheckBox = new javax.swing.JCheckBox();

        titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");

        axisLabel.setDisplayedMnemonic('b');
        axisLabel.setText("Axis of Encoder to Copy:");

        // Design-time letters only; init reloads the combo through Utility.setupComboBox on every
        // showing.
        axisComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "A", "B", "C", "D" }));
        axisComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

        faultCheckBox.setText("Copy Encoder Fault from other axis");
        faultCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                faultCheckBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(faultCheckBox)
                        .add(0, 152, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(axisLabel)
                                .add(18, 18, 18)
                                .add(axisComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 39, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(titleLabel))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(axisLabel)
                    .add(axisComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(faultCheckBox)
                .addContainerGap(26, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void axisComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_axisComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        // Turns the selected letter back into an axis index, so 'C' gives 2, and replaces only the
        // low two bits, keeping 0x10, 0x100 and the rest of the word.
        int axis = ((String)axisComboBox.getSelectedItem()).charAt(0) - 'A';
        options &= ~3;
        options |= axis;
        saveOptions();
    }//GEN-LAST:event_axisComboBoxActionPerformed

    private void faultCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_faultCheckBoxActionPerformed
        // Sets or clears only bit 0x100, then stores the whole word so basicSetup always holds the
        // current axis and fault bits together.
        if (faultCheckBox.isSelected())
            options |= 0x100;
        else
            options &= ~0x100;
        saveOptions();
    }//GEN-LAST:event_faultCheckBoxActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> axisComboBox;
    private javax.swing.JLabel axisLabel;
    private javax.swing.JCheckBox faultCheckBox;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
