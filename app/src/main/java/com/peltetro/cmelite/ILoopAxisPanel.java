/*
 * Shows two gain fields for one axis, each filled when the panel is built from the amplifier's
 * local copy of that parameter for the axis. Enter in a field rereads the current local value as
 * the old value and passes it, the field and the axis to handleTextFieldChange. Nothing in this
 * class refreshes the fields after construction.
 */
package com.peltetro.cmelite;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The current loop gains of one axis: proportional (Cp, parameter 0) and integral (Ci,
 * parameter 1). Enter in a field sends its value to the amplifier.
 */
public class ILoopAxisPanel extends CME2Panel
{
    /**
     * GAIN_PARAM_IDS and GAIN_NAMES are parallel: index i gives the parameter, its label and its
     * grid row.
     */
    private static final short[] GAIN_PARAM_IDS = { 0, 1 };
    private static final String[] GAIN_NAMES = { "Cp", "Ci" };

    private final int axis;
    private final JTextField[] gainTextFields = new JTextField[GAIN_PARAM_IDS.length];

    public ILoopAxisPanel(MainFrame mf, String axisTitle, short axis)
    {
        mainFrame = mf;
        this.axis = axis;
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(axisTitle));
        for (int i = 0; i < GAIN_PARAM_IDS.length; i++)
        {
            // This final copy of the index lets each listener name its own gain.
            final int gain = i;
            gainTextFields[i] = new JTextField(mainFrame.amplifierInUse.getParameterLocalValue(
                    GAIN_PARAM_IDS[i], (short) 0, this.axis), 6);
            gainTextFields[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    gainTextField_valueChanged(gain);
                }
            });
            add(new JLabel(GAIN_NAMES[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), 0, 0));
            add(gainTextFields[i], new GridBagConstraints(1, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
        }
    }

    private void gainTextField_valueChanged(int gain)
    {
        // The old value is read when the change happens, so it is the local value just before this
        // edit, not the one shown when the panel was built.
        String oldValue = mainFrame.amplifierInUse.getParameterLocalValue(GAIN_PARAM_IDS[gain], (short) 0, axis);
        handleTextFieldChange(GAIN_PARAM_IDS[gain], oldValue, (short) 0, gainTextFields[gain], true, axis);
    }
}
