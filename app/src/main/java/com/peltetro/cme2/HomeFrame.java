/*
 * Shows the homing parameters of the amplifier in use in a Swing dialog, lets the user edit them,
 * and runs a home move. Nine parameter ids are read into text fields, a combo box and radio
 * buttons; each edit that handleTextFieldChange accepts goes to the amplifier at once and sets a
 * changed flag. Exit resends the values saved when the dialog opened, and Save writes all nine to
 * flash. The Home button checks the selected method against the amplifier's configuration and its
 * status bits. It then starts the move, and two Swing timers poll status until the move ends,
 * fails or is stopped. A shared m_inhibitGuiEvents flag keeps listeners from acting while the code
 * itself updates the controls.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Homing;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Dialog whose lifetime runs from show(), which reads the parameters and registers observers, to
 * dispose(), which aborts motion, restores the saved desired state and removes those observers.
 */
public class HomeFrame extends CME2Dialog 
{
    private boolean m_dataChanged;                          // True whenever any parameter changes
    private boolean m_inhibitGuiEvents = false;             // True when we are setting up GUI so no events are generated
    /**
     * Set when a limit field is accepted. updateGUI checks it when a limit value arrives, and
     * warnIfDisablingSoftLimits clears it after checking.
     */
    private boolean m_needWarnIfDisablingSoftLimits = false;
    /**
     * These strings hold the last value read or accepted for each field. The focus handlers
     * compare the field text against them, so tabbing through an unchanged field sends nothing.
     */
    private String m_velocityFast;
    private String m_velocitySlow;
    private String m_accelDecel;
    private String m_offset;
    private String m_current;
    private String m_delayTime;
    private String m_negLimit;
    private String m_posLimit;
    private short m_savedDesiredState;		                // The desired state that was in use before homing

    /**
     * The same index selects an entry in m_paramIds, m_units and m_savedValues, so the three
     * arrays must keep the same order and length.
     */
    private int INDX_CONFIG			        = 0;            // Each of these parameters needs its own index into the params
    private int INDX_VELOCITY_FAST          = 1;            // private array
    private int INDX_VELOCITY_SLOW          = 2;
    private int INDX_ACCEL_DECEL            = 3;
    private int INDX_OFFSET                 = 4; 
    private int INDX_CURRENT                = 5;
    private int INDX_DELAY_TIME             = 6;
    private int INDX_POS_LIMIT              = 7;
    private int INDX_NEG_LIMIT              = 8;
    /**
     * Filled by readAllParameters and resent by restoreOriginalValues when Exit is pressed after a
     * change; its length must match m_paramIds.
     */
    private String[] m_savedValues          = new String[9];
    /**
     * Current (37) and delay time (36) units are fixed here and repeated as literals in their
     * valueChanged methods, so change both places together. Velocity, accel and offset units are
     * overwritten in readAllParameters, and so are the limit units. Config stays 0.
     */
    private short[] m_units                 = {0,                // config, 
                                               0,                // FastVelocity, 
                                               0,                // SlowVelocity, 
                                               0,                // AccelDecel, 
                                               0,                // Offset, 
                                               37,               // Current, 
                                               36,               // DelayTime, 
                                               0,                // LimitPositive, 
                                               0 };              // LimitNegative, 
 
    /**
     * The order sets the order in which readAllParameters fills the controls: the home config
     * (194) comes first and the two limits (184, 185) come last, after their neighbours are set.
     */
    private short[] m_paramIds              = {194,              // Array of each param that will be read 
                                               195,              // from amps
                                               196, 
                                               197, 
                                               198, 
                                               199, 
                                               191, 
                                               184, 
                                               185 
                                              };  
    /**
     * Created in show and started only after the home command is sent; until show runs it is null,
     * hence the null checks in stopButton_actionPerformed and commErrorOccurred.
     */
    protected Timer m_lineStateTimer;
    /**
     * Swing Timer delays are in milliseconds, so status is polled about three times a second while
     * homing.
     */
    final protected int LINE_STATE_TIMER_RATE = 350;
    /**
     * Runs while the amplifier's status still has the bit the code waits on before homing. When
     * the bit clears, it calls homeButton_actionPerformed again.
     */
    protected Timer m_phaseInitTimer;
    final protected int PHASE_INIT_TIMER_RATE = 500;
    /**
     * Ticks seen with that bit still set; at 20 ticks of 500 ms, about 10 seconds, the wait is
     * abandoned.
     */
    protected int m_phaseInitCounts;
    
    /**
     * Makes the Positive and Negative radio buttons exclusive; they are added to it in jbInit.
     */
    private ButtonGroup directionGroup = new ButtonGroup();
    JLabel curLimitUnitsLabel = new JLabel();
    JLabel offsetUnitsLabel = new JLabel();
    JLabel delayTimeUnitsLabel = new JLabel();
    JTextField curLimitField = new JTextField();
    JTextField delayTimeTextField = new JTextField();
    JLabel curLimitLabel = new JLabel();
    JLabel delayTimeLabel = new JLabel();
    JTextField offsetTextField = new JTextField();
    JLabel offsetLabel = new JLabel();
    JButton stopButton = new JButton();
    JButton homeButton = new JButton();
    JLabel homingModeLabel = new JLabel();
    JComboBox homeTypeComboBox = new JComboBox();
    JLabel directionLabel = new JLabel();
    JTextField accelTextField = new JTextField();
    JLabel accelUnitsLabel = new JLabel();
    JLabel accelLabel = new JLabel();
    JLabel velSlowUnitsLabel = new JLabel();
    JTextField velSlowTextField = new JTextField();
    JLabel velSlowLabel = new JLabel();
    JTextField velFastTextField = new JTextField();
    JLabel velFastUnitsLabel = new JLabel();
    JLabel velFastLabel = new JLabel();
    JRadioButton posRadioButton = new JRadioButton();
    JRadioButton negRadioButton = new JRadioButton();
    JLabel actualCurrentLabel = new JLabel();
    JLabel actualCurrentValueLabel = new JLabel();
    JLabel actualCurrentUnitsLabel = new JLabel();
    JLabel posLimitLabel = new JLabel();
    JTextField posLimitTextField = new JTextField();
    JLabel negLimitLabel = new JLabel();
    JTextField negLimitTextField = new JTextField();
    JLabel posLimitUnitsLabel = new JLabel();
    JLabel negLimitUnitsLabel = new JLabel();
    JPanel softLimitPanel = new JPanel();    
    Border border1;
    TitledBorder titledBorder1;
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    JButton disableButton = new JButton();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();


    /**
     * The frame is cast to MainFrame, so any other Frame type throws ClassCastException, while
     * null passes the cast. Exceptions from jbInit are printed and swallowed, leaving a partly
     * built dialog.
     */
    public HomeFrame(Frame frame, String title, boolean modal) 
    {
        super(frame, title, modal);
        mainFrame = (MainFrame) frame;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a modal dialog with no owner and an empty title.
     */
    public HomeFrame() 
    {
        this(null, "", true);
    }
    
    /**
     * Declared after the constructors, but Java runs field initializers before the constructor
     * body, so both buttons exist when jbInit configures them.
     */
    JButton saveButton = new JButton();
    JButton exitButton = new JButton();

    /**
     * Builds the controls and layout and wires every listener. The editable values shown here are
     * placeholders that readAllParameters replaces when show runs.
     */
    protected void jbInit() throws Exception
    {
        saveButton.setMnemonic('V');
        saveButton.setText("Save");
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveButton_actionPerformed();
            }
        });
        exitButton.setMnemonic('X');
        exitButton.setText("Exit");
        exitButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                exitButton_actionPerformed();
            }
        });
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        // Only this titled border is used, on the soft limit panel; it labels the group of two
        // limit fields and the Disable button.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Software limits");
        super.jbInit();
    // Field of the parent dialog that names this screen.
    screenName = "Homing";
    this.getContentPane().setLayout(gridBagLayout5);
    curLimitUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    curLimitUnitsLabel.setText("A");
    offsetUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    offsetUnitsLabel.setText("um");
    delayTimeUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    delayTimeUnitsLabel.setText("ms");
    curLimitField.setHorizontalAlignment(SwingConstants.TRAILING);
    // Default text visible only until show reads the real value from the amplifier.
    curLimitField.setText("0.5");
    curLimitField.setPreferredSize(new Dimension(57, 21));
    curLimitField.setToolTipText("Current limit used when homing to hardstop mode is selected.");
    curLimitField.setMinimumSize(new Dimension(57, 21));
    curLimitField.setMaximumSize(new Dimension(32767, 32767));
    delayTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    delayTimeTextField.setText("50");
    delayTimeTextField.setPreferredSize(new Dimension(57, 21));
    delayTimeTextField.setToolTipText("Delay time at current limit, used in homing in hardstop mode. ");
    delayTimeTextField.setMinimumSize(new Dimension(57, 21));
    delayTimeTextField.setMaximumSize(new Dimension(32767, 32767));
    curLimitLabel.setMaximumSize(new Dimension(32767, 32767));
    curLimitLabel.setDisplayedMnemonic('C');
    curLimitLabel.setLabelFor(curLimitField);
    curLimitLabel.setText("Current Limit:");
    delayTimeLabel.setMaximumSize(new Dimension(32767, 32767));
    delayTimeLabel.setDisplayedMnemonic('R');
    delayTimeLabel.setLabelFor(delayTimeTextField);
    delayTimeLabel.setText("Current Delay Time:");
    offsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    offsetTextField.setText("50");
    offsetTextField.setPreferredSize(new Dimension(57, 21));
    offsetTextField.setToolTipText("Home offset position to move to after home is sensed.");
    offsetTextField.setMinimumSize(new Dimension(57, 21));
    offsetTextField.setMaximumSize(new Dimension(32767, 32767));
    offsetLabel.setMaximumSize(new Dimension(32767, 32767));
    offsetLabel.setDisplayedMnemonic('O');
    offsetLabel.setLabelFor(offsetTextField);
    offsetLabel.setText("Offset:");
    stopButton.setMaximumSize(new Dimension(32767, 32767));
    stopButton.setToolTipText("Stop current home move.");
    stopButton.setMnemonic('S');
    stopButton.setText("Stop");
    homeButton.setMaximumSize(new Dimension(32767, 32767));
    homeButton.setMinimumSize(new Dimension(68, 27));
    homeButton.setOpaque(true);
    homeButton.setPreferredSize(new Dimension(68, 27));
    homeButton.setToolTipText("Attempt a home move.");
    homeButton.setMnemonic('H');
    homeButton.setText("Home");
    homingModeLabel.setMaximumSize(new Dimension(32767, 32767));
    homingModeLabel.setDisplayedMnemonic('M');
    homingModeLabel.setLabelFor(homeTypeComboBox);
    homingModeLabel.setText("Method:");
    directionLabel.setMaximumSize(new Dimension(32767, 32767));
    directionLabel.setMinimumSize(new Dimension(118, 18));
    directionLabel.setPreferredSize(new Dimension(118, 18));
    directionLabel.setText("Direction of Motion");
    accelTextField.setMaximumSize(new Dimension(32767, 32767));
    accelTextField.setMinimumSize(new Dimension(66, 21));
    accelTextField.setPreferredSize(new Dimension(66, 21));
    accelTextField.setToolTipText("Homing acceleration and deceleration.");
    accelTextField.setText("");
    accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    accelUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    accelUnitsLabel.setText("rps");
    accelLabel.setMaximumSize(new Dimension(32767, 32767));
    accelLabel.setDisplayedMnemonic('A');
    accelLabel.setLabelFor(accelTextField);
    accelLabel.setText("Accel/Decel:");
    velSlowUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    velSlowUnitsLabel.setText("rps");
    velSlowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    velSlowTextField.setPreferredSize(new Dimension(66, 21));
    velSlowTextField.setToolTipText("Velocity used when moving out of switch.");
    velSlowTextField.setText("");
    velSlowTextField.setMinimumSize(new Dimension(66, 21));
    velSlowTextField.setMaximumSize(new Dimension(32767, 32767));
    velSlowLabel.setMaximumSize(new Dimension(32767, 32767));
    velSlowLabel.setDisplayedMnemonic('W');
    velSlowLabel.setLabelFor(velSlowTextField);
    velSlowLabel.setText("Slow Velocity:");
    velFastTextField.setMaximumSize(new Dimension(32767, 32767));
    velFastTextField.setMinimumSize(new Dimension(66, 21));
    velFastTextField.setPreferredSize(new Dimension(66, 21));
    velFastTextField.setToolTipText("Homing velocity used untill switch is detected.");
    velFastTextField.setText("");
    velFastTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    velFastUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    velFastUnitsLabel.setText("rps");
    velFastLabel.setMaximumSize(new Dimension(32767, 32767));
    velFastLabel.setDisplayedMnemonic('F');
    velFastLabel.setLabelFor(velFastTextField);
    velFastLabel.setText("Fast Velocity:");
    posRadioButton.setMaximumSize(new Dimension(32767, 32767));
    posRadioButton.setToolTipText("Start homing in the positive direction.");
    posRadioButton.setMnemonic('P');
    posRadioButton.setText("Positive");
    negRadioButton.setMaximumSize(new Dimension(32767, 32767));
    negRadioButton.setMinimumSize(new Dimension(79, 27));
    negRadioButton.setPreferredSize(new Dimension(79, 27));
    negRadioButton.setToolTipText("Start homing in the negative direction.");
    negRadioButton.setMnemonic('N');
    negRadioButton.setSelectedIcon(null);
    negRadioButton.setText("Negative");
    homeTypeComboBox.setMaximumSize(new Dimension(32767, 32767));
    homeTypeComboBox.setMinimumSize(new Dimension(195, 24));
    homeTypeComboBox.setPreferredSize(new Dimension(195, 24));
    homeTypeComboBox.setToolTipText("Select mode to use for homing.");
    homeTypeComboBox.setMaximumRowCount(8);
    actualCurrentLabel.setMaximumSize(new Dimension(32767, 32767));
    actualCurrentLabel.setText("Actual Current:");
    actualCurrentValueLabel.setText(" 0");
    actualCurrentValueLabel.setOpaque(true);
    actualCurrentValueLabel.setPreferredSize(new Dimension(57, 20));
    actualCurrentValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    // Uses the look-and-feel "info" colour with opaque painting, so the actual-current value reads
    // as a display rather than an input.
    actualCurrentValueLabel.setBackground(UIManager.getColor("info"));
    actualCurrentValueLabel.setMaximumSize(new Dimension(32767, 32767));
    actualCurrentValueLabel.setMinimumSize(new Dimension(57, 20));
    actualCurrentUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    actualCurrentUnitsLabel.setText("A");
    posLimitLabel.setMaximumSize(new Dimension(32767, 32767));
    posLimitLabel.setRequestFocusEnabled(true);
    posLimitLabel.setDisplayedMnemonic('T');
    posLimitLabel.setText("Positive:");
    posLimitTextField.setMaximumSize(new Dimension(32767, 32767));
    posLimitTextField.setMinimumSize(new Dimension(65, 21));
    posLimitTextField.setPreferredSize(new Dimension(65, 21));
    posLimitTextField.setToolTipText("Set the positive software limit.");
    posLimitTextField.setText("0");
    posLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    negLimitLabel.setMaximumSize(new Dimension(32767, 32767));
    negLimitLabel.setDisplayedMnemonic('G');
    negLimitLabel.setText("Negative:");
    negLimitTextField.setMaximumSize(new Dimension(32767, 32767));
    negLimitTextField.setMinimumSize(new Dimension(57, 21));
    negLimitTextField.setPreferredSize(new Dimension(65, 21));
    negLimitTextField.setToolTipText("Set the negative software limit.");
    negLimitTextField.setText("0");
    negLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    posLimitUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    posLimitUnitsLabel.setText("counts");
    negLimitUnitsLabel.setMaximumSize(new Dimension(32767, 32767));
    negLimitUnitsLabel.setText("counts");
    softLimitPanel.setBorder(titledBorder1);
    softLimitPanel.setMinimumSize(new Dimension(460, 61));
    softLimitPanel.setPreferredSize(new Dimension(460, 61));
    softLimitPanel.setLayout(gridBagLayout6);
    jPanel2.setLayout(gridBagLayout2);
    jPanel2.setDoubleBuffered(true);
    jPanel2.setMinimumSize(new Dimension(229, 93));
    jPanel2.setPreferredSize(new Dimension(229, 93));
    jPanel3.setLayout(gridBagLayout3);
    jPanel4.setLayout(gridBagLayout1);
    jPanel3.setBorder(null);
    jPanel3.setMinimumSize(new Dimension(227, 130));
    jPanel3.setPreferredSize(new Dimension(227, 130));
    jPanel4.setBorder(null);
    jPanel4.setMinimumSize(new Dimension(285, 90));
    jPanel4.setPreferredSize(new Dimension(285, 90));
    disableButton.setMnemonic('D');
    disableButton.setText("Disable");
    // Without the group, both direction buttons could be selected at once, and
    // getHomeTypeFromComboBox would always use the negative table.
    directionGroup.add(posRadioButton);
    directionGroup.add(negRadioButton);
    // The soft limit row uses columns 0 to 6: positive label, field, units, then negative label,
    // field, units, and the Disable button last.
    softLimitPanel.add(posLimitLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 11, 0), 0, 0));
    softLimitPanel.add(posLimitTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
    softLimitPanel.add(negLimitTextField, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
    softLimitPanel.add(negLimitLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 11, 1), 0, 0));
    softLimitPanel.add(disableButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(-3, 19, 8, 18), 0, 0));
    // Content pane rows: 0 holds the soft limits, 1 the method and direction panel, 2 the velocity
    // panel and the offset/current panel side by side, and 4 the buttons.
    this.getContentPane().add(jPanel4, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 0, 0), 0, 0));
    jPanel3.add(actualCurrentUnitsLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 14, 26), 0, 0));
    this.getContentPane().add(homeButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 41, 14, 0), 0, 0));
    this.getContentPane().add(softLimitPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
    jPanel2.add(velFastTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 0, 0), 0, 0));
    jPanel2.add(velFastLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 0), 0, 0));
    jPanel2.add(velFastUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 12), 0, 0));
    jPanel2.add(velSlowTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 9, 0, 0), 0, 0));
    jPanel2.add(velSlowLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 0), 0, 0));
    jPanel2.add(velSlowUnitsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 12), 0, 0));
    jPanel2.add(accelTextField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 9, 9, 0), 0, 0));
    jPanel2.add(accelLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 6, 9, 7), 0, 0));
    jPanel2.add(accelUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 4, 9, 40), 0, 0));
    this.getContentPane().add(jPanel3, new GridBagConstraints(1, 2, 4, 1, 1.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 70, 0, 5), 0, 0));
    // Stop, Exit and Save share grid cell (1,4). Stop is anchored WEST, Exit EAST, and Save EAST
    // with a right inset of 120, so Save sits left of Exit.
    this.getContentPane().add(stopButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 18, 14, 46), 0, 0));
    jPanel3.add(curLimitUnitsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 26), 0, 0));
    jPanel3.add(delayTimeUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 6, 0, 15), 0, 0));
    jPanel3.add(actualCurrentLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 14, 28), 0, 0));
    jPanel3.add(delayTimeTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jPanel3.add(curLimitField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    jPanel3.add(offsetTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
    jPanel3.add(actualCurrentValueLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 14, 0), 0, 0));
    jPanel3.add(offsetLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 9, 0, 77), 0, 0));
    jPanel3.add(curLimitLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 0, 37), 0, 0));
    jPanel3.add(delayTimeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 9, 0, 0), 0, 0));
    jPanel3.add(offsetUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 6, 0, 15), 0, 0));
    this.getContentPane().add(exitButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 11, 14, 12), 0, 0));
    this.getContentPane().add(saveButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 0, 14, 120), 0, 0));
    this.getContentPane().add(jPanel2, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 35, 0), 0, 0));
    jPanel4.add(negRadioButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
    jPanel4.add(homingModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 0), 0, 0));
    jPanel4.add(homeTypeComboBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 5), 0, 0));
    jPanel4.add(directionLabel, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 6, 0, 0), 0, 0));
    jPanel4.add(posRadioButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 16, 4, 0), 0, 0));

    softLimitPanel.add(posLimitUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 9, 0), 0, 0));
    softLimitPanel.add(negLimitUnitsLabel, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 10, 0), 0, 0));
    disableButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        disableButton_actionPerformed(e);
      }
    });
    // Pressing Enter applies the value. On acceptance focus moves down the chain fast, slow,
    // accel, offset, current, delay, positive limit, negative limit and Home; on rejection it
    // stays in the field for correction.
    velFastTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(velFastTextField_valueChanged())
          velSlowTextField.requestFocus();
        else 
          velFastTextField.requestFocus();     
      }
    });
    velSlowTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(velSlowTextField_valueChanged())
          accelTextField.requestFocus();
        else 
          velSlowTextField.requestFocus();     
      }
    });
    accelTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(accelTextField_valueChanged())
          offsetTextField.requestFocus();
        else 
          accelTextField.requestFocus();     
      }
    });
    // The current limit field may be disabled by setUpLook for the selected method, so focus skips
    // straight to Home in that case.
    offsetTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(offsetTextField_valueChanged())
          if(curLimitField.isEnabled())
            curLimitField.requestFocus();
          else 
            homeButton.requestFocus();     
        else 
          offsetTextField.requestFocus();     
      }
    });
    curLimitField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(curLimitField_valueChanged())
          delayTimeTextField.requestFocus();
        else 
          curLimitField.requestFocus();     
      }
    });
    delayTimeTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(delayTimeTextField_valueChanged())
          posLimitTextField.requestFocus();
        else 
          delayTimeTextField.requestFocus();     
      }
    });
    // No inhibit check is needed here: updateHomeConfig selects the buttons with setSelected,
    // which fires no action event. Only a user click sends a new home config.
    negRadioButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        configHomeType_actionPerformed();
      }
    });
    posRadioButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        configHomeType_actionPerformed();
      }
    });
    // Unlike the radio buttons, setSelectedIndex on a combo box fires action events, so the guard
    // stops show and updateHomeConfig from sending a config while filling or selecting items.
    homeTypeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
      
        // The config is sent before setUpLook, and both read the current combo and radio
        // selection.
        configHomeType_actionPerformed();
        setUpLook();
      }
    });
    homeButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        homeButton_actionPerformed();
      }
    });
    stopButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        stopButton_actionPerformed();
      }
    });
    posLimitTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(posLimitTextField_valueChanged())
          negLimitTextField.requestFocus();
        else 
          posLimitTextField.requestFocus();     
      }
    });
    negLimitTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        if(negLimitTextField_valueChanged())
          homeButton.requestFocus();
        else 
          negLimitTextField.requestFocus();     
      }
    });
    // Each focus handler ignores focus changes while the code is updating controls. It sends only
    // when the text differs from the last accepted value, and a rejected value pulls focus back so
    // the user cannot leave the field with it.
    velFastTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(velFastTextField.getText().compareTo(m_velocityFast) != 0)
          if(!velFastTextField_valueChanged()) // If new value is not accepted re-focus
            velFastTextField.requestFocus();
      }
    });
    velSlowTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(velSlowTextField.getText().compareTo(m_velocitySlow) != 0) 
          if(!velSlowTextField_valueChanged())
            velSlowTextField.requestFocus();
      }
    });
    accelTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(accelTextField.getText().compareTo(m_accelDecel) != 0) 
          if(!accelTextField_valueChanged())
            accelTextField.requestFocus();
      }
    });
    curLimitField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(curLimitField.getText().compareTo(m_current) != 0)
          if(!curLimitField_valueChanged())
            curLimitField.requestFocus();
      }
    });
    offsetTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(offsetTextField.getText().compareTo(m_offset) != 0)
          if(!offsetTextField_valueChanged())
            offsetTextField.requestFocus();
      }
    });
    delayTimeTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(delayTimeTextField.getText().compareTo(m_delayTime) != 0)
          if(!delayTimeTextField_valueChanged())
            delayTimeTextField.requestFocus();
      }
    });
    posLimitTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(posLimitTextField.getText().compareTo(m_posLimit) != 0)
          if(!posLimitTextField_valueChanged())
            posLimitTextField.requestFocus();
      }
    });
    negLimitTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        else if(negLimitTextField.getText().compareTo(m_negLimit) != 0)
          if(!negLimitTextField_valueChanged() )
            negLimitTextField.requestFocus();
      }
    });
    }
  
  /**
   * A second call on a visible dialog only brings it forward; the full setup runs only when the
   * dialog is hidden.
   */
  public void show() {
    if (isVisible()) {
      super.show();
      return;
    }

    // Filling the combo changes its selection and would fire the combo listener, which sends a
    // config; the flag suppresses that.
    m_inhibitGuiEvents = true;
    // The combo must be filled before readAllParameters, because updateHomeConfig selects an item
    // by index.
    Utility.setupComboBox(this.homeTypeComboBox, Homing.basicHomeTypeStrings);
    m_inhibitGuiEvents = false;
    // Observers added here are removed in dispose; each show of a hidden dialog registers them
    // again.
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    readAllParameters();

    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      homeButton.setEnabled(false);
      stopButton.setEnabled(false);
    }

    // Runs after readAllParameters so the enabled fields follow the home type just read from the
    // amplifier.
    setUpLook();
    this.pack();
    // Fresh timers are made on every full show; the listeners are inner classes that read this
    // dialog's fields.
    m_lineStateTimer = new Timer(LINE_STATE_TIMER_RATE, new LineStateTimerListener());
    m_phaseInitTimer = new Timer(PHASE_INIT_TIMER_RATE, new PhaseInitTimerListener());

    // Home was disabled a few lines above for a virtual amplifier, so after this line it is
    // enabled exactly when the amplifier is not virtual.
    if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
      homeButton.setEnabled(true);

    homeButton.requestFocus();
    actualCurrentLabel.setEnabled(false);
    actualCurrentValueLabel.setText("");
    actualCurrentUnitsLabel.setEnabled(false);
    
    // Captured so dispose can put back the desired state that homing replaces with the
    // trajectory-generator state.
    m_savedDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  /**
   * Changes are sent as they are made, so Exit must resend the original values to undo them.
   * Unchanged dialogs skip the resend, and dispose then aborts any move.
   */
  protected void exitButton_actionPerformed() {    
    // If data has changed then restore the original values
    if (m_dataChanged) {
      restoreOriginalValues();
    }
    dispose();
  }

  /**
   * Returns true, meaning stop, unless the user picks the first button. JOptionPane.YES_OPTION and
   * OK_OPTION are both 0, so OK counts as continue.
   */
  private boolean cancelHomingConflict(String message) {
    if (CmeMsgBox.displayOkCancelDialog(message, "Homing mode configuration warning",
        JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
      return true;
    }

    return false;
  }

  /**
   * The checks run in a fixed order, and the first table containing the home type decides the
   * result, so later checks are skipped. For example, a type in the home-switch table whose second
   * input reads 14 returns false with no dialog, even if the type is also in the hard-stop table.
   */
  protected boolean quitIfAmpNotCapableOfHomeType() {
    // quitIfNot.. means should it return true since something is not as expected.
    int homeType = getHomeTypeFromComboBox();
    // Each id is an input parameter whose local value, read with unit 0, is parsed as an integer
    // below; non-numeric text throws NumberFormatException.
    short[] inputIdArray = MainApplication.progMgr.ampInUse.features.getInputParamIds();

    // Check that an encoder is available when the home type requires one.
    for (int i = 0; i < Homing.homeTypeRequiringEncoderArray.length; i++) {
      // The encoder warning fires only when the motor encoder setting is 1 or 6 and the position
      // encoder setting is 0 at the same time.
      if (homeType == Homing.homeTypeRequiringEncoderArray[i] &&
          (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1
              || MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
          && MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0) {
        return cancelHomingConflict("Homing mode selected requires an Encoder."
            + "\nAn Encoder needs to be selected."
            + "\nWould you like to continue?");
      }
    }

    // Check all inputs to see if an input has Home switch configured.
    for (int i = 0; i < Homing.homeTypeRequiringHomeSwitchArray.length; i++) {
      if (homeType == Homing.homeTypeRequiringHomeSwitchArray[i]) {
        // OK this homeType requires a home mode input.
        for (int j = 0; j < inputIdArray.length; j++) {
          int x = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
          // Any input set to 14 or 15 counts as a home switch; the search stops at the first
          // match.
          if (x == 14 || x == 15) {
            return false; // Not Quitting
          }
        }

        // Looks like a home input is not configured.
        return cancelHomingConflict("Homing mode selected requires a Home Switch."
            + "\nA Home Switch needs to be configured."
            + "\nWould you like to continue?");
      }
    }

    // Check all inputs to see if an input has Positive Limit configured.
    for (int i = 0; i < Homing.homeTypeRequiringPosLimSwitchArray.length; i++) {
      if (homeType == Homing.homeTypeRequiringPosLimSwitchArray[i]) {
        // OK this homeType requires a Positive limit mode input.
        for (int j = 0; j < inputIdArray.length; j++) {
          int x = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
          // Input values 4 or 5 are taken as a positive limit switch, and 6 or 7 as a negative
          // one, in the next check.
          if (x == 4
              || x == 5) {
            return false; // Not Quitting
          }
        }

        // Looks like a positive limit input is not configured.
        return cancelHomingConflict("Homing mode selected requires a Positive Limit Switch."
            + "\nA Positive Limit Switch needs to be configured."
            + "\nWould you like to continue?");
      }
    }

    // Check all inputs to see if an input has Negative Limit configured.
    for (int i = 0; i < Homing.homeTypeRequiringNegLimSwitchArray.length; i++) {
      if (homeType == Homing.homeTypeRequiringNegLimSwitchArray[i]) {
        // OK this homeType requires a Negative limit mode input.
        for (int j = 0; j < inputIdArray.length; j++) {
          int x = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
          if (x == 6
              || x == 7) {
            return false; // Not Quitting
          }
        }

        // Looks like a negative limit input is not configured.
        return cancelHomingConflict("Homing mode selected requires a Negative Limit Switch."
            + "\nA Negative Limit Switch needs to be configured."
            + "\nWould you like to continue?");
      }
    }

    // Homing to a hard stop is not supported on a stepping amp
    for (int i = 0; i < Homing.homeTypeRequiringHardStopArray.length; i++) {
      // This check applies only when the amplifier reports stepper mode; for other amplifiers the
      // hard-stop types pass.
      if (homeType == Homing.homeTypeRequiringHardStopArray[i]) {
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
          return cancelHomingConflict("Homing to hard stop is not supported for a stepper amplifier."
              + "\nWould you like to continue?");
        }
      }
    }

    return false; // Not Quitting
  }

  /**
   * All nine parameters are written to flash whether or not m_dataChanged is set. dispose follows
   * without restoring, so the edited values stay on the amplifier.
   */
  protected void saveButton_actionPerformed() {
    if (quitIfAmpNotCapableOfHomeType())
      return;

    for (int i = 0; i < m_paramIds.length; i++) {
      writeParamToFlash(m_paramIds[i]);
    }

    dispose();
  }

  /**
   * Each value is sent in the units it was read with in readAllParameters, so the text matches the
   * unit id it is sent with.
   */
  private void restoreOriginalValues() {
    for (int i = 0; i < m_paramIds.length; i++) {
      sendParameter(m_paramIds[i], m_savedValues[i], m_units[i]);
    }
  }

  /**
   * Public entry point for other code to abort homing; it does the same work as the Stop button.
   */
  public void stopHoming() {
    stopButton_actionPerformed();
  }

  /**
   * Stop runs first so no move or timer outlives the dialog; then the desired state captured in
   * show or refreshScreen is put back before the observers are removed.
   */
  public void dispose() {
    stopButton_actionPerformed();

    // Restore the state that was in effect prior to homing
    MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_savedDesiredState);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    super.dispose();
  }

  /**
   * Units are set before the loop because each local value is read and formatted in the unit at
   * the same index.
   */
  protected void readAllParameters() {
    m_inhibitGuiEvents = true;
    m_units[INDX_VELOCITY_FAST] = m_units[INDX_VELOCITY_SLOW] = Unit.getTrajectoryVelocityUnits();
    m_units[INDX_ACCEL_DECEL] = Unit.getTrajectoryAccelDecelUnits();
    m_units[INDX_OFFSET] = Unit.getPositionUnits(true);
    m_units[INDX_POS_LIMIT] = m_units[INDX_NEG_LIMIT] = Unit.getPositionUnits(false);

    velFastUnitsLabel.setText(Unit.getVelocityUnitsString());
    velSlowUnitsLabel.setText(Unit.getVelocityUnitsString());
    accelUnitsLabel.setText(Unit.getAccelDecelUnitsString());
    offsetUnitsLabel.setText(Unit.getPositionUnitsString(true));
    posLimitUnitsLabel.setText(Unit.getPositionUnitsString(false));
    negLimitUnitsLabel.setText(Unit.getPositionUnitsString(false));

    // updateGUI clears the inhibit flag after the config entry, so the later entries are filled
    // with it false; setText fires neither action nor focus events, so no value is sent.
    for (int i = 0; i < m_paramIds.length; i++) {
      m_savedValues[i] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramIds[i], m_units[i]);
      updateGUI(m_paramIds[i], m_savedValues[i]);
    }

    m_inhibitGuiEvents = false;
  }

  /**
   * Routes a parameter value to its field and its last-value string. Id 12 only updates the
   * actual-current display, which the line-state timer requests while the motor moves.
   */
  protected void updateGUI(short paramId, String newValue) {
    switch (paramId) {
    case 194: // home config
      m_inhibitGuiEvents = true;
      updateHomeConfig(newValue);
      m_inhibitGuiEvents = false;
      break;

    case 195: // fast velocity
      m_velocityFast = newValue;
      velFastTextField.setText(newValue);
      break;

    case 196: // slow velocity
      m_velocitySlow = newValue;
      velSlowTextField.setText(newValue);
      break;

    case 197: // accel/decel
      m_accelDecel = newValue;
      accelTextField.setText(newValue);
      break;

    case 198: // offset
      m_offset = newValue;
      offsetTextField.setText(newValue);
      break;

    case 199: // current limit
      m_current = newValue;
      curLimitField.setText(newValue);
      break;

    case 191: // current delay time
      m_delayTime = newValue;
      delayTimeTextField.setText(newValue);
      break;

    case 184: // positive software limit
      m_posLimit = newValue;
      posLimitTextField.setText(newValue);
      // A limit accepted in the fields sets the flag, so the next limit value arriving here
      // triggers the check once with both fields' current text.
      if (m_needWarnIfDisablingSoftLimits) {
        warnIfDisablingSoftLimits();
      }
      break;

    case 185: // negative software limit
      m_negLimit = newValue;
      negLimitTextField.setText(newValue);
      if (m_needWarnIfDisablingSoftLimits) {
        warnIfDisablingSoftLimits();
      }
      break;

    case 12: // actual current
      actualCurrentValueLabel.setText(newValue);
      break;
    }      // End switch
  }

  /**
   * Bit 0x10 picks the negative or positive table, and the combo index is the position of the full
   * config value in that table. If no entry matches a non-zero config, the combo keeps its
   * previous selection while the direction still changes.
   */
  private void updateHomeConfig(String newValue) {
    int homeCfg = Integer.parseInt(newValue);
    short[] inputValueArray;

    // Bit 0x10 selects the negative direction
    if ((homeCfg & 0x10) == 0x10) {
      negRadioButton.setSelected(true);
      inputValueArray = Homing.negArray;
    } else {
      posRadioButton.setSelected(true);
      inputValueArray = Homing.posArray;
    }

    // A config of 0 always selects the first item, even if neither table contains 0.
    if (homeCfg == 0)
      homeTypeComboBox.setSelectedIndex(0);

    for (int i = 0; i < inputValueArray.length; i++) {
      if (inputValueArray[i] == homeCfg) {
        homeTypeComboBox.setSelectedIndex(i);
        break;
      }
    }
  }

  /**
   * Composes the config from the combo index and direction and sends it with unit 0; the flag
   * makes Exit restore the original config.
   */
  private void configHomeType_actionPerformed() {
    if (!sendParameter((short) 194, Integer.toString(getHomeTypeFromComboBox()), (short) 0)) {
    }

    m_dataChanged = true;
  }

  /**
   * The two tables are indexed by the same combo position, so item i means posArray[i] or
   * negArray[i]. The combo must have a selection, since index -1 would throw.
   */
  private short getHomeTypeFromComboBox() {
    if (negRadioButton.isSelected())
      return Homing.negArray[homeTypeComboBox.getSelectedIndex()];
    else
      return Homing.posArray[homeTypeComboBox.getSelectedIndex()];
  }

  /**
   * The acceleration id also decides whether both velocity fields are enabled, so the three motion
   * fields are always enabled or disabled together.
   */
  private void setUpLook() {
    short homeType = getHomeTypeFromComboBox();
    boolean result;

    result = Homing.isDirectionEnabled(homeType);
    posRadioButton.setEnabled(result);
    negRadioButton.setEnabled(result);
    directionLabel.setEnabled(result);

    result = Homing.isHomingParamEnabled(homeType, (short) 199);
    curLimitLabel.setEnabled(result);
    curLimitUnitsLabel.setEnabled(result);
    curLimitField.setEnabled(result);

    result = Homing.isHomingParamEnabled(homeType, (short) 191);
    delayTimeUnitsLabel.setEnabled(result);
    delayTimeLabel.setEnabled(result);
    delayTimeTextField.setEnabled(result);

    result = Homing.isHomingParamEnabled(homeType, (short) 197);
    accelUnitsLabel.setEnabled(result);
    accelLabel.setEnabled(result);
    accelTextField.setEnabled(result);
    velSlowUnitsLabel.setEnabled(result);
    velSlowLabel.setEnabled(result);
    velSlowTextField.setEnabled(result);
    velFastUnitsLabel.setEnabled(result);
    velFastLabel.setEnabled(result);
    velFastTextField.setEnabled(result);
  }

  /**
   * The inhibit flag is held while handleTextFieldChange runs, so focus moves it may cause do not
   * reenter the focus handlers. On success the last-value string is updated, so later focus loss
   * does not resend the same text.
   */
  boolean velFastTextField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 195, m_velocityFast,
        m_units[INDX_VELOCITY_FAST], velFastTextField, true)) {
      m_velocityFast = velFastTextField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  boolean velSlowTextField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 196, m_velocitySlow,
        m_units[INDX_VELOCITY_SLOW], velSlowTextField, true)) {
      m_velocitySlow = velSlowTextField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  boolean accelTextField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 197, m_accelDecel,
        m_units[INDX_ACCEL_DECEL], accelTextField, true)) {
      m_accelDecel = accelTextField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  boolean offsetTextField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 198, m_offset,
        m_units[INDX_OFFSET], offsetTextField, true)) {
      m_offset = offsetTextField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  /**
   * Unit 37 is written as a literal here and must match m_units[INDX_CURRENT]; the same applies to
   * 36 for the delay time below.
   */
  boolean curLimitField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 199, m_current,
        (short) 37, curLimitField, true)) {
      m_current = curLimitField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  boolean delayTimeTextField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 191, m_delayTime,
        (short) 36, delayTimeTextField, true)) {
      m_delayTime = delayTimeTextField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  /**
   * The positive limit is checked against the negative field right away, while an accepted
   * negative limit only sets the flag, so its check waits for the next limit update or an accepted
   * positive limit.
   */
  boolean posLimitTextField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 184, m_posLimit,
        m_units[INDX_POS_LIMIT], posLimitTextField, true)) {
      m_posLimit = posLimitTextField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      m_needWarnIfDisablingSoftLimits = true;
      warnIfDisablingSoftLimits();
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  boolean negLimitTextField_valueChanged() {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 185, m_negLimit,
        m_units[INDX_NEG_LIMIT], negLimitTextField, true)) {
      m_negLimit = negLimitTextField.getText();
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
      m_needWarnIfDisablingSoftLimits = true;
      return true;
    }

    m_inhibitGuiEvents = false;
    return false;
  }

  /**
   * Compares the two field texts as doubles; non-numeric text throws NumberFormatException. For
   * example, negative 1000 and positive 1000 give negLimit >= posLimit and show the warning; the
   * flag is cleared either way.
   */
  private void warnIfDisablingSoftLimits() {
    double negLimit = 0, posLimit = 0;

    negLimit = Double.parseDouble(negLimitTextField.getText());
    posLimit = Double.parseDouble(posLimitTextField.getText());

    if (negLimit >= posLimit) {
      CmeMsgBox.displayWarningDialog(this,
          "The present limit values will cause \nsoftware limiting to be disabled.",
          "Disable Software Limits.");
    }

    m_needWarnIfDisablingSoftLimits = false;
  }

  /**
   * Starts homing only if both status masks read zero. The motion is aborted, the move-type
   * parameter is set to 0, and the desired state is switched to the trajectory generator. Homing
   * then waits on the phase timer or starts at once.
   */
  void homeButton_actionPerformed() {
    if (quitIfAmpNotCapableOfHomeType())
      return;

    int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
    int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

    // Both values come from the local parameter copies, so the decision uses what was last read
    // from the amplifier.
    if (((eventStatus & 0x4087f) == 0)
        && ((faultLatch & 0x7ff) == 0)) {  // OK to start homing
      // Abort motion before we start to get to a known state.
      sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 17,
          (short) 0, "Abort move"));
      homeButton.setEnabled(false);
      stopButton.requestFocus();
      short m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
      String moveType = Short.toString((short) 0);
      // The parameter is written both to the amplifier and to the local copy so local reads agree
      // with what was sent.
      sendParameter((short) 200, moveType, (short) 0);
      MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, moveType, (short) 0);
      MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);

      if ((eventStatus & 0x20000000)
          == 0x20000000) {// Phase initialization still in progress, wait for it
        // The phase timer later calls this method again, which repeats the capability check, the
        // abort and the state change before the home command is sent.
        m_phaseInitCounts = 0;
        m_phaseInitTimer.start();
      } else {
        // Start Homing.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 17,
            (short) 2, "Start homing"));
        // The unique id tags the get request for the trajectory status (201) that the line-state
        // timer then reads from the local copy.
        Long uid = new Long(uniqueId.getNext());
        MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(),
            (short) 201, (short) 0);
        m_lineStateTimer.start();
        // Enable feedback from amp.
        this.actualCurrentLabel.setEnabled(true);
        actualCurrentUnitsLabel.setEnabled(true);
      }
    } else {// One or more faults exist, display dialog to user.
      // Timers are stopped because this branch can also run when the phase timer re-enters this
      // method.
      if (m_lineStateTimer != null)
        m_lineStateTimer.stop();
      if (m_phaseInitTimer != null)
        m_phaseInitTimer.stop();

      // Bit 0x800 of the event status chooses the hardware-disabled message; any other fault in
      // the masks gets the general message.
      if ((eventStatus & 0x800)
          == 0x800) {
        CmeMsgBox.displayWarningDialog(this,
            "The amplifier is\ndisabled by hardware.",
            "Homing Error");
      } else {
        CmeMsgBox.displayWarningDialog(this,
            "There are one or more faults\npresent in the Amplifier.\nCheck error log.", "Homing Error");
      }
    }
  }

  protected class PhaseInitTimerListener
      implements ActionListener {
    /**
     * Once the bit clears, the count is reset to 0 before the limit test, so a success never also
     * reports failure. With the bit still set on tick 20, the timer stops and Home is enabled
     * again.
     */
    public synchronized void actionPerformed(
        ActionEvent evt) {
      int status = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue
                                    ((short) 160, (short) 0));

      if ((status & 0x20000000)
          == 0x20000000) {
        m_phaseInitCounts++;
      } else {
        m_phaseInitCounts = 0;
        m_phaseInitTimer.stop();
        homeButton_actionPerformed();
      }

      if (m_phaseInitCounts >= 20) {
        m_phaseInitTimer.stop();
        CmeMsgBox.displayWarningDialog("Unable to initialize phase.\n",
                                                  "Homing Error");
        homeButton.setEnabled(true);
      }
    }
  }

  /**
   * Sends an abort on every call, even when no move runs, because dispose and the timers also come
   * here. The null checks cover calls before show has created the timers.
   */
  void stopButton_actionPerformed() {
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 17,
                                                  (short) 0, "Abort move"));

    if (m_lineStateTimer != null) m_lineStateTimer.stop();
    if (m_phaseInitTimer != null) m_phaseInitTimer.stop();
    // Home stays disabled for a virtual amplifier, matching show.
    if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) homeButton.setEnabled(true);
    actualCurrentLabel.setEnabled(false);
    actualCurrentValueLabel.setText("");
    actualCurrentUnitsLabel.setEnabled(false);
  }

  protected class LineStateTimerListener
      implements ActionListener {
    /**
     * Bits are tested in a fixed order: 0x4000 and 0x800 end homing with an error first. Only then
     * does 0x2000 mean still moving; with none of those set, the move is over and 0x1000 decides
     * whether success is reported.
     */
    public synchronized void actionPerformed(ActionEvent
        evt) {
      int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 201,
          (short) 0));

      if ((trajStatus & 0x4000)
          == 0x4000) {
        stopButton_actionPerformed();
        CmeMsgBox.displayWarningDialog(
            "Homing has been aborted.", "Homing Error");
        return;
      }

      if ((trajStatus & 0x800)
          == 0x800) {
        stopButton_actionPerformed();
        CmeMsgBox.displayWarningDialog(
            "A Homing error has occured.", "Homing Error");
        return;
      }

      if ((trajStatus & 0x2000)
          == 0x2000) {
        // If the desired state is no longer the trajectory generator, homing is stopped, but the
        // current request below is still sent on this tick.
        short opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        short dt = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();

        if (opMode != dt) {
          stopButton_actionPerformed();
          CmeMsgBox.displayWarningDialog(
              "Homing has been aborted.", "Homing Error");
        }

        // Here is where we check the actual current value of the motor doing the homing.
        getParamFromAmp((short) 12, (short) 37);
      } else {// We are not in motion and no error so we get to here as complete 
        stopButton_actionPerformed();
        if ((trajStatus & 0x1000)
            == 0x1000) {
          // homing successful, show dialog
          CmeMsgBox.displayInformationDialog("Homing Complete.",
                                                        "Homing Complete");
        }
      }
    }
  }

  
    /**
     * Sets both limits to 0 through a five-argument handleTextFieldChange overload whose result is
     * ignored; the stored strings become "0" either way. Equal limits satisfy negLimit >=
     * posLimit, which the warning describes as disabling software limiting, though no warning is
     * shown here.
     */
    void disableButton_actionPerformed(ActionEvent e)
    {
      m_inhibitGuiEvents = true;
      handleTextFieldChange((short) 185, "0", m_negLimit,
                            m_units[INDX_NEG_LIMIT], negLimitTextField);
      m_negLimit = "0";
      handleTextFieldChange((short) 184, "0", m_posLimit, 
                            m_units[INDX_POS_LIMIT], posLimitTextField);
      m_posLimit = "0";
      m_dataChanged = true;
      m_inhibitGuiEvents = false;
    }

    /**
     * Stops both timers before the parent's handling, so status polling ends after a communication
     * error.
     */
    protected void commErrorOccurred() {
      if (m_lineStateTimer != null) m_lineStateTimer.stop();
      if (m_phaseInitTimer != null) m_phaseInitTimer.stop();
      super.commErrorOccurred();
    }

    /**
     * Rereads every parameter, lays out the fields again, clears the actual-current display and
     * recaptures the desired state that dispose will restore.
     */
    protected void refreshScreen() {
      readAllParameters();
      setUpLook();
      homeButton.requestFocus();
      actualCurrentLabel.setEnabled(false);
      actualCurrentValueLabel.setText("");
      actualCurrentUnitsLabel.setEnabled(false);

      m_savedDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
      super.refreshScreen();
    }
}
