/*
 * A Swing wizard panel for tachometer feedback setup: it picks analog input or analog sine, edits
 * the velocity scaling and deadband, and writes each accepted change into the basicSetup object
 * inherited from BasicSetupEncResPanel. Each time the panel is shown, init reloads the values from
 * basicSetup and refreshes the controls. Radio-button actions and focus gains go through
 * handleInputChange, while Enter and focus loss on the text fields go through handlers that check
 * the text with the amplifier in use before storing it. The shared m_inhibitGuiEvents flag is
 * raised while the code updates controls itself, and any handler called during that time returns
 * at once.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Builds its controls once in the constructor and reloads their contents on every show, so one
 * instance can be shown several times while the wizard runs.
 */
public class EncoderTachometerPanel extends BasicSetupEncResPanel 
{
	/**
	 * Mirrors bit 0 of the motor encoder options word; true means sine input, which also forces
	 * the deadband to zero and disables its controls.
	 */
	private boolean analogSine;
	/**
	 * Velocity scaling in rpm per 10 V, kept in the range 100 to 10,000,000 when loaded; the back
	 * EMF display is derived from it.
	 */
	private int velocityScaling;
	/**
	 * Deadband in mV; it is held at zero while sine input is selected.
	 */
	private int deadband;

	/** Creates new form EncoderTachometerPanel */
	public EncoderTachometerPanel(BasicSetupWizard bsw) 
	{
		// The superclass is built first because it supplies basicSetup and m_inhibitGuiEvents,
		// which the handlers wired up by initComponents rely on.
		super(bsw, true);
		initComponents();
	}

	/**
	 * The panel reloads before it becomes visible, so it always shows the current basicSetup
	 * values; hiding the panel leaves all state untouched.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
			init();
		super.setVisible(visible);
	}
	
	private void init() 
	{
		//inhibit gui events
		m_inhibitGuiEvents = true;

		// Only bit 0 is tested, so an options word of 0x0005 gives sine input and 0x0004 gives
		// analog input.
		analogSine = (basicSetup.getMotorEncoderOptions() & 0x0001) == 0x0001;

		// The clamped value is shown and used for back EMF but is not written back to basicSetup;
		// a stored 50 shows as 100 until the user edits the field.
		velocityScaling = basicSetup.getTachometerVelocityScaling();
		if (velocityScaling < 100)
			velocityScaling = 100;
		else if (velocityScaling > 10000000)
			velocityScaling = 10000000;

		// The deadband is not range-checked here; setupDeadband below may still replace it with
		// zero.
		deadband = basicSetup.getAnalogInputDeadband();

		// Both buttons are in one ButtonGroup, so selecting one clears the other.
		if (analogSine)
			analogSineRadioButton.setSelected(true);
		else
			analogInputRadioButton.setSelected(true);

		// These runtime texts replace the designer texts, for example "V/krpm" replaces "V/Krpm".
		velocityScalingLabel.setText("Velocity Scaling");
		velocityScalingTextField.setText(Integer.toString(velocityScaling));
		velocityScalingUnitLabel.setText("rpm/10V");
		backEmfUnitLabel.setText("V/krpm");
		// Must run after velocityScaling has its clamped value, because the back EMF is computed
		// from that field.
		setBackEmfValue();
		deadbandUnitLabel.setText("mV");
		// Must run after analogSine is set, since it reads that field to decide whether to zero
		// and disable the deadband.
		setupDeadband();

		m_inhibitGuiEvents = false;
	}
	
	@Override
	public void setTitle(String title)
	{
		titleLabel.setText(title);
	}

	/**
	 * Back EMF in V/krpm is 10000 divided by the velocity scaling: 10000 rpm/10V gives 1.0, 2000
	 * gives 5.0 and 100 gives 100.0. The division uses a double, so values that do not divide
	 * evenly keep their fraction up to the configured decimal places.
	 */
	private void setBackEmfValue() 
	{
		double backEmf = 1.0 / (velocityScaling / 10000.0);
		backEmfValueLabel.setText(MyDouble.toString(backEmf, Unit.decimalPlacesForBackEmf));
	}

	/**
	 * In sine mode the zero is written to basicSetup at once, so a deadband that was not zero is
	 * lost; switching back to analog input shows 0, not the earlier value.
	 */
	private void setupDeadband() 
	{
		if (analogSine) 
		{
			//if there is a deadband value, reset to zero when sine input
			//selected
			deadband = 0;
			basicSetup.setAnalogInputDeadband(deadband);
		}

		deadbandTextField.setText(Integer.toString(deadband));

		// The label, field and unit are all enabled only for analog input.
		deadbandLabel.setEnabled(!analogSine);
		deadbandTextField.setEnabled(!analogSine);
		deadbandUnitLabel.setEnabled(!analogSine);
	}

	/**
	 * Returns early when the requested mode already matches analogSine, so a focus gain on a
	 * button that is already selected, or a repeated click, changes nothing.
	 */
	private void handleInputChange(boolean isSineInput) 
	{
		if (m_inhibitGuiEvents || (isSineInput == analogSine))
			return;
		
		// The flag stays raised while the deadband controls and options word are updated, so any
		// handler called in that time returns at once.
		m_inhibitGuiEvents = true;
		
		analogSine = isSineInput;
		// The deadband is updated before the options word is written, so in sine mode basicSetup
		// receives the zero deadband first. For example, options 0x0006 become 0x0007 when
		// switching to sine.
		setupDeadband();
		// Only bit 0 of the options word is changed; the other bits are kept.
		basicSetup.setMotorEncoderOptions((basicSetup.getMotorEncoderOptions() & ~0x0001) | (analogSine ? 1 : 0));
		
		m_inhibitGuiEvents = false;

		
	}

	/**
	 * Compares text, not numbers, so " 100" or "0100" counts as a change and goes through
	 * validation even when its value equals the stored one.
	 */
	private static boolean didTextFieldChange(JTextField textField, int oldValue) 
	{
		return (textField.getText().compareTo(Integer.toString(oldValue)) != 0);
	}

	/**
	 * moveFocus is true for Enter and false for focus loss; focus is already leaving in the second
	 * case, so it is not transferred again.
	 */
	private void handleVelocityScalingChange(boolean moveFocus) 
	{
		if (m_inhibitGuiEvents)
			return;
		
		// Text that has not changed is neither validated nor stored; Enter still moves focus on.
		if (!didTextFieldChange(velocityScalingTextField, velocityScaling)) 
		{
			if (moveFocus)
				velocityScalingTextField.transferFocus();
			return;
		}

		m_inhibitGuiEvents = true;

		String textFieldValue = velocityScalingTextField.getText();

		// The text is checked by the amplifier currently in use; the numeric arguments are passed
		// exactly as written here.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 98, textFieldValue, (short) 51, false, true)) 
		{
			//invalid value, show the previous one again
			velocityScalingTextField.setText(Integer.toString(velocityScaling));
			// On rejection the previous value is restored and focus is asked back to the field, so
			// the user stays on it.
			velocityScalingTextField.requestFocus();
		}
		else 
		{
			// Parsed only after validation has accepted the text. The field, the back EMF display
			// and basicSetup are updated in that order.
			velocityScaling = Integer.parseInt(textFieldValue);
			setBackEmfValue();
			basicSetup.setTachometerVelocityScaling(velocityScaling);
			if (moveFocus)
				velocityScalingTextField.transferFocus();
		}
		// Cleared on both the reject and accept paths, so later events are handled again.
		m_inhibitGuiEvents = false;
	}

	/**
	 * Follows the velocity scaling handler but with its own validation arguments and no derived
	 * display to refresh.
	 */
	private void handleDeadbandChange(boolean moveFocus) 
	{
		if (m_inhibitGuiEvents)
			return;
		
		if (!didTextFieldChange(deadbandTextField, deadband)) 
		{
			if (moveFocus)
				deadbandTextField.transferFocus();
			return;
		}

		m_inhibitGuiEvents = true;

		String textFieldValue = deadbandTextField.getText();

		// The same amplifier check as above, with the argument values this field uses.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 38, textFieldValue, (short) 0, false, true)) 
		{
			//invalid value, show the previous one again
			deadbandTextField.setText(Integer.toString(deadband));
			deadbandTextField.requestFocus();
		}
		else 
		{
			// The new deadband goes straight to basicSetup; there is no derived value to update.
			deadband = Integer.parseInt(textFieldValue);
			basicSetup.setAnalogInputDeadband(deadband);
			if (moveFocus)
				deadbandTextField.transferFocus();
		}
		m_inhibitGuiEvents = false;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	//<editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The starting texts set below, such as "10000" and "1", are replaced by init before the
        // panel is first shown.
        buttonGroupTachoInput = new ButtonGroup();
        titleLabel = new JLabel();
        inputPanel = new JPanel();
        analogInputRadioButton = new JRadioButton();
        analogSineRadioButton = new JRadioButton();
        backEmfLabel = new JLabel();
        backEmfUnitLabel = new JLabel();
        deadbandTextField = new JTextField();
        deadbandUnitLabel = new JLabel();
        deadbandLabel = new JLabel();
        velocityScalingLabel = new JLabel();
        velocityScalingTextField = new JTextField();
        velocityScalingUnitLabel = new JLabel();
        backEmfValueLabel = new JLabel();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        titleLabel.setText("Motor Feedback");
        titleLabel.setOpaque(true);

        inputPanel.setBorder(BorderFactory.createTitledBorder("Tachometer Input"));

        buttonGroupTachoInput.add(analogInputRadioButton);
        analogInputRadioButton.setText("Analog Input");
        analogInputRadioButton.setToolTipText("");
        // Focus gains are routed as well as clicks, so moving onto a selected button with the
        // keyboard goes through the same mode handler.
        analogInputRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                analogInputRadioButtonFocusGained(evt);
            }
        });
        analogInputRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogInputRadioButtonActionPerformed(evt);
            }
        });

        buttonGroupTachoInput.add(analogSineRadioButton);
        analogSineRadioButton.setText("Analog Sine");
        analogSineRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                analogSineRadioButtonFocusGained(evt);
            }
        });
        analogSineRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogSineRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout inputPanelLayout = new GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        inputPanelLayout.setHorizontalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(analogInputRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                .addComponent(analogSineRadioButton))
        );
        inputPanelLayout.setVerticalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(analogInputRadioButton)
                    .addComponent(analogSineRadioButton)))
        );

        backEmfLabel.setText("Back EMF");

        backEmfUnitLabel.setText("V/Krpm");
        backEmfUnitLabel.setMaximumSize(new Dimension(40, 14));
        backEmfUnitLabel.setMinimumSize(new Dimension(40, 14));
        backEmfUnitLabel.setPreferredSize(new Dimension(40, 14));

        deadbandTextField.setHorizontalAlignment(JTextField.TRAILING);
        deadbandTextField.setText("0");
        // Focus loss and Enter both lead to handleDeadbandChange, so an edit is stored however the
        // user leaves the field.
        deadbandTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                deadbandTextFieldFocusLost(evt);
            }
        });
        deadbandTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deadbandTextFieldActionPerformed(evt);
            }
        });

        deadbandUnitLabel.setText("mV");

        deadbandLabel.setText("Deadband");

        velocityScalingLabel.setText("Velocity Scaling");

        velocityScalingTextField.setHorizontalAlignment(JTextField.TRAILING);
        velocityScalingTextField.setText("10000");
        velocityScalingTextField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        // The same pattern as the deadband field: focus loss and Enter both lead to the velocity
        // scaling handler.
        velocityScalingTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                velocityScalingTextFieldFocusLost(evt);
            }
        });
        velocityScalingTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velocityScalingTextFieldActionPerformed(evt);
            }
        });

        velocityScalingUnitLabel.setText("rpm/10V");

        backEmfValueLabel.setHorizontalAlignment(JTextField.TRAILING);
        // The "1" matches the back EMF of the "10000" default above; setBackEmfValue overwrites it
        // in init.
        backEmfValueLabel.setText("1");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(titleLabel)
                            .addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(deadbandLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(deadbandTextField, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(velocityScalingLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(velocityScalingTextField, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(velocityScalingUnitLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(deadbandUnitLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(backEmfLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addGap(21, 21, 21)
                        .addComponent(backEmfValueLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(backEmfUnitLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addComponent(inputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(velocityScalingTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(velocityScalingUnitLabel))
                    .addComponent(velocityScalingLabel, GroupLayout.Alignment.TRAILING))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(backEmfLabel)
                    .addComponent(backEmfValueLabel)
                    .addComponent(backEmfUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(deadbandUnitLabel)
                        .addComponent(deadbandTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(deadbandLabel))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * A click on analog input asks for non-sine mode; nothing happens if that mode is already set.
	 */
	private void analogInputRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_analogInputRadioButtonActionPerformed
	{//GEN-HEADEREND:event_analogInputRadioButtonActionPerformed
		handleInputChange(false);
}//GEN-LAST:event_analogInputRadioButtonActionPerformed

	/**
	 * Handled only when this button is selected, so focusing the button that is not selected does
	 * not switch the mode.
	 */
	private void analogInputRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_analogInputRadioButtonFocusGained
	{//GEN-HEADEREND:event_analogInputRadioButtonFocusGained
		if (analogInputRadioButton.isSelected())
			handleInputChange(false);
}//GEN-LAST:event_analogInputRadioButtonFocusGained

	/**
	 * A click on analog sine asks for sine mode, which also zeroes the deadband.
	 */
	private void analogSineRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_analogSineRadioButtonActionPerformed
	{//GEN-HEADEREND:event_analogSineRadioButtonActionPerformed
		handleInputChange(true);
}//GEN-LAST:event_analogSineRadioButtonActionPerformed

	/**
	 * Handled only when the sine button is selected; otherwise focusing it changes nothing.
	 */
	private void analogSineRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_analogSineRadioButtonFocusGained
	{//GEN-HEADEREND:event_analogSineRadioButtonFocusGained
		if (analogSineRadioButton.isSelected())
			handleInputChange(true);
}//GEN-LAST:event_analogSineRadioButtonFocusGained

	/**
	 * Enter stores a valid value and then moves focus to the next component.
	 */
	private void velocityScalingTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_velocityScalingTextFieldActionPerformed
	{//GEN-HEADEREND:event_velocityScalingTextFieldActionPerformed
		handleVelocityScalingChange(true);
}//GEN-LAST:event_velocityScalingTextFieldActionPerformed

	/**
	 * Focus loss stores a valid value without moving focus again.
	 */
	private void velocityScalingTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_velocityScalingTextFieldFocusLost
	{//GEN-HEADEREND:event_velocityScalingTextFieldFocusLost
		handleVelocityScalingChange(false);
}//GEN-LAST:event_velocityScalingTextFieldFocusLost

	/**
	 * Enter on the deadband field validates the text, stores it and moves focus on.
	 */
	private void deadbandTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_deadbandTextFieldActionPerformed
	{//GEN-HEADEREND:event_deadbandTextFieldActionPerformed
		handleDeadbandChange(true);
}//GEN-LAST:event_deadbandTextFieldActionPerformed

	/**
	 * Focus loss on the deadband field validates and stores the text without moving focus.
	 */
	private void deadbandTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_deadbandTextFieldFocusLost
	{//GEN-HEADEREND:event_deadbandTextFieldFocusLost
		handleDeadbandChange(false);
}//GEN-LAST:event_deadbandTextFieldFocusLost
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton analogInputRadioButton;
    private JRadioButton analogSineRadioButton;
    private JLabel backEmfLabel;
    private JLabel backEmfUnitLabel;
    private JLabel backEmfValueLabel;
    /**
     * Holds the two input radio buttons, so only one tachometer input can be selected at a time.
     */
    private ButtonGroup buttonGroupTachoInput;
    private JLabel deadbandLabel;
    private JTextField deadbandTextField;
    private JLabel deadbandUnitLabel;
    private JPanel inputPanel;
    private JLabel titleLabel;
    private JLabel velocityScalingLabel;
    private JTextField velocityScalingTextField;
    private JLabel velocityScalingUnitLabel;
    // End of variables declaration//GEN-END:variables
}
