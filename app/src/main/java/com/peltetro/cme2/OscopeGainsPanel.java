package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class OscopeGainsPanel extends CME2Panel {
    private JLabel ppLabel = new JLabel();
    private JTextField ppTextField = new JTextField();
    private JScrollBar ppScrollBar = new JScrollBar();
    private JLabel affLabel = new JLabel();
    private JTextField affTextField = new JTextField();
    private JScrollBar affScrollBar = new JScrollBar();
    private JLabel vffLabel = new JLabel();
    private JTextField vffTextField = new JTextField();
    private JScrollBar vffScrollBar = new JScrollBar();
    private JLabel viLabel = new JLabel();
    private JTextField viTextField = new JTextField();
    private JScrollBar viScrollBar = new JScrollBar();
    private JLabel vpLabel = new JLabel();
    private JTextField vpTextField = new JTextField();
    private JScrollBar vpScrollBar = new JScrollBar();
    private JLabel ciLabel = new JLabel();
    private JTextField ciTextField = new JTextField();
    private JScrollBar ciScrollBar = new JScrollBar();
    private JLabel cpLabel = new JLabel();
    private JTextField cpTextField = new JTextField();
    private JScrollBar cpScrollBar = new JScrollBar();
    private JLabel ECpLabel = new JLabel();
    private JTextField ECpTextField = new JTextField();
    private JScrollBar ECpScrollBar = new JScrollBar();
    
    /**
     * Must equal the length of textFields, scrollBars, paramIds and gainsValues, since one index
     * addresses all four arrays.
     */
    private final int GAINS_PARAM_COUNT = 8;     //number of parameters on this page
    private final int PP_INDEX = 0;              //array index for each parameter
    private final int AFF_INDEX = 1;
    private final int VFF_INDEX = 2;
    private final int VP_INDEX = 3;
    private final int VI_INDEX = 4;
    private final int CP_INDEX = 5;
    private final int CI_INDEX = 6;
    private final int ECp_INDEX = 7;
    
    /**
     * Java runs field initialisers in textual order, so this array and scrollBars must stay below
     * the component fields they list, or they would hold nulls. Their order must match the *_INDEX
     * constants, which puts Vp before Vi here.
     */
    private JTextField[] textFields = {ppTextField, affTextField, vffTextField, vpTextField,
                                       viTextField, cpTextField, ciTextField, ECpTextField};     //array of text fields for parameters on this page

    private JScrollBar[] scrollBars = {ppScrollBar, affScrollBar, vffScrollBar, vpScrollBar,
                                       viScrollBar, cpScrollBar, ciScrollBar, ECpScrollBar};    //array of scrollbars for parameters on this page
    
    /**
     * A null entry means no value has been seen since the panel was last shown. Otherwise it holds
     * the last value read from the amplifier or accepted from the user, and edits and key steps
     * are measured against it.
     */
    private String[] gainsValues = new String[GAINS_PARAM_COUNT]; //array of values for parameters on this page

    //parameter IDs for parameters on this page
    private short[] paramIds = {48, 52, 51, 39,
                                40, 0, 1, 231};
    OScope scopeFrame = null;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    public OscopeGainsPanel(MainFrame mf, OScope scope) {
        super();
        try {
            mainFrame = mf;
            scopeFrame = scope;
            //timer for polling the amplifier for parameter values
            m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
            // Exceptions from jbInit are printed and swallowed, so a failure leaves the panel
            // partly built instead of failing construction.
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        ppLabel.setText("Pp:");
        this.setMaximumSize(new Dimension(402, 143));
        this.setMinimumSize(new Dimension(402, 143));
        this.setPreferredSize(new Dimension(402, 143));
        this.setLayout(gridBagLayout1);
        affLabel.setText("Aff:");
        vffLabel.setText("Vff:");
        viLabel.setText("Vi:");
        vpLabel.setText("Vp:");
        ciLabel.setText("Ci:");
        cpLabel.setText("Cp:");
        ppTextField.setMaximumSize(new Dimension(50, 25));
        ppTextField.setMinimumSize(new Dimension(50, 25));
        ppTextField.setPreferredSize(new Dimension(50, 25));
        ppTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        affTextField.setMaximumSize(new Dimension(50, 25));
        affTextField.setMinimumSize(new Dimension(50, 25));
        affTextField.setPreferredSize(new Dimension(50, 25));
        affTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        vffTextField.setMaximumSize(new Dimension(50, 25));
        vffTextField.setMinimumSize(new Dimension(50, 25));
        vffTextField.setPreferredSize(new Dimension(50, 25));
        vffTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        viTextField.setMaximumSize(new Dimension(50, 25));
        viTextField.setMinimumSize(new Dimension(50, 25));
        viTextField.setPreferredSize(new Dimension(50, 25));
        viTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        vpTextField.setMaximumSize(new Dimension(50, 25));
        vpTextField.setMinimumSize(new Dimension(50, 25));
        vpTextField.setPreferredSize(new Dimension(50, 25));
        vpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        ciTextField.setMaximumSize(new Dimension(50, 25));
        ciTextField.setMinimumSize(new Dimension(50, 25));
        ciTextField.setPreferredSize(new Dimension(50, 25));
        ciTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        cpTextField.setMaximumSize(new Dimension(50, 25));
        cpTextField.setMinimumSize(new Dimension(50, 25));
        cpTextField.setPreferredSize(new Dimension(50, 25));
        cpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        ECpTextField.setMaximumSize(new Dimension(50, 25));
        ECpTextField.setMinimumSize(new Dimension(50, 25));
        ECpTextField.setPreferredSize(new Dimension(50, 25));
        ECpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        ppScrollBar.setMaximumSize(new Dimension(28, 29));
        ppScrollBar.setMinimumSize(new Dimension(18, 29));
        ppScrollBar.setPreferredSize(new Dimension(18, 29));
        // Scroll bars never keep keyboard focus. On gaining it they pass it on, backwards when
        // m_isFocusBackwards is set, so Tab and Shift-Tab move from text field to text field.
        ppScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        ppScrollBar.transferFocusBackward();
                    }
                    else {
                        ppScrollBar.transferFocus();
                    }
                }
            });
        affScrollBar.setMinimumSize(new Dimension(18, 29));
        affScrollBar.setPreferredSize(new Dimension(18, 29));
        affScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        affScrollBar.transferFocusBackward();
                    }
                    else {
                        affScrollBar.transferFocus();
                    }
                }
            });
        vffScrollBar.setPreferredSize(new Dimension(18, 29));
        vffScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        vffScrollBar.transferFocusBackward();
                    }
                    else {
                        vffScrollBar.transferFocus();
                    }
                }
            });
        vffScrollBar.setMinimumSize(new Dimension(18, 29));
        viScrollBar.setPreferredSize(new Dimension(18, 29));
        viScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        viScrollBar.transferFocusBackward();
                    }
                    else {
                        viScrollBar.transferFocus();
                    }
                }
            });
        viScrollBar.setMinimumSize(new Dimension(18, 29));
        vpScrollBar.setPreferredSize(new Dimension(18, 29));
        vpScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        vpScrollBar.transferFocusBackward();
                    }
                    else {
                        vpScrollBar.transferFocus();
                    }
                }
            });
        vpScrollBar.setMinimumSize(new Dimension(18, 29));
        ciScrollBar.setPreferredSize(new Dimension(18, 29));
        ciScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        ciScrollBar.transferFocusBackward();
                    }
                    else {
                        ciScrollBar.transferFocus();
                    }
                }
            });
        ciScrollBar.setMinimumSize(new Dimension(18, 29));
        cpScrollBar.setMinimumSize(new Dimension(18, 29));
        cpScrollBar.setPreferredSize(new Dimension(18, 29));
        cpScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        cpScrollBar.transferFocusBackward();
                    }
                    else {
                        cpScrollBar.transferFocus();
                    }
                }
            });
        ECpScrollBar.setMinimumSize(new Dimension(18, 29));
        ECpScrollBar.setPreferredSize(new Dimension(18, 29));
        ECpScrollBar.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (m_isFocusBackwards) {
                        ECpScrollBar.transferFocusBackward();
                    }
                    else {
                        ECpScrollBar.transferFocus();
                    }
                }
            });

        //----------- Add Event Listener for Of All The TextFields ---------- 
        ppTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Enter commits the typed value. On success focus moves to the next gain; on
                    // rejection it stays here so the entry can be corrected.
                    if (changeGainValue(PP_INDEX)) {
                        //move to next gain field
                        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
                            textFields[AFF_INDEX].requestFocus();
                        }
                        //if this amp is a velocity only amp, position loop is disabled
                        //so move to velocity gains
                        else {
                            // setPositionGainsEnabled disables Aff and Vff when the amplifier is
                            // not trajectory capable, so focus skips them.
                            vpTextField.requestFocus();
                        }
                    }
                    else {
                        textFields[PP_INDEX].requestFocus();
                    }
                }
            });
        affTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (changeGainValue(AFF_INDEX)) {
                        //move to next gain field
                        textFields[VFF_INDEX].requestFocus();
                    }
                    else {
                        textFields[AFF_INDEX].requestFocus();
                    }
                }
            });
        vffTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (changeGainValue(VFF_INDEX)) {
                        //move to next gain field
                        textFields[VP_INDEX].requestFocus();
                    }
                    else {
                        textFields[VFF_INDEX].requestFocus();
                    }
                }
            });
        vpTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (changeGainValue(VP_INDEX)) {
                        //move to next gain field
                        textFields[VI_INDEX].requestFocus();
                    }
                    else {
                        textFields[VP_INDEX].requestFocus();
                    }
                }
            });
        viTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (changeGainValue(VI_INDEX)) {
                        //move to next gain field
                        textFields[CP_INDEX].requestFocus();
                    }
                    else {
                        textFields[VI_INDEX].requestFocus();
                    }
                }
            });
        cpTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (changeGainValue(CP_INDEX)) {
                        //move to next gain field
                        textFields[CI_INDEX].requestFocus();
                    }
                    else {
                        textFields[CP_INDEX].requestFocus();
                    }
                }
            });
        ciTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (changeGainValue(CI_INDEX)) {
                        // Falls back through the enabled fields in panel order so focus never
                        // lands on a disabled field. Cp is the last resort because the current
                        // gains are never disabled here.
                        if (textFields[ECp_INDEX].isEnabled()) {
                            //move to next gain field
                            textFields[ECp_INDEX].requestFocus();   
                        }
                        //next gain field is disabled or doesn't exist
                        //cycle back to first enabled gain
                        else if (textFields[PP_INDEX].isEnabled()) {
                            textFields[PP_INDEX].requestFocus();
                        }
                        //this amp is a velocity only amp, position loop is disabled
                        //so skip position gains
                        else if (textFields[VP_INDEX].isEnabled()){
                            textFields[VP_INDEX].requestFocus();
                        }
                        //this is a current only amp, velocity gains are disabled, this is the next enabled
                        else {
                            textFields[CP_INDEX].requestFocus();
                        }
                    }
                    else {
                        textFields[CI_INDEX].requestFocus();
                    }
                }
            });
        ECpTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // After ECp, focus returns to Cp, the first current-loop gain.
                    if (changeGainValue(ECp_INDEX)) {
                        //move to next gain field
                        textFields[CP_INDEX].requestFocus();
                    }
                    else {
                        textFields[ECp_INDEX].requestFocus();
                    }
                }
            });

        //-------------- Add Key Listener for Of All The TextFields ----------
        ppTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                // The index ties the key to this field's gain; every field shares the same pressed
                // and released handlers.
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, PP_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });
        affTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, AFF_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });
        vffTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, VFF_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });
        vpTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, VP_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });
        viTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, VI_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });
        cpTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, CP_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });
        ciTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, CI_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });
        ECpTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    keyPressedHandler(e, ECp_INDEX);
                }
                public void keyReleased(KeyEvent e) {
                    keyReleasedHandler(e);
                }
            });

        //------------ Add Focus Listener for Of All The TextFields ----------
        ppTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(PP_INDEX);
                }
            });
        affTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(AFF_INDEX);
                }
            });
        vffTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(VFF_INDEX);
                }
            });
        vpTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(VP_INDEX);
                }
                public void focusGained(FocusEvent e) {
                    //select text when text field gains focus
                    textFields[VP_INDEX].selectAll();
                }
            });
        viTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(VI_INDEX);
                }
            });
        cpTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(CP_INDEX);
                }
            });
        ciTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(CI_INDEX);
                }
            });
        ECpTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    focusLostHandler(ECp_INDEX);
                }
            });

        //---------------- Add Adjustment Listener for All The ScrollBars----
        ppScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // Set while the panel itself moves a bar, so only moves made by the user or by
                // keyPressedHandler reach the handler.
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(PP_INDEX);
            }
        });
        affScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(AFF_INDEX);
            }
        });
        vffScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(VFF_INDEX);
            }
        });
        vpScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(VP_INDEX);
            }
        });
        viScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(VI_INDEX);
            }
        });
        cpScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(CP_INDEX);
            }
        });
        ciScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(CI_INDEX);
            }
        });
        ECpScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }
                scrollBarAdjustmentHandler(ECp_INDEX);
            }
        });

        ECpLabel.setText("ECp:");
        // Three groups of label, field and bar: position gains in columns 0 to 2, velocity gains
        // and ECp in columns 3 to 5, current gains in columns 6 to 8.
        this.add(ppLabel,              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 13, 6, 0), 0, 0));
        this.add(ppTextField,              new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 7, 0, 0), 0, 0));
        this.add(ppScrollBar,              new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        this.add(affLabel,              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 13, 6, 0), 0, 0));
        this.add(affTextField,              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 0), 0, 0));
        this.add(affScrollBar,              new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        this.add(vffLabel,              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 13, 28, 0), 0, 0));
        this.add(vffTextField,              new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 22, 0), 0, 0));
        this.add(vffScrollBar,              new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 0, 22, 0), 0, 0));
        this.add(vpLabel,              new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 35, 6, 0), 0, 0));
        this.add(vpTextField,              new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 7, 0, 0), 0, 0));
        this.add(vpScrollBar,              new GridBagConstraints(5, 0, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        this.add(cpLabel,              new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 41, 6, 0), 0, 0));
        this.add(cpTextField,              new GridBagConstraints(7, 0, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        this.add(cpScrollBar,              new GridBagConstraints(8, 0, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 0, 26), 0, 0));
        this.add(ciTextField,              new GridBagConstraints(7, 1, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
        this.add(ciLabel,               new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 41, 6, 0), 0, 0));
        this.add(ciScrollBar,             new GridBagConstraints(8, 1, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 26), 0, 0));
        this.add(viTextField,            new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 0), 0, 0));
        this.add(viLabel,             new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 35, 6, 0), 0, 0));
        this.add(viScrollBar,                new GridBagConstraints(5, 1, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        this.add(ECpLabel,              new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 38, 28, 0), 0, 0));
        this.add(ECpTextField,              new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 22, 0), 0, 0));
        this.add(ECpScrollBar,              new GridBagConstraints(5, 2, 1, 1, 1.0, 1.0 //col, row, width, height, x wgt, y wgt
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 0, 22, 0), 0, 0));        
        
        //set initial state of each scroll bar
        m_inhibitGuiEvents = true;
        // setValues takes value, extent, min and max. With extent 0 the full 0..32767 range is
        // reachable, the same bounds checkScrollBarRange applies. These run with
        // m_inhibitGuiEvents set so the resulting adjustment events write nothing.
        ppScrollBar.setValues(0, 0, 0, 32767);
        affScrollBar.setValues(0, 0, 0, 32767);
        vffScrollBar.setValues(0, 0, 0, 32767);
        vpScrollBar.setValues(0, 0, 0, 32767);
        viScrollBar.setValues(0, 0, 0, 32767);
        cpScrollBar.setValues(0, 0, 0, 32767);
        ciScrollBar.setValues(0, 0, 0, 32767);
        ECpScrollBar.setValues(0, 0, 0, 32767);
        
        //Set keypad arrow & page up & down key actions
        ppScrollBar.setUnitIncrement(-1);
        ppScrollBar.setBlockIncrement(-10);
        affScrollBar.setUnitIncrement(-1);
        affScrollBar.setBlockIncrement(-10);
        vffScrollBar.setUnitIncrement(-1);
        vffScrollBar.setBlockIncrement(-10);
        vpScrollBar.setUnitIncrement(-1);
        vpScrollBar.setBlockIncrement(-10);
        viScrollBar.setUnitIncrement(-1);
        viScrollBar.setBlockIncrement(-10);
        cpScrollBar.setUnitIncrement(-1);
        cpScrollBar.setBlockIncrement(-10);
        ciScrollBar.setUnitIncrement(-1);
        ciScrollBar.setBlockIncrement(-10);
        ECpScrollBar.setUnitIncrement(-1);
        ECpScrollBar.setBlockIncrement(-10);
        
        // Runs while events are still inhibited, before the flag is cleared below.
        enableGuiComponents();
        
        m_inhibitGuiEvents = false;
    }

    public void setVisible(boolean visible) {
        if(visible) {
            //clear all previous parameter values
            for(int i=0; i<gainsValues.length; i++) {
                // Clearing forces the next updateGUI for every index to write, even if the
                // amplifier still holds the value shown before the panel was hidden.
                gainsValues[i]=null;
            }
            // These three observers are the ones removed when the panel is hidden. The panel
            // reacts to refreshes, command completions and comm errors only while shown.
            MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            // While the function generator runs, the enable state set through enableGainsForFgen
            // is not overwritten by the mode-based state.
            if (!scopeFrame.isFgenRunning()) {
                enableGuiComponents();
            }
            // Fields are loaded from local values before the panel becomes visible.
            readAllParameters();
            addKeyListeners(this.getComponents());
        }
        else {
            MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            removeKeyListeners(this.getComponents());
        }
        super.setVisible(visible);
    }

    public void startTimers() {
        // A timer that is already running is left as it is.
        if(m_paramMonitorTimer != null && !m_paramMonitorTimer.isRunning()) {
            m_paramMonitorTimer.start();
        }
    }

    public void stopTimers() {
        if(m_paramMonitorTimer != null) {
            m_paramMonitorTimer.stop();
        }
    }
    
    private void enableGuiComponents() {
        //get amplifier control mode
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        // Parameter 36's local value must parse as a short, or Short.parseShort throws
        // NumberFormatException. The setters repeat their own mode and stepper checks, so passing
        // true enables only the groups that the mode and stepper state allow.
        switch (opMode) {
        /* CURRENT MODES: Disable position & velocity gains */
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            {
                setPositionGainsEnabled(false);
                setVelocityGainsEnabled(false);
            }
            break;
        /* VELOCITY MODES: Enable velocity gains and disable position gains */
        case 11:
        case 12:
        case 13:
        case 14: 
        {
            setPositionGainsEnabled(false);
            setVelocityGainsEnabled(true);
        }
        break;
        /* POSITION MODES: Enable position & velocity gains */
        case 21:
        case 22:
        case 23:
        case 24:
        case 30:
        case 31:
        case 33:
        case 34:
        case 40:
        {
            setPositionGainsEnabled(true);
            setVelocityGainsEnabled(true);
        }
        break;
        /* For all other modes enable all gains */
        default :{
            setPositionGainsEnabled(true);
            setVelocityGainsEnabled(true);
        }
        break;
        }
    }
    
    /**
     * Mode 0 switches position and velocity gains together and mode 1 only position gains. Any
     * other mode changes nothing. Enabling still goes through the setters' mode checks.
     */
    public void enableGainsForFgen(boolean enabled, int fgenMode) {
        switch(fgenMode) {
        //function generator is using torque command
        case 0:
            setPositionGainsEnabled(enabled);
            setVelocityGainsEnabled(enabled);
            break;

        //function generator is using velocity profile command
        case 1:
            setPositionGainsEnabled(enabled);
            break;
        }
    }
    /**
     * These mode code lists must stay in step with each other and with the cases in
     * enableGuiComponents.
     */
    private boolean isPositionModeAmp() {
        //get amplifier control mode
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        switch (opMode) { 
        case 21:
        case 22:
        case 23:
        case 24:
        case 30:
        case 31:
        case 33:
        case 34:
        case 40:
            return true;
        default:
            return false;
        }
    }
    /** Returns true if this is velocity only or velocity loop controlling amplifier */
    private boolean isVelocityModeAmp() {
        //get amplifier control mode
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        switch (opMode) { 
        case 11:
        case 12:
        case 13:
        case 14:
            return true;
        default:
            return false;
        }
    }
    /** Returns true if this is current only or current loop controlling amplifier */
    private boolean isCurrentModeAmp() {
        //get amplifier control mode
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        switch (opMode) { 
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
     * Unlike the position and velocity setters, this applies the flag without checking mode or
     * stepper state.
     */
    public void setStepperEncoderCorrectionGainsEnabled(boolean enabled) {
        ECpLabel.setEnabled(enabled);
        ECpTextField.setEnabled(enabled);
        ECpScrollBar.setEnabled(enabled);      
    }
    
    public void setPositionGainsEnabled(boolean enabled) {
        //don't display position gains in velocity modes
        if (!isPositionModeAmp() || MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            enabled = false;
        }

        ppLabel.setEnabled(enabled);
        ppScrollBar.setEnabled(enabled);
        ppTextField.setEnabled(enabled);
        
        //trajectory gains not used with stepper control modes
        boolean enableTrajComponents;
        // Aff and Vff follow Pp only on trajectory capable, non-stepper amplifiers. Otherwise they
        // stay disabled even when Pp is enabled.
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() && !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            enableTrajComponents = enabled;
        }
        else {
            enableTrajComponents = false;
        }
        
        affLabel.setEnabled(enableTrajComponents);
        affScrollBar.setEnabled(enableTrajComponents);
        affTextField.setEnabled(enableTrajComponents);
        vffLabel.setEnabled(enableTrajComponents);
        vffScrollBar.setEnabled(enableTrajComponents);
        vffTextField.setEnabled(enableTrajComponents);
    }

    public void setVelocityGainsEnabled(boolean enabled) {
    	//don't display velocity gains in current only modes (and cascade velocity gains in position modes)
        if ((!isVelocityModeAmp() && !isPositionModeAmp()) || MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            enabled = false;
        }

        viLabel.setEnabled(enabled);
        viScrollBar.setEnabled(enabled);
        viTextField.setEnabled(enabled);
        vpLabel.setEnabled(enabled);
        vpScrollBar.setEnabled(enabled);
        vpTextField.setEnabled(enabled);
    }
    
    protected void updateGUI(short paramId, String newValue) {
        int index = getIndex(paramId);
        //ignore parameters not shown on this page
        if (paramIds[index] != paramId) {
            return;
        }
        updateGUI(index, newValue);
    }
    
    /**
     * Writes only when the value differs from the stored one, ignoring case, so polling an
     * unchanged parameter leaves the field and bar untouched. newValue must be non-null and parse
     * as an integer.
     */
    public void updateGUI(int index, String newValue) {
        //check if the new value for a gain is different from the poll value
        if(gainsValues[index] == null ||
           newValue.compareToIgnoreCase(gainsValues[index]) != 0) {
            
            //update new value for a gain
            gainsValues[index] = newValue;
            updateTextField(index, newValue);
            // The flag keeps the resulting adjustment event from writing the value just read back
            // to the amplifier.
            m_inhibitGuiEvents = true;
            // The bar's model clamps to 0..32767, so a value of 40000 shows as "40000" in the
            // field while the bar sits at 32767.
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
            m_inhibitGuiEvents = false;
        }
    }

    private void updateTextField(int index, String newValue) {
        //Why are we clearing the txt field before writing the new value?
        textFields[index].select(0, 0);
        textFields[index].setText("");
        textFields[index].setText(newValue);        
    }

    protected void refreshScreen() {
        //start the timers to look for any parameter changes
        startTimers();
        super.refreshScreen();
    }

    /**
     * Reads all the gain parameters shown on this page from the local parameter values
     */
    protected void readAllParameters() {
        // switch off the guievents
        m_inhibitGuiEvents = true;
        // ECp is shown only when the amplifier can use the encoder outer loop and parameter 238's
        // configuration has that loop enabled. This is recomputed on every read.
        boolean stepperGainsAvail = false;
        if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable()) {
            short stepperEncConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)238, (short)0));
            if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig)) {
                stepperGainsAvail = true;
            }
        }
        ECpLabel.setVisible(stepperGainsAvail);
        ECpTextField.setVisible(stepperGainsAvail);
        ECpScrollBar.setVisible(stepperGainsAvail);
        setStepperEncoderCorrectionGainsEnabled(stepperGainsAvail);
        // In stepper mode only the current gains are read, plus ECp when the amplifier is
        // correction capable. The other fields keep a null entry in gainsValues after setVisible.
        if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            updateGUI(CP_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CP_INDEX], (short)0));
            updateGUI(CI_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CI_INDEX], (short)0));
            if(MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable()) {
                updateGUI(ECp_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[ECp_INDEX], (short)0));
            }
        }
        else {
            // Gains the amplifier lacks are not read and stay null in gainsValues.
            if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
                updateGUI(AFF_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[AFF_INDEX], (short)0));
                updateGUI(VFF_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[VFF_INDEX], (short)0));
            }
            if (MainApplication.progMgr.ampInUse.features.isAmpPositionCapable()) {
                updateGUI(PP_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[PP_INDEX], (short)0));
            }

            updateGUI(VP_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[VP_INDEX], (short)0));
            updateGUI(VI_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[VI_INDEX], (short)0));

            updateGUI(CP_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CP_INDEX], (short)0));
            updateGUI(CI_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CI_INDEX], (short)0));
        }
        m_inhibitGuiEvents = false;
    }
    
    /**
     * This function gets called when user changes value in the text fields.
     */
    private boolean textField_valueChanged(int index) {
        m_inhibitGuiEvents = true;
        // Example: "12.5" or "abc" is refused here and the last stored value is restored. "-3"
        // passes this check, and the bar would then clamp at 0.
        try {
            //check if user has typed in an integer 
            Integer.parseInt(textFields[index].getText().toString());
            
        } catch(NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(scopeFrame, "Integer Values Only", 
                    "Parameter Input Error");
            //display old value of the gain, as user entered no-integer value is not supported
            textFields[index].setText(gainsValues[index]);
            m_inhibitGuiEvents = false;
            return false;
        }
        //update screen value, since new value is valid
        if(handleTextFieldChange(paramIds[index], textFields[index].getText(), gainsValues[index], (short)0, textFields[index])) {
            // Stored only once handleTextFieldChange accepts the text. On rejection gainsValues
            // keeps the previous value.
            gainsValues[index] = textFields[index].getText();
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        //ignore new value since new value is outside the valid range
        return false;
    }
    /** 
     * This function checks whether scrollbar value is within range
     * @param scrollBarValue The value to be set on the scroll bar.
     * @return The value limited to the scroll bar range.
     */
    private int checkScrollBarRange(int scrollBarValue) {
        // Same bounds the scroll bars were given in jbInit: 0 to 32767.
        if(scrollBarValue > 32767) {
            return 32767;
        } else if(scrollBarValue < 0) {
            return 0;
        } else {
            return scrollBarValue;
        }
    }
    
    /**
     * This function is called when a gain value changes through textfields
     * @param index array index of the gain
     */
    private boolean changeGainValue(int index) {
        if(textField_valueChanged(index)) {
            //set the scrollbar postion based on the new value of varaible
            gainsValues[index] = textFields[index].getText();
            
            m_inhibitGuiEvents = true;
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
            m_inhibitGuiEvents = false;

            // Other frames showing the same parameter get the accepted value so they agree with
            // this page.
            notifyOtherScreens(index);
            return true;
        }
        return false;
    }

    /**
     * This function is called when a key is pressed and held.
     */
    private void keyPressedHandler(KeyEvent e, int index) {
        switch(e.getKeyCode()) {
        case KeyEvent.VK_UP:
        case KeyEvent.VK_KP_UP:
            //if user presses UP_KEY increase scrollbar value
            m_paramMonitorTimer.stop();
            // Steps from the stored value, not the bar position. The resulting adjustment event
            // commits the new value through scrollBarAdjustmentHandler. At a range limit the bar
            // does not change, so no event fires and nothing is sent. Example: with Pp at 100,
            // Page Up moves the bar to 110 and "110" is committed.
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index])+1);
            break;

        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_KP_DOWN:
            //if user presses DOWN_KEY decrease scrollbar value
            m_paramMonitorTimer.stop();
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index])-1);
            break;

        case KeyEvent.VK_PAGE_UP:
            m_paramMonitorTimer.stop();
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index])+10);
            break;

        case KeyEvent.VK_PAGE_DOWN:
            m_paramMonitorTimer.stop();
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index])-10);
            break;
            default : // For all the other keys nothing is done.
                break;
        }
    }

    /**
     * This function is called when a key that was being held is released.
     */
    private void keyReleasedHandler(KeyEvent e) {
        switch(e.getKeyCode()) {
        case KeyEvent.VK_UP:
        case KeyEvent.VK_KP_UP:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_KP_DOWN:
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:
            //resume monitoring changes to variables
            m_paramMonitorTimer.start();
            break;
        default : // For all the other keys nothing is done.
            break;
        }
    }
    
    /**
     * This function is called when user moves the scrollbar.
     * @param index array index of the gain
     */
    private boolean scrollBarAdjustmentHandler(int index) {
        //ignore the event if gui update is inhibited
        if(m_inhibitGuiEvents)
            return false;

        //move focus to the text box when scrollbar moved.
        textFields[index].requestFocus();

        //check if scroll bar position is within range
        int scrollBarValue = checkScrollBarRange(scrollBars[index].getValue());

        // The bar value is written into the field first because changeGainValue reads the new
        // value from the text field, not from the bar.
        updateTextField(index, Integer.toString(scrollBarValue));
        
        //apply the new value, keep focus on the text field if it was rejected
        if (changeGainValue(index) == false) {
        	textFields[index].requestFocus();
        }
        return true;
    }
    
    /**
     * If the value in the text field has changed then call the function to action a change
     * @param index
     */
    private void focusLostHandler(int index) {
        // Only changed text is committed, so tabbing through untouched fields sends nothing.
        // Nothing is committed while the panel itself is writing fields. On rejection focus is
        // pulled back to this field.
        if (!m_inhibitGuiEvents && textFields[index].getText().compareTo(gainsValues[index]) != 0) {
            if (changeGainValue(index) == false) {
            	textFields[index].requestFocus();
            }
            return;
        }
    }

    /** sends notification that the value of this parameter has changed 
    */
    private void notifyOtherScreens(int index) {
        // Routes by parameter id to the frame that shows that gain. Ids not listed here are not
        // forwarded.
        switch(paramIds[index]) {
        //these parameters are being pushed upward from position loop to current loop frame
        case 0:
        case 1:
            mainFrame.iLoopScreen.updateGUI(paramIds[index], gainsValues[index]);
            break;
            //tell next Frame that data changed
        case 40:
        case 39:
            mainFrame.vLoopScreen.updateGUI(paramIds[index], gainsValues[index]);
            break;
        case 48:
        case 52:
        case 51:
            mainFrame.pLoopScreen.updateGUI(paramIds[index], gainsValues[index]);
            break;
        case 231:
            mainFrame.encoderCorrectionsScreen.updateGUI(paramIds[index], gainsValues[index]);
            break;
        }
    }

    /**
     * Maps a parameter id to its array index on this page; unknown ids map to 0.
     * @param paramId - the id of the parameter wanted
     */
    public int getIndex(short paramId) {
        // Each case must return the position of that id in paramIds, which holds
        // 48,52,51,39,40,0,1,231 at indexes 0 to 7. A change to the order there must be repeated
        // here.
        switch(paramId) {
        case 48:
            return 0;
        case 52:
            return 1;
        case 51:
            return 2;
        case 39:
            return 3;
        case 40:
            return 4;
        case 0:
            return 5;
        case 1:
            return 6;
        case 231:
            return 7;
        }
        return 0;
    }

    /**Timer to call the amplifier at regular interval */
    private class VarMonitorTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Requests every id in paramIds on each tick, whether or not its field is visible or
            // enabled.
            for(int i=0; i<paramIds.length; i++) {
                getParamFromAmp(paramIds[i], (short)0);
            }
        }
    }
    
    /**
     * @param cmd - this is the command that completed, we check to see if it was a
     *              parameter command.
     */
    protected void handleCommandComplete(CommCommand cmd) {
        // Only completed variable reads refresh the page from the local value. Set commands and
        // non-variable commands are ignored.
        if(!cmd.isVariableCommand()) {
            return;
        }
        
        if(cmd.isSetCommand() == false) {
            updateGUI(cmd.getParameterId(),
                       MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits()));
        }
    }
}
