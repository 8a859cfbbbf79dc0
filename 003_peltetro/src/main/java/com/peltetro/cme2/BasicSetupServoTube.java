/*
 * Lets the user pick a servo-tube motor by series and model from CMSdata, then writes that motor's
 * data to the amplifier in use. setVisible fills both combo boxes and sets the optional-encoder
 * controls, and the series listener refills the model list; m_inhibitGuiEvents makes events fired
 * while a list is refilled be ignored. saveServoTubeSettings drives the save in order: it stores
 * encoder and pole values, copies the CMS motor fields into local parameters, sends motor
 * parameters on a non-virtual amplifier, sends calculated and configuration values, then writes
 * flash. handleValueChange is the shared send path, and it flashes at once only the IDs that
 * isWriteFlashNeeded lists.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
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

public class BasicSetupServoTube extends CME2Panel
{
    /**
     * Wizard that owns this page; it is told the motor encoder choice, 3 with the encoder option
     * and 4 without.
     */
    private BasicSetupWizard basicSetup;

    /**
     * Created fresh on each save from the amplifier in use, then asked to send its calculated
     * parameters.
     */
    private CalculateValues calculateValues;
    /**
     * Local values of parameters 98 and 97, read again each time the page is shown and by
     * saveParams.
     */
    private String encoderCounts;
    private String encoderUnits;
    /**
     * Supplies the series list, the model list per series, the motor type name and the per-motor
     * fields; created once in the constructor.
     */
    private CMSdata cmsData;
    /**
     * Values written to parameter 99 for the 1 um and 5 um radio choices when the encoder option
     * is selected.
     */
    private static final String ONE_MICRON = "100";
    private static final String FIVE_MICRON = "500";

    public BasicSetupServoTube(BasicSetupWizard bs)
    {
        basicSetup = bs;
        cmsData = new CMSdata();
        initComponents();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setVisible(boolean b)
    {
        if (b)
        {
            // Size and both CMS lists are reset on every showing, so the model list matches
            // whichever series ends up selected.
            setPreferredSize(new Dimension(410, 280));
            encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 98, (short) 0);

            encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 97, (short) 0);
           // Raised while the combo boxes are refilled, so seriesComboBoxActionPerformed ignores
           // any action event the refill fires; cleared before the key listeners are attached.
           m_inhibitGuiEvents = true;
            Utility.setupComboBox(seriesComboBox, cmsData.getServoTubeSeriesList());
            Utility.setupComboBox(modelComboBox,cmsData.getModelList((String)seriesComboBox.getSelectedItem()));
            // Sets the encoder checkbox state for the series now selected.
            checkSetEncoderOption();
            m_inhibitGuiEvents =false;
            addKeyListeners(getComponents());
        }
        else
        {
            // Listeners added when shown are removed when hidden, keeping the two calls paired.
            removeKeyListeners(getComponents());
        }
        super.setVisible(b);
    }

    /**
     * Without the encoder option, parameter 98 gets 4096 and 97 gets 2. With it, the wizard's
     * motor encoder becomes 3, parameter 99 gets 100 (1 um) or 500 (5 um), and 97 gets 0. Each
     * value is both sent through handleValueChange and stored locally, because saveMotorData later
     * sends the local values.
     */
    public void saveServoTubeSettings()
    {
        String val, units;
        val = "4096";
        units = "2";
        short paramId = 98;
        if (encoderCheckBox.isSelected())
        {
            basicSetup.setMotorEncoder((short) 3);
            units = "0";
            paramId = 99;
            if (oneUmRadioButton.isSelected())
            {
                val = ONE_MICRON;
            }
            else
            {
                val = FIVE_MICRON;
            }
        }
        handleValueChange(paramId, val);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, val,
                        (short) 0); //store param

        handleValueChange((short) 97, units);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, units,
                        (short) 0); //store param
        /*
            Get the motor according to the CMS data.
        */
        String motorStrInCMS = this.cmsData.getMotorType((String) seriesComboBox.getSelectedItem(), (String) modelComboBox.getSelectedItem()); // get the selected motor from the dropdown menu
        //get the pole count value from the CMS data
        String poleCount = this.cmsData.getMotorData(motorStrInCMS, "PolePitch");

        // A PolePitch with a decimal point is scaled by 100 and rounded, so 25.6 becomes 2560. A
        // value without a point is kept as written. Double.parseDouble throws on non-numeric text,
        // which ends the save here.
        if (poleCount.contains("."))
        {
            double d = Double.parseDouble(poleCount);
            d = d * 100.0;
            poleCount = Integer.toString((int) Math.round(d));
        }

        //adjust the register units accordingly
        if (encoderCheckBox.isSelected())
        {
            // With the encoder option the value is scaled again by 1000, so 25.6 ends as 2560000
            // and a plain 30 ends as 30000. The range of parameter 100 is widened to 1 through
            // 2147483647, the int maximum, before the value is sent.
            double d = Double.parseDouble(poleCount);
            d = d * 1000.0;
            poleCount = Integer.toString((int) Math.round(d));
            MainApplication.progMgr.ampInUse.setParameterRange((short) 100, 1.0,
                            2.147483647E9);
        }
        handleValueChange((short) 100, poleCount);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 100, poleCount,
                        (short) 0); //store param
        //	update amp values
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        
        // Parameter 66 stores the CMS motor type name chosen from the two combo boxes.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, motorStrInCMS, (short) 0);
        //set the data for all the other parameters
        short MagneticPolePairLength = 6;
        // Copies each field named in CMS_MOTOR_DATA into the parameter ID and unit at the same
        // index of CMS_PARAM_IDS and CMS_UNITS, so the three arrays must line up. When i reaches 6
        // it is advanced to 7 within the same pass, so entry 6 is never written here.
        for (int i = 0; i < MotorEncoderBase.CMS_MOTOR_DATA.length; i++)
        {
            if (i == MagneticPolePairLength) //skip Pole Pair Length
            {
                i++;
            }
            String motorData = this.cmsData.getMotorData(motorStrInCMS, MotorEncoderBase.CMS_MOTOR_DATA[i]);
            // Decimal values are reformatted with the default-locale NumberFormat, which groups
            // digits and keeps at most three fraction digits: in a US locale, 1234.5678 becomes
            // 1,234.568. Whole values pass through as text.
            if (motorData.contains("."))
            {
                double d = Double.parseDouble(motorData);
                motorData = NumberFormat.getInstance().format(d);
            }
            MainApplication.progMgr.ampInUse.setParameterLocalValue(MotorEncoderBase.CMS_PARAM_IDS[i], motorData, MotorEncoderBase.CMS_UNITS[i]);
        }
        // On a virtual amplifier, motor data and flash writes are skipped, but calculated and
        // configuration values still go through handleValueChange.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) //don't download if Virtual amp mode
        {
            saveMotorData();
        }
        // Runs only after the motor fields above have been stored locally.
        calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);
        calculateValues.sendCalculatedParams();
        setUpConfigParams(motorStrInCMS);
        //write the params to flash
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) //don't download if Virtual amp mode
        {
            saveAmpValuesToFlash();
        }
    }

    /**
     * Sends the local value of every key in the amplifier's motor key list, so
     * saveServoTubeSettings must store those values first. It then sets phase mode 6, or 3 with
     * the encoder option, in the features and in parameter 178, which isWriteFlashNeeded flashes
     * at once. Finally it refreshes the feature parameters and sets motor family 48.
     */
    protected void saveMotorData()
    {
        LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
        
        HashMapKey key = null;
        MainApplication.progMgr.ampInUse.isAmpVirtual();
        // These sends call sendParameter directly, so no motor key is flashed one by one here.
        for (short i = 0; i < motorKeyList.size(); i++)
        {
            key = (HashMapKey) motorKeyList.get(i);
            short paramId = key.getKeyValue();
            String paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,
                            (short) 0);
            sendParameter(paramId, paramValue, (short) 0);
        }
        short phaseMode = 6;
        if (this.encoderCheckBox.isSelected())
        {
            phaseMode = 3;
        }
        MainApplication.progMgr.ampInUse.features.setPhaseMode(phaseMode);
        handleValueChange((short) 178, Short.toString(phaseMode));
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 178,
                        Short.toString(phaseMode), (short) 0);

        MainApplication.progMgr.ampInUse.updateFeatureParameters();
        //set the motor family
        MainApplication.progMgr.ampInUse.features.setMotorFamily((short) 48);
    }

    /**
     * Writes the features' flash key list in one call. It returns without writing on a virtual
     * amplifier.
     */
    private void saveAmpValuesToFlash()
    {
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            return;
        }
        MainApplication.progMgr.ampInUse.writeParamsToFlash(MainApplication.progMgr.ampInUse.features.getFlashKeyList());
    }

    /**
     * Repeats the reads of parameters 98 and 97 that setVisible does.
     */
    private void saveParams()
    {

        encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 98, (short) 0); //load param
        encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 97, (short) 0); //load param
    }

    /**
     * Sends the temperature input setting, the pull-up bits, the vendor name, and the hall and
     * direction values for the chosen motor. Each goes through handleValueChange, so only IDs on
     * isWriteFlashNeeded's list are flashed at once.
     */
    private void setUpConfigParams(String motorType)
    {
        handleValueChange(MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(),
                        Short.toString((short) 8));
        //set the pull-up bits too if needed
        if (MainApplication.progMgr.ampInUse.features.isMotorTempIOPullUpNeeded())
        {
            // Reads the local value of parameter 165 and ORs in the feature's pull-up bits, so
            // existing bits stay set: 0x01 with pull-up 0x04 gives 5. Short.parseShort throws if
            // the stored text is not a short integer.
            short m_IOPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 165, (short) 0));
            m_IOPullUps |= MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber();
            handleValueChange((short) 165, Integer.toString(m_IOPullUps));
        }
        handleValueChange((short) 65, "Sample Drive Works"); //set the motor vendor
        //extract the hall wiring and the various offsets
        String hallWiringValue = this.cmsData.getMotorData(motorType, "Pos Hall Wiring"); // get the hall wiring
        String HallOffsetValue = this.cmsData.getMotorData(motorType, "Pos Hall Offset"); // get the hall offset
        String encoderDirectionValue = this.cmsData.getMotorData(motorType, "Pos Encoder Direction"); // get the encoder direction
        String motorDirectionValue = this.cmsData.getMotorData(motorType, "Pos Motor Direction"); // get the motor direction

        // Inverting switches all four values to the CMS Neg fields together, so wiring, offset and
        // both directions always come from the same side.
        if (this.directionCheckBox.isSelected())
        {
            hallWiringValue = this.cmsData.getMotorData(motorType, "Neg Hall Wiring");
            HallOffsetValue = this.cmsData.getMotorData(motorType, "Neg Hall Offset");
            encoderDirectionValue = this.cmsData.getMotorData(motorType, "Neg Encoder Direction");
            motorDirectionValue = this.cmsData.getMotorData(motorType, "Neg Motor Direction");
        }

        handleValueChange((short) 82, hallWiringValue); // use the obtained hall wiring
        handleValueChange((short) 79, HallOffsetValue); // use the obtained hall offset
        handleValueChange((short) 101, encoderDirectionValue); // use the encoder direction
        handleValueChange((short) 78, motorDirectionValue); // use the motor direction
    }

    /**
     * When sendParameter reports failure, the method returns without a flash write. Otherwise,
     * listed IDs are also written to flash one by one.
     */
    protected void handleValueChange(short paramId, String newData)
    {
        if (!sendParameter(paramId, newData, (short) 0))
        {
            return;
        }
        if (isWriteFlashNeeded(paramId))
        {
            writeParamToFlash(paramId);
        }
    }

    /**
     * Returns true for exactly 14 IDs: 120 to 127, 165, 178 and 208 to 211. Any other ID returns
     * false.
     */
    protected boolean isWriteFlashNeeded(short paramId)
    {
        switch (paramId)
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
            default:
                break;
        }
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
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
        // Placeholder items; setVisible replaces both lists with CMS data before the page is seen.
        seriesComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        seriesComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seriesComboBoxActionPerformed(evt);
            }
        });
        modelLabel.setText("Model:");
        modelComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        directionCheckBox.setText("Invert Motor Direction");
        directionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        directionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Motor Options");
        encoderCheckBox.setText("Additional Encoder Option");
        encoderCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Starts disabled; checkSetEncoderOption enables it for any series other than STA and XTA.
        encoderCheckBox.setEnabled(false);
        encoderCheckBox.setMargin(new Insets(0, 0, 0, 0));
        encoderCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encoderCheckBoxActionPerformed(evt);
            }
        });
        // 1 um is selected by default, so if the user enables the encoder option without choosing,
        // the 1 um value is saved. Both radios stay disabled until the checkbox is selected.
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
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(
                seriesLabel).addPreferredGap(LayoutStyle.RELATED).add(
                seriesComboBox, GroupLayout.PREFERRED_SIZE, 66,
                GroupLayout.PREFERRED_SIZE)).add(directionCheckBox)).add(33,
                33, 33).add(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(modelLabel).addPreferredGap(
                LayoutStyle.RELATED).add(modelComboBox,
                GroupLayout.PREFERRED_SIZE, 73,
                GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(
                oneUmRadioButton).add(15, 15, 15).add(fiveUmRadioButton)).add(
                encoderCheckBox)))).addContainerGap(93, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).add(28, 28, 28).add(layout.createParallelGroup(GroupLayout.BASELINE).add(seriesLabel).add(seriesComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
                modelLabel).add(modelComboBox, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(32,
                32, 32).add(layout.createParallelGroup(GroupLayout.BASELINE).add(
                directionCheckBox).add(encoderCheckBox)).addPreferredGap(
                LayoutStyle.RELATED).add(layout.createParallelGroup(
                GroupLayout.BASELINE).add(oneUmRadioButton).add(fiveUmRadioButton)).addContainerGap(
                150, Short.MAX_VALUE)));
    }

    /**
     * Called both by the listener and by checkSetEncoderOption, so the wizard's encoder value and
     * the radio enablement always follow the checkbox state.
     */
    private void encoderCheckBoxActionPerformed()
    {
        if (encoderCheckBox.isSelected())
        {
            basicSetup.setMotorEncoder((short) 3);
        }
        else
        {
            basicSetup.setMotorEncoder((short) 4);
        }
        oneUmRadioButton.setEnabled(encoderCheckBox.isSelected());
        fiveUmRadioButton.setEnabled(encoderCheckBox.isSelected());
    }

	/**
	 * Listener entry point; the event object is not used.
	 */
	private void encoderCheckBoxActionPerformed(ActionEvent evt)
	{
		encoderCheckBoxActionPerformed();
	}

    /**
     * Returns at once while the flag is set. The flag is also raised here, so the refill below
     * cannot re-enter this method. The model list is rebuilt for the new series, and the encoder
     * option is checked again.
     */
    private void seriesComboBoxActionPerformed(ActionEvent evt)
    {
        if(m_inhibitGuiEvents)
            return;
        m_inhibitGuiEvents = true;
        
        Utility.setupComboBox(modelComboBox, cmsData.getModelList((String) seriesComboBox.getSelectedItem()));            
        checkSetEncoderOption();
        m_inhibitGuiEvents = false;
    }
    
    /**
     * The STA and XTA series, matched regardless of case, have the encoder option cleared and
     * disabled, and the no-encoder state is applied at once. Any other series only enables the
     * checkbox and keeps its current selection.
     */
    private void checkSetEncoderOption() {
        String series = (String)seriesComboBox.getSelectedItem();
        if (series.compareToIgnoreCase("STA") == 0 || series.compareToIgnoreCase("XTA") == 0) {
            encoderCheckBox.setEnabled(false);
            encoderCheckBox.setSelected(false);        
            encoderCheckBoxActionPerformed(); //disable the optional encoder choice
        }
        else {
            encoderCheckBox.setEnabled(true);
        }        
    }

    // Variables declaration
    private javax.swing.JComboBox seriesComboBox;
    private javax.swing.ButtonGroup optionalEncoderbuttonGroup;
    private javax.swing.JRadioButton fiveUmRadioButton;
    private javax.swing.JRadioButton oneUmRadioButton;
    private javax.swing.JCheckBox encoderCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JCheckBox directionCheckBox;
    private javax.swing.JLabel modelLabel;
    private javax.swing.JLabel seriesLabel;
    private javax.swing.JComboBox modelComboBox;
    // End of variables declaration

}
