/*
 * Swing panel that edits the three home software limit values (positive limit, negative limit and
 * decel rate). It keeps them in a BeanParamData array that it owns and that the bean reads when
 * generating or decoding code. User edits are committed on Enter or on focus loss through
 * textFieldChanged, which updates the matching array entry and fires a CvmDataEvent through the
 * bean. updateGUI handles data pushed the other way, copying it into the fields and the array. The
 * INDEX constants tie each text field to its array slot, so textFields and paramData must keep the
 * same order. The panel also renders the current values as a single documentation line.
 */
package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class HomeSoftwareLimitsGUI extends JPanel implements CvmGui {

    /**
     * Index into both paramData and textFields: positive limit is ID 0xB8, negative limit 0xB9,
     * decel rate 0xBE.
     */
    private static final int INDEX_POSITIVE = 0;
    private static final int INDEX_NEGATIVE = 1;
    private static final int INDEX_DECEL_RATE = 2;
    private final JTextField[] textFields;

    /**
     * Source of every CvmDataEvent this panel fires, and the object that dispatches it.
     */
    private final CvmBean cvmBean;

    private final BeanParamData[] paramData;



    public HomeSoftwareLimitsGUI(CvmBean bean) {
        cvmBean = bean;
        // Entries must stay in INDEX order, because textFieldChanged and copyBeanData address them
        // by position while updateGUI matches by ID.
        paramData = new BeanParamData[] {
             new BeanParamData((short)0xB8, "0", "0", "", (short)1),
             new BeanParamData((short)0xB9, "0", "0", "", (short)1),
             new BeanParamData((short)0xBE, "0", "0", "", (short)1)
        };
        // Must run before textFields is built, because the field components are only created
        // inside initComponents.
        initComponents();

        textFields = new JTextField[] {
            posLimitTextField,
            negLimitTextField,
            decelRateTextField
        };
        // The axis name is only shown when the hardware has more than one axis; getDocText uses
        // the same visibility to decide whether to print the axis.
        axisLabel.setVisible(HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType()) > 1);
    }


    /**
     * call this to retrieve the parameter data
     * @return an array of the parameter data
     */
    public BeanParamData[] getParamData() {
        return paramData;
    }

    /**
     * This method should always return a null, since there is no optional
     * data in this bean
     * @return null
     */
    public BeanParamData[] getOptionalData() {
        return null;
    }

    /**
     * Every label and input is enabled when opMode is zero or negative and disabled for any
     * positive mode.
     */
    public void setCVMOpMode(short opMode) {
        boolean enabled = opMode <= 0;
        axisLabel.setEnabled(enabled);
        posLimitLabel.setEnabled(enabled);
        posLimitTextField.setEnabled(enabled);
        posLimitUnitsLabel.setEnabled(enabled);
        negLimitLabel.setEnabled(enabled);
        negLimitTextField.setEnabled(enabled);
        negLimitUnitsLabel.setEnabled(enabled);
        decelRateLabel.setEnabled(enabled);
        decelRateTextField.setEnabled(enabled);
        decelRateUnitsLabel.setEnabled(enabled);
    }

    /**
     * Applies data pushed in from outside. The axis label is always updated; then the field and
     * units for the matching ID are shown and the values are copied into paramData. Any ID other
     * than the three known ones changes nothing further. A register-backed value is shown as R
     * followed by its number, so register 5 shows R5.
     */
    public void updateGUI(BeanParamData d) {
        axisLabel.setText(HardwareInfo.axisNamesArray[d.getAxisNum()]);
        switch (d.getId()) {
            case 0xB8:
                posLimitTextField.setText(d.isRegister() ? "R" + d.getRegister() : d.getUserValue());
                posLimitUnitsLabel.setText(d.getUnits());
                copyBeanData(0, d);
                break;
            case 0xB9:
                negLimitTextField.setText(d.isRegister() ? "R" + d.getRegister() : d.getUserValue());
                negLimitUnitsLabel.setText(d.getUnits());
                copyBeanData(1, d);
                break;
            case 0xBE:
                decelRateTextField.setText(d.isRegister() ? "R" + d.getRegister() : d.getUserValue());
                decelRateUnitsLabel.setText(d.getUnits());
                copyBeanData(2, d);
                break;
            default:
                break;
        }
    }

    protected void setAxisNumber(short axisNum) {
        // Only bits 12 and 13 carry the axis, so 0x2000 gives 2 and the result always lies in 0 to
        // 3; every parameter gets the same axis.
        axisNum = (short) ((axisNum & 0x3000) >> 12);
        for (BeanParamData d : paramData) {
            d.setAxisNum(axisNum);
        }
    }

    /**
     * Wraps the entry in an event whose source is the bean, tags it with the caller's event type,
     * and fires it through the bean.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * This method copies the given bean parameter data into this GUI's
     * copies of the bean parameter data.
     * @param index The index to the data to update
     * @param d The bean parameter data that has the change data.
     */
    private void copyBeanData(int index, BeanParamData d) {
        // The ID is not copied, so each slot keeps the ID it was created with and stays matched to
        // its INDEX.
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
        paramData[index].setAxisNum(d.getAxisNum());
    }

    private void textFieldChanged(int paramIndex) {
        JTextField textField = textFields[paramIndex];
        String userValue = textField.getText();
        // Unchanged text returns early, so a repeated focus loss or Enter after the same edit
        // fires no second event.
        if (userValue.equals(paramData[paramIndex].getUserValue()))
            return;

        // registerNumber returns -1 when the text names no register; otherwise the text is
        // normalised below to R plus the number.
        int register = CvmBeanUtils.registerNumber(userValue);
        paramData[paramIndex].setRegister(register);
        if (register == -1) {
            paramData[paramIndex].setUserValue(userValue);
            // A literal value is stored as typed and reported with event type 0.
            guiDataChanged((short) 0, paramData[paramIndex]);
        } else {
            // For a register reference, the field and the stored user value are both rewritten to
            // the normalised form, and the change is reported with event type 3.
            paramData[paramIndex].setRegister(register);
            textField.setText("R" + register);
            paramData[paramIndex].setUserValue("R" + register);
            guiDataChanged((short) 3, paramData[paramIndex]);
        }
    }

    /**
     * Delegates to HardwareInfo so the indent matches other beans' documentation lines.
     */
    private String pad(int i) {
        return HardwareInfo.pad(i);
    }

    public ArrayList getDocText() {
        // Always returns exactly one line: a four-space pad, the axis name when visible, then each
        // field's text followed by its units label, ending with a carriage return. For example:
        // Positive Limit 1000 counts, Negative Limit -1000 counts, Decel Rate followed by its
        // value and units.
        ArrayList docTxt = new ArrayList();
        String line = pad(4);

        if (axisLabel.isVisible())
            line = pad(4) + axisLabel.getText() + ", ";

        line += String.format("Positive Limit %s %s, Negative Limit %s %s, Decel Rate %s %s\r",
                posLimitTextField.getText(), posLimitUnitsLabel.getText(),
                negLimitTextField.getText(), negLimitUnitsLabel.getText(),
                decelRateTextField.getText(), decelRateUnitsLabel.getText());
        docTxt.add(line);
        return docTxt;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        axisLabel = new JLabel();
        posLimitLabel = new JLabel();
        posLimitTextField = new JTextField();
        posLimitUnitsLabel = new JLabel();
        negLimitLabel = new JLabel();
        negLimitTextField = new JTextField();
        negLimitUnitsLabel = new JLabel();
        decelRateLabel = new JLabel();
        decelRateTextField = new JTextField();
        decelRateUnitsLabel = new JLabel();
        scrollPane = new JScrollPane();
        textArea = new JTextArea();

        axisLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        axisLabel.setText("Axis Selection:");

        // The mnemonic on each label moves focus to the text field it is labelling.
        posLimitLabel.setDisplayedMnemonic('v');
        posLimitLabel.setLabelFor(posLimitTextField);
        posLimitLabel.setText("Positive");

        posLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        posLimitTextField.setMaximumSize(new Dimension(72, 19));
        posLimitTextField.setMinimumSize(new Dimension(72, 19));
        posLimitTextField.setPreferredSize(new Dimension(72, 19));
        // Both focus loss and Enter commit the value, so an edit is stored however the user leaves
        // the field.
        posLimitTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                posLimitTextFieldFocusLost(evt);
            }
        });
        posLimitTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                posLimitTextFieldActionPerformed(evt);
            }
        });

        // The units labels start as fixed text; updateGUI replaces them with the units carried in
        // pushed data.
        posLimitUnitsLabel.setText("counts");

        negLimitLabel.setDisplayedMnemonic('a');
        negLimitLabel.setLabelFor(negLimitTextField);
        negLimitLabel.setText("Negative");

        negLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        negLimitTextField.setMaximumSize(new Dimension(72, 19));
        negLimitTextField.setMinimumSize(new Dimension(72, 19));
        negLimitTextField.setPreferredSize(new Dimension(72, 19));
        negLimitTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                negLimitTextFieldFocusLost(evt);
            }
        });
        negLimitTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                negLimitTextFieldActionPerformed(evt);
            }
        });

        negLimitUnitsLabel.setText("counts");

        decelRateLabel.setDisplayedMnemonic('d');
        decelRateLabel.setLabelFor(decelRateTextField);
        decelRateLabel.setText("Deceleration Rate:");

        decelRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        decelRateTextField.setMaximumSize(new Dimension(72, 19));
        decelRateTextField.setMinimumSize(new Dimension(721, 19));
        decelRateTextField.setPreferredSize(new Dimension(72, 19));
        decelRateTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                decelRateTextFieldFocusLost(evt);
            }
        });
        decelRateTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                decelRateTextFieldActionPerformed(evt);
            }
        });

        decelRateUnitsLabel.setText("jLabel1");

        scrollPane.setBorder(null);

        // Read-only hint text, kept out of focus traversal so that Tab moves only between the
        // input fields.
        textArea.setEditable(false);
        textArea.setBackground(new java.awt.Color(240, 240, 240));
        textArea.setColumns(20);
        textArea.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        textArea.setLineWrap(true);
        textArea.setRows(2);
        // The hint states the disabling rule: positive below negative, or both zero, turns the
        // software limits off.
        textArea.setText("Set Positive < Negative or Positive = Negative = 0\nto disable Software Limits");
        textArea.setBorder(null);
        textArea.setFocusable(false);
        textArea.setRequestFocusEnabled(false);
        scrollPane.setViewportView(textArea);

        // Horizontal layout: the hint area and the axis label span the top; the labels form one
        // column, and each text field with its units label forms the next.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollPane, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)
                    .add(axisLabel)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(decelRateLabel)
                            .add(posLimitLabel)
                            .add(negLimitLabel))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(negLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(negLimitUnitsLabel))
                            .add(layout.createSequentialGroup()
                                .add(posLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(posLimitUnitsLabel))
                            .add(layout.createSequentialGroup()
                                .add(decelRateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(decelRateUnitsLabel)))))
                .addContainerGap(73, Short.MAX_VALUE))
        );
        // Vertical layout: axis label, then the hint area, then a fixed 31-pixel gap, then the
        // positive and negative rows, and last the decel rate row aligned on baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(axisLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrollPane, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .add(31, 31, 31)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(posLimitLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(negLimitLabel))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(posLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(posLimitUnitsLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(negLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(negLimitUnitsLabel))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(decelRateLabel)
                    .add(decelRateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(decelRateUnitsLabel))
                .addContainerGap(36, Short.MAX_VALUE))
        );
    }

    /**
     * Focus loss commits the edit without moving focus; the other two focus handlers below work
     * the same way.
     */
    private void decelRateTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_decelRateTextFieldFocusLost
        textFieldChanged(INDEX_DECEL_RATE);
    }//GEN-LAST:event_decelRateTextFieldFocusLost

    private void negLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_negLimitTextFieldFocusLost
        textFieldChanged(INDEX_NEGATIVE);
    }//GEN-LAST:event_negLimitTextFieldFocusLost

    private void posLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_posLimitTextFieldFocusLost
        textFieldChanged(INDEX_POSITIVE);
    }//GEN-LAST:event_posLimitTextFieldFocusLost

    /**
     * Enter commits and then moves focus in a cycle: positive to negative, negative to decel rate,
     * and decel rate back to positive.
     */
    private void decelRateTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_decelRateTextFieldActionPerformed
        textFieldChanged(INDEX_DECEL_RATE);
        posLimitTextField.requestFocus();
    }//GEN-LAST:event_decelRateTextFieldActionPerformed

    /**
     * Commits the negative limit, then hands focus to the decel rate field.
     */
    private void negLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_negLimitTextFieldActionPerformed
        textFieldChanged(INDEX_NEGATIVE);
        decelRateTextField.requestFocus();
    }//GEN-LAST:event_negLimitTextFieldActionPerformed

    /**
     * Commits the positive limit, then hands focus to the negative limit field.
     */
    private void posLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posLimitTextFieldActionPerformed
        textFieldChanged(INDEX_POSITIVE);
        negLimitTextField.requestFocus();
    }//GEN-LAST:event_posLimitTextFieldActionPerformed



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel axisLabel;
    /**
     * These components are created and wired in initComponents; the edit handlers, updateGUI and
     * getDocText all read them directly.
     */
    private javax.swing.JLabel decelRateLabel;
    private javax.swing.JTextField decelRateTextField;
    private javax.swing.JLabel decelRateUnitsLabel;
    private javax.swing.JLabel negLimitLabel;
    private javax.swing.JTextField negLimitTextField;
    private javax.swing.JLabel negLimitUnitsLabel;
    private javax.swing.JLabel posLimitLabel;
    private javax.swing.JTextField posLimitTextField;
    private javax.swing.JLabel posLimitUnitsLabel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextArea textArea;
    // End of variables declaration//GEN-END:variables

}
