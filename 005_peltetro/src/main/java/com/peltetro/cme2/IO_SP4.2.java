package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/*
 * GUI handling for the SP4 I/O screen: axis selection for inputs and outputs,
 * high-speed and PWM input configuration, and SPI pin setup.
 */
public class IO_SP4 extends DiscreteIO
{
  protected JComboBox[] inputAxisNumberArray;
  protected JComboBox[] outputAxisNumberArray;
  
  
  protected JComboBox[] highSpeedInputComboBoxArray;
  private JComboBox axisComboBox25;
  private JComboBox axisOutputComboBox10;
  private JComboBox axisOutputComboBox11;
  private JComboBox axisOutputComboBox9;
  private JButton configCustom10Button;
  private JButton configCustom11Button;
  private JButton configCustom9Button;
  protected JTextField debounceTime25TextField;
  protected JComboBox in25ComboBox;
  private JComboBox out10ComboBox;
  private JComboBox out11ComboBox;
  private JComboBox out9ComboBox;
  

  @Override
  protected void setInputLineConfiguration(String lineConfig)
  {
      
  }

  @Override
  protected boolean useLedsOnIOScreen()
  {
	  return false;
  }

  @Override
  protected void readAllParameters()
  {
	  
	  configureCANAddressOptions();
	  
      short param = 346;
      updateGUI(param,
          MainApplication.progMgr.ampInUse.getParameterLocalValue(param, (short)0));
      
      // The PWM/direction option lists are built before the input values are loaded into the
      // boxes.
      configurePWMdirectionComboBoxes();
      
      getLocalInputValues();

      getLocalDebounceValues();

      param = 348;
      updateGUI(param,
          MainApplication.progMgr.ampInUse.getParameterLocalValue(param, (short)0));

      getLocalOutputValues();


      setLocalAxisSelection();
      
      
      // The base class reads its parameters last, after the SP4-specific boxes are set.
      super.readAllParameters();

  }

  private void setLocalAxisSelection()
  {
      for (int i=0; i<outputPins.length; i++)
      {
          setOutputaxisSelection(i);
      }
  }
  
  private void setOutputaxisSelection(int outNum)
  {
      int a = outputPins[outNum].getAxisNumber();
      
      // An axis number the amplifier does not have would be past the end of the combo box, so it
      // falls back to axis 0.
      if( a >= MainApplication.progMgr.ampInUse.features.getAxisCount() )
          a=0;
      
      outputAxisNumberArray[outNum].setSelectedIndex(a);
  }
  
  
  @Override
  protected void setDefaultInputs()
  {
      for (int i = 0; i < m_allInputsParamIdsArray.length; i++)
      {
          String defaultVal =
              MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                  m_allInputsParamIdsArray[i], (short) 0);
          
          short inputNum = getInputNumberByInputParamId(m_allInputsParamIdsArray[i]);

          // The previous inhibit state is kept so a caller that already inhibited events stays
          // inhibited. Setting the selection here must not fire the change handler and write the
          // value back.
          boolean temp = m_inhibitGuiEvents;

          m_inhibitGuiEvents =true;
          setSelectedAxisNum(inputNum, defaultVal);
          m_inhibitGuiEvents = temp;
          
          updateHighSpeedInput(inputNum, defaultVal);
          
      }
      
      
  }
  
  /**
   * Bits 12-13 of the input value hold the axis number, e.g. "8197" (0x2005) gives 0x2000 >> 12 =
   * axis 2. A non-numeric value throws NumberFormatException.
   */
  protected void setSelectedAxisNum(int inputNumber, String newVal)
  {
      short axisNum = (short) (Integer.parseInt(newVal) & 0x3000);

      axisNum = (short) (axisNum >> 12);
      
      inputAxisNumberArray[inputNumber].setSelectedIndex((int) axisNum );
  }
  
  @Override
  protected void updateGUI(short paramId, String newValue)
  {
      short inputNum = getInputNumberByInputParamId(paramId);
      
      switch( paramId )
      {
          case 354:
          case 355:
          case 356:
          case 357:
          case 360:
          case 120:
          case 121:
          case 122:
          case 123:
          case 208:
          case 209:
          case 212:
          case 213:
          case 214:
          case 215:
          case 126:
          case 127:
          {
              setSelectedAxisNum(inputNum, newValue);
              updateHighSpeedInput(inputNum, newValue);
              
          }break;
          // The input index is the pin number minus one: parameter 124 drives index 4, which is
          // pin 5.
          case 124:
          {
              setSelectedAxisNum(4, newValue);
              // A pin with only one option has a fixed function, so its value is only stored
              // locally and not shown as a selectable high-speed input.
              if( pin5Options.length>1 )
                  updateHighSpeedInput((short) 4, newValue);
              else
                  setHighSpeedLocalValue((short)4,newValue);
              
          }break;
          case 125:
          {
              setSelectedAxisNum(5, newValue);              
              if( pin6Options.length>1 )
                  updateHighSpeedInput((short)5, newValue);
              else
                  setHighSpeedLocalValue((short)5,newValue);
          }break;
          case 210:
          {
              setSelectedAxisNum(10, newValue);
              if( pin11Options.length>1 )
                  updateHighSpeedInput((short)10, newValue);
              else
                  setHighSpeedLocalValue((short)10,newValue);
          }break;
          case 211:
          {
              setSelectedAxisNum(11, newValue);              
              if( pin12Options.length>1 )
                  updateHighSpeedInput((short) 11, newValue);
              else
                  setHighSpeedLocalValue((short)11,newValue);
          }break;
          case 352:
          {
              setSelectedAxisNum(16, newValue);
              if( pin17Options.length > 1 )
                  updateHighSpeedInput((short)16, newValue);
              else
                  setHighSpeedLocalValue((short)16,newValue);
          }break;
          case 353:
          {
              setSelectedAxisNum(17, newValue);
              if( pin18Options.length > 1 )
                  updateHighSpeedInput((short)17, newValue);
              else
                  setHighSpeedLocalValue((short)17,newValue);
          }break;
          case 358:
          {
              setSelectedAxisNum(22, newValue);      //NOTE: the pin number is one-based, but the location in the array is zero-based
              if( pin23Options.length > 1 )
                  updateHighSpeedInput((short)22, newValue);
              else
                  setHighSpeedLocalValue((short)22,newValue);
          }break;
          case 359:
          {
              setSelectedAxisNum(23, newValue);      //NOTE: the pin number is one-based, but the location in the array is zero-based
              if( pin24Options.length > 1 )
                  updateHighSpeedInput((short)23, newValue);
              else
                  setHighSpeedLocalValue((short)23,newValue);
          }break;
          default:
          {
              super.updateGUI(paramId, newValue);
              
          }
      }
  }
    
    
  @Override
  protected void updateGUI(short paramId, OutputPin newValue)
  {
      switch (paramId)
      {
            case 416:
            {
                // out9Options has a single entry while SPI owns the pin, and custom configuration
                // is then disabled. Parameter 416 maps to the zero-based outputPins[8].
                if( out9Options.length>1 )
                {
                    outputPins[8] =
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 416);
    
                    updateGUIOutputPin( (short)8, outputPins[ 8 ]);
                    // For this pin and the next, the method returns here and the base-class update
                    // is not reached.
                    return;
                }else
                {
                    configCustom9Button.setEnabled(false);
                    return;
                }
            }
            case 417:
            {
                if( out10Options.length>1 )
                {
                    outputPins[9] =
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 417);
    
                    updateGUIOutputPin( (short)9, outputPins[ 9 ]);
                    return;
                }else
                {
                    configCustom10Button.setEnabled(false);
                    return;
                }
            }
            case 418:
            {
                if( out11Options.length>1 )
                {
                    outputPins[10] =
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 418);
    
                    updateGUIOutputPin( (short)10, outputPins[ 10 ]);
                    // Unlike the two cases above, this case breaks, so the base-class update below
                    // still runs.
                    break;
                }else
                {
                    configCustom11Button.setEnabled(false);
                    break;
                }
            }
      }
      
      super.updateGUI(paramId, newValue);
  }
  
  
  
  @Override
  protected void configurePWMdirectionComboBoxes()
  {
	  configurePWMdirectionComboBoxes(0,4,5); //axis 0, pins 5 and 6
	  configurePWMdirectionComboBoxes(1,10,11); //axis 1, pins 11 and 12
	  configurePWMdirectionComboBoxes(2,16,17); //axis 2, pins 17 and 18
	  configurePWMdirectionComboBoxes(3,22,23); //axis 3, pins 23 and 24
  }
  
  protected void configurePWMdirectionComboBoxes( int AxisNum, int boxOne, int boxTwo )
  {

      // The timer stays stopped while the option lists and boxes are rebuilt. It is restarted only
      // for a non-virtual amplifier.
      m_eventsTimer.stop();

	  //make sure the arrays are set to the correct values
	  m_allPinOptionsArray[boxOne] = highSpeedInputs;

	  // Parameter 36 is read per axis, and its value picks how this axis's two pins are laid out
	  // below.
	  short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0,AxisNum));

      
      if(    AmplifierConstants.isDesiredStatePWM( m_desiredState )
          || AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState) )
      {
          int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum ));
          
          switch( m_desiredState )
          {
              case 5:
              {
                  m_allPinOptionsArray[boxOne] = pwmInput;
                  m_allInputsComboBoxArray[boxOne].setEnabled(false);
                  this.inputAxisNumberArray[boxOne].setEnabled(false);
                  m_allPinOptionsArray[boxTwo] = pwmInput;
                  m_allInputsComboBoxArray[boxTwo].setEnabled(false);
                  this.inputAxisNumberArray[boxTwo].setEnabled(false);
              }break;
              case 23:
              case 33:
              {
                  
                  if( isSingleEndedSrc() )
                  {
                      setSingleEndedOptions(AxisNum, boxOne, boxTwo);
                      
                      m_allInputsComboBoxArray[boxOne].setEnabled(false); //disable the first input
                      this.inputAxisNumberArray[boxOne].setEnabled(false);
                      //if position input we need change other box to be direction         
                      if( m_allPinOptionsArray[boxTwo].length ==1 ) //is pos input
                      {
                          m_allInputsComboBoxArray[boxTwo].setEnabled(false); //disable the second box
                          this.inputAxisNumberArray[boxTwo].setEnabled(false);
                      }else
                      {
                          //make sure we can pick an input on the second box
                          m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                          this.inputAxisNumberArray[boxTwo].setEnabled(true);
                      }
                      
                  }else
                  {
                	  m_allPinOptionsArray[boxOne] = highSpeedInputs;
                	  m_allPinOptionsArray[boxTwo] = highSpeedInputs;
                      m_allInputsComboBoxArray[boxOne].setEnabled(true); //enable both boxes
                      m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                      this.inputAxisNumberArray[boxOne].setEnabled(true);
                      this.inputAxisNumberArray[boxTwo].setEnabled(true);
                  }
              }break;
              case 25:
              case 35:
              {
                  if( super.isCamPositionOption() )
                  {
                      setSingleEndedOptions(AxisNum, boxOne, boxTwo);

                      m_allInputsComboBoxArray[boxOne].setEnabled(false); //disable both boxes
                      m_allInputsComboBoxArray[boxTwo].setEnabled(false);
                      this.inputAxisNumberArray[boxOne].setEnabled(false);
                      this.inputAxisNumberArray[boxTwo].setEnabled(false);
                  }else
                  {
                	  m_allPinOptionsArray[boxOne] = highSpeedInputs;
                	  m_allPinOptionsArray[boxTwo] = highSpeedInputs;
                      m_allInputsComboBoxArray[boxOne].setEnabled(true); //enable both boxes
                      m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                      this.inputAxisNumberArray[boxOne].setEnabled(true);
                      this.inputAxisNumberArray[boxTwo].setEnabled(true);
                  }
              }break;
              case 3:
              case 13:
              {
                  
                  //always disable the second box if we are configured for direction
                  temp = temp&0x1;
                  
                  if( temp == 1 ) //direction in on second box
                  {
                      m_allPinOptionsArray[boxTwo] = directionInput;
                      
                      m_allInputsComboBoxArray[boxTwo].setEnabled(false);
                      this.inputAxisNumberArray[boxTwo].setEnabled(false);
                      
                      
                  }else
                  {
                	  m_allPinOptionsArray[boxTwo] = highSpeedInputs;  
                      m_allInputsComboBoxArray[boxTwo].setEnabled(true);
                      this.inputAxisNumberArray[boxTwo].setEnabled(true);
                  }
                  
                  m_allPinOptionsArray[boxOne] = pwmInput;
                  m_allInputsComboBoxArray[boxOne].setEnabled(false);
                  this.inputAxisNumberArray[boxOne].setEnabled(false);
                  
                  
                  
              }break;
          }
              
      }else
      {
          // This branch returns early, so it enables the debounce fields itself and does not
          // repopulate the combo boxes.
          if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
              m_eventsTimer.start();

          m_allPinOptionsArray[boxOne] = highSpeedInputs;
          m_allPinOptionsArray[boxTwo] = highSpeedInputs;
          
          m_allInputsComboBoxArray[boxOne].setEnabled(true); //enable both inputs
          m_allInputsComboBoxArray[boxTwo].setEnabled(true);
          this.m_debounceTimeTextFieldArray[boxOne].setEnabled(true);
          this.m_debounceTimeTextFieldArray[boxTwo].setEnabled(true);
          this.inputAxisNumberArray[boxOne].setEnabled(true);
          this.inputAxisNumberArray[boxTwo].setEnabled(true);
          return;
      }
      
      
      // Debounce editing follows the input box: a pin locked to a fixed role gets no debounce
      // entry.
      this.m_debounceTimeTextFieldArray[boxOne].setEnabled( this.m_allInputsComboBoxArray[boxOne].isEnabled());
      this.m_debounceTimeTextFieldArray[boxTwo].setEnabled(this.m_allInputsComboBoxArray[boxTwo].isEnabled());

      //repopulate the combo boxs
      m_allInputsComboBoxArray[boxOne].removeAllItems();
      m_allInputsComboBoxArray[boxTwo].removeAllItems();

      for( int i =0; i < m_allPinOptionsArray[boxTwo].length; i++)
      {
          m_allInputsComboBoxArray[boxTwo].addItem( m_allPinOptionsArray[boxTwo][i] );
      }

      for( int i =0; i < m_allPinOptionsArray[boxOne].length; i++)
      {
          m_allInputsComboBoxArray[boxOne].addItem( m_allPinOptionsArray[boxOne][i] );
      }


      if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
          m_eventsTimer.start();
      
  }
  

  /**
   * Bits 8-9 of parameter 168 choose the pair of pin roles, e.g. 0x0205 & 0x300 = 512 gives inputs
   * A and B. Masking leaves only 0, 256, 512 or 768, so the default branch never runs.
   */
  protected void setSingleEndedOptions(int AxisNum, int optOne, int optTwo)
  {
      String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum );
      
      int inputSignal = Integer.parseInt(inputSignalString) & 0x300;
      
      switch( inputSignal )
      {
          case 0:
          {
              m_allPinOptionsArray[optTwo] = directionInput;
              m_allPinOptionsArray[optOne] = pulseInput;
          }
          break;
          case 256:
          {
        	  m_allPinOptionsArray[optTwo] = pulseDownInput;
        	  m_allPinOptionsArray[optOne] = pulseUpInput;
          }
          break;
          case 512:
          {
        	  m_allPinOptionsArray[optTwo] = inputA;
        	  m_allPinOptionsArray[optOne] = inputB;
          }
          break;
          case 768:
          {
        	  m_allPinOptionsArray[optTwo] = highSpeedInputs;
        	  m_allPinOptionsArray[optOne] = pwmInput;
          }
          break;
          default:
          {
        	  m_allPinOptionsArray[optTwo] = highSpeedInputs;
        	  m_allPinOptionsArray[optOne] = highSpeedInputs;
          }
          
      }
     
  }

  private void loadSpiComboBoxes()
  {

	  in25ComboBox.removeAllItems();
	  for (int i = 0; i < pin25Options.length; i++)
	  {
		  in25ComboBox.addItem(pin25Options[i]);
	  }
	  
	  out9ComboBox.removeAllItems();
	  for (int i = 0; i < out9Options.length; i++)
	  {
		  out9ComboBox.addItem(out9Options[i]);
	  }
	  
	  out10ComboBox.removeAllItems();
	  for (int i = 0; i < out10Options.length; i++)
	  {
		  out10ComboBox.addItem(out10Options[i]);
	  }
	  
	  
	  out11ComboBox.removeAllItems();
	  for (int i = 0; i < out11Options.length; i++)
	  {
		  out11ComboBox.addItem(out11Options[i]);
	  }

  }
  
  @Override
  protected void configureSPIInputOutput(String newVal)
  {
      m_eventsTimer.stop();
      //get the value from the parameter
      int temp = Short.parseShort(newVal);
      
      //check bit 0 to see if SPI is enabled
      boolean spiConfigured = ((temp & 1) == 1);
      
      // With SPI on, pin 25 and outputs 9-11 are fixed to the SPI signals, and their controls are
      // disabled below.
      if( spiConfigured )
      {
    	  pin25Options = MisoInput;
    	  out9Options = MosiOutput;
    	  out10Options = SPIClock;
    	  out11Options = SPIEn1;
      }else
      {
    	  pin25Options = highSpeedInputs;
		  out9Options = basicOutputs;
		  out10Options = basicOutputs;
		  out11Options = basicOutputs;
      }

      boolean tempInhibit = m_inhibitGuiEvents;
      
      // Clearing and refilling the boxes changes their selection. Events are inhibited so that
      // does not act as a user change.
      m_inhibitGuiEvents = true;
      
      loadSpiComboBoxes();
      m_inhibitGuiEvents = tempInhibit;
      
	  this.in25ComboBox.setEnabled(!spiConfigured);
	  this.axisComboBox25.setEnabled(!spiConfigured);
	  this.out9ComboBox.setEnabled(!spiConfigured);
	  this.axisOutputComboBox9.setEnabled(!spiConfigured);
	  this.out10ComboBox.setEnabled(!spiConfigured);
	  this.axisOutputComboBox10.setEnabled(!spiConfigured);
	  this.out11ComboBox.setEnabled(!spiConfigured);
	  this.axisOutputComboBox11.setEnabled(!spiConfigured);
	  this.debounceTime25TextField.setEnabled(!spiConfigured);
	  
      
      
      if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
          m_eventsTimer.start();
  }
  

  
  @Override
  protected void updateInputPinStatus()
  {
      //display the correct pinstatus from the comboboxes in use
      int index = 0;
      // The shown pin status follows each high-speed box's selected option, not a fixed mask.
      for (int i = 0; i < highSpeedInputComboBoxArray.length; i++)
      {
          index = this.highSpeedInputComboBoxArray[i].getSelectedIndex();
          handleHighSpeedInputs(i,index);

      }

  }
  
  @Override
  protected void handleInputs(int i, int index, int[] maskArray, String[] toolTipArray, boolean isNorm)
  {
      
  }

  @Override
  protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
  {
      // The flag is cleared afterwards only if this method set it, so an outer caller's inhibit
      // survives.
      boolean wasInhibited = false;
      if (m_inhibitGuiEvents)
      {
          wasInhibited = true;
      }else
      {
          m_inhibitGuiEvents = true;
      }
      
      setOutputaxisSelection(outputIndexNumber); 
      super.updateGUIOutputPin(outputIndexNumber, outputPin);

      if (wasInhibited == false)
      {
          m_inhibitGuiEvents = false;
      }
  }
  
  @Override
  public String getTitle()
  {
      return screenName;
  }
  
  //forwards to the full overload, adding the selected axis number
  private void inputComboBox_actionPerformed(short inputNumber)
  {
      // Inverse of setSelectedAxisNum: the axis index goes back into bits 12-13, e.g. index 3
      // becomes 0x3000.
      inputComboBox_actionPerformed(inputNumber, true, (short) ( inputAxisNumberArray[inputNumber].getSelectedIndex() <<12 ));
  }
  
  
  private void outputComboBoxChanged(int outputIndex)
  {
      if (m_inhibitGuiEvents)
      {
          return;
      }

      // Outputs pass the plain axis index, while inputs shift it into bits 12-13.
      outputComboBoxChanged(outputComboBoxArray[ outputIndex ].getSelectedIndex(), outputIndex, (short)(outputAxisNumberArray[outputIndex].getSelectedIndex()));
      
  }
  
  //forwards to the full overload, adding the selected axis number
  private void customConfigButton_actionPerformed(short outputNumber)
  {
      // The axis is passed as a plain index, the same as in outputComboBoxChanged.
      customConfigButton_actionPerformed(outputNumber,basicOutputActiveSignals,(short)(outputAxisNumberArray[outputNumber].getSelectedIndex()));
  }
}
