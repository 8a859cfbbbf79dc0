package com.peltetro.cme2;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base dialog for the motor and encoder settings.
 */
public abstract class MotorEncoderBase extends CME2Dialog
{
	private String  m_gearRatio;
	private String  m_resolverCycles;
	protected String m_encoderOptions;


	protected String 	m_posEncoderOptions;


	/**
	 * These are built during field initialization, so each panel gets this dialog before any
	 * subclass constructor has run.
	 */
	protected EncoderKawasakiRotaryPanel encoderKawasakiRotaryPanel = new EncoderKawasakiRotaryPanel(this);
	protected EncoderYaskawaSigma2RotaryPanel encoderYaskawaSigma2RotaryPanel = new EncoderYaskawaSigma2RotaryPanel(this);
	protected EncoderHiperfaceRotaryPanel	encoderHiperfaceRotaryPanel = new EncoderHiperfaceRotaryPanel(this);
	/**
	 * Motor-side panels take (98, 298) and load-side panels (91, 299); 298 and 299 are the ids
	 * that updateGUI routes to the motor and load option handlers.
	 */
	protected EncoderEndatRotaryPanel		encoderEndatRotaryPanel = new EncoderEndatRotaryPanel(this,(short)98, (short)298);
	protected EncoderEndatRotaryPanel		encoderEndatLoadRotaryPanel = new EncoderEndatRotaryPanel(this,(short)91, (short)299);
	protected EncoderEndatLinearPanel		encoderEndatLinearPanel = new EncoderEndatLinearPanel(this,(short)98, (short)298);
	protected EncoderEndatLinearPanel		encoderEndatLoadLinearPanel = new EncoderEndatLinearPanel(this,(short)91, (short)299);
	protected EncoderNikonAFormatRotaryPanel encoderNikonAFormatRotaryPanel = new EncoderNikonAFormatRotaryPanel(this );
	protected EncoderBissRotaryPanel 		encoderBissRotaryPanel = new EncoderBissRotaryPanel(this,(short)98, (short)298);
	protected EncoderBissRotaryPanel 		encoderBissLoadRotaryPanel = new EncoderBissRotaryPanel(this,(short)91, (short)299);
	protected EncoderBissLinearPanel 		encoderBissLinearPanel = new EncoderBissLinearPanel(this,(short)98, (short)298);
	protected EncoderBissLinearPanel 		encoderBissLoadLinearPanel = new EncoderBissLinearPanel(this,(short)91, (short)299);
	protected EncoderSSIRotaryPanel			encoderSSIRotaryPanel = new EncoderSSIRotaryPanel(this);
	protected EncoderSSILinearPanel			encoderSSILinearPanel = new EncoderSSILinearPanel(this);
	protected EncoderPanasonicA4IncRotaryPanel	encoderPanasonicIncRotaryPanel = new EncoderPanasonicA4IncRotaryPanel(this );
	protected EncoderHdAbsS					encoderHdAbsS = new EncoderHdAbsS(this );
	protected EncoderGurleyRotaryPanel		encoderGurleyRotaryPanel = new EncoderGurleyRotaryPanel(this );



	/**
	 * Encoder type codes that choose which option panel gets parameters 298 and 299; they must be
	 * current before those values reach updateGUI.
	 */
	short    m_shortSavedMotorEncoder;
	short    m_shortSavedPositionEncoder;



	protected ProgressScreen progScreen;

	protected JComboBox m_interpolationCombo= null;

    JLabel modelNumLabel = new JLabel();

    JPanel jPanel3 = new JPanel();
    JTextField inertiaMassTextField = new JTextField();
    JTextField brakeRespTimeTextField = new JTextField();

    JPanel jPanel1 = new JPanel();
    JTextField torqueForceConstTextField = new JTextField();
    JTextField backEmfConstTextField = new JTextField();
    JTextField resistanceTextField = new JTextField();
    JTextField inductanceTextField = new JTextField();

    JPanel jPanel4 = new JPanel();
    JTextField peakTorqueForceTextField = new JTextField();
    JTextField contTorqueForceTextField = new JTextField();
    JTextField velocityLimitTextField = new JTextField();

    JPanel unitsPanel = new JPanel();

    JPanel rotaryIncrementalEncoderPanel = new JPanel();
      JTextField resolverCyclesTextField = new JTextField();

   	  	   JCheckBox encoderLossCheckBox = new JCheckBox();
           JCheckBox positionEncoderLossCheckBox = new JCheckBox();
           JCheckBox indexLossCheckBox = new JCheckBox();
           JCheckBox positionIndexLossCheckBox = new JCheckBox();


    JPanel linearIncrementalEncoderPanel = new JPanel();

    JPanel brakePanel1 = new JPanel();
     JTextField brakeActivationVelocityTextField = new JTextField();
     JTextField PWMDelayTextField = new JTextField();

    protected JLabel modelLabel = new JLabel();
    protected JLabel seriesLabel = new JLabel();
    protected JComboBox seriesComboBox = new JComboBox<String>();
    protected JComboBox modelComboBox = new JComboBox<String>();
	protected JTextField modelNumTextField = new JTextField();
	protected JPanel motorMfgModelPanel = new JPanel();

    protected JPanel rotaryAnalogEncoderPanel = new JPanel();
    protected JPanel linearAnalogEncoderPanel = new JPanel();

    protected JComboBox hallShiftComboBox = new JComboBox<String>();


    protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();
    protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();

	@Override
	public void dispose()
	{
		//if not visible don't bother to remove everything.
        if (this.isVisible() == false)
        {
            super.dispose();
            return;
        }

		// Detached before disposing so later command-complete and comm-error notifications no
		// longer reach this dialog.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		this.removeKeyListeners(getContentPane().getComponents());
		this.removeKeyListeners(jPanel3.getComponents());
		this.removeKeyListeners(jPanel1.getComponents());
		this.removeKeyListeners(jPanel4.getComponents());
		this.removeKeyListeners(unitsPanel.getComponents());
		this.removeKeyListeners(rotaryIncrementalEncoderPanel.getComponents());
		this.removeKeyListeners(linearIncrementalEncoderPanel.getComponents());
		this.removeKeyListeners(brakePanel1.getComponents());
		this.removeKeyListeners(motorMfgModelPanel.getComponents());
		this.removeKeyListeners(rotaryAnalogEncoderPanel.getComponents());
		this.removeKeyListeners(linearAnalogEncoderPanel.getComponents());
		this.removeKeyListeners(positionRotaryIncrementalEncoderPanel.getComponents());
		this.removeKeyListeners(positionLinearIncrementalEncoderPanel.getComponents());

		super.dispose();

		// Focus returns to the progress screen when one was set; null means no progress screen to
		// return to.
		if (progScreen != null)
			progScreen.requestFocus();
    }

    protected void updateUnitDependentData()
    {
    	//refresh units first.
        updateGUI((short)67, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0));

    	// The handlers are called directly with GUI events inhibited so the refresh isn't handled
    	// as user edits.
    	m_inhibitGuiEvents = true;
        peakTorqueForceUnitsComboBox_actionPerformed();
        torqueForceConstantUnitsComboBox_actionPerformed();
        backEmfConstUnitsComboBox_actionPerformed();
        continuousTorqueForceUnitsComboBox_actionPerformed();
        inertiaMassUnitsComboBox_actionPerformed();
        m_inhibitGuiEvents = false;
    }

    protected void updateGUIfromAllMotorEncoderParameters()
    {
        // Unit-dependent fields are refreshed before the rest so values appear in the current
        // units.
        updateUnitDependentData();

        updateGUI((short)65, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0));
        updateGUI((short)66, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0));
        updateGUI((short)70, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)70, (short)0));
        updateGUI((short)83, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)83, (short)36));
        updateGUI((short)84, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)84, (short)36));
        updateGUI((short)96, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)96, (short)0));
        updateGUI((short)73, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45));
        updateGUI((short)74, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)74, (short)46));
        updateGUI((short)80, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)80, (short)0));

			if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled())
			{
				updateGUI((short)88, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)88, (short)0));
			}

			if (MainApplication.progMgr.ampInUse.features.isAnalogTypeEncoderSelected())
			{
				updateGUI((short)103, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103, (short)0));
			}

			if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable())
			{
				updateGUI((short)89, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)89, (short)0));
			}

		if (MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable())
		{
			updateGUI((short)110, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)110, (short)0));
		}

		// Without this capability the encoder option panels and loss check boxes are left
		// untouched.
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
		{
			updateGUI((short)298, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));
			updateGUI((short)299, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short)0));
		}
    }

    @Override
    protected void updateGUI(short paramId,String newValue)
    {

        int val;

        switch(paramId)
        {

        case 65:
            setupMotorManufacturer(newValue);
            break;

    	case 66:
    		setupMotorModel(newValue);
    		break;

    	case 68:
			// The field is written only when the text differs, so an unchanged value fires no
			// document events and doesn't reset the caret while editing.
			if (inertiaMassTextField.getText().compareTo(newValue) != 0)
			{
				inertiaMassTextField.setText(newValue);
			}
    		break;

        case 72:
			if (torqueForceConstTextField.getText().compareTo(newValue) != 0)
			{
				torqueForceConstTextField.setText(newValue);
			}
    		break;

        case 73:
			if (resistanceTextField.getText().compareTo(newValue) != 0)
			{
				resistanceTextField.setText(newValue);
			}
    		break;

        case 74:
			if (inductanceTextField.getText().compareTo(newValue) != 0)
			{
				inductanceTextField.setText(newValue);
			}
    		break;

                  case 75:
        			if (peakTorqueForceTextField.getText().compareTo(newValue) != 0)
        			{
        				peakTorqueForceTextField.setText(newValue);
        			}
                  break;

                  case 76:
          			if (contTorqueForceTextField.getText().compareTo(newValue) != 0)
          			{
          				contTorqueForceTextField.setText(newValue);
          			}
          			break;

                     case 77:
              			if (velocityLimitTextField.getText().compareTo(newValue) != 0)
              			{
              				velocityLimitTextField.setText(newValue);
              			}
              			break;

    	case 83:
    			if (brakeRespTimeTextField.getText().compareTo(newValue) != 0)
    			{
    				brakeRespTimeTextField.setText(newValue);
    			}
    		break;

     	case 84:
    			if (PWMDelayTextField.getText().compareTo(newValue) != 0)
    			{
    				PWMDelayTextField.setText(newValue);
    			}
    		break;

     	case 85:
		if (brakeActivationVelocityTextField.getText().compareTo(newValue) != 0)
		{
			brakeActivationVelocityTextField.setText(newValue);
		}
		break;

    	case 86:
			if (backEmfConstTextField.getText().compareTo(newValue) != 0)
			{
				backEmfConstTextField.setText(newValue);
			}
    		break;

		case 88:
			m_gearRatio = newValue;
			convertGearingText(newValue);
			break;

                case 89:
                  // No range check here: the value must be a valid index of hallShiftComboBox, or
                  // setSelectedIndex throws IllegalArgumentException.
                  val = Integer.parseInt(newValue);

    		      if (hallShiftComboBox.getSelectedIndex() != val)
    		      {
    		    	// setSelectedIndex fires an action event; the flag keeps the combo's handler
    		    	// from treating a device value as user input.
    		    	m_inhibitGuiEvents = true;
    		    	hallShiftComboBox.setSelectedIndex(val);
    		    	m_inhibitGuiEvents = false;
    		      }
                  // Runs even when the selection is unchanged, so the derived counts are refreshed
                  // on every update.
                  setHallShiftCounts();
                  break;

		case 103:
		{
			val = Integer.parseInt(newValue);
			//fall back to the first entry when the value is out of the combo's range.
			if (val >= m_interpolationCombo.getItemCount())
				val = 0;

            if (m_interpolationCombo.getSelectedIndex() != val)
           {
        	   m_inhibitGuiEvents = true;
        	   m_interpolationCombo.setSelectedIndex(val);
        	   m_inhibitGuiEvents = false;
            }

            setInterpolatedCounts();
         	setLinearInterpolatedCounts();
			break;
		}

                case 110:
                	m_resolverCycles = newValue;
                    resolverCyclesTextField.setText(newValue);
                    break;


                  case 298:
                	  {
                // Stored before updateEncoderMotorOptions, which reads this field rather than
                // newValue.
                m_encoderOptions = newValue;

          		boolean encLossDetect = true;
      			boolean encIndexDetect = true;

          		// Only encoder type codes 0, 3 and 21 drive the loss check boxes; for other types
          		// they keep their previous state, but the options still go to the matching panel
          		// below.
          		if ((m_shortSavedMotorEncoder == 0) ||
          		    (m_shortSavedMotorEncoder == 3) ||
          		    (m_shortSavedMotorEncoder == 21))
          		{
          			//bit 0 disables encoder loss detection, bit 2 disables index loss detection.
          			if((Integer.parseInt(m_encoderOptions) & 1) == 1)
          				encLossDetect = false;
             		if((Integer.parseInt(m_encoderOptions) & 0x4) == 0x4)
        	    			encIndexDetect = false;

             	encoderLossCheckBox.setSelected(encLossDetect);
             	indexLossCheckBox.setSelected(encIndexDetect);
          		}

          			updateEncoderMotorOptions();
        	  break;
          		  	  }


                case 299:
                	{
                	m_posEncoderOptions = newValue;

              		boolean posEncLossDetect = true;
          			boolean posEncIndexDetect = true;

          		// The position side accepts type codes 1, 3 and 21, unlike 0, 3 and 21 on the
          		// motor side. Same bit layout: a value of 5 (bits 0 and 2) clears both check
          		// boxes.
          		if ((m_shortSavedPositionEncoder == 1) ||
          		    (m_shortSavedPositionEncoder == 3) ||
          		    (m_shortSavedPositionEncoder == 21))
          		{
        			if((Integer.parseInt(m_posEncoderOptions) & 1) == 1)
        				posEncLossDetect = false;
					if((Integer.parseInt(m_posEncoderOptions) & 0x4) == 0x4)
		      			posEncIndexDetect = false;
					positionEncoderLossCheckBox.setSelected(posEncLossDetect);
		        	positionIndexLossCheckBox.setSelected(posEncIndexDetect);
          		}

          		updateEncoderLoadOptions();
        		break;
                	}

	        default:
	        	break;
	}
    }


	private void updateEncoderLoadOptions()
	{
		// Rotary or linear is chosen by the position encoder's own setting (0 means rotary), not
		// by the motor type.
		switch (m_shortSavedPositionEncoder)
		{
			case 11:
				if (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear()==0)
				{
				encoderEndatLoadRotaryPanel.updateEndateEncoderOptions(m_posEncoderOptions);
				}
				else
					encoderEndatLoadLinearPanel.updateEndateEncoderOptions(m_posEncoderOptions);
			break;

			case 12:
       		if(MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear()==0)
       			encoderSSIRotaryPanel.updateSSIEncoderOptions(m_posEncoderOptions);
				else
					encoderSSILinearPanel.updateSSIEncoderOptions(m_posEncoderOptions);
			break;

			case 13:
				if (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear()==0)
       				encoderBissLoadRotaryPanel.updateBissEncoderOptions(m_posEncoderOptions);
				else
					encoderBissLoadLinearPanel.updateBissEncoderOptions(m_posEncoderOptions);
			break;

           	case 14:
           	if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
          	{
           		//bits 24-27 select the encoder sub-type.
           		int opt = (Integer.parseInt(m_posEncoderOptions) & 0xf000000)/16777216;
           		if (opt == 3)
           		{
           			encoderPanasonicIncRotaryPanel.updatePanasonicIncEncoderOptions(m_posEncoderOptions);
           		}
           		else
           		{
           			encoderNikonAFormatRotaryPanel.updateNikonAFormatEncoderOptions(m_posEncoderOptions);
           		}
           	}
			break;

			case 17:
				// Gurley's panel takes the parameter id explicitly because one panel instance
				// serves both motor (298) and load (299) options.
				encoderGurleyRotaryPanel.updateEncoderOptions(m_posEncoderOptions, (short)299);
			break;

			case 18:
				encoderKawasakiRotaryPanel.updateEncoderOptions(m_posEncoderOptions);
			break;

			case 19:
				encoderYaskawaSigma2RotaryPanel.updateEncoderOptions(m_posEncoderOptions);
			break;

			case 20:
				encoderHiperfaceRotaryPanel.updateHiperfaceEncoderOptions(m_posEncoderOptions);
			break;

			default:
			break;
		}
	}

	private void updateEncoderMotorOptions()
	{
		switch (m_shortSavedMotorEncoder)
		{
			case 11:
				if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
					encoderEndatRotaryPanel.updateEndateEncoderOptions(m_encoderOptions);
				else
					encoderEndatLinearPanel.updateEndateEncoderOptions(m_encoderOptions);
			break;

			case 12:
				if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
					encoderSSILinearPanel.updateSSIEncoderOptions(m_encoderOptions);
				else
					encoderSSIRotaryPanel.updateSSIEncoderOptions(m_encoderOptions);
			break;

			case 13:
				if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
					encoderBissLinearPanel.updateBissEncoderOptions(m_encoderOptions);
				else
					encoderBissRotaryPanel.updateBissEncoderOptions(m_encoderOptions);
			break;

			case 14:
			if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
			{
				//bits 24-27 select the encoder sub-type.
				int opt = (Integer.parseInt(m_encoderOptions) & 0xf000000)/16777216;
				if (opt == 3)
				{
					encoderPanasonicIncRotaryPanel.updatePanasonicIncEncoderOptions(m_encoderOptions);
				}
				else
				{
					encoderNikonAFormatRotaryPanel.updateNikonAFormatEncoderOptions(m_encoderOptions);
				}
			}
			break;

			case 15:
				// HD absolute options are applied only to rotary motors; otherwise nothing is
				// updated.
				if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
					encoderHdAbsS.updateEncoderOptions(m_encoderOptions);
			break;

			case 17:
				encoderGurleyRotaryPanel.updateEncoderOptions(m_encoderOptions, (short)298);
			break;

			case 18:
				encoderKawasakiRotaryPanel.updateEncoderOptions(m_encoderOptions);
			break;

			case 19:
				encoderYaskawaSigma2RotaryPanel.updateEncoderOptions(m_encoderOptions);
			break;

			case 20:
				if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
					encoderHiperfaceRotaryPanel.updateHiperfaceEncoderOptions(m_encoderOptions);
			break;

			default:
			break;
		}
	}

	/**
	 * The CMS model and series combos and the free-text model number are mutually exclusive:
	 * showing one set hides the other.
	 */
	protected void setCmsModelGuiComponentsVisible(boolean visible)
	{
	     modelLabel.setVisible(visible);
		 modelComboBox.setVisible(visible);
		 seriesLabel.setVisible(visible);
		 seriesComboBox.setVisible(visible);
		 modelNumTextField.setVisible(!visible);
		 modelNumLabel.setVisible(!visible);
	}
}
