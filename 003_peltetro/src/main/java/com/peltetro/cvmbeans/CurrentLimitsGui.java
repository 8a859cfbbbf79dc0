/*
 * Shows and edits amplifier current-limit settings in a Swing panel: peak current, its time limit,
 * continuous current, one field shared by offset and hold current, and a run-to-hold time. These
 * are backed by a seven-slot BeanParamData array whose last slot, the desired state, switches the
 * panel between servo and stepper labelling. Incoming values reach updateGUI, which routes each
 * one by parameter id to its field and copies it into the matching slot. User edits are committed
 * by Enter or by leaving a field, checked against the other stored limits, written back to their
 * slot and announced through cvmBean.fireDataEvent. A flag set during validation stops focus-loss
 * handlers from re-running a commit while warning dialogs hold focus.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The panel is also the CvmGui the bean talks to, so the same object both displays values pushed
 * from the bean and reports edits back through the bean's fireDataEvent.
 */
public class CurrentLimitsGui extends JPanel implements CvmGui {
    JLabel pkCurrentLabel = new JLabel();
    JTextField pkCurrentTextField = new JTextField();
    JLabel PkCurrentUnits = new JLabel();
    JLabel pkTimeLabel = new JLabel();
    JLabel contCurrentLabel = new JLabel();
    JLabel offsetHoldLabel = new JLabel();
    JLabel runToHoldLabel = new JLabel();
    JTextField pkTimeTextField = new JTextField();
    JTextField contCurrentTextField = new JTextField();
    /**
     * One text field serves two parameters: the servo-mode offset current (slot 3) and the
     * stepper-mode hold current (slot 4); offsetHoldIndex says which slot it currently reads from
     * and writes to.
     */
    JTextField offsetHoldTextField = new JTextField();
    JTextField runToHoldTextField = new JTextField();
    JLabel pkTimeUnits = new JLabel();
    JLabel contCurrentUnits = new JLabel();
    JLabel offsetHoldUnits = new JLabel();
    JLabel runToHoldUnits = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * These indices address paramData and must match the slot order built in the constructor;
     * updateGUI relies on the same pairing when it hard-codes copyBeanData(0..6).
     */
    public static final int INDEX_PEAK = 0;
    public static final int INDEX_PEAK_TIME = 1;
    public static final int INDEX_CONTINUOUS = 2;
    public static final int INDEX_OFFSET = 3;
    public static final int INDEX_HOLD = 4;
    public static final int INDEX_RUN_TO_HOLD = 5;
    public static final int INDEX_DESIRED_STATE = 6;

    /**
     * Holds either INDEX_OFFSET or INDEX_HOLD and is switched only by handleDesiredState; it
     * starts as the offset slot, so before any desired state arrives the shared field behaves as
     * the servo offset.
     */
    private int offsetHoldIndex = 3;
    /**
     * Enables the stepper-only comparisons against the hold current in the peak and continuous
     * handlers; set only by setServoMode and setStepperMode.
     */
    private boolean m_isStepperMode = false;
    private final short MIN_STEPPER_DESIRED_STATE = 31;
    private final short MAX_STEPPER_DESIRED_STATE = 39;
    /**
     * True while an action handler is validating; a warning or confirm dialog takes focus from the
     * text field, and the focusLost handlers check this flag so they do not start a second commit
     * of the same field.
     */
    private boolean m_inhibitGuiEvents;
    private CvmBean cvmBean;

    //Do not change the order of these parameters, the order is same as displayed on GUI
    private BeanParamData[] paramData;
    
    public CurrentLimitsGui(CvmBean bean) {
        cvmBean = bean;
        // Each entry starts with the parameter id and zero values; the slots are filled later by
        // copyBeanData as the bean pushes data through updateGUI.
        paramData = new BeanParamData[]{
            //Current Limit
            new BeanParamData((short)0x21, //0
                              "0",
                              "0",
                              "",
                              (short)0),
            //Acclerating current time limit
            new BeanParamData((short)0x23, //1
                              "0",
                              "0",
                              "",
                              (short)0),
            //Continuous current limit
            new BeanParamData((short)0x22, //2
                              "0",
                              "0",
                              "",
                              (short)0),
            //Current Offset for servo mode
            new BeanParamData((short)0xAE, //3
                              "0",
                              "0",
                              "",
                              (short)0),
            //Holding current for stepper mode
            new BeanParamData((short)0xE8, //4
                              "0",
                              "0",
                              "",
                              (short)0),
            //Run to hold time for stepper mode
            new BeanParamData((short)0xE9, //5
                              "0",
                              "0",
                              "",
                              (short)0),
            //Desired state, for determing stepper or servo mode
            new BeanParamData((short)0x24, //6
                              "0",
                              "0",
                              "",
                              (short)0)};
        // A failure while building the components is only printed, so the constructor still
        // returns a panel, possibly missing some components.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Builds a three-column grid of label, text field and units for rows 0 to 4, and wires each
     * field so that Enter and focus loss both lead to that field's action handler.
     */
    void jbInit() throws Exception {
        pkCurrentLabel.setDisplayedMnemonic('P');
        pkCurrentLabel.setLabelFor(pkCurrentTextField);
        pkCurrentLabel.setText("Peak Current Limit:");
        this.setLayout(gridBagLayout1);
        pkCurrentTextField.setMinimumSize(new Dimension(46, 24));
        pkCurrentTextField.setPreferredSize(new Dimension(46, 24));
        pkCurrentTextField.setText("");
        pkCurrentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Leaving the field commits it only when its text differs from the stored value or the
        // slot is register-bound (see pkCurrentTextField_focusLost).
        pkCurrentTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                pkCurrentTextField_focusLost();
            }
        });
        // Unlike the other fields, focus moves on only when the peak value was accepted (or was a
        // register), so a rejected entry keeps the cursor where it was.
        pkCurrentTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(pkCurrentTextField_actionPerformed())
                    pkTimeTextField.requestFocus();
            }
        });
        PkCurrentUnits.setText("A");
        pkTimeLabel.setDisplayedMnemonic('T');
        pkTimeLabel.setLabelFor(pkTimeTextField);
        pkTimeLabel.setText("Time at Boost Current:");
        contCurrentLabel.setDisplayedMnemonic('C');
        contCurrentLabel.setLabelFor(contCurrentTextField);
        contCurrentLabel.setText("Continuous Current Limit:");
        offsetHoldLabel.setDisplayedMnemonic('L');
        offsetHoldLabel.setLabelFor(offsetHoldTextField);
        offsetHoldLabel.setText("Current Loop Offset:");
        runToHoldLabel.setDisplayedMnemonic('R');
        runToHoldLabel.setLabelFor(runToHoldTextField);
        runToHoldLabel.setText("Run to Hold Time:");
        pkTimeTextField.setMinimumSize(new Dimension(46, 24));
        pkTimeTextField.setPreferredSize(new Dimension(46, 24));
        pkTimeTextField.setText("");
        pkTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        pkTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                pkTimeTextField_focusLost();
            }
        });
        pkTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The time field has no numeric check, so focus always advances to the continuous
                // field after the commit.
                pkTimeTextField_actionPerformed();
                contCurrentTextField.requestFocus();
            }
        });
        contCurrentTextField.setMinimumSize(new Dimension(46, 24));
        contCurrentTextField.setPreferredSize(new Dimension(46, 24));
        contCurrentTextField.setText("");
        contCurrentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        contCurrentTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                contCurrentTextField_focusLost();
            }
        });
        contCurrentTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                contCurrentTextField_actionPerformed();
                offsetHoldTextField.requestFocus();
            }
        });
        offsetHoldTextField.setMinimumSize(new Dimension(46, 24));
        offsetHoldTextField.setPreferredSize(new Dimension(46, 24));
        offsetHoldTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        offsetHoldTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                offsetHoldTextField_focusLost();
            }
        });
        offsetHoldTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                offsetHoldTextField_actionPerformed();
                // In servo mode the run-to-hold row is hidden, so Enter on the offset field wraps
                // back to the peak field instead of skipping to an invisible component.
                if (runToHoldTextField.isVisible())
                    runToHoldTextField.requestFocus();
                else
                    pkCurrentTextField.requestFocus();
            }
        });
        runToHoldTextField.setMinimumSize(new Dimension(46, 24));
        runToHoldTextField.setPreferredSize(new Dimension(46, 24));
        runToHoldTextField.setToolTipText("Delay time for transition from run current to hold current.");
        runToHoldTextField.setText("");
        runToHoldTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        runToHoldTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                runToHoldTextField_focusLost();
            }
        });
        runToHoldTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runToHoldTextField_actionPerformed();
                // The run-to-hold field is last in the tab cycle and wraps back to the first
                // field.
                pkCurrentTextField.requestFocus();
            }
        });
        pkTimeUnits.setText("ms");
        contCurrentUnits.setText("A");
        offsetHoldUnits.setText("A");
        runToHoldUnits.setText("ms");
        // The minimum height is smaller than the preferred height, so the layout can squeeze the
        // vertical gaps when the container is short.
        this.setMinimumSize(new Dimension(300, 188));
        this.setPreferredSize(new Dimension(300, 200));
        // Column 0 holds labels, column 1 the text fields and column 2 the unit labels; the row
        // number matches the paramData index for slots 0 to 2, and row 3 is the shared offset/hold
        // slot.
        this.add(pkCurrentLabel,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(13, 13, 0, 35), 0, 0));
        this.add(pkTimeLabel,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 13, 0, 16), 0, 0));
        this.add(contCurrentLabel,
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 13, 0, 0), 0, 0));
        this.add(offsetHoldLabel,
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 13, 0, 31), 0, 0));
        this.add(runToHoldLabel,
                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 13, 15, 43), 0, 0));
        this.add(pkCurrentTextField,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(13, 6, 0, 0), 0, 0));
        this.add(pkTimeTextField,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(13, 6, 0, 0), 0, 0));
        this.add(contCurrentTextField,
                 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(13, 6, 0, 0), 0, 0));
        this.add(offsetHoldTextField,
                 new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(13, 6, 0, 0), 0, 0));
        this.add(runToHoldTextField,
                 new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(13, 6, 15, 0), 0, 0));
        this.add(pkTimeUnits,
                 new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 4, 0, 0), 0, 0));
        this.add(contCurrentUnits,
                 new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 4, 0, 0), 0, 0));
        this.add(offsetHoldUnits,
                 new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 4, 0, 0), 0, 0));
        this.add(runToHoldUnits,
                 new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(16, 4, 15, 2), 0, 0));
        // GridBagLayout takes the largest weightx in each column, so column 2 weighs 10 against
        // 1.0 for the field column and takes most of any extra width; fill NONE keeps the fields
        // at 46 pixels wide either way.
        this.add(PkCurrentUnits,
                 new GridBagConstraints(2, 0, 1, 1, 10.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(13, 4, 0, 0), 0, 0));
    }

    /**
     * Relabels the rows for servo use and hides the run-to-hold row, which does not apply in this
     * mode; it changes no values.
     */
    private void setServoMode(){
        m_isStepperMode = false;
        pkCurrentLabel.setDisplayedMnemonic('P');
        pkCurrentLabel.setText("Peak Current Limit:");
        contCurrentLabel.setText("Continuous Current Limit:");
        pkTimeLabel.setText("I\u00b2T Time Limit:");
        offsetHoldLabel.setText("Current Loop Offset:");
        offsetHoldTextField.setToolTipText("Usually used for gravity compensation.");
        pkCurrentTextField.setToolTipText("The peak current that can be delivered to a motor.");
        contCurrentTextField.setToolTipText("The amount of current applied to the motor when" + 
                                           " current limiting.");
        pkTimeTextField.setToolTipText("Peak current maybe limited by amplifier peak current limit" +
                                       " and peak current time.");
        runToHoldLabel.setVisible(false);
        runToHoldTextField.setVisible(false);
        runToHoldUnits.setVisible(false);
    }

    /**
     * Relabels the same fields for stepper use (boost, run, hold) and shows the run-to-hold row;
     * the peak label's mnemonic changes from P to B to match the new text.
     */
    private void setStepperMode(){
        m_isStepperMode = true;
        pkCurrentLabel.setText("Boost Current:");
        pkCurrentLabel.setDisplayedMnemonic('B');
        contCurrentLabel.setText("Run Current:");
        pkTimeLabel.setText("Time at Boost Current:");
        offsetHoldLabel.setText("Hold Current:");
        offsetHoldTextField.setToolTipText("Current used for holding position.");
        pkCurrentTextField.setToolTipText("Current used for accelerating and decelerating.");
        contCurrentTextField.setToolTipText("Current used to maintain motor at velocity.");
        pkTimeTextField.setToolTipText("Boost current maybe limited by amplifier boost current limit" +
                                       " and time at boost current.");
        runToHoldLabel.setVisible(true);
        runToHoldTextField.setVisible(true);
        runToHoldUnits.setVisible(true);
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Implementation of the CvmGui interface.
    /////////////////////////////////////////////////////////////////////////////////////////////////
    //Return data in the 'order' it is displayed on the GUI.
    public BeanParamData[] getParamData(){
        // Returns the panel's own array, not a copy, so callers see later edits and anything they
        // change is seen by the validation code here.
        return paramData;
    }

    public BeanParamData[] getOptionalData(){
        // This panel has no optional parameters, so callers receive null rather than an empty
        // array.
        return null;
    }

    /**
     * Any positive op mode disables every label, field and unit in the panel; zero or a negative
     * value enables them all again.
     */
    public void setCVMOpMode(short opMode){
        boolean enabled = true;
        if(opMode > 0) enabled = false;
        pkCurrentLabel.setEnabled(enabled);
        pkCurrentTextField.setEnabled(enabled);
        PkCurrentUnits.setEnabled(enabled);
        pkTimeLabel.setEnabled(enabled);
        pkTimeTextField.setEnabled(enabled);
        pkTimeUnits.setEnabled(enabled);
        contCurrentLabel.setEnabled(enabled);
        contCurrentTextField.setEnabled(enabled);
        contCurrentUnits.setEnabled(enabled);
        offsetHoldLabel.setEnabled(enabled);
        offsetHoldTextField.setEnabled(enabled);
        offsetHoldUnits.setEnabled(enabled);
        runToHoldLabel.setEnabled(enabled);
        runToHoldTextField.setEnabled(enabled);
        runToHoldUnits.setEnabled(enabled);
    }

    //Update the GUI with the given parameter data
    public void updateGUI(BeanParamData d){
        // Dispatches on the parameter id, not on array position; an id not listed here falls to
        // default and is neither shown nor stored.
        switch(d.getId()){
            case 0x21://0
                // A register-bound parameter is shown as "R" followed by the register number, and
                // its unit label is set from AmplifierConstants instead of the literal "A".
                if(d.isRegister()){
                    pkCurrentTextField.setText("R" + d.getRegister());
                    PkCurrentUnits.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_AMPS);
                }
                else {
                    pkCurrentTextField.setText(d.getUserValue());
                    PkCurrentUnits.setText("A");
                }
                // Copying the incoming values into the slot keeps later validation in the action
                // handlers working against what the bean last reported.
                copyBeanData(0, d);
                break;
            case 0x23: //1
                if(d.isRegister()){
                    pkTimeTextField.setText("R" + d.getRegister());
                }
                else {
                    pkTimeTextField.setText(d.getUserValue());
                }
                copyBeanData(1, d);
                break;
            case 0x22: //2
                if(d.isRegister()){
                    contCurrentTextField.setText("R" + d.getRegister());
                    contCurrentUnits.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_AMPS);
                }
                else {
                    contCurrentTextField.setText(d.getUserValue());
                    contCurrentUnits.setText("A");
                }
                copyBeanData(2, d);
                break;
            case 0xAE: //3
                // While the shared field shows the hold current, an offset value is dropped: it is
                // neither displayed nor copied into slot 3.
                if(offsetHoldIndex == INDEX_HOLD)
                    break;
                if(d.isRegister()){
                    offsetHoldTextField.setText("R" + d.getRegister());
                    offsetHoldUnits.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_AMPS);
                }
                else {
                    offsetHoldTextField.setText(d.getUserValue());
                    offsetHoldUnits.setText("A");
                }
                copyBeanData(3, d);
                break;
            case 0xE8: //4
                // Same guard for the other mode: a hold value arriving while in offset mode is
                // stored, not displayed.
                if(offsetHoldIndex == INDEX_OFFSET) {
                    copyBeanData(4, d);
                    break;
                }
                if(d.isRegister()){
                    offsetHoldTextField.setText("R" + d.getRegister());
                    offsetHoldUnits.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_AMPS);
                }
                else {
                    offsetHoldTextField.setText(d.getUserValue());
                    offsetHoldUnits.setText("A");
                }
                copyBeanData(4, d);
                break;
            case 0xE9: //5
                if(d.isRegister()){
                    runToHoldTextField.setText("R" + d.getRegister());
                }
                else {
                    runToHoldTextField.setText(d.getUserValue());
                }
                copyBeanData(5, d);
                break;
            case 0x24: //6
                // The desired state is stored before handleDesiredState reads it, because that
                // method may re-run updateGUI on the offset or hold slot.
                copyBeanData(6, d);
                handleDesiredState(d);
                break;

            // Unknown ids are ignored on purpose, so the bean can send parameters this panel does
            // not display.
            default: break;
        }
    }
    /**
     * Chooses servo or stepper presentation from the desired state. The one exception is when both
     * user and amplifier values read "0": then it fires an event of type 4 carrying this parameter
     * and returns without changing mode.
     */
    private void handleDesiredState(BeanParamData d){
        if(d.getUserValue().compareToIgnoreCase("0") == 0 && d.getAmplifierValue().compareToIgnoreCase("0") == 0){
            CvmDataEvent evt = new CvmDataEvent(cvmBean);
            BeanParamData[] paramData = {d};
            evt.setParamData(paramData);//should have a set paramData asking for the one GUI is controlling.
            evt.setEventType((short) 4);
            cvmBean.fireDataEvent(evt);
            return;
        }
        // The user value must be an integer string that fits in a short; otherwise
        // Short.parseShort throws NumberFormatException out of updateGUI.
        if(AmplifierConstants.isDesiredStateStepperMode(Short.parseShort(d.getUserValue()))){
            // offsetHoldIndex is set before updateGUI so that the guard in the 0xAE and 0xE8 cases
            // lets the stored value through to the shared field; with the order reversed, the
            // first switch would skip the display.
            offsetHoldIndex = INDEX_HOLD;
            updateGUI(paramData[INDEX_HOLD]);
            setStepperMode();
        }else{
            offsetHoldIndex = INDEX_OFFSET;
            updateGUI(paramData[INDEX_OFFSET]);
            setServoMode();
        }
    }

    /**
     * Announces a plain value edit as event type 0, carrying the live slot object from paramData.
     */
    private void guiDataChanged(BeanParamData d){
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType((short) 0);
        cvmBean.fireDataEvent(evt);
    }
    /**
     * Copies field by field into the existing slot instead of replacing it, so references handed
     * out by getParamData stay valid. When d is the slot itself, as from checkSetIfRegister, the
     * copy leaves it unchanged.
     */
    private void copyBeanData(int index, BeanParamData d){
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }
    /**
     * Same as the other overload but with a caller-chosen event type; checkSetIfRegister uses it
     * to send type 3.
     */
    private void guiDataChanged(short eventType, BeanParamData d){
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Returns true when the entry was accepted or turned into a register reference, and false when
     * it was rejected and the old text restored. The Enter listener uses this result to decide
     * whether to move focus.
     */
    boolean pkCurrentTextField_actionPerformed() {
        // A register reference skips every numeric check below, because its value is not known
        // here.
        if(checkSetIfRegister(INDEX_PEAK, pkCurrentTextField))
            return true;
        // Set before parsing, so that any dialog shown below cannot trigger
        // pkCurrentTextField_focusLost to re-enter this method.
        this.m_inhibitGuiEvents = true;//Set Flag
        float m_temp;
        try {
            m_temp = MyFloat.parseUserInputFloat(pkCurrentTextField.getText());
        } catch (ParseException ex) {
            showWarningMsg("Parameter Input Error.");
            // On bad input the field goes back to the last stored user value and the flag is
            // cleared on every early return; if a return path skipped the reset, focus-loss
            // commits would stay disabled.
            pkCurrentTextField.setText(paramData[INDEX_PEAK].getUserValue());
            this.m_inhibitGuiEvents = false;//Reset Flag
            return false;
        }
        //Peak current check
        if (!paramData[INDEX_CONTINUOUS].isRegister() && m_temp < MyFloat.parseFloat(paramData[INDEX_CONTINUOUS].getUserValue())) {
            // The peak may not drop below the stored continuous current unless that limit is
            // register-bound; for example, with continuous at "2.0", typing 1.5 shows this warning
            // and restores the old peak.
            showWarningMsg(pkCurrentLabel.getText() + "\nmust be greater than or equal to\n" +
                              contCurrentLabel.getText() + ".");
            pkCurrentTextField.setText(paramData[INDEX_PEAK].getUserValue());
            this.m_inhibitGuiEvents = false;//Reset Flag
            return false;
        }
        // The hold-current comparison applies only in stepper mode, where offsetHoldIndex points
        // at slot 4.
        if (!paramData[offsetHoldIndex].isRegister() && m_isStepperMode &&
            m_temp < MyFloat.parseFloat(paramData[offsetHoldIndex].getUserValue())) {
            showWarningMsg(pkCurrentLabel.getText() + ",\nmust be greater than or equal to\n" +
                              offsetHoldLabel.getText() + ".");
            pkCurrentTextField.setText(paramData[INDEX_PEAK].getUserValue());//update text
            this.m_inhibitGuiEvents = false;//Reset Flag
            return false;
        }
        // The raw field text is stored, not the parsed float, so the bean receives exactly what
        // the user typed.
        paramData[INDEX_PEAK].setUserValue(pkCurrentTextField.getText());
        guiDataChanged(paramData[INDEX_PEAK]);
        this.m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * The peak time has no range or format check here; any non-register text is stored and sent as
     * typed.
     */
    void pkTimeTextField_actionPerformed() {
        if(checkSetIfRegister(1, pkTimeTextField))
            return;
        paramData[INDEX_PEAK_TIME].setUserValue(pkTimeTextField.getText());
        guiDataChanged(paramData[INDEX_PEAK_TIME]);
    }

    /**
     * Mirrors the peak handler from the other side: continuous current must not exceed the stored
     * peak unless the peak is register-bound.
     */
    void contCurrentTextField_actionPerformed() {
        if(checkSetIfRegister(2, contCurrentTextField))
            return;
        m_inhibitGuiEvents = true;//Set Flag
        float m_temp;
        try {
            m_temp = MyFloat.parseUserInputFloat(contCurrentTextField.getText());
        } catch (ParseException e) {
            showWarningMsg("Parameter Input Error.");
            contCurrentTextField.setText(paramData[INDEX_CONTINUOUS].getUserValue());
            m_inhibitGuiEvents = false;//Reset Flag
            return;
        }
        //Cont. current check
        if (!paramData[INDEX_PEAK].isRegister() && m_temp > MyFloat.parseFloat(paramData[INDEX_PEAK].getUserValue())) {
            // For example, with peak at "3.0", typing 4 shows this warning and restores the
            // previous continuous value.
            showWarningMsg(contCurrentLabel.getText() + ",\n must be less than or equal to\n" +
                               pkCurrentLabel.getText() + ".");
            contCurrentTextField.setText(paramData[INDEX_CONTINUOUS].getUserValue());
            m_inhibitGuiEvents = false;//Reset Flag
            return;
        }

        // A run current below the hold current only warns in stepper mode; execution falls through
        // and the value is still stored and sent.
        if (!paramData[offsetHoldIndex].isRegister()) {
            if (m_isStepperMode && m_temp < Float.parseFloat(paramData[offsetHoldIndex].getUserValue())) {
                showWarningMsg(contCurrentLabel.getText() + "\nis less than\n" + offsetHoldLabel.getText() + ".");
            }
        }
        paramData[INDEX_CONTINUOUS].setUserValue(contCurrentTextField.getText());
        guiDataChanged(paramData[INDEX_CONTINUOUS]);
        m_inhibitGuiEvents = false;//Reset Flag
    }

    /**
     * Both branches of this first test check the slot that offsetHoldIndex points to, so a
     * register reference is bound to whichever parameter the shared field currently shows.
     */
    void offsetHoldTextField_actionPerformed() {
        if(offsetHoldIndex == INDEX_OFFSET) {
            if (checkSetIfRegister(INDEX_OFFSET, offsetHoldTextField))
                return;
        }else{
            if(checkSetIfRegister(offsetHoldIndex, offsetHoldTextField))
                return;
        }
        m_inhibitGuiEvents = true;//Set Flag
        // From here the flag is set, and each return below clears it before leaving.
        double newValue = MyDouble.parseDouble(offsetHoldTextField.getText());
        if(offsetHoldIndex == INDEX_OFFSET) {
            double prevValue = MyDouble.parseDouble(paramData[3].getUserValue());
            // The confirm dialog appears only when an offset goes from exactly 0 to a positive
            // value; changing an existing non-zero offset, or entering a negative one, asks
            // nothing.
            if (prevValue == 0.0 && newValue > 0.0) {
                String[] options = new String[] {"Yes", "No"};
                int answer = JOptionPane.showConfirmDialog(this,
                    "Current Loop offset is typically used to offset gravity.\n" +
                    "Are you sure you want an offset current?",
                      "Applying offset currrent", JOptionPane.YES_NO_OPTION);
                // Only an explicit No reverts the field; Yes, or closing the dialog, lets the
                // value continue to the limit checks.
                if(answer == JOptionPane.NO_OPTION){
                    offsetHoldTextField.setText(paramData[3].getUserValue());
                    m_inhibitGuiEvents = false;//Reset Flag
                    return;
                }
            }
        }else{
            // In stepper mode the hold current may not be negative; a servo offset may be, which
            // is why the next checks use its magnitude.
            if(newValue < 0){
                showWarningMsg(offsetHoldLabel.getText() + ",\nmust be greater than or equal to 0.");
                offsetHoldTextField.setText(paramData[offsetHoldIndex].getUserValue());
                m_inhibitGuiEvents = false;//Reset Flag
                return;
            }
        }
        // Servo offsets are compared by magnitude: with peak "2.0", an offset of -3 becomes 3 here
        // and is rejected by the peak check, while -1.5 passes.
        newValue = Math.abs(newValue);
        //Offset current check
        if (!paramData[INDEX_PEAK].isRegister() && newValue > MyDouble.parseDouble(paramData[INDEX_PEAK].getUserValue())) {
            // Exceeding the peak rejects the edit and restores the text of whichever slot the
            // field currently represents.
            showWarningMsg(offsetHoldLabel.getText() + ",\nmagnitude must be less than or equal to\n" +
                              pkCurrentLabel.getText() + ".");
            offsetHoldTextField.setText(paramData[offsetHoldIndex].getUserValue());
            m_inhibitGuiEvents = false;//Reset Flag
            return;
        }

        // Exceeding the continuous current is only a warning; the value is still stored and sent
        // after the dialog closes.
        if (!paramData[INDEX_CONTINUOUS].isRegister() &&
            newValue > MyDouble.parseDouble(paramData[INDEX_CONTINUOUS].getUserValue())) {
            String msg = offsetHoldLabel.getText() + ",\nis greater than\n" +
                contCurrentLabel.getText() + ".";
            String Title = "Parameter Warning.";
            JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
        }
        // The stored text keeps its sign even though the checks used the magnitude, so a negative
        // offset is sent as negative.
        paramData[offsetHoldIndex].setUserValue(offsetHoldTextField.getText());
        guiDataChanged(paramData[offsetHoldIndex]);
        m_inhibitGuiEvents = false;
    }

    /**
     * Like the peak time, the run-to-hold time is stored and sent without any numeric check.
     */
    void runToHoldTextField_actionPerformed() {
        if(checkSetIfRegister(5, runToHoldTextField))
            return;
        paramData[INDEX_RUN_TO_HOLD].setUserValue(runToHoldTextField.getText());
        guiDataChanged(paramData[INDEX_RUN_TO_HOLD]);
    }

    void pkCurrentTextField_focusLost() {
        // Focus-loss handlers share one pattern: skip while an action handler is validating, and
        // otherwise commit only when something may have changed.
        if (m_inhibitGuiEvents) //Make sure focus lost is not from actionperformed
            return;
        // A register-bound slot always re-runs the action, so checkSetIfRegister can detect a
        // field that no longer names a register and clear the binding.
        if (pkCurrentTextField.getText().compareTo(paramData[INDEX_PEAK].getUserValue()) != 0 ||
            paramData[INDEX_PEAK].isRegister())
            pkCurrentTextField_actionPerformed();
    }

    void pkTimeTextField_focusLost() {
        if (m_inhibitGuiEvents) //Make sure focus lost is not from actionperformed
            return;
        if (pkTimeTextField.getText().compareTo(paramData[INDEX_PEAK_TIME].getUserValue()) != 0 ||
            paramData[INDEX_PEAK_TIME].isRegister())
            pkTimeTextField_actionPerformed();
    }

    void contCurrentTextField_focusLost() {
        if (m_inhibitGuiEvents) //Make sure focus lost is not from actionperformed
            return;
        if (contCurrentTextField.getText().compareTo(paramData[INDEX_CONTINUOUS].getUserValue()) != 0 ||
            paramData[INDEX_CONTINUOUS].isRegister())
            contCurrentTextField_actionPerformed();
    }

    void offsetHoldTextField_focusLost() {
        if (m_inhibitGuiEvents) //Make sure focus lost is not from actionperformed
            return;
        // Compares against the slot chosen by offsetHoldIndex, so the same text can count as
        // changed or unchanged depending on the current mode.
        if (offsetHoldTextField.getText().compareTo(paramData[offsetHoldIndex].getUserValue()) != 0 ||
            paramData[offsetHoldIndex].isRegister())
            offsetHoldTextField_actionPerformed();
    }

    void runToHoldTextField_focusLost() {
        if (m_inhibitGuiEvents) //Make sure focus lost is not from actionperformed
            return;
        if (runToHoldTextField.getText().compareTo(paramData[INDEX_RUN_TO_HOLD].getUserValue()) != 0 ||
            paramData[INDEX_RUN_TO_HOLD].isRegister())
            runToHoldTextField_actionPerformed();
    }
    /**
     * All validation errors use this one warning dialog with no parent, so it centres on the
     * screen rather than on this panel.
     */
    private void showWarningMsg(String msg){
        String Title = "Parameter Error.";
        JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
    }
    /**
     * Returns true when the field names a register: the binding is stored, the field is rewritten
     * in "R" form, an event of type 3 is sent and updateGUI refreshes the display.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField){
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        // Plain text clears any earlier register binding before the caller's numeric checks run,
        // so switching a field from "R5" back to a number unbinds the register.
        if(register == -1){
            paramData[paramIndex].setRegister(-1);
            return false;
        }
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R" + register);
        // The event is sent before updateGUI refreshes the field; when updateGUI reaches
        // copyBeanData it copies the slot onto itself, so the stored values stay as they are.
        guiDataChanged((short) 3, paramData[paramIndex]);
        updateGUI(paramData[paramIndex]);
        return true;
    }
}
