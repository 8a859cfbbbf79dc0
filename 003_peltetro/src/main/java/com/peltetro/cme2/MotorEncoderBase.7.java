/*
 * Backs a motor and feedback setup dialog. Each handler reads user input from the text fields and
 * combo boxes and writes it to the amplifier in use as a local parameter value; a null error
 * string means the value was accepted. After a change, it marks the dialog data as changed and
 * refreshes the dependent labels, units and velocity. The gear ratio, parameter 88, is one integer
 * that packs position turns into its high 16 bits and motor turns into its low 16 bits; it is
 * cached as a string in m_gearRatio and can be undone. The calculate path shows a modal dialog
 * and, only if its values are accepted, moves on to saving to flash.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public  abstract class MotorEncoderBase extends CME2Dialog
{
	/**
	 * Cached decimal string of packed parameter 88. It is loaded on first use and replaced after
	 * each accepted change, so it always holds the value an undo would restore.
	 */
	private String m_gearRatio;
	protected JTextField ratedTorgueForceTextField = new JTextField();
	protected JTextField ratedCurrentTextField = new JTextField();
	protected JTextField stepAngleBasicStepTextField = new JTextField();
	protected JTextField uStepTextField = new JTextField();
	/**
	 * Unit code used when velocity parameters such as 85 are read or written.
	 */
	protected short m_velocityLimitUnits;
	protected short m_magneticPoleLengthUnits;
	/**
	 * Unit code for parameter 99; mmOptionButton_actionPerformed sets it to 63 and
	 * encoderResTextField_focusLost reads with it.
	 */
	protected short m_encoderResUnits;
	/**
	 * Set to false before the calculate dialog opens; checked after the dialog closes to decide
	 * whether to apply and save.
	 */
	protected boolean m_acceptedCalculatedValues = false;
	protected boolean abortSave = false;
	protected boolean m_calculatePerformed = false;
	protected JTextField m_countsTextField = null;
	protected JComboBox m_interpolationCombo = null;
	protected JTextField m_resolutionTextField = null;
	protected JTextField m_positionCountsTextField = null;
	JTextField inertiaMassTextField = new JTextField();
	JComboBox inertiaMassUnitsComboBox = new JComboBox();
	JTextField numPolesTextField = new JTextField();
	JTextField brakeRespTimeTextField = new JTextField();
	JTextField torqueForceConstTextField = new JTextField();
	JComboBox torqueForceConstantUnitsComboBox = new JComboBox();
	JTextField backEmfConstTextField = new JTextField();
	JComboBox backEmfConstUnitsComboBox = new JComboBox();
	JTextField resistanceTextField = new JTextField();
	JTextField inductanceTextField = new JTextField();
	JTextField peakTorqueForceTextField = new JTextField();
	JComboBox peakTorqueForceUnitsComboBox = new JComboBox();
	JTextField contTorqueForceTextField = new JTextField();
	JComboBox continuousTorqueForceUnitsComboBox = new JComboBox(x);
	JTextField velocityLimitTextField = new JTextField();
	JRadioButton unitsMetricRadioButton = new JRadioButton();
	JRadioButton unitsEnglishRadioButton = new JRadioButton();
	JTextField magPolePairTextField = new JTextField();
	JTextField encoderResTextField = new JTextField();
	JTextField brakeActivationVelocityTextField = new JTextField();
	JTextField PWMDelayTextField = new JTextField();
	protected JComboBox manufacturerComboBox = new JComboBox();
	protected JTextField manufacturerTextField = new JTextField();
	protected JComboBox seriesComboBox  = new JComboBox();
	protected JComboBox modelComboBox = new JComboBox();
	protected JTextField modelNumTextField = new JTextField();
	protected JLabel resultCountsPerRevLabel = new JLabel();
	protected JTextField countPerPoleTextField = new JTextField();
	protected JLabel polePitchLabel = new JLabel();
	protected JLabel linearResolutionValueLabel = new JLabel();
	protected JTextField linearAnalogFundResTextField = new JTextField();
	protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();

	JLabel motorTurnsLabel = new JLabel();
	JLabel positonTurnsLabel = new JLabel();

	JTextField positionTurnsTextField = new JTextField();	//the number of position feedback device rotations/turns
	JTextField motorTurnsTextField = new JTextField();		//the number of motor rotations/turns

	protected boolean interpolationComboBox_actionPerformed()
	{
		// The old value is read before the write so the combo can be restored if the amplifier
		// rejects the new index.
		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, Integer.toString(m_interpolationCombo.getSelectedIndex()), (short) 0);
		if(errorMsg == null)
		{
			dataChanged(true);
			String newData = Integer.toString(m_interpolationCombo.getSelectedIndex());
			updateGUI((short) 103, newData);
       	 	// Changing the interpolation changes the effective resolution, so units are recomputed
       	 	// before the local velocity is updated.
       	 	MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
	   	    updateLocalVelocity();
			return true;
	   }
	   else
	   {
 			CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
			// Puts the combo back on the index that was in effect before.
			m_interpolationCombo.setSelectedIndex(Integer.parseInt(presentValue));
			return false;
	   }      
	}
	
	//sets the interpolated counts label based on the counts from the textfield and the 
	//interpolation combo box
	protected void setInterpolatedCounts()
	{
		long newCounts = 0;
		int index;
		try
		{
			// Position encoder type 2 takes its counts from the position counts field, and 0 is
			// used if that field does not exist; every other type uses the motor counts field.
			if(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2)
			{
				if(m_positionCountsTextField == null)
				{
					newCounts = 0;
				}
				else
				{
					newCounts = Integer.parseInt(m_positionCountsTextField.getText());
				}
			}
			else
			{
				newCounts = Integer.parseInt(m_countsTextField.getText());
			}
			index = m_interpolationCombo.getSelectedIndex(); 
			// Each interpolation step doubles the counts: 1000 counts at index 2 gives 1000 * 2^2
			// = 4000. The compound assignment narrows the double product back to long.
			newCounts *= Math.pow(2, index);
		}
		catch(NumberFormatException ee)
		{
			//do nothing
		}  

		// If parsing fails, newCounts keeps the value it had at the failure point, which is 0 when
		// the first parse fails, and that value is still shown.
		resultCountsPerRevLabel.setText(Long.toString(newCounts));
	}
	
	//sets the linear resolution label based on the fundamental resolution textfield and the 
	//interpolation combo box
	protected boolean setLinearInterpolatedCounts()
	{
		int index;
		double newCounts = 0;
		
		try
		{
			newCounts = MyDouble.parseDouble(linearAnalogFundResTextField.getText());
			index = m_interpolationCombo.getSelectedIndex();
			// Here each step halves the resolution instead: 20 at index 3 gives 20 / 8 = 2.5.
			newCounts = (newCounts/(Math.pow(2, index))); 
			
			//for a servo tube with motor encoder type 4 the resolution comes from
			//the pole pitch and the counts per pole
			if(MainApplication.progMgr.ampInUse.features.isServoTubeEnabled() && MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4)
			{
				double pitch = MyDouble.parseDouble(polePitchLabel.getText());
				double cts = MyDouble.parseDouble(countPerPoleTextField.getText());
				// Overrides the interpolated value. For example, a pitch of 25.6 with 4096 counts
				// per pole gives 25.6 / 4096 * 1000 = 6.25.
				newCounts = pitch/cts*1000;
			}
		}	
		catch(NumberFormatException ee)
		{
			// On bad input the label keeps its old text and false tells the caller nothing was
			// recomputed.
			return false;
		} 
		
		// The result is formatted by MyDouble.toString with a precision argument of 5.
		linearResolutionValueLabel.setText(MyDouble.toString(newCounts,5));
		return true;
	}
	
	protected void calculateButton_actionPerformed()
	{
		// A pending save abort skips the whole calculate step.
		if(abortSave)
			return;
		
		//m_acceptedCalculatedValues could have been changed to true and until the user accepts or declines the calculated values
		//is should always be false
		m_acceptedCalculatedValues = false;
		CalculateDialog calculateDialog = new CalculateDialog(this,"Calculated Amplifier Settings",true);
	  	calculateDialog.pack();
		calculateDialog.setLocation(Utility.getCenterScreenLoc(getSize(), calculateDialog.getSize(), getLocation()));
		// The dialog is modal, so show blocks here until it is closed; the flag check below
		// therefore sees the user's choice.
		calculateDialog.show();
		
		if(m_acceptedCalculatedValues == true)
		{
			MainApplication.progMgr.ampInUse.refreshScreens();
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// A rejected phasing change stops here, after the screens are refreshed but before
			// anything is saved to flash.
			if(checkmotorPhasingChangesAcceptable() == false)
			{
				return;
			}
			
			m_calculatePerformed = true; 
			toFlashButton_actionPerformed();
		}
	}
	
	protected void displaySaveParamError(short paramId)
	{
		String errorMsg = "Saving motor parameters to flash will not be performed for the following reason:\n" +
			"The value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(paramId) + " is invalid. \n" +
			"Please re-enter a valid value.";
		CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
	}

	//the mm option button has been hit so the resolution and pole pitch parameters
	//are set with their new units
	private void mmOptionButton_actionPerformed()
	{
		// Switches parameter 97 to mode 2. The current resolution and pole text are then stored
		// again under the millimetre unit codes 63 and 68, so both values are read in those units
		// from now on.
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, Integer.toString(2), (short) 0); 
		
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99,m_resolutionTextField.getText(), (short) 63);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 100, magPolePairTextField.getText(), (short) 68);
		
		// Kept in step with the codes just written, so later reads such as
		// encoderResTextField_focusLost use matching units.
		m_encoderResUnits = 63;
		m_magneticPoleLengthUnits = 68;

		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
	    updateLocalVelocity();
		dataChanged(true);
	}
	
	@Override
	protected void resetFocus()
	{
		cancelButton.requestFocusInWindow();
	}
	
	void setDefaultCountsButton_actionPerformed(ActionEvent e) 
	{
		// 4096 is the default counts per pole. It goes through the normal counts handler so the
		// parameter is set as if typed.
		countPerPoleTextField.setText("4096");			//setting to defalut value
		countPerPoleTextField_actionPerformed();
		// Focus moves to OK only when the linear resolution could be recomputed from the current
		// fields.
		if(setLinearInterpolatedCounts())
		{
			okButton.requestFocus();
		}
	}
	
	protected void encoderResTextField_focusLost(FocusEvent e) 
	{
		// The stored value is read in the current resolution units so it can be compared as text
		// with the field.
		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
		
		if(positionLinearIncrementalEncoderPanel.isVisible())
		{
			return;
		}
		
		if(encoderResTextField.getText().compareTo(presentValue) == 0) 
		{
			return;
		}
		// A temporary focus loss, such as switching windows, does not commit the value; only a
		// permanent loss with changed text does.
		if(e.isTemporary())
		{
			return;
		}

		encoderResTextField_actionPerformed();
	}
	
	private boolean motorTurnsTextField_valueChanged()
	{
		int motorTurns;

		// Loads the packed ratio once; later calls reuse the cached string.
		if(m_gearRatio == null)
			m_gearRatio = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 88, (short) 0);
		// Suppresses GUI event handling while fields are rewritten here. Every return path below
		// clears the flag again.
		m_inhibitGuiEvents = true;
		try
		{
			motorTurns = Integer.parseInt(motorTurnsTextField.getText());
		}
		catch(NumberFormatException e)
		{
			// Invalid text is replaced by the stored motor turns, the low 16 bits of the packed
			// ratio.
			motorTurns =  Integer.parseInt(m_gearRatio)&0x0000ffff;
			displayIntegerWarning();
			motorTurnsTextField.setText(Integer.toString(motorTurns));
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// Accepted range is 1 to 32767, so each half of the packed value fits in 15 bits.
		if(motorTurns <= 0 || motorTurns > 32767)
		{
			motorTurns = Integer.parseInt(m_gearRatio)&0x0000ffff;
			displayIntegerWarning();
			motorTurnsTextField.setText(Integer.toString(motorTurns));
			m_inhibitGuiEvents = false;
			return false;
		}
		
		if(gearRatio_valueChanged() == true)
		{
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}
	
	private void displayIntegerWarning()
	{
		CmeMsgBox.displayWarningDialog(this, "Value must be integer values greater\n than 0 and less than 32767", "Parameter Input Error");
	}

	private boolean positionTurnsTextField_valueChanged()
	{
		int positionTurns;

		if(m_gearRatio == null)
			m_gearRatio = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 88, (short) 0);
		m_inhibitGuiEvents = true;
		try
		{
			positionTurns = Integer.parseInt(positionTurnsTextField.getText());
		}
		catch(NumberFormatException e)
		{
			// Restores the stored position turns: the arithmetic shift takes the high 16 bits, and
			// abs turns a negative stored value positive for display.
			positionTurns =  Integer.parseInt(m_gearRatio);
			positionTurns >>= 16;
			positionTurns = Math.abs(positionTurns);
			displayIntegerWarning();
			positionTurnsTextField.setText(Integer.toString(positionTurns));
			m_inhibitGuiEvents = false;
			return false;
		}

		if(positionTurns <= 0 || positionTurns > 32767)
		{
			positionTurns = Integer.parseInt(m_gearRatio);
			positionTurns >>= 16;
			positionTurns = Math.abs(positionTurns);
			displayIntegerWarning();
			positionTurnsTextField.setText(Integer.toString(positionTurns));
			m_inhibitGuiEvents = false;
			return false;
		}

		if(gearRatio_valueChanged() == true)
		{
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	private boolean gearRatio_valueChanged()
	{
		// Both fields are parsed, so the other turns field must already hold a valid integer.
		int positionTurns = Integer.parseInt(positionTurnsTextField.getText());
		int motorTurns = Integer.parseInt(motorTurnsTextField.getText());
		// Packs the two halves: position 3 and motor 5 give (3 << 16) | 5 = 196613.
		int ratio = positionTurns << 16;
		ratio = ratio | motorTurns;
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 88, Integer.toString(ratio), (short) 0);

		if(errorMsg == null)
		{
			dataChanged(true);
			// The undo entry records the previous cached ratio, which is why it is added before
			// m_gearRatio is overwritten.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 88, m_gearRatio, (short) 0));
			m_gearRatio = Integer.toString(ratio);
			return true;
		}
		else
		{
			CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
			return false;
		}
	}

	private void convertGearingText(String newValue)
	{
		int motorTurns;
		int positionTurns;

		try
		{
			// Unpacks the ratio: 196613 & 0xffff = 5 motor turns, and 196613 >> 16 = 3 position
			// turns.
			motorTurns =  Integer.parseInt(newValue);
			motorTurns = motorTurns&0x0000ffff;
			positionTurns =  Integer.parseInt(newValue);
			positionTurns >>= 16;

			if(positionTurns < 0)
			{
				// parameter value is negative, make it positive for display purposes.
				positionTurns = Math.abs(positionTurns);
			}
		}
		catch(NumberFormatException e)
		{
			// A value that is not a number leaves both fields unchanged.
			return;
		}

		motorTurnsTextField.setText(Integer.toString(motorTurns));
		positionTurnsTextField.setText(Integer.toString(positionTurns));
	}

	protected void setHallShiftCounts()
	{
	}

	protected void setRatioLabel()
	{
		boolean motorTypeRotary = true;
		boolean positionTypeLinear = true;

		if(MainApplication.progMgr.ampInUse.features.isMotorLinear() )
		{
			motorTypeRotary = false;
		}
		if(MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 0)
		{
			positionTypeLinear = false;
		}
		// The fields count turns only for a rotary motor with position encoder type 0; every other
		// combination is labelled as counts.
		if(motorTypeRotary && (positionTypeLinear == false))
		{
			motorTurnsLabel.setText("Motor turns:");
			positonTurnsLabel.setText("Position turns:");
		}
		else
		{
			motorTurnsLabel.setText("Motor counts:");
			positonTurnsLabel.setText("Position counts:");

		}
	}
	
	//sets the brake fields to their calculated default values
	private void brakeDefaultButton_actionPerformed()
	{	
		// Default brake values come from the amplifier in use. They are shown first and then
		// committed one by one: 83 and 84 use unit code 36, and 85 uses the velocity limit units.
		CalculateValues calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);
		brakeActivationVelocityTextField.setText(calculateValues.getBrakeActivatonVelocity());
		brakeRespTimeTextField.setText(calculateValues.getBrakeDelayTime());
		PWMDelayTextField.setText(calculateValues.getBrakePWMDelayTime());
		setParamOrDisplayErrorMsg((short) 83, (short) 36, brakeRespTimeTextField, true);
		setParamOrDisplayErrorMsg((short) 84, (short) 36, PWMDelayTextField, true);
		setParamOrDisplayErrorMsg((short) 85, m_velocityLimitUnits, brakeActivationVelocityTextField, true);
		
		
	}
	
    private void enableGuiComponents()
    {
    	// A control is enabled when the lock is off or when its own entry in guiCtrlStates allows
    	// it. Value fields and their units combos or radio pairs share one entry, for example
    	// index 3 for inertia and its units.
    	boolean unlocked = !(MainApplication.mainFrame.cmeLock.isLocked());
    	
        manufacturerTextField.setEnabled(unlocked || guiCtrlStates[0]);
        manufacturerComboBox.setEnabled(unlocked || guiCtrlStates[0]);
        modelNumTextField.setEnabled(unlocked || guiCtrlStates[1]);
        modelComboBox.setEnabled(unlocked || guiCtrlStates[1]);
        seriesComboBox.setEnabled(unlocked || guiCtrlStates[2]);

        inertiaMassTextField.setEnabled(unlocked || guiCtrlStates[3]);
        inertiaMassUnitsComboBox.setEnabled(unlocked || guiCtrlStates[3]);
        numPolesTextField.setEnabled(unlocked || guiCtrlStates[4]);
        torqueForceConstTextField.setEnabled(unlocked || guiCtrlStates[5]);
        torqueForceConstantUnitsComboBox.setEnabled(unlocked || guiCtrlStates[5]);
        backEmfConstTextField.setEnabled(unlocked || guiCtrlStates[6]);
        backEmfConstUnitsComboBox.setEnabled(unlocked || guiCtrlStates[6]);

        peakTorqueForceTextField.setEnabled(unlocked || guiCtrlStates[9]);
        peakTorqueForceUnitsComboBox.setEnabled(unlocked || guiCtrlStates[9]);
        contTorqueForceTextField.setEnabled(unlocked || guiCtrlStates[10]);
        continuousTorqueForceUnitsComboBox.setEnabled(unlocked || guiCtrlStates[10]);
        velocityLimitTextField.setEnabled(unlocked || guiCtrlStates[11]);
        unitsMetricRadioButton.setEnabled(unlocked || guiCtrlStates[12]);
        unitsEnglishRadioButton.setEnabled(unlocked || guiCtrlStates[12]);
        magPolePairTextField.setEnabled(unlocked || guiCtrlStates[13]);

        resistanceTextField.setEnabled(unlocked || guiCtrlStates[7]);
        inductanceTextField.setEnabled(unlocked || guiCtrlStates[8]);
        ratedTorgueForceTextField.setEnabled(unlocked || guiCtrlStates[15]);
        ratedCurrentTextField.setEnabled(unlocked || guiCtrlStates[16]);
        stepAngleBasicStepTextField.setEnabled(unlocked || guiCtrlStates[17]);
        uStepTextField.setEnabled(unlocked || guiCtrlStates[18]);
    }
}
