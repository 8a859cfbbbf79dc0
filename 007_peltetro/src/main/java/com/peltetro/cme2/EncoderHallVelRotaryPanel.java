/*
 * Shows and edits the rotary hall feedback settings of the setup wizard: the number of motor
 * poles, a hall count multiplier picked from the amplifier's allowed values, and the counts per
 * revolution derived from them. Each time the panel is shown, init reloads the allowed multiplier
 * strings and the wizard's current values and fills the fields while m_inhibitGuiEvents is set, so
 * the listeners do not write anything back. User edits go from the combo box or the poles field
 * through a handler into the wizard setter and then into setCountsPerRev. setCountsPerRev
 * recomputes the displayed count and asks the amplifier unit conversion to refresh.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class EncoderHallVelRotaryPanel extends BasicSetupEncResPanel {

    /**
     * Reloaded from the amplifier features on every init; the combo box items are these strings,
     * and setCountsPerRev parses the selected one as an int, so each entry must be an integer
     * string.
     */
    private String[] m_hallShiftValueArray; // Hall shift values allowed
    /**
     * Holds the combo box index, not the multiplier itself; initGui clamps it to the last valid
     * index before using it.
     */
    private short hallShift; // index in value array for hall value
    /**
     * Last accepted pole count; a rejected entry restores the text field to it, and the focus-lost
     * handler compares the field text against it.
     */
    private short mtrPoles; // number of motor poles
    private javax.swing.JLabel countsResolutionLabel;
    private javax.swing.JLabel countsResolutionValueLabel;
    private javax.swing.JComboBox hallShiftComboBox;
    private javax.swing.JLabel hallShiftLabel;
    private javax.swing.JLabel polePitchLabel;
    private javax.swing.JTextField polesTextField;
    private javax.swing.JLabel titleLabel;

    public EncoderHallVelRotaryPanel(BasicSetupWizard basicSetup, boolean motorEnc) {
        super(basicSetup, motorEnc);
        initComponents();
    }

    /**
     * Upon making visible this panel, make sure the correct labels/fields are in place.
     *
     * @param vis visibility to set
     */
    @Override
    public void setVisible(boolean vis) {
        if (vis) {
            // Reloaded on every show because the wizard values may have been changed on other
            // pages since the last time.
            init();
        }
        super.setVisible(vis);
    }

    /**
     * Initialize from basicSetup
     */
    private void init() {
        // Filling the combo box fires its action listener; with this flag set,
        // hallShiftComboBoxActionPerformed returns at once instead of writing the loading values
        // back into the wizard.
        m_inhibitGuiEvents = true;

        m_hallShiftValueArray = MainApplication.progMgr.ampInUse.features.getHallShiftValues();
        hallShift = basicSetup.getHallShift();
        mtrPoles = basicSetup.getMtrPoles();

        initGui();

        m_inhibitGuiEvents = false;
    }

    /**
     * Initialize all GUI fields
     */
    private void initGui() {
        Utility.setupComboBox(hallShiftComboBox, m_hallShiftValueArray);
        // An index past the end, e.g. 5 with four entries, is forced to 3 and written back so the
        // wizard and the panel agree; setSelectedIndex would throw IllegalArgumentException for an
        // index at or above the item count.
        if (hallShift > (m_hallShiftValueArray.length - 1)) {
            if (MainApplication.isDebug) {
                System.out.println(String.format(">>>> Incorrect value of hall shift (%s). Force to %s.", hallShift, m_hallShiftValueArray.length - 1));
            }
            hallShift = (short) (m_hallShiftValueArray.length - 1);
            basicSetup.setHallShift(hallShift);
        }
        hallShiftComboBox.setSelectedIndex(hallShift);
        polesTextField.setText(Short.toString(mtrPoles));

        setCountsPerRev();
    }

    /**
     * Set the title of panel
     *
     * @param title new title to set
     */
    @Override
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Update Counts per rev displayed
     */
    private void setCountsPerRev() {
        // Example: 8 poles with multiplier "4" gives 3 * 8 * 4 = 96 counts per rev; the value
        // comes from the selected item string, not from hallShift.
        int shiftValue = Integer.parseInt( (String)hallShiftComboBox.getSelectedItem() );
        int ctsPerRev = (3 * mtrPoles) * shiftValue;
        countsResolutionValueLabel.setText(Integer.toString(ctsPerRev));
        
        // Update scaling that rely on display resolution
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }
    
    /**
     * Handle hall shift value change, update, display.
     */
    private void handleHallShiftChange() {
        // Stores the index of the choice, matching what init reads back through getHallShift.
        hallShift = (short)hallShiftComboBox.getSelectedIndex();
        basicSetup.setHallShift(hallShift);
        setCountsPerRev();
    }

    /**
     * Check and handle number of poles changing
     *
     * @return true if successfully handled.
     */
    private boolean handlePolesChange() {

        // Stays set while validating so a focusLost fired when the warning dialog takes focus
        // returns early instead of running this method again; each of the three exits clears it.
        m_inhibitGuiEvents = true;
        short poles = 0;
        try {
            // Non-digits, an empty field and values outside the short range (e.g. "40000") all
            // throw here and reach the warning.
            poles = Short.parseShort(polesTextField.getText());
        } catch (NumberFormatException nfe) {
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
            polesTextField.setText(Integer.toString(mtrPoles));
            m_inhibitGuiEvents = false;
            return false;
        }

        // Odd counts, zero and negative values are rejected here.
        if (poles <= 0 || poles % 2 != 0) {
            CmeMsgBox.displayWarningDialog("Value entered must be a positive even number of poles.", "Parameter Error");
            polesTextField.setText(Integer.toString(mtrPoles));
            m_inhibitGuiEvents = false;
            return false;
        }

        // Reached only for positive even values such as 6; the pole count is stored before the
        // counts are recomputed, because setCountsPerRev reads mtrPoles.
        mtrPoles = poles;
        basicSetup.setMtrPoles(mtrPoles);
        setCountsPerRev();
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * GUI initialization
     */
    private void initComponents() {

        hallShiftLabel = new javax.swing.JLabel();
        hallShiftComboBox = new javax.swing.JComboBox();
        countsResolutionLabel = new javax.swing.JLabel();
        countsResolutionValueLabel = new javax.swing.JLabel();
        titleLabel = new javax.swing.JLabel();
        polePitchLabel = new javax.swing.JLabel();
        polesTextField = new javax.swing.JTextField();

        hallShiftLabel.setDisplayedMnemonic('h');
        hallShiftLabel.setLabelFor(hallShiftComboBox);
        hallShiftLabel.setText("Hall Count Multiplier:");

        hallShiftComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hallShiftComboBoxActionPerformed(evt);
            }
        });

        countsResolutionLabel.setText("Counts per Rev:");

        countsResolutionValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Design-time text only; initGui overwrites it before the panel is first shown.
        countsResolutionValueLabel.setText("83333.33");
        countsResolutionValueLabel.setOpaque(true);

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 16));
        titleLabel.setText("Motor Feedback");

        polePitchLabel.setDisplayedMnemonic('n');
        polePitchLabel.setLabelFor(polesTextField);
        polePitchLabel.setText("Number of Poles:");

        polesTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Design-time text; initGui replaces it with the wizard's pole count.
        polesTextField.setText("1234");
        polesTextField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                polesTextFieldFocusLost(evt);
            }
        });
        polesTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                polesTextFieldActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(17, 17, 17).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(titleLabel).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addComponent(polePitchLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE).addComponent(polesTextField, -2, 33, -2)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(hallShiftLabel).addComponent(countsResolutionLabel)).addGap(17, 17, 17).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(countsResolutionValueLabel, -2, 64, -2).addComponent(hallShiftComboBox, -2, 64, -2))))).addContainerGap(-1, Short.MAX_VALUE)));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(titleLabel).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(polePitchLabel).addComponent(polesTextField, -2, -1, -2)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(hallShiftLabel).addComponent(hallShiftComboBox, -2, -1, -2)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(countsResolutionLabel).addComponent(countsResolutionValueLabel)).addContainerGap(-1, Short.MAX_VALUE)));
    }

    private void hallShiftComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallShiftComboBoxActionPerformed
        // Skips changes made by initGui while it fills the combo box.
        if (m_inhibitGuiEvents) {
            return;
        }
        handleHallShiftChange();
    }//GEN-LAST:event_hallShiftComboBoxActionPerformed

    /**
     * Handle events from number of poles text field
     *
     * @param evt Event take action on
     */
    private void polesTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (handlePolesChange()) {
            // On success Enter moves to the next component; on failure the field has already been
            // reset to the old count and keeps focus.
            polesTextField.transferFocus();
        }
    }

    /**
     * Handle events from number of poles text field
     *
     * @param evt Event take action on
     */
    private void polesTextFieldFocusLost(FocusEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        // Validates only when the text differs from the stored count, so tabbing out of an
        // unchanged field does nothing; "08" differs from "8" as text, is parsed as 8 and is
        // accepted.
        if (polesTextField.getText().compareTo(Short.toString(mtrPoles)) != 0) {
            if (!handlePolesChange()) {
                // Keeps the user in the field after a rejection.
                polesTextField.requestFocus();
            }
        }
    }
}
