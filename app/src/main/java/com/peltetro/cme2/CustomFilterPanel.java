/*
 * Edits five bi-quad filter coefficients (a1, a2, b0, b1, b2) in text fields and writes them to
 * the amplifier through the config screen's filter wrapper. Each field has a matching double that
 * is stored only after focus loss or Enter checks the text with textFieldChanged; Enter also moves
 * focus along a1, a2, b0, b1, b2 and then the Apply button. setVisible must run when the panel is
 * shown, since it reads whether the amplifier takes floating-point filters and then loads the
 * fields from the wrapper. Apply either packs the values as float bits or scales them to
 * fixed-point shorts plus a scale, then asks the screen to send them.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.util.FilterUtilities;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel for entering bi-quad coefficients directly; it fills in the base panel's name, help text
 * and picture, and uses the inherited filterConfigFrame to reach the filter wrapper and to send
 * data.
 */
public class CustomFilterPanel extends FilterDesignerPanel
{
    private Border etchedBorder;
    private TitledBorder titledBorder;

    private JLabel a2Label = new JLabel();
    private JLabel b0Label = new JLabel();
    private JLabel b1Label = new JLabel();
    private JLabel b2Label = new JLabel();
    private JTextField a1TextField = new JTextField();
    private JTextField b1TextField = new JTextField();
    private JTextField b2TextField = new JTextField();
    private JTextField a2TextField = new JTextField();
    private JTextField b0TextField = new JTextField();
    private JButton applyButton = new JButton();
    private JLabel a1Label = new JLabel();
    private JLabel sampleRateLabel = new JLabel();
    private JLabel sampleRateValue = new JLabel();
    private JLabel sampleRateUnits = new JLabel();
    private GridBagLayout gridBagLayout = new GridBagLayout();
    /**
     * Last accepted coefficient values; Apply reads these rather than the text fields, so typed
     * text only counts once it has passed validation.
     */
    private double a0,a1,a2,b0,b1,b2;
    private String m_sampleFreqString;
    /**
     * True when the amplifier in use can take floating-point filter coefficients; set on each show
     * in setVisible, and read by readAllParameters and Apply to choose between float bits and
     * scaled fixed-point values.
     */
    private boolean m_floatingPt;

    public CustomFilterPanel(FilterConfigScreen cf, double sampleFreq)
    {
        filterConfigFrame = cf;
        m_sampleFrequency = sampleFreq;
        // The rate is shown as a whole number: Math.round followed by the int cast turns 2999.6
        // into 3000.
        m_sampleFreqString = Integer.toString((int) Math.round(m_sampleFrequency));
        sampleRateValue.setText(m_sampleFreqString);
        pictureLabel.setIcon(MainApplication.mainFrame.LoadImage("Bi-Quad.gif"));
        m_name = "Custom Bi-Quad";
        m_helpText =    "The Bi-Quadratic filter has two quadratic terms, one in the numerator and one in\n" +
                        "the denominator. The numerator affects the filter's two zeros and the denominator\n" +
                        "effects the filter's two poles. Many other filter classes and types can be expressed\n" +
                        "in the Bi-Quad form by entering the coefficients. The coefficients can be calculated\n" +
                        "on math software and entered as floating point numbers, however due to the\n" +
                        "fixed-point representation, the numbers may be rounded.";
        // jbInit runs after m_name is set because it uses the name as the border title; a failure
        // there is only printed, so the panel may be left partly built.
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void jbInit() throws Exception {
        // The base-class setup runs before this panel's own layout is built on top of it.
        super.jbInit();
        etchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),m_name);
        this.setLayout(gridBagLayout);
        this.setBorder(titledBorder);
        // All three size hints are set to 395 by 194, so the layout manager gets the same size
        // whichever hint it asks for.
        this.setMaximumSize(new Dimension(395, 194));
        this.setMinimumSize(new Dimension(395, 194));
        this.setPreferredSize(new Dimension(395, 194));
        a2Label.setText("a2:"); b0Label.setText("b0:");
        b1Label.setText("b1:"); b2Label.setText("b2:");
        applyButton.setMnemonic('A');
        applyButton.setText("Apply");
        applyButton.setToolTipText("Send the filter settings to the amplifier.");
        // Apply reads the stored doubles, so a field's new value is only sent once focus loss or
        // Enter has accepted it.
        applyButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    applyButton_actionPerformed();
                }
            });
        // Focus loss checks the field only when its text differs from the stored value formatted
        // the way readAllParameters writes it, so tabbing through unchanged fields parses nothing.
        // On bad input, textFieldChanged restores the old text and focus is pulled back to this
        // field.
        a1TextField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    // m_inhibitGuiEvents is true while textFieldChanged runs, so a focus change
                    // during that check, such as one from the warning dialog, does not start a
                    // second check.
                    if (m_inhibitGuiEvents)
                        return;
                    //If the value has changed, then error check and store it
                    if ( a1TextField.getText().compareTo(MyDouble.toString(a1,9))!=0 ) {
                        if( !textFieldChanged(a1, a1TextField) )
                            a1TextField.requestFocus();
                        else
                            a1 = MyDouble.parseDouble(a1TextField.getText());
                    }
                }
            });
        // Enter always validates, even when the text is unchanged; on success the value is stored
        // and focus moves to the next coefficient in the order a1, a2, b0, b1, b2, then Apply.
        a1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if ( textFieldChanged(a1, a1TextField) )
                {
                    a1 = MyDouble.parseDouble(a1TextField.getText());
                    a2TextField.requestFocus();
                }
                else
                    a1TextField.requestFocus();
            }
        });
        a2TextField.setMaximumSize(new Dimension(106, 21));
        a2TextField.setMinimumSize(new Dimension(106, 21));
        a2TextField.setPreferredSize(new Dimension(106, 21));
        a2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        a2TextField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    if (m_inhibitGuiEvents)
                        return;
                    //If the value has changed, then error check and store it
                    if ( a2TextField.getText().compareTo(MyDouble.toString(a2, 9))!=0 ) {
                        if( !textFieldChanged(a2, a2TextField) )
                            a2TextField.requestFocus();
                        else
                            a2 = MyDouble.parseDouble(a2TextField.getText());
                    }
                }
            });
        a2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if ( textFieldChanged(a2,a2TextField ) )
                {
                    a2 = MyDouble.parseDouble(a2TextField.getText());
                    b0TextField.requestFocus();
                }
                else
                   a2TextField.requestFocus();
            }
        });
        b0TextField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    if (m_inhibitGuiEvents)
                        return;
                    //If the value has changed, then error check and store it
                    if ( b0TextField.getText().compareTo(MyDouble.toString(b0, 9))!=0 ) {
                        if( !textFieldChanged(b0,b0TextField) )
                            b0TextField.requestFocus();
                        else
                            b0 = MyDouble.parseDouble(b0TextField.getText());
                    }
                }
            });
        b0TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (textFieldChanged(b0,b0TextField))
                {
                    b0 = MyDouble.parseDouble(b0TextField.getText());
                    b1TextField.requestFocus();
                }
                else
                    b0TextField.requestFocus();
            }
        });
        b1TextField.setMaximumSize(new Dimension(106, 21));
        b1TextField.setMinimumSize(new Dimension(106, 21));
        b1TextField.setPreferredSize(new Dimension(106, 21));
        b1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        b1TextField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    if (m_inhibitGuiEvents)
                        return;
                    //If the value has changed, then error check and store it
                    if ( b1TextField.getText().compareTo(MyDouble.toString(b1 ,9)) !=0 )
                    {
                        if( !textFieldChanged(b1, b1TextField) )
                            b1TextField.requestFocus();
                        else
                            b1 = MyDouble.parseDouble(b1TextField.getText());
                    }
                }
            });
        b1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if ( textFieldChanged(b1,b1TextField) )
                {
                    b1 = MyDouble.parseDouble(b1TextField.getText());
                    b2TextField.requestFocus();
                }
                else
                    b1TextField.requestFocus();
            }
        });
        b2TextField.setMaximumSize(new Dimension(106, 21));
        b2TextField.setMinimumSize(new Dimension(106, 21));
        b2TextField.setPreferredSize(new Dimension(106, 21));
        b2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        b2TextField.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    if (m_inhibitGuiEvents)
                        return;
                    //If the value has changed, then error check and store it
                    if ( b2TextField.getText().compareTo(MyDouble.toString(b2, 9))!=0 )
                    {
                        if( !textFieldChanged(b2,b2TextField) )
                            b2TextField.requestFocus();
                        else
                            b2 = MyDouble.parseDouble(b2TextField.getText());
                    }
                }
            });
        b2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if ( textFieldChanged(b2,b2TextField ))
                {
                    b2 = MyDouble.parseDouble(b2TextField.getText());
                    // b2 is the last coefficient, so a valid Enter here moves focus to Apply
                    // instead of another field.
                    applyButton.requestFocus();
                }
                else
                    b2TextField.requestFocus();
            }
        });
        a1Label.setText("a1:");
        a1TextField.setMaximumSize(new Dimension(106, 21));
        a1TextField.setMinimumSize(new Dimension(106, 21));
        a1TextField.setPreferredSize(new Dimension(106, 21));
        a1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        b0TextField.setMaximumSize(new Dimension(106, 21));
        b0TextField.setMinimumSize(new Dimension(106, 21));
        b0TextField.setPreferredSize(new Dimension(106, 21));
        b0TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        sampleRateLabel.setText("Sample frequency:");
        sampleRateUnits.setText("Hz");
        sampleRateValue.setMaximumSize(new Dimension(45, 18));
        sampleRateValue.setMinimumSize(new Dimension(45, 18));
        sampleRateValue.setPreferredSize(new Dimension(45, 18));
        sampleRateValue.setHorizontalAlignment(SwingConstants.TRAILING);
        // Grid: labels sit in column 0 and fields span columns 1 to 3 for rows 0 to 4 (a1, a2, b0,
        // b1, b2); the picture starts at column 3 and spans two columns and four rows; Apply sits
        // at column 4 row 4; the sample-rate line fills row 5.
        this.add(pictureLabel, new GridBagConstraints(3, 0, 2, 4, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 0, 20), 0, 0));
        this.add(b0TextField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 15), 2, 0));
        this.add(b1Label, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 11, 0), 0, 0));
        this.add(a1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 7, 0, 0), 0, 0));
        this.add(a2TextField, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 15), 2, 0));
        this.add(b0Label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 0), 0, 0));
        this.add(a1TextField, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 15), 2, 0));
        this.add(b1TextField, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 9, 15), 2, 0));
        this.add(b2Label, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.add(b2TextField, new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 2, 0));
        this.add(a2Label, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 0), 0, 0));
        this.add(applyButton, new GridBagConstraints(4, 4, 1, 2, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 19, 14, 20), 0, 0));
        this.add(sampleRateLabel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 7, 14, 0), 0, 0));
        this.add(sampleRateValue, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 14, 0), 0, 0));
        this.add(sampleRateUnits, new GridBagConstraints(3, 5, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 14, 0), 0, 0));
    }


    /**
     * Returns true when the text parses as user input. Otherwise it warns the user, puts back
     * originalValue's formatted text and returns false. Callers store the value themselves by
     * parsing the text again with MyDouble.parseDouble. The inhibit flag is cleared on both return
     * paths.
     */
    private boolean textFieldChanged(double originalValue,JTextField textfield)
    {
        double temp;

        // Set before parsing so the focusLost handlers ignore focus changes until this check ends.
        m_inhibitGuiEvents = true ;
        try {
            temp = MyDouble.parseUserInputDouble(textfield.getText());
        }
        catch (ParseException pe) {
            CmeMsgBox.displayWarningDialog(this.filterConfigFrame,
                                          "Invalid characters." ,"Parameter Input Error");
            // Restoring the text in the stored value's format also makes the next focusLost
            // comparison see no change.
            textfield.setText(MyDouble.toString(originalValue,9));
            m_inhibitGuiEvents = false ;
            return false;
        }

        originalValue = temp;
        m_inhibitGuiEvents = false ;
        return true;
    }

    @Override
    protected void readAllParameters()
    {
        // get parameters from Filter Wrapper
        double[] aCoeff = this.filterConfigFrame.filterWrapper.getAcoeff();
        double[] bCoeff = this.filterConfigFrame.filterWrapper.getBcoeff();

       // if fixed point
       if( !m_floatingPt )
       {     // get & remove scaling
             FilterUtilities.UnscaleCoef( aCoeff, bCoeff,
                                          this.filterConfigFrame.filterWrapper.getScale());
       }

       // Each stored value is set together with its text, formatted the same way the focusLost
       // handlers compare it, so a freshly loaded field counts as unchanged. aCoeff[0] is neither
       // shown nor edited.
       a1 = aCoeff [1];
       a1TextField.setText(MyDouble.toString(a1,9));
       a2 = aCoeff [2];
       a2TextField.setText(MyDouble.toString(a2,9));
       b0 = bCoeff [0];
       b0TextField.setText(MyDouble.toString(b0,9));
       b1 = bCoeff [1];
       b1TextField.setText(MyDouble.toString(b1,9));
       b2 = bCoeff [2];
       b2TextField.setText(MyDouble.toString(b2,9));
    }

    void applyButton_actionPerformed() 
    {
        double scale;
        double[] aCoeff = {a0,a1,a2};
        double[] bCoeff = {b0,b1,b2};

        // Floating-point amplifiers get the raw values packed as float bits with no scale; the
        // scaling below applies only to fixed-point ones.
        if( m_floatingPt )
        {
            setFloatingPtData();
            return;
        }

        // scale coefficients to fixed point
        scale = FilterUtilities.ScaleCoef( aCoeff, bCoeff );

        // ScaleCoef is given the arrays and returns the scale. Each entry is then cast to int,
        // which drops the fraction toward zero (1234.7 becomes 1234, -0.9 becomes 0), and then to
        // short, which keeps the low 16 bits (40000 would become -25536).
        this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.a1,(short)(int)aCoeff[1]);
        this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.a2,(short)(int)aCoeff[2]);
        this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.b0,(short)(int)bCoeff[0]);
        this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.b1,(short)(int)bCoeff[1]);
        this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.b2,(short)(int)bCoeff[2]);
        this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.Scale,(short)(int)scale);
        // All six parameters, the scale included, are set on the wrapper first and then sent to
        // the amplifier with this one call.
        this.filterConfigFrame.sendFilterDataToAmp();
    }

    private void setFloatingPtData()
    {
       // Each double is narrowed to the nearest float and its IEEE 754 bits are passed as an int;
       // for example, 1.0 becomes 0x3F800000 and -0.5 becomes 0xBF000000. Only the five
       // coefficients are written on this path, with no Scale parameter.
       int coef;

       // pack coeffs in float format
       coef = Float.floatToIntBits((float)a1);
       this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.a1, coef);
       coef = Float.floatToIntBits((float)a2);
       this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.a2, coef);
       coef = Float.floatToIntBits((float)b0);
       this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.b0, coef);
       coef = Float.floatToIntBits((float)b1);
       this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.b1, coef);
       coef = Float.floatToIntBits((float)b2);
       this.filterConfigFrame.filterWrapper.setFilterParameter(FilterWrapper.ID.b2, coef);

       // send filter to amp
       this.filterConfigFrame.sendFilterDataToAmp();
    }
    @Override
    public void setVisible(boolean visible) {
        if (visible)
        {
            // customFilter and m_floatingPt are set before readAllParameters, because it branches
            // on m_floatingPt; Apply later relies on the same flag.
            customFilter = true;
            m_floatingPt = MainApplication.progMgr.ampInUse.features.isAmpFloatingPtFilterCapable();
            // add observer of "Command Complete"
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            // The parameter id is copied from the config screen on every show, before the fields
            // are loaded.
            m_filterParamId = this.filterConfigFrame.getFilterParamId();
            readAllParameters(); // get filter parameters from Filter Wrapper
        }
        else
        {
            // remove observer of "Command Complete"
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            // Hiding also empties the inherited sendList, so nothing queued there carries over to
            // the next show.
            sendList.clear();
        }

        // The base panel's setVisible runs last, after the flags, observer and fields have been
        // updated.
        super.setVisible(visible);
    }
}
