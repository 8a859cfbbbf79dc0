/*
 * Lets the user pick a servo tube motor series and model, invert its direction, and add an
 * optional extra encoder at 1 um or 5 um resolution, then turns those choices into amplifier
 * parameters. Each time the panel is shown, it reloads the series and model lists from CMSdata and
 * enables or disables the encoder option for the selected series. saveServoTubeSettings is the
 * main path: it sets counts per unit, units, pole pitch, motor type and the model's catalogue
 * data, pushes motor parameters to a real drive, runs CalculateValues, sets temperature, hall and
 * wiring parameters, and for a real drive writes flash last. Drive writes go through
 * handleValueChange, which also flash-writes a fixed set of parameter ids. The shared
 * m_inhibitGuiEvents flag keeps the series listener quiet while the combo boxes are filled in
 * code.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Keeps no motor settings of its own: the series, model, direction and encoder choices are read
 * from the controls when saveServoTubeSettings runs.
 */
public class BasicSetupServoTube extends CME2Panel{
    /**
     * Owning wizard; it is told the motor encoder type, which is 3 with the additional encoder and
     * 4 without.
     */
    private BasicSetupWizard basicSetup;
    /**
     * Rebuilt from the current amplifier on every save, so no results carry over from one save to
     * the next.
     */
    private CalculateValues calculateValues;
    /**
     * Snapshots of parameters 98 and 97, refreshed each time the panel is shown or saveParams
     * runs.
     */
    private String encoderCounts;
    private String encoderUnits;
    /**
     * Catalogue source for the series list, the models in each series, and each model's named
     * motor data fields.
     */
    private CMSdata cmsData;
    /**
     * Counts-per-unit strings written to parameter 99 when the additional encoder is used at 1 um
     * or 5 um resolution.
     */
    private static final String ONE_MICRON = "100";
    private static final String FIVE_MICRON = "500";

    private JCheckBox directionCheckBox;
    private JCheckBox encoderCheckBox;
    private JRadioButton fiveUmRadioButton;
    private JLabel jLabel1;
    private JComboBox modelComboBox;
    private JLabel modelLabel;
    private JRadioButton oneUmRadioButton;
    /**
     * Makes the 1 um and 5 um buttons mutually exclusive; because 1 um is preselected, one
     * resolution is always chosen.
     */
    private ButtonGroup optionalEncoderbuttonGroup;
    private JComboBox seriesComboBox;
    private JLabel seriesLabel;
    /**
     * Creates new form BasicSetupServoTube
     */
    public BasicSetupServoTube(BasicSetupWizard bs) {
        basicSetup = bs;
        cmsData = new CMSdata();    // initialize CMS data
        // Controls start with placeholder items; the real series and model lists are loaded only
        // when the panel becomes visible.
        initComponents();
    }

    @Override
    public void setVisible(boolean visible){
        if (visible){
            setPreferredSize(new Dimension(480, 299));
           // get encoder params every time panel is visible
            encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
            encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0);

            // Silences seriesComboBoxActionPerformed while the series list is replaced, so the
            // model list is loaded once below rather than once per selection event.
            m_inhibitGuiEvents = true;
            GuiUtilities.setupComboBox(seriesComboBox, cmsData.getServoTubeSeriesList());
            // Models are loaded for whichever series setupComboBox left selected.
            GuiUtilities.setupComboBox(modelComboBox, cmsData.getModelList((String)seriesComboBox.getSelectedItem()));
            // May clear and disable the encoder option if that series is STA or XTA.
            checkSetEncoderOption();
            m_inhibitGuiEvents = false;
            // The else branch removes these listeners again when the panel is hidden.
            addKeyListeners(this.getComponents());
        }
        else{
            removeKeyListeners(this.getComponents());
        }
        super.setVisible(visible);
    }

    /**
     * Returns the selected model name, or null when the model list is empty.
     */
    public String getModel(){
        return (String)modelComboBox.getSelectedItem();    
    }
    
    /**
     * Applies the page's choices to the amplifier. The order matters: counts per unit and units
     * are set before SetNewUnits, the model data is stored locally before saveMotorData sends it,
     * and flash is written last. Without the additional encoder, parameter 98 gets 4096 and 97
     * gets 2. With it, encoder type 3 is set, parameter 99 gets 100 or 500, and 97 gets 0.
     */
    public void saveServoTubeSettings(){
        // calculate counts/Unit
        String val = "4096";
        String units = "2";   
        short paramId = 98;

        if (encoderCheckBox.isSelected()){      // if additional encoder then add encoder values; else use baseclass values
            basicSetup.setMotorEncoder((short) 3);
            units = "0";
            paramId = 99;
            if (oneUmRadioButton.isSelected())
               val = ONE_MICRON;
            else
               val = FIVE_MICRON;
            
        }
        // Each value is sent to the drive first and then stored as the local copy, first for
        // counts per unit and then for units.
        handleValueChange(paramId, val);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, val, (short) 0);
        
        handleValueChange((short) 97, units);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, units, (short) 0);


        String completeModel = cmsData.getMotorType((String)seriesComboBox.getSelectedItem(), (String)modelComboBox.getSelectedItem());
        // PolePitch comes back as text; if it has no dot, it is used unchanged as an integer
        // string.
        String poleCount = cmsData.getMotorData(completeModel, "PolePitch");
        // if the pole pitch has a fractional part, multiply by 100
        if(poleCount.contains(".")){
            // Example: "25.6" gives 2560.0, which rounds to "2560"; the rounding also absorbs
            // floating error such as 2559.9999.
            double d = Double.parseDouble(poleCount);
            d =  d * 100;
            poleCount = Integer.toString((int) Math.round(d));
        }
        // if additional encoder then save the poles based off encoder counts(um)
        if(encoderCheckBox.isSelected()){
            // Scales the already-adjusted pitch by 1000; for example, "2560" becomes "2560000" and
            // a plain "60" becomes "60000".
            double d = Double.parseDouble(poleCount);
            d =  d * 1000;  // need to have extra resolution so multiplied by 1000   
            poleCount = Integer.toString(Math.round((int)d));
            // This runs before the write to parameter 100 so that the larger scaled value falls
            // inside the accepted range.
            MainApplication.progMgr.ampInUse.setParameterRange((short) 100, 1.0, 2147483647.0);     // set pole count range to max
        }
        
        handleValueChange((short) 100, poleCount);  
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 100, poleCount, (short) 0);

        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();  // need to reset units after updating counts/units
        // Parameter 66 stores the full motor type string resolved from the series and model.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, completeModel, (short) 0);

        short MagneticPolePairLength=6;     // short based on CMS_MOTOR_DATA list
        
        // CMS_MOTOR_DATA, CMS_PARAM_IDS and CMS_UNITS are read with the same index, so they act as
        // parallel arrays. Each field name is looked up for this model and stored locally under
        // the matching parameter id and units.
        for (int i = 0; i < MotorEncoderBase.CMS_MOTOR_DATA.length; i++){
            if (i==MagneticPolePairLength)
                i++;    // skip MagneticPolePairLength
            String motorData = cmsData.getMotorData(completeModel, MotorEncoderBase.CMS_MOTOR_DATA[i]);
            
            // reformat decimal values as plain text
                if(motorData.contains(".")){
                    double d = Double.parseDouble(motorData);
                    // Decimals are re-rendered as plain, locale-independent text with no grouping
                    // and trailing zeros dropped, so 1234.56789 stays "1234.56789".
                    motorData = BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
                }
            MainApplication.progMgr.ampInUse.setParameterLocalValue(MotorEncoderBase.CMS_PARAM_IDS[i], motorData, MotorEncoderBase.CMS_UNITS[i]);
        }
        // Save motor parameters to the drive
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            // Sends the motor values just stored locally; a virtual amplifier keeps them only in
            // its local copy.
            saveMotorData();
        }
        calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse); // calculate and set rated output, feedback fullscale, and resistance base on design stuff
        calculateValues.sendCalculatedParams();      
        // set upper/lower config params
        setUpConfigParams(completeModel);
        
        // Save values to flash
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            // saveAmpValuesToFlash repeats this virtual check itself, so the guard here only skips
            // the call.
            saveAmpValuesToFlash();
        }

    }

    /**
     * Sends the local value of each parameter in the amplifier's motor key list to the drive, then
     * sets phase mode 6 (or 3 with the additional encoder) and motor family 48. It must run after
     * the local motor values are set, because it sends whatever is stored locally.
     */
    protected void saveMotorData() {
        LinkedList list = MainApplication.progMgr.ampInUse.getMotorKeyList();
        HashMapKey key = null;
        MainApplication.progMgr.ampInUse.isAmpVirtual();
        for (short i = 0; i < list.size(); i++) {
            key = (HashMapKey) list.get(i);
            short paramId = key.getKeyValue();
            String paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);
            // Sent directly rather than through handleValueChange, so none of these parameters is
            // flash-written one by one.
            sendParameter(paramId, paramValue, (short) 0);
        }
        // update the motor family and phase mode as well
        short phaseMode = 6;
        if (encoderCheckBox.isSelected()){
            phaseMode = 3;
        }
        MainApplication.progMgr.ampInUse.features.setPhaseMode(phaseMode);
        // Parameter 178 is in isWriteFlashNeeded's list, so the phase mode is flash-written as
        // soon as the send succeeds.
        handleValueChange((short) 178, Short.toString(phaseMode));
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 178, Short.toString(phaseMode), (short) 0);
        MainApplication.progMgr.ampInUse.updateFeatureParameters();
        MainApplication.progMgr.ampInUse.features.setMotorFamily((short) 48);
    }     
    
    /**
     * Writes all parameters in the features' flash key list in a single call; does nothing for a
     * virtual amplifier.
     */
    private void saveAmpValuesToFlash(){
        if(MainApplication.progMgr.ampInUse.isAmpVirtual()) return;  // don't write to flash if virtual
		MainApplication.progMgr.ampInUse.writeParamsToFlash(MainApplication.progMgr.ampInUse.features.getFlashKeyList());
    }


    private void saveParams() {
        // read back the current encoder counts and units
        encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
        encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0);
    }

    /**
     * Writes the temperature input, IO pull-up, hall and motor wiring parameters for motorType.
     * With analog motor temperature, only parameter 315 gets the feature's limit. Otherwise the
     * motor temperature input parameter is pointed at input 8 for this axis, and pull-ups are
     * added if the feature needs them.
     */
    private void setUpConfigParams(String motorType){
        if(MainApplication.progMgr.ampInUse.features.isAnalogMotorTempUsed()){
            handleValueChange((short) 315, Short.toString(MainApplication.progMgr.ampInUse.features.servoTubeAnalogMotorTempLimit())); 
        }else{
            // set input number                                                                              
            short motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber();
            // Multi-axis amplifiers use a per-axis input parameter and add 4096 per axis number;
            // for example, axis 1 writes 8 + 4096 = 4104, while axis 0 or a single-axis amplifier
            // writes 8.
            short axisOffsetNumber = 0;
            if (MainApplication.progMgr.ampInUse.features.getAxisCount() > 1) {
                motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumberMultiAxis()[MainApplication.progMgr.ampInUse.getAxisNumber()];
                axisOffsetNumber = (short) (4096 * MainApplication.progMgr.ampInUse.getAxisNumber());
            }
            handleValueChange(motorTemp, Short.toString((short)(8 + axisOffsetNumber)));  // 8 is AMPINTEMP - TEMP SENSE input 
                                                                                 
            if (MainApplication.progMgr.ampInUse.features.isMotorTempIOPullUpNeeded()){
                // Reads the current pull-up mask from parameter 165 and ORs in the motor
                // temperature bits, so pull-ups already set stay set; handleValueChange then also
                // flash-writes 165.
                short m_IOPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
                m_IOPullUps |= MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber();
                handleValueChange((short) 165, Integer.toString(m_IOPullUps));
            }
        }
        
        handleValueChange((short) 65, "Acme Linear Drives");
        // Positive-direction values are the defaults; the catalogue fields are looked up by these
        // exact names.
        String positiveHallWiring = cmsData.getMotorData(motorType, "Pos Hall Wiring");
        String positiveHallOffset = cmsData.getMotorData(motorType, "Pos Hall Offset");
        String positiveEncoderWiring = cmsData.getMotorData(motorType, "Pos Encoder Direction");
        String positiveWiring = cmsData.getMotorData(motorType, "Pos Motor Direction");
        
        String negativeHallWiring = "";
        String negativeHallOffset = "";
        String negativeEncoderWiring = "";
        String negativeWiring = "";
        
        
        // Inverting the direction replaces all four values with the catalogue's negative-direction
        // entries; the negative locals serve only as the source for that swap.
        if(directionCheckBox.isSelected()){        
            negativeHallWiring = cmsData.getMotorData(motorType, "Neg Hall Wiring");
            negativeHallOffset = cmsData.getMotorData(motorType, "Neg Hall Offset");
            negativeEncoderWiring = cmsData.getMotorData(motorType, "Neg Encoder Direction");
            negativeWiring = cmsData.getMotorData(motorType, "Neg Motor Direction");
            
            positiveHallWiring = negativeHallWiring;
            positiveHallOffset = negativeHallOffset;
            positiveEncoderWiring = negativeEncoderWiring;
            positiveWiring = negativeWiring;
        }

        // For amplifier types other than 2 and 3, the hall offset is shifted by 180 and wrapped
        // modulo 360; for example, 270 becomes 450 and then 90. The offset must be an integer
        // string here, or Integer.parseInt throws NumberFormatException.
        if(MainApplication.progMgr.ampInUse.getAmpType() != 2  &&
                MainApplication.progMgr.ampInUse.getAmpType() != 3){
            int hallOff = Integer.parseInt(positiveHallOffset);
            hallOff += 180;
            hallOff %= 360;
            positiveHallOffset = Integer.toString(hallOff);    
        }
        
        // Hall wiring, hall offset, encoder direction and motor direction go to parameters 82, 79,
        // 101 and 78, in that order.
        handleValueChange((short) 82, positiveHallWiring);
        handleValueChange((short) 79, positiveHallOffset);
        handleValueChange((short) 101, positiveEncoderWiring);
        handleValueChange((short) 78, positiveWiring);         
    }
    
    /**
     * Sends one parameter on axis 0. If the send fails, nothing else happens; if it succeeds and
     * the id is in the flash list, that parameter is also written to flash.
     */
    protected void handleValueChange(short paramId, String newData){
    	if (!sendParameter(paramId, newData, (short)0)) {
            return;
        }
        // if param is one that needs saving then save to flash    
        if(isWriteFlashNeeded(paramId)){
            writeParamToFlash(paramId);
        }
    }

    /**
     * Returns true for ids 120 to 127, 165, 178 and 208 to 211; any other id is only sent and
     * never flash-written by handleValueChange.
     */
    protected boolean isWriteFlashNeeded(short paramId){
         switch(paramId){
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
        }
        return false;
    }
    
    
    /**
     * Builds the controls and their GroupLayout. The combo box items are placeholders that
     * setVisible replaces; the encoder check box and both resolution buttons start disabled, with
     * 1 um preselected.
     */
    private void initComponents() {

        optionalEncoderbuttonGroup = new ButtonGroup();
        seriesLabel = new JLabel();
        seriesComboBox = new JComboBox();
        modelLabel = new JLabel();
        modelComboBox = new JComboBox();
        directionCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        encoderCheckBox = new JCheckBox();
        oneUmRadioButton = new JRadioButton();
        fiveUmRadioButton = new JRadioButton();

        seriesLabel.setText("Series:");

        seriesComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Only the series box has a listener; the model is read from its box when saving.
        seriesComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seriesComboBoxActionPerformed(evt);
            }
        });

        modelLabel.setText("Model:");

        modelComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        directionCheckBox.setText("Invert Motor Direction");
        directionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        directionCheckBox.setMargin(new Insets(0, 0, 0, 0));

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Motor Options");

        encoderCheckBox.setText("Additional Encoder Option");
        encoderCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Stays disabled until checkSetEncoderOption enables it for a series other than STA or
        // XTA.
        encoderCheckBox.setEnabled(false);
        encoderCheckBox.setMargin(new Insets(0, 0, 0, 0));
        encoderCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encoderCheckBoxActionPerformed(evt);
            }
        });

        optionalEncoderbuttonGroup.add(oneUmRadioButton);
        oneUmRadioButton.setSelected(true);
        oneUmRadioButton.setText("1 um ");
        oneUmRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        oneUmRadioButton.setEnabled(false);
        oneUmRadioButton.setMargin(new Insets(0, 0, 0, 0));

        optionalEncoderbuttonGroup.add(fiveUmRadioButton);
        fiveUmRadioButton.setText("5 um");
        fiveUmRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fiveUmRadioButton.setEnabled(false);
        fiveUmRadioButton.setMargin(new Insets(0, 0, 0, 0));
 
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Left column holds the series box and direction check box; the right column holds the
        // model box, encoder check box and resolution buttons.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(seriesLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(seriesComboBox, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                            .add(directionCheckBox))
                        .add(33, 33, 33)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(modelLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(modelComboBox, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .add(oneUmRadioButton)
                                .add(15, 15, 15)
                                .add(fiveUmRadioButton))
                            .add(encoderCheckBox))))
                .addContainerGap(93, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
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
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(directionCheckBox)
                    .add(encoderCheckBox))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(oneUmRadioButton)
                    .add(fiveUmRadioButton))
                .addContainerGap(150, Short.MAX_VALUE))
        );
    }

    /**
     * Shared by the check box's listener and by checkSetEncoderOption, because setSelected on a
     * Swing check box fires no action event. Keeps the wizard's encoder type (3 or 4) and the
     * enabled state of the resolution buttons in step with the box.
     */
    private void encoderCheckBoxActionPerformed() {
        if(encoderCheckBox.isSelected()){
            basicSetup.setMotorEncoder((short) 3);
        }
        else{
            basicSetup.setMotorEncoder((short) 4);
        }
        oneUmRadioButton.setEnabled(encoderCheckBox.isSelected());
        fiveUmRadioButton.setEnabled(encoderCheckBox.isSelected());
    }
    
    private void encoderCheckBoxActionPerformed(ActionEvent evt) {                                                
        encoderCheckBoxActionPerformed();
    }                                               

    /**
     * Returns at once while the flag is set, so list changes made in setVisible trigger no second
     * reload. Otherwise it reloads the models for the new series under the same flag and re-checks
     * the encoder option.
     */
    private void seriesComboBoxActionPerformed(ActionEvent evt) {                                               
        if (m_inhibitGuiEvents) return;
        m_inhibitGuiEvents = true;
        GuiUtilities.setupComboBox(modelComboBox, cmsData.getModelList((String)seriesComboBox.getSelectedItem()));
        checkSetEncoderOption();
        m_inhibitGuiEvents = false;        
    }                                              

    /**
     * For STA and XTA in any letter case, the encoder option is cleared and disabled and the
     * wizard goes back to encoder type 4. Other series only get the option enabled, keeping any
     * earlier selection. A series must be selected, because s is dereferenced without a null
     * check.
     */
    private void checkSetEncoderOption(){
        String s = (String)seriesComboBox.getSelectedItem();
        if(s.compareToIgnoreCase("STA")==0 ||  s.compareToIgnoreCase("XTA")==0  ){
            encoderCheckBox.setEnabled(false);
            encoderCheckBox.setSelected(false);  
            encoderCheckBoxActionPerformed();
        }else{
            encoderCheckBox.setEnabled(true);
        }
    }
}
