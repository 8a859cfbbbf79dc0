/*
 * Edits two basic-setup values and displays a resolution in micrometres derived from both. The
 * first is a hall shift index chosen from a combo box; the second is an electrical cycle length
 * typed in millimetres. Each show reloads the combo choices from the amplifier in use and both
 * values from basicSetup, then fills the widgets while the inhibit flag is raised. A combo change
 * or an accepted text-field entry stores the new value in basicSetup, recomputes the resolution
 * and calls the amplifier's unit conversion SetNewUnits. A rejected entry restores the previous
 * text instead.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class EncoderHallVelLinearPanel extends BasicSetupEncResPanel {
    /**
     * Choice strings for the combo; each must parse as an int, because setResolution passes the
     * selected one to Integer.parseInt.
     */
    private String[] m_hallShiftValueArray;
    
    /**
     * An index into the combo list, not the multiplier itself, and it is stored in basicSetup as
     * that index.
     */
    private short hallShift;
    /**
     * The last accepted cycle length, matching the mm label; it is used to restore the field after
     * a rejected entry.
     */
    private double magPoleLen;
    
    public EncoderHallVelLinearPanel(BasicSetupWizard wizard, boolean motorEnc) {
        super(wizard, motorEnc);
        initComponents();
    }
    
    /**
     * 
     * 
     * @param visible true to enable visibility 
     */
   @Override
    public void setVisible(boolean visible) {
        // Reloading on every show picks up values changed while the panel was hidden.
        if (visible)
            init();
        super.setVisible(visible);
    }
    
    private void init() {
        m_inhibitGuiEvents = true;
        // The choice list comes from the amplifier in use, so it is re-read before the stored
        // index is applied to it.
        m_hallShiftValueArray = MainApplication.progMgr.ampInUse.features.getHallShiftValues();
        hallShift = basicSetup.getHallShift();
        magPoleLen = basicSetup.getElecDist();
        // initGui runs under the flag because filling and selecting the combo can fire its action
        // event, and handleHallShiftChange would otherwise write hallShift straight back.
        initGui();
        m_inhibitGuiEvents = false;
    }
    
    private void initGui() {
        Utility.setupComboBox(hallShiftComboBox, m_hallShiftValueArray);
        
        // The stored index must lie within the list from getHallShiftValues;
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or past
        // the end.
        hallShiftComboBox.setSelectedIndex(hallShift);
        magPoleTextField.setText(MyDouble.toString(magPoleLen, 3));
        setResolution();
    }
    
    @Override
     public void setTitle(String title) {
        titleLabel.setText(title);
    }
        
    private void handleHallShiftChange() {
        // Stores the position, not the parsed multiplier, so a stored value keeps its meaning only
        // while the amplifier lists its choices in the same order.
        hallShift = (short)hallShiftComboBox.getSelectedIndex();
        basicSetup.setHallShift(hallShift);
        setResolution();
    }
        
    private void setResolution() {
        // Resolution depends on hall shift and magnetic pole len.
        int shiftValue = Integer.parseInt((String)hallShiftComboBox.getSelectedItem());
        // For example, a 30 mm length with selected item "2" gives 1000 * 30 / 12 = 2500 um.
        // Although 6 * shiftValue is int arithmetic, the division is in double, so an item of "0"
        // yields Infinity, or NaN when the length is also 0, rather than an exception.
        double resolution = 1000 * (magPoleLen / (6*shiftValue));
        resValueLabel.setText(MyDouble.toString(resolution, 2));
        // Runs on every recompute, including the one initGui triggers on each show.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }
    
    private boolean handleMagPoleLenChange() {
        // The flag is held for the whole check, so a focus-lost event raised meanwhile returns at
        // once instead of re-entering this method.
        m_inhibitGuiEvents = true;
        // Rejected input puts back the last accepted length and returns false, leaving basicSetup
        // and the resolution label as they were.
        if (!MainApplication.progMgr.ampInUse.isValid((short)100, magPoleTextField.getText(), basicSetup.getElecDistUnits(), true, true)) {
            magPoleTextField.setText(MyDouble.toString(magPoleLen, 2));
            m_inhibitGuiEvents = false;
            return false;
        }
        try {
            // If parsing fails, the exception is swallowed and magPoleLen keeps its old value,
            // which is still stored and used for the resolution below.
            magPoleLen = MyDouble.parseUserInputDouble(magPoleTextField.getText());
        } catch (ParseException e) {
        }
        basicSetup.setElecDist(magPoleLen);
        setResolution();
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new JLabel();
        hallShiftLabel = new JLabel();
        hallShiftComboBox = new JComboBox<>();
        magPoleLabel = new JLabel();
        magPoleTextField = new JTextField();
        magPoleUnitsLabel = new JLabel();
        resLabel = new JLabel();
        resValueLabel = new JLabel();
        resUnitsLabel = new JLabel();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        titleLabel.setText("Motor Feedback");

        hallShiftLabel.setDisplayedMnemonic('h');
        hallShiftLabel.setLabelFor(hallShiftComboBox);
        hallShiftLabel.setText("Hall Count Multiplier:");

        hallShiftComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallShiftComboBoxActionPerformed(evt);
            }
        });

        magPoleLabel.setDisplayedMnemonic('m');
        magPoleLabel.setLabelFor(magPoleTextField);
        magPoleLabel.setText("Electrical Cycle Length:");

        magPoleTextField.setHorizontalAlignment(JTextField.TRAILING);
        magPoleTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                magPoleTextFieldFocusLost(evt);
            }
        });
        magPoleTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                magPoleTextFieldActionPerformed(evt);
            }
        });

        magPoleUnitsLabel.setText("mm");

        resLabel.setText("Resolution:");

        resValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        // Overwritten by setResolution each time the panel is shown.
        resValueLabel.setText("123456");

        resUnitsLabel.setText("um");

        // Lays out three rows under the title, 18 pixels apart: the length label, field and mm;
        // the hall label and combo; then the resolution label, value and um. The two unit labels
        // share one column to the right of the field and value.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(magPoleLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(magPoleTextField, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(hallShiftLabel)
                                    .addComponent(resLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(resValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(hallShiftComboBox, 0, 64, Short.MAX_VALUE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(magPoleUnitsLabel)
                            .addComponent(resUnitsLabel))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(magPoleLabel)
                    .addComponent(magPoleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(magPoleUnitsLabel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hallShiftLabel)
                    .addComponent(hallShiftComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(resLabel)
                    .addComponent(resValueLabel)
                    .addComponent(resUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void hallShiftComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallShiftComboBoxActionPerformed
        // Ignored while init is loading, so selecting the stored index does not write it back.
        if (m_inhibitGuiEvents) return;
        handleHallShiftChange();
    }//GEN-LAST:event_hallShiftComboBoxActionPerformed

    private void magPoleTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_magPoleTextFieldActionPerformed
        if (m_inhibitGuiEvents) return;
        // On Enter, focus moves on only after an accepted value; on rejection the field keeps
        // focus and shows the restored text.
        if (handleMagPoleLenChange()) {
            magPoleTextField.transferFocus();
        }
    }//GEN-LAST:event_magPoleTextFieldActionPerformed

    private void magPoleTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_magPoleTextFieldFocusLost
        // Text equal, ignoring case, to the current length formatted with 2 counts as unchanged,
        // so leaving the field without editing skips validation.
        String prevValue = MyDouble.toString(magPoleLen, 2);
        if (m_inhibitGuiEvents || (magPoleTextField.getText().compareToIgnoreCase(prevValue) == 0))
            return;
        // A rejected value has already been replaced with the old length; focus is then requested
        // back onto the field.
        if (!handleMagPoleLenChange())
            magPoleTextField.requestFocus();
    }//GEN-LAST:event_magPoleTextFieldFocusLost
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox hallShiftComboBox;
    private JLabel hallShiftLabel;
    private JLabel magPoleLabel;
    private JTextField magPoleTextField;
    private JLabel magPoleUnitsLabel;
    private JLabel resLabel;
    private JLabel resUnitsLabel;
    private JLabel resValueLabel;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
    
}
