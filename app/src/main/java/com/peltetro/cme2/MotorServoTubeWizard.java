package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Modal setup dialog that picks a ServoTube series and model, writes that motor's data to the
 * amplifier and flash, and sets the encoder and Hall settings from the motor data store.
 */
public class MotorServoTubeWizard extends CME2Dialog {
    
    private boolean m_canceled = false;          // cancel flag
    private CalculateValues calculateValues;
    
    //Fields for Timer and progress frame and flash download display 
    private Timer m_timer;
    private int m_saveRestoreFlashProgress;
    private boolean m_saveRestoreFlashInProgress;
    private ProgressFrame progFrame;
    private int m_saveRestoreFlashDuration;
    
    //In middle of flash download
    private boolean m_toFlashInProg = false;
    
    //Fields for Encoder Counts and Units parameters
    private String m_encoderCounts;
    private String m_encoderUnits;
    
    protected boolean m_calculatePerformed = false;
    
    //The Comprehensive Motor Specifications data store reference
    protected CMSdata cmsData = null;

    //The sendCmd List for redoing sendCmd
    protected SendCmdList sendList = new SendCmdList();
    
    //Fields For the Pre-Set UP Popup
    JLabel seriesLabel = new JLabel();
    JLabel modelLabel = new JLabel();
    JComboBox modelComboBox = new JComboBox();
    JComboBox seriesComboBox = new JComboBox();
    JCheckBox directionCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
 
    /**
     * Constructor for MotorServoTubeWizard.
     * @param mf       MainFrame of the application.
     */
    public MotorServoTubeWizard(MainFrame mf) {
        super(mf, "ServoTube Setup", true);
        mainFrame = mf;
        cmsData = new CMSdata();
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Method dispose.
     */
    public void dispose()
    {
        // if in the middle of a flash download, no operation is allowed
        if (m_toFlashInProg)
            return;

        super.dispose();
    }

    
    protected void this_windowClosing(WindowEvent e)
    {
        m_canceled = true;
        dispose();
    }

    /**
     * Method jbInit.
     * @throws Exception
     */
    protected void jbInit() throws Exception
    {
        super.jbInit();
        
        m_canceled = false;
        
        seriesComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                seriesComboBox_actionPerformed();
            }
        });
       
        this.getContentPane().setLayout(gridBagLayout1);
        modelLabel.setText("Model:");
        seriesLabel.setText("Series:");
        seriesLabel.setDisplayedMnemonic('S');
        seriesLabel.setLabelFor(seriesComboBox);
        
        this.okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        
        this.cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        directionCheckBox.setMnemonic('I');
        directionCheckBox.setText("Invert Motor Direction");
        modelLabel.setDisplayedMnemonic('M');
        modelLabel.setLabelFor(modelComboBox);
        seriesComboBox.setMaximumSize(new Dimension(64, 21));
        seriesComboBox.setMinimumSize(new Dimension(64, 21));
        seriesComboBox.setPreferredSize(new Dimension(64, 21));
        modelComboBox.setMaximumSize(new Dimension(64, 21));
        modelComboBox.setMinimumSize(new Dimension(64, 21));
        modelComboBox.setPreferredSize(new Dimension(64, 21));
        
        // Row 0 holds series and model, row 1 the direction box, row 2 the buttons.
        this.getContentPane().add(modelComboBox, new GridBagConstraints(3, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(14, 0, 0, 30), 3, 0));
        this.getContentPane().add(modelLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 27, 0, 0), 4, 0));
        this.getContentPane().add(seriesComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(14, 9, 0, 0),
                -13, 0));
        this.getContentPane().add(seriesLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 0, 0));
        this.getContentPane().add(okButton, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 26, 7, 0), 0, 0));
        this.getContentPane().add(cancelButton, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 9, 7, 8), 0, 0));
        this.getContentPane().add(directionCheckBox, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 10, 0, 21), 0, 0));
       
    }
    
    public void show()
    {
        // Captures encoder counts and units before anything changes, so UndoPreSetUp can restore
        // them.
        saveParams();
        // setup GUI
        m_inhibitGuiEvents = true;
        // The flag keeps the series listener from rebuilding the model list while the series list
        // is filled. The model list is then built once, from the first selected series.
        GuiUtilities.setupComboBox(seriesComboBox, cmsData.getServoTubeSeriesList());
        GuiUtilities.setupComboBox(modelComboBox, cmsData.getModelList((String)seriesComboBox.getSelectedItem()));
        m_inhibitGuiEvents = false;
        
        super.show();
    }
    
    /**
     * Method seriesComboBox_actionPerformed.
     */
    void seriesComboBox_actionPerformed()
    {
        // Ignores events fired while the combo boxes are being filled by code.
        if (m_inhibitGuiEvents)
            return;
        
        m_inhibitGuiEvents = true;
        GuiUtilities.setupComboBox(modelComboBox, cmsData.getModelList((String)seriesComboBox.getSelectedItem()));
        m_inhibitGuiEvents = false;
    }
    
    /**
     * Method okButton_actionPerformed.
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        //Step 1 set encoder Counts to 2^12, set and save 
        
        String m_encoderValue = "4096"; 
        short paramId2 = 98; 
        handleValueChange(paramId2, m_encoderValue);
        // Sent to the drive first, then stored locally. The local value is stored even if the send
        // fails.
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId2, m_encoderValue, (short) 0);
        
        //Step 2 set encoder units, and save 
        String m_encoderUnits = "2"; 
        short paramId3 = 97; 
        handleValueChange(paramId3, m_encoderUnits);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId3, m_encoderUnits, (short) 0);
        
        // Step 3 look up the complete motor type for the selected series and model
        String completeModel = this.cmsData.getMotorType((String)seriesComboBox.getSelectedItem(), (String) modelComboBox.getSelectedItem());   
       
        //Now get motor data from Comp. Motor Spec, this table tells you the poles pitch data 
        double polePitch = MyDouble.parseDouble(cmsData.getMotorData(completeModel, "PolePitch"));         
        //Multiply the pole pitch by 100
        polePitch = (polePitch * 100);
        
        //Round to an integer
       String poleCount = Integer.toString((int) Math.round(polePitch));
       
        short paramId4 = 100; 
        handleValueChange(paramId4, poleCount);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId4, poleCount, (short) 0);
        
        //Recompute the units after the encoder changes
         MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
         
        //Step 4 set Motor Type
      
        short paramId5 = 66; 
       
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId5, completeModel, (short) 0);
        
        // CMS_MOTOR_DATA, CMS_PARAM_IDS and CMS_UNITS are parallel arrays read with the same
        // index. The other two must be at least as long as CMS_MOTOR_DATA. These values are only
        // stored locally here, after the units were recomputed for the new encoder settings.
        for (int i = 0; i < MotorEncoderBase.CMS_MOTOR_DATA.length; ++i) {
            // get the motor data from CmsData
            String value = this.cmsData.getMotorData(completeModel, MotorEncoderBase.CMS_MOTOR_DATA[i]);

            MainApplication.progMgr.ampInUse.setParameterLocalValue(MotorEncoderBase.CMS_PARAM_IDS[i], value, MotorEncoderBase.CMS_UNITS[i]);
       }

        // Set before the download starts so the dialog can't close midway. Only the timer listener
        // clears it, once progress passes the duration.
        m_toFlashInProg = true;
        saveMotorValuesToFlash();
        
        //Send the calculated parameters to the drive
        calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);
        // Built after the motor data was stored locally, so the calculation starts from the new
        // motor values.
        calculateValues.sendCalculatedParams();
        
        //Configure the fixed motor settings
        setUpConfigParams(completeModel);
        
        // Runs last, after the config parameters above have been sent.
        saveAmpValuesToFlash();
        
    }
    
    private void saveParams() {
        //Save old encoder count in case of changes
         m_encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 98,
                (short) 0);
        //Save old encoder units in case of changes
        m_encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue(
              (short) 97, 
                (short) 0);
        
    }
    
    private void setUpConfigParams(String motorType) 
    {
        // Motor temp enable -- send
      handleValueChange(
      MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(), 
      Short.toString((short) 8));
   
      // Motor temp pull up -- need to read from amp add to config as needed
      short m_IOPullUps
          = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165,
              (short) 0));
      // Only ORs the pull-up bit in, so other pull-up bits already set are kept. 165 is in the
      // flash list, so the result is also written to flash.
      m_IOPullUps |= MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber();
      this.handleValueChange(
          (short)165,
          Integer.toString(m_IOPullUps));
     
     //Motor Company
      handleValueChange(
          (short) 65,
             "Copley Motion Systems");
     
      //Motor Hall Wiring
      String hallWiring = cmsData.getMotorData(motorType, "Pos Hall Wiring");
      //Motor Hall Offset
      String hallOffset = cmsData.getMotorData(motorType, "Pos Hall Offset");
      //Encoder Direction
     
      String encDir = cmsData.getMotorData(motorType, "Pos Encoder Direction");
      //Motor Direction
      String motorDir = cmsData.getMotorData(motorType, "Pos Motor Direction");
      // When inverted, all four values come from the "Neg" entries together, so wiring, offset and
      // both directions stay a matched set.
      if (this.directionCheckBox.isSelected()){
          hallWiring = cmsData.getMotorData(motorType, "Neg Hall Wiring");
          hallOffset = cmsData.getMotorData(motorType, "Neg Hall Offset");
          encDir = cmsData.getMotorData(motorType, "Neg Encoder Direction");
          motorDir = cmsData.getMotorData(motorType, "Neg Motor Direction");
      }
     

      this.handleValueChange((short)82, hallWiring);
      this.handleValueChange((short)79, hallOffset);
      this.handleValueChange((short)101, encDir);
      this.handleValueChange((short)78, motorDir);
    
    }
    
    protected void handleValueChange(short paramId, String newData) {
       
       // A failed send skips the flash write.
       if (!sendParameter(paramId,newData, (short) 0))
           return;
        // parameters with flash bits are written to flash separately
        if (isWriteFlashNeeded(paramId))
         writeParamToFlash(paramId);
       
    }
    
    /**
     * Only these parameters are written to flash one at a time after a send. All the rest are
     * saved by the bulk flash writes.
     */
    protected boolean isWriteFlashNeeded(short paramId) {
    switch (paramId){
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
        default: 
            return false;
        }
}
    
    /***
     * Method saveMotorValuesToFlash. Saves Motor parameters including motor class
     * parameters, feedback class parameters, brake class parameters, and parameters
     * associated with feedback and motor panel of calculate panel
     */
    protected void saveMotorValuesToFlash()
    {
        
        //Get key list for Motor Values 
        LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
        HashMapKey key = null;
       
        int m_saveRestoreFlashDuration = motorKeyList.size();

        // disable close & apply buttons during download
        cancelButton.setEnabled(false);
        okButton.setEnabled(false);

        // start a timer to make the progress bar go on screen in time
        m_timer =  new Timer(200, new SaveRestoreFlashTimerListener());

      
        // Progress counts from 1.
        m_saveRestoreFlashProgress = 1; 
        m_saveRestoreFlashInProgress = true;

        // show progress bar
        progFrame = new ProgressFrame("Save motor data to flash", m_saveRestoreFlashDuration);
        progFrame.pack();
        progFrame.setLocation(Utility.getCenterScreenLoc(getSize(), progFrame.getSize(), getLocation()));
        progFrame.setMessage("Writing motor data to flash");
        progFrame.show();

        m_timer.start();

    
        //Go through array of keyList and send all commands to flash
        for (short i = 0; i < motorKeyList.size(); i++)
        {        
            key = (HashMapKey)motorKeyList.get(i);
            short paramId = key.getParamId();
             // ignore bad download parameterIds
            if ( paramId == 81) 
            {
                m_saveRestoreFlashDuration--;
                continue;
            }
            boolean result = false;
            switch(paramId){
            //Special case
                case 87:  
                    m_saveRestoreFlashProgress++;
                    result = true;
                    break;
                default:
                    // Reads back the local values stored in okButton_actionPerformed, so that
                    // method must store them before calling this.
                    String value = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);
                    result = sendParameter(paramId, value, (short) 0);
                    break;
            }
             // Only a successful send moves the progress bar.
             if (result)             
                progFrame.setProgress(m_saveRestoreFlashProgress++);
        }
        
        //Set up phase mode
          MainApplication.progMgr.ampInUse.features.setPhaseMode((short)6);
          // 178 is in the flash list, so handleValueChange also writes phase mode 6 to flash. The
          // feature copy and the local value are set to match.
          handleValueChange((short) 178,
            Short.toString((short) 6));
          MainApplication.progMgr.ampInUse.setParameterLocalValue(
          (short) 178,
          Short.toString((short) 6),
          (short) 0);
          
          // Any failure here is ignored, so the motor family and host config below are always set.
          try
          {
              //Needed for Phase mode and Motor Family
              MainApplication.progMgr.ampInUse.updateFeatureParameters();
          } 
          catch (Exception ex){ 
          
          }
         MainApplication.progMgr.ampInUse.features.setMotorFamily((short) 0);
         MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short) 2, (short) 0);
    }

    /**
     * Method saveAmpValuesToFlash.
     * Save the amplifier configuration parameters to flash.
     */
    private void saveAmpValuesToFlash()
    {
        MainApplication.progMgr.ampInUse.writeParamsToFlash(MainApplication.progMgr.ampInUse.features.getFlashKeyList());
    }
    
    /**
     * Method cancelButton_actionPerformed. Undo the pre-setup changes and set the cancel flag.
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        // Reverts the encoder counts and units changed by OK and recomputes units. The dialog is
        // not closed here.
        UndoPreSetUp();
        m_canceled = true;
    }
     
    /**
     * Class SaveRestoreFlashTimerListener.
     */
    protected class SaveRestoreFlashTimerListener implements ActionListener
    {
        /**
         * Method actionPerformed.
         * @param evt
         */
        public synchronized void actionPerformed(ActionEvent evt)
        {
            // Updates the bar every 200 ms until progress passes the duration. Then it closes the
            // progress frame and the dialog.
            if ((m_saveRestoreFlashInProgress) && 
                (m_saveRestoreFlashProgress <= m_saveRestoreFlashDuration))
            {
                progFrame.setProgress(m_saveRestoreFlashProgress);
            }
            else
            {
                m_timer.stop();

                // give user time to see 100% before progressFrame dissapears
                try
                {
                    // Holds for 1.5 s so 100% stays visible.
                    Thread.sleep(1500);
                }
                catch (InterruptedException ie)
                {
                    cancelButton.setEnabled(true);
                }
                progFrame.dispose();

                // re-enable close & apply buttons
                cancelButton.setEnabled(true);
                okButton.setEnabled(true);

                MainApplication.progMgr.ampInUse.refreshScreens();
                repaint();
                
                m_toFlashInProg = false;
                // m_toFlashInProg must be cleared before this call, or dispose() returns at once
                // and the dialog stays open.
                dispose();
            }
        }
    }

    
        public boolean getIsCanceled() {
            return m_canceled;
        }
    
    /**
     * Restores the values saved in show(). If show() never ran, both values are null.
     */
    private void UndoPreSetUp(){
        //Restore encoder counts
        handleValueChange((short)  98, m_encoderCounts);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98, m_encoderCounts, (short) 0);
        
        //Restore encoder units
        handleValueChange((short)97, m_encoderUnits);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)97, m_encoderUnits, (short) 0);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }
    
}
