/*
 * Edits one output-pin parameter, chosen by the id given to the constructor, which drives an
 * output from the motor position. The output is either active inside a position window or pulsed
 * for a time after one of three kinds of position crossing. show reads the parameter's local value
 * into a config word and two strings, copies them into radio buttons and text fields, and
 * registers observers; dispose unregisters those observers. Text edits are checked as integers on
 * Enter or focus loss and then range-checked by checkTimePosHasError. OK folds the active-level
 * and position-source choices into bits of the config word and sends a new OutputPin.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Unit;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/**
 * This dialog is used to configure the custom in position output condition parameter
 *
 */
public class CusotmInPositonOutputConfig extends CME2Dialog {
    
    /**
     * Id of the parameter that readAllParameters reads and okButtonActionPerformed writes.
     */
    private short m_paramId;
    /**
     * These are the last accepted texts for each field. Handlers compare a field's current text
     * with them to detect an edit.
     */
    private String m_localLowerPosition;
    /**
     * Holds the upper position in window mode (4), or the output time in ms in the crossing modes
     * (5, 6 and 7).
     */
    private String m_localUpperPosition;
    /**
     * The low three bits select the mode, 4 through 7. Bit 0x0100 means output active high, and
     * bit 0x4000 means use limited position.
     */
    private short m_localOutputPinConfig;
    /**
     * Largest accepted time in ms, kept as a string and parsed on each check.
     */
    private String maxTimeLimit = "10000";
    
    /**
     * Only the components are built here; parameter values are read each time show runs.
     */
    public CusotmInPositonOutputConfig(Frame parent, String title, boolean modal, short parameterId) {
        super(parent, title, modal);
        screenName = "Position Triggered Output";
        m_paramId = parameterId;
        initComponents();
    }
    
    public void show() {
        // Values are reloaded before every display, so edits left over from a cancelled showing
        // are replaced by the parameter's local value.
        readAllParameters();
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
	
        okButton.requestFocus();
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(configPanel.getComponents());
        super.show();
    }

    protected void readAllParameters() {
        m_inhibitGuiEvents = true;
        
        OutputPin outputPin = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramId);
        
        // If the mode bits are 0, 4 is OR'ed in; for example 0x0100 becomes 0x0104, which selects
        // the window mode. Values 1 to 3 are left as they are and match no case in
        // setUpOptionButtons.
        m_localOutputPinConfig = outputPin.getConfigWord();
        m_localLowerPosition = Integer.toString(outputPin.getLowPosition());
        m_localUpperPosition = Integer.toString(outputPin.getHighPosition());
	
        //make sure that one config option is selected
        if((m_localOutputPinConfig & 0x0007) == 0)
            m_localOutputPinConfig |= 4;
	
	// This must run before setUpOptionButtons, because mode 4 copies this label's text into the
	// upper unit label.
	lowPosUnitLabel.setText(Unit.getPositionUnitsString(false));
	
        setUpOptionButtons();
	
        // Both buttons test the same bit, so exactly one of the pair ends up selected.
        highRadioButton.setSelected((m_localOutputPinConfig & 0x0100) == 0x0100);
        lowRadioButton.setSelected((m_localOutputPinConfig & 0x0100) == 0x0000);
        
        lowPosTextField.setText(m_localLowerPosition);
        hiPosTimeTextField.setText(m_localUpperPosition);
	
	//show actual position as selected by default
	actualPosRadioButton.setSelected(true);
	
	// Actual position is selected first. When the feature is missing, the limited-position button
	// is only disabled, so actual stays selected. Otherwise bit 0x4000 decides which of the two is
	// selected.
	if(!MainApplication.progMgr.ampInUse.features.isPosTrigOutputSelectable()) {
	    //disable input and show actual pos as the selected one
	    commandedPosRadioButton.setEnabled(false);
	}
	else {
	    //enable the commanded pos button and reflect the stored setting
	    commandedPosRadioButton.setEnabled(true);
	    commandedPosRadioButton.setSelected((m_localOutputPinConfig & 0x4000) == 0x4000);
	}
	
	// The flag is set for the whole read, so the programmatic field and button updates above
	// happen while it is true.
	m_inhibitGuiEvents = false;
    }
    
    
    private void setUpOptionButtons() {
	
        // The mode decides the labels. Mode 4 shows two positions in position units; modes 5, 6
        // and 7 show one position and a time in ms. Any other value changes nothing.
        switch(m_localOutputPinConfig & 0x0007) {
            case 4:
                inWindowRadioButton.setSelected(true);
                lowPosLabel.setText("Lower Position:");
                hiPosTimeLabel.setText("Upper Position:");
                hiPosTimeUnitsLabel.setText(lowPosUnitLabel.getText());
                break;
            case 5:
                crossLowToHighRadioButton.setSelected(true);
                lowPosLabel.setText("Position:");
                hiPosTimeLabel.setText("Time:");
                hiPosTimeUnitsLabel.setText("ms");
                break;
            case 6:
                crossHighToLowRadioButton.setSelected(true);
                lowPosLabel.setText("Position:");
                hiPosTimeLabel.setText("Time:");
                hiPosTimeUnitsLabel.setText("ms");
                break;
            case 7:
                anyCrossRadioButton.setSelected(true);
                lowPosLabel.setText("Position:");
                hiPosTimeLabel.setText("Time:");
                hiPosTimeUnitsLabel.setText("ms");
                break;
        }//end switch
    }
    
    /*
     * Checks that the value is a valid integer.
     * returns true if the field checks out, false otherwise and outputs a warning
     */
    private boolean validTextField(String val) {
        // The flag stays set while the modal warning is open, so the focus loss the dialog causes
        // is ignored by the focus handlers. parseInt accepts an optional sign but rejects empty
        // text, spaces, decimals and values outside int range, such as 3000000000.
        m_inhibitGuiEvents = true;
        try {
            Integer.parseInt(val);
        }catch(NumberFormatException ex) {
            CmeMsgBox.displayWarningDialog(this, "Please enter a valid integer value.", "Invalid Data");
            m_inhibitGuiEvents = false;
            return false;
        }
        m_inhibitGuiEvents = false;
        return true;
    }
    
    /**
     * Unregisters the two observers that show added and removes the key listeners from both
     * containers before the window is released.
     */
    public void dispose() {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        
        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(configPanel.getComponents());
        super.dispose();
    }
    
    private void setConfigOption(short newConfig) {
        // Masking with 0xfff8 clears only the mode bits. For example, 0x4104 with new mode 6 gives
        // 0x4106, and the level and source bits are kept.
        m_localOutputPinConfig = (short)((m_localOutputPinConfig & 0xfff8) | newConfig);
        setUpOptionButtons();
    }
    
    /**
     * Parses the stored strings, which the handlers have already accepted as integers. In window
     * mode a lower value above the upper one only brings up a warning and nothing is changed. In
     * the crossing modes the time is clamped to 0..10000: 15000 becomes "10000" and -5 becomes
     * "0", in both the string and the field.
     */
    private void checkTimePosHasError() {
        if(inWindowRadioButton.isSelected()) {
            if(Integer.parseInt(m_localLowerPosition) > Integer.parseInt(m_localUpperPosition)) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog(this, "Upper Position value should be greater than Lower Position value.", 
					       "Invalid Data");
                m_inhibitGuiEvents = false;
            }
        }
        else {
            if(Integer.parseInt(m_localUpperPosition) > Integer.parseInt(maxTimeLimit)) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog(this, "Maximum time value will be limited to " + maxTimeLimit + "ms" + ".", 
					       "Invalid Data");
                m_localUpperPosition = maxTimeLimit;
                hiPosTimeTextField.setText(maxTimeLimit);
                m_inhibitGuiEvents = false;
            }
	    
            if(Integer.parseInt(m_localUpperPosition) < 0) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog(this, "Minimum time value will be limited to 0ms.", 
					       "Invalid Data");
                m_localUpperPosition = "0";
                hiPosTimeTextField.setText("0");
                m_inhibitGuiEvents = false;
            }
        }
    }
    
    // Generated Code
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every component, groups the radio buttons, wires the listeners to the handlers
        // below, lays out the panel and the content pane, then packs.
        configButtonGroup = new ButtonGroup();
        OutputActiveButtonGroup = new ButtonGroup();
        UsePosButtonGroup = new ButtonGroup();
        configPanel = new JPanel();
        inWindowRadioButton = new JRadioButton();
        crossLowToHighRadioButton = new JRadioButton();
        crossHighToLowRadioButton = new JRadioButton();
        anyCrossRadioButton = new JRadioButton();
        lowPosLabel = new JLabel();
        hiPosTimeLabel = new JLabel();
        lowPosTextField = new JTextField();
        hiPosTimeTextField = new JTextField();
        lowPosUnitLabel = new JLabel();
        hiPosTimeUnitsLabel = new JLabel();
        cancelButton = new JButton();
        okButton = new JButton();
        highRadioButton = new JRadioButton();
        lowRadioButton = new JRadioButton();
        actualPosRadioButton = new JRadioButton();
        commandedPosRadioButton = new JRadioButton();
        
        // Closing the window calls dispose, so the observers are unregistered just as they are by
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);
        configPanel.setBorder(BorderFactory.createTitledBorder("Configuration"));
        
        // All four mode buttons share one group, and each handler passes its mode code, 4 to 7, to
        // setConfigOption.
        configButtonGroup.add(inWindowRadioButton);
        inWindowRadioButton.setMnemonic('i');
        inWindowRadioButton.setText("In Position Window");
        inWindowRadioButton.setToolTipText("Ouput active when between positions.");
        inWindowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inWindowRadioButton.setMargin(new Insets(0, 0, 0, 0));
        inWindowRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inWindowRadioButtonActionPerformed(evt);
            }
        }
        );
        
        configButtonGroup.add(crossLowToHighRadioButton);
        crossLowToHighRadioButton.setMnemonic('r');
        crossLowToHighRadioButton.setText("Trigger Positive Motion ");
        crossLowToHighRadioButton.setToolTipText("Output active on a low to high crossing of set position, for specified time");
        crossLowToHighRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        crossLowToHighRadioButton.setMargin(new Insets(0, 0, 0, 0));
        crossLowToHighRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                crossLowToHighRadioButtonActionPerformed(evt);
            }
        }
        );
        
        configButtonGroup.add(crossHighToLowRadioButton);
        crossHighToLowRadioButton.setMnemonic('n');
        crossHighToLowRadioButton.setText("Trigger Negative Motion");
        crossHighToLowRadioButton.setToolTipText("Output active on a high to low crossing of set position, for specified time");
        crossHighToLowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        crossHighToLowRadioButton.setMargin(new Insets(0, 0, 0, 0));
        crossHighToLowRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                crossHighToLowRadioButtonActionPerformed(evt);
            }
        }
        );
        
        configButtonGroup.add(anyCrossRadioButton);
        anyCrossRadioButton.setMnemonic('t');
        anyCrossRadioButton.setText("Trigger At Position ");
        anyCrossRadioButton.setToolTipText("Output active on any crossing of set position, for specified time.");
        anyCrossRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        anyCrossRadioButton.setMargin(new Insets(0, 0, 0, 0));
        anyCrossRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anyCrossRadioButtonActionPerformed(evt);
            }
        }
        );
        
        // The mode buttons are stacked in the order window, any crossing, positive, negative. A
        // flexible gap sits before the last button, with 24 pixels below it.
        GroupLayout configPanelLayout = new GroupLayout(configPanel);
        configPanel.setLayout(configPanelLayout);
        configPanelLayout.setHorizontalGroup(
					     configPanelLayout.createParallelGroup(GroupLayout.LEADING)
					     .add(configPanelLayout.createSequentialGroup()
						  .addContainerGap()
						  .add(configPanelLayout.createParallelGroup(GroupLayout.LEADING)
						       .add(crossHighToLowRadioButton)
						       .add(inWindowRadioButton)
						       .add(anyCrossRadioButton)
						       .add(crossLowToHighRadioButton))
						  .addContainerGap(97, Short.MAX_VALUE))
					     );
        configPanelLayout.setVerticalGroup(
					   configPanelLayout.createParallelGroup(GroupLayout.LEADING)
					   .add(configPanelLayout.createSequentialGroup()
						.add(inWindowRadioButton)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(anyCrossRadioButton)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(crossLowToHighRadioButton)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(crossHighToLowRadioButton)
						.add(24, 24, 24))
					   );
        
        lowPosLabel.setDisplayedMnemonic('p');
        lowPosLabel.setLabelFor(lowPosTextField);
        lowPosLabel.setText("Lower Position");
        
        hiPosTimeLabel.setDisplayedMnemonic('e');
        hiPosTimeLabel.setLabelFor(hiPosTimeTextField);
        hiPosTimeLabel.setText("Upper Position");
        
        lowPosTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // This text is always overwritten by readAllParameters before the dialog is shown.
        lowPosTextField.setText("200000000");
        // Enter is handled by the action listener and tabbing away by the focus listener. The
        // focus handler skips text that already matches the stored string, so one edit is not
        // processed twice.
        lowPosTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lowPosTextFieldActionPerformed(evt);
            }
        }
        );
        lowPosTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                lowPosTextFieldFocusLost(evt);
            }
        }
        );
        
        hiPosTimeTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        hiPosTimeTextField.setText("200000000");
        hiPosTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hiPosTimeTextFieldActionPerformed(evt);
            }
        }
        );
        hiPosTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                hiPosTimeTextFieldFocusLost(evt);
            }
        }
        );
        
        // Both unit labels are set again in readAllParameters and setUpOptionButtons.
        lowPosUnitLabel.setText("counts");
        
        hiPosTimeUnitsLabel.setText("counts");
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        }
        );
        
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        }
        );
        
        // Active high and active low share a group, and only the high button's state is read when
        // OK is pressed.
        OutputActiveButtonGroup.add(highRadioButton);
        highRadioButton.setMnemonic('o');
        highRadioButton.setText("Output Active High");
        highRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        highRadioButton.setMargin(new Insets(0, 0, 0, 0));
        
        OutputActiveButtonGroup.add(lowRadioButton);
        lowRadioButton.setMnemonic('a');
        lowRadioButton.setText("Output Active Low");
        lowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        lowRadioButton.setMargin(new Insets(0, 0, 0, 0));
        
        // Actual and limited position share a group, and bit 0x4000 follows the limited button.
        UsePosButtonGroup.add(actualPosRadioButton);
        actualPosRadioButton.setMnemonic('s');
        actualPosRadioButton.setSelected(true);
        actualPosRadioButton.setText("Use Actual Position");
        actualPosRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        actualPosRadioButton.setMargin(new Insets(0, 0, 0, 0));
        
        UsePosButtonGroup.add(commandedPosRadioButton);
        commandedPosRadioButton.setMnemonic('l');
        commandedPosRadioButton.setText("Use Limited Position");
        commandedPosRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        commandedPosRadioButton.setMargin(new Insets(0, 0, 0, 0));
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The two labels line up at their trailing edge beside the two text fields. The unit
        // labels and Cancel share one leading column to the right, and the configuration panel and
        // level buttons sit in the lower trailing group.
        layout.setHorizontalGroup(
				  layout.createParallelGroup(GroupLayout.LEADING)
				  .add(layout.createSequentialGroup()
				       .addContainerGap()
				       .add(layout.createParallelGroup(GroupLayout.LEADING)
					    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
						 .add(layout.createParallelGroup(GroupLayout.TRAILING)
						      .add(okButton)
						      .add(GroupLayout.LEADING, layout.createSequentialGroup()
							   .add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(layout.createSequentialGroup()
								     .add(hiPosTimeLabel)
								     .add(6, 6, 6))
								.add(layout.createSequentialGroup()
								     .add(lowPosLabel)
								     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
							   .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
								.add(lowPosTextField)
								.add(hiPosTimeTextField, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)))
						 .add(GroupLayout.LEADING, layout.createSequentialGroup()
						      .add(actualPosRadioButton)
						      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
						 .add(GroupLayout.LEADING, commandedPosRadioButton)
						 )
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					    .add(layout.createParallelGroup(GroupLayout.LEADING)
						 .add(cancelButton)
						 .add(hiPosTimeUnitsLabel)
						 .add(lowPosUnitLabel)
						 )
					    )
				       .add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.TRAILING)
					    .add(GroupLayout.LEADING, layout.createSequentialGroup()
						 .add(highRadioButton)
						 .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						 .add(lowRadioButton))
					    .add(GroupLayout.LEADING, configPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				       .addContainerGap()
				       )
				  );
        // From top to bottom: configuration panel (125 high), level buttons, the upper field row,
        // the lower field row, the source buttons, then OK and Cancel.
        layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
				     .addContainerGap()
				     .add(configPanel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
				     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				     .add(layout.createParallelGroup(GroupLayout.BASELINE)
					  .add(highRadioButton)
					  .add(lowRadioButton))
				     .add(15, 15, 15)
				     .add(layout.createParallelGroup(GroupLayout.BASELINE)
					  .add(hiPosTimeLabel)
					  .add(hiPosTimeUnitsLabel)
					  .add(hiPosTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				     .add(layout.createParallelGroup(GroupLayout.BASELINE)
					  .add(lowPosUnitLabel)
					  .add(lowPosTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					  .add(lowPosLabel))
				     .add(15, 15, 15)
				     .add(actualPosRadioButton)
				     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				     .add(commandedPosRadioButton)
				     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 18, Short.MAX_VALUE)
				     .add(layout.createParallelGroup(GroupLayout.BASELINE)
					  .add(okButton)
					  .add(cancelButton))
				     .addContainerGap())
				);
        pack();
    }//GEN-END:initComponents
    
    /**
     * Runs only when the text differs from the last accepted value and no programmatic update is
     * in progress. Invalid text is replaced with the stored value and focus is pulled back; valid
     * text is stored and range-checked.
     */
    private void hiPosTimeTextFieldFocusLost(FocusEvent evt) {
    	/* Only want to handle the situation when the focus action 
    	 * is caused by tabbing out and pressing something other than 
    	 * the enter key, since #hiPosTimeTextFieldActionPerformed will 
    	 * catch the enter key event.
    	 */
        if(!m_inhibitGuiEvents && hiPosTimeTextField.getText().compareTo(m_localUpperPosition) != 0) {
            if(!validTextField(hiPosTimeTextField.getText())) {
                //return the original value
                hiPosTimeTextField.setText(m_localUpperPosition);
                //and request focus back
                hiPosTimeTextField.requestFocus();
            }
            else {
                m_localUpperPosition = hiPosTimeTextField.getText();
                checkTimePosHasError();
            }
        }
    }
    
    /**
     * Same steps as the upper field, applied to the lower position field and its stored string.
     */
    private void lowPosTextFieldFocusLost(FocusEvent evt) {
    	/* Only want to handle the situation when the focus action 
    	 * is caused by tabbing out and pressing something other than 
    	 * the enter key, since #lowPosTextFieldActionPerformed will 
    	 * catch the enter key event.
    	 */
        if(!m_inhibitGuiEvents && lowPosTextField.getText().compareTo(m_localLowerPosition) != 0) {
            if(!validTextField(lowPosTextField.getText())) {
                //return the original value
                lowPosTextField.setText(m_localLowerPosition);
                //and request focus back
                lowPosTextField.requestFocus(); 
            }
            else {
                m_localLowerPosition = lowPosTextField.getText();
                checkTimePosHasError();
            }
        }
    }
    
    /**
     * The requested focus change is delivered after this handler returns, when the text already
     * equals the stored string. The resulting focus loss is therefore skipped. Valid input moves
     * focus to the lower field.
     */
    private void hiPosTimeTextFieldActionPerformed(ActionEvent evt) {
        if(validTextField(hiPosTimeTextField.getText())) {
            lowPosTextField.requestFocus();
            m_localUpperPosition = hiPosTimeTextField.getText();
            checkTimePosHasError();
        }
        else {//restore original value
            hiPosTimeTextField.setText(m_localUpperPosition);
            hiPosTimeTextField.requestFocus();
        }
    }
    
    /**
     * A valid lower position moves focus to OK. Invalid text restores the last accepted value and
     * keeps focus in the field.
     */
    private void lowPosTextFieldActionPerformed(ActionEvent evt) {
        if(validTextField(lowPosTextField.getText())) {
            okButton.requestFocus();
            m_localLowerPosition = lowPosTextField.getText();
            checkTimePosHasError();
        }
        else {//restore original value
            lowPosTextField.setText(m_localLowerPosition);
            lowPosTextField.requestFocus();
        }
    }
    
    /**
     * The mode codes are 7 for any crossing, 6 for a high-to-low crossing, 5 for a low-to-high
     * crossing and 4 for the position window. Each call also updates the labels.
     */
    private void anyCrossRadioButtonActionPerformed(ActionEvent evt) {
        setConfigOption((short) 7);
    }
    
    private void crossHighToLowRadioButtonActionPerformed(ActionEvent evt) {
        setConfigOption((short) 6);
    }
    
    private void crossLowToHighRadioButtonActionPerformed(ActionEvent evt) {
        setConfigOption((short) 5);
    }
    
    private void inWindowRadioButtonActionPerformed(ActionEvent evt) {
      setConfigOption((short) 4);
    }
    
    /**
     * Closes without sending, so the mode, level and field edits are dropped and show reloads the
     * stored parameter next time.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
      dispose();
    }
    
    /**
     * The check runs again so the time is clamped before sending; in window mode a reversed pair
     * still goes out after the warning. For example, config 0x0005 with active high and limited
     * position selected becomes 0x4105. The new OutputPin takes the lower value, the config word
     * and the upper value, in that order.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
      checkTimePosHasError();
      
      if(highRadioButton.isSelected())
        m_localOutputPinConfig |= 0x0100;
      else
        m_localOutputPinConfig &= ~0x0100;
      
      if(commandedPosRadioButton.isSelected())
      	m_localOutputPinConfig |= 0x4000;
      else
      	m_localOutputPinConfig &= ~0x4000;
      
      sendParameter(m_paramId, new OutputPin(Integer.parseInt(m_localLowerPosition),
                                             m_localOutputPinConfig,
                                             Integer.parseInt(m_localUpperPosition)));
      dispose();
    }
    
    // Variables declaration - do not modify                     
    private ButtonGroup OutputActiveButtonGroup;
    /**
     * All these fields are assigned in initComponents. This okButton gets the focus in show and
     * fires okButtonActionPerformed.
     */
    private ButtonGroup UsePosButtonGroup;
    private JRadioButton actualPosRadioButton;
    private JRadioButton anyCrossRadioButton;
    private JButton cancelButton;
    private JRadioButton commandedPosRadioButton;
    private ButtonGroup configButtonGroup;
    private JPanel configPanel;
    private JRadioButton crossHighToLowRadioButton;
    private JRadioButton crossLowToHighRadioButton;
    private JLabel hiPosTimeLabel;
    private JTextField hiPosTimeTextField;
    private JLabel hiPosTimeUnitsLabel;
    private JRadioButton highRadioButton;
    private JRadioButton inWindowRadioButton;
    private JLabel lowPosLabel;
    private JTextField lowPosTextField;
    private JLabel lowPosUnitLabel;
    private JRadioButton lowRadioButton;
    private JButton okButton;
    // End of variables declaration                   
    
}
