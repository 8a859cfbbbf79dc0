/*
 * A wizard page that sets the drive's operating mode, its command source and, where the amplifier
 * supports it, which digital input hardware feeds the command. Each time the page is shown,
 * initGui reads the wizard's stored desired state and pin settings, fills both combo boxes and
 * picks the matching entries. It then sets up the input-source radio buttons through
 * initInputSource. Later user edits flow from the combo handlers through cmdSrcComboBoxChanged or
 * updateCmdSrcOptions into desiredStateChanged, and the input panel is rebuilt after each edit.
 * All reads and writes go through the shared basicSetup wizard, and the inherited
 * m_inhibitGuiEvents flag keeps programmatic selections from counting as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class BasicSetupServoOpmode extends BasicSetupMisc
{
    /**
     * Hidden button that is never laid out; it joins buttonGroup1 so that selecting it clears all
     * three visible radio buttons at once.
     */
    private JRadioButton dummyButton = new JRadioButton();
    private ButtonGroup buttonGroup1;
    private JComboBox cmdSrcComboBox;
    private JLabel cmdSrcLabel;
    private JRadioButton diffInputsRadioButton;
    private JPanel inputSrcPanel;
    private JLabel jLabel1;
    private JRadioButton multiModeRadioButton;
    private JComboBox opModeComboBox;
    private JLabel opModeLabel;
    private JRadioButton singleEndedRadioButton;
    
    
    public BasicSetupServoOpmode(BasicSetupWizard bs)
    {      
        basicSetup = bs;
        initComponents();
        // Must follow initComponents, because buttonGroup1 is only created there.
        buttonGroup1.add(dummyButton);
    }
      
    
    /**
     * The page is rebuilt on every show so that it reflects wizard state changed on other pages.
     * Key listeners live only while the page is visible. The input panel's children are handled
     * separately because getComponents returns only direct children.
     */
    @Override
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            initGui();
            setPreferredSize(new Dimension(410, 280));
            addKeyListeners(this.getComponents());
            addKeyListeners(inputSrcPanel.getComponents());
        }
        else
        {
            removeKeyListeners(this.getComponents());
            removeKeyListeners(inputSrcPanel.getComponents());
        }
        super.setVisible(visible);
    }
    
    
    private void initGui()
    {
        // Raised for the whole method so that the combo setups and selections below are not
        // handled as user choices; it is cleared again at the end.
        m_inhibitGuiEvents = true;
        
        basicSetup.initOpmodeOptions();
        
        GuiUtilities.setupComboBox(opModeComboBox, basicSetup.getOpmodeOptions());
        
        // The operating mode always comes from the flash desired state. Only the command source
        // below may instead come from the host-config value.
        short state = basicSetup.getFlashDesiredState();
        String opMode = AmplifierConstants.getOpModeFromDesiredState(state);
        
        boolean useDefault = false;
        
        // An operating mode the wizard does not offer falls back to "Current", and useDefault then
        // forces the command source to the first listed option.
        if(!basicSetup.isOpmodeAvailable(opMode))
        {
            opMode = "Current";
            useDefault = true;
        }
        
        // cmdOptions must hold at least one entry, since the fallback below reads index 0.
        String[] cmdOptions = basicSetup.getCmdSrcOptions(opMode);

        GuiUtilities.setupComboBox(cmdSrcComboBox, cmdOptions);
     
        // When the active axis has a pseudo desired state set, host-config local value 5 replaces
        // the flash state, but only for deriving the command source.
        if(MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet())
            state = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)5);
        
        initInputSource();  // Set up the input source widgets.

        String cmdSrc = AmplifierConstants.getCmdSourceFromDesiredState(state, 
                                        basicSetup.getPwmInputCfg(), basicSetup.getHardwareType());
        
        // The match is case-insensitive. For example, a derived "camming" still matches an option
        // listed as "Camming".
        if(!isCmdSrcAvailable(cmdOptions, cmdSrc))
            useDefault = true;
        
        if(useDefault)
            cmdSrc = cmdOptions[0];
        
        // The wizard is told of the chosen pair before the combos show it, and the inhibit flag
        // keeps those selections from calling desiredStateChanged a second time.
        this.desiredStateChanged(opMode, cmdSrc);
        
        opModeComboBox.setSelectedItem(opMode);
        cmdSrcComboBox.setSelectedItem(cmdSrc);

        m_inhibitGuiEvents = false;
    }
    
    
    /**
     * Linear scan using compareToIgnoreCase. An empty options array returns false.
     */
    private boolean isCmdSrcAvailable(String [] options, String cmdSrc)
    {
        for(int i = 0; i < options.length; i++)
        {
            if(options[i].compareToIgnoreCase(cmdSrc) == 0)
                return true;
        }
        
        return false;
    }
    
    
    /**
     * The panel is hidden when the amplifier has neither a multi-mode port nor differential
     * inputs. Otherwise each button's visibility follows the matching capability, and its enabled
     * state follows the current desired state.
     */
    private void initInputSource()
    {
        if(!isInputSrcAvailable())
        {
            inputSrcPanel.setVisible(false);
            return;
        }
        
        inputSrcPanel.setVisible(true);
        
        diffInputsRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isAmpDiffInputsCapable());
        multiModeRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isMultiModePortCapable());
        
        diffInputsRadioButton.setEnabled(isInputSourceEnabled());        
        multiModeRadioButton.setEnabled(isMultiModeEnabled());
        singleEndedRadioButton.setEnabled(isInputSourceEnabled());
        
        // With nothing selectable, the dummy button clears the visible selection and the source
        // code is written as 0 (single-ended). The code is written even when the single-ended
        // button is hidden.
        if(!isInputSourceEnabled() && !isMultiModeEnabled())
        {
            dummyButton.setSelected(true);
            setDigitalInputSrc(0);  // Single ended, whether it is or not.
        }
        else
        {   
            selectInputSource();
        }
    }
    
    
    /**
     * Multi-mode needs the input source enabled, and neither the position encoder nor the motor
     * encoder setting may equal 3.
     */
    private boolean isMultiModeEnabled()
    {
        if(!isInputSourceEnabled())
            return false;
        
        if(basicSetup.getPositionEnc() != 3 && basicSetup.getMotorEncoder() != 3)
            return true;
        
        return false;
    }
    
    
    /**
     * Only the top two bits of the PWM input config choose the button. For example, 0x4123 &
     * 0xC000 gives 0x4000, which selects multi-mode. The value 0xC000 falls to the default case
     * and shows single-ended. setSelected fires no action event, so the three-phase stepper
     * encoder-output writes made by the button handlers are repeated here.
     */
    private void selectInputSource()
    {
        short pwmCfg = basicSetup.getPwmInputCfg();
        
        switch(pwmCfg & 0xC000)
        {
        case 0x0000:
            singleEndedRadioButton.setSelected(true);
            if(basicSetup.isThreePhaseStepperMode())
                basicSetup.setEncOutCfg((short)0);  // Feedback encoder
            break;
        
        case 0x4000:
            multiModeRadioButton.setSelected(true);
            if(basicSetup.isThreePhaseStepperMode())
                basicSetup.setEncOutCfg((short)1);  // Sim encoder output
            break;

        case 0x8000:
            checkDiffAdditionalSettings();
            break;
            
         default:
            singleEndedRadioButton.setSelected(true);
        }
    }
    
    
    /**
     * Some amplifiers need a second setting before differential input counts. For them, bit 0x0100
     * of the pull-up resistor value decides between showing differential and showing single-ended.
     */
    private void checkDiffAdditionalSettings()
    {
        if(!MainApplication.progMgr.ampInUse.features.needDifflnputAdditionalSetting())
        {
            diffInputsRadioButton.setSelected(true);
            return;
        }
        
        if((basicSetup.getPullUpResistor() & 0x0100) == 0x0100)
            diffInputsRadioButton.setSelected(true);
        else
            singleEndedRadioButton.setSelected(true);
    }
    
    
    /**
     * True for indexer CVM, camming and digital position input states. It is also true for a PWM
     * state in current or velocity mode, but only when the amplifier type is 3.
     */
    private boolean isInputSourceEnabled()
    {
        short state = basicSetup.getFlashDesiredState();
        
        if(AmplifierConstants.isDesiredStateIndexerCVM(state))
            return true;
        
        if(AmplifierConstants.isDesiredStateIndexerCVM(state))
            return true;

        if(AmplifierConstants.isDesiredStateCamming(state))
            return true;
        
        if(AmplifierConstants.isDesiredStateDigitalPositionInput(state))
            return true;
        
        if(AmplifierConstants.isDesiredStatePWM(state) && this.isCurrentOrVelocity(state))
        {
            if(MainApplication.progMgr.ampInUse.getAmpType() == 3)
                return true;
        }
           
        return false;
    }
    
    
    /**
     * False only when the amplifier lacks both the multi-mode port and differential inputs.
     */
    private boolean isInputSrcAvailable()
    {
        if(!MainApplication.progMgr.ampInUse.features.isMultiModePortCapable() &&
           !MainApplication.progMgr.ampInUse.features.isAmpDiffInputsCapable())
            return false;
        
        return true;
    }

    
    /**
     * Overrides of the inherited selection hooks, which work directly on the command-source combo.
     */
    @Override
    protected void selectCmdSrc(String item)
    {
        cmdSrcComboBox.setSelectedItem(item);
    }
    
    
    @Override
    protected void selectCmdSrc(int index)
    {
        cmdSrcComboBox.setSelectedIndex(index);
    }
    
    
    /**
     * Two checks can reject the choice. In each case the combo is reset to the source derived from
     * the flash desired state, and the change is not passed on.
     */
    protected void cmdSrcComboBoxChanged(String opmode, String cmdSrc)
    {
        // On hardware type 516 or 517, "PWM Command" and "Digital Input" are rejected with an
        // information dialog.
        if(basicSetup.getHardwareType() == 516 || 
           MainApplication.progMgr.ampInUse.getHardwareType() == 517)
        {
            // Defaults to the PWM wording and is swapped for Digital Input, giving for example
            // "Digital input command is not" followed by "supported on this beta hardware." on a
            // new line.
            String errMsg =  "PWM Command input ";
            
            if(cmdSrc.compareToIgnoreCase("PWM Command") == 0 ||
               cmdSrc.compareToIgnoreCase("Digital Input") == 0)
            {
                if(cmdSrc.compareToIgnoreCase("Digital Input") == 0)
                    errMsg = "Digital input command ";
                
                CmeMsgBox.displayInformationDialog(basicSetup, 
                        errMsg + "is not\nsupported on this beta hardware.", "Unsupported Command Type");
                
                selectCmdSrc(AmplifierConstants.getCmdSourceFromDesiredState(basicSetup.getFlashDesiredState(),
                             basicSetup.getPwmInputCfg(), basicSetup.getHardwareType()));
                
                return;
            }
        }
        
        // Camming and Digital Input are refused when the inherited differential-control conflict
        // check reports a clash.
        if(cmdSrc.compareToIgnoreCase("Camming") == 0 || 
           cmdSrc.compareToIgnoreCase("Digital Input") == 0)
        {
            if(checkForDifferentialControlConflict())
            {
                selectCmdSrc(AmplifierConstants.getCmdSourceFromDesiredState(basicSetup.getFlashDesiredState(),
                        basicSetup.getPwmInputCfg(), basicSetup.getHardwareType()));
                return;      
            }
        }
       
        desiredStateChanged(opmode, cmdSrc);
    }

    
    /** Initialize the form. */
    private void initComponents()
    {
        // Builds the widgets, wires every action to its handler method, and lays them out with
        // GroupLayout.
        buttonGroup1 = new ButtonGroup();
        opModeLabel = new JLabel();
        opModeComboBox = new JComboBox();
        cmdSrcLabel = new JLabel();
        cmdSrcComboBox = new JComboBox();
        inputSrcPanel = new JPanel();
        singleEndedRadioButton = new JRadioButton();
        multiModeRadioButton = new JRadioButton();
        diffInputsRadioButton = new JRadioButton();
        jLabel1 = new JLabel();

        opModeLabel.setDisplayedMnemonic('m');
        
        opModeLabel.setText("Operating Mode:");
        // Combo action events also fire on programmatic selection, so the handlers check
        // m_inhibitGuiEvents.
        opModeComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                opModeComboBoxActionPerformed(evt);
            }
        });

        cmdSrcLabel.setDisplayedMnemonic('r');
        cmdSrcLabel.setText("Command Source:");
        cmdSrcComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cmdSrcComboBoxActionPerformed(evt);
            }
        });

        inputSrcPanel.setBorder(BorderFactory.createTitledBorder("Digital Input Source"));
        // The three real buttons share buttonGroup1 with dummyButton, so at most one of the four
        // is selected.
        buttonGroup1.add(singleEndedRadioButton);
        singleEndedRadioButton.setMnemonic('s');
        singleEndedRadioButton.setText("High Speed Inputs");
        singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        singleEndedRadioButton.setMargin(new Insets(0, 0, 0, 0));
        singleEndedRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                singleEndedRadioButtonActionPerformed(evt);
            }
        });
        buttonGroup1.add(multiModeRadioButton);
        multiModeRadioButton.setMnemonic('p');
        multiModeRadioButton.setText("Multi-mode Port");
        multiModeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        multiModeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        multiModeRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                multiModeRadioButtonActionPerformed(evt);
            }
        });
        buttonGroup1.add(diffInputsRadioButton);
        diffInputsRadioButton.setMnemonic('d');
        diffInputsRadioButton.setText("Differential Inputs");
        diffInputsRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        diffInputsRadioButton.setMargin(new Insets(0, 0, 0, 0));
        diffInputsRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                diffInputsRadioButtonActionPerformed(evt);
            }
        });

        // Stacks the three radio buttons in one left-aligned column inside the titled panel.
        GroupLayout inputSrcPanelLayout = new GroupLayout(inputSrcPanel);
        inputSrcPanel.setLayout(inputSrcPanelLayout);
        inputSrcPanelLayout.setHorizontalGroup(
            inputSrcPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputSrcPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputSrcPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(singleEndedRadioButton)
                    .add(multiModeRadioButton)
                    .add(diffInputsRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        inputSrcPanelLayout.setVerticalGroup(
            inputSrcPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputSrcPanelLayout.createSequentialGroup()
                .add(singleEndedRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(multiModeRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(diffInputsRadioButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel1.setText("Operating Mode Options");

        // From top to bottom the page holds the title, the mode row, the source row and the input
        // panel. The combo widths are fixed at 107 and 182.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputSrcPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(opModeLabel)
                            .add(cmdSrcLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(cmdSrcComboBox, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                            .add(opModeComboBox, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel1))
                .addContainerGap(121, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(opModeLabel)
                    .add(opModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(20, 20, 20)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cmdSrcLabel)
                    .add(cmdSrcComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(25, 25, 25)
                .add(inputSrcPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(65, Short.MAX_VALUE))
        );
    }
    
    
    /**
     * Each radio handler writes its code to the top two bits read by selectInputSource: 0x8000
     * differential, 0x4000 multi-mode, 0 single-ended.
     */
    private void diffInputsRadioButtonActionPerformed(ActionEvent evt)
    {
        setDigitalInputSrc(0x8000);
    }
    
    
    /**
     * In three-phase stepper mode, multi-mode also sets encoder output config 1, the simulated
     * encoder.
     */
    private void multiModeRadioButtonActionPerformed(ActionEvent evt)
    {
        setDigitalInputSrc(0x4000);
        if(basicSetup.isThreePhaseStepperMode())
            basicSetup.setEncOutCfg((short)1);  // Sim encoder output
    }
    
    
    /**
     * In three-phase stepper mode, single-ended sets encoder output config 0, the feedback
     * encoder.
     */
    private void singleEndedRadioButtonActionPerformed(ActionEvent evt)
    {
        setDigitalInputSrc(0);
        if(basicSetup.isThreePhaseStepperMode())
            basicSetup.setEncOutCfg((short)0);  // Feedback encoder
    }
    
    
    /**
     * After a change the input panel is rebuilt, because whether the inputs are enabled depends on
     * the desired state the change may have altered.
     */
    private void cmdSrcComboBoxActionPerformed(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
        
        cmdSrcComboBoxChanged((String)opModeComboBox.getSelectedItem(), 
                              (String)cmdSrcComboBox.getSelectedItem());

        initInputSource();
    }
    
    
    /**
     * A new mode first rebuilds the command-source list. The wizard then receives the mode
     * together with whatever source the rebuilt combo now has selected.
     */
    private void opModeComboBoxActionPerformed(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
               
        cmdSrcComboBox.getSelectedIndex();
        
        String selection = (String)opModeComboBox.getSelectedItem();
        updateCmdSrcOptions(cmdSrcComboBox, selection);
        desiredStateChanged(selection, (String)cmdSrcComboBox.getSelectedItem());
        
        initInputSource();
    }
}
