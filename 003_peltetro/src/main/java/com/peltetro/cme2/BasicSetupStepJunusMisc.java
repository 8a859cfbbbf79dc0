/*
 * Lets the user pick an operating mode and a command source for a BasicSetupWizard. On each show,
 * initGui fills the mode list and selects the mode derived from the wizard's flash desired state.
 * It then builds the command-source list for that mode and selects the source derived from the
 * desired state, PWM input config and hardware type. Once loading is done, a change to either
 * combo passes both selections to desiredStateChanged from BasicSetupMisc. A mode change first
 * rebuilds the command-source list.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupStepJunusMisc extends BasicSetupMisc
{

  public BasicSetupStepJunusMisc(BasicSetupWizard bs)
  {
    // basicSetup is the field inherited from BasicSetupMisc, so the base class works on the same
    // wizard.
    basicSetup = bs;
    initComponents();
  }

  /**
   * Both combos are reloaded from the wizard on every show; key listeners are removed on hide, so
   * repeated shows do not stack them.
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
     // The options must be initialised before they are read on the next line.
     basicSetup.initOpmodeOptions();
     GuiUtilities.setupComboBox(opModeComboBox, basicSetup.getOpmodeOptions());

     short state = basicSetup.getFlashDesiredState();
     String opMode = AmplifierConstants.getOpModeFromDesiredState(state);
     opModeComboBox.setSelectedItem(opMode);
        
     // The command-source list depends on the mode, so it is built only after the mode string is
     // known.
     GuiUtilities.setupComboBox(cmdSrcComboBox, basicSetup.getCmdSrcOptions(opMode));

     // When the current axis's local host config has a pseudo desired state set, the source is
     // chosen from host config local value 5 instead. The mode above still comes from the flash
     // state.
     if (MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet())
    	 state = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)5);
     cmdSrcComboBox.setSelectedItem(AmplifierConstants.getCmdSourceFromDesiredState
                     (state, basicSetup.getPwmInputCfg(), basicSetup.getHardwareType()));

     m_inhibitGuiEvents = false;
  }
  /**
   * Selecting an item fires the combo's action event, so outside initGui this also calls
   * desiredStateChanged with the new source.
   */
  protected void selectCmdSrc(String item)
  {
    cmdSrcComboBox.setSelectedItem(item);
  }

  protected void selectCmdSrc(int index)
  {
    cmdSrcComboBox.setSelectedIndex(index);
  }

  private void initComponents()
  {
    opModeLabel = new JLabel();
    opModeComboBox = new JComboBox();
    cmrSrcLabel = new JLabel();
    cmdSrcComboBox = new JComboBox();
    jLabel1 = new JLabel();

    opModeLabel.setDisplayedMnemonic('m');
    opModeLabel.setLabelFor(opModeComboBox);
    opModeLabel.setText("Operating Mode:");
    opModeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        opModeComboBoxActionPerformed(evt);
      }
    });

    cmrSrcLabel.setDisplayedMnemonic('s');
    cmrSrcLabel.setLabelFor(cmdSrcComboBox);
    cmrSrcLabel.setText("Command Source:");
    cmdSrcComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        cmdSrcComboBoxActionPerformed(evt);
      }
    });

    jLabel1.setFont(new Font("Dialog", 1, 16));
    jLabel1.setText("Operating Mode Options");

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel1)
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(cmrSrcLabel)
              .add(opModeLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(opModeComboBox, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
              .add(cmdSrcComboBox, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE))))
        .addContainerGap(123, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel1)
        .add(34, 34, 34)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(opModeLabel)
          .add(opModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .add(20, 20, 20)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(cmrSrcLabel)
          .add(cmdSrcComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(146, Short.MAX_VALUE))
    );
  }

  private void cmdSrcComboBoxActionPerformed(ActionEvent evt)
  {
    if (m_inhibitGuiEvents)
        return;

    desiredStateChanged((String)opModeComboBox.getSelectedItem(), (String)cmdSrcComboBox.getSelectedItem());
  }

  private void opModeComboBoxActionPerformed(ActionEvent evt)
  {
    if (m_inhibitGuiEvents)
        return;

    cmdSrcComboBox.getSelectedIndex();
  	String selection = (String)opModeComboBox.getSelectedItem();
  	// The source list is rebuilt for the new mode before its selection is read, so the pair passed
  	// on always comes from the new mode's list.
  	updateCmdSrcOptions(cmdSrcComboBox, selection); 
  	desiredStateChanged(selection, (String)cmdSrcComboBox.getSelectedItem());
  }


  private JComboBox cmdSrcComboBox;
  private JLabel cmrSrcLabel;
  private JLabel jLabel1;
  private JComboBox opModeComboBox;
  private JLabel opModeLabel;

}
