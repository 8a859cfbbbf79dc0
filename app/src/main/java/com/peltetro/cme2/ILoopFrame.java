/*
 * Provides the Swing window for viewing and editing an amplifier's current loop settings and for
 * starting the auto tune and bandwidth scope windows. The settings are peak current limit and its
 * time, continuous current limit, an offset or hold current, a stepper run-to-hold time, and the
 * Cp and Ci gains. Values arrive two ways: readAllParameters copies the amplifier's local values
 * when the window opens, and a 500 ms timer polls the amplifier so that completed get commands
 * flow through handleCommandComplete into updateGUI. User edits, whether by Enter, focus loss,
 * arrow keys or scroll bars, go through one *_valueChanged method per field, which validates,
 * writes and then caches or restores the text. The inherited m_inhibitGuiEvents flag silences the
 * listeners while code itself changes a field, and show registers the observers and timer that
 * dispose removes.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 * Each editable parameter is tied to three things kept in step: its text field, a cached string of
 * the last accepted value, and a parameter id with a unit code passed to the amplifier object. The
 * cache serves as the undo value after rejected input and as the filter that stops updateGUI from
 * rewriting a field whose text has not changed.
 */
public class ILoopFrame extends CME2Frame
{

    /**
     * Set through disableAutoTuneButton. While true, setAutoTuneMode leaves the Auto Tune and
     * Bandwidth buttons in whatever enabled state they already have, unless the amplifier is
     * virtual or a tune is running, which still disables them.
     */
    private boolean m_indexerDisableAutoTune = false;
    JLabel contCurLimitLabel = new JLabel();
    JLabel pkCurTimeUnitLabel = new JLabel();
    JLabel contCurLimUnitLabel = new JLabel();
    JLabel pkCurLimUnitsLabel = new JLabel();
    JLabel pkCurTimeLabel = new JLabel();
    JLabel pkCurLimitLabel = new JLabel();
    JLabel ciLabel = new JLabel();
    JLabel cpLabel = new JLabel();
    Border border1;
    /**
     * The m_ strings hold the text last read from or written to the amplifier for each field. Null
     * means nothing has been read yet. show resets them all to null so updateGUI's duplicate check
     * cannot skip the first fill, and the *_valueChanged methods put them back into a field when
     * new text is rejected.
     */
    private String m_pkCurrentLimit = null;
    private String m_pkCurrentTime = null;

    private String m_continuousCurrentLimit = null;
    private String m_cp = null;

    private String m_ci = null;
    private String m_offsetHoldCurrent = null;
    private String m_runToHoldTime = null;
    /**
     * Display names fetched from the amplifier's feature set in show. The matching labels get
     * these names with a colon appended, replacing the fixed text set in jbInit.
     */
    private String m_peakCurrentName = null;
    private String m_peakCurrentTimeName = null;
    private String m_continuousCurrentName = null;
    private String m_offsetHoldCurrentName = null;
    private JTextField contCurLimitTextField = new JTextField();
    private JTextField pkCurLimitTextField = new JTextField();
    private JTextField pkCurTimeTextField = new JTextField();
    private JButton autoTuneButton = new JButton();
    private JButton measureBandwidthButton = new JButton();
    private JTextField cpTextField = new JTextField();
    private JScrollBar cpScrollBar = new JScrollBar();
    private JTextField ciTextField = new JTextField();
    private JScrollBar ciScrollBar = new JScrollBar();
    /**
     * Scope windows for the two test sequences. A new instance is built on each button press,
     * replacing any earlier one held here.
     */
    private ILoopATScope autoTuneScope = null;
    private ILoopBWScope bandWidthScope = null;
    /**
     * Holds the last value passed to setAutoTuneMode. Together with a virtual amplifier, it forces
     * both test buttons off.
     */
    private boolean m_autoTuneInProgress = false;
    private JTextField offsetHoldTextField = new JTextField();
    private JLabel offsetHoldLabel = new JLabel();
    private JLabel offsetHoldUnitLabel = new JLabel();
    /**
     * Parameter id for the offset or hold current field, taken from the feature set in show. It
     * starts at zero, so show must run before readAllParameters or
     * offsetHoldTextField_valueChanged use it. The monitor timer and updateGUI work with ids 174
     * and 232 directly instead.
     */
    private short m_offsetHoldParamId = (short) 0;
    private JLabel runToHoldTimeLabel = new JLabel();
    private JTextField runToHoldTimeTextField = new JTextField();
    private JLabel runToHoldTimeUnitsLabel = new JLabel();
    /**
     * Shows the loop block diagram, whose icon show swaps between the stepper and servo images.
     * Its minimum, preferred and maximum sizes are all 467 by 134, so the top grid row keeps one
     * size whichever image is set.
     */
    JLabel loopDiagramLabel = new JLabel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Stores the main frame before jbInit runs so later handlers can reach it. Any exception from
     * jbInit is only printed, which leaves a partly built window.
     */
    public ILoopFrame(MainFrame mf)
    {
        super();
        mainFrame = mf;

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole window once: label texts and sizes, every listener, the grid layout and the
     * scroll bar ranges. The superclass part runs first. closeButton, which is not created here,
     * is placed in the grid near the end.
     */
    protected void jbInit() throws Exception
    {
        super.jbInit();

        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        getContentPane().setLayout(gridBagLayout2);
        this.setTitle("Current Loop");
        // Each setLabelFor call links a label to its field, so the label's displayed mnemonic,
        // here Alt+R, moves focus to that field.
        contCurLimitLabel.setMaximumSize(new Dimension(152, 17));
        contCurLimitLabel.setMinimumSize(new Dimension(152, 17));
        contCurLimitLabel.setPreferredSize(new Dimension(152, 17));
        contCurLimitLabel.setDisplayedMnemonic('R');
        contCurLimitLabel.setLabelFor(contCurLimitTextField);
        contCurLimitLabel.setText("Continuous Current Limit:");
        loopDiagramLabel.setMaximumSize(new Dimension(467, 134));
        loopDiagramLabel.setMinimumSize(new Dimension(467, 134));
        loopDiagramLabel.setPreferredSize(new Dimension(467, 134));
        pkCurTimeUnitLabel.setText("ms");
        contCurLimUnitLabel.setText("A");
        pkCurLimUnitsLabel.setText("A");
        pkCurTimeLabel.setMaximumSize(new Dimension(135, 17));
        pkCurTimeLabel.setMinimumSize(new Dimension(135, 17));
        pkCurTimeLabel.setPreferredSize(new Dimension(135, 17));
        pkCurTimeLabel.setDisplayedMnemonic('M');
        pkCurTimeLabel.setLabelFor(pkCurTimeTextField);
        pkCurTimeLabel.setText("Time at Boost Current:");
        pkCurLimitLabel.setMaximumSize(new Dimension(120, 17));
        pkCurLimitLabel.setMinimumSize(new Dimension(120, 17));
        pkCurLimitLabel.setPreferredSize(new Dimension(120, 17));
        pkCurLimitLabel.setDisplayedMnemonic('T');
        pkCurLimitLabel.setLabelFor(pkCurLimitTextField);
        pkCurLimitLabel.setText("Peak Current Limit:");
        // The Enter handlers form a chain. When a field's value is accepted, focus moves to the
        // next field; otherwise focus returns to the same field so the user can correct it.
        // Run-to-hold time hands on to Cp.
        runToHoldTimeTextField.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (runToHoldTimeTextField_valueChanged())
                        cpTextField.requestFocus();
                    else
                        runToHoldTimeTextField.requestFocus();
                }
            });
        // The Enter order for the current fields is peak limit, peak time, continuous limit,
        // offset, then run-to-hold time or Cp. For example, a rejected peak limit leaves focus in
        // pkCurLimitTextField, with its previous text restored by
        // pkCurLimitTextField_valueChanged.
        pkCurLimitTextField.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (pkCurLimitTextField_valueChanged())
                        pkCurTimeTextField.requestFocus();
                    else
                        pkCurLimitTextField.requestFocus();
                }
            });
        pkCurTimeTextField.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (pkCurTimeTextField_valueChanged())
                        contCurLimitTextField.requestFocus();
                    else
                        pkCurTimeTextField.requestFocus();
                }
            });
        contCurLimitTextField.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (contCurLimitTextField_valueChanged())
                        offsetHoldTextField.requestFocus();
                    else
                        contCurLimitTextField.requestFocus();
                }
            });
        // Both buttons delegate straight to methods that run the event status checks before
        // opening their scope window.
        autoTuneButton.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    autoTuneButton_actionPerformed(e);
                }
            });
        measureBandwidthButton.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    measureBandwidthButton_actionPerformed(e);
                }
            });
        cpTextField.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (cpTextField_valueChanged())
                        ciTextField.requestFocus();
                    else
                        cpTextField.requestFocus();
                }
            });
        // Ci is the last field in the Enter chain, so an accepted value passes focus to the Auto
        // Tune button.
        ciTextField.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (ciTextField_valueChanged())
                        autoTuneButton.requestFocus();
                    else
                        ciTextField.requestFocus();

                }
            });
        // Unlike the other Enter handlers, this one skips the write when the text matches the
        // cached offset. Pressing Enter on an unchanged value therefore only moves focus and never
        // reaches the warning or yes/no dialogs in offsetHoldTextField_valueChanged.
        // Stepper-capable amplifiers continue to the run-to-hold field; others go to Cp.
        offsetHoldTextField.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (offsetHoldTextField.getText().compareTo(m_offsetHoldCurrent) == 0)
                    {
                        if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
                            runToHoldTimeTextField.requestFocus();
                        else
                            cpTextField.requestFocus();
                    }
                    else
                    {
                        if (offsetHoldTextField_valueChanged())
                        {
                            if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
                                runToHoldTimeTextField.requestFocus();
                            else
                                cpTextField.requestFocus();
                        }
                        else
                            offsetHoldTextField.requestFocus();
                    }
                }
            });
        // Arrow keys step the gain by 1, and Page Up or Page Down by 10, by moving the scroll bar
        // rather than the text. The scroll bar's adjustment listener then writes the new text and
        // calls cpTextField_valueChanged. The monitor timer is stopped first so a poll result
        // cannot overwrite the field mid-adjustment; keyReleasedHandler restarts it.
        cpTextField.addKeyListener(
            new java.awt.event.KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    switch (e.getKeyCode())
                    {
                        case KeyEvent.VK_UP :
                        case KeyEvent.VK_KP_UP :
                            m_paramMonitorTimer.stop();
                            // Starts from the cached value, not the field text, so
                            // Integer.parseInt needs m_cp to hold whole-number text. Example: with
                            // m_cp "120", Up gives setValue(121), which fires the listener and
                            // writes 121. At 0, Down asks for -1, which the scroll bar's model
                            // clamps to 0, so the value stays and no event fires.
                            cpScrollBar.setValue(Integer.parseInt(m_cp) + 1);
                            break;
                        case KeyEvent.VK_DOWN :
                        case KeyEvent.VK_KP_DOWN :
                            m_paramMonitorTimer.stop();
                            cpScrollBar.setValue(Integer.parseInt(m_cp) - 1);
                            break;
                        case KeyEvent.VK_PAGE_UP :
                            m_paramMonitorTimer.stop();
                            cpScrollBar.setValue(Integer.parseInt(m_cp) + 10);
                            break;
                        case KeyEvent.VK_PAGE_DOWN :
                            m_paramMonitorTimer.stop();
                            cpScrollBar.setValue(Integer.parseInt(m_cp) - 10);
                            break;
                        default :
                            break;
                    }
                }

                // Key release resumes polling after any arrow or page key.
                public void keyReleased(KeyEvent e)
                {
                    keyReleasedHandler(e);
                }
            });
        // Same stepping scheme as for Cp, driving ciScrollBar from the cached m_ci.
        ciTextField.addKeyListener(
            new java.awt.event.KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    switch (e.getKeyCode())
                    {
                        case KeyEvent.VK_UP :
                        case KeyEvent.VK_KP_UP :
                            m_paramMonitorTimer.stop();
                            ciScrollBar.setValue(Integer.parseInt(m_ci) + 1);
                            break;
                        case KeyEvent.VK_DOWN :
                        case KeyEvent.VK_KP_DOWN :
                            m_paramMonitorTimer.stop();
                            ciScrollBar.setValue(Integer.parseInt(m_ci) - 1);
                            break;
                        case KeyEvent.VK_PAGE_UP :
                            m_paramMonitorTimer.stop();
                            ciScrollBar.setValue(Integer.parseInt(m_ci) + 10);
                            break;
                        case KeyEvent.VK_PAGE_DOWN :
                            m_paramMonitorTimer.stop();
                            ciScrollBar.setValue(Integer.parseInt(m_ci) - 10);
                            break;
                        default :
                            break;
                    }

                }

                public void keyReleased(KeyEvent e)
                {
                    keyReleasedHandler(e);
                }
            });
        // Focus-loss handlers commit an edit when the user leaves a field without pressing Enter.
        // They are skipped while m_inhibitGuiEvents is raised, which is the case during every
        // *_valueChanged call. As a result, a dialog that takes focus in the middle of a write
        // does not start a second write.
        runToHoldTimeTextField.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!m_inhibitGuiEvents)
                    {
                        // Only text that differs from the cached value is written. A failed write
                        // pulls focus back so the user stays on the entry.
                        if (runToHoldTimeTextField.getText().compareTo(m_runToHoldTime) != 0)
                        {
                            if (!runToHoldTimeTextField_valueChanged())
                                runToHoldTimeTextField.requestFocus();
                        }
                    }
                }
            });
        pkCurTimeTextField.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!m_inhibitGuiEvents)
                    {
                        if (pkCurTimeTextField.getText().compareTo(m_pkCurrentTime) != 0)
                        {
                            if (!pkCurTimeTextField_valueChanged())
                                pkCurTimeTextField.requestFocus();
                        }
                    }

                }
            });
        pkCurLimitTextField.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!m_inhibitGuiEvents)
                    {
                        if (pkCurLimitTextField.getText().compareTo(m_pkCurrentLimit) != 0)
                        {
                            if (!pkCurLimitTextField_valueChanged())
                                pkCurLimitTextField.requestFocus();
                        }
                    }
                }
            });
        contCurLimitTextField.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!m_inhibitGuiEvents)
                    {
                        if (contCurLimitTextField.getText().compareTo(m_continuousCurrentLimit) != 0)
                        {
                            if (!contCurLimitTextField_valueChanged())
                                contCurLimitTextField.requestFocus();
                        }
                    }
                }
            });
        cpTextField.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!m_inhibitGuiEvents)
                    {
                        if (cpTextField.getText().compareTo(m_cp) != 0)
                        {
                            if (!cpTextField_valueChanged())
                                cpTextField.requestFocus();
                        }
                    }
                }
            });
        ciTextField.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!m_inhibitGuiEvents)
                    {
                        if (ciTextField.getText().compareTo(m_ci) != 0)
                        {
                            if (!ciTextField_valueChanged())
                                ciTextField.requestFocus();
                        }
                    }

                }
            });
        // As with the Enter handler, an unchanged offset is not rewritten, so tabbing through the
        // field cannot raise the offset prompts.
        offsetHoldTextField.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!m_inhibitGuiEvents)
                    {
                        if (offsetHoldTextField.getText().compareTo(m_offsetHoldCurrent) != 0)
                        {
                            if (!offsetHoldTextField_valueChanged())
                                offsetHoldTextField.requestFocus();
                        }
                    }
                }
            });
        ciLabel.setDisplayedMnemonic('I');
        ciLabel.setLabelFor(ciTextField);
        ciLabel.setText("Ci:");
        cpLabel.setDisplayedMnemonic('P');
        cpLabel.setLabelFor(cpTextField);
        cpLabel.setText("Cp:");
        cpTextField.setMaximumSize(new Dimension(46, 21));
        cpTextField.setMinimumSize(new Dimension(46, 21));
        cpTextField.setPreferredSize(new Dimension(46, 21));
        cpTextField.setToolTipText("The current loop proportional gain.");
        cpScrollBar.setMinimumSize(new Dimension(18, 29));

        // A negative block increment, like the negative unit increment set at the end of jbInit,
        // reverses the scroll bar's default stepping direction. Moving toward the top of the
        // vertical bar therefore raises the gain.
        cpScrollBar.setBlockIncrement(-10);
        cpScrollBar.setPreferredSize(new Dimension(18, 29));
        // Keyboard traversal never rests on the scroll bar. On gaining focus, it passes focus on
        // in the direction given by the inherited m_isFocusBackwards flag, so traversal goes
        // straight between the text fields either way.
        cpScrollBar.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    if (m_isFocusBackwards)
                        cpScrollBar.transferFocusBackward();
                    else
                        cpScrollBar.transferFocus();
                }
            });
        cpTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        pkCurLimitTextField.setMaximumSize(new Dimension(46, 21));
        pkCurLimitTextField.setMinimumSize(new Dimension(46, 21));
        pkCurLimitTextField.setPreferredSize(new Dimension(46, 21));
        pkCurTimeTextField.setMaximumSize(new Dimension(46, 21));
        pkCurTimeTextField.setMinimumSize(new Dimension(46, 21));
        pkCurTimeTextField.setPreferredSize(new Dimension(46, 21));
        contCurLimitTextField.setMaximumSize(new Dimension(46, 21));
        contCurLimitTextField.setMinimumSize(new Dimension(46, 21));
        contCurLimitTextField.setPreferredSize(new Dimension(46, 21));
        autoTuneButton.setMaximumSize(new Dimension(95, 27));
        autoTuneButton.setMinimumSize(new Dimension(95, 27));
        autoTuneButton.setPreferredSize(new Dimension(95, 27));
        autoTuneButton.setToolTipText("Start auto tune sequence.");
        autoTuneButton.setMnemonic('A');
        autoTuneButton.setText("Auto Tune");
        measureBandwidthButton.setMaximumSize(new Dimension(95, 27));
        measureBandwidthButton.setMinimumSize(new Dimension(95, 27));
        measureBandwidthButton.setPreferredSize(new Dimension(95, 27));
        measureBandwidthButton.setToolTipText("Start measure current loop bandwidth sequence.");
        measureBandwidthButton.setMnemonic('B');
        measureBandwidthButton.setText("Bandwidth");
        // Scroll bar moves, whether by mouse or by the text field's arrow keys, become writes. The
        // listener returns at once while m_inhibitGuiEvents is raised, which stops
        // cpTextField_valueChanged and updateGUI from looping back here when they set the bar's
        // value.
        cpScrollBar.addAdjustmentListener(
            new java.awt.event.AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    if (m_inhibitGuiEvents)
                        return;  //GUI is being updated programmatically

                    // Focus moves to the text field first, so a failed write leaves the cursor in
                    // the field holding the restored value.
                    cpTextField.requestFocus();

                    int scrollBarValue = cpScrollBar.getValue();

                    // Values above 32767 or below 0 end the handler without changing the text or
                    // writing anything.
                    if (scrollBarValue > 32767)
                    {
                        scrollBarValue = 32767;
                        return;
                    }
                    else if (scrollBarValue < 0)
                    {
                        scrollBarValue = 0;
                        return;
                    }
                    // The text is rewritten from the bar and then passed through the same
                    // validation and write as typed input. A rejection restores m_cp in the field
                    // but does not move the bar back.
                    cpTextField.setText(Integer.toString(scrollBarValue));
                    if (!cpTextField_valueChanged())
                        cpTextField.requestFocus();
                }
            });
        // Mirrors the Cp listener for Ci, writing through ciTextField_valueChanged.
        ciScrollBar.addAdjustmentListener(
            new java.awt.event.AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    if (m_inhibitGuiEvents)
                        return;  //GUI is being updated programmatically

                    ciTextField.requestFocus();

                    int scrollBarValue = ciScrollBar.getValue();

                    if (scrollBarValue > 32767)
                    {
                        scrollBarValue = 32767;
                        return;
                    }
                    else if (scrollBarValue < 0)
                    {
                        scrollBarValue = 0;
                        return;
                    }
                    ciTextField.setText(Integer.toString(scrollBarValue));

                    if (!ciTextField_valueChanged())
                        ciTextField.requestFocus();
                }
            });
        ciTextField.setMaximumSize(new Dimension(46, 21));
        ciTextField.setMinimumSize(new Dimension(46, 21));
        ciTextField.setPreferredSize(new Dimension(46, 21));
        ciTextField.setHorizontalAlignment(SwingConstants.RIGHT);

        // Same reversed stepping as cpScrollBar, with block moves of 10.
        ciScrollBar.setBlockIncrement(-10);
        ciScrollBar.setMinimumSize(new Dimension(18, 5));
        ciScrollBar.setPreferredSize(new Dimension(18, 29));
        ciScrollBar.addFocusListener(
            new java.awt.event.FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    if (m_isFocusBackwards)
                        ciScrollBar.transferFocusBackward();
                    else
                        ciScrollBar.transferFocus();
                }
            });
        offsetHoldLabel.setMaximumSize(new Dimension(120, 17));
        offsetHoldLabel.setMinimumSize(new Dimension(120, 17));
        offsetHoldLabel.setPreferredSize(new Dimension(120, 17));
        offsetHoldLabel.setDisplayedMnemonic('O');
        offsetHoldLabel.setLabelFor(offsetHoldTextField);
        offsetHoldLabel.setText("Current Loop Offset:");
        offsetHoldTextField.setMaximumSize(new Dimension(46, 21));
        offsetHoldTextField.setMinimumSize(new Dimension(46, 21));
        offsetHoldTextField.setPreferredSize(new Dimension(46, 21));
        offsetHoldTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        offsetHoldUnitLabel.setText("A");
        runToHoldTimeLabel.setDisplayedMnemonic('N');
        runToHoldTimeLabel.setLabelFor(runToHoldTimeTextField);
        runToHoldTimeLabel.setText("Run to Hold Time:");
        runToHoldTimeTextField.setMaximumSize(new Dimension(46, 21));
        runToHoldTimeTextField.setMinimumSize(new Dimension(46, 21));
        runToHoldTimeTextField.setPreferredSize(new Dimension(46, 21));
        runToHoldTimeTextField.setToolTipText("Delay time for transition from run current to hold current.");
        runToHoldTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        runToHoldTimeUnitsLabel.setText("ms");
        // Row 0 holds the diagram across seven columns. Rows 1 to 5 hold label, field and unit in
        // columns 0 to 2 for peak limit, peak time, continuous limit, offset and run-to-hold time.
        // Column 3 stacks Cp and Ci, where label, field and scroll bar share one cell and are set
        // apart only by left insets of 62, 85 and 135. The two buttons each span two rows below
        // them, and the close button sits at column 4, row 5.
        getContentPane().add(
            loopDiagramLabel,
            new GridBagConstraints(
                0,
                0,
                7,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 1, 0, 14),
                0,
                0));
        getContentPane().add(
            runToHoldTimeUnitsLabel,
            new GridBagConstraints(
                2,
                5,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(15, 2, 18, 0),
                0,
                0));
        getContentPane().add(
            pkCurTimeUnitLabel,
            new GridBagConstraints(
                2,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(9, 2, 12, 0),
                0,
                0));
        getContentPane().add(
            pkCurLimUnitsLabel,
            new GridBagConstraints(
                2,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(8, 2, 8, 7),
                0,
                0));
        getContentPane().add(
            pkCurLimitTextField,
            new GridBagConstraints(
                1,
                1,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0,
                0));
        getContentPane().add(
            pkCurLimitLabel,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(7, 25, 7, 0),
                0,
                0));
        getContentPane().add(
            pkCurTimeLabel,
            new GridBagConstraints(
                0,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(8, 25, 11, 0),
                0,
                0));
        getContentPane().add(
            pkCurTimeTextField,
            new GridBagConstraints(
                1,
                2,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(6, 0, 9, 0),
                0,
                0));
        getContentPane().add(
            contCurLimitLabel,
            new GridBagConstraints(
                0,
                3,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 25, 0, 0),
                0,
                0));
        getContentPane().add(
            contCurLimitTextField,
            new GridBagConstraints(
                1,
                3,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0,
                0));
        getContentPane().add(
            contCurLimUnitLabel,
            new GridBagConstraints(
                2,
                3,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 2, 0, 7),
                0,
                0));
        getContentPane().add(
            offsetHoldLabel,
            new GridBagConstraints(
                0,
                4,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(15, 25, 0, 0),
                0,
                0));
        getContentPane().add(
            offsetHoldTextField,
            new GridBagConstraints(
                1,
                4,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(13, 0, 0, 0),
                0,
                0));
        getContentPane().add(
            offsetHoldUnitLabel,
            new GridBagConstraints(
                2,
                4,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(16, 2, 0, 7),
                0,
                0));
        getContentPane().add(
            runToHoldTimeLabel,
            new GridBagConstraints(
                0,
                5,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(15, 25, 18, 0),
                0,
                0));
        getContentPane().add(
            runToHoldTimeTextField,
            new GridBagConstraints(
                1,
                5,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(12, 0, 12, 0),
                0,
                0));
        getContentPane().add(
            measureBandwidthButton,
            new GridBagConstraints(
                3,
                4,
                1,
                2,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 63, 9, 0),
                0,
                0));
        getContentPane().add(
            autoTuneButton,
            new GridBagConstraints(
                3,
                3,
                1,
                2,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 63, 9, 0),
                0,
                0));
        getContentPane().add(
            ciTextField,
            new GridBagConstraints(
                3,
                2,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(6, 85, 0, 0),
                0,
                0));
        getContentPane().add(
            cpTextField,
            new GridBagConstraints(
                3,
                1,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 85, 0, 0),
                0,
                0));
        // Shares its cell with cpTextField and cpLabel. Moving any of the three means changing all
        // their left insets together, or they will draw over each other.
        getContentPane().add(
            cpScrollBar,
            new GridBagConstraints(
                3,
                1,
                1,
                1,
                2.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 135, 0, 0),
                0,
                0));
        getContentPane().add(
            ciScrollBar,
            new GridBagConstraints(
                3,
                2,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(9, 135, 0, 0),
                0,
                0));
        getContentPane().add(
            ciLabel,
            new GridBagConstraints(
                3,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(8, 62, 0, 55),
                0,
                0));
        getContentPane().add(
            cpLabel,
            new GridBagConstraints(
                3,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 62, 0, 55),
                0,
                0));
        // closeButton is only placed here, anchored to the bottom of its cell.
        getContentPane().add(
            closeButton,
            new GridBagConstraints(
                4,
                5,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.SOUTH,
                GridBagConstraints.NONE,
                new Insets(18, 8, 10, 14),
                0,
                0));
        pkCurLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        contCurLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        pkCurTimeTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        ciTextField.setToolTipText("The current loop integral gain.");
        // The flag is raised around setValues so the adjustment listeners, already attached above,
        // ignore these setup changes instead of treating them as user edits and writing to the
        // amplifier.
        m_inhibitGuiEvents = true;
        // Sets value, extent and minimum to 0 and maximum to 32767. With a zero extent the bar
        // covers the full 0 to 32767 range, and setValue calls elsewhere are clamped into it by
        // the scroll bar's model.
        cpScrollBar.setValues(0, 0, 0, 32767);
        ciScrollBar.setValues(0, 0, 0, 32767);
        // Unit steps of -1 pair with the -10 block steps, so arrow clicks and track clicks both
        // move the gain the same way round.
        cpScrollBar.setUnitIncrement(-1);
        ciScrollBar.setUnitIncrement(-1);
        m_inhibitGuiEvents = false;
    }

    /**
     * Each opening prepares the window fresh. Caches are cleared; labels, tooltips and the diagram
     * are taken from the connected amplifier's features; observers are registered; fields are
     * filled; and polling starts. A call while the window is already visible only passes through
     * to the superclass, so no second timer or observer is added.
     */
    public void show() // override
    {
        if (super.isVisible()) // window already on screen
        {
            super.show();
            return;
        }
        // Clearing every cache to null forces each updateGUI call in readAllParameters to write
        // its field, even when the text matches what was shown last time.
        m_pkCurrentLimit = null;
        m_pkCurrentTime = null;
        m_continuousCurrentLimit = null;
        m_cp = null;
        m_ci = null;
        m_offsetHoldCurrent = null;
        m_runToHoldTime = null;

        if (m_indexerDisableAutoTune);

        // The diagram follows isAmpStepperEnabled. The image files are loaded by file name,
        // relative to the working directory.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            loopDiagramLabel.setIcon(new ImageIcon("CurrentLoopStepper.gif"));
        else
            loopDiagramLabel.setIcon(new ImageIcon("CurrentLoopServo.gif"));
        m_peakCurrentName = MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText();
        pkCurLimitLabel.setText(m_peakCurrentName + ":");
        pkCurLimitTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getPeakCurrentToolTipText());

        m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();
        contCurLimitLabel.setText(m_continuousCurrentName + ":");
        contCurLimitTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getContinuousCurrentToolTipText());

        m_peakCurrentTimeName = MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeLabelText();

        pkCurTimeLabel.setText(m_peakCurrentTimeName + ":");
        pkCurTimeTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeToolTipText());

        m_offsetHoldCurrentName = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText();

        offsetHoldLabel.setText(m_offsetHoldCurrentName + ":");
        // The offset field's parameter id also comes from the features, so readAllParameters and
        // offsetHoldTextField_valueChanged address whichever offset parameter this amplifier
        // reports.
        m_offsetHoldParamId = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldParamId();

        offsetHoldTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldTooltip());

        // The run-to-hold row is shown only when stepper mode is enabled. readAllParameters and
        // the offset Enter handler test the separate isAmpStepperCapable flag instead.
        runToHoldTimeLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        runToHoldTimeUnitsLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        runToHoldTimeTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());

        // These three registrations are removed one for one in dispose, so each show that opens
        // the window must be matched by a dispose.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        readAllParameters();
        cpTextField.requestFocus();

        // Takes the auto tune state from the main frame, so a tune already running when the window
        // opens leaves the fields and buttons disabled.
        setAutoTuneMode(mainFrame.isAutoTuneRunning());
        addKeyListeners(getContentPane().getComponents());

        pack();

        // A new 500 ms timer is made on each opening, and dispose stops it. Polling starts only
        // after the fields are filled, so the first poll results are compared against filled
        // caches.
        m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
        m_paramMonitorTimer.start();
        super.show();
    }

    /**
     * Restarts polling, which the arrow-key handlers may have left stopped, before the superclass
     * refresh. The null check covers a refresh before show has created the timer.
     */
    protected void refreshScreen()
    {
        if (m_paramMonitorTimer != null)
            m_paramMonitorTimer.start();
        super.refreshScreen();
    }

    /**
     * Fills every field from the amplifier object's local copies, without waiting for a poll. It
     * uses the same id and unit code pairs that the monitor timer and the *_valueChanged methods
     * use. The flag keeps the scroll bar listeners from turning the fill into writes.
     */
    protected void readAllParameters()
    {
        m_inhibitGuiEvents = true;

        updateGUI((short) 33, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37));
        updateGUI((short) 35, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 35, (short) 36));
        updateGUI((short) 34, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
        updateGUI((short) 1, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 1, (short) 0));
        updateGUI((short) 0, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0, (short) 0));
        updateGUI(m_offsetHoldParamId, MainApplication.progMgr.ampInUse.getParameterLocalValue(m_offsetHoldParamId, (short) 37));

        // Run-to-hold time is read only for stepper-capable amplifiers. Otherwise its field and
        // cache stay as they were, which is null after show.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
            updateGUI((short) 233, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 233, (short) 36));

        m_inhibitGuiEvents = false;
    }

    /**
     * Commits the peak current limit and reports whether the new text was accepted. Every
     * *_valueChanged method shares this pattern: raise m_inhibitGuiEvents, check the text with
     * isValid, restore the cached text and return false if invalid, otherwise hand new and old
     * text to handleTextFieldChange and cache the new text only on success. Each return path
     * lowers the flag again; a path that missed it would leave every focus and scroll bar handler
     * silent.
     */
    boolean pkCurLimitTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr
            .ampInUse
            .isValid(
                (short) 33,
                pkCurLimitTextField.getText(),
                (short) 37,
                true,
                true))
        { // not valid data
            // Suppose isValid rejects "abc" typed over "4.5". The field shows "4.5" again, and the
            // Enter or focus handler keeps the cursor there.
            pkCurLimitTextField.setText(m_pkCurrentLimit);
            // change value to previous value
            m_inhibitGuiEvents = false;
            return false;
        }

        // handleTextFieldChange also receives the old value. When it returns false, the cache is
        // left holding the old text.
        if (handleTextFieldChange(
            (short) 33,
            pkCurLimitTextField.getText(),
            m_pkCurrentLimit,
            (short) 37,
            pkCurLimitTextField))
        {
            m_pkCurrentLimit = pkCurLimitTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same commit pattern for the peak current time, id 35 with unit code 36. Its first boolean to
     * isValid is false, where the current limits pass true.
     */
    boolean pkCurTimeTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr
            .ampInUse
            .isValid(
                (short) 35,
                pkCurTimeTextField.getText(),
                (short) 36,
                false,
                true))
        { // not valid data
            pkCurTimeTextField.setText(m_pkCurrentTime);
            // change value to previous value
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange(
            (short) 35,
            pkCurTimeTextField.getText(),
            m_pkCurrentTime,
            (short) 36,
            pkCurTimeTextField))
        {
            m_pkCurrentTime = pkCurTimeTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Commits the Cp gain, id 0 with unit code 0.
     */
    boolean cpTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr
            .ampInUse
            .isValid(
                (short) 0,
                cpTextField.getText(),
                (short) 0,
                false,
                true))
        { // not valid data
            cpTextField.setText(m_cp); // change value to
            // previous value
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange(
            (short) 0,
            cpTextField.getText(),
            m_cp,
            (short) 0,
            cpTextField))
        {
            m_cp = cpTextField.getText();
            // The scroll bar is moved while the flag is still raised, so its adjustment listener
            // returns early instead of calling this method again. parseInt expects the accepted
            // text to be a whole number; for example, "250" moves the bar to 250.
            cpScrollBar.setValue(Integer.parseInt(m_cp));
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Commits the Ci gain, id 1 with unit code 0, following the Cp method step for step.
     */
    boolean ciTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr
            .ampInUse
            .isValid(
                (short) 1,
                ciTextField.getText(),
                (short) 0,
                false,
                true))
        { // not valid data
            ciTextField.setText(m_ci); // change value to
            // previous value
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange(
            (short) 1,
            ciTextField.getText(),
            m_ci,
            (short) 0,
            ciTextField))
        {
            m_ci = ciTextField.getText();
            // Keeps the bar in line with the accepted text under the same raised flag.
            ciScrollBar.setValue(Integer.parseInt(m_ci));
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Commits the continuous current limit, id 34 with unit code 37, passing isValid the same
     * flags as the peak limit.
     */
    boolean contCurLimitTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr
            .ampInUse
            .isValid(
                (short) 34,
                contCurLimitTextField.getText(),
                (short) 37,
                true,
                true))
        { // not valid data
            contCurLimitTextField.setText(m_continuousCurrentLimit);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange(
            (short) 34,
            contCurLimitTextField.getText(),
            m_continuousCurrentLimit,
            (short) 37,
            contCurLimitTextField))
        {
            m_continuousCurrentLimit = contCurLimitTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }

        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Commits the offset or hold current, whose id comes from the features. Beyond the usual
     * pattern, it may show two dialogs before writing. The first is a warning when the value falls
     * in the amplifier's warning window. The second, for id 174 only, is a yes/no confirmation
     * when the offset goes from zero to non-zero.
     */
    boolean offsetHoldTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr
            .ampInUse
            .isValid(
                m_offsetHoldParamId,
                offsetHoldTextField.getText(),
                (short) 37,
                true,
                true))
        { // not valid data
            offsetHoldTextField.setText(m_offsetHoldCurrent);
            m_inhibitGuiEvents = false;
            return false;
        }

        // A non-null result is the warning text to show; the method goes on to the write either
        // way.
        String result =
            MainApplication.progMgr.ampInUse.isInWarningWindow(
                m_offsetHoldParamId,
                offsetHoldTextField.getText(),
                (short) 37);
        if (result != null)
        {
            CmeMsgBox.displayWarningDialog(this, result, "Parameter Value Warning");
        }

        // Example: cached "0" and new "0.5" prompts. Cached "0.2" and new "0.5" does not prompt,
        // and neither does a new value of "0". The zero test is an exact comparison of the parsed
        // numbers.
        if (m_offsetHoldParamId == 174)
        {
            double prevValue = MyDouble.parseDouble(m_offsetHoldCurrent);
            double newValue = MyDouble.parseDouble(offsetHoldTextField.getText());
            if (prevValue == 0.0 && newValue != 0.0)
            {
                int answer =
                    CmeMsgBox.displayYesNoDialog(
                        "Current Loop offset is typically used to offset gravity.\nAre you sure you want an offset current?",
                        "Applying offset currrent",
                        JOptionPane.WARNING_MESSAGE);
                // Answering No restores the cached text and returns false without writing, so the
                // caller keeps focus in the offset field.
                if (answer == JOptionPane.NO_OPTION)
                {
                    offsetHoldTextField.setText(m_offsetHoldCurrent);
                    m_inhibitGuiEvents = false;
                    return false;
                }

                // After Yes, focus moves to Cp here before the write. The caller may then move
                // focus again based on the return value.
                cpTextField.requestFocus();
            }
        }
        if (handleTextFieldChange(
            m_offsetHoldParamId,
            offsetHoldTextField.getText(),
            m_offsetHoldCurrent,
            (short) 37,
            offsetHoldTextField))
        {
            m_offsetHoldCurrent = offsetHoldTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Undoes what show set up. The same three observers are removed, key listeners are taken off,
     * and the timer is stopped before the superclass closes the window. The timer check covers a
     * dispose without an earlier show.
     */
    public void dispose()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(getContentPane().getComponents());

        if (m_paramMonitorTimer != null)
            m_paramMonitorTimer.stop();
        super.dispose();
    }

    /**
     * Each tick asks the amplifier for the two gains, both current limits and the peak time. It
     * then requests either the stepper pair 232 and 233 or the servo offset 174. The polled ids
     * and unit codes match those read in readAllParameters and handled in updateGUI. When a get
     * command completes, handleCommandComplete passes its local value to updateGUI, which writes a
     * field only if the text differs from the cache.
     */
    private class MonitorTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            getParamFromAmp((short) 0, (short) 0);
            getParamFromAmp((short) 1, (short) 0);

            getParamFromAmp((short) 33, (short) 37);
            getParamFromAmp((short) 35, (short) 36);
            getParamFromAmp((short) 34, (short) 37);
            // The branch is evaluated on every tick, so a change in stepper mode while the window
            // is open switches which offset id is polled.
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            {
                getParamFromAmp((short) 232, (short) 37);
                getParamFromAmp((short) 233, (short) 36);
            }
            else
                getParamFromAmp((short) 174, (short) 37);
            // run to hold time is always in an int format
        }
    }

    /**
     * Decides whether a test sequence may start by checking the local event status value, id 160
     * with unit code 0, against the mask 0x70e7f. Any set bit under the mask blocks the start.
     * Only one warning is shown, chosen in a fixed order: hardware disable 0x800, positive limit
     * 0x200, negative limit 0x400, phasing error 0x40, then a general fault message. The title
     * goes into both the message text and the dialog title.
     */
    private boolean eventStatusPreventsMove(String title)
    {
        // Integer.parseInt needs the local value to be whole-number text.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        // Example: status 0xA00 has 0x800 and 0x200 set. Masked, it is non-zero, so only the
        // hardware disable warning shows. Status 0x100 masks to zero, and the method returns
        // false.
        if ((eventStatus & 0x70e7f) != 0)
        {
            if ((eventStatus & 0x800) == 0x800)
            {
                CmeMsgBox.displayWarningDialog(
                    this,
                    "The Amplifier is disabled by hardware. You need to\nremove this condition in order to start " + title + ".",
                    title);
            }
            else if ((eventStatus & 0x200) == 0x200)
            {
                CmeMsgBox.displayWarningDialog(
                    this,
                    "The positive limit switch is active.  You need to\nremove this condition in order to run " + title + ".",
                    title);
            }
            else if ((eventStatus & 0x400) == 0x400)
            {
                CmeMsgBox.displayWarningDialog(
                    this,
                    "The negative limit switch is active.  You need to\nremove this condition in order to run " + title + ".",
                    title);
            }
            else if ((eventStatus & 0x40) == 0x40)
            {
                CmeMsgBox.displayWarningDialog(
                    this,
                    "The amplifier has detected a Motor Phasing Error.\nRemove this condition by running Auto Phase.",
                    title);
            }
            else
            {
                CmeMsgBox.displayWarningDialog(
                    this,
                    "There are one or more faults present in the Amplifier.\nYou need to remove the fault conditions in order to\n"
                        + title
                        + ". Use the Error Log to view the faults.",
                    title);
            }
            // Returning true tells the caller to stop before changing auto tune mode or showing
            // its scope.
            return true;

        }
        return false;
    }

    /**
     * Starts auto tune. It builds and centres the scope window first, then runs two gates: event
     * status and motor inductance. Only when both pass does it put the main frame in auto tune
     * mode and show the scope. If a gate fails, the scope built here is never shown.
     */
    void autoTuneButton_actionPerformed(ActionEvent e)
    {
        autoTuneScope = new ILoopATScope();
        autoTuneScope.pack();
        autoTuneScope.setLocation(Utility.getCenterScreenLoc(getSize(), autoTuneScope.getSize(), getLocation()));

        // step 1 check for event errors
        if (eventStatusPreventsMove("Auto Tune"))
            return;

        // Inductance is local parameter 74 read with unit code 46, and the warning text labels it
        // mH. Values over 40 block the tune: 45 is refused, while exactly 40 is allowed.
        double inductance = MyDouble.parseDouble(
            MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 74, (short) 46));
        if (inductance > 40)
        {
            CmeMsgBox.displayWarningDialog(
                this,
                "Motor inductance of " + inductance + "mH is to large for\nAuto Tuning.  Calculated Values should be used.",
                "Auto Tune");
            return;
        }
        // The mode is switched on before the scope is shown.
        mainFrame.setAutoTuneMode(true);
        autoTuneScope.show();
    }

    /**
     * Same flow as auto tune, with only the event status gate and the bandwidth scope window.
     */
    void measureBandwidthButton_actionPerformed(ActionEvent e)
    {
        bandWidthScope = new ILoopBWScope();
        bandWidthScope.pack();
        bandWidthScope.setLocation(Utility.getCenterScreenLoc(getSize(), bandWidthScope.getSize(), getLocation()));

        // step 1 check for event errors
        if (eventStatusPreventsMove("Bandwidth Measurement"))
            return;

        // Uses the same main frame auto tune mode as tuning.
        mainFrame.setAutoTuneMode(true);
        bandWidthScope.show();
    }

    /**
     * Applies a value from the amplifier to the matching field and cache. Each case first compares
     * the new text with its cache, ignoring case, and leaves the field alone when they match. A
     * null cache always falls through to the update. Ids not listed here are ignored.
     */
    protected void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {
            case 33 :
            { // Amps - 32 bit real
                if (m_pkCurrentLimit != null && newValue.compareToIgnoreCase(m_pkCurrentLimit) == 0)
                {
                    break; // ignore the change as we already have it
                }
                // change only if different text than current
                m_pkCurrentLimit = newValue;
                pkCurLimitTextField.setText(newValue);
            }
            break;
            case 0 :
                {
                    if (m_cp != null && newValue.compareToIgnoreCase(m_cp) == 0)
                    {
                        break; // ignore the change as we already have it
                    }
                    // change only if different text than current
                    m_cp = newValue;
                    // Resets the caret and selection and empties the field before the new text
                    // goes in. The scroll bar then follows under a raised flag, so its listener
                    // does not write the value back to the amplifier.
                    cpTextField.select(0,0);
                    cpTextField.setText("");
                    cpTextField.setText(newValue);
                    m_inhibitGuiEvents = true;

                    cpScrollBar.setValue(Integer.parseInt(m_cp));
                    m_inhibitGuiEvents = false;
                }
                break;
            // Ci follows the same steps as Cp.
            case 1 :
                {
                    if (m_ci != null && newValue.compareToIgnoreCase(m_ci) == 0)
                    {
                        break; // ignore the change as we already have it
                    }
                    // change only if different text than current
                    m_ci = newValue;
                    ciTextField.select(0,0);
                    ciTextField.setText("");
                    ciTextField.setText(newValue);
                    m_inhibitGuiEvents = true;
                    ciScrollBar.setValue(Integer.parseInt(m_ci));
                    m_inhibitGuiEvents = false;
                }
                break;
            case 34 :
                { // Amps - 32 bit real
                    if (m_continuousCurrentLimit != null
                        && newValue.compareToIgnoreCase(m_continuousCurrentLimit) == 0)
                    {
                        break; // ignore the change as we already have it
                    }
                    // change only if different text than current
                    m_continuousCurrentLimit = newValue;
                    contCurLimitTextField.setText(newValue);
                }
                break;

            case 35 :
                { // time of 32 bit int
                    if (m_pkCurrentTime != null && newValue.compareToIgnoreCase(m_pkCurrentTime) == 0)
                    {
                        break; // ignore the change as we already have it
                    }
                    // change only if different text than current
                    m_pkCurrentTime = newValue;
                    pkCurTimeTextField.setText(newValue);
                }
                break;
            // Ids 174 and 232 share the offset field, so whichever one the timer polls lands in
            // the same cache and text field.
            case 174 :
            case 232 :
                { // Amps - 32 bit real
                    if (m_offsetHoldCurrent != null && newValue.compareToIgnoreCase(m_offsetHoldCurrent) == 0)
                    {
                        break; // ignore the change as we already have it
                    }
                    // change only if different text than current
                    m_offsetHoldCurrent = newValue;
                    offsetHoldTextField.setText(newValue);
                }
                break;
            // Run-to-hold time updates apply whether or not its row is visible.
            case 233 :
                { // msec;
                    if (m_runToHoldTime != null && newValue.compareToIgnoreCase(m_runToHoldTime) == 0)
                    {
                        break; // ignore the change as we already have it
                    }
                    // change only if different text than current
                    m_runToHoldTime = newValue;
                    runToHoldTimeTextField.setText(newValue);
                }
                break;
        }
    }
    /**
     * Stores the inverse of enable: true clears the block and false sets it. Nothing changes on
     * screen until the next setAutoTuneMode call reads the flag.
     */
    public void disableAutoTuneButton(boolean enable)
    {
        m_indexerDisableAutoTune = !enable;
    }

    /**
     * Locks or unlocks every editable input as one group, then settles the two test buttons. The
     * button rules apply in order. A virtual amplifier or a running tune disables them. Otherwise,
     * a block set by disableAutoTuneButton leaves them as they are. Otherwise, they are enabled.
     * Example: autoTune false on a virtual amplifier enables all fields but keeps both buttons
     * off.
     */
    public void setAutoTuneMode(boolean autoTune)
    {
        m_autoTuneInProgress = autoTune;
        cpScrollBar.setEnabled(! autoTune);
        ciScrollBar.setEnabled(! autoTune);
        cpTextField.setEnabled(! autoTune);
        ciTextField.setEnabled(! autoTune);
        pkCurLimitTextField.setEnabled(! autoTune);
        contCurLimitTextField.setEnabled(! autoTune);
        pkCurTimeTextField.setEnabled(! autoTune);
        offsetHoldTextField.setEnabled(! autoTune);
        runToHoldTimeTextField.setEnabled(! autoTune);

        if (MainApplication.progMgr.ampInUse.isAmpVirtual() || m_autoTuneInProgress)
        {
            autoTuneButton.setEnabled(false);
            measureBandwidthButton.setEnabled(false);
        }
        else if (m_indexerDisableAutoTune)
        {
            //don't change enabled state of auto-tune button
        }
        else
        {
            // Reached only when autoTune is false, so this always enables the buttons.
            autoTuneButton.setEnabled(! autoTune);
            measureBandwidthButton.setEnabled(! autoTune);
        }
    }
    /**
     * Commits the run-to-hold time, id 233 with unit code 36, using the same validate, write and
     * cache steps as the other fields.
     */
    boolean runToHoldTimeTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        if (!MainApplication.progMgr
            .ampInUse
            .isValid(
                (short) 233,
                runToHoldTimeTextField.getText(),
                (short) 36,
                false,
                true))
        { // not valid data
            runToHoldTimeTextField.setText(m_runToHoldTime);
            // change value to previous value
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange(
            (short) 233,
            runToHoldTimeTextField.getText(),
            m_runToHoldTime,
            (short) 36,
            runToHoldTimeTextField))
        {
            m_runToHoldTime = runToHoldTimeTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Reacts to each completed amplifier command, ignoring any that are not variable commands. For
     * Cp and Ci set commands, the new local value is forwarded to the oscilloscope screen so its
     * copy of the gains stays in step. Any get command's local value is passed to updateGUI here.
     * Set commands do not update this window's fields.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        if (!cmd.isVariableCommand())
            return;

        short paramId = cmd.getParameterId();
        switch (paramId)
        {
            // Cases 0 and 1 share this block; other ids skip it.
            case (short) 0 :
            case (short) 1 :
                if (cmd.isSetCommand())
                {
                    mainFrame.oscopeScreen.updateGUI(
                        paramId,
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
                }
                break;
        }

        if (!cmd.isSetCommand())
        {
            updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
        }
    }
    /**
     * Restarts the poll timer on release of any key that the Cp and Ci keyPressed handlers stopped
     * it for, so each stop has a matching start. Other keys leave the timer alone.
     */
    private void keyReleasedHandler(KeyEvent e)
    {
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_UP :
            case KeyEvent.VK_KP_UP :
            case KeyEvent.VK_DOWN :
            case KeyEvent.VK_KP_DOWN :
            case KeyEvent.VK_PAGE_UP :
            case KeyEvent.VK_PAGE_DOWN :
                m_paramMonitorTimer.start();
                break;
        }
    }

}
