/*
 * Edits one amplifier output-pin parameter: which events drive the output, whether it latches, and
 * whether it is active high or low. show reads the OutputPin local value named by m_paramId into
 * two fields, an int event mask and a short config word. It then hides boxes for events the
 * amplifier lacks and registers observers and key listeners, which dispose removes again. Each
 * event check box owns one mask bit: its action handler sets or clears that bit, and
 * setupCheckBoxes copies the mask back onto the boxes after a read or a Clear. Edits stay in the
 * two fields until OK, which sends a new OutputPin built from both, may send a second parameter,
 * and disposes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * <p>Description: Allows user to configure outputs based on events.</p>
 */
public class CustomOutputConfiguration extends CME2Dialog
{
	//create scroll pane and panel for event list
    private JScrollPane eventScrollPane = null;
    /**
     * Holds the event check boxes in one GridBagLayout column. jbInit wraps it in eventScrollPane,
     * so the list can be longer than the space the dialog gives it.
     */
    private JPanel eventListPanel = new JPanel();
    /**
     * Event boxes from here on each stand for one bit of m_localOutputPinMask. The same bit value
     * appears in setVisibleEvents, in setupCheckBoxes and in the box's own action handler, so a
     * new event needs all three places changed together.
     */
    private JCheckBox shortCircuitCheckBox = new JCheckBox();
    private JCheckBox ampOverTempCheckBox = new JCheckBox();
    private JCheckBox overVoltageCheckBox = new JCheckBox();
    private JCheckBox underVoltageCheckBox = new JCheckBox();
    private JCheckBox motorOverTempCheckBox = new JCheckBox();
    private JCheckBox feedbackErrorCheckBox = new JCheckBox();
    private JCheckBox motorPhasingErrorCheckBox = new JCheckBox();
    private JCheckBox currentLimitedCheckBox = new JCheckBox();
    private JCheckBox voltageLimitedCheckBox = new JCheckBox();
    private JCheckBox positiveLimitSwitchCheckBox = new JCheckBox();
    private JCheckBox negativeLimitSwitchCheckBox = new JCheckBox();
    private JCheckBox hardwareDisabledCheckBox = new JCheckBox();
    private JCheckBox softwareDisableCheckBox = new JCheckBox();
    private JCheckBox attemptToStopMotorCheckBox = new JCheckBox();
    private JCheckBox motorBrakeCheckBox = new JCheckBox();
    private JCheckBox pwmDisabledCheckBox = new JCheckBox();
    /**
     * The field name is spelled positve throughout; this box stands for mask bit 0x10000.
     */
    private JCheckBox positveSoftwareLimitCheckBox = new JCheckBox();
    private JCheckBox negativeSoftwareLimitCheckBox = new JCheckBox();
    private JCheckBox followingErrorCheckBox = new JCheckBox();
    private JCheckBox followingWarningCheckBox = new JCheckBox();
    private JCheckBox velocityLimitCheckBox = new JCheckBox();
    private JCheckBox accelLimitReachedCheckBox = new JCheckBox();
    private JCheckBox positionOutsideWindowCheckBox = new JCheckBox();
    private JCheckBox cmdInputLostCheckBox = new JCheckBox();
    private JCheckBox homeSwitchActiveCheckBox = new JCheckBox();
    private JButton helpButton = new JButton();
    /**
     * Mirrors bit 0 (value 1) of m_localOutputPinConfig; readAllParameters sets it from that bit
     * and its handler writes it back.
     */
    private JCheckBox latchOutputCheckBox = new JCheckBox();
    /**
     * Latch state captured in show right after the read. okButton_actionPerformed compares the box
     * against it to tell whether latching was switched on during this visit.
     */
    private boolean m_savedOuputLatched = false;
    /**
     * Zeroes the whole local mask; the config word and the radio pair are left as they are.
     */
    private JButton clearButton = new JButton();
    /**
     * Labelled "In Motion" in jbInit; it stands for mask bit 0x8000000.
     */
    private JCheckBox settledCheckBox = new JCheckBox();
    private JCheckBox phaseNotInitializedCheckBox = new JCheckBox();
    private JCheckBox positionWrappedCheckBox = new JCheckBox();
    /**
     * Id of the parameter this dialog reads in readAllParameters and writes in
     * okButton_actionPerformed, given by the constructor.
     */
    private short m_paramId;
	/**
	 * Local copy of the event mask, one bit per event box; bits 0x100000 and 0x80000000 have no
	 * box and only change through a read or Clear.
	 */
	private int m_localOutputPinMask;
	/**
	 * Local copy of the config word: bit value 1 is the latch, bit value 256 is set on OK when
	 * Output Active High is chosen.
	 */
	private short m_localOutputPinConfig;
    /**
     * Holds the scroll pane, the latch box, the radio pair and the Clear, OK, Cancel and Help
     * buttons; it is the only child placed on the content pane.
     */
    private JPanel jPanel1 = new JPanel();
    /**
     * Layout of the content pane.
     */
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private JCheckBox velocityOutsideOfWindowCheckBox = new JCheckBox();
    /**
     * Layout of eventListPanel.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Non-modal help dialog owned by this dialog, built once in the constructor and shown again on
     * each Help press.
     */
    private CustomConfigHelp customConfigHelp;
    private JCheckBox ampFaultCheckBox = new JCheckBox();
    /**
     * The high and low radios share buttonGroup1, so exactly one can be on after readAllParameters
     * selects one.
     */
    private JRadioButton highRadioButton = new JRadioButton();
    private JRadioButton lowRadioButton = new JRadioButton();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Layout of jPanel1.
     */
    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    //constructor - all initialization occurs here
    public CustomOutputConfiguration(Frame frame, String title, boolean modal, short paramId)
    {
        // The superclass receives the owner frame, title and modal flag; screenName and the
        // parameter id are set before jbInit builds the widgets.
        super(frame, title, modal);
        screenName = "Event Triggered Output";
        m_paramId = paramId;
        // Built before jbInit, so the Help listener added there always has a dialog to show.
        customConfigHelp = new CustomConfigHelp(this, CompanyInfo.getHelpTitle(), false);
        // A failure in jbInit or pack is printed and swallowed, so the constructor still returns a
        // dialog, possibly only partly built.
        try
        {
            jbInit();
            // pack sizes the dialog from the preferred sizes set in jbInit, such as 280x245 for
            // the scroll pane and 400x301 for jPanel1.
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * No owner, empty title, not modal and parameter id 0.
     */
    public CustomOutputConfiguration()
    {
        this(null, "", false, (short)0);
    }

    //graphical components initialization is done here
    protected void jbInit() throws Exception
    {
        // The superclass setup runs before this layout, which later places the inherited okButton
        // and cancelButton in jPanel1.
        super.jbInit();

        //create scroll pane and panel for event list
        eventScrollPane = new JScrollPane(eventListPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        //setup layout of check boxes
        eventListPanel.setLayout(gridBagLayout1);
        // The content pane, eventListPanel and jPanel1 each get their own GridBagLayout.
        this.getContentPane().setLayout(gridBagLayout3);
        // Each event box follows one pattern: a label, an action listener that calls its bit
        // handler, usually a focus listener that scrolls it into view, and a white background to
        // match eventListPanel.
        shortCircuitCheckBox.setText("Short Circuit");
        // ActionEvents fire on user clicks, not on setSelected, so the setSelected calls in
        // setupCheckBoxes never run these handlers.
        shortCircuitCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    shortCircuitCheckBox_actionPerformed();
                }
            });
        // getBounds is relative to eventListPanel, the box's parent, which is the coordinate space
        // eventListPanel.scrollRectToVisible expects; tabbing onto a box below the visible area
        // scrolls the viewport to it.
        shortCircuitCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(shortCircuitCheckBox.getBounds());
                }
            });
        shortCircuitCheckBox.setBackground(Color.white);
    	ampOverTempCheckBox.setText("Amp Over Temperature");
        ampOverTempCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  ampOverTempCheckBox_actionPerformed();
              }
            });
        ampOverTempCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(ampOverTempCheckBox.getBounds());
                }
            });
        ampOverTempCheckBox.setBackground(Color.white);
    	overVoltageCheckBox.setText("Over Voltage");
        overVoltageCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  overVoltageCheckBox_actionPerformed();
              }
            });
        overVoltageCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(overVoltageCheckBox.getBounds());
                }
            });
        overVoltageCheckBox.setBackground(Color.white);
        // Shown last in the list, at gridy 29, and tied to the highest used mask bit, 0x40000000.
        cmdInputLostCheckBox.setText("Command Input Fault");
        cmdInputLostCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  cmdInputLostCheckBox_actionPerformed();
              }
            });
        cmdInputLostCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(cmdInputLostCheckBox.getBounds());
                }
            });
        cmdInputLostCheckBox.setBackground(Color.white);
        underVoltageCheckBox.setText("Under Voltage");
        underVoltageCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  underVoltageCheckBox_actionPerformed();
              }
            });
        underVoltageCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(underVoltageCheckBox.getBounds());
                }
            });
        underVoltageCheckBox.setBackground(Color.white);
        motorOverTempCheckBox.setText("Motor Over Temp");
        motorOverTempCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  motorOverTempCheckBox_actionPerformed();
              }
            });
        motorOverTempCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(motorOverTempCheckBox.getBounds());
                }
            });
        motorOverTempCheckBox.setBackground(Color.white);
    	feedbackErrorCheckBox.setText("Feedback Error");
        feedbackErrorCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  feedbackErrorCheckBox_actionPerformed();
              }
            });
        feedbackErrorCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(feedbackErrorCheckBox.getBounds());
                }
            });
        feedbackErrorCheckBox.setBackground(Color.white);
        motorPhasingErrorCheckBox.setText("Motor Phasing Error");
        motorPhasingErrorCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  motorPhasingErrorCheckBox_actionPerformed();
              }
            });
        motorPhasingErrorCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(motorPhasingErrorCheckBox.getBounds());
                }
            });
        motorPhasingErrorCheckBox.setBackground(Color.white);
        currentLimitedCheckBox.setText("Current Limited");
        currentLimitedCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  currentLimitedCheckBox_actionPerformed();
              }
            });
        currentLimitedCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(currentLimitedCheckBox.getBounds());
                }
            });
        currentLimitedCheckBox.setBackground(Color.white);
        voltageLimitedCheckBox.setText("Voltage Limited");
        voltageLimitedCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  voltageLimitedCheckBox_actionPerformed();
              }
            });
        voltageLimitedCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(voltageLimitedCheckBox.getBounds());
                }
            });
        voltageLimitedCheckBox.setBackground(Color.white);
        positiveLimitSwitchCheckBox.setText("Positive Limit Switch");
        positiveLimitSwitchCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  positiveLimitSwitchCheckBox_actionPerformed();
              }
            });
        positiveLimitSwitchCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(positiveLimitSwitchCheckBox.getBounds());
                }
            });
        positiveLimitSwitchCheckBox.setBackground(Color.white);
        negativeLimitSwitchCheckBox.setText("Negative Limit Switch");
        negativeLimitSwitchCheckBox.setAutoscrolls(true);
        negativeLimitSwitchCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  negativeLimitSwitchCheckBox_actionPerformed();
              }
            });
        negativeLimitSwitchCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(negativeLimitSwitchCheckBox.getBounds());
                }
            });
        negativeLimitSwitchCheckBox.setBackground(Color.white);
        hardwareDisabledCheckBox.setText("Amp Disabled by Hardware");
        hardwareDisabledCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  hardwareDisabledCheckBox_actionPerformed();
              }
            });
        hardwareDisabledCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(hardwareDisabledCheckBox.getBounds());
                }
            });
        hardwareDisabledCheckBox.setBackground(Color.white);
        softwareDisableCheckBox.setText("Amp Disabled by Software");
        softwareDisableCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  softwareDisableCheckBox_actionPerformed();
              }
            });
        softwareDisableCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(softwareDisableCheckBox.getBounds());
                }
            });
        softwareDisableCheckBox.setBackground(Color.white);
        attemptToStopMotorCheckBox.setText("Attempting to Stop Motor");
        attemptToStopMotorCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  attemptToStopMotorCheckBox_actionPerformed();
              }
            });
        attemptToStopMotorCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(attemptToStopMotorCheckBox.getBounds());
                }
            });
        attemptToStopMotorCheckBox.setBackground(Color.white);
        motorBrakeCheckBox.setText("Motor Brake Active");
        motorBrakeCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  motorBrakeCheckBox_actionPerformed();
              }
            });
        motorBrakeCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(motorBrakeCheckBox.getBounds());
                }
            });
        motorBrakeCheckBox.setBackground(Color.white);
        pwmDisabledCheckBox.setText("PWM Outputs Disabled");
        pwmDisabledCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  pwmDisabledCheckBox_actionPerformed();
              }
            });
        pwmDisabledCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(pwmDisabledCheckBox.getBounds());
                }
            });
        pwmDisabledCheckBox.setBackground(Color.white);
        positveSoftwareLimitCheckBox.setText("Positive Software Limit");
        positveSoftwareLimitCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  positveSoftwareLimitCheckBox_actionPerformed();
              }
            });
        positveSoftwareLimitCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(positveSoftwareLimitCheckBox.getBounds());
                }
            });
        positveSoftwareLimitCheckBox.setBackground(Color.white);
        negativeSoftwareLimitCheckBox.setText("Negative Software Limit");
        // Listener order does not matter here: focus and action events go to separate listener
        // lists.
        negativeSoftwareLimitCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(negativeSoftwareLimitCheckBox.getBounds());
                }
            });
        negativeSoftwareLimitCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    negativeSoftwareLimitCheckBox_actionPerformed();
                }
            });
        negativeSoftwareLimitCheckBox.setBackground(Color.white);
        followingErrorCheckBox.setText("Following Error");
        followingErrorCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  followingErrorCheckBox_actionPerformed();
              }
            });
        followingErrorCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(followingErrorCheckBox.getBounds());
                }
            });
        followingErrorCheckBox.setBackground(Color.white);
        followingWarningCheckBox.setText("Following Warning");
        followingWarningCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  followingWarningCheckBox_actionPerformed();
              }
            });
        followingWarningCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(followingWarningCheckBox.getBounds());
                }
            });
        followingWarningCheckBox.setBackground(Color.white);
        velocityLimitCheckBox.setText("Velocity Limited");
        velocityLimitCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  velocityLimitCheckBox_actionPerformed();
              }
            });
        velocityLimitCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(velocityLimitCheckBox.getBounds());
                }
            });
        velocityLimitCheckBox.setBackground(Color.white);
        accelLimitReachedCheckBox.setText("Acceleration Limited");
        accelLimitReachedCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  accelLimitReachedCheckBox_actionPerformed();
              }
            });
        accelLimitReachedCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(accelLimitReachedCheckBox.getBounds());
                }
            });
        accelLimitReachedCheckBox.setBackground(Color.white);
        positionOutsideWindowCheckBox.setText("Pos Outside of Tracking Window");
        positionOutsideWindowCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  positionOutsideWindowCheckBox_actionPerformed();
              }
            });
        positionOutsideWindowCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(positionOutsideWindowCheckBox.getBounds());
                }
            });
        positionOutsideWindowCheckBox.setBackground(Color.white);
        homeSwitchActiveCheckBox.setText("Home Switch Active");
        homeSwitchActiveCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  homeSwitchActiveCheckBox_actionPerformed();
              }
            });
        homeSwitchActiveCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(homeSwitchActiveCheckBox.getBounds());
                }
            });
        homeSwitchActiveCheckBox.setBackground(Color.white);
        // The viewport colour shows only where the white eventListPanel does not cover the view.
        eventScrollPane.getViewport().setBackground(SystemColor.control);
        eventScrollPane.setBorder(BorderFactory.createEtchedBorder());
        // Minimum and preferred size are both fixed, so a longer event list makes scroll bars
        // appear instead of growing the dialog.
        eventScrollPane.setMinimumSize(new Dimension(280, 245));
        eventScrollPane.setPreferredSize(new Dimension(280, 245));
        eventListPanel.setBackground(Color.white);
    	// Opens customConfigHelp; the dialog itself stays open.
    	helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  helpButton_actionPerformed();
              }
            });
        // Toggling this only changes bit 0 of the local config word; nothing is sent until OK.
        latchOutputCheckBox.setText("Latch Output");
        latchOutputCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    latchOutputCheckBox_actionPerformed(e);
                }
            });
        // Alt+L toggles Latch Output and Alt+C presses Clear.
        latchOutputCheckBox.setMnemonic('L');
        clearButton.setMnemonic('C');
        clearButton.setText("Clear");
        clearButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    clearButton_actionPerformed(e);
                }
            });
        // White like the other event boxes.
        settledCheckBox.setBackground(Color.white);
        settledCheckBox.setMnemonic('0');
        settledCheckBox.setText("In Motion");
        settledCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    settledCheckBox_actionPerformed();
                }
            });
        settledCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(settledCheckBox.getBounds());
                }
            });
        // jPanel1 is pinned to 400x301 for both minimum and preferred size.
        jPanel1.setLayout(gridBagLayout2);
        jPanel1.setMinimumSize(new Dimension(400, 301));
        jPanel1.setPreferredSize(new Dimension(400, 301));
        // Like the latch and Clear listeners, this handler takes the event object, unlike most
        // event handlers here.
        velocityOutsideOfWindowCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    velocityOutsideOfWindowCheckBox_actionPerformed(e);
                }
            });
        velocityOutsideOfWindowCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(velocityOutsideOfWindowCheckBox.getBounds());
                }
            });
        // Stands for mask bit 0x10000000.
        velocityOutsideOfWindowCheckBox.setText("Vel Outside of Tracking Window");
        velocityOutsideOfWindowCheckBox.setMnemonic('0');
        velocityOutsideOfWindowCheckBox.setBackground(Color.white);
        phaseNotInitializedCheckBox.setBackground(Color.white);
        phaseNotInitializedCheckBox.setText("Phase not Initialized");
        phaseNotInitializedCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    phaseNotInitializedCheckBox_actionPerformed();
                }
            });
        phaseNotInitializedCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(phaseNotInitializedCheckBox.getBounds());
                }
            });
        // Stands for mask bit 0x200000, which sits between the following-warning and amp-fault
        // bits in the mask.
        positionWrappedCheckBox.setBackground(Color.white);
        positionWrappedCheckBox.setText("Position has Wrapped");
        positionWrappedCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    positionWrappedCheckBox_actionPerformed();
                }
            });
        positionWrappedCheckBox.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    scrollWindow(positionWrappedCheckBox.getBounds());
                }
            });
    	// Stands for mask bit 0x400000 and is shown at the top of the list, gridy 0.
    	ampFaultCheckBox.setBackground(Color.white);
    	ampFaultCheckBox.setText("Amplifier Fault");
        ampFaultCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  ampFaultCheckBox_actionPerformed();
              }
            });
    	// Only the ButtonGroup ties these two together; they set nothing when clicked, and OK
    	// reads highRadioButton to decide bit 256.
    	highRadioButton.setText("Output Active High");
        highRadioButton.setMnemonic('O');
    	lowRadioButton.setText("Output Active Low");
        lowRadioButton.setMnemonic('A');
    	// Screen order comes from gridy, not from the order of add calls: ampFault is row 0 at the
    	// top and cmdInputLost row 29 at the bottom. There is no row 30 after it.
    	eventListPanel.add(cmdInputLostCheckBox, new GridBagConstraints(0, 29, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 5, 0), 0, 0));
        eventListPanel.add(phaseNotInitializedCheckBox, new GridBagConstraints(0, 28, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        // The right insets differ per row and widen each cell; the single column takes the width
        // of the widest cell, which sets how wide the panel is inside the scroll pane.
        eventListPanel.add(velocityOutsideOfWindowCheckBox, new GridBagConstraints(0, 27, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 166), 0, 0));
        eventListPanel.add(settledCheckBox, new GridBagConstraints(0, 26, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 325), 0, 0));
        eventListPanel.add(homeSwitchActiveCheckBox, new GridBagConstraints(0, 25, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 243), 0, 0));
        eventListPanel.add(positionOutsideWindowCheckBox, new GridBagConstraints(0, 24, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 162), 0, 0));
        eventListPanel.add(accelLimitReachedCheckBox, new GridBagConstraints(0, 23, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 213), 0, 0));
        eventListPanel.add(velocityLimitCheckBox, new GridBagConstraints(0, 22, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 239), 0, 0));
        eventListPanel.add(positionWrappedCheckBox, new GridBagConstraints(0, 21, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        eventListPanel.add(followingWarningCheckBox, new GridBagConstraints(0, 20, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 261), 0, 0));
        eventListPanel.add(followingErrorCheckBox, new GridBagConstraints(0, 19, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 280), 0, 0));
        eventListPanel.add(negativeSoftwareLimitCheckBox, new GridBagConstraints(0, 18, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 178), 0, 0));
        eventListPanel.add(positveSoftwareLimitCheckBox, new GridBagConstraints(0, 17, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 183), 0, 0));
        eventListPanel.add(pwmDisabledCheckBox, new GridBagConstraints(0, 16, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 236), 0, 0));
        eventListPanel.add(motorBrakeCheckBox, new GridBagConstraints(0, 15, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 247), 0, 0));
        eventListPanel.add(attemptToStopMotorCheckBox, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 227), 0, 0));
        eventListPanel.add(softwareDisableCheckBox, new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 196), 0, 0));
        eventListPanel.add(hardwareDisabledCheckBox, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 190), 0, 0));
        eventListPanel.add(negativeLimitSwitchCheckBox, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 212), 0, 0));
        eventListPanel.add(positiveLimitSwitchCheckBox, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 217), 0, 0));
        eventListPanel.add(voltageLimitedCheckBox, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 239), 0, 0));
        eventListPanel.add(currentLimitedCheckBox, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 239), 0, 0));
        eventListPanel.add(shortCircuitCheckBox, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 240), 0, 0));
        eventListPanel.add(overVoltageCheckBox, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 294), 0, 0));
        eventListPanel.add(underVoltageCheckBox, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 285), 0, 0));
        // Added before motorOverTemp but placed at gridy 3, so it still shows above motorOverTemp
        // at gridy 4.
        eventListPanel.add(feedbackErrorCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 249), 0, 0));
        eventListPanel.add(motorOverTempCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 231), 0, 0));
        eventListPanel.add(motorPhasingErrorCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 254), 0, 0));
        eventListPanel.add(ampOverTempCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 135), 0, 0));
    	eventListPanel.add(ampFaultCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        // jPanel1 spans two rows of the content pane and gets extra internal vertical padding
        // through ipady 44.
        this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 44));
        // Columns 3 and 4 of jPanel1 hold the latch box, Clear and Help to the right of the scroll
        // pane.
        jPanel1.add(latchOutputCheckBox, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(26, 0, 0, 7), 0, 0));
        jPanel1.add(clearButton, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 12, 146, 40), 0, 0));
        jPanel1.add(highRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        jPanel1.add(helpButton, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 15, 21, 37), 4, 0));
        jPanel1.add(lowRadioButton, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 0, 0, 0), 10, 0));
        // Only the scroll pane has weight and fills both ways, so it takes any extra space when
        // jPanel1 is larger than its other cells need.
        jPanel1.add(eventScrollPane, new GridBagConstraints(0, 0, 3, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 3, 0, 0), 0, 0));
        jPanel1.add(cancelButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 12, 21, 0), 0, 0));
        // OK shares row 3 with Cancel and Help; its left inset of 143 shifts it right under the
        // scroll pane.
        jPanel1.add(okButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 143, 21, 0), 0, 0));
        eventListPanel.setAutoscrolls(true);
        // Groups the two radios so selecting one clears the other.
        buttonGroup1.add(highRadioButton);
        buttonGroup1.add(lowRadioButton);
    }

    /**
     * Reads the parameters, registers the observers and key listeners,
     * then shows the dialog.
     */
    public void show()
    {
    	// Reads the amplifier's local value first, so the boxes and the latch snapshot below
    	// reflect it before the dialog appears.
    	readAllParameters();

        // Two observers are registered per show; dispose removes the same two objects, so each
        // show must be paired with a dispose.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        okButton.requestFocus();
        // Only hides boxes; a hidden box keeps its selection and its bit stays in the mask sent on
        // OK.
        setVisibleEvents(MainApplication.progMgr.ampInUse.features.getAvailableEvents());
        // Taken after readAllParameters, so it records the amplifier's latch bit at opening time,
        // not a user edit.
        m_savedOuputLatched = latchOutputCheckBox.isSelected();
        // getComponents returns only direct children, so the event boxes are reached through
        // eventListPanel; the scroll pane's children are its viewport and scroll bars.
        addKeyListeners(this.getContentPane().getComponents());
        addKeyListeners(eventListPanel.getComponents());
        addKeyListeners(eventScrollPane.getComponents());
        addKeyListeners(jPanel1.getComponents());
    	// Shown only after the read, visibility, snapshot and listeners are all in place.
    	super.show();
    }

	//only show the check boxes for events the amplifier supports
	private void setVisibleEvents(int availEvents)
	{
        // The availability word uses the same bit layout as the mask. Example: availEvents 0x5
        // leaves only Short Circuit (1) and Over Voltage (4) visible.
        shortCircuitCheckBox.setVisible((availEvents & 1) == 1);
        ampOverTempCheckBox.setVisible((availEvents & 2) == 2);
        overVoltageCheckBox.setVisible((availEvents & 4) == 4);
        underVoltageCheckBox.setVisible((availEvents & 8) == 8);
        motorOverTempCheckBox.setVisible((availEvents & 0x10) == 0x10);
        feedbackErrorCheckBox.setVisible((availEvents & 0x20) == 0x20);
        motorPhasingErrorCheckBox.setVisible((availEvents & 0x40) == 0x40);
        currentLimitedCheckBox.setVisible((availEvents & 0x80) == 0x80);
        voltageLimitedCheckBox.setVisible((availEvents & 0x100) == 0x100);
        positiveLimitSwitchCheckBox.setVisible((availEvents & 0x200) == 0x200);
        negativeLimitSwitchCheckBox.setVisible((availEvents & 0x400) == 0x400);
        hardwareDisabledCheckBox.setVisible((availEvents & 0x800) == 0x800);
        softwareDisableCheckBox.setVisible((availEvents & 0x1000) == 0x1000);
        attemptToStopMotorCheckBox.setVisible((availEvents & 0x2000) == 0x2000);
        motorBrakeCheckBox.setVisible((availEvents & 0x4000) == 0x4000);
        pwmDisabledCheckBox.setVisible((availEvents & 0x8000) == 0x8000);
        positveSoftwareLimitCheckBox.setVisible((availEvents & 0x10000) == 0x10000);
        negativeSoftwareLimitCheckBox.setVisible((availEvents & 0x20000) == 0x20000);
        followingErrorCheckBox.setVisible((availEvents & 0x40000) == 0x40000);
        followingWarningCheckBox.setVisible((availEvents & 0x80000) == 0x80000);
        // No box is tested for bit 0x100000, so that bit never makes a box visible.
        velocityLimitCheckBox.setVisible((availEvents & 0x800000) == 0x800000);
        accelLimitReachedCheckBox.setVisible((availEvents & 0x1000000) == 0x1000000);
        positionOutsideWindowCheckBox.setVisible((availEvents & 0x2000000) == 0x2000000);
        homeSwitchActiveCheckBox.setVisible((availEvents & 0x4000000) == 0x4000000);
        settledCheckBox.setVisible((availEvents & 0x8000000) == 0x8000000);
        velocityOutsideOfWindowCheckBox.setVisible((availEvents & 0x10000000) == 0x10000000);
        phaseNotInitializedCheckBox.setVisible((availEvents & 0x20000000) == 0x20000000);
        // Tested out of bit order, but the bit matches positionWrappedCheckBox's handler and
        // setupCheckBoxes.
        positionWrappedCheckBox.setVisible((availEvents & 0x200000) == 0x200000);
        cmdInputLostCheckBox.setVisible((availEvents & 0x40000000) == 0x40000000);
    	ampFaultCheckBox.setVisible((availEvents & 0x400000) == 0x400000);
	}
	
    /**
     * Asks eventListPanel's enclosing viewport to scroll so the given rectangle, in eventListPanel
     * coordinates, is visible.
     */
    private void scrollWindow(Rectangle bounds)
    {
        eventListPanel.scrollRectToVisible(bounds);
    }

    /**
     * Undoes show in reverse: both observers and the key listeners from the same four component
     * arrays are removed before the superclass disposes.
     */
    public void dispose()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        removeKeyListeners(this.getContentPane().getComponents());
        removeKeyListeners(eventListPanel.getComponents());
        removeKeyListeners(jPanel1.getComponents());
        removeKeyListeners(eventScrollPane.getComponents());
    	super.dispose();
    }

    /**
     * pack gives the help dialog a size before that size is passed to Utility.getCenterScreenLoc
     * with this dialog's size and location.
     */
    private void helpButton_actionPerformed()
    {
    	customConfigHelp.pack();
    	customConfigHelp.setLocation(Utility.getCenterScreenLoc(this.getSize(), customConfigHelp.getSize(), this.getLocation()));
    	customConfigHelp.show();
    }

    /**
     * All bit handlers work the same way: selected ORs the bit in, cleared ANDs with its
     * complement. Example: mask 0x400005 with Amplifier Fault cleared becomes 0x400005 & ~0x400000
     * = 0x5.
     */
    private void ampFaultCheckBox_actionPerformed()
	{
        if (ampFaultCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x400000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x400000);
        }
	}
    
    /**
     * The "In Motion" box, bit 0x8000000.
     */
    private void settledCheckBox_actionPerformed()
    {
        if (settledCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x8000000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x8000000);
        }
    }

    /**
     * Bit 0x4000000; setVisibleEvents and setupCheckBoxes test the same value.
     */
    private void homeSwitchActiveCheckBox_actionPerformed()
    {
        if (homeSwitchActiveCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x4000000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x4000000);
        }
    }

    /**
     * Bit 0x2000000 for the position tracking window box.
     */
    private void positionOutsideWindowCheckBox_actionPerformed()
    {
        if (positionOutsideWindowCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x2000000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x2000000);
        }
    }

    /**
     * Bit 0x1000000 for the acceleration box.
     */
    private void accelLimitReachedCheckBox_actionPerformed()
    {
        if (accelLimitReachedCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x1000000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x1000000);
        }
    }

    /**
     * Bit 0x800000, just above the amp-fault bit 0x400000.
     */
    private void velocityLimitCheckBox_actionPerformed()
    {
        if (velocityLimitCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x800000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x800000);
        }
    }

    /**
     * Bit 0x80000; example: mask 0x40000 with Following Warning ticked becomes 0xC0000.
     */
    private void followingWarningCheckBox_actionPerformed()
    {
        if (followingWarningCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x80000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x80000);
        }
    }

    /**
     * Bit 0x40000, adjacent to the following-warning bit.
     */
    private void followingErrorCheckBox_actionPerformed()
    {
        if (followingErrorCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x40000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x40000);
        }
    }

    /**
     * Bit 0x20000; clearing leaves every other bit as it was.
     */
    private void negativeSoftwareLimitCheckBox_actionPerformed()
    {
        if (negativeSoftwareLimitCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x20000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x20000);
        }
    }

    /**
     * Bit 0x10000, the positive software limit.
     */
    private void positveSoftwareLimitCheckBox_actionPerformed()
    {
        if (positveSoftwareLimitCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x10000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x10000);
        }
    }

    /**
     * Bit 0x8000, the highest bit of the low 16.
     */
    private void pwmDisabledCheckBox_actionPerformed()
    {
        if (pwmDisabledCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x8000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x8000);
        }
    }

    /**
     * Bit 0x4000 for the brake box.
     */
    private void motorBrakeCheckBox_actionPerformed()
    {
        if (motorBrakeCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x4000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x4000);
        }
    }

    /**
     * Bit 0x2000.
     */
    private void attemptToStopMotorCheckBox_actionPerformed()
    {
        if (attemptToStopMotorCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x2000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x2000);
        }
    }

    /**
     * Bit 0x1000 for the software-disable box.
     */
    private void softwareDisableCheckBox_actionPerformed()
    {
        if (softwareDisableCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x1000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x1000);
        }
    }

    /**
     * Bit 0x800 for the hardware-disable box.
     */
    private void hardwareDisabledCheckBox_actionPerformed()
    {
        if (hardwareDisabledCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x800;
        }
        else
        {
        	m_localOutputPinMask &= (~0x800);
        }
    }

    /**
     * Bit 0x400, one above the positive limit switch bit.
     */
    private void negativeLimitSwitchCheckBox_actionPerformed()
    {
        if (negativeLimitSwitchCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x400;
        }
        else
        {
        	m_localOutputPinMask &= (~0x400);
        }
    }

    /**
     * Bit 0x200.
     */
    private void positiveLimitSwitchCheckBox_actionPerformed()
    {
        if (positiveLimitSwitchCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x200;
        }
        else
        {
        	m_localOutputPinMask &= (~0x200);
        }
    }

    /**
     * Bit 0x100.
     */
    private void voltageLimitedCheckBox_actionPerformed()
    {
        if (voltageLimitedCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x100;
        }
        else
        {
        	m_localOutputPinMask &= (~0x100);
        }
    }

    /**
     * Bit 0x80.
     */
    private void currentLimitedCheckBox_actionPerformed()
    {
        if (currentLimitedCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x80;
        }
        else
        {
        	m_localOutputPinMask &= (~0x80);
        }
    }

    /**
     * Bit 0x40.
     */
    private void motorPhasingErrorCheckBox_actionPerformed()
    {
        if (motorPhasingErrorCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x40;
        }
        else
        {
        	m_localOutputPinMask &= (~0x40);
        }
    }

    /**
     * Bit 0x20.
     */
    private void feedbackErrorCheckBox_actionPerformed()
    {
        if (feedbackErrorCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x20;
        }
        else
        {
        	m_localOutputPinMask &= (~0x20);
        }
    }

    /**
     * Bit 0x10.
     */
    private void motorOverTempCheckBox_actionPerformed()
    {
        if (motorOverTempCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x10;
        }
        else
        {
        	m_localOutputPinMask &= (~0x10);
        }
    }

    /**
     * Bit value 8; example: mask 0xC with Under Voltage cleared becomes 0xC & ~8 = 0x4.
     */
    private void underVoltageCheckBox_actionPerformed()
    {
        if (underVoltageCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 8;
        }
        else
        {
        	m_localOutputPinMask &= (~8);
        }
    }

    /**
     * Bit value 4.
     */
    private void overVoltageCheckBox_actionPerformed()
    {
        if (overVoltageCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 4;
        }
        else
        {
        	m_localOutputPinMask &= (~4);
        }
    }

    /**
     * Bit value 2.
     */
    private void ampOverTempCheckBox_actionPerformed()
    {
        if (ampOverTempCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 2;
        }
        else
        {
        	m_localOutputPinMask &= (~2);
        }
    }

    /**
     * Bit value 1, the lowest mask bit.
     */
    private void shortCircuitCheckBox_actionPerformed()
    {
        if (shortCircuitCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 1;
        }
        else
        {
        	m_localOutputPinMask &= (~1);
        }
    }

    /**
     * Highest bit any box uses; ~0x40000000 is the int 0xBFFFFFFF, so clearing keeps all other
     * bits including 0x80000000.
     */
    private void cmdInputLostCheckBox_actionPerformed()
	{
        if (cmdInputLostCheckBox.isSelected())
        {
        	m_localOutputPinMask |= 0x40000000;
        }
        else
        {
        	m_localOutputPinMask &= (~0x40000000);
        }
	}

    /**
     * Reloads both local fields from the amplifier's local value and redraws the latch box, event
     * boxes and radios from them. Any unsaved edits are lost.
     */
    protected void readAllParameters()
    {
        // The flag is raised for the whole reload and lowered at its end.
        m_inhibitGuiEvents = true;
        OutputPin outputPin;
        // The local value for m_paramId must be a non-null OutputPin: the cast fails on any other
        // type, and getConfigWord fails on null.
        Object oval = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramId);
        outputPin = (OutputPin)oval;
        // The config word is replaced outright, as the mask is a few lines below, so a refresh or
        // a later show takes the amplifier's word as it is now.
        m_localOutputPinConfig = outputPin.getConfigWord();
        // Bit value 1 of the config word drives the latch box.
        if ((m_localOutputPinConfig & 1) == 1)
        {
            latchOutputCheckBox.setSelected(true);
        }
        else
        {
            latchOutputCheckBox.setSelected(false);
        }
        // The mask must be assigned before setupCheckBoxes, which reads it to select the boxes.
        m_localOutputPinMask = outputPin.getMask();
        this.setupCheckBoxes();
        // Bit value 256 picks the radio: set selects Output Active High, clear selects Output
        // Active Low.
        highRadioButton.setSelected((m_localOutputPinConfig & 256) == 256);
        lowRadioButton.setSelected((m_localOutputPinConfig & 256) == 0);
    	m_inhibitGuiEvents = false;
    }

    /**
     * Copies every mask bit onto its box with setSelected, which fires no ActionEvent, so the
     * handlers do not rewrite the mask. Used after a read and after Clear.
     */
    private void setupCheckBoxes()
    {
        //update gui selection
        shortCircuitCheckBox.setSelected((m_localOutputPinMask & 1) == 1);
        ampOverTempCheckBox.setSelected((m_localOutputPinMask & 2) == 2);
        overVoltageCheckBox.setSelected((m_localOutputPinMask & 4) == 4);
        underVoltageCheckBox.setSelected((m_localOutputPinMask & 8) == 8);
        motorOverTempCheckBox.setSelected((m_localOutputPinMask & 0x10) == 0x10);
        feedbackErrorCheckBox.setSelected((m_localOutputPinMask & 0x20) == 0x20);
        motorPhasingErrorCheckBox.setSelected((m_localOutputPinMask & 0x40) == 0x40);
        currentLimitedCheckBox.setSelected((m_localOutputPinMask & 0x80) == 0x80);
        voltageLimitedCheckBox.setSelected((m_localOutputPinMask & 0x100) == 0x100);
        positiveLimitSwitchCheckBox.setSelected((m_localOutputPinMask & 0x200) == 0x200);
        negativeLimitSwitchCheckBox.setSelected((m_localOutputPinMask & 0x400) == 0x400);
        hardwareDisabledCheckBox.setSelected((m_localOutputPinMask & 0x800) == 0x800);
        softwareDisableCheckBox.setSelected((m_localOutputPinMask & 0x1000) == 0x1000);
        attemptToStopMotorCheckBox.setSelected((m_localOutputPinMask & 0x2000) == 0x2000);
        motorBrakeCheckBox.setSelected((m_localOutputPinMask & 0x4000) == 0x4000);
        pwmDisabledCheckBox.setSelected((m_localOutputPinMask & 0x8000) == 0x8000);
        positveSoftwareLimitCheckBox.setSelected((m_localOutputPinMask & 0x10000) == 0x10000);
        negativeSoftwareLimitCheckBox.setSelected((m_localOutputPinMask & 0x20000) == 0x20000);
        followingErrorCheckBox.setSelected((m_localOutputPinMask & 0x40000) == 0x40000);
        followingWarningCheckBox.setSelected((m_localOutputPinMask & 0x80000) == 0x80000);
        velocityLimitCheckBox.setSelected((m_localOutputPinMask & 0x800000) == 0x800000);
        accelLimitReachedCheckBox.setSelected((m_localOutputPinMask & 0x1000000) == 0x1000000);
        positionOutsideWindowCheckBox.setSelected((m_localOutputPinMask & 0x2000000) == 0x2000000);
        homeSwitchActiveCheckBox.setSelected((m_localOutputPinMask & 0x4000000) == 0x4000000);
        settledCheckBox.setSelected((m_localOutputPinMask & 0x8000000) == 0x8000000);
        velocityOutsideOfWindowCheckBox.setSelected((m_localOutputPinMask & 0x10000000) == 0x10000000);
        phaseNotInitializedCheckBox.setSelected((m_localOutputPinMask & 0x20000000) == 0x20000000);
        // Bit 0x200000; the lines here are not in bit order.
        positionWrappedCheckBox.setSelected((m_localOutputPinMask & 0x200000) == 0x200000);
        ampFaultCheckBox.setSelected((m_localOutputPinMask & 0x400000) == 0x400000);
        // Highest box bit, 0x40000000.
        cmdInputLostCheckBox.setSelected((m_localOutputPinMask & 0x40000000) == 0x40000000);
    }

    /**
     * Only path in this file that sends anything. It folds the radio choice into the config word,
     * sends mask and config as one OutputPin, may send a second parameter, then closes.
     */
    protected void okButton_actionPerformed()
    {
        //send the output pin settings
        if (highRadioButton.isSelected())
        {
            // Compound assignment narrows back to short. Example: config 0x0001 with high selected
            // becomes 0x0101; choosing low from 0x0101 gives 0x0001, keeping the latch bit.
            m_localOutputPinConfig |= 256;
        }
        else
        {
            m_localOutputPinConfig &= ~256;
        }
        // The third OutputPin argument is always 0 here.
        sendParameter(m_paramId, new OutputPin(m_localOutputPinMask, m_localOutputPinConfig, 0));
        // True only when Latch was off at show and is on now. Example: opened unlatched and ticked
        // gives two sends; opened latched and left on gives one.
        if ((latchOutputCheckBox.isSelected() == true) && (m_savedOuputLatched == false))
        {
            sendParameter((short)161, Integer.toString(-1), (short)0);
        }
        // dispose also removes the observers and key listeners added in show.
        this.dispose();
    }


    /**
     * Zeroes every mask bit, including those of hidden boxes and bits 0x100000 and 0x80000000 that
     * have no box; setupCheckBoxes then clears every box. The config word and radios stay, and
     * nothing is sent until OK.
     */
    private void clearButton_actionPerformed(ActionEvent e)
    {
        m_localOutputPinMask = 0;
        setupCheckBoxes();
    }


    /**
     * Keeps bit 0 of the local config word in step with the box; m_savedOuputLatched is not
     * touched, so OK can still see the change.
     */
    private void latchOutputCheckBox_actionPerformed(ActionEvent e)
    {
        if (latchOutputCheckBox.isSelected())
        {
            m_localOutputPinConfig |= 1;
        }
        else
        {
            m_localOutputPinConfig &= (~1);
        }
    }

    /**
     * Bit 0x10000000 for the velocity tracking window box.
     */
    private void velocityOutsideOfWindowCheckBox_actionPerformed(ActionEvent e)
    {
        if (velocityOutsideOfWindowCheckBox.isSelected())
        {
            m_localOutputPinMask |= 0x10000000;
        }
        else
        {
            m_localOutputPinMask &= ~0x10000000;
        }
    }

    /**
     * Bit 0x20000000 for the phase box.
     */
    private void phaseNotInitializedCheckBox_actionPerformed()
    {
        if (phaseNotInitializedCheckBox.isSelected())
        {
            m_localOutputPinMask |= 0x20000000;
        }
        else
        {
            m_localOutputPinMask &= ~0x20000000;
        }
    }

    /**
     * Bit 0x200000 for the wrapped-position box.
     */
    private void positionWrappedCheckBox_actionPerformed()
    {
    	if (positionWrappedCheckBox.isSelected())
    	{
            m_localOutputPinMask |= 0x200000;
    	}
    	else
    	{
            m_localOutputPinMask &= ~0x200000;
    	}
    }
}
