/*
 * Builds the Swing dialog that configures the amplifier's seven digital inputs and six digital
 * outputs, on top of the shared DigitalIO logic it extends. The constructor lays out the form. It
 * then calls init(), which gives DigitalIO the panel arrays and the input and output index tables;
 * parameter values reach the form through the updateGUI override. On top of the base behaviour it
 * handles an optional analog motor temperature sensor on IN5. When the IN5 function is 8 or 9, the
 * limit (parameter 315) is editable and a Swing Timer polls parameter 314 for the voltage shown;
 * otherwise the limit is forced to "0" and polling stops. On its first show it also restores the
 * IN6 default once, and it raises m_inhibitGuiEvents around bulk changes so listeners ignore
 * programmatic updates.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.util.AmplifierConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

/** 
 * This class implements the digital IO configuration panel.
 */
public class IO_AEV extends DigitalIO implements ActionListener {
    /** Index of the input tab **/
    private static final int INPUTS_TAB = 0;
    /** Index of temperature sensor input **/
    private static final int IN5_INDEX = 4;
    /**
     * Zero-based index of IN6 in m_inputPanels and m_localInputValues, used by the one-time IN6
     * correction in show().
     */
    private static final int IN6_INDEX = 5;
    /**
     * Raw IN6 parameter value that show() compares against; the IN6 default is restored only when
     * parameter 125 holds exactly this value.
     */
    private static final short IN6_DEFAULT_INCREMENTAL_ENCODER = 28;
    /** Analog input update rate in ms. */
    private final static int ANALOG_TIMER_RATE = 200;
    /**
     * Limit text sent to parameter 315 whenever IN5 is not configured as the temperature sensor.
     */
    private static final String DEFAULT_MOTOR_TEMPERTURE_LIMIT = "0";
    /**
     * One-shot guard so the IN6 check in show() runs on the first show only, not on every later
     * show.
     */
    private boolean in6corrected;
    /** true IN5 can be used as analog motor temperature sensor input. */
    private final boolean analogTempSensorAvailableOnIN5;
    /**
     * Limit currently displayed in limitTextField; handleMotorLimitChanged compares the typed text
     * against it to decide whether anything changed.
     */
    private String motorTempLimit;
    /**
     * User limit to restore when IN5 is switched back to a sensor function; it stays null until
     * the first read of parameter 315 or the first accepted edit.
     */
    private String savedMotorTempLimit = null;
    /**
     * Stays null unless the constructor creates it, so every start or stop call checks for null
     * first.
     */
    private Timer analogIoTimer = null;
    private javax.swing.JLabel actualVoltageLabel;
    private javax.swing.JLabel actualVoltageUnitsLabel;
    private javax.swing.JLabel actualVoltageValueLabel;
    private javax.swing.JLabel canId1Label1;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton defaultsButton;
    private com.peltetro.iopanel.InputMultiPanel inputPanel1;
    private com.peltetro.iopanel.InputMultiPanel inputPanel2;
    private com.peltetro.iopanel.InputMultiPanel inputPanel3;
    private com.peltetro.iopanel.InputMultiPanel inputPanel4;
    private com.peltetro.iopanel.InputMultiPanel inputPanel5;
    private com.peltetro.iopanel.InputMultiPanel inputPanel6;
    private com.peltetro.iopanel.InputMultiPanel inputPanel7;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel limitLabel;
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    private javax.swing.JTextField limitTextField;
    private javax.swing.JLabel limitUnitsLabel;
    /** Motor temperature sensor panel	 */
    private javax.swing.JPanel motorTempPanel;
    private javax.swing.JTabbedPane myTabbedPane;
    private com.peltetro.iopanel.OutputPanel outputPanel1;
    private com.peltetro.iopanel.OutputPanel outputPanel2;
    private com.peltetro.iopanel.OutputPanel outputPanel3;
    private com.peltetro.iopanel.OutputPanel outputPanel4;
    private com.peltetro.iopanel.OutputPanel outputPanel5;
    private com.peltetro.iopanel.OutputPanel outputPanel6;
    private javax.swing.JCheckBox sliCheckBox;

    /**
     * Runs on the Swing event thread on each timer tick, every 200 ms.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Allows only one outstanding read of parameter 314: the flag is cleared here and set
        // again only when updateGUI receives the 314 reply, so ticks that arrive before that reply
        // are skipped. If a reply never comes, polling stalls until startAnalogTimer runs again.
        if (okToSendTimerCmd) {
            okToSendTimerCmd = false;
            getParamFromAmp((short) 314, (short) 0);
        }
    }
    
    /** 
     * Creates new form
     */
    public IO_AEV() {
        // The components must exist before init() puts them into m_inputPanels and m_outputPanels;
        // otherwise those arrays would hold nulls.
        initComponents();
        // Gives DigitalIO this form's hold-position check box, before init() runs.
        holdPositionCheckBox = limitSwHoldCheckBox;
        Amplifier amp = MainApplication.progMgr.ampInUse;
        analogTempSensorAvailableOnIN5 = false;
        init();
        // Hands the tabbed pane to DigitalIO after the form is built, so the base class works with
        // this dialog's own tabs.
        tabbedPane = myTabbedPane;
        in6corrected = false;
        // The polling timer is created only for a real amplifier, with the IN5 sensor available
        // and a screen updater present; in every other case analogIoTimer stays null and the start
        // and stop methods do nothing.
        if (!amp.isAmpVirtual() && analogTempSensorAvailableOnIN5 &&
            MainApplication.progMgr.isScreenUpdaterAvailable())  {
            analogIoTimer = new Timer(ANALOG_TIMER_RATE, this);
        }
    }
    
    /** Start sending periodic commands. */
    protected void startAnalogTimer() {
        // The isRunning check keeps repeated calls, such as one per tab switch, from restarting
        // the timer. Resetting okToSendTimerCmd before the timer starts lets the first tick send a
        // request even if an earlier reply was lost.
        if ((analogIoTimer != null) && !analogIoTimer.isRunning()) {
            okToSendTimerCmd = true;
            analogIoTimer.start();
        }
    }
    
    /** Stop sending periodic commands. */
    protected void stopAnalogTimer() {
        // Stopping does not reset okToSendTimerCmd; startAnalogTimer sets it again.
        if ((analogIoTimer != null) && analogIoTimer.isRunning()) {
            analogIoTimer.stop();
        }
    }
    
    /**
     * Stops polling before the window is torn down, so no tick requests parameter 314 for a form
     * that is closing.
     */
    @Override
        public void dispose() {
        stopAnalogTimer();
        super.dispose();
    }
    
    /**
     * Left empty: none of this form's components show pull-up settings, so
     * defaultButton_actionPerformed's call to it has no visible effect here.
     */
    @Override
        protected void updatePullups(String newValue) {
    }
    
    /**
     * Declared final because the constructor calls it; a subclass override would otherwise run
     * before that subclass's own fields were initialised.
     */
    @Override
        protected final void init() {
        m_maxNumBitInputs = 11;
        // IN3 (index 2) is the pulse input and IN4 (index 3) the direction input;
        // configurePWMdirectionComboBoxes uses the same two panels.
        m_pulseInputIndex = new int[] {2};
        m_dirInputIndex = new int[] {3};
        // One options slot per axis, with the inner arrays left null here.
        m_dirOptions = new String[axisCount][];
        m_pulseOptions = new String[axisCount][];
        m_sliInputIndex = new int[] {6};
        m_sliOutputIndex = new int[] {3,4,5};
        // Array position matches the input number minus one, so m_inputPanels[5] is IN6, as
        // IN6_INDEX expects.
        m_inputPanels = new IOBasePanel[] { inputPanel1, inputPanel2, inputPanel3,
                                            inputPanel4, inputPanel5, inputPanel6, inputPanel7 };
        m_outputPanels = new IOBasePanel[] { outputPanel1, outputPanel2, outputPanel3,
                                             outputPanel4, outputPanel5, outputPanel6 };
    }
    
    @Override
        public void show() {
        // The base show() runs first, so any local input values it sets up are in place before IN6
        // is read below.
        super.show();
        if (!in6corrected) {
            Amplifier amp = MainApplication.progMgr.ampInUse;
            // Restore the IN6 default when it holds the incremental encoder setting but the motor encoder is not incremental.
            short in6Value = Short.parseShort(amp.getParameterLocalValue((short) 125, (short) 0));
            if (!AmplifierConstants.isIncrementalMotorEncoder(amp.features.getMotorEncoder()) &&
                (in6Value == IN6_DEFAULT_INCREMENTAL_ENCODER)) {
                short in6DefaultValue =
                    Short.parseShort(amp.getParameterDefaultValue((short) 125, (short) 0));
                // Basic and high-speed inputs use different firmware option tables, so the index
                // must be looked up in the table that matches IN6's type.
                short[] cfgOptions = isBasicInput(IN6_INDEX) ? firmwareBasicInputValues : firmwareHighSpeedInputValues;
                // Only the low byte picks the function option; for example, a default of 0x0105
                // looks up option 5.
                int index = getInputCfgIndex(cfgOptions, in6DefaultValue & 0xFF);
                m_inputPanels[5].setConfigSelection(index);
                // The full default value, high byte included, becomes the local IN6 value, so
                // later writes send the default rather than the encoder setting.
                m_localInputValues[IN6_INDEX] = in6DefaultValue;
            }
            in6corrected = true;
        } //if (!in6corrected)
        // Shows or hides the sensor group on each show, then syncs the limit field and the polling
        // with IN5's current function.
        motorTempPanel.setVisible(analogTempSensorAvailableOnIN5);
        updateMotorTemperaturePanel();
    }
    
    // Update the Motor Temperature Limit. 
    private void updateMotorTempLimit(String limit) {
        // Only the displayed value changes here; the callers decide whether it is also sent to the
        // amplifier.
        motorTempLimit = limit;
        limitTextField.setText(motorTempLimit);
    }
    
    private void updateMotorTemperaturePanel() {
        // Without the IN5 sensor, the limit field, polling and parameter 315 are all left alone.
        if (!analogTempSensorAvailableOnIN5) return;
        // The function is the low byte of the IN5 value: for example, 0x0208 gives 8 and enables
        // the limit, while 0x0203 gives 3 and disables it.
        short function = (short) (m_localInputValues[IN5_INDEX] & 0xFF);
        if ((function != 8) && (function != 9)) {
            // Off-sensor path: the limit shows "0", the field is locked, polling stops and the
            // voltage label is blanked. The "0" is then written to parameter 315;
            // savedMotorTempLimit is not touched, so the user's value can come back later.
            updateMotorTempLimit(DEFAULT_MOTOR_TEMPERTURE_LIMIT);
            limitTextField.setEnabled(false);
            stopAnalogTimer();
            actualVoltageValueLabel.setText(" ");
            sendParameter((short) 315,
                                  motorTempLimit, (short) 0);
        } else {
            limitTextField.setEnabled(true);
            // Restores the saved user limit only when it differs from what is shown. For example,
            // saved "1500" and shown "0" sends "1500" to parameter 315, and a repeat call sends
            // nothing.
            if ((savedMotorTempLimit != null) && !savedMotorTempLimit.equals(motorTempLimit)) {
                updateMotorTempLimit(savedMotorTempLimit);
                sendParameter((short) 315,
                                      motorTempLimit, (short) 0);
            }
            // Polling runs only while IN5 is a sensor function; startAnalogTimer itself ignores a
            // missing or already running timer.
            startAnalogTimer();
        }
    }
    
    @Override
        protected void updateGUI(short paramId, String newValue) {
        switch (paramId) {
            // A reply to parameter 168 rebuilds the pulse and direction choices for axis 0, which
            // may switch IN3 and IN4 to the fixed tertiary-encoder setup.
            case 168:
                configurePWMdirectionComboBoxes(0);
                break;
            case 314:
                // Reply to the poll: the raw text is shown as the actual voltage, and the next
                // timer tick may send the next request.
                actualVoltageValueLabel.setText(newValue);
                okToSendTimerCmd = true;
                break;
            case 315:
                // Every read of 315 refreshes the display, but only the first one seeds
                // savedMotorTempLimit.
                updateMotorTempLimit(newValue);
                /* Save the first limit read as current value (even when the sensor input
                 * is disabled).
                 */
                if (savedMotorTempLimit == null)
                    savedMotorTempLimit = newValue;
                break;
            case 346:
                // parseInt throws on a non-numeric reply, in which case the SLI box is not
                // updated.
                m_ioOptions = Integer.parseInt(newValue);
                sliCheckBox.setSelected(updateSLI(newValue));
                break;
            default:
                // Any other parameter is handled by DigitalIO.
                super.updateGUI(paramId, newValue);
                break;
        }
        
    }
    
    @Override
        protected void configurePWMdirectionComboBoxes(int axis) {
        //With a tertiary encoder, inputs 3 and 4 are fixed to the A and B configurations.
        if (tertiaryEncoder[axis]) {
            // Panels 2 and 3 are IN3 and IN4. Their option lists are replaced, and config and
            // debounce are locked, so the user cannot change inputs that the tertiary encoder
            // needs.
            m_inputPanels[2].setConfigList(inputA);
            m_inputPanels[3].setConfigList(inputB);
            m_inputPanels[2].setConfigEnabled(false);
            m_inputPanels[3].setConfigEnabled(false);
            m_inputPanels[2].setDebounceEnabled(false);
            m_inputPanels[3].setDebounceEnabled(false);
        } else {
            // Without a tertiary encoder the base class decides the pulse and direction options.
            super.configurePWMdirectionComboBoxes(axis);
        }
    }
    
    @Override
        protected void readAllParameters() {
        // The base reads run first; the limit request is added after them, and its reply arrives
        // through updateGUI case 315.
        super.readAllParameters();
        getParamFromAmp((short) 315, (short) 0);
    }

    /**
     * Wakes the read in DigitalIO.readAllParameters, which waits on this screen until the reply to
     * parameter 175 calls this method.
     */
    @Override
    protected synchronized void checkForLimitSwHold() {
        try {
            notifyAll();
        }
        catch (Exception e) {}
    }
    
    @Override
        protected void inputConfigChanged(int inputNumber, String data) {
        super.inputConfigChanged(inputNumber, data);
        // Changes made while events are inhibited, such as during a defaults reset, skip this
        // refresh; defaultButton_actionPerformed refreshes the panel itself at the end.
        if (!m_inhibitGuiEvents && (inputNumber == IN5_INDEX)) {
            /* The function of IN5 can also be set to Motor Temperature Sensor
             * (if it is present) and has to be rendered according to this setting.
             * Also, this parameter should be saved if the function was changed.
             */
            updateMotorTemperaturePanel();
        }
    }
    
    @Override
        protected void transferDebounceFocus(int inputNumber) {
        // Searches forward from the current input and wraps at the end. With 7 panels, leaving
        // input 6 checks 0, 1, 2 and so on. The input it started from is checked last, so it keeps
        // focus only if no other panel has debounce enabled; if none is enabled, focus is not
        // moved.
        int next = inputNumber;
        do {
            next++;
            next %= m_inputPanels.length;
            if (m_inputPanels[next].isDebounceEnabled()) {
                m_inputPanels[next].setDebounceFocus();
                return;
            }
        } while (next != inputNumber);
    }
    
    @Override
        protected void defaultButton_actionPerformed() {
        // Suppresses listener reactions while the base reset and the steps below change the
        // controls.
        m_inhibitGuiEvents = true;
        super.defaultButton_actionPerformed();
        // Re-applies the axis 0 tertiary-encoder rule, because the base reset may have restored
        // editable lists on IN3 and IN4.
        configurePWMdirectionComboBoxes(0);
        limitSwHoldCheckBox.setSelected(false);
        // Bit value 4 of the amp options is cleared together with unchecking the hold box, so the
        // local options match the unchecked state before the hold handler runs.
        m_ampOptions &= ~4;
        holdPositionCheckBox_actionPerformed(false);
        short defaultPullups =
            MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
        sendParameter((short) 165, Short.toString(defaultPullups), (short) 0);
        updatePullups(Short.toString(defaultPullups));
        // Runs while events are still inhibited, so the sensor panel reflects the IN5 function
        // restored by the reset.
        updateMotorTemperaturePanel();
        m_inhibitGuiEvents = false;
    }
    
    @Override
        protected void setCanIdLabelsVisible(boolean visible) {
        // Blank padding instead of an empty string keeps the label's width, so the header row does
        // not shift when the ID column is hidden.
        canId1Label1.setText(visible ? "CAN Node ID" : "                   ");
    }
    
    /**
     * Returns true when the text is unchanged, when events are inhibited, or when the new value is
     * accepted and sent. It returns false when the value is rejected, which lets the focus-lost
     * handler keep the user in the field.
     */
    private boolean handleMotorLimitChanged() {
        String userValue = limitTextField.getText();
        if (!m_inhibitGuiEvents && !userValue.equals(motorTempLimit)) {
            // Set before the warning dialog can open, so the focus change that the dialog causes
            // does not run this check again.
            m_inhibitGuiEvents = true;
            Amplifier amp = MainApplication.progMgr.ampInUse;
            // The allowed range comes from the amplifier's limits for parameter 315; a non-numeric
            // limit there would make parseShort throw.
            short minVal = Short.parseShort(amp.getParameterMinValue((short) 315, (short) 0));
            short maxVal = Short.parseShort(amp.getParameterMaxValue((short) 315, (short) 0));
            boolean result;
            try {
                // Anything that is not a short counts as invalid, including text outside the short
                // range such as "40000". For example, with limits 0 and 5000, "6000" fails and
                // "2500" passes.
                short limit = Short.parseShort(userValue);
                result = (limit >= minVal) && (limit <= maxVal);
            } catch (NumberFormatException ex) {
                result = false;
            }
            if (result) {
                // The send can still fail; only a successful send updates both the displayed and
                // the saved limit.
                result = handleTextFieldChange((short) 315,
                                               userValue, motorTempLimit,
                                               (short) 0, limitTextField);
                if (result) {
                    motorTempLimit = userValue;
                    // A value the user accepted becomes the one restored when IN5 later returns to
                    // a sensor function.
                    savedMotorTempLimit = motorTempLimit;
                }
            } else {
                CmeMsgBox.displayWarningDialog(String.format("Integer values in range %s - %s only.", minVal, maxVal), 
                                               "Parameter Error");
                // The field goes back to the last good value, so a rejected entry never remains on
                // screen.
                limitTextField.setText(motorTempLimit);
            }
            // Events are allowed again on the accepted path as well as the rejected one.
            m_inhibitGuiEvents = false;
            return result;
        } else {
            return true;
        }
    }
    
    /** 
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        myTabbedPane = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        canId1Label1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        inputPanel1 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel2 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel3 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel4 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel5 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel6 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel7 = new com.peltetro.iopanel.InputMultiPanel();
        motorTempPanel = new javax.swing.JPanel();
        limitLabel = new javax.swing.JLabel();
        limitTextField = new javax.swing.JTextField();
        limitUnitsLabel = new javax.swing.JLabel();
        actualVoltageLabel = new javax.swing.JLabel();
        actualVoltageValueLabel = new javax.swing.JLabel();
        actualVoltageUnitsLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        outputPanel1 = new com.peltetro.iopanel.OutputPanel();
        outputPanel2 = new com.peltetro.iopanel.OutputPanel();
        outputPanel3 = new com.peltetro.iopanel.OutputPanel();
        outputPanel4 = new com.peltetro.iopanel.OutputPanel();
        outputPanel5 = new com.peltetro.iopanel.OutputPanel();
        outputPanel6 = new com.peltetro.iopanel.OutputPanel();
        limitSwHoldCheckBox = new javax.swing.JCheckBox();
        sliCheckBox = new javax.swing.JCheckBox();
        defaultsButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();

        // Disposing on close runs this class's dispose(), which stops the polling timer first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every tab change goes to myTabbedPaneStateChanged, which starts or stops the voltage
        // polling.
        myTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                    myTabbedPaneStateChanged(evt);
                }
            });

        jLabel5.setText("State");

        canId1Label1.setText("CAN Node ID");

        jLabel6.setText("Data");

        jLabel7.setText("Debounce");

        jLabel8.setText("Axis");

        // Titled group holding the limit field and the live voltage display; show() hides it when
        // the IN5 sensor is unavailable.
        motorTempPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Analog Motor Temperature Sensor", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)));
        motorTempPanel.setMaximumSize(new java.awt.Dimension(367, 113));
        motorTempPanel.setMinimumSize(new java.awt.Dimension(367, 113));
        limitLabel.setDisplayedMnemonic('l');
        limitLabel.setText("Limit:");

        limitTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Starts at "0" until parameter 315 is read.
        limitTextField.setText("0");
        // Leaving the field validates the entry, and an invalid value pulls focus back into it.
        limitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent evt) {
                    limitTextFieldFocusLost(evt);
                }
            });
        // Pressing Enter validates too, and moves focus on only when the value is accepted.
        limitTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    limitTextFieldActionPerformed(evt);
                }
            });

        limitUnitsLabel.setText("mV");

        actualVoltageLabel.setText("Actual Voltage:");

        // A background colour shows only on an opaque label, which is why setOpaque(true) follows
        // below.
        actualVoltageValueLabel.setBackground(java.awt.Color.lightGray);
        actualVoltageValueLabel.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // A single space instead of empty text keeps the label's height, so the layout does not
        // collapse when there is no reading.
        actualVoltageValueLabel.setText(" ");
        actualVoltageValueLabel.setFocusable(false);
        actualVoltageValueLabel.setOpaque(true);
        actualVoltageUnitsLabel.setText("mV");

        GroupLayout motorTempPanelLayout = new GroupLayout(motorTempPanel);
        motorTempPanel.setLayout(motorTempPanelLayout);
        motorTempPanelLayout.setHorizontalGroup(
                                                motorTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(motorTempPanelLayout.createSequentialGroup()
                                                     .addGap(45, 45, 45)
                                                     .addGroup(motorTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                          .addComponent(actualVoltageLabel)
                                                          .addComponent(limitLabel))
                                                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                     .addGroup(motorTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                          .addComponent(limitTextField)
                                                          .addComponent(actualVoltageValueLabel, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                                                     .addGap(28, 28, 28)
                                                     .addGroup(motorTempPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                          .addComponent(limitUnitsLabel)
                                                          .addComponent(actualVoltageUnitsLabel))
                                                     .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                );
        motorTempPanelLayout.setVerticalGroup(
                                              motorTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                              .addGroup(motorTempPanelLayout.createSequentialGroup()
                                                   .addContainerGap()
                                                   .addGroup(motorTempPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(limitLabel)
                                                        .addComponent(limitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(limitUnitsLabel))
                                                   .addGap(27, 27, 27)
                                                   .addGroup(motorTempPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(actualVoltageLabel)
                                                        .addComponent(actualVoltageValueLabel)
                                                        .addComponent(actualVoltageUnitsLabel))
                                                   .addContainerGap(19, Short.MAX_VALUE))
                                              );
        // In a parallel group the order of the components does not decide their placement; the
        // vertical group below sets the top-to-bottom order IN1 to IN7.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                                         jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                         .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                              .addContainerGap(434, Short.MAX_VALUE)
                                              .addComponent(jLabel6)
                                              .addGap(37, 37, 37)
                                              .addComponent(jLabel8)
                                              .addGap(48, 48, 48)
                                              .addComponent(jLabel7)
                                              .addGap(24, 24, 24)
                                              .addComponent(jLabel5)
                                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                              .addComponent(canId1Label1)
                                              .addGap(36, 36, 36))
                                         .addGroup(jPanel2Layout.createSequentialGroup()
                                              .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                   .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addContainerGap()
                                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                             .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                             .addComponent(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                             .addComponent(inputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                             .addComponent(inputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                             .addComponent(inputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                             .addComponent(inputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                             .addComponent(inputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                   .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addGap(25, 25, 25)
                                                        .addComponent(motorTempPanel, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)))
                                              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                         );
        jPanel2Layout.setVerticalGroup(
                                       jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                       .addGroup(jPanel2Layout.createSequentialGroup()
                                            .addGap(23, 23, 23)
                                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                 .addComponent(jLabel6)
                                                 .addComponent(jLabel8)
                                                 .addComponent(jLabel7)
                                                 .addComponent(jLabel5)
                                                 .addComponent(canId1Label1))
                                            .addGap(18, 18, 18)
                                            .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(inputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(inputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(inputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(inputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(inputPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(27, 27, 27)
                                            .addComponent(motorTempPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addContainerGap(39, Short.MAX_VALUE))
                                       );
        // Added first, so it gets tab index 0, the value INPUTS_TAB assumes.
        myTabbedPane.addTab("Digital Inputs", jPanel2);

        jLabel9.setText("Axis");

        jLabel10.setText("State");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                                         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                         .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                              .addComponent(jLabel9)
                                              .addGap(36, 36, 36)
                                              .addComponent(jLabel10)
                                              .addGap(332, 332, 332))
                                         .addGroup(jPanel1Layout.createSequentialGroup()
                                              .addContainerGap()
                                              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                   .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addComponent(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addComponent(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addComponent(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addComponent(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                              .addContainerGap(308, Short.MAX_VALUE))
                                         );
        jPanel1Layout.setVerticalGroup(
                                       jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                       .addGroup(jPanel1Layout.createSequentialGroup()
                                            .addGap(23, 23, 23)
                                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                 .addComponent(jLabel9)
                                                 .addComponent(jLabel10))
                                            .addGap(18, 18, 18)
                                            .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(outputPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(outputPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(outputPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(outputPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                       );
        // The output tab gets index 1; selecting it stops the voltage polling.
        myTabbedPane.addTab("Digital Outputs", jPanel1);

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    limitSwHoldCheckBoxActionPerformed(evt);
                }
            });

        sliCheckBox.setMnemonic('u');
        sliCheckBox.setText("Use Switch and LED Interface (SLI)");
        sliCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sliCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sliCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    sliCheckBoxActionPerformed(evt);
                }
            });

        defaultsButton.setMnemonic('r');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    defaultsButtonActionPerformed(evt);
                }
            });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    closeButtonActionPerformed(evt);
                }
            });

        // The tabbed pane has a fixed size of 774 by 547, and the buttons and check boxes are laid
        // out in rows below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                                  layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                  .addGroup(layout.createSequentialGroup()
                                       .addContainerGap()
                                       .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                 .addComponent(limitSwHoldCheckBox)
                                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                 .addComponent(defaultsButton)
                                                 .addGap(61, 61, 61)
                                                 .addComponent(closeButton))
                                            .addGroup(layout.createSequentialGroup()
                                                 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addComponent(myTabbedPane, GroupLayout.PREFERRED_SIZE, 774, GroupLayout.PREFERRED_SIZE)
                                                      .addComponent(sliCheckBox, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE))
                                                 .addGap(0, 0, Short.MAX_VALUE)))
                                       .addContainerGap())
                                  );
        layout.setVerticalGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                     .addContainerGap()
                                     .addComponent(myTabbedPane, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
                                     .addGap(18, 18, 18)
                                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                          .addComponent(closeButton)
                                          .addComponent(defaultsButton)
                                          .addComponent(limitSwHoldCheckBox))
                                     .addGap(18, 18, 18)
                                     .addComponent(sliCheckBox)
                                     .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                );
        // Sizes the window to the preferred sizes of the layout above.
        pack();
    }//GEN-END:initComponents

    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
        // Passes the new check state to the DigitalIO hold handler.
        holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    private void sliCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sliCheckBoxActionPerformed
        // Passes the new SLI check state to DigitalIO.
        sliCheckBoxChanged(sliCheckBox.isSelected());
    }//GEN-LAST:event_sliCheckBoxActionPerformed

    private void defaultsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_defaultsButtonActionPerformed
        defaultButton_actionPerformed();
    }//GEN-LAST:event_defaultsButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Goes through this class's dispose(), so the timer stops before the window closes.
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void limitTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_limitTextFieldFocusLost
        // A rejected value keeps focus in the field, so the user cannot leave until the entry is
        // fixed or reverted.
        if (!handleMotorLimitChanged()) {
            limitTextField.requestFocus();
        }
    }//GEN-LAST:event_limitTextFieldFocusLost

    private void limitTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_limitTextFieldActionPerformed
        // On a rejected value focus stays here; handleMotorLimitChanged has already restored the
        // previous text.
        if (handleMotorLimitChanged())
            limitTextField.transferFocus();
    }//GEN-LAST:event_limitTextFieldActionPerformed

    private void myTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_myTabbedPaneStateChanged
        // Programmatic tab changes made while events are inhibited neither start nor stop polling.
        if (m_inhibitGuiEvents)
            return;
        // Returning to the inputs tab re-applies the IN5 rules and restarts polling if IN5 is a
        // sensor function; any other tab stops polling, so 314 is read only while the voltage can
        // be seen.
        if (myTabbedPane.getSelectedIndex() == INPUTS_TAB)
            updateMotorTemperaturePanel();
        else
            stopAnalogTimer();
    }//GEN-LAST:event_myTabbedPaneStateChanged
    
}
