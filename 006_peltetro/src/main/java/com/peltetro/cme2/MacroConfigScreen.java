package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;

/**
 * This class handles setting/displaying MACRO config parameters
 */
public class MacroConfigScreen extends NetworkConfigScreen {
     // Parameter Definitions used on this form:
    private String m_Scale;   
    private short m_UnitSpeed;        
    private short m_SignalUnits;    
    private String SpeedScaleUnitText;  
    private String m_heartBeatTime;
    /**
     * Cached copy of option register 289. Bit 0 is position output scaling, and bit 1 requires an
     * active network before the amp enables. Bit 2 picks the home status source: set means the
     * motor encoder index, clear means the home input. Bit 3 enables network synchronization. Bit
     * 4 selects the secondary analog input for the first auxiliary register. Bits 8-9 select the
     * second auxiliary source: 00 is analog input, 01 is motor encoder, 10 is position encoder.
     * Every handler edits this cache and sends the whole word. It must therefore hold the value
     * read from the amp before any control is used, or the other bits would be overwritten.
     */
    private short networkOptions;
    private boolean networkSynchCapable;
    private String m_pwmPeriod;
    private String m_pwmFrequency;
    /**
     * Limits the tuning warning to once per show(), which clears this flag.
     */
    private boolean warningWasDisplayed;
   
    // constants used to set the Auxiliary data combo boxes
    public static final String AUX_DATA1_DIGITAL_IN = "Digital Input";
    public static final String AUX_DATA1_2ND_REF_IN = "Secondary Analog Input";
    /**
     * The order must match setOptions and handleAuxData1ComboBox: index 0 means bit 4 clear, and
     * index 1 means bit 4 set.
     */
    private String[] m_auxData1Options =
    {
         AUX_DATA1_DIGITAL_IN,
         AUX_DATA1_2ND_REF_IN
    };
    public static final String AUX_DATA2_ANALOG_INPUT = "Analog Input";
    public static final String AUX_DATA2_MOTOR_ENCODER = "Motor Encoder";
    public static final String AUX_DATA2_POSITION_ENCODER = "Position Encoder";
    /**
     * Shown by displayWarning before a new current loop frequency is accepted.
     */
    public final String warningMsg =
                       "Changing the current loop frequency will likely affect\n" +
              "the tuning.  You will need to check the current loop tuning\n" + 
              "and make adjustments before initiating motion.\n" +
              "Amplifier must be reset for frequency change to take affect.";
    /**
     * The order must match bits 8-9: index 0 is 00, index 1 is 01, and index 2 is 10.
     */
    private String[] m_auxData2Options =
    {
         AUX_DATA2_ANALOG_INPUT,
         AUX_DATA2_MOTOR_ENCODER,
         AUX_DATA2_POSITION_ENCODER
    };

    /**
     * Creates new form MacroConfigScreen
     */
    public MacroConfigScreen(Frame Parent, boolean modal) 
    {
       super(Parent, modal);
       // The timer fires every 200 ms, but the listener sends requests only while okToSendTimerCmd
       // is set.
       m_paramMonitorTimer = new Timer(200,new LineStateTimerListener());
       screenName = "MACRO Configuration";
       initComponents();
       
    }

      /**
    * This method overrides java.awt.Component:show.
    * It is used to make the window visible.
    */
    @Override
    public void show()
    {        
        // reset the flag so the tuning warning is shown again
        // the next time the frequency is changed
        warningWasDisplayed = false;
        // The generated layout leaves this label blank, so it is filled in each time the screen is
        // shown.
        pwmSynchUnitsLabel.setText("kHz");
        startMonitorTimer();
        addKeyListeners(getContentPane().getComponents());
        // These three observers are added on every show() and removed in dispose, so the two must
        // stay paired.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        setLocation(
          Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), getPreferredSize(), MainApplication.mainFrame.getLocation()));
        // Suppresses the listeners while controls are filled from the amp. JComboBox fires action
        // events on programmatic selection changes, which would otherwise send register 289 back
        // during population.
        m_inhibitGuiEvents = true;
        initGui();
        readAllParameters();
        m_inhibitGuiEvents = false;
        pack();     
        super.show();
    }

    /** Handle the initial viewing of this screen **/
    private void initGui() 
    {
        // Must run before readAllParameters, which reads parameter 133 only when this flag is
        // true.
        networkSynchCapable = MainApplication.progMgr.ampInUse.features.isMacroSynchCapable();
        enSynchCheckBox.setEnabled(networkSynchCapable);

        //Disable the PWM synch controls if the amp is not synch capable
        if (!networkSynchCapable)
        {
           // Also blanks the frequency field, since parameter 133 is never read or polled on such
           // an amp.
           enablePwmSynchGui(false);
           pwmFreqTextField.setText("");
        }
    }


    /**
     * Read the parameters off of the amp for this screen 
     */
    @Override
    protected void readAllParameters()
    {   
        //setup combo boxes
        GuiUtilities.setupComboBox(auxData1ComboBox,m_auxData1Options);
        GuiUtilities.setupComboBox(auxData2ComboBox,m_auxData2Options);
        // Must run before parameter 169 is read. It sets m_SignalUnits, which chooses the units
        // that value is read and shown in.
        changeScalingUnitLabel();

        //read from local memory
        updateGUI((short)169,MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short)169, m_SignalUnits));
        // Loads networkOptions through setOptions; every option handler depends on this cached
        // value.
        updateGUI((short)289,MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short)289, (short)0));
        updateGUI((short)268,MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short)268, (short)36));

         //set network synch up if the amp supports it
        if (networkSynchCapable)
        {
           updateGUI((short)133,MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short)133, (short)50));
        }

    }

   /**
    *  Set scaling command based on commutation mode.
    */
    private void changeScalingUnitLabel()
    {
       SpeedScaleUnitText = Unit.getVelocityUnitsString();
       m_UnitSpeed =  Unit.getVelocityUnits();

       // Parameter 36 decides between velocity and current units for the scaling field. A
       // non-numeric value throws NumberFormatException from Short.parseShort.
       short opMode = Short.parseShort(
                      MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));       

       if(AmplifierConstants.isDesiredStateVelocity(opMode))
       {
          //send out velocity units
          m_SignalUnits = Unit.getVelocityUnits();
          scalingUnitsLabel.setText(Unit.getVelocityUnitsString());
       }
       else
       {
          //send out current units
          m_SignalUnits = 37;
          scalingUnitsLabel.setText("A");
       }      
    }

     /**
     * Handle change to input scaling parameter
     */
    private boolean  scalingTextField_valueChanged()
    {
      // While the change is handled, focus-lost events return early instead of re-entering this
      // method. The flag is cleared on both exits.
      m_inhibitGuiEvents = true;
      //if we make it through the handle change method
      if (handleTextFieldChange((short)169,inputScalingTextField.getText(),
                                m_Scale,m_SignalUnits,inputScalingTextField))
      {
         // The accepted text becomes the baseline that inputScalingTextFieldFocusLost compares
         // against. On failure the old baseline stays.
         m_Scale = inputScalingTextField.getText();
         m_inhibitGuiEvents = false;
         return true;
      }
      m_inhibitGuiEvents = false;
      return false;
    }

    /** close the MACRO configuration screen
     */
    @Override
    public void dispose()
    {
       // Mirrors the registrations made in show(). An observer left registered would keep
       // receiving notifications after the screen is disposed.
       MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
       MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
       MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
       removeKeyListeners(getContentPane().getComponents());
       stopMonitorTimer();
       super.dispose();
    }

    /** 
     *This is the handler when a communication error occurs.
     */ 
    @Override
    protected void commErrorOccurred() 
    {
       // After a communication error, polling stops and queued sends are dropped. refreshScreen
       // restarts the timer.
       stopMonitorTimer();
       sendList.clear();
    }
    
    /** 
     *This is the handler for refresh Screen updates
     */
    @Override
    protected void refreshScreen()
    {
      // Restarts polling that commErrorOccurred stopped, before the base class refresh runs.
      startMonitorTimer();
      super.refreshScreen();
    }

    /** 
     *This is the handler when the ampInUse changes.  Updates the needed gui components. 
     * @param paramId ID of parameter to update
     * @param newValue String value of the parameter
     */
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
 
      switch(paramId)
        {
            case 257:
               setAddress(newValue);
               //indicates timer cmd needs to be set up
               okToSendTimerCmd = true;
               break;
            case 169:
               // m_Scale is null until the first read. The field is rewritten only when the new
               // text differs, ignoring case.
               if (m_Scale == null || newValue.compareToIgnoreCase(m_Scale)!= 0) 
               {
                   m_Scale = newValue;
                   inputScalingTextField.setText(newValue);
               }
               break;
            case 268:
               m_heartBeatTime = newValue;
               heartBeatTOTextField.setText(newValue);
               break;
            case 133:
               // Same pattern as 169. The period and the frequency baseline derived from it are
               // updated together.
               if(m_pwmPeriod == null || newValue.compareToIgnoreCase(m_pwmPeriod) !=0)
               {
                   m_pwmPeriod = newValue;
                   m_pwmFrequency = getPwmFreq(m_pwmPeriod);
                   pwmFreqTextField.setText(m_pwmFrequency);
               }
               break;
            case 289:
                // Setting the combo box indexes fires their action listeners, and the flag keeps
                // them from resending the register just read. The setSelected calls on the
                // checkboxes and radio buttons fire no action events.
                m_inhibitGuiEvents = true;
                setOptions(newValue);
                m_inhibitGuiEvents = false;
                break;

         }
    }

   /** 
   * Converts the network synch period to a frequency that can be displayed in kHz on the gui.
   * @param period String containing the current period value
   */
    private String getPwmFreq(String period)
    {
       // The displayed frequency is the reciprocal of the period. For example, a period of 0.05
       // gives 20, which is shown against the kHz label and formatted by MyDouble with 2 as the
       // precision argument.
       double d = 1 / MyDouble.parseDouble(period);
       return MyDouble.toString(d,2);
    }
    /** 
   * Converts The  PWM freq back to period to send to amp
   * @param freq String containing the current frequency value in kHz
   */
    private String getPwmPeriod(String freq)
    {
       double d = 1 / MyDouble.parseDouble(freq);
       // Reverse of getPwmFreq, so 20 gives 0.05. The period is formatted with the decimal places
       // for units code 50, the same code used when parameter 133 is read, polled and sent.
       return MyDouble.toString(d,Unit.getDecimalPlacesForUnits((short)50));
    }
    
   /** 
   * Sets the options GUI based on the option values returned form the amp
   * @param value String containing the current Options Register value
   */
    private void setOptions(String value)
    {
        // Throws NumberFormatException if the register text is not a decimal that fits in a short.
        networkOptions = Short.valueOf(value).shortValue();

        //check bit 0
        if ((networkOptions &0x01) == 1)
        {
          outputScalingCheckBox.setSelected(true);
        }
        else
        { 
          outputScalingCheckBox.setSelected(false);
        }
        //check bit 1
        if ((networkOptions &0x02) == 2)
        {
          macroReqEnaCheckBox.setSelected(true);
        }
        else
        { 
          macroReqEnaCheckBox.setSelected(false);
        }
        //check bit 2
        if ((networkOptions &0x04) == 4)
        {
          // Both radio buttons share homeButtonGroup, so selecting one deselects the other and
          // exactly one reflects bit 2.
          PriEncIndxRadioButton.setSelected(true);
        }
        else
        { 
          homeInputRadioButton.setSelected(true);
        }
       
        //check bit 3
        if((networkOptions &0x08) == 8)
        {
            enSynchCheckBox.setSelected(true);
            // The frequency field follows bit 3, but it stays disabled on amps without synch
            // support whatever the bit says.
            enablePwmSynchGui(true);
        }
        else
        {
           enSynchCheckBox.setSelected(false);
           enablePwmSynchGui(false);
        }
      
        //check bit 4
        if((networkOptions &0x10) == 16)
        {
            auxData1ComboBox.setSelectedIndex(1);
        }
        else
        {
           auxData1ComboBox.setSelectedIndex(0);
        }
        // Only bits 8-9 are kept, so this switch sees one of four patterns. Pattern 11 has no list
        // entry and falls to the default, which shows Analog Input. A later change to this combo
        // box clears both bits before setting one.
        switch((short)(networkOptions & 0x300))
        {
           case 0x100:
              auxData2ComboBox.setSelectedIndex(1);
              break;
           case 0x200:
              auxData2ComboBox.setSelectedIndex(2);
              break;
           default:
              auxData2ComboBox.setSelectedIndex(0);
              break;
        }

    }

   /**
   * This method  sets/clears the PWM synch option based on whether the enSynchCheckBox
   * is checked or not.
   */
   private void setPwmSynch()
   {
       // don't do anything if the amp is not synch capable
       if (!networkSynchCapable)
       {
          // Nothing is sent. The checkbox is also disabled in initGui for such amps.
          return;
       }
       //set the synch flag in the options parameter
       if (enSynchCheckBox.isSelected())
       {
          // Only bit 3 changes, and the rest of the cached register is sent as it was.
          networkOptions |= 0x08;
       }
       else
       {
          networkOptions &= ~0x08;
       }
       sendParameter((short)289,String.valueOf(networkOptions),(short)0);
   }

   /** Enable or disable the GUI elements related to the PWM Synch.
   * @param en true to enable, false to disable.
   */
   private void enablePwmSynchGui(boolean en)
   {
       // ANDed with the capability flag so that a register with bit 3 set cannot enable these
       // controls on an amp without synchronization.
       boolean enable = en && networkSynchCapable ;
       pwmFreqLabel.setEnabled(enable);
       pwmFreqTextField.setEnabled(enable);
       pwmSynchUnitsLabel.setEnabled(enable);
   }

   /** Handle to set the address values onto the screen.
   * Bits 0-3 are the slave address, Bits 4-7 are master
   * @param val String containing the full Address parameter
   */
   private void setAddress(String val)
   {
    short sVal = Short.parseShort(val);
    this.slaveAddrValueLabel.setText(String.valueOf(sVal & 0xF));
    sVal &= 0xF0;
    // The address register packs two nibbles. Masking bits 4-7 and dividing by 16 shifts the
    // master down. For example, 0x5A (90) gives slave 0xA = 10 and master 0x50 / 16 = 5. Bits
    // above 7 reach neither label.
    sVal = (short)(sVal/16);
    this.masterAddrValueLabel.setText(String.valueOf(sVal));
   }
   /** Inner class to handle timer events */
   protected class LineStateTimerListener implements ActionListener 
   {
      /********************************************************************************
        * Poll the address and PWM period using timer event
      *********************************************************************************/
         @Override
         public void actionPerformed(ActionEvent evt) 
         {
            //return if polling isn't set up
            if (!okToSendTimerCmd)
            {
               return;
            }
            //Reset the flag to stop sending polling until timed out
            okToSendTimerCmd = false;
            // The flag was cleared just above, and it is set again only when an address reply
            // (257) reaches updateGUI. So the next poll waits for that reply, and at most one poll
            // is outstanding.
            getParamFromAmp((short)257,(short)0);
            //get the PWM period if the amp is synch capable
            if (networkSynchCapable)
            {
               // The period is polled with the address only on synch-capable amps, matching
               // readAllParameters.
               getParamFromAmp((short)133,(short)50);
            }

        }
   }
   /**
   * This method sets or clears the scaling position option and is sent to
   * the amplifier.
   */
   private void setOutputScaling()
   {
       if (outputScalingCheckBox.isSelected())
       {
          networkOptions |= 0x01;
       }
       else
       {
          networkOptions &= ~0x01;
       }
      sendParameter((short)289,String.valueOf(networkOptions),(short)0);
   }

   /**
     * Handle change to heartBeatTime TO  field
     */
    private boolean heartBeatTOValueChanged()
    {
      m_inhibitGuiEvents = true;
      //if we make it through the handle change method
      if (handleTextFieldChange((short)268, heartBeatTOTextField.getText(),
                                m_heartBeatTime,(short)36, heartBeatTOTextField))
      {
         // The accepted text becomes the baseline for heartBeatTOTextFieldFocusLost.
         m_heartBeatTime = heartBeatTOTextField.getText();
         m_inhibitGuiEvents = false;
         return true;
      }
      m_inhibitGuiEvents = false;
      return false;
    }

    /** Convenience method to handle change to the PWM Frequency TextField
    */
    private boolean pwmFreqValueChanged()
    {
       m_inhibitGuiEvents = true;
       // The tuning warning comes before the value is checked. On cancel, the field returns to the
       // last accepted frequency and nothing is sent.
       if (!displayWarning())
       {
         //user doesn't want to proceed, return false, set the count text field = old value
         //and make sure synchronization checkbox is not checked
         enSynchCheckBox.setSelected(false);
         pwmFreqTextField.setText(m_pwmFrequency);
         m_inhibitGuiEvents = false;
         return false;
       }

       //need to change the frequency to a period before calling the 
       //handle Changes method
       String tempPeriod = getPwmPeriod(pwmFreqTextField.getText());
       if (handleTextFieldChange((short)133,tempPeriod,m_pwmFrequency,
           (short)50, pwmFreqTextField))
       {
           //need to make sure we keep both values updated
           m_pwmFrequency = getPwmFreq(tempPeriod);
           m_pwmPeriod = tempPeriod;
           m_inhibitGuiEvents = false;
           return true;
       }
       m_inhibitGuiEvents = false;
       return false;
    }

    /**
     * Display the warning if the user has not been warned before.
     */
    private boolean displayWarning()
    {
       if(!warningWasDisplayed)
       {
         // The flag is set before the dialog, so within one showing the user is asked at most
         // once. After a cancel, the next change goes ahead without asking, until show() clears
         // the flag again.
         warningWasDisplayed = true;
         //don't let the user change a value unless he says he knows what he is doing
         int answer = CmeMsgBox.displayOkCancelDialog(warningMsg, "Verify Tuning", 
                                                      JOptionPane.WARNING_MESSAGE);
         //if user cancels, then leave value as is
         if (answer != JOptionPane.OK_OPTION)
         {
           return false;
         }
      }
      return true;
    }

   /**
     * Handle the auxiliary data register combo box event.  
     */
    private void handleAuxData1ComboBox() 
    {
        //clear out bit
        networkOptions &= (short)~0x10;
        // Bit 4 was cleared just above, so index 0, or any index other than 1, sends it clear.
        switch(auxData1ComboBox.getSelectedIndex())
        {
            case 0://digital input
              // put 0 in bit 4
              break;
            case 1://second analog input
               // put 1 in bit 4
               networkOptions |= 0x10;
               break;
         }
         sendParameter((short)289,String.valueOf(networkOptions),(short)0);
    }
   /**
     * Handle the auxiliary data register combo box event. 
     */
    private void handleAuxData2ComboBox() 
    {
        //clear out  bits
        networkOptions &= (short)~0x0300;
        // Bits 8-9 were cleared just above, so an index outside 0-2 sends 00.
        switch(auxData2ComboBox.getSelectedIndex())
        {
            case 0://analog input
              // put 00 in bits 8 - 9
              break;
            case 1://motor encoder
               // put 01 in bits 8-9
               networkOptions |=0x0100;
               break;
            case 2://position encoder
               // put 10 in bits 8-9
               networkOptions |= 0x0200;
               break;
         }
         sendParameter((short)289,String.valueOf(networkOptions),(short)0);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents

    private void initComponents() {//GEN-BEGIN:initComponents

        homeButtonGroup = new javax.swing.ButtonGroup();
        masterAddrLabel = new javax.swing.JLabel();
        masterAddrValueLabel = new javax.swing.JLabel();
        slaveAddrLabel = new javax.swing.JLabel();
        slaveAddrValueLabel = new javax.swing.JLabel();
        scalingInputLabel = new javax.swing.JLabel();
        inputScalingTextField = new javax.swing.JTextField();
        outputScalingCheckBox = new javax.swing.JCheckBox();
        heartBeatTOLabel = new javax.swing.JLabel();
        heartBeatTOTextField = new javax.swing.JTextField();
        closeButton = new javax.swing.JButton();
        heartBeatTOUnitsLabel = new javax.swing.JLabel();
        scalingUnitsLabel = new javax.swing.JLabel();
        macroReqEnaCheckBox = new javax.swing.JCheckBox();
        enSynchCheckBox = new javax.swing.JCheckBox();
        pwmFreqTextField = new javax.swing.JTextField();
        pwmFreqLabel = new javax.swing.JLabel();
        pwmSynchUnitsLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        auxData2ComboBox = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        auxData1ComboBox = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        PriEncIndxRadioButton = new javax.swing.JRadioButton();
        homeInputRadioButton = new javax.swing.JRadioButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        masterAddrLabel.setText("Master Address:");

        masterAddrValueLabel.setBackground(java.awt.SystemColor.info);
        masterAddrValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        masterAddrValueLabel.setMaximumSize(new java.awt.Dimension(34, 17));
        masterAddrValueLabel.setMinimumSize(new java.awt.Dimension(34, 17));
        masterAddrValueLabel.setOpaque(true);
        masterAddrValueLabel.setPreferredSize(new java.awt.Dimension(34, 17));
        slaveAddrLabel.setText("Slave Address:");

        slaveAddrValueLabel.setBackground(java.awt.SystemColor.info);
        slaveAddrValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        slaveAddrValueLabel.setMaximumSize(new java.awt.Dimension(34, 17));
        slaveAddrValueLabel.setMinimumSize(new java.awt.Dimension(34, 17));
        slaveAddrValueLabel.setOpaque(true);
        slaveAddrValueLabel.setPreferredSize(new java.awt.Dimension(34, 17));
        scalingInputLabel.setDisplayedMnemonic('s');
        scalingInputLabel.setLabelFor(inputScalingTextField);
        scalingInputLabel.setText("Scaling Input Command:");

        inputScalingTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        inputScalingTextField.setMinimumSize(new java.awt.Dimension(65, 19));
        inputScalingTextField.setPreferredSize(new java.awt.Dimension(65, 19));
        inputScalingTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputScalingTextFieldActionPerformed(evt);
            }
        });
        inputScalingTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                inputScalingTextFieldFocusLost(evt);
            }
        });

        outputScalingCheckBox.setMnemonic('b');
        outputScalingCheckBox.setText("Enable Position Output Scaling");
        outputScalingCheckBox.setToolTipText("Output Position shifted up by 5 bits.");
        outputScalingCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        outputScalingCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        outputScalingCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputScalingCheckBoxActionPerformed(evt);
            }
        });

        heartBeatTOLabel.setDisplayedMnemonic('h');
        heartBeatTOLabel.setLabelFor(heartBeatTOTextField);
        heartBeatTOLabel.setText("Heart Beat Time Out: ");

        heartBeatTOTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        heartBeatTOTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heartBeatTOTextFieldActionPerformed(evt);
            }
        });
        heartBeatTOTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                heartBeatTOTextFieldFocusLost(evt);
            }
        });

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        heartBeatTOUnitsLabel.setText("ms");
        
        scalingUnitsLabel.setText("rpm");
        
        macroReqEnaCheckBox.setMnemonic('n');
        macroReqEnaCheckBox.setText("Active Network Required for Amp to Enable");
        macroReqEnaCheckBox.setToolTipText("If selected, amplifier will enable with first message.");
        macroReqEnaCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        macroReqEnaCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        macroReqEnaCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                macroReqEnaCheckBoxActionPerformed(evt);
            }
        });

        enSynchCheckBox.setMnemonic('r');
        enSynchCheckBox.setText("Enable MACRO Network Synchronization");
        enSynchCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        enSynchCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        enSynchCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enSynchCheckBoxActionPerformed(evt);
            }
        });

        pwmFreqTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        pwmFreqTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pwmFreqTextFieldActionPerformed(evt);
            }
        });
        pwmFreqTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                pwmFreqTextFieldFocusLost(evt);
            }
        });

        pwmFreqLabel.setDisplayedMnemonic('l');
        pwmFreqLabel.setLabelFor(pwmFreqTextField);
        pwmFreqLabel.setText("Current Loop Frequency:");

        pwmSynchUnitsLabel.setText("  ");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Auxiliary Data Registers"));
        jLabel1.setDisplayedMnemonic('f');
        jLabel1.setLabelFor(auxData1ComboBox);
        jLabel1.setText("First:");

        auxData2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        auxData2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                auxData2ComboBoxActionPerformed(evt);
            }
        });

        jLabel2.setDisplayedMnemonic('c');
        jLabel2.setLabelFor(auxData2ComboBox);
        jLabel2.setText("Second:");

        auxData1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        auxData1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                auxData1ComboBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2)
                )
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(auxData2ComboBox, 0, 156, Short.MAX_VALUE)
                    .add(auxData1ComboBox, 0, 156, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(auxData1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(auxData2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, 32767)
            )
        );
        jLabel3.setText("Home Status Bit:");

        homeButtonGroup.add(PriEncIndxRadioButton);
        PriEncIndxRadioButton.setMnemonic('p');
        PriEncIndxRadioButton.setText("Use Motor Encoder Index");
        PriEncIndxRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        PriEncIndxRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        PriEncIndxRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PriEncIndxRadioButtonActionPerformed(evt);
            }
        });

        homeButtonGroup.add(homeInputRadioButton);
        homeInputRadioButton.setMnemonic('m');
        homeInputRadioButton.setText("Use Home Input");
        homeInputRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        homeInputRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        homeInputRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeInputRadioButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(scalingInputLabel)
                            .add(heartBeatTOLabel)
                            .add(slaveAddrLabel)
                            .add(masterAddrLabel)
                        )
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, masterAddrValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, slaveAddrValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, inputScalingTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(heartBeatTOTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                        )
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(scalingUnitsLabel)
                            .add(heartBeatTOUnitsLabel)
                        )
                        .add(38, 38, 38)
                    )
                    .add(layout.createSequentialGroup()
                        .add(jLabel3)
                        .addContainerGap(155, Short.MAX_VALUE)
                    )
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(homeInputRadioButton)
                            .add(PriEncIndxRadioButton)
                        )
                        .add(78, 78, 78)
                    )
                    .add(layout.createSequentialGroup()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()
                    )
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(outputScalingCheckBox)
                            .add(macroReqEnaCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                            .add(enSynchCheckBox)
                            .add(layout.createSequentialGroup()
                                .add(pwmFreqLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pwmFreqTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 47, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pwmSynchUnitsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(32, 32, 32)
                            )
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, closeButton)
                        )
                        .addContainerGap()
                    )
                )
            )
        );

        layout.linkSize(new java.awt.Component[] {heartBeatTOTextField, inputScalingTextField, masterAddrValueLabel, slaveAddrValueLabel}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(masterAddrLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(slaveAddrLabel)
                    )
                    .add(layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(masterAddrValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(slaveAddrValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(scalingInputLabel)
                    .add(inputScalingTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(scalingUnitsLabel)
                )
                .add(7, 7, 7)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(heartBeatTOLabel)
                    .add(heartBeatTOUnitsLabel)
                    .add(heartBeatTOTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                )
                .add(18, 18, 18)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(PriEncIndxRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(homeInputRadioButton)
                .add(20, 20, 20)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(21, 21, 21)
                .add(outputScalingCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(macroReqEnaCheckBox)
                .add(19, 19, 19)
                .add(enSynchCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(pwmFreqLabel)
                    .add(pwmFreqTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pwmSynchUnitsLabel)
                )
                .add(17, 17, 17)
                .add(closeButton)
                .addContainerGap(20, 32767)
            )
        );
        pack();
    }//GEN-END:initComponents

     /** This method is called when the Home Input button is clicked
   * @param evt GUI event
   */         
    private void homeInputRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeInputRadioButtonActionPerformed
        // Clears bit 2 only for its own button and does not check m_inhibitGuiEvents. setSelected
        // in setOptions fires no action event, so only user clicks reach here. Clicking the button
        // that is already selected resends the same value.
        if(homeInputRadioButton.isSelected())
        {
            networkOptions &= ~0x04;
        }
        sendParameter((short)289,String.valueOf(networkOptions),(short)0);
    }//GEN-LAST:event_homeInputRadioButtonActionPerformed

      /** This method is called when the Primary Motor Encoder Index is clicked
   * @param evt GUI event
   */         
    private void PriEncIndxRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PriEncIndxRadioButtonActionPerformed
        // Counterpart of homeInputRadioButtonActionPerformed; this one sets bit 2.
        if(PriEncIndxRadioButton.isSelected())
        {
            networkOptions |= 0x04;
        }  
       sendParameter((short)289,String.valueOf(networkOptions),(short)0);
    }//GEN-LAST:event_PriEncIndxRadioButtonActionPerformed

     /** This method is called when the Auxiliary data ComboBox is changed
   * @param evt GUI event
   */         
    private void auxData1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_auxData1ComboBoxActionPerformed
         if (m_inhibitGuiEvents)
        {
          return;
        }
        handleAuxData1ComboBox();
    }//GEN-LAST:event_auxData1ComboBoxActionPerformed

      /** This method is called when the pwm synchronization check box option is changed
   * @param evt GUI event
   */         
    private void enSynchCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enSynchCheckBoxActionPerformed
         if (m_inhibitGuiEvents)
        {
          return;
        }
        setPwmSynch();
    }//GEN-LAST:event_enSynchCheckBoxActionPerformed

    private void pwmFreqTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pwmFreqTextFieldFocusLost
         if (m_inhibitGuiEvents)
        {
          return;
        }
        // Acts only when the text differs from the last accepted frequency, so leaving the field
        // unchanged sends nothing.
        if (pwmFreqTextField.getText().compareTo(m_pwmFrequency) != 0)
        {
           if (!pwmFreqValueChanged())
           {
              pwmFreqTextField.requestFocus();
           }
        }
    }//GEN-LAST:event_pwmFreqTextFieldFocusLost

     /** This method is called when the PWM Synch frequency text field is changed
   * @param evt GUI event
   */         
    private void pwmFreqTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pwmFreqTextFieldActionPerformed
        // Handles Enter in the field. On success focus moves to the next control; on failure it
        // stays so the value can be corrected. Unlike the focus-lost handler, there is no inhibit
        // check here.
        if (pwmFreqValueChanged())
        {
          outputScalingCheckBox.requestFocus();
        }
        else
        {
          pwmFreqTextField.requestFocus();
        }
    }//GEN-LAST:event_pwmFreqTextFieldActionPerformed

      /** This method is called when the Auxiliary data 2  ComboBox is changed
   * @param evt GUI event
   */         
    private void auxData2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_auxData2ComboBoxActionPerformed
         if (m_inhibitGuiEvents)
        {
          return;
        }
        handleAuxData2ComboBox();
    }//GEN-LAST:event_auxData2ComboBoxActionPerformed

    private void macroReqEnaCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_macroReqEnaCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
          return;
        }
        if (macroReqEnaCheckBox.isSelected())
        {
            networkOptions |= 0x02;
        }
        else
        { 
            networkOptions &= ~0x02;
        }
        sendParameter((short)289,String.valueOf(networkOptions),(short)0);
    }//GEN-LAST:event_macroReqEnaCheckBoxActionPerformed

     /** This method is called when the heart beat time out field loses focus
   * @param evt GUI event
   */         
    private void heartBeatTOTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_heartBeatTOTextFieldFocusLost
      if (m_inhibitGuiEvents)
        {
          return;
        }
        // Compared with the last accepted value, so an unchanged field sends nothing.
        if (heartBeatTOTextField.getText().compareTo(m_heartBeatTime) != 0)
        {
           if (!heartBeatTOValueChanged())
           {
              heartBeatTOTextField.requestFocus();
           }
        }
    }//GEN-LAST:event_heartBeatTOTextFieldFocusLost

     /** This method is called when the heart beat time out string field is changed
   * @param evt GUI event
   */         
    private void heartBeatTOTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_heartBeatTOTextFieldActionPerformed
        if (heartBeatTOValueChanged())
        {
          outputScalingCheckBox.requestFocus();
        }
        else
        {
          heartBeatTOTextField.requestFocus();
        }
    }//GEN-LAST:event_heartBeatTOTextFieldActionPerformed

     /** This method is called when the Position Output Scaling checkbox is changed
   * @param evt GUI event
   */         
    private void outputScalingCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputScalingCheckBoxActionPerformed
         if (m_inhibitGuiEvents)
        {
          return;
        }
        setOutputScaling();
    }//GEN-LAST:event_outputScalingCheckBoxActionPerformed

     /** This method is called when the Input Scaling text field loses focus.
   * @param evt GUI event
   */         
    private void inputScalingTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputScalingTextFieldFocusLost
       if (m_inhibitGuiEvents)
        {
          return;
        }
        // This comparison is case-sensitive, unlike the one in updateGUI.
        if (inputScalingTextField.getText().compareTo(m_Scale) != 0)
        {
           if (!scalingTextField_valueChanged())
           {
              inputScalingTextField.requestFocus();
           }
        }
    }//GEN-LAST:event_inputScalingTextFieldFocusLost

    /** This method is called when the Input Scaling text field is changed
   * @param evt GUI event
   */         
    private void inputScalingTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputScalingTextFieldActionPerformed
       if (scalingTextField_valueChanged())
        {
           heartBeatTOTextField.requestFocus();
        }
        else
        {
           inputScalingTextField.requestFocus();
        }
    }//GEN-LAST:event_inputScalingTextFieldActionPerformed

    /** This method is called when the close button is clicked
   * @param evt GUI event
   */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
       // dispose removes the observers and stops the timer before the window closes.
       dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton PriEncIndxRadioButton;
    private javax.swing.JComboBox auxData1ComboBox;
    private javax.swing.JComboBox auxData2ComboBox;
    private javax.swing.JButton closeButton;
    private javax.swing.JCheckBox enSynchCheckBox;
    private javax.swing.JLabel heartBeatTOLabel;
    private javax.swing.JTextField heartBeatTOTextField;
    private javax.swing.JLabel heartBeatTOUnitsLabel;
    private javax.swing.ButtonGroup homeButtonGroup;
    private javax.swing.JRadioButton homeInputRadioButton;
    private javax.swing.JTextField inputScalingTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JCheckBox macroReqEnaCheckBox;
    private javax.swing.JLabel masterAddrLabel;
    private javax.swing.JLabel masterAddrValueLabel;
    private javax.swing.JCheckBox outputScalingCheckBox;
    private javax.swing.JLabel pwmFreqLabel;
    private javax.swing.JTextField pwmFreqTextField;
    private javax.swing.JLabel pwmSynchUnitsLabel;
    private javax.swing.JLabel scalingInputLabel;
    private javax.swing.JLabel scalingUnitsLabel;
    private javax.swing.JLabel slaveAddrLabel;
    private javax.swing.JLabel slaveAddrValueLabel;
    // End of variables declaration//GEN-END:variables
}
