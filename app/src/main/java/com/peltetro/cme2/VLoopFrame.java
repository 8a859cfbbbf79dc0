package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Velocity Loop Screen for the CME program.
 */

public class VLoopFrame extends CME2Frame
{
    /**
     * Bandwidth scope window; a new one is built on each press of the Bandwidth button and
     * replaces this reference.
     */
    private VLoopBWScope bandWidthScope = null;

    /**
     * Check box captions. m_gainsScalarText holds the caption in use: updateGUI picks the low one
     * for a reported scalar of 8 and the high one for -1, and checkGainScalarEnabled picks one
     * from the gain sizes while the scalar is 0.
     */
    private String HIGH_GAINS_SCALAR_TEXT = "High Gains Shift";
    private String LOW_GAINS_SCALAR_TEXT = "Low Gains Shift";
    private String m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;

    /**
     * Last value shown or accepted for each field, as text. Focus handlers send only when the
     * field differs from its cache, rejected input is restored from it, and show() nulls every
     * cache so the next updateGUI call refills each field.
     */
    private String m_VelocityLimit = null;
    private String m_vp = null;
    private String m_vi = null;
    private String m_VelocityMaxAccel = null;
    private String m_VelocityMaxDecel = null;
    private String m_VelocityStopRamp = null;
    private String stringBackEmfUnits = null;
    private String m_trackingWindow = null;
    private String m_trackingTime = null;
    /**
     * Gains scalar as last reported by the amplifier or sent from here for parameter 49: 8 for the
     * low shift, -1 for the high shift, 0 when off.
     */
    private short m_velocityGainsScalor = 0;
    /**
     * Gain level for amplifiers that support a negative scalar: if Vp or Vi is above it, enabling
     * picks -1 instead of 8, and checkGainScalarEnabled re-enables the check box for the high
     * shift.
     */
    private final short NEG_VEL_GAINS_TRIP_VALUE = 24000;
    /**
     * True only while the check box listener runs, so updateGUI rewrites Vp and Vi even when the
     * new text equals the cache the scaling code has just assigned.
     */
    private boolean m_editGains = false;

    /**
     * Cache for the Vi drain field; stays null on amplifiers without drain support, since
     * readAllParameters then never fills it.
     */
    private String m_viDrain = null;
    private final int WAIT_TIMEOUT = 1000; //1 second timeout. 
    /**
     * Unit codes read in readAllParameters and passed to getParameterLocalValue, getParamFromAmp
     * and handleTextFieldChange, so reads and writes of a parameter use the same unit.
     */
    private short m_SpeedUnits;
    private short m_trajectorySpeedUnits;
    private short m_AccelerationUnits;
    private short m_backEmfUnits;

    JButton measureBandwidthButton = new JButton();
    Border border1;
    JLabel velocityLimitLabel = new JLabel();
    JTextField velocityLimitTextField = new JTextField();

    JLabel velocityLimitUnits = new JLabel();

    JLabel maxAccelLabel = new JLabel();
    JTextField maxAccelTextField = new JTextField();
    JLabel maxAccelUnits = new JLabel();
    JLabel maxDecelUnits = new JLabel();
    JTextField maxDecelTextField = new JTextField();
    JLabel maxDecelLabel = new JLabel();
    JLabel vpLabel = new JLabel();
    JLabel viLabel = new JLabel();
    JLabel fastStopRampLabel = new JLabel();
    JTextField fastStopRampTextField = new JTextField();
    JLabel fastStopRampUnits = new JLabel();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JTextField vpTextField = new JTextField();

    JTextField viTextField = new JTextField();

    private JLabel trackingTimeLabel = new JLabel();
    private JTextField trackingWindowTextField = new JTextField();
    private JLabel trackingWindowUnits = new JLabel();
    private JLabel trackingWindowLabel = new JLabel();
    private JPanel trackingPanel = new JPanel();
    private JTextField trackingTimeTextField = new JTextField();
    private JLabel trackingTimeUnits = new JLabel();
    private TitledBorder titledBorder1;
    private JCheckBox gainScalorCheckBox = new JCheckBox();

    private JLabel viDrainLabel = new JLabel();
    private JTextField drainTextField = new JTextField();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Filter configuration windows, created once on the first show() and reused; the last
     * constructor argument is 0 for the output filter and 1 for the command filter.
     */
    private FilterConfigScreen outputFilterConfigFrame = null;
    private FilterConfigScreen inputFilterConfigFrame = null;

    private JButton outputFilterButton = new JButton();
    private JButton inputFilterButton = new JButton();
    JLabel loopDiagramLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Construct the dialog Also sets the timer interval.
     */
    public VLoopFrame()
    {

        // The timer fires every 500 ms; VarMonitorTimerListener skips a tick while
        // okToSendTimerCmd shows that the previous round has not finished.
        m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
        screenName = "Velocity Loop";

        try
        {
            // Layout exceptions are printed and otherwise ignored, so the frame is still
            // constructed even if some controls were not set up.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see com.peltetro.cme2.CME2Frame#jbInit()
     */
    @Override
    protected void jbInit() throws Exception
    {
        // Base setup runs first; closeButton, placed in the grid below, is inherited from the base
        // class.
        super.jbInit();

        measureBandwidthButton.setMnemonic('b');
        measureBandwidthButton.setText("Bandwidth");
        measureBandwidthButton.setMaximumSize(new Dimension(95, 27));
        measureBandwidthButton.setMinimumSize(new Dimension(95, 27));
        measureBandwidthButton.setPreferredSize(new Dimension(95, 27));
        measureBandwidthButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                measureBandwidthButton_actionPerformed();
            }
        });
        loopDiagramLabel.setBorder(null);
        // The loop diagram image is loaded by the main frame and shown as the icon of a text-free
        // label across the top row.
        loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("VelocityLoop.gif"));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Tracking");
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        // Content pane grid: row 0 holds the diagram across 11 columns, rows 1 and 2 the limits,
        // Vp, Vi and the output filter button, row 4 the fast stop ramp and the scalar check box,
        // row 5 the tracking panel, command filter button and Vi drain, and row 6 the close
        // button.
        getContentPane().setLayout(gridBagLayout1);
        velocityLimitLabel.setDisplayedMnemonic('V');
        velocityLimitLabel.setLabelFor(velocityLimitTextField);
        velocityLimitLabel.setText("Vel. Limit:");
        velocityLimitUnits.setMaximumSize(new Dimension(37, 17));
        velocityLimitUnits.setMinimumSize(new Dimension(37, 17));
        velocityLimitUnits.setPreferredSize(new Dimension(37, 17));
        // These unit captions are placeholders; readAllParameters replaces each with the string
        // for the unit currently in use.
        velocityLimitUnits.setText("mm/s");
        maxAccelLabel.setDisplayedMnemonic('A');
        maxAccelLabel.setLabelFor(maxAccelTextField);
        maxAccelLabel.setText("Accel. Limit:");
        maxAccelUnits.setText("mm/s\u00B2");
        maxDecelUnits.setText("mm/s\u00B2");
        maxDecelLabel.setDisplayedMnemonic('D');
        maxDecelLabel.setLabelFor(maxDecelTextField);
        maxDecelLabel.setText("Decel. Limit:");
        vpLabel.setDisplayedMnemonic('P');
        vpLabel.setLabelFor(vpTextField);
        vpLabel.setText("Vp:");
        viLabel.setDisplayedMnemonic('I');
        viLabel.setLabelFor(viTextField);
        viLabel.setText("Vi:");
        fastStopRampLabel.setDisplayedMnemonic('S');
        fastStopRampLabel.setLabelFor(fastStopRampTextField);
        fastStopRampLabel.setText("Fast Stop Ramp:");
        fastStopRampUnits.setText("rps\u00B2");
        velocityLimitTextField.setMaximumSize(new Dimension(66, 21));
        velocityLimitTextField.setMinimumSize(new Dimension(66, 21));
        velocityLimitTextField.setPreferredSize(new Dimension(66, 21));
        velocityLimitTextField.setToolTipText("Limit velocity command to the velocity limit.  Status reports warning when in limit (motion continues).");
        velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        maxAccelTextField.setMaximumSize(new Dimension(66, 21));
        maxAccelTextField.setMinimumSize(new Dimension(66, 21));
        maxAccelTextField.setPreferredSize(new Dimension(66, 21));
        maxAccelTextField.setToolTipText("Velocity loop maximum acceleration rate.");
        maxAccelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        maxDecelTextField.setMaximumSize(new Dimension(66, 21));
        maxDecelTextField.setMinimumSize(new Dimension(66, 21));
        maxDecelTextField.setPreferredSize(new Dimension(66, 21));
        maxDecelTextField.setToolTipText("Velocity loop maximum deceleration rate.");
        maxDecelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        fastStopRampTextField.setMinimumSize(new Dimension(66, 21));
        fastStopRampTextField.setPreferredSize(new Dimension(66, 21));
        fastStopRampTextField.setToolTipText("Velocity loop Fast Stop deceleration rate.");
        fastStopRampTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        drainTextField.setMinimumSize(new Dimension(50, 21));
        drainTextField.setPreferredSize(new Dimension(50, 21));
        drainTextField.setRequestFocusEnabled(true);
        drainTextField.setToolTipText("Velocity Integral Drain value, 0 = off.");
        drainTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        vpTextField.setMinimumSize(new Dimension(50, 21));
        vpTextField.setPreferredSize(new Dimension(50, 21));
        vpTextField.setRequestFocusEnabled(true);
        vpTextField.setToolTipText("Velocity loop proportional gain.");
        vpTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        viTextField.setMinimumSize(new Dimension(50, 21));
        viTextField.setPreferredSize(new Dimension(50, 21));
        viTextField.setToolTipText("Velocity loop integral gain.");
        viTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        viLabel.setMaximumSize(new Dimension(17, 17));
        viLabel.setMinimumSize(new Dimension(17, 17));
        viLabel.setPreferredSize(new Dimension(17, 17));
        trackingTimeLabel.setDisplayedMnemonic('T');
        trackingTimeLabel.setLabelFor(trackingTimeTextField);
        trackingTimeLabel.setText("Time:");
        trackingWindowTextField.setMinimumSize(new Dimension(75, 21));
        trackingWindowTextField.setPreferredSize(new Dimension(75, 21));
        trackingWindowTextField.setToolTipText("If velocity error exceeds this value, then a velocity tracking warning is reported.");
        trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder as well; readAllParameters sets it to the velocity unit string, the same
        // unit the tracking window value is sent in.
        trackingWindowUnits.setText("mm/s");
        trackingWindowLabel.setDisplayedMnemonic('W');
        trackingWindowLabel.setLabelFor(trackingWindowTextField);
        trackingWindowLabel.setText("Window:");
        trackingPanel.setLayout(gridBagLayout2);
        trackingPanel.setBorder(titledBorder1);
        trackingPanel.setMaximumSize(new Dimension(176, 88));
        trackingPanel.setMinimumSize(new Dimension(190, 88));
        trackingPanel.setPreferredSize(new Dimension(190, 88));
        trackingTimeTextField.setMinimumSize(new Dimension(75, 21));
        trackingTimeTextField.setPreferredSize(new Dimension(75, 21));
        trackingTimeTextField.setToolTipText("Amount of time velocity value must be in tracking window before warning is cleared.");
        trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        trackingTimeUnits.setText("ms");
        gainScalorCheckBox.setMaximumSize(new Dimension(150, 25));
        gainScalorCheckBox.setMinimumSize(new Dimension(150, 25));
        gainScalorCheckBox.setPreferredSize(new Dimension(150, 25));
        gainScalorCheckBox.setToolTipText("Scale velocity loop gains to get more range.");
        gainScalorCheckBox.setMnemonic('G');
        gainScalorCheckBox.setText("Enable Gains Scalar");
        // Toggling the box rescales Vp and Vi and sends the new scalar, or undoes it, through
        // gainScalorCheckBox_actionPerformed.
        gainScalorCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // m_editGains brackets the call so the updateGUI calls inside the enable and
                // disable paths rewrite the Vp and Vi fields; it is cleared right after, so later
                // amplifier reports are filtered against the caches again.
                m_editGains = true;
                gainScalorCheckBox_actionPerformed();
                m_editGains = false;
            }
        });

        viDrainLabel.setMaximumSize(new Dimension(120, 25));
        viDrainLabel.setMinimumSize(new Dimension(120, 25));
        viDrainLabel.setPreferredSize(new Dimension(120, 25));
        viDrainLabel.setText("Vi Drain:");
        viDrainLabel.setDisplayedMnemonic('R');
        viDrainLabel.setLabelFor(drainTextField);
        outputFilterButton.setMaximumSize(new Dimension(100, 27));
        outputFilterButton.setMinimumSize(new Dimension(100, 27));
        outputFilterButton.setPreferredSize(new Dimension(100, 27));
        outputFilterButton.setToolTipText("Configure the velocity loop output filter.");
        outputFilterButton.setMargin(new Insets(2, 8, 2, 8));
        outputFilterButton.setMnemonic('O');
        outputFilterButton.setText("Output Filter");
        outputFilterButton.setVerticalAlignment(SwingConstants.TOP);
        outputFilterButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                outputFilterButton_actionPerformed(e);
            }
        });
        inputFilterButton.setMaximumSize(new Dimension(120, 27));
        inputFilterButton.setMinimumSize(new Dimension(120, 27));
        inputFilterButton.setPreferredSize(new Dimension(120, 27));
        inputFilterButton.setMargin(new Insets(2, 8, 2, 8));
        inputFilterButton.setMnemonic('F');
        inputFilterButton.setText("Command Filter");
        inputFilterButton.setToolTipText("Configure the command filter.");
        inputFilterButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                inputFilterButton_actionPerformed(e);
            }
        });
        loopDiagramLabel.setText("");
        // Tracking panel grid: window label, field and units on row 0, time label, field and units
        // on row 1.
        trackingPanel.add(trackingWindowLabel,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 6, 7, 0), 0, 0));
        trackingPanel.add(trackingWindowTextField,
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 7, 0), 0, 0));
        trackingPanel.add(trackingTimeTextField,
                          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        trackingPanel.add(trackingTimeLabel,
                          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 16), 0, 0));
        trackingPanel.add(trackingTimeUnits,
                          new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        trackingPanel.add(trackingWindowUnits,
                          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 7, 13), 0, 0));
        // The text fields in columns 1, 4 and 7 and the tracking panel carry weightx 1.0, so extra
        // width is shared among those columns.
        getContentPane().add(maxDecelTextField,
                             new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        getContentPane().add(maxDecelUnits,
                             new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 3), 0, 0));
        getContentPane().add(viLabel,
                             new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));
        getContentPane().add(viTextField,
                             new GridBagConstraints(7, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        getContentPane().add(fastStopRampLabel,
                             new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 26, 0, 0), 0, 0));
        getContentPane().add(fastStopRampTextField,
                             new GridBagConstraints(4, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(fastStopRampUnits,
                             new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 9), 0, 0));
        getContentPane().add(gainScalorCheckBox,
                             new GridBagConstraints(6, 4, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 49, 0, 0), 0, 0));
        getContentPane().add(velocityLimitLabel,
                             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        getContentPane().add(velocityLimitTextField,
                             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        getContentPane().add(velocityLimitUnits,
                             new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        getContentPane().add(maxAccelLabel,
                             new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
        getContentPane().add(maxAccelTextField,
                             new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(maxAccelUnits,
                             new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 3), 0, 0));
        getContentPane().add(vpLabel,
                             new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));
        getContentPane().add(vpTextField,
                             new GridBagConstraints(7, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        getContentPane().add(outputFilterButton,
                             new GridBagConstraints(9, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 36, 0, 10), 0, 0));
        getContentPane().add(maxDecelLabel,
                             new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        getContentPane().add(inputFilterButton,
                             new GridBagConstraints(3, 5, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 37, 0, 13), 0, 0));
        getContentPane().add(trackingPanel,
                             new GridBagConstraints(0, 5, 4, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 22, 0), 0, 0));
        getContentPane().add(closeButton,
                             new GridBagConstraints(10, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 46, 22, 5), 0, 0));
        getContentPane().add(viDrainLabel,
                             new GridBagConstraints(6, 5, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 49, 0, 0), 0, 0));
        getContentPane().add(drainTextField,
                             new GridBagConstraints(7, 5, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 32, 0, 0), 0, 0));
        getContentPane().add(loopDiagramLabel,
                             new GridBagConstraints(0, 0, 11, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 0, 5), -1, 1));
        // Enter sends the field and, on success, moves focus along a fixed chain: velocity limit,
        // accel (fast stop when accel is disabled), decel, fast stop, Vp, Vi, drain (tracking
        // window when drain is disabled), tracking window, tracking time, command filter button.
        // On failure focus stays on the field.
        velocityLimitTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                if (velocityLimitTextField_valueChanged())
                {
                    if (maxAccelTextField.isEnabled())
                    {
                        maxAccelTextField.requestFocus();
                    }
                    else
                    {
                        fastStopRampTextField.requestFocus();
                    }
                }
                else
                {
                    velocityLimitTextField.requestFocus();
                }

            }
        });
        maxAccelTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (textField_valueChanged((short) 54,
                                           maxAccelTextField,
                                           m_VelocityMaxAccel,
                                           m_AccelerationUnits))
                {
                    // The cache is updated before focus moves, so the focusLost handler that then
                    // fires finds the text equal to the cache and does not send a second time.
                    m_VelocityMaxAccel = maxAccelTextField.getText();
                    maxDecelTextField.requestFocus();
                }
                else
                {
                    maxAccelTextField.requestFocus();
                }
            }
        });
        maxDecelTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Same flow as the accel field, for parameter 55 in the acceleration unit; on
                // success focus moves on to the fast stop ramp.
                if (textField_valueChanged((short) 55,
                                           maxDecelTextField,
                                           m_VelocityMaxDecel,
                                           m_AccelerationUnits))
                {
                    m_VelocityMaxDecel = maxDecelTextField.getText();
                    fastStopRampTextField.requestFocus();
                }
                else
                {
                    maxDecelTextField.requestFocus();
                }
            }
        });
        fastStopRampTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Fast stop ramp uses parameter 57 in the acceleration unit, like accel and decel;
                // on success Vp is next in the chain.
                if (textField_valueChanged((short) 57,
                                           fastStopRampTextField,
                                           m_VelocityStopRamp,
                                           m_AccelerationUnits))
                {
                    m_VelocityStopRamp = fastStopRampTextField.getText();
                    vpTextField.requestFocus();
                }
                else
                {
                    fastStopRampTextField.requestFocus();
                }
            }
        });
        vpTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Vp and Vi use their own validate-and-send methods, which also recompute whether
                // the scalar check box can be used.
                if (vpTextField_valueChanged())
                {
                    viTextField.requestFocus();
                }
                else
                {
                    vpTextField.requestFocus();
                }
            }
        });
        viTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                if (viTextField_valueChanged())
                {
                    if (drainTextField.isEnabled())
                    {
                        drainTextField.requestFocus();
                    }
                    else
                    {
                        trackingWindowTextField.requestFocus();
                    }
                }
                else
                {
                    viTextField.requestFocus();
                }
            }
        });
        drainTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Drain goes through drainTextField_valueChanged, which validates with isValid
                // before sending.
                if (drainTextField_valueChanged())
                {
                    trackingWindowTextField.requestFocus();
                }
                else
                {
                    drainTextField.requestFocus();
                }
            }
        });
        trackingTimeTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Tracking time is sent with unit code 0 rather than a speed or acceleration unit;
                // on success focus leaves the text fields for the command filter button.
                if (textField_valueChanged((short) 63,
                                           trackingTimeTextField,
                                           m_trackingTime,
                                           (short) 0))
                {
                    m_trackingTime = trackingTimeTextField.getText();
                    inputFilterButton.requestFocus();
                }
                else
                {
                    trackingTimeTextField.requestFocus();
                }
            }
        });
        trackingWindowTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Tracking window is sent in the speed unit, the same unit used for the velocity
                // limit.
                if (textField_valueChanged((short) 62,
                                           trackingWindowTextField,
                                           m_trackingWindow,
                                           m_SpeedUnits))
                {
                    m_trackingWindow = trackingWindowTextField.getText();
                    trackingTimeTextField.requestFocus();
                }
                else
                {
                    trackingWindowTextField.requestFocus();
                }
            }
        });

        /*              End Listeners that send commands to the amp            */
        /*******************************************************************************/
        velocityLimitTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                // Leaving the field sends only when events are not inhibited and the text differs
                // from the cached value; a rejected value pulls focus back so the user has to
                // correct it before moving on.
                if (!m_inhibitGuiEvents && (velocityLimitTextField.getText().compareTo(m_VelocityLimit) != 0)) // if there is one to send
                {
                    if (!velocityLimitTextField_valueChanged())
                    {
                        velocityLimitTextField.requestFocus();
                    }
                }
            }
        });
        maxAccelTextField.addFocusListener(new FocusAdapter()
        {

            @Override
			public void focusLost(FocusEvent e)
            {
                // Same guard as the velocity limit handler; the accepted text becomes the new
                // cache so later focus changes do not send it again.
                if (!m_inhibitGuiEvents && (maxAccelTextField.getText().compareTo(m_VelocityMaxAccel) != 0)) // if there is one to send
                {
                    if (textField_valueChanged((short) 54,
                                               maxAccelTextField,
                                               m_VelocityMaxAccel,
                                               m_AccelerationUnits))
                    {
                        m_VelocityMaxAccel = maxAccelTextField.getText();
                    }
                    else
                    {
                        maxAccelTextField.requestFocus();
                    }
                }

            }

            @Override
			public void focusGained(FocusEvent e)
            {
                // Selects the whole text on entry so typing replaces the old value; the accel
                // field is the only one given this behaviour.
                maxAccelTextField.selectAll();
            }

        });

        maxDecelTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                if (!m_inhibitGuiEvents && (maxDecelTextField.getText().compareTo(m_VelocityMaxDecel) != 0)) // if there is one to send
                {
                    if (textField_valueChanged((short) 55,
                                               maxDecelTextField,
                                               m_VelocityMaxDecel,
                                               m_AccelerationUnits))
                    {
                        m_VelocityMaxDecel = maxDecelTextField.getText();
                    }
                    else
                    {
                        maxDecelTextField.requestFocus();
                    }
                }

            }

        });
        fastStopRampTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                if (!m_inhibitGuiEvents && (fastStopRampTextField.getText().compareTo(m_VelocityStopRamp) != 0)) // if there is one to send
                {
                    if (textField_valueChanged((short) 57,
                                               fastStopRampTextField,
                                               m_VelocityStopRamp,
                                               m_AccelerationUnits))
                    {
                        m_VelocityStopRamp = fastStopRampTextField.getText();
                    }
                    else
                    {
                        fastStopRampTextField.requestFocus();
                    }
                }

            }

        });
        vpTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                // Unchanged or inhibited Vp text is not revalidated; a changed value that is
                // refused keeps focus on the field.
                if (!m_inhibitGuiEvents && (vpTextField.getText().compareTo(m_vp) != 0)) // if there is one to send
                {
                    if (!vpTextField_valueChanged())
                    {
                        vpTextField.requestFocus();
                    }
                }

            }

        });
        viTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                if (!m_inhibitGuiEvents && (viTextField.getText().compareTo(m_vi) != 0)) // if there is one to send
                {
                    if (!viTextField_valueChanged())
                    {
                        viTextField.requestFocus();
                    }
                }

            }

        });
        drainTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                // The drain field can only gain focus while enabled, which readAllParameters
                // allows only on drain-capable amplifiers, so its cache is filled by then.
                if (!m_inhibitGuiEvents && (drainTextField.getText().compareTo(m_viDrain) != 0)) // if there is one to send
                {
                    if (!drainTextField_valueChanged())
                    {
                        drainTextField.requestFocus();
                    }
                }

            }

        });
        trackingTimeTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                // Tracking time and window follow the same compare, send and cache pattern as the
                // acceleration fields.
                if (!m_inhibitGuiEvents && (trackingTimeTextField.getText().compareTo(m_trackingTime) != 0)) // if there is one to send
                {
                    if (textField_valueChanged((short) 63,
                                               trackingTimeTextField,
                                               m_trackingTime,
                                               (short) 0))
                    {
                        m_trackingTime = trackingTimeTextField.getText();
                    }
                    else
                    {
                        trackingTimeTextField.requestFocus();
                    }
                }

            }

        });
        trackingWindowTextField.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e)
            {
                if (!m_inhibitGuiEvents && (trackingWindowTextField.getText().compareTo(m_trackingWindow) != 0)) // if there is one to send
                {
                    if (textField_valueChanged((short) 62,
                                               trackingWindowTextField,
                                               m_trackingWindow,
                                               m_SpeedUnits))
                    {
                        m_trackingWindow = trackingWindowTextField.getText();
                    }
                    else
                    {
                        trackingWindowTextField.requestFocus();
                    }
                }

            }

        });
    }

    /************************************************************************
     * Updates the control for the given parameter to show a new value.
     */
    @Override
    public void updateGUI(short paramId, String newValue)
    {
        // Called for amplifier replies and for local refreshes. Each case updates its field only
        // when the cache is empty or the value differs ignoring case, so a reply that repeats the
        // cached value leaves the field, including any unsent edit, untouched.
        switch (paramId)
        {
            case 39:
                if (m_vp == null || newValue.compareToIgnoreCase(m_vp) != 0 || m_editGains)
                {
                    m_vp = newValue;
                    vpTextField.select(0, 0);
                    vpTextField.setText("");
                    vpTextField.setText(newValue);

                    // A new gain can change whether the scalar check box may be used; the inhibit
                    // flag is raised so focus handlers do not send while the box's state changes,
                    // and it is cleared afterwards.
                    m_inhibitGuiEvents = true;
                    checkGainScalarEnabled();
                    m_inhibitGuiEvents = false;
                }
                break;

            case 40:
                if (m_vi == null || newValue.compareToIgnoreCase(m_vi) != 0 || m_editGains)
                {
                    m_vi = newValue;
                    viTextField.select(0, 0);
                    viTextField.setText("");
                    viTextField.setText(newValue);

                    m_inhibitGuiEvents = true;
                    checkGainScalarEnabled();
                    m_inhibitGuiEvents = false;
                }
                break;
            case 49:
                // Example: a report of "8" while the cache holds 0 checks and enables the box with
                // the low caption; "-1" does the same with the high caption; any other value
                // unchecks the box and keeps its enabled state and caption as they were.
                if (Short.parseShort(newValue) != m_velocityGainsScalor)
                {
                    m_velocityGainsScalor = Short.parseShort(newValue);
                    if (m_velocityGainsScalor == 8)
                    {
                        m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;
                        gainScalorCheckBox.setSelected(true);
                        gainScalorCheckBox.setEnabled(true);
                    }
                    else if (m_velocityGainsScalor == -1)
                    {
                        gainScalorCheckBox.setSelected(true);
                        gainScalorCheckBox.setEnabled(true);
                        m_gainsScalarText = HIGH_GAINS_SCALAR_TEXT;
                    }
                    else
                    {
                        gainScalorCheckBox.setSelected(false);
                    }
                }
                // The caption is reapplied on every report of parameter 49, even when the scalar
                // is unchanged.
                gainScalorCheckBox.setText(m_gainsScalarText);

                break; //gains shift drives enabling/disabling of the gains scalor. 

            case 54:

                // Acceleration, deceleration and fast-stop reports arrive in the acceleration unit
                // requested by the poll or by readAllParameters.
                if (m_VelocityMaxAccel == null || newValue.compareToIgnoreCase(m_VelocityMaxAccel) != 0)
                {

                    m_VelocityMaxAccel = newValue;
                    maxAccelTextField.select(0, 0);
                    maxAccelTextField.setText(newValue);
                }

                break;

            case 55:

                if (m_VelocityMaxDecel == null || newValue.compareToIgnoreCase(m_VelocityMaxDecel) != 0)
                {

                    m_VelocityMaxDecel = newValue;
                    maxDecelTextField.select(0, 0);
                    maxDecelTextField.setText(newValue);
                }

                break;

            case 57:

                if (m_VelocityStopRamp == null || newValue.compareToIgnoreCase(m_VelocityStopRamp) != 0)
                {

                    m_VelocityStopRamp = newValue;
                    fastStopRampTextField.setText(newValue);
                }

                break;

            case 58:

                // Velocity limit arrives in the speed unit; the cache is later read by
                // velocityLimitTextField_valueChanged to restore rejected input.
                if (m_VelocityLimit == null || newValue.compareToIgnoreCase(m_VelocityLimit) != 0)
                {

                    m_VelocityLimit = newValue;
                    velocityLimitTextField.setText(newValue);
                }

                break;

            case 62:

                if (m_trackingWindow == null || newValue.compareToIgnoreCase(m_trackingWindow) != 0)
                {
                    m_trackingWindow = newValue;
                    trackingWindowTextField.select(0, 0);
                    trackingWindowTextField.setText(newValue);
                }

                break;

            case 63:

                if (m_trackingTime == null || newValue.compareToIgnoreCase(m_trackingTime) != 0)
                {

                    m_trackingTime = newValue;
                    trackingTimeTextField.select(0, 0);
                    trackingTimeTextField.setText(newValue);
                }

                break;

            case 276:
                // Vi drain reports reach this case only on drain-capable amplifiers, because only
                // then is parameter 276 read.
                if (m_viDrain == null || newValue.compareToIgnoreCase(m_viDrain) != 0)
                {

                    m_viDrain = newValue;
                    drainTextField.setText(newValue);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void handleCommandComplete(CommCommand cmd)
    {
        // Only parameter reads and writes are handled; any other command completion is ignored.
        if (!cmd.isVariableCommand())
        {
            return;
        }
        short paramId = cmd.getParameterId();

        // The timer reads parameter 49 last in each round, so the completion of that read
        // re-enables polling; a completed write of 49 does not.
        if (!cmd.isSetCommand() && paramId == 49)
        {
            okToSendTimerCmd = true;
        }

        // The shown value comes from the amplifier object's local copy in the command's own units,
        // not from the command object.
        updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    /*
     * 	  Validates the Vp text field and sends its value to the amplifier.
     */
    private boolean vpTextField_valueChanged()
    {
        // The flag stays raised for the whole check so focus handlers that fire while warnings
        // appear or focus is requested do not start a second send.
        m_inhibitGuiEvents = true;

        // isValid checks the text for parameter 39 before anything is sent; an invalid entry is
        // replaced by the cached m_vp and false is returned.
        if (MainApplication.progMgr.ampInUse.isValid((short) 39,
                                                     vpTextField.getText(),
                                                     (short) 0,
                                                     false,
                                                     true))
        {
            if (handleTextFieldChange((short) 39,
                                      vpTextField.getText(),
                                      m_vp,
                                      (short) 0,
                                      vpTextField))
            {
                m_vp = vpTextField.getText();
                // A new Vp can move the gains across 127 or NEG_VEL_GAINS_TRIP_VALUE, so the check
                // box's enabled state and caption are recomputed.
                checkGainScalarEnabled();
                m_inhibitGuiEvents = false;
                return true;
            }
        }
        else
        {
            vpTextField.setText(m_vp);
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /*
     * 	  Validates the Vi text field and sends its value to the amplifier.
     */
    private boolean viTextField_valueChanged()
    {
        // Same flow as vpTextField_valueChanged, for parameter 40 and the m_vi cache.
        m_inhibitGuiEvents = true;

        if (MainApplication.progMgr.ampInUse.isValid((short) 40,
                                                     viTextField.getText(),
                                                     (short) 0,
                                                     false,
                                                     true))
        {
            if (handleTextFieldChange((short) 40,
                                      viTextField.getText(),
                                      m_vi,
                                      (short) 0,
                                      viTextField))
            {
                m_vi = viTextField.getText();
                checkGainScalarEnabled();
                m_inhibitGuiEvents = false;
                return true;
            }
        }
        else
        {
            viTextField.setText(m_vi);
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /*
     * 	  Validates the Vi drain text field and sends its value to the amplifier.
     */
    private boolean drainTextField_valueChanged()
    {
        // Same flow as for Vp, for parameter 276; the scalar check box is not rechecked because
        // checkGainScalarEnabled reads only Vp and Vi.
        m_inhibitGuiEvents = true;

        if (MainApplication.progMgr.ampInUse.isValid((short) 276,
                                                     drainTextField.getText(),
                                                     (short) 0,
                                                     false,
                                                     true))
        {
            if (handleTextFieldChange((short) 276,
                                      drainTextField.getText(),
                                      m_viDrain,
                                      (short) 0,
                                      drainTextField))
            {
                m_viDrain = drainTextField.getText();
                m_inhibitGuiEvents = false;
                return true;
            }
        }
        else
        {
            drainTextField.setText(m_viDrain);
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Perform clean-up and close the selected Edit window.
     */
    @Override
	public void dispose()
    {
        // Removes the three observers that show() registered, so a closed screen no longer
        // receives command results, refresh requests or communication errors.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        // Key listeners added in show() on the tracking panel's and the content pane's components
        // are removed the same way.
        removeKeyListeners(trackingPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());

        if (m_paramMonitorTimer != null)
        {
            stopMonitorTimer();
        }

        super.dispose();
    }

    /**
     * Pop up the Velocity Loop window.
     */
    @Override
	public void show()
    {
        // A call on a window that is already visible only runs the base show and skips all
        // reloading and registration.
        if (isVisible())
        {
            super.show();
            return;
        }
        // Nulling every cache makes the first updateGUI for each parameter take its update branch,
        // so all fields are refilled.
        m_VelocityLimit = null;
        m_vp = null;
        m_vi = null;
        m_VelocityMaxAccel = null;
        m_VelocityMaxDecel = null;
        m_VelocityStopRamp = null;
        m_trackingWindow = null;
        m_trackingTime = null;
        m_viDrain = null;

        // -Short.MAX_VALUE - 1 is Short.MIN_VALUE, -32768, so the first parameter-49 report of any
        // other value takes the change branch and sets the check box.
        m_velocityGainsScalor = -Short.MAX_VALUE - 1; //initialize to a value not supported by the amp. 
        if (outputFilterConfigFrame == null)
        {
            outputFilterConfigFrame = new FilterConfigScreen(this, "", false, (short) 0);
        }
        if (inputFilterConfigFrame == null)
        {
            inputFilterConfigFrame = new FilterConfigScreen(this, "", false, (short) 1);
        }
        // These registrations pair with the removals in dispose(); adding them again on a later
        // show follows a dispose that removed them.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        // Local values and units are loaded first, then the accel/decel and command filter
        // controls are enabled from the amplifier's feature flags.
        readAllParameters();
        // Requests parameter 30 with unit 5, the value checkBackEMF later reads from the local
        // copy as the bus voltage.
        getParamFromAmp((short) 30, (short) 5);
        vpTextField.requestFocus();
        enableAccelDecel(MainApplication.progMgr.ampInUse.features.isVloopAccDeclEnabled());
        inputFilterButton.setEnabled(MainApplication.progMgr.ampInUse.features.isVelocityCommandFilterSupported());

        addKeyListeners(trackingPanel.getComponents());
        addKeyListeners(getContentPane().getComponents());

        // Polling starts only after observers are in place, so replies to the first round reach
        // handleCommandComplete.
        startMonitorTimer();
        super.show();

    }

    @Override
	protected void refreshScreen()
    {
        // Polling is restarted before the base class performs its refresh.
        startMonitorTimer();
        super.refreshScreen();
    }

    /**
     * Loads the units and the locally stored parameter values into the controls.
     */
    @Override
	protected void readAllParameters()
    {

        // Events stay inhibited while fields are filled so the focus handlers do not treat these
        // updates as user edits.
        m_inhibitGuiEvents = true;

        // Units are read first because every getParameterLocalValue call below, and the later
        // poll, asks for values in them.
        m_AccelerationUnits = Unit.getAccelDecelUnits();
        m_SpeedUnits = Unit.getVelocityUnits();
        m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
        m_backEmfUnits = Unit.getBackEmfUnits();
        stringBackEmfUnits = Unit.getBackEmfUnitsString();

        velocityLimitUnits.setText(Unit.getVelocityUnitsString());
        trackingWindowUnits.setText(Unit.getVelocityUnitsString());
        maxAccelUnits.setText(Unit.getAccelDecelUnitsString());
        maxDecelUnits.setText(Unit.getAccelDecelUnitsString());
        fastStopRampUnits.setText(Unit.getAccelDecelUnitsString());

        updateGUI((short) 58, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, m_SpeedUnits));
        updateGUI((short) 39, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 39, (short) 0));
        updateGUI((short) 40, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 40, (short) 0));
        updateGUI((short) 54, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 54, m_AccelerationUnits));
        updateGUI((short) 55, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 55, m_AccelerationUnits));
        updateGUI((short) 57, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 57, m_AccelerationUnits));
        updateGUI((short) 62, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 62, m_SpeedUnits));
        updateGUI((short) 63, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 63, (short) 0));
        // Parameter 49 comes after Vp and Vi so the scalar report settles the check box after
        // checkGainScalarEnabled has run for the gains.
        updateGUI((short) 49, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 49, (short) 0));

        // On amplifiers without drain support the field and label are disabled and never filled,
        // which also makes Enter on Vi skip to the tracking window.
        if (MainApplication.progMgr.ampInUse.features.isAmpViDrainCapable())
        {
            viDrainLabel.setEnabled(true);
            drainTextField.setEnabled(true);
            updateGUI((short) 276, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 276, (short) 0));
        }
        else
        {
            viDrainLabel.setEnabled(false);
            drainTextField.setEnabled(false);
        }

        m_inhibitGuiEvents = false;
    }

    /**
     * Validates the velocity limit entered and sends it to the amplifier.
     */
    private boolean velocityLimitTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        float motorPeakVelLim;
        float disiredSpeed;

        // Parameter 77, read in the speed unit, is the upper bound the entered limit is compared
        // against.
        motorPeakVelLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 77,
                                                                                                     m_SpeedUnits));

        try
        {
            // Unparsable text shows a warning, restores the cached limit and returns false without
            // sending.
            disiredSpeed = MyFloat.parseUserInputFloat(velocityLimitTextField.getText());
        }
        catch (ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
            velocityLimitTextField.setText(m_VelocityLimit);
            m_inhibitGuiEvents = false;
            return false;
        }

        //Check if this is a useable value for this motor.
        if (disiredSpeed > motorPeakVelLim && !MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
        {
            // Stepper-capable amplifiers skip this bound. Example for others: a bound of 5000 and
            // an entry of 6000 is refused and the text restored.
            CmeMsgBox.displayWarningDialog(this, "Velocity Limit entered exceeds the rated Velocity Limit for this motor", "Parameter Error");
            velocityLimitTextField.setText(m_VelocityLimit);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()
            && // do not need to check if virtual amp selected.
            !MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
        {
            // The back-EMF check only warns; the send below proceeds whatever it finds.
            checkBackEMF(disiredSpeed);
        }

        if (handleTextFieldChange((short) 58,
                                  velocityLimitTextField.getText(),
                                  m_VelocityLimit,
                                  m_SpeedUnits,
                                  velocityLimitTextField))
        {
            m_VelocityLimit = velocityLimitTextField.getText();
            // The trajectory check runs only after the amplifier accepted the new limit and also
            // only warns.
            checkTrajectoryVelocity(disiredSpeed);
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    private void checkTrajectoryVelocity(float disiredSpeed)
    {
        // Runs only when operating mode parameter 36 is one AmplifierConstants treats as position
        // or CAN; other modes return without any check.
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        float trajVelocity;
        if (AmplifierConstants.isDesiredStatePositionOrCAN(opMode))
        {
            trajVelocity = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203, (short) 0));

            // Since the velocity limit is in user units and the trajectory velocity is in 
            // encoder units we need to convert so they are the same units.
            try
            {
                // Unit.toInt converts the speed from the user velocity unit; if it throws, the
                // trace is printed and the unconverted value is used.
                disiredSpeed = Unit.toInt(Float.toString(disiredSpeed), Unit.getVelocityUnits());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // Example: a converted speed of 10000 with a gear ratio of 2 gives 5000. A trajectory
            // maximum of 6000 then draws the first warning, 4500 the 80% warning (5000 * 0.8 =
            // 4000), and 3000 none.
            disiredSpeed = (float) (1f * disiredSpeed / getGearRatio());

            if (disiredSpeed < trajVelocity)
            {
                CmeMsgBox.displayWarningDialog(this,
                        "The Trajectory Limits Max Velocity\n" +
                        "is greater than Velocity Limit.\n" +
                        "UNCONTROLLED MOTION MAY RESULT.\n" +
                        "Please check Trajectory Limits.", "Parameter Warning.");
            }
            else if (disiredSpeed * .80 < trajVelocity)
            {
                CmeMsgBox.displayWarningDialog(this,
                        "The Trajectory Limits Max Velocity\n" +
                        "is greater than 80% of the Velocity Limit.\n" +
                        "UNCONTROLLED MOTION MAY RESULT.\n" +
                        "Please check Trajectory Limits.", "Parameter Warning.");
            }
        }

    }

    private double getGearRatio()
    {

        double retVal = 1;
        if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled())
        {
            // Parameter 88 packs two 16-bit counts: the low half is taken as motorTurns and the
            // high half, made positive, as positionTurns. Example: 0x00020005 gives 5 / 2 = 2.5.
            int gearRatio = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 88, (short) 0));
            int motorTurns = (gearRatio & 0x0000FFFF);
            int positionTurns = (Math.abs(gearRatio >> 16));
            // A zero positionTurns would divide by zero, so the ratio falls back to 1.
            if (positionTurns == 0)
            {
                retVal = 1;
            }
            else
            {
                retVal = (double) motorTurns / (double) positionTurns;
            }
        }

        // A zero motorTurns gives 0, which checkTrajectoryVelocity divides by, so 1 is used
        // instead; when gear ratio is disabled the result is also 1.
        if (retVal == 0)
        {
            retVal = 1;
        }

        return retVal;
    }

    private void checkBackEMF(float disiredSpeed)
    {
        // Requests a fresh bus voltage read before the local copy is used below.
        getParamFromAmp((short) 30, (short) 5);
        // Parameter 86 is read in the back-EMF unit so the warning text can show it with
        // stringBackEmfUnits.
        String backemf = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 86, m_backEmfUnits);
        double backemfVoltage = (MyDouble.parseDouble(backemf) * disiredSpeed) / 1000.0; //the units are based on 1000 RPM

        double ampVoltage = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 30, (short) 5));
        double Icont = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
        double resisitance = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 73,
                                                                                                          (short) 45));

        // Headroom is bus voltage minus the drop Icont * resistance. Example: 48 V, 5 A and 2 ohms
        // give 38 V; ke 10 at speed 3000 gives 30 V and no warning, at 4000 gives 40 V and a
        // warning.
        double limitedVelocity = (ampVoltage - (Icont * resisitance));
        if (backemfVoltage > limitedVelocity)
        {
            maxAccelTextField.requestFocus();
            CmeMsgBox.displayWarningDialog(this,
                                           "Maximum velocity may be Limited!   \n" +
                                           "Bus Voltage = " +
                                           ampVoltage +
                                           "V \n" +
                                           "ke = " +
                                           backemf +
                                           " " +
                                           stringBackEmfUnits +
                                           "\n" +
                                           "Resistance = " +
                                           resisitance +
                                           " ohms \n" +
                                           "Current Continuous = " +
                                           Icont +
                                           " A \n",
                                           "Parameter Input Warning");
        }
    }

    @Override
	protected void basicSetupChanged(short enableMask)
    {
        // Setup changes are ignored while the screen is hidden; show() applies the current
        // features when it next opens.
        if (!isVisible())
        {
            return;
        }
        // Only bit 0 of the mask is acted on: the screen closes when screenShouldClose says so,
        // and the accel/decel controls follow the current feature flag.
        if ((enableMask & 1) == 1)
        {
            if (screenShouldClose())
            {
                dispose();
            }
            enableAccelDecel(MainApplication.progMgr.ampInUse.features.isVloopAccDeclEnabled());
        }
    }

    private void enableAccelDecel(boolean enabled)
    {
        // Disabled accel and decel fields are skipped by the Enter chain from the velocity limit
        // field, which jumps to the fast stop ramp.
        maxAccelTextField.setEnabled(enabled);
        maxDecelTextField.setEnabled(enabled);
        maxAccelLabel.setEnabled(enabled);
        maxAccelUnits.setEnabled(enabled);
        maxDecelLabel.setEnabled(enabled);
        maxDecelUnits.setEnabled(enabled);
    }

    private boolean screenShouldClose()
    {
        // Operating modes 1 to 5 close the screen and any other value keeps it open; a non-numeric
        // local value makes parseShort throw NumberFormatException.
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));

        switch (opMode)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            default:
                return false;

        }
    }

    /**
     * Show the output filter configuration window.
     */
    void outputFilterButton_actionPerformed(ActionEvent e)
    {

        // Relies on show() having created the window; it is packed, centred on this frame with
        // Utility.getCenterScreenLoc and shown.
        outputFilterConfigFrame.pack();
        outputFilterConfigFrame.setLocation(Utility.getCenterScreenLoc(getSize(),
                                                                       outputFilterConfigFrame.getSize(),
                                                                       getLocation()));
        outputFilterConfigFrame.show();
    }

    void inputFilterButton_actionPerformed(ActionEvent e)
    {

        // Same as the output filter button, for the command filter window created with filter type
        // 1.
        inputFilterConfigFrame.pack();
        inputFilterConfigFrame.setLocation(Utility.getCenterScreenLoc(getSize(),
                                                                      inputFilterConfigFrame.getSize(),
                                                                      getLocation()));
        inputFilterConfigFrame.show();
    }

    /**
     * Send a textfields value to the motor controller.
     * Function is reusable by the numeric text fields of this screen.
     */
    boolean textField_valueChanged(short paramId,
                                   JTextField textField,
                                   String currentValue,
                                   short units)
    {
        // Used by the accel, decel, fast stop and tracking fields and by the gain-scalar code. It
        // returns true only when the text parses, is not above Integer.MAX_VALUE and
        // handleTextFieldChange accepts it; callers update their own cache on true.
        m_inhibitGuiEvents = true;

        double textFieldValue;

        try
        {
            // On a parse error a warning is shown, the cached text is put back and nothing is
            // sent.
            textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
        }
        catch (java.text.ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only.", "Parameter Input Error");
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Example: 3000000000 is above 2147483647 and is refused before anything is sent.
        if (textFieldValue > (Integer.MAX_VALUE))
        {
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField))
        {
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    private int checkScrollBarRange(int scrollBarValue)
    {
        // Clamps into 0..Short.MAX_VALUE: 40000 gives 32767, -5 gives 0, 100 stays 100.
        if (scrollBarValue > Short.MAX_VALUE)
        {
            return Short.MAX_VALUE;
        }
        else if (scrollBarValue < 0)
        {
            return 0;
        }
        else
        {
            return scrollBarValue;
        }
    }

    private void gainScalorCheckBox_actionPerformed()
    {
        // The box has already toggled when the action fires, so selected means the user has just
        // turned the scalar on.
        if (gainScalorCheckBox.isSelected())
        {
            enableGainsScalor();
        }
        else
        {
            disableGainsScalor();
        }
    }

    private void enableGainsScalor()
    {

        // Gains are parsed through double and truncated to short only to choose between the two
        // scalars.
        short vp = (short) (int) MyDouble.parseDouble(m_vp);
        short vi = (short) (int) MyDouble.parseDouble(m_vi);

        // The previous scalar is kept so it can be restored if parameter 49 cannot be sent.
        short oldScalor = m_velocityGainsScalor;
        m_velocityGainsScalor = 8;

        //if drive supports a negative gains scalar then check for setting it.
        if (MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable() &&
            (vp > NEG_VEL_GAINS_TRIP_VALUE || vi > NEG_VEL_GAINS_TRIP_VALUE))
        {
            // Example on a capable amplifier: Vp 25000 exceeds 24000, so -1 is chosen; Vp 100 with
            // Vi 50 keeps 8.
            m_velocityGainsScalor = -1;
        }

        // If the scalar cannot be sent, the box is unchecked and the last queued entry of sendList
        // is dropped. The previous scalar is kept and the gains are left as they are.
        if (!sendParameter((short) 49, Short.toString(m_velocityGainsScalor), (short) 0))
        {
            gainScalorCheckBox.setSelected(false);
            sendList.removeLast();
            m_velocityGainsScalor = oldScalor;
            return;
        }

        // Rescale the current gains to match the new gains scalar.
        m_vp = scaleGains(Short.parseShort(m_vp));
        updateGUI((short) 39, m_vp);
        textField_valueChanged((short) 39, vpTextField, m_vp, (short) 0);

        m_vi = scaleGains(Short.parseShort(m_vi));
        updateGUI((short) 40, m_vi);
        textField_valueChanged((short) 40, viTextField, m_vi, (short) 0);
    }

    private String scaleGains(short gain)
    {
        // With the low shift, gains up to 127 are multiplied by 256 (100 becomes 25600, 127
        // becomes 32512) and larger gains saturate at 32767, since 128 * 256 would not fit a
        // short.
        if (m_velocityGainsScalor == 8)
        {
            if (gain > 127)
            {
                return Short.toString(Short.MAX_VALUE);
            }
            else
            {
                return Short.toString(gain <<= 8);
            }
        }
        else
        {
            // Otherwise, on amplifiers with a negative scalar the gain is halved by integer
            // division (30001 becomes 15000); on others it is returned unchanged.
            if (!MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable())
            {
                return Short.toString(gain);
            }
            else
            {
                //gain is value for positive gains,
                //divide by high gains scalor.
                return Short.toString((short) Math.round(gain / 2));
            }
        }
    }

    private void disableGainsScalor()
    {
        // Old scalar and gains are kept so everything can be undone if the zero scalar cannot be
        // sent.
        short oldScalor = m_velocityGainsScalor;
        String oldVp = m_vp;
        String oldVi = m_vi;
        // Unscaling must run before m_velocityGainsScalor is cleared, since unScaleGains chooses
        // its formula from the scalar still in force.
        m_vi = unScaleGains(Short.parseShort(m_vi));
        m_vp = unScaleGains(Short.parseShort(m_vp));

        m_velocityGainsScalor = 0;

        // Unlike enabling, the gains go first, Vi then Vp, and the scalar is sent last.
        updateGUI((short) 40, m_vi);
        textField_valueChanged((short) 40, viTextField, m_vi, (short) 0);

        updateGUI((short) 39, m_vp);
        textField_valueChanged((short) 39, vpTextField, m_vp, (short) 0);

        if (!sendParameter((short) 49, Short.toString(m_velocityGainsScalor), (short) 0))
        {
            // If the zero scalar is refused, the box is checked again, its queued entry is dropped
            // and the old gains are shown and resent.
            gainScalorCheckBox.setSelected(true);
            sendList.removeLast();
            m_velocityGainsScalor = oldScalor;

            m_vi = oldVi;
            updateGUI((short) 40, m_vi);
            textField_valueChanged((short) 40, viTextField, m_vi, (short) 0);

            m_vp = oldVp;
            updateGUI((short) 39, m_vp);
            textField_valueChanged((short) 39, vpTextField, m_vp, (short) 0);
        }
    }

    private String unScaleGains(short gain)
    {
        // Reverses the low shift by dividing by 256: 25600 becomes 100, 300 becomes 1, and
        // anything below 256 becomes 0.
        if (m_velocityGainsScalor == 8)
        {
            if (gain < 256) //allow for difference in precision.
            {
                return "0";
            }
            else
            {
                return Short.toString(gain >>= 8);
            }
        }
        else
        {
            // For the high shift on capable amplifiers the gain is doubled and capped: 15000
            // becomes 30000, 20000 becomes 40000 and is capped at 32767; in the remaining cases
            // the gain comes back unchanged.
            if (!MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable())
            {
                return Short.toString(gain);
            }
            else
            {
                int igain = gain * 2;
                if (igain > Short.MAX_VALUE)
                {
                    igain = Short.MAX_VALUE;
                }
                return Short.toString((short) igain);
            }
        }
    }

    private void checkGainScalarEnabled()
    {

        // Nothing is decided until both gains have been received, as happens before
        // readAllParameters has filled both caches.
        if (m_vp == null || m_vi == null)
        {
            return;
        }

        // Amplifiers without a negative scalar use the simpler rule in oldCheckGainScalarEnabled,
        // which only knows the low shift.
        if (!MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable())
        {
            oldCheckGainScalarEnabled();
            return;
        }
        //else  Check if velocity gains configured for negative scalar enabled.

        if (gainScalorCheckBox.isSelected())
        {
            // A checked box always stays usable so the scalar can be turned off again; its caption
            // is left unchanged.
            gainScalorCheckBox.setEnabled(true);
            return;
        }

        short vp = (short) (int) MyDouble.parseDouble(m_vp);
        short vi = (short) (int) MyDouble.parseDouble(m_vi);

        // Example: Vp 100 with Vi 50 enables the box for the low shift; Vp 500 with Vi 50 disables
        // it; Vp 25000 enables it for the high shift. The caption follows only while the scalar is
        // 0.
        if (vp <= 127 && vi <= 127)
        {
            gainScalorCheckBox.setEnabled(true);
            if (m_velocityGainsScalor == 0)
            {
                m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;
            }
        }
        else if ((vp <= NEG_VEL_GAINS_TRIP_VALUE) && (vi <= NEG_VEL_GAINS_TRIP_VALUE))
        {
            gainScalorCheckBox.setEnabled(false);
        }
        else
        {
            gainScalorCheckBox.setEnabled(true);
            if (m_velocityGainsScalor == 0)
            {
                m_gainsScalarText = HIGH_GAINS_SCALAR_TEXT;
            }
        }

        gainScalorCheckBox.setText(m_gainsScalarText);

    }

    private void oldCheckGainScalarEnabled()
    {
        // A checked box stays enabled; otherwise it is usable only when both gains are at most
        // 127, the largest value the 256-times low shift keeps inside a short, and the caption is
        // always the low one.
        if (gainScalorCheckBox.isSelected())
        {
            gainScalorCheckBox.setEnabled(true);
            return;
        }

        short vp = (short) (int) MyDouble.parseDouble(m_vp);
        short vi = (short) (int) MyDouble.parseDouble(m_vi);

        if (vp <= 127 && vi <= 127)
        {
            gainScalorCheckBox.setEnabled(true);
        }
        else
        {
            gainScalorCheckBox.setEnabled(false);
        }

        m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;
        gainScalorCheckBox.setText(m_gainsScalarText);

    }

    /**
     * Class to handle timer event for polling the screen's parameters.
     */
    private class VarMonitorTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // The title is reset on every tick, whether or not a round of reads is sent.
            setTitle(screenName);

            // skip while the previous poll has not completed.
            if (!okToSendTimerCmd)
            {
                return;
            }

            okToSendTimerCmd = false; //until the gains scalar read completes or fails.

            // Each read uses the same unit as readAllParameters, so updateGUI compares values in
            // matching form against the caches.
            getParamFromAmp((short) 58, m_SpeedUnits);
            getParamFromAmp((short) 39, (short) 0);
            getParamFromAmp((short) 40, (short) 0);
            getParamFromAmp((short) 54, m_AccelerationUnits);
            getParamFromAmp((short) 55, m_AccelerationUnits);
            getParamFromAmp((short) 57, m_AccelerationUnits);
            getParamFromAmp((short) 62, m_SpeedUnits);
            getParamFromAmp((short) 63, (short) 0);
            if (MainApplication.progMgr.ampInUse.features.isAmpViDrainCapable())
            {
                // Drain is polled only on capable amplifiers, matching readAllParameters.
                getParamFromAmp((short) 276, (short) 0);
            }

            // Placed last in the round, this is the read whose completion or failure
            // handleCommandComplete and commandFailed watch.
            getParamFromAmp((short) 49, (short) 0);
        }
    };

    @Override
	protected void commandFailed(CommCommand cmd)
    {
        // A failed read of parameter 49 re-enables polling just as a completed one does, so one
        // lost reply does not end the timer's rounds; base handling still runs.
        if (!cmd.isSetCommand() && cmd.getParameterId() == 49)
        {
            okToSendTimerCmd = true;
        }

        super.commandFailed(cmd);
    }

    private void keyReleasedHandler(KeyEvent e)
    {
        // Page and arrow keys, including keypad arrows, restart the monitor timer; other keys are
        // ignored.
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_KP_UP:
            case KeyEvent.VK_KP_DOWN:
                startMonitorTimer();
                break;
            default:
                break;
        }
    }

    void measureBandwidthButton_actionPerformed()
    {
        // A new scope is built, packed and centred on each press, before the status check decides
        // whether it is shown.
        bandWidthScope = new VLoopBWScope();
        bandWidthScope.pack();
        bandWidthScope.setLocation(Utility.getCenterScreenLoc(getSize(), bandWidthScope.getSize(), getLocation()));

        if (eventStatusPreventsMove("Bandwidth Measurement"))
        {
            return;
        }

        // Auto-tune mode is turned on in the main frame only when no blocking event is present,
        // right before the scope is shown.
        MainApplication.mainFrame.setAutoTuneMode(true);

        bandWidthScope.show();
    }

    private boolean eventStatusPreventsMove(String title)
    {
        // Parameter 160 is taken from the local copy, not requested fresh; a non-numeric value
        // makes parseInt throw NumberFormatException.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));

        // If any bit of the mask is set, one warning is shown, chosen in the order 0x800, 0x200,
        // 0x400, 0x40, else the general fault text, and true is returned. Example: 0x600 has both
        // 0x200 and 0x400 set and shows only the positive limit message.
        if ((eventStatus & 0x40070e7f) != 0)
        {
            if ((eventStatus & 0x800) == 0x800)
            {
                CmeMsgBox.displayWarningDialog(this,
                                               "The Amplifier is disabled by hardware. You need to\n" +
                                               "remove this condition in order to start " +
                                               title +
                                               ".",
                                               title);
            }
            else if ((eventStatus & 0x200) == 0x200)
            {
                CmeMsgBox.displayWarningDialog(this,
                                               "The positive limit switch is active.  You need to\n" +
                                               "remove this condition in order to run " +
                                               title +
                                               ".",
                                               title);
            }
            else if ((eventStatus & 0x400) == 0x400)
            {
                CmeMsgBox.displayWarningDialog(this,
                                               "The negative limit switch is active.  You need to\n" +
                                               "remove this condition in order to run " +
                                               title +
                                               ".",
                                               title);
            }
            else if ((eventStatus & 0x40) == 0x40)
            {
                CmeMsgBox.displayWarningDialog(this,
                                               "The amplifier has detected a Motor Phasing Error.\n" +
                                               "Remove this condition by running Auto Phase.",
                                               title);
            }
            else
            {
                CmeMsgBox.displayWarningDialog(this,
                                               "There are one or more faults present in the Amplifier.\n" +
                                               "You need to remove the fault conditions in order to\n" +
                                               title +
                                               ". Use the Error Log to view the faults.",
                                               title);
            }
            return true;
        }

        else
        {
            return false;
        }
    }

    /***************************************************/
}
