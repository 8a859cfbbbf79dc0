/*
 * Runs the servo amplifier's basic setup dialog. It lays out the encoder, motor-option, PWM and
 * system panels inherited from BasicSetup. When shown, it loads current values from the
 * amplifier's features object. Each user change is pushed back into that object, and then the
 * whole screen is redrawn from it. Every change callback (all but the button handlers) returns at
 * once while m_inhibitGuiEvents is set; updateGuiFromFeatures sets that flag while it changes
 * controls itself. The show method keeps saved copies of the hall type, position encoder, motor
 * family and desired state, which isBasicSetupChanged compares and restoreOriginalValues writes
 * back.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

/**
 * Servo variant of BasicSetup; the panels, controls and m_ fields used below are declared in the
 * superclass, since none are declared here.
 */
public class BasicSetupServo extends BasicSetup {

    /**
     * Builds the layout and packs the dialog; any exception from jbInit or pack is printed rather
     * than thrown, so the constructor still returns the dialog.
     */
    public BasicSetupServo(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialize screen components
     *
     * @throws Exception
     */
    protected void jbInit() throws Exception {
        // The superclass initialization runs before any servo-specific placement, so everything
        // added below goes into panels it has prepared.
        super.jbInit();

        // Prepared here, before the content pane layout at the end of this method places the
        // UV/PWM options panel at column 0, row 1.
        setupUvPwmPanel();

        // Encoder panel grid, read from the first two constraint arguments (column, row): row 0
        // motor encoder label and combo, row 1 position encoder label and combo, row 2 type label,
        // row 3 rotary and linear buttons, row 4 encoder output label, row 5 motor and position
        // encoder buttons.
        servoEncoderPanel.add(encoderOutputLabel,
            new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 5, 0, 0), 0, 0));
        servoEncoderPanel.add(motorEncoderRadioButton,
            new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 20, 3, 0), 0, 0));
        servoEncoderPanel.add(positionEncoderRadioButton,
            new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0,
                                   GridBagConstraints.EAST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 3, 0), 0, 0));
        // The two combo boxes are the only encoder-panel items with a horizontal weight of 1.0, so
        // spare width in the panel goes to column 2 where they start.
        servoEncoderPanel.add(motorEncoderComboBox,
            new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        servoEncoderPanel.add(motorEncoderLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        servoEncoderPanel.add(positionEncoderLabel,
            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(21, 5, 0, 0), 0, 0));
        servoEncoderPanel.add(positionEncoderComboBox,
            new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
        servoEncoderPanel.add(positionEncoderRotaryRadioButton,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        servoEncoderPanel.add(positionEncoderLinearRadioButton,
            new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        servoEncoderPanel.add(positionEncoderTypeLabel,
            new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(21, 5, 0, 0), 0, 0));
        servoEncoderPanel.add(positionEncoderRadioButton,
            new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

        // Prepares the motor options panel before its controls are placed in the grid that
        // follows.
        setupServoMotorPanel();

        // Motor options grid: row 0 family label, row 1 brushless and brush buttons, rows 4 and 5
        // commutation label and buttons, row 6 hall type, row 7 hall phase correction, row 8
        // brake; rows 9 and 10 are filled at the end of this method.
        servoMotorOptionsPanel.add(commutationLabel,
             new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        servoMotorOptionsPanel.add(sinCommutaionRadioButton,
            new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE, new Insets(0, 21, 0, 0), 0, 0));
        servoMotorOptionsPanel.add(trapCommutationRadioButton,
            new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        servoMotorOptionsPanel.add(hallTypeLabel,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(12, 3, 0, 17), 0, 0));
        // Shares row 6 and column 0 with the hall type label but spans four columns and is
        // centred; the label's right inset of 17 keeps the two apart.
        servoMotorOptionsPanel.add(hallTypeComboBox,
            new GridBagConstraints(0, 6, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        servoMotorOptionsPanel.add(hallPhaseCorrectionCheckBox,
            new GridBagConstraints(0, 7, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(17, 3, 0, 0), 0, 0));
        servoMotorOptionsPanel.add(brakeCheckBox,
            new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 3, 0, 11), 0, 0));
        servoMotorOptionsPanel.add(motorFamilyLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(2, 3, 0, 31), 0, 0));
        servoMotorOptionsPanel.add(brushlessRadioButton,
            new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE, new Insets(0, 21, 0, 0), 0, 0));
        servoMotorOptionsPanel.add(brushRadioButton,
            new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


        //Finally we layout all of the components on the frame
        this.getContentPane().add(uvPmwOptionsPanel,
                                  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(10, 5, 5, 0), 0, 0));
        // Content pane grid: the system panel spans columns 1 to 2 over rows 0 to 1, the encoder
        // panel takes columns 1 to 2 at row 2, column 0 holds the PWM and motor options panels,
        // and row 3 holds the quick setup, OK and cancel buttons in columns 0, 1 and 2.
        this.getContentPane().add(systemPanel,
                                  new GridBagConstraints(1, 0, 2, 2, 1.0, 1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(10, 7, 5, 9), 0, 0));
        this.getContentPane().add(servoEncoderPanel,
                                  new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 7, 8, 9), 0, 0));
        this.getContentPane().add(servoMotorOptionsPanel,
                                  new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(2, 5, 0, 0), 0, 0));
        this.getContentPane().add(cancelButton,
                                  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(6, 19, 12, 9), 0, 0));
        // The large left inset of 154 pushes the OK button to the right within column 1, next to
        // the cancel button in column 2.
        this.getContentPane().add(okButton,
                                  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(6, 154, 12, 0), 0, 0));
        this.getContentPane().add(quickSetupButton,
                                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(6, 35, 12, 30), 0, 0));
        // These two velocity buttons are added after the content pane layout; the grid places them
        // by their constraints, not by the order of the add calls, so they still appear below the
        // brake check box in rows 9 and 10.
        servoMotorOptionsPanel.add(backEMFVelocityRadioButton,  new GridBagConstraints(0, 9, 4, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new
            Insets(7, 3, 0, 0), 0, 0));
  		servoMotorOptionsPanel.add(hallVelocityRadioButton,  new GridBagConstraints(0, 10, 4, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new
            Insets(0, 3, 11, 0), 0, 0));

    }

    /**
     * Initializes the screen with up to date data from the amp.
     */
    public void show(){
        // Events stay inhibited while combos are filled so their callbacks do not write
        // half-loaded values back to the features; the flag is still set when super.show is
        // reached.
        m_inhibitGuiEvents = true;

        // The three command-option lists are fetched from the amp in use each time the dialog is
        // shown and are used below to fill the command combo.
        velCommandOptions = MainApplication.progMgr.ampInUse.features.
            getGuiVelLoopInputs();
        currCommandOptions = MainApplication.progMgr.ampInUse.features.
            getGuiCurrLoopInputs();
        posCommandOptions = MainApplication.progMgr.ampInUse.features.
            getGuiPositionLoopInputs();

        boolean positionEncoderEnabled = MainApplication.progMgr.ampInUse.features.
            isAmpPositionEncoderCapable();
        positionEncoderComboBox.setEnabled(positionEncoderEnabled);
        positionEncoderLabel.setEnabled(positionEncoderEnabled);
        positionEncoderTypeLabel.setEnabled(positionEncoderEnabled);
        // The linear option is disabled here whatever the capability; updateGuiFromFeatures does
        // the same, so it is only shown as selected when the features report type 16.
        positionEncoderLinearRadioButton.setEnabled(false);
        positionEncoderRotaryRadioButton.setEnabled(positionEncoderEnabled);

        // When the amp has no position encoder capability, the saved and working position encoder
        // fields keep whatever values they already held, and isBasicSetupChanged compares those.
        if(positionEncoderEnabled){
            positionEncoderOptions = MainApplication.progMgr.ampInUse.features.
                getGuiSecondaryEncoderTypes();
            Utility.setupComboBox(positionEncoderComboBox,
                                  positionEncoderOptions);

            // Each setting gets a saved copy, later used by restoreOriginalValues and
            // isBasicSetupChanged, and a working copy that the callbacks change.
            m_savedPositionEncoder = MainApplication.progMgr.ampInUse.features.
                getPositionEncoder();
            m_positionEncoder = m_savedPositionEncoder;

            m_savedPositionEncoderType = MainApplication.progMgr.ampInUse.features.
                getPositionEncoderType();
            m_positionEncoderType = m_savedPositionEncoderType;
        }

        hallTypeOptions = MainApplication.progMgr.ampInUse.features.getGuiHallTypes();
        m_savedHallType = MainApplication.progMgr.ampInUse.features.getHallType();
        // Converted to the legacy family form so it matches the values the radio callbacks use: 0
        // for brushless and 1 for brush.
        m_savedMotorFamily = AmplifierConstants.convertCombinedToLegacyFamily(MainApplication.progMgr.ampInUse.features.getMotorFamily());
        Utility.setupComboBox(hallTypeComboBox, hallTypeOptions);
        m_hallType = m_savedHallType;
        m_motorFamily = m_savedMotorFamily;

        // The local value of parameter 36 (second argument 0) is a string parsed as a short; a
        // non-numeric value throws NumberFormatException out of show before the dialog is
        // displayed.
        m_savedDesiredState = Short.parseShort(
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 36,
                (short) 0));
        m_previousDesiredState = m_savedDesiredState;

        // The command combo follows the saved desired state: position or CAN states get the
        // position-loop inputs, current states get the current-loop inputs, and any other state
        // gets the velocity-loop inputs.
        if (AmplifierConstants.isDesiredStatePositionOrCAN(
            m_savedDesiredState)) {
            Utility.setupComboBox(commandComboBox, posCommandOptions);
        }
        else if (AmplifierConstants.isDesiredStateCurrent(
            m_savedDesiredState)) {
            Utility.setupComboBox(commandComboBox, currCommandOptions);
        }
        else {
            Utility.setupComboBox(commandComboBox, velCommandOptions);
        }

        // Initialise the host config word when it has not been set yet
        if(MainApplication.progMgr.ampInUse.
            getHostConfigLocalValue((short) 2) ==
            -1){
            // Only a value of -1 triggers the write; index 2 is then seeded with the legacy motor
            // family just read, so a brushless motor stores 0.
            MainApplication.progMgr.ampInUse.setHostConfigLocalValue(
                (short) 2, m_motorFamily);
        }

        // All controls are filled before the superclass shows the dialog.
        super.show();
    }

    /**
    * Local callback of the Hall Type GUI command.
    */
    protected void hallTypeComboBox_actionPerformed() {
        if (m_inhibitGuiEvents) {
            return;
        }
        // The features object parses the GUI string; the numeric hall type is read back from it
        // instead of being derived here.
        MainApplication.progMgr.ampInUse.features.setHallTypeFromGui(
            (String) hallTypeComboBox.getSelectedItem());
        m_hallType = MainApplication.progMgr.ampInUse.features.getHallType();

        // The motor encoder choices and motor type depend on the hall type, so both are re-read
        // after the hall type changes.
        motorEncoderOptions = MainApplication.progMgr.ampInUse.features.
            getGuiEncoderTypes();
        m_motorType = MainApplication.progMgr.ampInUse.features.getMotorType();

        // Refilling the encoder combo can fire its own callback, so events are inhibited around
        // the refill; the redraw that follows then selects the encoder the features report.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(motorEncoderComboBox, motorEncoderOptions);
        m_inhibitGuiEvents = false;
        updateGuiFromFeatures();
    }

    /**
     * Local callback of the Sin Commutation radio button GUI command.
     */
    protected void sinCommutaionRadioButton_actionPerformed() {
        if (m_inhibitGuiEvents) {
            return;
        }
        // Phase mode 0 is the value this dialog uses for sinusoidal commutation, and the hall
        // phase correction callback uses the same value.
        m_phaseMode = 0;
        MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
        updateGuiFromFeatures();
    }

    /**
     * Local callback of the Hall Phase Correction GUI command.
     */
   protected void hallPhaseCorrectionCheckBox_actionPerformed() {
	    if (m_inhibitGuiEvents) {
	        return;
	    }
	    // A checked box sets phase mode 0, the sinusoidal value; an unchecked box sets mode 2.
	    if(hallPhaseCorrectionCheckBox.isSelected()){
	    	m_phaseMode = 0;
	    }
	    else{
	    	m_phaseMode = 2;
	    }
	    MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
	    updateGuiFromFeatures();
	}


    /**
     * Local callback of the Trapezoidal Commutation radio button GUI command.
     */
    protected void trapCommutationRadioButton_actionPerformed() {
        if (m_inhibitGuiEvents) {
            return;
        }
        m_phaseMode = 1;
        MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
        updateGuiFromFeatures();
    }

    /**
     * Local callback of the Brush GUI command.
     */
    protected void brushRadioButton_actionPerformed() {
        if (m_inhibitGuiEvents) {
            return;
        }
        // The legacy value 1 (brush) is converted to the combined family form before it is stored
        // in the features.
        m_motorFamily = 1;
        MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_motorFamily));
        updateGuiFromFeatures();
    }

    /**
     * Local callback of the Brushless GUI command.
     */
    protected void brushlessRadioButton_actionPerformed() {
        if (m_inhibitGuiEvents) {
            return;
        }
        m_motorFamily = 0;
        MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_motorFamily));
        // The commutation default depends on the current motor encoder: codes 1 and 6 (set by the
        // back-EMF and hall velocity buttons) pick trapezoidal mode 1; code 5 sets mode 6 unless
        // the phase mode is already 5; any other code picks sinusoidal mode 0.
        switch(m_motorEncoder) {
        case 1:
        case 6:
            trapCommutationRadioButton.setSelected(true);
            MainApplication.progMgr.ampInUse.features.setPhaseMode(
                (short) 1);
            break;
        case 5:
            if (m_phaseMode != 5) {
                MainApplication.progMgr.ampInUse.features.setPhaseMode(
                    (short) 6);
            }
            break;
        default:
            // every other motor encoder uses sinusoidal commutation
            sinCommutaionRadioButton.setSelected(true);
            MainApplication.progMgr.ampInUse.features.setPhaseMode(
                (short) 0);
            break;
        }
        // The final phase mode is whatever the features report for brushless motors after the
        // switch has made its choice; that value is written back and shown by the redraw, which
        // also resets the radio buttons selected above.
        m_phaseMode = MainApplication.progMgr.ampInUse.features.getPhaseModeForBrushlessMotors();
        MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
        updateGuiFromFeatures();
    }

    /**
    * Redraws the GUI based on the cached data in the features class.
    * This is called by every command that can cause a change in the members
    * of the features class.
    */
    protected void updateGuiFromFeatures() {
        // Every selection change below would otherwise re-enter a callback that calls this method
        // again; the flag is cleared only on the last line, so an exception part way through
        // leaves all callbacks inhibited.
        m_inhibitGuiEvents = true;

        rotaryRadioButton.
            setEnabled(MainApplication.progMgr.ampInUse.features.isRotaryEnabled());
        linearRadioButton.
            setEnabled(MainApplication.progMgr.ampInUse.features.isLinearEnabled());
        rotaryRadioButton.
            setSelected(MainApplication.progMgr.ampInUse.features.isMotorRotary());
        linearRadioButton.
            setSelected(MainApplication.progMgr.ampInUse.features.isMotorLinear());

        // The hall combo is refilled on every redraw; its selection is restored from the features'
        // hall type string further down.
        hallTypeOptions = MainApplication.progMgr.ampInUse.features.getGuiHallTypes();
        Utility.setupComboBox(hallTypeComboBox, hallTypeOptions);

        brushlessRadioButton.
            setEnabled(MainApplication.progMgr.ampInUse.features.isAmpBrushlessCapable()
            );
        brushRadioButton.
            setEnabled(MainApplication.progMgr.ampInUse.features.isAmpBrushCapable());
        // The family field is re-derived from the features, so it follows whatever value the
        // features accepted rather than the value last requested.
        m_motorFamily = AmplifierConstants.convertCombinedToLegacyFamily(MainApplication.progMgr.ampInUse.features.getMotorFamily());

        motorEncoderComboBox.setEnabled(MainApplication.progMgr.ampInUse.features.
                                        isMotorEncoderComboBoxEnabled());
        // m_motorEncoder is refreshed here; the brushless callback's switch and the quick setup
        // sequence both read it.
        m_motorEncoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        m_encoderOutput = MainApplication.progMgr.ampInUse.features.getEncoderOutputConfig();

        positionEncoderComboBox.setEnabled(MainApplication.progMgr.ampInUse.features.
                                           isPositionEncoderComboBoxEnabled());
        // Rotary enablement follows the combo's enabled state, but when the amp is
        // position-encoder capable the block below overrides it.
        positionEncoderLinearRadioButton.setEnabled(false);
        positionEncoderRotaryRadioButton.setEnabled(MainApplication.progMgr.ampInUse.
            features.isPositionEncoderComboBoxEnabled());

        // Sequence when capable: if the position encoder combo is disabled, the encoder is forced
        // to 0. The encoder and type are then read back, and rotary is selected for type 0 and
        // linear for type 16. With encoder 0 both type buttons are disabled; otherwise rotary is
        // enabled.
        if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()){
            if(!MainApplication.progMgr.ampInUse.features.
               isPositionEncoderComboBoxEnabled()){
               MainApplication.progMgr.ampInUse.features.setPositionEncoder((short)0);
            }
            m_positionEncoder = MainApplication.progMgr.ampInUse.features.
                getPositionEncoder();
            m_positionEncoderType = MainApplication.progMgr.ampInUse.features.
                getPositionEncoderType();
            positionEncoderComboBox.setSelectedItem(
                MainApplication.progMgr.ampInUse.features.getPositionEncoderString());
            positionEncoderLinearRadioButton.
                setSelected(MainApplication.progMgr.ampInUse.features.
                            getPositionEncoderType() ==
                            16);
            positionEncoderRotaryRadioButton.
                setSelected(MainApplication.progMgr.ampInUse.features.
                            getPositionEncoderType() ==
                            0);
            if(m_positionEncoder == 0){
                positionEncoderLinearRadioButton.setEnabled(false);
                positionEncoderRotaryRadioButton.setEnabled(false);
            }
            else{
                positionEncoderRotaryRadioButton.setEnabled(true);
            }
        }

        hallTypeComboBox.
            setEnabled(MainApplication.progMgr.ampInUse.features.isHallsEnabled());
        sinCommutaionRadioButton.
            setEnabled(MainApplication.progMgr.ampInUse.features.isSinusoidalEnabled());
        trapCommutationRadioButton.
            setEnabled(MainApplication.progMgr.ampInUse.features.isTrapEnabled());
        m_phaseMode = MainApplication.progMgr.ampInUse.features.getPhaseMode();


        // With sin-no-correct capability, the check box's visibility and state come from the
        // features; without it the box is hidden, and it is checked for legacy family 0
        // (brushless) and unchecked otherwise.
        if (MainApplication.progMgr.ampInUse.features.isAmpSinNoCorrectCapable()){
            hallPhaseCorrectionCheckBox.setVisible(MainApplication.progMgr.ampInUse.features.isSinNoCorrectVisible());
            hallPhaseCorrectionCheckBox.setSelected(MainApplication.progMgr.ampInUse.features.isHallPhaseCorrectionOn());
        }
        else{
        	if(m_motorFamily == 0){
        		hallPhaseCorrectionCheckBox.setSelected(true);
        	}
        	else{
        		hallPhaseCorrectionCheckBox.setSelected(false);
        	}
        	hallPhaseCorrectionCheckBox.setVisible(false);
        }
        backEMFVelocityRadioButton.setEnabled(MainApplication.progMgr.ampInUse.
            features.isBackEmfVelocityEnabled());
        hallVelocityRadioButton.setEnabled(MainApplication.progMgr.ampInUse.
            features.isHallVelocityEnabled());
		boolean backEmfSelected = MainApplication.progMgr.ampInUse.features.
            isBackEmfVelocitySelected();
		boolean hallVelSelected = MainApplication.progMgr.ampInUse.features.
            isHallVelocitySelected();
        // When the features report neither velocity source, dummyVelocityRadioButton is selected
        // instead of either visible button; otherwise each visible button mirrors its own flag.
        if((!backEmfSelected) && (!hallVelSelected)){
            dummyVelocityRadioButton.setSelected(true);
        }
        else{
            hallVelocityRadioButton.setSelected(hallVelSelected);
            backEMFVelocityRadioButton.setSelected(backEmfSelected);
        }

        // Selections are applied after all enable states are set, and the combos are selected by
        // the strings the features return.
        brushlessRadioButton.setSelected(MainApplication.progMgr.ampInUse.features.
            isBrushlessSelected());
        brushRadioButton.setSelected(MainApplication.progMgr.ampInUse.features.
            isBrushSelected());
        sinCommutaionRadioButton.setSelected(MainApplication.progMgr.ampInUse.features.
            isSinusoidalSelected());
        trapCommutationRadioButton.setSelected(MainApplication.progMgr.ampInUse.
            features.isTrapSelected());
        brakeCheckBox.setSelected(MainApplication.progMgr.ampInUse.features.
            isBrakeSelected());

        motorEncoderComboBox.setSelectedItem(
            MainApplication.progMgr.ampInUse.features.getMotorEncoderString());
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
            positionEncoderComboBox.setSelectedItem(
                MainApplication.progMgr.ampInUse.features.getPositionEncoderString());
        }
        hallTypeComboBox.setSelectedItem(
            MainApplication.progMgr.ampInUse.features.getHallTypeString());

        // The operating-mode list is rebuilt only when its length differs from the combo's item
        // count, so a list of the same length with different entries is not reloaded.
        operatingModeText = MainApplication.progMgr.ampInUse.features.getGuiOperatingModes();
        if (operatingModeText.length != operatingModeComboBox.getItemCount()) {
            velCommandOptions = MainApplication.progMgr.ampInUse.features.
                getGuiVelLoopInputs();
            currCommandOptions = MainApplication.progMgr.ampInUse.features.
                getGuiCurrLoopInputs();
            posCommandOptions = MainApplication.progMgr.ampInUse.features.
                getGuiPositionLoopInputs();

            Utility.setupComboBox(operatingModeComboBox,
                                  operatingModeText);
            operatingModeComboBox.setSelectedItem(m_operatingMode);
            // A single "Position" mode loads the position inputs, relabels the command field and
            // calls desiredStateChanged. A single "Velocity" mode loads the velocity inputs. Any
            // other list, for example two entries such as "Current" and "Velocity", loads the
            // current-loop inputs; both of these last cases call operatingModesChanged.
            if (operatingModeText.length == 1 &&
                operatingModeText[0].compareToIgnoreCase("Position") == 0) {
                Utility.setupComboBox(commandComboBox, posCommandOptions);
                commandOptionLabel.setText("Position Loop Input:");
                desiredStateChanged();
            }
            else if (operatingModeText.length == 1 &&
                     operatingModeText[0].compareToIgnoreCase("Velocity") == 0) {
                Utility.setupComboBox(commandComboBox, velCommandOptions);
                operatingModesChanged();
            }
            else {
                Utility.setupComboBox(commandComboBox, currCommandOptions);
                operatingModesChanged();
            }
        }

        // The encoder output controls are updated last, while events are still inhibited.
        updateEncoderOutputGUI();

        m_inhibitGuiEvents = false;
    }

    /**
     * Set motor family
     * @param motorFamily
     */
    protected void updateMotorFamily(String motorFamily){
        // The string holds the legacy family; a non-numeric value throws NumberFormatException
        // before the features are changed.
        m_motorFamily = Short.parseShort(motorFamily);
        MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_motorFamily));
        updateGuiFromFeatures();
    }

    /**
     * Sets the phase mode for the amp
     * @param commutationMode
     */
    protected void updateCommutationMode(String commutationMode){
        m_phaseMode = Short.parseShort(commutationMode);
        MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
        updateGuiFromFeatures();
    }

    /**
     * Controls position encoder and type of position encoder
     * @param encoderAndType the encoder in bits 0-1 and the type (0 or 16) in bit 4
     */
    protected void updatePositionEncoderAndType(String encoderAndType){
        // The string is parsed for each mask: bits 0 to 1 give encoder 0 to 3 and bit 4 gives type
        // 0 or 16; for example "19" yields encoder 3 and type 16, and "2" yields encoder 2 and
        // type 0.
        m_positionEncoder = (short) (Short.parseShort(encoderAndType) & 3);
        m_positionEncoderType = (short) (Short.parseShort(encoderAndType) & 0x10);
        MainApplication.progMgr.ampInUse.features.setPositionEncoder(m_positionEncoder);
        MainApplication.progMgr.ampInUse.features.setPositionEncoderType(
            m_positionEncoderType);
        updateGuiFromFeatures();
    }

    /**
     * Sets the position encoder
     * @param encoderType
     */
    protected void updatePositionEncoderType(String encoderType){
        // Only the encoder is changed; m_positionEncoderType and the type held by the features
        // stay as they were.
        m_positionEncoder = Short.parseShort(encoderType);
        MainApplication.progMgr.ampInUse.features.setPositionEncoder(m_positionEncoder);
        updateGuiFromFeatures();
    }

    /**
     * Sets the hall type
     * @param hallType
     */
    protected void updateHallType(String hallType){
        // The parsed value is turned back into a decimal string for setHallTypeFromGui, so "02" is
        // passed on as "2".
        m_hallType = Short.parseShort(hallType);
        MainApplication.progMgr.ampInUse.features.setHallTypeFromGui(Short.toString(
            m_hallType));
        updateGuiFromFeatures();
    }

    /**
     * Override of the update desired state method
     * @param state short
     */
    protected void updateDesiredState(short state){

        // A state of 0x0000 counts as unset and is replaced by the default; any other state has
        // its operating mode and command source strings derived from it.
        m_desiredState = state;

        if (m_desiredState == 0x0000) {
            setupDefaultDesiredState();
        }
        else {
           m_operatingMode = AmplifierConstants.getOpModeFromDesiredState(
               m_desiredState);
           m_commandType = AmplifierConstants.
               getCmdSourceFromDesiredState(m_desiredState);
       }

        // The brake option is disabled whenever the state is a current-mode state.
        brakeCheckBox.setEnabled(!AmplifierConstants.isDesiredStateCurrent(m_desiredState));

        setupCommandControls();

        // The combos are reselected with events inhibited so that setting them does not run their
        // callbacks and change the state again.
        m_inhibitGuiEvents = true;
        operatingModeComboBox.setSelectedItem(m_operatingMode);
        commandComboBox.setSelectedItem(m_commandType);
        m_inhibitGuiEvents = false;
    }

    // if desired state is set to 0x0000 set it to current, PWM
    private void setupDefaultDesiredState(){
        // An unset state becomes 0x0003, paired with the "Current" and "PWM Command" strings that
        // the combos are set to below.
        m_operatingMode = "Current";
        m_commandType = "PWM Command";
        m_desiredState = 0x0003;

        m_inhibitGuiEvents = true;
        commandComboBox.setSelectedItem(m_commandType);
        operatingModeComboBox.setSelectedItem(m_operatingMode);
        m_inhibitGuiEvents = false;
    }
    /**
    * Sets the setup parameters back to their previous values.
    */
    protected void restoreOriginalValues(){

        // The position encoder and its type are restored only under the same capability check that
        // show used when saving them.
        if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()){
            MainApplication.progMgr.ampInUse.features.setPositionEncoder(
                m_savedPositionEncoder);
            MainApplication.progMgr.ampInUse.features.setPositionEncoderType(
                m_savedPositionEncoderType);
        }

        // The hall type is restored from the saved numeric value through setHallType, not through
        // the GUI-string setter used by the callbacks.
        MainApplication.progMgr.ampInUse.features.setHallType(m_savedHallType);
        MainApplication.progMgr.ampInUse.features.
            setDesiredStateForVloopAccDec(m_savedDesiredState);
        // The subclass values are restored before the superclass restores the rest.
        super.restoreOriginalValues();
    }

    /**
    * Compares the changes made by the basic setup to the original objects
    * saved when the form was opened.
    * @return boolean true if any basic setup items changed.
    */
    protected boolean isBasicSetupChanged() {

        // The change mask is cleared first and then built by OR: 0x20 for the hall type, 0x80 for
        // the position encoder and 0x100 for the encoder type. For example, changing the hall type
        // and encoder type gives 0x120. The superclass call then produces the result with these
        // bits already set.
        m_basicSetupChanges = 0;

        // hall type changed
        if (m_savedHallType != m_hallType) {
            m_basicSetupChanges |= 0x20;
        }
        // position encoder changed
        if (m_savedPositionEncoder != m_positionEncoder) {
            m_basicSetupChanges |= 0x80;
        }
        // position encoder type changed
        if (m_savedPositionEncoderType !=  m_positionEncoderType) {
            m_basicSetupChanges |= 0x100;
        }
        return super.isBasicSetupChanged();
    }

    /**
    * Save basic setup settings.
    */
    protected void okButton_actionPerformed() {
        super.okButton_actionPerformed();
    }

    /**
     * Resets the unit dependent parameters when the amp uses estimated
     * velocity and the motor type is unchanged.
     */
    private void updateEstimatedVelocitySettings(){

        // The local value of parameter 135 is parsed as a short; unit-dependent parameters are
        // reset only when the amp uses estimated velocity, the value is not 1 and the motor type
        // equals the saved one. For example, a value of 0 with an unchanged type resets them,
        // while 1 does nothing.
        short AmpType = Short.parseShort(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue(
                                             (short) 135,
                                             (short) 0));
        if(MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity()){
            if(AmpType != 1){
                if(m_savedMotorType == m_motorType){
                    resetUnitDependentParams();
                }
            }
        }
    }

    /**
    * Local callback for the GUI command used to set the position encoder.
    */
    protected void positionEncoderComboBox_actionPerformed() {

        if (m_inhibitGuiEvents) {
            return;
        }

        // A duplicate choice is not written; the redraw puts the combo back to the encoder the
        // features still hold.
        if ((MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) &&
            (isDuplicateEncoderChoice())) {
            updateGuiFromFeatures(); // Setback to original setting
            return;
        }

        // The selected string is converted to an encoder code by the features before it is stored.
        MainApplication.progMgr.ampInUse.features.setPositionEncoder(MainApplication.progMgr.ampInUse.features.
            convertGuiPositionEncoderString((String) positionEncoderComboBox.getSelectedItem()));
        // The operating mode and command selections are captured before the redraw, which may
        // rebuild those combos, and reselected afterwards; if reselection throws, both combos fall
        // back to their first item.
        String opMode = (String) operatingModeComboBox.getSelectedItem();
        String command = (String) commandComboBox.getSelectedItem();
        updateGuiFromFeatures();
        try {
            operatingModeComboBox.setSelectedItem(opMode);
            commandComboBox.setSelectedItem(command);
        }
        catch (Exception e) {
            operatingModeComboBox.setSelectedIndex(0);
            commandComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Local callback for the linear position encoder type radio button.
     */
    protected void positionEncoderLinearRadioButton_actionPerformed() {
        if (m_inhibitGuiEvents) {
            return;
        }
        // Type 16 is linear and 0 is rotary, matching the tests in updateGuiFromFeatures; unlike
        // most callbacks, these two do not redraw the screen.
        m_positionEncoderType = 16;
        MainApplication.progMgr.ampInUse.features.
            setPositionEncoderType(m_positionEncoderType);
    }

    /**
     * Local callback for the rotary position encoder type radio button.
     */
    protected void positionEncoderRotaryRadioButton_actionPerformed() {
        if (m_inhibitGuiEvents) {
            return;
        }
    	m_positionEncoderType = 0;
        MainApplication.progMgr.ampInUse.features.
            setPositionEncoderType(m_positionEncoderType);
    }

    /**
     * Performs one-click setup sequence.
     */
    protected void quickSetupButton_actionPerformed(){
        // The working desired state is cleared to 0x0000 first, and the current family, rotary
        // choice, hall index and encoder indices are kept so a cancelled wizard can put them back.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0x0000);

        boolean isBrushless = brushlessRadioButton.isSelected();
        boolean isRotary = rotaryRadioButton.isSelected();
        int selectedHall = hallTypeComboBox.getSelectedIndex();
        int motorEnc = motorEncoderComboBox.getSelectedIndex();
        int posEnc = positionEncoderComboBox.getSelectedIndex();

        // Each setSelected is followed by a direct call to the matching callback, which applies
        // the change to the features.
        brushlessRadioButton.setSelected(true);
        brushlessRadioButton_actionPerformed();
        // Selects entry 2 of MotorHallTypeStrings and runs its callback, which also refreshes the
        // motor type and motor encoder fields written just below.
        hallTypeComboBox.setSelectedItem(AmplifierConstants.
                                         MotorHallTypeStrings[2]);
        hallTypeComboBox_actionPerformed();
        MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_motorFamily));
        MainApplication.progMgr.ampInUse.features.setMotorType(m_motorType);
        MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_motorEncoder);
        String item = (String) commandComboBox.getSelectedItem();
        // A "UV PWM Command" selection is replaced by the first command item before the amp is
        // updated.
        if (item.compareToIgnoreCase("UV PWM Command") == 0) {
            commandComboBox.setSelectedIndex(0);
        }
        updateAmp(false);

        //Launch the servo tube wizard.
        MotorServoTubeWizard motorServoTubeWizard = new MotorServoTubeWizard(
            mainFrame);
        // The wizard is centred relative to this dialog's size and location before it is shown.
        motorServoTubeWizard.setLocation(Utility.getCenterScreenLoc(
            this.getSize(), motorServoTubeWizard.getSize(),
            this.getLocation()));
        motorServoTubeWizard.show();

        // On cancel, the saved family and rotary choice are reapplied through their callbacks, the
        // three combos are reset by the saved indices, and the amp is updated again; otherwise the
        // setup is completed.
        if(motorServoTubeWizard.getIsCanceled()){
            if (isBrushless) {
                brushlessRadioButton.setSelected(true);
                brushlessRadioButton_actionPerformed();
            }
            else {
                brushRadioButton.setSelected(true);
                brushRadioButton_actionPerformed();
            }
            hallTypeComboBox.setSelectedIndex(selectedHall);
            motorEncoderComboBox.setSelectedIndex(motorEnc);
            if (isRotary) {
                rotaryRadioButton.setSelected(true);
                rotaryRadioButton_actionPerformed();
            }
            else {
                linearRadioButton.setSelected(true);
                linearRadioButton_actionPerformed();
            }
            positionEncoderComboBox.setSelectedIndex(posEnc);
            updateAmp(false);
        }
        else{
            servoTubeOk();
        }
    }

    /**
     * Completes setup for servo tube
     */
    private void servoTubeOk(){
        //Checks which items have been changed on the basic setup screen.
        isBasicSetupChanged();
        // isBasicSetupChanged is called for its effect on m_basicSetupChanges; its return value is
        // not used. Then the main frame is told that the motor or encoder type changed, and its
        // data-dependent screens are rebuilt.
        mainFrame.motorOrEncoderTypeChanged();

        mainFrame.initDataDependentScreens();

        // Writes host config word index 2 with value 149 and sets the frame's host config state to
        // 2.
        writeHostConfigWord(
                (short) 0,
                (short) 2,
                (short) 149);

        mainFrame.setHostConfigState(
         (short) 2);
        // Stepper mode follows the current desired state, and the status bar is refreshed after
        // it.
        MainApplication.progMgr.ampInUse.features.setStepperMode(AmplifierConstants.
            isDesiredStateStepperMode(m_desiredState));

        mainFrame.operatingModeStatusBarSetUp();

        // The task is queued only for a real amp; the dialog is disposed in either case.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            mainFrame.addTask(1);
        }
        this.dispose();
    }

    /**
     * Back emf velocity selected
     * @param e ActionEvent
     */
    void backEMFVelocityRadioButton_actionPerformed(ActionEvent e) {

        if (m_inhibitGuiEvents) {
            return;
        }
        // Motor encoder 1 is chosen for back-EMF velocity and 6 for hall velocity; these are the
        // codes the brushless callback maps to trapezoidal commutation.
        m_motorEncoder = 1;
        MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_motorEncoder);
        updateGuiFromFeatures();
    }

    /**
     * Hall velocity selected
     * @param e ActionEvent
     */
    void hallVelocityRadioButton_actionPerformed(ActionEvent e) {

        if (m_inhibitGuiEvents) {
            return;
        }
        m_motorEncoder = 6;
        MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_motorEncoder);
        updateGuiFromFeatures();
    }

}
