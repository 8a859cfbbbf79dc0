package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.LinkedList;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Wizard page for picking a servo tube series and model; saveServoTubeSettings writes the encoder,
 * pole pitch, motor and wiring parameters for the selected model.
 */
public class BasicSetupServoTube extends CME2Panel
{
	//=============================================================================
	// P R I V A T E   M E M B E R    V A R I A B L E S
	//=============================================================================
	private BasicSetupWizard basicSetup;
	private CalculateValues calculateValues;

	private String encoderCounts;
	private String encoderUnits;
	
	private CMSdata cmsData;

	//user interface variables
	private javax.swing.JCheckBox directionCheckBox;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JComboBox modelComboBox;
	private javax.swing.JLabel modelLabel;
	private javax.swing.JComboBox seriesComboBox;
	private javax.swing.JLabel seriesLabel;

	//=============================================================================
	// C O N S T R U C T O R
	//=============================================================================
	public BasicSetupServoTube(BasicSetupWizard bs)
	{
		basicSetup = bs;
		cmsData = new CMSdata();
		
		// create GUI
		initComponents();
 	}

	//=============================================================================
	// C L A S S   P U B L I C   M E T H O D S
	//=============================================================================
	/**
	 * Turns this component on or off. Registers a list of key listeners to be notified
	 * of key events. The components must be re-registered whenever the setVisible() method
	 * is called.
	 * 
	 * @param	visible True to make the component visible and false to make it 
	 * hidden
	 */
	public void setVisible(boolean visible) 
	{
		if (visible)
		{
			// The preferred size is set again on every showing, not just once in the constructor.
			setPreferredSize(new Dimension(410, 280));
			
			//get some parameters before we begin
			encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98,(short) 0);
			encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short) 0);
			
			// Raised while both boxes are refilled so seriesComboBoxActionPerformed ignores the
			// events, and the model list is built once here from the final series selection.
			m_inhibitGuiEvents = true;
			
			//set up series combo box
			Utility.setupComboBox(seriesComboBox, cmsData.getServoTubeSeriesList());
			
			//set up model combo box
			Utility.setupComboBox(modelComboBox, cmsData.getModelList((String)seriesComboBox.getSelectedItem()));

			m_inhibitGuiEvents = false;

			//add keylisteners
			addKeyListeners(getComponents());
		}
		else
		{
			//remove keylisteners
			removeKeyListeners(getComponents());
		}

		super.setVisible(visible);
	}

	/**
	 * This method saves the servo tube module settings that the user has selected.
	 */
	public void saveServoTubeSettings()
	{
		//set encoder counts
		handleValueChange((short)98, Integer.toString(4096));
		// Each setting goes through handleValueChange and is also stored as the local value, so
		// the later getParameterLocalValue reads see the new value.
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)98, Integer.toString(4096), (short)0);

		//set encoder units to extended
		handleValueChange((short)97, Integer.toString(2));
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)97, Integer.toString(2), (short)0);

		//get motor type
		String completeModel = cmsData.getMotorType((String)seriesComboBox.getSelectedItem(), (String)modelComboBox.getSelectedItem());
		
		//set pole pitch
		String poleCount = cmsData.getMotorData(completeModel, "PolePitch");
		
		// A pitch with a decimal point is scaled by 100 and rounded, e.g. "25.6" gives 2560. A
		// value with no "." is passed unchanged and is not scaled.
		if (poleCount.contains("."))
		{
			double d = Double.parseDouble(poleCount);
			d *= 100;
			poleCount = Integer.toString((int) Math.round(d));
		}
		
		handleValueChange((short)100, poleCount);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)100, poleCount, (short)0);
		// Runs only after 98, 97 and 100 are set; moving it earlier would have it work from the
		// previous encoder and pitch values.
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

		//save motor type
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)66, completeModel, (short)0);
		
		//save other motor parameters
		for (int i = 0; i < MotorEncoderBase.CMS_MOTOR_DATA.length; i++)
		{
			// CMS_MOTOR_DATA, CMS_PARAM_IDS and CMS_UNITS are read as parallel arrays by index i,
			// so the last two must be at least as long as the first.
			String motorData = cmsData.getMotorData(completeModel, MotorEncoderBase.CMS_MOTOR_DATA[i]);
			if (motorData.contains("."))
			{
				double d = Double.parseDouble(motorData);
				// Decimal values are reformatted as plain, locale-independent text with no
				// grouping and trailing zeros dropped, e.g. 1234.56789 gives "1234.56789".
				motorData = BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
			}
			
			MainApplication.progMgr.ampInUse.setParameterLocalValue(MotorEncoderBase.CMS_PARAM_IDS[i], motorData, MotorEncoderBase.CMS_UNITS[i]);
		}

    	//send/save all params from CME database to CME ROM	
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual()) saveMotorData();
		
		// compute values now that the right params have been sent to the amp
		calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);
		// Created only after the motor data are stored (and sent on a real amp), so the calculated
		// parameters are derived from the new motor values.
		calculateValues.sendCalculatedParams();

		//save certain config params to amp if a real one
		setUpConfigParams(completeModel);
		
		//save amp values to flash if a real amp
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual()) saveAmpValuesToFlash();
	}
		
    //method to send/save all 'motor related' params from CME database to CME ROM	
	protected void saveMotorData()
    {
        // Sends every parameter in the motor key list using its current local value. Phase mode
        // and motor family are set only after the loop.
        LinkedList<HashMapKey> motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
        HashMapKey key = null;
        short paramId;
        String paramValue;
 		boolean amp_virtual = MainApplication.progMgr.ampInUse.isAmpVirtual();
        
        for(short i = 0; i < motorKeyList.size(); i++)
        {
        	key = motorKeyList.get(i);
        	
           	paramId = key.getKeyValue();
           	paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short)0);
        	
            sendParameter(paramId, paramValue, (short)0);
        }
        
	    //set phase mode (6) after other params have been sent.
	    MainApplication.progMgr.ampInUse.features.setPhaseMode((short)6);
		// 178 is in the isWriteFlashNeeded list, so the phase mode is also written to flash
		// immediately.
		handleValueChange((short)178, Short.toString((short)6));
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)178,Short.toString((short)6), (short)0);
		MainApplication.progMgr.ampInUse.updateFeatureParameters();
	    
	    //finally set motor family to rotary, after other params have been sent.
	    MainApplication.progMgr.ampInUse.features.setMotorFamily((short)0);
    }
    
    //This method saves the amp params to flash memory if appropriate
	private void saveAmpValuesToFlash()
	{
		// Returns without writing for a virtual amp, whatever the caller checked.
		if(MainApplication.progMgr.ampInUse.isAmpVirtual()) return;
		
		MainApplication.progMgr.ampInUse.writeParamsToFlash(MainApplication.progMgr.ampInUse.features.getFlashKeyList());
	}

	//save the params that will be reset
	private void saveParams()
	{
		encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98,(short) 0);
		encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short) 0);
	}
	
	//This method sends the motor configuration parameters to the amp.
	private void setUpConfigParams(String motorType)
	{
		//set motor temperature input
		handleValueChange(MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(), Short.toString((short)8));

		//enable the pull up of the motor temperature input
		short m_IOPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165,(short) 0));
		// ORs in the temperature pull-up bits so pull-ups already set in 165 stay on, e.g. 0x0001
		// | 0x0004 gives 0x0005. Short.parseShort throws if the stored value is not a number.
		m_IOPullUps = (short) (m_IOPullUps | MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber());
		
		handleValueChange((short)165, Integer.toString(m_IOPullUps));

		//manufacturer name
		handleValueChange((short)65, "Northwind Actuators");
		
		//set wiring
		String hallWiring = cmsData.getMotorData(motorType, "Pos Hall Wiring");
		String hallOffset = cmsData.getMotorData(motorType, "Pos Hall Offset");
		String encDir = cmsData.getMotorData(motorType, "Pos Encoder Direction");
		String motorDir = cmsData.getMotorData(motorType, "Pos Motor Direction");
		
		// When inverted, all four Neg values replace the Pos values together; mixing sets would
		// pair a hall wiring with the wrong offset or direction.
		if (directionCheckBox.isSelected())
		{
			//we must switch negative figures
			hallWiring = cmsData.getMotorData(motorType, "Neg Hall Wiring");
			hallOffset = cmsData.getMotorData(motorType, "Neg Hall Offset");
			encDir = cmsData.getMotorData(motorType, "Neg Encoder Direction");
			motorDir = cmsData.getMotorData(motorType, "Neg Motor Direction");
		}

		handleValueChange((short)82, hallWiring);
		handleValueChange((short)79, hallOffset);
		handleValueChange((short)101, encDir);
		handleValueChange((short)78, motorDir);
	}

	//*-----------------------------------------------------------------------------
	//*		Name:   HandleValueChange
	//*
	//*		Sends the parameter to the amp and writes it to flash if needed.
	//*-----------------------------------------------------------------------------

	protected void handleValueChange(short paramID, String pValue)
	{
		//save to hashmap and amp
    	if(!sendParameter(paramID, pValue, (short)0)) 
    		return;
    	
    	//save to flash if needed
    	if(isWriteFlashNeeded(paramID)) writeParamToFlash(paramID);
	}
	
    /****************************************************************************/
    /* Name:  	isWriteFlashNeeded                                                */
    /*                                                                          */
    /* Purpose:	returns whether parameter when changed needs to be written to  	*/
    /*          to flash as well as hashmap.                                    */
    /****************************************************************************/
    protected boolean isWriteFlashNeeded(short paramID)
    {
        // Parameters listed here are written to flash right after a change; all others are only
        // sent through sendParameter.
        switch (paramID)
        {
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 165:
            case 178:
            case 208:
            case 209:
            case 210:
            case 211:
            	
                return true;
            default:  return false;     
        }
    }

	private void initComponents()
	{
		seriesLabel = new javax.swing.JLabel();
		seriesComboBox = new javax.swing.JComboBox();
		modelLabel = new javax.swing.JLabel();
		modelComboBox = new javax.swing.JComboBox();
		directionCheckBox = new javax.swing.JCheckBox();
		jLabel1 = new javax.swing.JLabel();

		seriesLabel.setText("Series:");

		// These items are replaced by setupComboBox each time the page is shown.
		seriesComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		seriesComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				seriesComboBoxActionPerformed(evt);
			}
		});

		modelLabel.setText("Model:");

		modelComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		directionCheckBox.setText("Invert Motor Direction");
		directionCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		directionCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

		jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
		jLabel1.setText("Motor Options");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(jLabel1)
						.add(directionCheckBox)
						.add(layout.createSequentialGroup()
							.add(seriesLabel)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(seriesComboBox, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
							.add(53, 53, 53)
							.add(modelLabel)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(modelComboBox, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(125, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(jLabel1)
					.add(28, 28, 28)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(seriesLabel)
						.add(seriesComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(modelLabel)
						.add(modelComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.add(32, 32, 32)
					.add(directionCheckBox)
					.addContainerGap(171, Short.MAX_VALUE))
		);
	}

	/**
	 * Rebuilds the model list when the series changes. It returns while setVisible is filling the
	 * boxes, and the flag is raised here as well so this refill cannot run the rebuild again.
	 */
	private void seriesComboBoxActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (m_inhibitGuiEvents) return;
		
		m_inhibitGuiEvents = true;

		Utility.setupComboBox(modelComboBox, cmsData.getModelList((String)seriesComboBox.getSelectedItem()));

		m_inhibitGuiEvents = false;
	}

}
