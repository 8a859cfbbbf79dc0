/*
 * Builds a Swing panel for editing eight cached amplifier parameter entries for one selected axis.
 * The entries are held in a BeanParamData array indexed by the INDEX_ constants. updateGUI takes
 * incoming values, writes them into the text fields (either as "R" plus a register number or as a
 * user value) and copies them into the cache. User edits go through the *_actionPerformed
 * handlers, which check each value against its cached neighbours, update the cache and fire
 * CvmDataEvents through the bean. A desired-state value switches between servo and stepper
 * labelling, and with it which entry the shared offset/hold field edits.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Talks to its bean only by firing CvmDataEvents. It exposes its cache through getParamData and
 * getSaveParamData, and takes values back through updateGUI and setCVMOpMode.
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
    JTextField offsetHoldTextField = new JTextField();
    JTextField runToHoldTextField = new JTextField();
    JLabel pkTimeUnits = new JLabel();
    JLabel contCurrentUnits = new JLabel();
    JLabel offsetHoldUnits = new JLabel();
    JLabel runToHoldUnits = new JLabel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * The group makes the three axis buttons mutually exclusive, so getAxisNum and
     * setParamsAxisNum see at most one selected button. Axis A starts selected in jbInit.
     */
    ButtonGroup axisButtonGroup = new ButtonGroup();
    JLabel axisLabel = new JLabel();
    JRadioButton axisARadioButton = new JRadioButton();
    JRadioButton axisBRadioButton = new JRadioButton();
    JRadioButton axisCRadioButton = new JRadioButton();

    /**
     * Slot positions in paramData. The constructor's array literal must list its entries in this
     * order, and updateGUI maps each parameter id back to one of these slots.
     */
    public static final int INDEX_PEAK=0;
    public static final int INDEX_PEAK_TIME=1;

    public static final int INDEX_CONTINUOUS=2;
    public static final int INDEX_OFFSET=3;
    public static final int INDEX_HOLD=4;
    public static final int INDEX_RUN_TO_HOLD=5;
    /**
     * INDEX_DESIRED_STATE must stay the last slot: readFlashValues skips the final entry, and
     * getSaveParamData lists only slots 0 to 6.
     */
    public static final int INDEX_LOCAL_PARAM = 6;
    public static final int INDEX_DESIRED_STATE = 7;
    /**
     * Chooses which cached entry the shared offset/hold text field reads and writes: INDEX_OFFSET
     * in servo mode, INDEX_HOLD in stepper mode. Only handleDesiredState changes it.
     */
    private int offsetHoldIndex = INDEX_OFFSET;

    /**
     * Bits 13 to 15 of the local-parameter value carry the axis. With the shift of 12, the B bit
     * 0x2000 decodes to 2 and the C bit 0x4000 decodes to 4, which is why setAxisNum tests for 2
     * and for more than 2.
     */
    public static final short PARAM_AXIS_NUM_BIT_MASK = (short)0xE000;
    private static final short AXIS_NUM_SHIFT = 12;
    public static final short PARAM_AXIS_B_BIT = (short)0x2000;
    private static final short PARAM_AXIS_C_BIT = (short)0x4000;

    /**
     * Enables the stepper-only checks against the hold current in the peak and continuous
     * handlers.
     */
    private boolean m_isStepperMode = false;

    /**
     * Set while an action handler is validating. A warning dialog takes focus from the text field,
     * which fires focusLost; the focusLost handlers return early while this is true, so the same
     * edit is not handled twice.
     */
    private boolean m_inhibitGuiEvents;

    /**
     * Bean to which this gui is attached.
     */
    private CvmBean cvmBean;

    /**
     * Cache of the last known value for each entry. It is filled by updateGUI and the edit
     * handlers, and it is read back when a bad input is rejected and the field must be reset.
     */
    private BeanParamData[] paramData;

    /**
     * Builds the cache before laying out the widgets, because jbInit's listeners and later
     * updateGUI calls index into paramData.
     */
    public CurrentLimitsGui(CvmBean bean) {
        cvmBean =bean;

        // Each entry's id must match a case in updateGUI. Otherwise incoming values for that id
        // fall to the default branch and are never cached.
        paramData = new BeanParamData[]{
            new BeanParamData((short)33,"0","0","",(short)0),   //PK_CURRENT
            new BeanParamData((short)35,"0","0","",(short)0),   //PK_CURRENT_TIME
            new BeanParamData((short)34,"0","0","",(short)0),    //CONT_CURRENT
            new BeanParamData((short)174,"0","0","",(short)0),    //CURRENT_OFFSET
            new BeanParamData((short)232,"0","0","",(short)0),    //CURRENT_HOLD
            new BeanParamData((short)233,"0","0","",(short)0),    //CURRENT_RUN_TO_HOLD_TIME
            new BeanParamData((short)4133,"0","0","",(short)0),    //PARAM_LOCAL_PARAM_SET
            new BeanParamData((short)36,"0","0","",(short)0)    //PARAM_DESIRED_STATE
        };

        // A failure while building the layout is only printed, so the panel can still be
        // constructed with some widgets missing.
        try {
            jbInit();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wires each text field to two paths, Enter (actionPerformed) and focus loss. Both end in the
     * same validation handler. It then places everything on a grid: row 0 holds the axis label,
     * row 1 the radio buttons, and rows 2 to 6 the fields. Columns are label, field and units.
     */
    void jbInit() throws Exception {
        ///Axis Buttons
        axisARadioButton.setToolTipText("Axis A.");
        axisBRadioButton.setToolTipText("Axis B.");
        axisCRadioButton.setToolTipText("Axis C.");

        axisButtonGroup.add(axisARadioButton);
        axisButtonGroup.add(axisBRadioButton);
        axisButtonGroup.add(axisCRadioButton);

        axisLabel.setMaximumSize(new Dimension(32768, 32768));
        axisLabel.setMinimumSize(new Dimension(90, 15));
        axisLabel.setPreferredSize(new Dimension(90, 15));
        axisLabel.setText("Axis Selection:");
        axisARadioButton.setText("Axis A");
        axisARadioButton.setSelected(true);
        axisARadioButton.setPreferredSize(new Dimension(70, 21));
        axisARadioButton.setMinimumSize(new Dimension(70, 21));
        axisARadioButton.setMaximumSize(new Dimension(32768, 32768));
        // All three buttons share one handler. Clicking the already selected button still fires an
        // action event, so it re-sends the axis and reloads the values.
        axisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                axisButtonActionPerformed();
            }
        });
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setPreferredSize(new Dimension(70, 21));
        axisBRadioButton.setMinimumSize(new Dimension(70, 21));
        axisBRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                axisButtonActionPerformed();
            }
        });
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setPreferredSize(new Dimension(70, 21));
        axisCRadioButton.setMinimumSize(new Dimension(70, 21));
        axisCRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisCRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                axisButtonActionPerformed();
            }
        });

        pkCurrentLabel.setLabelFor(pkCurrentTextField);
        pkCurrentLabel.setText("Peak Current Limit:");
        this.setLayout(gridBagLayout1);
        pkCurrentTextField.setMinimumSize(new Dimension(46, 24));
        pkCurrentTextField.setPreferredSize(new Dimension(46, 24));
        pkCurrentTextField.setText("");
        pkCurrentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        pkCurrentTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                pkCurrentTextField_focusLost();
            }
        });
        // Focus moves on only when the peak value was accepted. After a rejection the caret stays
        // in the peak field, showing the restored value.
        pkCurrentTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(pkCurrentTextField_actionPerformed())
                    pkTimeTextField.requestFocus();
            }
        });
        PkCurrentUnits.setText("A");
        pkTimeLabel.setText("Time at Boost Current:");
        contCurrentLabel.setText("Continuous Current Limit:");
        offsetHoldLabel.setText("Current Loop Offset:");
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
        // Unlike peak current, the time and continuous fields always pass focus on after Enter,
        // even if the edit was rejected.
        pkTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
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
        contCurrentTextField.addActionListener(new java.awt.event.ActionListener() {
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
        offsetHoldTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                offsetHoldTextField_actionPerformed();
                // In servo mode the run-to-hold row is hidden, so Enter wraps straight back to
                // peak current instead of focusing an invisible field.
                if(runToHoldTextField.isVisible())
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
        runToHoldTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runToHoldTextField_actionPerformed();
                pkCurrentTextField.requestFocus();
            }
        });
        pkTimeUnits.setText("ms");
        contCurrentUnits.setText("A");
        offsetHoldUnits.setText("A");
        runToHoldUnits.setText("ms");

        // The fixed 300 by 240 size fits five parameter rows plus the two axis rows.
        this.setMinimumSize(new Dimension(300, 240));
        this.setPreferredSize(new Dimension(300, 240));
        this.add(pkCurrentLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 13, 0, 35), 0, 0));
        this.add(pkTimeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 13, 0, 16), 0, 0));
        this.add(contCurrentLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 13, 0, 0), 0, 0));
        this.add(offsetHoldLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 13, 0, 31), 0, 0));
        this.add(runToHoldLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 13, 15, 43), 0, 0));
        this.add(pkCurrentTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 6, 0, 0), 0, 0));
        this.add(pkTimeTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 6, 0, 0), 0, 0));
        this.add(contCurrentTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 6, 0, 0), 0, 0));
        this.add(offsetHoldTextField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 6, 0, 0), 0, 0));
        this.add(runToHoldTextField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 6, 15, 0), 0, 0));
        this.add(pkTimeUnits, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 4, 0, 0), 0, 0));
        this.add(contCurrentUnits, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 4, 0, 0), 0, 0));
        this.add(offsetHoldUnits, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 4, 0, 0), 0, 0));
        this.add(runToHoldUnits, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 4, 15, 2), 0, 0));
        // This weight of 10 is the largest in column 2, so this units label takes most of the
        // panel's extra width. That keeps the other columns packed to the left.
        this.add(PkCurrentUnits, new GridBagConstraints(2, 2, 1, 1, 10.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 4, 0, 0), 0, 0));
        this.add(axisLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 13, 9, 0), 0, 0));
        this.add(axisARadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 13, 9, 0), 0, 0));
        // Negative left insets pull the B and C buttons back toward A, because grid columns 1 and
        // 2 are sized by the wider label in column 0.
        this.add(axisBRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, -40, 9, 0), 0, 0));
        this.add(axisCRadioButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, -20, 9, 0), 0, 0));
    }

    // Labels change depending on whether the amp is in servo or stepper mode.
    private void setServoMode() {
        // Servo labelling: the shared field edits the offset entry, and the run-to-hold row is
        // hidden. The axis visibility is left as it is.
        m_isStepperMode = false;
        pkCurrentLabel.setText("Peak Current Limit:");
        contCurrentLabel.setText("Continuous Current Limit:");
        pkTimeLabel.setText("I\u00B2T Time Limit:");
        offsetHoldLabel.setText("Current Loop Offset:");
        offsetHoldTextField.setToolTipText("Usually used for gravity compensation.");
        pkCurrentTextField.setToolTipText("The peak current that can be delivered to a motor.");
        contCurrentTextField.setToolTipText("The amount of current applied to the motor when current limiting.");
        pkTimeTextField.setToolTipText("Peak current maybe limited by amplifier peak current limit and peak current time.");
        runToHoldLabel.setVisible(false);
        runToHoldTextField.setVisible(false);
        runToHoldUnits.setVisible(false);        
    }

    /**
     * Stepper labelling: the shared field edits the hold entry, and the run-to-hold row is shown.
     * Showing components changes the layout, so axis visibility is re-applied afterwards.
     */
    private void setStepperMode() {
        m_isStepperMode = true;
        pkCurrentLabel.setText("Boost Current:");
        contCurrentLabel.setText("Run Current:");
        pkTimeLabel.setText("Time at Boost Current:");
        offsetHoldLabel.setText("Hold Current:");
        offsetHoldTextField.setToolTipText("Current used for holding position.");
        pkCurrentTextField.setToolTipText("Current used for accelerating and decelerating.");
        contCurrentTextField.setToolTipText("Current used to maintain motor at velocity.");
        pkTimeTextField.setToolTipText("Boost current maybe limited by amplifier boost current limit and time at boost current.");
        runToHoldLabel.setVisible(true);
        runToHoldTextField.setVisible(true);
        runToHoldUnits.setVisible(true);        
        setVisibleAxisComponents();
    }

    /**
     * Returns the live cache array itself, so a caller that changes an entry changes what this
     * panel validates against.
     */
    public BeanParamData[] getParamData()
    {
        return paramData;
    }

    /**
     * This panel has no optional parameters, so callers get null rather than an empty array.
     */
    public BeanParamData[] getOptionalData()
    {
        return null;
    }

    /**
     * Lists slots 0 to 6 and leaves out the desired state. The array is new, but its elements are
     * the same cached objects.
     */
    public BeanParamData[] getSaveParamData()
    {
        return new BeanParamData[] {
            paramData[INDEX_PEAK],
            paramData[INDEX_PEAK_TIME],
            paramData[INDEX_CONTINUOUS],
            paramData[INDEX_OFFSET],
            paramData[INDEX_HOLD],
            paramData[INDEX_RUN_TO_HOLD],
            paramData[INDEX_LOCAL_PARAM]
        };
    }

    // Set Axis Buttons' enable state.
    private void setAxisButtons(boolean enabled) {
        // The axis count is read from HardwareInfo on every call, so it follows whatever hardware
        // type is current when the op mode changes.
        short hw = HardwareInfo.getHardwareType();
        short numOFAxis = HardwareInfo.getNumberOfAxis(hw);

        // With one axis the buttons are forced off even when the caller asked for enabled, and
        // setVisibleAxisComponents then hides them.
        if(numOFAxis == 1) //set hidden and disabled
            enabled = false;

        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);

        // Example: with two axes and enabled true, A and B stay enabled while C is disabled and
        // later hidden. With three axes all three follow the caller's flag.
        if(numOFAxis == 2)  //disable C button if only 1 or 2 axis.
            enabled = false;
        axisCRadioButton.setEnabled(enabled);
        setVisibleAxisComponents();
    }

    // Hide non-applicable components depending on
    // how many axis the drive supports.
    private void setVisibleAxisComponents() {
        // Visibility depends only on the axis count, not on the enable state. A count of 2 shows
        // A, B and the label but hides C.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        if(numOFAxis > 1) {
            axisARadioButton.setVisible(true);
            axisBRadioButton.setVisible(true);
            axisLabel.setVisible(true);
        }
        else {
            axisARadioButton.setVisible(false);
            axisBRadioButton.setVisible(false);
            axisLabel.setVisible(false);
        }

        if(numOFAxis > 2) {
            axisCRadioButton.setVisible(true);
        }
        else {
            axisCRadioButton.setVisible(false);
        }
    }

    /**
     * Use the current operation mode to set the appropriate enable state
     * for the gui components.
     * @param opMode Amplifier Operation mode
     */
    public void setCVMOpMode(short opMode) {
        // Any positive op mode locks every editor. Zero or a negative value unlocks them, subject
        // to the axis-count limits in setAxisButtons.
        boolean enabled = true;
        if(opMode > 0) {
            enabled = false;
        }

        setAxisButtons(enabled);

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

    /**
     * Also re-entered from handleDesiredState and checkSetIfRegister with cached entries. In that
     * case copyBeanData copies an entry onto itself and leaves it unchanged.
     */
    public void updateGUI(BeanParamData d) {
        //Gui fields can be in 1 of two modes depending on if the param
        //is a register. If so display the register otherwise display the
        //value in user units.
        switch (d.getId()) {
            case 33:
                // For a register the field shows the register number, and the units label shows
                // the conversion factor for unit code 37 before "A" in place of the plain unit.
                // The user-value branch must restore the plain "A" because the label is shared.
                if(d.isRegister()) {
                    pkCurrentTextField.setText("R"+d.getRegister());
                    PkCurrentUnits.setText(MyDouble.toString(
                            Unit.getConversionFactor((short) 37),
                            Unit.decimalPlacesForCurrent ) + " " + "A");
                }
                else {
                    pkCurrentTextField.setText(d.getUserValue());
                    PkCurrentUnits.setText("A");
                }
                // Caching happens after the display update in each case. The edit handlers then
                // compare against this cached copy, not against the text.
                copyBeanData(INDEX_PEAK,d);
                break;
            // Both time fields keep their fixed "ms" label, so only the register text changes in
            // their register branch.
            case 35:
                if(d.isRegister()) {
                    pkTimeTextField.setText("R" + d.getRegister());
                }
                else {
                    pkTimeTextField.setText(d.getUserValue());
                }
                copyBeanData(INDEX_PEAK_TIME,d);
                break;
            case 34:
                if(d.isRegister()) {
                    contCurrentTextField.setText("R"+d.getRegister());
                    contCurrentUnits.setText(MyDouble.toString(
                            Unit.getConversionFactor((short) 37),
                            Unit.decimalPlacesForCurrent ) + " " + "A");
                }
                else {
                    contCurrentTextField.setText(d.getUserValue());
                    contCurrentUnits.setText("A");
                }
                copyBeanData(INDEX_CONTINUOUS,d);
                break;
            case 174:
                if(d.isRegister()) {
                    offsetHoldTextField.setText("R"+d.getRegister());
                    offsetHoldUnits.setText(MyDouble.toString(
                            Unit.getConversionFactor((short) 37),
                            Unit.decimalPlacesForCurrent ) + " " + "A");
                }
                else {
                    offsetHoldTextField.setText(d.getUserValue());
                    offsetHoldUnits.setText("A");
                }
                copyBeanData(INDEX_OFFSET,d);
                break;
            // Case 174 always writes the shared offset/hold field, and case 232 writes it only while
            // hold is the active entry. handleDesiredState calls updateGUI again with the active
            // entry to put the right one back.
            case 232:
                // While offset is active, the hold value is cached but not shown.
                // handleDesiredState later redisplays it from paramData[INDEX_HOLD] when stepper
                // mode begins.
                if(offsetHoldIndex!=INDEX_HOLD) {
                    copyBeanData(INDEX_HOLD,d);
                    break;
                }
                if(d.isRegister()) {
                    offsetHoldTextField.setText("R"+d.getRegister());
                    offsetHoldUnits.setText(MyDouble.toString(
                            Unit.getConversionFactor((short) 37),
                            Unit.decimalPlacesForCurrent ) + " " + "A");
                }
                else {
                    offsetHoldTextField.setText(d.getUserValue());
                    offsetHoldUnits.setText("A");
                }
                copyBeanData(INDEX_HOLD,d);
                break;
            case 233:
                if(d.isRegister()) {
                    runToHoldTextField.setText("R"+d.getRegister());
                }
                else {
                    runToHoldTextField.setText(d.getUserValue());
                }
                copyBeanData(INDEX_RUN_TO_HOLD,d);
                break;
            // setSelected does not fire action events, so loading this value moves the radio
            // button without calling axisButtonActionPerformed. No reload is sent back.
            case 4133:
                setAxisNum(d.getAmpValueShort()); //LP_GAIN_SET
                copyBeanData(INDEX_LOCAL_PARAM,d);
                break;
            // handleDesiredState runs before the copy, so while it works
            // paramData[INDEX_DESIRED_STATE] still holds the previous state.
            case 36:
                handleDesiredState(d);
                copyBeanData(INDEX_DESIRED_STATE,d);
                break;
            default: break;
        }
    }

    /**
     * Examples: 0x2000 gives 2 and selects B, 0x4000 gives 4 and selects C, and 0 gives 0 and
     * selects A. A value from 0x6000 gives 6 and also selects C.
     */
    public void setAxisNum(int val) {
        // The mask is a negative short widened to int, so it keeps bit 15. A negative val with bit
        // 15 set stays negative after the arithmetic shift and falls through to axis A.
        val &=PARAM_AXIS_NUM_BIT_MASK;
        val >>=AXIS_NUM_SHIFT;
        if(val>2)
            axisCRadioButton.setSelected(true);
        else if(val==2)
            axisBRadioButton.setSelected(true);
        else
            axisARadioButton.setSelected(true);
    }
    /**
     * Returns the encoding that setAxisNum decodes: 0x2000 for B, 0x4000 for C and 0 for A.
     * Feeding the result back selects the same button.
     */
    public short getAxisNum() {
        if(axisBRadioButton.isSelected())
            return PARAM_AXIS_B_BIT;
        else if(axisCRadioButton.isSelected())
            return PARAM_AXIS_C_BIT;
        else
            return 0;
    }

    // Resets the cached desired state to zero.
    public void setDesiredState(short state)
    {
        // Only the cache changes. The labels, offsetHoldIndex and the shared field keep the
        // previous mode until updateGUI delivers a new state.
        paramData[INDEX_DESIRED_STATE].setAmplifierValue(0);
        paramData[INDEX_DESIRED_STATE].setUserValue("0");
    }

    // Handle state change which will affect the appearance of the gui.
    private void handleDesiredState(BeanParamData d) {
        // Both strings are compared with "0". When both are zero, the mode is not decided here;
        // the entry is passed back as a type-4 event, and offsetHoldIndex and the labels keep
        // their previous mode.
        if(d.getUserValue().compareToIgnoreCase("0")==0 &&
                d.getAmplifierValue().compareToIgnoreCase("0")==0) {
            CvmDataEvent evt = new CvmDataEvent(cvmBean);
            BeanParamData[] paramData = new BeanParamData[1];
            paramData[0] = d;
            evt.setParamData(paramData);
            evt.setEventType((short) 4);
            cvmBean.fireDataEvent(evt);
            return;
        }

        // The user value must parse as a short. Non-numeric text makes Short.parseShort throw
        // NumberFormatException out of updateGUI.
        if(AmplifierConstants.isDesiredStateStepperMode(Short.parseShort(d.getUserValue()))) {
            // offsetHoldIndex must be switched before the updateGUI call. Case 232 shows the hold
            // value only when the index is already INDEX_HOLD, and would otherwise just re-cache
            // it.
            offsetHoldIndex=INDEX_HOLD;
            updateGUI(paramData[INDEX_HOLD]);
            setStepperMode();
        }
        else {
            // Switching back to servo puts the cached offset value back into the shared field,
            // replacing any hold value shown there.
            offsetHoldIndex=INDEX_OFFSET;
            updateGUI(paramData[INDEX_OFFSET]);
            setServoMode();
        }
    }

    /**
     * Sends one changed entry with event type 0, which is what every accepted user edit sends.
     */
    private void guiDataChanged(BeanParamData d) {
            CvmDataEvent evt = new CvmDataEvent(cvmBean);
            evt.setParamData(d);
            evt.setEventType((short) 0);
            cvmBean.fireDataEvent(evt);
    }

    /**
     * Copies the user value, amplifier value, units and register. The id and axis number of the
     * slot are left as they are.
     */
    private void copyBeanData(int index, BeanParamData d) {
        paramData[index].setUserValue(d.getUserValue());
        paramData[index].setAmplifierValue(d.getAmplifierValue());
        paramData[index].setUnits(d.getUnits());
        paramData[index].setRegister(d.getRegister());
    }

    /**
     * Used when the event type differs from 0: type 3 for register references and axis changes,
     * and type 4 for reload requests.
     */
    private void guiDataChanged(short eventType, BeanParamData d) {
            CvmDataEvent evt = new CvmDataEvent(cvmBean);
            evt.setParamData(d);
            evt.setEventType(eventType);
            cvmBean.fireDataEvent(evt);
    }

    ///////////////////////////////
    //Gui events
    private void axisButtonActionPerformed() {
        // Ignored while a field handler is mid-validation, so a button click cannot interleave
        // with a half-finished edit.
        if(m_inhibitGuiEvents)
            return;

        // Axis numbers are stamped on every entry before anything is sent, so the type-3 event and
        // the type-4 reloads below all carry the new axis.
        setParamsAxisNum();
        // Stores the bit encoding from getAxisNum (0, 0x2000 or 0x4000), not the 0 to 2 index that
        // setParamsAxisNum stamps on the entries.
        paramData[INDEX_LOCAL_PARAM].setAmplifierValue(getAxisNum()); //LP_GAIN_SET
        paramData[INDEX_LOCAL_PARAM].setUserValue(String.valueOf(getAxisNum())); //LP_GAIN_SET
        guiDataChanged((short) 3,
                paramData[INDEX_LOCAL_PARAM]);

        readFlashValues();
    }

    /**
     * Uses 0, 1 and 2 for A, B and C, which is a different encoding from getAxisNum's bit values.
     * If no button is selected, the axis is 0.
     */
    public void setParamsAxisNum() {
        short axis = 0;
        if(axisBRadioButton.isSelected())
            axis = 1;
        if(axisCRadioButton.isSelected())
            axis = 2;

        for(int i=0;i<paramData.length;i++) {
            paramData[i].setAxisNum(axis);
        }
    }

    private void readFlashValues() {
        // The loop stops at length-1, so slots 0 to 6 each get a type-4 event and the
        // desired-state slot does not.
        for (int i = 0; i < paramData.length-1; i++) { //desired state is not read
            guiDataChanged((short) 4,
                    paramData[i]);
        }
    }

    /**
     * Returns true when the value was accepted, or when the text was a register reference. The
     * Enter handler uses this to decide whether focus moves on.
     */
    boolean pkCurrentTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_PEAK, pkCurrentTextField))
                return true;

        m_inhibitGuiEvents = true;
        float m_temp;
        try {
            m_temp = MyFloat.parseUserInputFloat(pkCurrentTextField.getText());
        }catch(ParseException ex) {
            showWarningMsg("Parameter Input Error.");
            pkCurrentTextField.setText(paramData[INDEX_PEAK].getUserValue());
            m_inhibitGuiEvents = false;
            return false;
        }
        // Peak must not be below continuous. Example: with continuous cached as "3.0", entering
        // 2.5 is rejected and the field is reset. The check is skipped when continuous is a
        // register, because its user value is not a current.
        if(!paramData[INDEX_CONTINUOUS].isRegister()) {
            if(m_temp < MyFloat.parseFloat(paramData[INDEX_CONTINUOUS].getUserValue())) {
                showWarningMsg(pkCurrentLabel.getText() +"\nmust be greater than or equal to\n"+
                        contCurrentLabel.getText() + ".");
                pkCurrentTextField.setText(paramData[INDEX_PEAK].getUserValue());
                m_inhibitGuiEvents = false;
                return false;
            }
        }

        // In stepper mode the peak (boost) current must also be at least the hold current. In
        // servo mode the offset is not compared here.
        if(!paramData[offsetHoldIndex].isRegister()) {
            if(m_isStepperMode &&
               m_temp < MyFloat.parseFloat(paramData[offsetHoldIndex].getUserValue())) {
                showWarningMsg(pkCurrentLabel.getText() +",\nmust be greater than or equal to\n" +
                       offsetHoldLabel.getText() + ".");
                pkCurrentTextField.setText(paramData[INDEX_PEAK].getUserValue());
                m_inhibitGuiEvents = false;
                return false;
            }
        }

        // The cache keeps the raw field text, not the parsed float. Later focusLost string
        // comparisons therefore match what the user typed.
        paramData[INDEX_PEAK].setUserValue(pkCurrentTextField.getText());
        guiDataChanged(paramData[INDEX_PEAK]);
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * No range checks and no inhibit flag are used here, since this handler never opens a dialog
     * for a plain value.
     */
    void pkTimeTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_PEAK_TIME, pkTimeTextField))
                return;
        paramData[INDEX_PEAK_TIME].setUserValue(pkTimeTextField.getText());
        guiDataChanged(paramData[INDEX_PEAK_TIME]);
    }

    /**
     * Mirrors the peak handler from the other side: continuous must be at most peak. The stepper
     * check against hold only warns.
     */
    void contCurrentTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_CONTINUOUS, contCurrentTextField))
                return;

        m_inhibitGuiEvents = true;
        float m_temp;
        try {
            m_temp = MyFloat.parseUserInputFloat(contCurrentTextField.getText());
        }catch(ParseException e) {
            showWarningMsg("Parameter Input Error.");
            contCurrentTextField.setText(paramData[INDEX_CONTINUOUS].getUserValue());
            m_inhibitGuiEvents = false;
            return;
        }
        // Example: with peak cached as "5", entering 6 is rejected and the previous continuous
        // text is restored.
        if(!paramData[INDEX_PEAK].isRegister()) {
            if(m_temp > MyFloat.parseFloat(paramData[INDEX_PEAK].getUserValue())) {
                showWarningMsg(contCurrentLabel.getText() + ",\n must be less than or equal to\n" +
                        pkCurrentLabel.getText() + ".");
                contCurrentTextField.setText(paramData[INDEX_CONTINUOUS].getUserValue());
                m_inhibitGuiEvents = false;
                return;
            }
        }

        // Falls through after the warning, so a run current below the hold current is still stored
        // and sent.
        if(!paramData[offsetHoldIndex].isRegister()) {
            if(m_isStepperMode &&
               (m_temp < Float.parseFloat(paramData[offsetHoldIndex].getUserValue())) ){
               showWarningMsg(contCurrentLabel.getText() +"\nis less than\n"+
                       offsetHoldLabel.getText() + ".");
            }
        }
        paramData[INDEX_CONTINUOUS].setUserValue(contCurrentTextField.getText());
        guiDataChanged(paramData[INDEX_CONTINUOUS]);
        m_inhibitGuiEvents = false;
    }

    void offsetHoldTextField_actionPerformed() {
        // Both branches run the same register check on the active slot. A register reference is
        // stored in whichever of offset and hold is currently active.
        if(offsetHoldIndex==INDEX_OFFSET) {
            if(checkSetIfRegister(INDEX_OFFSET, offsetHoldTextField))
                    return;
        }
        else {
            if(checkSetIfRegister(offsetHoldIndex, offsetHoldTextField))
                    return;
        }

        m_inhibitGuiEvents = true;
        // Parsed as a double here, rather than through parseUserInputFloat as in the other current
        // handlers.
        double newValue = MyDouble.parseDouble(offsetHoldTextField.getText());
        if(offsetHoldIndex==INDEX_OFFSET) {
            double prevValue = MyDouble.parseDouble(paramData[INDEX_OFFSET].getUserValue());
            // A confirmation is asked for only when an offset goes from zero to positive. Changing
            // a non-zero offset, or entering a negative one, needs no confirmation.
            if (prevValue == 0 && newValue > 0) {
                String[] options = {"Yes", "No"};

                int answer = JOptionPane.showConfirmDialog(this,
                    "Current Loop offset is typically used to offset gravity.\n" +
                    "Are you sure you want an offset current?",
                    "Applying offset currrent",
                    JOptionPane.YES_NO_OPTION);
                // JOptionPane.NO_OPTION is 1. Closing the dialog returns CLOSED_OPTION, which is
                // -1, so the new offset is kept.
                if (answer == 1) {
                    offsetHoldTextField.setText(paramData[INDEX_OFFSET].getUserValue());
                    m_inhibitGuiEvents = false;
                    return;
                }
            }
        }else {
            // A hold current cannot be negative, while an offset can. That is why the sign check
            // applies only outside servo mode.
            if(newValue < 0) {
                showWarningMsg(offsetHoldLabel.getText() +
                        ",\nmust be greater than or equal to 0.");
                offsetHoldTextField.setText(paramData[offsetHoldIndex].getUserValue());
                m_inhibitGuiEvents = false;

                return;
            }
        }

        // The limits below compare magnitudes. Example: with peak "5", an offset of -6 becomes 6
        // and is rejected, while -4 passes. The stored text keeps its minus sign.
        newValue = Math.abs(newValue);
        if(!paramData[INDEX_PEAK].isRegister()) {
            if(newValue > MyDouble.parseDouble(paramData[INDEX_PEAK].getUserValue())) {
                showWarningMsg(offsetHoldLabel.getText() + ",\nmagnitude must be less than or" +
                    " equal to\n" + pkCurrentLabel.getText() + ".");
                offsetHoldTextField.setText(paramData[offsetHoldIndex].getUserValue());
                m_inhibitGuiEvents = false;
                return;
            }
        }
        // Exceeding continuous only warns, titled as a warning, and the value is still accepted.
        if(!paramData[INDEX_CONTINUOUS].isRegister()) {
            if(newValue > MyDouble.parseDouble(paramData[INDEX_CONTINUOUS].getUserValue())) {
                String msg = offsetHoldLabel.getText() + ",\nis greater than\n" +
                contCurrentLabel.getText() + ".";
                String Title = "Parameter Warning.";
                JOptionPane.showMessageDialog(null, msg,Title,JOptionPane.WARNING_MESSAGE);
            }
        }

        // Written to the active slot, so the same text becomes either the offset or the hold entry
        // depending on mode.
        paramData[offsetHoldIndex].setUserValue(offsetHoldTextField.getText());
        guiDataChanged(paramData[offsetHoldIndex]);
        m_inhibitGuiEvents = false;
    }

    /**
     * Like the peak-time handler, this stores the text without range checks.
     */
    void runToHoldTextField_actionPerformed() {
        if(checkSetIfRegister(INDEX_RUN_TO_HOLD, runToHoldTextField))
                return;
        paramData[INDEX_RUN_TO_HOLD].setUserValue(runToHoldTextField.getText());
        guiDataChanged(paramData[INDEX_RUN_TO_HOLD]);
    }

    /**
     * Re-validates only when the text differs from the cache or the entry is a register. Tabbing
     * out of an unchanged field sends nothing.
     */
    void pkCurrentTextField_focusLost() {
        if(m_inhibitGuiEvents)
            return;
        // A register entry always re-runs the handler, because its cached user value need not
        // match the "R" text in the field.
        if(pkCurrentTextField.getText().compareTo(paramData[INDEX_PEAK].getUserValue())!=0 ||
                paramData[INDEX_PEAK].isRegister())
            pkCurrentTextField_actionPerformed();
    }

    void pkTimeTextField_focusLost() {
        if(m_inhibitGuiEvents)
            return;
        if(pkTimeTextField.getText().compareTo(paramData[INDEX_PEAK_TIME].getUserValue())!=0 ||
                paramData[INDEX_PEAK_TIME].isRegister())
            pkTimeTextField_actionPerformed();
    }

    void contCurrentTextField_focusLost() {
        if(m_inhibitGuiEvents)
            return;
        if(contCurrentTextField.getText().compareTo(paramData[INDEX_CONTINUOUS].getUserValue())!=0 ||
                paramData[INDEX_CONTINUOUS].isRegister())
            contCurrentTextField_actionPerformed();
    }

    void offsetHoldTextField_focusLost() {
        if(m_inhibitGuiEvents)
            return;
        // Compares against whichever slot is active, so a mode switch between edits changes what
        // counts as unchanged.
        if(offsetHoldTextField.getText().compareTo(paramData[offsetHoldIndex].getUserValue())!=0 ||
                paramData[offsetHoldIndex].isRegister())
            offsetHoldTextField_actionPerformed();
    }

    void runToHoldTextField_focusLost() {
        if(m_inhibitGuiEvents)
            return;
        if(runToHoldTextField.getText().compareTo(paramData[INDEX_RUN_TO_HOLD].getUserValue())!=0 ||
                paramData[INDEX_RUN_TO_HOLD].isRegister())
            runToHoldTextField_actionPerformed();
    }

    /**
     * All rejections share this title. The non-blocking over-continuous warning builds its own
     * dialog with a different title.
     */
    private void showWarningMsg(String msg) {
        String Title = "Parameter Error.";
        JOptionPane.showMessageDialog(null,msg,Title,JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Determines if the text field refers to a register and, if so,
     * sends the register reference to the amplifier.
     * @return true if the text field holds a register reference.
     */
    private boolean checkSetIfRegister(int paramIndex,JTextField registerValTextField) {
      // CvmBeanUtils.registerNumber returning -1 means the text is not a register reference. Any
      // other value is taken as the register number.
      int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if(register==-1) {
            // Clearing the register first means a field switched from "R5" back to a number is
            // cached as a plain value by the caller.
            paramData[paramIndex].setRegister(-1);
            return false;
        }
        paramData[paramIndex].setRegister(register);
        // Rewrites the field in the canonical "R" plus number form before sending the type-3
        // event, then redisplays through updateGUI so the units label switches to its register
        // form.
        registerValTextField.setText("R"+register);
        guiDataChanged((short) 3,
                paramData[paramIndex]);
        updateGUI(paramData[paramIndex]);
        return true;
    }
}
