package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Discrete IO Screen for products based on the XE2 amplifier
 * <p>Title: CME 2</p>
 * <p>Description: Discreet IO Screen Panel</p>
 */

public class IO_XE2 extends DiscreteIO
{
	protected JRadioButton[] outAxisAArray;
	protected JRadioButton[] outAxisBArray;
    protected static final String[] in3NotConfigured = {"Input 2- "};

    /** Input 4 displays differential input as an option. */
    protected static final String[] in5NotConfigured={"Input 4-"};

	protected JComboBox[] highSpeedInputComboBoxArray;
	/**
	 * For each input, index 0 is the axis A button and index 1 the axis B button.
	 */
	protected JRadioButton[][] allInputAxisArrayArray;
	protected JComboBox in2ComboBox;
	protected JComboBox in3ComboBox;
	protected JComboBox in4ComboBox;
	protected JComboBox in5ComboBox;
	private JRadioButton input12_13DiffRadioButton;
	private JRadioButton input12_13SingleEndRadioButton;
	private JRadioButton input14_15DiffRadioButton;
	private JRadioButton input14_15SingleEndRadioButton;
	private JRadioButton input2_3DiffRadioButton;
	private JLabel input2_3Label;
	private JRadioButton input2_3SingleEndRadioButton;
	private JRadioButton input4_5DiffRadioButton;
	private JLabel input4_5Label;
	private JRadioButton input4_5SingleEndRadioButton;

    @Override
    protected void initComboBoxes() {
        // Events stay inhibited while the lists are filled, so the initial selections are not sent
        // to the amplifier.
        m_inhibitGuiEvents=true;
        
        for(int i=0;i<basicInputComboBoxArray.length;i++)
            Utility.setupComboBox(basicInputComboBoxArray[i], basicInputs);
        for(int i=0;i<highSpeedInputComboBoxArray.length;i++)
            Utility.setupComboBox(highSpeedInputComboBoxArray[i], highSpeedInputs);

        // Outputs 0 to 4 use the opto list and outputs 5 and 6, so outputComboBoxArray needs at
        // least 7 entries.
        for(int i=0;i<5;i++)
            Utility.setupComboBox(outputComboBoxArray[i], optoBasicOutputs);
        for(int i=5;i<7;i++)
            Utility.setupComboBox(outputComboBoxArray[i], basicOutputs);
        
        m_inhibitGuiEvents=false;
        if (MainApplication.progMgr.ampInUse.features.getHardwareType()==4282 )
        	disable8001782Gui();
    }

    @Override
    protected boolean useLedsOnIOScreen()
    {
    	return false;
    }

    @Override
	protected void handleInputs(int input,int interAxisIndex,int[] excludeArray,String[] desiredStates, boolean showAltHomeSwitch)
	{

	}

    private void defaultsButton_ActionPerformed(ActionEvent e) {
        super.defaultButton_actionPerformed();
        // The base defaults run first. Parameters 165, 315 and 308 are then sent and shown with
        // events inhibited, so the GUI updates do not send them a second time.
        m_inhibitGuiEvents=true;
        sendParameter((short)165,Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()),(short)0);
        updateGUI((short)165,Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));

        String val=MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)315,(short)0);
        sendParameter((short)315,val,(short)0);
        updateGUI((short)315, val);           
        val=MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)308, (short)0);
        sendParameter((short)308,val,(short)0);
        updateGUI((short)308, val);
        m_inhibitGuiEvents=false;
    }	

	/** Reads all paramters of the IO screen from the amp.
	 */
	@Override
	protected  void readAllParameters()
	{
		int ioOptions=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346,(short)0));
        // Bits of parameter 346 each choose differential or single-ended for one input pair: 1 is
        // inputs 2/3, 2 is 4/5, 4 is 12/13 and 8 is 14/15. The radio buttons are set before
        // configurePWMdirectionComboBoxes reads the same bits.
        if ((ioOptions&1)==1)
            input2_3DiffRadioButton.setSelected(true);
        else 
            input2_3SingleEndRadioButton.setSelected(true);

        if ((ioOptions&2)==2)
            input4_5DiffRadioButton.setSelected(true);
        else
            input4_5SingleEndRadioButton.setSelected(true);

        if ((ioOptions&4)==4)
            input12_13DiffRadioButton.setSelected(true);
        else 
            input12_13SingleEndRadioButton.setSelected(true);

        if ((ioOptions&8)==8)
           input14_15DiffRadioButton.setSelected(true);
        else 
            input14_15SingleEndRadioButton.setSelected(true);

        if(MainApplication.progMgr.ampInUse.features.isCanCapable())
			configureCANAddressOptions();

        // Input and output values are loaded after the PWM/direction lists are rebuilt, so the
        // boxes already hold the right items. The base class reads last.
        updateGUI((short)165,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
        updateGUI((short)308, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)308,(short)0));
        updateGUI((short)315, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)315, (short)0));
		configurePWMdirectionComboBoxes();
		getLocalInputValues();
		getLocalDebounceValues();
        updateGUI((short)348,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)348,(short)0));
		getLocalOutputValues();
		setLocalAxisSelection();
		
		super.readAllParameters();
	}

	private void setLocalAxisSelection()
	{
	   	for(int i=0;i<outputPins.length;i++)
	   		setOutputaxisSelection(i);
	}

	private void setOutputaxisSelection(int outNum)
    {
    	outputPins[outNum].getAxisNumber();
    	// Axis number 1 selects axis B. Any other value selects axis A.
    	if(outputPins[outNum].getAxisNumber()==1)
    		outAxisBArray[outNum].setSelected(true);
    	else
    		outAxisAArray[outNum].setSelected(true);
    	return;
    }

	protected void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray,String newVal)
	{
		// Bits 12 and 13 (mask 0x3000) hold the axis. Only 0x1000 selects the second button:
		// "4096" selects index 1, while "8192" or "12288" select index 0. A non-numeric value
		// throws NumberFormatException.
		short axisNum=(short)(Integer.parseInt(newVal)&0x3000);
		if (axisNum==0x1000)
			inputNumberAxisArray[1].setSelected(true);
		else
			inputNumberAxisArray[0].setSelected(true);
	}

	/** Updates the value of a single GUI element either by its new value, or by readout back from the drive.
	* @param paramId <b>(I)</b> Parameter Id
	* @param newValue <b>(I)</b> New String Value for the parameter.
	*/
    @Override
	protected  void updateGUI(short paramId, String newValue)
    {
    	//1) if for input upadate the appropriate input GUI.
    	//2) if for outut update the appropriate GUI
    	//3) switch statement for PWM/Direction duty...
        switch (paramId)
		{
			case  120:
			case  125:
			case  126:
			case  127:
			case  208:
			case  210:
			case  215:
			case  352:
			case  353:
			case  354:
				// These parameters map to an input index through getInputNumberByInputParamId and
				// always take the high-speed update path.
				int i=getInputNumberByInputParamId(paramId);
				setSelectedAxisNum(allInputAxisArrayArray[i], newValue);
				updateHighSpeedInput((short)i,newValue);
				break;
			case  121:
				setSelectedAxisNum(allInputAxisArrayArray[1], newValue);
				// A single-entry list means the pin is forced by the PWM, position or differential
				// setup. The value is then only stored locally and the combo box is not touched.
				if (pin2Options.length>1)
              	{
              		updateHighSpeedInput((short)1,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)1,newValue);
                }
				break;
			case  122:
				setSelectedAxisNum(allInputAxisArrayArray[2], newValue);
              	if (pin3Options.length>1)
              	{
              		updateHighSpeedInput((short)2,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)2,newValue);
                }
				break;
			case  123:
				setSelectedAxisNum(allInputAxisArrayArray[3], newValue);
              	if (pin4Options.length>1)
              	{
              		updateHighSpeedInput((short)3,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)3,newValue);
                }
				break;
			case  124:
				setSelectedAxisNum(allInputAxisArrayArray[4], newValue);
              	if (pin5Options.length>1)
              	{
              		updateHighSpeedInput((short)4,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)4,newValue);
                }
				break;
			// Inputs 9 and 19 use the low-speed update.
			case 209:
				setSelectedAxisNum(allInputAxisArrayArray[9], newValue);
            	updateLowSpeedInput((short)9,newValue);
            	break;
			case 211:
				setSelectedAxisNum(allInputAxisArrayArray[11], newValue);
              	if (pin12Options.length>1)
              	{
              		updateHighSpeedInput((short)11,newValue);
              	}
              	else
              	{
              		setHighSpeedLocalValue((short)11,newValue);
              	}
              	break;
            case  212:
            	setSelectedAxisNum(allInputAxisArrayArray[12], newValue);
           		if (pin13Options.length>1)
              	{
              		updateHighSpeedInput((short)12,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)12,newValue);
                }
            	break;
            case  213:
            	setSelectedAxisNum(allInputAxisArrayArray[13], newValue);
            	if (pin14Options.length>1)
              	{
              		updateHighSpeedInput((short)13,newValue);
              	}
            	else
                {
                	setHighSpeedLocalValue((short)13,newValue);
                }
            	break;
            case  214:
            	setSelectedAxisNum(allInputAxisArrayArray[14], newValue);
           		if (pin15Options.length>1)
              	{
              		updateHighSpeedInput((short)14,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)14,newValue);
                }
            	break;
			case  355:
				setSelectedAxisNum(allInputAxisArrayArray[19], newValue);
				updateLowSpeedInput((short)19,newValue);
            	break;
			// Events are inhibited so that refilling the combo boxes does not send the new
			// selections back to the amplifier.
			case  346:
				m_inhibitGuiEvents = true;
				configurePWMdirectionComboBoxes();
				m_inhibitGuiEvents = false;
				break;
        default:
		    super.updateGUI(paramId,newValue);
			break;
    	}
        return;
    }

    /** Will rebuild the list of HS inpus to display depending on the YAD/MSG and PWM input selection.
	 */
	@Override
    protected void configurePWMdirectionComboBoxes()
	{
		// Axis A is configured first, then axis B.
		configurePWMdirectionComboBoxesAxisA();
		configurePWMdirectionComboBoxesAxisB();
	}

	protected void configurePWMdirectionComboBoxesAxisA()
	{
		// Every rebuild starts from the full high-speed list. The mode branches below then narrow
		// individual pins.
		pin5Options=highSpeedInputs;
	 	pin4Options=highSpeedInputs;
	 	pin3Options=highSpeedInputs;
	 	pin2Options=highSpeedInputs;
		int axisNum=0;
		short m_desiredState=(short) Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0,axisNum));

		//if axis not in PWM/DIR mode - set all HS inputs
		if(!AmplifierConstants.isDesiredStatePWM(m_desiredState)&&!AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
            // In this branch only inputs 3 and 5 are refilled, and the method returns before the
            // timer stop and refill code below. A set pair bit leaves the negative input with a
            // single entry naming its partner pin.
            int ioOptions=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346,(short)0));
            if ((ioOptions&1)==1)
                pin3Options=in3NotConfigured;
            in3ComboBox.removeAllItems();
            for (int i=0;i<pin3Options.length;i++)
                in3ComboBox.addItem(pin3Options[i]);
            // The selection is restored only when the box offers a real choice. A single forced
            // entry has nothing to select.
            if(pin3Options.length>1)
               updateGUI((short)122,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)122, (short)0));
           
            if ((ioOptions&2)==2)
                pin5Options=in5NotConfigured;
            in5ComboBox.removeAllItems();
            for (int i=0;i<pin5Options.length;i++)
                in5ComboBox.addItem(pin5Options[i]);
            if(pin5Options.length>1)
            	updateGUI((short)124,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)124, (short)0));

            input2_3Label.setEnabled(true);
            input2_3DiffRadioButton.setEnabled(true);
            input2_3SingleEndRadioButton.setEnabled(true);
            input4_5Label.setEnabled(true);
            input4_5DiffRadioButton.setEnabled(true);
            input4_5SingleEndRadioButton.setEnabled(true);
            return;
        }
        else
        {
          // In PWM or digital position mode the command source decides the pairing, so the pair
          // radio buttons are locked.
          input2_3Label.setEnabled(false);
          input2_3DiffRadioButton.setEnabled(false);
          input2_3SingleEndRadioButton.setEnabled(false);
          input4_5Label.setEnabled(false);
          input4_5DiffRadioButton.setEnabled(false);
          input4_5SingleEndRadioButton.setEnabled(false);
        }

        // The events timer is paused while boxes are emptied and refilled. It is restarted below
        // only for a non-virtual amplifier.
        m_eventsTimer.stop();

        if (isDifferentialEndedSrc(axisNum))
        {
        	pin3Options=in3NotConfigured;
        	pin5Options=in5NotConfigured; 
        }
        in3ComboBox.setEnabled(!isDifferentialEndedSrc(axisNum));
        in5ComboBox.setEnabled(!isDifferentialEndedSrc(axisNum));

		switch(m_desiredState)
		{
			case 23:
			case 33:
				setPositionOptionsAxisA();
				break;
			case 3:
			case 13:
				setPWMTypeAxisA();
				break;
			case 5:
				setUVPWMTypeAxisA();
				break;
			case 25:
			case 35:
				// States 25 and 35 follow the position layout only for a cam position option.
				// Otherwise inputs 2 and 4 stay free.
				if(super.isCamPositionOption(axisNum))
					setPositionOptionsAxisA();
				else
				{
					pin2Options = highSpeedInputs;
					pin4Options = highSpeedInputs;
					in2ComboBox.setEnabled(true);
					in4ComboBox.setEnabled(true);
				}
			break;
        default:
			break;
		}



     // Refill the input combo boxes that have a single option or at most one item
     if(pin2Options.length==1||in2ComboBox.getItemCount()<=1)
     {
            in2ComboBox.removeAllItems();
            for(int i=0;i<pin2Options.length;i++)
            	in2ComboBox.addItem(pin2Options[i]);
     }
     if(pin3Options.length==1||in3ComboBox.getItemCount()<=1)
     {
            in3ComboBox.removeAllItems();
            for(int i=0;i<pin3Options.length;i++)
            	in3ComboBox.addItem(pin3Options[i]);
      }
     if(pin4Options.length==1||in4ComboBox.getItemCount()<=1)
      {
            in4ComboBox.removeAllItems();
            for(int i=0;i<pin4Options.length;i++)
            	in4ComboBox.addItem(pin4Options[i]);
      }
		if(pin5Options.length==1||in5ComboBox.getItemCount()<=1)
      {
            in5ComboBox.removeAllItems();
            for(int i=0;i<pin5Options.length;i++)
            	in5ComboBox.addItem(pin5Options[i]);
     }
     if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
    	 m_eventsTimer.start();
	}

	private void setPWMTypeAxisA()
	{
		int pwmConfig=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0,0));
        // A multi-mode source returns with the options set by the caller unchanged.
        if(MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)pwmConfig))
            return;
		pwmConfig=pwmConfig&1;
		pwmConfig&=1;
		// Bit 0 set means a PWM and direction pair. Clear means a single PWM signal.
		if(pwmConfig==1)
		{
		    if(isDifferentialEndedSrc(0))
			{
				pin2Options = pwmInputPos;
				in2ComboBox.setEnabled(false);
				pin3Options = pwmInputNeg;
				in3ComboBox.setEnabled(false);
				pin4Options = directionInputPos;
				in4ComboBox.setEnabled(false);
				pin5Options = directionInputNeg;
				in5ComboBox.setEnabled(false);
			}
			else 
			{
				pin2Options = highSpeedInputs;
				in2ComboBox.setEnabled(true);
				pin3Options = highSpeedInputs;
				in3ComboBox.setEnabled(true);
				pin4Options = pwmInput;
				in4ComboBox.setEnabled(false);
				pin5Options = directionInput;
				in5ComboBox.setEnabled(false);
			}
		}
		else //PWM Only...
		{
			//here is configured for differential
			if(isDifferentialEndedSrc(0))
			{
				pin2Options = pwmInputPos;
				in2ComboBox.setEnabled(false);
				pin3Options = pwmInputNeg;
				in3ComboBox.setEnabled(false);
			}
			else
			{
				pin4Options=pwmInput;
				in4ComboBox.setEnabled(false);
				pin5Options=highSpeedInputs;
				in5ComboBox.setEnabled(true);
			}
		}
	}

	private void setUVPWMTypeAxisA()
	{
		int pwmConfig=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0,0));
        if(MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)pwmConfig))
            return;
		//here is configured for differential
        if(isDifferentialEndedSrc(0))
        {
            pin2Options = pwmInputPos;
            in2ComboBox.setEnabled(false);
            pin4Options = pwmInputPos;
            in4ComboBox.setEnabled(false);
            pin3Options = pwmInputNeg;
            in3ComboBox.setEnabled(false);
            pin5Options = pwmInputNeg;
            in5ComboBox.setEnabled(false);
        }
		else
		{
			pin4Options=pwmInput;
			in4ComboBox.setEnabled(false);
			pin5Options=pwmInput;
			in5ComboBox.setEnabled(false);
			pin2Options=highSpeedInputs;
			in2ComboBox.setEnabled(true);
			pin3Options=highSpeedInputs;
			in3ComboBox.setEnabled(true);
		}
	}
}
