/*
 * A Swing wizard page where the user picks an operating mode and a command source for the
 * amplifier axis in use, and, where the hardware allows, a digital input source (high speed,
 * multi-mode port, differential) and a UV command source. Each time the page is made visible,
 * initGui reads the flash desired state and configuration words through the wizard. If the stored
 * choice is not offered, it falls back to a default. It selects the matching widgets while
 * m_inhibitGuiEvents is set, so the combo box listeners return early. User actions then flow back:
 * combo changes call desiredStateChanged and rebuild the input panel, and the radio buttons write
 * bit patterns through setDigitalInputSrc or setUVCmdSrc. The UV setting changes which input
 * source buttons are enabled, so setUVCmdSrc also refreshes the input panel.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BasicSetupServoOpmode extends BasicSetupMisc
{
    /**
     * Joins buttonGroup1 but is never placed in any layout, so selecting it clears the visible
     * selection of the three input source buttons; a ButtonGroup on its own cannot have nothing
     * selected once a member is chosen.
     */
    private JRadioButton dummyButton = new JRadioButton();
    private JPanel UVConfigPanel;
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
    private ButtonGroup uvCmdbuttonGroup;
    private JRadioButton uvInputAnalogEncoderRadioButton;
    private JRadioButton uvInputPWMRadioButton;
    private JRadioButton uvInputSerailRadioButton;
    private JRadioButton uvInputanalogRefRadioButton;

    /**
     * The wizard is stored in basicSetup before initComponents, and every later read of
     * configuration goes through it.
     */
    public BasicSetupServoOpmode(BasicSetupWizard bs) 
    {
        super();
        basicSetup = bs;
        initComponents();
        // Must come after initComponents, because buttonGroup1 is created there and is still null
        // before that call.
        buttonGroup1.add(dummyButton);

    }


    @Override
    public void setVisible(boolean visible)
    {
        // Showing the page rebuilds all selections from the wizard's current configuration, so
        // edits made on other pages are picked up each time.
        if(visible)
        {
            initGui();
            this.setPreferredSize(new Dimension(480, 299));  
            // Key listeners go on the page's direct children and on the children of inputSrcPanel
            // only; the hide branch removes the same two sets, so the two calls stay paired.
            addKeyListeners(this.getComponents());
            addKeyListeners(inputSrcPanel.getComponents());
        }
        else
        {
            removeKeyListeners(this.getComponents());
            removeKeyListeners(inputSrcPanel.getComponents());
        }
     
        // The base class is told about the visibility change after the widgets have been set up or
        // detached.
        super.setVisible(visible);
    }
    
    private void initGui()
    {
        // setupComboBox and setSelectedItem below fire combo box action events; with this flag
        // set, cmdSrcComboBoxActionPerformed and opModeComboBoxActionPerformed return at once
        // instead of writing a desired state mid-setup.
        m_inhibitGuiEvents = true; //inhibit event processing (from programming)
        boolean useDefault = false;

        //select mode
        basicSetup.initOpmodeOptions();
        GuiUtilities.setupComboBox(opModeComboBox, basicSetup.getOpmodeOptions());
        short state = basicSetup.getFlashDesiredState();
       
        String opMode = AmplifierConstants.getOpModeFromDesiredState(state);
        // A stored mode that the amplifier does not offer falls back to "Current", and useDefault
        // then forces the first command source option, because the stored source belongs to the
        // old mode.
        if(!basicSetup.isOpmodeAvailable(opMode)) //make sure mode is available
        {
            opMode = "Current";
            useDefault = true;
        }

        
        //select cmd source; make sure it is available
        String[] cmdOptions = basicSetup.getCmdSrcOptions(opMode);
        GuiUtilities.setupComboBox(cmdSrcComboBox, cmdOptions);
        // When a pseudo desired state is set for this axis, the command source is decoded from
        // host config value 5 instead of the flash state; the operating mode above was still taken
        // from the flash state.
        if(MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].isPseudoDesiredStateSet())
        {
            state = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
        }
        String cmdSrc = AmplifierConstants.getCmdSourceFromDesiredState(state,
                                    basicSetup.getPwmInputCfg(), basicSetup.getHardwareType());
        // Matching ignores case, so a decoded "pwm" still matches an option "PWM".
        if(!isCmdSrcAvailable(cmdOptions, cmdSrc))
        {
            useDefault = true;
        }
        if(useDefault)
        {
            // Relies on getCmdSrcOptions returning at least one entry, since index 0 is read
            // without a check.
            cmdSrc = cmdOptions[0]; //choose first option
        }
        desiredStateChanged(opMode,cmdSrc);
        opModeComboBox.setSelectedItem(opMode);
        cmdSrcComboBox.setSelectedItem(cmdSrc);
        
        // The input panel is built after the mode and source are chosen, because its enable rules
        // read the desired state.
        initInputSource();

        initUVCmdSource();
        
        m_inhibitGuiEvents = false;
    }
    
 
    /**
     * Linear, case-insensitive search over the offered options; an empty array gives false, which
     * sends initGui to the first-option default.
     */
    private boolean isCmdSrcAvailable(String[] options, String cmdSrc)
    {
        for(int i=0; i<options.length; i++)
        {
            if(options[i].compareToIgnoreCase(cmdSrc) == 0)
            {
                return true;
            }
        }
        return false;
    }
    
    private void initInputSource()
    {
        // If the amp has neither a multi-mode port nor differential inputs, the whole panel is
        // hidden and nothing below runs.
        if(!isInputSrcAvailable())
        { //not allowed to change this setting
            inputSrcPanel.setVisible(false);
            return;
        }
   
        inputSrcPanel.setVisible(true);
        // Visibility follows what the hardware has, while enablement follows the current mode, so
        // a button can be visible but greyed out.
        diffInputsRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isAmpDiffInputsCapable());
        multiModeRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isMultiModePortCapable());
        diffInputsRadioButton.setEnabled(isInputSourceEnabled());
        multiModeRadioButton.setEnabled(isMultiModeEnabled());
        singleEndedRadioButton.setEnabled(isInputSourceEnabled());
        // When neither button group can be edited, the dummy button clears the visible selection
        // and the input source is written as 0, the same value the single-ended handler writes.
        if(!isInputSourceEnabled() && !isMultiModeEnabled())
        { //do not show if not enabled
           dummyButton.setSelected(true); 
           setDigitalInputSrc(0);
        }
        else
        {
            selectInputSource();
        }
        
        // Feedback on the multi-mode port rules that port out as a command input; for example, a
        // config decoded as multi-mode is rewritten as 0, and selectInputSource then lands in case
        // 0 and selects High Speed Inputs.
        if(basicSetup.isMotorOrLoadFeedbackOnSecondaryMultimodePort() && multiModeRadioButton.isSelected())
        { //if multimode port is used for feedback and multimode is selected, clear that selection
            setDigitalInputSrc(0);
            selectInputSource(); //update the selection to single Ended
        }
    }
    
    /**
     * The UV panel is shown only on UV-capable amps in flash desired state 5; otherwise it is
     * hidden and its buttons keep whatever state they had.
     */
    private void initUVCmdSource()
    {   //dissallow adjust if UV config not available

        if(!isUvCmdSrcAvailable())
        { //not allowed to change this setting
            UVConfigPanel.setVisible(false);
            return;
        }
        
        UVConfigPanel.setVisible(true);
        // Availability is set before selection, so a stored source whose button is disabled is
        // still shown as selected.
        uvConfigSetAvailableOptions();
        selectUVInputSource();
    }
    
    /**
     * Each of these two buttons is enabled exactly when the matching feature flag is true; the PWM
     * and serial buttons are never disabled here.
     */
    private void uvConfigSetAvailableOptions()
    {
        if(MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())
        {
            uvInputAnalogEncoderRadioButton.setEnabled(true);
        }
        else
        {
            uvInputAnalogEncoderRadioButton.setEnabled(false);
        }
        if(MainApplication.progMgr.ampInUse.features.isAmp2AnalogRefPinsCapable())
        {
            uvInputanalogRefRadioButton.setEnabled(true);
        }
        else
        {
            uvInputanalogRefRadioButton.setEnabled(false);
        }
    }
    
    /**
     * Reads the flash desired state only, so a pseudo desired state picked up in initGui has no
     * effect on this check.
     */
    private boolean isUvCmdSrcAvailable()
    {
        //only for desired state 5 on UV config capable amps
        if(basicSetup.getFlashDesiredState() != 5)
        {
            return false;
        }
        if(!MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable())
        {
            return false;
        }
        return true;
    }
    
    private void selectUVInputSource()
    {
        //low two bits define command source: 0 = pwm, 1= voltage, 2 = AnalogEncoder 3 = serial
        int setup = basicSetup.getUVComdConfig();
        // Only bits 0 and 1 are kept; for example a config of 14 (binary 1110) masks to 2 and
        // selects Analog Encoder.
        setup &= 3;
        
        switch(setup)
        {
            case 1:
                uvInputanalogRefRadioButton.setSelected(true);
                break;
            case 2:
                uvInputAnalogEncoderRadioButton.setSelected(true);
                break;
            case 3:
                uvInputSerailRadioButton.setSelected(true);
                break;
            // Case 0 lands here, and since the value is masked to two bits, no other value can
            // reach it.
            default:
                uvInputPWMRadioButton.setSelected(true);
                break;
        }
        
    }
    
        
    /**
     * Multi-mode needs both an editable input source and a multi-mode port that is free of
     * feedback; this is one step stricter than the rule for the differential and single-ended
     * buttons.
     */
    private boolean isMultiModeEnabled()
    {
        //requires an editable input source and a multimode port not used for feedback
        if(!isInputSourceEnabled())
        {
            return false;
        }

        if(basicSetup.isMotorOrLoadFeedbackOnSecondaryMultimodePort())
        {
            return false;
        }
        return true;
    }

    private void selectInputSource()
    {
        // Bits 14 and 15 of the PWM input config select the source; for example 0x8123 masked with
        // 0xC000 gives 0x8000 (32768), which is the differential case.
        short pwmCfg = basicSetup.getPwmInputCfg();
        switch(pwmCfg & 0xc000)
        {
            case 0:
                singleEndedRadioButton.setSelected(true);
                // In three-phase stepper mode the encoder output mode is kept in step with the
                // input choice, as in the radio button handlers.
                if(basicSetup.isThreePhaseStepperMode())
                {
                    basicSetup.setEncOutMode((short) 0); //set encoder out to single ended
                }
                break;
            case 16384:
                multiModeRadioButton.setSelected(true);
                if(basicSetup.isThreePhaseStepperMode())
                {
                    basicSetup.setEncOutMode((short) 1); //set encoder out to diff
                }
                break;
            // A differential setting may still show as single ended on amps that need an extra
            // setting; checkDiffAdditionalSettings decides.
            case 32768:
                checkDiffAdditionalSettings();  
                break;
            // Both bits set (0xC000) has no button of its own, so it is shown as single ended.
            default:
                singleEndedRadioButton.setSelected(true);
                break;
        }
        
    }
    
    private void checkDiffAdditionalSettings()
    {
        if(!MainApplication.progMgr.ampInUse.features.needDiffInputAdditionalSetting())
        {
            diffInputsRadioButton.setSelected(true);
            return;
        }

        //for these amps, the pull up resistor setting decides
        if((basicSetup.getPullUpResistor() & 0x100) == 256)
        {
            diffInputsRadioButton.setSelected(true);
        }
        else
        {
            singleEndedRadioButton.setSelected(true);
        }
    }
    
    /**
     * True only in flash desired state 5 on a UV-capable amp whose UV source bits are nonzero,
     * meaning anything other than PWM.
     */
    private boolean isDigitalInputSourceEnabled()
    {
        short state = basicSetup.getFlashDesiredState();
        
        if(state != 5)
        {
            return false;
        }
         //if on UV config capable amp and UV source is not PWM
        if(MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable()
           && (basicSetup.getUVComdConfig() & 3) != 0)
        {
            return true;
        }
         
        return false;
    }
    
       
    /**
     * Replaces only the low two bits and keeps the rest; for example a config of 13 with newSource
     * 2 becomes (13 & ~3) = 12, then 12 | 2 = 14.
     */
    private void setUVCmdSrc(int newSource)
    {
        int state = basicSetup.getUVComdConfig();
        state &= ~3;
        state |= newSource;
        basicSetup.setUVComdConfig(state);
        // isInputSourceEnabled depends on the UV bits through isDigitalInputSourceEnabled, so the
        // input button enablement must be rebuilt after each UV change.
        initInputSource(); //update multimode/diff enable based on source
    }
    
    /**
     * The checks run in order and the first match wins. Indexer/CVM, camming and digital position
     * states are always editable. A non-PWM UV source then blocks editing. Last, PWM current or
     * velocity modes are editable only on the three amp types listed.
     */
    private boolean isInputSourceEnabled()
    {
        short state = basicSetup.getFlashDesiredState();
        if(AmplifierConstants.isDesiredStateIndexerCVM(state))
        {
            return true;
        }
        
        if(AmplifierConstants.isDesiredStateCamming(state))
        {
            return true;
        }
        
        if(AmplifierConstants.isDesiredStateDigitalPositionInput(state))
        {
            return true;
        }
        // Placed after the three early returns, so a non-PWM UV source never disables input
        // selection in indexer, camming or digital position states.
        if(isDigitalInputSourceEnabled())
        {
            return false;
        }
        if(AmplifierConstants.isDesiredStatePWM(state))
        {  //current or velocity on supported amp types
            if(isCurrentOrVelocity(state))
            {
                if(MainApplication.progMgr.ampInUse.isAmpType8367()
                        || MainApplication.progMgr.ampInUse.isAmpTypeARM() ||
                   MainApplication.progMgr.ampInUse.isAmpTypePlus())
                {
                    return true;                    
                }
            }
        }
        return false;
    }
    
    /**
     * Matches the hide rule in initInputSource: with at least one alternative input on the amp,
     * the panel is offered.
     */
    private boolean isInputSrcAvailable()
    {
        if(!MainApplication.progMgr.ampInUse.features.isMultiModePortCapable() 
            && !MainApplication.progMgr.ampInUse.features.isAmpDiffInputsCapable())
        {//no alternative input source, nothing to change here
            return false;
        }
        return true;
    }
    
    /**
     * Changing the selection programmatically fires the combo box action listener, which then
     * writes a desired state unless m_inhibitGuiEvents is set.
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
     * Builds the widgets, their mnemonics, listeners and group layouts; the dummy button is not
     * created or laid out here.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        uvCmdbuttonGroup = new javax.swing.ButtonGroup();
        opModeLabel = new javax.swing.JLabel();
        opModeComboBox = new javax.swing.JComboBox();
        cmdSrcLabel = new javax.swing.JLabel();
        cmdSrcComboBox = new javax.swing.JComboBox();
        inputSrcPanel = new javax.swing.JPanel();
        singleEndedRadioButton = new javax.swing.JRadioButton();
        multiModeRadioButton = new javax.swing.JRadioButton();
        diffInputsRadioButton = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        UVConfigPanel = new javax.swing.JPanel();
        uvInputPWMRadioButton = new javax.swing.JRadioButton();
        uvInputanalogRefRadioButton = new javax.swing.JRadioButton();
        uvInputAnalogEncoderRadioButton = new javax.swing.JRadioButton();
        uvInputSerailRadioButton = new javax.swing.JRadioButton();

        opModeLabel.setDisplayedMnemonic('m');
        opModeLabel.setText("Operating Mode:");

        opModeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                opModeComboBoxActionPerformed(evt);
            }
        });

        cmdSrcLabel.setDisplayedMnemonic('r');
        cmdSrcLabel.setText("Command Source:");

        cmdSrcComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSrcComboBoxActionPerformed(evt);
            }
        });

        inputSrcPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Digital Input Source"));
        buttonGroup1.add(singleEndedRadioButton);
        singleEndedRadioButton.setMnemonic('s');
        singleEndedRadioButton.setText("High Speed Inputs");
        singleEndedRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        singleEndedRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        singleEndedRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                singleEndedRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(multiModeRadioButton);
        multiModeRadioButton.setMnemonic('p');
        multiModeRadioButton.setText("Multi-mode Port");
        multiModeRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        multiModeRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        multiModeRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                multiModeRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(diffInputsRadioButton);
        diffInputsRadioButton.setMnemonic('d');
        diffInputsRadioButton.setText("Differential Inputs");
        diffInputsRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        diffInputsRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        diffInputsRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                diffInputsRadioButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout inputSrcPanelLayout = new org.jdesktop.layout.GroupLayout(inputSrcPanel);
        inputSrcPanel.setLayout(inputSrcPanelLayout);
        inputSrcPanelLayout.setHorizontalGroup(
                inputSrcPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(inputSrcPanelLayout.createSequentialGroup().addContainerGap().add(inputSrcPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(singleEndedRadioButton).add(multiModeRadioButton).add(diffInputsRadioButton)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        inputSrcPanelLayout.setVerticalGroup(
                inputSrcPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(inputSrcPanelLayout.createSequentialGroup().add(singleEndedRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(multiModeRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(diffInputsRadioButton).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        jLabel1.setText("Operating Mode Options");

        // Only one UV button can be selected, and PWM starts selected until selectUVInputSource
        // applies the stored bits.
        UVConfigPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("UV Command Source"));
        uvCmdbuttonGroup.add(uvInputPWMRadioButton);
        uvInputPWMRadioButton.setMnemonic('I');
        uvInputPWMRadioButton.setSelected(true);
        uvInputPWMRadioButton.setText("PWM Inputs");
        uvInputPWMRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uvInputPWMRadioButtonActionPerformed(evt);
            }
        });

        uvCmdbuttonGroup.add(uvInputanalogRefRadioButton);
        uvInputanalogRefRadioButton.setMnemonic('A');
        uvInputanalogRefRadioButton.setText("Analog Reference Inputs");
        uvInputanalogRefRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uvInputanalogRefRadioButtonActionPerformed(evt);
            }
        });

        uvCmdbuttonGroup.add(uvInputAnalogEncoderRadioButton);
        uvInputAnalogEncoderRadioButton.setMnemonic('E');
        uvInputAnalogEncoderRadioButton.setText("Analog Encoder");
        uvInputAnalogEncoderRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uvInputAnalogEncoderRadioButtonActionPerformed(evt);
            }
        });

        uvCmdbuttonGroup.add(uvInputSerailRadioButton);
        uvInputSerailRadioButton.setMnemonic('N');
        uvInputSerailRadioButton.setText("Serial/Network Interface");
        uvInputSerailRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uvInputSerailRadioButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout UVConfigPanelLayout = new org.jdesktop.layout.GroupLayout(UVConfigPanel);
        UVConfigPanel.setLayout(UVConfigPanelLayout);
        UVConfigPanelLayout.setHorizontalGroup(
                UVConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(UVConfigPanelLayout.createSequentialGroup().addContainerGap().add(UVConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(uvInputPWMRadioButton).add(uvInputAnalogEncoderRadioButton).add(uvInputSerailRadioButton)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(org.jdesktop.layout.GroupLayout.TRAILING, UVConfigPanelLayout.createSequentialGroup().addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(uvInputanalogRefRadioButton).addContainerGap())
        );
        UVConfigPanelLayout.setVerticalGroup(
                UVConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(UVConfigPanelLayout.createSequentialGroup().add(uvInputPWMRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(uvInputanalogRefRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(uvInputAnalogEncoderRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(uvInputSerailRadioButton))
        );

        // Top-level layout: the title, then the mode and source rows aligned on their baselines,
        // then the input source and UV panels side by side.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(inputSrcPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(UVConfigPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(opModeLabel).add(cmdSrcLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(opModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 107, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(cmdSrcComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 204, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(jLabel1)).addContainerGap(121, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).add(24, 24, 24).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(opModeLabel).add(opModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(20, 20, 20).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(cmdSrcLabel).add(cmdSrcComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(25, 25, 25).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(inputSrcPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(UVConfigPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(41, Short.MAX_VALUE))
        );
    }



    /**
     * 32768 (0x8000) is the bit pattern that selectInputSource decodes as differential.
     */
    private void diffInputsRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    setDigitalInputSrc(32768);
}

    /**
     * 16384 (0x4000) is the pattern decoded as multi-mode; in stepper mode the encoder output is
     * set to 1, as in selectInputSource.
     */
    private void multiModeRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    setDigitalInputSrc(16384);
    if(basicSetup.isThreePhaseStepperMode())
    {
        basicSetup.setEncOutMode((short) 1); //set encoder out to diff
    }
}

    /**
     * 0 is the pattern decoded as single ended, paired with encoder output mode 0 in stepper mode.
     */
    private void singleEndedRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    setDigitalInputSrc(0);
    if(basicSetup.isThreePhaseStepperMode())
    {
        basicSetup.setEncOutMode((short) 0); //set encoder out to single ended
    }
}

    /**
     * Ignored while initGui is loading values; otherwise the current pair of combo selections is
     * written, and the input panel is rebuilt because its enable rules depend on the mode.
     */
    private void cmdSrcComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    if(m_inhibitGuiEvents)
    {
        return;
    }
    desiredStateChanged((String) opModeComboBox.getSelectedItem(), (String) cmdSrcComboBox.getSelectedItem());
    initInputSource(); //intializes input display
}

    /**
     * The command source list is rebuilt for the new mode first, so desiredStateChanged receives a
     * source that is valid for the chosen mode.
     */
    private void opModeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    if(m_inhibitGuiEvents)
    {
        return;
    }
    int prevCmdIdx = cmdSrcComboBox.getSelectedIndex();
    String selection = (String) opModeComboBox.getSelectedItem();
    updateCmdSrcOptions(cmdSrcComboBox, selection);
    desiredStateChanged(selection, (String) cmdSrcComboBox.getSelectedItem());
    initInputSource(); //intializes input display
}

    /**
     * The UV handlers pass 0 to 3, the same codes selectUVInputSource decodes from the low two
     * bits.
     */
    private void uvInputPWMRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    setUVCmdSrc(0);
}

    private void uvInputanalogRefRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    setUVCmdSrc(1);
 }

    private void uvInputAnalogEncoderRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    setUVCmdSrc(2);

}

    private void uvInputSerailRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    setUVCmdSrc(3);
}


}
