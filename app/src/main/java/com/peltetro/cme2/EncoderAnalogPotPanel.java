package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import javax.swing.JRadioButton;

/**
 * Extension of base class to handle the analog potentiometer encoder type.
 * 
 * Various configuration options are shown and can be altered.
 * Some appear only when a linear encoder is entered.
 */
public class EncoderAnalogPotPanel extends BasicSetupEncResPanel {
    
    //==========================================================================
    // Static data
    
    //Strings to display depending on whether the encoder is rotary or linear
    private static final String ROTARY_COUNTS_LABEL = "Counts per Revolution:";
    private static final String ROTARY_COUNTS_TOOLTIP = "Used to set the scaling to convert from analog voltage to encoder counts and phase angle";
    private static final String LINEAR_COUNTS_LABEL = "Counts:";
    private static final String LINEAR_COUNTS_TOOLTIP = "Used to set the scaling to convert from analog voltage to encoder counts";

    //==========================================================================
    // Data members
    
    private short countsParamId;    //Parameter id for configuring counts
    private String encoderCounts;   //Last used counts to compare if changed
    
    private boolean analogSineInput;
    private boolean linear;

    private final JRadioButton[] encUnitRadioButtons;
    
    //========================================================================== 
    /**
     * Basic constructor
     * @param wizard       basic setup wizard embedding this panel
     * @param motorEnc     true is for motor encoder, false for load encoder
     */
    public EncoderAnalogPotPanel(BasicSetupWizard wizard, boolean motorEnc) {
        super(wizard, motorEnc);
        
        initComponents();
        
        // The order is um, nm, mm so that each index matches the unit code passed to
        // handleUnitsChange (um 0, nm 1, mm 2), and init indexes this array with the stored unit
        // code. The array is built after initComponents because the buttons are null until then.
        encUnitRadioButtons = new JRadioButton[] {umRadioButton, nmRadioButton, mmRadioButton};
    }
    
    //========================================================================== 
    /**
     * Overridden method to initialize GUI display when it initially becomes
     * active.
     * @param isVisible true if it becomes visible
     */
    @Override
    public void setVisible(boolean isVisible) {
        
        // init runs before the panel is shown, so the fields are reloaded from the current setup
        // each time it becomes visible. Hiding does not reload.
        if (isVisible) {
            init();
        }

        super.setVisible(isVisible);
    }
    
    //========================================================================== 
    /**
     * Need to adjust the title because overrides the common one for encoder
     * panels.
     * @param title new title for the panel
     */
    @Override
    public void setTitle(String title) {
        // This sets this panel's own title label, replacing the "Motor Feedback" text set in
        // initComponents.
        titleLabel.setText(title);
    }
 
    //========================================================================== 
    /**
     * Initialize the GUI display from the current setup values.
     */
    private void init() {
        // This is read again on every show, so the capability and parameter checks use the amp
        // currently in use.
        ampInUse = MainApplication.progMgr.ampInUse;
        
        //Need this true to keep from sending out GUI change commands
        //while reconciling the settings to the GUI!
        m_inhibitGuiEvents = true;
        
        //Load the general information
        if (motorEncoder) {
            linear = basicSetup.isMotorLinear();
            // This parameter id's min and max bound the counts entry in handleCountsChange; the
            // load branch uses its own id.
            countsParamId = 98;
            options = basicSetup.getMotorEncoderOptions();
        }
        else {
            linear = basicSetup.isLoadEncLinear();
            countsParamId = 91;
            options = basicSetup.getLoadEncoderOptions();
        }
        
        boolean isAnalogSineInputCapable = ampInUse.features.isAnalogPotEncoderSineInputCapable();
        
        // Bit 0 of the encoder options selects analog sine input. The other bits are kept as read
        // and written back unchanged by handleInputChange.
        analogSineInput = (options & 1) == 1;
        
        //If not capable and yet the options say it is then need to adjust
        analogSineRadioButton.setEnabled(true);
        if (!isAnalogSineInputCapable) {
            if (analogSineInput) {
                analogSineInput = false;
                // The no-argument handler does not check m_inhibitGuiEvents, so the cleared sine
                // bit is still written back to the setup here. Stored options then no longer ask
                // for sine input on an amp that cannot use it.
                handleInputChange();    //Fixes it
            }
            // Disabled so that sine input cannot be chosen on an amp without that capability.
            analogSineRadioButton.setEnabled(false);
        }
        
        if (analogSineInput)    analogSineRadioButton.setSelected(true);    
        else                    analogRefRadioButton.setSelected(true);    
            
        // Linear load encoders get the linear counts label but no resolution or unit fields.
        boolean linearMotorEncoder = linear && motorEncoder;
        
        //Show or hide resolution ONLY if this is a linear motor encoder.
        resolutionLabel.setVisible(linearMotorEncoder);
        resolutionTextField.setVisible(linearMotorEncoder);
        umRadioButton.setVisible(linearMotorEncoder);
        mmRadioButton.setVisible(linearMotorEncoder);
        nmRadioButton.setVisible(linearMotorEncoder);
        
        //Adjust the counts elements according to whether linear or not
        countsLabel.setText(linear ? LINEAR_COUNTS_LABEL : ROTARY_COUNTS_LABEL);
        countsTextField.setToolTipText(linear ? LINEAR_COUNTS_TOOLTIP : ROTARY_COUNTS_TOOLTIP);
        
        // This is kept as text so handleCountsChange can detect edits by comparing strings. The
        // same field shows the motor's counts value or the load's resolution value.
        encoderCounts = Integer.toString(motorEncoder ? basicSetup.getMotorEncCounts() : basicSetup.getLoadEncResolution());
        countsTextField.setText(encoderCounts);
         
        //Only setup for units if it's a linear motor encoder
        if (linearMotorEncoder) {
            // resolutionParamId is only assigned for a linear motor encoder, the only case where
            // the resolution field is shown.
            resolutionParamId = 99;

            encUnits = basicSetup.getEncoderUnits();
            // This indexes by the stored unit code, so the code must be 0, 1 or 2; any other value
            // throws ArrayIndexOutOfBoundsException.
            encUnitRadioButtons[encUnits].setSelected(true);
            encResolutionUnits = Unit.getEncResUnits(encUnits);

            //Show the resolution with 2 digits
            encResolution = MyDouble.toString(basicSetup.getMotorEncResolution(), 2);
            resolutionTextField.setText(encResolution);
        }
        
        // Events are handled again only after all fields have been loaded.
        m_inhibitGuiEvents = false;    
    }
    
    //==========================================================================
    // Support routines for handling changes
    
    /**
     * Isolated handling for input type change.  Used to consolidate use by
     * action and focus events that do same thing.
     * @param isSineInput true if is input type for sine
     */
    private void handleInputChange(boolean isSineInput) {
        //Compare it to the latest and only handle it if actually changed
        //and while not processing other events
        if (m_inhibitGuiEvents || (isSineInput == analogSineInput)) {
            // Each button's action and focus-gained events both call this, so a second call for
            // the same choice stops here and the setup is written once.
            return;
        }
        
        // Events are inhibited while the setup is updated so that nothing raised by the update
        // re-enters these handlers.
        m_inhibitGuiEvents = true;
        analogSineInput = isSineInput;
        handleInputChange();
        m_inhibitGuiEvents = false;
    }
    
    /**
     * Completes processing of an input change.
     */
    private void handleInputChange() {
        // Only bit 0 changes. For example, options 6 becomes 7 when sine is selected, and 7
        // becomes 6 when reference is selected.
        if (analogSineInput)   options |=  1;
        else                   options &= ~1;
        
        if (motorEncoder) {
            basicSetup.setMotorEncoderOptions(options);
        }
        else {
            basicSetup.setLoadEncoderOptions(options);
        }
        basicSetup.setupCmdOptions();
     }

    /**
     * Handles change of the counts.  Here the caller intercepts the event
     * discretely because we need to know whether it was changed successfully
     * or not.
     * @return true if the value was accepted or unchanged
     */
    private boolean handleCountsChange() {
        // Unchanged text returns true. A repeat call, such as the focus-lost raised by
        // transferFocus after Enter, therefore does nothing more.
        if (m_inhibitGuiEvents || countsTextField.getText().equals(encoderCounts)) {
            return true;
        }
       
        //Make sure valid before storing it
        int minVal  = Integer.parseInt(ampInUse.getParameterMinValue(countsParamId, (short)0));
        int maxVal  = Integer.parseInt(ampInUse.getParameterMaxValue(countsParamId, (short)0));
         
        int userVal = 0;
        boolean valid = false;
        
        try {
            // Text that is not a plain int throws here and counts as invalid. This includes empty
            // text, surrounding spaces and values beyond int range.
            userVal = Integer.parseInt(countsTextField.getText());  
            // Both limits are inclusive. With limits of 1 and 100, both 1 and 100 are accepted and
            // 101 is not.
            valid = (minVal <= userVal) && (maxVal >= userVal);
        }
        catch (NumberFormatException e) {
            //Invalid is all
        }
         
        // This is set before the warning dialog can open, so a focus-lost event on the counts
        // field while the dialog is up returns early instead of validating again.
        m_inhibitGuiEvents = true;
         
        //Value is stored here if valid, otherwise
        //display warning message and leave with false
        if (valid) {
            // The parsed number is stored, not the typed text, so "0512" is shown back as "512".
            encoderCounts = Integer.toString(userVal);
            if (motorEncoder) {
                basicSetup.setMotorEncCounts(userVal);
            }
            else {
                basicSetup.setLoadEncResolution(userVal);
            }
        }
        else {
            CmeMsgBox.displayWarningDialog(String.format("Integer values in range %s to %s only", minVal, maxVal),
                    "Parameter Error");
        }
        
        // On rejection this restores the last accepted value, so the field does not keep showing a
        // value that was not stored.
        countsTextField.setText(encoderCounts);  //Show stored value or original
        m_inhibitGuiEvents = false;
       
        return valid;
    }

        
    /**
     * Handler for encoder resolution change
     * @return boolean - true if successfully processed 
     */
    private boolean handleResolutionChange() {
    	if ((!m_inhibitGuiEvents) && (!resolutionTextField.getText().equals(encResolution))) {
    		// The base class handles the resolution change only when events are not inhibited and
    		// the text differs from the last shown value.
    		return handleResolutionChange(resolutionTextField);
    	}
    	return true;
    }
   
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        inputTypeButtonGroup = new javax.swing.ButtonGroup();
        encUnitButtonGroup = new javax.swing.ButtonGroup();
        titleLabel = new javax.swing.JLabel();
        inputTypePanel = new javax.swing.JPanel();
        analogRefRadioButton = new javax.swing.JRadioButton();
        analogSineRadioButton = new javax.swing.JRadioButton();
        countsLabel = new javax.swing.JLabel();
        countsTextField = new javax.swing.JTextField();
        resolutionLabel = new javax.swing.JLabel();
        resolutionTextField = new javax.swing.JTextField();
        mmRadioButton = new javax.swing.JRadioButton();
        umRadioButton = new javax.swing.JRadioButton();
        nmRadioButton = new javax.swing.JRadioButton();

        titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");

        inputTypePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Input Type"));

        inputTypeButtonGroup.add(analogRefRadioButton);
        analogRefRadioButton.setText("+/-10V Analog reference");
        analogRefRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                analogRefRadioButtonFocusGained(evt);
            }
        });
        analogRefRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analogRefRadioButtonActionPerformed(evt);
            }
        });

        inputTypeButtonGroup.add(analogSineRadioButton);
        analogSineRadioButton.setText("Analog sine");
        analogSineRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                analogSineRadioButtonFocusGained(evt);
            }
        });
        analogSineRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analogSineRadioButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout inputTypePanelLayout = new javax.swing.GroupLayout(inputTypePanel);
        inputTypePanel.setLayout(inputTypePanelLayout);
        inputTypePanelLayout.setHorizontalGroup(
            inputTypePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputTypePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputTypePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(analogRefRadioButton)
                    .addComponent(analogSineRadioButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        inputTypePanelLayout.setVerticalGroup(
            inputTypePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, inputTypePanelLayout.createSequentialGroup()
                .addComponent(analogRefRadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(analogSineRadioButton))
        );

        countsLabel.setText("Counts per Rev:");

        countsTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        countsTextField.setToolTipText("");
        // Tab from counts lands on the reference button, whose focus-gained handler applies the
        // reference input type only when that button is selected.
        countsTextField.setNextFocusableComponent(analogRefRadioButton);
        countsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });
        countsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });

        resolutionLabel.setText("Resolution:");

        resolutionTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        resolutionTextField.setToolTipText("Distance per 1V of Analog Input");
        resolutionTextField.setNextFocusableComponent(mmRadioButton);
        resolutionTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                resolutionTextFieldFocusLost(evt);
            }
        });
        resolutionTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resolutionTextFieldActionPerformed(evt);
            }
        });

        encUnitButtonGroup.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                mmRadioButtonFocusGained(evt);
            }
        });
        mmRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mmRadioButtonActionPerformed(evt);
            }
        });

        encUnitButtonGroup.add(umRadioButton);
        umRadioButton.setText("um");
        umRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                umRadioButtonFocusGained(evt);
            }
        });
        umRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                umRadioButtonActionPerformed(evt);
            }
        });

        encUnitButtonGroup.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nmRadioButtonFocusGained(evt);
            }
        });
        nmRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nmRadioButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(countsLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(countsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(resolutionLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(resolutionTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(mmRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(umRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(nmRadioButton))
                    .addComponent(inputTypePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTypePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(countsLabel)
                    .addComponent(countsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(mmRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(umRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(nmRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(resolutionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(resolutionTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(18, Short.MAX_VALUE))
        );
    }

    private void analogRefRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        handleInputChange(false);
    }                                                    

    /**
     * Focus applies the reference input type only when this button is selected.
     */
    private void analogRefRadioButtonFocusGained(java.awt.event.FocusEvent evt) {                                                 
        if (analogRefRadioButton.isSelected()) {
            handleInputChange(false);
        }
    }                                                

    private void analogSineRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        handleInputChange(true);
    }                                                     

    /**
     * Focus applies the sine input type only when this button is selected.
     */
    private void analogSineRadioButtonFocusGained(java.awt.event.FocusEvent evt) {                                                  
        if (analogSineRadioButton.isSelected()) {
            handleInputChange(true);
        }
    }                                                 
/**
 * Keeps the focus if the value was not accepted
 * @param evt Encoder Resolution focus lost event
 */
    private void resolutionTextFieldFocusLost(java.awt.event.FocusEvent evt) {                                              
    	// Focus returns to the field until the value is accepted, so an invalid resolution cannot
    	// be left behind.
    	if (!handleResolutionChange()) {
    		resolutionTextField.requestFocus();
    	}
    }                                             

    private void resolutionTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                    
    	// Enter moves on only when the value is accepted; a rejected value keeps focus in the
    	// field.
    	if (handleResolutionChange()) {
    		resolutionTextField.transferFocus();
    	}
    }                                                   

    /**
    * Handles change of the encoder units for resolution.
    * @param evt EncoderUnit focus gained event
    */    
    private void mmRadioButtonFocusGained(java.awt.event.FocusEvent evt) {                                          
       // Unit code 2 is mm, matching its place in encUnitRadioButtons. Both the focus, when the
       // button is selected, and the action events apply it.
       if (mmRadioButton.isSelected())
           handleUnitsChange(resolutionTextField, (short) 2);
    }                                         

    private void mmRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
       handleUnitsChange(resolutionTextField, (short) 2);
    }                                             

    private void umRadioButtonFocusGained(java.awt.event.FocusEvent evt) {                                          
       // Unit code 0 is um.
       if (umRadioButton.isSelected())
           handleUnitsChange(resolutionTextField, (short) 0);
    }                                         

    private void umRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
       handleUnitsChange(resolutionTextField, (short) 0);
    }                                             

    private void nmRadioButtonFocusGained(java.awt.event.FocusEvent evt) {                                          
        // Unit code 1 is nm.
        if (nmRadioButton.isSelected())
            handleUnitsChange(resolutionTextField, (short) 1);
    }                                         

    private void nmRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
       handleUnitsChange(resolutionTextField, (short) 1);
    }                                             

    private void countsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                
       // Enter moves on only when the counts are accepted.
       if (handleCountsChange()) {
           countsTextField.transferFocus();
       }
    }                                               

    private void countsTextFieldFocusLost(java.awt.event.FocusEvent evt) {                                          
       // Focus returns to the field until the counts are accepted.
       if (!handleCountsChange()) {
           countsTextField.requestFocus();
       }
    }                                         
    // GUI components
    private javax.swing.JRadioButton analogRefRadioButton;
    private javax.swing.JRadioButton analogSineRadioButton;
    private javax.swing.JLabel countsLabel;
    private javax.swing.JTextField countsTextField;
    private javax.swing.ButtonGroup encUnitButtonGroup;
    private javax.swing.ButtonGroup inputTypeButtonGroup;
    private javax.swing.JPanel inputTypePanel;
    private javax.swing.JRadioButton mmRadioButton;
    private javax.swing.JRadioButton nmRadioButton;
    private javax.swing.JLabel resolutionLabel;
    private javax.swing.JTextField resolutionTextField;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JRadioButton umRadioButton;
}
