package com.peltetro.cme2;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.LinkedList;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class MotorEncoderBase extends CME2Dialog{

	private String m_gearRatio;

	protected String m_encoderOptions;
	protected String m_posEncoderOptions;
	protected String m_motorManufacturer= null;
	protected short m_velocityLimitUnits;
	protected short m_magneticPoleLengthUnits;
	protected short m_encoderResUnits;
	protected boolean m_acceptedCalculatedValues = false;

	protected boolean abortSave= false;

	protected String m_savedEncoderOptions;
	protected String m_savedPosEncoderOptions;
	protected String m_savedMotorWiring;
	protected String m_savedHallWiring;
	protected String m_savedHallOffset;
	protected String m_savedMotorEncoderDirection;
	protected String m_savedPositionEncoderDirection;
	protected boolean m_userChangedData = false;
	protected boolean m_calculatePerformed = false;

	protected JTextField m_countsTextField = null;
	protected JComboBox m_interpolationCombo = null;


	protected JTextField m_resolutionTextField = null;
	protected JTextField	m_positionCountsTextField	=	null;


	JLabel manufacturerLabel = new JLabel();
	JTextField brakeRespTimeTextField = new JTextField();
	JTextField magPolePairTextField = new JTextField();
	JTextField encoderResTextField = new JTextField();
	JCheckBox encoderLossCheckBox = new JCheckBox();
	JCheckBox positionEncoderLossCheckBox = new JCheckBox();
	JCheckBox indexLossCheckBox = new JCheckBox();
	JTextField brakeActivationVelocityTextField = new JTextField();
	JTextField PWMDelayTextField = new JTextField();
	protected JComboBox manufacturerComboBox = new JComboBox();
	protected JTextField manufacturerTextField = new JTextField();
	protected JLabel resultCountsPerRevLabel = new JLabel();
	protected JTextField countPerPoleTextField = new JTextField();
	protected JLabel polePitchLabel = new JLabel();
	protected JLabel pitchUnitLabel = new JLabel();
	protected JComboBox hallShiftComboBox = new JComboBox();
	protected JLabel linearResolutionValueLabel = new JLabel();
	protected JLabel resolutionUnitsLabel = new JLabel();
	protected JTextField linearAnalogFundResTextField = new JTextField();
	protected JLabel lineraAnalogFunResUnitsLabel = new JLabel();
	protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();
	JLabel motorTurnsLabel = new JLabel();
	JLabel positonTurnsLabel = new JLabel();
	JTextField positionTurnsTextField = new JTextField();
	JTextField motorTurnsTextField = new JTextField();

	/**
	 * The text is only replaced when it differs ignoring case, so a case-only difference keeps the
	 * shown text. m_motorManufacturer always takes the argument.
	 */
	protected void setupMotorManufacturer(String manufacturer)
	{


		setCmsModelGuiComponentsVisible(false);
		manufacturerComboBox.setVisible(false);
		manufacturerLabel.setLabelFor(manufacturerTextField);

		if(manufacturerTextField.getText().compareToIgnoreCase(manufacturer) != 0)
			manufacturerTextField.setText(manufacturer);

		m_motorManufacturer = manufacturer;
	}




    /**
     * Compares the current local values of parameters 78, 82, 79 and 101 with the saved copies.
     * Every m_saved* value that gets compared must be non-null by then. Virtual amplifiers skip
     * the check and always pass.
     */
    protected boolean	checkmotorPhasingChangesAcceptable()
{

	if(MainApplication.progMgr.ampInUse.isAmpVirtual())
		return true;

    boolean phasingChanged = false;
    boolean encoderHallChanged = false;
    String message = null;
    MotorPhasingMismatchDialog mismatchDialog;
    String m_newMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                    (short) 78,
                                                                    (short) 0);
    String m_newHallWiring =  MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                    (short) 82,
                                                                    (short) 0);
    String m_newHallOffset =  MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                    (short) 79,
                                                                    (short) 0);
    String m_newEncoderDirection =  MainApplication.progMgr.ampInUse.getParameterLocalValue(
											(short) 101,
											(short) 0);
    // Hall wiring and offset only count when hall type is 1 and the amplifier is not Junus.
    if( (MainApplication.progMgr.ampInUse.features.getHallType() == 1) &&
    	(!AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType()) )) {
		if ((m_savedHallWiring.compareTo(m_newHallWiring) != 0)
				|| (m_savedHallOffset.compareTo(m_newHallOffset) != 0)) {
			// hall wiring or hall offset has been modified
			phasingChanged = true;
		}
	}



    // Encoder direction only counts for motor encoder type 0 on non-Junus amplifiers. Motor wiring
    // below is always compared.
    if((MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 0) &&
    	(!AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType()) )) {
		if (m_savedMotorEncoderDirection.compareTo(m_newEncoderDirection) != 0) {
			// motor encoder direction has been modified
			phasingChanged = true;
		}
	}

    if (m_savedMotorWiring.compareTo(m_newMotorWiring) != 0) {
        // motor wiring has been modified
        phasingChanged = true;
    }

    if (phasingChanged) {
        // Open dialog informing the user that the feedback
        // values are different from the current values
		LinkedList fileList= new LinkedList();
		LinkedList ampList= new LinkedList();

		fileList.add(m_newHallWiring);
		fileList.add(m_newHallOffset);
		fileList.add(m_newMotorWiring);
		fileList.add(m_newEncoderDirection);
		ampList.add(m_savedHallWiring);
		ampList.add(m_savedHallOffset);
		ampList.add(m_savedMotorWiring);
		ampList.add(m_savedMotorEncoderDirection);


        mismatchDialog = new MotorPhasingMismatchDialog(MainApplication.mainFrame,
                 "Phasing Values Mismatch",true,fileList,ampList);


        mismatchDialog.pack();
        mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                            mismatchDialog.getSize(), MainApplication.mainFrame.getLocation()));
        mismatchDialog.show();
        // 0 keeps the new values, 1 restores the saved ones and still proceeds, and 2 cancels. Any
        // other response falls through and proceeds.
        switch(mismatchDialog.getUserResponse()) {
        case 0:
            return true;
        case 1:
            restoreOldPhasingValues();
            return true;
        case 2:
            return false;
        default:
            break;
        }
    }
    return true;
}



/**
 * Also writes back position encoder direction (92), even though it is not part of the mismatch
 * comparison.
 */
private void restoreOldPhasingValues(){
    String m_localValue;
    short m_newUnits = 0;

    m_localValue = m_savedMotorWiring;
    short param = 78;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

    m_localValue = m_savedHallWiring;
    param = 82;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

    m_localValue = m_savedHallOffset;
    param = 79;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

    m_localValue = m_savedMotorEncoderDirection;
    param = 101;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_localValue,m_newUnits);

    m_localValue = m_savedPositionEncoderDirection;
    param = 92;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

}


/**
 * The current value is read before the write so a rejected selection can put the combo back. The
 * combo index is the parameter value itself.
 */
protected boolean hallShiftComboBox_actionPerformed() {
	String presentValue= MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 89, (short) 0);
	String errorMsg= MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 89, Integer.toString(hallShiftComboBox.getSelectedIndex()), (short) 0);

	if (errorMsg == null)
    {
        dataChanged(true);
        String newData=Integer.toString(hallShiftComboBox.getSelectedIndex());

        updateGUI( (short) 89,  newData);
        // Units are recomputed before the velocity display is refreshed.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        return true;
    }
	else {
		CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
		hallShiftComboBox.setSelectedIndex(Integer.parseInt(presentValue));
		return false;
	}
}


/**
 * Same pattern as the hall shift combo, applied to parameter 103.
 */
protected boolean interpolationComboBox_actionPerformed() {
	String presentValue= MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0);
	String errorMsg= MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, Integer.toString(m_interpolationCombo.getSelectedIndex()), (short) 0);

	if (errorMsg == null)
    {
        dataChanged(true);
        String newData=Integer.toString(m_interpolationCombo.getSelectedIndex());

        updateGUI( (short) 103,  newData);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        return true;
    }
	else {
		CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
		m_interpolationCombo.setSelectedIndex(Integer.parseInt(presentValue));
		return false;
	}
}


/**
 * Position encoder types 2, 17, 20 and 11 use the position counts field, and every other type uses
 * motor counts. The count is then scaled by 2^index of the interpolation combo. For example, 1000
 * counts at index 3 gives 8000. A parse failure or a missing position field shows 0.
 */
protected void	setInterpolatedCounts() {
	long newCounts=0;

	try
	{
		if((MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
		(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ||
		(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 20) ||
		(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11))
        {
            if(m_positionCountsTextField==null)
                newCounts =0;
            else
                newCounts = Integer.parseInt(m_positionCountsTextField.getText());
        }
        else        // other position encoder types use the motor encoder counts
            newCounts =Integer.parseInt(m_countsTextField.getText());

		int i= m_interpolationCombo.getSelectedIndex();
		newCounts=(long) (newCounts*(Math.pow(2,i)));
	}
	catch(NumberFormatException ee) {}
	resultCountsPerRevLabel.setText(Long.toString(newCounts));
  }


/**
 * Linear resolution is divided by 2^index. For example, 20 at index 2 gives 5. On a ServoTube with
 * motor encoder type 4 this is replaced by pole pitch / counts per pole, e.g. 25.6 / 4096 =
 * 0.00625. A parse failure leaves the label unchanged and returns false.
 */
protected boolean setLinearInterpolatedCounts() {
	double newCounts=0;

	try
	{
		newCounts=MyDouble.parseDouble(linearAnalogFundResTextField.getText());
		int i= m_interpolationCombo.getSelectedIndex();
		newCounts=(newCounts/(Math.pow(2,i)));

        if(MainApplication.progMgr.ampInUse.features.isServoTubeEnabled())
        {
            if( MainApplication.progMgr.ampInUse.features.getMotorEncoder()==  4)
            {
                double pitch=MyDouble.parseDouble(polePitchLabel.getText());
                double cts=MyDouble.parseDouble(countPerPoleTextField.getText());
                newCounts=pitch/cts;
            }
        }

	}
	catch(NumberFormatException ee) {return false;}
	linearResolutionValueLabel.setText(MyDouble.toString(newCounts,5));
	return true;


}


/**
 * The flag is cleared before the modal dialog opens, so only an acceptance during this show()
 * counts. Flash is written only if the phasing check also passes.
 */
protected void	calculateButton_actionPerformed()
{
	if(abortSave == true)
		return;

	m_acceptedCalculatedValues = false;
	CalculateDialog calculateDialog = new CalculateDialog(this, "Calculated Amplifier Settings", true);
	calculateDialog.pack();

	calculateDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(),
							calculateDialog.getSize(), this.getLocation()));

	calculateDialog.show();

	if(m_acceptedCalculatedValues == true)
	{
		MainApplication.progMgr.ampInUse.refreshScreens();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if(checkmotorPhasingChangesAcceptable() == false)
			return;

		m_calculatePerformed = true;
		toFlashButton_actionPerformed();
	}
}

    /**
     * Shown when a motor parameter blocks the save to flash. The message names the parameter.
     */
    protected void displaySaveParamError(short paramId)
    {
        String msg, title;

        msg = "Saving motor parameters to flash will not be performed for the following reason:\n" +
              "The value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(paramId)+ " is invalid. \nPlease re-enter a valid value.";
        title = "Parameter Error";
        CmeMsgBox.displayWarningDialog(this, msg, title);

    }

    /**
     * Parameter 97 becomes 1 here and 2 for mm. Resolution and pole length are re-sent in the
     * matching units (65/66 here, 63/68 for mm). The member unit fields must agree, because later
     * reads and writes of 99 and 100 use them.
     */
    protected void nmOptionButton_actionPerformed() {
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 97,
			Integer.toString(1),
			(short) 0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 99,
			m_resolutionTextField.getText(),
			(short) 65);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 100,
			magPolePairTextField.getText(),
			(short) 66);

		m_encoderResUnits = 65;
		m_magneticPoleLengthUnits = 66;
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		dataChanged(true);
		pitchUnitLabel.setText("nm");
        resolutionUnitsLabel.setText("nm");
        lineraAnalogFunResUnitsLabel.setText("nm");

        // Re-applies the resolution field under the newly selected units.
        encoderResTextField_actionPerformed();

		}

    protected void mmOptionButton_actionPerformed()
    {
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 97,
			Integer.toString(2),
			(short) 0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 99,
			m_resolutionTextField.getText(),
			(short) 63);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 100,
			magPolePairTextField.getText(),
			(short) 68);

		m_encoderResUnits = 63;
		m_magneticPoleLengthUnits = 68;
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		dataChanged(true);
		pitchUnitLabel.setText("mm");
        resolutionUnitsLabel.setText("mm");
        lineraAnalogFunResUnitsLabel.setText("mm");
        encoderResTextField_actionPerformed();
	}

    @Override
    protected void resetFocus()
    {
        cancelButton.requestFocusInWindow();
    }


    /**
     * Focus moves to OK only when the linear resolution could be recomputed.
     */
    void setDefaultCountsButton_actionPerformed(ActionEvent e) {
	countPerPoleTextField.setText("4096");
        countPerPoleTextField_actionPerformed();
        if(setLinearInterpolatedCounts())
            okButton.requestFocus();
    }

    /**
     * Nothing is sent while the linear incremental panel is shown, when the text equals the
     * amplifier's value, or on a temporary focus loss such as a window switch.
     */
    protected void	encoderResTextField_focusLost(FocusEvent e)
    {

        String presentValue= MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits)  ;

        if(positionLinearIncrementalEncoderPanel.isVisible())
            return;

		if(encoderResTextField.getText().compareTo(presentValue)==0)
                 return;    // value unchanged, nothing to set

        if (e.isTemporary())
            return;

        encoderResTextField_actionPerformed();
    }

	/**
	 * Accepts motor turns only in 1..32767. Any other input is replaced by the low half of the
	 * last accepted m_gearRatio and returns false. m_inhibitGuiEvents is raised for the whole edit
	 * and cleared on every return path.
	 */
	private boolean motorTurnsTextField_valueChanged()
	{
		int a;
		m_inhibitGuiEvents= true;

		try
		{
			a=Integer.parseInt(motorTurnsTextField.getText());
		}
		catch(NumberFormatException e)
		{
			a=Integer.parseInt(m_gearRatio);
			a=a & 0xffff;
			displayIntegerWarning();
			motorTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		if((a<=0)|| (a>32767))
		{
			a=Integer.parseInt(m_gearRatio);
			a=a & 0xffff;
			displayIntegerWarning();

			motorTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		boolean result=gearRatio_valueChanged();

		if(result==true)
		{
			m_inhibitGuiEvents= false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents= false;
			return false;
		}
	}

	private void displayIntegerWarning()
	{
		CmeMsgBox.displayWarningDialog(this, "Value must be integer values greater\n than 0 and less than 32767",
		"Parameter Input Error");
	}


	/**
	 * Same rule as motor turns, but a rejected value is restored from the high half of
	 * m_gearRatio.
	 */
	private boolean positionTurnsTextField_valueChanged()
	{
		int a;
		m_inhibitGuiEvents= true;
		try
		{
			a=Integer.parseInt(positionTurnsTextField.getText());

		}
		catch(NumberFormatException e1)
		{
			a=Integer.parseInt(m_gearRatio);
			a=a>>16;
			a=Math.abs(a);

			displayIntegerWarning();
			positionTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		if((a<=0)|| (a>32767))
		{
		a=Integer.parseInt(m_gearRatio);
		a=a>>16;
		a=Math.abs(a);
		displayIntegerWarning();
			positionTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		boolean result=gearRatio_valueChanged();

		if(result==true)
		{
			m_inhibitGuiEvents= false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents= false;
			return false;
		}
	}

	/**
	 * Packs position turns into the high 16 bits and motor turns into the low 16 bits of parameter
	 * 88. For example, position 3 and motor 5 give (3<<16)|5 = 196613. Callers keep each half
	 * within 1..32767, so the shifted value never reaches the sign bit.
	 */
	private boolean gearRatio_valueChanged()
	{
		int b=Integer.parseInt(positionTurnsTextField.getText());
		int a=Integer.parseInt(motorTurnsTextField.getText());
		int i=b<<16;
		i|=a;


		String errorMsg= MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 88, Integer.toString(i), (short) 0);

		if (errorMsg == null)
		  {
			dataChanged(true);
			// The undo entry must capture the old m_gearRatio before the next line overwrites it
			// with the packed value.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 88, m_gearRatio, (short) 0));
			m_gearRatio=Integer.toString(i);

			return true;
		  }
		else
		{
			CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
			return false;
		}
	}

	/**
	 * Splits a packed gear ratio back into its two fields. Low 16 bits are motor turns and the
	 * arithmetic right shift gives position turns. For example, 196613 shows motor 5 and position
	 * 3. Non-numeric input leaves both fields untouched.
	 */
	private void convertGearingText(String newValue)
	{
		int a,b;

		try
		{
			a=Integer.parseInt(newValue);
			a=a & 0xffff;
			b=Integer.parseInt(newValue);
			b=b>>16;
			if(b < 0)
				b=Math.abs(b);
		}
		catch(NumberFormatException e) {return;}

		motorTurnsTextField.setText(Integer.toString(a));
		positionTurnsTextField.setText(Integer.toString(b));
	}

	protected void	setHallShiftCounts()
    {
        // Place-holder for subclasses to override
    }

    /*******************************************************************************************************
    * NAME:         setRatioLabel()
    * DESCRIPTION:  This function sets the Ratio Setup Labels as detected motor or position type.
    */
    protected void setRatioLabel()
	{
        boolean motorTypeRotary=true;
        boolean positionTypeLinear=true;

       if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
            motorTypeRotary = false;
        if(MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == 0)
            positionTypeLinear = false;

        if(motorTypeRotary && (! positionTypeLinear)) {
            motorTurnsLabel.setText("Motor turns:");
            positonTurnsLabel.setText("Position turns:");
        }
        else {
            motorTurnsLabel.setText("Motor counts:");
            positonTurnsLabel.setText("Position counts:");
        }
	}

    private void mtrDetectButton_actionPerformed()
    {
    	MotorDetectionScreen mtrDetectScreen= new MotorDetectionScreen(this, false);
        mtrDetectScreen.pack();
        mtrDetectScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                            mtrDetectScreen.getSize(), this.getLocation()));
        mtrDetectScreen.show();
    }


	/**
	 * The fields are filled from the calculated defaults first, then each is written. Parameters
	 * 83 and 84 use units 36, and 85 uses the current velocity units.
	 */
	private void brakeDefaultButton_actionPerformed()
	{
		CalculateValues calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);

		brakeActivationVelocityTextField.setText(calculateValues.getBrakeActivatonVelocity());
		brakeRespTimeTextField.setText(calculateValues.getBrakeDelayTime());
		PWMDelayTextField.setText(calculateValues.getBrakePWMDelayTime());

		setParamOrDisplayErrorMsg((short) 83, (short) 36,
            brakeRespTimeTextField, true);

		setParamOrDisplayErrorMsg((short) 84, (short) 36,
            PWMDelayTextField, true);

		setParamOrDisplayErrorMsg((short) 85, m_velocityLimitUnits,
            brakeActivationVelocityTextField, true);

	}

	/**
	 * Bit 0 of parameter 298 is set when the box is cleared and cleared when it is checked.
	 * m_encoderOptions must hold an integer string.
	 */
	protected void encoderLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_encoderOptions);

        val = val & (~0x01);    // Must reset then set bit

        if (!encoderLossCheckBox.isSelected())
            val |= 1;

        m_encoderOptions = (String.valueOf(val));

        MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short) 298,
            m_encoderOptions,
            (short) 0);

        // Only ever raises m_userChangedData; returning to the saved value does not lower it.
        if (String.valueOf(val).compareToIgnoreCase(m_savedEncoderOptions) != 0) {
            m_userChangedData = true;
        }
    }

		 /**
		  * Same inverted bit 0 scheme, applied to parameter 299.
		  */
		 protected void posEncoderLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_posEncoderOptions);

        val = val & (~0x01);    // Must reset then set bit

        if (!positionEncoderLossCheckBox.isSelected())
            val |= 1;

        m_posEncoderOptions = (String.valueOf(val));

        MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short) 299,
            m_posEncoderOptions,
            (short) 0);

        if (String.valueOf(val).compareToIgnoreCase(m_savedPosEncoderOptions) != 0) {
            m_userChangedData = true;
        }
    }
 /**
  * Index loss is bit 2 (value 4) of the same parameter 298, so the encoder loss bit is preserved.
  */
 protected void indexLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_encoderOptions);

        val = val & (~0x04);    // Must reset then set bit

        if (!indexLossCheckBox.isSelected())
            val |= 4;

        m_encoderOptions = (String.valueOf(val));

        MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short) 298,
            m_encoderOptions,
            (short) 0);

        if (String.valueOf(val).compareToIgnoreCase(m_savedEncoderOptions) != 0) {
            m_userChangedData = true;
        }
    }


}
