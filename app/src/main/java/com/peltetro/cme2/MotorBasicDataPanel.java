/*
 * Swing panel for editing a motor's basic ratings on the amplifier axis in use: speed, current,
 * torque or force, power and, for linear motors on encoder-capable amplifiers, the electrical
 * cycle length. Each time the panel is shown or the axis changes, initGui reads host-config words
 * 7, 8, 9 and 11 and parameters 67, 69, 76, 97 and 100 from MainApplication.progMgr.ampInUse,
 * picks rotary or linear labels and fills the fields. A text field commits its value on Enter or
 * on focus loss through a handleXChange method. That method validates the value, stores it locally
 * and writes the host-config word, or restores the last accepted value when the value is rejected.
 * m_inhibitGuiEvents is raised around programmatic updates so that the listeners they trigger do
 * nothing. validateData and okToTune gate tuning: okToTune checks the data again, then writes the
 * host config and sends torque and pole data.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

/**
 * m_inhibitGuiEvents, writeHostConfigWord and sendParameter are not declared in this class, so
 * they are inherited through CME2Panel.
 */
public class MotorBasicDataPanel extends CME2Panel {

    /** Creates new form MotorBasicDataPanel */
    public MotorBasicDataPanel() {
        // Only builds the widgets; no amplifier data is loaded until setVisible(true) or
        // axisNumberChanged calls initGui.
        initComponents();
    }


    @Override
    public void setVisible(boolean visible) {

        // Data is reloaded on every show, so values changed elsewhere while the panel was hidden
        // appear here. The voltage controls are hidden on each show after initGui, but
        // initRatedValues still reads and may default host-config word 11.
        if(visible){
            initGui();
            //voltage is not used on this panel, so hide it.
            acRadioButton.setVisible(false);
            dcRadioButton.setVisible(false);
            voltageLabel.setVisible(false);
            voltageTextField.setVisible(false);
            voltageUnitsLabel.setVisible(false);

        }

        // Called after loading, so the panel first appears with filled fields rather than the
        // form's defaults.
        super.setVisible(visible);
    }

    /**
     * Reloads every field from the amplifier when the axis number changes.
     */
    protected void axisNumberChanged() {
        // Runs the same full reload as showing the panel, including writing defaults for unset
        // host-config words on the new axis.
        initGui();
    }

    private void initGui(){

        // The combo box rebuilds and setSelectedIndex calls below fire action events; the flag
        // makes those handlers return at once instead of treating the updates as user input.
        m_inhibitGuiEvents=true;


        // Motor type 0 is treated as rotary; every other value takes the linear branch with its
        // force and mm/s labels.
        rotary = (MainApplication.progMgr.ampInUse.features.getMotorType() == 0);
                if (rotary) {
                    speedUnitsLabel.setText("rpm");
                    currentLabel.setText("Rated Current:");
                    torqueLabel.setText("Rated Torque:");
                    speedLabel.setText("Rated Speed");
                } else {
                    speedUnitsLabel.setText("mm/s");
                    currentLabel.setText("Continuous Current:");
                    torqueLabel.setText("Continuous Force:");
                    speedLabel.setText("Max Speed");
                }

        // Rotary motors get power, linear gets mag pole pair length for feedback
        boolean visible = false;
        // The cycle-length field shows only for linear motors on an encoder-capable amplifier. The
        // power field shows for every rotary motor, whatever the amplifier's capability.
        if( !rotary && MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() ){
            visible = true;
        }

        poleLabel.setVisible(visible);
        poleTextField.setVisible(visible);
        poleUnitsLabel.setVisible(visible);

        powerLabel.setVisible(rotary);
        powerTextField.setVisible(rotary);
        powerUnitsLabel.setVisible(rotary);


        // Parameters 97, 100 and 69 are read only on encoder-capable amplifiers. Otherwise
        // magPolePairLen, magPolePairUnits and polePairs keep their earlier values, and okToTune
        // does not send them.
        if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()){

            //units for the magnetic pole pair length
            magPolePairUnits = Unit.getMagneticPoleInvUnits(Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0)));
            //magnetic pole pair length in those units
            magPolePairLen = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, magPolePairUnits);

            //get number of pole pairs
            polePairs = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)56);


            // The length appears in the units that Unit.getMagneticPoleInvUnits derives from
            // parameter 97.
            poleTextField.setText(magPolePairLen);

        }


        //get unit data
        mtrUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0));
        // Parameter 67 equal to 0 selects metric; any other number selects English. Only the radio
        // buttons and torque unit lists follow this, and nothing here writes parameter 67 back.
        metric = (mtrUnits == 0);
        if (metric) {
            metricRadioButton.setSelected(true);
        } else {
            englishRadioButton.setSelected(true);
        }

        // This must run before initRatedValues, which reads torque in torqueUnitsValue. On the
        // first show that field is otherwise still 0.
        setupUnitsComboBox();     // Setup units combo box based on user selection
        setupCurrentUnitsComboBox();

        initRatedValues();



        // Turned off only after every programmatic change, so later edits by the user reach the
        // handlers again.
        m_inhibitGuiEvents=false;


    }

    /**
     * Loads the rated values for the current axis from its local host-config entry. Speed and
     * current at or below 0 count as unset, while voltage and power count as unset only at exactly
     * -1, so other negative values are kept and shown. Each unset word is replaced by 0 locally.
     * For example, a stored current of -1 becomes 0, and one writeHostConfigWord call at the end
     * saves all such defaults together.
     */
    private void initRatedValues() {

        boolean updateNeeded = false;

        speed = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)7);
        if (speed <= 0) {
            updateNeeded = true;
            speed = 0;
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)7, speed);
        }


        voltage = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)11);
        if (voltage == -1) {
            updateNeeded = true;
            voltage = 0;
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)11, voltage);
        }

        current = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)8);
        if (current <= 0) {
            updateNeeded = true;
            current = 0;
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)8, current);
        }

        //torque is really a parameter
        torque = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, torqueUnitsValue);

        power = MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].getLocalValue((short)9);
        if (power == -1) {
            updateNeeded = true;
            power = 0;
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)9, power);
        }

        // A single write covers every defaulted word. When all four words were already set,
        // nothing is sent to the drive.
        if(updateNeeded){
            writeHostConfigWord();
        }



        //convert the raw current value to amps
        double cur = current * 1.0 * Unit.getConversionFactor((short)37);

        speedTextField.setText(Short.toString(speed));
        voltageTextField.setText(Short.toString(voltage));  //this is volts
        // The raw current count is shown in amps peak: count times the factor for unit 37, rounded
        // to Unit.decimalPlacesForCurrent. With a hypothetical factor of 0.01, a count of 250
        // displays as 2.5 A to that many places.
        currentTextField.setText(MyDouble.toString(cur, Unit.decimalPlacesForCurrent));
        // Resets to index 0 (Apk) so the unit matches the peak value just written into the text.
        currentUnitsComboBox.setSelectedIndex(0);
        torqueTextField.setText(torque);
        powerTextField.setText(Short.toString(power)); //this is Watts


    }

    /**
     * Picks one of four unit lists from the metric and rotary flags. The metric force list, set
     * first as the default, covers the metric linear case. torqueUnitsStr supplies the combo
     * entries and torqueUnits the unit codes at the same indexes. The method then selects the
     * first unit, shows parameter 76 in it and records that text as the last accepted torque.
     * Every caller raises m_inhibitGuiEvents first, so the combo rebuild does not reach
     * handleTorqueUnitsChange.
     */
    private void setupUnitsComboBox() {
        torqueUnitsStr = AmplifierConstants.forceMetricUnitsStr;
        torqueUnits = AmplifierConstants.forceMetricUnits;

        if (metric) {
            if ( rotary) {
                torqueUnitsStr = AmplifierConstants.torqueMetricUnitsStr;
                torqueUnits = AmplifierConstants.torqueMetricUnits;
            }
        } else { // English
            if ( rotary) {
                torqueUnitsStr = AmplifierConstants.torqueEngUnitsStr;
                torqueUnits = AmplifierConstants.torqueEngUnits;
            } else {
                torqueUnitsStr = AmplifierConstants.forceEngUnitsStr;
                torqueUnits = AmplifierConstants.forceEngUnits;
            }
        }

        GuiUtilities.setupComboBox(unitsComboBox, torqueUnitsStr);
        // Kept equal to the combo's index 0, which is selected on the next line.
        torqueUnitsValue = torqueUnits[0];
        unitsComboBox.setSelectedIndex(0);

        //update the torque text field

        torqueTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, torqueUnitsValue));
        // Stored as the reference text that the torque focus-lost check and the error restore
        // compare against.
        torque = torqueTextField.getText();
    }

    /**
     * Index 0 is Apk and index 1 is Arms. handleCurrentChange and handleCurrentUnitsChange rely on
     * this order when they apply the rms multiplier.
     */
    private void setupCurrentUnitsComboBox(){

        String[] currentUnitsStr = {"Apk","Arms"};

        GuiUtilities.setupComboBox(currentUnitsComboBox, currentUnitsStr);
        currentUnitsComboBox.setSelectedIndex(0);


    }

    /**
     * Accepts s only when Integer.parseInt succeeds and l <= value <= h, both bounds inclusive.
     * Each failure shows its own warning dialog. The upper bound is checked first, so "40000"
     * against 32767 reports over range. Null, blank or "1.5" land in the catch as not a valid
     * integer. Callers pass h no larger than 32767, which keeps their later Short.parseShort in
     * range.
     */
    public boolean isValidInt(String s, int l, int h) {
        int newval;
        try {
            newval = Integer.parseInt(s);
            if (newval > h) {
                CmeMsgBox.displayWarningDialog("Value over valid range","Parameter Error");
                return false;
            }
            if (newval < l) {
                CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
                return false;
            }
            return true;
        } catch (Exception e) {
            CmeMsgBox.displayWarningDialog("Not a valid integer", "Parameter Error");
            return false;
        }
    }

    /**
     * Accepts 0..32767, stores the result as host-config word 7 and writes it to the drive. On
     * rejection the field goes back to the last accepted speed. The return value tells the Enter
     * handler whether to move focus, and the focus-lost handler whether to pull focus back.
     */
    private boolean handleSpeedChange(){

        // The modal warning dialog takes focus from the field, which fires focusLost. With the
        // flag raised, that event does not re-enter this method.
        m_inhibitGuiEvents = true;

        String newValue = speedTextField.getText();

        if(isValidInt(newValue, 0, 32767)){
            speed = Short.parseShort(newValue);
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)7, speed);
            //Download this value to the drive
            writeHostConfigWord();
            m_inhibitGuiEvents = false;
            return true;
        }
        //reset the value
        speedTextField.setText(Short.toString(speed));
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Follows the speed pattern with a range of 0..600 for host-config word 11. The field is
     * hidden on this panel, so only code that makes it visible can reach this method.
     */
    private boolean handleVoltageChange(){

        m_inhibitGuiEvents = true;

        String newValue = voltageTextField.getText();

        if(isValidInt(newValue, 0, 600)){
            voltage = Short.parseShort(newValue);
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)11, voltage);
            //Download this value to the drive
            writeHostConfigWord();
            m_inhibitGuiEvents = false;
            return true;
        }
        //reset the value
        voltageTextField.setText(Short.toString(voltage));
        m_inhibitGuiEvents = false;
        return false;
    }


    /**
     * Parses with MyDouble.parseUserInputDouble and checks the upper bound, then the lower bound,
     * then NaN. Every comparison with NaN is false, so NaN passes both range tests and is caught
     * only by the third. Any exception from parsing is reported as not a valid number.
     */
    public boolean isValidDouble(String s, double l, double h) {
        double newval;
        try {
            newval = MyDouble.parseUserInputDouble(s);
            if (newval > h) {
                CmeMsgBox.displayWarningDialog("Value over valid range", "Parameter Error");
                return false;
            }
            if (newval < l) {
                CmeMsgBox.displayWarningDialog("Value under valid range", "Parameter Error");
                return false;
            }
            if(isNaN(newval)){
                CmeMsgBox.displayWarningDialog("Not a valid number", "Parameter Error");
                return false;
            }
            return true;
        } catch (Exception e) {
        CmeMsgBox.displayWarningDialog("Not a valid number", "Parameter Error");
            return false;
        }
    }

    /**
     * NaN is the only double value that is not equal to itself.
     */
    private boolean isNaN(double v) {
	return (v != v);
    }



    /**
     * The text is in Apk or Arms, depending on the combo. conv is the size of one raw count in the
     * selected unit. The raw count stored is round(value / conv). With a hypothetical factor of
     * 0.01 and Arms selected, conv is 0.0070711, and entering 5 gives 5 / 0.0070711 = 707.1,
     * stored as 707.
     */
    private boolean handleCurrentChange(){

        m_inhibitGuiEvents = true;

        String newValue = currentTextField.getText();

        //get conversion factor
        double conv = Unit.getConversionFactor((short)37);

        //Arms selected: apply the rms multiplier of 0.70711
        if(currentUnitsComboBox.getSelectedIndex() == 1){
            // 0.70711 is approximately 1/sqrt(2), the ratio of rms to peak for a sine wave.
            conv = conv * 0.70711;
        }

        // The bound is scaled by the conversion factor, so the raw count stored fits in a short.
        if(isValidDouble(newValue, 0.0, 32767.0 * conv)){
            //need to back calculate to APK units.
            try {
                // Parsed again because isValidDouble returns only a boolean. If this throws,
                // current keeps its previous value, and that value is what gets stored and
                // written.
                double temp = MyDouble.parseUserInputDouble(newValue);
                // Math.round returns a long. The range check above is what makes the narrowing
                // cast to short lossless.
                current = (short)Math.round(temp / conv);
            }
            catch (Exception ex) {
            }
            //set the new value
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)8, current);
            //Download this value to the drive
            writeHostConfigWord();
            m_inhibitGuiEvents = false;
            return true;
        }
        //reset the value
        currentTextField.setText(MyDouble.toString(current * conv, Unit.getDecimalPlacesForUnits((short)37)));
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Validation and unit conversion happen in setParameterLocalValue for parameter 76, and a null
     * result means the value was accepted. The field is always re-read from the parameter so it
     * shows the stored value as the amplifier formats it. On error, the warning is shown and the
     * previous accepted text overwrites that re-read.
     */
    private boolean handleTorqueChange(){

        m_inhibitGuiEvents = true;

        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)76, torqueTextField.getText(), torqueUnitsValue);
        //redisplay on screen data since user input could have been invalid
            torqueTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, torqueUnitsValue));
            if (errorMsg == null) {
                // The re-read text, not the raw user input, becomes the reference for later change
                // checks.
                torque = torqueTextField.getText();  // This has been validated in setparamLocalValue method above
                m_inhibitGuiEvents = false;
                return true;
            } else {
                CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
                torqueTextField.setText(torque);
                m_inhibitGuiEvents = false;
                return false;
            }
    }


    /**
     * Changes only how the stored parameter is displayed. The selected index picks the matching
     * code from torqueUnits, and the same parameter 76 is shown again in that unit. The combo's
     * own action listener calls this only while events are not inhibited.
     */
    private void handleTorqueUnitsChange(){
        torqueUnitsValue = torqueUnits[unitsComboBox.getSelectedIndex()];

        torqueTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, torqueUnitsValue));
        torque = torqueTextField.getText();
    }

    /**
     * Display-only conversion, so the raw peak count in current does not change. The rms factor is
     * applied first and the unit-37 factor second. With a hypothetical factor of 0.01 and a count
     * of 1000, Apk shows 10.00 and Arms shows 7.07, always to 2 decimals here.
     */
    private void handleCurrentUnitsChange(){

        //raw value is in peak units
        double value = current;
        //check for Arms
        if(currentUnitsComboBox.getSelectedIndex() == 1){
            value = current * 0.70711;
        }

        //get conversion factor
        value = value * Unit.getConversionFactor((short)37);

        currentTextField.setText(MyDouble.toString(value,2));


    }

    /**
     * Follows the speed pattern for host-config word 9, range 0..32767, in watts.
     */
    private boolean handlePowerChange(){

        m_inhibitGuiEvents = true;

        String newValue = powerTextField.getText();

        if(isValidInt(newValue, 0, 32767)){
            power = Short.parseShort(newValue);
            MainApplication.progMgr.ampInUse.localHostConfig[MainApplication.progMgr.ampInUse.getAxisNumber()].setLocalValue((short)9, power);
            //Download this value to the drive
            writeHostConfigWord();
            m_inhibitGuiEvents = false;
            return true;
        }
        //reset the value
        powerTextField.setText(Short.toString(power));

        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Speed and current must both be non-zero; initRatedValues turns unset values into 0, so this
     * catches them. Torque is read from parameter 76 in unit code 0 and parsed as an int. A rotary
     * motor passes with a non-zero power or t >= 500. A linear motor needs t >= 10, and power is
     * not checked. Each failure shows a warning and returns false.
     */
    public boolean validateData() {

        if(speed == 0 || current == 0){
            CmeMsgBox.displayWarningDialog("Rated Current and Rated speed must be non-zero", "Missing Data");

             return false;
        }

        int t = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, (short)0));

        if(rotary){
            if(power == 0 && t < 500){
                CmeMsgBox.displayWarningDialog("A value must be entered for either Rated Torque or Rated Power", "Missing Data");

                return false;
            }
        }
        else{
            if( t < 10){
                CmeMsgBox.displayWarningDialog("A value must be entered for Rated Torque", "Missing Data");

                return false;
            }
        }

        return true;

    }

    /**
     * Sends nothing when validateData fails. Otherwise it writes the host-config words, sends the
     * last accepted torque text in the selected torque units, and sends pole data only on
     * encoder-capable amplifiers. Rotary motors send polePairs as parameter 69 in unit code 56;
     * linear motors send the cycle length as parameter 100 in magPolePairUnits.
     */
    public boolean okToTune(){

        //double check all data is valid.
        if(!validateData()){
            return false;
        }

        writeHostConfigWord();
        sendParameter((short)76, torque, torqueUnitsValue);     // Download torque in local units

        //set encoder length and pole pairs.
        if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()){
            //if rotary or not
            if(rotary){
                sendParameter((short)69, polePairs, (short)56);
            }
            else{
                sendParameter((short)100, magPolePairLen, magPolePairUnits);
            }
        }

        return true;
    }





    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        speedLabel = new javax.swing.JLabel();
        speedTextField = new javax.swing.JTextField();
        speedUnitsLabel = new javax.swing.JLabel();
        voltageLabel = new javax.swing.JLabel();
        voltageTextField = new javax.swing.JTextField();
        voltageUnitsLabel = new javax.swing.JLabel();
        acRadioButton = new javax.swing.JRadioButton();
        dcRadioButton = new javax.swing.JRadioButton();
        currentLabel = new javax.swing.JLabel();
        currentTextField = new javax.swing.JTextField();
        torqueLabel = new javax.swing.JLabel();
        torqueTextField = new javax.swing.JTextField();
        powerLabel = new javax.swing.JLabel();
        powerTextField = new javax.swing.JTextField();
        powerUnitsLabel = new javax.swing.JLabel();
        metricRadioButton = new javax.swing.JRadioButton();
        englishRadioButton = new javax.swing.JRadioButton();
        unitsComboBox = new javax.swing.JComboBox();
        poleLabel = new javax.swing.JLabel();
        poleTextField = new javax.swing.JTextField();
        poleUnitsLabel = new javax.swing.JLabel();
        currentUnitsComboBox = new javax.swing.JComboBox<>();

        speedLabel.setDisplayedMnemonic('r');
        speedLabel.setLabelFor(speedTextField);
        speedLabel.setText("Rated Speed:");

        speedTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Each text field gets both a focus listener and an action listener, so a value commits
        // either on Enter or when focus leaves the field.
        speedTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                speedTextFieldFocusLost(evt);
            }
        });
        speedTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speedTextFieldActionPerformed(evt);
            }
        });

        speedUnitsLabel.setText("rpm");

        voltageLabel.setDisplayedMnemonic('v');
        voltageLabel.setLabelFor(voltageTextField);
        voltageLabel.setText("Voltage:");

        voltageTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        voltageTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                voltageTextFieldFocusLost(evt);
            }
        });
        voltageTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voltageTextFieldActionPerformed(evt);
            }
        });

        voltageUnitsLabel.setText("V");

        buttonGroup3.add(acRadioButton);
        acRadioButton.setText("AC");
        acRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                acRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(dcRadioButton);
        // DC is the default selection of the AC/DC pair; setVisible hides both buttons.
        dcRadioButton.setSelected(true);
        dcRadioButton.setText("DC");
        dcRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dcRadioButtonActionPerformed(evt);
            }
        });

        currentLabel.setDisplayedMnemonic('c');
        currentLabel.setLabelFor(currentTextField);
        currentLabel.setText("Rated Current:");

        currentTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        currentTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                currentTextFieldFocusLost(evt);
            }
        });
        currentTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                currentTextFieldActionPerformed(evt);
            }
        });

        torqueLabel.setDisplayedMnemonic('t');
        torqueLabel.setLabelFor(torqueTextField);
        torqueLabel.setText("Rated Torque:");

        torqueTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        torqueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                torqueTextFieldFocusLost(evt);
            }
        });
        torqueTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                torqueTextFieldActionPerformed(evt);
            }
        });

        powerLabel.setDisplayedMnemonic('p');
        powerLabel.setLabelFor(powerTextField);
        powerLabel.setText("Power:");

        powerTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        powerTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                powerTextFieldFocusLost(evt);
            }
        });
        powerTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                powerTextFieldActionPerformed(evt);
            }
        });

        powerUnitsLabel.setText("W");

        buttonGroup4.add(metricRadioButton);
        metricRadioButton.setMnemonic('m');
        metricRadioButton.setSelected(true);
        metricRadioButton.setText("Metric");
        metricRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                metricRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(englishRadioButton);
        englishRadioButton.setMnemonic('g');
        englishRadioButton.setText("English");
        englishRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                englishRadioButtonActionPerformed(evt);
            }
        });

        // This single-entry model is a placeholder; setupUnitsComboBox replaces it with the real
        // unit list.
        unitsComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Nm" }));
        unitsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitsComboBoxActionPerformed(evt);
            }
        });

        poleLabel.setDisplayedMnemonic('l');
        poleLabel.setLabelFor(poleTextField);
        poleLabel.setText("Electrical Cycle Length:");

        poleTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        poleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                poleTextFieldFocusLost(evt);
            }
        });
        poleTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poleTextFieldActionPerformed(evt);
            }
        });

        poleUnitsLabel.setText("mm");

        // Also a placeholder; setupCurrentUnitsComboBox replaces it with the Apk and Arms entries.
        currentUnitsComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Apk" }));
        currentUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                currentUnitsComboBoxActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(torqueLabel)
                    .addComponent(speedLabel)
                    .addComponent(voltageLabel)
                    .addComponent(currentLabel)
                    .addComponent(powerLabel)
                    .addComponent(poleLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(poleTextField)
                    .addComponent(currentTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
                    .addComponent(voltageTextField)
                    .addComponent(speedTextField)
                    .addComponent(powerTextField)
                    .addComponent(torqueTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(speedUnitsLabel)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(voltageUnitsLabel)
                                        .addGap(18, 18, 18)
                                        .addComponent(acRadioButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(dcRadioButton))
                                    .addComponent(powerUnitsLabel))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(unitsComboBox, 0, 55, Short.MAX_VALUE)
                                    .addComponent(currentUnitsComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addComponent(metricRadioButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(englishRadioButton))))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addComponent(poleUnitsLabel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Gives the five value fields one shared width. The pole field is not in this set.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {currentTextField, powerTextField, speedTextField, torqueTextField, voltageTextField});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(speedLabel)
                    .addComponent(speedTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(speedUnitsLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(currentLabel)
                    .addComponent(currentTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currentUnitsComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(torqueLabel)
                    .addComponent(torqueTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(metricRadioButton)
                    .addComponent(englishRadioButton)
                    .addComponent(unitsComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(powerLabel)
                    .addComponent(powerTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(powerUnitsLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(voltageLabel)
                    .addComponent(voltageTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(voltageUnitsLabel)
                    .addComponent(acRadioButton)
                    .addComponent(dcRadioButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(poleLabel)
                    .addComponent(poleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(poleUnitsLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only checks the event guard; picking DC changes no state here.
     */
    private void dcRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dcRadioButtonActionPerformed
        if(m_inhibitGuiEvents)return;

    }//GEN-LAST:event_dcRadioButtonActionPerformed

    /**
     * Only checks the event guard; picking AC changes no state here.
     */
    private void acRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_acRadioButtonActionPerformed
        if(m_inhibitGuiEvents)return;

    }//GEN-LAST:event_acRadioButtonActionPerformed

    /**
     * Rebuilds the torque unit list for English units with events inhibited, so the rebuild does
     * not reach handleTorqueUnitsChange. Only the displayed units change; nothing is written to
     * the amplifier.
     */
    private void englishRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_englishRadioButtonActionPerformed
        if(m_inhibitGuiEvents)return;

        m_inhibitGuiEvents=true;

        metric = false;
        setupUnitsComboBox();
        torqueTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, torqueUnitsValue));

        m_inhibitGuiEvents=false;
    }//GEN-LAST:event_englishRadioButtonActionPerformed

    /**
     * Mirrors the English handler for metric units; this also only changes what is displayed.
     */
    private void metricRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_metricRadioButtonActionPerformed
        if(m_inhibitGuiEvents)return;

        m_inhibitGuiEvents=true;

        metric = true;
        setupUnitsComboBox();
        torqueTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, torqueUnitsValue));

        m_inhibitGuiEvents=false;
    }//GEN-LAST:event_metricRadioButtonActionPerformed

    /**
     * Reacts only to user selections, because initGui and the radio handlers raise the flag while
     * they rebuild this combo.
     */
    private void unitsComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unitsComboBoxActionPerformed
        if(m_inhibitGuiEvents)return;
        handleTorqueUnitsChange();
    }//GEN-LAST:event_unitsComboBoxActionPerformed

    /**
     * Enter commits the value. Focus moves to the next component only on success, so a rejected
     * value leaves the user in the restored field.
     */
    private void powerTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_powerTextFieldActionPerformed
        if(m_inhibitGuiEvents)return;

        if(handlePowerChange()){
            powerTextField.transferFocus();
        }

    }//GEN-LAST:event_powerTextFieldActionPerformed

    private void powerTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_powerTextFieldFocusLost
         // A commit happens only when the text differs, as a string, from the last accepted value,
         // so tabbing through an unchanged field writes nothing.
         if((!m_inhibitGuiEvents) && (powerTextField.getText().compareTo(Short.toString(power)) != 0) ){ //only if not inhibited and data entered
            if(!handlePowerChange()){
                // On rejection, focus returns to the field. The text has already been reset to the
                // accepted value, so the next focus loss passes the check unchanged.
                powerTextField.requestFocus();
            }
         }
    }//GEN-LAST:event_powerTextFieldFocusLost

    private void torqueTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_torqueTextFieldActionPerformed
        if(m_inhibitGuiEvents)return;

        if(handleTorqueChange()){
            torqueTextField.transferFocus();
        }
    }//GEN-LAST:event_torqueTextFieldActionPerformed

    private void torqueTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_torqueTextFieldFocusLost
        // Torque is compared with the stored reference text, which is the parameter's own
        // formatting of the last accepted value.
        if((!m_inhibitGuiEvents) && (torqueTextField.getText().compareTo(torque) != 0) ){ //only if not inhibited and data entered
            if(!handleTorqueChange()){
                torqueTextField.requestFocus();
            }
         }
    }//GEN-LAST:event_torqueTextFieldFocusLost

    private void currentTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currentTextFieldFocusLost
        // Same commit-on-change rule, with the text compared against the raw current count written
        // out as a decimal string.
        if((!m_inhibitGuiEvents) && (currentTextField.getText().compareTo(Short.toString(current)) != 0) ){ //only if not inhibited and data entered
            if(!handleCurrentChange()){
                currentTextField.requestFocus();
            }
         }
    }//GEN-LAST:event_currentTextFieldFocusLost

    private void currentTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_currentTextFieldActionPerformed
        if(m_inhibitGuiEvents)return;

        if(handleCurrentChange()){
            currentTextField.transferFocus();
        }
    }//GEN-LAST:event_currentTextFieldActionPerformed

    private void voltageTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_voltageTextFieldFocusLost
        // Same pattern for the hidden voltage field.
        if((!m_inhibitGuiEvents) && (voltageTextField.getText().compareTo(Short.toString(voltage)) != 0) ){ //only if not inhibited and data entered
            if(!handleVoltageChange()){
                voltageTextField.requestFocus();
            }
         }
    }//GEN-LAST:event_voltageTextFieldFocusLost

    private void voltageTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_voltageTextFieldActionPerformed
        if(m_inhibitGuiEvents)return;

        if(handleVoltageChange()){
            voltageTextField.transferFocus();
        }
    }//GEN-LAST:event_voltageTextFieldActionPerformed

    private void speedTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_speedTextFieldActionPerformed
        if(m_inhibitGuiEvents)return;

        if(handleSpeedChange()){
            speedTextField.transferFocus();
        }
    }//GEN-LAST:event_speedTextFieldActionPerformed

    private void speedTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_speedTextFieldFocusLost
        // Same pattern for speed, compared against the last accepted speed.
        if((!m_inhibitGuiEvents) && (speedTextField.getText().compareTo(Short.toString(speed)) != 0) ){ //only if not inhibited and data entered
            if(!handleSpeedChange()){
                speedTextField.requestFocus();
            }
         }
    }//GEN-LAST:event_speedTextFieldFocusLost

    private void poleTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_poleTextFieldFocusLost
        // Compared with magPolePairLen, the raw text of the last accepted cycle length.
        if((!m_inhibitGuiEvents) && (poleTextField.getText().compareTo(magPolePairLen) != 0) ){ //only if not inhibited and data entered
            if(!handleMagPolePairLenChange()){
                poleTextField.requestFocus();
            }
         }
    }//GEN-LAST:event_poleTextFieldFocusLost

    private void poleTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_poleTextFieldActionPerformed
        if(m_inhibitGuiEvents)return;

        if(handleMagPolePairLenChange()){
            poleTextField.transferFocus();
        }
    }//GEN-LAST:event_poleTextFieldActionPerformed

    /**
     * Reacts only to user selections; initGui selects index 0 with events inhibited.
     */
    private void currentUnitsComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_currentUnitsComboBoxActionPerformed
        if(m_inhibitGuiEvents)return;
        handleCurrentUnitsChange();
    }//GEN-LAST:event_currentUnitsComboBoxActionPerformed


    /**
     * Validation happens in setParameterLocalValue for parameter 100 in magPolePairUnits. On
     * success the raw input text, not a re-read value, becomes the accepted length. After that,
     * SetNewUnits is called on the amplifier's unit conversion object. On error the warning is
     * shown and the field goes back to the last accepted text.
     */
    private boolean handleMagPolePairLenChange(){

        m_inhibitGuiEvents = true;

        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)100, poleTextField.getText(), magPolePairUnits);

            if (errorMsg == null) {
                magPolePairLen = poleTextField.getText();  // This has been validated in setparamLocalValue method above

                //update conversion factor
                MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

                m_inhibitGuiEvents = false;
                return true;
            }
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            poleTextField.setText(magPolePairLen);
            m_inhibitGuiEvents = false;
            return false;
    }

    //globals
    private String magPolePairLen; // This is gotten from drive in order to initialize the GUI
    /**
     * Text of parameter 69 read in unit code 56. No field edits it, so okToTune sends back the
     * value read in initGui.
     */
    private String polePairs;
    /**
     * Copies of the current axis's host-config words 8, 7, 9 and 11, plus the parsed parameter 67.
     * current is a raw count, converted to amps with the unit-37 factor; speed follows the rpm or
     * mm/s label; power is in W and voltage in V.
     */
    private short current, speed, mtrUnits, power, voltage;
    private short torqueUnitsValue;   // user selected torque units
    private short[] torqueUnits;    // torque units correspoinding to the torqueUnitsStr display units
    private String[] torqueUnitsStr;
    /**
     * Last accepted torque text, in torqueUnitsValue units. It is the reference for change
     * detection and the value restored after an error.
     */
    private String torque;
    /**
     * Unit code for the cycle length, derived from parameter 97 in initGui.
     */
    private short magPolePairUnits;
    /**
     * Selects the metric or English torque unit lists in setupUnitsComboBox.
     */
    private boolean metric;
    /**
     * True when the motor type read in initGui is 0. It drives the labels, the visible fields, the
     * torque unit lists and the rules checked in validateData.
     */
    private boolean rotary;



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton acRadioButton;
    /**
     * Groups the AC and DC buttons so that only one of them is selected.
     */
    private javax.swing.ButtonGroup buttonGroup3;
    /**
     * Groups the Metric and English buttons so that only one of them is selected.
     */
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.JLabel currentLabel;
    private javax.swing.JTextField currentTextField;
    private javax.swing.JComboBox<String> currentUnitsComboBox;
    private javax.swing.JRadioButton dcRadioButton;
    private javax.swing.JRadioButton englishRadioButton;
    private javax.swing.JRadioButton metricRadioButton;
    private javax.swing.JLabel poleLabel;
    private javax.swing.JTextField poleTextField;
    private javax.swing.JLabel poleUnitsLabel;
    private javax.swing.JLabel powerLabel;
    private javax.swing.JTextField powerTextField;
    private javax.swing.JLabel powerUnitsLabel;
    private javax.swing.JLabel speedLabel;
    private javax.swing.JTextField speedTextField;
    private javax.swing.JLabel speedUnitsLabel;
    private javax.swing.JLabel torqueLabel;
    private javax.swing.JTextField torqueTextField;
    private javax.swing.JComboBox unitsComboBox;
    private javax.swing.JLabel voltageLabel;
    private javax.swing.JTextField voltageTextField;
    private javax.swing.JLabel voltageUnitsLabel;
    // End of variables declaration//GEN-END:variables
}
