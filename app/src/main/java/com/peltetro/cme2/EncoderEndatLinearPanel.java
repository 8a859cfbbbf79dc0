/*
 * Lets the user edit the settings of a linear EnDat encoder and write them into the amplifier.
 * Most of these settings are bit fields packed into one options parameter. Each edit re-reads that
 * parameter through options(), changes only its own field, and writes the whole word back through
 * updateMotorEncoderOptions. That method records an undo entry on success, or reloads every
 * control from the stored word on failure. Unit, resolution, pitch and interpolation edits are
 * passed on to motorEncoderBase. The inherited m_inhibitGuiEvents flag is shared by the handlers
 * so that dialogs and programmatic changes do not trigger a second validation or forward a change.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderEndatLinearPanel extends CME2Panel
{
    /**
     * Shared encoder logic that this panel delegates to. Unit, resolution, pitch and interpolation
     * edits are handed to it, and every successful parameter write here calls its
     * dataChanged(true).
     */
    private MotorEncoderBase motorEncoderBase;
    /**
     * Parameter id of the packed options word: bits 0–5 hold the bit count, bit 16 the sin/cos
     * enable, bit 18 EnDat 2.2 and bits 20–23 the bits to ignore. The constructor replaces this
     * default, and the value 299 is what switches the class into load-encoder behaviour.
     */
    private short m_paramEncoderOptions = 298;
    /**
     * Parameter id that updateMotorParam writes the counts text into; the constructor argument
     * replaces this default.
     */
    private short m_paramEncoderCounts = 98;
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    private JLabel countsToIgnoreLabel;
    private JTextField countsToIgnoreTextField;
    private JLabel encResLabel;
    private JTextField encResTextField;
    private JRadioButton endat2_1RadioButton;
    private JRadioButton endat2_2RadioButton;
    private JCheckBox endatAnalogCheckBox;
    private ButtonGroup endatbuttonGroup;
    private JLabel equalsLabel;
    private JTextField fundResTextField;
    private JLabel fundResUnitsLabel;
    private JLabel intResLabel;
    private JLabel intResUnitsLabel;
    private JLabel intResValueLabel;
    private JComboBox interComboBox;
    private JLabel interLabel;
    private JRadioButton mmRadioButton;
    private JRadioButton nmRadioButton;
    private JLabel pitchLabel;
    private JTextField pitchTextField;
    private JLabel pitchUnitsLabel;
    private JButton readConfigButton;
    private JLabel resLabel;
    private JRadioButton umRadioButton;
    private ButtonGroup unitsbuttonGroup;
    
    /**
     * Stores both parameter ids before anything reads them, because options() and the load-encoder
     * checks depend on m_paramEncoderOptions.
     */
    public EncoderEndatLinearPanel(MotorEncoderBase mBase, short countsParamId, short optionsParamId)
    {
        motorEncoderBase = mBase;
        m_paramEncoderCounts = countsParamId;
        m_paramEncoderOptions = optionsParamId;
        // The widgets must exist before setLinearUnits and the combo setup touch them.
        initComponents();
        // Held true while the interpolation combo is filled. Any action event that filling fires
        // then reaches interComboBoxActionPerformed, which returns early instead of forwarding a
        // change to motorEncoderBase.
        m_inhibitGuiEvents = true;

        boolean isLoadEnc = false;
        // An options id of 299 marks the load encoder. Its unit is fixed, so setLinearUnits hides
        // the unit buttons instead of reading the stored unit code.
        if (m_paramEncoderOptions == 299)
        {
            isLoadEnc = true;
        }
        setLinearUnits(isLoadEnc);

        Utility.setupComboBox(interComboBox, MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
        m_inhibitGuiEvents = false;
        // Runs after the flag is cleared. It only sets visibility and enabled state from amplifier
        // features, so no handler fires here.
        myInit();
    }

    private void myInit()
    {
        boolean vis = false;
        // The bits-to-ignore row appears only when the amplifier feature set supports it;
        // otherwise both its label and its field stay hidden.
        if (MainApplication.progMgr.ampInUse.features.doesEndatSupportIgnoreBits())
        {
            vis = true;
        }
        countsToIgnoreLabel.setVisible(vis);
        countsToIgnoreTextField.setVisible(vis);

        boolean virtualamp = false;
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            virtualamp = true;
        }
        boolean isVis = false;
        if (MainApplication.progMgr.ampInUse.features.isAmpEndatEncoderReadable())
        {
            isVis = true;
        }

        readConfigButton.setVisible(isVis);
        readConfigButton.setEnabled(!virtualamp);
    }

    /**
     * For the load encoder, hides the unit buttons and labels everything in micrometres. Otherwise
     * it reads parameter 97 as a unit code (0 = um, 1 = nm, 2 = mm), selects the matching button
     * and relabels the unit labels.
     */
    private void setLinearUnits(boolean isPositionEncoder)
    {
        if (isPositionEncoder)
        {
            mmRadioButton.setVisible(false);
            umRadioButton.setVisible(false);
            nmRadioButton.setVisible(false);
            setUnitTextfields("um");
            return;
        }

        short units = 0;
        try
        {
            // A non-numeric stored value falls into the empty catch and leaves units at 0, so
            // micrometres are selected. A code outside 0–2 matches no case and leaves the um
            // selection and labels set up by initComponents.
            units = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0));
        }
        catch (NumberFormatException ex)
        {
        }

        switch (units)
        {
            case 0:
            {
                umRadioButton.setSelected(true);
                setUnitLabels("um");
                break;
            }

            case 1:
            {
                nmRadioButton.setSelected(true);
                setUnitLabels("nm");
                break;
            }

            case 2:
            {
                mmRadioButton.setSelected(true);
                setUnitLabels("mm");
                break;
            }
        }
    }

    /**
     * Keeps the four unit labels beside the resolution, pitch, fundamental-resolution and
     * interpolated-resolution values on the same unit string.
     */
    private void setUnitLabels(String units)
    {
        resLabel.setText(units);
        pitchUnitsLabel.setText(units);
        fundResUnitsLabel.setText(units);
        intResUnitsLabel.setText(units);
    }

    /**
     * Switches between two mutually exclusive layouts. True shows the pitch, fundamental
     * resolution, interpolation and interpolated resolution rows and hides the plain encoder
     * resolution row; false does the reverse.
     */
    protected void enableAnalogComponents(boolean isVisible)
    {
        pitchLabel.setVisible(isVisible);
        pitchTextField.setVisible(isVisible);
        pitchUnitsLabel.setVisible(isVisible);
        equalsLabel.setVisible(isVisible);
        fundResTextField.setVisible(isVisible);
        fundResUnitsLabel.setVisible(isVisible);
        interLabel.setVisible(isVisible);
        interComboBox.setVisible(isVisible);
        intResLabel.setVisible(isVisible);
        intResValueLabel.setVisible(isVisible);
        intResUnitsLabel.setVisible(isVisible);
        encResLabel.setVisible(!isVisible);
        encResTextField.setVisible(!isVisible);
        resLabel.setVisible(!isVisible);
    }

    /**
     * The inhibit flag stops the programmatic selection changes below, including the interpolation
     * combo in updateAnalogGui, from reaching the change handlers.
     */
    protected void updateEndateEncoderOptions()
    {
        m_inhibitGuiEvents = true;
        // Bits 0–5 hold the bit count, so a stored word of 0x4002A shows "42". Because bit 18
        // (0x40000) is also set in that word, EnDat 2.2 is selected.
        String endatBits = String.valueOf(options() & 0x3f);
        if ((options() & 0x40000) == 0x40000)
        {
            endat2_2RadioButton.setSelected(true);
        }
        else
        {
            endat2_1RadioButton.setSelected(true);
        }

        bitCountTextField.setText(endatBits);
        // The sin/cos checkbox is offered only when both features are present. Otherwise it is
        // hidden, cleared and the analog rows are hidden, so the plain resolution row shows.
        if (MainApplication.progMgr.ampInUse.features.isEndatLinearAnalogEncoderSupported()
                && MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())
        {
            endatAnalogCheckBox.setVisible(true);
            endatAnalogCheckBox.setEnabled(true);
            updateAnalogGui(options());
        }
        else
        {
            endatAnalogCheckBox.setVisible(false);
            endatAnalogCheckBox.setEnabled(false);
            endatAnalogCheckBox.setSelected(false);
            enableAnalogComponents(false);            
        }
        // Bits 20–23 of the same word, shown as a decimal count.
        countsToIgnoreTextField.setText(getIgnoreCountsParam());
        m_inhibitGuiEvents = false;
    }

    /**
     * Reads the stored options parameter afresh on every call, so each caller sees the latest
     * written value. A non-numeric value makes Integer.parseInt throw NumberFormatException, and
     * no caller in this class catches it.
     */
    private int options()
    {
        return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
    }

    private int getIgnoreCounts()
    {
        options();
        // Isolates bits 20–23 and divides by 0x100000, which is a 20-bit right shift. For example,
        // 0x0030001A & 0xf00000 = 0x300000, and 0x300000 / 0x100000 = 3.
        int ignoreCounts = options() & 0xf00000;
        ignoreCounts /= 0x100000; // shift it over so we get the right decimal value.
        return ignoreCounts;
    }

    private String getIgnoreCountsParam()
    {
        return Integer.toString(getIgnoreCounts());
    }

    /**
     * Bit 16 (0x10000) sets both the checkbox and which layout enableAnalogComponents shows, so
     * the two cannot disagree after this call.
     */
    private void updateAnalogGui(int newValue)
    {
        endatAnalogCheckBox.setSelected((newValue & 0x10000) == 0x10000);
        enableAnalogComponents((newValue & 0x10000) == 0x10000);

        // Parameter 103 is used directly as the combo index. It must lie within the items that
        // Utility.setupComboBox loaded, otherwise JComboBox.setSelectedIndex throws
        // IllegalArgumentException. The flag set by the caller keeps the resulting action event
        // from being forwarded.
        int val = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0));
        interComboBox.setSelectedIndex(val);
    }

    /**
     * Writes the field's text into the counts parameter; a non-null return from
     * setParameterLocalValue is the rejection message. On success it marks the data changed,
     * recomputes units and refreshes velocities. On failure it restores the field and warns.
     * Returns whether the write was accepted.
     */
    private boolean updateMotorParam(JTextField textField)
    {
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, textField.getText(), (short) 0);

        if (errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            // Units are recomputed first, after the counts change, so that the following velocity
            // refresh works from the new units.
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

            // Update local velocity values.
            motorEncoderBase.updateLocalVelocity();
            return true;
        }

        // displays error message.
        textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
        CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        return false;
    }

    /**
     * The stored 6-bit count as text. It is used to restore the field after a rejection and as the
     * baseline that bitCountTextFieldFocusLost compares against.
     */
    private String getEndatBitsParam()
    {
        return String.valueOf(options() & 0x3f);
    }

    /**
     * Validates the bit count field and writes it into bits 0–5, returning true only when the
     * write was accepted. Every rejection follows the same pattern: the flag is raised around the
     * modal warning, then the stored count is put back in the field.
     */
    protected boolean bitCountTextFieldActionPerformed()
    {
        String endatBits = getEndatBitsParam();
        int cyc;

        try
        {
            cyc = Integer.parseInt(bitCountTextField.getText());
        }
        catch (NumberFormatException ex)
        {
            // The modal dialog takes focus from the field. With the flag raised,
            // bitCountTextFieldFocusLost returns at once instead of validating the same bad text a
            // second time.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");

            m_inhibitGuiEvents = false;
            bitCountTextField.setText(endatBits);
            return false;
        }

        // The accepted range is 2 to 63; 63 is the largest value the 6-bit field 0x3f can hold.
        if (cyc < 2)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
            
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(endatBits);
            return false;
        }
        if (cyc > 63)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values less than 64.", "Parameter Error");
            
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(endatBits);
            return false;
        }

        int value = options();
        // A stored -1 is treated as an empty word, so none of its set bits are carried into the
        // new value.
        if (value == -1)
        {
            value = 0;
        }
        // Replaces only bits 0–5. For example, 0x0004002A with cyc 20 becomes 0x00040014, keeping
        // EnDat 2.2 and every other flag.
        value &= ~0x3f;
        value |= cyc;

        // clear num counts to ignore if >= new bit count setting - 1
        if (getIgnoreCounts() >= (cyc - 1))
        {
            value &= ~0xf00000;

            m_inhibitGuiEvents = true;
            countsToIgnoreTextField.setText("0");
            m_inhibitGuiEvents = false;
        }
        // The bit count and any cleared ignore count go out in one parameter write, so they change
        // together. On failure updateMotorEncoderOptions has already warned and reloaded the
        // controls.
        if (!updateMotorEncoderOptions(value))
        {
            return false;
        }

        value = options();
        value &= 0x3f;
        return true;
    }

    /**
     * Single write path for the options word. On acceptance it marks the data changed, records an
     * UndoCommand holding the new value and calls updateGUI with it. On rejection it shows the
     * message, then re-syncs every control from the stored word. Returns whether the write was
     * accepted.
     */
    private boolean updateMotorEncoderOptions(int value)
    {
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short) 0);
        if (errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short) 0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));
            return true;
        }

        CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        // Reloads the controls from the word still stored in the amplifier, so they match it after
        // a rejected write.
        updateEndateEncoderOptions();
        return false;
    }

    /**
     * Sets the same four unit labels as setUnitLabels. The unit radio handlers and the
     * read-from-encoder path call it after telling motorEncoderBase about the new unit.
     */
    private void setUnitTextfields(String units)
    {
        resLabel.setText(units);
        pitchUnitsLabel.setText(units);
        fundResUnitsLabel.setText(units);
        intResUnitsLabel.setText(units);
    }

    /**
     * These accessors return the live controls themselves, so any text or selection set through
     * them shows directly in this panel.
     */
    public JTextField getEncoderResTextField()
    {
        return encResTextField;
    }

    public JTextField getEncoderPitchTextField()
    {
        return pitchTextField;
    }

    public JTextField getEncoderFundResTextField()
    {
        return fundResTextField;
    }

    public JComboBox getEncoderInterBox()
    {
        return interComboBox;
    }

    public JLabel getInterValueLabel()
    {
        return intResValueLabel;
    }

    /**
     * Validates the bits-to-ignore field and writes it into bits 20–23, returning true only when
     * accepted. Every rejection raises the flag around the modal warning and restores the stored
     * count in the field.
     */
    private boolean countsToIgnoreActionPeromed()
    {
        String sIgnoreCounts = getIgnoreCountsParam();
        // The stored count is parsed first so that every rejection branch can restore it.
        long ignoreCounts = Long.parseLong(sIgnoreCounts);
        try
        {
            ignoreCounts = Long.parseLong(countsToIgnoreTextField.getText());
        }
        catch (NumberFormatException ex)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");

            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        // 0 to 15 is the range that the 4-bit field at bits 20–23 can hold.
        if ((ignoreCounts < 0x00) || (ignoreCounts > 0x0f))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
            
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        int numBits = options();
        numBits &= 0x3f;

        // The value must satisfy ignore + 1 < bit count, measured against the stored bit count.
        // With 10 bits the largest accepted value is 8; with 20 bits the 0–15 limit above is the
        // tighter one.
        if ((ignoreCounts + 1) >= (numBits))
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Ignore Bits must be less than Bits value - 2.", "Parameter Error");
            
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }

        //We need to shift the new num bits to the right part of the
        // register and remove any previous count value.
        ignoreCounts *= 0x100000;

        // The old bits 20–23 are cleared from a fresh read before the shifted count is OR-ed in.
        // For example, 0x00F0001A with 3 becomes 0x0030001A.
        int newEncoderOptions = options() & ~0xf00000;
        newEncoderOptions |= ignoreCounts;

        if (!updateMotorEncoderOptions(newEncoderOptions))
        {
            return false;
        }

        numBits = options();
        numBits &= 0x3f;

        motorEncoderBase.dataChanged(true);
        return true;
    }

    /**
     * Builds a summary from the EnDat register values held in motorEncoderBase. A rotary encoder
     * is turned away with a warning. Otherwise the user is asked to confirm, and the settings are
     * then applied through the same handlers that manual edits use.
     */
    protected void updateEncoderReadValues()
    {
        boolean hasErr = false;
        int encType = motorEncoderBase.m_REG_ENDAT_ENCTYPE_VALUE;
        // Bit 15 (0x8000) of the encoder type value is clear for a linear encoder. When it is set
        // the encoder counts as rotary, and nothing is applied.
        boolean isLinear = (encType & 0x8000)==0;
        if (!isLinear)
        {
            hasErr = true;
        }

        // The low 15 bits of the register give the total bit count.
        short totBits = (short) (motorEncoderBase.m_REG_ENDAT_TOTAL_BITS_value & 0x7FFF);
        String config = "Bits:  " + totBits + "\n";

        
        // The low two bits of the command set equal to 1 mean EnDat 2.2; any other value is
        // reported and applied as 2.1.
        boolean isEndat_2_2 =( (motorEncoderBase.m_REG_ENDAT_COMMAND_SET & 0x03) == 1 );
        if (isEndat_2_2)
        {
            config += "EnDat 2.2\n";
        }
        else
        {
            config += "EnDat 2.1\n";
        }
        
        // The count is reported as 0 in the summary and written back as 0 when the user confirms.
        short countsToIgnore = 0;
        
        config += "Bits to Ignore:  " + countsToIgnore + " \n";
        
        boolean isLoad = false;
        if (m_paramEncoderOptions == 299)
        {
            isLoad = true;
        }

        // Joins two 16-bit words into one value. The low word is masked to 16 bits, so a negative
        // low value cannot set the upper bits. For example, low 0x86A0 and high 0x0001 give
        // 0x186A0 = 100000 nm.
        int resInNanoMeters = (motorEncoderBase.m_REG_ENDAT_COUNTS_PER_REV_LOW_WORD_value & 0xFFFF)
                | ((motorEncoderBase.m_REG_ENDAT_COUNTS_PER_REV_HIGH_WORD_value) << 16);

        // resolution is read in nanometers.
        double res = resInNanoMeters;
        short units = 1;
        String unitsString = "nm";

        // The unit is only rescaled for the motor encoder. The load encoder keeps its fixed unit,
        // so its value is converted to micrometres. Above 1000 nm the value is divided by 1000 with units
        // code 0, so 100000 nm becomes 100.0.
        if (!isLoad)
        {
            if (resInNanoMeters > 1000)
            {
                units = 0;
                unitsString = "m";
                res = res / 1000.0;
            }
            else if (resInNanoMeters > 100000)
            {
                units = 2;
                unitsString = "mm";
                res = res / 1000000.0;
            }
        }
        else
        {
            // For the load encoder the value is always converted to micrometres, so 5000 nm
            // becomes 5.0.
            unitsString = "um";
            res = res / 1000.0;
        }

        config += "Encoder Resolution:  " + res + " " + unitsString + "\n\n";

        // A rotary encoder returns here, before the confirm dialog, so no setting changes.
        if (hasErr)
        {
            if (!isLinear)
            {
                CmeMsgBox.displayWarningDialog("Encoder type does not match drive setup.\nUse the Basic Setup Screen to change the motor type.", "Rotary Endat on Linear Motor");
            }
            return;
        }
        config += "Use settings read from encoder?";

        if (!hasErr)
        {
            // On OK the settings are applied in order. The bit count goes first, since it may
            // clear the ignore count, and the ignore count is then validated against the new bit
            // count. Analog mode, units, resolution and protocol follow. Each step writes and
            // records undo on its own, and a failed step does not stop the later ones.
            int reply = CmeMsgBox.displayOkCancelDialog(config, "Settings read from encoder.", JOptionPane.INFORMATION_MESSAGE);
            
            if (reply == JOptionPane.OK_OPTION)
            {
                bitCountTextField.setText(String.valueOf(totBits));
                bitCountTextFieldActionPerformed();

                countsToIgnoreTextField.setText(String.valueOf(countsToIgnore));
                countsToIgnoreActionPeromed();

                // Analog mode is turned off so that the plain resolution row is the one shown
                // before the resolution is entered.
                endatAnalogCheckBox.setSelected(false);
                endatAnalogCheckBoxActionPerformed();
                    
                // Units are set before the resolution is submitted. This way the labels and
                // motorEncoderBase's unit choice match the scaled value when
                // encResTextFieldActionPerformed forwards it. Units code 1 selects nm, 2 selects
                // mm, and any other code selects um.
                if (!isLoad)
                {
                    switch (units)
                    {
                        case 1:
                            nmRadioButton.setSelected(true);
                            motorEncoderBase.nmOptionButton_actionPerformed();
                            setUnitTextfields("nm");
                            break;
                        case 2:
                            mmRadioButton.setSelected(true);
                            motorEncoderBase.mmOptionButton_actionPerformed();
                            setUnitTextfields("mm");
                            break;
                        default:
                            umRadioButton.setSelected(true);
                            motorEncoderBase.umOptionButton_actionPerformed();
                            setUnitTextfields("um");
                            break;
                    }

                }
                // Passes 3 as the digit count for the load encoder's micrometre value and 1 for
                // the motor encoder.
                encResTextField.setText(MyDouble.toString(res, isLoad ? 3 : 1));
                encResTextFieldActionPerformed();

                if (isEndat_2_2)
                {
                    endat2_2RadioButton.setSelected(true);
                    endat2_2RadioButtonActionPerformed();
                }
                else
                {
                    endat2_1RadioButton.setSelected(true);
                    endat2_1RadioButtonActionPerformed();
                }
            }
        }
    }

    /**
     * Sets or clears bit 16 to match the checkbox, writes the word and switches the layout to
     * match. dataChanged(true) is then called whatever the write returned.
     */
    private void endatAnalogCheckBoxActionPerformed()
    {
        int value = options();
        if (value == -1)
        {
            value = 0;
        }
        if (endatAnalogCheckBox.isSelected())
        {
            value |= 0x10000;
            updateMotorEncoderOptions(value);
            enableAnalogComponents(true);
        }
        else
        {
            value &= ~(0x10000);
            updateMotorEncoderOptions(value);
            enableAnalogComponents(false);
        }
        motorEncoderBase.dataChanged(true);
    }

    /**
     * The value 11 returned by getPositionEncoder picks which motorEncoderBase resolution handler
     * runs. Focus is then moved out of the field's focus cycle.
     */
    private void encResTextFieldActionPerformed()
    {
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11)
        {
            motorEncoderBase.positionEncoderResTextField_actionPerformed();
        }
        else
        {
            motorEncoderBase.encoderResTextField_actionPerformed();
        }
        encResTextField.transferFocusUpCycle();
    }

    /**
     * Clears bit 18 (0x40000), keeping every other bit of the freshly read word.
     */
    private void endat2_1RadioButtonActionPerformed()
    {
        int value = options();
        if (value == -1)
        {
            value = 0;
        }
        value &= ~0x40000;
        updateMotorEncoderOptions(value);
        motorEncoderBase.dataChanged(true);
    }

    /**
     * Sets bit 18 (0x40000), keeping every other bit of the freshly read word.
     */
    private void endat2_2RadioButtonActionPerformed()
    {
        int value = options();
        if (value == -1)
        {
            value = 0;
        }
        value |= 0x40000;
        updateMotorEncoderOptions(value);
        motorEncoderBase.dataChanged(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        endatbuttonGroup = new ButtonGroup();
        unitsbuttonGroup = new ButtonGroup();
        bitsLabel = new JLabel();
        bitCountTextField = new JTextField();
        endatAnalogCheckBox = new JCheckBox();
        encResLabel = new JLabel();
        encResTextField = new JTextField();
        resLabel = new JLabel();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        pitchLabel = new JLabel();
        pitchTextField = new JTextField();
        pitchUnitsLabel = new JLabel();
        equalsLabel = new JLabel();
        fundResTextField = new JTextField();
        fundResUnitsLabel = new JLabel();
        interLabel = new JLabel();
        interComboBox = new JComboBox();
        intResLabel = new JLabel();
        intResUnitsLabel = new JLabel();
        endat2_1RadioButton = new JRadioButton();
        endat2_2RadioButton = new JRadioButton();
        intResValueLabel = new JLabel();
        countsToIgnoreLabel = new JLabel();
        countsToIgnoreTextField = new JTextField();
        readConfigButton = new JButton();
        
        setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        setToolTipText(" n");
        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Both losing focus and pressing Enter run the same validation. The focus-lost path also
        // skips the write when the text is unchanged.
        bitCountTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                bitCountTextFieldFocusLost(evt);
            }
        });
        bitCountTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                bitCountTextFieldActionPerformed(evt);
            }
        });
        
        endatAnalogCheckBox.setMnemonic('e');
        endatAnalogCheckBox.setText("Enable Incremental 1Vpp sin/cos");
        endatAnalogCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        endatAnalogCheckBox.setMargin(new Insets(0, 0, 0, 0));
        endatAnalogCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                endatAnalogCheckBoxActionPerformed(evt);
            }
        });

        encResLabel.setText("Encoder Resolution:");
        encResTextField.setHorizontalAlignment(JTextField.TRAILING);
        encResTextField.setText("20");
        encResTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                encResTextFieldFocusLost(evt);
            }
        });
        encResTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                encResTextFieldActionPerformed(evt);
            }
        });
        resLabel.setText("um");
        
        // The unit buttons share one group, so exactly one is selected; um starts selected to
        // match the initial um labels.
        unitsbuttonGroup.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mmRadioButtonActionPerformed(evt);
            }
        });
        unitsbuttonGroup.add(umRadioButton);
        umRadioButton.setSelected(true);
        umRadioButton.setText("um");
        umRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                umRadioButtonActionPerformed(evt);
            }
        });
        unitsbuttonGroup.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                nmRadioButtonActionPerformed(evt);
            }
        });

        pitchLabel.setText("Fundamental Pitch:");
        pitchTextField.setText("20");
        pitchTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                pitchTextFieldActionPerformed(evt);
            }
        });
        pitchUnitsLabel.setText("um");
        equalsLabel.setText("=");
        fundResTextField.setEditable(false);
        fundResTextField.setHorizontalAlignment(JTextField.TRAILING);
        fundResTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                fundResTextFieldActionPerformed(evt);
            }
        });
        fundResUnitsLabel.setText("um");
        interLabel.setText("Interpolation:");
        // These placeholder items are replaced when the constructor passes this combo to
        // Utility.setupComboBox with the amplifier's interpolation values.
        interComboBox.setModel(new DefaultComboBoxModel(new String[]
                                                                    {
                                                                        "Item 1", "Item 2", "Item 3", "Item 4"
                                                                    }));
        interComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                interComboBoxActionPerformed(evt);
            }
        });
        intResLabel.setText("Interpolated Resolution:");
        intResUnitsLabel.setText("um");
        // The protocol buttons form their own group. 2.1 starts selected until
        // updateEndateEncoderOptions selects from the stored bit 18.
        endatbuttonGroup.add(endat2_1RadioButton);
        endat2_1RadioButton.setSelected(true);
        endat2_1RadioButton.setText("EnDat 2.1");
        endat2_1RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                endat2_1RadioButtonActionPerformed(evt);
            }
        });
        endatbuttonGroup.add(endat2_2RadioButton);
        endat2_2RadioButton.setText("EnDat 2.2");
        endat2_2RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                endat2_2RadioButtonActionPerformed(evt);
            }
        });

        intResValueLabel.setBackground(UIManager.getDefaults().getColor("info"));
        intResValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        intResValueLabel.setText("jLabel1");
        intResValueLabel.setBorder(BorderFactory.createEtchedBorder());
        countsToIgnoreLabel.setDisplayedMnemonic('c');
        countsToIgnoreLabel.setText("Number of  Bits to Ignore:");

        countsToIgnoreTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsToIgnoreTextField.setText("0");
        countsToIgnoreTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                countsToIgnoreTextFieldActionPerformed(evt);
            }
        });
        countsToIgnoreTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                countsToIgnoreTextFieldFocusLost(evt);
            }
        });

        readConfigButton.setText("Read From Encoder");
        readConfigButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                readConfigButtonActionPerformed(evt);
            }
        });
        // The horizontal groups stack the rows at the left edge. The resolution and pitch rows
        // share trailing columns for the units, the equals sign and the value fields.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup()
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, layout.createSequentialGroup()
                .add(encResLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(encResTextField, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                .add(GroupLayout.LEADING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(pitchLabel)
                .add(interLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pitchTextField, 0, 1, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup()
                .add(layout.createSequentialGroup()
                .add(resLabel)
                .add(28, 28, 28)
                .add(mmRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(umRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nmRadioButton))
                .add(layout.createSequentialGroup()
                .add(pitchUnitsLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(equalsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(intResValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(interComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(fundResTextField))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup()
                .add(intResUnitsLabel)
                .add(fundResUnitsLabel))))
                .add(3, 3, 3))
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(intResLabel)
                .add(layout.createSequentialGroup()
                .add(bitsLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .add(31, 31, 31)
                .add(endat2_1RadioButton)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(endat2_2RadioButton))
                .add(endatAnalogCheckBox)
                .add(layout.createSequentialGroup()
                .add(2, 2, 2)
                .add(countsToIgnoreLabel)
                .add(18, 18, 18)
                .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .add(readConfigButton))
                .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // The vertical groups align each row on its text baseline, with fixed or preferred gaps
        // between the rows.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(bitsLabel)
                .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(endat2_1RadioButton)
                .add(endat2_2RadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(countsToIgnoreLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(endatAnalogCheckBox)
                .add(21, 21, 21)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(encResLabel)
                .add(encResTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(resLabel)
                .add(mmRadioButton)
                .add(umRadioButton)
                .add(nmRadioButton))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(pitchLabel)
                .add(pitchTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(pitchUnitsLabel)
                .add(equalsLabel)
                .add(fundResTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(fundResUnitsLabel)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup()
                .add(interLabel)
                .add(interComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup()
                .add(intResLabel)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(intResUnitsLabel)
                .add(intResValueLabel)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(readConfigButton)
                .addContainerGap(12, Short.MAX_VALUE))
                );
    }//GEN-END:initComponents

    /**
     * Returns early while the flag is set, since opening a dialog also causes focus loss. It also
     * returns when the text equals the stored count, ignoring case, so leaving an unchanged field
     * writes nothing. A rejected value pulls focus back into the field.
     */
    private void bitCountTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_bitCountTextFieldFocusLost
    {//GEN-HEADEREND:event_bitCountTextFieldFocusLost
        //need to ignore if dialogs are up or have already handle it in the dialog window
        if (m_inhibitGuiEvents)
        {
            return;
        }
        if (getEndatBitsParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)
        {
            return;
        }
        if (!bitCountTextFieldActionPerformed())
        {
            bitCountTextField.requestFocus();
        }
    }//GEN-LAST:event_bitCountTextFieldFocusLost

    /**
     * Focus moves on only when the value is accepted. On rejection the field keeps focus and shows
     * the restored stored count.
     */
    private void bitCountTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_bitCountTextFieldActionPerformed
    {//GEN-HEADEREND:event_bitCountTextFieldActionPerformed
        if (bitCountTextFieldActionPerformed())
        {
            bitCountTextField.transferFocus();
        }
    }//GEN-LAST:event_bitCountTextFieldActionPerformed

    private void endatAnalogCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_endatAnalogCheckBoxActionPerformed
    {//GEN-HEADEREND:event_endatAnalogCheckBoxActionPerformed
        endatAnalogCheckBoxActionPerformed();
    }//GEN-LAST:event_endatAnalogCheckBoxActionPerformed

    private void encResTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_encResTextFieldActionPerformed
    {//GEN-HEADEREND:event_encResTextFieldActionPerformed
        encResTextFieldActionPerformed();
    }//GEN-LAST:event_encResTextFieldActionPerformed

    /**
     * Tells motorEncoderBase about the unit first, then relabels the unit labels to match.
     */
    private void mmRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mmRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mmRadioButtonActionPerformed
        motorEncoderBase.mmOptionButton_actionPerformed();
        setUnitTextfields("mm");
    }//GEN-LAST:event_mmRadioButtonActionPerformed

    private void umRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_umRadioButtonActionPerformed
    {//GEN-HEADEREND:event_umRadioButtonActionPerformed
        motorEncoderBase.umOptionButton_actionPerformed();
        setUnitTextfields("um");
    }//GEN-LAST:event_umRadioButtonActionPerformed

    private void nmRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_nmRadioButtonActionPerformed
    {//GEN-HEADEREND:event_nmRadioButtonActionPerformed
        motorEncoderBase.nmOptionButton_actionPerformed();
        setUnitTextfields("nm");
    }//GEN-LAST:event_nmRadioButtonActionPerformed

    /**
     * Ignored while the flag is set, for example during the setSelectedIndex call in
     * updateAnalogGui or the constructor's combo setup.
     */
    private void interComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_interComboBoxActionPerformed
    {//GEN-HEADEREND:event_interComboBoxActionPerformed
        if (m_inhibitGuiEvents)
        {
            return;
        }
        motorEncoderBase.linearInterpolationComboBox_actionPerformed();
    }//GEN-LAST:event_interComboBoxActionPerformed

    /**
     * The pitch handler in motorEncoderBase is picked by the same position-encoder value 11.
     * Because of the && short-circuit, the interpolated counts are recomputed only when the pitch
     * is accepted. Focus moves to the interpolation combo only when both steps succeed.
     */
    private void pitchTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_pitchTextFieldActionPerformed
    {//GEN-HEADEREND:event_pitchTextFieldActionPerformed
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11)
        {
            if (motorEncoderBase.positionPitchTextField_actionPerformed()
             && motorEncoderBase.setLinearInterpolatedCounts())
            {
                interComboBox.requestFocus();
            }
        }
        else if (motorEncoderBase.pitchTextField_actionPerformed() && motorEncoderBase.setLinearInterpolatedCounts())
        {
            interComboBox.requestFocus();
        }
    }//GEN-LAST:event_pitchTextFieldActionPerformed

    private void endat2_1RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_endat2_1RadioButtonActionPerformed
    {//GEN-HEADEREND:event_endat2_1RadioButtonActionPerformed
        endat2_1RadioButtonActionPerformed();
    }//GEN-LAST:event_endat2_1RadioButtonActionPerformed

    private void endat2_2RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_endat2_2RadioButtonActionPerformed
    {//GEN-HEADEREND:event_endat2_2RadioButtonActionPerformed
        endat2_2RadioButtonActionPerformed();
    }//GEN-LAST:event_endat2_2RadioButtonActionPerformed

    private void fundResTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_fundResTextFieldActionPerformed
    {//GEN-HEADEREND:event_fundResTextFieldActionPerformed
    }//GEN-LAST:event_fundResTextFieldActionPerformed

    /**
     * Uses the same dispatch as the Enter handler, but with no flag check and no unchanged-text
     * test. So every focus loss forwards the resolution to motorEncoderBase.
     */
    private void encResTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_encResTextFieldFocusLost
    {//GEN-HEADEREND:event_encResTextFieldFocusLost
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11)
        {
            motorEncoderBase.positionEncoderResTextField_actionPerformed();
        }
        else
        {
           motorEncoderBase.encoderResTextField_actionPerformed();
        }
    }//GEN-LAST:event_encResTextFieldFocusLost

    /**
     * Focus moves on only when the ignore count was validated and written.
     */
    private void countsToIgnoreTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_countsToIgnoreTextFieldActionPerformed
    {//GEN-HEADEREND:event_countsToIgnoreTextFieldActionPerformed
        if (countsToIgnoreActionPeromed())
        {
            countsToIgnoreTextField.transferFocus();
        }
    }//GEN-LAST:event_countsToIgnoreTextFieldActionPerformed

    /**
     * Skipped while the flag is set or when the text equals the stored count. A rejected value
     * pulls focus back into the field.
     */
    private void countsToIgnoreTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_countsToIgnoreTextFieldFocusLost
    {//GEN-HEADEREND:event_countsToIgnoreTextFieldFocusLost
        //need to ignore if dialogs are up or have already handle it in the dialog window
        if (m_inhibitGuiEvents)
        {
            return;
        }
        if (getIgnoreCountsParam().compareToIgnoreCase(countsToIgnoreTextField.getText()) == 0)
        {
            return;
        }
        if (!countsToIgnoreActionPeromed())
        {
            countsToIgnoreTextField.requestFocus();
        }
    }//GEN-LAST:event_countsToIgnoreTextFieldFocusLost

    /**
     * Passes the load flag, derived from the options id 299, to readEndatSettings.
     */
    private void readConfigButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_readConfigButtonActionPerformed
    {//GEN-HEADEREND:event_readConfigButtonActionPerformed
        boolean isLoad = false;
        if (m_paramEncoderOptions == 299)
        {
            isLoad = true;
        }
        motorEncoderBase.readEndatSettings(isLoad);
    }//GEN-LAST:event_readConfigButtonActionPerformed
}
