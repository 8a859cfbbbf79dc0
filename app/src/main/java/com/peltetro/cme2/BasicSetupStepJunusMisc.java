/*
 * Drives the operating mode and command source step of the basic setup wizard, using the
 * basicSetup and axisNumber inherited from BasicSetupMisc. Each time the panel is shown, initGui
 * fills both combo boxes from the wizard's stored desired state while listener work is suppressed.
 * User changes pass the selected mode and source to desiredStateChanged. Changing the mode first
 * rebuilds the command source list for that mode.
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

@SuppressWarnings("serial")
public class BasicSetupStepJunusMisc extends BasicSetupMisc {
    /**
     * Sets the inherited wizard reference before building the widgets; their values are filled
     * later, when the panel is shown.
     */
    public BasicSetupStepJunusMisc(BasicSetupWizard bs) {
        basicSetup = bs;
        initComponents();
    }

    @Override
    public void setVisible(boolean aFlag) {
        // Controls are re-read from the wizard on every show, and key listeners are added on show
        // and removed on hide.
        if (aFlag) {
            initGui();
            setPreferredSize(new Dimension(480, 299));
            addKeyListeners(getComponents());
        } else {
            removeKeyListeners(getComponents());
        }
        super.setVisible(aFlag);
    }

    /**
     * The mode comes from the flash desired state. The source is decoded from that same state
     * unless the current axis has a pseudo desired state set, in which case a host config local
     * value replaces it. Names missing from a list leave that box's selection unchanged.
     */
    private void initGui() {
        m_inhibitGuiEvents = true;
        basicSetup.initOpmodeOptions();
        GuiUtilities.setupComboBox(opModeComboBox, basicSetup.getOpmodeOptions());
        short state = basicSetup.getFlashDesiredState();
        String opMode = AmplifierConstants.getOpModeFromDesiredState(state);
        opModeComboBox.setSelectedItem(opMode);
        // The source list depends on the mode shown, so it is built after the mode is selected.
        String[] cmdOptions = adjustCommandSourceOptions(basicSetup.getCmdSrcOptions(opMode), axisNumber);
        GuiUtilities.setupComboBox(cmdSrcComboBox, cmdOptions);

        //Show pseudo state if set.
        if (MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet()) {
            state = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        }
        cmdSrcComboBox.setSelectedItem(AmplifierConstants.getCmdSourceFromDesiredState(state, basicSetup.getPwmInputCfg(), basicSetup.getHardwareType()));
        m_inhibitGuiEvents = false;
    }

    /**
     * Unchecked warnings come from the raw JComboBox fields declared below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        opModeLabel = new JLabel();
        opModeComboBox = new JComboBox<String>();
        cmrSrcLabel = new JLabel();
        cmdSrcComboBox = new JComboBox<String>();
        jLabel1 = new JLabel();

        opModeLabel.setDisplayedMnemonic('m');
        opModeLabel.setLabelFor(opModeComboBox);
        opModeLabel.setText("Operating Mode:");

        opModeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                opModeComboBoxActionPerformed(evt);
            }
        });

        cmrSrcLabel.setDisplayedMnemonic('s');
        cmrSrcLabel.setLabelFor(cmdSrcComboBox);
        cmrSrcLabel.setText("Command Source:");

        cmdSrcComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdSrcComboBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Operating Mode Options");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(cmrSrcLabel).add(opModeLabel)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(opModeComboBox, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).add(cmdSrcComboBox, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)))).addContainerGap(123, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).add(34, 34, 34).add(layout.createParallelGroup(GroupLayout.BASELINE).add(opModeLabel).add(opModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(20, 20, 20).add(layout.createParallelGroup(GroupLayout.BASELINE).add(cmrSrcLabel).add(cmdSrcComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(146, Short.MAX_VALUE)));
    }

    private void cmdSrcComboBoxActionPerformed(ActionEvent evt) {
        // Ignored during initGui; otherwise reports the current mode and source together.
        if (m_inhibitGuiEvents) {
            return;
        }
        desiredStateChanged((String) opModeComboBox.getSelectedItem(), (String) cmdSrcComboBox.getSelectedItem());
    }

    /**
     * The source list is rebuilt for the new mode before the pair is reported, so the reported
     * source is read from the rebuilt list.
     */
    private void opModeComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        cmdSrcComboBox.getSelectedIndex();

        String selection = (String) opModeComboBox.getSelectedItem();

        //populate cmd source combo box
        updateCmdSrcOptions(cmdSrcComboBox, selection);
        desiredStateChanged(selection, (String) cmdSrcComboBox.getSelectedItem());
    }

    private JLabel cmrSrcLabel;
    private JComboBox cmdSrcComboBox;
    private JComboBox opModeComboBox;
    private JLabel opModeLabel;
    private JLabel jLabel1;
}
