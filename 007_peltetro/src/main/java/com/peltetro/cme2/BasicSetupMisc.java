/*
 * Turns the basic setup wizard's operating-mode and command-source choices into numeric
 * desired-state codes and stores them on the wizard through basicSetup, which must be assigned
 * before any helper runs. desiredStateChanged dispatches on the mode to the current, velocity and
 * position handlers. Each handler picks a code and passes it through setDesiredState;
 * desiredStateChanged then pushes the resulting flash desired state to the amplifier features
 * object. Other helpers filter the command-source list per axis, write digital input bits 14 and
 * 15 into the PWM input config with the matching IO-option or pull-up changes, and warn about
 * differential input conflicts.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.Utility;

import javax.swing.JComboBox;

import org.jdesktop.layout.GroupLayout;

/** Panel with helpers used by the basic setup wizard to select the
 *  operating mode and command source and to set the resulting
 *  desired state.
 */
public class BasicSetupMisc extends CME2Panel
{
    protected static final int PARTNER_AXIS_FOR_CROSS_COUPLING = 1;
    protected static final int ADDITIONAL_DATA_TYPE = 1;

    /**
     * Wizard that supplies and stores every setting here; the constructor leaves it null, so it
     * must be set before any method that uses it is called.
     */
    protected BasicSetupWizard basicSetup;
    protected int axisNumber;

    /**
     *  GUI panel that pertains to controller commutation and desired state set up
     */
    public BasicSetupMisc()
    {
        initComponents();
        // Captured once at construction; setDiffInputIOoptions reads the axis number from the
        // amplifier again instead of using this field.
        axisNumber = MainApplication.progMgr.ampInUse.getAxisNumber();
    }

    // Builds the "Slave to Axis X" label, axis letters start at 'A' for axis 1
    protected static String getSlaveString(int axisNum)
    {
        // Worked example: axisNum 2 gives 65 + 1 = 66, 'B', so the label is "Slave to Axis B".
        return String.format("%s to Axis %s", "Slave", String.valueOf((char) (65 + axisNum - 1)));
    }

    /**
     * IDC-capable amplifiers get the list back untouched; axis 0 loses the "Slave" entry; other
     * axes have it relabelled with their letter and get the same array reference back.
     */
    protected static String[] adjustCommandSourceOptions(String[] options, int axisNum)
    {
        if (MainApplication.progMgr.ampInUse.features.isAmpIdcCapable())
        {
            return options;
        }
        if (axisNum == 0)
        {
            return ArrayUtilities.removeElementFromArray(options, "Slave");
        }
        ArrayUtilities.replaceElementInArray(
                options,
                "Slave",
                getSlaveString(axisNum));

        return options;
    }

    protected void updateCmdSrcOptions(JComboBox cmdSrcComboBox, String opMode)
    {
        String s = (String)cmdSrcComboBox.getSelectedItem();
        // The flag stays raised while the list is rebuilt and the old selection is restored, so
        // listeners that honour it ignore these intermediate selection changes.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(cmdSrcComboBox, adjustCommandSourceOptions(basicSetup.getCmdSrcOptions(opMode), axisNumber));
        cmdSrcComboBox.setSelectedItem(s);
        m_inhibitGuiEvents = false;
    }


    protected boolean isCurrentOrVelocity(short desiredState)
    {
        return AmplifierConstants.isDesiredStateCurrent(desiredState)
                || AmplifierConstants.isDesiredStateVelocity(desiredState);
    }

    /**
     * Returns true, after showing the warning, when the motor encoder code is 3 or, on amplifiers
     * with a position encoder, the load encoder code is 3; XSJ hardware is never checked.
     */
    protected boolean checkForDifferentialControlConflict()
    {
        if (AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType()))
            return false;

        boolean hasErr = false;
        short mtrEnc = basicSetup.getMotorEncoder();

        if (mtrEnc == 3)
            hasErr = true;

        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
        {
            short posEnc = basicSetup.getLoadEnc();
            if (posEnc == 3)
                hasErr = true;
        }

        if (hasErr)
        {
            CmeMsgBox.displayWarningDialog(basicSetup,
                    "You are not allowed to select differential input command\n when Secondary Incremental encoder is selected.",
                    "Secondary Input In Use");
            return true;
        }
        return false;
    }

    protected void desiredStateChanged(String opmode, String cmdSrc)
    {
        // If the operating mode is in Current mode, set the desired state accordingly.
        if (opmode.compareToIgnoreCase("Current") == 0)
        {
            handleCurrentOpmode(cmdSrc);
        }

        // If the operating mode is in Velocity mode, set the desired state accordingly.
        else if (opmode.compareToIgnoreCase("Velocity") == 0)
        {
            handleVelocityOpmode(cmdSrc);
        }

        // If the operating mode is in Position mode, set the desired state accordingly.
        else if (opmode.compareToIgnoreCase("Position") == 0)
        {
            handlePositionOpmode(cmdSrc);
        }
        // Runs even when the mode matched no branch, in which case the stored flash desired state
        // is left unchanged and pushed again.
        MainApplication.progMgr.ampInUse.features.setDesiredStateForVloopAccDec(basicSetup.getFlashDesiredState());
        basicSetup.resetPrevDesiredState();
    }


    // Subclasses can implement this to set a different value
    protected void handleCurrentOpmode(String cmdSrc)
    {
        // Anything that matches no listed source, including an empty string, falls through to 2.
        // "UV Command" also switches the amplifier to UV PWM mode before the state is stored.
        short state = 0;
        if (cmdSrc.compareToIgnoreCase("Software Programmed") == 0)
        {
            state = 1;
        }
        else if (cmdSrc.compareToIgnoreCase("Function Generator") == 0)
        {
            state = 4;
        }
        else if (cmdSrc.compareToIgnoreCase("PWM Command") == 0)
        {
            state = 3;
        }
        else if (cmdSrc.compareToIgnoreCase("UV Command") == 0)
        {
            state = 5;
            basicSetup.setAmpUVPWMMode();
        }
        else if (cmdSrc.startsWith("Slave"))
        {
            state = 7;
        }
        else
        {
            state = 2;
        }

        setDesiredState(state);
    }

    // Subclasses can implement this to set a different value
    protected void handleVelocityOpmode(String cmdSrc)
    {
        // Each code is the current-mode code plus 10, e.g. "Function Generator" 4 becomes 14. "UV
        // Command" has no case here and gets the default 12.
        short state;
        if (cmdSrc.compareToIgnoreCase("Software Programmed") == 0)
            state = 11;
        else if (cmdSrc.compareToIgnoreCase("Function Generator") == 0)
            state = 14;
        else if (cmdSrc.compareToIgnoreCase("PWM Command") == 0)
            state = 13;
        else if (cmdSrc.startsWith("Slave"))
            state = 17;
        else
            state = 12;

        setDesiredState(state);
    }

    protected void setDigitalInputSrc(int inputSrc)
    {
        short pwmInputCfg = basicSetup.getPwmInputCfg();
        // clear bits 14 and 15 (differential and pwm bits positions)
        pwmInputCfg &= ~(((1 << 15) | (1 << 14)) & 0xFFFF);
        // Set the values of bits 14 and 15
        pwmInputCfg |= inputSrc;

        basicSetup.setPwmInputCfg(pwmInputCfg);
        // Runs after the new config is stored so the IO options or pull-up settings follow the
        // same inputSrc.
        checkAdditionalRequirements(inputSrc, pwmInputCfg);
    }

    private void setDiffInputIOoptions(int inputSrc)
    {
        int IOoptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x15A, (short) 0));
        // The axis A mask is the default and is replaced by the axis B mask only when the
        // amplifier reports axis number 1.
        short mask = MainApplication.progMgr.ampInUse.features.getefaultIoOptionsBitMaksAxisA();

        if (MainApplication.progMgr.ampInUse.getAxisNumber() == 1)
            mask = MainApplication.progMgr.ampInUse.features.getefaultIoOptionsBitMaksAxisB();

        // The mask bits are set only when bits 15 and 14 are 1 and 0 (0x8000); every other
        // combination clears them.
        if ((inputSrc & (0xC000 & 0xFFFF)) == 32768)
            IOoptions |= mask;
        else
            IOoptions &= ~mask;
        basicSetup.setIOoptions(IOoptions);
    }

    private void checkAdditionalRequirements(int inputSrc, short pwmInputCfg)
    {
        // Amplifiers that configure differential input through IO options take only that path and
        // skip the pull-up handling.
        if (MainApplication.progMgr.ampInUse.features.isDifflnputConfiguredWithIOoption())
        {
            setDiffInputIOoptions(inputSrc);
            return;
        }
        // Check Index Pull Up Resistor

        if (!MainApplication.progMgr.ampInUse.features.needDifflnputAdditionalSetting())
            return;

        short pullUpCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xA5, (short) 0));

        // 0x4000 clears bit 8, 0x8000 sets bits 2, 3 and 8, and 0 or 0xC000 clear bit 8.
        if ((inputSrc & (0xC000 & 0xFFFF)) == 16384)
        {
            pullUpCfg &= ~(1 << 8);
            basicSetup.setPullUpResistor(pullUpCfg);
            return;
        }

        else if ((inputSrc & (0xC000 & 0xFFFF)) == 32768)
            pullUpCfg |= (1 << 2) | (1 << 3) | (1 << 8);
        else
            pullUpCfg &= ~(1 << 8);

        basicSetup.setPullUpResistor(pullUpCfg);
    }

    protected void handlePositionOpmode(String cmdSrc)
    {
        // A source that matches no test below keeps the default 23.
        short state = 23;
        boolean isStepperEnabled = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();

        // Most stepper codes are the servo code plus 10, e.g. camming gives 25 or 35.
        if (isCmdSrcCamming(cmdSrc))
            state = isStepperEnabled ? (short) 35 : (short) 25;
        else if (isCmdSrcSlave(cmdSrc))
            state = isStepperEnabled ? (short) 37 : (short) 27;
        else if (isCmdSrcCVM(cmdSrc))
            state = isStepperEnabled ? (short) 31 : (short) 21;
        else if (isCmdSrcFgen(cmdSrc))
            state = isStepperEnabled ? (short) 34 : (short) 24;
        else if (isCmdSrcCAN(cmdSrc))
            state = isStepperEnabled ? (short) 40 : (short) 30;
        else if (isCmdSrcDigitalInput(cmdSrc))
        {
            // Digital input uses 33 when either the stepper feature or the wizard's three-phase
            // stepper mode is on.
            if (isStepperEnabled || basicSetup.isThreePhaseStepperMode())
                state = 33;
            else
                state = 23;
        }
        else if (isCmdSrcAnalog(cmdSrc))
        {
            // Here the motor family field in bits 4 and 5 decides instead of the stepper feature.
            // Example: family 0x25 gives (0x20 >> 4) = 2, so the state is 32.
            if (((basicSetup.getMotorFamily() & 0x30) >> 4) == 2 ||  basicSetup.isThreePhaseStepperMode() )
                state = 32;
            else
                state = 22;
        }
        else if (isCmdSrcPAnalogVel(cmdSrc))
            state = isStepperEnabled ? (short) 36 : (short) 26;

        // The desired state is stored before the motor encoder check below.
        setDesiredState(state);
        // Switch the motor encoder setting when Hall feedback is available and a Hall type is set
        if (basicSetup.getMotorEncoder() == 1
                && (basicSetup.hallVelCapable || basicSetup.hallPosCapable)
                && basicSetup.getHallType() != 0)
            basicSetup.setMotorEncoder((short) 6);
    }

    private void setDesiredState(short state)
    {
        // Called before the state reaches the wizard.
        updateIdcConfig(state);
        basicSetup.setFlashDesiredState(state);
    }

    protected final void updateIdcConfig(short desiredState)
    {
    }

    private boolean isCmdSrcCamming(String cmdSrc)
    {
        return cmdSrc.equalsIgnoreCase("Camming");
    }

    private boolean isCmdSrcSlave(String cmdSrc)
    {
        // Unlike the other source tests this one is case-sensitive and matches any "Slave..."
        // label.
        return cmdSrc.startsWith("Slave");
    }

    private boolean isCmdSrcCVM(String cmdSrc)
    {
        return cmdSrc.equalsIgnoreCase("Software Programmed");
    }

    private boolean isCmdSrcFgen(String cmdSrc)
    {
        return cmdSrc.equalsIgnoreCase("Function Generator");
    }

    private boolean isCmdSrcCAN(String cmdSrc)
    {
        // Both CAN labels give the same position codes, 30 or 40.
        return cmdSrc.equalsIgnoreCase("CAN")
                || cmdSrc.equalsIgnoreCase("CANopen over EtherCAT (CoE)");
    }

    private boolean isCmdSrcDigitalInput(String cmdSrc)
    {
        return cmdSrc.equalsIgnoreCase("Digital Input");
    }

    private boolean isCmdSrcAnalog(String cmdSrc)
    {
        return cmdSrc.equalsIgnoreCase("Analog Command")
                || cmdSrc.equalsIgnoreCase("Analog Command, Position");
    }

    private boolean isCmdSrcPAnalogVel(String cmdSrc)
    {
        return cmdSrc.equalsIgnoreCase("Analog Command, Profile Velocity");
    }

    private void initComponents()
    {
        // The layout holds only one gap, so the panel is empty with a preferred size of 400 by 300
        // that may grow to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 300, Short.MAX_VALUE)
        );
    }
}
