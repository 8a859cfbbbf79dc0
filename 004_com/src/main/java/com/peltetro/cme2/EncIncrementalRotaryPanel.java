/*
 * Edits the line count and loss-detection options of a rotary incremental encoder in the basic
 * setup wizard, for the motor encoder or the load encoder as chosen at construction. Each showing
 * reloads the count and options word from basicSetup. It displays the count divided by four as
 * editable lines and the raw count in a grey read-only label. An accepted lines edit is multiplied
 * back by four, shown and stored, while the loss-detection buttons rewrite bits 0 and 2 of
 * options. The inherited m_inhibitGuiEvents flag keeps the lines field's listeners quiet while
 * init or validation runs.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class EncIncrementalRotaryPanel extends BasicSetupEncResPanel {

    /**
     * Parameter id passed to isValid with the lines text: 98 for the motor encoder and 91 for the
     * load encoder.
     */
    protected short countsParamId;
    /**
     * Lines last loaded or accepted. The value is restored into the field after a rejected edit
     * and compared with the field text on focus loss.
     */
    protected int linesValue;
    /**
     * After an edit this is linesValue times four; a loaded value is shown as it is, even if it is
     * not a multiple of four.
     */
    protected int countsValue;

    public EncIncrementalRotaryPanel(BasicSetupWizard aWizard, boolean isMotorEncoder) {
        super(aWizard, isMotorEncoder);
        initComponents();
    }

    /**
     * Reloads before display on every showing, so the panel reflects basicSetup as it currently
     * stands.
     */
    @Override
    public void setVisible(boolean aFlag) {
        if(aFlag)
            init();
        super.setVisible(aFlag);
    }

    /**
     * Integer division drops any remainder. A stored count of 4000 shows 1000 lines, while 1002
     * shows 250 lines beside a 1002 counts label; editing the lines would then store 1000. The
     * flag keeps the field's listeners from reacting while the widgets are filled.
     */
    private void init() {
        m_inhibitGuiEvents = true;
        if(motorEncoder) {
            countsParamId = 98;
            countsValue = basicSetup.getMotorEncCounts();
            options = basicSetup.getMotorEncoderOptions();
        } else {
            countsParamId = 91;
            countsValue = basicSetup.getLoadEncResolution();
            options = basicSetup.getLoadEncoderOptions();
        }
        linesValue = countsValue / 4;
        linesTextField.setText(Integer.toString(linesValue));
        countsValueLabel.setText(Integer.toString(countsValue));
        initOptions();
        m_inhibitGuiEvents = false;
    }

    /**
     * Replaces the default heading set in initComponents.
     */
    @Override
    public void setTitle(String aTitle) {
        titleLabel.setText(aTitle);
    }

    /**
     * Uses the same visibility rules and mapping as the linear panel: options & 5 of 0 selects
     * encoder and index detection, 4 selects ignore-index, and anything else (1 or 5) selects
     * none.
     */
    private void initOptions() {
        boolean visible = MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable();
        noLossDetectRadioButton.setVisible(visible);
        encAndIndxLossRadioButton.setVisible(visible);
        visible = MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable();
        encLossRadioButton.setVisible(visible);
        // bits 0 and 2 hold the loss detection mode
        switch(options & 5) {
            case 0:
                encAndIndxLossRadioButton.setSelected(true);
                break;
            case 4:
                encLossRadioButton.setSelected(true);
                break;
            default:
                noLossDetectRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * Validates the field text against countsParamId. On rejection it restores linesValue's text
     * and returns false without storing. On success the lines are parsed and counts become four
     * times the lines, so 250 lines gives 1000 counts. The label is then updated, SetNewUnits
     * runs, and the counts are stored for whichever encoder the panel edits. The flag is held
     * throughout, so listener callbacks raised meanwhile return early.
     */
    private boolean handleLinesChange() {
        m_inhibitGuiEvents = true;
        if(!MainApplication.progMgr.ampInUse.isValid(this.countsParamId, linesTextField.getText(), (short) 0, false, true)) {
            linesTextField.setText(Integer.toString(linesValue));
            m_inhibitGuiEvents = false;
            return false;
        }
        linesValue = Integer.parseInt(linesTextField.getText());
        countsValue = linesValue * 4;
        countsValueLabel.setText(Integer.toString(countsValue));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        if(motorEncoder)
            basicSetup.setMotorEncCounts(countsValue);
        else
            basicSetup.setLoadEncResolution(countsValue);
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Clears bits 0 and 2 and sets the chosen mode. For example, options 7 with mode 4 becomes 7 &
     * ~5 = 2, then 2 | 4 = 6. The full word is stored back.
     */
    private void handleOptionsChange(int aOption) {
        options &= (~5);
        options |= aOption;
        if(motorEncoder)
            basicSetup.setMotorEncoderOptions(options);
        else
            basicSetup.setLoadEncoderOptions(options);
    }

    /**
     * Builds the lines field, a sub-panel holding the lines text, the grey counts label and the
     * counts text, the title, and the three loss-detection buttons, and wires the listeners to the
     * handlers below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonGroup1 = new ButtonGroup();
        linesTextField = new JTextField();
        rotaryUnitsPanel = new JPanel();
        linesLabel = new JLabel();
        countsValueLabel = new JLabel();
        countsLabel = new JLabel();
        titleLabel = new JLabel();
        noLossDetectRadioButton = new JRadioButton();
        encLossRadioButton = new JRadioButton();
        encAndIndxLossRadioButton = new JRadioButton();

        linesTextField.setHorizontalAlignment(JTextField.TRAILING);
        linesTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                linesTextFieldFocusLost(evt);
            }
        });
        linesTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linesTextFieldActionPerformed(evt);
            }
        });

        linesLabel.setText("lines = "); // NOI18N

        // Setting the label opaque is what lets its grey background paint, since a JLabel is
        // transparent by default.
        countsValueLabel.setBackground(new Color(204, 204, 204));
        countsValueLabel.setHorizontalAlignment(JTextField.TRAILING);
        countsValueLabel.setText(" "); // NOI18N
        countsValueLabel.setOpaque(true);

        countsLabel.setText("counts"); // NOI18N

        GroupLayout rotaryUnitsPanelLayout = new GroupLayout(rotaryUnitsPanel);
        rotaryUnitsPanel.setLayout(rotaryUnitsPanelLayout);
        rotaryUnitsPanelLayout.setHorizontalGroup(
            rotaryUnitsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rotaryUnitsPanelLayout.createSequentialGroup()
                .addComponent(linesLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(countsValueLabel, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(countsLabel)
                .addContainerGap())
        );
        rotaryUnitsPanelLayout.setVerticalGroup(
            rotaryUnitsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rotaryUnitsPanelLayout.createSequentialGroup()
                .addGroup(rotaryUnitsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(linesLabel)
                    .addComponent(countsValueLabel)
                    .addComponent(countsLabel))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        titleLabel.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");
        titleLabel.setOpaque(true);

        // Here buttonGroup1 holds the loss-detection buttons, which makes them mutually exclusive.
        buttonGroup1.add(noLossDetectRadioButton);
        noLossDetectRadioButton.setText("No Encoder Loss Detection");
        noLossDetectRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noLossDetectRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(encLossRadioButton);
        encLossRadioButton.setText("Enable Encoder Loss Detection (Ignore Index)");
        encLossRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                encLossRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(encAndIndxLossRadioButton);
        encAndIndxLossRadioButton.setText("Enable Encoder and Index Loss Detection");
        encAndIndxLossRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                encAndIndxLossRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The 67-pixel lines field and the counts sub-panel share one row under the title, with
        // the three loss-detection buttons stacked below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(encAndIndxLossRadioButton)
                    .addComponent(encLossRadioButton)
                    .addComponent(noLossDetectRadioButton)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(linesTextField, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rotaryUnitsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(titleLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(rotaryUnitsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(noLossDetectRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(encLossRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(encAndIndxLossRadioButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Enter is ignored while the flag is raised. An accepted value passes focus to the next
     * component, and a rejected one keeps focus here.
     */
    private void linesTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if(handleLinesChange())
            linesTextField.transferFocus();
        else
            linesTextField.requestFocus();
    }

    /**
     * Validates only when the text differs from linesValue written out, so leaving an untouched
     * field does nothing. Because the comparison is textual, 0250 against 250 still triggers
     * validation. A rejection pulls focus back into the field.
     */
    private void linesTextFieldFocusLost(FocusEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        if(linesTextField.getText().compareTo(Integer.toString(linesValue)) != 0) {
            if(!handleLinesChange())
                linesTextField.requestFocus();
        }
    }

    /**
     * Each loss-detection button passes its masked bit pattern: 5 for none, 4 for encoder loss
     * ignoring the index, and 0 for encoder and index loss. This is the reverse of initOptions.
     */
    private void noLossDetectRadioButtonActionPerformed(ActionEvent evt) {
        handleOptionsChange(5);
    }

    private void encLossRadioButtonActionPerformed(ActionEvent evt) {
        handleOptionsChange(4);
    }

    private void encAndIndxLossRadioButtonActionPerformed(ActionEvent evt) {
        handleOptionsChange(0);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JLabel countsLabel;
    /**
     * Read-only display of countsValue, refreshed by init and by each accepted lines edit.
     */
    private JLabel countsValueLabel;
    private JRadioButton encAndIndxLossRadioButton;
    private JRadioButton encLossRadioButton;
    private JLabel linesLabel;
    private JTextField linesTextField;
    private JRadioButton noLossDetectRadioButton;
    private JPanel rotaryUnitsPanel;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
