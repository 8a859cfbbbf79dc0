/*
 * Edits the PWM output scale and offset of one digital IO bank in two text fields. Each time the
 * panel is shown, the fields are refilled from the amplifier's local parameter values. save hands
 * the typed text to the owning ConfigDIOScreen, which does the writing. Because nothing reaches
 * the amplifier before save, handleCancel does nothing. The bank given at construction is used for
 * every read and write, so both parameters always address the same bank.
 */
package com.peltetro.canio;

import com.peltetro.cme2.MainApplication;
import com.peltetro.util.IoModuleConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * PWM output settings of a digital IO bank: the output scale (parameter 82) and offset
 * (parameter 83). They are written only by save.
 */
public class ConfigPWMOutputPanel extends JPanel
{
    /**
     * Owner that performs the parameter writes when save is called.
     */
    private final ConfigDIOScreen dioScreen;
    /**
     * Passed with both reads in setVisible and both writes in save.
     */
    private final short bank;
    private final JTextField scaleTextField = new JTextField(8);
    private final JTextField offsetTextField = new JTextField(8);

    public ConfigPWMOutputPanel(ConfigDIOScreen dioScreen, short bank)
    {
        this.dioScreen = dioScreen;
        this.bank = bank;
        setLayout(new GridBagLayout());
        // Labels go in column 0 and fields in column 1, with one row per parameter and the same
        // insets throughout.
        add(new JLabel("PWM Output Scale:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 3, 4), 0, 0));
        add(scaleTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 3, 4), 0, 0));
        add(new JLabel("PWM Output Offset:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 3, 4), 0, 0));
        add(offsetTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 4, 3, 4), 0, 0));
    }

    @Override
    public void setVisible(boolean visible)
    {
        // The fields start from the amplifier's local values on every showing.
        if (visible)
        {
            // The reload happens before super.setVisible, so the panel appears with current values
            // rather than text typed during an earlier showing; hiding leaves the text as it is.
            scaleTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    IoModuleConstants.ParamPWMOutputScale, (int) bank, (short) 0));
            offsetTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    IoModuleConstants.ParamPWMOutputOffset, (int) bank, (short) 0));
        }
        super.setVisible(visible);
    }

    protected void save()
    {
        // The text is sent as typed, with no parsing here, and the scale is sent before the
        // offset.
        dioScreen.setParameter(IoModuleConstants.ParamPWMOutputScale, scaleTextField.getText(), bank);
        dioScreen.setParameter(IoModuleConstants.ParamPWMOutputOffset, offsetTextField.getText(), bank);
    }

    protected void handleCancel()
    {
        // Nothing is written before save, so there is nothing to undo.
    }
}
