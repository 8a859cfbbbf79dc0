/*
 * Builds and runs a Swing dialog with an Inputs tab and an Outputs tab for the amplifier in use,
 * reusing the digital I/O handling it inherits from DigitalIO and adding an analog limit field and
 * a live voltage reading. readAllParameters asks the amplifier for parameter 315 and then
 * everything the base class reads. Replies come back through updateGUI, which sends 314 to the
 * voltage label, 315 to the limit field and every other id to the base class. While the Inputs tab
 * is selected on a non-virtual amplifier, a Swing Timer asks for 314 again, but only when
 * okToSendTimerCmd is set. The timer clears that flag before each request and updateGUI sets it
 * again when the 314 reply arrives, so each reading is shown before the next request goes out.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;
import com.peltetro.iopanel.OutputPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**This is the Input/Output dialog window for the IES.
 *
 */
public class IO_IES extends DigitalIO {
    /**
     * Last accepted text of the limit field. A rejected entry is put back to this value, and
     * focus-lost uses it to skip text that has not changed.
     */
    private String m_motTempLimit;
    /**
     * Assigned on the constructor's last line, so it is still null while initComponents and init
     * run. The null checks elsewhere cover handlers that fire during that time.
     */
    private final Timer m_analogIoTimer;
    /**
     * Period in milliseconds between timer ticks. A tick only sends a request when the previous
     * 314 reply has been shown, so real requests can come less often than this.
     */
    private static final int ANALOG_TIMER_RATE = 200;

    /**
     * Text that Restore Defaults puts into the limit field. updateMotorTempLimit only shows and
     * stores it; it does not send it to the amplifier.
     */
    private static final String DEFAULT_MOTOR_TEMPERTURE_LIMIT = "0";

    /**
     * Ordinals are compared directly with tabbedPane.getSelectedIndex(), so this order must match
     * the addTab order in initComponents: Inputs at 0, Outputs at 1.
     */
    private enum IO_TABS {
        INPUTS_TAB,
        OUTPUTS_TAB
    }

    /**
     * The order matters. initComponents creates the widgets. The inherited holdPositionCheckBox
     * must point at the real checkbox before any base-class logic uses it. init reads the input
     * and output panels, so it must come after initComponents. The timer comes last.
     */
    public IO_IES() {
        initComponents();
        holdPositionCheckBox = limitSwHoldCheckBox;
        init();
        m_analogIoTimer = new Timer(ANALOG_TIMER_RATE, new AnalogIoTimerListener());
    }

    /**
     * Keeps the stored value and the visible field in step. Nothing is validated or sent here.
     */
    private void updateMotorTempLimit(String newValue) {
        m_motTempLimit = newValue;
        motLimitTextField.setText(m_motTempLimit);
    }

    /**
     * Stops the timer before the window is torn down, so no further 314 requests go out for a
     * closed dialog.
     */
    @Override
    public void dispose() {
        stopAnalogTimer();

        super.dispose();
    }

    /**
     * Calls from the base class leave this dialog unchanged for every axis number.
     */
    @Override
    protected void configurePWMdirectionComboBoxes(int axis) {
        //Making this function blank as we don't use PWM dir combos here.
    }

    /**
     * Calls from the base class with any value leave this dialog unchanged.
     */
    @Override
    protected void updatePullups(String newValue) {
        //this function is overriden to do nothing.
    }

    /**
     * The inputs listed come from the length of the amplifier's input parameter id list. For
     * example, a length of 1 gives m_inputPanels = {inputPanel1} and hides inputPanel2. Any length
     * other than 2 (0, 1, 3…) takes that same branch. The outputs are always the two output
     * panels.
     */
    @Override
    protected final void init(){
            //Override DigitalIO.init() to allow this dialog to have 1 or 2 inputs.
            final int numDigitalInputs = MainApplication.progMgr.ampInUse.features.getInputParamIds().length;

            final List<IOBasePanel> digitalInputPanels = new ArrayList<IOBasePanel>();

            //the first/primary input panel should have a panel.
            digitalInputPanels.add(inputPanel1);

            if(numDigitalInputs == 2) {
                    //the secondary digital input should have a panel in the dialog if it exists
                    digitalInputPanels.add(inputPanel2);
            } else {
                    //if there is no secondary digital input, hide the secondary panel
                    inputPanel2.setVisible(false);
            }

            // Passing a zero-length array makes toArray allocate a new array of the list's exact
            // size and runtime type.
            m_inputPanels = digitalInputPanels.toArray(new IOBasePanel[0]);
            m_outputPanels = new IOBasePanel[] { outputPanel1, outputPanel2 };
    }

    /**
     * super.show() runs first, and the method returns early if the dialog is not visible
     * afterwards. The timer is started only for a real (non-virtual) amplifier, only with the
     * Inputs tab selected, and only if it is not already running.
     */
    @Override
    public void show() {
        super.show();

        if(isVisible() == false){
            return;
        }

        if(MainApplication.progMgr.ampInUse.isAmpVirtual() == false){
            //kick off the timer for the analog condition info
            if((m_analogIoTimer != null) && (tabbedPane.getSelectedIndex() == IO_TABS.INPUTS_TAB.ordinal()) && (m_analogIoTimer.isRunning() == false)) {
                startAnalogTimer();
            }
        }
    }

    /**
     * For a virtual amplifier, the limit field is filled from the locally stored value of
     * parameter 315 through the same updateGUI path a real reply would take.
     */
    @Override
    protected void updateVirtual(){
        super.updateVirtual();

        //show the locally stored motor temperature limit
        this.updateGUI((short)315, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)315,(short)0));
    }

    /**
     * A 314 reply sets okToSendTimerCmd back to true, and this is what lets the next timer tick
     * send another request. A 315 reply updates both the field and m_motTempLimit.
     */
    @Override
    protected void updateGUI(short paramId, String newValue) {
        switch(paramId){
            case 314:
                motVoltageValueLabel.setText(newValue);
                okToSendTimerCmd = true;
                break;

            case 315:
                updateMotorTempLimit(newValue);
                break;

            default:
                super.updateGUI(paramId, newValue);
                break;
        }
    }

    /**
     * Parameter 315 is requested before the base class reads its own parameters; its reply arrives
     * later through updateGUI.
     */
    @Override
    protected void readAllParameters() {
        this.getParamFromAmp((short)315, (short)0);

        super.readAllParameters();
    }

    /**
     * Checks the field with isValid. Rejected text is replaced by m_motTempLimit and false is
     * returned. Accepted text is parsed as an int and passed on as Integer.toString(limit), so
     * "0250" is passed as "250". m_inhibitGuiEvents stays true until each return, so the guarded
     * focus and tab handlers ignore events raised in the meantime.
     */
    private boolean motLimitValChanged() {
        boolean bRet = false;

        // Every return path below sets this flag back to false.
        m_inhibitGuiEvents = true;

        bRet = MainApplication.progMgr.ampInUse.isValid((short)315, motLimitTextField.getText(), (short)0, false, true);

        if(!bRet) { //not valid, reset to current value
            motLimitTextField.setText(m_motTempLimit);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Parsing normalizes the entered text, for example by removing leading zeros, before it is
        // handed on.
        int limit = Integer.parseInt(motLimitTextField.getText());

        bRet = handleTextFieldChange((short) 315, Integer.toString(limit), m_motTempLimit, (short)0, motLimitTextField) ;

        if(bRet){
            // The field's text is stored as the new baseline only after handleTextFieldChange
            // reports success.
            m_motTempLimit = motLimitTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }

        m_inhibitGuiEvents = false;
        return false;
    }

    //.............................................................................
    // override to wake any threads waiting on this object
    @Override
    protected synchronized void checkForLimitSwHold()
    {
        try
        {
            notifyAll();
        }
        catch (Exception e){}
    }

    /**
     * Does nothing unless the screen updater is available. The flag is set before starting so the
     * first tick sends a request even if an earlier 314 reply never arrived.
     */
    protected void startAnalogTimer() {
        if(MainApplication.progMgr.isScreenUpdaterAvailable()) {
                okToSendTimerCmd = true;

            if(m_analogIoTimer != null) {
                        m_analogIoTimer.start();
                    }
                }
            }

    /**
     * Stopping a Swing Timer that is not running has no effect, so dispose and tab changes can
     * call this whether or not it was started.
     */
    protected void stopAnalogTimer() {
        if (m_analogIoTimer != null) {
            m_analogIoTimer.stop();
        }
    }

    /**
     * Swing Timers fire on the event dispatch thread, so each tick runs in turn with other GUI
     * events.
     */
    protected class AnalogIoTimerListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent evt) {
            if(!okToSendTimerCmd) {
                return;
            }

            // Cleared before the request, so later ticks send nothing until updateGUI handles the
            // 314 reply or startAnalogTimer sets the flag again.
            okToSendTimerCmd = false;

            IO_IES.this.getParamFromAmp((short)314, (short)0);
        }
    }

    /**
     * outputNum indexes both m_outputPins and m_outputParamIds, so it must be a valid index into
     * each. The default pin is shown first and then sent to the amplifier.
     */
    protected void restoreDefaultCustomBrakeOutput(int outputNum) {
        //the value of the default custom brake output pin comes from the amplifier's features
        m_outputPins[outputNum] = MainApplication.progMgr.ampInUse.features.getDefaultCustomBrakeOutputPin();

        this.updateGUI(m_outputParamIds[outputNum], m_outputPins[outputNum]);
        this.sendParameter(m_outputParamIds[outputNum], m_outputPins[outputNum]);
    }

/**
 * Creates every widget and its layout and connects each listener to the handler methods further
 * down.
 */
private void initComponents() {

	    tabbedPane = new JTabbedPane();
        inputsPanel = new JPanel();
        digitalLabel = new JLabel();
        inputPanel1 = new InputMultiPanel();
        inputPanel2 = new InputMultiPanel();
        analogLabel = new JLabel();
        mtrOvrTempPanel = new JPanel();
        motLimitLabel = new JLabel();
        motLimitTextField = new JTextField();
        motLimitUnitsLabel = new JLabel();
        motVoltageLabel = new JLabel();
        motVoltageValueLabel = new JLabel();
        motVoltageUnitsLabel = new JLabel();
        outputsPanel = new JPanel();
        outputPanel1 = new OutputPanel();
        outputPanel2 = new OutputPanel();
        restoreDefaultsButton = new JButton();
        closeButton = new JButton();
        limitSwHoldCheckBox = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Adding the first tab changes the selection from none to index 0 and fires this listener.
        // That happens while m_analogIoTimer is still null.
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabbedPaneStateChanged(evt);
            }
	    });

        digitalLabel.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        digitalLabel.setText("Digital");

        analogLabel.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        analogLabel.setText("Analog");

        mtrOvrTempPanel.setBorder(BorderFactory.createTitledBorder("Analog Motor Temperature Sensor"));
        mtrOvrTempPanel.setMaximumSize(new Dimension(367, 113));
        mtrOvrTempPanel.setMinimumSize(new Dimension(367, 113));

        motLimitLabel.setDisplayedMnemonic('l');
        motLimitLabel.setText("Limit:");

        motLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Shows "0" until a value for parameter 315 arrives through updateGUI.
        motLimitTextField.setText("0");
        // Focus-lost and Enter (the action event) both go through motLimitValChanged, so the same
        // validation applies whichever way the user leaves the field.
        motLimitTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                motLimitTextFieldFocusLost(evt);
            }
        });
        motLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motLimitTextFieldActionPerformed(evt);
            }
        });

        motLimitUnitsLabel.setText("mV");

        motVoltageLabel.setText("Actual Voltage:");

        motVoltageValueLabel.setBackground(Color.lightGray);
        motVoltageValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // A single space keeps the label's height before the first reading arrives.
        motVoltageValueLabel.setText(" ");
        motVoltageValueLabel.setOpaque(true);

        motVoltageUnitsLabel.setText("mV");

        // The limit row sits above the voltage row, and each row's label, value and units share a
        // baseline.
        GroupLayout mtrOvrTempPanelLayout = new GroupLayout(mtrOvrTempPanel);
        mtrOvrTempPanel.setLayout(mtrOvrTempPanelLayout);
        mtrOvrTempPanelLayout.setHorizontalGroup(
            mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                        .addComponent(motVoltageLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(motVoltageValueLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(motVoltageUnitsLabel))
                    .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                        .addComponent(motLimitLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(motLimitTextField, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(motLimitUnitsLabel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        mtrOvrTempPanelLayout.setVerticalGroup(
            mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mtrOvrTempPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(motLimitLabel)
                    .addComponent(motLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(motLimitUnitsLabel))
                .addGap(27, 27, 27)
                .addGroup(mtrOvrTempPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(motVoltageLabel)
                    .addComponent(motVoltageValueLabel)
                    .addComponent(motVoltageUnitsLabel))
                .addContainerGap(19, Short.MAX_VALUE))
        );

        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, inputsPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mtrOvrTempPanel, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                .addGap(484, 484, 484))
            .addGroup(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(digitalLabel)
                    .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(analogLabel)
                    .addComponent(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(39, Short.MAX_VALUE))
        );
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(digitalLabel)
                .addGap(18, 18, 18)
                .addComponent(inputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(inputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27)
                .addComponent(analogLabel)
                .addGap(18, 18, 18)
                .addComponent(mtrOvrTempPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // Added first, so it gets index 0, which matches IO_TABS.INPUTS_TAB.ordinal().
        tabbedPane.addTab("Inputs", inputsPanel);

        GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(outputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(325, Short.MAX_VALUE))
        );
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(outputPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(outputPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(134, Short.MAX_VALUE))
        );

        // Added second, so it gets index 1, which matches IO_TABS.OUTPUTS_TAB.ordinal().
        tabbedPane.addTab("Outputs", outputsPanel);

        restoreDefaultsButton.setText("Restore Defaults");
        restoreDefaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                restoreDefaultsButtonActionPerformed(evt);
            }
        });

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 791, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(limitSwHoldCheckBox)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(restoreDefaultsButton)
                        .addGap(49, 49, 49)
                        .addComponent(closeButton)))
                .addContainerGap(23, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE)
                .addGap(29, 29, 29)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(restoreDefaultsButton)
                    .addComponent(closeButton)
                    .addComponent(limitSwHoldCheckBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the window to the preferred sizes set by the layouts above.
        pack();
    }

    //GEN-FIRST:event_motLimitTextFieldFocusLost
    private void motLimitTextFieldFocusLost(FocusEvent evt) {//GEN-HEADEREND:event_motLimitTextFieldFocusLost
        // Ignored while a programmatic update is in progress.
        if(m_inhibitGuiEvents){
            return;
        }

        // An exact string comparison, so "0250" counts as a change from "250" and is validated
        // again.
        if(motLimitTextField.getText().compareTo(m_motTempLimit) == 0){
            return;
        }

        // On failure, focus is pulled back so the user stays in the field until the value is
        // accepted or put back.
        if(motLimitValChanged() == false) {
            motLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_motLimitTextFieldFocusLost

    //GEN-FIRST:event_motLimitTextFieldActionPerformed
    private void motLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-HEADEREND:event_motLimitTextFieldActionPerformed
        // On success, transferFocus fires focus-lost. By then m_motTempLimit equals the field
        // text, so that handler returns early and the value is not sent twice.
        if(motLimitValChanged()) {
            motLimitTextField.transferFocus();
        } else {
            motLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_motLimitTextFieldActionPerformed


    //GEN-FIRST:event_tabbedPaneStateChanged
    private void tabbedPaneStateChanged(ChangeEvent evt) {//GEN-HEADEREND:event_tabbedPaneStateChanged
        // Selecting Inputs starts the timer if it exists and is not running. Selecting any other
        // tab stops it, so 314 is only polled while its label can be seen.
        if(m_inhibitGuiEvents){
            return;
        }

        if(tabbedPane.getSelectedIndex() == IO_TABS.INPUTS_TAB.ordinal()){
            if((m_analogIoTimer != null) && !m_analogIoTimer.isRunning()) {
                    startAnalogTimer();
                }
        } else {
            stopAnalogTimer();
        }
    }//GEN-LAST:event_tabbedPaneStateChanged


    //GEN-FIRST:event_closeButtonActionPerformed
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-HEADEREND:event_closeButtonActionPerformed
        // Goes through the overridden dispose, which stops the timer first.
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    //GEN-FIRST:event_restoreDefaultsButtonActionPerformed
    private void restoreDefaultsButtonActionPerformed(ActionEvent evt) {//GEN-HEADEREND:event_restoreDefaultsButtonActionPerformed
        // Runs the inherited defaults first, then puts "0" back into the limit field and its
        // stored baseline.
        defaultButton_actionPerformed();
        this.updateMotorTempLimit(DEFAULT_MOTOR_TEMPERTURE_LIMIT);
    }//GEN-LAST:event_restoreDefaultsButtonActionPerformed

    //GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {//GEN-HEADEREND:event_limitSwHoldCheckBoxActionPerformed
        // Passes the checkbox's new state to the inherited handler that holdPositionCheckBox was
        // pointed at in the constructor.
        holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    // Variables declaration - do not modify
    private JLabel analogLabel;
    private JButton closeButton;
    private JLabel digitalLabel;
    private InputMultiPanel inputPanel1;
    private InputMultiPanel inputPanel2;
    private JPanel inputsPanel;
    private JCheckBox limitSwHoldCheckBox;
    private JLabel motLimitLabel;
    private JTextField motLimitTextField;
    private JLabel motLimitUnitsLabel;
    private JLabel motVoltageLabel;
    private JLabel motVoltageUnitsLabel;
    private JLabel motVoltageValueLabel;
    private JPanel mtrOvrTempPanel;
    private OutputPanel outputPanel1;
    private OutputPanel outputPanel2;
    private JPanel outputsPanel;
    private JButton restoreDefaultsButton;
    private JTabbedPane tabbedPane;
    // End of variables declaration
}
