/*
 * Modal dialog that edits an IO module's CAN node ID and bit rate. show takes a snapshot of both
 * local values, keeps it in m_nodeIdConfig and m_bitRateIndex, and loads it into the controls. OK
 * compares the controls with that snapshot and sends, then writes to flash, only what differs,
 * node ID first. A failed send returns at once and leaves the dialog open. So a node ID that was
 * already sent and flashed stays written even if the bit rate send then fails.
 */
package com.peltetro.canio;

import com.peltetro.cme2.CME2Dialog;
import com.peltetro.cme2.MainApplication;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.IoModuleConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * CAN settings of an IO module: the node ID configuration (parameter 21) and the bit rate
 * configuration (parameter 22, an index into the CAN bit rates). OK writes a changed value and
 * saves it to flash; the module uses it after a reset.
 */
public class IoCanCfgScreen extends CME2Dialog
{
    private final JTextField nodeIdTextField = new JTextField(6);
    /**
     * The index of the selected item is itself the value written for the bit rate parameter, so
     * the order of canBitRateStrings defines the codes.
     */
    private final JComboBox bitRateComboBox = new JComboBox(AmplifierConstants.canBitRateStrings);
    /**
     * Node ID text as read at show time. OK compares text with text, so typing "05" where "5" was
     * read counts as a change and is sent.
     */
    private String m_nodeIdConfig;
    /**
     * Bit rate index read at show time, the baseline for deciding whether the combo box selection
     * changed.
     */
    private int m_bitRateIndex;

    public IoCanCfgScreen(CanIoScreen ioScreen, String title)
    {
        super(ioScreen, title, true);
        screenName = title;
        try
        {
            // An exception while building the layout is only printed, and the dialog is still
            // constructed.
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
        // Two label/control rows, then a row holding OK and Cancel.
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(new JLabel("Node ID:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 17, 0, 0), 0, 0));
        getContentPane().add(nodeIdTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 8, 0, 17), 0, 0));
        getContentPane().add(new JLabel("Bit Rate:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 17, 0, 0), 0, 0));
        getContentPane().add(bitRateComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 8, 0, 17), 0, 0));
        getContentPane().add(okButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 17, 14, 8), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 8, 14, 17), 0, 0));
    }

    @Override
    public void show()
    {
        // Read again on every show, so the dialog reflects values changed since it was last open.
        m_nodeIdConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                IoModuleConstants.ParamCanNodeIdConfig, (short) 0);
        // parseInt throws NumberFormatException for a non-integer value, and show then stops
        // before super.show. An index outside the combo box range makes setSelectedIndex throw
        // IllegalArgumentException.
        m_bitRateIndex = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                IoModuleConstants.ParamCanBitRateConfig, (short) 0));
        nodeIdTextField.setText(m_nodeIdConfig);
        bitRateComboBox.setSelectedIndex(m_bitRateIndex);
        super.show();
    }

    @Override
    protected void okButton_actionPerformed()
    {
        if (!nodeIdTextField.getText().equals(m_nodeIdConfig))
        {
            // A rejected value is reported by sendParameter and keeps the dialog open.
            if (!sendParameter(IoModuleConstants.ParamCanNodeIdConfig, nodeIdTextField.getText(), (short) 0))
                return;
            // Each parameter goes to flash right after its own send succeeds, before the next
            // parameter is handled.
            saveToFlash(IoModuleConstants.ParamCanNodeIdConfig);
        }
        if (bitRateComboBox.getSelectedIndex() != m_bitRateIndex)
        {
            if (!sendParameter(IoModuleConstants.ParamCanBitRateConfig,
                    Integer.toString(bitRateComboBox.getSelectedIndex()), (short) 0))
                return;
            saveToFlash(IoModuleConstants.ParamCanBitRateConfig);
        }
        // Reached only when every changed value was sent, or when nothing changed.
        dispose();
    }

    /**
     * For a virtual amplifier only the send happens and no flash write is made.
     */
    private void saveToFlash(short paramId)
    {
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            writeParamToFlash(paramId);
    }
}
