/*
 * Dialog listing the amplifier settings that CalculateValues computes for the amplifier in use:
 * current and velocity loop gains plus current and velocity limits. The values are fetched once
 * while the dialog is built and shown as text. They are sent only when OK is pressed. Afterwards
 * isCalcValuesAccepted tells the caller whether they were sent.
 */
package com.peltetro.cme2;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the amplifier settings calculated from the motor data. OK sends them to the amplifier
 * and marks them accepted; Cancel sends nothing. A MotorEncoderBase owner is told of the
 * acceptance too.
 */
@SuppressWarnings("serial")
public class CalculateDialog extends CME2Dialog
{
    /**
     * Initialized with the field, before the constructor runs, so it works from whichever
     * amplifier is in use when the dialog is created.
     */
    private final CalculateValues calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);
    /**
     * Stays false unless OK is pressed.
     */
    private boolean calcValuesAccepted = false;

    public CalculateDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        init();
    }

    public CalculateDialog(Dialog dialog, String title, boolean modal)
    {
        super(dialog, title, modal);
        init();
    }

    /**
     * Shared by both constructors so frame-owned and dialog-owned instances get the same content.
     */
    private void init()
    {
        try
        {
            // A layout exception is only printed, and the value rows are still added.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Zero rows lets GridLayout add as many rows as needed, in two columns: name and value.
        JPanel valuesPanel = new JPanel(new GridLayout(0, 2, 10, 4));
        valuesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Each getter is called once here, so later changes are not reflected while the dialog is
        // open.
        addRow(valuesPanel, "Current Loop Cp", calculateValues.getCp());
        addRow(valuesPanel, "Current Loop Ci", calculateValues.getCi());
        addRow(valuesPanel, "Peak Current", calculateValues.getPeakCurrent());
        addRow(valuesPanel, "Continuous Current", calculateValues.getContCurrent());
        addRow(valuesPanel, "Peak Current Time", calculateValues.getPeakCurrentTime());
        addRow(valuesPanel, "Velocity Loop Vp", calculateValues.getVp());
        addRow(valuesPanel, "Velocity Loop Vi", calculateValues.getVi());
        addRow(valuesPanel, "Velocity Limit", calculateValues.getVelLimit());

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(valuesPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    private void addRow(JPanel panel, String name, String value)
    {
        panel.add(new JLabel(name));
        panel.add(new JLabel(value, JLabel.RIGHT));
    }

    public boolean isCalcValuesAccepted()
    {
        return calcValuesAccepted;
    }

    protected void okButton_actionPerformed()
    {
        // The values are sent first, then the flag is set, then the owner is told.
        calculateValues.sendCalculatedParams();
        calcValuesAccepted = true;
        // Only a MotorEncoderBase owner is told directly; any other owner has to ask
        // isCalcValuesAccepted.
        if (getOwner() instanceof MotorEncoderBase)
            ((MotorEncoderBase) getOwner()).setAcceptedCalculatedValues(true);
        dispose();
    }
}
