package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

/**
 * The different type amplifier auto-phase routines are implemented by a series of dialogs.
 * This class manages a user interface for the auto-phase routine.  Each JPanel (that contains
 * the dialog) is a step/dialog in the user interface.  This class is a state machine and is
 * configured into the correct sequence of dialogs depending on what type feedback devices
 * are present.
 **/
public class AutoPhaseDialog extends CME2Dialog {
    // If the encoder can't be manually moved then the phasing routine must
    // be able to automatically test direction (use the wake 'N wiggle step).
    protected boolean cantManuallyMoveEncoder = false;
    protected boolean quickAutoSetupMode = false; //turned on through setQuickSetupMode; skips the user prompts and showing the dialog
    protected boolean isVerticalAxis = false; //when set, the default start current uses a fixed rate of 0.7

    // Saved values of parameters that might be changed so they can be undone
    // if necessary.
    private String m_savedHallConfig = null;
    private String m_savedHallOffset = null;
    private String m_savedMotorWiring = null;
    private String m_savedDirection = null;
    private String m_microStepCurrent = null;
    private String m_incrementRate = null;
    private String m_currentLoopOffset = null;
    private String m_savedPositionEncoderDirection = null;
    private String m_savedMotorWrap = null;
    private String m_savedLoadWrap = null;
    private String m_savedPositionCapture = null;
    private String m_savedKp = null;
    // Non-null only between disableIGains and restoreFlashState.
    private String m_savedKi = null;

    // Each step/dialog consists of one of the following panels/classes.
    // The step is determined by a combination of encoder type.
    AutoPhaseMotorDirectionPanel motorDirectionPanel = null;
    AutoPhaseMotorWiringPanel motorWiringPanel = null;

    AutoPhaseHallWiring hallWiringPanel = null;
    AutoPhaseBrushMotorWiring brushMotorWiringPanel = null;
    AutoPhaseAnalogHallPanel analogHallPanel = null;
    AutoPhaseWakeNWigglePanel wakeNWigglePanel = null;
    AutoPhasePhaseCountPanel autoPhasePhaseCountPanel = null;
    AutoPhaseStepperMotorDirectionPanel stepperMotorDirectonPanel = null;
    AutoPhasePositionEncoderPanel positionEncoderPanel = null;
    AutoPhaseConnectLoadPanel connectLoadPanel = null;

    JPanel[] AutoPhaseResolverPanelArray = null;
    JPanel[] AutoPhaseResolverEncPanelArray = null;
    JPanel[] encoderPresentPanelArray = null;
    JPanel[] encoderPresentPositionEncoderPanelArray = null;
    JPanel[] noEncoderPanelArray = null;
    JPanel[] noEncoderPositionEncoderPanelArray = null;
    JPanel[] brushMotorPanelArray = null;
    JPanel[] brushMotorPositionEncoderPanelArray = null;
    JPanel[] panelArray = null;
    JPanel[] analogHallPanelArray = null;
    JPanel[] analogHallMotorEncoderPosEncoderPanelArray = null;
    JPanel[] analogHallMotorIncrementalEncoderPanelArray = null;
    JPanel[] analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray = null;
    JPanel[] analogHallNoEncoderPanelArray = null;
    JPanel[] wakeNWigglePanelArray = null;
    JPanel[] wakeNWigglePositionEncoderPanelArray = null;
    JPanel[] stepperMotorPanelArrray = null;
    JPanel[] stepperMotorNoEncoderArray = null;

    // Step/dialog numbers
    public static final int MOTOR_DIRECTION_STEP = 0;
    public static final int MOTOR_WIRING_STEP = 1;
    public static final int HALL_WIRING_STEP = 2;
    private int m_step;
    short m_opMode;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public AutoPhaseDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        screenName = "Auto Phase";

        motorDirectionPanel = new AutoPhaseMotorDirectionPanel(this);
        motorWiringPanel = new AutoPhaseMotorWiringPanel(this);
        brushMotorWiringPanel = new AutoPhaseBrushMotorWiring(this);
        hallWiringPanel = new AutoPhaseHallWiring(this);
        analogHallPanel = new AutoPhaseAnalogHallPanel(this);
        wakeNWigglePanel = new AutoPhaseWakeNWigglePanel(this);
        autoPhasePhaseCountPanel = new AutoPhasePhaseCountPanel(this);
        stepperMotorDirectonPanel = new AutoPhaseStepperMotorDirectionPanel(this);
        positionEncoderPanel = new AutoPhasePositionEncoderPanel(this);
        connectLoadPanel = new AutoPhaseConnectLoadPanel(this);

        // Each array lists its steps in display order. The panels are built once and shared, so
        // one instance appears in several arrays, and only the selected array is added to the
        // content pane. Every sequence with a position encoder ends with the connect-load step
        // followed by the position encoder step.
        encoderPresentPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel, autoPhasePhaseCountPanel,
                hallWiringPanel};

        encoderPresentPositionEncoderPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel,
                autoPhasePhaseCountPanel, hallWiringPanel, connectLoadPanel, positionEncoderPanel};

        noEncoderPanelArray = new JPanel[]{motorWiringPanel, hallWiringPanel};

        noEncoderPositionEncoderPanelArray = new JPanel[]{motorWiringPanel, hallWiringPanel, connectLoadPanel,
                positionEncoderPanel};

        brushMotorPanelArray = new JPanel[]{motorDirectionPanel, brushMotorWiringPanel};

        brushMotorPositionEncoderPanelArray = new JPanel[]{motorDirectionPanel, brushMotorWiringPanel,
                connectLoadPanel, positionEncoderPanel};

        analogHallPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel, analogHallPanel};

        analogHallMotorEncoderPosEncoderPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel,
                analogHallPanel, connectLoadPanel, positionEncoderPanel};

        analogHallMotorIncrementalEncoderPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel,
                autoPhasePhaseCountPanel, analogHallPanel};

        analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray = new JPanel[]{motorDirectionPanel,
                motorWiringPanel, autoPhasePhaseCountPanel, analogHallPanel, connectLoadPanel, positionEncoderPanel};

        AutoPhaseResolverPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel, autoPhasePhaseCountPanel,
                analogHallPanel};

        AutoPhaseResolverEncPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel,
                autoPhasePhaseCountPanel, analogHallPanel, connectLoadPanel, positionEncoderPanel};

        analogHallNoEncoderPanelArray = new JPanel[]{motorWiringPanel, analogHallPanel};

        wakeNWigglePanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel, autoPhasePhaseCountPanel,
                wakeNWigglePanel};

        wakeNWigglePositionEncoderPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel,
                autoPhasePhaseCountPanel, wakeNWigglePanel, connectLoadPanel, positionEncoderPanel};

        stepperMotorPanelArrray = new JPanel[]{motorDirectionPanel, brushMotorWiringPanel};
        stepperMotorNoEncoderArray = new JPanel[]{stepperMotorDirectonPanel};

        // A failure in jbInit is only printed; the dialog is still constructed and packed as far
        // as it got.
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public AutoPhaseDialog() {
        this(null, "", false);
    }

    /**
     * Component initialization.
     *
     * @throws java.lang.Exception
     */
    protected void jbInit() throws Exception {
        getContentPane().setLayout(gridBagLayout1);

        // Add a window listener that will close the dialog if the
        // user clicks the 'x' in the upper right hand corner.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing this way calls userCancel and then dispose. That runs restoreParams and
                // removes the observer.
                userCancel();
                dispose();
            }
        });
    }

    /**
     * Handles changing parameters (temporarily) and setting up the auto-phasing routine
     * steps depending on what type feedbacks are present.
     */
    public void show() {
        // Close the dialog on communication errors.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        // Select the correct set of auto-phase panels
        // The stepper motor can have a standard brush motor type interface or no interface at all.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
            setUpStepper();
        }
        // Set up the correct user interface, based on feedback types.
        else if (MainApplication.progMgr.ampInUse.features.isBrushSelected()) {
            setupBrushMotor();
        }
        else {
            setUpBrushless();
        }

        // Add each panel to the dialog but make only the first panel visible,
        // the others will be made visible as appropriate (when a button on the
        // set of auto-phase panels is clicked).
        for (int i = 0; i < panelArray.length; i++) {
            // Every panel shares grid cell (0, 0) spanning three columns. Only one is visible at a
            // time, so they occupy the same place, and pack() sizes the dialog to the visible one
            // because GridBagLayout skips invisible components.
            getContentPane().add(panelArray[i], new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            panelArray[i].setVisible(false);
        }

        // Display the first panel
        m_step = 0;

        // If there is a position encoder then set the UI to position encoder mode.
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
            MainApplication.mainFrame.setAutoPhaseMode(true);
        }

        // Save the hall offsets.
        m_savedHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 79, (short) 0);
        // Together with the hall offset above and the current loop offset read below, these local
        // copies are taken before any panel runs. userCancel restores them and finishedPhasing
        // compares against them. The current loop offset must be read before it is cleared further
        // down.
        m_savedHallConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 82, (short) 0);
        m_savedMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0);
        m_savedDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 101, (short) 0);

        // Save the current loop offset so it can be restored, because it
        // is cleared below.
        m_currentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37);

        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
            // Stays null when the amplifier cannot take a position encoder; userCancel reads it
            // only under the same capability check.
            m_savedPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 92,
                    (short) 0);
        }

        // Save and clear position capture; it is restored when the dialog
        // is disposed.
        if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()
                && MainApplication.progMgr.ampInUse.features.isPositionCaptureCapable()) {
            // Saved only when both capabilities hold; otherwise m_savedPositionCapture stays null.
            // The write is skipped when the value is already "0", compared case-insensitively.
            m_savedPositionCapture = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 108, (short) 0);
            if (m_savedPositionCapture.compareToIgnoreCase("0") != 0) {
                sendParameter((short) 108, "0", (short) 0);
            }
        }

        //  If there is motor and/or position wrapping, set it to 0, then reset it
        // when user finishes.
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            m_savedMotorWrap = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 291, (short) 0);
            m_savedLoadWrap = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 292, (short) 0);
            if (m_savedMotorWrap.compareToIgnoreCase("0") != 0) {
                sendParameter((short) 291, "0", (short) 0);
            }

            if (m_savedLoadWrap.compareToIgnoreCase("0") != 0) {
                sendParameter((short) 292, "0", (short) 0);
            }

        }

        // If active, disable the amplifier.
        short opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        // Only a nonzero desired state triggers the notice and the software disable.
        if (opMode != 0) {
            String message = "The Amplifier will be disabled by software for Auto Phasing.\n " +
                    "It can be enabled in the Control Panel when finished.";
            CmeMsgBox.displayInformationDialog(this, message, "Software Disabling Amplifier");
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        }

        // If the motor is linear, prompt the user to move it to center of range before phasing.
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
            // Blocks until the user presses OK, before the current loop offset is cleared and
            // before the first panel appears.
            CmeMsgBox.displayWarningDialog(this, "Please position your motor in the center of its\n" +
                    "range.  Press OK when done.", "Auto Phase");
        }

        // Clear the current loop offset.
        sendParameter((short) 174, "0", (short) 37);

        // Save the current op mode.
        m_opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

        // Display the first panel.
        panelArray[0].setVisible(true);
        // The first panel is visible before pack() so the dialog takes its size. super.show()
        // comes last because everything it displays is prepared above.
        this.pack();

        super.show();

    }

    /**
     * Manages dialogs for a stepped motor.
     */
    void setUpStepper() {
        // Many stepper motors come with encoders attached - a motor with an encoder
        // and the drive closing a digital loop around the encoder is a servo motor.
        if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()) {
            // Stepper mode enabled: use the stepper motor panels.
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
                // stepperMotorPanelArrray holds the same two panels as brushMotorPanelArray.
                panelArray = stepperMotorPanelArrray;
            }
            // If stepper mode is not available, the drive is running as a servo, and the user
            // must 'wake 'n wiggle' to move the motor to determine direction.
            else {
                panelArray = wakeNWigglePanelArray;
            }
        }
        // If no motor encoder is attached, only the stepper direction step is used.
        else {
            panelArray = stepperMotorNoEncoderArray;
        }
    }

    /**
     * Manages dialogs for a brushed motor.
     */
    void setupBrushMotor() {
        // A brushed motor auto-phase steps depend on whether a load encoder is present.
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
            handleBrushMotorPosEnc();
        }
        else {
            handleBrushMotorNoPosEnc();
        }
    }

    void handleBrushMotorPosEnc() {
        // Select the panels by motor encoder type.
        short motorEncoderType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        // Motor encoder codes 1 and 6 select the sequences without a direction step. Codes 5 and
        // 10 to 14 select the analog hall sequence followed by the connect-load and position
        // encoder steps.
        switch (motorEncoderType) {
            case 1:
            case 6:
                panelArray = noEncoderPositionEncoderPanelArray;
                break;
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                panelArray = analogHallMotorEncoderPosEncoderPanelArray;
                break;
            default: // All other motor encoders.
                panelArray = brushMotorPositionEncoderPanelArray;
                break;
        }
    }

    void handleBrushMotorNoPosEnc() {
        // Select the panels by motor encoder type.
        short motorEncoderType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        // Same code grouping as handleBrushMotorPosEnc, without the connect-load and position
        // encoder steps.
        switch (motorEncoderType) {
            case 1:
            case 6:
                panelArray = noEncoderPanelArray;
                break;
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                panelArray = analogHallPanelArray;
                break;
            default: // All other motor encoders.
                panelArray = brushMotorPanelArray;
                break;
        }
    }

    /**
     * Manages dialogs for a brushless motor.
     */
    void setUpBrushless() {
        // The steps depend on the hall type.
        short hallType = MainApplication.progMgr.ampInUse.features.getHallType();

        // Hall type 0 selects the no-hall sequences, 1 the digital and 2 the analog ones. Case 2
        // falls into default, which does nothing more. Any other value leaves panelArray as it
        // was, and show() needs it set before its loop.
        switch (hallType) {
            case 0:
                handleBrushlessNoHalls();
                break;
            case 1:
                handleBrushlessDigitalHalls();
                break;
            case 2:
                handleBrushlessAnalogHalls();
            default:
                break;
        }
    }

    void handleBrushlessAnalogHalls() {
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
            handleBrushlessAnaloglHallsPosEnc();
        }
        else {
            handleBrushlessAnalogHallsNoPosEnc();
        }
    }

    private void handleBrushlessAnalogHallsNoPosEnc() {
        // Code 4 gets the analog hall sequence without the phase count step. Codes 1 and 6 get
        // neither the direction step nor the phase count step, and all other codes include both.
        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4) {
            panelArray = analogHallPanelArray;
        }
        else if ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1) &&
                (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 6)) {
            panelArray = analogHallMotorIncrementalEncoderPanelArray;
        }
        else {
            panelArray = analogHallNoEncoderPanelArray;
        }
    }

    private void handleBrushlessAnaloglHallsPosEnc() {
        // Codes 1, 6 and 4 share the sequence without the phase count step; all others add it
        // before the analog hall step.
        if ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1) ||
                (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6) ||
                (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4)) {
            panelArray = analogHallMotorEncoderPosEncoderPanelArray;
        }
        else {
            panelArray = analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray;
        }

    }

    void handleBrushlessDigitalHalls() {
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
            handleBrushlessDigitalHallsPosEnc();
        }
        else {
            handleBrushlessDigitalHallsNoPosEnc();
        }
    }

    void handleBrushlessDigitalHallsPosEnc() {
        // Any motor encoder other than codes 1 and 6 adds the direction and phase count steps in
        // front of the hall wiring step.
        if ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1) &&
                (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 6)) {
            panelArray = encoderPresentPositionEncoderPanelArray;
        }
        else {
            panelArray = noEncoderPositionEncoderPanelArray;
        }
    }

    void handleBrushlessDigitalHallsNoPosEnc() {
        if ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1) &&
                (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 6)) {
            panelArray = encoderPresentPanelArray;
        }
        else {
            panelArray = noEncoderPanelArray;
        }
    }

    void handleBrushlessNoHalls() {
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
            handleBrushlessNoHallsPosEnc();
        }
        else {
            handleBrushlessNoHallsNoPosEnc();
        }
    }

    void handleBrushlessNoHallsPosEnc() {
        short motorEncoderType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        // Codes 5 and 10 to 14 use the resolver sequences. Other encoder codes, except 1 and 6,
        // use wake 'n wiggle, which moves the motor to determine direction.
        switch (motorEncoderType) {
            case 1:
            case 6:
                panelArray = noEncoderPositionEncoderPanelArray;
                break;
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                panelArray = AutoPhaseResolverEncPanelArray;
                break;
            default: // All other motor encoders.
                panelArray = wakeNWigglePositionEncoderPanelArray;
                break;
        }
    }

    void handleBrushlessNoHallsNoPosEnc() {
        short motorEncoderType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        switch (motorEncoderType) {
            case 1:
            case 6:
                panelArray = noEncoderPanelArray;
                break;
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                panelArray = AutoPhaseResolverPanelArray;
                break;
            default: // All other motor encoders.
                panelArray = wakeNWigglePanelArray;
                break;
        }

    }

    /**
     * Called when a dialog's 'next' button is clicked.  Makes the next panel/dialog visible
     * and hides the current one.
     */
    public void setNextStep() {
        // Precondition: the current step is not the last one in panelArray, otherwise the index
        // runs past the end of the array.
        m_step++;
        panelArray[m_step - 1].setVisible(false);
        panelArray[m_step].setVisible(true);

        // These dialogs have different sizes depending on step so call pack to graphically lay them out.
        this.pack();

        this.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                panelArray[m_step].getPreferredSize(), MainApplication.mainFrame.getLocation()));
    }

    /**
     * Called when a dialogs 'previous' button is clicked. It makes the panel/dialog
     * below the current one visible and hides the current one.
     */
    public void setPreviousStep() {
        // Precondition: m_step is greater than zero; on the first step this would index -1.
        m_step--;
        // The target panel's size is taken before the switch and applied to the dialog; pack()
        // then recomputes the size from the panel that is visible.
        int height = panelArray[m_step].getHeight();
        int width = panelArray[m_step].getWidth();
        panelArray[m_step + 1].setVisible(false);
        setSize(width, height);
        panelArray[m_step].setVisible(true);
        this.pack();
        this.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                panelArray[m_step].getPreferredSize(), MainApplication.mainFrame.getLocation()));
    }

    /**
     * Called if the user hits the dialog 'x'.  Undoes any changes that the auto-phase routine
     * might have made and closes the dialog.
     *
     * @param e contains information about the window event.
     */
    protected void this_windowClosing(WindowEvent e) {
        // Saved parameters are restored first, then the desired state is forced to 0 regardless of
        // what it was when phasing began.
        userCancel();
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

        // Stop any running panel activity and timers.
        if (motorWiringPanel != null) {
            motorWiringPanel.stopButton_actionPerformed();
        }

        if (wakeNWigglePanel != null) {
            wakeNWigglePanel.stopTimers();
        }

        super.this_windowClosing(e);
    }

    private void restoreParams() {
        // Restore any changed position wrapping back to original values.
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable()) {
            // Mirrors show(): a value of "0" was never changed there, so it is not sent back. This
            // runs on every dispose, whether phasing finished, was cancelled or ended on a
            // communication error.
            if (m_savedMotorWrap.compareToIgnoreCase("0") != 0) {
                sendParameter((short) 291, m_savedMotorWrap, (short) 0);
            }

            if (m_savedLoadWrap.compareToIgnoreCase("0") != 0) {
                sendParameter((short) 292, m_savedLoadWrap, (short) 0);
            }
        }

        // Restored under the same capability checks that made show() save m_savedPositionCapture,
        // and only when the saved value was not "0".
        if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() &&
                MainApplication.progMgr.ampInUse.features.isPositionCaptureCapable() &&
                m_savedPositionCapture.compareToIgnoreCase("0") != 0) {
            sendParameter((short) 108, m_savedPositionCapture, (short) 0);
        }

    }

    /**
     * Restores the temporarily changed parameters and disposes the dialog.
     */
    public void dispose() {
        restoreParams();

        // Pairs with the addObserver in show(), so a closed dialog no longer reacts to
        // communication errors.
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        // Make sure all panels are invisible before exiting.
        for (int i = 0; i < panelArray.length; i++) {
            panelArray[i].setVisible(false);
        }
        super.dispose();
    }

    /**
     * Handles a 'cancelled' (user pressed x in dialog) phasing routine.  Any changed parameters
     * are restored back to their value before the phasing routine.
     */
    public void userCancel() {
        // The new values are read before the local copies are overwritten below; reading them
        // afterwards would make every comparison equal and nothing would be sent back to the
        // amplifier.
        String m_newHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 79, (short) 0);
        String m_newHallConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 82, (short) 0);
        String m_newMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0);
        String m_newDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 101, (short) 0);

        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
            String m_newPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 92, (short) 0);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 92, m_savedPositionEncoderDirection,
                    (short) 0);
            if (m_newPositionEncoderDirection.compareTo(m_savedPositionEncoderDirection) != 0) {
                sendParameter((short) 92, m_savedPositionEncoderDirection, (short) 0);
            }
        }

        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 101, m_savedDirection, (short) 0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 78, m_savedMotorWiring, (short) 0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 79, m_savedHallOffset, (short) 0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 82, m_savedHallConfig, (short) 0);
        // Local values are restored unconditionally, but each parameter is sent to the amplifier
        // only when its value during phasing differs from the saved one by exact string match.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 174, m_currentLoopOffset, (short) 37);

        if (m_newDirection.compareTo(m_savedDirection) != 0) {
            sendParameter((short) 101, m_savedDirection, (short) 0);
        }

        if (m_newMotorWiring.compareTo(m_savedMotorWiring) != 0) {
            sendParameter((short) 78, m_savedMotorWiring, (short) 0);
        }

        // If stepper mode is not enabled send the hall offsets and config back.
        if (!MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            if (m_newHallOffset.compareTo(m_savedHallOffset) != 0) {
                sendParameter((short) 79, m_savedHallOffset, (short) 0);
            }
            if (m_newHallConfig.compareTo(m_savedHallConfig) != 0) {
                sendParameter((short) 82, m_savedHallConfig, (short) 0);
            }
        }
        // Sent without a comparison because show() always clears the current loop offset
        // (units 37) to "0", in stepper mode too. When stepper mode is enabled, the hall values
        // are restored only locally.
        sendParameter((short) 174, m_currentLoopOffset, (short) 37);
    }

    /**
     * Tells the user if motor/feedback data changed during phasing, then disposes the dialog.
     */
    public void finishedPhasing() {
        boolean motorDataChanged = false;
        String message = "";

        String m_newHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 79, (short) 0);
        String m_newHallConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 82, (short) 0);
        String m_newMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0);
        String m_newDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 101, (short) 0);
        String m_newPositionEncoderDirection = null;

        // If position encoder get current direction.
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
            // The new position encoder direction is read only when a non-passive position encoder
            // is selected now. The comparison below runs only when both this value and the saved
            // one are non-null.
            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
                m_newPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 92,
                        (short) 0);
            }
        }

        // Hall changes are not reported when stepper mode is enabled, matching userCancel, which
        // does not send hall values back in that mode.
        if (!MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            // Check to see if the hall config has changed.
            if (m_savedHallConfig.compareTo(m_newHallConfig) != 0) {
                // message is still empty here, so assigning and appending give the same result.
                message = "Hall Configuration has changed.\n";
                motorDataChanged = true;
            }
            // Check to see if the hall offset has changed.
            if (m_savedHallOffset.compareTo(m_newHallOffset) != 0) {
                message += "Feedback offset has changed.\n";
                motorDataChanged = true;
            }
        }

        // Check to see if the motor feedback wiring has changed.
        if (m_savedDirection.compareTo(m_newDirection) != 0) {
            motorDataChanged = true;
            message += "Motor feedback wiring has changed.\n";
        }

        // Check to see if the motor wiring has changed.
        if (m_savedMotorWiring.compareTo(m_newMotorWiring) != 0) {
            motorDataChanged = true;
            message += "Motor wiring has changed.\n";
        }

        // Check to see if the position encoder direction has changed.
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() &&
                m_savedPositionEncoderDirection != null && m_newPositionEncoderDirection != null) {
            if (m_savedPositionEncoderDirection != null &&
                    m_newPositionEncoderDirection != null) {
                if (m_savedPositionEncoderDirection.compareTo(m_newPositionEncoderDirection) != 0) {
                    motorDataChanged = true;
                    message += "Position feedback wiring has changed.\n";
                }
            }
        }

        // For example, if only the direction and the motor wiring changed, the text reads "New
        // configuration will be saved to amplifier flash.", a blank line, "Motor feedback wiring
        // has changed.", "Motor wiring has changed." and then "Data file should be saved again."
        if (motorDataChanged) {
            message = "New configuration will be saved to amplifier flash.\n\n" + message +
                    "Data file should be saved again.";
            CmeMsgBox.displayInformationDialog(this, message, "Motor Data Changed");
        }

        // Get rid of the dialog.
        this.dispose();
    }

    public void setMicroStepCurrent(String current) {
        m_microStepCurrent = current;
    }

    public String getMicroStepCurrent() {
        return m_microStepCurrent;
    }

    public void setMicroStepRate(String stepRate) {
        m_incrementRate = stepRate;
    }

    public String getMicroStepRate() {
        return m_incrementRate;
    }

    public boolean getCantManuallyMoveEncoder() {
        return cantManuallyMoveEncoder;
    }

    public void setCantManuallyMoveEncoder(boolean cantMove) {
        cantManuallyMoveEncoder = cantMove;
    }

    /**
     * this flag is used by quickAutoSetup.
     */
    public void setQuickSetupMode(boolean b) {
        quickAutoSetupMode = b;
    }

    /**
     * Saves both gains before zeroing them and writes the zeros to flash. restoreFlashState
     * reverses this, and m_savedKi marks that it is pending.
     */
    public void disableIGains() {
        m_savedKp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0, (short) 0);
        m_savedKi = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 1, (short) 0);
        sendParameter((short) 0, "0", (short) 0);
        sendParameter((short) 1, "0", (short) 0);
        writeParamToFlash((short) 0);
        writeParamToFlash((short) 1);
    }

    public void restoreFlashState() {
        // The amp is disabled before the gains go back to flash.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        sendParameter((short) 0, m_savedKp, (short) 0);
        sendParameter((short) 1, m_savedKi, (short) 0);
        writeParamToFlash((short) 0);
        writeParamToFlash((short) 1);
        m_savedKi = null;
    }

    /**
     * The observer is registered in show(). Disposing here restores wrap and capture but not the
     * values that userCancel handles.
     */
    protected void commErrorOccurred() {
        dispose();
    }

}
