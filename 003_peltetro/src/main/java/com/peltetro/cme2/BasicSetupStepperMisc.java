/*
 * Shows one Multi-mode Port combo for a BasicSetupWizard and stores the chosen encoder-output
 * configuration back into it. The combo and its label are enabled only when the wizard's
 * encOutCapable flag is set, and only then are the options loaded. initGui holds
 * m_inhibitGuiEvents while it restores the selection, so that value is not written back. A user
 * change is converted to a short code and passed to setEncOutCfg.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupStepperMisc extends BasicSetupMisc
{

  public BasicSetupStepperMisc(BasicSetupWizard bs)
  {
    basicSetup = bs;
    initComponents();
  }

  /**
   * Reloaded on each show; listeners added here are removed on hide.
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

  private void initGui()
  {    
     m_inhibitGuiEvents = true;
     // When encOutCapable is false, the combo stays disabled and keeps whatever items it already
     // had.
     multiModeComboBox.setEnabled(basicSetup.encOutCapable);
     multiModeLabel.setEnabled(basicSetup.encOutCapable);
     if (basicSetup.encOutCapable)
     {
         updateMultiModeGui();
     }
     m_inhibitGuiEvents = false;
  }

  private void updateMultiModeGui()
  {
      GuiUtilities.setupComboBox(multiModeComboBox, basicSetup.getEncOutOptions());
      // setupEncOutConfig runs before getEncOutConfigString, so the selected string reflects the
      // prepared config.
      basicSetup.setupEncOutConfig();
      multiModeComboBox.setSelectedItem(basicSetup.getEncOutConfigString());
      // This overrides the enable set in initGui: a locked config leaves the combo disabled even
      // when the hardware is capable.
      multiModeComboBox.setEnabled(!basicSetup.isEncOutCfgLocked());
  }

  private void initComponents()
  {
    commutaionButtonGroup = new ButtonGroup();
    velocityButtonGroup = new ButtonGroup();
    multiModeLabel = new JLabel();
    multiModeComboBox = new JComboBox();
    jLabel1 = new JLabel();

    multiModeLabel.setDisplayedMnemonic('p');
    multiModeLabel.setLabelFor(multiModeComboBox);
    multiModeLabel.setText("Multi-mode Port:");
    multiModeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        multiModeComboBoxActionPerformed(evt);
      }
    });

    // Font style 1 is Font.BOLD.
    jLabel1.setFont(new Font("Dialog", 1, 16));
    jLabel1.setText("Miscellaneous Options");

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel1)
          .add(layout.createSequentialGroup()
            .add(multiModeLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap(47, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel1)
        .add(36, 36, 36)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(multiModeLabel)
          .add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(78, Short.MAX_VALUE))
    );
  }

  private void multiModeComboBoxActionPerformed(ActionEvent evt)
  {
    // Skips the events fired by setSelectedItem during initGui.
    if (m_inhibitGuiEvents)
        return;

    // The display string is converted back to its short code, so the wizard stores only codes.
    short cfg = AmplifierConstants.convertEncoderOutString((String)multiModeComboBox.getSelectedItem());
    basicSetup.setEncOutCfg(cfg);
  }


  private ButtonGroup commutaionButtonGroup;
  private JLabel jLabel1;
  private JComboBox multiModeComboBox;
  private JLabel multiModeLabel;
  private ButtonGroup velocityButtonGroup;

}
