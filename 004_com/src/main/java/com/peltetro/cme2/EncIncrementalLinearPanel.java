/*
 * Edits the resolution and loss-detection options of a linear incremental encoder in the basic
 * setup wizard, for either the motor encoder or the load encoder as chosen at construction. Each
 * time the panel is shown, init reloads the resolution text, unit choice and options word from
 * basicSetup. It also rearranges unitsPanel, so motor mode offers mm, um and nm buttons while load
 * mode shows a fixed unit label. Edits flow back through the handlers: the resolution field is
 * checked by ampInUse.isValid before it is written to basicSetup, unit buttons rewrite the unit
 * codes, and loss-detection buttons rewrite two bits of options. The inherited m_inhibitGuiEvents
 * flag makes the field's listeners ignore events while init or a validation runs.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

public class EncIncrementalLinearPanel extends BasicSetupEncResPanel {

    /**
     * Parameter id handed to ampInUse.isValid when checking the resolution text; init sets 99 in
     * motor mode and 91 in load mode.
     */
    private short resolutionParamId;
    /**
     * Unit choice as a small code: 0 selects um, 1 nm and any other value mm, matching both
     * initEncRes and the three unit button handlers. Load mode forces 0.
     */
    private short encUnits;
    /**
     * Unit code handed to isValid along with the resolution text. In motor mode it comes from
     * encUnits through Unit.getEncResUnits, in load mode it is fixed at 95, and each unit button
     * overwrites it.
     */
    private short encResolutionUnits;
    /**
     * Written to basicSetup only by handleUnitsChange. Only the unit button handlers set it, so it
     * stays zero until one of them runs.
     */
    private short elecDistUnits;
    /**
     * Last accepted resolution text. It is restored into the field when validation fails, and
     * compared with the field on focus loss so that an unchanged field is not validated again.
     */
    private String encResolution;

    public EncIncrementalLinearPanel(BasicSetupWizard aWizard, boolean isMotorEncoder) {
        super(aWizard, isMotorEncoder);
        initComponents();
    }

    /**
     * Reloads from basicSetup before the panel appears, so every showing reflects the current
     * settings; hiding skips the reload.
     */
    @Override
    public void setVisible(boolean aFlag) {
        if(aFlag)
            init();
        super.setVisible(aFlag);
    }

    /**
     * Order matters: the mode-specific loader fills encResolution, encUnits and options, and
     * initEncRes and initOptions then push them into the widgets. The flag stays raised across all
     * of it, so the resolution field's listeners, which check it, return early while the widgets
     * are filled.
     */
    private void init() {
        m_inhibitGuiEvents = true;
        if(motorEncoder)
            initMotorEnc();
        else
            initLoadEnc();
        initEncRes();
        initOptions();
        m_inhibitGuiEvents = false;
    }

    /**
     * Replaces the default Motor Feedback heading set in initComponents.
     */
    @Override
    public void setTitle(String aTitle) {
        titleLabel.setText(aTitle);
    }

    /**
     * Shows the no-detection and encoder-and-index buttons only when the amplifier supports loss
     * detection, and the ignore-index button only when it supports ignoring index errors. A
     * selection is still made even if the chosen button is hidden. With options 19, 19 & 5 is 1,
     * which falls to the default branch and selects no detection, just as 5 does.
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
     * Motor mode drops the fixed unit label and places the three unit buttons in columns 0 to 2
     * with weight 1.0. Adding a component that is already inside unitsPanel first removes it from
     * there, so repeated showings don't duplicate the buttons, and these constraints replace the
     * ones from initComponents.
     */
    private void initMotorEnc() {
        unitsPanel.remove(linearResUnitsLabel);
        unitsPanel.add(mmRadioButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        unitsPanel.add(umRadioButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        unitsPanel.add(nmRadioButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The resolution arrives from basicSetup as a number and is turned into text with
        // MyDouble. The validation unit code follows from the stored unit choice.
        encUnits = basicSetup.getEncoderUnits();
        encResolution = MyDouble.toString(basicSetup.getMotorEncResolution(), 2);
        encResolutionUnits = Unit.getEncResUnits(encUnits);
        resolutionParamId = 99;
        options = basicSetup.getMotorEncoderOptions();
    }

    /**
     * Load mode removes the unit buttons and shows only the fixed label, so no unit handler can
     * run. Setting encUnits to 0 makes initEncRes select um, matching the label's text.
     */
    private void initLoadEnc() {
        unitsPanel.remove(mmRadioButton);
        unitsPanel.remove(umRadioButton);
        unitsPanel.remove(nmRadioButton);
        unitsPanel.add(linearResUnitsLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        encUnits = 0;
        // The load resolution is kept as text in basicSetup, so no number conversion happens here,
        // unlike in motor mode.
        encResolution = basicSetup.getLoadEncResolutionLinear();
        encResolutionUnits = 95;
        resolutionParamId = 91;
        options = basicSetup.getLoadEncoderOptions();
    }

    /**
     * Fills the field from encResolution and selects the unit button for encUnits; in load mode
     * the selected button is not in the panel.
     */
    private void initEncRes() {
        resolutionTextField.setText(encResolution);
        switch(encUnits) {
            case 0:
                umRadioButton.setSelected(true);
                break;
            case 1:
                nmRadioButton.setSelected(true);
                break;
            default:
                mmRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * Clears bits 0 and 2 of options with ~5 and ORs in the chosen mode, leaving the other bits
     * alone. For example, options 6 with mode 0 becomes 6 & ~5 = 2, then 2 | 0 = 2. The whole word
     * is then stored for the encoder this panel edits.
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
     * Returns true when the text passes isValid and has been stored. On rejection the field
     * reverts to encResolution and nothing is written. On success the text becomes the new
     * encResolution and is stored as a parsed double in motor mode or as text in load mode, before
     * SetNewUnits runs. The flag is held throughout, so focus-lost and action callbacks raised
     * meanwhile return early instead of re-entering.
     */
    private boolean handleResChange() {
        m_inhibitGuiEvents = true;
        boolean result = MainApplication.progMgr.ampInUse.isValid(resolutionParamId, resolutionTextField.getText(), encResolutionUnits);
        if(!result) {
            resolutionTextField.setText(encResolution);
            m_inhibitGuiEvents = false;
            return false;
        }
        encResolution = resolutionTextField.getText();
        if(motorEncoder)
            basicSetup.setMotorEncResolution(MyDouble.parseDouble(encResolution));
        else
            basicSetup.setLoadEncResolutionLinear(encResolution);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Stores the unit choice, the field's current text parsed as a double, and elecDistUnits, then
     * calls SetNewUnits. It always writes the motor resolution; the unit buttons that call it sit
     * in unitsPanel only in motor mode.
     */
    private void handleUnitsChange() {
        basicSetup.setEncoderUnits(encUnits);
        basicSetup.setMotorEncResolution(MyDouble.parseDouble(resolutionTextField.getText()));
        basicSetup.setElecDistUnits(elecDistUnits);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    /**
     * Each unit button sets encUnits (nm 1, um 0, mm 2) together with its own validation and
     * electrical-distance unit codes, then stores them. The three handlers differ only in these
     * values.
     */
    private void nmRadioButtonActionPerformed(ActionEvent evt) {
        encUnits = 1;
        encResolutionUnits = 65;
        elecDistUnits = 66;
        handleUnitsChange();
    }

    private void umRadioButtonActionPerformed(ActionEvent evt) {
        encUnits = 0;
        elecDistUnits = 67;
        encResolutionUnits = 64;
        handleUnitsChange();
    }

    private void mmRadioButtonActionPerformed(ActionEvent evt) {
        encUnits = 2;
        elecDistUnits = 68;
        encResolutionUnits = 63;
        handleUnitsChange();
    }

    /**
     * Enter in the field is ignored while the flag is raised. An accepted value moves focus to the
     * no-detection button, and a rejected one keeps focus in the field for correction.
     */
    private void resolutionTextFieldActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        if(handleResChange())
            noLossDetectRadioButton.requestFocus();
        else
            resolutionTextField.requestFocus();
    }

    /**
     * Validates only when the text differs from encResolution, so leaving an untouched field does
     * nothing. Because compareTo is exact, typing 1.50 over 1.5 still triggers validation. A
     * rejected edit pulls focus back into the field.
     */
    private void resolutionTextFieldFocusLost(FocusEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        if(resolutionTextField.getText().compareTo(encResolution) != 0) {
            if(!handleResChange())
                resolutionTextField.requestFocus();
        }
    }

    /**
     * The loss-detection buttons pass the masked bit pattern: 5 for none, 4 for encoder loss
     * ignoring the index, and 0 for encoder and index loss. This is the reverse of initOptions'
     * mapping.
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
    /**
     * Groups the three loss-detection buttons; buttonGroup1 groups the unit buttons.
     */
    private ButtonGroup lossDetectbuttonGroup;
    private JRadioButton encAndIndxLossRadioButton;
    private JRadioButton encLossRadioButton;
    private JRadioButton noLossDetectRadioButton;
    private JRadioButton mmRadioButton;
    private JRadioButton nmRadioButton;
    private JRadioButton umRadioButton;
    /**
     * Fixed unit text shown in load mode in place of the unit buttons.
     */
    private JLabel linearResUnitsLabel;
    private JPanel unitsPanel;
    private JLabel titleLabel;
    private JLabel resolutionLabel;
    private JTextField resolutionTextField;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents

        // Builds the widgets and wires each listener to the handlers above. unitsPanel starts out
        // holding all four unit widgets, and init later reshuffles them for the mode.
        buttonGroup1 = new ButtonGroup();
        lossDetectbuttonGroup = new ButtonGroup();
        resolutionLabel = new JLabel();
        resolutionTextField = new JTextField();
        unitsPanel = new JPanel();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        linearResUnitsLabel = new JLabel();
        titleLabel = new JLabel();
        noLossDetectRadioButton = new JRadioButton();
        encLossRadioButton = new JRadioButton();
        encAndIndxLossRadioButton = new JRadioButton();

        resolutionLabel.setText("Resolution:"); // NOI18N

        resolutionTextField.setHorizontalAlignment(JTextField.TRAILING);
        resolutionTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                resolutionTextFieldFocusLost(evt);
            }
        });
        resolutionTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resolutionTextFieldActionPerformed(evt);
            }
        });

        unitsPanel.setLayout(new GridBagLayout());

        buttonGroup1.add(mmRadioButton);
        mmRadioButton.setText("mm"); // NOI18N
        mmRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mmRadioButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        unitsPanel.add(mmRadioButton, gridBagConstraints);

        buttonGroup1.add(umRadioButton);
        umRadioButton.setText("um"); // NOI18N
        umRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                umRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        unitsPanel.add(umRadioButton, gridBagConstraints);

        buttonGroup1.add(nmRadioButton);
        nmRadioButton.setText("nm"); // NOI18N
        nmRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nmRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 9);
        unitsPanel.add(nmRadioButton, gridBagConstraints);

        linearResUnitsLabel.setText("um"); // NOI18N
        // Default constraints place the label in the next free cell of the row, after the buttons;
        // motor mode removes it.
        unitsPanel.add(linearResUnitsLabel, new GridBagConstraints());

        titleLabel.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");

        lossDetectbuttonGroup.add(noLossDetectRadioButton);
        noLossDetectRadioButton.setText("No Encoder Loss Detection");
        noLossDetectRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noLossDetectRadioButtonActionPerformed(evt);
            }
        });

        lossDetectbuttonGroup.add(encLossRadioButton);
        encLossRadioButton.setText("Enable Encoder Loss Detection (Ignore Index)");
        encLossRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                encLossRadioButtonActionPerformed(evt);
            }
        });

        lossDetectbuttonGroup.add(encAndIndxLossRadioButton);
        encAndIndxLossRadioButton.setText("Enable Encoder and Index Loss Detection");
        encAndIndxLossRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                encAndIndxLossRadioButtonActionPerformed(evt);
            }
        });

        // Horizontally, the resolution label, an 80-pixel field and the stretchable units panel
        // share one row, with the title and loss-detection buttons stacked in a column.
        // Vertically, the units panel is held at 20 pixels and baseline-aligned with the field.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(resolutionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(resolutionTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(unitsPanel, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(encAndIndxLossRadioButton)
                            .addComponent(encLossRadioButton)
                            .addComponent(noLossDetectRadioButton)
                            .addComponent(titleLabel))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(resolutionLabel)
                    .addComponent(resolutionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(unitsPanel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(noLossDetectRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(encLossRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(encAndIndxLossRadioButton)
                .addContainerGap(12, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

}
