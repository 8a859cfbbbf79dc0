/*
 * Lets the user enter an incremental rotary encoder's line count and pick an
 * encoder-loss-detection mode, and writes both back into the wizard's basic-setup data. Each time
 * the panel is shown, setVisible calls init. init loads the count and the option bits for either
 * the motor or the load encoder, shows lines as counts divided by four, and lets initOptions
 * decide from the amplifier's feature flags which radio buttons appear. Edits to the lines field
 * go through handleLinesChange, which validates the text, stores counts as four times the lines
 * and refreshes the count label. The radio buttons go through handleOptionsChange, which rewrites
 * only the 0x05 bits of the options word. The inherited m_inhibitGuiEvents flag is held true
 * during init and during each edit, so handleLinesChange returns at once while it is set.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class EncIncrementalRotaryPanel extends BasicSetupEncResPanel
{
	/**
	 * Re-read from MainApplication.progMgr on every init, so feature checks and validation use
	 * whichever amplifier is current when the panel is shown.
	 */
	private Amplifier ampInUse;
	private short countsParamId; //which parameter id is being set (aux fb or motor fb)
	/**
	 * Last accepted values. init derives linesValue by integer division, so a stored count of 1002
	 * shows 250 lines while the label still reads 1002. After the next accepted edit the count
	 * becomes 250 * 4 = 1000.
	 */
	private int countsValue, linesValue;
	/**
	 * Shown in warningTextArea whenever either detection-enabling button is visible; the embedded
	 * newline splits it over two rows.
	 */
	protected static final String WARNING = "Selecting \"No Encoder Loss Detection\"\noption may cause undesired behavior.";

    public EncIncrementalRotaryPanel(BasicSetupWizard wiz, boolean isMotorEncoder)
    {
        super(wiz, isMotorEncoder);
        // Only builds the widgets; values are loaded later by init each time the panel becomes
        // visible.
        initComponents();
    }

    public void setVisible(boolean aFlag)
    {
        // init runs before super.setVisible so the fields are already filled when the panel
        // appears.
        if(aFlag)
            init();
        super.setVisible(aFlag);
    }

    /**
     * Chooses the parameter ID, the count source and the options source by motorEncoder, then
     * fills the fields and radio buttons. It must run before the panel is used, because ampInUse
     * and countsParamId are only set here.
     */
    private void init()
    {
        ampInUse = MainApplication.progMgr.ampInUse;

    	m_inhibitGuiEvents = true;
    	if(motorEncoder)
    	{
            // Parameter ID passed to isValid when motor-feedback lines are checked; 91 is used for
            // the load side.
            countsParamId = 98;
            countsValue = basicSetup.getMotorEncCounts();
            options = basicSetup.getMotorEncoderOptions();
        }
    	else
    	{
            countsParamId = 91;
            countsValue = basicSetup.getLoadEncResolution();
            options = basicSetup.getLoadEncoderOptions();
        }
        // Integer division drops any remainder, e.g. 4098 counts gives 1024 lines.
        linesValue = countsValue/4;

        linesTextField.setText(Integer.toString(linesValue));
        countsValueLabel.setText(Integer.toString(countsValue));

        // initOptions can hide encLossRadioButton and encAndIndxLossRadioButton, so it has to run
        // before their visibility is tested just below.
        initOptions();

        // The warning only makes sense when there is a detection mode to pick besides "No Encoder
        // Loss Detection".
        if(encLossRadioButton.isVisible() || encAndIndxLossRadioButton.isVisible())
        {
            warningPane.setVisible(true);
            warningTextArea.setText(WARNING);
        }
        else
            warningPane.setVisible(false);

    	m_inhibitGuiEvents = false;
    }

    public void setTitle(String aTitle)
    {
        titleLabel.setText(aTitle);
    }

    /**
     * Makes each loss-detection button visible by the matching motor or secondary capability flag,
     * then selects the button that matches the option bits. setSelected on a Swing radio button
     * fires no ActionEvent, so none of these selections reaches handleOptionsChange.
     */
    private void initOptions()
    {
        boolean isCapable = (motorEncoder ?
                ampInUse.features.isAmpEncoderLossDetectionCapable():
                ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable());

        // The "no detection" choice is only offered when the amplifier can do loss detection at
        // all.
        noLossDetectRadioButton.setVisible(isCapable);

        //this motor encoder type has no loss detection options
        if(motorEncoder && basicSetup.getMotorEncoder() == 24 )
        {
            // For motor encoder type 24 the whole options word is replaced, not masked. It becomes
            // 0x05, with the "no detection" button selected and locked, when detection is
            // supported, and 0x01 otherwise.
            if(isCapable)
            {
                noLossDetectRadioButton.setSelected(true);
                noLossDetectRadioButton.setEnabled(false);
                options = 0x05;
            }
            else
                options = 0x01;
            // Neither detection mode is offered for this encoder type, so no warning will show
            // either.
            encLossRadioButton.setVisible(false);
            encAndIndxLossRadioButton.setVisible(false);
            // Saved at once here, whereas in the normal case options are only stored when the user
            // clicks a button.
            basicSetup.setMotorEncoderOptions(options);
            return;
        }

        //normal case
        encAndIndxLossRadioButton.setVisible(isCapable);

        // isCapable is reused for the second flag, which alone controls whether the "ignore index"
        // mode is offered.
        isCapable = (motorEncoder ?
                ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable():
                ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable());

        encLossRadioButton.setVisible(isCapable);

        // Bits 0 and 2 pick the mode, matching the values handleOptionsChange writes. 0 gives
        // encoder and index detection, 4 gives encoder detection with index ignored, and 1 or 5
        // fall to "no detection". Example: options 0x0D & 0x05 = 0x05 selects "no detection".
        switch(options & 0x05)
        {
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
     * Returns true when the change was accepted or when events are inhibited, and false after a
     * rejected entry. The callers use the result to decide whether focus may leave the field.
     */
    private boolean handleLinesChange()
    {
        if(m_inhibitGuiEvents)
            return true;

        // Held for the whole update so events raised by the setText calls below are ignored.
        m_inhibitGuiEvents = true;

        // The amplifier checks the typed text against countsParamId before anything is parsed or
        // stored.
        if( !ampInUse.isValid(countsParamId, linesTextField.getText(), (short)0, false, true))
        {
            // The last accepted lines value is put back. The flag is cleared before the early
            // return so later edits are still handled.
            linesTextField.setText(Integer.toString(linesValue));
            m_inhibitGuiEvents = false;
            return false;
        }

        linesValue = Integer.parseInt(linesTextField.getText());
        // Example: 250 lines becomes 1000 counts.
        countsValue = linesValue*4;
        countsValueLabel.setText(Integer.toString(countsValue));

        ampInUse.amplifierUnitConversion.SetNewUnits();

        // Written to the same motor or load setting that init read the count from.
        if(motorEncoder)
            basicSetup.setMotorEncCounts(countsValue);
        else
            basicSetup.setLoadEncResolution(countsValue);

        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Clears bits 0 and 2, then ORs in val, leaving every other bit as it was. Example: options
     * 0x0B with val 0x04 becomes 0x0A, then 0x0E. The result is stored to the motor or load
     * options according to motorEncoder.
     */
    private void handleOptionsChange(int val)
    {
        options &= (~0x05); //zero the bits for the option
        options |= val;

        if(motorEncoder)
            basicSetup.setMotorEncoderOptions(options);
        else
        basicSetup.setLoadEncoderOptions(options);
    }

    /**
     * Creates the widgets, wires their listeners to the handler methods below and lays out the
     * panel with GroupLayout.
     */
    private void initComponents()
    {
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
        warningPane = new JScrollPane();
        warningTextArea = new JTextArea();

        linesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Losing focus and pressing Enter both end in handleLinesChange, through different
        // wrappers.
        linesTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                linesTextFieldFocusLost(evt);
            }
        });
        linesTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                linesTextFieldActionPerformed(evt);
            }
        });

        linesLabel.setText("lines = ");

        countsValueLabel.setBackground(new Color(204, 204, 204));
        countsValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // A single space until init writes the real count.
        countsValueLabel.setText(" ");
        countsValueLabel.setOpaque(true);

        countsLabel.setText("counts");

        // Small sub-panel that puts "lines =", the computed count and "counts" on one baseline to
        // the right of linesTextField.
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

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");
        titleLabel.setOpaque(true);

        // All three buttons share buttonGroup1, so selecting one deselects the others.
        buttonGroup1.add(noLossDetectRadioButton);
        noLossDetectRadioButton.setText("No Encoder Loss Detection");
        noLossDetectRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                noLossDetectRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(encLossRadioButton);
        encLossRadioButton.setText("Enable Encoder Loss Detection (Ignore Index)");
        encLossRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                encLossRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(encAndIndxLossRadioButton);
        encAndIndxLossRadioButton.setText("Enable Encoder and Index Loss Detection");
        encAndIndxLossRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                encAndIndxLossRadioButtonActionPerformed(evt);
            }
        });

        warningPane.setBackground(new Color(204, 204, 204));
        warningPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        warningPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        warningPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        warningPane.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The pane and text area are disabled and unfocusable so the warning is display-only.
        // setDisabledTextColor keeps the disabled text black and readable.
        warningPane.setEnabled(false);
        warningPane.setFocusable(false);
        warningPane.setRequestFocusEnabled(false);

        warningTextArea.setBackground(new Color(204, 204, 204));
        warningTextArea.setColumns(20);
        warningTextArea.setRows(5);
        warningTextArea.setBorder(null);
        warningTextArea.setDisabledTextColor(new Color(0, 0, 0));
        warningTextArea.setEnabled(false);
        warningTextArea.setRequestFocusEnabled(false);
        warningPane.setViewportView(warningTextArea);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
                    .addComponent(titleLabel)
                    .addComponent(warningPane, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(36, Short.MAX_VALUE))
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
                        .addComponent(rotaryUnitsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
                    .addComponent(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(noLossDetectRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(encLossRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(encAndIndxLossRadioButton)
                .addGap(30, 30, 30)
                .addComponent(warningPane, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(77, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Focus moves on only when the entry was accepted. The focusLost that follows then finds the
     * text equal to linesValue and returns without validating again.
     */
    private void linesTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_linesTextFieldActionPerformed
    {
        if(handleLinesChange())
            linesTextField.transferFocus();
    }//GEN-LAST:event_linesTextFieldActionPerformed

    /**
     * Skips work when the text still equals the last accepted value. The comparison is on exact
     * strings, so "0250" against 250 counts as a change. On rejection, requestFocus pulls the user
     * back to the field.
     */
    private void linesTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_linesTextFieldFocusLost
    {
        //case that user didn't change anything
        if(linesTextField.getText().compareTo(Integer.toString(linesValue)) == 0)
            return;

        if( !handleLinesChange())
            linesTextField.requestFocus();
    }//GEN-LAST:event_linesTextFieldFocusLost

    private void noLossDetectRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_noLossDetectRadioButtonActionPerformed
    {//GEN-HEADEREND:event_noLossDetectRadioButtonActionPerformed
        // 0x05 is the pattern initOptions maps to "no detection".
        handleOptionsChange(0x05);
    }//GEN-LAST:event_noLossDetectRadioButtonActionPerformed

    private void encLossRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_encLossRadioButtonActionPerformed
    {//GEN-HEADEREND:event_encLossRadioButtonActionPerformed
        // 0x04 is the pattern initOptions maps to encoder detection with the index ignored.
        handleOptionsChange(0x04);
    }//GEN-LAST:event_encLossRadioButtonActionPerformed

    private void encAndIndxLossRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_encAndIndxLossRadioButtonActionPerformed
    {//GEN-HEADEREND:event_encAndIndxLossRadioButtonActionPerformed
        // 0x00 is the pattern initOptions maps to encoder and index detection.
        handleOptionsChange(0x00);
    }//GEN-LAST:event_encAndIndxLossRadioButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JLabel countsLabel;
    private JLabel countsValueLabel;
    private JRadioButton encAndIndxLossRadioButton;
    private JRadioButton encLossRadioButton;
    private JLabel linesLabel;
    private JTextField linesTextField;
    private JRadioButton noLossDetectRadioButton;
    private JPanel rotaryUnitsPanel;
    private JLabel titleLabel;
    private JScrollPane warningPane;
    private JTextArea warningTextArea;
    // End of variables declaration//GEN-END:variables

}
