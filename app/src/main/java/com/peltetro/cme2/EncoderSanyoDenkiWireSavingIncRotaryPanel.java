/*
 * Edits the line count and encoder loss-detection mode for an incremental rotary encoder, and
 * writes to the wizard only when it is the motor encoder. Each time the panel is shown, init
 * rereads counts and the option word, derives lines as counts / 4 and selects the radio button
 * that matches option bits 0 and 2. A committed lines entry (Enter or focus loss) is validated
 * through the amplifier, converted back to counts = lines * 4 and stored. A radio button action or
 * focus rewrites bits 0 and 2 and stores the option word. m_inhibitGuiEvents gates the lines-field
 * handlers while values are being loaded or applied.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class EncoderSanyoDenkiWireSavingIncRotaryPanel extends BasicSetupEncResPanel {

	/**
	 * Set to 98 only in the motor branch of init, and passed to ampInUse.isValid to check the
	 * entered lines text.
	 */
	protected short	countsParamId;
	/**
	 * Holds the last accepted line count. It restores the field after a rejected entry, and focus
	 * loss compares against it.
	 */
	protected int	linesValue;
	/**
	 * Comes from the wizard on init, and is linesValue * 4 after each accepted edit.
	 */
	protected int	countsValue;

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

	public EncoderSanyoDenkiWireSavingIncRotaryPanel(BasicSetupWizard basicSetup, boolean motorEnc) {
		super(basicSetup, motorEnc);
		// On the load side this only prints a message, and only in debug mode; the panel is still
		// built.
		if (!motorEnc && MainApplication.isDebug)
			System.out.println("Sanyo Denki Wire Saving Inc. is currently supported as motor encoder only!");
		initComponents();
	}
	
	@Override
	public void setVisible(boolean aFlag) {
		// init runs on every show, before super.setVisible, so the fields reflect the wizard's
		// current values each time the panel appears. Hiding the panel reloads nothing.
		if(aFlag)
			init();
		super.setVisible(aFlag);
	}

	private void init() {
		m_inhibitGuiEvents = true;
		// Only the motor branch loads values. For a load panel the fields show the current
		// countsValue, which is 0 until it is set.
		if (motorEncoder) {
		    countsParamId = 98;
		    countsValue = basicSetup.getMotorEncCounts();
		    options = basicSetup.getMotorEncoderOptions();
		}
		
		// Integer division drops any remainder, so 10000 counts gives 2500 lines and 10002 counts
		// also gives 2500.
		linesValue = countsValue / 4;
		linesTextField.setText(Integer.toString(linesValue));
		countsValueLabel.setText(Integer.toString(countsValue));
		
		initOptions();

		m_inhibitGuiEvents = false;
	}

	@Override
	public void setTitle(String title) {
		titleLabel.setText(title);
	}
	
	private void initOptions() {
        // Loss-detection capability controls the no-detection and encoder-plus-index buttons. A
        // separate capability, index-error ignore, controls the encoder-only button.
        boolean lossCapable = MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable();
        noLossDetectRadioButton.setVisible(lossCapable);
        encAndIndxLossRadioButton.setVisible(lossCapable);
        lossCapable = MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable();
        encLossRadioButton.setVisible(lossCapable);
        // Mask 0x0005 keeps bits 0 and 2. Zero selects encoder-plus-index detection and 0x04
        // selects ignore-index. 0x01 or 0x05 fall to the default, no detection; for example,
        // options 0x0011 masks to 0x01.
        switch(options & 0x0005) {
        case 0x00:
            encAndIndxLossRadioButton.setSelected(true);
            break;
        case 0x04:
            encLossRadioButton.setSelected(true);
            break;
        default:
            noLossDetectRadioButton.setSelected(true);
        }
	}

	/**
	 * Returns true when the entry was accepted and stored, and false when it was rejected and
	 * reverted.
	 */
	private boolean handleLinesChange() {
		m_inhibitGuiEvents = true;

		// On rejection the field text returns to linesValue, and the flag is cleared before the
		// early return so later events are handled again.
		if (!MainApplication.progMgr.ampInUse.isValid(countsParamId, linesTextField.getText(), (short) 0, false, true)) {
			linesTextField.setText(Integer.toString(linesValue));
			m_inhibitGuiEvents = false;
			return false;
		}

		linesValue = Integer.parseInt(linesTextField.getText());
		countsValue = linesValue * 4;
		countsValueLabel.setText(Integer.toString(countsValue));
		
		// Units are refreshed before the counts are stored, and the load side stores nothing.
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

		if (motorEncoder)
			basicSetup.setMotorEncCounts(countsValue);

		m_inhibitGuiEvents = false;
		return true;
	}
	
    /**
     * Clears bits 0 and 2, keeps all other bits, then ORs in the new mode. For example, 0x0013
     * with 0x0004 gives 0x0012 | 0x0004 = 0x0016, which is written to the wizard only for the
     * motor encoder.
     */
    private void handleOptionsChange(int aNewOptions) {
        options &= ~0x0005;
        options |= aNewOptions;
        if (motorEncoder) {
            basicSetup.setMotorEncoderOptions(options);
        }
    }

	private void initComponents() {// GEN-BEGIN:initComponents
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

		// ==== linesTextField ====
		linesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Both focus loss and Enter commit the lines field, through the two handlers below.
		linesTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				linesTextFieldFocusLost(e);
			}
		});
		linesTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				linesTextFieldActionPerformed(e);
			}
		});

		// ======== rotaryUnitsPanel ========

		// ---- linesLabel ----
		linesLabel.setText("lines = ");

		// ---- countsValueLabel ----
		countsValueLabel.setBackground(new Color(204, 204, 204));
		countsValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		// A single space is placeholder text until init fills in the counts.
		countsValueLabel.setText(" ");
		countsValueLabel.setOpaque(true);

		// ---- countsLabel ----
		countsLabel.setText("counts");

		// The sub-panel shows "lines =", then the counts value label at a fixed width of 65, then
		// "counts", on one baseline.
		GroupLayout rotaryUnitsPanelLayout = new GroupLayout(rotaryUnitsPanel);
		rotaryUnitsPanel.setLayout(rotaryUnitsPanelLayout);
		rotaryUnitsPanelLayout.setHorizontalGroup(
		rotaryUnitsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(rotaryUnitsPanelLayout.createSequentialGroup()
				.addComponent(linesLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(countsValueLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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

		// ==== titleLabel ====
		titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		titleLabel.setText("Motor Feedback");
		titleLabel.setOpaque(true);

		// ==== noLossDetectRadioButton ====
		buttonGroup1.add(noLossDetectRadioButton);
		noLossDetectRadioButton.setText("No Encoder Loss Detection");
		noLossDetectRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				noLossDetectRadioButtonFocusGained(e);
			}
		});
		noLossDetectRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				noLossDetectRadioButtonActionPerformed(e);
			}
		});

		// ==== encLossRadioButton ====
		buttonGroup1.add(encLossRadioButton);
		encLossRadioButton.setText("Enable Encoder Loss Detection (Ignore Index)");
		encLossRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				encLossRadioButtonFocusGained(e);
			}
		});
		encLossRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				encLossRadioButtonActionPerformed(e);
			}
		});

		// ==== encAndIndxLossRadioButton ====
		buttonGroup1.add(encAndIndxLossRadioButton);
		encAndIndxLossRadioButton.setText("Enable Encoder and Index Loss Detection");
		encAndIndxLossRadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				encAndIndxLossRadioButtonFocusGained(e);
			}
		});
		encAndIndxLossRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				encAndIndxLossRadioButtonActionPerformed(e);
			}
		});

		// One left-aligned column holds the title, the lines row with the field at a fixed width
		// of 67, and the three radio buttons.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
		    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(layout.createSequentialGroup()
		            .addContainerGap()
		            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                .addComponent(encAndIndxLossRadioButton)
		                .addComponent(encLossRadioButton)
		                .addComponent(noLossDetectRadioButton)
		                .addGroup(layout.createSequentialGroup()
		                    .addComponent(linesTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
		                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		                    .addComponent(rotaryUnitsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		                .addComponent(titleLabel))
		            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Vertical order is title, the lines row (units panel offset down 3 pixels), then the
		// three radio buttons.
		layout.setVerticalGroup(
		    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(layout.createSequentialGroup()
		            .addContainerGap()
		            .addComponent(titleLabel)
		            .addGap(18, 18, 18)
		            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
		                .addGroup(layout.createSequentialGroup().addGap(3,3,3)
		                    .addComponent(rotaryUnitsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                )
		                .addComponent(linesTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		            .addComponent(noLossDetectRadioButton)
		            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		            .addComponent(encLossRadioButton)
		            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		            .addComponent(encAndIndxLossRadioButton)
		            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// GEN-END:initComponents

	private void linesTextFieldActionPerformed(ActionEvent e) {// GEN-FIRST:event_linesTextFieldActionPerformed
		if (m_inhibitGuiEvents)
			return;

		// After an accepted entry focus moves to the next component; after a rejected one focus
		// returns to the field.
		if (handleLinesChange())
			linesTextField.transferFocus();
		else
			linesTextField.requestFocus();
	}// GEN-LAST:event_linesTextFieldActionPerformed

	private void linesTextFieldFocusLost(FocusEvent e) {// GEN-FIRST:event_linesTextFieldFocusLost
		if (m_inhibitGuiEvents)
			return;

		// The check compares strings exactly, so "2500" is skipped but "02500" still goes through
		// validation.
		if (linesTextField.getText().compareTo(Integer.toString(linesValue)) == 0)
			return;

		if (!handleLinesChange()) {
			linesTextField.requestFocus();
		}
	}// GEN-LAST:event_linesTextFieldFocusLost

	private void noLossDetectRadioButtonActionPerformed(ActionEvent e) {
	    // 0x0005 sets both bits 0 and 2, which initOptions reads as no detection.
	    handleOptionsChange(0x0005);
	}

	private void encLossRadioButtonActionPerformed(ActionEvent e) {
	    handleOptionsChange(0x0004);
	}

	private void encAndIndxLossRadioButtonActionPerformed(ActionEvent e) {
	    handleOptionsChange(0x0000);
	}

	private void noLossDetectRadioButtonFocusGained(FocusEvent e) {
	    // Gaining focus on a button that is already selected re-applies its bits, so the stored
	    // options match the visible choice even when no action event fired.
	    if (noLossDetectRadioButton.isSelected())
	        handleOptionsChange(0x0005);
	}

	private void encLossRadioButtonFocusGained(FocusEvent e) {
	    if (encLossRadioButton.isSelected())
	        handleOptionsChange(0x0004);
	}

	private void encAndIndxLossRadioButtonFocusGained(FocusEvent e) {
	    if (encAndIndxLossRadioButton.isSelected())
	        handleOptionsChange(0x0000);
	}
}
