/*
 * Builds the encoder pages of a setup wizard and writes the collected encoder settings to the
 * amplifier. init loads feature flags, unit-dependent values, and motor, encoder and Hall data. It
 * then picks one panel for the motor encoder and one for the position (load) encoder by type code,
 * each titled with AmplifierConstants text. saveBasicSetupData sends the edited values as
 * parameters, gated by amplifier features and capability flags. updateFeatures mirrors the encoder
 * types and options into the local feature object, using the shared state (motorEnc,
 * loadEncAndSettings, capability flags) held in BasicSetupWizard.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import javax.swing.JDialog;

public class SetupEncoderPanel extends BasicSetupWizard {

    public SetupEncoderPanel(JDialog parent, boolean modal) {
        super(parent, modal);
        init();
    }

    /**
     * The panel selectors read motorEnc, hallType and the load encoder type, so the data-loading
     * calls must run first. csrInfo is built last, after both panels are chosen.
     */
    protected final void init() {
        initAmpFeatureSet();
        getUnitDependentParams();
        initMotorOptions();
        initEncoderData();
        initHallsData();
        intFamilyType();

        setMotorEncPanel();
        setLoadEncPanel();

        csrInfo = new EncoderResolverPanel.CSRInfo(this);
    }

    /**
     * Return the panels chosen by the selectors; a selector that returns early leaves its field
     * untouched.
     */
    public CME2Panel getMtrEncPanel() { return mtrEncPanel; }
    public CME2Panel getLoadEncPanel() { return loadEncPanel; }

    /**
     * Chooses loadEncPanel from getLoadEnc(). Every panel here is built with false as the second
     * argument, whereas setMotorEncPanel passes true.
     */
    protected void setLoadEncPanel() {
        // get Position Encoder Type
        final short loadEncType = getLoadEnc();

        // Type 0 gets neither a panel nor a title.
        if (loadEncType == 0) return;

        // Pick the panel matching the position encoder type code.
        switch (loadEncType) {
            // These four codes share the incremental panels, and the linear or rotary variant
            // follows the motor, not the encoder.
            case 1:
            case 3:
            case 8:
            case 9:
                loadEncPanel = isMotorLinear()
                        ? new EncIncrementalLinearPanel(this, false)
                        : new EncIncrementalRotaryPanel(this, false);
                break;

            case 2:
                loadEncPanel =  isMotorLinear()
                        ? new EncoderAnalogLinearPanel(this, false)
                        : new EncoderAnalogRotaryPanel(this, false);
                break;

            // Code 4 has no position-encoder panel of its own, so a message is logged and the
            // analog linear panel is used whatever the motor type.
            case 4:
                DebugUtilities.printDebugMessage("Low Frequency Analog is no avalable as position encoder.");
                loadEncPanel = new EncoderAnalogLinearPanel(this, false);
                break;

            case 5:
                loadEncPanel = new EncoderResolverPanel(this, false);
                break;

            case 11:
                loadEncPanel = new EncoderEndatPanel(this, false);
                break;

            case 12:
                loadEncPanel = new EncoderSSIPanel(this, false);
                break;

            case 13:
                loadEncPanel = new EncoderBissPanel(this, false);
                break;

            // Code 14's panel comes from getType14Panel, which the motor side also uses.
            case 14:
                loadEncPanel = getType14Panel(false);
                break;

            case 16:
                loadEncPanel = new EncoderAnalogPotPanel(this, false);
                break;

            case 17:
                loadEncPanel = new EncoderGurleyRotaryPanel(this, false);
                break;

            case 18:
                loadEncPanel = new EncoderKawasakiRotaryPanel(this, false);
                break;

            case 19:
                loadEncPanel = new EncoderYaskawaSigma2RotaryPanel(this, false);
                break;

            case 20:
                loadEncPanel = new EncoderHiperfaceRotaryPanel(this, false);
                break;

            case 22:
                loadEncPanel = new EncoderSankyoRotaryPanel(this, false);
                break;

            case 23:
                loadEncPanel = new EncoderMitsubishiRotaryPanel(this, false);
                break;

            case 26:
                loadEncPanel = new EncoderTamagawaTS5643RotaryPanel(this, false);
                break;

            case 27:
               loadEncPanel = new EncoderCopleySerialDslPanel(this, false);
               break;

            case 28:
                loadEncPanel = new EncoderSchneiderPanel(this, false);
                break;

            case 29:
                loadEncPanel = new EncoderCopyAxisPanel(this, false);
                break;

            // Codes 6, 7, 10, 15, 21, 24, 25, negatives and codes above 29 fall through to the
            // unsupported panel, so a new type code needs its own case.
            default:
                loadEncPanel = new EncoderUnsupportedPanel(this, false);
                break;
        }

        // The title depends on both the type code and the current position encoder options.
        loadEncPanel.setTitle(AmplifierConstants.getPositionEncoderTypeString(
                loadEncType, getLoadEncoderOptions(), true));
    }

    /**
     * Each block sends only when the amplifier reports the matching feature or the wizard's
     * capability flag is set. Of these parameters, only 89, 424 and 425 are passed to
     * writeParamToFlash here.
     */
    protected void saveBasicSetupData() {
        // gear ratio
        if (isGearRatioEnabled()) {
            // gearRatio is sent as decimal text with a units value of 0.
            sendParameter ((short) 88, Integer.toString(gearRatio), (short) 0);
        }

        // motor poles and hall shift
        if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
            sendParameter ((short) 89, Short.toString(hallShift), (short) 0);

            writeParamToFlash((short) 89);

            // Motor poles are sent with units value 57, unlike the other parameters in this block.
            sendParameter ((short) 69, Short.toString(mtrPoles), (short) 57);
        }

        if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
            // motor encoder down shift value
            sendParameter ((short) 424, m_motorEncoderDownShift, (short) 0);
            // position encoder down shift value
            sendParameter ((short) 425, m_loadEncoderDownShift, (short) 0);

            writeParamToFlash((short) 424);
            writeParamToFlash((short) 425);
        }

        // analog Encoder shift
        if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
            sendParameter((short) 103, m_analogEncoderShift, (short)0);
        }

        if (motorEncoderOptionsCapable) {
            sendParameter((short) 298, Integer.toString(motorEncoderOptions), (short)0);
            sendParameter((short) 299, Integer.toString(positionEncoderOptions), (short)0);
        }

        if (mtrEncCapable) {
            // Motor Enc Type
            sendParameter((short) 96, Short.toString(motorEnc), (short) 0);

            // Motor Enc Counts, or the velocity scaling for a tachometer
            if (motorEnc == 25) {
                // Type 25 uses EncoderTachometerPanel. Parameter 98 then carries the tachometer
                // velocity scaling with units value 51, instead of the encoder counts with units
                // value 3.
                sendParameter((short) 98, Integer.toString(tachometerVelocityScaling), (short)51);
            } else {
                sendParameter((short) 98, Integer.toString(motorEncCounts), (short) 3);
            }
            // Mtr Encoder Resolution
            final short encResUnits = Unit.getEncResUnits(encoderUnits);
            sendParameter((short) 99,
                    MyDouble.toString(mtrEncResolution,
                            Unit.getDecimalPlacesForUnits(encResUnits)),
                    encResUnits);

            // Mot Encoder Elec Distance
            sendParameter((short) 100,
                    MyDouble.toString(elecDistance,
                            Unit.getDecimalPlacesForUnits(elecDistUnits)),
                    elecDistUnits);

            // Motor encoder Units
            sendParameter((short) 97, Integer.toString(encoderUnits), (short) 0);

            // Analog Deadband
            sendParameter((short) 38, Integer.toString(analogInputDeadband), (short) 0);
        }

        // On the load side only the combined type-and-settings value and the resolution are sent.
        if (posEncCapable) {
            // Pos Enc Type and settings
            sendParameter((short) 93,   Short.toString(loadEncAndSettings), (short)0);

            // Load Encoder Resolution
            sendParameter((short) 91, Integer.toString(loadEncResolution), (short) 0);
        }

        // resolverCycles is sent only where the amplifier allows the count to be configured.
        if (MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable()) {
            sendParameter ((short) 110, Short.toString(resolverCycles), (short) 0);
        }
    }

    /**
     * Mirrors the values into the feature object under the same flags that gate them in
     * saveBasicSetupData, so the local view matches what was sent.
     */
    protected void updateFeatures() {
        if (posEncCapable) {
            MainApplication.progMgr.ampInUse.features.setPositionEncoderAndSettings(
                Short.toString(loadEncAndSettings));
        }

        if (mtrEncCapable) {
            MainApplication.progMgr.ampInUse.features.setMotorEncoder(motorEnc);
        }

        if (motorEncoderOptionsCapable) {
            MainApplication.progMgr.ampInUse.features.setMotorEncoderOptions(motorEncoderOptions);
            MainApplication.progMgr.ampInUse.features.setPositionEncoderOptions(
                    positionEncoderOptions);
        }
    }

    /**
     * Chooses mtrEncPanel from motorEnc. Unlike the load side, code 0 is a listed type here, and
     * code 1 gets no panel.
     */
    protected void setMotorEncPanel() {
        if (motorEnc == 1) return;

        // Pick the panel matching the motor encoder type code.
        switch (motorEnc) {
            // Incremental codes, including 0 and 24, use the incremental panels in the motor's
            // linear or rotary form.
            case 0:
            case 3:
            case 8:
            case 9:
            case 24:
                mtrEncPanel = isMotorLinear()
                        ? new EncIncrementalLinearPanel(this, true)
                        : new EncIncrementalRotaryPanel(this, true);
                break;

            case 2:
            case 7:
                mtrEncPanel =  isMotorLinear()
                        ? new EncoderAnalogLinearPanel(this, true)
                        : new EncoderAnalogRotaryPanel(this, true);
                break;

            // If hallType is 2 the analog-with-Halls panel is used, otherwise the analog linear
            // panel. The message call also receives !isMotorLinear() with its text.
            case 4:
                DebugUtilities.printDebugMessage(!isMotorLinear(), "Low Frequency Analog Encoder is avalable for linear motor only.");
                mtrEncPanel = (hallType == 2) ?
                        new EncoderAnalogHalls(this, true) :
                        new EncoderAnalogLinearPanel(this, true);
                break;

            case 5:
                mtrEncPanel = new EncoderResolverPanel(this, true);
                break;

            case 6:
                mtrEncPanel = isMotorLinear()
                        ? new EncoderHallVelLinearPanel(this, true)
                        : new EncoderHallVelRotaryPanel(this, true);
                break;

            case 11:
                mtrEncPanel = new EncoderEndatPanel(this, true);
                break;

            case 12:
                mtrEncPanel = new EncoderSSIPanel(this, true);
                break;

            case 13:
                mtrEncPanel = new EncoderBissPanel(this, true);
                break;

            case 14:
                mtrEncPanel = getType14Panel(true);
                break;

            // Codes 15 and 25 use single-argument constructors, so these panels receive no
            // true/false flag.
            case 15:
                mtrEncPanel = new EncoderHdAbsS(this);
                break;

            case 16:
                mtrEncPanel = new EncoderAnalogPotPanel(this, true);
                break;

            case 17:
                mtrEncPanel = new EncoderGurleyRotaryPanel(this, true);
                break;

            case 18:
                mtrEncPanel = new EncoderKawasakiRotaryPanel(this, true);
                break;

            case 19:
                mtrEncPanel = new EncoderYaskawaSigma2RotaryPanel(this, true);
                break;

            case 20:
                mtrEncPanel = new EncoderHiperfaceRotaryPanel(this, true);
                break;

            case 21:
                mtrEncPanel = new EncoderSanyoDenkiWireSavingIncRotaryPanel(this, true);
                break;

            case 22:
                mtrEncPanel = new EncoderSankyoRotaryPanel(this, true);
                break;

            case 23:
                mtrEncPanel = new EncoderMitsubishiRotaryPanel(this, true);
                break;

            case 25:
                mtrEncPanel = new EncoderTachometerPanel(this);
                break;

            case 26:
                mtrEncPanel = new EncoderTamagawaTS5643RotaryPanel(this, true);
                break;

            case 27:
                mtrEncPanel = new EncoderCopleySerialDslPanel(this, true);
                break;

            case 28:
                mtrEncPanel = new EncoderSchneiderPanel(this, true);
                break;

            case 29:
                mtrEncPanel = new EncoderCopyAxisPanel(this, true);
                break;

            // Only code 10, negatives and codes above 29 reach here, since code 1 returns early.
            default:
                mtrEncPanel = new EncoderUnsupportedPanel(this, true);
                break;
        }

        // The title uses getEncoderTypeString with the motor encoder options, the motor-side
        // counterpart of the load title.
        mtrEncPanel.setTitle(AmplifierConstants.getEncoderTypeString(motorEnc, getMotorEncoderOptions(), true));
    }

    /**
     * Only logs a debug message; no navigation happens here.
     */
    protected void goBack() {
        DebugUtilities.printDebugMessage("goBack() should not be invoked!");
    }

}
