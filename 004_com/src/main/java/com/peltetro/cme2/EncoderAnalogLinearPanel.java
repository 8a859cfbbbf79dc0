/*
 * Lets the user view and edit an analog linear encoder's fundamental pitch, the resolution derived
 * from it and an interpolation setting, for either the motor encoder or the load encoder. Each
 * time the panel is shown, init reads the stored resolution from basicSetup, sets the pitch to
 * four times that value, selects a unit button and fills the widgets. It does this with
 * m_inhibitGuiEvents set, so the listeners ignore those programmatic changes. User edits go from
 * the Swing listeners to handlePitchChange, handleUnitsChange or handleInterpolationChange. These
 * update the fields, write back to basicSetup and call the amplifier's SetNewUnits. Only the motor
 * encoder shows unit buttons; the load encoder keeps fixed units.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * User interface for selecting an analog linear encoder resolution.
 *
 */
public class EncoderAnalogLinearPanel extends BasicSetupEncResPanel
{

    /**
     * Encoder unit code: initEncRes maps 0 to the um button, 1 to nm and any other value to mm.
     * The motor path reads it from basicSetup, the load path fixes it at 0, and the radio handlers
     * set 2, 0 or 1.
     */
    private short encUnits;
    /**
     * Unit code that handleUnitsChange writes back. Only the radio handlers set it, so until a
     * unit button is clicked it keeps the default 0.
     */
    private short elecDistUnits;
    /**
     * Unit code passed to isValid when a typed pitch is checked. It comes from Unit.getEncResUnits
     * for the motor encoder, is fixed for the load encoder and is reset by each radio handler.
     */
    private short encResolutionUnits;
    /**
     * Parameter id passed to isValid along with the pitch text: 99 for the motor encoder, 91 for
     * the load encoder.
     */
    private short resolutionParamId;
    /**
     * Last accepted pitch, kept at four times encResolution. It is written back into the text
     * field whenever new input is rejected.
     */
    private double pitch;
    /**
     * Fundamental resolution, equal to pitch divided by four. updateInterpolatedCounts divides it
     * again by the selected interpolation factor.
     */
    private double encResolution;


    /**
     * Creates new form EncoderAnalogLinearPanel
     */
    public EncoderAnalogLinearPanel(BasicSetupWizard wizard, boolean motorEnc)
    {
        super(wizard, motorEnc);
        // The widgets are built once here; init fills their contents again on each show.
        initComponents();
    }

    @Override
    public void setVisible(boolean visible)
    {
        // init runs before the superclass makes the panel visible, so values are reloaded from
        // basicSetup on every show. Hiding the panel triggers no reload.
        if (visible)
        {
            init();
        }

        super.setVisible(visible);
    }

    @Override
    public void setTitle(String title)
    {
        // Set label title.
        titleLabel.setText(title);
    }

    private void init()
    {
        // This flag makes the combo box's action event, which setSelectedIndex fires in initGui,
        // return early, so nothing is written back while the panel loads.
        m_inhibitGuiEvents = true;

        // Adjust visibility.
        umRadioButton.setVisible(motorEncoder);
        // Units can be chosen only for the motor encoder; the load encoder shows a fixed units
        // label instead.
        mmRadioButton.setVisible(motorEncoder);
        nmRadioButton.setVisible(motorEncoder);
        pitchUnitsLabel.setVisible(!motorEncoder);

        if (motorEncoder)
        {
            resolutionParamId = 99;
            encResolution = basicSetup.getMotorEncResolution();
        } else
        {
            resolutionParamId = 91;
            // The load resolution is stored as text. Double.parseDouble throws
            // NumberFormatException if that text is not a number, and the exception leaves init
            // early.
            encResolution = Double.parseDouble(basicSetup.getLoadEncResolutionLinear());
        }

        // Setup the encoder parameters.
        if (motorEncoder)
        {
            initMotorEnc();
        } else
        {
            initLoadEnc();
        }

        // Initalize other labels.
        initEncRes();
        // initGui runs while events are still inhibited, so selecting the stored interpolation
        // index does not call handleInterpolationChange.
        initGui();

        // The flag is cleared only after every setup step has finished.
        m_inhibitGuiEvents = false;
    }

    private void initMotorEnc()
    {
        encUnits = basicSetup.getEncoderUnits();
        // The pitch is four times the resolution; for example, a stored resolution of 0.5 gives a
        // pitch of 2.0. handlePitchChange applies the inverse.
        pitch = encResolution * 4.0;

        // Label only.
        encResolutionUnits = Unit.getEncResUnits(encUnits);
        // handlePitchChange uses this id when it validates typed input for the motor encoder.
        resolutionParamId = 99;
    }

    private void initLoadEnc()
    {
        // Encoder units for load buttons don't change.
        encUnits = 0;
        encResolution = Double.parseDouble(basicSetup.getLoadEncResolutionLinear());
        pitch = encResolution * 4.0;

        // Label only.
        encResolutionUnits = 95;
        // handlePitchChange uses this id when it validates typed input for the load encoder.
        resolutionParamId = 91;
    }

    private void initEncRes()
    {
        // The codes here match those the button handlers set (um 0, nm 1, mm 2), and any other
        // code falls back to mm. The buttons share one ButtonGroup, so selecting one deselects the
        // others.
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

    private void initGui()
    {
        // Both values are shown in the plain Double.toString form; only handlePitchChange formats
        // the resolution to a chosen number of decimal places.
        pitchTextField.setText(Double.toString(pitch));
        resolutionValueLabel.setText(Double.toString(encResolution));

        // The interpolation choices are reloaded from the amplifier on every show.
        // updateInterpolatedCounts later parses the selected item as an integer, so each entry
        // needs to be an integer string.
        Utility.setupComboBox(interpolationComboBox,
                MainApplication.progMgr.ampInUse.features.
                getAnalogEncoderInterpolationValues());
        // The stored shift is a combo-box index, not the interpolation value; for example, a
        // stored "2" selects the third entry. A non-integer string or an index past the end of the
        // list throws.
        interpolationComboBox.setSelectedIndex(Integer.parseInt(basicSetup.getAnalogEncShift()));

        // Fills in the interpolated figure from the resolution and the selection just made.
        updateInterpolatedCounts();
    }

    /**
     * Store the selected interpolation and update the interpolated resolution.
     */
    protected void handleInterpolationChange()
    {
        // The index is saved rather than the displayed value, which matches how initGui restores
        // it.
        basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
        updateInterpolatedCounts();
        // Runs after the new shift is stored, so the amplifier's unit conversion is redone with
        // it.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    protected void updateInterpolatedCounts()
    {
        // The selected text is parsed, so a non-numeric entry throws NumberFormatException.
        // Example: a resolution of 20.0 with "4" selected gives 5.0.
        int interpolation = Integer.parseInt((String) interpolationComboBox.getSelectedItem());
        double interpolatedCounts = encResolution / interpolation;
        interpolatedCountsValueLabel.setText(Double.toString(interpolatedCounts));
    }

    /**
     * Update global data base on selected encoder units.
     */
    private void handleUnitsChange(String newUnits)
    {
        // Update displayed and shadow data.
        basicSetup.setEncoderUnits(encUnits);  // Units change.
        // Only the unit buttons lead here, and they are visible only for the motor encoder, so the
        // motor resolution is the one written. The resolution number is not rescaled; only the
        // unit codes and labels change.
        basicSetup.setMotorEncResolution(encResolution);
        basicSetup.setElecDistUnits(elecDistUnits);

        // Update amp setup based on changed units.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

        // Set the resolution units labels.
        resolutionUnitsLabel.setText(newUnits);
        // Both labels take the chosen unit, since the interpolated figure is in the same unit as
        // the resolution.
        interpolatedUnitsLabel.setText(newUnits);
    }

    private boolean handlePitchChange()
    {
        // Every exit path below clears this flag again, including the flag the Enter handler set
        // before calling this method.
        m_inhibitGuiEvents = true;

        try
        {
            // Parsing happens first, so malformed input goes straight to the catch block. isValid
            // then checks the raw text for parameter resolutionParamId in encResolutionUnits.
            double temp = MyDouble.parseUserInputDouble(pitchTextField.getText());

            if (!MainApplication.progMgr.ampInUse.isValid(resolutionParamId,
                    pitchTextField.getText(), encResolutionUnits, true, true))
            {

                // Invalid value; restore the previous pitch.
                pitchTextField.setText(Double.toString(pitch));
                // The flag is cleared before the early return so later events are not blocked.
                m_inhibitGuiEvents = false;
                return false;
            }

            // Save result.
            pitch = temp;
        } catch (ParseException ex)
        {
            // Set back to original values.
            pitchTextField.setText(Double.toString(pitch));
            // The rejected text has been replaced by the last accepted pitch, so the field and the
            // pitch field agree again.
            m_inhibitGuiEvents = false;
            return false;
        }

        // Calculate resolution and update text field.
        encResolution = pitch / 4.0;
        // Example: a pitch of 2.0 gives a resolution of 0.5. For the motor encoder the decimal
        // places follow the encoder units; for the load encoder they are fixed at 4.
        int dp = Unit.getDecimalPlacesForUnits(Unit.getEncResUnits(encUnits));

        if (!motorEncoder)
        {
            // Use 4 decimal places for non-motor units.
            dp = 4;
        }

        // Unlike initGui, which shows the raw double, this label is formatted to dp decimal
        // places.
        resolutionValueLabel.setText(MyDouble.toString(encResolution, dp));
        // The interpolated figure depends on the resolution, so it is recomputed here.
        updateInterpolatedCounts();

        // Update cme2.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

        // Update central data base.
        if (motorEncoder)
        {
            // The motor resolution is stored as a double and the load resolution as text, matching
            // how init reads each one back.
            basicSetup.setMotorEncResolution(encResolution);
        } else
        {
            basicSetup.setLoadEncResolutionLinear(Double.toString(encResolution));
        }

        m_inhibitGuiEvents = false;

        // True lets the caller move focus on; false keeps the user in the field.
        return true;
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        buttonGroup1 = new ButtonGroup();
        titleLabel = new JLabel();
        linesLabel = new JLabel();
        resolutionValueLabel = new JLabel();
        countsLabel = new JLabel();
        interpolationLabel = new JLabel();
        interpolationComboBox = new JComboBox<>();
        interpolatedCountsLabel = new JLabel();
        interpolatedCountsValueLabel = new JLabel();
        pitchTextField = new JTextField();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        resolutionUnitsLabel = new JLabel();
        pitchUnitsLabel = new JLabel();
        interpolatedUnitsLabel = new JLabel();

        titleLabel.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");

        linesLabel.setDisplayedMnemonic('C');
        linesLabel.setText("Fundamental Pitch:");

        resolutionValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        resolutionValueLabel.setText("123456789");

        countsLabel.setText("Fundamental Resolution:");
        countsLabel.setMaximumSize(new Dimension(80, 14));
        countsLabel.setMinimumSize(new Dimension(80, 14));

        interpolationLabel.setDisplayedMnemonic('i');
        interpolationLabel.setText("Interpolation:");

        interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        // The listener fires on user picks and also on the programmatic setSelectedIndex, which is
        // why the handler checks m_inhibitGuiEvents.
        interpolationComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        interpolatedCountsLabel.setText("Interpolated Resolution:");

        interpolatedCountsValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        interpolatedCountsValueLabel.setText("123456789");

        pitchTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Losing focus and pressing Enter both run the same validation, so a typed pitch is
        // applied whichever way the user leaves the field.
        pitchTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                pitchTextFieldFocusLost(evt);
            }
        });
        pitchTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pitchTextFieldActionPerformed(evt);
            }
        });

        // The three unit buttons share one group, so only one of them can be selected.
        buttonGroup1.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mmRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(umRadioButton);
        umRadioButton.setText("um");
        umRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                umRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                nmRadioButtonActionPerformed(evt);
            }
        });

        resolutionUnitsLabel.setText("um");

        pitchUnitsLabel.setText("um");

        interpolatedUnitsLabel.setText("um");

        // Horizontally there are three columns: labels on the left, right-aligned value widgets in
        // the middle, and unit buttons or unit labels on the right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(titleLabel)
                                .addComponent(linesLabel)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(countsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(12, 12, 12)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(pitchTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(resolutionValueLabel, GroupLayout.Alignment.TRAILING)
                                                                .addComponent(interpolationComboBox, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(interpolatedCountsValueLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                                                .addComponent(interpolationLabel)
                                                .addComponent(interpolatedCountsLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(mmRadioButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(umRadioButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(nmRadioButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(pitchUnitsLabel))
                                                .addComponent(resolutionUnitsLabel)
                                                .addComponent(interpolatedUnitsLabel)
                                        )))
                        .addContainerGap(44, Short.MAX_VALUE))
        );

        // Vertically the title comes first, then the pitch row with the unit buttons, the
        // resolution row, the interpolation row and the interpolated row, with 18-pixel gaps
        // between rows.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(titleLabel)
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(linesLabel)
                                .addComponent(pitchTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(mmRadioButton)
                                .addComponent(umRadioButton)
                                .addComponent(nmRadioButton)
                                .addComponent(pitchUnitsLabel))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(countsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(resolutionValueLabel)
                                .addComponent(resolutionUnitsLabel))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(interpolationLabel)
                                .addComponent(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(interpolatedCountsLabel)
                                .addComponent(interpolatedCountsValueLabel)
                                .addComponent(interpolatedUnitsLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void interpolationComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_interpolationComboBoxActionPerformed
    {//GEN-HEADEREND:event_interpolationComboBoxActionPerformed
        // Ignores the event that initGui's setSelectedIndex fires while the panel loads.
        if (m_inhibitGuiEvents)
        {
            return;
        }

        handleInterpolationChange();
    }//GEN-LAST:event_interpolationComboBoxActionPerformed

    private void mmRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mmRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mmRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // Unit codes for mm; encUnits 2 is the value that initEncRes maps to the mm button.
        encUnits = 2;
        encResolutionUnits = 63;
        elecDistUnits = 68;
        handleUnitsChange("mm");
    }//GEN-LAST:event_mmRadioButtonActionPerformed

    private void umRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_umRadioButtonActionPerformed
    {//GEN-HEADEREND:event_umRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // Unit codes for um; encUnits 0 is the same code that the load encoder always uses.
        encUnits = 0;
        encResolutionUnits = 64;
        elecDistUnits = 67;
        handleUnitsChange("um");
    }//GEN-LAST:event_umRadioButtonActionPerformed

    private void nmRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_nmRadioButtonActionPerformed
    {//GEN-HEADEREND:event_nmRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // Unit codes for nm; encUnits 1 is the value that initEncRes maps to the nm button.
        encUnits = 1;
        encResolutionUnits = 65;
        elecDistUnits = 66;
        handleUnitsChange("nm");
    }//GEN-LAST:event_nmRadioButtonActionPerformed

    private void pitchTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_pitchTextFieldActionPerformed
    {//GEN-HEADEREND:event_pitchTextFieldActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // The flag is set before the call because the focus-lost handler checks it too.
        // handlePitchChange clears it on every exit, so the transferFocus below runs with the flag
        // already false.
        m_inhibitGuiEvents = true;

        // Focus moves on only when the value is accepted; a rejected entry leaves the restored
        // pitch in the field with focus kept there.
        if (handlePitchChange())
        {
            // Allow focus change.
            pitchTextField.transferFocus();
        }

        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_pitchTextFieldActionPerformed

    private void pitchTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_pitchTextFieldFocusLost
    {//GEN-HEADEREND:event_pitchTextFieldFocusLost
        // If this came from a action command just return.
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // After a rejected entry the last accepted pitch is already back in the field, and focus
        // is requested back to it.
        if (!handlePitchChange())
        {
            // Do not allow focus change.
            pitchTextField.requestFocus();
        }
    }//GEN-LAST:event_pitchTextFieldFocusLost


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JLabel countsLabel;
    private JLabel interpolatedCountsLabel;
    private JLabel interpolatedCountsValueLabel;
    private JLabel interpolatedUnitsLabel;
    /**
     * Its items are parsed as integers, and its selected index is what basicSetup stores as the
     * analog encoder shift.
     */
    private JComboBox interpolationComboBox;
    private JLabel interpolationLabel;
    private JLabel linesLabel;
    private JRadioButton mmRadioButton;
    private JRadioButton nmRadioButton;
    /**
     * Holds the typed pitch. Its text is replaced with the last accepted value whenever parsing or
     * validation fails.
     */
    private JTextField pitchTextField;
    private JLabel pitchUnitsLabel;
    private JLabel resolutionUnitsLabel;
    private JLabel resolutionValueLabel;
    private JLabel titleLabel;
    private JRadioButton umRadioButton;
    // End of variables declaration//GEN-END:variables


}
