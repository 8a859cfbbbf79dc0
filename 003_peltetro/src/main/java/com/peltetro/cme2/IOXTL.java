/*
 * Extends the IOXenus input/output panel with a differential versus single-ended choice for the
 * high-speed inputs, and reshapes the option lists of inputs 7 to 10 to match that choice. The
 * choice lives in bit 0x100 of m_digitalPullUps. readAllParameters loads it from parameter 0xA5,
 * radioButton_actionPerformed rewrites and sends it, and isDifferential tests it.
 * configurePWMdirectionComboBoxes reads parameter 0x24 and, through setUPPWM, setUpUVPWM or
 * setPositionOptions, picks pin7Options to pin10Options and enabled states; updateComboBoxes then
 * refills the four combo boxes from those arrays. When halls are on the digital input lines,
 * setHallOptions gives them pins 6 to 8 and disables the differential button.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

public class IOXTL extends IOXenus {

	/**
	 * Single-entry list used for pin 7 when the inputs are differential and no halls apply;
	 * in8NotConfigured plays the same part for pin 8.
	 */
	protected static final String[] in7NotConfigured = { "Input 9- " };

	protected static final String[] in8NotConfigured = { "Input 10-" };

	protected void jbInit() throws Exception {
		// Starts at "0", so isDifferential reads false until readAllParameters loads the stored
		// word.
		m_digitalPullUps = "0";
		// Filled before super.jbInit runs, with twelve labels for inputs 1 to 12.
		addressBitLabelArray = new JLabel[] { input1BitLabel, input2BitLabel,
				input3BitLabel, input4BitLabel, input5BitLabel, input6BitLabel,
				input7BitLabel, input8BitLabel, input9BitLabel,
				input10BitLabel, input11BitLabel, input12BitLabel, };

		super.jbInit();
		// The bit labels for inputs 11 and 12 go into column 7, rows 6 and 7, after the parent has
		// built the panel.
		highSpeedInputsPanel.add(input11BitLabel, new GridBagConstraints(7, 6,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(7, 25, 8, 40), 0, 0));
		highSpeedInputsPanel.add(input12BitLabel, new GridBagConstraints(7, 7,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 25, 34, 40), 0, 0));
	
		// Both radio buttons call the same handler, which reads the current selection rather than
		// which button fired.
		differentialRadioButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButton_actionPerformed();
				}
			}
		);
		singleEndedRadioButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButton_actionPerformed();
				}
			}
		);
		
		// Row 8 holds the differential label and both radio buttons; the left inset of -220 pulls
		// the single-ended button left across its grid cell.
		highSpeedInputsPanel.add( differentialLabel, 
				new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 0, 0), 0, 0));
		
		highSpeedInputsPanel.add( 	differentialRadioButton, 
				new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 0, 0), 0, 0));
		
		highSpeedInputsPanel.add( 	singleEndedRadioButton, 
				new GridBagConstraints(3, 8, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, -220, 0, 0), 0, 0));
	}

/**
 * Writes 0 to four parameters and disables the debounce fields for inputs 7 and 8; it is called
 * only when differential is selected.
 */
private void setDiffInputsToNone()	{
	sendParameter( (short) 0x007E, "0" , (short) 0);
	sendParameter( (short) 0x007F, "0" , (short) 0);
	sendParameter( (short) 0x00F6, "0" , (short) 0);
	sendParameter( (short) 0x00F7, "0" , (short) 0);
	
	in7DebounceTimeTextField.setEnabled(false);
	in8DebounceTimeTextField.setEnabled(false);
}

	private void radioButton_actionPerformed() {
		// Returns without sending anything while m_inhibitGuiEvents is set, as it is during
		// defaultButton_actionPerformed.
		if (m_inhibitGuiEvents)
			return;

		String newVal= m_digitalPullUps;
		if ( differentialRadioButton.isSelected() )
		{
			// Sets bit 0x100 and keeps the other bits, so a stored "5" becomes "261".
			newVal= Integer.toString( Short.parseShort(m_digitalPullUps) | 0x100);	
			setDiffInputsToNone();
		}
		else
		{
			// Clears bit 0x100, so "261" goes back to "5".
			newVal= Integer.toString( Short.parseShort(m_digitalPullUps) & ~0x100);
			in7DebounceTimeTextField.setEnabled(true);
			in8DebounceTimeTextField.setEnabled(true);
		}
		
		// Sends the new word before storing it; configurePWMdirectionComboBoxes then rebuilds the
		// pin lists from the updated field.
		sendParameter((short) 0x00A5, newVal, (short) 0);
		m_digitalPullUps= newVal;
		configurePWMdirectionComboBoxes();
	}

	protected void setInputLineConfiguration(String lineConfig) {

		super.setInputLineConfiguration(lineConfig);

		// Bit 0x100 picks the radio button and the debounce field state without sending anything;
		// Short.parseShort throws NumberFormatException on text that is not a number or is above
		// 32767.
		int inputLineConfig= Short.parseShort(lineConfig);
		
		if ((inputLineConfig
				& 0x100) == 0x100) {
			differentialRadioButton.setSelected(true);
			in7DebounceTimeTextField.setEnabled(false);
			in8DebounceTimeTextField.setEnabled(false);
		} else {
			singleEndedRadioButton.setSelected(true);
			in7DebounceTimeTextField.setEnabled(true);
			in8DebounceTimeTextField.setEnabled(true);
		}
	}
	
	protected void readAllParameters() {
		
		// Loaded before super.readAllParameters, so the field is current for anything that call
		// sets off.
		m_digitalPullUps= MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0xA5, (short)0);
		super.readAllParameters();
	}

	
	
	// sets the input combo box option's to reflect the states...
	protected void configurePWMdirectionComboBoxes() {
		// The events timer stays stopped while the lists change and restarts at the end only for
		// an amplifier that is not virtual.
		m_eventsTimer.stop();

		// Without halls, pins 7 and 8 start with the high-speed list, or with the single
		// not-configured entry when differential, and their boxes are enabled only when
		// single-ended; the mode cases below may override this.
		if (!hasHalls()) {
			pin8Options = highSpeedInputs;
			pin7Options = highSpeedInputs;

			// remove existing options
			input8ComboBox.removeAllItems();
			input7ComboBox.removeAllItems();

			if (isDifferential()) {
				pin8Options = in8NotConfigured;
				pin7Options = in7NotConfigured;
			}
			input8ComboBox.setEnabled(!isDifferential());
			input7ComboBox.setEnabled(!isDifferential());
		}

		short m_desiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x0024, (short)0) );
		// && binds tighter than ||, so this path runs when the state is neither PWM nor digital
		// position input, or whenever isMultiModeSrc is true; pins 9 and 10 then become free
		// inputs and the method returns early.
		if (!AmplifierConstants
				.isDesiredStatePWM(m_desiredState)
				&&
				!AmplifierConstants
				.isDesiredStateDigitalPositionInput(m_desiredState)
				|| isMultiModeSrc()) {
			pin9Options = highSpeedInputs;
			pin10Options = highSpeedInputs;

			input9ComboBox.setEnabled(true);
			input10ComboBox.setEnabled(true);
			
			if ( ! MainApplication.progMgr.ampInUse.isAmpVirtual() )
				m_eventsTimer.start();
			updateComboBoxes();
			return;
		}
		// States 3 and 13 share setUPPWM, 5 uses setUpUVPWM, 23 uses setPositionOptions, and 25
		// uses it only with the cam position option; any other value keeps the lists set above.
		switch (m_desiredState) {
		case 3: {
			// fall thru! case
		}
		case 13:
			setUPPWM();
			break;
		case 5:
			setUpUVPWM();
			break;
		case 23:
			setPositionOptions();
			break;
		case 25:
			if (super.isCamPositionOption()) {
				setPositionOptions();
				break;
			}
			pin9Options = highSpeedInputs;
			pin10Options = highSpeedInputs;

			input9ComboBox.setEnabled(true);
			input10ComboBox.setEnabled(true);
			break;
		default:
			break;
		}

		updateComboBoxes();
		
		if ( ! MainApplication.progMgr.ampInUse.isAmpVirtual() )
		m_eventsTimer.start();
		
	}
	
	/**
	 * True when bit 0x100 is set: "256" and "261" give true, "5" gives false.
	 */
	protected boolean isDifferential()	{
		if ( (( Short.parseShort( m_digitalPullUps ) & 0x0100) == 0x100) )
			return true;
		else
			return false;
	}

	protected void setUPPWM() {
		// Only bit 0 of parameter 0xA8 counts here; for example, a value of 3 masks to 1.
		int controlType = Integer
				.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0xA8, (short)0) );
		controlType &= 0x0001;

		// With bit 0 set, pin 10 carries direction and is locked, and in differential mode pin 8
		// carries its negative half.
		if (controlType == 1) {
			if (isDifferential()) {
				pin10Options= directionInputPos;
				input10ComboBox.setEnabled(false);
				pin8Options= directionInputNeg;
				input8ComboBox.setEnabled(false);
			}
			else	{
			pin10Options = directionInput;
			input10ComboBox.setEnabled(false);
			if (!hasHalls()) {
				pin8Options = highSpeedInputs;
				input8ComboBox.setEnabled(true); // direction can be changed here
			}
			}
		} else {
			// With bit 0 clear in differential mode, pin 8 shows as not configured while pin 10
			// stays a free high-speed input.
			if (isDifferential())	{
				pin8Options= in8NotConfigured;
				input8ComboBox.setEnabled(false);
				pin10Options= highSpeedInputs;
				input10ComboBox.setEnabled(true);
			}
			else	{
			if (!hasHalls()) {
				pin8Options = highSpeedInputs;
				input8ComboBox.setEnabled(true);
			}
			pin10Options = highSpeedInputs;
			input10ComboBox.setEnabled(true);
			}
		}

		// Differential mode pairs pins 9 and 7 as positive and negative PWM; single-ended frees
		// pin 7 when there are no halls but leaves its enabled state as set earlier.
		if (isDifferential()) {
			pin9Options = pwmInputPos;
			input9ComboBox.setEnabled(false);
			pin7Options = pwmInputNeg;
			input7ComboBox.setEnabled(false);
		} else {
			// PWM is always on pin 9
			pin9Options = pwmInput;
			input9ComboBox.setEnabled(false);

			if (!hasHalls()) {
				pin7Options = highSpeedInputs;
			}
		}
	
	}


	
	/**
	 * Halls count only when the features report them on the digital input lines and the hall type
	 * is 1.
	 */
	private boolean hasHalls() {
		boolean hasHalls = false;
		if (MainApplication.progMgr.ampInUse.features
				.areHallsOnDigitalInputLines()
				&& MainApplication.progMgr.ampInUse.features.getHallType() == 1) {
			hasHalls = true;
		}
		return hasHalls;
	}

	
	/**
	 * Halls take pins 6, 7 and 8, which disables their boxes and the differential radio button;
	 * all three boxes are then refilled from the chosen arrays.
	 */
	protected void setHallOptions() {
		boolean halls = hasHalls();
		input6ComboBox.setEnabled(!halls);
		input7ComboBox.setEnabled(!halls);
		input8ComboBox.setEnabled(!halls);
		// set the different pin combo box values
		if (halls) {
			pin6Options = hallU;
			pin7Options = hallV;
			pin8Options = hallW;
		} else {
			pin6Options = highSpeedInputs;
			pin7Options = highSpeedInputs;
			pin8Options = highSpeedInputs;
		}
		
		differentialRadioButton.setEnabled(!halls);

		// remove the existing options
		input6ComboBox.removeAllItems();
		input7ComboBox.removeAllItems();
		input8ComboBox.removeAllItems();

		// fill with pin options
		for (int i = 0; i < pin6Options.length; i++) {
			input6ComboBox.addItem(pin6Options[i]);
		}
		for (int i = 0; i < pin7Options.length; i++) {
			input7ComboBox.addItem(pin7Options[i]);
		}
		for (int i = 0; i < pin8Options.length; i++) {
			input8ComboBox.addItem(pin8Options[i]);
		}
	}
	

	
	/**
	 * Pins 9 and 10 always become locked PWM inputs. Differential mode locks pins 7 and 8 as their
	 * negatives, while single-ended frees pins 7 and 8 unless halls hold them.
	 */
	protected void setUpUVPWM() {
		
		input9ComboBox.setEnabled(false);
		input10ComboBox.setEnabled(false);
		if (isDifferential()) {
			pin9Options = pwmInputPos;
			pin10Options = pwmInputPos;
			
			pin7Options = pwmInputNeg;
			input7ComboBox.setEnabled(false);
			pin8Options = pwmInputNeg;
			input8ComboBox.setEnabled(false);
		}
		else {
			// pins 9 & 10 are the U & V PWM inputs
			pin9Options = pwmInput;
			pin10Options = pwmInput;
			
			if (!hasHalls()) {
				pin7Options = highSpeedInputs;
				input7ComboBox.setEnabled(true);
				pin8Options = highSpeedInputs;
				input8ComboBox.setEnabled(true);
			}
		}
	}



	protected void setPositionOptions() {
		// get the signal line setting
		String inputSignalString = MainApplication.progMgr.ampInUse
		.getParameterLocalValue((short)0xA8, (short)0);
		// get the mode
		int inputSignal = Integer.parseInt(inputSignalString) & 0x0300;

		
		// Pins 9 and 10 stay disabled in the three known signal modes and are enabled only in the
		// default case. Pins 7 and 8 are enabled only when there are no halls and, in the known
		// modes, the inputs are single-ended.
		boolean ena= false;
		boolean diffEna=  false;
		// use the signal mode to determine the options of pins 9 & 10
		switch (inputSignal) {
		// Bits 8 and 9 of parameter 0xA8 pick the signal: 0 gives pulse and direction, 256 gives
		// pulse up and down, 512 gives A and B, and 768 falls to the default; for example, 0x0301
		// masks to 768.
		case 0: {
		
			// In differential mode the four pins form positive and negative pairs, and all of them
			// stay disabled.
			if (isDifferential()) {
				pin10Options = directionInputPos;
				pin8Options = directionInputNeg;
				pin9Options= pulseInputPos;
				pin7Options = pulseInputNeg;
			}
			else	{
				
			pin10Options = directionInput; // direction
			pin9Options = pulseInput;  // pulse
			
			if (!hasHalls()) {
				pin8Options = highSpeedInputs;
				pin7Options = highSpeedInputs;
				diffEna=  true;
			}
			}
			break;
		}
		case 256: {
			
			if (isDifferential()) {
				pin10Options = pulseDownInputPos;
				pin8Options = pulseDownInputNeg;
				pin9Options= pulseUpInputPos;
				pin7Options = pulseUpInputNeg;
			}
			else	{
		
			pin10Options = pulseDownInput; // pulse dn
			pin9Options = pulseUpInput;  // pulse up
			
			if (!hasHalls()) {
			pin7Options = highSpeedInputs;
			pin8Options = highSpeedInputs;
			diffEna=  true;
			}
			}
			break;
		}
		case 512: {

			if (isDifferential()) {
				pin10Options = inputAPos;
				pin8Options = inputANeg;
				pin9Options= inputBPos;
				pin7Options = inputBNeg;
			}
			else	{
			pin10Options = inputA; // A
			pin9Options = inputB;  // B  
			if (!hasHalls()) {
				pin7Options = highSpeedInputs;
				pin8Options = highSpeedInputs;
				diffEna=  true;
			}
			}
			break;			
		}
		default: {
			pin10Options = highSpeedInputs;
			pin9Options = highSpeedInputs;
			ena=true;
			
			if (!hasHalls()) {
				pin7Options = highSpeedInputs;
				pin8Options = highSpeedInputs;
				diffEna=  true;
			}
			break;
		}
		}

		input10ComboBox.setEnabled( ena  ); 
		input9ComboBox.setEnabled( ena  );
		input8ComboBox.setEnabled(diffEna);
		input7ComboBox.setEnabled(diffEna);
	}

	
	/**
	 * After the parent stores the value, differential mode hides the state widgets at indices 6
	 * and 7 whenever either index changes.
	 */
	protected void setHighSpeedLocalValue(short inputIndex, String newValue) {
		super.setHighSpeedLocalValue(inputIndex, newValue);

		// turn off the inputs 7 and 8 state if in differential mode
		if (isDifferential() && (inputIndex == 6 || inputIndex == 7)) {
			allInputsStateArray[6].setVisible(false);
			allInputsStateArray[7].setVisible(false);
		}
	}
	
	// remove all items and add only those appropriate to the current setup
	protected void updateComboBoxes() {
		// Clears all four boxes and refills them in the order 10, 9, 8, 7 from the current arrays;
		// the enabled flags set earlier are left alone.
		input7ComboBox.removeAllItems();
		input8ComboBox.removeAllItems();
		input9ComboBox.removeAllItems();
		input10ComboBox.removeAllItems();

		// fill with pin options;
		for (int i = 0; i < pin10Options.length; i++) {
			input10ComboBox.addItem(pin10Options[i]);
		}
		for (int i = 0; i < pin9Options.length; i++) {
			input9ComboBox.addItem(pin9Options[i]);
		}
		for (int i = 0; i < pin8Options.length; i++) {
			input8ComboBox.addItem(pin8Options[i]);
		}
		for (int i = 0; i < pin7Options.length; i++) {
			input7ComboBox.addItem(pin7Options[i]);
		}
	}


	/**
	 * An empty override, so this panel configures no encoder boxes.
	 */
	protected void conifgureEncoderBoxes() {
	}
	
	
	protected void defaultButton_actionPerformed() {
		
		// Only the differential bit survives a reset: with "261" stored and a default of 3, the
		// result is 256 | 3 = 259.
		int newPullUp= Short.parseShort(m_digitalPullUps) & 0x0100;  // save diff bit
		newPullUp|= MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
		
		// The new word is worked out from the value held before the parent reset runs.
		super.defaultButton_actionPerformed();
		
		// The inhibit flag surrounds the write and updateGUI, so radioButton_actionPerformed
		// returns at once if it is triggered.
		m_inhibitGuiEvents = true;
		// set the m_digitalPullUps
		sendParameter( (short) 0x00A5, Integer.toString( newPullUp ), (short) 0);
		updateGUI( (short) 0x00A5, Integer.toString( newPullUp ) );
		m_inhibitGuiEvents = false;
	}

}
