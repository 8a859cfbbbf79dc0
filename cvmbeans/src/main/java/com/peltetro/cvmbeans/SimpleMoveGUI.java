/*
 * A Swing panel edits the parameters of one move command: axis, relative or absolute move, trap or
 * S-curve profile, distance or position, velocity, acceleration, deceleration or jerk,
 * wait-for-done and an optional time-out. Values arrive through updateGUI, keyed by parameter id,
 * and are copied into the fixed paramData and optionalData slots and shown in the widgets. User
 * edits write back into those same slots and are announced by wrapping the slot in a CvmDataEvent
 * fired through cvmBean. Two packed words carry the flag choices: a config word with bit 0x0100
 * for relative and the low three bits for the profile, and a wait word with bit 0 for wait, bit 1
 * for time-out and bits 13–14 for the axis. The hardware's axis count controls which axis buttons
 * exist, and setCVMOpMode enables or disables the whole editor.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SimpleMoveGUI extends JPanel implements CvmGui {

	// parameter indexes
	public static final int INDEX_Config 	= 0;
	public static final int INDEX_Position 	= 1;
	public static final int INDEX_Velocity 	= 2;
	public static final int INDEX_Accel 	= 3;
	public static final int INDEX_Decel 	= 4;
	public static final int INDEX_Jerk 		= 5;
	public static final int INDEX_TIME 		= 6;
	/**
	 * Slot of the wait word in optionalData; the panel keeps that array at length one, so this is
	 * also its only valid index.
	 */
	public static final int OPTIONAL_INDEX_Wait = 0;
		
	// bit values for axis selection
	public static final short PARAM_AXIS_NUM_BIT_MASK = (short) 0xE000;
	/**
	 * The mask keeps bits 13 to 15 and the shift is 12, not 13, so the B bit 0x2000 becomes 2 and
	 * the C bit 0x4000 becomes 4; setAxisNum relies on exactly those results.
	 */
	private static final short AXIS_NUM_SHIFT = 12;
	public static final short PARAM_AXIS_B_BIT = 0x2000;
	public static final short PARAM_AXIS_C_BIT = 0x4000;
	public static final short TIME_OUT_BIT_MASK = 0x0002;
	
	/**
	 * Becomes true once a position parameter arrives with microstep units, and no code here sets
	 * it back to false. It chooses the unit text shown when a motion value comes from a register.
	 */
	private boolean isStepper = false;
	//Used to stop the recursive GUI updates when a user time out is out of range.
	private boolean m_inhibitGuiEvents = false;
	
    /**
     * Form widgets are package-visible fields built once here and configured in jbInit; the decel
     * and jerk widgets share one grid row and only one set is visible at a time.
     */
    JLabel distPosLabel = new JLabel();
    JTextField distPosTextField = new JTextField();
    JLabel distPosUnitsLabel = new JLabel();
    JLabel velocityLabel = new JLabel();
    JTextField velocityTextField = new JTextField();
    JLabel velocityUnitsLabel = new JLabel();
    JLabel accelLabel = new JLabel();
    JLabel decelLabel = new JLabel();
    JLabel jerkLabel = new JLabel();
    JTextField accelTextField = new JTextField();
    JTextField decelTextField = new JTextField();
    JTextField jerkTextField = new JTextField();
    JLabel accelUnitsLabel = new JLabel();
    JLabel decelUnitsLabel = new JLabel();
    JLabel jerkUnitsLabel = new JLabel();
    /**
     * Each group keeps one selection among its radio buttons, so getAxisNum and the config bits
     * always see at most one axis, move kind and profile chosen.
     */
    ButtonGroup moveButtonGroup = new ButtonGroup();
    ButtonGroup typeButtonGroup = new ButtonGroup();
    ButtonGroup axisButtonGroup = new ButtonGroup();
	/**
	 * Bean that receives every change event from this panel; also the source of each CvmDataEvent.
	 */
	private CvmBean cvmBean;
	/**
	 * Slots in INDEX_* order; updateGUI and the edit handlers address them only by those indexes.
	 */
	private BeanParamData[] paramData;
	private BeanParamData[] optionalData;
    JCheckBox waitMoveDoneCheckBox = new JCheckBox();
    JPanel jPanel1 = new JPanel();
    JRadioButton typeTrapRadioButton = new JRadioButton();
    JLabel moveLabel = new JLabel();
    JRadioButton typeScurveRadioButton = new JRadioButton();
    JRadioButton moveAbsRadioButton = new JRadioButton();
    JRadioButton moveRelativeRadioButton = new JRadioButton();
    JLabel typeLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel axisLabel = new JLabel();
    JRadioButton axisARadioButton = new JRadioButton();
    JRadioButton axisBRadioButton = new JRadioButton();
    JRadioButton axisCRadioButton = new JRadioButton();
    JCheckBox timeOutCheckBox = new JCheckBox();
    JTextField timeOutTextField = new JTextField();
    JLabel timeOutUnitsLabel = new JLabel();
    JLabel timeOutLabel = new JLabel();
    
    
    /**
     * linear move 
     */
    public SimpleMoveGUI(CvmBean bean) {
    	// Slot order below must match the INDEX_* constants: ids 200, 202, 203, 204, 205, 206 and
    	// 4102 land at Config, Position, Velocity, Accel, Decel, Jerk and TIME, the same mapping
    	// updateGUI uses. The stored values start at "0" (time-out "1000") while the text fields
    	// start at "100", so the form and the slots differ until updateGUI fills them.
    	cvmBean = bean;

		//create array of params
		paramData = new BeanParamData[] {
			new BeanParamData((short)200, "0", "0", "", (short)0),
			new BeanParamData((short)202, "0", "0", "", (short)1),
			new BeanParamData((short)203, "0", "0", "", (short)1),
			new BeanParamData((short)204, "0", "0", "", (short)1),
			new BeanParamData((short)205, "0", "0", "", (short)1),
			new BeanParamData((short)206, "0", "0", "", (short)1),
			new BeanParamData((short)4102, "1000", "1000", "", (short)1)};
			
		// Holds only the wait word (id 4099), which packs wait, time-out and axis bits and is
		// rebuilt by updateConfig.
		optionalData = new BeanParamData[] {
			new BeanParamData((short)4099, "1", "1", "", (short)0),
		}; 
    	
        // If building the widgets throws, the trace is printed and the panel is kept as far as it
        // was built.
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds, wires and lays out every widget in one pass, then shows or hides the axis buttons
     * for the connected hardware. Listeners are added before the initial selections and texts are
     * set; setSelected and setText do not fire action events, so no change events are sent during
     * construction.
     */
    private void jbInit() throws Exception {        
        moveRelativeRadioButton.setToolTipText("Perform a relative move.");
        moveAbsRadioButton.setToolTipText("Perform a absolute move.");
        axisARadioButton.setToolTipText("Axis A.");
        axisBRadioButton.setToolTipText("Axis B.");
        axisCRadioButton.setToolTipText("Axis C.");
        typeTrapRadioButton.setToolTipText("Perform a trap type move.");
        typeScurveRadioButton.setToolTipText("Perform a s curve move");
        waitMoveDoneCheckBox.setToolTipText("Wait for move to finish.");
        timeOutCheckBox.setText("Use Time Out");
        timeOutCheckBox.setSelected(false);
        timeOutCheckBox.setMaximumSize(new Dimension(32768, 32768));
        // Toggling the time-out box rebuilds the wait word unless a time-out warning dialog is
        // being handled.
        timeOutCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timeOutCheckBox_actionPerformed();
            }
        });
        timeOutCheckBox.setToolTipText("Use time out for wait move to finish.");
        // Starts disabled to match the unselected time-out box; enableTimeOutGui later keeps the
        // field, label and units tied to that box.
        timeOutTextField.setEnabled(false);
        timeOutTextField.setText("1000");
        timeOutTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Leaving the time-out field commits it like Enter, but only when its text differs from
        // the stored amplifier value.
        timeOutTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                timeOutTextField_focusLost(e);
            }
        });
        timeOutTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timeOutTextField_actionPerformed();
            }
        });
        timeOutUnitsLabel.setText("ms");
        timeOutLabel.setText("Time Out:");
        // Buttons are grouped here; listener registration comes separately per button below.
        moveButtonGroup.add(moveRelativeRadioButton);
        axisButtonGroup.add(axisARadioButton);
        axisButtonGroup.add(axisBRadioButton);
        axisButtonGroup.add(axisCRadioButton);
        moveButtonGroup.add(moveAbsRadioButton);
        typeButtonGroup.add(typeScurveRadioButton);
        typeButtonGroup.add(typeTrapRadioButton);
        typeLabel.setMaximumSize(new Dimension(32768, 32768));
        typeLabel.setMinimumSize(new Dimension(65, 15));
        typeLabel.setPreferredSize(new Dimension(65, 15));
        typeLabel.setText("Type:");
        axisLabel.setMaximumSize(new Dimension(32768, 32768));
        axisLabel.setMinimumSize(new Dimension(90, 15));
        axisLabel.setPreferredSize(new Dimension(90, 15));
        axisLabel.setText("Axis Selection:");
        moveRelativeRadioButton.setText("Relative");
        moveRelativeRadioButton.setSelected(true);
        moveRelativeRadioButton.setPreferredSize(new Dimension(77, 21));
        moveRelativeRadioButton.setMinimumSize(new Dimension(77, 21));
        moveRelativeRadioButton.setMaximumSize(new Dimension(32768, 32768));
        moveRelativeRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveRelativeRadioButton_actionPerformed(e);
            }
        });
        moveAbsRadioButton.setText("Absolute");
        moveAbsRadioButton.setPreferredSize(new Dimension(77, 21));
        moveAbsRadioButton.setMinimumSize(new Dimension(77, 21));
        moveAbsRadioButton.setMaximumSize(new Dimension(32768, 32768));
        moveAbsRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveAbsRadioButton_actionPerformed(e);
            }
        });
        axisARadioButton.setText("Axis A");
        axisARadioButton.setSelected(true);
        axisARadioButton.setPreferredSize(new Dimension(65, 21));
        axisARadioButton.setMinimumSize(new Dimension(65, 21));
        axisARadioButton.setMaximumSize(new Dimension(32768, 32768));
        // All three axis buttons share one handler, which pushes the new axis to every parameter
        // and rereads them.
        axisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                axisButtonActionPerformed();
            }
        });
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setPreferredSize(new Dimension(65, 21));
        axisBRadioButton.setMinimumSize(new Dimension(65, 21));
        axisBRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                axisButtonActionPerformed();
            }
        });
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setPreferredSize(new Dimension(65, 21));
        axisCRadioButton.setMinimumSize(new Dimension(65, 21));
        axisCRadioButton.setMaximumSize(new Dimension(32768, 32768));
        axisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                axisButtonActionPerformed();
            }
        });
        typeScurveRadioButton.setPreferredSize(new Dimension(73, 21));
        typeScurveRadioButton.setMinimumSize(new Dimension(73, 21));
        typeScurveRadioButton.setMaximumSize(new Dimension(32768, 32768));
        typeScurveRadioButton.setText("S Curve");
        typeScurveRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                typeScurveRadioButton_actionPerformed(e);
            }
        });
        moveLabel.setText("Move:");
        moveLabel.setPreferredSize(new Dimension(65, 15));
        moveLabel.setMinimumSize(new Dimension(65, 15));
        moveLabel.setMaximumSize(new Dimension(32768, 32768));
        typeTrapRadioButton.setPreferredSize(new Dimension(71, 21));
        typeTrapRadioButton.setMinimumSize(new Dimension(71, 21));
        typeTrapRadioButton.setMaximumSize(new Dimension(32768, 32768));
        typeTrapRadioButton.setSelected(true);
        typeTrapRadioButton.setText("Trap");
        typeTrapRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                typeTrapRadioButton_actionPerformed(e);
            }
        });
        waitMoveDoneCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                waitMoveDoneCheckBox_actionPerformed();
            }
        });
        // Enter commits a field and moves focus to the next one, in the cycle distance, velocity,
        // accel, decel, jerk and back to distance.
        distPosTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                distPosTextField_actionPerformed();
                velocityTextField.requestFocus();
            }
        });
        velocityTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                velocityTextField_actionPerformed();
                accelTextField.requestFocus();
            }
        });
        accelTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accelTextField_actionPerformed();
                decelTextField.requestFocus();
            }
        });
        decelTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                decelTextField_actionPerformed();
                jerkTextField.requestFocus();
            }
        });
        jerkTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jerkTextField_actionPerformed();
                distPosTextField.requestFocus();
            }
        });
        // Losing focus commits the same way as Enter, but each handler first checks whether the
        // text changed or the slot holds a register.
        distPosTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                distPosTextField_focusLost();
            }
        });
        velocityTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                velocityTextField_focusLost();
            }
        });
        accelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                accelTextField_focusLost();
            }
        });
        decelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                decelTextField_focusLost();
            }
        });
        jerkTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jerkTextField_focusLost();
            }
        });
        distPosTextField.setMaximumSize(new Dimension(32768, 32768));
        distPosTextField.setMinimumSize(new Dimension(80, 21));
        distPosTextField.setPreferredSize(new Dimension(80, 21));
        velocityTextField.setMaximumSize(new Dimension(32768, 32768));
        velocityTextField.setMinimumSize(new Dimension(80, 21));
        velocityTextField.setPreferredSize(new Dimension(80, 21));
        accelTextField.setMaximumSize(new Dimension(32768, 32768));
        accelTextField.setMinimumSize(new Dimension(80, 21));
        accelTextField.setPreferredSize(new Dimension(80, 21));
        decelTextField.setMaximumSize(new Dimension(80, 21));
        decelTextField.setMinimumSize(new Dimension(80, 21));
        decelTextField.setPreferredSize(new Dimension(80, 21));
        jerkTextField.setMaximumSize(new Dimension(32768, 32768));
        jerkTextField.setMinimumSize(new Dimension(80, 21));
        jerkTextField.setPreferredSize(new Dimension(80, 21));
        waitMoveDoneCheckBox.setMaximumSize(new Dimension(32768, 32768));
        waitMoveDoneCheckBox.setSelected(true);
        waitMoveDoneCheckBox.setText("Wait Move Done");
        distPosUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
        velocityUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
        velocityLabel.setMaximumSize(new Dimension(32768, 32768));
        accelLabel.setMaximumSize(new Dimension(32768, 32768));
        accelUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
        jerkLabel.setMaximumSize(new Dimension(32768, 32768));
        decelLabel.setMaximumSize(new Dimension(32768, 32768));
        jerkUnitsLabel.setMaximumSize(new Dimension(32768, 32768));
        this.setMinimumSize(new Dimension(270, 315));
        this.setPreferredSize(new Dimension(270, 315));
        distPosLabel.setText("Distance:");
        jPanel1.setBorder(null);
        jPanel1.setMinimumSize(new Dimension(215, 75));
        jPanel1.setPreferredSize(new Dimension(215, 75));
        jPanel1.setLayout(gridBagLayout1);
        this.setLayout(gridBagLayout2);
        distPosLabel.setLabelFor(distPosTextField);
        distPosTextField.setToolTipText("Target destination to move to.");
        distPosTextField.setText("100");
        distPosTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        distPosUnitsLabel.setText("mm");
        velocityLabel.setLabelFor(velocityTextField);
        velocityLabel.setText("Velocity:");
        velocityUnitsLabel.setText("mm/s");
        accelLabel.setLabelFor(accelTextField);
        accelLabel.setText("Accel:");
        decelLabel.setLabelFor(decelTextField);
        decelLabel.setText("Decel:");
        jerkLabel.setLabelFor(jerkTextField);
        jerkLabel.setText("Jerk:");
        velocityTextField.setToolTipText("Move velocity value.");
        velocityTextField.setText("100");
        velocityTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        accelTextField.setToolTipText("Move acceleration value.");
        accelTextField.setText("100");
        accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        decelTextField.setToolTipText("Move deceleration value.");
        decelTextField.setText("100");
        decelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        jerkTextField.setToolTipText("Move jerk value.");
        jerkTextField.setText("100");
        jerkTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        accelUnitsLabel.setText("mm/s\u00b2");
        decelUnitsLabel.setText("mm/s\u00b2");
        jerkUnitsLabel.setText("mm/s\u00b3");
        // Jerk and decel share grid cell (0,6) and (1,6); setTypeFields shows only one of the
        // pair, so they never appear together.
        this.add(jerkLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 11, 0, 19), 0, 0));
        this.add(jerkTextField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), 0, 0));
        this.add(decelLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 11, 0, 12), 0, 0));
        this.add(decelTextField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 0, 0), 0, 0));
        this.add(velocityLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 11, 0, 0), 0, 0));
        this.add(accelLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 11, 0, 11), 0, 0));
        this.add(accelTextField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), 0, 0));
        this.add(distPosLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 11, 0, 0), 0, 0));
        this.add(velocityTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), 0, 0));
        this.add(velocityUnitsLabel, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 5), 0, 0));
        this.add(jerkUnitsLabel, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
        this.add(decelUnitsLabel, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
        // The move and type choices sit in their own sub-panel spanning all four columns of row 2,
        // with its own grid layout.
        this.add(jPanel1, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
        jPanel1.add(typeTrapRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 31, 0, 0), 0, 0));
        jPanel1.add(moveLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 24), -6, 0));
        jPanel1.add(moveRelativeRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 11, 0, 6), 0, 0));
        jPanel1.add(typeLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 47), -5, 0));
        jPanel1.add(moveAbsRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 11, 9, 0), 0, 0));
        this.add(axisLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 9, 0), 0, 0));
        this.add(axisARadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 9, 0), 0, 0));
        this.add(axisBRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -5, 9, 0), 0, 0));
        this.add(axisCRadioButton, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -8, 9, 0), 0, 0));
        jPanel1.add(typeScurveRadioButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 31, 9, 0), 0, 0));
        this.add(distPosTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        this.add(distPosUnitsLabel, new GridBagConstraints(2, 3, 2, 1, 15.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 5), 0, 0));
        this.add(accelUnitsLabel, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 1, 5), 0, 0));
        this.add(waitMoveDoneCheckBox, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 2, 9, 0), 0, 0));
        this.add(timeOutCheckBox, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 5, 0), 0, 0));
        this.add(timeOutUnitsLabel, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // Negative left inset pulls the field left over the label column; ipadx 59 widens it
        // beyond its preferred size.
        this.add(timeOutTextField,  new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, -30, 5, 0), 59, 0));
        this.add(timeOutLabel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
                
        // Run last so visibility is decided after every axis widget has been added.
        setVisibleAxisComponents();
    }
    

	/**
	 * Axis count comes from HardwareInfo on each call. With one axis, the A and B buttons and the
	 * label are hidden; with two, A and B show and C stays hidden; with three or more, all show.
	 */
	private void setVisibleAxisComponents() {
		short hw = HardwareInfo.getHardwareType();
		short numOFAxis = HardwareInfo.getNumberOfAxis(hw);

        //dont show axis radio buttons if only 1 axis drive
		if(numOFAxis > 1) {
			axisARadioButton.setVisible(true);
			axisBRadioButton.setVisible(true);
			axisLabel.setVisible(true);
		} else {
			axisARadioButton.setVisible(false);
			axisBRadioButton.setVisible(false);
			axisLabel.setVisible(false);
		}

		//don't show axis C if only 2 axis drive
		if(numOFAxis > 2) {
			axisCRadioButton.setVisible(true);
		} else {
			axisCRadioButton.setVisible(false);
		}
	}


	/**
     * @return BeanParamData[]
     */
    public BeanParamData[] getParamData() {
        return paramData;
    }
    
    public BeanParamData[] getOptionalData(){
        return optionalData;
    }
    

	/**
	 * The caller's flag is overridden by the hardware: one axis disables A, B and C; two axes let
	 * A and B follow the flag but disable C. Visibility is refreshed afterwards as well.
	 */
	private void setAxisButtons(boolean enabled) {
		short hw = HardwareInfo.getHardwareType();
		short numOFAxis = HardwareInfo.getNumberOfAxis(hw);

		if(numOFAxis == 1){
			enabled = false;
		}
			
		axisARadioButton.setEnabled(enabled);
		axisBRadioButton.setEnabled(enabled);
		
		if(numOFAxis == 2){
			enabled = false;
		}
		axisCRadioButton.setEnabled(enabled);
		
		setVisibleAxisComponents();
	}

	
	//set the selection based on a given axis number
	public void setAxisNum(int val) { 
		val &= PARAM_AXIS_NUM_BIT_MASK;
		val >>= AXIS_NUM_SHIFT;

		if(val > 2){
			axisCRadioButton.setSelected(true);
		} else if (val == 2){
			axisBRadioButton.setSelected(true);
		} else {
			axisARadioButton.setSelected(true);
		}
	}

	/**
	 * Returns the axis in bit form for the wait word: 0 for A, 0x2000 for B, 0x4000 for C.
	 * setParamsAxisNum uses the index form 0, 1, 2 instead.
	 */
	public short getAxisNum(){
		if(axisBRadioButton.isSelected()){
			return PARAM_AXIS_B_BIT;
		} else if(axisCRadioButton.isSelected()){
			return PARAM_AXIS_C_BIT;
		} else {
			return 0;
		}
	}

	/**
	 * Any positive mode disables every editing control; zero or a negative mode enables them. The
	 * time-out controls also depend on the wait and time-out selections.
	 */
	public void setCVMOpMode(short opMode) {

		boolean enabled = true;
		if(opMode > 0) {
			enabled = false;
		}

		setAxisButtons(enabled);
		moveLabel.setEnabled(enabled);
		typeLabel.setEnabled(enabled);
		moveRelativeRadioButton.setEnabled(enabled);
		moveAbsRadioButton.setEnabled(enabled);
		typeTrapRadioButton.setEnabled(enabled);
		typeScurveRadioButton.setEnabled(enabled);
		distPosLabel.setEnabled(enabled);
		distPosTextField.setEnabled(enabled);
		distPosUnitsLabel.setEnabled(enabled);
		velocityLabel.setEnabled(enabled);
		velocityTextField.setEnabled(enabled);
		velocityUnitsLabel.setEnabled(enabled);
		accelLabel.setEnabled(enabled);
		accelTextField.setEnabled(enabled);
		accelUnitsLabel.setEnabled(enabled);
		decelLabel.setEnabled(enabled);
		decelTextField.setEnabled(enabled);
		decelUnitsLabel.setEnabled(enabled);
		jerkLabel.setEnabled(enabled);
		jerkTextField.setEnabled(enabled);
		jerkUnitsLabel.setEnabled(enabled);
		waitMoveDoneCheckBox.setEnabled(enabled);

		enableTimeOutGui(enabled);
	}


	/**
	 * The time-out box can be used only when editing is enabled and wait-done is selected. The
	 * label, field and units follow whether the box is ticked, not whether it is enabled. Example:
	 * opMode 1 with time-out ticked leaves the box disabled but the field enabled.
	 */
	private void enableTimeOutGui(boolean isCVMEnabled) {
		boolean ena = true;

		if(!isCVMEnabled) ena = false;
		else ena = waitMoveDoneCheckBox.isSelected();
			
		timeOutCheckBox.setEnabled(ena);

		ena = timeOutCheckBox.isSelected();
		timeOutLabel.setEnabled(ena);
		timeOutTextField.setEnabled(ena);
		timeOutUnitsLabel.setEnabled(ena);
	}


	/**
	 * Applies one parameter pushed from outside, chosen by its id, to the widgets and copies it
	 * into the matching slot. Position (202) must arrive before velocity, accel, decel and jerk
	 * for those to pick stepper unit text when they come from registers.
	 */
	public void updateGUI(BeanParamData d) {
        switch(d.getId()) {
        
			// Config word: bit 0x0100 chooses relative (label "Distance:") or absolute
			// ("Position:"). Worked case: 0x0105 (261) is relative with profile code 5, which the
			// next step clears to 0x0100 (256), so trap is selected.
			case 200:
			if(( Short.parseShort(d.getUserValue() ) & 0x0100 ) == 0x0100) { 
				moveRelativeRadioButton.setSelected(true);
				distPosLabel.setText("Distance:");
			} else {
				moveAbsRadioButton.setSelected(true);
				distPosLabel.setText("Position:");
			}
			int temp = Short.parseShort(d.getUserValue()) ;
			// A profile code above 1 is not one this panel offers, so the profile bits of d are
			// cleared and the other bits kept. The check below then reads 0 and selects trap, and
			// copyBeanData stores the cleared value.
			if((temp & 0x0007) > 1){
			    temp &= ~0x0007;
			    d.setUserValue(Integer.toString(temp));
			    d.setAmplifierValue(Integer.toString(temp));
			}
			// After any clearing, profile code 0 selects trap and 1 selects S-curve.
			if((Short.parseShort(d.getUserValue() ) & 0x0007) == 0) {
				typeTrapRadioButton.setSelected(true);
			} else {
				typeScurveRadioButton.setSelected(true);
			}
				// Copied before setTypeFields so the slot already holds the value that the type
				// buttons later read as their base.
				copyBeanData(INDEX_Config, d);
				setTypeFields();
			break;


			// Microstep units on the position mark the panel as stepper. Register values show
			// "R<n>" with a default count or step unit label instead of the parameter's own units.
			case 202:
				if(d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0) {
					isStepper = true;
				}				

				if(d.isRegister()) {
					distPosTextField.setText("R" + d.getRegister());
					if( isStepper ){
						distPosUnitsLabel.setText("\u03bcSteps");
					} else {
						distPosUnitsLabel.setText("counts");
					}
				} else {
					distPosTextField.setText(d.getUserValue());
					distPosUnitsLabel.setText(d.getUnits());
				}

				// Units and register are copied as well as values, so later focus checks compare
				// against what is now displayed.
				copyBeanData(INDEX_Position, d);
                break;
                
			// Same pattern as position; register-backed velocity uses the default unit strings
			// from AmplifierConstants.
			case 203:
				if(d.isRegister()) {
					velocityTextField.setText("R" + d.getRegister());
					if( isStepper ){
						velocityUnitsLabel.setText( AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
					}else{
						velocityUnitsLabel.setText( AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
					}
				}else{
					velocityTextField.setText(d.getUserValue());
					velocityUnitsLabel.setText(d.getUnits());
				}
				copyBeanData(INDEX_Velocity, d);
                break;
               
			// Register-backed accel is labelled in units of 10 steps or counts per s².
			case 204:
				if(d.isRegister()) {
					accelTextField.setText("R" + d.getRegister());
					if( isStepper ){
						accelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
					}else{
						accelUnitsLabel.setText("10 counts/s\u00b2");
					}
				}else{
					accelTextField.setText(d.getUserValue());
					accelUnitsLabel.setText(d.getUnits());
				}
				copyBeanData(INDEX_Accel, d);
                break;
                
			// Register-backed decel uses the same 10-unit label as accel.
			case 205:
				if(d.isRegister()) {
					decelTextField.setText("R" + d.getRegister());
					if( isStepper ){
						decelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
					}else{
						decelUnitsLabel.setText("10 counts/s\u00b2");
					}
				}else{
					decelTextField.setText(d.getUserValue());
					decelUnitsLabel.setText(d.getUnits());
				}
				copyBeanData(INDEX_Decel, d);
                break;

			// Register-backed jerk is labelled in units of 100 steps or counts per s³.
			case 206:
				if(d.isRegister()) {
					jerkTextField.setText("R" + d.getRegister());
					if( isStepper ){
						jerkUnitsLabel.setText("100 \u03bcSteps/s\u00b3");
					}else{
						jerkUnitsLabel.setText("100 counts/s\u00b3");
					}
				}else{
					jerkTextField.setText(d.getUserValue());
					jerkUnitsLabel.setText(d.getUnits());
				}
				copyBeanData(INDEX_Jerk, d);
                break;			

			// The wait word is stored in the optional slot and unpacked into the wait, time-out
			// and axis selections; no change event is sent back.
			case 4099:
	            optionalData[0].setUserValue(   d.getUserValue() );
		        optionalData[0].setAmplifierValue(  d.getAmpValueInt());
                updateLocalVal( d.getAmpValueShort());
                break;

			// Time-out shows the amplifier value rather than the user value, matching the
			// amplifier-value check in timeOutTextField_focusLost.
			case 4102:
				if(d.isRegister()) {
					timeOutTextField.setText("R" + d.getRegister());
				}else{
					timeOutTextField.setText(d.getAmplifierValue());
				}
				copyBeanData(INDEX_TIME, d);
                break;
                
		}		
    }
    
    /**
     * Reverse of updateConfig: bit 0 selects wait, bit 1 selects time-out, and bits 13–14 choose
     * the axis through setAxisNum.
     */
    private void updateLocalVal(short val){
        waitMoveDoneCheckBox.setSelected( (val & 0x01) == 0x01);
        timeOutCheckBox.setSelected( (val & 0x02) == 0x02) ;
        setAxisNum(val);
    }

    /**
     * Trap shows decel and hides jerk; S-curve does the opposite. Both sets share one grid row.
     */
    private void setTypeFields() {
		boolean isTrap=true;
		
		if(typeScurveRadioButton.isSelected()) {
			isTrap = false;
		}
		decelLabel.setVisible(isTrap); 
		decelTextField.setVisible(isTrap); 
		decelUnitsLabel.setVisible(isTrap); 
		jerkLabel.setVisible(!isTrap); 
		jerkTextField.setVisible(!isTrap); 
		jerkUnitsLabel.setVisible(!isTrap); 
	}

	
	/**
	 * Passes the live slot object, so listeners get the same instance this panel keeps editing.
	 */
	private void guiDataChanged(short eventType, BeanParamData d){
		CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		cvmBean.fireDataEvent(evt);
	}
	
	/**
	 * Copies only the user value, amplifier value, units and register; the slot keeps its own id
	 * and axis number.
	 */
	private void copyBeanData(int index, BeanParamData d) {
		paramData[index].setUserValue(d.getUserValue());
		paramData[index].setAmplifierValue(d.getAmplifierValue());
		paramData[index].setUnits(d.getUnits());
		paramData[index].setRegister(d.getRegister());
	}
    /**
     * A register entry such as "R5" is fully handled by checkSetIfRegister. Otherwise the raw text
     * becomes the user value and event type 0 is fired. The amplifier value is left as it was.
     */
    void distPosTextField_actionPerformed() {
	if(checkSetIfRegister(INDEX_Position, distPosTextField)) return;
    
		paramData[INDEX_Position].setUserValue(distPosTextField.getText());
    	guiDataChanged((short) 0, paramData[INDEX_Position]);
    }
    
    void velocityTextField_actionPerformed() {
	if(checkSetIfRegister(INDEX_Velocity, velocityTextField)) return;

    	paramData[INDEX_Velocity].setUserValue(velocityTextField.getText());
    	guiDataChanged((short) 0, paramData[INDEX_Velocity]);
    }
    
    void accelTextField_actionPerformed() {
	if(checkSetIfRegister(INDEX_Accel, accelTextField)) return;

    	paramData[INDEX_Accel].setUserValue(accelTextField.getText());
    	guiDataChanged((short) 0, paramData[INDEX_Accel]);
    }

    void decelTextField_actionPerformed() {
	if(checkSetIfRegister(INDEX_Decel, decelTextField)) return;

    	paramData[INDEX_Decel].setUserValue(decelTextField.getText());
    	guiDataChanged((short) 0, paramData[INDEX_Decel]);
    }

    void jerkTextField_actionPerformed() {
	if(checkSetIfRegister(INDEX_Jerk, jerkTextField)) return;

    	paramData[INDEX_Jerk].setUserValue(jerkTextField.getText());
		guiDataChanged((short) 0, paramData[INDEX_Jerk]);
    }


	/**
	 *	if the relative button is pressed, make sure relative bit turned on and
	 *   set the user value
	 * @param e
	 */
	void moveRelativeRadioButton_actionPerformed(ActionEvent e) {
		// Builds the new user value from the stored amplifier value, not the user value, with the
		// relative bit set. Example: amplifier "1" becomes user "257" (0x0101). The amplifier
		// value itself is not changed here.
		String trajConfig = paramData[INDEX_Config].getAmplifierValue();
		paramData[INDEX_Config].setUserValue(Integer.toString(Short.parseShort(trajConfig) | 0x0100));
		guiDataChanged((short) 0, paramData[INDEX_Config]);
		distPosLabel.setText("Distance:");
	}

	/**
	 * if the abs button is pressed, make sure relative bit turned off and set
	 * the user value
	 * @param e
	 */
	void moveAbsRadioButton_actionPerformed(ActionEvent e) {
		// Clears bit 0x0100 of the stored amplifier config. Example: "257" becomes "1".
		String trajConfig = paramData[INDEX_Config].getAmplifierValue();
		paramData[INDEX_Config].setUserValue(Integer.toString(Short.parseShort(trajConfig) & ~0x0100));
		guiDataChanged((short) 0, paramData[INDEX_Config]);
		distPosLabel.setText("Position:");
	}
	
	/**
	 * Commits only when the text no longer matches the stored user value or the slot is
	 * register-backed, so tabbing through an unchanged numeric field sends nothing.
	 */
	private void distPosTextField_focusLost() {
		if(distPosTextField.getText().compareTo( paramData[INDEX_Position].getUserValue()) != 0 ||
		    paramData[INDEX_Position].isRegister()  )
		distPosTextField_actionPerformed();
	}
	private void velocityTextField_focusLost() {
	    if(velocityTextField.getText().compareTo( paramData[INDEX_Velocity].getUserValue()) != 0 ||
	        paramData[INDEX_Velocity].isRegister()  )
		velocityTextField_actionPerformed();
	}
	private void accelTextField_focusLost() {
		if(accelTextField.getText().compareTo( paramData[INDEX_Accel].getUserValue()) != 0 ||
		    paramData[INDEX_Accel].isRegister()  ) 
		accelTextField_actionPerformed();
	}
	private void decelTextField_focusLost() {
		if(decelTextField.getText().compareTo( paramData[INDEX_Decel].getUserValue()) != 0 ||
		    paramData[INDEX_Decel].isRegister()  )
		decelTextField_actionPerformed();
	}
	private void jerkTextField_focusLost() {
		if(jerkTextField.getText().compareTo( paramData[INDEX_Jerk].getUserValue()) != 0 ||
		    paramData[INDEX_Jerk].isRegister()  )
			jerkTextField_actionPerformed();
	}

	/**
	 * if the s-curve button is pressed, select the s-curve profile type and set
	 * the user value
	 * @param e
	 */
	void typeScurveRadioButton_actionPerformed(ActionEvent e) {
		// Replaces the low three profile bits with 1 and keeps the rest. Example: amplifier "258"
		// (0x0102) becomes user "257" (0x0101).
		String trajConfig = paramData[INDEX_Config].getAmplifierValue();
		paramData[INDEX_Config].setUserValue(Integer.toString((Short.parseShort(trajConfig) & ~0x07) | 0x01));
		guiDataChanged((short) 0, 	paramData[INDEX_Config]);
		setTypeFields();

	}

	/**
	 * if the trapezoid button is pressed, clear the profile type bits and set
	 * the user value
	 * @param e
	 */
	void typeTrapRadioButton_actionPerformed(ActionEvent e) {
		// Clears the profile bits to 0 and keeps the rest. Example: "257" becomes "256".
		String trajConfig = paramData[INDEX_Config].getAmplifierValue();
		paramData[INDEX_Config].setUserValue(Integer.toString((Short.parseShort(trajConfig) & ~0x07) | 0x00));
		guiDataChanged((short) 0, 	paramData[INDEX_Config]);
		setTypeFields();
	}

    public boolean getWaitDone(){
        return waitMoveDoneCheckBox.isSelected(); 
    }
    
	/**
	 * Returns the same bit 0x02 that TIME_OUT_BIT_MASK names, ready to OR into the wait word.
	 */
	public short getUseTimeOut() {
		return(timeOutCheckBox.isSelected() ? (short) 0x02 : 0x00);
	}


	/**
	 * Stores the packed word as the wait slot's amplifier value and sets the wait and time-out
	 * boxes from bits 0 and 1. Unlike updateLocalVal, it leaves the axis selection alone.
	 */
	public void setWaitTO(short val) {
			optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(val);
			
		if( (val & 0x0001) == 0x0001) {
			waitMoveDoneCheckBox.setSelected(true);
		} else {
			waitMoveDoneCheckBox.setSelected(false);
		}
		if( (val & 0x0002) == 0x0002) {
			timeOutCheckBox.setSelected(true);
		} else {
			timeOutCheckBox.setSelected(false);
		}
	}
    
	/**
	 * set the axis num on all the cvm components based on the GUI selection
	 */
	public void setParamsAxisNum(){
		// Index form of the axis: 0 for A, 1 for B, 2 for C. Every slot in both arrays gets the
		// same number.
		short axis = 0;

		if( axisBRadioButton.isSelected() ){
			axis = 1; 
		} 
		if( axisCRadioButton.isSelected() ) {
			axis = 2; 
		}

		for(int i=0;i<paramData.length;i++){
			paramData[i].setAxisNum(axis);
		}
		for(int i=0;i<optionalData.length;i++){
			optionalData[i].setAxisNum(axis);
		}

	}

	/**
	 * Order matters: the slots take the new axis first, then the wait word is rebuilt with the new
	 * axis bits, and only then is each parameter reread, so every event already carries the new
	 * axis.
	 */
	private void axisButtonActionPerformed() {
		setParamsAxisNum();
		waitMoveDoneCheckBox_actionPerformed();
		readFlashValues();
	}

	/**
	 * Fires event type 4 for each main slot in INDEX order; the wait word is not included, since
	 * it was just sent.
	 */
	private void readFlashValues(){
		
		for(int i=0;i<paramData.length;i++){
			guiDataChanged((short) 4, paramData[i]);
		}
	}

	/**
	 * Packs the wait word from the widgets and sends it as event type 3. Example: wait, axis B and
	 * time-out give 0x01 | 0x2000 | 0x02 = 0x2003 (8195), stored as both user and amplifier value.
	 */
	private void updateConfig(){

		int val = 0;

		if(waitMoveDoneCheckBox.isSelected()){
			val |= 0x01; 
		} 
		 	
		val |= getAxisNum();
		val |= getUseTimeOut();

		optionalData[0].setUserValue(Integer.toString(val));
		optionalData[0].setAmplifierValue(Integer.toString(val));
		guiDataChanged((short) 3, optionalData[0]);
	}
	
	
	/**
	 * Clearing wait also clears time-out, so the word sent below never has the time-out bit
	 * without the wait bit. It passes true to enableTimeOutGui, so the time-out box follows only
	 * the wait selection here.
	 */
	void waitMoveDoneCheckBox_actionPerformed() {
		if(!waitMoveDoneCheckBox.isSelected()) {
			timeOutCheckBox.setSelected(false);
		}

		enableTimeOutGui(true);
		updateConfig();		
	}

    	/**
     * Checks to see if a register was entered in the text.
     * If it was, the BeanParamData is updated and true is returned,
     * else returns false
     * @param paramIndex
     * @param registerValTextField
     * @return boolean
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
    	int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
    	if(register == -1){
		paramData[paramIndex].setRegister(-1);    	    
    	    return(false);
    	}else{
	    // The field is rewritten in canonical "R<n>" form, event type 3 is sent, and updateGUI
	    // reapplies the slot to refresh the text and unit label. Its copyBeanData step then copies
	    // the slot onto itself.
	    paramData[paramIndex].setRegister(register);    	    
	    registerValTextField.setText("R" + register);
	    guiDataChanged((short) 3, paramData[paramIndex]);
	    updateGUI(paramData[paramIndex]);
	    return(true);    	        	    
    	}
    }
	

	/**
	 * Skipped while a time-out warning is being shown, because the dialog and the text reset can
	 * otherwise trigger this handler again.
	 */
	void timeOutCheckBox_actionPerformed() {
		if( m_inhibitGuiEvents == true) return;

		enableTimeOutGui(true);
		updateConfig();
	}


	/**
	 * A register reference is handled first. Plain text must parse as an int from 0 to 1000000
	 * inclusive; otherwise a warning is shown and the field goes back to the stored user value.
	 * Examples: "1000001" is over range, "-5" is under range and "1.5" fails parsing.
	 */
	void timeOutTextField_actionPerformed() {
		if(checkSetIfRegister(INDEX_TIME, timeOutTextField)) return;
		
		try{
			int x = Integer.parseInt(timeOutTextField.getText());
			if(x > 1000000){
				// Set before the modal dialog, which can take focus from the field, so the
				// focus-lost and checkbox handlers return early instead of validating again. It is
				// cleared only after the text has been reset.
				m_inhibitGuiEvents = true;
				String Title = "Time Out";
				Object[] message = {"Value over valid range."};
				JOptionPane.showMessageDialog(null, message, Title,
											  JOptionPane.WARNING_MESSAGE);
				timeOutTextField.setText(paramData[INDEX_TIME].getUserValue());
				m_inhibitGuiEvents = false;
				return;
			}
			if(x < 0){
				m_inhibitGuiEvents = true;
				String Title = "Time Out";
				Object[] message = {"Value under valid range."};
				JOptionPane.showMessageDialog(null, message, Title,
											  JOptionPane.WARNING_MESSAGE);
				timeOutTextField.setText(paramData[INDEX_TIME].getUserValue());
				m_inhibitGuiEvents = false;
				return;
			}
		}catch(NumberFormatException ex){
			m_inhibitGuiEvents = true;
			String Title = "Delay Time";
			Object[] message = {"Integer values only. "};
			JOptionPane.showMessageDialog(null, message, Title,
										  JOptionPane.WARNING_MESSAGE);
			timeOutTextField.setText(paramData[INDEX_TIME].getUserValue());
			m_inhibitGuiEvents = false;
			return;
		}

		// A valid time-out is stored unchanged as both user and amplifier value and sent as event
		// type 3.
		paramData[INDEX_TIME].setUserValue(timeOutTextField.getText());
		paramData[INDEX_TIME].setAmplifierValue(timeOutTextField.getText());
		guiDataChanged((short) 3, paramData[INDEX_TIME]);
	}


	/**
	 * Ignored while a warning dialog is handled. It otherwise commits only when the text differs
	 * from the stored amplifier value, which is what updateGUI shows for the time-out.
	 */
	void timeOutTextField_focusLost(FocusEvent e) {
		if( m_inhibitGuiEvents == true) return;
		
		if(timeOutTextField.getText().compareTo( paramData[INDEX_TIME].getAmplifierValue()) != 0 )
			timeOutTextField_actionPerformed();
	}
}
