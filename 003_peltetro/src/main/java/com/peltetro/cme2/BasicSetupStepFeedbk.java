/*
 * Shows and edits the feedback settings held by a BasicSetupWizard: motor encoder type,
 * differential or single-ended wiring, servo mode and encoder correction. Each time the panel is
 * shown, initGui reloads every control from the wizard while m_inhibitGuiEvents is set, so
 * restoring a selection is not written back. After that, user actions go through the
 * ActionPerformed handlers, which change the wizard and then refresh the dependent controls from
 * it. Servo mode and encoder correction are linked: changing either changes how the other is
 * shown. Choosing no motor encoder clears both. The wiring choice is kept as bit 0x02 of the
 * wizard's motorEncoderOptions.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupStepFeedbk extends CME2Panel
{
    /**
     * Wizard this panel reads from and writes to; set once by the constructor and used by every
     * handler.
     */
    BasicSetupWizard basicSetup;

    public BasicSetupStepFeedbk(BasicSetupWizard bs)
    {
        basicSetup = bs;
        initComponents();
    }

    /**
     * Reloads from the wizard on every show, so changes made on other steps are picked up. Key
     * listeners added on show are removed on hide, so repeated shows do not stack them.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            initGui();
            setPreferredSize(new Dimension(410, 280));
            addKeyListeners(getComponents());
        }
        else
        {
            removeKeyListeners(getComponents());
        }
        super.setVisible(visible);
    }

    private void
    initGui()
    {
        // JComboBox.setSelectedItem fires an action event; with this flag set,
        // motorEncComboBoxActionPerformed returns early instead of storing the loaded value again.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(motorEncComboBox, MainApplication.progMgr.ampInUse.features.getGuiEncoderTypes());
        // The shown string depends on both the encoder value and its options. If that string is
        // not in the GUI encoder type list, the combo keeps its previous selection.
        motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(
                                             basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions()));

        // The wiring buttons are visible only when isAmpSTX accepts the hardware type; otherwise
        // they are hidden, but their selection is still set from the options.
        if (AmplifierConstants.isAmpSTX(MainApplication.progMgr.ampInUse.getHardwareType()))
        {
            initSTX(true);
        }
        else
        {
            initSTX(false);
        }
        // The checkbox refreshes run after the flag is cleared; JCheckBox.setSelected fires no
        // action event, so they cannot loop back into the handlers.
        m_inhibitGuiEvents = false;
        updateServoModeGui();
        updateEncCorrectionGui();
    }

	private void
	initSTX(boolean isXTS)
	{
		differentialRadioButton.setVisible(isXTS);
		singleEndedRadioButton.setVisible(isXTS);
		enableSingleDiffOption();

		// Bit 0x02 set means single ended and clear means differential, matching the two radio
		// handlers; options 0x03 select single ended, 0x01 differential.
		boolean isDiff = (basicSetup.motorEncoderOptions & 0x02) == 0;
		differentialRadioButton.setSelected(isDiff);
		singleEndedRadioButton.setSelected(!isDiff);
	}

	private void
	enableSingleDiffOption()
	{
		boolean ena = false;
		// The wiring choice can be changed only while the motor encoder value is 0; for any other
		// value both buttons are disabled.
		if (basicSetup.getMotorEncoder() == 0)
			ena = true;

		differentialRadioButton.setEnabled(ena);
		singleEndedRadioButton.setEnabled(ena);
	}


    private void
    updateServoModeGui()
    {
        servoModeCheckBox.setEnabled(basicSetup.isServoModeEnabled());
        servoModeCheckBox.setSelected(basicSetup.isServoMode());
    }

    private void
    updateEncCorrectionGui()
    {
        encCorrectionCheckBox.setEnabled(basicSetup.isEncoderCorrectionEnabled());
        // Shown ticked only when correction is set and servo mode is off, so ticking servo mode
        // unticks this box without clearing the stored correction flag.
        encCorrectionCheckBox.setSelected(basicSetup.isEncoderCorrectionSet() && !basicSetup.isServoMode());
    }

    private void
    handleMotorEncChange()
    {
        // The display string is converted back to the encoder code, so the wizard stores the code,
        // not the string.
        short enc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());
        basicSetup.setMotorEncoder(enc);
        // With no motor encoder, servo mode and correction are switched off in the wizard before
        // the checkboxes are refreshed from it.
        if (basicSetup.isMotorEncoderNone())
        {
            basicSetup.setEncoderCorrection(false);
            basicSetup.setServoMode(false);
        }
        updateServoModeGui();
        updateEncCorrectionGui();
		// The new encoder value decides whether the wiring buttons are enabled.
		enableSingleDiffOption();
    }

  private void initComponents()
  {
    buttonGroup1 = new ButtonGroup();
    motorEncLabel = new JLabel();
    motorEncComboBox = new JComboBox();
    encCorrectionCheckBox = new JCheckBox();
    servoModeCheckBox = new JCheckBox();
    jLabel1 = new JLabel();
    differentialRadioButton = new JRadioButton();
    singleEndedRadioButton = new JRadioButton();

    motorEncLabel.setDisplayedMnemonic('m');
    motorEncLabel.setLabelFor(motorEncComboBox);
    motorEncLabel.setText("Motor Encoder:");
    motorEncComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        motorEncComboBoxActionPerformed(evt);
      }
    });

    encCorrectionCheckBox.setMnemonic('t');
    encCorrectionCheckBox.setText("Enable Encoder Correction");
    encCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    encCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
    encCorrectionCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        encCorrectionCheckBoxActionPerformed(evt);
      }
    });

    servoModeCheckBox.setMnemonic('r');
    servoModeCheckBox.setText("Run in Servo Mode");
    servoModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    servoModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
    servoModeCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        servoModeCheckBoxActionPerformed(evt);
      }
    });

    jLabel1.setFont(new Font("Dialog", 1, 16));
    jLabel1.setText("Feedback Options");

    // Both radio buttons share buttonGroup1, so selecting one deselects the other.
    buttonGroup1.add(differentialRadioButton);
    differentialRadioButton.setMnemonic('d');
    differentialRadioButton.setText("Differential");
    differentialRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    differentialRadioButton.setMargin(new Insets(0, 0, 0, 0));
    differentialRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        differentialRadioButtonActionPerformed(evt);
      }
    });

    buttonGroup1.add(singleEndedRadioButton);
    singleEndedRadioButton.setMnemonic('s');
    singleEndedRadioButton.setText("Single Ended");
    singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    singleEndedRadioButton.setMargin(new Insets(0, 0, 0, 0));
    singleEndedRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        singleEndedRadioButtonActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel1)
          .add(encCorrectionCheckBox)
          .add(servoModeCheckBox)
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(motorEncLabel)
              .add(differentialRadioButton))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(singleEndedRadioButton)
              .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))))
        .addContainerGap(156, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel1)
        .add(33, 33, 33)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(motorEncLabel)
          .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .add(16, 16, 16)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(differentialRadioButton)
          .add(singleEndedRadioButton))
        .add(19, 19, 19)
        .add(servoModeCheckBox)
        .add(23, 23, 23)
        .add(encCorrectionCheckBox)
        .addContainerGap(86, Short.MAX_VALUE))
    );
  }

  private void singleEndedRadioButtonActionPerformed(ActionEvent evt)
  {
	// Sets only bit 0x02 and leaves the other option bits unchanged.
	basicSetup.motorEncoderOptions |= 0x02;
  }

  private void differentialRadioButtonActionPerformed(ActionEvent evt)
  {
	basicSetup.motorEncoderOptions &= ~0x02;
  }

  private void motorEncComboBoxActionPerformed(ActionEvent evt)
  {
      if (m_inhibitGuiEvents)
          return;
      handleMotorEncChange();
  }

  private void encCorrectionCheckBoxActionPerformed(
      ActionEvent evt)
  {
      // Any change to encoder correction, tick or untick, turns servo mode off; the servo checkbox
      // is then refreshed to match.
      basicSetup.setEncoderCorrection(encCorrectionCheckBox.isSelected());
      basicSetup.setServoMode(false);
      updateServoModeGui();
  }

  private void servoModeCheckBoxActionPerformed(ActionEvent evt)
  {
      // Only the correction box is refreshed, since its shown state follows servo mode.
      basicSetup.setServoMode(servoModeCheckBox.isSelected());
      updateEncCorrectionGui();
  }


  private ButtonGroup buttonGroup1;
  private JRadioButton differentialRadioButton;
  private JCheckBox encCorrectionCheckBox;
  private JLabel jLabel1;
  private JComboBox motorEncComboBox;
  private JLabel motorEncLabel;
  private JCheckBox servoModeCheckBox;
  private JRadioButton singleEndedRadioButton;

}
