/*
 * Shows and edits the resolution, units and loss-detection choice for a linear incremental
 * encoder, either the motor encoder or the load encoder depending on the constructor flag. The
 * widgets are built once in the constructor. Each time the panel is made visible, init reloads
 * values from the shared basicSetup object and the current amplifier's feature flags, rearranges
 * the units row and shows only the loss-detection choices the amplifier supports. User actions
 * then flow back: unit and resolution edits go to the inherited handleUnitsChange and
 * handleResolutionChange, while loss-detection choices rewrite bits 0 and 2 of the options word
 * and store it in basicSetup.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;

/**
 * Works on inherited state (motorEncoder, basicSetup, options, encUnits, encResolution,
 * m_inhibitGuiEvents), which init fills in again on every reveal.
 */
public class EncIncrementalLinearPanel extends BasicSetupEncResPanel
{
    /**
     * Read again in every init, so the feature checks in initOptions use whichever amplifier is in
     * use when the panel is shown.
     */
    private Amplifier       ampInUse;

    public EncIncrementalLinearPanel(BasicSetupWizard b, boolean motorEnc)
    {
        super(b,motorEnc);
        // Only the widgets are created here; their values come later from init, so nothing is
        // loaded until the panel is first shown.
        initComponents();
    }

    /**
     * Because it reloads on every reveal, values changed elsewhere in the wizard since the last
     * view appear here; hiding the panel does no reloading.
     */
    @Override
    public void setVisible(boolean b)
    {
        if (b) init(); // Initialize the selected options before we reveal the GUI
        super.setVisible(b); // show the GUI
    }

    private void init()
    {
        ampInUse = MainApplication.progMgr.ampInUse;

        // Set while widgets are filled in code, so the resolution field's Enter and focus-lost
        // handlers return early; it is cleared at the end. The radio handlers do not check it, but
        // setSelected fires no ActionEvent, so selecting buttons here does not reach
        // handleOptionsChange.
        m_inhibitGuiEvents = true;
        // This branch must run first: it sets encUnits, encResolution and options, which
        // initEncRes and initOptions then read.
        if ( motorEncoder==true )
            initMotorEnc();
        else
            initLoadEnc();
        initEncRes();
        initOptions();

        // Must follow initOptions, which decides these buttons' visibility; in the motor type 24
        // case both are hidden, so the warning is hidden too.
        if ( encLossRadioButton.isVisible() || encAndIndxLossRadioButton.isVisible() )
        {
            warningPane.setVisible(true);
            warningTextArea.setText("Selecting \"No Encoder Loss Detection\"\n" +
                                    "option may cause undesired behavior.");
        }
        else
        {
            warningPane.setVisible(false);
        }

        m_inhibitGuiEvents = false;
    }

    @Override
    public void setTitle( String t )
    {
        titleLabel.setText(t);
    }
    /**
     * The motorEncoder flag picks the primary or secondary capability flags. noLossDetect and
     * encAndIndxLoss follow the loss-detection flag, while encLoss follows the index-error-ignore
     * flag. The selected button then comes from bits 0 and 2 of options.
     */
    private void initOptions()
    {
        boolean b;

        b = motorEncoder ? ampInUse.features.isAmpEncoderLossDetectionCapable() :
                           ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable();
        noLossDetectRadioButton.setVisible( b );
        // Re-enabled on every call because the type 24 branch below disables it, and the panel can
        // be shown again after the encoder type has changed.
        noLossDetectRadioButton.setEnabled( true );
        // Checked only for the motor encoder. Here options is replaced outright rather than
        // masked, 5 when loss detection is supported and 1 otherwise, and stored at once, so any
        // other option bits are dropped. Both values mean no detection in the switch below: 5 & 5
        // = 5, and 1 & 5 = 1 falls to default.
        if ( motorEncoder && basicSetup.getMotorEncoder() == 24)
        {
            // this motor encoder type offers no loss detection choices
            if ( b )
            {
                noLossDetectRadioButton.setSelected(true);
                noLossDetectRadioButton.setEnabled(false);
                options = 5;
            }
            else
                options = 1;
            encLossRadioButton.setVisible( false );
            encAndIndxLossRadioButton.setVisible( false );
            basicSetup.setMotorEncoderOptions(options);
            // Returns before the switch, so options is not read back; when b is true the selection
            // was already made above.
            return;
        }

        encAndIndxLossRadioButton.setVisible( b );
        b = motorEncoder ? ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable() :
                           ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable();
        encLossRadioButton.setVisible( b );

        // bits 0 and 2 of the options hold the loss detection setting
        switch( (options & 5))
        {
            case 0:                         //"Enable Encoder and Index Loss Detection"
                encAndIndxLossRadioButton.setSelected(true);
                break;
            // Bit 1 plays no part in the choice: options 6 (binary 110) gives 6 & 5 = 4 and
            // selects encLoss.
            case 4:                         //"Enable Encoder Loss Detection (Ignore Index)"
                encLossRadioButton.setSelected(true);
                break;
            case 5:                         //"No Encoder Loss Detection"
            // Catches the masked value 1 (bit 0 set, bit 2 clear). For example, options 3 gives 3
            // & 5 = 1 and is shown the same as 5.
            default:
                noLossDetectRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * Adding a component that is already in the panel moves it rather than duplicating it, so
     * running this on every reveal keeps one copy of each button. These constraints have no
     * insets, unlike the ones set in initComponents.
     */
    private void initMotorEnc()
    {
        unitsPanel.remove(linearResUnitsLabel);
        unitsPanel.add(mmRadioButton,     new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        unitsPanel.add(umRadioButton,     new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        unitsPanel.add(nmRadioButton,     new GridBagConstraints(2,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        // encResolution is kept as text; the focus-lost handler compares the field's text with it
        // to detect an edit.
        encUnits            = basicSetup.getEncoderUnits();
        encResolution       = MyDouble.toString(basicSetup.getMotorEncResolution(),2);
        encResolutionUnits  = Unit.getEncResUnits(encUnits);
        resolutionParamId   = 99;
        options             = basicSetup.getMotorEncoderOptions();
    }

    /**
     * Load encoder units are fixed. The unit buttons are taken out of the row and the static um
     * label is shown in their place.
     */
    private void initLoadEnc()
    {
        unitsPanel.remove(mmRadioButton);
        unitsPanel.remove(umRadioButton);
        unitsPanel.remove(nmRadioButton);
        unitsPanel.add(linearResUnitsLabel,     new GridBagConstraints(0,0,1,1,1.0,1.0,
                                                                    GridBagConstraints.NORTHWEST,
                                                                    GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        // Code 0 is um in initEncRes and in the um handler, matching the label, so the hidden
        // button group also holds um.
        encUnits            = 0;
        encResolution       = basicSetup.getLoadEncResolutionLinear();
        encResolutionUnits  = 95;
        resolutionParamId   = 91;
        options             = basicSetup.getLoadEncoderOptions();
    }

    /**
     * Maps the units code to a button: 0 is um, 1 is nm and any other value is mm. These codes
     * must match the ones the radio handlers below pass to handleUnitsChange.
     */
    private void initEncRes()
    {
        resolutionTextField.setText(encResolution);

        switch (encUnits)
        {
            case 0:
                umRadioButton.setSelected(true);
                break;
            case 1:
                nmRadioButton.setSelected(true);
                break;
            default:
                mmRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * Replaces only bits 0 and 2 of options with s and keeps the other bits. Example: options 7
     * (binary 111) with s = 4 gives 7 & ~5 = 2, then 2 | 4 = 6. Any bit of s outside those two
     * would also be ORed in. The result is stored on the motor or load side of basicSetup,
     * according to motorEncoder.
     */
    private void handleOptionsChange( int s )
    {
        options  &= ~5;
        options  |= s;
        if (motorEncoder)
            basicSetup.setMotorEncoderOptions(options);
        else
            basicSetup.setLoadEncoderOptions(options);
    }

    /**
     * Builds each widget, wires every listener to its private handler and lays the panel out with
     * GroupLayout. The units row has its own GridBagLayout so that init can swap the unit buttons
     * and the label.
     */
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        lossDetectbuttonGroup = new ButtonGroup();
        resolutionLabel = new JLabel();
        resolutionTextField = new JTextField();
        unitsPanel = new JPanel();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        linearResUnitsLabel = new JLabel();
        titleLabel = new JLabel();
        noLossDetectRadioButton = new JRadioButton();
        encLossRadioButton = new JRadioButton();
        encAndIndxLossRadioButton = new JRadioButton();
        warningPane = new JScrollPane();
        warningTextArea = new JTextArea();

        resolutionLabel.setText("Resolution:");

        resolutionTextField.setHorizontalAlignment(JTextField.TRAILING);
        resolutionTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                resolutionTextFieldFocusLost(evt);
            }
        });
        resolutionTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                resolutionTextFieldActionPerformed(evt);
            }
        });

        unitsPanel.setLayout(new GridBagLayout());

        // buttonGroup1 holds the three unit buttons, so only one unit can be selected at a time.
        buttonGroup1.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt)
            {
                mmRadioButtonFocusGained(evt);
            }
        });
        mmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                mmRadioButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        unitsPanel.add(mmRadioButton, gridBagConstraints);

        buttonGroup1.add(umRadioButton);
        umRadioButton.setText("um");
        umRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt)
            {
                umRadioButtonFocusGained(evt);
            }
        });
        umRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                umRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        unitsPanel.add(umRadioButton, gridBagConstraints);

        buttonGroup1.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt)
            {
                nmRadioButtonFocusGained(evt);
            }
        });
        nmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                nmRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 9);
        unitsPanel.add(nmRadioButton, gridBagConstraints);

        linearResUnitsLabel.setText("um");
        // Added after the buttons with default constraints. Init removes either this label or the
        // buttons, so only one set stays in the row.
        unitsPanel.add(linearResUnitsLabel, new GridBagConstraints());

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        // Placeholder text; setTitle replaces it.
        titleLabel.setText("Motor Feedback");

        // All three loss-detection buttons share this group, so selecting one in initOptions
        // clears the others.
        lossDetectbuttonGroup.add(noLossDetectRadioButton);
        noLossDetectRadioButton.setText("No Encoder Loss Detection");
        noLossDetectRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt)
            {
                noLossDetectRadioButtonFocusGained(evt);
            }
        });
        noLossDetectRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                noLossDetectRadioButtonActionPerformed(evt);
            }
        });

        lossDetectbuttonGroup.add(encLossRadioButton);
        encLossRadioButton.setText("Enable Encoder Loss Detection (Ignore Index)");
        encLossRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt)
            {
                encLossRadioButtonFocusGained(evt);
            }
        });
        encLossRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                encLossRadioButtonActionPerformed(evt);
            }
        });

        lossDetectbuttonGroup.add(encAndIndxLossRadioButton);
        encAndIndxLossRadioButton.setText("Enable Encoder and Index Loss Detection");
        encAndIndxLossRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt)
            {
                encAndIndxLossRadioButtonFocusGained(evt);
            }
        });
        encAndIndxLossRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                encAndIndxLossRadioButtonActionPerformed(evt);
            }
        });

        warningPane.setBackground(new Color(204, 204, 204));
        warningPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        warningPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        warningPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        warningPane.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The pane and the text area are disabled and cannot take focus, so the warning can be
        // neither edited nor tabbed to.
        warningPane.setEnabled(false);
        warningPane.setFocusable(false);
        warningPane.setRequestFocusEnabled(false);

        warningTextArea.setBackground(new Color(204, 204, 204));
        warningTextArea.setColumns(20);
        warningTextArea.setRows(5);
        warningTextArea.setBorder(null);
        // Disabled text normally renders grey; black keeps the warning readable while
        // setEnabled(false) still blocks editing.
        warningTextArea.setDisabledTextColor(new Color(0, 0, 0));
        warningTextArea.setEnabled(false);
        warningTextArea.setRequestFocusEnabled(false);
        warningPane.setViewportView(warningTextArea);

        // Horizontally, the resolution row sits above a left-aligned column holding the title, the
        // loss buttons and a 320-wide warning pane. Vertically, the title comes first, then the
        // resolution row, the three loss buttons and the 54-high warning pane.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(resolutionLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(resolutionTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(unitsPanel, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(encAndIndxLossRadioButton)
                                                        .addComponent(encLossRadioButton)
                                                        .addComponent(noLossDetectRadioButton)
                                                        .addComponent(titleLabel)
                                                        .addComponent(warningPane, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(titleLabel)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(resolutionLabel)
                                        .addComponent(resolutionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitsPanel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(noLossDetectRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(encLossRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(encAndIndxLossRadioButton)
                                .addGap(29, 29, 29)
                                .addComponent(warningPane, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(42, Short.MAX_VALUE))
        );
    }

    private void nmRadioButtonActionPerformed(ActionEvent evt)
    {
        // Unit codes in these three handlers are 1 for nm, 0 for um and 2 for mm, the same mapping
        // initEncRes uses.
        handleUnitsChange( resolutionTextField, (short) 1 );
    }

    private void umRadioButtonActionPerformed(ActionEvent evt)
    {
        handleUnitsChange( resolutionTextField, (short) 0 );
    }

    private void mmRadioButtonActionPerformed(ActionEvent evt)
    {
        handleUnitsChange( resolutionTextField, (short) 2 );
    }

    /**
     * Enter in the field: focus moves on only when handleResolutionChange returns true; otherwise
     * the cursor stays in the field.
     */
    private void resolutionTextFieldActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents==true) return;
        if( handleResolutionChange(resolutionTextField) ) resolutionTextField.transferFocus();
    }

    private void resolutionTextFieldFocusLost(FocusEvent evt)
    {
        if (m_inhibitGuiEvents==true) return;
        // An unchanged field does not reach the handler when tabbed through; a false return pulls
        // focus back to the field.
        if( resolutionTextField.getText().compareTo(encResolution)!=0 ) // Look for change before handling
        {
            if( !handleResolutionChange(resolutionTextField) ) resolutionTextField.requestFocus();
        }
    }

    private void noLossDetectRadioButtonActionPerformed(ActionEvent evt)
    {
        // 5 sets bits 0 and 2, which initOptions reads back as no detection.
        handleOptionsChange(5);
    }

    private void encLossRadioButtonActionPerformed(ActionEvent evt)
    {
        // 4 sets bit 2 only, which initOptions reads back as encoder loss detection with the index
        // ignored.
        handleOptionsChange(4);
    }

    /**
     * 0 clears both bits, which initOptions reads back as encoder and index loss detection.
     */
    private void encAndIndxLossRadioButtonActionPerformed(ActionEvent evt)
    {
        handleOptionsChange(0); // ok to enable encoder loss detection
    }

    /**
     * Focus on the selected button and click both apply the same units code, 2 for mm.
     */
    private void mmRadioButtonFocusGained(FocusEvent evt)
    {
        // Only the selected button acts, so tabbing across an unselected unit button changes
        // nothing.
        if ( mmRadioButton.isSelected() )
            handleUnitsChange( resolutionTextField, (short) 2 );
    }

    private void umRadioButtonFocusGained(FocusEvent evt)
    {
        if ( umRadioButton.isSelected() )
            handleUnitsChange( resolutionTextField, (short) 0 );
    }

    private void nmRadioButtonFocusGained(FocusEvent evt)
    {
        if ( nmRadioButton.isSelected() )
            handleUnitsChange( resolutionTextField, (short) 1 );
    }

    /**
     * Gaining focus applies this button's choice, when it is selected, just as clicking it does.
     * Both paths must use the same bit pattern.
     */
    private void noLossDetectRadioButtonFocusGained(FocusEvent evt)
    {
        // handleOptionsChange also writes to basicSetup, so reaching the selected button by focus
        // alone stores its choice even without a click.
        if ( noLossDetectRadioButton.isSelected() )
            handleOptionsChange(5);
    }

    private void encLossRadioButtonFocusGained(FocusEvent evt)
    {
        if ( encLossRadioButton.isSelected() )
            handleOptionsChange(4);
    }

    private void encAndIndxLossRadioButtonFocusGained(FocusEvent evt)
    {
        if ( encAndIndxLossRadioButton.isSelected() )
            handleOptionsChange(0); // ok to enable encoder loss detection
    }

    private ButtonGroup     buttonGroup1;
    private JLabel          linearResUnitsLabel;
    private JRadioButton    mmRadioButton;
    private JRadioButton    nmRadioButton;
    private JRadioButton    noLossDetectRadioButton;
    private JLabel          resolutionLabel;
    private JTextField      resolutionTextField;
    private JRadioButton    umRadioButton;
    private JPanel          unitsPanel;
    private JLabel          titleLabel;
    private JRadioButton    encLossRadioButton;
    private JRadioButton    encAndIndxLossRadioButton;
    private ButtonGroup     lossDetectbuttonGroup;
    /**
     * Its visibility is set in init from whether either loss-detection button is visible.
     */
    private JScrollPane     warningPane;
    private JTextArea       warningTextArea;
}
