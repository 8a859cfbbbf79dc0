/*
 * Edits the operating mode, command source, digital input source and UV command source of one
 * amplifier axis, working through the shared wizard object `basicSetup`. Showing the panel calls
 * `initGui`, which reads the flash desired state, fills both combo boxes, picks fallbacks when a
 * stored value is not offered, and then sets up the two radio-button panels. `m_inhibitGuiEvents`
 * is raised during that setup so the combo-box handlers ignore the programmatic selections. User
 * changes write back immediately: combo changes go through `desiredStateChanged`, digital input
 * buttons through `setDigitalInputSrc`, and UV buttons through `setUVCmdSrc`, which also refreshes
 * which digital input buttons are enabled.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BasicSetupServoOpmode extends BasicSetupMisc {

	/**
	 * `basicSetup` must be assigned before `initComponents` and `updateIdcConfig`, which is passed
	 * the wizard's flash desired state.
	 */
	public BasicSetupServoOpmode(BasicSetupWizard bw) {
    super();
    basicSetup = bw;
    initComponents();
    updateIdcConfig(basicSetup.getFlashDesiredState());    
  }

  /**
   * Each show rebuilds the GUI from the wizard's current values, so changes made on other wizard
   * pages are picked up.
   */
  public void setVisible(boolean b) {
    if (b) {
      initGui();

      setPreferredSize(new Dimension(480, 299));
      
      // Listen for key strokes on main and input source panel
      addKeyListeners(getComponents());
      addKeyListeners(inputSrcPanel.getComponents());
    } else {
      removeKeyListeners(getComponents());
      removeKeyListeners(inputSrcPanel.getComponents());
    }
    super.setVisible(b);
  }
  
  private void initGui() {
    // `setSelectedItem` on a `JComboBox` fires its action listeners; the flag makes the combo
    // handlers return early until the end of this method.
    m_inhibitGuiEvents = true;
    
    // Operating mode options must be loaded first, because the command source list is derived from
    // the chosen mode string.
    basicSetup.initOpmodeOptions();
    GuiUtilities.setupComboBox(opModeComboBox, basicSetup.getOpmodeOptions());
    short desiredState = basicSetup.getFlashDesiredState();
    String opMode = AmplifierConstants.getOpModeFromDesiredState(desiredState);
    boolean useDefault = false;
    // An unavailable stored mode falls back to "Current"; `useDefault` then forces the first
    // command source below so the pair is written back together.
    if (!basicSetup.isOpmodeAvailable(opMode)) {
      // Current mode is not available for use.  Use default
      opMode = "Current";
      useDefault = true;
    }
    // `cmdOptions[0]` is read whenever a default is needed, so this list must hold at least one
    // entry in that case.
    String cmdOptions[] = adjustCommandSourceOptions(basicSetup.getCmdSrcOptions(opMode), axisNumber);
    GuiUtilities.setupComboBox(cmdSrcComboBox, cmdOptions);
    
    // A pseudo desired state replaces `desiredState` only for the command source lookup; `opMode`
    // was already derived from the flash value.
    if (MainApplication.progMgr.ampInUse.localHostConfig[axisNumber].isPseudoDesiredStateSet()) {
      desiredState = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 5);
    }
    String cmdSrc = getCmdSourceFromDesiredState(desiredState);
    if (!isCmdSrcAvailable(cmdOptions, cmdSrc)) {
			// Current command source is not available for use.  Use default
      useDefault = true;
		}
    // When either value fell back, `desiredStateChanged` stores the mode and first command source
    // before they are displayed.
    if (useDefault) {
      cmdSrc = cmdOptions[0];
      desiredStateChanged(opMode, cmdSrc);
    }
    opModeComboBox.setSelectedItem(opMode);
    cmdSrcComboBox.setSelectedItem(cmdSrc);
    initInputSource();
    initUVCmdSource();
    // Both radio panels were set up above while events were inhibited.
    m_inhibitGuiEvents = false;
  }
  
  /**
   * Get command source
   * Doesn't use standard initial "Slave" option for single axis dual-loop amps.
   */
  private String getCmdSourceFromDesiredState(short desiredState) {
    // The raw source depends on the desired state, the PWM input configuration and the hardware
    // type.
    String cmdSrc = AmplifierConstants.getCmdSourceFromDesiredState(desiredState, 
        basicSetup.getPwmInputCfg(), basicSetup.getHardwareType());
    // Single-axis IDC-capable amps keep the plain "Slave" string; every other amp gets the
    // axis-specific text from `getSlaveString`, so the value matches the entries of the adjusted
    // option list.
    if (MainApplication.progMgr.ampInUse.features.getAxisCount() == 1 && MainApplication.progMgr.ampInUse.features.isAmpIdcCapable()) {
      return cmdSrc;
    }
    return cmdSrc.equals("Slave") ? getSlaveString(axisNumber) : cmdSrc;
  }

	/**
	 * Case-insensitive linear search; an empty `options` array returns false, which makes
	 * `initGui` use the default source.
	 */
	private boolean isCmdSrcAvailable(String[] options, String cmdSrc) {
		for (int i = 0; i < options.length; i++) {
			if (options[i].compareToIgnoreCase(cmdSrc) == 0) {
				return true;
			}
		}
		return false;
	}
    
  private void initInputSource(){
    // The panel is offered only when the amp has a multi-mode port or differential inputs.
    if (!isInputSrcAvailable()) {
      inputSrcPanel.setVisible(false);
    } else {
      // Motor encoder code 24 relabels the same panel as a tertiary encoder input.
      String title =  basicSetup.getMotorEncoder() == 24 ?
          "Tertiary Encoder Input" : "Digital Input Source";
      inputSrcPanel.setBorder(BorderFactory.createTitledBorder(title));
      inputSrcPanel.setVisible(true);
      // Make sure unavailable options are invisible
      diffInputsRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isAmpDiffInputsCapable());
      multiModeRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isMultiModePortCapable());
      updateDigitalInputSource();
      // A stored multi-mode selection that is no longer allowed is reset to the single-ended value
      // 0 and then reselected from the configuration.
      if (!isMultiModeEnabled() && multiModeRadioButton.isSelected()) {
        setDigitalInputSrc(0);
        selectInputSource();
      }    	
    }
  }
  
  /**
   * Enable relevant digital input source options
   */
  private void updateDigitalInputSource() {
    // Also reached from `setUVCmdSrc`, so it does nothing while the panel is hidden.
    if (!inputSrcPanel.isVisible()){
      return;
    }
    // Differential follows `isInputSourceEnabled`, multi-mode follows `isMultiModeEnabled`, and
    // single-ended stays enabled.
    boolean inputSourceEnabled = isInputSourceEnabled();
    boolean multiModeEnabled = isMultiModeEnabled();
    boolean singleEndedEnabled = true;
    diffInputsRadioButton.setEnabled(inputSourceEnabled);
    multiModeRadioButton.setEnabled(multiModeEnabled);
    singleEndedRadioButton.setEnabled(singleEndedEnabled);
    if (!inputSourceEnabled && !multiModeEnabled && !singleEndedEnabled){
      // Input source is not available for use so clear it
      digitalInputSourceButtonGroup.clearSelection();
      setDigitalInputSrc(0);
    } else {
    	selectInputSource();
    }
  }

  /**
   * The UV panel is hidden unless `isUvCmdSrcAvailable` holds; otherwise buttons are enabled per
   * feature and the stored source is selected.
   */
  private void initUVCmdSource() {
    if (!isUvCmdSrcAvailable()) {
      UVConfigPanel.setVisible(false);
    } else {
      UVConfigPanel.setVisible(true);
      uvConfigSetAvailableOptions();
      selectUVInputSource();
    }
  }
  
  /**
   * PWM and serial buttons are left enabled; only the analog encoder and analog reference buttons
   * depend on amp features.
   */
  private void uvConfigSetAvailableOptions() {
		uvInputAnalogEncoderRadioButton.setEnabled(MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported());
		uvInputAnalogRefRadioButton.setEnabled(MainApplication.progMgr.ampInUse.features.isAmp2AnalogRefPinsCapable());
  }
  
  /**
   * Reads the flash desired state, so a pseudo desired state does not affect whether the UV panel
   * appears.
   */
  private boolean isUvCmdSrcAvailable() {
    return basicSetup.getFlashDesiredState() == 5 &&	MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable();
  }
  
  private void selectUVInputSource(){
    int setup = basicSetup.getUVComdConfig();
    // Only the low two bits hold the UV command source; for example a configuration of 6 masks to
    // 2 and selects the analog encoder button.
    setup &= 3;
    switch (setup) {
      case 1:
        uvInputAnalogRefRadioButton.setSelected(true);
        break;
        
      case 2:
        uvInputAnalogEncoderRadioButton.setSelected(true);
        break;
        
      case 3:
        uvInputSerailRadioButton.setSelected(true);
        break;
        
      default:
        uvInputPWMRadioButton.setSelected(true);
        break;
      }
  }
  
  /**
   * Multi-mode is not offered with encoder code 24, or when motor or load feedback already uses
   * the secondary multi-mode port.
   */
  private boolean isMultiModeEnabled() {    
    return basicSetup.getMotorEncoder() != 24 
        && !basicSetup.isMotorOrLoadFeedbackOnSecondaryMultimodePort();
  }

  /**
   * `setSelected` does not fire a button's action listener, so this only updates the display and,
   * in three-phase stepper mode, the encoder output mode.
   */
  private void selectInputSource() {
    short pwmCfg = basicSetup.getPwmInputCfg();
    // The source is held in bits 14 and 15 of the PWM input configuration. Sign extension of the
    // short does not matter after masking: 0x8005 gives 32768 (differential), 0x4000 gives 16384
    // (multi-mode).
    switch (pwmCfg & 0xc000) {
      case 0:
        singleEndedRadioButton.setSelected(true);
				// In stepper mode single-ended pairs with encoder output mode 0, and multi-mode
				// below pairs with 1.
				if (basicSetup.isThreePhaseStepperMode()) {
					basicSetup.setEncOutMode((short) 0);
				}
        break;
        
      case 16384:
        multiModeRadioButton.setSelected(true);
				if (basicSetup.isThreePhaseStepperMode()) {
					basicSetup.setEncOutMode((short) 1);
				}
        break;
        
      // The differential value is checked against extra settings before its button is selected;
      // the encoder output mode is left unchanged here.
      case 32768:
        checkDiffAdditionalSettings();
        break;
        
      // Reached only when both bits are set (49152), shown as single-ended.
      default:
        singleEndedRadioButton.setSelected(true);
        break;
    }
  }

  /**
   * Only the displayed selection changes here; no configuration value is written.
   */
  private void checkDiffAdditionalSettings() {
    JRadioButton toSelect;
    // On amps that need the extra setting, differential is shown only when bit 8 (0x100) of the
    // pull-up resistor value is set; otherwise single-ended is shown.
    if (!MainApplication.progMgr.ampInUse.features.needDifflnputAdditionalSetting()) {
      toSelect = diffInputsRadioButton;
    } else if ((basicSetup.getPullUpResistor() & 0x100)
        == 256) {
      toSelect = diffInputsRadioButton;
    } else {
      toSelect = singleEndedRadioButton;
    }
    // If the chosen button is disabled, multi-mode is tried next; if that is disabled too, no
    // button is left selected.
    if (toSelect.isEnabled()) {
      toSelect.setSelected(true);
    } else if (multiModeRadioButton.isEnabled()) {
      multiModeRadioButton.setSelected(true);
    } else {
      digitalInputSourceButtonGroup.clearSelection();      
    }
  }
  
  /**
   * True when the desired state is 5, the amp is UV-capable, and the UV source bits are anything
   * but the PWM value 0.
   */
  private boolean isDigitalInputSourceEnabled(short desiredState) {
    return (desiredState == 5 &&	MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable() 
        && (basicSetup.getUVComdConfig() & 3) != 0);
  }

  /**
   * `newSource` is expected to be 0 to 3. For example a stored 6 is cleared to 4 and ORed with 1
   * to give 5.
   */
  private void setUVCmdSrc(int newSource) {
    // Replace the command source bits, keeping the other bits
    int val = basicSetup.getUVComdConfig();
    val &= ~3;
    val |= newSource;
    basicSetup.setUVComdConfig(val);
    // The UV source feeds `isInputSourceEnabled`, so the digital input buttons are re-enabled or
    // disabled right after each UV change.
    updateDigitalInputSource();
  }

  /**
   * Decides whether the differential button is enabled. The first matching rule wins, in the order
   * written.
   */
  private boolean isInputSourceEnabled(){
    if (basicSetup.getMotorEncoder() == 24){
      // Tertiary encoder always needs to be enabled
      return true;
    }
    
    // Indexer/CVM, camming and digital position input states always enable the input source.
    short desiredState = basicSetup.getFlashDesiredState();
    if (AmplifierConstants.isDesiredStateIndexerCVM(desiredState)
        || AmplifierConstants.isDesiredStateCamming(desiredState)
        || AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState)) {
     return true;
    } else if (isDigitalInputSourceEnabled(desiredState)) {
      return false;
    } else if (AmplifierConstants.isDesiredStatePWM(desiredState)
        && isCurrentOrVelocity(desiredState)
        && (MainApplication.progMgr.ampInUse.isAmpType8367()
        || MainApplication.progMgr.ampInUse.isAmpTypeARM()
        || MainApplication.progMgr.ampInUse.isAmpTypePlus())) {
     // PWM current or velocity modes enable it only on 8367, ARM or Plus amp types.
     return true;
    }
    return false;
  }
  
  private boolean isInputSrcAvailable(){
    return MainApplication.progMgr.ampInUse.features.isMultiModePortCapable() || MainApplication.progMgr.ampInUse.features.isAmpDiffInputsCapable();
  }	

  /**
   * Shared by the button's action and focus handlers. Writes the multi-mode value 16384 and, in
   * stepper mode, encoder output mode 1.
   */
  private void multiModeRadioButtonActionPerformed() {
    setDigitalInputSrc(16384);
    if (basicSetup.isThreePhaseStepperMode()) {
      basicSetup.setEncOutMode((short) 1);
    }
  }
  
  /**
   * Shared by the button's action and focus handlers. Writes the single-ended value 0 and, in
   * stepper mode, encoder output mode 0.
   */
  private void singleEndedRadioButton_ActionPerformed() {
    setDigitalInputSrc(0);
    if (basicSetup.isThreePhaseStepperMode())
      basicSetup.setEncOutMode((short) 0);
  }

  /**
   * Builds every widget, wires each radio button's action and focus events to the handlers below,
   * and lays out the panels with the swing-layout `GroupLayout`. It must run before `initGui`,
   * which relies on these fields.
   */
  private void initComponents() {
    digitalInputSourceButtonGroup = new ButtonGroup();
    uvCmdbuttonGroup = new ButtonGroup();
    opModeLabel = new JLabel();
    opModeComboBox = new JComboBox<String>();
    cmdSrcLabel = new JLabel();
    cmdSrcComboBox = new JComboBox<String>();
    inputSrcPanel = new JPanel();
    singleEndedRadioButton = new JRadioButton();
    multiModeRadioButton = new JRadioButton();
    diffInputsRadioButton = new JRadioButton();
    jLabel1 = new JLabel();
    UVConfigPanel = new JPanel();
    uvInputPWMRadioButton = new JRadioButton();
    uvInputAnalogRefRadioButton = new JRadioButton();
    uvInputAnalogEncoderRadioButton = new JRadioButton();
    uvInputSerailRadioButton = new JRadioButton();

    opModeLabel.setDisplayedMnemonic('m');
    opModeLabel.setText("Operating Mode:");

    opModeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        opModeComboBoxActionPerformed(evt);
      }
    });

    cmdSrcLabel.setDisplayedMnemonic('r');
    cmdSrcLabel.setText("Command Source:");

    cmdSrcComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdSrcComboBoxActionPerformed(evt);
      }
    });

    // This title is replaced in `initInputSource` when encoder code 24 is in use.
    inputSrcPanel.setBorder(BorderFactory.createTitledBorder("Digital Input Source"));
    digitalInputSourceButtonGroup.add(singleEndedRadioButton);
    singleEndedRadioButton.setMnemonic('s');
    singleEndedRadioButton.setText("High Speed Inputs");
    singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    singleEndedRadioButton.setMargin(new Insets(0, 0, 0, 0));
    singleEndedRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        singleEndedRadioButtonFocusGained(evt);
      }
    });
    singleEndedRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        singleEndedRadioButtonActionPerformed(evt);
      }
    });

    digitalInputSourceButtonGroup.add(multiModeRadioButton);
    multiModeRadioButton.setMnemonic('p');
    multiModeRadioButton.setText("Multi-mode Port");
    multiModeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    multiModeRadioButton.setMargin(new Insets(0, 0, 0, 0));
    multiModeRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        multiModeRadioButtonFocusGained(evt);
      }
    });
    multiModeRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        multiModeRadioButtonActionPerformed(evt);
      }
    });

    digitalInputSourceButtonGroup.add(diffInputsRadioButton);
    diffInputsRadioButton.setMnemonic('d');
    diffInputsRadioButton.setText("Differential Inputs");
    diffInputsRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    diffInputsRadioButton.setMargin(new Insets(0, 0, 0, 0));
    diffInputsRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        diffInputsRadioButtonFocusGained(evt);
      }
    });
    diffInputsRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        diffInputsRadioButtonActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout inputSrcPanelLayout = new org.jdesktop.layout.GroupLayout(inputSrcPanel);
    inputSrcPanel.setLayout(inputSrcPanelLayout);
    inputSrcPanelLayout.setHorizontalGroup(
      inputSrcPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(inputSrcPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(inputSrcPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(singleEndedRadioButton)
          .add(multiModeRadioButton)
          .add(diffInputsRadioButton))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    inputSrcPanelLayout.setVerticalGroup(
      inputSrcPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(inputSrcPanelLayout.createSequentialGroup()
        .add(singleEndedRadioButton)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(multiModeRadioButton)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(diffInputsRadioButton)
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Style 1 is `Font.BOLD`.
    jLabel1.setFont(new Font("Dialog", 1, 16));
    jLabel1.setText("Operating Mode Options");

    UVConfigPanel.setBorder(BorderFactory.createTitledBorder("UV Command Source"));
    uvCmdbuttonGroup.add(uvInputPWMRadioButton);
    uvInputPWMRadioButton.setMnemonic('I');
    // PWM is preselected, matching the default branch of `selectUVInputSource`.
    uvInputPWMRadioButton.setSelected(true);
    uvInputPWMRadioButton.setText("PWM Inputs");
    uvInputPWMRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        uvInputPWMRadioButtonFocusGained(evt);
      }
    });
    uvInputPWMRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        uvInputPWMRadioButtonActionPerformed(evt);
      }
    });

    uvCmdbuttonGroup.add(uvInputAnalogRefRadioButton);
    uvInputAnalogRefRadioButton.setMnemonic('A');
    uvInputAnalogRefRadioButton.setText("Analog Reference Inputs");
    uvInputAnalogRefRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        uvInputAnalogRefRadioButtonFocusGained(evt);
      }
    });
    uvInputAnalogRefRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        uvInputAnalogRefRadioButtonActionPerformed(evt);
      }
    });

    uvCmdbuttonGroup.add(uvInputAnalogEncoderRadioButton);
    uvInputAnalogEncoderRadioButton.setMnemonic('E');
    uvInputAnalogEncoderRadioButton.setText("Analog Encoder");
    uvInputAnalogEncoderRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        uvInputAnalogEncoderRadioButtonFocusGained(evt);
      }
    });
    uvInputAnalogEncoderRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        uvInputAnalogEncoderRadioButtonActionPerformed(evt);
      }
    });

    uvCmdbuttonGroup.add(uvInputSerailRadioButton);
    uvInputSerailRadioButton.setMnemonic('N');
    uvInputSerailRadioButton.setText("Serial/Network Interface");
    uvInputSerailRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        uvInputSerailRadioButtonFocusGained(evt);
      }
    });
    uvInputSerailRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        uvInputSerailRadioButtonActionPerformed(evt);
      }
    });

    // In the horizontal layout, the analog reference button is placed in its own trailing-aligned
    // row, separate from the other three UV buttons.
    org.jdesktop.layout.GroupLayout UVConfigPanelLayout = new org.jdesktop.layout.GroupLayout(UVConfigPanel);
    UVConfigPanel.setLayout(UVConfigPanelLayout);
    UVConfigPanelLayout.setHorizontalGroup(
      UVConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(UVConfigPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(UVConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(uvInputPWMRadioButton)
          .add(uvInputAnalogEncoderRadioButton)
          .add(uvInputSerailRadioButton))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .add(org.jdesktop.layout.GroupLayout.TRAILING, UVConfigPanelLayout.createSequentialGroup()
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(uvInputAnalogRefRadioButton)
        .addContainerGap())
    );
    UVConfigPanelLayout.setVerticalGroup(
      UVConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(UVConfigPanelLayout.createSequentialGroup()
        .add(uvInputPWMRadioButton)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(uvInputAnalogRefRadioButton)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(uvInputAnalogEncoderRadioButton)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(uvInputSerailRadioButton))
    );

    // Places the title, then the two labelled combo boxes, then the digital input and UV panels
    // side by side.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .add(inputSrcPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(18, 18, 18)
            .add(UVConfigPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(opModeLabel)
              .add(cmdSrcLabel))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(opModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 107, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(cmdSrcComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 204, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
          .add(jLabel1))
        .addContainerGap(121, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel1)
        .add(24, 24, 24)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(opModeLabel)
          .add(opModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(20, 20, 20)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(cmdSrcLabel)
          .add(cmdSrcComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(25, 25, 25)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(inputSrcPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(UVConfigPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(41, Short.MAX_VALUE))
    );
  }
  
  /**
   * Writes the differential value 32768 without the pull-up check that
   * `checkDiffAdditionalSettings` uses for display.
   */
  private void diffInputsRadioButtonActionPerformed(ActionEvent evt) {    
    setDigitalInputSrc(32768);
  }

  private void multiModeRadioButtonActionPerformed(ActionEvent evt) {    
    multiModeRadioButtonActionPerformed();
  }

  private void singleEndedRadioButtonActionPerformed(ActionEvent evt) {   
    singleEndedRadioButton_ActionPerformed();
  }

  /**
   * Ignored during `initGui`. Otherwise the current pair is stored, and the input source panel is
   * rebuilt because its enablement depends on the desired state.
   */
  private void cmdSrcComboBoxActionPerformed(ActionEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    desiredStateChanged((String) opModeComboBox.getSelectedItem(), (String) cmdSrcComboBox.getSelectedItem());
    initInputSource();
  }

  private void opModeComboBoxActionPerformed(ActionEvent evt) {    
    if (m_inhibitGuiEvents) {
      return;
    }
    String opMode = (String) opModeComboBox.getSelectedItem();
    // The command source list is refreshed before the selected source is read, so the stored pair
    // uses a source valid for the new mode.
    updateCmdSrcOptions(cmdSrcComboBox, opMode);
    desiredStateChanged(opMode, (String) cmdSrcComboBox.getSelectedItem());
    initInputSource();
  }

  /**
   * Each UV handler passes the value that `selectUVInputSource` maps back to that button: PWM 0,
   * analog reference 1, analog encoder 2, serial 3.
   */
  private void uvInputPWMRadioButtonActionPerformed(ActionEvent evt) {
    setUVCmdSrc(0);
  }

  private void uvInputAnalogRefRadioButtonActionPerformed(ActionEvent evt) {
    setUVCmdSrc(1);
  }

  private void uvInputAnalogEncoderRadioButtonActionPerformed(ActionEvent evt) {
    setUVCmdSrc(2);
  }

  private void uvInputSerailRadioButtonActionPerformed(ActionEvent evt) {
    setUVCmdSrc(3);
  }

  /**
   * Gaining focus writes the same value as clicking the button, so moving through the buttons with
   * the keyboard also updates the configuration.
   */
  private void singleEndedRadioButtonFocusGained(FocusEvent evt) {  
    singleEndedRadioButton_ActionPerformed();
  }

  private void multiModeRadioButtonFocusGained(FocusEvent evt) {    
    multiModeRadioButtonActionPerformed();
  }

  /**
   * Focus on the differential button stores 32768 just as a click does.
   */
  private void diffInputsRadioButtonFocusGained(FocusEvent evt) {    
    setDigitalInputSrc(32768);
  }

  /**
   * The UV focus handlers store the same 0 to 3 values as their matching action handlers.
   */
  private void uvInputPWMRadioButtonFocusGained(FocusEvent evt) {
    setUVCmdSrc(0);
  }

  private void uvInputAnalogRefRadioButtonFocusGained(FocusEvent evt) {
    setUVCmdSrc(1);
  }

  private void uvInputSerailRadioButtonFocusGained(FocusEvent evt) {
    setUVCmdSrc(3);
  }

  private void uvInputAnalogEncoderRadioButtonFocusGained(FocusEvent evt) {
    setUVCmdSrc(2);
  }
  
  private JPanel UVConfigPanel;
  private JLabel cmdSrcLabel;
  private JComboBox<String> cmdSrcComboBox;
  private JLabel jLabel1;
  private JLabel opModeLabel;
  private JComboBox<String> opModeComboBox;
  private JPanel inputSrcPanel;
  private JRadioButton singleEndedRadioButton;
  private JRadioButton multiModeRadioButton;
  private JRadioButton diffInputsRadioButton;
  private JRadioButton uvInputPWMRadioButton;
  private JRadioButton uvInputAnalogRefRadioButton;
  private JRadioButton uvInputAnalogEncoderRadioButton;
  private JRadioButton uvInputSerailRadioButton;
  /**
   * Makes the three digital input buttons mutually exclusive; `clearSelection` is used when none
   * of them can be shown as selected.
   */
  private ButtonGroup digitalInputSourceButtonGroup;
  /**
   * Makes the four UV source buttons mutually exclusive, and each one maps to one value of the low
   * two UV configuration bits.
   */
  private ButtonGroup uvCmdbuttonGroup;
}
