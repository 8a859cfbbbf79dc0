/*
 * Runs a step-by-step auto-tune wizard for linear servo motors and puts the amplifier back the way
 * it was when the wizard closes. show() refuses unsupported setups, saves the current gains and
 * limits, and chooses a sequence of panels from the amplifier's state and encoder type. The panels
 * move through the sequence with setNextStep and setPreviousStep, and they share the mass and
 * acceleration results through the accessors. sendParam writes each change to the amplifier and to
 * the local parameter copy, so getVal reads back what was last sent. On close, the user either
 * keeps the changed gains or has the saved values written back.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

@SuppressWarnings("serial")
public class AutoTuneDialog extends CME2Dialog 
{
    /**
     * Reset to true on every show(); nothing in this class reads it.
     */
    protected boolean m_firstMovePositive = true;

    protected CalculateValues calculateValues;

    /**
     * Mass and acceleration results found during tuning. Each show() clears them, and the panels
     * read and write them through the protected accessors.
     */
    protected boolean m_massHasBeenFound = false;

    protected double m_systemMass = 0;

    protected boolean m_accelHasBeenFound = false;

    /**
     * Also serves as a second acceleration ceiling in the checkVADSettingsOK* methods: a computed
     * acceleration above the parameter 54 limit is still accepted if it does not exceed this
     * value.
     */
    protected double m_accel = 0;

    /**
     * Each m_saved* string is null until saveCurrentSetUpParams runs in show(). userCancel,
     * restoreParams and checkGainsForSave write these values back or compare against them.
     */
    private String m_savedCurrentCP = null;

    private String m_savedCurrentCI = null;

    protected String m_savedVelocityVP = null;
    protected String m_savedVelocityVI = null;

    private String m_savedVelGainsScalor = null;

    private String m_savedPositionPP = null;
    private String m_savedPositionVff = null;
    private String m_savedPositionAff = null;

    private String m_savedVelocityLoopAcc = null;

    private String m_savedVelocityLoopDec = null;

    private String m_savedTrajectoryLoopVel = null;
    private String m_savedTrajectoryLoopAcc = null;
    private String m_savedTrajectoryLoopDec = null;
    private String m_savedPeakCurrentLimit = null;
    protected String m_savedCurrentLoopOffset = null;

    /**
     * Not read from the amplifier: restoreParams always writes this fixed "0" back to parameter 2,
     * matching the "0" sent in show().
     */
    private String m_savedProgrammedCurrent = "0";

    /**
     * Replaced by each checkVADSettingsOK* call, even when that call returns false.
     */
    protected int m_velocityAmplitude = 200000;

    private String m_savedMotorWrap = null;
    private String m_savedLoadWrap = null;
    private String m_savedGainSchedulingConfig = null;

    AutoTuneCurrentLoopPanel autoTuneCurrentLoopPanel = null;

    AutoTuneJogPanel autoTuneJogPanel = null;

    AutoTuneVelocityLoopPanel autoTuneVelocityLoopPanel = null;

    AutoTunePositionLoopPanel autoTunePositionLoopPanel = null;

    /**
     * Index into panelArray of the panel now shown. It starts at 0 in show().
     */
    private int m_step;

    /**
     * Points at one of the three arrays below. Element 0 of each is the same current-loop panel.
     */
    JPanel[] panelArray = null;
    JPanel[] currentPanelArray = null;
    JPanel[] velocityPanelArray = null;
    JPanel[] positionPanelArray = null;

    public AutoTuneDialog(final Frame parent, final String title, final boolean modal) 
    {
        super(parent, title, modal);
        screenName = title;
        initComponents();
    }

    /**
     * Called on every show(), so each showing gets new panel instances.
     */
    private void constructPanels() 
    {
        autoTuneCurrentLoopPanel = new AutoTuneCurrentLoopPanel(this);
        autoTuneVelocityLoopPanel = new AutoTuneVelocityLoopPanel(this);
        autoTunePositionLoopPanel = new AutoTunePositionLoopPanel(this);
        autoTuneJogPanel = new AutoTuneJogPanel(this);
        currentPanelArray = new JPanel[] { autoTuneCurrentLoopPanel };
        velocityPanelArray = new JPanel[] { autoTuneCurrentLoopPanel, autoTuneJogPanel, autoTuneVelocityLoopPanel };
        positionPanelArray = new JPanel[] { autoTuneCurrentLoopPanel, autoTuneJogPanel, autoTuneVelocityLoopPanel,
            autoTunePositionLoopPanel };
    }

    /**
     * Triples the value of parameter 34 and writes it to parameter 33, but only when the result is
     * below the saved parameter 33 value. For example, 500 becomes 1500, which is sent if the
     * saved limit is 2000 and skipped if it is 1200. It needs m_savedPeakCurrentLimit to be set
     * first; otherwise Integer.parseInt(null) throws.
     */
    private void setPeakCurrent() 
    {
        int contCur = Integer.parseInt(getVal((short)34));
        contCur *= 3;

        if (contCur >= Integer.parseInt(m_savedPeakCurrentLimit)) {
            return;
        }

        sendParam((short)33, String.valueOf(contCur), (short)0);
    }

    protected void buildGetCommand(short id, short units) 
    {
        // Each request gets a new id from uniqueId.
        Long uid = new Long(uniqueId.getNext());

        MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), id, units);
    }

    @Override
    public void show() 
    {
        constructPanels();

        // Each early return disposes through super.dispose(), so the overriding dispose(), which
        // reads panelArray and saved values that are not set yet, is skipped.
        if (!MainApplication.progMgr.ampInUse.features.isMotorLinear()
            || MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper()) {
            CmeMsgBox.displayWarningDialog(this, "This feature has been implemented \nfor Linear Servo motors only.",
                "Auto Tune");
            super.dispose();
            return;
        }

        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)160, (short)0));

        // phase not initialized bit
        if ((eventStatus & 0x20000000) != 0) {
            CmeMsgBox.displayWarningDialog(this, "Phase not initialized.\nInitialize Phase before tuning.", "Auto Tune");
            super.dispose();
            return;
        }

        boolean refuseDisable = false;

        short opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        // States 0 and 1 go ahead without asking. Any other state needs the user to confirm before
        // tuning can change it.
        if (opMode != 0 && opMode != 1) {
            final String message = "The Amplifier will be put into\nCurrent mode by software.\nVerify motor is in safe position!";
            if (CmeMsgBox.displayOkCancelDialog(MainApplication.mainFrame.getWindowInFocus(), message,
                "Software Changing State", JOptionPane.INFORMATION_MESSAGE) != JOptionPane.OK_OPTION) {
                refuseDisable = true;
            }
        }

        if (refuseDisable) {
            super.dispose();
            return;
        }

        buildGetCommand((short)30, (short)0x05);

        // The panel sequence depends on the state read from parameter 36. Encoder types 6 and 1
        // are limited to the current-loop panel, whatever that state is.
        opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)36, (short)0));

        short encoderType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)96, (short)0));
        boolean isSupported = true;

        if (encoderType == 6 || encoderType == 1) {
            isSupported = false;
        }

        if (AmplifierConstants.isDesiredStateCurrent(opMode)) {
            panelArray = currentPanelArray;
        }
        else if (AmplifierConstants.isDesiredStateVelocity(opMode)) {
            if (isSupported) {
                panelArray = velocityPanelArray;
            }
            else {
                panelArray = currentPanelArray;
            }
        }
        else if (isSupported) {
            panelArray = positionPanelArray;
        }
        else {
            panelArray = currentPanelArray;
        }

        autoTuneVelocityLoopPanel.setBandWidthSlider(70);
        autoTunePositionLoopPanel.setBandWidthSlider(0);

        calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);

        // The observer added here is removed in dispose() and in commErrorOccurred().
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        getContentPane().removeAll();

        // All panels share grid cell 0,0 and start hidden, so only the panel at m_step is visible.
        for (int i = 0; i < panelArray.length; i++) {
            getContentPane().add(panelArray[i],
                new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
            panelArray[i].setVisible(false);
        }

        m_step = 0;

        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
            MainApplication.mainFrame.setAutoPhaseMode(true);
        }

        // Must come before setPeakCurrent, which compares against the saved peak limit, and before
        // any sendParam below, so the original values are captured.
        saveCurrentSetUpParams();

        setPeakCurrent();

        m_firstMovePositive = true;
        
        sendParam((short)2, "0", (short)0);

        m_massHasBeenFound = false;
        m_systemMass = 0;
        m_accelHasBeenFound = false;
        m_accel = 0;

        // Same panel as panelArray[0], because every array starts with the current-loop panel.
        positionPanelArray[0].setVisible(true);

        pack();
        setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
            positionPanelArray[m_step].getPreferredSize(), MainApplication.mainFrame.getLocation()));

        super.show();
    }

    private void saveCurrentSetUpParams() 
    {
        m_savedCurrentCP = getVal((short)0);
        m_savedCurrentCI = getVal((short)1);

        m_savedVelocityVP = getVal((short)39);
        m_savedVelocityVI = getVal((short)40);
        m_savedVelGainsScalor = getVal((short)49); // 0x31

        m_savedPositionPP = getVal((short)48); // 0x30
        m_savedPositionVff = getVal((short)51); // 0x33
        m_savedPositionAff = getVal((short)52); // 0x34

        m_savedVelocityLoopAcc = getVal((short)54); // 0x36
        m_savedVelocityLoopDec = getVal((short)55); // 0x37

        m_savedTrajectoryLoopVel = getVal((short)203); // 0xCB
        m_savedTrajectoryLoopAcc = getVal((short)204); // 0xCC
        m_savedTrajectoryLoopDec = getVal((short)205); // 0xCD

        m_savedPeakCurrentLimit = getVal((short)33); // 0x21
        m_savedCurrentLoopOffset = getVal((short)174); // 0xAE

        // Wrap and gain-scheduling values that are nonzero are set to 0 through sendParameter,
        // which leaves the local copies alone. restoreParams writes back only the values that were
        // nonzero here.
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            m_savedMotorWrap = getVal((short)291); // 0x123
            m_savedLoadWrap = getVal((short)292); // 0x124
            if (m_savedMotorWrap.compareToIgnoreCase("0") != 0) {
                sendParameter((short)291, "0", (short)0);
            }
            if (m_savedLoadWrap.compareToIgnoreCase("0") != 0) {
                sendParameter((short)292, "0", (short)0);
            }
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
            m_savedGainSchedulingConfig = getVal((short)295); // 0x127

            if (m_savedGainSchedulingConfig.compareToIgnoreCase("0") != 0) {
                sendParameter((short)295, "0", (short)0);
            }
        }
    }

    /**
     * Turns a raw gain into a scaled value: the gain times 1/2^s, where s is parameter 49. For
     * s=2, a gain of 400 gives 0.25*400=100. When s=-1 the multiplier is forced to 0.5, not the 2
     * the formula would give. A gain outside the short range makes parseShort throw.
     */
    private double getScaledValueForMass(String gainVal) 
    {
        short vGainsScalor = Short.parseShort(getVal((short)49));
        double multiplier = (1.0 / Math.pow(2.0, vGainsScalor));
        if (vGainsScalor == -1) {
            multiplier = 0.5;
        }

        return multiplier * Short.parseShort(gainVal);
    }

    private String getVal(short id) 
    {
        return (MainApplication.progMgr.ampInUse.getParameterLocalValue(id, (short)0));
    }

    /**
     * Callers must keep m_step inside panelArray. Stepping past either end throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setNextStep() 
    {
        m_step++;

        panelArray[m_step - 1].setVisible(false);
        panelArray[m_step].setVisible(true);
        pack();

        setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), panelArray[m_step]
            .getPreferredSize(), MainApplication.mainFrame.getLocation()));
    }

    public void setPreviousStep() 
    {
        m_step--;

        // The size is taken from the panel's last layout and set before it becomes visible. pack()
        // then recomputes the final size.
        final int height = panelArray[m_step].getHeight();
        final int width = panelArray[m_step].getWidth();

        panelArray[m_step + 1].setVisible(false);

        setSize(width, height);
        panelArray[m_step].setVisible(true);
        pack();

        setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), panelArray[m_step]
            .getPreferredSize(), MainApplication.mainFrame.getLocation()));
    }

    // Overrides
    @Override
    protected void this_windowClosing(final WindowEvent e) 
    {
        // Order matters: the gains are restored before the state changes and the dialog is
        // disposed. dispose() then compares the restored values with the saved ones.
        userCancel();
        disableAmp();
        dispose();
    }

    @Override
    public void dispose() 
    {
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        for (int i = 0; i < panelArray.length; i++) {
            panelArray[i].setVisible(false);
        }

        m_massHasBeenFound = false;

        // If the gains changed and the user keeps them, finishedTuning has already closed the
        // dialog without restoring the gains, so userCancel must be skipped.
        if (checkGainsForSave()) {
            return;// dont close
        }

        userCancel();
        super.dispose();
    }

    /**
     * Compares five live gains with the saved copies, ignoring case. Returns true only when they
     * differ and the user answers Yes, and in that case it closes the dialog itself.
     */
    private boolean checkGainsForSave() 
    {
        boolean diff = getVal((short)0).compareToIgnoreCase(m_savedCurrentCP) != 0;
        diff |= getVal((short)39).compareToIgnoreCase(m_savedVelocityVP) != 0;
        diff |= getVal((short)48).compareToIgnoreCase(m_savedPositionPP) != 0;
        diff |= getVal((short)51).compareToIgnoreCase(m_savedPositionVff) != 0;
        diff |= getVal((short)52).compareToIgnoreCase(m_savedPositionAff) != 0;

        if (diff) {
            String message;
            int answer;
            message = "The gain values have been changed. \nUse new gain values? ";
            answer = CmeMsgBox.displayYesNoDialog(message, "Use new gain values", JOptionPane.INFORMATION_MESSAGE);

            if (answer == JOptionPane.NO_OPTION) {
                return false;
            }
            else {
                finishedTuning(); // cleanUp and close
                return true;
            }
        }
        return false;
    }

    public void userCancel() 
    {// User hits cancel, return all gain to original values
        sendParam((short)0, m_savedCurrentCP,(short)0);
        sendParam((short)1, m_savedCurrentCI, (short)0);
        sendParam((short)39, m_savedVelocityVP, (short)0);
        sendParam((short)40, m_savedVelocityVI,(short)0);
        sendParam((short)49, m_savedVelGainsScalor,(short)0);

        sendParam((short)48, m_savedPositionPP,(short)0);
        sendParam((short)51, m_savedPositionVff,(short)0);
        sendParam((short)52, m_savedPositionAff,(short)0);
        sendParam((short)52, m_savedPositionAff,(short)0);

        sendParam((short)174, m_savedCurrentLoopOffset,(short)0);

        restoreParams();
    }
    
    /**
     * Updating the local copy after sending keeps getVal and checkGainsForSave in step with what
     * was sent.
     */
    protected void sendParam(short paramId, String val, short units) 
    {
    	sendParameter(paramId, val, units);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, val, units);
    }

    /**
     * Restores the limits, trajectory, peak current, programmed current and the wrap and
     * scheduling settings, but not the gains. finishedTuning uses it so the tuned gains stay.
     */
    protected void restoreParams() 
    {
        sendParam((short)54, m_savedVelocityLoopAcc, (short)0);
        sendParam((short)55, m_savedVelocityLoopDec, (short)0);
        sendParam((short)203, m_savedTrajectoryLoopVel, (short)0);
        sendParam((short)204, m_savedTrajectoryLoopAcc, (short)0);
        sendParam((short)205, m_savedTrajectoryLoopDec, (short)0);
        sendParam((short)33, m_savedPeakCurrentLimit, (short)0);
        sendParam((short)2, m_savedProgrammedCurrent, (short)0);
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            if (m_savedMotorWrap.compareToIgnoreCase("0") != 0) {
                sendParam((short)291, m_savedMotorWrap, (short)0);
            }
            if (m_savedLoadWrap.compareToIgnoreCase("0") != 0) {
                sendParam((short)292, m_savedLoadWrap, (short)0);
            }
        }

        if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
            if (m_savedGainSchedulingConfig.compareToIgnoreCase("0") != 0) {
                sendParam((short)295, m_savedGainSchedulingConfig, (short)0);
            }
        }
    }

    /**
     * Bypasses the overriding dispose(), so checkGainsForSave and userCancel do not run again.
     */
    public void finishedTuning() 
    {
        final String message = "New gains must be saved to\nflash after verification";
        CmeMsgBox.displayInformationDialog(this, message, "Tuning values Changed");
        m_massHasBeenFound = false;
        restoreParams();
        super.dispose();
    }

    protected boolean getHasMassBeenFound() 
    {
        return m_massHasBeenFound;
    }

    protected void setMassHasBeenFound(boolean isFound) 
    {
        m_massHasBeenFound = isFound;
    }

    protected double getMassValue() 
    {
        return m_systemMass;
    }

    protected void setMassValue(double mass) 
    {
        m_systemMass = mass;
    }

    protected boolean getHasAccelBeenFound() 
    {
        return m_accelHasBeenFound;
    }

    protected void setAccelHasBeenFound(boolean isFound) 
    {
        m_accelHasBeenFound = isFound;
    }

    protected double getAccelValue() 
    {
        return m_accel;
    }

    protected void setAccelValue(double accel) 
    {
        m_accel = accel;
    }

    @Override
    protected void commErrorOccurred() 
    {// make sure all panels are invisable
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        for (int i = 0; i < panelArray.length; i++) {
            panelArray[i].setVisible(false);
        }
        super.dispose();
    }

    /**
     * Computes L = Kt*(iScale*100)*phaseCounts*Vp/(bandWidth*m_VPGainLinMult), where Vp is the
     * scaled velocity gain. It rounds to one decimal and never returns less than 0.1. Kt is read
     * in units 16 for rotary motors and 19 otherwise. calculateValues must exist, which show()
     * guarantees.
     */
    protected double estimatedMass(final double bandWidth, final short svp) 
    {
        double doubleVp = getScaledValueForMass(Integer.toString(svp));

        short m_torgueForceUnits = 19;
        final boolean rotary = MainApplication.progMgr.ampInUse.features.isMotorRotary();
        if (rotary) {
            m_torgueForceUnits = 16;
        }

        double Kt = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)72, m_torgueForceUnits));

        int iScale = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)130,
            (short)37));
        iScale *= 100;

        double L = 0;
        
        int phaseCounts = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts();
        L = (Kt * iScale * phaseCounts * doubleVp) / (bandWidth * calculateValues.m_VPGainLinMult);
       
        // One-decimal rounding: 3.14159 becomes round(31.4159)=31, then 3.1. A result of 0.04
        // rounds to 0 and is then raised to 0.1.
        L = Math.round(L * 10);
        L /= 10;

        if (L < .1) {
            L = .1;
        }
        return L;
    }

    /**
     * Returns false when the test velocity or acceleration would exceed the amplifier limits. When
     * setValue is true and the check passes, it writes the acceleration to parameters 54 and 55.
     */
    protected boolean checkVADSettingsOK(boolean setValue) 
    {
        boolean isOK = false;
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            isOK = checkVADSettingsOKRotary(setValue);
        }
        else {
            isOK = checkVADSettingsOKLinear(setValue);
        }
        return isOK;
    }

    protected boolean checkVADSettingsOKLinear(boolean setValue) 
    {
        double encoderRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution());
       
        short unit = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)97, (short)0));
        
        double invUnits = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getScalor(unit);

        // The resolution is scaled by the unit factor for parameter 97 and divided by 100. The
        // velocity is then 10000/encoderRes*100: a scaled resolution of 1 gives 1,000,000.
        encoderRes = (invUnits * encoderRes) / 100;

        double velocity = (10000.0 / encoderRes);
        velocity *= 10;
        velocity *= 10;
        m_velocityAmplitude = (int)velocity;

        int maxVel = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)58, (short)0));
        if (m_velocityAmplitude > maxVel) {
            return false;
        }

        // The acceleration is 2.5% of the velocity, so 1,000,000 gives 25000. Once it has been
        // written to parameter 54, a later call reads that same value as the limit and passes.
        int intAccel = (int)(velocity * 0.025);
        String accel = String.valueOf((int)(velocity * 0.025));

        int maxAccel = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)54, (short)0));
        if (intAccel > maxAccel) {
            if (intAccel > m_accel) {
                return false;
            }
        }

        if (setValue) {
            sendParam((short)54, accel, (short)0);
            sendParam((short)55, accel, (short)0);
        }

        return true;
    }

    protected boolean checkVADSettingsOKRotary(boolean setValue) 
    {
        double encoderCounts = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityCountsPerRev());
        
        // Counts per rev times 100, divided by 60, times 10. For example, 6000 counts gives
        // 100000, and the acceleration is then 2500.
        double velocity = (100 * encoderCounts) / 60.0;
        velocity *= 10;
        m_velocityAmplitude = (int)velocity;

        int maxVel = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)58, (short)0));
        if (m_velocityAmplitude > maxVel) {
            return false;
        }

        int intAccel = (int)(velocity * 0.025);
        String accel = String.valueOf((int)(velocity * 0.025));

        int maxAccel = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)54, (short)0));

        if (intAccel > maxAccel) {
            if (intAccel > m_accel) {
                return false;
            }
        }

        if (setValue) {
            sendParam((short)54, accel, (short)0);
            sendParam((short)55, accel, (short)0);
        }

        return true;
    }


    /**
     * Undoes the 54 and 55 values written by the checkVADSettingsOK* methods.
     */
    protected void restoreVelocityLoopLimits() 
    {
        sendParam((short)54, m_savedVelocityLoopAcc, (short)0);
        sendParam((short)55, m_savedVelocityLoopDec, (short)0);
    }

    /**
     * State 1 is one of the two states show() accepts without a prompt.
     */
    protected void disableAmp() 
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)1);
    }

    private void initComponents() 
    { // GEN-BEGIN:initComponents
        this.getContentPane().setLayout(new GridBagLayout());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        this.setResizable(false);
        pack();
    }// GEN-END:initComponents

}
