/*
 * Modal dialog for an IO module's EtherCAT alias that also shows the switch value and the address
 * that results. show reads the alias. updateNetworkAlias is called with a bank's input status and
 * keeps only the value from SWITCH_BANK. Both then call updateResultingAddress, which shows the
 * switch value when the alias is "0" and the alias otherwise. OK sends the alias, and writes it to
 * flash, only when the text differs from what show read.
 */
package com.peltetro.canio;

import com.peltetro.cme2.CME2Dialog;
import com.peltetro.cme2.MainApplication;
import com.peltetro.util.IoModuleConstants;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * EtherCAT settings of an IO module: the network alias (parameter 7, 0 to 32767). With an alias of
 * 0 the address is taken from the switches, read on the inputs of bank A. OK writes a changed
 * alias and saves it to flash.
 */
public class IoEcatCfgScreen extends CME2Dialog
{
    /**
     * Index of the bank whose input status carries the switch value; updates for any other bank
     * are ignored.
     */
    private static final short SWITCH_BANK = 0;

    private final JTextField aliasTextField = new JTextField(6);
    private final JLabel switchValueLabel = new JLabel("0");
    private final JLabel resultingAddrValueLabel = new JLabel("0");
    /**
     * Starts as "0", so before the first show the resulting address follows the switch value.
     */
    private String m_alias = "0";
    /**
     * Last switch value received; it stays 0 until an update for SWITCH_BANK arrives and is kept
     * across showings.
     */
    private int m_switchValue;

    public IoEcatCfgScreen(CanIoScreen ioScreen, String title)
    {
        super(ioScreen, title, true);
        screenName = title;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void jbInit() throws Exception
    {
        super.jbInit();
        getContentPane().setLayout(new GridBagLayout());
        // Rows 0 to 2 hold the values; the OK and Cancel buttons take row 3.
        addRow(0, "Network Alias:", aliasTextField);
        addRow(1, "Switches:", switchValueLabel);
        addRow(2, "Resulting Address:", resultingAddrValueLabel);
        getContentPane().add(okButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 17, 14, 8), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 8, 14, 17), 0, 0));
    }

    /**
     * Puts the name label in column 0 and the value component in column 1 of the given row, with
     * the same insets for every row.
     */
    private void addRow(int row, String name, Component value)
    {
        getContentPane().add(new JLabel(name), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 17, 0, 0), 0, 0));
        getContentPane().add(value, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 8, 0, 17), 0, 0));
    }

    @Override
    public void show()
    {
        m_alias = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                IoModuleConstants.ParamEtherCatAlias, (short) 0);
        aliasTextField.setText(m_alias);
        updateResultingAddress();
        super.show();
    }

    /** Takes the switch value from the input status of the switch bank. */
    public void updateNetworkAlias(short ioBank, int value)
    {
        if (ioBank != SWITCH_BANK)
            return;
        m_switchValue = value;
        switchValueLabel.setText(Integer.toString(value));
        updateResultingAddress();
    }

    private void updateResultingAddress()
    {
        // Uses m_alias as read at show time, not the text being typed, so editing the field does
        // not change this label. Only the exact text "0" selects the switches: alias "0" with
        // switches 5 shows "5", alias "12" shows "12", and "00" shows "00".
        resultingAddrValueLabel.setText("0".equals(m_alias) ? Integer.toString(m_switchValue) : m_alias);
    }

    @Override
    protected void okButton_actionPerformed()
    {
        // Plain text comparison, so "7" against "07" counts as a change and is sent.
        if (!aliasTextField.getText().equals(m_alias))
        {
            // A rejected value is reported by sendParameter and keeps the dialog open.
            if (!sendParameter(IoModuleConstants.ParamEtherCatAlias, aliasTextField.getText(), (short) 0))
                return;
            // A virtual amplifier gets only the send, with no flash write.
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
                writeParamToFlash(IoModuleConstants.ParamEtherCatAlias);
        }
        dispose();
    }
}
