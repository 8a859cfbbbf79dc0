/*
 * Base screen logic for an amplifier's discrete input and output pins. It supplies pin labels,
 * zero-based pin index constants and empty hooks that subclasses fill in to redraw pins. Helpers
 * read locally cached amplifier parameters to decide which input sources, encoders and halls are
 * in use. Two timer listeners drive monitoring: LineStateTimerListener requests parameter 171 and
 * the line-state parameter from the amplifier, and EventsTimerListener copies the cached 171 value
 * into m_outputState and calls the status hooks. The okToSendTimerCmd flag, shared with
 * handleCommandComplete, keeps only one line-state request in flight at a time.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Timer;

public abstract class DiscreteIO extends CME2Frame
{
    /**
     * Each label is wrapped in a one-element array rather than held as a bare string.
     */
    protected static final String[] pwmInput = { "PWM Input" };
    protected static final String[] pulseInput = { "Pulse" };
    protected static final String[] directionInput = { "Direction" };
    protected static final String[] addressBit = { "Address Bit" };
    protected static final String[] pulseUpInput = { "Pulse Up" };
    protected static final String[] pulseDownInput = { "Pulse Down" };
    protected static final String[] encoderInputA = { "Encoder Input A" };
    protected static final String[] encoderInputB = { "Encoder Input B" };
    protected static final String[] encoderIndex = { "Encoder Input Index" };
    protected static final String[] loadEncoderInputA = { "Load Encoder Input A" };
    protected static final String[] loadEncoderInputB = { "Load Encoder Input B" };
    protected static final String[] SecEncInputA= { "Secondary Encoder Input A" };
    protected static final String[] SecEncInputB = { "Secondary Encoder Input B" };
    protected static final String[] inputA = { "Input A" };
    protected static final String[] inputB = { "Input B" };
    protected static final String[] notConfigured = { "" };

    protected static final String[] pwmInputPos = { "PWM Input +" };
    protected static final String[] pwmInputNeg = { "PWM Input -" };
    protected static final String[] pulseInputPos = { "Pulse +" };
    protected static final String[] pulseInputNeg = { "Pulse -" };
    protected static final String[] directionInputPos = { "Direction +" };
    protected static final String[] directionInputNeg = { "Direction -" };
    protected static final String[] pulseUpInputPos = { "Pulse Up +" };
    protected static final String[] pulseUpInputNeg = { "Pulse Up -" };
    protected static final String[] pulseDownInputPos = { "Pulse Down +" };
    protected static final String[] pulseDownInputNeg = { "Pulse Down -" };
    protected static final String[] inputAPos = { "Input A +" };
    protected static final String[] inputANeg = { "Input A -" };
    protected static final String[] inputBPos = { "Input B +" };
    protected static final String[] inputBNeg = { "Input B -" };

    protected static final String[] hallU = { "Hall U" };
    protected static final String[] hallV = { "Hall V" };
    protected static final String[] hallW = { "Hall W" };

    protected static final String[] MisoInput = {"SLI MISO (Master Input Slave Output)"};
    protected static final String[] MosiOutput = {"SLI MOSI (Master Output Slave Input)"};
    protected static final String[] SPIClock = {"SLI CLK (Clock)"};
    protected static final String[] SPIEn1 = {"SLI SS (Slave Select)"};
    protected static final String[] SPIEn2 = {"SLI SS (Slave Select En2)"};

    public static final String SIGNAL_LEVEL_HI = "Hi";
    public static final String SIGNAL_LEVEL_LO = "Lo";
        
    public static final String SIGNAL_LEVEL_ON = "On";
    public static final String SIGNAL_LEVEL_OFF = "Off";
    
    /**
     * Ordered so that a state value of 0 indexes Lo and a value of 1 indexes Hi.
     */
    public static final String[] inputStates = {
      SIGNAL_LEVEL_LO,
      SIGNAL_LEVEL_HI
    };

// INPUT PIN CONSTANTS MUST BE LAID OUT WITH ONLY ZERO-BASED NUMBERS

    protected static final short INPUT_1 = 0;
    /**
     * Each INPUT_n equals n minus 1, so these values can index arrays directly, for example
     * INPUT_10 is index 9.
     */
    protected static final short INPUT_2 = 1;
    protected static final short INPUT_3 = 2;
    protected static final short INPUT_4 = 3;
    protected static final short INPUT_5 = 4;
    protected static final short INPUT_6 = 5;
    protected static final short INPUT_7 = 6;
    protected static final short INPUT_8 = 7;
    protected static final short INPUT_9 = 8;
    protected static final short INPUT_10 = 9;
    protected static final short INPUT_11 = 10;
    protected static final short INPUT_12 = 11;
    protected static final short INPUT_13 = 12;
    protected static final short INPUT_14 = 13;
    protected static final short INPUT_15 = 14;
    protected static final short INPUT_16 = 15;
    protected static final short INPUT_17 = 16;
    protected static final short INPUT_18 = 17;
    protected static final short INPUT_19 = 18;
    protected static final short INPUT_20 = 19;
    protected static final short INPUT_21 = 20;
    protected static final short INPUT_22 = 21;
    protected static final short INPUT_23 = 22;
    protected static final short INPUT_24 = 23;
    protected static final short INPUT_25 = 24;
    protected static final short INPUT_26 = 25;

// OUTPUT PIN CONSTANTS MUST BE LAID OUT WITH ONLY ZERO-BASED NUMBERS

    protected static final short OUTPUT_1 = 0;
    /**
     * Same zero-based layout as the inputs, for example OUTPUT_12 is index 11.
     */
    protected static final short OUTPUT_2 = 1;
    protected static final short OUTPUT_3 = 2;
    protected static final short OUTPUT_4 = 3;
    protected static final short OUTPUT_5 = 4;
    protected static final short OUTPUT_6 = 5;
    protected static final short OUTPUT_7 = 6;
    protected static final short OUTPUT_8 = 7;
    protected static final short OUTPUT_9 = 8;
    protected static final short OUTPUT_10 = 9;
    protected static final short OUTPUT_11 = 10;
    protected static final short OUTPUT_12 = 11;

    protected Timer m_eventsTimer;
    protected static final int EVENTS_TIMER_RATE = 500;

    /**
     * Filled by EventsTimerListener from the cached value of parameter 171.
     */
    protected int m_outputState;
    protected String m_digitalPullUps;
    protected int m_ampOptions;
    protected int m_ioOptions;
    
    /**
     * Created once per screen and handed out by sliChangeObservable so that observers can register
     * with it.
     */
    protected SLIChangeNotifier sliChangeNotifier = new SLIChangeNotifier();

    /**
     * updates the GUI, if needed
     * @param paramId parameter ID of the updated value
     * @param newValue new OutputPin object
     */
    protected void updateGUI(short paramId, OutputPin newValue)
    {
    }

    /**
     * Empty hook that subclasses override; EventsTimerListener calls it on every tick after
     * refreshing m_outputState.
     */
    protected void updateOutputPinStatus()
    {
    }
    
    protected void updateInputPinStatus()
    {
    }

    /**
     * Empty hook that checkRegenSettings calls when any regen parameter is zero.
     */
    protected void displayRegenScreen(int outNum)
    {
    }

    protected void handleCommandComplete(CommCommand cmd)
    {
        // Only a completed get of the line-state parameter re-arms the timer query; the reply for
        // parameter 171 does not.
        if(!cmd.isSetCommand() && (cmd.getParameterId() ==
            MainApplication.progMgr.ampInUse.features.getIOLineStateParameter()))
            okToSendTimerCmd = true;

        // The previous inhibit value is saved and restored rather than cleared, so a completion
        // that arrives during a refresh leaves the refresh's inhibit in force.
        boolean originalInhibit = m_inhibitGuiEvents;
        m_inhibitGuiEvents = true;

        // Parameter IDs 0x70–0x77 and 0x1A0–0x1A3 are handled here; every other ID goes to the
        // base class.
        if(((cmd.getParameterId() >= 0x70) && (cmd.getParameterId() <= 0x77)) || ((cmd.getParameterId() >= 0x1A0) && (cmd.getParameterId() <= 0x1A3)))
            handleCommandCompleteOutputPin(cmd);
        else
            super.handleCommandComplete(cmd);

        m_inhibitGuiEvents = originalInhibit;
    }
    private void handleCommandCompleteOutputPin(CommCommand cmd)
    {
		// Only completed variable gets update the GUI; set commands and non-variable reads are
		// ignored.
		if(!cmd.isVariableCommand() || cmd.isSetCommand())
			return;

		updateGUI(cmd.getParameterId(), MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.getParameterId()));
    }

    protected void refreshScreen()
    {
        // Unlike handleCommandComplete, this clears the flag unconditionally once the base refresh
        // has finished.
        m_inhibitGuiEvents = true;

        super.refreshScreen();

        m_inhibitGuiEvents = false;

        // Monitoring starts only for a real amplifier, not a virtual one.
        if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            startMonitorTimer();
        }
    }
    
    public Observable sliChangeObservable()
    {
        return this.sliChangeNotifier;
    }
    
    public class SLIChangeNotifier extends Observable
    {
        public void notifyObservers(Object arg)
        {
            // Observable.notifyObservers does nothing unless setChanged was called, so marking the
            // object changed here makes every call reach the observers.
            this.setChanged();
            super.notifyObservers(arg);
        }
    }

    protected class ResetAmpObsrv implements Observer
    {
        public void update(Observable ob, Object obj)
        {
         // A notification from the observed object stops the monitor timer.
         stopMonitorTimer();
        }
    }

    protected class LineStateTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            if (!okToSendTimerCmd)
                return;
            // only one line state query is outstanding at a time; the flag
            // is set again in handleCommandComplete once the reply arrives
            okToSendTimerCmd = false;
            // Two gets are queued, parameter 171 and then the line-state parameter; the flag is
            // re-armed only by the second one's reply.
            getParamFromAmp(
                (short)171, (short)0);
            getParamFromAmp(
                MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(), (short)0);
        }

    }

    protected class EventsTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // Short.parseShort throws NumberFormatException if the cached text is not a decimal
            // short.
            m_outputState = (int)Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)171, (short)0));

            updateInputPinStatus();
            updateOutputPinStatus();
        }
    }

    protected boolean handleComboBoxChange(short paramId, String newData)
    {
        // Returns the result of sendParameter, always sending to index 0.
        if (!sendParameter(paramId, newData, (short)0))
        {
            return false;
        }

        return true;
    }

    protected boolean isMotorHallOnInputLinesInUse(int axisNum)
    {
        boolean hasHalls = false;

        short hallType = Short.parseShort(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short)80, (short)0, axisNum));
        // True only when the feature set places halls on the digital input lines and parameter 80
        // for the axis is exactly 1.
        if (MainApplication.progMgr.ampInUse.features.areHallsOnDigitalInputLines() &&((int)hallType == 1))
            hasHalls = true;

        return hasHalls;
    }

    protected boolean isSecondaryEncoderInUse(int axisNum)
    {
        short m_motorEncoder = Short.parseShort(
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)96, (short)0, axisNum));
        short m_positionEncoder = Short.parseShort(
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)93, (short)0, axisNum));

        // The mask depends on whether the position-encoder value uses extended encoding; clearing
        // those bits before the comparison keeps the passive flag from hiding a value of 3.
        short passiveMask = AmplifierConstants.getPositionActivePassiveMask(
            AmplifierConstants.isPosEncoderUsingExtendedEncoding(m_positionEncoder));
        m_positionEncoder = (short)(m_positionEncoder & (short) ~passiveMask);

        // True if either the motor encoder (96) or the masked position encoder (93) equals 3, and
        // false only when neither does.
        if((m_motorEncoder != 3) &&
          (m_positionEncoder != 3))
        {
            return false;
        }

        return true;
    }

    protected boolean isSingleEndedSrc()
    {
        // The three axis-less forms delegate to axis 0.
        return isSingleEndedSrc(0);
    }

    protected boolean isMultiModeSrc()
    {
        return isMultiModeSrc(0);
    }

    protected boolean isDifferentialEndedSrc()
    {
        return isDifferentialEndedSrc(0);
    }

    protected boolean isSingleEndedSrc(int axis)
    {
        return MainApplication.progMgr.ampInUse.features.isSingleEndedSrc(getInputConfig(axis));
    }

    protected boolean isMultiModeSrc(int axis)
    {
        return MainApplication.progMgr.ampInUse.features.isMultiModeSrc(getInputConfig(axis));
    }

    protected boolean isDifferentialEndedSrc(int axis)
    {
        return MainApplication.progMgr.ampInUse.features.isDifferentialEndedSrc(getInputConfig(axis));
    }

    protected short getInputConfig(int axis)
    {
        // Parameter 168 for the axis is the value that the features object classifies as
        // single-ended, multi-mode or differential.
        return Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)168, (short)0, axis));
    }

    protected void checkRegenSettings(int outNumber)
    {
        // Six regen parameters are read, each with its own second argument; Integer.parseInt
        // throws if a cached value is not numeric.
        int res = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)216, (short)76));

        int cPwr = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)217, (short)0));

        int pPwr = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)218, (short)0));

        int time = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)219, (short)36));

        int onV = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)220, (short)5));

        int offV = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)221, (short)5));

        // Any single zero triggers the screen, for example all values nonzero except offV = 0
        // still calls displayRegenScreen(outNumber).
        if ((res == 0) || (cPwr == 0) || (pPwr == 0) || (time == 0) || (onV == 0) || (offV == 0))
        {
            displayRegenScreen(outNumber);
        }
    }
}
