/*
 * Shows a read-only text summary of the basic setup wizard's current choices each time the panel
 * is made visible. setVisible first calls getSettings, which turns wizard values into display
 * strings through AmplifierConstants and local helpers. It then calls setSettingsText, which
 * writes those strings as tab-aligned lines; which lines appear depends on hardware type and the
 * wizard's capability flags. The string fields carry data between the two steps, so getSettings
 * must run before setSettingsText.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupSettings extends CME2Panel
{
    /**
     * Wizard whose values are read on every showing; nothing is written back to it.
     */
    BasicSetupWizard basicSetup;
    /**
     * Display strings filled by getSettings and read by setSettingsText. A field that a pass does
     * not fill keeps its previous value, or null before the first pass.
     */
    private String motorFamilyStr;
    private String motorTypeStr;
    private String commutationStr;
    private String hallTypeStr;
    private String hallCorrectionStr;
    private String hallVelPosModeStr;
    private String backEmfVelStr;
    private String motorEncStr;
    private String posEncStr;
    private String posEncTypeStr;
    private String encOutCfgStr;
    private String opModeStr;
    private String servoModeStr;
    private String encCorrectionStr;

    public BasicSetupSettings(BasicSetupWizard bs)
    {
        basicSetup = bs;
        initComponents();
    }

    @Override
    public void setVisible(boolean b)
    {
        if(b)
        {
            getSettings();
            setSettingsText();
            addKeyListeners(getComponents());
        }
        else
        {
            removeKeyListeners(getComponents());
        }
        super.setVisible(b);
    }

    /**
     * Family, type and operating mode are always computed, and the method stops there when the
     * wizard's junusAmp flag is set. Other strings are filled only where their feature applies:
     * the multi-mode port when encOutCapable, encoder correction and servo mode for Stepnet
     * hardware or three-phase stepper mode, and the position encoder when posEncCapable.
     */
    private void getSettings()
    {
        if (basicSetup.isThreePhaseStepperMode())
        {
            motorFamilyStr = "3 Phase Stepper Motor";
        }
        else
        {
            motorFamilyStr = AmplifierConstants.getMotorFamilyString(basicSetup.getMotorFamily());
        }
        motorTypeStr = AmplifierConstants.getMotorTypeString(basicSetup.getMotorType());
        opModeStr = AmplifierConstants.getDesiredStateString(basicSetup.getFlashDesiredState());
        // On EtherCAT hardware, desired state 30 is shown as CAN over EtherCat instead of the
        // generic text.
        if(AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
        {
            if(basicSetup.getFlashDesiredState() == 30)
                opModeStr = "CAN over EtherCat"; 
        }

        if (basicSetup.junusAmp)
        {
            return;
        }
        if(basicSetup.encOutCapable)
        {
            encOutCfgStr = AmplifierConstants.getEncOutCfgString(basicSetup.getSavedEncOutCfg());
        }
        commutationStr = getCommutationString(basicSetup.getPhaseMode());
        motorEncStr = AmplifierConstants.getMotorEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions());
        if (AmplifierConstants.isAmpStepnet(basicSetup.getHardwareType()) || basicSetup.isThreePhaseStepperMode())
        {
            encCorrectionStr = getBooleanFeatureString(basicSetup.isEncoderCorrectionSet());
            servoModeStr = getBooleanFeatureString(basicSetup.isServoMode());            
        }
        hallTypeStr = AmplifierConstants.getHallTypeString(basicSetup.getHallType());
        hallCorrectionStr = getBooleanFeatureString(basicSetup.isHallCorrectionSet());
        if (basicSetup.posEncCapable)
        {
            posEncStr = AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc());
            posEncTypeStr = AmplifierConstants.getPositionEncRotaryLinearString(basicSetup.getPositionEncType());            
        }
        backEmfVelStr = getBooleanFeatureString(basicSetup.isBackEmfVelSelected());
        hallVelPosModeStr = getBooleanFeatureString(basicSetup.isHallVelocitySelected());        
    }

    /**
     * Only phase modes 0, 1 and 7 print a Commutation line, so the desired-state-5 text appears
     * only when the phase mode is also one of these.
     */
    private boolean isCommutationDisplayable()
    {
        switch(basicSetup.getPhaseMode())
        {
            case 0: //sinusoidal
            case 1: //trapezoidal
            case 7: //estimated sinusoidal
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Desired state 5 takes precedence over the phase mode; an unlisted mode gives an empty
     * string.
     */
    private String getCommutationString(short mode)
    {
        if (basicSetup.getFlashDesiredState() == 5)
        {
            return "External Commutation";
        }
        switch (mode)
        {
            case 1:
                return "Trapezoidal";
            case 0:
                return "Sinusoidal";
            case 7:
                return "Estimated Sinusoidal";
            default:
                return "";
        }
    }
    
    private String getBooleanFeatureString(boolean b)
    {
        if(b)
            return "On";
        return "Off";
    }
    
    /**
     * Clears the text with setText, then appends. Junus hardware stops after the operating mode
     * line. Non-Stepnet hardware adds the commutation, hall and back EMF lines, with hall
     * correction shown only for a non-zero hall type. The number of tabs changes with label length
     * so that values line up at the text area's tab size of 4.
     */
    private void setSettingsText()
    {
        mainTextArea.setText("Motor Family:\t\t\t" + motorFamilyStr + "\r\n");
        mainTextArea.append("Motor Type:\t\t\t" + motorTypeStr + "\r\n" + "\r\n");
        //check if it's junus
        if (AmplifierConstants.isAmpJunus(basicSetup.getHardwareType()))
        {
            mainTextArea.append("Operating Mode:\t\t" + opModeStr + "\r\n");
            return;
        }
        else if(!AmplifierConstants.isAmpStepnet(basicSetup.getHardwareType()))
        {
            if(isCommutationDisplayable())
                mainTextArea.append("Commutation:\t\t\t" + commutationStr + "\r\n");
            mainTextArea.append("Hall Type:\t\t\t" + hallTypeStr + "\r\n");
            if(basicSetup.getHallType() != 0)
            {
                mainTextArea.append("Hall Phase Correction:\t\t" + hallCorrectionStr + "\r\n");
            }            
            if(basicSetup.hallPosCapable || basicSetup.hallVelCapable)
            {
                mainTextArea.append("Use Halls for Velocity/Position:\t" + hallVelPosModeStr + "\r\n");                
            }
            if(basicSetup.backEmfCapable)
            {
                mainTextArea.append("Use Back EMF for Velocity:\t" + backEmfVelStr + "\r\n" + "\r\n");
            }
        }
        mainTextArea.append("Motor Encoder:\t\t\t" + motorEncStr + "\r\n");
        if (AmplifierConstants.isAmpStepnet(basicSetup.getHardwareType()) || basicSetup.isThreePhaseStepperMode())
        {
            mainTextArea.append("Encoder Correction:\t\t" + encCorrectionStr + "\r\n");
            mainTextArea.append("Run in Servo Mode:\t\t" + servoModeStr + "\r\n");        
        }
        if(basicSetup.posEncCapable)
        {
            String encType = "Position";
            String tabs = "\t\t";
            // The longer Passive Load label uses one tab instead of two on the type line, keeping
            // its value in the same column.
            if(basicSetup.isPassiveMode())
            {
                encType = "Passive Load";
                tabs = "\t";
            }
            mainTextArea.append( encType + " Encoder:" + "\t\t" + posEncStr + "\r\n");
            // The type line is left out when the position encoder value is 0.
            if(basicSetup.getPositionEnc() != 0)
            {
                mainTextArea.append(encType + " Encoder Type:" + tabs + posEncTypeStr + "\r\n");
            }
            
        }
        if(basicSetup.encOutCapable)
        {
            mainTextArea.append("Multi-mode Port:\t\t" + encOutCfgStr + "\r\n" + "\r\n");
        }
        // The last line has no trailing line break.
        mainTextArea.append("Operating Mode:\t\t" + opModeStr);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        ScrollPane = new JScrollPane();
        mainTextArea = new JTextArea();
        jLabel1 = new JLabel();

        // The panel, the text area and the label never take focus, so the summary is not part of
        // keyboard traversal.
        setFocusable(false);
        mainTextArea.setColumns(20);
        mainTextArea.setEditable(false);
        // Style 0 is Font.PLAIN; the style 1 used for the label below is Font.BOLD.
        mainTextArea.setFont(new Font("Dialog", 0, 12));
        mainTextArea.setRows(5);
        mainTextArea.setTabSize(4);
        mainTextArea.setFocusable(false);
        ScrollPane.setViewportView(mainTextArea);

        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel1.setText("Settings");
        jLabel1.setFocusable(false);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(ScrollPane, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).addPreferredGap(LayoutStyle.RELATED, 7, Short.MAX_VALUE).add(ScrollPane, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE).addContainerGap()));
    }
    // Variables declaration
    private JScrollPane ScrollPane;
    private JLabel jLabel1;
    private JTextArea mainTextArea;
    // End of variables declaration
}
