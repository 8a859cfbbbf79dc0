package com.peltetro.cme2;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;

// Base dialog for the motor and encoder settings: motor parameter validation, CMS motor data
// loading, the model and series combo box handling, and the units and mode option handling.
public abstract class MotorEncoderBase extends CME2Dialog {
    /**
     * When true, the velocity and acceleration warning is shown once as the flash progress
     * finishes.
     */
    protected boolean newValueSettingsError = false;

    protected boolean m_waitToClose = false;
    protected boolean m_resettingAmpVal = false;
    protected String m_motorModel = null;
    protected String m_motorManufacturer = null;

    protected short m_motorInertiaMassUnits;
    protected short m_velocityLimitUnits;
    protected short m_magneticPoleLengthUnits;
    protected short m_encoderResUnits;

    protected boolean m_acceptedCalculatedValues = false;

    protected boolean abortSave = false;
    protected Timer m_timer;
    protected int m_saveRestoreFlashProgress;
    protected boolean m_saveRestoreFlashInProgress;
    protected ProgressScreen progScreen;
    protected int m_saveRestoreFlashDuration;
    protected boolean m_calculatePerformed = false;
    protected JTextField m_resolutionTextField = null;

    JTextField inertiaMassTextField = new JTextField();
    JTextField numPolesTextField = new JTextField();
    JTextField brakeRespTimeTextField = new JTextField();
    JTextField resistanceTextField = new JTextField();
    JTextField inductanceTextField = new JTextField();
    JRadioButton unitsMetricRadioButton = new JRadioButton();
    JRadioButton unitsEnglishRadioButton = new JRadioButton();
    JTextField magPolePairTextField = new JTextField();
    JRadioButton umOptionButton = new JRadioButton();
    JRadioButton mmOptionButton = new JRadioButton();
    JTextField brakeActivationVelocityTextField = new JTextField();
    JTextField PWMDelayTextField = new JTextField();

    protected JComboBox manufacturerComboBox = new JComboBox();
    protected CMSdata cmsData = null; // CMS motor data
    protected JComboBox seriesComboBox = new JComboBox();
    protected JComboBox modelComboBox = new JComboBox();
    protected JTextField modelNumTextField = new JTextField();

    protected boolean m_initScreen = false;
    protected boolean m_fromFlashInProg = false;
    protected boolean m_toFlashInProg = false;

    // CMS data column names, with the matching parameter ids and units
    public static final String[] CMS_MOTOR_DATA = {"PeakForce", "ContStallForce10x10", "ForceConstantPk", "BackEMF",
            "PhToPhResistance@25c", "PhToPhInductance@25c", "PolePitch", "Velocity Limit", "MovingMass"};
    /**
     * Must keep the same length and order as CMS_MOTOR_DATA and CMS_UNITS, since index i of all
     * three describes one value.
     */
    public static final short[] CMS_PARAM_IDS = {75, 76, 72, 86, 73, 74, 100, 77, 68};
    public static final short[] CMS_UNITS = {25, 25, 19, 43, 45, 46, 68, 34, 13};

    protected JLabel pitchUnitLabel = new JLabel();
    protected JComboBox linearInterpolationComboBox = new JComboBox();
    protected JLabel resolutionUnitsLabel = new JLabel();
    protected JLabel lineraAnalogFunResUnitsLabel = new JLabel();

    protected boolean checkIfGoodInterdependantData() {
        // perform check on R and L relationship (inductance / resistance)
        float Value = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 74, (short) 46));
        // The ratio is inductance over resistance, and anything from 0.1 to 10 passes with no
        // prompt; for example, 2 over 4 gives 0.5. A resistance of zero gives Infinity, which
        // trips the upper warning. If inductance is zero too, the result is NaN, which fails both
        // comparisons, so only the resistance check below catches that case.
        Value /= MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 73, (short) 45));

        if (Value < 0.1) {
            String title = "Parameter Input Warning";
            String msg = "Motor Resistance appears large compared to Motor Inductance" +
                    "\n\nAccept the values you've entered?";
            // A reply of 1 rejects the values. The caller then gets false, and abortSave stays
            // true so the progress timer does not close the dialog.
            if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == 1) {
                abortSave = true; // to avoid double information box...
                return false;
            }
        }

        if (Value > 10.0f) {
            String title = "Parameter Input Warning";
            String msg = "Motor Inductance appears large compared to Motor Resistance" +
                    "\n\nAccept the values you've entered?";
            if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == 1) {
                abortSave = true; // to avoid double information box...
                return false;
            }
        }

        // Motor Resistance
        Value = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 73, (short) 45));
        if (Value < 0.1) {
            String title = "Parameter Input Warning";
            String msg = "Motor Resistance is less than 1/10 ohm." +
                    "\n\nAccept the value you've entered?";
            if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == 1) {
                abortSave = true; // to avoid double information box...
                return false;
            }
        }

        // Reached only when every prompt was accepted or none was shown. Clearing abortSave lets
        // the dialog close when the flash progress ends.
        abortSave = false;
        return true;
    }

    public void setAcceptedCalculatedValues(boolean newValue) {
        m_acceptedCalculatedValues = newValue;
    }

    // progress bar...
    protected class SaveRestoreFlashTimerListener implements ActionListener {
        // Handle timer event
        @Override
        public synchronized void actionPerformed(ActionEvent evt) {
            // update progress
            if (m_saveRestoreFlashInProgress &&
                    m_saveRestoreFlashProgress <= m_saveRestoreFlashDuration)
                progScreen.setProgress(m_saveRestoreFlashProgress);

                // dialog is complete
            else {
                // Stopping first keeps the timer from firing again during the pause and disposal
                // below.
                m_timer.stop();

                // give progress bar time to reach 100% (rem: number passed is in milliseconds)
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ie) {
                    // ignore
                }

                // dispose of dialog
                progScreen.dispose();

                // The dialog closes only when no flash transfer is flagged and the values were not
                // rejected in checkIfGoodInterdependantData. With m_waitToClose set, it stays open
                // and m_resettingAmpVal is set instead.
                if (!m_fromFlashInProg && !m_toFlashInProg && !abortSave) {
                    if (m_waitToClose)
                        m_resettingAmpVal = true;
                    else
                        MotorEncoderBase.this.dispose();
                }

                if (newValueSettingsError) {
                    String s = "New settings require that all Velocity\nand Acceleration parameters be confirmed.";
                    CmeMsgBox.displayWarningDialog(MainApplication.mainFrame,
                            s, "Parameter Warning");
                    // Cleared so the warning appears once per save.
                    newValueSettingsError = false;
                }

                cancelButton.setEnabled(true);
                okButton.setEnabled(true);
                MainApplication.progMgr.ampInUse.refreshScreens();

                MotorEncoderBase.this.repaint();
                // The transfer flags are cleared only after the close decision above has read
                // them.
                m_fromFlashInProg = false;
                m_toFlashInProg = false;

                // info msg saying that settings should now be saved to flash by user
                if (m_calculatePerformed) {
                    CmeMsgBox.displayInformationDialog(MainApplication.mainFrame,
                            "Only motor data has been saved to flash.\nAmplifier settings must be saved to\nflash after verification.",
                            "Save Amplifier Data");
                    // Cleared so the notice appears once per calculate.
                    m_calculatePerformed = false;
                }

            }
        }
    }

    /**
     * Returns the id of the first invalid parameter, or -1 when all pass. The fixed order below
     * decides which field is reported when several are bad.
     */
    protected short checkForValidData()
    {
        if (!MainApplication.progMgr.ampInUse.isValid((short) 65,
                m_motorManufacturer, (short)0))
            return 65;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 66,
                m_motorModel, (short)0))
            return 66;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 74,
                inductanceTextField.getText(), (short) 46))
            return 74;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 83,
                brakeRespTimeTextField.getText(), (short) 36))
            return 83;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 84,
                PWMDelayTextField.getText(), (short) 36))
            return 84;

        // Test brake activation velocity only for the brake activation modes not listed here.
        short state =
                Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 36, (short)0));
        // The parse above throws NumberFormatException when parameter 36 is not a whole number in
        // short range.
        if (state == 2 ||
                state == 3 ||
                state == 5 ||
                state == 1 ||
                state == 4) {
        }
        else {
            if (!MainApplication.progMgr.ampInUse.isValid((short) 85,
                    brakeActivationVelocityTextField.getText(), m_velocityLimitUnits))
                return 85;
        }

        if (!MainApplication.progMgr.ampInUse.isValid((short) 73,
                resistanceTextField.getText(), (short) 45))
            return 73;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 68,
                inertiaMassTextField.getText(), m_motorInertiaMassUnits))
            return 68;

        return -1;
    }

    // verify user input for number of poles
    // make sure it is an even number
    private boolean checkPoles(){
        try{
            // Parsed only to test the format. Values outside the short range, such as 40000, also
            // count as a format error. On every failure below, the field is reset to stored
            // parameter 69.
            Short.parseShort( numPolesTextField.getText() );
        }
        catch( NumberFormatException ee ){
            CmeMsgBox.displayWarningDialog( this,
                    "Number of Poles Format Error.", "Parameter Error" );
            numPolesTextField.setText( MainApplication.progMgr.ampInUse.
                    getParameterLocalValue((short) 69, (short) 57));
            return false;
        }

        // Negative odd counts fail too, since -3 % 2 is -1.
        if(Short.parseShort( numPolesTextField.getText()) % 2 != 0) {
            CmeMsgBox.displayWarningDialog( this,
                    "Number of Poles must be an even number.", "Parameter Error" );
            numPolesTextField.setText( MainApplication.progMgr.ampInUse.
                    getParameterLocalValue((short) 69, (short) 57));
            return false;
        }

        // motor poles must be an integer multiple of resolver cycles
        if(MainApplication.progMgr.ampInUse.features.isMotorRotary() &&
                (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5
                              || MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 5)
                && MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable()){

             // Held as a double so the division in the check keeps a fraction.
             double motorPoles = Short.parseShort( numPolesTextField.getText());
             int resCycles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 110, (short) 0));

             if(!areMotorPolesAndResolverIntegerMultiples( motorPoles, resCycles )){
                 CmeMsgBox.displayWarningDialog( this,
                         "Number of Poles must be an Integer Multiple of Resolver Cycles.", "Parameter Error" );
                 numPolesTextField.setText( MainApplication.progMgr.ampInUse.
                         getParameterLocalValue((short) 69, (short) 57));
                 return false;
             }
        }

        return true;
    }

    private boolean areMotorPolesAndResolverIntegerMultiples(double motorPoles, int resCycles){
        // Division in double keeps any fraction. 8 poles over 2 cycles gives 4.0 and passes; 6
        // over 4 gives 1.5 and fails. Zero cycles give Infinity, which equals its own floor, so
        // the isInfinite test is what rejects it. 0 poles over 0 cycles give NaN, which fails the
        // equality.
        double strCyc = motorPoles/resCycles;
        if( strCyc == Math.floor(strCyc) && !Double.isInfinite(strCyc) ) {
            return true;
        }

        return false;
    }

    @Override
    protected void commErrorOccurred()
    {
        // Either may be null when no flash transfer has started. The buttons are enabled again so
        // the dialog can be retried or closed.
        if (m_timer != null)
            m_timer.stop();
        if (progScreen != null)
            progScreen.dispose();

        cancelButton.setEnabled(true);
        okButton.setEnabled(true);
        repaint();
    }

    // select series and model based on factory manufacturer name
    void manufacturerComboBox_actionPerformed() {
        // check for GUI events inhibited
        if (m_inhibitGuiEvents)
            return;

        // set series GUI components off if motor manufacturer is NONE:
        if (manufacturerComboBox.getSelectedIndex() <= 0) {
            setCmsModelGuiComponentsVisible(false);
            String s = (String) manufacturerComboBox.getSelectedItem();
            // Only the entry "none", matched ignoring case, resets model 66 and loads the default
            // motor data.
            if (s.compareToIgnoreCase("none") == 0) {
                setupMotorModel("none");
                MainApplication.progMgr.ampInUse.setParameterLocalValue(
                        (short) 66, "none", (short) 0);
                setDefaultMotorData();
            }
        } else {
            setCmsModelGuiComponentsVisible(true);

            // set the CMS manufacturer as default
            setupMotorManufacturer("Copley Motion Systems");
            // set default series
            if(MainApplication.progMgr.ampInUse.features.isServoTubeEnabled()){
                // Servo tube amplifiers default to series "STB", all others to "TB".
                seriesComboBox.setSelectedItem("STB");
            }
            else
                seriesComboBox.setSelectedItem("TB");
        }

        // read previous manufacturer (the value is not used)
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 65, (short) 0);

        // set new value for later updating
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                (short) 65, (String) manufacturerComboBox.getSelectedItem(), (short) 0);

        // A null message means the value was accepted, and m_motorManufacturer changes only then.
        if (errorMsg == null) {
            dataChanged(true);
            m_motorManufacturer = (String) manufacturerComboBox.getSelectedItem();
        } else
            CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
    }

    private void setDefaultMotorData(){
        // setup the proper local values to retrieve correct data from CMS file.
        setInitSettingForReadingCMSFile();

        String motorData;
        for (int i = 0; i < CMS_MOTOR_DATA.length; i++) {
            motorData = MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                    CMS_PARAM_IDS[i], CMS_UNITS[i]);
            // Same reformatting as the CMS load in modelComboBox_actionPerformed, but the values
            // come from the amplifier's parameter defaults.
            if (motorData.contains(".")) {
                double d = Double.parseDouble(motorData);
                motorData = NumberFormat.getInstance().format(d);
            }
            MainApplication.progMgr.ampInUse.setParameterLocalValue(CMS_PARAM_IDS[i], motorData, CMS_UNITS[i]);

            updateGUI(CMS_PARAM_IDS[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(CMS_PARAM_IDS[i], CMS_UNITS[i]));
        }

        setUpAfterCms();
    }

    void seriesComboBox_actionPerformed() {
        // check for GUI events inhibited
        if (m_inhibitGuiEvents)
            return;

        // The first model of the series stands in for the whole series in the compatibility check.
        Vector v = cmsData.getModelList((String) seriesComboBox.getSelectedItem());

        // check if we can change model for the selected one.
        // check that hall type for current model and selected model are the same.
        // if not compatible, set selected series back
        String completeModel = cmsData.getMotorType((String) seriesComboBox.getSelectedItem(), (String) v.get(0));
        // The check is skipped while m_initScreen is set. An incompatible series is put back to
        // the series of stored model 66.
        if (!m_initScreen && !isMotorCompatible(completeModel)) {
            completeModel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 66, (short) 0);

            String series = cmsData.getSeries(completeModel);
            seriesComboBox.setSelectedItem(series);
            return;
        } else {
            // fill the model list with GUI events inhibited
            m_inhibitGuiEvents = true;
            // Adding items with events inhibited keeps the model handler from running per item.
            // The selection of index 0 below, made with events on, is the one that gets handled.
            Utility.setupComboBox(modelComboBox, v);
            m_inhibitGuiEvents = false;
            if (modelComboBox.getItemCount() > 0)
                modelComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Forces metric units and um before any CMS value is written, so the values land in the units
     * CMS_UNITS names. Callers reapply English units or mm afterwards.
     */
    private void setInitSettingForReadingCMSFile() {
        // set units in metric
        unitsMetricRadioButton.setSelected(true);
        unitsMetricRadioButton_actionPerformed();

        // set encoder value based on motor encoder type.
        if (AmplifierConstants.isEncoderAnalogType(
                MainApplication.progMgr.ampInUse.features.getMotorEncoder())) {
            // set encoder value for analog encoders
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, "500", (short) 0);
            updateGUI((short) 99, "5");
        } else if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6) {
            // set encoder value according to pole length
            double poleLength = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 100, (short) 2));
            // Math.round returns a long that widens to double here, so a pole length of 60 stores
            // "20.0", not "20".
            String Resolution = Double.toString(Math.round(poleLength / 3.0));
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, Resolution, (short) 0);
            updateGUI((short) 99, Resolution);
        } else if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 4) {
            // we fix the motor encoder to be 100 (we don't want the value from the CMS file).
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, "100", (short) 0);
            updateGUI((short) 99, "1");
        }
        // Parameter 103 is reset to 0 for every encoder type, including type 4.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, "0", (short) 0);

        // servo tube filter setting for motor encoder
        if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled() &&
                MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4) {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98,
                    "4096", (short) 0); // 2^12= 4096
            updateGUI((short) 98, "4096"); // 2^12= 4096
        }

        if (MainApplication.progMgr.ampInUse.features.isAnalogTypeEncoderSelected())
            linearInterpolationComboBox.setSelectedIndex(0);

        // use um as default.
        umOptionButton.setSelected(true);
        umOptionButton_actionPerformed();
    }

    boolean modelComboBox_actionPerformed() {
        // keep track of unit setting (metric or english)
        boolean englishUnitsSet = unitsEnglishRadioButton.isSelected();
        // build the key to access the CMS file
        String completeModel = cmsData.getMotorType(
                (String) seriesComboBox.getSelectedItem(), (String) modelComboBox.getSelectedItem());

        // check if compatible; if not, set selected model back
        if (!isMotorCompatible(completeModel)) {
            // Only the GUI goes back to the stored model. Parameter 66 is untouched, because it is
            // written only after the check passes.
            restorePreviousModel();
            return false;
        }

        // setup the proper local values to retrieve correct data from CMS file.
        setInitSettingForReadingCMSFile();
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, completeModel, (short) 0);

        // get motor data from CMS file
        String motorData;
        for (int i = 0; i < CMS_MOTOR_DATA.length; i++) {
            motorData = cmsData.getMotorData(completeModel, CMS_MOTOR_DATA[i]);
            // Values containing a decimal point are reformatted with the default locale's
            // NumberFormat. "2.50" becomes "2.5", and in an English locale "1234.5" becomes
            // "1,234.5". Whole numbers pass unchanged.
            if (motorData.contains(".")) {
                double d = Double.parseDouble(motorData);
                motorData = NumberFormat.getInstance().format(d);
            }
            MainApplication.progMgr.ampInUse.setParameterLocalValue(CMS_PARAM_IDS[i], motorData, CMS_UNITS[i]);

            // The GUI is fed the value read back from the parameter in CMS_UNITS[i], not the raw
            // CMS string.
            updateGUI(CMS_PARAM_IDS[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(CMS_PARAM_IDS[i], CMS_UNITS[i]));
        }
        setUpAfterCms();
        // reselect radio button and supply action event
        // to set correct labels and apply proper conversions
        if (englishUnitsSet) {
            unitsMetricRadioButton.setSelected(false);
            unitsEnglishRadioButton.setSelected(true);
            unitsEnglishRadioButton_actionPerformed();
        }
        return true;
    }

    /**
     * mm is used for servo tube amplifiers with motor encoder 4 and for motor encoder 6; um is
     * used for all others.
     */
    private void setUpAfterCms(){
        // For servo tube, select mm
        if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled() &&
                MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4) {
            mmOptionButton.setSelected(true);
            mmOptionButton_actionPerformed();
        }
        else if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6){
            mmOptionButton.setSelected(true);
            mmOptionButton_actionPerformed();
        }
        else{
            umOptionButton.setSelected(true);
            umOptionButton_actionPerformed();
        }
    }

    // check halls in motor, verify they match amplifier halls;
    // also check that the amplifier supports the hall type selected for the motor.
    protected boolean isMotorCompatible(String completeModel) {
        // by pass all check
        if (m_fromFlashInProg) // retrieve from file
            return true;

        if (completeModel.compareToIgnoreCase("none") == 0) {
            CmeMsgBox.displayWarningDialog(this,
                    "Configuration Not Supported.", "Not Supported");
            return false;
        }

        CMSdata cmsData = this.cmsData;
        String hallTypeString = cmsData.getMotorData(completeModel, "Hall Type");
        // The CMS "Hall Type" must be numeric text, because it indexes the hall type tables.
        short cmsDbHallType = Short.parseShort(hallTypeString);

        if (cmsDbHallType <= AmplifierConstants.MotorHallTypeNumericalStrings.length
                && MainApplication.progMgr.ampInUse.features.isHallTypeSupported(AmplifierConstants.MotorHallTypeNumericalStrings[cmsDbHallType])) {
            // amplifier is okay with it, get amplifier hall type and compare it to the one in the DB.
            short ampHallType = MainApplication.progMgr.ampInUse.features.getHallType();

            // Support by the amplifier is not enough; the amplifier's current hall type must also
            // equal the motor's.
            if (ampHallType != cmsDbHallType) {
                CmeMsgBox.displayWarningDialog(this,
                        "The hall type for the motor you have chosen:  " + AmplifierConstants.MotorHallTypeStrings[cmsDbHallType] +
                                " Halls.\n" +
                                "does not match the hall type set in the amplifier:  " + AmplifierConstants.MotorHallTypeStrings[ampHallType] + " Halls.\n\n" +
                                "Open Basic Setup and change the hall type in order to select this motor",
                        "Hall Type Mismatch");
                return false;
            }
            return true;
        }

        // amplifier doesn't support hall type, generate message and return false
        CmeMsgBox.displayWarningDialog(this,
                "The amplifier does not support the hall type for\nthe motor you have chosen:  " + AmplifierConstants.MotorHallTypeStrings[cmsDbHallType] +
                        " Halls." , "Hall Type Not Supported");
        return false;
    }

    protected void restorePreviousModel(){
        // refresh model number GUI component with previous value!
        updateGUI((short) 66,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 66, (short) 0));
    }

    /**
     * The text field values are stored in unit ids 64 and 67, and m_encoderResUnits and
     * m_magneticPoleLengthUnits must match those ids.
     */
    protected void umOptionButton_actionPerformed() {
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, Integer.toString(0), (short) 0);

        // change units to um
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99,
                m_resolutionTextField.getText(), (short) 64);
        m_encoderResUnits = 64;
        // set magnetic pole length units
        m_magneticPoleLengthUnits = 67;
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 100,
                magPolePairTextField.getText(), (short) 67);

        // Runs only after both values are written, so the conversions and velocity update use the
        // new units.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        dataChanged(true);
        pitchUnitLabel.setText("um");

        resolutionUnitsLabel.setText("um");

        lineraAnalogFunResUnitsLabel.setText("um");

        encoderResTextField_actionPerformed();
    }

    protected void setupMotorModel(String completeModelNumber)
    {
        setCmsModelGuiComponentsVisible(false);
        // Compared ignoring case, so a model that differs only in case leaves the text as it is.
        // m_motorModel always takes the given string.
        if (modelNumTextField.getText().compareToIgnoreCase(completeModelNumber) != 0)
            modelNumTextField.setText(completeModelNumber);
        m_motorModel = completeModelNumber;
    }
}
